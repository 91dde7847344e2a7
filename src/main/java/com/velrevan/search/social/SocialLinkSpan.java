/*
 * Routes a tap on a link in social text to a screen chosen by the app, in place of URLSpan's plain
 * open-the-URL behaviour. onClick first notifies the optional callback, then picks a route from
 * the scheme: hashtag links open a free-text search, tel opens the dialer, mailto goes to a view
 * intent, and anything else is treated as a web link. For web links the host and path segments are
 * tested in a fixed order, and the first branch that matches opens an in-app screen (event,
 * artist, business detail, UPI, product, or a code lookup through fetchAndRoute) or falls back to
 * an in-app or external browser. isHostOf does the domain tests, the ResponseCallback methods have
 * empty bodies, and updateDrawState drops the underline.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.movieresultpage.artist.ArtistDetailsFragment;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.trending.SocialFreeText;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.webview.SharedPrefs;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLinkSpan extends URLSpan implements ResponseCallback {
    /**
     * Starts the intents and is the context passed to the helpers. Some fragment routes use the
     * app's current activity instead.
     */
    private Activity activity;
    /**
     * Null when the two-argument constructor is used, in which case nothing is notified on a
     * click.
     */
    private SearchCallback callback;

    public SocialLinkSpan(String url, Activity context) {
        super(url);
        this.activity = context;
        this.callback = null;
    }

    public SocialLinkSpan(String url, Activity context, SearchCallback callback) {
        super(url);
        this.activity = context;
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        // The callback fires before the link is looked at, so it runs even when routing later
        // stops without opening anything, as it does for bare site roots.
        if (callback != null)
            callback.onSuccess();
        String link = this.getURL();
        Uri linkUri = Uri.parse(link);
        // The scheme is trimmed and compared without regard to case, so " HashTag" also takes this
        // branch.
        if (linkUri != null && linkUri.getScheme() != null && linkUri.getScheme().trim().equalsIgnoreCase("hashtag")) {
            // The prefix is removed in any case, as in the scheme test: "hashtag:#food" and
            // "HASHTAG:#food" both become "food".
            link = link.replaceFirst("(?i)hashtag:#", "");
            Intent intent = new Intent(activity, SocialFreeText.class);
            intent.putExtra("hashtag", true);
            intent.putExtra("freetext", link);
            // The city comes from the "jd_running_city" preference, with "Mumbai" when nothing is
            // stored.
            intent.putExtra("CITY", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "Mumbai"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else if (linkUri != null && (linkUri.getScheme() != null) && (linkUri.getScheme().trim()).equalsIgnoreCase("tel")) {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(link));
            activity.startActivity(intent);

        } else if (linkUri != null && (linkUri.getScheme() != null) && linkUri.getScheme().trim().equalsIgnoreCase("mailto")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            activity.startActivity(intent);
        } else {
            // A schemeless link gets the prefix and is parsed again, so its host is known.
            if (linkUri.getScheme() == null) {
                link = "http://" + link;
                linkUri = Uri.parse(link);
            }
            try {
                // path segments and host checks below use the prefixed link
                List<String> list = linkUri.getPathSegments();
                Uri parsedUri = Uri.parse(link);
                parsedUri.getPath();
                // collect the query parameters of the link
                Map<String, String> params = new LinkedHashMap<String, String>();
                // The raw, encoded query is split on "&" and "=" before decoding. Decoding first
                // would turn an encoded "%26" inside a value into a false separator.
                String query = parsedUri.getEncodedQuery();

                if (query != null) {
                    String[] nameValuePairs = query.split("&");
                    // A failed decode, such as a bad "%" escape, ends the loop quietly. Pairs read
                    // before it stay in params, and the rest are dropped.
                    try {
                        for (String pair : nameValuePairs) {
                            // A pair without "=" is kept as a key with an empty value.
                            int idx = pair.indexOf("=");
                            if (idx < 0) {
                                // Example: the query "a=1&b=x%20y&flag" gives {a: "1", b: "x y",
                                // flag: ""}. URLDecoder also turns "+" into a space. When a key
                                // repeats, the later value replaces the earlier one but keeps the
                                // first one's place in the LinkedHashMap.
                                params.put(URLDecoder.decode(pair, "UTF-8").trim(), "");
                                continue;
                            }
                            String keynew = URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim();
                            // The key is trimmed after decoding and the value before it, so an
                            // encoded space at the edge of a value survives.
                            String valuenew = URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8");
                            params.put(keynew, valuenew);

                            // Logs each decoded key and value at warning level as they are read.
                            SpeechLogger.logWarning("Devan", "Url params: " + (URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim() + "  " + URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8")));
                        }
                    } catch (Exception e) {

                    }
                }


                // bare site roots are ignored
                if (link.equalsIgnoreCase("http://t.linkhub.example") || link.equalsIgnoreCase("https://t.linkhub.example") || link.equalsIgnoreCase("http://www.linkhub.example") || link.equalsIgnoreCase("https://www.linkhub.example") || link.equalsIgnoreCase("http://lnkh.example") || link.equalsIgnoreCase("https://lnkh.example")) {
                    return;
                }
                // The host must be exactly wap.linkhub.example and the text must also contain that
                // host followed by "/". A bare wap host without a slash falls through to the later
                // host checks.
                if (link != null && linkUri.getScheme() != null && "wap.linkhub.example".equalsIgnoreCase(linkUri.getHost()) && link.toLowerCase(Locale.getDefault()).contains("wap.linkhub.example/")) {
                    AnalyticsTracker.getInstance().openWapLink(activity, link);
                } else if (link != null && linkUri.getScheme() != null && "www.linkhub.example".equalsIgnoreCase(linkUri.getHost()) && (link.toLowerCase(Locale.getDefault()).contains("www.linkhub.example/streaming") || link.toLowerCase(Locale.getDefault()).contains("www.linkhub.example/entertainment"))) {
                    if (list != null && list.size() > 0 && list.get(0).equalsIgnoreCase("entertainment")) {
                        try {
                            // The last segment is tried as an event id ("EV" plus digits), then as
                            // an artist id ("A" plus digits), then as bare digits. The order
                            // matters: a segment that starts with "EV" but has more than digits
                            // after it goes to openUrl and never reaches the "A" test.
                            if ((list != null && list.size() > 1) && list.get(list.size() - 1).startsWith("EV")) {
                                Pattern p = Pattern.compile("^[0-9]*$");
                                // replace removes every "EV" in the segment, not only the leading
                                // one, before the digits-only test.
                                Matcher m = p.matcher(list.get(list.size() - 1).replace("EV", ""));
                                if (m.matches()) {

                                    // The id is kept with its prefix. Example:
                                    // ".../entertainment/show/EV1234" opens event "EV1234".
                                    final String eventid = list.get(list.size() - 1);

                                    try {
                                        MovieResultPageFragment mainFlow = new MovieResultPageFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("event_id", eventid);
                                        // The fragment opens on the app's current activity rather
                                        // than on this span's activity, and any failure to open it
                                        // is ignored.
                                        VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), mainFlow, bundle,
                                                "eventdetails", new JSONObject());
                                    } catch (Exception e) {
                                    }
                                } else {
                                    HomepageHelper.openUrl(activity, link, "LinkHub");
                                }
                            } else if ((list != null && list.size() > 1) && list.get(list.size() - 1).startsWith("A")) {
                                // Example: ".../entertainment/artist/A567" opens artist details
                                // with artist_id "A567".
                                Pattern p = Pattern.compile("^[0-9]*$");
                                Matcher m = p.matcher(list.get(list.size() - 1).replace("A", ""));
                                if (m.matches()) {

                                    final String artistid = list.get(list.size() - 1);
                                    try {
                                        ArtistDetailsFragment mainFlow = new ArtistDetailsFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("artist_id", artistid);
                                        VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), mainFlow, bundle,
                                                "artistdetail", new JSONObject());
                                    } catch (Exception e) {
                                    }
                                } else {
                                    HomepageHelper.openUrl(activity, link, "LinkHub");
                                }
                            } else if (list != null && list.size() > 0) {
                                // Unlike the two branches above, this one also accepts a single
                                // segment. "/entertainment" alone is not digits, so it goes to
                                // openUrl.
                                Pattern p = Pattern.compile("^[0-9]*$");
                                Matcher m = p.matcher(list.get(list.size() - 1));
                                if (m.matches()) {
                                    // Bare digits get the "EV" prefix added. Example:
                                    // ".../entertainment/5678" opens event "EV5678".
                                    String eventid = "EV" + list.get(list.size() - 1);
                                    try {
                                        MovieResultPageFragment mainFlow = new MovieResultPageFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("event_id", eventid);
                                        VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), mainFlow, bundle,
                                                "eventdetails", new JSONObject());
                                    } catch (Exception e) {
                                    }
                                } else {
                                    HomepageHelper.openUrl(activity, link, "LinkHub");
                                }

                            } else {
                                HomepageHelper.openUrl(activity, link, "LinkHub");
                            }
                        } catch (Exception e) {
                            // Any exception while reading the segments, outside the inner catches,
                            // falls back to opening the link with openUrl.
                            HomepageHelper.openUrl(activity, link, "LinkHub");
                        }
                    } else if (link.toLowerCase(Locale.getDefault()).contains("www.linkhub.example/streaming")) {
                        // A www link that contains "/streaming" but does not start with
                        // "entertainment" opens in the online-movie screen.
                        HomepageHelper.openInMovieOnline(activity, link);
                    } else {
                        HomepageHelper.openUrl(activity, link, "LinkHub");
                    }
                } else if (list != null && list.size() > 0 && list.get(0).equalsIgnoreCase("onlrch") ||
                        (list != null && list.size() > 1 && list.get(0).equalsIgnoreCase("real-estate")) ||
                        (list != null && list.size() > 1 && list.get(0).equalsIgnoreCase("stocks")) ||
                        (list != null && list.size() > 0 && list.get(0).equalsIgnoreCase("nflw-travel"))) {
                    // Reached when the first segment is onlrch or nflw-travel with at least one
                    // segment, or real-estate or stocks with at least two. "&&" binds tighter than
                    // "||", so each test stands on its own.
                    try {
                        if (link != null && link.contains("?") && link.contains("&")) {
                            link = link + "&fromandroid=1";
                            link = link + "&hide_header=1";
                        } else if (link != null && link.contains("?")) {
                            if (params.size() > 0) {
                                link = link + "&fromandroid=1";
                                link = link + "&hide_header=1";
                            } else {
                                link = link + "fromandroid=1";
                                link = link + "&hide_header=1";
                            }
                        } else {
                            link = link + "?fromandroid=1";
                            link = link + "&hide_header=1";
                        }
                        HomepageHelper.openUrl(activity, link, "LinkHub");
                    } catch (Exception e) {
                    }

                } else if (list != null && list.size() > 1 && list.get(1).equalsIgnoreCase("maps")) {
                    // Any host whose second segment is "maps" is handled here, as long as none of
                    // the branches above matched.
                    HomepageHelper.handleDeepLink(activity, Uri.parse(link), list);
                } else if (list != null && list.size() > 0 && list.get(0).equalsIgnoreCase("image-search")) {
                    // A first segment of "image-search" opens image search with the link and its
                    // segments, for any host.
                    HomepageHelper.openImageSearch(activity, Uri.parse(link), list);
                } else if (linkUri != null && linkUri.getHost() != null && !linkUri.getHost().toLowerCase(Locale.getDefault()).contains("uae.linkhub") && !linkUri.getHost().toLowerCase(Locale.getDefault()).contains("ca.linkhub") && !linkUri.getHost().toLowerCase(Locale.getDefault()).contains("us.linkhub") && (isHostOf(linkUri, "linkhub.example") || isHostOf(linkUri, "lnkh.example"))) {

                    // Taken for linkhub.example or lnkh.example and their subdomains, except hosts
                    // whose text contains "uae.linkhub", "ca.linkhub" or "us.linkhub". Those skip
                    // this block and, as linkhub.example subdomains, reach openUrl near the end.
                    // The tests inside match on substrings of the first segment in a fixed order,
                    // and the first one that matches wins.
                    try {
                        // The second-to-last segment must be exactly "JDUPI", with case counted.
                        // Example: ".../JDUPI/pay" opens UpiDeepLinking with the full link.
                        if ((list != null && list.size() > 0) && (list != null && list.size() - 2 >= 0 && list.get(list.size() - 2).equals("JDUPI"))) {
                            Intent intent = new Intent(activity, UpiDeepLinking.class);
                            intent.putExtra("url", link);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } else if (list != null && list.size() > 0
                                && (list.get(list.size() - 1).contains("_BZDET"))) {
                            try {
                                // Example: a last segment "12-34_x_BZDET" loses "_BZDET" to become
                                // "12-34_x", is cut at the first "_" to become "12-34", and has
                                // its dashes turned to dots, giving the id "12.34".
                                String id = list.get(list.size() - 1).replace("_BZDET", "");

                                // Reads the second segment when there is one, else an empty city.
                                String staticCity = list.size() > 1 ? list.get(1) : "";
                                // Plus signs in the second segment become spaces before the "-in-"
                                // split.
                                if (staticCity.contains("+")) {
                                    staticCity = (staticCity.replaceAll("\\+", " "));
                                }
                                String city_area = "";
                                if (staticCity.contains("-in-")) {
                                    city_area = staticCity.substring(staticCity.lastIndexOf("-in-"), staticCity.length());
                                    String city = staticCity.substring(0, staticCity.indexOf(city_area)).replaceAll("-in-", "");
                                    String area = city_area.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                                }

                                id = id.contains("_") ? id.substring(0, id.indexOf("_")) : id;
                                id = id.replaceAll("-", ".");
                                Activity con = null;
                                con = VectorApp.getInstance().getCurrentActivity();

                                // The detail search starts only when there is a current activity
                                // that is not finishing; otherwise the tap does nothing.
                                if (con != null && !con.isFinishing())
                                    HomepageHelper.launchSearchTag(new JSONObject().put(HomeActivity.valueKey, "")
                                            .put("id", id), new JSONObject().put("header_type", "detail"), con);

                            } catch (Exception e) {
                            }
                        } else if (list != null && list.size() > 0 && list.get(0).contains("MSC-")) {
                            try {
                                // "MSC-" may appear anywhere in the first segment, since contains
                                // is used, not startsWith.
                                AnalyticsTracker.getInstance().openDeepLink(activity, link, null, "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (list != null && list.size() > 0 && list.get(0).contains("DT-")) {
                            // replace removes every "DT-" in the segment. Example: "DT-9876" sends
                            // code "9876" to fetchAndRoute with the request type "DOCID", the
                            // source "socl" and the original link.
                            String op = (list.get(0).replace("DT-", ""));
                            LinkedHashMap<String, String> dataparams = new LinkedHashMap<>();
                            dataparams.put("code", op);
                            HomepageHelper.fetchAndRoute(HomepageHelper.getBaseUrl(), dataparams, activity, "DOCID", null, -1, "socl", link);
                        } else if (list != null && list.size() > 0 && list.get(0).contains("HT-")) {
                            // The same lookup as the DT- branch, keyed from "HT-". A first segment
                            // that contains both markers is handled by the DT- branch, because it
                            // is tested first.
                            String op = (list.get(0).replace("HT-", ""));
                            LinkedHashMap<String, String> dataparams = new LinkedHashMap<>();
                            dataparams.put("code", op);
                            HomepageHelper.fetchAndRoute(HomepageHelper.getBaseUrl(), dataparams, activity, "DOCID", null, -1, "socl", link);
                        } else if (list != null && list.size() > 0 && list.get(0).contains("Movies")
                                && list.get(list.size() - 1).length() > 0) {
                            // The last segment is the event id, and the second segment is read as
                            // the category. With a single segment, list.get(1) throws, and the
                            // outer catch opens the link instead.
                            String eventid = (list.get(list.size() - 1));
                            // The city and area come from the "jd_running_city" and
                            // "jd_running_area" preferences.
                            HomepageHelper.launchMovieResultPage(activity, "spcall", "category_list", list.get(1), "", eventid, SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), "");
                        } else if (list != null && list.size() > 0 && list.get(0).contains("sh-")) {

                            // Example: "sh-abc" gives "abc", which is used as both enid and id for
                            // the product page, with the area taken from preferences.
                            String sh_to_bzname = list.get(0);
                            sh_to_bzname = sh_to_bzname.replace("sh-", "");
                            JSONObject shopParams = new JSONObject();
                            try {
                                shopParams.put("asflg", 1);
                                shopParams.put("enflg", 1);
                                shopParams.put("enid", sh_to_bzname);
                                shopParams.put("id", sh_to_bzname);
                                shopParams.put("value", "");
                                shopParams.put("area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));

                                HomepageHelper.openProductPage(shopParams, "productInfo", activity);
                            } catch (Exception e) {
                            }
                        } else if (list != null && list.size() > 0 && list.get(0).contains("RSL-")) {
                            String op = (list.get(0).replace("RSL-", ""));
                            LinkedHashMap<String, String> dataparams = new LinkedHashMap<>();
                            dataparams.put("code", op);
                            // The same code lookup as the DT- and HT- branches, plus a "case" of
                            // "RSL".
                            dataparams.put("case", "RSL");
                            HomepageHelper.fetchAndRoute(HomepageHelper.getBaseUrl(), dataparams, activity, "DOCID", null, -1, "socl", link);
                        } else if (list != null && list.size() > 0 && list.get(0).contains("JdSocial")) {
                            try {
                                // "JdSocial" is tested on its own because, with case counted, it
                                // does not contain "JDS". Both branches open the link through
                                // FeedActionHandler.
                                FeedActionHandler.getInstance().openLink(link, "", activity);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (list != null && list.size() > 0 && list.get(0).contains("JDS")) {
                            try {
                                FeedActionHandler.getInstance().openLink(link, "", activity);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A linkhub or lnkh link that matches none of the segment tests goes
                            // to the analytics deep-link opener.
                            AnalyticsTracker.getInstance().openDeepLink(activity, link, null, "");
                        }
                    } catch (Exception e) {
                        // If any branch above throws, linkhub.example hosts open in the app and
                        // every other host, lnkh.example included, opens externally.
                        if (isHostOf(linkUri, "linkhub.example"))
                            HomepageHelper.openUrl(activity, link, link);
                        else
                            HomepageHelper.openExternalUrl(activity, link);
                    }

                } else if (isHostOf(linkUri, "www.linkhub.example")
                        && linkUri.getPathSegments() != null && linkUri.getPathSegments().size() > 0
                        && linkUri.getPathSegments().get(0).equalsIgnoreCase("movies")
                        && linkUri.getPathSegments().size() == 3) {
                    // Exactly three segments starting with "movies" open movie details for the
                    // second segment. The city defaults to "Mumbai" and the area to "".
                    AnalyticsTracker.with(VectorApp.getInstance().getCurrentActivity())
                            .openMovieDetails(VectorApp.getInstance().getCurrentActivity(),
                                    SharedPrefs.getStringOrDefault(VectorApp.getInstance().getCurrentActivity(), "jd_running_city", "Mumbai"),
                                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""),
                                    linkUri.getPathSegments().get(1), "0", "socl");
                } else if (isHostOf(linkUri, "linkhub.example")) {
                    // Other linkhub.example hosts, including the regional ones excluded above,
                    // open in the app, with the link passed in both arguments.
                    HomepageHelper.openUrl(activity, link, link);
                } else {
                    // Any host not matched above opens externally.
                    HomepageHelper.openExternalUrl(activity, link);
                }

            } catch (Exception e) {
                // An exception in the parsing or routing above ends here with the same host-based
                // fallback.
                if (isHostOf(linkUri, "linkhub.example"))
                    HomepageHelper.openUrl(activity, link, link);
                else
                    HomepageHelper.openExternalUrl(activity, link);
            }
        }
    }

    /**
     * Hosts are compared in lower case with Locale.ROOT, and a null Uri or host gives false. The
     * "." boundary means "m.lnkh.example" matches "lnkh.example", but "notlnkh.example" does not.
     */
    private static boolean isHostOf(Uri uri, String domain) {
        if (uri == null || uri.getHost() == null)
            return false;
        String host = uri.getHost().toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Both response callbacks have empty bodies, so any response delivered to this span is
     * dropped.
     */
    @Override
    public void onResponseSuccess(JSONObject resultObj, String requestCode, int flag) throws JSONException {

    }

    @Override
    public void onResponseFailure(String errorCause) {

    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the link colour that ClickableSpan would apply is skipped as
        // well as the underline, and the link keeps the text's normal paint.
        ds.setUnderlineText(false);
    }
}
