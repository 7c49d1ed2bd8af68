/*
 * Lists second-level form items by sub-category description. A tap on the download icon asks the
 * system to open the item's file URL as a PDF. It mirrors FormAdapter, differing only in the
 * FormsResponse item type it holds, and uses the same sub_form_item row.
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

public class SecondFormAdapter extends RecyclerView.Adapter<SecondFormAdapter.SecondFormViewHolder> {
    private Context context;
    private List<FormsResponse.SecondFormItem> items;
    public SecondFormAdapter(FragmentActivity activity, List<FormsResponse.SecondFormItem> items) {
        this.context=activity;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SecondFormViewHolder holder, final int position) {
        // Through this string concatenation, a null description becomes the text "null".
        holder.formNameText.setText(""+items.get(position).getSubCatDesc());
        // A new listener is set on every bind, replacing the previous row's listener on a recycled
        // view. A tap therefore opens the file of the row last bound to this holder.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read from the list again at click time using the bind-time position.
                // The list must not shrink below that index before the tap.
                Uri uri = Uri.parse(items.get(position).getFileUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setDataAndType(uri, "application/pdf");
                // Starting from the activity context needs no new-task flag. If nothing handles
                // PDF, ActivityNotFoundException is thrown and a message says so.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No application found to open PDF files", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public SecondFormViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.sub_form_item, parent, false);
        SecondFormViewHolder viewHolder = new SecondFormViewHolder(view);
        return viewHolder;
    }


    public class SecondFormViewHolder extends RecyclerView.ViewHolder {
        TextView formNameText;
        ImageView downloadButton;
        public SecondFormViewHolder(View v) {
            super(v);
            formNameText=v.findViewById(R.id.form_name);
            downloadButton=v.findViewById(R.id.download_button);


        }
    }
}
