/*
 * Fills a thumbnail strip on a detail page in one of two modes set at construction: mode 0 shows
 * catalogue photos and mode 1 shows labelled catalogue tabs with image counts. getItemCount caps
 * the strip at 8 photos or 7 tabs. onCreateViewHolder inflates one card per item, and
 * onBindViewHolder fills it from the shared details object and loads the image with Glide at a
 * fixed pixel size. Tapping a thumb opens ImageViewerActivity with the listing's name, area, doc
 * id, city and catalogue; in tab mode it also passes the tapped tab's label. Every call reads
 * details afresh, so it must stay populated while the strip is shown.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.newvoice.SpeechLogger;

public class ImageThumbAdapter extends RecyclerView.Adapter<ImageThumbAdapter.ThumbViewHolder> {
    private final Activity activity;
    private NewDetailsPojo details;
    private int thumbWidth;
    private int thumbHeight;
    /**
     * Returned as the item count only when the list for the current mode is within its cap; larger
     * lists are cut to the cap instead.
     */
    private int count;
    //0 for catalogue photos
    //1 for catalogue tabs
    private int mode = 0;

    public ImageThumbAdapter(Activity activity, NewDetailsPojo details, int count, int mode) {
        this.details = details;
        this.count = count;
        // 93 dp converted to pixels, truncated by the int cast: at density 2.0 this gives 186, at
        // density 1.5 it gives 139 (139.5 truncated). Width and height are equal, so every thumb
        // is square.
        this.thumbWidth = (int) (93 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        this.thumbHeight = (int) (93 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // Any exception here makes the strip empty, for example a null results object or tab list
        // in mode 1, since that branch does no null checks.
        try {
            if (mode == 0) {
                // With 12 catalogue photos this returns 8; with 5 photos it returns count instead,
                // which the caller supplies.
                if (details.getCatalogueData() != null && details.getCatalogueData().size() > 8) {
                    return 8;
                }else
                    return count;
            } else if (mode == 1) {
                // Tabs are capped one lower than photos: with 10 tabs only 7 are shown.
                if (details.getResults().getNewCateLogs().size() > 7) {
                    return 7;
                }else
                    return count;
            }
        }catch (Exception e){

        }
        // Reached for any mode other than 0 or 1.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbViewHolder holder, int position) {
        if (mode == 0) {
            // The same handler serves every photo thumb, so tapping any of them opens the viewer
            // in the same way, with no position passed.
            holder.thumb.setOnClickListener(v -> openCatalogueViewer(v));

            holder.container.setVisibility(View.VISIBLE);
            holder.thumb.setVisibility(View.VISIBLE);
            // Views are recycled, so the badge is hidden first on every bind; otherwise a reused
            // card could keep the "+N" text from the eighth slot.
            holder.countBadge.setVisibility(View.GONE);
            // override() makes Glide decode at the fixed thumb size. DiskCacheStrategy.ALL caches
            // both the original and the resized image, and the placeholder is shown until the load
            // completes.
            Glide.with(VectorApp.getInstance()).load(details.getCatalogueData().get(position).getThumbnail())
                    .override(thumbWidth, thumbHeight)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_no_data)
                    .into(holder.thumb);

            // Only when photos overflow the cap does the last visible slot (index 7) get a count
            // of the hidden ones: with 12 photos it shows "+4", because 12 - 8 = 4.
            if (details.getCatalogueData().size() > 8) {
                if (position == 7) {
                    int i;
                    try{
                        i = details.getCatalogueData().size();
                    }catch (Exception e){
                        e.printStackTrace();
                        i = 0;
                    }
                    try{
                        if(i > 8){
                            if(position == 7){
                                holder.countBadge.setVisibility(View.VISIBLE);
                                holder.countBadge.setText("+"+(i-8));
                                holder.countBadge.setVisibility(View.VISIBLE);
                            }
                        }
                    }catch (Exception ignored){
                    }
                }
            }
        } else if (mode == 1) {
            // position is captured at bind time, so the tab label sent to the viewer is that of
            // the row as it was bound.
            holder.thumb.setOnClickListener(v -> openTabViewer(position,v));

            holder.container.setVisibility(View.VISIBLE);
            holder.thumb.setVisibility(View.VISIBLE);
            // The label strip and the "(n)" count are filled only for a non-null tab entry.
            if (details.getResults().getNewCateLogs() != null && details.getResults().getNewCateLogs().get(position) != null) {
                holder.labelContainer.setVisibility(View.VISIBLE);
                holder.title.setText(details.getResults().getNewCateLogs().get(position).getLabel());
                holder.imageCount.setText("(" + details.getResults().getNewCateLogs().get(position).getImgCnt() + ")");
            }
            // For a null tab entry Glide is given a null model rather than a URL.
            Glide.with(VectorApp.getInstance()).load(details.getResults().getNewCateLogs().get(position) != null ? details.getResults().getNewCateLogs().get(position).getImgThumb() : null)
                    .override(thumbWidth, thumbHeight)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_no_data)
                    .into(holder.thumb);

        }
    }

    @NonNull
    @Override
    public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.photo_thumb_card, parent, false);
        return new ThumbViewHolder(view);
    }

    /**
     * Looks up each child view once per inflated card, so binds reuse the references instead of
     * searching the tree again.
     */
    class ThumbViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        JdCustomTextView imageCount, title;
        AppCompatImageView thumb;
        JdCustomTextView countBadge;
        RelativeLayout labelContainer;

        public ThumbViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.photo_thumb_container);
            thumb = itemView.findViewById(R.id.photo_gallery_thumb);
            countBadge = itemView.findViewById(R.id.photo_gallery_count_badge);
            labelContainer = itemView.findViewById(R.id.photo_thumb_container_vertical_layout);
            title = itemView.findViewById(R.id.photo_thumb_container_title_text_view);
            imageCount = itemView.findViewById(R.id.photo_thumb_container_count_text_view);
        }
    }

    /**
     * Sends the tapped tab's label as tabname, together with the listing fields and the catalogue
     * object. Any exception while building or starting the intent is swallowed, and then no screen
     * opens.
     */
    private void openTabViewer(int position, View v) {
        try {
            if (details.getResults() != null && details.getResults().getNewCateLogs() != null) {
                Intent intent = new Intent(activity, ImageViewerActivity.class);
                intent.putExtra("name", details.getResults().getName());
                intent.putExtra("area", details.getResults().getArea());
                intent.putExtra("doc_id", details.getDocId());
                intent.putExtra("city", details.getResults().getCity());
                intent.putExtra("tabname", details.getResults().getNewCateLogs().get(position).getLabel());
                intent.putExtra("new_catelog", details.getResults().getNewcatalog());
                activity.startActivity(intent);
                // The transition override must follow startActivity so that it applies to the
                // launch just made: the new screen slides in from the right and this one slides
                // out to the left.
                activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            } else {
                // This branch sends the same extras as the branch above, only in a different
                // order.
                Intent intent = new Intent(activity, ImageViewerActivity.class);
                intent.putExtra("doc_id", details.getDocId());
                intent.putExtra("city", details.getResults().getCity());
                intent.putExtra("name", details.getResults().getName());
                intent.putExtra("area", details.getResults().getArea());
                intent.putExtra("tabname", details.getResults().getNewCateLogs().get(position).getLabel());
                intent.putExtra("new_catelog", details.getResults().getNewcatalog());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Like openTabViewer, but it sends no tabname extra; the two branches again carry identical
     * extras.
     */
    private void openCatalogueViewer(View v) {
        try {
            if (details != null && details.getCatalogueData() != null) {
                Intent intent = new Intent(activity, ImageViewerActivity.class);
                intent.putExtra("name", details.getResults().getName());
                intent.putExtra("area", details.getResults().getArea());
                intent.putExtra("doc_id", details.getDocId());
                intent.putExtra("city", details.getResults().getCity());
                intent.putExtra("new_catelog", details.getResults().getNewcatalog());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            } else {
                Intent intent = new Intent(activity, ImageViewerActivity.class);
                intent.putExtra("doc_id", details.getDocId());
                intent.putExtra("city", details.getResults().getCity());
                intent.putExtra("name", details.getResults().getName());
                intent.putExtra("area", details.getResults().getArea());
                intent.putExtra("new_catelog", details.getResults().getNewcatalog());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        } catch (Exception e) {
            // Unlike openTabViewer, a failure here is logged as a warning before being dropped.
            SpeechLogger.logWarning("jdoe", "Exception======" + e.getMessage());
        }
    }
}
