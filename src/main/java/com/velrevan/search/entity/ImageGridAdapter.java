/*
 * Shows image search results in a two-column staggered grid, each cell either an image result or a
 * news or social feed item, with an optional trailing loading cell. The item list is held by
 * reference, and whether the footer is shown decides the item count and the view type at each
 * position. Binding sizes each thumbnail from a width and height computed earlier, or from the raw
 * aspect ratio, or by scaling the loaded bitmap to half the screen width. A click opens a pager
 * fragment over the whole list at the clicked position.
 */
package com.velrevan.search.entity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.books.MediaPagerFragment;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;

import java.util.ArrayList;

import org.json.JSONObject;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The initial empty list is replaced by the caller's list in the constructor, so the adapter
     * and the caller share one list and appends made elsewhere appear here once the adapter is
     * notified.
     */
    private ArrayList<ImageDataModel> items = new ArrayList<>();
    /**
     * When true, one extra position past the last item shows the loading shimmer cell.
     */
    private boolean showFooter = false;
    private  String searchTerm = "";
    private ImageSearchFragment listener;
    /**
     * Filled once in the constructor and used only when a thumbnail size is derived from the
     * aspect ratio string.
     */
    DisplayMetrics metrics;
    private Activity activity;
    /**
     * Pixel value of 20 dp, subtracted from half the screen width to get a column's image width.
     */
    float gutter;
    /**
     * The layout manager argument is not stored; the activity is kept only to read display
     * metrics, and the listener's activity is later used for Glide requests.
     */
    public ImageGridAdapter(ArrayList<ImageDataModel> items, StaggeredGridLayoutManager layoutManager, ImageSearchFragment listener, String searchTerm,Activity act) {
        this.items.clear();
        // Keeps the caller's list itself rather than a copy.
        this.items = items;
        this.listener = listener;
        this.searchTerm = searchTerm;
        metrics = new DisplayMetrics();
        this.activity = act;
        gutter = HomepageHelper.dpToPx(20,VectorApp.getInstance());
        try{
        // Tries the given activity first, then the resumed activity, then the started activity; if
        // none is available or a call throws, the metrics keep their default values.
        if(activity != null){
            activity.getWindowManager().getDefaultDisplay().
                    getMetrics(metrics);
        }else if(VectorApp.getInstance().getResumedActivity() != null){
            VectorApp.getInstance().getResumedActivity().getWindowManager().getDefaultDisplay().
                    getMetrics(metrics);
        }else if(VectorApp.getInstance().getStartedActivity() != null){
            VectorApp.getInstance().getStartedActivity().getWindowManager().getDefaultDisplay().
                    getMetrics(metrics);
        }
        }catch (Exception e){

        }



    }
    /**
     * Hands the whole list and the clicked index to a new pager fragment, opened from the resumed
     * activity; the list can go into the bundle because its elements are Parcelable.
     */
    private void openImage(int pos, View view) {
        SpeechLogger.logWarning("tester", "image url =="+items.get(pos).getObject().getCaption());
        MediaPagerFragment curFragment = new MediaPagerFragment();
        Bundle curBundle = new Bundle();
        curBundle.putParcelableArrayList("List", items);
        curBundle.putInt("pos", pos);
        VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(),
                curFragment, curBundle, "imageclick", new JSONObject());
    }

    /**
     * Same as openImage but also passes the search term given to the constructor, used for feed
     * items.
     */
    private void openImageWithTerm(int pos, View view) {
        SpeechLogger.logWarning("tester", "image url  hhjghgj hjghgjh == " + items);
        MediaPagerFragment curFragment = new MediaPagerFragment();
        Bundle curBundle = new Bundle();
        curBundle.putParcelableArrayList("List", items);
        curBundle.putString("searchterm",searchTerm);
        curBundle.putInt("pos", pos);
        VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(),
                curFragment, curBundle, "imageclick", new JSONObject());
    }

    /**
     * Sets the label text and icon for entity types 1 to 10; any other value leaves both views
     * showing whatever they already held, which on a recycled holder is the previous row's
     * content.
     */
    private void setCategoryLabel(ImageView rvImage, JdCustomTextView rvValue, Integer type) {
        if (type == 1) {
            rvValue.setText(VectorApp.getInstance().getResources().
                    getString(R.string.ent_beauty_wellness));
            rvImage.setImageDrawable(VectorApp.getInstance().getResumedActivity().
                    getResources().getDrawable(R.drawable.ic_beauty_wellness_light));
        } else if (type == 2) {
            rvValue.setText(VectorApp.getInstance().getResources().
                    getString(R.string.ent_food));
            rvImage.setImageDrawable(VectorApp.getInstance().getResumedActivity().
                    getResources().getDrawable(R.drawable.ic_food_light));
        } else if (type == 3) {
            rvValue.setText(VectorApp.getInstance().getResources().
                    getString(R.string.ent_tourism));
            rvImage.setImageDrawable(VectorApp.getInstance().getResumedActivity().
                    getResources().getDrawable(R.drawable.ic_tourism_light));
        } else if (type == 4) {
            rvValue.setText(VectorApp.getInstance().getResources().
                    getString(R.string.ent_real_estate));
            rvImage.setImageDrawable(VectorApp.getInstance().getResumedActivity().
                    getResources().getDrawable(R.drawable.ic_real_estate_light));
        } else if (type == 5) {
            rvValue.setText(VectorApp.getInstance().getResources().
                    getString(R.string.ent_passport));
            rvImage.setImageDrawable(VectorApp.getInstance().getResumedActivity().
                    getResources().getDrawable(R.drawable.ic_passport_light));
        } else if (type == 6) {
            rvValue.setText(VectorApp.getInstance().getResources().
                    getString(R.string.ent_auto));
            rvImage.setImageDrawable(VectorApp.getInstance().getResumedActivity().
                    getResources().getDrawable(R.drawable.ic_food_light));
        } else if (type == 7) {
            rvValue.setText(VectorApp.getInstance().getResources().
                    getString(R.string.ent_ed_product));
            rvImage.setImageDrawable(VectorApp.getInstance().getResumedActivity().
                    getResources().getDrawable(R.drawable.ic_ed_prod));
        } else if (type == 8) {
            rvValue.setText(VectorApp.getInstance().getResources().
                    getString(R.string.ent_ed_institute));
            rvImage.setImageDrawable(VectorApp.getInstance().getResumedActivity().
                    getResources().getDrawable(R.drawable.ic_ed_inst));
        } else if (type == 9) {
            rvValue.setText(VectorApp.getInstance().getResources().
                    getString(R.string.ent_apparel));
            rvImage.setImageDrawable(VectorApp.getInstance().getResumedActivity().
                    getResources().getDrawable(R.drawable.ic_apparel_light));
        } else if (type == 10) {
            rvValue.setText(VectorApp.getInstance().getResources().
                    getString(R.string.ent_shopping));
            rvImage.setImageDrawable(VectorApp.getInstance().getResumedActivity().
                    getResources().getDrawable(R.drawable.ic_shopping_light));
        }
    }

    /**
     * Only stores the flag; the caller has to notify the adapter so the count and view types are
     * reread.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public int getItemCount() {
        // With 5 items and the footer shown the count is 6, and position 5 is the footer.
        return showFooter ? items.size() + 1 : items.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the shimmer footer and type 1 every real item; these are the only values
        // onCreateViewHolder handles.
        return (showFooter && position >= items.size()) ? 2 : 1;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer only needs its loading layout made visible; it has no data to bind.
        if (holder instanceof ShimmerViewHolder) {
            ((ShimmerViewHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
        }else if(holder instanceof ImageViewHolder){
            ImageViewHolder rvHolder = (ImageViewHolder) holder;
            // Model type 0 holds a search result, type 1 a news or social feed entry.
            if(items.get(position).getType() == 0) {
                try {
                    SearchEntity curEntity = items.get(position).getObject();
                    rvHolder.title.setText(curEntity.getCaption());
                    // Non-zero total and index mean the width and height were already computed
                    // from the aspect ratio when the response was parsed.
                    if(curEntity.getTotal() != 0 && curEntity.getIndex() != 0){
                        try {
                            // Glide.with on the fragment's activity can throw, for example when
                            // the activity is gone, which sends control to the fallback below.
                            BitmapRequestBuilder thumbnailRequest = Glide.with(listener.getActivity())
                                    .load(curEntity.getUrl())
                                    .asBitmap();
                            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                            // Shows a version loaded at one tenth of the size first while the full
                            // image loads.
                            thumbnailRequest.thumbnail(0.1f);
                            thumbnailRequest.dontAnimate();
                            thumbnailRequest.placeholder(R.drawable.image_yelo_placeholder);
                            // Decodes the bitmap at the precomputed size, total as width and index
                            // as height, so the cell height is known before the image arrives.
                            thumbnailRequest.override(curEntity.getTotal(),curEntity.getIndex());
                            thumbnailRequest.into(rvHolder.thumbnail);
                        }catch (Exception e){
                            // Fallback uses the application context and sizes the cell from the
                            // loaded bitmap itself, since no activity-bound request could be made.
                            BitmapTypeRequest<String> requestBuilder = Glide.with(VectorApp.getInstance())
                                    .load(curEntity.getUrl())
                                    .asBitmap();
                            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                            requestBuilder.thumbnail(0.1f);
                            requestBuilder.dontAnimate();
                            requestBuilder.placeholder(R.drawable.image_yelo_placeholder);
                            requestBuilder.into(new BitmapImageViewTarget(rvHolder.thumbnail) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // Drops the result if the holder has since been rebound to
                                    // another position, so a late load does not overwrite a newer
                                    // row.
                                    if (rvHolder.getAdapterPosition() != position) return;
                                    double widthTemp = resource.getWidth();
                                    double heightTemp = resource.getHeight();
                                    DisplayMetrics dm = new DisplayMetrics();
                                    if(VectorApp.getInstance().getResumedActivity() != null){
                                        VectorApp.getInstance().getResumedActivity().getWindowManager().getDefaultDisplay().
                                                getMetrics(dm);
                                        float gutter = HomepageHelper.dpToPx(20,VectorApp.getInstance());
                                        // For example, a 1080 px wide screen with a 52 px gutter
                                        // gives 540 - 52 = 488 px.
                                        int total =  ((dm.widthPixels / 2)
                                                - (int) gutter);
                                        double ratio = heightTemp / widthTemp;
                                        // Keeps the bitmap's own height-to-width ratio at the
                                        // column width, with at least 1 px of height; a 400x600
                                        // bitmap at width 488 becomes 488x732.
                                        Bitmap image = Bitmap.createScaledBitmap(resource,total, Math.max(1, (int) (ratio * total)), true);
                                        rvHolder.thumbnail.setImageBitmap(image);
                                    }



                                }
                            });
                        }
                    }else {
                        try {
                            // A ratio that fails to parse skips the image load and shows the
                            // placeholder, while the title, click handler and label are still set
                            // below.
                            String rawAsSpect = curEntity.getAspectRatio();
                            // The string is read as width:height; "3:2" gives width 3 and height
                            // 2.
                            float actualWidth =
                                    Float.valueOf(rawAsSpect.split(":")[0]);
                            float actualHeight =
                                    Float.valueOf(rawAsSpect.split(":")[1]);
                            // Same column width as the presenter uses, so these sizes match what
                            // it would have precomputed.
                            int total =  ((metrics.widthPixels / 2)
                                    - (int) gutter);

                            BitmapRequestBuilder thumbnailRequest = Glide.with(listener.getActivity())
                                    .load(curEntity.getUrl())
                                    .asBitmap();
                            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                            thumbnailRequest.thumbnail(0.1f);
                            thumbnailRequest.dontAnimate();
                            thumbnailRequest.placeholder(R.drawable.image_yelo_placeholder);
                            // For "3:2" and a width of 488, the height is (int) (488 * 2/3) = 325.
                            thumbnailRequest.override(total,(int) (total * (actualHeight / actualWidth)));
                            thumbnailRequest.into(rvHolder.thumbnail);
                        }catch (Exception e){
                            // Cancels any request still bound to the recycled view before showing
                            // the placeholder.
                            Glide.clear(rvHolder.thumbnail);
                            rvHolder.thumbnail.setImageResource(R.drawable.image_yelo_placeholder);
                            e.printStackTrace();
                        }
                    }

                    // Stopping and hiding the shimmer comes last in this block, so an exception
                    // earlier leaves the cell showing its loading shimmer.
                    rvHolder.thumbnail.setVisibility(View.VISIBLE);
                    rvHolder.title.setVisibility(View.VISIBLE);
                    // The lambda captures the position from this bind; each rebind replaces the
                    // listener with one for the new position.
                    rvHolder.container.setOnClickListener(view -> openImage(position, view));
                    // Runs before the shimmer is hidden, so an exception in it also leaves the
                    // shimmer running.
                    setCategoryLabel(rvHolder.icon, rvHolder.label, curEntity.getEntityType());
                    rvHolder.shimmer.stopShimmer();
                    rvHolder.shimmer.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }else if(items.get(position).getType() == 1) {
                try {
                    // Feed items always get the same icon, and their label depends only on whether
                    // the delimiter says social.
                    TopicEntity curEntity = items.get(position).getSocialObject();
                    rvHolder.title.setText(curEntity.getTitle());
                    // The presenter sets the delimiter to social or news when it parses each feed.
                    if (curEntity.getDelimiter().equalsIgnoreCase("social")) {
                        rvHolder.label.setText(VectorApp.getInstance().getResources()
                                .getString(R.string.cf_posted_by));
                    } else {
                        rvHolder.label.setText(VectorApp.getInstance().getResources()
                                .getString(R.string.from));
                    }
                    rvHolder.icon.setImageDrawable(VectorApp.getInstance().getResumedActivity()
                            .getResources().getDrawable(R.drawable.ic_ed_inst));
                    // Non-zero total and position carry the width and height the presenter derived
                    // from the aspect ratio.
                    if(curEntity.getTotal() != 0 && curEntity.getPosition() != 0){
                        try {
                            BitmapRequestBuilder thumbnailImage = Glide.with(listener.getActivity())
                                    .load(curEntity.getThumbnailUrl()).asBitmap();
                            thumbnailImage.diskCacheStrategy(DiskCacheStrategy.ALL);
                            thumbnailImage.thumbnail(0.1f);
                            thumbnailImage.dontAnimate();
                            thumbnailImage.placeholder(R.drawable.image_yelo_placeholder);
                            thumbnailImage.override(curEntity.getTotal(),curEntity.getPosition());
                            thumbnailImage.into(rvHolder.thumbnail);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        // Without precomputed sizes the bitmap is loaded through the application
                        // context and scaled once it arrives.
                        BitmapTypeRequest<String> requestBuilder = Glide.with(VectorApp.getInstance())
                                .load(curEntity.getThumbnailUrl())
                                .asBitmap();
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestBuilder.thumbnail(0.1f);
                        requestBuilder.into(new BitmapImageViewTarget(rvHolder.thumbnail) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (rvHolder.getAdapterPosition() != position) return;
                                double widthTemp = resource.getWidth();
                                double heightTemp = resource.getHeight();
                                DisplayMetrics dm = new DisplayMetrics();
                                if(VectorApp.getInstance().getResumedActivity() != null){
                                    VectorApp.getInstance().getResumedActivity().getWindowManager().getDefaultDisplay().
                                            getMetrics(dm);
                                    // Unlike the image branch, no gutter is subtracted here: a
                                    // 1080 px screen gives a width of 540.
                                    int total =  ((dm.widthPixels / 2));
                                    double ratio = heightTemp / widthTemp;
                                    Bitmap image = Bitmap.createScaledBitmap(resource,total, Math.max(1, (int) (ratio * total)), true);
                                    rvHolder.thumbnail.setImageBitmap(image);
                                }

                            }
                        });
                    }

                    rvHolder.thumbnail.setVisibility(View.VISIBLE);
                    rvHolder.title.setVisibility(View.VISIBLE);
                    // Feed clicks also pass the search term so the pager receives it along with
                    // the list.
                    rvHolder.container.setOnClickListener(view -> openImageWithTerm(position, view));
                    rvHolder.shimmer.stopShimmer();
                    rvHolder.shimmer.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Type 1 inflates the image cell and type 2 the shimmer footer; any other type returns
        // null.
        if(i == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item_vertical, viewGroup, false);
            ImageViewHolder imageViewHolder = new ImageViewHolder(view);
            return imageViewHolder;
        }else if(i == 2) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shimmer_full_item, viewGroup, false);
            ShimmerViewHolder nativeAdViewHolder = new ShimmerViewHolder(v);
            return nativeAdViewHolder;
        }
        return null;
    }

    /**
     * Views of one image or feed cell; the shimmer covers the cell until binding finishes.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView thumbnail;
        private LinearLayout container;
        private JdCustomTextView label;
        private ImageView icon;
        private ShimmerFrameLayout shimmer;

        public ImageViewHolder(View visitedLayout) {
            super(visitedLayout);
            title = (TextView) visitedLayout.findViewById(R.id.tv_image_title);
            thumbnail = (ImageView) visitedLayout.findViewById(R.id.thumbnail);
            container = (LinearLayout) visitedLayout.findViewById(R.id.ll_image_container);
            label = (JdCustomTextView) visitedLayout.findViewById(R.id.rv_holder);
            icon = (ImageView) visitedLayout.findViewById(R.id.iv_image_v_icon);
            shimmer = (ShimmerFrameLayout) visitedLayout.findViewById(R.id.shimmer_view_container);
        }
    }

    /**
     * Only the loading layout is kept; the other two lookups are not stored.
     */
    class ShimmerViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout loadingLayout;
        public ShimmerViewHolder(View itemView) {
            super(itemView);
            TextView noWifiTV = itemView.findViewById(R.id.noWifiTV);
            RelativeLayout loadingParent = itemView.findViewById(R.id.loadingLayoutParent);
            loadingLayout = itemView.findViewById(R.id.loadingLayout);
        }
    }

}
