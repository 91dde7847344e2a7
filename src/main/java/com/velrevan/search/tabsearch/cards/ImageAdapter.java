/*
 * Adapter that shows a header row followed by one image tile per ImageItem; each tile loads its
 * picture with Glide and, when tapped, sends the item's title to the app's filter tab. Adapter
 * positions are offset by one from the list: position 0 is the header and position p shows item
 * p-1. getItemCount, getItemViewType and onBindViewHolder must keep that offset in step.
 */
package com.velrevan.search.tabsearch.cards;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Activity activity;
    private List<ImageItem> items;

    /**
     * View type codes: getItemViewType returns only these two values, and onCreateViewHolder picks
     * the layout by comparing against them.
     */
    private int headerViewType = 1;
    private int itemViewType = 2;

    public ImageAdapter(Activity activity, List<ImageItem> imageItems, String name){
        this.activity = activity;
        this.items = imageItems;
    }

    private void onItemClicked(int position, View view) {
        // Forwards the tapped item's title to the app's filter tab, with the fixed tab name "All".
        VectorApp.getInstance().sendFilterTab(activity, "All", items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: three items give a count of 4, with positions 0 to 3.
        return items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return headerViewType;
        }
        else {
            return itemViewType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The header holder fails this check, so header rows are created but never bound.
        if (viewHolder instanceof ImageViewHolder) {
            ImageViewHolder holder = (ImageViewHolder) viewHolder;
            // position 0 is the header, so items are shifted by one
            int position = i-1;
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(items.get(position).getTitle());
            String imagePath = items.get(position).getImageUrl();
            try {
                if (imagePath.contains("http://")) {
                    imagePath = imagePath.replaceFirst("http://", "https://");
                }
            } catch (Exception x) {}
            DrawableRequestBuilder imgUrl = Glide.with(VectorApp.getInstance()).load(imagePath);
            // Caches source and transformed images on disk, and dontAnimate turns off the fade so
            // recycled tiles swap images at once.
            imgUrl.diskCacheStrategy(DiskCacheStrategy.ALL);
            imgUrl.dontAnimate();
            imgUrl.listener(new RequestListener<String, GlideDrawable>() {
                // Returning false from both callbacks keeps Glide's default handling, so the image
                // or error is set on the target as usual.
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                    return false;
                }
            });
            imgUrl.into(holder.image);
            holder.container.setOnClickListener(v -> {
                // position is captured when the row is bound, so the tap uses the index from that
                // bind.
                onItemClicked(position, v);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == headerViewType) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_tab_header, viewGroup, false);
            RecyclerView.ViewHolder viewHolder = new HeaderViewHolder(view);
            return viewHolder;
        }
        else if (i == itemViewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item, viewGroup, false);
            RecyclerView.ViewHolder viewHolder = new ImageViewHolder(v);
            return viewHolder;
        }
        return null;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder{

        private ImageView image;
        private JdCustomTextView title;
        private RelativeLayout container;
        public ImageViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(com.peldelia.R.id.image);
            title = itemView.findViewById(R.id.title);
            container = itemView.findViewById(R.id.container);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
