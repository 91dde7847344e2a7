package com.velrevan.search;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import androidx.fragment.app.Fragment;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.ResultCallback2;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.resultpage.FilterOption;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.webview.SharedPrefs;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles actions raised from feed items: dialing a listing's numbers, switching the running
 * location, routing search results, and asking for runtime permissions.
 */
public class FeedActionHandler implements ResponseCallback, ResultCallback2,SecurityCallback {

    /**
     * Builds the argument bundle for a search screen. searchText is stored under both "searchterm"
     * and "SEARCH". Keys are case-sensitive, and the fixed values are sent as given.
     */
    public Bundle buildSearchArguments(String title, String searchText, String city, String area) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("searchterm", searchText);
        bundle.putString("CITY", city);
        bundle.putString("AREA", area);
        bundle.putString("SPCALL", "spcall");
        bundle.putString("STYPE", "b2b");
        bundle.putString("CATID", "");
        bundle.putString("SEARCH", searchText);
        bundle.putString("N_CATID", "");
        bundle.putString("AREA_FLOW_TYPE", "0");
        bundle.putString("SEARCH_FLOW_TYPE", "0");
        bundle.putString("SEARCH_REFERRAL_TYPE", "0");
        bundle.putString("OPT_TYPE", "-1");
        bundle.putString("hheader", "1");
        bundle.putString("VTL", "");
        bundle.putBoolean("COUNTRY_CHANGE", false);
        bundle.putBoolean("frmcache", true);
        return bundle;
    }


    /**
     * Builds one contact per non-blank comma-separated value from four item fields, in a fixed
     * order: hint, code, title, label. That order decides which number is dialed when only one
     * exists and the order in the chooser. Every failure is swallowed, so a null item or activity
     * ends the method silently.
     */
    private void callNumbers(ResultDetails model, Activity activity) {
        try {
            String[] hint;
            ArrayList<PhoneContact> contacts = new ArrayList<PhoneContact>();
            FilterOption item = model.getItem();
            String hintstring = item.getHint();
            if (hintstring != null && hintstring.trim().length() > 0) {
                // Blank segments are dropped but kept ones are not trimmed, so "123, 456" gives
                // providers "123" and " 456".
                hint = hintstring.split(",");
                if (hint != null && hint.length > 0) {
                    for (String string : hint) {
                        if (string.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(string);
                            // The contact type records which field the number came from. The
                            // feedback request below reads it back to set "vnumber".
                            contact.setType(PhoneContact.VNUMBER_TYPE);
                            contact.setLabel(model.getTitle());
                            contact.setNumber(model.getSubtitle());
                            contacts.add(contact);
                        }
                    }
                }
            }
            String hint2 = item.getCode();
            if (hint2 != null && hint2.trim().length() > 0) {
                hint = hint2.split(",");
                if (hint != null && hint.length > 0) {
                    for (String string : hint) {
                        if (string.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(string);
                            contact.setType(PhoneContact.TOLLFREE_TYPE);
                            contact.setLabel(model.getTitle());
                            contact.setNumber(model.getSubtitle());
                            contacts.add(contact);
                        }
                    }
                }
            }

            String hint3 = item.getTitle();
            if (hint3 != null && hint3.trim().length() > 0) {
                hint = hint3.split(",");
                if (hint != null && hint.length > 0) {
                    for (String string : hint) {
                        if (string.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(string);
                            contact.setType(PhoneContact.CONTACT_TYPE);
                            contact.setLabel(model.getTitle());
                            contact.setNumber(model.getSubtitle());
                            contacts.add(contact);
                        }
                    }
                }
            }


            String hint4 = item.getLabel();
            if (hint4 != null && hint4.trim().length() > 0) {
                hint = hint4.split(",");
                if (hint != null && hint.length > 0) {
                    for (String string : hint) {
                        if (string.trim().length() > 0) {
                            PhoneContact contact = new PhoneContact();
                            contact.setProvider(string);
                            contact.setType(PhoneContact.MOBILE_TYPE);
                            contact.setLabel(model.getTitle());
                            contact.setNumber(model.getSubtitle());
                            contacts.add(contact);
                        }
                    }
                }
            }


            // Only exactly one contact dials directly. Several open a chooser dialog, and none
            // skips both branches, so a listing with four blank fields does nothing.
            if (contacts.size() == 1) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed here.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + contacts.get(0).getProvider()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

                // The dial starts first, and each follow-up step has its own try, so a failing
                // analytics or feedback call can neither block the dial nor skip the later steps.
                try {
                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put(AnalyticsTracker.PAGE_KEY, "rstpg");
                    dataMap.put(AnalyticsTracker.ACTION_KEY, "call");
                    // The extra code is sent only when the rating is exactly "1", ignoring case.
                    if (model.getRating() != null && model.getRating().length() > 0 && model.getRating().equalsIgnoreCase("1")) {
                        dataMap.put(AnalyticsTracker.CODE_KEY, "71");
                    }
                    AnalyticsTracker.getInstance().track(dataMap);
                } catch (Exception ignored) {
                }

                try {
                    // LinkedHashMap keeps the parameters in insertion order when the request is
                    // built from this map.
                    LinkedHashMap<String, String> feedbackDataMap = new LinkedHashMap<>();

                    try {
                        feedbackDataMap.put("ll", model.getArea());
                        feedbackDataMap.put("frmpg", model.getArea());
                    } catch (Exception ignored) {
                    }

                    feedbackDataMap.put("pstatus", model.getAddress());
                    // contractid, companyName and phoneNo all come from the single contact, whose
                    // label and number were copied from the model's title and subtitle.
                    feedbackDataMap.put("contractid", contacts.get(0).getLabel());
                    feedbackDataMap.put("companyName", contacts.get(0).getNumber());
                    feedbackDataMap.put("phoneNo", contacts.get(0).getProvider());
                    feedbackDataMap.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));

                    // vnumber is "1" only when the dialed number came from the item's hint field.
                    if (contacts.get(0).getType().equals(PhoneContact.VNUMBER_TYPE)) {
                        feedbackDataMap.put("vnumber", "1");
                    } else {
                        feedbackDataMap.put("vnumber", "0");
                    }
                    try {
                        feedbackDataMap.put("ncatid", model.getPhone());
                    } catch (Exception ignored) {
                    }

                    feedbackDataMap.put("wap", "1");
                    feedbackDataMap.put("isdcode", "isdcode");
                    feedbackDataMap.put("mobtyp", "2");
                    feedbackDataMap.put("source", "2");
                    try {
                        feedbackDataMap.put("bd", model.getCity());
                    } catch (Exception ignored) {
                    }
                    feedbackDataMap.put("native", "1");
                    feedbackDataMap.put("version", "762");
                    feedbackDataMap.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    // Falls back to "+91" only when no running country was ever stored.
                    feedbackDataMap.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    feedbackDataMap.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    feedbackDataMap.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    feedbackDataMap.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    feedbackDataMap.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    feedbackDataMap.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    feedbackDataMap.put("ask_mobile", model.getWebsite());

                    // isDn is sent only when the landmark has non-whitespace text. Otherwise the
                    // key is left out.
                    if (model.getLandmark() != null && model.getLandmark().trim().length() > 0) {
                        feedbackDataMap.put("isDn", model.getLandmark());
                    }

                    PhoneRequester.isExpanded().requestPhone(PhoneRequester.createService(),
                            feedbackDataMap, PhoneRequester.isExpanded(), PhoneRequester.CALL_REQUEST_CODE, -1);
                } catch (Exception ignored) {
                }


                // The SMS/email link is sent only when the model's website value is exactly "1".
                if ("1".equals(model.getWebsite())) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("frmpg", model.getArea());
                        jsonObject.put("magicname", "bdcall");

                        // is_verified is added only when a user number is stored. The chooser path
                        // below instead always copies the model's email value.
                        if (HomepageHelper.hasUserNumber()) {
                            jsonObject.put("is_verified", "1");
                        }
                        jsonObject.put("catid", model.getTitle());
                        jsonObject.put("ncatid", model.getPhone());
                        jsonObject.put("national_catid", model.getPhone());
                        jsonObject.put("paidstatus", model.getAddress());
                        jsonObject.put("search", model.getDistance());
                        jsonObject.put("docid", model.getTitle());
                        jsonObject.put("did", model.getTitle());
                        jsonObject.put("bd", "1");
                        jsonObject.put("ask_mobile", "1");
                        jsonObject.put("sms_email_link", model.getImageUrl());
                        HomepageHelper.sendSmsEmailLink(jsonObject);
                    } catch (Exception ignored) {
                    }
                }
            } else if (contacts.size() > 0) {

                // The screen size in pixels is passed on so the dialog can size itself to the
                // display.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;

                try {
                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put(AnalyticsTracker.PAGE_KEY, "rstpg");
                    dataMap.put(AnalyticsTracker.ACTION_KEY, "numberlist");
                    if (model.getRating() != null && model.getRating().length() > 0 && model.getRating().equalsIgnoreCase("1")) {
                        dataMap.put(AnalyticsTracker.CODE_KEY, "71");
                    }
                    AnalyticsTracker.getInstance().track(dataMap);
                } catch (Exception ignored) {
                }

                if ("1".equals(model.getWebsite())) {

                    // Any exception while building the JSON or showing the JSON dialog falls back
                    // to the plain text dialog. The contacts are shown either way.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("frmpg", model.getArea());
                        jsonObject.put("magicname", "bdcall");
                        jsonObject.put("is_verified", model.getEmail());
                        jsonObject.put("catid", model.getTitle());
                        jsonObject.put("ncatid", model.getPhone());
                        jsonObject.put("national_catid", model.getPhone());
                        jsonObject.put("paidstatus", model.getAddress());
                        jsonObject.put("search", model.getDistance());
                        jsonObject.put("docid", model.getTitle());
                        jsonObject.put("did", model.getTitle());
                        jsonObject.put("bd", "1");
                        jsonObject.put("ask_mobile", "1");
                        jsonObject.put("sms_email_link", model.getImageUrl());
                        DialogHelper.getInstance().showSortDialogWithJson(activity, contacts, height, width, model.getTitle(), model.getArea(), model.getAddress(), jsonObject);
                    } catch (Exception e) {
                        DialogHelper.getInstance().showSortDialogWithTexts(activity, contacts, height, width, model.getTitle(), model.getArea(), model.getAddress());
                    }
                } else {
                    DialogHelper.getInstance().showSortDialogWithTexts(activity, contacts, height, width, model.getTitle(), model.getArea(), model.getAddress());
                }

            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Returns true when READ_CONTACTS is already usable, including every device below Android 6.0,
     * where permissions are granted at install. Returns false after issuing a request. The answer
     * then arrives through the fragment's permission result callback with requestCode. The
     * fragment must be attached, or getActivity() is null.
     */
    public static Boolean requestContactsPermission(Fragment fragment, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadContactPermission = fragment.getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS);
            List<String> permissions = new ArrayList<String>();
            if (hasReadContactPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_CONTACTS);
            }
            if (!permissions.isEmpty()) {
                fragment.requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
                return false;
            }
        }
        return true;

    }

    /**
     * Stores the location from dataObject as both the running and the user location, then reopens
     * HomeActivity. A null dataObject does nothing. jsonObject must be non-null, since nothing
     * here catches the exception.
     */
    private void applyLocationAndOpenHome(Activity activity, JSONObject dataObject, JSONObject jsonObject) {
        if (dataObject != null) {
            if (activity != null && activity instanceof HomeActivity) {
                // optString returns "" for missing keys, so empty values are stored as they are,
                // not skipped.
                String area = dataObject.optString("area");
                String city = dataObject.optString("city");
                String mobicode = dataObject.optString("mobicode");
                String state = dataObject.optString("state");
                jsonObject.optInt("type", 0);

                // The raw mobicode is written first and then replaced for the two known aliases:
                // "ae" becomes "uae" and "ind" becomes "in". Any other value stays as received.
                SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_country", mobicode);


                if (mobicode != null && mobicode.equalsIgnoreCase("ae")) {
                    SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_country", "uae");

                }
                if (mobicode != null && mobicode.equalsIgnoreCase("ind")) {
                    SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_country", "in");
                }


                SharedPrefs.putString2(VectorApp.getInstance(), "running_state", state);
                SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_area", area);
                SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_city", city);
                SharedPrefs.putString2(VectorApp.getInstance(), "running_state", state);

                // update user location
                SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_area", area);
                SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_city", city);
                SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_state", state);

                notifyCityRestart();

                Intent homeIntent = new Intent(VectorApp.getInstance(), HomeActivity.class);
                // CLEAR_TOP reuses an existing HomeActivity instead of stacking a new one on top.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                // Reads back the country just stored. Any value other than "in", ignoring case,
                // triggers the call with "en".
                if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {
                    HomepageHelper.onErrorMessage("en", activity);
                }

                homeIntent.putExtra("countrychange", true);
                homeIntent.putExtra("removefragment", true);
                // HomeActivity receives the result JSON as an extra. The other branch hands it to
                // handleVoiceSearchResult and finishes the current activity instead.
                homeIntent.putExtra("resultJson", jsonObject.toString());

                activity.startActivity(homeIntent);
                activity.overridePendingTransition(R.anim.morphing_anim,
                        R.anim.morphingend_anim);
            } else {
                String area = dataObject.optString("area");
                String city = dataObject.optString("city");
                String mobicode = dataObject.optString("mobicode");
                String state = dataObject.optString("state");
                jsonObject.optInt("type", 0);

                SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_country", mobicode);

                if (mobicode != null && mobicode.equalsIgnoreCase("ae")) {
                    SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_country", "uae");

                }
                if (mobicode != null && mobicode.equalsIgnoreCase("ind")) {
                    SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_country", "in");
                }


                SharedPrefs.putString2(VectorApp.getInstance(), "running_state", state);
                SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_area", area);
                SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_city", city);
                SharedPrefs.putString2(VectorApp.getInstance(), "running_state", state);

                // update user location
                SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_area", area);
                SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_city", city);
                SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_state", state);

                notifyCityRestart();

                Intent homeIntent = new Intent(VectorApp.getInstance(), HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {
                    HomepageHelper.onErrorMessage("en", activity);
                }

                homeIntent.putExtra("countrychange", true);
                homeIntent.putExtra("removefragment", true);
                activity.startActivity(homeIntent);

                activity.overridePendingTransition(R.anim.morphing_anim,
                        R.anim.morphingend_anim);

                // Runs after HomeActivity has been started, then closes the calling activity so it
                // does not stay on the back stack.
                HomepageHelper.handleVoiceSearchResult(activity, jsonObject, "", "", "");
                activity.finish();
            }
        }
    }

    /**
     * Requests CAMERA and WRITE_EXTERNAL_STORAGE in one dialog, listing only the ones not yet
     * granted. Returns true only when both are already held or the device is below Android 6.0.
     */
    public static boolean requestCameraPermission(Fragment fragment, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteExternalStoragePermission = fragment.getActivity().checkSelfPermission(Manifest.permission.CAMERA);
            int hasReadContactPermission = fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> permissions = new ArrayList<String>();
            if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (hasReadContactPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!permissions.isEmpty()) {
                fragment.requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
                return false;
            }
        }
        return true;

    }

    /**
     * Routes a search response. A single result of type 1010 with a non-blank url is opened as a
     * link. Any other single result goes to sendVoiceText. Zero or several results open
     * AutoSuggest. A null array throws, and the outer catch swallows it, so nothing opens.
     */
    private void openSearchResult(Activity activity, JSONObject dataObject,
                                  JSONArray optJSONArray, Bundle params, String search,
                                  String rating, String type, String y2hdn) {
        try {
            if (dataObject.optInt("type", 0) == 1010 && dataObject.optString("url", "").trim().length() > 0
                    && optJSONArray.length() == 1) {

                String refurl = dataObject.optString("url");
                Uri uri = Uri.parse(refurl);
                uri.getPathSegments();
                // A url without a scheme skips the host checks and always goes through openUrl.
                // Host matching lowercases with the device's default locale.
                if (refurl != null && uri.getScheme() != null && (refurl.toLowerCase(Locale.getDefault()).contains("www.mediaportal.example/streaming")
                        || refurl.toLowerCase(Locale.getDefault()).contains("www.mediaportal.example/entertainment")
                        || refurl.toLowerCase(Locale.getDefault()).contains("lnk.example"))) {

                    // Streaming urls on either host open in openInMovieOnline. Other short-link
                    // urls go to openShortLink, and the remaining entertainment urls go to
                    // openUrl.
                    if (!(refurl.toLowerCase(Locale.getDefault()).contains("www.mediaportal.example/streaming"))
                            && !(refurl.toLowerCase(Locale.getDefault()).contains("lnk.example/streaming"))) {
                        if (refurl.toLowerCase(Locale.getDefault()).contains("lnk.example")) {
                            AnalyticsTracker.getInstance().openShortLink(activity, refurl);

                        } else {
                            try {
                                // The four-argument openUrl is used only when inheader has both a
                                // non-blank search and a non-blank type. If that call throws, the
                                // plain two-argument form is tried once.
                                if (dataObject.optJSONObject("inheader") != null
                                        && dataObject.optJSONObject("inheader").optString("search", "").trim().length() > 0
                                        && dataObject.optJSONObject("inheader").optString("type", "").trim().length() > 0) {
                                    HomepageHelper.openUrl(activity, dataObject.optString("url"), dataObject.optString("disp"),
                                            dataObject.optJSONObject("inheader").optString("type", ""), dataObject.optJSONObject("inheader").optString("search", ""));
                                } else {
                                    HomepageHelper.openUrl(activity, dataObject.optString("url"), dataObject.optString("disp"));
                                }
                            } catch (Exception ignored) {
                                HomepageHelper.openUrl(activity, dataObject.optString("url"), dataObject.optString("disp"));
                            }
                        }
                    } else {
                        HomepageHelper.openInMovieOnline(activity, refurl);
                    }
                } else {
                    try {
                        if (dataObject.optJSONObject("inheader") != null
                                && dataObject.optJSONObject("inheader").optString("search", "").trim().length() > 0
                                && dataObject.optJSONObject("inheader").optString("type", "").trim().length() > 0) {
                            HomepageHelper.openUrl(activity, dataObject.optString("url"), dataObject.optString("disp"),
                                    dataObject.optJSONObject("inheader").optString("type", ""), dataObject.optJSONObject("inheader").optString("search", ""));
                        } else {
                            HomepageHelper.openUrl(activity, dataObject.optString("url"), dataObject.optString("disp"));
                        }
                    } catch (Exception ignored) {
                        HomepageHelper.openUrl(activity, dataObject.optString("url"), dataObject.optString("disp"));
                    }
                }
            } else if (optJSONArray.length() == 1) {
                HomepageHelper.sendVoiceText(activity, optJSONArray, search, rating, type, y2hdn);
            } else {
                // Wraps the results as {"results": [...]} for AutoSuggest. The voice text is read
                // from the "searchtext" key, and Bundle.getString returns null when that key is
                // absent.
                JSONObject localJsonObject = new JSONObject();
                localJsonObject.put("results", optJSONArray);
                Intent intent = new Intent(activity, AutoSuggest.class);
                intent.putExtra("voicedata", localJsonObject.toString());
                intent.putExtra("voicetext", params.getString("searchtext"));
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.morphing_anim,
                        R.anim.morphingend_anim);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Always uses request code 2, so the permission result handler must treat 2 as this storage
     * request.
     */
    public static boolean requestStoragePermission(Fragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadContactPermission = fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> permissions = new ArrayList<String>();
            if (hasReadContactPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!permissions.isEmpty()) {

                fragment.requestPermissions(permissions.toArray(new String[permissions.size()]), 2);
                return false;
            }
        }
        return true;

    }

    /**
     * type is used as the request code and comes back unchanged in the permission result.
     */
    public static boolean requestLocationPermission(Fragment fragment, int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasLocationPermission = fragment.getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            List<String> permissions = new ArrayList<String>();
            if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (!permissions.isEmpty()) {
                fragment.requestPermissions(permissions.toArray(new String[permissions.size()]), type);
                return false;
            }
        }
        return true;
    }


}
