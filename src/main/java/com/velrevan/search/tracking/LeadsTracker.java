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
}
