/*
 * Lists a municipality's public representatives and opens the details screen for the one tapped.
 * onCreateView reads the ulb id from the arguments, sets up a vertical list and requests the
 * representative list. A non-empty reply becomes the adapter's data, and an empty or missing one
 * shows a toast. Tapping a row passes its position, the ulb id and that row's mobile number to
 * CouncilWardDetailsFragment. That screen replaces this one in the same container, and back
 * returns here.
 */
package vmax.com.nizampet.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapters.PublicRepresentAdapter;

import network.ApiClient;

import listeners.ItemClickListener;
import listeners.RecyclerItemClickListener;

import app.model.DistrictResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.nizampet.R;
import vmax.com.nizampet.retrofit_service.ApiInterface;

public class PublicRepresentativesFragment extends Fragment {

    private String municipalityName;
    private TextView staffText;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    /**
     * Kept after the reply so a tap can look up the row's mobile number. Rows exist only once this
     * list is set, so any tapped position indexes into it.
     */
    private List<DistrictResponse.DistrictItem> representatives;
    private ApiInterface apiService;
    private PublicRepresentAdapter adapter;
    private String ulbId;

    public PublicRepresentativesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_public_representatives_layout, container, false);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // The dialog cannot be cancelled or closed by touching outside it, so the list stays
        // blocked until the reply or a failure hides it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        apiService = ApiClient.getClient().create(ApiInterface.class);

        municipalityName = getArguments().getString("mname");
        ulbId = getArguments().getString("mulbid");

        Log.e("msg vvv ulbid",""+ulbId);

        staffText = rootView.findViewById(R.id.tv_staff);

        recyclerView = rootView.findViewById(R.id.recycler_view_department);

        RecyclerView.LayoutManager mLayoutManager = new
                LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // Tells the RecyclerView that changes to its items never change its own size, so it can
        // skip measuring itself again when data changes.
        recyclerView.setHasFixedSize(true);

        // load details from api
        loadRepresentatives();

        // One listener on the whole list catches the touches and reports the adapter position of
        // the row under them, so row views need no click handlers of their own.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(),
                        recyclerView, new ItemClickListener() {
                    @Override public void onClick(View view, final int position) {
                        Fragment selectedFragment = new CouncilWardDetailsFragment();
                        Bundle bundle = new Bundle();
                        // The row index here becomes the details screen's spinner index; they
                        // match because that screen fills its spinner from the same list call for
                        // the same ulb id.
                        bundle.putInt("position", position);
                        // These keys ("position", "mulbid", "mob_number") must match the ones
                        // CouncilWardDetailsFragment reads from its arguments.
                        bundle.putString("mulbid",ulbId);
                        bundle.putString("mob_number",representatives.get(position).getMobile());
                        selectedFragment.setArguments(bundle);

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Replaces whatever fragment is in framelayout. Adding the step to the
                        // back stack lets back bring this list back.
                        fragmentTransaction.replace(R.id.framelayout, selectedFragment);
                        fragmentTransaction.addToBackStack(null);
                        // Commits even after the activity has saved its state, at the cost that
                        // the change can be lost if the activity is later restored from that
                        // state.
                        fragmentTransaction.commitAllowingStateLoss();

                    }
                    @Override public void onLongClick(View view, int position) {

                    }
                })
        );

        return rootView;
    }

    // load details from API
    private void loadRepresentatives() {
        showpDialog();
        apiService.getPublicRepresentativeList(ulbId)
                .enqueue(new Callback<DistrictResponse>() {
                    @Override
                    public void onResponse(Call<DistrictResponse> call, Response<DistrictResponse> response) {
                        // The screen may be gone (left, or the device turned) before the reply comes back.
                        if (getActivity() == null) return;
                        DistrictResponse result = response.body();
                        if (result != null) {
                            representatives = result.getDistic();
                            // An empty list shows the same toast as a missing body and sets no
                            // adapter.
                            if (representatives.size() > 0) {
                                adapter = new PublicRepresentAdapter(getActivity(), representatives);
                                recyclerView.setAdapter(adapter);
                            } else {
                                Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after either branch, so the blocking dialog closes whether data
                        // came or not.
                        hidepDialog();
                    }

                    @Override
                    public void onFailure(Call<DistrictResponse> call, Throwable t) {
                        if (getActivity() == null) return;
                        // The activity check above keeps the toast from running once the screen is
                        // gone.
                        hidepDialog();
                        Log.d("", "the cause of crash " + t.getMessage());
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    // to hide dialog
    protected void hidepDialog()
    {
        // The isShowing check lets this run when the dialog is already hidden.
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }
    // to open dialog box
    protected void showpDialog()
    {
        if (!progressDialog.isShowing()) progressDialog.show();
    }
}
