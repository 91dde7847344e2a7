/*
 * Builds paged requests for a social feed, keeps the returned items in feedItems2, and patches
 * single items and their visible rows when share, reaction or block state changes. loadFeed and
 * loadVideoFeed fill ordered query maps from the app's coordinates, stored preferences and the
 * paging fields beforeAge, shareTitle and feedCursor. They hand the map to ResultPageApi with this
 * fragment as listener and a tag that tells a refresh from a next-page call. Both set isFirstPage
 * before sending. updateFeedItem, getPreviousItemType and isPreviousVideo read feedItems2 by
 * index, and a row in feedContainer sits at that index plus one.
 */
package com.velrevan.search.social.feed;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.ShareListener;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.BaseViewHolder;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.CommentListener;
import com.velrevan.search.social.events.NewsTopicChangedEvent;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.DialogListener;
import com.velrevan.search.tabsearch.adapter.AdapterCallback;
import com.velrevan.search.tabsearch.FilterChangeListener;
import com.velrevan.search.tabsearch.FeedCallback;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.webview.PrefUtil;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SocialFeedFragment extends Fragment implements ResponseListener, FeedCallback,
        FilterChangeListener, SocialActionListener2, ShareListener, CommentListener,
        SocialActionListener, DialogListener, VideoPlayerControls, AdapterCallback {

    /**
     * Tag used for every refresh of the video feed; next-page video requests use the tag passed in
     * by the caller instead.
     */
    private String videoRefreshTag = "socialvideorequesttagrefresh";
    private String videoCacheTag = "socialvideocacherequesttag";
    /**
     * Public, static and not final, so any code can change the starting page for all instances.
     */
    public static int START_PAGE = 1;
    private String languageCode = "en";

    private RecyclerView feedList;
    private RecyclerView commentList;

    private String categoryTopic = "";
    /**
     * Only its size is used here: loadFeed sends it as ads_rcount on next-page requests.
     */
    public ArrayList<String> adIds = new ArrayList<String>();
    /**
     * Raw positions of ad slots, read by adjustForAds; it is not kept sorted here.
     */
    private ArrayList<Integer> adPositions = new ArrayList<>();

    private RelativeLayout emptyLayout, errorLayout2;
    private ShimmerFrameLayout shimmerLayout;
    private String feedType = "";
    String lastCursor = "";
    /**
     * beforeAge and shareTitle are sent as before_age and remove_revid only on next-page requests,
     * never on a refresh.
     */
    String beforeAge = "";
    String shareTitle = "";
    private Container feedContainer;
    private TextView emptyText;
    /**
     * Sent as top_post on both refresh and next-page requests whenever it holds non-blank text.
     */
    private String feedCursor = "";
    private String userId;
    private String addInterestTag = "addinterestlist";
    private ArrayList<FeedItem> feedItems2 = new ArrayList();
    protected final Handler handler = new Handler();
    /**
     * Written by both loaders just before a request goes out, so it reflects the most recent
     * request, not the one whose reply arrives.
     */
    private boolean isFirstPage = true;

    /**
     * A refresh always asks for page 1 under videoRefreshTag and ignores page and tag2. Paging
     * sends beforeAge and shareTitle even when they are empty.
     */
    private void loadVideoFeed(int page, boolean isRefresh, String tag2) {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), userId));

        params.put("source", "1");

        params.put("wap", "1");
        // If either coordinate is NaN, both lat and long go out blank rather than sending one half
        // of a position; city comes from jd_running_city in both cases.
        if (VectorApp.getInstance().getLatitude2().isNaN() || VectorApp.getInstance().getLongitude2().isNaN()) {

            params.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
            params.put("lat", "");
            params.put("long", "");
        } else {

            params.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
            params.put("lat", String.valueOf(VectorApp.getInstance().getLatitude2()));
            params.put("long", String.valueOf(VectorApp.getInstance().getLongitude2()));
        }

        if (isRefresh) {
            isFirstPage = true;
        } else isFirstPage = false;

        // after_age and remove_revid are sent blank on a refresh so the keys are present but carry
        // no filter.
        if (isRefresh) {
            params.put("after_age", "");
            params.put("remove_revid", "");
            params.put("pgNo", "1");

        } else {
            params.put("before_age", beforeAge);
            params.put("remove_revid", shareTitle);
            params.put("pgNo", page + "");
        }
        if (feedCursor != null && feedCursor.trim().length() > 0) {
            params.put("top_post", feedCursor);
        }

        params.put("max", "20");

        // The udid preference key is specific to each user, built from "jd_user_udid" and userId.
        params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
        params.put("lang", languageCode);
        params.put("category", feedType);
        params.put("type", "social");
        params.put("ctopic", categoryTopic);


        // A refresh always uses videoRefreshTag, so the listener can tell it apart from page loads
        // that carry the caller's tag.
        if (isRefresh) {
            ResultPageApi.getInstance().fetchFilteredItems(HomepageUtils.buildHomeApiService(),
                    params, this, videoRefreshTag, -1);
        } else {
            ResultPageApi.getInstance().fetchFilteredItems(HomepageUtils.buildHomeApiService(),
                    params, this, tag2, -1);
        }

    }

    /**
     * Unlike loadVideoFeed, it calls GetFeed.php directly, prefers jd_user_city and falls back to
     * jd_running_city. It omits blank paging keys and sends no category, type or ctopic.
     */
    private void loadFeed(int page, boolean isRefresh, String tag2) {

        LinkedHashMap<String, String> feedParams = new LinkedHashMap<>();
        feedParams.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), userId));

        feedParams.put("source", "1");
        feedParams.put("wap", "1");

        if (VectorApp.getInstance().getLatitude2().isNaN() || VectorApp.getInstance().getLongitude2().isNaN()) {

            feedParams.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")));
            feedParams.put("lat", "");
            feedParams.put("long", "");
        } else {

            feedParams.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")));
            feedParams.put("lat", String.valueOf(VectorApp.getInstance().getLatitude2()));
            feedParams.put("long", String.valueOf(VectorApp.getInstance().getLongitude2()));
        }
        if (isRefresh) {
            isFirstPage = true;
        } else isFirstPage = false;
        if (isRefresh) {

            feedParams.put("pgNo", "1");
        } else {

            // before_age and remove_revid are added only when non-blank. For example, a first
            // next-page call with both empty sends just pgNo.
            if (beforeAge != null && beforeAge.trim().length() > 0)
                feedParams.put("before_age", beforeAge);

            if (shareTitle != null && shareTitle.trim().length() > 0)
                feedParams.put("remove_revid", shareTitle);

            feedParams.put("pgNo", page + "");
        }


        if (feedCursor != null && feedCursor.trim().length() > 0) {
            feedParams.put("top_post", feedCursor);
        }

        feedParams.put("max", "20");
        feedParams.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", userId), ""));
        // LinkedHashMap.put on an existing key replaces the value but keeps the first insertion
        // position, so the request carries languageCode, not the stored preference.
        feedParams.put("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        feedParams.put("lang", languageCode);

        String url = String.format("%sGetFeed.php?", HomepageUtils.apiBaseUrl);
        // Refreshes are tagged "getfeedrefresh" and omit ads_rcount. Next-page calls add
        // ads_rcount and use tag2.
        if (isRefresh) {
            ResultPageApi.getInstance().requestGetWithParams(url, feedParams, this, "getfeedrefresh", -1);
        } else {
            feedParams.put("ads_rcount", String.valueOf(adIds.size()));
            ResultPageApi.getInstance().requestGetWithParams(url, feedParams, this, tag2, -1);
        }

    }

    /**
     * updateType 1 copies shareId and shareStatus from feedItem1 onto the first matching item.
     * updateType 0 clears them to "" and "0". Any other value does nothing. Every exception is
     * swallowed and the result is always false.
     */
    private Boolean updateFeedItem(String docID, FeedItem feedItem1, int updateType) {
        //update type  = 1> share
        //update type  = 0> unshare
        try {
            if (updateType == 1 && feedItem1 != null) {
                int position = -1;
                for (int i = 0; i < feedItems2.size(); i++) {
                    if (feedItems2.get(i).getPost() != null) {
                        // && binds tighter than ||, so an item matches if it is a SHARE whose
                        // original post id equals docID, or if its own docId equals docID. For
                        // example, docID "123" matches a SHARE at index 2 that wraps post 123, and
                        // the loop stops there.
                        if (feedItems2.get(i).getPost() != null
                                && feedItems2.get(i).getPost().getPostType() != null && feedItems2.get(i).getPost().getPostType().trim().length() > 0
                                && feedItems2.get(i).getPost().getPostType().trim().equals("SHARE")
                                && String.valueOf(feedItems2.get(i).getSharedPost().getOriginalPost().getPostId()).equals(docID)
                                || (feedItems2.get(i).getPost() != null && feedItems2.get(i).getPost().getDocId().equals(docID))) {

                            position = i;
                            break;
                        }
                    }
                }
                if (position >= 0) {
                    if (feedItems2.get(position).getPost() != null) {
                        feedItems2.get(position).getPost().setShareId(feedItem1.getPost().getShareId());
                        feedItems2.get(position).getPost().setShareStatus(feedItem1.getPost().getShareStatus());
                    }
                    // The adapter position is the list index plus one. If no BaseViewHolder comes
                    // back, for example because the row is off screen, only the data is changed.
                    RecyclerView.ViewHolder viewHolder1 = feedContainer.findViewHolderForAdapterPosition(position + 1);
                    if (viewHolder1 instanceof BaseViewHolder) {
                        ShareManager.getInstance().updateShareView(getActivity(), (BaseViewHolder) viewHolder1, feedItems2.get(position));
                    }

                }
            }
            else if (updateType == 0)
            {
                // For unsharing, docID is compared with the post's shareId, not with its docId.
                int position = -1;
                for (int i = 0; i < feedItems2.size(); i++) {
                    if (feedItems2.get(i).getPost() != null) {
                        if (feedItems2.get(i).getPost() != null
                                && feedItems2.get(i).getPost().getShareId().equals(docID)) {
                            position = i;
                            break;
                        }
                    }
                }
                if (position >= 0) {
                    if (feedItems2.get(position).getPost() != null) {
                        feedItems2.get(position).getPost().setShareId("");
                        feedItems2.get(position).getPost().setShareStatus("0");
                    }
                    RecyclerView.ViewHolder viewHolder1 = feedContainer.findViewHolderForAdapterPosition(position + 1);
                    if (viewHolder1 instanceof BaseViewHolder) {
                        ShareManager.getInstance().updateShareView(getActivity(), (BaseViewHolder) viewHolder1, feedItems2.get(position));
                    }

                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    private void applyReactionFromString(int position, FeedItem feedItem, String value) {
        // value must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException before anything is queued.
        int reactionValue = Integer.parseInt(value);
        queueItem(position, feedItem, reactionValue);
    }

    // Shifts a position by the number of ad slots at or before it.
    private int adjustForAds(int rawPos) {
        // Each slot is compared with the raw position, not the running result. With adPositions
        // [3, 8], rawPos 5 counts one slot and returns 6, and rawPos 8 counts two and returns 10.
        int adCount = 0;
        for (int i = 0; i < adPositions.size(); i++) if (rawPos >= adPositions.get(i)) adCount++;
        return rawPos + adCount;
    }

    /**
     * Sends the same target and status two ways: an app-wide broadcast with action
     * SOCIAL_RECEIVER_INTENT and a NewsTopicChangedEvent on the default EventBus. If the broadcast
     * throws, the EventBus post is skipped and nothing is reported.
     */
    private void broadcastBlockStatus(String target, String blockVal) {
        try {
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialConstants.EXTRA_BLOCK_STATUS_UPDATE, true);
            intent.putExtra("mobile", target);
            intent.putExtra("blockStatus", blockVal);
            VectorApp.getInstance().sendBroadcast(intent);
            EventBus.getDefault().post(new NewsTopicChangedEvent(target, blockVal));
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns -1 when position is 0, when the previous index is out of range, or when that item
     * has no post or is an ad. A UPOST, or a SHARE wrapping a UPOST, gives 4; anything else gives
     * its parsed getItemType. For example, position 3 with a SHARE of a UPOST at index 2 gives 4.
     */
    private int getPreviousItemType(int position) {
        int type = -1;
        if (position > 0 && position - 1 < feedItems2.size() && feedItems2.get(position - 1).getPost() != null) {
            if (feedItems2.get(position - 1).isAd())
                return type;
            else if (feedItems2.get(position - 1).getPost() != null) {
                if (feedItems2.get(position - 1).getPost().getPostType() != null
                        && feedItems2.get(position - 1).getPost().getPostType().trim().length() > 0
                        && feedItems2.get(position - 1).getPost().getPostType().trim().equals("SHARE")) {
                    // For a SHARE, the original post's type decides the 4 case, not the sharing
                    // post's own type.
                    if (feedItems2.get(position - 1).getSharedPost().getOriginalPost().getPostType().equalsIgnoreCase("UPOST")) {
                        type = 4;
                    } else
                        type = Integer.parseInt(feedItems2.get(position - 1).getItemType());
                } else if (feedItems2.get(position - 1).getPost().getPostType().equalsIgnoreCase("UPOST")) {
                    type = 4;
                } else
                    type = Integer.parseInt(feedItems2.get(position - 1).getItemType());

            }

        }
        return type;
    }

    /**
     * The match on "video" is case-sensitive, and position 0 is always false because no item comes
     * before it.
     */
    private boolean isPreviousVideo(int position) {
        if (position > 0 && position - 1 < feedItems2.size() &&
                feedItems2.get(position - 1).getMedia() != null
                && feedItems2.get(position - 1).getMedia().getMediaType() != null &&
                feedItems2.get(position - 1).getMedia().getMediaType().equals("video"))

            return true;
        return false;
    }

    /**
     * Maps one of the six SocialReaction constants to its counter and changes it by exactly one.
     * No floor is applied. An unknown reaction value leaves every counter as it was.
     */
    private void updateReactionCounts(ResultCounts emo, long reaction, boolean increment) {
        if (reaction == SocialReaction.FIRST_REACTION) {
            if (increment) emo.setFirstCount(emo.getFirstCount() + 1);
            else emo.setFirstCount(emo.getFirstCount() - 1);
        } else if (reaction == SocialReaction.SECOND_REACTION) {
            if (increment) emo.setSecondCount(emo.getSecondCount() + 1);
            else emo.setSecondCount(emo.getSecondCount() - 1);
        } else if (reaction == SocialReaction.THIRD_REACTION) {
            if (increment) emo.setThirdCount(emo.getThirdCount() + 1);
            else emo.setThirdCount(emo.getThirdCount() - 1);
        } else if (reaction == SocialReaction.FOURTH_REACTION) {
            if (increment) emo.setFourthCount(emo.getFourthCount() + 1);
            else emo.setFourthCount(emo.getFourthCount() - 1);
        } else if (reaction == SocialReaction.FIFTH_REACTION) {
            if (increment) emo.setFifthCount(emo.getFifthCount() + 1);
            else emo.setFifthCount(emo.getFifthCount() - 1);
        } else if (reaction == SocialReaction.SIXTH_REACTION) {
            if (increment) emo.setSixthCount(emo.getSixthCount() + 1);
            else emo.setSixthCount(emo.getSixthCount() - 1);
        }
    }

    /**
     * Swaps the feed views for the error and empty layouts and turns emptyText into a retry
     * button. If a view field is still null, the exception stops the remaining steps and is
     * swallowed.
     */
    private void onConnectionError() {
        try {
            errorLayout2.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            feedList.setVisibility(View.GONE);
            commentList.setVisibility(View.GONE);

            feedContainer.setVisibility(View.GONE);

            shimmerLayout.setVisibility(View.GONE);
            // The retry listener is attached only here, so emptyText does nothing on click until a
            // connection error has been shown.
            emptyText.setOnClickListener(this::onRetryClick);
        } catch (Exception e) {
        }
    }

}
