/*
 * Lists department descriptions, one card per DepartmentInfo, and slides each card in from the
 * left whenever it is bound. It inflates the same row layout as PublicRepresentAdapter, so both
 * rely on the tv_deptname view, and this adapter also needs card_layout.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.DepartmentInfo;

import vmax.com.nizampet.R;

public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.DepartmentViewHolder> {
    private Context context;
private List<DepartmentInfo> items;
    public DepartmentAdapter(FragmentActivity activity, List<DepartmentInfo> items) {
        this.context=activity;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so its size is read live. After the caller changes the
        // list, it must notify the adapter before the rows reflect it.
        return items.size();
    }

    @Override
    public void onBindViewHolder(DepartmentViewHolder holder, final int position) {
        holder.deptNameText.setText(items.get(position).getDeptDesc());
        // The animation is loaded and started on every bind, so a card scrolled back into view or
        // rebound after a data change slides in again.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
        holder.cardView.startAnimation(animation);

    }

    @Override
    public DepartmentViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.adapater_public_represent_layout, parent, false);
        DepartmentViewHolder viewHolder = new DepartmentViewHolder(view);
        return viewHolder;
    }


    public class DepartmentViewHolder extends RecyclerView.ViewHolder {
        private TextView deptNameText;
        private CardView cardView;
        public DepartmentViewHolder(View v) {
            super(v);
            deptNameText=v.findViewById(R.id.tv_deptname);
            cardView=v.findViewById(R.id.card_layout);
        }
    }
}
