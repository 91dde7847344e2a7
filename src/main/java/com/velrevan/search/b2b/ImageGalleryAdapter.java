/*
 * Shows a list of image URLs as thumbnails and opens a full-screen sliding pager on the image that
 * is tapped. Each bound row either loads its URL with Glide or is hidden when the URL is null or
 * empty. The tap handler logs an analytics event, then puts the whole URL list, the tapped
 * position, and the name, area, city and document id from details into an Intent. The layoutType
 * given at construction picks the row layout that every holder inflates.
 */
package com.velrevan.search.b2b;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.homepage.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.ImageViewHolder> {

    private List<String> imageUrls;
    private int layoutType = 0;
    public NewDetailsPojo details;

    public ImageGalleryAdapter(List<String> imageUrls, int layoutType, NewDetailsPojo details) {
        this.imageUrls = imageUrls;
        this.layoutType = layoutType;
        this.details = details;
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

        // A null or zero-length URL hides the thumbnail (GONE) instead of loading it, and such a
        // row gets no new click listener.
        if (imageUrls != null && imageUrls.get(position) != null && imageUrls.get(position).length() > 0) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            Glide.with(VectorApp.getInstance()).load(imageUrls.get(position))
                    .dontAnimate().into(holder.thumbnail);

            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tracking errors are swallowed, so a failed analytics call does not stop the
                    // pager from opening.
                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2bcatalogue", "Certificate");
                    } catch (Exception ignored) {
                    }

                    Intent i = new Intent(VectorApp.getInstance(), ImageSlidingPagerB2b.class);
                    // The Intent is started from the application context rather than an Activity,
                    // and Android allows that only with FLAG_ACTIVITY_NEW_TASK.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The cast requires imageUrls to be an ArrayList at run time; any other List
                    // type throws ClassCastException here.
                    i.putStringArrayListExtra("imagedata", (ArrayList<String>) imageUrls);
                    // details and its getResults() must be non-null when the tap happens, or these
                    // calls throw and the pager is not opened.
                    i.putExtra("name", details.getResults().getName());
                    i.putExtra("area", details.getResults().getArea());
                    i.putExtra("city", details.getResults().getCity());
                    i.putExtra("doc_id", details.getDocId());
                    // position is the adapter position at bind time, so the pager opens on the
                    // tapped image within the full list.
                    i.putExtra("position", position);
                    VectorApp.getInstance().startActivity(i);
                    // The slide animation is applied to whichever activity is resumed, because
                    // startActivity was called on the application context and not on an activity.
                    VectorApp.getInstance().getResumedActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out);
                }
            });
        } else {
            holder.thumbnail.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // A layoutType of 0 selects the compact row layout; any other value selects the full-width
        // b2b row layout.
        if (layoutType == 0) {
            v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_moreproduct_right_recview, parent, false);
        } else {
            v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_recycler_item_list_full_b2b, parent, false);
        }
        return new ImageViewHolder(v);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView thumbnail;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.recItemListThumb);
        }
    }
}
