/*
 * Shows the water tanker menu with two image buttons. One asks the server whether booking is open
 * for the stored municipality and, if it is, swaps in the booking screen; the other goes straight
 * to the status screen. Municipality id, name and device id are read from preferences in
 * onCreateView and held in fields, so both click paths and the network callback use the values as
 * they were when the view was built. Each screen change replaces the activity's framelayout
 * container, is pushed on the back stack, and passes the same three Bundle keys.
 */
package app.tanker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.model.StatusResponse;

import prefs.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.ApiClient;

import vmax.com.nizampet.R;
import vmax.com.nizampet.retrofit_service.ApiInterface;
import vmax.com.nizampet.subfragments.TankerBookingFragment;
import vmax.com.nizampet.subfragments.TankerStatusFragment;

public class WaterTankerFragment extends Fragment {

    /**
     * Assigned in onCreateView before either click listener is set, so every click path sees them
     * already filled.
     */
    private String ulbId, municipalityName, tankerType, imei;
    private ApiInterface apiInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_water_tanker_layout, container, false);

        ulbId = PreferenceManager.getInstance(getActivity()).getPref("ulbId");
        municipalityName = PreferenceManager.getInstance(getActivity()).getPref("municipalityName");
        tankerType = PreferenceManager.getInstance(getActivity()).getPref("tanker_type");
        imei = PreferenceManager.getInstance(getActivity()).getPref("IMEI");
        // Built for each new view; submitBooking relies on it, so it can only run after
        // onCreateView has assigned it.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);


        // The booking button does not open the booking screen directly; submitBooking opens it
        // only after the server replies with code 200.
        rootView.findViewById(R.id.iv_booktanker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitBooking();
            }
        });

        rootView.findViewById(R.id.iv_checkstatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status screen opens without a server check, using the same argument keys as
                // the booking path; the keys must match what the receiving fragment reads.
                Fragment fragment = new TankerStatusFragment();
                Bundle mbundle = new Bundle();
                mbundle.putString("mulbid", ulbId);
                mbundle.putString("mname", municipalityName);
                mbundle.putString("imeinumber", imei);
                fragment.setArguments(mbundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.framelayout, fragment);
                // A null back-stack name still records the step, so pressing back pops it and
                // shows this tanker menu again.
                transaction.addToBackStack(null);
                // Unlike commit(), this does not throw if the activity has already saved its
                // state, but the change may then be lost when that state is restored.
                transaction.commitAllowingStateLoss();
            }
        });

        return rootView;
    }

    // Checks whether tanker booking is open before showing the booking screen
    private void submitBooking() {

        // Retrofit runs the request off the main thread and, on Android, delivers the callback on
        // the main thread, which is why the Toast and fragment transaction can run inside it.
        Call<StatusResponse> tankerStatus = apiInterface.getTankerStatus(ulbId);

        tankerStatus.enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                // The screen may be gone (left, or the device turned) before the reply comes back.
                if (getActivity() == null) return;
                StatusResponse tankerResponse = response.body();
                // An error status comes without a body.
                if (tankerResponse == null) {
                    // Sends a bodyless reply to the same handler as a network error; the HTTP
                    // reason phrase goes into t, but onFailure shows fixed text instead.
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                // contains, not equals: a code of "201" shows the server's status_desc in a long
                // toast, "200" falls through to the booking branch, and any other code, such as
                // "500", gives no visible result.
                if (tankerResponse.getStatusCode().contains("201"))
                {
                    Toast.makeText(getActivity(),tankerResponse.getStatusDesc(),Toast.LENGTH_LONG).show();

                }
                else if (tankerResponse.getStatusCode().contains("200"))
                {
                    // Booking is open, so the stored municipality id, name and device id are
                    // handed to the booking screen under the same keys the status screen gets.
                    Fragment fragment = new TankerBookingFragment();

                    Bundle mbundle = new Bundle();
                    mbundle.putString("mulbid", ulbId);
                    mbundle.putString("mname", municipalityName);
                    mbundle.putString("imeinumber", imei);
                    fragment.setArguments(mbundle);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.framelayout, fragment);
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                if (getActivity() == null) return;
                // The same fixed text appears for both network errors and bodyless replies passed
                // on from onResponse.
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
