/*
 * Lists service staff per ward. Each card is filled with employee name, designation, mobile, ward,
 * street, service name and division from a ServiceDetail, and slides in from the left on every
 * bind. The holder looks up the row views once, and they are reused as rows are recycled.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.ServiceDetailsResponse;

import vmax.com.nizampet.R;

public class WardDetailsAdapter extends RecyclerView.Adapter<WardDetailsAdapter.WardDetailsViewHolder> {
    private Context context;
    private int selectedPosition = -1;
    private List<ServiceDetailsResponse.ServiceDetail> items;
    /**
     * The list is kept by reference, so later changes to it show only after the caller notifies
     * the adapter.
     */
    public WardDetailsAdapter(FragmentActivity activity, List<ServiceDetailsResponse.ServiceDetail> details) {
        this.context=activity;
        this.items=details;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(WardDetailsViewHolder holder, final int position) {
// Every field passes through "" concatenation, which gives text for any value type and shows a
// null field as "null".
holder.nameText.setText(""+items.get(position).getEmpName());
holder.designationText.setText(""+items.get(position).getDesignation());
holder.mobileText.setText(""+items.get(position).getMobile());
holder.wardText.setText(""+items.get(position).getWard());
holder.streetText.setText(""+items.get(position).getStreet());
        holder.serviceText.setText(""+items.get(position).getServiceName());
        holder.divisionText.setText(""+items.get(position).getDevision());
        // A new animation is loaded and started on each bind, so cards slide again whenever they
        // are rebound, such as when scrolling back.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
       holder.cardView.startAnimation(animation);

    }

    @Override
    public WardDetailsViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.adapter_warddetails_layout, parent, false);
        WardDetailsViewHolder viewHolder = new WardDetailsViewHolder(view);
        return viewHolder;
    }


    /**
     * Holds the row's views, found by ID in adapter_warddetails_layout once per inflated row
     * rather than on each bind.
     */
    public class WardDetailsViewHolder extends RecyclerView.ViewHolder {
       TextView nameText;
        TextView designationText;
        TextView mobileText;
        TextView wardText;
        TextView streetText;
        TextView serviceText;
        TextView divisionText;
        CardView cardView;
        ImageView roundImage;
        public WardDetailsViewHolder(View v) {
            super(v);
            roundImage=v.findViewById(R.id.img_round);
            nameText=v.findViewById(R.id.tv_name);
            designationText=v.findViewById(R.id.tv_desg);
            mobileText=v.findViewById(R.id.tv_mobNo);
            wardText=v.findViewById(R.id.tv_ward);
            streetText=v.findViewById(R.id.tv_street);
            serviceText=v.findViewById(R.id.tv_service);
            divisionText=v.findViewById(R.id.tv_devision);
            cardView=v.findViewById(R.id.cardview_layout);


        }
    }
}
