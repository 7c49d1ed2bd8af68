/*
 * Shows the staff of one department of a local body, chosen from a department spinner.
 * onCreateView reads the local body id and a starting position from the arguments, then loads the
 * department list. When that list arrives, the spinner is filled and moved to the starting
 * position, and every selection loads that department's employees into the RecyclerView. deptIds
 * and deptDescs are parallel, so a spinner position picks both the shown name and the id sent to
 * the server. A single progress dialog is shown for each request and dismissed by each reply.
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

import adapters.StaffDetailsAdapter;
import app.model.DepartmentInfo;
import app.model.EmployeeInfo;
import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.nizampet.R;
import vmax.com.nizampet.retrofit_service.ApiInterface;

public class StaffDirectoryFragment extends Fragment {


    private ApiInterface apiService;
    private ProgressDialog progressDialog;
    private List<DepartmentInfo> deptList;
    private ArrayList<String> deptIds= new ArrayList<>();
    private ArrayList<String> deptDescs= new ArrayList<>();
    private Spinner deptSpinner;
    private String ulbId;
    private String deptId;
    private String  municipalityName;
    private StaffDetailsAdapter staffAdapter;
    private RecyclerView staffRecycler;
    private List<EmployeeInfo> staffList;
    /**
     * Index of the department to preselect, taken from the "pos" argument.
     */
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_details_layout, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // getArguments() is dereferenced directly, so the fragment must be created with a Bundle
        // holding "mulbid" and "pos".
        ulbId=getArguments().getString("mulbid");
        municipalityName=getArguments().getString("mname");
        position = getArguments().getInt("pos");
        staffRecycler = view.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        staffRecycler.setLayoutManager(layoutManager);
        staffRecycler.setHasFixedSize(true);

        deptSpinner = view.findViewById(R.id.sp_dept);
        loadDeptList();


        deptSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Inside this listener, position is the parameter for the chosen row; it hides the
                // position field of the same name.
                deptId = deptIds.get(position);
                loadStaffDetails(deptId,ulbId);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        return view;
    }

    /**
     * Fetches employees for a department and local body. A null or empty body changes nothing on
     * screen except that the dialog is dismissed, and no message is shown.
     */
    private void loadStaffDetails(String deptId,String ulbId) {
        showpDialog();
        Call<List<EmployeeInfo>> call = apiService.getStaffDirectoryDetails(deptId,ulbId);
        call.enqueue(new Callback<List<EmployeeInfo>>() {
            @Override
            public void onResponse(Call<List<EmployeeInfo>> call, Response<List<EmployeeInfo>> response) {
                // The screen may be gone (left, or the device turned) before the reply comes back.
                if (getActivity() == null) return;

                staffList = response.body();

                if (staffList != null && staffList.size()!=0) {
                    // A first entry named "No data" is the server's empty answer: its designation
                    // text is shown as the message and the list is hidden.
                    if(staffList.get(0).getEmpName().equals("No data")){
                        Toast.makeText(getActivity(),""+staffList.get(0).getDesgDesc(),Toast.LENGTH_SHORT).show();
                        staffRecycler.setVisibility(View.GONE);
                    }else {
                        // Visibility is restored here because an earlier "No data" reply may have
                        // hidden the list.
                        staffRecycler.setVisibility(View.VISIBLE);
                        staffAdapter = new StaffDetailsAdapter(getActivity(), staffList);
                        staffRecycler.setAdapter(staffAdapter);
                    }

                }
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<EmployeeInfo>> call, Throwable t) {
                if (getActivity() == null) return;
                hidepDialog();
                // Log error here since request failed
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadDeptList() {
        showpDialog();
        Call<List<DepartmentInfo>> call = apiService.getStaffDirectoryList(ulbId);
        call.enqueue(new Callback<List<DepartmentInfo>>() {
            @Override
            public void onResponse(Call<List<DepartmentInfo>> call, Response<List<DepartmentInfo>> response) {
                if (getActivity() == null) return;

                deptList = response.body();
                // An error status comes without a body.
                if (deptList == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                for (int i = 0; i < deptList.size(); i++) {
                    deptIds.add(deptList.get(i).getDeptId());
                    deptDescs.add(deptList.get(i).getDeptDesc());
                }

                ArrayAdapter arrayAdapter =new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item,deptDescs);
                deptSpinner.setAdapter(arrayAdapter);

                // Moving the selection makes the spinner report that department, which loads its
                // staff; for example, a "pos" of 2 loads staff for deptIds.get(2).
                deptSpinner.setSelection(position);

                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<DepartmentInfo>> call, Throwable t) {
                if (getActivity() == null) return;
                hidepDialog();
                // Log error here since request failed
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The isShowing check makes a second show call on the already visible dialog do nothing.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    /**
     * Called by both callbacks, so a reply of any kind closes the dialog opened by the matching
     * load.
     */
    protected void hidepDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
