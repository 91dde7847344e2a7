/*
 * Handles an install referrer broadcast whose "referrer" extra encodes query parameters with _AMP_
 * and _EQ_ in place of & and =. onReceive saves refid, refmedium and the url to open into
 * preferences and rebroadcasts a non-blank url. It then rebuilds a normal query string into a map,
 * and when a "dwnld" value arrives for a user who is not logged in, it asks the server for that
 * profile under the tag "downloadvid". onResponseSuccess stores the returned profile fields and
 * updates login status, while onResponseFailure marks login as false. VectorApp.cityId is set to 1
 * before the request, 2 on a response and 3 on failure. Last, it stores the referrer as pending
 * and starts an InstallReferrerTask with it.
 */
package com.velrevan.search.referbysms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ApiRequestManager;
import com.velrevan.search.resultpage.ApiResponseListener;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JdMainAppBroadcastReceiver extends BroadcastReceiver implements ApiResponseListener {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // A missing "referrer" key gives "" from the default, so all parsing below is skipped.
        String referrer = extras.getString("referrer", "").trim();
        String referrerId = "", referrerMedium = "";
        String urlToOpen = "";
        if (referrer.length() > 0) {
            try {
                // The referrer carries _AMP_ and _EQ_ in place of & and =
                String[] parts = URLDecoder.decode(referrer, "UTF-8").split("_AMP_");
                if (parts.length > 0) {
                    for (int i = 0; i < parts.length; i++) {
                        // Keys are matched by substring anywhere in a part, and the first matching
                        // branch wins for that part.
                        if (parts[i].contains("refid_EQ_")) {
                            // The substring keeps the "_EQ_" marker, which replaceFirst then
                            // strips; "refid_EQ_42" becomes "_EQ_42" and then "42". The marker
                            // holds no regex metacharacters, so replaceFirst treats it literally.
                            referrerId = parts[i].substring(parts[i].indexOf("_EQ_"), parts[i].length());
                            if (referrerId.contains("_EQ_")) {
                                referrerId = referrerId.replaceFirst("_EQ_", "");
                            }
                            try {
                                // The value is decoded a second time here, so "%2541" becomes
                                // "%41" after the first decode and "A" after this one; a failed
                                // second decode keeps the once-decoded text.
                                referrerId = URLDecoder.decode(referrerId, "UTF-8");
                            } catch (Exception ex) {
                            }
                            PrefUtil.putString(context, "refid", referrerId);
                        } else if (parts[i].contains("refmedium_EQ_")) {
                            // Same marker stripping and double decoding as refid, saved under
                            // "refmedium".
                            referrerMedium = parts[i].substring(parts[i].indexOf("_EQ_"), parts[i].length());
                            if (referrerMedium.contains("_EQ_")) {
                                referrerMedium = referrerMedium.replaceFirst("_EQ_", "");
                            }
                            try {
                                referrerMedium = URLDecoder.decode(referrerMedium, "UTF-8");
                            } catch (Exception ex) {
                            }
                            PrefUtil.putString(context, "refmedium", referrerMedium);
                        } else if (parts[i].contains("urlid_EQ_")) {
                            String urlid = parts[i].substring(parts[i].indexOf("_EQ_"), parts[i].length());
                            if (urlid.contains("_EQ_")) {
                                urlid = urlid.replaceFirst("_EQ_", "");
                            }
                            try {
                                URLDecoder.decode(urlid, "UTF-8");
                            } catch (Exception ex) {
                            }
                        } else if (parts[i].contains("url_EQ_")) {
                            // Same marker stripping and double decoding, saved under "urlopen".
                            urlToOpen = parts[i].substring(parts[i].indexOf("_EQ_"), parts[i].length());
                            if (urlToOpen.contains("_EQ_")) {
                                urlToOpen = urlToOpen.replaceFirst("_EQ_", "");
                            }
                            try {
                                urlToOpen = URLDecoder.decode(urlToOpen, "UTF-8");
                            } catch (Exception ex) {
                            }
                            PrefUtil.putString(context, "urlopen", urlToOpen);
                        } else if (parts[i].contains("kid_EQ_")) {
                            String kid = parts[i].substring(parts[i].indexOf("_EQ_"), parts[i].length());
                            if (kid.contains("_EQ_")) {
                                kid = urlToOpen.replaceFirst("_EQ_", "");
                            }
                            try {
                                URLDecoder.decode(kid, "UTF-8");
                            } catch (Exception ex) {
                            }
                        } else if (parts[i].contains("jid_EQ_")) {
                            String jid = parts[i].substring(parts[i].indexOf("_EQ_"), parts[i].length());
                            if (jid.contains("_EQ_")) {
                                jid = urlToOpen.replaceFirst("_EQ_", "");
                            }
                            try {
                                URLDecoder.decode(jid, "UTF-8");
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
                if (urlToOpen != null) {
                    try {
                        // Only a non-blank url is rebroadcast, with the refid and refmedium found
                        // anywhere in the referrer, since the loop has already read every part.
                        if (urlToOpen.trim().length() > 0) {

                            Intent installReceiverIntent = new Intent("installreceoverintent");
                            installReceiverIntent.putExtra("urltoopen", urlToOpen);
                            installReceiverIntent.putExtra("refid", referrerId);
                            installReceiverIntent.putExtra("refmedium", referrerMedium);
                            // The broadcast is an implicit intent with the action string
                            // "installreceoverintent".
                            context.sendBroadcast(installReceiverIntent);

                        }
                    } catch (Exception ex) {
                    }
                }
                try {
                    // This works on the raw referrer, not the decoded one, so
                    // "refid_EQ_42_AMP_dwnld_EQ_7" becomes "refid=42&dwnld=7" and each pair is
                    // decoded once below.
                    referrer = referrer.replace("_EQ_", "=");
                    referrer = referrer.replace("_AMP_", "&");
                } catch (Exception ex) {
                }
                try {
                    Map<String, String> map = new LinkedHashMap<>();
                    if (referrer != null) {
                        String[] pairs = referrer.split("&");
                        for (String pair : pairs) {
                            // Splitting at the first "=" means "a=b=c" gives key "a" with value
                            // "b=c"; a pair without "=" is skipped.
                            int idx = pair.indexOf("=");
                            if (idx < 0) {
                                continue;
                            }
                            // A repeated key keeps its last value, while keeping its first
                            // position in the map.
                            map.put(URLDecoder.decode(pair.substring(0, idx),
                                    "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(),
                                    "UTF-8"));
                            DebugLog.log("Tester", "Url params: " + URLDecoder.decode(pair.substring(0, idx),
                                    "UTF-8").trim() + "  " + URLDecoder.decode(pair.substring(idx + 1).trim(),
                                    "UTF-8"));
                        }
                    }

                    // The profile request goes out only for a non-blank dwnld value and a user who
                    // is not logged in; cityId is set to 1 before sending.
                    if (map.get("dwnld") != null && map.get("dwnld").trim().length() > 0) {
                        if (!HomepageHelper.isUserLoggedIn()) {
                            VectorApp.getInstance().cityId = 1;
                            LinkedHashMap<String, String> params = new LinkedHashMap<>();
                            params.put("vid", map.get("dwnld"));
                            // This receiver is the listener, so the answer comes back through
                            // onResponseSuccess or onResponseFailure with the tag "downloadvid".
                            ApiRequestManager.getInstance().
                                    sendRequest(HomepageUtils.buildApiClientMarch2023(),
                                            params,
                                            this,
                                            "downloadvid", -1);
                        }
                    }
                } catch (Exception ex) {
                }
                // Set for any referrer that got past the first decode, whether or not the
                // parameter parsing above threw.
                PrefUtil.putBoolean2(context, "showwidgetpop", true);
                if (referrer.length() > 0) {
                    if (referrer.length() > 0) {
                        // The referrer saved here is the rebuilt "&"/"=" form, under the same key
                        // that InstallReferrerTask's response handler removes after a "1" or "0"
                        // answer.
                        PrefUtil.putString(context, "sendinstallationparameter", referrer);
                        // The task's constructor gathers the device details and sets the sent flag
                        // to true; its execute() itself performs no upload.
                        new InstallReferrerTask(context, referrer).execute();
                    }

                }
            } catch (Exception ex) {
            }

        }
    }

    /**
     * Acts only on the "downloadvid" tag; login is set to true only when profile_detail holds
     * non-blank full_name, mobile and sid, and any other shape sets it to false.
     */
    @Override
    public void onResponseSuccess(JSONObject jsonobject, String tag, int viewId) throws JSONException {
        try {
            if (tag.equals("downloadvid")) {
                VectorApp.getInstance().cityId = 2;
                if (jsonobject != null) {
                    if (jsonobject.optJSONObject("profile_detail") != null) {
                        JSONObject current = jsonobject.optJSONObject("profile_detail");
                        if (current.optString("full_name", "").trim().length() > 0
                                && current.optString("mobile", "").trim().length() > 0
                                && current.optString("sid", "").trim().length() > 0) {
                            // sid, mobile and full_name come from profile_detail, while socialuid,
                            // socialid and authid below are read from the top-level response.
                            PrefUtil.putString(VectorApp.getInstance(), "sid", current.optString("sid", ""));
                            PrefUtil.putBoolean2(VectorApp.getInstance(), "deep_link_login", true);
                            PrefUtil.putString(VectorApp.getInstance(), "jd_user_number", current.optString("mobile", ""));
                            PrefUtil.putString(VectorApp.getInstance(), "jd_user_name", current.optString("full_name", ""));
                            if (jsonobject.optString("socialuid", "").trim().length() > 0)
                                PrefUtil.putString(VectorApp.getInstance(), "user_social_id",
                                        jsonobject.optString("socialuid", ""));
                            if (jsonobject.optString("socialid", "").trim().length() > 0)
                                PrefUtil.putString(VectorApp.getInstance(), "user_social_unique_id",
                                        jsonobject.optString("socialid", ""));
                            // optString without a default returns "" for a missing key, so auth_id
                            // is overwritten with "" when authid is absent.
                            PrefUtil.putString(VectorApp.getInstance(), "auth_id", jsonobject.optString("authid"));
                            try {
                                // businessids is stored only as a non-empty JSON array, saved as
                                // its JSON text.
                                if (current.has("businessids")
                                        && current.get("businessids") instanceof JSONArray
                                        && current.optJSONArray("businessids") != null
                                        && current.optJSONArray("businessids").length() > 0) {
                                    JSONArray businessids = current.optJSONArray("businessids");
                                    PrefUtil.putString(VectorApp.getInstance(), "ownerInfoDocID",
                                            businessids.toString());
                                }
                            } catch (Exception ex) {
                            }
                            try {
                                if (current.has("lmeimage") &&
                                        current.optString("lmeimage") != null &&
                                        !current.optString("lmeimage").trim().isEmpty()) {
                                    // lmeimage and pimage write the same key, and pimage runs
                                    // after, so when both are present pimage wins.
                                    PrefUtil.putString(VectorApp.getInstance(), "profile_image_bitmap", current.optString("lmeimage"));
                                }
                            } catch (Exception ex) {
                            }
                            try {
                                if (current.has("pimage") &&
                                        current.optString("pimage") != null &&
                                        !current.optString("pimage").trim().isEmpty()) {
                                    PrefUtil.putString(VectorApp.getInstance(), "profile_image_bitmap", current.optString("pimage"));
                                }
                            } catch (Exception ex) {
                            }
                            try {
                                if (current.has("cimage") &&
                                        current.optString("cimage") != null &&
                                        !current.optString("cimage").trim().isEmpty()) {
                                    // The cover image goes to a separate key from the profile
                                    // image.
                                    PrefUtil.putString(VectorApp.getInstance(), "PROFILE_COVER_IMAGE", current.optString("cimage"));
                                }
                            } catch (Exception ex) {
                            }

                            try {

                                JSONArray bizedit = null;
                                if (current.has("bizedit")
                                        && current.get("bizedit") instanceof JSONArray
                                        && current.optJSONArray("bizedit") != null
                                        && current.optJSONArray("bizedit").length() > 0) {
                                    bizedit = current.optJSONArray("bizedit");
                                    // Like businessids, bizedit is saved only when it is a
                                    // non-empty array.
                                    PrefUtil.putString(VectorApp.getInstance(), "edit_business_ids", bizedit.toString());
                                }
                                if (current.optString("jde", "").trim().length() > 0) {
                                    String localjde = "";
                                    String businessID = current.optString("jde", "");
                                    localjde = businessID;

                                    String localmessage = "Testing one jde:" + localjde;
                                    PrefUtil.putString(VectorApp.getInstance(), "jde", localjde);
                                }
                                if (current.optString("planurl", "").trim().length() > 0) {
                                    String businessID = current.optString("planurl", "");
                                    String localjde = businessID;
                                    PrefUtil.putString(VectorApp.getInstance(), "plan_url", localjde);
                                }
                                try {
                                    JSONObject plan_nid = null;
                                    // plan_nid is saved only when it is a JSON object, stored as
                                    // its text.
                                    plan_nid = current.optJSONObject("plan_nid");
                                    if (plan_nid != null) {
                                        PrefUtil.putString(VectorApp.getInstance(), "plan_nid", plan_nid.toString());
                                    }
                                } catch (Exception ex) {
                                }
                                // If any step from bizedit onward throws, the catch skips this
                                // call, so the profile values already saved stay while login
                                // status is left unchanged.
                                VectorApp.getInstance().updateLoginStatus(true);
                            } catch (Exception ex) {
                            }
                        } else {
                            try {
                                VectorApp.getInstance().updateLoginStatus(false);
                            } catch (Exception ex) {
                            }
                        }
                    } else {
                        try {
                            VectorApp.getInstance().updateLoginStatus(false);
                        } catch (Exception ex) {
                        }
                    }
                } else {
                    try {
                        VectorApp.getInstance().updateLoginStatus(false);
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception escaping the steps above, such as a failing preference write, counts
            // as not logged in.
            VectorApp.getInstance().updateLoginStatus(false);
        }
    }

    @Override
    public void onResponseFailure(String tag) {
        try {
            // A failed request sets cityId to 3, alongside the 1 and 2 used before and after a
            // response, and marks the user as not logged in.
            VectorApp.getInstance().cityId = 3;
            VectorApp.getInstance().updateLoginStatus(false);
        } catch (Exception ex) {
        }
    }

}
