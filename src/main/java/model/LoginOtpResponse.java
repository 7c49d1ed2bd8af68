/*
 * Gson model for the login lookup; Login copies all five values into the "login" preferences
 * unchanged, including a null for any key the server leaves out.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * login_otp.php's reply: login_status is 1 with the user's details when the id is registered.
 */
public class LoginOtpResponse {

@SerializedName("login_status")
@Expose
private String loginStatus;
/**
 * The reply's id and user_id are separate keys, and Login stores them under separate preference
 * names.
 */
@SerializedName("id")
@Expose
private String id;
@SerializedName("user_id")
@Expose
private String userId;
@SerializedName("user_name")
@Expose
private String userName;
@SerializedName("user_email")
@Expose
private String userEmail;

public String getLoginStatus() {
return loginStatus;
}

public String getId() {
return id;
}

public String getUserId() {
return userId;
}

public String getUserName() {
return userName;
}

public String getUserEmail() {
return userEmail;
}

}
