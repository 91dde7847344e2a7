package com.velrevan.search.homepage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import com.google.android.gms.location.LocationRequest;
import com.velrevan.search.VectorApp;
import com.velrevan.search.drawer.LanguageBottomSheet;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.network.NetworkReceiver;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Analytics implements ResultCallback2, ResponseCallback {

    private static Bitmap iconBitmap;
    LocationRequest locationRequest;
    Activity activity;
    public static int counter;

    private void applyLargeIcon(Map<String, String> pushMap, NotificationCompat.Builder builder) {
        try {
            // A null "photo" value throws here, and the outer catch then falls back to the app
            // icon, so every path ends with some large icon set.
            if (pushMap.containsKey("photo") && !pushMap.get("photo").equals("")) {
                Bitmap myBitmap;
                try {
                    // Only a value with no "http" anywhere is treated as a relative path and
                    // prefixed with the image host.
                    if (!pushMap.get("photo").contains("http")
                            && !pushMap.get("photo").contains("https")) {
                        // relative photo paths are served from the image host
                        myBitmap = downloadBitmap
                                ("https://images.cdn.example/" + pushMap.get("photo"));
                    } else {
                        myBitmap = downloadBitmap(pushMap.get("photo"));
                    }
                } catch (Exception e) {
                    // If the first download throws, the same path is retried under the image host;
                    // if that also throws, the outer catch supplies the app icon.
                    myBitmap = downloadBitmap("https://images.cdn.example/" + pushMap.get("photo"));
                }
                if (myBitmap != null) {
                    try {
                        // This static field is shared by all instances and is only overwritten by
                        // a successful download, so it keeps the last good photo.
                        iconBitmap = myBitmap;
                        builder.setLargeIcon(myBitmap);
                    } catch (Exception e) {
                        builder.setLargeIcon(BitmapFactory
                                .decodeResource(VectorApp.getApp().getResources(),
                                        VectorApp.getApp().getApplicationInfo().icon));
                    }
                } else {
                    builder.setLargeIcon(BitmapFactory
                            .decodeResource(VectorApp.getApp().getResources(),
                                    VectorApp.getApp().getApplicationInfo().icon));
                }
            } else {

                builder.setLargeIcon(BitmapFactory
                        .decodeResource(VectorApp.getApp().getResources(),
                                VectorApp.getApp().getApplicationInfo().icon));
            }

        } catch (Exception e) {
            builder.setLargeIcon(BitmapFactory
                    .decodeResource(VectorApp.getApp().getResources(),
                            VectorApp.getApp().getApplicationInfo().icon));
        }
    }


    private void buildLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.W0(1000L);
        try {
            // Whatever the network type, including null or a thrown check, the priority ends up
            // balanced power accuracy.
            if (NetworkReceiver.networkType != null) {
                if (!NetworkReceiver.networkType.equalsIgnoreCase("wifi")) {
                    locationRequest.Y0(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                } else {
                    locationRequest.Y0(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                }
            } else {
                locationRequest.Y0(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            }
        } catch (Exception e) {
            locationRequest.Y0(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        }
        locationRequest.V0(6000L);
        locationRequest.X0(1);

    }

    /**
     * Observable.just takes a finished value, so recordNewsSeen runs as soon as this method is
     * called, not when the observable is subscribed.
     */
    private ObservableSource checkDatabaseObservable(final SocialNewsDataBase db) throws Exception {
        return Observable.just(recordNewsSeen(db));
    }

    private void launchSearchFromJson(JSONObject json, String pagetypeStr) {
        // A missing country preference defaults to "in", so it keeps "97"; any other country
        // switches to "106".
        String cid = "97";
        if (!SharedPrefs.getString(activity, "jd_running_country", "in").equalsIgnoreCase("in"))
            cid = "106";
        HomepageHelper.openSearchResults(activity, cid, json.optString("search"), "1", "", SharedPrefs.getString(VectorApp.getApp(), "jd_running_city", ""),
                SharedPrefs.getString(VectorApp.getApp(), "jd_detected_area", ""), false, json.toString(), pagetypeStr);
    }

    public static void showCountryDialog(String countryCode, Activity activity, String pageType, String search) {
        LanguageBottomSheet bottomSheetDialogFragment = new LanguageBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("country", countryCode);
        bottomSheetDialogFragment.setArguments(bundle);
        // With a null activity the current activity is used instead. Either one must be an
        // AppCompatActivity or the cast throws.
        if (activity != null) {
            bottomSheetDialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "dialog");
        } else {
            bottomSheetDialogFragment.show(((AppCompatActivity) VectorApp.getApp().getCurrentActivity()).getSupportFragmentManager(), "dialog");
        }

        // Tracking errors are swallowed so they never undo the dialog already shown.
        try {
            getInstance().trackClick(pageType, search);
        } catch (Exception ex) {

        }

    }

    /**
     * Exactly one result opens that result directly and returns. A null response, a missing array,
     * or zero or several results go to the listing instead.
     */
    private void routeSearchResult(JSONObject response, String search, String scityname,LinkedHashMap<String, String> data) {

        if (response != null && response.optJSONArray("results") != null)
        {
            if (response.optJSONArray("results").length() == 1) {
                JSONObject result = response.optJSONArray("results").optJSONObject(0);
                if ("b2b".equalsIgnoreCase(data.get("searchtype"))) {
                    try {
                        if (result != null) {
                            // The tags go onto the result object before it is passed on, so the
                            // opened page sees them.
                            result.put(HomeActivity.currentTabKey, "b2b");
                            result.put("isB2BResult", true);
                            if ("1".equalsIgnoreCase(data.get("frmhotkey"))) {
                                result.put("hotkeysearch", true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HomepageHelper.openSingleResult(VectorApp.getApp().getCurrentActivity(), "spcall", "b2b", result.optString("Category"),
                            result.optString("catId"), result.optString("nid"), result.optString("area_flow_type"),
                            result.optString("search_flow_type"),
                            search, scityname, result.optString("type", result.optString("opt", "0")), "flt1", result);
                } else if (result != null) {
                    try {
                        result.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                        if ("1".equalsIgnoreCase(data.get("frmhotkey"))) {
                            result.put("hotkeysearch", true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HomepageHelper.openSingleResult(VectorApp.getApp().getCurrentActivity(), "spcall", "category_list",
                            result.optString("Category"), result.optString("catId"), result.optString("nid"),
                            result.optString("area_flow_type"), result.optString("search_flow_type"), search, scityname,
                            result.optString("type", result.optString("opt", "0")), "flt1", result);
                }
                // Returning here keeps a single result from also opening the listing below.
                return;
            }
        }

        if ("b2b".equalsIgnoreCase(data.get("searchtype"))) {
            if ("1".equalsIgnoreCase(data.get("frmhotkey"))) {
                // Both listing paths need data to carry a numeric "level"; a missing or
                // non-numeric value makes parseInt throw. "frmhotkey" equal to "1" picks the
                // hotkey variant.
                HomepageHelper.openListingFromHotkey(VectorApp.getApp(), data.get("vid"), data.get("id"), "",
                        data.get("search"), search, scityname, Integer.parseInt(data.get("level")), null, true, "",true);
            } else {
                HomepageHelper.openListing(VectorApp.getApp(), data.get("vid"), data.get("id"), "", data.get("search"), search, scityname,
                        Integer.parseInt(data.get("level")), null, true, "");
            }

        } else {
            if ("1".equalsIgnoreCase(data.get("frmhotkey"))) {
                HomepageHelper.openListingFromHotkey(VectorApp.getApp(), data.get("vid"), data.get("id"), "",
                        data.get("search"), search, scityname, Integer.parseInt(data.get("level")), null, false, "",true);
            } else {
                HomepageHelper.openListing(VectorApp.getApp(), data.get("vid"), data.get("id"), "", data.get("search"), search, scityname,
                        Integer.parseInt(data.get("level")), null, false, "");
            }


        }
    }
}
