package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.justdialconatctdatabse.AesCipher;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.justdialconatctdatabse.ContactListRepository;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Analytics implements ResultCallback2, ResponseCallback {

    /**
     * Both instance getters reset this to false.
     */
    public static boolean blocked = false;

    Activity activity;

    private ContactListRepository contactDatabase = null;
    private ContactListRepository secondaryContactDatabase = null;

    private String lastSearchKey = "";

    private static Analytics instance;
    private Dialog progressDialog;

    private String cachedText = "";
    String[] idPrefixes = {"DT-", "RSL-", "INL-", "IE-", "map-", "sh-", "nflw-RSL-", "nflw-DT-", "nflw-sh-"};


    public static String LIKE_ACTION = "like";
    public static String COMMENT_ACTION = "comment";
    public static String shareType = "share";
    public static String LIKE_TYPE = "like";
    public static String FOLLOW_UNFOLLOW_ACTION = "followunfollow";


    /**
     * Sends the stored position to the listener on tap, and does nothing without a listener. The
     * underline is turned off.
     */
    class ActionSpan extends ClickableSpan {

        SelectionListener listener;

        int position;

        public ActionSpan(Activity activity, SelectionListener listener, int position) {

            this.listener = listener;

            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onSelected(position);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }


    /**
     * Sends the saved city and area, empty when unset. It does nothing when dataHelper is null,
     * and exceptions are swallowed.
     */
    private void notifyCityChanged() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.j(this);

                JSONObject obj = new JSONObject();
                obj.put("cityupdated", true);
                obj.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                obj.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));

                HomeActivity.dataHelper.i(obj);
                HomeActivity.dataHelper.l(this);
            }

        } catch (Exception e) {

        }
    }


    private void notifyCityChangedNoFeed() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.j(this);

                JSONObject obj = new JSONObject();
                obj.put("cityupdated", true);
                // Same payload as notifyCityChanged, plus nofeed=true.
                obj.put("nofeed", true);
                obj.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                obj.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));

                HomeActivity.dataHelper.i(obj);
                HomeActivity.dataHelper.l(this);
            }

        } catch (Exception e) {

        }
    }

    // Shows the app-update prompt; a forced update exits the app once the store is opened.
    private void showUpdateDialog(Activity activity, final JSONObject obj) {

        String pkg = "com.velrevan.search";
        try {

            String isForceUpdate = "0";

            // The resumed activity is preferred over the one passed in, because the dialog needs a
            // live activity window. If neither exists, building or showing fails and the outer
            // catch drops the prompt silently.
            if (VectorApp.getInstance().getResumedActivity() != null) {
                activity = VectorApp.getInstance().getResumedActivity();
            }

            if (activity != null) {
                try {
                    pkg = activity.getPackageName();
                } catch (Exception e) {
                }
            }

            try {
                if (obj != null) {
                    // Only the exact string "1" forces the update. A null object, a missing key or
                    // any other value gives the optional prompt.
                    isForceUpdate = obj.optString("force", "0");
                }
            } catch (Exception e) {
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            if (isForceUpdate.equals("1")) {
                String msg = VectorApp.getInstance().getResources().getString(R.string.upgrade_helper_text);
                try {
                    // A blank or whitespace-only message falls back to the bundled upgrade text.
                    if (obj != null && obj.optString("message", "").trim().length() > 0) {
                        msg = obj.optString("message");
                    }
                } catch (Exception e) {
                }

                final String finalPkg = pkg;
                // Not cancelable and with no negative button, so a forced prompt can only be left
                // through Update.
                builder.setMessage(msg).setCancelable(false).setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int pos) {
                        try {

                            // Fallback chain: the server-sent url first, then the market: scheme,
                            // then the https store page when no app handles market:.
                            if (obj != null && obj.optString("url", "").trim().length() > 0) {

                                try {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(obj.optString("url", ""))));
                                } catch (Exception e) {
                                    try {
                                        VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + finalPkg)));
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + finalPkg)));
                                    }
                                }

                            } else {
                                try {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + finalPkg)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + finalPkg)));
                                }
                            }
                        } catch (Exception e) {
                            try {
                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + finalPkg)));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + finalPkg)));
                            }

                        }
                        paramDialogInterface.dismiss();
                        // A forced update ends the process once the store or update link has been
                        // opened, so the outdated build cannot carry on. The dialog is dismissed
                        // first.
                        System.exit(0);

                    }
                }).create();
                builder.show();

            } else {
                String msg = VectorApp.getInstance().getResources().getString(R.string.upgrade_helper_text);
                try {
                    if (obj != null && obj.optString("message", "").trim().length() > 0) {
                        msg = obj.optString("message");
                    }
                } catch (Exception e) {
                }

                final String finalPkg1 = pkg;
                // The optional prompt can be cancelled, and dismissing it leaves the app running.
                builder.setMessage(msg).setCancelable(false).setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int pos) {
                        try {
                            if (obj != null && obj.optString("url", "").trim().length() > 0) {

                                try {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(obj.optString("url", ""))));
                                } catch (Exception e) {
                                    try {
                                        VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + finalPkg1)));
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + finalPkg1)));
                                    }
                                }

                            } else {
                                try {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + finalPkg1)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + finalPkg1)));
                                }
                            }
                        } catch (Exception e) {
                            try {
                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + finalPkg1)));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                VectorApp.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + finalPkg1)));
                            }

                        }
                        paramDialogInterface.dismiss();
                    }
                }).create();
                builder.show();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Walks the view tree depth first in child-index order and appends to the given list, which is
     * also returned. ViewGroups themselves are never added. On an exception the list holds
     * whatever was collected so far.
     */
    public static ArrayList<TextView> collectTextViews(View v,
                                                       ArrayList<TextView> texts) {
        TextView txt;
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    collectTextViews(child, texts);
                }
            } else if (v instanceof TextView) {
                txt = (TextView) v;
                texts.add(txt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return texts;
    }


    /**
     * This is a blocking network call, and Android rejects it on the main thread. Any failure,
     * including data that cannot be decoded, yields null.
     */
    public static Bitmap downloadBitmap(String url) {

        try {
            URL xurl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) xurl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static Bitmap downloadScaledBitmap(String url) {

        try {
            URL xurl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) xurl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);

            // The decoded image is passed to scaleBitmap with a target of 120 by 120.
            return scaleBitmap(myBitmap, 120, 120);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Lazy singleton. It is synchronized so that concurrent first calls create only one instance.
     * Every call resets blocked to false.
     */
    public static synchronized Analytics getInstance() {

        if (instance == null) {
            instance = new Analytics();
        }

        blocked = false;

        return instance;
    }


    SettingsClient locationClient;
    LocationRequest locationRequest;

    private LocationSettingsRequest locationClient2;

    /**
     * locationRequest must be set before this runs. checkLocationSettings relies on
     * locationClient2 having been built here.
     */
    private void buildLocationSettingsRequest() {

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationClient2 = builder.build();
    }


    /**
     * The context is used only when no instance exists yet. If getInstance() ran first, the
     * instance built without a context is returned and this context is ignored.
     */
    public static synchronized Analytics getInstanceFor(Context context) {

        if (instance == null) {
            instance = new Analytics(context);
        }
        blocked = false;

        return instance;
    }

    // Returns a copy of the map ordered by ascending value.
    private static Map<String, Long> sortMapByValue(Map<String, Long> map) {

        List<Map.Entry<String, Long>> list =
                new LinkedList<Map.Entry<String, Long>>(map.entrySet());

        // Collections.sort is stable, so entries with equal values keep the order of the source
        // map's entry set. A null value throws.
        Collections.sort(list, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> o1,
                               Map.Entry<String, Long> o2) {
                return (o1.getValue()).compareTo(o2.getValue());
            }
        });

        // A LinkedHashMap keeps insertion order, which here is the sorted order.
        Map<String, Long> result = new LinkedHashMap<String, Long>();
        for (Map.Entry<String, Long> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }


    public static String getMimeType(String url) {
        String type = null;
        // Returns null when the url has no extension or MimeTypeMap does not know it.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    private void checkLocationSettings(final Activity activity, final int requestCode, final SelectionCallback callback) {

        // Listeners registered with an activity are dropped when it stops, so a late result is not
        // delivered to a stopped screen.
        locationClient.checkLocationSettings(locationClient2).addOnSuccessListener(activity, new LocationCheckListener(this, activity, requestCode, callback)).addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Let the user fix the location settings through the system dialog.
                            ResolvableApiException rae = (ResolvableApiException) e;
                            rae.startResolutionForResult(activity, requestCode);
                        } catch (IntentSender.SendIntentException sie) {
                        }
                        break;
                    // These settings cannot be fixed from a dialog, so the user is only told to
                    // fix them in Settings. Other status codes are ignored.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        String errorMessage = "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.";
                        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    public void fetchRatingsFeed(String docId, String modelId, String extraProfile, String responseKey, Activity activity, ResponseCallback callback) {
        LinkedHashMap<String, String> feedParams = new LinkedHashMap<>();
        feedParams.put("docid", docId);
        feedParams.put("ps", "3");
        feedParams.put("np", "1");
        feedParams.put("smode", modelId);
        // gdocids is sent only when extraProfile is non-blank.
        if (extraProfile != null && extraProfile.trim().length() > 0) {
            feedParams.put("gdocids", extraProfile);
        }
        // responseKey goes out as the "type" parameter. The callback is told
        // "reviews_rating_section_shop".
        feedParams.put("type", responseKey);
        ResultPageApi.getInstance().postJsonWithListener(activity, "https://gapi.listing.example/getRatingsFeed?key=YOUR_API_KEY", callback, "reviews_rating_section_shop", feedParams, -1);
    }


    public int randomRequestCode() {

        Random rand = new Random();
        // nextInt(8999) returns 0 to 8998, so the code is always four digits, from 1000 to 9998.
        int requestCode = (int) rand.nextInt(8999) + 1000;

        return requestCode;
    }

    /**
     * The "url" entry of the caller's map is decoded in place before sending. If decoding throws,
     * the map is sent as passed.
     */
    public void sendUrlRequest(ResultPageApi2 fewApi, LinkedHashMap<String, String> params, String responseKey, ResponseCallback callback) {

        try {

            params.put("url", Uri.decode(params.get("url")));

        } catch (Exception e) {

        }

        fewApi.getResultShare(params).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    if (callback != null) {
                        // Retrofit gives a null body for unsuccessful HTTP responses, so the
                        // callback can receive null.
                        callback.onResponseSuccess(response.body(), responseKey, -1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are dropped and the callback is not called.
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * The databases are created lazily on first use by any contact method.
     */
    public void clearContactCache() {

        if (this.contactDatabase == null) {
            initDatabases();
        }

        this.contactDatabase.clearQuery();
    }


    public void setNotificationIntent(String uri, String header, NotificationCompat.Builder not_builder, String title, Context instance, Map<String, String> data) {

        Intent openIntent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
        // NEW_TASK lets the activity start from a notification outside any task. CLEAR_TOP removes
        // activities above an existing instance.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        openIntent.putExtra("uri", uri);
        openIntent.putExtra("heading", title);
        openIntent.putExtra("vertical", true);
        openIntent.putExtra("heading", title);
        openIntent.putExtra("header", header);
        openIntent.putExtra("frmnotif", true);

        try {

            // notif_label is copied only when the data carries a non-null value for it.
            if (data != null && data.containsKey("notif_label")) {
                if (data.get("notif_label") != null) {
                    openIntent.putExtra("notif_label", data.get("notif_label"));
                }
            }
        } catch (Exception e) {

        }

        // Extras are ignored when Android matches PendingIntents, so a fresh random request code
        // keeps this notification from reusing another one's intent. FLAG_ONE_SHOT lets it fire
        // only once.
        PendingIntent appIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode(), openIntent, PendingIntent.FLAG_ONE_SHOT);
        not_builder.setContentIntent(appIntent);
    }


    public void searchWithFilter(Activity activity, String mCity, String mArea, String mString, String sourceMode, String lastKeyword) {

        // The activity and loading dialog are kept in fields so that the result callback for
        // "casefiltercall" can reach them.
        this.activity = activity;
        progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.loading));


        progressDialog.show();

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // City and area are URL-encoded, but the search term is sent as given.
        params.put("city", Uri.encode(mCity));
        params.put("area", Uri.encode(mArea));
        params.put("case", "filter");
        params.put("search", mString);
        params.put("mterm", mString);


        // The match is case-insensitive. "sf" sends sf=1 with frmvoice=0, and any other mode, even
        // null, goes into frmvoice unchanged.
        if (sourceMode != null && sourceMode.equalsIgnoreCase("sf")) {
            params.put("sf", "1");
            params.put("frmvoice", "0");
        } else {
            params.put("frmvoice", sourceMode);
        }

        params.put("pg_no", "1");


        // Stored before the request goes out, so it is already set when the response arrives.
        lastSearchKey = lastKeyword;

        ResultPageApi.getInstance().fetchSearchResults(HomepageHelper.createWinApi2019(), params, this, "casefiltercall", 0, mCity, mArea, mString);

    }


    public List<ContactListModel> getContacts(String mobile) {

        if (this.contactDatabase == null) {
            initDatabases();
        }

        return this.contactDatabase.queryByRawNumber(mobile);
    }

    /**
     * Unlike blockContact, this makes no connectivity check before sending.
     */
    public void unblockContact(ResponseCallback callback, String data, String type_flag, int tag) {

        // The country defaults to "in" and selects the country-specific udid and dial code.
        String running_country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        paramsMap.put("udid", SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", running_country)));
        paramsMap.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), running_country));

        paramsMap.put("revid", data);
        paramsMap.put("unblock", "1");

        ResultPageApi.getInstance().sendUnblockRequest(HomepageHelper.createSecondaryService(), paramsMap, callback, type_flag, tag);
    }

    /**
     * The name is encrypted before the lookup, so a match requires the same input to encrypt to
     * the stored value.
     */
    public List<ContactListModel> getContactsByNormalizedName(String cleanName) {

        String hash = AesCipher.encrypt(cleanName);
        if (this.contactDatabase == null) {
            initDatabases();
        }
        return this.contactDatabase.queryByUser(hash);

    }

    public void blockContact(ResponseCallback callback, String data, String type_flag, int tag, boolean spam) {

        String running_country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        // When offline, only a toast is shown and the callback is never called.
        if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
            return;
        }

        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        paramsMap.put("udid", SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", running_country)));
        paramsMap.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), running_country));

        paramsMap.put("target_mobile", data);
        paramsMap.put("after_age", SharedPrefs.getString(VectorApp.getInstance(), HomepageHelper.concat("NEW_COUNT_AFTER_AGE", running_country)));
        paramsMap.put("blockPerson", "1");

        // Spam reports go through submitHashValue with the user's own number and the target. Other
        // blocks send the block request.
        if (spam) {
            paramsMap.put("type", "PROMO");

            submitHashValue(callback, SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"), type_flag, tag, data, "");

        } else {
            ResultPageApi.getInstance().fetchFewFilterResults(HomepageHelper.createSecondaryService(), paramsMap, callback, type_flag, tag);
        }

    }


    public void searchWithFilterAndExtras(Activity activity, String mCity, String mArea, String mString, String sourceMode, String lastKeyword, JSONObject extras) {

        this.activity = activity;


        progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.loading));
        progressDialog.show();

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("city", Uri.encode(mCity));
        params.put("area", Uri.encode(mArea));
        params.put("case", "filter");
        params.put("search", mString);
        params.put("mterm", mString);
        if (sourceMode != null && sourceMode.equalsIgnoreCase("sf")) {
            params.put("sf", "1");
            params.put("frmvoice", "0");
        } else {
            params.put("frmvoice", sourceMode);
        }
        params.put("pg_no", "1");

        if (extras.optBoolean("resultpage", false)) {
            params.put("resultpage", "1");
        }

        // Extras are copied after the defaults, so a matching key replaces them. For example,
        // extras {"pg_no":"2"} sends page 2 instead of 1.
        try {
            if (extras != null && extras.length() > 0) {

                Iterator<String> keys = extras.keys();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    params.put(key, extras.optString(key));
                }
            }

        } catch (Exception e) {

        }

        lastSearchKey = lastKeyword;
        ResultPageApi.getInstance().fetchSearchResults(HomepageHelper.createWinApi2019(), params, this, "casefiltercall", 0, mCity, mArea, mString);

    }


    public void searchWithObjectFilter(Activity activity, String mCity, String mArea, String mString, String sourceMode, JSONObject jsonObject, boolean filter) {

        // The field prefers the resumed activity, while the loading dialog is built on the
        // activity passed in.
        if (VectorApp.getInstance().getResumedActivity() != null) {
            this.activity = VectorApp.getInstance().getResumedActivity();
        } else {
            this.activity = activity;
        }


        // A dialog that fails to show is ignored, and the search is still sent.
        try {

            progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.loading));
            progressDialog.show();
        } catch (Exception e) {

        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "filter");
        params.put("city", Uri.encode(mCity));
        params.put("area", Uri.encode(mArea));
        // search and mterm both come from "value", which is empty when missing. The numeric flags
        // default to 0.
        params.put("search", jsonObject.optString("value"));
        params.put("mterm", jsonObject.optString("value"));
        params.put("flag", "0");
        params.put("fratinglimit", "5");
        params.put("asflg", String.valueOf(jsonObject.optInt("asflg", 0)));
        params.put("enflg", String.valueOf(jsonObject.optInt("enflg", 0)));
        params.put("enid", String.valueOf(jsonObject.optInt("enid", 0)));
        params.put("frmvoice", sourceMode);

        params.put(HomeActivity.currentTabKey, jsonObject.optString(HomeActivity.currentTabKey, ""));


        if (jsonObject.optBoolean("resultpage", false)) {
            params.put("resultpage", "1");
        }


        // Common parameters are added after all the others.
        HomepageHelper.addCommonParams(params);

        ResultPageApi.getInstance().fetchSearchResults(HomepageHelper.createWinApi2019(), params, this, "casefiltercall", 0, mCity, mArea, jsonObject.optString("value"));

    }


    /**
     * rating must not be null.
     */
    public List<ContactListModel> getContactsInRange(Long index, Long maxIndex, String rating) {

        if (this.contactDatabase == null) {
            initDatabases();
        }

        if (rating.equalsIgnoreCase("rating")) {
            return this.contactDatabase.getJdUsers(index, maxIndex);
        } else {
            return this.contactDatabase.getJdUsers(index, maxIndex);
        }
    }

}
