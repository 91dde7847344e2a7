/*
 * Drives a social feed screen whose pull-to-refresh logic picks a cursor from the current feed and
 * asks for newer content. `refreshFeed` and `refreshFeedSilently` share the same steps. Each scans
 * `feedItems2` for the first entry with a post and copies that post's age into `lastCursor` and
 * its rev id into `shareTitle`. If both are non-blank, it sets `isBusy` and calls `loadFeed` for
 * the "foryou" feed type or `loadVideoFeed` for any other type, consuming one page number.
 * Otherwise it calls `stopRefreshing`. A separate helper opens the check-in screen with the stored
 * running city and area.
 */
package com.velrevan.search.social.feed;

import android.content.Intent;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.DialogListener;
import com.velrevan.search.social.ShareListener;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.social.checkin.CheckInActivity;
import com.velrevan.search.tabsearch.FeedCallback;
import com.velrevan.search.tabsearch.FilterChangeListener;
import com.velrevan.search.tabsearch.TabItem;
import com.velrevan.search.tabsearch.feed.TabFeedListener;
import com.velrevan.search.webview.PrefsUtils;
import java.util.ArrayList;

public class SocialFeedFragment extends Fragment
        implements ResultCallback2,FeedCallback,
        FilterChangeListener, SocialActionListener2,
        ShareListener,
        CommentListener,
        SocialActionListener,
        DialogListener,
        VideoPlayerControls,
        TabFeedListener {

    public static int START_PAGE = 1;

    private SwipeRefreshLayout swipeRefresh;

    private ArrayList<TabItem> items = new ArrayList<>();

    private String feedType = "";

    /**
     * Age of the first feed post found by a refresh scan; reset to empty before every scan, and a
     * refresh request goes out only when it ends up non-blank.
     */
    String lastCursor = "";
    String beforeAge = "";
    /**
     * Despite the name, a refresh scan stores the found post's rev id here as a string; it must
     * also be non-blank for a request to be sent.
     */
    String shareTitle = "";
    /**
     * Set to true just before a refresh request is sent; while it is true, both refresh methods
     * skip the request and only call `stopRefreshing`.
     */
    boolean isBusy = false;

    /**
     * Post-incremented with each refresh request: if it is 1, page 1 is requested and the field
     * becomes 2.
     */
    public int nextPage = 1;

    private ArrayList<FeedItem> feedItems2 = new ArrayList<>();

    /**
     * When true, entry 0 of `feedItems2` is excluded from the cursor scan, so at least two items
     * are needed before a refresh can start.
     */
    private boolean hasPendingCache = false;

    /**
     * Request tag passed to `loadVideoFeed` for refreshes of non-"foryou" feeds, while "foryou"
     * refreshes use the literal "getfeedrefresh".
     */
    private String videoRefreshTag = "socialvideorequesttagrefresh";

    private String addInterestTag = "addinterestlist";
    private String addVideoTag = "addvideolist";
    public String unhidePostTag = "unhidepost";

    protected final Handler handler = new Handler();

    /**
     * Shows the swipe indicator only once a request is actually sent; every path that sends
     * nothing calls `stopRefreshing` instead.
     */
    private void refreshFeed() {

            // Example: with the flag set and items [A, B(post), C(post)], the scan starts at index
            // 1 and picks B; with only [A], it stops at once.
            if (this.hasPendingCache) {
                if (!isBusy && feedItems2.size() > 1) {

                    beforeAge = "";
                    lastCursor = "";
                    shareTitle = "";

                    // Stops at the first item whose post is non-null, so the cursor comes from the
                    // earliest post entry in list order.
                    for (int i = 1; i < feedItems2.size(); i++) {

                        if (feedItems2.get(i).getPost() != null) {
                            lastCursor = feedItems2.get(i).getPost().getAge();
                            shareTitle = String.valueOf(feedItems2.get(i).getPost().getRevId());
                            break;
                        }
                    }

                    // Blank values remain when no scanned item has a post, and then nothing is
                    // requested.
                    if (lastCursor.trim().length() > 0 && shareTitle.trim().length() > 0) {
                        swipeRefresh.setRefreshing(true);
                        isBusy = true;

                        if (this.feedType != null && this.feedType.equalsIgnoreCase("foryou")) {
                            // `feedType` is compared ignoring case, so "ForYou" also takes the
                            // `loadFeed` branch.
                            loadFeed(nextPage++, true, "getfeedrefresh");
                        } else {
                            loadVideoFeed(nextPage++, true, videoRefreshTag);
                        }
                    } else {
                        this.stopRefreshing();
                    }
                } else {
                    this.stopRefreshing();
                }

            } else {

                // Without the flag, a single item is enough and the scan includes index 0.
                if (!isBusy && feedItems2.size() > 0) {

                    beforeAge = "";
                    lastCursor = "";
                    shareTitle = "";

                    for (int i = 0; i < feedItems2.size(); i++) {

                        if (feedItems2.get(i).getPost() != null) {
                            lastCursor = feedItems2.get(i).getPost().getAge();
                            shareTitle = String.valueOf(feedItems2.get(i).getPost().getRevId());
                            break;
                        }
                    }

                    if (lastCursor.trim().length() > 0 && shareTitle.trim().length() > 0) {
                        swipeRefresh.setRefreshing(true);
                        isBusy = true;

                        if (this.feedType != null && this.feedType.equalsIgnoreCase("foryou")) {
                            loadFeed(nextPage++, true, "getfeedrefresh");
                        } else {
                            loadVideoFeed(nextPage++, true, videoRefreshTag);
                        }
                    } else {
                        this.stopRefreshing();
                    }
                } else {
                    this.stopRefreshing();
                }
            }

    }


    // Same as refreshFeed, but without showing the swipe refresh indicator
    private void refreshFeedSilently() {

        if (this.hasPendingCache) {
            if (!isBusy && feedItems2.size() > 1) {
                beforeAge = "";
                lastCursor = "";
                shareTitle = "";

                for (int i = 1; i < feedItems2.size(); i++) {

                    if (feedItems2.get(i).getPost() != null) {
                        lastCursor = feedItems2.get(i).getPost().getAge();
                        shareTitle = String.valueOf(feedItems2.get(i).getPost().getRevId());
                        break;
                    }
                }

                if (lastCursor.trim().length() > 0 && shareTitle.trim().length() > 0) {
                    // Identical to `refreshFeed` except that `setRefreshing(true)` is never called
                    // here, though the no-request paths still call `stopRefreshing`.
                    isBusy = true;

                    if (this.feedType != null && this.feedType.equalsIgnoreCase("foryou")) {
                        loadFeed(nextPage++, true, "getfeedrefresh");
                    } else {
                        loadVideoFeed(nextPage++, true, videoRefreshTag);
                    }
                } else {
                    this.stopRefreshing();
                }
            } else {
                this.stopRefreshing();
            }

        } else {

            if (!isBusy && feedItems2.size() > 0) {
                beforeAge = "";
                lastCursor = "";
                shareTitle = "";

                for (int i = 0; i < feedItems2.size(); i++) {

                    if (feedItems2.get(i).getPost() != null) {
                        lastCursor = feedItems2.get(i).getPost().getAge();
                        shareTitle = String.valueOf(feedItems2.get(i).getPost().getRevId());
                        break;
                    }
                }

                if (lastCursor.trim().length() > 0 && shareTitle.trim().length() > 0) {
                    isBusy = true;

                    if (this.feedType != null && this.feedType.equalsIgnoreCase("foryou")) {
                        loadFeed(nextPage++, true, "getfeedrefresh");
                    } else {
                        loadVideoFeed(nextPage++, true, videoRefreshTag);
                    }
                } else {
                    this.stopRefreshing();
                }
            } else {
                this.stopRefreshing();
            }
        }
    }


    /**
     * Needs the fragment attached to an activity, since `getActivity()` is used both for the
     * intent and for the transition; the city and area extras come from the app-wide preferences.
     */
    private void openCheckIn() {
        Intent intent = new Intent(getActivity(), CheckInActivity.class);
        intent.putExtra("CITY", PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_city"));
        intent.putExtra("AREA", PrefsUtils.getString2(VectorApp.getInstance(), "jd_running_area"));
        startActivity(intent);
        // Both arguments are animation resource ids passed to `overridePendingTransition`, which
        // sets the enter and exit animations for the check-in screen.
        getActivity().overridePendingTransition(2130772062, 2130772063);
    }


    /**
     * Walks `this.items` in order, comparing `res.getType()` to each tab item's type ignoring
     * case; `res.getType()` must be non-null whenever `items` is non-empty.
     */
    private void matchCarouselItem(TabItem item, BusinessListing res) {
        new ArrayList<>();
        ArrayList<TabItem> tabItems = this.items;
        for (int i = 0; i < tabItems.size(); i++) {
            res.getType().equalsIgnoreCase(tabItems.get(i).getType());
        }
    }
}
