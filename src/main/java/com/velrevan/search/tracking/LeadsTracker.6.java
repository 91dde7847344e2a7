/*
 * Builds tracking payloads for lead impressions and lead clicks and posts them to one fixed
 * tracker endpoint. Every public method follows the same path. It returns early when the network
 * check fails. Otherwise it assembles a JSONObject of location, session, device and page fields,
 * wraps it in a request whose headers come from HomepageUtils.getHeaderData, applies
 * VectorApp.longRetryPolicy and hands the request to VectorApp's tagged queue. The static dataCity
 * and pincode strings are shared by every method: dataCity overrides the caller's city for
 * "data_city" and pincode adds an optional field. Click methods also write a status string onto
 * the caller's item object, "1" before sending and a different value inside the response
 * callbacks.
 */
package com.velrevan.search.tracking;

import android.os.Bundle;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailSimilarProductModel;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import e.c.b.n_2;
import e.c.b.p;
import e.c.b.u;
import e.c.b.w.m_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The methods are independent of one another and need no call order. Apart from the caller's
 * objects, the only state they read that is not a parameter is the two static location strings.
 */
public class LeadsTracker implements ResponseListener {
    private Bundle bundle;

    private static LeadsTracker instance;

    /**
     * Added as "pincode" only when it is non-null and non-blank after trim. With the initial ""
     * every payload leaves the key out.
     */
    private static String pincode = "";
    /**
     * Wins over the caller's city for "data_city" whenever it is non-blank. For example, with ""
     * the trim length is 0, so data_city becomes the cityName argument. The "city" key always
     * carries the argument either way.
     */
    private static String dataCity = "";

    /**
     * Posts one impression for a category listing. Nothing is sent when the network check fails or
     * when trd is null, because the request is only built once the trd array has an element; both
     * cases return silently. Any exception while building JSON or queueing is caught by the outer
     * try and only printed, so callers never see a failure.
     */
    public void sendLeadsImpression(String catId, String catName, String searchId,
                                    String pageId, String cityName, String areaName, String fromPage, String liLabel, JSONObject trd, String vid) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

                // Defaults to "in" when the preference is missing. It is used only to choose the
                // preference key that holds the device id.
                String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                String url = "https://tracker.example/jd-trkr";
                final JSONObject map = new JSONObject();
                map.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0) {
                    map.put("data_city", dataCity);
                } else {
                    map.put("data_city", cityName);
                }
                map.put("city", cityName);
                map.put("area", areaName);
                map.put("campaign_id", "0");
                // session_id is the app-wide session token from VectorApp, separate from the
                // searchId argument sent as "search_id".
                map.put("session_id", VectorApp.getInstance().getSessionToken());
                map.put("national_catid", catId);
                map.put("category_name", catName);
                map.put("search_id", searchId);
                map.put("referrer", pageId);
                map.put("vid", vid);
                // The no-argument SimpleDateFormat constructor uses the device's default locale
                // and time zone, so the "z" suffix reflects the device zone. If formatting throws,
                // request_time is simply absent and the send goes on.
                try {
                    map.put("request_time", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(new Date()));
                } catch (Exception e) {
                }

                if (pincode != null && pincode.trim().length() > 0) {
                    map.put("pincode", pincode);
                }
                map.put("li", fromPage);
                map.put("ll", liLabel);
                // Always the fixed int 1309 sent as the string "1309".
                map.put("version", String.valueOf(1309));
                // The preference key is built by HomepageUtils.concatStrings from "jd_user_udid"
                // and the running country. An empty string is sent when nothing is stored under
                // that key.
                map.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));
                // Runs after all fixed fields are in place and before "trd" is attached.
                this.addTrackingParams(map);

                // trd is wrapped as a single-element array. When trd is null the array stays
                // empty, and the length check below skips the request entirely even though the map
                // was fully built.
                JSONArray trdArr = new JSONArray();
                if (trd != null) {
                    trdArr.put(trd);
                }
                if (trdArr.length() > 0) {
                    map.put("trd", trdArr);
                    AppLogger2.logMessage("dev here track " + map);
                    // The payload map is final so the anonymous success callback can log that same
                    // object. The response is only logged and the error callback does nothing, so
                    // the caller gets no signal either way.
                    n_2<JSONObject> ge = new m_2(url, map,
                            new p.b_2<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        AppLogger2.logMessage("dev here track res " + response + " " + String.valueOf(map));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new p.a() {
                        @Override
                        public void onErrorResponse(u volleyError) {

                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws e.c.b.a {
                            // The header map is fetched from HomepageUtils.getHeaderData whenever
                            // the request calls getHeaders, not captured when the request object
                            // is built.
                            Map<String, String> headers = HomepageUtils.getHeaderData();
                            return headers;
                        }
                    };
                    ge.setRetryPolicy(VectorApp.longRetryPolicy);
                    // This step sits in its own try, so an exception from the request queue chain
                    // is printed and the new request is still added below.
                    try {
                        VectorApp.getInstance()
                                .getRequestQueue()
                                .e().clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Tagged "newleadsimpression", the same tag used by the other impression
                    // methods in this class.
                    VectorApp.getInstance()
                            .addToTaggedQueue(ge, "newleadsimpression");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a B2B lead click for a result-page item and records progress in resultViewData's click
     * status: "1" before sending, "3" on a response, "4" on an error. No status gate exists here,
     * so every online call sends again. resultViewData must be non-null, because the log lines
     * dereference it before any try block.
     */
    public void sendB2bLead(final ResultPageData resultViewData, String catId, int panelCode, String fromPage, String liLabel, String cityName, String areaName, JSONObject trd, String pageId, String searchid) {
        AppLogger2.logMessage("dev here click in 0" + resultViewData);
        AppLogger2.logMessage("ClickJDTrackstatus=> " + resultViewData.getDistanceText());
        AppLogger2.logMessage("dev here click in " + resultViewData);
        // When offline nothing is sent and the item's status is left untouched.
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

            String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

            // Set before the payload is built. If building later throws, the empty catch at the
            // end swallows it and the status stays "1".
            resultViewData.setClickjdtracstatus("1");
            try {
                final String url = "https://tracker.example/jd-trkr";
                final JSONObject map = new JSONObject();
                map.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0) {
                    map.put("data_city", dataCity);
                } else {
                    map.put("data_city", cityName);
                }
                map.put("city", cityName);
                map.put("area", areaName);
                map.put("campaign_id", "0");
                map.put("search_id", searchid);
                map.put("session_id", VectorApp.getInstance().getSessionToken());
                try {
                    map.put("request_time", new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date()));
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0) {
                    map.put("pincode", pincode);
                }
                // national_catid is always sent as an empty string here. "b2b" and "vid" are fixed
                // strings, independent of the arguments.
                map.put("national_catid", "");
                map.put("li", fromPage);
                map.put("ll", liLabel);
                map.put("b2b", "1");
                map.put("vid", "311");
                map.put("referrer", pageId);
                AppLogger2.logMessage("referrer=>" + pageId);
                map.put("version", String.valueOf(1309));
                map.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));
                // Unlike the impression methods, a null trd does not stop the send; "trd" goes out
                // as an empty array.
                JSONArray trdArr = new JSONArray();
                if (trd != null) {
                    trdArr.put(trd);
                }
                map.put("trd", trdArr);
                // Called here after "trd" is attached, whereas the impression methods call it
                // before.
                this.addTrackingParams(map);
                AppLogger2.logMessage("Tracker b2b :: NewLeadsCall : Params passed:: " + map);
                n_2<JSONObject> ge = new m_2(url, map,
                        new p.b_2<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {

                                    AppLogger2.logMessage("dev here track res " + response + " " + String.valueOf(map));
                                    AppLogger2.logMessage("Tracker :: NewLeadsCall : Response:: 101map==" + String.valueOf(map) + " Response " + response);
                                    AppLogger2.logMessage("Tracker b2b:: NewLeadsCall B2B : Response78:: " + response);
                                    // "3" marks that a response arrived for this item. It is the
                                    // only method in this class that uses that value.
                                    resultViewData.setClickjdtracstatus("3");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new p.a() {
                    @Override
                    public void onErrorResponse(u volleyError) {
                        AppLogger2.logMessage("Tracker :: NewLeadsCall : Error:: " + volleyError.toString());
                        // "4" marks a failed request. The error text is logged first.
                        resultViewData.setClickjdtracstatus("4");
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws e.c.b.a {
                        Map<String, String> headers = HomepageUtils.getHeaderData();
                        return headers;
                    }
                };
                ge.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance()
                            .getRequestQueue()
                            .e().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Tagged "newleads", shared with the other click methods.
                VectorApp.getInstance()
                        .addToTaggedQueue(ge, "newleads");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds the same payload as sendLeadsImpression and also adds an "ld" array carrying position
     * data from typ, m1 and m2. Sending is still conditional on trd being non-null. Offline,
     * null-trd and exception cases all end silently, as in the plain impression method.
     */
    public void sendLeadImpressionWithPosition(String catId, String catName, String searchId,
                                    String pageId, String cityName, String areaName, String fromPage, String liLabel, JSONObject trd, String vid, String typ, String m1, String m2) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                String url = "https://tracker.example/jd-trkr";
                final JSONObject map = new JSONObject();
                map.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0) {
                    map.put("data_city", dataCity);
                } else {
                    map.put("data_city", cityName);
                }
                map.put("city", cityName);
                map.put("area", areaName);
                map.put("campaign_id", "0");
                map.put("session_id", VectorApp.getInstance().getSessionToken());
                map.put("national_catid", catId);
                map.put("category_name", catName);
                map.put("search_id", searchId);
                map.put("referrer", pageId);
                map.put("vid", vid);
                try {
                    map.put("request_time", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(new Date()));
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0) {
                    map.put("pincode", pincode);
                }
                map.put("li", fromPage);
                map.put("ll", liLabel);
                map.put("version", String.valueOf(1309));
                map.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));
                this.addTrackingParams(map);

                JSONArray trdArr = new JSONArray();
                if (trd != null) {
                    trdArr.put(trd);
                }

                // lead position details: type, position and page
                JSONObject ldobj = new JSONObject();
                // m1 is sent as "pos" and m2 as "pg". For example, typ "a", m1 "3", m2 "1" gives
                // ld = [{"typ":"a","pos":"3","pg":"1",...}]. The entry also repeats the session
                // token and searchId, so it carries them alongside the top-level copies.
                ldobj.put("typ", typ);
                ldobj.put("pos", m1);
                ldobj.put("pg", m2);
                ldobj.put("session_id", VectorApp.getInstance().getSessionToken());
                ldobj.put("search_id", searchId);
                JSONArray ldarr = new JSONArray();
                ldarr.put(ldobj);
                // "ld" is attached before the trd check. It is still discarded when trd is null,
                // because the whole request is then skipped.
                map.put("ld", ldarr);

                if (trdArr.length() > 0) {
                    map.put("trd", trdArr);
                    AppLogger2.logMessage("dev here track " + map);
                    n_2<JSONObject> ge = new m_2(url, map,
                            new p.b_2<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {

                                        AppLogger2.logMessage("dev here track res " + response + " " + String.valueOf(map));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new p.a() {
                        @Override
                        public void onErrorResponse(u volleyError) {

                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws e.c.b.a {
                            Map<String, String> headers = HomepageUtils.getHeaderData();
                            return headers;
                        }
                    };
                    ge.setRetryPolicy(VectorApp.longRetryPolicy);
                    try {
                        VectorApp.getInstance()
                                .getRequestQueue()
                                .e().clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Shares the "newleadsimpression" tag with the plain impression method.
                    VectorApp.getInstance()
                            .addToTaggedQueue(ge, "newleadsimpression");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a B2B click for a similar-product item. Its click status works as a gate: a send
     * starts only from "4" or "0", moves the status to "1", and the callbacks return it to "0" on
     * a response or "4" on an error. While a request is in flight, further calls only log.
     * similarProductData must be non-null, because it is logged and read before any try.
     */
    public void sendSimilarProductClick(final ProductDetailSimilarProductModel similarProductData, String catId, int panelCode, String fromPage, String liLabel, String cityName, String areaName, JSONObject trd, String pageId, String searchid) {
        AppLogger2.logMessage("dev here click in 0" + similarProductData);
        // The condition tests the item's status against "4" and "0". Any other value, including
        // the "1" set below, makes the call a no-op apart from the first log line.
        if (similarProductData.getClickjdtracstatus() == "4" || similarProductData.getClickjdtracstatus() == "0") {
            AppLogger2.logMessage("dev here click in " + similarProductData);
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

                String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

                // If building the payload throws after this point, the empty catch leaves the
                // status at "1". The gate above then refuses later calls for this item.
                similarProductData.setClickjdtracstatus("1");
                try {
                    final String url = "https://tracker.example/jd-trkr";
                    final JSONObject map = new JSONObject();
                    map.put("device_src", "1");
                    if (dataCity != null && dataCity.trim().length() > 0) {
                        map.put("data_city", dataCity);
                    } else {
                        map.put("data_city", cityName);
                    }
                    map.put("city", cityName);
                    map.put("area", areaName);
                    map.put("campaign_id", "0");
                    map.put("search_id", searchid);
                    map.put("session_id", VectorApp.getInstance().getSessionToken());
                    try {
                        map.put("request_time", new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date()));
                    } catch (Exception e) {
                    }
                    if (pincode != null && pincode.trim().length() > 0) {
                        map.put("pincode", pincode);
                    }
                    map.put("national_catid", "");
                    map.put("li", fromPage);
                    map.put("ll", liLabel);
                    map.put("b2b", "1");
                    map.put("vid", "311");
                    map.put("referrer", pageId);
                    map.put("version", String.valueOf(1309));
                    map.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));
                    // A null trd is replaced by one empty object, so "trd" always has exactly one
                    // element. For example, a null trd is sent as [{}].
                    JSONArray trdArr = new JSONArray();
                    if (trd != null) {
                        trdArr.put(trd);
                    } else {
                        trdArr.put(new JSONObject());
                    }
                    map.put("trd", trdArr);
                    this.addTrackingParams(map);
                    AppLogger2.logMessage("Tracker b2b:: NewLeadsCall : Params passed:: " + map);

                    n_2<JSONObject> ge = new m_2(url, map,
                            new p.b_2<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        AppLogger2.logMessage("Tracker b2b:: NewLeadsCall B2B : Response78:: " + response);

                                        // Resetting to "0" reopens the gate, so the same product
                                        // can be tracked on a later click.
                                        similarProductData.setClickjdtracstatus("0");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new p.a() {
                        @Override
                        public void onErrorResponse(u volleyError) {
                            AppLogger2.logMessage("Tracker :: NewLeadsCall : Error:: " + volleyError.toString());
                            // "4" also reopens the gate, letting a later click retry after a
                            // failed request.
                            similarProductData.setClickjdtracstatus("4");
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws e.c.b.a {
                            Map<String, String> headers = HomepageUtils.getHeaderData();
                            return headers;
                        }
                    };
                    ge.setRetryPolicy(VectorApp.longRetryPolicy);
                    try {
                        VectorApp.getInstance()
                                .getRequestQueue()
                                .e().clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Tagged "newleads", like the other click methods.
                    VectorApp.getInstance()
                            .addToTaggedQueue(ge, "newleads");
                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * Posts a plain click record. Compared with the lead methods it has no trd, campaign_id,
     * pincode or addTrackingParams call, and it sends whenever the network check passes.
     * Exceptions are caught and printed.
     */
    public void sendClickTrack(String city, String area, String session_id, String pgid, String li, String ll) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

                String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

                final String url = "https://tracker.example/jd-trkr";
                final JSONObject map = new JSONObject();
                map.put("device_src", "1");

                if (dataCity != null && dataCity.trim().length() > 0) {
                    map.put("data_city", dataCity);
                } else {
                    map.put("data_city", city);
                }
                map.put("city", city);
                map.put("area", area);
                // The "session_id" key always comes from the app session token, not from the
                // session_id parameter.
                map.put("session_id", VectorApp.getInstance().getSessionToken());
                // The session_id parameter fills "search_id", and only when it is non-blank. A
                // null or blank value leaves the key out instead of sending an empty one.
                if (session_id != null && session_id.trim().length() > 0) {
                    map.put("search_id", session_id);
                }
                // "referrer" is added only when pgid is non-blank, unlike the lead methods, which
                // send their referrer unconditionally.
                if (pgid != null && pgid.trim().length() > 0) {
                    map.put("referrer", pgid);
                }
                map.put("li", li);
                map.put("ll", ll);
                try {
                    map.put("request_time", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(new Date()));
                } catch (Exception e) {
                }

                map.put("version", String.valueOf(1309));
                map.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));
                AppLogger2.logMessage("dev here track res 123" + map);
                n_2<JSONObject> ge = new m_2(url, map,
                        new p.b_2<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    AppLogger2.logMessage("dev here track res " + response + " " + String.valueOf(map));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new p.a() {
                    @Override
                    public void onErrorResponse(u volleyError) {

                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws e.c.b.a {
                        Map<String, String> headers = HomepageUtils.getHeaderData();
                        return headers;
                    }
                };
                ge.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance()
                            .getRequestQueue()
                            .e().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Uses its own "clicktracker" tag rather than the lead tags.
                VectorApp.getInstance()
                        .addToTaggedQueue(ge, "clicktracker");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a click for a JD Mart tab list item. It uses the same status gate as
     * sendSimilarProductClick, folded into one condition with the network check: "4" or "0" lets
     * it send, "1" is set while in flight, and "0" or "4" is set by the callbacks. search_id and
     * referrer come from resultViewData, so both objects must be non-null.
     */
    public void sendJdMartTabLeadClick(JdmartTabListData resultViewData, final JdMartTabListItemData jdMartTabListItemData, String catId, int panelCode, String fromPage, String liLabel, String cityName, String areaName, JSONObject trd) {
        // The status is tested before the network check. A failed network check leaves the status
        // as it was, so a later call can still proceed.
        if ((jdMartTabListItemData.getClickjdtracstatus() == "4" || jdMartTabListItemData.getClickjdtracstatus() == "0")
                && NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

            String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

            // Set before the try, so an exception while building the payload leaves the item at
            // "1" and closes the gate for it.
            jdMartTabListItemData.setClickjdtracstatus("1");

            try {
                final String className = "Tracker :: NewLeadsCall : ";
                final String url = "https://tracker.example/jd-trkr";
                final JSONObject map = new JSONObject();
                map.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0) {
                    map.put("data_city", dataCity);
                }else{
                    map.put("data_city", cityName);
                }
                map.put("city", cityName);
                map.put("area", areaName);
                map.put("campaign_id", "0");
                // The search id is read from the list data object rather than passed in.
                map.put("search_id", resultViewData.getSearchid());
                map.put("session_id", VectorApp.getInstance().getSessionToken());
                try{
                    map.put("request_time", new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date()));
                }catch (Exception e){}
                if(pincode != null && pincode.trim().length() > 0){
                    map.put("pincode", pincode);
                }
                map.put("li", fromPage);
                map.put("ll", liLabel);
                // "mp" is a fixed "1" and is the field that distinguishes this payload from the
                // other click payloads. It carries no "b2b" or "vid".
                map.put("mp","1");
                map.put("referrer", resultViewData.getSearchrefferal());
                map.put("version", String.valueOf(1309));
                map.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));

                JSONArray trdArr = new JSONArray();
                // trd is put into the array as given, without the empty-object substitution used
                // by the B2B click methods.
                trdArr.put(trd);
                map.put("trd", trdArr);
                this.addTrackingParams(map);
                AppLogger2.logMessage(className + "Response:: "+  map);
                n_2<JSONObject> ge = new m_2(url, map,
                        new p.b_2<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try{

                                    AppLogger2.logMessage("dev here track res "+response+" "+String.valueOf(map));
                                    // A response reopens the gate by returning the item to "0".
                                    jdMartTabListItemData.setClickjdtracstatus("0");

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }, new p.a() {
                    @Override
                    public void onErrorResponse(u volleyError) {
                        // An error sets "4", which also lets the next click send again; nothing is
                        // logged here.
                        jdMartTabListItemData.setClickjdtracstatus("4");
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws e.c.b.a {
                        Map<String, String> headers = HomepageUtils.getHeaderData();
                        return headers;
                    }
                };
                ge.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance()
                            .getRequestQueue()
                            .e().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VectorApp.getInstance()
                        .addToTaggedQueue(ge, "newleads");
            } catch (Exception e) {

            }
        }

    }

    /**
     * Posts an impression where trd arrives as JSON text rather than an object. "vid", "li" and
     * "ll" are fixed strings, and trackPage becomes the referrer. A null trd skips the send.
     * Malformed text makes the JSONObject constructor throw, which the outer catch prints, and
     * nothing is sent.
     */
    public void sendLeadImpressionFromJson(String cityName, String areaName, String trd, String searchid, String trackPage) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

                String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

                String url = "https://tracker.example/jd-trkr";
                final JSONObject map = new JSONObject();
                map.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0) {
                    map.put("data_city", dataCity);
                } else {
                    map.put("data_city", cityName);
                }
                map.put("city", cityName);
                map.put("area", areaName);
                map.put("campaign_id", "0");
                map.put("session_id", VectorApp.getInstance().getSessionToken());
                map.put("search_id", searchid);
                map.put("referrer", trackPage);
                map.put("vid", "2");
                map.put("li", "banner_click");
                map.put("ll", "dtlpg");
                try {
                    map.put("request_time", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(new Date()));
                } catch (Exception e) {
                }

                if (pincode != null && pincode.trim().length() > 0) {
                    map.put("pincode", pincode);
                }
                map.put("version", String.valueOf(1309));
                map.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));
                // Runs before "trd" is attached, matching the other impression methods.
                this.addTrackingParams(map);

                JSONArray trdArr = new JSONArray();
                if (trd != null) {
                    // The string is parsed into a new JSONObject here. For example, "{}" yields
                    // one empty object, so the array length is 1 and the request is still sent.
                    trdArr.put(new JSONObject(trd));
                }

                if (trdArr.length() > 0) {
                    map.put("trd", trdArr);
                    n_2<JSONObject> ge = new m_2(url, map,
                            new p.b_2<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        AppLogger2.logMessage("dev here track res "+response+" "+String.valueOf(map));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new p.a() {
                        @Override
                        public void onErrorResponse(u volleyError) {

                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws e.c.b.a {
                            Map<String, String> headers = HomepageUtils.getHeaderData();
                            return headers;
                        }
                    };
                    ge.setRetryPolicy(VectorApp.longRetryPolicy);
                    try {
                        VectorApp.getInstance()
                                .getRequestQueue()
                                .e().clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Shares the impression tag, so these requests join the other impression
                    // traffic in the queue.
                    VectorApp.getInstance()
                            .addToTaggedQueue(ge, "newleadsimpression");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a B2B click for a JD Mart tab item. Unlike sendJdMartTabLeadClick it has no status
     * gate: it sets "1" on every online call, then "0" on a response or "4" on an error. The
     * opening log calls toString on both objects, so neither may be null.
     */
    public void sendJdMartB2bLeadClick(JdmartTabListData resultViewData, final JdMartTabListItemData jdMartTabListItemData, String catId, int panelCode, String fromPage, String liLabel, String cityName, String areaName, JSONObject trd) {

        JdMartUtils.log("Tracker b2b clicked " + resultViewData.toString() + " "+ jdMartTabListItemData.toString()+" "+
                fromPage+" "+liLabel+" "+ cityName+" "+ areaName+" "+ trd);

                if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

                    String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

                    // Set outside the try, so a later exception while building the payload leaves
                    // the item at "1".
                    jdMartTabListItemData.setClickjdtracstatus("1");
                try {
                    final String className = "Tracker b2b :: NewLeadsCall ";
                    final String url = "https://tracker.example/jd-trkr";
                    final JSONObject map = new JSONObject();
                    map.put("device_src", "1");
                    if (dataCity != null && dataCity.trim().length() > 0) {
                        map.put("data_city", dataCity);
                    }else{
                        map.put("data_city", cityName);
                    }
                    map.put("city", cityName);
                    map.put("area", areaName);
                    map.put("campaign_id", "0");
                    // Both search_id and the referrer below come from resultViewData, not from the
                    // call arguments.
                    map.put("search_id", resultViewData.getSearchid());
                    map.put("session_id", VectorApp.getInstance().getSessionToken());
                    try{
                        map.put("request_time", new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date()));
                    }catch (Exception e){}
                    if(pincode != null && pincode.trim().length() > 0){
                        map.put("pincode", pincode);
                    }
                    map.put("li", fromPage);
                    map.put("ll", liLabel);
                    // "b2b" and "vid" are the same fixed values the other B2B click methods send.
                    map.put("b2b", "1");
                    map.put("vid", "311");
                    map.put("referrer", resultViewData.getSearchrefferal());
                    map.put("version", String.valueOf(1309));
                    map.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));

                    JSONArray trdArr = new JSONArray();
                    // A null trd becomes one empty object, so "trd" always holds a single element,
                    // for example [{}].
                    if (trd != null) {
                        trdArr.put(trd);
                    } else {
                        trdArr.put(new JSONObject());
                    }
                    map.put("trd", trdArr);
                    AppLogger2.logMessage("trd =>"+trdArr);
                    // Called after "trd" is attached, as in the other B2B methods.
                    this.addTrackingParams(map);
                    AppLogger2.logMessage(className + "" + map);
                    n_2<JSONObject> ge = new m_2(url, map,
                            new p.b_2<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try{
                                AppLogger2.logMessage("dev here track res "+response+" "+String.valueOf(map));
                                AppLogger2.logMessage(className + ": Response:: "+response);
                                // "0" on a response matches the value the gated JD Mart method
                                // checks for.
                                jdMartTabListItemData.setClickjdtracstatus("0");

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, new p.a() {
                        @Override
                        public void onErrorResponse(u volleyError) {
                            AppLogger2.logMessage(className + ": "+ volleyError);
                            // The error is logged with the class-name prefix before the status is
                            // set to "4".
                            jdMartTabListItemData.setClickjdtracstatus("4");
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws e.c.b.a {
                            Map<String, String> headers = HomepageUtils.getHeaderData();
                            return headers;
                        }
                    };
                    ge.setRetryPolicy(VectorApp.longRetryPolicy);
                    try {
                        VectorApp.getInstance()
                                .getRequestQueue()
                                .e().clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Tagged "newleads", shared with every other click method except
                    // sendClickTrack.
                    VectorApp.getInstance()
                            .addToTaggedQueue(ge, "newleads");
                }catch(Exception e){}
            }
    }
}
