package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import androidx.core.app.NotificationCompat;
import com.google.android.gms.location.LocationRequest;
import com.velrevan.search.VectorApp;
import com.velrevan.search.filters.FilterPageFragment;
import com.velrevan.search.justdialconatctdatabse.BackupDbInitializer;
import com.velrevan.search.justdialconatctdatabse.ContactListRepository;
import com.velrevan.search.justdialconatctdatabse.NotificationSettingRepository;
import com.velrevan.search.model.ImageItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.SocialCommentActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import android.net.Uri;
import android.os.Bundle;
import com.velrevan.search.social.SocialPost4;
import com.velrevan.search.social.SocialSearchFragment;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.NewsFeedItem;
import com.velrevan.search.social.news.NewsSearchFragment;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.social.video.VideoSearchFragment2;
import com.velrevan.search.social.video.SocialVideoItem;
import com.velrevan.search.tabsearch.feed.PopularPostFragment;
import com.velrevan.search.webview.SharedPrefs;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import android.graphics.BitmapFactory;
import androidx.appcompat.app.AppCompatActivity;
import com.velrevan.search.drawer.LanguageBottomSheet;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.network.NetworkReceiver;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import org.json.JSONException;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.justdialconatctdatabse.AesCipher;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.justdialconatctdatabse.NotificationSettingDataTable;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.restaurants.RestaurantsFragment;
import com.velrevan.search.verticals.VerticalCatalog;
import com.velrevan.search.verticals.VerticalCategories;
import com.velrevan.search.verticals.VerticalCategories;
import com.velrevan.search.verticals.VerticalConfig;
import com.velrevan.search.webview.InternalWebview;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.json.JSONArray;
import com.velrevan.search.R;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.menu.WebPageFragment;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.RemoteViews;
import androidx.core.app.NotificationManagerCompat;
import androidx.transition.Slide;
import com.google.gson.Gson;
import com.velrevan.search.gcm.MatrixGcmListenerService;
import com.velrevan.search.model.ButtonList;
import com.velrevan.search.notification.NotificationPopupFragment;
import com.velrevan.search.notification.NotificationService;
import com.velrevan.search.receiver.NotificationCustomReceiver;
import com.velrevan.search.social.events.CounterUpdateEvent;
import org.greenrobot.eventbus.EventBus;
import android.content.ContentResolver;
import android.provider.Settings;
import com.velrevan.search.floatingvideoview.floatingvideo;
import com.velrevan.search.notification.GrabOnlineConsulting;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.sql.SQLException;
import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageLabels;
import com.velrevan.search.resultpage.NodeColor;
import com.velrevan.search.resultpage.ResultPageFilters;
import com.velrevan.search.resultpage.ResultPageOption;
import com.velrevan.search.resultpage.ActionButton;
import com.velrevan.search.resultpage.FilterOption;
import com.velrevan.search.resultpage.PharmacyData;
import com.velrevan.search.detailpage.detailsbean.TabListData;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.callbacks2.ResultCallback;
import com.velrevan.search.social.events.CursorRecord;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;

/**
 * Builds notification tap intents and holds shared action and event names; the constructor is
 * private and does nothing.
 */
/**
 * Entry point for JdSocial deep links. Unlike the other branches, the news and social search
 * branches read the activity field instead of the method's activity parameter.
 */
/**
 * Receives search responses through the two callback interfaces and turns them into navigation.
 * lastSearchKey and activity are read here and passed to the navigation helpers.
 */
/**
 * Homepage routing for popular categories, pay links and web URLs, plus saving contacts,
 * notification settings and seen news.
 */
/**
 * Turns app links into navigation for detail, social, web and lead-feedback links, and sends the
 * more-like and interest requests.
 */
/**
 * Holds the result-page parsing and the target-mobile request. The contact repository is only set
 * up on the first contact search.
 */
/**
 * Class to Analytics Utilities
 */
public class Analytics implements ResultCallback2, ResponseCallback {
    public static String LIKE_ACTION = "like";
    public static String COMMENT_ACTION = "comment";
    public static String shareType = "share";
    public static String LIKE_TYPE = "like";
    public static String FOLLOW_UNFOLLOW_ACTION = "followunfollow";
    public static String CLICK_EVENT = "click";
    public static String VIDEO_SEEN_EVENT = "videoseen";

    public static String LL_KEY = "ll";
    public static String LI_KEY = "li";


    public static int pageFlag = 1;

    private static Analytics instance = null;

    /**
     * Static, so the value is shared by every instance. While it is true, the branches that check
     * it finish a LoginActivity or NotificationDummyActivity after launching their destination;
     * the new_format branch also finishes SplashScreenNewActivity.
     */
    /**
     * Both instance getters reset this to false.
     */
    public static boolean blocked = false;
    public static int counter = 0;
    public static String VIDEO_TYPE_VID = "VID";
    private static Bitmap iconBitmap = null;

    private Dialog dialog;

    private ContactListRepository contactDatabase = null;

    private BackupDbInitializer contactDatabase2 = null;
    private NotificationSettingRepository contactDatabase3 = null;
    private ContactListRepository contactRepository = null;

    public Map<String, Long> newsSeenMap = new HashMap<>();
    private FilterPageFragment filterFragment;
    private String countryCode;
    private String lastSearchKey = "";
    private String currentTag = "";
    private String currentLabel = "";

    /**
     * Read by sendFilterTab in the news and social "search" branches. Every other screen is opened
     * from the activity passed to openDeepLink.
     */
    Activity activity;
    SettingsClient locationHandler;
    LocationRequest locationRequest;
    SettingsClient locationClient;

    String[] sourcePrefixes = {"DT-", "RSL-", "INL-", "IE-", "map-", "sh-", "nflw-RSL-", "nflw-DT-", "nflw-sh-"};
    String channelId = "my_channel_01";
    /**
     * This must stay equal to channelId: the channel is created under channelId but the builder is
     * opened with defaultChannelId, so if the two differ the builder points at a channel that was
     * never created.
     */
    private String defaultChannelId = "my_channel_01";
    private String channelId37 = "my_channel_37";
    private String channelId38 = "my_channel_38";
    private String channelId39 = "my_channel_39";
    private String channelId03 = "my_channel_03";
    private String channelId29 = "my_channel_29";

    /**
     * Any failure is only logged, so the builder is left without a content intent.
     */
    private void setVideoContentIntent(String vid, String vName, NotificationCompat.Builder mBuilder, String uri, String heading, Map<String, String> data) {
        try {
            Intent intent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
            // CLEAR_TASK only works together with NEW_TASK, and NEW_TASK is also needed to start
            // an activity from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("vid", vid);
            intent.putExtra("uri", uri);
            intent.putExtra("heading", heading);
            intent.putExtra("vName", vName);
            intent.putExtra("heading", heading);
            intent.putExtra("frmnotif", true);
            if (data != null) {
                try {
                    // A null label is skipped, so no "notif_label" extra is added.
                    if (data.containsKey("notif_label") && data.get("notif_label") != null) {
                        intent.putExtra("notif_label", data.get("notif_label"));
                    }
                }catch (Exception e){}
            }

            // A distinct request code keeps this PendingIntent from matching an earlier one with
            // other extras. FLAG_ONE_SHOT lets it fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode(), intent, PendingIntent.FLAG_ONE_SHOT);
            mBuilder.setContentIntent(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns a random value in [min, max]; 7 when the range is empty, 4 on failure.
    public static int randomInRange(int min, int max) {
        // A one-value range such as min == max == 3 also counts as empty and yields 7, not 3.
        if (min >= max) {
            return 7;
        }
        int x;
        try {
            Random rand = new Random();
            // For min=2 and max=5, nextInt(4) gives 0..3, so the result is 2..5. If max - min + 1
            // overflows (min = Integer.MIN_VALUE, max = 0), nextInt gets a negative bound, throws,
            // and the method returns 4.
            x = rand.nextInt((max - min) + 1) + min;
        }catch (Exception e){
            return 4;
        }
        return x;
    }

    private void setReviewContentIntent(NotificationCompat.Builder mBuilder, Map<String, String> data,String heading){
        try {
            Intent intent = new Intent(VectorApp.getInstance(), SocialCommentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A null data map throws here, is caught and logged, and no content intent is set.
            intent.putExtra("review_id", data.get("revid"));
            intent.putExtra("internal_review_id", data.get("revid"));
            intent.putExtra("showKeyboard", false);
            intent.putExtra("no_element_present", true);
            intent.putExtra("frmnotification", true);
            intent.putExtra("heading",heading);
            intent.putExtra("frmnotif",true);
            PendingIntent pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), randomRequestCode(), intent, PendingIntent.FLAG_ONE_SHOT);
            mBuilder.setContentIntent(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<ImageItem> items = new ArrayList<>();

    /**
     * Importance, like the channel ids below, only applies when a channel is first created.
     */
    int channelImportance = 4;

    /**
     * Height comes before width in the arguments. The axes scale separately, so 200x100 to height
     * 50 and width 100 gives 0.5 on both, while other targets distort the image.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedHeight, int wantedWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix m = new Matrix();
        m.postScale((float) wantedWidth / width, (float) wantedHeight / height);
        Bitmap ret = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, false);
        return ret;
    }


    private Analytics(Context c) {

    }


    // Opens the screen for a JdSocial deep link (videos, news, live TV, topics, posts);
    // links that cannot be placed go to handleJustdialUri.
    private void openDeepLink(Activity activity, String urlString, String redirectUrl) {
        // Any exception thrown below is caught at the end of the method and ignored. The link then
        // opens nothing and the current screen stays as it is. One case is a "Related" link with
        // no path segments, which makes the index -1.
        try {
            Uri uri = Uri.parse(urlString);
            uri.getPath();
            List<String> segments = uri.getPathSegments();
            // Insertion order follows the query string. A repeated key keeps only its last value.
            Map<String, String> queryParams = new LinkedHashMap<>();
            String query = uri.getEncodedQuery();
            if (query != null) {
            // A parameter with no "=" makes substring(0, -1) throw. That stops the loop, but the
            // pairs already decoded stay in the map. For example, "lang=hi&x&language=Hindi" keeps
            // only lang.
            try {
                String[] params = query.split("&");
                for (String param : params) {
                    int index = param.indexOf("=");
                    // Keys are trimmed after decoding. Values are trimmed before decoding, so a
                    // decoded value can still carry surrounding spaces.
                    queryParams.put(URLDecoder.decode(param.substring(0, index), "UTF-8").trim(), URLDecoder.decode(param.substring(index + 1).trim(), "UTF-8"));
                }
            }catch (Exception e){}
            }

            // Branches are matched with a case-sensitive contains on the whole URL, so their order
            // matters. Anything that is not videos, news, LiveTv, Related or a promo profile falls
            // through to the generic social branch at the end.
            if (urlString.contains("JdSocial/videos")) {
                if (segments.size() > 0) {
                    // Matches a last segment made only of digits, which is read as a video id
                    // below.
                    Pattern pattern = Pattern.compile("^[0-9]*$");
                    Matcher matcher = pattern.matcher(
                            String.valueOf(segments.get(segments.size() - 1)));
                    if (segments.get(segments.size() - 1).equalsIgnoreCase("videos-landing")) {
                        // The language is stored only when both the code and the display name are
                        // non-blank, so the two preferences are always updated together.
                        if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                            SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", queryParams.get("lang"));
                            SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", queryParams.get("language"));
                            PrefKeys.openVideos(activity);
                        } else {
                            PrefKeys.openVideos(activity);
                        }
                    } else if (segments.get(segments.size() - 1).contains("videos-")) {
                        // A topic link uses its own "lang" for this one call and does not persist
                        // it. Without one, the saved code is used, defaulting to "en".
                        String language_code = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                        if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                            language_code = queryParams.get("lang");
                        }
                        // Removes every "videos-" in the segment. For example, "videos-cricket"
                        // gives the key "cricket".
                        String key = segments.get(segments.size() - 1).replace("videos-", "");
                        VectorApp.getInstance().openTopicFragment(activity, "VIDEOS", "videos", key, language_code, queryParams);
                    } else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                        // A non-blank term is saved as a recent search and sent straight to the
                        // Videos filter tab. With no term, an empty search screen opens instead.
                        if (queryParams.get("term") != null && queryParams.get("term").trim().length() > 0) {
                            if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", queryParams.get("lang"));
                                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", queryParams.get("language"));
                            }
                            SocialVideoItem videoFeedResponse = new SocialVideoItem();
                            videoFeedResponse.setCaption("1");
                            // The sequence "U 0026" in the term becomes "&" before it is stored
                            // and searched.
                            videoFeedResponse.setUrl(queryParams.get("term").replace("U 0026", "&"));
                            PrefKeys.saveRecentVideoSearch(videoFeedResponse);
                            VectorApp.getInstance().sendFilterTab(activity, "Videos", queryParams.get("term").replace("U 0026", "&"));

                        } else {

                            VideoSearchFragment2 videoSearchFragment = new VideoSearchFragment2();
                            Bundle args = new Bundle();
                            args.putString("searchtext", "");
                            // "lang" and "langcode" both carry the saved language code.
                            args.putString("lang", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("langcode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("country", SharedPrefs.getString2((VectorApp.getInstance()), "jd_running_country"));
                            args.putString("searchterm", "");
                            args.putString("CITY", SharedPrefs.getString2((VectorApp.getInstance()), "jd_running_city"));
                            args.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            videoSearchFragment.setArguments(args);
                            VectorApp.getInstance().openFragmentActivity(activity, videoSearchFragment, videoSearchFragment.getArguments(), "videosearch", new JSONObject());
                        }
                    } else if (matcher.matches()) {
                        // A numeric id is accepted only when there is a segment before it. A bare
                        // number as the only segment goes to handleJustdialUri.
                        if (segments.size() > 1) {
                            if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", queryParams.get("lang"));
                                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", queryParams.get("language"));

                            }
                            // "frmsharelink" marks the video screen as opened from a shared link.
                            // "revid" is the numeric last segment.
                            Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                            intent.putExtra("revid", segments.get(segments.size() - 1));
                            intent.putExtra("frmsharelink", true);
                            // A failure while adding the search extras is ignored, so the video
                            // screen still opens without them.
                            try {
                                // "ref" is sent only together with "search". It defaults to
                                // "vsearch" when "fromPg" is blank.
                                if (queryParams.get("whatSrch") != null && queryParams.get("whatSrch").trim().length() > 0) {
                                    intent.putExtra("search", queryParams.get("whatSrch"));
                                    if (queryParams.get("fromPg") != null && queryParams.get("fromPg").trim().length() > 0) {
                                        intent.putExtra("ref", queryParams.get("fromPg"));
                                    } else {
                                        intent.putExtra("ref", "vsearch");
                                    }
                                }
                            } catch (Exception e) {

                            }
                            // Needed in case the caller's context cannot start an activity in its
                            // own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_left_to_right_in,
                                    R.anim.slide_left_to_right_out);
                        } else {
                            handleJustdialUri(activity, urlString, redirectUrl);
                        }
                    } else{
                        handleJustdialUri(activity, urlString, redirectUrl);
                    }
                }else{
                    handleJustdialUri(activity, urlString, redirectUrl);
                }
            } else if (urlString.contains("JdSocial/news")) {
                if (segments.size() > 0) {
                    Pattern pattern = Pattern.compile("^[0-9]*$");
                    Matcher matcher = pattern.matcher(
                            String.valueOf(segments.get(segments.size() - 1)));
                    // The news branch mirrors the videos branch: a landing page, "news-<key>"
                    // topics, search, and numeric ids.
                    if (segments.get(segments.size() - 1).equalsIgnoreCase("news-landing")) {
                        if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                            SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", queryParams.get("lang"));
                            SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", queryParams.get("language"));

                            PrefKeys.openNewsTab(activity);
                        } else {
                            PrefKeys.openNewsTab(activity);
                        }
                    } else if (segments.get(segments.size() - 1).contains("news-")) {
                        String language_code = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                        if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                            language_code = queryParams.get("lang");
                        }
                        // For example, "news-election" gives the key "election".
                        String key = segments.get(segments.size() - 1).replace("news-", "");
                        VectorApp.getInstance().openTopicFragment(activity, "News", "news", key, language_code, queryParams);
                    } else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                        if (queryParams.get("term") != null && queryParams.get("term").trim().length() > 0) {
                            if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", queryParams.get("lang"));
                                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", queryParams.get("language"));
                            }

                            // The term is kept in the share URL field of the recent-news entry.
                            NewsFeedItem newsFeedResponse = new NewsFeedItem();
                            newsFeedResponse.setHeadline("1");
                            newsFeedResponse.setShareUrl(queryParams.get("term").replace("U 0026", "&"));
                            PrefKeys.saveRecentNewsSearch(newsFeedResponse);
                            VectorApp.getInstance().sendFilterTab(this.activity, "News", queryParams.get("term").replace("U 0026", "&"));


                        } else {
                            NewsSearchFragment newsSearchFragment = new NewsSearchFragment();
                            Bundle args = new Bundle();
                            args.putString("searchtext", "");
                            args.putString("lang", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("langcode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("country", SharedPrefs.getString2((VectorApp.getInstance()), "jd_running_country"));
                            args.putString("searchterm", "");
                            args.putString("CITY", SharedPrefs.getString2((VectorApp.getInstance()), "jd_running_city"));
                            args.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            newsSearchFragment.setArguments(args);
                            VectorApp.getInstance().openFragmentActivity(activity, newsSearchFragment, newsSearchFragment.getArguments(), "newssearch", new JSONObject());
                        }
                    } else if (matcher.matches()) {
                        if (segments.size() > 1) {
                            if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", queryParams.get("lang"));
                                SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", queryParams.get("language"));

                            }



                            // A numeric news id opens full coverage for that category id rather
                            // than a single article.
                            FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                            Bundle args = new Bundle();
                            args.putString(FullCoverageFragment.CATEGORY_DATA_ID_KEY, segments.get(segments.size() - 1));
                            VectorApp.getInstance().openFragmentActivity(activity, fullCoverageFragment, args, "fullcoverage", new JSONObject());

                        } else {
                            handleJustdialUri(activity, urlString, redirectUrl);
                        }
                    } else {
                        handleJustdialUri(activity, urlString, redirectUrl);
                    }
                } else {
                    handleJustdialUri(activity, urlString, redirectUrl);
                }
            } else if (urlString.contains("JdSocial/LiveTv")) {

                // LiveTv ignores the path. Only the optional "lang" and "id" (sent as "channelid")
                // query values are forwarded.
                Intent in = new Intent(activity, SocialLiveTvActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (queryParams.get("lang") != null && queryParams.get(
                        "lang").trim().length() > 0) {
                    in.putExtra("lang", queryParams.get("lang"));
                }
                if (queryParams.get("id") != null && queryParams.get("id").trim().length() > 0) {
                    in.putExtra("channelid", queryParams.get("id"));
                }
                activity.startActivity(in);
                activity.overridePendingTransition(R.anim.slide_left_to_right_in,
                        R.anim.slide_left_to_right_out);
            } else if (urlString.contains("JdSocial/Related")) {
                // "topic" takes precedence over "name". If neither is non-blank, nothing is opened
                // and handleJustdialUri is not called.
                if (queryParams.get("topic") != null && queryParams.get("topic").trim().length() > 0) {
                    String key = "";
                    String type = "social";
                    String topic = queryParams.get("topic");
                    // Both "videoFeed" and "video" map to the video topic type. Any other or
                    // missing type stays "social".
                    if (queryParams.get("type") != null && queryParams.get("type").trim().length() > 0 && queryParams.get(
                            "type").equalsIgnoreCase("videoFeed")) {
                        type = "video";
                    } else if (queryParams.get("type") != null && queryParams.get("type").trim().length() > 0 && queryParams.get(
                            "type").equalsIgnoreCase("social")) {
                        type = "social";
                    } else if (queryParams.get("type") != null && queryParams.get(
                            "type").trim().length() > 0 && queryParams.get(
                            "type").equalsIgnoreCase("news")) {
                        type = "news";
                    } else if (queryParams.get("type") != null && queryParams.get(
                            "type").trim().length() > 0 && queryParams.get(
                            "type").equalsIgnoreCase("video")) {
                        type = "video";
                    }
                    // The key is the text after the last "-" in the last segment. For example,
                    // "some-topic-123" gives "123". A segment without "-" is used whole.
                    String[] keySplit = segments.get(segments.size() - 1).split("-");
                    key = keySplit[keySplit.length - 1];
                    TopicFragment answerFragment = new TopicFragment();
                    Bundle args = new Bundle();
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, key);
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topic);
                    args.putString("topictype", type);
                    if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0) {
                        args.putString("lang", queryParams.get("lang"));
                    }
                    VectorApp.getInstance().openFragmentActivity(activity, answerFragment, args, "topicfragment", new JSONObject());
                } else if (queryParams.get("name") != null && queryParams.get("name").trim().length() > 0) {
                    String key = "";
                    String type = "social";
                    String topic = queryParams.get("name");
                    if (queryParams.get("type") != null && queryParams.get("type").trim().length() > 0 && queryParams.get(
                            "type").equalsIgnoreCase("videoFeed")) {
                        type = "video";
                    } else if (queryParams.get("type") != null && queryParams.get("type").trim().length() > 0 && queryParams.get(
                            "type").equalsIgnoreCase("social")) {
                        type = "social";
                    } else if (queryParams.get("type") != null && queryParams.get(
                            "type").trim().length() > 0 && queryParams.get(
                            "type").equalsIgnoreCase("news")) {
                        type = "news";
                    } else if (queryParams.get("type") != null && queryParams.get(
                            "type").trim().length() > 0 && queryParams.get(
                            "type").equalsIgnoreCase("video")) {
                        type = "video";
                    }
                    String[] keySplit = segments.get(segments.size() - 1).split("-");
                    key = keySplit[keySplit.length - 1];
                    TopicFragment answerFragment = new TopicFragment();
                    Bundle args = new Bundle();
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, key);
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topic);
                    args.putString("topictype", type);
                    if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0) {
                        args.putString("lang", queryParams.get("lang"));
                    }
                    VectorApp.getInstance().openFragmentActivity(activity, answerFragment, args, "topicfragment", new JSONObject());
                }
            } else if (urlString.contains("JdSocial/profile") && (queryParams.get("isPromo") != null && queryParams.get("isPromo").equals("1"))) {
                try {
                    String topic = segments.get(segments.size() - 1);
                    TopicFragment answerFragment = new TopicFragment();
                    Bundle args = new Bundle();
                    // Spaces are removed and the text is lower-cased in the default locale. For
                    // example, "Cricket World" gives the hash key "cricketworld". The unmodified
                    // segment is passed as the topic value.
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topic.replace(" ", "").toLowerCase(Locale.getDefault()));
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topic);
                    args.putString("topictype", "social");
                    if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0)
                        args.putString("lang", queryParams.get("lang"));
                    VectorApp.getInstance().openFragmentActivity(activity, answerFragment, args, "topicfragment", new JSONObject());
                } catch (Exception e) {
                    // Any failure building the promo topic goes to handleJustdialUri instead of
                    // the outer catch.
                    handleJustdialUri(activity, urlString, redirectUrl);
                }
            } else {
                // With no path segments this branch returns without opening anything, unlike the
                // other branches, which go to handleJustdialUri.
                if (segments.size() > 0) {
                    Pattern pattern = Pattern.compile("^[0-9]*$");
                    Matcher matcher = pattern.matcher(
                            String.valueOf(segments.get(segments.size() - 1)));
                    if (segments.get(segments.size() - 1).equalsIgnoreCase("jdsocial-landing")) {
                        if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                            SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", queryParams.get("lang"));
                            SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", queryParams.get("language"));

                            PrefKeys.openSocialTab(activity);
                        } else {
                            PrefKeys.openSocialTab(activity);
                        }
                    } else if (segments.get(segments.size() - 1).contains("JdSocial-")) {
                        String language_code = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                        if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0 && queryParams.get("language") != null && queryParams.get("language").trim().length() > 0) {
                            language_code = queryParams.get("lang");
                        }
                        String key = segments.get(segments.size() - 1).replace("JdSocial-", "");
                        VectorApp.getInstance().openTopicFragment(activity, "Social", "social", key, language_code, queryParams);
                    } else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                        // Unlike videos and news, a social search link does not persist "lang" or
                        // "language".
                        if (queryParams.get("term") != null && queryParams.get("term").trim().length() > 0) {
                            SocialPost4 socilaFeedResponse = new SocialPost4();
                            socilaFeedResponse.setTitle("1");
                            socilaFeedResponse.setDescription(queryParams.get("term").replace("U 0026", "&"));
                            PrefKeys.saveRecentSocialSearch(socilaFeedResponse);
                            VectorApp.getInstance().sendFilterTab(this.activity, "Social", queryParams.get("term").replace("U 0026", "&"));

                        } else {

                            SocialSearchFragment socialSearchFragment = new SocialSearchFragment();
                            Bundle args = new Bundle();
                            args.putString("searchtext", "");
                            args.putString("lang", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("langcode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("country", SharedPrefs.getString2((VectorApp.getInstance()), "jd_running_country"));
                            args.putString("searchterm", "");
                            args.putString("CITY", SharedPrefs.getString2((VectorApp.getInstance()), "jd_running_city"));
                            args.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            socialSearchFragment.setArguments(args);
                            VectorApp.getInstance().openFragmentActivity(activity, socialSearchFragment, socialSearchFragment.getArguments(), "socialsearch", new JSONObject());
                        }
                    } else if (matcher.matches()) {
                        if (segments.size() > 1) {
                            // The segment before the numeric id decides the screen: "post" opens
                            // its comment screen, "search" opens the popular post, and anything
                            // else goes to handleJustdialUri.
                            if (segments.get(segments.size() - 2).equalsIgnoreCase("post")) {
                                Intent i = new Intent(activity, SocialCommentActivity.class);
                                i.putExtra("review_id", segments.get(segments.size() - 1));
                                i.putExtra("internal_review_id", segments.get(segments.size() - 1));
                                i.putExtra("showKeyboard", false);
                                i.putExtra("no_element_present", true);
                                activity.startActivity(i);
                                activity.overridePendingTransition(R.anim.slide_left_to_right_in,
                                        R.anim.slide_left_to_right_out);
                            } else if (segments.get(segments.size() - 2).equalsIgnoreCase("search")) {
                                // Only the language code is saved here. The language name
                                // preference is left unchanged.
                                if (queryParams.get("lang") != null && queryParams.get("lang").trim().length() > 0) {
                                    SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", queryParams.get("lang"));
                                }
                                PopularPostFragment popularPostWhatFragment = new PopularPostFragment();
                                Bundle args = new Bundle();
                                args.putString("revid", segments.get(segments.size() - 1));
                                args.putString("searchtext", "");
                                // The city falls back to "Mumbai" here, whereas the search screens
                                // above read the city without a default.
                                args.putString("CITY", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "Mumbai"));
                                args.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                                VectorApp.getInstance().openFragmentActivity(activity, popularPostWhatFragment, args, "socialpopularpost", new JSONObject());
                            } else {
                                handleJustdialUri(activity, urlString, redirectUrl);
                            }
                        } else {
                            handleJustdialUri(activity, urlString, redirectUrl);
                        }
                    } else {
                        handleJustdialUri(activity, urlString, redirectUrl);
                    }
                } else {
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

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
                                .decodeResource(VectorApp.getInstance().getResources(),
                                        VectorApp.getInstance().getApplicationInfo().icon));
                    }
                } else {
                    builder.setLargeIcon(BitmapFactory
                            .decodeResource(VectorApp.getInstance().getResources(),
                                    VectorApp.getInstance().getApplicationInfo().icon));
                }
            } else {

                builder.setLargeIcon(BitmapFactory
                        .decodeResource(VectorApp.getInstance().getResources(),
                                VectorApp.getInstance().getApplicationInfo().icon));
            }

        } catch (Exception e) {
            builder.setLargeIcon(BitmapFactory
                    .decodeResource(VectorApp.getInstance().getResources(),
                            VectorApp.getInstance().getApplicationInfo().icon));
        }
    }

    private void buildLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000L);
        try {
            // Whatever the network type, including null or a thrown check, the priority ends up
            // balanced power accuracy.
            if (NetworkReceiver.networkType != null) {
                if (!NetworkReceiver.networkType.equalsIgnoreCase("wifi")) {
                    locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                } else {
                    locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                }
            } else {
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            }
        } catch (Exception e) {
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        }
        locationRequest.setFastestInterval(6000L);
        locationRequest.setNumUpdates(1);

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
        if (!SharedPrefs.getStringOrDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in"))
            cid = "106";
        HomepageHelper.openSearchResults(activity, cid, json.optString("search"), "1", "", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""),
                SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", ""), false, json.toString(), pagetypeStr);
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
            bottomSheetDialogFragment.show(((AppCompatActivity) VectorApp.getInstance().getCurrentActivity()).getSupportFragmentManager(), "dialog");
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
                    HomepageHelper.openSingleResult(VectorApp.getInstance().getCurrentActivity(), "spcall", "b2b", result.optString("Category"),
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
                    HomepageHelper.openSingleResult(VectorApp.getInstance().getCurrentActivity(), "spcall", "category_list",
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
                HomepageHelper.openListingFromHotkey(VectorApp.getInstance(), data.get("vid"), data.get("id"), "",
                        data.get("search"), search, scityname, Integer.parseInt(data.get("level")), null, true, "",true);
            } else {
                HomepageHelper.openListing(VectorApp.getInstance(), data.get("vid"), data.get("id"), "", data.get("search"), search, scityname,
                        Integer.parseInt(data.get("level")), null, true, "");
            }

        } else {
            if ("1".equalsIgnoreCase(data.get("frmhotkey"))) {
                HomepageHelper.openListingFromHotkey(VectorApp.getInstance(), data.get("vid"), data.get("id"), "",
                        data.get("search"), search, scityname, Integer.parseInt(data.get("level")), null, false, "",true);
            } else {
                HomepageHelper.openListing(VectorApp.getInstance(), data.get("vid"), data.get("id"), "", data.get("search"), search, scityname,
                        Integer.parseInt(data.get("level")), null, false, "");
            }


        }
    }

    /**
     * Routes a search response to its destination screen. Branches are tested in order and the
     * first match wins: opt 111, 333 or 666 with a nonblank search; then an event; then a nonempty
     * new_format; then an empty results array, split further by flags; anything else opens the
     * filter page. A null response does nothing. When blocked is set, several branches finish a
     * login or notification screen after navigating.
     */
    private void routeSearchResult(JSONObject jsonObject, String runnigCity,
                                   String runningArea,
                                   LinkedHashMap<String, String> urlmap,
                                   String user_text) {
        if (jsonObject == null) {
            return;
        }
        // Resolve the city and area for this search
        int cityChangeNeeds = 0; // 0: no change, 1: city changed, 2: area changed
        JSONObject othercity = jsonObject.optJSONObject("othercity");
        // A nonblank othercity.city means the response names a location to use. A missing or blank
        // city falls through to the free-text area handling below.
        if (othercity != null && othercity.optString("city", "").trim().length() > 0) {
            String city = othercity.optString("city");
            String area = othercity.optString("area");
            String state = othercity.optString("state", "");

            // Store the detected location unless coming from a result page
            if (!"1".equalsIgnoreCase(urlmap.get("resultpage"))) {
                SharedPrefs.putString2(activity, "jd_running_city", city);
                SharedPrefs.putString2(activity, "jd_running_area", area);
                // A blank state keeps whatever running_state was stored before, so the stored city
                // and state can come from different responses.
                if (state != null && state.trim().length() > 0) {
                    SharedPrefs.putString2(activity, "running_state", state);
                }
                cityChangeNeeds = 1;
            }

            // This is set whenever othercity names a city, including from a result page where the
            // city itself was not stored.
            SharedPrefs.putInt2(VectorApp.getInstance(),
                    "JD_CITY_AREA_DETECED_SELECTED", 1);

            // The detected location overrides the caller's values for every navigation call below.
            runnigCity = city;
            runningArea = area;

            // Drop the area when it matches the one already requested
            if (runningArea != null) {
                // Both sides are decoded before comparing, so an encoded "MG%20Road" matches a
                // plain "MG Road". On a match the area is cleared and is passed on as "".
                runningArea = Uri.decode(runningArea);
            }
            String urlArea = urlmap.get("area");
            if (urlArea != null) {
                urlArea = Uri.decode(urlArea);
            }
            if (runningArea.equalsIgnoreCase(urlArea)) {
                runningArea = "";
            }

        } else {
            // Standard Non-City Result (User Text Search)
            if ("1".equalsIgnoreCase(urlmap.get("resultpage"))) {
                if (jsonObject.optString("ftxt_area", "").trim().length() > 0) {
                    runningArea = Uri.decode(jsonObject.optString("ftxt_area", ""));
                }
            } else {
                // Outside a result page, a missing ftxt_area gives "". That empty area is then
                // written to jd_running_area at the end of this block, clearing the stored area.
                runningArea = Uri.decode(jsonObject.optString("ftxt_area", ""));
                if (runningArea != null && !runningArea.isEmpty()) {
                    String oldArea = SharedPrefs.getStringOrDefault(
                            VectorApp.getInstance(),
                            "jd_running_area",
                            ""
                    );
                    // The comparison ignores case. Only a real change raises the detected flag and
                    // marks an area-only change, which is 2.
                    if (!runningArea.equalsIgnoreCase(oldArea)) {
                        SharedPrefs.putInt2(
                                VectorApp.getInstance(),
                                "JD_CITY_AREA_DETECED_SELECTED",
                                1
                        );
                        cityChangeNeeds = 2;
                    }
                }
            }
            // This runs on both sub-paths, so a result page also persists the area it ended up
            // with.
            SharedPrefs.putString2(activity, "jd_running_area", runningArea);
        }

        // From here on the response object itself is modified. The case key, filter_type, city and
        // area are written into it, and every branch below sees these fields, including
        // FILTER_RESPONSE on the filter page. With org.json, putting a null value removes the key,
        // so a missing case key in urlmap leaves no case key. Any failure here is ignored, so
        // routing continues with whatever fields were written.
        try {
            if (jsonObject != null
                    && jsonObject.optString("search", "").trim().length() > 0) {
                // The server's echo of the query replaces the caller's text only when it is
                // nonblank. Only this local copy changes, because the parameter is passed by
                // value.
                user_text = jsonObject.optString("search", user_text);
            }

            jsonObject.put(HomeActivity.CASE_KEY, urlmap.get(HomeActivity.CASE_KEY));
            jsonObject.put("filter_type", "case_filter");
            // Carry the resolved city and area into the result object
            jsonObject.put("city", runnigCity);
            jsonObject.put("area", runningArea);

        } catch (Exception e) {
        }

        // Opt codes 111, 333 and 666 open the News, Social and Videos sections respectively. Each
        // first saves the query to that section's recent list, and a blank search skips the
        // section entirely and falls through to the later checks.
        if (jsonObject != null
                && jsonObject.optString("opt", "").equals("111")
                && jsonObject.optString("search", "").trim().length() > 0) {
            try {
                NewsFeedItem newsItem = new NewsFeedItem();
                newsItem.setHeadline("1");
                newsItem.setShareUrl(jsonObject.optString("search", ""));
                HomepageHelper.saveRecentNewsSearch(newsItem);
                VectorApp.getInstance().openSectionSearch(VectorApp.getInstance().getCurrentActivity(), "News", jsonObject.optString("search", ""));
            } catch (Exception e) {
            }
        } else if (jsonObject != null
                && jsonObject.optString("opt", "").equals("333")
                && jsonObject.optString("search", "").trim().length() > 0) {
            try {
                SocialPost4 socialItem = new SocialPost4();
                socialItem.setTitle("1");
                socialItem.setDescription(jsonObject.optString("search", ""));
                HomepageHelper.saveRecentSocialSearch(socialItem);
                VectorApp.getInstance().openSectionSearch(VectorApp.getInstance().getCurrentActivity(), "Social", jsonObject.optString("search", ""));
            } catch (Exception e) {
            }
        } else if (jsonObject != null
                && jsonObject.optString("opt", "").equals("666")
                && jsonObject.optString("search", "").trim().length() > 0) {
            try {
                SocialVideoItem videoItem = new SocialVideoItem();
                videoItem.setCaption("1");
                videoItem.setUrl(jsonObject.optString("search", ""));
                HomepageHelper.saveRecentVideoSearch(videoItem);
                VectorApp.getInstance().openSectionSearch(VectorApp.getInstance().getCurrentActivity(), "Videos", jsonObject.optString("search", ""));
            } catch (Exception e) {
            }
        } else if (jsonObject != null
                && jsonObject.optString("isevent", "").equals("1")
                && jsonObject.optString("ncatid", "").trim().length() > 0) {
            try {
                LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                urlparam.put("search_result", "freetext_search_event_page");

                VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_event_page");
            } catch (Exception e) {
            }
            try {
                MovieResultPageFragment cf = new MovieResultPageFragment();
                Bundle bundle = new Bundle();
                // The event id is the ncatid with an "EV" prefix: ncatid "1234" gives "EV1234".
                bundle.putString("event_id", "EV"
                        + jsonObject.optString("ncatid"));
                VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(),
                        cf, bundle, "eventdetails", new JSONObject());
            } catch (Exception e) {
            }
        } else if (jsonObject != null
                && jsonObject.has("new_format")
                && jsonObject.optJSONArray("new_format") != null
                && jsonObject.optJSONArray("new_format").length() > 0) {
            // The language defaults to "" when the response has no lang.
            launchSearchFromJson(jsonObject, jsonObject.optString("lang", ""));

            if (blocked) {
                if (activity != null
                        && (activity instanceof LoginActivity
                        || activity instanceof NotificationDummyActivity
                        || activity instanceof SplashScreenNewActivity)) {
                    activity.finish();
                }
            }

        } else if (jsonObject != null
                && jsonObject.optJSONArray("results") != null
                && jsonObject.optJSONArray("results").length() == 0) {
            // A movie response goes straight to the movie result page, ahead of all the opt and
            // asflg checks.
            if (jsonObject.optInt("ismovie", 0) == 1) {
                HomepageHelper
                        .launchMovieResultPage(activity, "spcall",
                                "category_list", jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"),
                                runnigCity, runningArea, "");
                // finish login and noti screen
                if (blocked) {
                    if (activity != null
                            && (activity instanceof LoginActivity
                            || activity instanceof NotificationDummyActivity)) {
                        activity.finish();
                    }
                }
            } else {
                // A wap_view with a nonblank url is handled here before the opt, asflg and docid
                // checks.
                if (jsonObject.optString("search_type").equals("wap_view")
                        && jsonObject.optString("url", "") != null
                        && jsonObject.optString("url", "").trim().length() > 0) {
                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_all_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_all_page");
                    } catch (Exception e) {
                    }

                    // contains() matches these two listing URLs anywhere in the string. Matching
                    // URLs open the native category list instead of a web view.
                    if (jsonObject.optString("url").contains("https://www.listings.example/nflw-all-search")
                            || jsonObject.optString("url").contains("https://wap.listings.example/verticals/remedies")) {
                        JSONObject catfilterjson = new JSONObject();

                        try {
                            catfilterjson.put(HomeActivity.CASE_KEY, HomeActivity.DEFAULT_CASE_VALUE);
                            catfilterjson.put("filter_type", "case_filter");

                            if (urlmap != null) {
                                if ("1".equalsIgnoreCase(urlmap
                                        .get("editor"))) {
                                    catfilterjson.put("editor", true);
                                }
                            }

                            // Text from urlmap takes priority; the server or caller text is used
                            // only when urlmap has none or it is empty. The same rule is repeated
                            // in each branch that builds a case filter.
                            if (urlmap.get("search") != null
                                    && urlmap.get("search")
                                    .length() > 0) {
                                catfilterjson.put("user_text", urlmap.get("search"));
                            } else {
                                catfilterjson.put("user_text", user_text);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // opt defaults to "1" when the response has none.
                        HomepageHelper.handleDeepLink(
                                activity,
                                "spcall",
                                "category_list",
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea,
                                jsonObject.optString("opt", "1"), lastSearchKey, catfilterjson);

                    } else {
                        String url = jsonObject.optString("url", "");
                        HomepageHelper.openUrl(activity, url, "Listings");
                    }
                    try {

                        // finish login and noti screen
                        if (blocked) {
                            if (activity != null
                                    && (activity instanceof LoginActivity
                                    || activity instanceof NotificationDummyActivity)) {
                                activity.finish();
                            }
                        }
                    } catch (Exception e) {
                    }

                } else if (jsonObject != null
                        && jsonObject.optString("opt", "").equals("4")) {
                    try {
                        String docid = jsonObject.optString("docid");

                        // Only the exact value "1", compared ignoring case, means the docid is an
                        // editable business. The helper is called up to three times for the same
                        // docid.
                        if (HomepageHelper.isEditBusinessId(docid) != null
                                && HomepageHelper.isEditBusinessId(docid)
                                .length() > 0
                                && HomepageHelper.isEditBusinessId(docid)
                                .equalsIgnoreCase("1")) {

                            try {
                                LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                                urlparam.put("search_result", "freetext_search_owner_page");

                                VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_owner_page");
                            } catch (Exception e) {
                            }

                            // A stored edit URL wins. Otherwise the URL is built from the search
                            // text and docid: search "Cafe" with docid "D1" gives
                            // "...?cont=Cafe&docid=D1&owner=1&hide_header=1".
                            String url = "";
                            if (HomepageHelper.findEditBusinessUrl(docid) != null
                                    && HomepageHelper.findEditBusinessUrl(
                                    docid).length() > 0) {
                                url = HomepageHelper
                                        .findEditBusinessUrl(docid);
                            } else {
                                url = "https://wap.listings.example/edit_list/index.php?cont="
                                        + jsonObject.optString("search", "") + "&docid=" + docid
                                        + "&owner=1&hide_header=1";
                            }

                            // Both the stored and the built URL pass through decorateUrl before
                            // opening.
                            url = HomepageHelper.decorateUrl(url, activity);

                            HomepageHelper.openUrl(activity, url, "");
                        } else {
                            try {
                                LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                                urlparam.put("search_result", "freetext_search_catalogue_page");

                                VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_catalogue_page");
                            } catch (Exception e) {
                            }

                            CatalogueFragment cf = new CatalogueFragment();
                            cf.setTabListener(null);
                            Bundle bundle = new Bundle();
                            bundle.putString("docid", docid);
                            bundle.putString("name",
                                    jsonObject.optString("search"));
                            bundle.putString("image", "");
                            // The catalogue receives the area resolved above, which may have been
                            // cleared to "".
                            bundle.putString("area", runningArea);
                            bundle.putString("rating", "");
                            bundle.putString("totalRating", "");

                            VectorApp.getInstance().openFragment(activity, cf, bundle, "catalogue_frg", new JSONObject());
                        }
                    } catch (Exception e) {
                    }
                } else if (jsonObject != null
                        && jsonObject.optString("opt", "").equals("7")) {
                    try {
                        String docid = jsonObject.optString("docid");

                        if (HomepageHelper.isEditBusinessId(docid) != null
                                && HomepageHelper.isEditBusinessId(docid)
                                .length() > 0
                                && HomepageHelper.isEditBusinessId(docid)
                                .equalsIgnoreCase("1")) {
                            try {
                                LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                                urlparam.put("search_result", "freetext_search_owner_page");

                                VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_owner_page");
                            } catch (Exception e) {
                            }

                            String url = "";
                            if (HomepageHelper.findEditBusinessUrl(docid) != null
                                    && HomepageHelper.findEditBusinessUrl(
                                    docid).length() > 0) {
                                url = HomepageHelper
                                        .findEditBusinessUrl(docid);
                            } else {
                                url = "https://wap.listings.example/edit_list/index.php?cont="
                                        + jsonObject.optString("search", "") + "&docid=" + docid
                                        + "&owner=1&hide_header=1";
                            }

                            url = HomepageHelper.decorateUrl(url, activity);

                            HomepageHelper.openUrl(activity, url, "");
                        } else {
                            try {
                                LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                                urlparam.put("search_result", "freetext_search_service_catalogue_page");

                                VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_service_catalogue_page");
                            } catch (Exception e) {
                            }

                            CatalogueFragment cf = new CatalogueFragment();
                            cf.setTabListener(null);
                            Bundle bundle = new Bundle();
                            bundle.putString("docid", docid);
                            bundle.putString("name",
                                    jsonObject.optString("search"));
                            bundle.putString("image", "");
                            bundle.putString("area", runningArea);
                            bundle.putString("rating", "");
                            bundle.putString("totalRating", "");
                            bundle.putString("CATALOGUE_TYPE", "services");
                            VectorApp.getInstance().openFragment(activity, cf, bundle, "catalogue_frg", new JSONObject());
                        }
                    } catch (Exception e) {
                    }
                } else if (jsonObject.optInt("asflg", 0) == 6) {
                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_b2b_result_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_b2b_result_page");
                    } catch (Exception e) {
                    }
                    try {
                        JSONObject catfilterjson = new JSONObject();
                        try {
                            catfilterjson.put(HomeActivity.CASE_KEY, "b2b");
                            catfilterjson.put("filter_type", "case_filter");
                            catfilterjson.put("isB2BResult", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        HomepageHelper.handleDeepLink(
                                activity,
                                "spcall",
                                "b2b",
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea,
                                jsonObject.optString("opt", "-1"), lastSearchKey, catfilterjson);
                    } catch (Exception e) {
                    }
                } else if (jsonObject.optInt("asflg", 0) == 1
                        && jsonObject.optInt("is_exact", 0) == 1) {

                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_shopping_result_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_shopping_result_page");
                    } catch (Exception e) {
                    }
                    HomepageHelper.launchShopSearch(
                            jsonObject.optString("search"),
                            jsonObject.optString("catid"), "spcall",
                            "shopfront",
                            String.valueOf(jsonObject.optInt("asflg", 0)),
                            String.valueOf(jsonObject.optInt("enflg", 0)),
                            jsonObject.optString("enid"),
                            jsonObject.optString("ncatid"), false, activity);

                    // finish login and noti screen
                    if (blocked) {
                        if (activity != null
                                && (activity instanceof LoginActivity
                                || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }

                } else if (jsonObject.optInt("asflg", 0) == 1
                        && jsonObject.optInt("enflg", 0) > 1) {
                    if (jsonObject.optInt("asflg", 0) == 1) {
                        try {
                            LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                            urlparam.put("search_result", "freetext_search_product_page");

                            VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_product_page");
                        } catch (Exception e) {
                        }
                        try {
                            // Only the length is checked, without trimming, so an area of spaces
                            // still selects the product_area case.
                            if (jsonObject.optString("ftxt_area", "")
                                    .length() > 0) {
                                HomepageHelper.directShoppingCaseFilter(
                                        jsonObject, "product_area", activity);
                            } else {
                                HomepageHelper.directShoppingCaseFilter(
                                        jsonObject, "product", activity);
                            }

                            // finish login and noti screen
                            if (blocked) {
                                if (activity != null
                                        && (activity instanceof LoginActivity
                                        || activity instanceof NotificationDummyActivity)) {
                                    activity.finish();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (jsonObject.optString("docid", "").trim()
                        .length() > 0) {

                    // The destination is chosen from the foreground activity, not the stored one.
                    // When that is AutoSuggest, the result goes back through finishWithTabData and
                    // the method returns early, so the login and notification screens are not
                    // finished on that path.
                    Activity currentActivity = VectorApp.getInstance().getCurrentActivity();
                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_detail_page");

                        VectorApp.getInstance().trackEvent(currentActivity, urlparam, "freetext_search_detail_page");
                    } catch (Exception e) {
                    }

                    if (currentActivity != null
                            && !currentActivity.isFinishing()
                            && currentActivity instanceof AutoSuggest) {
                        try {

                            // This mutates the shared response: "value" and "id" are added and
                            // "filter_type" is set again before it is handed to AutoSuggest.
                            jsonObject.put("value",
                                    jsonObject.optString("search"));
                            jsonObject.put("id", jsonObject.optString("docid"));
                            JSONObject headerjson = new JSONObject();
                            headerjson.put("header_type", "detail");
                            jsonObject.put("filter_type", "case_filter");
                            ((AutoSuggest) currentActivity).finishWithTabData(jsonObject,
                                    headerjson);
                            return;

                        } catch (Exception e) {
                        }
                    } else if (currentActivity != null
                            && !currentActivity.isFinishing()) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put(HomeActivity.SEARCH_TEXT_KEY, jsonObject.optString("search"));
                            json.put("id", jsonObject.optString("docid"));
                            JSONObject headerjson = new JSONObject();
                            headerjson.put("header_type", "detail");
                            json.put("filter_type", "case_filter");
                            HomepageHelper.launchSearchTag(json, headerjson, currentActivity);
                        } catch (Exception e) {
                        }

                    }

                    // finish login and noti screen
                    if (blocked) {
                        if (activity != null
                                && (activity instanceof LoginActivity || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }

                } else if (jsonObject.optString("search_type").equals("wap_view")
                        && jsonObject.optString("url", "") != null
                        && jsonObject.optString("url", "").trim().length() > 0) {
                    if (jsonObject.optString("url").contains("https://www.listings.example/nflw-all-search")
                            || jsonObject.optString("url").contains("https://wap.listings.example/verticals/remedies")) {
                        JSONObject catfilterjson = new JSONObject();

                        try {
                            catfilterjson.put(HomeActivity.CASE_KEY, HomeActivity.DEFAULT_CASE_VALUE);
                            catfilterjson.put("filter_type", "case_filter");

                            if (urlmap != null) {
                                if ("1".equalsIgnoreCase(urlmap
                                        .get("editor"))) {
                                    catfilterjson.put("editor", true);
                                }
                            }

                            if (urlmap.get("search") != null
                                    && urlmap.get("search")
                                    .length() > 0) {
                                catfilterjson.put("user_text", urlmap.get("search"));
                            } else {
                                catfilterjson.put("user_text", user_text);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        HomepageHelper.handleDeepLink(
                                activity,
                                "spcall",
                                "category_list",
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea,
                                jsonObject.optString("opt", "1"), lastSearchKey, catfilterjson);

                    } else {
                        HomepageHelper.openUrl(activity, jsonObject.optString("url", ""), "Listings");
                    }
                    try {

                        // finish login and noti screen
                        if (blocked) {
                            if (activity != null
                                    && (activity instanceof LoginActivity
                                    || activity instanceof NotificationDummyActivity)) {
                                activity.finish();
                            }
                        }
                    } catch (Exception e) {
                    }

                } else if (jsonObject.optString("url", "") != null && jsonObject.optString("url", "").trim().length() > 0
                        && !jsonObject.optString("url", "").equalsIgnoreCase("null")) {
                    getInstance().handleDeepLink2(activity, jsonObject.optString("url", ""), null, "auto");
                } else if (jsonObject.optString("search_type").equals("category_list")) {

                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_result_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_result_page");
                    } catch (Exception e) {
                    }

                    if (cityChangeNeeds == 1) {
                        notifyCityChanged();
                    } else if (cityChangeNeeds == 2) {
                        notifyCityChangedNoFeed();
                    }

                    // optString never returns null here. Only the literal "null", in any case,
                    // counts as absent and sends opt "-1". A missing opt passes this check and is
                    // then sent as "1".
                    if (jsonObject.optString("opt", "") != null
                            && !jsonObject.optString("opt", "")
                            .toLowerCase(Locale.getDefault()).equals("null")) {

                        JSONObject catfilterjson = new JSONObject();
                        try {
                            catfilterjson.put(HomeActivity.CASE_KEY, HomeActivity.DEFAULT_CASE_VALUE);
                            catfilterjson.put("filter_type", "case_filter");

                            if (urlmap != null) {
                                if ("1".equalsIgnoreCase(urlmap
                                        .get("editor"))) {
                                    catfilterjson.put("editor", true);
                                }
                            }

                            if (urlmap.get("search") != null
                                    && urlmap.get("search")
                                    .length() > 0) {
                                catfilterjson.put("user_text", urlmap.get("search"));
                            } else {
                                catfilterjson.put("user_text", user_text);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The stored activity is preferred while it is alive; otherwise the
                        // foreground activity is used.
                        if (activity != null && !activity.isFinishing()) {
                            HomepageHelper.handleDeepLink(
                                    activity,
                                    "spcall",
                                    "category_list",
                                    jsonObject.optString("search"),
                                    jsonObject.optString("catid"),
                                    jsonObject.optString("ncatid"), "0",
                                    "0", runnigCity, runningArea,
                                    jsonObject.optString("opt", "1"), lastSearchKey, catfilterjson);
                        } else {
                            HomepageHelper.handleDeepLink(
                                    VectorApp.getInstance().getCurrentActivity(),
                                    "spcall",
                                    "category_list",
                                    jsonObject.optString("search"),
                                    jsonObject.optString("catid"),
                                    jsonObject.optString("ncatid"), "0",
                                    "0", runnigCity, runningArea,
                                    jsonObject.optString("opt", "1"), lastSearchKey, catfilterjson);
                        }

                    } else {
                        JSONObject catfilterjson = new JSONObject();
                        try {
                            catfilterjson.put(HomeActivity.CASE_KEY, HomeActivity.DEFAULT_CASE_VALUE);
                            catfilterjson.put("filter_type", "case_filter");

                            if (urlmap != null) {
                                if ("1".equalsIgnoreCase(urlmap
                                        .get("editor"))) {
                                    catfilterjson.put("editor", true);
                                }
                            }

                            if (urlmap.get("search") != null
                                    && urlmap.get("search")
                                    .length() > 0) {
                                catfilterjson.put("user_text", urlmap.get("search"));
                            } else {
                                catfilterjson.put("user_text", user_text);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        HomepageHelper.handleDeepLink(VectorApp.getInstance().getCurrentActivity(), "spcall",
                                "category_list",
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea, "-1", lastSearchKey, catfilterjson);
                    }
                    // finish login and noti screen

                    if (blocked) {
                        if (activity != null
                                && (activity instanceof LoginActivity
                                || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }

                } else if (jsonObject.optString("search_type").equals("company_detail")
                        && jsonObject.optString("docid", "").trim().length() > 0) {
                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_detail_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_detail_page");

                    } catch (Exception e) {
                    }
                    Activity currentActivity = VectorApp.getInstance().getCurrentActivity();
                    if (currentActivity != null
                            && !currentActivity.isFinishing()
                            && currentActivity instanceof AutoSuggest) {
                        try {

                            jsonObject.put("value", jsonObject.optString("search"));
                            jsonObject.put("id", jsonObject.optString("docid"));
                            JSONObject headerjson = new JSONObject();
                            headerjson.put("header_type", "detail");
                            jsonObject.put("filter_type", "case_filter");
                            ((AutoSuggest) currentActivity).finishWithTabData(jsonObject, headerjson);
                            return;

                        } catch (Exception e) {
                        }
                    } else if (currentActivity != null
                            && !currentActivity.isFinishing()) {
                        JSONObject json = new JSONObject();
                        try {

                            json.put(HomeActivity.SEARCH_TEXT_KEY, jsonObject.optString("search"));
                            json.put("id", jsonObject.optString("docid"));

                            JSONObject headerjson = new JSONObject();
                            headerjson.put("header_type", "detail");
                            HomepageHelper.launchSearchTag(json, headerjson,
                                    currentActivity);
                        } catch (Exception e) {
                        }

                    }
                    // finish login and noti screen

                    if (blocked) {
                        if (activity != null && (activity instanceof LoginActivity || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }

                } else if (jsonObject.optString("search_type").equals("company_list")) {
                    try {
                        LinkedHashMap<String, String> urlParm = new LinkedHashMap<String, String>();
                        urlParm.put("search_result", "freetext_search_group_company_page");
                        VectorApp.getInstance().trackEvent(activity, urlParm, "freetext_search_group_company_page");
                    } catch (Exception e) {
                    }

                    // The city change notification fires before the result page opens.
                    if (cityChangeNeeds == 1) {
                        notifyCityChanged();
                    } else if (cityChangeNeeds == 2) {
                        notifyCityChangedNoFeed();
                    }
                    try {
                        jsonObject.put("case", "spcall");
                        jsonObject.put("stype", "company_list");

                        if (urlmap != null) {
                            if ("1".equalsIgnoreCase(urlmap
                                    .get("editor"))) {
                                jsonObject.put("editor", true);
                            }
                        }

                        if (urlmap.get("search") != null
                                && urlmap.get("search")
                                .length() > 0) {
                            jsonObject.put("user_text", urlmap.get("search"));
                        } else {
                            jsonObject.put("user_text", user_text);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (jsonObject.optString("opt", "") != null
                            && !jsonObject.optString("opt", "")
                            .toLowerCase(Locale.getDefault()).equals("null")) {
                        HomepageHelper.launchResultPage(VectorApp.getInstance().getCurrentActivity(), jsonObject);

                    } else {
                        HomepageHelper.launchResultPage(VectorApp.getInstance().getCurrentActivity(), jsonObject);
                    }

                    // finish login and noti screen

                    if (blocked) {
                        if (activity != null
                                && (activity instanceof LoginActivity
                                || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }
                } else if (jsonObject.optString("search_type").equals(
                        "category_list")) {
                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_result_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_result_page");
                    } catch (Exception e) {
                    }

                    JSONObject catfilterjson = new JSONObject();
                    try {
                        catfilterjson.put("filter_type", "case_filter");
                        catfilterjson.put(HomeActivity.CASE_KEY, HomeActivity.DEFAULT_CASE_VALUE);

                        if (urlmap != null) {
                            if ("1".equalsIgnoreCase(urlmap
                                    .get("editor"))) {
                                catfilterjson.put("editor", true);
                            }
                        }

                        if (urlmap.get("search") != null
                                && urlmap.get("search").length() > 0) {
                            catfilterjson.put("user_text", urlmap.get("search"));
                        } else {
                            catfilterjson.put("user_text", user_text);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (jsonObject.optString("opt", "") != null
                            && !jsonObject.optString("opt", "")
                            .toLowerCase(Locale.getDefault()).equals("null")) {

                        HomepageHelper.handleDeepLink(
                                VectorApp.getInstance().getCurrentActivity(),
                                "spcall",
                                jsonObject.optString("search_type", "category_list"),
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea,
                                jsonObject.optString("opt", "1"), lastSearchKey, catfilterjson);

                    } else {
                        HomepageHelper.handleDeepLink(VectorApp.getInstance().getCurrentActivity(), "spcall",
                                jsonObject.optString("search_type", "category_list"),
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea, "-1", lastSearchKey, catfilterjson);
                    }
                    // finish login and noti screen

                    if (blocked) {
                        if (activity != null
                                && (activity instanceof LoginActivity
                                || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }
                }
            }
        } else {
            // direct filter page case
            if (activity != null) {
                try {
                    LinkedHashMap<String, String> urlParm = new LinkedHashMap<String, String>();
                    urlParm.put("search_result", "freetext_search_filter_page");

                    VectorApp.getInstance().trackEvent(activity, urlParm, "freetext_search_filter_page");

                } catch (Exception e) {
                }
                try {

                    FilterPageFragment filterFragemnt = new FilterPageFragment();
                    Bundle bb = new Bundle();
                    // CITY and AREA are the resolved values, so a detected othercity and a cleared
                    // duplicate area both show up here.
                    bb.putString("CITY", runnigCity);
                    try {
                        Uri.decode(urlmap.get("search")).toLowerCase();
                    } catch (Exception e) {
                    }
                    bb.putString("AREA", runningArea);
                    bb.putString("VID", urlmap.get("vid"));
                    bb.putString("editor", urlmap.get("editor"));
                    // The response is serialized after the case key, filter_type, city and area
                    // were written into it above.
                    bb.putString("FILTER_RESPONSE", jsonObject.toString());

                    bb.putString("SEARCH", user_text);
                    bb.putString("HEADER_TEXT", jsonObject.optString("searchln", ""));
                    bb.putBoolean("frmMap", true);
                    VectorApp.getInstance().openFragment(activity, filterFragemnt, bb, "filterfragment", new JSONObject());

                } catch (Exception e) {
                }

            }
        }
    }

    private ContactListRepository secondaryContactDatabase = null;

    private Dialog progressDialog;

    private String cachedText = "";

    String[] idPrefixes = {"DT-", "RSL-", "INL-", "IE-", "map-", "sh-", "nflw-RSL-", "nflw-DT-", "nflw-sh-"};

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
                HomeActivity.dataHelper.register(this);

                JSONObject obj = new JSONObject();
                obj.put("cityupdated", true);
                obj.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                obj.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));

                HomeActivity.dataHelper.post(obj);
                HomeActivity.dataHelper.unregister(this);
            }

        } catch (Exception e) {

        }
    }

    private void notifyCityChangedNoFeed() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.register(this);

                JSONObject obj = new JSONObject();
                obj.put("cityupdated", true);
                // Same payload as notifyCityChanged, plus nofeed=true.
                obj.put("nofeed", true);
                obj.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                obj.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));

                HomeActivity.dataHelper.post(obj);
                HomeActivity.dataHelper.unregister(this);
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
            try (InputStream input = connection.getInputStream()) {
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                return myBitmap;
            } finally {
                connection.disconnect();
            }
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
            try (InputStream input = connection.getInputStream()) {
                Bitmap myBitmap = BitmapFactory.decodeStream(input);

                // The decoded image is passed to scaleBitmap with a target of 120 by 120.
                return scaleBitmap(myBitmap, 120, 120);
            } finally {
                connection.disconnect();
            }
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
        locationClient.checkLocationSettings(locationClient2).addOnSuccessListener(activity, new LocationSettingsSuccessListener(this, activity, requestCode, null, callback)).addOnFailureListener(activity, new OnFailureListener() {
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

    /**
     * The repository is created by initDatabases on the first save.
     */
    public void saveContact(ContactListModel scs){
        if(contactDatabase == null)
            initDatabases();
        contactDatabase.save(scs);
    }

    public boolean openPopularCategory(Activity activity, String vid){
        try {
            JSONObject jsonObj =null;
            // Picks the category JSON by the stored running country, compared ignoring case. Any
            // value not listed falls back to VerticalConfig, the same as "in".
            if(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("in"))
                jsonObj = new JSONObject(VerticalConfig.verticalsJson);
            else if(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("uae"))
                 jsonObj = new JSONObject(VerticalCategories.categoriesJson);
            else if(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("uk"))
                jsonObj = new JSONObject("{\n" +
                        "    \"results\": {\n" +
                        "        \"columns\": [\"vid\", \"vn\", \"vdn\", \"img\", \"pos\", \"atype\", \"link\", \"title\", \"tag\", \"textColor\", \"gradient\", \"skipVerif\"],\n" +
                        "        \"data\": {\n" +
                        "            \"pop\": [\n" +
                        "             [\"105\", \"Restaurants\", \"Restaurants\", \"in_restaurant_new\", \"99\", \"1\", \"\", \"1\", \"cusines, bars, desserts, take away, must eats\", \"0\", \"1\"],\n" +
                        "             [\"113\", \"Hotels\", \"Hotels\", \"in_hotels\", \"99\", \"0\", \"https://win.localfinder.example/21may2018/verticalroute.php?case=htl&source=1&wap=1&native=1&version=7.1&hide_header=1\", \"1\", \"luxury, comfort, budget\", \"0\", \"1\"],\n" +
                        "             [\"139\", \"Travel\", \"Travel\", \"in_travel_new\", \"99\", \"0\", \"\", \"1\", \"flights, hotels, cruises, car hire\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "             [\"175\", \"Deals\", \"Deals\", \"in_deals_new\", \"99\", \"3\", \"https://deals.localfinder.example/uk?source=1&wap=1&native=1&version=7.1\", \"0\", \"shopping, restaurants, beauty, healthcare\", \"0\", \"0\"],\n" +
                        "             [\"123\", \"Automobile\", \"Automobile\", \"in_automobiles_new\", \"99\", \"1\", \"\", \"1\", \"new, Pre-owned, repairs\", \"0\", \"1\"],\n" +
                        "             [\"111\", \"Taxis\", \"Taxis\", \"in_taxi_new\", \"99\", \"0\", \"https://uk.localfinder.example/Taxi-Uber?hide_header=1\", \"1\", \"\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "             [\"114\", \"Doctors\", \"Doctors\", \"in_doctors_new\", \"99\", \"0\", \"\", \"1\", \"ENT, dentists, chiropractors, general practitioner\", \"0\", \"1\"],\n" +
                        "             [\"110\", \"Hospitals\", \"Hospitals\", \"icon_medical.png\", \"99\", \"1\", \"\", \"0\", \"\", \"1\", \"0\"],\n" +
                        "             [\"163\", \"Daily Needs\", \"Daily Needs\", \"in_daily_needs_new\", \"99\", \"0\", \"\", \"1\", \"grocery, chemists, delis, cake shops\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "             [\"170\", \"Fitness\", \"Fitness\", \"in_fitness\", \"99\", \"0\", \"\", \"1\", \"gyms , fitness centers, health clubs, aerobics\", \"0\", \"1\"],\n" +
                        "             [\"122\", \"Beauty & Spa\", \"Beauty & Spa\", \"in_beauty\", \"99\", \"3\", \"\", \"1\", \"salons, day spas, barbers\", \"0\", \"1\"],\n" +
                        "             [\"152\", \"Repairs\", \"Repairs_new\", \"in_repairs\", \"99\", \"3\", \"\", \"1\", \"laptop, computers, washing machines, refrigerators\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "             \n" +
                        "             [\"143\", \"Home Improvement\", \"Home Improvement\", \"in_home_improvement\", \"99\", \"1\", \"\", \"1\", \"contractors, interior Designers, landscaping\", \"0\", \"1\"],\n" +
                        "             [\"182\", \"Day nurseries\", \"Day Nurseries\", \"icon_daynurseries\", \"99\", \"0\", \"\", \"0\", \"child care, day care \", \"0\", \"1\"],\n" +
                        "             [\"181\", \"Car Service\", \"Car Service\", \"in_car_rentals_new\", \"99\", \"0\", \"\", \"1\", \"service, tyre, car wash\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "                    \n" +
                        "              [\"120\", \"Real Estate\", \"real estate_new\", \"in_realstate\", \"99\", \"0\", \"\", \"1\", \"buy, sell, rent\", \"0\", \"1\"],\n" +
                        "              [\"134\", \"Finance\", \"Finance\", \"in_finance_new\", \"99\", \"0\", \"\", \"1\", \"insurance, loans, credit cards\", \"0\", \"1\"],\n" +
                        "              [\"158\", \"Insurance\", \"Insurance\", \"in_insurance_new\", \"99\", \"0\", \"\", \"1\", \"auto, dental, farm, travel\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "                    \n" +
                        "               [\"157\", \"Education\", \"Education\", \"in_education_new\", \"99\", \"0\", \"\", \"0\", \"pre-schools, colleges, high schools, universities\", \"1\", \"0\"],\n" +
                        "               [\"136\", \"Professional Services\", \"Professional Services\", \"in_professional_services\", \"99\", \"0\", \"\", \"1\", \"lawyers, accountants, architects, web designers\", \"0\", \"1\"],\n" +
                        "                [\"160\", \"Books\", \"Books\", \"in_books_new\", \"99\", \"0\", \"https://uk.localfinder.example/mob/order-books-online?source=1&wap=1&native=1&version=7.1\", \"1\", \"best sellers, fiction, literature\", \"0\", \"1\"],\n" +
                        "                    \n" +
                        "                    \n" +
                        "                [\"150\", \"Party\", \"Party\", \"in_party_in\", \"99\", \"0\", \"\", \"1\", \"planners, rentals, supplies, photographers\", \"0\", \"1\"],\n" +
                        "                [\"174\", \"Catering Services\", \"Caterers\", \"in_caterers\", \"99\", \"0\", \"\", \"0\", \"weddings, parties, events\", \"0\", \"1\"],\n" +
                        "                [\"140\", \"Wedding\", \"Wedding\", \"in_wedding_new\", \"99\", \"0\", \"\", \"1\", \"bridal wear, jewelry stores, planners, photographers, banquet halls\", \"0\", \"1\"]\n" +
                        "            ]\n" +
                        "        }\n" +
                        "    },\n" +
                        "    \"errorcode\": \"0\",\n" +
                        "    \"msg\": \"\"\n" +
                        "\n" +
                        "}");
            else if(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("us"))
                jsonObj = new JSONObject(VerticalCategories.categoriesJson);
            else if(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("ca"))
                jsonObj = new JSONObject(VerticalCatalog.verticalsJson);
            else
                jsonObj = new JSONObject(VerticalConfig.verticalsJson);

            // Expects results.data.pop and results.columns. If either is absent, the resulting
            // NullPointerException lands in the catch and the method returns false.
            JSONArray popArray = jsonObj.optJSONObject("results").optJSONObject("data").optJSONArray("pop");


            JSONArray array = jsonObj.optJSONObject("results").optJSONArray("columns");
            List<String> cols = new ArrayList<>();
            List<CategoryItem> popularList = new ArrayList<>();
            Map<String, CategoryItem> searchMap = new HashMap<String, CategoryItem>();
            // Row values are read by column name through cols, so each JSON may order its columns
            // differently. A missing column name gives index -1, and optString then returns "".
            for(int i=0; i<array.length(); i++)
                cols.add(array.optString(i));

            for(int i=0; i<popArray.length();i++) {
                JSONArray jsonArr = popArray.optJSONArray(i);

                CategoryItem popularCategory = new CategoryItem();
                popularCategory.setVid(jsonArr.optString(cols.indexOf("vid")));
                popularCategory.setDisplayName(jsonArr.optString(cols.indexOf("vdn")));
                popularCategory.setImage(jsonArr.optString(cols.indexOf("img")));
                popularCategory.setLink(jsonArr.optString(cols.indexOf("link")));


                popularList.add(popularCategory);
                // Keys are trimmed and lowercased so the vid lookup ignores case. A later row with
                // the same vid replaces the earlier one.
                searchMap.put(popularCategory.getVid().trim().toLowerCase(), popularCategory);
            }

            CategoryItem item = null;

            if (searchMap.containsKey(vid.toLowerCase())) {
                item = searchMap.get(vid.trim().toLowerCase());
            }
            if (item != null) {
                String vic_id = item.getVid();
                // A non-blank link that is not the literal text "null" takes precedence over the
                // vid-specific handling below.
                if (item.getLink() != null && !item.getLink().trim().isEmpty() && !item.getLink().equalsIgnoreCase("null")) {
                    HomepageHelper.openUrl(activity, item.getLink(), item.getDisplayName());
                } else if(vic_id != null &&(vic_id.equals("97")|| vic_id.equals("106")
                        || vic_id.equals("89") || vic_id.equals("105")|| vic_id.equals("251") || vic_id.equals("250")|| vic_id.equals("261")
                        || vic_id.equals("524"))){

                    if(vic_id.equals("97")){
                        HomepageHelper.launchSearchWithFilters(activity,vic_id,item.getDisplayName(),"1","",SharedPrefs.getStringOrDefault(this.activity, "jd_detected_city", "Mumbai"),SharedPrefs.getStringOrDefault(this.activity, "jd_detected_area", ""),true,"","");
                    }
                    else if(vic_id.equals("250")){
                        com.velrevan.search.util.AppUtils.openShopFront(activity, vic_id, false);
                    }
                    else if(vic_id.equals("89")){

                        // Without a connection only a toast is shown, but the method still returns
                        // true.
                        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                            Intent doctor = new Intent(this.activity, RestaurantsFragment.class);
                            doctor.putExtra("frmhotkey", true);
                            doctor.putExtra("vid", vic_id);
                            doctor.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(doctor);
                        } else {

                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.follow_success));
                        }
                    }else if(vic_id.equals("261")|| vic_id.equals("524")){
                        Intent doctor = new Intent(activity, TaxiLandingPage.class);
                        doctor.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(doctor);

                    }
                }else{
                    // Vids without a link or a dedicated case get the filter dialog with the
                    // detected city, defaulting to "Mumbai".
                    HomepageHelper.showFilterDialog(activity,vic_id,item.getDisplayName(),SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "Mumbai"),SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", ""), false);
                }
                // True means a category matched. An unknown vid or any exception returns false.
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Uses the same lazy initialisation as saveContact, keyed on contactDatabase3 being null.
     */
    public void saveNotificationSetting(NotificationSettingDataTable scs){
        if(contactDatabase3 == null)
            initDatabases();
        contactDatabase3.save(scs);
    }

    // Autoplay follows the user's setting, needs a Wi-Fi/3G/4G connection, no playing floating video,
    // a battery level above 20 and isPremium() false.
    public boolean shouldAutoplayVideo(){
        String netType = VectorApp.getInstance().getConnectionInfo().getNetworkType();
        String autoPlaySetting = SharedPrefs.contains2(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.are_you_sure_hide_reply))?
                SharedPrefs.getString2(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.are_you_sure_hide_reply)) : "";

        boolean canAutoplay = false;
        // A missing stored setting counts as permission, as does any unrecognised value at the
        // final else.
        if(autoPlaySetting.equalsIgnoreCase("")){
            canAutoplay = true;
        } else if(autoPlaySetting.equalsIgnoreCase("On Mobile Data and Wi-Fi Connections")){
            // "notconnected" and any type other than wifi, 3G or 4G leave canAutoplay false.
            if(netType.equalsIgnoreCase("notconnected"))
                canAutoplay = false;
            else if(netType.equalsIgnoreCase("wifi")||netType.equalsIgnoreCase("3G")||netType.equalsIgnoreCase("4G"))
                canAutoplay = true;
        } else if (autoPlaySetting.equalsIgnoreCase("On Wi-Fi Connections only")){
            if(netType.equalsIgnoreCase("wifi"))
                canAutoplay = true;
            else
                canAutoplay = false;
        } else if (autoPlaySetting.equalsIgnoreCase("Never Autoplay Videos")){
            canAutoplay = false;
        } else {
            canAutoplay = true;
        }

        // Whatever the setting says, only wifi, 3G or 4G allow autoplay, so any other network type
        // ends as false here.
        if(!(netType.equalsIgnoreCase("wifi")||netType.equalsIgnoreCase("3G")||netType.equalsIgnoreCase("4G")))
            canAutoplay = false;


        if(FloatingVideoService.getPlaybackState() == FloatingVideoService.STATE_PLAYING)
            canAutoplay=false;

        // A level of exactly 20 already blocks autoplay.
        if(VectorApp.getInstance().getBatteryLevel() <=20)
            canAutoplay = false;

        if(VectorApp.getInstance().isPremium())
            canAutoplay = false;

        return canAutoplay;
    }

    public void saveNewsSeenAsync(Activity activity,final SocialNewsDataBase newsitem)
    {
        // Work runs on the io scheduler and is delivered to the main thread. Both the result and
        // any error are ignored.
        observeSocialNews(newsitem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, error -> { });


    }

    /**
     * Hides only the banner at position 0 whose autoplay is "0", and only when act is a
     * HomeActivity. Every other case, including an exception, shows it.
     */
    public boolean canShowHomeBanner(FeedItem m, Activity act, int position){
        boolean canShow = true;
        try {
            if(m.getAutoplay()!=null&&act!=null&&act instanceof HomeActivity){
                if(m.getAutoplay().equals("0")&&position==0)
                    canShow=false;

                else
                    canShow=true;


            }else
                canShow=true;

        }catch (Exception ex){

        }

        return canShow;
    }

    /**
     * Stores the newsrevid with the current time in milliseconds, as a JSON object under
     * NEWS_SEEN_PREF. Always returns true.
     */
    public boolean recordNewsSeen(SocialNewsDataBase sNews1){

        if(SharedPrefs.contains2(VectorApp.getInstance(),"NEWS_SEEN_PREF")){
            if(newsSeenMap!= null && newsSeenMap.size()>0)
            {
                if(newsSeenMap.size()>=300)
                {
                    Iterator<Map.Entry<String, Long>> it = newsSeenMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Long> pairs = it.next();
                        String key = pairs.getKey();
                        break;

                    }
                }

                // Putting an already seen revid replaces its timestamp. The whole in-memory map is
                // then written back over the preference.
                newsSeenMap.put(sNews1.getNewsrevid(),System.currentTimeMillis());
                JSONObject object = new JSONObject(newsSeenMap);
                String json = object.toString();

                SharedPrefs.putString2(VectorApp.getInstance(),"NEWS_SEEN_PREF",json);

            }else if((getNewsSeen()!= null && newsSeenMap!= null && newsSeenMap.size()>0)) {

                if(newsSeenMap.size()>=300)
                {
                    Iterator<Map.Entry<String, Long>> it = newsSeenMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Long> pairs = it.next();
                        String key = pairs.getKey();
                        break;

                    }
                }

                newsSeenMap.put(sNews1.getNewsrevid(),System.currentTimeMillis());
                JSONObject object = new JSONObject(newsSeenMap);
                String json = object.toString();

                SharedPrefs.putString2(VectorApp.getInstance(),"NEWS_SEEN_PREF",json);
            }else{

                // With no entries in memory, the preference is overwritten with this single entry,
                // and newsSeenMap itself is left unchanged.
                Map<String, Long> map = new HashMap<String, Long>();
                map.put(sNews1.getNewsrevid(), System.currentTimeMillis());
                JSONObject object = new JSONObject(map);
                String json = object.toString();

                SharedPrefs.putString2(VectorApp.getInstance(),"NEWS_SEEN_PREF",json);
            }
        }else{
            // When the preference has never been set, it is started with this single entry only.
            Map<String, Long> map = new HashMap<String, Long>();
            map.put(sNews1.getNewsrevid(), System.currentTimeMillis());
            JSONObject object = new JSONObject(map);
            String json = object.toString();
            SharedPrefs.putString2(VectorApp.getInstance(),"NEWS_SEEN_PREF",json);
        }
        return true;
    }

    public void openDrawer(Activity activity, String url){
        try{
                // Any exception from opening the inbox is swallowed.
                SideMenuAdapter.openInbox(activity, 0, 1);

        }catch(Exception ex){
        }
    }

    public void openJdPay(Activity activity, String url){
        String trid1 = url.split("\\//")[1];
        String split_array[] = trid1.split("\\/");
        String trid2 = split_array[1];
        String trid13[] = trid2.split("\\-");
        // Only the piece after the first hyphen is used, so "ord-12-3" yields oid "12".
        if(trid13.length>1)
        {
               String oid=trid13[1];
            HomepageHelper.openUrl(activity, "https://wap.localfinder.example/pay2/#/sms_redirect?oid=" +oid+HomepageHelper.sourceParam+ HomepageHelper.userParam + HomepageHelper.platformParam +  HomepageHelper.versionParam + HomepageHelper.referrerParam, "Localfinder Pay");
        }
        else{
            // Without a hyphen the oid is left empty, and the shared query parameters follow
            // "oid=" directly.
            String oid="";
            oid="https://wap.localfinder.example/pay2/#/sms_redirect?oid="+HomepageHelper.sourceParam+ HomepageHelper.userParam + HomepageHelper.platformParam +  HomepageHelper.versionParam + HomepageHelper.referrerParam ;
            HomepageHelper.openUrl(this.activity, oid, "Localfinder Pay");
        }
    }

    @Override
    public void onCategoryClicked(String tag_string_req, int pos, String cName, String cPos) {
        // Only the share-post request tag is handled. The dismiss is wrapped so that a failure
        // there still lets the message show.
        if(tag_string_req.equals("sharepostrequesttag")) {
            try {
                if(progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e) {
            }
            HomepageHelper.showMessage(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.quote));
        }
    }

    /**
     * Opens url in InternalWebview after appending fromandroid=1 and hide_header=1 with a
     * separator chosen from the existing query.
     */
    public void openWebUrl(Activity activity, String url) {
        Map<String, String> hashMap = new LinkedHashMap<String, String>();
        try {
            Uri uri = Uri.parse(url);

            String urlParams = uri.getEncodedQuery();
            if (urlParams != null) {
                // A parameter with no "=" makes indexOf return -1 and substring throw. The catch
                // ends parsing but keeps the pairs already read.
                for (String param : urlParams.split("&")) {
                    int idx = param.indexOf("=");
                    String key = URLDecoder.decode(param.substring(0, idx), "UTF-8").trim();
                    String value = URLDecoder.decode(param.substring(idx + 1).trim(), "UTF-8");
                    hashMap.put(key, value);
                }
            }
        } catch (Exception e) {

        }
        if (url!=null&&url.contains("?")&&url.contains("&")) {
            url += "&fromandroid=1";
        } else if (url!=null&&url.contains("?")) {
            if(hashMap!=null&&hashMap.size()>0)
                url += "&fromandroid=1"; 
            else
                url += "fromandroid=1";
        }else{
            url += "?fromandroid=1";
        }

        if (url!=null&&url.contains("?")&&url.contains("&")) {
            url += "&hide_header=1";
        } else if (url!=null&&url.contains("?")) {
            url += "&hide_header=1";
        }else{
            url += "?hide_header=1";
        }


        String allrouteUrl = "";
        allrouteUrl = HomepageHelper.decorateUrl(url , activity);
        Intent intent = new Intent(activity, InternalWebview.class);
        intent.putExtra("originalUrl", url.replace("&hide_header=1","").replace("?&hide_header=1","").replace("?","").replace("&",""));
        intent.putExtra("url", allrouteUrl);
        intent.putExtra("header","Localfinder");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
    }

    /**
     * Same flow as openWebUrl, plus an optional showlivetv extra.
     */
    public void openWebUrlWithLiveTv(Activity activity, String url, JSONObject jsonMainArrr4) {
        Map<String, String> hashMap = new LinkedHashMap<String, String>();
        try {
            Uri uri = Uri.parse(url);

            String urlParams = uri.getEncodedQuery();
            if (urlParams != null) {
                for (String param : urlParams.split("&")) {
                    int idx = param.indexOf("=");
                    String key = URLDecoder.decode(param.substring(0, idx), "UTF-8").trim();
                    String value = URLDecoder.decode(param.substring(idx + 1).trim(), "UTF-8");
                    hashMap.put(key, value);
                }
            }
        } catch (Exception e) {

        }
        if (url!=null&&url.contains("?")&&url.contains("&")) {
            url += "&fromandroid=1";
        } else if (url!=null&&url.contains("?")) {
            if(hashMap!=null&&hashMap.size()>0)
                url += "&fromandroid=1";
            else
                url += "fromandroid=1";
        }else{
            url += "?fromandroid=1";
        }

        if (url!=null&&url.contains("?")&&url.contains("&")) {
            url += "&hide_header=1";
        } else if (url!=null&&url.contains("?")) {
            url += "&hide_header=1";
        }else{
            url += "?hide_header=1";
        }


        String allrouteUrl = "";
        allrouteUrl = HomepageHelper.decorateUrl(url , activity);
        Intent intent = new Intent(activity, InternalWebview.class);
        intent.putExtra("originalUrl", url.replace("&hide_header=1","").replace("?&hide_header=1","").replace("?","").replace("&",""));
        intent.putExtra("url", allrouteUrl);
        intent.putExtra("header","Localfinder");
        // The live TV extra is set only when the JSON is present and its showlivetv value reads as
        // "1". An absent key or any other value leaves the extra unset.
        if(jsonMainArrr4 != null && jsonMainArrr4.optString("showlivetv", "").equals("1")){
            intent.putExtra("showlivetv", true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
    }

    public void openUrl(Activity activity, String url) {
        if (url != null && url.contains("?") && url.contains("&")) {
            url = url + "&" + "fromandroid=1";
        } else if (url != null && url.contains("?")) {
            url = url + (url.endsWith("?") ? "" : "&") + "fromandroid=1";
        } else {
            url = url + "?" + "fromandroid=1";
        }

        PrefKeys.openUrl(activity, url, VectorApp.getInstance().getResources().getString(R.string.app_name));
    }

    /**
     * Parses the link's query, then routes by whatType, cancelorder, orderid and enid.
     */
    public void handleDetailLink(Activity activity, String url, CarouselItem2 carouselItem2) {
        String what = "";
        String callingFrom = "";
        String where = "";
        String catid = "";
        String orderId = "";
        String type = "";
        String whatId = "";

        Map<String, String> items = new LinkedHashMap<>();
        URL extUrl = null;
        // A query-less link or a pair without "=" throws here (indexOf gives -1). That ends the
        // whole try block before any field below is read, so every field stays empty and the link
        // falls through to the home screen. Only the first "=" splits a pair: "a=b=c" gives key
        // "a" and value "b=c". A repeated key keeps its last value.
        try {
            extUrl = new URL(url);
            String queryParamString = extUrl.getQuery();
            String[] keyValuePairs = queryParamString.split("&");
            for (String pair : keyValuePairs) {
                int idx = pair.indexOf("=");
                items.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
            if (items != null && items.containsKey("what") && items.get("what") != null && items.get("what").trim().length() > 0) {
                what = items.get("what");
                // "what" is decoded a second time on top of the loop's decode. A raw "%2520"
                // becomes "%20" after the loop and a space here.
                what = URLDecoder.decode(what, "UTF-8");
            }

            if (items != null && items.containsKey("whatId") && items.get("whatId") != null && items.get("whatId").trim().length() > 0) {
                whatId = items.get("whatId");
                // whatId is stored under "docid" before routing, whichever route follows.
                SharedPrefs.putString2(activity, "docid", whatId);
            }

            if (items != null && items.containsKey("city") && items.get("city") != null && items.get("city").trim().length() > 0) {
                String city = items.get("city");
            }

            if (items != null && items.containsKey("whatType") && items.get("whatType") != null && items.get("whatType").trim().length() > 0) {
                type = items.get("whatType");
            }

            if (items != null && items.containsKey("where") && items.get("where") != null && items.get("where").trim().length() > 0) {
                where = items.get("where");
            }

            if (items != null && items.containsKey("asflg") && items.get("asflg") != null && items.get("asflg").trim().length() > 0) {
                String asflg = items.get("asflg");
            }

            if (items != null && items.containsKey("enflg") && items.get("enflg") != null && items.get("enflg").trim().length() > 0) {
                String enflg = items.get("enflg");
            }

            if (items != null && items.containsKey("enid") && items.get("enid") != null && items.get("enid").trim().length() > 0) {
                catid = items.get("enid");
            }

            if (items != null && items.containsKey("hotkey") && items.get("hotkey") != null && items.get("hotkey").trim().length() > 0) {
                String hotkey = items.get("hotkey");
            }

            if (items != null && items.containsKey("shpcatid") && items.get("shpcatid") != null && items.get("shpcatid").trim().length() > 0) {
                String shpcatid = items.get("shpcatid");
            }

            if (items != null && items.containsKey("movdet") && items.get("movdet") != null && items.get("movdet").trim().length() > 0) {
                String movdet = items.get("movdet");
            }

            if (items != null && items.containsKey("buynow") && items.get("buynow") != null && items.get("buynow").trim().length() > 0) {
                String buynow = items.get("buynow");
            }

            if (items != null && items.containsKey("writereview") && items.get("writereview") != null && items.get("writereview").trim().length() > 0) {
                String writereview = items.get("writereview");
            }

            if (items != null && items.containsKey("showmap") && items.get("showmap") != null && items.get("showmap").trim().length() > 0) {
                String showmap = items.get("showmap");
            }

            if (items != null && items.containsKey("showterms") && items.get("showterms") != null && items.get("showterms").trim().length() > 0) {
                String showterms = items.get("showterms");
            }

            if (items != null && items.containsKey("showprivacy") && items.get("showprivacy") != null && items.get("showprivacy").trim().length() > 0) {
                String showprivacy = items.get("showprivacy");
            }

            if (items != null && items.containsKey("showfreelisting") && items.get("showfreelisting") != null && items.get("showfreelisting").trim().length() > 0) {
                String showfreelisting = items.get("showfreelisting");
            }

            if (items != null && items.containsKey("showtestimonial") && items.get("showtestimonial") != null && items.get("showtestimonial").trim().length() > 0) {
                String showtestimonial = items.get("showtestimonial");
            }

            if (items != null && items.containsKey("catid") && items.get("catid") != null && items.get("catid").trim().length() > 0) {
                String categoryId = items.get("catid");
            }

            if (items != null && items.containsKey("prorating") && items.get("prorating") != null && items.get("prorating").trim().length() > 0) {
                String prorating = items.get("prorating");
            }

            if (items != null && items.containsKey("guaranteecart") && items.get("guaranteecart") != null && items.get("guaranteecart").trim().length() > 0) {
                String guaranteecart = items.get("guaranteecart");
            }

            if (items != null && items.containsKey("shopcart") && items.get("shopcart") != null && items.get("shopcart").trim().length() > 0) {
                String shopcart = items.get("shopcart");
            }

            if (items != null && items.containsKey("sfOrderId") && items.get("sfOrderId") != null && items.get("sfOrderId").trim().length() > 0) {
                String sfOrderId = items.get("sfOrderId");
            }

            if (items != null && items.containsKey("sfOrderId") && items.get("sfOrderId") != null && items.get("sfOrderId").trim().length() > 0) {
                String sfOrderId = items.get("sfOrderId");
            }

            if (items != null && items.containsKey("cancelorder") && items.get("cancelorder") != null && items.get("cancelorder").trim().length() > 0) {
                callingFrom = items.get("cancelorder");
            }

            if (items != null && items.containsKey("orderid") && items.get("orderid") != null && items.get("orderid").trim().length() > 0) {
                orderId = items.get("orderid");
            }
        } catch (Exception e) {
        }
        // Any whatType containing the character 2, such as "2" or "12", goes to detail tracking.
        // The order and home routes are reached only otherwise.
        if (type.contains("2") || type == "2") {
            sendDetailTracking(activity, whatId, what, where, false, false, false, "", carouselItem2);
        } else {

            countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            // Both order branches need cancelorder=1 and a non-blank orderid, and both open the
            // link with the extra parameters under the accounts title. This one also requires a
            // non-blank enid.
            if (callingFrom.trim().length() > 0 && callingFrom.equalsIgnoreCase("1") && orderId.trim().length() > 0 && catid.trim().length() > 0) {
                try {
                    PrefKeys.openUrl(activity, url + "&wap=1&source=1&native=1&version=762&isdcode=" + PrefKeys.getCountryDialCode(activity, countryCode), VectorApp.getInstance().getResources().getString(R.string.accounts));
                } catch (Exception e) {
                    PrefKeys.openUrl(activity, url + "&wap=1&source=1&native=1&version=762&isdcode=" + PrefKeys.getCountryDialCode(activity, countryCode), VectorApp.getInstance().getResources().getString(R.string.accounts));
                }
            } else if (callingFrom.trim().length() > 0 && callingFrom.equalsIgnoreCase("1") && orderId.trim().length() > 0) {
                try {

                    PrefKeys.openUrl(activity, url + "&wap=1&source=1&native=1&version=762&isdcode=" + PrefKeys.getCountryDialCode(activity, countryCode), VectorApp.getInstance().getResources().getString(R.string.accounts));
                } catch (Exception e) {

                }
            } else {
                openHomeActivity(activity);
            }
        }
    }

    /**
     * Most routes navigate with the field this.activity, not the parameter, so the field must be
     * set first, as routeDeepLink does. The parameter is used by the live TV, news category,
     * profile and bare "/jdsocial" routes, and for finishing a LoginActivity.
     */
    public void openSocialLink(Activity activity, String url, String title) {
        // Relative links are resolved against the default host
        if (!hasAppHost(url))
            url = "https://t.localsearch.example" + url;
        Uri uri = Uri.parse(url);

        String SocialCategory = "";
        if (uri != null) {
            uri.getLastPathSegment();
            String newStr = uri.getPath();
            String query = uri.getEncodedQuery();
            String delims = "\\/";
            // Splitting on "/" keeps an empty first token: "/jdsocial/livetv" gives ["",
            // "jdsocial", "livetv"], so tokens[1] and tokens[2] are the first two segments.
            String[] tokens = newStr.split(delims);
            List<String> segments = uri.getPathSegments();

            try {

                // The tests run in this order on the lowercased full URL, and the first match
                // wins, so "/jdsocial?" is checked before the "/jdsocial/news-" and
                // "/jdsocial/videos-" forms.
                if (!(url == null || !String.valueOf(url).toLowerCase(Locale.getDefault()).contains("/jdsocial?"))) {
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance(), this.activity);
                    deepLinkHandler.handle(this.activity, url);
                } else if (!(url == null || !String.valueOf(url).toLowerCase(Locale.getDefault()).contains("/jds?"))) {
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance(), this.activity);
                    deepLinkHandler.handle(this.activity, url);
                } else if (!(url == null || !String.valueOf(url).toLowerCase(Locale.getDefault()).contains("/jdsocial/news-"))) {
                    // Takes the last path segment and removes "news-", so "/jdsocial/news-abc"
                    // gives "abc".
                    String newsId = segments.get(segments.size() - 1).replace("news-", "");
                    PrefKeys.openNewsDetail(this.activity, newsId, -1);
                } else if (!(url == null || !String.valueOf(url).toLowerCase(Locale.getDefault()).contains("/jdsocial/videos-"))) {
                    String videoId = segments.get(segments.size() - 1).replace("videos-", "");
                    PrefKeys.openVideoDetail(this.activity, videoId);
                } else if (!(tokens == null || tokens.length <= 2 || !tokens[1].trim().equalsIgnoreCase("jdsocial") || !tokens[2].trim().equalsIgnoreCase("livetv"))) {
                    String language = "";
                    Map<String, String> items = new LinkedHashMap<>();

                    if (query != null) {
                        String[] keyValuePairs = query.split("&");
                        for (String pair : keyValuePairs) {
                            int idx = pair.indexOf("=");
                            // Keys and values are trimmed here, the value before decoding. A pair
                            // without "=" throws into the outer catch, which skips both route
                            // chains.
                            items.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                        }
                    }


                    if (items != null && items.containsKey("lang")) {
                        language = items.get("lang");
                    }
                    PrefKeys.openLiveTv(this.activity, language);
                } else if (!(tokens == null || tokens.length <= 2 || !tokens[1].trim().equalsIgnoreCase("jdsocial") || !(tokens[2].trim().contains("videos-") || tokens[2].trim().equalsIgnoreCase("videos")))) {
                    String videoParams = tokens.length > 3 ? tokens[3] : "";
                    if (videoParams != null && videoParams.equalsIgnoreCase("search")) {

                        String searchTerm = "";
                        Map<String, String> items = new LinkedHashMap<>();

                        if (query != null) {
                            String[] keyValuePairs = query.split("&");
                            for (String pair : keyValuePairs) {
                                int idx = pair.indexOf("=");
                                items.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                            }
                        }

                        if (items != null && items.containsKey("term") && items.get("term") != null && items.get("term").trim().length() > 0) {
                            searchTerm = items.get("term");
                            // URLDecoder already turned "+" into spaces, so any "+" removed here
                            // came from an encoded plus. "U 0026" becomes "&" before the second
                            // decode.
                            searchTerm = Uri.decode(searchTerm.replace("U 0026", "&"));
                            searchTerm = searchTerm.replace("+", "");
                            Intent socialVideosNew = new Intent(this.activity, SocialVideoActivityNew.class);
                            socialVideosNew.putExtra("search", searchTerm);
                            socialVideosNew.putExtra("voicefreetext", true);
                            socialVideosNew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.activity.startActivity(socialVideosNew);
                            this.activity.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);

                        } else {
                            VectorApp.getInstance().openLandingPage(this.activity, "VIDEOS", "videos", "");
                        }
                    } else {
                        VectorApp.getInstance().openLandingPage(this.activity, "VIDEOS", "videos", "");
                    }


                }

                // This chain runs after the one above, whatever that one did. A path such as
                // "/jdsocial/livetv" or "/jdsocial/videos-12" therefore gets an action from each
                // chain.
                if (tokens != null && tokens.length > 2 && tokens[1].trim().equalsIgnoreCase("jdsocial") && (tokens[2].trim().contains("news-") || tokens[2].trim().equalsIgnoreCase("news")) && url != null && !String.valueOf(url).toLowerCase(Locale.getDefault()).contains("/news?")) {
                    PrefKeys.openNewsLanding(this.activity);

                } else if (tokens != null && tokens.length > 2 && tokens[1].trim().equalsIgnoreCase("jdsocial") && tokens[2].trim().equalsIgnoreCase("livetv")) {

                    Map<String, String> items = new LinkedHashMap<>();

                    if (query != null) {
                        String[] keyValuePairs = query.split("&");
                        for (String pair : keyValuePairs) {
                            int idx = pair.indexOf("=");
                            items.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                        }
                    }

                    String language = "";
                    if (items != null && items.containsKey("lang")) {
                        language = items.get("lang");
                    }
                    PrefKeys.openLiveTv(activity, language);

                } else if (tokens != null && tokens.length > 2 && tokens[1].trim().equalsIgnoreCase("jdsocial") && tokens[2].trim().contains("videos-")) {
                    VectorApp.getInstance().openLanding(this.activity, "VIDEOS", "videos", "");


                } else if (tokens != null && tokens.length > 2 && tokens[1].trim().equalsIgnoreCase("jdsocial") && (tokens[2].trim().contains("news-") || tokens[2].trim().equalsIgnoreCase("news")) && url != null && !String.valueOf(url).toLowerCase(Locale.getDefault()).contains("/news?")) {

                    PrefKeys.openNewsLanding(this.activity);

                } else if (tokens != null && tokens.length > 2 && tokens[1].trim().equalsIgnoreCase("jdsocial")) {

                    String searchTerm = "";
                    if (tokens[2].trim().equalsIgnoreCase("news")) {

                        Map<String, String> items = new LinkedHashMap<>();

                        if (query != null) {
                            String[] keyValuePairs = query.split("&");
                            for (String pair : keyValuePairs) {
                                int idx = pair.indexOf("=");
                                items.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                            }
                        }

                        // "search" wins over "term". A "term" value gets "U 0026" turned into "&"
                        // but no second decode.
                        if (items != null && items.containsKey("search")) {
                            searchTerm = items.get("search");
                            PrefKeys.openNewsSearch(this.activity, searchTerm);
                        } else if (items != null && items.containsKey("term")) {
                            searchTerm = items.get("term");
                            searchTerm = searchTerm.replace("U 0026", "&");
                            PrefKeys.openNewsSearch(this.activity, searchTerm);
                        } else if (items != null && items.containsKey("category") && items.get("category") != null) {
                            SocialCategory = items.get("category");
                            VectorApp.getInstance().openLanding(activity, "News", "news", SocialCategory);
                        } else {
                            PrefKeys.openNewsLanding(this.activity);
                        }


                    } else if (tokens[2].trim().equalsIgnoreCase("search")) {

                        Map<String, String> items = new LinkedHashMap<>();
                        if (query != null) {
                            String[] keyValuePairs = query.split("&");
                            for (String pair : keyValuePairs) {
                                int idx = pair.indexOf("=");
                                items.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                            }
                        }

                        if (items != null && items.containsKey("search")) {
                            searchTerm = items.get("search");
                            PrefKeys.openSocialSearch(this.activity, searchTerm);
                        } else if (items != null && items.containsKey("term")) {
                            searchTerm = items.get("term");
                            PrefKeys.openSocialSearch(this.activity, searchTerm);
                        } else if (items != null && items.containsKey("feedType") && items.get("feedType") != null && items.get("feedType").equalsIgnoreCase("1")) {
                            if (items != null && items.containsKey("term") && items.get("term") != null && items.get("term").trim().length() > 0) {
                                searchTerm = items.get("term");
                                searchTerm = Uri.decode(searchTerm.replace("U 0026", "&"));
                                searchTerm = searchTerm.replace("+", "");
                                VectorApp.getInstance().openSearchOrTab(this.activity, searchTerm, "SOCIAL", "social", "");
                            }
                        }

                    } else if (tokens[2].trim().equalsIgnoreCase("profile") && tokens.length > 3) {
                        // A non-blank title, with "(In Social)" removed, replaces the path segment
                        // as the profile name.
                        String displayName = tokens.length > 3 ? tokens[3] : title;
                        if (title != null && title.trim().length() != 0) {
                            title = title.replace("(In Social)", "");
                            displayName = title;
                        }

                        PrefKeys.openSocialProfile(activity, displayName);

                    }

                } else if (tokens != null && tokens.length == 2 && tokens[1].trim().equalsIgnoreCase("jdsocial")) {
                    VectorApp.getInstance().openSocialLanding(activity, "Social", "social");
                }


            } catch (Exception e) {
            }
            // A LoginActivity passed in is finished even when no route matched or routing threw.
            try {
                if (activity != null && activity instanceof LoginActivity) {
                    activity.finish();
                }
            } catch (Exception e) {
            }

        }
    }

    private static boolean hasAppHost(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null && uri.getScheme() == null) {
            host = Uri.parse("//" + url).getHost();
        }
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("t.localsearch.example") || host.equals("www.localsearch.example") || host.equals("short.localsearch.example");
    }

    /**
     * A null activity keeps the previously stored one, and the resumed activity is used only if
     * none was stored. openSocialLink navigates with this stored field.
     */
    public void routeDeepLink(String url, String pagetype, Activity activity) {

        if (!hasAppHost(url))
            url = "https://t.localsearch.example" + url;

        if (activity != null) {
            this.activity = activity;
        }

        if (this.activity == null) this.activity = VectorApp.getInstance().getResumedActivity();

        openDeepLink(this.activity, url, pagetype);
    }

    /**
     * Any postid key, even one with an empty value, opens the social landing, and its value is not
     * passed on. A URL without a query, or with a pair lacking "=", throws and nothing happens.
     */
    public void openSocialPost(Activity activity, String url) {
        try {
            Map<String, String> items = new LinkedHashMap<>();
            URL extUrl = new URL(url);
            String queryParamString = extUrl.getQuery();
            String[] keyValuePairs = queryParamString.split("&");
            for (String pair : keyValuePairs) {
                int idx = pair.indexOf("=");
                items.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
            if (items != null && items.containsKey("postid")) {
                VectorApp.getInstance().openSocialLanding(activity, "Social", "social");
                if (activity instanceof LoginActivity) {
                    activity.finish();
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * When logged in, opens the lead feedback page with the lead id, then closes the login, splash
     * or notification activity it was launched from. Otherwise the current activity is always
     * finished after login starts.
     */
    public void openLeadFeedback(Activity activity, String leadid) {
        if (PrefKeys.hasUserNumber()) {
            try {
                WebPageFragment webPageFragment = new WebPageFragment();
                Bundle args = new Bundle();
                args.putString("leadid", leadid);
                VectorApp.getInstance().openFragmentActivity(activity, webPageFragment, args, "inboxfragment", new JSONObject());
            } catch (Exception e) {
            }
            if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity) {
                activity.finish();
            }
        } else {
            // Not logged in: go through login and come back to the lead feedback
            Intent intent = new Intent(activity, LoginActivity.class);
            JSONObject verificationObj = new JSONObject();
            try {
                verificationObj.put("calledFrom", "leadfeedback");
                // With org.json, putting a null leadid leaves the key out of the object.
                verificationObj.put("leadid", leadid);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            intent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * phoneNo is sent as "revid" and revid as "type". mobile is the stored user number,
     * URI-encoded, or empty if none is stored.
     */
    public void addInterest(String phoneNo, ResponseCallback resultCallback, int fromwhere, String revid) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("mobile", Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")));
        paramsMap.put("udid", PrefKeys.concat("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        paramsMap.put("revid", phoneNo);
        paramsMap.put("type", revid);

        ResultPageApi.getInstance().fetchMoreLike(PrefKeys.createSecondaryService(), paramsMap, resultCallback, "ADD_INTEREST_REQUESTTAG", fromwhere);
    }

    /**
     * Offline, only a toast is shown and no request is made. The running country, "in" if none is
     * stored, picks both the stored udid key and the dial code.
     */
    public void loadMoreLike(ResponseCallback resultCallback, String data, String requestTag, String reviewId) {
        String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", country)));
            params.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), country));
            params.put("revid", reviewId);
            params.put("type", "click");
            params.put("filter", "morelike");
            ResultPageApi.getInstance().fetchMoreLike(PrefKeys.createSecondaryService(), params, resultCallback, requestTag, -1);
        } else {
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.velo_no_network));
        }
    }

    int importance = NotificationManager.IMPORTANCE_HIGH;

    private String soundChannelId = "my_channel_03";

    private String alertChannel = "my_channel_29";

    private ContactListRepository contactDatabase4 = null;

    private NotificationCustomReceiver connectivityReceiver = null;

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
                        showConsultingNotification(context, res);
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
                        showConsultingNotification(context, res);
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
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
                    // The flag is set only when the device has a magnetic field sensor.
                    SensorManager sensorManager =
                            (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                    isGyroPresent = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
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
                                    mPlayer.setOnCompletionListener(MediaPlayer::release);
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
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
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
                        EventBus.getDefault().post(new CounterUpdateEvent(pushNotifUpdateFooterCounterObject));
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
            // notification. One receiver is registered for connectivity changes, shared with
            // showPushNotification.
            if (res != null && res.containsKey("disp_type") && HomepageHelper.isNotEmptyString(res.get("disp_type")) && "rating".equalsIgnoreCase(res.get("disp_type"))) {
                contentView.setViewVisibility(R.id.okbtn, View.VISIBLE);
                Intent i = new Intent(context, NotificationCustomReceiver.class);
                i.putExtra("NOTIFICATION_ID", requestCode);

                NotificationCustomReceiver br = new NotificationCustomReceiver();
                /* Register the broadcast receiver */
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                if (connectivityReceiver == null) {
                    connectivityReceiver = br;
                    VectorApp.getInstance().registerReceiver(br, filter);
                }

                PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, i, PendingIntent.FLAG_UPDATE_CURRENT);
                contentView.setOnClickPendingIntent(R.id.okbtn, pi);
            }


            // Below API 16 the notification is built but never posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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

    private String channelIdTwo = "my_channel_38";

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
                    Gson jsonMapper = new Gson();
                    btnList = jsonMapper.fromJson(stringStringMap.get("action_btn"), ButtonList.class);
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
                    notificationChannel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "com.velrevan.search" + "/" + "" + R.raw.error_json), audioAttributes);
                } catch (Exception e3) {
                }
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
                notification = new NotificationCompat.Builder(context, channelId39);
                notification.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "com.velrevan.search" + "/" + "" + R.raw.error_json));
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
            RemoteViews gold_expanded = new RemoteViews(context.getPackageName(), R.layout.include_connect_seller_drawable_layout);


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

    private String revId = "";

    private String sharep;

    private ContactListRepository dbHelper = null;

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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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
            if (connectivityReceiver == null) {
                connectivityReceiver = mReceiver;
                VectorApp.getInstance().registerReceiver(mReceiver, filter);
            }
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

    /**
     * Parses the result rows of the given response. Every row with a docid is added to the given list and map,
     * and its docid is appended to the given id string. Parsing stops at the first row that fails.
     * @param response the JSONObject containing the results to be parsed
     * @param itemList the ArrayList to which the parsed ResultPageItems will be added
     * @param itemHashMap the LinkedHashMap to which the parsed ResultPageItems will be added with their key
     * @param rowIds the id string to which the docids of the parsed rows are appended
     * @return the id string with the docids of the parsed rows appended, comma-separated
     */
    public String parseResults(JSONObject response, ArrayList<ResultPageItem> itemList, LinkedHashMap<String, ResultPageItem> itemHashMap, String rowIds) {

        // If "results", "columns" or "data" is missing, the exception lands in the outer catch.
        // The lists are then left untouched and rowIds is returned unchanged.
        try {
            Gson mapper = new Gson();
            JSONArray columns = response.optJSONObject("results").optJSONArray("columns");
            JSONArray adRows = response.optJSONObject("results").optJSONArray("data");

            ArrayList<String> columnNames = new ArrayList<String>();
            // Each row is a positional array, so a column's index in this header is the cell index
            // in every row. A name that is absent from the header gives -1, and org.json's opt
            // methods return their default for that index (empty string, 0 or null), so missing
            // columns never throw here.
            for(int i=0; i<columns.length(); i++)
                columnNames.add(columns.optString(i));

            // Only keys whose value is a string are collected. A missing adword_pos, or a key that
            // is not an integer, throws into the empty catch, so the list may be empty or stay
            // unsorted.
            ArrayList<Integer> positions = new ArrayList<Integer>();
            try {
                JSONObject obj = response.optJSONObject("adword_pos");
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    if (obj.get(key) instanceof String)
                        positions.add(Integer.parseInt(key));
                }
                Collections.sort(positions);
            } catch (Exception e) {

            }

            // A row that throws anywhere outside the inner try blocks ends the whole loop, not
            // just that row. Items added before the failing row stay in itemList and itemHashMap,
            // and their docids stay in the returned string.
            for(int i=0; i<adRows.length(); i++) {
                try {
                    JSONArray rowData = adRows.optJSONArray(i);
                    ResultPageItem item = new ResultPageItem();

                    // Only rows with a non-blank docid become items. A row whose docid cell is
                    // blank or missing is skipped without error, but it still counts toward the
                    // row index used for the comma check below.
                    if (rowData.optString(columnNames.indexOf("docid"), "").trim().length() > 0) {
                        // No comma follows the last row's docid. For example, with rowIds "" and
                        // docids "11", "22", "33" the result is "11,22,33". Incoming rowIds text
                        // is prefixed as is, with no separator added.
                        if (i == adRows.length() - 1) {
                            rowIds = rowIds + rowData.optString(columnNames.indexOf("docid"));
                        } else {
                            rowIds = rowIds + rowData.optString(columnNames.indexOf("docid")) + ",";
                        }

                        item.setOrigImage(rowData.optString(columnNames.indexOf("orig_image"), ""));
                        item.setDocId(rowData.optString(columnNames.indexOf("docid")));
                        item.setCategoryId(rowData.optString(columnNames.indexOf("ncatid")));
                        item.setName(rowData.optString(columnNames.indexOf("name")));
                        item.setNameLn(rowData.optString(columnNames.indexOf("nameln")));
                        item.setDistance(rowData.optString(columnNames.indexOf("distance")));
                        // The same NewAddress cell fills both the address and the formatted
                        // address.
                        item.setAddress(rowData.optString(columnNames.indexOf("NewAddress")));
                        item.setFormattedAddress(rowData.optString(columnNames.indexOf("NewAddress")));
                        item.setAddressLine2(rowData.optString(columnNames.indexOf("NewAddressln")));
                        item.setLatitude(rowData.optString(columnNames.indexOf("lat")));
                        item.setLongitude(rowData.optString(columnNames.indexOf("lon")));
                        item.setPaidStatus(rowData.optString(columnNames.indexOf("paidStatus")));
                        item.setRating(rowData.optString(columnNames.indexOf("compRating")));
                        item.setVerified(rowData.optString(columnNames.indexOf("verified")));
                        item.setRateThis(rowData.optString(columnNames.indexOf("rateThis")));
                        item.setPdg(rowData.optString(columnNames.indexOf("pdg")));
                        item.setMapPointer(rowData.optString(columnNames.indexOf("mappointer")));

                        // opstring is stored as JSON text, and only when the cell holds an object.
                        if (rowData.opt(columnNames.indexOf("opstring")) != null && rowData.opt(columnNames.indexOf("opstring")) instanceof JSONObject) {
                            if (rowData.optJSONObject(columnNames.indexOf("opstring")) != null && rowData.optJSONObject(columnNames.indexOf("opstring")) != null)
                                item.setOpString(rowData.optJSONObject(columnNames.indexOf("opstring")).toString());
                        }

                        item.setArea(rowData.optString(columnNames.indexOf("area")));
                        // Non-numeric or missing values give 0.
                        item.setOpenNow(rowData.optInt(columnNames.indexOf("opennow")));
                        item.setType(rowData.optString(columnNames.indexOf("type")));
                        item.setVNumber(rowData.optString(columnNames.indexOf("VNumber")));
                        item.setTotalReviews(rowData.optString(columnNames.indexOf("totalReviews")));
                        item.setVideo(rowData.optString(columnNames.indexOf("video")));
                        item.setCity(rowData.optString(columnNames.indexOf("city")));
                        item.setThumbnail(rowData.optString(columnNames.indexOf("thumbnail")));
                        item.setCallALocation(rowData.optString(columnNames.indexOf("callalocation")));
                        item.setCanCall(rowData.optString(columnNames.indexOf("cancall")));  

                        try {
                            // linefive is either an object, parsed into a LineFiveObject, or plain
                            // text. A parse failure leaves both unset without ending the row.
                            if (rowData.opt(columnNames.indexOf("linefive")) != null && rowData.opt(columnNames.indexOf("linefive")) instanceof JSONObject) {
                                LineFiveObject lineFive = mapper.fromJson(rowData.optJSONObject(columnNames.indexOf("linefive")).toString(), LineFiveObject.class);
                                item.setLineFive(lineFive);
                            } else {
                                item.setLineFiveText(rowData.optString(columnNames.indexOf("linefive")));
                            }
                        }catch (Exception e) {
                            
                        }

                        item.setLineFiveColor(rowData.optString(columnNames.indexOf("linefivecolor")));
                        item.setNewAdd(rowData.optString(columnNames.indexOf("newadd")));
                        item.setPhotoCount(rowData.optString(columnNames.indexOf("photocnt")));
                        item.setNewAddColor(rowData.optString(columnNames.indexOf("newaddcolor")));
                        item.setPSeparator(rowData.optString(columnNames.indexOf("p_separator")));
                        item.setRfqLink(rowData.optString(columnNames.indexOf("rfqlink")));
                        // compName fills both the full and the short company name.
                        item.setCompanyName(rowData.optString(columnNames.indexOf("compName")));
                        item.setPid(rowData.optString(columnNames.indexOf("pid")));
                        item.setCompanyNameShort(rowData.optString(columnNames.indexOf("compName")));
                        item.setAskMobile(rowData.optString(columnNames.indexOf("ask_mobile")));
                        item.setProductDesc(rowData.optString(columnNames.indexOf("pdesc")));
                        item.setProductDescText(rowData.optString(columnNames.indexOf("pdesc_text")));
                        item.setSpecs(rowData.optString(columnNames.indexOf("specs")));
                        item.setSmsEmailLink(rowData.optString(columnNames.indexOf("smsemaillink")));

                        // When vid_node is an array, only its first element is used, and only if
                        // that element is an object with a non-blank url. A value cannot be both
                        // an array and an object, so at most one of this branch and the later
                        // object branch sets the video item.
                        if (rowData.optJSONArray(columnNames.indexOf("vid_node")) != null) {
                            if (rowData.optJSONArray(columnNames.indexOf("vid_node")).length() > 0) {
                                try {
                                    if (rowData.optJSONArray(columnNames.indexOf("vid_node")).get(0) != null && rowData.optJSONArray(columnNames.indexOf("vid_node")).get(0) instanceof JSONObject) {
                                        JSONObject videoItem = (JSONObject) rowData.optJSONArray(columnNames.indexOf("vid_node")).get(0);
                                        if (videoItem.optString("url").trim().length() > 0) {
                                            VideoItem lId = mapper.fromJson(videoItem.toString(), VideoItem.class);
                                            if (lId != null) {
                                                item.setVideoItem(lId);
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        item.setDisBold(rowData.optString(columnNames.indexOf("disbold")));
                        item.setVerticalName(rowData.optString(columnNames.indexOf("vertical_name")));
                        item.setPeOffer(rowData.optString(columnNames.indexOf("pe_offer")));

                        try {
                            // pharmacy_data comes from the response, not the row, so the same JSON
                            // is parsed again and attached to every item.
                            if (response != null && response.optJSONObject("pharmacy_data") != null) {
                                String pharmacyData = response.optJSONObject("pharmacy_data").toString();
                                try {
                                    PharmacyData pharmacyObject = mapper.fromJson(pharmacyData, PharmacyData.class);
                                    item.setPharmacyData(pharmacyObject);
                                } catch (Exception e) {
                                    
                                }
                            }
                        } catch(Exception e) {

                        }

                        if (rowData.opt(columnNames.indexOf("vertical")) != null && rowData.opt(columnNames.indexOf("vertical")) instanceof JSONObject && rowData.optJSONObject(columnNames.indexOf("vertical")) != null && rowData.optJSONObject(columnNames.indexOf("vertical")).optJSONObject(item.getVerticalKey()) != null) {
                            // The entry is chosen by the item's own vertical key. If that entry
                            // has no "actionurl" array, or the array holds a non-object element,
                            // the code below throws and parsing of all remaining rows stops.
                            JSONArray verticalArr = rowData.optJSONObject(columnNames.indexOf("vertical")).optJSONObject(item.getVerticalKey()).optJSONArray("actionurl");
                            ArrayList<ActionButton> actionList = new ArrayList<ActionButton>();

                            for (int j = 0; j < verticalArr.length(); j++) {
                                JSONObject actionItem = verticalArr.optJSONObject(j);
                                ActionButton actionButton = new ActionButton();
                                actionButton.setButtonText(actionItem.optString("button_text", ""));
                                actionButton.setButtonUrl(actionItem.optString("button_url", ""));

                                // Values are set only when "val" is a non-empty array. Otherwise
                                // the button has no value list.
                                if (actionItem.optJSONArray("val") != null && actionItem.optJSONArray("val").length() > 0) {
                                    ArrayList<String> actionValueArr = new ArrayList<String>();

                                    for (int k = 0; k < actionItem.optJSONArray("val").length(); k++) {
                                        actionValueArr.add(actionItem.optJSONArray("val").optString(k));
                                    }

                                    actionButton.setValues(actionValueArr);
                                }

                                actionList.add(actionButton);
                            }
                            item.setActionButtons(actionList);
                        }

                        if (rowData.optJSONArray(columnNames.indexOf("viewchange")) != null) {
                            ArrayList<Integer> changeViewArr = new ArrayList<Integer>();

                            for (int k = 0; k < rowData.optJSONArray(columnNames.indexOf("viewchange")).length(); k++) {
                                // Elements that are not numbers are stored as 0.
                                changeViewArr.add(rowData.optJSONArray(columnNames.indexOf("viewchange")).optInt(k));
                            }

                            item.setViewChange(changeViewArr);
                        }

                        if (rowData.optJSONArray(columnNames.indexOf("dimages")) != null) {
                            ArrayList<String> imageArr = new ArrayList<String>();

                            for (int k = 0; k < rowData.optJSONArray(columnNames.indexOf("dimages")).length(); k++) {
                                imageArr.add(rowData.optJSONArray(columnNames.indexOf("dimages")).optString(k));
                            }

                            item.setDImages(imageArr);
                        }

                        if (rowData.optJSONArray(columnNames.indexOf("vertical_data")) != null) {
                            try {
                                JSONArray verticalDataArr = rowData.optJSONArray(columnNames.indexOf("vertical_data"));

                                // The beans are stored only after every element has parsed. One
                                // non-object element throws, which leaves both the list and the
                                // raw JSON unset for this row while the row itself is still added.
                                if (verticalDataArr != null && !verticalDataArr.toString().isEmpty() && verticalDataArr.length() > 0) {
                                    ArrayList<VerticalDataBean> list = new ArrayList<VerticalDataBean>();

                                    for (int k = 0; k < verticalDataArr.length(); k++) {
                                        VerticalDataBean verticalDataBean = mapper.fromJson(verticalDataArr.optJSONObject(k).toString(), VerticalDataBean.class);

                                        if (verticalDataBean != null)
                                            list.add(verticalDataBean);
                                    }

                                    item.setVerticalDataList(list);
                                    item.setVerticalDataJson(verticalDataArr);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        item.setTotJdReviews(rowData.optString(columnNames.indexOf("totJdReviews")));

                        if (rowData.opt(columnNames.indexOf("catalogue")) != null && rowData.opt(columnNames.indexOf("catalogue")) instanceof JSONObject && rowData.optJSONObject(columnNames.indexOf("catalogue")) != null) {
                            JSONObject catalogueObj = rowData.optJSONObject(columnNames.indexOf("catalogue"));
                            ResultPageFilters catalogueFilter = new ResultPageFilters();

                            // Each catalogue list is set only when its cell is a non-empty array.
                            // A missing "tot" gives 0.
                            if (catalogueObj.has("dn") && catalogueObj.get("dn") instanceof JSONArray && catalogueObj.optJSONArray("dn") != null && catalogueObj.optJSONArray("dn").length() > 0) {
                                ArrayList<String> catalogueDNArr = new ArrayList<String>();

                                for (int j = 0; j < catalogueObj.optJSONArray("dn").length(); j++) {
                                    catalogueDNArr.add(catalogueObj.optJSONArray("dn").optString(j));
                                }

                                catalogueFilter.setDnList(catalogueDNArr);
                            }

                            if (catalogueObj.has("thumbnails") && catalogueObj.get("thumbnails") instanceof JSONArray && catalogueObj.optJSONArray("thumbnails") != null && catalogueObj.optJSONArray("thumbnails").length() > 0) {
                                ArrayList<String> catalogueThumbArr = new ArrayList<String>();

                                for (int j = 0; j < catalogueObj.optJSONArray("thumbnails").length(); j++) {
                                    catalogueThumbArr.add(catalogueObj.optJSONArray("thumbnails").optString(j));
                                }

                                catalogueFilter.setThumbnails(catalogueThumbArr);
                            }

                            if (catalogueObj.has("res") && catalogueObj.get("res") instanceof JSONArray && catalogueObj.optJSONArray("res") != null && catalogueObj.optJSONArray("res").length() > 0) {
                                ArrayList<ResultPageOption> catalogueResArr = new ArrayList<ResultPageOption>();

                                for (int j = 0; j < catalogueObj.optJSONArray("res").length(); j++) {
                                    ResultPageOption option = new ResultPageOption();
                                    option.setValue(catalogueObj.optJSONArray("res").optString(j));
                                    catalogueResArr.add(option);
                                }

                                catalogueFilter.setResults(catalogueResArr);
                            }

                            catalogueFilter.setTotal(catalogueObj.optInt("tot", 0));
                            item.setCatalogue(catalogueFilter);
                        }

                        if (rowData.opt(columnNames.indexOf("attr_data")) != null && rowData.opt(columnNames.indexOf("attr_data")) instanceof JSONObject && rowData.optJSONObject(columnNames.indexOf("attr_data")) != null) {
                            JSONObject attributeObj = rowData.optJSONObject(columnNames.indexOf("attr_data"));
                            ResultPageLabels attributeFilter = new ResultPageLabels();
                            attributeFilter.setNode1(attributeObj.optString("node1", ""));
                            attributeFilter.setNode2(attributeObj.optString("node2", ""));
                            attributeFilter.setNode1Font(attributeObj.optString("node1font", ""));
                            attributeFilter.setNode2Font(attributeObj.optString("node2font", ""));

                            if (attributeObj.optJSONObject("node1color") != null) {
                                NodeColor colorItem = new NodeColor();
                                colorItem.setColour(attributeObj.optJSONObject("node1color").optString("colour", ""));
                                // A missing img defaults to "0", while a missing colour defaults
                                // to an empty string.
                                colorItem.setImg(attributeObj.optJSONObject("node1color").optString("img", "0"));
                                attributeFilter.setNode1Color(colorItem);
                            }

                            try {
                                JSONArray node3Arr = attributeObj.optJSONArray("node3");

                                // Only the first four node3 entries are kept, and any further
                                // entries are ignored.
                                if (node3Arr != null && node3Arr.length() > 0) {
                                    for (int j = 0; j < node3Arr.length(); j++) {
                                        if (j == 0)
                                            attributeFilter.setNode3First(node3Arr.optString(j));
                                        else if (j == 1)
                                            attributeFilter.setNode3Second(node3Arr.optString(j));
                                        else if (j == 2)
                                            attributeFilter.setNode3Third(node3Arr.optString(j));
                                        else if (j == 3)
                                            attributeFilter.setNode3Fourth(node3Arr.optString(j));
                                    }
                                }
                            } catch(Exception e) { }

                            item.setAttrData(attributeFilter);
                        }

                        try {
                            // This handles vid_node sent as a single object rather than an array.
                            // Failures here are ignored, so the row is still added.
                            if (rowData.optJSONObject(columnNames.indexOf("vid_node")) != null) {
                                JSONObject videoItem = rowData.optJSONObject(columnNames.indexOf("vid_node"));

                                if (videoItem != null) {
                                    VideoItem lId = mapper.fromJson(videoItem.toString(), VideoItem.class);
                                    item.setVideoItem(lId);
                                }
                            }
                        }catch (Exception e) {

                        }

                        item.setFavFlag(rowData.optInt(columnNames.indexOf("favflag")));
                        item.setPriceRange(rowData.optString(columnNames.indexOf("pricerange")));
                        item.setDiscountOffer(rowData.optString(columnNames.indexOf("discount_Offer")));
                        item.setJadooPic(rowData.optString(columnNames.indexOf("Jadoopic")));

                        item.setBdParams(rowData.optString(columnNames.indexOf("bd_params")));

                        // The "an" cell is read only when it is an object. Missing t, m or l keys
                        // become empty strings.
                        if (rowData.opt(columnNames.indexOf("an")) != null && rowData.opt(columnNames.indexOf("an")) instanceof JSONObject && rowData.optJSONObject(columnNames.indexOf("an")) != null) {
                            FilterOption anFilter = new FilterOption();
                            JSONObject anObj = rowData.optJSONObject(columnNames.indexOf("an"));
                            anFilter.setT(anObj.optString("t", ""));
                            anFilter.setM(anObj.optString("m", ""));
                            anFilter.setL(anObj.optString("l", ""));
                            item.setAnFilter(anFilter);
                        }

                        try{
                            // The specs cell is already stored as a string above. When it is an
                            // array, its object elements are also parsed into a list, non-object
                            // elements are skipped, and an empty result leaves the list unset.
                            if(rowData.optJSONArray(columnNames.indexOf("specs")) != null && rowData.optJSONArray(columnNames.indexOf("specs")).length() > 0){
                                JSONArray specArr = rowData.optJSONArray(columnNames.indexOf("specs"));
                                List<ProductResultPageSpecsList> specsList = new ArrayList<ProductResultPageSpecsList>();

                                for (int j =0; j<specArr.length(); j++){
                                    JSONObject specsObject = specArr.optJSONObject(j);
                                    ProductResultPageSpecsList lId;
                                    if (specsObject != null){
                                        lId = mapper.fromJson(specsObject.toString(), ProductResultPageSpecsList.class);
                                        specsList.add(lId);
                                    }
                                }

                                if(specsList.size() > 0)
                                    item.setSpecsList(specsList);
                            }
                        }catch (Exception e){

                        }

                        item.setShareUrl(rowData.optString(columnNames.indexOf("sharedt_url")));
                        // Items are keyed by getKey(). A later row with the same key replaces the
                        // earlier item in the map, but the map keeps the original insertion
                        // position, while itemList keeps both items.
                        itemHashMap.put(item.getKey(), item);
                        itemList.add(item);
                    }
                } catch (Exception e) {
                    // parsing stops at the first failing row
                    break;
                }
            }
            return rowIds;
        } catch (Exception e) {

        }

        return rowIds;
    }

    public void sendTargetMobileRequest(ResponseCallback responseCallback, String targetMobile, String apiWeightKey, int apiWeight, String hash, String value) {
        // When no running country has been stored, it defaults to "in". The same value picks both
        // the stored udid and the dial code.
        String runningCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        // With no connection, a toast is shown, no request is made, and responseCallback is never
        // called.
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            // A LinkedHashMap keeps the parameters in the order they are put.
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", runningCountry)));
            params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), runningCountry));
            params.put("hash", hash);
            params.put("val", value);
            params.put("more", "1");
            params.put("target_mobile", targetMobile);
            params.put("apiversion", "1.0.0");

            ResultPageApi.getInstance().requestTargetMobile(HomepageHelper.createSecondaryService(), params, responseCallback, apiWeightKey, apiWeight);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.plsturnLocationOn));
        }
    }

    public List<ContactListModel> getContacts2(String txt, Long from, Long to) {
            // initDatabases is called only while contactDatabase is still null. Later calls reuse
            // the existing repository.
            if (contactDatabase == null)
                initDatabases();

            return contactDatabase.searchJdUsers(txt, from, to);
    }

    private String bdText = "";

    /**
     * Parses a result page where each row in results.data is a positional array whose field names
     * come from results.columns. Rows are appended to the caller's list and map, and the return
     * value is dInfo with each accepted row's docid added. If "results" or its arrays are absent,
     * the exception is caught and dInfo comes back unchanged.
     */
    public String parseResults(JSONObject jsonObject, ArrayList<TabListData> list, LinkedHashMap<String, ResultPageItem> map, String dInfo, String compname){
        try {
            JSONArray columns = jsonObject.optJSONObject("results").optJSONArray("columns");
            JSONArray data = jsonObject.optJSONObject("results").optJSONArray("data");
            Gson jsonMapper = new Gson();
            ArrayList<String> columnsList = new ArrayList<String>();
            // Field lookups below use indexOf on this list. A column the response lacks gives -1,
            // which org.json treats as out of range, so that field reads as "" (or 0 for optInt)
            // rather than throwing.
            for (int i=0; i<columns.length(); i++){
                columnsList.add(columns.optString(i));
            }

            ArrayList<Integer> adwords = new ArrayList<Integer>();
            try {
                JSONObject adword = jsonObject.optJSONObject("adword_pos");
                Iterator it = adword.keys();
                while (it.hasNext()) {
                    String in = (String) it.next();
                    if (adword.get(in) instanceof String) {
                        adwords.add(Integer.parseInt(in));
                    }
                }
                Collections.sort(adwords);
            }catch (Exception e){}

            for (int i=0; i<data.length(); i++) {

                JSONArray singleArray = data.optJSONArray(i);
                TabListData tabObject = new TabListData();

                ResultPageItem result_item = new ResultPageItem();

                // A row whose docid is blank is skipped entirely: it adds nothing to dInfo, the
                // map or the list.
                if(singleArray.optString(columnsList.indexOf("docid"),"").trim().length()>0){
                    // The comma is left off only when this row is the last element of data. For
                    // example, docids 11 and 22 in a two-row page turn dInfo "" into "11,22".
                    if(i==(data.length()-1)){
                        dInfo = dInfo + singleArray.optString(columnsList.indexOf("docid"));
                    }else {
                        dInfo = dInfo + singleArray.optString(columnsList.indexOf("docid"))+",";
                    }

                    // Each set... call reads one named column from the current row.
                    result_item.setOrigImage(singleArray.optString(columnsList.indexOf("orig_image"),""));
                    result_item.setDocId(singleArray.optString(columnsList.indexOf("docid")));
                    result_item.setNcatId(singleArray.optString(columnsList.indexOf("ncatid")));
                    result_item.setName(singleArray.optString(columnsList.indexOf("name")));
                    result_item.setNameLn(singleArray.optString(columnsList.indexOf("nameln")));
                    result_item.setDistance(singleArray.optString(columnsList.indexOf("distance")));
                    // Address and NewAddress both come from the NewAddress column.
                    result_item.setAddress(singleArray.optString(columnsList.indexOf("NewAddress")));
                    result_item.setNewAddress(singleArray.optString(columnsList.indexOf("NewAddress")));
                    result_item.setNewAddressLn(singleArray.optString(columnsList.indexOf("NewAddressln")));
                    result_item.setLat(singleArray.optString(columnsList.indexOf("lat")));
                    result_item.setLon(singleArray.optString(columnsList.indexOf("lon")));
                    result_item.setPaidStatus(singleArray.optString(columnsList.indexOf("paidStatus")));
                    result_item.setCompRating(singleArray.optString(columnsList.indexOf("compRating")));
                    result_item.setVerified(singleArray.optString(columnsList.indexOf("verified")));
                    result_item.setRateThis(singleArray.optString(columnsList.indexOf("rateThis")));
                    result_item.setPdg(singleArray.optString(columnsList.indexOf("pdg")));
                    result_item.setMapPointer(singleArray.optString(columnsList.indexOf("mappointer")));

                    // opstring is kept only when it is a JSON object, and it is stored as its JSON
                    // text.
                    if(singleArray.opt(columnsList.indexOf("opstring"))!=null &&(singleArray.opt(columnsList.indexOf("opstring")) instanceof JSONObject) &&
                            singleArray.optJSONObject(columnsList.indexOf("opstring"))!=null){
                        JSONObject value = singleArray.optJSONObject(columnsList.indexOf("opstring"));
                        result_item.setOpString(value.toString());
                    }

                    result_item.setArea(singleArray.optString(columnsList.indexOf("area")));
                    result_item.setOpenNow(singleArray.optInt(columnsList.indexOf("opennow")));
                    result_item.setType(singleArray.optString(columnsList.indexOf("type")));
                    result_item.setVNumber(singleArray.optString(columnsList.indexOf("VNumber")));
                    result_item.setTotalReviews(singleArray.optString(columnsList.indexOf("totalReviews")));
                    result_item.setVideo(singleArray.optString(columnsList.indexOf("video")));
                    result_item.setCity(singleArray.optString(columnsList.indexOf("city")));
                    result_item.setThumbnail(singleArray.optString(columnsList.indexOf("thumbnail")));
                    result_item.setCanCall(singleArray.optString(columnsList.indexOf("cancall")));
                    result_item.setCallLocation(singleArray.optString(columnsList.indexOf("callalocation")));

                    // Video from the array form of vid_node is taken here only when the first
                    // entry has a non-blank url.
                    if(singleArray.optJSONArray(columnsList.indexOf("vid_node"))!=null && singleArray.optJSONArray(columnsList.indexOf("vid_node")).length()>0){
                        try {
                            if(singleArray.optJSONArray(columnsList.indexOf("vid_node")).get(0)!=null && (singleArray.optJSONArray(columnsList.indexOf("vid_node")).get(0) instanceof JSONObject) &&
                                    ((JSONObject)singleArray.optJSONArray(columnsList.indexOf("vid_node")).get(0)).optString("url").trim().length()>0){
                                String data4 = ((JSONObject)singleArray.optJSONArray(columnsList.indexOf("vid_node")).get(0)).toString();
                                com.velrevan.search.b2b.VideoItem videoObj = jsonMapper.fromJson(data4, com.velrevan.search.b2b.VideoItem.class);
                                if(videoObj!=null) result_item.setVideoNode(videoObj);
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }

                    try {
                        // linefive may arrive as an object, which is mapped to LineFiveObject, or
                        // as plain text, which is stored as is.
                        if(singleArray.opt(columnsList.indexOf("linefive"))!=null && singleArray.opt(columnsList.indexOf("linefive")) instanceof JSONObject){
                            result_item.setLineFiveObject(jsonMapper.fromJson(singleArray.optJSONObject(columnsList.indexOf("linefive")).toString(),LineFiveObject.class));

                        }else{
                            result_item.setLineFive(singleArray.optString(columnsList.indexOf("linefive")));
                        }
                    }catch (Exception e){}

                    result_item.setLineFiveColor(singleArray.optString(columnsList.indexOf("linefivecolor")));
                    result_item.setNewAdd(singleArray.optString(columnsList.indexOf("newadd")));
                    result_item.setPhotoCount(singleArray.optString(columnsList.indexOf("photocnt")));
                    result_item.setNewAddColor(singleArray.optString(columnsList.indexOf("newaddcolor")));
                    result_item.setPSeparator(singleArray.optString(columnsList.indexOf("p_separator")));
                    result_item.setRfqLink(singleArray.optString(columnsList.indexOf("rfqlink")));
                    result_item.setCompName(singleArray.optString(columnsList.indexOf("compName")));
                    result_item.setPid(singleArray.optString(columnsList.indexOf("pid")));
                    result_item.setCompanyName(singleArray.optString(columnsList.indexOf("compName")));

                    // A non-empty compname passed by the caller replaces the row's own compName in
                    // both fields.
                    if(compname!=null && compname.length()>0){
                        result_item.setCompanyName(compname);
                        result_item.setCompName(compname);
                    }

                    result_item.setAskMobile(singleArray.optString(columnsList.indexOf("ask_mobile")));
                    result_item.setPDesc(singleArray.optString(columnsList.indexOf("pdesc")));
                    result_item.setPDescText(singleArray.optString(columnsList.indexOf("pdesc_text")));
                    result_item.setSpecs(singleArray.optString(columnsList.indexOf("specs")));
                    result_item.setSmsEmailLink(singleArray.optString(columnsList.indexOf("smsemaillink")));
                    result_item.setDisBold(singleArray.optString(columnsList.indexOf("disbold")));
                    result_item.setVerticalName(singleArray.optString(columnsList.indexOf("vertical_name")));
                    result_item.setPeOffer(singleArray.optString(columnsList.indexOf("pe_offer")));

                    try {
                        // pharmacy_data is read from the top-level response, not the row, so every
                        // row gets the same copy.
                        if(jsonObject!=null && jsonObject.optJSONObject("pharmacy_data")!=null ){
                            result_item.setPharmacyData(jsonMapper.fromJson(jsonObject.optJSONObject("pharmacy_data").toString(), PharmacyData.class));
                        }
                    }catch (Exception e){}

                    // The vertical object is keyed by the row's vertical_name, so setVerticalName
                    // must run before this lookup.
                    if (singleArray.opt(columnsList.indexOf("vertical")) != null && (singleArray.opt(columnsList.indexOf("vertical")) instanceof JSONObject) &&
                            singleArray.optJSONObject(columnsList.indexOf("vertical")) != null && singleArray.optJSONObject(columnsList.indexOf("vertical")).optJSONObject(result_item.getVerticalName()) != null) {

                        JSONArray value = singleArray.optJSONObject(columnsList.indexOf("vertical")).optJSONObject(result_item.getVerticalName()).optJSONArray("actionurl");

                        ArrayList<ActionButton> bArr = new ArrayList<>();
                        for (int bI = 0; bI < value.length(); bI++){
                            JSONObject bObj = value.optJSONObject(bI);
                            ActionButton actionButton = new ActionButton();
                            actionButton.setButtonText(bObj.optString("button_text",""));
                            actionButton.setButtonUrl(bObj.optString("button_url",""));
                            // Values are attached only when "val" is a non-empty array; otherwise
                            // the button keeps no value list.
                            if(bObj.optJSONArray("val")!=null && bObj.optJSONArray("val").length()>0){
                                ArrayList<String> vArr = new ArrayList<>();
                                for (int bJ = 0; bJ < bObj.optJSONArray("val").length(); bJ++){
                                    vArr.add(bObj.optJSONArray("val").optString(bJ));
                                }
                                actionButton.setValues(vArr);
                            }
                            bArr.add(actionButton);
                        }

                        result_item.setActionButtons(bArr);
                    }

                    //viewchange
                    if(singleArray.optJSONArray(columnsList.indexOf("viewchange")) != null){
                        ArrayList<Integer> viewArr = new ArrayList<>();
                        for (int view = 0; view<singleArray.optJSONArray(columnsList.indexOf("viewchange")).length();view++){
                            int viewInt = singleArray.optJSONArray(columnsList.indexOf("viewchange")).optInt(view);
                            viewArr.add(viewInt);
                        }

                        result_item.setViewChange(viewArr);
                    }

                    if(singleArray.optJSONArray(columnsList.indexOf("dimages")) != null){
                        ArrayList<String> daimage = new ArrayList<>();
                        for (int img = 0; img<singleArray.optJSONArray(columnsList.indexOf("dimages")).length();img++){
                            String s = singleArray.optJSONArray(columnsList.indexOf("dimages")).optString(img);
                            daimage.add(s);
                        }

                        result_item.setDImages(daimage);
                    }



                    try {
                        // Only a non-empty vertical_data array is kept, both as mapped beans and
                        // as the raw JSONArray. Entries that map to null are dropped from the bean
                        // list.
                        if (singleArray.optJSONArray(columnsList.indexOf("vertical_data")) != null && (!singleArray.optJSONArray(columnsList.indexOf("vertical_data")).toString().isEmpty() && singleArray.optJSONArray(columnsList.indexOf("vertical_data")).length()>0)) {
                            JSONArray vdataArray = singleArray.optJSONArray(columnsList.indexOf("vertical_data"));

                            ArrayList<VerticalDataBean> vList = new ArrayList<>();

                            for (int verticalArray = 0; verticalArray < vdataArray.length(); verticalArray++) {
                                JSONObject actionJsonObject = vdataArray.optJSONObject(verticalArray);
                                VerticalDataBean jsonObject1 = jsonMapper.fromJson(actionJsonObject.toString(), VerticalDataBean.class);
                                if (jsonObject1 != null) {
                                    vList.add(jsonObject1);
                                }
                            }

                            result_item.setVerticalDataList(vList);
                            result_item.setVerticalDataArray(vdataArray);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    result_item.setTotJdReviews(singleArray.optString(columnsList.indexOf("totJdReviews")));

                    //catalogue
                    if(singleArray.opt(columnsList.indexOf("catalogue")) != null && (singleArray.opt(columnsList.indexOf("catalogue")) instanceof JSONObject) &&
                            singleArray.optJSONObject(columnsList.indexOf("catalogue")) != null){

                        JSONObject catalObj = singleArray.optJSONObject(columnsList.indexOf("catalogue"));

                        ResultPageFilters filterCatalog = new ResultPageFilters();

                        // Each catalogue list is set only when its key holds a non-empty array;
                        // otherwise the filter keeps its default for that list.
                        if(catalObj.has("dn") && (catalObj.get("dn") instanceof JSONArray)&&(catalObj.optJSONArray("dn")!=null && catalObj.optJSONArray("dn").length()>0)){
                            JSONArray value = catalObj.optJSONArray("dn");
                            ArrayList<String> catlogue_dn = new ArrayList();
                            for (int dI = 0; dI < value.length(); dI++){
                                catlogue_dn.add(value.optString(dI));
                            }

                            filterCatalog.setDisplayNames(catlogue_dn);

                        }

                        if(catalObj.has("thumbnails") && (catalObj.get("thumbnails") instanceof JSONArray)&&(catalObj.optJSONArray("thumbnails")!=null && catalObj.optJSONArray("thumbnails").length()>0)){
                            JSONArray value = catalObj.optJSONArray("thumbnails");
                            ArrayList<String> catlogue_thumbnails = new ArrayList();
                            for (int tI = 0; tI < value.length(); tI++){
                                catlogue_thumbnails.add(value.optString(tI));
                            }

                            filterCatalog.setThumbnails(catlogue_thumbnails);

                        }

                        if(catalObj.has("res") && (catalObj.get("res") instanceof JSONArray)&&(catalObj.optJSONArray("res")!=null && catalObj.optJSONArray("res").length()>0)){
                            JSONArray value = catalObj.optJSONArray("res");
                            ArrayList<ResultPageOption> catlogue_res = new ArrayList();
                            for (int resI = 0; resI < value.length(); resI++){
                                ResultPageOption option = new ResultPageOption();
                                option.setValue(value.optString(resI));
                                catlogue_res.add(option);
                            }

                            filterCatalog.setResults(catlogue_res);

                        }

                        // A missing or non-numeric "tot" gives a total of 0.
                        filterCatalog.setTotal(catalObj.optInt("tot",0));

                        result_item.setCatalogue(filterCatalog);

                    }

                    if(singleArray.opt(columnsList.indexOf("attr_data")) !=null && (singleArray.opt(columnsList.indexOf("attr_data")) instanceof JSONObject) &&
                            singleArray.optJSONObject(columnsList.indexOf("attr_data")) !=null ) {
                        JSONObject value = singleArray.optJSONObject(columnsList.indexOf("attr_data"));
                        ResultPageLabels attrData = new ResultPageLabels();
                        attrData.setNode1(value.optString("node1",""));
                        attrData.setNode2(value.optString("node2",""));
                        attrData.setNode1Font(value.optString("node1font",""));
                        attrData.setNode2Font(value.optString("node2font",""));

                        if(value.optJSONObject("node1color") != null){
                            NodeColor nodeColor = new NodeColor();
                            nodeColor.setColour(value.optJSONObject("node1color").optString("colour",""));
                            // When "img" is absent it defaults to the string "0", not "".
                            nodeColor.setImg(value.optJSONObject("node1color").optString("img","0"));
                            attrData.setNode1Color(nodeColor);
                        }

                        try {
                            JSONArray value2 = value.optJSONArray("node3");
                            if (value2 != null && value2.length() > 0) {
                                // Only the first four node3 entries are kept, in order; any
                                // further entries are ignored.
                                for (int mI = 0; mI < value2.length(); mI++) {
                                    if (mI == 0) {
                                        attrData.setNode3First(value2.optString(mI));
                                    } else if (mI == 1) {
                                        attrData.setNode3Second(value2.optString(mI));
                                    } else if (mI == 2) {
                                        attrData.setNode3Third(value2.optString(mI));
                                    } else if (mI == 3) {
                                        attrData.setNode3Fourth(value2.optString(mI));
                                    }
                                }
                            }
                        }catch (Exception e){}
                        result_item.setAttrData(attrData);
                    }

                    try {
                        // vid_node can also arrive as a single object, and this block handles that
                        // form.
                        if(singleArray.optJSONObject(columnsList.indexOf("vid_node"))!=null){
                            JSONObject vJsonObject = singleArray.optJSONObject(columnsList.indexOf("vid_node"));
                            if(vJsonObject!=null){
                                com.velrevan.search.b2b.VideoItem videoObj = jsonMapper.fromJson(vJsonObject.toString(), com.velrevan.search.b2b.VideoItem.class);
                                result_item.setVideoNode(videoObj);
                            }
                        }
                    }catch (Exception e){}

                    try {
                        // This block parses the array form again without the url check. Because it
                        // runs last, its result is the video node the row finally holds when the
                        // first entry is an object.
                        if(singleArray.optJSONArray(columnsList.indexOf("vid_node"))!=null){
                            JSONObject vJsonObject = singleArray.optJSONArray(columnsList.indexOf("vid_node")).optJSONObject(0);
                            if(vJsonObject!=null){
                                com.velrevan.search.b2b.VideoItem videoObj = jsonMapper.fromJson(vJsonObject.toString(), com.velrevan.search.b2b.VideoItem.class);
                                result_item.setVideoNode(videoObj);
                            }
                        }
                    }catch (Exception e){}

                    result_item.setFavFlag(singleArray.optInt(columnsList.indexOf("favflag")));
                    result_item.setPriceRange(singleArray.optString(columnsList.indexOf("pricerange")));
                    result_item.setDiscountOffer(singleArray.optString(columnsList.indexOf("discount_Offer")));
                    result_item.setJadooPic(singleArray.optString(columnsList.indexOf("Jadoopic")));

                    try {
                        result_item.setBdParams(singleArray.optString(columnsList.indexOf("bd_params")));
                    }catch (Exception e){}

                    // The short keys t, m and l supply the title, message and link of the "an"
                    // block.
                    if(singleArray.opt(columnsList.indexOf("an")) !=null && (singleArray.opt(columnsList.indexOf("an")) instanceof JSONObject) &&
                            singleArray.optJSONObject(columnsList.indexOf("an")) !=null){
                        FilterOption type58 = new FilterOption();
                        JSONObject jobj = singleArray.optJSONObject(columnsList.indexOf("an"));
                        type58.setTitle(jobj.optString("t",""));
                        type58.setMessage(jobj.optString("m",""));
                        type58.setLink(jobj.optString("l",""));
                        result_item.setAnData(type58);
                    }

                    try {
                        // specs was already stored as text. When it is a non-empty array, it is
                        // also mapped to a list of spec objects.
                        if (singleArray.optJSONArray(columnsList.indexOf("specs")) != null && singleArray.optJSONArray(columnsList.indexOf("specs")).length()>0) {
                            JSONArray actionJsonArray = singleArray.optJSONArray(columnsList.indexOf("specs"));

                            List productSpecs = new ArrayList();

                            for (int specs = 0; specs < actionJsonArray.length(); specs++) {
                                JSONObject actionJsonObject = actionJsonArray.optJSONObject(specs);
                                if (actionJsonObject != null) {
                                    ProductResultPageSpecsList model = jsonMapper.fromJson(actionJsonObject.toString(), ProductResultPageSpecsList.class);
                                    productSpecs.add(model);
                                }
                            }

                            // The specs list is set only when at least one entry mapped; otherwise
                            // the item keeps its previous value.
                            if (productSpecs.size() > 0)
                                result_item.setSpecsList(productSpecs);

                        }
                    } catch (Exception e) {}
                    result_item.setShareUrl(singleArray.optString(columnsList.indexOf("sharedt_url")));

                    // The map is keyed by docid, so a repeated docid replaces the earlier item in
                    // the map. The list still receives both rows.
                    map.put(result_item.getDocId(),result_item);

                    tabObject.setResultPageListModel(result_item);
                    list.add(tabObject);
                }


            }
        }catch (Exception e){
            // a malformed row stops parsing; the ids collected so far are returned
        }
        return dInfo;
    }

    /**
     * The repository is created on first use. The search below needs contactDatabase to be
     * non-null once initDatabases returns.
     */
    public List<ContactListModel> getContacts3(String filter, Long offset, Long limit) {
        if(contactDatabase==null){
            initDatabases();
        }
        return contactDatabase.searchContactsRanked(filter, offset, limit);
    }

	private String prList = "";

	private Analytics() {
	}

	/**
	 * Builds the click-tracker URL from hinfo plus stored user details. Any exception, including a
	 * null hinfo, is swallowed and nothing is sent.
	 */
	public void sendClickTracker(HashMap<String, String> hinfo) {

		try{
			StringBuilder builder = new StringBuilder();
			builder.append("https://win.example/01march2019/");
			builder.append("clicktracker.php?");
			builder.append(LL_KEY)
					.append("=")
					.append(Uri.encode(hinfo.get(LL_KEY)))
					.append("&")
					.append(LI_KEY)
					.append("=")
					.append(Uri.encode(hinfo.get(LI_KEY)));
			// The vid parameter is added only for a non-empty value, so the URL has no empty vid
			// field.
			if(hinfo.get(VIDEO_TYPE_VID)!=null&&hinfo.get(VIDEO_TYPE_VID).length()>0){
				builder.append("&")
						.append("vid")
						.append("=")
						.append(hinfo.get(VIDEO_TYPE_VID));
			}
			// Only name and city are URL-encoded here; email, mobile, udid and sid are appended
			// exactly as stored.
			builder.append("&").append("source").append("=").append("1")
					.append("&").append("wap").append("=").append("1")
					.append("&").append("name").append("=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", "")))
					.append("&").append("email").append("=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, ""))
					.append("&").append("mobile").append("=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""))
					.append("&").append("city").append("=").append(Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "")))
					.append("&").append("udid").append("=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.keyForCountry("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), ""))
					.append("&").append("sid").append("=").append(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""))
					.append("&").append("version").append("=").append(String.valueOf(762));

			// The raw li value is passed along with the URL for logging.
			String logVals = hinfo.get(LI_KEY);
			sendClickTracker(builder.toString(), logVals);
		}catch(Exception e){

		}
	}

	public void handleIntent(Intent intent, boolean optin, boolean b) {}

	public void shareNewsItem(final NewsItem2 newsItem,final Activity activity,final boolean descriptionChk,final ImageView imgView,final String uuid,final ResultCallback callback){

		try{
			String text = "";

			try{
				// The description is appended only when descriptionChk is set and the description
				// is non-blank. If reading it throws, the title alone is used.
				if(newsItem.getDescription()!=null&&newsItem.getDescription().trim().length()>0){
					text = newsItem.getTitle()+(descriptionChk? (" "+newsItem.getDescription()): "");
				}else{
					text = newsItem.getTitle();
				}
			}catch(Exception e){
				text = newsItem.getTitle();
			}

			// Speech starts only for non-blank text, but CursorRecord is posted either way.
			if(text!=null&&text.trim().length()>0){
				HomepageHelper.stopSpeech(activity);
				VectorApp.getInstance().setEnabled(true);
				HomepageHelper.speakWithTts(VectorApp.getInstance(), text, imgView, uuid, callback);
			}
			EventBus.getDefault().post(new CursorRecord());
		}catch(Exception e){

		}
	}

	/**
	 * Sends the same user fields as the map-based overload plus case, but never vid. Here li comes
	 * before source and wap.
	 */
	public void trackClick(String ll, String li, String caseNo) {
		String llParam = "ll="+ Uri.encode(ll);
		String sourceParam = "&source="+1;
		String wapParam = "&wap="+1;
		String liParam = "&li="+ Uri.encode(li);
		String nameParam = "&name=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
		String emailParam = "&email=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, "");
		String mobileParam = "&mobile=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
		String cityParam = "&city=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", ""));
		String udidParam = "&udid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.keyForCountry("jd_user_udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country","in")), "");
		String sidParam = "&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "");
		String caseNoParam = "&case="+caseNo;

		String versionParam = "&version=762";

		String clickTrackerUrl = "https://win.example/01march2019/clicktracker.php?" +llParam+liParam+sourceParam+wapParam+nameParam+emailParam+mobileParam+cityParam+udidParam+sidParam+caseNoParam+versionParam;
		sendClickTracker(clickTrackerUrl, li);
	}

	public void fetchNewsCount(final ResponseCallback callback) {
		String countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
		LinkedHashMap<String, String> postparams = new LinkedHashMap<String, String>();
		try{
			Analytics.getInstance() ;
			// The count is random rather than fetched. The tag sent with it, for example
			// "newnewscount$in", carries the country code.
			int noOfPosts= Analytics.randomInRange(FeedActionHandler.pageNo, FeedActionHandler.pageSize);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("count",noOfPosts);
			callback.onResponseSuccess(jsonObject, "newnewscount$"+countryCode,-1);
		}catch(Exception e){

			HomepageHelper.onSpeechMessage(" Alex here new newscount exception 1"+e.getMessage());
		}


	}

	class LinkSpan extends ClickableSpan {

		Activity activity;
		String socialName="";
		String phoneNumber="";
		boolean clickable=true;

		public LinkSpan(Activity activity,String socialName,String phoneNumber) {
			this.activity = activity;
			this.socialName=socialName;
			this.phoneNumber=phoneNumber;
			clickable=true;
		}
		/**
		 * With clickable false the text keeps its link styling, but clicks do not open the
		 * profile.
		 */
		public LinkSpan(Activity activity,String socialName,String phoneNumber, boolean clickable) {
			this.activity = activity;
			this.socialName=socialName;
			this.phoneNumber=phoneNumber;
			this.clickable=clickable;
		}

		@Override
		public void onClick(View widget) {

			if(clickable) {

				SocialProfileFragment mSocialProfileFragment = new SocialProfileFragment();
				Bundle mBundle = new Bundle();
				mBundle.putBoolean("profile", true);
				mBundle.putString("numRatings", "");
				mBundle.putString("numFriends", "");
				mBundle.putString("socialprofilename", socialName);
				mBundle.putString("socialprofileimage", "");
				mBundle.putInt("socialprofileimagepos", 0);
				mBundle.putString("phoneNumber", phoneNumber);
				VectorApp.getInstance().openFragmentActivity(activity, mSocialProfileFragment, mBundle, "socialprofile", new JSONObject());
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The colour is read from resources on every draw, so activity must still be valid
			// while the span is displayed.
			int mBlue=activity.getResources().getColor(R.color.blue_color);


			ds.setColor(mBlue);
			ds.setUnderlineText(false);
		}

	}

	public void fetchRatings(final String docid,final String smode,final String  gdocids, final String loadtype,final Activity activity,final ResponseCallback callback) {

		LinkedHashMap<String, String> postparams = new LinkedHashMap<String, String>();
		postparams.put("docid",docid);

		postparams.put("ps","3");
		postparams.put("np","1");
		postparams.put("smode",smode);
		// gdocids is sent only when it is non-blank.
		if(gdocids!=null&&gdocids.trim().length()>0){
			postparams.put("gdocids",gdocids);
		}
		postparams.put("type",loadtype);
		String url= "https://gapi.example/getRatingsFeed?key=YOUR_API_KEY";

		ResultPageApi.getInstance().postJsonWithListener(activity,url ,callback,"reviews_rating_section",postparams,-1);




	}

	public void fetchNewsPostCount(final ResponseCallback callback) {
		String countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
		try{
			Analytics.getInstance();
			int noOfPosts = Analytics.randomInRange(FeedActionHandler.pageNo, FeedActionHandler.pageSize);
			JSONObject jsonObject  = new JSONObject();
			JSONArray mArray = new JSONArray();
			JSONObject arrayObject= new JSONObject();
			// The callback receives {"elements":[{"npcount":n}],"interest":0}, with the tag
			// "newpostcount$" plus the country code.
			arrayObject.put("npcount",noOfPosts);
			mArray.put(arrayObject);
			jsonObject.put("elements", mArray);
			jsonObject.put("interest",0);
			callback.onResponseSuccess(jsonObject, "newpostcount$"+countryCode,-1);
		}catch(Exception e){

		}
	}

	public void checkLocationSettings(final Activity activity,final Fragment fragment,final int RC,final SelectionCallback callback){
		// locationClient and locationClient2 are built here, since the private constructor leaves
		// both null.
		locationClient = LocationServices.getSettingsClient(activity);
		buildLocationRequest();
		buildLocationSettingsRequest();
		locationClient
				.checkLocationSettings(locationClient2)
				.addOnSuccessListener(activity, new LocationSettingsSuccessListener(this, activity,RC,fragment,callback))
				.addOnFailureListener(activity,new OnFailureListener() {
					@Override public void onFailure(@NonNull Exception e) {
						// Assumes every failure from the settings check is an ApiException; any
						// other exception type would throw ClassCastException inside this
						// listener.
						int statusCode = ((ApiException) e).getStatusCode();
						switch (statusCode) {
							case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
								try {
									ResolvableApiException rae =
											(ResolvableApiException) e;
									// Started from the fragment, so the user's answer comes back
									// to that fragment's onActivityResult with request code RC.
									fragment.startIntentSenderForResult(rae.getResolution().getIntentSender(),RC, null, 0, 0, 0, null);
								} catch (IntentSender.SendIntentException sie) {
									String tag = VectorApp.TAG;
								}
								break;
							// No dialog can resolve this state, so the user only gets a toast;
							// status codes other than these two are ignored.
							case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
								String tag = VectorApp.TAG;
								String errorMessage = "Location settings are inadequate, and cannot be "
										+ "fixed here. Fix in Settings.";
								Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	@Override
	public void onResponseFailure(String failureReason) {
	}
}
