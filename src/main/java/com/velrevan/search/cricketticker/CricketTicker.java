/*
 * Keeps one shared client that polls a server for live cricket ticker data. requestData sends a
 * GET with the user's stored number, device id, dial code, city, area and coordinates. The answer
 * comes back through onResponseSuccess into processResponse, which parses it into TickerData,
 * posts EventBus events and a TickerHolder, and sets up repeat polling. The response's box.timer
 * value, in seconds, drives a java.util.Timer whose RefreshTask repeats the request. The VectorApp
 * errorCount field is state shared across these calls: refresh sends only at 0, a request or a
 * shown ticker sets it to 1, and 3 marks the ticker turned off.
 */
package com.velrevan.search.cricketticker;

import android.net.Uri;

import com.google.gson.Gson;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialPlaceholder;
import com.velrevan.search.social.events.DetailRecord;
import com.velrevan.search.social.events.ExtraRecord;
import com.velrevan.search.social.events.FooterRecord;
import com.velrevan.search.social.events.GroupRecord;
import com.velrevan.search.social.events.HeaderRecord;
import com.velrevan.search.social.events.ImageRecord;
import com.velrevan.search.social.events.LinkRecord;
import com.velrevan.search.social.events.MediaRecord;
import com.velrevan.search.social.events.MetaRecord;
import com.velrevan.search.social.events.SummaryRecord;
import com.velrevan.search.social.events.TickerHolder;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CricketTicker implements ResponseCallback {


    private static CricketTicker instance = null;
    Timer timer;
    public static String sport ="cricket";
    public boolean running = false;
    /**
     * Seconds of the currently scheduled period. 0 means none, so the first positive box.timer
     * always differs from it and schedules a task.
     */
    private long lastInterval = 0;

    TickerData tickerData = null;
    Gson gson = new Gson();

    /**
     * Parameters go in a LinkedHashMap so they keep insertion order. The country preference,
     * defaulting to "in", picks which stored udid key and which dial code are used, and city and
     * area are URI-encoded. The service name doubles as the request tag that the callbacks check,
     * and any exception here is swallowed.
     */
    private void requestData(String service, String classToCall) {
        try {
            String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            LinkedHashMap<String, String> request = new LinkedHashMap<String, String>();
            request.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            request.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", country)));
            request.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), country));
            request.put("city", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
            request.put("area", Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area")));
            request.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
            request.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
            ResultPageApi.getInstance().sendGetWithTag("https://win.cricketapp.example/01march2019/ticker.php?", this, service, request, -1);
        } catch (Exception e) {
        }
    }


    /**
     * Synchronized so concurrent first calls cannot create two instances; all callers then share
     * the same timer and state.
     */
    public static synchronized CricketTicker getInstance() {
        if(instance == null) {
            instance = new CricketTicker();
        }
        return instance;
    }


    private void processResponse(JSONObject object, String service) {

        try {

            // Only a non-empty faces array counts as ticker data; any other response just adjusts
            // the polling timer in the else branch.
            if (object != null && object.optJSONArray("faces") != null && object.optJSONArray("faces").length() > 0) {
                tickerData = gson.fromJson(object.toString(), TickerData.class);

                // The preference defaults to true, so only an explicit false turns the ticker off.
                // Then errorCount 3 blocks refresh and survives onResponseFailure, which leaves
                // forceRefresh as the way back within this class.
                if (!SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "cricketenable", true)) {

                    VectorApp.getInstance().errorCount = 3;

                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                        lastInterval = 0;
                    }

                    // The off path posts the same events as the branch below plus GroupRecord, and
                    // posts no TickerHolder.
                    EventBus.getDefault().post(new SummaryRecord());
                    EventBus.getDefault().post(new DetailRecord());
                    EventBus.getDefault().post(new SocialPlaceholder());
                    EventBus.getDefault().post(new FooterRecord());
                    EventBus.getDefault().post(new MetaRecord());
                    EventBus.getDefault().post(new HeaderRecord());
                    EventBus.getDefault().post(new ImageRecord());
                    EventBus.getDefault().post(new ExtraRecord());
                    EventBus.getDefault().post(new LinkRecord());
                    EventBus.getDefault().post(new MediaRecord());
                    EventBus.getDefault().post(new GroupRecord());
                } else {
                    // Caught separately, so an exception while posting does not skip setting
                    // errorCount and posting the TickerHolder.
                    try {
                        EventBus.getDefault().post(new SummaryRecord());
                        EventBus.getDefault().post(new DetailRecord());
                        EventBus.getDefault().post(new SocialPlaceholder());
                        EventBus.getDefault().post(new FooterRecord());
                        EventBus.getDefault().post(new MetaRecord());
                        EventBus.getDefault().post(new HeaderRecord());
                        EventBus.getDefault().post(new ImageRecord());
                        EventBus.getDefault().post(new ExtraRecord());
                        EventBus.getDefault().post(new LinkRecord());
                        EventBus.getDefault().post(new MediaRecord());
                    } catch (Exception e) {
                    }
                    VectorApp.getInstance().errorCount = 1;
                    if (tickerData != null) {
                        tickerData.getBox();
                        EventBus.getDefault().post(new TickerHolder(tickerData));
                    }


                    // box.timer is read in seconds and defaults to 60 when the key is missing.
                    if (object.optJSONObject("box").optLong("timer", 60) > 0) {
                        if (timer == null)
                            timer = new Timer();

                        // The task is replaced only when the interval changes. Example: with
                        // lastInterval 60 and timer 30, the old Timer is cancelled and a new one
                        // runs at once and then every 30 * 1000 = 30000 ms; a later 30 leaves it
                        // running.
                        if (lastInterval != object.optJSONObject("box").optLong("timer", 60)) {
                            timer.cancel();
                            timer = new Timer();
                            timer.schedule(new RefreshTask(), 0, object.optJSONObject("box").optLong("timer", 60) * 1000);
                        }
                        lastInterval = object.optJSONObject("box").optLong("timer", 60);
                    } else {
                        // Zero or a negative value stops polling and resets lastInterval to 0, so
                        // a later positive value schedules again.
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                            timer = null;
                            lastInterval = 0;
                        }
                    }
                }
            } else {
                // Same timer handling as above, so polling goes on even when the response has no
                // faces to show.
                if (object.optJSONObject("box").optLong("timer", 60) > 0) {
                    if (timer == null)
                        timer = new Timer();

                    if (lastInterval != object.optJSONObject("box").optLong("timer", 60)) {
                        timer.cancel();
                        timer = new Timer();
                        timer.schedule(new RefreshTask(), 0, object.optJSONObject("box").optLong("timer", 60) * 1000);
                    }
                    lastInterval = object.optJSONObject("box").optLong("timer", 60);
                } else {
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                        lastInterval = 0;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends only when errorCount is 0 and the device is connected. It sets 1 first so repeated
     * calls do not stack requests; within this class only onResponseFailure and forceRefresh set
     * it back to 0.
     */
    public void refresh() {
        if (VectorApp.getInstance().errorCount == 0 && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            VectorApp.getInstance().errorCount = 1;

            requestData("cricketlivematchuniversal",sport);
        }
    }

    /**
     * Clears errorCount, including the off state 3. If the device is connected, it turns
     * cricketenable back on and sends a request at once.
     */
    public void forceRefresh() {
        VectorApp.getInstance().errorCount = 0;

        if (VectorApp.getInstance().errorCount == 0 && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "cricketenable", true);
            VectorApp.getInstance().errorCount = 1;
            requestData("cricketlivematchuniversal",sport);
        }
    }


    /**
     * Returns errorCount to 0 so the next refresh can retry, except in state 3, which a failure
     * must not undo.
     */
    @Override
    public void onResponseFailure(String service) {

        if (service.equalsIgnoreCase("cricketlivematchuniversal")) {
            if (!(VectorApp.getInstance().errorCount == 3)) {
                VectorApp.getInstance().errorCount = 0;
            }
        }

    }

    /**
     * Only responses tagged with the cricket service are processed, and any exception from
     * processing is swallowed.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String service, int index) {

        try {
            if (service.equalsIgnoreCase("cricketlivematchuniversal")) processResponse(response, service);
        }catch(Exception e) {
        }
    }

    /**
     * Runs on the Timer's own thread and calls requestData directly, so it bypasses the errorCount
     * and connectivity checks in refresh.
     */
    class RefreshTask extends TimerTask {

        @Override
        public void run() {

                requestData("cricketlivematchuniversal",sport);

        }

    }
}
