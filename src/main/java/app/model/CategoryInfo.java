/*
 * Holds one category parsed by Gson from JSON, mapping cs_desc to a description string and cs_id
 * to an id string.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryInfo {

@SerializedName("cs_desc")
@Expose
private String csDesc;
@SerializedName("cs_id")
@Expose
private String csId;

public String getCsDesc() {
return csDesc;
}

public String getCsId() {
return csId;
}

}
