/*
 * Gson target for a reply that holds a list of service staff under "services". Each entry maps the
 * server's snake_case keys onto ServiceDetail's fields, which are read only through getters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the "services" array: the staff who serve one ward and street.
 */
public class ServiceDetailsResponse {

/**
 * Stays null when the reply has no "services" key, so callers check for null before iterating.
 */
@SerializedName("services")
@Expose
private List<ServiceDetail> services = null;

public List<ServiceDetail> getServices() {
return services;
}

public class ServiceDetail {
    @SerializedName("emp_name")
    @Expose
    private String empName;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("ward")
    @Expose
    private String ward;
    @SerializedName("street")
    @Expose
    private String street;
    /**
     * Each entry ties one staff member to the service they handle, and ward and street to the
     * place they serve.
     */
    @SerializedName("service_name")
    @Expose
    private String serviceName;
    @SerializedName("devision")
    @Expose
    private String devision;
    public String getEmpName() {
        return empName;
    }
    public String getDesignation() {
        return designation;
    }
    public String getMobile() {
        return mobile;
    }
    public String getWard() {
        return ward;
    }
    public String getStreet() {
        return street;
    }
    public String getServiceName() {
        return serviceName;
    }
    public String getDevision() {
        return devision;
    }
}
}
