/*
 * Loads the staff departments for the ULB id in its bundle and lists them through
 * DepartmentAdapter. The layout is shared with the representatives screen, so the heading is
 * overwritten with the staff directory title. A row tap builds a StaffDirectoryFragment bundle
 * with the same ULB id and municipality name plus the tapped position. It then swaps that fragment
 * into the activity's frame on the back stack.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapters.DepartmentAdapter;
import app.model.DepartmentInfo;
import listeners.ItemClickListener;
import listeners.RecyclerItemClickListener;
import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.nizampet.R;
import vmax.com.nizampet.retrofit_service.ApiInterface;

/**
 * The staff directory's departments. Tapping one opens StaffDirectoryFragment with its position,
 * so that department is preselected there.
 */
public class DepartmentListFragment extends Fragment {

    private String ulbId, municipalityName;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    /**
     * Kept after loading; it is null until the reply arrives, and also when the reply has no body.
     */
    private List<DepartmentInfo> departments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_public_representatives_layout, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        ulbId = getArguments().getString("mulbid");
        // When opened from the home grid only "mulbid" is set, so this is null there and is passed
        // on as null.
        municipalityName = getArguments().getString("mname");
        ((TextView) rootView.findViewById(R.id.tv_staff)).setText(R.string.staff_directory);
        recyclerView = rootView.findViewById(R.id.recycler_view_department);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The request starts before the touch listener is attached, but its reply is delivered
        // later on the main thread, after onCreateView has returned.
        loadDepartments();
        // Taps are accepted before the list loads, but with no adapter there are no rows, so
        // findChildViewUnder finds nothing and no click fires.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Fragment fragment = new StaffDirectoryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mulbid", ulbId);
                bundle.putString("mname", municipalityName);
                // The raw adapter position in the server's order, for example 0 for the first
                // department shown.
                bundle.putInt("pos", position);
                fragment.setArguments(bundle);
                // commitAllowingStateLoss commits even after the activity has saved its state, but
                // such a transaction is not restored if the activity is recreated.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragment)
                        .addToBackStack(null).commitAllowingStateLoss();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        return rootView;
    }

    private void loadDepartments() {
        progressDialog.show();
        // A fresh client is built for each load, and its callback runs on the main thread.
        ApiClient.getClient().create(ApiInterface.class).getStaffDirectoryList(ulbId).enqueue(new Callback<List<DepartmentInfo>>() {
            @Override
            public void onResponse(Call<List<DepartmentInfo>> call, Response<List<DepartmentInfo>> response) {
                // The screen may be gone (left, or the device turned) before the reply comes back.
                if (getActivity() == null) return;
                departments = response.body();
                // An empty list and a null body both count as no data; the adapter is set only
                // when there is at least one department.
                if (departments != null && departments.size() > 0) {
                    recyclerView.setAdapter(new DepartmentAdapter(getActivity(), departments));
                } else {
                    Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                }
                // Dismissed after either the adapter or the toast, so both branches close the
                // dialog.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<List<DepartmentInfo>> call, Throwable t) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
