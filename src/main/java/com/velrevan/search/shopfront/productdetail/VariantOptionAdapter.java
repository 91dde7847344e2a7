/*
 * Shows the options of one variant group as swatches in a horizontal list and reports taps back to
 * the variant sheet. An option with a non-empty subtitle is drawn in the image container, and
 * Glide loads that subtitle as the swatch image. An option without one is drawn in the text-only
 * container. In both containers the background and text color show one of three states, tested in
 * order: isOpen true (the not-available drawable), title found in the callback's selected options
 * (selected), or neither. Tapping an option whose isOpen is false calls onOptionClicked with the
 * group position and option index; tapping any other option shows a toast.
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

import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.shopfront.model2.ShopDetail;

import java.util.ArrayList;

import org.json.JSONObject;

public class VariantOptionAdapter extends RecyclerView.Adapter<VariantOptionAdapter.VariantOptionViewHolder> {
    private Context context;
    private Activity activity;
    /**
     * Maps option titles to display labels; a missing or blank entry falls back to the title.
     */
    JSONObject labels = new JSONObject();
    private ArrayList<ShopDetail> choices;
    private VariantOptionCallback callback;
    /**
     * Index of this group in the parent list, passed back unchanged with every click.
     */
    private int groupPosition;

    public VariantOptionAdapter(Context context, Activity activity, ArrayList<ShopDetail> choices, int count, int groupPosition, com.velrevan.search.shopfront.productVariant.ProductVariantSheet callback, JSONObject labels) {
        this.context=context;
        this.activity=activity;
        this.choices=choices;
        this.groupPosition = groupPosition;
        // A null argument keeps the empty default, so the optString lookups below always have an
        // object.
        if (labels!=null){
            this.labels=labels;
        }
        // A sheet that is not a VariantOptionCallback leaves callback null, and a null sheet casts
        // to null as well. In both cases the first callback use in onBindViewHolder throws, and
        // the exception is only printed.
        try {
            this.callback = (VariantOptionCallback) callback;
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return choices.size();
    }
    @Override
    public void onBindViewHolder(VariantOptionViewHolder holder, int position){
        try {

        ShopDetail variantOption = choices.get(position);

        // The result is discarded. With a null callback, this call throws before any of the row's
        // views are touched.
        callback.getSelectedIndex();

        // A non-empty subtitle decides the image layout and is also the URL given to Glide below.
        if (variantOption.getSubtitle() != null && variantOption.getSubtitle().length() > 0) {
            holder.availableContainer.setVisibility(View.VISIBLE);
            holder.availableLabel.setVisibility(View.VISIBLE);
            holder.unavailableContainer.setVisibility(View.GONE);

            // isOpen is tested before selection, so an open option is drawn as not available even
            // when its title is among the selected options.
            if (variantOption.isOpen()) {
                HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.availableContainer, R.drawable.shop_front_program_variant_swatch_color_not_available);
                holder.availableLabel.setTextColor(context.getResources().getColor(R.color.newUiGrey));
            } else if (callback.getSelectedOptions().contains(variantOption.getTitle())) {
                HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.availableContainer, R.drawable.shop_front_program_variant_swatch_color_available_selected);
                holder.availableLabel.setTextColor(context.getResources().getColor(R.color.newBlue));
            } else {
                HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.availableContainer, R.drawable.shop_front_program_variant_swatch_color_available);
                holder.availableLabel.setTextColor(context.getResources().getColor(R.color.newDarkGrey));
            }
            // Example: labels {"M":"Medium"} shows option "M" as "Medium". A title with no entry,
            // or with a blank entry, is shown as is.
            holder.availableLabel.setText(((labels != null&&
                    labels.optString(variantOption.getTitle())!=null&&
                    labels.optString(variantOption.getTitle()).trim().length()>0)?
            labels.optString(variantOption.getTitle()).trim() :
            variantOption.getTitle()));
            // The placeholder shows while the swatch image loads, and centerCrop fills the image
            // view.
            Glide.with(context).load(variantOption.getSubtitle()).asBitmap().centerCrop().placeholder(R.drawable.ic_photo_black_24dp).into(holder.swatchImage);

            // The listener is set again on each bind, replacing the one from the holder's earlier
            // binding, so it captures this bind's option and position.
            holder.availableContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!variantOption.isOpen()) {
                        callback.onOptionClicked(groupPosition, position);
                    } else {
                        Toast.makeText(context, "This Combination Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Hiding the image container and showing the text one lets a recycled holder switch
            // between the two forms.
            holder.availableLabel.setVisibility(View.GONE);
            holder.availableContainer.setVisibility(View.GONE);
            holder.unavailableContainer.setVisibility(View.VISIBLE);
            if (variantOption.isOpen()) {
                HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.unavailableContainer, R.drawable.shop_front_program_variant_swatch_color_not_available);
                holder.unavailableLabel.setTextColor(context.getResources().getColor(R.color.newUiGrey));
            } else if (callback.getSelectedOptions().contains(variantOption.getTitle())) {
                HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.unavailableContainer, R.drawable.shop_front_program_variant_swatch_color_available_selected);
                holder.unavailableLabel.setTextColor(context.getResources().getColor(R.color.newBlue));
            } else {
                // Unlike the image branch, the unselected state here uses the unavailable drawable
                // with black text.
                HomepageHelper.setViewBackground(VectorApp.getInstance(), holder.unavailableContainer, R.drawable.shop_front_program_variant_swatch_color_unavailable);
                holder.unavailableLabel.setTextColor(context.getResources().getColor(R.color.newTextBlack));
            }
            holder.unavailableLabel.setText((labels != null&&
                    labels.optString(variantOption.getTitle())!=null&&
                    labels.optString(variantOption.getTitle()).trim().length()>0)?
                    labels.optString(variantOption.getTitle()).trim() :
                    variantOption.getTitle());

            holder.unavailableContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!variantOption.isOpen()) {
                        // optionIndex is the adapter position at bind time, so inserting or moving
                        // options without a rebind would send a stale index.
                        callback.onOptionClicked(groupPosition, position);
                    } else {
                        Toast.makeText(context, "This Combination Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }}catch (Exception e){e.printStackTrace();}

    }
    @Override
    public VariantOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType always returns 1, so a row is always inflated here.
        if (viewType == 1) {
            view = activity.getLayoutInflater().inflate(R.layout.shop_front_program_card_variant_color_swatches_item, parent, false);
            viewHolder = new VariantOptionViewHolder(view);
        }
        return (VariantOptionViewHolder)viewHolder;
    }
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public class VariantOptionViewHolder extends RecyclerView.ViewHolder {
        private TextView availableLabel, unavailableLabel;
        private LinearLayout availableContainer, unavailableContainer;
        private ImageView swatchImage;

        public VariantOptionViewHolder(View itemView) {
            super(itemView);

            availableLabel = (TextView) itemView.findViewById(R.id.sf_card_variant_swatch_item_title_available);
            unavailableLabel = (TextView) itemView.findViewById(R.id.sf_card_variant_swatch_item_title);
            availableContainer = (LinearLayout) itemView.findViewById(R.id.sf_card_variant_swatch_item_container_available);
            unavailableContainer = (LinearLayout) itemView.findViewById(R.id.sf_card_variant_swatch_item_container);
            swatchImage = (ImageView) itemView.findViewById(R.id.sf_card_variant_swatch_item_image);
        }
    }

    /**
     * Implemented by the variant sheet; getSelectedOptions returns the titles compared against
     * each option's title to mark selection.
     */
    public interface VariantOptionCallback {
        void onOptionClicked(int groupPosition, int optionIndex);
        ArrayList<String> getSelectedOptions();
        int getSelectedIndex();
    }
}
