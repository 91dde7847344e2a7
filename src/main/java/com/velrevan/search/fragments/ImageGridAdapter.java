/*
 * Feeds a RecyclerView with a grid of ReviewPhoto cells in a repeating pattern: two square cells,
 * then one full-width tall cell. The constructor can splice an add-photo tile into the caller's
 * list, and getItemViewType then routes each item to an add tile, an ad holder or an image holder.
 * Image cells load through Glide, preferring the thumbnail URL over the image URL, with a
 * darkened, rounded look in thumbnail mode. Taps are logged and passed to the
 * OnImageSelectedListener with the tile left out of the index count, while the add tile opens
 * photo upload or login.
 */
package com.velrevan.search.fragments;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.b2b.CatalogueEvent;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.detailpage.UploadImageActivity;
import com.velrevan.search.detailpage.ads.FeatureStoryListener;
import com.velrevan.search.detailpage.ads.VideoViewHolder;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;

    private ArrayList<ReviewPhoto> items;
    private DisplayMetrics metrics;
    /**
     * Width of a half-row square cell: the screen width less 48dp of margin, halved. If dpToPx(48)
     * gave 144 pixels on a 1080-pixel screen, the cell would be (1080-144)/2 = 468.
     */
    private int cellWidth;
    /**
     * Width of a full-row cell: the screen width less 40dp.
     */
    private int fullWidth;
    private int spacing;
    /**
     * Height of full-row cells: 213dp converted to pixels.
     */
    private int tallHeight;
    private final ImageViewFragment.OnImageSelectedListener listener;
    /**
     * Negative view-type codes for the add tile, for image and video items, and for ad items.
     */
    private int viewTypeAdd = -2,viewTypeImage = -1, viewTypeAd = -3;;
    private String docId;
    private boolean hasPlaceholder = false,thumbnailMode = false;
    /**
     * Position of the add-photo tile in the list, or -1 when none is known.
     */
    private int placeholderIndex = -1;
    /**
     * Handed to VideoViewHolder.bind for ad items; null until setAdBinder is called.
     */
    private FeatureStoryListener adBinder = null;

    /**
     * When hasPlaceholder is true, the passed list is changed in place, so the caller's list holds
     * the tile too.
     */
    public ImageGridAdapter(ArrayList<ReviewPhoto> items, ImageViewFragment.OnImageSelectedListener listener, Activity activity,String docId,boolean hasPlaceholder,boolean thumbnailMode) {
        this.items = items;
        this.listener = listener;
        this.activity = activity;

        // All sizes are fixed from the display metrics at construction; a width change needs a new
        // adapter.
        metrics = activity.getResources().getDisplayMetrics();

        int spacingDp = 24;
        cellWidth = (metrics.widthPixels - (int) HomepageUtils.dpToPx(spacingDp*2, activity)) / 2;

        int fullSpacingDp = 20;
        fullWidth = metrics.widthPixels - (int) HomepageUtils.dpToPx(fullSpacingDp * 2, activity);
        // spacing is also passed to the rounded-corner transform in thumbnail mode.
        spacing = (int) HomepageUtils.dpToPx(6, activity);
        tallHeight = (int)HomepageUtils.dpToPx(213,activity);
        this.docId = docId;
        this.hasPlaceholder = hasPlaceholder;
        this.thumbnailMode = thumbnailMode;
        // Insert the add-photo tile at the end of short lists, or at position 9
        if(this.hasPlaceholder){
            try{
                // With fewer than ten items the tile goes last, so 4 photos become 5 items with
                // the tile at 4. An empty list gets the tile alone, at 0.
                if(items.size() < 10) {
                    // Skips insertion when the list already ends in a tile, so a list reused by a
                    // second adapter keeps a single tile.
                    if(items.isEmpty() || !items.get(items.size()-1).isAddPhotoItem()){
                        ReviewPhoto photo = new ReviewPhoto();
                        photo.setAddPhotoItem(true);
                        items.add(photo);
                        placeholderIndex = items.size() - 1;
                    }
                } else {
                    // With ten or more items the tile becomes the tenth cell, and item 9 and every
                    // later item move down by one.
                    if(!items.get(9).isAddPhotoItem()){
                        ReviewPhoto photo = new ReviewPhoto();
                        photo.setAddPhotoItem(true);
                        items.add(9,photo);
                    }
                    placeholderIndex = 9;
                }
            }catch (Exception e){

            }

        }
    }

    private void onItemClicked(ReviewPhoto item,int index,View v){
        // Analytics errors are printed and swallowed, so the selection below still runs.
        try{
            HashMap<String, String> eventMap = new HashMap();
            // The page value tells whether the grid sits on DetailActivity or elsewhere; the
            // action is "video" only when a non-blank video URL exists.
            if (this.activity instanceof DetailActivity) {
                eventMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
            } else {
                eventMap.put(AnalyticsTracker.KEY_PAGE, "gallery");
            }

            if(item.getVideoUrl() != null && item.getVideoUrl().trim().length() > 0)
            {
                eventMap.put(AnalyticsTracker.KEY_ACTION, "video");
            }else
            {
                eventMap.put(AnalyticsTracker.KEY_ACTION, "image");
            }
            // Posted on every tap, whether image or video.
            EventBus.getDefault().post(new CatalogueEvent("b2bcatalogue", "image"));
            AnalyticsTracker.getInstance().trackEvent(eventMap);

        }catch(Exception e){
            e.printStackTrace();
        }

        if (listener != null) {
            // placeholderIndex is at least 1 whenever the tile sits beside other items, and 0 only
            // when it is alone. With the tile at 9, a tap at position 12 reports 11 and a tap at 5
            // reports 5. The list passed on still contains the tile.
            if(this.hasPlaceholder && this.placeholderIndex > 0){
                // The add-photo tile is not part of the gallery, so skip it in the index
                final int tempIndex = index > this.placeholderIndex ? (index -1) : index;

                listener.onImageSelected(item, tempIndex,items);
            } else {
                listener.onImageSelected(item, index,items);
            }

        }
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The add flag is checked first. Videos share the image type and get a badge in
        // ImageHolder, while only ad items use the ad holder.
        if(items.get(position).isAddPhotoItem()) {
            return viewTypeAdd;
        } else if(items.get(position).isVideo()){
            return viewTypeImage;
        }if(items.get(position).isAd()){
            return viewTypeAd;
        } else {
            return viewTypeImage;
        }
    }

    /**
     * Affects only cells bound after the call; the caller must refresh the adapter to restyle
     * visible cells.
     */
    public void setThumbnailMode(boolean thumbnailMode){
        this.thumbnailMode = thumbnailMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // AddPhotoHolder extends ImageHolder, so it must be tested before the final cast;
        // otherwise the tile would be bound as an image.
        if (holder instanceof AddPhotoHolder) {
            AddPhotoHolder addPhotoHolder = (AddPhotoHolder) holder;

            int cellWidth = this.cellWidth;

            // The tile is always a cellWidth square, even when it lands in a full-row slot.
            ViewGroup.LayoutParams lp = addPhotoHolder.view.getLayoutParams();
            lp.width = cellWidth;
            lp.height = cellWidth;
            addPhotoHolder.addButton.setLayoutParams(lp);


            addPhotoHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handle photo add click
                    onAddPhotoClicked();
                }

            });

        } else if(holder instanceof VideoViewHolder) {
            VideoViewHolder adHolder = (VideoViewHolder) holder;

            int cellWidth = this.cellWidth,cellHeight = this.cellWidth;;

            int placeHolderId = R.drawable.catlog_grid_vertical_placeholder_rounded;
            // Ad cells follow the same pattern of two small cells and one wide cell as images.
            if(position % 3 == 2){
                cellWidth = this.fullWidth;
                cellHeight = this.tallHeight;
                placeHolderId = R.drawable.catlog_grid_vertical_placeholder_rounded;
            }  else {
                placeHolderId = R.drawable.catlog_grid_placeholder_rounded;
            }

            // bind receives the cell size, the item, adBinder, the listener, the whole list and
            // this position.
            adHolder.bind(cellWidth,cellHeight,this.items.get(position),this.adBinder,this.listener,this.items,position,placeHolderId);
        } else {
            ImageHolder imageHolder = (ImageHolder) holder;
            int cellWidth = this.cellWidth,cellHeight = this.cellWidth;;

            int placeHolderId = R.drawable.catlog_grid_vertical_placeholder_rounded;


            // Every third cell spans the full width
            if(position % 3 == 2){
                // Positions 2, 5, 8 and so on take fullWidth by tallHeight. The add tile and ad
                // cells count as positions, so they shift which photos land in wide slots.
                cellWidth = this.fullWidth;
                cellHeight = this.tallHeight;
                placeHolderId = R.drawable.catlog_grid_vertical_placeholder_rounded;
            } else {
                cellWidth = this.cellWidth;
                placeHolderId = R.drawable.catlog_grid_placeholder_rounded;
                cellHeight = this.cellWidth;
            }
            try {
                // These params are changed in place, while the root's params are applied with
                // setLayoutParams below.
                ViewGroup.LayoutParams lp = imageHolder.image.getLayoutParams();
                lp.width = cellWidth;
                lp.height = cellHeight;
            }catch (Exception ex){
                ex.printStackTrace();
            }


            // Thumbnail mode darkens each cell with an overlay; otherwise a recycled cell's
            // overlay is cleared.
            if(this.thumbnailMode){
                HomepageUtils.applyBackground(this.activity,imageHolder.overlay,R.drawable.image_overlay_black);
            } else {
                imageHolder.overlay.setBackground(null);
            }





            ReviewPhoto item = items.get(position);

            ViewGroup.LayoutParams lp = imageHolder.root.getLayoutParams();
            lp.width = cellWidth;
            lp.height = cellHeight;
            imageHolder.root.setLayoutParams(lp);
            // The thumbnail URL wins over the image URL when both are set. When both are blank, no
            // request is made for this cell.
            if (this.thumbnailMode) {
                if (item.getThumbnailUrl() != null && item.getThumbnailUrl().trim().length() > 0) {
                    DrawableRequestBuilder request = Glide.with(VectorApp.getInstance())
                            .load(item.getThumbnailUrl());
                    request.dontAnimate();
                    request.placeholder(placeHolderId);
                    request.transform(new RoundedCornersTransform(this.activity, this.spacing,0));
                    request.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Each listener returns false, so Glide still sets the result or error
                    // drawable on the target. A failed load shows the failure label, and a loaded
                    // video shows the badge.
                    request.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                            imageHolder.label.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (item.isVideo()) {
                                imageHolder.badge.setVisibility(View.VISIBLE);
                                imageHolder.label.setVisibility(View.GONE);
                            } else {
                                imageHolder.badge.setVisibility(View.GONE);
                                imageHolder.label.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    });
                    // Decodes at the cell size, so half cells and wide cells get bitmaps that
                    // match their slots.
                    request.override(cellWidth,cellHeight);
                    request.into(imageHolder.image);
                } else if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
                    DrawableRequestBuilder request = Glide.with(VectorApp.getInstance())
                            .load(item.getImageUrl());
                    request.dontAnimate();
                    request.placeholder(placeHolderId);
                    request.transform(new RoundedCornersTransform(this.activity, this.spacing,0));
                    request.diskCacheStrategy(DiskCacheStrategy.ALL);
                    request.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                            imageHolder.label.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (item.isVideo()) {
                                imageHolder.badge.setVisibility(View.VISIBLE);
                                imageHolder.label.setVisibility(View.GONE);
                            } else {
                                imageHolder.badge.setVisibility(View.GONE);
                                imageHolder.label.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    });
                    request.override(cellWidth,cellHeight);
                    request.into(imageHolder.image);
                } else {
                    Glide.clear(imageHolder.image);
                    imageHolder.image.setImageResource(placeHolderId);
                    imageHolder.badge.setVisibility(View.GONE);
                    imageHolder.label.setVisibility(View.GONE);
                }
            } else {
                // Full mode uses no rounded-corner transform and no overlay.
                if (item.getThumbnailUrl() != null && item.getThumbnailUrl().trim().length() > 0) {
                    DrawableRequestBuilder request = Glide.with(VectorApp.getInstance())
                            .load(item.getThumbnailUrl());
                    request.dontAnimate();
                    request.fitCenter();
                    request.placeholder(placeHolderId);
                    request.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Here a failed thumbnail load is handled like a success: the label stays
                    // hidden and only the video badge is set.
                    request.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                            if (item.isVideo()) {
                                imageHolder.badge.setVisibility(View.VISIBLE);
                                imageHolder.label.setVisibility(View.GONE);
                            } else {
                                imageHolder.badge.setVisibility(View.GONE);
                                imageHolder.label.setVisibility(View.GONE);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (item.isVideo()) {
                                imageHolder.badge.setVisibility(View.VISIBLE);
                                imageHolder.label.setVisibility(View.GONE);
                            } else {
                                imageHolder.badge.setVisibility(View.GONE);
                                imageHolder.label.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    });
                    request.override(cellWidth,cellHeight);
                    request.into(imageHolder.image);
                } else if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
                    DrawableRequestBuilder request = Glide.with(VectorApp.getInstance())
                            .load(item.getImageUrl());
                    request.dontAnimate();
                    request.fitCenter();
                    request.placeholder(placeHolderId);
                    request.diskCacheStrategy(DiskCacheStrategy.ALL);
                    request.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                            imageHolder.label.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (item.isVideo()) {
                                imageHolder.badge.setVisibility(View.VISIBLE);
                                imageHolder.label.setVisibility(View.GONE);
                            } else {
                                imageHolder.badge.setVisibility(View.GONE);
                                imageHolder.label.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    });
                    request.override(cellWidth,cellHeight);
                    request.into(imageHolder.image);
                } else {
                    Glide.clear(imageHolder.image);
                    imageHolder.image.setImageResource(placeHolderId);
                    imageHolder.badge.setVisibility(View.GONE);
                    imageHolder.label.setVisibility(View.GONE);
                }
            }
            // position is captured at bind time and passed on as the grid index.
            imageHolder.root.setOnClickListener((v) -> {
                onItemClicked(item, position, v);
            });
        }
    }

    /**
     * The add tile; addButton takes the tap that leads to onAddPhotoClicked.
     */
    private class AddPhotoHolder extends ImageHolder {
        public RelativeLayout addButton;
        public View view;
        public AddPhotoHolder(View v) {
            super(v);
            this.view = v;
            this.addButton = v.findViewById(R.id.add_photo_button);
            AppCompatImageView addView = v.findViewById(R.id.add_icon);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Each view-type code from getItemViewType maps to one layout; anything else, including
        // videos, uses the image cell.
        if (viewType == viewTypeAdd) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.catalogue_item_add_photo, parent, false);
            return new AddPhotoHolder(view);
        } else if(viewType == viewTypeAd){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.business_banner_square, parent, false);
            return new VideoViewHolder(view,this.activity);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.catalogue_image_grid_item, parent, false);

            return new ImageHolder(view);
        }



    }

    /**
     * Only swaps the reference: no tile is inserted, placeholderIndex keeps its old value, and the
     * caller must notify the adapter.
     */
    public void setItems(ArrayList<ReviewPhoto> items) {
        this.items = items;
    }

    public void setAdBinder(FeatureStoryListener adBinder){
        this.adBinder = adBinder;
    }

    /**
     * Holds the views an image cell binds; root is the whole cell and takes both the size and the
     * tap.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public View root;
        public AppCompatImageView badge;
        public TextView label;
        public RelativeLayout overlay;

        public ImageHolder(View v) {
            super(v);

            root = v;

            image = v.findViewById(com.peldelia.R.id.content);
            badge = v.findViewById(R.id.video_badge);
            label = v.findViewById(R.id.image_load_fail_label);
            overlay = v.findViewById(R.id.overlay);
        }
    }

    /**
     * With a complete profile, this opens UploadImageActivity for this docId with gallery tracking
     * extras and a slide-in animation. Otherwise it starts LoginActivity for result with request
     * code 994 and a JSON note that the call came from upload_image.
     */
    public void onAddPhotoClicked() {
        if(HomepageUtils.isUserProfileComplete()){
            try{
                HashMap<String, String> eventMap = new HashMap();
                eventMap.put(AnalyticsTracker.KEY_PAGE, "gallery");
                eventMap.put(AnalyticsTracker.KEY_ACTION, "addphoto");
                AnalyticsTracker.getInstance().trackEvent(eventMap);
            }catch(Exception e){
                e.printStackTrace();
            }
            Intent in = new Intent(this.activity, UploadImageActivity.class);
            int intentFlag = Intent.FLAG_ACTIVITY_NEW_TASK|
                    Intent.FLAG_ACTIVITY_CLEAR_TOP;
            in.setFlags(intentFlag);
            in.putExtra("docid", this.docId);
            in.putExtra("ll", "gallery");
            in.putExtra("li", "addphoto_submit");
            activity.startActivity(in);
            activity.overridePendingTransition(R.anim.enter_from_right, R.anim.nochange);
        }else{
            Intent intent = new Intent(activity, LoginActivity.class);
            JSONObject eventData = new JSONObject();
            try {
                eventData.put("calledFrom", "upload_image");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ",eventData.toString());
            activity.startActivityForResult(intent, 994);
        }



    }

}
