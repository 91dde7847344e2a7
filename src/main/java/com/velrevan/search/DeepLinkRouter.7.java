/*
 * Builds and opens search result screens, asks for runtime permissions, routes outbound links and
 * runs device-integrity checks. The two result-page builders pack their arguments into one
 * JSONObject request and pass it either to an AutoSuggest context or to
 * HomepageUtils.openLandingTab. The link openers classify a URL by host and fall back to
 * HomepageUtils.openUrl whenever a more specific launch fails. The instance methods keep the
 * Activity in the shared activity field, and loadNextFilters also keeps a progress dialog there
 * while the request it starts is pending. Most failures are caught and silently ignored, so a bad
 * input usually means nothing opens or nothing is logged.
 */
package com.velrevan.search;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.DialogUtils;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * A single instance serves as the ResponseListener for the filter request it sends, so the
 * activity and progressDialog fields belong to whichever call ran last on that instance.
 */
public class DeepLinkRouter implements ResponseListener, HomeTabListener, LockStateListener {

    /**
     * Public static tag strings with no final modifier, so any caller can reassign them for every
     * user of this class.
     */
    public static String xpertsHomeTag = "Xperts_Homepage";
    public static String cartPageTag = "cart_sf";
    public static String summaryTag = "sf_Summary";
    public static String xpertsCategoryLandingPage = "Xperts Category Landing Page";
    public static String myTransactionsPage = "mytransactions";
    public static String sfInterPageTag = "sf_interpage";
    public static String shopInterPage = "shp_interpage";
    public static String shopCategoryTag = "shp_category";
    public static String shpListTag = "shp_lst";
    /**
     * Set by loadNextFilters, openDeepLink and openTransactionLink; each call overwrites the value
     * left by the previous one.
     */
    private Activity activity;
    /**
     * Created and shown by loadNextFilters just before its network request is sent.
     */
    private Dialog progressDialog;

    /**
     * Builds the request JSON for a text search and opens it; every exception is swallowed, so a
     * null msearchText or addsearchProps makes the method return without opening anything.
     */
    public static void openResultPage(Context mContext, String searchcase, String stype, String msearchText,
                                      String msearchCity, String ncatid, String areaflowtype, String searchflowtype,
                                      String mcityName, String mareaName, String opt, String searchrefferal, JSONObject addsearchProps) {
        try {

            String searchText = msearchText;

            org.json.JSONObject reqObj = new org.json.JSONObject();
            reqObj.put("title", msearchText);
            // Only the value key has hyphens turned into spaces: for "car-wash" it holds "car
            // wash", while title and searchterm keep "car-wash".
            reqObj.put(HomeActivity.valueKey, msearchText.replaceAll("-", " "));
            reqObj.put("searchterm", searchText);
            reqObj.put("city", mcityName);
            reqObj.put("area", mareaName);
            reqObj.put("case", searchcase);
            reqObj.put("stype", stype);
            reqObj.put("catid", "");
            reqObj.put("ncatid", ncatid);
            reqObj.put("areaflowtype", areaflowtype);
            reqObj.put("searchflowtype", searchflowtype);
            reqObj.put("searchrefferal", searchrefferal);
            reqObj.put("opt", opt);
            reqObj.put("vlt", "");
            // filter_type is copied only when non-empty, so an absent or "" value leaves the key
            // out of the request entirely.
            if (addsearchProps != null && addsearchProps.optString("filter_type", "") != null && addsearchProps.optString("filter_type", "").length() > 0) {
                reqObj.put("filter_type", addsearchProps.optString("filter_type", ""));
            }
            // getString is safe here because has() was checked first; the action URL is copied
            // unchanged.
            if (addsearchProps != null && addsearchProps.has(HomeActivity.actionUrlKey))
                reqObj.put(HomeActivity.actionUrlKey, addsearchProps.getString(HomeActivity.actionUrlKey));
            // The current tab is copied only when it is non-blank after trimming; "  " is skipped.
            if (addsearchProps.optString(HomeActivity.currentTabKey, "").trim().length() > 0)
                reqObj.put(HomeActivity.currentTabKey, addsearchProps.optString(HomeActivity.currentTabKey, ""));

            // isB2BResult is written only when true, so a missing key in the request means a
            // normal, non-B2B result.
            if (addsearchProps.optBoolean("isB2BResult", false)) {
                reqObj.put("isB2BResult", addsearchProps.optBoolean("isB2BResult", false));
            }

            if (addsearchProps.optString("from_page", "").trim().length() > 0) {
                reqObj.put("from_page", addsearchProps.optString("from_page"));
            }
            // Unlike the optional keys above, hotkeysearch is always written, defaulting to false.
            reqObj.put("hotkeysearch", addsearchProps.optBoolean("hotkeysearch", false));


            // An AutoSuggest context gets the tab JSON and the raw user text inside the request
            // and handles the result itself through returnTabData.
            if (mContext != null && mContext instanceof AutoSuggest) {
                JSONObject tabData = new JSONObject();
                if (addsearchProps.optBoolean("isB2BResult", false))
                    tabData.put("header_type", "b2b_result");
                else tabData.put("header_type", "result");

                reqObj.put("tab_json", tabData);
                reqObj.put("user_text", msearchText);
                ((AutoSuggest) mContext).returnTabData(reqObj, tabData);
            } else {
                // A null context opens nothing; any other context is cast to Activity, and a
                // non-Activity context throws a ClassCastException that the outer catch swallows.
                if (mContext != null) {
                    JSONObject tabData = new JSONObject();
                    if (addsearchProps.optBoolean("isB2BResult", false))
                        tabData.put("header_type", "b2b_result");
                    else
                        tabData.put("header_type", "result");
                    // In this branch tab_json and user_text are not added to reqObj; the tab data
                    // is passed to openLandingTab separately.
                    HomepageUtils.openLandingTab(reqObj, tabData, (Activity) mContext);
                }
            }
        } catch (Exception sc) {
        }

    }

    /**
     * Returns true when camera and storage are already granted or the OS is older than API 23;
     * otherwise it requests only the missing ones and returns false, with the answer delivered to
     * the fragment's permission callback under mCode.
     */
    public static boolean requestCameraAndStoragePermission(Fragment context, int mCode) {
        // Below API 23 permissions are granted at install time, so no check is needed and true is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int cameraPermissionCheck = context.getActivity().checkSelfPermission(Manifest.permission.CAMERA);
            final int storagePermissionCheck = context.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> permissionsList = new ArrayList<String>();

            if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (storagePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // Only the missing permissions are requested: if the camera is granted and storage is
            // not, the array holds just WRITE_EXTERNAL_STORAGE.
            if (!permissionsList.isEmpty()) {
                context.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), mCode);
                return false;
            }
        }

        return true;
    }

    /**
     * Map variant of openResultPage: the same request keys without hyphen replacement, filter,
     * action URL, tab or B2B handling, and with map flags added; addsearchProps must be non-null
     * or the swallowed exception leaves nothing opened.
     */
    public static void openMapResultPage(Context mContext, String searchcase, String stype, String msearchText,
                                         String msearchCity, String ncatid, String areaflowtype, String searchflowtype,
                                         String mcityName, String mareaName, String opt, JSONObject addsearchProps) {
        try {

            String searchText = msearchText;

            org.json.JSONObject reqObj = new org.json.JSONObject();
            reqObj.put(HomeActivity.valueKey, msearchText);
            reqObj.put("title", msearchText);
            reqObj.put("searchterm", searchText);
            reqObj.put("city", mcityName);
            reqObj.put("area", mareaName);
            reqObj.put("case", searchcase);
            reqObj.put("stype", stype);
            reqObj.put("catid", "");
            reqObj.put("ncatid", ncatid);
            reqObj.put("areaflowtype", areaflowtype);
            reqObj.put("searchflowtype", searchflowtype);
            reqObj.put("opt", opt);
            reqObj.put("vlt", "");
            // map_type true and showsearch false are what set this request apart from a list
            // result request built by openResultPage.
            reqObj.put("map_type", true);
            reqObj.put("showsearch", false);
            reqObj.put("hotkeysearch", addsearchProps.optBoolean("hotkeysearch", false));

            if (addsearchProps.optString("from_page", "").trim().length() > 0) {
                reqObj.put("from_page", addsearchProps.optString("from_page"));
            }


            // The header type is always "result" here, even for B2B searches.
            if (mContext != null && mContext instanceof AutoSuggest) {
                JSONObject tabData = new JSONObject();
                tabData.put("header_type", "result");
                reqObj.put("tab_json", tabData);
                reqObj.put("user_text", msearchText);
                ((AutoSuggest) mContext).returnTabData(reqObj, tabData);
            } else {

                // As in openResultPage, a non-Activity context fails the cast and the exception is
                // swallowed.
                if (mContext != null) {
                    JSONObject tabData = new JSONObject();
                    tabData.put("header_type", "result");
                    HomepageUtils.openLandingTab(reqObj, tabData, (Activity) mContext);
                }
            }
        } catch (Exception sc) {
        }

    }

    /**
     * Storage-only version of the fragment request; the request code is fixed at 2, so the
     * fragment's callback must match on 2 rather than on a caller-chosen code.
     */
    public static boolean requestStoragePermission(Fragment context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int storagePermissionCheck = context.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> permissionsList = new ArrayList<String>();
            if (storagePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!permissionsList.isEmpty()) {
                // Requesting through the Fragment delivers the result to the fragment's callback,
                // not to the activity's.
                context.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 2);
                return false;
            }
        }

        return true;
    }

    /**
     * Requests fine location from an Activity; true means it is already granted or the OS is below
     * API 23, false means a request under mCode has been started.
     */
    public static boolean requestLocationPermission(Activity context, int mCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int locationPermissionCheck = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            List<String> permissionsList = new ArrayList<String>();
            if (locationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (!permissionsList.isEmpty()) {
                context.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), mCode);
                return false;
            }
        }

        return true;
    }

    /**
     * Same check as requestLocationPermission, but the fragment must be attached, since
     * getActivity() is used for the check.
     */
    public static boolean requestFragmentLocationPermission(Fragment context, int mCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int locationPermissionCheck = context.getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            List<String> permissionsList = new ArrayList<String>();
            if (locationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (!permissionsList.isEmpty()) {
                context.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), mCode);
                return false;
            }
        }

        return true;
    }

    /**
     * Shows a progress dialog, then asks ResultPageApi for the first page of the next filter
     * level; the response comes back to this object under the tag "NEXT_FILTER_REQUESTTAG".
     */
    public void loadNextFilters(Activity mContext, String stab, String param, String type, String text, String mcityName, String mareaName, String level, boolean isB2bResult, String ncategoryid, boolean hotkeysearch, String from_page) {

        activity = mContext;
        // The dialog is shown before the request goes out; the response handler is the place to
        // dismiss it.
        progressDialog = DialogUtils.showProgressDialog(mContext, VectorApp.getInstance().getResources().getString(R.string.please_wait));
        progressDialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Only city and area are URI-encoded here; id, vid, search and level are passed exactly as
        // given.
        params.put("city", Uri.encode(mcityName));
        params.put("area", Uri.encode(mareaName));
        params.put("state", "");
        params.put("id", param);
        params.put("vid", stab);
        params.put("vmapid", "");
        params.put("search", text);
        params.put("level", level);


        // Asks for page 1 with up to 20 entries.
        params.put("max", "20");
        params.put("pg_no", "1");

        // B2B requests add both a search type and the category id; for other searches ncategoryid
        // is ignored.
        if (isB2bResult) {
            params.put("searchtype", "b2b");
            params.put("ncatid", ncategoryid);
        }
        if (hotkeysearch) {
            params.put("frmhotkey", "1");
        }
        params.put("from_page", from_page);

        HomepageUtils.addCommonParams(params);
        // Common params are added last, after every field above, so they land at the end of the
        // insertion-ordered map.
        ResultPageApi.getInstance().requestHomeData(HomepageUtils.buildApiClientMarch2023(), params, this, "NEXT_FILTER_REQUESTTAG", 0, mcityName, mareaName);
    }

    /**
     * Routes a URL: hosts accepted by isJustdialHost go through HomepageUtils.openUrl, two listed
     * external hosts go to their own app, and anything else goes to any app that handles
     * ACTION_VIEW, with openUrl as the fallback at each level.
     */
    public void openDeepLink(Activity context, String url, String sharedUrl) {

        this.activity = context;
        try {
            Uri uri = Uri.parse(url);
            // A null or unparsable URL throws here and lands in the outer catch, which tries
            // openUrl once more.
            if (HomepageUtils.isJustdialHost(uri)) {
                HomepageUtils.openUrl(activity, url, sharedUrl);
            } else {
                // For the two listed hosts the intent is pinned to that host's app package; if the
                // app is not installed, startActivity throws and the catch falls back to openUrl.
                if (uri != null && uri.getHost() != null && (uri.getHost().contains("swiggy.com") || uri.getHost().contains("dineout.co.in"))) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (uri.getHost().contains("dineout.co.in")) {
                            intent.setPackage("com.dineout.book");
                        } else {
                            intent.setPackage("in.swiggy.android");
                        }
                        // NEW_TASK lets the external app open in its own task rather than on top
                        // of this app's back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        return;
                    } catch (Exception e2) {
                        // Both the success and fallback paths return, so the generic VIEW handling
                        // below never runs for these hosts.
                        HomepageUtils.openUrl(activity, url, sharedUrl);
                        return;
                    }
                }
                // resolveActivity checks that some app can handle the URI before launching, so
                // openUrl is used when nothing matches instead of letting startActivity throw.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    } else {
                        HomepageUtils.openUrl(activity, url, sharedUrl);
                    }
                } catch (Exception e) {
                    // If the launch throws, openUrl is tried, and if that throws too it is tried
                    // once more; a third failure is not caught here.
                    try {
                        HomepageUtils.openUrl(activity, url, sharedUrl);
                    } catch (Exception ee) {
                        HomepageUtils.openUrl(activity, url, sharedUrl);
                    }
                }
            }
        } catch (Exception e) {
            // Last fallback for anything thrown above, including from the inner openUrl calls; a
            // failure here is ignored.
            try {
                HomepageUtils.openUrl(activity, url, sharedUrl);
            } catch (Exception ee) {
            }
        }
    }

    /**
     * True only for "pid-" followed by one part that HomepageUtils.isNumeric accepts: "pid-123"
     * splits into ["pid","123"] and passes, "pid-12-3" gives three parts and fails, and a null url
     * throws and returns false.
     */
    public boolean isPidLink(String url) {
        try {
            // The string is split twice with the same separator; the length check keeps index 1 in
            // bounds.
            if (url.startsWith("pid-") && url.split("-").length == 2 && HomepageUtils.isNumeric(url.split("-")[1])) {
                AppLogger2.logMessage("inside function");
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Logs a transaction analytics event first and then opens the URL with the same host routing
     * as openDeepLink, plus desktop and website flags; a logging failure never stops the
     * navigation below.
     */
    public void openTransactionLink(Activity mContext, String url, String sharedUrl, String website, String isRequestDesktop, List<JSONObject> jsonObjects) {
        try {

            if (jsonObjects != null) {
                // Only the first JSONObject is read; an empty list throws here, the outer catch
                // skips logging, and navigation still runs.
                JSONObject jsonObject = jsonObjects.get(0);
                String text = jsonObject.optString("text");

                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                String websiteName = "";
                String event = "Transaction_website";
                try {
                    if (text == null || text.trim().length() <= 0) {
                        Uri uri = Uri.parse(url);

                        if (uri != null && uri.getHost() != null && uri.getHost().contains("swiggy.com")) {
                            text = uri.getHost().replace("www.", "").replace(".com", "").replace(".co.in", "");
                        } else {
                            text = "";
                        }

                    }
                    websiteName = text;
                } catch (Exception e) {
                }
                try {
                    // The event name gets the current search text appended when there is one:
                    // "plumber" gives "Transaction_website_plumber", and blank text leaves
                    // "Transaction_website".
                    if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0)
                        event = "Transaction_website" + "_" + VectorApp.getInstance().getCurrentSearchText();
                    params.put("event", event);
                    params.put("website", websiteName);
                    // The referrer falls back to the app's city name when the entry has no
                    // searchrefferal.
                    params.put("referrer", jsonObject.optString("searchrefferal", VectorApp.getInstance().getCityName()));
                    params.put("ll", jsonObject.optString("ll"));
                    HomepageUtils.addCommonParams(params);
                    VectorApp.getInstance().logAnalyticsEvent(activity, params, event);


                } catch (Exception e) {
                }
            } else {

                // Without entries the event has no website key, and ll is always "others".
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                String event = "Transaction_website";
                try {
                    if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0)
                        event = "Transaction_website" + "_" + VectorApp.getInstance().getCurrentSearchText();
                    params.put("event", event);
                    params.put("referrer", VectorApp.getInstance().getCityName());
                    // Without a list entry there is no ll value to copy, so the fixed "others" is
                    // used.
                    params.put("ll", "others");
                    HomepageUtils.addCommonParams(params);
                    VectorApp.getInstance().logAnalyticsEvent(activity, params, event);


                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }

        // From here on the field holds mContext; the analytics call above ran before this
        // assignment.
        activity = mContext;
        try {
            Uri uri = Uri.parse(url);
            if (HomepageUtils.isJustdialHost(uri)) {
                HomepageUtils.openUrl(activity, url, sharedUrl);
            } else {
                // Same host routing as in openDeepLink: the two listed hosts open in their own app
                // package or fall back to openUrl, and both paths return.
                if (uri != null && uri.getHost() != null && (uri.getHost().contains("swiggy.com") || uri.getHost().contains("dineout.co.in"))) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (uri.getHost().contains("dineout.co.in")) {
                            intent.setPackage("com.dineout.book");
                        } else {
                            intent.setPackage("in.swiggy.android");
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        return;
                    } catch (Exception e2) {
                        HomepageUtils.openUrl(activity, url, sharedUrl);
                        return;
                    }
                }
                try {
                    // isRequestDesktop "1" takes precedence over website "1"; both are compared
                    // case-insensitively, and null means the flag is off.
                    if (isRequestDesktop != null && isRequestDesktop.equalsIgnoreCase("1")) {
                        HomepageUtils.launchInternalWebview(activity, url, sharedUrl);
                    } else if (website != null && website.equalsIgnoreCase("1")) {
                        HomepageUtils.openUrl(activity, url, sharedUrl);
                    } else {
                        // With neither flag set, the URL goes to a fixed browser package first.
                        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Pinning the package makes startActivity throw ActivityNotFoundException
                        // when that browser is absent, which the catch below relies on to retry
                        // without the package.
                        browserIntent.setPackage("com.android.chrome");
                        try {
                            activity.startActivity(browserIntent);
                        } catch (ActivityNotFoundException ex) {
                            // Chrome browser presumably not installed so allow user to choose instead
                            browserIntent.setPackage(null);
                            activity.startActivity(browserIntent);
                        }
                    }
                } catch (Exception e) {
                    // Any other failure, including the retry without a package, falls back to
                    // openUrl.
                    HomepageUtils.openUrl(activity, url, sharedUrl);
                }
            }
        } catch (Exception e) {
            try {
                HomepageUtils.openUrl(activity, url, sharedUrl);
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Runs three checks in turn; each one that fails shows a toast, clears app data and finishes
     * the activity, and since finish() does not stop this method, the later checks still run.
     */
    public void checkDeviceSecurity(Activity context) {
        try {
            DeviceSecurityChecker securityChecker = new DeviceSecurityChecker(context);
            // An exception from either detector skips the rest of this block, but the cachedFlag
            // check below runs in its own try.
            if (securityChecker.isCompromised()) {
                Toast.makeText(VectorApp.getInstance(), "Device is not secure", Toast.LENGTH_LONG).show();
                AppSessionUtils.clearAppData();
                context.finish();
            }
            // The root check runs even when the first check has already finished the activity, so
            // a device failing both shows the toast and clears data twice.
            RootDetector rootDetector = new RootDetector();
            if (rootDetector.isDeviceRooted()) {
                Toast.makeText(VectorApp.getInstance(), "Device is not secure", Toast.LENGTH_LONG).show();
                AppSessionUtils.clearAppData();
                context.finish();
            }
        } catch (Exception e) {
        }
        try {
            VectorApp mVectorApp = VectorApp.getInstance();
            // A set cachedFlag on the application is handled the same way as a failed device
            // check.
            if (mVectorApp.cachedFlag) {
                Toast.makeText(VectorApp.getInstance(), "Device is not secure", Toast.LENGTH_LONG).show();
                AppSessionUtils.clearAppData();
                context.finish();
            }
        } catch (Exception e) {
        }
    }
}
