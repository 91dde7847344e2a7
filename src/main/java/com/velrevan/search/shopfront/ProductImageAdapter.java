/*
 * Adapter for a horizontal strip of product thumbnails. Each row loads a fixed base URL plus the
 * stored relative path through Glide, as a center-cropped bitmap sized to 82 dp square, with a
 * placeholder shown while loading. When the hosting activity is a
 * ProductDetailsImageDetailsActivity, the row whose position equals the activity's image position
 * gets the selected background and the other rows get the plain one. A tap on a row asks that
 * activity to select the tapped page. Every row uses view type 1, which is the only type
 * onCreateViewHolder inflates.
 */
package com.velrevan.search.shopfront;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.shopfront.util.ProductDetailsImageDetailsActivity;
import com.velrevan.search.shopfront.util.ShopfrontSheetFragment;

import java.util.ArrayList;

public class ProductImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the list passed to the constructor by reference, so the caller's later edits show once
     * a notify call rebinds the rows.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private Activity activity;
    private ShopfrontSheetFragment itemClickListener;

    /**
     * Caches the background container and the image view of one thumbnail row.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.container);
            this.imageView = itemView.findViewById(R.id.img);
        }
    }


    @Override
    public int getItemCount() {
        return imageUrls.size();
    }


    public ProductImageAdapter(Activity activity, ArrayList<String> imageUrls)
    {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        // Always true here, since every row is type 1 and type 1 builds an ImageViewHolder.
        if(holder instanceof ImageViewHolder)
        {

            ImageViewHolder imageHolder = (ImageViewHolder)holder;
            String url = imageUrls.get(position);
            // Entries are paths relative to the fixed base URL, not full URLs.
            String path = "https://cdn.example/"+url;
            BitmapRequestBuilder bmRequestBuilder = Glide.with(VectorApp.getInstance()).load(path).asBitmap();
            bmRequestBuilder.centerCrop();

            // Converts 82 dp to pixels. At density 2.0 this is 164; the cast below truncates, so
            // density 2.75 gives 225.5 and then 225.
            float totalWidth = (82f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            float totalHeight = (82f * VectorApp.getInstance().getResources().getDisplayMetrics().density);

            bmRequestBuilder.override((int) totalWidth, (int) totalHeight);
            bmRequestBuilder.placeholder(R.drawable.place_holder);
            // Caches both the downloaded source and the resized result on disk.
            bmRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Both callbacks return false, so Glide still places the result into the view, or runs
            // its error handling, as usual.
            bmRequestBuilder.listener(new RequestListener<String, Bitmap>()
            {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource)
                {
                    return false;
                }
            });


            bmRequestBuilder.into(imageHolder.imageView);

            if(itemClickListener != null ){
                // the listener is never assigned, so this path is not reached
                itemClickListener.getPeekHeight();
                throw null;
            }
            else{
                // Under any other host, or once the activity is finishing, no background or tap
                // handler is set on the row.
                if(activity != null && !activity.isFinishing() && activity instanceof ProductDetailsImageDetailsActivity)
                {
                    // Highlighting is decided at bind time, so a change in the activity's image
                    // position shows only after the rows are rebound.
                    if(((ProductDetailsImageDetailsActivity) activity).getImagePosition() == position ){
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), imageHolder.container, R.drawable.shop_imag_image_bg);
                    } else {
                        HomepageHelper.setViewBackground(VectorApp.getInstance(), imageHolder.container, R.drawable.shop_imag_bg);
                    }
                    // Re-checks the host at tap time because the activity may have started
                    // finishing since the bind.
                    imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (activity != null && !activity.isFinishing() && activity instanceof ProductDetailsImageDetailsActivity) {
                                    ((ProductDetailsImageDetailsActivity) activity).selectPage(position);
                                }
                            }catch (Exception e){}
                        }
                    });
                }
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Any other view type would return null, but getItemViewType never yields one.
        if(i == 1){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_product_image_thumbnail, parent, false);
            return new ImageViewHolder(v);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
