/*
 * Shows media folders as a grid of tiles, each sized to half the screen width. The tile at
 * position 0 shows a small fixed-size centred icon. Every other tile loads the first media entry
 * of its folder from MediaStore and shows the folder's item count and name. Each holder keeps one
 * FolderClickListener, and every bind gives it the current position. A click then calls back into
 * the hosting GalleryNew: position 0 asks for camera permission, position 1 opens all folders, and
 * later positions open that folder. The folders list is the one the caller passed in, so changes
 * to it show after the adapter is notified.
 */
package com.velrevan.search.social.imageAndVideoUploading;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

import java.util.ArrayList;

/**
 * Tiles are square, with both sides set to half the screen width, and they are bound from the
 * caller's list by position.
 */
public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private DisplayMetrics metrics;
    private int itemWidth;
    private int itemHeight;
    private ArrayList<FolderInfo> folders = new ArrayList<>();

    /**
     * Keeps the caller's list reference rather than a copy. Reads display metrics from the
     * application context, so the tile size is fixed when the adapter is built.
     */
    public FolderAdapter(Activity activity, ArrayList<FolderInfo> items) {
        this.activity = activity;
        this.folders = items;
        metrics = VectorApp.getInstance().getResources().getDisplayMetrics();
        // Integer halving, for example 1080 pixels wide gives 540 by 540 tiles.
        itemWidth = (metrics.widthPixels) / 2;
        itemHeight = itemWidth;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * One instance lives per view holder and is reused across rebinds. The position stays -1 until
     * the first bind, so a click before that does nothing.
     */
    public class FolderClickListener implements View.OnClickListener {
        int position = -1;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (position >= 0) {
                // Positions 0 and 1 cast the activity without a type check, so the host must be a
                // GalleryNew. Only later positions check that the activity is a live GalleryNew
                // before opening the folder.
                if (position == 0) {
                    ((GalleryNew)activity).checkCameraPermission();
                } else if(position == 1){
                    ((GalleryNew)activity).openAllFolders();
                } else {
                    if(activity != null && !activity.isFinishing() && activity instanceof GalleryNew) {
                        ((GalleryNew) activity).openFolder(folders.get(position));
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Only FolderViewHolder is ever created, because getItemViewType always returns 1.
        if (holder instanceof FolderViewHolder) {
            final FolderViewHolder folderHolder = (FolderViewHolder) holder;
            FolderInfo folderInfo = folders.get(position);

            // Changes the shared LayoutParams object in place to a 30dp square centred in the
            // parent. For example, at density 3.0 the icon is 90 by 90 pixels.
            if(position == 0 ){
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)folderHolder.thumbnail.getLayoutParams();
                layoutParams.height = (int)(30 * activity.getResources().getDisplayMetrics().density);
                layoutParams.width= (int)(30 * activity.getResources().getDisplayMetrics().density);
                layoutParams.addRule( RelativeLayout.CENTER_IN_PARENT );
                folderHolder.thumbnail.setLayoutParams(layoutParams);
                folderHolder.placeholderImage.setVisibility( View.GONE );
                folderHolder.overlay.setVisibility(View.GONE);

                BitmapRequestBuilder reqMgr = Glide.with(activity)
                        .load(2131231065)
                        .asBitmap();
                reqMgr.centerCrop();
                reqMgr.into(folderHolder.thumbnail);
                folderHolder.thumbnail.setVisibility(View.VISIBLE);
            } else {
                // Holders are recycled, so this branch undoes the camera styling. It restores the
                // full tile size and clears CENTER_IN_PARENT by passing 0; otherwise a holder last
                // used for position 0 would stay small and centred.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) folderHolder.thumbnail.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                folderHolder.thumbnail.setLayoutParams(layoutParams);
                // The placeholder gets the same LayoutParams instance as the thumbnail, so both
                // always match in size.
                folderHolder.placeholderImage.setLayoutParams(layoutParams);
                folderHolder.placeholderImage.setVisibility(View.GONE);
                folderHolder.overlay.setVisibility(View.VISIBLE);

                // The folder's first path entry is added as a segment to the external images
                // content URI. A folder with an empty paths list would fail on get(0).
                DrawableRequestBuilder reqMgr = Glide.with(VectorApp.getInstance())
                        .load( Uri.withAppendedPath( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, folderInfo.getPaths().get(0) ) );
                // Decodes at tile size and skips both the disk and memory caches, so every bind
                // reads the image again from MediaStore.
                reqMgr.override(itemWidth, itemHeight);
                reqMgr.dontAnimate();
                reqMgr.diskCacheStrategy(DiskCacheStrategy.NONE);
                reqMgr.skipMemoryCache(true);
                // Swaps between the thumbnail and the placeholder depending on whether the load
                // succeeds. Returning false lets Glide still deliver the result or failure to the
                // target as usual.
                reqMgr.listener(
                        new RequestListener<Uri, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, Uri uri, Target<GlideDrawable> target, boolean isFirstResource) {
                                folderHolder.placeholderImage.setVisibility(View.VISIBLE);
                                folderHolder.thumbnail.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable glideDrawable, Uri uri, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                                folderHolder.placeholderImage.setVisibility(View.GONE);
                                folderHolder.thumbnail.setVisibility(View.VISIBLE);
                                return false;
                            }
                        }
                );
                reqMgr.into(folderHolder.thumbnail);
                // Concatenating with an empty string turns the count into decimal text, for
                // example "12".
                folderHolder.countText.setText("" + folderInfo.getPaths().size());
                folderHolder.nameText.setText(folderInfo.getName());
            }
            // Runs for every position, including the camera tile, so the reused listener always
            // matches the row now shown.
            folderHolder.clickListener.setPosition(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 1 is inflated; getItemViewType never returns another value.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_bottom_navigation_item, parent, false);
            return new FolderViewHolder(view, new FolderClickListener());
        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Caches the child views of one tile. The shared click listener is attached to the card, so
     * the whole card responds to taps.
     */
    class FolderViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ImageView placeholderImage;
        TextView countText;
        TextView nameText;
        private FolderClickListener clickListener;
        RelativeLayout overlay;
        CardView card;

        public FolderViewHolder(View itemView, FolderClickListener clickListener) {
            super(itemView);
            this.thumbnail = itemView.findViewById( R.id.image);
            this.placeholderImage = itemView.findViewById(R.id.placeholder_image);
            this.countText = itemView.findViewById(R.id.count);
            this.nameText = itemView.findViewById(R.id.folderName);
            this.overlay = itemView.findViewById(R.id.overlay);
            this.card = itemView.findViewById(R.id.image_card);
            this.clickListener = clickListener;
            card.setOnClickListener(clickListener);
        }


    }

}
