package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RemoteViews;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import com.velrevan.search.VectorApp;
import com.velrevan.search.floatingvideoview.floatingvideo;
import com.velrevan.search.justdialconatctdatabse.NotificationSettingRepository;
import com.velrevan.search.model.ButtonList;
import com.velrevan.search.notification.GrabOnlineConsulting;
import com.velrevan.search.receiver.NotificationCustomReceiver;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Analytics implements ResultCallback2, ResponseCallback {


    private NotificationSettingRepository contactDatabase3 = null;
    private String lastSearchKey = "";
    private String cachedText = "";
    /**
     * Importance, like the channel ids below, only applies when a channel is first created.
     */
    int channelImportance = NotificationManager.IMPORTANCE_HIGH;
    private String channelIdTwo = "my_channel_38";
    private String channelId39 = "my_channel_39";

    /**
     * When offline this only shows a toast; no request is sent and the callback is never called.
     * The country defaults to "in", and the udid is read from a per-country key built from
     * "jd_user_udid" and the country.
     */
    public void submitHashValue(ResponseCallback responseCallback, String comparevalue, String command, int type, String hash, String val) {
        String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> mapitems = new LinkedHashMap<>();
            mapitems.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            mapitems.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomeUtils.concat("jd_user_udid", country)));
            mapitems.put("isdcode", HomeUtils.getCountryDialCode(VectorApp.getInstance(), country));
            mapitems.put("hash", hash);
            mapitems.put("val", val);
            ResultPageApi.getInstance().fetchCallbackL2(
                    HomeUtils.createSecondaryService(),
                    mapitems, responseCallback, command, type);
            return;
        }
        HomeUtils.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.nointernet));  // no internet
    }

    /**
     * Only the first object of the JSON array under "data" is shown. Missing, unparsable or empty
     * data, or an empty first element, returns without posting. A null map throws at the first get
     * and is swallowed by the outer catch, so nothing is posted.
     */
    public void showNewsNotification(Context context, Map<String, String> stringStringMap) {
        try {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(stringStringMap.get("data"));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            JSONObject jsonObject = jsonArray != null ? jsonArray.optJSONObject(0) : null;
            if (jsonObject == null) {
                return;
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelName = "JdNewsNotification";
            int icon = R.drawable.app_logo_notification_new;

            String heading = "";
            String url = stringStringMap.get("url");

            if (stringStringMap.containsKey("heading")) {
                heading = stringStringMap.get("heading");
            }
            Intent notificationIntent = new Intent(VectorApp.getInstance(),
                    NotificationDummyActivity.class);
            // requestId is both the notification id and the base for every request code below.
            int requestId = randomRequestCode();
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("uri", url);
            notificationIntent.putExtra("heading", heading);
            notificationIntent.putExtra("frmnotif", true);
            try {
                if (stringStringMap != null) {
                    if (stringStringMap.containsKey("notif_label")) {
                        if (stringStringMap.get("notif_label") != null) {

                            notificationIntent.putExtra("notif_label", stringStringMap.get("notif_label"));
                        }
                    }
                }
            } catch (Exception e3) {

            }
            NotificationCompat.Builder notification;
            RemoteViews expandedView;
            RemoteViews expandedViewLargeHindi;
            RemoteViews headupviewnew;
            // On Android O and later a channel's sound, vibration and importance are fixed once
            // the channel exists. Re-creating it with the same id does not apply changed settings,
            // so changing them for existing installs needs a new channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelIdTwo,
                        channelName,
                        channelImportance);
                // Sound is cleared on both the channel and the builder, so news posts are silent
                // on every OS version.
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(true);
                notificationChannel.enableLights(true);
                notificationManager.createNotificationChannel(notificationChannel);

                notification = new NotificationCompat.Builder(context, channelIdTwo);

                notification.setSound(null);
                notification.setLights(Color.RED, 3000, 3000);
            } else {
                // Before Android O channels do not exist, so the id only satisfies the builder
                // constructor.
                String channelId = VectorApp.getInstance().getString(R.string.default_notification_channel_id);
                notification = new NotificationCompat.Builder(context, channelId);
                notification.setLights(Color.RED, 3000, 3000);
            }
            expandedView = new RemoteViews(context.getPackageName(), R.layout.twoline_textview_large);
            expandedViewLargeHindi = new RemoteViews(context.getPackageName(), R.layout.twoline_textview_large_hindi);
            headupviewnew = new RemoteViews(context.getPackageName(), R.layout.twoline_textview_large);


            // optString returns "" for a missing key, so a missing headline shows an empty line
            // rather than failing.
            expandedView.setTextViewText(R.id.line1heading, jsonObject.optString("headlines"));
            expandedViewLargeHindi.setTextViewText(R.id.line1heading, jsonObject.optString("headlines"));
            headupviewnew.setTextViewText(R.id.line1heading, jsonObject.optString("headlines"));


            Intent dummyAction = new Intent(context, NotificationCustomReceiver.class);
            dummyAction.putExtra("NOTIFICATION_ID", requestId);
            dummyAction.putExtra("news", true);
            dummyAction.putExtra("url", url);
            dummyAction.putExtra("heading", heading);
            try {
                if (stringStringMap != null) {
                    if (stringStringMap.containsKey("notif_label")) {
                        if (stringStringMap.get("notif_label") != null) {

                            dummyAction.putExtra("notif_label", stringStringMap.get("notif_label"));
                        }
                    }
                }
            } catch (Exception e4) {
            }
            // The +700 offset keeps this body-click broadcast apart from the button broadcasts
            // below, which use requestId + 200*j. 200*j never equals 700, so within one
            // notification the codes differ. For example, requestId 1000 gives 1700 here and 1000,
            // 1200, 1400 for three buttons.
            PendingIntent expandedDummyintent = PendingIntent.getBroadcast(context, requestId+700,
                    dummyAction, PendingIntent.FLAG_UPDATE_CURRENT);
            expandedView.setOnClickPendingIntent(R.id.layout, expandedDummyintent);
            expandedViewLargeHindi.setOnClickPendingIntent(R.id.layout, expandedDummyintent);
            headupviewnew.setOnClickPendingIntent(R.id.layout, expandedDummyintent);
            int resId = icon;

            try {
                notification
                        .setSmallIcon(resId)
                        .setContent(expandedView)
                        .setCustomBigContentView(expandedViewLargeHindi)
                        .setContentIntent(PendingIntent.getActivity(VectorApp.getInstance(), requestId, notificationIntent, PendingIntent.FLAG_ONE_SHOT))
                        .setAutoCancel(true)
                        .setOnlyAlertOnce(true)
                        .setTicker(jsonObject.optString("title", jsonObject.optString("heading")))
                        .setContentInfo(jsonObject.optString("title", jsonObject.optString("heading")))
                        .setSubText(jsonObject.optString("title", jsonObject.optString("heading")));
                // If action_btn is missing or fails to parse, btnList stays null and the
                // notification is posted without buttons.
                ButtonList btnList = null;
                try {
                    k.e.d.f jsonMapper = new k.e.d.f();
                    btnList = jsonMapper.k(stringStringMap.get("action_btn"), ButtonList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (btnList != null) {
                    if (btnList.getButtons() != null) {
                        if (btnList.getButtons().size() > 0) {
                            int btnsize = btnList.getButtons().size();
                            for (int j = 0; j < btnsize; j++) {

                                Intent actionIntent = new Intent(context, NotificationCustomReceiver.class);
                                actionIntent.putExtra("NOTIFICATION_ID", requestId);
                                actionIntent.putExtra("news", true);
                                actionIntent.putExtra("actionurl", btnList.getButtons().get(j).getUrl());
                                // With requestId 1000, button j=2 gets request code 1400. Each
                                // button needs its own code, or FLAG_UPDATE_CURRENT would leave
                                // every button carrying the last button's actionurl.
                                PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 200 * j + requestId,
                                        actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                notification.addAction(0, btnList.getButtons().get(j).getName(), clickPendingIntent);

                            }
                        }
                    }
                }

                // pass-through extender, the builder is returned unchanged
                notification.extend(new NotificationCompat.Extender() {
                    @Override
                    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                        return builder;
                    }
                }).setSound(null);
                // These texts are set after the views were handed to the builder. This still works
                // because RemoteViews are read at build(), so these calls must stay above the
                // notify(...build()) call.
                expandedView.setTextViewText(R.id.maintexts, jsonObject.optString("title", jsonObject.optString("heading")));
                expandedViewLargeHindi.setTextViewText(R.id.maintexts, jsonObject.optString("title", jsonObject.optString("heading")));
                headupviewnew.setTextViewText(R.id.maintexts, jsonObject.optString("title", jsonObject.optString("heading")));

                // a failure here only leaves the time unset; the notification is still posted
                try {
                    Calendar calendar;

                    // TIME_12_24 holds 12 or 24. If it has never been set, getInt throws and 0 is
                    // used, which selects the zero-padded 24-hour form.
                    int CURRENT_TIME_MODE;
                    try {
                        CURRENT_TIME_MODE = Settings.System.getInt(
                                context.getContentResolver(), Settings.System.TIME_12_24);
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                        CURRENT_TIME_MODE = 0;
                    }
                    calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    String Hour;
                    String Minutes;
                    int MODE_12_HOURS = 12;
                    int clock;
                    clock = calendar.get(Calendar.HOUR_OF_DAY);
                    int MINUTE = calendar.get(Calendar.MINUTE);
                    Hour = String.valueOf(clock);
                    Minutes = String.valueOf(MINUTE);

                    // Single digits are padded, so 9:05 in the evening shows "21:05" and 7:03 in
                    // the morning shows "07:03".
                    if (Hour.length() == 1) {
                        Hour = "0" + Hour;
                    }
                    if (Minutes.length() == 1) {
                        Minutes = "0" + Minutes;
                    }
                    if (MODE_12_HOURS == CURRENT_TIME_MODE) {
                        try {
                            // In 12-hour mode 21:05 becomes "09:05 PM" in the default locale. If
                            // formatting fails, the padded 24-hour text is shown instead.
                            DateFormat formatter = new SimpleDateFormat("hh:mm aa");
                            String currentTime = formatter.format(calendar.getTime()).toString();
                            expandedView.setTextViewText(R.id.time, currentTime);
                            expandedViewLargeHindi.setTextViewText(R.id.time, currentTime);
                            headupviewnew.setTextViewText(R.id.time, currentTime);
                        } catch (Exception e) {
                            expandedView.setTextViewText(R.id.time, Hour + ":" + Minutes);
                            expandedViewLargeHindi.setTextViewText(R.id.time, Hour + ":" + Minutes);
                            headupviewnew.setTextViewText(R.id.time, Hour + ":" + Minutes);
                        }
                    } else {

                        expandedView.setTextViewText(R.id.time, Hour + ":" + Minutes);
                        expandedViewLargeHindi.setTextViewText(R.id.time, Hour + ":" + Minutes);
                        headupviewnew.setTextViewText(R.id.time, Hour + ":" + Minutes);
                    }
                } catch (Exception iq) {
                }

                // The loader is posted to the main looper with a 10 ms delay rather than run
                // inline. It receives the same builder, views, requestId and manager used by the
                // notify() below.
                if (jsonObject.optString("image", "").trim().length() > 0) {

                    try {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new NotificationImageLoader(this,
                                context, expandedViewLargeHindi, notification, requestId, jsonObject, notificationManager, expandedView, headupviewnew), 10);
                    } catch (Exception e) {
                    }
                }

                if (jsonObject.optString("publisherurl", "").trim().length() > 0) {

                    try {
                        Handler handler1 = new Handler(Looper.getMainLooper());
                        handler1.postDelayed(new PublisherNotificationImageLoader(this,
                                context, expandedViewLargeHindi, notification, requestId, jsonObject, notificationManager, expandedView, headupviewnew), 10);
                    } catch (Exception e) {
                    }
                }

                // Any exception thrown earlier in this try skips the post entirely, and it is
                // swallowed silently.
                notificationManager.notify(requestId, notification.build());
            } catch (Exception e31) {
            }
        } catch (Exception e5) {
        }
    }

    /**
     * This sends the same base fields as submitHashValue plus more, target_mobile and apiversion.
     * LinkedHashMap keeps the parameters in insertion order.
     */
    public void sendMoreRequest(ResponseCallback responseCallback, String comparevalue, String command, int type, String hash, String val) {
        String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> mapitems = new LinkedHashMap<>();
            mapitems.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            mapitems.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomeUtils.concat("jd_user_udid", country)));
            mapitems.put("isdcode", HomeUtils.getCountryDialCode(VectorApp.getInstance(), country));
            mapitems.put("hash", hash);
            mapitems.put("val", val);
            mapitems.put("more", "1");
            mapitems.put("target_mobile", comparevalue);
            mapitems.put("apiversion", "1.0.0");
            ResultPageApi.getInstance().fetchCallbackL2(
                    HomeUtils.createSecondaryService(),
                    mapitems, responseCallback, command, type);
            return;
        }
        HomeUtils.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.nointernet));  // no internet
    }

    /**
     * This follows the same entry rule as the news path: only the first element of "data" is used,
     * and anything thrown is swallowed.
     */
    public void showConsultingNotification(Context context, Map<String, String> stringStringMap) {
        try {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(stringStringMap.get("data"));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            JSONObject jsonObject = jsonArray != null ? jsonArray.optJSONObject(0) : null;
            if (jsonObject == null) {
                return;
            }

            RemoteViews gold_collapsed;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelName = "JdOnlineConsultingNotification";
            int icon = R.drawable.app_logo_notification_new;
            int requestId = randomRequestCode();
            NotificationCompat.Builder notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The custom sound, lights and vibration only take effect the first time channel
                // 39 is created. On later calls the existing channel keeps its original settings.
                NotificationChannel notificationChannel = new NotificationChannel(channelId39,
                        channelName,
                        channelImportance);

                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                try {
                    // If building or setting this sound throws, the channel keeps the system
                    // default sound.
                    notificationChannel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "com.velrevan.search" + "/" + "" + 2131820552), audioAttributes);
                } catch (Exception e3) {
                }
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
                notification = new NotificationCompat.Builder(context, channelId39);
                notification.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "com.velrevan.search" + "/" + "" + 2131820552));
                // The first value is the delay before vibrating, and the rest alternate on and
                // off. So this waits 1 s, vibrates 1 s, pauses 1 s and vibrates 1 s, with the
                // trailing 1000 counted as a pause.
                notification.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                notification.setLights(Color.RED, 3000, 3000);
            } else {
                String channelId = VectorApp.getInstance().getString(R.string.default_notification_channel_id);
                notification = new NotificationCompat.Builder(context, channelId);
                // Before Android O the builder's own sound, vibration and lights apply, and this
                // path uses the default notification tone.
                notification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                notification.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                notification.setLights(Color.RED, 3000, 3000);
            }
            RemoteViews gold_expanded = new RemoteViews(context.getPackageName(), 2131559369);


            gold_expanded.setTextViewText(R.id.text_big, jsonObject.optString("main_text"));
            gold_expanded.setTextViewText(R.id.text_small, jsonObject.optString("sub_text"));
            gold_collapsed = new RemoteViews(context.getPackageName(), R.layout.onlineconsulting_notification_collapsed);

            gold_collapsed.setTextViewText(R.id.text_big, jsonObject.optString("main_text"));
            gold_collapsed.setTextViewText(R.id.text_small, jsonObject.optString("sub_text"));
            RemoteViews gold_headsup = new RemoteViews(context.getPackageName(), R.layout.onlineconsulting_notification_collapsed);

            gold_headsup.setTextViewText(R.id.text_big, jsonObject.optString("main_text"));
            gold_headsup.setTextViewText(R.id.text_small, jsonObject.optString("sub_text"));

            Intent dummyAction = new Intent(context, NotificationCustomReceiver.class);
            dummyAction.putExtra("NOTIFICATION_ID", requestId);
            dummyAction.putExtra("dummy", true);
            dummyAction.putExtra("onlineconsulting", true);
            // Each PendingIntent here targets the same receiver class, and the system matches
            // PendingIntents by request code and intent while ignoring extras. The +1900, +1300
            // and +1700 offsets keep the body, accept and reject intents apart, so
            // FLAG_UPDATE_CURRENT does not overwrite one's extras with another's.
            PendingIntent expandedDummyintent = PendingIntent.getBroadcast(context, requestId+1900,
                    dummyAction, PendingIntent.FLAG_UPDATE_CURRENT);
            gold_expanded.setOnClickPendingIntent(R.id.rel_layout, expandedDummyintent);
            gold_collapsed.setOnClickPendingIntent(R.id.rel_layout, expandedDummyintent);
            gold_headsup.setOnClickPendingIntent(R.id.rel_layout, expandedDummyintent);
            PendingIntent intent;

            Intent acceptAction = new Intent(context, NotificationCustomReceiver.class);
            acceptAction.putExtra("NOTIFICATION_ID", requestId);
            acceptAction.putExtra("onlineconsulting", true);
            acceptAction.putExtra("accept", true);
            // The whole first JSON object travels as a string under "map", so receivers must parse
            // it again.
            acceptAction.putExtra("map", jsonObject.toString());
            PendingIntent acceptPendingIntent = PendingIntent.getBroadcast(context, requestId+1300,
                    acceptAction, PendingIntent.FLAG_UPDATE_CURRENT);
            Intent rejectAction = new Intent(context, NotificationCustomReceiver.class);
            rejectAction.putExtra("NOTIFICATION_ID", requestId);
            rejectAction.putExtra("onlineconsulting", true);
            rejectAction.putExtra("reject", true);
            rejectAction.putExtra("map", jsonObject.toString());
            PendingIntent rejectPendingIntent = PendingIntent.getBroadcast(context, requestId+1700,
                    rejectAction, PendingIntent.FLAG_UPDATE_CURRENT);
            gold_expanded.setOnClickPendingIntent(R.id.accept, acceptPendingIntent);
            gold_expanded.setOnClickPendingIntent(R.id.reject, rejectPendingIntent);
            gold_headsup.setOnClickPendingIntent(R.id.accept, acceptPendingIntent);
            gold_headsup.setOnClickPendingIntent(R.id.reject, rejectPendingIntent);
            gold_collapsed.setOnClickPendingIntent(R.id.accept, acceptPendingIntent);
            gold_collapsed.setOnClickPendingIntent(R.id.reject, rejectPendingIntent);
            // The setting defaults to true. When it is on, a visible floating video or an OS major
            // version below 10 starts GrabOnlineConsulting directly and posts no notification.
            // Otherwise a notification with a full-screen intent is posted. When it is off, the
            // notification has no full-screen intent.
            boolean usersettingcheckboolean = SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "user_full_page_notification", Boolean.TRUE);
            if (usersettingcheckboolean) {
                boolean isCallGoing1 = floatingvideo.FloatingVideoState.isVisible();
                if (isCallGoing1) {
                    Intent notif = new Intent(context, GrabOnlineConsulting.class);
                    notif.putExtra("map", jsonObject.toString());
                    notif.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // Any GrabOnlineConsulting screen still held is finished first, so only
                        // one is open at a time. A failure here is ignored and the new screen
                        // still starts.
                        if (GrabOnlineConsulting.holder.getActivity() != null)
                            GrabOnlineConsulting.holder.getActivity().finish();
                    } catch (Exception e4) {
                    }
                    context.startActivity(notif);
                } else {
                    boolean FLAG = false;
                    String version = android.os.Build.VERSION.RELEASE;
                    // major versions below 10 open the screen directly instead of a full-screen intent
                    try {
                        // Only the major part of the release string counts. "8.1.0" gives 8 and
                        // takes the direct-launch path, while "10" or "13" does not. A release
                        // string that does not start with a number throws, leaves FLAG false and
                        // falls through to the full-screen notification.
                        String versionarray[] = version.split("\\.");
                        if (Integer.parseInt(versionarray[0]) < Integer.parseInt("10")) {
                            FLAG = true;
                        }
                    } catch (Exception e5) {
                    }
                    if (FLAG) {

                        try {
                            if (GrabOnlineConsulting.holder.getActivity() != null)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                    GrabOnlineConsulting.holder.getActivity().finishAndRemoveTask();
                                else
                                    GrabOnlineConsulting.holder.getActivity().finish();
                        } catch (Exception e6) {
                        }
                        Intent notif = new Intent(context, GrabOnlineConsulting.class);
                        notif.putExtra("map", jsonObject.toString());
                        notif.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(notif);
                    } else {
                        try {
                            if (GrabOnlineConsulting.holder.getActivity() != null)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                    GrabOnlineConsulting.holder.getActivity().finishAndRemoveTask();
                                else
                                    GrabOnlineConsulting.holder.getActivity().finish();
                        } catch (Exception e6) {
                        }

                        Intent notif = new Intent(VectorApp.getInstance(), GrabOnlineConsulting.class);
                        notif.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        notif.putExtra("map", jsonObject.toString());
                        notif.putExtra("NOTIFICATION_ID", requestId);
                        // The content intent and the full-screen intent each take a fresh request
                        // code, so both keep their own extras.
                        intent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode(), notif, PendingIntent.FLAG_UPDATE_CURRENT);
                        Intent notificationIntent = new Intent(context, GrabOnlineConsulting.class);
                        notificationIntent.putExtra("map", jsonObject.toString());
                        notificationIntent.putExtra("NOTIFICATION_ID", requestId);
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // Passing true marks the full-screen intent as high priority, which lets
                        // it open the screen when the device is locked or idle.
                        notification.setFullScreenIntent(fullScreenPendingIntent, true);
                        notification.setPriority(Notification.PRIORITY_HIGH);
                        notification.setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                                .setContent(gold_expanded)
                                .setCustomBigContentView(gold_collapsed)
                                .setCustomHeadsUpContentView(gold_headsup)
                                .setContent(gold_expanded)
                                .setCustomBigContentView(gold_collapsed)
                                .setCustomHeadsUpContentView(gold_headsup);
                        notification.setContentIntent(intent);
                        notification.setWhen(System.currentTimeMillis());
                        notification.setAutoCancel(true);
                        notification.setSmallIcon(icon);
                        // The title and text come from the map's "heading" and "desc", not from
                        // the JSON object.
                        notification.setContentTitle(stringStringMap.get("heading"));
                        notification.setContentText(stringStringMap.get("desc"));
                        notificationManager.notify(requestId, notification.build());
                    }
                }
            } else {
                // Even with full-page display turned off, an open GrabOnlineConsulting screen is
                // closed before the plain notification is posted.
                try {
                    if (GrabOnlineConsulting.holder.getActivity() != null)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            GrabOnlineConsulting.holder.getActivity().finishAndRemoveTask();
                        else
                            GrabOnlineConsulting.holder.getActivity().finish();
                } catch (Exception e7) {
                }
                Intent notif = new Intent(VectorApp.getInstance(), GrabOnlineConsulting.class);
                notif.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                notif.putExtra("map", jsonObject.toString());
                intent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode(), notif, PendingIntent.FLAG_UPDATE_CURRENT);
                notification.setPriority(Notification.PRIORITY_HIGH);
                notification.setContentIntent(intent);
                notification.setWhen(System.currentTimeMillis());
                notification.setAutoCancel(true);
                notification.setSmallIcon(icon);
                notification.setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setContent(gold_expanded)
                        .setCustomBigContentView(gold_collapsed)
                        .setCustomHeadsUpContentView(gold_headsup);
                notification.setContentTitle(stringStringMap.get("heading"));
                notification.setContentText(stringStringMap.get("desc"));
                notificationManager.notify(requestId, notification.build());
            }

        } catch (Exception e8) {
        }

    }

    /**
     * A resumed activity, when there is one, takes the place of the argument. If looking one up
     * throws, no dialog is shown.
     */
    public void showUpdateDialog(Activity act) {

        try {
            if (VectorApp.getInstance().getResumedActivity() != null)
                act = VectorApp.getInstance().getResumedActivity();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            final String appPackageName = act != null ? act.getPackageName() : "com.velrevan.search"; // getPackageName() from Context or Activity object
            AlertDialog.Builder builder1 = new AlertDialog.Builder(act);
            String msg = VectorApp.getInstance().getResources().getString(R.string.soft_update_msg);
            // The dialog can't be cancelled, and Update is its only button, so the user has no way
            // to dismiss it.
            builder1.setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                try {
                                    // The market: scheme is tried first. The store web page is
                                    // used only when nothing handles that scheme.
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                                    VectorApp.getInstance().startActivity(i);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                                    VectorApp.getInstance().startActivity(i);
                                }
                            } catch (Exception ti) {
                                try {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                                    VectorApp.getInstance().startActivity(i);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                                    VectorApp.getInstance().startActivity(i);
                                }
                            }

                            dialog.dismiss();
                            // The process ends right after the store is launched, so the app stays
                            // closed until it is reopened.
                            System.exit(0);
                        }
                    })
                    .create();
            builder1.show();
        } catch (Exception e) {
        }

    }

    /**
     * When offline only the toast is shown.
     */
    public void sendUnblockRequest(ResponseCallback responseCallback, String comparevalue, String command, int type, boolean istarget) {
        String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> mapitems = new LinkedHashMap<>();
            mapitems.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            mapitems.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomeUtils.concat("jd_user_udid", country)));
            mapitems.put("isdcode", HomeUtils.getCountryDialCode(VectorApp.getInstance(), country));
            mapitems.put("target_mobile", comparevalue);
            mapitems.put("unblock", "3");
            // For a target, comparevalue is passed on as the hash, the user's own number as
            // comparevalue, and val is left empty. submitHashValue then builds and sends its own
            // parameter map.
            if (istarget) {
                mapitems.put("type", "PROMO");
                submitHashValue(responseCallback, SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"), command, type, comparevalue, "");
            } else {
                ResultPageApi.getInstance().fetchCallbackE2(
                        HomeUtils.createSecondaryService(),
                        mapitems, responseCallback, command, type);
            }
            return;
        }
        HomeUtils.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.nointernet));  // no internet
    }

}
