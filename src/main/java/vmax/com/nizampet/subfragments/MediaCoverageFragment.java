/*
 * Shows a ULB's media coverage as one vertical list, reusing the public representatives layout
 * with its heading replaced. onCreateView sets up the heading, the list and a non-cancelable
 * loading dialog, shows the dialog and enqueues the request for the "mulbid" argument. The
 * callback attaches a MediaCoverageAdapter when the reply has items and otherwise shows a toast;
 * in both cases it dismisses the dialog, as long as the fragment is still attached.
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

import adapters.MediaCoverageAdapter;
import app.model.MediaResponse;
import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.nizampet.R;
import vmax.com.nizampet.retrofit_service.ApiInterface;

/**
 * The ULB's media coverage; each row's View button opens that item's content.
 */
public class MediaCoverageFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared layout's tv_staff heading and recycler_view_department list are reused; the
        // heading text is overwritten a few lines down with the media coverage string.
        View rootView = inflater.inflate(R.layout.fragment_public_representatives_layout, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        ((TextView) rootView.findViewById(R.id.tv_staff)).setText(R.string.media_coverage);
        recyclerView = rootView.findViewById(R.id.recycler_view_department);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        progressDialog.show();
        ApiClient.getClient().create(ApiInterface.class).getMediaConverageList(getArguments().getString("mulbid"))
                .enqueue(new Callback<MediaResponse>() {
                    @Override
                    public void onResponse(Call<MediaResponse> call, Response<MediaResponse> response) {
                        // The screen may be gone (left, or the device turned) before the reply comes back.
                        if (getActivity() == null) return;
                        MediaResponse result = response.body();
                        // An empty list is treated like a missing one: a body whose medialist is
                        // [] gives the "No Data Available" toast rather than an empty adapter.
                        if (result != null && result.getMedialist() != null && result.getMedialist().size() > 0) {
                            recyclerView.setAdapter(new MediaCoverageAdapter(getActivity(), result.getMedialist()));
                        } else {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<MediaResponse> call, Throwable t) {
                        // Skipped when the fragment is detached, since getActivity() would give no
                        // context for the toast.
                        if (getActivity() == null) return;
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    }
                });
        return rootView;
    }
}
