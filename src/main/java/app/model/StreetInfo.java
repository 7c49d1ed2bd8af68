/*
 * Holds one street parsed from JSON, with its description from street_desc and its id from
 * street_id.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StreetInfo {

@SerializedName("street_desc")
@Expose
private String streetDesc;
@SerializedName("street_id")
@Expose
private String streetId;

public String getStreetDesc() {
return streetDesc;
}

public String getStreetId() {
return streetId;
}

}
