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
package com.velrevan.search.tracking;
import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateful per instance: the params field carries one prepared payload from prepareLeadPayload to
 * shareLead, and bundle carries one analytics bundle into shareLead. pincode and dataCity are
 * static, so every instance's payloads share them.
 */
public class LeadsTracker implements ResultCallback2 {

    private static LeadsTracker instance;
    /**
     * Shared by every payload builder. Only when it is non-blank after trimming is it sent as
     * pincode; otherwise the key is left out entirely rather than sent empty.
     */
    private static String pincode = "";
    /**
     * When non-blank, this replaces the caller's city as data_city in every payload. For example,
     * with dataCity "" and city "Pune", data_city is "Pune"; with dataCity "Mumbai", data_city is
     * "Mumbai" while city stays "Pune".
     */
    private static String dataCity = "";
    /**
     * Pending payload written only by prepareLeadPayload and read and mutated by shareLead. The
     * send methods each declare a local named params that shadows this field, so they never read
     * or change it. While this is null, shareLead skips the lead part.
     */
    JSONObject params = null;
    /**
     * Analytics bundle that shareLead tracks once as a menu_click event and then sets back to
     * null.
     */
    private Bundle bundle;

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
            if (PrefUtil.contains(VectorApp.getInstance(), "ownerInfoDocID")
                    && !PrefUtil.getString(VectorApp.getInstance(), "ownerInfoDocID", "").trim().isEmpty()) {
                // Added only when the key exists and its string form is non-blank after trimming.
                // The value put is whatever getValue returns, not the trimmed string.
                tParam.put("bids", PrefUtil.getValue(VectorApp.getInstance(), "ownerInfoDocID"));
            }
            if (PrefUtil.contains(VectorApp.getInstance(), "jde")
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

}
