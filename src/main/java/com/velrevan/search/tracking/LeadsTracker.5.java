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
package com.velrevan.search.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomeUtils;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailSimilarProductModel;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.newvoice.VoiceLogger;
import com.velrevan.search.resultpage.ResultListItem;
import com.velrevan.search.resultpage.ResultPageCallback;
import com.velrevan.search.util.CallDirect;
import com.velrevan.search.util.ConnectivityHelper;
import com.velrevan.search.util.LogUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// Sends impression and click tracking requests to the tracker endpoint.
// Tracking status values: "0" ready, "1" in progress, "3" sent, "4" failed.
public class LeadsTracker implements ResultPageCallback {

    private static LeadsTracker instance;
    /**
     * Static, so every LeadsTracker sees one value; it is sent as "pincode" only when it is
     * non-null and not blank after trimming.
     */
    private static String pincode = "";
    private Bundle bundle;
    /**
     * Static and shared; when non-blank it is sent as "data_city" in place of the city argument,
     * so a value set once applies to every later request.
     */
    private static String dataCity = "";
    /**
     * Sends one batched impression request for marketplace listings. Only models in status "0" or
     * "4" whose pid has an entry in jsonObjects are sent, and each of those moves to "1". The
     * request is then queued, and its listeners move every model in the map to "3" on success or
     * to "4" on error. If nothing qualifies, no request is made and no status changes. Exceptions
     * anywhere are caught and printed, so callers never see a failure.
     */
    public void sendMarketplaceImpressions(final LinkedHashMap<String, MarketPlaceResultPageListModel> models, String catId, String catName, String city, String area, String lati, String longi, LinkedHashMap<String, JSONObject> jsonObjects) {
        try {
			VoiceLogger.log("Alex here sendJdTrkerProduct 2345678887");
            // Does nothing while offline, and leaves every status as it is, so the same models
            // qualify again on a later call.
            if(ConnectivityHelper.getInstance().isOnline(VectorApp.getInstance())) {
                // A null or empty map ends the call here, before any payload is built.
                if (models != null && models.size() > 0) {
                    // The running country falls back to "in" when no preference is stored; it only
                    // serves to build the preference key for device_id below.
                    String running_country = SharedPrefHelper.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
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
                    map.put("device_id", SharedPrefHelper.getStringDefault(VectorApp.getInstance(), HomeUtils.concatStrings("jd_user_udid", running_country), ""));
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
                                    LogUtils.logMessage("Tracker :: NewLeadsCall : Response:: 11map==" + map + " Response " + response);
									LogUtils.logMessage("Alex here request sendJdTrker "+response);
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
			VoiceLogger.log("Alex here sendJdTrkerProduct 2345678887");
			if(ConnectivityHelper.getInstance().isOnline(VectorApp.getInstance())) {
				if (models != null && models.size() > 0) {
					String running_country = SharedPrefHelper.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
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
					map.put("device_id", SharedPrefHelper.getStringDefault(VectorApp.getInstance(), HomeUtils.concatStrings("jd_user_udid", running_country), ""));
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
						LogUtils.logMessage("view all trackers=>"+map);
						final Request<JSONObject> jsObjRequest = new JsonObjectRequest("https://tracker.example/jd-trkr", map, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								try {
									LogUtils.logMessage("Tracker :: NewLeadsCall : Response:: 11map==" + map + " Response " + response);
									LogUtils.logMessage("Alex here request sendJdTrker "+response);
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
									LogUtils.logMessage("Tracker :: NewLeadsCall : Response:: 11map==" + map + " Response " + error);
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
            if(ConnectivityHelper.getInstance().isOnline(VectorApp.getInstance())) {
                if (models != null && models.size() > 0) {
                    String running_country = SharedPrefHelper.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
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
                    map.put("device_id", SharedPrefHelper.getStringDefault(VectorApp.getInstance(), HomeUtils.concatStrings("jd_user_udid", running_country), ""));
                    // Always marks the payload as B2B, whatever product type the models hold.
                    map.put("b2b", "1");
                    map.put("vid", "311");
                    addTrackingParams(map);
                    JSONArray jsonArray = new JSONArray();
                    for (Map.Entry<String, ProductDetailSimilarProductModel> entry : models.entrySet()) {
                        ProductDetailSimilarProductModel m1 = models.get(entry.getKey());
                        // Logs each model's status and its looked-up payload before the
                        // eligibility check, including models that end up skipped.
                        LogUtils.logMessage("Alex here sendJdTrker 82278279  "+models.size()+" "+m1.getImpressionjdtracstatus()+" "+jsonObjects.get(m1.getPid()));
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
                                    LogUtils.logMessage("Tracker b2b :: NewLeadsCall : Response:: 11map==" + map + " Response " + response);
                                    LogUtils.logMessage("Tracker b2b here request sendJdTrker " + response);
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
        if((MrMarketPlaceResultPageListModel.getClickjdtracstatus()== "4" || MrMarketPlaceResultPageListModel.getClickjdtracstatus()== "0") && ConnectivityHelper.getInstance().isOnline(VectorApp.getInstance())) {
            String running_country = SharedPrefHelper.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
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
                map.put("device_id", SharedPrefHelper.getStringDefault(VectorApp.getInstance(), HomeUtils.concatStrings("jd_user_udid", running_country), ""));
                JSONArray jsonArray = new JSONArray();
                // A null obj is still put into the array here.
                jsonArray.put(obj);
                map.put("trd",jsonArray);
                // Called after trd is set, the reverse of the impression senders' order, so
                // anything it writes is added after trd.
                addTrackingParams(map);
                LogUtils.logMessage("Tracker :: NewLeadsCall : Response:: " + map);
                final Request<JSONObject> jsObjRequest = new JsonObjectRequest("https://tracker.example/jd-trkr", map, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            LogUtils.logMessage("Sam here track res " + response + " " + map);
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
		LogUtils.logMessage("clicktracker status=>"+MrMarketPlaceResultPageListModel.getClickjdtracstatus());
        if((MrMarketPlaceResultPageListModel.getClickjdtracstatus()== "4" || MrMarketPlaceResultPageListModel.getClickjdtracstatus()== "0") && ConnectivityHelper.getInstance().isOnline(VectorApp.getInstance())) {
            String running_country = SharedPrefHelper.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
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
                map.put("device_id", SharedPrefHelper.getStringDefault(VectorApp.getInstance(), HomeUtils.concatStrings("jd_user_udid", running_country), ""));
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(obj);
                map.put("trd",jsonArray);
                addTrackingParams(map);
                LogUtils.logMessage("Tracker :: NewLeadsCall : Response:: " + map);
                final Request<JSONObject> jsObjRequest = new JsonObjectRequest("https://tracker.example/jd-trkr", map, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            LogUtils.logMessage("Sam here track res " + response + " " + map);
                            LogUtils.logMessage("Tracker :: NewLeadsCall : Response:: map==" + map + " Response " + response);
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
                        LogUtils.logMessage("Tracker :: NewLeadsCall : Response:: 9map=="+error);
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
	 * Holds a payload object; reset() sets it back to null.
	 */
	JSONObject lastParams = null;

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
	public void sendResultClickTracker(final ResultListItem changeModel, String national_cat_id, int pos , String lati, String longi, String city, String area, JSONObject obj, String refferal, String searchId) {
		LogUtils.logMessage("Sam here click in 0"+changeModel);
		// The request goes out only when getDistanceText() passes the check against "4" or "0";
		// every other value ends the call after the first log line.
		if(changeModel.getDistanceText()=="4" || changeModel.getDistanceText()=="0"){
			LogUtils.logMessage("Sam here click in "+changeModel);
			if(ConnectivityHelper.getInstance().isOnline(VectorApp.getInstance())) {
				String running_country = SharedPrefHelper.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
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
					map.put("device_id", SharedPrefHelper.getStringDefault(VectorApp.getInstance(), HomeUtils.concatStrings("jd_user_udid", running_country), ""));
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
					LogUtils.logMessage("Tracker :: NewLeadsCall : Params passed:: " + map);
					final Request<JSONObject> jsObjRequest = new JsonObjectRequest("https://tracker.example/jd-trkr", map, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								LogUtils.logMessage("Sam here track res " + response + " " + map);
								LogUtils.logMessage("Tracker :: NewLeadsCall : Response78:: " + response);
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
							LogUtils.logMessage("Tracker :: NewLeadsCall : Error:: "+error.toString());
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
}
