/*
 * Shows a paged list of filter categories for a search text, city and area. The first page comes
 * from a JSON string in the launching intent; if that is absent or can't be parsed, a network
 * request fetches it instead. Later pages load as the user scrolls to the end. requestFilters
 * sends one page request, and onResponseSuccess routes the reply to parseFilterResponse, which
 * appends items, binds or refreshes the adapter and clears the loading flags. Because
 * onPageScrolled waits for those flags to clear, at most one page request runs at a time.
 */
package com.velrevan.search.filters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterPage extends BaseActivity implements ResponseListener, ContactsCallback,FilterCallback {

    private FrameLayout contentFrame;

    private TextView notificationBadge7;

    private String city;
    private String area;
    private String searchText;
    private String filterId;

    private String vid;
    private String vmapId;
    /**
     * pageNo is 1-based and is the page most recently requested. totalPages starts at 1, so no
     * further page can be requested until the first response sets the real count.
     */
    private int pageNo = 1;
    private int totalPages = 1;

    /**
     * A float, so totalResults / 20 keeps its fraction before Math.ceil: 41 results give 2.05,
     * which rounds up to 3 pages.
     */
    private float totalResults = 0;

    /**
     * Both start true, so scrolling cannot request a page before the first response arrives. They
     * are set true again before each request, and only a parsed non-empty page clears them.
     */
    private boolean isLoading = true, isRequesting = true;

    /**
     * Becomes true after the first non-empty page, so banner and totals are read once and
     * totalPages is fixed by that first response.
     */
    private boolean bannerLoaded = false;

    /**
     * The adapter is built over this same list; later pages are appended here and shown through
     * notifyDataSetChanged.
     */
    private ArrayList<FilterItem> filterItems = new ArrayList<>();

    private String bannerUrl, bannerPath;

    private FilterAdapter adapter;

    /**
     * Taken from the "frmMap" intent extra and reported through isMapMode().
     */
    private boolean isMapMode = false;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private int totalItemCount, firstVisibleItem, visibleItemCount;

    private ShimmerFrameLayout shimmerLayout;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context in the stored "user_lang" locale, default "en", before any
        // resources are loaded.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, PrefUtil.getStringDefault(newBase, "user_lang", "en")));
    }

    /**
     * On every scroll callback, reads the visible child count, the total item count and the first
     * visible position, and passes them to onPageScrolled.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                FilterPage.this.onPageScrolled(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    /**
     * This and the empty callbacks below are interface methods that this screen leaves without
     * behaviour.
     */
    @Override
    public void onTextChanged2(String txt, String source) {

    }

    @Override
    public void onSearchResult(String mOldSearchText, String mNewSearchText) {

    }

    @Override
    public void onLinkOpened(String localBrochurePath, String link) {

    }

    @Override
    public boolean isMapMode() {
        return isMapMode;
    }

    @Override
    public void onSuggestionSelected(String suggestion, String city, String area) {

    }

    /**
     * Asks for the next page when the last visible position reaches the end of the list. Example:
     * first visible 15 plus 6 visible children gives lastItem 21; with 21 items, pageNo 1 below
     * totalPages 3 and no request running, pageNo becomes 2 and a request goes out. Nothing
     * happens before an adapter is set or while filterItems is empty.
     */
    public void onPageScrolled(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        final int lastItem = firstVisibleItem + visibleItemCount;

        if (recyclerView.getAdapter() == null)
            return;

        if (lastItem >= totalItemCount) {

            if (pageNo < totalPages) {

                if (!isLoading && !isRequesting) {

                    if (filterItems.size() > 0) {

                        if (pageNo < totalPages) {

                            {

                                // The flags are raised before the increment and the request, so
                                // scroll callbacks that arrive while loading are ignored.
                                isLoading = true;
                                isRequesting = true;

                                pageNo++;

                                requestFilters();

                            }

                        }

                    }

                }
            }
        }
    }

    /**
     * Builds the query for page pageNo with 20 items per page, the same size parseFilterResponse
     * divides by. City and search text are URI-encoded, while the ids are sent as given. The level
     * comes from the "LEVEL" extra, default 1. The reply comes back tagged
     * "NEXT_FILTER_REQUESTTAG".
     */
    private void requestFilters(){

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", Uri.encode(city));
        params.put("state", "");
        params.put("id", filterId);
        params.put("vid", vid);
        params.put("vmapid", vmapId);

        params.put("search", Uri.encode(searchText));

        params.put("level", String.valueOf(getIntent().getIntExtra("LEVEL", 1)));

        params.put("max", "20");
        params.put("pg_no", String.valueOf(pageNo));

        ResultPageApi.getInstance().requestAndClearState(HomepageUtils.buildApiClientMarch2023(), params, this, "NEXT_FILTER_REQUESTTAG", 0);
    }

    /**
     * Turns one page of JSON into FilterItem entries, reading every key with a default, so missing
     * keys give empty strings, "0" flags or 0. A null object, or a missing or empty "results"
     * array, only hides the shimmer and leaves the loading flags raised. Any exception is
     * swallowed.
     */
    private void parseFilterResponse(JSONObject jsonObject){

        try{

            // The shimmer is hidden first, so it disappears even when the response holds no
            // results.
            if(shimmerLayout != null){
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

            if(jsonObject != null && jsonObject.optJSONArray("results") != null){

                if(jsonObject.optJSONArray("results").length() > 0){

                    JSONArray results = jsonObject.getJSONArray("results");

                    for(int i=0; i<results.length(); i++){
                        JSONObject tempObj = results.optJSONObject(i);

                        if(tempObj != null){
                            FilterItem item = new FilterItem();

                            item.setCatId(tempObj.optString("catId",""));
                            item.setCategoryDisplay(tempObj.optString("categoryDisplay",""));
                            item.setCategory(tempObj.optString("Category",""));

                            item.setHasFilter(tempObj.optString("hasFilter","0"));

                            // nid falls back to the "ncatid" value when "nid" is absent, and to an
                            // empty string when both are absent.
                            item.setNid(tempObj.optString("nid", tempObj.optString("ncatid","")));
                            item.setLevel(tempObj.optString("level", "1"));

                            item.setMovRating(tempObj.optString("movRating",""));

                            item.setJdRatings(tempObj.optString("jdRatings",""));
                            item.setUsrRatings(tempObj.optString("usrRatings",""));

                            item.setIsMovie(tempObj.optString("isMovie", "0"));

                            item.setAsflg(tempObj.optInt("asflg", 0));
                            item.setEnflg(tempObj.optInt("enflg", 0));
                            item.setEnid(tempObj.optInt("enid", 0));

                            item.setAreaFlowType(tempObj.optString("area_flow_type",""));
                            item.setSearchFlowType(tempObj.optString("search_flow_type",""));


                            item.setUrl(tempObj.optString("url",""));
                            item.setImagePath(tempObj.optString("image_path",""));

                            item.setSkipVerif(tempObj.optString("skipVerif", ""));
                            item.setResSrc(tempObj.optInt("res_src", 0));
                            item.setFavflg(tempObj.optString("favflg", "0"));

                            item.setShareRating(tempObj.optString("Sharerating",""));

                            filterItems.add(item);

                        }
                    }

                    if(!bannerLoaded){
                        bannerUrl = jsonObject.optString("banner", "");
                        bannerPath = jsonObject.optString("banner_path", "");

                        jsonObject.optString("image_path", "");

                        // If "totalNumberofResults" is not numeric, parseFloat throws. The catch
                        // then skips binding and flag clearing, although this page's items were
                        // already added to the list.
                        totalResults = Float.parseFloat(jsonObject.optString("totalNumberofResults", "0"));
                        totalPages = (int) Math.ceil(totalResults / 20);
                    }

                    // The first non-empty page creates the adapter with the banner path joined to
                    // the banner URL, and shows a footer only if more pages remain. Later pages
                    // reuse the adapter and remove the footer once the last page is loaded.
                    if(recyclerView.getAdapter() == null){
                        adapter = new FilterAdapter(this, filterItems, recyclerView,bannerPath + bannerUrl, city, area,  vid,FilterPage.this,false);
                        if (pageNo >= totalPages) {
                            adapter.enableFooter(false);
                        } else {
                            adapter.enableFooter(true);
                        }
                        recyclerView.setAdapter(adapter);

                    }else{
                        if (pageNo >= totalPages) {
                            adapter.enableFooter(false);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // Clearing the flags here is what lets onPageScrolled request the next page.
                    bannerLoaded = true;
                    isLoading = false;
                    isRequesting = false;

                }
            }
        }catch (Exception ex){

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inflates the filter layout into the base activity's content area and reads the search
        // context from intent extras. It then wires the back, notification and search-bar clicks
        // and loads the first page, either from the extra or from the network.
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        HomepageUtils.setLightStatusBar(this);

        FrameLayout content = (FrameLayout) findViewById(R.id.main_content);
        getLayoutInflater().inflate(R.layout.landingfilterpage, content);
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        shimmerLayout = (ShimmerFrameLayout)findViewById(R.id.fourth_filter_shimmer_layout);


        ((RelativeLayout.LayoutParams) contentFrame.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.suggestion_page_appbar);
        findViewById(2131364718).setVisibility(View.GONE);
        recyclerView = findViewById(R.id.hotels);
        layoutManager = new LinearLayoutManager(this);
        // the scroll listener reads its positions from this layout manager
        recyclerView.setLayoutManager(layoutManager);
        city = getIntent().getStringExtra("CITY");
        area = getIntent().getStringExtra("AREA");
        searchText = getIntent().getStringExtra("SEARCH");
        vid = getIntent().getStringExtra("VID");
        vmapId = getIntent().getStringExtra("VMAPID");
        filterId = getIntent().getStringExtra("FILTER_ID");

        isMapMode = getIntent().getBooleanExtra("frmMap", false);

        // The search bar shows the search text only when the extra is present and non-blank.
        if (getIntent().hasExtra("SEARCH") && getIntent().getStringExtra("SEARCH") != null && getIntent().getStringExtra("SEARCH").trim().length() > 0) {
            ((TextView) findViewById(R.id.custom_search_txt)).setText(getIntent().getStringExtra("SEARCH"));
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        notificationBadge7 = (TextView) findViewById(R.id.notification_badge);

        findViewById(R.id.toolbar_notification_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opening notifications resets the stored count to "0" and hides the badge.
                    // The count's key is "NEW_NOTIFICATION_COUNT" joined with the running country,
                    // default "in".
                    PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                    notificationBadge7.setVisibility(View.GONE);
                } catch (Exception e) {

                }
                DrawerMenuAdapter.openNotifications(FilterPage.this, 0, 1);
            }
        });

        populateMenuBars(this, this);

        setupScrollListener();


        // If "FILTER_RESPONSE" is missing or isn't valid JSON, construction fails, the error is
        // caught and jsonObject stays null, so the page is requested instead.
        JSONObject jsonObject = null;
        try{
            jsonObject = new JSONObject(getIntent().getStringExtra("FILTER_RESPONSE"));
        }catch (Exception ex){
            ex.printStackTrace();
        }


        if(jsonObject == null){

            try{
                requestFilters();
            }catch (Exception ex){

            }
        }else{
            parseFilterResponse(jsonObject);
        }

        findViewById(R.id.custom_search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent autosuggest = new Intent(FilterPage.this, AutoSuggest.class);
                startActivity(autosuggest);
            }
        });

        HomepageUtils.setLightStatusBar(this);
    }

    @Override
    protected void onPause() {
        // Stops the shimmer animation while the screen is paused; onResume starts it again.
        if(shimmerLayout != null){
            shimmerLayout.stopShimmer();
        }

        super.onPause();
    }

    @Override
    public void onBackPressed() {

        // An open drawer is closed first. Otherwise the activity finishes with a custom
        // transition, relaunching the home activity beforehand when it isn't running.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);

        } else {
            if (!HomepageUtils.isHomeActivityRunning(this)) {

                HomepageUtils.relaunchHomeActivity(this);
                overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                finish();

            } else {
                overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                finish();
            }
        }
    }

    @Override
    public void onResponseFailure(String requestTag) {
        // Only the filter request is handled here: the shimmer is hidden, but the loading flags
        // stay raised, so scrolling requests no further page.
        if(requestTag.equals("NEXT_FILTER_REQUESTTAG")){
            if(shimmerLayout != null){
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject, String requestTag, int costTime) {
        // Tags containing "newpostcount$" go to handleNewPostCount and the filter tag goes to
        // parseFilterResponse; all other tags are ignored.
        if (requestTag.contains("newpostcount$")) {
            handleNewPostCount(jsonObject, requestTag);
        } else if(requestTag.equals("NEXT_FILTER_REQUESTTAG")){
            parseFilterResponse(jsonObject);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(shimmerLayout != null){
            shimmerLayout.startShimmer();
        }

        // Refreshes the badge from the stored per-country count: above 99 shows "99+", 1 to 99
        // shows the number, and 0 or less hides it. A non-numeric stored value makes parseInt
        // throw; the exception is caught and the badge is left unchanged.
        String country_suffix = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        try {
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", country_suffix), "0")) > 99) {
                notificationBadge7.setText("99+");
                notificationBadge7.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", country_suffix), "0")) > 0) {
                notificationBadge7.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", country_suffix), "0"));
                notificationBadge7.setVisibility(View.VISIBLE);
            } else {
                notificationBadge7.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
