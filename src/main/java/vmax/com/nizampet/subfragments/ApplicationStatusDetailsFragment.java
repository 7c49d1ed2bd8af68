/*
 * Shows one application's status record, whose seven string values arrive in the fragment
 * arguments, or hides the block and shows a toast when no name is given.
 */
package vmax.com.nizampet.subfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import vmax.com.nizampet.R;

public class ApplicationStatusDetailsFragment extends Fragment {

    private LinearLayout detailsLayout;
    private TextView nameText, numberText, wardText, subjectText, dateText, expectedDateText, statusText;

    private String name, mobileNo, wardId, subject, date, cutOffTime, statusDesc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the container attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_application_status_details_layout, container, false);

        nameText = view.findViewById(R.id.tv_name_display);
        numberText = view.findViewById(R.id.tv_number_display);
        wardText = view.findViewById(R.id.tv_ward_display);
        subjectText = view.findViewById(R.id.tv_subject_display);
        dateText = view.findViewById(R.id.tv_date_display);
        expectedDateText = view.findViewById(R.id.text_expected_date);
        statusText = view.findViewById(R.id.tv_cstatus_display);
        detailsLayout = view.findViewById(R.id.layout_display);

        // getArguments() is null if the fragment was created without setArguments, which would
        // throw here; CitizenApplicationStatusFragment sets all seven keys.
        name = getArguments().getString("name");
        mobileNo = getArguments().getString("mNo");
        wardId = getArguments().getString("ward_id");
        subject = getArguments().getString("subject");
        date = getArguments().getString("date");
        cutOffTime = getArguments().getString("ctime");
        statusDesc = getArguments().getString("status_desc");

        // Only name decides whether a record is shown; the other six values are not checked.
        if (name == null) {
            detailsLayout.setVisibility(LinearLayout.GONE);
            Toast.makeText(getActivity(),"No Data Available",Toast.LENGTH_SHORT).show();
        } else {
            detailsLayout.setVisibility(LinearLayout.VISIBLE);
            // Concatenating with an empty string turns a null value into the text null instead of
            // throwing, so a missing date shows as null.
            nameText.setText("" + name);
            numberText.setText("" + mobileNo);
            wardText.setText("" + wardId);
            subjectText.setText("" + subject);
            dateText.setText("" + date);
            expectedDateText.setText("" + cutOffTime);
            statusText.setText("" + statusDesc);
        }
        return view;
    }
}
