/*
 * Builds lead, click and impression tracking records as JSON bodies and sends them through the
 * app's Volley request queue to a single tracker endpoint. Every send method follows the same
 * path: check connectivity, fill a common set of top-level fields (device source, city, session,
 * request time, version, device id), add the event data as a trd, contracts or ld array, call
 * addTrackingParams, then enqueue with custom headers and a tag. The static dataCity and pincode
 * values are shared by every call and change what gets sent. The build methods return bodies
 * without sending them, and sendTrackingRecord completes and sends such a body. Some callbacks
 * write status strings back into the model objects that started the request.
 */
package com.velrevan.search.tracking;

import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.model.IndustryMarketModel;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.velrevan.search.marketplace.model.CategoryList;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResultPageBannerModel2;
import com.velrevan.search.filters.FilterItem;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.marketplace.productdetail.model.DataSimilarProd;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.analytics.AnalyticsEvents;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.velrevan.search.homepage.HomeUtils;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailSimilarProductModel;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.util.CallDirect;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData;
import com.velrevan.search.jdmart.JdMartBanner;
import java.util.Iterator;
import com.google.gson.Gson;
import com.velrevan.search.base.ApiService;
import com.velrevan.search.detailpage.detailsbean.EventData;
import com.velrevan.search.detailpage.detailsbean.ServiceData;
import com.velrevan.search.homepage.HomeSection2;
import com.velrevan.search.homepage.HomeTile2;
import com.velrevan.search.homepage.HotkeyItem;
import com.squareup.moshi.JsonAdapter;
import java.util.HashSet;
import com.velrevan.search.menu.NotificationItem;
import com.velrevan.search.resultpage.RealEstateResultPageListModel;
import com.velrevan.search.resultpage.ResultPageModel;

/**
 * One shared instance serves every caller. The city and pincode it stamps on records live in
 * static fields, so a value set through any reference applies to all later sends until it is
 * changed or cleared by resetAndGet.
 */
public class LeadsTracker implements ResponseListener {
    /**
     * Created lazily by the two synchronized accessors below. They lock on the class, so two
     * threads cannot both see null and build separate instances.
     */
    private static LeadsTracker instance = null;
    private Bundle bundle;

    JSONObject lastParams;

    private LeadsTracker() {
        lastParams = null;
    }

    /**
     * Clears the static pincode and data city to empty strings before returning the singleton. The
     * next records then fall back to the per-call city and omit pincode until setDataCity or
     * setPincode is called again. For example, after setPincode("123456") then resetAndGet(), no
     * pincode key is sent.
     */
    public static synchronized LeadsTracker resetAndGet() {
        pincode = "";
        dataCity = "";
        if (instance == null) {
            instance = new LeadsTracker();
        }
        return instance;
    }

    /**
     * Returns the same instance as resetAndGet but leaves dataCity and pincode as they were.
     */
    public static synchronized LeadsTracker getInstance() {
        if (instance == null) {
            instance = new LeadsTracker();
        }
        return instance;
    }



    /**
     * Sends one B2B lead for a market item. The body carries b2b "1", vid "311" and the caller's
     * trd object wrapped in an array, and the item's click status follows the request. When the
     * device is offline nothing is sent and the status is left unchanged.
     */
    public void sendMarketLead(final IndustryMarketModel model, String national_catid, int position,
                               String li, String ll, String prevData, String area, JSONObject trdObject, String referrer, final String searchid) {
        AppLogger2.logMessage("sam here click in 0" + model);
        // Read only for logging; the send goes ahead whatever this value is.
        String trackingstatus = model.getClickjdtracstatus();

        AppLogger2.logMessage("ClickJDTrackstatus=> "+trackingstatus);
        AppLogger2.logMessage("sam here click in "+model);
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            // Running-country code from preferences, or "in" when unset. Below it is used only to
            // build the preference key under which the device id is stored.
            String runcte = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

            // "1" while the request is in flight; the callbacks set "3" on success and "4" on error
            model.setClickjdtracstatus("1");

            try {
                JSONObject params = new JSONObject();
                params.put("device_src", "1");
                // data_city prefers the static value set by setDataCity. Blank or whitespace-only
                // values fall back to prevData, so with dataCity "  " and prevData "Pune", both
                // data_city and city are "Pune".
                if (dataCity != null && dataCity.trim().length() > 0) {
                    params.put("data_city", dataCity);
                } else {
                    params.put("data_city", prevData);
                }
                params.put("city", prevData);
                params.put("area", area);
                params.put("campaign_id", "0");
                params.put("search_id", searchid);
                params.put("session_id", VectorApp.getInstance().getSessionToken());
                try {
                    // The empty catch means a formatting failure only drops the request_time key,
                    // not the whole record.
                    String requestDate = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date());
                    params.put("request_time", requestDate);
                } catch (Exception e) {
                }

                // pincode is added only when non-blank; otherwise the key is absent rather than
                // sent empty.
                if (pincode != null && pincode.trim().length() > 0) {
                    params.put("pincode", pincode);
                }

                params.put("national_catid", "");
                params.put("li", li);
                params.put("ll", ll);
                params.put("b2b", "1");
                params.put("vid", "311");
                params.put("referrer", referrer);
                // version is sent as the text "1309", not as a JSON number.
                params.put("version", String.valueOf(1309));
                // device_id is read from the preference whose key joins "jd_user_udid" with the
                // running-country code. An empty string is sent when that preference is missing.
                params.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(),
                        HomepageUtils.concatStrings("jd_user_udid", runcte), ""));

                // trd is always present as an array: one element when trdObject is given, and
                // empty ([]) when it is null.
                JSONArray trd = new JSONArray();
                if (trdObject != null) {
                    trd.put(trdObject);
                }
                params.put("trd", trd);

                // addTrackingParams receives the body after every field above is set. Anything it
                // writes ends up in the sent JSON, and a key it puts would replace the value set
                // here.
                addTrackingParams(params);
                AppLogger2.logMessage("Tracker b2b :: NewLeadsCall : Params passed:: "+params);
                // With a non-null body, Volley's JsonObjectRequest sends a POST carrying params as
                // JSON. Both callbacks capture params and model, so neither variable can be
                // reassigned in this method.
                Request<JSONObject> jsObjRequest = new JsonObjectRequest("https://tracker.example/jd-trkr", params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.logMessage("Tracker :: NewLeadsCall : Response:: 101map=" + "=" + params + " Response " + response);
                            AppLogger2.logMessage("Tracker b2b:: NewLeadsCall B2B : Response78:: "+response);

                            model.setClickjdtracstatus("3");
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLogger2.logMessage("Tracker :: NewLeadsCall : Error:: " + error.toString());
                        model.setClickjdtracstatus("4");
                    }
                }) {
                    // Volley asks for headers when it builds the HTTP request, so every send
                    // carries the map from HomepageUtils.getHeaderData().
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                // Uses the app-wide long retry policy held by VectorApp instead of Volley's
                // default.
                jsObjRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // Clears every entry in the shared queue's response cache, not only this
                    // request's. A failure here is printed and the send still goes ahead.
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Enqueued under the "newleads" tag. Any exception thrown while building the body
                // lands in the empty catch below, so nothing is sent and no callback runs.
                VectorApp.getInstance().addToTaggedQueue(jsObjRequest, "newleads");

            } catch (Exception e) {
            }
        }
    }

    /**
     * Assembles, but does not send, a lead body with category fields, an optional trd array and an
     * ld array holding one typ/pos/pg entry. When offline it returns an empty JSONObject. On a
     * JSON error it returns whatever fields were set before the failure.
     */
    public JSONObject buildLeadsParams(String nationalCatId, String categoryName, String searchId, String referrer, String area,
                                       String address, String locationLi, String locationLl, JSONObject trdObject,
                                       String vid, String typ, String pos, String pg) {
        JSONObject params = new JSONObject();
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                String runcte = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                params = new JSONObject();
                params.put("device_src", "1");
                // Same data_city rule as the send methods: the static dataCity when non-blank,
                // otherwise the area argument, which is also sent as city.
                if (dataCity != null && dataCity.trim().length() > 0) {
                    params.put("data_city", dataCity);
                } else {
                    params.put("data_city", area);
                }
                params.put("city", area);
                params.put("area", address);
                params.put("campaign_id", "0");
                params.put("session_id", VectorApp.getInstance().getSessionToken());
                params.put("national_catid", nationalCatId);
                params.put("category_name", categoryName);
                params.put("search_id", searchId);
                params.put("referrer", referrer);
                params.put("vid", vid);

                try {
                    String requestDate = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(new Date());
                    params.put("request_time", requestDate);
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0) {
                    params.put("pincode", pincode);
                }
                params.put("li", locationLi);
                params.put("ll", locationLl);
                params.put("version", String.valueOf(1309));
                params.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(),
                        HomepageUtils.concatStrings("jd_user_udid", runcte), ""));

                // Here addTrackingParams runs before trd and ld are added, unlike in the send
                // methods, so those two keys are set after it and it never sees them.
                addTrackingParams(params);

                JSONArray trd = new JSONArray();
                if (trdObject != null) {
                    trd.put(trdObject);
                }
                // Unlike sendMarketLead, the trd key is left out entirely when trdObject is null
                // rather than sent as an empty array.
                if (trd.length() > 0) {
                    params.put("trd", trd);
                    AppLogger2.logMessage("sam here track " + params);
                }

                // ld repeats session_id and search_id inside its single entry. For example, typ
                // "a", pos "2" and pg "1" give ld
                // [{"typ":"a","pos":"2","pg":"1","session_id":...,"search_id":...}].
                JSONObject ld = new JSONObject();
                ld.put("typ", typ);
                ld.put("pos", pos);
                ld.put("pg", pg);
                ld.put("session_id", VectorApp.getInstance().getSessionToken());
                ld.put("search_id", searchId);

                JSONArray ldArray = new JSONArray();
                ldArray.put(ld);

                params.put("ld", ldArray);
            }
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * Sends a click for one result-page contract, built from the model's own city, address, search
     * id and referrer plus the given position and location. The model's tracking status is set to
     * "1" when the request is prepared and is updated by the callbacks.
     */
    public void sendResultContractClick(final ResultPageData model, final String national_catid, final int position,
                                        final String li, final String ll) {
        if ((model.getDistanceText() == "4" || model.getDistanceText() == "0") &&
                (NetworkUtils.getInstance().isConnected(VectorApp.getInstance()))) {
            String runcte = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            model.setTrackingStatus("1");
            try {
                JSONObject params = new JSONObject();
                params.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0) {
                    params.put("data_city", dataCity);
                } else {
                    params.put("data_city", model.getCity());
                }
                params.put("city", model.getCity());
                params.put("area", model.getAddress());
                params.put("campaign_id", "0");
                params.put("search_id", model.getSearchId());
                params.put("session_id", VectorApp.getInstance().getSessionToken());
                try {
                    String requestDate = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date());
                    params.put("request_time", requestDate);
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0) {
                    params.put("pincode", pincode);
                }
                params.put("li", li);
                params.put("ll", ll);
                params.put("referrer", model.getReferrer());
                params.put("version", String.valueOf(1309));
                params.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(),
                        HomepageUtils.concatStrings("jd_user_udid", runcte), ""));
                // contracts is a one-element array. position is turned into text, so 3 is sent as
                // "3", and docid is filled from model.getTitle().
                JSONArray contracts = new JSONArray();
                JSONObject contractDetails = new JSONObject();
                contractDetails.put("deduction_signup", model.getDeductionSignup());
                contractDetails.put("position", "" + position);
                contractDetails.put("paid", model.getPaid());
                contractDetails.put("docid", model.getTitle());
                contractDetails.put("cname", model.getCompanyName());
                contracts.put(contractDetails);
                params.put("contracts", contracts);

                addTrackingParams(params);

                Request<JSONObject> jsObjRequest = new JsonObjectRequest("https://tracker.example/jd-trkr", params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.logMessage("sam here track res " + response + " " + params);
                            // Success sets the tracking status to "0" and failure sets it to "4".
                            // Neither callback touches the distance text tested when the method
                            // starts.
                            model.setTrackingStatus("0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        model.setTrackingStatus("4");
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                jsObjRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Enqueued under the same "newleads" tag as sendMarketLead.
                VectorApp.getInstance().addToTaggedQueue(jsObjRequest, "newleads");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a lead body holding a trd array parsed from trdJson and an ld array with one
     * typ/pos/pg entry. It does not check connectivity and adds no top-level session_id,
     * request_time, version or device_id; sendTrackingRecord adds those.
     */
    public JSONObject buildTrdLeadParams(String locationLi, String locationLl, String locationCity, String address, String searchId,
                                         String paid, String docId, String companyName, String deductionSignup,
                                         String referrer, int position, String trdJson, String unusedValue,
                                         String unusedId, String unusedName, String typ, String pos, String pg) {
        JSONObject params = new JSONObject();
        try {
            params.put("device_src", "1");
            if (dataCity != null && dataCity.trim().length() > 0) {
                params.put("data_city", dataCity);
            } else {
                params.put("data_city", locationCity);
            }
            params.put("city", locationCity);
            params.put("area", address);
            params.put("search_id", searchId);
            params.put("li", locationLi);
            params.put("ll", locationLl);
            params.put("referrer", referrer);
            if (pincode != null && pincode.trim().length() > 0) {
                params.put("pincode", pincode);
            }
            // The trd entry is parsed from JSON text; an empty object stands in when none is given
            JSONArray trd = new JSONArray();
            JSONObject emptyTrd = new JSONObject();
            // new JSONObject(trdJson) throws on malformed text. The catch below then lets the
            // method return params with only the fields set so far and no trd or ld.
            trd.put(trdJson != null && trdJson.trim().length() > 0 ? new JSONObject(trdJson) : emptyTrd);
            params.put("trd", trd);

            JSONObject ld = new JSONObject();
            ld.put("typ", typ);
            ld.put("pos", pos);
            ld.put("pg", pg);
            ld.put("session_id", VectorApp.getInstance().getSessionToken());
            ld.put("search_id", searchId);

            JSONArray ldArray = new JSONArray();
            ldArray.put(ld);

            params.put("ld", ldArray);
        } catch (Exception e) {
        }
        // Never null: callers get at least an empty object.
        return params;
    }

    /**
     * Sends one contract click at once. The top-level fields match sendResultContractClick, but
     * every value comes in as an argument, no status is kept, and the response is only logged.
     */
    public void sendContractClick(String locationLi, String locationLl, String locationCity, String address, String searchId,
                                  String paid, String docId, String companyName, String deductionSignup,
                                  String referrer, int position) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            String runcte = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

            JSONObject params;
            try {
                params = new JSONObject();
                params.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0) {
                    params.put("data_city", dataCity);
                } else {
                    params.put("data_city", locationCity);
                }
                params.put("city", locationCity);
                params.put("area", address);
                params.put("campaign_id", "0");
                params.put("search_id", searchId);
                params.put("session_id", VectorApp.getInstance().getSessionToken());
                try {
                    String requestDate = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date());
                    params.put("request_time", requestDate);
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0) {
                    params.put("pincode", pincode);
                }
                params.put("li", locationLi);
                params.put("ll", locationLl);
                params.put("referrer", referrer);
                params.put("version", String.valueOf(1309));
                params.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(),
                        HomepageUtils.concatStrings("jd_user_udid", runcte), ""));
                // contracts holds exactly one entry. For example, position 0, paid "1" and docId
                // "d1" give
                // [{"deduction_signup":...,"position":"0","paid":"1","docid":"d1","cname":...}].
                JSONArray contracts = new JSONArray();
                JSONObject contractDetails = new JSONObject();
                contractDetails.put("deduction_signup", deductionSignup);
                contractDetails.put("position", "" + position);
                contractDetails.put("paid", paid);
                contractDetails.put("docid", docId);
                contractDetails.put("cname", companyName);
                contracts.put(contractDetails);
                params.put("contracts", contracts);
                addTrackingParams(params);
                Request<JSONObject> jsObjRequest = new JsonObjectRequest("https://tracker.example/jd-trkr", params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.logMessage("Leads jd-trkr response " + response + " " + params);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLogger2.logMessage("sam :: here lead response err " + error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                jsObjRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Enqueued under the "newleadsclick" tag, which sendTrackingRecord and
                // sendB2bLeadClick also use.
                VectorApp.getInstance().addToTaggedQueue(jsObjRequest, "newleadsclick");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the contract-click body without sending it. There is no connectivity check and no
     * campaign_id, session_id, request_time, version or device_id; sendTrackingRecord adds those
     * when given this object. It also sets mp to "1", which sendContractClick does not.
     */
    public JSONObject buildContractParams(String locationLi, String locationLl, String locationCity, String address, String searchId,
                                          String paid, String docId, String companyName, String deductionSignup,
                                          String referrer, int position) {
        JSONObject params = new JSONObject();
        try {
            params = new JSONObject();
            params.put("device_src", "1");
            if (dataCity != null && dataCity.trim().length() > 0) {
                params.put("data_city", dataCity);
            } else {
                params.put("data_city", locationCity);
            }
            params.put("city", locationCity);
            params.put("area", address);
            params.put("search_id", searchId);
            params.put("li", locationLi);
            params.put("ll", locationLl);
            params.put("mp", "1");
            params.put("referrer", referrer);
            if (pincode != null && pincode.trim().length() > 0) {
                params.put("pincode", pincode);
            }
            JSONArray contracts = new JSONArray();
            JSONObject contractDetails = new JSONObject();
            contractDetails.put("deduction_signup", deductionSignup);
            contractDetails.put("position", "" + position);
            contractDetails.put("paid", paid);
            contractDetails.put("docid", docId);
            contractDetails.put("cname", companyName);
            contracts.put(contractDetails);
            params.put("contracts", contracts);
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * Sends one batched impression record for the qualifying contracts in contractsMap, in the
     * map's insertion order, and records each model's impression status. When offline, or when the
     * map is null or empty, nothing is sent. Any exception is printed by the outer catch.
     */
    public void sendResultContractsImpressions(final LinkedHashMap<String, ResultPageData> contractsMap, String national_catid,
                                               String categoryName, String area, String address, String li, String ll) {
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance()) &&
                    contractsMap != null && contractsMap.size() > 0) {
                String runcte = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                JSONObject params;
                params = new JSONObject();
                params.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0) {
                    params.put("data_city", dataCity);
                } else {
                    params.put("data_city", area);
                }
                params.put("city", area);
                params.put("area", address);
                params.put("campaign_id", "0");
                params.put("session_id", VectorApp.getInstance().getSessionToken());
                params.put("national_catid", national_catid);
                params.put("category_name", categoryName);
                try {
                    String requestDate = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(new Date());
                    params.put("request_time", requestDate);
                } catch (Exception e2) {
                }
                if (pincode != null && pincode.trim().length() > 0) {
                    params.put("pincode", pincode);
                }
                params.put("li", li);
                params.put("ll", ll);
                params.put("version", String.valueOf(1309));
                params.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(),
                        HomepageUtils.concatStrings("jd_user_udid", runcte), ""));

                addTrackingParams(params);

                // Each qualifying model adds one entry, and its position comes from the model
                // itself rather than from the loop.
                final JSONArray contracts = new JSONArray();
                // Only contracts not yet sent ("0") or that failed before ("4") are reported
                for (Map.Entry<String, ResultPageData> entry : contractsMap.entrySet()) {
                    ResultPageData model = contractsMap.get(entry.getKey());
                    if (model.getContractStatus() != "4" && model.getContractStatus() != "0")
                        continue;
                    JSONObject contractDetails = new JSONObject();
                    contractDetails.put("deduction_signup", model.getDeductionSignup());
                    contractDetails.put("position", "" + model.getPosition());
                    contractDetails.put("paid", model.getPaid());
                    contractDetails.put("docid", model.getTitle());
                    contractDetails.put("cname", model.getCompanyName());
                    // search_id and referrer are top-level keys rewritten for every qualifying
                    // entry, so the request carries the last one's values. With three qualifying
                    // models, the third model's search id and referrer are sent.
                    params.put("search_id", model.getSearchId());
                    try {
                        params.put("referrer", model.getReferrer());
                    } catch (Exception e) {
                    }
                    // Marked "1" when its entry is added to the batch.
                    model.setImpressionStatus("1");
                    contracts.put(contractDetails);
                }
                // No request is made when nothing qualified, so in that case every status stays
                // unchanged.
                if (contracts.length() > 0) {
                    params.put("contracts", contracts);
                    Request<JSONObject> jsObjRequest = new JsonObjectRequest("https://tracker.example/jd-trkr", params, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                AppLogger2.logMessage("sam here track res " + response + " " + params);
                                // Both callbacks walk the whole map, so every model in it gets "3"
                                // here, or "4" on error.
                                for (Map.Entry<String, ResultPageData> entry : contractsMap.entrySet()) {
                                    ResultPageData model = contractsMap.get(entry.getKey());
                                    model.setImpressionStatus("3");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                for (Map.Entry<String, ResultPageData> entry : contractsMap.entrySet()) {
                                    ResultPageData model = contractsMap.get(entry.getKey());
                                    model.setImpressionStatus("4");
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
                    jsObjRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                    try {
                        VectorApp.getInstance().getRequestQueue().getCache().clear();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // Enqueued under the "newleadsimpression" tag.
                    VectorApp.getInstance().addToTaggedQueue(jsObjRequest, "newleadsimpression");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every method: when non-blank it replaces the per-call city as data_city, while the
     * city key keeps the per-call value.
     */
    private static String dataCity = "";

    /**
     * Writes the static field, so the change reaches every caller. Passing null or blank makes
     * later records fall back to the per-call city.
     */
    public void setDataCity(String dataCity_1) {
        try {
            dataCity = dataCity_1;
        } catch (Exception e) {
        }
    }

    /**
     * Completes and sends a body built elsewhere, such as one from buildContractParams or
     * buildTrdLeadParams. It adds campaign_id, a fresh session_id and request_time, version and
     * device_id. It writes into the caller's own object and replaces any existing values for those
     * keys. Offline it does nothing, and a null params fails at the first put and is swallowed.
     */
    public void sendTrackingRecord(JSONObject params) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            String runcte = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            try {
                params.put("campaign_id", "0");
                params.put("session_id", VectorApp.getInstance().getSessionToken());
                try {
                    String requestDate = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date());
                    params.put("request_time", requestDate);
                } catch (Exception e) {
                }
                params.put("version", String.valueOf(1309));
                params.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(),
                        HomepageUtils.concatStrings("jd_user_udid", runcte), ""));

                addTrackingParams(params);

                Request<JSONObject> jsObjRequest = new JsonObjectRequest("https://tracker.example/jd-trkr", params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.logMessage("Leads jd-trkr response " + response + " " + params);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
                    // Errors are ignored: unlike the other send methods, nothing is logged or
                    // updated.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                jsObjRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                VectorApp.getInstance().addToTaggedQueue(jsObjRequest, "newleadsclick");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sent as the pincode key only when non-blank; resetAndGet clears it to empty.
     */
    private static String pincode = "";

    /**
     * Like setDataCity, this changes the value for every caller, and null or blank stops pincode
     * from being sent.
     */
    public void setPincode(String pincode_1) {
        try {
            pincode = pincode_1;
        } catch (Exception e) {
        }
    }

    /**
     * The city, area and pincode part that the search records share; sendTrackingRecord adds the
     * session fields.
     */
    private JSONObject locationRecord(String city, String area) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("device_src", "1");
        if (dataCity != null && dataCity.trim().length() > 0) {
            params.put("data_city", dataCity);
        } else {
            params.put("data_city", city);
        }
        params.put("city", city);
        params.put("area", area);
        if (pincode != null && pincode.trim().length() > 0) {
            params.put("pincode", pincode);
        }
        return params;
    }

    /**
     * Records a search (keyword typed or picked on a page, source naming that page) with the
     * searched city and area.
     */
    public void logSearch(String city, String area, String keyword, String source, String country) {
        try {
            JSONObject params = locationRecord(city, area);
            params.put("search_key", keyword);
            params.put("source", source);
            params.put("country", country);
            sendTrackingRecord(params);
        } catch (JSONException e) {
        }
    }

    /**
     * Records an event (li) on a page reached by a search: the search's city, area, id and
     * referrer.
     */
    public void trackSearch(String city, String area, String eventName, String searchId, String referrer) {
        try {
            JSONObject params = locationRecord(city, area);
            params.put("li", eventName);
            params.put("search_id", searchId);
            params.put("referrer", referrer);
            sendTrackingRecord(params);
        } catch (JSONException e) {
        }
    }

    /**
     * Sends a B2B lead click with category name and id, plus b2b "1" and vid "311" as in
     * sendMarketLead. It differs in sending an always-empty trd array and having no model status
     * to update.
     */
    public void sendB2bLeadClick(String locationLi, String locationLl, String locationCity, String address, String searchId,
                                 String categoryName, String categoryId, String referrer,
                                 int position) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            String runcte = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            try {
                JSONObject params = new JSONObject();
                params.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0) {
                    params.put("data_city", dataCity);
                } else {
                    params.put("data_city", locationCity);
                }
                params.put("city", locationCity);
                params.put("area", address);
                // b2b and vid are fixed here, so every record from this method carries the same
                // two values regardless of the arguments.
                params.put("b2b", "1");
                params.put("vid", "311");
                params.put("campaign_id", "0");
                params.put("search_id", searchId);
                params.put("session_id", VectorApp.getInstance().getSessionToken());
                params.put("national_catid", categoryId);
                params.put("category_name", categoryName);
                try {
                    String requestDate = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date());
                    params.put("request_time", requestDate);
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0) {
                    params.put("pincode", pincode);
                }
                params.put("li", locationLi);
                params.put("ll", locationLl);
                // trd is always [] here, since nothing is ever added to this array.
                JSONArray trd = new JSONArray();
                params.put("trd", trd);
                params.put("referrer", referrer);
                params.put("version", String.valueOf(1309));
                params.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(),
                        HomepageUtils.concatStrings("jd_user_udid", runcte), ""));

                addTrackingParams(params);

                AppLogger2.logMessage("Tracker b2b :: NewLeadsCall : params:: " + params);
                Request<JSONObject> jsObjRequest = new JsonObjectRequest("https://tracker.example/jd-trkr", params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppLogger2.logMessage("Tracker b2b :: NewLeadsCall : Response:: " + response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.toString();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                jsObjRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Shares the "newleadsclick" tag. The success callback only logs, and the error
                // callback discards the error.
                VectorApp.getInstance().addToTaggedQueue(jsObjRequest, "newleadsclick");
            } catch (Exception e) {
            }
        }
    }


    /*
     * Builds JSON tracking payloads for lead clicks and for category and banner impressions, and posts
     * each one to the lead tracker endpoint through the app's shared Volley request queue. Every send
     * method first checks connectivity. It then fills a common envelope (data city, city, area,
     * session, request time, optional pincode, coordinates, version, per-country device id) and a
     * "trd" array that describes the tracked items; the position variants also add an "ld" array. The
     * two impression methods read and write a status string on each model the caller owns: only "0" or
     * "4" items are sent, they become "1" when queued, and the response callbacks later set entries to
     * "3" on success or "4" on failure. The static pincode and dataCity values are shared by every
     * method and instance.
     */

    // Sends lead click and impression tracking events to the tracker endpoint.


    // Impression Tracking B2b
    public void sendCategoryImpressions(LinkedHashMap<String, CategoryList> impressionList, String nationalCatId, String categoryName, String city, String area, String lat, String lon, LinkedHashMap<String, JSONObject> trdList, String referrer, String searchId) {
        // The whole body sits in this try, so a JSON error or a bad entry ends the batch after the
        // stack trace is printed. Nothing is sent, and no status changes, when the device is
        // offline. Statuses stay at "0" or "4" in that case, so a later call picks the items up
        // again.
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

                AppLogger2.logMessage("rvai here impression1 ");

                // A null or empty map ends the call with no request and no status change.
                if (impressionList != null && impressionList.size() > 0) {

                    AppLogger2.logMessage("rvai here impression2");

                    // Defaults to "in" when nothing is stored. It only selects which stored device
                    // id is read further down.
                    String run_country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

                    // Despite its name, this is the JSON request body. All envelope fields go in
                    // before the per-item loop, and the loop adds referrer and search_id to it.
                    JSONObject linkedHashMap = new JSONObject();

                    linkedHashMap.put("device_src", "1");
                    // A non-blank static dataCity wins for data_city, while the city argument is
                    // still sent separately under "city".
                    if (dataCity != null && dataCity.trim().length() > 0) {
                        linkedHashMap.put("data_city", dataCity);
                    } else {
                        linkedHashMap.put("data_city", city);
                    }
                    linkedHashMap.put("city", city);
                    linkedHashMap.put("area", area);
                    linkedHashMap.put("campaign_id", "0");
                    // Read at build time, so the request carries the session token that is current
                    // when the call is made, not when the response arrives.
                    linkedHashMap.put("session_id", VectorApp.getInstance().getSessionToken());
                    linkedHashMap.put("national_catid", nationalCatId);
                    linkedHashMap.put("category_name", categoryName);
                    linkedHashMap.put("b2b", "1");
                    linkedHashMap.put("vid", "311");
                    try {
                        // The pattern gives a dot-separated year, month and day, then 24-hour time
                        // and a zone name. Any formatting failure only leaves request_time out and
                        // does not stop the send.
                        linkedHashMap.put("request_time", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(new Date()));
                    } catch (Exception e) {
                    }
                    // Null or blank pincodes are omitted entirely rather than sent as empty
                    // strings.
                    if (pincode != null && pincode.trim().length() > 0) {
                        linkedHashMap.put("pincode", pincode);
                    }
                    // Latitude and longitude are passed through as the caller's strings under li
                    // and ll, with no parsing or range check.
                    linkedHashMap.put("li", lat);
                    linkedHashMap.put("ll", lon);
                    // Always sent as the string "1309", not as a number.
                    linkedHashMap.put("version", String.valueOf(1309));
                    // The preference key is derived from "jd_user_udid" and the running country.
                    // An empty string is sent when no id is stored.
                    linkedHashMap.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", run_country), ""));
                    linkedHashMap.put("mp", "1");
                    // Called once the envelope is filled and before any trd items are collected.
                    addTrackingParams(linkedHashMap);

                    // Collects the trd objects of the qualifying items. A request is built only if
                    // at least one is added.
                    JSONArray jsonArraytrd = new JSONArray();

                    // LinkedHashMap iteration follows insertion order, so the trd array lists
                    // items in the order the caller put them into the map.
                    for (Map.Entry<String, CategoryList> entry : impressionList.entrySet()) {
                        AppLogger2.logMessage("Aman here ob");
                        CategoryList value = impressionList.get(entry.getKey());
                        // Only items not yet sent ("0") or whose last send failed ("4") are tracked
                        if (value.getImpressionjdtracstatus().equals("4") || value.getImpressionjdtracstatus().equals("0")) {
                            AppLogger2.logMessage("Aman here ob0");
                            // An item with no trd entry for its catId is skipped and keeps its "0"
                            // or "4" status, so a later call can send it once trdList holds that
                            // entry.
                            if (trdList.get(value.getCatId()) != null) {
                                AppLogger2.logMessage("Aman here ob1");
                                JSONObject object = trdList.get(value.getCatId());
                                AppLogger2.logMessage("Aman here obj" + object.toString());
                                try {
                                    AppLogger2.logMessage("Aman here refreel " + referrer + " ");
                                    // These top-level fields are written only when an item
                                    // matches. Since both values are method arguments, repeated
                                    // matches just write the same values again.
                                    linkedHashMap.put("referrer", referrer);
                                    linkedHashMap.put("search_id", searchId);
                                } catch (Exception e) {
                                    AppLogger2.logMessage("Aman here err" + e.toString());
                                }
                                // Marking the item "1" as soon as it is queued stops a repeated
                                // call, made before the response arrives, from sending it twice,
                                // because only "0" and "4" pass the filter above.
                                value.setImpressionjdtracstatus("1");
                                // The trd object from trdList is sent unchanged. The same
                                // JSONObject instance the caller holds is placed in the array.
                                jsonArraytrd.put(object);
                            }
                        }

                    }

                    // When nothing qualified, e.g. every item is already "1" or "3", no request is
                    // made and the method simply returns.
                    if (jsonArraytrd.length()>0) {

                        AppLogger2.logMessage("rvi here impression4");
                        linkedHashMap.put("trd", jsonArraytrd);
                        AppLogger2.logMessage("rvi here impression5" + linkedHashMap);
                        // Volley sends this as a POST with the JSON body because the body is
                        // non-null. Both callbacks run later, after this method has returned, and
                        // they modify the caller's models at that point.
                        Request<JSONObject> request = new JsonObjectRequest("https://tracker.example/lead-trkr", linkedHashMap, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    AppLogger2.logMessage("Tracker :: NewLeadsCall : Response:: 108map==" + linkedHashMap + " Response " + response);
                                    // On success this walks the whole map, not only the items
                                    // placed in trd, and sets every entry to "3".
                                    for (Map.Entry<String, CategoryList> entry : impressionList.entrySet()) {
                                        CategoryList value = impressionList.get(entry.getKey());
                                        value.setImpressionjdtracstatus("3");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                try {
                                    // On failure every entry in the map becomes "4". The filter
                                    // treats "4" as eligible, so the next call resends those
                                    // items.
                                    for (Map.Entry<String, CategoryList> entry : impressionList.entrySet()) {
                                        AppLogger2.logMessage("Tracker :: error " + error.toString());
                                        CategoryList value = impressionList.get(entry.getKey());
                                        value.setImpressionjdtracstatus("4");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }) {
                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                // Headers come from the shared helper and are the same for every
                                // tracker request in this class.
                                return HomepageUtils.getHeaderData();
                            }
                        };

                        // Uses the app-wide long retry policy, so Volley's own retries happen
                        // before the error listener marks items "4".
                        request.setRetryPolicy(VectorApp.longRetryPolicy);
                        try {
                            // Clears the whole cache of the shared request queue before each send.
                            // A failure here is printed and does not stop the request from being
                            // queued.
                            VectorApp.getInstance().getRequestQueue().getCache().clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Queued under the impression tag, which the banner impression method also
                        // uses.
                        VectorApp.getInstance().addToTaggedQueue(request, "newleadsimpression");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one click lead for a single listing: the common envelope plus a trd array holding one
     * object built from the arguments. Nothing is sent when the device is offline. Any exception
     * inside the try, including JSON errors, is dropped without logging.
     */
    public void sendLeadClick(String lat, String lon, String city, String area, String searchId, String doctype, String docId, String comanmeB, String str_data, String referrer, int position) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            // Read outside the try, unlike the rest of the payload building.
            String run_country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            try {
                JSONObject linkedHashMap = new JSONObject();
                linkedHashMap.put("device_src", "1");
                // Same data_city rule as the impression methods: a non-blank static dataCity
                // overrides the city argument.
                if (dataCity != null && dataCity.trim().length() > 0) {
                    linkedHashMap.put("data_city", dataCity);
                } else {
                    linkedHashMap.put("data_city", city);
                }
                linkedHashMap.put("city", city);
                linkedHashMap.put("area", area);
                linkedHashMap.put("campaign_id", "0");
                // Here search_id is a top-level envelope field from the start, not added per item.
                linkedHashMap.put("search_id", searchId);
                AppLogger2.logMessage("searchid=>" + searchId);
                linkedHashMap.put("session_id", VectorApp.getInstance().getSessionToken());
                try {
                    // This pattern has two spaces between date and time, unlike the single space
                    // in the impression methods. A formatting failure only drops request_time.
                    linkedHashMap.put("request_time", new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date()));
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0) {
                    linkedHashMap.put("pincode", pincode);
                }
                linkedHashMap.put("li", lat);
                linkedHashMap.put("ll", lon);
                linkedHashMap.put("b2b", "1");
                linkedHashMap.put("vid", "311");
                // Referrer is a top-level field here, sent once for the single click.
                linkedHashMap.put("referrer", referrer);
                linkedHashMap.put("version", String.valueOf(1309));
                linkedHashMap.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", run_country), ""));
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();

                // str_data goes under deduction_signup, and position is turned into a string, e.g.
                // 3 becomes "3".
                jsonObject.put("deduction_signup", str_data);
                jsonObject.put("position", position + "");

                // doctype is sent under the key paid, and comanmeB under cname.
                jsonObject.put("paid", doctype);
                jsonObject.put("docid", docId);
                jsonObject.put("cname", comanmeB);

                jsonArray.put(jsonObject);

                // For a click, trd always holds exactly one object.
                linkedHashMap.put("trd", jsonArray);

                // Called after trd is already in the body, unlike the impression methods where it
                // runs before the items are added.
                addTrackingParams(linkedHashMap);

                AppLogger2.logMessage("Tracker b2b here mohan lead linked map linkedHashMapShare==" + linkedHashMap.toString());

                // The callbacks only log. No status is kept, so a click that fails after Volley's
                // retries is not resent by this code.
                Request<JSONObject> request = new JsonObjectRequest("https://tracker.example/lead-trkr", linkedHashMap, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.logMessage("Tracker b2b here mohan lead response " + response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLogger2.logMessage("Tracker :: here lead response err " + error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };

                // Same long retry policy as the impression requests.
                request.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // Clears the shared queue's whole cache before queuing. A failure is printed
                    // and the send still proceeds.
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // All single-lead methods share the "newleadsclick" tag.
                VectorApp.getInstance().addToTaggedQueue(request, "newleadsclick");

            } catch (Exception e) {

            }
        }
    }

    /**
     * Same envelope as sendLeadClick, but the trd item is the caller's prebuilt JSON text cmad
     * rather than an object built from the listing fields.
     */
    public void sendDocLeadClick(String lat, String lon, String city, String area, String searchId, String doctype, String docId, String comanmeB, String str_data, String referrer, int position, String cmad) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            String run_country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            try {
                JSONObject linkedHashMap = new JSONObject();
                linkedHashMap.put("device_src", "1");
                // Non-blank static dataCity overrides the city argument for data_city.
                if (dataCity != null && dataCity.trim().length() > 0) {
                    linkedHashMap.put("data_city", dataCity);
                } else {
                    linkedHashMap.put("data_city", city);
                }
                linkedHashMap.put("city", city);
                linkedHashMap.put("area", area);
                linkedHashMap.put("campaign_id", "0");
                linkedHashMap.put("search_id", searchId);
                linkedHashMap.put("session_id", VectorApp.getInstance().getSessionToken());
                try {
                    // Same two-space date pattern as sendLeadClick; a failure only omits
                    // request_time.
                    linkedHashMap.put("request_time", new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date()));
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0) {
                    linkedHashMap.put("pincode", pincode);
                }
                linkedHashMap.put("li", lat);
                linkedHashMap.put("ll", lon);
                linkedHashMap.put("b2b", "1");
                linkedHashMap.put("vid", "311");
                linkedHashMap.put("referrer", referrer);
                linkedHashMap.put("version", String.valueOf(1309));
                linkedHashMap.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", run_country), ""));
                JSONArray jsonArray = new JSONArray();
                // Empty fallback, used only when cmad is null or blank. If cmad is non-blank but
                // not valid JSON, the JSONObject constructor throws and the outer catch drops the
                // whole send silently.
                JSONObject jsonObject = new JSONObject();

                // The supplied tracking object is sent when present, otherwise an empty one
                jsonArray.put(cmad != null && cmad.trim().length() > 0 ? new JSONObject(cmad) : jsonObject);

                // trd always carries exactly one element, either the parsed cmad or the empty
                // object.
                linkedHashMap.put("trd", jsonArray);

                // Runs after trd is set, as in sendLeadClick.
                addTrackingParams(linkedHashMap);

                AppLogger2.logMessage("Tracker b2b  doc here lead params linkedHashMapShare==" + linkedHashMap);

                // Posted as JSON. Success and error are only logged, and no state changes.
                Request<JSONObject> request = new JsonObjectRequest("https://tracker.example/lead-trkr", linkedHashMap, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.logMessage("Tracker b2b doc here lead response " + response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLogger2.logMessage("Tracker :: here lead response err " + error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };

                // Shared long retry policy.
                request.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // Clears the shared request queue's cache before each send; failures are
                    // printed and ignored.
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same click tag as the other single-lead methods.
                VectorApp.getInstance().addToTaggedQueue(request, "newleadsclick");

            } catch (Exception e) {

            }
        }
    }

    /**
     * Like sendDocLeadClick, with trd taken from cmad, but it also adds an ld array carrying the
     * strings rt, pos and pg.
     */
    public void sendLeadWithPosition(String lat, String lon, String city, String area, String searchId, String doctype, String docId, String comanmeB, String str_data, String referrer, int position, String cmad, String rt, String pos, String pg) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            String run_country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            try {
                JSONObject linkedHashMap = new JSONObject();

                linkedHashMap.put("device_src", "1");
                // Non-blank static dataCity overrides the city argument.
                if (dataCity != null && dataCity.trim().length() > 0) {
                    linkedHashMap.put("data_city", dataCity);
                } else {
                    linkedHashMap.put("data_city", city);
                }
                linkedHashMap.put("city", city);
                linkedHashMap.put("area", area);
                linkedHashMap.put("campaign_id", "0");
                linkedHashMap.put("search_id", searchId);
                linkedHashMap.put("session_id", VectorApp.getInstance().getSessionToken());
                try {
                    // Two-space date pattern; request_time is omitted if formatting fails.
                    linkedHashMap.put("request_time", new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date()));
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0) {
                    linkedHashMap.put("pincode", pincode);
                }
                linkedHashMap.put("li", lat);
                linkedHashMap.put("ll", lon);
                linkedHashMap.put("b2b", "1");
                linkedHashMap.put("vid", "311");
                linkedHashMap.put("referrer", referrer);
                linkedHashMap.put("version", String.valueOf(1309));
                linkedHashMap.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", run_country), ""));
                JSONArray jsonArray = new JSONArray();
                // Empty fallback used when cmad is null or blank. Invalid non-blank JSON in cmad
                // aborts the send through the outer catch.
                JSONObject jsonObject = new JSONObject();

                // The supplied tracking object is sent when present, otherwise an empty one
                jsonArray.put(cmad != null && cmad.trim().length() > 0 ? new JSONObject(cmad) : jsonObject);

                linkedHashMap.put("trd", jsonArray);

                // Called after trd but before ld is added to the body.
                addTrackingParams(linkedHashMap);

                // ld

                JSONObject jsonObjectld = new JSONObject();
                // ld holds a single object. typ, pos and pg come straight from rt, pos and pg,
                // while session_id and search_id repeat the values already sent at the top level.
                jsonObjectld.put("typ",rt);
                jsonObjectld.put("pos",pos);
                jsonObjectld.put("pg",pg);
                jsonObjectld.put("session_id", VectorApp.getInstance().getSessionToken());
                jsonObjectld.put("search_id", searchId);
                JSONArray jsonArrayld = new JSONArray();
                jsonArrayld.put(jsonObjectld);

                // ld sits beside trd at the top level of the body.
                linkedHashMap.put("ld",jsonArrayld);

                AppLogger2.logMessage("Tracker b2b  doc here lead params linkedHashMapShare==" + linkedHashMap);

                // The callbacks only log the response or the error.
                Request<JSONObject> request = new JsonObjectRequest("https://tracker.example/lead-trkr", linkedHashMap, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.logMessage("Tracker b2b doc here lead response " + response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLogger2.logMessage("Tracker :: here lead response err " + error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };

                // Shared long retry policy.
                request.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // The shared queue's cache is cleared before each send; a failure here is
                    // printed only.
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shares the click tag with the other lead methods.
                VectorApp.getInstance().addToTaggedQueue(request, "newleadsclick");

            } catch (Exception e) {

            }
        }
    }

    /**
     * Combines the two shapes: trd holds one object built from the listing fields, as in
     * sendLeadClick, and ld carries rt, pos and pg, as in sendLeadWithPosition.
     */
    public void sendLeadWithDeduction(String lat, String lon, String city, String area, String searchId, String doctype, String docId, String comanmeB, String str_data, String referrer, int position, String rt, String pos, String pg) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            String run_country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            try {
                JSONObject linkedHashMap = new JSONObject();

                linkedHashMap.put("device_src", "1");
                // Non-blank static dataCity overrides the city argument.
                if (dataCity != null && dataCity.trim().length() > 0) {
                    linkedHashMap.put("data_city", dataCity);
                } else {
                    linkedHashMap.put("data_city", city);
                }
                linkedHashMap.put("city", city);
                linkedHashMap.put("area", area);
                linkedHashMap.put("campaign_id", "0");
                linkedHashMap.put("search_id", searchId);
                AppLogger2.logMessage("searchid=>" + searchId);
                linkedHashMap.put("session_id", VectorApp.getInstance().getSessionToken());
                try {
                    // Two-space date pattern; a formatting failure only drops request_time.
                    linkedHashMap.put("request_time", new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date()));
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0) {
                    linkedHashMap.put("pincode", pincode);
                }
                linkedHashMap.put("li", lat);
                linkedHashMap.put("ll", lon);
                linkedHashMap.put("b2b", "1");
                linkedHashMap.put("vid", "311");
                linkedHashMap.put("referrer", referrer);
                linkedHashMap.put("version", String.valueOf(1309));
                linkedHashMap.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", run_country), ""));
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();

                // Same trd item as sendLeadClick: str_data under deduction_signup, and position as
                // a string, e.g. 0 becomes "0".
                jsonObject.put("deduction_signup", str_data);
                jsonObject.put("position", position + "");

                jsonObject.put("paid", doctype);
                jsonObject.put("docid", docId);
                jsonObject.put("cname", comanmeB);

                jsonArray.put(jsonObject);

                // trd is a one-element array.
                linkedHashMap.put("trd", jsonArray);

                // ld

                JSONObject jsonObjectld = new JSONObject();
                // Single ld object that repeats the session token and search id next to the rt,
                // pos and pg strings.
                jsonObjectld.put("typ",rt);
                jsonObjectld.put("pos",pos);
                jsonObjectld.put("pg",pg);
                jsonObjectld.put("session_id", VectorApp.getInstance().getSessionToken());
                jsonObjectld.put("search_id", searchId);
                JSONArray jsonArrayld = new JSONArray();
                jsonArrayld.put(jsonObjectld);

                linkedHashMap.put("ld",jsonArrayld);

                // Here addTrackingParams runs last, after both trd and ld are in the body.
                addTrackingParams(linkedHashMap);

                AppLogger2.logMessage("Tracker b2b here mohan lead linked map linkedHashMapShare==" + linkedHashMap.toString());

                // The response and any error are only logged.
                Request<JSONObject> request = new JsonObjectRequest("https://tracker.example/lead-trkr", linkedHashMap, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.logMessage("Tracker b2b here mohan lead response " + response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLogger2.logMessage("Tracker :: here lead response err " + error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };

                // Shared long retry policy.
                request.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // Clears the shared queue's cache before queuing; a failure is printed and
                    // ignored.
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Uses the same click tag.
                VectorApp.getInstance().addToTaggedQueue(request, "newleadsclick");

            } catch (Exception e) {

            }
        }
    }

    /**
     * Sends a B2B category lead. The envelope adds national_catid and category_name, and trd
     * carries the caller's cmad JSON or an empty object.
     */
    public void sendB2bLead(String lat, String lon, String city, String area, String searchId, String category_name, String national_catid, String referrer, int position, String cmad) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            String run_country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            try {
                JSONObject linkedHashMap = new JSONObject();
                linkedHashMap.put("device_src", "1");
                // Non-blank static dataCity overrides the city argument.
                if (dataCity != null && dataCity.trim().length() > 0) {
                    linkedHashMap.put("data_city", dataCity);
                } else {
                    linkedHashMap.put("data_city", city);
                }
                linkedHashMap.put("city", city);
                linkedHashMap.put("area", area);
                // b2b and vid are set early here, but the keys sent are the same as in the other
                // lead methods.
                linkedHashMap.put("b2b", "1");
                linkedHashMap.put("vid", "311");
                linkedHashMap.put("campaign_id", "0");
                linkedHashMap.put("search_id", searchId);
                linkedHashMap.put("session_id", VectorApp.getInstance().getSessionToken());
                linkedHashMap.put("national_catid", national_catid);
                linkedHashMap.put("category_name", category_name);
                try {
                    // Two-space date pattern; request_time is left out on failure.
                    linkedHashMap.put("request_time", new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date()));
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0) {
                    linkedHashMap.put("pincode", pincode);
                }
                linkedHashMap.put("li", lat);
                linkedHashMap.put("ll", lon);
                JSONArray jsonArray = new JSONArray();
                // Empty fallback used when cmad is null or blank. Invalid JSON in a non-blank cmad
                // throws, and the outer catch drops the send.
                JSONObject jsonObject = new JSONObject();

                // The supplied tracking object is sent when present, otherwise an empty one
                jsonArray.put(cmad != null && cmad.trim().length() > 0 ? new JSONObject(cmad) : jsonObject);

                linkedHashMap.put("trd", jsonArray);
                // These fields are added after trd. The order of puts does not change which keys
                // are sent.
                linkedHashMap.put("referrer", referrer);
                linkedHashMap.put("version", String.valueOf(1309));
                linkedHashMap.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", run_country), ""));

                // Runs after every field, including trd, is in place.
                addTrackingParams(linkedHashMap);
                AppLogger2.logMessage("Tracker b2b :: NewLeadsCall : params:: " + linkedHashMap);
                Request<JSONObject> request = new JsonObjectRequest("https://tracker.example/lead-trkr", linkedHashMap, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Success is only logged.
                        AppLogger2.logMessage("Tracker b2b :: NewLeadsCall : Response:: " + response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.toString();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };

                // Shared long retry policy.
                request.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // Clears the shared queue's cache before each send; a failure is printed and
                    // the send continues.
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shares the click tag with the other lead methods.
                VectorApp.getInstance().addToTaggedQueue(request, "newleadsclick");


            } catch (Exception e) {

            }
        }
    }

    /**
     * Banner counterpart of sendCategoryImpressions. Each ResultPageBannerModel2 keeps its send
     * status in its helper text, and its headline is the key into trdList. Its share subject and
     * share body supply search_id and referrer. The caller passes vid instead of the fixed value,
     * and no b2b or mp flag is sent.
     */
    public void sendBannerImpressions(LinkedHashMap<String, ResultPageBannerModel2> impressionList, String nationalCatId, String categoryName, String city, String area, String lat, String lon, LinkedHashMap<String, JSONObject> trdList, String vid) {
        // Everything runs inside this try, so any exception ends the batch after printing the
        // stack trace.
        try {
            DebugLog.d("Banner here sendJdTrkerProduct 2345678887 " + impressionList.size());
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                // Offline, null or empty input sends nothing and leaves every status unchanged.
                if (impressionList != null && impressionList.size() > 0) {
                    AppLogger2.logMessage("Banner :: NewLeadsCall : Response:: 9map== Response ");
                    String run_country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                    JSONObject linkedHashMap = new JSONObject();
                    linkedHashMap.put("device_src", "1");
                    // Non-blank static dataCity overrides the city argument.
                    if (dataCity != null && dataCity.trim().length() > 0) {
                        linkedHashMap.put("data_city", dataCity);
                    } else {
                        linkedHashMap.put("data_city", city);
                    }
                    linkedHashMap.put("city", city);
                    linkedHashMap.put("area", area);
                    linkedHashMap.put("campaign_id", "0");
                    linkedHashMap.put("session_id", VectorApp.getInstance().getSessionToken());
                    linkedHashMap.put("national_catid", nationalCatId);
                    linkedHashMap.put("category_name", categoryName);
                    // vid comes from the caller here instead of the fixed value used by the other
                    // methods.
                    linkedHashMap.put("vid", vid);

                    AppLogger2.logMessage("Banner :: NewLeadsCall : Response:: 91map== Response ");
                    try {
                        // Single-space date pattern, as in the category impressions; request_time
                        // is omitted on failure.
                        linkedHashMap.put("request_time", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(new Date()));
                    } catch (Exception e) {
                    }
                    if (pincode != null && pincode.trim().length() > 0) {
                        linkedHashMap.put("pincode", pincode);
                    }
                    linkedHashMap.put("li", lat);
                    linkedHashMap.put("ll", lon);
                    AppLogger2.logMessage("Banner :: NewLeadsCall : Response:: 92map== Response ");
                    linkedHashMap.put("version", String.valueOf(1309));
                    linkedHashMap.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", run_country), ""));
                    // Called before the banner loop, as in the category method.
                    addTrackingParams(linkedHashMap);
                    JSONArray jsonArray = new JSONArray();
                    // Follows insertion order, so trd lists banners in the order the caller added
                    // them.
                    for (Map.Entry<String, ResultPageBannerModel2> entry : impressionList.entrySet()) {
                        ResultPageBannerModel2 value = impressionList.get(entry.getKey());
                        AppLogger2.logMessage("Banner :: NewLeadsCall : Response:: 921map== Response " + value);
                        // Only items not yet sent ("0") or whose last send failed ("4") are tracked
                        if (value.getHelperText().equals("4") || value.getHelperText().equals("0")) {
                            AppLogger2.logMessage("Banner :: NewLeadsCall : Response:: 922map== Response " + value);
                            // A banner with no trd entry under its headline is skipped and keeps
                            // its "0" or "4" status for a later call.
                            if (trdList.get(value.getHeadline()) != null) {
                                AppLogger2.logMessage("Banner :: NewLeadsCall : Response:: 93map== Response ");
                                JSONObject object = trdList.get(value.getHeadline());
                                // search_id and referrer come from each matching banner, so when
                                // several banners match, the last one's values are the ones sent.
                                linkedHashMap.put("search_id", value.getShareSubject());
                                try {
                                    linkedHashMap.put("referrer", value.getShareBody());
                                } catch (Exception e) {

                                }
                                // Setting "1" on queueing keeps this banner out of any repeated
                                // call made before the response, since only "0" and "4" qualify.
                                value.setHelperText("1");
                                jsonArray.put(object);
                            }
                        }

                    }
                    // No request is made when no banner qualified.
                    if (jsonArray.length() > 0) {
                        linkedHashMap.put("trd", jsonArray);
                        AppLogger2.logMessage("Banner :: NewLeadsCall : Response:: 10map==" + linkedHashMap + " Response ");

                        // POST with the JSON body. The callbacks run after this method returns and
                        // update the caller's banner models.
                        Request<JSONObject> request = new JsonObjectRequest("https://tracker.example/lead-trkr", linkedHashMap, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    AppLogger2.logMessage("Banner :: NewLeadsCall : Response:: 11map==" + linkedHashMap + " Response " + response);

                                    AppLogger2.logMessage("Banner here request sendJdTrker " + response);

                                    // On success every banner in the map is set to "3", not only
                                    // those sent in this batch.
                                    for (Map.Entry<String, ResultPageBannerModel2> entry : impressionList.entrySet()) {
                                        ResultPageBannerModel2 value = impressionList.get(entry.getKey());
                                        value.setHelperText("3");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                try {
                                    // On failure every banner becomes "4", which makes it eligible
                                    // again on the next call.
                                    for (Map.Entry<String, ResultPageBannerModel2> entry : impressionList.entrySet()) {
                                        ResultPageBannerModel2 value = impressionList.get(entry.getKey());
                                        value.setHelperText("4");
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

                        // Shared long retry policy; Volley's retries happen before the error
                        // listener runs.
                        request.setRetryPolicy(VectorApp.longRetryPolicy);
                        try {
                            // Clears the shared queue's cache before queuing; a failure is printed
                            // and ignored.
                            VectorApp.getInstance().getRequestQueue().getCache().clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Uses the impression tag shared with the category impression method.
                        VectorApp.getInstance().addToTaggedQueue(request, "newleadsimpression");

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * Builds tracking payloads for impressions and lead clicks and queues them as network requests.
     * Each send method checks network availability first. It then fills a fresh JSONObject with shared
     * context: device source, data city, area, session token, request time, optional pincode,
     * coordinates and a device id read from preferences. That object goes through addTrackingParams.
     * The impression methods walk a LinkedHashMap of items, take only those whose status string is "0"
     * or "4", set them to "1" and collect their data in an array; onResponse then rewrites every
     * entry's status to "3" and onErrorResponse to "4". The click methods send a single record built
     * from an ld JSON string, with no status bookkeeping.
     */

    /**
     * Apart from their arguments, the send methods read only the static pincode and dataCity. Each
     * call builds its own payload object, so calls share no payload state.
     */


    /**
     * Sends one impression request for the business listings in the map whose status allows it.
     * When the network is unavailable or the map is null or empty, it returns without touching any
     * status, so the same listings are still eligible on the next call.
     */
    public void sendContractsImpressions(LinkedHashMap<String, BusinessListing> linkedHashMap, String nationalCatId, String categoryName, String globalCity, String globalAreaForStats, String glli, String gllng) {

        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

                if (linkedHashMap != null && linkedHashMap.size() > 0) {
                    // Defaults to "in" and is used only to build the preference key that device_id
                    // is read from below.
                    String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                    JSONObject map1 = new JSONObject();
                    map1.put("device_src", "1");
                    //city
                    if (dataCity != null && dataCity.trim().length() > 0) {
                        map1.put("data_city", dataCity);
                    } else {
                        map1.put("data_city", globalCity);
                    }
                    // city always carries globalCity, even when data_city came from the static
                    // dataCity.
                    map1.put("city", globalCity);
                    map1.put("area", globalAreaForStats);
                    map1.put("campaign_id", "0");
                    map1.put("session_id", VectorApp.getInstance().getSessionToken());
                    map1.put("national_catid", nationalCatId);
                    map1.put("category_name", categoryName);
                    // Formatting uses the default locale and time zone. Any failure in this block
                    // is swallowed, and the payload then simply has no request_time.
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                        Date date = new Date();
                        String dateString = dateFormat.format(date);
                        map1.put("request_time", dateString);
                    } catch (Exception e) {
                    }

                    if (pincode != null && pincode.trim().length() > 0) {
                        map1.put("pincode", pincode);
                    }


                    // With org.json, putting a null value removes the key, so a null glli or gllng
                    // leaves li or ll out of the payload.
                    map1.put("li", glli);
                    map1.put("ll", gllng);
                    // The number is sent as the string "1309", not as a JSON number.
                    map1.put("version", String.valueOf(1309));
                    // The key is HomepageUtils.concatStrings of the prefix and the running
                    // country. When no preference is stored under it, device_id is the empty
                    // string.
                    map1.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance()
                            , HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));
                    // Called after the shared fields and before the loop. The loop later writes
                    // search_id and referrer, so any value this call sets for those keys is
                    // replaced when a listing is eligible.
                    addTrackingParams(map1);

                    JSONArray vdrArray = new JSONArray();

                    for (Map.Entry<String, BusinessListing> entry : linkedHashMap.entrySet()) {
                        // For a LinkedHashMap this lookup returns the same object as
                        // entry.getValue(), and entries are visited in insertion order.
                        BusinessListing tempList = linkedHashMap.get(entry.getKey());
                        // only entries not sent yet ("0") or whose last send failed ("4")
                        if (!"4".equals(tempList.getExtraH()) && !"0".equals(tempList.getExtraH())) {
                            // Reached for any other status, including "1" for a listing already in
                            // a request whose handler has not run yet. A null status also lands
                            // here rather than throwing, because the constant is on the left of
                            // equals.
                            continue;
                        }
                        JSONObject vd = new JSONObject();
                        vd.put("deduction_signup", tempList.getDataSource());
                        // Stringified by concatenation, so a value 3 becomes "3" and a null object
                        // becomes "null".
                        vd.put("position", "" + tempList.getExtraG());
                        vd.put("paid", tempList.getPaidStatus());
                        vd.put("docid", tempList.getListingId());
                        vd.put("cname", tempList.getName());

                        // search_id and referrer sit on the shared payload, not on each contract,
                        // so each eligible listing overwrites them and the last one in map order
                        // wins. With listings A then B eligible, carrying search ids s1 and s2,
                        // the request carries s2.
                        map1.put("search_id", tempList.getExtraB());


                        map1.put("referrer", tempList.getExtraC());
                        // Set while the contract is added, so a second call made before onResponse
                        // or onErrorResponse runs skips this listing instead of sending it twice.
                        tempList.setExtraH("1");

                        vdrArray.put(vd);
                    }
                    // When every listing was filtered out, no request is built and no status
                    // changes.
                    if (vdrArray.length() > 0) {
                        // The array holds exactly the listings that were just set to "1".
                        map1.put("contracts", vdrArray);
                        AppLogger2.logMessage("article hashmap" + "=>" + map1);
                        // map1 and the listing map are captured by the handlers below, which is
                        // why map1 is filled by put calls rather than reassigned. The handlers
                        // read the map when they run, so entries added to it later are updated
                        // too.
                        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest("https://leads.example/tracker", map1, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    AppLogger2.logMessage("Tracker :: NewLeadsCall : Response:: 14map==" + String.valueOf(map1) + " Response " + response);
                                    // Every entry currently in the map becomes "3", including
                                    // entries the filter above skipped. "3" fails the filter, so
                                    // none of them is sent again.
                                    for (Map.Entry<String, BusinessListing> entry : linkedHashMap.entrySet()) {
                                        BusinessListing tempList = linkedHashMap.get(entry.getKey());
                                        tempList.setExtraH("3");
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                try {
                                    // When getMessage() returns null, concatenation logs the text
                                    // "null".
                                    AppLogger2.logMessage("Tracker :: NewLeadsCall : Error:: 14map==" + String.valueOf(map1) + " Response " + error.getMessage());
                                    // Every entry goes to "4", which the filter accepts, so the
                                    // next call sends them again. Entries that an earlier success
                                    // left at "3" also become "4" here.
                                    for (Map.Entry<String, BusinessListing> entry : linkedHashMap.entrySet()) {
                                        BusinessListing tempList = linkedHashMap.get(entry.getKey());
                                        tempList.setExtraH("4");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }) {
                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                // Headers are fetched from HomepageUtils each time getHeaders is
                                // called, not captured when the request is built.
                                return HomepageUtils.getHeaderData();
                            }
                        };

                        // Uses the app-wide longRetryPolicy, the same one every request in this
                        // class gets.
                        jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                        try {
                            // clear() is called on what getCache() returns from the request queue
                            // before this request is added. An exception there is printed and the
                            // new request is still queued.
                            VectorApp.getInstance().getRequestQueue().getCache().clear();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Tagged "newleadsimpression", like the other impression methods; the
                        // click methods use "newleadsclick".
                        VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest, "newleadsimpression");

                    }
                }
            }
        } catch (Exception ex) {
            // Catches failures while building the payload, such as a null map value or a
            // JSONException. Listings set to "1" before the failure keep that status and are not
            // picked up by later calls.
            ex.printStackTrace();
        }
    }



    public void sendCategoryImpressions2(LinkedHashMap<String, CategoryList> linkedHashMap2
            , String nationalCatId, String categoryName, String globalCity
            , String globalAreaForStats, String glli, String gllng, LinkedHashMap<String, JSONObject> linkedHashMapRefersh, String globalreferrer, String globalsearchID) {


        // Sends category impressions. Each item's tracking JSON is taken ready-made from
        // linkedHashMapRefersh, keyed by category id, rather than built field by field.
        // Eligibility uses the item's status string as in sendContractsImpressions, and the
        // request also carries mp "1".
        try {

            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                AppLogger2.logMessage("mohan here impression1 ");
                if (linkedHashMap2 != null && linkedHashMap2.size() > 0) {
                    AppLogger2.logMessage("mohan here impression2");

                    String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

                    JSONObject map1 = new JSONObject();
                    map1.put("device_src", "1");
                    //city
                    if (dataCity != null && dataCity.trim().length() > 0) {
                        map1.put("data_city", dataCity);
                    } else {
                        map1.put("data_city", globalCity);
                    }
                    map1.put("city", globalCity);
                    map1.put("area", globalAreaForStats);
                    map1.put("campaign_id", "0");
                    map1.put("session_id", VectorApp.getInstance().getSessionToken());
                    map1.put("national_catid", nationalCatId);
                    map1.put("category_name", categoryName);


                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                        Date date = new Date();
                        String dateString = dateFormat.format(date);
                        map1.put("request_time", dateString);
                    } catch (Exception e) {
                    }

                    if (pincode != null && pincode.trim().length() > 0) {
                        map1.put("pincode", pincode);
                    }

                    map1.put("li", glli);
                    map1.put("ll", gllng);
                    map1.put("version", String.valueOf(1309));
                    map1.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance()
                            , HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));
                    // mp "1" is added here and in the similar-product method but not in
                    // sendContractsImpressions.
                    map1.put("mp", "1");
                    addTrackingParams(map1);

                    JSONArray vdrArray = new JSONArray();

                    for (Map.Entry<String, CategoryList> entry : linkedHashMap2.entrySet()) {
                        AppLogger2.logMessage("Kiran here ob");
                        CategoryList tempList = linkedHashMap2.get(entry.getKey());
                        // equals is called on the status itself, so a null status throws
                        // NullPointerException. The outer catch then ends the call, and items
                        // already set to "1" in this pass stay "1".
                        if (!tempList.getImpressionjdtracstatus().equals("4") && !tempList.getImpressionjdtracstatus().equals("0")) {
                            continue;
                        }

                        AppLogger2.logMessage("Kiran here ob0");

                        // Items whose category id has no entry in linkedHashMapRefersh are neither
                        // sent nor set to "1", so they stay eligible for later calls. A null
                        // linkedHashMapRefersh throws here and nothing is sent.
                        if (linkedHashMapRefersh.get(tempList.getCatId()) != null) {
                            AppLogger2.logMessage("Kiran here ob1");
                            // The stored object is sent as it is; this method adds no fields to
                            // it.
                            JSONObject obj = linkedHashMapRefersh.get(tempList.getCatId());
                            AppLogger2.logMessage("Kiran here obj" + obj.toString());

                            try {
                                AppLogger2.logMessage("Kiran here refreel " + globalreferrer + " ");
                                // referrer and search_id come from the globalreferrer and
                                // globalsearchID arguments, which are the same for every item.
                                // They are written again with equal values for each matched item
                                // and set only when at least one item matched.
                                map1.put("referrer", globalreferrer);

                                try {
                                    map1.put("search_id", globalsearchID);
                                } catch (Exception ex) {
                                    AppLogger2.logMessage("Kiran here err" + ex.toString());
                                }
                            } catch (Exception ex) {
                                AppLogger2.logMessage("Kiran here err" + ex.toString());
                            }

                            // Set to "1" only after a match, so the items marked "1" are exactly
                            // the objects in the array.
                            tempList.setImpressionjdtracstatus("1");
                            vdrArray.put(obj);
                        }
                    }
                    if (vdrArray.length() > 0) {
                        AppLogger2.logMessage("mohan here impression4");
                        // Items go under "trd" here, not under "contracts" as in
                        // sendContractsImpressions.
                        map1.put("trd", vdrArray);
                        AppLogger2.logMessage("mohan here impression5");
                        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest("https://leads.example/tracker", map1, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    AppLogger2.logMessage("mohan here track res " + response + " " + String.valueOf(map1));
                                    // Every entry becomes "3", including those skipped for lacking
                                    // a refresh object. Since "3" fails the filter, none of them
                                    // is sent again.
                                    for (Map.Entry<String, CategoryList> entry : linkedHashMap2.entrySet()) {
                                        CategoryList tempList = linkedHashMap2.get(entry.getKey());
                                        tempList.setImpressionjdtracstatus("3");
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                try {
                                    // Logs the error once per entry, then sets each entry to "4"
                                    // so the next call picks it up again.
                                    for (Map.Entry<String, CategoryList> entry : linkedHashMap2.entrySet()) {
                                        AppLogger2.logMessage("Tracker :: error " + error.toString());
                                        CategoryList tempList = linkedHashMap2.get(entry.getKey());
                                        tempList.setImpressionjdtracstatus("4");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }) {
                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                return HomepageUtils.getHeaderData();
                            }
                        };

                        // Same long retry policy as every other request from this class.
                        jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                        try {
                            // clear() on getCache() runs just before this request is queued; a
                            // failure there does not stop the queuing.
                            VectorApp.getInstance().getRequestQueue().getCache().clear();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Shares the "newleadsimpression" tag with the other impression senders.
                        VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest, "newleadsimpression");

                    }
                }
            }
        } catch (Exception ex) {

            // Prints and swallows any failure, including a null status or a null
            // linkedHashMapRefersh.
            ex.printStackTrace();
        }
    }


    // new similar product impression
    public void sendSimilarProductImpressions(LinkedHashMap<String, DataSimilarProd> linkedHashMap11
            , String nationalCatId, String categoryName, String globalCity
            , String globalAreaForStats, String glli, String gllng, LinkedHashMap<String, JSONObject> linkedHashMapRefersh) {

        // Sends impressions for similar products. Each product's JSON comes from
        // linkedHashMapRefersh, keyed by product id. search_id and referrer are read from each
        // matched product, so the last matched product's values are the ones sent.
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                AppLogger2.logMessage("mohan here impression1 ");
                if (linkedHashMap11 != null && linkedHashMap11.size() > 0) {
                    AppLogger2.logMessage("mohan here impression2");
                    String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

                    JSONObject map1 = new JSONObject();
                    map1.put("device_src", "1");
                    //city
                    if (dataCity != null && dataCity.trim().length() > 0) {
                        map1.put("data_city", dataCity);
                    } else {
                        map1.put("data_city", globalCity);
                    }
                    map1.put("city", globalCity);
                    map1.put("area", globalAreaForStats);
                    map1.put("campaign_id", "0");
                    map1.put("session_id", VectorApp.getInstance().getSessionToken());
                    map1.put("national_catid", nationalCatId);
                    map1.put("category_name", categoryName);


                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                        Date date = new Date();
                        String dateString = dateFormat.format(date);
                        map1.put("request_time", dateString);
                    } catch (Exception e) {
                    }

                    if (pincode != null && pincode.trim().length() > 0) {
                        map1.put("pincode", pincode);
                    }

                    map1.put("li", glli);
                    map1.put("ll", gllng);
                    map1.put("version", String.valueOf(1309));
                    map1.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance()
                            , HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));
                    // mp "1" marks this request as it does the category request.
                    map1.put("mp", "1");
                    addTrackingParams(map1);

                    JSONArray vdrArray = new JSONArray();

                    for (Map.Entry<String, DataSimilarProd> entry : linkedHashMap11.entrySet()) {
                        AppLogger2.logMessage("Kiran here ob");
                        DataSimilarProd tempList = linkedHashMap11.get(entry.getKey());
                        // A null impression status throws here, and the outer catch drops the
                        // whole call.
                        if (!tempList.getImpressionstatus().equals("4") && !tempList.getImpressionstatus().equals("0")) {
                            continue;
                        }

                        AppLogger2.logMessage("Kiran here ob0");

                        // Products with no entry for their pid are skipped without a status
                        // change, so they stay "0" or "4" for later calls.
                        if (linkedHashMapRefersh.get(tempList.getPid()) != null) {
                            AppLogger2.logMessage("Kiran here ob1");
                            JSONObject obj = linkedHashMapRefersh.get(tempList.getPid());
                            AppLogger2.logMessage("Kiran here obj" + obj.toString());

                            // This put sits outside the inner try, so a failure here reaches the
                            // outer catch and stops the whole call.
                            map1.put("search_id", tempList.getSearchid());

                            try {

                                // Each matched product overwrites referrer. With products P1 then
                                // P2 matched, P2's referral is sent.
                                map1.put("referrer", tempList.getSearchrefferal());

                            } catch (Exception ex) {
                                AppLogger2.logMessage("Kiran here err" + ex.toString());
                            }

                            // Set to "1" only for products whose object went into the array.
                            tempList.setImpressionstatus("1");
                            vdrArray.put(obj);
                        }
                    }
                    if (vdrArray.length() > 0) {
                        AppLogger2.logMessage("mohan here impression4");
                        // Same "trd" key as the category request.
                        map1.put("trd", vdrArray);
                        AppLogger2.logMessage("mohan here impression5");
                        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest("https://leads.example/tracker", map1, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    AppLogger2.logMessage("Tracker :: NewLeadsCall : Response:: 13map==" + String.valueOf(map1) + " Response " + response);
                                    // Every entry in the map becomes "3", whether or not it was in
                                    // this request.
                                    for (Map.Entry<String, DataSimilarProd> entry : linkedHashMap11.entrySet()) {
                                        DataSimilarProd tempList = linkedHashMap11.get(entry.getKey());
                                        tempList.setImpressionstatus("3");
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                try {
                                    // Every entry becomes "4", so all of them become eligible for
                                    // the next call.
                                    for (Map.Entry<String, DataSimilarProd> entry : linkedHashMap11.entrySet()) {
                                        AppLogger2.logMessage("Tracker :: error " + error.toString());
                                        DataSimilarProd tempList = linkedHashMap11.get(entry.getKey());
                                        tempList.setImpressionstatus("4");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }) {
                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                return HomepageUtils.getHeaderData();
                            }
                        };

                        // Shares the app-wide long retry policy.
                        jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                        try {
                            // clear() on getCache() runs before queuing, as in the other senders.
                            VectorApp.getInstance().getRequestQueue().getCache().clear();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Queued under the shared impression tag.
                        VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest, "newleadsimpression");

                    }
                }
            }
        } catch (Exception ex) {

            // Prints and swallows every failure from building or queuing the request.
            ex.printStackTrace();
        }
    }


    /**
     * Sends one lead-click record straight away. The network check is outside the try, while any
     * failure in building or queuing the request is dropped without logging. The trd array always
     * holds exactly one object: the parsed ld string, or an empty object when ld is null or blank.
     */
    public void sendB2bLeadClick(String glli, String gllng, String globalCity
            , String globalAreaForStats, String globalsearchID, String paidstatus
            , String _did, String _name, String ds, String referrer
            , int position, String ld, String b2bType, String vid, String mp, String tab_name) {

        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            // Read outside the try, only to build the device_id preference key.
            String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            try {
                JSONObject linkedHashMapShare = new JSONObject();

                linkedHashMapShare.put("device_src", "1");

                if (dataCity != null && dataCity.trim().length() > 0) {
                    linkedHashMapShare.put("data_city", dataCity);
                } else {
                    linkedHashMapShare.put("data_city", globalCity);
                }


                linkedHashMapShare.put("city", globalCity);
                // Listing details come straight from the arguments. A null argument drops its key,
                // because org.json put removes a key given a null value.
                linkedHashMapShare.put("paidstatus", paidstatus);
                linkedHashMapShare.put("docid", _did);
                linkedHashMapShare.put("name", _name);
                linkedHashMapShare.put("ds", ds);
                linkedHashMapShare.put("area", globalAreaForStats);
                linkedHashMapShare.put("campaign_id", "0");
                linkedHashMapShare.put("search_id", globalsearchID);
                linkedHashMapShare.put("session_id", VectorApp.getInstance().getSessionToken());
                try {

                    // This pattern has two spaces between the date and the time, so request_time
                    // here differs from the single-space form used by the impression methods.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z");
                    Date date = new Date();
                    String dateString = dateFormat.format(date);
                    linkedHashMapShare.put("request_time", dateString);
                } catch (Exception e) {
                }


                if (pincode != null && pincode.trim().length() > 0) {
                    linkedHashMapShare.put("pincode", pincode);
                }


                linkedHashMapShare.put("li", glli);
                linkedHashMapShare.put("ll", gllng);
                // b2b, vid, tab_name and mp are caller-supplied here, whereas sendB2bImpressions
                // fixes b2b to "1" and vid to "311".
                linkedHashMapShare.put("b2b", b2bType);
                linkedHashMapShare.put("vid", vid);
                linkedHashMapShare.put("tab_name", tab_name);
                linkedHashMapShare.put("mp", mp);
                linkedHashMapShare.put("referrer", referrer);
                linkedHashMapShare.put("version", String.valueOf(1309));
                linkedHashMapShare.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance()
                        , HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));

                JSONArray vdArray = new JSONArray();
                JSONObject vdNAOBJ = null;
                if (ld != null && ld.trim().length() > 0) {
                    // Parsing throws JSONException for text that is not a JSON object. The empty
                    // catch then drops the click, and nothing is queued.
                    vdNAOBJ = new JSONObject(ld);
                } else {
                    vdNAOBJ = new JSONObject();
                }
                vdArray.put(vdNAOBJ);
                linkedHashMapShare.put("trd", vdArray);
                // Called last, after trd is set, while the impression methods call it before
                // filling their arrays.
                addTrackingParams(linkedHashMapShare);

                AppLogger2.logMessage("Tracker b2b  doc here lead params details linkedHashMapShare==" + linkedHashMapShare);
                Request<JSONObject> jsonObjectRequest = new JsonObjectRequest("https://leads.example/tracker", linkedHashMapShare, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.logMessage("Tracker b2b doc here lead response details " + response);
                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged; this class never retries the click.
                        AppLogger2.logMessage("Tracker :: here lead response err " + error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };

                jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // clear() on getCache() runs before queuing; a failure there is printed and the
                    // click is still queued.
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Queued under "newleadsclick", separate from the impression tag.
                VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest, "newleadsclick");

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Builds the same payload as sendB2bLeadClick, plus an ld array holding one object with the
     * lead type, position and page. That object also carries the session token and globalsearchID,
     * so search_id appears both at top level and inside it.
     */
    public void sendB2bLeadDetailClick(String glli, String gllng, String globalCity
            , String globalAreaForStats, String globalsearchID, String paidstatus
            , String _did, String _name, String ds, String referrer
            , int position, String ld, String b2bType, String vid, String mp, String tab_name,String leadType,String leadPosition,String leadPage) {

        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            try {
                JSONObject linkedHashMapShare = new JSONObject();

                linkedHashMapShare.put("device_src", "1");

                if (dataCity != null && dataCity.trim().length() > 0) {
                    linkedHashMapShare.put("data_city", dataCity);
                } else {
                    linkedHashMapShare.put("data_city", globalCity);
                }


                linkedHashMapShare.put("city", globalCity);
                linkedHashMapShare.put("paidstatus", paidstatus);
                linkedHashMapShare.put("docid", _did);
                linkedHashMapShare.put("name", _name);
                linkedHashMapShare.put("ds", ds);
                linkedHashMapShare.put("area", globalAreaForStats);
                linkedHashMapShare.put("campaign_id", "0");
                linkedHashMapShare.put("search_id", globalsearchID);
                linkedHashMapShare.put("session_id", VectorApp.getInstance().getSessionToken());
                try {

                    // Same two-space date pattern as sendB2bLeadClick.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z");
                    Date date = new Date();
                    String dateString = dateFormat.format(date);
                    linkedHashMapShare.put("request_time", dateString);
                } catch (Exception e) {
                }


                if (pincode != null && pincode.trim().length() > 0) {
                    linkedHashMapShare.put("pincode", pincode);
                }


                linkedHashMapShare.put("li", glli);
                linkedHashMapShare.put("ll", gllng);
                linkedHashMapShare.put("b2b", b2bType);
                linkedHashMapShare.put("vid", vid);
                linkedHashMapShare.put("tab_name", tab_name);
                linkedHashMapShare.put("mp", mp);
                linkedHashMapShare.put("referrer", referrer);
                linkedHashMapShare.put("version", String.valueOf(1309));
                linkedHashMapShare.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance()
                        , HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));

                JSONArray vdArray = new JSONArray();
                JSONObject vdNAOBJ = null;
                // Invalid JSON in ld throws here, and the click is dropped by the empty catch.
                if (ld != null && ld.trim().length() > 0) {
                    vdNAOBJ = new JSONObject(ld);
                } else {
                    vdNAOBJ = new JSONObject();
                }
                vdArray.put(vdNAOBJ);
                linkedHashMapShare.put("trd", vdArray);

                // add lead params

                JSONObject obj = new JSONObject();

                // typ, pos and pg are the leadType, leadPosition and leadPage strings as given;
                // any null one is left out of the object.
                obj.put("typ",leadType);
                obj.put("pos",leadPosition);
                obj.put("pg",leadPage);
                // The session token is read again here, separately from the top-level session_id.
                obj.put("session_id",VectorApp.getInstance().getSessionToken());
                obj.put("search_id",globalsearchID);
                JSONArray ldArray = new JSONArray();
                ldArray.put(obj);

                // The parsed ld argument goes into trd, while this built object goes under the ld
                // key, so the two keys hold different data.
                linkedHashMapShare.put("ld",ldArray);
                // Called after both arrays are in place.
                addTrackingParams(linkedHashMapShare);

                AppLogger2.logMessage("Tracker b2b  doc here lead params details linkedHashMapShare==" + linkedHashMapShare);
                Request<JSONObject> jsonObjectRequest = new JsonObjectRequest("https://leads.example/tracker", linkedHashMapShare, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.logMessage("Tracker b2b doc here lead response details " + response);
                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLogger2.logMessage("Tracker :: here lead response err " + error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };

                // Same long retry policy as the other senders.
                jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // clear() on getCache() runs before this request is added; its failure does not
                    // stop the send.
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Shares the "newleadsclick" tag with sendB2bLeadClick.
                VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest, "newleadsclick");

            } catch (Exception ex) {
            }
        }
    }


    // new b2b impression
    public void sendB2bImpressions(LinkedHashMap<String, FilterItem> linkedHashMap8, String nationalCatId
            , String categoryName, String globalCity, String globalAreaForStats, String glli, String gllng, String searchId) {

        // Sends impressions for filter items. Each trd object is built from the item's nid and
        // Category rather than taken from stored JSON. search_id comes once from the searchId
        // argument, while referrer is taken from each item, so the last eligible item's referrer
        // is sent.
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                AppLogger2.logMessage("mohan here impression1 ");
                if (linkedHashMap8 != null && linkedHashMap8.size() > 0) {
                    AppLogger2.logMessage("mohan here impression2");
                    String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

                    JSONObject map1 = new JSONObject();
                    map1.put("device_src", "1");
                    //city
                    if (dataCity != null && dataCity.trim().length() > 0) {
                        map1.put("data_city", dataCity);
                    } else {
                        map1.put("data_city", globalCity);
                    }
                    map1.put("city", globalCity);
                    map1.put("area", globalAreaForStats);
                    map1.put("campaign_id", "0");
                    map1.put("session_id", VectorApp.getInstance().getSessionToken());
                    map1.put("national_catid", nationalCatId);
                    map1.put("category_name", categoryName);
                    // Set before the loop from the argument, and never overwritten by the items.
                    map1.put("search_id", searchId);
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                        Date date = new Date();
                        String dateString = dateFormat.format(date);
                        map1.put("request_time", dateString);
                    } catch (Exception e) {
                    }

                    if (pincode != null && pincode.trim().length() > 0) {
                        map1.put("pincode", pincode);
                    }

                    map1.put("li", glli);
                    map1.put("ll", gllng);
                    map1.put("version", String.valueOf(1309));
                    map1.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance()
                            , HomepageUtils.concatStrings("jd_user_udid", runningCountry), ""));
                    // b2b is always "1" and vid always "311" for requests from this method.
                    map1.put("b2b", "1");
                    map1.put("vid","311");
                    addTrackingParams(map1);

                    JSONArray vdrArray = new JSONArray();

                    for (Map.Entry<String, FilterItem> entry : linkedHashMap8.entrySet()) {
                        AppLogger2.logMessage("Kiran here ob");
                        FilterItem tempList = linkedHashMap8.get(entry.getKey());
                        // A null impression status throws, and the outer catch drops the whole
                        // call.
                        if (!tempList.getImpressionStatus().equals("4") && !tempList.getImpressionStatus().equals("0")) {
                            continue;
                        }

                        AppLogger2.logMessage("Kiran here ob0");
                        JSONObject vd = new JSONObject();
                        // The keys are "nid" and "Category" with a capital C, as the payload
                        // carries them.
                        vd.put("nid", tempList.getNid());
                        vd.put("Category", tempList.getCategory());
                        // Overwritten for each eligible item. With items F1 then F2 eligible, F2's
                        // referrer is sent.
                        map1.put("referrer", tempList.getReferrer());

                        AppLogger2.logMessage("impression5 search referel" + tempList.getReferrer());

                        // Set to "1" as the item's object is added, so a repeat call before a
                        // handler runs skips it.
                        tempList.setImpressionStatus("1");
                        vdrArray.put(vd);
                    }
                    if (vdrArray.length() > 0) {
                        AppLogger2.logMessage("mohan here impression4");
                        // Set only when at least one item passed the filter.
                        map1.put("trd", vdrArray);
                        AppLogger2.logMessage("mohan here impression5" + map1);
                        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest("https://leads.example/tracker", map1, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    AppLogger2.logMessage("mohan here track res " + response + " " + String.valueOf(map1));
                                    // Every entry in the map becomes "3", so none is sent again.
                                    for (Map.Entry<String, FilterItem> entry : linkedHashMap8.entrySet()) {
                                        FilterItem tempList = linkedHashMap8.get(entry.getKey());
                                        tempList.setImpressionStatus("3");
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                try {
                                    // Every entry becomes "4", making all items eligible on the
                                    // next call.
                                    for (Map.Entry<String, FilterItem> entry : linkedHashMap8.entrySet()) {
                                        AppLogger2.logMessage("Tracker :: error " + error.toString());
                                        FilterItem tempList = linkedHashMap8.get(entry.getKey());
                                        tempList.setImpressionStatus("4");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }) {
                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                return HomepageUtils.getHeaderData();
                            }
                        };

                        // Uses the shared long retry policy.
                        jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                        try {
                            // clear() on getCache() runs before queuing; an exception is printed
                            // and the request is still added.
                            VectorApp.getInstance().getRequestQueue().getCache().clear();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Queued under the shared impression tag.
                        VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest, "newleadsimpression");

                    }
                }
            }
        } catch (Exception ex) {

            // Prints and swallows any failure, such as a null item or status.
            ex.printStackTrace();
        }
    }


    /*
     * Builds JSON tracking payloads for lead events and posts them through the app's shared Volley
     * request queue to one tracker endpoint. Each send method builds a common base (device source,
     * data city, city, area, session, request time, optional pincode, li, ll, referrer, version,
     * device id), adds its own extras, and passes the result through addTrackingParams for stored
     * owner values and campaign attribution. A send happens only when a network connection is
     * reported; it then clears the queue's cache, applies the app's long retry policy and enqueues the
     * request under a tag. prepareLeadPayload instead keeps its payload in the params field, where
     * shareLead later rewrites li before calling flushPendingLead. Any exception while building is
     * swallowed, so a payload that fails to build is never sent and no error is reported.
     */

    /**
     * Stateful per instance: the params field carries one prepared payload from prepareLeadPayload to
     * shareLead, and bundle carries one analytics bundle into shareLead. pincode and dataCity are
     * static, so every instance's payloads share them.
     */

    /**
     * Pending payload written only by prepareLeadPayload and read and mutated by shareLead. The
     * send methods each declare a local named params that shadows this field, so they never read
     * or change it. While this is null, shareLead skips the lead part.
     */
    JSONObject params = null;


    /**
     * Sends the base payload only: no search_id, contracts, ld or trd. Its request goes under the
     * tag "newleads"; every other send method uses "newleadsclick".
     */
    public void sendNewLeads(final String city, final String area, final String li
            , final String ll, final String referrer) {

        // Offline check comes first: with no connection the method returns silently and the event
        // is dropped, not queued for later.
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            String runningCountry = "";
            // Defaults to "in" when nothing is stored. The value is used only to build the
            // country-specific preference key for the device id below.
            runningCountry = PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "in");

            try {
                // Declared final so the anonymous listeners below can capture it and log the
                // payload that was sent.
                final JSONObject params = new JSONObject();
                params.put("device_src", "1");
                // A blank or null static dataCity falls back to the city argument, so data_city is
                // always present (possibly null if city is null, which removes the key).
                if (dataCity != null && dataCity.trim().length() > 0)
                    params.put("data_city", dataCity);
                else
                    params.put("data_city", city);
                params.put("city", city);
                params.put("area", area);
                params.put("campaign_id", "0");
                params.put("session_id", VectorApp.getInstance().getSessionId());

                try {
                    // Uses the device's default locale and time zone, giving date, two spaces,
                    // time and a zone abbreviation. The inner try means a formatting failure drops
                    // only request_time instead of aborting the whole event.
                    String time = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date());
                    params.put("request_time", time);
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0)
                    params.put("pincode", pincode);
                params.put("li", li);
                params.put("ll", ll);
                params.put("referrer", referrer);
                // The version is sent as a JSON string, not a number.
                params.put("version", String.valueOf(1309));
                // The device id comes from preferences under a key that
                // HomepageUtils.getCountryKey derives from the base key and the running country.
                // It falls back to an empty string, so device_id is always present.
                params.put("device_id", PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.getCountryKey("jd_user_udid", runningCountry), ""));
                // Runs after the base keys are set. It writes only bids, jde, jdtracker and the
                // utm keys, so it never overwrites a base field.
                addTrackingParams(params);
                // Because a non-null JSON body is passed, Volley sends this as a POST with the
                // payload as its body.
                Request<JSONObject> request = new JsonObjectRequest("https://tracker.example/trkr", params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The response is only logged; nothing from it is parsed or stored.
                            AppLogger2.log("sam here track res " + response + " " + params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only the payload is logged; the error itself is discarded and
                        // nothing is resent beyond Volley's retry policy.
                        AppLogger2.log("sam here volley error res  " + params);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Replaces Volley's default headers with the app's shared request headers
                        // on every attempt, including retries.
                        return HomepageUtils.getRequestHeaders();
                    }
                };
                // Uses the app-wide long retry policy, so a slow tracker gets more time and
                // retries before the error listener runs.
                request.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // Clears the entire cache of the shared request queue, which affects every
                    // cached response in the app, not just this request. Its own catch keeps a
                    // cache failure from stopping the enqueue below.
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Tagged "newleads", separate from the "newleadsclick" tag shared by the other
                // send methods.
                VectorApp.getInstance().addToTaggedQueue(request, "newleads");

            } catch (Exception e) {

            }
        }
    }


    /**
     * Adds search_id, a one-element contracts array describing the clicked listing, and a
     * one-element ld array describing the click (typ, pos, pg, session and search ids).
     */
    public void sendLeadClick(final String li, final String ll, final String city
            , final String area, final String searchid, final String paid, final String docId
            , final String cname, final String deduction_signup, final String referrer, final int pos
            , final String typ, final String posn, final String pge) {

        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            String runningCountry = "";
            runningCountry = PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "in");


            try {
                final JSONObject params = new JSONObject();
                params.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0)
                    params.put("data_city", dataCity);
                else
                    params.put("data_city", city);
                params.put("city", city);
                params.put("area", area);
                params.put("campaign_id", "0");
                params.put("search_id", searchid);
                params.put("session_id", VectorApp.getInstance().getSessionId());

                try {
                    String time = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date());
                    params.put("request_time", time);
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0)
                    params.put("pincode", pincode);
                params.put("li", li);
                params.put("ll", ll);
                params.put("referrer", referrer);
                params.put("version", String.valueOf(1309));
                params.put("device_id", PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.getCountryKey("jd_user_udid", runningCountry), ""));

                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("deduction_signup", deduction_signup);
                // The int position is turned into a string, e.g. pos 3 becomes "3", so position is
                // always text in the contracts entry.
                jsonObject.put("position", "" + pos);
                jsonObject.put("paid", paid);
                jsonObject.put("docid", docId);
                jsonObject.put("cname", cname);
                jsonArray.put(jsonObject);

                params.put("contracts", jsonArray);

                // posn and pge fill the ld entry's pos and pg. They are separate from the int pos
                // above, which goes only into contracts.
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("typ", typ);
                jsonObject2.put("pos", posn);
                jsonObject2.put("pg", pge);
                // session_id and search_id are repeated inside the ld entry as well as at the top
                // level of the payload.
                jsonObject2.put("session_id", VectorApp.getInstance().getSessionId());
                jsonObject2.put("search_id", searchid);
                JSONArray jsonArray2 = new JSONArray();
                jsonArray2.put(jsonObject2);
                params.put("ld", jsonArray2);


                addTrackingParams(params);

                Request<JSONObject> request = new JsonObjectRequest("https://tracker.example/trkr", params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.log("Leads jd-trkr response " + response + " " + params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLogger2.log("sam :: here lead response err " + error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getRequestHeaders();
                    }
                };
                request.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VectorApp.getInstance().addToTaggedQueue(request, "newleadsclick");

            } catch (Exception e) {

            }
        }
    }


    /**
     * Sends a lead with category fields, mp "1" and an empty trd array; it carries no contracts or
     * ld entry.
     */
    public void sendNewLeadsCall(final String li
            , final String ll, final String city, final String area, final String searchid, String cat_name, String national_catid, final String referrer, final int pos) {

        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            String runningCountry = "";
            runningCountry = PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "in");


            try {
                final JSONObject params = new JSONObject();
                params.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0)
                    params.put("data_city", dataCity);
                else
                    params.put("data_city", city);
                params.put("city", city);
                params.put("area", area);
                params.put("campaign_id", "0");
                params.put("search_id", searchid);
                params.put("session_id", VectorApp.getInstance().getSessionId());

                // national_catid and category_name are put as given; a null argument removes the
                // key, because Android's JSONObject.put deletes the mapping for a null value.
                params.put("national_catid", national_catid);
                params.put("category_name", cat_name);


                try {
                    String time = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date());
                    params.put("request_time", time);
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0)
                    params.put("pincode", pincode);
                params.put("li", li);
                params.put("ll", ll);
                params.put("mp", "1");
                // An empty array is always sent, so the trd key is present even when there is
                // nothing to report.
                params.put("trd", new JSONArray());
                params.put("referrer", referrer);
                params.put("version", String.valueOf(1309));
                params.put("device_id", PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.getCountryKey("jd_user_udid", runningCountry), ""));

                addTrackingParams(params);
                // The full payload is logged before it is queued, so it appears in the log even if
                // the request later fails.
                AppLogger2.log("Tracker :: NewLeadsCall : Response:: " + params);

                Request<JSONObject> request = new JsonObjectRequest("https://tracker.example/trkr", params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppLogger2.log("sam here track res " + response + " " + params);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.toString();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getRequestHeaders();
                    }
                };
                request.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VectorApp.getInstance().addToTaggedQueue(request, "newleadsclick");

            } catch (Exception e) {

            }
        }
    }


    /**
     * Same payload as sendNewLeadsCall except that trd is the caller's array. If trd_array is
     * null, put removes the key, so trd is absent rather than empty.
     */
    public void sendNewLeadsCallWithTrd(final String li
            , final String ll, final String city, final String area, final String searchid, String cat_name, String national_catid, final String referrer, final int pos, JSONArray trd_array) {

        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            String runningCountry = "";
            runningCountry = PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "in");


            try {
                final JSONObject params = new JSONObject();
                params.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0)
                    params.put("data_city", dataCity);
                else
                    params.put("data_city", city);
                params.put("city", city);
                params.put("area", area);
                params.put("campaign_id", "0");
                params.put("search_id", searchid);
                params.put("session_id", VectorApp.getInstance().getSessionId());

                params.put("national_catid", national_catid);
                params.put("category_name", cat_name);


                try {
                    String time = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date());
                    params.put("request_time", time);
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0)
                    params.put("pincode", pincode);
                params.put("li", li);
                params.put("ll", ll);
                params.put("mp", "1");
                // The caller's array is placed into the payload itself, so any change the caller
                // makes to it before Volley serializes the body changes what is sent.
                params.put("trd", trd_array);
                params.put("referrer", referrer);
                params.put("version", String.valueOf(1309));
                params.put("device_id", PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.getCountryKey("jd_user_udid", runningCountry), ""));

                addTrackingParams(params);

                AppLogger2.log("Tracker :: NewLeadsCall Event: Response:: " + params);
                Request<JSONObject> request = new JsonObjectRequest("https://tracker.example/trkr", params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppLogger2.log("sam here track res " + response + " " + params);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.toString();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getRequestHeaders();
                    }
                };
                request.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VectorApp.getInstance().addToTaggedQueue(request, "newleadsclick");

            } catch (Exception e) {

            }
        }
    }


    /**
     * Like sendLeadClick it sends a one-element contracts array, but with no ld entry, and it adds
     * mp "1" and an empty trd.
     */
    public void sendLeadClickWithContracts(final String li
            , final String ll, final String city, final String area, final String searchid, final String paid, final String docId
            , final String cname, final String deduction_signup, final String referrer, final int pos) {

        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            String runningCountry = "";
            runningCountry = PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "in");


            try {
                final JSONObject params = new JSONObject();
                params.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0)
                    params.put("data_city", dataCity);
                else
                    params.put("data_city", city);
                params.put("city", city);
                params.put("area", area);
                params.put("campaign_id", "0");
                params.put("search_id", searchid);
                params.put("session_id", VectorApp.getInstance().getSessionId());
                try {
                    String time = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date());
                    params.put("request_time", time);
                } catch (Exception e) {
                }
                // mp is set here, before pincode; key order in the JSON has no effect on the
                // values sent.
                params.put("mp", "1");
                if (pincode != null && pincode.trim().length() > 0)
                    params.put("pincode", pincode);
                params.put("li", li);
                params.put("ll", ll);
                params.put("referrer", referrer);
                params.put("version", String.valueOf(1309));
                params.put("device_id", PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.getCountryKey("jd_user_udid", runningCountry), ""));

                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("deduction_signup", deduction_signup);
                jsonObject.put("position", "" + pos);
                jsonObject.put("paid", paid);
                jsonObject.put("docid", docId);
                jsonObject.put("cname", cname);
                jsonArray.put(jsonObject);

                params.put("contracts", jsonArray);


                addTrackingParams(params);

                // trd is added after addTrackingParams. Either order gives the same payload,
                // because addTrackingParams never writes trd.
                params.put("trd", new JSONArray());

                Request<JSONObject> request = new JsonObjectRequest("https://tracker.example/trkr", params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.log("sam here track res " + response + " " + params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLogger2.log("Tracker :: here lead response err " + error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getRequestHeaders();
                    }
                };
                request.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VectorApp.getInstance().addToTaggedQueue(request, "newleadsclick");

            } catch (Exception e) {

            }
        }
    }


    // Builds the lead payload into the params field without sending it; it is used later, e.g. by shareLead.
    public void prepareLeadPayload(final String li
            , final String ll, final String city, final String area, final String searchid, final String typ, final String posn, final String pge, final int pos, JSONObject clickTrd) {

        // When offline the field is left untouched, so a payload from an earlier call, or null,
        // stays pending for shareLead.
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            String runningCountry = "";
            runningCountry = PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "in");


            try {
                // Assigns the field, not a local, discarding any earlier pending payload. If an
                // exception happens later in the build, the field keeps the partly built object.
                params = new JSONObject();
                params.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0)
                    params.put("data_city", dataCity);
                else
                    params.put("data_city", city);
                params.put("city", city);
                params.put("area", area);
                params.put("campaign_id", "0");
                params.put("search_id", searchid);
                params.put("mp", "1");
                params.put("session_id", VectorApp.getInstance().getSessionId());

                try {
                    String time = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date());
                    params.put("request_time", time);
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0)
                    params.put("pincode", pincode);
                params.put("li", li);
                params.put("ll", ll);
                // referrer takes pge here, not a separate referrer argument as in the send
                // methods.
                params.put("referrer", pge);
                params.put("version", String.valueOf(1309));
                params.put("device_id", PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.getCountryKey("jd_user_udid", runningCountry), ""));

                // trd is included only when clickTrd is non-null, wrapped as a one-element array;
                // otherwise the key is absent.
                if (clickTrd != null) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(clickTrd);
                    params.put("trd", jsonArray);
                }

                // Attribution is added now, when the payload is prepared, so values that change
                // before shareLead runs are not picked up.
                addTrackingParams(params);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Sends a lead with category fields and, for click events only, an ld entry; unlike
     * sendNewLeadsCall it has no mp or trd.
     */
    public void sendClickLead(final String li
            , final String ll, final String city, final String area, final String searchid, String cat_name, String national_catid, final String referrer, final int pos) {

        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            String runningCountry = "";
            runningCountry = PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "in");


            try {
                final JSONObject params = new JSONObject();
                params.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0)
                    params.put("data_city", dataCity);
                else
                    params.put("data_city", city);
                params.put("city", city);
                params.put("area", area);
                params.put("campaign_id", "0");
                params.put("search_id", searchid);
                params.put("session_id", VectorApp.getInstance().getSessionId());

                params.put("national_catid", national_catid);
                params.put("category_name", cat_name);


                try {
                    String time = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date());
                    params.put("request_time", time);
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0)
                    params.put("pincode", pincode);
                params.put("li", li);
                params.put("ll", ll);
                params.put("referrer", referrer);

                JSONObject jsonObject2 = new JSONObject();
                // Click events also carry a lead-detail entry for the result page
                if (li.contains("_click")) {
                    jsonObject2.put("typ", "bd_click");
                    jsonObject2.put("pos", li);
                    jsonObject2.put("pg", "rsltpge");
                    jsonObject2.put("session_id", VectorApp.getInstance().getSessionId());
                    jsonObject2.put("search_id", searchid);
                    JSONArray jsonArray2 = new JSONArray();
                    jsonArray2.put(jsonObject2);
                    params.put("ld", jsonArray2);
                }

                // version and device_id are added after ld; this placement changes nothing,
                // because the keys are distinct.
                params.put("version", String.valueOf(1309));
                params.put("device_id", PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.getCountryKey("jd_user_udid", runningCountry), ""));
                addTrackingParams(params);

                Request<JSONObject> request = new JsonObjectRequest("https://tracker.example/trkr", params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.log("sam here track res " + response + " " + params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getRequestHeaders();
                    }
                };
                request.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VectorApp.getInstance().addToTaggedQueue(request, "newleadsclick");

            } catch (Exception e) {

            }
        }
    }



    // Adds stored owner/jde values and campaign attribution to the payload.
    public void addTrackingParams(JSONObject tParam) {
        // Two separate try blocks keep a failure in the preference lookups from stopping the
        // app-level attribution fields below.
        try {
            /*bids*/
            if (PrefUtil.hasKey(VectorApp.getInstance(), "ownerInfoDocID")
                    && !PrefUtil.getString(VectorApp.getInstance(), "ownerInfoDocID", "").trim().isEmpty()) {
                // Added only when the key exists and its string form is non-blank after trimming.
                // The value put is whatever getValue returns, not the trimmed string.
                tParam.put("bids", PrefUtil.getValue(VectorApp.getInstance(), "ownerInfoDocID"));
            }
            if (PrefUtil.hasKey(VectorApp.getInstance(), "jde")
                    && !PrefUtil.getString(VectorApp.getInstance(), "jde", "").trim().isEmpty()) {
                // Same rule as bids: a missing or blank jde preference leaves the key out.
                tParam.put("jde", PrefUtil.getValue(VectorApp.getInstance(), "jde"));
            }

        } catch (Exception e) {
        }
        try {
            // Maps app-level fields to tracker keys: areaName to jdtracker, category to
            // utm_campaign, lastLocation to utm_medium, searchKeyword to utm_source. Each is added
            // only when non-null and non-blank, so an unset field means a missing key, never an
            // empty one.
            if (VectorApp.getInstance().areaName != null && VectorApp.getInstance().areaName.trim().length() > 0)
                tParam.put("jdtracker", VectorApp.getInstance().areaName);

            if (VectorApp.getInstance().category != null && VectorApp.getInstance().category.trim().length() > 0)
                tParam.put("utm_campaign", VectorApp.getInstance().category);

            if (VectorApp.getInstance().lastLocation != null && VectorApp.getInstance().lastLocation.trim().length() > 0)
                tParam.put("utm_medium", VectorApp.getInstance().lastLocation);

            if (VectorApp.getInstance().searchKeyword != null && VectorApp.getInstance().searchKeyword.trim().length() > 0)
                tParam.put("utm_source", VectorApp.getInstance().searchKeyword);
        } catch (Exception e) {
        }
        try {
            // The lead context set through the setters below, each only when non-blank. position
            // keeps a value the request already carries.
            if (leadSource != null && leadSource.trim().length() > 0)
                tParam.put("lead_source", leadSource);
            if (leadInfo != null && leadInfo.trim().length() > 0)
                tParam.put("lead_info", leadInfo);
            if (trackingData != null && trackingData.trim().length() > 0)
                tParam.put("tracking_data", trackingData);
            if (catalogueId != null && catalogueId.trim().length() > 0)
                tParam.put("catalogue_id", catalogueId);
            if (searchKey != null && searchKey.trim().length() > 0)
                tParam.put("search_key", searchKey);
            if (position != null && !tParam.has("position"))
                tParam.put("position", position);
            if (sessionId != null && sessionId.trim().length() > 0)
                tParam.put("session_id", sessionId);
            if (areaName != null && areaName.trim().length() > 0)
                tParam.put("area", areaName);
            for (Map.Entry<String, String> entry : leadParams.entrySet()) {
                if (entry.getValue() != null && entry.getValue().trim().length() > 0)
                    tParam.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
        }
    }


    /**
     * Unlike the other senders, pos is a string here and goes straight into a top-level position
     * key, not into a contracts entry.
     */
    public void sendPositionLead(final String li, final String ll, final String city, final String area, final String searchid, String cat_name, String national_catid, final String referrer, final String pos) {

        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            String runningCountry = "";
            runningCountry = PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "in");


            try {
                final JSONObject params = new JSONObject();
                params.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0)
                    params.put("data_city", dataCity);
                else
                    params.put("data_city", city);
                params.put("city", city);
                params.put("area", area);
                params.put("campaign_id", "0");
                params.put("search_id", searchid);
                params.put("session_id", VectorApp.getInstance().getSessionId());

                params.put("national_catid", national_catid);
                params.put("category_name", cat_name);

                // The string is put as given, e.g. pos "5" becomes position "5"; a null pos
                // removes the key.
                params.put("position", pos);


                try {
                    String time = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z").format(new Date());
                    params.put("request_time", time);
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0)
                    params.put("pincode", pincode);
                params.put("li", li);
                params.put("ll", ll);
                params.put("referrer", referrer);
                params.put("version", String.valueOf(1309));
                params.put("device_id", PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.getCountryKey("jd_user_udid", runningCountry), ""));
                addTrackingParams(params);
                Request<JSONObject> request = new JsonObjectRequest("https://tracker.example/trkr", params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.log("sam here track res " + response + " " + params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getRequestHeaders();
                    }
                };
                request.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VectorApp.getInstance().addToTaggedQueue(request, "newleadsclick");

            } catch (Exception e) {

            }
        }
    }



    /**
     * Works only after prepareLeadPayload has left a payload in the params field; without one it
     * skips straight to the analytics bundle. The lead part and the bundle part are independent,
     * so either, both or neither may fire.
     */
    public void shareLead(String share_item) {
        AppLogger2.log("NewLeadsCall:: Share::" + share_item);
        if (params != null) {
            try {
                // Overwrites li in the pending payload, e.g. share_item "sms" gives li
                // "share_sms". The payload is not cleared afterwards, so a second call rewrites li
                // on the same object and flushes it again.
                params.put("li", "share_" + share_item);
                try {
                    // Posts the payload's ll (empty string if missing, via optString) with the
                    // share item on the default EventBus. Its own catch ensures flushPendingLead
                    // still runs if posting fails.
                    EventBus.getDefault().post(new StringPair(params.optString("ll"), share_item));
                } catch (Exception e) {

                }
                flushPendingLead();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (bundle != null) {
            // Sets menu_name to "share_" plus the item, overwriting any earlier menu_name in the
            // same bundle.
            bundle.putString("menu_name", "share_" + share_item);
            Bundle eventBundle = bundle;
            AppLogger2.log("Firebase Event:: Share::" + bundle);
            AnalyticsEvents.trackEvent("menu_click", eventBundle);
            // Clearing the field makes this bundle fire at most once; eventBundle still refers to
            // the same object that was tracked.
            bundle = null;
        }


    }


    /*
     * Builds JSON tracking payloads for marketplace listings, B2B listings, similar products and
     * result-page items, posts them through the app's Volley request queue, and starts phone calls.
     * Every sender follows the same path: check connectivity, fill common fields (device, city,
     * session, request time, location, device id), attach the per-item JSON objects under "trd", then
     * enqueue a JsonObjectRequest whose listeners update the tracking status held on the model
     * objects. The status fields on the models and the static pincode and dataCity are the shared
     * state. A model must be in status "0" or "4" to be sent, and it moves to "1" before its request
     * is queued.
     */

    // Sends impression and click tracking requests to the tracker endpoint.

    // Tracking status values: "0" ready, "1" in progress, "3" sent, "4" failed.

    /**
     * Sends one batched impression request for marketplace listings. Only models in status "0" or
     * "4" whose pid has an entry in jsonObjects are sent, and each of those moves to "1". The
     * request is then queued, and its listeners move every model in the map to "3" on success or
     * to "4" on error. If nothing qualifies, no request is made and no status changes. Exceptions
     * anywhere are caught and printed, so callers never see a failure.
     */
    public void sendMarketplaceImpressions(final LinkedHashMap<String, MarketPlaceResultPageListModel> models, String catId, String catName, String city, String area, String lati, String longi, LinkedHashMap<String, JSONObject> jsonObjects) {
        try {
			DebugLog.logVerbose("Alex here sendJdTrkerProduct 2345678887");
            // Does nothing while offline, and leaves every status as it is, so the same models
            // qualify again on a later call.
            if(NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
                // A null or empty map ends the call here, before any payload is built.
                if (models != null && models.size() > 0) {
                    // The running country falls back to "in" when no preference is stored; it only
                    // serves to build the preference key for device_id below.
                    String running_country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                    JSONObject map = new JSONObject();
                    map.put("device_src", "1");
                    // Choosing data_city: with dataCity "  " the trimmed length is 0, so the city
                    // argument is used; with a non-blank dataCity the argument is ignored for this
                    // field.
                    if(dataCity!=null && dataCity.trim().length()>0){
                        map.put("data_city", dataCity);
                    }else{
                        map.put("data_city", city);
                    }
                    map.put("city", city);
                    map.put("area", area);
                    map.put("campaign_id", "0");
                    map.put("session_id", VectorApp.getInstance().getSessionToken());
					map.put("national_catid", catId);
					map.put("category_name",catName);
                    try {
                        // The timestamp uses the device's default time zone, which the trailing z
                        // pattern letter writes out. A formatting failure only leaves request_time
                        // out of the payload.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                        Date date = new Date();
                        map.put("request_time", "" + sdf.format(date));
                    } catch (Exception e) {
                    }
                    if(pincode!=null && pincode.trim().length()>0){
                        map.put("pincode", pincode);
                    }
                    map.put("li", lati);
                    map.put("ll", longi);
                    // A fixed number sent as a string, the same in every request this class
                    // builds.
                    map.put("version", String.valueOf(1309));
                    // The device id is read from a preference whose key combines a fixed prefix
                    // with the running country, and it defaults to an empty string.
                    map.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomeUtils.concatStrings("jd_user_udid", running_country), ""));
                    map.put("mp", "1");
                    // Runs before "trd" is added, so whatever it writes sits alongside the common
                    // fields.
                    addTrackingParams(map);
                    JSONArray jsonArray = new JSONArray();
                    // Iterates in the LinkedHashMap's insertion order; the entry is looked up
                    // again by key instead of read from entry.getValue(), with the same result.
                    for (Map.Entry<String, MarketPlaceResultPageListModel> entry : models.entrySet()) {
                        MarketPlaceResultPageListModel m1 = models.get(entry.getKey());
                        // Only status "4" (failed earlier) or "0" (ready) qualifies; items already
                        // in flight ("1") or sent ("3") are skipped, which prevents duplicate
                        // impressions.
                        if (m1.getImpressionjdtracstatus().equals("4") || m1.getImpressionjdtracstatus().equals("0")) {
                            // The per-item payload comes from jsonObjects keyed by pid; a model
                            // with no payload is skipped and keeps its status.
                            if (jsonObjects.get(m1.getPid()) != null) {
								JSONObject jsonObject = jsonObjects.get(m1.getPid());
								// search_id and referrer are single top-level fields overwritten
								// on each qualifying item, so the last selected model's values are
								// the ones sent for the whole batch.
								map.put("search_id",m1.getSearchid());
								try{
									map.put("referrer",m1.getSearchrefferal());
								}catch (Exception e){}
                                // Marked in progress before the request exists, so a second call
                                // made while this one runs will not pick the same model.
                                m1.setImpressionjdtracstatus("1");
                                jsonArray.put(jsonObject);
                            }
                        }
                    }
                    // An empty array means no model qualified, and no request is sent.
                    if (jsonArray.length() > 0) {
                        map.put("trd", jsonArray);
                        // The JSON body is the map built above. The listeners are anonymous inner
                        // classes, so they capture models and map, and the models stay referenced
                        // until the request completes.
                        final Request<JSONObject> jsObjRequest = new JsonObjectRequest("https://tracker.example/jd-trkr", map, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    AppLogger2.logMessage("Tracker :: NewLeadsCall : Response:: 11map==" + map + " Response " + response);
									AppLogger2.logMessage("Alex here request sendJdTrker "+response);
                                    // On success every model in the map is set to "3", including
                                    // those skipped above because they had no payload or were
                                    // already sent.
                                    for (Map.Entry<String, MarketPlaceResultPageListModel> entry : models.entrySet()) {
                                        MarketPlaceResultPageListModel m1 = models.get(entry.getKey());
                                        m1.setImpressionjdtracstatus("3");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                try {
                                    // On error every model in the map goes to "4", so all of them
                                    // become eligible for resending on the next call.
                                    for (Map.Entry<String, MarketPlaceResultPageListModel> entry : models.entrySet()) {
                                        MarketPlaceResultPageListModel m1 = models.get(entry.getKey());
                                        m1.setImpressionjdtracstatus("4");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }) {
                            // Supplies the shared header set from HomeUtils for this request in
                            // place of Volley's default empty headers.
                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                return HomeUtils.getHeaderData();
                            }
                        };
                        // Uses the app-wide long retry policy, so Volley may resend the same body
                        // on timeout before the error listener runs.
                        jsObjRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                        // Clears the whole response cache of the shared request queue, not only
                        // entries for this URL. A failure here is printed and does not stop the
                        // request from being queued.
                        try {
                            VectorApp.getInstance().getRequestQueue().getCache()
                                    .clear();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Queued under the "newleadsimpression" tag. The click senders use a
                        // different tag, so the two kinds are grouped apart in the queue.
                        VectorApp.getInstance().addToTaggedQueue(jsObjRequest, "newleadsimpression");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


	/**
	 * Starts a call to the number. It dials directly when the call-phone permission is granted and
	 * opens the CallDirect screen otherwise.
	 */
	public void callNumber(Activity activity, String number){
		if(number!=null) {
			try {
				// String.replace removes every "tel:" occurrence, so a number given as "tel:12345"
				// becomes "12345" before "tel:" is prefixed again for the URI.
				number = number.replace("tel:", "");
			} catch (Exception e) {
			}
		}
		try{
			// ACTION_CALL needs the call-phone permission and throws a SecurityException without
			// it, hence the permission check before the direct dial.
			if (AndroidMPermissionSupport.hasCallPhonePermission(activity)){
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + number));
				callIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, number);
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(callIntent);
			}else{
				// The fallback hands the stripped number to CallDirect under the "phonenumber"
				// extra. Any exception from either branch is swallowed, so a failed start leaves
				// no trace.
				Intent callDirect = new Intent(activity, CallDirect.class);
				callDirect.putExtra("phonenumber",number);
				callDirect.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(callDirect);
			}
		}catch (Exception e){}
	}


	/**
	 * Works like sendMarketplaceImpressions but also sends b2b "1" and vid "311". It also logs the
	 * payload before sending and logs the error together with the payload on failure. The status
	 * rules and the success and error transitions are the same.
	 */
	public void sendB2bMarketplaceImpressions(final LinkedHashMap<String, MarketPlaceResultPageListModel> models, String catId, String catName, String city, String area, String lati, String longi, LinkedHashMap<String, JSONObject> jsonObjects) {
		try {
			DebugLog.logVerbose("Alex here sendJdTrkerProduct 2345678887");
			if(NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
				if (models != null && models.size() > 0) {
					String running_country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
					JSONObject map = new JSONObject();
					map.put("device_src", "1");

					if(dataCity!=null && dataCity.trim().length()>0){
						map.put("data_city", dataCity);
					}else{
						map.put("data_city", city);
					}

					map.put("city", city);
					map.put("area", area);
					map.put("campaign_id", "0");
					map.put("session_id", VectorApp.getInstance().getSessionToken());
					map.put("national_catid", catId);
					map.put("category_name",catName);
					// These two fixed values are what set this payload apart from the plain
					// marketplace impression payload; nothing else in the common fields differs.
					map.put("b2b","1");
					map.put("vid","311");

					try {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
						Date date = new Date();
						map.put("request_time", "" + sdf.format(date));
					} catch (Exception e) {
					}
					if(pincode!=null && pincode.trim().length()>0) {
						map.put("pincode", pincode);
					}
					map.put("li", lati);
					map.put("ll", longi);
					map.put("version", String.valueOf(1309));
					map.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomeUtils.concatStrings("jd_user_udid", running_country), ""));
					map.put("mp", "1");
					addTrackingParams(map);
					JSONArray jsonArray = new JSONArray();
					for (Map.Entry<String, MarketPlaceResultPageListModel> entry : models.entrySet()) {
						MarketPlaceResultPageListModel m1 = models.get(entry.getKey());
						if (m1.getImpressionjdtracstatus().equals("4") || m1.getImpressionjdtracstatus().equals("0")) {
							if (jsonObjects.get(m1.getPid()) != null) {
								JSONObject jsonObject = jsonObjects.get(m1.getPid());
								map.put("search_id",m1.getSearchid());
								try{
									map.put("referrer",m1.getSearchrefferal());
								}catch (Exception e){}
								m1.setImpressionjdtracstatus("1");
								jsonArray.put(jsonObject);
							}
						}
					}
					if (jsonArray.length() > 0) {
						map.put("trd", jsonArray);
						// Logs the full payload, including the trd array, just before the request
						// is built.
						AppLogger2.logMessage("view all trackers=>"+map);
						final Request<JSONObject> jsObjRequest = new JsonObjectRequest("https://tracker.example/jd-trkr", map, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								try {
									AppLogger2.logMessage("Tracker :: NewLeadsCall : Response:: 11map==" + map + " Response " + response);
									AppLogger2.logMessage("Alex here request sendJdTrker "+response);
									for (Map.Entry<String, MarketPlaceResultPageListModel> entry : models.entrySet()) {
										MarketPlaceResultPageListModel m1 = models.get(entry.getKey());
										m1.setImpressionjdtracstatus("3");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								try {
									// Logs the payload with the Volley error before every model in
									// the map is set back to "4".
									AppLogger2.logMessage("Tracker :: NewLeadsCall : Response:: 11map==" + map + " Response " + error);
									for (Map.Entry<String, MarketPlaceResultPageListModel> entry : models.entrySet()) {
										MarketPlaceResultPageListModel m1 = models.get(entry.getKey());
										m1.setImpressionjdtracstatus("4");
									}
								}catch (Exception e){
									e.printStackTrace();
								}
							}
						}) {
							@Override
							public Map<String, String> getHeaders() throws AuthFailureError {
								return HomeUtils.getHeaderData();
							}
						};
						jsObjRequest.setRetryPolicy(VectorApp.longRetryPolicy);
						try {
							VectorApp.getInstance().getRequestQueue().getCache()
									.clear();
						}catch (Exception e){
							e.printStackTrace();
						}
						VectorApp.getInstance().addToTaggedQueue(jsObjRequest, "newleadsimpression");
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}


    /**
     * Always opens the CallDirect screen with the number stripped of "tel:", whatever the
     * permission state, and ignores any exception.
     */
    public void openCallDirectScreen(Context context, String phoneNumber){
		if(phoneNumber!=null) {
			try {
				phoneNumber = phoneNumber.replace("tel:", "");
			} catch (Exception e) {
			}
		}
		try {
			Intent callDirect = new Intent(context, CallDirect.class);
			callDirect.putExtra("phonenumber",phoneNumber);
			// FLAG_ACTIVITY_NEW_TASK lets the activity be started from a non-Activity Context,
			// such as the application context, without Android throwing.
			callDirect.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(callDirect);
		} catch (Exception e) {
		}
    }


    /**
     * Batches impressions for similar products the same way as the marketplace senders, but over
     * ProductDetailSimilarProductModel. It never sends data_city or mp, and it always sends b2b
     * "1" and vid "311".
     */
    public void sendSimilarProductImpressions2(final LinkedHashMap<String,ProductDetailSimilarProductModel> models, String catId, String catNmae, String city, String area, String lati, String longi, LinkedHashMap<String,JSONObject> jsonObjects) {
        try {
            if(NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
                if (models != null && models.size() > 0) {
                    String running_country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                    JSONObject map = new JSONObject();
                    // Unlike the marketplace payloads, no data_city is written here, so the static
                    // dataCity has no effect on this request.
                    map.put("device_src", "1");
                    map.put("city", city);
                    map.put("area", area);
                    map.put("campaign_id", "0");
                    map.put("session_id", VectorApp.getInstance().getSessionToken());
                    map.put("national_catid", catId);
                    map.put("category_name",catNmae);
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                        Date date = new Date();
                        map.put("request_time", "" + sdf.format(date));
                    } catch (Exception e) {
                    }
                    if(pincode!=null && pincode.trim().length()>0) {
                        map.put("pincode", pincode);
                    }
                    map.put("li", lati);
                    map.put("ll", longi);
                    map.put("version", String.valueOf(1309));
                    map.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomeUtils.concatStrings("jd_user_udid", running_country), ""));
                    // Always marks the payload as B2B, whatever product type the models hold.
                    map.put("b2b", "1");
                    map.put("vid", "311");
                    addTrackingParams(map);
                    JSONArray jsonArray = new JSONArray();
                    for (Map.Entry<String, ProductDetailSimilarProductModel> entry : models.entrySet()) {
                        ProductDetailSimilarProductModel m1 = models.get(entry.getKey());
                        // Logs each model's status and its looked-up payload before the
                        // eligibility check, including models that end up skipped.
                        AppLogger2.logMessage("Alex here sendJdTrker 82278279  "+models.size()+" "+m1.getImpressionjdtracstatus()+" "+jsonObjects.get(m1.getPid()));
                        if (m1.getImpressionjdtracstatus().equals("4") || m1.getImpressionjdtracstatus().equals("0")) {
                            if (jsonObjects.get(m1.getPid()) != null) {
                                JSONObject jsonObject = jsonObjects.get(m1.getPid());
								// As in the other batch senders, the last qualifying model decides
								// search_id and referrer; the referrer here comes from
								// getSearchrefereal.
								map.put("search_id",m1.getSearchid());
								try{
									map.put("referrer",m1.getSearchrefereal());
								}catch (Exception e){}
                                m1.setImpressionjdtracstatus("1");
                                jsonArray.put(jsonObject);
                            }
                        }
                    }
                    if (jsonArray.length() > 0) {
                        map.put("trd", jsonArray);
                        final Request<JSONObject> jsObjRequest = new JsonObjectRequest("https://tracker.example/jd-trkr", map, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    AppLogger2.logMessage("Tracker b2b :: NewLeadsCall : Response:: 11map==" + map + " Response " + response);
                                    AppLogger2.logMessage("Tracker b2b here request sendJdTrker " + response);
                                    for (Map.Entry<String, ProductDetailSimilarProductModel> entry : models.entrySet()) {
										ProductDetailSimilarProductModel m1 = models.get(entry.getKey());
                                        m1.setImpressionjdtracstatus("3");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                try {
                                    for (Map.Entry<String, ProductDetailSimilarProductModel> entry : models.entrySet()) {
										ProductDetailSimilarProductModel m1 = models.get(entry.getKey());
                                        m1.setImpressionjdtracstatus("4");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }) {
                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                return HomeUtils.getHeaderData();
                            }
                        };
                        jsObjRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                        try {
                            VectorApp.getInstance().getRequestQueue().getCache()
                                    .clear();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        VectorApp.getInstance().addToTaggedQueue(jsObjRequest, "newleadsimpression");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sends one click event for a single marketplace listing, with obj as the only element of trd.
     * Success returns the listing's click status to "0" instead of "3", so a later click can be
     * tracked again. An error sets "4". The national_cat_id and pos arguments do not appear in the
     * payload.
     */
    public void sendClickTracker(final MarketPlaceResultPageListModel MrMarketPlaceResultPageListModel,String national_cat_id,int pos ,String lati,String longi,String city,String area,JSONObject obj) {
        // Sends only when the click status check against "4" or "0" passes and the device is
        // online; otherwise the call returns with no change.
        if((MrMarketPlaceResultPageListModel.getClickjdtracstatus()== "4" || MrMarketPlaceResultPageListModel.getClickjdtracstatus()== "0") && NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
            String running_country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            // Set to "1" before the payload is built, so a second click arriving while this
            // request is pending fails the check above.
            MrMarketPlaceResultPageListModel.setClickjdtracstatus("1");
            try {
                JSONObject map = new JSONObject();
                map.put("device_src", "1");
                if(dataCity!=null && dataCity.trim().length()>0){
                    map.put("data_city", dataCity);
                }else{
                    map.put("data_city", city);
                }
                map.put("city", city);
                map.put("area", area);
                map.put("campaign_id", "0");
                map.put("search_id", MrMarketPlaceResultPageListModel.getSearchid());
                map.put("session_id", VectorApp.getInstance().getSessionToken());
                try{
                    // This click pattern has two spaces between date and time, so its request_time
                    // text differs in spacing from the impression payloads.
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z");
                    Date date=new Date();
                    map.put("request_time",""+sdf.format(date));
                }catch (Exception e){}
                if(pincode!=null && pincode.trim().length()>0) {
                    map.put("pincode", pincode);
                }
                map.put("li",lati);
                map.put("ll",longi);
                map.put("mp","1");
				// The referrer for clicks comes from getSearchrefferalpage, a different getter
				// from the one the impression batches use.
				map.put("referrer",MrMarketPlaceResultPageListModel.getSearchrefferalpage());
                map.put("version", String.valueOf(1309));
                map.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomeUtils.concatStrings("jd_user_udid", running_country), ""));
                JSONArray jsonArray = new JSONArray();
                // A null obj is still put into the array here.
                jsonArray.put(obj);
                map.put("trd",jsonArray);
                // Called after trd is set, the reverse of the impression senders' order, so
                // anything it writes is added after trd.
                addTrackingParams(map);
                AppLogger2.logMessage("Tracker :: NewLeadsCall : Response:: " + map);
                final Request<JSONObject> jsObjRequest = new JsonObjectRequest("https://tracker.example/jd-trkr", map, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.logMessage("Sam here track res " + response + " " + map);
                            // Success resets to "0" (ready) instead of "3", so each click on the
                            // same listing produces a new request.
                            MrMarketPlaceResultPageListModel.setClickjdtracstatus("0");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failure leaves "4", which passes the gate again on the next click.
                        MrMarketPlaceResultPageListModel.setClickjdtracstatus("4");
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomeUtils.getHeaderData();
                    }
                };
                jsObjRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache()
                            .clear();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Clicks are queued under "newleads", apart from the impression batches.
                VectorApp.getInstance().addToTaggedQueue(jsObjRequest, "newleads");
            }catch (Exception e){}
        }
    }


    /**
     * Same as sendClickTracker plus b2b "1" and vid "311", and it logs the current click status on
     * every call, whether or not a request is sent.
     */
    public void sendB2bClickTracker(final MarketPlaceResultPageListModel MrMarketPlaceResultPageListModel,String national_cat_id,int pos ,String lati,String longi,String city,String area,JSONObject obj) {
		// Logged before the gate, so it also records calls that are rejected because the status is
		// "1" or the device is offline.
		AppLogger2.logMessage("clicktracker status=>"+MrMarketPlaceResultPageListModel.getClickjdtracstatus());
        if((MrMarketPlaceResultPageListModel.getClickjdtracstatus()== "4" || MrMarketPlaceResultPageListModel.getClickjdtracstatus()== "0") && NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
            String running_country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            MrMarketPlaceResultPageListModel.setClickjdtracstatus("1");
            try {
                JSONObject map = new JSONObject();
                map.put("device_src", "1");
                if(dataCity!=null && dataCity.trim().length()>0){
                    map.put("data_city", dataCity);
                }else{
                    map.put("data_city", city);
                }
                map.put("city", city);
                map.put("area", area);
                map.put("campaign_id", "0");
                map.put("search_id", MrMarketPlaceResultPageListModel.getSearchid());
                map.put("session_id", VectorApp.getInstance().getSessionToken());
                // The same fixed B2B markers that the B2B impression senders use.
                map.put("b2b","1");
                map.put("vid","311");
                try{
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z");
                    Date date=new Date();
                    map.put("request_time",""+sdf.format(date));
                }catch (Exception e){}
				if(pincode!=null && pincode.trim().length()>0) {
					map.put("pincode", pincode);
				}
                map.put("li",lati);
                map.put("ll",longi);
                map.put("mp","1");
                map.put("referrer",MrMarketPlaceResultPageListModel.getSearchrefferalpage());
                map.put("version", String.valueOf(1309));
                map.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomeUtils.concatStrings("jd_user_udid", running_country), ""));
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(obj);
                map.put("trd",jsonArray);
                addTrackingParams(map);
                AppLogger2.logMessage("Tracker :: NewLeadsCall : Response:: " + map);
                final Request<JSONObject> jsObjRequest = new JsonObjectRequest("https://tracker.example/jd-trkr", map, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.logMessage("Sam here track res " + response + " " + map);
                            AppLogger2.logMessage("Tracker :: NewLeadsCall : Response:: map==" + map + " Response " + response);
                            // On success the status returns to "0", the same as in the non-B2B
                            // click sender.
                            MrMarketPlaceResultPageListModel.setClickjdtracstatus("0");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLogger2.logMessage("Tracker :: NewLeadsCall : Response:: 9map=="+error);
                        MrMarketPlaceResultPageListModel.setClickjdtracstatus("4");
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomeUtils.getHeaderData();
                    }
                };
                jsObjRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache()
                            .clear();
                }catch (Exception e){
                    e.printStackTrace();
                }
                VectorApp.getInstance().addToTaggedQueue(jsObjRequest, "newleads");
            }catch (Exception e){}
        }
    }


	/**
	 * Sets lastParams back to null and touches no other state.
	 */
	public void reset(){
		lastParams=null;
	}


	/**
	 * Sends one click event for a result-page item. The gate reads changeModel.getDistanceText(),
	 * while progress is recorded through setTrackStatus: "1" while pending, "0" on success, "4" on
	 * error. search_id and referrer come from the arguments, not from the model. When obj carries
	 * a "product" object, its fields are also copied into a "contracts" array.
	 */
	public void sendResultClickTracker(final ResultPageData changeModel, String national_cat_id, int pos , String lati, String longi, String city, String area, JSONObject obj, String refferal, String searchId) {
		AppLogger2.logMessage("Sam here click in 0"+changeModel);
		// The request goes out only when getDistanceText() passes the check against "4" or "0";
		// every other value ends the call after the first log line.
		if(changeModel.getDistanceText()=="4" || changeModel.getDistanceText()=="0"){
			AppLogger2.logMessage("Sam here click in "+changeModel);
			if(NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
				String running_country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
				// Set before building the payload, and kept even if building then throws, because
				// the catch below is empty.
				changeModel.setTrackStatus("1");
				try {
					JSONObject map = new JSONObject();
					map.put("device_src", "1");
					if(dataCity!=null && dataCity.trim().length()>0){
						map.put("data_city", dataCity);
					}else{
						map.put("data_city", city);
					}
					map.put("city", city);
					map.put("area", area);
					map.put("campaign_id", "0");
					// search_id comes from the searchId argument, unlike the marketplace click
					// senders, which read it from the model.
					map.put("search_id", searchId);
					map.put("session_id", VectorApp.getInstance().getSessionToken());
					try{
						SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z");
						Date date=new Date();
						map.put("request_time",""+sdf.format(date));
					}catch (Exception e){}
					if(pincode!=null && pincode.trim().length()>0) {
						map.put("pincode", pincode);
					}
					// national_catid is always sent as an empty string here; the national_cat_id
					// argument is not used.
					map.put("national_catid", "");
					map.put("li", lati);
					map.put("ll", longi);
					map.put("mp", "1");
					map.put("referrer", refferal);
					map.put("version", String.valueOf(1309));
					map.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomeUtils.concatStrings("jd_user_udid", running_country), ""));
					JSONArray jsonArray = new JSONArray();
					// A null obj leaves trd as an empty array, and no contracts array is added
					// below.
					if(obj!=null) {
						jsonArray.put(obj);
					}
					map.put("trd", jsonArray);
					// The contracts array holds at most one object, built only when obj has a
					// "product" key.
					JSONArray contracts = new JSONArray();
					JSONObject contractobj = new JSONObject();
					if (obj != null) {
						// The inner null check repeats the outer one. has("product") only confirms
						// that the key exists, so getJSONObject below throws if the value is not a
						// JSON object, and the outer catch then drops the whole request.
						if (obj != null && obj.has("product")) {
							// optString returns "" for a missing key, so a product lacking "paid"
							// still yields a contract with paid "".
							contractobj.put("paid", obj.getJSONObject("product").optString("paid"));
							contractobj.put("position", obj.getJSONObject("product").optString("position"));
							contractobj.put("docid", obj.getJSONObject("product").optString("docid"));
							contractobj.put("cname", obj.getJSONObject("product").optString("cname"));
							contracts.put(contractobj);
							map.put("contracts", contracts);
						}
					}

					// Called after trd and contracts are in place, as in the other click senders.
					addTrackingParams(map);
					AppLogger2.logMessage("Tracker :: NewLeadsCall : Params passed:: " + map);
					final Request<JSONObject> jsObjRequest = new JsonObjectRequest("https://tracker.example/jd-trkr", map, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								AppLogger2.logMessage("Sam here track res " + response + " " + map);
								AppLogger2.logMessage("Tracker :: NewLeadsCall : Response78:: " + response);
								// Success resets the status to "0", so another click on the same
								// item passes the gate again.
								changeModel.setTrackStatus("0");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							AppLogger2.logMessage("Tracker :: NewLeadsCall : Error:: "+error.toString());
							// The error is logged and the status set to "4", so the next click
							// retries with a fresh request.
							changeModel.setTrackStatus("4");
						}
					}) {
						@Override
						public Map<String, String> getHeaders() throws AuthFailureError {
							return HomeUtils.getHeaderData();
						}
					};
					jsObjRequest.setRetryPolicy(VectorApp.longRetryPolicy);
					try {
						VectorApp.getInstance().getRequestQueue().getCache()
								.clear();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Shares the "newleads" tag with the marketplace click requests.
					VectorApp.getInstance().addToTaggedQueue(jsObjRequest, "newleads");
				} catch (Exception e) {
				}
			}
		}
	}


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

    /**
     * The methods are independent of one another and need no call order. Apart from the caller's
     * objects, the only state they read that is not a parameter is the two static location strings.
     */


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
                    Request<JSONObject> ge = new JsonObjectRequest(url, map,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        AppLogger2.logMessage("dev here track res " + response + " " + String.valueOf(map));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            // The header map is fetched from HomepageUtils.getHeaderData whenever
                            // the request calls getHeaders, not captured when the request object
                            // is built.
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    ge.setRetryPolicy(VectorApp.longRetryPolicy);
                    // This step sits in its own try, so an exception from the request queue chain
                    // is printed and the new request is still added below.
                    try {
                        VectorApp.getInstance()
                                .getRequestQueue()
                                .getCache().clear();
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
                Request<JSONObject> ge = new JsonObjectRequest(url, map,
                        new Response.Listener<JSONObject>() {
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
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        AppLogger2.logMessage("Tracker :: NewLeadsCall : Error:: " + volleyError.toString());
                        // "4" marks a failed request. The error text is logged first.
                        resultViewData.setClickjdtracstatus("4");
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                ge.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance()
                            .getRequestQueue()
                            .getCache().clear();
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
                    Request<JSONObject> ge = new JsonObjectRequest(url, map,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {

                                        AppLogger2.logMessage("dev here track res " + response + " " + String.valueOf(map));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    ge.setRetryPolicy(VectorApp.longRetryPolicy);
                    try {
                        VectorApp.getInstance()
                                .getRequestQueue()
                                .getCache().clear();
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

                    Request<JSONObject> ge = new JsonObjectRequest(url, map,
                            new Response.Listener<JSONObject>() {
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
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            AppLogger2.logMessage("Tracker :: NewLeadsCall : Error:: " + volleyError.toString());
                            // "4" also reopens the gate, letting a later click retry after a
                            // failed request.
                            similarProductData.setClickjdtracstatus("4");
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    ge.setRetryPolicy(VectorApp.longRetryPolicy);
                    try {
                        VectorApp.getInstance()
                                .getRequestQueue()
                                .getCache().clear();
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
                Request<JSONObject> ge = new JsonObjectRequest(url, map,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    AppLogger2.logMessage("dev here track res " + response + " " + String.valueOf(map));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                ge.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance()
                            .getRequestQueue()
                            .getCache().clear();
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
                Request<JSONObject> ge = new JsonObjectRequest(url, map,
                        new Response.Listener<JSONObject>() {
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
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // An error sets "4", which also lets the next click send again; nothing is
                        // logged here.
                        jdMartTabListItemData.setClickjdtracstatus("4");
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                ge.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance()
                            .getRequestQueue()
                            .getCache().clear();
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
                    Request<JSONObject> ge = new JsonObjectRequest(url, map,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        AppLogger2.logMessage("dev here track res "+response+" "+String.valueOf(map));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    ge.setRetryPolicy(VectorApp.longRetryPolicy);
                    try {
                        VectorApp.getInstance()
                                .getRequestQueue()
                                .getCache().clear();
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
                    Request<JSONObject> ge = new JsonObjectRequest(url, map,
                            new Response.Listener<JSONObject>() {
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
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            AppLogger2.logMessage(className + ": "+ volleyError);
                            // The error is logged with the class-name prefix before the status is
                            // set to "4".
                            jdMartTabListItemData.setClickjdtracstatus("4");
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    ge.setRetryPolicy(VectorApp.longRetryPolicy);
                    try {
                        VectorApp.getInstance()
                                .getRequestQueue()
                                .getCache().clear();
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

    /**
     * All send methods run only while the device reports a connection and otherwise return silently.
     * Most failures while building or sending are caught and printed, so callers get no error signal
     * beyond the status fields.
     */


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

    /**
     * Keeps no per-call state of its own: each method builds a fresh body, and only the static pincode
     * and dataCity feed every body. The send status lives on the caller's model objects, so callers
     * must pass the same maps again for items left at "4" by a failed request to be sent again.
     */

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
                String countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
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
                obj.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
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
                                            offerHashMap.get(((Map.Entry) it.next()).getKey()).setImpressionjdtracstatus("3");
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
                                    offerHashMap.get(((Map.Entry) it.next()).getKey()).setImpressionjdtracstatus("4");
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
            String countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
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
                obj.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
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
                String countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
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
                obj.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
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
                                            industryList.get(((Map.Entry) it.next()).getKey()).setImpressionjdtracstatus("3");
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
                                    industryList.get(((Map.Entry) it.next()).getKey()).setImpressionjdtracstatus("4");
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
                String countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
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
                obj.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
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
                                            industryList.get(((Map.Entry) it.next()).getKey()).setImpressionStatus("3");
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
                                    industryList.get(((Map.Entry) it.next()).getKey()).setImpressionStatus("4");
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
                String countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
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
                obj.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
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
                                            industryList.get(((Map.Entry) it.next()).getKey()).setImpressionStatus("3");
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
                                    industryList.get(((Map.Entry) it.next()).getKey()).setImpressionStatus("4");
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


    /*
     * Sends user-activity events to one tracker endpoint as JSON POST bodies through the app's Volley
     * queue. These cover lead clicks, service event impressions, link clicks, and impressions of home
     * sections, result tiles and hotkeys. Every sender checks connectivity first, then builds the same
     * base object: device source, data_city, city, area, session id, request_time, optional pincode,
     * coordinates and device id. It passes that object to addTrackingParams, attaches a "trd" array of
     * per-item event data and enqueues a request with the shared headers and long retry policy. The
     * tile and hotkey senders reuse one string field per item as a send status ("0"/"4" send, "1"
     * queued, "3" acknowledged, "4" failed); the section sender filters on display type and writes
     * that status to rank. The two signup methods only assemble a payload into lastParams.
     */

    /**
     * An instance keeps no per-request state except lastParams. Request data comes from the method
     * arguments, the two static location fields and the app-wide singletons.
     */


    /**
     * Sends one click lead for a listing. It combines the base fields with listing details
     * (paidstatus, docid, name, ds, type, b2b, vid, mp), and the eventData string is parsed into
     * the single "trd" element.
     */
    public void sendB2bLead(String lat, String lon, String city, String area, String search_id, String paidstaus,
                            String docid, String companyName, String ds, String referrer, int position, String eventData,
                            String b2bDisplay, String vid, String mobile, String b2bType) {
        // When offline, the lead is dropped rather than stored for later, and nothing is logged.
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            // Defaults to "in" when unset. It only selects which stored device id is read for
            // "device_id".
            String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("device_src", "1");
                // Example: dataCity "" with city "Pune" gives data_city "Pune". dataCity "Mumbai"
                // gives data_city "Mumbai" while "city" still carries "Pune".
                if (dataCity == null || dataCity.trim().length() <= 0) {
                    jsonObject.put("data_city", city);
                } else {
                    jsonObject.put("data_city", dataCity);
                }
                jsonObject.put("city", city);
                jsonObject.put("paidstatus", paidstaus);
                jsonObject.put("docid", docid);
                jsonObject.put("name", companyName);
                jsonObject.put("ds", ds);
                jsonObject.put("area", area);
                jsonObject.put("campaign_id", "0");
                jsonObject.put("search_id", search_id);
                jsonObject.put("type", b2bType);

                // The session token is read on each call, so every event carries the session
                // current at the moment it is built.
                jsonObject.put("session_id", VectorApp.getInstance().getSessionToken());
                try {
                    // Formats the current device time with a zone abbreviation; this pattern has
                    // two spaces between date and time, while the impression and link-click
                    // senders use one. If formatting throws, request_time is simply left out and
                    // the lead is still sent.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z");
                    String timein24format = simpleDateFormat.format(new Date());
                    jsonObject.put("request_time", timein24format);
                } catch (Exception e) {
                }
                // Unlike the impression senders, this click path writes any non-blank pincode,
                // including "000000".
                if (pincode != null && pincode.trim().length() > 0) {
                    jsonObject.put("pincode", pincode);
                }
                jsonObject.put("li", lat);
                jsonObject.put("ll", lon);
                jsonObject.put("b2b", b2bDisplay);
                jsonObject.put("vid", vid);
                jsonObject.put("mp", mobile);
                jsonObject.put("referrer", referrer);
                // The device id is read from preferences under a key built from the country and
                // defaults to an empty string when none is stored.
                jsonObject.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
                JSONArray jsonArray = new JSONArray();

                // A null or blank eventData yields an empty object, so "trd" always holds exactly
                // one element. A string that is not a JSON object makes the constructor throw, and
                // the outer empty catch then drops the whole lead without a trace.
                JSONObject eventJSON = new JSONObject();
                if (eventData != null && eventData.trim().length() > 0) {
                    eventJSON = new JSONObject(eventData);
                }
                jsonArray.put(eventJSON);
                jsonObject.put("trd", jsonArray);

                // addTrackingParams receives the fully built object, including "trd", so whatever
                // it leaves in the object is exactly what is logged and sent.
                addTrackingParams(jsonObject);
                AppLogger2.logMessage("Tracker b2b  doc here lead params details linkedHashMapShare==" + jsonObject);
                // Because a non-null body is passed, Volley sends this as a POST with the object
                // as its JSON body. The response is only logged.
                JsonObjectRequest myReq = new JsonObjectRequest("https://tracker.example/trkr", jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObj) {
                                try {
                                    AppLogger2.logMessage("Tracker b2b doc here lead response details " + jsonObj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // A failed lead is only logged; it is not kept or resent by this
                                // class beyond what the retry policy does.
                                AppLogger2.logMessage("Tracker :: here lead response err " + volleyError);
                            }
                        }) {
                    // Headers are fetched from HomepageUtils.getHeaderData() when the request is
                    // performed, not when it is built.
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                // Uses the app-wide long retry policy, shared with every other tracker request in
                // this class.
                myReq.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // Clears the whole request-queue cache, not only entries for this endpoint. A
                    // failure here is printed and the request is still queued.
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Click leads are tagged "newleadsclick". Impressions and link clicks share
                // "newleadsimpression", and service events use "newleadsclickservice".
                VectorApp.getInstance().addToTaggedQueue(myReq, "newleadsclick");
            } catch (Exception e) {
            }
        }
    }


    /**
     * Sends one impression batch for home sections. Each section whose display type is "4" or "0"
     * adds its stored JSON data, or an empty object, to "trd". The filter reads display type while
     * the progress marks from this method and its callbacks go to rank.
     */
    public void sendItemImpressions(LinkedHashMap<Integer, HomeSection2> section, String city, String area, String search_id, String referrer, String lat, String lon) {
        try {
            // When offline, or when the map is null or empty, nothing is built or sent.
            if (!NetworkUtils.getInstance().isConnected(VectorApp.getInstance()) || (section == null || section.size() <= 0)) {
                return;
            }
            String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_src", "1");
            if (dataCity == null || dataCity.trim().length() <= 0) {
                jsonObject.put("data_city", city);
            } else {
                jsonObject.put("data_city", dataCity);
            }
            jsonObject.put("city", city);

            jsonObject.put("area", area);
            jsonObject.put("campaign_id", "0");
            jsonObject.put("session_id", VectorApp.getInstance().getSessionToken());
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                String timein24format = simpleDateFormat.format(new Date());
                jsonObject.put("request_time", timein24format);
            } catch (Exception e) {
            }
            // The impression senders drop "000000" as well as blank pincodes.
            if (pincode != null && pincode.trim().length() > 0 && !pincode.equals("000000")) {
                jsonObject.put("pincode", pincode);
            }
            jsonObject.put("li", lat);
            jsonObject.put("ll", lon);
            // version is the fixed string "1309" and vid is fixed at "2" for every impression
            // batch.
            jsonObject.put("version", String.valueOf(1309));
            jsonObject.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
            jsonObject.put("vid", "2");
            addTrackingParams(jsonObject);
            JSONArray jsonArray = new JSONArray();
            // Entries are visited in the LinkedHashMap's insertion order, so "trd" follows the
            // order in which the caller inserted the sections.
            for (Map.Entry<Integer, HomeSection2> entry : section.entrySet()) {
                HomeSection2 tilesData = section.get(entry.getKey());
                // A null display type throws here. The outer catch then drops the whole batch, and
                // sections already given rank "1" keep it.
                if (tilesData.getDisplayType().equals("4") || tilesData.getDisplayType().equals("0")) {

                    // These are written inside the loop, so search_id and referrer appear only
                    // when at least one section qualifies; repeated puts just overwrite the same
                    // key.
                    jsonObject.put("search_id", search_id);
                    try {
                        jsonObject.put("referrer", referrer);
                    } catch (Exception e) {
                    }
                    // Marks the section as queued. The callbacks later set every entry in the map
                    // to "3" on success or "4" on failure.
                    tilesData.setRank("1");
                    // Sections without stored JSON still add an empty placeholder, so "trd" has
                    // one element per qualifying section. Example: display types "4", "2", "0"
                    // give a "trd" of two elements.
                    if (tilesData.getJsonData() != null && tilesData.getJsonData().length() > 0) {
                        jsonArray.put(tilesData.getJsonData());
                    } else {
                        JSONObject trd = new JSONObject();
                        jsonArray.put(trd);
                    }
                    AppLogger2.logMessage("trdsingle" + jsonArray);
                }
            }
            // If no section qualifies, "trd" is empty and no request is made.
            if (jsonArray.length() > 0) {
                jsonObject.put("trd", jsonArray);
                AppLogger2.logMessage("trd" + jsonArray);
                AppLogger2.logMessage("trackers hashmap=>" + jsonObject);
                // Same POST pattern as the click lead. The success and error listeners hold on to
                // the section map so they can update it when the response arrives.
                JsonObjectRequest myReq = new JsonObjectRequest("https://tracker.example/trkr", jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObj) {
                                AppLogger2.logMessage("tracker response=>" + jsonObj);
                                try {
                                    // Runs when the response is delivered and sets rank "3" on
                                    // every section in the map, including ones that were not in
                                    // this batch.
                                    for (Map.Entry<Integer, HomeSection2> entry : section.entrySet()) {
                                        HomeSection2 tilesData = section.get(entry.getKey());
                                        tilesData.setRank("3");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                try {
                                    AppLogger2.logMessage("tracker response=>" + volleyError);
                                    // On error, every section in the map gets rank "4".
                                    for (Map.Entry<Integer, HomeSection2> entry : section.entrySet()) {
                                        HomeSection2 tilesData = section.get(entry.getKey());
                                        tilesData.setRank("4");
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
                myReq.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Queued under the shared impression tag.
                VectorApp.getInstance().addToTaggedQueue(myReq, "newleadsimpression");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //ServiceEvent Click

    public void sendServiceEventImpression(HashSet<ServiceData> hashSet, String lat, String lon, String city, String area, String search_id, String paidstaus,
                                           String docid, String companyName, String ds, String referrer, int position,
                                           String b2bDisplay, String vid, String mobile, String b2bType) {
        // Sends service event impressions for one listing. The base fields and listing details are
        // the same as in sendB2bLead, with one "trd" element per service that has event data and
        // one "contracts" entry per service. When offline, or with a null or empty set, it returns
        // before building anything.
        if (!NetworkUtils.getInstance().isConnected(VectorApp.getInstance()) || (hashSet == null || hashSet.size() <= 0)) {
            return;
        }
        String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_src", "1");
            if (dataCity == null || dataCity.trim().length() <= 0) {
                jsonObject.put("data_city", city);
            } else {
                jsonObject.put("data_city", dataCity);
            }
            jsonObject.put("city", city);
            jsonObject.put("paidstatus", paidstaus);
            jsonObject.put("docid", docid);
            jsonObject.put("name", companyName);
            jsonObject.put("ds", ds);
            jsonObject.put("area", area);
            jsonObject.put("campaign_id", "0");
            jsonObject.put("search_id", search_id);
            jsonObject.put("type", b2bType);

            jsonObject.put("session_id", VectorApp.getInstance().getSessionToken());
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z");
                String timein24format = simpleDateFormat.format(new Date());
                jsonObject.put("request_time", timein24format);
            } catch (Exception e) {
            }
            if (pincode != null && pincode.trim().length() > 0) {
                jsonObject.put("pincode", pincode);
            }
            jsonObject.put("li", lat);
            jsonObject.put("ll", lon);
            jsonObject.put("b2b", b2bDisplay);
            jsonObject.put("vid", vid);
            jsonObject.put("mp", mobile);
            jsonObject.put("referrer", referrer);
            jsonObject.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));

            addTrackingParams(jsonObject);
            AppLogger2.logMessage("callTrackerServiceEventImpression linkedHashMapShare==" + jsonObject);
            JSONArray jsonArrayContract = new JSONArray();
            JSONArray jsonArrayData = new JSONArray();
            // Moshi serializes each EventData to a JSON string, which is reparsed into a
            // JSONObject so it can sit inside the org.json payload. A parse failure lands in the
            // outer catch and nothing is sent.
            JsonAdapter<EventData> jsonAdapter = ApiService.getInstance().getMoshi().adapter(EventData.class);
            // HashSet iteration order is unspecified, so the order of "trd" elements is not stable
            // between calls.
            for (ServiceData serviceData : hashSet) {
                JSONObject trd = new JSONObject();
                // A service without event data adds nothing to "trd" but still adds a contract
                // entry. Example: three services, two with event data, give a "trd" of two objects
                // and a "contracts" array of three empty objects.
                if (serviceData.getEvent_data() != null) {
                    String eventData = jsonAdapter.toJson(serviceData.getEvent_data());
                    jsonArrayData.put(new JSONObject(eventData));
                }
                jsonArrayContract.put(trd);
            }
            // "trd" is attached even when empty, so a set whose services all lack event data is
            // still sent with an empty array.
            jsonObject.put("trd", jsonArrayData);

            AppLogger2.logMessage("callTrackerServiceEventImpression event data=>" + jsonArrayData);

            AppLogger2.logMessage("callTrackerServiceEventImpression sendJdTrker " + jsonObject);

            // Every service added one entry above, and the set was checked to be non-empty on
            // entry, so this condition always holds at this point.
            if (jsonArrayContract.length() > 0) {
                jsonObject.put("contracts", jsonArrayContract);

                JsonObjectRequest myReq = new JsonObjectRequest("https://tracker.example/trkr", jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObj) {
                                try {
                                    AppLogger2.logMessage("callTrackerServiceEventImpression response details " + jsonObj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                AppLogger2.logMessage("callTrackerServiceEventImpression :: here lead response err " + volleyError);
                            }
                        }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                // Same long retry policy and cache clearing as the other senders before the
                // request is tagged and queued.
                myReq.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VectorApp.getInstance().addToTaggedQueue(myReq, "newleadsclickservice");
            }
        } catch (Exception e) {
            // Errors while building the payload are logged with their message instead of a stack
            // trace, and nothing is sent.
            AppLogger2.logMessage("callTrackerServiceEventImpression response details " + e.getMessage());
        }
    }


    /**
     * Sends one link-click event with jsonObject1 as the single "trd" element. Unlike the
     * impression senders, search_id and referrer are always written here, not only when an item
     * qualifies.
     */
    public void sendLinkClick(JSONObject jsonObject1, String city, String area, String search_id, String referrer, String lat, String lon) {
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("device_src", "1");
                if (dataCity == null || dataCity.trim().length() <= 0) {
                    jsonObject.put("data_city", city);
                } else {
                    jsonObject.put("data_city", dataCity);
                }
                jsonObject.put("city", city);

                jsonObject.put("area", area);
                jsonObject.put("campaign_id", "0");
                jsonObject.put("session_id", VectorApp.getInstance().getSessionToken());
                jsonObject.put("search_id", search_id);
                jsonObject.put("referrer", referrer);


                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                    String timein24format = simpleDateFormat.format(new Date());
                    jsonObject.put("request_time", timein24format);
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0 && !pincode.equals("000000")) {
                    jsonObject.put("pincode", pincode);
                }
                jsonObject.put("li", lat);
                jsonObject.put("ll", lon);
                jsonObject.put("version", String.valueOf(1309));
                jsonObject.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
                jsonObject.put("vid", "2");
                addTrackingParams(jsonObject);
                JSONArray jsonArray = new JSONArray();
                // A null jsonObject1 still produces a request with one empty "trd" entry, so the
                // click is reported even without details.
                if (jsonObject1 != null) {
                    jsonArray.put(jsonObject1);
                } else {
                    JSONObject trd = new JSONObject();
                    jsonArray.put(trd);
                }
                jsonObject.put("trd", jsonArray);
                AppLogger2.logMessage("trd =>" + jsonArray);
                AppLogger2.logMessage("tracker link click =>" + jsonObject);
                JsonObjectRequest myReq = new JsonObjectRequest("https://tracker.example/trkr", jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObj) {
                                AppLogger2.logMessage("tracker response list=>" + jsonObj);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                try {
                                    AppLogger2.logMessage("tracker response list=>" + volleyError);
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
                myReq.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Link clicks share the "newleadsimpression" tag with the impression batches, not
                // the click tag.
                VectorApp.getInstance().addToTaggedQueue(myReq, "newleadsimpression");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Builds a signup-contract payload for one listing into lastParams. The payload holds the base
     * fields plus a single "contracts" entry with deduction_signup, position as a string, paid,
     * docid and cname. No request is queued in this method.
     */
    public void sendSignupContract(String latitude, String longitude, String city, String area, String search_id, String paidStatus, String docId, String companyName, String deductionSignup, String referrer, int position) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            try {
                // lastParams is replaced before any field is written. If a put throws part-way,
                // lastParams holds a partly filled object rather than the previous payload.
                lastParams = new JSONObject();
                lastParams.put("device_src", "1");
                if (dataCity == null || dataCity.trim().length() <= 0) {
                    lastParams.put("data_city", city);
                } else {
                    lastParams.put("data_city", dataCity);
                }
                lastParams.put("city", city);
                lastParams.put("name", companyName);

                lastParams.put("area", area);
                lastParams.put("campaign_id", "0");
                lastParams.put("search_id", search_id);
                lastParams.put("session_id", VectorApp.getInstance().getSessionToken());
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z");
                    String timein24format = simpleDateFormat.format(new Date());
                    lastParams.put("request_time", timein24format);
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0) {
                    lastParams.put("pincode", pincode);
                }
                lastParams.put("li", latitude);
                lastParams.put("ll", longitude);
                lastParams.put("referrer", referrer);
                lastParams.put("version", String.valueOf(1309));
                lastParams.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
                // position becomes a string by concatenation, so 5 is sent as "5".
                JSONArray jsonArraySignup = new JSONArray();
                JSONObject trdSignup = new JSONObject();
                trdSignup.put("deduction_signup", deductionSignup);
                trdSignup.put("position", "" + position);
                trdSignup.put("paid", paidStatus);
                trdSignup.put("docid", docId);
                trdSignup.put("cname", companyName);
                jsonArraySignup.put(trdSignup);
                lastParams.put("contracts", jsonArraySignup);
                // Any exception is swallowed by the empty catch below, so the caller gets no sign
                // of failure.
                addTrackingParams(lastParams);
            } catch (Exception e) {
            }

        }
    }


    /**
     * Sends one impression batch for result tiles, using each tile's position string as both
     * filter and status. A tile qualifies at "0" or "4" and is set to "1" when queued, then "3" on
     * success or "4" on failure. Example: positions "0", "3", "4" give a "trd" of two entries;
     * after success all three read "3", after failure all three read "4" and qualify on the next
     * call.
     */
    public void sendResultImpressions(LinkedHashMap<Integer, HomeTile2> tiles, String city, String area, String search_id, String referrer, String lat, String lon) {
        try {
            if (!NetworkUtils.getInstance().isConnected(VectorApp.getInstance()) || (tiles == null || tiles.size() <= 0)) {
                return;
            }
            String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_src", "1");
            if (dataCity == null || dataCity.trim().length() <= 0) {
                jsonObject.put("data_city", city);
            } else {
                jsonObject.put("data_city", dataCity);
            }
            jsonObject.put("city", city);

            jsonObject.put("area", area);
            jsonObject.put("campaign_id", "0");
            jsonObject.put("session_id", VectorApp.getInstance().getSessionToken());
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                String timein24format = simpleDateFormat.format(new Date());
                jsonObject.put("request_time", timein24format);
            } catch (Exception e) {
            }
            if (pincode != null && pincode.trim().length() > 0 && !pincode.equals("000000")) {
                jsonObject.put("pincode", pincode);
            }
            jsonObject.put("li", lat);
            jsonObject.put("ll", lon);
            jsonObject.put("version", String.valueOf(1309));
            jsonObject.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
            jsonObject.put("vid", "2");
            addTrackingParams(jsonObject);
            JSONArray jsonArray = new JSONArray();
            for (Map.Entry<Integer, HomeTile2> entry : tiles.entrySet()) {
                HomeTile2 tilesData = tiles.get(entry.getKey());
                // A null position throws here and the outer catch drops the batch. Tiles already
                // set to "1" stay there and no longer pass this filter.
                if (tilesData.getPosition().equals("4") || tilesData.getPosition().equals("0")) {

                    jsonObject.put("search_id", search_id);
                    try {
                        jsonObject.put("referrer", referrer);
                    } catch (Exception e) {
                    }
                    // Set before the request is queued, so a second call made while this batch is
                    // in flight skips these tiles.
                    tilesData.setPosition("1");
                    // Tiles with no event data still add an empty object, keeping one "trd"
                    // element per qualifying tile.
                    if (tilesData.getEventData() != null && tilesData.getEventData().length() > 0) {
                        jsonArray.put(tilesData.getEventData());
                    } else {
                        JSONObject trd = new JSONObject();
                        jsonArray.put(trd);
                    }
                    AppLogger2.logMessage("trdsingle" + jsonArray);
                }
            }
            if (jsonArray.length() > 0) {
                jsonObject.put("trd", jsonArray);
                AppLogger2.logMessage("trd" + jsonArray);
                AppLogger2.logMessage("trackers hashmap list=>" + jsonObject);
                JsonObjectRequest myReq = new JsonObjectRequest("https://tracker.example/trkr", jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObj) {
                                AppLogger2.logMessage("tracker response list=>" + jsonObj);
                                try {
                                    // Sets every tile in the map to "3", not only the tiles that
                                    // were in this batch.
                                    for (Map.Entry<Integer, HomeTile2> entry : tiles.entrySet()) {
                                        HomeTile2 tilesData = tiles.get(entry.getKey());
                                        tilesData.setPosition("3");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                try {
                                    AppLogger2.logMessage("tracker response list=>" + volleyError);
                                    // On failure every tile in the map is set to "4", which makes
                                    // all of them qualify again on the next call.
                                    for (Map.Entry<Integer, HomeTile2> entry : tiles.entrySet()) {
                                        HomeTile2 tilesData = tiles.get(entry.getKey());
                                        tilesData.setPosition("4");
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
                myReq.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Queued under the shared impression tag, like the section and hotkey batches.
                VectorApp.getInstance().addToTaggedQueue(myReq, "newleadsimpression");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds the same signup payload as sendSignupContract into lastParams, with b2b fixed at "1"
     * and vid at "311". It has no top-level "name"; the company name appears only as cname in the
     * contract entry.
     */
    public void sendSignupContractB2b(String latitude, String longitude, String city, String area, String search_id, String paidStatus, String docId, String companyName, String deductionSignup, String referrer, int position) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            try {
                lastParams = new JSONObject();
                lastParams.put("device_src", "1");
                if (dataCity == null || dataCity.trim().length() <= 0) {
                    lastParams.put("data_city", city);
                } else {
                    lastParams.put("data_city", dataCity);
                }
                lastParams.put("city", city);

                lastParams.put("area", area);
                lastParams.put("b2b", "1");
                lastParams.put("vid", "311");

                lastParams.put("campaign_id", "0");
                lastParams.put("search_id", search_id);
                lastParams.put("session_id", VectorApp.getInstance().getSessionToken());
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z");
                    String timein24format = simpleDateFormat.format(new Date());
                    lastParams.put("request_time", timein24format);
                } catch (Exception e) {
                }
                if (pincode != null && pincode.trim().length() > 0) {
                    lastParams.put("pincode", pincode);
                }
                lastParams.put("li", latitude);
                lastParams.put("ll", longitude);
                lastParams.put("referrer", referrer);
                lastParams.put("version", String.valueOf(1309));
                lastParams.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
                JSONArray jsonArraySignup = new JSONArray();
                JSONObject trdSignup = new JSONObject();
                trdSignup.put("deduction_signup", deductionSignup);
                trdSignup.put("position", "" + position);
                trdSignup.put("paid", paidStatus);
                trdSignup.put("docid", docId);
                trdSignup.put("cname", companyName);
                jsonArraySignup.put(trdSignup);
                lastParams.put("contracts", jsonArraySignup);
                addTrackingParams(lastParams);
            } catch (Exception e) {

            }

        }
    }


    /**
     * Sends one impression batch for hotkeys, using sortOrder as the status field in the same way
     * result tiles use position: "0" or "4" qualify, "1" means queued, "3" success and "4"
     * failure.
     */
    public void sendHotkeyImpressions(LinkedHashMap<Integer, HotkeyItem> hotKeys, String city, String area, String search_id, String referrer, String lat, String lon) {
        try {
            if (!NetworkUtils.getInstance().isConnected(VectorApp.getInstance()) || (hotKeys == null || hotKeys.size() <= 0)) {
                return;
            }
            String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_src", "1");
            if (dataCity == null || dataCity.trim().length() <= 0) {
                jsonObject.put("data_city", city);
            } else {
                jsonObject.put("data_city", dataCity);
            }
            jsonObject.put("city", city);

            jsonObject.put("area", area);
            jsonObject.put("campaign_id", "0");
            jsonObject.put("session_id", VectorApp.getInstance().getSessionToken());
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                String timein24format = simpleDateFormat.format(new Date());
                jsonObject.put("request_time", timein24format);
            } catch (Exception e) {
            }
            if (pincode != null && pincode.trim().length() > 0 && !pincode.equals("000000")) {
                jsonObject.put("pincode", pincode);
            }
            jsonObject.put("li", lat);
            jsonObject.put("ll", lon);
            jsonObject.put("version", String.valueOf(1309));
            jsonObject.put("device_id", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
            jsonObject.put("vid", "2");
            addTrackingParams(jsonObject);
            JSONArray jsonArray = new JSONArray();
            for (Map.Entry<Integer, HotkeyItem> entry : hotKeys.entrySet()) {
                HotkeyItem tilesData = hotKeys.get(entry.getKey());
                // A null sort order throws here and drops the whole batch, as in the tile sender.
                if (tilesData.getSortOrder().equals("4") || tilesData.getSortOrder().equals("0")) {

                    jsonObject.put("search_id", search_id);
                    try {
                        jsonObject.put("referrer", referrer);
                    } catch (Exception e) {
                    }
                    tilesData.setSortOrder("1");
                    // Only a null check guards this branch. Event data is serialized with Gson and
                    // reparsed into a JSONObject, and a result that is not a JSON object throws
                    // and drops the whole batch.
                    if (tilesData.getEventData() != null) {

                        Gson gson = new Gson();

                        String serviceData = gson.toJson(tilesData.getEventData());
                        jsonArray.put(new JSONObject(serviceData));
                    } else {
                        JSONObject trd = new JSONObject();
                        jsonArray.put(trd);
                    }
                    AppLogger2.logMessage("trdsingle Hotkey" + jsonArray);
                }
            }
            if (jsonArray.length() > 0) {
                jsonObject.put("trd", jsonArray);
                AppLogger2.logMessage("trd hot key" + jsonArray);
                AppLogger2.logMessage("trackers Hotkey hashmap=>" + jsonObject);
                JsonObjectRequest myReq = new JsonObjectRequest("https://tracker.example/trkr", jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObj) {
                                AppLogger2.logMessage("tracker Hotkey response=>" + jsonObj);
                                try {
                                    // As in the other batches, every hotkey in the map is marked
                                    // "3", not only those sent.
                                    for (Map.Entry<Integer, HotkeyItem> entry : hotKeys.entrySet()) {
                                        HotkeyItem tilesData = hotKeys.get(entry.getKey());
                                        tilesData.setSortOrder("3");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                try {
                                    AppLogger2.logMessage("tracker Hotkey response=>" + volleyError);
                                    // After a failure every hotkey reads "4" and qualifies again
                                    // on the next call.
                                    for (Map.Entry<Integer, HotkeyItem> entry : hotKeys.entrySet()) {
                                        HotkeyItem tilesData = hotKeys.get(entry.getKey());
                                        tilesData.setSortOrder("4");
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
                myReq.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Hotkey impressions share the "newleadsimpression" tag with the other impression
                // batches.
                VectorApp.getInstance().addToTaggedQueue(myReq, "newleadsimpression");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * Builds tracking payloads for lead clicks and item impressions and posts them as JSON to one
     * tracker endpoint through the app's Volley request queue. The lead methods sendLeadTrack and
     * sendContractsLead only fill the shared lastParams field. flushPendingLead later posts that field
     * and resets it to null, so a lead method must run before each flush. The impression methods build
     * and send their own payload at once: they pick items whose status string is "0" or "4", set them
     * to "1" while the request is pending, then to "3" on success or back to "4" on error so a later
     * call sends them again. Every payload shares a common block: data_city, city, session, request
     * time, optional pincode, coordinates, device id and the fields from addTrackingParams.
     */


    /**
     * Fills lastParams with one lead event but sends nothing; flushPendingLead posts it later.
     * Each call replaces whatever lastParams held, so two calls before a flush leave only the
     * second lead. The event name goes under "name", luid goes under the key "b2b", and trdJson
     * becomes a one-element trd array. Nothing is thrown to the caller, because any failure while
     * building is swallowed.
     */
    public void sendLeadTrack(final String li, final String ll, final String city, final String area, final String searchId,String impressionjdtracstatus, String trackJSON,final String eventName,String eventValueStr,String referrer,  int totalRequests,String trdJson,String luid,String vid,String mp){


        NetworkUtils networkUtils = NetworkUtils.getInstance();
        boolean isOnline = networkUtils.isNetworkAvailable(VectorApp.getInstance());
        // An offline call returns before lastParams is rebuilt, so a lead prepared earlier and not
        // yet flushed stays in place.
        if (!isOnline) {
            return;
        }
        // The country code defaults to "in" when the preference is unset and is used only to form
        // the key for reading the device id below.
        String running_country = com.velrevan.search.webview.PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

        try {
            lastParams = new JSONObject();
            lastParams.put("device_src", "1");
            // For example, with dataCity "" and city "Pune", data_city is "Pune"; with dataCity
            // "Mumbai", it is "Mumbai" whatever city is passed.
            if (dataCity != null && dataCity.trim().length() > 0) {
                lastParams.put("data_city", dataCity);
            } else {
                lastParams.put("data_city", city);
            }
            lastParams.put("city", city);
            lastParams.put("name", eventName);//eventname
            lastParams.put("area", area);

            lastParams.put("campaign_id", "0");
            lastParams.put("search_id", searchId);
            // The session token is read when the payload is built, so a lead flushed later carries
            // the session from build time, not from flush time.
            lastParams.put("session_id", VectorApp.getInstance().getSessionToken());
            String time = "";
            try {
                // The lead methods put two spaces between date and time, while the impression
                // methods use one. The pattern uses the default locale and time zone, and "z"
                // appends the zone name. A formatting failure only leaves out request_time.
                SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z");
                Date today = new Date();
                time = df.format(today);
                lastParams.put("request_time", time);
            } catch (Exception ex) {

            }
            // pincode is sent only when non-blank; unlike the notification and b2b impression
            // methods, this method does not filter out the value "000000".
            if (pincode != null && pincode.trim().length() > 0) {
                lastParams.put("pincode", pincode);
            }
            lastParams.put("li", li);//latitude
            lastParams.put("ll", ll); //longitude
            lastParams.put("b2b", luid);
            lastParams.put("vid", vid);
            lastParams.put("mp", mp);
            lastParams.put("referrer", referrer);//referrer
            // version is always the fixed string "1309" and is not read at run time.
            lastParams.put("version", String.valueOf(1309));
            // The device id comes from a preference whose key is formed from "jd_user_udid" and
            // the running country by HomepageUtils.concatStrings. An empty string is sent when
            // nothing is stored.
            String u_device_id = com.velrevan.search.webview.PrefUtil.getStringDefault(VectorApp.getInstance(),HomepageUtils.concatStrings("jd_user_udid",running_country), "");

            lastParams.put("device_id", u_device_id);
            // trdJson must hold a single JSON object, which is wrapped in a one-element array. If
            // it is null or fails to parse, trd is left out entirely but the rest of the payload
            // is kept.
            try{
                JSONArray trd = new JSONArray();
                trd.put(new JSONObject(trdJson));
                lastParams.put("trd", trd);
            }catch (Exception e){
            }

            // addTrackingParams runs after every fixed field is set. No request is made here; the
            // payload waits in lastParams for flushPendingLead.
            addTrackingParams(lastParams);

        } catch (Exception e) {
        }

    }

    /**
     * Sends one impression request for notification items whose state is "0" or "4". Each chosen
     * item adds its subtitle string, not an object, to trd. The map's items change in place: "1"
     * when chosen, then "3" for every entry on success or "4" for every entry on error. Being
     * offline, or passing a null or empty map, returns without a request.
     */
    public void sendNotificationImpressions(final LinkedHashMap<Integer, NotificationItem> newLeadsItems, final String city, final String area, final String li, final String ll){
        try{
            NetworkUtils networkUtils = NetworkUtils.getInstance();
            boolean isOnline = networkUtils.isNetworkAvailable(VectorApp.getInstance());
            if (!isOnline){
                return;
            }
            // For a null or empty map everything below is skipped, so no request is made and no
            // state changes.
            if (newLeadsItems != null && newLeadsItems.size() > 0){
                String running_country = com.velrevan.search.webview.PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

                JSONObject postParams = new JSONObject();
                postParams.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0) {
                    postParams.put("data_city", dataCity);
                } else {
                    postParams.put("data_city", city);
                }
                postParams.put("city", city);
                postParams.put("area", area);
                postParams.put("campaign_id", "0");
                postParams.put("session_id", VectorApp.getInstance().getSessionToken());
                String time = "";
                try {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                    Date today = new Date();
                    time = df.format(today);
                    postParams.put("request_time", time);
                } catch (Exception ex) {

                }
                // Besides blank values, the literal "000000" is also not sent as pincode here.
                if (pincode != null && pincode.trim().length() > 0 && !pincode.equals("000000")) {
                    postParams.put("pincode", pincode);
                }
                postParams.put("li", li);//latitude
                postParams.put("ll", ll); //longitude
                postParams.put("version", String.valueOf(1309));
                String u_device_id = com.velrevan.search.webview.PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid",running_country), "");
                postParams.put("device_id", u_device_id);
                // addTrackingParams runs before trd is attached, so trd is always the last field
                // written to the payload.
                addTrackingParams(postParams);
                JSONArray trdArr = new JSONArray();

                // Example: items in states "0", "3" and "4" give a trd of two subtitles. The "3"
                // item is left as it is, and the other two move to "1" before the request goes
                // out.
                for(Map.Entry<Integer, NotificationItem> entry: newLeadsItems.entrySet()){
                    // The lookup by key returns the same item as entry.getValue(). A null item or
                    // null state throws, and the outer catch then ends the method without sending.
                    final NotificationItem newLeadsItem = newLeadsItems.get(entry.getKey());
                    if (newLeadsItem.getState().equals("4") || newLeadsItem.getState().equals("0")){
                        newLeadsItem.setState("1");
                        trdArr.put(newLeadsItem.getSubtitle());
                        AppLogger2.logMessage("trd"+ trdArr);
                    }


                }
                // When no item qualifies, trd stays empty and no request is built, so the item
                // states are left as they were.
                if (trdArr.length() > 0){
                    postParams.put("trd", trdArr);
                    AppLogger2.logMessage("Notification trd::"+ trdArr);
                    AppLogger2.logMessage("Notification:: hashmap=>"+postParams);
                    // postParams goes out as the JSON body. Both callbacks capture newLeadsItems,
                    // so after the response they update the same item objects the caller holds.
                    Request<JSONObject> objReq = new JsonObjectRequest("https://tracker.example/jd-trkr",
                            postParams,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    AppLogger2.logMessage("Notification:: tracker response=>"+ response);
                                    try{

                                        // Success sets every entry in the map to "3", including
                                        // entries that were already "3" and were not part of this
                                        // request.
                                        for(Map.Entry<Integer, NotificationItem> entry: newLeadsItems.entrySet()){
                                            final NotificationItem newLeadsItem = newLeadsItems.get(entry.getKey());
                                            newLeadsItem.setState("3");

                                        }
                                    }catch(Exception ex){
                                        // An exception stops the loop, so entries after the
                                        // failing one keep their earlier state.
                                        ex.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try{
                                AppLogger2.logMessage("tracker response=>"+ error);

                                // On error every entry becomes "4", which makes all of them
                                // eligible again the next time this method runs.
                                for(Map.Entry<Integer, NotificationItem> entry: newLeadsItems.entrySet()){
                                    final NotificationItem newLeadsItem = newLeadsItems.get(entry.getKey());
                                    newLeadsItem.setState("4");

                                }
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            // Headers are taken from HomepageUtils.getHeaderData when the queue
                            // performs the request, not when it is built.
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    // The shared VectorApp.longRetryPolicy sets the timeout and retry behaviour
                    // for this request.
                    objReq.setRetryPolicy(VectorApp.longRetryPolicy);
                    // Any exception from this call on the request queue is caught and printed, so
                    // the request below is still queued.
                    try{
                        VectorApp.getInstance().getRequestQueue().getCache().clear();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // All impression requests share the "newleadsimpression" tag, while lead
                    // requests use "newleadsclick".
                    VectorApp.getInstance().addToTaggedQueue(objReq,"newleadsimpression");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Like sendLeadTrack, this fills lastParams for a later flushPendingLead instead of sending.
     * The lead is described by a contracts array holding one object with deduction_signup,
     * position, paid, docid and cname. position is totalRequests as a string, so 3 becomes "3". mp
     * is fixed at "1", and no name, b2b or vid key is written.
     */
    public void sendContractsLead(final String li, final String ll, final String city, final String area, final String searchId,final String paid, final String docid, final String cname, final String deductionSignup,String referrer,  int totalRequests){


        NetworkUtils networkUtils = NetworkUtils.getInstance();
        boolean isOnline = networkUtils.isNetworkAvailable(VectorApp.getInstance());
        if (!isOnline) {
            return;
        }
        String running_country = com.velrevan.search.webview.PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

        try {
            // Any lead built earlier and not yet flushed is discarded here.
            lastParams = new JSONObject();
            lastParams.put("device_src", "1");
            if (dataCity != null && dataCity.trim().length() > 0) {
                lastParams.put("data_city", dataCity);
            } else {
                lastParams.put("data_city", city);
            }
            lastParams.put("city", city);
            lastParams.put("area", area);

            lastParams.put("mp","1");
            lastParams.put("campaign_id", "0");
            lastParams.put("search_id", searchId);
            lastParams.put("session_id", VectorApp.getInstance().getSessionToken());
            String time = "";
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z");
                Date today = new Date();
                time = df.format(today);
                lastParams.put("request_time", time);
            } catch (Exception ex) {

            }
            if (pincode != null && pincode.trim().length() > 0) {
                lastParams.put("pincode", pincode);
            }
            lastParams.put("li", li);//latitude
            lastParams.put("ll", ll); //longitude
            lastParams.put("referrer", referrer);//referrer
            lastParams.put("version", String.valueOf(1309));
            String u_device_id = com.velrevan.search.webview.PrefUtil.getStringDefault(VectorApp.getInstance(),HomepageUtils.concatStrings("jd_user_udid",running_country) , "");

            lastParams.put("device_id", u_device_id);
            JSONArray contracts = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("deduction_signup",deductionSignup);
            object.put("position", ""+ totalRequests);
            object.put("paid", paid);
            object.put("docid", docid);
            object.put("cname", cname);
            contracts.put(object);
            lastParams.put("contracts",contracts);

            // No request is made; the payload is posted only when flushPendingLead runs.
            addTrackingParams(lastParams);

        } catch (Exception e) {
        }

    }

    /**
     * Sends one impression request for real-estate result items that are in state "0" or "4" and
     * also have an entry in jsonObjectLinkedHashMap under their getPrId value. That mapped object,
     * not the item, becomes the trd element. vid, national_catid and category_name are fixed for
     * the call, while search_id and referrer come from the chosen items. States move as in the
     * other impression methods: "1" when chosen, then "3" or "4" for every map entry after the
     * response.
     */
    public void sendCategoryImpressions(final LinkedHashMap<String, RealEstateResultPageListModel> impressionModel, final String nationalCatId, final String categoryName, final String city, final String area,final String li,final String ll,LinkedHashMap<String, JSONObject> jsonObjectLinkedHashMap,String vid){
        try{
            NetworkUtils networkUtils = NetworkUtils.getInstance();
            boolean isOnline = networkUtils.isNetworkAvailable(VectorApp.getInstance());
            if (!isOnline){
                return;
            }
            if (impressionModel != null && impressionModel.size() > 0){
                String running_country = com.velrevan.search.webview.PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

                JSONObject postParams = new JSONObject();
                postParams.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0) {
                    postParams.put("data_city", dataCity);
                } else {
                    postParams.put("data_city", city);
                }
                postParams.put("city", city);
                postParams.put("area", area);
                postParams.put("campaign_id", "0");
                postParams.put("session_id", VectorApp.getInstance().getSessionToken());
                postParams.put("national_catid", nationalCatId);
                postParams.put("category_name", categoryName);
                postParams.put("vid", vid);
                String time = "";
                try {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                    Date today = new Date();
                    time = df.format(today);
                    postParams.put("request_time", time);
                } catch (Exception ex) {

                }
                if (pincode != null && pincode.trim().length() > 0) {
                    postParams.put("pincode", pincode);
                }
                postParams.put("li", li);//latitude
                postParams.put("ll", ll); //longitude
                postParams.put("version", String.valueOf(1309));
                String u_device_id = com.velrevan.search.webview.PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid",running_country), "");
                postParams.put("device_id", u_device_id);
                // mp is fixed at "1" for these impressions, whereas sendLeadTrack sends its mp
                // argument.
                postParams.put("mp","1");
                addTrackingParams(postParams);
                JSONArray trd = new JSONArray();

                for(Map.Entry<String, RealEstateResultPageListModel> entry: impressionModel.entrySet()){
                    RealEstateResultPageListModel realEstateResultPageModel = impressionModel.get(entry.getKey());
                    String impressionStatus = realEstateResultPageModel.getImpressionJdTracStatus();
                    // Both conditions must hold. An item in state "0" with no matching prId entry
                    // is skipped and keeps its state, so later calls consider it again.
                    if ((impressionStatus.equals("4") || impressionStatus.equals("0")) && jsonObjectLinkedHashMap.get(realEstateResultPageModel.getPrId()) != null) {
                        JSONObject object = jsonObjectLinkedHashMap.get(realEstateResultPageModel.getPrId());
                        // search_id and referrer are overwritten for each chosen item, so the
                        // request carries those of the last chosen item in map order; for example,
                        // chosen items with search ids "a" then "b" send "b".
                        postParams.put("search_id", realEstateResultPageModel.getSearchId());
                        try {
                            // A failure while putting the referral is ignored, so the item is
                            // still marked and added below.
                            postParams.put("referrer", realEstateResultPageModel.getSearchReferral());//referrer
                        }catch (Exception ex){
                        }
                        // Marking "1" before the request is built keeps a second call, made while
                        // this one is pending, from sending the same item again, because that call
                        // picks only "0" and "4".
                        realEstateResultPageModel.setImpressionJdTracStatus("1");
                        trd.put(object);
                    }


                }
                if (trd.length() > 0){
                    postParams.put("trd", trd);
                    Request<JSONObject> objReq = new JsonObjectRequest("https://tracker.example/jd-trkr",
                            postParams,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {

                                    try {
                                        // postParams is captured by the listener, so the log shows
                                        // the same object that was sent.
                                        AppLogger2.logMessage("sam here track res " + response + " " + String.valueOf(postParams));
                                        for (Map.Entry<String, RealEstateResultPageListModel> entry : impressionModel.entrySet()) {
                                            RealEstateResultPageListModel realEstateResultPageModel = impressionModel.get(entry.getKey());
                                            // Every entry of the map, chosen or not, is set to "3"
                                            // on success.
                                            realEstateResultPageModel.setImpressionJdTracStatus("3");

                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try{

                                for(Map.Entry<String, RealEstateResultPageListModel> entry: impressionModel.entrySet()){
                                    RealEstateResultPageListModel realEstateResultPageModel = impressionModel.get(entry.getKey());
                                    // On error all entries go to "4" and qualify again on the next
                                    // call, provided their prId still maps to an event object.
                                    realEstateResultPageModel.setImpressionJdTracStatus("4");

                                }
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    objReq.setRetryPolicy(VectorApp.longRetryPolicy);
                    try{
                        VectorApp.getInstance().getRequestQueue().getCache().clear();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    VectorApp.getInstance().addToTaggedQueue(objReq,"newleadsimpression");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Sends impression events for JdMartTabListItemData items. A chosen item must be in state "0"
     * or "4" and have non-null event data, and that event object itself is added to trd. searchId
     * and searchType are sent as search_id and referrer. Item states follow the same cycle as the
     * other impression methods: "1", then "3" or "4".
     */
    public void sendJdMartImpressions(final LinkedHashMap<String, JdMartTabListItemData> impressionModel, final String nationalCatId, final String categoryName, final String city, final String area,final String searchId,final String searchType,final String li,final String ll){
        try{
            NetworkUtils networkUtils = NetworkUtils.getInstance();
            boolean isOnline = networkUtils.isNetworkAvailable(VectorApp.getInstance());

            if (!isOnline){
                return;
            }
            if (impressionModel != null && impressionModel.size() > 0){
                String running_country = com.velrevan.search.webview.PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

                JSONObject postParams = new JSONObject();
                postParams.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0) {
                    postParams.put("data_city", dataCity);
                } else {
                    postParams.put("data_city", city);
                }
                postParams.put("city", city);
                postParams.put("area", area);
                postParams.put("campaign_id", "0");
                postParams.put("session_id", VectorApp.getInstance().getSessionToken());
                postParams.put("national_catid", nationalCatId);
                postParams.put("category_name", categoryName);
                String time = "";
                try {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                    Date today = new Date();
                    time = df.format(today);
                    postParams.put("request_time", time);
                } catch (Exception ex) {

                }
                if (pincode != null && pincode.trim().length() > 0) {
                    postParams.put("pincode", pincode);
                }
                postParams.put("li", li);//latitude
                postParams.put("ll", ll); //longitude
                postParams.put("version", String.valueOf(1309));
                String u_device_id = com.velrevan.search.webview.PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid",running_country), "");
                postParams.put("device_id", u_device_id);
                postParams.put("mp","1");
                addTrackingParams(postParams);
                JSONArray trd = new JSONArray();

                for(Map.Entry<String, JdMartTabListItemData> entry: impressionModel.entrySet()){
                    // The variable holds a JdMartTabListItemData despite its name.
                    JdMartTabListItemData realEstateResultPageModel = impressionModel.get(entry.getKey());
                    String impressionStatus = realEstateResultPageModel.getImpressionjdtracstatus();
                    // An item with null event data is skipped and keeps its state.
                    if ((impressionStatus.equals("4") || impressionStatus.equals("0")) && realEstateResultPageModel.getEventData() != null) {
                        JSONObject object = realEstateResultPageModel.getEventData();
                        // Both values come from the method arguments, so rewriting them for each
                        // item always stores the same values.
                        postParams.put("search_id", searchId);
                        try {
                            postParams.put("referrer", searchType);//referrer
                        }catch (Exception ex){
                        }
                        realEstateResultPageModel.setImpressionjdtracstatus("1");
                        // An item whose event object is empty is still marked "1" but adds
                        // nothing. If every chosen item is like that, trd stays empty, no request
                        // is made, and those items stay at "1".
                        if (object != null && object.length() > 0) {
                            trd.put(object);
                        }
                    }
                }
                // A request is built only if at least one non-empty event object was added.
                if (trd.length() > 0){
                    postParams.put("trd", trd);
                    Request<JSONObject> objReq = new JsonObjectRequest("https://tracker.example/jd-trkr",
                            postParams,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {

                                    try {
                                        AppLogger2.logMessage("sam here track res " + response + " " + String.valueOf(postParams));
                                        for (Map.Entry<String, JdMartTabListItemData> entry : impressionModel.entrySet()) {
                                            JdMartTabListItemData realEstateResultPageModel = impressionModel.get(entry.getKey());
                                            realEstateResultPageModel.setImpressionjdtracstatus("3");

                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try{

                                for(Map.Entry<String, JdMartTabListItemData> entry: impressionModel.entrySet()){
                                    JdMartTabListItemData realEstateResultPageModel = impressionModel.get(entry.getKey());
                                    realEstateResultPageModel.setImpressionjdtracstatus("4");

                                }
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    objReq.setRetryPolicy(VectorApp.longRetryPolicy);
                    try{
                        VectorApp.getInstance().getRequestQueue().getCache().clear();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    VectorApp.getInstance().addToTaggedQueue(objReq,"newleadsimpression");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Posts the lead payload held in lastParams, which sendLeadTrack or sendContractsLead must
     * have built first. Both the success and error callbacks reset lastParams to null, so this
     * class does not retry a failed lead, and the next lead method call starts a fresh payload.
     * There is no online check here, unlike the other senders.
     */
    public void flushPendingLead() {

        try {
            // The body is whatever lastParams references at the moment the request is built.
            Request<JSONObject> objReq = new JsonObjectRequest("https://tracker.example/jd-trkr",
                    lastParams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The log reads lastParams at response time, before the next line
                                // clears it.
                                AppLogger2.logMessage("Leads jd-trkr response "+response+" "+lastParams);

                                lastParams = null;

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are neither logged nor retried here; the pending payload is dropped.
                    lastParams = null;
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }
            };
            objReq.setRetryPolicy(VectorApp.longRetryPolicy);
            try{
                VectorApp.getInstance().getRequestQueue().getCache().clear();
            }catch (Exception e){
                e.printStackTrace();
            }

            // Lead requests use the "newleadsclick" tag, separate from the impression requests.
            VectorApp.getInstance().addToTaggedQueue(objReq,"newleadsclick");

        } catch (Exception e) {

        }
    }

    /**
     * Sends business impression events for JdMartTabListItemData items in state "0" or "4", with
     * b2b fixed at "1" and vid at "311". Unlike sendJdMartImpressions, an item without event data
     * is not skipped: it adds an empty JSON object, so trd has exactly one entry per chosen item.
     * States move to "1", then to "3" or "4" for every map entry when the response arrives.
     */
    public void sendJdMartB2bImpressions(final LinkedHashMap<String, JdMartTabListItemData> impressionModel, final String nationalCatId, final String categoryName, final String city, final String area,final String searchId,final String searchType,final String li,final String ll){
        try{
            NetworkUtils networkUtils = NetworkUtils.getInstance();
            boolean isOnline = networkUtils.isNetworkAvailable(VectorApp.getInstance());
            if (!isOnline){
                return;
            }

            if (impressionModel != null && impressionModel.size() > 0){
                String running_country = com.velrevan.search.webview.PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

                JSONObject postParams = new JSONObject();
                postParams.put("device_src", "1");
                if (dataCity != null && dataCity.trim().length() > 0) {
                    postParams.put("data_city", dataCity);
                } else {
                    postParams.put("data_city", city);
                }
                postParams.put("city", city);
                postParams.put("area", area);
                postParams.put("campaign_id", "0");
                postParams.put("session_id", VectorApp.getInstance().getSessionToken());
                postParams.put("national_catid", nationalCatId);
                postParams.put("category_name", categoryName);
                String time = "";
                try {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
                    Date today = new Date();
                    time = df.format(today);
                    postParams.put("request_time", time);
                } catch (Exception ex) {

                }
                if (pincode != null && pincode.trim().length() > 0 && !pincode.equals("000000")) {
                    postParams.put("pincode", pincode);
                }
                postParams.put("li", li);//latitude
                postParams.put("ll", ll); //longitude
                postParams.put("version", String.valueOf(1309));
                String u_device_id = com.velrevan.search.webview.PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid",running_country), "");

                postParams.put("device_id", u_device_id);
                postParams.put("b2b","1");
                postParams.put("vid","311");
                addTrackingParams(postParams);
                JSONArray trd = new JSONArray();

                for(Map.Entry<String, JdMartTabListItemData> entry: impressionModel.entrySet()){
                    JdMartTabListItemData realEstateResultPageModel = impressionModel.get(entry.getKey());
                    String impressionStatus = realEstateResultPageModel.getImpressionjdtracstatus();
                    // Only the status decides selection here; event data is handled inside the
                    // branch.
                    if ((impressionStatus.equals("4") || impressionStatus.equals("0"))) {
                        postParams.put("search_id", searchId);
                        try {
                            postParams.put("referrer", searchType);//referrer
                        }catch (Exception ex){
                        }
                        realEstateResultPageModel.setImpressionjdtracstatus("1");
                        // For an item with null or empty event data an empty object is added
                        // instead, which keeps the length of trd equal to the number of chosen
                        // items.
                        if (realEstateResultPageModel.getEventData() != null && realEstateResultPageModel.getEventData().length() >0) {
                            trd.put(realEstateResultPageModel.getEventData());
                        }
                        else {
                            trd.put(new JSONObject());
                        }
                        // The log shows the whole array built so far, not just the entry for this
                        // item.
                        AppLogger2.logMessage("trdsingle"+ trd);

                    }


                }
                // Because of the placeholder above, this holds whenever at least one item was
                // chosen.
                if (trd.length() > 0){
                    postParams.put("trd", trd);
                    AppLogger2.logMessage("trd"+ trd);
                    AppLogger2.logMessage("trackers hashmap=>"+postParams);
                    Request<JSONObject> objReq = new JsonObjectRequest("https://tracker.example/jd-trkr",
                            postParams,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    AppLogger2.logMessage("tracker response=>"+ response);
                                    try{

                                        for(Map.Entry<String, JdMartTabListItemData> entry: impressionModel.entrySet()){
                                            JdMartTabListItemData realEstateResultPageModel = impressionModel.get(entry.getKey());
                                            realEstateResultPageModel.setImpressionjdtracstatus("3");

                                        }
                                    }catch(Exception ex){
                                        ex.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try{
                                AppLogger2.logMessage("tracker response=>"+ error);
                                for(Map.Entry<String, JdMartTabListItemData> entry: impressionModel.entrySet()){
                                    JdMartTabListItemData realEstateResultPageModel = impressionModel.get(entry.getKey());
                                    realEstateResultPageModel.setImpressionjdtracstatus("4");
                                }
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return HomepageUtils.getHeaderData();
                        }
                    };
                    objReq.setRetryPolicy(VectorApp.longRetryPolicy);
                    try{
                        VectorApp.getInstance().getRequestQueue().getCache().clear();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    VectorApp.getInstance().addToTaggedQueue(objReq,"newleadsimpression");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Builds and immediately sends a business lead event without touching lastParams, so a lead
     * waiting for flushPendingLead is not affected. b2b is "1", vid is "311", and national_catid
     * and category_name describe the category. The error callback changes nothing, so a failed
     * send is not retried.
     */
    public void sendB2bLeadCall(final String li, final String ll, final String city, final String area,final String searchId,String categoryName, String nationalCatId, String referrer, int totalRequests, String trdJson){

        NetworkUtils networkUtils = NetworkUtils.getInstance();
        boolean isOnline = networkUtils.isNetworkAvailable(VectorApp.getInstance());
        if (!isOnline) {
            return;
        }
        String running_country = com.velrevan.search.webview.PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

        try {
            // The payload is local, so each call sends only its own data.
            JSONObject postParams = new JSONObject();
            postParams.put("device_src", "1");
            if (dataCity != null && dataCity.trim().length() > 0) {
                postParams.put("data_city", dataCity);
            } else {
                postParams.put("data_city", city);
            }
            postParams.put("city", city);
            postParams.put("area", area);
            postParams.put("b2b","1");
            postParams.put("vid","311");
            postParams.put("campaign_id", "0");
            postParams.put("search_id", searchId);
            postParams.put("session_id", VectorApp.getInstance().getSessionToken());
            postParams.put("national_catid", nationalCatId);
            postParams.put("category_name", categoryName);
            String time = "";
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss z");
                Date today = new Date();
                time = df.format(today);
                postParams.put("request_time", time);
            } catch (Exception ex) {

            }
            if (pincode != null && pincode.trim().length() > 0) {
                postParams.put("pincode", pincode);
            }
            postParams.put("li", li);//latitude
            postParams.put("ll", ll); //longitude
            JSONArray trd = new JSONArray();
            // An empty trdJson sends an empty trd array; otherwise the value must parse as a
            // single object. A null or unparsable value throws, the outer catch absorbs it, and
            // nothing is sent.
            if(trdJson.isEmpty())
                postParams.put("trd",trd);
            else{
                trd.put(new JSONObject(trdJson));
                postParams.put("trd", trd);
            }
            postParams.put("referrer", referrer);
            postParams.put("version", String.valueOf(1309));
            String u_device_id = com.velrevan.search.webview.PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid",running_country), "");

            postParams.put("device_id", u_device_id);
            addTrackingParams(postParams);


            AppLogger2.logMessage("Tracker b2b :: NewLeadsCall : params:: EventData"+ postParams);

            Request<JSONObject> objReq = new JsonObjectRequest("https://tracker.example/jd-trkr",
                    postParams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AppLogger2.logMessage("Tracker b2b :: NewLeadsCall : Response:: "+ response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error text is computed but changes no state.
                    String errorMessage = error.toString();


                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }
            };
            objReq.setRetryPolicy(VectorApp.longRetryPolicy);
            try{
                VectorApp.getInstance().getRequestQueue().getCache().clear();
            }catch (Exception e){
                e.printStackTrace();
            }

            // This request is tagged "newleadsclick", like the one from flushPendingLead.
            VectorApp.getInstance().addToTaggedQueue(objReq,"newleadsclick");

        } catch (Exception e) {
        }

    }

    /**
     * Returns a contracts-style lead payload without sending it or touching lastParams. It holds
     * only data_city, city, area, search_id, the coordinates, referrer, an optional pincode and
     * the one-object contracts array. Session, request time, device id, version, mp and the
     * addTrackingParams fields are absent. On a JSONException, the fields put so far are returned.
     */
    public JSONObject buildContractsParams(final String li, final String ll, final String city, final String area, final String searchId,final String paid, final String docid, final String cname, final String deductionSignup,String referrer,  int totalRequests){
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("device_src", "1");
            if (dataCity != null && dataCity.trim().length() > 0) {
                postParams.put("data_city", dataCity);
            } else {
                postParams.put("data_city", city);
            }
            postParams.put("city", city);
            postParams.put("area", area);
            postParams.put("search_id", searchId);
            postParams.put("li", li);//latitude
            postParams.put("ll", ll); //longitude
            postParams.put("referrer", referrer);//referrer
            if (pincode != null && pincode.trim().length() > 0) {
                postParams.put("pincode", pincode);
            }
            JSONArray contracts = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("deduction_signup",deductionSignup);
            object.put("position", ""+ totalRequests);
            object.put("paid", paid);
            object.put("docid", docid);
            object.put("cname", cname);
            contracts.put(object);
            postParams.put("contracts",contracts);
        } catch (Exception ex) {
        }
        // Never returns null; the object is created before the try, so it is at worst partly
        // filled.
        return postParams;
    }


    /**
     * Lead context that addTrackingParams stamps on every request while non-blank. Like dataCity
     * and pincode it stays set until changed; callers clear a value by setting it empty.
     */
    private String leadSource = "";
    private String leadInfo = "";
    private String trackingData = "";
    private String catalogueId = "";
    private String searchKey = "";
    private String position;

    /** The same shared instance as getInstance. */
    public static LeadsTracker getTracker() {
        return getInstance();
    }

    public static LeadsTracker getCallTracker() {
        return getInstance();
    }

    public static LeadsTracker getLeadInstance() {
        return getInstance();
    }

    public static LeadsTracker getCallInstance() {
        return getInstance();
    }

    /** Sent as lead_source. */
    public void setLeadSource(String leadSource) {
        this.leadSource = leadSource;
    }

    public void setSource(String source) {
        setLeadSource(source);
    }

    /** The item's tracking source, sent as the lead source. */
    public void setSourceParams(String trackingSource) {
        setLeadSource(trackingSource);
    }

    /** Sent as lead_info. */
    public void setLeadInfo(String leadInfo) {
        this.leadInfo = leadInfo;
    }

    /** Sent as tracking_data. */
    public void setTrackingData(String trackingData) {
        this.trackingData = trackingData;
    }

    /** Sent as catalogue_id. */
    public void setCatalogueId(String catalogueId) {
        this.catalogueId = catalogueId;
    }

    /** The search keyword, sent as search_key. */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /** The item's position in its list, sent as position where the request carries none. */
    public void setPosition(int position) {
        this.position = String.valueOf(position);
    }

    /** The listing's search pincode (spincode), sent as pincode. */
    public void setSpincode(String spincode) {
        setPincode(spincode);
    }

    public void setSpinCode(String spincode) {
        setPincode(spincode);
    }

    public void setPinCode(String pincode) {
        setPincode(pincode);
    }

    public void setSearchPincode(String pincode) {
        setPincode(pincode);
    }

    /** Result pages keep the response's spincode under this name; sent as pincode. */
    public void setApiKey(String spincode) {
        setPincode(spincode);
    }

    public void trackCall(Activity activity, String number) {
        callNumber(activity, number);
    }

    public void dial(Activity activity, String number) {
        callNumber(activity, number);
    }

    public void dialNumber(Activity activity, String number) {
        callNumber(activity, number);
    }

    public void makeCall(Activity activity, String number) {
        callNumber(activity, number);
    }

    public void startCall(Activity activity, String number) {
        callNumber(activity, number);
    }

    /** A call lead held for flushPendingLead, as sendContractsLead. */
    public void trackCallLead(String li, String ll, String city, String area, String searchId, String paid,
                              String docid, String cname, String deductionSignup, String referrer, int totalRequests) {
        sendContractsLead(li, ll, city, area, searchId, paid, docid, cname, deductionSignup, referrer, totalRequests);
    }

    public void trackListingClick(ResultPageData model, String nationalCatId, int position, String li, String ll) {
        sendResultContractClick(model, nationalCatId, position, li, ll);
    }

    public void trackListingClick(String catId, String catName, String searchId, String pageId, String cityName,
                                  String areaName, String fromPage, String liLabel, JSONObject trd, String vid) {
        sendLeadsImpression(catId, catName, searchId, pageId, cityName, areaName, fromPage, liLabel, trd, vid);
    }

    /** Catalogue pages are B2B lists: their impressions go out as sendB2bImpressions. */
    public void trackCatalogueImpressions(LinkedHashMap<String, ResultPageData> items, String nationalCatId, String catName,
                                          String city, String area, String li, String ll,
                                          LinkedHashMap<String, JSONObject> trdMap) {
        sendB2bImpressions(items, nationalCatId, catName, city, area, li, ll, trdMap);
    }

    /** An add-to-cart lead for a result-page item, sent as sendB2bLead. */
    public void trackResultPageCartEvent(ResultPageModel page, String catId, int panelCode, String fromPage, String liLabel,
                                         String cityName, String areaName, JSONObject trd, String pageId, String searchid) {
        sendB2bLead((ResultPageData) page, catId, panelCode, fromPage, liLabel, cityName, areaName, trd, pageId, searchid);
    }

    /** A lead body with trd and one ld entry, built by buildTrdLeadParams. */
    public JSONObject buildLeadObject(String li, String ll, String city, String area, String searchId, String paid,
                                      String docId, String companyName, String deductionSignup, String referrer,
                                      int position, String trdJson, String vid, String b2b, String mp,
                                      String typ, String pos, String pg) {
        return buildTrdLeadParams(li, ll, city, area, searchId, paid, docId, companyName, deductionSignup, referrer,
                position, trdJson, vid, b2b, mp, typ, pos, pg);
    }

    /** Builds the lead body as buildLeadObject and sends it through sendTrackingRecord. */
    public void sendLeadTracking(String li, String ll, String city, String area, String searchId, String paid,
                                 String docId, String companyName, String deductionSignup, String referrer,
                                 int position, String trdJson, String b2b, String vid, String mp, String b2bType,
                                 String typ, String pos, String pg) {
        sendTrackingRecord(buildTrdLeadParams(li, ll, city, area, searchId, paid, docId, companyName, deductionSignup,
                referrer, position, trdJson, b2b, vid, mp, typ, pos, pg));
    }

    /**
     * A lead click whose trd item is the listing's event_data text; sent as sendDocLeadClick does.
     * b2b, vid, mp and b2bType are not sent, as in buildTrdLeadParams.
     */
    public void sendLeadClick(String li, String ll, String city, String area, String searchId, String paid,
                              String docId, String companyName, String deductionSignup, String referrer,
                              int position, String trdJson, String b2b, String vid, String mp, String b2bType) {
        sendDocLeadClick(li, ll, city, area, searchId, paid, docId, companyName, deductionSignup, referrer,
                position, trdJson);
    }

    /**
     * The listing's session as the result page got it; sent as session_id in place of the app's
     * session token while non-blank.
     */
    private String sessionId = "";
    /** The listing's area name; sent as area in place of the per-call area while non-blank. */
    private String areaName = "";
    /** Further lead context that addTrackingParams stamps while non-blank, by request key. */
    private final Map<String, String> leadParams = new LinkedHashMap<>();

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionKey(String sessionKey) {
        setSessionId(sessionKey);
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /** The listing's city, sent as data_city. */
    public void setCity(String city) {
        setDataCity(city);
    }

    public void setSearchKeyword(String searchKeyword) {
        setSearchKey(searchKeyword);
    }

    /** The item's tracking info, sent as tracking_data. */
    public void setTrackingInfo(String trackingInfo) {
        setTrackingData(trackingInfo);
    }

    /** The page's source tag, sent as the lead source. */
    public void setSourceTag(String sourceTag) {
        setLeadSource(sourceTag);
    }

    /** A carousel item's lead data (its extra D), sent as lead_info. */
    public void setLeadData(String leadData) {
        setLeadInfo(leadData);
    }

    public void setExtraD(String extraD) {
        setLeadInfo(extraD);
    }

    /** Sent as tracking_id. */
    public void setTrackingId(String trackingId) {
        leadParams.put("tracking_id", trackingId);
    }

    public void setTrackingCode(String trackingCode) {
        setTrackingId(trackingCode);
    }

    /** Sent as session_time. */
    public void setSessionTime(String sessionTime) {
        leadParams.put("session_time", sessionTime);
    }

    /** The share target the user picked, sent as entry_type. */
    public void setEntryType(String entryType) {
        leadParams.put("entry_type", entryType);
    }

    /** Sent as screen_name. */
    public void setGaScreenName(String gaScreenName) {
        leadParams.put("screen_name", gaScreenName);
    }

    /** Sent as label. */
    public void setLabel(String label) {
        leadParams.put("label", label);
    }

    /** Sent as product_id. */
    public void setProductId(String productId) {
        leadParams.put("product_id", productId);
    }

    /** Sent as business_id. */
    public void setBusinessId(String businessId) {
        leadParams.put("business_id", businessId);
    }

    /** Sent as page_code. */
    public void setPageCode(String pageCode) {
        leadParams.put("page_code", pageCode);
    }

    /** Sent as color_code. */
    public void setColorCode(String colorCode) {
        leadParams.put("color_code", colorCode);
    }

    /** Sent as analytics_code. */
    public void setAnalyticsCode(String analyticsCode) {
        leadParams.put("analytics_code", analyticsCode);
    }

    /** Replaces the pending lead body with the given JSON text; an empty text clears it. */
    public void setLastParams(String params) {
        try {
            lastParams = params == null || params.trim().isEmpty() ? null : new JSONObject(params);
        } catch (JSONException e) {
            lastParams = null;
        }
    }

    /** A click lead on one listing: action li on page ll, sent as sendLeadClick. */
    public void trackLead(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    /**
     * A click on the result page's filter bar (li: the filter section), sent as sendClickLead does;
     * the click record has no field for the filter's extra text.
     */
    public void trackClick(String li, String ll, String city, String area, String searchId, String catName, String nationalCatId, String referrer, String extra) {
        sendClickLead(li, ll, city, area, searchId, catName, nationalCatId, referrer, 0);
    }

    public void trackClick(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void trackEvent(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void trackAction(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void sendLead(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void trackContract(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void logLead(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void sendLeadEvent(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void trackMapLead(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void trackB2bEvent(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void trackLeadEvent(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void trackCatalogueEvent(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void trackDetailEvent(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void trackVendorEvent(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void sendCallLeadClick(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void sendCallTracking(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void trackCallAction(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    /** Storefront (sf_catalogue) leads carry mp and a contracts entry, as sendLeadClickWithContracts. */
    public void logSfLead(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClickWithContracts(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void trackStoreFrontEvent(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClickWithContracts(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public void trackStorefrontEvent(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        sendLeadClickWithContracts(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    /** The lead body for a call, built and returned without sending, as buildContractsParams. */
    public JSONObject buildLeadParams(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        return buildContractsParams(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public JSONObject buildLeadJson(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        return buildContractsParams(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    public JSONObject buildSfLead(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position) {
        return buildContractsParams(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position);
    }

    /** A click with the item's prebuilt trd text, as sendDocLeadClick. */
    public void trackAction(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position, String cmad) {
        sendDocLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position, cmad);
    }

    public void trackInteraction(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position, String cmad) {
        sendDocLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position, cmad);
    }

    public void trackLeadWithRelatedSearch(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position, String cmad) {
        sendDocLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position, cmad);
    }

    public void logFloatingLead(String li, String ll, String city, String area, String searchId, String paid, String docId, String cname, String deductionSignup, String referrer, int position, String cmad) {
        sendDocLeadClick(li, ll, city, area, searchId, paid, docId, cname, deductionSignup, referrer, position, cmad);
    }

    /** A click on a page control (no listing): category fields, as sendClickLead. */
    public void trackLead(String li, String ll, String city, String area, String searchId, String categoryName, String nationalCatId, String referrer, int position) {
        sendClickLead(li, ll, city, area, searchId, categoryName, nationalCatId, referrer, position);
    }

    public void trackEvent(String li, String ll, String city, String area, String searchId, String categoryName, String nationalCatId, String referrer, int position) {
        sendClickLead(li, ll, city, area, searchId, categoryName, nationalCatId, referrer, position);
    }

    public void sendActionTrack(String li, String ll, String city, String area, String searchId, String categoryName, String nationalCatId, String referrer, int position) {
        sendClickLead(li, ll, city, area, searchId, categoryName, nationalCatId, referrer, position);
    }

    public void sendViewAllImpression(String li, String ll, String city, String area, String searchId, String categoryName, String nationalCatId, String referrer, int position) {
        sendClickLead(li, ll, city, area, searchId, categoryName, nationalCatId, referrer, position);
    }

    public void trackLeadClick(String li, String ll, String city, String area, String searchId, String categoryName, String nationalCatId, String referrer, int position) {
        sendClickLead(li, ll, city, area, searchId, categoryName, nationalCatId, referrer, position);
    }

    /** As sendNewLeadsCallWithTrd, with the item's event data (JSON text) as the one trd entry. */
    public void sendNewLeadsCallWithTrd(String li, String ll, String city, String area, String searchId, String categoryName,
                                        String nationalCatId, String referrer, int position, String eventData) {
        JSONArray trd = null;
        try {
            trd = new JSONArray().put(new JSONObject(eventData));
        } catch (Exception e) {
        }
        sendNewLeadsCallWithTrd(li, ll, city, area, searchId, categoryName, nationalCatId, referrer, position, trd);
    }

    /** The result-page impression batch under the name the jdmart result adapter calls. */
    public void sendImpressions(LinkedHashMap<String, ResultPageData> mResultMap, String nationalCatId, String catName, String city, String area,
                                String li, String ll, LinkedHashMap<String, JSONObject> trdMap) {
        sendResultImpressions(mResultMap, nationalCatId, catName, city, area, li, ll, trdMap);
    }

    /** The result page's scroll impressions, with the vid the page passes. */
    public void logImpressions(LinkedHashMap<String, ResultPageData> items, String nationalCatId, String categoryName, String city, String area,
                               String li, String ll, LinkedHashMap<String, JSONObject> trdMap, String vid) {
        sendBannerImpression(items, nationalCatId, categoryName, city, area, li, ll, trdMap, vid);
    }

    /** The detail page's offer impressions. */
    public void trackOfferImpressions(LinkedHashMap<String, DetailsVendorOfferData> offerHashMap, String city, String area,
                                      LinkedHashMap<String, JSONObject> trackingMap, String searchId, String referrer) {
        sendDetailsImpression(offerHashMap, city, area, trackingMap, searchId, referrer);
    }

    /** The b2b detail page's impressions. */
    public void trackImpressions(LinkedHashMap<String, String> mResultMap, ResultsBean resultsBean, String searchid, String sfrom) {
        sendBannerImpression(mResultMap, resultsBean, searchid, sfrom);
    }

    /** A lead with its trd object and vid, sent as a lead impression. */
    public void sendLeadEvent(String catId, String catName, String searchId, String pageId, String cityName, String areaName,
                              String fromPage, String liLabel, JSONObject trd, String vid) {
        sendLeadsImpression(catId, catName, searchId, pageId, cityName, areaName, fromPage, liLabel, trd, vid);
    }

    /**
     * A B2B product open from a listing, sent as sendB2bLead; the third argument (a category or
     * contract label) takes the place of the panel code, which sendB2bLead does not send.
     */
    public void trackProductOpen(ResultPageData data, String catId, String label, String fromPage, String liLabel,
                                 String cityName, String areaName, JSONObject trd, String pageId, String searchid) {
        sendB2bLead(data, catId, 0, fromPage, liLabel, cityName, areaName, trd, pageId, searchid);
    }

    public void trackProductClick(ResultPageData data, String catId, String label, String fromPage, String liLabel,
                                  String cityName, String areaName, JSONObject trd, String pageId, String searchid) {
        trackProductOpen(data, catId, label, fromPage, liLabel, cityName, areaName, trd, pageId, searchid);
    }

    public void trackItemClick(ResultPageData data, String catId, String label, String fromPage, String liLabel,
                               String cityName, String areaName, JSONObject trd, String pageId, String searchid) {
        trackProductOpen(data, catId, label, fromPage, liLabel, cityName, areaName, trd, pageId, searchid);
    }

    /** A detail-page lead of a catalogue item, carrying the item's position in its list. */
    public void trackDetailLead(ResultPageData data, String catId, String label, String fromPage, String liLabel,
                                String cityName, String areaName, JSONObject trd, String pageId, int position) {
        setPosition(position);
        trackProductOpen(data, catId, label, fromPage, liLabel, cityName, areaName, trd, pageId, "");
    }

    public void sendResultImpression(ResultPageData data, String catId, int panelCode, String fromPage, String liLabel,
                                     String cityName, String areaName, JSONObject trd, String pageId, String searchid) {
        sendB2bLead(data, catId, panelCode, fromPage, liLabel, cityName, areaName, trd, pageId, searchid);
    }

    public void trackProductOpen(ResultPageData model, String nationalCatId, int position, String li, String ll) {
        sendResultContractClick(model, nationalCatId, position, li, ll);
    }

    public void trackProductClick(ProductDetailSimilarProductModel data, String catId, int panelCode, String fromPage,
                                  String liLabel, String cityName, String areaName, JSONObject trd, String pageId,
                                  String searchid) {
        sendSimilarProductClick(data, catId, panelCode, fromPage, liLabel, cityName, areaName, trd, pageId, searchid);
    }

    public void trackItemClick(JdmartTabListData data, JdMartTabListItemData item, String catId, int panelCode,
                               String fromPage, String liLabel, String cityName, String areaName, JSONObject trd) {
        sendJdMartTabLeadClick(data, item, catId, panelCode, fromPage, liLabel, cityName, areaName, trd);
    }

    public void trackItemLead(JdmartTabListData data, JdMartTabListItemData item, String catId, int panelCode,
                              String fromPage, String liLabel, String cityName, String areaName, JSONObject trd) {
        sendJdMartTabLeadClick(data, item, catId, panelCode, fromPage, liLabel, cityName, areaName, trd);
    }

    /** A merchant card shown on the result page, sent as a plain click record. */
    public void logCardImpression(String city, String area, String searchId, String referrer, String li, String ll) {
        sendClickTrack(city, area, searchId, referrer, li, ll);
    }

    /** The contract lead built for a call dialog (buildContractsParams), sent when a number is tapped. */
    public void saveLeadReferrer(JSONObject leadParams) {
        sendTrackingRecord(leadParams);
    }

    /** Keeps the analytics bundle that the next share lead carries. */
    public void trackBundle(Bundle bundle) {
        setBundle(bundle);
    }

    /**
     * Empty: failures reported through ResponseListener are ignored.
     */
    @Override
    public void onResponseFailure(String errorReason) {

    }


    /**
     * Also empty; the tracker requests in this class use their own Volley listeners instead of
     * this callback.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String passingData, int type) throws JSONException {

    }
}
