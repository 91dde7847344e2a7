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
package com.velrevan.search.tracking;

import android.os.Bundle;

import com.velrevan.search.VectorApp;
import com.velrevan.search.filters.FilterItem;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.marketplace.model.CategoryList;
import com.velrevan.search.marketplace.productdetail.model.DataSimilarProd;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import e.c.b.n_2;
import e.c.b.p;
import e.c.b.u;
import e.c.b.w.m_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Apart from their arguments, the send methods read only the static pincode and dataCity. Each
 * call builds its own payload object, so calls share no payload state.
 */
public class LeadsTracker implements ResultCallback2 {

    private static LeadsTracker instance = null;
    /**
     * Static and empty at start. Each method adds a pincode field only when this is non-null and
     * not blank after trimming, so a value of "  " is left out of the payload.
     */
    private static String pincode = "";

    /**
     * When non-blank after trimming, this is sent as data_city instead of the caller's globalCity.
     * For example, dataCity "" with globalCity "Pune" sends data_city "Pune".
     */
    private static String dataCity = "";
    private Bundle bundle;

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
                        n_2<JSONObject> jsonObjectRequest = new m_2("https://leads.example/tracker", map1, new p.b_2<JSONObject>() {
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

                        }, new p.a() {
                            @Override
                            public void onErrorResponse(u error) {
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
                            public Map<String, String> getHeaders() throws e.c.b.a {
                                // Headers are fetched from HomepageUtils each time getHeaders is
                                // called, not captured when the request is built.
                                return HomepageUtils.getHeaderData();
                            }
                        };

                        // Uses the app-wide longRetryPolicy, the same one every request in this
                        // class gets.
                        jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                        try {
                            // clear() is called on what e() returns from the request queue before
                            // this request is added. An exception there is printed and the new
                            // request is still queued.
                            VectorApp.getInstance().getRequestQueue().e().clear();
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
                        n_2<JSONObject> jsonObjectRequest = new m_2("https://leads.example/tracker", map1, new p.b_2<JSONObject>() {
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

                        }, new p.a() {
                            @Override
                            public void onErrorResponse(u error) {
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
                            public Map<String, String> getHeaders() throws e.c.b.a {
                                return HomepageUtils.getHeaderData();
                            }
                        };

                        // Same long retry policy as every other request from this class.
                        jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                        try {
                            // clear() on e() runs just before this request is queued; a failure
                            // there does not stop the queuing.
                            VectorApp.getInstance().getRequestQueue().e().clear();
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
                        n_2<JSONObject> jsonObjectRequest = new m_2("https://leads.example/tracker", map1, new p.b_2<JSONObject>() {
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

                        }, new p.a() {
                            @Override
                            public void onErrorResponse(u error) {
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
                            public Map<String, String> getHeaders() throws e.c.b.a {
                                return HomepageUtils.getHeaderData();
                            }
                        };

                        // Shares the app-wide long retry policy.
                        jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                        try {
                            // clear() on e() runs before queuing, as in the other senders.
                            VectorApp.getInstance().getRequestQueue().e().clear();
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
                n_2<JSONObject> jsonObjectRequest = new m_2("https://leads.example/tracker", linkedHashMapShare, new p.b_2<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.logMessage("Tracker b2b doc here lead response details " + response);
                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }
                    }
                }, new p.a() {
                    @Override
                    public void onErrorResponse(u error) {
                        // Errors are only logged; this class never retries the click.
                        AppLogger2.logMessage("Tracker :: here lead response err " + error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws e.c.b.a {
                        return HomepageUtils.getHeaderData();
                    }
                };

                jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // clear() on e() runs before queuing; a failure there is printed and the click
                    // is still queued.
                    VectorApp.getInstance().getRequestQueue().e().clear();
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
                n_2<JSONObject> jsonObjectRequest = new m_2("https://leads.example/tracker", linkedHashMapShare, new p.b_2<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            AppLogger2.logMessage("Tracker b2b doc here lead response details " + response);
                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }
                    }
                }, new p.a() {
                    @Override
                    public void onErrorResponse(u error) {
                        AppLogger2.logMessage("Tracker :: here lead response err " + error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws e.c.b.a {
                        return HomepageUtils.getHeaderData();
                    }
                };

                // Same long retry policy as the other senders.
                jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // clear() on e() runs before this request is added; its failure does not stop
                    // the send.
                    VectorApp.getInstance().getRequestQueue().e().clear();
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
                        n_2<JSONObject> jsonObjectRequest = new m_2("https://leads.example/tracker", map1, new p.b_2<JSONObject>() {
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

                        }, new p.a() {
                            @Override
                            public void onErrorResponse(u error) {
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
                            public Map<String, String> getHeaders() throws e.c.b.a {
                                return HomepageUtils.getHeaderData();
                            }
                        };

                        // Uses the shared long retry policy.
                        jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                        try {
                            // clear() on e() runs before queuing; an exception is printed and the
                            // request is still added.
                            VectorApp.getInstance().getRequestQueue().e().clear();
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

}
