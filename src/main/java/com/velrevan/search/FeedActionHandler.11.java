package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SessionHelper;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.ResultCallback2;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.listeners.SecurityDialogFragment;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.social.video.VideoPlaceholder;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles feed-side actions: routing social and deep links, storing the login profile, fetching
 * the next filter page, sending the FCM key and running the device check. The last activity used
 * is kept in a field and reused by later calls.
 */
public class FeedActionHandler implements ResponseCallback, ResultCallback2, SecurityCallback {


    private Activity activity;
    /**
     * Reset to 0 whenever the FCM request finishes, whether it succeeds or fails.
     */
    public int fcmRequestCount = 0;
    private Dialog progressDialog;


    public void sendFcmKeyToServer(String fcmAPI, String fcmToken, final ArrayList<String> list) {
        try {
            // If any step in this block throws, fcmAPI keeps whatever was appended so far and the
            // request is still sent.
            String defaultContryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                    "jd_running_country", "in");

            String countryCode = HomepageHelper.getCountryDialCode(VectorApp.getInstance(), defaultContryCode);
            // isdcode is added only for a non-blank dial code.
            if (countryCode != null && countryCode.trim().length() > 0) {
                fcmAPI += "&isdcode=" + countryCode;
            }
            // These four values are appended as-is, with no separator or encoding.
            fcmAPI += HomepageHelper.lastUrl;
            fcmAPI += HomepageHelper.queryKey;
            fcmAPI += HomepageHelper.cachedUrl;
            fcmAPI += HomepageHelper.apiBaseUrl;

            // Missing preferences still send the parameter, with an empty value.
            fcmAPI += "&mobile=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
            fcmAPI += "&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "");
            // The udid preference key includes the running country code, so each country has its
            // own stored udid.
            fcmAPI += "&udid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", defaultContryCode), "");
        } catch (Exception e) {
        }

        try {

            Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, fcmAPI, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The seen-review list is saved only after a successful reply.
                                // fcmRequestCount is reset to 0 on both success and error.
                                VectorApp.getInstance().saveSeenReviews(list);
                                fcmRequestCount = 0;
                            } catch (Exception e) {
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String msg = "sendFcmKeyToServer error message=" + error.getMessage();
                            error.printStackTrace();
                            error.getMessage();

                            try {
                                fcmRequestCount = 0;
                            } catch (Exception e) {
                            }
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Authorization is always sent. "di" is left out if building the device JSON
                    // throws, and the request goes ahead without it.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        params.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {
                    }
                    return params;
                }

            };
            request.d0(VectorApp.requestOptions);
            try {
                // Earlier requests under the same token tag are cancelled before this one is added
                // under that tag, so only the newest one stays pending.
                VectorApp.getInstance().cancelPendingRequests(fcmToken);
                VectorApp.getInstance().getRequestQueue().e().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            VectorApp.getInstance().addToRequestQueue(request, fcmToken);
        } catch (Exception e) {
        }
    }

    // Posts the device details to the server; a reply of "1" marks the device as not secure and closes the app.
    public void checkDevice() {
        try {
            // retryCount works as a small state flag. 1 means a check is in flight, 2 means the
            // server has answered, and 0 means it may run again. It is set to 1 before queueing,
            // so repeated calls while the check is pending return at once. The error listener puts
            // it back to 0, so only a failed check is ever retried.
            if (VectorApp.getInstance().retryCount == 1 || VectorApp.getInstance().retryCount == 2) {
                return;
            }
            VectorApp.getInstance().retryCount = 1;
            // LinkedHashMap keeps the form fields in insertion order in the POST body.
            final Map<String, String> deviceInfo = new LinkedHashMap<String, String>();
            deviceInfo.put("brand", Build.BRAND);
            deviceInfo.put("fingerprint", Build.FINGERPRINT);
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("manufacturer", Build.MANUFACTURER);
            deviceInfo.put("product", Build.PRODUCT);
            deviceInfo.put("device", Build.DEVICE);
            deviceInfo.put("hardware", Build.HARDWARE);
            String networkType = "";
            try {
                // The operator name is lower-cased. It stays empty if the telephony service or
                // name is unavailable.
                networkType = ((TelephonyManager) VectorApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase();
            } catch (Exception e) {
            }
            deviceInfo.put("networkoperator", networkType);

            Request<String> request = new StringRequest(Request.Method.POST, "https://win.service-host.example/dechk.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                VectorApp.getInstance().retryCount = 2;
                                VectorApp.getInstance().isForeground = true;
                                // Only a body of exactly "1", in any case, closes the app. Any
                                // other reply, including an empty one, leaves the app running with
                                // retryCount at 2.
                                if ("1".equalsIgnoreCase(response)) {

                                    try {
                                        Toast.makeText(VectorApp.getInstance(), "Device is not secure", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Session data is cleared before any activity is finished. If
                                    // the finish calls below are skipped because no activity is
                                    // resumed, System.exit still ends the process.
                                    SessionHelper.clearAppData();
                                    Activity activity1 = VectorApp.getInstance().getResumedActivity();
                                    if (activity1 != null) {
                                        // API levels 16 to 20 use finishAffinity and 21 and up use
                                        // finishAndRemoveTask. Below 16 no activity is finished
                                        // and only System.exit runs.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < 21) {
                                            activity1.finishAffinity();
                                        } else if (Build.VERSION.SDK_INT >= 21) {
                                            activity1.finishAndRemoveTask();
                                        }
                                    }
                                    System.exit(0);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VectorApp.getInstance().retryCount = 0;
                            error.printStackTrace();
                            String msg = error.getMessage();
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        params.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {
                    }
                    return params;
                }


                @Override
                protected Map<String, String> getParams() {
                    return deviceInfo;
                }


            };
            request.d0(VectorApp.requestOptions);
            try {
                VectorApp.getInstance().cancelPendingRequests("checkdevice");
                VectorApp.getInstance().getRequestQueue().e().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            VectorApp.getInstance().addToRequestQueue(request, "checkDevice");
        } catch (Exception e) {

        }
    }

    @Override
    public void onResponseSuccess(JSONObject json, String requestId, int parsingTime) throws JSONException {
        try {
            // The version-check ID is compared ignoring case, while "downloadvid" must match
            // exactly. A null requestId throws and is swallowed by the catch, so nothing is
            // updated.
            if (requestId.equalsIgnoreCase(LoginActivity.tempoCallForVersionCheck) && json != null) {

                AnalyticsTracker.getInstance().onLoginResponse(VectorApp.getInstance().getResumedActivity(), json);

            } else if (requestId.equals("downloadvid")) {
                // cityId is set before the payload is checked, so it changes even when login is
                // then marked false.
                VectorApp.getInstance().cityId = 2;
                if (json != null && json.optJSONObject("profile_detail") != null) {
                    JSONObject profileJson = json.optJSONObject("profile_detail");
                    if (profileJson != null) {
                        // Login needs non-blank full_name, mobile and sid. Otherwise nothing is
                        // stored and the status is set to false.
                        if (profileJson.optString("full_name", "").trim().length() > 0 &&
                                profileJson.optString("mobile", "").trim().length() > 0 && profileJson.optString("sid", "").trim().length() > 0) {
                            SharedPrefs.putString2(VectorApp.getInstance(), "sid", profileJson.optString("sid", ""));
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "deep_link_login", true);
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_number", profileJson.optString("mobile", ""));
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_name", profileJson.optString("full_name", ""));
                            // The social IDs are stored only when non-blank and are read from the
                            // top-level object, not from profile_detail.
                            if (json.optString("socialuid", "").trim().length() > 0) {
                                SharedPrefs.putString2(VectorApp.getInstance(), "user_social_id", json.optString("socialuid", ""));
                            }
                            if (json.optString("socialid", "").trim().length() > 0) {
                                SharedPrefs.putString2(VectorApp.getInstance(), "user_social_unique_id", json.optString("socialid", ""));
                            }
                            // auth_id is always written, as an empty string when authid is
                            // missing.
                            SharedPrefs.putString2(VectorApp.getInstance(), "auth_id", json.optString("authid"));
                            try {
                                // Business IDs are stored as the JSON array's text, and only for a
                                // non-empty array.
                                if (profileJson.has("businessids") && profileJson.get("businessids") instanceof JSONArray
                                        && profileJson.optJSONArray("businessids") != null && profileJson.optJSONArray("businessids").length() > 0) {
                                    JSONArray arr = profileJson.optJSONArray("businessids");
                                    String doc_id_contrib = arr.toString();
                                    SharedPrefs.putString2(VectorApp.getInstance(), "ownerInfoDocID", doc_id_contrib);
                                }
                            } catch (Exception e) {
                            }

                            try {
                                if (profileJson.has("lmeimage") && profileJson.optString("lmeimage") != null && !profileJson.optString("lmeimage").trim().isEmpty()) {
                                    SharedPrefs.putString2(VectorApp.getInstance(), "profile_image_bitmap", profileJson.optString("lmeimage"));
                                }

                            } catch (Exception e) {
                            }

                            try {
                                // pimage is written to the same key after lmeimage, so pimage wins
                                // when both are present.
                                if (profileJson.has("pimage") && profileJson.optString("pimage") != null && !profileJson.optString("pimage").trim().isEmpty()) {
                                    SharedPrefs.putString2(VectorApp.getInstance(), "profile_image_bitmap", profileJson.optString("pimage"));
                                }

                            } catch (Exception e) {
                            }

                            try {
                                if (profileJson.has("cimage") && profileJson.optString("cimage") != null && !profileJson.optString("cimage").trim().isEmpty()) {
                                    SharedPrefs.putString2(VectorApp.getInstance(), "PROFILE_COVER_IMAGE", profileJson.optString("cimage"));
                                }

                            } catch (Exception e) {
                            }

                            if (profileJson.has("bizedit") && profileJson.get("bizedit") instanceof JSONArray
                                    && profileJson.optJSONArray("bizedit") != null && profileJson.optJSONArray("bizedit").length() > 0) {
                                JSONArray arr = profileJson.optJSONArray("bizedit");
                                String doc_id_edit = arr.toString();
                                SharedPrefs.putString2(VectorApp.getInstance(), "edit_business_ids", doc_id_edit);
                            }
                            if (profileJson.optString("jde", "").trim().length() > 0) {
                                String jdeID = profileJson.optString("jde", "");
                                String log = "Testing one jde:" + jdeID;
                                SharedPrefs.putString2(VectorApp.getInstance(), "jde", jdeID);
                            }

                            if (profileJson.optString("planurl", "").trim().length() > 0) {
                                String url = profileJson.optString("planurl", "");
                                SharedPrefs.putString2(VectorApp.getInstance(), "plan_url", url);
                            }

                            try {
                                JSONObject planData = profileJson.optJSONObject("plan_nid");
                                if (planData != null) {
                                    SharedPrefs.putString2(VectorApp.getInstance(), "plan_nid", planData.toString());
                                }

                            } catch (Exception e) {
                            }
                            // The login status turns true only after all profile preferences above
                            // are written.
                            VectorApp.getInstance().updateLoginStatus(true);
                        } else {
                            VectorApp.getInstance().updateLoginStatus(false);
                        }
                    } else {
                        VectorApp.getInstance().updateLoginStatus(false);
                    }
                } else {
                    VectorApp.getInstance().updateLoginStatus(false);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests page 1 with up to 20 results under the tag NEXT_FILTER_REQUESTTAG, with this object
     * as callback. The loading dialog is shown before the request and kept in progressDialog. The
     * values for city and area are URI-encoded, while the others are passed as given.
     */
    public void fetchNextFilterPage(Activity activity, String where, String when, String token, String what, String id, String type, String level, boolean b2b, String defaultName) {
        this.activity = activity;
        progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(2131887033));
        progressDialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("city", Uri.encode(id));
        params.put("area", Uri.encode(type));
        params.put("state", "");
        params.put("id", when);
        params.put("vid", where);
        params.put("vmapid", "");
        params.put("search", what);
        params.put("level", level);
        params.put("max", "20");
        params.put("pg_no", "1");
        // searchtype and ncatid are sent only for b2b searches.
        if (b2b) {
            params.put("searchtype", "b2b");
            params.put("ncatid", defaultName);
        }
        // Common parameters are added last, after the filter fields.
        HomepageHelper.addCommonParams(params);
        ResultPageApi.getInstance().fetchWithCallbackS(HomepageHelper.createDefaultDealsApi(), params, this, "NEXT_FILTER_REQUESTTAG", 0, id, type);

    }

    public void fetchNextFilterPageWithHotkey(Activity activity, String where, String when, String token, String what, String id, String type, String level, boolean b2b, String defaultName, boolean fromHotkey) {
        this.activity = activity;
        progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(2131887033));
        progressDialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("city", Uri.encode(id));
        params.put("area", Uri.encode(type));
        params.put("state", "");
        params.put("id", when);
        params.put("vid", where);
        params.put("vmapid", "");
        params.put("search", what);
        params.put("level", level);
        params.put("max", "20");
        params.put("pg_no", "1");
        if (b2b) {
            params.put("searchtype", "b2b");
            params.put("ncatid", defaultName);
        }
        // Same request as fetchNextFilterPage, plus frmhotkey=1 when the call comes from a hotkey.
        if (fromHotkey) {
            params.put("frmhotkey", "1");
        }
        HomepageHelper.addCommonParams(params);
        ResultPageApi.getInstance().fetchWithCallbackS(HomepageHelper.createDefaultDealsApi(), params, this, "NEXT_FILTER_REQUESTTAG", 0, id, type);

    }


    public void openSocialDeepLink(Activity activity, String valueToCheck, String MainHeader) {

        // The activity argument is not stored here. The stored activity is used, falling back to
        // the resumed one only when none is stored.
        if (this.activity == null) {
            this.activity = VectorApp.getInstance().getResumedActivity();
        }

        String fullURL = valueToCheck;
        // Relative links are resolved against the web host
        if (!isServiceHostUrl(valueToCheck)) {
            fullURL = "https://t.service-host.example" + valueToCheck;
        }
        Uri uri = Uri.parse(fullURL);


        if (uri != null) {
            uri.getLastPathSegment();
            List<String> pathList = uri.getPathSegments();
            String apiPath = uri.getPath();//get the entire path
            String getRefQuery = uri.getEncodedQuery();//get the query
            // The path starts with "/", so arrPath[0] is empty and the real segments start at
            // index 1. For example, "/jdsocial/videos/42" splits into ["", "jdsocial", "videos",
            // "42"], length 4. Trailing empty parts are dropped by split.
            String arrPath[] = apiPath.split("\\/");

            for (int i = 0; i < pathList.size(); i++) {
            }


            try {

                // Branch order matters. The substring tests on the lower-cased URL run before the
                // segment tests, so /jdsocial/news-7 is taken here. The later "news-" segment
                // branch only sees names like /jdsocial/topnews-7.
                if (fullURL != null && fullURL.toLowerCase(Locale.getDefault()).contains("/jdsocial?")) {
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance(), this.activity);
                    deepLinkHandler.handleDeepLink(this.activity, fullURL);
                } else if (fullURL != null && fullURL.toLowerCase(Locale.getDefault()).contains("/jds?")) {
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance(), this.activity);
                    deepLinkHandler.handleDeepLink(this.activity, fullURL);
                } else if (fullURL != null && fullURL.toLowerCase(Locale.getDefault()).contains("/jdsocial/news-")) {
                    // The ID is the last path segment with "news-" removed. For example,
                    // /jdsocial/news-123 gives "123". replace removes every occurrence, not just a
                    // leading one.
                    String newsDataID = pathList.get(pathList.size() - 1).replace("news-", "");
                    HomepageHelper.openNews(this.activity, newsDataID, -1);

                } else if (fullURL != null && fullURL.toLowerCase(Locale.getDefault()).contains("/jdsocial/videos-")) {
                    String videoDataID = pathList.get(pathList.size() - 1).replace("videos-", "");
                    HomepageHelper.openVideosWithQuery(this.activity, videoDataID);
                } else if (fullURL != null && fullURL.toLowerCase(Locale.getDefault()).contains("/jdsocial/videos/")
                        && pathList != null && pathList.size() > 2) {

                    // A share link opens the player only when the last segment is all digits. For
                    // example, /jdsocial/videos/555 has path segments [jdsocial, videos, 555], so
                    // size 3 passes the check above and "555" becomes revid.
                    if (pathList.get(pathList.size() - 1).matches("[0-9]+")) {
                        Intent in = new Intent(this.activity, SocialVideoActivityNew.class);
                        in.putExtra("revid", pathList.get(pathList.size() - 1));
                        in.putExtra("frmsharelink", true);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.activity.startActivity(in);
                        this.activity.overridePendingTransition(2130772056, 2130772057);
                    } else {
                        HomepageHelper.openVideos(this.activity);
                    }
                }

                else if ((arrPath != null && arrPath.length > 2 && arrPath[1].trim().equalsIgnoreCase("jdsocial") && arrPath[2].trim().equalsIgnoreCase("livetv"))) {
                    Map<String, String> queryParams = new LinkedHashMap<>();
                    String query = getRefQuery;
                    if (query != null) {
                        // Every pair needs an "=". A pair without one makes indexOf return -1,
                        // substring throws, and the outer catch drops the whole link. A key
                        // repeated later in the query overwrites the earlier value. Keys are
                        // trimmed after decoding and values before.
                        String[] pairs = query.split("&");
                        int indexPosition;
                        for (String pair : pairs) {
                            indexPosition = pair.indexOf("=");
                            queryParams.put(URLDecoder.decode(pair.substring(0, indexPosition), "UTF-8").trim(),
                                    URLDecoder.decode(pair.substring(indexPosition + 1).trim(), "UTF-8"));
                        }
                    }
                    String langname = "";
                    if (queryParams.containsKey("lang")) {
                        langname = queryParams.get("lang");
                    }
                    HomepageHelper.openSocialLiveTv(this.activity, langname);
                }
                else if (arrPath != null && arrPath.length > 2 && arrPath[1].trim().equalsIgnoreCase("jdsocial") && arrPath[2].trim().contains("videos-")) {
                    VectorApp.getInstance().openLanding(this.activity, "VIDEOS", "videos", "");
                } else if (arrPath != null && arrPath.length > 2 && arrPath[1].trim().equalsIgnoreCase("jdsocial") && arrPath[2].trim().contains("news-")) {
                    HomepageHelper.openNewsTab(this.activity);
                } else if (arrPath != null && arrPath.length > 2 && arrPath[1].trim().equalsIgnoreCase("jdsocial")) {
                    String operation = arrPath[2];

                    if (operation.trim().equalsIgnoreCase("videos")) {
                        Map<String, String> queryParams = new LinkedHashMap<>();
                        String query = getRefQuery;
                        if (query != null) {
                            String[] pairs = query.split("&");
                            int indexPosition;
                            for (String pair : pairs) {
                                indexPosition = pair.indexOf("=");

                                queryParams.put(URLDecoder.decode(pair.substring(0, indexPosition), "UTF-8").trim(),
                                        URLDecoder.decode(pair.substring(indexPosition + 1).trim(), "UTF-8"));
                            }
                        }
                        if (queryParams.containsKey("search")) {

                            Intent in = new Intent(this.activity, SocialVideoActivityNew.class);
                            in.putExtra("search", queryParams.get("search"));
                            in.putExtra("voicefreetext", true);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.activity.startActivity(in);
                            this.activity.overridePendingTransition(2130772056, 2130772057);
                        } else if (queryParams.containsKey("category") && queryParams.get("category") != null) {
                            Intent mVideoIntent = new Intent(this.activity, VideoPlaceholder.class);
                            mVideoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mVideoIntent.putExtra("chash", queryParams.get("category"));
                            this.activity.startActivity(mVideoIntent);
                            this.activity.overridePendingTransition(2130772056, 2130772057);
                        } else {
                            // Length 4 means exactly /jdsocial/videos/<id>. Deeper paths fall back
                            // to the videos landing.
                            if (arrPath.length == 4 && arrPath[3].matches("[0-9]+")) {
                                Intent in = new Intent(this.activity, SocialVideoActivityNew.class);
                                in.putExtra("revid", arrPath[3]);
                                in.putExtra("frmsharelink", true);
                                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                this.activity.startActivity(in);
                                this.activity.overridePendingTransition(2130772056, 2130772057);
                            } else {
                                HomepageHelper.openVideos(this.activity);
                            }
                        }
                    } else if (operation.trim().equalsIgnoreCase("news")) {
                        Map<String, String> queryParams = new LinkedHashMap<>();
                        String query = getRefQuery;
                        if (query != null) {
                            String[] pairs = query.split("&");
                            int indexPosition;
                            for (String pair : pairs) {
                                indexPosition = pair.indexOf("=");
                                queryParams.put(URLDecoder.decode(pair.substring(0, indexPosition), "UTF-8").trim(),
                                        URLDecoder.decode(pair.substring(indexPosition + 1).trim(), "UTF-8"));
                            }
                        }
                        if (queryParams.containsKey("search")) {
                            HomepageHelper.openNewsSearch(this.activity, queryParams.get("search"));
                        } else if (queryParams.containsKey("category") && queryParams.get("category") != null) {
                            VectorApp.getInstance().openLanding(this.activity, "News", "news", queryParams.get("category"));
                        } else {
                            if (arrPath.length == 4 && arrPath[3].matches("[0-9]+")) {
                                if (this.activity != null) {
                                    FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString(FullCoverageFragment.CATEGORY_DATA_ID_KEY, arrPath[3]);
                                    VectorApp.getInstance().openFragmentActivity(this.activity, fullCoverageFragment, bundle, "fullcoverage", new JSONObject());
                                }
                            } else {
                                HomepageHelper.openNewsTab(this.activity);
                            }
                        }
                    } else if (operation.trim().equalsIgnoreCase("search")) {
                        Map<String, String> queryParams = new LinkedHashMap<>();
                        String query = getRefQuery;
                        if (query != null) {
                            String[] pairs = query.split("&");
                            int indexPosition;
                            for (String pair : pairs) {
                                indexPosition = pair.indexOf("=");
                                queryParams.put(URLDecoder.decode(pair.substring(0, indexPosition), "UTF-8").trim(),
                                        URLDecoder.decode(pair.substring(indexPosition + 1).trim(), "UTF-8"));
                            }
                        }
                        if (queryParams.containsKey("search")) {
                            String cityname = Uri.decode(queryParams.get("term").replace("U 0026", "&")).replace("+", "");
                            VectorApp.getInstance().openSearchOrTab(this.activity, cityname, "SOCIAL", "social", "");

                        }
                    } else if (operation.trim().equalsIgnoreCase("profile")) {
                        if (arrPath.length > 3) {
                            String tname = "";
                            if (arrPath.length > 3) {

                                if (MainHeader == null || MainHeader.trim().length() == 0) {
                                    tname = arrPath[3];
                                } else {
                                    // A non-blank header wins over the URL segment, with any "(In
                                    // Social)" text removed first.
                                    MainHeader = MainHeader.replace("(In Social)", "");
                                    tname = MainHeader;
                                }

                            } else
                                tname = MainHeader;
                            HomepageHelper.openTopicFragment(VectorApp.getInstance().getResumedActivity(), tname);
                        }
                    }
                } else if (arrPath != null && arrPath.length == 2 && arrPath[1].trim().equalsIgnoreCase("jdsocial")) {
                    VectorApp.getInstance().openSocialLanding(VectorApp.getInstance().getResumedActivity(), "Social", "social");
                } else if (arrPath != null && arrPath.length == 1 && arrPath[0].trim().equalsIgnoreCase("jdsocial")) {
                    VectorApp.getInstance().openSocialLanding(VectorApp.getInstance().getResumedActivity(), "Social", "social");
                }

            } catch (Exception e) {

            }

        }
    }

    public void openDeepLink(String url, String title, Activity activity) {
        // Relative links are resolved against the web host
        if (!isServiceHostUrl(url)) {
            url = "https://t.service-host.example" + url;
        }
        // A passed activity replaces the stored one. With null, the stored or currently resumed
        // activity is used instead.
        if (activity != null) {
            this.activity = activity;
        }
        if (this.activity == null) {
            this.activity = VectorApp.getInstance().getResumedActivity();
        }
        launchDeepLink(this.activity, url, title);
    }

    private static boolean isServiceHostUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null && !url.startsWith("/")) {
            uri = Uri.parse("https://" + url);
        }
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String[] hosts = {"t.service-host.example", "www.service-host.example", "s.service-host.example"};
        for (String h : hosts) {
            if (host.equals(h) || host.endsWith("." + h)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expects a stored activity that holds a fragment tagged "DialogFragment".
     */
    public void dismissLoadingDialog() {
        SecurityDialogFragment dialogFragment = (SecurityDialogFragment) this.activity.getFragmentManager().findFragmentByTag("DialogFragment");
        dialogFragment.dismiss();
    }
}
