package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import com.velrevan.search.homepage.ResultCallback2;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialSearchFragment;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.NewsSearchFragment;
import com.velrevan.search.social.news.NewsFeedItem;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.social.video.VideoSearchFragment2;
import com.velrevan.search.social.video.SocialVideoItem;
import com.velrevan.search.social.SocialPost4;
import com.velrevan.search.tabsearch.feed.PopularPostFragment;

import io.reactivex.disposables.CompositeDisposable;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import com.velrevan.search.filters.FilterPageFragment;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.FooterData;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.resultpage.ResultPageData.Phones;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import org.json.JSONException;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import android.text.Html;
import android.text.Spanned;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.movieresultpage.MovieSeatSelection;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.movieresultpage.DateRangeBuilder;
import com.velrevan.search.movieresultpage.model.ShowTime;
import java.util.Calendar;
import android.Manifest;
import android.util.DisplayMetrics;
import com.velrevan.search.phone.PhoneContact;
import java.util.ArrayList;
import java.util.HashMap;
import com.velrevan.search.homepage.B2bListFragment;
import android.content.ActivityNotFoundException;
import androidx.appcompat.widget.AppCompatImageView;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.referbysms.InstallReferrerTask;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.events.SourceRecord;
import org.greenrobot.eventbus.EventBus;
import android.widget.ImageView;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.detailpage.DetailsDefaultModel;
import com.velrevan.search.social.events.ActionStatusEvent;
import com.velrevan.search.webview.InternalWebview;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.transition.Slide;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velrevan.search.arView.ARActivity;
import com.velrevan.search.b2b.B2bLandingFragment;
import com.velrevan.search.b2b.B2bResultsFragment;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.fragments.FontSizeDialogFragment;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.callbacks.ImageSearchFragment;
import com.velrevan.search.listeners.SecurityDialogFragment;
import com.velrevan.search.newsfeed.NewsFragment;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.events.JsonPayload;
import com.velrevan.search.social.feed.SocialFeedFragment;
import com.velrevan.search.social.feed.VideoFeedFragment;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.video.VideosTabFragment;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.social.events.ClearReactionEvent;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.util.LoadingDialog;
import android.telephony.TelephonyManager;
import android.widget.Toast;
import com.velrevan.search.activity.SessionHelper;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.social.video.VideoPlaceholder;

/**
 * Process-wide singleton obtained through getInstance(). handleDeepLink routes a shared link to
 * the matching screen.
 */
public class FeedActionHandler implements ResponseCallback, ResultCallback2, SecurityCallback {
    private static FeedActionHandler instance = null;
    public static int pageNo = 1, pageSize = 10;
    public int fcmRequestCount = 0;
    public String pendingUrl = "";
    private Dialog progressDialog;
    int channelImportance = 4;
    private String channelId = "my_channel_08";
    private Activity activity;

    private FeedActionHandler() {
        new CompositeDisposable();
    }


    /**
     * Returns "" unless "Catalogue" is a non-empty object whose "res" is a non-empty array. Any
     * exception also leaves the result "".
     */
    private String buildImageUrl(JSONObject jsonObject) {

        String prefix = "getImgUrl jObj=" + jsonObject;
        String url = "";

        try {

            if (jsonObject.has("Catalogue") && jsonObject.get("Catalogue") instanceof JSONObject && jsonObject.optJSONObject("Catalogue")!= null && jsonObject.getJSONObject("Catalogue").length() > 0
                    && jsonObject.optJSONObject("Catalogue").has("res") && jsonObject.optJSONObject("Catalogue").get("res") instanceof JSONArray && jsonObject.optJSONObject("Catalogue").optJSONArray("res").length() > 0) {
                url = jsonObject.optJSONObject("Catalogue").optJSONArray("dn").optString(0) + jsonObject.optJSONObject("Catalogue").optJSONArray("res").getJSONObject(0).optString("io");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Synchronized so that two threads calling this for the first time still share one instance.
     */
    public static synchronized FeedActionHandler getInstance() {

        if (FeedActionHandler.instance == null) {
            FeedActionHandler.instance = new FeedActionHandler();

        }
        return FeedActionHandler.instance;

    }


    /**
     * Routes by substring tests on the whole URL, checked in this order: videos, news, LiveTv,
     * Related, promo profile, then generic social. Each matched branch returns. Any exception is
     * swallowed, so an unparsable link opens nothing.
     */
    private void handleDeepLink(Activity activity, String url, String source) {
        try {
            Uri uri = Uri.parse(url);
            uri.getPath();
            List<String> segments = uri.getPathSegments();

            // Insertion order follows the query. A repeated key keeps its last value.
            Map<String, String> paramsIn = new LinkedHashMap<String, String>();
            // The raw query is split before decoding, so an encoded "%26" inside a value does not
            // start a new pair.
            String query = uri.getEncodedQuery();
            if (query != null) {
                // a malformed pair stops decoding; the pairs read so far are kept
                try {
                    String[] pairs = query.split("&");
                    for (String pair : pairs) {
                        int idx = pair.indexOf("=");
                        // Splits at the first "=", so "a=b=c" gives key "a" and value "b=c". The
                        // key is trimmed after decoding, the value before. For example,
                        // "term=a%20b" gives "a b", and "+" also decodes to a space.
                        paramsIn.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                    }
                } catch (Exception e) {
                }
            }

            // contains() also matches the marker inside the query string, so the order of these
            // checks decides which branch wins.
            if (url.contains("JdSocial/videos")) {

                if (segments.size() > 0) {
                    // Matches an all-digit last segment, which is treated as a content id.
                    Pattern p = Pattern.compile("^[0-9]*$");
                    Matcher m = p.matcher(String.valueOf(segments.get(segments.size() - 1)));

                    if (segments.get(segments.size() - 1).equalsIgnoreCase("videos-landing")) {   //landing
                        // The language is persisted only when both "lang" and "language" are
                        // non-blank. Otherwise the saved preference is left unchanged. The videos
                        // screen opens either way.
                        if (paramsIn.get("lang") != null && paramsIn.get("lang").trim().length() > 0 && paramsIn.get("language") != null && paramsIn.get("language").trim().length() > 0) {
                            com.velrevan.search.webview.SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", paramsIn.get("lang"));
                            com.velrevan.search.webview.SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", paramsIn.get("language"));
                            HomepageHelper.openVideos(activity);

                        } else {
                            HomepageHelper.openVideos(activity);

                        }
                    } else {
                        if (segments.get(segments.size() - 1).contains("videos-")) {   //topic
                            // For topics, the URL language applies to this call only and is not
                            // saved. The fallback is the saved code, or "en".
                            String language_code = com.velrevan.search.webview.SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                            if (paramsIn.get("lang") != null && paramsIn.get("lang").trim().length() > 0 && paramsIn.get("language") != null && paramsIn.get("language").trim().length() > 0) {
                                language_code = paramsIn.get("lang");
                            }
                            // replace() removes every "videos-", so "videos-cricket" gives the
                            // topic "cricket".
                            String topic = segments.get(segments.size() - 1).replace("videos-", "");
                            VectorApp.getInstance().openTopicFragment(activity, "VIDEOS", "videos", topic, language_code, paramsIn);
                        } else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                            // A blank or missing term opens the empty search screen below instead.
                            if (paramsIn.get("term") != null && paramsIn.get("term").trim().length() > 0) {
                                if (paramsIn.get("lang") != null && paramsIn.get("lang").trim().length() > 0 && paramsIn.get("language") != null && paramsIn.get("language").trim().length() > 0) {
                                    com.velrevan.search.webview.SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", paramsIn.get("lang"));
                                    com.velrevan.search.webview.SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", paramsIn.get("language"));

                                }
                                SocialVideoItem socialPost = new SocialVideoItem();
                                // The caption "1" and the term carried in the url field together
                                // form the recent-search record.
                                socialPost.setCaption("1");
                                // "U 0026" stands for an escaped ampersand
                                socialPost.setUrl(paramsIn.get("term").replace("U 0026", "&"));
                                HomepageHelper.saveRecentVideoSearch(socialPost);
                                VectorApp.getInstance().sendFilterTab(this.activity, "Videos", paramsIn.get("term").replace("U 0026", "&"));

                            } else {
                                Fragment fragment = new VideoSearchFragment2();
                                Bundle bundle = new Bundle();
                                bundle.putString("searchtext", "");
                                // "lang" and "langcode" both receive the same saved language code.
                                bundle.putString("lang", com.velrevan.search.webview.SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                                bundle.putString("langcode", com.velrevan.search.webview.SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                                bundle.putString("country", com.velrevan.search.webview.SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"));
                                bundle.putString("searchterm", "");
                                bundle.putString("CITY", com.velrevan.search.webview.SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
                                bundle.putString("AREA", com.velrevan.search.webview.SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                                fragment.setArguments(bundle);
                                VectorApp.getInstance().openFragmentActivity(activity, fragment, fragment.getArguments(), "videosearch", new JSONObject());
                            }

                        } else if (m.matches()) {
                            // A bare numeric path with one segment is handed to openSocialDeepLink
                            // rather than the player.
                            if (segments.size() > 1) {
                                if (paramsIn.get("lang") != null && paramsIn.get("lang").trim().length() > 0 && paramsIn.get("language") != null && paramsIn.get("language").trim().length() > 0) {
                                    com.velrevan.search.webview.SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", paramsIn.get("lang"));
                                    com.velrevan.search.webview.SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", paramsIn.get("language"));
                                }
                                Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                                // The numeric last segment is passed as the video id.
                                intent.putExtra("revid", segments.get(segments.size() - 1));
                                intent.putExtra("frmsharelink", true);


                                try {
                                    // "ref" is set only when "whatSrch" is present, and defaults
                                    // to "vsearch" if "fromPg" is blank.
                                    if (paramsIn.get("whatSrch") != null && paramsIn.get("whatSrch").trim().length() > 0) {
                                        intent.putExtra("search", paramsIn.get("whatSrch"));
                                        if (paramsIn.get("fromPg") != null && paramsIn.get("fromPg").trim().length() > 0) {
                                            intent.putExtra("ref", paramsIn.get("fromPg"));
                                        } else {
                                            intent.putExtra("ref", "vsearch");

                                        }
                                    }
                                } catch (Exception e) {

                                }

                                // Needed in case the activity context is used outside an existing
                                // task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);

                            } else {
                                openSocialDeepLink(activity, url, source);

                            }
                        } else {
                            openSocialDeepLink(activity, url, source);


                        }
                    }
                } else {
                    openSocialDeepLink(activity, url, source);

                }


                return;

            }

            if (url.contains("JdSocial/news")) {
                if (segments.size() > 0) {
                    Pattern p = Pattern.compile("^[0-9]*$");
                    Matcher m = p.matcher(String.valueOf(segments.get(segments.size() - 1)));
                    // Mirrors the videos routing, but with the news screens and the "news-" topic
                    // prefix.
                    if (segments.get(segments.size() - 1).equalsIgnoreCase("news-landing")) {   //landing
                        if (paramsIn.get("lang") != null && paramsIn.get("lang").trim().length() > 0 && paramsIn.get("language") != null && paramsIn.get("language").trim().length() > 0) {
                            com.velrevan.search.webview.SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", paramsIn.get("lang"));
                            com.velrevan.search.webview.SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", paramsIn.get("language"));
                            HomepageHelper.openNewsTab(activity);


                        } else {
                            HomepageHelper.openNewsTab(activity);

                        }
                    } else {
                        if (segments.get(segments.size() - 1).contains("news-")) {   //topic
                            String language_code = com.velrevan.search.webview.SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                            if (paramsIn.get("lang") != null && paramsIn.get("lang").trim().length() > 0 && paramsIn.get("language") != null && paramsIn.get("language").trim().length() > 0) {
                                language_code = paramsIn.get("lang");
                            }
                            String topic = segments.get(segments.size() - 1).replace("news-", "");
                            // The news topic uses the URL language for this call only, with the
                            // same fallback as videos.
                            VectorApp.getInstance().openTopicFragment(activity, "News", "news", topic, language_code, paramsIn);
                        } else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                            if (paramsIn.get("term") != null && paramsIn.get("term").trim().length() > 0) {
                                if (paramsIn.get("lang") != null && paramsIn.get("lang").trim().length() > 0 && paramsIn.get("language") != null && paramsIn.get("language").trim().length() > 0) {
                                    com.velrevan.search.webview.SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", paramsIn.get("lang"));
                                    com.velrevan.search.webview.SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", paramsIn.get("language"));

                                }
                                NewsFeedItem newsFeedItem = new NewsFeedItem();
                                newsFeedItem.setHeadline("1");
                                newsFeedItem.setShareUrl(paramsIn.get("term").replace("U 0026", "&"));
                                HomepageHelper.saveRecentNewsSearch(newsFeedItem);
                                VectorApp.getInstance().sendFilterTab(this.activity, "News", paramsIn.get("term").replace("U 0026", "&"));
                            } else {

                                Fragment fragment = new NewsSearchFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("searchtext", "");
                                bundle.putString("lang", com.velrevan.search.webview.SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                                bundle.putString("langcode", com.velrevan.search.webview.SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                                bundle.putString("country", com.velrevan.search.webview.SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"));
                                bundle.putString("searchterm", "");
                                bundle.putString("CITY", com.velrevan.search.webview.SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
                                bundle.putString("AREA", com.velrevan.search.webview.SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                                fragment.setArguments(bundle);
                                VectorApp.getInstance().openFragmentActivity(activity, fragment, fragment.getArguments(), "newssearch", new JSONObject());


                            }

                        } else if (m.matches()) {
                            // As with videos, a single numeric segment falls back to
                            // openSocialDeepLink.
                            if (segments.size() > 1) {
                                if (paramsIn.get("lang") != null && paramsIn.get("lang").trim().length() > 0 && paramsIn.get("language") != null && paramsIn.get("language").trim().length() > 0) {
                                    com.velrevan.search.webview.SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", paramsIn.get("lang"));
                                    com.velrevan.search.webview.SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", paramsIn.get("language"));
                                }
                                FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                                Bundle b = new Bundle();
                                // The numeric last segment becomes the full-coverage category id.
                                b.putString(FullCoverageFragment.CATEGORY_DATA_ID_KEY, segments.get(segments.size() - 1));
                                VectorApp.getInstance().openFragmentActivity(activity, fullCoverageFragment, b, "fullcoverage", new JSONObject());
                            } else {
                                openSocialDeepLink(activity, url, source);
                            }

                        } else {
                            openSocialDeepLink(activity, url, source);
                        }
                    }
                } else {
                    openSocialDeepLink(activity, url, source);
                }
                return;
            }

            // Both "lang" and "id" are optional. Nothing here is written to preferences.
            if (url.contains("JdSocial/LiveTv")) {
                Intent tvIntent = new Intent(activity, SocialLiveTvActivity.class);
                tvIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (paramsIn.get("lang") != null && paramsIn.get("lang").trim().length() > 0) {
                    tvIntent.putExtra("lang", paramsIn.get("lang"));
                }
                if (paramsIn.get("id") != null && paramsIn.get("id").trim().length() > 0) {
                    tvIntent.putExtra("channelid", paramsIn.get("id"));
                }
                activity.startActivity(tvIntent);
                activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);

                return;
            }
            // "topic" takes precedence over "name". With neither present, nothing opens and the
            // method still returns.
            if (url.contains("JdSocial/Related")) {
                if (paramsIn.get("topic") != null && paramsIn.get("topic").trim().length() > 0) {
                    String topic = paramsIn.get("topic");
                    String type = "social";
                    // "videoFeed" and "video" map to "video", and "news" maps to "news". Any other
                    // or missing type stays "social".
                    if (paramsIn.get("type") != null && paramsIn.get("type").trim().length() > 0 && paramsIn.get("type").equalsIgnoreCase("videoFeed")) {
                        type = "video";
                    } else if (paramsIn.get("type") != null && paramsIn.get("type").trim().length() > 0 && paramsIn.get("type").equalsIgnoreCase("social")) {
                        type = "social";
                    } else if (paramsIn.get("type") != null && paramsIn.get("type").trim().length() > 0 && paramsIn.get("type").equalsIgnoreCase("news")) {
                        type = "news";
                    } else if (paramsIn.get("type") != null && paramsIn.get("type").trim().length() > 0 && paramsIn.get("type").equalsIgnoreCase("video")) {
                        type = "video";
                    }
                    TopicFragment topicFragment = new TopicFragment();
                    Bundle b = new Bundle();
                    // The hash key is the text after the last "-" of the last segment, so
                    // "topic-cricket-123" gives "123". An empty path throws here and the outer
                    // catch opens nothing.
                    String[] split = segments.get(segments.size() - 1).split("-");
                    String topicHash = split[split.length - 1];
                    b.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topicHash);
                    b.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topic);
                    b.putString("topictype", type);
                    if (paramsIn.get("lang") != null && paramsIn.get("lang").trim().length() > 0) {
                        b.putString("lang", paramsIn.get("lang"));
                    }
                    VectorApp.getInstance().openFragmentActivity(activity, topicFragment, b, "topicfragment", new JSONObject());
                } else if (paramsIn.get("name") != null && paramsIn.get("name").trim().length() > 0) {
                    String topicName = paramsIn.get("name");
                    String type = "social";
                    if (paramsIn.get("type") != null && paramsIn.get("type").trim().length() > 0 && paramsIn.get("type").equalsIgnoreCase("videoFeed")) {
                        type = "video";
                    } else if (paramsIn.get("type") != null && paramsIn.get("type").trim().length() > 0 && paramsIn.get("type").equalsIgnoreCase("social")) {
                        type = "social";
                    } else if (paramsIn.get("type") != null && paramsIn.get("type").trim().length() > 0 && paramsIn.get("type").equalsIgnoreCase("news")) {
                        type = "news";
                    } else if (paramsIn.get("type") != null && paramsIn.get("type").trim().length() > 0 && paramsIn.get("type").equalsIgnoreCase("video")) {
                        type = "video";
                    }
                    TopicFragment topicFragment = new TopicFragment();
                    Bundle b = new Bundle();
                    String[] split = segments.get(segments.size() - 1).split("-");
                    String topicHash = split[split.length - 1];
                    b.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topicHash);
                    b.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topicName);
                    b.putString("topictype", type);
                    if (paramsIn.get("lang") != null && paramsIn.get("lang").trim().length() > 0) {
                        b.putString("lang", paramsIn.get("lang"));
                    }
                    VectorApp.getInstance().openFragmentActivity(activity, topicFragment, b, "topicfragment", new JSONObject());
                }

                return;
            }

            if (url.contains("JdSocial/profile")) {
                // Only isPromo exactly "1" is handled here. Other profile links fall through to
                // the generic social routing below.
                if (paramsIn.get("isPromo") != null && paramsIn.get("isPromo").equals("1")) {

                    try {

                        String str = segments.get(segments.size() - 1);
                        TopicFragment topicFragment = new TopicFragment();
                        Bundle b = new Bundle();
                        // The hash key drops spaces and lower-cases with the default locale, so
                        // "Mumbai Rains" becomes "mumbairains". The segment is already decoded, so
                        // "%20" arrives as a space.
                        b.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, str.replace(" ", "").toLowerCase(Locale.getDefault()));
                        b.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, str);
                        if (paramsIn.get("lang") != null && paramsIn.get("lang").trim().length() > 0) {
                            b.putString("lang", paramsIn.get("lang"));
                        }
                        b.putString("topictype", "social");
                        VectorApp.getInstance().openFragmentActivity(activity, topicFragment, b, "topicfragment", new JSONObject());
                    } catch (Exception e) {
                        // If the promo topic cannot be built, the generic social link handler is
                        // used instead.
                        openSocialDeepLink(activity, url, source);
                    }
                    return;


                }
            }


            // Generic social routing by last segment. With no path segments, nothing opens.
            if (segments.size() > 0) {

                Pattern p = Pattern.compile("^[0-9]*$");
                Matcher m = p.matcher(String.valueOf(segments.get(segments.size() - 1)));

                // This landing test ignores case, but the "JdSocial-" topic test below is
                // case-sensitive.
                if (segments.get(segments.size() - 1).equalsIgnoreCase("jdsocial-landing")) {   //landing
                    if (paramsIn.get("lang") != null && paramsIn.get("lang").trim().length() > 0 && paramsIn.get("language") != null && paramsIn.get("language").trim().length() > 0) {
                        com.velrevan.search.webview.SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", paramsIn.get("lang"));
                        com.velrevan.search.webview.SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", paramsIn.get("language"));
                        HomepageHelper.openSocialTab(activity);


                    } else {
                        HomepageHelper.openSocialTab(activity);
                    }
                } else if (segments.get(segments.size() - 1).contains("JdSocial-")) {   //topic

                    String language_code = com.velrevan.search.webview.SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                    if (paramsIn.get("lang") != null && paramsIn.get("lang").trim().length() > 0 && paramsIn.get("language") != null && paramsIn.get("language").trim().length() > 0) {
                        language_code = paramsIn.get("lang");
                    }
                    // Every "JdSocial-" occurrence is removed to get the topic.
                    String topic = segments.get(segments.size() - 1).replace("JdSocial-", "");
                    VectorApp.getInstance().openTopicFragment(activity, "Social", "social", topic, language_code, paramsIn);
                } else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                    // Unlike videos and news, social search never saves the URL language.
                    if (paramsIn.get("term") != null && paramsIn.get("term").trim().length() > 0) {
                        SocialPost4 socialPost = new SocialPost4();
                        socialPost.setTitle("1");
                        socialPost.setDescription(paramsIn.get("term").replace("U 0026", "&"));
                        HomepageHelper.saveRecentSocialSearch(socialPost);
                        VectorApp.getInstance().sendFilterTab(this.activity, "Social", paramsIn.get("term").replace("U 0026", "&"));

                    } else {
                        Fragment fragment = new SocialSearchFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("searchtext", "");
                        bundle.putString("lang", com.velrevan.search.webview.SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                        bundle.putString("langcode", com.velrevan.search.webview.SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                        bundle.putString("country", com.velrevan.search.webview.SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country"));
                        bundle.putString("searchterm", "");
                        bundle.putString("CITY", com.velrevan.search.webview.SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
                        bundle.putString("AREA", com.velrevan.search.webview.SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                        fragment.setArguments(bundle);
                        VectorApp.getInstance().openFragmentActivity(activity, fragment, fragment.getArguments(), "socialsearch", new JSONObject());
                    }

                } else if (m.matches()) {
                    if (segments.size() > 1) {
                        // The segment before the id picks the screen: "post" opens comments,
                        // "search" opens the popular post, and anything else falls back.
                        if (segments.get(segments.size() - 2).equalsIgnoreCase("post")) {
                            Intent intent = new Intent(activity, SocialCommentActivity.class);
                            intent.putExtra("review_id", segments.get(segments.size() - 1));
                            // The same id is passed under both review id keys.
                            intent.putExtra("internal_review_id", segments.get(segments.size() - 1));
                            intent.putExtra("showKeyboard", false);
                            intent.putExtra("no_element_present", true);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                        } else if (segments.get(segments.size() - 2).equalsIgnoreCase("search")) {


                            // Here "lang" alone is enough to overwrite the saved language code,
                            // and "language" is not required.
                            if (paramsIn.get("lang") != null && paramsIn.get("lang").trim().length() > 0) {
                                com.velrevan.search.webview.SharedPrefs.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", paramsIn.get("lang"));

                            }

                            PopularPostFragment popularPostFragment = new PopularPostFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("revid", segments.get(segments.size() - 1));
                            bundle.putString("searchtext", "");
                            // The city defaults to "Mumbai" when none is saved, and the area
                            // defaults to "".
                            bundle.putString("CITY", com.velrevan.search.webview.SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "Mumbai"));
                            bundle.putString("AREA", com.velrevan.search.webview.SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            VectorApp.getInstance().openFragmentActivity(activity, popularPostFragment, bundle, "socialpopularpost", new JSONObject());

                        } else {
                            openSocialDeepLink(activity, url, source);
                        }

                    } else {
                        openSocialDeepLink(activity, url, source);
                    }

                } else {
                    openSocialDeepLink(activity, url, source);
                }


            }

        } catch (Exception e) {


        }
    }


    // Launches filter, result, map and vertical pages and handles call and single-result responses.


    // ──────────────────────────────────────────────────────────────
    // Permission and navigation helpers
    // ──────────────────────────────────────────────────────────────

    public static boolean hasPermission(Fragment fragment, String permission) {
        // Below API 23 permissions are granted at install, and checkSelfPermission exists only
        // from API 23, so older devices report true. The fragment must be attached, because
        // getActivity() is dereferenced.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || fragment.getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }


    public static void launchFilterPage(Activity resumedActivity, String vid, String id, String vmapid, String search, String currentCity, String currentLocalArea, int level, boolean isFromB2BResult, String ncatId) {
        FilterPageFragment temp = new FilterPageFragment();
        Bundle basicBundle = new Bundle();
        basicBundle.putString("CITY", currentCity);
        basicBundle.putString("AREA", currentLocalArea);
        basicBundle.putString("VID", vid);
        basicBundle.putString("FILTER_ID", id);
        basicBundle.putString("VMAPID", vmapid);
        basicBundle.putString("SEARCH", search);
        basicBundle.putInt("LEVEL", level);
        basicBundle.putBoolean("isB2B", isFromB2BResult);
        // "searchtype" is written only for B2B. For other searches the key is absent, not empty.
        if (isFromB2BResult) {
            basicBundle.putString("searchtype", "b2b");
        }
        basicBundle.putString("ncatid", ncatId);
        // "frmMap" is always true here and in launchHotkeyFilterPage, whatever the caller.
        basicBundle.putBoolean("frmMap", true);
        VectorApp.getInstance().openFragmentActivity(resumedActivity, temp, basicBundle, "filter", new JSONObject());
    }


    /**
     * This is the same bundle as launchFilterPage plus "frmhotkey" = true. Keep the two key sets
     * in step when either changes.
     */
    public static void launchHotkeyFilterPage(Activity resumedActivity, String vid, String id, String vmapid, String search, String currentCity, String currentLocalArea, int level, boolean isFromB2BResult, String ncatId) {
        FilterPageFragment temp = new FilterPageFragment();
        Bundle basicBundle = new Bundle();
        basicBundle.putString("CITY", currentCity);
        basicBundle.putString("AREA", currentLocalArea);
        basicBundle.putString("VID", vid);
        basicBundle.putString("FILTER_ID", id);
        basicBundle.putString("VMAPID", vmapid);
        basicBundle.putString("SEARCH", search);
        basicBundle.putInt("LEVEL", level);
        basicBundle.putBoolean("isB2B", isFromB2BResult);
        if (isFromB2BResult) {
            basicBundle.putString("searchtype", "b2b");
        }
        basicBundle.putString("ncatid", ncatId);
        basicBundle.putBoolean("frmMap", true);
        basicBundle.putBoolean("frmhotkey", true);
        VectorApp.getInstance().openFragmentActivity(resumedActivity, temp, basicBundle, "filter", new JSONObject());
    }


    private void launchSearchResult(JSONObject jsonObject, String fromCase) {
        String countryCode = "";
        // The country preference defaults to "in" when unset. That gives "97" for "in" in any
        // letter case and "106" for every other value.
        final String runningCountry = SharedPrefs.getStringOrDefault(activity, "jd_running_country", "in");
        if (runningCountry.equalsIgnoreCase("in")) {
            countryCode = "97";
        } else {
            countryCode = "106";
        }
        final String SearchTerm = jsonObject.optString("search");
        HomepageHelper.launchSearchWithFilters(activity, countryCode, SearchTerm, "1", "",
                SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", ""),
                false, jsonObject.toString(), fromCase);
    }


    public static void launchMapResult(Context mcontext, String fromCase, String mSearchTerm, String mSearchVal, String mCatId, String mNcatId, String mAreaFlowType, String mSearchFlowType, String mCity, String mArea, String mSearchTitle) {
        try {
            String log = "launchResultPageForMap 1 is called";
            log += "\nSearchTerm:" + mSearchVal + " " + mSearchTerm + " ";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(HomeActivity.valueKey, mSearchVal);
            jsonObject.put("title", mSearchVal);
            jsonObject.put("searchterm", mSearchVal);
            jsonObject.put("city", mCity);
            jsonObject.put("area", mArea);
            jsonObject.put("case", fromCase);
            jsonObject.put("stype", mSearchTerm);
            jsonObject.put("catid", "");
            jsonObject.put("ncatid", mNcatId);
            jsonObject.put("areaflowtype", mAreaFlowType);
            jsonObject.put("searchflowtype", mSearchFlowType);
            jsonObject.put("opt", mSearchTitle);
            jsonObject.put("vlt", "");
            jsonObject.put("map_type", true);
            // The AutoSuggest branch embeds "tab_json" and "user_text", while the Activity branch
            // passes tabJson separately only.
            if (mcontext != null && mcontext instanceof AutoSuggest) {
                JSONObject tabJson = new JSONObject();
                tabJson.put("header_type", "result");
                jsonObject.put("tab_json", tabJson);
                jsonObject.put("user_text", mSearchVal);
                ((AutoSuggest) mcontext).returnTabData(jsonObject, tabJson);
            } else if (mcontext != null) {
                JSONObject tabJson = new JSONObject();
                tabJson.put("header_type", "result");
                HomepageHelper.launchSearchTag(jsonObject, tabJson, (Activity) mcontext);
            }
        } catch (Exception e) {
        }
    }


    public static void launchResultPage(Context mcontext, String fromCase, String mSearchTerm, String mSearchVal, String mCatId, String mNcatId, String mAreaFlowType, String mSearchFlowType, String mCity, String mArea, String mSearchTitle, String ss, JSONObject jsonObject_map) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", mSearchVal);
            // Only the value key has hyphens replaced. "car-repair" becomes "car repair" there,
            // while "title" and "searchterm" keep "car-repair".
            jsonObject.put(HomeActivity.valueKey, mSearchVal.replaceAll("-", " "));
            jsonObject.put("searchterm", mSearchVal);
            jsonObject.put("city", mCity);
            jsonObject.put("area", mArea);
            jsonObject.put("case", fromCase);
            jsonObject.put("stype", mSearchTerm);
            jsonObject.put("catid", "");
            jsonObject.put("ncatid", mNcatId);
            jsonObject.put("areaflowtype", mAreaFlowType);
            jsonObject.put("searchflowtype", mSearchFlowType);
            jsonObject.put("searchrefferal", ss);
            jsonObject.put("opt", mSearchTitle);
            jsonObject.put("vlt", "");

            // "filter_type" is copied only when non-empty, so an absent or empty value leaves the
            // key out.
            if (jsonObject_map != null && (jsonObject_map.optString("filter_type", "") != null) && (jsonObject_map.optString("filter_type", "").length() > 0)) {
                jsonObject.put("filter_type", jsonObject_map.optString("filter_type", ""));
            }

            if (jsonObject_map != null && jsonObject_map.has(HomeActivity.actionUrlKey)) {
                jsonObject.put(HomeActivity.actionUrlKey, jsonObject_map.getString(HomeActivity.actionUrlKey));
            }

            // The current tab is copied only when it is non-blank after trimming.
            if (jsonObject_map.optString(HomeActivity.currentTabKey, "").trim().length() > 0) {
                jsonObject.put(HomeActivity.currentTabKey, jsonObject_map.optString(HomeActivity.currentTabKey, ""));
            }

            // "isB2BResult" is written only when true. A non-B2B search has no such key.
            if (jsonObject_map.optBoolean("isB2BResult", false)) {
                jsonObject.put("isB2BResult", jsonObject_map.optBoolean("isB2BResult", false));
            }

            // "hotkeysearch" is always written, as false when the map lacks it.
            jsonObject.put("hotkeysearch", jsonObject_map.optBoolean("hotkeysearch", false));

            // An AutoSuggest context shows results in place and also gets "tab_json" and
            // "user_text" inside the payload.
            if (mcontext != null && mcontext instanceof AutoSuggest) {
                JSONObject tabJson = new JSONObject();
                // B2B results get the "b2b_result" header, and all others get "result". Both
                // launch paths apply the same rule.
                if (jsonObject_map.optBoolean("isB2BResult", false)) {
                    tabJson.put("header_type", "b2b_result");
                } else {
                    tabJson.put("header_type", "result");
                }
                jsonObject.put("tab_json", tabJson);
                jsonObject.put("user_text", mSearchVal);
                ((AutoSuggest) mcontext).returnTabData(jsonObject, tabJson);
            } else if (mcontext != null) {
                JSONObject tabJson = new JSONObject();
                if (jsonObject_map.optBoolean("isB2BResult", false)) {
                    tabJson.put("header_type", "b2b_result");
                } else {
                    tabJson.put("header_type", "result");
                }
                HomepageHelper.launchSearchTag(jsonObject, tabJson, (Activity) mcontext);
            }
        } catch (Exception e) {
        }
    }


    public static void launchMapSearch(Context mcontext, String fromCase, String mSearchTerm, String mSearchVal, String mCatId, String mNcatId, String mAreaFlowType, String mSearchFlowType, String mCity, String mArea, String mSearchTitle, JSONObject jsonObject_map) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(HomeActivity.valueKey, mSearchVal);
            jsonObject.put("title", mSearchVal);
            jsonObject.put("searchterm", mSearchVal);
            jsonObject.put("city", mCity);
            jsonObject.put("area", mArea);
            jsonObject.put("case", fromCase);
            jsonObject.put("stype", mSearchTerm);
            jsonObject.put("catid", "");
            jsonObject.put("ncatid", mNcatId);
            jsonObject.put("areaflowtype", mAreaFlowType);
            jsonObject.put("searchflowtype", mSearchFlowType);
            jsonObject.put("opt", mSearchTitle);
            jsonObject.put("vlt", "");
            // Map searches also set "showsearch" false. Unlike launchMapResult, this one carries
            // "hotkeysearch" from the map.
            jsonObject.put("map_type", true);
            jsonObject.put("showsearch", false);
            jsonObject.put("hotkeysearch", jsonObject_map.optBoolean("hotkeysearch", false));

            if (mcontext != null && mcontext instanceof AutoSuggest) {
                JSONObject tabJson = new JSONObject();
                tabJson.put("header_type", "result");
                jsonObject.put("tab_json", tabJson);
                jsonObject.put("user_text", mSearchVal);
                ((AutoSuggest) mcontext).returnTabData(jsonObject, tabJson);
            } else if (mcontext != null) {
                JSONObject tabJson = new JSONObject();
                tabJson.put("header_type", "result");
                HomepageHelper.launchSearchTag(jsonObject, tabJson, (Activity) mcontext);
            }
        } catch (Exception e) {
        }
    }


    // ──────────────────────────────────────────────────────────────
    // Phone / call flow
    // ──────────────────────────────────────────────────────────────

    private void handleCallResponse(JSONObject callJson, ResultDetails resultDetails, Activity mForActivity) {
        try {
            // Only a "result" object with status "1" counts as success. A null response, a missing
            // "result" or any other status goes straight to callNumbers.
            if (callJson != null && callJson.optJSONObject("result") != null && "1".equals(callJson.optJSONObject("result").optString("status", ""))) {
                if (callJson.optJSONObject("result").optString("vn", "").trim().length() > 0) {
                    //this is for vnumber

                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + callJson.optJSONObject("result").optString("vn", "")));
                    // The dial intent gets FLAG_ACTIVITY_NEW_TASK on every start.
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mForActivity.startActivity(callIntent);

                    // The request is wrapped in its own try so a failure here does not stop the
                    // SMS/email step below.
                    try {
                        // LinkedHashMap keeps insertion order, so the request parameters go out in
                        // the order they are put here.
                        final LinkedHashMap<String, String> extraDetails = new LinkedHashMap<>();
                        // The getters that sit in their own try drop just their own key on
                        // failure. The rest of the map is still built.
                        try {
                            extraDetails.put("ll", resultDetails.getArea());
                            extraDetails.put("frmpg", resultDetails.getArea());
                        } catch (Exception e) {
                        }
                        extraDetails.put("pstatus", resultDetails.getAddress());
                        extraDetails.put("contractid", resultDetails.getTitle());
                        extraDetails.put("companyName", resultDetails.getSubtitle());
                        try {
                            extraDetails.put("bd", resultDetails.getCity());
                        } catch (Exception e) {
                        }
                        extraDetails.put("phoneNo", callJson.optJSONObject("result").optString("vn", ""));
                        extraDetails.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                        extraDetails.put("vnumber", "1");
                        if (resultDetails != null) {
                            try {
                                if (resultDetails.getPhone() != null) {
                                    extraDetails.put("ncatid", resultDetails.getPhone());
                                }
                            } catch (Exception e) {
                            }
                        }

                        extraDetails.put("wap", "1");
                        extraDetails.put("isdcode", "isdcode");
                        extraDetails.put("mobtyp", "2");
                        extraDetails.put("source", "2");
                        extraDetails.put("native", "1");
                        extraDetails.put("version", "762");
                        extraDetails.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                        extraDetails.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                        extraDetails.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                        extraDetails.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                        extraDetails.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                        extraDetails.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                        extraDetails.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                        try {
                            if (resultDetails != null && resultDetails.getWebsite() != null) {
                                extraDetails.put("ask_mobile", resultDetails.getWebsite());
                            }
                        } catch (Exception e) {
                        }
                        extraDetails.put("isDn", "1");
                        PhoneRequester.getInstance().requestPhone(PhoneRequester.createService(), extraDetails, PhoneRequester.getInstance(), PhoneRequester.CALL_REQUEST_CODE, -1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The same getWebsite value sent as "ask_mobile" above decides whether the
                    // SMS/email link is sent. Only the exact string "1" triggers it.
                    if ("1".equals(resultDetails.getWebsite())) {
                        try {
                            JSONObject callHistory = new JSONObject();
                            callHistory.put("frmpg", resultDetails.getArea());
                            callHistory.put("magicname", "bdcall");
                            // "is_verified" is present only when the user has a number. Otherwise
                            // the key is absent, not "0".
                            if (HomepageHelper.hasUserNumber()) {
                                callHistory.put("is_verified", "1");
                            }
                            callHistory.put("catid", resultDetails.getTitle());
                            callHistory.put("ncatid", resultDetails.getPhone());
                            callHistory.put("national_catid", resultDetails.getPhone());
                            callHistory.put("paidstatus", resultDetails.getAddress());
                            callHistory.put("search", resultDetails.getDistance());
                            callHistory.put("docid", resultDetails.getTitle());
                            callHistory.put("did", resultDetails.getTitle());
                            callHistory.put("bd", "1");
                            callHistory.put("ask_mobile", "1");

                            callHistory.put("sms_email_link", resultDetails.getImageUrl());

                            HomepageHelper.sendSmsEmailLink(callHistory);
                        } catch (Exception e) {

                        }
                    }
                } else if (callJson.optJSONObject("result").optJSONObject("an") != null && callJson.optJSONObject("result").optJSONObject("an") instanceof JSONObject) {
                    Phones option = new Phones();
                    JSONObject jsonOpt = callJson.optJSONObject("result").optJSONObject("an");
                    option.setTollFree(jsonOpt.optString("t", ""));
                    option.setMobile(jsonOpt.optString("m", ""));
                    option.setLandline(jsonOpt.optString("l", ""));
                    // The option and landmark "1" are set before callNumbers, so they are on
                    // resultDetails when that call runs.
                    resultDetails.setItem(option);
                    resultDetails.setLandmark("1");
                    try {
                        callNumbers(resultDetails, mForActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        callNumbers(resultDetails, mForActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    callNumbers(resultDetails, mForActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // ──────────────────────────────────────────────────────────────
    // Vertical page launch
    // ──────────────────────────────────────────────────────────────

    private void launchVerticalPage(FooterData footerData, Activity mcontext, String frmLanding){
        try {
            // The running city and area fall back to the user's saved city and area when unset.
            String currentCity = SharedPrefs.getStringOrDefault(mcontext, "jd_running_city", SharedPrefs.getString(mcontext, "jd_user_city"));
            String currentLocalArea = SharedPrefs.getStringOrDefault(mcontext, "jd_running_area", SharedPrefs.getString(mcontext, "jd_user_area"));

            // vid must be non-null. Every branch compares with vid.equals, and the outer catch
            // swallows any exception, so a null vid launches nothing.
            String vid = footerData.getVid();
            String url = footerData.getUrl();
            String vertical = "Vertical url and vid : " + url + " " + vid;

            // Preferences are read from mcontext, but every launch below uses the activity field.
            if (vid.equals("101")) {
                try {
                    // "101" opens the landing fragment only on a live HomeActivity. Any other
                    // activity, or one that is finishing, gets nothing.
                    if (activity != null && !activity.isFinishing()) {
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).openLandingFragmentOptional(true, SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country"), currentCity, currentLocalArea, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (footerData.getUrlType() != null && footerData.getUrlType().equals("1") && url != null && !url.trim().isEmpty() && !url.equalsIgnoreCase("null")) {
                // Among URL verticals, "417" goes through openInMovieOnline. All others use
                // openUrl with the footer's extra data.
                if (vid.equals("417")) {
                    HomepageHelper.openInMovieOnline(activity, url);
                } else {
                    String allcoveredurl = "Vertical url and vid : " + url + " " + vid;
                    HomepageHelper.openUrl(activity, url, footerData.getExtra());
                }
            } else if (vid.equals("97") || vid.equals("106")) {//movies
                try {
                    AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_Movies");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject mjsonObject = new JSONObject();
                try {
                    mjsonObject.put(HomeActivity.valueKey, "Movies");
                    mjsonObject.put("title", "Movies");
                    mjsonObject.put("searchterm", "Movies");
                    mjsonObject.put("frmhotkey", true);
                    mjsonObject.put("vid", vid);
                    mjsonObject.put("SEARCH", footerData.getSearch());
                    mjsonObject.put("LEVEL", "1");
                    mjsonObject.put("N_CATID", "");
                    mjsonObject.put("CITY", currentCity);
                    mjsonObject.put("AREA", currentLocalArea);
                    mjsonObject.put("LANG", "");
                    mjsonObject.put("callfilter", true);
                    mjsonObject.put("filter_type", "hotkey");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The movie hotkey uses the "movie filter" header, while restaurants below use
                // "filter".
                JSONObject tabJson = new JSONObject();
                tabJson.put("header_type", "movie filter");
                HomepageHelper.launchSearchTag(mjsonObject, tabJson, activity);
            } else if (vid.equals("250")) {

                ProductHomeFragment chooseFragment = new ProductHomeFragment();
                Bundle gatBundle = new Bundle();

                VectorApp.getInstance().openFragmentActivity(activity, chooseFragment, gatBundle, "producthome", new JSONObject());

            } else if (vid.equals("89") || vid.equals("105")) { //restaurants
                // Restaurants launch only when connected. Offline shows a short toast instead of
                // opening the page.
                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                    try {

                        AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_Restaurants");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The restaurant search launches only when an activity is set. The analytics
                    // event above is still sent.
                    if (activity != null) {
                        JSONObject mjsonObject = new JSONObject();
                        try {
                            mjsonObject.put(HomeActivity.valueKey, "Restaurant");
                            mjsonObject.put("title", "Restaurant");
                            mjsonObject.put("searchterm", "Restaurant");
                            mjsonObject.put("frmhotkey", true);
                            mjsonObject.put("vid", vid);
                            mjsonObject.put("filter_type", "hotkey");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject tabJson = new JSONObject();
                        tabJson.put("header_type", "filter");
                        HomepageHelper.launchSearchTag(mjsonObject, tabJson, activity);
                    }
                } else {
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.follow_success));
                }
            } else if (vid.equals("261") || vid.equals("524")) {//Hotkey Taxi
                try {
                    AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_Taxi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent mIntent = new Intent(activity, TaxiLandingPage.class);
                activity.startActivity(mIntent);
            } else if (vid.equals("251") || vid.equals("-1")) {
                // nothing is launched for these vertical ids
            } else {
                String landingLog = "launch landing : " + vid + " " + footerData.getSearch() + " " + currentCity + " " + currentLocalArea + " " + false;
                // Any vid not matched above opens the filter dialog with the footer's search and
                // ncatid.
                HomepageHelper.showFilterDialogWithView(activity, vid, footerData.getSearch(), currentCity, currentLocalArea, false, null, null, footerData.getNcatId());
            }
        } catch (Exception e) {
            // Skip
        }
    }


    private void handleSingleResult(JSONObject parsedJson, String city, String area, LinkedHashMap<String, String> requestParam) {
        boolean isFromB2BResult = false;
        // Only exactly one result skips the filter page and goes straight to the result page. A
        // null response, a missing "results" array, zero results and several results all open the
        // filter page.
        if (parsedJson == null || parsedJson.optJSONArray("results") == null || parsedJson.optJSONArray("results").length() != 1) {
            // Only a non-blank "searchtype" equal to "b2b" in any letter case marks the filter
            // page as B2B.
            if (requestParam.get("searchtype") != null && requestParam.get("searchtype").trim().length() > 0 && requestParam.get("searchtype").equalsIgnoreCase("b2b")) {
                isFromB2BResult = true;
            }
            // "frmhotkey" must be "1" in any letter case to pick the hotkey filter page.
            if ("1".equalsIgnoreCase(requestParam.get("frmhotkey"))) {
                // "level" must parse as a decimal int. Integer.parseInt throws on a null or
                // non-numeric value, and nothing in this method catches it.
                launchHotkeyFilterPage(VectorApp.getInstance().getResumedActivity(), requestParam.get("vid"), requestParam.get("id"), "", requestParam.get("search"), city, area, Integer.parseInt(requestParam.get("level")), isFromB2BResult, requestParam.get("ncatid"));
            } else {
                // vmapid is always passed as empty from here.
                launchFilterPage(VectorApp.getInstance().getResumedActivity(), requestParam.get("vid"), requestParam.get("id"), "", requestParam.get("search"), city, area, Integer.parseInt(requestParam.get("level")), isFromB2BResult, requestParam.get("ncatid"));
            }
        } else {
            JSONObject jsonObject = parsedJson.optJSONArray("results").optJSONObject(0);

            // The B2B branch runs whenever "searchtype" is "b2b", even if the single result came
            // back null.
            if ("b2b".equalsIgnoreCase(requestParam.get("searchtype"))) {
                try {
                    if (jsonObject != null) {
                        // The B2B tab and flag are put into the result object itself, so the page
                        // launched below reads them from that object.
                        jsonObject.put(HomeActivity.currentTabKey, "b2b");
                        jsonObject.put("isB2BResult", true);
                        if ("1".equalsIgnoreCase(requestParam.get("frmhotkey"))) {
                            // "hotkeysearch" is set only for hotkey searches, and launchResultPage
                            // later copies it as false when missing.
                            jsonObject.put("hotkeysearch", true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Same arguments as the non-B2B branch below, but routed through handleDeepLink
                // with "b2b". The jsonObject passed here already carries the B2B tab and flags set
                // above.
                HomepageHelper.handleDeepLink(VectorApp.getInstance().getResumedActivity(), "spcall", "b2b", jsonObject.optString("Category"), jsonObject.optString("catId"), jsonObject.optString("nid"),
                        jsonObject.optString("area_flow_type"), jsonObject.optString("search_flow_type"), city, area, jsonObject.optString("type", jsonObject.optString("opt", "0")),
                        "flt1", jsonObject);
            } else if (jsonObject != null) {

                try {
                    // Non-B2B single results open on the search tab. launchResultPage copies this
                    // key because it is non-blank.
                    jsonObject.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                    if ("1".equalsIgnoreCase(requestParam.get("frmhotkey"))) {
                        jsonObject.put("hotkeysearch", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The last argument falls back from "type" to "opt" to "0". A result with no
                // "type" and "opt":"2" sends "2", and one with neither sends "0".
                launchResultPage(VectorApp.getInstance().getResumedActivity(), "spcall", "category_list", jsonObject.optString("Category"), jsonObject.optString("catId"), jsonObject.optString("nid"),
                        jsonObject.optString("area_flow_type"), jsonObject.optString("search_flow_type"), city, area, jsonObject.optString("type", jsonObject.optString("opt", "0")), "flt1", jsonObject);
            }
        }
    }


    /**
     * Routes a search lookup response to the matching screen. It is also registered as a listener on
     * HomeActivity.dataHelper, but only while one of the notify methods below sends an update.
     */


    /**
     * The branches are tested in order and the first match wins. A null response does nothing.
     * Every city and area write to SharedPrefs happens before any routing, so each target screen
     * and notify method reads the updated values.
     */
    private void handleSearchResponse(JSONObject response, String city, String forcedcity, LinkedHashMap<String, String> categoriesData, String search) {
        if (response != null) {
            String cityUpdated = city;
            String ftxt_area;
            // 0: unchanged, 1: another city was detected, 2: only the area changed
            int cityAreaChange = 0;
            // A non-blank othercity.city replaces both the passed city and the area for the rest
            // of this call. Both values are also persisted as the running city and area.
            if(response != null && response.optJSONObject("othercity") != null && response.optJSONObject("othercity").optString("city", "").trim().length() > 0) {
                JSONObject otherJson = response.optJSONObject("othercity");
                final String NewRunningCity = otherJson.optString("city");
                final String NewRunningArea = otherJson.optString("area");
                final String NewRunningState = otherJson.optString("state", "");

                SharedPrefs.putString2(activity, "jd_running_city", NewRunningCity);
                SharedPrefs.putString2(activity, "jd_running_area", NewRunningArea);
                // State is written only when non-blank, so an empty state never overwrites the
                // stored one.
                if(NewRunningState!=null && NewRunningState.trim().length()>0){
                    SharedPrefs.putString2(activity, "running_state", NewRunningState);
                }
                cityUpdated = NewRunningCity;
                ftxt_area = NewRunningArea;
                // The same flag is set when a new city is detected and when only the area changes.
                // cityAreaChange is what tells the two cases apart later.
                SharedPrefs.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                cityAreaChange = 1;
            } else {
                // The area is URL-decoded and compared case-insensitively with the stored running
                // area. An empty area does not count as a change, but it is still written back as
                // the running area below.
                ftxt_area = Uri.decode(response.optString("ftxt_area", ""));
                if(ftxt_area != null && !ftxt_area.isEmpty() && !ftxt_area.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                    //area changed
                    SharedPrefs.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                    cityAreaChange = 2;
                }
                SharedPrefs.putString2(activity, "jd_running_area", ftxt_area);
            }
            // Falls back to the caller's search text when the response's "search" is blank. It is
            // only used for wap_view pages and the filter page.
            String search_word = search;
            try {
                if (response != null && response.optString("search", "").trim().length() > 0) {
                    search_word = response.optString("search", search_word);
                }
            } catch (Exception e){
                // default search value
            }

            // Opt 111, 333 and 666 each need a non-blank search. Each saves a recent-search entry
            // first, then switches the resumed activity to the News, Social or Videos tab.
            if (response != null && response.optString("opt", "").equals("111") && response.optString("search", "").trim().length() > 0) {

                try {
                    NewsFeedItem object = new NewsFeedItem();
                    object.setHeadline("1");
                    object.setShareUrl(response.optString("search", ""));
                    HomepageHelper.saveRecentNewsSearch(object);

                    VectorApp.getInstance().sendFilterTab(VectorApp.getInstance().getResumedActivity(), "News", response.optString("search", ""));

                } catch (Exception e) {
                }
            } else if (response != null && response.optString("opt", "").equals("333") && response.optString("search", "").trim().length() > 0) {

                try {
                    SocialPost4 object = new SocialPost4();
                    object.setTitle("1");
                    object.setDescription(response.optString("search", ""));
                    HomepageHelper.saveRecentSocialSearch(object);
                    VectorApp.getInstance().sendFilterTab(VectorApp.getInstance().getResumedActivity(), "Social", response.optString("search", ""));

                } catch (Exception e) {
                }
            } else if (response != null && response.optString("opt", "").equals("666") && response.optString("search", "").trim().length() > 0) {
                try {
                    SocialVideoItem object = new SocialVideoItem();
                    object.setCaption("1");
                    object.setUrl(response.optString("search", ""));
                    HomepageHelper.saveRecentVideoSearch(object);
                    VectorApp.getInstance().sendFilterTab(VectorApp.getInstance().getResumedActivity(), "Videos", response.optString("search", ""));
                } catch (Exception e) {
                }
            } else if (response != null && response.optString("opt", "").equals("4")) {

                // Opt 4 and opt 7 run the same code, except that opt 7 adds CATALOGUE_TYPE
                // "services". When isEditBusinessId returns "1", an edit page opens instead of the
                // catalogue. It uses the stored edit URL if there is one, else a URL built from
                // search and docid.
                try {
                    String encrpt_docId = response.optString("docid");
                    if (HomepageHelper.isEditBusinessId(encrpt_docId) != null && HomepageHelper.isEditBusinessId(encrpt_docId).length() > 0 && HomepageHelper.isEditBusinessId(encrpt_docId).equalsIgnoreCase("1")) {

                        String w = HomepageHelper.decorateUrl(HomepageHelper.findEditBusinessUrl(encrpt_docId) != null && HomepageHelper.findEditBusinessUrl(encrpt_docId).length() > 0 ? (HomepageHelper.findEditBusinessUrl(encrpt_docId)) : ("https://wap.listing.example/edit_list/index.php?cont=" + response.optString("search", "") + "&docid=" + encrpt_docId + "&owner=1&hide_header=1"), activity);
                        HomepageHelper.openUrl(activity, w, "");

                    } else {
                        CatalogueFragment2 cf = new CatalogueFragment2();
                        cf.setTabSearchHost(null);
                        Bundle catalogueData = new Bundle();
                        String docidencrpt = encrpt_docId;

                        catalogueData.putString("docid", docidencrpt);
                        catalogueData.putString("name", response.optString("search"));
                        catalogueData.putString("image", "");

                        //pass area
                        catalogueData.putString("area", ftxt_area);

                        catalogueData.putString("rating", "");
                        catalogueData.putString("totalRating", "");
                        VectorApp.getInstance().openFragmentActivity(activity, cf, catalogueData, "catalogue_frg", new JSONObject());
                    }
                } catch (Exception e) {
                }
            } else if (response != null && response.optString("opt", "").equals("7")) {

                try {
                    String encrpt_docId = response.optString("docid");
                    if (HomepageHelper.isEditBusinessId(encrpt_docId) != null && HomepageHelper.isEditBusinessId(encrpt_docId).length() > 0 && HomepageHelper.isEditBusinessId(encrpt_docId).equalsIgnoreCase("1")) {

                        String w = HomepageHelper.decorateUrl(HomepageHelper.findEditBusinessUrl(encrpt_docId) != null && HomepageHelper.findEditBusinessUrl(encrpt_docId).length() > 0 ? (HomepageHelper.findEditBusinessUrl(encrpt_docId)) : ("https://wap.listing.example/edit_list/index.php?cont=" + response.optString("search", "") + "&docid=" + encrpt_docId + "&owner=1&hide_header=1"), activity);
                        HomepageHelper.openUrl(activity, w, "");

                    } else {
                        CatalogueFragment2 cf = new CatalogueFragment2();
                        cf.setTabSearchHost(null);
                        Bundle catalogueData = new Bundle();
                        String docidencrpt = encrpt_docId;

                        catalogueData.putString("docid", docidencrpt);
                        catalogueData.putString("name", response.optString("search"));
                        catalogueData.putString("image", "");

                        //pass area
                        catalogueData.putString("area", ftxt_area );

                        catalogueData.putString("rating", "");
                        catalogueData.putString("totalRating", "");
                        catalogueData.putString("CATALOGUE_TYPE", "services");
                        VectorApp.getInstance().openFragmentActivity(activity, cf, catalogueData, "catalogue_frg", new JSONObject());
                    }
                } catch (Exception e) {
                }
            } else if (response.optInt("asflg", 0) == 6) {

                try {
                    JSONObject subcatstatus = new JSONObject();
                    try {
                        subcatstatus.put(HomeActivity.currentTabKey, "b2b");
                        subcatstatus.put("isB2BResult", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    launchResultPage(activity, "spcall", "b2b", response.optString("search"), response.optString("catid"), response.optString("ncatid"), "0", "0", cityUpdated, ftxt_area, response.optString("opt", "1"), "", subcatstatus);
                } catch (Exception e) {
                }
            } else if (response != null && response.optString("isevent", "").equals("1") && response.optString("ncatid", "").trim().length() > 0) {
                try {
                    MovieResultPageFragment fragment = new MovieResultPageFragment();
                    Bundle args = new Bundle();
                    args.putString("event_id", "EV" + response.optString("ncatid"));
                    VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragment, args, "eventdetails", new JSONObject());
                } catch (Exception e) {
                }
            } else if (response != null && response.has("new_format") && response.optJSONArray("new_format") != null && response.optJSONArray("new_format").length() > 0) {
                launchSearchResult(response, response.optString("lang", ""));
            } else if (response != null && response.optJSONArray("results") != null && response.optJSONArray("results").length() == 0 ) {
                if (response.optInt("ismovie", 0) == 1 ) {
                    HomepageHelper.launchMovieResultPage(activity, "spcall", "category_list", response.optString("search"), response.optString("catid"), response.optString("ncatid"), cityUpdated, ftxt_area, "");
                } else if (response.optInt("asflg", 0) == 1 && response.optInt("is_exact", 0) == 1) {
                    HomepageHelper.startShopSearch(response.optString("search"), response.optString("catid"), "spcall", "shopfront", String.valueOf(response.optInt("asflg", 0)), String.valueOf(response.optInt("enflg", 0)), response.optString("enid"), response.optString("ncatid"), false, activity, "", "");
                } else if(response.optInt("asflg", 0)==1 && response.optInt("enflg", 0) > 1) {
                    if(response.optInt("asflg", 0)==1 && response.optInt("enflg", 0) > 1) {
                        try {
                            /// Get the new path of shopping filter
                            if(response.optString("ftxt_area", "").length() > 0) {
                                HomepageHelper.directShoppingCaseFilter(response, "product_area", activity);
                            } else {
                                HomepageHelper.directShoppingCaseFilter(response, "product", activity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (response.optString("docid", "").trim().length()>0) {
                    try {
                        // Mutates the response in place, adding the value and id keys before it is
                        // handed to launchSearchTag.
                        response.put(HomeActivity.valueKey, response.optString("search"));
                        response.put("id", response.optString("docid"));
                        JSONObject feed_params = new JSONObject();
                        feed_params.put("header_type", "detail");
                        HomepageHelper.launchSearchTag(response, feed_params, activity);
                    } catch (Exception e) {
                    }
                } else if (response.optString("search_type").equals("wap_view") && response.optString("url", "").trim().length() > 0) {
                    HomepageHelper.openUrl(activity, response.optString("url", ""), search_word);
                } else if(response.optString("url", "") != null && response.optString("url", "").trim().length() > 0 && !response.optString("url", "").equalsIgnoreCase("null")) {
                    AnalyticsTracker.getInstance().openWebUrl(activity, response.optString("url", ""), null, "auto");
                } else if (response.optString("search_type").equals("category_list")) {
                    // The city notification goes out before the result screen launches. Case 1
                    // refreshes the feed, while case 2 sends the nofeed variant.
                    if(cityAreaChange == 1) {
                        this.notifyCityChanged();
                    } else if(cityAreaChange == 2) {
                        this.notifyCityChangedNoFeed();
                    }
                    // An opt of "null" in any letter case becomes "-1". A missing opt passes this
                    // check as "" and then goes out as "1" through the default of optString("opt",
                    // "1").
                    if (response.optString("opt", "") != null && !response.optString("opt", "").toLowerCase(Locale.getDefault()).equals("null")) {
                        // Uses the resumed activity when the held activity is null or finishing.
                        if (activity != null && !activity.isFinishing()) {
                            launchMapResult(activity, "spcall", "category_list", response.optString("search"), response.optString("catid"), response.optString("ncatid"), "0", "0", cityUpdated, ftxt_area, response.optString("opt", "1"));
                        } else {
                            launchMapResult(VectorApp.getInstance().getResumedActivity(), "spcall", "category_list", response.optString("search"), response.optString("catid"), response.optString("ncatid"), "0", "0", cityUpdated, ftxt_area, response.optString("opt", "1"));
                        }
                    } else {
                        launchMapResult(VectorApp.getInstance().getResumedActivity(), "spcall", "category_list", response.optString("search"), response.optString("catid"), response.optString("ncatid"), "0", "0", cityUpdated, ftxt_area, "-1");
                    }
                } else if (response.optString("search_type").equals("company_detail") && response.optString("docid", "").trim().length() > 0) {

                    VectorApp.getInstance().getResumedActivity();
                    try {
                        response.put(HomeActivity.valueKey, response.optString("search"));
                        response.put("id", response.optString("docid"));
                        JSONObject feed_params = new JSONObject();
                        feed_params.put("header_type", "detail");
                        HomepageHelper.launchSearchTag(response, feed_params, activity);
                    } catch (Exception e) {
                    }
                } else if (response.optString("search_type").equals("company_list")) {
                    if(cityAreaChange == 1) {
                        this.notifyCityChanged();
                    } else if(cityAreaChange == 2) {
                        this.notifyCityChangedNoFeed();
                    }
                    if (response.optString("opt", "") != null && !response.optString("opt", "").toLowerCase(Locale.getDefault()).equals("null")) {
                        launchMapResult(VectorApp.getInstance().getResumedActivity(), "spcall", "company_list", response.optString("search"), response.optString("catid"), response.optString("ncatid"), "0", "0", cityUpdated, ftxt_area, response.optString("opt", "1"));
                    } else {
                        launchMapResult(VectorApp.getInstance().getResumedActivity(), "spcall", "company_list", response.optString("search"), response.optString("catid"), response.optString("ncatid"), "0", "0", cityUpdated, ftxt_area, "-1");
                    }
                } else if (response.optString("search_type").equals("category_list")) {
                    if (response.optString("opt", "") != null && !response.optString("opt", "").toLowerCase(Locale.getDefault()).equals("null")) {
                        launchMapResult(VectorApp.getInstance().getResumedActivity(), "spcall", response.optString("search_type", "category_list"), response.optString("search"), response.optString("catid"), response.optString("ncatid"), "0", "0", cityUpdated, ftxt_area, response.optString("opt", "1"));
                    } else {
                        launchMapResult(VectorApp.getInstance().getResumedActivity(), "spcall", response.optString("search_type", "category_list"), response.optString("search"), response.optString("catid"), response.optString("ncatid"), "0", "0", cityUpdated, ftxt_area, "-1");
                    }
                }
            } else if(activity != null) {
                try {
                    FilterPageFragment filterPageFrg = new FilterPageFragment();
                    Bundle args = new Bundle();
                    args.putString("CITY", cityUpdated);
                    args.putString("AREA", ftxt_area);
                    args.putString("VID", categoriesData.get("vid"));
                    // The whole response is passed as a string so the filter page can rebuild it.
                    args.putString("FILTER_RESPONSE", response.toString());
                    args.putString("SEARCH", search_word);
                    args.putBoolean("frmMap", true);
                    VectorApp.getInstance().openFragmentActivity(activity, filterPageFrg, args, "filterfragment", new JSONObject());
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Tells HomeActivity.dataHelper that the running city changed. This handler is added just
     * before sendUpdate and removed right after, so it is registered only for that call. City and
     * area are read back from SharedPrefs, so they carry the values written at the top of
     * handleSearchResponse. Does nothing when dataHelper is null, and any exception is dropped.
     */
    private void notifyCityChanged() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.register(this);
                JSONObject feedData = new JSONObject();
                feedData.put("cityupdated", true);
                feedData.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                feedData.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                HomeActivity.dataHelper.post(feedData);
                HomeActivity.dataHelper.unregister(this);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Same as notifyCityChanged, but it adds nofeed=true. It is used when only the area changed.
     */
    private void notifyCityChangedNoFeed() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.register(this);
                JSONObject feedData = new JSONObject();
                feedData.put("cityupdated", true);
                feedData.put("nofeed", true);
                feedData.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                feedData.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                HomeActivity.dataHelper.post(feedData);
                HomeActivity.dataHelper.unregister(this);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Sends restart=true along with cityupdated. The user-chosen city and area are preferred over
     * the running ones, and an empty string is sent when neither is stored.
     */
    private void notifyCityRestart() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.register(this);
                JSONObject feedData = new JSONObject();
                feedData.put("restart", true);
                feedData.put("cityupdated", true);
                feedData.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")));
                feedData.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "")));
                HomeActivity.dataHelper.post(feedData);
                HomeActivity.dataHelper.unregister(this);
            }
        } catch (Exception e) {
        }
    }



    public static int defaultCount = 10;

    public String currentValue = "";


    /**
     * Opens booking for one show time. A non-blank booking URL is handled in the first block,
     * which always returns, even when it throws. The provider-based routing further down runs only
     * when showTime is null or its URL is null or blank. Every exception on either path is
     * swallowed, so a failure opens nothing and reports nothing to the caller.
     */
    public static void openMovieBooking(Activity activity, ResultPageItem result, ShowTime showTime, String movieName,
            String currentTime, String catId) {

        try {
            if (showTime != null && showTime.getBookingUrl() != null
                    && showTime.getBookingUrl().trim().length() > 0) {

                final String validBookingUrl = showTime.getBookingUrl();
                Uri uri = Uri.parse(validBookingUrl);

                //Twolineview
                if (showTime.getTwoLineData() != null) {
                    // Two-line data takes precedence over all other routing, including in-app
                    // booking and the login check. Only the dialog is shown and no link is opened.
                    DialogHelper.showTwoLineDialog(activity, showTime);
                    return;
                }

                if (result.isInAppBooking()) {

                    // An unset country counts as "in". Only "in" gets the host check and query
                    // rewriting. Every other country goes straight to the login check and opens
                    // the URL unchanged.
                    String MX_Country_From_API = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                    if (MX_Country_From_API.equals("in")) {
                        if (uri != null) {
                            if (uri.getHost() != null) {
                                if (uri.getHost().contains("inoxmovies") || uri.getHost().contains("cinepolisindia")) {
                                    // Without a stored user number, each in-app branch starts
                                    // LoginActivity for result with request code 108 and
                                    // calledFrom "movie_book". The result therefore arrives in
                                    // this activity's onActivityResult under 108.
                                    if (HomepageHelper.hasUserNumber()) {

                                        try {
                                            // A direct link is passed on unchanged, without the
                                            // user fields. The "https" test is a substring match,
                                            // so "https" anywhere in the URL, including a query
                                            // value, selects opening over sharing.
                                            if (AnalyticsTracker.getPendingImageUpload().isDirectLink(validBookingUrl)) {
                                                if (showTime.getBookingUrl().contains("https")) {
                                                    HomepageHelper.openPaytmOrWebLink(activity, showTime.getBookingUrl());
                                                } else {
                                                    HomepageHelper.shareLink(activity, showTime.getBookingUrl());
                                                }
                                            } else {

                                                // param starts as the original URL. If anything in
                                                // the rebuild below throws, the catch leaves it
                                                // unchanged and the original URL is opened or
                                                // shared.
                                                String param = "";
                                                param = showTime.getBookingUrl();
                                                try {
                                                    Uri url = Uri.parse(param);
                                                    String domain = url.getHost();
                                                    String protocol = url.getScheme();

                                                    url.getLastPathSegment();

                                                    String uriPath = url.getPath();

                                                    String q = url.getEncodedQuery();

                                                    // A LinkedHashMap keeps the original query order. A
                                                    // repeated key keeps its first position but takes
                                                    // the last value. Mb, Nm and Em replace same-named
                                                    // keys in place, otherwise they go at the end.
                                                    Map<String, String> m = new LinkedHashMap<>();

                                                    StringBuilder addedQuery = new StringBuilder();
                                                    addedQuery.append(protocol);
                                                    addedQuery.append("://");
                                                    addedQuery.append(domain);
                                                    if (uriPath == null || !uriPath.startsWith("/")) addedQuery.append("/");
                                                    addedQuery.append(uriPath);
                                                    // "?" is always followed by at least Mb, Nm and Em,
                                                    // because those three are put into the map
                                                    // unconditionally, even as empty strings.
                                                    addedQuery.append("?");

                                                    //Split to Hashmap
                                                    if (q != null) {
                                                        String[] params = q.split("&");
                                                        for (String param1 : params) {
                                                            // Every pair must contain "=". A pair without one
                                                            // gives indexOf -1, substring throws, and the catch
                                                            // falls back to the original URL.
                                                            int separator = param1.indexOf("=");
                                                            String name = param1.substring(0, separator);
                                                            String decodeName = URLDecoder.decode(name, "UTF-8");
                                                            // The value is trimmed before decoding and the name
                                                            // after decoding, so surrounding spaces never reach
                                                            // the rebuilt URL.
                                                            String value = param1.substring(separator + 1).trim();
                                                            String decodeValue = URLDecoder.decode(value, "UTF-8");
                                                            m.put(decodeName.trim(), decodeValue);
                                                        }
                                                    }

                                                    //Add Mobile, Name, Email
                                                    m.put("Mb", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                                                    m.put("Nm", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                                                    m.put("Em", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, ""));

                                                    //Build params
                                                    int cnt = 0;
                                                    // Only the first entry is written without a leading
                                                    // "&". For example, a map {a=1, Mb=98} gives
                                                    // "a=1&Mb=98".
                                                    for (Map.Entry<String, String> entry : m.entrySet()) {
                                                        if (cnt == 0) {
                                                            addedQuery.append(Uri.encode(entry.getKey()));
                                                            addedQuery.append("=");
                                                            addedQuery.append(Uri.encode(entry.getValue()));
                                                        } else {
                                                            addedQuery.append("&");
                                                            addedQuery.append(Uri.encode(entry.getKey()));
                                                            addedQuery.append("=");
                                                            addedQuery.append(Uri.encode(entry.getValue()));
                                                        }
                                                        cnt++;
                                                    }
                                                    param = addedQuery.toString();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // Same substring rule as above, applied to the
                                                // rebuilt URL.
                                                if (param.contains("https")) {
                                                    HomepageHelper.openPaytmOrWebLink(activity, param);
                                                } else {
                                                    HomepageHelper.shareLink(activity, param);
                                                }

                                            }
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        Intent verificationIntent = new Intent(activity, LoginActivity.class);
                                        JSONObject verificationObj = new JSONObject();
                                        try {
                                            verificationObj.put("calledFrom", "movie_book");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            verificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                                            activity.startActivityForResult(verificationIntent, 108);
                                        } catch (Exception e) {
                                        }
                                    }
                                } else {
                                    // Hosts other than the two listed fragments skip the query
                                    // rewriting and are opened as given once a number exists.
                                    if (HomepageHelper.hasUserNumber()) {
                                        HomepageHelper.openPaytmOrWebLink(activity, showTime.getBookingUrl());
                                    } else {
                                        Intent verificationIntent = new Intent(activity, LoginActivity.class);
                                        JSONObject verificationObj = new JSONObject();
                                        try {
                                            verificationObj.put("calledFrom", "movie_book");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            verificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                                            activity.startActivityForResult(verificationIntent, 108);
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            } else {
                                if (HomepageHelper.hasUserNumber()) {
                                    HomepageHelper.openPaytmOrWebLink(activity, showTime.getBookingUrl());
                                } else {
                                    Intent verificationIntent = new Intent(activity, LoginActivity.class);
                                    JSONObject verificationObj = new JSONObject();
                                    try {
                                        verificationObj.put("calledFrom", "movie_book");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        verificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                                        activity.startActivityForResult(verificationIntent, 108);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else {
                            if (HomepageHelper.hasUserNumber()) {
                                HomepageHelper.openPaytmOrWebLink(activity, showTime.getBookingUrl());
                            } else {
                                Intent verificationIntent = new Intent(activity, LoginActivity.class);
                                JSONObject verificationObj = new JSONObject();
                                try {
                                    verificationObj.put("calledFrom", "movie_book");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    verificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                                    activity.startActivityForResult(verificationIntent, 108);
                                } catch (Exception e) {
                                }
                            }
                        }

                    } else {
                        if (HomepageHelper.hasUserNumber()) {
                            HomepageHelper.openPaytmOrWebLink(activity, showTime.getBookingUrl());
                        } else {
                            Intent verificationIntent = new Intent(activity, LoginActivity.class);
                            JSONObject verificationObj = new JSONObject();
                            try {
                                verificationObj.put("calledFrom", "movie_book");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                verificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                                activity.startActivityForResult(verificationIntent, 108);
                            } catch (Exception e) {
                            }
                        }
                    }

                } else {
                    // Bookings that are not in-app open the URL directly, with no login check and
                    // no user fields.
                    HomepageHelper.openPaytmOrWebLink(activity, showTime.getBookingUrl());
                }
                return;
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            return;
        } catch (Exception e) {

            return;

        }

        // No usable booking link: route by the booking provider instead
        try {

            // A null booking provider throws here, and the catch below ends the call without
            // opening anything.
            if (result.getBookingProvider().equalsIgnoreCase("pvr")) {
                Intent intent = new Intent(activity, MovieSeatSelection.class);
                intent.putExtra("CITY", result.getCity());
                intent.putExtra("MOVIE_SCHEDULE_ID", showTime.getScheduleId());
                intent.putExtra("moviename", movieName);
                intent.putExtra("THEATER_NAME", result.getTheaterName());
                intent.putExtra("BOOK_SRC", result.getBookSource());
                intent.putExtra("IS_PVR", true);
                activity.startActivity(intent);
            } else if (result.getBookingProvider().equalsIgnoreCase("bms")) {
                HomepageHelper.openPaytmOrWebLink(activity, showTime.getBookingUrl());
            } else if (result.getBookingProvider().equalsIgnoreCase("inox")) {

                String validBookingUrl = showTime.getBookingUrl();
                Uri uri = Uri.parse(validBookingUrl);
                String MX_Country_From_API = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                if (MX_Country_From_API.equals("in")) {
                    if (uri != null) {
                        if (uri.getHost() != null) {
                            if (uri.getHost().contains("inoxmovies")) {
                                if (HomepageHelper.hasUserNumber()) {
                                    try {
                                        if (AnalyticsTracker.getPendingImageUpload().isDirectLink(validBookingUrl)) {
                                            HomepageHelper.openPaytmOrWebLink(activity, showTime.getBookingUrl());
                                        } else {

                                            // Fields are appended with "&", so this expects the
                                            // booking URL to already carry a query string. The
                                            // values are URL-encoded.
                                            validBookingUrl = showTime.getBookingUrl() + "&Mb=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                                            validBookingUrl = validBookingUrl + "&Nm=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                                            validBookingUrl = validBookingUrl + "&Em=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, ""));
                                            HomepageHelper.openPaytmOrWebLink(activity, validBookingUrl);
                                        }
                                    } catch (Exception e) {
                                    }
                                } else {
                                    Intent verificationIntent = new Intent(activity, LoginActivity.class);
                                    // Unlike the in-app login launches, this one starts a new task
                                    // and does not wait for a result. It passes the link and an
                                    // inox flag instead of calledFrom.
                                    verificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    JSONObject verificationObj = new JSONObject();
                                    try {
                                        verificationObj.put("link", showTime.getBookingUrl());
                                        verificationObj.put("inox", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    verificationIntent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                                    activity.startActivity(verificationIntent);
                                }
                            }
                        }
                    }
                }

            } else {
                if (result.getTicketFlag() != null) {
                    if (result.getTicketFlag().trim().length() > 0) {
                        // Only a trimmed flag of exactly "1" falls back to a built ticket URL when
                        // the ticket URL is null or blank. Every other flag opens the ticket URL
                        // only if it is non-blank, else nothing happens.
                        if (result.getTicketFlag().trim().equals("1")) {
                            if (result.getTicketUrl() != null) {
                                if (result.getTicketUrl().trim().length() > 0) {

                                    HomepageHelper.openPaytmOrWebLink(activity, result.getTicketUrl());
                                } else {
                                    // The contract id, catId and currentTime are concatenated as
                                    // given, without encoding.
                                    HomepageHelper.openPaytmOrWebLink(activity, "https://booking.example/usa_api_write_new/26june2015/ticket.php?contractid=" + result.getContractId() + "&catid=" + catId + "&curtime=" + currentTime);
                                }
                            } else {
                                HomepageHelper.openPaytmOrWebLink(activity, "https://booking.example/usa_api_write_new/26june2015/ticket.php?contractid=" + result.getContractId() + "&catid=" + catId + "&curtime=" + currentTime);
                            }
                        } else {
                            if (result.getTicketUrl() != null && result.getTicketUrl().trim().length() > 0) {
                                HomepageHelper.openPaytmOrWebLink(activity, result.getTicketUrl());
                            }

                        }
                    } else {
                        if (result.getTicketUrl() != null && result.getTicketUrl().trim().length() > 0) {
                            HomepageHelper.openPaytmOrWebLink(activity, result.getTicketUrl());
                        }

                    }
                } else {
                    if (result.getTicketUrl() != null && result.getTicketUrl().trim().length() > 0) {
                        HomepageHelper.openPaytmOrWebLink(activity, result.getTicketUrl());
                    }

                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * Keeps a most-recent-first list of hotkeys per city under "HOTKEY_CLICK_COUNT" + city. A null
     * city gives the key suffix "null". Stored text that is not a JSON array throws, and the
     * stored value is left unchanged.
     */
    public static void recordHotkeyClick(String hotkey, String city) {

        int hotkeySize = 0;

        int countLength = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + city, "").trim().length();

        try {
            if (countLength > 0) {
                JSONArray jsonArray = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + city, ""));
                hotkeySize = jsonArray.length();
                if (hotkeySize > 0) {
                    // Most recent hotkey goes first, earlier entries follow without duplicates
                    JSONArray newJsonArray = new JSONArray();
                    // The clicked hotkey is moved to the front and its older copy is dropped. For
                    // example, stored ["b","a","c"] plus a click on "a" gives ["a","b","c"]. The
                    // list is never trimmed.
                    newJsonArray.put(0, hotkey);

                    for (int i = 0; i < hotkeySize; i++) {
                        String alreadyAddedHotkey = jsonArray.optString(i);
                        if (alreadyAddedHotkey == null || !alreadyAddedHotkey.equals(hotkey)) {
                            newJsonArray.put(newJsonArray.length(), alreadyAddedHotkey);
                        }

                        // The write happens on the last iteration, which always runs because
                        // hotkeySize > 0 in this branch.
                        if ((i + 1) == hotkeySize) {
                            SharedPrefs.putString2(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + city, newJsonArray.toString());
                        }
                    }
                } else {
                    // A stored "[]" has length 2, so it reaches here and gets the hotkey as its
                    // only entry.
                    JSONArray hotkeyArray = new JSONArray();
                    hotkeyArray.put(hotkey);
                    SharedPrefs.putString2(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + city, hotkeyArray.toString());
                }
            } else {
                // A missing or blank value is only seeded with "[]", so the first click for a city
                // is not recorded. The next click lands in the branch above.
                JSONArray hotkeyArray = new JSONArray();
                SharedPrefs.putString2(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + city, hotkeyArray.toString());
            }
        } catch (Exception e) {

        }
    }


    /**
     * Appends the shared user and location parameters to the given builder and returns that same
     * builder. areaParam goes first without a leading "&".
     */
    public static StringBuilder appendCommonParams(StringBuilder stringBuilder, boolean scodeNeeded) {
        stringBuilder.append(HomepageHelper.areaParam);
        stringBuilder.append("&city=" + Uri.encode(SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city")));
        stringBuilder.append("&isdcode=" + HomepageHelper.getCountryDialCode(VectorApp.getInstance(), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        String mobile = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
        // The mobile number is sent under three names and only when stored. It is not encoded,
        // unlike city, email and name.
        if (!mobile.isEmpty()) {
            stringBuilder.append("&phone=" + mobile);
            stringBuilder.append("&mobile=" + mobile);
            stringBuilder.append("&login_mobile=" + mobile);
        }

        // email is always present, as "&email=" when none is stored.
        stringBuilder.append("&email=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, "")));

        stringBuilder.append("&sid=" + SharedPrefs.getString2(VectorApp.getInstance(), "sid"));

        if (VectorApp.getInstance().getUserName() != null && !VectorApp.getInstance().getUserName().isEmpty()) {
            stringBuilder.append("&name=" + Uri.encode(VectorApp.getInstance().getUserName()));
        } else {
            // A null or empty user name is sent as "User".
            stringBuilder.append("&name=User");
        }

        // concode is written only when the stored country is "in", so its value is always "in".
        // scodeNeeded matters only outside "in", and the scode and ccode values there default to
        // "".
        if (SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").equals("in")) {
            stringBuilder.append("&concode=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"));
        } else {

            if (scodeNeeded) {
                stringBuilder.append("&scode=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", ""));
                stringBuilder.append("&ccode=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", ""));
            }

        }

        return stringBuilder;
    }


    /**
     * inputDate is in epoch seconds. A null input throws on unboxing and the catch returns empty
     * text. Ages of one day or more show the date. The year is added from 366 whole days, because
     * 365 / 365.2422 is below 1. Shorter ages show hours, then minutes, then seconds.
     */
    public static Spanned formatTimeAgo(Long inputDate) {

        String temp = "";
        try {

            Long timeDiff = inputDate * 1000L;
            // A timestamp in the future makes diff negative. Every unit is then zero or below and
            // the result is the "a few seconds" text.
            Long diff = System.currentTimeMillis() - timeDiff;
            // Each unit is the remainder within the next larger unit. For example, a diff of
            // 5,400,000 ms gives 0 days, 1 hour and 30 minutes, so the text is "1" plus short_Hr.
            Long diffSeconds = diff / 1000 % 60;
            Long diffMinutes = diff / (60 * 1000) % 60;
            Long diffHours = diff / (60 * 60 * 1000) % 24;
            Long diffDays = diff / (24 * 60 * 60 * 1000);
            Float diffMonth = diffDays / 30.43685f;
            Float diffYear = diffDays / 365.2422f;
            if (diffYear > 3) {
                diffYear = 3.0f;
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(inputDate * 1000L);
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            // Calendar.MONTH is zero-based (0 for January), so shortDayNames is read at indexes
            // 0–11.
            String month = new DateRangeBuilder().shortDayNames[calendar.get(Calendar.MONTH)];
            String minutes = String.valueOf(calendar.get(Calendar.MINUTE));
            // Minutes are padded to two digits and hours are not. For example, 9 h 5 min prints
            // "9:05".
            if (calendar.get(Calendar.MINUTE) < 10) {
                minutes = "0" + minutes;
            }
            String time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + minutes + " " + VectorApp.getInstance().getResources().getString(R.string.shortHrs);
            if (diffYear.floatValue() == 1.0f) {

                temp = day+" "+month+" • "+year+" • "+time;
            } else if (diffYear.floatValue() > 1.0f && diffYear.floatValue() < 2.0f) {

                temp = day+" "+month+" • "+year+" • "+time;
            } else if (diffYear.floatValue() >= 2.0f) {

                temp = day+" "+month+" • "+year+" • "+time;
            } else if (diffMonth.floatValue() == 1.0f) {

                temp = day+" "+month+" • "+time;
            } else if (diffMonth.floatValue() > 1.0f && diffMonth.floatValue() < 2.0f) {

                temp = day+" "+month+" • "+time;
            } else if (diffMonth.floatValue() >= 2.0f) {

                temp = day+" "+month+" • "+time;
            } else if (diffDays == 1) {

                temp = day+" "+month+" • "+time;
            } else if (diffDays > 1 && diffDays < 2) {

                temp = day+" "+month+" • "+time;
            } else if (diffDays >= 2) {

                temp = day+" "+month+" • "+time;
            } else if (diffHours == 1) {
                temp = diffHours.intValue() + " " + VectorApp.getInstance().getResources().getString(R.string.short_Hr) + " ";
            } else if (diffHours > 1 && diffHours < 2) {
                temp = diffHours.intValue() + " " + VectorApp.getInstance().getResources().getString(R.string.short_Hr) + " ";
            } else if (diffHours >= 2) {
                temp = diffHours.intValue() + " " + VectorApp.getInstance().getResources().getString(R.string.short_Hrs) + " ";
            } else if (diffMinutes == 1) {
                temp = diffMinutes.intValue() + " " + VectorApp.getInstance().getResources().getString(R.string.short_Min) + " ";
            } else if (diffMinutes > 1 && diffMinutes < 2) {
                temp = diffMinutes.intValue() + " " + VectorApp.getInstance().getResources().getString(R.string.short_Min) + " ";
            } else if (diffMinutes >= 2) {
                temp = diffMinutes.intValue() + " " + VectorApp.getInstance().getResources().getString(R.string.short_Mins) + " ";
            } else if (diffSeconds > 1) {
                // From 2 to 10 seconds the "a few seconds" text is shown. The seconds count
                // appears only above 10.
                if (diffSeconds > 10) {
                    temp = diffSeconds.intValue() + " " + VectorApp.getInstance().getResources().getString(R.string.short_Secs);
                } else {
                    temp = VectorApp.getInstance().getResources().getString(R.string.shortAFewSec);
                }
            } else {
                temp = VectorApp.getInstance().getResources().getString(R.string.shortAFewSec);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
            temp = "";
        }

        return Html.fromHtml(temp);
    }


    /**
     * Handles actions raised from feed items: dialing a listing's numbers, switching the running
     * location, routing search results, and asking for runtime permissions.
     */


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
            Phones item = model.getItem();
            String hintstring = item.getVirtualNumbers();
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
            String hint2 = item.getTollFreeNumbers();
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

            String hint3 = item.getContactNumbers();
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


            String hint4 = item.getMobileNumbers();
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

                    PhoneRequester.getInstance().requestPhone(PhoneRequester.createService(),
                            feedbackDataMap, PhoneRequester.getInstance(), PhoneRequester.CALL_REQUEST_CODE, -1);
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


    /**
     * Dispatches voice search results and footer navigation for activities.
     */


    // ─────────────────────────────────────────────────────────────────────────
    // VOICE SEARCH ROUTING
    // ─────────────────────────────────────────────────────────────────────────

    /** Routes the extras of a voice search result by vertical, vertical URL or results payload. */
    public void routeVoiceSearch(boolean frmMap, Activity act, Intent data) {
        Bundle optionalData = data.getExtras();
        String searchcity;
        String searcharea;
        String searchstate;
        // A value that is absent, null or only whitespace becomes "". A non-blank value is kept
        // untrimmed.
        if (!optionalData.containsKey("searchcity") || optionalData.getString("searchcity") == null ||
                optionalData.getString("searchcity").trim().length() <= 0) {
            searchcity = "";
        } else {
            searchcity = optionalData.getString("searchcity");
        }
        if (!optionalData.containsKey("searcharea") || optionalData.getString("searcharea") == null ||
                optionalData.getString("searcharea").trim().length() <= 0) {
            searcharea = "";
        } else {
            searcharea = optionalData.getString("searcharea");
        }
        if (!optionalData.containsKey("searchstate") || optionalData.getString("searchstate") == null ||
                optionalData.getString("searchstate").trim().length() <= 0) {
            searchstate = "";
        } else {
            searchstate = optionalData.getString("searchstate");
        }
        // Each location string above has already read from optionalData by this point.
        if (optionalData != null) {
            JSONObject speechResultJson;
            try {
                // A missing or unparsable analysisJsonString leaves speechResultJson null. Every
                // later read of it checks for null first.
                speechResultJson = new JSONObject(optionalData.getString("analysisJsonString"));
            } catch (Exception ex) {
                speechResultJson = null;
            }
            // The order of checks decides the route, and the first match wins. It runs: speech
            // vertical "news", speech vertical "social", a non-blank verticalurl, verticalname
            // "maps", the notifications flag, the friends flag, and then a bare results payload.
            if (speechResultJson != null && speechResultJson.optString("vertical", "")
                    .equalsIgnoreCase("news")) {
                // The search text is passed untrimmed; only its trimmed length is checked.
                if (speechResultJson.optString("search", "").trim().length() > 0) {
                    HomepageHelper.openNewsSearch(act, speechResultJson
                            .optString("search", ""));
                } else {
                    HomepageHelper.openNews(act);
                }
            } else if (speechResultJson != null && speechResultJson.optString("vertical", "")
                    .equalsIgnoreCase("social")) {
                // Social suggestions
                VectorApp.getInstance().openSocialLanding(act, "Social", "social");
            } else if (optionalData.containsKey("verticalurl") &&
                    optionalData.getString("verticalurl") != null &&
                    optionalData.getString("verticalurl").trim().length() > 0) {
                try {
                    JSONObject resultsJson;
                    JSONArray resultsArray;
                    // "social" in any case opens the social landing before any URL parsing.
                    if (optionalData.getString("verticalurl").equalsIgnoreCase("social")) {
                        VectorApp.getInstance().openSocialLanding(act, "Social", "social");
                        return;
                    }
                    // For "/jdsocial/news?search=tea", Query[0] is "/jdsocial/news" and Query[1]
                    // is "search=tea". Splitting the path on "/" gives ["", "jdsocial", "news"],
                    // so the leading slash puts "jdsocial" at index 1. The branch further down
                    // handles "jdsocial/..." with no leading slash, where it sits at index 0.
                    String[] Query = optionalData.getString("verticalurl").
                            split("\\?");
                    String cUrl = Query[0];
                    String[] cUrlOrganise = cUrl.split("\\/");
                    if (cUrlOrganise.length > 2 && cUrlOrganise[1].trim()
                            .equalsIgnoreCase("jdsocial")) {
                        if (cUrlOrganise[2].trim().equalsIgnoreCase("news")) {
                            // A news URL with no query string opens nothing.
                            if (Query.length > 1) {  // search key exists
                                Map<String, String> query_pairs = new LinkedHashMap<String, String>();
                                String query = Query[1];
                                String[] pairs = query.split("&");
                                for (String pair : pairs) {
                                    int idx = pair.indexOf("=");
                                    // Each pair must contain "=", or substring gets index -1 and
                                    // throws; the outer catch then prints the trace and nothing
                                    // opens. Keys are trimmed after decoding, values before
                                    // decoding. A repeated key keeps the last value.
                                    query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                                }
                                // A search term in the URL takes precedence over the spoken text,
                                // which in turn takes precedence over plain news.
                                if (query_pairs.containsKey("search")) {
                                    HomepageHelper.openNewsSearch(act, query_pairs.get("search"));
                                } else if (speechResultJson != null && speechResultJson
                                        .optString("search", "").trim().length() > 0) {
                                    HomepageHelper.openNewsSearch(act, speechResultJson
                                            .optString("search", ""));
                                } else {
                                    HomepageHelper.openNews(act);
                                }
                            }

                        } else if (cUrlOrganise[2].trim().equalsIgnoreCase("profile") &&
                                cUrlOrganise.length > 3) {
                            String jdID = cUrlOrganise[3].trim();
                            // A non-blank cquery from speech is preferred over the id taken from
                            // the URL.
                            if (speechResultJson != null && speechResultJson.optString("cquery", "").trim().
                                    length() > 0) {
                                HomepageHelper.openProfile(act, speechResultJson.optString("cquery", ""));
                            } else {
                                HomepageHelper.openProfile(act, jdID);
                            }
                        } else if (optionalData.containsKey("resultsJsonString") &&
                                optionalData.getString("resultsJsonString") != null &&
                                optionalData.getString("resultsJsonString").trim().length() > 0) {
                            // frm voice; failures on this path are ignored
                            try {
                                resultsJson = new JSONObject(optionalData.getString("resultsJsonString", ""));
                                String records = resultsJson.optString("country");
                                String storedCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                                // A missing country reads as "", so it also differs from a stored
                                // country and takes the location-switch path. That path returns
                                // without opening the result here.
                                if (!records.equalsIgnoreCase(storedCountry)) {
                                    JSONObject lbpArray = new JSONObject();
                                    lbpArray.put("area", resultsJson.optString("areaname"));
                                    lbpArray.put("city", resultsJson.optString("city"));
                                    // mobicode and state are lowercased with the device default
                                    // locale. Area and city keep their case.
                                    lbpArray.put("mobicode", resultsJson.optString("country", "").toLowerCase(Locale.getDefault()));
                                    lbpArray.put("state", resultsJson.optString("state", "").toLowerCase(Locale.getDefault()));
                                    if (speechResultJson != null) {
                                        if (speechResultJson.optString("search", "").trim().length() > 0) {
                                            // The spoken query is added before the handoff, so the
                                            // payload passed on still carries the voice text.
                                            resultsJson.put("uservoicetext", speechResultJson
                                                    .optString("search", ""));
                                        }
                                    }
                                    applyLocationAndOpenHome(act, lbpArray, resultsJson);
                                    return;
                                }
                                // frmMap only flags the payload; the same openResult call follows
                                // either way.
                                if (frmMap) {
                                    resultsJson.put("frmMap", true);
                                }
                                if (speechResultJson != null) {
                                    if (speechResultJson.optString("search", "").trim().length() > 0) {
                                        resultsJson.put("uservoicetext", speechResultJson
                                                .optString("search", ""));
                                    }
                                }
                                // Only this path writes the location strings into the payload as
                                // well as passing them as arguments.
                                resultsJson.put("searchcity", searchcity);
                                resultsJson.put("searcharea", searcharea);
                                resultsJson.put("searchstate", searchstate);
                                HomepageHelper.openResult(act, resultsJson, searchcity, searcharea, searchstate);
                            } catch (Exception e) {
                            }
                        } else if (optionalData.containsKey("resultsJsonArrayString") &&
                                optionalData.getString("resultsJsonArrayString") != null &&
                                optionalData.getString("resultsJsonArrayString").trim().length() > 0) {

                            // A parse error here is not caught locally; it reaches the outer
                            // catch, which prints it.
                            resultsArray = new JSONArray(optionalData.getString("resultsJsonArrayString", ""));

                            // Only the first element's country decides whether the whole list is
                            // shown or the location is switched.
                            JSONObject item = resultsArray.optJSONObject(0);
                            String records = item.optString("country");
                            String storedCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                            if (!records.equalsIgnoreCase(storedCountry)) {
                                JSONObject lbpArray = new JSONObject();
                                lbpArray.put("area", item.optString("areaname"));
                                lbpArray.put("city", item.optString("city"));
                                lbpArray.put("mobicode", item.optString("country", "").toLowerCase(Locale.getDefault()));
                                lbpArray.put("state", item.optString("state", "").toLowerCase(Locale.getDefault()));
                                // The first item goes along as the payload here, as in the
                                // fallback array path.
                                applyLocationAndOpenHome(act, lbpArray, item);
                                return;
                            }

                            String strquery = "";
                            if (speechResultJson != null) {
                                if (speechResultJson.optString("search", "").trim().length() > 0) {
                                    strquery = speechResultJson
                                            .optString("search", "");
                                }
                            }
                            // The map view gets the whole array and the spoken query, but not the
                            // location strings.
                            if (frmMap) {
                                HomepageHelper.openMapResults(act, resultsArray, strquery);
                            } else {
                                JSONObject data1 = resultsArray.optJSONObject(0);
                                // A missing "voice" key gives "", not "0". Only an explicit "0"
                                // opens the single search result; anything else opens the list.
                                if (data1 != null && data1.optString("voice").equals("0")) {
                                    openSearchResult(act, data1, resultsArray, optionalData,
                                            strquery, searchcity, searcharea, searchstate);
                                } else {
                                    HomepageHelper.openResultList(act, resultsArray,
                                            strquery, searchcity, searcharea, searchstate);
                                }
                            }
                        }
                    } else if (cUrlOrganise.length > 2 && cUrlOrganise[0].trim()
                            .equalsIgnoreCase("jdsocial")) {
                        if (cUrlOrganise.length > 2) {
                            // Without a leading slash the id is at index 2. For
                            // "jdsocial/profile/42", jdID is "42".
                            if (cUrlOrganise[1].trim().equalsIgnoreCase("profile") &&
                                    cUrlOrganise.length > 2) {
                                String jdID = cUrlOrganise[2].trim();
                                if (speechResultJson != null && speechResultJson.optString("cquery", "").trim().
                                        length() > 0) {
                                    HomepageHelper.openProfile(act, speechResultJson.optString("cquery", ""));
                                } else {
                                    HomepageHelper.openProfile(act, jdID);
                                }
                            } else {
                                // The same payload handling as the slash-prefixed form, except the
                                // location strings are not written into the payload.
                                if (optionalData.containsKey("resultsJsonString") &&
                                        optionalData.getString("resultsJsonString") != null &&
                                        optionalData.getString("resultsJsonString").trim().length() > 0) {
                                    // failures on this path are ignored
                                    try {
                                        resultsJson = new JSONObject(optionalData.getString("resultsJsonString", ""));
                                        String records = resultsJson.optString("country");
                                        String storedCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                                        if (!records.equalsIgnoreCase(storedCountry)) {
                                            JSONObject lbpArray = new JSONObject();
                                            lbpArray.put("area", resultsJson.optString("areaname"));
                                            lbpArray.put("city", resultsJson.optString("city"));
                                            lbpArray.put("mobicode", resultsJson.optString("country", "").toLowerCase(Locale.getDefault()));
                                            lbpArray.put("state", resultsJson.optString("state", "").toLowerCase(Locale.getDefault()));
                                            if (speechResultJson != null) {
                                                if (speechResultJson.optString("search", "").trim().length() > 0) {
                                                    resultsJson.put("uservoicetext", speechResultJson
                                                            .optString("search", ""));
                                                }
                                            }
                                            applyLocationAndOpenHome(act, lbpArray, resultsJson);
                                            return;
                                        }
                                        if (frmMap) {
                                            resultsJson.put("frmMap", true);
                                        }
                                        if (speechResultJson != null) {
                                            if (speechResultJson.optString("search", "").trim().length() > 0) {
                                                resultsJson.put("uservoicetext", speechResultJson
                                                        .optString("search", ""));
                                            }
                                        }
                                        HomepageHelper.openResult(act, resultsJson, searchcity, searcharea, searchstate);
                                    } catch (Exception e) {
                                    }
                                } else if (optionalData.containsKey("resultsJsonArrayString") &&
                                        optionalData.getString("resultsJsonArrayString") != null &&
                                        optionalData.getString("resultsJsonArrayString").trim().length() > 0) {

                                    resultsArray = new JSONArray(optionalData.getString("resultsJsonArrayString", ""));
                                    JSONObject item = resultsArray.optJSONObject(0);
                                    String records = item.optString("country");
                                    String storedCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                                    if (!records.equalsIgnoreCase(storedCountry)) {
                                        JSONObject lbpArray = new JSONObject();
                                        lbpArray.put("area", item.optString("areaname"));
                                        lbpArray.put("city", item.optString("city"));
                                        lbpArray.put("mobicode", item.optString("country", "").toLowerCase(Locale.getDefault()));
                                        lbpArray.put("state", item.optString("state", "").toLowerCase(Locale.getDefault()));
                                        applyLocationAndOpenHome(act, lbpArray, item);
                                        return;
                                    }
                                    String strquery = "";
                                    if (speechResultJson != null) {
                                        if (speechResultJson.optString("search", "").trim().length() > 0) {
                                            strquery = speechResultJson
                                                    .optString("search", "");
                                        }
                                    }
                                    if (frmMap) {
                                        HomepageHelper.openMapResults(act, resultsArray, strquery);
                                    } else {
                                        JSONObject data1 = resultsArray.optJSONObject(0);
                                        if (data1 != null && data1.optString("voice").equals("0")) {
                                            openSearchResult(act, data1, resultsArray, optionalData,
                                                    strquery, searchcity, searcharea, searchstate);
                                        } else {
                                            HomepageHelper.openResultList(act, resultsArray,
                                                    strquery, searchcity, searcharea, searchstate);
                                        }
                                    }
                                }
                            }
                            // Every "jdsocial/..." URL ends routing here, whether or not anything
                            // was opened.
                            return;
                        }
                    } else if (optionalData.containsKey("verticalname") &&
                            optionalData.getString("verticalname") != null &&
                            optionalData.getString("verticalname")
                                    .trim().length() > 0) {
                        // This is reached only when the URL is not a jdsocial path. The vertical
                        // opens with its URL and name, and frmvoice is set true.
                        JSONObject searchJson = new JSONObject();
                        searchJson.put("frmvoice", true);
                        HomepageHelper.openVertical(act,
                                optionalData.getString("verticalurl"),
                                optionalData.getString("verticalname", ""), searchJson);

                    } else if (optionalData.containsKey("resultsJsonString") &&
                            optionalData.getString("resultsJsonString") != null &&
                            optionalData.getString("resultsJsonString").trim().length() > 0) {
                        // failures on this path are ignored
                        try {
                            resultsJson = new JSONObject(optionalData.getString("resultsJsonString", ""));
                            String records = resultsJson.optString("country");
                            String storedCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                            if (!records.equalsIgnoreCase(storedCountry)) { // If  country not  same
                                JSONObject lbpArray = new JSONObject();
                                lbpArray.put("area", resultsJson.optString("areaname"));
                                lbpArray.put("city", resultsJson.optString("city"));
                                lbpArray.put("mobicode", resultsJson.optString("country", "").toLowerCase(Locale.getDefault()));
                                lbpArray.put("state", resultsJson.optString("state", "").toLowerCase(Locale.getDefault()));
                                if (speechResultJson != null) {
                                    if (speechResultJson.optString("search", "").trim().length() > 0) {
                                        resultsJson.put("uservoicetext", speechResultJson
                                                .optString("search", ""));
                                    }
                                }
                                applyLocationAndOpenHome(act, lbpArray, resultsJson);
                                return;
                            }

                            if (speechResultJson != null) {
                                if (speechResultJson.optString("search", "").trim().length() > 0) {
                                    resultsJson.put("uservoicetext", speechResultJson
                                            .optString("search", ""));
                                }
                            }
                            // Both branches open the same result; frmMap only adds a flag to the
                            // payload.
                            if (frmMap) {
                                resultsJson.put("frmMap", true);
                                HomepageHelper.openResult(act, resultsJson, searchcity, searcharea, searchstate);
                            } else {
                                HomepageHelper.openResult(act, resultsJson, searchcity, searcharea, searchstate);
                            }
                        } catch (Exception e) {
                        }
                    } else if (optionalData.containsKey("resultsJsonArrayString") &&
                            optionalData.getString("resultsJsonArrayString") != null &&
                            optionalData.getString("resultsJsonArrayString").trim().length() > 0) {

                        resultsArray = new JSONArray(optionalData.getString("resultsJsonArrayString", ""));
                        JSONObject item = resultsArray.optJSONObject(0);
                        String records = item.optString("country");
                        String storedCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                        if (!records.equalsIgnoreCase(storedCountry)) { // If  country not  same
                            JSONObject lbpArray = new JSONObject();
                            lbpArray.put("area", item.optString("areaname"));
                            lbpArray.put("city", item.optString("city"));
                            lbpArray.put("mobicode", item.optString("country", "").toLowerCase(Locale.getDefault()));
                            lbpArray.put("state", item.optString("state", "").toLowerCase(Locale.getDefault()));
                            applyLocationAndOpenHome(act, lbpArray, item);
                            return;
                        }
                        String strquery = "";
                        if (speechResultJson != null) {
                            if (speechResultJson.optString("search", "").trim().length() > 0) {
                                strquery = speechResultJson
                                        .optString("search", "");
                            }
                        }
                        if (frmMap) {
                            HomepageHelper.openMapResults(act, resultsArray, strquery);
                        } else {
                            JSONObject data1 = resultsArray.optJSONObject(0);
                            if (data1 != null && data1.optString("voice").equals("0")) {
                                openSearchResult(act, data1, resultsArray, optionalData,
                                        strquery, searchcity, searcharea, searchstate);
                            } else {
                                HomepageHelper.openResultList(act, resultsArray,
                                        strquery, searchcity, searcharea, searchstate);
                            }
                        }
                    }
                } catch (Exception e) {
                    // This catch covers the whole verticalurl branch; after it nothing is opened.
                    e.printStackTrace();
                }
            } else if (optionalData.containsKey("verticalname") &&
                    optionalData.getString("verticalname") != null
                    && optionalData.getString("verticalname")
                    .equalsIgnoreCase("maps")) {
                // The maps vertical receives the whole extras bundle.
                HomepageHelper.openMaps(act, optionalData);

            } else if (optionalData.containsKey("voiceToNotifications")
                    && optionalData.getBoolean("voiceToNotifications")) {
                // getBoolean returns false for a missing key, so this opens only when the flag is
                // present and true.
                VectorApp.getInstance().openSocialLanding(act, "Social", "social");
            } else if (optionalData.containsKey("voiceToFriends") && optionalData.
                    getBoolean("voiceToFriends")) {
                // nothing to route
            } else {
                // Fallback when no vertical or flag matched. The single-object payload is tried
                // before the array.
                if (optionalData.containsKey("resultsJsonString") &&
                        optionalData.getString("resultsJsonString") != null
                        && optionalData.getString("resultsJsonString").trim().length() > 0) {
                    // failures on this path are ignored
                    try {
                        JSONObject resultsJson = new JSONObject(optionalData.getString("resultsJsonString", ""));
                        String records = resultsJson.optString("country");
                        String storedCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                        if (!records.equalsIgnoreCase(storedCountry)) { // If  country not  same
                            JSONObject lbpArray = new JSONObject();
                            lbpArray.put("area", resultsJson.optString("areaname"));
                            lbpArray.put("city", resultsJson.optString("city"));
                            lbpArray.put("mobicode", resultsJson.optString("country", "").toLowerCase(Locale.getDefault()));
                            lbpArray.put("state", resultsJson.optString("state", "").toLowerCase(Locale.getDefault()));
                            if (speechResultJson != null) {
                                if (speechResultJson.optString("search", "").trim().length() > 0) {
                                    resultsJson.put("uservoicetext", speechResultJson
                                            .optString("search", ""));
                                }
                            }
                            applyLocationAndOpenHome(act, lbpArray, resultsJson);
                            return;
                        }


                        if (speechResultJson != null) {
                            if (speechResultJson.optString("search", "").trim().length() > 0) {
                                resultsJson.put("uservoicetext", speechResultJson
                                        .optString("search", ""));
                            }
                        }
                        if (frmMap) {
                            resultsJson.put("frmMap", true);
                            HomepageHelper.openResult(act, resultsJson, searchcity, searcharea, searchstate);
                        } else {
                            HomepageHelper.openResult(act, resultsJson, searchcity, searcharea, searchstate);
                        }
                    } catch (Exception e) {
                    }
                } else if (optionalData.containsKey("resultsJsonArrayString") &&
                        optionalData.getString("resultsJsonArrayString") != null
                        && optionalData.getString("resultsJsonArrayString").trim().length() > 0) {
                    try {
                        JSONArray resultsArray = new JSONArray(optionalData.getString("resultsJsonArrayString", ""));

                        JSONObject item = resultsArray.optJSONObject(0);
                        String records = item.optString("country");
                        String storedCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                        if (!records.equalsIgnoreCase(storedCountry)) { // If  country not  same
                            JSONObject lbpArray = new JSONObject();
                            lbpArray.put("area", item.optString("areaname"));
                            lbpArray.put("city", item.optString("city"));
                            lbpArray.put("mobicode", item.optString("country", "").toLowerCase(Locale.getDefault()));
                            lbpArray.put("state", item.optString("state", "").toLowerCase(Locale.getDefault()));
                            // Unlike some other array paths, the first item goes along with the
                            // location switch, not null.
                            applyLocationAndOpenHome(act, lbpArray, item);
                            return;
                        }

                        String strquery = "";
                        if (speechResultJson != null) {
                            if (speechResultJson.optString("search", "").trim().length() > 0) {
                                strquery = speechResultJson
                                        .optString("search", "");
                            }
                        }
                        if (frmMap) {
                            HomepageHelper.openMapResults(act, resultsArray, strquery);
                        } else {
                            JSONObject data1 = resultsArray.optJSONObject(0);
                            if (data1 != null && data1.optString("voice").equals("0")) {
                                openSearchResult(act, data1, resultsArray, optionalData,
                                        strquery, searchcity, searcharea, searchstate);
                            } else {
                                HomepageHelper.openResultList(act, resultsArray,
                                        strquery, searchcity, searcharea, searchstate);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // HOME
    // ─────────────────────────────────────────────────────────────────────────

    /** Goes to the home screen, or steps back when the b2b list is showing on it. */
    public void goHome(Activity act) {
        // Any exception during navigation is swallowed, and the user stays where they are.
        try {
            // On HomeActivity, a B2bListFragment in the result holder is popped with a back press
            // instead of resetting home.
            if (act instanceof HomeActivity) {
                if (((HomeActivity) act).getSupportFragmentManager()
                        .findFragmentById(R.id.b2b_result_view_holder) instanceof B2bListFragment) {
                    act.onBackPressed();
                } else {
                    try {
                        ((HomeActivity) act).resetToHome(true);
                    } catch (Exception e) {
                    }
                }
            } else {
                try {
                    // Only navigation from other activities is tracked. An analytics failure is
                    // printed and does not stop navigation.
                    AnalyticsTracker.getInstance().trackEvent("hmpge", "footer_home");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When no HomeActivity is in the back stack, home is relaunched rather than
                // brought forward.
                if (!HomepageUtils
                        .isHomeActivityRunning(act)) {
                    HomepageUtils
                            .relaunchHomeActivity(act);
                } else {
                    // CLEAR_TOP finishes the activities above the existing HomeActivity. The
                    // "removefragment" extra is set true for it to read.
                    Intent intent = new Intent(act, HomeActivity.class);
                    intent.putExtra("removefragment", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    act.startActivity(intent);
                    // The slide animation applies to the transition started on the line above, so
                    // it must follow startActivity.
                    act.overridePendingTransition(
                            R.anim.slide_from_bottom_anim,
                            R.anim.back_slide_to_bottom_anim);
                }
            }
        } catch (Exception e) {
        }
    }



    @Override
    public void onSearchResult(JSONObject jSONObject, String requestTag, int pageNo, String city, String area, LinkedHashMap<String, String> linkedHashMap, String postResultToB2bFragment) {
        if (requestTag.equals("NEXT_FILTER_REQUESTTAG")) {
            try{
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }catch (Exception e){

            }
            handleSingleResult(jSONObject, city, area, linkedHashMap);
        }
        else if (requestTag.equals("casefiltercall")) {
            try{
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }catch (Exception e){

            }
            handleSearchResponse(jSONObject, city, area, linkedHashMap, postResultToB2bFragment);
        }

    }



    public void fetchNotificationCount(ResponseCallback mListResponseListener) {
        String mCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        try {
            JSONObject jsonObject = new JSONObject();

            if (Long.parseLong(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "NOTIFICATION_COUNT_TIME", "0")) == 0) {
                SharedPrefs.putString2(VectorApp.getInstance(), "NOTIFICATION_COUNT_TIME", String.valueOf(System.currentTimeMillis() / 1000));
            }

            jsonObject.put("afterAge", Long.valueOf(Long.parseLong(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "NOTIFICATION_COUNT_TIME", String.valueOf(System.currentTimeMillis() / 1000L)))) * 1000);
            jsonObject.put("wap",  "1");
            jsonObject.put("source", "1");
            jsonObject.put("native", "1");
            jsonObject.put("mobtyp",  "2");

            try {
                jsonObject.put("sid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid",  ""));
                jsonObject.put("mobile", String.valueOf(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")));
                jsonObject.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), mCountry));
            } catch (Exception e) {
                HomepageHelper.onSpeechMessage(" Arjun here new newscount exception " + e.getMessage());
            }
            HomepageHelper.onSpeechMessage(" Arjun here new notifcount notification");
            ResultPageApi.getInstance().postJsonRequest(HomepageHelper.createGapiService(),
                    "https://gapi.search-app.example/getNotificationsCnt?key=YOUR_API_KEY", jsonObject,
                    mListResponseListener, "notificationnumber$" + mCountry, -1);
        } catch (Exception e2) {
            HomepageHelper.onSpeechMessage(" Arjun here new newscount exception 1" + e2.getMessage());
        }
    }


    public void fetchVideoNotifCount(ResponseCallback mListResponseListener) {
        String mCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        try {
            int count = AnalyticsTracker.getInstance().getUnseenVideoCount(pageNo, pageSize);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("count", count);

            mListResponseListener.onResponseSuccess(jsonObject, "videonotifcount$" + mCountry, -1);

        } catch (Exception e2) {
            HomepageHelper.onSpeechMessage(" Arjun here new newscount exception 1 " + e2.getMessage());
        }
    }


    // Install parameters arrive with "_EQ_" for "=" and "_AMP_" for "&".
    public void handleInstallParams(String installParams) {
        String src = "";
        String srcmed = "";
        String url = "";
        String kid = "";
        String jid = "";
        String refurl = "";
        try {
            installParams = installParams.trim();
            if (installParams.length() > 0) {
                String[] arr = URLDecoder.decode(installParams, "UTF-8").split("_AMP_");
                if (arr.length > 0) {
                    for (int a = 0; a < arr.length; a++) {
                        if (arr[a].contains("refid_EQ_")) {

                            src = arr[a].substring(arr[a].indexOf("_EQ_"), arr[a].length());
                            if (src.contains("_EQ_")) {
                                src = src.replaceFirst("_EQ_", "");
                            }
                            try {
                                src = URLDecoder.decode(src, "UTF-8");
                            } catch (Exception e) {

                            }
                            SharedPrefs.putString2(VectorApp.getInstance(), "refid", src);
                        } else if (arr[a].contains("refmedium_EQ_")) {
                            srcmed = arr[a].substring(arr[a].indexOf("_EQ_"), arr[a].length());
                            if (srcmed.contains("_EQ_")) {
                                srcmed = srcmed.replaceFirst("_EQ_", "");
                            }
                            try {
                                srcmed = URLDecoder.decode(srcmed, "UTF-8");
                            } catch (Exception e) {

                            }
                            SharedPrefs.putString2(VectorApp.getInstance(), "refmedium", srcmed);
                        } else if (arr[a].contains("urlid_EQ_")) {
                            refurl = arr[a].substring(arr[a].indexOf("_EQ_"), arr[a].length());
                            if (refurl.contains("_EQ_")) {
                                refurl = refurl.replaceFirst("_EQ_", "");
                            }
                            try {
                                refurl = URLDecoder.decode(refurl, "UTF-8");
                            } catch (Exception e1) {

                            }
                        } else if (arr[a].contains("url_EQ_")) {
                            url = arr[a].substring(arr[a].indexOf("_EQ_"), arr[a].length());
                            if (url.contains("_EQ_")) {
                                url = url.replaceFirst("_EQ_", "");
                            }
                            try {
                                url = URLDecoder.decode(url, "UTF-8");
                            } catch (Exception e2) {

                            }
                            SharedPrefs.putString2(VectorApp.getInstance(), "urlopen", url);
                        } else if (arr[a].contains("kid_EQ_")) {
                            kid = arr[a].substring(arr[a].indexOf("_EQ_"), arr[a].length());
                            if (kid.contains("_EQ_")) {
                                kid = url.replaceFirst("_EQ_", "");
                            }
                            try {
                                kid = URLDecoder.decode(kid, "UTF-8");
                            } catch (Exception e3) {

                            }
                        } else if (arr[a].contains("jid_EQ_")) {
                            jid = arr[a].substring(arr[a].indexOf("_EQ_"), arr[a].length());
                            if (jid.contains("_EQ_")) {
                                jid = url.replaceFirst("_EQ_", "");
                            }
                            try {
                                jid = URLDecoder.decode(jid, "UTF-8");
                            } catch (Exception e3) {

                            }
                        }
                    }
                }

                try {

                    if (url != null && url.trim().length() > 0) {
                        Intent intent = new Intent("installreceoverintent");
                        intent.putExtra("urltoopen", url);
                        intent.putExtra("refid", src);
                        intent.putExtra("refmedium", srcmed);
                        VectorApp.getInstance().sendBroadcast(intent);
                    }
                } catch (Exception e11) {

                }
                try {
                    installParams = installParams.replace("_EQ_", "=");
                    installParams = installParams.replace("_AMP_", "&");
                } catch (Exception e5) {

                }
                try {
                    Map<String, String> query_pairs = new LinkedHashMap<String, String>();
                    String query = installParams;
                    if (query != null) {
                        String[] pairs = query.split("&");
                        String key;
                        for (String pair : pairs) {
                            int idx = pair.indexOf("=");

                            key = URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim();
                            query_pairs.put(key, URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                            SpeechLogger.logWarning("Arjun", "Url params: " + URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim()+"  "+URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                        }
                    }


                    if (query_pairs.get("dwnld") != null && query_pairs.get("dwnld").trim().length() > 0 && !HomepageHelper.hasUserNumber()) {
                        VectorApp.getInstance().cityId = 1;
                        LinkedHashMap<String, String> postParams = new LinkedHashMap<>();
                        postParams.put("vid", query_pairs.get("dwnld"));
                        ResultPageApi.getInstance().fetchWithUrlDialog(HomepageHelper.createDefaultDealsApi(), postParams, this, "downloadvid", -1);
                    }
                } catch (Exception e6) {

                }

                SharedPrefs.putBoolean2(VectorApp.getInstance(),"showwidgetpop",true);

                if (installParams.length() > 0 && installParams.length() > 0) {
                    SharedPrefs.putString2(VectorApp.getInstance(), "sendinstallationparameter", installParams);
                    new InstallReferrerTask(VectorApp.getInstance(), installParams).sendInstallationParameters();
                }
            }
        } catch (Exception e7) {

        }
    }


    public void openUrl(Activity act, String weburl, String name) {
        try {
            this.activity = act;

            try {
                Uri uri = Uri.parse(weburl);


                if(uri != null && uri.getHost() !=null && (uri.getHost().toLowerCase(Locale.getDefault()).contains("search-app.example") || uri.getHost().toLowerCase(Locale.getDefault()).contains("search-app") || uri.getHost().toLowerCase(Locale.getDefault()).contains("vendorapps"))){
                    HomepageHelper.openUrl2(activity, weburl, name);
                    return;
                }

                if(uri != null && uri.getHost()!=null && uri.getHost().contains("swiggy.com")){

                    try{
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(weburl));
                        intent.setPackage("in.swiggy.android");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        return;
                    }
                    catch(Exception e){

                        HomepageHelper.openUrl2(activity, weburl, name);
                        return;
                    }
                }

                // Each failed fallback is retried by the enclosing handler.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(uri);

                    try {
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }else{
                            HomepageHelper.openUrl2(activity, weburl, name);
                        }
                    } catch (Exception e) {
                        HomepageHelper.openUrl2(activity, weburl, name);
                    }
                } catch (Exception e) {
                    HomepageHelper.openUrl2(activity, weburl, name);
                }
            } catch (Exception e) {
                try{
                    HomepageHelper.openUrl2(activity, weburl, name);
                }catch (Exception e1){

                }

            }
        } catch (Exception e) {

        }
    }


    public void openUrlInBrowser(Activity act, String weburl, String name, String directMobileSupport, String isTally) {
        try {
            this.activity = act;
            try {
                Uri uri = Uri.parse(weburl);


                if(uri != null && uri.getHost() !=null && (uri.getHost().toLowerCase(Locale.getDefault()).contains("search-app.example") || uri.getHost().toLowerCase(Locale.getDefault()).contains("search-app") || uri.getHost().toLowerCase(Locale.getDefault()).contains("vendorapps"))){
                    HomepageHelper.openUrl2(activity, weburl, name);
                    return;
                }

                if(uri != null && uri.getHost()!=null && uri.getHost().contains("swiggy.com")){

                    try{
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(weburl));
                        intent.setPackage("in.swiggy.android");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        return;
                    }
                    catch(Exception e){

                        HomepageHelper.openUrl2(activity, weburl, name);
                        return;
                    }
                }

                try {
                    if(isTally != null && isTally.equalsIgnoreCase("1")){ HomepageHelper.openUrl(activity, weburl, name);
                    return;
                    }

                    if (directMobileSupport!= null && directMobileSupport.equalsIgnoreCase("1")){
                        HomepageHelper.openUrl2(activity, weburl, name);
                        return;
                    }else{
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(weburl));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setPackage("com.android.chrome");
                        try {
                            activity.startActivity(i);
                        } catch (ActivityNotFoundException ex) {
                            i.setPackage(null);
                            activity.startActivity(i);
                        }
                    }
                } catch (Exception e) {
                    HomepageHelper.openUrl2(activity, weburl, name);
                }
            } catch (Exception e) {
                try{
                    HomepageHelper.openUrl2(activity, weburl, name);
                }catch (Exception e1){

                }

            }
        } catch (Exception e) {

        }
    }




    public void savePost(Activity act, final FeedItem postObj, final AppCompatImageView savedButtonImage) {

        SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        try {
            if(ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                String url = HomepageHelper.baseUrl+ "AddSavePost.php?";

                final LinkedHashMap<String, String> params = new LinkedHashMap();
                String request_url = "";
                if (postObj.getOwner() != null && postObj.getOwner().getPostType() != null && postObj.getOwner().getPostType().trim().length() > 0 && postObj.getOwner().getPostType().trim().equals("SHARE")) {
                    params.put("revid", String.valueOf(postObj.getShareInfo().getSharedPost().getPostId()));
                } else {
                params.put("revid", String.valueOf(postObj.getOwner().getReviewId()));
            }
            params.put("type", "post");


                if (postObj.getOwner().getPostType() != null && postObj.getOwner().getPostType().trim().length() > 0 && postObj.getOwner().getPostType().trim().equals("SHARE")) {
                    if(postObj.getShareInfo().getSharedPost().getPostType().equalsIgnoreCase("UPOST")){

                        if(postObj.getPageData().getGallery()!=null && postObj.getPageData().getGallery().getImages()!=null && postObj.getPageData().getGallery().getImages().size()>0){
                            params.put("img_url", Uri.encode(postObj.getPageData().getGallery().getImages().get(0).getName()));
                        }else if(postObj.getPageData().getVideo()!=null && postObj.getPageData().getVideo().getVideoUrl()!=null && postObj.getPageData().getVideo().getVideoUrl().trim().length()>0 && postObj.getPageData().getVideo().getVideoId()!=null && postObj.getPageData().getVideo().getVideoId().trim().length()>0 && postObj.getPageData().getVideo().getThumbnailUrl()!=null && postObj.getPageData().getVideo().getThumbnailUrl().trim().length()>0){
                            params.put("img_url", Uri.encode(postObj.getPageData().getVideo().getThumbnailUrl()));

                        }else{
                            //upost image
                            params.put("img_url", Uri.encode(postObj.getShareInfo().getSharedPost().getImageUrl()));
                        }
                    }else if (Integer.parseInt(postObj.getType())==0){
                        if (postObj.getDocId() != null && postObj.getDocId().trim().length()>0 && Integer.parseInt(postObj.getType())==0 && postObj.getTimelineData()!=null) {
                            params.put("img_url", Uri.encode(buildImageUrl(new JSONObject(postObj.getTimelineData()))));
                        }else{
                            params.put("img_url", Uri.encode(postObj.getMapUrl()));
                        }
                    }else if (Integer.parseInt(postObj.getType())==1){
                        if(postObj.getTimelineData()!=null) {
                            params.put("img_url", Uri.encode(new JSONObject(postObj.getTimelineData()).optString("img").trim()));
                        }
                    }else if (Integer.parseInt(postObj.getType())==2){
                        if(postObj.getTimelineData()!=null) {
                            String paimage = null;
                            if(new JSONObject(postObj.getTimelineData()).optString("paimage")!=null) {
                                paimage = new JSONObject(postObj.getTimelineData()).optString("paimage").trim();
                            }
                            if(paimage!=null && paimage.contains("|~|")){
                                String[] temp = paimage.split(Pattern.quote("|~|"));
                                paimage = temp[0];
                            }
                            params.put("img_url", Uri.encode("https://images.media-cdn.example/" + paimage));
                        }
                    }
                }else{
                    if(postObj.getOwner().getPostType().equalsIgnoreCase("UPOST")){
                        if(postObj.getPageData().getGallery()!=null && postObj.getPageData().getGallery().getImages()!=null && postObj.getPageData().getGallery().getImages().size()>0){
                            params.put("img_url", Uri.encode(postObj.getPageData().getGallery().getImages().get(0).getName()));
                        }else if(postObj.getPageData().getVideo()!=null && postObj.getPageData().getVideo().getVideoUrl()!=null && postObj.getPageData().getVideo().getVideoUrl().trim().length()>0 && postObj.getPageData().getVideo().getVideoId()!=null && postObj.getPageData().getVideo().getVideoId().trim().length()>0 && postObj.getPageData().getVideo().getThumbnailUrl()!=null && postObj.getPageData().getVideo().getThumbnailUrl().trim().length()>0){
                            params.put("img_url", Uri.encode(postObj.getPageData().getVideo().getThumbnailUrl()));
                        }else{
                            //upost image
                            params.put("img_url", Uri.encode(postObj.getOwner().getImageUrl()));
                        }
                    }else{

                        if (Integer.parseInt(postObj.getType())==0){
                            if (postObj.getDocId() != null && postObj.getDocId().trim().length()>0 && Integer.parseInt(postObj.getType())==0 && postObj.getTimelineData()!=null) {
                                params.put("img_url", Uri.encode(buildImageUrl(new JSONObject(postObj.getTimelineData()))));
                            }else{
                                params.put("img_url", Uri.encode(postObj.getMapUrl()));
                            }
                        }else if (Integer.parseInt(postObj.getType())==1){
                            if(postObj.getTimelineData()!=null) {
                                params.put("img_url", Uri.encode(new JSONObject(postObj.getTimelineData()).optString("img").trim()));
                            }
                        }else if (Integer.parseInt(postObj.getType())==2){
                            if(postObj.getTimelineData()!=null) {
                                String paimage = null;
                                if(new JSONObject(postObj.getTimelineData()).optString("paimage")!=null) {
                                    paimage = new JSONObject(postObj.getTimelineData()).optString("paimage").trim();
                                }
                                if(paimage!=null && paimage.contains("|~|")){
                                    String[] temp = paimage.split(Pattern.quote("|~|"));
                                    paimage = temp[0];
                                }
                                params.put("img_url", Uri.encode("https://images.media-cdn.example/" + paimage));
                            }
                        }
                    }
                }

                HomepageHelper.addCommonParams(params);
                int counter = 0;
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if(counter == 0){
                        request_url+=(url+entry.getKey()+"="+entry.getValue());
                    }else{
                        request_url+=("&"+entry.getKey()+"="+entry.getValue());
                    }
                    counter++;
                }

                    Request<JSONObject> request =  new JsonObjectRequest(0, request_url, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                if(progressDialog != null && progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }

                                if (response != null && response.optString("message", "").equalsIgnoreCase("success") && response.optString("savedid", "").trim().length() > 0) {
                                    if (act!=null && !act.isFinishing() && act instanceof SocialVideoActivityNew) {
                                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), savedButtonImage, R.drawable.ic_video_saved);
                                    }else{
                                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), savedButtonImage, R.drawable.ic_saved_icon);
                                    }
                                    postObj.getOwner().setSaved("1");
                                    postObj.getOwner().setSavedId(response.optString("savedid", ""));
                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.save_post));
                                    try {
                                        HomepageHelper.hideKeyboard(act);
                                    }catch (Exception e2){

                                    }
                                } else if (response != null && response.optString("message", "").equalsIgnoreCase("already saved") && response.optString("savedid", "").trim().length() > 0) {
                                    if(act!=null && !act.isFinishing() && act instanceof SocialVideoActivityNew){
                                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), savedButtonImage, R.drawable.ic_video_saved);
                                    }else {
                                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), savedButtonImage, R.drawable.ic_saved_icon);
                                    }
                                    postObj.getOwner().setSaved("1");
                                    postObj.getOwner().setSavedId(response.optString("savedid", ""));
                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.already_save_post));
                                    try {
                                        HomepageHelper.hideKeyboard(act);
                                    }catch (Exception e2){

                                    }
                                }

                                try {
                                    Intent messageIntentSocial = new Intent("SOCIAL_RECEIVER_INTENT");
                                    messageIntentSocial.putExtra(SocialUtils.ELEMENT_SAVE_ACTION, true);
                                    ArrayList<FeedItem> listing = new ArrayList<FeedItem>();
                                    listing.clear();
                                    listing.add(postObj);
                                    messageIntentSocial.putParcelableArrayListExtra("SOCIAL_DATA", listing);
                                    messageIntentSocial.putExtra("id", params.get("revid"));
                                    messageIntentSocial.putExtra("type", 1);

                                    SourceRecord socialEventAnalyticUtils = new SourceRecord(params.get("revid"), postObj, 1);
                                    EventBus.getDefault().post(socialEventAnalyticUtils);
                                }catch (Exception e8){

                                }
                            } catch (Throwable e2) {
                                e2.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if(progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.oops_server_problem));
                            String errorMsg = "sendFcmKeyToServer error message=" +  error.getMessage();
                            error.printStackTrace();
                            errorMsg = error.getMessage();
                        }
                    }){
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> headers = new HashMap<String, String>();
                            headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                            try{
                                headers.put("di", HomepageHelper.deviceInfoJson());
                            }catch (Exception e){

                            }
                            return headers;
                        }
                    };
                    request.setRetryPolicy(VectorApp.longRetryPolicy);

                try{
                VectorApp.getInstance().cancelPendingRequests("savepost");
                VectorApp.getInstance().getRequestQueue().getCache().clear();
                }catch (Exception e2){
                    e2.printStackTrace();
                }

                VectorApp.getInstance().addToRequestQueue(request, "savepost");

            }else{
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
            }
        } catch (Exception e1) {
            HomepageHelper.onSpeechMessage(" Arjun here new newscount exception 1 " + e1.getMessage());
        }
    }



        public void markSeen(ArrayList<String> seenPostIdsList) {
            try{
                if(ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    fcmRequestCount = 1;

                    String url = HomepageHelper.baseUrl + "AddSeenCount.php?revids=";
                    String commaSeparatedIds = "";

                    for (int a = 0; a < seenPostIdsList.size(); a++) {
                        if (a == 0) {
                            commaSeparatedIds += seenPostIdsList.get(a);
                        } else {
                            commaSeparatedIds += ("," + seenPostIdsList.get(a));
                        }
                    }

                    url += commaSeparatedIds;
                    String finUrl = url + "&type="+"news";
                    sendFcmKeyToServer(finUrl, commaSeparatedIds, seenPostIdsList);
                }
            }catch(Exception e8){

            }

        }


    /**
     * Saves feed posts to the server and runs the lock check before opening pay flows. The progress
     * dialog and activity fields are shared by every call on one instance.
     */

    public String pendingDetailsV1Url = "";


    /**
     * Saves the post on the server. When offline it only shows a toast. On a saved result it sets
     * the saved icon, updates data and posts an ActionStatusEvent.
     */
    public void savePost(final Activity mContext, final NewsItem2 data, final AppCompatImageView img_icon) {
        SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            // Offline: show the "not connected" toast and stop.
            if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                HomepageHelper.showToastLow(VectorApp.getInstance(),
                        VectorApp.getInstance().getResources().getString(R.string.not_connected));
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HomepageHelper.baseUrl);
            stringBuilder.append(new StringBuilder().append("AddSavePost.php?").toString());
            String url = stringBuilder.toString();
            // Insertion order is kept so that revid and then type come first in the query,
            // followed by the common params.
            final LinkedHashMap<String, String> mAllParams = new LinkedHashMap<String, String>();
            mAllParams.put("revid", String.valueOf(data.getRecordId()));
            mAllParams.put("type", "post");

            // Add common params using helper
            HomepageHelper.addCommonParams(mAllParams);

            int count = 0;
            // The base URL already ends in '?', so only the first pair goes in without '&'. For
            // example, revid=42 and type=post give "AddSavePost.php?revid=42&type=post" followed
            // by "&key=value" for each common param.
            for (java.util.Map.Entry<String, String> entry : mAllParams.entrySet()) {
                if (count == 0) {
                    url += entry.getKey() + "=" + entry.getValue();
                } else {
                    url += "&" + entry.getKey() + "=" + entry.getValue();
                }
                count++;
            }

            final Request<JSONObject> jsObjRequest = new JsonObjectRequest(0, url, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    try {
                        // The dialog is dismissed before the response is parsed, so it closes even
                        // if later handling throws.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // "success" and "already saved" both mark the item saved and differ only
                        // in the toast. Matching ignores case. A blank or missing savedid changes
                        // nothing and shows no toast, and any other message is ignored silently.
                        if (response != null && response.optString("message", "").equalsIgnoreCase("success")) {
                            if (response.optString("savedid", "").trim().length() > 0) {
                                if (img_icon != null) {
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), img_icon, R.drawable.ic_saved);
                                }
                                data.setSaved("1");
                                data.setSavedId(response.optString("savedid", ""));
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_save_sucess));
                                try {
                                    // The event carries the record id as sent in the query, the
                                    // new saved id and "1". Errors are swallowed so that the icon
                                    // and model updates already made stay in place.
                                    EventBus.getDefault().post(new ActionStatusEvent(mAllParams.get("revid"), response.optString("savedid", ""), "1"));
                                } catch (Exception e) {
                                }
                            }
                        } else if (response != null && response.optString("message", "").equalsIgnoreCase("already saved")) {
                            if (response.optString("savedid", "").trim().length() > 0) {
                                if (img_icon != null) {
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), img_icon, R.drawable.ic_saved);
                                }
                                data.setSaved("1");
                                data.setSavedId(response.optString("savedid", ""));
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_save_already));
                                try {
                                    EventBus.getDefault().post(new ActionStatusEvent(mAllParams.get("revid"), response.optString("savedid", ""), "1"));
                                } catch (Exception e) {
                                }
                            }
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // Every request error shows the same "no data found" toast. Nothing here
                    // retries the request or changes the item.
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_data_found));
                    String message = "sendFcmKeyToServer error message=" + error.getMessage();
                    error.printStackTrace();

                    error.getMessage();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        params.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception ignored) {}
                    return params;
                }
            };
            jsObjRequest.setRetryPolicy(VectorApp.longRetryPolicy);
            try {
                // Cancels any earlier request tagged "savepost" before queueing, so quick repeated
                // taps leave only the newest save in flight.
                VectorApp.getInstance().cancelRequests("savepost");
                VectorApp.getInstance().getRequestQueue().getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The tag must match the one cancelled above, or repeat saves will pile up.
            VectorApp.getInstance().addToRequestQueue(jsObjRequest, "savepost");
        } catch (Exception ex) {
            // An exception while building or queueing the request is only logged, and the user
            // sees no message.
            HomepageHelper.onSpeechMessage(" Alex here new newscount exception 1 " + ex.getMessage());
        }
    }


    /**
     * Clears the pending URL, then runs the lock flow unless the current web view is busy.
     */
    public void openAfterLockCheck(Activity activity) {
        try {
            // The pending URL is reset up front so that a skipped or failed flow cannot leave a
            // stale URL behind.
            FeedActionHandler.getInstance().pendingDetailsV1Url = "";
            // The activity is stored before the skip check, so it is replaced even when the method
            // returns early.
            this.activity = activity;
            if (activity instanceof InternalWebview) {
                // The check is skipped only while the web view is alive and reports busy. A
                // finishing InternalWebview falls through to the normal lock flow.
                if (!activity.isFinishing() && ((InternalWebview) activity).shouldSkipLockCheck()) {
                    return;
                }
            }


            // A missing "islockenable" key shows the setup dialog; any stored value, even an empty
            // string, goes straight to launchJdPay().
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null) == null) {
                showFragmentDialog(activity);
            } else {
                launchJdPay();
            }

        } catch (Exception e) {
        }
    }


    /**
     * Same as savePost, but with the given icon drawable for the saved state.
     */
    public void savePostWithIcon(final Activity mContext, final NewsItem2 data, final AppCompatImageView img_icon, final int iconResId) {
        SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            // Offline: show the "not connected" toast and stop.
            if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                HomepageHelper.showToastLow(VectorApp.getInstance(),
                        VectorApp.getInstance().getResources().getString(R.string.not_connected));
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HomepageHelper.baseUrl);
            stringBuilder.append(new StringBuilder().append("AddSavePost.php?").toString());
            String url = stringBuilder.toString();
            final LinkedHashMap<String, String> mAllParams = new LinkedHashMap<String, String>();
            mAllParams.put("revid", String.valueOf(data.getRecordId()));
            mAllParams.put("type", "post");

            // Add common params using helper
            HomepageHelper.addCommonParams(mAllParams);

            int count = 0;
            for (java.util.Map.Entry<String, String> entry : mAllParams.entrySet()) {
                if (count == 0) {
                    url += entry.getKey() + "=" + entry.getValue();
                } else {
                    url += "&" + entry.getKey() + "=" + entry.getValue();
                }
                count++;
            }

            // The request and response handling are the same as in savePost, except for the icon.
            final Request<JSONObject> jsObjRequest = new JsonObjectRequest(0, url, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (response != null && response.optString("message", "").equalsIgnoreCase("success")) {
                            if (response.optString("savedid", "").trim().length() > 0) {
                                if (img_icon != null) {
                                    // The caller's icon is used for both the "success" and
                                    // "already saved" results.
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), img_icon, iconResId);
                                }
                                data.setSaved("1");
                                data.setSavedId(response.optString("savedid", ""));
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_save_sucess));
                                try {
                                    EventBus.getDefault().post(new ActionStatusEvent(mAllParams.get("revid"), response.optString("savedid", ""), "1"));
                                } catch (Exception e) {
                                }
                            }
                        } else if (response != null && response.optString("message", "").equalsIgnoreCase("already saved")) {
                            if (response.optString("savedid", "").trim().length() > 0) {
                                if (img_icon != null) {
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), img_icon, iconResId);
                                }
                                data.setSaved("1");
                                data.setSavedId(response.optString("savedid", ""));
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_save_already));
                                try {
                                    EventBus.getDefault().post(new ActionStatusEvent(mAllParams.get("revid"), response.optString("savedid", ""), "1"));
                                } catch (Exception e) {
                                }
                            }
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_data_found));
                    String message = "sendFcmKeyToServer error message=" + error.getMessage();
                    error.printStackTrace();

                    error.getMessage();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        params.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception ignored) {}
                    return params;
                }
            };
            jsObjRequest.setRetryPolicy(VectorApp.longRetryPolicy);
            try {
                VectorApp.getInstance().cancelRequests("savepost");
                VectorApp.getInstance().getRequestQueue().getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            VectorApp.getInstance().addToRequestQueue(jsObjRequest, "savepost");
        } catch (Exception ex) {
            HomepageHelper.onSpeechMessage(" Alex here new newscount exception 1 " + ex.getMessage());
        }
    }


    /**
     * Runs the lock flow for the given URL unless the current web view is busy.
     */
    public void openWithLockCheck(final Activity activity, final String url) {
        try {
            this.activity = activity;
            if (activity instanceof InternalWebview) {
                if(!activity.isFinishing() && ((InternalWebview) activity).shouldSkipLockCheck()){
                    return;
                }
            }

            // Same lock rule as openAfterLockCheck: only a missing "islockenable" key shows the
            // dialog, and any stored value opens the URL directly.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", null) == null) {
                showUrlDialog(activity,url);
            } else {
                openJdPay(url);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Helper: attach DetailsDefaultModel (name, area, image) to the fragment arguments and preload the image.
     */
    public void attachDefaultModel(Fragment dialogFragment, String compName, String compArea, String originalImage) {
        DetailsDefaultModel defaultModel = new DetailsDefaultModel();
        defaultModel.setCompName(compName);
        defaultModel.setCompArea(compArea);
        defaultModel.setOriginalImage(originalImage);
        // The ImageView is never shown. Loading into it only warms Glide's cache
        // (DiskCacheStrategy.ALL) so a later screen can show the image at once. Any failure is
        // ignored.
        if (originalImage != null) {
            try {
                ImageView imageView = new ImageView(VectorApp.getInstance().getResumedActivity());
                BitmapRequestBuilder load = Glide.with(VectorApp.getInstance()).load(originalImage).asBitmap();
                load.diskCacheStrategy(DiskCacheStrategy.ALL);
                load.dontAnimate();
                load.placeholder(R.drawable.borber_round_comnonee);
                load.into(imageView);
            } catch (Exception e) {
            }
        }
        // getArguments() must already be non-null, so the caller has to set arguments on the
        // fragment first. The model is attached even when the image is null or its preload failed,
        // and it replaces any earlier "default_model".
        dialogFragment.getArguments().putSerializable("default_model", defaultModel);
    }


    private static final int REQUEST_CODE_PAY = 221;


    public void handleFooterClick(FooterData footerData, Activity output, String sourcePageName, boolean justnavigateThere, boolean bool) {
        try {

            activity = output;
            String url = "";

            /* setting page name*/
            String pageName = "others";
            try {
                if (!bool && activity != null && (activity instanceof HomeActivity || activity instanceof DefaultSearchTabActivity)) {
                    if (((ActivityFragmentHost) output).getVisibleFragment() != null) {
                        Fragment fr = ((ActivityFragmentHost) output).getVisibleFragment();
                        if (fr instanceof SocialFeedFragment || fr instanceof com.velrevan.search.tabsearch.feed.SocialFeedFragment) {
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
                            Fragment innerFr = tabSearchFragment.getCurrentMoreFragment();
                            if (innerFr == null) {
                                pageName = sourcePageName;
                            } else if (innerFr instanceof SocialFeedFragment || innerFr instanceof com.velrevan.search.tabsearch.feed.SocialFeedFragment) {
                                pageName = "socialpge";
                            } else if (innerFr instanceof VideoFeedFragment || innerFr instanceof VideosTabFragment) {
                                pageName = "Videos_Page";
                            } else if (innerFr instanceof NewsFragment || innerFr instanceof com.velrevan.search.tabsearch.NewsTabFragment) {
                                pageName = "News_Page";
                            } else if (innerFr instanceof ImageSearchFragment
                                    || innerFr instanceof com.velrevan.search.imagesearch.ui.ImageSearchFragment
                                    || innerFr instanceof com.velrevan.search.entity.ImageSearchFragment) {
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
                                pageName = sourcePageName;
                            }
                        }

                    } else {
                        if (activity instanceof HomeActivity) {
                            pageName = "hmpge";
                        } else {
                            pageName = sourcePageName;
                        }
                    }


                } else if (bool) {
                    pageName = sourcePageName;
                }
                try {
                    AnalyticsTracker.getInstance().trackEvent(pageName, "footer_" + footerData.getName(), "insert");
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } catch (Exception ex) {
                pageName = sourcePageName;
                ex.printStackTrace();
            }

            /*page name end*/
            try {
                if (footerData != null && footerData.getCheckLogin() != null && footerData.getCheckLogin() != null && "1".equalsIgnoreCase(footerData.getCheckLogin()) && !HomepageHelper.isLoggedIn()) {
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
                        DrawerMenuAdapter.openInboxWithUrl(activity, 0, DrawerMenuAdapter.defaultInboxFilter, footerData.getUrl());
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
                        && footerData.getVid() != null
                        && footerData.getVid().trim().length() > 0) {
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
                            ((HomeActivity) activity).checkLocationPermission();
                        else if (activity instanceof DefaultSearchTabActivity)
                            ((DefaultSearchTabActivity) activity).requestLocationThenOpenMap();
                        else {
                            Intent i = new Intent(activity, MainActivity.class);
                            if (VectorApp.getInstance().isLocationEnabled) {
                                i.putExtra("customuserLat", VectorApp.getInstance().minLatitude);
                                i.putExtra("customuserLon", VectorApp.getInstance().minLongitude);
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
                url.append("https://win.listora.example/01march2019/" + VectorApp.deviceId);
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


    /**
     * Handles feed actions such as submitting ratings, unsaving posts, the lock-protected payment page
     * and filtered searches.
     */


    public void submitRating(String totalRating) {
        try {
            // Without a connection the rating is dropped silently, with no toast. Any exception in
            // building or queueing the request is swallowed by the outer catch.
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("Rate This Prompt", "submit");
                } catch (Exception ignored) {
                }
                String ratingUrl = "https://ratings.example/01march2019/addratingmultiple.php?";
                StringBuilder urlBuilder=new StringBuilder(ratingUrl);
                urlBuilder.append("status=1");
                urlBuilder.append("&case=writereview");
                urlBuilder.append("&rtp=1");
                // The rating string is appended without encoding, so it must already be in a form
                // safe to put in a query string.
                urlBuilder.append("&ratestr="+totalRating);
                appendCommonParams(urlBuilder, true);
               JsonObjectRequest strReq = new JsonObjectRequest(Request.Method.GET, urlBuilder.toString(), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.rating_submitted));
                        // The rating dialog is closed only on success; on failure it stays open
                        // and only the failure toast is shown.
                        DialogHelper.dismissDialog();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.rating_submit_failed));
                    }
                }) {
                    // Every request built in this class sends the same two headers; a failure
                    // while building the "di" device info header leaves only the Authorization
                    // header.
                    @Override public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                        try {
                            headers.put("di", HomepageHelper.deviceInfoJson());
                        } catch (Exception ignored) {}
                        return headers;
                    }
                };
               strReq.setRetryPolicy(VectorApp.longRetryPolicy);
               // Caching is turned off so a repeated submit always reaches the server instead of
               // being answered from the queue cache.
               strReq.setShouldCache(false);
               // "ratetopromtratethis" is the tag under which this request can be cancelled from
               // the queue.
               VectorApp.getInstance().addToRequestQueue(strReq, "ratetopromtratethis");
            }
        }catch (Exception e){

        }
    }


    /**
     * Three outcomes: with a stored number and the lock on, the credential check in openJdPay
     * runs; with the lock off, the page opens directly with the header and area parameters added.
     * Without a stored number the login screen opens and is handed the link to continue to.
     */
    @Override
    public void onLockEnable(Boolean isLockEnabled, String url) {

        if (HomepageHelper.hasUserNumber()) {
            if (isLockEnabled) {
                openJdPay(url);
            } else {
                url += HomepageHelper.hideHeaderParam + HomepageHelper.areaParam;
                HomepageHelper.openUrl(activity, url, "JDPay");
                activity.overridePendingTransition(R.animator.enter,R.animator.fadeout);
            }
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                // The text is appended to the caller's url as is, so the url must already end
                // where a further parameter can follow. The finished link travels to LoginActivity
                // inside the JSON under "link", with "calledFrom" set to "homejdpay".
                url += "hide_header=1" + HomepageHelper.hideHeaderParam + HomepageHelper.areaParam;
                jsonObject.put("calledFrom", "homejdpay");
                jsonObject.put("link", url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.animator.enter,R.animator.fadeout);
        }
    }


    public void openJdPay(String url) {
        if (HomepageHelper.hasUserNumber()) {
           // Only a stored "islockenable" of "0" (any case) opens the page directly; a missing,
           // empty or any other value falls through to the device credential prompt.
           if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", "") != null && SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"islockenable","").length() > 0 && SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"islockenable","").equalsIgnoreCase("0")) {
                url += HomepageHelper.hideHeaderParam + HomepageHelper.areaParam;
                HomepageHelper.openUrl(activity, url, "JDPay");
            } else {
                // Ask for the device credential before opening the page
                KeyguardManager mgr = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Android returns null here when the device has no secure lock set, so the
                    // putExtra below throws and the catch falls back to showUrlDialog with the
                    // same url. Below Lollipop this whole branch does nothing.
                    Intent i = mgr.createConfirmDeviceCredentialIntent(activity.getResources().getString(R.string.confirm_credential_title), activity.getResources().getString(R.string.confirm_credential_description));
                    try {
                        i.putExtra("url", url);
                        // The url is kept on the handler so it is still available when the
                        // credential result comes back; the intent extra alone is not read in this
                        // class.
                        pendingUrl = url;
                        // When hosted inside a BaseActivity the parent starts the prompt, so the
                        // result for REQUEST_CODE_PAY is delivered to the parent rather than to
                        // this activity. The handler of that result must use the same code.
                        if(activity.getParent() instanceof BaseActivity)
                            ((BaseActivity)activity.getParent()).startActivityForResult(i, REQUEST_CODE_PAY);
                        else activity.startActivityForResult(i, REQUEST_CODE_PAY);
                    } catch (Exception e) {
                        String jdPayIntent = "exception===" + e.getMessage();
                        showUrlDialog(activity, url);
                    }
                }
            }
        } else {
            Intent intent = new Intent(activity,LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                url += "hide_header=1"+HomepageHelper.hideHeaderParam + HomepageHelper.areaParam;
                jsonObject.put("calledFrom","homejdpay");
                jsonObject.put("link",url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra,jsonObject.toString());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.animator.enter,R.animator.fadeout);
        }
    }


    /**
     * Unsaves a social post and resets its save state.
     */
    public void unsaveSocialPost(Activity activity, FeedItem data, AppCompatImageView mIcon) {
        String debitURLString = "";
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                debitURLString = HomepageHelper.baseUrl + "DeleteSavedPost.php?";
                LinkedHashMap<String, String> queryParam = new LinkedHashMap<>();
                // The post is identified by its owner's id, so getOwner() must not be null; if it
                // is, the outer catch swallows the failure and nothing is sent.
                queryParam.put("id", data.getOwner().getId());
                HomepageHelper.addCommonParams(queryParam);
                int i = 0;
                // LinkedHashMap keeps insertion order, so "id" is always the first parameter and
                // gets no leading "&". For example id 42 followed by a common parameter k=v gives
                // "DeleteSavedPost.php?id=42&k=v". Values are joined without URL encoding.
                for (Map.Entry<String, String> entry : queryParam.entrySet()) {
                    if (i == 0) {
                        debitURLString = debitURLString + entry.getKey() + "=" + entry.getValue();
                    } else {
                        debitURLString = debitURLString + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }

                JsonObjectRequest debitRequest = new JsonObjectRequest(Request.Method.GET, debitURLString, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // This handler never creates progressDialog; it dismisses whatever
                            // dialog the last search on this handler left showing, if any.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // A post unsaved from the video screen gets the remove-from-list icon;
                            // every other screen gets the plain save icon. The model is reset to
                            // unsaved only after the server answers, so a failed request leaves
                            // the saved state untouched.
                            if (activity != null && !activity.isFinishing() && activity instanceof SocialVideoActivityNew) {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), mIcon, R.drawable.ic_remove_from_list);
                            } else {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), mIcon, R.drawable.ic_post_save);
                            }
                            data.getOwner().setSaved("0");
                            data.getOwner().setSavedId("");

                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.unsave_successful));

                            Intent unSaveIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                            unSaveIntent.putExtra(SocialUtils.ELEMENT_SAVE_ACTION, true);
                            ArrayList<FeedItem> arraylist = new ArrayList<>();
                            arraylist.clear();
                            arraylist.add(data);
                            unSaveIntent.putParcelableArrayListExtra("SOCIAL_DATA", arraylist);
                            unSaveIntent.putExtra("id", queryParam.get("id"));
                            unSaveIntent.putExtra("type", 0);

                            try {
                                // Listeners learn about the unsave through this event, carrying
                                // the post's id, the updated item and type 0. A failure while
                                // posting is ignored so the success toast above still stands.
                                EventBus.getDefault().post(new SourceRecord(queryParam.get("id"), data, 0));
                            }catch (Exception e){}

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(progressDialog!=null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // On failure the item keeps its saved state and the icon is left as it
                        // was.
                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_something_went_wrong));
                        String messege = "sendFcmKeyToServer error message=" + error.getMessage();
                        error.printStackTrace();
                        String error_response = error.getMessage();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer "+HomepageHelper.buildAuthToken());
                        try {
                            headers.put("di", HomepageHelper.deviceInfoJson());
                        } catch (Exception ignored) {}
                        return headers;
                    }
                };
                debitRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // Every unsave method shares the "unsavepost" tag, so starting any unsave
                    // cancels one still in flight from any of the four methods, and only the
                    // latest request's listeners run. Clearing the queue cache keeps later GETs
                    // from being answered with data saved before the unsave.
                    VectorApp.getInstance().cancelRequests("unsavepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                VectorApp.getInstance().addToRequestQueue(debitRequest, "unsavepost");
            }
            else {
                // Offline, only a toast is shown and no request is queued, so the item keeps its
                // saved state.
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_error));
            }
        }
        catch (Exception ex){}
    }


    /**
     * Unsaves a news post and resets its save state.
     */
    public void unsaveNewsPost(Activity activity, NewsItem2 data, AppCompatImageView mIcon) {
        String debitURLString = "";
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                debitURLString = HomepageHelper.baseUrl + "DeleteSavedPost.php?";
                LinkedHashMap<String, String> queryParam = new LinkedHashMap<>();
                queryParam.put("id", String.valueOf(data.getRecordId()));
                HomepageHelper.addCommonParams(queryParam);
                int i = 0;
                for (Map.Entry<String, String> entry : queryParam.entrySet()) {
                    if (i == 0) {
                        debitURLString = debitURLString + entry.getKey() + "=" + entry.getValue();
                    } else {
                        debitURLString = debitURLString + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }

                JsonObjectRequest debitRequest = new JsonObjectRequest(Request.Method.GET, debitURLString, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // mIcon may be null here; the model and the event are still updated
                            // without touching a view.
                            if (mIcon != null) {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), mIcon, R.drawable.ic_post_save);
                            }
                            data.setSaved("0");
                            data.setSavedId("");

                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.unsave_successful));

                            try {
                                Intent unSaveIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                                unSaveIntent.putExtra(SocialUtils.ELEMENT_SAVE_ACTION, true);
                                ArrayList<FeedItem> arraylist = new ArrayList<>();
                                arraylist.clear();
                                arraylist.add(new FeedItem());
                                unSaveIntent.putExtra("id", queryParam.get("id"));
                                unSaveIntent.putExtra("type", 0);
                                // The event carries a fresh FeedItem rather than the news item, so
                                // listeners only get the record id to act on.
                                EventBus.getDefault().post(new ClearReactionEvent(queryParam.get("id"), new FeedItem(), 0));

                            }catch (Exception e){}
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(progressDialog!=null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_something_went_wrong));
                        String messege = "sendFcmKeyToServer error message=" + error.getMessage();
                        error.printStackTrace();
                        String error_response = error.getMessage();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer "+HomepageHelper.buildAuthToken());
                        try {
                            headers.put("di", HomepageHelper.deviceInfoJson());
                        } catch (Exception ignored) {}
                        return headers;
                    }
                };
                debitRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().cancelRequests("unsavepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                VectorApp.getInstance().addToRequestQueue(debitRequest, "unsavepost");
            }
            else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_error));
            }
        }
        catch (Exception ex){}
    }


    /**
     * Unsaves a news post and sets the given icon resource on success.
     */
    public void unsaveNewsPostWithIcon(Activity activity, NewsItem2 data, AppCompatImageView mIcon, int iconResource) {
        String debitURLString = "";
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                debitURLString = HomepageHelper.baseUrl + "DeleteSavedPost.php?";
                LinkedHashMap<String, String> queryParam = new LinkedHashMap<>();
                queryParam.put("id", String.valueOf(data.getRecordId()));
                HomepageHelper.addCommonParams(queryParam);
                int i = 0;
                for (Map.Entry<String, String> entry : queryParam.entrySet()) {
                    if (i == 0) {
                        debitURLString = debitURLString + entry.getKey() + "=" + entry.getValue();
                    } else {
                        debitURLString = debitURLString + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }

                JsonObjectRequest debitRequest = new JsonObjectRequest(Request.Method.GET, debitURLString, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // Use the icon passed by the caller
                            if (mIcon != null) {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), mIcon, iconResource);
                            }
                            data.setSaved("0");
                            data.setSavedId("");

                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.unsave_successful));

                            Intent unSaveIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                            unSaveIntent.putExtra(SocialUtils.ELEMENT_SAVE_ACTION, true);
                            ArrayList<FeedItem> arraylist = new ArrayList<>();
                            arraylist.clear();
                            arraylist.add(new FeedItem());
                            unSaveIntent.putExtra("id", queryParam.get("id"));
                            unSaveIntent.putExtra("type", 0);

                            try {
                                // This variant posts a SourceRecord, whereas unsaveNewsPost posts
                                // a ClearReactionEvent, both with an empty FeedItem and type 0.
                                EventBus.getDefault().post(new SourceRecord(queryParam.get("id"), new FeedItem(), 0));
                            }catch (Exception e){}

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(progressDialog!=null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_something_went_wrong));
                        String messege = "sendFcmKeyToServer error message=" + error.getMessage();
                        error.printStackTrace();
                        String error_response = error.getMessage();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer "+HomepageHelper.buildAuthToken());
                        try {
                            headers.put("di", HomepageHelper.deviceInfoJson());
                        } catch (Exception ignored) {}
                        return headers;
                    }
                };
                debitRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().cancelRequests("unsavepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                VectorApp.getInstance().addToRequestQueue(debitRequest, "unsavepost");
            }
            else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_error));
            }
        }
        catch (Exception ex){}
    }


    /**
     * Runs a filtered search for the given term.
     */
    public void searchWithFilters(Activity activity, String city, String area, String searchTerm, String fromVoice) {
        // The activity is kept on the handler for use when the search result arrives through the
        // callbacks this class implements.
        this.activity = activity;
        progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.dialog_loading));
        progressDialog.show();
        
        LinkedHashMap<String, String> queryParam = new LinkedHashMap<>();
        // City and area are URL-encoded here; the search term is passed as given.
        queryParam.put("city", Uri.encode(city));
        queryParam.put("area", Uri.encode(area));
        queryParam.put("case", "filter");
        queryParam.put("search", searchTerm);
        queryParam.put("mterm", searchTerm);
        queryParam.put("frmvoice", fromVoice);
        // Always asks for the first page of results.
        queryParam.put("pg_no", "1");

        // "casefiltercall" is the tag by which the response for this search is told apart when it
        // comes back to this handler.
        ResultPageApi.getInstance().applyAddressFilter((HomepageHelper.getSearchApiUrl()), queryParam, this, "casefiltercall", 0, city, area, searchTerm);
    }


    public void unsavePostWithCallback(Activity activity, String id, ResponseCallback callback, int indexLikeDislike) {

        String debitURLString = "";
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                debitURLString = HomepageHelper.baseUrl + "DeleteSavedPost.php?";
                LinkedHashMap<String, String> queryParam = new LinkedHashMap<>();
                queryParam.put("id", id);
                HomepageHelper.addCommonParams(queryParam);
                int i = 0;
                for (Map.Entry<String, String> entry : queryParam.entrySet()) {
                    if (i == 0) {
                        debitURLString = debitURLString + entry.getKey() + "=" + entry.getValue();
                    } else {
                        debitURLString = debitURLString + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }

                JsonObjectRequest debitRequest = new JsonObjectRequest(Request.Method.GET, debitURLString, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }


                            // The caller is told first, with the tag "unsavepost" and the index it
                            // passed in, so it can update its own list before the event and the
                            // toast. If callback is null the throwable catch below swallows the
                            // failure and neither the event nor the toast follows.
                            callback.onResponseSuccess(response, "unsavepost",indexLikeDislike);

                            Intent unSaveIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                            unSaveIntent.putExtra(SocialUtils.ELEMENT_UNSAVE_SAVELIST_ACTION, true);
                            unSaveIntent.putExtra("id", queryParam.get("id"));
                            unSaveIntent.putExtra("type", 0);

                            try {
                                // No item is attached to this event; only the id and type 0
                                // identify the unsaved post.
                                EventBus.getDefault().post(new ClearReactionEvent(queryParam.get("id"), null, 0));
                            }catch (Exception e){}

                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.unsave_successful));
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(progressDialog!=null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_something_went_wrong));
                        String messege = "sendFcmKeyToServer error message=" + error.getMessage();
                        error.printStackTrace();
                        String error_response = error.getMessage();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer "+HomepageHelper.buildAuthToken());
                        try {
                            headers.put("di", HomepageHelper.deviceInfoJson());
                        } catch (Exception ignored) {}
                        return headers;
                    }
                };
                debitRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().cancelRequests("unsavepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                VectorApp.getInstance().addToRequestQueue(debitRequest, "unsavepost");
            }
            else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_error));
            }
        }
        catch (Exception ex){}
    }


    public void searchFromSuggestion(Activity activity, String city, String area, String searchTerm, String fromVoiceInput, JSONObject jsonObject, boolean fromSpecializationCatId) {
        // The resumed activity is preferred as the target for later result handling, but the
        // loading dialog below is still built on the activity passed in.
        if(VectorApp.getInstance().getResumedActivity()!=null){
            this.activity =VectorApp.getInstance().getResumedActivity();
        }else {
            this.activity = activity;
        }
        // A failure to show the loading dialog is ignored so the search still runs.
        try {
            progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.dialog_loading));
            progressDialog.show();
        }catch (Exception ex){

        }
        LinkedHashMap<String, String> queryParam = new LinkedHashMap<>();
        queryParam.put("case", "filter");
        queryParam.put("city", Uri.encode(city));
        queryParam.put("area", Uri.encode(area));
        // optString gives an empty string when "value" is missing, so the search then runs with an
        // empty term; a null jsonObject throws to the caller because nothing here catches it.
        queryParam.put("search", jsonObject.optString("value"));
        queryParam.put("mterm", jsonObject.optString("value"));
        queryParam.put("flag", "0");
        queryParam.put("fratinglimit", "5");
        // The asflg, enflg and enid flags default to 0 when absent from the suggestion and are
        // sent as decimal strings.
        queryParam.put("asflg", String.valueOf(jsonObject.optInt("asflg",0)));
        queryParam.put("enflg", String.valueOf(jsonObject.optInt("enflg",0)));
        queryParam.put("enid", String.valueOf(jsonObject.optInt("enid",0)));
        queryParam.put("frmvoice", fromVoiceInput);

        // Common parameters are added after the search-specific ones so the order of the specific
        // keys is kept at the front of the query.
        HomepageHelper.addCommonParams(queryParam);
        ResultPageApi.getInstance().applyAddressFilter((HomepageHelper.getSearchApiUrl()), queryParam, this, "casefiltercall", 0, city, area, jsonObject.optString("value"));
    }


    /**
     * Fetches details for the stored user mobile number.
     */
    public void fetchMobileDetails(ResponseCallback callback, String calledfrom) {
        LinkedHashMap<String, String> queryParam = new LinkedHashMap<>();
        // With no stored number the request is sent with an empty "mobile" value.
        queryParam.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        HomepageHelper.addCommonParams(queryParam);
        // The result goes to the given callback, tagged with calledfrom, not to this handler.
        ResultPageApi.getInstance().fetchData(HomepageHelper.getMobileDetailsUrl(), queryParam, callback, calledfrom);
    }


    /**
     * Handles feed-side actions: routing social and deep links, storing the login profile, fetching
     * the next filter page, sending the FCM key and running the device check. The last activity used
     * is kept in a field and reused by later calls.
     */



    public void sendFcmKeyToServer(String fcmAPI, String fcmToken, final ArrayList<String> list) {
        try {
            // If any step in this block throws, fcmAPI keeps whatever was appended so far and the
            // request is still sent.
            String defaultContryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                    "jd_running_country", "in");

            String countryCode = HomepageHelper.getCountryDialCode(VectorApp.getInstance(), defaultContryCode);
            // isdcode is added only for a non-blank dial code.
            if (countryCode != null && countryCode.trim().length() > 0) {
                fcmAPI += "&isdcode=" + countryCode;
            }
            // These four values are appended as-is, with no separator or encoding.
            fcmAPI += HomepageHelper.lastUrl;
            fcmAPI += HomepageHelper.queryKey;
            fcmAPI += HomepageHelper.cachedUrl;
            fcmAPI += HomepageHelper.apiBaseUrl;

            // Missing preferences still send the parameter, with an empty value.
            fcmAPI += "&mobile=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
            fcmAPI += "&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "");
            // The udid preference key includes the running country code, so each country has its
            // own stored udid.
            fcmAPI += "&udid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", defaultContryCode), "");
        } catch (Exception e) {
        }

        try {

            Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, fcmAPI, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The seen-review list is saved only after a successful reply.
                                // fcmRequestCount is reset to 0 on both success and error.
                                VectorApp.getInstance().saveSeenReviews(list);
                                fcmRequestCount = 0;
                            } catch (Exception e) {
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String msg = "sendFcmKeyToServer error message=" + error.getMessage();
                            error.printStackTrace();
                            error.getMessage();

                            try {
                                fcmRequestCount = 0;
                            } catch (Exception e) {
                            }
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Authorization is always sent. "di" is left out if building the device JSON
                    // throws, and the request goes ahead without it.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        params.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {
                    }
                    return params;
                }

            };
            request.setRetryPolicy(VectorApp.longRetryPolicy);
            try {
                // Earlier requests under the same token tag are cancelled before this one is added
                // under that tag, so only the newest one stays pending.
                VectorApp.getInstance().cancelPendingRequests(fcmToken);
                VectorApp.getInstance().getRequestQueue().getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            VectorApp.getInstance().addToRequestQueue(request, fcmToken);
        } catch (Exception e) {
        }
    }


    // Posts the device details to the server; a reply of "1" marks the device as not secure and closes the app.
    public void checkDevice() {
        try {
            // retryCount works as a small state flag. 1 means a check is in flight, 2 means the
            // server has answered, and 0 means it may run again. It is set to 1 before queueing,
            // so repeated calls while the check is pending return at once. The error listener puts
            // it back to 0, so only a failed check is ever retried.
            if (VectorApp.getInstance().retryCount == 1 || VectorApp.getInstance().retryCount == 2) {
                return;
            }
            VectorApp.getInstance().retryCount = 1;
            // LinkedHashMap keeps the form fields in insertion order in the POST body.
            final Map<String, String> deviceInfo = new LinkedHashMap<String, String>();
            deviceInfo.put("brand", Build.BRAND);
            deviceInfo.put("fingerprint", Build.FINGERPRINT);
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("manufacturer", Build.MANUFACTURER);
            deviceInfo.put("product", Build.PRODUCT);
            deviceInfo.put("device", Build.DEVICE);
            deviceInfo.put("hardware", Build.HARDWARE);
            String networkType = "";
            try {
                // The operator name is lower-cased. It stays empty if the telephony service or
                // name is unavailable.
                networkType = ((TelephonyManager) VectorApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase();
            } catch (Exception e) {
            }
            deviceInfo.put("networkoperator", networkType);

            Request<String> request = new StringRequest(Request.Method.POST, "https://win.service-host.example/dechk.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                VectorApp.getInstance().retryCount = 2;
                                VectorApp.getInstance().isForeGround = true;
                                // Only a body of exactly "1", in any case, closes the app. Any
                                // other reply, including an empty one, leaves the app running with
                                // retryCount at 2.
                                if ("1".equalsIgnoreCase(response)) {

                                    try {
                                        Toast.makeText(VectorApp.getInstance(), "Device is not secure", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Session data is cleared before any activity is finished. If
                                    // the finish calls below are skipped because no activity is
                                    // resumed, System.exit still ends the process.
                                    SessionHelper.clearAppData();
                                    Activity activity1 = VectorApp.getInstance().getResumedActivity();
                                    if (activity1 != null) {
                                        // API levels 16 to 20 use finishAffinity and 21 and up use
                                        // finishAndRemoveTask. Below 16 no activity is finished
                                        // and only System.exit runs.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                            activity1.finishAffinity();
                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            activity1.finishAndRemoveTask();
                                        }
                                    }
                                    System.exit(0);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VectorApp.getInstance().retryCount = 0;
                            error.printStackTrace();
                            String msg = error.getMessage();
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        params.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {
                    }
                    return params;
                }


                @Override
                protected Map<String, String> getParams() {
                    return deviceInfo;
                }


            };
            request.setRetryPolicy(VectorApp.longRetryPolicy);
            try {
                VectorApp.getInstance().cancelPendingRequests("checkdevice");
                VectorApp.getInstance().getRequestQueue().getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            VectorApp.getInstance().addToRequestQueue(request, "checkDevice");
        } catch (Exception e) {

        }
    }


    @Override
    public void onResponseSuccess(JSONObject json, String requestId, int parsingTime) throws JSONException {
        try {
            // The version-check ID is compared ignoring case, while "downloadvid" must match
            // exactly. A null requestId throws and is swallowed by the catch, so nothing is
            // updated.
            if (requestId.equalsIgnoreCase(LoginActivity.tempoCallForVersionCheck) && json != null) {

                AnalyticsTracker.getInstance().onLoginResponse(VectorApp.getInstance().getResumedActivity(), json);

            } else if (requestId.equals("downloadvid")) {
                // cityId is set before the payload is checked, so it changes even when login is
                // then marked false.
                VectorApp.getInstance().cityId = 2;
                if (json != null && json.optJSONObject("profile_detail") != null) {
                    JSONObject profileJson = json.optJSONObject("profile_detail");
                    if (profileJson != null) {
                        // Login needs non-blank full_name, mobile and sid. Otherwise nothing is
                        // stored and the status is set to false.
                        if (profileJson.optString("full_name", "").trim().length() > 0 &&
                                profileJson.optString("mobile", "").trim().length() > 0 && profileJson.optString("sid", "").trim().length() > 0) {
                            SharedPrefs.putString2(VectorApp.getInstance(), "sid", profileJson.optString("sid", ""));
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "deep_link_login", true);
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_number", profileJson.optString("mobile", ""));
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_name", profileJson.optString("full_name", ""));
                            // The social IDs are stored only when non-blank and are read from the
                            // top-level object, not from profile_detail.
                            if (json.optString("socialuid", "").trim().length() > 0) {
                                SharedPrefs.putString2(VectorApp.getInstance(), "user_social_id", json.optString("socialuid", ""));
                            }
                            if (json.optString("socialid", "").trim().length() > 0) {
                                SharedPrefs.putString2(VectorApp.getInstance(), "user_social_unique_id", json.optString("socialid", ""));
                            }
                            // auth_id is always written, as an empty string when authid is
                            // missing.
                            SharedPrefs.putString2(VectorApp.getInstance(), "auth_id", json.optString("authid"));
                            try {
                                // Business IDs are stored as the JSON array's text, and only for a
                                // non-empty array.
                                if (profileJson.has("businessids") && profileJson.get("businessids") instanceof JSONArray
                                        && profileJson.optJSONArray("businessids") != null && profileJson.optJSONArray("businessids").length() > 0) {
                                    JSONArray arr = profileJson.optJSONArray("businessids");
                                    String doc_id_contrib = arr.toString();
                                    SharedPrefs.putString2(VectorApp.getInstance(), "ownerInfoDocID", doc_id_contrib);
                                }
                            } catch (Exception e) {
                            }

                            try {
                                if (profileJson.has("lmeimage") && profileJson.optString("lmeimage") != null && !profileJson.optString("lmeimage").trim().isEmpty()) {
                                    SharedPrefs.putString2(VectorApp.getInstance(), "profile_image_bitmap", profileJson.optString("lmeimage"));
                                }

                            } catch (Exception e) {
                            }

                            try {
                                // pimage is written to the same key after lmeimage, so pimage wins
                                // when both are present.
                                if (profileJson.has("pimage") && profileJson.optString("pimage") != null && !profileJson.optString("pimage").trim().isEmpty()) {
                                    SharedPrefs.putString2(VectorApp.getInstance(), "profile_image_bitmap", profileJson.optString("pimage"));
                                }

                            } catch (Exception e) {
                            }

                            try {
                                if (profileJson.has("cimage") && profileJson.optString("cimage") != null && !profileJson.optString("cimage").trim().isEmpty()) {
                                    SharedPrefs.putString2(VectorApp.getInstance(), "PROFILE_COVER_IMAGE", profileJson.optString("cimage"));
                                }

                            } catch (Exception e) {
                            }

                            if (profileJson.has("bizedit") && profileJson.get("bizedit") instanceof JSONArray
                                    && profileJson.optJSONArray("bizedit") != null && profileJson.optJSONArray("bizedit").length() > 0) {
                                JSONArray arr = profileJson.optJSONArray("bizedit");
                                String doc_id_edit = arr.toString();
                                SharedPrefs.putString2(VectorApp.getInstance(), "edit_business_ids", doc_id_edit);
                            }
                            if (profileJson.optString("jde", "").trim().length() > 0) {
                                String jdeID = profileJson.optString("jde", "");
                                String log = "Testing one jde:" + jdeID;
                                SharedPrefs.putString2(VectorApp.getInstance(), "jde", jdeID);
                            }

                            if (profileJson.optString("planurl", "").trim().length() > 0) {
                                String url = profileJson.optString("planurl", "");
                                SharedPrefs.putString2(VectorApp.getInstance(), "plan_url", url);
                            }

                            try {
                                JSONObject planData = profileJson.optJSONObject("plan_nid");
                                if (planData != null) {
                                    SharedPrefs.putString2(VectorApp.getInstance(), "plan_nid", planData.toString());
                                }

                            } catch (Exception e) {
                            }
                            // The login status turns true only after all profile preferences above
                            // are written.
                            VectorApp.getInstance().updateLoginStatus(true);
                        } else {
                            VectorApp.getInstance().updateLoginStatus(false);
                        }
                    } else {
                        VectorApp.getInstance().updateLoginStatus(false);
                    }
                } else {
                    VectorApp.getInstance().updateLoginStatus(false);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Requests page 1 with up to 20 results under the tag NEXT_FILTER_REQUESTTAG, with this object
     * as callback. The loading dialog is shown before the request and kept in progressDialog. The
     * values for city and area are URI-encoded, while the others are passed as given.
     */
    public void fetchNextFilterPage(Activity activity, String where, String when, String token, String what, String id, String type, String level, boolean b2b, String defaultName) {
        this.activity = activity;
        progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.house_name));
        progressDialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("city", Uri.encode(id));
        params.put("area", Uri.encode(type));
        params.put("state", "");
        params.put("id", when);
        params.put("vid", where);
        params.put("vmapid", "");
        params.put("search", what);
        params.put("level", level);
        params.put("max", "20");
        params.put("pg_no", "1");
        // searchtype and ncatid are sent only for b2b searches.
        if (b2b) {
            params.put("searchtype", "b2b");
            params.put("ncatid", defaultName);
        }
        // Common parameters are added last, after the filter fields.
        HomepageHelper.addCommonParams(params);
        ResultPageApi.getInstance().fetchWithCallbackS(HomepageHelper.createDefaultDealsApi(), params, this, "NEXT_FILTER_REQUESTTAG", 0, id, type);

    }


    public void fetchNextFilterPageWithHotkey(Activity activity, String where, String when, String token, String what, String id, String type, String level, boolean b2b, String defaultName, boolean fromHotkey) {
        this.activity = activity;
        progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.house_name));
        progressDialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("city", Uri.encode(id));
        params.put("area", Uri.encode(type));
        params.put("state", "");
        params.put("id", when);
        params.put("vid", where);
        params.put("vmapid", "");
        params.put("search", what);
        params.put("level", level);
        params.put("max", "20");
        params.put("pg_no", "1");
        if (b2b) {
            params.put("searchtype", "b2b");
            params.put("ncatid", defaultName);
        }
        // Same request as fetchNextFilterPage, plus frmhotkey=1 when the call comes from a hotkey.
        if (fromHotkey) {
            params.put("frmhotkey", "1");
        }
        HomepageHelper.addCommonParams(params);
        ResultPageApi.getInstance().fetchWithCallbackS(HomepageHelper.createDefaultDealsApi(), params, this, "NEXT_FILTER_REQUESTTAG", 0, id, type);

    }



    public void openSocialDeepLink(Activity activity, String valueToCheck, String MainHeader) {

        // The activity argument is not stored here. The stored activity is used, falling back to
        // the resumed one only when none is stored.
        if (this.activity == null) {
            this.activity = VectorApp.getInstance().getResumedActivity();
        }

        String fullURL = valueToCheck;
        // Relative links are resolved against the web host
        if (!isServiceHostUrl(valueToCheck)) {
            fullURL = "https://t.service-host.example" + valueToCheck;
        }
        Uri uri = Uri.parse(fullURL);


        if (uri != null) {
            uri.getLastPathSegment();
            List<String> pathList = uri.getPathSegments();
            String apiPath = uri.getPath();//get the entire path
            String getRefQuery = uri.getEncodedQuery();//get the query
            // The path starts with "/", so arrPath[0] is empty and the real segments start at
            // index 1. For example, "/jdsocial/videos/42" splits into ["", "jdsocial", "videos",
            // "42"], length 4. Trailing empty parts are dropped by split.
            String arrPath[] = apiPath.split("\\/");

            for (int i = 0; i < pathList.size(); i++) {
            }


            try {

                // Branch order matters. The substring tests on the lower-cased URL run before the
                // segment tests, so /jdsocial/news-7 is taken here. The later "news-" segment
                // branch only sees names like /jdsocial/topnews-7.
                if (fullURL != null && fullURL.toLowerCase(Locale.getDefault()).contains("/jdsocial?")) {
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance(), this.activity);
                    deepLinkHandler.handleDeepLink(this.activity, fullURL, "");
                } else if (fullURL != null && fullURL.toLowerCase(Locale.getDefault()).contains("/jds?")) {
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance(), this.activity);
                    deepLinkHandler.handleDeepLink(this.activity, fullURL, "");
                } else if (fullURL != null && fullURL.toLowerCase(Locale.getDefault()).contains("/jdsocial/news-")) {
                    // The ID is the last path segment with "news-" removed. For example,
                    // /jdsocial/news-123 gives "123". replace removes every occurrence, not just a
                    // leading one.
                    String newsDataID = pathList.get(pathList.size() - 1).replace("news-", "");
                    HomepageHelper.openNews(this.activity, newsDataID, -1);

                } else if (fullURL != null && fullURL.toLowerCase(Locale.getDefault()).contains("/jdsocial/videos-")) {
                    String videoDataID = pathList.get(pathList.size() - 1).replace("videos-", "");
                    HomepageHelper.openVideosWithQuery(this.activity, videoDataID);
                } else if (fullURL != null && fullURL.toLowerCase(Locale.getDefault()).contains("/jdsocial/videos/")
                        && pathList != null && pathList.size() > 2) {

                    // A share link opens the player only when the last segment is all digits. For
                    // example, /jdsocial/videos/555 has path segments [jdsocial, videos, 555], so
                    // size 3 passes the check above and "555" becomes revid.
                    if (pathList.get(pathList.size() - 1).matches("[0-9]+")) {
                        Intent in = new Intent(this.activity, SocialVideoActivityNew.class);
                        in.putExtra("revid", pathList.get(pathList.size() - 1));
                        in.putExtra("frmsharelink", true);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.activity.startActivity(in);
                        this.activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                    } else {
                        HomepageHelper.openVideos(this.activity);
                    }
                }

                else if ((arrPath != null && arrPath.length > 2 && arrPath[1].trim().equalsIgnoreCase("jdsocial") && arrPath[2].trim().equalsIgnoreCase("livetv"))) {
                    Map<String, String> queryParams = new LinkedHashMap<>();
                    String query = getRefQuery;
                    if (query != null) {
                        // Every pair needs an "=". A pair without one makes indexOf return -1,
                        // substring throws, and the outer catch drops the whole link. A key
                        // repeated later in the query overwrites the earlier value. Keys are
                        // trimmed after decoding and values before.
                        String[] pairs = query.split("&");
                        int indexPosition;
                        for (String pair : pairs) {
                            indexPosition = pair.indexOf("=");
                            queryParams.put(URLDecoder.decode(pair.substring(0, indexPosition), "UTF-8").trim(),
                                    URLDecoder.decode(pair.substring(indexPosition + 1).trim(), "UTF-8"));
                        }
                    }
                    String langname = "";
                    if (queryParams.containsKey("lang")) {
                        langname = queryParams.get("lang");
                    }
                    HomepageHelper.openSocialLiveTv(this.activity, langname);
                }
                else if (arrPath != null && arrPath.length > 2 && arrPath[1].trim().equalsIgnoreCase("jdsocial") && arrPath[2].trim().contains("videos-")) {
                    VectorApp.getInstance().openLandingPage(this.activity, "VIDEOS", "videos", "");
                } else if (arrPath != null && arrPath.length > 2 && arrPath[1].trim().equalsIgnoreCase("jdsocial") && arrPath[2].trim().contains("news-")) {
                    HomepageHelper.openNewsTab(this.activity);
                } else if (arrPath != null && arrPath.length > 2 && arrPath[1].trim().equalsIgnoreCase("jdsocial")) {
                    String operation = arrPath[2];

                    if (operation.trim().equalsIgnoreCase("videos")) {
                        Map<String, String> queryParams = new LinkedHashMap<>();
                        String query = getRefQuery;
                        if (query != null) {
                            String[] pairs = query.split("&");
                            int indexPosition;
                            for (String pair : pairs) {
                                indexPosition = pair.indexOf("=");

                                queryParams.put(URLDecoder.decode(pair.substring(0, indexPosition), "UTF-8").trim(),
                                        URLDecoder.decode(pair.substring(indexPosition + 1).trim(), "UTF-8"));
                            }
                        }
                        if (queryParams.containsKey("search")) {

                            Intent in = new Intent(this.activity, SocialVideoActivityNew.class);
                            in.putExtra("search", queryParams.get("search"));
                            in.putExtra("voicefreetext", true);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.activity.startActivity(in);
                            this.activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                        } else if (queryParams.containsKey("category") && queryParams.get("category") != null) {
                            Intent mVideoIntent = new Intent(this.activity, VideoPlaceholder.class);
                            mVideoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mVideoIntent.putExtra("chash", queryParams.get("category"));
                            this.activity.startActivity(mVideoIntent);
                            this.activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                        } else {
                            // Length 4 means exactly /jdsocial/videos/<id>. Deeper paths fall back
                            // to the videos landing.
                            if (arrPath.length == 4 && arrPath[3].matches("[0-9]+")) {
                                Intent in = new Intent(this.activity, SocialVideoActivityNew.class);
                                in.putExtra("revid", arrPath[3]);
                                in.putExtra("frmsharelink", true);
                                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                this.activity.startActivity(in);
                                this.activity.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                            } else {
                                HomepageHelper.openVideos(this.activity);
                            }
                        }
                    } else if (operation.trim().equalsIgnoreCase("news")) {
                        Map<String, String> queryParams = new LinkedHashMap<>();
                        String query = getRefQuery;
                        if (query != null) {
                            String[] pairs = query.split("&");
                            int indexPosition;
                            for (String pair : pairs) {
                                indexPosition = pair.indexOf("=");
                                queryParams.put(URLDecoder.decode(pair.substring(0, indexPosition), "UTF-8").trim(),
                                        URLDecoder.decode(pair.substring(indexPosition + 1).trim(), "UTF-8"));
                            }
                        }
                        if (queryParams.containsKey("search")) {
                            HomepageHelper.openNewsSearch(this.activity, queryParams.get("search"));
                        } else if (queryParams.containsKey("category") && queryParams.get("category") != null) {
                            VectorApp.getInstance().openLandingPage(this.activity, "News", "news", queryParams.get("category"));
                        } else {
                            if (arrPath.length == 4 && arrPath[3].matches("[0-9]+")) {
                                if (this.activity != null) {
                                    FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString(FullCoverageFragment.CATEGORY_DATA_ID_KEY, arrPath[3]);
                                    VectorApp.getInstance().openFragmentActivity(this.activity, fullCoverageFragment, bundle, "fullcoverage", new JSONObject());
                                }
                            } else {
                                HomepageHelper.openNewsTab(this.activity);
                            }
                        }
                    } else if (operation.trim().equalsIgnoreCase("search")) {
                        Map<String, String> queryParams = new LinkedHashMap<>();
                        String query = getRefQuery;
                        if (query != null) {
                            String[] pairs = query.split("&");
                            int indexPosition;
                            for (String pair : pairs) {
                                indexPosition = pair.indexOf("=");
                                queryParams.put(URLDecoder.decode(pair.substring(0, indexPosition), "UTF-8").trim(),
                                        URLDecoder.decode(pair.substring(indexPosition + 1).trim(), "UTF-8"));
                            }
                        }
                        if (queryParams.containsKey("search")) {
                            String cityname = Uri.decode((queryParams.get("term") != null ? queryParams.get("term") : queryParams.get("search")).replace("U 0026", "&")).replace("+", "");
                            VectorApp.getInstance().openSearchOrTab(this.activity, cityname, "SOCIAL", "social", "");

                        }
                    } else if (operation.trim().equalsIgnoreCase("profile")) {
                        if (arrPath.length > 3) {
                            String tname = "";
                            if (arrPath.length > 3) {

                                if (MainHeader == null || MainHeader.trim().length() == 0) {
                                    tname = arrPath[3];
                                } else {
                                    // A non-blank header wins over the URL segment, with any "(In
                                    // Social)" text removed first.
                                    MainHeader = MainHeader.replace("(In Social)", "");
                                    tname = MainHeader;
                                }

                            } else
                                tname = MainHeader;
                            HomepageHelper.openTopicFragment(VectorApp.getInstance().getResumedActivity(), tname);
                        }
                    }
                } else if (arrPath != null && arrPath.length == 2 && arrPath[1].trim().equalsIgnoreCase("jdsocial")) {
                    VectorApp.getInstance().openSocialLanding(VectorApp.getInstance().getResumedActivity(), "Social", "social");
                } else if (arrPath != null && arrPath.length == 1 && arrPath[0].trim().equalsIgnoreCase("jdsocial")) {
                    VectorApp.getInstance().openSocialLanding(VectorApp.getInstance().getResumedActivity(), "Social", "social");
                }

            } catch (Exception e) {

            }

        }
    }


    public void openDeepLink(String url, String title, Activity activity) {
        // Relative links are resolved against the web host
        if (!isServiceHostUrl(url)) {
            url = "https://t.service-host.example" + url;
        }
        // A passed activity replaces the stored one. With null, the stored or currently resumed
        // activity is used instead.
        if (activity != null) {
            this.activity = activity;
        }
        if (this.activity == null) {
            this.activity = VectorApp.getInstance().getResumedActivity();
        }
        handleDeepLink(this.activity, url, title);
    }


    private static boolean isServiceHostUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null && !url.startsWith("/")) {
            uri = Uri.parse("https://" + url);
        }
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String[] hosts = {"t.service-host.example", "www.service-host.example", "s.service-host.example"};
        for (String h : hosts) {
            if (host.equals(h) || host.endsWith("." + h)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Expects a stored activity that holds a fragment tagged "DialogFragment".
     */
    public void dismissLoadingDialog() {
        SecurityDialogFragment dialogFragment = (SecurityDialogFragment) this.activity.getFragmentManager().findFragmentByTag("DialogFragment");
        dialogFragment.dismiss();
    }


    /**
     * Handles feed actions through three callback interfaces. Only onLockEnable does work; the other
     * callbacks are no-ops.
     */


	@Override
	public void onResponseFailure(String errorString) {

	}


	@Override
	public void onCategoryClicked(String category, int position, String app,
			String sub_cat) {

	}




	@Override
	public void isCancelSecurity() {

	}


	@Override
	public void onLockEnable(Boolean isEnable) {
        // Users without a number go to login first, carrying the JDPay link so login can open it
        // afterwards.
        if (HomepageHelper.hasUserNumber()) {
			if (isEnable) {
				launchJdPay();
			} else {

				String link = "https://wap.velrevan.com/jdpay2/" + "?" + HomepageHelper.hideHeaderParam + HomepageHelper.areaParam;
				HomepageHelper.openUrl(activity, link, "JDPay");
				activity.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_static);

			}
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);

			// If a put fails, the extra is still sent, possibly without calledFrom or link.
			JSONObject jtemp = new JSONObject();
			try {
				String link = "https://wap.velrevan.com/jdpay2/" + "?hide_header=1" + HomepageHelper.hideHeaderParam + HomepageHelper.areaParam;
				jtemp.put("calledFrom","homejdpay");
				jtemp.put("link",link);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent.putExtra(LoginActivity.verificationObjExtra, jtemp.toString());
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_static);

		}
		// Runs on every branch, so the loading dialog never outlives this callback.
		dismissLoadingDialog();

	}

    
	public void callAllocate(String tcid, final ResultDetails item, final Activity activity) {

		// When offline, this skips the request and falls back to callNumbers straight away.
		if(ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

			LinkedHashMap<String, String> params = new LinkedHashMap<>();
			params.put("allocateid", tcid);
			params.put("is_verified", (HomepageHelper.hasUserNumber() ? "1" : "0"));
			HomepageHelper.addCommonParams(params);

			String url = "https://win.velrevan.com/01march2019/callallocate.php?";

			// Only the first pair follows the "?" directly, giving e.g.
			// "?allocateid=5&is_verified=1&...".
			int i = 0;
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (i == 0) url = url + entry.getKey() + "=" + entry.getValue();
				else url = url + "&" + entry.getKey() + "=" + entry.getValue();
				i++;
			}


			JsonObjectRequest evlogrequest = new JsonObjectRequest(Request.Method.GET, url, null,
					new Response.Listener<JSONObject>() {


						@Override
						public void onResponse(JSONObject response) {
							// Errors while handling are only logged and do not fall back to
							// callNumbers.
							try {
								handleCallResponse(response, item, activity);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					},
					new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

							error.printStackTrace();
							error.getMessage();

							// Any Volley error, including a timeout under the quick retry policy,
							// falls back to dialing.
							callNumbers(item, activity);

						}
					}
			) {
				/**
				 * Passing some request headers
				 */
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
					try {
						// The di header is optional, so if building it throws, the request goes
						// with Authorization alone.
						headers.put("di", HomepageHelper.deviceInfoJson());
					} catch (Exception ex) {
					}
					return headers;
				}
			};

			evlogrequest.setRetryPolicy(VectorApp.secondaryRequestQueue);
			try {
				// Cancelling the "dynamicvn" tag leaves only this request in flight. Clearing the
				// queue's whole cache keeps a cached GET from being served.
				VectorApp.getInstance().cancelPendingRequests("dynamicvn");
				VectorApp.getInstance().getRequestQueue().getCache().clear();
			} catch (Exception e) {
				e.printStackTrace();
			}

			VectorApp.getInstance().addToRequestQueue(evlogrequest, "dynamicvn");
		}else {
			callNumbers(item, activity);
		}
	}


    public void openLink(String url, String title, Activity activity) {
        openDeepLink(url, title, activity);
    }

    public void openActionUrl(Activity activity, String url, String name, String inApp, String tp) {
        openUrlInBrowser(activity, url, name, inApp, tp);
    }

    public void openAggregator(Activity activity, String url, String name, String inApp, String tp) {
        openUrlInBrowser(activity, url, name, inApp, tp);
    }

    public void openAggregatorLink(Activity activity, String url, String name, String inApp, String tp) {
        openUrlInBrowser(activity, url, name, inApp, tp);
    }

    public void openAggregatorUrl(Activity activity, String url, String name, String inApp, String tp) {
        openUrlInBrowser(activity, url, name, inApp, tp);
    }

    public void unsavePost(Activity activity, NewsItem2 data, AppCompatImageView icon) {
        unsaveNewsPost(activity, data, icon);
    }

    /** Shows a news item's bookmark as on; nothing is sent. */
    public void showSavedIcon(Activity activity, NewsItem2 item, AppCompatImageView icon) {
        HomepageHelper.setIconDrawable(activity, icon, R.drawable.ic_social_bookmark_icon_on);
    }

    /** Shows a news item's bookmark as off; nothing is sent. */
    public void showUnsavedIcon(Activity activity, NewsItem2 item, AppCompatImageView icon) {
        HomepageHelper.setIconDrawable(activity, icon, R.drawable.ic_social_bookmark_icon_off);
    }

    public static Spanned getTimeAgoText(Long inputDate) {
        return formatTimeAgo(inputDate);
    }

    public void openFeedUrl(Activity activity, String url, String name, String inApp, String tp) {
        openUrlInBrowser(activity, url, name, inApp, tp);
    }

    public void openCallLocation(String tcid, ResultDetails item, Activity activity) {
        callAllocate(tcid, item, activity);
    }

    public void placeCall(String tcid, ResultDetails item, Activity activity) {
        callAllocate(tcid, item, activity);
    }

    public void startExpressCall(String tcid, ResultDetails item, Activity activity) {
        callAllocate(tcid, item, activity);
    }
}
