/*
 * Shows a list of ServiceItem tiles taken from a TabListData, each with a label, an optional
 * subtitle, an icon and a tap that opens the item's link. Because getItemViewType returns the
 * position, every position has its own view type. RecyclerView therefore creates a holder per
 * position and only reuses it for that same position. That is why text, icon and click listener
 * are set once in onCreateViewHolder through ServiceTileHolder.bind, while onBindViewHolder only
 * reloads the icon. The adapter and its holders share the Activity passed to the constructor,
 * which both the image loader and the link opener use.
 */
package com.velrevan.search.ondemandservice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.RoundedCornersTransform;
import com.velrevan.search.util.AppLogger2;
import com.visa.R;

import java.util.List;

public class ServiceTileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows come from this list, read from the TabListData when the adapter is built.
     */
    List<ServiceItem> items;
    Activity activity;
    /**
     * Thumbnail count capped at 4: 3 items give 3, 7 items give 4.
     */
    int itemCount = 0 ;

    public ServiceTileAdapter(Activity activity, TabListData data, String tab, String tabName) {
        this.activity = activity;
        // data and its thumbnail list must be non-null; a null here throws before the adapter
        // exists.
        items = data.getThumbnails();
        itemCount = items.size();
        if(itemCount > 4){
            itemCount = 4;
        }

    }

    @Override
    public int getItemCount() {

        // Counts every thumbnail, so a list of 7 yields 7 tiles.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type ties each holder to one position, so the values
        // bound at creation still match when views are recycled.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        try {
            // A null or blank image address skips the load; a holder of another type or a bad
            // position throws, and the exception is only printed.
            if (items != null && items.get(position).getImage() != null && items.get(position).getImage().trim().length() > 0) {
                ImageLoader.getInstance().loadBlurImage(activity, ((ServiceTileAdapter.ServiceTileHolder) holder).iconView, items.get(position).getImage(), 0, 2, Priority.NORMAL, false, RoundedCornersTransform.ImageScale.ALL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ods_service_tile_view,viewGroup,false);
        ServiceTileHolder serviceTileHolder = new ServiceTileHolder(view);
        // Binding here with the item at this position is valid only because the view type equals
        // the position.
        serviceTileHolder.bind(activity, items.get(position), position);
        return serviceTileHolder;
    }

    /**
     * Holds the tile's views, looked up once from the inflated layout, and sets their content and
     * tap action in bind.
     */
    private class ServiceTileHolder extends RecyclerView.ViewHolder{
        private RelativeLayout containerLayout;
        private ImageView iconView;
        private TextView titleText,subtitleText;
        public ServiceTileHolder(@NonNull View itemView) {
            super(itemView);
            containerLayout  = itemView.findViewById(R.id.service_tile_container);
            iconView  = itemView.findViewById(R
                    .id.icon);
            titleText  = itemView.findViewById(R
                    .id.sub_text);
            subtitleText  = itemView.findViewById(R
                    .id.option_text_right);
        }

        public void bind(Activity activity , final ServiceItem item , int position){

            try {
                // A blank label leaves whatever text the layout already has.
                if(item != null && item.getLabel() != null && item.getLabel().trim().length() > 0){
                    titleText.setText(item.getLabel());
                }
                // The subtitle is removed from the layout with GONE when blank, so the tile keeps
                // no empty line.
                if(item != null && item.getSubText() != null && item.getSubText().trim().length() > 0){
                    subtitleText.setText(item.getSubText());
                    subtitleText.setVisibility(View.VISIBLE);
                }else{
                    subtitleText.setVisibility(View.GONE);
                }
                try {
                    if (item != null && item.getImage() != null && item.getImage().trim().length() > 0) {
                        ImageLoader.getInstance().loadBlurImage(activity, iconView, item.getImage(), 0, 2, Priority.NORMAL, false, RoundedCornersTransform.ImageScale.ALL);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // A tap opens the item's link through AnalyticsTracker with source "ods"; a blank
                // link makes the tap do nothing, and any failure, including a null item, is
                // swallowed.
                containerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        AppLogger2.logMessage(" Alex here on click "+item.getRfq()+" "+item.getLink());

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
