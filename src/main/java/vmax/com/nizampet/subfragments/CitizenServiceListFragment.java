/*
 * Fetches one service's details as soon as the view is created and fills three TextViews from the
 * reply. The request takes three strings from the fragment's bundle, which must be set before the
 * fragment is shown. A non-cancelable dialog covers the screen until a reply or a failure arrives.
 */
package vmax.com.nizampet.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import model.ServiceInfo;
import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.nizampet.R;
import vmax.com.nizampet.retrofit_service.ApiInterface;

/**
 * The page of one citizen service, chosen by "mulbid", "dep_id" and "cat_id" (the service's id):
 * its name, the documents it needs and its time limit.
 */
public class CitizenServiceListFragment extends Fragment {

    private ApiInterface apiService;
    private ProgressDialog progressDialog;
    private TextView serviceNameText, documentsText, timeLimitText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_citizen_service_list_layout, container, false);
        serviceNameText = view.findViewById(R.id.tv_service_name);
        documentsText = view.findViewById(R.id.tv_documents);
        timeLimitText = view.findViewById(R.id.tv_time_limit);

        // A new dialog for each view creation, owned by this fragment rather than by the
        // activity's BaseActivity dialog.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        apiService = ApiClient.getClient().create(ApiInterface.class);

        progressDialog.show();
        // getArguments() must be non-null here; a missing key passes null into the request.
        apiService.getCitizenServiceDetails(getArguments().getString("mulbid"), getArguments().getString("dep_id"),
                getArguments().getString("cat_id")).enqueue(new Callback<ServiceInfo>() {
            @Override
            public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
                // The screen may be gone (left, or the device turned) before the reply comes back.
                if (getActivity() == null) return;
                progressDialog.dismiss();
                ServiceInfo info = response.body();
                // A null body covers both an HTTP error status and an empty reply, and either one
                // shows the same toast.
                if (info == null) {
                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Concatenating with "" turns each value into a String, so a missing field shows
                // as the word null.
                serviceNameText.setText("" + info.getCsDesc());
                documentsText.setText("" + info.getDocuments());
                timeLimitText.setText("" + info.getTimeLimit());
            }

            @Override
            public void onFailure(Call<ServiceInfo> call, Throwable t) {
                // A network error or a reply that Gson cannot parse both end up here.
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
