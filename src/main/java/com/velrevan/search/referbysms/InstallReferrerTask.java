/*
 * Collects device and app details for an install-referrer upload and reports whether that upload
 * went through in a shared preference flag. The constructor gathers each value in its own try
 * block, so any failed step leaves that field as an empty string and the rest still run. The
 * task's doInBackground, onPreExecute and onPostExecute add no work, so execute() by itself sends
 * nothing. The upload happens in sendInstallationParameters, which posts the stored fields through
 * Retrofit. It sets the "sendinstallationparametersent" flag back to false when offline or on call
 * failure, after the constructor had set it to true.
 */
package com.velrevan.search.referbysms;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomeHelper;
import com.velrevan.search.util.NetworkUtil;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstallReferrerTask extends AsyncTask<Void, String, String> {

    /**
     * The constructor casts this context to Activity for the permission check, so a context that
     * is not an Activity throws there, is caught, and leaves imei empty.
     */
    private final Context context;
    /**
     * Every field starts as "" so a failed gathering step sends an empty value instead of null.
     */
    private String referrer = "";
    private String androidId = "";
    private String imei = "";
    private String deviceId = "";
    private String appName = "";
    private String deviceModel = "";
    private String userAgent = "";

    public InstallReferrerTask(Context context, String referrer) {
        this.context = context;
        // The flag is set to true before anything is gathered; only sendInstallationParameters can
        // turn it back to false.
        PrefUtil.putBoolean2(context, "sendinstallationparametersent", true);
        this.referrer = referrer;
        try {
            // A null result makes trim throw; the catch leaves androidId as "".
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).trim();
        } catch (Exception ex) {
        }

        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission((Activity) this.context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // A null device id makes trim throw and the catch keeps imei as "", so imei never
                // holds null.
                imei = mTelephonyMgr.getDeviceId().trim();
            }
        } catch (Exception ex) {
        }
        try {
            // androidId and imei start as "" and are only ever given trimmed, non-null strings, so
            // this first branch wins whenever androidId differs from the fixed value, even with an
            // empty imei. For example androidId "abc" with imei "" gives "abc". The later branches
            // run only when androidId equals that value.
            if (androidId != null && !androidId.equalsIgnoreCase("9774d56d682e549c") && imei != null) {
                deviceId = androidId + imei;
            } else if (imei != null && imei.length() > 0) {
                deviceId = imei;
            } else if (androidId != null && !androidId.equalsIgnoreCase("9774d56d682e549c")) {
                deviceId = androidId;
            } else {
                // Reached only when androidId equals the fixed value and imei is empty, for
                // example giving "t123" when the clock reads 123 ms.
                deviceId = "t" + String.valueOf(System.currentTimeMillis());
            }
            if (deviceId != null) {
                // The hash is 32 lowercase hex characters, none of which URL encoding changes.
                deviceId = URLEncoder.encode(md5Hex(deviceId), "UTF-8");
            }
            if (androidId != null) {
                // androidId is encoded only after the raw value went into deviceId, so the hash
                // covers the unencoded id.
                androidId = URLEncoder.encode(androidId, "UTF-8");
            }
        } catch (Exception ex) {
        }

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0x80);
            // loadLabel returns a CharSequence; if it is not a String the cast throws and appName
            // stays "".
            String appname = (String) ai.loadLabel(pm);
            if (appname != null) {
                appName = appname.trim();
                appName = URLEncoder.encode(appName, "UTF-8");
            }
        } catch (Exception ex) {
        }

        try {
            deviceModel = android.os.Build.MODEL;
            if (deviceModel != null) {
                deviceModel = deviceModel.trim();
                deviceModel = URLEncoder.encode(deviceModel, "UTF-8");
            }
        } catch (Exception ex) {
        }

        try {
            // A throwaway WebView is built only to read its default user agent and is destroyed at
            // once.
            WebView wv = new WebView(this.context);
            String ua = wv.getSettings().getUserAgentString();
            wv.destroy();
            if (ua != null) {
                ua = ua.trim();
                userAgent = URLEncoder.encode(ua, "UTF-8");
            }
        } catch (Exception ex) {
        }

    }

    @Override
    protected String doInBackground(Void... voids) {
        // Returning null here means execute() performs no upload; the request goes out only
        // through sendInstallationParameters.
        return null;
    }

    /**
     * Hashes the platform-default bytes of the message with MD5 and writes each digest byte as two
     * hex digits, high nibble first; returns null if hashing throws.
     */
    private String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(message.getBytes());
            byte[] bArray = md.digest();
            int messageLength = bArray.length;
            // Two hex characters per byte, so the 16-byte MD5 digest needs 32.
            StringBuilder builder = new StringBuilder(messageLength << 1);
            for (int i = 0; i < messageLength; i++) {
                // Masking with 0xf0 before the shift drops sign extension, so the byte 0xF0
                // (negative in Java) yields 'f' then '0'.
                builder.append(Character.forDigit((bArray[i] & 0xf0) >> 4, 16));
                builder.append(Character.forDigit(bArray[i] & 0xf, 16));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }

    /**
     * Sends the gathered fields only when the device is online; the answer arrives asynchronously
     * on Retrofit's callback.
     */
    public void sendInstallationParameters() {
        try {
            if (NetworkUtil.getInstance().isConnected(VectorApp.getInstance())) {
                // LinkedHashMap keeps the request parameters in the order they are put.
                LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
                paramMap.put("referrer", referrer);
                paramMap.put("did", deviceId);
                paramMap.put("aid", androidId);
                // Unlike the other values, imei is passed without URL encoding.
                paramMap.put("imei", imei);
                paramMap.put("mn", appName);
                paramMap.put("m", deviceModel);
                paramMap.put("ua", userAgent);
                paramMap.put("main", "1");
                HomeHelper.getApiService().sendInstallReferrer(paramMap).enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        try {
                            JSONObject object = response.body();
                            // A success value of "1" or "0" both clear the pending referrer and
                            // mark it sent; any other value or a null body leaves both keys as
                            // they were.
                            if (object != null && object.optString("success", "").equalsIgnoreCase("1")) {
                                PrefUtil.remove(VectorApp.getInstance(), "sendinstallationparameter");
                                PrefUtil.putBoolean2(VectorApp.getInstance(), "sendinstallationparametersent", true);
                            } else if (object != null && object.optString("success", "").equalsIgnoreCase("0")) {
                                PrefUtil.remove(VectorApp.getInstance(), "sendinstallationparameter");
                                PrefUtil.putBoolean2(VectorApp.getInstance(), "sendinstallationparametersent", true);
                            }
                            // Any non-blank "url" in the answer makes the whole response JSON get
                            // stored as text.
                            if (object != null && object.optString("url", "").trim().length() > 0) {
                                PrefUtil.putString(VectorApp.getInstance(), "installatioreferrer", object.toString());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        // A failed call sets the flag to false, undoing the constructor's true.
                        PrefUtil.putBoolean2(VectorApp.getInstance(), "sendinstallationparametersent", false);
                    }
                });
            } else {
                // With no connection nothing is sent and the flag is set to false.
                PrefUtil.putBoolean2(context, "sendinstallationparametersent", false);
            }
        } catch (Exception ex) {
        }
    }
}
