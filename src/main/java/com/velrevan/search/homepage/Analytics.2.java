package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.velrevan.search.VectorApp;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.SocialCommentActivity;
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
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

/**
 * Entry point for JdSocial deep links. Unlike the other branches, the news and social search
 * branches read the activity field instead of the method's activity parameter.
 */
public class Analytics implements NewsItem, ResponseCallback {

    /**
     * Read by sendFilterTab in the news and social "search" branches. Every other screen is opened
     * from the activity passed to openDeepLink.
     */
    Activity activity;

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
                            activity.overridePendingTransition(2130772056,
                                    2130772057);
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
                activity.overridePendingTransition(2130772056,
                        2130772057);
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
                                activity.overridePendingTransition(2130772056,
                                        2130772057);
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

}
