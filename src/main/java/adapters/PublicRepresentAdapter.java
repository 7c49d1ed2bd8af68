/*
 * Lists one row per district item, showing only its designation. It uses the same row layout as
 * DepartmentAdapter but plays no animation.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.DistrictResponse;

import vmax.com.nizampet.R;

public class PublicRepresentAdapter extends RecyclerView.Adapter<PublicRepresentAdapter.PublicRepresentViewHolder> {
    private Context context;

    private List<DistrictResponse.DistrictItem> items;
    public PublicRepresentAdapter(FragmentActivity activity, List<DistrictResponse.DistrictItem> items) {
        this.context=activity;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor. Changes to that list reach the
        // screen only after the adapter is notified.
        return items.size();
    }

    @Override
    public void onBindViewHolder(PublicRepresentViewHolder holder, final int position) {
        // The "" prefix turns the designation into text, so a null designation shows the word
        // "null" instead of an empty row.
        holder.deptNameText.setText(""+items.get(position).getDesignation());

    }

    @Override
    public PublicRepresentViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.adapater_public_represent_layout, parent, false);
        PublicRepresentViewHolder viewHolder = new PublicRepresentViewHolder(view);
        return viewHolder;
    }


    public class PublicRepresentViewHolder extends RecyclerView.ViewHolder {
        private TextView deptNameText;
        public PublicRepresentViewHolder(View v) {
            super(v);
            deptNameText=v.findViewById(R.id.tv_deptname);
        }
    }
}
