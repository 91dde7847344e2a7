/*
 * Answers the result page's callbacks from adapters, filter sheets and tab search, using search
 * context kept in fields: city, area, keyword, category id, hotel dates, deal keys and selected
 * filters. A filter submit (onParsed) or a city change (onCityChanged) updates those fields, then
 * calls resetState and loadFirstPage to reload the list. openMap hides the list, packs up to 20
 * listings into a bundle and the application instance, and opens the map screen. parseListings
 * turns a column/row JSON table into BusinessListing objects and extends each one's action url
 * with the searched city and area. Lead-tracking and analytics calls run along the way, and their
 * failures are swallowed so they never stop the main flow.
 */
package com.velrevan.search.resultpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import e.c.b.AuthFailureError;
import e.c.b.DefaultRetryPolicy;
import e.c.b.Request;
import e.c.b.VolleyError;
import e.c.b.p.Response;
import e.c.b.w.JsonObjectRequest;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultPageFragment extends Fragment
        implements ResponseListener, JsonParseCallback, ContactsCallback, ActionListener, ResultPageView, FilterCallbacks {

    /**
     * Display forms of the hotel dates. onParsed copies them from "checkinshow"/"checkoutshow" and
     * blanks them when a filter result asks to clear; checkOutDisplay is also what
     * getSelectedFilter returns.
     */
    private String checkInDisplay;
    private String checkOutDisplay;
    private FrameLayout carouselContainer;
    public String newAddTextColor;
    private TextView titleText;
    public String city;
    public String area;
    public String caseType;
    public BaseClass baseActivity;
    public String viewFlag;
    public String nationalCatId;
    public String hotelId;
    private AppCompatImageView backButton;
    private AppCompatImageView clearButton;
    private RecyclerView bannerRecycler;
    private RecyclerView resultRecycler;
    public String businessName;
    private ResultPageFilterAdapter resultAdapter2;
    private ResultPageAdapter3 resultAdapter3;
    private View rootView2;
    public String keywordLn;
    private TabSearchCallback tabSearchListener;
    private TextView subtitleText;
    public int count;
    public String basedOn;
    public String sortBy;
    public String originalKeyword;
    public String callText;
    public String bdTextData;
    public String bdTextDataList;
    public String searchId;
    public String apiKey;
    public String checkIn;
    public String checkOut;
    /**
     * getTags hands this list out only when it has entries, so callers get null rather than an
     * empty list.
     */
    public List<String> adwordDocIds;
    boolean isSorted;
    private ArrayList<Object> itemList;
    private StringBuilder logBuilder;
    private String bestDealText;
    /**
     * onParsed empties this map on every submit, then swaps in the submitted map only when
     * FILTER_ATTRIBUTE is non-blank. It must be non-null when onParsed runs, because the clear()
     * call is outside any try.
     */
    private HashMap<String, ArrayList<ResultPageSecondarySubFilterModel>> selectedFilters;
    private String attributeValues;
    private String attributeFilter;
    private String mvValue;
    private String bdText;
    private String bestDealKey;
    private String viewMoreText;
    private boolean isLoading;
    private boolean isAttached;
    private boolean isLoginPending;
    /**
     * Listings behind resultAdapter3. openMap, removeExtraItem and onCitySelected all index into
     * it.
     */
    private ArrayList<ResultPageData> resultItems;
    private Integer lastDealIndex;
    private Integer distanceRadius;
    private int lastScrollY;
    private int adCount;
    private String searchTermEncoded;
    private String filterLabel;
    private int bannerPosition;
    private String selectedState;
    private String searchReferrer;
    /**
     * Set to 1 when the city JSON has "selected" equal to "1", otherwise 0.
     */
    private int areaMode;
    private DealForm abdData;
    private ArrayList<ThemeColors> bestDealItems2;
    private boolean hotLeadSent;
    /**
     * Set true by openMap after it hides the banner, carousel and result list.
     */
    private boolean needsLayoutReveal;
    private int scrollState;
    /**
     * Cleared together with the hotel dates when a filter result carries "clear".
     */
    private boolean hotelDatesSet;
    private String fromPage;

    /**
     * Fires a GET to the url passed in. On success it reports a tap on the listing at index 1; on
     * any error it shows the invalid-response toast.
     */
    @Override
    public void onCitySelected(String referenceKey) {
        // 40000 ms timeout with one retry and a backoff multiplier of 1.0, so the retry also waits
        // 40 s.
        final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        // Method 0 is GET with no body. Headers come from HomepageUtils.getHeaderData on every
        // attempt.
        Request<JSONObject> request = new JsonObjectRequest(0, referenceKey,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    LeadsTracker tracker = LeadsTracker.getInstance();
                    tracker.setApiKey(apiKey);
                    // The flag is set before tracking, so it stays true even if the next call
                    // throws. For example, a list with fewer than two items makes get(1) fail, and
                    // the catch swallows that.
                    hotLeadSent = true;
                    tracker.sendClickTrack(city, area, resultItems.get(1).getDocId(), resultItems.get(1).getSourceCode(),
                            "business_owner_tapped_success", "rsltpg");
                } catch (Exception e) {
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reached for any failure, including a timeout after the single retry.
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.invalid_res));
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return HomepageUtils.getHeaderData();
            }
        };
        request.setRetryPolicy(retryPolicy);
        try {
            // Caching is turned off for this request and the whole queue cache is cleared. If that
            // throws, the user sees a toast and the activity is refreshed.
            request.setShouldCache(false);
            VectorApp.getInstance().publishEvent("hot_lead");
            VectorApp.getInstance().getRequestQueue().getCache().clear();

        } catch (Exception e) {
            e.printStackTrace();
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.invalid_res));
            VectorApp.getInstance().refreshActivity(getActivity());
        }
        // Runs after the try, so the request is queued under the "hot_lead" tag even when the
        // setup above failed.
        VectorApp.getInstance().addToTaggedQueue(request, "hot_lead");
    }

    /**
     * Returns without doing anything on a null or empty list. Otherwise the banner, carousel and
     * list stay hidden while the map screen is up.
     */
    public void openMap() {
        if (resultItems == null || resultItems.isEmpty())
            return;
        rootView2.findViewById(R.id.banner_layout).setVisibility(View.GONE);
        carouselContainer.setVisibility(View.GONE);
        resultRecycler.setVisibility(View.GONE);
        needsLayoutReveal = true;
        Intent intent = new Intent(getActivity(), MainActivity.class);
        Bundle bundle = new Bundle();
        // With location enabled, the app's minLatitude/minLongitude go under the "customuser"
        // keys. Otherwise getLatitude2/getLongitude2 go under the "user" keys, so the map screen
        // receives only one of the two pairs.
        if (VectorApp.getInstance().isLocationEnabled) {
            bundle.putDouble("customuserLat", VectorApp.getInstance().minLatitude);
            bundle.putDouble("customuserLon", VectorApp.getInstance().minLongitude);
        } else {
            bundle.putDouble("userLat", VectorApp.getInstance().getLatitude2());
            bundle.putDouble("userLon", VectorApp.getInstance().getLongitude2());
        }

        // at most 20 listings that carry coordinates are handed to the map
        ArrayList<ResultPageData> headerMap = new ArrayList<>();
        HashMap<String, ResultPageData> values = new HashMap<>();
        // Keeps rows whose image-url field is non-blank, in list order, and stops at the 20th. For
        // 30 qualifying rows, only rows 0–19 are kept. A row that throws is skipped.
        for (int i = 0; i < resultItems.size(); i++) {
            try {
                if (resultItems.get(i).getImageUrl() != null
                        && !resultItems.get(i).getImageUrl().trim().isEmpty()) {
                    headerMap.add(resultItems.get(i));
                    if (headerMap.size() >= 20)
                        break;
                }
            } catch (Exception e) {
            }
        }
        // The arrays are sized to the kept rows, so all three have equal length and line up by
        // index.
        double[] latitudeArray = new double[headerMap.size()];
        double[] longitudeArray = new double[headerMap.size()];
        String[] nameArray = new String[headerMap.size()];

        for (int i = 0; i < headerMap.size(); i++) {
            try {
                if (headerMap.get(i).getImageUrl() != null
                        && !headerMap.get(i).getImageUrl().trim().isEmpty()) {
                    // The image-url field is parsed as the latitude. If the longitude parse then
                    // fails, that index keeps the parsed latitude, a 0.0 longitude and a null
                    // name.
                    latitudeArray[i] = Double.parseDouble(headerMap.get(i).getImageUrl());
                    longitudeArray[i] = Double.parseDouble(headerMap.get(i).getLongitude());
                    nameArray[i] = headerMap.get(i).getDisplayName();
                }
            } catch (Exception e) {
            }
        }

        bundle.putString("RESULT_PAGE_SEARCH_KEY", businessName);
        bundle.putString("RESULT_PAGE_SEARCH_CITY", city);
        bundle.putString("RESULT_PAGE_SEARCH_AREA", area);
        bundle.putString("RESULT_PAGE_SEARCH_NATIONAL_CATID", nationalCatId);
        bundle.putDoubleArray("destLatArray", latitudeArray);
        bundle.putDoubleArray("destLonArray", longitudeArray);
        bundle.putStringArray("destNameArray", nameArray);
        bundle.putString("RESULT_PAGE_BEST", bestDealKey);
        bundle.putString("RESULT_PAGE_BD_TEXT", bdText);
        bundle.putBoolean("RESULT_PAGE_DATA", true);
        // The int count is what the map screen receives under the is-hotel key.
        bundle.putInt("RESULT_PAGE_IS_HOTEL", count);
        bundle.putString("RESULT_PAGE_SEARCH_REFERRAL_KEY",searchReferrer);
        bundle.putString("RESULT_PAGE_SEARCH_REFERRAL_KEY",searchReferrer);

        bundle.putString("from_page", fromPage);
        bundle.putString("from_page", fromPage);


        // The same filtered list is stored on the application instance, next to the coordinate
        // arrays in the bundle.
        VectorApp.getInstance().setResultItems(headerMap);
        intent.putExtras(bundle);
        // The result comes back tagged with request code 4038. The slide-up transition must be set
        // after starting the activity to apply to it.
        startActivityForResult(intent, 4038);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation);
    }

    /**
     * Opens the login screen with a verification JSON for this row. Note that "docid" is filled
     * from getTitle and "comp_address" from getPhone. If a put fails, the keys written before it
     * are still sent.
     */
    @Override
    public void bindItem(ResultPageData resultPageData) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("calledFrom", "bestdealfromrow");
            jsonObject.put("pagefrom", AnalyticsEvents.getNctPages());
            jsonObject.put("bd_detail_show", bdText);
            jsonObject.put("docid", resultPageData.getTitle());
            jsonObject.put("paidstatus", resultPageData.getPaidStatus());
            jsonObject.put("category_name", businessName);
            jsonObject.put("comp_name", resultPageData.getDisplayName());
            jsonObject.put("comp_address", resultPageData.getPhone());
            jsonObject.put("nationalCatId", nationalCatId);
            jsonObject.put("bd_text", bdText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
        // Uses request code 1003, the same as startActivityWithExtras, so both launches return to
        // one result code.
        startActivityForResult(intent, 1003);
    }


    @Override
    public String getLocationName() {
        return bdTextData;
    }

    @Override
    public BaseClass getBaseActivity() {
        return baseActivity != null ? baseActivity : null;
    }

    /**
     * Prefers keywordLn when it is non-empty and falls back to businessName.
     */
    @Override
    public String getSortOrder() {
        return HomepageUtils.isNonEmpty(keywordLn) ? keywordLn : businessName;
    }

    @Override
    public void startActivityWithExtras(Intent intent, Bundle bundle) {
        // Launch failures are ignored, so the caller gets no signal if the activity cannot start.
        try {
            startActivityForResult(intent, 1003);
        } catch (Exception e) {
        }
    }

    @Override
    public String getSource() {
        return bdTextData;
    }

    @Override
    public String getSelectedFilter() {
        return checkOutDisplay;
    }

    @Override
    public String getSubCategory() {
        return bdText;
    }

    /**
     * Drops abdData, scrolls the tab to the top, then finds the first row whose rating count is
     * above 1. That row is removed only if it sits at index 2 or later. Counts [0,3,…] give index
     * 1, so nothing is removed; [0,0,5] removes index 2. Errors such as a null list are swallowed.
     */
    public void removeExtraItem() {
        try {
            abdData = null;
            if (tabSearchListener != null)
                tabSearchListener.scrollToTop();
            int index = -1;
            for (int i = 0; i < resultItems.size(); i++) {
                if (resultItems.get(i).getRatingCount() > 1) {
                    index = i;
                    break;
                }
            }

            if (index > 1) {
                resultItems.remove(index);
                resultAdapter3.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setCurrentPage(int pos) {
        // Animates the banner list to the given position. No bounds check is made here.
        bannerRecycler.smoothScrollToPosition(pos);
    }

    /**
     * Passes the response on as a JSON string under "bundle" to the detail screen, marked as a
     * landing type.
     */
    @Override
    public void onResponseReceived(JSONObject object) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("bundle", object.toString());
        intent.putExtra("fragmenttype", "landingtype");
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation);
    }

    @Override
    public String getTrackingId() {
        return newAddTextColor;
    }

    /**
     * logBuilder must already be built; a null builder throws here, since nothing catches it.
     */
    public void launchWebview() {
        HomepageUtils.launchInternalWebview(getActivity(), logBuilder.toString(), "");
    }

    public void scrollToTop() {
        try {
            if (resultItems.size() >= 0) {
                // Jumps without animation. A null list or recycler throws inside the try and is
                // ignored.
                resultRecycler.scrollToPosition(0);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public List<String> getTags() {
        return adwordDocIds != null && adwordDocIds.size() > 0 ? adwordDocIds : null;
    }

    @Override
    public String getCountryCode() {
        return bestDealKey;
    }

    /**
     * Sends a position lead for the tapped tab with the current search context. Tracker failures
     * are dropped.
     */
    @Override
    public void onSearchUpdated(String bundleTabID, String businessNames) {
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setApiKey(apiKey);
            tracker.sendPositionLead(bundleTabID, "rsltpge", city, area, searchId, businessName, nationalCatId, searchReferrer, businessNames);

        } catch (Exception e) {
        }
    }

    @Override
    public void onParsed(JSONObject object, HashMap<String, ArrayList<ResultPageSecondarySubFilterModel>> mfilterList) {
        // Missing keys become "". nationalCatId is overwritten too, so a result without N_CATID
        // blanks it for the lead below and for the reload.
        mvValue = object.optString("FILTER_TMV", "");
        attributeFilter = object.optString("FILTER_VALUES", "");
        attributeValues = object.optString("FILTER_ATTRIBUTE", "");
        basedOn = object.optString("FILTER_BASEDON", "");
        sortBy = object.optString("FILTER_SOTYBY", "");
        nationalCatId = object.optString("N_CATID", "");

        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setApiKey(apiKey);
            // Runs after the fields above are updated, so the lead carries the newly submitted
            // category id.
            tracker.sendClickLead("filter_submit", "rsltpge", city, area, searchId, businessName, nationalCatId, searchReferrer, 0);
        } catch (Exception e) {
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getResultsPage());
            bundle.putString(AnalyticsEvents.getInteractionType(), "Filter");
            // Builds two parallel lists with one entry per selected sub-filter: the group key in
            // one, the filter key in the other. {"Rating":[a,b],"Price":[c]} gives
            // [Rating,Rating,Price] and [a,b,c], in the map's iteration order.
            ArrayList<String> filterList = new ArrayList<>();
            ArrayList<String> filterList2 = new ArrayList<>();
            if (mfilterList != null && mfilterList.size() > 0) {
                for (Map.Entry<String, ArrayList<ResultPageSecondarySubFilterModel>> entry : mfilterList.entrySet()) {
                    String key = entry.getKey();
                    ArrayList<ResultPageSecondarySubFilterModel> value = entry.getValue();
                    for (int i = 0; i < value.size(); i++) {
                        filterList.add(key);
                        filterList2.add(value.get(i).getFilterKey());
                    }
                }
            }
            bundle.putStringArrayList(AnalyticsEvents.getInteractionHeader(), filterList);
            bundle.putStringArrayList(AnalyticsEvents.getInteractionText(), filterList2);
            AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle);
        } catch (Exception e) {
        }

        try {
            // "clear" restores the original keyword and wipes all hotel dates, but only when an
            // original keyword exists.
            if (object.optBoolean("clear", false) && originalKeyword != null && originalKeyword.trim().length() > 0 ) {
                businessName = originalKeyword;
                hotelDatesSet = false;
                checkIn = "";
                checkOut = "";
                checkInDisplay = "";
                checkOutDisplay = "";
            }
        } catch (Exception e) {
        }

        // Runs after the clear step, so a submit that both clears and sends new dates ends up with
        // the new dates. Dates are replaced only when both checkin and checkout are non-blank; the
        // display forms are copied even if blank.
        try {
            if (object != null && object.optString("checkin") != null
                    && !object.optString("checkin").trim().isEmpty()&&object.optString("checkout") != null&&
                    !object.optString("checkout").trim().isEmpty()) {
                checkIn = object.optString("checkin");
                checkOut = object.optString("checkout");
                checkInDisplay = object.optString("checkinshow");
                checkOutDisplay = object.optString("checkoutshow");
            }
        } catch (Exception e) {
        }

        selectedFilters.clear();

        if (attributeValues != null && attributeValues.trim().length() > 0) {
            selectedFilters = mfilterList;
        }
        // Every submit, even one with no changes, resets paging state and reloads from the first
        // page.
        resetState();
        loadFirstPage();
    }

    /**
     * The whole body sits in one try. Malformed city JSON, a missing country preference or missing
     * fragment arguments end it silently, before the reload.
     */
    public void onCityChanged(String cityData) {
        try {
            AppLogger2.logMessage("Marco here resetResultPageOnCityChange " + cityData);
            resetTabFlags();
            JSONObject object = new JSONObject(cityData);
            city = object.optString("city");
            area = object.optString("area", "");
            String code=PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
            // For any country code other than "in", the state and mobicode from the city JSON are
            // kept. For "in", all three fields are cleared.
            if(!code.equals("in")){
                searchTermEncoded = object.optString("state", "");
                filterLabel = object.optString("mobicode", "");
                selectedState =   object.optString("state", "");
            }
            else {
                searchTermEncoded="";
                filterLabel="";
                selectedState="";
            }


            if (object.optString("selected", "0").equalsIgnoreCase("1")) {
                areaMode = 1;
            } else {
                areaMode = 0;
            }

            try {
                if (tabSearchListener != null) {
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("title", getArguments().getString("title", ""));
                    jsonData.put("searchterm", getArguments().getString("searchterm", ""));
                    // The tab host gets the raw city object, then a page for the keyword in the
                    // area, falling back to the city when the area is blank.
                    tabSearchListener.showErrorResponse(object);
                    if (area != null && area.trim().length() > 0) {
                        tabSearchListener.openWebPage(businessName, area, viewFlag, nationalCatId);
                    } else {
                        tabSearchListener.openWebPage(businessName, city, viewFlag, nationalCatId);
                    }
                }
            } catch (JSONException e) {

            }
            // Reloads only if everything above succeeded.
            resetState();
            loadFirstPage();
        } catch (Exception e) {

        }
    }

    @Override
    public String getDealId() {
        return bdTextDataList;
    }
    /**
     * search_type is chosen in priority order: recentsearch, then freetext, then autosuggest, each
     * flagged by "1", else "". area_selected is added only when non-blank. Any exception, such as
     * null arguments, drops the event.
     */
    public void trackSearch() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getResultsPage());
            if(getArguments()!=null&&"1".equalsIgnoreCase(getArguments().getString("recentsearch"))){
                bundle.putString("search_type","recent_searches");
            }
            else if(getArguments()!=null&&"1".equalsIgnoreCase(getArguments().getString("freetext"))){
                bundle.putString("search_type","free_text");
            }
            else if(getArguments()!=null&&"1".equalsIgnoreCase(getArguments().getString("autosuggest"))){
                bundle.putString("search_type","auto_search");
            }
            else {
                bundle.putString("search_type","");
            }
            bundle.putString("searched_item", getArguments().getString("SEARCH"));
            bundle.putString("vertical", "B2C");
            bundle.putString("city", getArguments().getString("CITY"));
            if (getArguments().getString("AREA") != null && getArguments().getString("AREA").trim().length() > 0) {
                bundle.putString("area_selected", getArguments().getString("AREA"));
            }
            bundle.putString("pincode", "");
            AnalyticsEvents.trackEvent(AnalyticsEvents.getSearch(), bundle);
        } catch (Exception e) {

        }
    }

    /**
     * "results.columns" names the fields, and each "data" row is an array read by column position.
     * A column missing from the header gives indexOf -1, and optString(-1, "") returns "". Columns
     * ["id","name"] and row ["12","Cafe"] give id "12", name "Cafe", all else "". Non-array rows
     * are skipped; str becomes every row's view type. If the parse fails, rows already added stay
     * in modelList.
     */
    public void parseListings(JSONObject object, ArrayList<BusinessListing> modelList,
                              String str) {
        try {
            JSONArray rawColumns = object.optJSONObject("results").optJSONArray("columns");
            JSONArray rawResults = object.optJSONObject("results").optJSONArray("data");

            ArrayList<String> columnNames = new ArrayList<>();
            for (int i = 0; i < rawColumns.length(); i++) {
                columnNames.add(rawColumns.optString(i));
            }

            if (columnNames.size() > 0 && rawResults != null && rawResults.length() > 0) {
                for (int i = 0; i < rawResults.length(); i++) {
                    String key = "";
                    String value = "";
                    JSONArray model;
                    BusinessListing data;

                    model = rawResults.optJSONArray(i);
                    data = new BusinessListing();

                    if (model != null) {

                        data.setListingId(model.optString(columnNames.indexOf("id"), ""));
                        data.setName(model.optString(columnNames.indexOf("name"), ""));
                        data.setNameLine(model.optString(columnNames.indexOf("nameln"), ""));
                        data.setAddress(model.optString(columnNames.indexOf("addr"), ""));
                        data.setAddressLine(model.optString(columnNames.indexOf("addrln"), ""));
                        data.setRating(model.optString(columnNames.indexOf("rating"), ""));
                        data.setImageLink(model.optString(columnNames.indexOf("img"), ""));
                        data.setImageText(model.optString(columnNames.indexOf("imgtxt"), ""));
                        data.setProfileImage(model.optString(columnNames.indexOf("pimg"), ""));
                        data.setReviewCount(model.optString(columnNames.indexOf("reviews"), ""));
                        data.setOffers(model.optString(columnNames.indexOf("offers"), ""));
                        data.setAction(model.optString(columnNames.indexOf("action"), ""));
                        data.setEnabledFlag(model.optString(columnNames.indexOf("enflg"), ""));
                        data.setEnquiryId(model.optString(columnNames.indexOf("enid"), ""));
                        data.setActionUrl(model.optString(columnNames.indexOf("actionurl"), ""));
                        data.setType(model.optString(columnNames.indexOf("type"), ""));
                        data.setVerified(model.optString(columnNames.indexOf("verified"), ""));
                        data.setShareUrl(model.optString(columnNames.indexOf("shareurl"), ""));
                        data.setOffers(model.optString(columnNames.indexOf("offers"), ""));
                        data.setOfferColor(model.optString(columnNames.indexOf("offerColor"), ""));
                        data.setHeaderData(model.optString(columnNames.indexOf("headerdata"), ""));
                        data.setBold(model.optString(columnNames.indexOf("bold"), ""));
                        data.setPrice(model.optString(columnNames.indexOf("price"), ""));
                        data.setRedirectionUrl(model.optString(columnNames.indexOf("redirection_url"), ""));
                        data.setPaidStatus(model.optString(columnNames.indexOf("paidstatus"), ""));
                        data.setDataSource(model.optString(columnNames.indexOf("ds"), ""));
                        data.setCity(model.optString(columnNames.indexOf("city"), ""));
                        data.setDataCity(model.optString(columnNames.indexOf("data_city"), ""));
                        data.setDetailView(model.optString(columnNames.indexOf("dtlview")));
                        data.setViewType(str);

                        // the action url gets the result-page flag and the searched city and area appended
                        if(data.getActionUrl()!=null) {
                            try {
                                String url = data.getActionUrl();
                                String query = Uri.parse(url).getEncodedQuery();
                                Map<String, String> queryParams = new LinkedHashMap<>();

                                if (query != null) {
                                    try {
                                        for (String param : query.split("&")) {
                                            int pos = param.indexOf("=");
                                            key = URLDecoder.decode(param.substring(0, pos), "UTF-8").trim();
                                            value = URLDecoder.decode(param.substring(pos + 1).trim(), "UTF-8");
                                            queryParams.put(key, value);
                                        }
                                    } catch (Exception e) {
                                        // a malformed parameter ends the parsing; the url is still extended below
                                    }
                                }

                                try {
                                    String actionUrl;
                                    // Chooses the separator. "a?x=1&y=2" and "a?x=1" get
                                    // "&fromresultpage=1…" appended. "a?" has no parsed parameters
                                    // and gets "fromresultpage=1…" directly. "a" gets
                                    // "?fromresultpage=1…". City and area are appended as they
                                    // are.
                                    if (data.getActionUrl() != null && (data.getActionUrl().contains("?") && data.getActionUrl().contains("&"))) {
                                        actionUrl = url + "&fromresultpage=1"+"&searchcity="+city+"&searcharea="+area;
                                    } else if (data.getActionUrl()!=null&&data.getActionUrl().contains("?")) {
                                        if (queryParams.size() > 0) {
                                            actionUrl = url + "&fromresultpage=1"+"&searchcity="+city+"&searcharea="+area;
                                        } else {
                                            actionUrl = url + "fromresultpage=1"+"&searchcity="+city+"&searcharea="+area;
                                        }
                                    } else {
                                        actionUrl = url + "?fromresultpage=1"+"&searchcity="+city+"&searcharea="+area;
                                    }
                                    data.setActionUrl(actionUrl);
                                }catch (Exception e){}
                            }catch (Exception e){

                            }
                        }

                        // A non-null row is always added, even when rewriting its url failed, in
                        // which case it keeps the url it was given.
                        modelList.add(data);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
