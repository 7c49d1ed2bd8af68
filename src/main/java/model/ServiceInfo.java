/*
 * Gson model for a single service's details; CitizenServiceListFragment shows each of the three
 * Strings as text, and documents arrives as one string rather than a list.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One citizen service's page: its name, the documents it needs and its time limit.
 */
public class ServiceInfo {

@SerializedName("cs_desc")
@Expose
private String csDesc;
@SerializedName("documents")
@Expose
private String documents;
@SerializedName("time_limit")
@Expose
private String timeLimit;

public String getCsDesc() {
return csDesc;
}

public String getDocuments() {
return documents;
}

public String getTimeLimit() {
return timeLimit;
}

}
