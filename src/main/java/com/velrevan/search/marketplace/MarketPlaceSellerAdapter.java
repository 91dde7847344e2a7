/*
 * Binds the tab strip on the seller result page. Each RecyclerView item is one tab inflated from
 * marketplace_seller_page_tabs, sized to half the screen width, and given an icon, label and click
 * action according to its position. Clicks go to the MarketPlaceSellerResultPage passed to the
 * constructor, which owns the filter state and the sort and filter screens. The adapter keeps no
 * state of its own beyond that page reference, and getItemCount fixes how many positions are
 * bound.
 */
package com.velrevan.search.marketplace;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;

public class MarketPlaceSellerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Page that receives every tab click and answers hasNoActiveFilters. It is read both at bind
     * time and at click time, so it must be set through the constructor before the list is laid
     * out.
     */
    public MarketPlaceSellerResultPage sellerPage = null;
    public MarketPlaceSellerAdapter(MarketPlaceSellerResultPage page) {
        sellerPage = page;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder always creates an ItemViewHolder, so every bound position passes this
        // check.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = ((ItemViewHolder) holder);

             DebugLog.logPair("Alex", "onbindview called = "+position);

                // A failure to resize, such as missing layout params, is swallowed, and the tab
                // still binds with its inflated width.
                try {
                    // each tab takes half of the screen width
                    ViewGroup.LayoutParams params = viewHolder.clickArea.getLayoutParams();
                    // Integer division on the display width in pixels: a 1080 px screen gives 540
                    // px per tab, and a 1081 px screen also gives 540.
                    params.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels/2;
                    viewHolder.clickArea.setLayoutParams(params);
                } catch (Exception ignored) {}

            // This is reset before the switch because holders are recycled. Otherwise an arrow
            // shown for the filter tab would stay visible at whatever position reuses that holder.
            viewHolder.arrow.setVisibility(View.GONE);
                switch (position) {

                    // Sort tab. A click records the tracking event, asks the page to select tab
                    // index 2, flips the filter visibility flag and then passes the clicked view
                    // to modelSortClick, in that order.
                    case 0: {
                        viewHolder.icon.setVisibility(View.VISIBLE);
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(),viewHolder.icon, R.drawable.ic_baseline_sort_24);
                        viewHolder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.colorBlack));
                        viewHolder.title.setText(VectorApp.getInstance().getResources().getString(R.string.sort));
                        viewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tracking failure is swallowed so the page actions below always
                                // run.
                                try {
                                    AnalyticsTracker.getInstance().trackEvent("sfresultpage", "filter");
                                }catch (Exception e){

                                }
                                sellerPage.onTabSelected(2);
                                // Each click toggles the flag: a visible filter becomes hidden,
                                // and a hidden one becomes visible.
                                if(sellerPage.isFilterVisible()){
                                    sellerPage.setFilterVisible(false);
                                }
                                else{
                                    sellerPage.setFilterVisible(true);
                                }
                                sellerPage.modelSortClick(v);
                            }
                        });
                    }
                    break;
                    // Filter tab. The arrow appears only when the page reports at least one active
                    // filter; otherwise it keeps the GONE state set above. A click records the
                    // tracking event and opens the page's filter options.
                    case 1:
                    {
                        viewHolder.title.setText(VectorApp.getInstance().getResources().getString(R.string.filter));
                        viewHolder.icon.setVisibility(View.VISIBLE);
                        if(!sellerPage.hasNoActiveFilters()) {
                            viewHolder.arrow.setVisibility(View.VISIBLE);
                        }
                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(),viewHolder.icon, R.drawable.ic_filter_list_black_24dp);
                        viewHolder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.colorBlack));
                        viewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    AnalyticsTracker.getInstance().trackEvent("sfresultpage", "filter");
                                }catch (Exception e){

                                }
                                sellerPage.openFilterOptions();
                            }
                        });
                    }
                    break;

                    // Fixed-rate tab with a thumb icon. Its click only records the tracking event
                    // and triggers no page action.
                    case 2:
                    {
                        viewHolder.title.setText(VectorApp.getInstance().getResources().getString(R.string.fixed_rate));
                        viewHolder.icon.setVisibility(View.VISIBLE);

                        HomepageUtils.setImageResourceCompat(VectorApp.getInstance(),viewHolder.icon, R.drawable.ic_thumb_up_black_24dp);
                        viewHolder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.colorBlack));
                        viewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    AnalyticsTracker.getInstance().trackEvent("sfresultpage", "filter");
                                }catch (Exception e){

                                }
                            }
                        });
                    }
                    break;
                }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself. The parent is
        // still passed so the layout's root parameters are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.marketplace_seller_page_tabs, parent, false);
        return new MarketPlaceSellerAdapter.ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
            // The count is fixed and does not depend on any data, so positions 0 and 1 are the
            // ones bound.
            return 2;
    }


    /**
     * Caches the views looked up in the inflated tab layout. Title, click area, icon, arrow and
     * divider are kept as fields for onBindViewHolder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        LinearLayout clickArea;

        AppCompatImageView icon;

        ImageView arrow;

        View divider;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text);
            ImageView multiResultImage = itemView.findViewById(R.id.multi_result_layout);

            LinearLayout searchLayout = itemView.findViewById(R.id.searchLayout);
            clickArea = itemView.findViewById(R.id.click_area);
            LinearLayout filter = itemView.findViewById(R.id.res_filter);
            LinearLayout sort = itemView.findViewById(R.id.res_sort);
            icon = itemView.findViewById(R.id.icon);
            AppCompatImageView fusioSearch = itemView.findViewById(R.id.fusio_search);
            arrow = itemView.findViewById(R.id.arrow);
            divider = itemView.findViewById(R.id.divider);
            AppCompatImageView mkModelCart = itemView.findViewById(R.id.mk_cart);
            AppCompatImageView mkModelSearch = itemView.findViewById(R.id.mk_search);

        }
    }
}
