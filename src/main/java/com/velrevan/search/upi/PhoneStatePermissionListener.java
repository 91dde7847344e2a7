/*
 * Callback that reports whether SMS permission was granted, along with the activity, WebView and
 * bank-account JSON.
 */
package com.velrevan.search.upi;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

public interface PhoneStatePermissionListener {
    void onPermissionGranted(boolean smsPermissionGranted, Activity context, WebView url, JSONObject bankAccDetail);
}
