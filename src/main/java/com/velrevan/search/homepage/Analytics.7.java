package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.velrevan.search.R;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.menu.WebPageFragment;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns app links into navigation for detail, social, web and lead-feedback links, and sends the
 * more-like and interest requests.
 */
public class Analytics implements ResultCallback2, ResponseCallback {

    Activity activity;
    private String countryCode;

    public void openUrl(Activity activity, String url) {
        if (url != null && url.contains("?") && url.contains("&")) {
            url = url + "&" + "fromandroid=1";
        } else if (url != null && url.contains("?")) {
            url = url + "" + "fromandroid=1";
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

            // Both order branches need cancelorder=1 and a non-blank orderid, and both open the
            // link with the extra parameters under the accounts title. This one also requires a
            // non-blank enid.
            if (callingFrom.trim().length() > 0 && callingFrom.equalsIgnoreCase("1") && orderId.trim().length() > 0 && catid.trim().length() > 0) {
                try {
                    PrefKeys.openUrl(activity, url + "&wap=1&source=1&native=1&version=version=762&isdcode=" + PrefKeys.getCountryDialCode(activity, countryCode), VectorApp.getInstance().getResources().getString(R.string.accounts));
                } catch (Exception e) {
                    PrefKeys.openUrl(activity, url + "&wap=1&source=1&native=1&version=version=762&isdcode=" + PrefKeys.getCountryDialCode(activity, countryCode), VectorApp.getInstance().getResources().getString(R.string.accounts));
                }
            } else if (callingFrom.trim().length() > 0 && callingFrom.equalsIgnoreCase("1") && orderId.trim().length() > 0) {
                try {

                    PrefKeys.openUrl(activity, url + "&wap=1&source=1&native=1&version=version=762&isdcode=" + PrefKeys.getCountryDialCode(activity, countryCode), VectorApp.getInstance().getResources().getString(R.string.accounts));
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
                            VectorApp.getInstance().openLanding(this.activity, "VIDEOS", "videos", "");
                        }
                    } else {
                        VectorApp.getInstance().openLanding(this.activity, "VIDEOS", "videos", "");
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


    public void openWebUrl(Activity activity, String url) {
        Map<String, String> items = new LinkedHashMap<>();
        try {
            Uri appUri = Uri.parse(url);
            String query = appUri.getEncodedQuery();


            if (query != null && query.length() > 0) {
                String[] keyValuePairs = query.split("&");
                for (String pair : keyValuePairs) {
                    int idx = pair.indexOf("=");
                    items.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                }
            }
        } catch (Exception e) {

        }
        if (url != null && url.contains("?") && url.contains("&")) {
            url = url + "&" + "fromandroid=1";
        } else if (url != null && url.contains("?")) {
            if (items.size() > 0) {
                url = url + "&" + "fromandroid=1";
            } else {
                url = url + "" + "fromandroid=1";
            }
        } else {
            url = url + "?" + "fromandroid=1";
        }

        PrefKeys.openUrl(activity, url, "LocalSearch");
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

}
