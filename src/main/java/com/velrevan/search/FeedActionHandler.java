package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import com.velrevan.search.homepage.ResultCallback2;
import com.velrevan.search.homepage.HomepageHelper;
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
                                activity.overridePendingTransition(2130772056, 2130772057);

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
                activity.overridePendingTransition(2130772056, 2130772057);

                return;
            }
            // "topic" takes precedence over "name". With neither present, nothing opens and the
            // method still returns.
            if (url.contains("JdSocial/Related")) {
                if (paramsIn.get("topic") != null && paramsIn.get("topic").trim().length() > 0) {
                    String str = paramsIn.get("topic");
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
                    String str3 = split[split.length - 1];
                    b.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, str3);
                    b.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, str);
                    b.putString("topictype", type);
                    if (paramsIn.get("lang") != null && paramsIn.get("lang").trim().length() > 0) {
                        b.putString("lang", paramsIn.get("lang"));
                    }
                    VectorApp.getInstance().openFragmentActivity(activity, topicFragment, b, "topicfragment", new JSONObject());
                } else if (paramsIn.get("name") != null && paramsIn.get("name").trim().length() > 0) {
                    String str = paramsIn.get("name");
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
                    String str3 = split[split.length - 1];
                    b.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, str3);
                    b.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, str);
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
                            activity.overridePendingTransition(2130772056, 2130772057);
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


}
