/*
 * Parses a reply with a status_code string and a final_data array whose elements pair ulb_id with
 * ulb_name.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UlbResponse {

@SerializedName("status_code")
@Expose
private String statusCode;
/**
 * Stays null when the reply has no final_data key.
 */
@SerializedName("final_data")
@Expose
private List<UlbItem> finalData = null;

public List<UlbItem> getFinalData() {
return finalData;
}

public String getStatusCode() {
return statusCode;
}

public class UlbItem {

    @SerializedName("ulb_id")
    @Expose
    private String ulbId;
    @SerializedName("ulb_name")
    @Expose
    private String ulbName;

    public String getUlbId() {
        return ulbId;
    }

    public String getUlbName() {
        return ulbName;
    }

}

}
