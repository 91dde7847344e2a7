/*
 * Turns a shared link into in-app navigation by matching its path against a fixed sequence of
 * social patterns, where the first match wins. A relative link is first made absolute. The parsed
 * path, the split path parts and the raw query then drive a cascade that opens news, videos, live
 * TV, social search, a profile or the social home. Screens open either through helper calls or
 * through explicit intents. The cached activity field is shared by every branch, and any exception
 * during routing is swallowed so a bad link opens nothing.
 */
package com.velrevan.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.linking.SocialLinkHandler;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.news.NewsDetailFragment2;
import com.velrevan.search.social.video.CategoryVideoActivity;
import com.velrevan.search.social.video.SocialVideoActivityNew;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

/**
 * Holds one activity reference that all navigation from a routed link is launched from.
 */
public class DeepLinkRouter implements ResponseListener, HomeTabListener, LockStateListener {
    public static String SHOP_CATEGORY_KEY = "shp_cat";
    /**
     * Set lazily from the application's current activity on the first call and never refreshed
     * afterwards, so later calls reuse the same activity even when sourceActivity differs.
     */
    private Activity activity;

    /**
     * Routes a social deep link (news, videos, live TV, search, profile) to the matching screen.
     */
    public void openSocialLink(Activity sourceActivity, String link, String displayName) {
        String url = link;
        String profileName = displayName;
        if (activity == null) {
            activity = VectorApp.getInstance().getCurrentActivity();
        }
        if (VectorApp.getInstance() == null) {
            return;
        }
        // A value of "1" in the application's socialLinksDisabled flag turns off all social
        // routing before any parsing happens.
        if (VectorApp.getInstance() != null && "1".equalsIgnoreCase(VectorApp.getInstance().socialLinksDisabled)) {
            return;
        }
        // relative links are resolved against the app's own host
        if (!link.contains("t.search-app.example") && !link.contains("www.search-app.example") && !link.contains("short.example")) {
            // Prefixing the host turns a bare path such as /jdsocial/news-42 into an absolute URL,
            // so Uri yields a real path and query for the matching below.
            url = "https://t.search-app.example" + link;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            uri.getLastPathSegment();
            List<String> pathSegments = uri.getPathSegments();
            String path = uri.getPath();
            String encodedQuery = uri.getEncodedQuery();
            // Because the path starts with a slash, splitting /jdsocial/videos/123 gives ["",
            // "jdsocial", "videos", "123"]. That is why the checks below look for "jdsocial" at
            // index 1 and the section at index 2. Trailing empty parts are dropped, so /jdsocial/
            // also has length 2.
            String[] pathParts = path.split("\\/");
            for (int index = 0; index < pathSegments.size(); index++) {}
            // Any exception raised while parsing or launching, for example from substring or URL
            // decoding, is caught by the empty catch below, so the link silently does nothing.
            try {
                if (url != null && url.toLowerCase(Locale.getDefault()).contains("/jdsocial?")) {
                    // Both the /jdsocial? and /jds? query forms are handed whole to
                    // SocialLinkHandler, and they take precedence over every path-based rule.
                    new SocialLinkHandler(VectorApp.getInstance(), activity).open(activity, url);
                } else if (url != null && url.toLowerCase(Locale.getDefault()).contains("/jds?")) {
                    new SocialLinkHandler(VectorApp.getInstance(), activity).open(activity, url);
                } else {
                    String defaultLang = "";
                    if (url != null && url.toLowerCase(Locale.getDefault()).contains("/jdsocial/news-")) {
                        // The id is taken from the last path segment, so .../jdsocial/news-42
                        // opens news detail "42". The -1 is passed through to openNewsDetail
                        // unchanged.
                        String newsId = pathSegments.get(pathSegments.size() - 1).replace("news-", "");
                        HomepageUtils.openNewsDetail(activity, newsId, -1);
                    } else if (url != null && url.toLowerCase(Locale.getDefault()).contains("/jdsocial/videos-")) {
                        String videoId = pathSegments.get(pathSegments.size() - 1).replace("videos-", "");
                        HomepageUtils.openVideoDetail(activity, videoId);
                    } else if (url != null && url.toLowerCase(Locale.getDefault()).contains("/jdsocial/videos/")
                            && pathSegments != null && pathSegments.size() > 2) {
                        // A purely numeric last segment, such as /jdsocial/videos/987, opens that
                        // video directly as a share-link launch. Anything else, like
                        // /jdsocial/videos/trending, falls back to the video list.
                        if (pathSegments.get(pathSegments.size() - 1).matches("[0-9]+")) {
                            Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                            intent.putExtra("revid", pathSegments.get(pathSegments.size() - 1));
                            intent.putExtra("frmsharelink", true);
                            intent.addFlags(268435456);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(2130772062, 2130772063);
                        } else {
                            HomepageUtils.openVideos(activity);
                        }
                    } else if (pathParts != null && pathParts.length > 2 && pathParts[1].trim().equalsIgnoreCase("jdsocial")
                            && pathParts[2].trim().equalsIgnoreCase("livetv")) {
                        // Builds a decoded key/value map from the query in insertion order, and a
                        // repeated key keeps its last value. For lang=hi&x=1 the map becomes
                        // {lang=hi, x=1}.
                        Map map = new LinkedHashMap<>();
                        if (encodedQuery != null) {
                            for (String pair : encodedQuery.split("&")) {
                                int indexOf = pair.indexOf("=");
                                map.put(URLDecoder.decode(pair.substring(0, indexOf), "UTF-8").trim(),
                                        URLDecoder.decode(pair.substring(indexOf + 1).trim(), "UTF-8"));
                            }
                        }
                        // Without a lang parameter the empty defaultLang is passed to live TV.
                        String lang = map.containsKey("lang") ? (String) map.get("lang") : defaultLang;
                        HomepageUtils.openLiveTv(activity, lang);
                    } else if (pathParts != null && pathParts.length > 2 && pathParts[1].trim().equalsIgnoreCase("jdsocial")
                            && pathParts[2].trim().contains("videos-")) {
                        // This is reached only when part 2 contains "videos-" but the URL lacks
                        // "/jdsocial/videos-". An example is /jdsocial/latest-videos-5, which
                        // opens the videos section rather than a single video.
                        VectorApp.getInstance().openSocialSection(activity, "VIDEOS", "videos", "");
                    } else if (pathParts != null && pathParts.length > 2 && pathParts[1].trim().equalsIgnoreCase("jdsocial")
                            && pathParts[2].trim().contains("news-")) {
                        // The same fallback applies for news. A path like /jdsocial/top-news-3
                        // opens the news list, not a detail page.
                        HomepageUtils.openNews(activity);
                    } else if (pathParts != null && pathParts.length > 2 && pathParts[1].trim().equalsIgnoreCase("jdsocial")) {
                        String section = pathParts[2];
                        if (section.trim().equalsIgnoreCase("videos")) {
                            Map map = new LinkedHashMap<>();
                            if (encodedQuery != null) {
                                for (String pair : encodedQuery.split("&")) {
                                    int indexOf = pair.indexOf("=");
                                    map.put(URLDecoder.decode(pair.substring(0, indexOf), "UTF-8").trim(),
                                            URLDecoder.decode(pair.substring(indexOf + 1).trim(), "UTF-8"));
                                }
                            }
                            // Priority is search term first, then category, then a numeric id. So
                            // /jdsocial/videos?search=x&category=y opens the video search.
                            if (map.containsKey("search")) {
                                Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                                intent.putExtra("search", (String) map.get("search"));
                                intent.putExtra("voicefreetext", true);
                                intent.addFlags(268435456);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(2130772062, 2130772063);
                            } else if (map.containsKey("category") && map.get("category") != null) {
                                Intent intent = new Intent(activity, CategoryVideoActivity.class);
                                intent.addFlags(268435456);
                                intent.putExtra("chash", (String) map.get("category"));
                                activity.startActivity(intent);
                                activity.overridePendingTransition(2130772062, 2130772063);
                            } else if (pathParts.length == 4 && pathParts[3].matches("[0-9]+")) {
                                Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                                intent.putExtra("revid", pathParts[3]);
                                intent.putExtra("frmsharelink", true);
                                intent.addFlags(268435456);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(2130772062, 2130772063);
                            } else {
                                HomepageUtils.openVideos(activity);
                            }
                        } else if (section.trim().equalsIgnoreCase("news")) {
                            Map map = new LinkedHashMap<>();
                            if (encodedQuery != null) {
                                for (String pair : encodedQuery.split("&")) {
                                    int indexOf = pair.indexOf("=");
                                    map.put(URLDecoder.decode(pair.substring(0, indexOf), "UTF-8").trim(),
                                            URLDecoder.decode(pair.substring(indexOf + 1).trim(), "UTF-8"));
                                }
                            }
                            // The news branch uses the same priority: a search query, then a
                            // category section, then a numeric article id, then the news list.
                            if (map.containsKey("search")) {
                                HomepageUtils.searchNews(activity, (String) map.get("search"));
                            } else if (map.containsKey("category") && map.get("category") != null) {
                                VectorApp.getInstance().openSocialSection(activity, "News", "news", (String) map.get("category"));
                            } else if (pathParts.length == 4 && pathParts[3].matches("[0-9]+")) {
                                if (activity != null) {
                                    NewsDetailFragment2 fragment = new NewsDetailFragment2();
                                    Bundle bundle = new Bundle();
                                    bundle.putString(NewsDetailFragment2.ARG_NEWS_ID, pathParts[3]);
                                    // The article id goes into the fragment arguments, and the
                                    // fragment is opened under the "fullcoverage" tag with an
                                    // empty JSON payload.
                                    VectorApp.getInstance().openFragment(activity, fragment, bundle, "fullcoverage", new JSONObject());
                                }
                            } else {
                                HomepageUtils.openNews(activity);
                            }
                        } else if (section.trim().equalsIgnoreCase("search")) {
                            Map map = new LinkedHashMap<>();
                            if (encodedQuery != null) {
                                for (String pair : encodedQuery.split("&")) {
                                    int indexOf = pair.indexOf("=");
                                    map.put(URLDecoder.decode(pair.substring(0, indexOf), "UTF-8").trim(),
                                            URLDecoder.decode(pair.substring(indexOf + 1).trim(), "UTF-8"));
                                }
                            }
                            // Only when a "search" key is present does the code read the "term"
                            // value. It then turns the literal "U 0026" into "&", URI-decodes the
                            // result and removes every "+", so "a+b" becomes "ab".
                            if (map.containsKey("search")) {
                                String term = Uri.decode(((String) map.get("term")).replace("U 0026", "&"))
                                        .replace("+", "");
                                VectorApp.getInstance().openSocialSearch(activity, term, "SOCIAL", "social", "");
                            }
                        } else if (section.trim().equalsIgnoreCase("profile") && pathParts.length > 3) {
                            // A non-blank displayName wins, with "(In Social)" stripped from it.
                            // Otherwise the fourth path part is used as the name, so
                            // /jdsocial/profile/jane opens "jane".
                            String name = pathParts.length > 3
                                    ? displayName != null && displayName.trim().length() != 0 ? displayName.replace("(In Social)", "") : pathParts[3] : profileName;
                            // The profile is opened from the application's current activity rather
                            // than the cached field.
                            HomepageUtils.openSocialProfile(VectorApp.getInstance().getCurrentActivity(), name);
                        }
                    } else if (pathParts != null && pathParts.length == 2 && pathParts[1].trim().equalsIgnoreCase("jdsocial")) {
                        // A path of just /jdsocial, with or without a trailing slash, opens the
                        // social home.
                        VectorApp.getInstance().openSocialHome(VectorApp.getInstance().getCurrentActivity(), "Social", "social");
                    } else if (pathParts != null && pathParts.length == 1 && pathParts[0].trim().equalsIgnoreCase("jdsocial")) {
                        // This covers a path with no leading slash, where "jdsocial" lands at
                        // index 0 and is the only part.
                        VectorApp.getInstance().openSocialHome(VectorApp.getInstance().getCurrentActivity(), "Social", "social");
                    }
                }
            } catch (Exception ignored) {}
        }
    }
}
