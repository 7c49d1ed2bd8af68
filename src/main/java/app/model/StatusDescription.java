/*
 * Holds a single status_desc field, read by Gson into a string.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusDescription {

@SerializedName("status_desc")
@Expose
private String statusDesc;

public String getStatusDesc() {
return statusDesc;
}

}
