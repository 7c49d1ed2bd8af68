/*
 * Gson model for one tanker request row; every value, including amount and the separate date and
 * time, arrives and stays a String, so any arithmetic or sorting must parse it first.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tanker request booked from a device.
 */
public class TankerStatus {

@SerializedName("req_id")
@Expose
private String reqId;
@SerializedName("req_date")
@Expose
private String reqDate;
@SerializedName("req_address")
@Expose
private String reqAddress;
@SerializedName("amount")
@Expose
private String amount;
@SerializedName("req_time")
@Expose
private String reqTime;

public String getReqId() {
return reqId;
}

public String getReqDate() {
return reqDate;
}

public String getReqAddress() {
return reqAddress;
}

public String getAmount() {
return amount;
}

public String getReqTime() {
return reqTime;
}

}
