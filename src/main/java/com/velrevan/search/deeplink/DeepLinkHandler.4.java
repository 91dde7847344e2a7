/*
 * Handles deeplink entries: it navigates home, saves a detected city and area to preferences,
 * builds a landing-tab payload for an autosuggest pick, and opens a pay webview for an order id
 * taken from a URL. Every method reads the shared context and activity fields, so these must be
 * set before any call. Most paths end by finishing the current activity so the entry screen leaves
 * the back stack.
 */
package com.velrevan.search.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.webview.PrefUtil;
import org.json.JSONObject;

/**
 * Handles deeplink entry points: home navigation, detected location,
 * autosuggest landing and the pay redirect.
 */
public class DeepLinkHandler implements ResponseListener {

    /**
     * Together with pendingFlag and enabled, this picks the searchrefferal source in
     * trackAutosuggestSearch, checked in the order pendingFlag, isAmp, enabled.
     */
    private Boolean isAmp;
    private Boolean pendingFlag;
    private Boolean enabled;
    private Context context;
    private Activity activity;
    private String countryCode;

    // ==================== GOTO HOME ====================

    /**
     * Navigate to HomeActivity in a new task with CLEAR_TOP, then finish the current activity.
     */
    public void goHome() {
        Intent homeIntent = new Intent(context, HomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(homeIntent);
        // Runs after startActivity and before finish so the given transition animations apply to
        // this switch.
        activity.overridePendingTransition(2130772062, 2130772063);
        activity.finish();
    }

    // ==================== LOCATION DETECTION ====================

    /**
     * Saves the detected city + area to SharedPreferences, then refreshes the running city.
     */
    public void saveDetectedLocation(final String city, final String area) {
        
        // The stored city is compared ignoring case, so stored "Pune" and a new "pune" take the
        // else-if branch. A null city never equals the stored value, so it takes this branch.
        if (!PrefUtil.getStringDefault(context, "jd_detected_city", "").equalsIgnoreCase(city)) {
            
            PrefUtil.putString2(context, "jd_detected_city", city);
            
            PrefUtil.putString2(context, "jd_running_city", city);
            if (area != null && area.trim().length() > 0) {
                PrefUtil.putString2(context, "jd_detected_area", area);
                PrefUtil.putString2(context, "jd_running_area", area);
            } else {
                PrefUtil.putString2(context, "jd_detected_area", "");
                PrefUtil.putString2(context, "jd_running_area", "");
            }
            
            updateRunningCity();
        } else if (area != null && area.trim().length() > 0) {
            
            PrefUtil.putString2(context, "jd_detected_city", city);
            
            PrefUtil.putString2(context, "jd_running_city", city);
            PrefUtil.putString2(context, "jd_detected_area", area);
            PrefUtil.putString2(context, "jd_running_area", area);
            updateRunningCity();
        }


    }

    // ==================== AUTOSUGGEST TRACKING ====================

    /**
     * Build a business-category-style JSONObject for openLandingTab() when user selects
     * an autosuggest item.
     */
    public void trackAutosuggestSearch(String catid, String category, String attr, boolean isKeyword,
                                       boolean isTrending, boolean isDeeplink, String trendFrmSrc) {
        try {
            JSONObject busObj = new JSONObject();
            busObj.put("frmpage", "autosuggest");
            busObj.put(HomeActivity.KEY_CATEGORY_NAME, category);
            busObj.put("id", catid);
            busObj.put("review", isKeyword);

            // Pick src based on entry context.
            String src;
            // The first true flag wins: pendingFlag=true gives "google-adword" even if isAmp is
            // also true. A null flag throws on unboxing, which the surrounding catch absorbs, so
            // nothing is opened.
            if (pendingFlag) {
                src = "google-adword";
            } else if (isAmp) {
                src = "google-amp";
            } else if (!enabled) {
                // With enabled false, only a live, non-finishing splash screen yields "others";
                // any other activity yields "google".
                if (activity != null && !activity.isFinishing() && activity instanceof SplashScreenNewActivity) {
                    src = "others";
                } else {
                    src = "google";
                }
            } else {
                src = "google";
            }
            busObj.put("searchrefferal", src);
            busObj.put("from_page", "google");

            JSONObject head = new JSONObject();
            head.put("header_type", "detail");
            busObj.put("searchrefferal", src);

            HomepageUtils.openLandingTab(busObj, head, activity);
        } catch (Exception e) { /* swallow */ }

        // Finish the deeplink entry activity.
        try {
            // Only these three entry activities are finished; any other caller stays on screen
            // after the landing tab opens.
            if (activity != null && activity instanceof LoginActivity) {
                activity.finish();
            } else if (activity != null && activity instanceof SplashScreenNewActivity) {
                activity.finish();
            } else if (activity != null && activity instanceof NotificationDummyActivity) {
                activity.finish();
            }
        } catch (Exception e) { /* swallow */ }
    }

    // ==================== PAY ====================

    public void openJdPay(String inpurl) {
        String[] det = inpurl.split("\\//")[1].split("\\/")[1].split("\\-");
        if (det.length > 1) {
            String orderid = inpurl.split("\\//")[1].split("\\/")[1].split("\\-")[1];
            String url = "https://wap.payments.example/pay2/#/sms_redirect?" + "oid=" + orderid + HomepageUtils.sourceParamAlt + HomepageUtils.userCityName + HomepageUtils.deviceId + HomepageUtils.sessionParam + HomepageUtils.apiKey;
            HomepageUtils.launchInternalWebview(activity, url, "Quick Pay");
            activity.finish();
        } else {
            // With no "-" part, oid stays empty and the HomepageUtils parameters follow it
            // directly.
            String url = "https://wap.payments.example/pay2/#/sms_redirect?" + "oid=" + HomepageUtils.sourceParamAlt + HomepageUtils.userCityName + HomepageUtils.deviceId + HomepageUtils.sessionParam + HomepageUtils.apiKey;
            HomepageUtils.launchInternalWebview(activity, url, "Quick Pay");
            activity.finish();
        }
    }
}
