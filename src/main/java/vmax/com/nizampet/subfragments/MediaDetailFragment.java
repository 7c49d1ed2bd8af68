/*
 * Loads the parts of one media item and builds the view by hand: for each part, a TextView with
 * its description followed by an ImageView that Picasso fills from the part's URL. The edition
 * date comes straight from the "edition_date" argument and is shown before the request;
 * "content_num" picks which content is requested. Views are appended to media_content in reply
 * order, so a reply of three parts adds six children after whatever the layout already holds
 * there.
 */
package vmax.com.nizampet.subfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.model.NoticeItem;
import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.nizampet.R;
import vmax.com.nizampet.retrofit_service.ApiInterface;

/**
 * One media item's content ("content_num"), under its "edition_date": each part's description
 * and image.
 */
public class MediaDetailFragment extends Fragment {

    private ProgressDialog progressDialog;
    private LinearLayout contentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_detail_layout, container, false);
        ((TextView) view.findViewById(R.id.tv_edition_date)).setText(getArguments().getString("edition_date"));
        contentLayout = view.findViewById(R.id.media_content);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiClient.getClient().create(ApiInterface.class).getMediaConverageData(getArguments().getString("content_num"))
                .enqueue(new Callback<List<NoticeItem>>() {
                    @Override
                    public void onResponse(Call<List<NoticeItem>> call, Response<List<NoticeItem>> response) {
                        // The screen may be gone (left, or the device turned) before the reply comes back.
                        if (getActivity() == null) return;
                        // Unlike the list screens, the dialog is closed first, so the early return
                        // for an empty reply still leaves it closed.
                        progressDialog.dismiss();
                        List<NoticeItem> items = response.body();
                        // A null body and an empty list both end in the same toast, with nothing
                        // added to the layout.
                        if (items == null || items.isEmpty()) {
                            Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        for (NoticeItem item : items) {
                            TextView descriptionText = new TextView(getActivity());
                            // Concatenating with "" gives setText a String whatever the
                            // description's type.
                            descriptionText.setText("" + item.getDescription());
                            contentLayout.addView(descriptionText);
                            ImageView imageView = new ImageView(getActivity());
                            // The ImageView is added before Picasso loads into it, so it sits
                            // right after its description while the image is still loading.
                            contentLayout.addView(imageView);
                            // loading_image shows while the image is fetched, and noimage replaces
                            // it if the load fails.
                            Picasso.with(getActivity()).load(item.getImgUrl())
                                    .error(R.drawable.noimage)
                                    .placeholder(R.drawable.loading_image)
                                    .into(imageView);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<NoticeItem>> call, Throwable t) {
                        if (getActivity() == null) return;
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    }
                });
        return view;
    }
}
