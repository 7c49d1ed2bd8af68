/*
 * Wraps the JSON array under the key distic, reading each element as a designation and mobile pair
 * of strings.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistrictResponse {

/**
 * Stays null when the distic key is absent from the reply.
 */
@SerializedName("distic")
@Expose
private List<DistrictItem> distic = null;

public List<DistrictItem> getDistic() {
return distic;
}

public class DistrictItem{

    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getDesignation() {
        return designation;
    }

    public String getMobile() {
        return mobile;
    }

}

}
