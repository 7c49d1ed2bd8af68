/*
 * Holds one official's details parsed from JSON: name, designation, party, mobile and image URL,
 * all strings exposed through getters with no setters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfficialInfo {

@SerializedName("party")
@Expose
private String party;
@SerializedName("img_url")
@Expose
private String imgUrl;
@SerializedName("name")
@Expose
private String name;
@SerializedName("mobile")
@Expose
private String mobile;
@SerializedName("designation")
@Expose
private String designation;

public String getDesignation() {
return designation;
}

public String getImgUrl() {
return imgUrl;
}

public String getMobile() {
return mobile;
}

public String getName() {
return name;
}

public String getParty() {
return party;
}

}
