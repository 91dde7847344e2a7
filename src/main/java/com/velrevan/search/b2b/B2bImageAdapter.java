/*
 * Binds a list of image URLs into rows that load each image with Glide and hide rows whose URL is
 * null or empty. Tapping an image logs an analytics event and starts ImageSlidingPagerB2b with the
 * whole URL list, the tapped position and the business name, area, city and doc id from the
 * details object. One viewType, fixed at construction, picks the row layout for every item.
 */
package com.velrevan.search.b2b;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.homepage.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class B2bImageAdapter extends RecyclerView.Adapter<B2bImageAdapter.ImageViewHolder> {

    /**
     * The click handler casts this list to ArrayList, so callers must pass an ArrayList.
     */
    private List<String> imageUrls;
    public NewDetailsPojo details;
    /**
     * A value of 0 inflates row_b2b_image and any other value inflates row_b2b_image_grid, the
     * same for all positions.
     */
    private int viewType = 0;


    public B2bImageAdapter(List<String> imageUrls, int viewType, NewDetailsPojo newDetailsPojo) {
        this.imageUrls = imageUrls;
        this.viewType = viewType;
        this.details = newDetailsPojo;
    }

    @Override
    public int getItemCount() {
        // Dereferences the list directly, so the adapter needs a non-null list even though binding
        // checks for null.
        return imageUrls.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // A blank entry still counts as an item; its row stays in the list with the image hidden.
        if (imageUrls != null && imageUrls.get(position) != null && imageUrls.get(position).length() > 0) {
            holder.imageView.setVisibility(View.VISIBLE);

            DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(imageUrls.get(position));
            thumbnailRequest.fitCenter();
            thumbnailRequest.into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Analytics errors are swallowed so the viewer still opens.
                        AnalyticsTracker.getInstance().trackEvent(("b2bcatalogue"), "Certificate");
                    } catch (Exception e) {

                    }
                    Intent intent = new Intent(VectorApp.getInstance(), ImageSlidingPagerB2b.class);
                    // Needed because the activity is started from the application context rather
                    // than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The full list plus the tapped position lets the pager open on the tapped
                    // image and still swipe to the others.
                    intent.putStringArrayListExtra("imagedata", (ArrayList<String>) imageUrls);
                    // details and its results must be non-null, or the tap throws before the
                    // activity starts.
                    intent.putExtra("name", details.getResults().getName());
                    intent.putExtra("area", details.getResults().getArea());
                    intent.putExtra("city", details.getResults().getCity());
                    intent.putExtra("doc_id", details.getDocId());
                    intent.putExtra("position", position);
                    VectorApp.getInstance().startActivity(intent);
                    // The scale animation is applied to whichever activity the application reports
                    // as being in the foreground.
                    VectorApp.getInstance().getForegroundActivity().overridePendingTransition(R.anim.dialog_scale_in,
                            R.anim.dialog_scale_out);
                }
            });
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Uses the field set in the constructor, not the viewType argument that RecyclerView
        // passes in.
        if (this.viewType == 0) {
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_b2b_image, parent, false);
        } else {
            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_b2b_image_grid, parent, false);

        }
        return new ImageViewHolder(view);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_image);
        }
    }
}
