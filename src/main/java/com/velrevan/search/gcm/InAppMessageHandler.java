/*
 * Turns the action URL of a tapped Firebase in-app message into navigation inside the app.
 * messageClicked parses the URL. A URL with no host, or with the one host it compares against, is
 * routed only while a current activity exists: social links go to handleSocialLink, and news
 * links, three .php endpoints and other links go to a new DeepLinkHandler built on that activity.
 * A URL naming any other host opens NotificationDummyActivity in a new task and passes it the raw
 * URL. handleSocialLink splits the URL into path segments and a decoded query map. It then picks a
 * screen from its videos, news, LiveTv, Related, promo-profile or generic social branch. Several
 * branches store the query's language in SharedPrefs, where later screens read it. The routing
 * runs inside catch-all blocks, so a failure ends it without telling Firebase.
 */
package com.velrevan.search.gcm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayErrorListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialSearchFragment;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.NewsFeedItem;
import com.velrevan.search.social.news.NewsSearchFragment;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.social.video.SocialVideoItem;
import com.velrevan.search.social.video.VideoSearchFragment2;
import com.velrevan.search.social.SocialPost4;
import com.velrevan.search.tabsearch.feed.PopularPostFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Routes the action URL given to messageClicked(...) into app screens or a fallback activity;
 * displayErrorEncountered(...) does nothing.
 */
public class InAppMessageHandler implements FirebaseInAppMessagingClickListener, FirebaseInAppMessagingDisplayErrorListener {

    @Override
    public void displayErrorEncountered(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason action) {

    }


    @Override
    public void messageClicked(InAppMessage inAppMessage, Action action) {
        String actionUrl = action.getActionUrl();
        inAppMessage.getData();
        HomepageHelper.showToastLow(VectorApp.getInstance(), actionUrl);
        try {
            // Uri.parse does not validate its input. A scheme-less string such as
            // "JdSocial/news/5" gives a null host, so it takes the in-app branch below.
            Uri uri = Uri.parse(actionUrl);

            // The host test runs before any path test. Any URL naming a host other than the one
            // compared here skips every branch below and goes to the else part, whatever its path
            // holds.
            if (uri.getHost() == null || uri.getHost().equals("t.shortlink.example")) {
                // DeepLinkHandler and handleSocialLink both need a live activity. With none, the
                // click is dropped and nothing opens.
                if (VectorApp.getInstance().getCurrentActivity() != null) {
                    // Checks run in this order and the first match wins. The match here ignores
                    // case, but handleSocialLink compares "JdSocial/..." case-sensitively. So
                    // ".../jdsocial/videos/123" reaches its generic branch and opens the social
                    // home; a news link in any other case goes to the news branch below.
                    if (actionUrl != null && actionUrl.toLowerCase(Locale.getDefault()).contains("jdsocial") && (actionUrl.contains("JdSocial/news") || !actionUrl.toLowerCase(Locale.getDefault()).contains("jdsocial/news"))) {
                        handleSocialLink(actionUrl);
                    } else if (actionUrl != null && actionUrl.toLowerCase(Locale.getDefault()).contains("jdsocial/news")) {
                        // The same current activity is passed as both constructor arguments, and
                        // handleLink receives an empty string as its third argument.
                        DeepLinkHandler handler = new DeepLinkHandler(VectorApp.getInstance().getCurrentActivity(), VectorApp.getInstance().getCurrentActivity());
                        handler.handleLink(VectorApp.getInstance().getCurrentActivity(), actionUrl, "");
                    } else if (actionUrl != null && actionUrl.contains("seoRestore.php?")) {
                        DeepLinkHandler handler = new DeepLinkHandler(VectorApp.getInstance().getCurrentActivity(), VectorApp.getInstance().getCurrentActivity());
                        handler.handleSeoRestore(actionUrl);
                    } else if (actionUrl != null && actionUrl.contains("payTouch.php?")) {
                        DeepLinkHandler handler = new DeepLinkHandler(VectorApp.getInstance().getCurrentActivity(), VectorApp.getInstance().getCurrentActivity());
                        handler.handlePayTouch(actionUrl);
                    } else if (actionUrl != null && actionUrl.contains("apidomain.php?")) {
                        DeepLinkHandler handler = new DeepLinkHandler(VectorApp.getInstance().getCurrentActivity(), VectorApp.getInstance().getCurrentActivity());
                        handler.handleApiDomain(actionUrl);
                    } else if (actionUrl != null && !actionUrl.contains(".php?") && actionUrl.length() > 0) {
                        DeepLinkHandler handler = new DeepLinkHandler(VectorApp.getInstance().getCurrentActivity(), VectorApp.getInstance().getCurrentActivity());
                        // This branch passes the parsed Uri rather than the raw string.
                        handler.handleUri(uri);
                    }
                }
            } else {
                // This branch starts from the application context rather than an activity, so
                // FLAG_ACTIVITY_NEW_TASK is needed for startActivity to be allowed.
                Intent intent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The receiving activity gets the unmodified URL under "uri". The other extras are
                // fixed values, with "frmnotif" and "vertical" set to true.
                intent.putExtra("uri", actionUrl);
                intent.putExtra("heading", "");
                intent.putExtra("vertical", true);
                intent.putExtra("heading", "");
                intent.putExtra("header", "Localfinder");
                intent.putExtra("frmnotif", true);
                VectorApp.getInstance().startActivity(intent);

            }

        } catch (Exception ignored) {
        }


    }

    /**
     * Branch order decides the screen. The videos, news, LiveTv and Related tests look for
     * case-sensitive substrings anywhere in the URL, query included. So a URL containing both
     * "JdSocial/videos" and "JdSocial/news" takes the videos branch. The generic branch, which
     * looks only at the last path segment, runs only when none of those tests and not the
     * promo-profile test match. Any exception, including a null current activity or an empty
     * segment list where an index is read, ends in the outer catch, and nothing opens.
     */
    private void handleSocialLink(String actionUrl) {
        try {
            Uri uri = Uri.parse(actionUrl);
            uri.getPath();
            List<String> segments = uri.getPathSegments();
            // A LinkedHashMap keeps names in first-seen order. A repeated name keeps its last
            // value, because put overwrites the earlier one. Some branches pass the whole map on
            // to openCategoryFeed.
            Map<String, String> qmap = new LinkedHashMap<String, String>();
            // Decoded query parameters
            String query = uri.getEncodedQuery();
            if (query != null) {
                try {
                    // Splitting on "&" turns "a=1&&b=2" into three parts. The empty middle part
                    // has no "=", so it is skipped.
                    String[] tuples = query.split("&");
                    for (String parameter : tuples) {
                        // A parameter without "=" is skipped, and parsing goes on with the next
                        // one. Names are trimmed after decoding, values before decoding.
                        final int separator = parameter.indexOf("=");
                        if (separator < 0) {
                            continue;
                        }
                        // URLDecoder turns "+" into a space. A malformed escape such as "%zz"
                        // throws IllegalArgumentException, which the catch below takes. Parsing
                        // then stops, so parameters already read stay in qmap and later ones are
                        // lost.
                        final String name = URLDecoder.decode(parameter.substring(0, separator), "UTF-8").trim();
                        // For " hi%20" the value is trimmed to "hi%20" and then decoded to "hi ",
                        // so a decoded trailing space survives.
                        final String value = URLDecoder.decode(parameter.substring(separator + 1).trim(), "UTF-8");
                        qmap.put(name, value);
                    }
                } catch (Exception ignored) {
                }
            }

            if (actionUrl.contains("JdSocial/videos")) {
                if (segments.size() > 0) {
                    int index = segments.size() - 1;
                    String lastSegment = segments.get(index);
                    // The pattern accepts all-digit segments such as "123". Because of the star,
                    // it also accepts an empty string.
                    Pattern NUMBER_PATTERN = Pattern.compile("^[0-9]*$");

                    // "videos-landing" must be tested before the "videos-" test below. Otherwise
                    // it would contain "videos-" and open category "landing" instead of the video
                    // home.
                    if (segments.get(segments.size() - 1).equalsIgnoreCase("videos-landing")) {

                        // The language is saved only when both "lang" and "language" are
                        // non-blank. If either is missing, the stored values stay as they were.
                        // The video home opens in both cases.
                        if (qmap.get("lang") != null && qmap.get("lang").trim().length() > 0 && qmap.get("language") != null && qmap.get("language").trim().length() > 0) {
                            SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", qmap.get("lang"));
                            SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", qmap.get("language"));
                            HomepageHelper.openVideos(VectorApp.getInstance().getCurrentActivity());
                        } else {
                            HomepageHelper.openVideos(VectorApp.getInstance().getCurrentActivity());
                        }
                    } else if (segments.get(segments.size() - 1).contains("videos-")) {
                        // The code starts from the stored language, or "en" when none is stored. A
                        // query "lang" overrides it only when "language" is also present, and this
                        // branch does not save the override.
                        String lang_code = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                        if (qmap.get("lang") != null && qmap.get("lang").trim().length() > 0 && qmap.get("language") != null && qmap.get("language").trim().length() > 0) {
                            lang_code = qmap.get("lang");
                        }
                        // replace removes every "videos-" in the segment, not only a prefix.
                        // "videos-sports" gives "sports", and "my-videos-x" gives "my-x".
                        String category = segments.get(segments.size() - 1).replace("videos-", "");
                        VectorApp.getInstance().openCategoryFeed(VectorApp.getInstance().getCurrentActivity(), "VIDEOS", "videos", category, lang_code, qmap);

                    } else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                        // A non-blank term opens search directly. The search item, with mode "1"
                        // and the term, is handed to HomepageHelper before openSearch is called.
                        if (qmap.get("term") != null && qmap.get("term").trim().length() > 0) {

                            if (qmap.get("lang") != null && qmap.get("lang").trim().length() > 0 && qmap.get("language") != null && qmap.get("language").trim().length() > 0) {
                                SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", qmap.get("lang"));
                                SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", qmap.get("language"));

                            }
                            SocialVideoItem searchItem = new SocialVideoItem();
                            searchItem.setSearchMode("1");
                            searchItem.setSearchTerm(qmap.get("term"));
                            HomepageHelper.setVideoSearchItem(searchItem);
                            VectorApp.getInstance().openSearch(VectorApp.getInstance().getCurrentActivity(), "Videos", qmap.get("term"));
                        } else {
                            // With no term, an empty video search fragment opens. The stored
                            // language fills both "lang" and "langcode". Country and city are read
                            // without a default, while area defaults to "".
                            Fragment ff = new VideoSearchFragment2();
                            Bundle args = new Bundle();
                            args.putString("searchtext", "");
                            args.putString("lang", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("langcode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("country", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country"));
                            args.putString("searchterm", "");
                            args.putString("CITY", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"));
                            args.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            ff.setArguments(args);
                            VectorApp.getInstance().showFragment(VectorApp.getInstance().getCurrentActivity(), ff, ff.getArguments(), "videosearch", new JSONObject());

                        }

                    } else if (NUMBER_PATTERN.matcher(lastSegment).matches()) {

                        // The leaf must be an id under some parent. "/JdSocial/videos/123" opens
                        // SocialVideoActivityNew with revid "123", while a lone "/123" opens the
                        // video home.
                        if (segments.size() > 1) {
                            // Unlike the other branches, this one saves "lang" alone, without
                            // needing "language".
                            if (qmap.get("lang") != null && qmap.get("lang").trim().length() > 0) {
                                SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", qmap.get("lang"));
                            }
                            Intent videoDetail = new Intent(VectorApp.getInstance().getCurrentActivity(), SocialVideoActivityNew.class);
                            videoDetail.putExtra("revid", segments.get(segments.size() - 1));
                            videoDetail.putExtra("frmsharelink", true);
                            try {
                                // The "search" and "ref" extras are added only when whatSrch is
                                // non-blank. ref takes fromPg when it is given and "vsearch" when
                                // it is not.
                                if (qmap.get("whatSrch") != null && qmap.get("whatSrch").trim().length() > 0) {
                                    videoDetail.putExtra("search", qmap.get("whatSrch"));
                                    if (qmap.get("fromPg") != null && qmap.get("fromPg").trim().length() > 0) {
                                        videoDetail.putExtra("ref", qmap.get("fromPg"));
                                    } else {
                                        videoDetail.putExtra("ref", "vsearch");
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // The activity is started from the current activity, and the slide
                            // transition is set right after startActivity so that it applies to
                            // this launch.
                            videoDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            VectorApp.getInstance().getCurrentActivity().startActivity(videoDetail);
                            VectorApp.getInstance().getCurrentActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                        } else {
                            HomepageHelper.openVideos(VectorApp.getInstance().getCurrentActivity());

                        }

                    } else {
                        // Any other last segment, such as "/JdSocial/videos/trending", falls back
                        // to the video home.
                        HomepageHelper.openVideos(VectorApp.getInstance().getCurrentActivity());
                    }
                } else {
                    // A URL that passes the substring test but has no path segments, for example
                    // one with "JdSocial/videos" only in its query, opens the video home.
                    HomepageHelper.openVideos(VectorApp.getInstance().getCurrentActivity());
                }
            } else if (actionUrl.contains("JdSocial/news")) {
                if (segments.size() > 0) {
                    int index = segments.size() - 1;
                    String lastSegment = segments.get(index);
                    Pattern NUMBER_PATTERN = Pattern.compile("^[0-9]*$");


                    // "news-landing" is checked before "news-" for the same reason as
                    // "videos-landing" above.
                    if (segments.get(segments.size() - 1).equalsIgnoreCase("news-landing")) {

                        if (qmap.get("lang") != null && qmap.get("lang").trim().length() > 0 && qmap.get("language") != null && qmap.get("language").trim().length() > 0) {
                            SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", qmap.get("lang"));
                            SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", qmap.get("language"));

                            HomepageHelper.openNews(VectorApp.getInstance().getCurrentActivity());
                        } else {
                            HomepageHelper.openNews(VectorApp.getInstance().getCurrentActivity());
                        }
                    } else if (segments.get(segments.size() - 1).contains("news-")) {
                        String lang_code = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                        if (qmap.get("lang") != null && qmap.get("lang").trim().length() > 0 && qmap.get("language") != null && qmap.get("language").trim().length() > 0) {
                            lang_code = qmap.get("lang");
                        }
                        // "news-politics" gives the category "politics". As with videos, every
                        // "news-" in the segment is removed.
                        String category = segments.get(segments.size() - 1).replace("news-", "");
                        VectorApp.getInstance().openCategoryFeed(VectorApp.getInstance().getCurrentActivity(), "News", "news", category, lang_code, qmap);

                    } else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                        // Search with a term stores a NewsFeedItem with mode "1" before opening
                        // search, and saves the language only when both language keys are set.
                        if (qmap.get("term") != null && qmap.get("term").trim().length() > 0) {

                            if (qmap.get("lang") != null && qmap.get("lang").trim().length() > 0 && qmap.get("language") != null && qmap.get("language").trim().length() > 0) {
                                SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", qmap.get("lang"));
                                SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", qmap.get("language"));

                            }
                            NewsFeedItem searchItem = new NewsFeedItem();
                            searchItem.setSearchMode("1");
                            searchItem.setSearchTerm(qmap.get("term"));

                            HomepageHelper.setNewsSearchItem(searchItem);
                            VectorApp.getInstance().openSearch(VectorApp.getInstance().getCurrentActivity(), "News", qmap.get("term"));
                        } else {

                            // With no term, an empty news search fragment opens. Its arguments are
                            // built the same way as the video search fragment's.
                            Fragment ff = new NewsSearchFragment();
                            Bundle args = new Bundle();
                            args.putString("searchtext", "");
                            args.putString("lang", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("langcode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("country", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country"));
                            args.putString("searchterm", "");
                            args.putString("CITY", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"));
                            args.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            ff.setArguments(args);
                            VectorApp.getInstance().showFragment(VectorApp.getInstance().getCurrentActivity(), ff, ff.getArguments(), "newssearch", new JSONObject());

                        }

                    } else if (NUMBER_PATTERN.matcher(lastSegment).matches()) {
                        if (segments.size() > 1) {
                            if (qmap.get("lang") != null && qmap.get("lang").trim().length() > 0 && qmap.get("language") != null && qmap.get("language").trim().length() > 0) {
                                SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", qmap.get("lang"));
                                SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", qmap.get("language"));

                            }
                            FullCoverageFragment ff = new FullCoverageFragment();
                            Bundle args = new Bundle();
                            // The numeric leaf becomes the fragment's category-data id.
                            // "/JdSocial/news/4521" passes "4521".
                            args.putString(FullCoverageFragment.CATEGORY_DATA_ID_KEY, segments.get(segments.size() - 1));
                            VectorApp.getInstance().showFragment(VectorApp.getInstance().getCurrentActivity(), ff, args, "fullcoverage", new JSONObject());

                        } else {
                            HomepageHelper.openNews(VectorApp.getInstance().getCurrentActivity());
                        }
                    } else {
                        HomepageHelper.openNews(VectorApp.getInstance().getCurrentActivity());
                    }
                } else {
                    // A news URL without path segments opens the news home.
                    HomepageHelper.openNews(VectorApp.getInstance().getCurrentActivity());
                }
            } else if (actionUrl.contains("JdSocial/LiveTv")) {

                // The "lang" and "id" extras are added only when non-blank, and "id" travels under
                // the name "channelid". The activity starts in a new task with the slide
                // transition.
                Intent liveTV = new Intent(VectorApp.getInstance().getCurrentActivity(), SocialLiveTvActivity.class);
                liveTV.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (qmap.get("lang") != null && qmap.get("lang").trim().length() > 0) {
                    liveTV.putExtra("lang", qmap.get("lang"));
                }
                if (qmap.get("id") != null && qmap.get("id").trim().length() > 0) {
                    liveTV.putExtra("channelid", qmap.get("id"));
                }
                VectorApp.getInstance().getCurrentActivity().startActivity(liveTV);
                VectorApp.getInstance().getCurrentActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
            } else if (actionUrl.contains("JdSocial/Related")) {

                // "topic" takes precedence over "name". When both are blank or absent, the Related
                // branch opens nothing.
                if (qmap.get("topic") != null && qmap.get("topic").trim().length() > 0) {
                    String topicValue = qmap.get("topic");
                    String type = "social";
                    // The type is matched ignoring case. "videoFeed" or "video" maps to "video"
                    // and "news" maps to "news". Anything else, including a missing type or
                    // "social", keeps "social".
                    if (qmap.get("type") != null && qmap.get("type").trim().length() > 0 && qmap.get("type").equalsIgnoreCase("videoFeed")) {
                        type = "video";
                    } else if (qmap.get("type") != null && qmap.get("type").trim().length() > 0 && qmap.get("type").equalsIgnoreCase("social")) {
                        type = "social";
                    } else if (qmap.get("type") != null && qmap.get("type").trim().length() > 0 && qmap.get("type").equalsIgnoreCase("news")) {
                        type = "news";
                    } else if (qmap.get("type") != null && qmap.get("type").trim().length() > 0 && qmap.get("type").equalsIgnoreCase("video")) {
                        type = "video";
                    }
                    TopicFragment topicFragment = new TopicFragment();
                    Bundle args = new Bundle();
                    // The hash key is the text after the last "-" of the last segment.
                    // "cricket-world-cup" gives "cup", and a segment without "-" is used whole.
                    String[] tags = segments.get(segments.size() - 1).split("-");
                    String val = tags[tags.length - 1];
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, val);
                    // The topic's display value is the query value itself, not the path, so the
                    // path and the query can name the topic differently.
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topicValue);
                    args.putString("topictype", type);
                    if (qmap.get("lang") != null && qmap.get("lang").trim().length() > 0) {
                        args.putString("lang", qmap.get("lang"));
                    }
                    VectorApp.getInstance().showFragment(VectorApp.getInstance().getCurrentActivity(), topicFragment, args, "topicfragment", new JSONObject());
                } else if (qmap.get("name") != null && qmap.get("name").trim().length() > 0) {
                    // This fallback uses "name" as the topic value and builds the same arguments
                    // as the "topic" case above.
                    String topicValue = qmap.get("name");
                    String type = "social";
                    if (qmap.get("type") != null && qmap.get("type").trim().length() > 0 && qmap.get("type").equalsIgnoreCase("videoFeed")) {
                        type = "video";
                    } else if (qmap.get("type") != null && qmap.get("type").trim().length() > 0 && qmap.get("type").equalsIgnoreCase("social")) {
                        type = "social";
                    } else if (qmap.get("type") != null && qmap.get("type").trim().length() > 0 && qmap.get("type").equalsIgnoreCase("news")) {
                        type = "news";
                    } else if (qmap.get("type") != null && qmap.get("type").trim().length() > 0 && qmap.get("type").equalsIgnoreCase("video")) {
                        type = "video";
                    }
                    TopicFragment topicFragment = new TopicFragment();
                    Bundle args = new Bundle();
                    String[] tags = segments.get(segments.size() - 1).split("-");
                    String val = tags[tags.length - 1];
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, val);
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topicValue);
                    args.putString("topictype", type);

                    if (qmap.get("lang") != null && qmap.get("lang").trim().length() > 0) {
                        args.putString("lang", qmap.get("lang"));
                    }
                    VectorApp.getInstance().showFragment(VectorApp.getInstance().getCurrentActivity(), topicFragment, args, "topicfragment", new JSONObject());
                }

            } else if (actionUrl.contains("JdSocial/profile") && qmap.get("isPromo") != null && qmap.get("isPromo").equals("1")) {
                // This branch applies only when isPromo is exactly "1". The decoded last segment
                // is the topic. "Mumbai Rains" gives the hash "mumbairains", while the value keeps
                // its original spacing and case.
                String topicValue = segments.get(segments.size() - 1);
                TopicFragment topicFragment = new TopicFragment();
                Bundle args = new Bundle();

                args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topicValue.replace(" ", "").toLowerCase(Locale.getDefault()));
                args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topicValue);
                args.putString("topictype", "social");
                if (qmap.get("lang") != null && qmap.get("lang").trim().length() > 0) {
                    args.putString("lang", qmap.get("lang"));
                }
                VectorApp.getInstance().showFragment(VectorApp.getInstance().getCurrentActivity(), topicFragment, args, "topicfragment", new JSONObject());
            } else if (segments.size() > 0) {

                // The generic branch is reached by any remaining URL that has a path. One such
                // case is "/jdsocial/videos/123", which fails the case-sensitive videos test.
                int index = segments.size() - 1;
                String lastSegment = segments.get(index);
                Pattern NUMBER_PATTERN = Pattern.compile("^[0-9]*$");


                // The landing test ignores case, but the category test below is case-sensitive.
                // "JdSocial-Landing" opens the home, while "jdsocial-trending" matches neither
                // test and ends in the last fallback.
                if (segments.get(segments.size() - 1).equalsIgnoreCase("jdsocial-landing")) {

                    if (qmap.get("lang") != null && qmap.get("lang").trim().length() > 0 && qmap.get("language") != null && qmap.get("language").trim().length() > 0) {
                        SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", qmap.get("lang"));
                        SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", qmap.get("language"));

                        HomepageHelper.openSocial(VectorApp.getInstance().getCurrentActivity());
                    } else {
                        HomepageHelper.openSocial(VectorApp.getInstance().getCurrentActivity());
                    }
                } else if (segments.get(segments.size() - 1).contains("JdSocial-")) {
                    String lang_code = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                    if (qmap.get("lang") != null && qmap.get("lang").trim().length() > 0 && qmap.get("language") != null && qmap.get("language").trim().length() > 0) {
                        lang_code = qmap.get("lang");
                    }
                    // "JdSocial-trending" gives the category "trending". The language rule matches
                    // the videos and news category branches.
                    String category = segments.get(segments.size() - 1).replace("JdSocial-", "");
                    VectorApp.getInstance().openCategoryFeed(VectorApp.getInstance().getCurrentActivity(), "Social", "social", category, lang_code, qmap);

                } else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                    // Unlike videos and news, social search with a term never saves the language
                    // from the query.
                    if (qmap.get("term") != null && qmap.get("term").trim().length() > 0) {

                        SocialPost4 searchItem = new SocialPost4();
                        searchItem.setSearchMode("1");
                        searchItem.setSearchTerm(qmap.get("term"));

                        HomepageHelper.setSocialSearchItem(searchItem);
                        VectorApp.getInstance().openSearch(VectorApp.getInstance().getCurrentActivity(), "Social", qmap.get("term"));
                    } else {
                        // With no term, an empty social search fragment opens, with the same
                        // arguments as the other empty search fragments.
                        Fragment ff = new SocialSearchFragment();
                        Bundle args = new Bundle();
                        args.putString("searchtext", "");
                        args.putString("lang", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                        args.putString("langcode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                        args.putString("country", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country"));
                        args.putString("searchterm", "");
                        args.putString("CITY", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"));
                        args.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                        ff.setArguments(args);
                        VectorApp.getInstance().showFragment(VectorApp.getInstance().getCurrentActivity(), ff, ff.getArguments(), "socialsearch", new JSONObject());

                    }

                } else if (NUMBER_PATTERN.matcher(lastSegment).matches()) {
                    if (segments.size() > 1) {
                        // The leaf must be numeric and the segment before it decides the target.
                        // "post/789" opens SocialCommentActivity with both review ids "789",
                        // without the new-task flag. "search/789" opens PopularPostFragment, and
                        // any other parent opens the social home.
                        if (segments.get(segments.size() - 2).equalsIgnoreCase("post")) {
                            Intent detail = new Intent(VectorApp.getInstance().getCurrentActivity(), SocialCommentActivity.class);
                            detail.putExtra("review_id", segments.get(segments.size() - 1));
                            detail.putExtra("internal_review_id", segments.get(segments.size() - 1));
                            detail.putExtra("showKeyboard", false);
                            detail.putExtra("no_element_present", true);
                            VectorApp.getInstance().getCurrentActivity().startActivity(detail);
                            VectorApp.getInstance().getCurrentActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                        } else if (segments.get(segments.size() - 2).equalsIgnoreCase("search")) {
                            // Only "lang" is saved here, and "language" is not required.
                            if (qmap.get("lang") != null && qmap.get("lang").trim().length() > 0) {
                                SharedPrefs.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", qmap.get("lang"));
                            }


                            PopularPostFragment ff = new PopularPostFragment();
                            Bundle args = new Bundle();
                            args.putString("revid", segments.get(segments.size() - 1));
                            args.putString("searchtext", "");
                            // Unlike the search fragments above, the city defaults to "Mumbai"
                            // when none is stored.
                            args.putString("CITY", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "Mumbai"));
                            args.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            VectorApp.getInstance().showFragment(VectorApp.getInstance().getCurrentActivity(), ff, args, "socialpopularpost", new JSONObject());
                        } else {
                            HomepageHelper.openSocial(VectorApp.getInstance().getCurrentActivity());
                        }

                    } else {
                        HomepageHelper.openSocial(VectorApp.getInstance().getCurrentActivity());
                    }

                } else {
                    // Any other last segment, such as a plain word, opens the social home.
                    HomepageHelper.openSocial(VectorApp.getInstance().getCurrentActivity());
                }
            }
        } catch (Exception e) {

        }
    }


}
