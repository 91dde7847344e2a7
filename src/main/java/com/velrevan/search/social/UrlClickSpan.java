/*
 * Routes a tapped link in text to the action it names. tel links go to LeadsTracker.callNumber and
 * mailto links to a plain view intent. Web links are matched by host and path segments to in-app
 * screens, detail requests, web views or an outside browser. onClick reads the span's URL once and
 * parses it into a Uri and a decoded query map. It then walks an ordered chain of checks, and most
 * matching branches return. The optional ClickListener is told before any routing, and
 * updateDrawState removes the underline.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.listener.ClickListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.movieresultpage.artist.ArtistDetailFragment;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Link span without underline that routes a tapped link to the matching screen of the app.
 */

public class UrlClickSpan extends URLSpan implements ResponseListener {
    /**
     * Activity from which the intents, web views and detail requests in onClick are started.
     */
    private Activity activity;
    /**
     * Null when the two-argument constructor is used, and then no callback fires on a tap.
     */
    private ClickListener listener;

    public UrlClickSpan(String url, Activity activity) {
        super(url);
        this.activity=activity;
        listener=null;
    }

    /**
     * Same as the constructor above, plus a listener that is notified on every tap before routing
     * starts.
     */
    public UrlClickSpan(String url, Activity activity,ClickListener clickListener) {
        super(url);
        this.activity = activity;
        this.listener = clickListener;
    }

    @Override
    public void onClick(View view) {
        // The listener runs first, so it is notified even when the link is then ignored or routing
        // throws.
        if(listener!=null){
            listener.onLinkClicked();
        }
        String url = getURL();
        Uri uri= Uri.parse(url);
        if(uri!=null && uri.getScheme()!=null && uri.getScheme().trim().equalsIgnoreCase("hashtag")) {
            String slug = url.replaceFirst("hashtag:#", "");
        }
        else if(uri!=null && uri.getScheme()!=null && uri.getScheme().trim().equalsIgnoreCase("tel")) {
            // The whole URL string, scheme included, is handed to the call tracker.
            LeadsTracker.getInstance().callNumber(activity,url);
        }
        else if(uri!=null && uri.getScheme()!=null && uri.getScheme().trim().equalsIgnoreCase("mailto")) {
            // A plain ACTION_VIEW intent with the same URI, so the system picks the handler for
            // the mailto scheme.
            Intent mailTo = new Intent(Intent.ACTION_VIEW);
            mailTo.setData(Uri.parse(url));
            activity.startActivity(mailTo);
        }
        else {
            if(uri.getScheme()==null)
            {
                url="http://"+url;
                uri=Uri.parse(url);
            }
            try {
                // pathSegments comes from uri and path and query come from uri1, both parsed
                // after any prefix was added.
                List<String> pathSegments=uri.getPathSegments();
                Uri uri1=Uri.parse(url);
                String path = uri1.getPath();
                // LinkedHashMap keeps parameter order, and a key that repeats keeps only its last
                // value.
                Map<String, String> query = new LinkedHashMap<String, String>();
                String encodedQuery = uri1.getEncodedQuery();
                if (encodedQuery != null) {
                    try {
                        String[] parts = encodedQuery.split("&");
                        for (String part: parts) {
                            // Each part is split at its first '=', with key and value URL-decoded,
                            // e.g. a=1&b=x%20y gives {a=1, b=x y}. A part with no '=' gives pos
                            // -1, so substring throws, and the catch stops filling the map but
                            // keeps the pairs already read.
                            int pos = part.indexOf("=");
                            query.put(URLDecoder.decode(part.substring(0, pos),"UTF-8").trim(), URLDecoder.decode(part.substring(pos + 1).trim(),"UTF-8"));
                            DebugLog.logPair("Jordan", "Url params: " + URLDecoder.decode(part.substring(0, pos),"UTF-8").trim() + "  " + URLDecoder.decode(part.substring(pos + 1).trim(),"UTF-8"));
                        }
                    } catch (Exception e) {
                        // a malformed parameter ends the parsing, the link is still routed
                    }
                }
                // A link that is exactly one of these bare home addresses does nothing at all. The
                // test compares the whole string, so a trailing slash or any path skips this exit.
                if (url.equalsIgnoreCase("http://t.acme.example") || url.equalsIgnoreCase("https://t.acme.example") || url.equalsIgnoreCase("http://www.acme.example") || url.equalsIgnoreCase("https://www.acme.example") || url.equalsIgnoreCase("http://acme-link.example") || url.equalsIgnoreCase("https://acme-link.example")) {
                    return;
                }
                // wap links with something after the host slash go to AnalyticsTracker.openWapUrl.
                // Each branch of this chain returns once the link is routed.
                if (url != null && uri.getScheme() != null && isHostOf(uri, "wap.acme.example") && (url.toLowerCase(Locale.getDefault()).contains("wap.acme.example/"))) {
                    AnalyticsTracker.getInstance().openWapUrl(activity, url);
                    return;
                } else if (url != null && uri.getScheme() != null && isHostOf(uri, "www.acme.example") && (url.toLowerCase(Locale.getDefault()).contains("www.acme.example/streaming") || url.toLowerCase(Locale.getDefault()).contains("www.acme.example/entertainment"))) {
                    // For streaming or entertainment links the first segment decides, and for
                    // entertainment the last segment's prefix picks the event screen or the artist
                    // screen.
                    if(pathSegments!=null && pathSegments.size()>0 && pathSegments.get(0).equalsIgnoreCase("entertainment")){
                        try {
                            // A last segment of EV followed only by digits, e.g. EV123, opens the
                            // event screen with the whole segment as event_id. The pattern also
                            // accepts zero digits, so a bare EV matches too.
                            if(pathSegments!=null && pathSegments.size()>1 && (pathSegments.get(pathSegments.size() - 1)).startsWith("EV")){
                                if(Pattern.compile("^[0-9]*$").matcher(pathSegments.get(pathSegments.size() - 1).replace("EV","")).matches()) {
                                    String eventid = pathSegments.get(pathSegments.size() - 1);
                                    try {
                                        MovieResultPageFragment eventDetailFragment = new MovieResultPageFragment();
                                        Bundle args = new Bundle();
                                        args.putString("event_id", eventid);
                                        // The fragment opens on the activity that VectorApp
                                        // reports as current, not on the span's own activity.
                                        VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), eventDetailFragment, args, "eventdetails", new JSONObject());
                                    } catch (Exception e) {
                                        // the screen is not opened
                                    }
                                }
                                else {
                                    HomepageUtils.openWebView(activity, url, "Acme");
                                }
                            }
                            else if(pathSegments!=null && pathSegments.size()>1 && (pathSegments.get(pathSegments.size() - 1)).startsWith("A")){
                                if(Pattern.compile("^[0-9]*$").matcher(pathSegments.get(pathSegments.size() - 1).replace("A","")).matches()) {
                                    String artistid = pathSegments.get(pathSegments.size() - 1);
                                    try {
                                        ArtistDetailFragment artistDetailFragment = new ArtistDetailFragment();
                                        Bundle args = new Bundle();
                                        args.putString("artist_id", artistid);
                                        VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), artistDetailFragment, args, "artistdetail", new JSONObject());
                                    } catch (Exception e) {
                                        // the screen is not opened
                                    }
                                }
                                else {
                                    HomepageUtils.openWebView(activity, url, "Acme");
                                }
                            }else {
                                // Any other entertainment link whose last segment is all digits is
                                // treated as an event, with EV prefixed, so 456 becomes EV456.
                                // Anything else opens in the web view.
                                if(pathSegments!=null && pathSegments.size()>0){
                                    if(Pattern.compile("^[0-9]*$").matcher(pathSegments.get(pathSegments.size() - 1)).matches()) {
                                        String eventid = "EV"+pathSegments.get(pathSegments.size() - 1);
                                        try {
                                            MovieResultPageFragment eventDetailFragment = new MovieResultPageFragment();
                                            Bundle args = new Bundle();
                                            args.putString("event_id", eventid);
                                            VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), eventDetailFragment, args, "eventdetails", new JSONObject());
                                        } catch (Exception e) {
                                            // the screen is not opened
                                        }
                                    }
                                    else {
                                        HomepageUtils.openWebView(activity, url, "Acme");
                                    }
                                }else {
                                    HomepageUtils.openWebView(activity, url, "Acme");
                                }
                            }
                        }
                        catch (Exception e){
                            HomepageUtils.openWebView(activity, url, "Acme");
                        }
                    }
                    else if(url.toLowerCase(Locale.getDefault()).contains("www.acme.example/streaming")){
                        HomepageUtils.openStreaming(activity, url);
                    }else{
                        HomepageUtils.openWebView(activity, url, "Acme");
                    }
                    return;
                }
                // Links handled by the branch above have returned before this check. Own-host
                // links whose first segment is onlrch, or real-estate or stocks with a further
                // segment, open in the web view with two flags appended.
                if (isAcmeHost(uri) && ((pathSegments != null && pathSegments.size()>0 && pathSegments.get(0).equalsIgnoreCase("onlrch")) || (pathSegments != null && pathSegments.size()>1 && pathSegments.get(0).equalsIgnoreCase("real-estate")) || (pathSegments != null && pathSegments.size()>1 && pathSegments.get(0).equalsIgnoreCase("stocks")))) {
                    try {
                        // The separator depends on the URL so far. With both ? and &, the flags
                        // follow an &. With only ?, an & is added unless the URL ends with the ?,
                        // in which case the flags follow the ? directly. With no ?, a new query starts,
                        // e.g. a plain path gains ?fromandroid=1&hide_header=1.
                        if(url!=null && url.contains("?") && url.contains("&")){
                            url=url+ "&fromandroid=1";
                            url=url+ "&hide_header=1";
                        }
                        else if(url!=null && url.contains("?")){
                            if(!url.endsWith("?")) {
                                url = url + "&fromandroid=1";
                                url = url + "&hide_header=1";
                            }else {
                                url = url + "fromandroid=1";
                                url = url + "&hide_header=1";
                            }
                        }
                        else{
                            url=url+ "?fromandroid=1";
                            url=url+ "&hide_header=1";
                        }

                        HomepageUtils.openWebView(activity, url, "Acme");

                    } catch (Exception e) {

                    }
                }
                else if (isAcmeHost(uri) && pathSegments != null && pathSegments.size()>0 && pathSegments.get(0).equalsIgnoreCase("nflw-travel")) {
                    try {
                        if(url!=null && url.contains("?") && url.contains("&")){
                            url=url+ "&fromandroid=1";
                            url=url+ "&hide_header=1";
                        }
                        else if(url!=null && url.contains("?")){
                            if(!url.endsWith("?")) {
                                url = url + "&fromandroid=1";
                                url = url + "&hide_header=1";
                            }else {
                                url = url + "fromandroid=1";
                                url = url + "&hide_header=1";
                            }
                        }
                        else{
                            url=url+ "?fromandroid=1";
                            url=url+ "&hide_header=1";
                        }

                        HomepageUtils.openWebView(activity, url, "Acme");

                    } catch (Exception e) {

                    }
                }
                else if (pathSegments != null && pathSegments.size()>1 && pathSegments.get(1).equalsIgnoreCase("maps")) {
                    HomepageUtils.openMapLink(activity, Uri.parse(url), pathSegments);
                    return;
                }
                else if(pathSegments!=null && pathSegments.size()>0 && pathSegments.get(0).equalsIgnoreCase("image-search")) {
                    HomepageUtils.openImageSearch(activity, Uri.parse(url), pathSegments);
                    return;
                }
                else {

                    // own hosts, except the regional ones, are handled inside the app
                    if(uri!=null && uri.getHost()!=null && !uri.getHost().toLowerCase(Locale.getDefault()).contains("uae.acme") && !uri.getHost().toLowerCase(Locale.getDefault()).contains("ca.acme") && !uri.getHost().toLowerCase(Locale.getDefault()).contains("us.acme") && isAcmeHost(uri))
                    {
                        // A second-to-last segment equal to JDUPI or JDUPIV2 starts UpiDeepLinking
                        // in a new task, with the URL and fromjdpay=true. Both branches build the
                        // same intent.
                        try {
                            if(pathSegments!=null && pathSegments.size()>0) {
                                if (pathSegments.size() >= 2 && (pathSegments.get(pathSegments.size() - 2)).equals("JDUPI")) {
                                    Intent upiIntent = new Intent(activity, UpiDeepLinking.class);
                                    upiIntent.putExtra("url", url);
                                    upiIntent.putExtra("fromjdpay", true);
                                    upiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(upiIntent);
                                } else if (pathSegments.size() >= 2 && (pathSegments.get(pathSegments.size() - 2)).equals("JDUPIV2")) {
                                    Intent upiIntent = new Intent(activity, UpiDeepLinking.class);
                                    upiIntent.putExtra("url", url);
                                    upiIntent.putExtra("fromjdpay", true);
                                    upiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(upiIntent);
                                } else {
                                    // A last segment containing _BZDET opens a detail page. The
                                    // doc code is that segment without the marker, cut at its
                                    // first underscore, with hyphens turned into dots, so
                                    // 12-34_x_BZDET gives 12.34.
                                    if ((pathSegments.get(pathSegments.size() - 1)).contains("_BZDET")) {
                                        try {
                                            String docCode = pathSegments.get(pathSegments.size() - 1).replace("_BZDET", "");
                                            // The second segment is read as the city, with plus
                                            // signs turned into spaces. When it contains -in-, the
                                            // part from the last -in- on is split off as the area,
                                            // so pune-in-kothrud gives city pune and area kothrud.
                                            // With a single segment the city is empty.
                                            String city = pathSegments.size() > 1 ? pathSegments.get(1) : "";
                                            if (city.contains("+")) {
                                                city = city.replaceAll("\\+", " ");
                                            }

                                            if (city.contains("-in-")) {
                                                String area = null;
                                                area = city.substring(city.lastIndexOf("-in-"), city.length());
                                                city = city.substring(0, city.indexOf(area)).replaceAll("-in-", "");
                                                area = area.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                                            }
                                            if (docCode.contains("_")) {
                                                docCode = docCode.substring(0, docCode.indexOf("_"));
                                            }
                                            docCode = docCode.replaceAll("-", ".");
                                            // The page opens only when a current activity exists
                                            // and is not finishing, otherwise the tap is dropped.
                                            Activity act = VectorApp.getInstance().getCurrentActivity();
                                            if(act!=null && !act.isFinishing()) {
                                                JSONObject jo = new JSONObject();
                                                jo.put(HomeActivity.KEY_DETAIL, "");
                                                jo.put("id", docCode);
                                                JSONObject js=new JSONObject();
                                                js.put("header_type","detail");

                                                HomepageUtils.openDetailPage(jo, js, act);
                                            }

                                        } catch (Exception e) {

                                        }
                                        // The method returns whether or not the page opened, so no
                                        // later fallback runs for this link.
                                        return;
                                    }else if ((pathSegments.get(0)).contains("MSC-")) {
                                        try {
                                            AnalyticsTracker.getInstance().openDeepLink(activity,url,null, HomepageUtils.fallbackUrl);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return;
                                    }
                                    else if ((pathSegments.get(0)).contains("DT-")) {
                                        // DT- and HT- both send a DOCID details request with the
                                        // code left after removing the prefix, and the URL is
                                        // passed along.
                                        String code = pathSegments.get(0).replace("DT-", "");
                                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                        map.put("code", code);
                                        HomepageUtils.requestDetails(HomepageUtils.getRequestHandler(), map, activity, "DOCID", null, -1, HomepageUtils.apiBaseUrl2, url, false);
                                        return;
                                    }else if ((pathSegments.get(0)).contains("HT-")) {
                                        String code = pathSegments.get(0).replace("HT-", "");
                                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                        map.put("code", code);
                                        HomepageUtils.requestDetails(HomepageUtils.getRequestHandler(), map, activity, "DOCID", null, -1, HomepageUtils.apiBaseUrl2, url, false);
                                        return;
                                    }
                                    else if ((pathSegments.get(0)).contains("Movies") &&  pathSegments.get( pathSegments.size() - 1).length()>0) {
                                        String docCode=pathSegments.get( pathSegments.size() - 1);

                                        HomepageUtils.openMovieListing(activity,"spcall","category_list",pathSegments.get(1),"",docCode, PrefUtil.getString(VectorApp.getInstance(),"jd_running_city"),PrefUtil.getString(VectorApp.getInstance(),"jd_running_area",""),"");
                                        return;
                                    }
                                    else if ((pathSegments.get(0)).contains("sh-")) {
                                        // The code after sh- serves as both enid and id, with the
                                        // saved running area added. A JSON error skips opening the
                                        // product but still returns.
                                        String productid = pathSegments.get(0).replace("sh-","");
                                        JSONObject productInfo =new JSONObject();
                                        try {
                                            productInfo.put("asflg",1);
                                            productInfo.put("enflg",1);
                                            productInfo.put("enid",productid);
                                            productInfo.put("id",productid);
                                            productInfo.put("value","");
                                            productInfo.put("area",PrefUtil.getString(VectorApp.getInstance(),"jd_running_area"));
                                            HomepageUtils.openProductDetail(productInfo, "productInfo", activity);
                                            return;
                                        } catch (Exception e) {

                                        }
                                        return;
                                    }
                                    else if ((pathSegments.get(0)).contains("RSL-")) {
                                        // RSL- sends the same details request as DT-, with case
                                        // RSL added to the request map.
                                        String code = pathSegments.get(0).replace("RSL-", "");
                                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                        map.put("code", code);
                                        map.put("case", "RSL");
                                        HomepageUtils.requestDetails(HomepageUtils.getRequestHandler(), map, activity, "DOCID", null, -1, HomepageUtils.apiBaseUrl2, url, false);
                                        return;
                                    }
                                    else if ((pathSegments.get(0)).contains("JdSocial")) {
                                        try {
                                            DeepLinkRouter.getInstance().openUrl(url,"",activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return;
                                    }
                                    else if ((pathSegments.get(0)).contains("JDS")) {
                                        try {
                                            DeepLinkRouter.getInstance().openUrl(url,"",activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return;
                                    }
                                    else {
                                        // Any other own-host path goes through
                                        // AnalyticsTracker.openDeepLink, with
                                        // HomepageUtils.fallbackUrl as the fallback.
                                        AnalyticsTracker.getInstance().openDeepLink(activity, url, null, HomepageUtils.fallbackUrl);
                                        return;
                                    }
                                }
                            }else{
                                // An own-host link with no path segments takes the same deep-link
                                // route.
                                AnalyticsTracker.getInstance().openDeepLink(activity, url, null, HomepageUtils.fallbackUrl);
                                return;
                            }
                        } catch (Exception e) {
                            // An exception anywhere in own-host routing opens the link in the web
                            // view when isAcmeHost accepts the host, and outside the app
                            // otherwise.
                            if(isAcmeHost(uri)) {
                                HomepageUtils.openWebView(activity, url, url);
                            }
                            else {
                                HomepageUtils.openExternalUrl(activity, url);
                            }
                        }
                    } else {
                        // Regional and outside hosts land here. A link on the www host with
                        // exactly three segments, the first being movies, opens the movie detail
                        // for the second segment, with the saved city defaulting to Mumbai.
                        if (uri != null & uri.getHost() != null && isHostOf(uri, "www.acme.example") && uri.getPathSegments() != null && uri.getPathSegments().size() > 0 && uri.getPathSegments().size() > 0 && uri.getPathSegments().get(0).equalsIgnoreCase("movies") && uri.getPathSegments().size() == 3) {
                            AnalyticsTracker.getInstance(VectorApp.getInstance().getCurrentActivity()).openMovieDetail(VectorApp.getInstance().getCurrentActivity(), PrefUtil.getString(VectorApp.getInstance().getCurrentActivity(), "jd_running_city", "Mumbai"), PrefUtil.getString(VectorApp.getInstance(), "jd_running_area", ""), uri.getPathSegments().get(1), "0", HomepageUtils.apiBaseUrl2);
                            return;
                        }
                        // Everything left opens in the web view for own hosts, with the URL also
                        // used as the title, and outside the app for all other hosts.
                        if(isAcmeHost(uri)) {
                            HomepageUtils.openWebView(activity, url, url);
                        }
                        else {
                            HomepageUtils.openExternalUrl(activity, url);
                        }
                    }
                }
            } catch (Exception e) {
                // An exception in parsing or routing that no inner catch handles gets the same
                // host-based fallback.
                if(isAcmeHost(uri)) {
                    HomepageUtils.openWebView(activity, url, url);
                }
                else {
                    HomepageUtils.openExternalUrl(activity, url);
                }
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's default link color and underline are not
        // applied, and only the underline is set off.
        ds.setUnderlineText(false);
    }

    /**
     * True for either own domain or any subdomain of it, and false for a null uri or a missing
     * host.
     */
    private static boolean isAcmeHost(Uri uri) {
        return isHostOf(uri, "acme.example") || isHostOf(uri, "acme-link.example");
    }

    private static boolean isHostOf(Uri uri, String domain) {
        // Links without a host, such as a relative path, never match any domain.
        if (uri == null || uri.getHost() == null) {
            return false;
        }
        String host = uri.getHost().toLowerCase(Locale.ROOT);
        // The host is lowercased with Locale.ROOT and must equal the domain or end in a dot plus
        // the domain. So a subdomain matches, but a host that only ends with the domain's text,
        // without the dot, does not.
        return host.equals(domain) || host.endsWith("." + domain);
    }


    /**
     * Required by ResponseListener, and results are not used by this span.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String message, int tag) throws JSONException {

    }

    /**
     * Failures are ignored as well.
     */
    @Override
    public void onResponseFailure(String message) {

    }
}
