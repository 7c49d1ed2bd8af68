/*
 * Lists third-level form items by sub-category description. Tapping a row's download icon sends a
 * view request for the item's file URL, typed as a PDF. It follows the same bind and click path as
 * FormAdapter and SecondFormAdapter, over FormsResponse.ThirdFormItem, with the same sub_form_item
 * layout.
 */
package adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import model.FormsResponse;

import vmax.com.nizampet.R;

public class ThirdFormAdapter extends RecyclerView.Adapter<ThirdFormAdapter.ThirdFormViewHolder> {
    private Context context;
    private List<FormsResponse.ThirdFormItem> items;

    public ThirdFormAdapter(FragmentActivity activity, List<FormsResponse.ThirdFormItem> items) {
        this.context=activity;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ThirdFormViewHolder holder, final int position) {
        // With "" in front, a null description is shown as the word "null".
        holder.formNameText.setText(""+items.get(position).getSubCatDesc());
        // The listener is set anew on every bind, so a recycled row's icon opens this row's file
        // and not the one bound before.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(items.get(position).getFileUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The explicit "application/pdf" type narrows matching apps to PDF viewers,
                // whatever the URL ends with.
                intent.setDataAndType(uri, "application/pdf");
                // context is an activity, so no FLAG_ACTIVITY_NEW_TASK is required. With no
                // matching app, ActivityNotFoundException is thrown and a message says so.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No application found to open PDF files", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public ThirdFormViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.sub_form_item, parent, false);
        ThirdFormViewHolder viewHolder = new ThirdFormViewHolder(view);
        return viewHolder;
    }


    public class ThirdFormViewHolder extends RecyclerView.ViewHolder {
        TextView formNameText;
        ImageView downloadButton;
        public ThirdFormViewHolder(View v) {
            super(v);
            formNameText=v.findViewById(R.id.form_name);
            downloadButton=v.findViewById(R.id.download_button);

        }
    }
}
