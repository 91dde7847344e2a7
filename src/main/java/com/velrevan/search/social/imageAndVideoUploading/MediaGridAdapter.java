/*
 * Shows a three-column grid of media thumbnails with an optional loading footer. When showFooter
 * is set, one extra row is added after the items; it has view type 2 and spans the full width
 * through a SpanSizeLookup installed on the caller's GridLayoutManager. Image items load from
 * MediaStore at one third of the screen width. Camera items show a small centred icon instead.
 * Taps do not change selection here: each holder's MediaClickListener reports the position, the
 * content URI string and the opposite of the item's current selected flag to a SelectionListener.
 * The selected overlay is drawn from AlbumItem.isSelected() at bind time.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;

import java.util.ArrayList;

public class MediaGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private GridLayoutManager layoutManager;
    private LayoutInflater inflater;
    private DisplayMetrics metrics;
    private int itemWidth;
    private int itemHeight;
    private SelectionListener listener;
    /**
     * Only flips what getItemCount and getItemViewType report. The caller must notify the adapter
     * before the footer row appears or disappears.
     */
    private boolean showFooter = false;
    private ArrayList<AlbumItem> mediaItems = new ArrayList<>();


    public MediaGridAdapter(Activity activity, GridLayoutManager layoutManager, ArrayList<AlbumItem> items, SelectionListener listener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.layoutManager = layoutManager;
        this.mediaItems = items;
        metrics = this.activity.getResources().getDisplayMetrics();
        // For example, 1080 pixels gives 360 by 360 cells.
        itemWidth = (metrics.widthPixels)/3;
        itemHeight = itemWidth;
        this.listener = listener;
        // Field initializers run before the constructor body, so spanSizeLookup is already set
        // when it is installed here.
        applySpanSizeLookup();
    }


    /**
     * Any position at or past the item count is the footer; with 10 items, position 10 is the
     * footer.
     */
    private boolean isFooterPosition(int position) {
        return position >= mediaItems.size();
    }


    @Override
    public int getItemCount() {
        return showFooter ? mediaItems.size() +1 : mediaItems.size();
    }



    @Override
    public int getItemViewType(int position) {
        // Both checks are needed: without showFooter there is no extra row, so every position is a
        // media cell.
        if ((showFooter) && (position >= mediaItems.size())) {
            return 2; // footer (loading) view type
        }
        return 1;
    }

    public class MediaClickListener implements View.OnClickListener {
        int position = -1;

        public void setPosition(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reports the inverse of the stored flag. A selected item sends FALSE and an
            // unselected one sends TRUE; the listener is left to update the item and rebind.
            if(position >= 0){
                if ( mediaItems.get( position ).isSelected()) {
                    listener.onSelected(position, Uri.withAppendedPath( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaItems.get( position ).getName() ).toString(), Boolean.FALSE);
                } else {
                    listener.onSelected(position, Uri.withAppendedPath( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaItems.get( position ).getName() ).toString(), Boolean.TRUE);
                }
            }
        }
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }


    /**
     * The footer takes every span, for example all 3, so it fills its own row, while each media
     * cell takes one.
     */
    public int getSpanSizeForPosition(int position) {
        if (isFooterPosition(position)) {
            return layoutManager.getSpanCount();
        }

        return 1;
    }



    public void applySpanSizeLookup() {
        layoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    private GridLayoutManager.SpanSizeLookup spanSizeLookup =

            new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getSpanSizeForPosition(position);
                }
            };


    /**
     * Receives the tapped position, the MediaStore content URI string built from the item name,
     * and the requested new selection state.
     */
    public interface SelectionListener{
        public void onSelected(int position, String path, Boolean selected);
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Footer rows only need the progress bar running; they carry no item data.
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof MediaViewHolder) {
            final MediaViewHolder mediaHolder = (MediaViewHolder) holder;
            AlbumItem albumItem = mediaItems.get(position);
            // Cleared at the start of every bind because recycled holders may still show the
            // placeholder from an earlier failed load.
            mediaHolder.placeholderImage.setVisibility( View.GONE );
            mediaHolder.clickListener.setPosition(position);
            // Camera items change the shared LayoutParams in place to a 30dp centred square and
            // hide the selection icon.
            if(albumItem.isCamera()){
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mediaHolder.thumbnail.getLayoutParams();
                layoutParams.height = (int)(30 * activity.getResources().getDisplayMetrics().density);
                layoutParams.width= (int)(30 * activity.getResources().getDisplayMetrics().density);
                layoutParams.addRule( RelativeLayout.CENTER_IN_PARENT );
                mediaHolder.thumbnail.setLayoutParams(layoutParams);

                BitmapRequestBuilder reqMgr = Glide.with(activity)
                        .load(2131231065)
                        .asBitmap();

                reqMgr.centerCrop();
                reqMgr.into(mediaHolder.thumbnail);
                mediaHolder.selectedIcon.setVisibility(View.GONE);
                mediaHolder.overlay.setBackgroundColor(activity.getResources().getColor(2131100348));
                mediaHolder.thumbnail.setVisibility(View.VISIBLE);
            }else {
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaHolder.thumbnail.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                // Clears the centring rule a camera item may have left on this recycled holder and
                // restores the full cell size for both the thumbnail and the placeholder.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                mediaHolder.thumbnail.setLayoutParams(layoutParams);
                mediaHolder.placeholderImage.setLayoutParams(layoutParams);
                DrawableRequestBuilder reqMgr = Glide.with(activity)
                        .load( Uri.withAppendedPath( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaItems.get( position ).getName() ) );
                reqMgr.override(itemWidth, itemHeight);
                reqMgr.dontAnimate();
                // Both caches are skipped, so each bind reloads the thumbnail from MediaStore at
                // cell size.
                reqMgr.diskCacheStrategy(DiskCacheStrategy.NONE);
                reqMgr.skipMemoryCache(true);
                // Shows the placeholder on failure and the thumbnail on success. Returning false
                // keeps Glide's normal handling of the target.
                reqMgr.listener(
                        new RequestListener<Uri, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, Uri uri, Target<GlideDrawable> target, boolean isFirstResource) {
                                String NAME = (position + " " + mediaItems.get(position));
                                mediaHolder.placeholderImage.setVisibility(View.VISIBLE);
                                mediaHolder.thumbnail.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable glideDrawable, Uri uri, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                                String NAME = (position + " " + mediaItems.get(position));
                                mediaHolder.placeholderImage.setVisibility(View.GONE);
                                mediaHolder.thumbnail.setVisibility(View.VISIBLE);
                                return false;
                            }
                        }
                );
                reqMgr.into(mediaHolder.thumbnail);
                // Overlay and check icon are set on every bind in both states, so a recycled
                // holder never keeps another item's selection look.
                if (albumItem.isSelected()) {
                    mediaHolder.overlay.setBackgroundDrawable(activity.getResources().getDrawable(2131232938));
                    mediaHolder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    mediaHolder.overlay.setBackgroundDrawable(null);
                    mediaHolder.selectedIcon.setVisibility(View.GONE);
                }
            }
        }
    }



    /**
     * The click listener is attached to the thumbnail image, not to the whole row.
     */
    class MediaViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ImageView placeholderImage;
        ImageView selectedIcon;
        private MediaClickListener clickListener;
        private RelativeLayout overlay;

        public MediaViewHolder(View itemView, MediaClickListener clickListener) {
            super(itemView);
            this.thumbnail = itemView.findViewById( R.id.image);
            this.placeholderImage = itemView.findViewById(R.id.placeholder_image);
            this.selectedIcon = itemView.findViewById(R.id.selectedIcon);
            this.overlay = itemView.findViewById(R.id.overlay);
            this.clickListener = clickListener;
            thumbnail.setOnClickListener(clickListener);
        }


    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;


        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates a media cell with its own click listener; type 2 inflates the loading
        // footer.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.details_edit_common_row_items, parent, false);
            return new MediaViewHolder(view,new MediaClickListener());
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.featureincaraousel, parent, false);
            return new LoadingViewHolder(v);
        }
        return null;
    }
}
