/*
 * Shows the contact card of one public representative, and lets the user switch between
 * representatives and call the one shown. onCreateView reads the ulb id, a mobile number and a
 * list position from the arguments, then starts two requests at once. The representative list
 * fills the spinner, and the details request looks up one person by ulb id and mobile number and
 * fills the card. Choosing a spinner entry replaces mobileNumber with that entry's number and
 * repeats the details request, so the card follows the last number asked for. The call button
 * dials the mobile from the loaded details, asks for the call permission first when needed, and
 * the permission callback finishes the call.
 */
package vmax.com.nizampet.subfragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import network.ApiClient;

import com.squareup.picasso.Picasso;

import app.model.DesignationResponse;
import app.model.DistrictResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.nizampet.R;
import vmax.com.nizampet.retrofit_service.ApiInterface;

public class CouncilWardDetailsFragment extends Fragment {
    private ImageView photoView;
    private TextView nameText,designationText,mobileText,partyText;
    private ImageView callButton;
    private ProgressDialog progressDialog;
    /**
     * Designations from the last details reply that had at least one entry; only entry 0 is shown
     * or dialled. It is null until such a reply arrives.
     */
    private List<DesignationResponse.DesignationItem> detailsList;
    private  List<DistrictResponse.DistrictItem> representatives;
    private int position;
    private TextView heading1Text,heading2Text;
    /**
     * nameList and mobileList are filled in the same loop, so index k in each belongs to the same
     * representative and matches spinner position k.
     */
    private List<String> nameList= new ArrayList<>();
    private List<String> mobileList=new ArrayList<>();
    private Spinner spinner;
    private ApiInterface apiService;
    private String ulbId;
    /**
     * Number picked for the pending call, kept so onRequestPermissionsResult can dial the same
     * number after the permission prompt closes.
     */
    private String selectedMobile;
    /**
     * Number sent with the details request; it starts as the argument and is replaced on each
     * spinner selection.
     */
    private String mobileNumber;
    /**
     * Matched in onRequestPermissionsResult to tell this permission request apart from any other.
     */
    private final int CALL_PERMISSION_REQUEST_CODE = 101;

    public CouncilWardDetailsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.fragment_council_ward_details_layout, container, false);

       // Both requests started below share this one dialog, so whichever reply comes first hides
       // it while the other may still be loading. It is cancelable, so back closes it without
       // stopping the requests.
       progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);
        apiService = ApiClient.getClient().create(ApiInterface.class);


        nameText= rootView.findViewById(R.id.councilName);
        designationText= rootView.findViewById(R.id.councilDesignation);
        mobileText=rootView.findViewById(R.id.councilMobile);
        partyText=rootView.findViewById(R.id.councilParty);
        photoView=rootView.findViewById(R.id.councilImageView);
        callButton=rootView.findViewById(R.id.callButton);
        // The arguments must be present with these keys; PublicRepresentativesFragment sets all
        // three when it opens this screen.
        ulbId=getArguments().getString("mulbid");
        mobileNumber=getArguments().getString("mob_number");
        // Index of the row the user tapped in the list screen, reused as the spinner's first
        // selection; the two line up because both lists come from the same list call for this ulb
        // id.
        position=getArguments().getInt("position");
        heading1Text=rootView.findViewById(R.id.textView1);
        heading1Text.setText(""+getResources().getString(R.string.Public_Contact));

        heading2Text=rootView.findViewById(R.id.textView2);
        heading2Text.setText(""+getResources().getString(R.string.Select_Public));

        spinner=rootView.findViewById(R.id.councilSpinner);

        // The two requests run in parallel, so the card for the passed number can appear before
        // the spinner is filled.
        loadRepresentativeSpinner();
        loadDetails();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Spinner position p maps to mobileList entry p. Once the adapter is set, the
                // spinner also reports its first selection here, so the details are fetched again
                // for the entry at the passed position.
                mobileNumber=mobileList.get(position);
                loadDetails();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from the loaded details, not the spinner, so there is none to
                // call until they have come. It is kept in a field so the permission callback can
                // dial it later.
                if (detailsList == null) return;
                selectedMobile=detailsList.get(0).getMobile().toString();
                AlertDialog.Builder alertDilog = new AlertDialog.Builder(getActivity());
                alertDilog.setMessage("Do You Want to Call? "+selectedMobile);
                alertDilog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                //request permission for call

                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    //permission granted, proceed to performing call task

                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // ACTION_CALL places the call at once without the dialer asking first, which
                    // is why CALL_PHONE must be granted before this intent starts.
                    callIntent.setData(Uri.parse("tel:"+selectedMobile));
                    getContext().startActivity(callIntent);
                } else {
                    //request permission here
                    shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
                    // The number is already in selectedMobile, so a grant answered in
                    // onRequestPermissionsResult can place the call without showing this dialog
                    // again.
                    requestPermissions(
                            new String[] {Manifest.permission.CALL_PHONE} ,
                            CALL_PERMISSION_REQUEST_CODE
                    );
                }
                dialog.dismiss();
            }
        });
        alertDilog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDilog.show();
           }
        });
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers to CALL_PERMISSION_REQUEST_CODE are handled here; other codes go on to the
        // base Fragment.
        switch (requestCode) {
            case  CALL_PERMISSION_REQUEST_CODE:

                // grantResults is empty when the prompt is interrupted, so the length is checked
                // before reading index 0, and such a case counts as a denial.
                if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {

                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:"+selectedMobile));
                    getContext().startActivity(callIntent);

                } else {
                    // On denial the user is offered the app's settings page, where the permission
                    // can be turned on by hand.
                    showPermissionDialog();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }
    // to public represenative details
    private void loadDetails() {
        showpDialog();
        // The reply fills detailsList and the card for the one representative with this ulb id and
        // mobile number.
        apiService.getPublicRepresentativeDetails(ulbId,mobileNumber).enqueue(new Callback<DesignationResponse>() {

            @Override
            public void onResponse(Call<DesignationResponse> call, Response<DesignationResponse> response) {
                // The screen may be gone (left, or the device turned) before the reply comes back.
                if (getActivity() == null) return;

                DesignationResponse resp = response.body();
                // An error status comes without a body; with no designation there is nobody to show.
                if (resp == null || resp.getDesignations() == null || resp.getDesignations().isEmpty()) {
                    // Empty or error replies go through onFailure, so the dialog is hidden and the
                    // same toast shows. detailsList keeps its previous value, so the call button
                    // still dials the last person who loaded.
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                detailsList = resp.getDesignations();

                // Concatenating with "" makes a null field show as the text "null" instead of
                // failing in setText.
                nameText.setText(""+detailsList.get(0).getName());
                designationText.setText(""+detailsList.get(0).getDesignation());
                mobileText.setText(""+detailsList.get(0).getMobile());

                // Picasso fetches the image in the background and sets it on photoView when it
                // arrives.
                Picasso.with(getActivity()).load(detailsList.get(0).getImgUrl()).
                        into(photoView);

                hidepDialog();
            }

            @Override
            public void onFailure(Call<DesignationResponse> call, Throwable t) {
                if (getActivity() == null) return;
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });

    }
    //public represenative to spinner
    private void loadRepresentativeSpinner() {

        showpDialog();
        // Same list call as the list screen; the order of its entries decides the spinner
        // positions.
        apiService.getPublicRepresentativeList(ulbId)
                .enqueue(new Callback<DistrictResponse>() {
                    @Override
                    public void onResponse(Call<DistrictResponse> call, Response<DistrictResponse> response) {
                        if (getActivity() == null) return;

                        DistrictResponse resp = response.body();
                        // An error status comes without a body.
                        if (resp == null) {
                            onFailure(call, new Throwable(response.message()));
                            return;
                        }
                        representatives = resp.getDistic();
                        // Both lists are cleared before refilling, so a repeated reply adds no
                        // duplicates and the index match with spinner positions holds.
                        nameList.clear();
                        mobileList.clear();
                        for (int k=0;k<representatives.size();k++) {
                            nameList.add(representatives.get(k).getDesignation());
                            mobileList.add(representatives.get(k).getMobile());
                        }
                        ArrayAdapter spinnerAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, nameList);
                        spinner.setAdapter(spinnerAdapter);
                        // Selects the representative tapped in the list screen. Setting the
                        // adapter makes the spinner report a selection, which reloads the details
                        // for that entry's number.
                        spinner.setSelection(position);
                        hidepDialog();
                    }

                    @Override
                    public void onFailure(Call<DistrictResponse> call, Throwable t) {
                        if (getActivity() == null) return;
                        hidepDialog();
                        Log.d("", "the cause of crash " + t.getMessage());
                        Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    // to hide dialog
    protected void hidepDialog()
    {
        // The isShowing checks in both helpers let each be called twice, as the two parallel
        // requests do.
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }
    // to open dialog box
    protected void showpDialog()
    {
        if (!progressDialog.isShowing()) progressDialog.show();
    }
    private void showPermissionDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setCancelable(false);
        alert.setTitle("App requires Storage permissions to work perfectly..!");
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Opens this app's own page in system settings, where the call permission can be
                // switched on. NEW_TASK starts that page as a separate task.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        alert.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing only leaves the call undone; nothing else changes.
                dialog.dismiss();
            }
        });
        alert.show();
    }
}
