/*
 * Parses the ulblist array. Each element is a TankerUlb holding ulbid, ulbname and tanker_status
 * as strings.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TankerUlbResponse {

/**
 * Null when ulblist is missing from the reply, so callers must check it before iterating.
 */
@SerializedName("ulblist")
@Expose
private List<TankerUlb> ulblist = null;

public List<TankerUlb> getUlblist() {
return ulblist;
}

public class TankerUlb{

    @SerializedName("ulbid")
    @Expose
    private String ulbid;
    @SerializedName("ulbname")
    @Expose
    private String ulbname;
    @SerializedName("tanker_status")
    @Expose
    private String tankerStatus;

    public String getTankerStatus() {
        return tankerStatus;
    }

    public String getUlbid() {
        return ulbid;
    }

    public String getUlbname() {
        return ulbname;
    }

}

}
