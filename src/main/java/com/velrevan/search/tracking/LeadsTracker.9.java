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
package com.velrevan.search.tracking;
import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.ApiService;
import com.velrevan.search.detailpage.detailsbean.EventData;
import com.velrevan.search.detailpage.detailsbean.ServiceData;
import com.velrevan.search.homepage.HomeSection2;
import com.velrevan.search.homepage.HomeTile2;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.HotkeyItem;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import com.squareup.moshi.JsonAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An instance keeps no per-request state except lastParams. Request data comes from the method
 * arguments, the two static location fields and the app-wide singletons.
 */
public class LeadsTracker implements ResponseListener {
    private static LeadsTracker instance;

    /**
     * Static, so it is shared by all instances. It is written as "pincode" only when non-blank,
     * and the impression and link-click senders also skip the value "000000".
     */
    private static String pincode = "";
    /**
     * Static override for data_city. When it is null or whitespace-only, each sender falls back to
     * its city argument; otherwise this value is used for every request, whatever city is passed
     * in.
     */
    private static String dataCity = "";

    private Bundle bundle;
    /**
     * Holds the payload of the most recent sendSignupContract or sendSignupContractB2b call. Each
     * call replaces it with a fresh object, so only one signup payload is kept at a time, and it
     * stays null until one of them runs.
     */
    JSONObject lastParams = null;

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
}
