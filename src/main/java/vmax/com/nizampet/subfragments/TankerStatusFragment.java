/*
 * Lists booking tanker status for the device identifier passed in the "imeinumber" argument.
 * onCreateView builds the dialog, the service and the RecyclerView, then makes one request. If the
 * reply holds any rows, they are shown through a new TankerStatusAdapter. Nothing reloads the list
 * after that first request.
 */
package vmax.com.nizampet.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapters.TankerStatusAdapter;
import app.model.TankerStatus;
import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.nizampet.R;
import vmax.com.nizampet.retrofit_service.ApiInterface;

public class TankerStatusFragment extends Fragment {


    private ApiInterface apiService;
    private ProgressDialog progressDialog;
    private List<TankerStatus> tankerStatusList;
    private RecyclerView tankerRecycler;
    private TankerStatusAdapter tankerAdapter;
    private String imeiNumber;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_tanker_status_layout, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // getArguments() is dereferenced directly, so the fragment must be created with a Bundle;
        // this identifier is the only input to the request.
        imeiNumber=getArguments().getString("imeinumber");
        tankerRecycler = view.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        tankerRecycler.setLayoutManager(layoutManager);
        tankerRecycler.setHasFixedSize(true);
        loadTankerStatus();

        return view;
    }


    /**
     * A null or empty body leaves the RecyclerView without an adapter and shows no message; only a
     * failed call brings up the toast.
     */
    private void loadTankerStatus() {
        showpDialog();
        Call<List<TankerStatus>> call = apiService.getBookingTankerStatusResponse(imeiNumber);
        call.enqueue(new Callback<List<TankerStatus>>() {
            @Override
            public void onResponse(Call<List<TankerStatus>> call, Response<List<TankerStatus>> response) {

                tankerStatusList = response.body();

                if (tankerStatusList != null && tankerStatusList.size()!=0) {
                    tankerAdapter = new TankerStatusAdapter(getActivity(), tankerStatusList);
                    tankerRecycler.setAdapter(tankerAdapter);
                }
                // Dismissed on every reply, so an empty reply also closes the dialog.
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<TankerStatus>> call, Throwable t) {
                // The screen may be gone (left, or the device turned) before the failure comes back.
                if (getActivity() == null) return;
                hidepDialog();
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * The isShowing checks make a repeated show or hide call on the same dialog do nothing.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    protected void hidepDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
