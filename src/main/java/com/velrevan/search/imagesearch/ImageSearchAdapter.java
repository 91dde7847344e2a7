/*
 * Shows ImageItems as captioned images, each scaled to half the screen width with its aspect ratio
 * kept. Glide loads each photo URL as a bitmap into a custom target, which resizes the bitmap
 * before setting it. Tapping a row opens a search for its caption through HomeUtils, using the
 * city and area stored in SharedPrefs at the time of the tap.
 */
package com.velrevan.search.imagesearch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomeUtils;
import com.velrevan.search.webview.SharedPrefs;

import java.util.List;

public class ImageSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ImageItem> items = null;

    private Activity activity;

    /**
     * Computed once in the constructor and used as the target width of every scaled image.
     */
    private int halfScreenWidth;


    public ImageSearchAdapter(Activity activity, List<ImageItem> camPaignResponseList) {
        this.activity = activity;
        this.items = camPaignResponseList;

        // Integer division truncates, so a screen 1080 pixels wide gives 540 and one 1081 pixels
        // wide also gives 540.
        halfScreenWidth = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 2);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            imageHolder.title.setText(items.get(position).getDisplay());

            BitmapTypeRequest<String> builder = Glide.with(VectorApp.getInstance())
                    .load(items.get(position).getPhoto())
                    .asBitmap();
            // With ALL, Glide caches both the downloaded source and the decoded result on disk, so
            // rebinding a row can skip the network.
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);

            builder.into(new BitmapImageViewTarget(imageHolder.image) {

                @Override
                public void onResourceReady(Bitmap loadedBitmap, GlideAnimation<? super Bitmap> arg1) {
                    // A null bitmap makes these calls throw. The row then stays without an image.
                    int width, height;
                    try {
                        width = loadedBitmap.getWidth();
                        height = loadedBitmap.getHeight();
                    } catch (Exception e) {
                        return;
                    }

                    // Create a new height

                    int newHeight = Math.max(1, (int) (halfScreenWidth * ((double) height / (double) width)));

                    Bitmap bmScaled = null;
                    try {
                        // The computed height is kept at least 1 so createScaledBitmap accepts it.
                        // Any other error is caught and no image is set.
                        bmScaled = Bitmap.createScaledBitmap(loadedBitmap, halfScreenWidth, newHeight, true);
                        imageHolder.image.setImageBitmap(bmScaled);
                    } catch (Exception e) {

                    }

                }
            });

            imageHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // City and area are read at tap time, so the search uses whatever values are
                    // saved then, not the ones present at bind time.
                    String city = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city");
                    String area = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area");
                    HomeUtils.openSearch(activity, items.get(position).getDisplay(), city, area);
                }
            });

        }

    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. Its three views come from
     * row_image_search.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView image;
        private RelativeLayout container;

        public ImageViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.img_title);
            image = view.findViewById(R.id.img);
            container = view.findViewById(R.id.container);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_search, parent, false);
        return new ImageViewHolder(view);
    }

}
