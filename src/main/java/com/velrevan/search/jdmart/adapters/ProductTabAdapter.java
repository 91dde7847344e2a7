/*
 * Drives a strip of product thumbnails whose selection fills a shared set of detail views held by
 * a ProductTabViewHolder: title, formatted price, offer text, icon and a footer click target.
 * selectedIndex starts at 0, and the holder created for that position calls selectItem, so the
 * first item's details appear without a tap. Tapping a thumbnail calls selectItem for its
 * position, which rewrites the detail views and replaces the footer's click listener.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.bestdeal.ProductTabViewHolder;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.List;

public class ProductTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int selectedIndex = 0;
    private Activity activity;
    private List<JdMartTabListItemData> items;
    private JdmartTabListData tabData;
    /**
     * These detail views are supplied by the caller and shared by all thumbnails; every selectItem
     * call overwrites them.
     */
    private ProductTabViewHolder binding;
    private String imgBasePath;

    public ProductTabAdapter(Activity activity, JdmartTabListData tabData, ProductTabViewHolder viewHolder) {
        this.activity = activity;
        this.items = tabData.getData();
        this.tabData = tabData;
        this.binding = viewHolder;
        imgBasePath = tabData.getImgBasePath();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items, so no holders are created.
        if(items != null && items.size() > 0){
            return items.size();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if(items != null && items.get(position) != null && items.get(position).getImg() != null && items.get(position).getImg().trim().length() > 0){
                // The thumbnail loads at HIGH priority with SCALE_ROUNDED on every bind. The cast
                // holds because only ImageViewHolder is ever created.
                ImageLoader.getInstance().loadImageWithDefaultListener(((ImageViewHolder)holder).imageView, imgBasePath + items.get(position).getImg(), 0, 1, ImageLoader.SCALE_ROUNDED, 0, Priority.HIGH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_item_selection, parent,false);
        ImageViewHolder holder = new ImageViewHolder(view);
        // The view type equals the position, so each holder is bound once here
        holder.bind(activity, items.get(viewType), viewType);

        return holder;
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }

        public void bind(Activity activity, JdMartTabListItemData item, int position)
        {
            // A null item gets no click listener and can never be selected from its thumbnail.
            if(item == null)
                return;

            try{
                imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try
                        {
                            // The position is captured when the holder is created. It matches the
                            // holder's adapter position because each position has its own view
                            // type.
                            selectItem(position);
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

                // Only the holder at selectedIndex, which is 0 at the start, fills the details
                // when created; the others wait for a tap.
                if(position == selectedIndex){
                    selectItem(position);
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    // Shows the item at the given position in the detail views
    public void selectItem(int position){
        try{
            // items.get throws on an out-of-range position. selectedIndex is assigned only after
            // this succeeds, so the catch leaves both it and the detail views unchanged.
            if(items != null && items.get(position) != null)
            {
                JdMartTabListItemData item = items.get(position);
                selectedIndex = position;
                binding.titleView.setText(item.getPdname());
                // The price is shown as the rupee sign, a space, and getLcomprice passed through
                // formatIndianNumber.
                binding.subtitleView.setText("\u20b9 " + HomepageUtils.formatIndianNumber(item.getLcomprice()));
                binding.priceView.setText(item.getOffermsg1());

                // A new listener replaces the previous one on each selection, so the footer routes
                // to the most recently selected item's link.
                binding.footerContainer.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                            leadsTracker.setPincode(tabData.getPincode());
                            String taggingString = "ctid_6_" + item.getLbl();
                            leadsTracker.trackItemLead(tabData, item, "", 0, taggingString, tabData.getll(), tabData.getCity(), tabData.getArea(), item.getEventData());
                            DeepLinkRouter.getInstance().routeUrl(activity, item.getLink(), item);
                        } catch (Exception e) {

                        }
                    }
                });

                // The icon URL is the base path plus the selected item's img, loaded rounded at
                // HIGH priority.
                ImageLoader.getInstance().loadImageWithDefaultListener(binding.iconView, imgBasePath + item.getImg(), 0, 1, ImageLoader.SCALE_ROUNDED, 0, Priority.HIGH);
            }
        }
        catch(Exception e){}
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
