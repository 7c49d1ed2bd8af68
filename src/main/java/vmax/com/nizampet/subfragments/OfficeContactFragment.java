/*
 * Shows the municipal office's contact: its address, a photo, and a link to directions.
 * onCreateView reads the ulb id from the arguments and requests the office contact list. Only the
 * first entry is used: it fills the address text and the image, and its link is stored in
 * directionLink. The directions button opens that link in whatever app handles it, or shows a
 * toast when no link has loaded.
 */
package vmax.com.nizampet.subfragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.List;

import network.ApiClient;

import com.squareup.picasso.Picasso;

import app.model.PlaceInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.nizampet.R;
import vmax.com.nizampet.retrofit_service.ApiInterface;

public class OfficeContactFragment extends Fragment {
    private ImageView imageView;
    private String ulbId;
    private List<PlaceInfo> contacts;
    private TextView commText;
    private ApiInterface apiService;
    private TextView directionButton;
    private String directionLink;
    private ProgressDialog progressDialog;
    private String municipalityName;


    public OfficeContactFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView= inflater.inflate(R.layout.fragment_office_contact, container, false);

        // The dialog cannot be cancelled or closed by touching outside it, so the screen stays
        // blocked until the reply or a failure hides it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        ulbId = getArguments().getString("mulbid");
        municipalityName=getArguments().getString("mname");
        directionButton = rootView.findViewById(R.id.btn_direction);
        commText = rootView.findViewById(R.id.tv_comm);
        imageView = rootView.findViewById(R.id.imagedisplay);

        apiService = ApiClient.getClient().create(ApiInterface.class);

        loadContacts();
        directionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Catches a failure to start the view, such as when no installed app can open the
                // link, and shows the same toast as a missing link.
                try {
                    // directionLink is null until a reply with at least one entry arrives, so a
                    // tap before then shows the toast.
                    if (directionLink != null && !directionLink.isEmpty()) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(directionLink));
                        startActivity(i);
                    } else {
                        Toast.makeText(getContext(), "Direction Not Available", Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception e){
                    Toast.makeText(getContext(), "Direction Not Available", Toast.LENGTH_LONG).show();
                }
            }
        });

        return rootView;
    }
    // load details
    private void loadContacts()
    {
        showpDialog();
        apiService.getOfficeContact(ulbId)
                .enqueue(new Callback<List<PlaceInfo>>() {
                    @Override
                    public void onResponse(Call<List<PlaceInfo>> call, Response<List<PlaceInfo>> response) {
                        // The screen may be gone (left, or the device turned) before the reply comes back.
                        if (getActivity() == null) return;
                        contacts = response.body();

                        if (contacts != null) {
                            // An empty list leaves the text, the image and the link as they were.
                            if (contacts.size() != 0) {
                                commText.setText("" + contacts.get(0).getAddress());
                                directionLink = contacts.get(0).getLink();
                                // An empty photo field shows the bundled no-image picture without
                                // making a request. Otherwise a loading picture shows while the
                                // image loads, and a failed load falls back to the no-image
                                // picture.
                                if (contacts.get(0).getPhoto().equals("")) {
                                    imageView.setImageResource(R.drawable.noimage);
                                }
                                else{
                                    Picasso.with(getActivity())
                                            .load(contacts.get(0).getPhoto())
                                            .error(R.drawable.noimage)
                                            .placeholder(R.drawable.loading_image)
                                            .into(imageView);
                                }

                            }
                        }

                        hidepDialog();
                    }

                    @Override
                    public void onFailure(Call<List<PlaceInfo>> call, Throwable t1) {
                        // On failure only the dialog is hidden; the screen keeps its layout
                        // defaults.
                        hidepDialog();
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
