/*
 * Shows one post with its comment list and reacts to network results, user taps and video playback
 * callbacks. Results from ResultPageApi come back through onDetailsReceived on success and
 * onItemSelected on failure, and a calledFrom tag picks the branch. Branches load comments, remove
 * deleted comments or replies, merge details and friend ratings into postsByDocId, or flip the
 * favourite flag. Likes, reactions, replies and favourites first require a complete profile;
 * otherwise LoginActivity is started with request code 997 and a VERIFICATIONOBJ JSON describing
 * the action. Comment state lives in comments and commentsById, and the adapter is notified after
 * each local change.
 */
package com.velrevan.search.social;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.ChatPopupHelper;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.NavigationHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.events.SocialShare;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.model2.UserReview;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialCommentActivity extends AppCompatActivity implements SocialListener2, ResponseListener, ShareListener, SocialActionListener2, CommentListener, SocialActionListener, VideoPlayerControls, HideListener {

    /**
     * Static, so one value is shared by every instance of this activity.
     */
    public static int selectedPosition;
    private TextView postTitle;
    private String docId;
    private String reviewId;
    private String commentType;
    private FeedItem socialData2;
    private CommentAdapter adapter;
    private ChatPopupHelper dialogHelper;
    public String country;
    private TextView counterText;
    private TextView timeView;
    private AppCompatImageView attachIcon;
    private LinearLayoutManager layoutManager;
    private FrameLayout fullscreenContainer;
    /**
     * Indexed by adapter child position: deleteCommentAt and setCommentExpanded read from it
     * directly, so the position must be within its bounds.
     */
    private ArrayList<CommentItem> comments = new ArrayList<>();
    /**
     * Keyed by comment id. updateLikeState and markCommentRead fetch an entry, change it in place
     * and put it back, so the lookup must succeed before the setter runs.
     */
    private HashMap<String, CommentItem> commentsById = new HashMap<>();
    private boolean isPaused = false;
    /**
     * Maps an item position to the value given to setPlaybackRange; getItemState reads it back,
     * with 0 for positions never set.
     */
    private HashMap<Integer, Integer> actionCounts = new HashMap<>();
    /**
     * Posts whose details JSON and friend rating are filled in by the getTimeline and getFratings
     * branches; LinkedHashMap keeps insertion order for iteration.
     */
    LinkedHashMap<String, FeedItem> postsByDocId = new LinkedHashMap<>();
    /**
     * Reused by onReactionSelected as a one-element list for the broadcast; it is cleared before
     * each use.
     */
    private ArrayList<FeedItem> socialData = new ArrayList<>();
    /**
     * These action strings are compared against calledFrom tags. Some checks use contains and
     * others use equals, so a tag only has to include a substring to match.
     */
    public String hideProfileAction = "hideprofilepostprofileshare";
    public String hidePostAction = "hidepost";
    public String deletePostAction = "deletepost";
    public String deleteShareAction = "deletepostshare";
    public String unhidePostAction = "unhidepost";
    private String hideCommentAction = "hidecomment";
    private String unhideAction = "unhidecomment";
    public String reportAction = "reportcomment";
    public String reportPostCommentAction = "reportpostcomment";
    public String unfollowAction = "unfollowpersoncomment";
    public String followAction = "followpersoncommentfollow";
    private String activeStatus = "A";
    public String reportShareKey = "REPORT_POST_FOR_SHARE";
    public FeedItem selectedFeed = null;

    @Override
    public void onItemSelected(final String calledFrom, int statusCode, String message) {
        dismissDialog();

        // Tags in this group fail silently. A comment-load or like tag with status -2, or a delete
        // tag with a negative status, does not match here and falls through to the last branch.
        // Example: commentrequestag with status -2 reaches markCommentFailed.
        if (calledFrom.contains("newpostcount$")
                || (calledFrom.equals("commentrequestag") && statusCode != -2)
                || (calledFrom.equals("commentloadmorerequestag") && statusCode != -2)
                || (calledFrom.equals("addcommentslike") && statusCode != -2)
                || (calledFrom.equals("deletecommentrequest") && statusCode >= 0)
                || (calledFrom.equals("deletecommentreplyrequest") && statusCode >= 0)
                || "getTimeline".equalsIgnoreCase(calledFrom)
                || calledFrom.equals(hideCommentAction) || calledFrom.equals(unhideAction) || calledFrom.equals(reportAction)
                || calledFrom.equals(reportPostCommentAction) || calledFrom.equals(reportShareKey)) {
            // No-op
        } else if (calledFrom.contains(followAction)) {
            // Follow, unfollow, hide, delete and share-delete failures all show the same generic
            // error toast.
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.untracked_api_error));
        } else if (calledFrom.contains(unfollowAction)) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.untracked_api_error));
        } else if (calledFrom.contains(unhidePostAction)) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.untracked_api_error));
        } else if (calledFrom.contains(hidePostAction)) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.untracked_api_error));
        } else if (calledFrom.contains(hideProfileAction)) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.untracked_api_error));
        } else if (calledFrom.equals(deletePostAction)) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.untracked_api_error));
        } else if (calledFrom.equals(deleteShareAction)) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.untracked_api_error));
        } else {
            // Every tag not matched above ends up here with the server message.
            markCommentFailed(message);
        }
    }


    /**
     * Back navigation runs before the delete is started. The comment is taken from comments by
     * position, and -1 is passed as the third argument.
     */
    public void deleteCommentAt(int childViewPosition) {
        onBackPressed();
        deleteComment(comments.get(childViewPosition), childViewPosition, -1);
    }

    @Override
    public void setPlaybackRange(int segment, int position) {
        actionCounts.put(position, segment);
    }


    @Override
    public float getProgressRatio(int position) {
        boolean mute = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
        return mute ? 1f : 0f;
    }

    @Override
    public void attachMediaPlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            ShareManager.getInstance().onPlayerStarted(this);
            mediaPlayer.start();
            ProgressBar progressBar = (ProgressBar) fullscreenContainer.findViewWithTag(100);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * true routes to blockComment and false to unhideComment, always with -1 as the third
     * argument.
     */
    public void setCommentExpanded(int childViewPosition, boolean expanded) {
        if (expanded)
            blockComment(comments.get(childViewPosition), childViewPosition, -1);
        else
            unhideComment(comments.get(childViewPosition), childViewPosition, -1);
    }

    @Override
    public int getItemState(int position) {
        if (actionCounts.containsKey(position))
            return actionCounts.get(position);
        else return 0;
    }

    @Override
    public void showItemControls(FeedItem item, int mViewPosition) {
        NavigationHelper.showReviewDialog(this, this, mViewPosition, socialData2, false,
                HomepageUtils.toTitleCase(socialData2.getReview().getName()), false, -1, null, true, false);
    }


    /**
     * Applies the like optimistically: the cached comment changes and its row is redrawn before
     * the request is sent. "unliked" clears the status to an empty string; any other rtype sets
     * LIKED.
     */
    public void updateLikeState(CommentItem commentItem, String rtype, int adapPos) {
        if (HomepageUtils.isUserProfileComplete()) {
            if (NetworkUtils.getInstance().isConnected(this)) {
                CommentItem tempCommentAction = commentsById.get(commentItem.getCommentId());
                if (rtype.equals("unliked")) {
                    tempCommentAction.setLikeStatus("");
                } else {
                    tempCommentAction.setLikeStatus("LIKED");
                }
                commentsById.put(commentItem.getCommentId(), tempCommentAction);
                if (adapter != null)
                    adapter.notifyItemChanged(adapPos + 1);

                postLikeAction("", commentItem.getCommentId(), rtype);
            } else {
                // Offline, nothing is changed locally and no request is sent.
                HomepageUtils.showBottomToast(SocialCommentActivity.this,
                        VectorApp.getInstance().getResources().getString(R.string.connect_to_internet));
            }

        } else {
            // The position and rtype are packed so the like can be identified after login returns
            // with code 997.
            Intent intent = new Intent(SocialCommentActivity.this, LoginActivity.class);
            JSONObject intentDataObj = new JSONObject();
            try {
                intentDataObj.put("calledFrom", "fromSocialCommentLike");
                intentDataObj.put("position", adapPos);
                intentDataObj.put("rtype", rtype);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", intentDataObj.toString());
            startActivityForResult(intent, 997);
        }
    }

    /**
     * Builds comma-separated id lists per entity type and requests friend ratings; the response
     * returns under the getFratings tag.
     */
    public void fetchCommentRatings(LinkedHashMap<String, FeedItem> data) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city"));
        params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));

        StringBuilder docIds = new StringBuilder();
        StringBuilder nids = new StringBuilder();
        StringBuilder productids = new StringBuilder();
        Iterator it = data.keySet().iterator();
        String key = null;
        while (it.hasNext()) {
            key = (String) it.next();
            FeedItem feedData = data.get(key);

            // 2 = product, 1 = movie, 0 = business
            Integer eType = Integer.parseInt(feedData.getEntityType());
            // Products and movies prefer the entity id and fall back to the doc id when the entity
            // id is null or blank. Businesses always use the doc id.
            if (eType.equals(2)) {
                if (feedData.getEntityId() != null && feedData.getEntityId().trim().length() > 0)
                    productids.append(feedData.getEntityId()).append(",");
                else
                    productids.append(feedData.getDocId()).append(",");
            } else if (eType.equals(1)) {
                if (feedData.getEntityId() != null && feedData.getEntityId().trim().length() > 0)
                    nids.append(feedData.getEntityId()).append(",");
                else
                    nids.append(feedData.getDocId()).append(",");
            } else if (eType.equals(0)) {

                docIds.append(feedData.getDocId()).append(",");
            }
        }
        String docIdTrim = docIds.toString().trim();
        String nidTrim = nids.toString().trim();
        String productIdTrim = productids.toString().trim();

        // trim does not remove the trailing comma, so the last character is cut off. Example: two
        // businesses "a" and "b" give "a,b," and then "a,b"; an empty list stays empty.
        docIdTrim = !docIdTrim.equalsIgnoreCase("") ? docIdTrim.substring(0, docIdTrim.length() - 1) : docIdTrim;
        nidTrim = !nidTrim.equalsIgnoreCase("") ? nidTrim.substring(0, nidTrim.length() - 1) : nidTrim;
        productIdTrim = !productIdTrim.equalsIgnoreCase("") ? productIdTrim.substring(0, productIdTrim.length() - 1) : productIdTrim;

        params.put("docid", docIdTrim);
        params.put("nid", nidTrim);
        params.put("productid", productIdTrim);
        params.put("case", "jdtimeline");

        // No request is sent when all three lists are empty.
        if (!docIds.toString().equals("") || !nids.toString().equals("") || !productids.toString().equals(""))
            ResultPageApi.getInstance().requestSData(HomepageUtils.getRatingApiUrl(), params, this, "getFratings", -1);
    }

    @Override
    public void onDetailsReceived(final JSONObject response, String calledFrom, int statusCode, String id) {
        dismissDialog();
        if (calledFrom.contains("newpostcount$")) {
            //Do nothing
        } else if (calledFrom.equals("commentrequestag") && statusCode != -2) {
            onCommentsLoaded(response);
        } else if (calledFrom.equals("commentloadmorerequestag") && statusCode != -2) {
            onMoreCommentsLoaded(response);
        } else if (calledFrom.equals("addcommentslike") && statusCode != -2) {
            // a successful comment like needs no update
        } else if (calledFrom.equals("deletecommentrequest") && statusCode >= 0) {
            // A refresh event is posted before the row at statusCode is removed.
            postRefreshEvent();
            removeCommentAt(statusCode);
        } else if (calledFrom.contains("deletecommentreplyrequest") && statusCode >= 0) {
            // The reply tag carries the reply position after a '$'. Example:
            // "deletecommentreplyrequest$4" yields position 4, while statusCode gives the parent
            // comment's row.
            String[] tagParts = calledFrom.split("\\$");
            int position = Integer.parseInt(tagParts[1]);
            removeReplyAt(statusCode, position);
        } else if ("getTimeline".equalsIgnoreCase(calledFrom)) {
            try {
                if (response != null) {
                    // Each section starts as an empty object, so a missing section iterates no
                    // keys. optJSONObject returns null when the value is not an object, hence the
                    // null checks below.
                    JSONObject businessDetails = new JSONObject(), movieDetails = new JSONObject(), productDetails = new JSONObject();
                    if (response.has("business_details")) {
                        businessDetails = response.optJSONObject("business_details");
                    }

                    if (response.has("movie_details")) {
                        movieDetails = response.optJSONObject("movie_details");
                    }

                    if (response.has("product_details")) {
                        productDetails = response.optJSONObject("product_details");
                    }

                    // Every post is compared against every key of every section,
                    // case-insensitively. Businesses match on doc id; movies and products try the
                    // entity id first and then the doc id. A later section overwrites details set
                    // by an earlier one when keys collide.
                    for (String key : postsByDocId.keySet()) {
                        if (businessDetails != null) {
                            Iterator<String> keys = businessDetails.keys();
                            while (keys.hasNext()) {
                                String k = keys.next();
                                if (k.equalsIgnoreCase(postsByDocId.get(key).getDocId())) {
                                    postsByDocId.get(key).setDetailsJson(businessDetails.getString(k));
                                }
                            }
                        }

                        if (movieDetails != null) {
                            Iterator<String> keys = movieDetails.keys();
                            while (keys.hasNext()) {
                                String k = keys.next();
                                if (k.equalsIgnoreCase(postsByDocId.get(key).getEntityId())) {
                                    postsByDocId.get(key).setDetailsJson(movieDetails.getString(k));
                                } else if (k.equalsIgnoreCase(postsByDocId.get(key).getDocId())) {
                                    postsByDocId.get(key).setDetailsJson(movieDetails.getString(k));
                                }
                            }
                        }

                        if (productDetails != null) {
                            Iterator<String> keys = productDetails.keys();
                            while (keys.hasNext()) {
                                String k = keys.next();
                                if (k.equalsIgnoreCase(postsByDocId.get(key).getEntityId())) {
                                    postsByDocId.get(key).setDetailsJson(productDetails.getString(k));
                                } else if (k.equalsIgnoreCase(postsByDocId.get(key).getDocId())) {
                                    postsByDocId.get(key).setDetailsJson(productDetails.getString(k));
                                }
                            }
                        }
                    }
                }
                // The whole list is redrawn even when the response was null.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("getFratings".equalsIgnoreCase(calledFrom)) {
            try {
                if (response != null) {
                    // Friend ratings use the same matching rules as the details merge above,
                    // writing into setFriendRating instead.
                    JSONObject fRatingObj = response.optJSONObject("frating");
                    if (fRatingObj != null) {
                        JSONObject businessFRating = fRatingObj.optJSONObject("business_rate");
                        JSONObject movieFRating = fRatingObj.optJSONObject("movie_rate");
                        JSONObject productFRating = fRatingObj.optJSONObject("product_rate");
                        for (String key : postsByDocId.keySet()) {
                            if (businessFRating != null) {
                                Iterator<String> keys = businessFRating.keys();
                                while (keys.hasNext()) {
                                    String k = keys.next();
                                    if (k.equalsIgnoreCase(postsByDocId.get(key).getDocId())) {
                                        postsByDocId.get(key).setFriendRating(businessFRating.getString(k));
                                    }
                                }
                            }

                            if (movieFRating != null) {
                                Iterator<String> keys = movieFRating.keys();
                                while (keys.hasNext()) {
                                    String k = keys.next();
                                    if (k.equalsIgnoreCase(postsByDocId.get(key).getEntityId())) {
                                        postsByDocId.get(key).setFriendRating(movieFRating.getString(k));
                                    } else if (k.equalsIgnoreCase(postsByDocId.get(key).getDocId())) {
                                        postsByDocId.get(key).setFriendRating(movieFRating.getString(k));
                                    }
                                }
                            }

                            if (productFRating != null) {
                                Iterator<String> keys = productFRating.keys();
                                while (keys.hasNext()) {
                                    String k = keys.next();
                                    if (k.equalsIgnoreCase(postsByDocId.get(key).getEntityId())) {
                                        postsByDocId.get(key).setFriendRating(productFRating.getString(k));
                                    } else if (k.equalsIgnoreCase(postsByDocId.get(key).getDocId())) {
                                        postsByDocId.get(key).setFriendRating(productFRating.getString(k));
                                    }
                                }
                            }
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (calledFrom.equals(hideCommentAction) || calledFrom.equals(unhideAction) || calledFrom.equals(reportAction)
                || calledFrom.equals(reportPostCommentAction) || calledFrom.equals(reportShareKey)
                || calledFrom.contains(unfollowAction) || calledFrom.contains(unhidePostAction)
                || calledFrom.equals(hidePostAction) || calledFrom.equals(deletePostAction) || calledFrom.equals(deleteShareAction)) {
            // hide, report, unfollow and delete results need no handling here
        } else if (SocialConstants.FAVOURITE_TYPE.equalsIgnoreCase(calledFrom)) {
            // optString returns "" when show_fav is missing, so that case takes the else branch. A
            // "0" becomes "1"; anything else becomes "0". The updated JSON replaces socialData2's
            // details, and row statusCode is redrawn.
            try {
                String showFav = response.optString("show_fav");
                if (showFav != null && showFav.equalsIgnoreCase("0")) {
                    //added to fav
                    response.put("show_fav", "1");
                    socialData2.setDetailsJson(response.toString());
                    if (adapter != null)
                        adapter.notifyItemChanged(statusCode);
                } else {
                    //removed from fav
                    response.put("show_fav", "0");
                    socialData2.setDetailsJson(response.toString());
                    if (adapter != null)
                        adapter.notifyItemChanged(statusCode);
                }
                // Runs after either direction of the toggle.
                broadcastCommentAction();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Any unmatched tag is treated as a posted comment: a refresh event is posted, then
            // the response and id go to onCommentPosted.
            postRefreshEvent();
            onCommentPosted(response, calledFrom, id);
        }
    }


    /**
     * Passes straight through to the selection dialog, keeping the error code and whether the call
     * came from sending.
     */
    public void showCommentDialog(CommentItem comment, int mViewPosition, int errorStatusCode, boolean fromSend) {
        NavigationHelper.showSelectionDialog(this, this, mViewPosition, comment, errorStatusCode, fromSend);
    }

    @Override
    public void updateItemState(FeedItem item, int mViewPosition, boolean items, int errorStatusCode) {
        try {
            if (items && errorStatusCode == 0)
                NavigationHelper.showReviewDialogWithFlags(this, this, mViewPosition,
                        item, false, HomepageUtils.toTitleCase(item.getSharerReview().getName()), items, errorStatusCode, null, false, false, true);
            else if (item.getReview().getType() != null && item.getReview().getType().trim().length() > 0 && item.getReview().getType().trim().equals("SHARE"))
                NavigationHelper.showReviewDialog(this, this, mViewPosition, item, true, HomepageUtils.toTitleCase(item.getSharedPost().getReview().getName()), false, -1, null, false, false);
            else
                NavigationHelper.showReviewDialog(this, this, mViewPosition, item, true, HomepageUtils.toTitleCase(item.getReview().getName()), false, -1, null, false, false);
        } catch (Exception e) {
        }
    }

    public void subscribeLike(String emo, FeedItem feed, int adp) {

        try {
            // Work runs on the io scheduler and results arrive on the main thread. Both the result
            // and any error are discarded.
            likeObservable(emo, feed, adp).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> result.booleanValue(), error -> {
                    });
        } catch (Exception ex) {
        }
    }

    /**
     * With a complete profile, the reply thread opens in a fragment over the list; otherwise login
     * is started with the position.
     */
    public void openReplies(CommentItem comment, int position) {
        if (HomepageUtils.isUserProfileComplete()) {
            // Marks the screen as paused before the replies cover it.
            isPaused = true;
            // a video in the first row is switched off before the replies are shown
            View view = layoutManager.findViewByPosition(0);
            // Row 0 is stopped only when it is on screen, has comment type code 3 and holds a
            // video.
            if (view != null && getCommentTypeCode(0) == 3 && isVideoAt(0)) {
                adapter.setVideoPlaying(view, false, 0);
            }
            Fragment fragment = new ReplyFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ReplyFragment.ARG_THREAD_ID, comment.getThreadId());
            bundle.putString(ReplyFragment.ARG_TITLE, "Replies");
            bundle.putString(ReplyFragment.ARG_REVIEW_ID, reviewId);
            bundle.putString(ReplyFragment.ARG_COMMENT_TYPE, commentType);
            bundle.putString(ReplyFragment.ARG_DOC_ID, docId);
            bundle.putInt(ReplyFragment.ARG_POSITION, position);
            bundle.putSerializable(ReplyFragment.ARG_COMMENT, comment);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // addToBackStack lets back navigation pop the reply fragment.
            transaction.add(2131367975, fragment, "replyfragment").addToBackStack("replyfragment");
            transaction.commit();
            // The container is shown and the header is changed: title text replaced, counter and
            // time hidden, attach icon shown.
            findViewById(2131367975).setVisibility(View.VISIBLE);
            postTitle.setText(VectorApp.getInstance().getResources().getString(2131887856));
            counterText.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            attachIcon.setVisibility(View.VISIBLE);
        } else {
            Intent intent = new Intent(SocialCommentActivity.this, LoginActivity.class);
            JSONObject intentDataObj = new JSONObject();
            try {
                intentDataObj.put("calledFrom", "fromSocialReply");
                intentDataObj.put("position", position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", intentDataObj.toString());
            startActivityForResult(intent, 997);
        }
    }

    @Override
    public void onReactionSelected(FeedItem feed, int emotion, int adp) {
        if (!HomepageUtils.isUserProfileComplete()) {
            Intent intent = new Intent(SocialCommentActivity.this, LoginActivity.class);
            JSONObject intentDataObj = new JSONObject();
            try {
                intentDataObj.put("calledFrom", "fromSocialLike");
                intentDataObj.put("position", adp);
                intentDataObj.put("emoType", emotion);
                // Flags the pending reaction as coming from the original post, together with its
                // emotion type and position.
                intentDataObj.put("sharelikereactionfromoriginalpost", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", intentDataObj.toString());
            startActivityForResult(intent, 997);
        } else {
            // no reaction type means a plain like
            if (emotion == 0) {
                emotion = 1;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(this, country));
            params.put("revid", String.valueOf(feed.getSharedPost().getReview().getRevId()));
            params.put("rtyp", "LIKED");

            // The user already has a reaction. Repeating it removes it; choosing another moves the
            // count. Example: current 2, tap 2 gives unlike=1 and total -1; current 2, tap 3 moves
            // one count from 2 to 3 with the total unchanged.
            if (feed.getSharedPost().getReview().getSelfEmotion().longValue() != 0L) {
                long currentEmotion = feed.getSharedPost().getReview().getSelfEmotion();
                long newEmotion = emotion;
                if (currentEmotion == newEmotion) {
                    // same reaction again removes it
                    feed.getSharedPost().getReview().setSelfEmotion(0L);
                    feed.getReactions().setTotalCount(feed.getReactions().getTotalCount() - 1L);
                    applyReactionCount(feed.getReactions().getEmotionCounts(), newEmotion, false);
                    params.put("unlike", "1");
                } else {
                    applyReactionCount(feed.getReactions().getEmotionCounts(), feed.getSharedPost().getReview().getSelfEmotion(), false);
                    feed.getReactions().setTotalCount(feed.getReactions().getTotalCount());
                    applyReactionCount(feed.getReactions().getEmotionCounts(), newEmotion, true);
                    feed.getSharedPost().getReview().setSelfEmotion(newEmotion);
                    params.put("emo", String.valueOf(emotion));
                }
                if (adapter != null) {
                    // Only a row currently on screen is refreshed; an off-screen row picks up the
                    // change when rebound.
                    View view = layoutManager.findViewByPosition(adp);
                    if (view != null)
                        ShareManager.getInstance().refreshReactionView(SocialCommentActivity.this, adp, view, feed);
                }
            } else {
                // First reaction: the total grows by one, and the request carries the emotion plus
                // notification=1.
                UserReview review = feed.getSharedPost().getReview();
                long newEmotion = emotion;
                review.setSelfEmotion(newEmotion);
                feed.getReactions().setTotalCount(feed.getReactions().getTotalCount() + 1L);
                applyReactionCount(feed.getReactions().getEmotionCounts(), newEmotion, true);
                params.put("emo", String.valueOf(emotion));
                params.put("notification", "1");
                if (adapter != null) {
                    View view = layoutManager.findViewByPosition(adp);
                    if (view != null)
                        ShareManager.getInstance().refreshReactionView(SocialCommentActivity.this, adp, view, feed);
                }
            }

            // The single changed feed is broadcast and posted on EventBus so other screens can
            // update it. Failures when posting on EventBus are ignored.
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(SocialConstants.EXTRA_FLAG, true);
            intent.putExtra(SocialConstants.EXTRA_KEY, SocialConstants.EXTRA_VALUE);
            intent.putExtra("isfrmcomment", true);
            socialData.clear();
            socialData.add(feed);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", socialData);
            VectorApp.getInstance().sendBroadcast(intent);
            try {
                EventBus.getDefault().post(new SocialShare(feed, SocialConstants.EXTRA_VALUE, intent));
            } catch (Exception ignored) {
            }

            // The request is sent after the local update under the tag likeunlike, which no branch
            // of onDetailsReceived names, so its success falls to the last branch.
            ResultPageApi.getInstance().fetchBannerItems(HomepageUtils.buildHomeApiService(), params, SocialCommentActivity.this, "likeunlike", -1);

            // Only PROMO reviews are reported to analytics.
            if (feed.getSharedPost().getReview().getType() != null && feed.getSharedPost().getReview().getType().equals("PROMO")) {
                AnalyticsTracker.with(SocialCommentActivity.this).trackPromoReaction(String.valueOf(feed.getSharedPost().getReview().getRevId()), SocialCommentActivity.this, adp, AnalyticsTracker.PROMO_REACTION);
            }
        }
    }


    /**
     * Sets status 1 on the cached comment, redraws the whole list, then sends the request with an
     * empty third argument.
     */
    public void markCommentRead(CommentItem item) {
        CommentItem tempCommentAction = commentsById.get(item.getCommentId());
        tempCommentAction.setStatus(1);
        commentsById.put(String.valueOf(item.getCommentId()), tempCommentAction);
        if (adapter != null)
            adapter.notifyDataSetChanged();

        sendLikeRequest(item.getPostId(), item.getCommentId(), "");
    }

    @Override
    public int getItemDuration(int position) {
        try {
            View itemView = layoutManager.findViewByPosition(position);
            // 3 is the video row type
            if (itemView != null && getCommentTypeCode(position) == 3 && isVideoAt(position)) {
                return visibilityPercent(itemView.findViewById(R.id.mPlayImg));
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public void hideItem(FeedItem item, int mViewPosition) {
        JSONObject socialReviewObj = null;
        try {
            socialReviewObj = new JSONObject(item.getDetailsJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String itemDocid = item.getDocId();
        // Without a complete profile, login is started with the position and doc id so the toggle
        // can be identified afterwards.
        if (!HomepageUtils.isUserProfileComplete()) {
            final Intent i = new Intent(this, LoginActivity.class);
            JSONObject intentDataObj = new JSONObject();
            try {
                intentDataObj.put("calledFrom", "fromSocialfavourite");
                intentDataObj.put("position", mViewPosition);
                intentDataObj.put("docId", itemDocid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra("VERIFICATIONOBJ", intentDataObj.toString());
            startActivityForResult(i, 997);
        } else {
            String showFav = socialReviewObj.optString("show_fav");
            // A show_fav of "1" means the item is already a favourite, so this press removes it.
            if (showFav != null && showFav.equalsIgnoreCase("1")) {
                showProgressDialog("Removing from favourites");
            } else {
                showProgressDialog("Adding to favourites");
            }
            // FAVOURITE_TYPE is passed as the tag, which onDetailsReceived matches to flip
            // show_fav and redraw the row.
            AnalyticsTracker.getInstance().toggleFavourite(this, socialReviewObj, item,
                    item.getReview().getRevId().toString(), mViewPosition, SocialConstants.FAVOURITE_TYPE, this);
        }
    }

}
