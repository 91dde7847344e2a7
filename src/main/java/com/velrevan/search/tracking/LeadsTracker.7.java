/*
 * Builds tracking payloads for lead impressions, lead clicks, document clicks, result-list
 * impressions, B2B impressions and banner impressions, and posts each one as JSON to a single
 * tracking endpoint with Volley. Every method follows the same path: check connectivity, fill a
 * JSONObject with common fields (device source, data city, session token, request time, version,
 * device id), add the event-specific fields and a "trd" array of per-item tracking objects, then
 * queue the request under a tag after clearing the shared request cache. The static pincode and
 * dataCity values are shared by every call. The list-based methods use string status codes on the
 * caller's objects: "0" not yet sent, "1" being sent, "3" sent, "4" failed and due to be resent.
 */
package com.velrevan.search.tracking;

import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All send methods run only while the device reports a connection and otherwise return silently.
 * Most failures while building or sending are caught and printed, so callers get no error signal
 * beyond the status fields.
 */
public class LeadsTracker implements ResponseListener {

    private static LeadsTracker instance;

    /**
     * Shared by all instances; it goes into a payload only when it holds non-blank text, so an
     * empty or whitespace-only value leaves the "pincode" key out.
     */
    private static String pincode = "";

    /**
     * When non-blank, this replaces the caller's city in "data_city" in every payload that has
     * that key; "city" still carries the caller's value. For example, with dataCity "" and city
     * "Pune", data_city becomes "Pune".
     */
    private static String dataCity = "";

    private Bundle bundle;

    /**
     * Sends one impression whose single trd entry is parsed from refid, which must hold a JSON
     * object. A null refid leaves the trd array empty, so nothing is sent. Text that is not valid
     * JSON throws inside the outer try, so the call is abandoned and the error only printed.
     */
    public void sendLeadImpression(String city, String area, String refid,
                                   String searchid, String sr_ref, String li, String ll, String vid) {
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                // The running country defaults to "in" when no preference is stored. It only
                // serves to build the preference key used for device_id below.
                String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                JSONObject jsondata = new JSONObject();
                jsondata.put("device_src", "1");

                // The trim check treats whitespace-only text as absent, so "  " falls back to the
                // city argument just as "" does.
                if (dataCity != null && dataCity.trim().length() > 0 )
                    jsondata.put("data_city", dataCity);
                else
                    jsondata.put("data_city", city);

                jsondata.put("city", city);
                jsondata.put("area", area);
                jsondata.put("campaign_id", "0");
                jsondata.put("session_id",VectorApp.getInstance().getSessionToken());

                jsondata.put("search_id", searchid);
                jsondata.put("referrer", sr_ref);
                jsondata.put("vid", vid);
                jsondata.put("li", li);
                jsondata.put("ll", ll);
                // A formatting failure is swallowed on purpose, so the payload is still sent
                // without request_time rather than being lost. The pattern gives text like
                // year.month.day hour:minute:second followed by the zone.
                try {
                    jsondata.put("request_time", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(new Date()));
                } catch (Exception e) {

                }
                if (pincode != null && pincode.trim().length() > 0)
                    jsondata.put("pincode", pincode);
                // The version is sent as the fixed string "1309" in every payload, not read from
                // the package at runtime.
                jsondata.put("version", String.valueOf(1309));
                // The device id comes from a preference whose key joins "jd_user_udid" with the
                // running country. When that preference is missing, an empty string is sent.
                jsondata.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(),
                        HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));
                addTrackingParams(jsondata);

                JSONArray array = new JSONArray();
                if(refid!=null) {
                    array.put(new JSONObject(refid));
                }
                // The request is built and queued only when trd has an entry. Because refid is the
                // only source of entries, this is the same as requiring a non-null, parseable
                // refid.
                if (array.length() > 0) {
                    jsondata.put("trd", array);

                    // A non-null JSON body makes Volley send this as a POST. The listener captures
                    // jsondata only to log it next to the response.
                    Request<JSONObject> req = new JsonObjectRequest("https://tracking.example/trkr", jsondata,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {

                                    try {
                                        AppLogger2.logMessage("sam here track res "+response+" "+jsondata);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        // Errors are ignored here, so a failed impression is not recorded or
                        // retried beyond what the retry policy does.
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders()
                                throws AuthFailureError {
                            // Every request carries the headers from
                            // HomepageUtils.getHeaderData(), read each time Volley asks for them.
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    req.setRetryPolicy(VectorApp.longRetryPolicy);
                    // The whole shared request cache is cleared before queuing. If clearing
                    // throws, the error is printed and the request is still queued.
                    try {
                        VectorApp.getInstance().getRequestQueue().getCache()
                                .clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The tag is shared with the result, B2B and banner impression methods, so
                    // cancelling this tag on the queue cancels all of them together.
                    VectorApp.getInstance().addToTaggedQueue(req,
                            "newleadsimpression");
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Sends one B2B click and records its progress on listItem's click-tracking status: "1" while
     * in flight, "0" after a response, "4" after an error. position and label are not added to the
     * payload; search id and referrer come from jdmartTabListData, and typ, pos and pg go into a
     * separate "ld" entry.
     */
    public void sendB2bLeadClick(final JdmartTabListData jdmartTabListData, final JdMartTabListItemData listItem,
                                 final String label, int position,
                                 final String li, final String ll,
                                 final String city, final String area,
                                 final JSONObject mTrd,
                                 String typ, String pos, String pg) {
        // This line runs before any null check or try block, so jdmartTabListData and listItem
        // must be non-null or the call throws to the caller.
        JdMartUtils.log("Tracker b2b clicked "+jdmartTabListData.toString()+" "+listItem.toString()+" "+
                li+" "+ll+" "+city+" "+area+" "+mTrd);
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            // The status is set before the payload is built. If building throws, the empty catch
            // at the end leaves it at "1" and no request goes out.
            listItem.setClickjdtracstatus("1");
            try {
                JSONObject jsondata = new JSONObject();
                jsondata.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0 )
                    jsondata.put("data_city", dataCity);
                else
                    jsondata.put("data_city", city);
                jsondata.put("city", city);
                jsondata.put("area", area);
                jsondata.put("campaign_id", "0");
                jsondata.put("search_id",jdmartTabListData.getSearchid());
                jsondata.put("session_id", VectorApp.getInstance()
                        .getSessionToken());
                try {
                    // This pattern has two spaces between the date and the time, so the
                    // request_time text differs in spacing from the other methods.
                    jsondata.put("request_time", new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date()));
                } catch (Exception e) {

                }
                if (pincode != null && pincode.trim().length() > 0)
                    jsondata.put("pincode", pincode);
                jsondata.put("li",li);
                jsondata.put("ll",ll);
                // B2B clicks always carry b2b "1" and vid "311", whatever the caller's context.
                jsondata.put("b2b","1");
                jsondata.put("vid","311");
                jsondata.put("referrer",jdmartTabListData.getSearchrefferal());
                jsondata.put("version", String.valueOf(1309));
                jsondata.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(),
                        HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));
                JSONArray array = new JSONArray();
                // trd always holds exactly one element. When mTrd is null an empty object stands
                // in, so the request is still sent.
                if(mTrd!=null)
                {
                    array.put(mTrd);
                }else{
                    array.put(new JSONObject());
                }
                jsondata.put("trd", array);

                // The "ld" array holds one object describing the click position. It repeats the
                // session token and search id already present at the top level.
                JSONObject ld = new JSONObject();

                ld.put("typ",typ);
                ld.put("pos",pos);
                ld.put("pg",pg);
                ld.put("session_id",VectorApp.getInstance()
                        .getSessionToken());

                ld.put("search_id",jdmartTabListData.getSearchid());

                JSONArray ldArray = new JSONArray();
                ldArray.put(ld);
                jsondata.put("ld",ldArray);

                AppLogger2.logMessage("trd =>" + array);
                // addTrackingParams runs after trd and ld are attached, just before the payload is
                // logged and sent.
                addTrackingParams(jsondata);
                AppLogger2.logMessage("Tracker b2b :: NewLeadsCall " + jsondata);

                Request<JSONObject> req = new JsonObjectRequest("https://tracking.example/trkr", jsondata,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    AppLogger2.logMessage("sam here track res "+response+" "+jsondata);
                                    AppLogger2.logMessage("Tracker b2b :: NewLeadsCall : Response:: " + response);

                                    // A response of any content resets the item to "0", the same
                                    // value an item holds before any send.
                                    listItem.setClickjdtracstatus("0");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        AppLogger2.logMessage("Tracker b2b :: NewLeadsCall : " + arg0);

                        // "4" marks the click as failed. Nothing in this method retries it; the
                        // value is only left on the list item.
                        listItem.setClickjdtracstatus("4");
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders()
                            throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                req.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache()
                            .clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is the only method that queues under "newleads", so click requests can be
                // cancelled apart from impressions.
                VectorApp.getInstance().addToTaggedQueue(req,
                        "newleads");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sends a document click. Unlike the other methods it has no trd array, no pincode and no
     * campaign_id, and it does not call addTrackingParams. It is sent whenever the device is
     * connected.
     */
    public void sendDocClick(String city, String area, String searchId, String referrer,
                             String li, String ll, String docId, String vid) {
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                JSONObject jsondata = new JSONObject();
                jsondata.put("device_src", "1");

                if (dataCity != null && dataCity.trim().length() > 0 )
                    jsondata.put("data_city", dataCity);
                else
                    jsondata.put("data_city", city);

                jsondata.put("city", city);
                jsondata.put("area", area);
                jsondata.put("docid", docId);

                // vid, search_id and referrer are added only when non-blank. A null or
                // whitespace-only argument leaves the key out instead of sending an empty value.
                if (vid != null && vid.trim().length() > 0 )
                    jsondata.put("vid", vid);

                jsondata.put("session_id", VectorApp.getInstance()
                        .getSessionToken());
                if (searchId != null && searchId.trim().length() > 0)
                    jsondata.put("search_id", searchId);

                if (referrer != null && referrer.trim().length() > 0)
                    jsondata.put("referrer", referrer);

                // li and ll are put as given, with no blank check.
                jsondata.put("li", li);
                jsondata.put("ll", ll);

                try {
                    jsondata.put("request_time", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(new Date()));
                } catch (Exception e) {

                }
                jsondata.put("version", String.valueOf(1309));
                jsondata.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(),
                        HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));

                AppLogger2.logMessage("sam here track res 123 doc"+jsondata);

                Request<JSONObject> req = new JsonObjectRequest("https://tracking.example/trkr", jsondata,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    AppLogger2.logMessage("sam here track res doc "+response+" "+jsondata);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                    // Failures are dropped without any status change, so a lost click is not
                    // recorded anywhere.
                    @Override
                    public void onErrorResponse(VolleyError arg0) {

                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders()
                            throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }

                };

                req.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache()
                            .clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Document clicks use their own "clicktracker" tag, separate from both impressions
                // and lead clicks.
                VectorApp.getInstance().addToTaggedQueue(req,
                        "clicktracker");

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Batches impressions for result-list items into one request. An item is included when its
     * status is "0" or "4" and trdMap holds an object under its tracking key; that object becomes
     * one trd entry and the item is set to "1". All item statuses are then set to "3" on success
     * or "4" on error, writing straight into the caller's ResultPageData objects.
     */
    public void sendResultImpressions(final LinkedHashMap<String,ResultPageData> mResultMap,
                                      final String nationalCatId, final String catName,
                                      final String city, final String area, final String li, final String ll,
                                      final LinkedHashMap<String,JSONObject> trdMap) {
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                AppLogger2.logMessage("sam here impression1 ");
                // A null or empty map ends the call without a request and without touching any
                // status.
                if (mResultMap != null && mResultMap.size() > 0) {
                    AppLogger2.logMessage("sam here impression2");
                    String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                    JSONObject jsondata = new JSONObject();
                    jsondata.put("device_src", "1");
                    if (dataCity != null && dataCity.trim().length() > 0 )
                        jsondata.put("data_city", dataCity);
                    else
                        jsondata.put("data_city", city);

                    jsondata.put("city", city);
                    jsondata.put("area", area);
                    jsondata.put("campaign_id", "0");
                    jsondata.put("session_id",VectorApp.getInstance()
                            .getSessionToken());
                    jsondata.put("national_catid",nationalCatId);
                    jsondata.put("category_name",catName);
                    try {
                        jsondata.put("request_time", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(new Date()));
                    } catch (Exception e) {

                    }
                    if (pincode != null && pincode.trim().length() > 0)
                        jsondata.put("pincode", pincode);
                    jsondata.put("li",li);
                    jsondata.put("ll",ll);
                    jsondata.put("version", String.valueOf(1309));
                    jsondata.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(),
                            HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));

                    // "mp" is sent as "1" only by this method; the B2B variant does not add it.
                    jsondata.put("mp","1");
                    addTrackingParams(jsondata);
                    JSONArray array = new JSONArray();

                    // only items not yet sent ("0") or failed earlier ("4") are reported
                    for (Map.Entry<String, ResultPageData> entry : mResultMap.entrySet()) {
                        AppLogger2.logMessage("kim here ob");
                        // trdMap and every item's track status must be non-null. Otherwise the
                        // exception reaches the outer catch, and items already set to "1" in this
                        // loop keep that value with no request sent.
                        ResultPageData listItem = mResultMap.get(entry.getKey());
                        if (listItem.getTrackStatus().equals("4") ||
                                listItem.getTrackStatus().equals("0")) {
                            AppLogger2.logMessage("kim here ob0");
                            {
                                // Items with no trd object are skipped and keep their "0" or "4"
                                // status, so they are looked at again on the next call.
                                if(trdMap.get(listItem.getTrackingKey())!=null) {
                                    AppLogger2.logMessage("kim here ob1");
                                    JSONObject obj = trdMap.get(listItem.getTrackingKey());
                                    AppLogger2.logMessage("kim here obj"+obj.toString());
                                        // search_id and referrer are top-level keys, so each
                                        // matched item overwrites the previous one's. For example,
                                        // if items A and then B both match, the request carries
                                        // B's search id and referrer along with both trd objects.
                                        jsondata.put("search_id", listItem.getSearchId());
                                        try {
                                            AppLogger2.logMessage("kim here refreel "+listItem.getReferrer()+" "+listItem.getSearchId());
                                            jsondata.put("referrer", listItem.getReferrer());
                                        } catch (Exception ex) {
                                            AppLogger2.logMessage("kim here err"+ex.toString());
                                        }
                                    // Setting "1" before the request is queued stops an
                                    // overlapping call from sending the same item twice while this
                                    // one is in flight.
                                    listItem.setTrackStatus("1");

                                    array.put(obj);
                                }
                            }
                        }
                    }

                    // When no item matched, nothing is sent, and any statuses already changed in
                    // the loop stay at "1".
                    if (array.length() > 0) {
                        AppLogger2.logMessage("sam here impression4");
                        jsondata.put("trd", array);
                        AppLogger2.logMessage("sam here impression5");

                        Request<JSONObject> req = new JsonObjectRequest("https://tracking.example/trkr", jsondata,
                                new Response.Listener<JSONObject>() {

                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            AppLogger2.logMessage("sam here track res "+response+" "+jsondata);

                                            // Every entry in the map is set to "3", including
                                            // items skipped above because they had no trd object
                                            // or a status other than "0" or "4".
                                            for (Map.Entry<String, ResultPageData> entry : mResultMap.entrySet()) {
                                                ResultPageData listItem = mResultMap.get(entry.getKey());
                                                {
                                                    listItem.setTrackStatus("3");
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError arg0) {
                                try {

                                    // Every entry becomes "4", which passes the "0"/"4" filter, so
                                    // the next call reports the whole map again for items that
                                    // have trd data.
                                    for (Map.Entry<String, ResultPageData> entry : mResultMap.entrySet()) {
                                        AppLogger2.logMessage("Tracker :: error " + arg0.toString());
                                        ResultPageData listItem = mResultMap.get(entry.getKey());
                                        {
                                            listItem.setTrackStatus("4");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }) {
                            @Override
                            public Map<String, String> getHeaders()
                                    throws AuthFailureError {
                                return HomepageUtils.getHeaderData();
                            }
                        };
                        req.setRetryPolicy(VectorApp.longRetryPolicy);
                        try {
                            VectorApp.getInstance().getRequestQueue().getCache()
                                    .clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        VectorApp.getInstance().addToTaggedQueue(req,
                                "newleadsimpression");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setBundle(Bundle bundle){
        this.bundle = bundle;
    }

    /**
     * Works like sendResultImpressions but for B2B lists. It adds b2b "1" and vid "311", leaves
     * out "mp", and sends an item with no trdMap entry too, giving it an empty trd object.
     */
    public void sendB2bImpressions(final LinkedHashMap<String,ResultPageData> mResultMap, final String nationalCatId,
                                   final String catName,
                                   final String city, final String area, final String li, final String ll,
                                   final LinkedHashMap<String,JSONObject> trdMap) {
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                AppLogger2.logMessage("sam here impression1 ");
                if (mResultMap != null && mResultMap.size() > 0) {
                    AppLogger2.logMessage("sam here impression2");
                    String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                    JSONObject jsondata = new JSONObject();
                    jsondata.put("device_src", "1");
                    if (dataCity != null && dataCity.trim().length() > 0 )
                        jsondata.put("data_city", dataCity);
                    else
                        jsondata.put("data_city", city);

                    jsondata.put("city", city);
                    jsondata.put("area", area);
                    jsondata.put("campaign_id", "0");
                    jsondata.put("session_id",VectorApp.getInstance()
                            .getSessionToken());
                    jsondata.put("national_catid",nationalCatId);
                    jsondata.put("category_name",catName);
                    try {
                        jsondata.put("request_time", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(new Date()));
                    } catch (Exception e) {

                    }
                    if (pincode != null && pincode.trim().length() > 0)
                        jsondata.put("pincode",pincode);
                    jsondata.put("li",li);
                    jsondata.put("ll",ll);
                    jsondata.put("version", String.valueOf(1309));
                    jsondata.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(),
                            HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));
                    jsondata.put("b2b","1");
                    jsondata.put("vid","311");

                    addTrackingParams(jsondata);
                    JSONArray array = new JSONArray();

                    // items without tracking data are still reported, with an empty entry
                    for (Map.Entry<String, ResultPageData> entry : mResultMap.entrySet()) {
                        AppLogger2.logMessage("kim here ob");
                        ResultPageData listItem = mResultMap.get(entry.getKey());
                        if (listItem.getTrackStatus().equals("4") ||
                                listItem.getTrackStatus().equals("0")) {
                            AppLogger2.logMessage("kim here ob0");
                            {
                                // trdMap must be non-null, as in sendResultImpressions; a null map
                                // throws to the outer catch.
                                if(trdMap.get(listItem.getTrackingKey())!=null) {
                                    AppLogger2.logMessage("kim here ob1");
                                    JSONObject obj = trdMap.get(listItem.getTrackingKey());
                                    AppLogger2.logMessage("kim here obj"+obj.toString());
                                    // As in sendResultImpressions, the last matched item with a
                                    // trd object decides the top-level search_id and referrer.
                                    // Items that get an empty trd entry do not change them.
                                    jsondata.put("search_id", listItem.getSearchId());
                                    try {
                                        AppLogger2.logMessage("kim here refreel "+listItem.getReferrer()+" "+listItem.getSearchId());
                                        jsondata.put("referrer", listItem.getReferrer());
                                    } catch (Exception ex) {
                                        AppLogger2.logMessage("kim here err"+ex.toString());
                                    }
                                    listItem.setTrackStatus("1");
                                    array.put(obj);
                                }else{
                                    listItem.setTrackStatus("1");
                                    array.put(new JSONObject());
                                }
                            }
                        }
                    }

                    if (array.length() > 0) {
                        jsondata.put("trd", array);
                        AppLogger2.logMessage("sam here impression5 "+jsondata);

                        Request<JSONObject> req = new JsonObjectRequest("https://tracking.example/trkr", jsondata,
                                new Response.Listener<JSONObject>() {

                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            AppLogger2.logMessage("sam here track res "+response+" ");

                                            // Success marks every item in the map "3", whichever
                                            // ones were part of this batch.
                                            for (Map.Entry<String, ResultPageData> entry : mResultMap.entrySet()) {
                                                ResultPageData listItem = mResultMap.get(entry.getKey());
                                                AppLogger2.logMessage("Tracker b2b:: reponse " + response);
                                                listItem.setTrackStatus("3");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError arg0) {
                                try {

                                    // Every item becomes "4", so the next call sends the whole map
                                    // again.
                                    for (Map.Entry<String, ResultPageData> entry : mResultMap.entrySet()) {
                                        AppLogger2.logMessage("Tracker :: error " + arg0.toString());
                                        ResultPageData listItem = mResultMap.get(entry.getKey());
                                        listItem.setTrackStatus("4");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }) {
                            @Override
                            public Map<String, String> getHeaders()
                                    throws AuthFailureError {
                                return HomepageUtils.getHeaderData();
                            }
                        };
                        req.setRetryPolicy(VectorApp.longRetryPolicy);
                        try {
                            VectorApp.getInstance().getRequestQueue().getCache()
                                    .clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        VectorApp.getInstance().addToTaggedQueue(req,
                                "newleadsimpression");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends banner impressions for a details page. The map's keys are banner tracking JSON strings
     * and its values their send status; chosen keys are parsed into trd, and on completion every
     * value is rewritten in place in the caller's map.
     */
    public void sendBannerImpression(final LinkedHashMap<String, String> mResultMap,
                                     final ResultsBean resultsBean, String searchid, String sfrom) {
        try {
            // Connectivity and a non-empty map are checked together, so a null map ends the call
            // before resultsBean is used.
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())
                    && mResultMap != null && mResultMap.size() > 0) {

                String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                JSONObject jsondata = new JSONObject();
                jsondata.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0 )
                    jsondata.put("data_city", dataCity);
                else
                    jsondata.put("data_city", resultsBean.getCity());
                // resultsBean is read here even when dataCity is set, so it must be non-null.
                // Otherwise the exception is caught below and nothing is sent.
                jsondata.put("city", resultsBean.getCity());
                jsondata.put("area", resultsBean.getArea());
                jsondata.put("campaign_id", "0");
                jsondata.put("session_id", VectorApp.getInstance()
                        .getSessionToken());
                jsondata.put("search_id", searchid);
                jsondata.put("referrer", sfrom);
                // Banner impressions always use vid "2", li "banner_impression" and ll "dtlpg",
                // unlike the other methods, which take li and ll from the caller.
                jsondata.put("vid","2");
                try {
                    jsondata.put("request_time", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(new Date()));
                } catch (Exception e) {

                }

                if (pincode != null && pincode.trim().length() > 0)
                    jsondata.put("pincode", pincode);

                jsondata.put("li", "banner_impression");

                jsondata.put("ll", "dtlpg");
                jsondata.put("version", String.valueOf(1309));
                jsondata.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(),
                        HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));

                addTrackingParams(jsondata);
                JSONArray array = new JSONArray();
                // map keys hold the banner tracking JSON, values its send status
                for (Map.Entry<String, String> entry : mResultMap.entrySet()) {
                    // Entries whose status value is "4" or "2" are included, so a banner that
                    // failed earlier is sent again.
                    if (entry.getValue().equals("4") || entry.getValue().equals("2") || entry.getKey().equals("0")) {

                        if (entry.getKey() != null) {
                            // A key that is not valid JSON throws and abandons the whole batch
                            // through the outer catch. No statuses change in that case.
                            array.put(new JSONObject(entry.getKey()));
                        }
                    }
                }
                if (array.length() > 0) {
                    jsondata.put("trd", array);
                    Request<JSONObject> req = new JsonObjectRequest("https://tracking.example/trkr", jsondata,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        AppLogger2.logMessage("sam here track res "+response+" "+jsondata);

                                        // entry.setValue writes "3" back into the caller's
                                        // LinkedHashMap for every banner, not only for those
                                        // included in this request.
                                        for (Map.Entry<String, String> entry : mResultMap.entrySet()) {
                                            entry.setValue("3");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            try {

                                for (Map.Entry<String, String> entry : mResultMap.entrySet()) {
                                    // All values become "4", which the filter above selects, so
                                    // every banner is resent on the next call.
                                    entry.setValue("4");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders()
                                throws AuthFailureError {
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    req.setRetryPolicy(VectorApp.longRetryPolicy);
                    try {
                        VectorApp.getInstance().getRequestQueue().getCache()
                                .clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    VectorApp.getInstance().addToTaggedQueue(req,
                            "newleadsimpression");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
