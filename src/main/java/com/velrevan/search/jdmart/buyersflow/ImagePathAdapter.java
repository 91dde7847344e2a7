/*
 * Shows a list of image file paths in a RecyclerView, one row per path, with only the file name
 * and a remove icon on each row. The adapter works directly on the list it was given, so removing
 * a row also removes the path from the caller's list. It then hands the list to the dialog through
 * setSelectedImages and redraws every row.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import java.util.ArrayList;

public class ImagePathAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by reference with the constructor's caller, and its size is the item count.
     */
    ArrayList<String> imagePaths;
    PurchaseOrderUploadDialog listener;


    public ImagePathAdapter(Activity context, ArrayList<String> imagePaths, PurchaseOrderUploadDialog listener) {
        this.imagePaths= imagePaths;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Only ImagePathViewHolder rows are bound, and that is the only kind onCreateViewHolder
        // creates.
        if (viewHolder instanceof ImagePathViewHolder)
            ((ImagePathViewHolder) viewHolder).bind(imagePaths, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View layout_view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_data_list_item, viewGroup, false);
        return new ImagePathViewHolder(layout_view);
    }





    private class ImagePathViewHolder extends RecyclerView.ViewHolder
    {
        TextView nameView;
        AppCompatImageView removeButton;

        public ImagePathViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvImageName);
            removeButton = itemView.findViewById(R.id.ivRemove);
        }
        private void bind(final ArrayList<String> imagePaths, int p)
        {
            final int position = p;
            // show only the file name, the last segment of the path
            String[] results = imagePaths.get(position).split("/");
            // For example, "/storage/pics/a.jpg" shows "a.jpg"; a path with no slash shows whole,
            // and a trailing slash is dropped by split, so the segment before it is shown.
            String imageName = results[results.length-1];
            nameView.setText(imageName);


            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        // position is fixed when the row is bound; notifyDataSetChanged rebinds
                        // every row, so each listener picks up the shifted positions after a
                        // removal.
                        imagePaths.remove(position);
                        listener.setSelectedImages(imagePaths);
                        notifyDataSetChanged();
                    }
                    catch (Exception e)
                    {}
                }
            });


        }

    }

}
