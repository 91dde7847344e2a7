package com.velrevan.search.contacts;

import android.content.Context;

import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * Requests the device udid for a country. The udid is stored under the country's "jd_user_udid"
 * key, and the outcome goes to the caller's ContactSyncCallback under the request tag.
 */
public class ContactSync implements RatingCallback {

    private static ContactSync instance;
    private final Context context;

    private ContactSync(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ContactSync getInstance(Context context) {
        if (instance == null) {
            instance = new ContactSync(context);
        }
        return instance;
    }

    /**
     * The reply arrives in onRatingResponse/onRatingError with the country and dial code in the
     * extra slots, so a failure hands the country back for a retry.
     */
    public void fetchUdid(String countryCode, String dialCode, String tag, ContactSyncCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("country", countryCode);
        params.put("isdcode", dialCode);
        ResultPageApi.getInstance().sendGetWithParamsListener(PrefKeys.apiBaseUrl + "GetUdid.php?", params, this,
                tag, countryCode, dialCode, callback);
    }

    @Override
    public void onRatingResponse(JSONObject response, String countryCode, String dialCode, String tag, ContactSyncCallback callback) {
        String udid = response.optString("udid", "");
        if (udid.trim().length() == 0) {
            callback.onUdidFailure(countryCode, dialCode);
            return;
        }
        SharedPrefs.putString(context, PrefKeys.concat("jd_user_udid", countryCode), udid);
        callback.onUdidSuccess(response.optString("msg", ""), udid, tag);
    }

    @Override
    public void onRatingError(String countryCode, String dialCode, String tag, ContactSyncCallback callback) {
        callback.onUdidFailure(countryCode, dialCode);
    }
}
