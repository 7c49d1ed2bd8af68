/*
 * Fetches a ULB's application forms in one call and shows them in three vertical lists, one
 * RecyclerView for each list in the response. onCreateView builds the views and a non-cancelable
 * loading dialog, shows the dialog, then enqueues the request with the "mulbid" argument. The
 * callback runs later on the main thread and either fills all three lists or shows a toast; after
 * either outcome it dismisses the dialog. The fragment must have arguments holding "mulbid", or
 * getArguments() yields null and the request is never built.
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

import adapters.FormAdapter;
import adapters.SecondFormAdapter;
import adapters.ThirdFormAdapter;
import model.FormsResponse;
import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.nizampet.R;
import vmax.com.nizampet.retrofit_service.ApiInterface;

/**
 * The ULB's application forms in their three lists; each row's download icon opens the form.
 */
public class FormsFragment extends Fragment {

    private RecyclerView formList, secondFormList, thirdFormList;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forms_layout, container, false);
        // Non-cancelable, so Back cannot hide it while the request is out; only the callbacks
        // dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // All three lists get their layout managers before the request, so the reply only has to
        // attach adapters.
        formList = list(rootView, R.id.rv_forms);
        secondFormList = list(rootView, R.id.rv_second_forms);
        thirdFormList = list(rootView, R.id.rv_third_forms);

        progressDialog.show();
        ApiClient.getClient().create(ApiInterface.class).getApplicationFormList(getArguments().getString("mulbid"))
                .enqueue(new Callback<FormsResponse>() {
                    @Override
                    public void onResponse(Call<FormsResponse> call, Response<FormsResponse> response) {
                        // The screen may be gone (left, or the device turned) before the reply comes back.
                        if (getActivity() == null) return;
                        FormsResponse forms = response.body();
                        // Only the first list is checked; when it is present, the reply counts as
                        // data and each of the three adapters is built from its own list in the
                        // response.
                        if (forms != null && forms.getFormList() != null) {
                            formList.setAdapter(new FormAdapter(getActivity(), forms.getFormList()));
                            secondFormList.setAdapter(new SecondFormAdapter(getActivity(), forms.getSecondFormList()));
                            thirdFormList.setAdapter(new ThirdFormAdapter(getActivity(), forms.getThirdFormList()));
                        } else {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                        // Reached on both branches, after the adapters are set or the toast is
                        // shown, whenever the fragment is still attached.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<FormsResponse> call, Throwable t) {
                        // The dialog is closed before the toast so the screen is usable again
                        // after a network or conversion failure.
                        if (getActivity() == null) return;
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    }
                });
        return rootView;
    }

    /**
     * Finds a RecyclerView in the inflated layout and gives it a vertical, non-reversed
     * LinearLayoutManager; without a layout manager the list would show no rows once its adapter
     * is set.
     */
    private RecyclerView list(View rootView, int id) {
        RecyclerView recyclerView = rootView.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        return recyclerView;
    }
}
