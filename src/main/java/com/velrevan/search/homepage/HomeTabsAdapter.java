/*
 * Backs a RecyclerView of home-screen rows, each either a section with a nested four-column
 * CategoryGridAdapter grid or a single tile, and routes tile taps to the matching screen. Because
 * getItemViewType returns the position itself, onCreateViewHolder reads the row's data by viewType
 * and picks the layout from whether that row has categories. onBindViewHolder then fills in names,
 * images and click listeners. Every tap goes through handleItemClick, which first stores the tile
 * as a recent hotkey or favourite, then dispatches on the tile id and type, and finally sends a
 * tracking event. city, area and favoritesMode are fixed in the constructor and passed on to every
 * screen and nested grid opened from here.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.velrevan.search.marketplace.MarketPlaceLandingFragment;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the rows, supplies section titles and section positions through SectionLabelProvider,
 * with the alphabet lookups handed to an AlphabetSectionIndexer built over this adapter.
 */
public class HomeTabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionLabelProvider {
    /**
     * Default city and area put into the bundles and search parameters of the screens opened from
     * a tile; the constructor overwrites these empty strings.
     */
    private String city = "";
    private String area = "";

    /**
     * Backing list held by reference, as the constructor assigns the caller's list, so the
     * caller's later changes show up on the next bind; row count, view types and section titles
     * all read from it.
     */
    private ArrayList<TabsData2> items = new ArrayList<>();
    private Activity activity;
    /**
     * When true, taps save tiles as favourites and are tracked under "favorites"; when false, they
     * record a hotkey click, save a recent hotkey and are tracked under "all_categories". Also
     * handed to each nested grid adapter.
     */
    private boolean favoritesMode = false;

    /**
     * Only stores the arguments and builds the section indexer, so getPositionForSection and
     * getSections work as soon as the adapter exists.
     */
    public HomeTabsAdapter(Activity homeActivity, ArrayList<TabsData2> tabsData2s,
                           String defaultCity, String defaultArea, boolean recentSearch) {
        activity = homeActivity;
        items = tabsData2s;
        city = defaultCity;
        area = defaultArea;
        favoritesMode = recentSearch;
        String running_country = PrefUtil.getString(VectorApp.getInstance(),
                "jd_running_country", "in");
        sectionIndexHelper = new AlphabetSectionIndexer(this);

    }
    /**
     * Passed as the second argument of every tap forwarded from a bound row; nothing in this class
     * changes it.
     */
    private int defaultIndex = 1;
    /**
     * Returns at once for a null item. Otherwise it reads the tile's fields, stores the tap in
     * recents, opens the screen chosen by id, then by type, then by id again, and finally logs an
     * analytics event. The recents and tracking stages swallow their own exceptions, so a failure
     * there does not stop the other stages.
     */
    private void handleItemClick(HomeItem itemHome, int indexes) {

        if (itemHome == null) {
            return;
        }
        String indexName = itemHome.getName();
        String indexNameLocal = itemHome.getNameLn();
        String actionName = itemHome.getActionName();
        // Concatenation with "" means id and type are never null references, and every later
        // branch compares them as strings, for example a numeric id 101 becomes "101".
        String id = itemHome.getId() + "";
        String indexUrl = itemHome.getUrl();
        String type = itemHome.getType() + "";
        String simg = itemHome.getImageUrl();

        // save recent hotkey here locally
        if (!(id == null || id.trim().length() <= 0 || id.equals("101") || id.equals("99999"))) {
            // Only tiles whose id is non-blank and is neither "101" nor "99999" reach this point.
            // Both the favourite list and the recent-hotkey list are keyed by the running country,
            // which defaults to "in".
            if (favoritesMode) {
                try {
                    HotkeyItem hotkeyItem = new HotkeyItem();
                    hotkeyItem.setName(indexName);
                    hotkeyItem.setNameLocal(indexNameLocal);
                    hotkeyItem.setActionName(actionName);
                    hotkeyItem.setType(type);
                    hotkeyItem.setUrl(indexUrl);
                    // A non-numeric id makes parseLong throw; the empty catch then skips saving,
                    // but the tap is still routed below.
                    hotkeyItem.setId(Long.parseLong(id));
                    hotkeyItem.setImage(simg);
                    String runningCountry = PrefUtil.getString(VectorApp.getInstance(),
                            "jd_running_country",
                            "in");
                    HomepageUtils.saveRecentFavourite(runningCountry, id, hotkeyItem);
                } catch (Exception e) {
                }
            } else {
                DeepLinkRouter.recordHotkeyClick(id, PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "in"));
                try {
                    HotkeyItem hotkeyItem = new HotkeyItem();
                    hotkeyItem.setName(indexName);
                    hotkeyItem.setNameLocal(indexNameLocal);
                    hotkeyItem.setActionName(actionName);
                    hotkeyItem.setType(type);
                    hotkeyItem.setUrl(indexUrl);
                    hotkeyItem.setId(Long.parseLong(id));
                    hotkeyItem.setImage(simg);
                    HomepageUtils.saveRecentHotkey(PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "in"), id, hotkeyItem);
                } catch (Exception e) {
                }
            }
        }

        // Routing order: the three special ids first, then tiles with a usable URL by their type,
        // then the remaining ids.
        if (id.equals("101")) {
            // The A to Z list opens only with a network connection and receives city and area in
            // its bundle; without a connection, a no-internet toast is shown instead.
            if (NetworkUtils.getInstance().isConnected(activity)) {
                Fragment fragment = new B2bListFragment();
                Bundle b = new Bundle();
                b.putString("CITY", city);
                b.putString("AREA", area);
                if (activity != null) {
                    VectorApp.getInstance().openFragmentScreen(activity, fragment, b, "atozfragment", new JSONObject());
                }
            } else
                HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources()
                        .getString(R.string.no_internet_available));

        } else if (id.equals("311")) {
            try {
                // A blank city or area falls back to the stored running city or area. For example,
                // a city of "" with a stored running city of "Pune" passes "Pune".
                DeepLinkRouter.getInstance()
                        .jdMartMain(activity, (city != null && city.length() > 0) ? city : PrefUtil.getValue(VectorApp.getInstance(), "jd_running_city"),
                                (area != null && area.length() > 0) ? area : PrefUtil.getString(VectorApp.getInstance(), "jd_running_area", ""), "",Boolean.FALSE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id.equals("99999")) {
            try {
                // Only a live HomeActivity can host this landing fragment; from any other
                // activity, or a finishing one, this id does nothing except the tracking step.
                if (activity != null && !activity.isFinishing() && (activity instanceof HomeActivity)) {
                    HotkeyItem hotkeyItem = new HotkeyItem();
                    hotkeyItem.setName(indexName);
                    hotkeyItem.setNameLocal(indexNameLocal);
                    hotkeyItem.setActionName(actionName);
                    hotkeyItem.setType(type);
                    hotkeyItem.setUrl(indexUrl);
                    hotkeyItem.setId(Long.parseLong(id));
                    hotkeyItem.setImage(simg);
                    ((HomeActivity) activity).openLandingFragmentWithHotkey(true, PrefUtil.getValue(VectorApp.getInstance(), "jd_running_country"), city, area, hotkeyItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (type != null && type.equals("2")) {
            }
            // A URL counts as usable only when it is non-null, not blank and not the literal text
            // "null"; tiles without one fall through to the id-based routing further down.
            if (type != null && type.equals("1") && indexUrl != null && !indexUrl.trim().isEmpty() && !indexUrl.equalsIgnoreCase("null")) {
                // Type "1" tiles are opened by id: 417 through the online-movie opener, 447 in a
                // custom tab or browser, 61 as a movies filter landing tab, and any other id in
                // the internal webview titled with actionName.
                if (id.equals("417")) {
                    HomepageUtils.openMovieOnlineUrl(activity, indexUrl);
                } else if (id.equals("447")) {
                    HomepageUtils.openCustomTabOrBrowser(activity, indexUrl);
                } else if (id.equals("61")) {
                    if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        if (activity != null) {
                            try {
                                JSONObject headerObject = null;
                                JSONObject searchParams = null;

                                // The movies search uses a fixed vid of 97 here, whereas the
                                // 97/106 branch below passes the tile id. Inner JSON errors are
                                // only printed, so the landing tab still opens with whatever keys
                                // were added.
                                searchParams = new JSONObject();
                                try {
                                    searchParams.put(HomeActivity.valueKey, "Movies");
                                    searchParams.put("title", "Movies");
                                    searchParams.put("searchterm", "Movies");
                                    searchParams.put("frmhotkey", true);
                                    searchParams.put("vid", 97);
                                    searchParams.put("SEARCH", actionName);
                                    searchParams.put("LEVEL", "1");
                                    searchParams.put("N_CATID", "");
                                    searchParams.put("CITY", city);
                                    searchParams.put("AREA", area);
                                    searchParams.put("LANG", "");
                                    searchParams.put("callfilter", true);
                                    searchParams.put("filter_type", "hotkey");
                                    searchParams.put("from_page", "hk");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                headerObject = new JSONObject();
                                headerObject.put("header_type", "movie filter");
                                HomepageUtils.openLandingTab(searchParams, headerObject, activity);
                            } catch (Exception e) {
                            }
                        }
                    } else
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources()
                                .getString(R.string.no_internet_available));

                } else {
                    String msgLog = "Vertical url internal webview : " + indexUrl;

                    HomepageUtils.launchInternalWebview(activity, indexUrl, actionName);
                }
            } else if (type != null && type.equals("0") && indexUrl != null && !indexUrl.trim().isEmpty() && !indexUrl.equalsIgnoreCase("null")) {
                // Type "0" tiles with a usable URL go to AnalyticsTracker.openUrl, with
                // HomepageUtils.fallbackUrl as the last argument.
                AnalyticsTracker.getInstance().openUrl(activity, indexUrl, null, HomepageUtils.fallbackUrl);
            } else {
                // With no usable URL, the id alone decides. Ids not listed below, apart from "-1",
                // open the filter dialog.
                if (id.equals("97") || id.equals("106")) {
                    // Same movies landing tab as id 61, except that vid carries the tapped id
                    // ("97" or "106"). It needs a connection; otherwise a no-internet toast is
                    // shown.
                    if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        if (activity != null) {
                            try {
                                JSONObject headerObjectDya = null;
                                JSONObject searchParamsDya = null;

                                searchParamsDya = new JSONObject();
                                try {
                                    searchParamsDya.put(HomeActivity.valueKey, "Movies");
                                    searchParamsDya.put("title", "Movies");
                                    searchParamsDya.put("searchterm", "Movies");
                                    searchParamsDya.put("frmhotkey", true);
                                    searchParamsDya.put("vid", id);
                                    searchParamsDya.put("SEARCH", actionName);
                                    searchParamsDya.put("LEVEL", "1");
                                    searchParamsDya.put("N_CATID", "");
                                    searchParamsDya.put("CITY", city);
                                    searchParamsDya.put("AREA", area);
                                    searchParamsDya.put("LANG", "");
                                    searchParamsDya.put("callfilter", true);
                                    searchParamsDya.put("filter_type", "hotkey");
                                    searchParamsDya.put("from_page", "hk");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                headerObjectDya = new JSONObject();
                                headerObjectDya.put("header_type", "movie filter");
                                HomepageUtils.openLandingTab(searchParamsDya, headerObjectDya, activity);
                            } catch (Exception e) {
                            }
                        }
                    } else
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources()
                                .getString(R.string.no_internet_available));

                } else if (id.equals("250")) {
                    try {
                        Fragment fragment = new MarketPlaceLandingFragment();
                        Bundle bundle = new Bundle();
                        // The marketplace opens even without a saved pincode. Only when the stored
                        // jd_user_pincode JSON is non-blank are its city, area, pincode, address
                        // id, address and coordinates copied into the bundle. Unparsable JSON is
                        // swallowed, leaving the bundle empty.
                        String ls_pin_data = PrefUtil.getString(VectorApp.getInstance(), "jd_user_pincode", "");
                        if (ls_pin_data.trim().length() > 0) {
                            try {
                                JSONObject pinData = new JSONObject(PrefUtil.getString(VectorApp.getInstance(), "jd_user_pincode", ""));
                                bundle.putString("CITY", pinData.optString("city"));
                                bundle.putString("AREA", pinData.optString("area",""));
                                bundle.putString("PINCODE", pinData.optString("pincode",""));
                                bundle.putString("ADDRESSID", pinData.optString("addrid",""));
                                bundle.putString("ADDRESS", pinData.optString("address",""));
                                bundle.putString("LAT", pinData.optString("xlat",""));
                                bundle.putString("LON", pinData.optString("xlon",""));
                                bundle.putString("from_page", "hmpge");
                            } catch (Exception e) {
                            }
                        }
                        VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, "marketplace", new JSONObject());
                    } catch (Exception e) {
                    }
                } else if (id.equals("89") || id.equals("105")) {
                    // The restaurant search sends no city or area, only the tile id as vid and the
                    // header type "filter". It needs a connection; otherwise a no-internet toast
                    // is shown.
                    if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                        if (activity != null) {

                            JSONObject headerObjectRes = null;
                            JSONObject searchParamsRes = null;
                            searchParamsRes = new JSONObject();
                            try {
                                searchParamsRes.put(HomeActivity.valueKey, "Restaurant");
                                searchParamsRes.put("title", "Restaurant");
                                searchParamsRes.put("searchterm", "Restaurant");
                                searchParamsRes.put("frmhotkey", true);
                                searchParamsRes.put("vid", id);
                                searchParamsRes.put("filter_type", "hotkey");
                                searchParamsRes.put("from_page", "hk");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                headerObjectRes = new JSONObject();
                                headerObjectRes.put("header_type", "filter");
                                HomepageUtils.openLandingTab(searchParamsRes, headerObjectRes, activity);
                            } catch (Exception e) {
                            }
                        }
                    } else
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources()
                                .getString(R.string.no_internet_available));

                } else if (id.equals("251")) {
                    // Passing false keeps the current activity alive after the deals webview
                    // opens.
                    openDealsUrl(activity, id, false);
                } else if (id.equals("261")|| id.equals("524")) {

                    // Taxi ids start TaxiLandingPage as a separate activity instead of opening a
                    // fragment.
                    Intent intent = new Intent(activity, TaxiLandingPage.class);
                    activity.startActivity(intent);
                } else if (id.equalsIgnoreCase("95")) {
                    if(activity!=null && (!activity.isFinishing()))
                    if (activity != null) {
                        FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();

                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        TravelPageFragment fragment = new TravelPageFragment();
                        // The travel screen gets city, area, the tile id as VID, and a SEARCH
                        // term. The term is actionName for English; for other languages it is
                        // looked up in the parsed nameLn map, falling back to actionName when the
                        // language is missing, nameLn is blank or parsing throws.
                        Bundle b = new Bundle();
                        b.putString("CITY", city);
                        b.putString("SEARCH_REFERRAL_TYPE", HomepageUtils.fallbackUrl);
                        b.putString("AREA", area);
                        b.putString("VID", id);
                        b.putString("from_page", "hk");

                        try {
                            if (PrefUtil.getString(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                                b.putString("SEARCH", actionName);
                            } else {
                                if (indexNameLocal != null && indexNameLocal.trim().length() > 0) {
                                    // localized names come as a quoted language-to-name map
                                    String ln = indexNameLocal.replace("'", "");
                                    ln = ln.replace(":", "=");
                                    // Example: {'hi':'abc','ta':'def'} loses its quotes, its
                                    // colons become equals signs, and the substring drops the
                                    // outer braces, leaving hi=abc,ta=def. Splitting on commas and
                                    // then on = yields the map {hi=abc, ta=def}.
                                    String data = ln.substring(1, ln.length() - 1);

                                    String[] bits = data.split(",");
                                    HashMap<String, String> kidsMap = new HashMap<String, String>();
                                    for (String bit : bits) {
                                        String[] pair = bit.split("=");
                                        // An entry without = leaves pair with a single element, so
                                        // pair[1] throws and the outer catch sets SEARCH to
                                        // actionName.
                                        kidsMap.put(pair[0].trim(), pair[1].trim());
                                    }

                                    if (kidsMap.get(PrefUtil.getString(VectorApp.getInstance(), "user_lang", "en")) != null) {
                                        b.putString("SEARCH", kidsMap.get(PrefUtil.getString(VectorApp.getInstance(), "user_lang", "en")).trim());
                                    } else {
                                        b.putString("SEARCH", actionName);
                                    }
                                } else {
                                    b.putString("SEARCH", actionName);
                                }
                            }
                        } catch (Exception e) {
                            b.putString("SEARCH", actionName);
                        }
                        VectorApp.getInstance().openFragmentScreen(activity, fragment, b, "travelfragment", new JSONObject());
                    }
                } else if (id.equals("-1")) {
                } else {
                    // Every other id opens the filter dialog with the tile id, actionName, city
                    // and area.
                    HomepageUtils.showFilterDialog(activity, id, actionName, city, area, false, null);
                }
            }
        }
        // track the click with a capitalized label
        try {
            if (!id.equals("-1")) {
                // Each space-separated word gets its first letter upper-cased, for example "book
                // cab now" becomes "Book Cab Now". An empty word, from a leading or doubled space,
                // or a null actionName throws, and the catch drops the event.
                String[] splits = actionName.split(" ");
                String temp = "";
                for (int i = 0; i < splits.length; i++) {
                    if (i != 0)
                        temp += " ";

                    temp += splits[i].substring(0, 1).toUpperCase() + splits[i].substring(1);
                }

                if (favoritesMode) {
                    AnalyticsTracker.getInstance().trackEvent("favorites", temp);
                } else {
                    AnalyticsTracker.getInstance().trackEvent("all_categories", temp);
                }

            }
        } catch (Exception e) {
        }


    }

    /**
     * Builds the deals URL from a HomepageUtils prefix followed by the stored running country
     * code. The first branch whose test passes wins, so the country "in" yields
     * country_url_prefix_a + "in". The URL opens in an internal webview titled "Deals & Offers",
     * and when fromHome is true the given activity is then finished.
     */
    private void openDealsUrl(Activity activity, String vid, boolean fromHome) {
        String url = "";
        if (PrefUtil.getValue(activity, "jd_running_country").equalsIgnoreCase("in")) {
            url = HomepageUtils.country_url_prefix_a + PrefUtil.getValue(activity, "jd_running_country");
        } else if (PrefUtil.getValue(activity, "jd_running_country").equalsIgnoreCase("us")) {
            url = HomepageUtils.country_url_prefix_c + PrefUtil.getValue(activity, "jd_running_country");
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else if (PrefUtil.getValue(activity, "jd_running_country").equalsIgnoreCase("uk")) {
            url = HomepageUtils.country_url_prefix_b + PrefUtil.getValue(activity, "jd_running_country");
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else if (PrefUtil.getValue(activity, "jd_running_country").equalsIgnoreCase("uae")) {
            url = HomepageUtils.country_url_prefix_d + PrefUtil.getValue(activity, "jd_running_country");
        } else if (PrefUtil.getValue(activity, "jd_running_country").equalsIgnoreCase("ca")) {
            url = HomepageUtils.country_url_prefix_e + PrefUtil.getValue(activity, "jd_running_country");
        }
        String msgLog = "Best deal url internal webview : " + url;

        HomepageUtils.launchInternalWebview(activity, url, "Deals & Offers");
        if (fromHome)
            activity.finish();
    }

    /**
     * Holder for section rows: the title, the see-all label, the nested grid, and the tile's own
     * logo, name and click area. All are found once in the constructor, so binds do no view
     * lookups.
     */
    static class SectionViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView nestedList;
        public TextView titleText;
        public TextView seeAllText;
        public TextView nameText;
        public AppCompatImageView imageView;
        public LinearLayout clickContainer;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.card_user_name);
            seeAllText = itemView.findViewById(R.id.see_all_text_view);
            nestedList = itemView.findViewById(R.id.section_recycler_view);
            imageView = itemView.findViewById(R.id.iv_logo);
            nameText = itemView.findViewById(R.id.idStrHotKeyName);
            clickContainer = itemView.findViewById(R.id.clickable_ll);
        }
    }

    /**
     * Holder for single-tile rows inflated from list_item_regular_fav: the logo, the name and the
     * clickable container that gets the tap listener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public AppCompatImageView imageView;
        public LinearLayout clickContainer;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_logo);
            nameText = itemView.findViewById(R.id.idStrHotKeyName);
            clickContainer = itemView.findViewById(R.id.clickable_ll);
        }

    }

    /**
     * Built in the constructor over this adapter; getPositionForSection and getSections hand their
     * work to it.
     */
    private AlphabetSectionIndexer sectionIndexHelper;

    @Override
    public String getSectionTitle(int position) {
        // The section title for a row is the name of that row's HomeItem.
        return items.get(position).getDefaultTab().getName();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public int getPositionForSection(int i) {
        // Hands the section index to the indexer together with the current row count.
        return sectionIndexHelper.getPositionForSection(i,  getItemCount());
    }

    @Override
    public Object[] getSections() {
        return sectionIndexHelper.getSections();
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String msgLog = "tabsData onCreateViewHolder onBindViewHolder 677 989898 87899 recentsearch===" +
                holder+" "+position;


        if (holder == null) {
            return;
        }
        if (holder instanceof SectionViewHolder) {


            try {
                // The nested adapter was attached in onCreateViewHolder; a missing or differently
                // typed adapter throws here and is ignored.
                CategoryGridAdapter gridAdapter = (CategoryGridAdapter) (((SectionViewHolder) holder).nestedList.getAdapter());
                gridAdapter.setData(items.get(position));
            } catch (Exception ee) {
            }
            try {
                // Non-null categories show the View All label, visible only when the list is
                // non-empty; null categories show "A to Z" instead.
                if (items.get(position).getA2zTabs() != null) {

                    ((SectionViewHolder) holder).seeAllText.setText(VectorApp.getInstance().getResources().getString(R.string.view_all));
                    if (items.get(position).getA2zTabs().size() > 0)
                        ((SectionViewHolder) holder).seeAllText.setVisibility(View.VISIBLE);
                    else
                        ((SectionViewHolder) holder).seeAllText.setVisibility(View.GONE);

                } else {
                    ((SectionViewHolder) holder).seeAllText.setText("A to Z");
                    ((SectionViewHolder) holder).seeAllText.setVisibility(View.VISIBLE);
                }

                final HomeItem item = items.get(position).getDefaultTab();

                // Glide loads the tile image as a bitmap with VectorApp.getInstance() as its
                // context, and DiskCacheStrategy.ALL keeps both the source and the resized result
                // on disk.
                BitmapRequestBuilder<String,Bitmap> crossFade = Glide.with(VectorApp.getInstance()).
                        load(item.getImageUrl()).asBitmap();

                crossFade.diskCacheStrategy(DiskCacheStrategy.ALL);
                crossFade.into(((SectionViewHolder) holder).imageView);
                try {
                    // English users see name. Others see their language's entry from nameLn when
                    // nameLn contains both ' and :, nameLn as it stands when it does not, and name
                    // when nameLn is empty or parsing throws.
                    if (PrefUtil.getString(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                        ((SectionViewHolder) holder).nameText.setText(item.getName());
                    } else {
                        if (HomepageUtils.isNonEmpty(item.getNameLn())) {
                            String ln = item.getNameLn();
                            if (ln.contains("'") && ln.contains(":")) {
                                ln = ln.replace("'", "");
                                ln = ln.replace(":", "=");
                                String data = ln.substring(1, ln.length() - 1);

                                String[] bits = data.split(",");
                                HashMap<String, String> kidsMap = new HashMap<String, String>();
                                for (String bit : bits) {
                                    String[] pair = bit.split("=");
                                    kidsMap.put(pair[0].trim(), pair[1].trim());
                                }

                                if (kidsMap.get(PrefUtil.getString(VectorApp.getInstance(), "user_lang", "en")) != null) {
                                    ((SectionViewHolder) holder).nameText.setText(kidsMap.get(PrefUtil.getString(VectorApp.getInstance(), "user_lang", "en")).trim());
                                } else {
                                    ((SectionViewHolder) holder).nameText.setText(item.getName());
                                }
                            } else {
                                ((SectionViewHolder) holder).nameText.setText(item.getNameLn());
                            }
                        } else {
                            ((SectionViewHolder) holder).nameText.setText(item.getName());
                        }
                    }
                } catch (Exception e) {
                    ((SectionViewHolder) holder).nameText.setText(item.getName());
                }


                ((SectionViewHolder) holder).clickContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item is captured when the row is bound, so a tap reports the tile this
                        // row showed at its last bind.
                        handleItemClick(item, defaultIndex);

                    }
                });

            } catch (Exception e) {

            }


        } else if (holder instanceof ItemViewHolder) {
            try {
                // Single-tile rows follow the section path without the nested grid and the see-all
                // label.
                final HomeItem item = items.get(position).getDefaultTab();

                BitmapRequestBuilder<String,Bitmap> crossFade = Glide.with(VectorApp.getInstance()).
                        load(item.getImageUrl()).asBitmap();

                crossFade.diskCacheStrategy(DiskCacheStrategy.ALL);
                crossFade.into(((ItemViewHolder) holder).imageView);
                try {
                    if (PrefUtil.getString(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                        ((ItemViewHolder) holder).nameText.setText(item.getName());
                    } else {
                        if (HomepageUtils.isNonEmpty(item.getNameLn())) {
                            String ln = item.getNameLn();
                            if (ln.contains("'") && ln.contains(":")) {
                                ln = ln.replace("'", "");
                                ln = ln.replace(":", "=");
                                String data = ln.substring(1, ln.length() - 1);

                                String[] bits = data.split(",");
                                HashMap<String, String> kidsMap = new HashMap<String, String>();
                                for (String bit : bits) {
                                    String[] pair = bit.split("=");
                                    kidsMap.put(pair[0].trim(), pair[1].trim());
                                }

                                if (kidsMap.get(PrefUtil.getString(VectorApp.getInstance(), "user_lang", "en")) != null) {
                                    ((ItemViewHolder) holder).nameText.setText(kidsMap.get(PrefUtil.getString(VectorApp.getInstance(), "user_lang", "en")).trim());
                                } else {
                                    ((ItemViewHolder) holder).nameText.setText(item.getName());
                                }
                            } else {
                                ((ItemViewHolder) holder).nameText.setText(item.getNameLn());
                            }
                        } else {
                            ((ItemViewHolder) holder).nameText.setText(item.getName());
                        }
                    }
                } catch (Exception e) {
                    ((ItemViewHolder) holder).nameText.setText(item.getName());
                }


                ((ItemViewHolder) holder).clickContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(item, defaultIndex);

                    }
                });

            } catch (Exception e) {

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        String msgLog = "tabsData onCreateViewHolder 677 ===" + viewType;

        if (items.get(viewType).getA2zTabs() != null) {
            View itemView = LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.section_categories_layout, parent, false);

            SectionViewHolder holder = new SectionViewHolder(itemView);
            {
                // The grid adapter is built here only when the layout supplies no layout manager,
                // seeded with this row's data, city, area and favoritesMode; later binds only call
                // setData on it.
                if (holder.nestedList.getLayoutManager() == null) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
                    holder.nestedList.setLayoutManager(gridLayoutManager);

                    if (holder.nestedList.getAdapter() == null) {
                        CategoryGridAdapter categoryGridAdapter = new CategoryGridAdapter(activity, items.get(viewType), 0, city, area,gridLayoutManager,favoritesMode);
                        holder.nestedList.setAdapter(categoryGridAdapter);
                    } else {
                        try {
                            CategoryGridAdapter gridAdapter = (CategoryGridAdapter) (holder.nestedList.getAdapter());
                            gridAdapter.setData(items.get(viewType));
                        } catch (Exception ee) {
                        }

                    }
                }


                if (items.get(viewType).getA2zTabs().size() > 0)
                    holder.seeAllText.setVisibility(View.VISIBLE);
                else
                    holder.seeAllText.setVisibility(View.GONE);

                // This second check sets the final label state: View All when categories exist and
                // are non-empty, hidden otherwise.
                if (items.get(viewType).getA2zTabs() != null && items.get(viewType).getA2zTabs().size() > 0) {
                    holder.seeAllText.setText(VectorApp.getInstance().getResources().getString(R.string.view_all));
                    holder.seeAllText.setVisibility(View.VISIBLE);
                } else {
                    holder.seeAllText.setVisibility(View.GONE);
                }

                // Section titles are always the fixed text "A to Z".
                holder.titleText.setText("A to Z");

            }
            return holder;
        } else if (items.get(viewType).getDefaultTab() != null) {
            View itemViewSquare = LayoutInflater.from(VectorApp.getInstance())
                    .inflate(R.layout.list_item_regular_fav, parent, false);
            return new ItemViewHolder(itemViewSquare);
        }

        return null;
    }


    @Override
    public int getItemViewType(int position) {

        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position, and onCreateViewHolder can treat viewType as an index
        // into items.
        return position;
    }
    public void attachSections(HashMap<String, Integer> hashMap, Fragment fragment) {
    }
}
