/*
 * Lists tanker requests, one row per TankerStatus. Each row's five text views in
 * tanker_status_layout are filled with the request's date, ID, address, amount and time.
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

import app.model.TankerStatus;

import vmax.com.nizampet.R;

public class TankerStatusAdapter extends RecyclerView.Adapter<TankerStatusAdapter.TankerStatusViewHolder> {
    private Context context;
    private List<TankerStatus> items;
    public TankerStatusAdapter(FragmentActivity activity, List<TankerStatus> items) {
        this.context=activity;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TankerStatusViewHolder holder, final int position) {
        // Each value is prefixed with "" so that numeric or null fields reach setText as text. A
        // null field shows as "null".
        holder.dateText.setText(""+items.get(position).getReqDate());
        holder.idText.setText(""+items.get(position).getReqId());
        holder.addressText.setText(""+items.get(position).getReqAddress());
        // The amount goes into statusText and, on the next line, the request time into
        // descriptionText. These calls decide what each view shows, whatever the view is called.
        holder.statusText.setText(""+items.get(position).getAmount());
        holder.descriptionText.setText(""+items.get(position).getReqTime());

    }

    @Override
    public TankerStatusViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.tanker_status_layout, parent, false);
        TankerStatusViewHolder viewHolder = new TankerStatusViewHolder(view);
        return viewHolder;
    }


    public class TankerStatusViewHolder extends RecyclerView.ViewHolder {
       TextView idText,dateText,descriptionText,statusText,addressText;
        public TankerStatusViewHolder(View v) {
            super(v);
            idText=v.findViewById(R.id.idGrievance);
            dateText=v.findViewById(R.id.dateGrievance);
            descriptionText=v.findViewById(R.id.descriptionGrievance);
            statusText=v.findViewById(R.id.statusGrievance);
            addressText=v.findViewById(R.id.addressGrievance);

        }
    }
}
