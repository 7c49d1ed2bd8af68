/*
 * Holds one department parsed from JSON, mapping dept_desc to a description string and dept_id to
 * an id string.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DepartmentInfo {

@SerializedName("dept_desc")
@Expose
private String deptDesc;
@SerializedName("dept_id")
@Expose
private String deptId;

public String getDeptDesc() {
return deptDesc;
}

public String getDeptId() {
return deptId;
}

}
