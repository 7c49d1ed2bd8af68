/*
 * Lists downloadable forms by their sub-category description. A tap on a row's download icon hands
 * the form's file URL to an installed app that views PDFs. Each bind installs a fresh click
 * listener on the icon, replacing the one left by the view's previous row. SecondFormAdapter and
 * ThirdFormAdapter use the same row layout and click path over other item types.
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

public class FormAdapter extends RecyclerView.Adapter<FormAdapter.FormViewHolder> {
    private Context context;
    private List<FormsResponse.FormItem> items;

    public FormAdapter(FragmentActivity activity, List<FormsResponse.FormItem> items) {
        this.context = activity;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FormViewHolder holder, final int position) {
        // Concatenating with "" turns the description into text even when it is null, which then
        // shows as the word "null".
        holder.formNameText.setText(""+items.get(position).getSubCatDesc());
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured at bind time, and the item is looked up again at
                // click time from the current list. The list must still have that index when the
                // tap happens.
                Uri uri = Uri.parse(items.get(position).getFileUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // setDataAndType sets the URI again with an explicit PDF MIME type, so only apps
                // that declare PDF viewing are matched, whatever the URL ends with.
                intent.setDataAndType(uri, "application/pdf");
                // context is the activity, so FLAG_ACTIVITY_NEW_TASK is not needed. With no PDF
                // handler installed this throws ActivityNotFoundException, and a message says so.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No application found to open PDF files", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public FormViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.sub_form_item, parent, false);
        FormViewHolder viewHolder = new FormViewHolder(view);
        return viewHolder;
    }


    public class FormViewHolder extends RecyclerView.ViewHolder {
        TextView formNameText;
        ImageView downloadButton;
        public FormViewHolder(View v) {
            super(v);
           downloadButton=v.findViewById(R.id.download_button);
            formNameText=v.findViewById(R.id.form_name);


        }
    }
}
