/*
 * Binds a list of ImageItem entries to a RecyclerView grid of square thumbnails, with an optional
 * full-width progress footer after the last item. The constructor sizes each cell to a third of
 * the screen width, casts the activity to GridActionListener, and installs a span lookup so the
 * footer spans every column. Each cell owns an ItemClickHandler whose position is refreshed on
 * every bind. A tap reports either a camera click or a check toggle carrying the item's URI
 * string. Thumbnails load through Glide without disk or memory caching, and an error icon replaces
 * any thumbnail that fails to load.
 */
package com.velrevan.search.social.imageAndVideoUploading;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;

import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * When true, one extra position after the items is a progress footer; setShowFooter does not
     * notify the adapter, so callers must do so.
     */
    private boolean showFooter = false;
    private Activity activity;
    private ArrayList<ImageItem> items = new ArrayList<>();
    private int itemWidth;
    private int itemHeight;
    private GridLayoutManager gridLayoutManager;
    /**
     * Delegates to getSpanSizeAt so the grid asks this adapter how many columns each position
     * takes.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return getSpanSizeAt(position);
        }
    };
    private DisplayMetrics displayMetrics;
    private GridActionListener listener;

    public ImageGridAdapter(Activity activity, GridLayoutManager gridLayoutManager, ArrayList<ImageItem> items) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.gridLayoutManager = gridLayoutManager;
        this.items = items;

        displayMetrics = activity.getResources().getDisplayMetrics();

        int screenWidth = displayMetrics.widthPixels;

        // Cells are square and a third of the screen wide, so a 1080 px screen gives 360 by 360.
        itemWidth = screenWidth / 3;
        itemHeight = screenWidth / 3;

        // Throws ClassCastException unless the activity implements GridActionListener.
        listener = (GridActionListener) activity;

        applySpanLookup();
    }

    // FOOTER CODE
    private boolean isFooterPosition(int position) {
        return position >= items.size();
    }

    private static final int CELL = 1;
    private static final int FOOTER = 2;

    @Override
    public int getItemCount() {
        // The footer adds exactly one position past the last item.
        return showFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the extra position is FOOTER when the footer is on, and every other position is
        // CELL.
        return showFooter && position >= items.size() ? FOOTER : CELL;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public int getSpanSizeAt(int position) {
        // The footer takes every column so it sits on its own row, while each cell takes one.
        return isFooterPosition(position) ? gridLayoutManager.getSpanCount() : 1;
    }

    public void applySpanLookup() {
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder progressbarholder = (ProgressViewHolder) holder;
            progressbarholder.progressBar.setIndeterminate(true);
        } else if (holder instanceof ImageViewHolder) {

            final ImageViewHolder viewHolder = (ImageViewHolder) holder;

            ImageItem item = items.get(position);

            // Holders are recycled and may keep the error icon from an earlier failed load, so it
            // is reset first.
            viewHolder.errorIcon.setVisibility(View.GONE);

            // Points the recycled holder's handler at the position being bound now, so taps report
            // the current item.
            viewHolder.clickHandler.setPosition(position);

            if (item.isCamera()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.thumbnail.getLayoutParams();

                float scale = activity.getResources().getDisplayMetrics().density;
                // The camera icon is 30 dp square, which is 90 px at density 3.
                int pixelHeight = (int) (30 * scale);
                int pixelWidth = (int) (30 * scale);

                params.height = pixelHeight;
                params.width = pixelWidth;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                viewHolder.thumbnail.setLayoutParams(params);

                RequestManager glideRequestManager = Glide.with(activity);
                BitmapRequestBuilder<Integer, Bitmap> glideRequest = glideRequestManager.load(R.drawable.icon_camera_new).asBitmap();
                glideRequest.centerCrop();
                glideRequest.into(viewHolder.thumbnail);
                viewHolder.selectedIcon.setVisibility(View.GONE);
                viewHolder.container.setBackgroundColor(activity.getResources().getColor(R.color.black_transparent));
                viewHolder.thumbnail.setVisibility(View.VISIBLE);
            } else {

                // Restores the full cell size and removes the centring rule, undoing any camera
                // bind this recycled holder had.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.thumbnail.getLayoutParams();

                params.width = itemWidth;
                params.height = itemHeight;
                params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);

                viewHolder.thumbnail.setLayoutParams(params);
                viewHolder.errorIcon.setLayoutParams(params);

                RequestManager glideRequestManager = Glide.with(activity);

                DrawableRequestBuilder<Uri> glideRequest = glideRequestManager.load(item.getUri());
                // Decodes at 75 dp square, but the density is cast to int before multiplying, so
                // density 2.625 gives 2 * 75 = 150 px.
                glideRequest.override( (int) activity.getResources().getDisplayMetrics().density * 75, (int) activity.getResources().getDisplayMetrics().density * 75 );
                glideRequest.dontAnimate();
                // With neither cache, every bind decodes the image again from its URI.
                glideRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
                glideRequest.skipMemoryCache(true);

                glideRequest.listener(new RequestListener<Uri, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {

                        String error = "" + position +" "+items.get(position);

                        // On failure the error icon takes the thumbnail's place; returning false
                        // lets Glide go on with its own handling.
                        viewHolder.errorIcon.setVisibility(View.VISIBLE);
                        viewHolder.thumbnail.setVisibility(View.GONE);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        String msg = "" + position+" "+items.get(position);

                        viewHolder.errorIcon.setVisibility(View.GONE);
                        viewHolder.thumbnail.setVisibility(View.VISIBLE);

                        return false;
                    }
                });

                glideRequest.into(viewHolder.thumbnail);

                // The selected state is applied on every bind, so recycled holders never keep
                // another item's highlight.
                if(item.isSelected())
                {
                    viewHolder.container.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_gray_bg));
                    viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                }else
                {
                    viewHolder.container.setBackgroundDrawable(null);
                    viewHolder.selectedIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType yields only CELL or FOOTER, so the null return is reached for no other
        // type.
        if (viewType == CELL) {
            View view = inflater.inflate(R.layout.grid_row_item_image, parent, false);
            return new ImageViewHolder(view, new ItemClickHandler());
        } else if (viewType == FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_blue_progress_bar, parent, false);
            return new ProgressViewHolder(view);
        }

        return null;
    }

    public class ItemClickHandler implements View.OnClickListener {

        /**
         * Stays at -1 until the first bind, so taps before binding are ignored.
         */
        int position = -1;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (position >= 0) {
                if( items.get(position).isCamera())
                {
                    listener.onCameraClicked();
                }else
                {
                    if(items.get(position).isSelected())
                    {
                        // Reports the state the item should move to, so a selected item reports
                        // FALSE and an unselected one TRUE.
                        listener.onItemChecked(position,items.get(position).getUri().toString(),Boolean.FALSE);
                    }else
                    {
                        listener.onItemChecked(position,items.get(position).getUri().toString(),Boolean.TRUE);
                    }
                }
            }
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView errorIcon;
        ImageView selectedIcon;
        private RelativeLayout container;
        private ItemClickHandler clickHandler;

        public ImageViewHolder(View view, ItemClickHandler clickHandler) {
            super(view);
            thumbnail = view.findViewById(R.id.image);
            errorIcon = view.findViewById(R.id.errorImg);
            selectedIcon = view.findViewById(R.id.selectImg);
            container = view.findViewById(R.id.imgLayout);
            this.clickHandler = clickHandler;
            // Only the thumbnail view receives taps.
            thumbnail.setOnClickListener(clickHandler);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View paramView) {
            super(paramView);
            this.progressBar = (ProgressBar) paramView.findViewById(R.id.progress_bar_inof_msg);
        }
    }


    /**
     * Implemented by the hosting activity, which receives cell taps with the tapped position and
     * URI string.
     */
    public interface GridActionListener
    {
        public void onItemChecked(int position, String uri, Boolean checked);
        public void onCameraClicked();
    }
}
