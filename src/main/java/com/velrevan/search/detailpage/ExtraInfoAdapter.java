/*
 * Feeds a RecyclerView from a list of JSON objects, one row per entry. Because getItemViewType
 * returns the position itself, only position 0 has view type 0 and gets the header layout, while
 * every later row gets the item layout. onBindViewHolder leaves the header untouched and fills
 * each item with its text, description, image and tap target. A tap on an item hands that row's
 * url to HomepageHelper.openUrl together with the activity.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;

import java.util.List;

import org.json.JSONObject;

public class ExtraInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<JSONObject> items;
    private Activity activity;

    public ExtraInfoAdapter(Activity activity, List json) {
        this.activity = activity;
        this.items = json;
    }

    @Override
    public int getItemCount() {
        // The header row is counted too, so the entry at index 0 fills the header slot and its
        // fields are never shown.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof HeaderViewHolder)) {
            JSONObject object = items.get(position);
            // optString returns an empty string for a missing key, so absent fields show as blank
            // text.
            String text = object.optString("text");
            String desc = object.optString("dsc");
            String url = object.optString("url");
            String imageUrl = object.optString("img");
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            TextView textView = itemViewHolder.itemLayout.findViewById(R.id.properties_text_view);
            TextView descTextView = itemViewHolder.itemLayout.findViewById(R.id.properties_description_text_view);
            ImageView imageView = itemViewHolder.itemLayout.findViewById(com.peldelia.R.id.icon);
            // Glide is bound to the application instance rather than the activity, so the load is
            // not tied to the activity lifecycle; fitCenter scales the bitmap inside the
            // ImageView, and DiskCacheStrategy.ALL caches both the source and the resized result.
            BitmapRequestBuilder<String, Bitmap> bitmapRequestBuilder = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
            bitmapRequestBuilder.fitCenter();
            bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            bitmapRequestBuilder.into(imageView);
            descTextView.setText(desc);
            textView.setText(text);
            // The separator is made visible only for rows with a non-empty description.
            if (desc != null && !desc.isEmpty())
                itemViewHolder.itemLayout.findViewById(R.id.seperator).setVisibility(View.VISIBLE);
            itemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // url is captured at bind time, so each row opens the value read for its own
                    // position.
                    HomepageHelper.openUrl(activity, url);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // the viewholder
        RecyclerView.ViewHolder vh;
        // Type 0 comes only from position 0, through getItemViewType.
        if (viewType == 0) {
            View v = activity.getLayoutInflater().inflate(R.layout.sub_pack_header_layout, parent, false);
            vh = new HeaderViewHolder(v);
        } else {
            View v = activity.getLayoutInflater().inflate(R.layout.extra_info_item_layout, parent, false);
            vh = new ItemViewHolder(v);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets its own view type, so a recycled holder is reused only at the same
        // position; for example, a holder made for position 5 is never bound at position 6.
        return position;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View v) {
            super(v);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root of the item row; every child view is looked up through it on each bind.
         */
        public RelativeLayout itemLayout;

        public ItemViewHolder(View v) {
            super(v);
            itemLayout = v.findViewById(R.id.item_layout);
        }
    }
}
