/*
 * Shows home-page hotkey categories as equal-width cards in a grid and turns a tap on a card into
 * navigation. The constructor stores the items, location and host activity. It fixes the card
 * width from the screen width and installs a span lookup that gives every card one span.
 * onBindViewHolder sizes each card, loads its icon through Glide, sets the title and attaches a
 * click listener that calls handleItemClick with the bound position. handleItemClick records
 * analytics and remembers the category as recent. It then picks one destination from the
 * category's vid, its URL flag and its vertical URL, using the current city, area and mode.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeHotkeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CategoryInfo> items = new ArrayList<>();
    private Activity activity;
    private GridLayoutManager layoutManager;
    private DisplayMetrics displayMetrics;
    /**
     * itemWidth is the pixel width every card gets at bind time; it is set once in the constructor
     * and is not recomputed afterwards.
     */
    private int itemWidth, reducedWidth;
    /**
     * City and area go into the movie filter payload and to the all-categories and vertical
     * screens; updateLocation replaces them.
     */
    private String cityName, areaName;
    /**
     * openVertical receives true only while mode equals modeDefault (1); mode starts at 0, so the
     * flag stays false until setMode(1) is called.
     */
    private int mode = 0;
    private int modeDefault = 1;

    /**
     * Delegates to spanSizeFor, so overriding that one method changes how many spans a position
     * takes; applySpanLookup puts this lookup on the layout manager.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return spanSizeFor(position);
        }
    };

    public HomeHotkeyAdapter(Activity activity, GridLayoutManager layoutManager,
                             ArrayList<CategoryInfo> items, RecyclerView recyclerView,
                             String cityName, String areaName) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        setItems(items);
        this.cityName = cityName;
        this.areaName = areaName;

        displayMetrics = activity.getResources().getDisplayMetrics();
        // Worked example on a 1080-pixel-wide screen: itemWidth is first 1080 / 3 = 360,
        // reducedWidth becomes (int)(360 * 0.65) = 234, and the next line keeps reducedWidth no
        // larger than itemWidth.
        itemWidth = displayMetrics.widthPixels / 3;
        reducedWidth = (int) (itemWidth * 0.65);
        if (reducedWidth >= itemWidth) reducedWidth = itemWidth;
        float density = activity.getResources().getDisplayMetrics().density;
        // The card width actually used is a quarter of the screen, integer-divided: 1080 / 4 = 270
        // pixels.
        itemWidth = displayMetrics.widthPixels / 4;

        density = activity.getResources().getDisplayMetrics().density;
        // Must run after layoutManager is assigned above, since it calls setSpanSizeLookup on that
        // field.
        applySpanLookup();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Nothing is rebound; the new value is read only when a card is tapped, in handleItemClick.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Every position takes one span, so the number of cards per row equals the layout manager's
     * span count.
     */
    public int spanSizeFor(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HotkeyViewHolder) {
            final HotkeyViewHolder viewHolder = (HotkeyViewHolder) holder;
            CategoryInfo category = items.get(position);

            // Width is forced to itemWidth on every bind, overriding whatever width the inflated
            // layout declared; the height stays as inflated.
            android.view.ViewGroup.LayoutParams layoutParams = viewHolder.cardView.getLayoutParams();
            layoutParams.width = itemWidth;
            viewHolder.cardView.setLayoutParams(layoutParams);

            try {
                // The application context is passed to Glide, so the load is not tied to the
                // activity's lifecycle. Any exception while building or starting the request is
                // swallowed, so the title and click handler below are still set.
                BitmapRequestBuilder<String, Bitmap> glideRequest = Glide.with(VectorApp.getInstance())
                        .load(category.getIconUrl())
                        .asBitmap();
                glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                // Both callbacks return false, which lets Glide carry on with its default handling
                // of the success or failure.
                glideRequest.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                glideRequest.into(viewHolder.imageView);
            } catch (Exception e) {
            }

            viewHolder.titleView.setText(category.getTitle());

            try {
                if (category.getVid().equals("280") &&
                    PrefUtil.getStringWithDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                    viewHolder.badgeView.setVisibility(View.GONE);
                } else {
                    viewHolder.badgeView.setVisibility(View.GONE);
                }
            } catch (Exception ignore) {}

            // The listener captures the position from this bind, so after the list changes the
            // rows must be rebound before taps map to the right item. HomepageUtils.onViewClick
            // runs before routing.
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.velrevan.search.homepage.HomepageUtils.onViewClick(v);
                    handleItemClick(position, viewHolder.titleView, viewHolder.imageView);
                }
            });
        }
    }

    /**
     * The vid checks below form one ordered if-else chain, so the first matching branch wins and
     * later branches are never tried.
     */
    private void handleItemClick(final int position, TextView titleView, AppCompatImageView iconView) {
        // A negative position skips routing and analytics entirely; a position past the end of
        // items would still throw from items.get.
        if (position >= 0) {
            final CategoryInfo category = items.get(position);

            // This call has no try around it, so an exception here stops the tap from being
            // routed.
            AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_" + category.getName());

            // vid must be non-null, because every branch below calls vid.equals on it without a
            // check.
            String vid = category.getVid();
            String vertical_url = category.getVerticalUrl();
            String logData = "Vertical url and vid : " + vertical_url + " " + vid;

            // vid "0" is neither tracked as a vertical click nor saved as a recent hotkey; both
            // calls use the stored running country, defaulting to "in".
            if (!vid.equals("0")) {
                DeepLinkRouter.trackVerticalClick(vid, PrefUtil.getStringWithDefault(VectorApp.getInstance(), "jd_running_country", "in"));
                com.velrevan.search.homepage.HomepageUtils.saveRecentHotkey(PrefUtil.getStringWithDefault(VectorApp.getInstance(), "jd_running_country", "in"), vid, category);
            }

            // vid "101" is tested before the URL-flag branch, so it always goes to the
            // all-categories screen, and opens nothing when the host is not a HomeActivity or is
            // finishing.
            if (vid.equals("101")) {
                try {
                    if (activity != null && !activity.isFinishing()) {
                        if (activity instanceof HomeActivity) {
                            try { AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_more"); } catch (Exception e) { e.printStackTrace(); }
                            ((HomeActivity) activity).openLandingFragmentWithHotkey(true,
                                    PrefUtil.getString(VectorApp.getInstance(), "jd_running_country"),
                                    cityName, areaName, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (category.getUrlFlag() != null && category.getUrlFlag().equals("1") &&
                    vertical_url != null && !vertical_url.trim().isEmpty() && !vertical_url.equalsIgnoreCase("null")) {
                // This branch is reached when urlFlag is "1" and vertical_url is non-null, not
                // blank and not the text "null" in any case. It is tested before the vid-specific
                // branches below, so such a category opens by URL even if its vid is 97 or 89. vid
                // 417 goes to openSpecialVertical, and any other vid to a web view titled with the
                // category name.
                if (vid.equals("417")) {
                    com.velrevan.search.homepage.HomepageUtils.openSpecialVertical(activity, vertical_url);
                } else {
                String logData2 = "Vertical url and vid : " + vertical_url + " " + vid;
                com.velrevan.search.homepage.HomepageUtils.openWebView(activity, vertical_url, category.getName());

            }
            } else if (vid.equals("97") || vid.equals("106")) {
                // Movies route (vid 97 or 106) needs a network connection. The payload fixes
                // category, title and search term to "Movies", carries the tapped vid and the
                // current city and area, and is sent with header type "movie filter". When
                // offline, a snackbar shows a string resource instead.
                if (NetworkUtils.getInstance().isNetworkAvailable(activity)) {
                    try { AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_Movies"); } catch (Exception e) { e.printStackTrace(); }
                    try {
                        JSONObject jPayLoadData = new JSONObject();
                        try {
                            jPayLoadData.put(HomeActivity.CATEGORY_KEY, "Movies");
                            jPayLoadData.put("title", "Movies");
                            jPayLoadData.put("searchterm", "Movies");
                            jPayLoadData.put("frmhotkey", true);
                            jPayLoadData.put("vid", vid);
                            jPayLoadData.put("SEARCH", category.getName());
                            jPayLoadData.put("LEVEL", "1");
                            jPayLoadData.put("N_CATID", "");
                            jPayLoadData.put("CITY", cityName);
                            jPayLoadData.put("AREA", areaName);
                            jPayLoadData.put("LANG", "");
                            jPayLoadData.put("callfilter", true);
                            jPayLoadData.put("filter_type", "hotkey");
                        } catch (JSONException e) { e.printStackTrace(); }
                        JSONObject jHeaderData = new JSONObject();
                        jHeaderData.put("header_type", "movie filter");
                        com.velrevan.search.homepage.HomepageUtils.openFilterPage(jPayLoadData, jHeaderData, activity);
                    } catch (Exception e) { }
                } else {
                    HomepageUtils.showSnackbar(activity, VectorApp.getInstance().getResources().getString(R.string.internet_unstable));
                }
            } else if (vid.equals("250")) {
                // vid 250 opens ProductHomeFragment2 through VectorApp.openFragment with an empty
                // Bundle and an empty JSONObject, and makes no network check.
                try { AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_Shopping"); } catch (Exception e) { e.printStackTrace(); }
                try {
                    ProductHomeFragment2 productHomeFragment = new ProductHomeFragment2();
                    Bundle b = new Bundle();
                    VectorApp.getInstance().openFragment(activity, productHomeFragment, b, "producthome", new org.json.JSONObject());
                } catch (Exception e) { }

            } else if (vid.equals("89") || vid.equals("105")) {
                // Restaurant route (vid 89 or 105) checks the network with the application context
                // and shows a toast when offline. Its payload omits the city, area and search
                // fields that the movies payload carries.
                if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                    try { AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_Restaurants"); } catch (Exception e) { e.printStackTrace(); }
                    if (activity != null) {
                        JSONObject jPayLoadData = new JSONObject();
                        try {
                            jPayLoadData.put(HomeActivity.CATEGORY_KEY, "Restaurant");
                            jPayLoadData.put("title", "Restaurant");
                            jPayLoadData.put("searchterm", "Restaurant");
                            jPayLoadData.put("frmhotkey", true);
                            jPayLoadData.put("vid", vid);
                            jPayLoadData.put("filter_type", "hotkey");
                        } catch (JSONException e) { e.printStackTrace(); }
                        try {
                            JSONObject jHeaderData = new JSONObject();
                            jHeaderData.put("header_type", "filter");
                            com.velrevan.search.homepage.HomepageUtils.openFilterPage(jPayLoadData, jHeaderData, activity);
                        } catch (Exception e) { }
                    }
                } else {
                    HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_unstable));
                }
            } else if (vid.equals("261") || vid.equals("524")) {
                try { AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_Taxi"); } catch (Exception e) { e.printStackTrace(); }
                // Taxi (vid 261 or 524) starts TaxiLandingPage directly, so activity must be
                // non-null here because it is used without a check.
                Intent taxi_intent = new Intent(activity, TaxiLandingPage.class);
                activity.startActivity(taxi_intent);

            } else if (vid.equals("251")) {
                // Deals (vid 251) passes vid as deals_url; false keeps the host activity open
                // after the web view is launched.
                openDealsPage(activity, vid, false);

            } else if (!vid.equals("-1")) {
                // Any vid other than "-1" opens a generic vertical and hands over the title view,
                // the icon view and the icon URL. vid "-1" reaches no branch and navigates
                // nowhere.
                com.velrevan.search.homepage.HomepageUtils.openVertical(activity, vid, category.getName(), cityName, areaName, mode == modeDefault,
                        titleView, iconView, category.getIconUrl());
            }
        }
    }

    /**
     * Keeps the caller's list reference without copying it or notifying RecyclerView; after
     * changing items, callers must trigger a notify themselves for the grid to redraw.
     */
    private void setItems(ArrayList<CategoryInfo> items) {
        this.items = items;
    }

    // Opens the deals page with the base url chosen for the running country
    private void openDealsPage(Activity activity, String deals_url, boolean isUrlAttachReq) {
        // The URL is built from a base constant in HomepageUtils followed by the stored
        // running-country text.
        String finalUrl = "";
        // The comparison ignores case, but the stored text is appended as is: a stored "in" gives
        // DEALS_URL + "in", and a stored "IN" gives DEALS_URL + "IN".
        if (PrefUtil.getString(activity, "jd_running_country").equalsIgnoreCase("in")) {
            finalUrl = HomepageUtils.DEALS_URL + PrefUtil.getString(activity, "jd_running_country");
        } else if (PrefUtil.getString(activity, "jd_running_country").equalsIgnoreCase("us")) {
            finalUrl = HomepageUtils.DEALS_SLIDE_URL + PrefUtil.getString(activity, "jd_running_country");
            activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
        } else if (PrefUtil.getString(activity, "jd_running_country").equalsIgnoreCase("uk")) {
            finalUrl = HomepageUtils.DEALS_SLIDE_URL_SECONDARY + PrefUtil.getString(activity, "jd_running_country");
            activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
        } else if (PrefUtil.getString(activity, "jd_running_country").equalsIgnoreCase("uae")) {
            finalUrl = HomepageUtils.DEALS_PLAIN_URL + PrefUtil.getString(activity, "jd_running_country");
        } else if (PrefUtil.getString(activity, "jd_running_country").equalsIgnoreCase("ca")) {
            finalUrl = HomepageUtils.DEALS_PLAIN_URL_SECONDARY + PrefUtil.getString(activity, "jd_running_country");
        } else {
            finalUrl = "";
        }
        com.velrevan.search.homepage.HomepageUtils.openWebView(activity, finalUrl, "Deals & Offers");
        // When the flag is true the host activity is closed after the web view is opened; the
        // caller in this class passes false.
        if (isUrlAttachReq) activity.finish();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns 1 for every position, so rows are built here. The holder does
        // not keep the NoOpClickListener, and taps are wired up in onBindViewHolder.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepageheadergridlist, parent, false);
            return new HotkeyViewHolder(itemView, new NoOpClickListener());
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public void updateItems(ArrayList<CategoryInfo> items) {
        setItems(items);
    }

    public void applySpanLookup() {
        layoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    /**
     * Click listeners already read cityName and areaName from these fields at tap time; the rebind
     * refreshes every visible card rather than being what makes taps see the new location.
     */
    public void updateLocation(String cityName, String areaName) {
        this.cityName = cityName;
        this.areaName = areaName;
        notifyDataSetChanged();
    }

    /**
     * cardView receives the width and the click listener, imageView the Glide icon, titleView the
     * category title and badgeView a visibility setting.
     */
    class HotkeyViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        TextView titleView;
        AppCompatImageView imageView;
        AppCompatImageView badgeView;

        public HotkeyViewHolder(View itemView, NoOpClickListener onClickListener) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_text);
            imageView = (AppCompatImageView) itemView.findViewById(R.id.index_icon);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            badgeView = itemView.findViewById(R.id.lines_icon);
        }
    }

    /**
     * onClick does nothing; an instance is only passed to satisfy the HotkeyViewHolder constructor
     * parameter.
     */
    public class NoOpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) { }
    }
}
