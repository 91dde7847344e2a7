package com.velrevan.search.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactSync;
import com.velrevan.search.contacts.ContactsManager;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.local.LocalList;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The device's contacts for upload, once the contacts permission is granted, and the senders whose
 * SMS the one-time-code readers accept.
 */
public class ReadMessages {

    /** Told when a contact upload and the tagging that waits for it have finished. */
    public interface UploadContactAndTaggingDone {
        void onDone(boolean successful);
    }

    /** Sender ids of the app's one-time-code SMS in India; the tree names none, so none are read. */
    private static final ArrayList<String> SENDER_IDS = new ArrayList<>();
    /** Short codes that send those SMS in other countries; likewise none in the tree. */
    private static final ArrayList<String> SHORT_CODES = new ArrayList<>();

    public static ArrayList<String> getSenderIds() {
        return SENDER_IDS;
    }

    public static ArrayList<String> getShortCodes() {
        return SHORT_CODES;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Runs the contact sync; callers start it off the UI thread. */
    public static void readAndUploadContacts(Activity activity) {
        ContactsManager.getInstance().startSync();
    }

    /**
     * With the contacts permission granted, uploads the contacts; when no udid is stored for the
     * country (requestUdid), the udid is fetched first and the upload follows it.
     */
    public void onContactsPermission(final Activity activity, boolean requestUdid) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (!requestUdid) {
            new Thread(() -> readAndUploadContacts(activity)).start();
            return;
        }
        ContactSync.getInstance(activity).fetchRunningCountryUdid(udid -> new Thread(() -> readAndUploadContacts(activity)).start());
    }

    /**
     * Asks the server to send the one-time code to mobile by SMS (sendvcode.php, the endpoint
     * OtpVerificationPage verifies the code on); resend marks a repeated request.
     */
    public static void sendVerificationCode(Activity activity, String mobile, boolean resend, boolean isFirstTime, String countryCode) {
        String url = LocalList.baseUrl + "sendvcode.php?"
                + "mobile=" + mobile
                + "&udid=" + Prefs.getDecryptedString(activity, "Udid")
                + "&isdcode=" + LocalList.isdCode
                + "&cCode=" + Uri.encode(countryCode)
                + "&resend=" + (resend ? 1 : 0)
                + LocalList.commonUrlParams;
        requestCode(activity, url);
    }

    /** Asks the server to tell the one-time code to mobile by a phone call instead of an SMS. */
    public static void requestCallMe(Activity activity, String mobile) {
        String url = LocalList.baseUrl + "sendvcode.php?"
                + "mobile=" + mobile
                + "&udid=" + Prefs.getDecryptedString(activity, "Udid")
                + "&isdcode=" + LocalList.isdCode
                + "&callme=1"
                + LocalList.commonUrlParams;
        requestCode(activity, url);
    }

    /** Sends a code request and shows the server's answer as LoginActivity's code request does. */
    private static void requestCode(final Activity activity, String url) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null && response.optInt("vcodesent", 0) == 1) {
                    if (response.optString("result", "").trim().length() > 0) {
                        HomepageHelper.showToastLow(activity, response.optString("result"));
                    } else {
                        HomepageHelper.showToastLow(activity, activity.getString(R.string.otp_sent_call_lead));
                    }
                } else {
                    HomepageHelper.showToastLow(activity, activity.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HomepageHelper.showToastLow(activity, activity.getString(R.string.something_went_wrong));
            }
        });
        request.setShouldCache(false);
        VectorApp.getInstance().addToRequestQueue(request, "sendotp");
    }
}
