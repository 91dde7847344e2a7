/*
 * Shows the sub-filters of one secondary filter group as rows, each with a label, a checkmark and
 * a divider. onBindViewHolder picks the label from the badge, the description or a rupee price
 * tier. It then marks the row selected in one of two modes, set by the model's hint. A tap logs an
 * analytics event, closes the popup through PageCallbacks, and asks FilterCallbacks to change that
 * item's state by groupId and position. The adapter never changes selection itself; rows show
 * whatever the model and callback report when rebound.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.resultpage.ResultPageSecondaryFilterModel;
import com.velrevan.search.resultpage.FilterCallbacks;

import in.juspay.hypersdk.R;

import java.util.Locale;

public class BrandFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The group index passed back to setItemState, so the callback knows which group the tapped
     * row belongs to.
     */
    int groupId;
    /**
     * Price tiers picked by row position, not by sub-filter content: position 0 shows "₹" and
     * position 4 shows "₹₹₹₹₹". Rows past position 4 fall back to text.
     */
    private String[] priceSymbols = {"₹", "₹₹", "₹₹₹", "₹₹₹₹", "₹₹₹₹₹"};
    private ResultPageSecondaryFilterModel filterModel;
    private FilterCallbacks filterCallback;
    private PageCallbacks closeListener;
    /**
     * Picks the analytics event on tap: "prd_type", "suppl_type" or "catpro", compared ignoring
     * case. Any other value logs nothing.
     */
    private String filterType = "";

    public BrandFilterAdapter(Activity activity, ResultPageSecondaryFilterModel model, int i, PageCallbacks listener,
                              FilterCallbacks filterCallback, PageCallbacks closeListener, String type) {
        this.filterModel = model;
        this.groupId = i;
        this.filterCallback = filterCallback;
        this.closeListener = closeListener;
        this.filterType = type;
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
    }

    @Override
    public int getItemCount() {
        // One row per sub-filter, so getSubFilters must not return null.
        return filterModel.getSubFilters().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FilterItemViewHolder) {
            FilterItemViewHolder vh = (FilterItemViewHolder) holder;
            try {
                // The last row hides its divider so the list has no trailing line; any failure
                // here is ignored and binding continues.
                if (position == filterModel.getSubFilters().size() - 1) {
                    vh.dividerView.setVisibility(View.GONE);
                } else {
                    vh.dividerView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // do nothing
            }
            // A non-empty badge takes priority. In a group whose display text is "price" (ignoring
            // case), rows 0-4 show the rupee tier by position whatever the badge says. Later rows
            // show the badge, or the description if isNonEmpty rejects the badge.
            if (filterModel.getSubFilters().get(position).getBadge() != null && filterModel.getSubFilters().get(position).getBadge().trim().length() > 0) {

                if (filterModel.getDisplayText().toLowerCase(Locale.getDefault()).equalsIgnoreCase("price")) {
                    if (position < priceSymbols.length) {
                        vh.labelView.setText(priceSymbols[position]);
                    } else {
                        if (HomepageUtils.isNonEmpty(filterModel.getSubFilters().get(position).getBadge())) {
                            vh.labelView.setText(filterModel.getSubFilters().get(position).getBadge());
                        } else {
                            vh.labelView.setText(filterModel.getSubFilters().get(position).getDescription());
                        }
                    }
                } else {
                    vh.labelView.setText(filterModel.getSubFilters().get(position).getBadge());
                }
                vh.labelView.setVisibility(View.VISIBLE);
            } else if (filterModel.getSubFilters().get(position).getDescription() != null
                    && filterModel.getSubFilters().get(position).getDescription().trim().length() > 0) {
                // Rows with only a description: price groups show the tier for the first five rows
                // and the description after that. Other groups prefer a non-empty badge and
                // otherwise show the description.
                if (filterModel.getDisplayText().toLowerCase(Locale.getDefault()).equals("price")) {
                    if (position < priceSymbols.length) {
                        vh.labelView.setText(priceSymbols[position]);
                    } else {
                        vh.labelView.setText(filterModel.getSubFilters().get(position).getDescription());
                    }
                } else {
                    if (HomepageUtils.isNonEmpty(filterModel.getSubFilters().get(position).getBadge())) {
                        vh.labelView.setText(filterModel.getSubFilters().get(position).getBadge());
                    } else {
                        vh.labelView.setText(filterModel.getSubFilters().get(position).getDescription());
                    }
                }
                vh.labelView.setVisibility(View.VISIBLE);
            } else {
                // With neither badge nor description text, the label is hidden, but the row stays
                // tappable.
                vh.labelView.setVisibility(View.GONE);
            }

            // A hint of "0" means single selection. A row counts as selected when buildFilterQuery
            // for its sub-filter equals its value, ignoring case. Any other hint uses each
            // sub-filter's isSelected flag. getHint must not be null.
            if (filterModel.getHint().equals("0")) {
                //single selection mode
                if (filterCallback.buildFilterQuery(filterModel, filterModel.getSubFilters().get(position)).equalsIgnoreCase(filterModel.getSubFilters().get(position).getValue())) {
                    vh.labelView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.f_shadow_redx));
                    vh.checkmarkView.setVisibility(View.VISIBLE);
                } else {
                    vh.labelView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.LightBlack));
                    vh.checkmarkView.setVisibility(View.GONE);
                }
            } else {
                //multi selection mode
                if (filterModel.getSubFilters().get(position).isSelected()) {
                    vh.labelView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.f_shadow_redx));
                    vh.checkmarkView.setVisibility(View.VISIBLE);
                } else {
                    vh.labelView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.LightBlack));
                    vh.checkmarkView.setVisibility(View.GONE);
                }
            }

            // A new listener is made on every bind and captures the final position, so it always
            // acts on the row it was bound for.
            vh.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Analytics failures are printed and do not stop the popup from closing or the
                    // state change.
                    try {
                        JdMartUtils.log("pop up selected=>");
                        if (filterType.equalsIgnoreCase("prd_type")) {
                            AnalyticsTracker.getInstance().trackEvent("prsltpge", filterModel.getDisplayText());
                        } else if (filterType.equalsIgnoreCase("suppl_type")) {
                            AnalyticsTracker.getInstance().trackEvent("srsltpge", filterModel.getDisplayText());
                        } else if (filterType.equalsIgnoreCase("catpro")) {
                            AnalyticsTracker.getInstance().trackEvent("catalogue_product", "filters_" + filterModel.getDisplayText());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The popup is closed before the state change is requested.
                    closeListener.close();

                    // In single mode, tapping the selected row asks for false (deselect) and
                    // tapping any other row asks for true. In multi mode the row's isSelected flag
                    // is flipped.
                    if (filterModel.getHint().equals("0")) {
                        //single selection mode
                        if (filterCallback.buildFilterQuery(filterModel, filterModel.getSubFilters().get(position)).equalsIgnoreCase(filterModel.getSubFilters().get(position).getValue())) {
                            JdMartUtils.log("brand selected clicked1");
                            filterCallback.setItemState(groupId, position, false);
                        } else {
                            JdMartUtils.log("brand selected clicked2");
                            filterCallback.setItemState(groupId, position, true);
                        }
                    } else {
                        JdMartUtils.log("brand selected clicked3");
                        //multi selection mode
                        filterCallback.setItemState(groupId, position, !filterModel.getSubFilters().get(position).isSelected());
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout.
        View rootView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.rr_filter_group_item, parent, false);
        return new FilterItemViewHolder(rootView);
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets its own view type, so holders are never shared between positions.
        return position;
    }


    /**
     * Looks up the row's views once, so binding does not search the view tree each time.
     */
    class FilterItemViewHolder extends RecyclerView.ViewHolder {

        final TextView labelView;
        final LinearLayout itemLayout;
        final AppCompatImageView checkmarkView;
        final View dividerView;

        public FilterItemViewHolder(View view) {
            super(view);
            labelView = (TextView) view.findViewById(R.id.filterLabel);
            checkmarkView = (AppCompatImageView) view.findViewById(R.id.checkmark);
            itemLayout = (LinearLayout) view.findViewById(R.id.itemLayout);
            dividerView = view.findViewById(R.id.dividerView);
        }
    }
}
