package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import androidx.core.app.NotificationCompat;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.justdialconatctdatabse.BackupDbInitializer;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.justdialconatctdatabse.ContactListRepository;
import com.velrevan.search.justdialconatctdatabse.NotificationSettingDataTable;
import com.velrevan.search.justdialconatctdatabse.NotificationSettingRepository;
import com.velrevan.search.model.ImageItem;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.receiver.NotificationCustomReceiver;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Analytics implements NewsItem, ResponseCallback {

    Activity activity;
    private ArrayList<ImageItem> items = new ArrayList<>();
    private String revId = "";
    private String sharep;
    String[] idPrefixes = new String[]{"DT-", "RSL-", "INL-", "IE-", "map-", "sh-", "nflw-RSL-", "nflw-DT-", "nflw-sh-"};
    String defaultChannelId = "my_channel_01";
    int channelImportance = NotificationManager.IMPORTANCE_HIGH;

    private String channelId = "my_channel_01";
    private Dialog progressDialog;

    private BackupDbInitializer contactDatabase2 = null;
    private ContactListRepository dbHelper = null;
    private NotificationSettingRepository contactDatabase3 = null;


    /**
     * Registers the push token only when both a stored token and a detected city are non-blank;
     * otherwise it returns without a request. A missing mobile number or udid is sent as "". The
     * response comes back to this object under a tag such as "fcm_notification$in$Pune" (country
     * "in", city "Pune").
     */
    public void registerFcmToken(String countryCode) {
        String token = SharedPrefs.getString2(VectorApp.getInstance(), "FIRE_BASE_REGISTER_ID");
        String city = SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_city");
        if (token != null && token.trim().length() > 0) {
            if (city != null && city.trim().length() > 0) {
                String mobileNumber = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
                String udid = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryCode), "");
                LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
                paramsMap.put("udid", udid);
                paramsMap.put("mobile", mobileNumber);
                paramsMap.put("regkey", token);
                paramsMap.put("source", "android");
                paramsMap.put("app", "main");
                paramsMap.put("lat", "");
                paramsMap.put("lng", "");
                paramsMap.put("city", city);
                paramsMap.put("version", String.valueOf(762));

                ResultPageApi.getInstance().sendPostWithHeaders(VectorApp.getInstance(), "https://gateway.example/fcm-register?key=YOUR_API_KEY", this, "fcm_notification$" + countryCode + "$" + city, paramsMap, countryCode, PrefKeys.getCountryDialCode(VectorApp.getInstance(), countryCode));
            }
        }
    }

    /**
     * Builds a custom rating notification from the first object of the JSON array in the "data"
     * entry. If that value does not parse, or its first element is not an object, nothing is
     * posted. Any other exception reaches the outer catch-all and drops the notification silently.
     */
    public void showPushNotification(Context context, Map<String, String> obj) {
        try {
            JSONArray jsArr = null;
            JSONObject jsObj = null;
            try {
                jsArr = new JSONArray(obj.get("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsArr != null) {
                jsObj = jsArr.optJSONObject(0);
            }
            if (jsObj == null)
                return;


            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            int requestCode = randomRequestCode();
            NotificationCompat.Builder mBuilder = null;

            // From API 26 the channel has to exist before notify(). Creating it again on every
            // push is allowed: re-creating an existing id does not reset the importance or sound
            // the user chose. Sound is nulled here and on the builder so the push stays silent.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel1 = new NotificationChannel(channelId, "AppNotification", channelImportance);
                channel1.setSound(null, null);
                mNotifyMgr.createNotificationChannel(channel1);
                // The builder must name the same channel id that was just created, or Android 8+
                // has no channel to post to. channelId and defaultChannelId both hold
                // "my_channel_01" and have to stay equal.
                mBuilder = new NotificationCompat.Builder(context, defaultChannelId);
                mBuilder.setSound(null);
            } else {
                // Below API 26 the channel id is ignored by the platform, so a resource string is
                // enough.
                String channelName = VectorApp.getInstance().getString(R.string.default_notification_channel_id);
                mBuilder = new NotificationCompat.Builder(context, channelName);
            }
            Intent mainIntent = new Intent(context, NotificationCustomReceiver.class);
            mainIntent.putExtra("NOTIFICATION_ID", requestCode);
            mainIntent.putExtra("dummy", true);
            NotificationCustomReceiver mReceiver = new NotificationCustomReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            VectorApp.getInstance().registerReceiver(mReceiver, filter);
            PendingIntent pIntent = PendingIntent.getBroadcast(context, requestCode + 100, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteViews customSectionSmall = new RemoteViews(context.getPackageName(), R.layout.activity_notification_small);
            RemoteViews customSectionBig = new RemoteViews(context.getPackageName(), R.layout.activity_notification_big);
            RemoteViews customSectionWhy = new RemoteViews(context.getPackageName(), R.layout.activity_notification_why);
            customSectionSmall.setTextViewText(R.id.heading, jsObj.optString("name"));
            customSectionBig.setTextViewText(R.id.heading_big, jsObj.optString("name"));

            // A blank or whitespace-only subtext hides the row entirely instead of leaving an
            // empty line in the expanded layout.
            if (jsObj.optString("subtext", "").trim().length() > 0) {
                customSectionBig.setTextViewText(R.id.item_5_call_details, jsObj.optString("subtext", ""));
                customSectionBig.setViewVisibility(R.id.item_5_call_details, View.VISIBLE);
            } else {
                customSectionBig.setViewVisibility(R.id.item_5_call_details, View.GONE);
            }


            customSectionWhy.setTextViewText(R.id.heading, jsObj.optString("name"));

            Intent dummyIntent = new Intent(context, NotificationCustomReceiver.class);
            dummyIntent.putExtra("NOTIFICATION_ID", requestCode);
            dummyIntent.putExtra("dummy", true);
            PendingIntent pendingdummyIntentSmall = PendingIntent.getBroadcast(context, requestCode + 200, dummyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            customSectionWhy.setOnClickPendingIntent(R.id.rt_call, pendingdummyIntentSmall);

            Intent dummyIntent1 = new Intent(context, NotificationCustomReceiver.class);
            dummyIntent1.putExtra("NOTIFICATION_ID", requestCode);
            dummyIntent1.putExtra("dummy", true);
            PendingIntent pendingdummyIntentSmall1 = PendingIntent.getBroadcast(context, requestCode + 300, dummyIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
            customSectionSmall.setOnClickPendingIntent(R.id.rt_call, pendingdummyIntentSmall1);

            Intent dummyIntent2 = new Intent(context, NotificationCustomReceiver.class);
            dummyIntent2.putExtra("NOTIFICATION_ID", requestCode);
            dummyIntent2.putExtra("dummy", true);
            PendingIntent pendingdummyIntent = PendingIntent.getBroadcast(context, requestCode + 200, dummyIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
            customSectionBig.setOnClickPendingIntent(R.id.rt_call, pendingdummyIntent);

            // every rating star gets its own request code so the pending intents stay distinct
            Intent intent = new Intent(context, NotificationCustomReceiver.class);
            intent.putExtra("NOTIFICATION_ID", requestCode);
            intent.putExtra("pos", 0);
            intent.putExtra("update", true);
            intent.putExtra("dataobj", jsObj.toString());
            // Small-layout stars use requestCode + 10, 20, 30, 40 and 50, and big-layout stars use
            // requestCode + 0 to 4. For example, with a requestCode of 5000, star 3 is 5030 in the
            // small view and 5002 in the big view. Intents that differ only in extras count as the
            // same PendingIntent, so without distinct codes FLAG_UPDATE_CURRENT would overwrite
            // "pos" on every star.
            PendingIntent pendingUpdateIntentSmall = PendingIntent.getBroadcast(context, requestCode + 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            customSectionSmall.setOnClickPendingIntent(R.id.ratingBarCall1, pendingUpdateIntentSmall);

            Intent intentwhy = new Intent(context, NotificationCustomReceiver.class);
            intentwhy.putExtra("NOTIFICATION_ID", requestCode);
            intentwhy.putExtra("pos", 0);
            intentwhy.putExtra("update", true);
            intentwhy.putExtra("dataobj", jsObj.toString());
            customSectionBig.setOnClickPendingIntent(R.id.ratingBarCall1, PendingIntent.getBroadcast(context, requestCode + 0, intentwhy, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent intent1 = new Intent(context, NotificationCustomReceiver.class);
            intent1.putExtra("NOTIFICATION_ID", requestCode);
            intent1.putExtra("pos", 1);
            intent1.putExtra("update", true);
            intent1.putExtra("dataobj", jsObj.toString());
            customSectionSmall.setOnClickPendingIntent(R.id.ratingBarCall2, PendingIntent.getBroadcast(context, requestCode + 20, intent1, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent intentwhy1 = new Intent(context, NotificationCustomReceiver.class);
            intentwhy1.putExtra("NOTIFICATION_ID", requestCode);
            intentwhy1.putExtra("pos", 1);
            intentwhy1.putExtra("update", true);
            intentwhy1.putExtra("dataobj", jsObj.toString());
            customSectionBig.setOnClickPendingIntent(R.id.ratingBarCall2, PendingIntent.getBroadcast(context, requestCode + 1, intentwhy1, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent intent2 = new Intent(context, NotificationCustomReceiver.class);
            intent2.putExtra("NOTIFICATION_ID", requestCode);
            intent2.putExtra("pos", 2);
            intent2.putExtra("update", true);
            intent2.putExtra("dataobj", jsObj.toString());
            customSectionSmall.setOnClickPendingIntent(R.id.ratingBarCall3, PendingIntent.getBroadcast(context, requestCode + 30, intent2, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent intentwhy2 = new Intent(context, NotificationCustomReceiver.class);
            intentwhy2.putExtra("NOTIFICATION_ID", requestCode);
            intentwhy2.putExtra("pos", 2);
            intentwhy2.putExtra("update", true);
            intentwhy2.putExtra("dataobj", jsObj.toString());
            customSectionBig.setOnClickPendingIntent(R.id.ratingBarCall3, PendingIntent.getBroadcast(context, requestCode + 2, intentwhy2, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent intent3 = new Intent(context, NotificationCustomReceiver.class);
            intent3.putExtra("NOTIFICATION_ID", requestCode);
            intent3.putExtra("pos", 3);
            intent3.putExtra("update", true);
            intent3.putExtra("dataobj", jsObj.toString());
            customSectionSmall.setOnClickPendingIntent(R.id.ratingBarCall4, PendingIntent.getBroadcast(context, requestCode + 40, intent3, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent intentwhy3 = new Intent(context, NotificationCustomReceiver.class);
            intentwhy3.putExtra("NOTIFICATION_ID", requestCode);
            intentwhy3.putExtra("pos", 3);
            intentwhy3.putExtra("update", true);
            intentwhy3.putExtra("dataobj", jsObj.toString());
            customSectionBig.setOnClickPendingIntent(R.id.ratingBarCall4, PendingIntent.getBroadcast(context, requestCode + 3, intentwhy3, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent intent4 = new Intent(context, NotificationCustomReceiver.class);
            intent4.putExtra("NOTIFICATION_ID", requestCode);
            intent4.putExtra("pos", 4);
            intent4.putExtra("update", true);
            intent4.putExtra("dataobj", jsObj.toString());
            customSectionSmall.setOnClickPendingIntent(R.id.ratingBarCall5, PendingIntent.getBroadcast(context, requestCode + 50, intent4, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent intentwhy4 = new Intent(context, NotificationCustomReceiver.class);
            intentwhy4.putExtra("NOTIFICATION_ID", requestCode);
            intentwhy4.putExtra("pos", 4);
            intentwhy4.putExtra("update", true);
            intentwhy4.putExtra("dataobj", jsObj.toString());
            customSectionBig.setOnClickPendingIntent(R.id.ratingBarCall5, PendingIntent.getBroadcast(context, requestCode + 4, intentwhy4, PendingIntent.FLAG_UPDATE_CURRENT));


            Intent intent5 = new Intent(context, NotificationCustomReceiver.class);
            intent5.putExtra("NOTIFICATION_ID", requestCode);
            intent5.putExtra("dismiss", true);
            // One PendingIntent serves the close button in both layouts, under its own
            // request-code offset of 77.
            PendingIntent pendingdismissIntentSmall = PendingIntent.getBroadcast(context, requestCode + 77, intent5, PendingIntent.FLAG_UPDATE_CURRENT);
            customSectionSmall.setOnClickPendingIntent(R.id.imgclose, pendingdismissIntentSmall);
            customSectionBig.setOnClickPendingIntent(R.id.imgclose, pendingdismissIntentSmall);

            Intent intent6 = new Intent(context, NotificationCustomReceiver.class);
            intent6.putExtra("NOTIFICATION_ID", requestCode);
            intent6.putExtra("submit", true);
            intent6.putExtra("value", -1);
            PendingIntent.getBroadcast(context, requestCode + 88, intent6, PendingIntent.FLAG_UPDATE_CURRENT);


            // DecoratedCustomViewStyle keeps the system header and icon around the custom layouts.
            // setOnlyAlertOnce stops a re-notify with the same id from alerting again.
            mBuilder.setSmallIcon(R.drawable.default_notification_icon)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setContent(customSectionSmall)
                    .setCustomBigContentView(customSectionBig)
                    .setContentIntent(pIntent)
                    .setOnlyAlertOnce(true)
                    .setTicker(jsObj.optString("title", obj.get("heading")))
                    .setContentInfo(jsObj.optString("title", obj.get("heading")))
                    .setSubText(jsObj.optString("title", obj.get("heading")))
                    .extend(new NotificationCompat.Extender() {
                        @Override
                        public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                            return builder;
                        }
                    })
                    .setSound(null);

            // The notification id equals the NOTIFICATION_ID extra put on every intent above,
            // which lets the receiver find this notification to update or cancel it.
            mNotifyMgr.notify(requestCode, mBuilder.build());
        } catch (Exception e) {
        }
    }

    /**
     * device_id is the udid stored for the running country, "in" if unset. The response arrives
     * under the tag "ratetoprompt".
     */
    public void requestPromptNotify(ResponseCallback responseCallback) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("case", "prompt_notify");
        paramsMap.put("src", "1");
        paramsMap.put("device_id", SharedPrefs.getStringOrDefault((VectorApp.getInstance()), PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), ""));
        ResultPageApi.getInstance().sendGetWithTag("https://push.example/01march2019/pushNotification.php?", responseCallback, "ratetoprompt", paramsMap, -1);
    }

    /**
     * Same request as addInterest with the type fixed to "SHARE".
     */
    public void addInterestShare(String countryCode, ResponseCallback responseCallback, int requestCode, String from) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("mobile", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")));
        paramsMap.put("udid", PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        paramsMap.put("revid", countryCode);
        paramsMap.put("type", "SHARE");
        paramsMap.put("via", from);
        ResultPageApi.getInstance().fetchEmptyCallback(PrefKeys.createSecondaryService(), paramsMap, responseCallback, "ADD_INTEREST_REQUESTTAG", requestCode);
    }


    /**
     * Tries the in-app event screen on the currently resumed activity first. The activity argument
     * is only used by the web fallback.
     */
    public void openEventDetails(Activity activity, JSONObject item, String from) {
        try {
            MovieResultPageFragment fragment = new MovieResultPageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("event_id", "EV" + item.optString("ncatid"));
            VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragment, bundle, "eventdetails", new JSONObject());
        } catch (Exception e) {
            // Fallback URL when the fragment cannot be opened. For example, value "Comedy Night",
            // city "Pune", ncatid "123" and a from other than "1" give
            // ".../events/Comedy%20Night/Pune/EV123?fromauto=1&hide_header=1". A null from throws
            // here and is swallowed by the inner catch.
            try {
                String threeTokenUrl = "https://web.example/entertainment/events/" + Uri.encode(item.optString("value")) + "/" + Uri.encode(item.optString("city")) + "/" + "EV" + item.optString("ncatid") + "?";
                String xtra = "";
                if (from.equals("1"))
                    xtra = "frmvoice=1";
                else
                    xtra = "fromauto=1";


                threeTokenUrl = threeTokenUrl + xtra + "&hide_header=1";

                PrefKeys.openUrl(activity, threeTokenUrl, "Event");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * CLEAR_TOP reuses an existing HomeActivity and finishes the activities above it. The
     * transition override must follow startActivity to take effect.
     */
    public void openHomeActivity(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.keep_anim, R.anim.bottom_down);
    }

    public void addInterest(String countryCode, String event, ResponseCallback responseCallback, int requestCode, String from) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("mobile", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")));
        paramsMap.put("udid", PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        paramsMap.put("revid", countryCode);
        paramsMap.put("type", event);
        paramsMap.put("via", from);
        ResultPageApi.getInstance().fetchEmptyCallback(PrefKeys.createSecondaryService(), paramsMap, responseCallback, "ADD_INTEREST_REQUESTTAG", requestCode);
    }

    /**
     * Sends only while connected; offline it shows a toast and sends nothing. The country defaults
     * to "in" when none is stored.
     */
    public void blockPost(ResponseCallback mainActivity, String parentid, String requestTag, String id) {

        String countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
            paramsMap.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            paramsMap.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryCode)));
            paramsMap.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), countryCode));
            paramsMap.put("revid", id);
            paramsMap.put("few", "1");
            paramsMap.put("blockPost", "1");
            ResultPageApi.getInstance().fetchFewFilterResults(PrefKeys.createSecondaryService(), paramsMap, mainActivity, requestTag, -1);

        } else {
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connection));
        }
    }

    /**
     * The loading dialog appears only when an activity is resumed, but the request is sent either
     * way. The response is routed back to this object.
     */
    public void sharePost(LinkedHashMap<String, String> paramsMap) {
        activity = VectorApp.getInstance().getResumedActivity();
        if (activity != null) {
            progressDialog = LoadingDialog.createLoadingDialog(activity, "Sharing Your Post ...");
            progressDialog.show();
        }
        ResultPageApi.getInstance().sendGetWithParamsC2(PrefKeys.baseUrl + "Sharepost.php?", paramsMap, this, "sharepostrequesttag", -1);

    }

    /**
     * The city is stored as the running city but the area as the detected area.
     */
    public void saveLocation(Activity activity, String city, String area) {
        SharedPrefs.putString2(activity, "jd_running_city", city);
        SharedPrefs.putString2(activity, "jd_detected_area", area);
    }

    /**
     * Same connectivity rule as blockPost. The result is delivered to the caller's callback with
     * the caller's request code.
     */
    public void submitHashValue(ResponseCallback mainActivity, String parentid, String requestTag, int code, String id, String name) {
        String countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
            paramsMap.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            paramsMap.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryCode)));
            paramsMap.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), countryCode));
            paramsMap.put("hash", id);
            paramsMap.put("val", name);
            ResultPageApi.getInstance().fetchCallbackM2(PrefKeys.createSecondaryService(), paramsMap, mainActivity, requestTag, code);

        } else {
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connection));
        }
    }


    /**
     * initDatabases must fill dbHelper, contactDatabase2 and contactDatabase3 together, because
     * each accessor tests one field and then uses another.
     */
    public void saveContacts(List<ContactListModel> result, Boolean aBoolean) {
        try {
            if (contactDatabase2 == null) {
                initDatabases();
            }
            dbHelper.saveAll(result, aBoolean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * skip and take are passed through as paging bounds for the search.
     */
    public List<ContactListModel> getContacts(String search, Long skip, Long take) {
        if (dbHelper == null) {
            initDatabases();
        }
        return dbHelper.searchContacts(search, skip, take);
    }

    public List<NotificationSettingDataTable> getNotificationSettings() {
        if (contactDatabase3 == null) {
            initDatabases();
        }
        return contactDatabase3.getAll();
    }
}
