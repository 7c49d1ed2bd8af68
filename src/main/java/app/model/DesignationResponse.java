/*
 * Gson fills the designations list from the JSON array of that name. Each element becomes a
 * DesignationItem with designation, mobile, name and image URL strings, all read through getters
 * only.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DesignationResponse {

@SerializedName("designations")
@Expose
private List<DesignationItem> designations = null;

public List<DesignationItem> getDesignations() {
return designations;
}

public class DesignationItem{

    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("img_url")
    @Expose
    private String imgUrl;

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

}

}
