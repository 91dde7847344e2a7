package com.velrevan.search;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.arView.ARActivity;
import com.velrevan.search.b2b.B2bLandingFragment;
import com.velrevan.search.b2b.B2bResultsFragment;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.fragments.FontSizeDialogFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.BaseActivity;
import com.velrevan.search.homepage.FooterData;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.ResultCallback2;
import com.velrevan.search.imagesearch.ImageSearchFragment;
import com.velrevan.search.imagesearch.camera.ui.CameraSearchFragment;
import com.velrevan.search.imagesearch.result.ImageResultFragment;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.listeners.SecurityDialogFragment;
import com.velrevan.search.newsfeed.NewsFragment;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.events.JsonPayload;
import com.velrevan.search.social.feed.SocialFeedFragment;
import com.velrevan.search.social.feed.VideoFeedFragment;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.social.SocialTabFragment;
import com.velrevan.search.tabsearch.video.VideosTabFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedActionHandler implements ResponseCallback,
        ResultCallback2,
        SecurityCallback {
    private static final int REQUEST_CODE_PAY = 221;
    private Activity activity;
    public String pendingUrl = "";
    int channelImportance;
    private String channelId;

    public void handleFooterClick(FooterData footerData, Activity output, String str1, boolean justnavigateThere, boolean bool) {
        try {

            activity = output;
            String url = "";

            /* setting page name*/
            String pageName = "others";
            try {
                if (!bool && activity != null && (activity instanceof HomeActivity || activity instanceof DefaultSearchTabActivity)) {
                    if (((FragmentHostActivity) output).getCurrentFragment() != null) {
                        Fragment fr = ((FragmentHostActivity) output).getCurrentFragment();
                        if (fr instanceof SocialFeedFragment || fr instanceof SocialTabFragment) {
                            pageName = "socialpge";
                        } else if (fr instanceof VideoFeedFragment || fr instanceof VideosTabFragment) {
                            pageName = "Videos_Page";
                        } else if (fr instanceof NewsFragment || fr instanceof com.velrevan.search.tabsearch.NewsTabFragment) {
                            pageName = "News_Page";
                        } else if (fr instanceof ResultPageFragment) {
                            pageName = "rsltpge";
                        } else if (fr instanceof B2bResultsFragment) {
                            pageName = "b2brsltpge";
                        } else if (fr instanceof DetailsPageFragment) {
                            pageName = "dtlpg";
                        } else if (fr instanceof B2bLandingFragment) {
                            pageName = "b2bhome";
                        } else if (fr instanceof TabSearchFragment) {
                            TabSearchFragment tabSearchFragment = (TabSearchFragment) fr;
                            Fragment innerFr = tabSearchFragment.getActiveFragment();
                            if (innerFr == null) {
                                pageName = str1;
                            } else if (innerFr instanceof SocialFeedFragment || innerFr instanceof SocialTabFragment) {
                                pageName = "socialpge";
                            } else if (innerFr instanceof VideoFeedFragment || innerFr instanceof VideosTabFragment) {
                                pageName = "Videos_Page";
                            } else if (innerFr instanceof NewsFragment || innerFr instanceof com.velrevan.search.tabsearch.NewsTabFragment) {
                                pageName = "News_Page";
                            } else if (innerFr instanceof ImageSearchFragment
                                    || innerFr instanceof CameraSearchFragment
                                    || innerFr instanceof ImageResultFragment) {
                                pageName = "imagesearch";
                            } else if (innerFr instanceof ResultPageFragment) {
                                pageName = "rsltpge";
                            } else if (innerFr instanceof B2bResultsFragment) {
                                pageName = "b2brsltpge";
                            } else if (innerFr instanceof DetailsPageFragment) {
                                pageName = "dtlpg";
                            } else if (innerFr instanceof B2bLandingFragment) {
                                pageName = "b2bhome";
                            } else {
                                pageName = str1;
                            }
                        }

                    } else {
                        if (activity instanceof HomeActivity) {
                            pageName = "hmpge";
                        } else {
                            pageName = str1;
                        }
                    }


                } else if (bool) {
                    pageName = str1;
                }
                try {
                    AnalyticsTracker.getInstance().trackEvent(pageName, "footer_" + footerData.getName(), "insert");
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } catch (Exception ex) {
                pageName = str1;
                ex.printStackTrace();
            }

            /*page name end*/
            try {
                if (footerData != null && footerData.getLoginRequired() != null && footerData.getLoginRequired() != null && "1".equalsIgnoreCase(footerData.getLoginRequired()) && !HomepageHelper.isLoggedIn()) {
                    Intent login = new Intent(activity, LoginActivity.class);
                    JSONObject loginItem = new JSONObject();
                    try {
                        loginItem.put("calledFrom", "footerloginneeded");
                    } catch (JSONException e4) {
                        e4.printStackTrace();
                    }
                    login.putExtra("footerdata", footerData);
                    login.putExtra(LoginActivity.verificationObjExtra, loginItem.toString());
                    activity.startActivityForResult(login, 997);
                    return;
                }
            } catch (Exception ex) {
            }
            try {
                if (footerData.getName() != null && footerData.getName().trim().length() > 0 && footerData.getName().equalsIgnoreCase("leads")) {
                    try {
                        SideMenuAdapter.openPage(activity, 0, SideMenuAdapter.leadsPage, footerData.getUrl());
                        try {
                            JSONObject updateMsgCounterJson = new JSONObject();
                            updateMsgCounterJson.put("updatemsgcounteronclick", true);
                            EventBus.getDefault().post(new JsonHolder(updateMsgCounterJson));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        JSONObject output1 = new JSONObject();
                        output1.put("updatecounteronclick", true);
                        output1.put("key", footerData.getName() + footerData.getId());
                        output1.put("updatecounteronadd", 0);
                        EventBus.getDefault().post(new JsonPayload(output1));
                    } catch (Exception ex) {
                    }
                } else if (footerData.getName() != null && footerData.getName().trim().length() > 0 && footerData.getName().equalsIgnoreCase("font")) {
                    try {
                        FontSizeDialogFragment dialogFragment = new FontSizeDialogFragment();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            dialogFragment.setEnterTransition(new Slide(Gravity.LEFT));
                            dialogFragment.setExitTransition(new Slide(Gravity.RIGHT));
                        }
                        Bundle ops_args = new Bundle();
                        dialogFragment.setArguments(ops_args);
                        dialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(),
                                "dialog");
                    } catch (Exception exception) {
                    }
                } else if (footerData.getName() != null && footerData.getName().trim().length() > 0 && (footerData.getName().equalsIgnoreCase("images"))) {
                    AnalyticsTracker.getInstance().openLink(activity, footerData.getUrl(), null, "footerclick");
                } else if (footerData.getType() != null
                        && footerData.getType().trim().length() > 0
                        && footerData.getType().equalsIgnoreCase("hotkey")
                        && footerData.getHotkeyTarget() != null
                        && footerData.getHotkeyTarget().trim().length() > 0) {
                    launchVerticalPage(footerData, output, pageName);
                } else if (footerData.getName() != null && footerData.getName().trim().length() > 0 && footerData.getName().equalsIgnoreCase("jdpay")) {

                    openAfterLockCheck(output);

                } else if (footerData.getName() != null && footerData.getName().trim().length() > 0 && (footerData.getName().equalsIgnoreCase("settings"))) {
                    try {
                        try {
                            SideMenuAdapter.openSettings(output);

                        } catch (Exception e) {
                        }
                    } catch (Exception ex) {
                    }
                } else if (footerData.getName() != null && footerData.getName().trim().length() > 0 && (footerData.getName().equalsIgnoreCase("maps"))) {
                    try {
                        AnalyticsTracker.getInstance().trackRibbonClick("ribbon", "Maps");
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    try {
                        if (activity instanceof HomeActivity)
                            ((HomeActivity) activity).openMaps();
                        else if (activity instanceof DefaultSearchTabActivity)
                            ((DefaultSearchTabActivity) activity).openMaps();
                        else {
                            Intent i = new Intent(activity, MainActivity.class);
                            if (VectorApp.getInstance().hasLocation) {
                                i.putExtra("customuserLat", VectorApp.getInstance().speed);
                                i.putExtra("customuserLon", VectorApp.getInstance().bearing);
                            } else {
                                i.putExtra("userLat", VectorApp.getInstance().getLatitude());
                                i.putExtra("userLon", VectorApp.getInstance().getLongitude());
                            }
                            output.startActivity(i);
                            output.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        }
                    } catch (Exception ex) {
                        String mapErr = "Map launch error " + ex.toString();
                    }
                } else if (footerData.getName() != null && footerData.getName().trim().length() > 0 && (footerData.getName().equalsIgnoreCase("ar"))) {
                    Intent intent = new Intent(activity, ARActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                } else if (footerData.getName() != null && footerData.getName().trim().length() > 0 && (footerData.getName().equalsIgnoreCase("home"))) {
                    goHome(output);
                } else if (footerData.getName() != null && footerData.getName().trim().length() > 0 && footerData.getName().equalsIgnoreCase("live tv")) {
                    try {
                        AnalyticsTracker.getInstance().trackRibbonClick("ribbon", "Live TV");
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    output.startActivity(new Intent(output, SocialLiveTvActivity.class));
                    output.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                } else {
                    if (footerData.getId() != null && footerData.getId() == 100) {
                        VectorApp.getInstance().showFooterMenu(activity, justnavigateThere, pageName);
                        return;
                    }

                    if (footerData.getId() != null && footerData.getId() == 100) {
                        VectorApp.getInstance().showFooterMenu(activity, justnavigateThere, pageName);
                        return;
                    }


                    if (footerData.getUrl() != null && footerData.getUrl().trim().length() > 0) {

                        if (footerData.getAuthRequired() != null && footerData.getAuthRequired().trim().length() > 0 && footerData.getAuthRequired().equalsIgnoreCase("1")) {

                            if ((footerData.getName().equalsIgnoreCase("movies online"))) {
                                HomepageHelper.openMoviesOnline(activity, footerData.getUrl());

                            } else {

                                url = footerData.getUrl();
                                Uri uri = null;
                                try {
                                    uri = Uri.parse(url);
                                    if (uri.getScheme() == null) {

                                        if ((uri != null && uri.getHost() != null) && !url.contains("wap.listora.example/radio") && (uri.getHost().toLowerCase(Locale.getDefault()).contains("listora.example")
                                                || uri.getHost().toLowerCase(Locale.getDefault()).contains("listora")
                                                || uri.getHost().toLowerCase(Locale.getDefault()).contains("listoralabs"))) {
                                            url = "https://" + url;
                                        } else {
                                            url = "http://" + url;
                                        }

                                    } else {

                                        String scheme = uri.getScheme();

                                        if ((uri != null && uri.getHost() != null) && !url.contains("wap.listora.example/radio") && (uri.getHost().toLowerCase(Locale.getDefault()).contains("listora.example")
                                                || uri.getHost().toLowerCase(Locale.getDefault()).contains("listora")
                                                || uri.getHost().toLowerCase(Locale.getDefault()).contains("listoralabs"))) {

                                            if (scheme.toLowerCase(Locale.getDefault()).equals("http")) {
                                                url = url.replaceFirst(uri.getScheme(), "");
                                                url = ("https".toLowerCase(Locale.getDefault()) + url);
                                            } else {
                                                url = url.replaceFirst(scheme, "");
                                                url = (scheme.toLowerCase(Locale.getDefault()) + url);
                                            }
                                        } else {
                                            url = url.replaceFirst(scheme, "");
                                            url = (scheme.toLowerCase(Locale.getDefault()) + url);
                                        }
                                    }
                                    uri = Uri.parse(url); //Check uri again

                                } catch (Exception e) {
                                }
                                if ((uri != null && uri.getHost() != null && uri.getScheme() != null) && (uri.getScheme().contains("https")) && (uri.getHost().toLowerCase(Locale.getDefault()).contains("listora.example") || uri.getHost().toLowerCase(Locale.getDefault()).contains("listoralabs"))) {

                                    if (url.endsWith("?")) {

                                        url += "hide_header=1";
                                    } else if (url.contains("?")) {
                                        url += "&hide_header=1";
                                    } else {
                                        url += "?hide_header=1";
                                    }

                                    if (ConnectivityChecker.getInstance().isConnected(activity) && HomepageHelper.authKey.equalsIgnoreCase("0091")) {
                                        HomepageHelper.openWebView(activity, url, "Listora$" + footerData.getId());
                                    }

                                } else {
                                    HomepageHelper.openUrl(activity, footerData.getUrl());
                                }
                            }
                        } else {
                            AnalyticsTracker.getInstance().openLink(activity, footerData.getUrl(), null, "footerclick");
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
        }
    }


    public void showFragmentDialog(Activity activity) {

        if (VectorApp.getInstance().getResumedActivity() != null)
            this.activity = VectorApp.getInstance().getResumedActivity();
        else
            this.activity = activity;

        FragmentManager fm = activity.getFragmentManager();

        // Create and show the dialog.
        DialogFragment newFragment = SecurityDialogFragment.newInstance(this);
        newFragment.show(fm, "DialogFragment");

    }

    public void showUrlDialog(Activity activity, String url) {
        if (VectorApp.getInstance().getResumedActivity() != null)
            this.activity = VectorApp.getInstance().getResumedActivity();
        else
            this.activity = activity;

        FragmentManager fm = activity.getFragmentManager();

        // Create and show the dialog.
        DialogFragment newFragment = SecurityDialogFragment.newInstance(this);


        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        newFragment.setArguments(bundle);
        newFragment.show(fm, "DialogFragment");

    }

    public void fetchReferralCampaign() {
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                StringBuilder url = new StringBuilder();
                url.append("https://win.listora.example/01march2019/" + VectorApp.campaignQueryPrefix);
                url.append("wap=1");
                url.append("&source=1");
                url.append("&native=1");
                url.append("&version=762");
                url.append("&ln=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
                url.append("&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                url.append("&case=campaign");
                url.append("&type=refer");
                try {
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, "").trim().length() > 0) {
                        url.append("&refid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, ""));
                    }
                } catch (Exception ex) {
                }
                int socketTimeout = 40000;
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                BestDealFragment.appendCommonParams(url, false);
                Request<String> stringRequest = new StringRequest(Request.Method.GET, url.toString(),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    if (response != null && "1".equalsIgnoreCase(response)) {
                                        showReferralNotification();
                                    }

                                } catch (Exception e) {
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.toString();
                            }
                        }
                ) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                        try {
                            headers.put("di", HomepageHelper.deviceInfoJson());
                        } catch (Exception ignored) {
                        }
                        return headers;
                    }
                };
                stringRequest.setRetryPolicy(policy);
                stringRequest.setShouldCache(false);
                VectorApp.getInstance().addToRequestQueue(stringRequest, "campaign");
            }

        } catch (Exception ex) {
        }
    }

    public void showReferralNotification() {
        try {
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, "").trim().length() > 0 && !(HomepageHelper.isLoggedIn())) {
                NotificationCompat.Builder builder;
                NotificationManager notificationManager = (NotificationManager) VectorApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

                int iconicon;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .build();

                    NotificationChannel mNotificationChannel = new NotificationChannel(channelId, "JdReferral", channelImportance);
                    mNotificationChannel.setSound(Uri.parse("android.resource://com.velrevan.search/2131820552"), audioAttributes);
                    mNotificationChannel.enableLights(true);
                    mNotificationChannel.enableVibration(true);
                    notificationManager.createNotificationChannel(mNotificationChannel);

                    builder = new NotificationCompat.Builder(VectorApp.getInstance(), channelId);
                    builder.setSound(Uri.parse("android.resource://com.velrevan.search/2131820552"));

                    long[] tupl = new long[]{1000, 1000, 1000, 1000, 1000};
                    builder.setVibrate(tupl);
                    builder.setLights(Color.RED, 3000, 3000);
                    try {
                        PowerManager pm = (PowerManager) VectorApp.getInstance().getSystemService(Context.POWER_SERVICE);
                        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                                PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.velrevan.search:mywakelocktag");
                        wl.acquire(15000);
                    } catch (Exception e) {
                    }

                } else {
                    String NOTIFICATION_CHANNEL_ID = VectorApp.getInstance().getString(R.string.default_notification_channel_id);
                    builder = new NotificationCompat.Builder(VectorApp.getInstance(), NOTIFICATION_CHANNEL_ID)
                            .setSound(null);
                }


                builder.setWhen(System.currentTimeMillis());
                builder.setAutoCancel(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    iconicon = R.drawable.small_jdlogo;
                    builder.setSmallIcon(iconicon);
                } else {
                    iconicon = VectorApp.getInstance().getApplicationInfo().icon;
                    builder.setSmallIcon(iconicon);
                }
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                builder.setContentTitle("Your reward is awaiting to be claimed!");
                builder.setContentText("Login to claim it.");
                Intent intent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("fromreferal", true);

                PendingIntent contentIntent = PendingIntent.getActivity(VectorApp.getInstance(), 1789, intent, PendingIntent.FLAG_ONE_SHOT);
                builder.setContentIntent(contentIntent);

                NotificationCompat.Builder finalBuilder = builder;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (notificationManager != null && finalBuilder != null)
                            notificationManager.notify(1789, finalBuilder.build());
                    }
                }, 1000);
            }
        } catch (Exception ex) {
        }
    }

    public void launchJdPay() {
        if (HomepageHelper.isLoggedIn()) {/*login check*/
            if ((SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", "") != null &&
                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", "").length() > 0) &&
                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", "").equalsIgnoreCase("0")) {/*lock disabled*/
                String url = "https://wap.listora.example/jdpay2/?" + HomepageHelper.hideHeaderParam + HomepageHelper.areaParam;
                HomepageHelper.openWebView(activity, url, "JDPay");
            } else {
                KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Intent confirmIntent = keyguardManager.createConfirmDeviceCredentialIntent(activity.getResources().getString(R.string.device_lock_title), activity.getResources().getString(R.string.device_lock_msg));
                    try {
                        pendingUrl = "";
                        if (activity.getParent() instanceof BaseActivity) {
                            ((BaseActivity) activity.getParent()).startActivityForResult(confirmIntent, REQUEST_CODE_PAY);
                        } else {
                            activity.startActivityForResult(confirmIntent, REQUEST_CODE_PAY);
                        }

                    } catch (Exception e) {
                        String err = "exception===" + e.getMessage();
                        showFragmentDialog(activity);

                    }
                }
            }
        } else {
            Intent i = new Intent(activity, LoginActivity.class);
            JSONObject json = new JSONObject();
            try {
                String urls = "https://wap.listora.example/jdpay2/?hide_header=1" + HomepageHelper.hideHeaderParam + HomepageHelper.areaParam;
                json.put("calledFrom", "homejdpay");
                json.put("link", urls);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            i.putExtra(LoginActivity.verificationObjExtra, json.toString());
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }
    }

}
