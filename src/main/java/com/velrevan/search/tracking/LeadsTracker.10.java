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
package com.velrevan.search.tracking;

import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.menu.NotificationItem;
import com.velrevan.search.resultpage.RealEstateResultPageListModel;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadsTracker implements ResponseListener {

    private static LeadsTracker instance = null;
    // Sent instead of the current city when set
    private static String pincode = "";
    /**
     * When this is non-blank after trimming, every payload puts it under data_city in place of the
     * city argument, while city is still sent unchanged under its own key.
     */
    private static String dataCity = "";
    private Bundle bundle;
    // Params of the last lead, sent later by flushPendingLead
    JSONObject lastParams = null;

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
                            Map<String, String> headers = HomepageUtils.getHeaderData();
                            return headers;
                        }
                    };
                    // The shared VectorApp.longRetryPolicy sets the timeout and retry behaviour
                    // for this request.
                    objReq.setRetryPolicy(VectorApp.longRetryPolicy);
                    // Any exception from this call on the request queue is caught and printed, so
                    // the request below is still queued.
                    try{
                        VectorApp.getInstance().getRequestQueue().e().clear();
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
                            Map<String, String> headers = HomepageUtils.getHeaderData();
                            return headers;
                        }
                    };
                    objReq.setRetryPolicy(VectorApp.longRetryPolicy);
                    try{
                        VectorApp.getInstance().getRequestQueue().e().clear();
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
                            Map<String, String> headers = HomepageUtils.getHeaderData();
                            return headers;
                        }
                    };
                    objReq.setRetryPolicy(VectorApp.longRetryPolicy);
                    try{
                        VectorApp.getInstance().getRequestQueue().e().clear();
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
                    Map<String, String> headers = HomepageUtils.getHeaderData();
                    return headers;
                }
            };
            objReq.setRetryPolicy(VectorApp.longRetryPolicy);
            try{
                VectorApp.getInstance().getRequestQueue().e().clear();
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
                            Map<String, String> headers = HomepageUtils.getHeaderData();
                            return headers;
                        }
                    };
                    objReq.setRetryPolicy(VectorApp.longRetryPolicy);
                    try{
                        VectorApp.getInstance().getRequestQueue().e().clear();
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
                    Map<String, String> headers = HomepageUtils.getHeaderData();
                    return headers;
                }
            };
            objReq.setRetryPolicy(VectorApp.longRetryPolicy);
            try{
                VectorApp.getInstance().getRequestQueue().e().clear();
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
