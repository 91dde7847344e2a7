/*
 * Renders one full-width banner from the first item of a section. The card's height is set from
 * that item's aspect ratio, and its image is loaded into the thumbnail. Tapping the card records a
 * lead and an analytics click, then routes the item's link. bind needs an Activity because it
 * reads the window's display metrics, and any exception inside it is swallowed, after which the
 * card's image and click listener are cleared.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.List;

public class BannerViewHolder4 extends RecyclerView.ViewHolder  {
    private ImageView thumbnail;

    private CardView cardView;

    public BannerViewHolder4(@NonNull View itemView) {
        super(itemView);
        RelativeLayout mainLayout = itemView.findViewById(R.id.banner_layout);
        cardView = itemView.findViewById(R.id.cardView);
        thumbnail= itemView.findViewById(R.id.thumbnail);
    }

    /**
     * Only items.get(0) is read. A null or empty list leaves the card untouched, including any
     * click listener from an earlier bind.
     */
    public void bind(final Activity context, final JdmartTabListData data, HomeTabModel headerData){

        try {
            final List<JdMartTabListItemData> items = data.getData();
            if(items!=null && items.size()>0){
                String aspectRatio = items.get(0).getAspratio();
                // The ratio is expected as "width:height". A value without a colon, or with parts
                // that are not numbers, throws here, and the outer catch abandons the rest of the
                // bind.
                float aspectRatioLeft = Float.valueOf(aspectRatio.split(":")[0]);
                float aspectRatioRight = Float.valueOf(aspectRatio.split(":")[1]);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int screenWidth = displaymetrics.widthPixels;
                // The height is computed against the screen width less whatever
                // HomepageUtils.dpToPx returns for 40.
                screenWidth = screenWidth - (int) HomepageUtils.dpToPx(40, context);
                float screenPercent = (aspectRatioRight / aspectRatioLeft);
                // Height is the width times height/width of the ratio. For example, a 1080 px
                // screen with 120 px removed leaves 960, and "16:9" gives 960 × 0.5625 = 540 px.
                int thumbImageHeight = (int) (screenWidth * screenPercent);

                // The cast requires the card's layout params to be RelativeLayout ones. The width
                // is pinned to MATCH_PARENT and only the height varies per banner.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
                params.height = thumbImageHeight;
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                cardView.setLayoutParams(params);

                // The URL is the section's image base path joined to the item's relative image
                // path. DiskCacheStrategy.ALL lets Glide keep both source and resized data on
                // disk.
                BitmapRequestBuilder bitmapRequest = Glide.with(context).load(data.getImgBasePath()+items.get(0).getImg()).asBitmap();

                bitmapRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                bitmapRequest.into(thumbnail);

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tracking and navigation sit in separate try blocks, so a tracking
                        // failure still lets the link open.
                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setPincode(data.getPincode());
                            tracker.trackItemLead(data, items.get(0),"",0,"ctid_2_"+items.get(0).getLbl(),data.getll(),
                                    data.getCity(), data.getArea(), items.get(0).getEventData());

                            if (headerData != null) {
                                AnalyticsTracker.getInstance().trackClick("hmpge_" + headerData.getLabel(), "ctid_2_" + items.get(0).getLbl());
                            } else {
                                AnalyticsTracker.getInstance().trackClick("hmpge_", "ctid_2_" + items.get(0).getLbl());
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            DeepLinkRouter.getInstance().openLink(context, items.get(0).getLink(), items.get(0));
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });


            }

        }catch (Exception e){
            e.printStackTrace();
            cardView.setOnClickListener(null);
            Glide.clear(thumbnail);
            thumbnail.setImageDrawable(null);
        }
    }
}
