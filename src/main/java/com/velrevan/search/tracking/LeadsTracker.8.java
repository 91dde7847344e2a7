/*
 * Sends impression and lead events for result listings, detail-page offers, industry items and
 * banners to one tracking endpoint, each as a JSON POST through the app's shared Volley queue.
 * Every public method follows the same path: check connectivity, build a header object (session,
 * city, area, device id, request time, and the static pincode and dataCity), collect per-item
 * tracking objects into "trd" or "contracts", and enqueue a request only when something was
 * collected. Items taken into a request are set to status "1". The success callback then sets "3"
 * and the error callback sets "4" on the caller's own model objects, so those maps change after
 * the method has returned.
 */
package com.velrevan.search.tracking;

import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.model.IndustryMarketModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.jdmart.JdMartBanner;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no per-call state of its own: each method builds a fresh body, and only the static pincode
 * and dataCity feed every body. The send status lives on the caller's model objects, so callers
 * must pass the same maps again for items left at "4" by a failed request to be sent again.
 */
public class LeadsTracker implements ResponseListener {
    /**
     * Target of the industry and banner methods; the result, detail and lead methods post to the
     * same address written out as a literal.
     */
    private static final String URI_JFM_TRACKER = "https://tracker.example/track";
    /**
     * Sent as a JSON number under "vid" by both industry methods, while sendResultImpressions
     * sends the string "311" under the same key.
     */
    private static final int VID_B2B = 311;
    private static LeadsTracker instance;
    /**
     * Starts empty, and while it is null or blank every method leaves the "pincode" key out of the
     * body.
     */
    private static String pincode = "";
    private Bundle bundle;
    /**
     * While null or blank, "data_city" takes the city argument instead. When set, it replaces only
     * "data_city"; the "city" key still gets the argument.
     */
    private static String dataCity = "";

    /**
     * Sends one request covering every result whose status is "0" or "4". Each item's tracking
     * object is looked up in trackingMap by the item's city display name. Items with no entry
     * still count and add an empty JSON object to "trd". Example: three results with statuses "0",
     * "3" and "4" give a "trd" of two entries, and the first and third are set to "1". The method
     * returns with nothing changed when offline or when the map is null or empty.
     */
    public void sendResultImpressions(LinkedHashMap<String, ResultPageData> resultPageDataLinkedHashMap, String national_catid, String category_name, String city, String area, String latitude, String longitude, LinkedHashMap<String, JSONObject> trackingMap) {
        try {
            // When offline nothing is built and no status changes, so eligible items stay eligible
            // for the next call.
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                AppLogger2.logMessage("omar here impression1 ");
                if (resultPageDataLinkedHashMap != null && resultPageDataLinkedHashMap.size() > 0) {
                    AppLogger2.logMessage("omar here impression2");
                    // The running-country code, "in" when unset, is used only to build the
                    // preferences key for the device id below.
                    String countryCode = PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                    JSONObject obj = new JSONObject();
                    obj.put("device_src", "1");
                    if (dataCity != null && dataCity.trim().length() > 0) {
                        obj.put("data_city", dataCity);
                    } else {
                        obj.put("data_city", city);
                    }
                    obj.put("city", city);
                    obj.put("area", area);
                    obj.put("campaign_id", "0");
                    obj.put("session_id", VectorApp.getInstance().getSessionToken());
                    obj.put("national_catid", national_catid);
                    obj.put("category_name", category_name);
                    try {
                        // Uses the default locale and time zone, and the pattern ends in a zone
                        // name. If formatting throws, only "request_time" is missing and the rest
                        // of the body is still sent.
                        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                        obj.put("request_time", sdfDate.format(new Date()));
                    } catch (Exception ignored) {
                    }
                    // Adds "pincode" only when it is non-null and not blank.
                    if (!(pincode == null || pincode.trim().length() <= 0 || pincode == null)) {
                        obj.put("pincode", pincode);
                    }
                    obj.put("li", latitude);
                    obj.put("ll", longitude);
                    obj.put("version", String.valueOf(1309));
                    // The device id is read from preferences under a key built from "jd_user_udid"
                    // and the country code, and is an empty string when nothing is stored.
                    obj.put("device_id", PrefsUtils.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
                    obj.put("b2b", "1");
                    obj.put("vid", "311");
                    // Runs after all fixed header fields are set and before the item loop, so the
                    // "search_id" and "referrer" values the loop writes come after it.
                    addTrackingParams(obj);
                    final JSONArray jsonArray = new JSONArray();
                    for (Map.Entry<String, ResultPageData> listEntry : resultPageDataLinkedHashMap.entrySet()) {
                        AppLogger2.logMessage("Lena here ob");
                        // The lookup by key returns the same object as listEntry.getValue().
                        ResultPageData mListResultData = resultPageDataLinkedHashMap.get(listEntry.getKey());
                        // Items at "1" (in flight) or "3" (sent) are skipped, so this method never
                        // puts an item into a second request while the first one is still pending.
                        if (mListResultData.getImpressionStatus().equals("4") || mListResultData.getImpressionStatus().equals("0")) {
                            AppLogger2.logMessage("Lena here ob0");
                            if (trackingMap.get(mListResultData.getCityDisplayName()) != null) {
                                AppLogger2.logMessage("Lena here ob1");
                                JSONObject trackobj = trackingMap.get(mListResultData.getCityDisplayName());
                                AppLogger2.logMessage("Lena here obj" + trackobj.toString());
                                // "search_id" and "referrer" sit on the shared header, not on each
                                // entry, so each matching item overwrites the previous one. With
                                // two matched items, the request carries the second item's values.
                                obj.put("search_id", mListResultData.getSearchId());
                                try {
                                    AppLogger2.logMessage("Lena here refreel " + mListResultData.getReferrer() + " " + mListResultData.getSearchId());
                                    // If reading the referrer throws, the error is only logged and
                                    // the item is still added.
                                    obj.put("referrer", mListResultData.getReferrer());
                                } catch (Exception e) {
                                    AppLogger2.logMessage("Lena here err" + e.toString());
                                }
                                // The item is marked in flight before the request is built. After
                                // this point, only the two callbacks below change it.
                                mListResultData.setImpressionStatus("1");
                                jsonArray.put(trackobj);
                            } else {
                                // An item with no tracking object is still marked "1" and is
                                // represented by an empty object, so every eligible item adds
                                // exactly one entry to "trd".
                                mListResultData.setImpressionStatus("1");
                                jsonArray.put(new JSONObject());
                            }
                        }
                    }
                    // Nothing is sent when no item was eligible, so repeated calls after a send
                    // that went through add no network traffic.
                    if (jsonArray.length() > 0) {
                        obj.put("trd", jsonArray);
                        AppLogger2.logMessage("omar here impression5 " + obj);
                        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest("https://tracker.example/track", obj,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            AppLogger2.logMessage("omar here track res " + response + " ");
                                            // Success sets "3" on every entry in the map,
                                            // including entries that were skipped and not part of
                                            // this request.
                                            Iterator it = resultPageDataLinkedHashMap.entrySet().iterator();
                                            while (it.hasNext()) {
                                                ResultPageData mListResultData = (ResultPageData) resultPageDataLinkedHashMap.get(((Map.Entry) it.next()).getKey());
                                                AppLogger2.logMessage("Tracker b2b:: reponse " + response);
                                                mListResultData.setImpressionStatus("3");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        try {
                                            // Error sets "4" on every entry, including entries
                                            // already at "3", so all of them become eligible on
                                            // the next call.
                                            Iterator it = resultPageDataLinkedHashMap.entrySet().iterator();
                                            while (it.hasNext()) {
                                                AppLogger2.logMessage("Tracker :: error " + error.toString());
                                                ((ResultPageData) resultPageDataLinkedHashMap.get(((Map.Entry) it.next()).getKey())).setImpressionStatus("4");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }) {
                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                // Volley asks for the headers when it sends the request, so they
                                // reflect HomepageUtils state at that moment rather than at build
                                // time.
                                return HomepageUtils.getHeaderData();
                            }
                        };
                        // Applies VectorApp's shared long retry policy. Its retries happen inside
                        // Volley before either callback runs.
                        jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                        try {
                            // Empties the cache of the whole shared request queue, not only
                            // entries for this endpoint. If clearing throws, the exception is
                            // printed and the request is still queued.
                            VectorApp.getInstance().getRequestQueue().getCache().clear();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // The tag groups this request with the other impression sends from this
                        // class; sendNewLeadCall uses "newleads" instead.
                        VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest, "newleadsimpression");
                    }
                }
            }
        } catch (Exception e3) {
            // Any other failure, including JSON errors, is printed and swallowed, and the caller
            // gets no signal.
            e3.printStackTrace();
        }
    }

    /**
     * Reports offer impressions on a detail page. Every offer at status "0" or "4" adds the object
     * that trackingMap holds under its offer id. The search id and referrer come from the caller
     * and apply to the whole request. Sends vid "2", and uses fixed labels for "li" and "ll"
     * instead of coordinates.
     */
    public void sendDetailsImpression(LinkedHashMap<String, DetailsVendorOfferData> offerHashMap, String city, String area, LinkedHashMap<String, JSONObject> trackingMap, String searchId, String referrer) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()) && offerHashMap != null && offerHashMap.size() > 0) {
                JSONObject obj = new JSONObject();
                String countryCode = PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                obj.put("device_src", "1");
                // Both pincode branches give the same result: "data_city" is dataCity when it is
                // not blank, otherwise city. The pincode only controls the separate "pincode" key
                // below.
                if (pincode == null || pincode.trim().length() <= 0) {
                    if (dataCity == null || dataCity.trim().length() <= 0) {
                        obj.put("data_city", city);
                    } else {
                        obj.put("data_city", dataCity);
                    }
                } else if (dataCity == null || dataCity.trim().length() <= 0) {
                    obj.put("data_city", city);
                } else {
                    obj.put("data_city", dataCity);
                }
                obj.put("city", city);
                obj.put("area", area);
                obj.put("campaign_id", "0");
                obj.put("session_id", VectorApp.getInstance().getSessionToken());
                try {
                    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                    obj.put("request_time", sdfDate.format(new Date()));
                } catch (Exception ignored) {
                }
                if (!(pincode == null || pincode.trim().length() <= 0 || pincode == null)) {
                    obj.put("pincode", pincode);
                }
                obj.put("search_id", searchId);
                obj.put("referrer", referrer);
                // Here "li" and "ll" carry fixed text values, not latitude and longitude.
                obj.put("li", "banner_impression");
                obj.put("ll", "dtlpg");
                obj.put("vid", "2");
                obj.put("version", String.valueOf(1309));
                obj.put("device_id", PrefsUtils.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
                addTrackingParams(obj);
                final JSONArray jsonArray = new JSONArray();
                for (Map.Entry<String, DetailsVendorOfferData> listEntry : offerHashMap.entrySet()) {
                    DetailsVendorOfferData mListResultData = offerHashMap.get(listEntry.getKey());
                    if (mListResultData.getImpressionjdtracstatus().equals("4") || mListResultData.getImpressionjdtracstatus().equals("0")) {
                        // Every eligible offer is marked and appended, whether or not trackingMap
                        // has an entry for its id.
                        JSONObject trackobj = trackingMap.get(mListResultData.getOfferid());
                        mListResultData.setImpressionjdtracstatus("1");
                        jsonArray.put(trackobj);
                    }
                }
                // No request is made when no offer was eligible.
                if (jsonArray.length() > 0) {
                    obj.put("trd", jsonArray);
                    Request<JSONObject> jsonObjectRequest = new JsonObjectRequest("https://tracker.example/track", obj,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        // The listener can read obj because it is never reassigned
                                        // after creation.
                                        AppLogger2.logMessage("omar here track res " + response + " " + String.valueOf(obj));
                                        // Success sets "3" on every offer in the map, not only on
                                        // those sent in this request.
                                        Iterator it = offerHashMap.entrySet().iterator();
                                        while (it.hasNext()) {
                                            ((DetailsVendorOfferData) offerHashMap.get(((Map.Entry) it.next()).getKey())).setImpressionjdtracstatus("3");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                // Error sets "4" on every offer, so all of them are picked up
                                // again on the next call.
                                Iterator it = offerHashMap.entrySet().iterator();
                                while (it.hasNext()) {
                                    ((DetailsVendorOfferData) offerHashMap.get(((Map.Entry) it.next()).getKey())).setImpressionjdtracstatus("4");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                    try {
                        // Clears the shared queue's cache as the other methods do. A failure here
                        // is printed and does not stop the send.
                        VectorApp.getInstance().getRequestQueue().getCache().clear();
                    } catch (Exception e22) {
                        e22.printStackTrace();
                    }
                    VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest, "newleadsimpression");
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Sends a single lead for one banner, with the caller's trackobj as the only "trd" entry. The
     * banner's item id doubles as its send status: "1" while in flight, "0" after a successful
     * response, "4" after an error. The search id and referrer come from the tab list data, and
     * "mp" is always "1".
     */
    public void sendNewLeadCall(final JdmartTabListData mListResultData, final JdMartBanner j, String category_name, int position_def, final String latitude, final String longitude, final String city, String area, JSONObject trackobj) {
        if ((j.getItemId() == "4" || j.getItemId() == "0") && NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            String countryCode = PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            // The banner is marked in flight before the body is built; after this, only the
            // callbacks change it.
            j.setItemId("1");
            try {
                JSONObject obj = new JSONObject();
                obj.put("device_src", "1");
                // The same data_city rule as the other methods: dataCity when it is not blank,
                // otherwise the city argument.
                if (dataCity != null && dataCity.trim().length() > 0) {
                    obj.put("data_city", dataCity);
                } else {
                    obj.put("data_city", city);
                }
                obj.put("city", city);
                obj.put("area", area);
                obj.put("campaign_id", "0");
                obj.put("search_id", mListResultData.getSearchid());
                obj.put("session_id", VectorApp.getInstance().getSessionToken());
                try {
                    // This pattern has two spaces between the date and the time, while the other
                    // methods use one.
                    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z");
                    obj.put("request_time", sdfDate.format(new Date()));
                } catch (Exception ignored) {
                }
                if (!(pincode == null || pincode.trim().length() <= 0 || pincode == null)) {
                    obj.put("pincode", pincode);
                }
                obj.put("li", latitude);
                obj.put("ll", longitude);
                obj.put("mp", "1");
                // The referrer comes from the tab list data, not from a parameter.
                obj.put("referrer", mListResultData.getSearchrefferal());
                obj.put("version", String.valueOf(1309));
                obj.put("device_id", PrefsUtils.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
                JSONArray jsonArray = new JSONArray();
                // trackobj is sent as supplied, so the caller decides the whole content of the
                // single "trd" entry.
                jsonArray.put(trackobj);
                obj.put("trd", jsonArray);
                // Here addTrackingParams runs after "trd" is set, while the other methods call it
                // before collecting items.
                addTrackingParams(obj);
                AppLogger2.logMessage("Tracker :: NewLeadsCall : Response:: " + obj);
                // Copied into a final local so the success listener can log the body that was
                // sent.
                final JSONObject finalObj = obj;
                Request<JSONObject> jsonObjectRequest = new JsonObjectRequest("https://tracker.example/track", obj,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    AppLogger2.logMessage("omar here track res " + response + " " + String.valueOf(finalObj));
                                    // Success returns the banner to "0" rather than "3", so the
                                    // same banner can be sent again on a later call.
                                    j.setItemId("0");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error sets "4"; unlike the success listener, it has no try/catch around
                        // the call.
                        j.setItemId("4");
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Queued under "newleads", apart from the impression requests.
                VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest, "newleads");
            } catch (Exception e4) {
            }
        }
    }

    /**
     * Reports impressions for industry market items, which are keyed by integer. For each item
     * taken, an empty object goes into "contracts". When the item has event data, that string is
     * parsed as a JSON object and added to "trd". The send depends on the length of "contracts",
     * so items without event data still cause a request. The search id comes from the items, and
     * the referrer from the caller.
     */
    public void sendIndustryImpression(LinkedHashMap<Integer, IndustryMarketModel> industryList, String national_catid, String category_name, String city, String area, String latitude, String longitude, String referrer) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()) && industryList != null && industryList.size() > 0) {
                String countryCode = PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                JSONObject obj = new JSONObject();
                obj.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0) {
                    obj.put("data_city", dataCity);
                } else {
                    obj.put("data_city", city);
                }
                obj.put("city", city);
                obj.put("area", area);
                obj.put("campaign_id", "0");
                obj.put("session_id", VectorApp.getInstance().getSessionToken());
                obj.put("national_catid", national_catid);
                obj.put("category_name", category_name);
                try {
                    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                    obj.put("request_time", sdfDate.format(new Date()));
                } catch (Exception ignored) {
                }
                if (!(pincode == null || pincode.trim().length() <= 0 || pincode == null)) {
                    obj.put("pincode", pincode);
                }
                // "b2b" and "vid" are JSON numbers here; sendResultImpressions sends them as
                // strings.
                obj.put("b2b", 1);
                obj.put("vid", VID_B2B);
                obj.put("li", latitude);
                obj.put("ll", longitude);
                obj.put("referrer", referrer);
                obj.put("version", String.valueOf(1309));
                obj.put("device_id", PrefsUtils.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
                // Runs before the loop, so the "search_id" written per item lands after it.
                addTrackingParams(obj);
                final JSONArray contracts = new JSONArray();
                JSONArray jsonArray = new JSONArray();
                for (Map.Entry<Integer, IndustryMarketModel> listEntry : industryList.entrySet()) {
                    IndustryMarketModel mListResultData = industryList.get(listEntry.getKey());
                    if (mListResultData.getImpressionjdtracstatus() == "4" || mListResultData.getImpressionjdtracstatus() == "0") {
                        JSONObject trackobj = new JSONObject();
                        // "search_id" is on the shared header, so with several items taken the
                        // last one's id is sent.
                        obj.put("search_id", mListResultData.getSearchId());
                        mListResultData.setImpressionjdtracstatus("1");
                        // Event data must be a JSON object string. A malformed string throws, and
                        // the outer catch logs it and skips the send, while items already
                        // processed in the loop stay at "1".
                        if (mListResultData.getEventData() != null && !mListResultData.getEventData().isEmpty()) {
                            String relid = mListResultData.getEventData();
                            JSONObject json = new JSONObject(relid);
                            jsonArray.put(json);
                        }
                        // trackobj is never filled, so "contracts" holds one empty object per item
                        // taken and in effect counts them.
                        contracts.put(trackobj);
                    }
                }
                // "trd" is set even when it is empty. Whether anything is sent depends on
                // "contracts" below.
                obj.put("trd", jsonArray);
                AppLogger2.logMessage("Intermediate event data=>" + jsonArray);
                AppLogger2.logMessage("Industry sendJdTrker " + obj);
                if (contracts.length() > 0) {
                    obj.put("contracts", contracts);
                    final JSONObject finalObj = obj;
                    Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(URI_JFM_TRACKER, obj,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    AppLogger2.logMessage("omar here track res " + response + " " + String.valueOf(finalObj));
                                    AppLogger2.logMessage("Trackers:: success=>" + response);
                                    try {
                                        // Success sets "3" on every item in the map, including
                                        // items not taken into this request.
                                        Iterator it = industryList.entrySet().iterator();
                                        while (it.hasNext()) {
                                            ((IndustryMarketModel) industryList.get(((Map.Entry) it.next()).getKey())).setImpressionjdtracstatus("3");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                AppLogger2.logMessage("Trackers:: failure=>" + error.getMessage());
                                // Error logs the Volley message, then sets "4" on every item, so
                                // all of them can be taken again.
                                Iterator it = industryList.entrySet().iterator();
                                while (it.hasNext()) {
                                    ((IndustryMarketModel) industryList.get(((Map.Entry) it.next()).getKey())).setImpressionjdtracstatus("4");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                    try {
                        // Clears the shared queue's cache before enqueueing; a failure is printed
                        // and the request is still queued.
                        VectorApp.getInstance().getRequestQueue().getCache().clear();
                    } catch (Exception e22) {
                        e22.printStackTrace();
                    }
                    VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest, "newleadsimpression");
                }
            }
        } catch (Exception e3) {
            // The message is logged before the stack trace, so it also appears in the app's own
            // log.
            AppLogger2.logMessage("Exception=>" + e3.getMessage());
            e3.printStackTrace();
        }
    }

    /**
     * Reports banner impressions whose tracking objects the caller supplies in ListData, keyed by
     * each item's title, with "vid" taken from type. Only items at status "0" or "4" that also
     * have a ListData entry are marked "1" and sent. Other items keep their status, while
     * sendResultImpressions would send them as empty objects. The collected objects go into "trd",
     * and no "contracts" key is sent.
     */
    public void sendBannerImpression(LinkedHashMap<String, ResultPageData> industryList, String national_catid, String category_name, String city, String area, String latitude, String longitude, LinkedHashMap<String, JSONObject> ListData, String type) {
        try {
            DebugLog.logVerbose("Result here sendJdTrkerProduct 2345678887 " + industryList.size());
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()) && industryList != null && industryList.size() > 0) {
                AppLogger2.logMessage("Banner :: NewLeadsCall : Response:: 9map== Response ");
                String countryCode = PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                JSONObject obj = new JSONObject();
                obj.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0) {
                    obj.put("data_city", dataCity);
                } else {
                    obj.put("data_city", city);
                }
                obj.put("city", city);
                obj.put("area", area);
                obj.put("campaign_id", "0");
                obj.put("session_id", VectorApp.getInstance().getSessionToken());
                obj.put("national_catid", national_catid);
                obj.put("category_name", category_name);
                // "vid" is whatever string the caller passes as type. The other methods fix it.
                obj.put("vid", type);
                AppLogger2.logMessage("Result :: NewLeadsCall : Response:: 91map== Response ");
                try {
                    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                    obj.put("request_time", sdfDate.format(new Date()));
                } catch (Exception ignored) {
                }
                if (!(pincode == null || pincode.trim().length() <= 0 || pincode == null)) {
                    obj.put("pincode", pincode);
                }
                obj.put("li", latitude);
                obj.put("ll", longitude);
                AppLogger2.logMessage("Result :: NewLeadsCall : Response:: 92map== Response ");
                obj.put("version", String.valueOf(1309));
                obj.put("device_id", PrefsUtils.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
                addTrackingParams(obj);
                final JSONArray contracts = new JSONArray();
                for (Map.Entry<String, ResultPageData> listEntry : industryList.entrySet()) {
                    ResultPageData mListResultData = industryList.get(listEntry.getKey());
                    AppLogger2.logMessage("Result :: NewLeadsCall : Response:: 921map== Response " + mListResultData);
                    // Items at "1" or "3" are skipped, as in sendResultImpressions.
                    if (mListResultData.getImpressionStatus().equals("4") || mListResultData.getImpressionStatus().equals("0")) {
                        AppLogger2.logMessage("Banner :: NewLeadsCall : Response:: 922map== Response " + mListResultData);
                        // Items without a ListData entry are left untouched, so they are checked
                        // again on every call.
                        if (ListData.get(mListResultData.getTitle()) != null) {
                            AppLogger2.logMessage("Result :: NewLeadsCall : Response:: 93map== Response ");
                            JSONObject trackobj = ListData.get(mListResultData.getTitle());
                            // "search_id" and "referrer" are written on the shared header for each
                            // matched item, so the last matched item's values are sent.
                            obj.put("search_id", mListResultData.getSearchId());
                            try {
                                // If reading the referrer fails, the key is simply left at its
                                // previous value, or left absent.
                                obj.put("referrer", mListResultData.getReferrer());
                            } catch (Exception ignored) {
                            }
                            mListResultData.setImpressionStatus("1");
                            contracts.put(trackobj);
                        }
                    }
                }
                // A request goes out only when at least one item was matched. Otherwise the call
                // ends with no status changed.
                if (contracts.length() > 0) {
                    obj.put("trd", contracts);
                    AppLogger2.logMessage("Result :: NewLeadsCall : Response:: 10map==" + obj + " Response ");
                    final JSONObject finalObj = obj;
                    Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(URI_JFM_TRACKER, obj,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        AppLogger2.logMessage("Result :: NewLeadsCall : Response:: 11map==" + String.valueOf(finalObj) + " Response " + response);
                                        AppLogger2.logMessage("Result here request sendJdTrker " + response);
                                        // Success sets "3" on every item in the map, matched or
                                        // not.
                                        Iterator it = industryList.entrySet().iterator();
                                        while (it.hasNext()) {
                                            ((ResultPageData) industryList.get(((Map.Entry) it.next()).getKey())).setImpressionStatus("3");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                // Error sets "4" on every item in the map, so all of them are
                                // eligible on the next call.
                                Iterator it = industryList.entrySet().iterator();
                                while (it.hasNext()) {
                                    ((ResultPageData) industryList.get(((Map.Entry) it.next()).getKey())).setImpressionStatus("4");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                    try {
                        // Clears the shared queue's cache; a failure is printed and the send goes
                        // ahead.
                        VectorApp.getInstance().getRequestQueue().getCache().clear();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest, "newleadsimpression");
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Reports industry result rows as contracts. Each item taken gets its own contract object
     * built from its fields, not from a caller-supplied map. Each row's related search id string
     * is parsed into "trd". The search id and referrer come from the caller and are set once for
     * the whole request. The send depends on the length of "contracts", so it goes out whenever at
     * least one item was taken.
     */
    public void sendIndustryContracts(LinkedHashMap<String, ResultPageData> industryList, String national_catid, String category_name, String city, String area, String latitude, String longitude, String searchId, String referrer) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()) && industryList != null && industryList.size() > 0) {
                String countryCode = PrefsUtils.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                JSONObject obj = new JSONObject();
                obj.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0) {
                    obj.put("data_city", dataCity);
                } else {
                    obj.put("data_city", city);
                }
                obj.put("city", city);
                obj.put("area", area);
                obj.put("campaign_id", "0");
                obj.put("session_id", VectorApp.getInstance().getSessionToken());
                obj.put("national_catid", national_catid);
                obj.put("category_name", category_name);
                try {
                    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                    obj.put("request_time", sdfDate.format(new Date()));
                } catch (Exception ignored) {
                }
                if (!(pincode == null || pincode.trim().length() <= 0 || pincode == null)) {
                    obj.put("pincode", pincode);
                }
                obj.put("b2b", 1);
                obj.put("vid", VID_B2B);
                obj.put("li", latitude);
                obj.put("ll", longitude);
                // Set once from the parameters, so every contract in this request shares one
                // search id and referrer.
                obj.put("search_id", searchId);
                obj.put("referrer", referrer);
                obj.put("version", String.valueOf(1309));
                obj.put("device_id", PrefsUtils.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
                addTrackingParams(obj);
                final JSONArray contracts = new JSONArray();
                JSONArray jsonArray = new JSONArray();
                for (Map.Entry<String, ResultPageData> listEntry : industryList.entrySet()) {
                    ResultPageData mListResultData = industryList.get(listEntry.getKey());
                    if (mListResultData.getImpressionStatus() == "4" || mListResultData.getImpressionStatus() == "0") {
                        JSONObject trackobj = new JSONObject();
                        // Each contract carries signup deduction, position, paid status, docid
                        // (taken from the title) and company name.
                        trackobj.put("deduction_signup", mListResultData.getDeductionSignup());
                        // Appending "" turns the position into a string, so position 3 is sent as
                        // "3".
                        trackobj.put("position", mListResultData.getPosition() + "");
                        trackobj.put("paid", mListResultData.getPaidStatus());
                        trackobj.put("docid", mListResultData.getTitle());
                        trackobj.put("cname", mListResultData.getCompanyName());
                        try {
                            // The referrer is only logged here and is not added to the contract.
                            AppLogger2.logMessage("industry search referrer" + mListResultData.getReferrer());
                        } catch (Exception ignored) {
                        }
                        // The item is marked in flight before its related search id is parsed. If
                        // parsing throws, the item stays at "1".
                        mListResultData.setImpressionStatus("1");
                        if (mListResultData.getRelatedSearchId() != null && !mListResultData.getRelatedSearchId().isEmpty()) {
                            String relid = mListResultData.getRelatedSearchId();
                            // The related search id must be a JSON object string. A malformed one
                            // throws, and the outer catch logs it and sends nothing.
                            JSONObject json = new JSONObject(relid);
                            jsonArray.put(json);
                        }
                        // Every item taken adds one contract, even when it has no related search
                        // id.
                        contracts.put(trackobj);
                    }
                }
                // "trd" is set even when empty. The send below depends only on "contracts".
                obj.put("trd", jsonArray);
                AppLogger2.logMessage("Intermediate event data=>" + jsonArray);
                AppLogger2.logMessage("Intermediate event data=>" + obj);
                if (contracts.length() > 0) {
                    obj.put("contracts", contracts);
                    final JSONObject finalObj = obj;
                    Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(URI_JFM_TRACKER, obj,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    AppLogger2.logMessage("omar here track res " + response + " " + String.valueOf(finalObj));
                                    AppLogger2.logMessage("Trackers:: success=>" + response);
                                    try {
                                        // Success sets "3" on every row in the map, including rows
                                        // not sent in this request.
                                        Iterator it = industryList.entrySet().iterator();
                                        while (it.hasNext()) {
                                            ((ResultPageData) industryList.get(((Map.Entry) it.next()).getKey())).setImpressionStatus("3");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                AppLogger2.logMessage("Trackers:: failure=>" + error.getMessage());
                                // Error logs the Volley message, then sets "4" on every row, so
                                // all of them can be taken again.
                                Iterator it = industryList.entrySet().iterator();
                                while (it.hasNext()) {
                                    ((ResultPageData) industryList.get(((Map.Entry) it.next()).getKey())).setImpressionStatus("4");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                    try {
                        // Clears the shared queue's cache before enqueueing; a failure is printed
                        // and does not stop the send.
                        VectorApp.getInstance().getRequestQueue().getCache().clear();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest, "newleadsimpression");
                }
            }
        } catch (Exception e3) {
            // The exception message is logged before the stack trace, as in
            // sendIndustryImpression.
            AppLogger2.logMessage("Exception=>" + e3.getMessage());
            e3.printStackTrace();
        }
    }

}
