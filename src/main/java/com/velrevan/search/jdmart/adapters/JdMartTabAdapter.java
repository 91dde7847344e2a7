/*
 * Lays out tab tiles in a grid of at most four columns; each tile shows a label, a main image and
 * an optional overlaid sub image. The constructor takes the item list, image base path and span
 * count from JdmartTabListData. bindData sizes every view from one column width and optional "w:h"
 * ratio strings, then starts the image loads. A tap records a lead and a menu_click analytics
 * event from the tab-level data, then routes the item's link through DeepLinkRouter.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.visa.R;

import java.util.List;

public class JdMartTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken as is from data.getData(); the adapter reads this list directly for counting, binding
     * and click tracking.
     */
    List<JdMartTabListItemData> items;
    Activity activity;
    JdmartTabListData tabData;

    /**
     * Prefix for the main image only. Sub images are loaded from their own value unchanged.
     */
    private String imageBasePath;
    /**
     * Number of columns used for sizing: the item count capped at 4. For example, 6 items give 4
     * and 3 items give 3.
     */
    int spanCount = 0;

    public JdMartTabAdapter(Activity activity, JdmartTabListData data, HomeTabModel tabData) {
        this.activity = activity;
        this.items = data.getData();
        this.tabData = data;
        this.imageBasePath = data.getImgBasePath();
        spanCount = items.size();
        if (spanCount > 4)
            spanCount = 4;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * page_type is supplied by the caller here. The click handler passes the tab's getFrompageGa
     * value.
     */
    public void logMenuClick(String menuHeader, String menuName, String from_page) {
        Bundle nbundle = new Bundle();
        nbundle.putString("page_type", from_page);
        nbundle.putString("menu_position", "categorycard");
        nbundle.putString("menu_header", menuHeader);
        nbundle.putString("menu_name", menuName);


        AppLogger2.logMessage("Firebase:: Bundle::" + nbundle);

        AnalyticsEvents.trackEvent("menu_click", nbundle);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TabViewHolder) {

            // Any exception while binding is swallowed, which leaves the row showing whatever the
            // recycled view held before.
            try {

                ((TabViewHolder) holder).bindData(items.get(position));
            }catch (Exception e){

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so getItemViewType is not overridden.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.typectid35, parent, false);
        return new TabViewHolder(view);
    }

    private class TabViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private RelativeLayout layout;
        private TextView label;
        private ImageView subImage;
        private RelativeLayout imageLayout;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);


            layout = (RelativeLayout) itemView.findViewById(R.id.super_lay);
            image = (ImageView) itemView.findViewById(R.id.image);
            subImage = (ImageView) itemView.findViewById(2131365081);

            label = (TextView) itemView.findViewById(R.id.text);

            imageLayout = (RelativeLayout) itemView.findViewById(R.id.rlImage);

        }

        public void bindData(final JdMartTabListItemData item) {
            if (item != null) {

                // Layout params of the whole tile. They are filled in after the image sizing and
                // written back with setLayoutParams.
                ViewGroup.LayoutParams sizee = layout.getLayoutParams();

                // Every size in the tile is derived from this width, which is computed from the
                // span count and the value 70.
                int columnWidth = HomepageUtils.calculateColumnWidth(activity, spanCount, 70);

                // A failure in this block, such as an unexpected layout param type, skips only the
                // image sizing; the tile sizing below still runs.
                try {
                    int imageSize = columnWidth;
                    Resources r = VectorApp.getInstance().getResources();
                    int padding;
                    // The image is the column width minus 12dp converted to pixels. At density 3
                    // with a 300px column, 12dp is 36px, so the image is 264px wide.
                    padding = columnWidth - ((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            12,
                            r.getDisplayMetrics()
                    ));
                    imageSize = padding;

                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) image.getLayoutParams();

                    param.width = imageSize;

                    // The ratio string is w:h and the height is columnWidth * h / w, so "4:3" on a
                    // 300px column gives 225. A missing colon or a non-numeric part throws, and
                    // the height falls back to the square imageSize.
                    if (item.getAspratio() != null && item.getAspratio().trim().length() > 0) {
                        try {
                            float w = Float.valueOf(item.getAspratio().split(":")[0]);
                            float h = Float.valueOf(item.getAspratio().split(":")[1]);
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            int height = imageSize;
                            height = (int) (columnWidth * (h / w));

                            param.height = height;
                        } catch (Exception e) {
                            param.height = imageSize;
                        }
                    } else {
                        param.height = imageSize;
                    }

                    image.setLayoutParams(param);

                    // The image container is always a square of imageSize, whatever height the
                    // image itself was given.
                    RelativeLayout.LayoutParams imageLayoutParam = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();

                    imageLayoutParam.height = imageSize;
                    imageLayoutParam.width = imageSize;

                    imageLayout.setLayoutParams(imageLayoutParam);


                } catch (Exception e) {

                }

                // The tile is one column wide. Its height follows sub_image_ratio by the same
                // rule, e.g. "1:2" on a 300px column gives 600; otherwise the tile is square.
                sizee.width = columnWidth;

                if (item.getSub_image_ratio() != null && item.getSub_image_ratio().trim().length() > 0) {
                    try {
                        float w = Float.valueOf(item.getSub_image_ratio().split(":")[0]);
                        float h = Float.valueOf(item.getSub_image_ratio().split(":")[1]);
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        int height = columnWidth;
                        height = (int) (columnWidth * (h / w));

                        sizee.height = height;
                    } catch (Exception e) {
                        sizee.height = columnWidth;
                    }
                } else {
                    sizee.height = columnWidth;
                }

                layout.setLayoutParams(sizee);

                RelativeLayout.LayoutParams sizee2 = (RelativeLayout.LayoutParams) subImage.getLayoutParams();
                // The sub image gets exactly the tile's width and height, worked out with the same
                // ratio rules.
                sizee2.width = columnWidth;

                if (item.getSub_image_ratio() != null && item.getSub_image_ratio().trim().length() > 0) {
                    try {
                        float w = Float.valueOf(item.getSub_image_ratio().split(":")[0]);
                        float h = Float.valueOf(item.getSub_image_ratio().split(":")[1]);
                        int height = columnWidth;
                        height = (int) (columnWidth * (h / w));

                        sizee2.height = height;
                    } catch (Exception e) {
                        sizee2.height = columnWidth;
                    }
                } else {
                    sizee2.height = columnWidth;
                }

                subImage.setLayoutParams(sizee2);

                // The sub image value is used as a complete URL, unlike the main image, which is
                // prefixed with imageBasePath. Nothing is loaded when the value is blank.
                if (item.getSub_image() != null && item.getSub_image().trim().length() > 0) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(subImage, item.getSub_image(), 0, 1, ImageLoader.SCALE_NONE, 0, Priority.HIGH);

                }


                label.setText(item.getLbl());

                if (item.getImg() != null && item.getImg().trim().length() > 0) {

                    ImageLoader.getInstance().loadImageWithDefaultListener(image, imageBasePath + item.getImg(), 0, 1, ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);

                }

                // A new listener is set on every bind and captures this row's item, so it replaces
                // the listener left by the view's previous item.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            // Example page name: header "Top Deals" gives
                            // ctid_35_1_Top-Deals_product. Only spaces are replaced.
                            String fromPageName = "ctid_35_1_" + tabData.getHeader().replace(" ", "-") + "_product";


                            JdMartUtils.log("li 35,1=> " + fromPageName);

                            LeadsTracker mLeadsTracker = LeadsTracker.getInstance();
                            // Lead data comes from tab-level values held in tabData: pincode,
                            // location, city and area.
                            mLeadsTracker.setPincode(tabData.getPincode());

                            mLeadsTracker.sendJdMartB2bLeadClick(tabData, item, "", 0, fromPageName, tabData.getll(), tabData.getCity(), tabData.getArea(), item.getEventData());
                            logMenuClick(tabData.getHeader(), item.getLbl(), tabData.getFrompageGa());
                            // Navigation runs last and shares one try with the tracking calls, so
                            // an exception in tracking or logging means no navigation.
                            DeepLinkRouter.getInstance().routeUrl(activity, item.getLink(), item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


            }
        }

    }

}
