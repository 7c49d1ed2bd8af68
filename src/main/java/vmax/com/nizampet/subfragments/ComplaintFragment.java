/*
 * Lets the user narrow service staff by complaint type, ward and street, then lists the matching
 * staff. The screen runs a chain of network requests. The complaint list loads when the view is
 * created, and each spinner's selection triggers the next load: a complaint fetches wards, a ward
 * fetches streets, and a street fetches the service details shown in the RecyclerView. Each
 * spinner keeps two parallel lists, ids and descriptions, filled in the same order so that one
 * spinner position indexes both. One shared progress dialog is shown at the start of every request
 * and dismissed by every reply.
 */
package vmax.com.nizampet.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapters.WardDetailsAdapter;
import app.model.CategoryInfo;
import app.model.ServiceDetailsResponse;
import app.model.StreetInfo;
import app.model.WardInfo;
import network.ApiClient;
import utils.SnackBarHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.nizampet.R;
import vmax.com.nizampet.retrofit_service.ApiInterface;

public class ComplaintFragment extends Fragment {


    /**
     * Retrofit service built once in onCreateView and used by all four load methods.
     */
    private ApiInterface apiService;
    private List<CategoryInfo> complaintList;
    /**
     * Parallel to complaintDescs: index i in both comes from the same CategoryInfo, so the
     * selected spinner position also picks the matching id.
     */
    private List<String> complaintIds = new ArrayList<>();
    private List<String> complaintDescs = new ArrayList<>();
    private Spinner compSpinner;
    /**
     * Current selections, written by the spinner listeners and read together when service details
     * are requested; ulbId and ulbName come from the fragment arguments.
     */
    private String compId,streetId,wardId,ulbId,ulbName;

    private List<WardInfo> wardList;
    private List<StreetInfo> streetList;
    /**
     * The ward and street lists follow the same parallel-list rule; each successful load empties
     * and refills its pair.
     */
    private List<String> wardDescs = new ArrayList<>();
    private List<String> wardIds = new ArrayList<>();
    private List<String> streetDescs = new ArrayList<>();
    private List<String> streetIds = new ArrayList<>();
    private Spinner wardSpinner,streetSpinner;

    /**
     * Replaced by each service-details reply and handed to a new WardDetailsAdapter.
     */
    private List<ServiceDetailsResponse.ServiceDetail> serviceList;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private WardDetailsAdapter serviceAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_person_layout, container, false);
        // getArguments() is dereferenced directly, so the fragment must be created with a Bundle
        // holding the local body id under "mulbid".
        ulbId=getArguments().getString("mulbid");
        ulbName=getArguments().getString("muyname");

        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Row changes do not alter the RecyclerView's own size, so it can skip re-measuring itself
        // when the adapter changes.
        recyclerView.setHasFixedSize(true);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        apiService =
                ApiClient.getClient().create(ApiInterface.class);

        compSpinner = view.findViewById(R.id.sp_comp);
        streetSpinner = view.findViewById(R.id.sp_street);
        wardSpinner = view.findViewById(R.id.sp_ward);

        // Starts the chain; the reply is delivered after onCreateView returns, so the listeners
        // set below are already in place when compSpinner gets its adapter.
        loadComplaintList();


        compSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Setting an adapter makes the Spinner report its first item, so this also runs
                // after each complaint list load; for example, position 0 picks
                // complaintIds.get(0). The ward request uses only ulbId, and compId is kept for
                // the service-details request.
                compId = complaintIds.get(pos);
                loadWardList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        wardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                wardId = wardIds.get(pos);
                // An id of "0" marks the placeholder row, and wardId must parse as an integer for
                // Integer.valueOf. For the placeholder, the old streets and service list are
                // cleared from view, and streets are still requested for ward "0".
                if(Integer.valueOf(wardId) == 0){
                    SnackBarHelper.showSnackBar(wardSpinner,"Select Ward");
                    streetIds.clear();
                    streetDescs.clear();
                    streetSpinner.setAdapter(null);
                    recyclerView.setVisibility(View.GONE);
                    loadStreetList(wardId);
                }else {
                    loadStreetList(wardId);
                    recyclerView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        streetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                streetId = streetIds.get(pos);
                // For example, with streetIds ["0","12"], position 0 hides the list and position 1
                // requests details for street "12" together with the current ulbId, wardId and
                // compId.
                if(Integer.valueOf(streetId) == 0){
                    SnackBarHelper.showSnackBar(wardSpinner,"Select Street");
                    recyclerView.setVisibility(View.GONE);
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    loadServiceDetails(ulbId,wardId,compId,streetId);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Fetches complaint categories for ulbId and fills compSpinner, whose selection listener then
     * starts the ward load.
     */
    private void loadComplaintList() {
        showpDialog();
        Call<List<CategoryInfo>> call = apiService.getServiceComplaintList(ulbId);
        call.enqueue(new Callback<List<CategoryInfo>>() {
            @Override
            public void onResponse(Call<List<CategoryInfo>> call, Response<List<CategoryInfo>> response) {
                // The screen may be gone (left, or the device turned) before the reply comes back.
                if (getActivity() == null) return;

                complaintList = response.body();
                // An error status comes without a body.
                if (complaintList == null) {
                    // Routing through onFailure dismisses the dialog and shows the same toast as a
                    // network failure does.
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                // Clearing first keeps ids and descriptions aligned when the list is loaded again.
                complaintIds.clear();
                complaintDescs.clear();
                for (int i = 0; i < complaintList.size(); i++) {
                    complaintIds.add(complaintList.get(i).getCsId());
                    complaintDescs.add(complaintList.get(i).getCsDesc());
                }

                // The adapter is built over complaintDescs itself, so the spinner shows what that
                // list holds.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, complaintDescs);
                compSpinner.setAdapter(arrayAdapter);
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<CategoryInfo>> call, Throwable t) {
                if (getActivity() == null) return;
                hidepDialog();
                // Log error here since request failed
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches wards for ulbId; the ward the spinner then reports leads on to loadStreetList.
     */
    private void loadWardList() {
        showpDialog();
        Call<List<WardInfo>> call = apiService.getComplaintCategoryWardList(ulbId);
        call.enqueue(new Callback<List<WardInfo>>() {
            @Override
            public void onResponse(Call<List<WardInfo>> call, Response<List<WardInfo>> response) {
                if (getActivity() == null) return;

                wardList = response.body();
                // An error status comes without a body.
                if (wardList == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                wardDescs.clear();
                wardIds.clear();
                for (int i = 0; i < wardList.size(); i++) {
                    Log.e("msg", "" + wardList.get(i).getWardDesc());
                    wardIds.add(wardList.get(i).getWardId());
                    wardDescs.add(wardList.get(i).getWardDesc());
                }

                ArrayAdapter arrayAdapter =new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item,wardDescs);
                wardSpinner.setAdapter(arrayAdapter);
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<WardInfo>> call, Throwable t) {
                if (getActivity() == null) return;
                hidepDialog();
                // Log error here since request failed
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches streets for the given ward; the parameter hides the wardId field of the same name,
     * and the ward listener passes the field's value.
     */
    private void loadStreetList(String wardId) {
        showpDialog();
        Call<List<StreetInfo>> call = apiService.getComplaintCategoryStreetList(ulbId,wardId);
        call.enqueue(new Callback<List<StreetInfo>>() {
            @Override
            public void onResponse(Call<List<StreetInfo>> call, Response<List<StreetInfo>> response) {
                if (getActivity() == null) return;

                streetList = response.body();
                // An error status comes without a body.
                if (streetList == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                streetIds.clear();
                streetDescs.clear();
                for (int i = 0; i < streetList.size(); i++) {
                    streetIds.add(streetList.get(i).getStreetId());
                    streetDescs.add(streetList.get(i).getStreetDesc());
                }

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, streetDescs);
                streetSpinner.setAdapter(arrayAdapter);
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<StreetInfo>> call, Throwable t) {
                if (getActivity() == null) return;
                hidepDialog();
                // Log error here since request failed
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Requests staff for one local body, ward, complaint and street combination; each reply either
     * replaces the adapter or hides the list.
     */
    private void loadServiceDetails(String ulbId,String wardId,String compId,String streetId) {
        showpDialog();
        Call<ServiceDetailsResponse> call = apiService.getComplaintServiceDetails(ulbId,wardId,compId,streetId);
        call.enqueue(new Callback<ServiceDetailsResponse>() {
            @Override
            public void onResponse(Call<ServiceDetailsResponse> call, Response<ServiceDetailsResponse> response) {
                if (getActivity() == null) return;

                ServiceDetailsResponse serviceDetailsResponse = response.body();
                // An error status comes without a body.
                if (serviceDetailsResponse == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                serviceList = serviceDetailsResponse.getServices();

                Log.e("msg","size: "+(serviceList != null ? serviceList.size() : 0));

                // Only the first entry is checked; if any of its seven fields is null the whole
                // list is treated as no data, and so is a missing or empty list.
                if(serviceList != null && serviceList.size() > 0
                        && serviceList.get(0).getEmpName() != null && serviceList.get(0).getDesignation() != null && serviceList.get(0).getMobile() != null
                        && serviceList.get(0).getWard() != null && serviceList.get(0).getStreet() != null && serviceList.get(0).getServiceName() != null && serviceList.get(0).getDevision() != null) {
                    // A fresh adapter per reply means earlier results are dropped, not merged.
                    serviceAdapter = new WardDetailsAdapter(getActivity(), serviceList);
                    recyclerView.setAdapter(serviceAdapter);
                    serviceAdapter.notifyDataSetChanged();
                    recyclerView.scheduleLayoutAnimation();
                } else {
                    // The list stays hidden until a later street selection makes it visible again.
                    recyclerView.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "No Data Available ", Toast.LENGTH_SHORT).show();
                }
                hidepDialog();
            }

            @Override
            public void onFailure(Call<ServiceDetailsResponse> call, Throwable t) {
                if (getActivity() == null) return;
                hidepDialog();
                // Log error here since request failed
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }





    /**
     * One dialog serves all requests, so whichever reply comes back first dismisses it even while
     * another request is still running; the isShowing checks make repeated show or hide calls do
     * nothing.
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
