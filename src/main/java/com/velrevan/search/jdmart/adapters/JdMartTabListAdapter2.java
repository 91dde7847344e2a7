/*
 * Shows the entries of a JdmartTabListData as image-and-label tiles sized so that at most four
 * columns fit across, and handles taps on them. Each position has its own view type, so
 * onCreateViewHolder sets label, width, click handler and image once per item, and
 * onBindViewHolder only reloads the image. Image URLs are imgBasePath plus the item's img; a gif
 * extension is loaded through Ion to animate once, and anything else goes through ImageLoader with
 * rounded scaling. A tap first sends a lead click, then an analytics event, and then opens either
 * the internal webview or the login screen for RFQ items, or routes the link through
 * DeepLinkRouter.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.AnimateGifMode;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class JdMartTabListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<JdMartTabListItemData> items;
    /**
     * Column count used for tile width: the item count capped at 4, so 3 items give 3 columns and
     * 9 give 4.
     */
    int displayCount;
    /**
     * Passed as the tab index in the lead-click call.
     */
    int tabIndex;
    private String imgBasePath;
    Activity activity;
    private JdmartTabListData tabListData;
    private HomeTabModel homeTab;

    public JdMartTabListAdapter2(final Activity activity, JdmartTabListData tabListData, HomeTabModel homeTab) {
        this.activity = activity;
        this.tabListData = tabListData;
        this.items = tabListData.getData();
        this.imgBasePath = tabListData.getImgBasePath();
        this.homeTab = homeTab;
        displayCount = items.size();
        if (displayCount > 4) {
            displayCount = 4;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes onCreateViewHolder's viewType the item index, which it uses
        // to pick the layout and bind that item.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // this is where we'll bind data to the ViewHolder
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        try {
            // Items with a null or blank img are left with whatever image the holder already
            // shows.
            if (items.get(position) != null && items.get(position).getImg() != null && items.get(position).getImg().trim().length() > 0) {
                if (imgBasePath + items.get(position).getImg() != null && ImageLoader.getFileExtension(imgBasePath + items.get(position).getImg()) != null && ImageLoader.getFileExtension(imgBasePath + items.get(position).getImg()).equalsIgnoreCase("gif")) {
                    // The tag was set to 0 in the holder constructor and is cast to int; in both
                    // branches the gif loads into imageView and gifView is hidden.
                    if ((int) (((TabItemViewHolder) holder).gifView.getTag()) == 0) {
                        Ion.with(((TabItemViewHolder) holder).imageView).error(0).animateGif(AnimateGifMode.ANIMATE_ONCE).load(imgBasePath + items.get(position).getImg()).withBitmapInfo();
                        ((TabItemViewHolder) holder).gifView.setVisibility(View.GONE);
                        ((TabItemViewHolder) holder).imageView.setVisibility(View.VISIBLE);
                    } else {
                        Ion.with(((TabItemViewHolder) holder).imageView).error(0).animateGif(AnimateGifMode.ANIMATE_ONCE).load(imgBasePath + items.get(position).getImg()).withBitmapInfo();
                        ((TabItemViewHolder) holder).gifView.setVisibility(View.GONE);
                        ((TabItemViewHolder) holder).imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((TabItemViewHolder) holder).gifView.setVisibility(View.GONE);
                    ((TabItemViewHolder) holder).imageView.setVisibility(View.VISIBLE);
                    // Non-gif images load through ImageLoader into imageView with rounded scaling
                    // at normal priority.
                    ImageLoader.getInstance().loadImageOrGif(((TabItemViewHolder) holder).imageView, imgBasePath + items.get(position).getImg(), 0, 2, ImageLoader.SCALE_ROUNDED, 0, Priority.NORMAL);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // A size value of "1" selects the item_2 layout, anything else item_1; the holder is bound
        // immediately because it serves only this position.
        if ("1".equalsIgnoreCase(items.get(viewType).getSizeToshow())) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_tab_list_adapter_item_2, parent, false);
            TabItemViewHolder viewHolder = new TabItemViewHolder(view);
            viewHolder.bind(activity, items.get(viewType), viewType);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_tab_list_adapter_item_1, parent, false);
            TabItemViewHolder viewHolder = new TabItemViewHolder(view);
            viewHolder.bind(activity, items.get(viewType), viewType);
            return viewHolder;
        }
    }
    /**
     * Order matters: a failed lead send returns before analytics or navigation, while analytics
     * and navigation failures are only logged.
     */
    public void handleItemClick(JdMartTabListItemData item) {

        try {

            // a failure while sending the lead click stops the whole click handling
            try {
                LeadsTracker tracker = LeadsTracker.getInstance();
                tracker.setPincode(this.tabListData.getPincode());
                // The event label passed is "ctid_1_" plus the item label, matching the analytics
                // label below.
                tracker.sendJdMartB2bLeadClick(this.tabListData, item, "", tabIndex, "ctid_1_"+item.getLbl(), this.tabListData.getll(), this.tabListData.getCity(), this.tabListData.getArea(),item.getEventData());
            } catch (Exception e) {
                return;
            }
            try {
                // The category is "hmpge_" plus the tab label, or just "hmpge_" without a tab. A
                // null item label throws here, which skips only the analytics.
                if (item.getLbl().equalsIgnoreCase("All Categories")) {
                    if (homeTab != null) {
                        AnalyticsTracker.getInstance().trackEvent("hmpge_" + homeTab.getLabel(), "ctid_1_All Categories");
                    } else {
                        AnalyticsTracker.getInstance().trackEvent("hmpge_", "ctid_1_All Categories");
                    }
                } else {
                    if (homeTab != null) {
                        AnalyticsTracker.getInstance().trackEvent("hmpge_" + homeTab.getLabel(), "ctid_1_" + item.getLbl());
                    } else {
                        AnalyticsTracker.getInstance().trackEvent("hmpge_", "ctid_1_" + item.getLbl());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // RFQ items open the internal webview for users with a complete profile; other
                // users go to LoginActivity with a JSON object carrying the link to return to.
                if ("1".equals(item.getRfq())) {
                    try {
                        if (HomepageUtils.isUserProfileComplete()) {
                            HomepageUtils.launchInternalWebview(activity, item.getLink(), "");
                        } else {
                            Intent verificaitonIntent = new Intent(activity, LoginActivity.class);
                            JSONObject headerJSON = new JSONObject();
                            try {
                                headerJSON.put("calledFrom", "b2blink");
                                headerJSON.put("redirectlink", item.getLink());
                                headerJSON.put("hidegooglefacebooklogin", true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            verificaitonIntent.putExtra("VERIFICATIONOBJ", headerJSON.toString());
                            // The result comes back to the host activity's onActivityResult under
                            // request code 998.
                            activity.startActivityForResult(verificaitonIntent, 998);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Non-RFQ items route the link through DeepLinkRouter, which also receives
                        // the item.
                        DeepLinkRouter.getInstance().routeUrl(activity, item.getLink(), item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
        }

    }

    /**
     * Inner holder that uses the adapter's imgBasePath and displayCount and sends taps to its
     * handleItemClick.
     */
    private class TabItemViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;
        AppCompatImageView imageView;
        GifImageView gifView;
        LinearLayout container;
        private View rootView;

        public TabItemViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.txt_action_label_1);
            imageView = itemView.findViewById(R.id.img_product_1);
            gifView = itemView.findViewById(R.id.img_product_gif_1);
            container = itemView.findViewById(R.id.container);
            LinearLayout containerRfq = itemView.findViewById(R.id.transpartent_view);
            String userCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
            String userArea = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");

            this.rootView = itemView;
            // Initial tag read as an int by both image-loading paths; any other tag type would
            // make that cast throw.
            gifView.setTag(0);
        }

        public void bind(final Activity activity, final JdMartTabListItemData item, int position) {
            try {
                // Each time a "Request For Quotation" tile is created, its link overwrites the
                // stored RFQ URL. A null label is simply not matched here.
                if ("Request For Quotation".equalsIgnoreCase(item.getLbl())) {
                    PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.rfqUrlKey, item.getLink());
                }
                try {

                    ViewGroup.LayoutParams lp = container.getLayoutParams();
                    // Width comes from calculateColumnWidth using displayCount and 30; on failure
                    // the layout's own width stays.
                    lp.width = HomepageUtils.calculateColumnWidth(activity, displayCount, 30);
                    container.setLayoutParams(lp);

                } catch (Exception e) {
                }


                // A blank or null label leaves the layout's default text.
                if (item != null && item.getLbl() != null && item.getLbl().trim().length() > 0) {
                    labelView.setText(item.getLbl());
                }
                // The click keeps the item captured at creation; since each position has its own
                // holder, this stays matched.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JdMartTabListAdapter2.this.handleItemClick(item);
                    }
                });

                try {
                    // The same image logic runs again in onBindViewHolder, so a new tile loads its
                    // image at creation and again at first bind.
                    if (item != null && item.getImg() != null && item.getImg().trim().length() > 0) {
                        if (imgBasePath + item.getImg() != null && ImageLoader.getFileExtension(imgBasePath + item.getImg()) != null && ImageLoader.getFileExtension(imgBasePath + item.getImg()).equalsIgnoreCase("gif")) {
                            if ((int) (gifView.getTag()) == 0) {
                                Ion.with(imageView).error(0).animateGif(AnimateGifMode.ANIMATE_ONCE).load(imgBasePath + item.getImg()).withBitmapInfo();
                                gifView.setVisibility(View.GONE);
                                imageView.setVisibility(View.VISIBLE);
                            } else {
                                Ion.with(imageView).error(0).animateGif(AnimateGifMode.ANIMATE_ONCE).load(imgBasePath + item.getImg()).withBitmapInfo();
                                gifView.setVisibility(View.GONE);
                                imageView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            gifView.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().loadImageOrGif(imageView, imgBasePath + item.getImg(), 0, 2, ImageLoader.SCALE_ROUNDED, 0, Priority.NORMAL);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
