/*
 * Holds the two social links parsed from JSON, fb_link and twitter_link, each kept as a raw
 * string.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialLinks {

@SerializedName("fb_link")
@Expose
private String fbLink;
@SerializedName("twitter_link")
@Expose
private String twitterLink;

public String getFbLink() {
return fbLink;
}

public String getTwitterLink() {
return twitterLink;
}

}
