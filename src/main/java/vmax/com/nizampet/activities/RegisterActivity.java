/*
 * Collects a user name, a mobile number and an optional mail address, validates them, submits a
 * registration request, then hands off to OTPRegisterActivity. onCreate reads the "mobile" extra
 * and branches on LOGIN_STATUS. When it is "1", every field is prefilled from stored preferences
 * as a confirm step; otherwise the extra goes into the mail or mobile field depending on whether
 * it contains "@", and that field is locked. The button runs validateInput and then
 * submitRegistration, which swaps the button for a progress bar until a response arrives. On
 * success the stored ids, name, mail and code status are what OTPRegisterActivity later reads.
 */
package vmax.com.nizampet.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.model.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.ApiClient;

import utils.AppUtils;

import vmax.com.nizampet.R;
import vmax.com.nizampet.baseClasses.BaseActivity;
import vmax.com.nizampet.retrofit_service.ApiInterface;

public class RegisterActivity extends BaseActivity {
    EditText userNameField;
    EditText mobileNoField;
    EditText emailField;
    Button registerButton;
    Button backButton;

    // Loading dialog
    private ProgressDialog loadingDialog;
    // api service
    private ApiInterface apiService;
    ProgressBar progressBar;
    TextView accountButton;


    // validate email
    private boolean isEmailValid() {

        if (!(emailField.getText().toString().trim().length() == 0))
            if (!emailField.getText().toString().trim().matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+")) {
                AppUtils.showToastMessage(getApplicationContext(), "Invalid email address");
                return false;
            }

        return true;
    }

    // Function to submit registration
    private void submitRegistration(String mobileNo, String userName, String email, String status, String id) {
        // Show progress in place of the register button
        registerButton.setVisibility(View.GONE);
        // Every failure branch below restores the button and hides the bar so the form can be
        // resubmitted; the success branch finishes the activity instead.
        progressBar.setVisibility(View.VISIBLE);
        // Making API call to register user
        Call<LoginResponse> call = apiService.getRegisterUser("245",mobileNo, userName, email, status, id);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    LoginResponse loginResponse = response.body();
                    if (loginResponse != null && loginResponse.getStatusCode() == 200) {
                        showToastMessage("" + loginResponse.getMsg());
                        // USER_ID comes from the response, not from the typed number, and
                        // OTPRegisterActivity later sends it for both verification and resend.
                        setPreferLogin("USER_ID", loginResponse.getUserId());
                        setPreferLogin("USER_TYPE", loginResponse.getUserType());
                        setPreferLogin("ULBID", loginResponse.getUlbid());
                        // Name and mail are read back from the fields when the response arrives,
                        // not from the values that were sent.
                        setPreferLogin("USER_NAME", userNameField.getText().toString().trim());
                        setPreferLogin("OTP", String.valueOf(loginResponse.getOtp()));
                        setPreferLogin("USER_MAIL", emailField.getText().toString().trim());
                        setPreferLogin("OTP_STATUS", String.valueOf(loginResponse.getOtpStatus()));
                        // Finishing removes this form from the back stack, so backing out of the
                        // code screen skips it.
                        startActivity(new Intent(RegisterActivity.this, OTPRegisterActivity.class));
                        finish();
                    } else {
                        registerButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        showToastMessage("" + (loginResponse != null ? loginResponse.getMsg() : response.message()));

                    }
                } else {
                    showToastMessage(response.message());
                    registerButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                // Handling failure
                showToastMessage(t.getMessage());
                registerButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    // Function to validate input
    private boolean validateInput() {
        // Checks run in order: name, then phone, then mail. The first failure focuses or reports
        // its field and stops, so later fields are not checked.
        if (TextUtils.isEmpty(userNameField.getText().toString().trim())) {
            AppUtils.showToastMessage(getApplicationContext(), "Please Enter User Name");
            userNameField.requestFocus();
            return false;
        }

        if (!isPhoneValid()) {
            return false;
        }

        if (emailField.getText().toString().trim().length() != 0)
            if (!isEmailValid()) {
                AppUtils.showToastMessage(getApplicationContext(), "Invalid email address");
                return false;
            }

        return true;
    }

    // validate mobile number
    private boolean isPhoneValid() {
        boolean valid = false;
        // Uses the raw, untrimmed text. The pattern needs exactly ten digits with the first in
        // 6–9: "9876543210" passes, "5876543210" fails on its first digit, and " 9876543210" fails
        // because of the leading space.
        String pNumber = mobileNoField.getText() + "";
        if (pNumber.isEmpty()) {
            AppUtils.showToastMessage(getApplicationContext(), "Please Enter Contact Number");
            mobileNoField.requestFocus();
            valid = false;
        } else if (pNumber.length() > 10 || !pNumber.matches("^[6789]\\d{9}$")) {
            valid = false;
            AppUtils.showToastMessage(getApplicationContext(), "Please Enter valid phone number");
            mobileNoField.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        backButton = findViewById(R.id.back_button);
        accountButton = findViewById(R.id.account_button);
        userNameField = findViewById(R.id.et_user_name);
        mobileNoField = findViewById(R.id.et_mobile_no);
        emailField = findViewById(R.id.et_e_mail);
        registerButton = findViewById(R.id.log_up_button);
        progressBar = findViewById(R.id.progress);

        // loadingDialog
        loadingDialog = new ProgressDialog(getApplicationContext());
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(true);

        // initialize api service
        apiService = ApiClient.getClient().create(ApiInterface.class);

        // FLAG_ACTIVITY_CLEAR_TOP brings an existing Login instance forward and removes the
        // activities above it, this form among them.
        accountButton.setOnClickListener(view -> {
            Intent intent = new Intent(RegisterActivity.this, Login.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
            startActivity(intent);
        });

        // click listener for back button
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.this.finish();
            }
        });

        // The extra's presence of "@" decides which field receives it in both branches below.
        String userId = getIntent().getStringExtra("mobile");

        // In the confirm branch the fields are filled from USER_NAME, USER_MAIL and USER_ID and
        // both stay editable, then the extra overwrites whichever field it matches.
        if (getPreferLogin("LOGIN_STATUS").equals("1")) {
            registerButton.setText("Confirm");
            userNameField.setText("" + getPreferLogin("USER_NAME"));
            emailField.setText("" + getPreferLogin("USER_MAIL"));
            mobileNoField.setText("" + getPreferLogin("USER_ID"));
            emailField.setEnabled(true);
            mobileNoField.setEnabled(true);
            if (userId.contains("@"))
                emailField.setText(userId);
            else
                mobileNoField.setText(userId);

        } else {
            // lock only the field that was filled from the intent
            if (userId.contains("@")) {
                emailField.setText(userId);
                emailField.setEnabled(false);
            } else {
                mobileNoField.setText(userId);
                mobileNoField.setEnabled(false);
            }

            registerButton.setText("Register");
        }

        registerButton.setOnClickListener(view -> {
            hideKeyboard();

            if (validateInput()) {
                if (isNetworkAvailable()) {
                    // With LOGIN_STATUS "1", the stored status and ID are sent, the same pair
                    // OTPRegisterActivity uses for a resend; otherwise empty strings are sent for
                    // both.
                    if (getPreferLogin("LOGIN_STATUS").equals("1")) {
                        submitRegistration(mobileNoField.getText().toString().trim(), userNameField.getText().toString().trim(), emailField.getText().toString().trim(), getPreferLogin("LOGIN_STATUS"), getPreferLogin("ID"));

                    } else {
                        submitRegistration(mobileNoField.getText().toString().trim(), userNameField.getText().toString().trim(), emailField.getText().toString().trim(), "", "");
                    }
                } else {
                    showToastMessage("Please connect internet.....");
                }
            }
        });
    }


}
