/*
 * Shows a ULB's notifications as one vertical list of event cards, reusing the public
 * representatives layout with its heading set to the notifications string. The request for the
 * "mulbid" argument is enqueued as soon as the view is built, under a non-cancelable loading
 * dialog. The callback hands the whole list to NotificationAdapter, or shows a toast when the
 * reply has no items, and then dismisses the dialog. How each event's card looks is left to
 * NotificationAdapter.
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

import adapters.NotificationAdapter;
import app.model.EventInfo;
import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.nizampet.R;
import vmax.com.nizampet.retrofit_service.ApiInterface;

/**
 * The ULB's notifications, as event cards.
 */
public class NotificationFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_public_representatives_layout, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        ((TextView) rootView.findViewById(R.id.tv_staff)).setText(R.string.notifications);
        recyclerView = rootView.findViewById(R.id.recycler_view_department);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        progressDialog.show();
        ApiClient.getClient().create(ApiInterface.class).getNotificationList(getArguments().getString("mulbid"))
                .enqueue(new Callback<List<EventInfo>>() {
                    @Override
                    public void onResponse(Call<List<EventInfo>> call, Response<List<EventInfo>> response) {
                        // The screen may be gone (left, or the device turned) before the reply comes back.
                        if (getActivity() == null) return;
                        List<EventInfo> events = response.body();
                        // A null body and an empty list both give "No Data Available"; any
                        // non-empty list is passed on as it is, with no filtering here.
                        if (events != null && events.size() > 0) {
                            recyclerView.setAdapter(new NotificationAdapter(getActivity(), events));
                        } else {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<List<EventInfo>> call, Throwable t) {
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
