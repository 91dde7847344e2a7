/*
 * Shows home hotkey items as a grid in a RecyclerView and turns a tap on any of them into
 * navigation. The constructor sizes cards from the screen width and installs a span lookup on the
 * given GridLayoutManager. onCreateViewHolder inflates the card layout, and onBindViewHolder fills
 * it with a Glide-loaded image, a title chosen by the stored user language and a badge, then wires
 * the click. Taps on id -333 go to HomeActivity's landing route; all others go through
 * handleItemClick, which dispatches by item id, type and stored running country to fragments,
 * URLs, deep links, search tags or filters. The city and area fields feed several of those routes
 * and are replaced through updateLocation, which rebinds all rows.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.B2bLandingFragment;
import com.velrevan.search.carousel.TravelFragment;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HotkeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Only when setMode is given the listMode value 1 does the final fallback in handleItemClick
     * pass true to applyFilter; the default 0 passes false.
     */
    private int mode = 0;
    private int listMode = 1;
    private List<HomeItem2> items = new ArrayList<>();
    private DisplayMetrics displayMetrics;
    private Activity activity;
    private String city;
    private String area;
    private int itemWidth, itemHeight;
    private GridLayoutManager gridLayoutManager;

    /**
     * Delegates to getSpanSizeForPosition, which returns 1 for every position, so each item fills
     * one column of the grid.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return getSpanSizeForPosition(position);
        }
    };


    public HotkeyAdapter(Activity activity, GridLayoutManager gridLayoutManager, List<HomeItem2> items, RecyclerView recyclerView, String city, String area) {
        this.activity = activity;
        this.gridLayoutManager = gridLayoutManager;
        // Stores the caller's list itself, so later changes the caller makes to it show up in
        // getItemCount and in binding, but only after a notify call.
        setItems(items);
        this.city = city;
        this.area = area;
        this.displayMetrics = activity.getResources().getDisplayMetrics();
        // For a screen 1080 px wide this gives 360 px, and itemHeight becomes 234 px (65 percent),
        // which is then capped so it never exceeds the width.
        itemWidth = displayMetrics.widthPixels / 3;
        itemHeight = (int) (itemWidth * 0.65);
        if (itemHeight >= itemWidth) {
            itemHeight = itemWidth;
        }
        float scale = activity.getResources().getDisplayMetrics().density;
        // The card width used in binding is a quarter of the screen, for example 270 px on a 1080
        // px screen.
        itemWidth = displayMetrics.widthPixels / 4;
        // The gridLayoutManager passed in must be non-null, because the lookup is installed on it
        // here.
        applySpanSizeLookup();
    }

    private void setItems(List<HomeItem2> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void applySpanSizeLookup() {
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    public int getSpanSizeForPosition(int position) {
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The only view type; onCreateViewHolder inflates a card for type 1 and returns null for
        // any other type.
        return 1;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Each step of binding sits in its own try, so a failure loading the image does not stop
        // the title, badge or click listener from being set.
        if (holder instanceof HotkeyViewHolder) {
            try {
                final HotkeyViewHolder viewHolder = (HotkeyViewHolder) holder;
                final HomeItem2 item = items.get(position);
                ViewGroup.LayoutParams params = viewHolder.card.getLayoutParams();
                // Set on every bind because recycled cards can come from another RecyclerView
                // configuration.
                params.width = itemWidth;
                viewHolder.card.setLayoutParams(params);
                try {
                    // The cache signature is the current city id, so after a city change Glide
                    // treats the same image URL as a new entry and does not reuse the old city's
                    // cached bitmap.
                    BitmapRequestBuilder bitmapRequestBuilder = Glide.with(VectorApp.getInstance()).load(item.getImage()).asBitmap();
                    bitmapRequestBuilder.signature(new StringSignature(VectorApp.getInstance().getCityId()));
                    bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Both callbacks return false, which lets Glide go on with its default
                    // handling of placing the bitmap or the error.
                    bitmapRequestBuilder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                    });
                    bitmapRequestBuilder.into(viewHolder.image);
                } catch (Exception e) {
                }
                try {
                    // Id -333 always shows the more-categories string. For other items, a language
                    // other than en means the localized name is parsed as a map from language code
                    // to text.
                    if (item.getId() == -333) {
                        viewHolder.title.setText(VectorApp.getInstance().getResources().getString(R.string.home_more_categories));
                    } else if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                        if (item.getLocalizedName() != null && item.getLocalizedName().trim().length() > 0) {
                            // Example: {'hi':'A','ta':'B'} becomes {'hi':'A%ta':'B'}, then
                            // {hi:A%ta:B} once quotes are dropped, then {hi=A%ta=B}; stripping the
                            // braces and splitting on % gives hi=A and ta=B.
                            String processed = item.getLocalizedName().replace("','", "%").replace("'", "").replace(":", "=");
                            processed = processed.substring(1, processed.length() - 1);
                            String[] split = processed.split("%");
                            HashMap<String, String> hashMap = new HashMap<>();
                            for (String s : split)
                            {
                                String[] split2 = s.split("=");
                                hashMap.put(split2[0].trim(), split2[1].trim());
                            }
                            // If the user's language code is not a key in the map, the plain name
                            // is used instead.
                            if (hashMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null)
                                viewHolder.title.setText(hashMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")).trim());
                            else
                                viewHolder.title.setText(item.getName());
                        } else
                            viewHolder.title.setText(item.getName());
                    } else
                        viewHolder.title.setText(item.getName());
                } catch (Exception e) {
                    // Any parse failure, such as a piece with no = in it, falls back to the plain
                    // item name.
                    viewHolder.title.setText(item.getName());
                }
                try {
                    if (item.getId() == 280 && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                        // Both branches hide the icon, so it stays gone for every item whatever
                        // the id or country.
                        viewHolder.icon.setVisibility(View.GONE);
                    } else
                        viewHolder.icon.setVisibility(View.GONE);
                } catch (Exception e) {
                }


                try {
                    // The badge is also set to GONE explicitly in the other case, because a
                    // recycled card may still show the badge from an earlier item.
                    if (item.getId() == 1000006)
                        viewHolder.badge.setVisibility(View.VISIBLE);
                    else
                        viewHolder.badge.setVisibility(View.GONE);
                } catch (Exception e) {

                }

                // The listener captures the position from bind time. If the list changes without a
                // rebind, the tap reads whatever item now sits at that index.
                viewHolder.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (item.getId() == -333) {
                            // The landing route runs only while the activity is a live
                            // HomeActivity; otherwise the tap does nothing.
                            if (activity != null && !activity.isFinishing()) {
                                if (activity instanceof HomeActivity) {
                                    AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_" + "ALL Categories");
                                    ((HomeActivity) activity).routeToLanding(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country"), city, area, null);
                                }
                            }
                        } else {
                            PrefKeys.onViewClicked(v);
                            handleItemClick(position, viewHolder.title, viewHolder.image);
                        }
                    }
                });
            } catch (Exception e) {
            }

        }
    }

    /**
     * A listener that does nothing; HotkeyViewHolder takes it but never uses it.
     */
    public class EmptyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.icon_main_item, parent, false);
            return new HotkeyViewHolder(view, new EmptyClickListener());
        }
        return null;
    }

    /**
     * Looks up the views of the icon_main_item layout once, so binding does not have to search the
     * view tree again.
     */
    class HotkeyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView badge;
        AppCompatImageView image;
        private CardView card;
        AppCompatImageView icon;
        public HotkeyViewHolder(View view, EmptyClickListener emptyClickListener) {
            super(view);
            title = (TextView)  view.findViewById(R.id.icon_main_title);
            badge = (TextView)  view.findViewById(R.id.badge);
            image = (AppCompatImageView)  view.findViewById(R.id.icon_main_image);
            card = (CardView)  view.findViewById(R.id.icon_main_card);
            icon = (AppCompatImageView)  view.findViewById(R.id.icon_main_image_icon);

        }
    }


    /**
     * Dispatches on the item in a fixed order. It checks ids 101, 99999 and 95 first, then the
     * type-based link routes (2, 1, 0), then the remaining ids. So an item with id 97 but type 1
     * and a usable URL opens that URL rather than the movies search.
     */
    private void handleItemClick(int position, TextView textView, AppCompatImageView imageView) {
        // Only negative positions are rejected; the position must still be less than items.size().
        if (position >= 0) {
            HomeItem2 item = items.get(position);
            String vid = String.valueOf(item.getId());
            String videoUrl = item.getUrl();
            String countryLink = item.getCountryUrl();
            String verticalMessage = "Vertical url and vid : " + videoUrl + " " + vid;
            String urlMessage = "url " + item.getType() + " " + item.getActionName() + " " + item.getName() + " " + item.getUrl() + " " + item.getId();
            // Every tap except ids 101 and 99999 is recorded as a hotkey click and saved as a
            // recent item under the running country, which defaults to in.
            if (!vid.equals("101") && !vid.equals("99999")) {
                FeedActionHandler.recordHotkeyClick(vid, SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"));
                PrefKeys.saveRecentVideoClickNew(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"), vid, item);
            }
            if (vid.equals("101")) {
                try {
                    if (activity != null && !activity.isFinishing()) {
                        if (activity instanceof HomeActivity) {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_" + "more");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((HomeActivity) activity).openLandingFragmentOptional(true, SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country"), city, area, item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (vid.equals("99999")) {
                try {
                    if (activity != null && !activity.isFinishing()) {
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).openLandingFragment(true, SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country"), city, area, item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (vid.equalsIgnoreCase("95")) {
                if (activity != null && !activity.isFinishing()) {
                    if (activity != null) {
                        ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                        TravelFragment travelFragment = new TravelFragment();
                        Bundle args = new Bundle();
                        args.putString("CITY", city);
                        args.putString("AREA", area);
                        args.putString("VID", vid);
                        try {
                            if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                                if (item.getLocalizedName() != null && item.getLocalizedName().trim().length() > 0) {
                                    // This parse splits on a comma, not %. For example
                                    // {'hi':'A','ta':'B'} becomes {hi=A,ta=B}, then hi=A and ta=B.
                                    String processed = item.getLocalizedName().replace("'", "").replace(":", "=");
                                    processed = processed.substring(1, processed.length() - 1);
                                    String[] split = processed.split(",");
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    for (String s : split)
                                    {
                                        String[] split2 = s.split("=");
                                        hashMap.put(split2[0].trim(), split2[1].trim());
                                    }
                                    if (hashMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null)
                                        args.putString("SEARCH", hashMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")).trim());
                                    else
                                        args.putString("SEARCH", item.getName());
                                } else
                                    args.putString("SEARCH", item.getName());
                            } else
                                args.putString("SEARCH", item.getName());
                        } catch (Exception e) {
                            args.putString("SEARCH", item.getName());
                        }
                        JSONObject mparams = new JSONObject();
                        VectorApp.getInstance().openFragmentActivity(activity, travelFragment, args, "travelfragment", mparams);
                        //analytics
                        try {
                            AnalyticsTracker.getInstance().trackEvent("travelflt", "landing page");
                        } catch (Exception e) {
                        }
                    }
                }
            } else if (item.getType() != null && item.getType().equals("2") && countryLink != null && !countryLink.trim().isEmpty() && !countryLink.equalsIgnoreCase("null")
                    && !SharedPrefs.getString(activity, "jd_running_country").equals("in")) {
                try {
                    if (PrefKeys.isNotEmptyString(countryLink)) {
                        // Example without schemes: {us:{L,1,F},uk:{M,0,G}} becomes
                        // {us:{L,1,F}$uk:{M,0,G}}, then {us*{L,1,F}$uk*{M,0,G}}; stripping the
                        // outer braces and splitting on $ gives us mapped to {L,1,F} and uk mapped
                        // to {M,0,G}.
                        countryLink = countryLink.replace("},", "}$");

                        if (countryLink.contains(":")) {
                            countryLink = countryLink.replace(":", "*");
                            // The scheme colons were turned into * along with the key separators,
                            // so these two replacements put them back before splitting.
                            countryLink = countryLink.replace("https*", "https:");
                            countryLink = countryLink.replace("http*", "http:");
                            countryLink = countryLink.substring(1, countryLink.length() - 1);
                            String[] list = countryLink.split("\\$");

                            Map data = new HashMap<String, String>();

                            for (String sg : list) {
                                if (sg.contains("*")) {
                                    String[] parts = sg.split("\\*");
                                    String iso = parts[0].trim();
                                    String link = parts[1].trim();

                                    data.put(iso, link);
                                }
                            }

                            Set<String> keys = data.keySet();
                            for (String key : keys) {
                            }

                            // With no stored country the key is empty, so usually no entry matches
                            // and nothing opens.
                            String iso = SharedPrefs.getStringOrDefault(activity, "jd_running_country", "");

                            if (data.containsKey(iso)) {
                                if (data.get(iso) != null) {
                                    String colon = (String) data.get(iso);
                                    colon = colon.replace("{", "");
                                    colon = colon.replace("}", "");

                                    // For {L,1,F}, the braces are removed and the value split on
                                    // commas into L, 1 and F. When the flag is 1 and L is
                                    // non-empty, L is opened as a URL; otherwise F is used as a
                                    // filter.
                                    String[] colonSplit = colon.split(",");
                                    // Entries with fewer than three comma-separated parts are
                                    // ignored.
                                    if (colonSplit.length >= 3) {
                                        if (colonSplit[1].equalsIgnoreCase("1") && colonSplit[0] != null && colonSplit[0].trim().length() > 0) {
                                            PrefKeys.openUrl(activity, colonSplit[0], item.getActionName());
                                        } else {
                                            if (colonSplit[2] != null) {
                                                PrefKeys.applyFilter(activity, colonSplit[2], item.getActionName(), city, area, false, item.getImage());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            } else if (item.getType() != null && item.getType().equals("1") && videoUrl != null && !videoUrl.trim().isEmpty() && !videoUrl.equalsIgnoreCase("null")) {
                String clickMessage = "homemodel click : " + item.getType() + " " + videoUrl;
                // Type 1 with a usable URL: id 417 goes to the movie-online opener, and every
                // other id opens the URL with the item's action name as the title.
                if (vid.equals("417")) {
                    PrefKeys.openInMovieOnline(activity, videoUrl);
                } else {
                    String verticalMessage1 = "Vertical url and vid 1 : " + videoUrl + " " + vid;
                    PrefKeys.openUrl(activity, videoUrl, item.getActionName());
                }
            } else if (item.getType() != null && item.getType().equals("0") && videoUrl != null && !videoUrl.trim().isEmpty() && !videoUrl.equalsIgnoreCase("null")) {
                // Type 0 with a usable URL is handed to the deep-link opener with footerclick as
                // its source.
                AnalyticsTracker.getInstance().openDeepLink(activity, videoUrl, null, "footerclick");
            } else if (vid.equals("97") || vid.equals("106")) {
                try {
                    JSONObject mparams = new JSONObject();
                    // This inner catch covers only the parameter puts; if building meta or
                    // launching fails, the outer catch ends the tap silently.
                    try {
                        mparams.put(HomeActivity.valueKey, "Movies");
                        mparams.put("title", "Movies");
                        mparams.put("searchterm", "Movies");
                        mparams.put("frmhotkey", true);
                        mparams.put("vid", String.valueOf(vid));
                        mparams.put("SEARCH", item.getActionName());
                        mparams.put("LEVEL", "1");
                        mparams.put("N_CATID", "");
                        mparams.put("CITY", city);
                        mparams.put("AREA", area);
                        mparams.put("LANG", "");
                        mparams.put("callfilter", true);
                        mparams.put("filter_type", "hotkey");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject meta = new JSONObject();
                    meta.put("header_type", "movie filter");
                    PrefKeys.launchSearchTag(mparams, meta, activity);
                } catch (Exception e) {

                }
            } else if (vid.equals("250")) {//shopfront
                try {
                    ProductHomeFragment fragment = new ProductHomeFragment();
                    Bundle args = new Bundle();
                    VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "producthome", new JSONObject());
                } catch (Exception e) {
                }
            } else if (vid.equals("89") || vid.equals("105")) {
                // The restaurant search launches only when a connection is present; otherwise a
                // no-internet toast is shown.
                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    if (activity != null) {
                        JSONObject mparams = new JSONObject();
                        try {
                            mparams.put(HomeActivity.valueKey, "Restaurant");
                            mparams.put("title", "Restaurant");
                            mparams.put("searchterm", "Restaurant");
                            mparams.put("frmhotkey", true);
                            mparams.put("vid", String.valueOf(vid));
                            mparams.put("filter_type", "hotkey");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject meta = new JSONObject();
                            meta.put("header_type", "filter");
                            PrefKeys.launchSearchTag(mparams, meta, activity);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_no_internet));
                }
            }
            else if (vid.equals("261") || vid.equals("524")) {
                // No null check is made on activity here, unlike the other routes.
                Intent myIntent = new Intent(activity, TaxiLandingPage.class);
                activity.startActivity(myIntent);
            } else if (vid.equals("251")) {
                // Passing false leaves the current activity running after the deals page opens.
                openDealsPage(activity, vid, false);
            } else if (vid.equals("311")) {
                try {
                    // Reads stored JSON whose type picks the route: 2 opens the B2B landing, 1
                    // applies a filter, 0 opens its link or else filters, and any other type,
                    // including -1 when the key is missing, deep-links or else filters. An empty
                    // stored value makes the JSON parse throw, so the catch below opens the B2B
                    // landing.
                    JSONObject params = new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "JD_b2b", ""));
                    if (params.optString("type", "-1").equalsIgnoreCase("2")) {
                        B2bLandingFragment fragment = new B2bLandingFragment();
                        Bundle args = new Bundle();
                        // An empty or null city falls back to the stored running city, and area
                        // falls back to the stored running area or an empty string.
                        args.putString("CITY", (city != null && city.length() > 0) ? city : SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"));
                        args.putString("AREA", (area != null && area.length() > 0) ? area : SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                        args.putBoolean("frmcache", true);
                        JSONObject myParam = new JSONObject();
                        VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "btoblanding", myParam);
                    } else if (params.optString("type", "-1").equalsIgnoreCase("1")) {
                        PrefKeys.applyFilter(activity, vid, item.getActionName(), city, area, false, item.getImage());
                    } else if (params.optString("type", "-1").equalsIgnoreCase("0")) {
                        if (params.optString("link", "").trim().length() > 0) {
                            PrefKeys.openUrl(activity, params.optString("link", ""), item.getActionName());
                        } else {
                            PrefKeys.applyFilter(activity, vid, item.getActionName(), city, area, false, item.getImage());
                        }
                    } else {
                        if (params.optString("link", "").trim().length() > 0) {
                            AnalyticsTracker.getInstance().openDeepLink(activity, params.optString("link", ""), null, "footerclick");
                        } else {
                            PrefKeys.applyFilter(activity, vid, item.getActionName(), city, area, false, item.getImage());
                        }
                    }

                } catch (Exception e) {
                    try {
                        B2bLandingFragment fragment = new B2bLandingFragment();
                        Bundle args = new Bundle();
                        args.putString("CITY", (city != null && city.length() > 0) ? city : SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"));
                        args.putString("AREA", (area != null && area.length() > 0) ? area : SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                        args.putBoolean("frmcache", true);
                        JSONObject myParam = new JSONObject();
                        VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "btoblanding", myParam);
                    } catch (Exception e1) {

                    }
                }
            } else if (vid.equals("-1") || vid.equals("-1")) {
                // no action for this id
            } else {
                // Fallback for any other id: applies a filter by the item id, in list mode only
                // after setMode(listMode).
                boolean mode = false;
                if (this.mode == listMode) {
                    mode = true;
                }

                PrefKeys.applyFilter(activity, vid, item.getActionName(), city, area, mode, item.getImage());
            }

            try {
                // Recorded after any branch that returns without throwing, including the no-action
                // id -1.
                AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_" + item.getName());
            } catch (Exception e) {

            }

        }
    }

    /**
     * Builds the deals URL from a per-country prefix plus the running country code. Any country
     * other than in, us, uk, uae or ca leaves the URL empty, and it is still passed to openUrl.
     * The search argument is not read.
     */
    private void openDealsPage(Activity activity, String search, boolean existing) {
        String url = "";
        if (SharedPrefs.getString(activity, "jd_running_country").equalsIgnoreCase("in"))
            url = PrefKeys.countryPrefixPrimary + SharedPrefs.getString(activity, "jd_running_country");
        else if (SharedPrefs.getString(activity, "jd_running_country").equalsIgnoreCase("us")) {
            url = PrefKeys.countryPrefixSecond + SharedPrefs.getString(activity, "jd_running_country");
            // Only the us and uk routes set this transition animation.
            activity.overridePendingTransition(R.anim.activity_exit_up, R.anim.down_out2);
        } else if (SharedPrefs.getString(activity, "jd_running_country").equalsIgnoreCase("uk")) {
            url = PrefKeys.countryPrefixThird + SharedPrefs.getString(activity, "jd_running_country");
            activity.overridePendingTransition(R.anim.activity_exit_up, R.anim.down_out2);
        } else if (SharedPrefs.getString(activity, "jd_running_country").equalsIgnoreCase("uae"))
            url = PrefKeys.countryPrefixFourth + SharedPrefs.getString(activity, "jd_running_country");
        else if (SharedPrefs.getString(activity, "jd_running_country").equalsIgnoreCase("ca"))
            url = PrefKeys.appName + SharedPrefs.getString(activity, "jd_running_country");
        PrefKeys.openUrl(activity, url, "Deals & Offers");
        // When existing is true, the calling activity is finished after the deals page is opened.
        if (existing) {
            activity.finish();
        }
    }



    /**
     * The new city and area are read by later taps; notifyDataSetChanged rebinds every row so
     * their click listeners and images are built again.
     */
    public void updateLocation(String city1, String area1) {
        this.city = city1;
        this.area = area1;
        notifyDataSetChanged();
    }
}
