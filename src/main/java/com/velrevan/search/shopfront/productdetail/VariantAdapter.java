/*
 * Renders the values of one product option as tappable chips. It uses an image-plus-text layout
 * when a value has an image URL and a text-only layout otherwise. Styling follows availability
 * first and selection second, with selection read from the VariantActions listener. A tap on an
 * available value reports the option's index and the value's index through onVariantSelected; a
 * tap on an unavailable one only shows a toast.
 */
package com.velrevan.search.shopfront.productdetail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.shopfront.productVariant.ProductVariantSheet;
import com.velrevan.search.shopfront.productdetail.model.ProductValue;

import java.util.ArrayList;

import org.json.JSONObject;

public class VariantAdapter extends RecyclerView.Adapter<VariantAdapter.VariantHolder> {

    private ArrayList<ProductValue> items;
    private Activity activity;
    private Context context;
    /**
     * Index of the option group in the outer list, sent back unchanged with every selection.
     */
    private int position;
    /**
     * Holds the ProductVariantSheet passed in, and all selection reads and callbacks go through it. If
     * it is null, the bind fails inside the try and the row is left unstyled.
     */
    private VariantActions selectionListener;

    /**
     * Starts as an empty object and is kept when null is passed, so label lookups fall back to raw
     * names.
     */
    JSONObject labels = new JSONObject();

    public VariantAdapter(Context context, Activity activity, ArrayList<ProductValue> items, int activeId, int position, ProductVariantSheet variantResolver, JSONObject labels) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.position = position;
        if (labels != null) this.labels = labels;
        try {
            this.selectionListener = variantResolver;
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Always 1, so the null return in onCreateViewHolder is never reached.
        return 1; //differentiate view types
    }

    @Override
    public VariantHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == 1) { //differentiate view types
            return new VariantHolder(activity.
                    getLayoutInflater().inflate(R.layout.variant_item_layout, viewGroup, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final VariantHolder holder, final int itemPosition) {
        try {
            final ProductValue value = items.get(itemPosition);

            int liveCount = selectionListener.getSelectedCount();

            // The choice between the enabled and disabled containers depends only on whether an
            // image URL is present, not on availability. Exactly one container is visible per row.
            if (value.getImageUrl() != null && value.getImageUrl().length() > 0) {
                holder.enabledContainer.setVisibility(View.VISIBLE);
                holder.enabledLabel.setVisibility(View.VISIBLE);
                holder.disabledContainer.setVisibility(View.GONE);

                // Unavailable styling wins even if the name is also in the selected list.
                // Selection is matched by value name, so two values sharing a name are highlighted
                // together.
                if (value.isUnavailable()) {
                    HomepageUtils.applyBackground(VectorApp.getInstance(), holder.enabledContainer, R.drawable.button_bg9);
                    holder.enabledLabel.setTextColor(context.getResources().getColor(R.color.text_colorsf5));
                } else if (selectionListener.getSelectedValues().contains(value.getName())) {
                    HomepageUtils.applyBackground(VectorApp.getInstance(), holder.enabledContainer, R.drawable.button_bg2);
                    holder.enabledLabel.setTextColor(context.getResources().getColor(R.color.green_text));
                } else {
                    HomepageUtils.applyBackground(VectorApp.getInstance(), holder.enabledContainer, R.drawable.button_bg3);
                    holder.enabledLabel.setTextColor(context.getResources().getColor(R.color.text_colorsf2));
                }

                // Label text comes from labels keyed by value name; a missing or blank entry shows
                // the raw name, e.g. no key xl shows xl.
                holder.enabledLabel.setText(labels == null || labels.optString(value.getName()) == null || labels.optString(value.getName()).trim().length() <= 0 ? value.getName() : labels.optString(value.getName()).trim());

                // Loads the image URL exactly as stored, with no host prefix added, into the
                // thumbnail.
                BitmapRequestBuilder thumbnail = Glide.with(context)
                        .load(value.getImageUrl()).asBitmap();

                thumbnail.centerCrop();
                thumbnail.placeholder(R.drawable.loader);
                thumbnail.into(holder.thumbnail);

                // The listener captures this bind's value and itemPosition. Rebinding installs a
                // new one, so a recycled holder reports the position it was last bound to.
                holder.enabledContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!value.isUnavailable())
                            selectionListener.onVariantSelected(position, itemPosition);
                        else
                            Toast.makeText(context, "This Combination Not Available", Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                // Text-only chip: the image container and its label are hidden.
                holder.enabledLabel.setVisibility(View.GONE);
                holder.enabledContainer.setVisibility(View.GONE);
                holder.disabledContainer.setVisibility(View.VISIBLE);

                if (value.isUnavailable()) {
                    HomepageUtils.applyBackground(VectorApp.getInstance(), holder.disabledContainer, R.drawable.button_bg9);
                    holder.disabledLabel.setTextColor(context.getResources().getColor(R.color.text_colorsf5));
                } else if (selectionListener.getSelectedValues().contains(value.getName())) {
                    HomepageUtils.applyBackground(VectorApp.getInstance(), holder.disabledContainer, R.drawable.button_bg2);
                    holder.disabledLabel.setTextColor(context.getResources().getColor(R.color.green_text));
                } else {
                    // Default styling here uses button_bg and text_color_sf, unlike button_bg3 and
                    // text_colorsf2 in the image branch.
                    HomepageUtils.applyBackground(VectorApp.getInstance(), holder.disabledContainer, R.drawable.button_bg);
                    holder.disabledLabel.setTextColor(context.getResources().getColor(R.color.text_color_sf));
                }

                holder.disabledLabel.setText(labels == null || labels.optString(value.getName()) == null || labels.optString(value.getName()).trim().length() <= 0 ? value.getName() : labels.optString(value.getName()).trim());

                holder.disabledContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!value.isUnavailable())
                            selectionListener.onVariantSelected(position, itemPosition);
                        else
                            Toast.makeText(context, "This Combination Not Available", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VariantHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView enabledLabel, disabledLabel;
        private LinearLayout enabledContainer, disabledContainer;

        public VariantHolder(View view) {
            super(view);
            enabledLabel = view.findViewById(R.id.enabledLabel);
            // The text-only label is found under R.id.title.
            disabledLabel = view.findViewById(R.id.title);
            enabledContainer = view.findViewById(R.id.enabledContainer);
            disabledContainer = view.findViewById(R.id.disabledContainer);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    /**
     * Contract the adapter needs from its listener: receive the option index and value index on a
     * tap, supply the selected value names for highlighting, and report a selection count.
     */
    public interface VariantActions {
        void onVariantSelected(int position, int selectedValue);

        ArrayList<String> getSelectedValues();

        int getSelectedCount();
    }
}
