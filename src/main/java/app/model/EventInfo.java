/*
 * Holds one event read from JSON with image, date, description and time, all as plain strings;
 * date and time are not parsed into date types here.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventInfo {

@SerializedName("image")
@Expose
private String image;
@SerializedName("date")
@Expose
private String date;
@SerializedName("description")
@Expose
private String description;
@SerializedName("time")
@Expose
private String time;

public String getDate() {
return date;
}

public String getDescription() {
return description;
}

public String getImage() {
return image;
}

public String getTime() {
return time;
}

}
