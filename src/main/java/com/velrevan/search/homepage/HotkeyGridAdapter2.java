/*
 * Backs a RecyclerView grid of home-screen shortcuts. Each adapter instance shows one list from a
 * HomeTabsData: the hotkey list (HomeItem2) or the alphabetical list (HomeItem). The constructor's
 * viewType picks the list once, and onCreateViewHolder, onBindViewHolder and getItemCount all read
 * that same field. Each bound row gets an image, a title localized from the saved user language,
 * and a click listener that calls handleItemClick with the bound position. handleItemClick stores
 * the item as a recent or favorite entry, routes by id and type to a fragment, activity, URL or
 * search filter, and then sends an analytics event.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.B2bLandingFragment;
import com.velrevan.search.carousel.TravelFragment;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every row in one instance uses the same holder class, because the choice comes from the viewType
 * field and not from the per-position view type RecyclerView passes in.
 */
public class HotkeyGridAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private HomeTabsData data;
    /**
     * City and area given by the caller; they are copied into the bundles and filter calls that
     * handleItemClick builds.
     */
    private String city = "",area = "";
    /**
     * Stays -1 until the constructor sets it. Any value other than categoryViewType or
     * tileViewType makes getItemCount return 0.
     */
    private int viewType = -1;
    /**
     * These two values are compared with viewType and also passed to handleItemClick as the click
     * type, so they must stay distinct.
     */
    private int categoryViewType = 0, tileViewType = 1;
    /**
     * When true, clicks are saved through addRecentHotkey and tracked under "favorites". When
     * false, the click is recorded, saved with saveRecentVideoClickNew and tracked under
     * "all_categories".
     */
    private boolean isFavorites=false;
    private int itemWidth,itemHeight;
    private DisplayMetrics displayMetrics;
    /**
     * The span size lookup below is installed on this manager, so the adapter controls how many
     * columns each position takes.
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * cityName1 becomes city and cityName2 becomes area. Calling applySpanSizeLookup here replaces
     * any lookup the manager already had.
     */
    public HotkeyGridAdapter2(Activity activity, HomeTabsData data, int viewType, String cityName1, String cityName2, GridLayoutManager gridLayoutManager,boolean isFavorites) {
        this.activity=activity;
        this.data = data;
        this.city=cityName1;
        this.area=cityName2;
        this.viewType = viewType;
        this.isFavorites=isFavorites;
        this.gridLayoutManager=gridLayoutManager;
        displayMetrics = this.activity.getResources().getDisplayMetrics();
        itemWidth = displayMetrics.widthPixels/3;
        itemHeight = (int)(itemWidth * 0.65);
        if(itemHeight >= itemWidth){
            itemHeight = itemWidth;
        }
        float density = this.activity.getResources().getDisplayMetrics().density;
        // The final width is a quarter of the screen width; for example, 1080 px gives 270 px.
        // onBindViewHolder applies it to category cards only.
        itemWidth = displayMetrics.widthPixels/4;
        applySpanSizeLookup();
    }


    /**
     * Reads the item at position from the list that type selects, copies its fields into local
     * strings, and then acts in three stages. First it saves the item as recent, then it takes the
     * first matching branch of the id/type routing chain, and finally it sends an analytics event.
     * A negative position skips all three stages.
     */
    private void handleItemClick(int position,int type){

        String name1 = "",name2 = "", search = "", id = "", url = "", countryUrl="",mtype="", image="";
        if(position >= 0) {
            // countryUrl is filled only for hotkey items; for tile items it stays "", so the type
            // "2" branch below never matches a tile.
            if (type == categoryViewType) {
                HomeItem2 item = data.getHotkeys().get(position);
                name1 = item.getName();
                name2 = item.getLocalizedName();
                search = item.getActionName();
                id = String.valueOf(item.getId());
                url = item.getUrl();
                countryUrl=item.getCountryUrl();
                mtype=String.valueOf(item.getType());
                image = item.getImage();
            } else if (type == tileViewType) {
                HomeItem item = data.getAlphabetical().get(position);
                name1 = item.getName();
                name2 = item.getLocalizedName();
                search = item.getActionName();
                id = String.valueOf(item.getVerticalId());
                url = item.getLinkUrl();
                mtype=String.valueOf(item.getType());
                image = item.getImageUrl();
            }

            // Ids "101" and "99999" and blank ids are not stored as recent; every other id is
            // stored before routing.
            if (id != null && id.trim().length() > 0 && !id.equals("101")&& !id.equals("99999")) {
                if(isFavorites){
                    try{
                        HomeItem2 item = new HomeItem2();
                        item.setName(name1);
                        item.setLocalizedName(name2);
                        item.setActionName(search);
                        item.setType(mtype);
                        item.setUrl(url);
                        // Long.parseLong throws on a non-numeric id. The catch then skips the
                        // recent save and routing still continues.
                        item.setId(Long.parseLong(id));
                        item.setImage(image);

                        String jd_running_country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_running_country","in");
                        HomepageHelper.addRecentHotkey(jd_running_country,id,item);
                    }catch (Exception e){

                    }

                }else{
                    // Outside favorites, the click is counted for the running country (default
                    // "in") before the item is saved.
                    FeedActionHandler.recordHotkeyClick(id,SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_running_country","in"));

                    try{
                        HomeItem2 item = new HomeItem2();
                        item.setName(name1);
                        item.setLocalizedName(name2);
                        item.setActionName(search);
                        item.setType(mtype);
                        item.setUrl(url);
                        item.setId(Long.parseLong(id));
                        item.setImage(image);

                        String jd_running_country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_running_country","in");
                        HomepageHelper.saveRecentVideoClickNew(jd_running_country,id,item);
                    }catch (Exception e){

                    }
                }


            }

            // The chain below is ordered: the first matching branch wins. The id-specific checks
            // come before the type checks, so ids "101", "311" and "99999" are handled here
            // whatever their type.
            if (id.equals("101")) {
                if (ConnectivityChecker.getInstance().isConnected(activity)) {
                    B2bListFragment fragment = new B2bListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("CITY", city);
                    bundle.putString("AREA", area);
                    if (activity != null) {
                        VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "atozfragment", new JSONObject());
                    }
                }
                else{
                    HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.txt_no_connectivity));
                }
            }
            else if (id.equals("311")) {
                try {
                    B2bLandingFragment bsbfragment = new B2bLandingFragment();
                    Bundle bbundle = new Bundle();
                    String city1, area1;
                    // An empty adapter city or area falls back to the running city and area stored
                    // in SharedPrefs.
                    if (city != null && city.length() > 0)
                        city1 = city;
                    else
                        city1 = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city");

                    if (area != null && area.length() > 0)
                        area1 = area;
                    else
                        area1 = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");

                    bbundle.putString("CITY", city1);
                    bbundle.putString("AREA", area1);
                    bbundle.putBoolean("frmcache", true);
                    VectorApp.getInstance().openFragmentActivity(activity, bsbfragment, bbundle, "btoblanding", new JSONObject());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            else if (id.equals("99999")) {
                try {
                    if (activity != null && !activity.isFinishing()) {
                        // Only a HomeActivity can open this landing fragment; from any other
                        // activity the click does nothing here.
                        if(activity instanceof HomeActivity) {
                            HomeItem2 item = new HomeItem2();
                            item.setName(name1);
                            item.setLocalizedName(name2);
                            item.setActionName(search);
                            item.setType(mtype);
                            item.setUrl(url);
                            item.setId(Long.parseLong(id));
                            item.setImage(image);
                            ((HomeActivity) activity).openLandingFragment(true, SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country"), city, area, item);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            else if(mtype!=null && mtype.equals("2") && (countryUrl!=null &&!countryUrl.trim().isEmpty() && !countryUrl.equalsIgnoreCase("null") &&
                    !SharedPrefs.getString(activity,"jd_running_country").equals("in"))){

                try{
                    // countryUrl holds "country:{url,flag,vid}" entries; flag "1" opens the url, otherwise vid is used as filter
                    if (HomepageHelper.isNotEmptyString(countryUrl)) {
                        String[] countryUrlArray2;

                        // Marks the boundary between country entries with "$" so that the commas
                        // inside each {url,flag,vid} group survive. Example:
                        // {us:{U,1,5},uk:{,0,7}} with U an https url becomes
                        // {us:{U,1,5}$uk:{,0,7}}.
                        countryUrl = countryUrl.replace("},", "}$");

                        if (countryUrl.contains(":")) {
                            // Turns every ":" into "*" as the key/value separator, then restores
                            // the scheme colon. The example becomes {us*{U,1,5}$uk*{,0,7}}, and U
                            // keeps its "https:".
                            countryUrl = countryUrl.replace(":", "*");
                            countryUrl = countryUrl.replace("https*", "https:");
                            countryUrl = countryUrl.replace("http*", "http:");

                            // Drops the outer braces and splits on "$". This leaves "us*{U,1,5}"
                            // and "uk*{,0,7}", which map to us → {U,1,5} and uk → {,0,7}.
                            String keyvalue2 = countryUrl.substring(1, countryUrl.length() - 1);

                            String[] countryUrlArray = keyvalue2.split("\\$");

                            Map<String, String> urlType1 = new HashMap<String, String>();
                            for (String urlEntry : countryUrlArray) {
                                if (urlEntry.contains("*")){
                                    String[] mStr = urlEntry.split("\\*");
                                    // An entry without "*" is skipped. A repeated country key
                                    // keeps the last value.
                                    urlType1.put(mStr[0].trim(), mStr[1].trim());
                                }
                            }


                            Iterator iterator = urlType1.keySet().iterator();
                            while (iterator.hasNext() == true) {
                                String key2 = (String) iterator.next();
                            }

                            String countryCode;
                            // The map is looked up with the running country. No match, or a value
                            // with fewer than three comma parts, means the click does nothing.
                            countryCode = SharedPrefs.getStringOrDefault(activity, "jd_running_country", "");

                            if (urlType1.containsKey(countryCode) && urlType1.get(countryCode) != null) {
                                String pathData3 = urlType1.get(countryCode);

                                pathData3 = pathData3.replace("{", "");
                                pathData3 = pathData3.replace("}", "");
                                // For us, "U,1,5" splits into [U,1,5]. Flag "1" with a non-blank U
                                // opens U. For uk, ",0,7" splits into ["",0,7], so the filter is
                                // applied with "7".
                                String[] paths = pathData3.split(",");
                                if (paths.length >= 3) {
                                    if(paths[1].equalsIgnoreCase("1") && paths[0]!=null && paths[0].trim().length()>0){
                                        HomepageHelper.openUrl(activity,paths[0],search);
                                    }else{
                                        if (paths[2] != null)
                                            HomepageHelper.applyFilter(activity, paths[2], search,city,area,false,image);
                                    }
                                }
                            }

                        }
                    }
                }catch (Exception e){

                }
            }
            else if ((mtype!=null && mtype.equals("1") && (url != null &&!url.trim().isEmpty() && !url.equalsIgnoreCase("null")))) {

                // Type "1" items with a usable url: these ids get their own handlers, and any
                // other id opens its url through openUrl.
                if (id.equals("417")) {
                    HomepageHelper.openInMovieOnline(activity, url);
                } else if (id.equals("447")) {
                    HomepageHelper.openUrlInTab(activity, url);
                }else if (id.equals("61")) {
                    // Without connectivity, a low toast is shown and no search is launched.
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        if (activity != null) {
                            try{
                                JSONObject params = new JSONObject();
                                try{

                                    params.put(HomeActivity.valueKey,"Movies");
                                    params.put("title","Movies");
                                    params.put("searchterm","Movies");
                                    params.put("frmhotkey",true);
                                    // This branch sends a fixed vid of 97. The "97"/"106" branch
                                    // below sends the clicked id instead.
                                    params.put("vid",97);
                                    params.put("SEARCH",search);
                                    params.put("LEVEL","1");
                                    params.put("N_CATID","");
                                    params.put("CITY",city);
                                    params.put("AREA",area);
                                    params.put("LANG","");
                                    params.put("callfilter",true);
                                    params.put("filter_type","hotkey");

                                }catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                JSONObject userData = new JSONObject();
                                userData.put("header_type","movie filter");

                                HomepageHelper.launchSearchTag(params,userData,activity);
                            }catch (Exception e){

                            }


                        }
                    }
                    else{
                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.txt_no_connectivity));
                    }
                }
                else {
                    String queryParms = "Vertical url internal webview : " + url;
                    HomepageHelper.openUrl(activity, url, search);
                }


            } else if ((mtype!=null && mtype.equals("0") && (url != null &&!url.trim().isEmpty() && !url.equalsIgnoreCase("null")))) {

                // Type "0" items with a usable url are handed to the analytics tracker's openLink
                // with the source label "footerclick".
                AnalyticsTracker.getInstance().openLink(activity, url, null, "footerclick");

            } else if (id.equals("97") || id.equals("106")) {
                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    if (activity != null) {
                        try {
                            JSONObject params = new JSONObject();
                            try {

                                params.put(HomeActivity.valueKey, "Movies");
                                params.put("title", "Movies");
                                params.put("searchterm", "Movies");
                                params.put("frmhotkey", true);
                                // Unlike the id "61" branch, the vid here is the clicked id, so
                                // "97" and "106" each search with their own id.
                                params.put("vid", id);
                                params.put("SEARCH", search);
                                params.put("LEVEL", "1");
                                params.put("N_CATID", "");
                                params.put("CITY", city);
                                params.put("AREA", area);
                                params.put("LANG", "");
                                params.put("callfilter", true);
                                params.put("filter_type", "hotkey");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            JSONObject userData = new JSONObject();
                            userData.put("header_type", "movie filter");

                            HomepageHelper.launchSearchTag(params, userData, activity);
                        } catch (Exception e) {

                        }

                    }
                } else {
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.txt_no_connectivity));
                }
            }

            else if (id.equals("250")) {

                try {
                    ProductHomeFragment prhfragment = new ProductHomeFragment();
                    Bundle pbundle = new Bundle();
                    VectorApp.getInstance().openFragmentActivity(activity, prhfragment, pbundle, "producthome", new JSONObject());
                } catch (Exception e) {

                }


            } else if (id.equals("89") || id.equals("105")) {

                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    if (activity != null) {
                        JSONObject params = new JSONObject();
                        try {

                            params.put(HomeActivity.valueKey, "Restaurant");
                            params.put("title", "Restaurant");
                            params.put("searchterm", "Restaurant");
                            params.put("frmhotkey", true);
                            // This restaurant search sends only the title, term, vid and filter
                            // type; city, area and level are not added.
                            params.put("vid", id);
                            params.put("filter_type", "hotkey");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONObject userData = new JSONObject();
                            userData.put("header_type", "filter");
                            HomepageHelper.launchSearchTag(params, userData, activity);
                        } catch (Exception e) {
                        }
                    }
                }
                else{
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.txt_no_connectivity));
                }

            }

            else if (id.equals("261") || id.equals("524")) {
                Intent intent = new Intent(activity, TaxiLandingPage.class);
                activity.startActivity(intent);
            }
            else if (id.equals("251")) {
                // frmSearch is false here, so the calling activity stays open after the deals page
                // opens.
                openDealsPage(activity, id, false);
            }
            else if (id.equalsIgnoreCase("95")) {
                if (activity != null && !activity.isFinishing()) {
                    if (activity != null) {

                        ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                        TravelFragment carouselFragment = new TravelFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("CITY", city);
                        bundle.putString("AREA", area);
                        bundle.putString("VID", id);


                        try{
                            // For a non-English user language, the SEARCH term is the localized
                            // name for that language when one is found. In every other case,
                            // including any parse exception, it is the action name.
                            if(!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang","en") .equals("en")){
                                if(name2 != null && name2.trim().length() > 0){
                                    String word = name2;
                                    // Same parse as in onBindViewHolder. {'hi':'A','ta':'B'}
                                    // becomes hi=A,ta=B, which maps hi → A. Here there is no check
                                    // for "'" and ":", so a malformed name throws and falls back
                                    // to search.
                                    word = word.replace("'", "");
                                    word = word.replace(":", "=");
                                    String keyvalue2 = word.substring(1, word.length() - 1);
                                    String[] words = keyvalue2.split(",");
                                    Map<String, String> colourtypeMap = new HashMap<String, String>();
                                    for (String pair : words) {
                                        String[] mStr = pair.split("=");
                                        colourtypeMap.put(mStr[0].trim(), mStr[1].trim());
                                    }

                                    if (colourtypeMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang","en")) != null) {
                                        String localeTempName = colourtypeMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang","en"));
                                        localeTempName = localeTempName.trim();
                                        bundle.putString("SEARCH", localeTempName);
                                    }
                                    else {
                                        bundle.putString("SEARCH", search);
                                    }
                                }
                                else{
                                    bundle.putString("SEARCH", search);
                                }
                            }
                            else{
                                bundle.putString("SEARCH", search);
                            }
                        }catch (Exception e){
                            bundle.putString("SEARCH", search);
                        }
                        VectorApp.getInstance().openFragmentActivity(activity, carouselFragment, bundle, "travelfragment", new JSONObject());
                    }

                }

            }
            else {
                // Any id not matched above opens a filter by id, except "-1", which does nothing.
                if(!id.equals("-1")){
                    HomepageHelper.applyFilter(activity, id, search,city,area,false,null);
                }
            }

            try{
                // Runs after routing for every id except "-1", including ids that skipped the
                // recent save.
                if(!id.equals("-1")) {
                    String category_x = "";
                    // Title-cases each space-separated word, so "cab booking" becomes "Cab
                    // Booking". A double space gives an empty word, substring throws, and the
                    // event is not sent.
                    String[] arr = search.split(" ");
                    for (int i = 0; i < arr.length; i++) {
                        if (i != 0) {
                            category_x += " ";
                        }
                        category_x += arr[i].substring(0, 1).toUpperCase() + arr[i].substring(1);
                    }


                    if(isFavorites){
                        AnalyticsTracker.getInstance().trackEvent("favorites", category_x);
                    }
                    else{
                        AnalyticsTracker.getInstance().trackEvent("all_categories", category_x);
                    }
                }
            }catch (Exception e){

            }


            }
    }

    /**
     * Builds the deals URL from a per-country prefix plus the running country code. Only "in",
     * "us", "uk", "uae" and "ca" get a prefix; any other country leaves deal_url "" and passes it
     * to openUrl as is.
     */
    private void openDealsPage(Activity activity, String id, boolean frmSearch) {
        String deal_url="";
        if (SharedPrefs.getString(activity, "jd_running_country").equalsIgnoreCase("in")) {
            deal_url = HomepageHelper.countryPrefixPrimary + (SharedPrefs.getString(activity, "jd_running_country"));

        }
        else if (SharedPrefs.getString(activity, "jd_running_country").equalsIgnoreCase("us")) {
            deal_url = HomepageHelper.countryPrefixSecond + (SharedPrefs.getString(activity, "jd_running_country"));
            // For "us" and "uk" only, the slide animation is set before the page opens.
            activity.overridePendingTransition(R.anim.anim_slide_left_to_right, R.anim.anim_slide_left_to_right_1);//slideleft to right
        }
        else if (SharedPrefs.getString(activity, "jd_running_country").equalsIgnoreCase("uk")) {
            deal_url = HomepageHelper.countryPrefixThird + (SharedPrefs.getString(activity, "jd_running_country"));
            activity.overridePendingTransition(R.anim.anim_slide_left_to_right, R.anim.anim_slide_left_to_right_1);//slideleft to right
        }
        else if (SharedPrefs.getString(activity, "jd_running_country").equalsIgnoreCase("uae")) {
            deal_url = HomepageHelper.countryPrefixFourth + (SharedPrefs.getString(activity, "jd_running_country"));
        }
        else if (SharedPrefs.getString(activity, "jd_running_country").equalsIgnoreCase("ca")) {
            deal_url = HomepageHelper.appName + (SharedPrefs.getString(activity, "jd_running_country"));
        }

        String queryParms = "Best deal url internal webview : " + deal_url;

        HomepageHelper.openUrl(activity, deal_url, "Deals & Offers");
        // frmSearch closes the calling activity after the page is opened.
        if(frmSearch)
            activity.finish();
    }

    @Override
    public int getItemCount() {
        // Exceptions such as a null data or a null list are caught, and the count falls back to 0.
        try{
            if (viewType==categoryViewType) {
                return data.getHotkeys().size();
            } else if (viewType == tileViewType) {
                return data.getAlphabetical().size();
            }
        }catch (Exception e){

        }
        return 0;
    }

    /**
     * A single lookup object delegates to spanSizeFor, so changing spanSizeFor changes the layout
     * of every position.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return spanSizeFor(position);
        }
    };

    public void applySpanSizeLookup() {
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    public int spanSizeFor(int position) {
        // Every position takes one span, so the number of columns equals the manager's span count.
        return 1;
    }

    public void setData(HomeTabsData data) {
        // Swaps the whole HomeTabsData and redraws every row; the viewType chosen at construction
        // still decides which list is read.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null)
            return;
        // Any exception during binding is caught, so a failed row may keep whatever image, text or
        // listener it had before.
        try{
            if(viewType == categoryViewType) {

                HomeItem2 item = data.getHotkeys().get(position);


                ViewGroup.LayoutParams layoutParams = ((CategoryViewHolder) holder).card.getLayoutParams();
                // Only category cards get the quarter-screen width; tile rows keep their layout's
                // own width.
                layoutParams.width = itemWidth;
                ((CategoryViewHolder) holder).card.setLayoutParams(layoutParams);

                BitmapRequestBuilder requestBuilder;
                // The image loads with the application context and is kept on disk in both source
                // and resized form, so rebinding a recycled row can reuse the cache.
                requestBuilder = Glide.with(VectorApp.getInstance()).load(item.getImage()).asBitmap();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.into(((CategoryViewHolder) holder).image);

                try{
                    // The title falls back in this order: the localized value for the user
                    // language, then the plain name. A localized name that lacks "'" or ":" is
                    // shown as given. Any parse exception shows the plain name.
                    if(!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang","en").equals("en")){
                        if(HomepageHelper.isNotEmptyString(item.getLocalizedName())){
                            String word = item.getLocalizedName();
                            if(word.contains("'") && word.contains(":")) {
                                word = word.replace("'", "");
                                word = word.replace(":", "=");
                                // The quotes are removed, ":" becomes "=", and the outer braces
                                // are dropped. Example: {'hi':'A','ta':'B'} gives hi=A,ta=B, which
                                // maps hi → A, so a "hi" user sees A.
                                String keyvalue2 = word.substring(1, word.length() - 1);
                                String[] words = keyvalue2.split(",");
                                Map<String, String> colourtypeMap = new HashMap<String, String>();
                                for (String pair : words) {
                                    String[] mStr = pair.split("=");
                                    colourtypeMap.put(mStr[0].trim(), mStr[1].trim());
                                }

                                if (colourtypeMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang","en")) != null) {
                                    String localeTempName = colourtypeMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang","en"));
                                    localeTempName = localeTempName.trim();
                                    ((CategoryViewHolder) holder).title.setText(localeTempName);
                                }
                                else {
                                    ((CategoryViewHolder) holder).title.setText(item.getName());
                                }
                            }
                            else
                            {
                                ((CategoryViewHolder) holder).title.setText(item.getLocalizedName());
                            }
                        }
                        else{
                            ((CategoryViewHolder) holder).title.setText(item.getName());
                        }
                    }
                    else{
                        ((CategoryViewHolder) holder).title.setText(item.getName());
                    }
                }catch (Exception e){
                    ((CategoryViewHolder) holder).title.setText(item.getName());
                }

                ((CategoryViewHolder) holder).card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the position from this bind call together with the category type,
                        // so the click reads the same hotkey item that was drawn.
                        handleItemClick(position, categoryViewType);
                    }
                });

            }
            else if(viewType == tileViewType){
                // Tile rows bind the same way as category rows, but they read the alphabetical
                // list and its image URL and get no width override.
                HomeItem item = data.getAlphabetical().get(position);
                BitmapRequestBuilder requestBuilderImg;
                requestBuilderImg = Glide.with(VectorApp.getInstance()).load(item.getImageUrl())
                        .asBitmap();
                requestBuilderImg.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilderImg.into(((TileViewHolder) holder).image);

                try{
                    if(!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang","en").equals("en")){
                        if(HomepageHelper.isNotEmptyString(item.getLocalizedName())){
                            String word = item.getLocalizedName();
                            // Tile titles use the same localized-name rules as category titles
                            // above.
                            if(word.contains("'") && word.contains(":")) {
                                word = word.replace("'", "");
                                word = word.replace(":", "=");
                                String keyvalue2 = word.substring(1, word.length() - 1);
                                String[] words = keyvalue2.split(",");
                                Map<String, String> colourtypeMap = new HashMap<String, String>();
                                for (String pair : words) {
                                    String[] mStr = pair.split("=");
                                    colourtypeMap.put(mStr[0].trim(), mStr[1].trim());
                                }

                                if (colourtypeMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang","en")) != null) {
                                    String localeTempName = colourtypeMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang","en"));
                                    localeTempName = localeTempName.trim();
                                    ((TileViewHolder) holder).text.setText(localeTempName);
                                }
                                else {
                                    ((TileViewHolder) holder).text.setText(item.getName());
                                }
                            }
                            else
                            {
                                ((TileViewHolder) holder).text.setText(item.getLocalizedName());
                            }
                        }
                        else{
                            ((TileViewHolder) holder).text.setText(item.getName());
                        }
                    }
                    else{
                        ((TileViewHolder) holder).text.setText(item.getName());
                    }
                }catch (Exception e){
                    ((TileViewHolder) holder).text.setText(item.getName());
                }



                ((TileViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tile type makes handleItemClick read getAlphabetical() at this
                        // bind-time position.
                        handleItemClick(position, tileViewType);
                    }
                });
            }

        } catch (Exception e) {
            String queryParms = "tabsData onCreateViewHolder onBindViewHolder 677 989898 87899 shjksfhjfhjkhsf recentsearch==="+e.getMessage();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType1) {

        // The layout follows the adapter's viewType field, not the viewType1 argument. A viewType
        // other than the two known values produces no holder.
        if(viewType == tileViewType){
            // Tile rows inflate from the application context, while category rows below inflate
            // from the parent's context.
            LayoutInflater mInflater = LayoutInflater.from(VectorApp.getInstance());
            View itemView = mInflater.inflate(R.layout.home_hot_object_item, parent, false);
            return new TileViewHolder(itemView);
        }else if(viewType == categoryViewType){

            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            View itemView = mInflater.inflate(R.layout.hotkey_ui, parent,false);
            return new CategoryViewHolder(itemView);
        }
        return null;
    }



    /**
     * Holds the views of hotkey_ui: title, icon and the card that receives the width and the click
     * listener.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        AppCompatImageView image;
        private CardView card;
        public CategoryViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.text);
            image = v.findViewById(R.id.imgIconn);
            card = v.findViewById(R.id.mainlayout);
            AppCompatImageView arrowweb =v.findViewById(R.id.arrowweb);
        }
    }

    /**
     * Holds the views of home_hot_object_item: icon, label, and the card_view container that
     * receives the click listener.
     */
    public class TileViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView text;
        public AppCompatImageView image;
        public LinearLayout container;


        public TileViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgIcon);
            text = itemView.findViewById(R.id.lblText);
            container = itemView.findViewById(R.id.card_view);
        }
    }
}
