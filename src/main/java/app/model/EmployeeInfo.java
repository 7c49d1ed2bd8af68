/*
 * Holds one employee parsed from JSON: designation text from desg_desc, plus the mobile number and
 * name from emp_mobile and emp_name.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeInfo {

@SerializedName("desg_desc")
@Expose
private String desgDesc;
@SerializedName("emp_mobile")
@Expose
private String empMobile;
@SerializedName("emp_name")
@Expose
private String empName;

public String getDesgDesc() {
return desgDesc;
}

public String getEmpMobile() {
return empMobile;
}

public String getEmpName() {
return empName;
}

}
