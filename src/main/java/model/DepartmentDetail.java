/*
 * Gson model that pairs a department's id and description with its ServiceItem list.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A department with the citizen services it gives, in the order the server sends them.
 */
public class DepartmentDetail {

@SerializedName("dept_id")
@Expose
private String deptId;
@SerializedName("dept_desc")
@Expose
private String deptDesc;
/**
 * Public, with no getter, and null when the reply lacks the key.
 */
@SerializedName("services")
@Expose
public List<ServiceItem> services = null;

public String getDeptId() {
return deptId;
}

public String getDeptDesc() {
return deptDesc;
}

}
