/*
 * Shows one review photo in a RecyclerView row. The constructor wires the image so that a tap asks
 * an ImageSlidingDetails host to toggle its overlay. bindImage then loads the photo URL through
 * Glide as a bitmap into that same view each time the holder is bound.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.TouchViewPagerImageView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.ReviewPhoto;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    TouchViewPagerImageView imageView;

    public ImageViewHolder(@NonNull final View itemView, final Activity activity) {


        super(itemView);
        imageView = itemView.findViewById(R.id.img);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when the host is any activity other than ImageSlidingDetails.
                if (activity!=null && activity instanceof ImageSlidingDetails) {
                    ((ImageSlidingDetails) activity).toggleOverlayVisibility();
                }
            }
        });
    }

    public void bindImage(int position,ReviewPhoto reviewPhoto){

        // Glide is bound to the application instance, so the load follows the app's lifecycle
        // rather than the hosting activity's.
        BitmapRequestBuilder<String, Bitmap> drawableRequestBuilder = Glide
                .with(VectorApp.getInstance())
                .load(reviewPhoto.getImgUrl())
                .asBitmap();
        drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);

        // Both callbacks return false, which tells Glide the event was not handled, so Glide still
        // delivers the bitmap, or runs its usual error handling, on imageView.
        drawableRequestBuilder.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                return false;
            }

        });

       drawableRequestBuilder.into(imageView);



    }

}
