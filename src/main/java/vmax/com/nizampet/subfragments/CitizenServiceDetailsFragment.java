/*
 * Lists the ULB's departments, each expandable to its citizen services, and opens
 * CitizenServiceListFragment for a tapped service. onCreateView starts one getCitizenDetails
 * request; its reply is kept in deptList and flattened into groupNames and childMap for
 * DeptExpandableAdapter. The click handler indexes deptList by the adapter's group and child
 * positions, so it relies on deptList keeping the order used to build the adapter.
 */
package vmax.com.nizampet.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapters.DeptExpandableAdapter;
import model.DepartmentDetail;
import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.nizampet.R;
import vmax.com.nizampet.retrofit_service.ApiInterface;

public class CitizenServiceDetailsFragment extends Fragment {

    private String ulbId, ulbName;
    private ExpandableListView listView;
    private ApiInterface apiService;
    private TextView staffText;
    private ProgressDialog progressDialog;
    private DeptExpandableAdapter adapter;
    private List<DepartmentDetail> deptList;
    /**
     * Group titles in deptList order; cleared and rebuilt on each reply.
     */
    List<String> groupNames = new ArrayList<>();
    /**
     * Maps a department description to its service descriptions; HashMap.put replaces on an equal
     * key, so two departments with the same description both show the later one's services.
     */
    HashMap<String, List<String>> childMap = new HashMap<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_citizen_service_details_layout, container, false);

        ulbId = getArguments().getString("mulbid");
        ulbName = getArguments().getString("mname");

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        staffText = view.findViewById(R.id.tv_staff);
        staffText.setText("" + getResources().getString(R.string.citi_details));

        apiService = ApiClient.getClient().create(ApiInterface.class);

        listView = view.findViewById(R.id.expandable_listview);

        // The request is asynchronous, so the click listener below is in place before any reply
        // fills the list.
        loadDepartments();


        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                CitizenServiceListFragment citizenListFragment = new CitizenServiceListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mulbid", ulbId);
                bundle.putString("mname", ulbName);
                // The tapped service's csId is passed under the key cat_id and its department id
                // under dep_id; pos carries the child index within the group.
                bundle.putString("cat_id", deptList.get(groupPosition).services.get(childPosition).csId);
                bundle.putString("dep_id", deptList.get(groupPosition).getDeptId());
                bundle.putInt("pos", childPosition);
                citizenListFragment.setArguments(bundle);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.framelayout, citizenListFragment);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
                // Returning false reports the click as not handled by this listener.
                return false;
            }
        });

        return view;
    }

    private void loadDepartments() {
        showpDialog();
        Call<List<DepartmentDetail>> call = apiService.getCitizenDetails(ulbId);
        call.enqueue(new Callback<List<DepartmentDetail>>() {
            @Override
            public void onResponse(Call<List<DepartmentDetail>> call, Response<List<DepartmentDetail>> response) {
                // The screen may be gone (left, or the device turned) before the reply comes back.
                if (getActivity() == null) return;
                // Empties the previous reply's list before the reference is replaced by the new
                // body.
                if (deptList != null) {
                    deptList.clear();
                }
                deptList = response.body();
                // An error status comes without a body.
                if (deptList == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                Log.e("msg", "" + deptList.size());
                // Any exception while flattening, such as a department whose services list is
                // null, is caught and shown as a toast; the dialog is still hidden afterwards.
                try {
                    groupNames.clear();
                    childMap.clear();
                    // Example: two departments with 3 and 2 services give two group titles and
                    // childMap lists of sizes 3 and 2.
                    for (int i = 0; i < deptList.size(); i++) {
                        List<String> children = new ArrayList<>();
                        groupNames.add(deptList.get(i).getDeptDesc());
                        for (int j = 0; j < deptList.get(i).services.size(); j++) {
                            children.add(deptList.get(i).services.get(j).csDesc);
                        }
                        childMap.put(deptList.get(i).getDeptDesc(), children);
                    }
                    // A new adapter is built on each reply over the same groupNames and childMap
                    // objects.
                    adapter = new DeptExpandableAdapter(getActivity(), groupNames, childMap);
                    listView.setAdapter(adapter);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                }
                hidepDialog();

            }

            @Override
            public void onFailure(Call<List<DepartmentDetail>> call, Throwable t) {
                if (getActivity() == null) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
            }
        });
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
}
