/*
 * Carries an OTP reply: message and username strings, plus otp_status and status_code as Integer
 * values that stay null if the reply omits them.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpResponse {

@SerializedName("message")
@Expose
private String message;
@SerializedName("otp_status")
@Expose
private Integer otpStatus;
@SerializedName("status_code")
@Expose
private Integer statusCode;
@SerializedName("username")
@Expose
private String username;

public String getMessage() {
return message;
}

public Integer getOtpStatus() {
return otpStatus;
}

public Integer getStatusCode() {
return statusCode;
}

public String getUsername() {
return username;
}

}
