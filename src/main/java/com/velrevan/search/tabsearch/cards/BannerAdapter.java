/*
 * Shows one header row followed by one image row per InfoCard. The adapter reports one row more
 * than the list holds and shifts positions down by one when binding. getItemViewType marks
 * position 0 as type 1 and every later row as type 2, and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder fills only image rows: it loads the card's image URL through Glide,
 * falls back to a bundled drawable when the URL is null or blank, and opens the card's link
 * through HomepageHelper on tap.
 */
package com.velrevan.search.tabsearch.cards;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list itself, so later edits to
     * that list change what gets bound.
     */
    private List<InfoCard> items = new ArrayList<>();
    private int headerViewType = 1;
    private int imageViewType  = 2;

    public BannerAdapter(Activity activity, List<InfoCard> items) {
        this.activity = activity;
        this.items    = items;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so three cards give four rows and an empty list still
        // shows the header.
        return items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return headerViewType;
        } else {
            return imageViewType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ImageHolder){
            ImageHolder imageHolder = (ImageHolder) holder;
            // Position 0 is the header, so items are shifted by one
            int index = position-1;
            // Any exception while binding is dropped, so that row keeps whatever image and click
            // listener it had before.
            try {
                // A URL of only spaces trims to length 0 and takes the fallback drawable, the same
                // as null.
                if(items.get(index).getImageUrl()!=null && items.get(index).getImageUrl().trim().length()>0){
                    BitmapRequestBuilder<String, Bitmap> builder = Glide.with(VectorApp.getInstance()).load(items.get(index).getImageUrl()).asBitmap();
                    // Both callbacks return false, so Glide still does its own handling of the
                    // loaded bitmap or the failure.
                    builder.listener(new RequestListener<String, Bitmap>() {
                        @Override public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                            return false;
                        }

                        @Override public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                            return false;
                        }
                    });
                    builder.into(imageHolder.image);
                } else {
                    Glide.with(VectorApp.getInstance()).load(R.drawable.search_bg).asBitmap().into(imageHolder.image);
                }

                // The listener reads items.get(index) at tap time, so it opens whichever card sits
                // at that index when tapped.
                imageHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        try {
                            HomepageHelper.openUrl(activity, items.get(index).getInfoCardUrl());
                        } catch (Exception e){}
                    }
                });
            } catch (Exception e){}

        }
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==headerViewType){
            View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_carousel_title_header, parent, false);
            return new HeaderHolder(v);
        } else if(viewType==imageViewType){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_social_image_thumb, parent, false);
            return new ImageHolder(v);
        }
        // getItemViewType only returns 1 or 2, so this null is reached only for a view type this
        // adapter never produces.
        return null;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public ImageHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }
}
