/*
 * Shows one row per icon, drawing each icon over a background color taken from the same index of a
 * parallel array. Both arrays hold resource IDs. The row count comes from the icon array alone, so
 * onBindViewHolder reads colors[i] for every icon index.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import vmax.com.nizampet.R;

public class ColorIconAdapter extends RecyclerView.Adapter<ColorIconAdapter.ColorIconViewHolder> {
    /**
     * Parallel arrays of drawable and color resource IDs. colors must hold at least icons.length
     * entries, or binding the later rows throws ArrayIndexOutOfBoundsException.
     */
    int[] icons, colors;
    Context context;
    int screenWidth,screenHeight;

    public ColorIconAdapter(Context mContext, int[] icons, int[] colors) {
        this.context = mContext;
        this.icons = icons;
        this.colors = colors;
        screenWidth=context.getResources().getDisplayMetrics().widthPixels;
        screenHeight=context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    @Override
    public void onBindViewHolder(ColorIconViewHolder holder, int i) {
        // colors[i] is a resource ID, not a color value, so it is resolved through the resources
        // before it is applied.
        holder.backgroundLayout.setBackgroundColor(context.getResources().getColor(colors[i]));
        holder.iconView.setImageResource(icons[i]);

    }

    @Override
    public ColorIconViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.recycler_adapter_layout, viewGroup, false);
        return new ColorIconViewHolder(view);
    }

    public class ColorIconViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout backgroundLayout;
        ImageView iconView;

        public ColorIconViewHolder(View view) {
            super(view);
            backgroundLayout = view.findViewById(R.id.bg_layout);
            iconView = view.findViewById(R.id.icon_img);
        }
    }
}
