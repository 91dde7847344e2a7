/*
 * Feeds a RecyclerView either a grid of hotkey cards or a list of home tiles. The mode is fixed by
 * the viewType given to the constructor, and every count, create and bind call reads it. Items
 * come from a TabsData2 source that setData can swap, and binding loads each image through Glide
 * and picks a title in the user's language. A tap goes through handleItemClick: it first saves the
 * item as a recent or favorite hotkey, then opens a screen chosen by the item's vid and URL type,
 * and finally logs an analytics event. The GridLayoutManager passed in gets a span lookup that
 * gives every item one cell.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.carousel.TravelPageFragment;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Host activity used for navigation, preference reads and fragment opening; several routes
     * check it for null or finishing before use.
     */
    private Activity activity;

    /**
     * Holds both item lists: grid mode reads getHotkeys and list mode reads getA2zTabs, always
     * indexed by adapter position.
     */
    private TabsData2 dataSource;

    /**
     * Forwarded to most destinations opened on tap; when empty, the 311 route falls back to the
     * stored running city or area instead.
     */
    private String city = "";
    private String area = "";

    /**
     * Mode chosen at construction. It must equal typeGrid (0) or typeList (1); any other value
     * gives a count of zero and a null holder from onCreateViewHolder.
     */
    private int viewType = -1;
    private int typeGrid = 0;
    private int typeList = 1;

    /**
     * When true, a tap saves through saveFavoriteHotkey instead of saveHotkey, skips the click log
     * and is tracked under "favorites" rather than "all_categories".
     */
    private boolean isFavorites = false;

    /**
     * Owned by the caller; the constructor installs spanSizeLookup on it, so the adapter decides
     * each item's span.
     */
    private GridLayoutManager layoutManager;
    private DisplayMetrics metrics;
    /**
     * Card width applied to every grid card at bind time; the constructor leaves it at a quarter
     * of the screen width.
     */
    private int itemWidth;
    private int itemHeight;

    public CategoryGridAdapter(
            Activity context, TabsData2 source,
            int viewType, String city, String area,
            GridLayoutManager layoutManager, boolean b) {

        this.activity = context;
        this.dataSource = source;
        this.city = city;
        this.area = area;
        this.viewType = viewType;
        this.isFavorites = b;
        this.layoutManager = layoutManager;

        metrics = context.getResources().getDisplayMetrics();
        // A third of the width is the base for itemHeight: on a 1080-pixel screen 1080 / 3 = 360,
        // and 0.65 × 360 = 252, which the cap keeps no larger than that width.
        itemWidth = metrics.widthPixels / 3;
         itemHeight = (int) (itemWidth * 0.65);
         if(itemHeight >= itemWidth) {
             itemHeight = itemWidth;
         }
        float scale = context.getResources().getDisplayMetrics().density;
         // The final width is a quarter of the screen, so four cards fill a row; at 1080 pixels
         // each card is 270 pixels wide.
         itemWidth = metrics.widthPixels / 4;
        float scale1 = context.getResources().getDisplayMetrics().density;

        // Safe to call here because spanSizeLookup is a field initializer, and Java runs those
        // before the constructor body.
        attachSpanSizeLookup();
    }

    @Override
    public int getItemCount() {
        // Stays zero when viewType matches neither mode, or when a null source or list makes the
        // lookup throw; the list then shows no rows.
        int count = 0;
        try {
            if (viewType == typeGrid) {
                count = dataSource.getHotkeys().size();
            } else if (viewType == typeList) {
                count = dataSource.getA2zTabs().size();
            }
        } catch (Exception e) {
        }
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) return;

        // Any exception while binding, such as a holder of the other type or a position past the
        // list end, is swallowed and leaves the row as it was.
        try {
            if (viewType == typeGrid) {
                final HotkeyItem item = dataSource.getHotkeys().get(position);

                CategoryCardViewHolder viewHolder = ((CategoryCardViewHolder) holder);

                // Forces the card to the width computed in the constructor; the height keeps the
                // value from the inflated layout.
                ViewGroup.LayoutParams layoutParams = viewHolder.card.getLayoutParams();
                layoutParams.width = itemWidth;
                viewHolder.card.setLayoutParams(layoutParams);

                // Glide is tied to the application instance, not the activity, and loads the image
                // as a bitmap; DiskCacheStrategy.ALL caches both the source and the resized result
                // on disk.
                BitmapRequestBuilder gliderBuilder = Glide
                        .with(VectorApp.getInstance())
                        .load(item.getImage())
                        .asBitmap();
                gliderBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                gliderBuilder.into(viewHolder.image);

                try {
                    // English, an empty or invalid langName, or any parse failure all fall back to
                    // the plain name.
                    if (!PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                        if (HomepageUtils.isValidString(item.getNameLocal())) {//language-keyed title map
                            String langVal2 = item.getNameLocal();
                            // Text lacking either a single quote or a colon is taken as an already
                            // localized title and shown as it is.
                            if (!langVal2.contains("'") || !langVal2.contains(":")) {
                                viewHolder.title.setText(item.getNameLocal());
                            } else {
                                // Parses a dictionary-like text. For example, {'xx':'A','yy':'B'}
                                // loses its quotes, turns each colon into =, and drops its outer
                                // braces to give xx=A,yy=B. That is then split on commas and
                                // equals signs into a map from language code to title.
                                langVal2 = langVal2.replace("'", "");
                                langVal2 = langVal2.replace(":", "=");
                                langVal2 = langVal2.substring(1, langVal2.length() - 1);//Removing { } braces from string
                                String[] tempLangArray2 = langVal2.split(",");
                                Map<String, String> langMap2 = new HashMap<>();
                                for (String lang : tempLangArray2) {
                                    String[] updatedLangArray2 = lang.split("=");
                                    langMap2.put(updatedLangArray2[0].trim(), updatedLangArray2[1].trim());
                                }
                                // The current user_lang picks the entry; a language absent from
                                // the map shows the plain name.
                                if (langMap2.get(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null) {
                                    viewHolder.title.setText(langMap2.get(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")).trim());
                                } else {
                                    viewHolder.title.setText(item.getName());
                                }
                            }
                        } else {
                            viewHolder.title.setText(item.getName());
                        }
                    } else {
                        viewHolder.title.setText(item.getName());
                    }
                } catch (Exception e) {
                    viewHolder.title.setText(item.getName());
                }

                // The listener captures the position at bind time, and handleItemClick reads the
                // item again from dataSource by that index.
                viewHolder.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(position, typeGrid);
                    }
                });
            } else if (viewType == typeList) {
                final HomeItem item = dataSource.getA2zTabs().get(position);

                TileViewHolder viewHolder = (TileViewHolder) holder;

                BitmapRequestBuilder gliderBuilder = Glide
                        .with(VectorApp.getInstance())
                        .load(item.getImageUrl())
                        .asBitmap();
                gliderBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                gliderBuilder.into(viewHolder.icon);

                // Same language lookup as the grid title, written into the tile label instead.
                try {
                    if (!PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                        if (HomepageUtils.isValidString(item.getLocalizedName())) {//language-keyed title map
                            String langVal2 = item.getLocalizedName();
                            if (!langVal2.contains("'") || !langVal2.contains(":")) {
                                viewHolder.label.setText(item.getLocalizedName());
                            } else {
                                langVal2 = langVal2.replace("'", "");
                                langVal2 = langVal2.replace(":", "=");
                                langVal2 = langVal2.substring(1, langVal2.length() - 1);//Removing { } braces from string
                                String[] tempLangArray2 = langVal2.split(",");
                                Map<String, String> langMap2 = new HashMap<>();
                                for (String lang : tempLangArray2) {
                                    String[] updatedLangArray2 = lang.split("=");
                                    langMap2.put(updatedLangArray2[0].trim(), updatedLangArray2[1].trim());
                                }
                                if (langMap2.get(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null) {
                                    viewHolder.label.setText(langMap2.get(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")).trim());
                                } else {
                                    viewHolder.label.setText(item.getName());
                                }
                            }
                        } else {
                            viewHolder.label.setText(item.getName());
                        }
                    } else {
                        viewHolder.label.setText(item.getName());
                    }
                } catch (Exception e) {
                    viewHolder.label.setText(item.getName());
                }

                // The whole tile container takes the tap and routes it in list mode.
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(position, typeList);
                    }
                });
            }
        } catch (Exception e) {
            String asaszxcgd = "tabsData onCreateViewHolder onBindViewHolder 677 989898 87899 shjksfhjfhjkhsf recentsearch===" + e.getMessage();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Chooses the layout from the adapter's own viewType field, not the parameter; every row
        // in one adapter is therefore the same kind.
        if (this.viewType == typeList) {

            //Inflate custom view
            View view = LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.tile_item_layout_search, parent, false);
            return new TileViewHolder(view);
        } else if (this.viewType == typeGrid) {

            //Inflate custom view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.categories_grid_adapter_layout, parent, false);
            return new CategoryCardViewHolder(view);
        }
        // Reached only for a mode other than grid or list, where getItemCount already reports zero
        // rows.
        return null;
    }

    public void attachSpanSizeLookup() {
        layoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    /**
     * Replaces the source and rebinds every row; the mode and layout manager stay as set at
     * construction.
     */
    public void setData(TabsData2 source) {
        this.dataSource = source;
        notifyDataSetChanged();
    }

    /**
     * Grid card holder: card gets its width and the click listener at bind time, while title and
     * image receive the text and bitmap.
     */
    class CategoryCardViewHolder extends RecyclerView.ViewHolder {

        private CardView card;
        TextView title;
        AppCompatImageView image;

        public CategoryCardViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textViewTitle);
            image = itemView.findViewById(R.id.imageViewTitle);
            card = itemView.findViewById(R.id.topcategoryouterop);

            AppCompatImageView myLocationImage = (AppCompatImageView) itemView.findViewById(R.id.currentlocationiconpop);
        }
    }

    /**
     * List tile holder: container takes clicks, icon gets the Glide bitmap and label the localized
     * name.
     */
    public class TileViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public AppCompatImageView icon;
        public TextView label;

        public TileViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgvw);
            label = itemView.findViewById(R.id.tvtxt);
            container = itemView.findViewById(R.id.top_cat_layout_id);
        }
    }

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return getSpanSizeForPosition(position);
        }
    };

    /**
     * Every position spans one column, so each item occupies a single cell whatever span count the
     * layout manager uses.
     */
    public int getSpanSizeForPosition(int position) {
        return 1;
    }

    /**
     * Runs in three stages: copy the tapped item's fields into locals, save it as a recent or
     * favorite hotkey, and open a destination. The destination comes from a chain where the first
     * match wins: vid 544, 101, 311 and 99999 first, then URL types 2, 1 and 0, then vid alone. A
     * final step tracks the tap unless vid is -1.
     */
    private void handleItemClick(int position, int mode) {

        if (position < 0) return;

        // Locals keep their empty defaults for anything the item does not supply. countryUrls is
        // read only from grid items, so list taps never reach the country-URL route.
        String identifier = "";
        String vtxt = "";
        String vtxtCn = "";
        String base_vid = "";
        String countryUrls = "";
        String vertical_url = "";
        String subHeadCn = "";
        String servicePunchType = "";

        if (mode == typeGrid) {

            final HotkeyItem item = dataSource.getHotkeys().get(position);

            identifier = item.getName();
            vtxt = item.getNameLocal();
            vtxtCn = item.getActionName();
            // vid and URL type become strings so every route below can compare them with equals.
            base_vid = String.valueOf(item.getId());
            vertical_url = item.getUrl();
            countryUrls = item.getCountryUrl();
            subHeadCn = String.valueOf(item.getType());
            servicePunchType = item.getImage();

        } else if (mode == typeList) {

            final HomeItem item = dataSource.getA2zTabs().get(position);

            identifier = item.getName();
            vtxt = item.getLocalizedName();
            vtxtCn = item.getActionName();
            base_vid = String.valueOf(item.getVid());
            vertical_url = item.getUrl();
            subHeadCn = String.valueOf(item.getType());
            servicePunchType = item.getImageUrl();
        }

        // Every tap except vid 101 and 99999 is stored as a hotkey keyed by the running country
        // (default "in") and the vid. A fresh HotkeyItem is built so that list-mode HomeItems are
        // stored in the same shape.
        if (base_vid != null && base_vid.trim().length() > 0 && !base_vid.equals("101") && !base_vid.equals("99999")) {
            if (isFavorites) {
                try {
                    HotkeyItem hotkeyItem = new HotkeyItem();
                    hotkeyItem.setName(identifier);
                    hotkeyItem.setNameLocal(vtxt);
                    hotkeyItem.setActionName(vtxtCn);

                    hotkeyItem.setType(subHeadCn);
                    hotkeyItem.setUrl(vertical_url);
                    // A vid that does not parse as a long throws here, and the save is skipped
                    // silently.
                    hotkeyItem.setId(Long.parseLong(base_vid));
                    hotkeyItem.setImage(servicePunchType);
                    HomepageUtils.saveFavoriteHotkey(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"), base_vid, hotkeyItem);
                } catch (Exception e) {
                }
            } else {
                // Normal taps also log the click before saving to the recent hotkeys.
                DeepLinkRouter.logHotkeyClick(base_vid, PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"));
                try {
                    HotkeyItem hotkeyItem = new HotkeyItem();
                    hotkeyItem.setName(identifier);
                    hotkeyItem.setNameLocal(vtxt);
                    hotkeyItem.setActionName(vtxtCn);

                    hotkeyItem.setType(subHeadCn);
                    hotkeyItem.setUrl(vertical_url);
                    hotkeyItem.setId(Long.parseLong(base_vid));
                    hotkeyItem.setImage(servicePunchType);
                    HomepageUtils.saveHotkey(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"), base_vid, hotkeyItem);
                } catch (Exception e) {
                }
            }
        }

        // vid 544
        if (base_vid != null && base_vid.trim().length() > 0 && base_vid.equals("544")) {
            // Builds a path from the current city and hands it to DeepLinkRouter together with the
            // activity.
            try {
                String searchURLTemp = "https://www.listings.example/" + city + "/ods";
                DeepLinkRouter.getInstance().openUrl(searchURLTemp, "", activity);
            } catch (Exception e) {
            }
        } else if (base_vid.equals("101")) {
            // Open AToZ fragment
            if (NetworkUtils.getInstance().isConnected(activity)) {
                    // Opens B2bListFragment with city and area only while connected; offline shows
                    // the no-connection message instead.
                    B2bListFragment fragment = new B2bListFragment();
                    final Bundle bundle = new Bundle();
                    bundle.putString("CITY", city);
                    bundle.putString("AREA", area);
                    if (activity != null) {
                        VectorApp.getInstance().openFragment(activity, fragment, bundle, "atozfragment", new JSONObject());
                    }
            } else {
                HomepageUtils.showMessage(activity, VectorApp.getInstance().getResources().getString(R.string.msg_no_connection));
            }
        } else if (base_vid.equals("311")) {

            try {
                // An empty city or area falls back to the stored running city and area.
                DeepLinkRouter.getInstance().openLocationPage(activity,
                        city != null && city.length() > 0 ? city : PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"),
                        area != null && area.length() > 0 ? area : PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), "", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (base_vid.equals("99999")) {
            try {
                // Only a live HomeActivity can open the landing fragment; any other host, or a
                // finishing one, ignores the tap, which is still tracked below.
                if (activity != null && !activity.isFinishing()) {
                    if (activity instanceof HomeActivity) {
                        HotkeyItem hotkeyItem = new HotkeyItem();
                        hotkeyItem.setName(identifier);
                        hotkeyItem.setNameLocal(vtxt);
                        hotkeyItem.setActionName(vtxtCn);

                        hotkeyItem.setType(subHeadCn);
                        hotkeyItem.setUrl(vertical_url);
                        hotkeyItem.setId(Long.parseLong(base_vid));
                        hotkeyItem.setImage(servicePunchType);
                        ((HomeActivity) activity).openLandingFragmentWithHotkey(true, PrefUtil.getString(VectorApp.getInstance(), "jd_running_country"), city, area, hotkeyItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (subHeadCn != null && !subHeadCn.trim().isEmpty() && subHeadCn.equals("2") && countryUrls != null && !countryUrls.trim().isEmpty()
                && !countryUrls.equalsIgnoreCase("null") && !PrefUtil.getString(activity, "jd_running_country").equals("in")) {
            // Reached only for URL type 2 with non-empty country URLs while the running country is
            // not "in".
            try {
                if (HomepageUtils.isValidString(countryUrls)) {
                    // per-country entries are separated by "$", key and value by "*"
                    countryUrls = countryUrls.replace("},", "}$");
                    if (countryUrls.contains(":")) {
                        countryUrls = countryUrls.replace(":", "*");
                        countryUrls = countryUrls.replace("https*", "https:");
                        countryUrls = countryUrls.replace("http*", "http:");
                        countryUrls = countryUrls.substring(1, countryUrls.length() - 1);
                        final String[] urlList = countryUrls.split("\\$");
                        Map<String, String> map = new HashMap<>();
                        for (String s : urlList) {
                            if (s.contains("*")) {
                                String[] uList = s.split("\\*");
                                String v1 = uList[0].trim();
                                String v2 = uList[1].trim();
                                map.put(v1, v2);
                            }
                        }
                        for (String k : map.keySet()) {
                            String country_key = k;
                        }
                        // The running country selects one entry; a missing key, or fewer than
                        // three comma parts once the braces are removed, opens nothing.
                        String country_key = PrefUtil.getStringOrDefault(activity, "jd_running_country", "");
                        if (map.containsKey(country_key)) {
                            if (map.get(country_key) != null) {
                                String s = map.get(country_key);
                                s = s.replace("{", "");
                                s = s.replace("}", "");
                                String[] ttList = s.split(",");
                                if (ttList.length >= 3) {
                                    // Parts are read as [url, flag, third]. Flag "1" with a
                                    // non-empty url opens the internal web view; otherwise the
                                    // third part goes to openHotkeySearch where the fallback route
                                    // passes base_vid.
                                    if (ttList[1].equalsIgnoreCase("1") && ttList[0] != null && ttList[0].trim().length() > 0) {
                                        HomepageUtils.openInternalWebView(activity, ttList[0], vtxtCn);
                                    } else if (ttList[2] != null) {
                                        HomepageUtils.openHotkeySearch(activity, ttList[2], vtxtCn, city, area, false, servicePunchType);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else if (subHeadCn != null && !subHeadCn.trim().isEmpty() && subHeadCn.equals("1") && vertical_url != null && !vertical_url.trim().isEmpty()
                && !vertical_url.equalsIgnoreCase("null")) {
            // URL type 1 with a usable vertical URL. Vids 417 and 447 have their own openers, 61
            // opens the movie filter, and every other vid loads the URL in the internal web view.
            if (base_vid.equals("417")) {
                HomepageUtils.openVerticalUrl(activity, vertical_url);
            } else if (base_vid.equals("447")) {
                HomepageUtils.openVerticalPage(activity, vertical_url);
            } else if (base_vid.equals("61")) {
                // Open Movies fragment
                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        if (activity != null) {
                            try {
                                JSONObject jsonObject = new JSONObject();

                                try {
                                    jsonObject.put(HomeActivity.valueKey, "Movies");
                                    jsonObject.put("title", "Movies");
                                    jsonObject.put("searchterm", "Movies");
                                    jsonObject.put("frmhotkey", true);
                                    // This route sends vid 97 as a number whatever was tapped,
                                    // while the 97/106 route below sends the tapped vid as a
                                    // string.
                                    jsonObject.put("vid", 97);
                                    jsonObject.put("SEARCH", vtxtCn);
                                    jsonObject.put("LEVEL", "1");
                                    jsonObject.put("N_CATID", "");
                                    jsonObject.put("CITY", city);
                                    jsonObject.put("AREA", area);
                                    jsonObject.put("LANG", "");
                                    jsonObject.put("callfilter", true);
                                    jsonObject.put("filter_type", "hotkey");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                JSONObject header = new JSONObject();
                                // Passed to openFilterPage as the header alongside the payload and
                                // the activity.
                                header.put("header_type", "movie filter");

                                HomepageUtils.openFilterPage(jsonObject, header, activity);
                            } catch (Exception e) {
                            }
                        }
                } else {
                    HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.msg_no_connection));
                }
            } else {
                String message = "Vertical url internal webview : " + vertical_url;

                //webview launch
                HomepageUtils.openInternalWebView(activity, vertical_url, vtxtCn);
            }
        } else if (subHeadCn != null && !subHeadCn.trim().isEmpty() && subHeadCn.equals("0") && vertical_url != null && !vertical_url.trim().isEmpty()
                && !vertical_url.equalsIgnoreCase("null")) {

            // URL type 0 hands the vertical URL to AnalyticsTracker.handleDeepLink along with
            // HomepageUtils.fallbackUrl.
            AnalyticsTracker.getInstance().handleDeepLink(activity, vertical_url, null, HomepageUtils.fallbackUrl);

        } else {

            // No vid or URL-type route matched, so the vid alone picks the destination; any
            // unlisted vid other than -1 becomes a hotkey search.
            if (base_vid.equals("97") || base_vid.equals("106")) {
                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        if (activity != null) {
                            try {
                                JSONObject jsonObject = new JSONObject();

                                try {
                                    jsonObject.put(HomeActivity.valueKey, "Movies");
                                    jsonObject.put("title", "Movies");
                                    jsonObject.put("searchterm", "Movies");
                                    jsonObject.put("frmhotkey", true);
                                    jsonObject.put("vid", base_vid);
                                    jsonObject.put("SEARCH", vtxtCn);
                                    jsonObject.put("LEVEL", "1");
                                    jsonObject.put("N_CATID", "");
                                    jsonObject.put("CITY", city);
                                    jsonObject.put("AREA", area);
                                    jsonObject.put("LANG", "");
                                    jsonObject.put("callfilter", true);
                                    jsonObject.put("filter_type", "hotkey");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                JSONObject header = new JSONObject();
                                header.put("header_type", "movie filter");

                                HomepageUtils.openFilterPage(jsonObject, header, activity);
                            } catch (Exception e) {
                            }
                        }
                } else {
                    HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.msg_no_connection));
                }
                //launch product home
            }else if (base_vid.equals("250")) {
                try {

                        ProductHomeFragment2 fragment = new ProductHomeFragment2();
                        final Bundle bundle = new Bundle();
                        // Opens ProductHomeFragment2 with an empty bundle; any failure is ignored.
                        VectorApp.getInstance().openFragment(activity, fragment, bundle, "producthome", new JSONObject());

                } catch (Exception e) {

                }
            } else if (base_vid.equals("89") || base_vid.equals("105")) {
                //open restaurants page
                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        if (activity != null) {
                            // Same filter page as the movie routes, but with a Restaurant payload,
                            // no search or location keys, and a plain filter header.
                            JSONObject jsonObject = new JSONObject();

                            try {
                                jsonObject.put(HomeActivity.valueKey, "Restaurant");
                                jsonObject.put("title", "Restaurant");
                                jsonObject.put("searchterm", "Restaurant");
                                jsonObject.put("frmhotkey", true);
                                jsonObject.put("vid", base_vid);
                                jsonObject.put("filter_type", "hotkey");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                JSONObject header = new JSONObject();
                                header.put("header_type", "filter");

                                HomepageUtils.openFilterPage(jsonObject, header, activity);
                            } catch (Exception e) {

                            }
                        } else {
                            HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.msg_no_connection));
                        }
                }
            }else if (base_vid.equals("261") || base_vid.equals("524")) {
                // taxi landing page
                Intent intent = new Intent(activity, TaxiLandingPage.class);
                // Starts TaxiLandingPage as a new activity from the host.
                activity.startActivity(intent);
            }else if (base_vid.equals("251")) {

                // Not from an app link, so the host activity stays open after the deals page
                // opens.
                openDealsOffers(activity, base_vid, false);

            } else if (base_vid.equalsIgnoreCase("95")) {
                //Travel service landing fragment
                if (activity != null && !activity.isFinishing()) {
                    FragmentManager fragmentManager;
                    if (activity != null) {
                        // The host must be an AppCompatActivity, because the cast throws for any
                        // other activity.
                        fragmentManager = ((AppCompatActivity) activity)
                                .getSupportFragmentManager();

                        fragmentManager.beginTransaction();

                        final TravelPageFragment fragment = new TravelPageFragment();
                        final Bundle bundle = new Bundle();
                        bundle.putString("CITY", city);
                        bundle.putString("SEARCH_REFERRAL_TYPE", HomepageUtils.fallbackUrl);
                        bundle.putString("AREA", area);
                        bundle.putString("VID", base_vid);
                        bundle.putString("from_page", "hk");
                        try {
                            // SEARCH gets the localized title parsed from vtxt as for the card
                            // titles, but without the quote and colon check; any parse failure
                            // falls back to vtxtCn.
                            if (!PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                                if (vtxt != null && vtxt.trim().length() > 0) {
                                    String langVal2 = vtxt;
                                    langVal2 = langVal2.replace("'", "");
                                    langVal2 = langVal2.replace(":", "=");
                                    langVal2 = langVal2.substring(1, langVal2.length() - 1);//Removing { } braces from string
                                    String[] tempLangArray2 = langVal2.split(",");
                                    Map<String, String> langMap2 = new HashMap<>();
                                    for (String lang : tempLangArray2) {
                                        String[] updatedLangArray2 = lang.split("=");
                                        langMap2.put(updatedLangArray2[0].trim(), updatedLangArray2[1].trim());
                                    }
                                    if (langMap2.get(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null) {
                                        bundle.putString("SEARCH", langMap2.get(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")).trim());
                                    } else {
                                        bundle.putString("SEARCH", vtxtCn);
                                    }
                                } else {
                                    bundle.putString("SEARCH", vtxtCn);
                                }
                            } else {
                                bundle.putString("SEARCH", vtxtCn);
                            }
                        } catch (Exception e) {
                            bundle.putString("SEARCH", vtxtCn);
                        }

                        // Opened through VectorApp with the tag travelfragment and the filled
                        // bundle.
                        VectorApp.getInstance().openFragment(activity, fragment, bundle, "travelfragment", new JSONObject());
                    }

                }
            } else if (!base_vid.equals("-1")) {
                // Generic fallback: searches by vid with the search text, city and area, and no
                // image URL.
                HomepageUtils.openHotkeySearch(activity, base_vid,
                        vtxtCn, city, area, false, null);
            }
        }

        try {
            // vid -1 is neither routed nor tracked.
            if (base_vid.equals("-1")) {
                return;
            }
            String redefineVtxtCn = "";
            // Capitalizes each space-separated word, so "car wash center" becomes "Car Wash
            // Center". An empty word from doubled spaces, or a null search text, throws; the outer
            // catch then ends the method without tracking.
            String[] split = vtxtCn.split(" ");
            for (int jj = 0; jj < split.length; jj++) {
                if (jj != 0) {
                    redefineVtxtCn += " ";
                }
                redefineVtxtCn += split[jj].substring(0, 1).toUpperCase()
                        + split[jj].substring(1);
            }
            // Favorite and normal taps report under different event categories with the same
            // capitalized label.
            if (isFavorites) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("favorites", redefineVtxtCn);
                } catch (Exception e) {
                }
            } else {
                AnalyticsTracker.getInstance().trackEvent("all_categories", redefineVtxtCn);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Chooses a deals base URL by the running country, appends the country code, and opens the
     * result in the internal web view titled Deals & Offers. When no condition matches, link keeps
     * its empty initial value.
     */
    private void openDealsOffers(
            Activity context, String dealVertical, boolean isFromAppLink) {

        String link = "";
        // Each condition reads the preference again; the first one gives dealsUrlIndia followed by
        // "in".
        if(PrefUtil.getString(context, "jd_running_country").equalsIgnoreCase("in")) {
            link = HomepageUtils.dealsUrlIndia + PrefUtil.getString(context, "jd_running_country");
        } else if(PrefUtil.getString(context, "jd_running_country").equalsIgnoreCase("us")) {
            link = HomepageUtils.dealsUrlSouthAfrica + PrefUtil.getString(context, "jd_running_country");
            // Branches that set a transition call overridePendingTransition before the web view
            // opens.
            context.overridePendingTransition(R.anim.feedback_enter, R.anim.feedback_exit);
        } else if(PrefUtil.getString(context, "jd_running_country").equalsIgnoreCase("uk")) {
            link = HomepageUtils.dealsUrlKenya + PrefUtil.getString(context, "jd_running_country");
            context.overridePendingTransition(R.anim.feedback_enter, R.anim.feedback_exit);
        } else if(PrefUtil.getString(context, "jd_running_country").equalsIgnoreCase("uae")) {
            link = HomepageUtils.dealsUrlUae + PrefUtil.getString(context, "jd_running_country");
        } else if (PrefUtil.getString(context, "jd_running_country").equalsIgnoreCase("ca")) {
            link = HomepageUtils.dealsUrlOman + PrefUtil.getString(context, "jd_running_country");
        }

        String message = "Best deal url internal webview : " + link;

        HomepageUtils.openInternalWebView(context, link, "Deals & Offers");

        // Only app-link entry finishes the host after opening; this adapter always passes false.
        if(isFromAppLink) {
            context.finish();
        }
    }
}
