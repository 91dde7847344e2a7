package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.floatingvideoview.FloatingVideoState;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.movieresultpage.artist.ArtistDetailsFragment;
import com.velrevan.search.notification.GrabLeadActivity;
import com.velrevan.search.receiver.NotificationCustomReceiver;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.SharedPrefs;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker implements ResultCallback2, ResponseCallback {
    Activity activity;
    private String countryCode;
    int channelImportance = 4;
    private String channelId = "my_channel_37";

    public void sendReviewAction(String revid, ResponseCallback frag, String actionType) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")));
        params.put("udid", PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        params.put("revid", revid);
        ResultPageApi.getInstance().fetchCallbackF(PrefKeys.createSecondaryService(), params, frag, actionType, -1);
    }

    public void openWebUrl(Activity activity, String url) {

        Map<String, String> params = new LinkedHashMap<>();
        try {
            Uri location = Uri.parse(url);
            String query = location.getEncodedQuery();
            if (query != null) {
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    int idx = pair.indexOf("=");
                    params.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(),
                            URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                }
            }

        } catch (Exception ex) {

        }
        if (url != null && url.contains("?") && url.contains("&")) {
            url = url + "&fromandroid=" + "1";
        } else if (url != null && url.contains("?")) {
            if (params.size() > 0) {
                url = url + "&fromandroid=" + "1";
            } else {
                url = url + "fromandroid=" + "1";
            }
        } else {
            url = url + "?fromandroid=" + "1";
        }
        if (url != null && url.contains("?") && url.contains("&")) {
            url = url + "&hide_header=" + "1";
        } else if (url != null && url.contains("?")) {
            if (params.size() > 0) {
                url = url + "&hide_header=" + "1";
            } else {
                url = url + "hide_header=" + "1";
            }
        } else {
            url = url + "?hide_header=" + "1";
        }
        String finalUrl = PrefKeys.decorateUrl(url, activity);
        Intent intent = new Intent(activity, InternalWebview.class);
        intent.putExtra("originalUrl", url.replace("&hide_header=1", "").replace("?&hide_header=1", "").replace("?", "").replace("&", ""));
        intent.putExtra("url", finalUrl);
        intent.putExtra("header", "Justdial");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_slide_up_enter, R.anim.activity_slide_down_exit);

    }

    public void sendReviewTypeRequest(String revid, ResponseCallback frag, String actionType, String msg) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")));
        params.put("udid", PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        params.put("revid", revid);
        params.put("type", msg);
        ResultPageApi.getInstance().fetchCallbackF(PrefKeys.createSecondaryService(), params, frag, actionType, -1);
    }

    public void openSocialPost(Activity activity, String uri) {
        try {
            Uri new_uri = Uri.parse(uri);
            new_uri.getPath();
            List<String> sepparams = new_uri.getPathSegments();
            if (sepparams.size() > 0 && sepparams.get(0).equalsIgnoreCase("jdsocial")) {


                if (sepparams.size() > 1 && sepparams.get(1).equalsIgnoreCase("post")) {

                    if (sepparams.size() > 2) {
                        String internal_id = sepparams.get(2);

                        Intent reviewsIntent = new Intent(VectorApp.getInstance(), SocialCommentActivity.class);
                        reviewsIntent.putExtra("review_id", internal_id);
                        reviewsIntent.putExtra("internal_review_id", internal_id);
                        reviewsIntent.putExtra("showKeyboard", false);
                        reviewsIntent.putExtra("no_element_present", true);
                        reviewsIntent.putExtra("frmnotification", true);
                        reviewsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(reviewsIntent);
                        activity.overridePendingTransition(R.anim.activity_slide_up_enter, R.anim.activity_slide_down_exit);
                        if (activity instanceof LoginActivity || activity instanceof NotificationDummyActivity) {
                            activity.finish();
                        }
                    }
                }

            }
        } catch (Exception e) {

        }

    }

    public void sendPostAction(String postId, ResponseCallback frag, String actionType) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")));
        params.put("udid", PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        params.put("postid", postId);
        ResultPageApi.getInstance().fetchCallbackD(PrefKeys.createSecondaryService(), params, frag, actionType, -1);
    }

    public void showGrabLeadNotification(Context ctx, Map<String, String> map) {
        NotificationManager notificationManager;
        int NOTIFICATION_ID;
        try {
            JSONArray vData = null;
            JSONObject desc = null;
            try {
                vData = new JSONArray(map.get("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (vData != null) {
                desc = vData.optJSONObject(0);
            }
            if (desc == null) {
                return;
            }
            notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            NOTIFICATION_ID = randomRequestCode();

            NotificationCompat.Builder mBuilder1 = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = "JdGrabLeadsNotification";
                NotificationChannel mChannel1 = new NotificationChannel(channelId, channelName, channelImportance);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                try {
                    mChannel1.setSound(Uri.parse("android.resource://com.velrevan.search/" + R.raw.grab_lead), audioAttributes);
                } catch (Exception e) {
                }
                mChannel1.enableLights(true);
                mChannel1.enableVibration(true);
                notificationManager.createNotificationChannel(mChannel1);
                mBuilder1 = new NotificationCompat.Builder(ctx, channelId);
                mBuilder1.setSound(Uri.parse("android.resource://com.velrevan.search/" + R.raw.grab_lead));
                mBuilder1.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                mBuilder1.setLights(Color.RED, 3000, 3000);
            } else {
                String fallbackChannelId = VectorApp.getInstance().getString(R.string.jdchannelid);
                mBuilder1 = new NotificationCompat.Builder(ctx, fallbackChannelId);
                mBuilder1.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                mBuilder1.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                mBuilder1.setLights(Color.RED, 3000, 3000);
            }

            if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "user_full_page_notification", true)) {
                if (FloatingVideoState.Companion.isActive()) {
                    Intent grabLeadActivityIntent = new Intent(ctx, GrabLeadActivity.class);
                    grabLeadActivityIntent.putExtra("map", desc.toString());
                    grabLeadActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        if (GrabLeadActivity.Companion.getInstance() != null) {
                            GrabLeadActivity.Companion.getInstance().finish();
                        }
                    } catch (Exception e) {

                    }
                    ctx.startActivity(grabLeadActivityIntent);
                    return;
                } else {

                    // Below Android 10 the lead screen is opened directly instead of through a notification
                    int returningValue = 0;
                    try {
                        String osValue = Build.VERSION.RELEASE;
                        String[] osVersionArr = osValue.split("\\.");

                        int availableOsMajor = Integer.parseInt(osVersionArr[0]);
                        int requiredOsMajor = Integer.parseInt("10");
                        if (availableOsMajor < requiredOsMajor) {
                            returningValue = -1;

                        }

                    } catch (Exception ex) {

                    }

                    if (returningValue < 0) {
                        try {
                            if (GrabLeadActivity.Companion.getInstance() != null) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    GrabLeadActivity.Companion.getInstance().finishAndRemoveTask();
                                } else {
                                    GrabLeadActivity.Companion.getInstance().finish();
                                }
                            }
                        } catch (Exception e) {

                        }

                        Intent grabLeadActivityIntent = new Intent(ctx, GrabLeadActivity.class);
                        grabLeadActivityIntent.putExtra("map", desc.toString());
                        grabLeadActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(grabLeadActivityIntent);

                        return;
                    }
                    try {
                        if (GrabLeadActivity.Companion.getInstance() != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                GrabLeadActivity.Companion.getInstance().finishAndRemoveTask();
                            } else {
                                GrabLeadActivity.Companion.getInstance().finish();
                            }
                        }
                    } catch (Exception e) {

                    }
                    Intent i = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("uri", map.get("url"));
                    i.putExtra("heading", map.get("heading"));
                    i.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
                    i.putExtra("frmnotif", true);
                    try {
                        if (map != null) {
                            if (map.containsKey("notif_label") && map.get("notif_label") != null) {
                                i.putExtra("notif_label", map.get("notif_label"));
                            }
                        }
                    } catch (Exception e) {
                    }
                    PendingIntent pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode() /* Request code */, i, PendingIntent.FLAG_UPDATE_CURRENT);
                    Intent fullScreenActivityIntent = new Intent(ctx, GrabLeadActivity.class);
                    fullScreenActivityIntent.putExtra("map", desc.toString());
                    fullScreenActivityIntent.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
                    fullScreenActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode(), fullScreenActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    mBuilder1.setFullScreenIntent(fullScreenPendingIntent, true);
                    mBuilder1.setPriority(Notification.PRIORITY_HIGH);
                    mBuilder1.setContentIntent(pendingIntent);
                    mBuilder1.setWhen(System.currentTimeMillis());
                    mBuilder1.setAutoCancel(true);
                    mBuilder1.setSmallIcon(R.drawable.notification_small_icon);
                    mBuilder1.setContentTitle(map.get("heading"));
                    mBuilder1.setContentText(map.get("desc"));
                    Intent i1 = new Intent(ctx, NotificationCustomReceiver.class);
                    i1.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
                    i1.putExtra("grablead", true);
                    i1.putExtra("cancel", true);
                    PendingIntent.getBroadcast(ctx, NOTIFICATION_ID + 200, i1, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationManager.notify(NOTIFICATION_ID, mBuilder1.build());
                }
            } else {
                try {
                    if (GrabLeadActivity.Companion.getInstance() != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            GrabLeadActivity.Companion.getInstance().finishAndRemoveTask();
                        } else {
                            GrabLeadActivity.Companion.getInstance().finish();
                        }
                    }
                } catch (Exception e) {

                }
                try {
                    Intent i = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("uri", map.get("url"));
                    i.putExtra("heading", map.get("heading"));
                    i.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
                    i.putExtra("frmnotif", true);
                    try {
                        if (map != null) {
                            if (map.containsKey("notif_label") && map.get("notif_label") != null) {
                                i.putExtra("notif_label", map.get("notif_label"));
                            }
                        }
                    } catch (Exception e) {

                    }
                    PendingIntent pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode() /* Request code */, i, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder1.setPriority(Notification.PRIORITY_HIGH);
                    mBuilder1.setContentIntent(pendingIntent);
                    mBuilder1.setWhen(System.currentTimeMillis());
                    mBuilder1.setAutoCancel(true);
                    mBuilder1.setSmallIcon(R.drawable.notification_small_icon);
                    mBuilder1.setContentTitle(map.get("heading"));
                    mBuilder1.setContentText(map.get("desc"));
                    Intent i1 = new Intent(ctx, NotificationCustomReceiver.class);
                    i1.putExtra("NOTIFICATION_ID", NOTIFICATION_ID);
                    i1.putExtra("grablead", true);
                    i1.putExtra("cancel", true);
                    PendingIntent.getBroadcast(ctx, NOTIFICATION_ID + 200, i1, PendingIntent.FLAG_UPDATE_CURRENT);

                    notificationManager.notify(NOTIFICATION_ID, mBuilder1.build());
                } catch (Exception ex) {

                }
            }
        } catch (Exception ex) {
            return;
        }


    }

    public void handleDeepLink2(Activity act, String link, CarouselItem2 carouselItem2, String fromName) {
        LoadingDialog.createLoadingDialog(act, VectorApp.getInstance().getResources().getString(R.string.please_wait));
        activity = act;
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        try {
            link = URLDecoder.decode(link, "UTF-8");
        } catch (Exception ex) {

        }
        try {
            link = URLDecoder.decode(link, "UTF-8");
        } catch (Exception ex) {

        }
        try {
            if (link.contains("Delhi/NCR")) {
                link = link.replace("Delhi/NCR", "Delhi-NCR");
            } else if (link.contains("Delhi / NCR")) {
                link = link.replace("Delhi / NCR", "Delhi-NCR");
            } else if (link.contains("Delhi-/-NCR")) {
                link = link.replace("Delhi-/-NCR", "Delhi-NCR");
            }
        } catch (Exception ex) {

        }
        Uri baseUri = Uri.parse(link);
        List<String> segments = baseUri.getPathSegments();
        if (link != null && baseUri.getScheme() != null && baseUri.getHost() != null && baseUri.getHost().contains("wap.velrevan.com")) {
            openFromAndroidUrl(act, link);
        } else if (link != null && baseUri.getScheme() != null && (link.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/streaming") || link.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/entertainment") || link.toLowerCase(Locale.getDefault()).contains("jsdl.in/streaming"))) {
            if (link.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/entertainment")) {
                try {
                    if (segments != null && segments.size() > 1 && segments.get(segments.size() - 1).startsWith("EV")) {
                        if (Pattern.compile("^[0-9]*$").matcher(segments.get(segments.size() - 1).replace("EV", "")).matches()) {
                            final String eventid = segments.get(segments.size() - 1);

                            try {
                                MovieResultPageFragment fragf = new MovieResultPageFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("event_id", eventid);
                                VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragf, bundle, "eventdetails", new JSONObject());
                            } catch (Exception ex) {

                            }
                        } else {
                            openFromAndroidUrl(act, link);
                        }

                    } else if (segments != null && segments.size() > 1 && segments.get(segments.size() - 1).startsWith("A")) {
                        if (Pattern.compile("^[0-9]*$").matcher(segments.get(segments.size() - 1).replace("A", "")).matches()) {
                            final String artistid = segments.get(segments.size() - 1);

                            try {
                                ArtistDetailsFragment fragf = new ArtistDetailsFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("artist_id", artistid);
                                VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragf, bundle, "artistdetail", new JSONObject());

                            } catch (Exception ex) {

                            }
                        } else {
                            openFromAndroidUrl(act, link);

                        }

                    } else if (segments != null && segments.size() > 0) {
                        // A purely numeric last segment is an event id without its "EV" prefix
                        if (Pattern.compile("^[0-9]*$").matcher(segments.get(segments.size() - 1)).matches()) {
                            final String eventid = "EV" + segments.get(segments.size() - 1);
                            try {
                                MovieResultPageFragment fragf = new MovieResultPageFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("event_id", eventid);
                                VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragf, bundle, "eventdetails", new JSONObject());
                            } catch (Exception ex) {

                            }
                        } else {
                            openFromAndroidUrl(act, link);

                        }
                    } else {
                        openFromAndroidUrl(act, link);

                    }
                } catch (Exception e) {
                    openFromAndroidUrl(act, link);
                }
            } else if (link.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/entertainment/artist")) {
                if (segments != null && segments.size() > 1 && segments.get(segments.size() - 1).startsWith("A")) {
                    if (Pattern.compile("^[0-9]*$").matcher(segments.get(segments.size() - 1).replace("A", "")).matches()) {
                        final String artistid = segments.get(segments.size() - 1);

                        try {
                            ArtistDetailsFragment fragf = new ArtistDetailsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("artist_id", artistid);
                            VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragf, bundle, "artistdetail", new JSONObject());

                        } catch (Exception ex) {

                        }
                    } else {
                        openFromAndroidUrl(act, link);

                    }
                }
            } else if (link.toLowerCase(Locale.getDefault()).contains("www.velrevan.com/streaming") || link.toLowerCase(Locale.getDefault()).contains("jsdl.in/streaming")) {

                PrefKeys.openInMovieOnline(activity, link);
            } else {
                openFromAndroidUrl(act, link);
            }
        } else if (link != null && baseUri.getScheme() != null && baseUri.getScheme().equalsIgnoreCase("jdbiopayscheme")) {
            openJdPay(act, link);
        } else if (link != null && baseUri.getScheme() != null && baseUri.getScheme().equalsIgnoreCase("jdleadsscheme")) {
            openDrawer(act, link);
        } else if (link != null && baseUri.getScheme() != null && baseUri.getScheme().equalsIgnoreCase("jdwebviewscheme")) {
            DeepLinkHandler deepLinkHandler = new DeepLinkHandler(act, act);
            deepLinkHandler.openWrappedUrl(link);
        } else if (link != null && !link.contains(".php?") && baseUri.getPathSegments().size() > 0) {
            if (link != null && link.toLowerCase(Locale.getDefault()).contains("/jdsocial/news") && link.contains("?")) {
                openLink(link, "", act);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("/jdsocial/news")) {
                openLink(link, "", act);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("/jdsocial/post")) {

                openSocialPost(act, link);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("/jdsocial?")) {
                handlePostLink(act, link);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("jdsocial/profile")) {

                openLink(link, "", act);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("jdsocial/livetv")) {
                openLink(link, "", act);
            } else if (link != null && link.toLowerCase(Locale.getDefault()).contains("jdsocial")) {


                openLink(link, "", act);

            } else if (segments != null && segments.get(0).contains("JDS")) {

                try {
                    FeedActionHandler.getInstance().openLink(link, "", act);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                if (baseUri != null && baseUri.getHost() != null && !baseUri.getHost().toLowerCase(Locale.getDefault()).contains("velrevan.com")) {
                    PrefKeys.openUrl(act, link);
                    return;
                }
                handleDeepLink(baseUri, act, carouselItem2, fromName);
            }
        } else if (link != null && link.contains("seoRestore.php?")) {
            handleSeoRestoreLink(act, link, carouselItem2, fromName);
        } else if (link != null && link.contains("payMovies_fast.php?") && isJustdialHost(baseUri)) {
            try {
                link = link + PrefKeys.lastUrl + PrefKeys.apiUrl + PrefKeys.apiToken + "jdliteversion=762&isdcode=" + PrefKeys.authKey;

                Intent intent = new Intent(act, InternalWebview.class);
                intent.putExtra("url", link);
                intent.putExtra("header", "Order Confirmation");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                act.startActivity(intent);
                act.overridePendingTransition(R.anim.activity_slide_up_enter, R.anim.activity_slide_down_exit);
            } catch (Exception e) {
            }
        } else if (link != null && link.contains("payTouch.php?")) {
            openPayTouchLink(act, link, carouselItem2);
        } else if (link != null && link.contains("apidomain.php?")) {
            openApiDomainLink(act, link);
        }
    }

    private static boolean isJustdialHost(Uri uri) {
        String host = uri != null ? uri.getHost() : null;
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("velrevan.com") || host.endsWith(".velrevan.com");
    }


}
