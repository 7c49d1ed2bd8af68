/*
 * Gson model for the application-status lookup. The same class carries both outcomes, so callers
 * read statusCode first and then use either errorDesc or the application fields. Every field is a
 * String, including the ward id, the registration date and the cut-off time. Any key missing from
 * the reply leaves its field null.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One get_my_services.php row: an error (status_code 201/202 with error_desc) or the matching application.
 */
public class ApplicationStatus {

@SerializedName("status_code")
@Expose
private String statusCode;
@SerializedName("error_desc")
@Expose
private String errorDesc;
@SerializedName("person_name")
@Expose
private String personName;
@SerializedName("mobile")
@Expose
private String mobile;
@SerializedName("ward_id")
@Expose
private String wardId;
@SerializedName("subject")
@Expose
private String subject;
@SerializedName("date_regd")
@Expose
private String dateRegd;
@SerializedName("cutt_of_time")
@Expose
private String cuttOfTime;
@SerializedName("grievance_status_desc")
@Expose
private String grievanceStatusDesc;

public String getStatusCode() {
return statusCode;
}

public String getErrorDesc() {
return errorDesc;
}

public String getPersonName() {
return personName;
}

public String getMobile() {
return mobile;
}

public String getWardId() {
return wardId;
}

public String getSubject() {
return subject;
}

public String getDateRegd() {
return dateRegd;
}

public String getCuttOfTime() {
return cuttOfTime;
}

public String getGrievanceStatusDesc() {
return grievanceStatusDesc;
}

}
