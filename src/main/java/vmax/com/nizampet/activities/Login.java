/*
 * Checks the saved login state first, and when it marks a completed sign-in, forwards to
 * MainActivity and closes. Otherwise the button checks the typed id and connectivity, and login
 * then calls the lookup. The reply's fields are stored in the "login" preferences, and
 * RegisterActivity opens with the typed id as "mobile". The loading dialog covers the request and
 * is dismissed on success and on failure.
 */
package vmax.com.nizampet.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import model.LoginOtpResponse;
import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.nizampet.R;
import vmax.com.nizampet.baseClasses.BaseActivity;
import vmax.com.nizampet.retrofit_service.ApiInterface;

/**
 * The launcher. Looks up the typed mobile number or e-mail and hands it to RegisterActivity, which
 * registers a new user or confirms a known one. A user who already verified an OTP goes home.
 */
public class Login extends BaseActivity {
    EditText userIdField;
    Button loginButton;
    private ApiInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact value "2" skips sign-in; an unset key reads as "" and falls through to
        // the form.
        if (getPreferLogin("UN_KNOWN").equals("2")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Without this return, setContentView and the button setup would still run for an
            // activity that is already finishing.
            return;
        }
        setContentView(R.layout.activity_login);
        userIdField = findViewById(R.id.et_user_id);
        loginButton = findViewById(R.id.btn_login);
        apiService = ApiClient.getClient().create(ApiInterface.class);

        loginButton.setOnClickListener(view -> {
            hideKeyboard();
            // Trimming means input made only of spaces counts as empty.
            String userId = userIdField.getText().toString().trim();
            if (TextUtils.isEmpty(userId)) {
                showToastMessage("Please enter mobile number or email");
            } else if (isNetworkAvailable()) {
                login(userId);
            } else {
                showToastMessage("Please connect internet.....");
            }
        });
    }

    private void login(String userId) {
        showDialog();
        // Callbacks arrive on the main thread through ApiClient's executor, so the dialog and
        // toasts are touched directly.
        apiService.getLoginUser("245", userId).enqueue(new Callback<LoginOtpResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginOtpResponse> call, @NonNull Response<LoginOtpResponse> response) {
                dismissDialog();
                LoginOtpResponse loginResponse = response.body();
                // Retrofit gives a null body for a non-2xx reply or an empty body; the HTTP reason
                // phrase is shown in its place.
                if (loginResponse == null) {
                    showToastMessage(response.message());
                    return;
                }
                // What RegisterActivity and the OTP resend read back.
                setPreferLogin("LOGIN_STATUS", loginResponse.getLoginStatus());
                setPreferLogin("ID", loginResponse.getId());
                setPreferLogin("USER_ID", loginResponse.getUserId());
                setPreferLogin("USER_NAME", loginResponse.getUserName());
                setPreferLogin("USER_MAIL", loginResponse.getUserEmail());
                Intent intent = new Intent(Login.this, RegisterActivity.class);
                // RegisterActivity gets the raw typed id, not a value from the reply.
                intent.putExtra("mobile", userId);
                // Login is not finished here, so Back from RegisterActivity returns to this form.
                startActivity(intent);
            }

            @Override
            public void onFailure(@NonNull Call<LoginOtpResponse> call, @NonNull Throwable t) {
                dismissDialog();
                showToastMessage(t.getMessage());
            }
        });
    }
}
