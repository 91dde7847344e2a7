/*
 * Lists variant groups, one row per ItemGroup, each row holding a title and a horizontal list of
 * options drawn by a VariantOptionAdapter. When the variant sheet reports a non-blank selection
 * for the group, the title reads "Group :  Selected", and each part is swapped for its non-blank
 * entry in the labels JSON if one exists. Otherwise the title reads "Select Group".
 * setVariantResolver has to be called before binding, because the resolver is read for the title
 * and passed to every option adapter. Only one view type exists, so every row uses the color
 * swatch layout.
 */
package com.velrevan.search.shopfront.productdetail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.model2.ItemGroup;
import com.velrevan.search.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductVariantAdapter extends RecyclerView.Adapter<ProductVariantAdapter.VariantGroupViewHolder> {
    /**
     * The only view type; onCreateViewHolder inflates a row only for this value.
     */
    private static final int variantColor = 1;
    private Context context;
    private Activity activity;
    JSONObject labels = new JSONObject();
    /**
     * Holds the manager from the most recent first bind. Each row keeps its own instance through
     * setLayoutManager.
     */
    private LinearLayoutManager layoutManager;
    private ArrayList<ItemGroup> groups;
    /**
     * Overwritten on every bind, so it refers only to the adapter created last.
     */
    private VariantOptionAdapter optionAdapter;
    com.velrevan.search.shopfront.productVariant.ProductVariantSheet variantResolver;

    public ProductVariantAdapter(Context context, Activity activity, ArrayList<ItemGroup> groups, JSONObject labels) {
        this.context=context;
        this.activity=activity;
        this.groups=groups;
        this.labels=labels;
    }
    @Override
    public void onBindViewHolder(VariantGroupViewHolder holder, int position){
        ItemGroup variantGroup = groups.get(position);
        // If variantResolver is null or any lookup throws, the catch falls back to the "Select"
        // title.
        try {

            if (variantResolver.getSelectedValue(variantGroup.getTitle())
                    !=null&&
                    variantResolver.getSelectedValue(variantGroup.getTitle()).trim().length()>0){
                    // optString returns an empty string for a missing key, which makes the raw
                    // name be used. Example: group "color", selection "red" and labels
                    // {"red":"Crimson"} give capitalizeWords("color :  Crimson").
                    holder.title.setText(AppUtils.capitalizeWords(""+(((labels != null&&
                            labels.optString(variantGroup.getTitle())!=null&&
                            labels.optString(variantGroup.getTitle()).trim().length()>0)?
                            labels.optString(variantGroup.getTitle()).trim() :
                            variantGroup.getTitle()))+" :  "+ (((labels != null&&
                            labels.optString(variantResolver.getSelectedValue(variantGroup.getTitle()))!=null&&
                            labels.optString(variantResolver.getSelectedValue(variantGroup.getTitle())).trim().length()>0)?
                            labels.optString(variantResolver.getSelectedValue(variantGroup.getTitle())).trim() :
                            variantResolver.getSelectedValue(variantGroup.getTitle())))));
            } else {
                holder.title.setText(AppUtils.capitalizeWords(""+ "Select "+ variantGroup.getTitle()));
            }

        }catch (Exception e){holder.title.setText(AppUtils.capitalizeWords(""+ "Select "+variantGroup.getTitle()));}
        // The layout manager is attached only on a holder's first bind. Later binds get a new
        // option adapter for the group and position they are bound to; swapAdapter keeps the row's
        // views, so a refresh does not scroll the options back to the start.
        if (holder.optionList.getLayoutManager() == null) {
            layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            holder.optionList.setLayoutManager(layoutManager);
            // A holder without a layout manager normally has no adapter yet. If it has one, that
            // adapter is only refreshed and keeps the group it was built for.
            if (holder.optionList.getAdapter() == null) {
                // A null labels object is replaced by an empty JSONObject so the option adapter
                // always gets an object to query.
                optionAdapter = new VariantOptionAdapter(context,activity, variantGroup.getItems(), variantGroup.getCount(), position,variantResolver,(labels==null?new JSONObject(): labels));
                holder.optionList.setAdapter(optionAdapter);
                optionAdapter.notifyDataSetChanged();
            } else {
                holder.optionList.getAdapter().notifyDataSetChanged();
            }
        } else {
            optionAdapter = new VariantOptionAdapter(context,activity, variantGroup.getItems(), variantGroup.getCount(), position,variantResolver,(labels==null?new JSONObject(): labels));
            holder.optionList.swapAdapter(optionAdapter, false);
        }

    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
    @Override
    public VariantGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == variantColor) {
            view = activity.getLayoutInflater().inflate(com.velrevan.search.R.layout.shop_front_program_card_variant_color_swatches, parent, false);
            viewHolder = new VariantGroupViewHolder(view);
        }
        // viewType is always variantColor here, so the cast returns the holder built above.
        return (VariantGroupViewHolder)viewHolder;
    }
    /**
     * Has to be set before the first bind; VariantOptionAdapter casts this sheet to
     * VariantOptionCallback to receive clicks and selection state.
     */
    public void setVariantResolver(com.velrevan.search.shopfront.productVariant.ProductVariantSheet variantResolver){
        this.variantResolver=variantResolver;
    }

    @Override
    public int getItemViewType(int position) {
        return variantColor;
    }

    public class VariantGroupViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RecyclerView optionList;
        public VariantGroupViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.sf_card_variant_swatch_item_title);
            optionList = (RecyclerView) itemView.findViewById(R.id.sf_card_variant_swatches_list1);

        }
    }
}
