/*
 * Lets a citizen look up an application by mobile number and reference number. A tap on the submit
 * image reads and checks both fields, then posts them with the ULB id from the arguments to
 * getApplicationStatus while a non-cancellable progress dialog blocks the screen. The first
 * element of the reply list decides the outcome: status codes 201 and 202 show its error text, and
 * any other code opens ApplicationStatusDetailsFragment with that record's values. The mobile and
 * refNo fields are written by submitForm just before the request reads them.
 */
package vmax.com.nizampet.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;
import java.util.regex.Pattern;

import model.ApplicationStatus;
import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.nizampet.R;
import vmax.com.nizampet.retrofit_service.ApiInterface;

public class CitizenApplicationStatusFragment extends Fragment implements View.OnClickListener {

    private String ulbId, municipalityName, mobile, refNo;

    private EditText mobileField, refNoField;
    private ImageView submitButton;

    private ApiInterface apiService;
    private List<ApplicationStatus> responseList;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_citizen_application_status_layout, container, false);

        // The keys mulbid and mname must be set by whoever creates this fragment.
        ulbId = getArguments().getString("mulbid");
        municipalityName = getArguments().getString("mname");

        // Non-cancellable, so the screen stays blocked until hidepDialog runs in a callback.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        apiService = ApiClient.getClient().create(ApiInterface.class);

        mobileField = view.findViewById(R.id.et_mNo);
        refNoField = view.findViewById(R.id.et_sno);

        submitButton = view.findViewById(R.id.img_btn_submit);
        submitButton.setOnClickListener(this);


        return view;
    }

    /**
     * Returns true only for a string of exactly 10 characters whose first character is 6, 7, 8 or
     * 9: 9876543210 passes, 5876543210 fails on its first character and 987654321 on its length.
     */
    private boolean isValidMobile(String phone) {
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            if ((phone.startsWith("9") || phone.startsWith("8") || phone.startsWith("7") || phone.startsWith("6")) && phone.length() == 10 && phone.length() >= 10) {
                return true;
            }
        }
        return false;
    }

    private void fetchApplicationStatus() {
        showpDialog();
        Call<List<ApplicationStatus>> call = apiService.getApplicationStatus(ulbId, refNo, mobile);
        call.enqueue(new Callback<List<ApplicationStatus>>() {
            @Override
            public void onResponse(Call<List<ApplicationStatus>> call, Response<List<ApplicationStatus>> response) {
                // The screen may be gone (left, or the device turned) before the reply comes back.
                if (getActivity() == null) return;
                responseList = response.body();
                // An error status comes without a body, and an empty list has no code to read.
                if (responseList == null || responseList.isEmpty()) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                // Only the first element is read; codes 202 and 201 are handled alike, showing the
                // server's error text and leaving this form on screen.
                if (responseList.get(0).getStatusCode().equals("202")) {
                    Toast.makeText(getActivity(), "" + responseList.get(0).getErrorDesc(), Toast.LENGTH_SHORT).show();
                } else if (responseList.get(0).getStatusCode().equals("201")) {
                    Toast.makeText(getActivity(), "" + responseList.get(0).getErrorDesc(), Toast.LENGTH_SHORT).show();
                } else {
                    // Any other code counts as a found record: its seven values go into the
                    // arguments under the keys ApplicationStatusDetailsFragment reads.
                    ApplicationStatusDetailsFragment detailsFragment = new ApplicationStatusDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", responseList.get(0).getPersonName());
                    bundle.putString("mNo", responseList.get(0).getMobile());
                    bundle.putString("ward_id", responseList.get(0).getWardId());
                    bundle.putString("subject", responseList.get(0).getSubject());
                    bundle.putString("date", responseList.get(0).getDateRegd());
                    bundle.putString("ctime", responseList.get(0).getCuttOfTime());
                    bundle.putString("status_desc", responseList.get(0).getGrievanceStatusDesc());
                    detailsFragment.setArguments(bundle);
                    // Replacing the framelayout container and adding to the back stack lets Back
                    // return to this form; commitAllowingStateLoss lets the commit go through even
                    // after the activity has saved its state, at the cost of that change being
                    // lost on restore.
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.framelayout, detailsFragment);
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                }
                // Reached on each path through onResponse that does not return early, so the
                // dialog closes after either toast or after the navigation.
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<ApplicationStatus>> call, Throwable t) {
                if (getActivity() == null) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads both views into the fields first, because validateInputs checks those fields rather
     * than the views.
     */
    private void submitForm() {
        mobile = mobileField.getText().toString().trim();
        refNo = refNoField.getText().toString().trim();
        if (validateInputs())
            fetchApplicationStatus();
    }

    /**
     * Checks run in order and stop at the first failure, which gets the error mark and focus:
     * empty mobile, then bad mobile format, then empty reference number.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(mobile)) {
            mobileField.setError("Please Enter mobile ");
            mobileField.requestFocus();
            return false;
        } else if (!isValidMobile(mobile)) {
            mobileField.setError("Please enter valid mobile number ");
            mobileField.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(refNo)) {
            refNoField.setError("Please Enter Reference number");
            refNoField.requestFocus();
            return false;
        } else {
            // Clears leftover error marks only once every check has passed.
            refNoField.setError(null);
            mobileField.setError(null);
        }
        return true;
    }

    /**
     * The isShowing guards make a repeated show or hide do nothing.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onClick(View view) {

        // Only the submit image is registered with this listener.
        switch (view.getId()) {
            case R.id.img_btn_submit:
                submitForm();
                break;

        }
    }
}
