/*
 * Lists the files attached to a dispute as thumbnails, each with a remove button. The adapter
 * shares its URL list with RaiseDisputeFragment. Removing an item deletes it from that list,
 * assigns the list back to the fragment's selectedImages and redraws all rows. URLs containing
 * "pdf" show a fixed PDF icon instead of loading an image.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.resultpage.ImageLoader;

import java.util.ArrayList;

public class AttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list object the caller passed in; removals here change it in place.
     */
    ArrayList<String> urls;
    RaiseDisputeFragment listener;

    /**
     * The activity argument is not stored.
     */
    public AttachmentAdapter(Activity activity, ArrayList<String> folioURLs, RaiseDisputeFragment raiseDisputeFragment) {
        urls = folioURLs;
        this.listener = raiseDisputeFragment;
    }

    @Override
    public int getItemCount() {
        // urls.size() is called directly, so a null list throws here.
        return urls.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder)
            ((ImageViewHolder)holder).bindImage(urls, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_attachment_item, parent, false);

        return new ImageViewHolder(view);
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        AppCompatImageView removeButton;
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);

            removeButton = itemView.findViewById(R.id.remove_attachment);
            imageView = itemView.findViewById(R.id.logo);
        }

        private void bindImage(final ArrayList<String> urls, final int position) {
            // A plain substring match anywhere in the URL, so "report.pdf" and a path such as
            // "/pdfs/a.jpg" both get the PDF icon.
            if (urls.get(position).contains("pdf"))
                imageView.setImageDrawable(VectorApp.getInstance().getDrawable(R.drawable.ic_pdf_vector));
            else
                ImageLoader.getInstance().loadImageWithDefaultListener(imageView, urls.get(position), 0, 0, ImageLoader.SCALE_NONE, 0, Priority.priority);

            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // position is the value captured at bind time; notifyDataSetChanged
                        // rebinds every row so each listener gets its new position after a
                        // removal. Exceptions such as an out-of-range index are caught and
                        // logged.
                        urls.remove(position);
                        listener.selectedImages = urls;
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }
}
