/*
 * Shows a business's gallery thumbnails in a RecyclerView in one of two modes, chosen once by the
 * constructor's viewType. Mode 0 shows catalogue images from getCatalogueData(). Mode 1 shows
 * labelled catalogue tiles from getResults().getNewCateLogs(), each with a photo or video count.
 * Each bind loads the thumbnail with Glide at a fixed square size and sets a click listener. A
 * click hands the image list to a hosting DetailActivity, or for any other Activity starts
 * ImageViewerActivity with the business fields as extras; the second path then reports a lead and,
 * when source is 0, sends detail-page analytics.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.imageview.ShapeableImageView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.NamedValue;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.newvoice.AppLogger;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class DetailImagesAdapter  extends RecyclerView.Adapter<DetailImagesAdapter.ImageViewHolder> {


    /**
     * Read again on every count, bind and click rather than copied into the adapter, so lists are
     * looked up by position each time they are needed.
     */
    private NewDetailsPojo details;
    /**
     * 0 selects catalogue images and 1 selects labelled catalogue tiles; any other value makes
     * getItemCount return 0, so nothing is bound.
     */
    private int viewType;
    /**
     * Row count used whenever the data is at or below the mode's cap (8 for mode 0, 7 for mode 1),
     * not the list's own size.
     */
    private int itemLimit;
    /**
     * Pixel size Glide resizes every thumbnail to; both are 93dp, so a display density of 2.0
     * gives 186 by 186.
     */
    private int imageWidth,imageHeight;
    /**
     * Decides the click path: a DetailActivity shows images in-page, while any other Activity
     * launches ImageViewerActivity.
     */
    private final Activity activity;
    /**
     * 0 marks a detail-page host: it adds the fromDetail extra and sends analytics on click,
     * whereas any other value makes openImageViewer hand a NamedValue to EventBus.getDefault() instead.
     */
    private int source;


    /**
     * Stores mode, limit and data; the thumbnail size is computed once here from the application's
     * display metrics.
     */
    public DetailImagesAdapter(Activity mActivity, NewDetailsPojo details, int limit,int viewType,int source) {
        this.details = details;
        this.itemLimit = limit;
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        // 93dp converted to pixels
        imageWidth =  (int)(93 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        // Same expression as the width, so every thumbnail is square.
        imageHeight = (int)(93 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        activity = mActivity;
        this.viewType=viewType;
        this.source=source;
    }

    /**
     * Caps mode 0 at 8 rows and mode 1 at 7; at or below the cap it returns itemLimit. With 12
     * catalogue images mode 0 shows 8, and position 7 later carries the overflow badge. Any
     * exception, such as a null getResults() in mode 1, is swallowed and yields 0, so the list
     * renders empty.
     */
    @Override
    public int getItemCount() {
        try {
            if (viewType == 0) {
                // A null catalogue list skips the cap and falls back to itemLimit.
                if (details.getCatalogueData() != null && details.getCatalogueData().size() > 8) {
                    return 8;
                } else {
                    return itemLimit;
                }
            } else if (viewType == 1) {
                if (details.getResults().getNewCateLogs().size() > 7) {
                    return 7;
                } else {
                    return itemLimit;
                }
            }
        }catch (Exception e){}
        // Reached for an unknown viewType or after a swallowed exception.
        return 0;
    }

    /**
     * The layout comes from the field this.viewType, not from the parameter of the same name, so
     * every row in one adapter uses the same layout.
     */
    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (this.viewType == 1){
            view = LayoutInflater.from(activity).inflate(R.layout.listitem_catelog, parent, false);
        }else{
            view = LayoutInflater.from(activity).inflate(R.layout.listitem_image, parent, false);
        }
        return new ImageViewHolder(view);
    }

    /**
     * The click lambdas capture the bind-time position, which then indexes the data lists when the
     * tap happens.
     */
    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        if (viewType == 0) {
            // Mode 0 taps go to openImageViewer, which also receives the holder so it can check
            // the badge.
            holder.root.setOnClickListener(view -> {
                openImageViewer(position, holder, view);
            });
            // Holders are recycled, so visibility is reset on every bind; the badge is hidden here
            // and shown again only for the overflow tile below.
            holder.root.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.badge.setVisibility(View.GONE);

            AppLogger.logPair("manu", "immage load ======" + details.getCatalogueData().get(position).getThumbnail());
            // Resizes to imageWidth by imageHeight and caches both source and resized data on disk
            // (DiskCacheStrategy.ALL), so scrolling back reuses them.
            Glide.with(VectorApp.getInstance())
                    .load(details.getCatalogueData().get(position).getThumbnail())     // url: the URL
                    .override(imageWidth, imageHeight)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icon_default_loader_green)
                    .into(holder.image);       // imageView: the view into which to place the image

            // Only the last visible tile (position 7) of a capped grid shows how many images were
            // left out: a getTot() of 15 gives "+7". A failure reading getTot() here throws to the
            // outer catch, and the badge stays hidden.
            if ((details.getResults().getCatalogue().getTot() > 8) && position == 7) {
                try {
                    int total = 0;
                    // If this re-read fails, total stays 0 and the check below keeps the badge
                    // hidden.
                    try {
                        total = details.getResults().getCatalogue().getTot();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (total > 8 && position == 7) {
                        holder.badge.setVisibility(View.VISIBLE);
                        holder.badge.setText("+" + (total - 8));
                        holder.badge.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
        } else if(viewType == 1){
            // Mode 1 taps go to openCatelogItem with the tile's position.
            holder.root.setOnClickListener(view -> {
                openCatelogItem(position, view);
            });
            holder.root.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            // Label and count text are set only for a non-null tile.
            if (details.getResults().getNewCateLogs() != null && details.getResults().getNewCateLogs().get(position)  != null) {
                holder.labelLayout.setVisibility(View.VISIBLE);
                holder.labelText.setText(details.getResults().getNewCateLogs().get(position).getLabel());
                // The label "Video" selects video wording, and any other label is counted as
                // photos. getImgCnt() is a string, so only the exact text "1" gets the singular:
                // "1 video", "3 videos", "1 photo", "4 photos".
                if (details.getResults().getNewCateLogs().get(position).getLabel().equals("Video")) {
                    if (details.getResults().getNewCateLogs().get(position).getImgCnt().equalsIgnoreCase("1")) {
                        holder.countText.setText(details.getResults().getNewCateLogs().get(position).getImgCnt() + " video");
                    } else {
                        holder.countText.setText(details.getResults().getNewCateLogs().get(position).getImgCnt() + " videos");
                    }
                } else {
                    if (details.getResults().getNewCateLogs().get(position).getImgCnt().equalsIgnoreCase("1")) {
                        holder.countText.setText(details.getResults().getNewCateLogs().get(position).getImgCnt() + " photo");
                    } else {
                        holder.countText.setText(details.getResults().getNewCateLogs().get(position).getImgCnt() + " photos");
                    }
                }
            }

            // Same size and disk caching as mode 0, but the URL comes from the tile's
            // getImgThumb().
            Glide.with(VectorApp.getInstance())
                    .load(details.getResults().getNewCateLogs().get(position).getImgThumb())
                    .override(imageWidth, imageHeight)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icon_default_loader_green)
                    .into(holder.image);       // imageView: the view into which to place the image
        }
    }

    /**
     * Handles a mode-1 tile tap in separate try blocks, so a failure in one step does not stop the
     * next: tab tracking, then opening the viewer, then lead and analytics reporting. Inside a
     * DetailActivity the method returns right after showImageAt, so the reporting steps run only
     * when ImageViewerActivity is started.
     */
    private void openCatelogItem(int position, View view) {
        try {
            // Tab names follow photos_<label>_overview; a tile labelled "Menu" gives
            // photos_Menu_overview.
            if (details.getResults().getNewCateLogs().get(position).getLabel().equals("Video")){
                if (activity instanceof DetailActivity) {
                    ((DetailActivity) activity).trackTabClick("photos_Video_overview");
                }
            }
            else {
                if (activity instanceof DetailActivity) {
                    ((DetailActivity) activity).trackTabClick("photos_" + details.getResults().getNewCateLogs().get(position).getLabel() + "_overview");
                }
            }
        } catch (Exception e) {}
        try {

            // The host page receives the tile's position, an empty id and the whole
            // getCatalogueData() list.
            if (activity instanceof DetailActivity){
                ((DetailActivity) activity).showImageAt(position, "", details.getCatalogueData(), false);
                return;
            }else{
                AppLogger.logPair("manu","Exception====== cliii");
                Intent intent;
                // Both branches put the same extras; tabname carries the tapped tile's label and
                // new_catelog the results' getNewcatalog().
                if (details.getResults() != null && details.getResults().getNewCateLogs() != null) {

                    intent = new Intent(activity, ImageViewerActivity.class);
                    intent.putExtra("name", this.details.getResults().getName());
                    intent.putExtra("area", this.details.getResults().getArea());
                    intent.putExtra("doc_id", this.details.getDocId());
                    intent.putExtra("city", this.details.getResults().getCity());
                    // Only detail-page hosts (source 0) mark the viewer as opened from the detail
                    // page.
                    if(source==0)
                        intent.putExtra("fromDetail",true);
                    intent.putExtra("paid_status", this.details.getResults().getPaidstatus());
                    intent.putExtra("ds", this.details.getResults().getDs());
                    intent.putExtra("searchreferal", this.details.getSearchreferal());
                    intent.putExtra("search_id", this.details.getSearch_id());

                    // These flags are added only when set, so the intent carries no fromMp or
                    // catlgType otherwise.
                    if (this.details.ismFromMarketplace()){
                        intent.putExtra("fromMp", true);
                    }
                    if(this.details.isFromService()){
                        intent.putExtra("catlgType","service");
                    }

                    intent.putExtra("tabname",details.getResults().getNewCateLogs().get(position).getLabel());
                    intent.putExtra("new_catelog", details.getResults().getNewcatalog());
                    activity.startActivity(intent);
                    // Called right after startActivity so the slide animations apply to the
                    // transition just started.
                    activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

                } else {
                    intent = new Intent(activity, ImageViewerActivity.class);
                    intent.putExtra("doc_id", this.details.getDocId());
                    intent.putExtra("city", this.details.getResults().getCity());
                    intent.putExtra("name", this.details.getResults().getName());
                    intent.putExtra("area", this.details.getResults().getArea());
                    if(source==0)
                        intent.putExtra("fromDetail",true);
                    intent.putExtra("paid_status", this.details.getResults().getPaidstatus());
                    intent.putExtra("ds", this.details.getResults().getDs());
                    intent.putExtra("searchreferal", this.details.getSearchreferal());
                    intent.putExtra("search_id", this.details.getSearch_id());
                    intent.putExtra("tabname",details.getResults().getNewCateLogs().get(position).getLabel());
                    intent.putExtra("new_catelog", details.getResults().getNewcatalog());

                    if (this.details.ismFromMarketplace()) {
                        intent.putExtra("fromMp", true);
                    }
                    if (this.details.isFromService()) {
                        AppLogger.logPair("manu", "Exception====== clii   ok");
                        intent.putExtra("catlgType", "service");
                    }
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                }

            }
        }catch (Exception e){
        }

        // Marketplace listings report through sendLeadClickWithContracts with "sf_catalogue"; all
        // others use sendLead with "dtlpg". Both pass the same business fields and 0 as the last
        // argument.
        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            // Pincode and data city are set before the send; if reading them fails, the lead is
            // still sent.
            try {
                leadsTracker.setPincode(this.details.getResults().getSpincode());
                leadsTracker.setDataCity(this.details.getResults().getData_city());
            }catch (Exception e){}
            if (this.details.ismFromMarketplace()) {
                leadsTracker.sendLeadClickWithContracts("image_gallery", "sf_catalogue", this.details.getResults().getCity(), this.details.getResults().getArea(), this.details.getSearch_id(), this.details.getResults().getPaidstatus(), this.details.getDocId(), this.details.getResults().getName(), this.details.getResults().getDs(), this.details.getSearchreferal(), 0);
            } else {
                leadsTracker.sendLead("image_gallery", "dtlpg", this.details.getResults().getCity(), this.details.getResults().getArea(), this.details.getSearch_id(), this.details.getResults().getPaidstatus(), this.details.getDocId(), this.details.getResults().getName(), this.details.getResults().getDs(), this.details.getSearchreferal(), 0);
            }
        } catch (Exception e) {}
        //sending tracking event
        if(source==0) {
            // Analytics run only for detail-page hosts, each in its own try so one failure does
            // not block the other.
            try {
                sendTrackingEvent("bottom_images");
            } catch (Exception e) {
            }

            try {
                HashMap<String, String> mHashMap = new HashMap<String, String>();
                mHashMap.put(AnalyticsTracker.PAGE_KEY, "dtlpg");
                mHashMap.put(AnalyticsTracker.ACTION_KEY, "photos");
                // Hotel listings (isHotel() equal to "1") add vertical "71"; a null isHotel()
                // leaves the key out.
                if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1"))
                    mHashMap.put(AnalyticsTracker.VERTICAL_KEY, "71");
                AnalyticsTracker.getInstance().trackEvent(mHashMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Handles a mode-0 image tap in the same order as openCatelogItem: tab tracking, then opening,
     * then reporting. Inside a DetailActivity it always passes start index 0. A plain tile
     * identifies itself by its getPid(), while the badged overflow tile passes an empty id.
     */
    private void openImageViewer(int i, ImageViewHolder holder, View view) {
        try{
            AppLogger.logPair("manu","immage click ======"+details.getCatalogueData().get(i).getThumbnail());
            if (activity instanceof DetailActivity)
                ((DetailActivity) activity).trackTabClick("photos_overview");
        }catch (Exception e){}
        try {
            if (activity instanceof DetailActivity){
                // The badge is visible only on position 7 of a capped grid, as set in
                // onBindViewHolder.
                if(holder.badge.getVisibility()==View.VISIBLE){
                    ((DetailActivity) activity).showImageAt(0, "", details.getCatalogueData(), false);
                }else{
                    ((DetailActivity) activity).showImageAt(0, details.getCatalogueData().get(i).getPid(), details.getCatalogueData(), false);
                }
                // Ends here for the in-page path, so lead, analytics and EventBus reporting below
                // are skipped.
                return;
            }else{
                AppLogger.logPair("manu","Exception====== cliii   o");
                if (details.isFromService()){
                    AppLogger.logPair("manu","Exception====== cliii   ok");
                }
                Intent intent;
                // Both branches put the same extras; unlike tile taps, no tabname is sent for
                // image taps.
                if (details != null && details.getCatalogueData() != null) {

                    AppLogger.logPair("manu","Exception====== cliii   ok");
                    intent = new Intent(activity, ImageViewerActivity.class);
                    intent.putExtra("name", this.details.getResults().getName());
                    intent.putExtra("area", this.details.getResults().getArea());
                    intent.putExtra("doc_id", this.details.getDocId());
                    intent.putExtra("city", this.details.getResults().getCity());
                    intent.putExtra("paid_status", this.details.getResults().getPaidstatus());
                    intent.putExtra("ds", this.details.getResults().getDs());
                    intent.putExtra("searchreferal", this.details.getSearchreferal());
                    intent.putExtra("search_id", this.details.getSearch_id());
                    if(source==0)
                        intent.putExtra("fromDetail",true);
                    if (this.details.ismFromMarketplace()){
                        intent.putExtra("fromMp", true);
                    }
                    if(this.details.isFromService()){
                        intent.putExtra("catlgType","service");
                    }
                    intent.putExtra("new_catelog", details.getResults().getNewcatalog());
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

                } else {
                    intent = new Intent(activity, ImageViewerActivity.class);
                    intent.putExtra("doc_id", this.details.getDocId());
                    intent.putExtra("city", this.details.getResults().getCity());
                    intent.putExtra("name", this.details.getResults().getName());
                    intent.putExtra("area", this.details.getResults().getArea());
                    if(source==0)
                        intent.putExtra("fromDetail",true);
                    intent.putExtra("paid_status", this.details.getResults().getPaidstatus());
                    intent.putExtra("ds", this.details.getResults().getDs());
                    intent.putExtra("searchreferal", this.details.getSearchreferal());
                    intent.putExtra("search_id", this.details.getSearch_id());
                    if (this.details.ismFromMarketplace()) {
                        intent.putExtra("fromMp", true);
                    }
                    if (this.details.isFromService()) {
                        intent.putExtra("catlgType", "service");
                    }
                    intent.putExtra("new_catelog", details.getResults().getNewcatalog());
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                }

            }
        }catch (Exception e){
            // Failures while building or starting the intent are logged with their message, and
            // reporting still runs afterwards.
            AppLogger.logPair("manu","Exception======"+e.getMessage());
        }

        // Same lead reporting as openCatelogItem, chosen by the marketplace flag.
        try{
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            try {
                leadsTracker.setPincode(this.details.getResults().getSpincode());
                leadsTracker.setDataCity(this.details.getResults().getData_city());
            }catch (Exception e){}
            if(this.details.ismFromMarketplace()){
                leadsTracker.sendLeadClickWithContracts("image_gallery", "sf_catalogue", this.details.getResults().getCity(), this.details.getResults().getArea(), this.details.getSearch_id(), this.details.getResults().getPaidstatus(), this.details.getDocId(), this.details.getResults().getName(), this.details.getResults().getDs(), this.details.getSearchreferal(), 0);
            }else {
                leadsTracker.sendLead("image_gallery", "dtlpg", this.details.getResults().getCity(), this.details.getResults().getArea(), this.details.getSearch_id(), this.details.getResults().getPaidstatus(), this.details.getDocId(), this.details.getResults().getName(), this.details.getResults().getDs(), this.details.getSearchreferal(), 0);
            }
        }catch (Exception e){
        }
        //sending tracking event
        if(source==0) {
            try {
                sendTrackingEvent("bottom_images");
            } catch (Exception e) {

            }

            try {
                HashMap<String, String> mHashMap = new HashMap<String, String>();
                mHashMap.put(AnalyticsTracker.PAGE_KEY, "dtlpg");
                mHashMap.put(AnalyticsTracker.ACTION_KEY, "photos");
                if (details.getResults().isHotel() != null && details.getResults().isHotel().equals("1"))
                    mHashMap.put(AnalyticsTracker.VERTICAL_KEY, "71");
                AnalyticsTracker.getInstance().trackEvent(mHashMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // When source is not 0, a NamedValue named "image_gallery" is passed to EventBus.getDefault().post
            // instead of the analytics events.
            try {
                EventBus.getDefault().post(new NamedValue("image_gallery"));
            } catch (Exception e) {
            }
        }
    }



    /**
     * Builds a detail-page interaction Bundle with page type, CTA name and business name. It needs
     * a non-null getResults(), which is why both callers wrap it in try.
     */
    public void sendTrackingEvent(String cta_name) {
        Bundle params = new Bundle();
        params.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getDetailPage());
        params.putString(AnalyticsEvents.getCtaName(), cta_name);
        params.putString(AnalyticsEvents.getBusinessName(), details.getResults().getName());
        AnalyticsEvents.trackEvent(AnalyticsEvents.getBzdetPageInteraction(), params);
    }


    /**
     * Looks up all views once per holder. findViewById returns null for ids missing from the
     * inflated layout, so mode 0 touches only root, image and badge, and mode 1 only root, image
     * and the label views.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root,labelLayout;
        ShapeableImageView image;
        TextView badge;
        TextView labelText,countText;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            image = itemView.findViewById(R.id.image);
            badge = itemView.findViewById(R.id.badge);
            labelLayout = itemView.findViewById(R.id.labelLayout);
            labelText = itemView.findViewById(R.id.labelText);
            countText = itemView.findViewById(R.id.countText);

        }
    }
}
