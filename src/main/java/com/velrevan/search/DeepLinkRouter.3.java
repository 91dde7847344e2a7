/*
 * Turns a shared link into an in-app screen. The URL is parsed once into its path segments and a
 * map of decoded query parameters. A chain of substring tests on the raw URL then picks a family:
 * videos, news, live TV, related topics, promo profiles, or general social posts. Within that
 * family, the last path segment picks the screen. Most branches read or write the stored social
 * language preference through PrefUtil, then open a fragment through VectorApp or start an
 * activity. Links of no known shape go to handleUrl with the original arguments, and any exception
 * ends routing silently.
 */
package com.velrevan.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.news.NewsSearchFragment2;
import com.velrevan.search.social.news.NewsSearchRequest;
import com.velrevan.search.social.news.NewsDetailFragment2;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.social.video.VideoSearchFragment2;
import com.velrevan.search.social.video.VideoSearchRequest;
import com.velrevan.search.social.SocialSearchRequest;
import com.velrevan.search.social.SocialSearchFragment2;
import com.velrevan.search.tabsearch.popular.PopularPostFragment;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

public class DeepLinkRouter implements ResponseListener, HomeTabListener, LockStateListener {
    /**
     * Activity held by the instance. Only the search-term branches read it, passing it to
     * openCaseFilter; every other branch uses the activity argument of routeDeepLink.
     */
    private Activity activity;
    /**
     * Both keys are public, static and not final, so any code can reassign them and every reader
     * sees the new value; routeDeepLink reads neither.
     */
    public static String shopCategoryKey = "shp_cat";
    public static String marketplaceEmiTag = "marketplaceemi";


    // Opens the JdSocial screen (videos, news, live TV, topics, posts) that a shared link points to.
    private void routeDeepLink(Activity activity, String url, String source) {
        // Declared before the try so it exists for the whole method. It is rebuilt as a
        // LinkedHashMap on each call, which keeps parameters in link order and lets a later
        // duplicate key overwrite an earlier one, e.g. "lang=en&lang=hi" leaves lang as "hi".
        Map<String, String> query_pairs = null;
        try {
            // The preference reads and screen openers below all go through the app instance, so
            // without one routing stops here and nothing opens.
            if (VectorApp.getInstance() == null)
                return;

            // When accessCode equals "1", ignoring case, routing is skipped entirely and the link
            // opens nothing.
            if (VectorApp.getInstance() != null && "1".equalsIgnoreCase(VectorApp.getInstance().accessCode))
                return;

            Uri data = Uri.parse(url);
            data.getPath();
            // Path segments drive the routing. For a path /JdSocial/videos/12345 the list is
            // [JdSocial, videos, 12345], so the last element carries the id, slug or keyword and
            // the one before it sometimes names the kind.
            List<String> segments = data.getPathSegments();
            query_pairs = new LinkedHashMap();
            // The query is taken still encoded so each key and value is decoded on its own.
            // Decoding the whole string first would let an encoded & or = inside a value split a
            // pair at the wrong place.
            String query = data.getEncodedQuery();
            try {
                if (query != null) {
                    // Example trace: "lang=hi&language=Hindi&term=a+b" gives lang to hi, language
                    // to Hindi and term to "a b", since URLDecoder turns '+' into a space. Keys
                    // are trimmed after decoding, values before it.
                    String[] pairs = query.split("&");
                    int idx = 0;
                    for (String pair : pairs) {
                        // A pair with no "=" makes indexOf return -1 and substring(0, -1) throw.
                        // The inner catch then stops parsing: pairs before it are kept, that pair
                        // and all after it are lost, and routing goes on with the partial map.
                        idx = pair.indexOf("=");
                        query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                    }
                }
            }catch (Exception e){}

            // Family tests use case-sensitive contains on the whole URL, query included, in a
            // fixed order: videos, news, LiveTv, Related, profile, then the general social branch.
            // A URL holding both "JdSocial/videos" and "JdSocial/news" always takes the videos
            // branch.
            if(url.contains("JdSocial/videos")){
                if(segments.size()>0){
                    // Matches a last segment made only of digits, such as "12345". It is consulted
                    // only after the named cases below fail.
                    Pattern pattern = Pattern.compile("^[0-9]*$");
                    Matcher matcher = pattern.matcher(String.valueOf(segments.get(segments.size()-1)));


                    // Tested before the "videos-" check because "videos-landing" also contains
                    // "videos-" and would otherwise be read as a topic slug.
                    if(segments.get(segments.size()-1).equalsIgnoreCase("videos-landing")){
                        // Both lang and language must be non-blank for the preference to be saved;
                        // with only one, the stored language is left as is. The videos tab opens
                        // either way, so this check only decides whether the preference changes.
                        if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0
                                && query_pairs.get("language") != null && query_pairs.get("language").trim().length()>0) {
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", query_pairs.get("lang"));
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", query_pairs.get("language"));

                            HomepageUtils.openVideos(activity);
                        }else{
                            HomepageUtils.openVideos(activity);
                        }
                    }else if(segments.get(segments.size()-1).contains("videos-")){

                        // The stored language code, or "en" when none is stored, is the default
                        // for the topic screen.
                        String defLanguageCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");

                        String lang = defLanguageCode;

                        // A link language overrides the default only for this call. Unlike the
                        // landing and search branches, it is not written back to preferences.
                        if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0
                                && query_pairs.get("language") != null && query_pairs.get("language").trim().length()>0) {
                            lang = query_pairs.get("lang");
                        }

                        // replace removes every "videos-", not just a leading one, so
                        // "videos-cricket" becomes "cricket".
                        String slug = segments.get(segments.size()-1).replace("videos-","");

                        // The whole query map is passed on, so the topic screen receives every
                        // link parameter, not only lang.
                        VectorApp.getInstance().openTopicFragment(activity, "VIDEOS", "videos",slug,lang,query_pairs);
                    }else if(segments.get(segments.size()-1).equalsIgnoreCase("search")){
                        // A non-blank term opens results directly; without one, the empty video
                        // search screen opens instead.
                        if(query_pairs.get("term") != null && query_pairs.get("term").trim().length()>0) {

                            if (query_pairs.get("lang") != null && query_pairs.get("lang").trim().length() > 0
                                    && query_pairs.get("language") != null && query_pairs.get("language").trim().length() > 0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", query_pairs.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", query_pairs.get("language"));
                            }

                            // The same replaced term goes into the saved history entry and into
                            // openCaseFilter, so both see identical text.
                            VideoSearchRequest searchRequest = new VideoSearchRequest();
                            searchRequest.setSearchType("1");
                            searchRequest.setSearchTerm(query_pairs.get("term").replace("U 0026","&"));
                            HomepageUtils.saveNewVideoSearch(searchRequest);

                            // openCaseFilter receives the activity field rather than the activity
                            // argument.
                            VectorApp.getInstance().openCaseFilter(this.activity,"Videos",query_pairs.get("term").replace("U 0026","&"));

                        }else{
                            // The empty search screen gets blank searchtext and searchterm, and
                            // the stored language code, default "en", under both "lang" and
                            // "langcode". It also gets the running country, city and area from
                            // preferences, with area defaulting to blank.
                            VideoSearchFragment2 searchFragment2 = new VideoSearchFragment2();
                            Bundle args = new Bundle();
                            args.putString("searchtext", "");
                            args.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("country",PrefUtil.getString2(VectorApp.getInstance(),"jd_running_country"));
                            args.putString("searchterm", "");
                            args.putString("CITY",  PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                            args.putString("AREA",  PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));

                            searchFragment2.setArguments(args);
                            VectorApp.getInstance().openFragmentScreen(activity, searchFragment2, searchFragment2.getArguments(), "videosearch", new JSONObject());
                        }
                    }else if(matcher.matches()){
                        // A single numeric segment with nothing before it is not treated as a
                        // video id and goes to handleUrl.
                        if(segments.size()>1){

                            if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0
                                    && query_pairs.get("language") != null && query_pairs.get("language").trim().length()>0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", query_pairs.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", query_pairs.get("language"));
                            }

                            // The numeric segment becomes the video id under "revid", and
                            // "frmsharelink" is set to true for this launch.
                            Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                            intent.putExtra("revid", segments.get(segments.size()-1));
                            intent.putExtra("frmsharelink", true);


                            try {
                                // Search context is added only when whatSrch is non-blank. fromPg
                                // then supplies "ref", falling back to "vsearch" when it is blank
                                // or absent.
                                if(query_pairs.get("whatSrch") != null && query_pairs.get("whatSrch").trim().length()>0) {
                                    intent.putExtra("search", query_pairs.get("whatSrch"));

                                    if(query_pairs.get("fromPg") != null && query_pairs.get("fromPg").trim().length()>0) {
                                        intent.putExtra("ref", query_pairs.get("fromPg"));
                                    }else {
                                        intent.putExtra("ref", "vsearch");
                                    }
                                }
                            }catch(Exception e){}

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            // The slide-up transition is requested right after startActivity,
                            // which is when Android applies overridePendingTransition to that
                            // launch.
                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
                        }else{
                            handleUrl(activity, url, source);
                        }
                    }else{
                        handleUrl(activity, url, source);
                    }
                }else{
                    // With no path segments the videos branch cannot pick a screen, so the link
                    // goes to handleUrl with its original arguments.
                    handleUrl(activity, url, source);
                }
            }else if(url.contains("JdSocial/news")){
                if(segments.size()>0){
                    Pattern pattern = Pattern.compile("^[0-9]*$");
                    Matcher matcher = pattern.matcher(String.valueOf(segments.get(segments.size()-1)));


                    // Tested before the "news-" check because "news-landing" also contains
                    // "news-".
                    if(segments.get(segments.size()-1).equalsIgnoreCase("news-landing")){
                        if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0
                                && query_pairs.get("language") != null && query_pairs.get("language").trim().length()>0) {
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", query_pairs.get("lang"));
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", query_pairs.get("language"));

                            HomepageUtils.openNewsTab(activity);
                        }else{
                            HomepageUtils.openNewsTab(activity);
                        }
                    }else if(segments.get(segments.size()-1).contains("news-")){
                        String defLanguageCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                        String lang = defLanguageCode;

                        if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0
                                && query_pairs.get("language") != null && query_pairs.get("language").trim().length()>0) {
                            lang = query_pairs.get("lang");
                        }



                        // "news-politics" becomes "politics". Every "news-" in the segment is
                        // removed.
                        String slug = segments.get(segments.size()-1).replace("news-","");
                        VectorApp.getInstance().openTopicFragment(activity, "News", "news",slug,lang,query_pairs);
                    }  else if(segments.get(segments.size()-1).equalsIgnoreCase("search")){
                        if(query_pairs.get("term") != null && query_pairs.get("term").trim().length()>0) {

                            if (query_pairs.get("lang") != null && query_pairs.get("lang").trim().length() > 0
                                    && query_pairs.get("language") != null && query_pairs.get("language").trim().length() > 0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", query_pairs.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", query_pairs.get("language"));
                            }


                            // Saved to the recent news searches, a store separate from the video
                            // search history.
                            NewsSearchRequest searchRequest = new NewsSearchRequest();
                            searchRequest.setSearchType("1");
                            searchRequest.setSearchTerm(query_pairs.get("term").replace("U 0026","&"));
                            HomepageUtils.saveRecentNewsSearch(searchRequest);

                            VectorApp.getInstance().openCaseFilter(this.activity,"News",query_pairs.get("term").replace("U 0026","&"));

                        }else{
                            NewsSearchFragment2 searchFragment2 = new NewsSearchFragment2();
                            Bundle args = new Bundle();
                            args.putString("searchtext", "");
                            args.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("country",PrefUtil.getString2(VectorApp.getInstance(),"jd_running_country"));
                            args.putString("searchterm", "");
                            args.putString("CITY",  PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                            args.putString("AREA",  PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));

                            searchFragment2.setArguments(args);
                            VectorApp.getInstance().openFragmentScreen(activity, searchFragment2, searchFragment2.getArguments(), "newssearch", new JSONObject());
                        }
                    }
                    else if(matcher.matches()){
                        if(segments.size()>1){

                            if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0
                                    && query_pairs.get("language") != null && query_pairs.get("language").trim().length()>0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", query_pairs.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", query_pairs.get("language"));
                            }

                            // The numeric id goes to NewsDetailFragment2 under its
                            // CATEGORY_DATA_ID_KEY. Unlike the video case, no share-link flag or
                            // search context is passed.
                            NewsDetailFragment2 newsDetailFragment = new NewsDetailFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putString(NewsDetailFragment2.CATEGORY_DATA_ID_KEY, segments.get(segments.size()-1));
                            VectorApp.getInstance().openFragmentScreen(activity, newsDetailFragment, bundle, "fullcoverage", new JSONObject());
                        }else{
                            handleUrl(activity, url, source);
                        }
                    }else{
                        handleUrl(activity, url, source);
                    }
                }else{
                    handleUrl(activity, url, source);
                }
            }else if(url.contains("JdSocial/LiveTv")){
                // Live TV needs no path parsing and always starts its activity. The lang and
                // channel id extras are added only when non-blank, and the language preference is
                // not touched here.
                Intent intent = new Intent(activity, SocialLiveTvActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0){
                    intent.putExtra("lang", query_pairs.get("lang"));
                }
                if(query_pairs.get("id") != null && query_pairs.get("id").trim().length()>0){
                    intent.putExtra("channelid", query_pairs.get("id"));
                }
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
            } else if(url.contains("JdSocial/Related")){
                // Defaults: an empty topic name and the "social" type, kept when type is missing
                // or unrecognised.
                String topic = "";
                String topicType = "social";

                // topic takes precedence over name. If neither is non-blank, this branch opens
                // nothing and handleUrl is not called.
                if(query_pairs.get("topic") != null && query_pairs.get("topic").trim().length()>0) {
                    topic = query_pairs.get("topic");

                    // type is compared ignoring case: videoFeed and video both give "video", news
                    // gives "news", and social or anything else keeps "social".
                    if(query_pairs.get("type") != null && query_pairs.get("type").trim().length()>0
                            && query_pairs.get("type").equalsIgnoreCase("videoFeed")){
                        topicType = "video";
                    }else if(query_pairs.get("type") != null && query_pairs.get("type").trim().length()>0
                            && query_pairs.get("type").equalsIgnoreCase("social")){
                        topicType = "social";
                    } else if(query_pairs.get("type") != null && query_pairs.get("type").trim().length()>0
                            && query_pairs.get("type").equalsIgnoreCase("news")){
                        topicType = "news";
                    } else if(query_pairs.get("type") != null && query_pairs.get("type").trim().length()>0
                            && query_pairs.get("type").equalsIgnoreCase("video")){
                        topicType = "video";
                    }

                    TopicFragment topicFragment = new TopicFragment();
                    Bundle args = new Bundle();

                    // The topic id is the text after the last "-" in the last segment, e.g.
                    // "cricket-world-cup-42" gives "42"; a segment with no "-" is used whole. With
                    // no path segments, get(-1) throws and the outer catch ends routing.
                    String topic_split = segments.get(segments.size()-1);
                    String[] topic_split_array = topic_split.split("-");
                    String topicId = topic_split_array[topic_split_array.length-1];

                    args.putSerializable(TopicFragment.TOPIC_ID_KEY,topicId);
                    args.putSerializable(TopicFragment.TOPIC_NAME_KEY, topic);
                    args.putString("topictype", topicType);
                    if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0){
                        args.putString("lang", query_pairs.get("lang"));
                    }
                    VectorApp.getInstance().openFragmentScreen(activity, topicFragment, args, "topicfragment", new JSONObject());
                }else if(query_pairs.get("name") != null && query_pairs.get("name").trim().length()>0) {
                    // Same steps as the topic branch, but the display name comes from the name
                    // parameter.
                    topic = query_pairs.get("name");
                    if(query_pairs.get("type") != null && query_pairs.get("type").trim().length()>0
                            && query_pairs.get("type").equalsIgnoreCase("videoFeed")){
                        topicType = "video";
                    }else if(query_pairs.get("type") != null && query_pairs.get("type").trim().length()>0
                            && query_pairs.get("type").equalsIgnoreCase("social")){
                        topicType = "social";
                    } else if(query_pairs.get("type") != null && query_pairs.get("type").trim().length()>0
                            && query_pairs.get("type").equalsIgnoreCase("news")){
                        topicType = "news";
                    } else if(query_pairs.get("type") != null && query_pairs.get("type").trim().length()>0
                            && query_pairs.get("type").equalsIgnoreCase("video")){
                        topicType = "video";
                    }
                    TopicFragment topicFragment = new TopicFragment();
                    Bundle args = new Bundle();

                    String topic_split = segments.get(segments.size()-1);
                    String[] topic_split_array = topic_split.split("-");
                    // Same id rule as above: the last "-"-separated piece of the last path
                    // segment.
                    String topicId = topic_split_array[topic_split_array.length-1];

                    args.putSerializable(TopicFragment.TOPIC_ID_KEY,topicId);
                    args.putSerializable(TopicFragment.TOPIC_NAME_KEY, topic);
                    args.putString("topictype", topicType);
                    if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0){
                        args.putString("lang", query_pairs.get("lang"));
                    }
                    VectorApp.getInstance().openFragmentScreen(activity, topicFragment, args, "topicfragment", new JSONObject());
                }
            }else if(url.contains("JdSocial/profile") &&
                    query_pairs.get("isPromo") != null && query_pairs.get("isPromo").equals("1")){
                // Reached only when isPromo is exactly "1", case-sensitive and untrimmed. Other
                // profile links fall through to the general social branch.
                try {
                    String topic = "";
                    String topicType = "social";

                    // The last segment serves as the display name. With spaces removed and
                    // lowercased, it is also the topic id, so "Food Lovers" gives the id
                    // "foodlovers".
                    topic = segments.get(segments.size() - 1);

                    TopicFragment topicFragment = new TopicFragment();
                    Bundle args = new Bundle();
                    // Lowercasing uses the device's default locale, so the same link can yield a
                    // different id under locales with special casing rules.
                    args.putSerializable(TopicFragment.TOPIC_ID_KEY, topic.replace(" ", "").toLowerCase(Locale.getDefault()));
                    args.putSerializable(TopicFragment.TOPIC_NAME_KEY, topic);
                    if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0){
                        args.putString("lang", query_pairs.get("lang"));
                    }
                    args.putString("topictype", topicType);
                    VectorApp.getInstance().openFragmentScreen(activity, topicFragment, args, "topicfragment", new JSONObject());
                }catch(Exception e){
                    // Unlike the other branches, a failure here, such as an empty path, falls back
                    // to handleUrl instead of ending silently.
                    handleUrl(activity, url, source);
                }
            }else{
                // With no path segments this general branch returns without calling handleUrl,
                // unlike the videos and news branches.
                if(segments.size()>0){
                    Pattern pattern = Pattern.compile("^[0-9]*$");
                    Matcher matcher = pattern.matcher(String.valueOf(segments.get(segments.size()-1)));
                    // Compared ignoring case. The slug test below is a case-sensitive contains, so
                    // a lowercase "jdsocial-cricket" is not taken as a slug and ends in handleUrl.
                    if(segments.get(segments.size()-1).equalsIgnoreCase("jdsocial-landing")){
                        if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0
                                && query_pairs.get("language") != null && query_pairs.get("language").trim().length()>0) {
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", query_pairs.get("lang"));
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", query_pairs.get("language"));

                            HomepageUtils.showSocialPage(activity);
                        }else {
                            HomepageUtils.showSocialPage(activity);
                        }
                    }else if(segments.get(segments.size()-1).contains("JdSocial-")){
                        String defLanguageCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");

                        String lang = defLanguageCode;

                        if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0
                                && query_pairs.get("language") != null && query_pairs.get("language").trim().length()>0) {
                            lang = query_pairs.get("lang");
                        }


                        // "JdSocial-cricket" gives the slug "cricket", which is opened as a social
                        // topic in the chosen language.
                        String slug = segments.get(segments.size()-1).replace("JdSocial-","");
                        VectorApp.getInstance().openTopicFragment(activity, "Social", "social",slug,lang,query_pairs);

                    } else if(segments.get(segments.size()-1).equalsIgnoreCase("search")){
                        // Unlike video and news search, this branch does not store the link
                        // language before opening results.
                        if(query_pairs.get("term") != null && query_pairs.get("term").trim().length()>0) {

                            // Saved to the social search history before the results open; the term
                            // uses the same "U 0026" replacement as the call below.
                            SocialSearchRequest searchRequest = new SocialSearchRequest();
                            searchRequest.setSearchType("1");
                            searchRequest.setSearchTerm(query_pairs.get("term").replace("U 0026","&"));
                            HomepageUtils.saveSocialSearchHistory(searchRequest);

                            VectorApp.getInstance().openCaseFilter(this.activity,"Social",query_pairs.get("term").replace("U 0026","&"));

                        }else{
                            SocialSearchFragment2 socialSearchFragment2 = new SocialSearchFragment2();
                            Bundle args = new Bundle();
                            args.putString("searchtext", "");
                            args.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("country",PrefUtil.getString2(VectorApp.getInstance(),"jd_running_country"));
                            args.putString("searchterm", "");
                            args.putString("CITY",  PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                            args.putString("AREA",  PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));

                            socialSearchFragment2.setArguments(args);
                            VectorApp.getInstance().openFragmentScreen(activity, socialSearchFragment2, socialSearchFragment2.getArguments(), "socialsearch", new JSONObject());
                        }
                    }else if(matcher.matches()){
                        if(segments.size()>1){
                            if(segments.get(segments.size()-2).equalsIgnoreCase("post")){
                                Intent intent = new Intent(activity, SocialCommentActivity.class);
                                // The same id fills both review_id and internal_review_id, with
                                // the keyboard kept hidden.
                                intent.putExtra("review_id", segments.get(segments.size()-1));
                                intent.putExtra("internal_review_id", segments.get(segments.size()-1));
                                intent.putExtra("showKeyboard", false);
                                intent.putExtra("no_element_present", true);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
                            }else if(segments.get(segments.size()-2).equalsIgnoreCase("search")){
                                // Only the language code is stored here, and a lang without
                                // language is enough. The stored language name is left unchanged.
                                if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0){
                                    PrefUtil.putString2(VectorApp.getInstance(),"SOCIAL_NEW_LANGUGAE_CODE", query_pairs.get("lang"));
                                }
                                PopularPostFragment popularPostFragment = new PopularPostFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("revid", segments.get(segments.size()-1));
                                bundle.putString("searchtext", "");
                                // City falls back to a fixed name when none is stored; area falls
                                // back to blank.
                                bundle.putString("CITY",  PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "Mumbai"));
                                bundle.putString("AREA",  PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                                VectorApp.getInstance().openFragmentScreen(activity, popularPostFragment, bundle, "socialpopularpost", new JSONObject());
                            }else{
                                handleUrl(activity, url, source);
                            }
                        }else{
                            handleUrl(activity, url, source);
                        }
                    }else{
                        handleUrl(activity, url, source);
                    }
                }else return;


            }
        } catch (Exception e) {

        }
    }

}
