/*
 * Parses a media listing reply: a status code and description plus the medialist array. Each
 * element is a MediaItem with serial number, title, content number, edition date and file URL.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaResponse {

/**
 * Null when medialist is absent from the reply; an empty JSON array gives an empty list instead.
 */
@SerializedName("medialist")
@Expose
private List<MediaItem> medialist = null;
@SerializedName("status_code")
@Expose
private Integer statusCode;
@SerializedName("status_desc")
@Expose
private String statusDesc;

public List<MediaItem> getMedialist() {
return medialist;
}

public Integer getStatusCode() {
return statusCode;
}

public String getStatusDesc() {
return statusDesc;
}

public class MediaItem {

    /**
     * Integer, so a missing sno stays null rather than becoming zero.
     */
    @SerializedName("sno")
    @Expose
    private Integer sno;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content_no")
    @Expose
    private String contentNo;
    @SerializedName("edition_date")
    @Expose
    private String editionDate;
    @SerializedName("file_url")
    @Expose
    private String fileUrl;

    public String getContentNo() {
        return contentNo;
    }

    public String getEditionDate() {
        return editionDate;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public Integer getSno() {
        return sno;
    }

    public String getTitle() {
        return title;
    }

}

}
