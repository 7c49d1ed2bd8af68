/*
 * Carries the login reply: message, OTP value and status, status code, ulbid, user id and user
 * type, each read by Gson from the matching JSON key.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

@SerializedName("msg")
@Expose
private String msg;
/**
 * Integer, not int, so a missing key leaves null; unboxing it without a null check throws
 * NullPointerException.
 */
@SerializedName("otp")
@Expose
private Integer otp;
@SerializedName("otp_status")
@Expose
private Integer otpStatus;
@SerializedName("status_code")
@Expose
private Integer statusCode;
@SerializedName("ulbid")
@Expose
private String ulbid;
@SerializedName("user_id")
@Expose
private String userId;
@SerializedName("user_type")
@Expose
private String userType;

public String getMsg() {
return msg;
}

public Integer getOtp() {
return otp;
}

public Integer getOtpStatus() {
return otpStatus;
}

public Integer getStatusCode() {
return statusCode;
}

public String getUlbid() {
return ulbid;
}

public String getUserId() {
return userId;
}

public String getUserType() {
return userType;
}

}
