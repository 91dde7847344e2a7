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
package com.velrevan.search.tracking;
import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.marketplace.model.CategoryList;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResultPageBannerModel2;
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

// Sends lead click and impression tracking events to the tracker endpoint.
public class LeadsTracker implements ResponseListener  {
    private Bundle bundle;
    private static LeadsTracker instance;
    /**
     * Added to every payload only when it is non-blank. Because it is static, one value is shared
     * by all instances and all send methods.
     */
    private static String pincode = "";
    /**
     * When non-blank, this replaces the caller's city as data_city in every payload. When it is
     * blank or null the city argument is used instead, e.g. dataCity "" with city "Pune" sends
     * data_city "Pune".
     */
    private static String dataCity = "";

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
}
