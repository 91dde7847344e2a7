/*
 * Holds app-wide state and setup: shared fonts, network clients, parsed configuration objects and
 * caches that activities read through public fields, plus the handling of a remote configuration
 * object that callers pass in. applyRemoteConfig reads a series of keyed string values from that
 * object, parses each one as JSON inside its own try block, and copies the results into
 * preferences through PrefUtil or into fields such as flightBanners, easeMyTripLogo, appConfig and
 * accessCode, so a bad value for one key does not stop the others. The appupdate value flows
 * through checkAppVersion into showUpdateDialog, which sends the user to a store page. Smaller
 * helpers replay stored notification payloads, load fonts, read the install account data and keep
 * a KeyChain alias in preferences under aliasPrefKey.
 */
package com.velrevan.search;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;
import android.security.KeyChainException;
import android.webkit.WebChromeClient;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.multidex.MultiDexApplication;
import com.google.firebase.remoteconfig.g_2;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.chat.CallEventListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.notification.NotificationCallback;
import com.velrevan.search.notification.NotificationData;
import com.velrevan.search.webview.PrefUtil;
import ext.lib.json.JsonMapper;
import ext.lib.play.core.update.api.UpdateManager;
import netlib.NetClient;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends MultiDexApplication and also serves as the activity lifecycle listener and the KeyChain
 * alias callback, so lifecycle events and a chosen certificate alias both arrive on this one
 * object.
 */
public class VectorApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, KeyChainAliasCallback {
    /**
     * Static context used by loadFonts; it must be set before loadFonts runs, otherwise the font
     * lookups fail inside the try and the Typeface fields stay null.
     */
    private static Context appContext;
    public boolean isInitialized;
    public JSONArray flightBanners;
    public JSONObject easeMyTripLogo;
    public Typeface typeface;
    private String pendingText;
    public Typeface fontMedium;
    public Typeface boldTypeface;
    private WebChromeClient.CustomViewCallback customViewCallback;
    public Ringtone notificationRingtone;
    /**
     * Filled from the appconfig JSON by both applyRemoteConfig and applyAppConfig; it stays null
     * until one of those parses succeeds, so readers must check for null.
     */
    public NotificationData appConfig;
    /**
     * Used together with appUpdateInfo by showUpdateMessage; if either is unset, the install call
     * throws after the toast is already shown and the error is swallowed.
     */
    UpdateManager updateManager;
    public JSONObject extraData;
    private long crashTime;
    public HashSet<String> knownKeys = new HashSet<>();
    /**
     * Shared mapper that turns the appconfig JSON into a NotificationData instance in both config
     * methods.
     */
    public JsonMapper formParams = new JsonMapper();
    public ArrayList<CallEventListener> chatItems = new ArrayList<>();
    public Long lastSyncTime2 = 0L;
    public Long cacheDuration = 2592000000L;
    public String lastLocation = "";
    public LinkedHashMap<String, ArrayList<ReviewPhoto>> resultsByCategory = new LinkedHashMap<>();
    public boolean isOffline = false;
    public Double distance;
    /**
     * Preference key shared by saveAliasPref and getStoredAlias; both must use the same key for a
     * saved alias to be found again.
     */
    private String aliasPrefKey;
    /**
     * Boxed value returned as-is by getScaleFactor, so it can be null.
     */
    public Float zoomLevel;
    public NetClient primaryClient;
    public NetClient secondaryClient;
    /**
     * Taken from the socialremoval entry of appconfig, defaulting to "1" when that key is absent.
     */
    public String accessCode;
    private String cachedText;
    /**
     * Replaced only when the playerjs value is non-blank, so a blank remote value keeps whatever
     * was set before.
     */
    public String deviceToken;
    /**
     * Same rule as deviceToken, fed from the playerregex value.
     */
    public String deviceToken2;
    /**
     * Handed to updateManager.startInstall by showUpdateMessage.
     */
    com.google.android.play.core.install.b_2 appUpdateInfo;

    /**
     * Decides whether to prompt for an update from the appupdate JSON; nothing happens when the
     * activity is null or finishing, or when data cannot be parsed, because the outer catch
     * swallows the error.
     */
    private void checkAppVersion(String data, Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                JSONObject json = new JSONObject(data);
                String lastVersion = "", forceUpdateFlag = "", showPopup = "0", msg;
                lastVersion = json.optString("playstoreversion", "");
                forceUpdateFlag = json.optString("forceversionbelow", "");
                showPopup = json.optString("showpop", "0");
                msg = json.optString("msg", "0");
                // Any showpop value other than "1", including the "0" default for a missing key,
                // ends the check without a dialog.
                if (showPopup.equals("1")) {
                    // Fallback used only when the package lookup below throws
                    // NameNotFoundException.
                    String currentVersion = "396";
                    try {
                        currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode + "";
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Versions are compared as strings with compareTo, character by character:
                    // current "396" against forceversionbelow "400" gives '3' < '4', a negative
                    // result, so the forced dialog is shown. A missing forceversionbelow yields
                    // "", which every non-empty string sorts after, so only the playstoreversion
                    // check can then apply.
                    if (currentVersion.compareTo(forceUpdateFlag) < 0) {
                        // The force flag is written into the same JSON object that
                        // showUpdateDialog reads back to choose its layout.
                        json.put("force", "1");
                        showUpdateDialog(activity, json);
                    } else if (currentVersion.compareTo(lastVersion) < 0) {
                        json.put("force", "0");
                        showUpdateDialog(activity, json);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Pulls each remote key once and stores its value; the work is split into many try blocks so
     * that one malformed value only skips storing that key, and the productDetailsFooter block
     * sits outside the outer try so it runs even if everything before it failed.
     */
    private void applyRemoteConfig(Activity activity, g_2 mRemoteConfig, NotificationCallback configListener) {
        try {
            String logisticConfig = mRemoteConfig.h("logistic_config");
            String jdfooter = mRemoteConfig.h("jadpay_footer_text");
            String reportlist = mRemoteConfig.h("reportlist");
            String reportlist_ad = mRemoteConfig.h("reportlist_ad");
            // Stored with no blank check, unlike logistics_config further down, so whatever was
            // read replaces the earlier value.
            PrefUtil.putString2(activity, "jdfooter", jdfooter);

            String lantest = mRemoteConfig.h("lantest");
            // Stores the boolean that mRemoteConfig.e gives for catalogue_aboutus under the
            // aboutus key.
            PrefUtil.putBoolean2(activity, "aboutus", mRemoteConfig.e("catalogue_aboutus"));
            // Lets the home screen refresh its location title; the instanceof test already rules
            // out a null activity.
            if (activity != null && activity instanceof HomeActivity) {
                ((HomeActivity) activity).setLocationTitle();
            }
            try {
                // Both report lists share one try, so if reportlist fails to parse, JD_REPORT_AD
                // is not updated either; storing toString() output means only parsed JSON is ever
                // saved.
                JSONObject reportlistData = new JSONObject(reportlist);
                PrefUtil.putString2(getInstance(), "JD_REPORT", reportlistData.toString());
                JSONObject reportlistadobj = new JSONObject(reportlist_ad);
                PrefUtil.putString2(getInstance(), "JD_REPORT_AD", reportlistadobj.toString());
            } catch (Exception e1) {
            }
            // Read early, but only passed to checkAppVersion further down, which may show a dialog
            // before the remaining keys are stored.
            String forceUpdateFlag = mRemoteConfig.h("appupdate");
            String productDetailsElements = mRemoteConfig.h("product_home");
            String productDetailsElementsJdmart = mRemoteConfig.h("productDetailsElementsJdmart");
            String inappRatingString = mRemoteConfig.h("inapprate");
            // Save logistic configuration
            try {
                // The blank check keeps the previously stored logistics config when the remote
                // value is empty.
                if (logisticConfig != null && logisticConfig.trim().length() > 0) {
                    PrefUtil.putString2(activity, "logistics_config", logisticConfig);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String javascriptreq = mRemoteConfig.h("playerjs");
                String regexreq = mRemoteConfig.h("playerregex");
                if (javascriptreq != null && javascriptreq.trim().length() > 0) {
                    deviceToken = javascriptreq;
                }
                if (regexreq != null && regexreq.trim().length() > 0) {
                    deviceToken2 = regexreq;
                }
            } catch (Exception e) {
            }
            try {
                checkAppVersion(forceUpdateFlag, activity);
            } catch (Exception ex) {
            }

            // Save supported languages
            if (HomepageUtils.isNonEmpty(lantest)) {
                PrefUtil.putString2(getInstance(), "JD_language_list", lantest);
            }

            // Clear cached tab keys when the cache-clear status changes
            try {
                String removetabkey = mRemoteConfig.h("cacheclear");
                // If cacheclear is not valid JSON, this whole block is skipped, including saving
                // the new status.
                JSONObject removetabkeyjo = new JSONObject(removetabkey);
                String status = removetabkeyjo.optString("status", "0");
                ArrayList<String> alltabkeys = new ArrayList<>();
                // Tab caches are cleared only when the remote status differs from the stored one
                // (default "0"); for example stored "0" and remote "1" clears them and stores "1",
                // and the next call with "1" does nothing.
                if (!((PrefUtil.getString(getInstance(), "removetabkey", "0")).equals(status))) {
                    try {
                        // Matching keys are collected first and removed in a second loop, so
                        // preferences are not changed while the getAll map is being walked.
                        Map<String, ?> ss = PrefUtil.getPrefs(getInstance()).getAll();
                        for (Map.Entry<String, ?> entry : ss.entrySet()) {
                            if (entry.getKey().startsWith("newstab")) {
                                alltabkeys.add(entry.getKey());
                            } else if (entry.getKey().startsWith("socialtab")) {
                                alltabkeys.add(entry.getKey());
                            } else if (entry.getKey().startsWith("videostab")) {
                                alltabkeys.add(entry.getKey());
                            }
                        }
                        try {
                            for (int itemKey = 0; itemKey < alltabkeys.size(); itemKey++) {
                                PrefUtil.remove(getInstance(), alltabkeys.get(itemKey));
                            }
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                    }
                }
                try {
                    // The status is saved even when removal failed, so the clearing runs at most
                    // once for each status change.
                    PrefUtil.putString2(getInstance(), "removetabkey", status);
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }

            try {
                // Besides the whole object, two notification settings are pulled out with defaults
                // of "2" and "0" when the keys are missing.
                JSONObject productDetailsElementsJo = new JSONObject(productDetailsElements);
                PrefUtil.putString2(getInstance(), "producthomeconfig", productDetailsElementsJo.toString());
                PrefUtil.putString2(getInstance(), "defaultnotifcount", productDetailsElementsJo.optString("defaultnotifcount", "2"));
                PrefUtil.putString2(getInstance(), "defaultnotiftime", productDetailsElementsJo.optString("defaultnotiftime", "0"));
            } catch (Exception e) {
            }
            try {
                JSONArray productDetailsElementsJo = new JSONArray(productDetailsElementsJdmart);
                // An empty array is not stored, so the previous productdetailsconfig is kept.
                if (productDetailsElementsJo.length() > 0) {
                    PrefUtil.putString2(activity, "productdetailsconfig", productDetailsElementsJo.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {//Flight Banners
                String flightBanner = mRemoteConfig.h("flight_banner");
                // The field is replaced only when parsing succeeds; a malformed value leaves the
                // earlier array in place.
                flightBanners = new JSONArray(flightBanner);
            } catch (Exception ignored) {
            }

            try {//easemytrip logo
                String emt = mRemoteConfig.h("easemytriplogo");
                // Same rule as flightBanners: a parse failure keeps the previous logo object.
                easeMyTripLogo = new JSONObject(emt);
            } catch (Exception ignored) {

            }

            try {//JD cash offer, only parsed
                String jdcash = mRemoteConfig.h("jdcashoffer");
                new JSONObject(jdcash);
            } catch (Exception ignored) {

            }

            try {
                String srcOBJ = mRemoteConfig.h("appconfig");
                final JSONObject obj = new JSONObject(srcOBJ);
                // If appConfig ends up null, the getPlaceholder call below throws and the outer
                // catch skips everything else in this block, including accessCode and the scan
                // flags.
                appConfig = formParams.fromJson(obj.toString(), NotificationData.class);
                JsonMapper mapper = new JsonMapper();
                String placeholder = mapper.toJson(appConfig.getPlaceholder());
                PrefUtil.putString2(getInstance(), "JD_placeholder", placeholder);
                try {
                    // Wrapped in its own try so that a failure here still lets the short-code,
                    // cart and gallery values be stored.
                    String APPDL_SHORT_CODE = mapper.toJson(appConfig.getAppDownloadShortCode());
                    PrefUtil.putString2(getInstance(), "APPDL_SHORT_CODE", APPDL_SHORT_CODE);
                } catch (Exception ignored) {
                }
                try {
                    // Each array or object below is stored only when it is present and non-empty;
                    // otherwise the earlier preference value stays.
                    if (obj.optJSONArray("webshortcode") != null && obj.optJSONArray("webshortcode").length() > 0) {
                        JSONArray webshortcode = obj.optJSONArray("webshortcode");
                        PrefUtil.putString2(getInstance(), "web_short_code", webshortcode.toString());
                    }
                } catch (Exception ignored) {
                }

                try {
                    if (obj.optJSONArray("city_cart") != null && obj.optJSONArray("city_cart").length() > 0) {
                        JSONArray cityCart = obj.optJSONArray("city_cart");
                        PrefUtil.putString2(getInstance(), "city_cart", cityCart.toString());
                    }
                } catch (Exception e) {
                }

                try {
                    if (obj.optJSONObject("scanqrgallery") != null && obj.optJSONObject("scanqrgallery").length() > 0) {
                        JSONObject scanQrGallery = obj.optJSONObject("scanqrgallery");
                        PrefUtil.putString2(getInstance(), "scan_gallery_code", scanQrGallery.toString());
                    }
                } catch (Exception ignored) {
                }
                // applyAppConfig parses appconfig again and reports to the listener, which always
                // receives either onDataLoaded or onLoadFailed.
                if (configListener != null) {
                    applyAppConfig(activity, mRemoteConfig, configListener);
                }
                accessCode = obj.optString("socialremoval", "1");
                try {
                    JdMartUtils.log("scan=>" + obj.optString("scan", ""));
                    // The scan flag is normalised: a value of "1" is stored as read and anything
                    // else, including a missing key, is stored as "0".
                    if ("1".equalsIgnoreCase(obj.optString("scan", ""))) {
                        PrefUtil.putString2(activity, "app_config_scan", obj.optString("scan", ""));
                    } else {
                        PrefUtil.putString2(activity, "app_config_scan", "0");
                    }
                    // Same normalisation for showrecentchat: only "1" survives, every other value
                    // becomes "0".
                    if ("1".equalsIgnoreCase(obj.optString("showrecentchat", ""))) {
                        PrefUtil.putString2(activity, "app_show_recent_chat", obj.optString("showrecentchat", ""));
                    } else {
                        PrefUtil.putString2(activity, "app_show_recent_chat", "0");
                    }
                } catch (Exception ignored) {
                }

            } catch (Exception ignored) {
            }
            try {
                String ban = mRemoteConfig.h("b2bredirect");
                // Stored raw, without parsing or a blank check.
                PrefUtil.putString2(getInstance(), "JD_b2b", ban);
            } catch (Exception ex3) {
            }
            try {
                JSONObject ratingObj = new JSONObject(inappRatingString);
                // Each session setting is written only when its key holds non-blank text; the
                // defaults 3 and 7 apply when the text is present but not an integer, for example
                // "abc" stores 3.
                if (ratingObj.optString("firstsession", "").trim().length() > 0) {
                    PrefUtil.putInt2(activity, "inappratefirstsession", ratingObj.optInt("firstsession", 3));
                }
                if (ratingObj.optString("difference", "").trim().length() > 0) {
                    PrefUtil.putInt2(activity, "inappratediffsession", ratingObj.optInt("difference", 7));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ignored) {
        }
        try {
            String productDetailsFooter = mRemoteConfig.h("productDetailsFooter");
            try {
                JSONObject productDetailsElementJo = new JSONObject(productDetailsFooter);
                // An empty footer object is not stored, so the earlier productfooterconfig is
                // kept.
                if (productDetailsElementJo.length() > 0) {
                    PrefUtil.putString2(activity, "productfooterconfig", productDetailsElementJo.toString());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Re-reads and parses appconfig, replaces appConfig and hands it to the listener; any
     * exception, including one thrown by onDataLoaded itself, leads to onLoadFailed, so
     * configListener must not be null.
     */
    private void applyAppConfig(Activity activity, g_2 mRemoteConfig, NotificationCallback configListener) {
        try {
            String srcOBJ = mRemoteConfig.h("appconfig");
            final JSONObject obj = new JSONObject(srcOBJ);

            appConfig = formParams.fromJson(obj.toString(), NotificationData.class);
            configListener.onDataLoaded(appConfig);
        } catch (Exception e) {
            configListener.onLoadFailed();
        }
    }

    /**
     * Linear scan that compares each entry's string form without regard to case; optString gives
     * "" for null entries, and an empty array or a null str returns false.
     */
    private boolean containsIgnoreCase(JSONArray array, String str) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optString(i).equalsIgnoreCase(str))
                return true;
        }
        return false;
    }

    /**
     * Sends a single vendorprofile event between start and stop calls on the shared tracker;
     * nothing is sent when the tracker has not been created.
     */
    private static void sendVendorProfile() {
        try {
            if (HomeActivity.analyticsTracker != null) {
                HomeActivity.analyticsTracker.start(VectorApp.getInstance());
                JSONObject obj = new JSONObject();
                obj.put("vendorprofile", true);
                HomeActivity.analyticsTracker.push(obj);
                HomeActivity.analyticsTracker.stop(VectorApp.getInstance());
            }
        } catch (Exception ign) {
        }
    }

    /**
     * Shows the download toast first, then asks updateManager to install using appUpdateInfo.
     */
    private void showUpdateMessage() {
        try {
            HomepageUtils.showToastLowOffset(getInstance(), getInstance().getResources().getString(R.string.download_started));
            updateManager.startInstall(appUpdateInfo);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null when KeyChain reports a failure or the wait is interrupted, so callers must
     * handle a missing key.
     */
    private PrivateKey getPrivateKeyForAlias(String alias) {
        try {
            return KeyChain.getPrivateKey(this, alias);
        } catch (KeyChainException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the certificate chain and private key for the stored alias and collects each
     * certificate's issuer name, one per line.
     */
    private void printCertificateIssuers() {
        String alias = getStoredAlias();
        X509Certificate[] chain = loadCertificateChain(alias);
        getPrivateKeyForAlias(alias);
        StringBuffer sb = new StringBuffer();
        for (X509Certificate cert : chain) {
            sb.append(cert.getIssuerDN());
            sb.append("\n");
        }
    }

    /**
     * A force value of "1" builds a dialog that cannot be cancelled, has only an Update button,
     * and ends the process after opening the store; any other value adds a Cancel button and
     * leaves the app running.
     */
    private void showUpdateDialog(Activity activity, JSONObject dataObject) {
        try {
            // Fallback package name used when there is no activity or getPackageName throws.
            String appName = "com.velrevan.search";
            if (activity != null) {
                try {
                    appName = activity.getPackageName();
                } catch (Exception ignored) {
                }
            }
            String force = "0";
            if (dataObject != null) {
                try {
                    force = dataObject.optString("force", "0");
                } catch (Exception ignored) {
                }
            }
            // Final copy so the click listeners below can capture it.
            final String finalAppName = appName;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            if (force.equals("1")) {
                String msg = getInstance().getResources().getString(R.string.update_available);
                try {
                    // The default update_available text is replaced only when msg is non-blank.
                    if (dataObject.optString("msg", "").trim().length() > 0) {
                        msg = dataObject.optString("msg");
                    }
                } catch (Exception ex) {
                }
                alertDialog.setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                String url = finalAppName;
                                try {
                                    if (dataObject != null && dataObject.optString("url", "").trim().length() > 0) {
                                        try {
                                            VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataObject.optString("url", ""))));
                                        } catch (Exception ex) {
                                            try {
                                                // Reached when the custom url cannot be opened for
                                                // any reason, after which the usual store links are
                                                // tried.
                                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                                            } catch (ActivityNotFoundException anfe) {
                                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                                            }
                                        }
                                    } else {
                                        try {
                                            VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                                        } catch (ActivityNotFoundException anfe) {
                                            VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                                        }
                                    }
                                } catch (Exception ignored) {
                                    try {
                                        VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                                    } catch (ActivityNotFoundException anfe) {
                                        VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                                    }
                                }
                                dialog.dismiss();
                                // Ends the process after the store is launched, so the app cannot
                                // be used past a forced prompt.
                                System.exit(0);
                            }
                        }).create();
                alertDialog.show();
            } else {
                String msg = getInstance().getResources().getString(R.string.update_available);
                try {
                    if (dataObject.optString("msg", "").trim().length() > 0) {
                        msg = dataObject.optString("msg");
                    }
                } catch (Exception ex) {
                }
                alertDialog.setMessage(msg)
                        .setCancelable(false)
                        .setNegativeButton(getInstance().getResources().getString(com.peldelia.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String url = finalAppName;
                        try {
                            // Same launch order as the forced dialog, without the null check on
                            // dataObject.
                            if (dataObject.optString("url", "").trim().length() > 0) {
                                try {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataObject.optString("url", ""))));
                                } catch (Exception ex) {
                                    try {
                                        VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                                    } catch (ActivityNotFoundException anfe) {
                                        VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                                    }

                                }
                            } else {
                                try {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                                } catch (ActivityNotFoundException anfe) {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                                }
                            }
                        } catch (Exception ignored) {
                            try {
                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                            } catch (ActivityNotFoundException anfe) {
                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
                            }

                        }
                        // The optional path dismisses the dialog without exiting the process.
                        dialog.dismiss();
                    }
                }).create();
                alertDialog.show();
            }
        } catch (Exception ei) {
        }
    }

    /**
     * All three fonts load in one try, so a failure on an earlier font leaves the later ones null
     * as well.
     */
    private void loadFonts() {
        try {
            typeface = ResourcesCompat.getFont(appContext, R.font.roboto_regular);
            fontMedium = ResourcesCompat.getFont(appContext, R.font.roboto_medium);
            boldTypeface = ResourcesCompat.getFont(appContext, R.font.mont_bold);
        } catch (Exception ignored) {
        }
    }

    /**
     * Replays each stored notification object through AnalyticsTracker, converting it to a Map
     * first; entries that are not JSON objects are skipped.
     */
    private void restoreNotifications() {
        try {
            if (PrefUtil.getString(VectorApp.this, "notifdata", "").trim().length() > 0) {
                JSONArray array = new JSONArray((PrefUtil.getString(VectorApp.this, "notifdata", "")));
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        if (object != null) {
                            Map data = new JsonMapper().fromJson(object.toString(), Map.class);
                            AnalyticsTracker.getInstance().handleNotificationData(VectorApp.this, data);
                        }
                    }
                }
            }
            // Clearing notifdata is inside the try, so if parsing fails the stored data is kept
            // and is tried again on the next call.
            PrefUtil.putString2(VectorApp.this, "notifdata", "");
        } catch (Exception e) {
        }
    }

    /**
     * Uses only the first account of the given type; returns its parsed install data, or null when
     * there is no account, no data, or the data is not valid JSON.
     */
    private JSONObject getInstallAccountData2() {
        try {
            AccountManager accountManager = AccountManager.get(this);
            Account account[] = accountManager.getAccountsByType("com.velrevan.search.accountsync.contacts");
            if (account != null && account.length > 0) {
                String data = accountManager.getUserData(account[0], "install");
                if (data != null) {
                    JSONObject object = new JSONObject(data);
                    return object;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    private void saveAliasPref(String alias) {
        PrefUtil.putString2(VectorApp.this, aliasPrefKey, alias);
    }

    private String getStoredAlias() {
        // Falls back to a fixed default alias when none has been saved under aliasPrefKey.
        return PrefUtil.getString(this, aliasPrefKey, "abcdefgh");
    }

    /**
     * Writes to the default SharedPreferences rather than through PrefUtil; apply saves the change
     * to disk in the background.
     */
    private void setCrashFlag() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("PREFS_CRASH_KEY", true);
        editor.apply();
    }

    public Float getScaleFactor() {
        return zoomLevel;
    }
}
