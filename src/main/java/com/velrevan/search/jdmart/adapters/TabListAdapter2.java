/*
 * Builds a tab section's grid of cells from a JdmartTabListData. Each cell shows an image plus
 * either a logo sized from its aspect ratio or a text label, with an optional colored border taken
 * from the tab data. Holders are filled once in onCreateViewHolder because each position has its
 * own view type, while onBindViewHolder reloads only the main image with rounded scaling. A cell
 * click records a lead through LeadsTracker and sends an analytics event named after homeTab, then
 * sends a menu_click event and routes the item's link.
 */
package com.velrevan.search.jdmart.adapters;

import android.graphics.Color;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

public class TabListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    List<JdMartTabListItemData> items;
    private JdmartTabListData tabData;
    /**
     * visibleCount is the list size clamped to 4 and serves as the column count for cell widths.
     * For example, 2 items give two wider cells, while 6 items give four-column sizing.
     */
    int visibleCount = 0;
    /**
     * Item image and logo paths are relative and get this base path as a prefix.
     */
    private String imgBasePath;
    private HomeTabModel homeTab;

    public TabListAdapter2(Activity activity, JdmartTabListData tabData, HomeTabModel homeTab) {
        this.activity = activity;
        this.tabData = tabData;
        items = tabData.getData();
        visibleCount = items.size();
        imgBasePath = tabData.getImgBasePath();
        this.homeTab = homeTab;
        if (visibleCount > 4) {
            visibleCount = 4;
        }
    }

    @Override
    public int getItemCount() {
        // Every item gets a cell even beyond visibleCount; the extra cells keep the four-column
        // width.
        return items.size();
    }

    /**
     * Builds the menu_click analytics payload. menu_position is always categorycard, and the
     * header, menu name and page type come from the caller, here the tab header, the item label
     * and the tab's frompage value.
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // This runs on every bind and loads only the main image with SCALE_ROUNDED.
            // RecyclerView calls it after onCreateViewHolder, so this load is issued after the
            // center-crop load made in bind().
            if (items.get(position) != null && items.get(position).getImg() != null && items.get(position).getImg().trim().length() > 0) {
                // The cast holds because onCreateViewHolder only ever creates TabItemViewHolder.
                ImageLoader.getInstance().loadImageWithDefaultListener(((TabItemViewHolder) holder).imageView, imgBasePath + items.get(position).getImg(), 0, 2, ImageLoader.SCALE_ROUNDED, 0, Priority.NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View candyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_city3_item, parent, false);
        TabItemViewHolder holder = new TabItemViewHolder(candyView);
        // The view type equals the position, so each holder is bound once here
        holder.bind(activity, items.get(viewType));
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class TabItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout labelContainer;
        TextView titleView;
        ImageView imageView;
        LinearLayout logoContainer;
        RelativeLayout logoLayout;
        ImageView logoView;
        LinearLayout borderContainer;
        /**
         * Shadows the adapter's imgBasePath; bind() sets it again from tabData before building any
         * URL.
         */
        private String imgBasePath = "";

        public TabItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.cityTitleView);
            imageView = itemView.findViewById(R.id.cityImageView);
            LinearLayout container = itemView.findViewById(R.id.wrapperLayout);
            logoContainer = itemView.findViewById(R.id.container);
            labelContainer = itemView.findViewById(R.id.labelContainer);
            logoLayout = itemView.findViewById(R.id.logoLayout);
            logoView = itemView.findViewById(R.id.logoViewIv);
            borderContainer = itemView.findViewById(R.id.borderContainer);
        }

        public void bind(Activity a, final JdMartTabListItemData item) {
            try {
                imgBasePath = tabData.getImgBasePath();
                ViewGroup.LayoutParams layoutParams = logoContainer.getLayoutParams();
                // All cells share one width computed from visibleCount. The image is a square of
                // that width minus dpToPx(10); for example, a 200px column with dpToPx returning
                // 30 gives a 170x170 image.
                int columnWidth = HomepageUtils.calculateColumnWidth(a, visibleCount, 30);
                layoutParams.width = columnWidth;

                logoContainer.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams1.width = columnWidth - (int) (HomepageUtils.dpToPx(10, a));
                layoutParams1.height = columnWidth - (int) (HomepageUtils.dpToPx(10, a));
                imageView.setLayoutParams(layoutParams1);

                // The logo branch needs both a non-blank logo path and a non-blank aspect ratio.
                // If a logo has no ratio, the label check fails because isEmpty is false, and the
                // final else runs.
                if (item != null && item.getLogo() != null && item.getLogo().trim().length() > 0 && item.getLogoAspRatio() != null && item.getLogoAspRatio().trim().length() > 0) {
                    try {
                        // Aspect ratio comes as "width:height"; logo height is fixed at 24dp
                        String ratio = item.getLogoAspRatio();
                        if (ratio.trim().length() > 0) {
                            // If the ratio has no colon, an array index error is thrown here; if a
                            // part is not numeric, a NumberFormatException is thrown. Either way
                            // the inner catch keeps the logo's layout size, and the logo still
                            // loads below.
                            float w = Float.valueOf(ratio.split(":")[0]);
                            float h = Float.valueOf(ratio.split(":")[1]);
                            DisplayMetrics displaymetrics = new DisplayMetrics();
                            a.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                            float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                            // Height is 24dp converted with the app density, and width keeps the
                            // ratio. For example, ratio 3:1 at density 2.0 gives height 48px and
                            // width 48 * 3 = 144px.
                            int dpLogicalHeight = (int) (scale * 24);

                            RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
                            int logicalWidth = (int) (dpLogicalHeight * (w / h));
                            logoParams.width = logicalWidth;
                            logoParams.height = dpLogicalHeight;
                            JdMartUtils.log("Alex here logo width and height "+columnWidth+" "+dpLogicalHeight);
                            logoView.setLayoutParams(logoParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ImageLoader.getInstance().loadImageWithDefaultListener(logoView, imgBasePath + item.getLogo(), 0, 1, ImageLoader.SCALE_CENTER_CROP, 0, Priority.NORMAL);
                    JdMartUtils.log("city 3 type 1 image=> " + imgBasePath + item.getLogo());
                    // In logo mode the logo row is shown and the text label hidden, so a cell
                    // never shows both.
                    logoLayout.setVisibility(View.VISIBLE);
                    logoView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                    labelContainer.setVisibility(View.GONE);
                } else if (item != null && (item.getLogo() == null || item.getLogo().isEmpty()) && item.getLbl() != null && item.getLbl().trim().length() > 0) {
                    JdMartUtils.log("city 3 type 1 label=> " + item.getLbl());
                    titleView.setText(item.getLbl());
                    titleView.setVisibility(View.VISIBLE);
                    labelContainer.setVisibility(View.VISIBLE);
                    logoView.setVisibility(View.GONE);
                    logoLayout.setVisibility(View.GONE);
                    try {
                        // Tabs whose cid is "6" get left-aligned 11sp text in a wrap_content label
                        // container; every other tab centers the text.
                        if (tabData != null && "6".equalsIgnoreCase(tabData.getCid())) {
                            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            titleView.setTextSize(11);
                            LinearLayout.LayoutParams laParams = (LinearLayout.LayoutParams) labelContainer.getLayoutParams();
                            laParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            laParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            labelContainer.setLayoutParams(laParams);
                        } else {
                            titleView.setGravity(Gravity.CENTER);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // With neither logo nor label, the text is hidden, while the logo views keep
                    // the visibility set in the layout.
                    titleView.setVisibility(View.GONE);
                    labelContainer.setVisibility(View.GONE);
                }

                try {
                    // A blank image path skips the load and leaves the ImageView as the layout
                    // defined it.
                    if (item != null && item.getImg() != null && item.getImg().trim().length() > 0) {
                        ImageLoader.getInstance().loadImageWithDefaultListener(imageView, imgBasePath + item.getImg(), 0, 2, ImageLoader.SCALE_CENTER_CROP, 0, Priority.NORMAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A border is drawn only when border is exactly "1" and a border color is
                    // given. The stroke is 1dp in pixels and the fill color is optional. If the
                    // background is not a GradientDrawable, the cast throws and the empty catch
                    // leaves the cell without a border.
                    if ("1".equals(tabData.getBorder())) {
                        if (tabData.getBorderColor() != null && tabData.getBorderColor().trim().length() > 0) {
                            GradientDrawable shape = (GradientDrawable) borderContainer.getBackground().mutate();
                            shape.setStroke((int) (1 * VectorApp.getInstance().getResources().getDisplayMetrics().density), Color.parseColor(tabData.getBorderColor()));
                            if (tabData.getBg_color() != null && tabData.getBg_color().trim().length() > 0) {
                                shape.setColor(Color.parseColor(tabData.getBg_color()));
                            }
                        }

                    }
                } catch (Exception e) {
                }

                logoContainer.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            JdMartUtils.log("city 3->1 => " + item.getLink());
                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                            // The pincode is set on the tracker singleton just before trackLead is
                            // called with the tab's location, city and area.
                            leadsTracker.setPincode(tabData.getPincode());
                            // The tag is ctid_3_ followed by the tab's ctid type; for example,
                            // type "A" gives "ctid_3_A".
                            String taggingString = "ctid_3_" + tabData.getCtidType();
                            JdMartUtils.log("li 3" + taggingString);
                            leadsTracker.trackItemLead(tabData, item, "", 0, taggingString, tabData.getll(), tabData.getCity(), tabData.getArea(), item.getEventData());
                            // Without a homeTab, the event category is just "hmpge_" with no label
                            // appended.
                            if (homeTab != null) {
                                AnalyticsTracker.getInstance().sendEvent("hmpge_" + homeTab.getLabel(), "ctid_3_" + item.getLbl());
                            } else {
                                AnalyticsTracker.getInstance().sendEvent("hmpge_", "ctid_3_" + item.getLbl());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This try is separate from the tracking one above, so the cell still
                        // navigates if tracking fails.
                        try {
                            JdMartUtils.log("city 3->1 => " + item.getLink());
                            JdMartUtils.log("city 3->1 => " + item.getCurrentPage());
                            // menu_click is sent before routing, so it is recorded even if
                            // routeUrl throws.
                            sendMenuClickEvent(tabData.getHeader(), item.getLbl(), tabData.getFrompageGa());
                            DeepLinkRouter.getInstance().routeUrl(a, item.getLink(), item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
