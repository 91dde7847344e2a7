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

    /** A ContactSyncCallback told only a fetched udid, once it is stored; failures are dropped. */
    public interface UdidListener extends ContactSyncCallback {
        void onUdid(String udid);

        @Override
        default void onUdidSuccess(String message, String udid, String tag) {
            onUdid(udid);
        }

        @Override
        default void onUdidFailure(String failureMessage, String udid) {
        }

        @Override
        default void onRatingFailure(String failureMessage, String udid) {
        }

        @Override
        default void onUploadFailure(String failureMessage, String udid) {
        }
    }

    private final Context context;

    private ContactSync(Context context) {
        this.context = context.getApplicationContext();
    }

    /** It keeps nothing between requests but the application context, which it takes each time. */
    public static ContactSync getInstance(Context context) {
        return new ContactSync(context);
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

    /** Fetches the udid of the running country ("GET_UDID_ONLY_REQUESTTAG"). */
    public void fetchRunningCountryUdid(UdidListener listener) {
        String country = SharedPrefs.getStringOrDefault(context, "jd_running_country", "in");
        fetchUdid(country, PrefKeys.getCountryDialCode(context, country), "GET_UDID_ONLY_REQUESTTAG", listener);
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
