/*
 * Lifecycle observer that reacts to the app moving between background and foreground. On stop, it
 * records the background state and time on VectorApp. It then builds a request map from stored
 * location, owner and profile preferences and asks ResultPageApi for footer data, passing itself
 * as the listener. The reply comes back through onTabDataReceive, which caches it in preferences
 * as footer_data, along with the hmtb tab array and a search bar design flag. On start, it passes
 * a FOREGROUND event on and marks the app as opened from the foreground.
 */
package com.velrevan.search.homepage;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ForegroundBackgroundListener implements LifecycleObserver, BaseDataObjectListener, ResponseListener {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackgroud() {

        try {
            // Both fields are set before the request is built, so a failure later in this method
            // still leaves the background state recorded.
            VectorApp.getInstance().inBackground = true;
            VectorApp.getInstance().backgroundTime = System.currentTimeMillis();
        } catch (Exception e) {
        }

        try {
            // Insertion order is kept, so parameters appear in the order they are put; putting an
            // existing key again replaces its value but keeps its first position.
            LinkedHashMap<String, String> rqobj = new LinkedHashMap<String, String>();
            if(VectorApp.getInstance().hasGyroscope) {
                rqobj.put("ar", "2");
            }
            try {
                rqobj.put("detectedcity", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
                // The user city wins only if it has non-blank text; otherwise usercity falls back
                // to the detected city, e.g. user "  " and detected "Pune" sends usercity=Pune,
                // and the area keys below follow the same rule.
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", "").trim().length() > 0)
                    rqobj.put("usercity", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
                else
                    rqobj.put("usercity", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));

                rqobj.put("detectedarea", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_area", ""));
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "").trim().length() > 0)
                    rqobj.put("userarea", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", ""));
                else
                    rqobj.put("userarea", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_area", ""));

            } catch (Exception ignore) {
            }

            // a malformed owner list skips the footer request
            boolean isOfferDocId = false;
            // Stored owner IDs are read as JSON array text, and an empty array leaves owner out of
            // the request.
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() > 0) {

                JSONArray ownerInfoDocIDJA;
                ownerInfoDocIDJA = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", ""));
                if (ownerInfoDocIDJA.length() > 0)
                    isOfferDocId = true;
            }

            if (isOfferDocId) {
                rqobj.put("owner", "1");
            }

            try {
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "profile_params", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "profile_params", "").length() > 0) {
                    String profile_params = PrefUtil.getStringDefault(VectorApp.getInstance(), "profile_params", "");
                    // Parsed as key=value pairs joined by &, e.g. "a=1&b=2&c" adds a=1 and b=2; c,
                    // an empty value such as "d=", and any pair whose value contains = are
                    // dropped, and these keys can overwrite the location keys above.
                    String[] proparr = profile_params.split("&");
                    for (int i = 0; i < proparr.length; i++) {
                        String par2 = proparr[i];
                        String[] parakeyval = par2.split("=");
                        if (parakeyval != null && parakeyval.length == 2) {
                            rqobj.put(parakeyval[0], parakeyval[1]);
                        }
                    }
                }

            } catch (Exception ign) {
            }
            // This observer is passed as the listener for the footer reply.
            ResultPageApi.getInstance().fetchFooterData(rqobj, this);
        } catch (Exception e) {
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeGround() {
        try {
            JSONObject json = new JSONObject();
            json.put("FOREGROUND", true);
            DisablePauseEvent event = new DisablePauseEvent(json);
            EventBus.getDefault().post(event);
            // Set only after the event is handed on, so a failure there leaves inBackground
            // unchanged.
            VectorApp.getInstance().inBackground = false;

        } catch (Exception ignore) {
        }

        try {
            long timdiff = VectorApp.getInstance().backgroundTime;
        } catch (Exception e) {
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }

    @Override
    public void onTabDataReceive(BaseClass dataObject) {


        try {
            // A dataObject whose content is not HomeData throws here, and nothing is cached.
            HomeData homearray = (HomeData) dataObject.get();
            Gson mapper = new Gson();
            String response = mapper.toJson(homearray);
            // The whole reply string is stored first, so it is kept even if it later fails to
            // parse as JSON.
            PrefUtil.putString2(VectorApp.getInstance(), "footer_data", response);
            try {
                JSONObject jo = new JSONObject(response);
                // The hmtb array is cached separately only when it is present and non-empty;
                // otherwise the previous home_page_tab_array_data stays.
                if (jo.optJSONArray("hmtb") != null && jo.optJSONArray("hmtb").length() > 0) {
                    PrefUtil.putString2(VectorApp.getInstance(), "home_page_tab_array_data", jo.optJSONArray("hmtb").toString());
                }
            } catch (Exception e) {
            }

            try {
                if (homearray != null && homearray.getSearchBarDesign() != null) {
                    String searchBarDesign = homearray.getSearchBarDesign();
                    // Any searchBarDesign other than "1" (case-insensitive) stores "0"; a null
                    // value leaves detailsearchdesign unchanged.
                    if (searchBarDesign.equalsIgnoreCase("1")) {
                        AppLogger2.logMessage("footer data searchID=>" + homearray.getSearchBarDesign());
                        PrefUtil.putString2(VectorApp.getInstance(), "detailsearchdesign", "1");
                    } else {
                        PrefUtil.putString2(VectorApp.getInstance(), "detailsearchdesign", "0");
                    }
                }
            } catch (Exception e) {
            }


        } catch (Exception e) {

        }

    }

    /**
     * A failed fetch leaves the cached footer data as it was.
     */
    @Override
    public void onTabDataFail() {


    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag_raw, int code) {

    }

    @Override
    public void onResponseFailure(String result) {

    }

}
