/*
 * Shows a restaurant category page. onCreate builds the header, search and notification controls,
 * then calls loadFilterPage. Its response selects either a RecyclerView carousel (setupCarousel)
 * or a ListView (populateList, which uses RestaurantListAdapter or CuisineAdapter).
 * parseFilterData turns the server's column/row tables into JSON objects and stores them in
 * responseData, which populateList reads by slot. A row tap opens a URL, a deep link or
 * RestaurantsShowAll, or calls requestSubCategory or requestCategoryResults, whose replies go
 * through handleSearchResponse to the next screen. Two click flags block repeat taps until
 * onResume clears them, and hasBanner shifts list positions past the banner header.
 */
package com.velrevan.search.restaurants;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.FragmentCallBack;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.contacts.FriendsRatingsActivity;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselTab;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onResponseSuccess answers the callback interfaces and acts only on share responses.
 * onListItemClick handles carousel taps. The contact, rating and upload callbacks are empty. Lists
 * and carousels are filled only from Volley responses, which arrive after onCreate has set up the
 * views and fields they use.
 */
public class RestaurantFilterActivity extends BaseActivity implements ContactSyncCallback,
        ResponseCallback, FragmentCallBack  {

    /**
     * Set by populateList to slot 3 of responseData, the banner rows converted to one object each.
     */
    private JSONArray bannerArray;
    private ListView listView;
    private TextView titleView;
    /**
     * Holds the four-slot array from parseFilterData: 0 is the converted data rows, 1 is one
     * object merged from all banner rows, 2 is the raw "results" object, 3 is the banner rows as
     * separate objects. loadFilterPage and requestCategoryResults replace it.
     */
    private JSONArray responseData;
    private View bannerHeaderView;
    private Context context;
    private RequestQueue requestQueue;
    /**
     * vid comes from the "vid" intent extra in onCreate and is sent with every request and with
     * the intents this screen starts. city and area are read from preferences, fall back to an
     * empty string, and are used only by the enquiry button's page URL.
     */
    private String vid = null, city,area;
    private Boolean pendingFlag = false;
    /**
     * Guard for list taps handled by RestaurantListAdapter. It is set when a tap starts, cleared
     * by onResume, and cleared where a tap ends without leaving the screen.
     */
    private boolean clickInProgress = false;
    /**
     * Same guard as clickInProgress, but for CuisineAdapter taps. Only onResume clears it.
     */
    private boolean cuisineClickInProgress = false;
    /**
     * Pixels per dp. The scroll listener uses it to turn 250 dp and 50 dp into pixels.
     */
    private float density;
    private AppBarLayout appBarLayout;
    private Activity activity;
    private View toolbarOverlay;
    /**
     * Carousel sections built by setupCarousel: the primary item holder first, then one holder per
     * matched ad snippet. Entries are appended and never removed.
     */
    private ArrayList<RestaurantAdSection> sections = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Shared by requestCategoryResults and requestSubCategory. Volley's DefaultRetryPolicy(40000,
     * 1, 1.0F) waits 40 s, then allows one retry with the timeout raised to 40000 + 40000 × 1.0 =
     * 80000 ms.
     */
    private RetryPolicy retryPolicy;
    /**
     * 4 dp in pixels, e.g. 12 at density 3. Both adapters pass it to CircleTransform.
     */
    private int cornerRadius;
    private ImageView searchIcon;
    private AppCompatImageView enquiryButton,voiceSearchButton;
    /**
     * Inflated in onCreate. populateList adds it to listView before any adapter is set, so it
     * takes the position just after the last data row.
     */
    private View footerView;
    /**
     * Base URL for requestCategoryResults and requestSubCategory. loadFilterPage builds its own
     * filternew.php URL instead.
     */
    private String filterUrl = "https://win.listings.example/01march2019/filter.php";
    /**
     * Filled by setupBanner and handed to the banner header's horizontal adapter.
     */
    ArrayList<RestaurantItem> bannerItems = new ArrayList<>();
    /**
     * True once setupBanner has added the banner header. Both click listeners then subtract one
     * from the tapped position.
     */
    boolean hasBanner = false;

    /**
     * Count badge on the notification icon. onResume sets it and the notification click hides it.
     */
    private TextView notificationBadge;

    public RestaurantFilterActivity() {
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
    }

    /**
     * Sets the title and the list adapter from the intent extras. For the plain restaurant flow it
     * uses the loaded response (jsonObject) and responseData. Call it only after responseData has
     * been filled, as loadFilterPage does.
     */
    private void populateList(JSONObject jsonObject) {
        // The dining ("is_come_from_other") extra takes precedence over the cuisines extra, both
        // for the title and for the adapter choice below.
        boolean isComeFromCuisines = getIntent().getBooleanExtra("is_come_from_cuisines",false);
        boolean isComeFromDining = getIntent().getBooleanExtra("is_come_from_other",false);

        if (isComeFromDining){
            titleView.setText(getIntent().getStringExtra("category_name"));
        }else{
            if(isComeFromCuisines){
                // mstate 1 and 2 pick fixed titles. Any other value leaves the title as onCreate
                // set it, because titleView and mTextMessage are the same view, which already
                // shows all_restaurants.
                if(getIntent().getIntExtra("mstate",0)==1){
                    titleView.setText(VectorApp.getInstance().getResources().getString(R.string.your_neighbourhood));
                }else if (getIntent().getIntExtra("mstate",0)==2){
                    titleView.setText(VectorApp.getInstance().getResources().getString(R.string.restaurant_all_deals));
                }
            }else {
                if(getIntent().hasExtra("fromRestaurantBanner") && getIntent().getBooleanExtra("fromRestaurantBanner",false)){
                    titleView.setText(VectorApp.getInstance().getResources().getString(R.string.all_restaurants));
                }else{
                    titleView.setText(VectorApp.getInstance().getResources().getString(R.string.all_restaurants));

                    try {
                        // Slot 1 is the object merged from the banner rows and slot 3 the per-row
                        // banner objects. Both are empty when the response had no banner_multi.
                        JSONObject jsonObject1 = responseData.optJSONObject(1);

                        bannerArray = responseData.optJSONArray(3);

                        if(jsonObject1 != null){

                            String showBanner = jsonObject1.optString("clickable");

                            if(showBanner != null && showBanner.equalsIgnoreCase("1")) {


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        }
        final LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.fragment_home_tab, null, false);
        LinearLayout llBottomLayout = (LinearLayout)view.findViewById(R.id.ll_bottom_layout);
        llBottomLayout.setVisibility(View.GONE);

        try {
            // Older ListView versions accept header and footer views only before setAdapter. The
            // footer here and setupBanner's header are both added before the adapter is set.
            listView.addFooterView(footerView);
            if(isComeFromDining){
                // Dining and cuisine lists are not built from the loaded response. They come from
                // the JSON string passed in the "cuisineResponse" extra. If the extra is missing,
                // parsing throws, the catch below logs it, and the list gets no adapter.
                JSONObject responseObj = new JSONObject(getIntent().getStringExtra("cuisineResponse"));
                CuisineAdapter cuisineAdapter = new CuisineAdapter(responseObj.getJSONArray("results"),responseObj,true);
                listView.setAdapter(cuisineAdapter);
            }
            else if(isComeFromCuisines){
                JSONObject responseObj = new JSONObject(getIntent().getStringExtra("cuisineResponse"));
                CuisineAdapter cuisineAdapter = new CuisineAdapter(responseObj.getJSONArray("results"),responseObj,false);
                listView.setAdapter(cuisineAdapter);
            }else {
                if(getIntent().hasExtra("fromRestaurantBanner") && getIntent().getBooleanExtra("fromRestaurantBanner",false)){
                    // A banner tap opens this screen with the full response in
                    // "restaurantResponse", so its results array is listed directly.
                    JSONObject responseObj = new JSONObject(getIntent().getStringExtra("restaurantResponse"));
                    CuisineAdapter cuisineAdapter = new CuisineAdapter(responseObj.getJSONArray("results"),responseObj,false);
                    listView.setAdapter(cuisineAdapter);
                }else{
                    // Must run before setAdapter: it may add the banner header and sets hasBanner,
                    // which the click listener reads.
                    setupBanner(jsonObject);
                    // Rows come from slot 0. Slot 2, the raw results object, supplies icon_path
                    // for the images.
                    RestaurantListAdapter restaurantListAdapter =
                            new RestaurantListAdapter(responseData.optJSONArray(0), responseData.optJSONObject(2));
                    listView.setAdapter(restaurantListAdapter);
                }
            }
        } catch (Exception e) {
            // Any failure leaves the list without an adapter. The footer may already have been
            // added.
            e.printStackTrace();
        }

    }

    /**
     * Routes a search response by result count. Zero results ("totalNumberofResults" equal to "0")
     * only release the list tap guard. More than one result opens a list or the filter fragment depending on state.
     * Exactly one result deep-links to it. The overlay is hidden on every path, including
     * exceptions.
     */
    private void handleSearchResponse(JSONObject response, int state, LinkedHashMap<String, String> param, String title){
        try{
            // optString returns "" when the key is missing, never null, so a response without a
            // count is handled like a non-zero one and its results are still routed.
            String totalNumberOfResults = response.optString("totalNumberofResults");
            // A zero count opens nothing, so only the list guard is released. The overlay is still
            // hidden at the end of the method.
            if ("0".equals(totalNumberOfResults)) clickInProgress = false;

            if ((totalNumberOfResults == null) || (!totalNumberOfResults.equals("0"))) {
                if(response != null && response.has("results")){
                    // Routing happens only when "results" is a JSON array. When it is an object,
                    // as parseFilterData expects, no branch runs and only the overlay is hidden.
                    if(response.get("results") instanceof JSONArray){
                        JSONArray jsonArray = response.optJSONArray("results");

                        if(jsonArray.length()>1){
                            // requestSubCategory passes state 3, which opens the "other" list with
                            // the title as category_name. requestCategoryResults passes 0, which
                            // falls through to openFilterFragment.
                            if(state==1 || state==2){
                                Intent intent = new Intent(this, RestaurantsFragment.class);
                                intent.putExtra("is_come_from_cuisines",true);
                                intent.putExtra("mstate",state);
                                intent.putExtra("vid",vid);
                                intent.putExtra("cuisineResponse",response.toString());

                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
                            }else if(state==3){
                                Intent intent = new Intent(this, RestaurantsFragment.class);
                                intent.putExtra("is_come_from_other",true);
                                intent.putExtra("mstate",state);
                                intent.putExtra("vid",vid);
                                intent.putExtra("cuisineResponse",response.toString());
                                intent.putExtra("category_name",title);

                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
                            }else{
                                // level must parse as an int. A non-numeric value throws
                                // NumberFormatException, and the catch below hides the overlay.
                                HomepageHelper.openFilterFragment(this, vid,param.get("ncat_id"), param.get("vmap_id"), param.get("categoryName"),
                                        SharedPrefs.getString(this, "jd_running_city"),
                                        SharedPrefs.getString(this, "jd_running_area"), Integer.parseInt(param.get("level")), null, false, "");
                            }

                        }else if(jsonArray.length()==1){
                            JSONObject jsonObject = jsonArray.optJSONObject(0);

                            try {
                                // Marks the single result with the social tab key before it is
                                // passed to the deep link. A failure here is logged and the deep
                                // link still runs.
                                jsonObject.put(HomeActivity.currentTabKey,HomeActivity.socialTabName);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String areaFlowType = jsonObject.optString("area_flow_type","");
                            String searchFlowType = jsonObject.optString("search_flow_type","");
                            // The type argument is the result's "type", else its "opt", else "".
                            HomepageHelper.handleDeepLink(this, "spcall", "category_list", jsonObject.optString("Category",""), jsonObject.optString("catId",""),
                                    jsonObject.optString("nid",""), areaFlowType, searchFlowType, SharedPrefs.getString(this, "jd_running_city"),
                                    SharedPrefs.getString(this, "jd_running_area"), jsonObject.optString("type", jsonObject.optString("opt", "")), "flt",
                                    jsonObject);
                        }
                    }
                }
            }

            if (moreTabLayout != null) {
                hideOverlay();
            }

        }catch (Exception e){
            if (moreTabLayout != null) {
                hideOverlay();
            }
        }
    }

    /**
     * Lists slot-0 rows, objects keyed by column name such as catdname, vmapid, img and link, in
     * debi_selector_tuple rows. meta is the raw results object. Constructing an instance replaces
     * listView's item click listener through attachItemClick.
     */
    public class RestaurantListAdapter extends BaseAdapter {
        private JSONArray items = null;
        private JSONObject meta = null;

        public RestaurantListAdapter(JSONArray items, JSONObject meta){
            this.items = items;
            this.meta = meta;
            attachItemClick();
        }

        @Override
        public int getCount() {

            // A null items array gives an empty list instead of an exception.
            if(items != null)
                return items.length();
            else
                return 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the row. The click listener reads rows from items
            // directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            try{
                // Each row inflates debi_selector_tuple once and caches its child views in a
                // ViewHolder tag, so recycled views skip findViewById.
                LayoutInflater mInflater = getLayoutInflater();
                ViewHolder holder;

                // Check if an existing view is being reused, otherwise inflate the view
                if( view == null ){
                    view = mInflater.inflate(R.layout.debi_selector_tuple, viewGroup, false);

                    holder = new ViewHolder();

                    holder.rootLayout = (RelativeLayout) view.findViewById(R.id.views);
                    holder.titleView = (TextView) view.findViewById(R.id.title);
                    holder.descriptionView = (TextView) view.findViewById(R.id.des);
                    holder.badgeView = (TextView) view.findViewById(R.id.licon);
                    holder.imageView = (ImageView) view.findViewById(R.id.img);
                    holder.infoLayout = (LinearLayout) view.findViewById(R.id.mlayout);
                    holder.dividerView = view.findViewById(R.id.divider);

                    view.setTag(holder);
                }
                else {
                    holder = (ViewHolder) view.getTag();
                }


                // If binding throws, the row is hidden, so recycled views do not show stale data
                // for that position.
                try{
                    bindView(holder,i);

                    holder.rootLayout.setVisibility(View.VISIBLE);
                }catch(Exception e){
                    holder.rootLayout.setVisibility(View.GONE);
                }

            }catch(Exception e){
                e.printStackTrace();
            }

            return view;
        }

        /**
         * Fills one row from items[position]: the title from catdname, an optional description,
         * and a circular image loaded with Glide.
         */
        private void bindView(ViewHolder holder, int position){

            String baseUrl = null;

            try{
                JSONObject currentResult = items.optJSONObject(position);
                currentResult.optString("vmapid");
                holder.badgeView.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.titleView.setText(currentResult.optString("catdname"));
                // The description is shown only when present, non-blank and not the literal text
                // "null". Otherwise it is cleared but stays visible.
                if (currentResult.has("description") && currentResult.optString("description") != null && !currentResult.optString("description").trim().isEmpty() && !currentResult.optString("description").trim().equalsIgnoreCase("null")) {
                    holder.descriptionView.setText(currentResult.optString("description"));
                    holder.descriptionView.setVisibility(View.VISIBLE);
                } else {
                    holder.descriptionView.setText("");
                    holder.descriptionView.setVisibility(View.VISIBLE);
                }


                // imageUrl is the raw img value and is appended to the base below.
                String imageUrl = currentResult.optString("img");
                baseUrl = HomepageHelper.buildImageUrl(RestaurantFilterActivity.this, currentResult.optString("img"), meta.optString("icon_path"));
                // The base used for loading is meta's icon_path, so the loaded URL is icon_path
                // followed by img.
                baseUrl = meta.optString("icon_path");

                // The results are discarded, so the file extension stays in the loaded URL
                if (imageUrl != null && (imageUrl.contains(".jpg"))) {
                    imageUrl.replaceAll(".jpg", "");
                } else
                    imageUrl.replaceAll(".png", "");

                holder.imageView.setVisibility(View.VISIBLE);

                if (baseUrl != null && Uri.parse(baseUrl).getScheme() == null) {
                    DrawableRequestBuilder<String> dr = Glide.with(context).load("https://" + baseUrl + imageUrl);
                    dr
                            .placeholder(R.drawable.justdial_launcher)
                            .transform(new CircleTransform(RestaurantFilterActivity.this, cornerRadius, 0))
                            .error(R.drawable.justdial_launcher)
                            .dontAnimate()
                            .into(holder.imageView);
                } else {
                    DrawableRequestBuilder<String> dr = Glide.with(context).load(baseUrl + imageUrl);
                    dr
                            .placeholder(R.drawable.justdial_launcher)
                            .transform(new CircleTransform(RestaurantFilterActivity.this, cornerRadius, 0))
                            .error(R.drawable.justdial_launcher)
                            .into(holder.imageView);
                }

            }catch(Exception e){
                // On failure, whatever baseUrl holds is loaded, which is null if the failure came
                // before it was set. The same placeholder and error drawable apply.
                DrawableRequestBuilder<String> dr = Glide.with(context).load(baseUrl);
                dr
                        .placeholder(R.drawable.justdial_launcher)
                        .transform(new CircleTransform(RestaurantFilterActivity.this, cornerRadius, 0))
                        .error(R.drawable.justdial_launcher)
                        .into(holder.imageView);
            }

        }

        /**
         * Sets the shared listView's click listener. The adapter created last in populateList owns
         * taps.
         */
        public void attachItemClick() {
            RestaurantFilterActivity.this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Taps are ignored while moreTabLayout is null or a previous tap is still
                    // being handled. clickInProgress stays set until onResume clears it, or until
                    // a tap ends without opening another screen.
                    if(moreTabLayout != null && !clickInProgress) {

                        // Set before any work, so a second tap during the request or screen
                        // transition is ignored.
                        clickInProgress = true;

                        try {
                            // The banner header occupies the first list position
                            if(hasBanner)
                                position = position-1;


                            // The footer's position is items.length(). optJSONObject returns null
                            // there, the next read throws, and the catch releases the guard.
                            JSONObject jsonObject = items.optJSONObject(position);


                            this.getClass().getSimpleName();
                            String catId = jsonObject.optString("vmapid");
                            jsonObject.optString("grid_flag");
                            String link = jsonObject.optString("link");
                            String title = jsonObject.optString("catdname");

                            String isChildPresent = jsonObject.optString("orig_child_present");

                            // A non-empty link wins over every category field and opens as a URL
                            // page.
                            if (link != null && !link.isEmpty()) {
                                String mUrl = link;
                                String dialCode = HomepageHelper.getCountryDialCode(RestaurantFilterActivity.this, SharedPrefs.getString(RestaurantFilterActivity.this, "jd_running_country"));

                                // Only when the running country's dial code is "0091" are the
                                // stored mobile number (raw) and name (URL-encoded) appended as
                                // query parameters.
                                if (dialCode.equals("0091"))
                                    mUrl += "&mobile=" + SharedPrefs.getStringOrDefault(RestaurantFilterActivity.this, "UserMobile", "") + "&name=" + Uri.encode(SharedPrefs.getStringOrDefault(RestaurantFilterActivity.this, "JdName", ""));

                                HomepageHelper.openUrl(RestaurantFilterActivity.this,mUrl,title);
                                activity.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                return;
                            } else {
                                // The catId "777777777" opens RestaurantsShowAll. Any other catId
                                // continues into the category flow.
                                if (catId != null && !catId.equals("777777777")) {
                                    if (moreTabLayout != null) {
                                        showOverlay();
                                    }

                                    if (!catId.isEmpty()) {
                                        // orig_child_present "0" deep-links straight to the
                                        // category listing, tagged with the search tab key. Any
                                        // other value fetches sub-categories at level "2" with
                                        // state 3, which handleSearchResponse turns into the
                                        // "other" list when more than one comes back.
                                        if (isChildPresent != null && isChildPresent.equals("0")) {
                                            try {
                                                jsonObject.put(HomeActivity.currentTabKey,HomeActivity.searchTabName);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            HomepageHelper.handleDeepLink(RestaurantFilterActivity.this, "spcall", "category_list", title, ""
                                                    , jsonObject.optString("n_catid", ""), jsonObject.optString("area_flow_type", ""),
                                                    jsonObject.optString("search_flow_type", ""), SharedPrefs.getString(RestaurantFilterActivity.this, "jd_running_city"),
                                                    SharedPrefs.getString(RestaurantFilterActivity.this, "jd_running_area"), "", "flt",
                                                    jsonObject);

                                        } else {
                                            requestSubCategory(jsonObject.optString("n_catid"), catId, jsonObject.optString("catdname"),
                                                    jsonObject.optString("img"), "2", 3);
                                        }
                                    } else {
                                        // An empty vmapid opens nothing, so the guard and overlay
                                        // are reset here.
                                        clickInProgress = false;
                                        if (moreTabLayout != null) {
                                            hideOverlay();
                                        }
                                    }
                                } else {
                                    Intent intent = new Intent(RestaurantFilterActivity.this, RestaurantsShowAll.class);
                                    // The same catId is sent as both v_map_id and catid, with
                                    // is_from_cuisines false.
                                    intent.putExtra("v_map_id",catId);
                                    intent.putExtra("vid", vid);
                                    intent.putExtra("catid",catId);
                                    intent.putExtra("is_from_cuisines", false);
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure, such as a footer tap, releases the guard so the next
                            // tap is handled.
                            clickInProgress = false;

                            if (moreTabLayout != null) {
                                hideOverlay();
                            }
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Runs once when the adapter is constructed, not per tap.
            if(moreTabLayout != null) {
                hideOverlay();
            }

        }

    }



    /**
     * Lists the results array from a cuisine or dining response passed through the intent. meta is
     * that whole response object. In the cuisine flow (isComeFromOther false) the row count is
     * padded to an even number.
     */
    public class CuisineAdapter extends BaseAdapter {
        private JSONArray items = null;
        private JSONObject meta = null;
        private boolean isComeFromOther = false;

        public CuisineAdapter(JSONArray items, JSONObject meta,boolean isComeFromOther){
            this.items = items;
            this.meta = meta;
            this.isComeFromOther = isComeFromOther;
            try{
                // The finally block installs the click listener even if meta is null and this
                // banner lookup throws.
                String bannerUrl = meta.optString("banner_path");
                HomepageHelper.buildImageUrl(RestaurantFilterActivity.this, meta.optString("banner"), bannerUrl);
            }catch(Exception e){
                e.printStackTrace();
            }finally {
                attachItemClick();

            }
        }

        @Override
        public int getCount() {

            // An odd count gets one extra row: 5 results give 6 rows, 4 give 4. The dining flow
            // uses the exact length.
            if(!isComeFromOther){
                if(items.length()%2 == 0)
                    return items.length();
                else{
                    return items.length()+1;
                }
            }
            else
                return items.length();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            try{
                LayoutInflater mInflater = getLayoutInflater();
                final ViewHolder holder;

                // Check if an existing view is being reused, otherwise inflate the view
                if( view == null ){
                    view = mInflater.inflate(R.layout.debi_selector_tuple, viewGroup, false);

                    holder = new ViewHolder();

                    holder.rootLayout = (RelativeLayout) view.findViewById(R.id.views);
                    holder.titleView = (TextView) view.findViewById(R.id.title);
                    holder.descriptionView = (TextView) view.findViewById(R.id.des);
                    holder.badgeView = (TextView) view.findViewById(R.id.licon);
                    holder.imageView = (ImageView) view.findViewById(R.id.img);
                    holder.infoLayout = (LinearLayout) view.findViewById(R.id.mlayout);
                    holder.dividerView = view.findViewById(R.id.divider);

                    view.setTag(holder);
                }
                else {
                    holder = (ViewHolder) view.getTag();
                }

                try{
                    bindView(holder,i);
                    holder.rootLayout.setVisibility(View.VISIBLE);
                }catch(Exception e){
                    holder.rootLayout.setVisibility(View.GONE);
                }

            }catch(Exception e){
                e.printStackTrace();
            }

            return view;
        }

        /**
         * Fills a row from items[position]. For the padding row, e.g. position 5 of 5 results,
         * optJSONObject returns null, the first read throws, and the catch only hides the image.
         */
        private void bindView(final ViewHolder holder, int position){

            try{
                JSONObject currentResult = items.optJSONObject(position);

                currentResult.optString("catId");

                holder.badgeView.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
                // The title comes from categoryDisplay, not catdname as in the restaurant list.
                holder.titleView.setText(currentResult.optString("categoryDisplay"));
                if (currentResult.has("description") && currentResult.optString("description") != null && !currentResult.optString("description").trim().isEmpty() && !currentResult.optString("description").trim().equalsIgnoreCase("null")) {
                    holder.descriptionView.setText(currentResult.optString("description"));
                    holder.descriptionView.setVisibility(View.VISIBLE);
                } else {
                    holder.descriptionView.setText("");
                    holder.descriptionView.setVisibility(View.VISIBLE);
                }

                // The image URL comes from HomepageHelper.buildImageUrl, which combines the row's
                // image_path with meta's image_path. A null result loads nothing into the view.
                String baseUrl = HomepageHelper.buildImageUrl(RestaurantFilterActivity.this, currentResult.optString("image_path"), meta.optString("image_path"));

                if (baseUrl != null) {
                    DrawableRequestBuilder<String> dr = Glide.with(context).load(baseUrl);
                    dr.placeholder(R.drawable.justdial_launcher)
                            .transform(new CircleTransform(RestaurantFilterActivity.this, cornerRadius, 0))
                            .error(R.drawable.justdial_launcher)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isZeroSizeCacheMiss) {
                                    holder.imageView.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(holder.imageView);
                }
            }
            catch(Exception e){
                holder.imageView.setVisibility(View.GONE);
            }

        }

        public void attachItemClick() {
            RestaurantFilterActivity.this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ignored while moreTabLayout is null or a cuisine tap is still pending. This
                    // guard is cleared only in onResume.
                    if(moreTabLayout != null && !cuisineClickInProgress) {

                        cuisineClickInProgress = true;
                        try {
                            // The banner header occupies the first list position
                            if(hasBanner)
                                position = position-1;
                            // items.get throws JSONException past the end, e.g. on the footer or
                            // the padding row, and that is handled by the catch below.
                            final JSONObject jsonObject = (JSONObject) items.get(position);
                            this.getClass().getSimpleName();

                            String catId = jsonObject.optString("catId");
                            // A catId of "777777777" opens RestaurantsShowAll. In the cuisine and
                            // "other" flows a missing category_name is sent as "Cuisines".
                            if (catId != null && !catId.equals("777777777")) {
                                // Field mapping for requestCategoryResults: catId is sent as
                                // catId, nid as cId, Category as title and orig_child_present as
                                // childFlag. The flow types default to "0" here, unlike the ""
                                // defaults elsewhere.
                                final String nationalID = jsonObject.optString("catId");
                                final String CID = jsonObject.optString("nid");
                                final String title = jsonObject.optString("Category");
                                final String child_flag = jsonObject.optString("orig_child_present");
                                String areaFlowType = jsonObject.optString("area_flow_type","0");
                                String searchFlowType = jsonObject.optString("search_flow_type","0");

                                if (moreTabLayout != null) {
                                    showOverlay();
                                }

                                // The field vid is passed explicitly. requestCategoryResults
                                // builds its URL from this argument.
                                requestCategoryResults(CID, nationalID, vid, title, child_flag, jsonObject.optString("level"), areaFlowType, searchFlowType);
                            } else {

                                boolean isComeFromCuisines = getIntent().getBooleanExtra("is_come_from_cuisines",false);
                                boolean isComeFromDining = getIntent().getBooleanExtra("is_come_from_other",false);

                                Intent intent = new Intent(RestaurantFilterActivity.this, RestaurantsShowAll.class);
                                String categoryName = getIntent().getStringExtra("category_name");

                                if(isComeFromCuisines){
                                    if(categoryName!=null && categoryName.trim().length()>0)
                                        intent.putExtra("category",categoryName);
                                    else
                                        intent.putExtra("category","Cuisines");
                                }else if(isComeFromDining){
                                    if(categoryName!=null && categoryName.trim().length()>0)
                                        intent.putExtra("category",categoryName);
                                    else
                                        intent.putExtra("category","Cuisines");
                                }

                                intent.putExtra("vid", vid);
                                intent.putExtra("catid",catId);
                                intent.putExtra("is_from_cuisines",true);
                                // Outside both flows the category extra is the raw category_name,
                                // which may be null.
                                if(!isComeFromCuisines && !isComeFromDining)
                                    intent.putExtra("category",categoryName);
                                startActivity(intent);
                            }
                        } catch (Exception e) {

                            // Unlike the restaurant list's catch, this one leaves
                            // cuisineClickInProgress set, so further cuisine taps wait for
                            // onResume.
                            if (moreTabLayout != null) {
                                hideOverlay();
                            }
                            e.printStackTrace();
                        }
                    }
                }
            });

            hideOverlay();

        }

    }

    /**
     * Always 0, so the scroll listener's overlay alpha computes to 0.
     */
    public int getHeaderOffset() {
        return 0;
    }

    /**
     * Opens a category chosen in the cuisine list. childFlag "1" fetches its sub-list from
     * filterUrl and routes it with state 0. Any other value deep-links straight to the category.
     */
    public void requestCategoryResults(String cId, final String catId, String vid, final String title,
                                       final String childFlag, final String level, final String areaFlowType, final String searchFlowType) {
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();

        if (childFlag != null && childFlag.equals("1")) {
            // These params are read by handleSearchResponse only on its openFilterFragment path.
            // categoryName is stored already URL-encoded.
            params.put("vmap_id", catId);
            params.put("categoryName", Uri.encode(title));
            params.put("level", level);
            params.put("ncat_id", cId);
            // httpUrl is built but not sent; the request below uses the URL assembled in sb.
            String httpUrl = filterUrl + "?id=" + cId + "&vid=" + vid + "&search=" + Uri.encode(title) + "&level=" + level + "&max=20&pg_no=1&filter=cur";

            // The request URL asks for the first page of at most 20 entries for id cId, with the
            // title encoded as the search term.
            StringBuilder sb = new StringBuilder(filterUrl);
            sb.append("?");
            sb.append("id=" + cId);
            sb.append("&vid=" + vid);
            sb.append("&search=" + Uri.encode(title));
            sb.append("&level=" + level);
            sb.append("&max=20");
            sb.append("&pg_no=1");

            // HomepageHelper adds its user parameters to the end of the same builder before the
            // request is created.
            HomepageHelper.appendUserParams(sb);

            // Method 0 is Volley's GET, and the null body sends no JSON payload.
            Request request = new JsonObjectRequest(0, sb.toString(), null, new Response.Listener<JSONObject>() {

                public void onResponse(JSONObject response) {
                    try {

                        if (moreTabLayout != null) {
                            hideOverlay();
                        }

                        // Replaces responseData with the parsed sub-list. handleSearchResponse
                        // then routes on the raw response.
                        responseData = parseFilterData(response.toString(), RestaurantFilterActivity.this);

                        handleSearchResponse(response, 0, params, title);

                    } catch (Exception e) {
                        e.printStackTrace();

                        if (moreTabLayout != null) {
                            hideOverlay();
                        }
                        HomepageHelper.showToastLow(RestaurantFilterActivity.this, VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                        // A failed parse or route shows a toast and closes this screen, as the
                        // error listener does.
                        finish();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if (moreTabLayout != null) {
                        hideOverlay();
                    }
                    HomepageHelper.showToastLow(RestaurantFilterActivity.this, VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                    finish();

                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());

                    try {
                        params.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {

                    }

                    return params;
                }
            };
            // This shares the field policy: a 40 s timeout and one retry.
            request.setRetryPolicy(retryPolicy);
            try {
                // Clears the queue's cache before adding the GET, so it is not answered from a
                // cached entry. A failure to clear is logged and the request is still sent.
                requestQueue.getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestQueue.add(request);

        } else {

            // The deep link takes a fresh object holding only the social tab key. cId and catId go
            // straight through as the category ids.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(HomeActivity.currentTabKey,HomeActivity.socialTabName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HomepageHelper.handleDeepLink(this, "spcall", "category_list", title, catId, cId, areaFlowType, searchFlowType,
                    SharedPrefs.getString(this, "jd_running_city"), SharedPrefs.getString(this, "jd_running_area"), ""
                            , "flt", jsonObject);
        }
    }

    /**
     * The parameter named vid is the tapped row's vmap id. The activity's vid is read separately
     * as this.vid for the query. state is forwarded unchanged to handleSearchResponse.
     */
    public void requestSubCategory(String nId, String vid, final String title, String imageName,
                                   final String level, final int state) {
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("vmap_id", vid);
        params.put("categoryName", Uri.encode(title));
        params.put("imageName", imageName);
        params.put("level", level);
        // Kept for handleSearchResponse, which reads them only when state is not 1, 2 or 3.
        params.put("ncat_id", nId);

        StringBuilder sb = new StringBuilder(filterUrl);
        sb.append("?");
        sb.append("&vmapid=" + vid);
        sb.append("&vid=" + this.vid);
        sb.append("&search=" + Uri.encode(title));
        sb.append("&level=" + level);
        // Unlike the URL in requestCategoryResults, this one sets filter=cur and sends no max or
        // pg_no.
        sb.append("&filter=cur");

        HomepageHelper.appendUserParams(sb);

        Request request = new JsonObjectRequest(
                0,
                sb.toString(),
                null,
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {
                        try {
                            if (moreTabLayout != null) {
                                hideOverlay();
                            }

                            // On success the raw response is routed with the caller's state. Both
                            // callers pass 3.
                            handleSearchResponse(response, state, params, title);

                        } catch (Exception e) {

                            e.printStackTrace();

                            if (moreTabLayout != null) {
                                hideOverlay();
                            }
                            HomepageHelper.showToastLow(RestaurantFilterActivity.this, VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                            finish();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (moreTabLayout != null) {
                            hideOverlay();
                        }

                        HomepageHelper.showToastLow(RestaurantFilterActivity.this, VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                        finish();

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());

                try {
                    params.put("di", HomepageHelper.deviceInfoJson());
                } catch (Exception e) {

                }

                return params;
            }
        };
        request.setRetryPolicy(retryPolicy);
        try {
            requestQueue.getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestQueue.add(request);
    }

    /**
     * Turns the table-shaped reply into the four-slot array described at responseData. context is
     * not read. A missing "results", "columns" or "data" causes a NullPointerException, which is
     * not caught here and reaches the caller's catch.
     */
    public static JSONArray parseFilterData(String jsonResponse, Context context) {
        JSONArray data = new JSONArray();
        JSONArray jsonArrayResponse = new JSONArray();
        JSONArray bannerData = new JSONArray();

        try {
            JSONObject jsonObj = new JSONObject(jsonResponse);

            JSONObject resultObj = jsonObj.optJSONObject("results");
            JSONArray columns = resultObj.optJSONArray("columns");
            JSONArray banner_multi = resultObj.optJSONArray("banner_multi");
            JSONArray results_array = resultObj.optJSONArray("data");
            // Each data row becomes one object keyed by column name. Columns ["catdname","vmapid"]
            // and the row ["Pizza","12"] give {"catdname":"Pizza","vmapid":"12"}.
            for (int i = 0; i < results_array.length(); i++) {

                JSONObject columns_jsonobject = new JSONObject();
                JSONArray each_result = results_array.optJSONArray(i);
                for (int k = 0; k < columns.length(); k++) {

                    // get(k) throws JSONException when a row is shorter than columns, and the
                    // whole method then returns an empty array.
                    columns_jsonobject.put(columns.optString(k), each_result.get(k));
                }

                data.put(i, columns_jsonobject);

            }
            // Every banner row writes into this one object, so the last row's value wins for each
            // key: rows ["A","1"] and ["B","2"] give {"catdname":"B","vmapid":"2"}.
            JSONObject bannerJsonObj = new JSONObject();

            if (banner_multi != null) {
                for (int i = 0; i < banner_multi.length(); i++) {
                    JSONArray each_result = banner_multi.optJSONArray(i);
                    for (int k = 0; k < columns.length(); k++) {

                        bannerJsonObj.put(columns.optString(k), each_result.get(k));
                    }

                }
            }

            // The same banner rows again, here kept as separate objects for slot 3.
            if (banner_multi != null) {
                for (int i = 0; i < banner_multi.length(); i++) {
                    JSONObject each_result_object = new JSONObject();
                    JSONArray each_result = banner_multi.optJSONArray(i);
                    for (int k = 0; k < columns.length(); k++) {

                        each_result_object.put(columns.optString(k), each_result.get(k));
                    }

                    bannerData.put(i, each_result_object);

                }
            }

            // The slots are filled only after all loops succeed. After any JSONException the
            // result is empty, and optJSONArray or optJSONObject on it return null.
            jsonArrayResponse.put(0, data);
            jsonArrayResponse.put(1, bannerJsonObj);
            jsonArrayResponse.put(2, resultObj);
            jsonArrayResponse.put(3, bannerData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArrayResponse;
    }

    /**
     * Fetches the main filter page and picks the carousel or the list. A local retry policy and
     * queue are built the same way as the fields. isPullRefresh is not read.
     */
    public void loadFilterPage(final Activity activity, final String vid, final boolean isPullRefresh) {

        RetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);

        RequestQueue requestQueue = VectorApp.getInstance().getRequestQueue();

        // Asks for level 1 with an empty search term: page 1, at most 21 rows, high-resolution
        // images.
        StringBuilder sb = new StringBuilder("https://win.listings.example/01march2019/");
        sb.append("filternew.php");
        sb.append("?");
        sb.append("vid=" + vid);
        sb.append("&search=");
        sb.append("&level=1");
        sb.append("&max=21");
        sb.append("&pg_no=1");
        sb.append("&highres=1");

        HomepageHelper.appendUserParams(sb);

        Request request = new JsonObjectRequest(0,sb.toString(), null, new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject response) {
                try {
                    // Parsed before the branch, because populateList reads responseData by slot.
                    responseData = parseFilterData(response.toString(), activity);

                    if (moreTabLayout != null) {
                        hideOverlay();
                    }

                    boolean isComeFromCuisines = getIntent().getBooleanExtra("is_come_from_cuisines",false);
                    boolean isComeFromDining = getIntent().getBooleanExtra("is_come_from_other",false);

                    // The carousel is used only when adword_posstring is non-blank and this screen
                    // was not opened from the cuisine or dining flow. Otherwise the list is used.
                    if(response.optString("adword_posstring","").trim().length()>0 && !isComeFromDining && !isComeFromCuisines){
                        recyclerView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);

                        setupCarousel(response);
                    }else{
                        recyclerView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);

                        populateList(response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    if (moreTabLayout != null) {
                        hideOverlay();
                    }
                    HomepageHelper.showToastLow(RestaurantFilterActivity.this, VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                    finish();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (moreTabLayout != null) {
                    hideOverlay();
                }

                HomepageHelper.showToastLow(RestaurantFilterActivity.this, VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                // A failed load has nothing to show, so the screen closes after the toast.
                finish();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());

                try {
                    params.put("di", HomepageHelper.deviceInfoJson());
                } catch (Exception e) {

                }

                return params;
            }
        };

        request.setRetryPolicy(retryPolicy);
        try {
            requestQueue.getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestQueue.add(request);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language, defaulting to "en", so every later
        // resource lookup through this activity uses that locale.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the code passed to showPermissionDeniedDialog below. On return, voice search
        // starts only if RECORD_AUDIO has been granted meanwhile.
        if (requestCode == 101) {
            if (ContextCompat.checkSelfPermission(VectorApp.getInstance(),Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                HomepageHelper.startVoiceSearch(this);
            }

        }

    }




    @Override
    public void onBackPressed() {

        String topActivity = null;
        // Defaults to 1, so a failed lookup still matches the single-activity case. In that case
        // topActivity is null and the screen simply finishes.
        int runningTaskInfoNumRunning = 1;
        try {
            ActivityManager am = (ActivityManager ) this.getSystemService(ACTIVITY_SERVICE );
            // Since Lollipop, getRunningTasks returns only the caller's own tasks, which is all
            // this check needs.
            topActivity= am.getRunningTasks(1).get( 0 ).baseActivity.getClassName();
            runningTaskInfoNumRunning= am.getRunningTasks(1).get(0).numRunning;
        }catch (Exception e){
            topActivity = null;
        }


        // Back only finishes when the task's base activity is not this screen, or the task has
        // more than one running activity. When this screen is the sole activity at the base of its
        // task, back opens HomeActivity instead of leaving the app. If the task lookup
        // throws, topActivity is null and the screen finishes.
        if(topActivity == null || topActivity.trim().isEmpty() ||!topActivity.contains("RestaurantFilter") || runningTaskInfoNumRunning != 1) {
            finish();
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // restaurant_title is inflated into the activity_content frame, and every findViewById
        // below resolves in that inflated layout.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.activity_content);

        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.restaurant_title, frameLayout);
        findViewById(R.id.top_tab)
                .setVisibility(View.GONE);

        // The inner listeners and adapters use these through the fields rather than through
        // RestaurantFilterActivity.this.
        context = RestaurantFilterActivity.this;
        activity = RestaurantFilterActivity.this;
        density = getResources().getDisplayMetrics().density;

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        notificationBadge = (TextView) findViewById(R.id.notification_count_txtview);

        // Set before loadFilterPage runs, because the later sub-requests reuse this policy and
        // queue.
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);

        requestQueue = VectorApp.getInstance().getRequestQueue();

        toolbarOverlay = findViewById(R.id.toolbar_overlay);

        recyclerView = (RecyclerView) findViewById(R.id.rv_container);
        // Stored city and area, or "" when the preference is missing or empty.
        city = ( SharedPrefs.getString(this, "jd_running_city") != null && SharedPrefs.getString(this, "jd_running_city").length() > 0) ? SharedPrefs.getString(this, "jd_running_city") : "";
        area = ( SharedPrefs.getString(this, "jd_running_area") != null && SharedPrefs.getString(this, "jd_running_area").length() > 0) ? SharedPrefs.getString(this, "jd_running_area") : "";

        enquiryButton = (AppCompatImageView)findViewById(R.id.enquire_btn);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        voiceSearchButton = (AppCompatImageView)findViewById(R.id.voice_search_button);
        enquiryButton.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.VISIBLE);

        // Sends an "insert" request for the restaurant page URL through AnalyticsTracker, tagged
        // SHARE_TAG. onResponseSuccess routes that tag to shareResult, which opens the share
        // sheet.
        enquiryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String pageUrl = "https://www.listings.example/" + city +"/89/Restaurants_fil?area="+area;
                    LinkedHashMap<String, String> extraParams = new LinkedHashMap<>();

                    extraParams.put("case","insert");
                    extraParams.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name",""));
                    extraParams.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number",""));
                    extraParams.put("wap","1");

                    // The page URL is encoded because it travels as a single parameter value.
                    extraParams.put("url", Uri.encode(pageUrl));

                    AnalyticsTracker.getInstance().sendRequest(HomepageHelper.createDefaultDealsApi(),
                            extraParams, ResultPageFragment.SHARE_TAG, RestaurantFilterActivity.this);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        voiceSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 7007 is the request code that onRequestPermissionsResult checks before starting
                // voice search.
                HomepageHelper.pickContactIfPermitted(RestaurantFilterActivity.this,7007);
            }
        });


        findViewById(R.id.friends_reviews).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RestaurantFilterActivity.this, FriendsRatingsActivity.class);
                startActivity(i);
            }
        });


        findViewById(R.id.notification_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Resets the stored count for the running country (default "in") before
                    // opening notifications, so onResume hides the badge afterwards.
                    SharedPrefs.putString(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT",SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country","in")), "0");
                    notificationBadge.setVisibility(View.GONE);

                } catch (Exception e) {

                }
                SideMenuAdapter.openNotifications(RestaurantFilterActivity.this, 0, 1);
            }
        });

        findViewById(R.id.location_layout)
                .setVisibility(View.GONE);

        TextView mTextMessage = (TextView) findViewById(R.id.mTextMessage);
        mTextMessage.setText(VectorApp.getInstance().getResources().getString(R.string.all_restaurants));

        findViewById(R.id.tab_back_arrow)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        listView = (ListView) findViewById(R.id.products_listview);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The alpha is the header offset over 250 dp minus (50 dp plus the status bar).
                // With getHeaderOffset at 0 the ratio is 0 for any positive height, e.g. 0 / (500
                // − (100 + 48)) at density 2 with a 48 px status bar.
                toolbarOverlay.setAlpha(AppUtils.clamp((float) getHeaderOffset() /
                        ((int) (250 * density) - ((int) (50 * density) + AppUtils.getStatusBarHeight(activity))), 0f, 1f));


                // Alpha 0 gives a transparent background; any other value gives white.
                if (toolbarOverlay.getAlpha() == 0) {
                    toolbarOverlay.setBackgroundColor(ContextCompat.getColor(context, com.peldelia.R.color.transparent));
                } else {
                    toolbarOverlay.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }

            }
        });

        // The header and footer are inflated before loadFilterPage is called, so they exist when
        // populateList and setupBanner add them.
        bannerHeaderView = activity.getLayoutInflater().inflate(R.layout.carousel_list_item, null);
        footerView = activity.getLayoutInflater().inflate(R.layout.footer_view_item,null);
        ImageView backButton = (ImageView) findViewById(R.id.tab_back_arrow);
        searchIcon = (ImageView) findViewById(R.id.img_search);
        titleView = (TextView)findViewById(R.id.mTextMessage);

        populateFooter(RestaurantFilterActivity.this,RestaurantFilterActivity.this);

        // Read before the request is queued, because the click handlers and sub-requests use this
        // field.
        vid = getIntent().getStringExtra("vid");

        // Offline, only a toast is shown: no overlay and no request, so the list stays empty.
        if(ConnectivityChecker.getInstance().isConnected(this)) {
            showOverlay();

            loadFilterPage(this, getIntent().getStringExtra("vid"), false);

        }else {
            HomepageHelper.showToastLow(this,VectorApp.getInstance().getResources().getString(R.string.no_internet));
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((Activity) context).onBackPressed();

            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(RestaurantFilterActivity.this, AutoSuggest.class);
                intent.putExtra("come_from_restaurant",true);
                startActivity(intent);
                try {
                    AnalyticsTracker.getInstance().trackEvent("restaurant_filter", "header_search");
                } catch (Exception ex) {

                }

            }
        });

        // Set after loadFilterPage is called but before any row binds. Volley delivers responses
        // on the main thread after onCreate returns.
        cornerRadius = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 4);

        HomepageHelper.applyStatusBarStyle(this);

        setupSearchBox();
    }

    /**
     * In the cuisine and dining flows the search box is hidden. Elsewhere a touch on it opens
     * AutoSuggest instead of typing in place.
     */
    private void setupSearchBox() {
        try {

            boolean isComeFromCuisines = getIntent().getBooleanExtra("is_come_from_cuisines",false);
            boolean isComeFromDining = getIntent().getBooleanExtra("is_come_from_other",false);
            if(isComeFromCuisines ||isComeFromDining){
                findViewById(R.id.search_layout).setVisibility(View.GONE);
            }else{
                findViewById(R.id.action_search).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            // Skipped while AutoSuggest is already the resumed activity, so
                            // repeated touches do not stack copies of it.
                            if(!(VectorApp.getInstance().getResumedActivity() instanceof AutoSuggest)) {
                                Intent intent = new Intent(RestaurantFilterActivity.this, AutoSuggest.class);
                                intent.putExtra("come_from_restaurant",true);
                                startActivity(intent);
                                try {
                                    AnalyticsTracker.getInstance().trackEvent("restaurant_filter", "header_search");
                                } catch (Exception ex) {

                                }
                                // Consuming the ACTION_DOWN keeps the field from taking focus or
                                // showing the keyboard.
                                return true;
                            }else{
                                return false;
                            }

                        }

                        return false;
                    }
                });
                ((AppCompatMultiAutoCompleteTextView) (((Activity) this)
                        .findViewById(R.id.action_search))).setCursorVisible(false);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Builds carousel sections from the raw response. The data rows become one primary section,
     * then one section is added for each adword_posstring entry that has a snippet. Any exception
     * is silently dropped and leaves the sections built so far.
     */
    private void setupCarousel(JSONObject responseObject) {
        if(responseObject!=null){
            try {
                JSONObject resultObj = responseObject.optJSONObject("results");
                JSONArray columns = resultObj.optJSONArray("columns");
                JSONArray data = resultObj.optJSONArray("data");


                // Column names are kept in order so each field is looked up by name, independent
                // of the column order the server sends.
                ArrayList<String> columnList = new ArrayList<>();
                for (int i = 0; i < columns.length(); i++) {
                    columnList.add(columns.optString(i));
                }

                if (columnList.size() > 0 && data!=null && data.length()>0) {

                    RestaurantDataHolder primaryDataHolder = new RestaurantDataHolder();
                    ArrayList<CategoryItem> carouselItemPrimaryArray = new ArrayList<>();

                    for (int i = 0; i < data.length(); i++) {
                        //get each row as array
                        JSONArray eachResult = data.optJSONArray(i);

                        if(eachResult!=null){
                            //set data items to carousel item model
                            CategoryItem carouselItem = new CategoryItem();
                            // A missing column gives indexOf −1, and optString(−1, "") returns the
                            // "" fallback.
                            carouselItem.setName(eachResult.optString(columnList.indexOf("catdname"),""));
                            carouselItem.setCode(eachResult.optString(columnList.indexOf("vmapid"), ""));
                            carouselItem.setSubtitle(eachResult.optString(columnList.indexOf("img"), ""));
                            carouselItem.setReservedB(eachResult.optString(columnList.indexOf("pos"), ""));
                            carouselItem.setReservedG(eachResult.optString(columnList.indexOf("atype"), ""));
                            // The link column is stored through setRating, and onListItemClick
                            // reads it back with getRating. n_catid goes to setAddress and
                            // child_present to setPhone, which onListItemClick reads as getAddress
                            // and skipVerif.
                            carouselItem.setRating(eachResult.optString(columnList.indexOf("link"), ""));
                            carouselItem.setReservedA(eachResult.optString(columnList.indexOf("pop_cat_flg"), ""));
                            carouselItem.setReservedE(eachResult.optString(columnList.indexOf("view_flag"), ""));
                            carouselItem.setAddress(eachResult.optString(columnList.indexOf("n_catid"), ""));
                            carouselItem.setPhone(eachResult.optString(columnList.indexOf("child_present"), ""));
                            carouselItem.setReservedH(eachResult.optString(columnList.indexOf("clickable"), ""));
                            carouselItem.setDistance(eachResult.optString(columnList.indexOf("grid_flag"), ""));
                            carouselItem.setReservedC(eachResult.optString(columnList.indexOf("skipVerif"), ""));
                            carouselItem.setReservedI(eachResult.optString(columnList.indexOf("description"), ""));
                            carouselItem.setFlowType(eachResult.optString(columnList.indexOf("area_flow_type"), ""));
                            carouselItem.setTag(eachResult.optString(columnList.indexOf("search_flow_type"), ""));
                            carouselItem.setReservedD(eachResult.optString(columnList.indexOf("uflag"), ""));
                            carouselItem.setLinkUrl(eachResult.optString(columnList.indexOf("orig_child_present"), ""));
                            carouselItem.setReservedF(eachResult.optString(columnList.indexOf("attr_search"), ""));
                            // The image is icon_path followed by the row's thumb value.
                            carouselItem.setImageUrl(responseObject.optJSONObject("results").optString("icon_path")+ eachResult.optString(columnList.indexOf("thumb"), ""));

                            //add each item to carousel item array
                            carouselItemPrimaryArray.add(carouselItem);
                        }

                    }

                    //add carousel array to primary data holder
                    primaryDataHolder.setAdapters(carouselItemPrimaryArray);
                    //add primary data holder to data holder array
                    sections.add(primaryDataHolder);

                    //check for a carousel section with the adword_posstring
                    String adPosArray[] = responseObject.optString("adword_posstring").split(",");
                    // The positions are split on commas and used as keys into adword_snippet. For
                    // "3,7", snippets "3" and "7" are looked up, and any key without a snippet is
                    // skipped.
                    JSONObject adwordSnippets = responseObject.optJSONObject("adword_snippet");

                    if(adwordSnippets!=null){
                        for(int k=0;k< adPosArray.length;k++){
                            JSONObject snippet = adwordSnippets.optJSONObject(adPosArray[k]);

                            if(snippet!=null){
                                //secondary each snippet will be saved as carousel item
                                RestaurantDataHolder secondaryDataHolder = new RestaurantDataHolder();
                                CarouselSection carouselSection = new CarouselSection();
                                // Uses the list size before adding, so the first snippet gets
                                // position 1, right after the primary section at 0.
                                carouselSection.setPosition(sections.size());
                                carouselSection.setName(snippet.optString("tab_display",""));
                                carouselSection.setSortOrder(CarouselSection.viewTypeNone );
                                CarouselTab ci = new CarouselTab();
                                ci.setActionUrl(snippet.optString("action_url"));
                                ci.setApiName(snippet.optString("apiname"));
                                ci.setName(snippet.optString("name"));
                                ci.setTabDisplay(snippet.optString("tab_display"));
                                ci.setTabDisplayHeight(snippet.optString("tab_display_height"));
                                ci.setTabDisplayWidth(snippet.optString("tab_display_width"));

                                carouselSection.setCards(ci);
                                secondaryDataHolder.setCarousel(carouselSection);
                                sections.add(secondaryDataHolder);
                            }
                        }
                    }

                    // The adapter is created only once, with the sections list itself.
                    if(recyclerView.getAdapter()==null){
                        RestaurantCarouselAdapter rtCarAdapter = new RestaurantCarouselAdapter(RestaurantFilterActivity.this,sections,this);
                        recyclerView.setAdapter(rtCarAdapter);
                    }

                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject, String fragmentTag, int status) throws JSONException {

        // Only share responses are handled here; any other tag is ignored.
        if (fragmentTag.equalsIgnoreCase(ResultPageFragment.SHARE_TAG)) {
            shareResult(jsonObject);
        }
    }

    @Override
    public void onResponseFailure(String response) {

    }

    /**
     * Reads share_text and share_url from results.data and hands them to SocialCardBinder. An
     * empty or missing data object shares nothing, and share failures are ignored.
     */
    private void shareResult(JSONObject jsonObject) {

        if (jsonObject != null && jsonObject.length() > 0) {
            JSONObject jsonObj = jsonObject.optJSONObject("results").optJSONObject("data");

            if (jsonObj != null && jsonObj.length() > 0) {

                String shareText = jsonObj.optString("share_text");
                String shareUrl = jsonObj.optString("share_url");

                try {
                    SocialCardBinder.getInstance().shareWithAppList(this, shareUrl, shareText, "", "3", null,false);
                } catch (Exception e) {
                }

            }

        }

    }

    @Override
    public void onUdidSuccess(String message, String udid, String tag) {

    }

    @Override
    public void onUdidFailure(String message, String tag) {

    }

    @Override
    public void onRatingFailure(String message, String tag) {

    }

    @Override
    public void onUploadFailure(String message, String tag) {

    }

    /**
     * Turns banner_multi rows into RestaurantItem entries for a horizontal carousel in the list
     * header. Nothing happens when there are no banner rows, and hasBanner stays false.
     */
    private void setupBanner(JSONObject responseObject){
        JSONObject resultObj = responseObject.optJSONObject("results");
        JSONArray columns = resultObj.optJSONArray("columns");
        JSONArray banner_multi = resultObj.optJSONArray("banner_multi");

        ArrayList<String> columnList = new ArrayList<>();
        for (int i = 0; i < columns.length(); i++) {
            columnList.add(columns.optString(i));
        }
        if(banner_multi!=null && banner_multi.length()>0){
            for (int i = 0; i < banner_multi.length(); i++) {
                //get each row as array
                JSONArray eachResult = banner_multi.optJSONArray(i);

                //set data items to carousel item model
                RestaurantItem item = new RestaurantItem();
                item.setSearch(eachResult.optString(columnList.indexOf("catdname"),""));
                item.setVmapId(eachResult.optString(columnList.indexOf("vmapid"),""));
                // Banner images are banner_path followed by img. Fields whose column is missing
                // get "".
                item.setImageUrl(resultObj.optString("banner_path")+eachResult.optString(columnList.indexOf("img"),""));
                item.setNcatId(eachResult.optString(columnList.indexOf("n_catid"),""));
                item.setAttrSearch(eachResult.optString(columnList.indexOf("attr_search"),""));
                item.setRunningFlag(eachResult.optString(columnList.indexOf("clickable"), ""));
                item.setOrigChildPresent(eachResult.optString(columnList.indexOf("orig_child_present"), ""));
                item.setAreaFlowType(eachResult.optString(columnList.indexOf("area_flow_type"),""));
                item.setSearchFlowType(eachResult.optString(columnList.indexOf("search_flow_type"),""));

                //add each item to carousel item array
                bannerItems.add(item);

            }
            // Set only here. From now on both click listeners treat list position 0 as the header.
            hasBanner = true;

            // Added before populateList calls setAdapter, which older ListView versions require.
            listView.addHeaderView(bannerHeaderView);

            TextView titleTextView = (TextView) bannerHeaderView.findViewById(R.id.tv_carousel_title);
            RecyclerView recyclerView = (RecyclerView) bannerHeaderView.findViewById(R.id.recycler_view_carousel);
            bannerHeaderView.findViewById(R.id.iv_banner_thumb_view).setVisibility(View.GONE);
            bannerHeaderView.findViewById(R.id.iv_banner_view).setVisibility(View.GONE);
            bannerHeaderView.findViewById(R.id.tv_banner_message).setVisibility(View.GONE);

            // The fixed title is used only when the response has no banner_title.
            titleTextView.setText(resultObj.optString("banner_title","Are you feeling hungry?"));

            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The package's banner adapter, named in full because the inner RestaurantListAdapter
            // hides it.
            recyclerView.setAdapter(new com.velrevan.search.restaurants.RestaurantListAdapter(this, bannerItems));
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        try {

            Handler pdCanceller = new Handler();
            // The soft keyboard is hidden 500 ms after resuming, after the window has a token
            // again, in case returning from search left it open.
            pdCanceller.postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager imm = (InputMethodManager) RestaurantFilterActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (pendingFlag) {

                pendingFlag = false;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both tap guards reset here, so returning from any screen a tap opened re-enables list
        // taps.
        cuisineClickInProgress = false;
        clickInProgress = false;

        String mRunningCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");


        try{
            // The badge reads the count stored for the running country: 150 shows "99+", 7 shows
            // "7", and 0 or a missing value hides it. A non-numeric value throws and leaves the
            // badge unchanged.
            if(Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT",mRunningCountry),"0")) > 99){
                notificationBadge.setText("99+");
                notificationBadge.setVisibility(View.VISIBLE);
            }else if(Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT",mRunningCountry),"0")) > 0){
                notificationBadge.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT",mRunningCountry),"0"));
                notificationBadge.setVisibility(View.VISIBLE);
            }else{
                notificationBadge.setVisibility(View.GONE);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Runs on every pause, so an overlay shown for a tap is gone when the user returns.
            hideOverlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles taps in the carousel the same way the list handles them, but with no click guard.
     * Every exception is silently dropped.
     */
    @Override
    public void onListItemClick(CategoryItem item) {
        try {

            String vmapId = item.getCode();
            item.getDistance();
            String link = item.getRating();
            String title = item.getLabel();
            // skipVerif holds the child_present column that setupCarousel stored through setPhone.
            String skipVerif = item.getPhone();

            if (link != null && !link.isEmpty()) {
                String mUrl = link;
                String dialCode = HomepageHelper.getCountryDialCode(this, SharedPrefs.getString(this, "jd_running_country"));

                if (dialCode.equals("0091"))
                    mUrl += "&mobile=" + SharedPrefs.getStringOrDefault(this, "UserMobile", "") + "&name=" + Uri.encode(SharedPrefs.getStringOrDefault(this, "JdName", ""));

                // As in the list handler, a non-empty link opens as a URL first, and for dial code
                // "0091" the stored mobile number and name are appended.
                HomepageHelper.openUrl(this,mUrl,title);
                activity.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                return;

            } else {
                if (vmapId != null && !vmapId.equals("777777777")) {
                    if (moreTabLayout != null) {
                        showOverlay();
                    }

                    if (!vmapId.isEmpty()) {
                        // "0" deep-links directly with a fresh object holding the social tab key,
                        // unlike the list, which passes the row itself with the search tab key.
                        if (skipVerif != null && skipVerif.equals("0")) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put(HomeActivity.currentTabKey,HomeActivity.socialTabName);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            HomepageHelper.handleDeepLink(RestaurantFilterActivity.this, "spcall", "category_list", title, ""
                                    , item.getAddress(), item.getFlowType(), item.getTag(), SharedPrefs.getString(RestaurantFilterActivity.this, "jd_running_city"),
                                    SharedPrefs.getString(RestaurantFilterActivity.this, "jd_running_area"), ""
                                    , "flt", jsonObject);

                        } else {
                            // Any other value fetches sub-categories at level "2" with state 3, as
                            // list taps do.
                            requestSubCategory(item.getAddress(), vmapId, item.getLabel(), item.getSubtitle(), "2", 3);
                        }
                    } else {
                        if (moreTabLayout != null) {
                            hideOverlay();
                        }
                    }

                } else {
                    // The vmap id "777777777" opens RestaurantsShowAll, sent as both v_map_id and
                    // catid.
                    Intent intent = new Intent(this, RestaurantsShowAll.class);
                    intent.putExtra("v_map_id",vmapId);
                    intent.putExtra("vid", vid);
                    intent.putExtra("catid",vmapId);
                    intent.putExtra("is_from_cuisines", false);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {

        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 7007 matches the code used by the voice search button.
        if (requestCode == 7007) {
            Map<String, Integer> perms = new HashMap<>();

            // RECORD_AUDIO is seeded as granted, so a non-empty result without that permission
            // still starts voice search.
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);

            if (grantResults != null && grantResults.length > 0) {
                // Each returned result overwrites the seeded value: a RECORD_AUDIO result of
                // PERMISSION_DENIED replaces the seed and leads to the dialog.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.containsKey(Manifest.permission.RECORD_AUDIO)
                        && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

                    // all permissions granted
                    HomepageHelper.startVoiceSearch(this);
                } else {
                    // Both branches show the same dialog with code 101. onActivityResult checks
                    // the permission again when that dialog returns.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for CityGuide, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for CityGuide, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    }
                }
            } else {
                // An empty result array, as when the request is interrupted, also shows the
                // dialog.
                AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for CityGuide, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
            }

        }
    }

    /**
     * Child views of one debi_selector_tuple row, cached as the row's tag by both adapters so
     * recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private TextView titleView, descriptionView,
                badgeView;
        private RelativeLayout rootLayout;
        private ImageView imageView;
        private LinearLayout infoLayout;
        private View dividerView;
    }
}
