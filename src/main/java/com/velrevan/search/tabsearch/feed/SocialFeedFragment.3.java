package com.velrevan.search.tabsearch.feed;

import android.content.Intent;
import android.widget.PopupWindow;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ReactionCounts;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.ImageLoadCallback;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.webview.SharedPrefs;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

public class SocialFeedFragment extends Fragment implements ResponseCallback, PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, SocialCallback, ImageLoadCallback, SocialPlayerListener, TabPageCallback {
    private SocialFeedFragment2 dataSource;
    private String countryCode;

    /**
     * Requests social video data. A reset loads the first page under the refresh
     * tag; otherwise the next page is requested under the given tag.
     */
    private void loadSocialVideos(GeneralTabModel tabModel, int pageNumber, boolean reset, String formerTag) {
        Map<String, String> params = new LinkedHashMap<>();
        String userMobile = SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number");
        if (!userMobile.isEmpty()) {
            params.put("mobile", userMobile);
        } else {
            params.put("mobile", "");
        }
        params.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), countryCode));
        params.put("source", "1");
        params.put("wap", "1");
        if (!Double.isNaN(VectorApp.getInstance().getLatitude()) && !Double.isNaN(VectorApp.getInstance().getLongitude())) {
            params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
            params.put("lat", VectorApp.getInstance().getLatitude().toString());
            params.put("long", VectorApp.getInstance().getLongitude().toString());
        } else {
            params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
            params.put("lat", "");
            params.put("long", "");
        }
        if (reset) {
            // A reset asks for page 1 and sends after_age instead of before_age, so no previous
            // cursor is carried into the first page.
            params.put("after_age", "");
            params.put("remove_revid", "");
            params.put("pgNo", "1");
        } else {
            params.put("before_age", beforeAge);
            params.put("remove_revid", lastCursor);
            params.put("pgNo", "" + pageNumber);
        }
        if (searchQuery != null && searchQuery.trim().length() > 0) {
            params.put("top_post", searchQuery);
        }
        // Page size is fixed at 20 items per request.
        params.put("max", "20");
        String deviceUdid = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryCode), "");
        params.put("udid", deviceUdid);
        if (dataSource != null) {
            params.put("lang", dataSource.getLanguageCode());
            Iterator it = dataSource.getFilter().entrySet().iterator();
            // Only a reset re-enables caching, and any filter key other than "lang" disables it. A
            // later page never turns caching back on.
            if (reset) {
                cacheEnabled = true;
            }
            while (it.hasNext()) {
                // Filter entries are written after the language code, so a "lang" filter replaces
                // it, and any filter key matching an earlier parameter overwrites that value while
                // keeping the key's original position in the LinkedHashMap.
                Map.Entry<String, String> pair = (Map.Entry<String, String>) it.next();
                if (!"lang".equalsIgnoreCase(pair.getKey())) {
                    cacheEnabled = false;
                }
                params.put(pair.getKey(), pair.getValue());
            }
        }
        // Category is sent only when a tab model is given, and a null tab requests the feed
        // without one.
        if (tabModel != null) {
            params.put("category", tabModel.getChash());
        }
        params.put("type", "social");
        params.put("ctopic", cTopic);
        if (reset) {
            // The request tag decides how the response is handled: a reset always uses
            // refreshRequestTag, and other pages reuse the caller's tag.
            ResultPageApi.getInstance().sendRequestWithParams(PrefKeys.createSecondaryService(), (LinkedHashMap<String, String>) params, this, refreshRequestTag, -1);
        } else {
            ResultPageApi.getInstance().sendRequestWithParams(PrefKeys.createSecondaryService(), (LinkedHashMap<String, String>) params, this, formerTag, -1);
        }
    }

    /**
     * Both start empty, so the first page request carries no cursor values.
     */
    String beforeAge = "";
    String lastCursor = "";
    /**
     * Requests a page of the social feed from GetFeed.php. Further pages also
     * send the number of ads already received.
     */
    private void loadFeed(int pageNumber, boolean reset, String formerTag) {
        Map<String, String> params = new LinkedHashMap<>();

        {
            String userMobile = SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number");
            if (!userMobile.isEmpty()) {
                params.put("mobile", userMobile);
            } else {
                params.put("mobile", "");
            }
        }
        params.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), countryCode));
        params.put("source", "1");
        params.put("wap", "1");
        if (!Double.isNaN(VectorApp.getInstance().getLatitude()) && !Double.isNaN(VectorApp.getInstance().getLongitude())) {
            // City falls back from jd_user_city to jd_running_city to an empty string. Latitude
            // and longitude are sent only when neither is NaN, but the city key is sent either
            // way.
            params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")));
            params.put("lat", VectorApp.getInstance().getLatitude().toString());
            params.put("long", VectorApp.getInstance().getLongitude().toString());
        } else {
            params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")));
            params.put("lat", "");
            params.put("long", "");
        }

        if (reset) {
            params.put("pgNo", "1");
        } else {
            // Blank cursors are left out entirely, unlike loadSocialVideos, which always sends
            // before_age and remove_revid on later pages, even as empty strings.
            if (beforeAge != null && beforeAge.trim().length() > 0) {
                params.put("before_age", beforeAge);
            }
            if (lastCursor != null && lastCursor.trim().length() > 0) {
                params.put("remove_revid", lastCursor);
            }
            params.put("pgNo", "" + pageNumber);
        }

        if (searchQuery != null && searchQuery.trim().length() > 0) {
            params.put("top_post", searchQuery);
        }

        params.put("max", "20");
        String deviceUdid = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryCode), "");
        params.put("udid", deviceUdid);
        // Uses the stored language, defaulting to "en", rather than the data source's language
        // code, which loadSocialVideos uses.
        String targetLanguage = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
        params.put("lang", targetLanguage);
        if (dataSource != null) {
            Iterator it = dataSource.getFilter().entrySet().iterator();
            if (reset) {
                cacheEnabled = true;
            }
            while (it.hasNext()) {
                Map.Entry<String, String> pair = (Map.Entry<String, String>) it.next();
                params.put(pair.getKey(), pair.getValue());
                if (!"lang".equalsIgnoreCase(pair.getKey())) {
                    cacheEnabled = false;
                }
            }
        }

        if (reset) {
            ResultPageApi.getInstance().sendGetWithParams(PrefKeys.baseUrl + "GetFeed.php?", (LinkedHashMap<String, String>) params, this, "getfeedrefresh", -1);
        } else {
            // Added after the filter loop, so no filter can override it. It is sent only with
            // further pages, for example "3" after three ads have been received.
            params.put("ads_rcount", String.valueOf(adIds.size()));
            ResultPageApi.getInstance().sendGetWithParams(PrefKeys.baseUrl + "GetFeed.php?", (LinkedHashMap<String, String>) params, this, formerTag, -1);
        }
    }

    /**
     * Request tag used when social videos are refreshed
     */
    private String refreshRequestTag = "socialvideorequesttagrefresh";
    /**
     * Stays true after a refresh while no filter other than the language is applied
     */
    private boolean cacheEnabled = true;
    /**
     * Current contextual topic identifier
     */
    private String cTopic = "";
    /**
     * Ads already received; their count is sent with further feed pages
     */
    public ArrayList<String> adIds = new ArrayList<>();

    /**
     * Passes the item on with the tag parsed as a number.
     */
    private void retryPage(int pageNumber, FeedItem feedItem, String formerTag) {
        // The tag must be a decimal integer, because Integer.parseInt throws NumberFormatException
        // otherwise. A tag like "getfeedrefresh" cannot be passed here.
        onItemBound(pageNumber, feedItem, Integer.parseInt(formerTag));
    }

    /**
     * Notify listeners about block/unblock status for a user-related action.
     */
    private void broadcastBlockStatus(String number, String status) {
        // The broadcast goes out before the EventBus post, and any exception is swallowed. If the
        // broadcast throws, the NamePair event is not posted.
        try {
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialUtils.SOCIAL_FOLLOW_TYPE_ACTION, true);
            intent.putExtra("mobile", number);
            intent.putExtra("blockStatus", status);
            VectorApp.getInstance().sendBroadcast(intent);
            EventBus.getDefault().post(new NamePair(number, status));
        } catch (Exception e) {
        }
    }

    public int currentMode = 0;

    /**
     * Increments or decrements the count of the given reaction.
     */
    private void updateReactionCount(ReactionCounts counts, long reactionId, boolean increase) {
        // An unknown reaction id leaves the counts unchanged. Decrements are not clamped, so a
        // count stays non-negative only if each decrease follows a matching increase.
        if (reactionId == SocialReaction.REACTION_LIKE) {
            if (increase) {
                counts.setLikeCount(counts.getLikeCount() + 1);
            } else {
                counts.setLikeCount(counts.getLikeCount() - 1);
            }
        } else if (reactionId == SocialReaction.REACTION_LOVE) {
            if (increase) {
                counts.setLoveCount(counts.getLoveCount() + 1);
            } else {
                counts.setLoveCount(counts.getLoveCount() - 1);
            }
        } else if (reactionId == SocialReaction.REACTION_HAHA) {
            if (increase) {
                counts.setHahaCount(counts.getHahaCount() + 1);
            } else {
                counts.setHahaCount(counts.getHahaCount() - 1);
            }
        } else if (reactionId == SocialReaction.REACTION_WOW) {
            if (increase) {
                counts.setWowCount(counts.getWowCount() + 1);
            } else {
                counts.setWowCount(counts.getWowCount() - 1);
            }
        } else if (reactionId == SocialReaction.REACTION_SAD) {
            if (increase) {
                counts.setSadCount(counts.getSadCount() + 1);
            } else {
                counts.setSadCount(counts.getSadCount() - 1);
            }
        } else if (reactionId == SocialReaction.REACTION_ANGRY) {
            if (increase) {
                counts.setAngryCount(counts.getAngryCount() + 1);
            } else {
                counts.setAngryCount(counts.getAngryCount() - 1);
            }
        }
    }

    /**
     * Each entry is "name$id", with ids 1 to 6 in this order.
     */
    String[] reactionNames = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    PopupWindow popupWindow;
    private SwipeRefreshLayout swipeRefresh;
    private String searchQuery = "";
}
