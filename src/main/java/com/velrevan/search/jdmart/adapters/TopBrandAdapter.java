/*
 * Lists product cards for a top-brands section, each showing name, price text, store and a rounded
 * image. While showAll is false, the list is capped at three cards. Unlike the adapters above,
 * content is set in onBindViewHolder on every bind. A card click sends a menu_click event, records
 * a lead through LeadsTracker with a tag built from the tab data, and sends a homepage analytics
 * event. It then routes the product link in its own try block, so tracking errors do not block
 * navigation.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;

import java.util.List;

public class TopBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When false, at most three cards are shown; when true, all are shown and each card gets a
     * blurred background.
     */
    private boolean showAll = false;
    private Activity activity;
    private List<JdMartTabListItemData> items;
    private JdmartTabListData tabData;
    private String imgBasePath;
    private HomeTabModel homeTab;

    public TopBrandAdapter(Activity activity, JdmartTabListData tabData, HomeTabModel homeTab) {
        this.activity = activity;
        this.items = tabData.getData();
        this.tabData = tabData;
        this.imgBasePath = tabData.getImgBasePath();
        this.homeTab = homeTab;
    }

    @Override
    public int getItemCount() {
        // For example, 5 items with showAll false report 3, and 2 items report 2.
        if (items.size() > 3 && !showAll) {
            return 3;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            JdMartUtils.log("Alex here on bindview holder TypeTopBrandRepeatAdapter");
            // The cast holds because onCreateViewHolder only creates TopBrandViewHolder.
            final TopBrandViewHolder tbHolder = (TopBrandViewHolder)holder;
            final JdMartTabListItemData item = items.get(position);
            tbHolder.nameView.setText(item.getPdname());
            // The price string is shown exactly as given, with no currency formatting.
            tbHolder.priceView.setText(item.getLcomprice());
            tbHolder.storeView.setText(item.getFromstore());
            float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
            // Six dp converted to pixels, for example 12 at density 2.0, passed to the rounded
            // image load.
            int radius = (int) (6 * scale);
            if(item.getImg() != null && item.getImg().trim().length() > 0){
                ImageLoader.getInstance().loadImageWithDefaultListener(tbHolder.imageView, imgBasePath + item.getImg(), 0, radius, ImageLoader.SCALE_ROUNDED, R.drawable.placeholder, Priority.HIGH);
            } else {
                // With no image path, the placeholder drawable is loaded directly through Glide,
                // so the card never stays empty.
                Glide.with(VectorApp.getInstance()).load(R.drawable.placeholder).into(tbHolder.imageView);
            }

            try {
                if (showAll) {
                    // The blurred card background is applied only in show-all mode; a failure
                    // leaves the layout's background.
                    HomepageUtils.applyBackground(VectorApp.getInstance(), tbHolder.card, R.drawable.bg_recycler_list_card_blur);
                }
            } catch (Exception e) {
            }

            tbHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // menu_click is sent first, so it is recorded even if lead tracking below
                        // throws.
                        sendMenuClickEvent(tabData.getHeader(), item.getPdname(), tabData.getFrompageGa());
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setPincode(tabData.getPincode());
                        // Spaces in the label become hyphens and _product is appended; for
                        // example, ctid type "A" and label "Top Brands" give
                        // "ctid_2_ATop-Brands_product".
                        String taggingString = "ctid_2_" + tabData.getCtidType() + item.getLbl().replace(" ", "-") + "_product";
                        leadsTracker.trackItemLead(tabData, item, "", 0, taggingString, tabData.getLL(), tabData.getCity(), tabData.getArea(), item.getEventData());
                        if (homeTab != null) {
                            AnalyticsTracker.getInstance().sendEvent("hmpge_" + homeTab.getLabel(), "ctid_9_" +item.getLbl());
                        } else {
                            AnalyticsTracker.getInstance().sendEvent("hmpge_", "ctid_9_" + item.getLbl());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try{
                        DeepLinkRouter.getInstance().routeUrl(activity, item.getLink(), item);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_brandrepeat, parent, false);
        TopBrandViewHolder topBrandViewHolder = new TopBrandViewHolder(view);
        return topBrandViewHolder;
    }

    private class TopBrandViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private TextView priceView;
        private TextView storeView;
        private ImageView imageView;
        private RelativeLayout clickArea;
        private CardView card;

        public TopBrandViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.brandImageView);
            nameView = itemView.findViewById(R.id.nameView);
            priceView = itemView.findViewById(R.id.priceView);
            storeView = itemView.findViewById(R.id.storeView);
            clickArea = itemView.findViewById(R.id.clickContainer);
            card = itemView.findViewById(R.id.card);
        }
    }

    /**
     * Builds the same payload as TabListAdapter2: a fixed menu_position of categorycard plus the
     * caller's header, product name and page type.
     */
    public void sendMenuClickEvent(String menu_header, String bottom_menu_name, String page_type) {
        Bundle eventData = new Bundle();
        eventData.putString("page_type", page_type);
        eventData.putString("menu_position", "categorycard");
        eventData.putString("menu_header", menu_header);
        eventData.putString("menu_name", bottom_menu_name);

        AppLogger2.logMessage("Firebase:: Bundle::" + eventData);
        AnalyticsEvents.trackEvent("menu_click", eventData);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so no holder is reused for a different position.
        return position;
    }
}
