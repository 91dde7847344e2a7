/*
 * Shows SKU choices from a TabListData as tiles with a label and an icon; a tap records a
 * menu_click analytics event and then opens the item's link. The view type equals the position, so
 * onCreateViewHolder binds text, icon and click once per position. onBindViewHolder also reloads
 * the icon each time the holder is shown, through loadIcon. The row count is fixed in the
 * constructor and is zero for null or empty data.
 */
package com.velrevan.search.ondemandservice;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.RoundedCornersTransform;
import com.visa.R;

public class SkuSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private TabListData data;
    private Activity activity = null;
    private String tabKey = "";
    private String tabName = "";
    /**
     * Set once from the thumbnail list; 0 when data or its list is null or empty.
     */
    private int itemCount = 0 ;
    public SkuSelectionAdapter(Activity activity, TabListData data, String tabKey, String tabName){

        this.activity = activity;
        this.data = data;
        if(data != null){
            if(data.getThumbnails() != null && data.getThumbnails().size() > 0){
                itemCount = data.getThumbnails().size();
            }
        }
        this.tabKey = tabKey;
        this.tabName = tabName;

    }
    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only SkuSelectionHolder instances are refreshed; an out-of-range position throws inside
        // the try, is ignored, and the icon is left as it was.
        if(holder instanceof SkuSelectionHolder){
            try{
                ((SkuSelectionHolder)holder).loadIcon(activity,data.getThumbnails().get(position),tabKey,tabName);

            }catch (Exception e){

            }

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_sku_selection,viewGroup,false);
        SkuSelectionHolder serviceCardHolder = new SkuSelectionHolder(view);
        // The position doubles as the view type, so the item fetched here is the one this holder
        // always shows.
        serviceCardHolder.bind(activity,data.getThumbnails().get(position),tabKey,tabName);
        return serviceCardHolder;
    }
    private class SkuSelectionHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private ImageView iconView;
        private TextView titleView;
        public SkuSelectionHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.service_card_view);
            iconView  = itemView.findViewById(R.id.icon);
            titleView  = itemView.findViewById(R.id.text);
        }
        public void bind(Activity activity, final ServiceItem item , final String key, final String tabName){
            try {
                // A blank label keeps the layout's own text.
                if(item != null && item.getLabel() != null && item.getLabel().trim().length() > 0){
                    titleView.setText(item.getLabel());
                }

                try {
                    if (item != null && item.getImage() != null && item.getImage().trim().length() > 0) {
                        ImageLoader.getInstance().loadBlurImage(activity, iconView, item.getImage(), 0, 0, Priority.NORMAL, false, RoundedCornersTransform.ImageScale.ALL);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Tracking and navigation sit in separate try blocks, so a failure while logging
                // the event still lets the link open.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The event parameters are fixed values, the same for every SKU;
                            // nothing about the tapped item is sent.
                            Bundle params = new Bundle();
                            params.putString("page_type", DeepLinkRouter.xpertsCategoryLandingPage);
                            params.putString("menu_header", "Selection");
                            params.putString("menu_position", "SKU Selection");
                            params.putString("menu_name", "detect location");
                            params.putString("sub_menu_name", "");
                            AnalyticsEvents.trackEvent("menu_click", params);
                        } catch (Exception e) {
                        }
                        try {
                            // A null or blank link is not opened; a null item throws here and the
                            // exception is ignored.
                            if(item.getLink() != null && item.getLink().trim().length() > 0){
                                AnalyticsTracker.getInstance().openLink(activity, item.getLink(), null, "ods");
                            }
                        }catch (Exception e){
                        }
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        /**
         * Repeats only the image step of bind so the icon can be reloaded on every bind; failures
         * are ignored.
         */
        public void loadIcon(Activity activity, final ServiceItem item , final String key, final String tabName){
            try {
                if (item != null && item.getImage() != null && item.getImage().trim().length() > 0) {
                    ImageLoader.getInstance().loadBlurImage(activity, iconView, item.getImage(), 0, 0, Priority.NORMAL, false, RoundedCornersTransform.ImageScale.ALL);

                }
            }catch (Exception e){

            }
        }
    }
}
