/*
 * Gson model with public String fields that are read without getters; a field is null when its key
 * is absent.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One citizen service of a department; its fields are read directly.
 */
public class ServiceItem {

@SerializedName("cs_id")
@Expose
public String csId;
@SerializedName("cs_desc")
@Expose
public String csDesc;

}
