/*
 * Binds a list of JSON objects to RecyclerView rows that show a title, a description and a
 * Glide-loaded icon, and that open the item's url in the browser on click. getItemViewType returns
 * the position itself, so onCreateViewHolder inflates the default layout only for position 0 and
 * the full item layout for every other row. onBindViewHolder fills only the full rows and leaves
 * row 0 as inflated.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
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
import com.velrevan.search.homepage.HomepageUtils;

import java.util.List;

import org.json.JSONObject;

public class JsonItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Activity activity;
    private List<JSONObject> items;

    /**
     * Takes a raw List; onBindViewHolder reads each element as a JSONObject, so other element
     * types fail with ClassCastException.
     */
    public JsonItemAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (!(holder instanceof PlainViewHolder)) {
            JSONObject object = items.get(position);
            // optString returns an empty string for missing keys, so absent fields show as blank
            // text rather than failing.
            String text = object.optString("text");
            String description = object.optString("dsc");
            String url = object.optString("url");
            String image = object.optString("img");

            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            TextView tv = viewHolder.layout.findViewById(R.id.title);
            TextView dec = viewHolder.layout.findViewById(R.id.subtitle);
            final ImageView logo = viewHolder.layout.findViewById(com.visa.R.id.icon);
            BitmapRequestBuilder req = Glide.with(VectorApp.getInstance())
                    .load(image)
                    .asBitmap();

            req.centerCrop();
            req.diskCacheStrategy(DiskCacheStrategy.ALL);
            req.into(logo);
            dec.setText(description);
            tv.setText(text);
            // The divider is only ever turned on here. Because each position is its own view type,
            // a holder is recycled only for the same position, so this state does not leak to
            // other rows.
            if (description != null && !description.isEmpty()) {
                viewHolder.layout.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
            }
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures this row's url. An item without "url" passes an empty string.
                    HomepageUtils.openUrlInBrowser(activity, url);
                }
            });

        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View layout = activity.getLayoutInflater().inflate(R.layout.list_item_social_default, parent, false);
            return new PlainViewHolder(layout);
        } else {
            View layout = activity.getLayoutInflater().inflate(R.layout.list_item_social, parent, false);
            return new ItemViewHolder(layout);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class PlainViewHolder extends RecyclerView.ViewHolder {

        public View container;

        public PlainViewHolder(View itemView) {
            super(itemView);
            this.container = itemView;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.media_button);
        }
    }
}
