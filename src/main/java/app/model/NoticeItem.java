/*
 * Holds one notice parsed from JSON: an image URL from img_url and its description text.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticeItem {

@SerializedName("img_url")
@Expose
private String imgUrl;
@SerializedName("description")
@Expose
private String description;

public String getDescription() {
return description;
}

public String getImgUrl() {
return imgUrl;
}

}
