/*
 * Recycler adapter for a list of catalogue images, one full-width ImageView for each object in a
 * JSONArray. onCreateViewHolder sets each row's height from an "asp" ratio and the screen width.
 * onBindViewHolder builds the image URL from the entry's "img" value and passes it to ImageLoader.
 * The adapter keeps a reference to the caller's array, so changes to that array show after
 * notifyDataSetChanged.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.R;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.resultpage.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private JSONArray images;
    /**
     * Last computed screen width and row height; every onCreateViewHolder call overwrites them.
     */
    int screenWidth = 0;
    int itemHeight = 0;
    private Activity activity;
    private String baseUrl;

    public ProductImageAdapter(Activity activity, JSONArray images, String baseUrl) {
        this.activity = activity;
        this.images = images;
        this.baseUrl = baseUrl;
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty.
        return images != null && images.length() > 0 ? images.length() : 0;    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {

            // Entries with a missing or blank "img" are skipped. A non-object entry throws
            // ClassCastException, which is caught and printed.
            if (images.get(position) != null && ((JSONObject) images.get(position)).optString("img", "").trim().length() > 0) {
                JdMartUtils.log("catalogue_images=>4" +((JSONObject) images.get(position)).optString("img", ""));
                String imageUrl = ((JSONObject) images.get(position)).optString("img", "").startsWith("https://") ? ((JSONObject) images.get(position)).optString("img", "") : (baseUrl + ((JSONObject) images.get(position)).optString("img", ""));
                ImageLoader.getInstance().loadImageWithDefaultListener(((ImageViewHolder) holder).imageView, imageUrl, 0, 1, ImageLoader.SCALE_NONE, R.drawable.ic_no_user_image, Priority.HIGH);

            } else {
                ((ImageViewHolder) holder).imageView.setImageDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_image_iv_layout, parent, false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(view);
        try {
            // getItemViewType returns the position, so each row is sized from its own
            // entry's "asp".
            JSONObject jsonObject = (JSONObject) images.get(viewType);
            jsonObject.optString("asp", "");
            // The ratio is read as "first:second", first divided by second, and the row height is
            // the screen width divided by that. For example, "4:3" on a 1080-pixel-wide screen
            // gives 1080 / 1.333 = 810. A missing value defaults to "1:1" and an unparsable one
            // falls back to 1, both giving a square row.
            String string = jsonObject.optString("asp", "1:1");
            float asp = 1;
            try {
                float yy = Float.parseFloat(string.split(":")[0]);
                float ww = Float.parseFloat(string.split(":")[1]);
                asp = yy / ww;
            } catch (Exception e) {
                asp = (float) 1;

                e.printStackTrace();
            }
            // The cast requires the ImageView's parent in product_image_iv_layout to be a
            // LinearLayout; otherwise the catch leaves the holder at its layout's own size.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageViewHolder.imageView.getLayoutParams();

            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            screenWidth = displaymetrics.widthPixels;
            int height = (int) ((float) (screenWidth) / asp);
            itemHeight = height;
            layoutParams.height = height;
            imageViewHolder.imageView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageViewHolder;
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.product_iv);
        }
    }
}
