/*
 * Holds one place parsed from JSON: photo, link and address strings, whose JSON keys match the
 * field names directly.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceInfo {

@SerializedName("photo")
@Expose
private String photo;
@SerializedName("link")
@Expose
private String link;
@SerializedName("address")
@Expose
private String address;

public String getAddress() {
return address;
}

public String getLink() {
return link;
}

public String getPhoto() {
return photo;
}

}
