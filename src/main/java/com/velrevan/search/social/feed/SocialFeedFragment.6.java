/*
 * Hosts a social feed list whose backing items live in feedItems2. The RecyclerView adapter and
 * layout manager address item i of that list at position i + 1. loadFeed2 builds ordered request
 * parameters from stored preferences, location, language and requestParams, then hands them to
 * ResultPageApi with this fragment as listener and a request tag. applyResultToPost merges a
 * FeedItem returned from another screen into the matching entry by post ID, then either rebinds
 * rows through the adapter or redraws the on-screen row through ShareManager. showReactionPopup
 * and openShareScreen start from a feed position or item and route reactions or sharing back
 * through the same list.
 */
package com.velrevan.search.social.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.ShareListener;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.SharedUser;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.DialogListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.adapter.AdapterCallback;
import com.velrevan.search.tabsearch.adapter.FeedAdapter;
import com.velrevan.search.tabsearch.FilterChangeListener;
import com.velrevan.search.tabsearch.TabItem;
import com.velrevan.search.tabsearch.FeedCallback;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimerTask;
import org.json.JSONObject;

public class SocialFeedFragment extends Fragment implements ResponseListener, FeedCallback, FilterChangeListener, SocialActionListener2, ShareListener, CommentListener, SocialActionListener, DialogListener, VideoPlayerControls, AdapterCallback {

    /**
     * Values written through SharedUser.setActiveType when a sharer is marked active: PAGE_FIRST
     * for RESULT_SHARE_ACTIVE_FIRST, PAGE_SECOND for RESULT_SHARE_ACTIVE_SECOND.
     */
    public static long PAGE_FIRST = 1L;
    public static long PAGE_SECOND = 2L;
    public static int FLAG_FIRST = 1;
    public static int FLAG_SECOND = 2;
    private FeedController feedController;
    private CenterLayoutManager layoutManager;
    private TextView headerText;
    private TextView subHeaderText;
    private View rootView;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout errorLayout2;
    private TextView emptyText;
    private RecyclerView feedList;
    private RecyclerView commentList;
    private Container feedContainer;
    private FeedAdapter feedAdapter2;
    /**
     * Sent as the "ps" request parameter by loadFeed2, unless requestParams supplies its own "ps".
     */
    private int pageSize= 20;
    private int pageNumber = 1;

    private ArrayList<TabItem> items = new ArrayList<>();
    private ArrayList<FeedOption> feedOptions = new ArrayList<>();
    private String languageCode = "en";
    private String selectedLanguageCode = "en";
    private String languageName = "English";
    private String selectedLanguageName = "English";
    private HashMap<String, String> requestParams = new HashMap<>();
    /**
     * loadFeed2 compares its tag case-insensitively against this and cacheLanguageRequestTag; only
     * these two skip the shimmer and the requestPage reset.
     */
    private String cacheRequestTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG";
    private String filterChangeRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_FILTER_CHANGE";
    private String languageChangeRequestTag = "SOCIAL_NEWS_TAB_REQUEST_TAG_LANGUAGE_CHANGE";
    private String cacheLanguageRequestTag = "SOCIAL_NEWS_TAB_CACHE_REQUEST_TAG_LANGUAGE_CHANGE";
    private int selectedIndex = 0;

    private String activeTag = "";
    /**
     * Reset to 1 by loadFeed2 for every request whose tag is not one of the two cache tags.
     */
    private int requestPage = 1;
    private long lastRefreshTime = 0L;

    String feedCursor = "";
    String shareTitle = "";
    private String selectedCategory = "";

    /**
     * The list the adapter shows. Every notify call and findViewByPosition lookup in this class
     * uses index + 1, so entry 0 is adapter position 1.
     */
    private ArrayList<FeedItem> feedItems2 = new ArrayList<>();
    private String categoryTopic = "";
    int retryCount = 0;
    private String addInterestListTag = "addinterestlist";
    private String userId;
    /**
     * Each entry is a name, a dollar sign and a numeric id. Splitting on the escaped "$" and
     * taking element 1 yields the id, e.g. "wow$4" gives "4". Index order must match the order of
     * the popup's image children.
     */
    String[] reactionNames = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    private String sortOrder = "A";

    public String hidePostAction  ="hidepost";
    public String reportPostAction  ="reportpost";

    /**
     * When scheduled on a java.util.Timer, run executes on the timer's background thread, so
     * fetchTicker is entered off the main thread.
     */
    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            fetchTicker();
        }
    }
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * fragment, so posted work runs on that thread.
     */
    protected final Handler handler = new Handler();

    // Applies a result returned from a post screen to the matching feed item and refreshes its row.
    private void applyResultToPost(FeedItem item, int resultCode, Intent data) {
        // Any exception thrown below, such as missing share data or a non-numeric type in
        // Integer.parseInt, ends the method. Changes made to the list before that point stay in
        // place.
        try {
            boolean isMatched = false;
            int matchedPosition = -1;
            int sharePositionInPost = -1;
            // Linear scan comparing post IDs. The first match is used and the loop breaks, so
            // later duplicates are never touched. item.getPost() must be non-null.
            for (int i1 = 0; i1 < feedItems2.size(); i1++) {
                if (feedItems2.get(i1).getPost() != null && feedItems2.get(i1).getPost().getPostId().equals(item.getPost().getPostId())) {
                    isMatched = true;
                    matchedPosition = i1;

                    // For RESULT_SHARE, the match only counts if item has a current share and
                    // "sharePos" is a valid index into the stored sharer list. Example: with 3
                    // sharers, sharePos 2 is accepted and sharePos 3 or -1 is rejected. A
                    // rejection clears isMatched and stops the scan, so nothing is updated.
                    if (resultCode == SocialConstants.RESULT_SHARE) {
                        if (item.getCurrentShare() != null && data.getIntExtra("sharePos", -1) != -1 && feedItems2.get(i1).getShareData().getSharedUsers().size() > 0 && data.getIntExtra("sharePos", -1) < feedItems2.get(i1).getShareData().getSharedUsers().size()) {
                            sharePositionInPost = data.getIntExtra("sharePos", -1);
                        } else {
                            isMatched = false;
                            break;
                        }
                    }
                    // SHARE posts keep stats in two places, the share stats and the embedded
                    // shared post's stats, so both are copied. Other post types carry only post
                    // stats.
                    if (feedItems2.get(i1).getPost().getPostType() != null && feedItems2.get(i1).getPost().getPostType().trim().length() > 0 && feedItems2.get(i1).getPost().getPostType().trim().equals("SHARE")) {
                        feedItems2.get(i1).setShareStats(item.getShareStats());
                        feedItems2.get(i1).getShareData().getSharedPost().setStats(item.getShareData().getSharedPost().getStats());
                    } else {
                        feedItems2.get(i1).setPostStats(item.getPostStats());
                    }
                    // The current share is copied only for share results. Comment info is copied
                    // for every code.
                    if (resultCode == SocialConstants.RESULT_SHARE) {
                        feedItems2.get(i1).setCurrentShare(item.getCurrentShare());
                    }
                    feedItems2.get(i1).setCommentInfo(item.getCommentInfo());
                    // Extra JSON is replaced only when the result is RESULT_POST_UPDATED.
                    if (resultCode != SocialConstants.RESULT_SHARE && resultCode == SocialConstants.RESULT_POST_UPDATED) {
                        feedItems2.get(i1).setExtraJson(item.getExtraJson());
                    }

                    break;
                }
            }
            // The list was already updated above. What follows only tells the adapter or the
            // visible row, so a null adapter leaves the data changed but the screen stale.
            if (isMatched && feedAdapter2 != null) {

                if (resultCode == SocialConstants.RESULT_POST_UPDATED) {
                    // Example: a match at list index 4 rebinds adapter row 5 and every row after
                    // it up to getItemCount.
                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                } else if (resultCode == SocialConstants.RESULT_POST_DELETED) {
                    // With a non-blank "sharerevid", only the sharer whose id, as a string, equals
                    // it is removed. If no sharer matches, nothing changes. The whole post is
                    // removed only when the sharer list is null or empty, or when no sharerevid is
                    // given.
                    if (data.getStringExtra("sharerevid") != null && data.getStringExtra("sharerevid").trim().length() > 0) {
                        if (feedItems2.get(matchedPosition).getShareData().getSharedUsers() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers().size() > 0) {
                            int removePosition = -1;
                            for (int i2 = 0; i2 < feedItems2.get(matchedPosition).getShareData().getSharedUsers().size(); i2++) {
                                if (String.valueOf(((SharedUser) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i2)).getId()).equals(data.getStringExtra("sharerevid"))) {
                                    removePosition = i2;
                                    break;
                                }
                            }
                            if (removePosition >= 0) {
                                feedItems2.get(matchedPosition).getShareData().getSharedUsers().remove(removePosition);
                                feedAdapter2.notifyItemChanged(matchedPosition + 1);
                                feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                            }

                        } else {
                            // The entry leaves the list before notifyItemRemoved so the adapter's
                            // count already agrees when it reacts.
                            feedItems2.remove(matchedPosition);
                            feedAdapter2.notifyItemRemoved(matchedPosition + 1);
                            feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                        }


                    } else {
                        feedItems2.remove(matchedPosition);
                        feedAdapter2.notifyItemRemoved(matchedPosition + 1);
                        feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                    }


                } else if (resultCode == SocialConstants.RESULT_POST_HIDDEN) {
                    // Hidden and reported results both copy the flag and its reason, then rebind
                    // so the row can show its flagged state.
                    feedItems2.get(matchedPosition).setFlag(item.getFlag());

                    feedItems2.get(matchedPosition).setFlagReason(item.getFlagReason());


                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());


                } else if (resultCode == SocialConstants.RESULT_POST_REPORTED) {
                    feedItems2.get(matchedPosition).setFlag(item.getFlag());
                    feedItems2.get(matchedPosition).setFlagReason(item.getFlagReason());
                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());

                } else if (resultCode == SocialConstants.RESULT_POST_REFRESH) {
                    // Refresh and changed results need no extra data copy, because stats and
                    // comment info were merged above; only a rebind is done.
                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                } else if (resultCode == SocialConstants.RESULT_POST_CHANGED) {
                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                } else if (resultCode == SocialConstants.RESULT_SHARE_ACTIVE_SECOND) {
                    int sharePosition = data.getIntExtra("sharePos", -1);
                    // Finds the sharer by sharerevid, using the same string comparison as above,
                    // marks it active with type PAGE_SECOND and rebinds. If no id matches, nothing
                    // is notified.
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid") != null && data.getStringExtra("sharerevid").trim().length() > 0) {
                        if (feedItems2.get(matchedPosition).getShareData() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers().size() > 0) {
                            for (int i1 = 0; i1 < feedItems2.get(matchedPosition).getShareData().getSharedUsers().size(); i1++) {
                                if (String.valueOf(((SharedUser) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).getId()).equals(data.getStringExtra("sharerevid"))) {
                                    ((SharedUser) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).setActive(1);
                                    ((SharedUser) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).setActiveType(PAGE_SECOND);
                                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                                    break;
                                }
                            }
                        }
                    }
                } else if (resultCode == SocialConstants.RESULT_SHARE_INACTIVE) {
                    // Sets active to 0 and leaves the sharer's activeType as it was.
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid") != null && data.getStringExtra("sharerevid").trim().length() > 0) {
                        if (feedItems2.get(matchedPosition).getShareData() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers().size() > 0) {
                            for (int i1 = 0; i1 < feedItems2.get(matchedPosition).getShareData().getSharedUsers().size(); i1++) {
                                if (String.valueOf(((SharedUser) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).getId()).equals(data.getStringExtra("sharerevid"))) {
                                    ((SharedUser) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).setActive(0);
                                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                                    break;
                                }
                            }

                        }
                    }


                } else if (resultCode == SocialConstants.RESULT_SHARE_ACTIVE_FIRST) {
                    // Same lookup as the PAGE_SECOND case, but records PAGE_FIRST as the active
                    // type.
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid") != null && data.getStringExtra("sharerevid").trim().length() > 0) {
                        if (feedItems2.get(matchedPosition).getShareData() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers().size() > 0) {
                            for (int i1 = 0; i1 < feedItems2.get(matchedPosition).getShareData().getSharedUsers().size(); i1++) {
                                if (String.valueOf(((SharedUser) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).getId()).equals(data.getStringExtra("sharerevid"))) {
                                    ((SharedUser) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).setActive(1);
                                    ((SharedUser) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).setActiveType(PAGE_FIRST);
                                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                                    break;
                                }
                            }

                        }
                    }

                } else if (resultCode == SocialConstants.RESULT_SHARE_CLEARED) {
                    // In this code the cleared result has the same effect as the inactive result:
                    // active is set to 0 for the matching sharer.
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid") != null && data.getStringExtra("sharerevid").trim().length() > 0) {
                        if (feedItems2.get(matchedPosition).getShareData() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers().size() > 0) {
                            for (int i1 = 0; i1 < feedItems2.get(matchedPosition).getShareData().getSharedUsers().size(); i1++) {
                                if (String.valueOf(((SharedUser) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).getId()).equals(data.getStringExtra("sharerevid"))) {
                                    ((SharedUser) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).setActive(0);
                                    feedAdapter2.notifyItemChanged(matchedPosition + 1);
                                    feedAdapter2.notifyItemRangeChanged(matchedPosition + 1, feedAdapter2.getItemCount());
                                    break;
                                }
                            }

                        }
                    }
                } else {
                    // The remaining codes redraw the laid-out row view directly instead of
                    // rebinding it. If the row is off screen, findViewByPosition returns null and
                    // only the data merge above takes effect.
                    View view = layoutManager.findViewByPosition(matchedPosition + 1);
                    if (view != null) {

                        if (resultCode == SocialConstants.RESULT_REACTION) {
                            // ShareManager receives the plain list index, while the view was
                            // looked up at index + 1.
                            ShareManager.getInstance().refreshReactions(getActivity(), matchedPosition, view, feedItems2.get(matchedPosition));
                        } else if (resultCode == SocialConstants.RESULT_SHARE_COMMENT && feedItems2.get(matchedPosition).getShareData() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers() != null && feedItems2.get(matchedPosition).getShareData().getSharedUsers().size() > 0) {
                            if (data.getBooleanExtra("isfrmcomment", false)) {
                                for (int i1 = 0; i1 < feedItems2.get(matchedPosition).getShareData().getSharedUsers().size(); i1++) {
                                    if (String.valueOf(((SharedUser) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).getId()).equals(String.valueOf(item.getCurrentShare().getId()))) {
                                        // Starts empty and stays empty if the extra JSON is blank
                                        // or fails to parse, so ShareManager always receives a
                                        // non-null object.
                                        JSONObject extras = new JSONObject();
                                        try {
                                            if (feedItems2.get(matchedPosition).getExtraJson().trim().length() > 0) {
                                                extras = new JSONObject(feedItems2.get(matchedPosition).getExtraJson());
                                                extras.optString("catId");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The sharer is replaced before the header and the shared
                                        // item are redrawn, so both refresh calls see the new
                                        // data.
                                        feedItems2.get(matchedPosition).getShareData().getSharedUsers().set(i1, item.getCurrentShare());
                                        ShareManager.getInstance().refreshPostHeader(getActivity(), matchedPosition, view, feedItems2.get(matchedPosition), this);
                                        ShareManager.getInstance().refreshSharedItem(getActivity(), feedItems2.get(matchedPosition), i1, matchedPosition, SocialFeedFragment.this, extras, this, view);
                                        break;
                                    }
                                }
                            } else {
                                if (data.getStringExtra(SocialConstants.EXTRA_SHARE_REV_ID) != null && data.getStringExtra(SocialConstants.EXTRA_SHARE_REV_ID).trim().length() > 0) {
                                    for (int i1 = 0; i1 < feedItems2.get(matchedPosition).getShareData().getSharedUsers().size(); i1++) {
                                        if (String.valueOf(((SharedUser) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(i1)).getId()).equals(data.getStringExtra(SocialConstants.EXTRA_SHARE_REV_ID))) {
                                            JSONObject extras = new JSONObject();
                                            try {
                                                if (feedItems2.get(matchedPosition).getExtraJson().trim().length() > 0) {
                                                    extras = new JSONObject(feedItems2.get(matchedPosition).getExtraJson());
                                                    extras.optString("catId");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // The stored sharer at i1 is replaced by the result
                                            // item's sharer at the same index. Both lists must
                                            // therefore hold sharers in the same order.
                                            feedItems2.get(matchedPosition).getShareData().getSharedUsers().set(i1, (SharedUser) item.getShareData().getSharedUsers().get(i1));

                                            ShareManager.getInstance().refreshPostHeader(getActivity(), matchedPosition, view, feedItems2.get(matchedPosition), this);
                                            ShareManager.getInstance().refreshSharedItem(getActivity(), feedItems2.get(matchedPosition), i1, matchedPosition, SocialFeedFragment.this, extras, this, view);
                                            break;
                                        }

                                    }

                                }
                            }

                        } else if (resultCode == SocialConstants.RESULT_COMMENT) {
                            JSONObject extras = new JSONObject();
                            try {
                                if (feedItems2.get(matchedPosition).getExtraJson().trim().length() > 0) {
                                    extras = new JSONObject(feedItems2.get(matchedPosition).getExtraJson());
                                    extras.optString("catId");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // For SHARE posts, comments are opened against the shared post's rev
                            // id and the share stats' correlation id. Other posts use their own
                            // rev id and post stats. Example: a normal post with rev id 812 passes
                            // "812".
                            String revId = "";
                            long courrelationid = 0;
                            if (feedItems2.get(matchedPosition).getPost().getPostType() != null && feedItems2.get(matchedPosition).getPost().getPostType().trim().length() > 0 && feedItems2.get(matchedPosition).getPost().getPostType().trim().equals("SHARE")) {
                                revId = feedItems2.get(matchedPosition).getShareData().getSharedPost().getRevId();
                                courrelationid = feedItems2.get(matchedPosition).getShareStats().getCorrelationId();
                            } else {
                                revId = String.valueOf(feedItems2.get(matchedPosition).getPost().getRevId());
                                courrelationid = feedItems2.get(matchedPosition).getPostStats().getCorrelationId();
                            }


                            // Comments open only for a non-blank rev id. A non-numeric item type
                            // throws in parseInt and ends the method through the outer catch.
                            if (revId != null && revId.trim().length() > 0) {
                                ShareManager.getInstance().openComments(getActivity(), matchedPosition, -1, extras, view, Integer.parseInt(feedItems2.get(matchedPosition).getType()), feedItems2.get(matchedPosition), revId, this, this, courrelationid, false);
                            }
                        } else if (resultCode == SocialConstants.RESULT_SHARE && sharePositionInPost != -1 && sharePositionInPost < feedItems2.get(matchedPosition).getShareData().getSharedUsers().size() && feedItems2.get(matchedPosition).getCurrentShare().getId() == ((SharedUser) feedItems2.get(matchedPosition).getShareData().getSharedUsers().get(sharePositionInPost)).getId()) {
                            JSONObject extras = new JSONObject();
                            try {
                                if (feedItems2.get(matchedPosition).getExtraJson().trim().length() > 0) {
                                    extras = new JSONObject(feedItems2.get(matchedPosition).getExtraJson());
                                    extras.optString("catId");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The anonymous Runnable can capture only effectively final locals,
                            // and matchedPosition and sharePositionInPost are reassigned earlier,
                            // so final copies are taken.
                            int finalMatchedPosition = matchedPosition;
                            feedItems2.get(matchedPosition).getShareData().getSharedUsers().set(sharePositionInPost, item.getCurrentShare());


                            int finalSharePositionInPost1 = sharePositionInPost;
                            JSONObject finalExtras = extras;
                            // runOnUiThread runs the task at once when called on the UI thread and
                            // posts it otherwise. The shared item may therefore be redrawn before
                            // or after the header refresh below.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    ShareManager.getInstance().refreshSharedItem(getActivity(), feedItems2.get(finalMatchedPosition), finalSharePositionInPost1, finalMatchedPosition, SocialFeedFragment.this, finalExtras, SocialFeedFragment.this, view);
                                }
                            });

                            ShareManager.getInstance().refreshPostHeader(getActivity(), matchedPosition, view, feedItems2.get(matchedPosition), this);


                        }

                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Holds the reaction popup between showing it and a reaction click, which dismisses it if it
     * is still showing.
     */
    PopupWindow languagePopup;

    /**
     * Every child of lnr_container must be an AppCompatImageView. A child's index selects the
     * reactionNames entry, so more children than entries would index past the array on click.
     */
    private void showReactionPopup(int position, Point point) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupLayout = layoutInflater.inflate(R.layout.reaction_layout, null, false);
        LinearLayout lnr_container = popupLayout.findViewById(R.id.lnr_container);
        HomepageUtils.styleBackground(lnr_container, in.juspay.hypersdk.R.color.white, R.color.app_gray8, 1);
        for (int index = 0; index < lnr_container.getChildCount(); index++) {
            final int reactionIndex = index;
            ((AppCompatImageView) lnr_container.getChildAt(index)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (languagePopup != null && languagePopup.isShowing()) {
                        languagePopup.dismiss();
                    }
                    // SHARE posts that have sharers go through seekItemTo with the id as an int.
                    // All other posts go through applyReactionFromString with the id as a string.
                    // Example: the third child gives "haha$3", so the id is 3.
                    if (feedItems2.get(position).getPost().getPostType().equals("SHARE") && feedItems2.get(position).getShareData() != null && feedItems2.get(position).getShareData().getSharedUsers() != null && feedItems2.get(position).getShareData().getSharedUsers().size() > 0) {
                        seekItemTo(feedItems2.get(position), Integer.parseInt(reactionNames[reactionIndex].split("\\$")[1]), position);

                    } else {

                        applyReactionFromString(position, feedItems2.get(position), reactionNames[reactionIndex].split("\\$")[1]);
                    }
                }

            });
        }

        // Creating the PopupWindow
        languagePopup = new PopupWindow(getActivity());
        // The popup is a new window each time. The field is overwritten, so only the latest popup
        // can be dismissed by a click.
        languagePopup.setContentView(popupLayout);

        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup, or the back key, dismiss it.
        languagePopup.setBackgroundDrawable(
                new BitmapDrawable());
        languagePopup.setOutsideTouchable(true);
        languagePopup.setFocusable(true);

        // The popup is shifted 60 raw pixels left and 50dp up from the touch point. Example: at
        // density 3.0 the lift is 150 pixels, so a touch at (400, 900) places it at (340, 750).
        final int OFFSET_X = 60;

        float density = getResources().getDisplayMetrics().density;
        int dpValue = 50;
        int pixel = (int) (dpValue * density);
        // Displaying the popup at the specified location, + offsets.
        languagePopup.showAtLocation(popupLayout, Gravity.TOP, point.x - OFFSET_X, point.y - pixel);
    }

    /**
     * Any tag other than the two cache tags shows the shimmer and resets requestPage before the
     * request is built. The response arrives on this fragment's ResponseListener methods together
     * with the tag passed here.
     */
    private void loadFeed2(String cachereqtag) {
        if (!cacheRequestTag.equalsIgnoreCase(cachereqtag) && !cacheLanguageRequestTag.equalsIgnoreCase(cachereqtag)) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            requestPage = 1;
        }
        LinkedHashMap<String, String> ht = new LinkedHashMap<String, String>();
        // The udid preference key is per user, built by joining "jd_user_udid" with userId.
        ht.put("udid", PrefUtil.getString2(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId)));
        ht.put("isdcode", HomepageUtils.getCountryCodePrefix(getActivity(), userId));
        ht.put("ps", String.valueOf(pageSize));
        ht.put("np", String.valueOf(1));

        // City and area are URI-encoded before being added to the request parameters.
        ht.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
        ht.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")));
        ht.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude2()));
        ht.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
        ht.put("lang", getReview());
        ht.put("lang", getReview());
        // requestParams entries are applied after the defaults, so a matching key replaces the
        // default value. LinkedHashMap keeps that key in its original position.
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            ht.put(entry.getKey(), entry.getValue());
        }
        // Put after the requestParams loop, so "ctype" is always "social" whatever requestParams
        // holds.
        ht.put("ctype", "social");
        ResultPageApi.getInstance().fetchWithPreparedParams(HomepageUtils.buildApiClientMarch2023(), ht, this, cachereqtag, -1);


    }


    private String lastCursor = "";

    /**
     * catName is sent under the "REVID" extra. The item travels as a one-element parcelable list,
     * which compiles only because FeedItem is Parcelable. The share screen is started without a
     * result request.
     */
    private void openShareScreen(String catName, FeedItem newsItem, View positionView) {
        Intent i = new Intent(getActivity(), SocialShareActivity.class);
        i.putExtra("type", newsItem.getType());
        i.putExtra("REVID", catName);
        ArrayList<FeedItem> arrModel = new ArrayList<>();
        arrModel.add(newsItem);
        i.putParcelableArrayListExtra("SOCIAL_DATA", arrModel);
        startActivity(i);
    }
}
