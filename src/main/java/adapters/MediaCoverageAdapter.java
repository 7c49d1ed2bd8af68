/*
 * Shows media coverage items as rows with a serial number, edition date, title and a photo loaded
 * from the item's file URL, with the serial-number cell colored by row parity. The view button
 * swaps a MediaDetailFragment into the activity's framelayout container and pushes the change onto
 * the back stack. The fragment receives the row's edition date and content number as arguments.
 * Row height and button height are both set as fractions of the screen height.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import app.model.MediaResponse;

import vmax.com.nizampet.R;
import vmax.com.nizampet.subfragments.MediaDetailFragment;

public class MediaCoverageAdapter extends RecyclerView.Adapter<MediaCoverageAdapter.MediaCoverageViewHolder> {
    private Context context;
    private List<MediaResponse.MediaItem> items;
    public MediaCoverageAdapter(FragmentActivity activity, List<MediaResponse.MediaItem> items) {
        this.context=activity;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MediaCoverageViewHolder holder, final int position) {

        holder.snoText.setText(""+items.get(position).getSno());
        holder.dateText.setText(items.get(position).getEditionDate());

        holder.serviceText.setText(items.get(position).getTitle());
        Picasso.with(context).load(items.get(position).getFileUrl())
                .error(R.drawable.noimage)
                .placeholder(R.drawable.loading_image)
                .into(holder.photoView);
        // Even positions (0, 2, 4) get #3949ab and odd ones get #03a9f4, so the color follows the
        // adapter position, not the item.
        if (position%2 == 0) {
            holder.snoText.setBackgroundColor(Color.parseColor("#3949ab"));
        } else {
            holder.snoText.setBackgroundColor(Color.parseColor("#03a9f4"));
        }

        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the button's context, which is the activity the rows were
                // inflated with, to be an AppCompatActivity. A plain FragmentActivity here would
                // throw ClassCastException.
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                Fragment myFragment = new MediaDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("edition_date",items.get(position).getEditionDate());
                bundle.putString("content_num",items.get(position).getContentNo());

               myFragment.setArguments(bundle);
                // commitAllowingStateLoss lets the swap go through even after the activity has
                // saved its state, though the change may then be lost on restore. Pressing back
                // pops this transaction.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, myFragment).addToBackStack(null).commitAllowingStateLoss();
            }
        });
    }

    @Override
    public MediaCoverageViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.adapter_media_coverage_layout, parent, false);
        // Each row takes a quarter of the screen height
        view.getLayoutParams().height=25*context.getResources().getDisplayMetrics().heightPixels/100;
        MediaCoverageViewHolder viewHolder = new MediaCoverageViewHolder(view);
        return viewHolder;
    }


    public class MediaCoverageViewHolder extends RecyclerView.ViewHolder {
        private TextView snoText, dateText, serviceText;
        private ImageView photoView;
        Button viewButton;
        public MediaCoverageViewHolder(View v) {
            super(v);
            snoText =  v.findViewById(R.id.sno_tv);
            photoView= v.findViewById(R.id.news_photo);
            serviceText= v.findViewById(R.id.service_text);
            dateText = v.findViewById(R.id.text_date_display);
            viewButton = v.findViewById(R.id.imag_view_media);
            // The button is 5% of the screen height, so a 1920-pixel-tall screen gives 96 pixels,
            // against 480 for the row. The inner class can use the adapter's context because it is
            // not static.
            viewButton.getLayoutParams().height=5*context.getResources().getDisplayMetrics().heightPixels/100;
        }
    }
}
