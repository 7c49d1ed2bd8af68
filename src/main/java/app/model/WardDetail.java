/*
 * Holds one ward parsed from JSON, with its description from ward_desc and its id from ward_id,
 * both strings.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WardDetail {

@SerializedName("ward_desc")
@Expose
private String wardDesc;
@SerializedName("ward_id")
@Expose
private String wardId;

public String getWardDesc() {
return wardDesc;
}

public String getWardId() {
return wardId;
}

}
