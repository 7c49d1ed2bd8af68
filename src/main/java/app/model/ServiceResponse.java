package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so the whole reply can be placed in a Bundle or Intent extra.
 */
public class ServiceResponse implements Serializable {

/**
 * A String here, while OtpResponse and MediaResponse read status_code as an Integer.
 */
@SerializedName("status_code")
@Expose
private String statusCode;
@SerializedName("message")
@Expose
private String message;
@SerializedName("ulbname")
@Expose
private String ulbname;
@SerializedName("ulbid")
@Expose
private String ulbid;
@SerializedName("final_data")
@Expose
private List<LinkItem> finalData = null;

public List<LinkItem> getFinalData() {
return finalData;
}

public String getMessage() {
return message;
}

public String getStatusCode() {
return statusCode;
}

public String getUlbid() {
return ulbid;
}

public String getUlbname() {
return ulbname;
}
/**
 * Static, so Gson can build entries without an enclosing ServiceResponse; Serializable, so a reply
 * with links can be put in a Bundle too.
 */
public static class LinkItem implements Serializable {
    @SerializedName("link")
    @Expose
    private String link;

    public String getLink() {
        return link;
    }

}

}
