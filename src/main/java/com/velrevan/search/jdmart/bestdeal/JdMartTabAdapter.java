/*
 * Shows a list of tab items as image cards in two columns. Each card's size comes from the item's
 * aspect ratio, so that two cards fill the screen width. Margins alternate by position parity, an
 * optional border is drawn from the list settings, and the image URL is built from a shared base
 * path. Every bind reads the item list, the border settings and the location fields from the one
 * JdmartTabListData given to the constructor. Taps on the card or the title record analytics and
 * then route the item's link through DeepLinkRouter.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.List;

public class JdMartTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private String imgBasePath;
    private List<JdMartTabListItemData> items;
    int spanCount = 0;
    private JdmartTabListData tabListData;
    private HomeTabModel homeTab;

    /**
     * Each position is returned as its own view type, so a holder is only recycled for the same
     * position. onCreateViewHolder ignores the type and always inflates the same layout.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public JdMartTabAdapter(Activity activity2, JdmartTabListData jdmartTabListData, HomeTabModel homeTabModel) {
        this.activity = activity2;
        // getItemCount calls size() on this list, so the list object must be non-null before the
        // RecyclerView asks for a count.
        this.items = jdmartTabListData.getData();
        this.imgBasePath = jdmartTabListData.getImgBasePath();
        this.homeTab = homeTabModel;
        this.tabListData = jdmartTabListData;
        if (this.spanCount > 4) {
            this.spanCount = 4;
        }
    }

    /** Shows only the first count items of the list, as a collapsed grid does. */
    public JdMartTabAdapter(Activity activity2, JdmartTabListData jdmartTabListData, HomeTabModel homeTabModel, int count) {
        this(activity2, jdmartTabListData, homeTabModel);
        this.items = this.items.subList(0, count);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TabViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tab_category_list_horizontal_item, viewGroup, false));
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        TabViewHolder tabViewHolder;
        int itemWidth;
        int itemHeight;
        int rightMargin;
        // The whole bind is inside a try whose catch does nothing, so any failure below leaves the
        // holder partly bound and shows no error.
        if (viewHolder instanceof TabViewHolder) {
            try {
                tabViewHolder = (TabViewHolder) viewHolder;
                JdMartTabListItemData jdMartTabListItemData = this.items.get(position);
                if (jdMartTabListItemData != null) {
                    // A null, empty or whitespace-only label uses GONE, which removes the title's
                    // space entirely instead of leaving a blank line.
                    if (jdMartTabListItemData.getLbl() == null || jdMartTabListItemData.getLbl().trim().length() <= 0) {
                    	tabViewHolder.title.setVisibility(View.GONE);
                    } else {
                    	tabViewHolder.title.setText(jdMartTabListItemData.getLbl().trim());
                    	tabViewHolder.title.setVisibility(View.VISIBLE);
                    }
                    try {
                        String aspratio = jdMartTabListItemData.getAspratio();
                        // aspratio is read as "width:height". With a 1080px screen at density 3,
                        // 56dp is 168px, so the width is (1080 - 168) / 2 = 456, and "4:3" gives a
                        // height of 456 * 0.75 = 342. A null value or one without ":" throws into
                        // the catch below, which sets both sizes to 0.
                        if (aspratio.trim().length() > 0) {
                        	float widthRatio = Float.valueOf(aspratio.split(":")[0]);
                        	float heightRatio = Float.valueOf(aspratio.split(":")[1]);
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            // Two items per row, 56dp of horizontal spacing in total
                            itemWidth = (int) (((float) displayMetrics.widthPixels) - HomepageUtils.dpToPx((float) 56, this.activity)) / 2;
                            itemHeight = (int) (itemWidth * (heightRatio / widthRatio));
                        } else {
                            // A size of zero tells both sizing blocks below to skip resizing, so
                            // the card keeps the size set in its layout XML.
                            itemHeight = 0;
                            itemWidth = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        itemHeight = 0;
                        itemWidth = 0;
                    }
                    int leftMargin = 5;
                    try {
                        // Even positions form the left column and get a right margin; odd
                        // positions form the right column and get a left margin. Either way, the
                        // gap falls between the two cards of a row.
                        if (position % 2 == 0) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, (int) HomepageUtils.dpToPx((float) 5, this.activity), 0);
                            tabViewHolder.imageContainer.setLayoutParams(layoutParams);
                        } else {
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams2.setMargins((int) HomepageUtils.dpToPx((float) 5, this.activity), 0, 0, 0);
                            tabViewHolder.imageContainer.setLayoutParams(layoutParams2);
                        }
                        // The card's params are cast to RelativeLayout.LayoutParams and the
                        // image's and border's to FrameLayout.LayoutParams. These casts must match
                        // the parents in the inflated layout; a mismatch throws into the catch,
                        // and the views stay unsized.
                        if (itemWidth != 0 && itemHeight != 0) {
                            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) tabViewHolder.card.getLayoutParams();
                            layoutParams3.width = itemWidth;
                            layoutParams3.height = itemHeight;
                            tabViewHolder.card.setLayoutParams(layoutParams3);
                            FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) tabViewHolder.image.getLayoutParams();
                            layoutParams4.width = itemWidth;
                            layoutParams4.height = itemHeight;
                            tabViewHolder.image.setLayoutParams(layoutParams4);
                            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) tabViewHolder.borderView.getLayoutParams();
                            layoutParams5.width = itemWidth;
                            layoutParams5.height = itemHeight;
                            tabViewHolder.borderView.setLayoutParams(layoutParams5);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    try {
                    	// The border is hidden first, so the view shows one only when the current
                    	// list settings ask for it.
                    	tabViewHolder.borderView.setVisibility(View.GONE);
                        if ("1".equalsIgnoreCase(this.tabListData.getBorder())) {
                        	tabViewHolder.borderView.setVisibility(View.VISIBLE);
                            // The stroke width is density * 1 pixels, about 1dp; at density 3 that
                            // is 3px. The background must be a GradientDrawable, and the color
                            // must be a string Color.parseColor accepts. Otherwise the exception
                            // goes to the empty catch, leaving the border visible with its old
                            // stroke.
                            if (this.tabListData.getBorderColor() != null && this.tabListData.getBorderColor().trim().length() > 0) {
                                ((GradientDrawable) tabViewHolder.borderView.getBackground()).setStroke((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 1.0f), Color.parseColor(this.tabListData.getBorderColor()));
                            }
                        }
                    } catch (Exception unused) {
                    }
                    JdMartUtils.log("Imagepath=> " + this.imgBasePath + "/" + jdMartTabListItemData.getImg());
                    // The URL is the base path, a "/" and the item's image name, loaded
                    // center-cropped at Glide's HIGH priority.
                    ImageLoader.getInstance().loadImageWithDefaultListener(tabViewHolder.image, this.imgBasePath + "/" + jdMartTabListItemData.getImg(), 0, 0, ImageLoader.SCALE_CENTER_CROP, 0, Priority.HIGH);
                    // This second pass overwrites the margins set above: even positions get a 7dp
                    // right margin and odd positions a 5dp left margin. It also resizes the card
                    // and image again with the same sizes, but it leaves the border view as sized
                    // in the first pass.
                    try {
                        if (position % 2 == 0) {
                            rightMargin = (int) HomepageUtils.dpToPx(7, this.activity);
                        } else {
                            leftMargin = (int) HomepageUtils.dpToPx(5, this.activity);
                            rightMargin = 0;
                        }
                        if (position % 2 == 0) {
                            LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams6.setMargins(0, 0, rightMargin, 0);
                            tabViewHolder.imageContainer.setLayoutParams(layoutParams6);
                        } else {
                            LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams7.setMargins(leftMargin, 0, 0, 0);
                            tabViewHolder.imageContainer.setLayoutParams(layoutParams7);
                        }
                        if (itemWidth != 0 && itemHeight != 0) {
                            RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) tabViewHolder.card.getLayoutParams();
                            layoutParams8.width = itemWidth;
                            layoutParams8.height = itemHeight;
                            tabViewHolder.card.setLayoutParams(layoutParams8);
                            FrameLayout.LayoutParams layoutParams9 = (FrameLayout.LayoutParams) tabViewHolder.image.getLayoutParams();
                            layoutParams9.width = itemWidth;
                            layoutParams9.height = itemHeight;
                            tabViewHolder.image.setLayoutParams(layoutParams9);
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    // Lead tracking, analytics and routing each sit in a separate try, so a
                    // tracking failure does not stop navigation. The lead is reported with the
                    // tapped item. Its tag has spaces replaced by hyphens: a label "Best Deals"
                    // becomes "ctid_5_Best-Deals_product".
                    tabViewHolder.card.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            try {
                                LeadsTracker tracker = LeadsTracker.getInstance();
                                tracker.setPincode(tabListData.getPincode());
                                tracker.trackItemLead(tabListData, jdMartTabListItemData, "", 0, DeepLinkRouter.clickAction, "ctid_5_" + jdMartTabListItemData.getLbl().replace(" ", "-") + "_product", tabListData.getCity(), tabListData.getArea(), jdMartTabListItemData.getEventData());
                                // The analytics category is "hmpge_" plus the tab label, or just
                                // "hmpge_" when no HomeTabModel was given. The action uses the
                                // tapped item's raw label.
                                if (homeTab != null) {
                                    AnalyticsTracker.getInstance().trackClick("hmpge_" + homeTab.getLabel(), "ctid_5_" + jdMartTabListItemData.getLbl());
                                } else {
                                    AnalyticsTracker.getInstance().trackClick("hmpge_", "ctid_5_" + jdMartTabListItemData.getLbl());
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            try {
                                // Routing uses the tapped item's own link and passes the item
                                // itself along to DeepLinkRouter.
                                DeepLinkRouter.getInstance().routeUrl(activity, jdMartTabListItemData.getLink(), jdMartTabListItemData);
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                    });
                    // Tapping the title records the same analytics and routes the same way as the
                    // card, but sends no lead.
                    tabViewHolder.title.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            try {
                                if (homeTab != null) {
                                    AnalyticsTracker.getInstance().trackClick("hmpge_" + homeTab.getLabel(), "ctid_5_" + jdMartTabListItemData.getLbl());
                                } else {
                                    AnalyticsTracker.getInstance().trackClick("hmpge_", "ctid_5_" + jdMartTabListItemData.getLbl());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                DeepLinkRouter.getInstance().routeUrl(activity, jdMartTabListItemData.getLink(), jdMartTabListItemData);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception unused2) {
            }
        }
    }

    /**
     * Caches the views of tab_category_list_horizontal_item once per inflation, so binding does no
     * id lookups.
     */
    private class TabViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        View borderView;
        ImageView image;
        RelativeLayout imageContainer;
        TextView title;

        public TabViewHolder(@NonNull View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title_view1);
            this.image = (ImageView) view.findViewById(R.id.image_view);
            this.imageContainer = (RelativeLayout) view.findViewById(R.id.img_container);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.main_container);
            CardView cardView = (CardView) view.findViewById(R.id.ImageCard);
            this.card = cardView;
            // linebottom is the border overlay. Its background must be a GradientDrawable for the
            // stroke tinting in onBindViewHolder to work.
            this.borderView = view.findViewById(R.id.linebottom);

        }
    }
}
