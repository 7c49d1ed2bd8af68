/*
 * Lists staff members with name, designation and mobile number, each in a card that plays a
 * top-down animation when bound. Tapping a row's call icon opens a confirmation dialog. YES opens
 * the phone dialer with the number filled in, and NO just closes the dialog. The number travels
 * from the tap to the dialog button through the selectedMobile field, which all rows share.
 */
package adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.EmployeeInfo;

import vmax.com.nizampet.R;

public class StaffDetailsAdapter extends RecyclerView.Adapter<StaffDetailsAdapter.StaffViewHolder> {
    private Context context;
    /**
     * Written on each call-icon tap and read when YES is pressed, so the dialer receives the
     * number of the most recently tapped row.
     */
    private String selectedMobile;

    private List<EmployeeInfo> items;
    public StaffDetailsAdapter(FragmentActivity activity, List<EmployeeInfo> items) {
        this.context=activity;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(StaffViewHolder holder, final int position) {
        holder.nameText.setText(items.get(position).getEmpName());
        holder.designationText.setText(items.get(position).getDesgDesc());
        holder.mobileText.setText(items.get(position).getEmpMobile());
        holder.callIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedMobile = items.get(position).getEmpMobile();
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Do You Want to Call? " + selectedMobile);
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_DIAL only opens the dialer with the number filled in. The
                                // user still places the call, so no call permission is needed.
                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                // A mobile of 12345 gives the URI tel:12345, and a null mobile
                                // gives tel:null.
                                callIntent.setData(Uri.parse("tel:" + selectedMobile));
                                context.startActivity(callIntent);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                            }
                        });
                        builder.show();

                    }
                }
        );
        // setAnimation only attaches the animation, which starts when the card is next drawn. It
        // is attached on every bind, so a rebound card plays it again.
        holder.cardView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.up_to_down));

    }

    @Override
    public StaffViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.adapter_staff_details_layout, parent, false);
        StaffViewHolder viewHolder = new StaffViewHolder(view);
        return viewHolder;
    }


    public class StaffViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, designationText, mobileText;
        private ImageView callIcon;
        private CardView cardView;
        public StaffViewHolder(View v) {
            super(v);
            nameText=v.findViewById(R.id.tv_name_display);
            designationText=v.findViewById(R.id.tv_designation_display);
            mobileText=v.findViewById(R.id.tv_mobile_display);
            callIcon=v.findViewById(R.id.officersCall);
            cardView=v.findViewById(R.id.layout_main);

        }
    }
}
