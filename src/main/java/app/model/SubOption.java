/*
 * Holds one sub option parsed from JSON: its description text and its sub_option_id, kept as a
 * string, not a number.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubOption {

@SerializedName("description")
@Expose
private String description;
@SerializedName("sub_option_id")
@Expose
private String subOptionId;

public String getDescription() {
return description;
}

public String getSubOptionId() {
return subOptionId;
}

}
