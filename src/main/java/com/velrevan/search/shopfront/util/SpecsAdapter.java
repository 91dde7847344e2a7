/*
 * Adapts a list of specification groups for a ListView. Each row shows a capitalised group heading
 * above one inflated key/value line per entry in the group's filter map, in that map's iteration
 * order. Row views are recycled through a holder kept in the view tag. The feature container is
 * emptied before it is refilled, so a reused row never keeps lines from its previous group.
 */
package com.velrevan.search.shopfront.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.model.ProductFilterData;
import com.velrevan.search.util.AppUtils;

import java.util.List;
import java.util.Map;

public class SpecsAdapter extends BaseAdapter {

    Context context;
    List<ProductFilterData> specs;

    public SpecsAdapter(Context context, List<ProductFilterData> specs) {
        this.context = context;
        this.specs = specs;
    }

    @Override
    public int getCount() {
        return specs.size();
    }

    @Override
    public Object getItem(int i) {
        return specs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf returns the first equal element, so if the list holds duplicates, the id of a
        // later copy is the index of the first one.
        return specs.indexOf(getItem(i));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        if (view == null) {
            // Inflated with no parent, so the layout parameters on the root of specs_layout are
            // not applied.
            view = inflater.inflate(R.layout.specs_layout, null);
            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.tvSpecHeading);
            holder.container = view.findViewById(R.id.tvSpecFeatures);
            view.setTag(holder);
        } else
            holder = ((ViewHolder) view.getTag());

        ProductFilterData prodPOJO = (ProductFilterData) getItem(i);

        holder.title.setText(AppUtils.capitalizeWords(prodPOJO.getLabel()));
        holder.container.removeAllViews();
        // The null check is on the items, but the lines come from getFilters(). Any exception
        // while iterating, such as a null filter map, is printed and leaves the row with only its
        // heading.
        if (prodPOJO.getItems() != null) {
            try {
                prodPOJO.getItems();
                for (Map.Entry<String, String> entry : prodPOJO.getFilters().entrySet()) {
                    // Passing the container supplies layout parameters, while false leaves
                    // attaching to the addView call below.
                    View featureView = inflater.inflate(R.layout.specs_layout_detail, holder.container, false);
                    TextView tvfeature = featureView.findViewById(R.id.tvFeature);
                    TextView tvfeatureDesc = featureView.findViewById(R.id.tvFeatureDesc);
                    tvfeature.setText(entry.getKey());
                    tvfeatureDesc.setText(entry.getValue());
                    holder.container.addView(featureView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        return view;
    }



    /**
     * Caches the two child views of a row so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView title;
        LinearLayout container;
    }


}
