/*
 * Verifies the codes a user received after registering, and holds back a resend link behind a
 * one-minute countdown. onCreate binds the views, builds the Retrofit service and starts the
 * countdown. It also wires the register button through isOtpValid to verifyOtp. The resend link
 * becomes usable only when the countdown finishes or a resend attempt fails. A resend repeats the
 * registration call with details saved in login preferences and restarts the countdown on success,
 * while a verified code stores the user's name and status and replaces the task with MainActivity.
 */
package vmax.com.nizampet.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.model.LoginResponse;
import app.model.OtpResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.ApiClient;

import utils.AppUtils;

import vmax.com.nizampet.R;
import vmax.com.nizampet.baseClasses.BaseActivity;
import vmax.com.nizampet.retrofit_service.ApiInterface;

public class OTPRegisterActivity extends BaseActivity implements View.OnClickListener {
    Button backButton;
    Button registerButton;
    TextView resendOtpText;
    TextView countText;
    EditText mobileOtpField;
    EditText emailOtpField;
    /**
     * Replaced on every startCountdown call; onDestroy cancels whichever timer it holds at that
     * moment.
     */
    CountDownTimer countDownTimer = null;


    private ApiInterface apiService;
    /**
     * onClick routes by view id, so attaching this activity as the listener is enough to reach the
     * resend branch.
     */
    private void setResendClickListener() {
        resendOtpText.setOnClickListener(this);
    }

    // Lets the user ask for a code: when the countdown ends, or when a resend sent none.
    private void enableResendOtp() {
        // Switches the link to its active color together with clickability, so the color always
        // shows whether a tap will do anything.
        resendOtpText.setTextColor(Color.parseColor("#ff0000"));
        resendOtpText.setClickable(true);
    }

    private void startCountdown() {

        // Runs for 60000 ms with a tick each 1000 ms, and integer division drops the fraction; for
        // example, 42,500 ms remaining shows as 42 seconds.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                countText.setText("will be enable in " + millisUntilFinished / 1000 + " seconds");


            }

            public void onFinish() {
                // After onFinish -> again set click listener
                enableResendOtp();
                // The listener is attached only here, so during the first countdown after onCreate
                // the link ignores taps even though no code has disabled it.
                setResendClickListener();

            }
        }.start();
    }


    /**
     * Repeats the registration request with stored details to trigger a new code. Success restarts
     * the countdown, while every failure path re-enables the link at once so the user can retry.
     * dismissDialog runs on every outcome.
     */
    private void registerUser(String mobileNo, String userName, String email, String status, String id) {
        // Showing loading dialog
        showDialog();

        // Making API call to register user
        Call<LoginResponse> call = apiService.getRegisterUser("245",mobileNo, userName, email, status, id);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    LoginResponse loginResponse = response.body();
                    // Success needs both an HTTP success and a status code of 200 inside the body;
                    // a body carrying any other code takes the message branch.
                    if (loginResponse != null && loginResponse.getStatusCode() == 200) {
                        showToastMessage("" + loginResponse.getMsg());

                        startCountdown();
                        // Overwrites USER_ID, which verifyOtp sends, so a verification after a
                        // resend uses the id from the latest response.
                        setPreferLogin("USER_ID", loginResponse.getUserId());
                        setPreferLogin("USER_TYPE", loginResponse.getUserType());
                        setPreferLogin("ULBID", loginResponse.getUlbid());
                    } else {
                        showToastMessage("" + (loginResponse != null ? loginResponse.getMsg() : response.message()));
                        enableResendOtp();
                    }
                } else {
                    showToastMessage(response.message());
                    enableResendOtp();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                // Handling failure
                showToastMessage(t.getMessage());
                enableResendOtp();
                dismissDialog();
            }
        });
    }

    /**
     * Sends the stored USER_ID with both trimmed codes. Only the mobile code is checked locally,
     * so the mail code may go out empty.
     */
    private void verifyOtp() {
        // Show dialog
        showDialog();

        // Make API call
        apiService.getVerifyUser("245", getPreferLogin("USER_ID"), mobileOtpField.getText().toString().trim(), emailOtpField.getText().toString().trim()).enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(@NonNull Call<OtpResponse> call, @NonNull Response<OtpResponse> response) {
                if (response.isSuccessful()) {
                    OtpResponse otpResponse = response.body();
                    if (otpResponse != null && otpResponse.getStatusCode() == 200) {
                        showToastMessage(otpResponse.getMessage());

                        // Save user details
                        setPreferLogin("OTP_STATUS", String.valueOf(otpResponse.getOtpStatus()));
                        setPreferLogin("USER_NAME", otpResponse.getUsername());
                        setPreferLogin("UN_KNOWN", "2");

                        Intent intent = new Intent(OTPRegisterActivity.this, MainActivity.class);
                        // Clearing the task means pressing back from MainActivity cannot return to
                        // the registration or code screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        showToastMessage(otpResponse.getMessage());

                    }
                } else {
                    showToastMessage(response.message());

                }
                dismissDialog();
            }

            @Override
            public void onFailure(@NonNull Call<OtpResponse> call, @NonNull Throwable t) {
                // Handling failure
                showToastMessage(t.getMessage());
                dismissDialog();
            }
        });
    }

    /**
     * Checks the untrimmed text, so a field of spaces passes here even though verifyOtp trims it
     * to empty.
     */
    private boolean isOtpValid() {
        if (TextUtils.isEmpty(mobileOtpField.getText().toString())) {
            AppUtils.showToastMessage(OTPRegisterActivity.this, "Please enter mobile OTP");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resent_otp:
                // Clears both code fields and makes the link unclickable before any request, so
                // repeated taps cannot queue duplicate resends while one is in flight.
                emailOtpField.setText("");
                mobileOtpField.setText("");
                resendOtpText.setTextColor(Color.parseColor("#B6B8BD"));
                resendOtpText.setClickable(false);

                // check network connection
                if (AppUtils.isNetworkAvailable(OTPRegisterActivity.this)) {
                    // A resend is made only when LOGIN_STATUS is "1"; otherwise the link is simply
                    // re-enabled. The stored USER_ID goes in the mobile-number position of
                    // registerUser.
                    if (getPreferLogin("LOGIN_STATUS").equals("1")) {
                        registerUser(getPreferLogin("USER_ID"), getPreferLogin("USER_NAME"),
                                getPreferLogin("USER_MAIL"), getPreferLogin("LOGIN_STATUS"), getPreferLogin("ID"));
                    } else {
                        enableResendOtp();
                    }

                } else {
                    AppUtils.showToastMessage(OTPRegisterActivity.this, "Please connect internet ");
                    enableResendOtp();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_t_p_register);
        mobileOtpField = findViewById(R.id.et_mobile_no);
        emailOtpField = findViewById(R.id.et_e_mail);
        registerButton = findViewById(R.id.log_up_button);
        resendOtpText = findViewById(R.id.resent_otp);
        countText = findViewById(R.id.count_txt);
        backButton = findViewById(R.id.back_button);

        // initialize api service
        apiService = ApiClient.getClient().create(ApiInterface.class);

        startCountdown();
        // click listener for back button
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OTPRegisterActivity.this.finish();
            }
        });

        // Hides the keyboard, then requires a non-empty mobile code and a network connection
        // before calling verifyOtp.
        registerButton.setOnClickListener(view -> {
            hideKeyboard();

            if (isOtpValid()) {
                if (isNetworkAvailable()) {
                    verifyOtp();

                } else {
                    showToastMessage("Please connect internet.....");
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        // A countdown left running would keep updating this finished screen.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
