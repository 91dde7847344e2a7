/*
 * Builds the search-result request from the fragment's fields, and turns the filter JSON from the
 * response into the models shown in the filter strip. buildResultParams gathers the fragment
 * fields, stored preferences, caller-supplied query text and the chosen deal filter into one
 * ordered map, where later puts win, and sends it through ResultPageApi with this fragment as
 * listener. parseResultList turns the primary filter array into secondary filter models with their
 * sub-options, and notes which are selected in selectedFilters2 and multiHeaderIndexes. It then
 * either reorders deals or creates or refreshes the adapter on bannerRecycler. The other helpers
 * build the static map URL, ask for location, open the map view, share a result and open the date
 * picker.
 */
package com.velrevan.search.resultpage;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.calendar.CalenderActivity;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.webview.PrefUtil;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultPageFragment extends Fragment implements ResponseListener, JsonParseCallback,
        ContactsCallback, ActionListener, ResultPageView, FilterCallbacks {
    private TextView headerView;
    private TextView subtitleView;
    public String city;
    public String area;
    public String caseType;
    public String searchType;
    public String nationalCatId;
    private RecyclerView bannerRecycler;
    public String businessName;
    private ResultPageFilterAdapter resultAdapter2;
    public String catId2;
    private ResultPageAdapter3 resultAdapter3;
    public String lastQuery;
    public String nextDocId;
    private TabSearchCallback tabSearchListener;
    private TextView titleText;
    /**
     * Starts empty; buildMapUrl replaces it with the full static map URL.
     */
    public String filterTag = "";
    public String basedOn;
    public String sortBy;
    public String peCounter;
    public String searchId;
    public String trackingId;
    public String checkIn;
    public String checkOut;
    /**
     * Handed to ResultPageFilterAdapter when that adapter is first created.
     */
    ArrayList<Integer> dealOrder;
    private ArrayList<ResultPageSecondaryFilterModel> itemList;
    private StringBuilder layoutBuilder;
    private String locationKey;
    private String viewFlag;
    private boolean hasViewFlag;
    private String attributeValues;
    private String mvValue;
    /**
     * Maps a filter's display text to the index of its selected sub-option, or -1 when its "ms"
     * hint is "0" and no sub-option is marked selected.
     */
    private HashMap<String, Integer> selectedFilters2;
    /**
     * Serialized into the map URL, so it must be non-null before buildMapUrl runs.
     */
    private JSONArray pointers;
    private boolean isAttached;
    private boolean isLoadingMore;
    private Integer distanceRadius;
    private String optParam;
    private String searchTermEncoded;
    private String filterLabel;
    private String requestTag;
    private String searchReferrer;
    /**
     * Value 1, value 0 and any other value each pick a different set of area flags and coordinate
     * sources in buildResultParams.
     */
    private int areaMode;
    private ArrayList<ThemeColors> bestDealItems;
    private String latitude;
    private String longitude;
    /**
     * Sent as pg_no; any value above 1 also makes the request carry view_flag.
     */
    private int nextPage;
    private boolean dealSelected;
    private ArrayList<FilterOption> dealFilters;
    private String fromPage;
    private String dealsHeader;
    private boolean isB2b;
    /**
     * Index into dealFilters whose query string is merged into the request while dealSelected is
     * true.
     */
    public int lastPosition;
    /**
     * Positions in itemList of models that parseResultList found selected.
     */
    ArrayList<Integer> multiHeaderIndexes;

    /**
     * A LinkedHashMap keeps insertion order, and a repeated put replaces the value but keeps the
     * key's first position. So the passdata and deal-filter pairs added later override any earlier
     * key of the same name. reqJson becomes nextdocid.
     */
    private void buildResultParams(String reqJson) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("city",city);
        params.put("state",searchTermEncoded);
        params.put("case",caseType);
        params.put("stype",searchType);
        params.put("search",businessName);
        params.put("docid",catId2);
        params.put("national_catid",nationalCatId);
        // Skips both a null area and the literal text "null".
        if(area != null && !area.equalsIgnoreCase("null")) {
            params.put("area", area);
        }
        params.put("max", "10");
        params.put("pg_no", nextPage+"");
        // view_flag goes out on every page after the first, or on the first page when hasViewFlag
        // is set.
        if(nextPage>1 || hasViewFlag) {
            params.put("view_flag", viewFlag);
        }
        // isB2b is only ever set to true here; nothing in this method resets it.
        if("b2b".equalsIgnoreCase(searchType)){
            params.put("supplier","1");
            isB2b = true;
        }
        // The location key is query-style; its 2nd to 4th pairs carry the rnd values
        String[] loc = locationKey.split("&");
        // Needs at least four '&'-separated pieces, the 2nd to 4th each holding '='. For example
        // "k&rnd1=a&rnd2=b&rnd3=c" gives a, b and c. A shorter key throws out of this method,
        // since no try surrounds it.
        String[] rnd1=loc[1].split("=");
        String[] rnd2=loc[2].split("=");
        String[] rnd3=loc[3].split("=");
        params.put("rnd1",rnd1[1]);
        params.put("rnd2",rnd2[1]);
        params.put("rnd3",rnd3[1]);

        params.put("wap","3");
        params.put("sver","1.0");
        params.put("attribute_values",attributeValues);
        params.put("sfilters",mvValue);
        params.put("basedon",basedOn);
        params.put("sortby",sortBy);
        // Each preference block has its own catch, so a failure loses only the keys not yet put in
        // that block.
        try {

            params.put("detectedcity", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
            params.put("detectedarea", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_area", ""));

        }catch (Exception e){}
        try {

            params.put("usercity", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
            params.put("userarea", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", ""));

        }catch (Exception e){}

        // A distance sort always adds nearme. It also adds sarea for areaMode 1 or darea for
        // areaMode 0, and the areaMode block below writes the same value again.
        if(sortBy!=null && sortBy.trim().toLowerCase(Locale.getDefault()).equals("distance")){
            if(areaMode==1) {
                params.put("sarea", "1");
            }else if(areaMode==0){
                params.put("darea", "1");
            }
            params.put("nearme", "1");
        }


        // areaMode 1 uses the fragment's own coordinates only when both are non-blank, and falls
        // back to the app's location otherwise. Mode 0 always uses the app's location with the
        // darea flags, and any other mode sends the app's location without area flags.
        if(areaMode==1){
            params.put("darea_flag","0");
            params.put("sarea","1");
            if(latitude!=null && latitude.trim().length()>0 && longitude!=null && longitude.trim().length()>0){
                params.put("lat", latitude);
                params.put("long", longitude);
            }else {
                params.put("lat", String.valueOf(VectorApp.getInstance().getLatitude2()));
                params.put("long", String.valueOf(VectorApp.getInstance().getLongitude2()));
            }

        }else if(areaMode==0){
            params.put("darea_flag","1");
            params.put("darea","1");
            params.put("lat", String.valueOf(VectorApp.getInstance().getLatitude2()));
            params.put("long", String.valueOf(VectorApp.getInstance().getLongitude2()));
        }else{
            params.put("lat", String.valueOf(VectorApp.getInstance().getLatitude2()));
            params.put("long", String.valueOf(VectorApp.getInstance().getLongitude2()));
        }

        // Both dates must be non-blank to be sent; otherwise both keys are still present but
        // empty.
        if(checkOut!=null && checkOut.trim().length()>0 && checkIn!=null && checkIn.trim().length()>0){
            params.put("checkin",checkIn);
            params.put("checkout",checkOut);
        }else {
            params.put("checkin","");
            params.put("checkout","");
        }
        if(optParam!=null && optParam.trim().length()>0){
            params.put("opt",optParam);
        }
        if(lastQuery!=null && lastQuery.trim().length()>0){
            params.put("vtl",lastQuery);
        }
        if(searchReferrer!=null && searchReferrer.trim().length()>0){
            params.put("searchReferrer",searchReferrer);
        }
        if(reqJson!=null && reqJson.trim().length()>0){
            params.put("nextdocid",reqJson);
        }
        if(peCounter!=null && peCounter.trim().length()>0){
            params.put("pecounter",peCounter);
        }
        try {

            // jde is sent only when the stored value equals "1", ignoring case, and the user
            // profile is complete; any exception just leaves it out.
            if (PrefUtil.getStringDefault(getActivity(), "jde", "") != null && PrefUtil.getStringDefault(getActivity(), "jde", "").length() > 0) {
                if (HomepageUtils.isUserProfileComplete()) {
                    if (PrefUtil.getStringDefault(getActivity(), "jde", "").equalsIgnoreCase("1")) {
                        params.put("jde", PrefUtil.getStringDefault(getActivity(), "jde", ""));

                    }
                }
            }
        }catch (Exception e){

        }

        // Query parameters passed in by the caller are merged into the request
        try{
            // passdata is appended to a base URL whose query already holds test=1, so it should
            // begin with "&". The test=1 pair is also copied into params. Example:
            // "&sortby=rating" replaces the sortby set earlier. A pair without '=' makes substring
            // throw, and the catch drops the remaining pairs while keeping those already added.
            if(getArguments().getString("passdata","").trim().length()>0) {
                final Uri uri=Uri.parse("https://www.listings.example/test?test=1"+getArguments().getString("passdata",""));
                final String path = uri.getPath();
                final String host = uri.getHost();
                final String scheme = uri.getScheme();
                String encodedQuery1 = uri.getEncodedQuery();
                Map queryParams = new LinkedHashMap();
                if (encodedQuery1 != null) {
                    final String[] pairs = encodedQuery1.split("&");
                    for (final String pair : pairs) {
                        final int idx = pair.indexOf("=");
                        final String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim();
                        final String value = URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8");
                        params.put(key, value);
                    }
                }
            }
        }catch (Exception e){

        }

        // Query parameters of the selected deal filter
        try {
            // Parsed the same way as passdata but applied afterwards, so the deal filter wins on
            // shared keys. A lastPosition beyond dealFilters throws and is swallowed, and no deal
            // pairs are added.
            if(dealSelected && lastPosition>=0){

                final Uri uri1=Uri.parse("https://www.listings.example/test?test=1"+dealFilters.get(lastPosition).getValue());
                final String path = uri1.getPath();
                final String host = uri1.getHost();
                final String scheme = uri1.getScheme();
                String encodedQuery1 = uri1.getEncodedQuery();
                Map queryParams = new LinkedHashMap();
                if (encodedQuery1 != null) {
                    final String[] pairs = encodedQuery1.split("&");
                    for (final String pair : pairs) {
                        final int idx = pair.indexOf("=");
                        final String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim();
                        final String value = URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8");
                        params.put(key, value);
                    }
                }

            }

        }catch (Exception e){

        }

        try{
            // search_id and trkid are added only when non-blank.
            if(searchId!=null && searchId.trim().length()>0){
                params.put("search_id",searchId);

            }

        }catch (Exception e){

        }

        try{
            if(trackingId!=null && trackingId.trim().length()>0){
                params.put("trkid",trackingId);
            }

        }catch (Exception e){

        }

        String logMsg = "##loadResultPageList params:" + params.toString();


        // The response comes back to this fragment's listener methods, with requestTag and
        // filterLabel passed through unchanged.
        ResultPageApi2 apiService = HomepageUtils.buildWinApiServiceV2();
        ResultPageApi api = ResultPageApi.getInstance();
        api.loadFilteredPage(apiService, this, params, "RESULT_PAGE_REQUESTTAG", 0,requestTag,filterLabel);
    }

    private void buildMapUrl() {
        // Index 0 holds latitude and index 1 holds longitude, so the array serializes as
        // [lat,long] in the URL.
        JSONArray userCoords = new JSONArray();
        try {
            userCoords.put(0, VectorApp.getInstance().getLatitude2());
            userCoords.put(1, VectorApp.getInstance().getLongitude2());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("city", city);
        params.put("area", area);
        params.put("ncatid", nationalCatId);
        params.put("pointers", pointers.toString());
        // Only area is passed through Uri.encode; city, pointers and the stored user name are
        // joined as they are.
        filterTag = "https://win.listings.example/05july2019/static_map.php?" +
                "&city=" + city +
                "&area=" + Uri.encode(area) +
                "&userLatLong=" + userCoords.toString() +
                "&ncatid=" + nationalCatId +
                "&pointers=" + pointers.toString() +
                "&source=" + 1 +
                "&native=" + 1 +
                "&version=" + 1309 +
                "&nh=1" +
                "&wap=1" +
                "&name=" + PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name");
    }

    private void requestLocationPermission2() {
        DeepLinkRouter.getInstance();
        // When fine location is already granted, the location is fetched with this fragment as
        // both callbacks. Otherwise permission is requested, and the result arrives in the
        // permission callback tagged with this request code.
        if (DeepLinkRouter.hasPermission(this, Manifest.permission
                .ACCESS_FINE_LOCATION)) {
            AppSessionUtils.fetchLocation(getActivity(), this, this);
        } else {
            DeepLinkRouter.getInstance();
            DeepLinkRouter.requestPermission(this, 4004);
        }
    }


    private void openMapView() {
        try {
            // Each analytics call has its own catch, so a failing tracker blocks neither the other
            // event nor the map.
            AnalyticsTracker.getInstance().trackEvent("rsltpge", "map");
        } catch (Exception e) {
        }

        try {
            Bundle pushParams = new Bundle();
            pushParams.putString(AnalyticsEvents.getPageKey(), AnalyticsEvents.getPageName());
            pushParams.putString(AnalyticsEvents.getCategoryKey(), "Map");
            pushParams.putString(AnalyticsEvents.getActionKey(), "Map");
            pushParams.putString(AnalyticsEvents.getLabelKey(), "Map");
            AnalyticsEvents.logEvent(AnalyticsEvents.getEventName(), pushParams);
        } catch (Exception e) {
        }

        // Without a TabSearchCallback the events are still logged but no map opens.
        if (tabSearchListener != null) {
            tabSearchListener.showMapView(nationalCatId, businessName, searchType, HomepageUtils.categoryId, fromPage);
        }
    }

    private void shareResult(JSONObject response) {
        if (response != null && response.length() > 0) {

            // When the response is non-empty it must hold "results", or the chained call throws
            // outside the try. A missing share_text or share_url becomes an empty string.
            JSONObject data = response.optJSONObject("results").optJSONObject("data");

            if (data != null && data.length() > 0) {
                String shareText = data.optString("share_text");
                String shareUrl = data.optString("share_url");

                try {
                    ShareManager.getInstance().shareContent(getActivity(), shareUrl, shareText, "", "3", null, false);
                } catch (Exception e) {
                }

            }
        }
    }

    private void openCalendar(String checkin, String checkout) {
        Intent intent = new Intent(getActivity(), CalenderActivity.class);
        intent.putExtra("IntentActivity", "ResultPageActivity");
        intent.putExtra("checkin", checkin);
        intent.putExtra("checkout", checkout);
        // The picker gets the current dates and its answer comes back to onActivityResult with
        // this request code. The transition is overridden right after the start so the picker
        // slides in from the bottom.
        startActivityForResult(intent, 678);
        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
    }

    private void parseResultList(JSONArray primaryFilterJson,String regexUrl1) {
        String regexUrl = regexUrl1;
        try {
            String logMsg = "primaryFilterJson======" + primaryFilterJson;

            // Every "iphone" in the image base URL becomes "android"; the result prefixes each
            // filter and sub-option image path.
            if(regexUrl1.contains("iphone")){
                regexUrl = regexUrl1.replace("iphone","android");
            }


            int count = 0;
            JSONArray data5New = new JSONArray();
            JSONArray data5Delete;

            // The first entry is always kept, and the second is kept only when its mh is
            // "check-in". With fewer than two entries optJSONObject(1) is null, and the outer
            // catch abandons the whole parse.
            data5New.put(primaryFilterJson.optJSONObject(0));
            data5Delete = new JSONArray();
            if (primaryFilterJson.optJSONObject(1).optString("mh").equalsIgnoreCase("check-in")) {
                data5New.put(primaryFilterJson.optJSONObject(1));
                count=1;
            }

            count = count+1;

            TreeMap<Integer, JSONArray> multiHeaderTemp = new TreeMap<Integer, JSONArray>(new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o2.compareTo(o1);
                }
            });
            for (Map.Entry<Integer, JSONArray> entry : multiHeaderTemp.entrySet()) {
                try {
                    primaryFilterJson.put(count, entry.getValue());
                    count++;
                }
                catch (Exception e) {
                }
            }


            for (int i = 0; i < data5Delete.length(); i++) {
                primaryFilterJson.put(data5Delete.optJSONObject(i));
            }

            // Only the index list is cleared; itemList keeps earlier models and new ones are
            // appended after them.
            multiHeaderIndexes.clear();
            new ArrayList<>();
            ResultPageSecondaryFilterModel s;
            ArrayList<ResultPageSecondarySubFilterModel> sec;
            for (int i = 0; i < primaryFilterJson.length(); i++) {
                JSONObject json = primaryFilterJson.optJSONObject(i);
                s = new ResultPageSecondaryFilterModel();
                s.setName(json.optString("mh"));
                s.setTag(json.optString("mh_ln"));
                s.setIconName(json.optString("mh"));
                s.setDisplayText(json.optString("mh"));
                s.setCode(json.optString("f_mv"));
                s.setBadge(json.optString("md"));
                s.setHint(json.optString("ms"));
                s.setSortKey(json.optString("tab_url",""));
                s.setHeaderText(json.optString("taf",""));
                s.setLabel(json.optString("i",""));
                s.setFooter(regexUrl + json.optString("i_s",""));
                // A hint of "0" seeds -1 for this filter; a selected sub-option below replaces it
                // with its index.
                if (s.getHint().equals("0")) {
                    selectedFilters2.put(s.getDisplayText(),-1);
                }
                // Entries with a tab_url get TYPE_NONE, and count as selected whenever attribute
                // values are already applied.
                if (json.optString("tab_url","").trim().length() > 0) {
                    s.setPosition(ResultPageSecondaryFilterModel.TYPE_NONE);
                    if (attributeValues != null && attributeValues.trim().length() > 0) {
                        s.setSelected(true);
                    }
                }
                // More than one sub-option sets headerText to "1", overwriting the taf value set
                // above.
                if (json.optJSONArray("d") != null && json.optJSONArray("d").length() > 0) {
                    if (json.optJSONArray("d").length() > 1) {
                        s.setHeaderText("1");
                    }
                    sec = new ArrayList<>();
                    for (int j = 0; j < json.optJSONArray("d").length(); j++) {
                        JSONObject subJson = json.optJSONArray("d").optJSONObject(j);
                        ResultPageSecondarySubFilterModel s1 = new ResultPageSecondarySubFilterModel();
                        s1.setValue(subJson.optString("v"));
                        s1.setDescription(subJson.optString("d"));
                        s1.setBadge(subJson.optString("d_ln"));
                        s1.setFilterKey(subJson.optString("f"));
                        s1.setSizeLabel(subJson.optString("s"));
                        s1.setNavigationCode(subJson.optString("nc"));
                        s1.setColor(subJson.optString("c"));
                        s1.setExtraInfo(subJson.optString("e"));
                        // Every sub-option copies the parent's mv and f_mv, so all siblings share
                        // one deep link and link.
                        s1.setDeepLink(json.optString("mv"));
                        s1.setLink(json.optString("f_mv"));
                        s1.setImage(regexUrl + subJson.optString("i"));
                        s1.setImageSelected(subJson.optString("i_s"));
                        // An "s" of "1" marks the option as chosen: it is recorded through
                        // addFilterSelection, and the parent is marked selected too.
                        if (s1.getSizeLabel().equals("1")) {
                            if (s.getHint().equals("0")) {
                                selectedFilters2.put(s.getDisplayText(),j);
                            }
                            addFilterSelection(s, s1);
                            s.setSelected(true);
                            s1.setSelected(true);
                        } else {
                            s1.setSelected(false);
                        }
                        // Only an "f" of exactly "1" leaves the option enabled; any other value,
                        // including a missing one, disables it.
                        if (s1.getFilterKey().equals("1")) {
                            s1.setDisabled(false);
                        } else {
                            s1.setDisabled(true);
                        }
                        sec.add(s1);
                    }
                    s.setSubFilters(sec);

                    // Several sub-options give a grid when taf is "1" and a list otherwise, with
                    // taf defaulting to "2", that is, a list. A single sub-option gives TYPE_MAP.
                    if (sec.size() > 1) {
                        if (json.optString("taf", "2").equals("1")) {
                            s.setPosition(ResultPageSecondaryFilterModel.TYPE_GRID);
                        } else {
                            s.setPosition(ResultPageSecondaryFilterModel.TYPE_LIST);
                        }
                    } else {
                        s.setPosition(ResultPageSecondaryFilterModel.TYPE_MAP);
                    }
                }
                if(s.isSelected()){
                    // The size is read before the add, so the stored index is exactly this model's
                    // position in itemList.
                    multiHeaderIndexes.add(itemList.size());
                }
                itemList.add(s);
            }

            // Any selected filter sends the list through reorderDeals instead of the adapter setup
            // below. Otherwise the first non-empty parse creates the adapter, and later parses
            // reuse resultAdapter2, which must already exist.
            if (multiHeaderIndexes.size() > 0) {
                reorderDeals(multiHeaderIndexes);

            } else if (bannerRecycler.getAdapter() == null && itemList.size() > 0) {
                resultAdapter2 = new ResultPageFilterAdapter(getActivity(), itemList, bannerRecycler, this, dealOrder);
                resultAdapter2.setTrackingParams(city, area, searchId, searchReferrer, businessName, nationalCatId);
                resultAdapter2.setFilterData(dealFilters, dealSelected, dealsHeader, this);
                bannerRecycler.setAdapter(resultAdapter2);
            } else {
                resultAdapter2.setTrackingParams(city, area, searchId, searchReferrer, businessName, nationalCatId);
                resultAdapter2.setFilterData(dealFilters, dealSelected, dealsHeader, this);
                resultAdapter2.notifyDataSetChanged();
            }
            // The result list adapter is refreshed too. An exception anywhere above skips this
            // refresh and leaves itemList partly filled.
            resultAdapter3.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

}
