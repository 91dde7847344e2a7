/*
 * Tracks how many activities are started to tell when the app comes to the foreground, and runs
 * one-time jobs on that first start based on the activity class. On the splash screen it fetches
 * the user profile in the background and stores the profile URL. On the home screen it resolves
 * city and area, by GPS with an IP lookup as fallback, and posts them to the shared handler; it
 * then fetches per-type cache versions and deletes cached files whose version changed. Each
 * foreground entry also decides, from a stored version string, whether to start push registration.
 * Every start records the network type, and home-screen starts can request a new-post count,
 * passing this object as the count callback. The instance is a lazily created singleton, and
 * currentActivity is the Context shared by all the asynchronous callbacks.
 */
package com.velrevan.search.appcomponents;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.GPSFinder;
import com.velrevan.search.networkclasses.JSONParserPost;
import com.velrevan.search.notification.JustDialNotification;
import com.velrevan.search.notification.RegistrationIntentService;
import com.velrevan.search.social.SocialCountCall;
import com.velrevan.search.social.SocialCountCall.UpdatedPostCountInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.velrevan.search.VectorApp;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the lifecycle callbacks plus both count callback interfaces; of the two count
 * callbacks only onCountReceived has a body.
 */
public class AppForeground implements Application.ActivityLifecycleCallbacks,SocialCountCall.SocialCountInterface,SocialCountCall.UpdatedPostCountInterface{
    /**
     * Single shared instance, created by the first getInstance call and never replaced in this
     * class.
     */
    private static AppForeground instance;

    private List<Object> listeners = new CopyOnWriteArrayList<Object>();

    /**
     * Number of activities started but not yet stopped; the step from 0 to 1 in onActivityStarted
     * marks entry to the foreground, and the step from 1 to 0 in onActivityStopped marks leaving
     * it.
     */
    private  int activityCount;

    /**
     * Last activity passed to onActivityStarted, and never cleared on stop. The network and count
     * callbacks use it for preference writes and the files directory, so they act on whichever
     * activity started most recently when they run, not the one that sent the request.
     */
    Activity currentActivity;

    private ConnectionDetector.NetworkReceiver networkReceiver;

    /**
     * Both location lookups send it messages whose data bundle holds "city" and "area" strings.
     * The field is public and non-final, so the handler that receives them can be reassigned.
     */
    public Handler handler=new Handler();

    /**
     * Rebuilt each time the home-screen location path runs; only the latest finder is kept.
     */
    private GPSFinder gpsFinder=null;
    /**
     * Static values written and read only through the static accessors below.
     */
    private static  String cityName;
    private static  String areaName;


    /**
     * Scratch list that deleteCachedFiles fills before deleting; it is cleared at the start of
     * every call, so entries from an earlier call are not deleted twice.
     */
    ArrayList<File> cachedFiles=new ArrayList<File>();

    /**
     * Deletes top-level entries of the current activity's internal files directory whose names
     * start with "http", do not contain the app package string, and end with the given type
     * followed by LocalList.isdCode. For type "$Flight" and an isdCode value C, an entry named
     * "http…$Flight" followed by C is removed, while one ending in "$Hotel" followed by C is kept.
     * Callers pass "$" plus a sessionMap value.
     */
    private void deleteCachedFiles(String type)
    {
        cachedFiles.clear();

        // Relies on currentActivity having been set by onActivityStarted before any cache-version
        // response arrives.
        File file=new File(this.currentActivity.getFilesDir().getPath());

        File[] list = file.listFiles();

        // Files and directories are treated alike, since both branches take the bare name; any
        // other entry keeps an empty name and is rejected by the trim check below.
        for (int i = 0; i < list.length; i++) {
            String fileName="";
            if(list[i].isFile())
            {
                fileName=list[i].getName();
            }
            else if (list[i].isDirectory()) {
                fileName=list[i].getName();
            }

            if(fileName.trim().length()>0 && fileName.startsWith("http") && !fileName.contains("com.velrevan.search") && fileName.endsWith(type+LocalList.isdCode))
            {
                // The path is rebuilt from the name, and exists() rechecks it before the entry is
                // queued for deletion.
                File f=new File(this.currentActivity.getFilesDir().getPath()+ File.separator+fileName);

                if(f.exists())
                {
                    cachedFiles.add(f);
                }
            }
        }

        // Removal is a separate pass over the collected list. The boolean result of delete is
        // ignored, so an entry that cannot be removed stays without any signal.
        for (int z=0;z<cachedFiles.size();z++)
        {
            cachedFiles.get(z).delete();
        }

    }


    /**
     * Prefix for the LocalList.log messages in this class: the simple class name.
     */
    static final String logTag= AppForeground.class.getSimpleName();


    /**
     * Private, so instances come only from getInstance. It builds a NetworkReceiver as an
     * inner-class instance bound to the ConnectionDetector singleton and keeps it in
     * networkReceiver.
     */
    private AppForeground(){
        this.networkReceiver = ConnectionDetector.getInstance().new NetworkReceiver();

    }

    /**
     * Only started and stopped transitions matter here; the created, destroyed, paused, resumed
     * and save-state callbacks do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Stores the new-post count for the request made in onActivityStarted. It walks the "elements"
     * array and writes each element's "npcount" under "new_post_count", so when there are several
     * elements the last one processed wins. optInt gives 0 when the key is missing, and a missing
     * "elements" array writes nothing.
     */
    @Override
    public void onCountReceived(JSONObject jObj, int count) {
        try {
            JSONArray updatedFeedArray=jObj.optJSONArray("elements");
            LocalList.log(logTag+"feedCounturl updatedFeedArray : " +
                    updatedFeedArray);
            if (updatedFeedArray != null) {
                for (int i = 0; i < updatedFeedArray.length(); i++) {
                    JSONObject countObject = updatedFeedArray.getJSONObject(i);
                    LocalList.log(logTag+"feedCounturl countObject =" +
                            countObject);
                    // getJSONArray throws when "internal_revids" is absent. The catch below then
                    // ends the loop, so later elements are not stored; the array itself is only
                    // logged.
                    JSONArray revIdArray = countObject.getJSONArray("internal_revids");
                    LocalList.log(logTag+"feedCounturl revIdArray =" +
                            revIdArray);
                    int npCount = countObject.optInt("npcount");
                    //  setting the new post count in shared pref
                    Prefs.putString2(currentActivity, "new_post_count", String.valueOf(npCount));
                    LocalList.log(logTag+"npCount  home page" + npCount);

                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostCountUpdated(String npCount) {
    }

    /**
     * Lazily creates the singleton and registers it for lifecycle callbacks on the first call
     * only. Later calls return the same instance and ignore their argument, so the callbacks are
     * registered once.
     */
    public static AppForeground getInstance(Application application)
    {
        if (instance == null) {
            instance = new AppForeground();
             application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * Runs on every activity start. The post-count request and the network-type record happen on
     * each start. The splash, home-screen and push-registration work happens only when this start
     * takes activityCount from 0 to 1.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // Set first, so every callback queued below uses this activity as its Context.
        currentActivity=activity;

        /** Post related initializations */
        if(activity instanceof HomeActivity){
                // The home activity's listener is passed to SocialCountCall together with this
                // object, whose onCountReceived stores the raw count.
                UpdatedPostCountInterface javaUpdatedPostListener=((HomeActivity)activity).postCountListener;

                SocialCountCall socialCall=new SocialCountCall(this,javaUpdatedPostListener);

            LocalList.log(logTag+"Testing getCount onActivityStarted called");
            LocalList.log(logTag+"Testing getCount AFTER_AGE" + Prefs.getDecryptedString(activity, "afterAge"));
            LocalList.log(logTag+"Testing getCount REMOVE_REVIEW_ID" + Prefs.getDecryptedString(activity, "remove_review_id"));


                // The class-name test is stricter than instanceof: a subclass of HomeActivity
                // passes the check above but not this one, so for it the call object is built but
                // no fetch is made.
                if ((activity.getClass().getName().equalsIgnoreCase("com.velrevan.search.homepage.HomeActivity")))
                {
                    // Both stored values must be non-null and non-empty; otherwise no count is
                    // requested on this start.
                    if(Prefs.getDecryptedString(activity,"afterAge")!=null && !Prefs.getDecryptedString(activity,"afterAge").isEmpty() && Prefs.getDecryptedString(activity,"remove_review_id")!=null && !Prefs.getDecryptedString(activity,"remove_review_id").isEmpty())
                    {
                        LocalList.log(logTag+"Testing getCount inside onActivityStarted called");

                        socialCall.fetchNewPostCount(activity,Prefs.getDecryptedString(activity,"afterAge"),Prefs.getDecryptedString(activity,"remove_review_id"),0);
                    }
                }
        }

        // Pre-increment, so only the change from zero started activities to one enters this block.
        // When moving between activities of a running app, Android starts the next activity before
        // stopping the previous one, so the count stays above zero and the block is skipped.
        if (++activityCount == 1){

            for (Object listener : listeners) {
            }
            // Splash start: reset the splashStarted flag, then refresh the stored profile URL if a
            // user id can be derived from the saved mobile number.
            if(activity.getClass().getName().equalsIgnoreCase("com.velrevan.search.progress.SplashScreen")){
                Prefs.putBoolean2(activity, "splashStarted", false);

                try{
                    if(Prefs.hasKey(activity, Prefs.userMobile)){
                        final String userId= LocalList.getUserId(activity, Prefs.getDecryptedString(activity, Prefs.userMobile));
                        // Null, empty or whitespace-only ids skip the request.
                        if (userId != null && !userId.trim().isEmpty()&&userId.trim().length()>0) {
                            // The network call runs in doInBackground, and the result is read in
                            // onPostExecute on the main thread. jObj and profileUrl are fields of
                            // the anonymous task so the response crosses between the two steps.
                            new AsyncTask() {
                                JSONObject jObj = new JSONObject();
                                String profileUrl="";
                                @Override
                                protected Object doInBackground(Object... objects) {
                                    JSONParserPost jParser = new JSONParserPost(activity);
                                    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                                     // Values are URI-encoded before being added as form
                                     // parameters.
                                     params.add(new BasicNameValuePair("uid", Uri.encode(userId)));
                                    params.add(new BasicNameValuePair("fname", Uri.encode(Prefs.getDecryptedString(activity, Prefs.jdName))));
                                    params.add(new BasicNameValuePair("wap", "1"));
                                    params.add(new BasicNameValuePair("native", "1"));
                                    params.add(new BasicNameValuePair("version", LocalList.apiVersion));
                                    profileUrl = LocalList.apiPathRead + "usrprof.php";
                                    LocalList.log(logTag+"lmeURI : " + profileUrl);
                                    // If getJSONFromUrl returns null, jObj.has in onPostExecute
                                    // throws and the outer catch there absorbs it, so nothing is
                                    // stored.
                                    jObj = jParser.getJSONFromUrl(profileUrl, params);
                                    LocalList.log(logTag+"jObj : " + jObj);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Object result) {
                                    super.onPostExecute((String) result);

                                    try {
                                        LocalList.log(logTag+"onPostExecute Called : " + jObj);
                                        // Preferences are written only when "results" is a
                                        // non-empty object with a non-blank "profile_url".
                                        if (jObj.has("results")) {
                                            if (jObj.optJSONObject("results")!=null && jObj.optJSONObject("results").length() > 0) {
                                                try {
                                                    LocalList.log(jObj.toString());
                                                    if (jObj.optJSONObject("results").has("profile_url")) {
                                                        if (jObj.optJSONObject("results").optString("profile_url") != null && !jObj.optJSONObject("results").optString("profile_url").trim().isEmpty()) {
                                                            // The bare profile URL is stored first. When
                                                            // results.ln is also a non-empty object, the value
                                                            // is overwritten below with the session id appended.
                                                            Prefs.putString2(activity, "profile_url", jObj.optJSONObject("results").getString("profile_url"));
                                                            if (jObj.optJSONObject("results").has("ln")) {
                                                                if (jObj.optJSONObject("results").optJSONObject("ln")!=null && jObj.optJSONObject("results").optJSONObject("ln").length() > 0) {
                                                                    // Example: a profile_url "P" and a session id "S"
                                                                    // taken from ln give a stored value of "PS".
                                                                    // storeSessionId persists the ln data separately.
                                                                    String session_id = LocalList.getSessionId(jObj.optJSONObject("results").optJSONObject("ln"));
                                                                    LocalList.storeSessionId(jObj.optJSONObject("results").optJSONObject("ln"),activity);
                                                                    String acache = jObj.optJSONObject("results").getString("profile_url") + session_id;
                                                                    Prefs.putString2(activity, "profile_url", acache);
                                                                    LocalList.log(acache);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }.execute();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else
            if(activity.getClass().getName().equalsIgnoreCase("com.velrevan.search.homepage.HomeActivity")){

                LocalList.log(logTag + "Home Activity started");

                String country_name = Prefs.getDecryptedString(activity, "maincountry");
                String Running_country = Prefs.getDecryptedString(activity, "runningcountry");
                // The location refresh runs only when the stored main and running countries are
                // both non-null and match ignoring case, and the drawerUpadteCityArea flag is
                // true.
                if (country_name != null && Running_country != null && country_name.equalsIgnoreCase(Running_country)) {
                    if (Prefs.getBooleanOrDefault(activity, "drawerUpadteCityArea", false)) {
                        // GPSFinder receives both the application and the activity.
                        gpsFinder = new GPSFinder(VectorApp.getInstance(), activity);
                        // Without location access the city is looked up by IP instead, as it is
                        // when there is no fix.
                        if (gpsFinder.canGetLocation()) {
                            try {
                                if (gpsFinder.getLocation() == null) {
                                // currentActivity is the same object as activity here, since it
                                // was set at the top of this method.
                                fetchCityByIp(currentActivity);
                                } else {
                                    String lat1 = "";
                                    String lon2 = "";
                                    lat1 = String.valueOf(gpsFinder.getLatitude());
                                    lon2 = String.valueOf(gpsFinder.getLongitude());
                                    Double lat11 = gpsFinder.getLatitude();
                                    Double lon22 = gpsFinder.getLongitude();
                                    // String.valueOf of a double is never empty, so the length
                                    // checks always pass; the real test is that neither coordinate
                                    // is exactly 0.0. A fix with latitude 0.0 goes to
                                    // fetchCityByIp.
                                    if (lat1.length() > 0 && lon2.length() > 0 && lat11 != 0.0 && lon22 != 0.0) {
                                        LocalList.log("GPS PASS lat & long : " +
                                                lat1 + "---" + lon2);
                                        try {
                                            // The country parameter is sent empty; isdcode and the
                                            // shared query parameters come from LocalList.
                                            String nearMeUri = LocalList.appUserIdUrlAlt + "getCityNew.php?lat=" + lat1 + "&long=" + lon2 + "&country=" + "" + "&isdcode=" + LocalList.isdCode + LocalList.commonQueryParams;
                                            LocalList.log(logTag + "nearMeUri : " + nearMeUri);
                                            JsonObjectRequest nearMeRequest = new JsonObjectRequest(nearMeUri, new Response.Listener<JSONObject>() {
                                                @Override
                                                public void onResponse(JSONObject jObj) {
                                                    String area, city;
                                                    if (jObj != null) {
                                                        try {
                                                            // A message is sent only for a non-empty response
                                                            // with a non-blank city; otherwise the request ends
                                                            // without a message.
                                                            if (jObj.length() > 0 && jObj.optString("area") != null && jObj.optString("city") != null && !jObj.optString("city").trim().isEmpty() && jObj.optString(
                                                                    "city").length() > 0) {
                                                                city = jObj.optString("city");
                                                                area = jObj.getString("area");

                                                                try {
                                                                    // A string "state" is appended after a comma, so
                                                                    // city X with state Y yields "X,Y". A non-string or
                                                                    // blank state leaves the city unchanged.
                                                                    if (jObj.has("state") && jObj.get("state") instanceof String) {
                                                                        if (jObj.optString("state") != null && !jObj.getString("state").isEmpty() && jObj.getString("state").trim().length() > 0) {
                                                                            city = jObj.optString("city") + "," + jObj.getString("state");
                                                                        }
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }

                                                                try {

                                                                    // The same "city" and "area" keys are used by
                                                                    // fetchCityByIp, so the receiver handles both
                                                                    // lookups the same way.
                                                                    Message msg = new Message();
                                                                    Bundle b = new Bundle();
                                                                    b.putString("city", city);
                                                                    b.putString("area", area);
                                                                    msg.setData(b);
                                                                    handler.sendMessage(msg);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }, new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    // Errors are only logged, so a failed lookup sends
                                                    // no message.
                                                    LocalList.log(logTag + "Error reported on app forground class");
                                                }
                                            });
                                            // The request bypasses the Volley cache, and the
                                            // shared cache is cleared. The service_loc_thread tag
                                            // is passed to cancelPendingRequests and then used to
                                            // queue this request; fetchCityByIp uses the same tag.
                                            try {
                                                nearMeRequest.setShouldCache(false);
                                                VectorApp.getInstance().getRequestQueue().getCache().clear();
                                                VectorApp.getInstance().cancelPendingRequests("service_loc_thread");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                VectorApp.getInstance().getRequestQueue().getCache().clear();
                                                VectorApp.getInstance().addToRequestQueue(nearMeRequest, "service_loc_thread");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        fetchCityByIp(currentActivity);
                                    }

                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else {
                            fetchCityByIp(activity);
                        }

                    }
                }

                  // Rebuilt on each home-screen foreground entry. It maps the short keys in the
                  // cache-version response to the type names used in cached file suffixes and
                  // preference keys. Clearing first drops any other entries the map held.
                  LocalList.log("urlcachelistkeyvalue appforeground" + LocalList.sessionMap);
                  LocalList.sessionMap.clear();
                  LocalList.sessionMap.put("ofl", "Flower");
                  LocalList.sessionMap.put("fl", "Flight");
                  LocalList.sessionMap.put("bc", "cab");
                  LocalList.sessionMap.put("ht", "hotel");
                  LocalList.sessionMap.put("op", "pharmacy");
                  LocalList.sessionMap.put("og", "grocery");

                // Creating request object to get the caching param details
                DefaultRetryPolicy retryPolicy=null;
                // 40 s initial timeout, one retry and a backoff multiplier of 1. Volley grows the
                // timeout by timeout × multiplier, so the retry waits up to 80 s.
                retryPolicy=new DefaultRetryPolicy(40000,1,1f);
                JsonObjectRequest jsonObjectRequest=new JsonObjectRequest("http://t.search-app.example/php/appUserId/iosCache.php", new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try{

                            // optDouble yields NaN for a non-numeric value. NaN fails both tests,
                            // and so does a negative number, so in those cases the stored caching
                            // flag is left unchanged.
                            if(response.has("iscaching"))
                            {
                                if(response.optDouble("iscaching")==0)
                                {
                                    // Caching not enabled. Setting value to false to ensure correct functioning

                                    Prefs.putBoolean2(currentActivity,InAppWebView.cachingEnabledKey,false);
                                }
                                else if(response.optDouble("iscaching")>0)
                                {
                                   // Caching enabled. Setting value to true to ensure correct functioning

                                    Prefs.putBoolean2(currentActivity,InAppWebView.cachingEnabledKey,true);
                                }

                            }
                            // The server value is normalised with String.valueOf(optDouble), so 3
                            // is stored as "3.0". With "3.0" stored and a response of 4, files
                            // ending in "$Flight" plus isdCode are deleted and "4.0" is stored; a
                            // repeat of 3 does nothing. A stored key whose decrypted value is null
                            // matches neither branch, so nothing happens.
                            if(response.has("fl"))
                            {

                                String urlType="$"+LocalList.sessionMap.get("fl");

                                // checking if the key exists in the SP. If key exists and the value saved in sp equals the one in respnse, dont do anything.
                                // Else if it exists, and prev value is not equal to current, delete all files related to flight type
                                // if key does not exists, save fl in sp
                                if(Prefs.hasKey(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("fl")) && Prefs.getDecryptedString(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("fl"))!=null && !Prefs.getDecryptedString(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("fl")).equalsIgnoreCase(String.valueOf(response.optDouble("fl"))))
                                {
                                    deleteCachedFiles(urlType);
                                    Prefs.putString2(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("fl"),String.valueOf(response.optDouble("fl")));
                                }
                                else if(!Prefs.hasKey(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("fl")))
                                {
                                    Prefs.putString2(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("fl"),String.valueOf(response.optDouble("fl")));
                                }


                            }
                            // Each type block below repeats the fl rule with its own key. The
                            // blocks are independent, so one response can trigger several
                            // deleteCachedFiles calls, one per changed type; a change to the rule
                            // has to be made in every block.
                            if(response.has("ofl"))
                            {

                                String urlType="$"+LocalList.sessionMap.get("ofl");

                                if(Prefs.hasKey(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("ofl")) && Prefs.getDecryptedString(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("ofl"))!=null && !Prefs.getDecryptedString(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("ofl")).equalsIgnoreCase(String.valueOf(response.optDouble("ofl"))))
                                {
                                    deleteCachedFiles(urlType);
                                    Prefs.putString2(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("ofl"),String.valueOf(response.optDouble("ofl")));
                                }
                                else if(!Prefs.hasKey(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("ofl")))
                                {
                                    Prefs.putString2(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("ofl"),String.valueOf(response.optDouble("ofl")));
                                }

                            }
                            if(response.has("bs"))
                            {

                                String urlType="$"+LocalList.sessionMap.get("bs");

                                if(Prefs.hasKey(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("bs")) && Prefs.getDecryptedString(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("bs"))!=null && !Prefs.getDecryptedString(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("bs")).equalsIgnoreCase(String.valueOf(response.optDouble("bs"))))
                                {
                                    deleteCachedFiles(urlType);
                                    Prefs.putString2(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("bs"),String.valueOf(response.optDouble("bs")));
                                }
                                else if(!Prefs.hasKey(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("bs")))
                                {
                                    Prefs.putString2(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("bs"),String.valueOf(response.optDouble("bs")));
                                }
                            }
                            if(response.has("bc"))
                            {

                                String urlType="$"+LocalList.sessionMap.get("bc");

                                if(Prefs.hasKey(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("bc")) && Prefs.getDecryptedString(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("bc"))!=null && !Prefs.getDecryptedString(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("bc")).equalsIgnoreCase(String.valueOf(response.optDouble("bc"))))
                                {
                                    deleteCachedFiles(urlType);
                                    Prefs.putString2(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("bc"),String.valueOf(response.optDouble("bc")));
                                }
                                else if(!Prefs.hasKey(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("bc")))
                                {
                                    Prefs.putString2(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("bc"),String.valueOf(response.optDouble("bc")));
                                }
                            }
                            if(response.has("og"))
                            {
                                String urlType="$"+LocalList.sessionMap.get("og");

                                if(Prefs.hasKey(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("og")) && Prefs.getDecryptedString(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("og"))!=null && !Prefs.getDecryptedString(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("og")).equalsIgnoreCase(String.valueOf(response.optDouble("og"))))
                                {
                                    deleteCachedFiles(urlType);
                                    Prefs.putString2(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("og"),String.valueOf(response.optDouble("og")));
                                }
                                else if(!Prefs.hasKey(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("og")))
                                {
                                    Prefs.putString2(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("og"),String.valueOf(response.optDouble("og")));
                                }
                            }
                            if(response.has("ht"))
                            {
                                String urlType="$"+LocalList.sessionMap.get("ht");

                                if(Prefs.hasKey(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("ht")) && Prefs.getDecryptedString(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("ht"))!=null && !Prefs.getDecryptedString(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("ht")).equalsIgnoreCase(String.valueOf(response.optDouble("ht"))))
                                {
                                    deleteCachedFiles(urlType);
                                    Prefs.putString2(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("ht"),String.valueOf(response.optDouble("ht")));
                                }
                                else if(!Prefs.hasKey(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("ht")))
                                {
                                    Prefs.putString2(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("ht"),String.valueOf(response.optDouble("ht")));
                                }
                            }
                            if(response.has("op"))
                            {
                                String urlType="$"+LocalList.sessionMap.get("op");

                                if(Prefs.hasKey(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("op")) && Prefs.getDecryptedString(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("op"))!=null && !Prefs.getDecryptedString(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("op")).equalsIgnoreCase(String.valueOf(response.optDouble("op"))))
                                {
                                    deleteCachedFiles(urlType);
                                    Prefs.putString2(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("op"),String.valueOf(response.optDouble("op")));
                                }
                                else if(!Prefs.hasKey(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("op")))
                                {
                                    Prefs.putString2(currentActivity,InAppWebView.cacheNameKey+LocalList.sessionMap.get("op"),String.valueOf(response.optDouble("op")));
                                }
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });


                // Set before queuing, so both attempts use the policy above.
                jsonObjectRequest.setRetryPolicy(retryPolicy);
                try{
                    jsonObjectRequest.setShouldCache(false);
                    // The apiToCheckUrlCacheParam tag is passed to cancelPendingRequests before
                    // this request is queued under the same tag.
                    VectorApp.getInstance().cancelPendingRequests("apiToCheckUrlCacheParam");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                VectorApp.getInstance().addToRequestQueue(jsonObjectRequest,"apiToCheckUrlCacheParam");

             }

            // Register for push notifications on first run, after an app update or after an earlier failed registration
            LocalList.log(logTag + "triggerRegistrationID jd_regid" + Prefs.hasKey(activity, "jd_regid"));
            LocalList.log(logTag + "triggerRegistrationID Udid"  + Prefs.getStringOrDefault(activity, "Udid", ""));
            LocalList.log(logTag + "triggerRegistrationID appNewVer" + LocalList.apiVersion);
            // getStringOrDefault returns "" when nothing is stored; an empty value marks a first
            // run below.
            String versionNumber=Prefs.getStringOrDefault(activity, "version_info", "");
            LocalList.log(logTag + "triggerRegistrationID versionNumber=" + versionNumber);

            // First run: record the current version, then register. With both Udid and jd_regid
            // non-blank, the existing id is registered again through the notification helper's
            // register(). If jd_regid is missing or blank, RegistrationIntentService is started to
            // obtain one. If jd_regid is set but Udid is blank, neither path runs.
            if (versionNumber != null && versionNumber.isEmpty()) {
                LocalList.log(logTag + "triggerRegistrationID versionNumber=" + versionNumber);
                // Written before registering, so a later foreground entry with the same apiVersion
                // does not take this branch again.
                Prefs.putString2(activity, "version_info", LocalList.apiVersion);
                if (Prefs.getStringOrDefault(activity, "Udid", "").trim().length() > 0 && Prefs.getStringOrDefault(activity, "jd_regid", "").trim().length() > 0) {
                    LocalList.log(logTag + "triggerRegistrationID Already User and Updated App");
                    JustDialNotification notification = new JustDialNotification(activity);
                    notification.register();
                } else if (!Prefs.hasKey(activity, "jd_regid") || Prefs.getStringOrDefault(activity, "jd_regid", "").trim().length() == 0) {
                    Intent gcmIntent = new Intent(activity, RegistrationIntentService.class);
                    activity.startService(gcmIntent);
                }
            }
            else if (compareVersions(versionNumber, LocalList.apiVersion) < 0) {
                            // This branch is reached when the stored version sorts before
                            // LocalList.apiVersion. The comparison is by numeric dot-separated
                            // parts: stored "5.3.3" against "5.4" lands here because 3 < 4 in
                            // the second part. The stored version is written
                            // first, so this path runs once per new version.
                            LocalList.log(logTag + "triggerRegistrationID Updated App after version 5.3.3");
                            Prefs.putString2(activity, "version_info", LocalList.apiVersion);
                            // The same two-way choice as in the first-run branch, made after the
                            // new version is saved.
                            if (Prefs.getStringOrDefault(activity, "Udid", "").trim().length() > 0 && Prefs.getStringOrDefault(activity, "jd_regid", "").trim().length() > 0) {
                                JustDialNotification notification = new JustDialNotification(activity);
                                notification.register();
                            } else if (!Prefs.hasKey(activity, "jd_regid") || Prefs.getStringOrDefault(activity, "jd_regid", "").trim().length() == 0) {
                                Intent gcmIntent = new Intent(activity, RegistrationIntentService.class);
                                activity.startService(gcmIntent);
                            }
                        }
                        else
                        if(!Prefs.getBooleanOrDefault(activity, "is_noti_register", false)) {
                            LocalList.log(logTag + "triggerRegistrationID Failed to register notification earlier");
                            if (Prefs.getStringOrDefault(activity, "Udid", "").trim().length() > 0 && Prefs.getStringOrDefault(activity, "jd_regid", "").trim().length() > 0) {
                                JustDialNotification notification = new JustDialNotification(activity);
                                notification.register();
                            } else if (!Prefs.hasKey(activity, "jd_regid") || Prefs.getStringOrDefault(activity, "jd_regid", "").trim().length() == 0) {
                                Intent gcmIntent = new Intent(activity, RegistrationIntentService.class);
                                activity.startService(gcmIntent);
                            }
                        }

        }
        // Runs on every start, not only on foreground entry. It records a network class in
        // Prefs.networkInfo: 2 when Wi-Fi is available, otherwise 0 for 1xRTT and 1 for every
        // other mobile type, HSPAP included.
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) VectorApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            ConnectivityManager connManager1 = (ConnectivityManager) VectorApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager1.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // isAvailable reports that Wi-Fi could be used, not that it is connected, so an
            // available but unconnected Wi-Fi still records 2.
            if (mWifi.isAvailable())
                Prefs.putInt2(VectorApp.getInstance(), Prefs.networkInfo,2);
            else {
                switch (mTelephonyManager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        Prefs.putInt2(VectorApp.getInstance(), Prefs.networkInfo,0);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        Prefs.putInt2(VectorApp.getInstance(), Prefs.networkInfo,1);
                        break;
                    default:
                        Prefs.putInt2(VectorApp.getInstance(), Prefs.networkInfo,1);
                }
            }
        }
        catch (Exception e){
            try {
                e.printStackTrace();
            }
            catch (Exception ee){
                ee.printStackTrace();
            }
        }


    }

   /**
    * Stores the argument as cityName unchanged; both location lookups build their strings without
    * calling this setter.
    */
   public static  void setCityName(String state)
    {
        cityName=state;

    }

    public static  String getCityName()
    {
        return cityName;
    }

    public static  void setAreaName(String areaname)
    {
        areaName=areaname;

    }

    public static  String getAreaName()
    {
        return areaName;
    }

    public static  void reset()
    {
    }

    /**
     * Compares dotted version strings part by part and returns a negative, zero or positive value.
     * Stored "5.3.3" against "5.4" gives -1, because the first parts are equal and 3 < 4 in the
     * second part.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Missing parts count as "0", so "5.4" and "5.4.0" compare equal.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int cmp;
            // Parts that parse as long compare numerically, so "10" comes after "9". If either
            // part fails to parse, including one too long for a long, the two strings compare
            // lexicographically; "4b" against "4" then returns a positive value.
            try {
                long na = Long.parseLong(sa);
                long nb = Long.parseLong(sb);
                cmp = na < nb ? -1 : (na > nb ? 1 : 0);
            } catch (NumberFormatException e) {
                cmp = sa.compareTo(sb);
            }
            // The first differing part decides, and the caller only tests whether the result is
            // below zero.
            if (cmp != 0) return cmp;
        }
        return 0;
    }

    /**
     * Looks up city and area through the server's IP detection endpoint and sends them to handler
     * in the same message form as the GPS path. It shares the service_loc_thread tag with the GPS
     * lookup, so both go through the same cancel-then-queue step.
     */
    private void fetchCityByIp(final Activity activity) {

        String nearMeUri = LocalList.appUserIdUrlAlt + "getCityNew.php?source=2&wap=1&isdcode=" + LocalList.isdCode+ "&version="+LocalList.apiVersion + "&ipdetect="+1;
        Log.d("LocTest", "Testing Location 1111 nearMeUri=" + nearMeUri);
        JsonObjectRequest nearMeRequest = new JsonObjectRequest(nearMeUri, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jObj) {
                Log.d("LocTest", "Testing Location 1111 jObj=" + jObj);
                try {


                    String area, city;
                    // A null or empty response sends no message.
                    if (jObj != null && jObj.length() > 0) {
                        // Requires non-blank xlat and xlon. The combined prefix test is false only
                        // when both begin with "0.0", so "0.0" with "0.0" goes to the fallback
                        // branch, while "0" with "0" passes.
                        if (jObj.optString("xlat") != null && jObj.optString("xlon") != null && !jObj.optString("xlat").trim().isEmpty() && !jObj.optString("xlon").trim().isEmpty()&&jObj.getString("xlon").length()>0&&jObj.getString("xlat").length()>0&& (!jObj.getString("xlon").startsWith("0.0") || !jObj.getString("xlat").startsWith("0.0")||!jObj.getString("xlon").startsWith("0") || !jObj.getString("xlat").startsWith("0"))) {
                            // With accepted coordinates but a blank city, no message is sent at
                            // all.
                            if (jObj.optString("area") != null && jObj.optString("city") != null && !jObj.optString("city").trim().isEmpty() && jObj.optString("city").length() > 0) {
                                city = jObj.optString("city");
                                area = jObj.getString("area");

                                try {
                                    if (jObj.has("state") && jObj.get("state") instanceof String) {
                                        if (jObj.optString("state") != null && !jObj.getString("state").isEmpty() && jObj.getString("state").trim().length() > 0) {
                                            city = jObj.optString("city") + "," + jObj.getString("state");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {

                                    Message msg = new Message();
                                    Bundle b = new Bundle();
                                    b.putString("city", city);
                                    b.putString("area", area);
                                    msg.setData(b);
                                    handler.sendMessage(msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        else {
                            // Fallback message: the saved main city if it is non-empty, otherwise
                            // a fixed city chosen by the exact isdCode string. An isdCode matching
                            // none of the five listed values leaves the bundle with no city key.
                            // area is always sent empty on this path.
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            if(Prefs.getDecryptedString(activity,Prefs.mainCity).equalsIgnoreCase("")){
                                if(LocalList.isdCode.equalsIgnoreCase("0091"))
                                    b.putString("city", "Mumbai");
                                else if(LocalList.isdCode.equalsIgnoreCase("001"))
                                    b.putString("city", "NewYork,NY");
                                else if(LocalList.isdCode.equalsIgnoreCase("044"))
                                    b.putString("city", "London,LND");
                                else if(LocalList.isdCode.equalsIgnoreCase("0001"))
                                    b.putString("city", "Toronto,ON");
                                else if(LocalList.isdCode.equalsIgnoreCase("0971"))
                                    b.putString("city", "Abu Dhabi,DU");

                            }
                            else
                                b.putString("city", Prefs.getDecryptedString(activity,Prefs.mainCity));
                            b.putString("area", "");
                            msg.setData(b);
                            handler.sendMessage(msg);
                        }

                    }

                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            // Failures are ignored, so no message is sent.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Same cache bypass and tag handling as the GPS request, so a newer lookup of either kind
        // goes through the same cancel step.
        try {
            nearMeRequest.setShouldCache(false);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
            VectorApp.getInstance().cancelPendingRequests("service_loc_thread");
        }catch (Exception e){e.printStackTrace();}
        try{
            VectorApp.getInstance().getRequestQueue().getCache().clear();
            VectorApp.getInstance().addToRequestQueue(nearMeRequest, "service_loc_thread");
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Mirrors onActivityStarted: a decrement to zero means no started activity remains, so the app
     * has gone to the background. Both branches only log; currentActivity keeps pointing at the
     * last started activity.
     */
    @Override
    public void onActivityStopped(Activity activity) {

        if (--activityCount == 0) {

            for (Object listener : listeners) {
            }
                LocalList.log(logTag+"became background " + activity.getClass().getName());

        } else {
                LocalList.log(logTag+"still foreground " + activity.getClass().getName());
        }
    }


}
