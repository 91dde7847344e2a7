/*
 * Shows a restaurant category screen that loads its data over Volley and then draws it in one of
 * two ways. On first view creation it checks connectivity and calls loadRestaurantList. The
 * response fills resultData through parseResults, then goes either to bindSections, which fills a
 * RecyclerView of a category section plus ad carousels, or to showListResults, which fills a
 * ListView through CuisineListAdapter or CategoryListAdapter. Row taps are guarded by the
 * itemClickBusy or itemClickLocked flag and lead to a URL, a deep link, a show-all screen, or a
 * second request whose response displaySubCategories routes to resultCallback or the filter
 * screen. Argument keys such as "is_come_from_cuisines", "is_come_from_other" and
 * "fromRestaurantBanner" pick the title and the data source at each step.
 */
package com.velrevan.search.restaurants;

import android.Manifest;
import android.app.Activity;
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.base.FragmentCallBack;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.contacts.FriendsRatingsActivity;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselTab;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callback interfaces. Of the overrides in this class, only onResponseSuccess
 * (share calls), onListItemClick and the onCreateView(Bundle) overload do any work; the contact,
 * upload and rating callbacks are empty.
 */
public class RestaurantsFragment extends BaseFragment implements ContactSyncCallback, ResponseCallback, FragmentCallBack {
    private Boolean resumeFlag = Boolean.FALSE;
    View rootView;
    private Context appContext;
    private Activity activity;
    TextView retryButton;
    private TextView notificationCounter;
    RelativeLayout offlineLayout, errorLayout, cuisineHeader;
    private RecyclerView recyclerView;
    private float screenDensity;
    /**
     * Read from the "vid" argument in onCreateView and sent with every filter request and show-all
     * intent; it stays null until onCreateView runs.
     */
    private String vid = null;
    private RetryPolicy retryPolicy;
    private RequestQueue requestQueue;
    private ListView listView;
    /**
     * Holds what parseResults returns: index 0 is the array of row objects, 1 a single banner
     * object, 2 the raw "results" object and 3 the array of banner row objects. showListResults
     * reads it by these indexes.
     */
    private JSONArray resultData, bannerArray;
    private TextView titleView;
    private View toolbarBackground;
    /**
     * Filled by bindSections: first one section holding every category row, then one carousel
     * section for each ad key found. RestaurantCarouselAdapter is built over this same list.
     */
    private ArrayList<RestaurantAdSection> sections = new ArrayList<>();
    private ImageView filterButton;
    /**
     * Base endpoint for the click-driven requests in loadCategoryResults and loadSubCategory.
     * loadRestaurantList builds its own base and does not use this field.
     */
    private String searchUrl = "https://win.localfinder.example/01march2019/filter.php";
    /**
     * Set once in onCreateView from the "jd_running_city" and "jd_running_area" preferences,
     * falling back to an empty string, and joined into the URL by buildRequestParams.
     */
    private String areaName, cityName;
    /**
     * Set through setResultCallback. displaySubCategories sends it the cuisine bundle, and each
     * onResume sends it the title and search term, but only when it is non-null.
     */
    private TabSearchListener resultCallback;
    /**
     * Corner radius in pixels for CircleTransform, set as density times 4. For example, density
     * 2.0 gives 8 px.
     */
    private int imageRadius;
    private AppCompatImageView backButton;
    private FrameLayout progressContainer;
    /**
     * Two separate tap guards. itemClickBusy belongs to CategoryListAdapter taps and is cleared by
     * loadSubCategory's listeners. itemClickLocked belongs to CuisineListAdapter taps and is
     * cleared by loadCategoryResults' listeners. onResume clears both.
     */
    private boolean itemClickBusy = false, itemClickLocked = false;
    private View bannerHeaderView;
    /**
     * bindBanner appends to this list and nothing in the class clears it, so a second bindBanner
     * call adds to the banners already here.
     */
    ArrayList<RestaurantItem> banners = new ArrayList<RestaurantItem>();
    /**
     * Set true once bindBanner adds bannerHeaderView. Both click listeners then subtract one from
     * the tapped position so that it matches the row index in items.
     */
    boolean hasBannerHeader = false;
    private ShimmerFrameLayout shimmerLayout;
    private View footerView;

    /**
     * The framework recreates fragments through a public no-argument constructor, so the screen's
     * inputs have to come from getArguments rather than from constructor parameters.
     */
    public RestaurantsFragment() {
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
    }

    /**
     * Called by loadRestaurantList's error listener and by onCreateView when offline. It shows
     * both the error and offline layouts, stops the shimmer and wires the retry button to
     * onRetryClick. Any exception, such as a view not yet bound, is swallowed, so the call can
     * leave part of this state unchanged.
     */
    private void showErrorState() {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.VISIBLE);
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            retryButton.setOnClickListener(this::onRetryClick);
        } catch (Exception e) {
        }
    }

    /**
     * Picks the title and the list adapter from the arguments, checking in this order:
     * "is_come_from_other", then "is_come_from_cuisines", then "fromRestaurantBanner", else the
     * default path that reads resultData. loadRestaurantList calls it when the response has no ad
     * positions or the screen came from cuisines or other.
     */
    private void showListResults(JSONObject object) {

        // These getArguments calls sit outside any try. With no arguments they throw, and the
        // exception reaches the catch in loadRestaurantList's onResponse, which shows a toast.
        boolean isComeFromCuisines = getArguments().getBoolean("is_come_from_cuisines", false);
        boolean isCOmeFromOther = getArguments().getBoolean("is_come_from_other", false);


        if (isCOmeFromOther) {
            String categoryName = getArguments().getString("category_name");
            titleView.setText(categoryName);
        } else if (isComeFromCuisines) {

            // An "mstate" of 1 or 2 picks one of two string resources. Any other value leaves the
            // title as onCreateView set it, either the "categoryName" argument or "Cuisines".
            if (getArguments().getInt("mstate", 0) == 1)
                titleView.setText(getResources().getString(R.string.common_google_play_services_unsupported_text));
            else if (getArguments().getInt("mstate", 0) == 2)
                titleView.setText(getResources().getString(R.string.fill_form));
        } else if (getArguments().getBoolean("fromRestaurantBanner", false)) {
            titleView.setText(getResources().getString(R.string.minkasu2fa_timeout));
        } else {
            titleView.setText(getResources().getString(R.string.minkasu2fa_timeout));

            try {

                // The default path reads the banner object at index 1 and keeps the banner row
                // array from index 3 in bannerArray. Errors here only log, so the adapter step
                // below still runs.
                JSONObject mainJObject = null;
                String clickable = null;


                mainJObject = resultData.optJSONObject(1);
                bannerArray = resultData.optJSONArray(3);
                if (mainJObject != null) {
                    clickable = mainJObject.optString("clickable");
                    if (clickable != null) {
                        if (clickable.equalsIgnoreCase("1")) {

                        } else {

                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LayoutInflater inflater = LayoutInflater.from(appContext);
        View subHeaderView = inflater.inflate(R.layout.item_type_trending, null);
        LinearLayout mainContainer = (LinearLayout) subHeaderView.findViewById(R.id.widgetHeader);
        mainContainer.setVisibility(View.GONE);

        try {

            // The footer is added before setAdapter so that the ListView wraps the adapter with
            // header and footer support. Every call adds footerView again.
            listView.addFooterView(footerView);

            if (isCOmeFromOther) {
                // The "cuisineResponse" argument must parse as a JSON object with a "results"
                // array. If it does not, the JSONException is caught and no adapter is set, so the
                // list shows only the footer.
                JSONObject otherJsonObject = new JSONObject(getArguments().getString("cuisineResponse"));
                // The third argument true marks the "other" type. getCount ignores it, but it is
                // stored on the adapter.
                CuisineListAdapter mCuisineListAdapter = new CuisineListAdapter(otherJsonObject.getJSONArray("results"), otherJsonObject, true);
                listView.setAdapter(mCuisineListAdapter);
            } else if (isComeFromCuisines) {
                JSONObject otherJsonObject = new JSONObject(getArguments().getString("cuisineResponse"));
                CuisineListAdapter mCuisineListAdapter = new CuisineListAdapter(otherJsonObject.getJSONArray("results"), otherJsonObject, false);
                listView.setAdapter(mCuisineListAdapter);
            } else if (getArguments().getBoolean("fromRestaurantBanner", false)) {
                JSONObject otherJsonObject = new JSONObject(getArguments().getString("restaurantResponse"));
                CuisineListAdapter mCuisineListAdapter = new CuisineListAdapter(otherJsonObject.getJSONArray("results"), otherJsonObject, false);
                listView.setAdapter(mCuisineListAdapter);
            } else {
                // bindBanner runs before setAdapter so that its header view is in place when the
                // adapter is wrapped. It expects "results.columns" in the raw response.
                bindBanner(object);
                // Row objects come from index 0. The raw "results" object at index 2 gives
                // CategoryListAdapter its "icon_path" base for images.
                CategoryListAdapter mCategoryListAdapter = new CategoryListAdapter(resultData.optJSONArray(0), resultData.optJSONObject(2));
                listView.setAdapter(mCategoryListAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the response of a second-level request. When "totalNumberofResults" is "0" nothing
     * happens. With more than one result, states 1, 2 and 3 send the same "restaurant_cuisines"
     * bundle to resultCallback, and any other state opens the filter screen from the request
     * parameters. With exactly one result it deep-links to that result, and with zero results it
     * does nothing. loadCategoryResults passes state 0, and loadSubCategory passes its caller's
     * state, which is 3 at each call site in this class.
     */
    private void displaySubCategories(JSONObject jsonObject, int mState, LinkedHashMap<String, String> mRequestParams, String categoryName) {
        try {

            // optString returns an empty string when the key is missing, so a response without a
            // count is not treated as zero and goes on to the "results" check.
            String showTextResult = jsonObject.optString("totalNumberofResults");

            if (showTextResult == null || !showTextResult.equals("0")) {
                if (jsonObject != null && jsonObject.has("results") && jsonObject.get("results") instanceof JSONArray) {


                    if (jsonObject.optJSONArray("results").length() > 1) {
                        // States 1 and 2 build the same bundle as state 3; only the "mstate" value
                        // stored in it differs.
                        if (mState == 1 || mState == 2) {

                            Bundle extras = new Bundle();
                            extras.putBoolean("is_come_from_cuisines", true);
                            extras.putInt("mstate", mState);
                            extras.putString("vid", vid);
                            extras.putString("categoryName", categoryName);
                            extras.putString("cuisineResponse", jsonObject.toString());

                            JSONObject json = new JSONObject();
                            json.put("type", "restaurant_cuisines");
                            // The Bundle object itself is put into the JSONObject as a value, so
                            // the receiver must get it back as an object and cannot read it from
                            // the JSON text.
                            json.put("bundle", extras);
                            resultCallback.showAdResponse(json);
                        } else if (mState == 3) {

                            Bundle extras = new Bundle();
                            extras.putBoolean("is_come_from_cuisines", true);
                            extras.putInt("mstate", mState);
                            extras.putString("vid", vid);
                            extras.putString("categoryName", categoryName);
                            extras.putString("cuisineResponse", jsonObject.toString());

                            JSONObject json = new JSONObject();
                            json.put("type", "restaurant_cuisines");
                            json.put("bundle", extras);
                            resultCallback.showAdResponse(json);
                        } else {
                            // The filter screen is fed from mRequestParams. A missing or
                            // non-numeric "level" makes parseInt throw, and an error toast is shown.
                            try {
                                // "categoryName" in mRequestParams was already URL-encoded when
                                // the map was built, so the filter screen receives the encoded
                                // form. For example, "Thai Food" arrives as "Thai%20Food".
                                HomepageHelper.openFilterFragment(activity, vid, mRequestParams.get("ncat_id"), mRequestParams.get("vmap_id"), mRequestParams.get("categoryName"), SharedPrefs.getString2(appContext, "jd_running_city"), SharedPrefs.getString2(appContext, "jd_running_area"), Integer.parseInt(mRequestParams.get("level")), null, false, "");
                            } catch (Exception e) {
                                HomepageHelper.showToastLow(appContext, VectorApp.getInstance().getResources().getString(R.string.quote));
                            }
                        }
                    } else if (jsonObject.optJSONArray("results").length() == 1) {
                        // A single result skips every list and goes straight to a deep link, after
                        // the row is tagged with the current tab key.
                        JSONObject dataObject = jsonObject.optJSONArray("results").optJSONObject(0);
                        try {
                            dataObject.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The "type" value falls back to the "opt" value and then to an empty
                        // string. City and area come from preferences, not from the fields of this
                        // class.
                        HomepageHelper.handleDeepLink(activity, "spcall", "category_list", dataObject.optString("Category", ""), dataObject.optString("catId", ""), dataObject.optString("nid", ""), dataObject.optString("area_flow_type", ""), dataObject.optString("search_flow_type", ""), SharedPrefs.getString2(appContext, "jd_running_city"), SharedPrefs.getString2(appContext, "jd_running_area"), dataObject.optString("type", dataObject.optString("opt", "")), "flt", dataObject);
                    }

                }
            }


        } catch (Exception e) {

        }
    }

    /**
     * Converts the columnar response into row objects. "results.columns" names the fields, and
     * each entry of "results.data" is an array zipped with them by position. For example, columns
     * ["catdname","img"] with data [["Pizza","p.png"]] give [{"catdname":"Pizza","img":"p.png"}].
     * The four-slot result is only filled at the end, so a JSONException part-way returns an empty
     * array. A missing "results" or "data" throws NullPointerException, which this catch does not
     * handle, so it reaches the caller.
     */
    public static JSONArray parseResults(String response, Context context) {
        JSONArray finalJsonArray = new JSONArray();
        JSONArray headerArray = new JSONArray();
        JSONArray multiBannerItemsArray = new JSONArray();

        JSONArray bannerMultiArray = null;
        JSONArray columnsArray = null;
        JSONArray dataArray = null;


        try {
            JSONObject JsonDataObj = new JSONObject(response).optJSONObject("results");
            columnsArray = JsonDataObj.optJSONArray("columns");
            bannerMultiArray = JsonDataObj.optJSONArray("banner_multi");
            dataArray = JsonDataObj.optJSONArray("data");

            //Store all list items here
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsonObject = new JSONObject();

                JSONArray dataJsonArray = dataArray.optJSONArray(i);
                for (int j = 0; j < columnsArray.length(); j++) {
                    // get(j) throws JSONException when a row is shorter than the column list,
                    // which abandons the whole parse.
                    jsonObject.put(columnsArray.optString(j), dataJsonArray.get(j));
                }

                finalJsonArray.put(i, jsonObject);
            }
            //Banner Items Store Here
            JSONObject banneJsonObject = new JSONObject();
            if (bannerMultiArray != null) {
                for (int i = 0; i < bannerMultiArray.length(); i++) {

                    JSONArray dataJsonArray = bannerMultiArray.optJSONArray(i);
                    for (int j = 0; j < columnsArray.length(); j++) {
                        banneJsonObject.put(columnsArray.optString(j), dataJsonArray.get(j));
                    }
                }

                // Builds one object per banner row as well, so the full banner list is kept at
                // index 3.
                for (int i = 0; i < bannerMultiArray.length(); i++) {
                    JSONObject jsonObject = new JSONObject();

                    JSONArray dataJsonArray = bannerMultiArray.optJSONArray(i);
                    for (int j = 0; j < columnsArray.length(); j++) {
                        jsonObject.put(columnsArray.optString(j), dataJsonArray.get(j));
                    }
                    multiBannerItemsArray.put(i, jsonObject);

                }
            }

            // Slot order is the contract that showListResults relies on: rows, last banner, raw
            // results, all banner rows.
            headerArray.put(0, finalJsonArray);
            headerArray.put(1, banneJsonObject);
            headerArray.put(2, JsonDataObj);
            headerArray.put(3, multiBannerItemsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return headerArray;
    }

    /**
     * Reloads only when connectivity is present. It restarts the shimmer, hides both error layouts
     * and requests again with the "vid" argument. When offline it only shows a toast and leaves
     * the error layout visible.
     */
    private void onRetryClick(View view) {
        boolean isActive = ConnectivityChecker.getInstance().isConnected(getActivity());
        if (isActive) {

            if (shimmerLayout != null) {
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
            }
            errorLayout.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.GONE);
            loadRestaurantList(activity, getArguments().getString("vid"), false);

        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));

        }
    }


    public void setResultCallback(TabSearchListener resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Expects "results.data" to be an object carrying "share_text" and "share_url", each
     * defaulting to an empty string. A response without "results" throws NullPointerException to
     * the caller, because optJSONObject returns null there. Errors raised while sharing are
     * swallowed.
     */
    private void shareRestaurant(JSONObject object) {
        if (object != null && object.length() > 0) {
            JSONObject dataJObj = object.optJSONObject("results").optJSONObject("data");
            if (dataJObj != null && dataJObj.length() > 0) {
                JSONObject rJobj = dataJObj;
                String text = rJobj.optString("share_text", "");
                String url = rJobj.optString("share_url", "");

                try {
                    SocialCardBinder.getInstance().shareWithAppList(activity, url, text, "", "3", null, false);
                } catch (Exception e) {

                }
            }

        }
    }

    /**
     * Turns each "banner_multi" row into a RestaurantItem by finding each column's index by name.
     * When a column is missing, indexOf gives -1, and optString(-1, "") returns the empty
     * fallback, so that field is blank. When at least one banner exists, it marks hasBannerHeader,
     * adds the header to the list and shows the items in a horizontal RecyclerView.
     */
    private void bindBanner(JSONObject object) {

        JSONObject resultsObject = object.optJSONObject("results");
        // If "columns" is missing, columnsArray is null and the loop throws. The exception reaches
        // the try in showListResults, which then sets no adapter.
        JSONArray columnsArray = resultsObject.optJSONArray("columns");
        JSONArray bannerMultiArray = resultsObject.optJSONArray("banner_multi");

        final List<String> columns = new ArrayList<>();
        for (int i = 0; i < columnsArray.length(); i++) {
            columns.add(columnsArray.optString(i));
        }
        if (bannerMultiArray != null && bannerMultiArray.length() > 0) {
            for (int i = 0; i < bannerMultiArray.length(); i++) {
                RestaurantItem bannerItem = new RestaurantItem();
                JSONArray dataMultiJsonArray = bannerMultiArray.optJSONArray(i);
                bannerItem.setSearch(dataMultiJsonArray.optString(columns.indexOf("catdname"), ""));
                bannerItem.setCategoryDisplayNameLn(dataMultiJsonArray.optString(columns.indexOf("catdnameln"), ""));
                bannerItem.setVmapId(dataMultiJsonArray.optString(columns.indexOf("vmapid"), ""));
                // The image URL is "banner_path" followed by the row's "img". For example, "base/"
                // and "a.jpg" give "base/a.jpg"; a missing "banner_path" leaves only "a.jpg".
                bannerItem.setImageUrl(resultsObject.optString("banner_path") + dataMultiJsonArray.optString(columns.indexOf("img"), ""));
                bannerItem.setNcatId(dataMultiJsonArray.optString(columns.indexOf("n_catid"), ""));
                bannerItem.setAttrSearch(dataMultiJsonArray.optString(columns.indexOf("attr_search"), ""));
                bannerItem.setRunningFlag(dataMultiJsonArray.optString(columns.indexOf("clickable"), ""));
                bannerItem.setOrigChildPresent(dataMultiJsonArray.optString(columns.indexOf("orig_child_present"), ""));
                bannerItem.setAreaFlowType(dataMultiJsonArray.optString(columns.indexOf("area_flow_type"), ""));
                bannerItem.setSearchFlowType(dataMultiJsonArray.optString(columns.indexOf("search_flow_type"), ""));
                banners.add(bannerItem);
            }

            hasBannerHeader = true;
            // The header is added here, before showListResults calls setAdapter, which is why both
            // click listeners shift positions by one.
            listView.addHeaderView(bannerHeaderView);

            TextView bannerTitle = (TextView) bannerHeaderView.findViewById(R.id.banner_title);
            RecyclerView bannerRecyclerView = (RecyclerView) bannerHeaderView.findViewById(R.id.listings);
            View headerSearchBar = bannerHeaderView.findViewById(R.id.listing_tag);
            // The inflated layout is shared with other screens, so the search tag, the label and
            // the bottom view that this banner does not use are hidden.
            headerSearchBar.setVisibility(View.GONE);
            bannerHeaderView.findViewById(R.id.textView3).setVisibility(View.GONE);
            bannerHeaderView.findViewById(R.id.bottom_view).setVisibility(View.GONE);
            // The literal "Are you feeling hungry?" is used when the response has no
            // "banner_title".
            bannerTitle.setText(resultsObject.optString("banner_title", "Are you feeling hungry?"));
            bannerRecyclerView.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));
            bannerRecyclerView.setAdapter(new RestaurantListAdapter(activity, banners));
        }

    }

    /**
     * Looks up views in the host activity, not in rootView. Coming from cuisines or other hides
     * the whole search area. Otherwise, a touch on the search bar opens AutoSuggest instead of
     * letting the field be edited, and the cursor is hidden. All exceptions, including missing
     * views, are swallowed.
     */
    private void setupSearchBar() {
        try {
            boolean isComeFromCuisines = getArguments().getBoolean("is_come_from_cuisines", false);
            boolean isComeFromOther = getArguments().getBoolean("is_come_from_other", false);

            if (isComeFromCuisines || isComeFromOther) {
                activity.findViewById(R.id.ll_search).setVisibility(View.GONE);
            } else {
                activity.findViewById(R.id.searchBar).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Acting only on ACTION_DOWN launches one activity per gesture; the move
                        // and up events fall through with false.
                        if (event.getAction() != MotionEvent.ACTION_DOWN) {
                            return false;
                        }

                        // If AutoSuggest is already the resumed activity, no second copy is
                        // started.
                        if (VectorApp.getInstance().getResumedActivity() instanceof AutoSuggest) {
                            return false;
                        }

                        Intent intent = new Intent(activity, AutoSuggest.class);
                        intent.putExtra("come_from_restaurant", true);
                        startActivity(intent);
                        try {
                            AnalyticsTracker.getInstance().trackEvent("restaurant_filter", "header_search");
                        } catch (Exception e) {

                        }
                        // Returning true consumes the touch, so the text field does not take focus
                        // or open the keyboard.
                        return true;

                    }
                });
                ((AppCompatMultiAutoCompleteTextView) activity.findViewById(R.id.searchBar)).setCursorVisible(false);
            }


        } catch (Exception e) {
        }

    }

    /**
     * Maps each "results.data" row to a CategoryItem by column name. Setter names do not match the
     * columns: setCode gets "vmapid", setRating "link", setDistance "grid_flag", setAddress
     * "n_catid", setCategoryId "catname" and setLinkUrl "orig_child_present". onListItemClick
     * reads them back through the matching getters, so the two methods must change together. Any
     * exception is swallowed.
     */
    private void bindSections(JSONObject object) {
        if (object != null) {

            try {
                JSONArray columnsArray = object.optJSONObject("results").optJSONArray("columns");
                JSONArray dataArray = object.optJSONObject("results").optJSONArray("data");
                final List<String> columns = new ArrayList<>();
                for (int i = 0; i < columnsArray.length(); i++) {
                    columns.add(columnsArray.optString(i));
                }
                // With no columns or no data rows, no section is added and no adapter is set, so
                // the RecyclerView stays empty.
                if (columns.size() > 0 && dataArray != null && dataArray.length() > 0) {
                    RestaurantDataHolder section = new RestaurantDataHolder();
                    ArrayList<CategoryItem> datas = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONArray dataJsonArray = dataArray.optJSONArray(i);
                        if (dataJsonArray != null) {
                            CategoryItem item = new CategoryItem();
                            item.setLabel(dataJsonArray.optString(columns.indexOf("catdname"), ""));
                            item.setName(dataJsonArray.optString(columns.indexOf("catdnameln"), ""));
                            item.setCode(dataJsonArray.optString(columns.indexOf("vmapid"), ""));
                            item.setSubtitle(dataJsonArray.optString(columns.indexOf("img"), ""));
                            item.setReservedB(dataJsonArray.optString(columns.indexOf("pos"), ""));
                            item.setReservedG(dataJsonArray.optString(columns.indexOf("atype"), ""));
                            item.setRating(dataJsonArray.optString(columns.indexOf("link"), ""));
                            item.setReservedA(dataJsonArray.optString(columns.indexOf("pop_cat_flg"), ""));
                            item.setReservedE(dataJsonArray.optString(columns.indexOf("view_flag"), ""));
                            item.setAddress(dataJsonArray.optString(columns.indexOf("n_catid"), ""));
                            item.setPhone(dataJsonArray.optString(columns.indexOf("child_present"), ""));
                            item.setReservedH(dataJsonArray.optString(columns.indexOf("clickable"), ""));
                            item.setDistance(dataJsonArray.optString(columns.indexOf("grid_flag"), ""));
                            item.setReservedC(dataJsonArray.optString(columns.indexOf("skipVerif"), ""));
                            item.setReservedI(dataJsonArray.optString(columns.indexOf("description"), ""));
                            item.setFlowType(dataJsonArray.optString(columns.indexOf("area_flow_type"), ""));
                            item.setTag(dataJsonArray.optString(columns.indexOf("search_flow_type"), ""));
                            item.setReservedD(dataJsonArray.optString(columns.indexOf("uflag"), ""));
                            item.setLinkUrl(dataJsonArray.optString(columns.indexOf("orig_child_present"), ""));
                            item.setReservedF(dataJsonArray.optString(columns.indexOf("attr_search"), ""));
                            item.setCategoryId(dataJsonArray.optString(columns.indexOf("catname"), ""));
                            // The image URL is "icon_path" from the results object followed by the
                            // row's "thumb" value.
                            item.setImageUrl(object.optJSONObject("results").optString("icon_path") + dataJsonArray.optString(columns.indexOf("thumb"), ""));

                            datas.add(item);


                        }

                    }
                    section.setAdapters(datas);
                    // The category section is added first, so it takes index 0 and the ad
                    // carousels follow it.
                    sections.add(section);

                    // "adword_posstring" is a comma list of keys into "adword_snippet". With "a,b"
                    // and a snippet that has only "b", one carousel is added. A missing string
                    // splits to [""], which matches nothing.
                    String[] adList = object.optString("adword_posstring").split(",");
                    JSONObject adSnipObj = object.optJSONObject("adword_snippet");
                    if (adSnipObj != null) {
                        for (int i = 0; i < adList.length; i++) {
                            JSONObject adObject = adSnipObj.optJSONObject(adList[i]);
                            if (adObject != null) {
                                RestaurantDataHolder data = new RestaurantDataHolder();
                                CarouselSection adSection = new CarouselSection();
                                // The position is read before the add, so it equals the index the
                                // section will take. For example, the first ad after the category
                                // section gets 1.
                                adSection.setPosition(sections.size());
                                adSection.setName(adObject.optString("tab_display", ""));
                                adSection.setSortOrder(CarouselSection.viewTypeNone);
                                CarouselTab item = new CarouselTab();
                                item.setActionUrl(adObject.optString("action_url"));
                                item.setApiName(adObject.optString("apiname"));
                                item.setName(adObject.optString("name"));
                                item.setTabDisplay(adObject.optString("tab_display"));
                                item.setTabDisplayHeight(adObject.optString("tab_display_height"));
                                item.setTabDisplayWidth(adObject.optString("tab_display_width"));
                                adSection.setCards(item);
                                data.setCarousel(adSection);
                                sections.add(data);
                            }

                        }

                    }


                    // The adapter is created only when none is set. A later call adds more
                    // sections to the list but sets no new adapter.
                    if (recyclerView.getAdapter() == null) {
                        RestaurantCarouselAdapter mRestaurantCarouselAdapter = new RestaurantCarouselAdapter(activity, sections, this);
                        recyclerView.setAdapter(mRestaurantCarouselAdapter);
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Picks the site id and base by the "jd_running_country" preference: "in" and any unmatched
     * value keep "89" and the default base, while "uae", "us" and "ca" use "105" with their own
     * base. It then appends the city, the site id and "/Restaurants_fil?area=" with the area. For
     * example, "uae" with city "Dubai" and area "Marina" ends in
     * "Dubai/105/Restaurants_fil?area=Marina". If anything throws before the puts, the map comes
     * back empty.
     */
    public LinkedHashMap<String, String> buildRequestParams() {
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
        try {
            boolean isActive;
            String url, siteId = "89";
            url = "https://www.localfinder.example/";


            isActive = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("in");
            if (!isActive) {
                isActive = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("uae");
                if (isActive) {
                    siteId = "105";
                    url = "https://www.localfinder.example/uae/";
                } else {
                    isActive = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("us");
                    if (isActive) {
                        siteId = "105";
                        url = "https://us.localfinder.example/";
                    } else {
                        isActive = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("ca");
                        if (isActive) {
                            siteId = "105";
                            url = "https://www.localfinder.example/ca/";
                        }
                    }
                }
            }

            // City and area are not encoded one by one. The whole URL is passed through Uri.encode
            // below, which also escapes the "/", "?" and "=" characters.
            url += cityName + "/" + siteId + "/Restaurants_fil?area=" + areaName;


            requestParams.put("case", "insert");
            requestParams.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            requestParams.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            requestParams.put("wap", "1");
            requestParams.put("url", Uri.encode(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestParams;
    }

    /**
     * Called from CuisineListAdapter taps. When "isChildPresent" is "1", it requests the next
     * level from searchUrl (max 20, page 1) and routes the response through displaySubCategories
     * with state 0. With more than one result, state 0 leads to the filter screen, which reads
     * "level", "ncat_id" and "vmap_id" from requestParams. Any other "isChildPresent" value
     * deep-links directly.
     */
    public void loadCategoryResults(String nid, String catId, String vid, String category, String isChildPresent, String level, String areaFlowType, String searchFlowType) {
        final LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
        // For example, "0", an empty string or null takes the deep-link branch, which sends no
        // request.
        if (isChildPresent != null && isChildPresent.equals("1")) {
            requestParams.put("vmap_id", catId);
            requestParams.put("categoryName", Uri.encode(category));
            requestParams.put("level", level);
            requestParams.put("ncat_id", nid);
            String str = searchUrl + "?id=" + nid + "&vid=" + vid + "&search=" + Uri.encode(category) + "&level=" + level + "&max=20&pg_no=1&filter=cur";
            StringBuilder urlBuilder = new StringBuilder(searchUrl);
            urlBuilder.append("?");
            urlBuilder.append("id=" + nid);
            urlBuilder.append("&vid=" + vid);
            urlBuilder.append("&search=" + Uri.encode(category));
            urlBuilder.append("&level=" + level);
            urlBuilder.append("&max=20");
            urlBuilder.append("&pg_no=1");
            HomepageHelper.appendUserParams(urlBuilder);

            // In Volley, method 0 is GET. No body is sent, and all parameters travel in the query
            // string.
            final JsonObjectRequest mRequest = new JsonObjectRequest(0, urlBuilder.toString(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Clears the guard that CuisineListAdapter set when the tap started this
                    // request.
                    itemClickLocked = false;
                    try {

                        // This overwrites resultData, so the list screen's parsed data is replaced
                        // by the sub-category response.
                        resultData = parseResults(response.toString(), appContext);
                        displaySubCategories(response, 0, requestParams, category);

                    } catch (Exception e) {
                        e.printStackTrace();
                        HomepageHelper.showToastLow(appContext, VectorApp.getInstance().getResources().getString(R.string.quote));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    itemClickLocked = false;
                    HomepageHelper.showToastLow(appContext, VectorApp.getInstance().getResources().getString(R.string.quote));

                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    // Volley calls getHeaders when it performs the request, so the token and
                    // device info are built at send time, not when the request object is created.
                    headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        headers.put("di", HomepageHelper.deviceInfoJson());

                    } catch (Exception e) {
                    }

                    return headers;
                }
            };

            mRequest.setRetryPolicy(retryPolicy);
            try {
                // Clearing the shared queue's cache removes every cached response, not only the
                // one for this URL.
                requestQueue.getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestQueue.add(mRequest);
        } else {
            // No request is made on this path, so itemClickLocked stays set until the next
            // onResume.
            JSONObject mDataToShare = new JSONObject();
            try {
                mDataToShare.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HomepageHelper.handleDeepLink(activity, "spcall", "category_list", category, catId, nid, areaFlowType, searchFlowType, SharedPrefs.getString2(appContext, "jd_running_city"), SharedPrefs.getString2(appContext, "jd_running_area"), "", "flt", mDataToShare);
        }


    }

    /**
     * Called from taps in both the category list and the section list. It requests searchUrl with
     * vmapid, vid, search, level and "filter=cur". For example, vmapId "12", vid "v", name "Thai
     * Food" and level "2" give "?&vmapid=12&vid=v&search=Thai%20Food&level=2&filter=cur" plus the
     * user parameters. Both listeners clear itemClickBusy before anything else.
     */
    public void loadSubCategory(final String ncatId, final String vmapId, final String categoryName, final String
            imageName, final String level, final int state) {
        final LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
        requestParams.put("vmap_id", vmapId);
        requestParams.put("categoryName", Uri.encode(categoryName));
        requestParams.put("imageName", imageName);
        requestParams.put("level", level);
        requestParams.put("ncat_id", ncatId);

        StringBuilder urlBuilder = new StringBuilder(searchUrl);
        urlBuilder.append("?");
        urlBuilder.append("&vmapid=" + vmapId);
        urlBuilder.append("&vid=" + vid);
        urlBuilder.append("&search=" + Uri.encode(categoryName));
        urlBuilder.append("&level=" + level);
        urlBuilder.append("&filter=cur");
        HomepageHelper.appendUserParams(urlBuilder);
        final JsonObjectRequest mRequest = new JsonObjectRequest(0, urlBuilder.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                itemClickBusy = false;
                try {
                    // The state decides the route in displaySubCategories. The callers in this
                    // class pass 3, which sends the bundle to resultCallback when there is more
                    // than one result.
                    displaySubCategories(response, state, requestParams, categoryName);
                } catch (Exception e) {
                    e.printStackTrace();
                    HomepageHelper.showToastLow(appContext, VectorApp.getInstance().getResources().getString(R.string.quote));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                itemClickBusy = false;
                HomepageHelper.showToastLow(appContext, VectorApp.getInstance().getResources().getString(R.string.quote));

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());

                try {
                    headers.put("di", HomepageHelper.deviceInfoJson());

                } catch (Exception e) {
                }
                return headers;
            }
        };
        mRequest.setRetryPolicy(retryPolicy);
        try {
            requestQueue.getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestQueue.add(mRequest);
    }

    /**
     * Loads the top-level list from its own endpoint with the given vid, an empty search, level 1,
     * max 21, page 1 and high-resolution images. Its own retry policy allows 40 s per try with one
     * retry and a backoff of 1.0. On success it clears the loading and error views, fills
     * resultData and picks sections or list. On failure it shows the error state. The activity
     * parameter is only handed to parseResults.
     */
    public void loadRestaurantList(final Activity activity, final String mpRequestedCity, final boolean is_from_splash) {
        final DefaultRetryPolicy mpFresh = new DefaultRetryPolicy(40000, 1, 1.0f);
        final RequestQueue mpMyVolleyQueue = VectorApp.getInstance().getRequestQueue();
        StringBuilder urlBuilder = new StringBuilder("https://win.localfinder.example/01march2019/");
        urlBuilder.append("filternew.php");
        urlBuilder.append("?");
        urlBuilder.append("vid=" + mpRequestedCity);
        urlBuilder.append("&search=");
        urlBuilder.append("&level=1");
        urlBuilder.append("&max=21");
        urlBuilder.append("&pg_no=1");
        urlBuilder.append("&highres=1");
        HomepageHelper.appendUserParams(urlBuilder);
        final JsonObjectRequest mRequest;
        mRequest = new JsonObjectRequest(0, urlBuilder.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // If shimmerLayout is not bound yet, the NullPointerException is caught below
                    // and only a toast is shown.
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    offlineLayout.setVisibility(View.GONE);
                    resultData = parseResults(response.toString(), activity);
                    boolean isComeFromCuisines = getArguments().getBoolean("is_come_from_cuisines", false);
                    boolean isComeFromOther = getArguments().getBoolean("is_come_from_other", false);

                    String adword_posstring = response.optString("adword_posstring", "");
                    // The value is trimmed first, so "  " counts as empty and the list path is
                    // taken. Cuisine and other screens always use the list.
                    if (adword_posstring.trim().length() > 0 && !(isComeFromOther) && !(isComeFromCuisines)) {
                        recyclerView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        bindSections(response);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        showListResults(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HomepageHelper.showToastLow(appContext, VectorApp.getInstance().getResources().getString(R.string.quote));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorState();
                HomepageHelper.showToastLow(appContext, VectorApp.getInstance().getResources().getString(R.string.quote));
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                try {

                    headers.put("di", HomepageHelper.deviceInfoJson());

                } catch (Exception e) {
                }
                return headers;
            }
        };
        // A fresh policy object with the same values as the retryPolicy field is made for each
        // call.
        mRequest.setRetryPolicy(mpFresh);
        try {
            mpMyVolleyQueue.getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mpMyVolleyQueue.add(mRequest);

    }

    /**
     * Request 7007 is the code that the back-button click passes to pickContactIfPermitted. The
     * map is seeded with RECORD_AUDIO granted and then overwritten with the real results, so a
     * result set that leaves out RECORD_AUDIO still starts voice search. An empty grantResults, as
     * delivered when the request is cancelled, shows the rationale dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        if (requestCode == 7007) {
            Map<String, Integer> perms = new HashMap<String, Integer>();
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
            if (grantResults != null && grantResults.length > 0) {
                // Indexes grantResults in step with permissions; the platform delivers the two
                // arrays with equal length.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.containsKey(Manifest.permission.RECORD_AUDIO)
                        && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    HomepageHelper.startVoiceSearch(getActivity());
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                        // Request code 101 is passed to the dialog, and onActivityResult checks
                        // the same code.
                        AndroidMPermissionSupport.showPermissionRationaleDialog(activity, "Your Microphone permission is disabled for LocalFinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionRationaleDialog(activity, "Your Microphone permission is disabled for LocalFinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
                    }
                }
            } else
                AndroidMPermissionSupport.showPermissionRationaleDialog(activity, "Your Microphone permission is disabled for LocalFinder, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);

        }
    }

    /**
     * Only the share call id is handled; responses for any other call id are ignored.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String callId, int statusCode) throws JSONException {
        if (callId.equalsIgnoreCase(ResultPageFragment.shareCallId)) {
            shareRestaurant(response);
        }
    }

    /**
     * This and the following contact, upload and rating callbacks are empty, so those events cause
     * no change on this screen.
     */
    @Override
    public void onResponseFailure(String callId) {

    }

    @Override
    public void onUdidSuccess(String udid, String deviceId, String consn) {

    }

    @Override
    public void onUdidFailure(String udid, String deviceId) {

    }

    @Override
    public void onUploadFailure(String str1, String str2) {

    }

    @Override
    public void onRatingFailure(String str1, String str2) {

    }

    /**
     * When the activity registered under code 101 returns and the microphone permission is now
     * granted, voice search starts. Otherwise nothing happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101
                && ContextCompat.checkSelfPermission(VectorApp.getInstance(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
            HomepageHelper.startVoiceSearch(activity);
    }

    /**
     * The first call inflates the layout, binds every view, reads preferences and arguments, and
     * starts the first load. Later calls reuse the cached rootView after stopping the shimmer and
     * send no new request.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        //Inflate the layout for this fragment

        if (rootView != null) {
            try {
                if (shimmerLayout != null) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.item_type_image_text, container, false);
        }


        appContext = getContext();
        activity = getActivity();
        // Density turns the dp values of the toolbar fade in onScroll into pixels.
        screenDensity = appContext.getResources().getDisplayMetrics().density;
        notificationCounter = (TextView) rootView.findViewById(R.id.counter);
        // Shared by loadCategoryResults and loadSubCategory: a 40 s timeout, one retry and a
        // backoff multiplier of 1.0.
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        requestQueue = VectorApp.getInstance().getRequestQueue();

        titleView = (TextView) rootView.findViewById(R.id.title);
        toolbarBackground = rootView.findViewById(R.id.toolbar_background);
        cuisineHeader = (RelativeLayout) rootView.findViewById(R.id.cuisine_header);
        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_frame);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.rlErrorLayout);
        offlineLayout = (RelativeLayout) rootView.findViewById(R.id.rlOfflineLayout);
        retryButton = (TextView) rootView.findViewById(R.id.btRetry);

        // Cuisine screens show their header, titled by the "categoryName" argument or, when that
        // is blank, the literal "Cuisines".
        if (getArguments() != null) {
            boolean isComeFromCuisines = getArguments().getBoolean("is_come_from_cuisines", false);
            if (isComeFromCuisines) {
                cuisineHeader.setVisibility(View.VISIBLE);
                if (getArguments().containsKey("categoryName") && getArguments().getString("categoryName") != null && getArguments().getString("categoryName").trim().length() > 0)
                    titleView.setText(getArguments().getString("categoryName"));
                else
                    titleView.setText("Cuisines");

            }
        }


        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Null or empty preferences become an empty string, so buildRequestParams never joins a
        // null city or area.
        cityName = SharedPrefs.getString2(appContext, "jd_running_city") != null && SharedPrefs.getString2(appContext, "jd_running_city").length() > 0
                ? SharedPrefs.getString2(appContext, "jd_running_city") : "";
        areaName = SharedPrefs.getString2(appContext, "jd_running_area") != null && SharedPrefs.getString2(appContext, "jd_running_area").length() > 0
                ? SharedPrefs.getString2(appContext, "jd_running_area") : "";

        AppCompatImageView imageViewAccount = (AppCompatImageView) rootView.findViewById(R.id.imageView_account);

        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        backButton = (AppCompatImageView) rootView.findViewById(R.id.imageView);
        progressContainer = (FrameLayout) rootView.findViewById(R.id.progressContainer);
        // The view kept as backButton starts a contact pick with code 7007, whose result
        // onRequestPermissionsResult handles.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomepageHelper.pickContactIfPermitted(activity, 7007);
            }
        });

        rootView.findViewById(2131364348).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent in = new Intent(activity, FriendsRatingsActivity.class);
                startActivity(in);
            }
        });
        rootView.findViewById(R.id.notification).setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.notification).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Resets the stored count under "NEW_NOTIFICATION_COUNT" plus the country
                    // (default "in") to "0" and hides the badge; onResume reads the same key.
                    SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                    notificationCounter.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                SideMenuAdapter.openNotifications(activity, 0, 1);
            }
        });
        rootView.findViewById(R.id.top_tab).setVisibility(View.GONE);
        rootView.findViewById(R.id.cart_global_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    VectorApp.getInstance().refreshActivity(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        listView = (ListView) rootView.findViewById(R.id.list_results);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // The fade alpha is getScrollOffset divided by 250 dp minus (50 dp plus the status bar
            // height), clamped to the range 0 to 1. With density 2 and a 48 px status bar, the
            // divisor is 500 - (100 + 48) = 352, so an offset of 176 gives 0.5.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // fade the toolbar background in as the list scrolls
                toolbarBackground.setAlpha(AppUtils.clamp((float) getScrollOffset() / ((int) (250 * screenDensity) - ((int) (50 * screenDensity) + (AppUtils.getStatusBarHeight(activity)))), 0, 1));
                // An alpha of exactly 0 switches to a transparent color; any other value uses one
                // fixed color resource.
                if (toolbarBackground.getAlpha() == 0) {
                    toolbarBackground.setBackgroundColor(ContextCompat.getColor(appContext, com.peldelia.R.color.transparent));
                } else {
                    toolbarBackground.setBackgroundColor(ContextCompat.getColor(appContext, 2131100001));
                }
            }
        });


        // The banner header and the list footer are inflated once with no parent and reused by
        // bindBanner and showListResults.
        bannerHeaderView = activity.getLayoutInflater().inflate(R.layout.b2bdetail_recommendedproduct, null);
        footerView = activity.getLayoutInflater().inflate(R.layout.flights_serach_progress_dialog, null);
        filterButton = (ImageView) rootView.findViewById(R.id.imageViewImage);
        // From here on the arguments bundle must exist; unlike the check above, this line calls
        // getArguments without a null check.
        vid = getArguments().getString("vid");

        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);
        boolean isActive = ConnectivityChecker.getInstance().isConnected(appContext);
        if (isActive) {
            // With "frmcache" set, the first load is posted 100 ms later on this thread's Handler
            // rather than started at once.
            if (getArguments().getBoolean("frmcache", false)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRestaurantList(activity, getArguments().getString("vid"), false);
                    }
                }, 100);
            } else
                loadRestaurantList(activity, getArguments().getString("vid"), false);

        } else {
            // Offline start: the error state with its retry button is shown and no request is
            // sent.
            showErrorState();
            HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.follow_success));
        }


        // Opens AutoSuggest like the search bar does, but without checking whether AutoSuggest is
        // already resumed.
        filterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(activity, AutoSuggest.class);
                intent.putExtra("come_from_restaurant", true);
                startActivity(intent);
                try {
                    AnalyticsTracker.getInstance().trackEvent("restaurant_filter", "header_search");
                } catch (Exception e) {

                }
            }
        });

        imageRadius = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 4);
        HomepageHelper.applyStatusBarStyle(activity);
        // Runs last, after activity is assigned, because it looks up the search views in the host
        // activity.
        setupSearchBar();
        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    /**
     * Handles taps from the section list; the fields come from the setter mapping in bindSections.
     * A non-empty link opens that URL. Otherwise, a "catId" ("vmapid") that is neither null nor
     * "777777777" either deep-links (child flag "0") or calls loadSubCategory with state 3, and an
     * empty one does nothing. A null catId or "777777777" opens RestaurantsShowAll. Errors are
     * swallowed.
     */
    @Override
    public void onListItemClick(CategoryItem data) {
        try {

            String catId = data.getCode();
            String vMapId = data.getDistance();
            String linkUrl = data.getRating();
            String categoryName = data.getLabel();
            String origChildPresent = data.getCategoryId();
            String isChildPresent = data.getLinkUrl();
            // The title changes to the tapped category before any action, even when nothing then
            // opens.
            titleView.setText(categoryName);
            if (linkUrl != null && !linkUrl.isEmpty()) {
                String countryDialCode = HomepageHelper.getCountryDialCode(appContext, SharedPrefs.getString2(appContext, "jd_running_country"));
                if (countryDialCode.equals("0091")) {
                    // Only when the dial code is "0091" are the mobile and the encoded name
                    // appended. For example, "…&x=1" with mobile "555" and name "A B" becomes
                    // "…&x=1&mobile=555&name=A%20B".
                    linkUrl = linkUrl + "&mobile=" + SharedPrefs.getStringOrDefault(appContext, "UserMobile", "") + "&name=" + Uri.encode(SharedPrefs.getStringOrDefault(appContext, "JdName", ""));
                }
                HomepageHelper.openUrl(activity, linkUrl, categoryName);
                activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
            } else if (catId != null && !catId.equals("777777777")) {
                if (!catId.isEmpty()) {
                    if (isChildPresent != null && isChildPresent.equals("0")) {
                        JSONObject mDataToShare = new JSONObject();
                        try {
                            mDataToShare.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                            mDataToShare.put("hotkeysearch", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // getCategoryId holds the "catname" column and getAddress holds "n_catid",
                        // so these are passed as the category name and its id.
                        HomepageHelper.handleDeepLink(activity, "spcall", "category_list", origChildPresent, "", data.getAddress(), data.getFlowType(), data.getTag(), SharedPrefs.getString2(appContext, "jd_running_city"), SharedPrefs.getString2(appContext, "jd_running_area"), "", "flt", mDataToShare);
                    } else {
                        // Arguments follow the bindSections mapping: n_catid, vmapid, catname,
                        // img, a fixed level of "2" and state 3.
                        loadSubCategory(data.getAddress(), catId, data.getCategoryId(), data.getSubtitle(), "2", 3);
                    }
                }
            } else {
                Intent intent = new Intent(activity, RestaurantsShowAll.class);
                intent.putExtra("v_map_id", catId);
                intent.putExtra("vid", vid);
                intent.putExtra("catid", catId);
                intent.putExtra("is_from_cuisines", false);
                startActivity(intent);
            }


        } catch (Exception e) {

        }
    }

    /**
     * On each resume it hides the keyboard after a delay, reopens both tap guards, refreshes the
     * notification badge and sends the title and search term to resultCallback.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {

            // The 500 ms delay lets the window finish resuming before the keyboard is hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getWindowToken(), 0);
                }
            }, 500);


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (resumeFlag) {
                resumeFlag = false;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both list click guards are reopened on every resume.
        itemClickLocked = false;
        itemClickBusy = false;
        String mpCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");

        try {
            // Counts above 99 show "99+" and counts from 1 to 99 show the number; "0" or a missing
            // value hides the badge. For example, "150" shows "99+" and "7" shows "7". A
            // non-numeric value throws NumberFormatException, which is caught and leaves the badge
            // as it was.
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", mpCountry), "0")) > 99) {
                notificationCounter.setText("99+");
                notificationCounter.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", mpCountry), "0")) > 0) {
                notificationCounter.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", mpCountry), "0"));
                notificationCounter.setVisibility(View.VISIBLE);
            } else {
                notificationCounter.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Missing "title" or "searchterm" arguments are sent as empty strings.
            if (resultCallback != null) {
                JSONObject responseObject = new JSONObject();
                responseObject.put("title", getArguments().getString("title", ""));
                responseObject.put("searchterm", getArguments().getString("searchterm", ""));
                resultCallback.showSearchResponse(responseObject);
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Supplies the distance that the toolbar fade in onScroll divides; the fade follows whatever
     * this returns.
     */
    public int getScrollOffset() {
        return 0;
    }

    /**
     * This overload sets progressContainer, which the view-creating onCreateView binds, so it must
     * not run before that method.
     */
    @Override
    public void onCreateView(Bundle bundle) {
        progressContainer.setVisibility(View.GONE);
    }


    /**
     * Adapter over a "results" array whose rows show "categoryDisplay", a description and a round
     * image. Its constructor sets the fragment's single ListView click listener, replacing any
     * earlier one. Taps use the itemClickLocked guard and lead to loadCategoryResults or
     * RestaurantsShowAll.
     */
    public class CuisineListAdapter extends BaseAdapter {
        private JSONArray items = null;
        private JSONObject description = null;
        private boolean isOtherType = false;

        public CuisineListAdapter(JSONArray jsonArray, JSONObject jsonObject, boolean s) {
            items = jsonArray;
            description = jsonObject;
            isOtherType = s;

            // The finally block makes sure the click listener is installed even if reading the
            // banner fields throws.
            try {
                String bannerPathStr = description.optString("banner_path");
                String bannerStr = description.optString("banner");
                HomepageHelper.buildImageUrl(appContext, bannerStr, bannerPathStr);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                setItemClickListener();
            }
        }

        /**
         * Resets the visibility of every view in the holder on each bind, because rows are
         * recycled. A description that is missing, blank or the literal text "null" is shown as
         * empty, not hidden. Any exception hides the image.
         */
        private void bindItem(ViewHolder holder, int position) {
            try {
                JSONObject jsonObject = items.optJSONObject(position);
                String catId = jsonObject.optString("catId");

                holder.extraText.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.VISIBLE);

                holder.title.setText(jsonObject.optString("categoryDisplay"));

                if (jsonObject.has("description") && jsonObject.optString("description") != null && !jsonObject.optString("description").trim().isEmpty() && !jsonObject.optString("description").trim().equalsIgnoreCase("null")) {
                    holder.description.setText(jsonObject.optString("description"));
                    holder.description.setVisibility(View.VISIBLE);

                } else {
                    holder.description.setText("");
                    holder.description.setVisibility(View.VISIBLE);
                }

                // The image URL comes from HomepageHelper.buildImageUrl using the row's
                // "image_path" and the response's "image_path". A null result skips the load.
                final String mainURL = HomepageHelper.buildImageUrl(appContext, jsonObject.optString("image_path"), description.optString("image_path"));
                if (mainURL != null) {
                    DrawableRequestBuilder s = Glide.with(appContext)
                            .load(mainURL);
                    s.placeholder(2131232743);
                    s.transform(new CircleTransform(appContext, imageRadius, 0));
                    s.error(2131232743);
                    // Both callbacks return false, so Glide still places the image or the error
                    // drawable into the view itself.
                    s.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            holder.image.setVisibility(View.VISIBLE);
                            return false;
                        }
                    });

                    s.into(holder.image);
                }
            } catch (Exception e) {
                holder.image.setVisibility(View.GONE);
            }
        }

        public void setItemClickListener() {

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same guard as the category list, but with its own flag. onResume, or the end
                    // of the request it starts, clears it.
                    if (itemClickLocked) {
                        return;
                    }
                    itemClickLocked = true;
                    try {


                        // the banner header takes the first list row
                        int adjustIndex = 0;
                        if (hasBannerHeader)
                            adjustIndex = position - 1;
                        else
                            adjustIndex = position;

                        // A tap on the footer gives an index one past the end, so get throws. The
                        // catch only logs, and itemClickLocked stays set until onResume.
                        JSONObject jsonObject = (JSONObject) items.get(adjustIndex);
                        String weBookId = jsonObject.optString("catId");
                        // Row keys map to loadCategoryResults parameters: "nid" to nid, "catId" to
                        // catId and "Category" to the search term. "level" and the two flow types
                        // are passed through as given.
                        String vMapId = jsonObject.optString("nid");
                        String linkUrl = jsonObject.optString("Category");
                        String IchildPresent = jsonObject.optString("orig_child_present");
                        String areaFlowType = jsonObject.optString("area_flow_type", "0");
                        String searchFlowType = jsonObject.optString("search_flow_type", "0");

                        if (weBookId != null && !weBookId.equals("777777777")) {
                            loadCategoryResults(vMapId, weBookId, vid, linkUrl, IchildPresent, jsonObject.optString("level"), areaFlowType, searchFlowType);
                        } else {
                            boolean isComeFromCuisines = getArguments().getBoolean("is_come_from_cuisines", false);
                            boolean isComeFromOther = getArguments().getBoolean("is_come_from_other", false);
                            Intent intent = new Intent(activity, RestaurantsShowAll.class);
                            String mCategory = getArguments().getString("category_name");

                            // In both cuisine and other modes, the category extra is the
                            // "category_name" argument, or "Cuisines" when that is blank. In
                            // neither mode, the check below adds the raw argument, which may be
                            // null.
                            if (isComeFromCuisines) {
                                if (mCategory != null && mCategory.trim().length() > 0)
                                    intent.putExtra("category", mCategory);
                                else
                                    intent.putExtra("category", "Cuisines");
                            } else if (isComeFromOther) {
                                if (mCategory != null && mCategory.trim().length() > 0)
                                    intent.putExtra("category", mCategory);
                                else
                                    intent.putExtra("category", "Cuisines");
                            }
                            intent.putExtra("vid", vid);
                            intent.putExtra("catid", weBookId);
                            intent.putExtra("is_from_cuisines", true);
                            if (!intent.hasExtra("category"))
                                intent.putExtra("category", mCategory);
                            startActivity(intent);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * The row count is items.length() whichever way isOtherType is set.
         */
        @Override
        public int getCount() {
            if (!isOtherType) {
                if (items.length() % 2 == 0)
                    return items.length();
                else
                    return items.length();
            } else {
                return items.length();
            }
        }

        /**
         * getItem returns the position, not the JSON row; the click handlers read items directly.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when no recycled view is given and keeps its views in a ViewHolder
         * tag. A bind failure hides the row's container instead of leaving stale content shown.
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            try {
                LayoutInflater inflater = getLayoutInflater();
                ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_type_imagetext_dynamic, parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.container);
                    viewHolder.title = (TextView) convertView.findViewById(2131366112);
                    viewHolder.description = (TextView) convertView.findViewById(R.id.description);
                    viewHolder.extraText = (TextView) convertView.findViewById(R.id.extra_info);
                    viewHolder.image = (ImageView) convertView.findViewById(R.id.image);


                    viewHolder.infoLayout = (LinearLayout) convertView.findViewById(R.id.info_layout);
                    viewHolder.divider = convertView.findViewById(R.id.divider);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                try {
                    bindItem(viewHolder, position);
                    viewHolder.container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    viewHolder.container.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }


    }

    /**
     * Adapter over the row objects at resultData index 0, with the raw "results" object as
     * description for the "icon_path" image base. The constructor installs the ListView click
     * listener guarded by itemClickBusy.
     */
    public class CategoryListAdapter extends BaseAdapter {
        private JSONArray items = null;
        private JSONObject description = null;

        public CategoryListAdapter(JSONArray jsonArray, JSONObject jsonObject) {
            items = jsonArray;
            description = jsonObject;
            setItemClickListener();
        }

        private void bindItem(ViewHolder holder, int position) {
            String mainURL = null;
            try {
                JSONObject jsonObject = items.optJSONObject(position);
                String catId = jsonObject.optString("vmapid");

                holder.extraText.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.title.setText(jsonObject.optString("catdname"));

                if (jsonObject.has("description") && jsonObject.optString("description") != null && !jsonObject.optString("description").trim().isEmpty() && !jsonObject.optString("description").trim().equalsIgnoreCase("null")) {
                    holder.description.setText(jsonObject.optString("description"));
                    holder.description.setVisibility(View.VISIBLE);

                } else {
                    holder.description.setText("");
                    holder.description.setVisibility(View.VISIBLE);

                }

                String mImgUrl = jsonObject.optString("img");

                mainURL = HomepageHelper.buildImageUrl(appContext, jsonObject.optString("img"), description.optString("icon_path"));
                mainURL = description.optString("icon_path");
                if (mImgUrl != null && mImgUrl.contains(".jpg"))
                    mImgUrl.replaceAll(".jpg", "");
                else
                    mImgUrl.replaceAll(".png", "");

                holder.image.setVisibility(View.VISIBLE);
                if (mainURL != null && Uri.parse(mainURL).getScheme() == null) {
                    DrawableRequestBuilder s = Glide.with(appContext)
                            .load("https://" + mainURL + mImgUrl);
                    s.placeholder(2131232743);
                    s.transform(new CircleTransform(appContext, imageRadius, 0));
                    s.error(2131232743);
                    s.dontAnimate();
                    s.into(holder.image);
                } else {
                    DrawableRequestBuilder s = Glide.with(appContext)
                            .load(mainURL + mImgUrl);
                    s.placeholder(2131232743);
                    s.transform(new CircleTransform(appContext, imageRadius, 0));
                    s.error(2131232743);
                    s.into(holder.image);
                }

            } catch (Exception e) {
                DrawableRequestBuilder s = Glide.with(appContext)
                        .load(mainURL);
                s.placeholder(2131232743);
                s.transform(new CircleTransform(appContext, imageRadius, 0));
                s.error(2131232743);
                s.into(holder.image);
            }
        }

        public void setItemClickListener() {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The flag is set on the first tap and cleared in onResume, or when the tap
                    // opens nothing or its request ends; taps in between are ignored.
                    if (itemClickBusy) {
                        return;
                    }
                    itemClickBusy = true;
                    try {
                        // the banner header takes the first list row
                        int adjustIndex = 0;
                        if (hasBannerHeader)
                            adjustIndex = position - 1;
                        else
                            adjustIndex = position;
                        // optJSONObject returns null for an out-of-range index. With the banner
                        // header present, a tap on position 0 gives index -1, and the
                        // NullPointerException that follows is caught below, which clears the
                        // guard.
                        JSONObject jsonObject = items.optJSONObject(adjustIndex);
                        String vMapId = jsonObject.optString("vmapid");
                        String level = jsonObject.optString("grid_flag");
                        String linkUrl = jsonObject.optString("link");
                        String categoryName = jsonObject.optString("catdname");
                        String isChildPresent = jsonObject.optString("orig_child_present");
                        // Link first, then a vmapid other than "777777777" (deep link or next
                        // level), then the show-all screen. The order matters because a row with a
                        // link never reaches the later checks.
                        if (linkUrl != null && !linkUrl.isEmpty()) {
                            String countryDialCode = HomepageHelper.getCountryDialCode(appContext, SharedPrefs.getString2(appContext, "jd_running_country"));
                            if (countryDialCode.equals("0091")) {
                                linkUrl = linkUrl + "&mobile=" + SharedPrefs.getStringOrDefault(appContext, "UserMobile", "") + "&name=" + Uri.encode(SharedPrefs.getStringOrDefault(appContext, "JdName", ""));
                            }

                            HomepageHelper.openUrl(activity, linkUrl, categoryName);
                            activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                        } else if (vMapId != null && !vMapId.equals("777777777")) {
                            if (!vMapId.isEmpty()) {
                                if (isChildPresent != null && isChildPresent.equals("0")) {
                                    try {
                                        // The tapped row object itself is tagged with the current
                                        // tab and passed as the deep-link payload.
                                        jsonObject.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    HomepageHelper.handleDeepLink(activity, "spcall", "category_list", categoryName, "", jsonObject.optString("n_catid", ""), jsonObject.optString("area_flow_type", ""), jsonObject.optString("search_flow_type", ""), SharedPrefs.getString2(appContext, "jd_running_city"), SharedPrefs.getString2(appContext, "jd_running_area"), "", "flt", jsonObject);
                                } else {
                                    // The next level is always requested with level "2" and state
                                    // 3, so displaySubCategories sends results to resultCallback.
                                    loadSubCategory(jsonObject.optString("n_catid"), vMapId, jsonObject.optString("catdname"), jsonObject.optString("img"), "2", 3);
                                }
                            } else {
                                // An empty vmapid opens nothing, so the guard is cleared here
                                // rather than waiting for onResume.
                                itemClickBusy = false;
                            }
                        } else {
                            Intent intent = new Intent(activity, RestaurantsShowAll.class);
                            intent.putExtra("v_map_id", vMapId);
                            intent.putExtra("vid", vid);
                            intent.putExtra("catid", vMapId);
                            intent.putExtra("is_from_cuisines", false);
                            startActivity(intent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        itemClickBusy = false;
                    }

                }
            });
        }

        /**
         * A null items array, for example when parseResults failed and index 0 was absent, shows
         * an empty list instead of throwing.
         */
        @Override
        public int getCount() {
            if (items != null)
                return items.length();
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            try {
                LayoutInflater inflater = getLayoutInflater();
                ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_type_imagetext_dynamic, parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.container);
                    viewHolder.title = (TextView) convertView.findViewById(2131366112);
                    viewHolder.description = (TextView) convertView.findViewById(R.id.description);
                    viewHolder.extraText = (TextView) convertView.findViewById(R.id.extra_info);
                    viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                    viewHolder.infoLayout = (LinearLayout) convertView.findViewById(R.id.info_layout);
                    viewHolder.divider = convertView.findViewById(R.id.divider);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                try {
                    bindItem(viewHolder, position);
                    viewHolder.container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    viewHolder.container.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Caches a row's views through setTag so that recycled rows skip findViewById. Both adapters
     * share it, and being static it holds no reference to the fragment.
     */
    private static class ViewHolder {
        private TextView title;
        private TextView description;
        private TextView extraText;
        private RelativeLayout container;
        private ImageView image;
        private LinearLayout infoLayout;
        private View divider;
    }
}
