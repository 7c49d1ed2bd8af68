/*
 * Carries a reply's status_code and status_desc; the code is a String, so callers compare text
 * rather than numbers.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {

@SerializedName("status_code")
@Expose
private String statusCode;
@SerializedName("status_desc")
@Expose
private String statusDesc;

public String getStatusCode() {
return statusCode;
}

public String getStatusDesc() {
return statusDesc;
}

}
