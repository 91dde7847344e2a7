/*
 * Shows one row per product option, each with a title and a horizontal nested list of that
 * option's values. Titles and nested items take their display text from the labels JSON and fall
 * back to the raw names. Selection state comes from the ProductVariantSheet set through
 * setVariantListener, which is also handed to each VariantAdapter so that value taps report back
 * to it.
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
import com.velrevan.search.shopfront.productVariant.ProductVariantSheet;
import com.velrevan.search.shopfront.productdetail.model.ProductOption;
import com.velrevan.search.util.AppHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class OptionGroupAdapter extends RecyclerView.Adapter<OptionGroupAdapter.OptionGroupHolder> {

    private ArrayList<ProductOption> items;
    private Activity activity;
    private Context context;

    private VariantAdapter variantAdapter;
    ProductVariantSheet variantListener;

    /**
     * Replaced by the constructor argument, which may be null; every lookup checks for null before
     * use.
     */
    JSONObject labels = new JSONObject();

    private LinearLayoutManager layoutManager;

    public void setVariantListener(ProductVariantSheet variantListener) {
        this.variantListener = variantListener;
    }

    public OptionGroupAdapter(Context context, Activity activity, ArrayList<ProductOption> items, JSONObject labels) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.labels = labels;
    }

    @Override
    public int getItemViewType(int position) {
        // Always 1, so onCreateViewHolder never reaches its null return.
        return 1;//differentiate view types
    }

    @Override
    public OptionGroupHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == 1)//differentiate view types
            return new OptionGroupHolder(activity.
                    getLayoutInflater().inflate(R.layout.select_variant_layout, viewGroup, false));
        return null;
    }

    @Override
    public void onBindViewHolder(final OptionGroupHolder holder, int position) {
        final ProductOption item = items.get(position);

        try {
            // A nonblank selection gives 'Label :  Value'. optString yields an empty string for
            // missing keys, so names without a label show raw. Example: name size, labels {size:
            // Size} and selection M with no label builds 'Size :  M' before capitalizeWords.
            if (variantListener.getSelectedValue(item.getName()) != null && variantListener.getSelectedValue(item.getName()).trim().length() > 0) {
                holder.title.setText(AppHelper.capitalizeWords("" + (labels == null || labels.optString(item.getName()) == null || labels.optString(item.getName()).trim().length() <= 0 ? item.getName() : labels.optString(item.getName()).trim()) + " :  "
                        + (labels == null || labels.optString(variantListener.getSelectedValue(item.getName())) == null || labels.optString(variantListener.getSelectedValue(item.getName())).trim().length() <= 0 ? variantListener.getSelectedValue(item.getName()) : labels.optString(variantListener.getSelectedValue(item.getName())).trim())));

            } else {
                holder.title.setText(AppHelper.capitalizeWords("Select " + item.getName()));
            }

        } catch (Exception e) {
            // Reached when variantListener is null or a lookup throws; the row then shows the
            // prompt.
            holder.title.setText(AppHelper.capitalizeWords("Select " + item.getName()));
        }

        // The manager is created only on a holder's first bind. A recycled holder gets a new
        // VariantAdapter for the option it now shows. The layoutManager and variantAdapter fields
        // point at the most recently created ones.
        if (holder.values.getLayoutManager() == null) {
            layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            holder.values.setLayoutManager(layoutManager);
            if (holder.values.getAdapter() == null) {
                // Null labels are replaced by an empty object, so the nested adapter never
                // receives null.
                variantAdapter = new VariantAdapter(context, activity, item.getValues(), item.getActiveId(), position, variantListener, (labels == null ? new JSONObject() : labels));
                holder.values.setAdapter(variantAdapter);
                variantAdapter.notifyDataSetChanged();
            } else {
                holder.values.getAdapter().notifyDataSetChanged();
            }
        } else {
            variantAdapter = new VariantAdapter(context, activity, item.getValues(), item.getActiveId(), position, variantListener, (labels == null ? new JSONObject() : labels));
            holder.values.setAdapter(variantAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class OptionGroupHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RecyclerView values;

        public OptionGroupHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            values = view.findViewById(R.id.variants);
        }
    }
}
