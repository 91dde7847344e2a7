/*
 * Renders each item of a JdmartTabListData as a category card with a label and an image. Cards are
 * sized so that three fit across the screen width minus 40dp of padding. Styling alternates by
 * position. A tap records a Firebase menu_click through logMenuClick, a B2B lead click and a
 * homepage analytics event, then routes the item's link through DeepLinkRouter. The card width is
 * computed once in the constructor from VectorApp's display metrics and applied to each item
 * container on every bind.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ImageLoaderHelper;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;

import in.juspay.hypersdk.R;

import java.util.List;

public class JdMartCategoryAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<JdMartTabListItemData> items;
    private String imageBasePath;
    private JdmartTabListData tabData;
    private HomeTabModel homeTab;
    private int itemWidth;


    public JdMartCategoryAdapter(Activity activity, JdmartTabListData mData, HomeTabModel homeTab) {
        this.activity = activity;
        items = mData.getData();
        this.tabData = mData;
        imageBasePath = mData.getImgBasePath();
        this.homeTab =homeTab;

        // 10 * 4 dp of total horizontal padding is converted to pixels with the display density
        // and subtracted before dividing by three.
        int padding_in_dp = 10 * 4;
        final float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        int padding_in_px = (int) (padding_in_dp * scale);


        // Example: a 1080px-wide screen at density 3 gives 40dp = 120px, so (1080 - 120) / 3 =
        // 320px per card. The int cast drops any fractional part.
        itemWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - padding_in_px;    // screen width minus padding
        itemWidth = itemWidth / 3;
    }


    @Override
    public int getItemCount() {
        // There is no null check here, so mData.getData() must not return null or the list fails
        // as soon as it asks for its size.
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            JdMartTabListItemData item = items.get(position);
            // The label is trimmed without a null check. A null label throws to the outer catch,
            // which leaves the rest of this row unbound, including its click listener.
            categoryHolder.label.setText(item.getLbl().trim());

            // A null or blank img path loads the ic_empty_image drawable instead, so the view does
            // not keep whatever it last showed.
            if (item.getImg() != null && item.getImg().trim().length() > 0) {
                ImageLoaderHelper.getInstance()
                        .loadImageWithDefaultListener(
                                categoryHolder.image,
                                imageBasePath + item.getImg(),
                                0,
                                0,
                                ImageLoaderHelper.SCALE_CENTER_CROP,
                                0,
                                Priority.HIGH);
            } else {
                //Load Empty Image
                Glide.with(VectorApp.getInstance()).load(R.drawable.ic_empty_image).into(categoryHolder.image);
            }

            try {
                // Even positions get the card background and a white_smoke image backdrop. Odd
                // positions set a white image backdrop and restore the root's background from the
                // layout.
                if (position % 2 == 0) {
                    categoryHolder.root.setBackgroundResource(R.drawable.category_card_bg);
                    categoryHolder.image.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white_smoke));
                } else {
                    categoryHolder.root.setBackground(categoryHolder.rootBackground);
                    categoryHolder.image.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                }
            } catch (Exception e) {
            }

            try {
                // The cast assumes item_container's parent is a LinearLayout. If it is not, the
                // exception is swallowed and the width stays as the layout defines it.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) categoryHolder.itemContainer.getLayoutParams();
                layoutParams.width = itemWidth;
                categoryHolder.itemContainer.setLayoutParams(layoutParams);
            }catch (Exception ex){}



            categoryHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        logMenuClick(tabData.getHeader(),item.getLbl(),tabData.getFrompageGa());
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setPincode(tabData.getPincode());

                        // The ctid is "ctid_28_" plus the tab's ctid type plus the tapped item's
                        // label with spaces turned into hyphens, plus "_product". For example,
                        // ctid type "x" and label "Steel Pipes" give
                        // "ctid_28_xSteel-Pipes_product".
                        leadsTracker.sendJdMartB2bLeadClick(tabData, item, "", 0,
                                "ctid_28_" + tabData.getCtidType() + item.getLbl().replace(" ", "-") + "_product",
                                tabData.getll(), tabData.getCity(),
                                tabData.getArea(), item.getEventData());

                        // Without a HomeTabModel the event category is just "hmpge_". The action
                        // always names the tapped item, not the first one.
                        if (homeTab != null) {
                            AnalyticsTracker.getInstance().trackEvent("hmpge_" + homeTab.getLabel(),
                                    "ctid_28_" + item.getLbl());
                        } else {
                            AnalyticsTracker.getInstance().trackEvent("hmpge_",
                                    "ctid_28_" + item.getLbl());
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Routing has its own try, so a failure in any tracking call above still lets
                    // the tap navigate.
                    try {
                        DeepLinkRouter.getInstance().routeUrl(activity,item.getLink(),item);

                    } catch (Exception ex) {
                    }

                }
            });
        } catch (Exception e) {
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_child, parent, false);
        return new CategoryHolder(view);
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private ImageView image;
        private LinearLayout root,itemContainer;
        private Drawable rootBackground;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.main_container);
            rootBackground = root.getBackground();
            itemContainer = itemView.findViewById(R.id.item_container);
            image = itemView.findViewById(R.id.category_image);
            label = itemView.findViewById(R.id.category_text);
        }
    }

    /**
     * Logs a category card menu click event.
     */
    public void logMenuClick(String page, String name, String ctid_2_) {
        // page_type takes the third argument, which the click handler passes as the tab's
        // frompageGa value, and menu_position is fixed to categorycard. The bundle is logged
        // through AppLogger2 before it is sent as a menu_click event.
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("page_type", ctid_2_);
        analyticsBundle.putString("menu_position", "categorycard");
        analyticsBundle.putString("menu_header", page);
        analyticsBundle.putString("menu_name", name);

        AppLogger2.logMessage("Firebase:: Bundle::"+analyticsBundle);
        AnalyticsEvents.trackEvent("menu_click", analyticsBundle);
    }
}
