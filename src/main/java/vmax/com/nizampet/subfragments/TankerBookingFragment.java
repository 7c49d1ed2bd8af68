/*
 * Books a water tanker: the user fills five text fields and picks a ward and a street, and
 * submitBooking sends them in one request with the ULB id and device id taken from the arguments.
 * The ward list loads when the view is created, and choosing a ward loads that ward's streets.
 * wardIds and streetIds hold the ids in the same order as the descriptions in each spinner, so a
 * spinner position maps straight to its id. All calls share one ApiInterface and one progress
 * dialog, shown by showpDialog and closed by hidepDialog.
 */
package vmax.com.nizampet.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.model.StatusDescription;
import app.model.StreetInfo;
import app.model.WardInfo;
import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.nizampet.R;
import vmax.com.nizampet.retrofit_service.ApiInterface;

/**
 * The water tanker booking form. Ward and street come from the ULB's lists; the request goes out
 * with the ULB id and this device's id ("mulbid", "imeinumber"), and the reply's text is shown.
 */
public class TankerBookingFragment extends Fragment {

    /**
     * Built once in onCreateView and reused for the ward, street and booking calls.
     */
    private ApiInterface apiService;
    private ProgressDialog progressDialog;
    private EditText nameField, mobileField, addressField, dateField, tripTimeField;
    private Spinner wardSpinner, streetSpinner;
    /**
     * Index i is the id of the i-th entry in wardSpinner's adapter; the list is cleared and
     * refilled together with that adapter on each ward reply.
     */
    private List<String> wardIds = new ArrayList<>();
    /**
     * The same for streetSpinner, refilled on each street reply so it always matches the latest
     * street adapter.
     */
    private List<String> streetIds = new ArrayList<>();
    private String ulbId, imei;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tanker_booking_layout, container, false);
        ulbId = getArguments().getString("mulbid");
        imei = getArguments().getString("imeinumber");

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        apiService = ApiClient.getClient().create(ApiInterface.class);

        nameField = view.findViewById(R.id.et_name);
        mobileField = view.findViewById(R.id.et_mobile);
        addressField = view.findViewById(R.id.et_address);
        dateField = view.findViewById(R.id.et_date);
        tripTimeField = view.findViewById(R.id.et_trip_time);
        wardSpinner = view.findViewById(R.id.sp_ward);
        streetSpinner = view.findViewById(R.id.sp_street);

        // The reply is delivered later on the main thread, so the listener below is already in
        // place when the ward adapter is set.
        loadWardList();
        wardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes wardIds, which was filled in the adapter's order; for example, wards
                // with ids "10" and "11" make position 1 load the streets of ward "11". Every
                // selection, including one made by code, starts a new street request.
                loadStreetList(wardIds.get(pos));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view.findViewById(R.id.btn_book).setOnClickListener(v -> submitBooking());
        return view;
    }

    private void loadWardList() {
        showpDialog();
        apiService.getComplaintCategoryWardList(ulbId).enqueue(new Callback<List<WardInfo>>() {
            @Override
            public void onResponse(Call<List<WardInfo>> call, Response<List<WardInfo>> response) {
                // The screen may be gone (left, or the device turned) before the reply comes back.
                if (getActivity() == null) return;
                // An error status comes without a body.
                if (response.body() == null) {
                    // Passing the call to onFailure gives an error status the same handling as a
                    // network failure: the dialog closes and "error user" is shown; the message
                    // passed is not displayed.
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                List<String> wardDescs = new ArrayList<>();
                // Cleared only once a body has arrived, so after a failure the previous ids still
                // match the previous adapter.
                wardIds.clear();
                for (WardInfo ward : response.body()) {
                    wardIds.add(ward.getWardId());
                    wardDescs.add(ward.getWardDesc());
                }
                // Setting a new adapter makes the spinner select its first entry, which reaches
                // onItemSelected and so requests the streets of the first ward.
                wardSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, wardDescs));
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<WardInfo>> call, Throwable t) {
                if (getActivity() == null) return;
                hidepDialog();
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadStreetList(String wardId) {
        showpDialog();
        apiService.getComplaintCategoryStreetList(ulbId, wardId).enqueue(new Callback<List<StreetInfo>>() {
            @Override
            public void onResponse(Call<List<StreetInfo>> call, Response<List<StreetInfo>> response) {
                if (getActivity() == null) return;
                // An error status comes without a body.
                if (response.body() == null) {
                    // The same error path as the ward list: the dialog closes and the toast is
                    // shown.
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                List<String> streetDescs = new ArrayList<>();
                streetIds.clear();
                for (StreetInfo street : response.body()) {
                    streetIds.add(street.getStreetId());
                    streetDescs.add(street.getStreetDesc());
                }
                // Replacing the adapter drops the previous ward's streets, so no street from
                // another ward can stay selected.
                streetSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, streetDescs));
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<StreetInfo>> call, Throwable t) {
                if (getActivity() == null) return;
                hidepDialog();
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads and trims all fields, resolves both spinner positions to ids, and sends nothing unless
     * every value is present; the reply's status text is then shown as a long toast.
     */
    private void submitBooking() {
        String name = nameField.getText().toString().trim();
        String mobile = mobileField.getText().toString().trim();
        String address = addressField.getText().toString().trim();
        String date = dateField.getText().toString().trim();
        String tripTime = tripTimeField.getText().toString().trim();
        // Id "0" is the lists' "Select ..." entry, so it counts as no choice.
        String wardId = selectedId(wardSpinner, wardIds);
        String streetId = selectedId(streetSpinner, streetIds);
        // Because the fields were trimmed, a field holding only spaces counts as empty. Any
        // missing value stops here with one toast and no request.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(address) || TextUtils.isEmpty(date)
                || TextUtils.isEmpty(tripTime) || "0".equals(wardId) || "0".equals(streetId)) {
            Toast.makeText(getActivity(), "Please enter all the details", Toast.LENGTH_SHORT).show();
            return;
        }
        showpDialog();
        apiService.getTankerResponseData(name, mobile, address, wardId, streetId, date, tripTime, ulbId, imei)
                .enqueue(new Callback<StatusDescription>() {
                    @Override
                    public void onResponse(Call<StatusDescription> call, Response<StatusDescription> response) {
                        if (getActivity() == null) return;
                        if (response.body() == null) {
                            onFailure(call, new Throwable(response.message()));
                            return;
                        }
                        hidepDialog();
                        // The server's status description is shown as it comes, whether it reports
                        // success or not.
                        Toast.makeText(getActivity(), "" + response.body().getStatusDesc(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Call<StatusDescription> call, Throwable t) {
                        if (getActivity() == null) return;
                        hidepDialog();
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Maps a spinner's selected position to its id. It gives "0" when nothing is selected
     * (position -1) or when the position lies beyond the ids list, and submitBooking then rejects
     * that "0".
     */
    private String selectedId(Spinner spinner, List<String> ids) {
        int pos = spinner.getSelectedItemPosition();
        return pos < 0 || pos >= ids.size() ? "0" : ids.get(pos);
    }

    /**
     * Shows the shared dialog only if it is hidden, so calls that overlap do not call show()
     * again.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Dismisses only when the dialog is showing, so a reply that arrives after the dialog was
     * already closed does nothing here.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
