/*
 * Shows a grid of category hotkeys, one card per CategoryItem with its image loaded through Glide,
 * its display name and a badge that is kept hidden, and sends a tapped card to the screen that its
 * vertical id selects. The constructor sizes the cards from the screen width and installs a span
 * lookup that gives every cell one column. onBindViewHolder wires each card to handleHotkeyClick.
 * That method records the click as a recent hotkey for the current country, unless the vid is "0",
 * and then takes at most one route: the landing fragment, a web link, a shopping page, a filtered
 * search, the taxi page, the deals page or a generic vertical. City and area, replaced through
 * updateLocation, and the selected tab position are read only when a card is tapped.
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
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HotkeyGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The lookup only forwards to spanSizeAt, so a change to spanSizeAt takes effect in the grid
     * once applySpanSizeLookup has installed this object on the layout manager.
     */
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return spanSizeAt(position);
        }
    };

    private Activity activity;
    private GridLayoutManager layoutManager;
    private DisplayMetrics displayMetrics;
    /**
     * itemWidth is the card width in pixels applied on every bind; itemHeight is derived from a
     * third of the screen width.
     */
    private int itemWidth, itemHeight;
    private ArrayList<CategoryItem> items;
    /**
     * handleHotkeyClick treats a tap as coming from the favourites tab only when selectedPosition
     * equals defaultPosition; with the starting values 0 and 1 that is false until
     * setSelectedPosition(1) is called.
     */
    private int selectedPosition = 0;
    private int defaultPosition = 1;
    private String city = "", area = "";

    /**
     * The list passed in is kept by reference through setItems, not copied, so the caller's later
     * changes to it appear on the next bind. The span lookup is installed last, on the layout
     * manager given here.
     */
    public HotkeyGridAdapter(Activity activity, GridLayoutManager gridLayoutManager, ArrayList<CategoryItem> items, RecyclerView recyclerView, String city, String area) {
        this.items = new ArrayList<>();
        this.activity = activity;
        this.layoutManager = gridLayoutManager;
        setItems(items);
        this.city = city;
        this.area = area;

        displayMetrics = this.activity.getResources().getDisplayMetrics();
        // Example: on a 1080 px wide screen itemWidth is 360 and itemHeight is (int)(360 * 0.65) =
        // 234.
        itemWidth = displayMetrics.widthPixels / 3;
        itemHeight = (int) (itemWidth * 0.65);
        if (itemHeight >= itemWidth)
            itemHeight = itemWidth;
        float txtH1 = this.activity.getResources().getDisplayMetrics().density;

        // The card width used on bind is a quarter of the screen width, replacing the third
        // computed above: 1080 px gives 270 px.
        itemWidth = displayMetrics.widthPixels / 4;
        float txtH = this.activity.getResources().getDisplayMetrics().density;
        applySpanSizeLookup();
    }

    private void setItems(ArrayList<CategoryItem> categories) {
        items = categories;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        AppCompatImageView imageView;
        private CardView cardView;
        AppCompatImageView badgeView;

        public ItemViewHolder(View itemView, NoOpClickListener itemClickListener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleTv);
            imageView = itemView.findViewById(R.id.imageView);
            cardView = itemView.findViewById(R.id.cardview);
            badgeView = itemView.findViewById(R.id.badgeView);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Only swaps the list; nothing is redrawn until the caller notifies the adapter of the change.
     */
    public void updateItems(ArrayList<CategoryItem> categories) {
        setItems(categories);
    }

    public int spanSizeAt(int position) {
        return 1;
    }

    /**
     * Must run after layoutManager is set, which is why the constructor calls it at its end.
     */
    public void applySpanSizeLookup() {
        layoutManager.setSpanSizeLookup(spanSizeLookup);
    }



    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // getItemViewType returns 1 for every position, so every holder comes from
        // onCreateViewHolder as an ItemViewHolder.
        if (!(holder instanceof ItemViewHolder))
            return;
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final CategoryItem item = items.get(position);
        // The width is set on every bind because holders are recycled, and until this runs a card
        // keeps the width from its inflated layout.
        ViewGroup.LayoutParams layoutParams = itemHolder.cardView.getLayoutParams();
        layoutParams.width = itemWidth;
        itemHolder.cardView.setLayoutParams(layoutParams);
        // Any exception from building the Glide request is caught, so a bad image URL leaves the
        // image view as it was while the title and click listener are still set.
        try {
            BitmapRequestBuilder<String, Bitmap> builder = Glide.with(VectorApp.getInstance())
                    .load(item.getImageUrl()).asBitmap();
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Both callbacks return false, which tells Glide the event was not handled here, so it
            // goes on to put the bitmap into the target on success or apply its own failure
            // handling.
            builder.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            builder.into(itemHolder.imageView);
        } catch (Exception e) {
        }
        itemHolder.titleView.setText(item.getDisplayName());
        // A null vid or a failing preference read throws inside this block and is caught, leaving
        // the badge's visibility unchanged.
        try {
            if(item.getVid().equals("280") && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")){
                itemHolder.badgeView.setVisibility(View.GONE);
            }else {
                itemHolder.badgeView.setVisibility(View.GONE);
            }
        }catch (Exception ex){
        }
        // position is the one captured at bind time; handleHotkeyClick looks it up again in the
        // current items list when the card is tapped.
        itemHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefKeys.onViewClicked(v);
                handleHotkeyClick(position, itemHolder.titleView, itemHolder.imageView);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType always returns 1, so this branch always inflates; the NoOpClickListener
        // is passed to the holder, whose constructor does not store it.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_hotkeys, parent, false);
            return new ItemViewHolder(itemView, new NoOpClickListener());
        }
        return null;
    }

    /**
     * Click listener whose onClick does nothing.
     */
    public class NoOpClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }

    }

    // Opens the screen that belongs to the clicked hotkey, chosen by its vertical id
    private void handleHotkeyClick(int position, TextView titleView, AppCompatImageView imageView) {
        // Positions below zero, such as RecyclerView's NO_POSITION of -1, are ignored. The
        // analytics event uses the item name, then the click is stored, then the routes below are
        // tested in this order: vid "101", a flagged URL, vids other than "97" and "106", and
        // finally "97" or "106".
        if(position >= 0){
            CategoryItem categoryItem = items.get(position);
            AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_" + categoryItem.getName());
            String vid = categoryItem.getVid();
            String URL = categoryItem.getUrl();
            String debugText = "Vertical url and vid : " + URL + " " + vid;
            // A vid of "0" is neither sent to FeedActionHandler nor saved as a recent hotkey; the
            // country code passed with it defaults to "in" when the preference is unset.
            if (!vid.equals("0")) {
                FeedActionHandler.recordHotkeyClick(vid,SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"));
                PrefKeys.saveRecentHotkey(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"), vid, categoryItem);
            }
            if (vid.equals("101")) {
                try {
                    // Nothing happens for "101" unless the activity is a HomeActivity that is not
                    // finishing; the landing fragment receives the stored country, city and area.
                    if (activity != null && !activity.isFinishing()) {
                        if (activity instanceof HomeActivity) {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_" + "more");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((HomeActivity) activity).openLandingFragmentWithHotkey(true, SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"), city, area, null);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (categoryItem.getUrlFlag() != null && categoryItem.getUrlFlag().equals("1") && URL != null && !URL.trim().isEmpty() && !URL.equalsIgnoreCase("null")) {
                // Reached only when urlFlag is "1" and URL is non-blank and not the text "null" in
                // any letter case; vid "417" goes through openLink, and every other vid opens an
                // in-app web page titled with the item name.
                if(vid.equals("417")){
                    PrefKeys.openLink(activity,URL);
                } else {
                    String debugText1 = "Vertical url and vid : " + URL + " " + vid;
                    PrefKeys.openWebPage(activity,URL, categoryItem.getName());
                }
            } else if (!vid.equals("97") && !vid.equals("106")) {
                if (vid.equals("250")) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_" + "Shopping");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // An empty Bundle and JSONObject are passed; any failure to open the
                        // fragment is swallowed, so the tap then shows nothing.
                        ProductHomeFragment fragment = new ProductHomeFragment();
                        Bundle args = new Bundle();
                        VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "producthome", new JSONObject());
                    } catch (Exception ex) {

                    }
                } else if (vid.equals("89") || vid.equals("105")) {
                    // When offline, no search opens and a check_connection toast is shown instead.
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_" + "Restaurants");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (activity != null) {
                            // The query names "Restaurant" as value, title and search term and
                            // marks it as a hotkey filter with this vid; a JSONException is only
                            // printed, so the search still opens with the fields put before it.
                            JSONObject object = new JSONObject();
                            try {
                                object.put(HomeActivity.valueKey, "Restaurant");
                                object.put("title", "Restaurant");
                                object.put("searchterm", "Restaurant");
                                object.put("frmhotkey", true);
                                object.put("vid", vid);
                                object.put("filter_type", "hotkey");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                JSONObject headerObj = new JSONObject();
                                headerObj.put("header_type", "filter");
                                PrefKeys.openFilterSearch(object, headerObj, activity);
                            } catch (Exception ex) {
                            }
                        }
                    } else {
                        String message = VectorApp.getInstance().getResources().getString(R.string.check_connection);
                        PrefKeys.showToast(VectorApp.getInstance(), message);
                    }

                }

                else if (vid.equals("261") || vid.equals("524")) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_" + "Taxi");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent taxiintent = new Intent(activity, TaxiLandingPage.class);
                    activity.startActivity(taxiintent);
                } else if (vid.equals("251")) {
                    // The final argument is false, so the current activity stays open behind the
                    // deals page.
                    openDealsPage(activity, vid, false);
                } else if (!vid.equals("-1")) {
                    boolean isFavorites = selectedPosition == defaultPosition;
                    PrefKeys.openVertical(activity,vid, categoryItem.getName(), city, area, isFavorites, titleView, imageView, categoryItem.getImageUrl());
                }
            } else {
                if (ConnectivityChecker.getInstance().isConnected(activity)) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_" + "Movies");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // SEARCH carries the item name, and CITY and AREA the values last set
                        // through updateLocation; the header type "movie filter" differs from the
                        // "filter" header of the restaurant search.
                        JSONObject object = new JSONObject();
                        try {
                            object.put(HomeActivity.valueKey, "Movies");
                            object.put("title", "Movies");
                            object.put("searchterm", "Movies");
                            object.put("frmhotkey", true);
                            object.put("vid", vid);
                            object.put("SEARCH", categoryItem.getName());
                            object.put("LEVEL", "1");
                            object.put("N_CATID", "");
                            object.put("CITY", city);
                            object.put("AREA", area);
                            object.put("LANG", "");
                            object.put("callfilter", true);
                            object.put("filter_type", "hotkey");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject headerObj = new JSONObject();
                        headerObj.put("header_type", "movie filter");
                        PrefKeys.openFilterSearch(object, headerObj, activity);
                    } catch (Exception ex) {
                    }
                } else {
                    String message = VectorApp.getInstance().getResources().getString(R.string.check_connection);
                    PrefKeys.showToast(activity, message);
                }
            }
        }
    }

    /**
     * Chooses a URL prefix by comparing the stored country code case-insensitively with "in",
     * "us", "uk", "uae" and "ca", then appends the code: a stored "us" gives countryPrefixSecond +
     * "us". Any other code leaves url empty, and openWebPage is still called with it. Only "us"
     * and "uk" set a fade transition.
     */
    private void openDealsPage(Activity activity, String vid, boolean shouldFinishActivity) {
        String url = "";
        if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("in")) {
            url = PrefKeys.countryPrefixPrimary + SharedPrefs.getString2(activity, "jd_running_country");
        } else if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("us")) {
            url = PrefKeys.countryPrefixSecond + SharedPrefs.getString2(activity, "jd_running_country");
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("uk")) {
            url = PrefKeys.countryPrefixThird + SharedPrefs.getString2(activity, "jd_running_country");
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("uae")) {
            url = PrefKeys.countryPrefixFourth + SharedPrefs.getString2(activity, "jd_running_country");
        } else if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("ca")) {
            url = PrefKeys.appName + SharedPrefs.getString2(activity, "jd_running_country");
        }

        PrefKeys.openWebPage(activity,url,"Deals & Offers");

        // finish runs after openWebPage, so the web page is launched before this activity closes.
        if (shouldFinishActivity) {
            activity.finish();
        }
    }

    /**
     * Nothing is redrawn; the value is read only on the next tap.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * City and area are read when a card is tapped; notifyDataSetChanged rebinds every card, which
     * also sets fresh click listeners.
     */
    public void updateLocation(String city, String area) {
        this.city = city;
        this.area = area;
        notifyDataSetChanged();
    }
}
