package com.velrevan.search.homepage;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.transition.Slide;
import com.google.gson.Gson;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.gcm.MatrixGcmListenerService;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.justdialconatctdatabse.ContactListRepository;
import com.velrevan.search.model.ButtonList;
import com.velrevan.search.notification.NotificationPopupFragment;
import com.velrevan.search.notification.NotificationService;
import com.velrevan.search.receiver.NotificationCustomReceiver;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.JsonPayload;
import com.velrevan.search.webview.SharedPrefs;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Analytics implements ResultCallback2, ResponseCallback {
    private String cachedText = "";
    /**
     * This must stay equal to channelId: the channel is created under channelId but the builder is
     * opened with defaultChannelId, so if the two differ the builder points at a channel that was
     * never created.
     */
    String defaultChannelId = "my_channel_01";
    int importance = NotificationManager.IMPORTANCE_HIGH;
    private String channelId = "my_channel_01";
    private String soundChannelId = "my_channel_03";
    private String alertChannel = "my_channel_29";
    private ContactListRepository contactDatabase4 = null;




    /**
     * Handles one push payload and dispatches on "disp_type". Most types return early after a side
     * action or a specialised notification. Payloads that fall through ("action", "rating",
     * contact_update without "nopush", or no disp_type) build one notification from "heading",
     * "desc", "banner" and "etype". Every failure is swallowed: an exception in any step ends the
     * call with nothing posted.
     */
    public void showNotification(final Context context, Map<String, String> res) {

        try {
            RemoteViews contentView;
            NotificationManager notificationManager;
            NotificationCompat.Builder mBuilder;
            int requestCode;
            // Call payloads are dropped without any side effect.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "call".equalsIgnoreCase(res.get("disp_type"))) {
                return;
            }
            // Only the first object of "data" is rebroadcast, as a string, on
            // "SOCIAL_RECEIVER_INTENT". No notification is built, and the opt-out is not checked.
            // A malformed or empty array, or a first element that is not an object, returns with
            // nothing sent.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "reload_footer_element".equalsIgnoreCase(res.get("disp_type"))) {


                try {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(res.get("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject jsonObject = null;

                    // optJSONObject returns null for an empty array or a non-object first element,
                    // which leads to the return below.
                    if (jsonArray != null) jsonObject = jsonArray.optJSONObject(0);

                    if (jsonObject == null) return;
                    try {
                        Intent intent1 = new Intent("SOCIAL_RECEIVER_INTENT");
                        intent1.putExtra("reload_footer_element", jsonObject.toString());
                        context.sendBroadcast(intent1);
                    } catch (Exception e1) {
                    }
                } catch (Exception e) {
                }
                return;
            }
            // Shown only when the user has not opted out and a non-blank "jd_user_number" is
            // stored; otherwise nothing happens.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "online_consultation".equalsIgnoreCase(res.get("disp_type"))) {
                try {
                    final boolean userNotifenable = SharedPrefs.getBooleanOrDefault(context, "user_notification", Boolean.TRUE);
                    if (!userNotifenable) {
                        return;
                    }
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "").trim().length() > 0) {
                        showConsultationNotification(context, res);
                    }
                } catch (Exception e) {
                }
                return;
            }
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "online_consultation".equalsIgnoreCase(res.get("disp_type"))) {
                try {
                    final boolean userNotifenable = SharedPrefs.getBooleanOrDefault(context, "user_notification", Boolean.TRUE);
                    if (!userNotifenable) {
                        return;
                    }
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "").trim().length() > 0) {
                        showConsultationNotification(context, res);
                    }
                } catch (Exception e) {
                }
                return;

            }
            // Same gate as consultation: opt-out plus a non-blank stored "jd_user_number".
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "grab_lead".equalsIgnoreCase(res.get("disp_type"))) {
                try {
                    final boolean userNotifenable = SharedPrefs.getBooleanOrDefault(context, "user_notification", Boolean.TRUE);
                    if (!userNotifenable) {
                        return;
                    }
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "").trim().length() > 0) {
                        showGrabLeadNotification(context, res);
                    }
                } catch (Exception e) {
                }

                return;

            }

            // News needs only the opt-out check; no stored number is required.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "news_display".equalsIgnoreCase(res.get("disp_type"))) {
                try {
                    final boolean userNotifenable = SharedPrefs.getBooleanOrDefault(context, "user_notification", Boolean.TRUE);
                    if (!userNotifenable) {
                        return;
                    }
                    showNewsNotification(context, res);
                } catch (Exception e) {
                }
                return;
            }
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "rating_display".equalsIgnoreCase(res.get("disp_type"))) {
                JSONArray jsonArray;
                JSONObject jsonObject = null;
                try {
                    final boolean userNotifenable = SharedPrefs.getBooleanOrDefault(context, "user_notification", Boolean.TRUE);
                    if (!userNotifenable) {
                        return;
                    }

                    // From API 23 the rating payload goes wholly to showRatingNotification; the
                    // inline build below runs only on older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showRatingNotification(context, res);
                        return;
                    }


                    try {
                        jsonArray = new JSONArray(res.get("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonArray = null;
                    }

                    if (jsonArray != null) jsonObject = jsonArray.optJSONObject(0);

                    if (jsonObject == null) return;
                    try {
                        notificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);

                        // m is both the notification id and the request code, so each rating
                        // notification gets its own PendingIntent. FLAG_ONE_SHOT lets that intent
                        // be sent only once.
                        int m = randomRequestCode();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel notificationChannel = new NotificationChannel(channelId, "MainNotification", importance);
                            notificationChannel.setSound(null, null);
                            notificationManager.createNotificationChannel(notificationChannel);
                            mBuilder = new NotificationCompat.Builder(context, defaultChannelId);
                            mBuilder.setSound(null);

                        } else {
                            @SuppressLint("StringFormatInvalid") String CHANNEL_ID = VectorApp.getInstance().getString(R.string.default_notification_channel_id);// The id of the channel.
                            mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID).setSound(null);
                        }
                        mBuilder.setAutoCancel(true);
                        Intent intent2 = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent2.putExtra("ratingnotif", true);
                        intent2.putExtra("heading", res.get("heading"));
                        intent2.putExtra("frmnotif", true);
                        intent2.putExtra("data", jsonObject.toString());
                        if (res != null) {
                            try {
                                if (res.containsKey("notif_label") && res.get("notif_label") != null) {
                                    intent2.putExtra("notif_label", res.get("notif_label"));
                                }
                            } catch (Exception e) {
                            }
                        }
                        PendingIntent pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), m, intent2, PendingIntent.FLAG_ONE_SHOT);
                        mBuilder.setContentIntent(pendingIntent);

                        mBuilder.setSmallIcon(R.drawable.ic_jd_icon)
                                .setContentTitle(jsonObject.optString("title"))
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(jsonObject.optString("subtext")))
                                .setContentText(jsonObject.optString("subtext"))
                                .setContentIntent(pendingIntent)
                                .setOnlyAlertOnce(true)
                                .setTicker(jsonObject.optString("title", res.get("heading")))
                                .setContentInfo(jsonObject.optString("title", res.get("heading")))
                                .setSubText(jsonObject.optString("title", res.get("heading")))
                                .extend(new NotificationCompat.Extender() {
                                    @Override
                                    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                                        return builder;
                                    }
                                });
                        notificationManager.notify(m, mBuilder.build());

                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }

                return;

            }

            // If the service is running, it gets action "1" with dismisscricket 2 and is then
            // stopped if still running. The notification with id 3047 is cancelled whether or not
            // the service was running.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "cricket_delete".equalsIgnoreCase(res.get("disp_type"))) {
                try {
                    if (HomepageHelper.isServiceRunning(NotificationService.class.getName())) {
                        Intent x = new Intent(context, NotificationService.class);
                        x.setAction("1");
                        x.putExtra("dismisscricket", 2);
                        // The check is strictly greater than O, so API 26 takes the startService
                        // path.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                            context.startForegroundService(x);
                        } else {
                            context.startService(x);
                        }

                        if (HomepageHelper.isServiceRunning(NotificationService.class.getName()))
                            context.stopService(new Intent(context, NotificationService.class));

                    }

                    NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
                    notificationManagerCompat.cancel(3047);
                } catch (Exception e) {
                }
                return;
            }
            // An update is forwarded only to a service that is already running, and the opt-out is
            // not checked. A blank "url" in the match object is filled from the top-level "url",
            // and "tm" is copied in as "timestamp". A first element that is not an object ends in
            // the catch with nothing sent.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "cricket_update".equalsIgnoreCase(res.get("disp_type"))) {
                JSONArray jsonArray;
                JSONObject jsonObject = null;
                try {
                    try {
                        jsonArray = new JSONArray(res.get("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonArray = null;
                    }
                    if (jsonArray != null) {
                        jsonObject = jsonArray.optJSONObject(0);
                        if (!HomepageHelper.isServiceRunning(NotificationService.class.getName()))
                            return;
                        Intent x = new Intent(context, NotificationService.class);

                        try {
                            if (jsonObject.optString("url", "").trim().length() == 0)
                                jsonObject.put("url", res.get("url"));
                        } catch (Exception e) {
                        }
                        try {
                            if (res.get("tm") != null)
                                jsonObject.put("timestamp", res.get("tm"));
                        } catch (Exception e) {
                        }
                        x.putExtra("matchobj", jsonObject.toString());
                        x.setAction("2");
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                            context.startForegroundService(x);
                        } else {
                            context.startService(x);
                        }
                    }
                } catch (Exception e) {
                }
                return;
            }
            // Unlike cricket_update, this respects the opt-out and starts the service when it is
            // not running. A running service gets action "2"; a fresh start carries no action.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "cricket".equalsIgnoreCase(res.get("disp_type"))) {
                JSONArray jsonArray;
                JSONObject jsonObject = null;
                try {
                    boolean notifiEnable = SharedPrefs.getBooleanOrDefault(context, "user_notification", Boolean.TRUE);
                    if (!notifiEnable)
                        return;
                    try {
                        jsonArray = new JSONArray(res.get("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonArray = null;
                    }
                    if (jsonArray != null) {
                        jsonObject = jsonArray.optJSONObject(0);

                        if (HomepageHelper.isServiceRunning(NotificationService.class.getName())) {
                            try {
                                if (jsonObject.optString("url", "").trim().length() == 0)
                                    jsonObject.put("url", res.get("url"));
                            } catch (Exception e) {
                            }

                            try {
                                if (res.get("tm") != null)
                                    jsonObject.put("timestamp", res.get("tm"));
                            } catch (Exception e) {
                            }
                            try {
                                Intent intent1 = new Intent(VectorApp.getInstance(), NotificationService.class);
                                intent1.putExtra("matchobj", jsonObject.toString());
                                intent1.setAction("2");
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                                    context.startForegroundService(intent1);
                                } else {
                                    context.startService(intent1);
                                }
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        } else {
                            Intent x = new Intent(context, NotificationService.class);
                            try {
                                if (jsonObject.optString("url", "").trim().length() == 0)
                                    jsonObject.put("url", res.get("url"));
                            } catch (Exception e) {
                            }
                            try {
                                if (res.get("tm") != null)
                                    jsonObject.put("timestamp", res.get("tm"));
                            } catch (Exception e) {
                            }
                            try {
                                x.putExtra("matchobj", jsonObject.toString());
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                                    context.startForegroundService(x);
                                } else {
                                    context.startService(x);
                                }
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                    }
                } catch (Exception e) {

                }
                return;
            }

            //contact update push
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "contact_update".equalsIgnoreCase(res.get("disp_type"))) {
                JSONArray jsonArray;
                JSONObject jsonObject = null;
                try {
                    jsonArray = new JSONArray(res.get("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonArray = null;
                }
                if (jsonArray != null) {
                    jsonObject = jsonArray.optJSONObject(0);
                    if (jsonObject != null && jsonObject.optString("number", "").trim().length() > 0) {
                        List<ContactListModel> contactListModels = getContacts(jsonObject.optString("number", "").trim());
                        if (contactListModels != null && contactListModels.size() > 0) {
                            try {
                                for (int i = 0; i < contactListModels.size(); i++) {
                                    ContactListModel contactListModel = contactListModels.get(i);
                                    String nameStr = contactListModel.getName();
                                    nameStr = HomepageHelper.toTitleCase(nameStr);
                                    contactListModel.setPhoneName(nameStr);
                                    contactListModel.setIsJdUser(1);

                                    if (jsonObject.optString("upi", "").equalsIgnoreCase("Y"))
                                        contactListModel.setJdpay("1");
                                    else if (jsonObject.optString("upi", "").equalsIgnoreCase("N"))
                                        contactListModel.setJdpay("0");
                                    else if (jsonObject.optString("upi", "").equalsIgnoreCase("1"))
                                        contactListModel.setJdpay("1");
                                    else if (jsonObject.optString("upi", "").equalsIgnoreCase("0"))
                                        contactListModel.setJdpay("0");

                                    if (jsonObject.optString("follower", "").trim().length() > 0)
                                        contactListModel.setFollower(jsonObject.optString("follower", ""));
                                    // contactDatabase4 starts null and is only used after this
                                    // call, so this runs before every update in the loop.
                                    initContactDatabase(context);
                                    contactDatabase4.updateContact(contactListModel);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // contact_update does not return here unless showpush is "nopush". In every other
                // case, including an unparsable data array, execution falls through and the
                // payload is shown as an ordinary notification.
                if (jsonObject != null) {
                    if (jsonObject.optString("showpush", "").equalsIgnoreCase("nopush"))
                        return;

                }
            }

            // The dialog is shown only when an activity is resumed and retryCount2 equals
            // homeMode. Otherwise the whole payload is stored under "popupnotifjsondata" for
            // later, replacing any earlier stored popup. This path ignores the user opt-out.
            if (res != null && res.get("popup") != null && res.get("popup").equals("1")) {
                if (VectorApp.getInstance() != null && VectorApp.getInstance().getResumedActivity() != null && VectorApp.getInstance().retryCount2 == VectorApp.homeMode) {
                    // The stored copy is cleared before showing, so a popup deferred earlier is
                    // not shown again after this one.
                    SharedPrefs.remove2(VectorApp.getInstance(), "popupnotifjsondata");
                    NotificationPopupFragment notificationPopupFragment = new NotificationPopupFragment();
                    if (Build.VERSION.SDK_INT >= 21) {
                        notificationPopupFragment.setEnterTransition(new Slide(Gravity.LEFT));
                        notificationPopupFragment.setExitTransition(new Slide(Gravity.RIGHT));
                    }
                    Bundle bundle = new Bundle();
                    // The whole payload map, not just one field, is passed to the fragment as a
                    // JSON object string.
                    bundle.putSerializable(NotificationPopupFragment.POPUP_JSON_KEY, new JSONObject(res).toString());
                    notificationPopupFragment.setArguments(bundle);
                    // The resumed activity must be an AppCompatActivity; any other type throws on
                    // this cast and the outer catch drops the popup.
                    notificationPopupFragment.show(((AppCompatActivity) VectorApp.getInstance().getResumedActivity()).getSupportFragmentManager(), "popupnotifdialog");
                    return;
                }
                SharedPrefs.putString2(VectorApp.getInstance(), "popupnotifjsondata", new JSONObject(res).toString());
                return;
            }
            if (res != null && res.get("footerupdate") != null && res.get("footerupdate").equals("1")) {
                boolean isGyroPresent = false;
                try {
                    // The flag is set whenever this lookup does not throw.
                    SensorManager sensorManager =
                            (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                    sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                    isGyroPresent = true;
                } catch (Exception e) {
                }
                LinkedHashMap<String, String> param;
                try {
                    param = new LinkedHashMap<>();
                    if (isGyroPresent) {
                        param.put("ar", "2");
                    }
                } catch (Exception e) {
                    return;
                }
                try {
                    // "ar" 2 is also sent on the first run. "owner" 1 is sent when the stored
                    // ownerInfoDocID parses as a non-empty JSON array. A parse failure leaves
                    // owner out, but the tabs are still fetched.
                    if (VectorApp.getInstance().isFirstRun) {
                        param.put("ar", "2");
                    }
                    boolean ownerExist = false;
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "") != null && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() > 0) {
                        JSONArray arrayOfowenr = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", ""));
                        if (arrayOfowenr.length() > 0)
                            ownerExist = true;
                    }
                    if (ownerExist) {
                        param.put("owner", "1");

                    }
                } catch (Exception e) {
                }
                try {
                    ResultPageApi.getInstance().fetchTabsNotification(param);
                } catch (Exception e) {
                }
                return;
            }


            // From here on the user's "user_notification" opt-out applies. The popup,
            // footerupdate, reload_footer_element, cricket_update and cricket_delete branches
            // above return before this check and run even when the user opted out.
            boolean shownotification = SharedPrefs.getBooleanOrDefault(context, "user_notification", Boolean.TRUE);
            if (!shownotification) {
                return;
            }

            // Per-topic opt-out: a payload tagged with a disabled "fcmTopic" is dropped.
            if (res != null && res.containsKey("fcmTopic") && HomepageHelper.isNotEmptyString(res.get("fcmTopic")) && !isNotificationEnabled(res.get("fcmTopic"))) {
                return;
            }


            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // One code serves as both the notification id and the request code of its
            // PendingIntents, so the dismiss receiver can cancel this exact notification through
            // the NOTIFICATION_ID extra.
            requestCode = randomRequestCode();


            // Before O there are no channels; the id passed here is ignored by the platform.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                @SuppressLint("StringFormatInvalid") String CHANNEL_ID = VectorApp.getInstance().getString(R.string.default_notification_channel_id);// The id of the channel.
                mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID).setSound(null);
            } else {
                // The meaning is inverted: only "silent" equal to "0" selects an audible channel.
                // A missing key, a null value or any other value posts on the soundless default
                // channel.
                if (!"0".equalsIgnoreCase(res.get("silent"))) {
                    // Once a channel id exists on a device, creating it again keeps the sound and
                    // importance it was first given. A change to setSound or importance here only
                    // reaches installs that have never created this id; existing installs need a
                    // new id.
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, "MainNotification", importance);
                    notificationChannel.setSound(null, null);
                    notificationManager.createNotificationChannel(notificationChannel);
                    mBuilder = new NotificationCompat.Builder(context, defaultChannelId);
                    mBuilder.setSound(null);

                } else {


                    // The alert channel has no sound of its own. The app plays alertsound itself
                    // only in normal ringer mode and vibrates in vibrate or normal mode. Ringer
                    // mode is mapped to 0 (silent), 1 (vibrate) or 2 (normal), and a failed lookup
                    // counts as normal.
                    if ("leads45".equalsIgnoreCase(res.get("footer_type"))) {
                        int ringermode = 2;
                        try {
                            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                            ringermode = audioManager.getRingerMode();
                            if (ringermode == AudioManager.RINGER_MODE_SILENT) ringermode = 0;
                            else if (ringermode == AudioManager.RINGER_MODE_VIBRATE) ringermode = 1;
                            else ringermode = 2;
                        } catch (Exception ignore) {
                            ringermode = 2;
                        }
                        // All three channels share importance HIGH, which, like the sound, is
                        // fixed once the channel exists.
                        NotificationChannel notificationChannel = new NotificationChannel(alertChannel, "AppGrabLeads", importance);
                        notificationChannel.enableLights(true);
                        notificationChannel.enableVibration(true);

                        notificationChannel.setSound(null, null);
                        notificationManager.createNotificationChannel(notificationChannel);
                        mBuilder = new NotificationCompat.Builder(context, alertChannel);
                        mBuilder.setLights(Color.RED, 3000, 3000);
                        mBuilder.setSound(null);
                        // a failing alert sound also skips the vibration
                        try {
                            if (ringermode == 2) {
                                MediaPlayer mPlayer = MediaPlayer.create(context, R.raw.alertsound);
                                mPlayer.setVolume(1, 1);
                                mPlayer.setLooping(false);
                                if (mPlayer != null) {
                                    mPlayer.start();
                                }
                            }
                            if (ringermode != 0) {
                                try {
                                    Vibrator v1 = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                    if (v1 != null && v1.hasVibrator()) {
                                        long[] pattern = {0, 500, 1000};
                                        // With repeat index 2 the pattern repeats until cancel()
                                        // is called on the vibrator.
                                        v1.vibrate(pattern, 2);
                                    }
                                } catch (Exception ignore) {

                                }
                            }
                        } catch (Exception ignore) {

                        }
                        try {
                            if (Build.VERSION.SDK_INT >= 29) {
                                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                                // The lock is released about one second later from the main
                                // looper. A failed release is ignored.
                                PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "com.velrevan.search:mywakelocktag");
                                wakeLock.acquire();

                                final Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            wakeLock.release();
                                        } catch (Exception ex) {
                                        }
                                    }
                                }, 1000);
                            } else {
                                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                                // Pre-29 path: the lock asks to wake the screen and is released
                                // after about one second, the same as above.
                                PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.velrevan.search:mywakelocktag");
                                wakeLock.acquire();

                                final Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            wakeLock.release();
                                        } catch (Exception ex) {
                                        }
                                    }
                                }, 1000);
                            }
                        } catch (Exception ex) {
                        }
                    } else {
                        try {
                            NotificationChannel notificationChannel = new NotificationChannel(soundChannelId, "AppNotification", importance);
                            Uri defaultSoundUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
                            // Uses the device's default notification tone, but with alarm usage
                            // attributes, on the audible channel.
                            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
                            notificationChannel.setSound(defaultSoundUri, audioAttributes);
                            notificationChannel.enableLights(true);
                            notificationChannel.enableVibration(true);
                            notificationManager.createNotificationChannel(notificationChannel);
                            mBuilder = new NotificationCompat.Builder(context, soundChannelId);
                            mBuilder.setSound(defaultSoundUri);
                            mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                            mBuilder.setLights(Color.RED, 3000, 3000);
                            try {
                                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                                // Acquired with a 15000 ms timeout, so it releases itself; no
                                // handle is kept.
                                pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.velrevan.search:mywakelocktag").acquire(15000);
                            } catch (Exception ignore) {
                            }
                        } catch (Exception e) {
                            // fall back to the silent default channel
                            NotificationChannel notificationChannel = new NotificationChannel(channelId, "MainNotification", importance);
                            notificationChannel.setSound(null, null);
                            notificationManager.createNotificationChannel(notificationChannel);
                            mBuilder = new NotificationCompat.Builder(context, defaultChannelId);
                            mBuilder.setSound(null);
                        }


                    }
                }
            }
            mBuilder.setWhen(System.currentTimeMillis());

            mBuilder.setAutoCancel(true);

            contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);

            // From Lollipop the small icon is drawn as a white mask, which is why the white logo
            // is used there and the app icon before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setSmallIcon(R.drawable.jd_logo_white);
                contentView.setViewVisibility(R.id.image, View.VISIBLE);
                contentView.setImageViewResource(R.id.image, R.drawable.jd_logo_white);
            } else {
                mBuilder.setSmallIcon(context.getApplicationInfo().icon);
                contentView.setViewVisibility(R.id.image, View.VISIBLE);
                contentView.setImageViewResource(R.id.image, context.getApplicationInfo().icon);
            }
            //refresh footer counter
            if (res != null) {
                try {
                    if (res.get("footer_type") != null && res.get("footer_type").trim().length() > 0) {
                        // The counter lives under footer_type + "in". A stored "4" becomes "5"; a
                        // missing or non-numeric value restarts at 1. Listeners receive the
                        // trimmed footer_type as "key" with updatecounteronadd 1.
                        String count = SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat(res.get("footer_type"), "in"));
                        long noOfRecords = 1;
                        try {
                            noOfRecords = Long.parseLong(count);
                            noOfRecords += 1;
                        } catch (Exception ignore) {
                        }
                        SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat(res.get("footer_type"), "in"), noOfRecords + "");
                        JSONObject pushNotifUpdateFooterCounterObject = new JSONObject();
                        pushNotifUpdateFooterCounterObject.put("updatecounteronclick", true);
                        pushNotifUpdateFooterCounterObject.put("key", res.get("footer_type").trim());
                        pushNotifUpdateFooterCounterObject.put("updatecounteronadd", 1);
                        EventBus.getDefault().post(new JsonPayload(pushNotifUpdateFooterCounterObject));
                    }
                } catch (Exception ignore) {
                }
            }
            // Buttons come from "action_btn" via Gson. A button without a url is skipped, and an
            // unparsable list adds no buttons. "dismiss" buttons broadcast to the receiver; every
            // other button opens NotificationDummyActivity with its url.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "action".equalsIgnoreCase(res.get("disp_type"))) {

                ButtonList buttonList = null;
                try {
                    buttonList = new Gson().fromJson(res.get("action_btn"), ButtonList.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (buttonList != null)
                    if (buttonList.getButtons() != null && buttonList.getButtons().size() > 0) {
                        for (int k = 0; k < buttonList.getButtons().size(); k++) {
                            if (buttonList.getButtons().get(k) != null && HomepageHelper.isNotEmptyString(buttonList.getButtons().get(k).getUrl())) {
                                Intent actionIntent = null;
                                PendingIntent pendingActionIntent = null;

                                //dismiss action
                                if ("dismiss".equalsIgnoreCase(buttonList.getButtons().get(k).getType())) {
                                    actionIntent = new Intent(context, NotificationCustomReceiver.class);
                                    actionIntent.putExtra("NOTIFICATION_ID", requestCode);
                                    actionIntent.putExtra("action_dismiss", true);
                                    actionIntent.putExtra("actionurl", buttonList.getButtons().get(k).getUrl());
                                    // Each button needs its own request code. PendingIntents whose
                                    // intents differ only in extras are the same PendingIntent,
                                    // and FLAG_UPDATE_CURRENT would overwrite one button's extras
                                    // with another's. For example, requestCode 1000 with k = 2
                                    // gives 1400.
                                    pendingActionIntent = PendingIntent.getBroadcast(context, requestCode + (k * 200), actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    mBuilder.addAction(0, buttonList.getButtons().get(k).getName(), pendingActionIntent);

                                } else {
                                    actionIntent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);

                                    actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    actionIntent.putExtra("uri", buttonList.getButtons().get(k).getUrl());
                                    actionIntent.putExtra("frmnotif", true);
                                    if (res != null) {
                                        try {
                                            if (res.containsKey("notif_label") && res.get("notif_label") != null) {
                                                actionIntent.putExtra("notif_label", res.get("notif_label"));
                                            }
                                        } catch (Exception ignore) {
                                        }
                                    }
                                    try {
                                        Uri uri = Uri.parse(buttonList.getButtons().get(k).getUrl());
                                        // "vertical" is set only when the button's url has a host
                                        // and it is not one of the two listed hosts.
                                        if (uri != null)
                                            if (!(uri.getHost() == null || uri.getHost().equals("t.company.example") || uri.getHost().equals("www.company.example"))) {
                                                actionIntent.putExtra("vertical", true);
                                            }
                                    } catch (Exception ignore) {
                                    }
                                    // The added k keeps buttons that share this call from
                                    // colliding on one request code.
                                    pendingActionIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode() + k, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    mBuilder.addAction(0, buttonList.getButtons().get(k).getName(), pendingActionIntent);
                                }
                            }
                        }

                    }
            }
            // The ok button broadcasts NOTIFICATION_ID so the receiver can act on this
            // notification. A new receiver is registered for connectivity changes on every rating
            // payload.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "rating".equalsIgnoreCase(res.get("disp_type"))) {
                contentView.setViewVisibility(R.id.okbtn, View.VISIBLE);
                Intent i = new Intent(context, NotificationCustomReceiver.class);
                i.putExtra("NOTIFICATION_ID", requestCode);

                NotificationCustomReceiver br = new NotificationCustomReceiver();
                /* Register the broadcast receiver */
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                VectorApp.getInstance().registerReceiver(br, filter);

                PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, i, PendingIntent.FLAG_UPDATE_CURRENT);
                contentView.setOnClickPendingIntent(R.id.okbtn, pi);
            }


            // Below API 16 the notification is built but never posted.
            if (Build.VERSION.SDK_INT >= 16) {
                String headingMessage = "";
                String message = "";
                String displayType = "";
                String titleMessage = "";
                String userId = "";

                if (res.containsKey("heading")) {
                    headingMessage = res.get("heading");
                }
                String imageUrl = res.get("banner");
                String mobile = res.get("mobile");
                String lastMessage = res.get("message_lite");
                String name = res.get("name");
                String iconUrl = res.get("dp");

                if (res.containsKey("desc")) {
                    message = res.get("desc");
                    mBuilder.setContentText(message);
                    contentView.setViewVisibility(R.id.tvcontenttext, View.VISIBLE);
                    contentView.setTextViewText(R.id.tvcontenttext, message);
                }
                if (res.containsKey("message")) {
                    titleMessage = res.get("message");
                }
                if (res.containsKey("userid")) {
                    userId = res.get("userid");
                }
                Bitmap myBitmap = null;
                //banner image for the big picture style
                if (imageUrl != null && imageUrl.trim().length() > 0) {
                    myBitmap = downloadBitmap(imageUrl.replaceAll("\\\\", ""));
                }
                // Priority governs heads-up display before O; from O the channel importance
                // decides.
                mBuilder.setPriority(Notification.PRIORITY_MAX);
                if (res.containsKey("etype")) {
                    displayType = res.get("etype");
                }
                // The chat line is built only when mobile, message_lite and name are all
                // non-blank. It reads as the resolved name, a space, then message_lite. Otherwise
                // the text of "message" is used.
                if (displayType.equalsIgnoreCase("1")) {//chat message with profile picture
                    String chatMessage = titleMessage;
                    if (mobile != null) {
                        try {
                            if (mobile.trim().length() > 0 && lastMessage != null && lastMessage.trim().length() > 0 && name != null && name.trim().length() > 0) {
                                chatMessage = HomepageHelper.resolveContactName(userId, name).trim() + " " + lastMessage.trim();
                            }
                        } catch (Exception e) {
                            chatMessage = titleMessage;
                        }
                    }
                    if (iconUrl != null && iconUrl.trim().length() > 0) {
                        mBuilder.setLargeIcon(downloadProfileBitmap(iconUrl));
                        contentView.setViewVisibility(R.id.image, View.VISIBLE);
                        contentView.setImageViewBitmap(R.id.image, downloadProfileBitmap(iconUrl));
                    }
                    if (myBitmap != null) {
                        if (headingMessage != null && headingMessage.trim().length() > 0) {
                            mBuilder.setContentTitle(headingMessage);
                            contentView.setViewVisibility(R.id.notihead, View.VISIBLE);
                            contentView.setTextViewText(R.id.notihead, headingMessage);
                        }
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(myBitmap);
                        mBuilder.setStyle(bigPictureStyle);
                        bigPictureStyle.setSummaryText(message);
                        contentView.setViewVisibility(R.id.imageview_banner_bigview, View.VISIBLE);
                        contentView.setImageViewBitmap(R.id.imageview_banner_bigview, myBitmap);
                        contentView.setViewVisibility(R.id.tvnotimsg, View.GONE);
                    } else {
                        if (HomepageHelper.isNotEmptyString(headingMessage)) {
                            mBuilder.setContentTitle(headingMessage);
                        }
                        if (chatMessage != null && chatMessage.trim().length() > 0) {
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(chatMessage));
                            mBuilder.setContentText(chatMessage);
                            contentView.setViewVisibility(R.id.tvnotimsg, View.VISIBLE);
                            contentView.setTextViewText(R.id.tvnotimsg, chatMessage);
                        } else if (message != null && message.trim().length() > 0) {
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
                            mBuilder.setContentText(message);
                            contentView.setViewVisibility(R.id.tvnotimsg, View.VISIBLE);
                            contentView.setTextViewText(R.id.tvnotimsg, message);
                        } else {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.GONE);
                        }
                    }

                    // titleMessage starts as "", so this runs unless the map holds an explicit
                    // null for "message". It replaces whatever content text was chosen above,
                    // including the banner path's, with chatMessage.
                    if (titleMessage != null) {
                        mBuilder.setContentText(chatMessage);
                        mBuilder.setTicker(chatMessage);
                    }

                    try {
                        if (res.containsKey("msgcnt") && res.get("msgcnt") != null && !res.get("msgcnt").trim().isEmpty()) {

                            // msgcnt is parsed as an int, so "07" shows "7" and a non-numeric
                            // count leaves the field unchanged.
                            contentView.setTextViewText(R.id.tvnotimsgcount, Integer.parseInt(res.get("msgcnt")) + "");
                        }
                    } catch (Exception ignore) {
                    }
                    setReviewContentIntent(mBuilder, res, headingMessage);
                } else if (displayType.equalsIgnoreCase("2")) {//banner image with video link
                    if (myBitmap != null) {
                        if (headingMessage != null && headingMessage.trim().length() > 0) {
                            mBuilder.setContentTitle(headingMessage);
                            contentView.setViewVisibility(R.id.notihead, View.VISIBLE);
                            contentView.setTextViewText(R.id.notihead, headingMessage);
                        }
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(myBitmap);
                        mBuilder.setStyle(bigPictureStyle);
                        bigPictureStyle.setSummaryText(message);
                        contentView.setViewVisibility(R.id.imageview_banner_bigview, View.VISIBLE);
                        contentView.setImageViewBitmap(R.id.imageview_banner_bigview, myBitmap);
                        contentView.setViewVisibility(R.id.tvnotimsg, View.GONE);
                    } else {
                        if (HomepageHelper.isNotEmptyString(headingMessage)) {
                            mBuilder.setContentTitle(headingMessage);
                        }

                        if (mobile != null) {
                            try {
                                if (mobile.trim().length() > 0 && lastMessage != null && lastMessage.trim().length() > 0 && name != null && name.trim().length() > 0) {
                                    titleMessage = HomepageHelper.resolveContactName(userId, name).trim() + " " + lastMessage.trim();
                                }
                            } catch (Exception ignore) {
                            }
                        }
                        if (titleMessage != null && titleMessage.trim().length() > 0) {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.VISIBLE);
                            contentView.setTextViewText(R.id.tvnotimsg, titleMessage);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(titleMessage));
                            mBuilder.setContentText(titleMessage);
                        } else if (message != null && message.trim().length() > 0) {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.VISIBLE);
                            contentView.setTextViewText(R.id.tvnotimsg, message);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
                            mBuilder.setContentText(message);
                        } else {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.GONE);
                        }
                    }

                    String videoType = res.get("vtype");
                    String cleanUrl = res.get("url").replaceAll("\\\\", "");
                    String url = cleanUrl.contains("https:") ? cleanUrl.substring(cleanUrl.indexOf("https://")) : cleanUrl;
                    String videoName = res.get("vname");
                    // vtype 1 sends a url whose host is present and not one of the two listed
                    // hosts to showExternalLinkNotification. A url with no host, or one of those
                    // two, opens in-app through NotificationDummyActivity.
                    if (videoType != null && videoType.equalsIgnoreCase("1")) {
                        try {
                            Uri uri = Uri.parse(url);
                            if (uri.getHost() != null && !uri.getHost().equals("t.company.example") && !uri.getHost().equals("www.company.example")) {
                                showExternalLinkNotification(url, videoName, mBuilder, headingMessage, context, res);
                            } else {
                                Intent videoIntent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                                videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                videoIntent.putExtra("uri", url);
                                videoIntent.putExtra("heading", headingMessage);
                                videoIntent.putExtra("frmnotif", true);
                                if (res != null) {
                                    try {
                                        if (res.containsKey("notif_label") && res.get("notif_label") != null) {
                                            videoIntent.putExtra("notif_label", res.get("notif_label"));
                                        }
                                    } catch (Exception ignore) {
                                    }
                                }
                                mBuilder.setContentIntent(PendingIntent.getActivity(VectorApp.getInstance(), requestCode, videoIntent, PendingIntent.FLAG_ONE_SHOT));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (videoType != null && videoType.equalsIgnoreCase("2")) {
                        // This branch host-checks and forwards the raw "url" value; only the
                        // external-link call gets the cleaned one. Any vtype other than 1 or 2
                        // leaves the notification without a content intent.
                        String videoId = res.get("vid");
                        String videoUrl = res.get("url");
                        if (videoId != null && videoId.trim().length() > 0) {
                            showVideoNotification(videoId, videoName, mBuilder, url, headingMessage, res);
                        } else {
                            try {
                                Uri uri = Uri.parse(videoUrl);
                                if (uri.getHost() != null && !uri.getHost().equals("t.company.example") && !uri.getHost().equals("www.company.example")) {
                                    showExternalLinkNotification(url, videoName, mBuilder, headingMessage, context, res);
                                } else {
                                    Intent videoIntent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                                    videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    videoIntent.putExtra("uri", videoUrl);
                                    videoIntent.putExtra("heading", headingMessage);
                                    videoIntent.putExtra("frmnotif", true);
                                    if (res != null) {
                                        try {
                                            if (res.containsKey("notif_label") && res.get("notif_label") != null) {
                                                videoIntent.putExtra("notif_label", res.get("notif_label"));
                                            }
                                        } catch (Exception ignore) {
                                        }
                                    }
                                    mBuilder.setContentIntent(PendingIntent.getActivity(VectorApp.getInstance(), requestCode, videoIntent, PendingIntent.FLAG_ONE_SHOT));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (displayType.equalsIgnoreCase("3")) {//opens the store page
                    if (myBitmap != null) {
                        if (headingMessage != null && headingMessage.trim().length() > 0) {
                            mBuilder.setContentTitle(headingMessage);
                        }
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(myBitmap);
                        mBuilder.setStyle(bigPictureStyle);
                        bigPictureStyle.setSummaryText(message);
                    } else {
                        if (HomepageHelper.isNotEmptyString(headingMessage)) {
                            mBuilder.setContentTitle(headingMessage);
                        }

                        if (mobile != null) {
                            try {
                                if (mobile.trim().length() > 0 && lastMessage != null && lastMessage.trim().length() > 0 && name != null && name.trim().length() > 0) {
                                    titleMessage = HomepageHelper.resolveContactName(userId, name).trim() + " " + lastMessage.trim();
                                }
                            } catch (Exception ignore) {
                            }
                        }
                        contentView.setViewVisibility(R.id.tvnotimsg, View.VISIBLE);
                        if (titleMessage != null && titleMessage.trim().length() > 0) {
                            contentView.setTextViewText(R.id.tvnotimsg, titleMessage);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(titleMessage));
                            mBuilder.setContentText(titleMessage);
                        } else if (message != null && message.trim().length() > 0) {
                            contentView.setTextViewText(R.id.tvnotimsg, message);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
                            mBuilder.setContentText(message);
                        } else {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.GONE);
                        }
                    }
                    // Store-page notifications end with the title and text forced back to
                    // "heading" and "desc", overriding the chat line set above.
                    mBuilder.setContentTitle(headingMessage);
                    mBuilder.setContentText(message);
                    String packageName = VectorApp.getInstance().getPackageName();
                    // Request code 0 and the same market intent are shared by every store-page
                    // notification.
                    mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), PendingIntent.FLAG_ONE_SHOT));
                } else if (displayType != null && displayType.equalsIgnoreCase("4")) {
                    if (myBitmap != null) {
                        if (headingMessage != null && headingMessage.trim().length() > 0) {
                            mBuilder.setContentTitle(headingMessage);
                        }
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(myBitmap);
                        mBuilder.setStyle(bigPictureStyle);
                        bigPictureStyle.setSummaryText(message);
                    } else {
                        if (HomepageHelper.isNotEmptyString(headingMessage)) {
                            mBuilder.setContentTitle(headingMessage);
                        }
                        if (mobile != null) {
                            try {
                                if (mobile.trim().length() > 0 && lastMessage != null && lastMessage.trim().length() > 0 && name != null && name.trim().length() > 0) {
                                    titleMessage = HomepageHelper.resolveContactName(userId, name).trim() + " " + lastMessage.trim();
                                }
                            } catch (Exception ignore) {
                            }
                        }
                        if (titleMessage != null && titleMessage.trim().length() > 0) {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.VISIBLE);
                            contentView.setTextViewText(R.id.tvnotimsg, titleMessage);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(titleMessage));
                            mBuilder.setContentText(titleMessage);
                        } else if (message != null && message.trim().length() > 0) {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.VISIBLE);
                            contentView.setTextViewText(R.id.tvnotimsg, message);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
                            mBuilder.setContentText(message);
                        } else {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.GONE);
                        }
                    }

                } else {
                    if (myBitmap != null) {
                        if (headingMessage != null && headingMessage.trim().length() > 0) {
                            mBuilder.setContentTitle(headingMessage);
                        }
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(myBitmap);
                        mBuilder.setStyle(bigPictureStyle);
                        bigPictureStyle.setSummaryText(message);
                    } else {
                        if (HomepageHelper.isNotEmptyString(headingMessage)) {
                            mBuilder.setContentTitle(headingMessage);
                        }
                        if (mobile != null) {
                            try {
                                if (mobile.trim().length() > 0 && lastMessage != null && lastMessage.trim().length() > 0 && name != null && name.trim().length() > 0) {
                                    titleMessage = HomepageHelper.resolveContactName(userId, name).trim() + " " + lastMessage.trim();
                                }
                            } catch (Exception ignore) {
                            }
                        }
                        if (titleMessage != null && titleMessage.trim().length() > 0) {
                            contentView.setTextViewText(R.id.tvnotimsg, titleMessage);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(titleMessage));
                            mBuilder.setContentText(titleMessage);
                        } else if (message != null && message.trim().length() > 0) {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.VISIBLE);
                            contentView.setTextViewText(R.id.tvnotimsg, titleMessage);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
                            mBuilder.setContentText(message);
                        } else {
                            contentView.setViewVisibility(R.id.tvnotimsg, View.GONE);
                        }
                    }
                    // The default type also forces the title and text to "heading" and "desc"
                    // after the styling above.
                    setDefaultContentIntent(res, mBuilder);
                    mBuilder.setContentTitle(headingMessage);
                    mBuilder.setContentText(message);
                }

                // An etype 1 payload with atype "0" posts under the fixed MESSAGE_NOTIFICATION_ID,
                // so each new one replaces the last. Everything else posts under requestCode and
                // stacks. An etype 1 payload without "atype" makes equals throw, and nothing is
                // posted.
                if (displayType != null && displayType.equalsIgnoreCase("1")) {
                    if (res.get("atype").equals("0")) {
                        notificationManager.notify(MatrixGcmListenerService.MESSAGE_NOTIFICATION_ID, mBuilder.build());
                    } else
                        notificationManager.notify(requestCode, mBuilder.build());
                } else {
                    notificationManager.notify(requestCode, mBuilder.build());
                }

            }
        } catch (Exception e) {
            // Catches everything the branches above let through; nothing is posted after it.
            e.printStackTrace();
        }


    }

}
