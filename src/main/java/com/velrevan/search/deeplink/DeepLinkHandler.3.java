/*
 * Turns an incoming link into an in-app screen. openMarketplaceLink shows a loading indicator,
 * asks the server for a route for the link's path, and hands either the returned link or a fixed
 * fallback URL to DeepLinkRouter. routeLink first sends the user to the home screen when there is
 * no app instance or the access code is "1". Otherwise it parses the query string into an ordered
 * map and dispatches on substrings of the URL and on its last one or two path segments to video,
 * news, live TV, topic, profile and social screens, saving language choices to preferences on the
 * way. Most path shapes it does not recognise fall through to handleDeepLink.
 */
package com.velrevan.search.deeplink;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialSearchFragment2;
import com.velrevan.search.social.SocialSearchRequest;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.news.NewsDetailFragment2;
import com.velrevan.search.social.news.NewsSearchFragment2;
import com.velrevan.search.social.news.NewsSearchRequest;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.social.video.VideoSearchFragment2;
import com.velrevan.search.social.video.VideoSearchRequest;
import com.velrevan.search.tabsearch.popular.PopularPostFragment;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.PrefUtil;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;
import org.json.JSONObject;

/**
 * Routing logic for links: a static entry point that resolves marketplace links through a server
 * call, and an instance method that maps social, news and video URLs to screens.
 */
public class DeepLinkHandler implements ResponseListener {

    /**
     * Static, so every openMarketplaceLink call shares it; a new call replaces the dialog, and the
     * response callbacks dismiss whichever dialog is current and only if it is showing.
     */
    static Dialog progressDialog;
    String[] pathParts;
   /**
    * The search-term branches of routeLink pass this field, not the method's activity parameter,
    * to openCaseFilter and openFragmentScreen.
    */
   private Activity activity;

    /**
     * Only originalLink is read to build the request; the activity is captured by the callbacks so
     * that routing can continue once the response arrives.
     */
    public static void openMarketplaceLink(final Activity activity, String url, String originalLink) {
        if (activity != null) {
            try {
                // A failure to build the dialog is swallowed, which leaves progressDialog as it
                // was, so the show and dismiss steps below must tolerate a stale or null dialog.
                progressDialog = DialogUtils.createProgressDialog(activity, VectorApp.getInstance().getResources().getString(R.string.STR_LOADING));
            } catch (Exception e) {
            }
        }
        try {
            // The splash screen shows its own loading layout in place of the dialog; every other
            // activity gets the dialog, and the dialog is shown only when one exists.
            if (activity != null && activity instanceof SplashScreenNewActivity)
                ((SplashScreenNewActivity) activity).showSplashLayout();
            else
                if (progressDialog != null)
                    progressDialog.show();
        } catch (Exception e) {
        }
        // With no exception handling here, a null originalLink or a link that cannot be parsed
        // makes the method throw before any request is sent.
        Uri testUri = Uri.parse(originalLink);
        String scheme = testUri.getScheme();
        String domain = testUri.getHost();
        String olinkValue = originalLink.replace(scheme + "://", "").replace(domain+"/","");
        LinkedHashMap<String, String> paramLinkedHashMap = new LinkedHashMap<>();
        // These two fixed values select the route-lookup operation on the server; olink carries
        // the stripped link.
        paramLinkedHashMap.put("searchType", "logic_data");
        paramLinkedHashMap.put("type", "fetch_mkp_route");
        paramLinkedHashMap.put("olink", olinkValue);
        // Adds the shared request parameters to the same map before the call, so they are sent
        // along with the three values above.
        HomepageUtils.addCommonParams(paramLinkedHashMap);
        // The request is asynchronous, so the method returns at once and all routing happens in
        // one of the two callbacks.
        HomepageUtils.createWinApi().fetchMarketplaceRoute(paramLinkedHashMap).enqueue(new ApiCallback<JSONObject>() {
            @Override
            public void onResponse(ApiCall<JSONObject> call, ApiResponse<JSONObject> response) {
                try {
                    // The dialog is dismissed before routing, so it does not stay on screen over
                    // the next screen.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    // A route is used only when results.data.link exists and is not blank after
                    // trimming; a missing object at any level, or a blank link, selects the
                    // fallback route.
                    if (response != null && response.body() != null
                            && response.body().optJSONObject("results") != null
                            && response.body().optJSONObject("results").optJSONObject("data") != null
                            && response.body().optJSONObject("results").optJSONObject("data").optString("link", "").trim().length() > 0) {
                        // The untrimmed link value is routed, so surrounding whitespace is passed
                        // on as returned.
                        DeepLinkRouter.getInstance().routeUrl(activity, response.body().optJSONObject("results").optJSONObject("data").optString("link", ""), null, null);
                    } else {
                        // No route returned: fall back to the marketplace landing page
                        DeepLinkRouter.getInstance().routeUrl(activity, "https://www.marketplace.example/shop-online", null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ApiCall<JSONObject> call, Throwable t) {
                // A network or parse failure gets the same fallback route as an empty response,
                // and any exception while routing is ignored.
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    // Same fixed fallback URL as the empty-response case in onResponse.
                    DeepLinkRouter.getInstance().routeUrl(activity, "https://www.marketplace.example/shop-online", null, null);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Every exception thrown anywhere in this method is caught and ignored at the end, so a
     * failure at any step stops routing without any screen being opened.
     */
    private void routeLink(final Activity activity, String url, String link) {
        try{
            // A missing app instance also takes this branch, so the home screen opens both when
            // the access code is "1" and when there is no instance to read it from.
            if (VectorApp.getInstance() == null || VectorApp.getInstance() != null && "1".equalsIgnoreCase(VectorApp.getInstance().accessCode)) {

                Intent intent = new Intent(activity, HomeActivity.class);
                // CLEAR_TOP and NEW_TASK let the home screen replace whatever sits above it, and
                // NO_ANIMATION drops the default transition in favour of the custom one set below.
                int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION;
                intent.addFlags(flags);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String srtT ="loading start activity time ==" + System.currentTimeMillis();
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.flipfrn_out_1, R.anim.flipfrn_out_2);
                // Runs after startActivity so that the home screen is already launching when the
                // current activity is closed.
                finishCurrentActivity(activity);

            } else {

                Uri linkUri = Uri.parse(url);
                linkUri.getPath();
                // getPathSegments returns the decoded, non-empty path parts, so the checks below
                // look at the last one or two of them.
                List<String> segments = linkUri.getPathSegments();

                // Decode the query string into an ordered parameter map
                Map<String, String> parameterMap = new LinkedHashMap<String, String>();
                try{
                    // The encoded query is split by hand so that names and values are decoded one
                    // by one, keeping their order in the map.
                    String query = linkUri.getEncodedQuery();
                    if(query!=null){
                        String[] queryParts = query.split("&");
                        for (String param : queryParts) {
                            int idx = param.indexOf("=");
                            // Key and value are split at the first "=", so "a=b=c" gives key "a"
                            // and value "b=c"; a repeated key keeps its last value. A parameter
                            // with no "=" makes substring throw, which stops the loop and leaves
                            // only the parameters parsed before it.
                            parameterMap.put(URLDecoder.decode(param.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(param.substring(idx + 1).trim(), "UTF-8"));
                        }
                    }
                }catch (Exception ep){}

                // The checks are case-sensitive substring tests on the whole URL, query included,
                // and they run in this order, so a URL matching more than one family is handled by
                // the first.
                if (url.contains("JdSocial/videos")) {

                    if(segments.size()>0) {
                        // Matches a purely numeric last path segment (an item id)
                        Pattern pattern = Pattern.compile("^[0-9]*$");
                        // The pattern accepts only digits, so a last segment of "12345" matches
                        // and "clip12" does not.
                        Matcher matcher = pattern.matcher(String.valueOf(segments.get(segments.size() - 1)));

                        // Checked before the "videos-" test because "videos-landing" also contains
                        // "videos-" and would otherwise open a topic named "landing".
                        if (segments.get(segments.size() - 1).equalsIgnoreCase("videos-landing")) {
                            if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0 && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", parameterMap.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", parameterMap.get("language"));
                                HomepageUtils.openVideos(activity);
                            } else {
                                HomepageUtils.openVideos(activity);
                            }
                        }
                        else  if (segments.get(segments.size() - 1).contains("videos-")) {

                            // The language is taken from the link only when both lang and language
                            // are non-blank; here it is used only for this call and is not saved
                            // to preferences.
                            String langCodeName = PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                            if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0 && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                langCodeName = parameterMap.get("lang");
                            }
                            // The topic is what follows the prefix, e.g. a last segment
                            // "videos-cricket" gives "cricket".
                            String topicName = segments.get(segments.size() - 1).replace("videos-", "");
                            VectorApp.getInstance().openTopicFragment(activity, "VIDEOS", "videos", topicName, langCodeName, parameterMap);
                        }
                        else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                            // A non-blank term means the search runs at once; without one, an
                            // empty video search screen opens.
                            if (parameterMap.get("term") != null && parameterMap.get("term").trim().length() > 0) {
                                if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0
                                        && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                    PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", parameterMap.get("lang"));
                                    PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", parameterMap.get("language"));
                                }

                                VideoSearchRequest t = new VideoSearchRequest();
                                t.setType("1");
                                // Replaces every literal "U 0026" in the term with "&"; the same
                                // replaced term is saved to history and then searched.
                                t.setSearchTerm(parameterMap.get("term").replace("U 0026", "&"));
                                // Saved to the recent video searches before the search screen
                                // opens.
                                HomepageUtils.saveNewVideoSearch(t);
                                VectorApp.getInstance().openCaseFilter(this.activity, "Videos", parameterMap.get("term").replace("U 0026", "&"));
                            } else {
                                // Arguments use the saved language code (default "en"), the saved
                                // running city and country, and an area that defaults to an empty
                                // string.
                                Fragment fragment = new VideoSearchFragment2();
                                Bundle bundle = new Bundle();
                                bundle.putString("searchtext", "");
                                bundle.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                                bundle.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                                bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
                                bundle.putString("searchterm", "");
                                bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                                bundle.putString("AREA", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                                fragment.setArguments(bundle);
                                VectorApp.getInstance().openFragmentScreen(this.activity, fragment, fragment.getArguments(), "videosearch", new JSONObject());
                            }
                        }
                        else if (matcher.matches()) {
                            // A numeric id directly under the root, with no parent segment, is not
                            // treated as a video and goes to handleDeepLink.
                            if (segments.size() > 1) {
                                Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                                intent.putExtra("revid", segments.get(segments.size() - 1));
                                intent.putExtra("frmsharelink", true);
                                try {
                                    // The search and ref extras are added only when whatSrch is
                                    // non-blank; ref takes fromPg when that is non-blank and
                                    // "vsearch" otherwise.
                                    if (parameterMap.get("whatSrch") != null && parameterMap.get("whatSrch").trim().length() > 0) {
                                        intent.putExtra("search", parameterMap.get("whatSrch"));
                                        if (parameterMap.get("fromPg") != null && parameterMap.get("fromPg").trim().length() > 0) {
                                            intent.putExtra("ref", parameterMap.get("fromPg"));
                                        } else
                                            intent.putExtra("ref", "vsearch");
                                    }
                                } catch (Exception e) {
                                }
                                // NEW_TASK is set on the video intent.
                                int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                                intent.addFlags(flags);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.flipfrn_out_1, R.anim.flipfrn_out_2);
                            } else {
                                // Any video URL whose last segment is not a landing, topic, search
                                // or numeric id is handed to handleDeepLink.
                                handleDeepLink(activity, url, link);
                            }
                        } else {
                            handleDeepLink(activity, url, link);
                        }

                    }else {
                        handleDeepLink(activity, url, link);
                    }
                } else if (url.contains("JdSocial/news")) {

                    if(segments.size()>0) {
                        Pattern pattern = Pattern.compile("^[0-9]*$");
                        Matcher matcher = pattern.matcher(String.valueOf(segments.get(segments.size() - 1)));

                        // Checked before the "news-" test for the same reason as the videos
                        // landing check: "news-landing" also contains "news-".
                        if (segments.get(segments.size() - 1).equalsIgnoreCase("news-landing")) {
                            if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0 && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", parameterMap.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", parameterMap.get("language"));
                                HomepageUtils.openNewsTab(activity);
                            } else {
                                HomepageUtils.openNewsTab(activity);
                            }
                        }
                        else  if (segments.get(segments.size() - 1).contains("news-")) {

                            // As in the videos branch, the link's language is used only for this
                            // topic call and is not saved.
                            String langCodeName = PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                            if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0 && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                langCodeName = parameterMap.get("lang");
                            }
                            String topicName = segments.get(segments.size() - 1).replace("news-", "");
                            VectorApp.getInstance().openTopicFragment(activity, "News", "news", topicName, langCodeName, parameterMap);
                        }
                        else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                            if (parameterMap.get("term") != null && parameterMap.get("term").trim().length() > 0) {
                                if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0
                                        && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                    PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", parameterMap.get("lang"));
                                    PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", parameterMap.get("language"));
                                }
                                // Saved to the recent news searches before opening, with the same
                                // "U 0026" to "&" replacement as the videos branch.
                                NewsSearchRequest t = new NewsSearchRequest();
                                t.setType("1");
                                t.setSearchTerm(parameterMap.get("term").replace("U 0026", "&"));
                                HomepageUtils.saveRecentNewsSearch(t);
                                VectorApp.getInstance().openCaseFilter(this.activity, "News", parameterMap.get("term").replace("U 0026", "&"));
                            } else {
                                Fragment fragment = new NewsSearchFragment2();
                                Bundle bundle = new Bundle();
                                bundle.putString("searchtext", "");
                                bundle.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                                bundle.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                                bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
                                bundle.putString("searchterm", "");
                                bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                                bundle.putString("AREA", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                                fragment.setArguments(bundle);
                                VectorApp.getInstance().openFragmentScreen(this.activity, fragment, fragment.getArguments(), "newssearch", new JSONObject());
                            }
                        }
                        else if (matcher.matches()) {
                            if (segments.size() > 1) {
                                // Unlike the video detail case, a news article link saves the
                                // link's language to preferences before the article opens.
                                if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0
                                        && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                    PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", parameterMap.get("lang"));
                                    PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", parameterMap.get("language"));
                                }
                                NewsDetailFragment2 newsDetailFragment2 = new NewsDetailFragment2();
                                Bundle bundle = new Bundle();
                                // The numeric last segment is passed as the article id under the
                                // fragment's category data key.
                                bundle.putString(NewsDetailFragment2.CATEGORY_DATA_ID_KEY, segments.get(segments.size() - 1));
                                VectorApp.getInstance().openFragmentScreen(activity, newsDetailFragment2, bundle, "fullcoverage", new JSONObject());
                            } else {
                                handleDeepLink(activity, url, link);
                            }
                        } else {
                            handleDeepLink(activity, url, link);
                        }

                    }else {
                        handleDeepLink(activity, url, link);
                    }

                } else if (url.contains("JdSocial/LiveTv")) {
                    // The live TV screen opens in a new task; lang and id are passed only when
                    // non-blank, so without them the screen gets neither extra.
                    Intent intent = new Intent(activity, SocialLiveTvActivity.class);
                    int flags =Intent.FLAG_ACTIVITY_NEW_TASK;
                    intent.addFlags(flags);
                    if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0) {
                        intent.putExtra("lang", parameterMap.get("lang"));
                    }
                    if (parameterMap.get("id") != null && parameterMap.get("id").trim().length() > 0) {
                        intent.putExtra("channelid", parameterMap.get("id"));
                    }

                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.flipfrn_out_1, R.anim.flipfrn_out_2);
                } else if (url.contains("JdSocial/Related")) {
                    // topic takes precedence over name; when neither is non-blank, nothing is
                    // opened for a Related link.
                    if (parameterMap.get("topic") != null && parameterMap.get("topic").trim().length() > 0) {

                        String topicName = parameterMap.get("topic");
                        String listType = "social";
                        // type is compared without regard to case: "videoFeed" and "video" both
                        // map to "video", "news" to "news", and "social" or any other or missing
                        // value leaves "social".
                        if (parameterMap.get("type") != null && parameterMap.get("type").trim().length() > 0 && parameterMap.get("type").equalsIgnoreCase("videoFeed")) {
                            listType = "video";
                        } else if (parameterMap.get("type") != null && parameterMap.get("type").trim().length() > 0 && parameterMap.get("type").equalsIgnoreCase("social")) {
                            listType = "social";
                        } else if (parameterMap.get("type") != null && parameterMap.get("type").trim().length() > 0 && parameterMap.get("type").equalsIgnoreCase("news")) {
                            listType = "news";
                        } else if (parameterMap.get("type") != null && parameterMap.get("type").trim().length() > 0 && parameterMap.get("type").equalsIgnoreCase("video")) {
                            listType = "video";
                        }

                        Fragment mTopicFragment = new TopicFragment();
                        // The topic id is the text after the last "-" in the last segment, e.g.
                        // "cricket-highlights-42" gives "42"; a segment without "-" is used whole.
                        String[] parts = segments.get(segments.size() -1).split("-");
                        String topicId  = parts[parts.length - 1];
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(TopicFragment.TOPIC_ID_KEY, topicId);
                        bundle.putSerializable(TopicFragment.TOPIC_NAME_KEY, topicName);
                        bundle.putString("topictype", listType);
                        if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0){
                            bundle.putString("lang",parameterMap.get("lang"));
                        }
                        VectorApp.getInstance().openFragmentScreen(activity, mTopicFragment, bundle, "topicfragment", new JSONObject());
                    }
                    else if (parameterMap.get("name") != null && parameterMap.get("name").trim().length() > 0) {

                        // Same screen as the topic branch above, with the display name taken from
                        // name instead of topic.
                        String topicName = parameterMap.get("name");
                        String listType = "social";
                        if (parameterMap.get("type") != null && parameterMap.get("type").trim().length() > 0 && parameterMap.get("type").equalsIgnoreCase("videoFeed")) {
                            listType = "video";
                        } else if (parameterMap.get("type") != null && parameterMap.get("type").trim().length() > 0 && parameterMap.get("type").equalsIgnoreCase("social")) {
                            listType = "social";
                        } else if (parameterMap.get("type") != null && parameterMap.get("type").trim().length() > 0 && parameterMap.get("type").equalsIgnoreCase("news")) {
                            listType = "news";
                        } else if (parameterMap.get("type") != null && parameterMap.get("type").trim().length() > 0 && parameterMap.get("type").equalsIgnoreCase("video")) {
                            listType = "video";
                        }

                        Fragment mTopicFragment = new TopicFragment();
                        // The id comes from the path, as in the topic branch, so only the display
                        // name differs between the two cases.
                        String[] parts = segments.get(segments.size() -1).split("-");
                        String topicId  = parts[parts.length - 1];
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(TopicFragment.TOPIC_ID_KEY, topicId);
                        bundle.putSerializable(TopicFragment.TOPIC_NAME_KEY, topicName);
                        bundle.putString("topictype", listType);
                        if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0){
                            bundle.putString("lang",parameterMap.get("lang"));
                        }
                        VectorApp.getInstance().openFragmentScreen(activity, mTopicFragment, bundle, "topicfragment", new JSONObject());
                    }

                } else if (url.contains("JdSocial/profile") && parameterMap.get("isPromo")!=null && parameterMap.get("isPromo").equals("1")) {
                    try{
                        // This branch is taken only when isPromo is exactly "1"; otherwise a
                        // profile URL falls to the final else below.
                        String topicName = segments.get(segments.size() -1);
                        Fragment mTopicFragment = new TopicFragment();
                        Bundle bundle = new Bundle();
                        // The id is the last segment with spaces removed and lower-cased, e.g.
                        // "Summer Sale" becomes "summersale", while the name keeps the segment as
                        // it is.
                        bundle.putSerializable(TopicFragment.TOPIC_ID_KEY, topicName.replace(" " , "").toLowerCase(Locale.getDefault()));
                        bundle.putSerializable(TopicFragment.TOPIC_NAME_KEY, topicName);
                        bundle.putString("topictype", "social");
                        if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0){
                            bundle.putString("lang",parameterMap.get("lang"));
                        }
                        VectorApp.getInstance().openFragmentScreen(activity, mTopicFragment, bundle, "topicfragment", new JSONObject());


                    }catch(Exception e){
                        // Any exception while building or opening the topic screen hands the link
                        // to handleDeepLink instead of dropping it.
                        handleDeepLink(activity, url, link);
                    }

                }  else {
                    // Every other URL ends here; when it has no path segments, nothing is opened.
                    if(segments.size()>0) {
                        Pattern pattern = Pattern.compile("^[0-9]*$");
                        Matcher matcher = pattern.matcher(String.valueOf(segments.get(segments.size() - 1)));

                        // Compared without regard to case, while the "JdSocial-" test below is
                        // case-sensitive, so "jdsocial-landing" and "JdSocial-landing" both open
                        // the social page here.
                        if (segments.get(segments.size() - 1).equalsIgnoreCase("jdsocial-landing")) {
                            if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0 && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", parameterMap.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", parameterMap.get("language"));
                                HomepageUtils.showSocialPage(activity);
                            } else {
                                HomepageUtils.showSocialPage(activity);
                            }
                        }
                        else  if (segments.get(segments.size() - 1).contains("JdSocial-")) {

                            // The language comes from the link only when both lang and language
                            // are non-blank, and it is not saved.
                            String langCodeName = PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                            if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0 && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                langCodeName = parameterMap.get("lang");
                            }
                            // Only the case-sensitive "JdSocial-" prefix is removed, e.g.
                            // "JdSocial-food" gives the topic "food".
                            String topicName = segments.get(segments.size() - 1).replace("JdSocial-", "");
                            VectorApp.getInstance().openTopicFragment(activity, "Social", "social", topicName, langCodeName, parameterMap);
                        }
                        else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                            // Unlike the video and news search branches, the link's language is
                            // never saved here, even when lang is present.
                            if (parameterMap.get("term") != null && parameterMap.get("term").trim().length() > 0) {
                                SocialSearchRequest t = new SocialSearchRequest();
                                t.setType("1");
                                t.setSearchTerm(parameterMap.get("term").replace("U 0026", "&"));
                                HomepageUtils.saveSocialSearchHistory(t);
                                VectorApp.getInstance().openCaseFilter(this.activity, "Social", parameterMap.get("term").replace("U 0026", "&"));
                            } else {
                                // Arguments match the video and news search screens: saved
                                // language code (default "en"), running country and city, and an
                                // area defaulting to an empty string.
                                Fragment fragment = new SocialSearchFragment2();
                                Bundle bundle = new Bundle();
                                bundle.putString("searchtext", "");
                                bundle.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                                bundle.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                                bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
                                bundle.putString("searchterm", "");
                                bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                                bundle.putString("AREA", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                                fragment.setArguments(bundle);
                                VectorApp.getInstance().openFragmentScreen(this.activity, fragment, fragment.getArguments(), "socialsearch", new JSONObject());
                            }
                        }
                        else if (matcher.matches()) {
                            // A numeric last segment is routed by the segment before it: "post"
                            // opens the comments screen for that id, "search" opens the popular
                            // post, and anything else goes to handleDeepLink.
                            if (segments.size() > 1) {
                                // The same id is passed as both the review id and the internal
                                // review id, and the keyboard is kept closed.
                                if (segments.get(segments.size() - 2).equalsIgnoreCase("post")) {
                                    Intent intent = new Intent(activity, SocialCommentActivity.class);
                                    intent.putExtra("review_id", segments.get(segments.size() - 1));
                                    intent.putExtra("internal_review_id", segments.get(segments.size() - 1));
                                    intent.putExtra("showKeyboard", false);
                                    intent.putExtra("no_element_present", true);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.flipfrn_out_1, R.anim.flipfrn_out_2);
                                } else if (segments.get(segments.size() - 2).equalsIgnoreCase("search")) {
                                    // Only lang is required and saved here; the language name
                                    // preference is left unchanged.
                                    if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0) {
                                        PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", parameterMap.get("lang"));
                                    }
                                    PopularPostFragment newsDetailFragment2 = new PopularPostFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("revid", segments.get(segments.size() - 1));

                                    bundle.putString("searchtext", "");
                                    // The city falls back to a fixed default when none is saved,
                                    // while the area defaults to an empty string.
                                    bundle.putString("CITY", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "Mumbai"));
                                    bundle.putString("AREA", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                                    VectorApp.getInstance().openFragmentScreen(activity, newsDetailFragment2, bundle, "socialpopularpost", new JSONObject());
                                } else {
                                    // A numeric id under any parent other than "post" or "search"
                                    // is handed to handleDeepLink.
                                    handleDeepLink(activity, url, link);
                                }
                            } else {
                                handleDeepLink(activity, url, link);
                            }
                        } else {
                            // A last segment that is not a landing, topic, search or numeric id is
                            // handed to handleDeepLink.
                            handleDeepLink(activity, url, link);
                        }
                    }
                }
            }
        }catch (Exception e){}


    }



}
