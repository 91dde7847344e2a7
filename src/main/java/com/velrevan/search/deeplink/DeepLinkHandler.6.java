package com.velrevan.search.deeplink;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.velrevan.search.R;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.news.NewsDetailFragment2;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.tabsearch.post.PopularPostFragment;
import com.velrevan.search.webview.PrefUtil;

import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

public class DeepLinkHandler implements ResponseListener {

    private Activity activity;

    private Boolean enabled;
    private String countryCode;
    private Context context;
    private Boolean isSearchLink = false;


    static Dialog progressDialog;

    String[] pathParts = null;
    String[] extraArgs = null;


    public void openWebPage(String url) {

        String urlToOpen = "";
        if (url != null && url.contains("?") && url.contains("&")) {
            urlToOpen = url + "&fromandroid=1";
        } else if (url != null && url.contains("?")) {
            urlToOpen = url + "fromandroid=1";
        } else {
            urlToOpen = url + "?fromandroid=1";
        }

        String title = VectorApp.getInstance().getResources().getString(R.string.web_title);

        HomepageUtils.launchInternalWebview(activity, urlToOpen, title);
        activity.finish();
    }

    public void handleSearchLink(String url) {

        String helpType = "";
        String helpSearch = "";
        String searchLocation = "";
        String whatFlag = "";
        String whereFlag = "";
        String asflg = "";
        String enflg = "";
        String enid = "";
        String hotkey = "";
        String shpcatid = "";
        String movdet = "";
        String buynow = "";
        String writereview = "";
        String showmap = "";
        String showterms = "";
        String showprivacy = "";
        String showfreelisting = "";
        String showtestimonial = "";
        String catid = "";
        String prorating = "";
        String guaranteecart = "";
        String shopcart = "";
        String sfOrderId = "";
        String cancelorder = "";
        String orderid = "";
        try {
            Map<String, String> m = new LinkedHashMap<>();
            URL ur = new URL(url);
            String query = ur.getQuery();

            String[] pairs = query.split("&");

            for (String pair : pairs) {

                int idx = pair.indexOf("=");

                m.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                        URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }

            if (m.containsKey("what")
                    && (m.get("what") != null && m.get("what").trim().length() > 0)) {
                helpSearch = m.get("what");
                helpSearch = URLDecoder.decode(helpSearch, "UTF-8");
            }


            if (m.containsKey("whatId")
                    && (m.get("whatId") != null && m.get("whatId").trim().length() > 0)) {
                helpType = m.get("whatId");

                PrefUtil.putString2(context, "docid", helpType);

            }

            if (m.containsKey("city")
                    && (m.get("city") != null && m.get("city").trim().length() > 0)) {
                searchLocation = m.get("city");
            }

            if (m.containsKey("whatType")
                    && (m.get("whatType") != null && m.get("whatType").trim().length() > 0)) {
                whatFlag = m.get("whatType");
            }

            if (m.containsKey("where")
                    && (m.get("where") != null && m.get("where").trim().length() > 0)) {
                whereFlag = m.get("where");
            }

            if (m.containsKey("asflg")
                    && (m.get("asflg") != null && m.get("asflg").trim().length() > 0)) {
                asflg = m.get("asflg");
            }

            if (m.containsKey("enflg")
                    && (m.get("enflg") != null && m.get("enflg").trim().length() > 0)) {
                enflg = m.get("enflg");
            }

            if (m.containsKey("enid")
                    && (m.get("enid") != null && m.get("enid").trim().length() > 0)) {
                enid = m.get("enid");
            }

            if (m.containsKey("hotkey")
                    && (m.get("hotkey") != null && m.get("hotkey").trim().length() > 0)) {
                hotkey = m.get("hotkey");
            }

            if (m.containsKey("shpcatid")
                    && (m.get("shpcatid") != null && m.get("shpcatid").trim().length() > 0)) {
                shpcatid = m.get("shpcatid");
            }

            if (m.containsKey("movdet")
                    && (m.get("movdet") != null && m.get("movdet").trim().length() > 0)) {
                movdet = m.get("movdet");
            }

            if (m.containsKey("buynow")
                    && (m.get("buynow") != null && m.get("buynow").trim().length() > 0)) {
                buynow = m.get("buynow");
            }

            if (m.containsKey("writereview")
                    && (m.get("writereview") != null && m.get("writereview").trim().length() > 0)) {
                writereview = m.get("writereview");
            }

            if (m.containsKey("showmap")
                    && (m.get("showmap") != null && m.get("showmap").trim().length() > 0)) {
                showmap = m.get("showmap");
            }

            if (m.containsKey("showterms")
                    && (m.get("showterms") != null && m.get("showterms").trim().length() > 0)) {
                showterms = m.get("showterms");
            }

            if (m.containsKey("showprivacy")
                    && (m.get("showprivacy") != null && m.get("showprivacy").trim().length() > 0)) {
                showprivacy = m.get("showprivacy");
            }

            if (m.containsKey("showfreelisting")
                    && (m.get("showfreelisting") != null && m.get("showfreelisting").trim().length() > 0)) {
                showfreelisting = m.get("showfreelisting");
            }

            if (m.containsKey("showtestimonial")
                    && (m.get("showtestimonial") != null && m.get("showtestimonial").trim().length() > 0)) {
                showtestimonial = m.get("showtestimonial");
            }

            if (m.containsKey("catid")
                    && (m.get("catid") != null && m.get("catid").trim().length() > 0)) {
                catid = m.get("catid");
            }

            if (m.containsKey("prorating")
                    && (m.get("prorating") != null && m.get("prorating").trim().length() > 0)) {
                prorating = m.get("prorating");
            }

            if (m.containsKey("guaranteecart")
                    && (m.get("guaranteecart") != null && m.get("guaranteecart").trim().length() > 0)) {
                guaranteecart = m.get("guaranteecart");
            }

            if (m.containsKey("shopcart")
                    && (m.get("shopcart") != null && m.get("shopcart").trim().length() > 0)) {
                shopcart = m.get("shopcart");
            }

            if (m.containsKey("sfOrderId")
                    && (m.get("sfOrderId") != null && m.get("sfOrderId").trim().length() > 0)) {
                sfOrderId = m.get("sfOrderId");
            }

            if (m.containsKey("sfOrderId")
                    && (m.get("sfOrderId") != null && m.get("sfOrderId").trim().length() > 0)) {
                sfOrderId = m.get("sfOrderId");
            }

            if (m.containsKey("cancelorder")
                    && (m.get("cancelorder") != null && m.get("cancelorder").trim().length() > 0)) {
                cancelorder = m.get("cancelorder");
            }

            if (m.containsKey("orderid")
                    && (m.get("orderid") != null && m.get("orderid").trim().length() > 0)) {
                orderid = m.get("orderid");
            }
        } catch (Exception e) {
            // a malformed link keeps the values read so far
        }


        if (whatFlag.contains("2") || whatFlag == "2") {
            trackAutosuggestSearch(helpType, helpSearch, whereFlag, false, false, false, "");

        } else if (cancelorder.trim().length() > 0 && cancelorder.equalsIgnoreCase("1") && orderid.trim().length() > 0 && enid.trim().length() > 0) {

            try {
                HomepageUtils.launchInternalWebview(activity, url + "&wap=1&source=1&native=1&version=version=1309&isdcode=" + HomepageUtils.getCountryCodePrefix(activity, countryCode), VectorApp.getInstance().getResources().getString(R.string.jd_orders));
                activity.finish();
            } catch (Exception e) {
                HomepageUtils.launchInternalWebview(activity, url + "&wap=1&source=1&native=1&version=version=1309&isdcode=" + HomepageUtils.getCountryCodePrefix(activity, countryCode), VectorApp.getInstance().getResources().getString(R.string.jd_orders));
                activity.finish();
            }
        } else if (cancelorder.trim().length() > 0 && cancelorder.equalsIgnoreCase("1") && orderid.trim().length() > 0) {
            try {
                HomepageUtils.launchInternalWebview(activity, url + "&wap=1&source=1&native=1&version=version=1309&isdcode=" + HomepageUtils.getCountryCodePrefix(activity, countryCode), VectorApp.getInstance().getResources().getString(R.string.jd_orders));
                activity.finish();
            } catch (Exception e) {
            }
        } else {
            goHome();
        }

    }


    public void handleDeepLink(Activity parent, String incomingUrl, String openFromHeader) {

        String urlToOpen = incomingUrl;
        String qString;
        List<String> segments;
        String[] modulePath;
        try {
            // without a running app, or on the access portal, only the home screen is opened
            if (VectorApp.getInstance() == null
                    || VectorApp.getInstance() != null && "1".equalsIgnoreCase(VectorApp.getInstance().accessCode)) {
                Intent homeIntent = new Intent(parent, HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String oursCode = "loading start activity time ==" + System.currentTimeMillis();

                parent.startActivity(homeIntent);
                parent.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

                finishCurrentActivity(parent);
                return;
            }

            if (!incomingUrl.contains("t.searchapp.example") && !incomingUrl.contains("www.searchapp.example") && !incomingUrl.contains("shortlink.example")) {
                urlToOpen = "https://t.searchapp.example" + urlToOpen;
            }

            Uri uriIntent = Uri.parse(urlToOpen);
            if (uriIntent == null) {
                return;
            }

            String appLinkTitle = uriIntent.getLastPathSegment();
            String modPath = uriIntent.getPath();
            qString = uriIntent.getEncodedQuery();
            segments = uriIntent.getPathSegments();
            modulePath = modPath.split("\\/");
        } catch (Exception e) {
            return;
        }

        try {
            if (urlToOpen != null && urlToOpen.toLowerCase(Locale.getDefault()).contains("/jdsocial?")) {
                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance(), activity);
                deepLinkHandler.openSocialPost(activity, urlToOpen);
            } else if (urlToOpen != null && urlToOpen.toLowerCase(Locale.getDefault()).contains("/jds?")) {
                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance(), activity);

                deepLinkHandler.openSocialPost(activity, urlToOpen);
            } else if (urlToOpen != null && urlToOpen.toLowerCase(Locale.getDefault()).contains("/jdsocial/news-")) {
                String newsid = segments.get(segments.size() - 1);
                newsid = newsid.replace("news-", "");
                HomepageUtils.openNewsWithSource(activity, newsid, -1);
            } else if (urlToOpen != null && urlToOpen.toLowerCase(Locale.getDefault()).contains("/jdsocial/videos-")) {
                String videoId = segments.get(segments.size() - 1);
                videoId = videoId.replace("videos-", "");
                HomepageUtils.openVideosPage(this.activity, videoId);
            } else if (modulePath != null && modulePath.length > 2
                    && modulePath[1].trim().equalsIgnoreCase("jdsocial")
                    && modulePath[2].trim().equalsIgnoreCase("livetv")) {

                Map<String, String> m = new LinkedHashMap<>();
                if (qString != null) {
                    String[] pairs = qString.split("&");

                    for (String pair : pairs) {

                        int idx = pair.indexOf("=");

                        m.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(),
                                URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                    }
                }
                String curLang = "";
                if (m.containsKey("lang")) {
                    curLang = m.get("lang");
                }

                HomepageUtils.openLiveTv(this.activity, curLang);
            } else if (modulePath != null && modulePath.length > 2
                    && modulePath[1].trim().equalsIgnoreCase("jdsocial")
                    && (modulePath[2].trim().contains("videos-")
                    || modulePath[2].trim().equalsIgnoreCase("videos"))) {

                String tab = "";
                if (modulePath.length > 3) {
                    tab = modulePath[3];
                }
                if (tab != null && tab.equalsIgnoreCase("search")) {

                    Map<String, String> m = new LinkedHashMap<>();

                    if (qString != null) {
                        String[] pairs = qString.split("&");

                        for (String pair : pairs) {

                            int idx = pair.indexOf("=");

                            m.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(),
                                    URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                        }
                    }

                    if (m.containsKey("term")
                            && (m.get("term") != null && m.get("term").trim().length() > 0)) {

                        String replaceString = Uri.decode(m.get("term").replace("U 0026", "&"));
                        replaceString = replaceString.replace("+", "");

                        Intent scannerIntent = new Intent(activity, SocialVideoActivityNew.class);
                        scannerIntent.putExtra("search", replaceString);
                        scannerIntent.putExtra("voicefreetext", true);
                        scannerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(scannerIntent);

                        this.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    } else {

                        VectorApp.getInstance().openLandingSection(this.activity, "VIDEOS", "videos", "");


                    }
                } else {
                    VectorApp.getInstance().openLandingSection(this.activity, "VIDEOS", "videos", "");
                }
            } else if (modulePath != null && modulePath.length > 2
                    && modulePath[1].trim().equalsIgnoreCase("jdsocial")
                    && (modulePath[2].trim().contains("news-")
                    || modulePath[2].trim().equalsIgnoreCase("news"))
                    && urlToOpen != null
                    && !urlToOpen.toLowerCase(Locale.getDefault()).contains("/news?")) {

                HomepageUtils.openNewsTab(this.activity);
            } else if (modulePath != null && modulePath.length > 2
                    && modulePath[1].trim().equalsIgnoreCase("jdsocial")) {

                String tab = modulePath[2];

                if (tab.trim().equalsIgnoreCase("news")) {

                    Map<String, String> m = new LinkedHashMap<>();
                    if (qString != null) {


                        String[] pairs = qString.split("&");

                        for (String pair : pairs) {

                            int idx = pair.indexOf("=");

                            m.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(),
                                    URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                        }
                    }

                    if (m.containsKey("search")) {

                        String replaceString = m.get("search");
                        HomepageUtils.openNews(this.activity, replaceString);

                    } else if (m.containsKey("term")) {

                        String replaceString = m.get("term").replace("U 0026", "&");
                        HomepageUtils.openNews(this.activity, replaceString);

                    } else if (m.containsKey("category") && m.get("category") != null) {

                        VectorApp.getInstance().openLandingSection(this.activity, "News", "news", m.get("category"));
                    } else {

                        HomepageUtils.openNewsTab(this.activity);
                    }
                } else if (tab.trim().equalsIgnoreCase("search")) {

                    Map<String, String> m = new LinkedHashMap<>();
                    if (qString != null) {


                        String[] pairs = qString.split("&");

                        for (String pair : pairs) {

                            int idx = pair.indexOf("=");

                            m.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(),
                                    URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                        }
                    }

                    if (m.containsKey("search")) {

                        String replaceString = Uri.decode(m.get("term"));
                        VectorApp.getInstance().openLanding(this.activity, replaceString, "SOCIAL", "social", "");

                    } else if (m.containsKey("term")) {

                        String replaceString = Uri.decode(m.get("term").replace("U 0026", "&"));
                        replaceString = replaceString.replace("+", "");

                        VectorApp.getInstance().openLanding(this.activity, replaceString, "SOCIAL", "social", "");

                    } else if (m.containsKey("feedType") && m.get("feedType") != null
                            && m.get("feedType").equalsIgnoreCase("1")
                            && m.containsKey("term") && m.get("term") != null && m.get("term").trim().length() > 0) {
                        String replaceString = Uri.decode(m.get("term").replace("U 0026", "&"));
                        replaceString = replaceString.replace("+", "");

                        VectorApp.getInstance().openLanding(this.activity, replaceString, "SOCIAL", "social", "");

                    }

                } else if (tab.trim().equalsIgnoreCase("profile")) {
                    if (modulePath.length > 3) {

                        String profileSlug = "";
                        if (modulePath.length > 3) {
                            if (openFromHeader == null || openFromHeader.trim().length() == 0) {
                                profileSlug = modulePath[3];
                            } else {
                                profileSlug = openFromHeader.replace("(In Social)", "");
                            }
                        } else {
                            profileSlug = openFromHeader;
                        }

                        HomepageUtils.openTopicFragment(activity, profileSlug);
                    }
                }


            } else if (modulePath != null && modulePath.length == 1
                    && modulePath[1].trim().equalsIgnoreCase("jdsocial")) {

                VectorApp.getInstance().openLandingSection(this.activity, "Social", "social");

            } else if (modulePath != null && modulePath.length == 2
                    && modulePath[1].trim().equalsIgnoreCase("jdsocial")) {

                VectorApp.getInstance().openLandingSection(this.activity, "Social", "social");
            } else if (modulePath != null && modulePath.length == 1
                    && modulePath[0].trim().equalsIgnoreCase("jdsocial")) {

                VectorApp.getInstance().openLandingSection(VectorApp.getInstance().getForegroundActivity(), "Social", "social");
            } else if (modulePath != null && modulePath.length == 1
                    && modulePath[0].trim().contains("jdsocial-")) {
                String value = modulePath[0];
                value = value.trim();
                value = value.replace("JdSocial-", "");

                VectorApp.getInstance().openLandingSection(VectorApp.getInstance().getForegroundActivity(), "Social", "social", value);

            } else if (incomingUrl.contains("/streaming")) {
                HomepageUtils.openMovieOnlineUrl(this.activity, incomingUrl);

            } else {
                // links to other hosts leave the app, own links open in the internal web view
                Uri externalUri = Uri.parse(incomingUrl);
                if (externalUri != null && externalUri.getHost() != null
                        && !isOwnHost(externalUri.getHost())) {
                    HomepageUtils.openExternalUrl(this.activity, incomingUrl);
                } else {
                    HomepageUtils.launchInternalWebview(this.activity, incomingUrl, "SearchApp");
                }
            }

        } catch (Exception e) {

        }


        try {
            if (activity != null) {
                if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {

        }


    }

    private static boolean isOwnHost(String host) {
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals("searchapp.example") || h.endsWith(".searchapp.example");
    }

    public void openLink(String url, String title) {

        String urlToOpen = url;

        if (!url.contains("t.searchapp.example") && !url.contains("www.searchapp.example") && !url.contains("shortlink.example")) {
            urlToOpen = "https://t.searchapp.example" + urlToOpen;
        }
        routeLink(activity, urlToOpen, title);

    }


    public void openNewsLink(Activity parent, String incomingUrl, String openFromHeader) {
        try {
            String urlToOpen = incomingUrl;
            if (VectorApp.getInstance() == null) {
                return;
            } else if (VectorApp.getInstance() != null && "1".equalsIgnoreCase(VectorApp.getInstance().accessCode)) {
                return;
            }

            Uri uriIntent = Uri.parse(urlToOpen);

            String modPath = uriIntent.getPath();
            List<String> segments = uriIntent.getPathSegments();

            if (segments.size() > 0 && segments.get(0).equalsIgnoreCase("jdsocial")
                    && segments.size() > 1
                    && segments.get(1).equalsIgnoreCase("news")) {

                if (segments.size() > 2) {
                    String newsid = segments.get(2);


                    if (parent != null) {
                        NewsDetailFragment2 newsDetail = new NewsDetailFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putString(NewsDetailFragment2.CATEGORY_DATA_ID_KEY, newsid);
                        VectorApp.getInstance().openFragmentScreen(parent, newsDetail, bundle, "fullcoverage", new JSONObject());
                    }

                    if (parent instanceof LoginActivity || parent instanceof NotificationDummyActivity || parent instanceof SplashScreenNewActivity) {
                        parent.finish();
                    }

                } else {
                    VectorApp.getInstance().openLandingSection(parent, "News", "news");
                    if (parent instanceof LoginActivity || parent instanceof NotificationDummyActivity || parent instanceof SplashScreenNewActivity) {
                        parent.finish();
                    }
                }

            }


        } catch (Exception e) {
        }

    }

    public void openSocialPost(Activity parent, String incomingUrl) {
        try {
            String urlToOpen = incomingUrl;
            if (VectorApp.getInstance() == null) {
                return;
            } else if (VectorApp.getInstance() != null && "1".equalsIgnoreCase(VectorApp.getInstance().accessCode)) {
                return;
            }


            Map<String, String> m = new LinkedHashMap<>();
            URL ur = new URL(urlToOpen);
            String query = ur.getQuery();

            String[] pairs = query.split("&");

            for (String pair : pairs) {

                int idx = pair.indexOf("=");

                m.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                        URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }

            if (m.containsKey("postid")) {
                PopularPostFragment fragmentSection = new PopularPostFragment();
                Bundle args = new Bundle();
                args.putString("revid", m.get("postid"));
                args.putString("searchtext", "");
                args.putString("CITY",
                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                args.putString("AREA",
                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));

                VectorApp.getInstance().openFragmentScreen(this.activity, fragmentSection, args, "socialpopularpost", new JSONObject());

                if (parent instanceof LoginActivity || parent instanceof SplashScreenNewActivity) {
                    parent.finish();
                }
            }
        } catch (Exception e) {
        }


    }


}
