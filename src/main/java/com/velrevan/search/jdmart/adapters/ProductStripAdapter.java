/*
 * Shows a strip of product tiles (image, label and an optional video marker) from a
 * JdmartTabListData, and on tap records the click in several trackers before opening the tile's
 * deep link. The constructor caches the list, the image base path and the home tab, and caps a
 * column count at 3 for tile width. Binding sizes the tile, fills the label and image, installs
 * the click listener, and finally toggles the video icon. A tap runs two independent steps: lead
 * and analytics tracking first, then navigation plus a menu_click event. Each step has its own
 * try, so a failure in one does not block the other.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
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

public class ProductStripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    List<JdMartTabListItemData> items;
    private String imgBasePath;
    private JdmartTabListData tabListData;
    /**
     * The item count capped at 3 for width sizing: 2 items give 2, and 7 items give 3.
     */
    int spanCount = 0;
    private HomeTabModel homeTab;

    public ProductStripAdapter(Activity activity, JdmartTabListData tabListData, HomeTabModel tab) {
        this.activity=activity;
        items = tabListData.getData();
        this.tabListData = tabListData;
        imgBasePath = tabListData.getImgBasePath();
        homeTab = tab;
        spanCount = items.size();
        if (spanCount>3) {
            spanCount = 3;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {


        if (viewHolder instanceof ProductStripViewHolder) {

            ProductStripViewHolder holder;
            // Both are assigned inside the try. Because the catch returns, they are definitely
            // assigned when the code after the try uses them.
            final  JdMartTabListItemData item;

            try {

                holder = (ProductStripViewHolder) viewHolder;

                item = items.get(i);

                // A null entry returns before sizing, so its tile keeps the inflated layout and
                // gets no listener.
                if (item == null) {
                    return;
                }

                ViewGroup.LayoutParams param = holder.container.getLayoutParams();

                int width = HomepageUtils.getItemWidth(activity, spanCount, 30);

                param.width = width;

                holder.container.setLayoutParams(param);


                        if (item.getLbl() != null && item.getLbl().trim().length() > 0) {
                            holder.labelView.setText(item.getLbl());
                        }

                        if (item.getImg() != null && item.getImg().trim().length() > 0) {
                            ImageLoader.getInstance().loadImageWithDefaultListener(holder.imageView,
                                    imgBasePath + item.getImg(), 0, 1,
                                    ImageLoader.SCALE_ROUNDED, 0, Priority.HIGH);
                        }




                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {

                                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                leadsTracker.setPincode(tabListData.getPincode());

                                // The tag combines the ctid type and the view-all title, with
                                // spaces turned into dashes. Type "2" and title "Top Picks" give
                                // "ctid_26_2_Top-Picks_product".
                                String tag = "ctid_26_"+tabListData.getCtidType()+"_"+tabListData.getViewall().getCtitle().replace(" ","-")+
                                        "_product";
                                JdMartUtils.log("li 26,"+tabListData.getCtidType()+" =>"+tag);

                                // Lead tracking reports the tapped item and its event data.
                                // The analytics event and the navigation below also use the
                                // tapped item.
                                leadsTracker.trackItemClick(tabListData,item,"",
                                        0,tag,tabListData.getll(),
                                        tabListData.getCity(),
                                        tabListData.getArea(),
                                        item.getEventData());

                                // Without a home tab, the category is just "hmpge_" with nothing
                                // appended.
                                if (homeTab != null) {
                                    AnalyticsTracker.getInstance().logEvent("hmpge_" + homeTab.getLabel(), "ctid_26_" + item.getLbl());
                                } else {
                                    AnalyticsTracker.getInstance().logEvent("hmpge_", "ctid_26_" + item.getLbl());
                                }

                            }catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {

                                // The full image URL is stored on the item before routing, so the
                                // router receives it along with the item.
                                item.setCompleteImagePath(imgBasePath + item.getImg());

                                DeepLinkRouter.getInstance().routeUrl(activity, item.getLink(), item);
                                // The menu event is sent only after routeUrl returns without
                                // throwing.
                                sendMenuEvent(tabListData.getHeader(),
                                        item.getLbl(),
                                    tabListData.getFrompageGa());



                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


            }catch (Exception e) {
                e.printStackTrace();
                return;
            }



            try {
                // Comparing from the literal means a null flag hides the icon instead of throwing.
                // Only "true", in any letter case, shows it.
                if ("true".equalsIgnoreCase(item.getVideo())) {
                    holder.videoIcon.setVisibility(View.VISIBLE);
                }
                else {
                    holder.videoIcon.setVisibility(View.GONE);
                }
            }catch (Exception e) {

            }
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.type_productvideo_item, viewGroup, false);
        return new ProductStripViewHolder(view);
    }


    /**
     * Packs the page type, the fixed position "section", the header and the name into a Bundle. It
     * logs the bundle and then sends it as the "menu_click" event.
     */
    public void sendMenuEvent(String header, String name, String pageType) {
        Bundle bnd = new Bundle();
        bnd.putString("page_type", pageType);
        bnd.putString("menu_position", "section");
        bnd.putString("menu_header", header);
        bnd.putString("menu_name", name);
        AppLogger2.logMessage("Firebase:: Bundle::" + bnd);
        AnalyticsEvents.trackEvent("menu_click", bnd);
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions.
        return position;
    }

    private class ProductStripViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private LinearLayout container;
        private TextView labelView;
        private AppCompatImageView videoIcon;

        public ProductStripViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.super_lay);
            imageView = itemView.findViewById(2131367405);
            labelView = itemView.findViewById(2131367433);
            videoIcon = itemView.findViewById(2131367171);


        }
    }
}
