/*
 * Renders a TabListData's thumbnails as cards, each with a label, an optional subtitle, an icon
 * and a tap that opens the item's link. The constructor fixes the row count once from the
 * thumbnail list. Because each position is its own view type, onCreateViewHolder builds one holder
 * per position and binds it right away, so onBindViewHolder has nothing to do. The tab key and
 * name are handed to each holder's bind call.
 */
package com.velrevan.search.ondemandservice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.RoundedCornersTransform;
import com.visa.R;

public class ServiceCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private TabListData data;
    private Activity activity = null;
    private String tabKey = "";
    private String tabName = "";
    /**
     * Stays 0 when data or its thumbnails are null or empty, so no card is created then; the count
     * is taken only in the constructor, so later changes to the list are not seen.
     */
    private int itemCount = 0 ;
    public ServiceCardAdapter(Activity activity, TabListData data, String tabKey, String tabName) {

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
        // Each position gets its own view type, so a recycled holder only returns to the position
        // it was bound for.
        return position;
    }

    /**
     * All content was set when the holder was created for this position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ods_service_card_view,viewGroup,false);
        ServiceCardHolder serviceCardHolder = new ServiceCardHolder(view);
        // Reads the item by position from the list whose size set itemCount, so the position stays
        // in range while that list is unchanged.
        serviceCardHolder.bind(activity,data.getThumbnails().get(position),tabKey,tabName);
        return serviceCardHolder;
    }

    private class ServiceCardHolder extends RecyclerView.ViewHolder {

        private CardView card;
        private ImageView iconView;
        private TextView titleView, subtitleView;
        public ServiceCardHolder(@NonNull View itemView) {
            super(itemView);
            card  = itemView.findViewById(R.id.service_card_view);
            iconView  = itemView.findViewById(R.id.icon);
            titleView  = itemView.findViewById(R.id.text);
            subtitleView  = itemView.findViewById(R.id.subtitle_text);
        }
        public void bind(Activity activity, final ServiceItem item , final String key, final String tabName){
            try {
                if(item != null && item.getLabel() != null && item.getLabel().trim().length() > 0){
                    titleView.setText(item.getLabel());
                }
                // The subtitle is shown only for non-blank text; otherwise it is removed from the
                // layout with GONE.
                if(item != null && item.getSubText() != null && item.getSubText().trim().length() > 0){
                    subtitleView.setText(item.getSubText());
                    subtitleView.setVisibility(View.VISIBLE);
                }else{
                    subtitleView.setVisibility(View.GONE);
                }

                try {
                    if (item != null && item.getImage() != null && item.getImage().trim().length() > 0) {
                        ImageLoader.getInstance().loadBlurImage(activity, iconView, item.getImage(), 0, 0, Priority.NORMAL, false, RoundedCornersTransform.ImageScale.ALL);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // A tap opens the link through AnalyticsTracker with source "ods"; a blank link or
                // any thrown exception leaves the tap without effect.
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                            try {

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
    }

}
