/*
 * Lays out a TabListData's thumbnails as a grid row of labelled icons, with each cell's width
 * computed from a column count. Tapping an item with a link sends a menu_click event naming the
 * tab header and item label, then opens the link. Each position is its own view type, so
 * onCreateViewHolder creates and fully binds one holder per position, and onBindViewHolder only
 * reloads the icon. The inner holder reads the adapter's itemCount and data fields, so both must
 * be set before any view is created.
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
import com.velrevan.search.newvoice.service.TabListParser;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.RoundedCornersTransform;
import com.velrevan.search.util.AppLogger2;
import com.visa.R;

import java.util.List;

public class ServiceGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ServiceItem> items;
    Activity activity;
    /**
     * Column count used for width sizing, capped at 4: with 6 thumbnails, cells are sized as for 4
     * columns.
     */
    int itemCount = 0 ;
    private TabListData data;
    public ServiceGridAdapter(Activity activity, TabListData data, String tab, String tabName) {
        this.activity = activity;
        this.data = data;
        // data and its thumbnail list must be non-null here, or construction throws.
        items = data.getThumbnails();
        itemCount = items.size();
        if(itemCount > 4){
            itemCount = 4;
        }

    }

    @Override
    public int getItemCount() {

        // Every thumbnail becomes a cell; the cap of 4 only affects cell width.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        try {
            // The cast fails for any other holder type; that and a bad position are caught and
            // printed.
            if (items != null && items.get(position).getImage() != null && items.get(position).getImage().trim().length() > 0) {
                ImageLoader.getInstance().loadBlurImage(activity, ((ServiceGridAdapter.ServiceGridHolder) holder).iconView, items.get(position).getImage(), 0, 2, Priority.NORMAL, false, RoundedCornersTransform.ImageScale.ALL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ods_service_grid_view,viewGroup,false);
        ServiceGridHolder serviceGridHolder = new ServiceGridHolder(view);
        // Binding at creation is valid because the view type equals the position.
        serviceGridHolder.bind(activity, items.get(position), position);
        return serviceGridHolder;
    }

    private class ServiceGridHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        ImageView iconView;
        LinearLayout container;
        public ServiceGridHolder(@NonNull View itemView) {
            super(itemView);
            titleView  = itemView.findViewById(R.id.tv_title);
            iconView  = itemView.findViewById(R.id.icon);
            container  = itemView.findViewById(R.id.service_card_view);
        }

        public void bind(Activity activity , final ServiceItem item , int position){

            try {
                // The width comes from TabListParser.calculateColumnWidth, given the capped column
                // count and 32 + 8; it runs before the text is set, so the cell is sized even if a
                // later step fails.
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.width = TabListParser.calculateColumnWidth(activity, itemCount, 32 + 8);
                container.setLayoutParams(params);
                // A blank label leaves the layout's own text.
                if(item != null && item.getLabel() != null && item.getLabel().trim().length() > 0){
                    titleView.setText(item.getLabel());
                }

                try {
                    if (item != null && item.getImage() != null && item.getImage().trim().length() > 0) {
                        ImageLoader.getInstance().loadBlurImage(activity, iconView, item.getImage(), 0, 2, Priority.NORMAL, false, RoundedCornersTransform.ImageScale.ALL);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        AppLogger2.logMessage(" Alex here on click "+item.getRfq()+" "+item.getLink());
                        try {
                            // Both the event and the navigation happen only for a non-blank link.
                            if(item.getLink() != null && item.getLink().trim().length() > 0){
                                try{
                                    Bundle params = new Bundle();
                                    params.putString("page_type", DeepLinkRouter.xpertsHomeTag);
                                    // The header gets a Menu_ prefix, so a header Home becomes
                                    // Menu_Home; menu_name carries the tapped item's label.
                                    params.putString("menu_header", "Menu_"+data.getHeader());
                                    params.putString("menu_position", "Grid");
                                    params.putString("menu_name",item.getLabel());
                                    params.putString("sub_menu_name","");
                                    AppLogger2.logMessage("Alex here bus 2$bundle");
                                    AnalyticsEvents.trackEvent("menu_click", params);
                                }catch (Exception e){
                                }
                                // Runs outside the inner try, so a failed tracking call still
                                // opens the link.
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
