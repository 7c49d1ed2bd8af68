/*
 * Wraps a tanker reply carrying only the status_desc string from the server.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TankerStatusResponse {

@SerializedName("status_desc")
@Expose
private String statusDesc;

public String getStatusDesc() {
return statusDesc;
}

}
