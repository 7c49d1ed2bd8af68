/*
 * Holds the single website string parsed from the JSON key website.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebsiteInfo {

@SerializedName("website")
@Expose
private String website;

public String getWebsite() {
return website;
}

}
