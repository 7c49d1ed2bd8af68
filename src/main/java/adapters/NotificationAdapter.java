/*
 * Lists events with their time, date, description and an image loaded from the event's image URL.
 * An event is shown only when it is non-null and all four of those values are non-empty; otherwise
 * its card is made invisible. Because holders are recycled, each bind sets the visibility
 * explicitly in both branches.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.model.EventInfo;

import vmax.com.nizampet.R;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private Context context;
    private List<EventInfo> items;

    public NotificationAdapter(FragmentActivity activity, List<EventInfo> items) {
        this.context = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, final int position) {
        // The list may hold null entries. The null check below comes first, so no getter is called
        // on one.
        EventInfo eventInfo = items.get(position);
        // Incomplete entries are hidden but keep their space
        if (eventInfo != null && !TextUtils.isEmpty(eventInfo.getDate()) && !TextUtils.isEmpty(eventInfo.getDescription())
                && !TextUtils.isEmpty(eventInfo.getImage()) && !TextUtils.isEmpty(eventInfo.getTime())) {
            // Set back to VISIBLE because this holder may last have shown an incomplete event and
            // been hidden.
            holder.cardView.setVisibility(View.VISIBLE);
            holder.timeText.setText(eventInfo.getTime());
            holder.dateText.setText(eventInfo.getDate());
            holder.messageText.setText(eventInfo.getDescription());
            // Picasso loads asynchronously, so the image appears after the texts. No placeholder
            // or error image is set for this load.
            Picasso.with(context).load(eventInfo.getImage()).into(holder.imageView);
        } else {
            holder.cardView.setVisibility(View.INVISIBLE);
        }



    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.adapter_notification_list_item, parent, false);
        NotificationViewHolder viewHolder = new NotificationViewHolder(view);
        return viewHolder;
    }


    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText, messageText, timeText;
        private ImageView imageView;
        private CardView cardView;
        public NotificationViewHolder(View v) {
            super(v);
    dateText=v.findViewById(R.id.date_tv);
    messageText=v.findViewById(R.id.message_tv);
            timeText=v.findViewById(R.id.time_tv);
            imageView=v.findViewById(R.id.imageView);
            cardView=v.findViewById(R.id.card_view_layout);

    }
    }
}
