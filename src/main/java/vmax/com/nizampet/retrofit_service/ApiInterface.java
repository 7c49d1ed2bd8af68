/*
 * Declares the Retrofit endpoints the app calls on its municipal backend; each method builds one
 * HTTP request and returns an unexecuted Call that the caller runs, for example with enqueue, as
 * the fragments here do. Most requests carry the ulbid that selects one municipality, and some
 * come in pairs where one list's key feeds the next request, such as a ward_id for the street
 * list. Most endpoints are form-encoded POSTs; one is a GET with a query parameter and one is a
 * multipart upload with an image. Replies are parsed into the declared model type by the converter
 * of the Retrofit instance that creates the proxy.
 */
package vmax.com.nizampet.retrofit_service;

import java.util.List;

import model.FormsResponse;
import model.ApplicationStatus;
import model.CommissionerInfo;
import model.ComplaintCategory;
import app.model.CategoryInfo;
import model.DepartmentDetail;
import model.DistrictList;
import model.ENewsDetail;
import model.ENewsItem;
import model.FeedbackPending;
import model.FeedbackSubmitResponse;
import model.GrievanceInfo;
import model.ImportContactDept;
import model.ImportantContact;
import model.LoginOtpResponse;
import model.LogoutResponse;
import model.ServiceInfo;
import model.ServiceItem;
import model.SubCategory;
import app.model.SubOption;
import app.model.DesignationResponse;
import app.model.DistrictResponse;
import app.model.EventInfo;
import app.model.LoginResponse;
import app.model.MediaResponse;
import app.model.NoticeItem;
import app.model.OfficialInfo;
import app.model.PlaceInfo;
import app.model.ServiceDetailsResponse;
import app.model.ServiceResponse;
import app.model.SocialLinks;
import app.model.StatusDescResponse;
import app.model.StatusResponse;
import app.model.StreetInfo;
import app.model.TankerStatus;
import app.model.TankerStatusResponse;
import app.model.TankerUlbResponse;
import app.model.UlbResponse;
import app.model.WardDetail;
import app.model.WardInfo;
import app.model.WebsiteInfo;
import app.model.EmployeeInfo;
import app.model.DepartmentInfo;
import app.model.StatusDescription;
import app.model.OtpResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Implemented at runtime by Retrofit's create, as ApiClient.getClient().create(ApiInterface.class)
 * does in the fragments; the paths below are relative, so they resolve against that instance's
 * base URL.
 */
public interface ApiInterface {

    /**
     * The only GET: the ULB id goes into the URL as the ulbid query parameter rather than into a
     * form body.
     */
    @GET("ulb_det.php")
    Call<ServiceResponse> getULBName(@Query("ulbid") String ulbId);

    @FormUrlEncoded
    @POST("ulb_mst_api.php")
    Call<UlbResponse> getMasterULB(@Field("ulbid") String ulbid);

    @GET("disticlist.php")
    Call<DistrictList> getDisticList();

    /**
     * getVerifyUser below takes the same ulbid and user_id pair together with the otp and emailotp
     * values.
     */
    @FormUrlEncoded
    @POST("login_otp.php")
    Call<LoginOtpResponse> getLoginUser(@Field("ulbid") String ulbid, @Field("user_id") String userId);

    /**
     * All six values, login_status and id included, are sent as plain strings, so any formatting
     * of them is up to the caller.
     */
    @FormUrlEncoded
    @POST("register_user.php")
    Call<LoginResponse> getRegisterUser(@Field("ulbid") String ulbid, @Field("user_id") String userId,
                                        @Field("user_name") String userName, @Field("user_email") String userEmail,
                                        @Field("login_status") String loginStatus, @Field("id") String id);

    @FormUrlEncoded
    @POST("user_logout.php")
    Call<LogoutResponse> getLogoutUser(@Field("ulbid") String ulbid, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("verify_otp.php")
    Call<OtpResponse> getVerifyUser(@Field("ulbid") String ulbid, @Field("user_id") String userId, @Field("otp") String otp,
                                    @Field("emailotp") String emailOtp);

    @FormUrlEncoded
    @POST("forms.php")
    Call<FormsResponse> getApplicationFormList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("comp_list.php")
    Call<List<CategoryInfo>> getServiceComplaintList(@Field("ulbid") String ulbid);


    /**
     * Keyed only by feedback_id, with no ulbid; the reply is a plain JSON array of sub-options.
     */
    @FormUrlEncoded
    @POST("feedback_sub_options.php")
    Call<List<SubOption>> geRatingBarPojo(@Field("feedback_id") String feedbackID);


    /**
     * rating_no and sub_option_id go as strings like every other field, so numeric formatting is
     * the caller's job.
     */
    @FormUrlEncoded
    @POST("ratings_mobile.php")
    Call<FeedbackSubmitResponse> getFeedbackSubmit(@Field("ulbid") String ulbid, @Field("imei_no") String imeiNo,
                                                   @Field("generic_id") String genericId, @Field("rating_no") String ratingNo,
                                                   @Field("sub_option_id") String subOptionId, @Field("comment_desc") String commentDes);


    @FormUrlEncoded
    @POST("feedback_pending_grievances_mobile.php")
    Call<List<FeedbackPending>> geFeedbackPending(@Field("imei") String mImei, @Field("ulbid") String mUlbid);


    /**
     * Looks up tanker requests by device imei alone; this request does not narrow them to one ULB.
     */
    @FormUrlEncoded
    @POST("get_my_tanker_req.php")
    Call<List<TankerStatus>> getBookingTankerStatusResponse(@Field("imei") String mImei);

    @FormUrlEncoded
    @POST("get_dept_service_updated.php")
    Call<List<DepartmentDetail>> getCitizenDetails(@Field("ulbid") String ulbid);


    @FormUrlEncoded
    @POST("service_list.php")
    Call<List<ServiceItem>> getCitizenService(@Field("ulbid") String ulbid, @Field("dept_id") String deptId);


    /**
     * Needs all three keys: the ULB, the department, and the service id cs_id within it.
     */
    @FormUrlEncoded
    @POST("service_info2.php")
    Call<ServiceInfo> getCitizenServiceDetails(@Field("ulbid") String ulbid, @Field("dept_id") String deptId,
                                               @Field("cs_id") String csId);

    @FormUrlEncoded
    @POST("category.php")
    Call<List<ComplaintCategory>> getComplaintsCategoryList(@Field("ulbid") String ulbid);


    /**
     * cat_id narrows the sub-categories to one category within the ULB.
     */
    @FormUrlEncoded
    @POST("sub_category.php")
    Call<List<SubCategory>> getComplaintsCategoryDetailsList(@Field("ulbid") String ulbid, @Field("cat_id") String catId);

    @FormUrlEncoded
    @POST("get_wards.php")
    Call<List<WardInfo>> getComplaintCategoryWardList(@Field("ulbid") String ulbid);

    /**
     * Streets are fetched per ward, so a ward_id is needed first; get_wards.php above returns the
     * ward list for a ULB.
     */
    @FormUrlEncoded
    @POST("get_streets.php")
    Call<List<StreetInfo>> getComplaintCategoryStreetList(@Field("ulbid") String ulbid, @Field("ward_id") String wardId);


    @Multipart
    @POST("insert_grv.php")
    Call<StatusDescResponse> uploadComplaintData(@Part("ulbid") RequestBody ulbId,
                                                 @Part("cat3_id") RequestBody catId2,
                                                 @Part("person_name") RequestBody persoName,
                                                 @Part("hno") RequestBody hNo,
                                                 @Part("address") RequestBody address,
                                                 @Part("ward_id") RequestBody wardId,
                                                 @Part("street_id") RequestBody streetId,
                                                 @Part("mobile") RequestBody mobile,
                                                 @Part("comp_desc") RequestBody compDesc,
                                                 @Part("imei") RequestBody imei,
                                                 @Part("lat") RequestBody latitude,
                                                 @Part("lng") RequestBody longtude,
                                                 @Part("cat3_id") RequestBody catId,
                                                 @Part MultipartBody.Part image);



    /**
     * Called by CitizenApplicationStatusFragment with a checked mobile and a reference number; the
     * reply is a JSON array whose first element carries the status code that caller checks.
     */
    @FormUrlEncoded
    @POST("get_my_services.php")
    Call<List<ApplicationStatus>> getApplicationStatus(@Field("ulbid") String ulbid, @Field("ref_no") String refNo,
                                                       @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("know-service-person.php")
    Call<ServiceDetailsResponse> getKnowServiceWardDetails(@Field("ulbid") String ulbid, @Field("ward_id") String wardId,
                                                           @Field("street_id") String streetId);

    @FormUrlEncoded
    @POST("know-service-person2.php")
    Call<ServiceDetailsResponse> getComplaintServiceDetails(@Field("ulbid") String ulbid, @Field("ward_id") String wardId,
                                                            @Field("cs_id") String serviceId, @Field("street_id") String streetId);

    @FormUrlEncoded
    @POST("get_my_grievances_mobile.php")
    Call<List<GrievanceInfo>> getComplaintResponse(@Field("imei") String mImei, @Field("ulbid") String mUlbid);

    @FormUrlEncoded
    @POST("public_representatives.php")
    Call<DistrictResponse> getPublicRepresentativeList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("public_rep_info.php")
    Call<DesignationResponse> getPublicRepresentativeDetails(@Field("ulbid") String ulbid, @Field("mobile") String mobile);

    /**
     * Takes a district id, not a ULB id; getDisticList returns the district list.
     */
    @FormUrlEncoded
    @POST("ulblist.php")
    Call<TankerUlbResponse> getMunicipalityList(@Field("distid") String distId);

    @FormUrlEncoded
    @POST("tanker_status.php")
    Call<StatusResponse> getTankerStatus(@Field("ulbid") String ulbid);


    /**
     * Java names and field names differ: requiredDate is sent as req_date and trippage as
     * req_time, so callers must pass values by position.
     */
    @FormUrlEncoded
    @POST("insert_tanker_req.php")
    Call<StatusDescription> getTankerResponseData(@Field("req_name") String mName, @Field("req_mobile") String mMobile,
                                                  @Field("req_address") String address,
                                                  @Field("ward_id") String wardId,
                                                  @Field("street_id") String streetId,
                                                  @Field("req_date") String requiredDate,
                                                  @Field("req_time") String trippage,
                                                  @Field("ulbid") String ulbid,
                                                  @Field("imei") String imei);

    @FormUrlEncoded
    @POST("insert_smart_idea.php")
    Call<TankerStatusResponse> getSmartIdeaResponse(@Field("ulbid") String ulbid, @Field("name") String name,
                                                    @Field("mobile") String mobile,
                                                    @Field("email") String email,
                                                    @Field("address") String address,
                                                    @Field("idea_desc") String ideaDes,
                                                    @Field("imei") String imei);
    @FormUrlEncoded
    @POST("sociallink.php")
    Call<List<SocialLinks>> getSocialContactDetails(@Field("ulbid") String ulbid);


    @FormUrlEncoded
    @POST("weblink.php")
    Call<List<WebsiteInfo>> getWebSiteList(@Field("ulbid") String ulbid);


    /**
     * Fetches one e-news edition by edition_no alone, without a ULB id.
     */
    @FormUrlEncoded
    @POST("enews_data.php")
    Call<List<ENewsDetail>> getENewsDetails(@Field("edition_no") String editionNo);


    @FormUrlEncoded
    @POST("e-news.php")
    Call<List<ENewsItem>> getENewsList(@Field("ulbid") String ulbid);


    @FormUrlEncoded
    @POST("media_coverage.php")
    Call<MediaResponse> getMediaConverageList(@Field("ulbid") String ulbid);

    /**
     * Fetches one media item by content_no alone, without a ULB id.
     */
    @FormUrlEncoded
    @POST("media_coverage_data.php")
    Call<List<NoticeItem>> getMediaConverageData(@Field("content_no") String contentNo);



    @FormUrlEncoded
    @POST("get_imp_dept.php")
    Call<List<ImportContactDept>> getImportContactList(@Field("ulbid") String ulbid);



    /**
     * Takes a dept_id within a ULB; getImportContactList returns the department list for a ULB.
     */
    @FormUrlEncoded
    @POST("get_imp_contacts.php")
    Call<List<ImportantContact>> getImportantDetails(@Field("ulbid") String ulbId,@Field("dept_id") String deptId);


    @FormUrlEncoded
    @POST("notifications.php")
    Call<List<EventInfo>> getNotificationList(@Field("ulbid") String ulbid);

    @FormUrlEncoded
    @POST("get_dept.php")
    Call<List<DepartmentInfo>> getStaffDirectoryList(@Field("ulbid") String mUlbid);

    /**
     * dept_id comes before ulbid here; because both are strings, a caller passing them in the
     * ulbid-first order used elsewhere would swap them without any compile error.
     */
    @FormUrlEncoded
    @POST("get_emp.php")
    Call<List<EmployeeInfo>> getStaffDirectoryDetails(@Field("dept_id") String mDeptId,@Field("ulbid") String mUlbid);

    @FormUrlEncoded
    @POST("comm_contact.php")
    Call<List<CommissionerInfo>> getCommissionerDetails(@Field("ulbid") String mUlbid);

    @FormUrlEncoded
    @POST("get_wards_chairmat.php")
    Call<List<WardDetail>> getMunicipalityWard(@Field("ulbid") String ulbId);

    /**
     * Council members of one ward; getMunicipalityWard lists the wards of a ULB.
     */
    @FormUrlEncoded
    @POST("get_council_details.php")
    Call<List<OfficialInfo>> getMunicipalityWardDetails(@Field("ulbid") String ulbId,@Field("ward_id") String wardId);

    @FormUrlEncoded
    @POST("contactlink.php")
    Call<List<PlaceInfo>> getOfficeContact(@Field("ulbid") String ulbId);


}
