/*
 * Runs the comment screen for one social feed post: socialData2 is shown as the header at adapter
 * position 0, and the comments list fills positions 1 and up. Sending a comment waits 200 ms,
 * inserts a pending CommentItem under a local sequence id, then sends the request. Later,
 * onCommentPosted finds that item through commentsById, stores the server id, raises the post's
 * comment count, rebinds the header and announces the updated post. Other helpers copy edits,
 * likes, follow status and gallery changes from another FeedItem into socialData2 and rebind row
 * 0. The isLoading flag picks the share-post branch over the plain-post branch throughout.
 */
package com.velrevan.search.social;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.ChatPopupHelper;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.events.SocialShare;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.model2.FeedEntry;
import com.velrevan.search.model2.PhotoGallery;
import com.velrevan.search.model2.FeedCard;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many listener interfaces so it can pass itself as every callback to the adapter,
 * ShareManager and the API calls. Every helper works on the single socialData2 held by this
 * instance.
 */
public class SocialCommentActivity extends AppCompatActivity implements SocialListener2, ResponseListener, ShareListener, SocialActionListener2, CommentListener, SocialActionListener, VideoPlayerControls, SocialListener {

    /**
     * Static, so the value is shared by every instance of this screen and outlives any one of
     * them.
     */
    public static int lastPosition;
    public static int lastOffset;
    /**
     * These three values are passed to checkVisibleItems on every scroll event.
     */
    private int pendingIndex;
    private int lastPromoIndex;
    private int visibleHeight;
    int scrollDistance;
    private CommentAdapter adapter;
    private boolean isLoading = false;
    /**
     * -1 means no share position. onCommentPosted bumps the share post's count only when this is 0
     * or more, and in share mode it sends this value as sharePos.
     */
    private int sharePosition = -1;
    private boolean allowActions = false;
    /**
     * reviewId is sent as revid in post-level requests and passed to the timeline call;
     * commentType fills the type parameter of both like requests.
     */
    private String reviewId, commentKey, commentType;
    private LinearLayoutManager layoutManager;
    private Container container;
    /**
     * Newest first, because addPendingComment inserts at index 0. List index i is shown at adapter
     * position i + 1 because the header takes position 0.
     */
    private ArrayList<CommentItem> comments = new ArrayList<>();
    /**
     * Maps ids to the same CommentItem objects held in comments. A sent comment is stored first
     * under its local sequence id and, after success, also under the server comment id, so both
     * keys reach one object.
     */
    private HashMap<String, CommentItem> commentsById = new HashMap<>();
    private int commentCount = 0;
    public String country;
    private String docId;
    /**
     * The post this screen is about. Every update helper edits it in place and then notifies
     * adapter position 0.
     */
    private FeedItem socialData2;
    /**
     * While true, the back view only hides the keyboard instead of leaving the screen.
     */
    private boolean autoScroll = true;
    private ChatPopupHelper dialogHelper;
    /**
     * Reused rectangle read by isHeaderVisible, isTopVisible and isRectHidden; it must be filled
     * before those are called.
     */
    final Rect visibleRect = new Rect();
    /**
     * Set after the first promo view is tracked, so loadPromoBanner reports it at most once per
     * instance.
     */
    private boolean isLoadedAll = false;
    /**
     * Reused as a one-item carrier: onCommentPosted clears it and adds socialData2 before putting
     * it in the broadcast intent.
     */
    private ArrayList<FeedItem> socialData = new ArrayList<>();
    public String reportAction = "reportcomment";
    public String followAction = "followpersoncommentfollow";
    public String unfollowAction = "unfollowprofilepersonprofileshare";
    private String commentMode = "A";
    public FeedItem selectedItem = null;

    private AppCompatImageView clearButton, attachIcon;
    private AppCompatAutoCompleteTextView commentInput;
    private TextView backView;
    private Dialog dialog;
    private TextWatcher commentWatcher;
    /**
     * Dismissed whenever the list scrolls.
     */
    PopupWindow popupWindow;


    /**
     * Source of local comment ids. Each send pre-increments it, so ids run 1, 2, 3 and so on
     * within this instance.
     */
    private int commentSeq = 0;


    /**
     * Builds the optimistic row for a just-sent comment from the stored user profile, so it
     * appears before the server replies. commentId is the local sequence id that onCommentPosted
     * and markCommentFailed later look up.
     */
    private void addPendingComment(String text, String commentId) {
        try {
            CommentItem commentItem = new CommentItem();

            commentItem.setTimestamp(System.currentTimeMillis());
            commentItem.setLikeCount(0L);
            commentItem.setSocialId(PrefUtil.getString2(VectorApp.getInstance(), "user_social_id"));
            try {
                // The user id is the last dash-separated part of the social id, so "ab-cd-42"
                // gives "42". An id without a dash, or a null id, is used as it is.
                if (commentItem.getSocialId() != null && commentItem.getSocialId().contains("-")) {
                    String[] u_id = commentItem.getSocialId().split("-");
                    commentItem.setUserId(u_id[u_id.length - 1]);
                } else {
                    commentItem.setUserId(commentItem.getSocialId());
                }
            }catch (Exception ignored){
                commentItem.setUserId(commentItem.getSocialId());
            }
            commentItem.setUserName(HomepageUtils.getContactDisplayName(commentItem.getSocialId(), VectorApp.getInstance().getUserName()));
            commentItem.setUserImage(PrefUtil.getStringDefault(VectorApp.getInstance(), "profile_image_bitmap", ""));
            commentItem.setViewCount(0L);
            commentItem.setCommentId(commentId);
            commentItem.setRevId("");
            commentItem.setText(text);
            commentItem.setImageUrl("");

            // Pending until the server confirms the comment
            commentItem.setStatus(1);

            Boolean notSet = Boolean.FALSE;
            commentItem.setReported(notSet);
            commentItem.setFollowing(notSet);
            commentItem.setUnfollowed(notSet);

            // Add the new comment to the list of comments at the top
            comments.add(0, commentItem);

            // Keyed by the local id until the server returns its own.
            commentsById.put(commentId, commentItem);

            // The first comment creates the adapter with the current list, so no insert
            // notification is needed in that case.
            if (container.getAdapter() == null) {

                adapter = new com.velrevan.search.social.CommentAdapter(this, socialData2, comments, commentKey, docId, this, this, isLoading, this, allowActions);
                container.setAdapter(adapter);

            } else {
                // Index 0 of comments is adapter position 1. The range change rebinds every
                // comment row below it, because all their positions shifted by one.
                adapter.notifyItemInserted(1);
                adapter.notifyItemRangeChanged(1, adapter.getItemCount());
                container.scrollToPosition(1);
            }


        } catch (Exception e) {

        }
    }


    /**
     * Copies text, and with isFromSave also the save state, from an edited copy data2 into
     * socialData2 when both refer to the same post, then rebinds the header. For a share post the
     * match compares the original posts' doc ids as strings; for any other post it uses postId
     * equality.
     */
    private void refreshItemFields(FeedItem data2, boolean isFromSave) {
        try {
            if (socialData2 != null&&socialData2.getPostInfo() != null){
                if (socialData2.getPostInfo() != null && socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                        socialData2.getPostInfo().getPostType().trim().equals("SHARE")) {

                    if (String.valueOf(socialData2.getShareInfo().getOriginalPost().getDocId()).equals(String.valueOf(data2.getShareInfo().getOriginalPost().getDocId()))) {

                        if (isFromSave) {
                            // The save state is copied in its own try, so a missing feed card does
                            // not stop the text update below.
                            try {
                                socialData2.getFeedCard().setSaveState(data2.getFeedCard().getSaveState());
                            } catch (Exception ignored) {
                            }
                        }

                        socialData2.getShareInfo().getOriginalPost().setText(data2.getShareInfo().getOriginalPost().getText());
                        adapter.notifyItemChanged(0);
                        adapter.notifyDataSetChanged();
                    }
                } else {

                    if (socialData2.getPostInfo().getPostId().equals(data2.getPostInfo().getPostId())) {
                        // Here one try covers both steps, so a failure copying the save state also
                        // skips the text copy; the adapter is still notified after the catch.
                        try {
                            if (isFromSave) {
                            socialData2.getFeedCard().setSaveState(data2.getFeedCard().getSaveState());

                            }
                            socialData2.getPostInfo().setText(data2.getPostInfo().getText());
                        } catch (Exception ignored) {

                        }

                        adapter.notifyItemChanged(0);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        } catch (Exception exc) {

        }
    }

    /**
     * Handles the server reply to a posted comment. Here docId is the local sequence id the
     * pending row was stored under, not a post id. Nothing happens unless value.message is exactly
     * "Success".
     */
    private void onCommentPosted(JSONObject response, String text, String docId) {
        try {
            String responseString = "comment list response : " + response;

            JSONObject value = response.optJSONObject("value");


            if (value.optString("message", "").equals("Success")) {
                commentCount = commentCount + 1;

                // Switches the pending row to confirmed (status 0) and records the server
                // commentid. The local key is kept as well, so either id finds the row.
                CommentItem commentItem = commentsById.get(docId);
                commentItem.setCommentId(value.optString("commentid"));
                commentItem.setStatus(0);
                commentsById.put(docId, commentItem);
                commentsById.put(commentItem.getCommentId(), commentItem);

                if (adapter != null) {
                    // Rebinds every comment row so the changed status is drawn.
                    adapter.notifyItemRangeChanged(1, adapter.getItemCount());

                }

                // Share mode bumps the shared post's count only when a share position is known.
                // Plain mode bumps share stats for a SHARE-type post and post stats otherwise. In
                // share mode with sharePosition below 0, no count changes.
                if (isLoading && sharePosition >= 0 && socialData2.getSharePost() != null) {
                    socialData2.getSharePost().setCommentCount((socialData2.getSharePost().getCommentCount()) + 1L);


                } else if (!isLoading) {

                    if (socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                            socialData2.getPostInfo().getPostType().trim().equals("SHARE")) {
                        socialData2.getShareStats().setCommentCount((socialData2.getShareStats().getCommentCount()) + 1L);
                    } else {

                        socialData2.getPostStats().setCommentCount((socialData2.getPostStats().getCommentCount()) + 1L);
                    }

                }


                // The header is rebound after the count change so the new total shows.
                refreshHeaderView();

                // The intent marks the post as updated from the comment screen and gives the share
                // or post type. In share mode it also carries the share position.
                Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
                intent.putExtra(SocialConstants.KEY_UPDATED, true);
                if (isLoading) {
                    intent.putExtra(SocialConstants.KEY_TYPE, SocialConstants.TYPE_SHARE);
                    intent.putExtra("sharePos", sharePosition);

                } else {
                    intent.putExtra(SocialConstants.KEY_TYPE, SocialConstants.TYPE_POST);
                }
                intent.putExtra("isfrmcomment", true);

                // After this the list holds exactly socialData2 for the SOCIAL_DATA extra.
                socialData.clear();
                socialData.add(socialData2);

                intent.putParcelableArrayListExtra("SOCIAL_DATA", socialData);

                try {
                    if (isLoading) {
                        // The same SocialShare, with the matching type and the intent, is handed
                        // to org.greenrobot.eventbus.c_2.c().n. A failure there is ignored, so the
                        // broadcast below still goes out.
                        org.greenrobot.eventbus.c_2.c().n(new SocialShare(socialData2, SocialConstants.TYPE_SHARE, intent));

                    } else {
                        org.greenrobot.eventbus.c_2.c().n(new SocialShare(socialData2, SocialConstants.TYPE_POST, intent));

                    }
                } catch (Exception ignored) {

                }


                VectorApp.getInstance().sendBroadcast(intent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the shared post's text when socialData2 is the post data2 names and its sharePost
     * id, as a string, equals commentId.
     */
    private void updateCommentText(FeedItem data2, String commentId, String newText) {

        try {
            if (socialData2.getPostInfo() != null && socialData2.getPostInfo().getPostId().equals(data2.getPostInfo().getPostId())
                    && String.valueOf(socialData2.getSharePost().getId()).equals(commentId)) {

                socialData2.getSharePost().setText(newText);
                adapter.notifyItemChanged(0);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Observable.just receives an already computed value, so updateDeletedComment runs as soon as
     * this method is called, not when the observable is subscribed.
     */
    private ObservableSource<Boolean> deferredResult(String comment, FeedItem itemData, int position) throws Exception {
        return Observable.just(updateDeletedComment(comment, itemData, position));

    }


    /**
     * Replaces the post text when socialData2 has the same postId as data2; commentId plays no
     * part in the match.
     */
    private void updateItemText(FeedItem data2, String commentId, String newText) {
        try {

            if (socialData2.getPostInfo() != null && socialData2.getPostInfo().getPostId().equals(data2.getPostInfo().getPostId())) {

                socialData2.getPostInfo().setText(newText);
                adapter.notifyItemChanged(0);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }



    /**
     * Matches the trimmed data2 against the original post's doc id for a SHARE post, or against
     * the post id otherwise. On a match, the second argument becomes the post text and feedEntry
     * becomes the images of a new PhotoGallery on the feed card.
     */
    private void replaceItemData(ArrayList<FeedEntry> feedEntry, String deletedUrl, String data2) {
        try {

            if (socialData2.getPostInfo() != null&&(socialData2.getPostInfo() != null && socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                    socialData2.getPostInfo().getPostType().trim().equals("SHARE")? String.valueOf(socialData2.getShareInfo().getOriginalPost().getDocId()):socialData2.getPostInfo().getPostId()).
                    equals(data2.trim())) {
                        if (socialData2.getPostInfo() != null && socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                                socialData2.getPostInfo().getPostType().trim().equals("SHARE")) {
                            socialData2.getShareInfo().getOriginalPost().setText(deletedUrl);
                        } else {
                            socialData2.getPostInfo().setText(deletedUrl);


                        }


                        // The gallery is replaced, not merged, so earlier images are dropped from
                        // the feed card.
                        FeedCard feedCard = socialData2.getFeedCard();
                        PhotoGallery gallery = new PhotoGallery();
                        gallery.setImages(feedEntry);
                        feedCard.setGallery(gallery);


                        adapter.notifyItemChanged(0);
                        adapter.notifyDataSetChanged();



            }

        } catch (Exception e) {

        }
    }


    /**
     * Sends a post-level request. like goes out as rev and also as the fourth argument of
     * fetchSocialPosts, with isFrom as the last argument. onSendClicked calls it with an empty
     * rtype to post a comment, passing the comment text and the local id.
     */
    private void sendLikeRequest(String like, String isFrom, String rtype) {

        // The country defaults to "in" when none is stored; it only chooses the isdcode prefix.
        String runningCountry = PrefUtil.getStringDefault(this, "jd_running_country", "in");
        LinkedHashMap<String, String> headerParams = new LinkedHashMap<>();
        headerParams.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
        headerParams.put("revid", reviewId);
        headerParams.put("rev", like);
        headerParams.put("type", commentType);
        headerParams.put("city", PrefUtil.getString2(this, "jd_running_city"));
        headerParams.put("isdcode", HomepageUtils.getCountryCodePrefix(this, runningCountry));
        headerParams.put("notification", "1");

        try {
            // docid is sent only when it is non-blank.
            if (docId != null && docId.trim().length() > 0) {
                headerParams.put("docid", docId);
            }
        } catch (Exception e) {
        }
        // authid is added only when an auth node is stored.
        String authNode = PrefUtil.getStringDefault(VectorApp.getInstance(), "app_auth_node", null);
        if (authNode != null) {
            headerParams.put("authid", authNode);
        }

        // A non-empty rtype makes a like call: rtype is always sent as LIKED, and "unliked" adds
        // unlike=1. For example, rtype "unliked" gives rtype=LIKED and unlike=1. rtype must not be
        // null, since trim is called on it.
        if (rtype.trim().length() > 0) {

            headerParams.put("rtype", "LIKED");
            if (rtype.equals("unliked")) {

                headerParams.put("unlike", "1");
            }

            ResultPageApi.getInstance().fetchSocialPosts(HomepageUtils.buildHomeApiService(), headerParams, this, like, -1, isFrom);

        } else {
            // The empty-rtype path passes -2 and also tries promo tracking.
            ResultPageApi.getInstance().fetchSocialPosts(HomepageUtils.buildHomeApiService(), headerParams, this, like, -2, isFrom);
            loadPromoBanner();
        }


    }

    /**
     * Writes rtype into the title and newText into the text of the matching post, then rebinds
     * only the header. For a SHARE the original post is matched by doc id as a string; otherwise
     * the post is matched by postId.
     */
    private void updateLikeStatus(String rtype, String commentId, String newText) {

        try {
            if (socialData2 != null&&socialData2.getPostInfo() != null) {
                if (socialData2.getPostInfo() != null && socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                        socialData2.getPostInfo().getPostType().trim().equals("SHARE")) {
                    if (String.valueOf(socialData2.getShareInfo().getOriginalPost().getDocId()).equals(commentId)) {
                        socialData2.getShareInfo().getOriginalPost().setTitle(rtype);
                        socialData2.getShareInfo().getOriginalPost().setText(newText);

                        adapter.notifyItemChanged(0);
                    }
                } else {
                    if (socialData2.getPostInfo().getPostId().equals(commentId)) {


                        socialData2.getPostInfo().setTitle(rtype);
                        socialData2.getPostInfo().setText(newText);

                        adapter.notifyItemChanged(0);

                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Comment-level variant of sendLikeRequest. revid is the isFrom id rather than reviewId, city
     * and docid are not sent, and the like branch tags the call "addcommentslike".
     */
    private void postLikeAction(String like, String isFrom, String rtype) {

        String runningCountry = PrefUtil.getStringDefault(this, "jd_running_country", "in");
        LinkedHashMap<String, String> headerParams = new LinkedHashMap<>();
        headerParams.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
        headerParams.put("revid", isFrom);
        headerParams.put("rev", like);
        headerParams.put("type", commentType);
        headerParams.put("notification", "1");
        headerParams.put("isdcode", HomepageUtils.getCountryCodePrefix(this, runningCountry));
        String authNode = PrefUtil.getStringDefault(VectorApp.getInstance(), "app_auth_node", null);
        if (authNode != null) {
            headerParams.put("authid", authNode);
        }
        if (rtype.trim().length() > 0) {

            headerParams.put("rtype", "LIKED");
            if (rtype.equals("unliked")) {

                headerParams.put("unlike", "1");
            }
            ResultPageApi.getInstance().fetchSocialPosts(HomepageUtils.buildHomeApiService(), headerParams, this, "addcommentslike", -1, isFrom);

        } else {
            ResultPageApi.getInstance().fetchSocialPosts(HomepageUtils.buildHomeApiService(), headerParams, this, like, -2, isFrom);
        }
    }

    /**
     * Touch handler for the comment input. On a press with an incomplete profile it opens login
     * with request code 997 and returns true, consuming the touch so the field gets no focus.
     * Otherwise it focuses the field and returns false so normal touch handling goes on.
     */
    private boolean onLoginTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !HomepageUtils.isUserProfileComplete()) {
            Intent intent = new Intent(this, LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", "fromSocialComment");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", object.toString());
            startActivityForResult(intent, 997);
            return true;
        }
        commentInput.requestFocus();
        return false;
    }

    /**
     * Send handler. An incomplete profile goes to login with request code 997 and nothing is sent.
     * Otherwise, empty or whitespace-only input only hides the keyboard.
     */
    private void onSendClicked(View view) {
        if (!HomepageUtils.isUserProfileComplete()) {
            Intent intent = new Intent(this, LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", "fromSocialComment");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", object.toString());
            startActivityForResult(intent, 997);
        } else {
            // The clear button is made unclickable before anything else, whatever the input holds.
            clearButton.setClickable(false);
            hideKeyboard();
            if (commentInput.getText().toString().trim().length() > 0) {
                final String commentText = commentInput.getText().toString().trim();
                // The watcher is detached while clearing so setText("") does not fire it, then
                // reattached.
                commentInput.removeTextChangedListener(commentWatcher);
                commentInput.setText("");
                commentInput.addTextChangedListener(commentWatcher);
                clearButton.setVisibility(View.GONE);

                // The local id is taken now, on the main thread, so each send keeps its own id
                // even if several runnables are queued.
                final long commentId = ++commentSeq;
                HomepageUtils.hideKeyboardDelayed(this);
                // After 200 ms the pending row is inserted first and the request is sent second.
                // The row must be in commentsById before any reply reaches onCommentPosted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addPendingComment(commentText.trim(), String.valueOf(commentId));
                        sendLikeRequest(commentText.trim(), String.valueOf(commentId), "");
                    }
                }, 200L);
            }
        }
    }


    /**
     * Reports one promo view when online and not yet reported. A shared post whose original is
     * PROMO is checked first, then a plain PROMO post. Other posts report nothing and leave
     * isLoadedAll false, so later calls try again.
     */
    private void loadPromoBanner() {
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance()) && !isLoadedAll) {
                if (socialData2 != null && socialData2.getShareInfo() != null && socialData2.getShareInfo().getOriginalPost() != null && socialData2.getShareInfo().getOriginalPost().getPostType() != null && socialData2.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                    AnalyticsTracker.getInstance(this).trackPromoView(String.valueOf(socialData2.getShareInfo().getOriginalPost().getDocId()), this, -1, AnalyticsTracker.PROMO_VIEW);
                    isLoadedAll = true;
                } else if (socialData2 != null && socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().equals("PROMO")) {
                    AnalyticsTracker.getInstance(this).trackPromoView(String.valueOf(socialData2.getPostInfo().getDocId()), this, -1, AnalyticsTracker.PROMO_VIEW);
                    isLoadedAll = true;
                }
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Rebinds the promo header if it is on screen. The loop scans the visible positions but acts
     * only at position 0 and then stops, so when the first visible position is above 0 nothing
     * happens.
     */
    private void refreshPromoViews(String newText, String pos) {
        try {
            if (layoutManager != null) {

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= lastVisibleItem; i++) {

                    View itemView = layoutManager.findViewByPosition(i);


                    if (i == 0) {
                        if (itemView != null && socialData2 != null) {
                            if (socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                                    socialData2.getPostInfo().getPostType().trim().equals("SHARE")) {
                                if (socialData2.getShareInfo().getOriginalPost().getPostType() != null && socialData2.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                                    ShareManager.getInstance().bindSharedPromo(socialData2, itemView, this);
                                }
                            } else {
                                if (socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().equals("PROMO"))
                                    ShareManager.getInstance().bindPromo(socialData2, itemView, this);
                            }
                        }
                        break;

                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * While autoScroll is set, the back view only hides the keyboard; otherwise it acts as the
     * system back.
     */
    private void onBackClicked(View view) {

        if (autoScroll) {
            HomepageUtils.hideKeyboardIfActive(this);
        } else {
            onBackPressed();
        }
    }

    /**
     * Sets follow status newText on every author in socialData2 whose user id equals commentId,
     * ignoring case: the original post's author of a SHARE, the post author, and each shared user.
     * It then rebinds the promo header the same way refreshPromoViews does. The two parts have
     * separate try blocks, so a failure while updating data still lets the rebind run.
     */
    private void updateTextAndRefresh(String commentId, String newText) {

        try {
            if (socialData2.getPostInfo().getPostType().equals("SHARE") && socialData2.getShareInfo() != null && socialData2.getShareInfo().getOriginalPost() != null && socialData2.getShareInfo().getOriginalPost().getUserId() != null && socialData2.getShareInfo().getOriginalPost().getUserId().equalsIgnoreCase(commentId)) {
                socialData2.getShareInfo().getOriginalPost().setFollowStatus(newText);
            }

            if (socialData2.getPostInfo().getUserId() != null && socialData2.getPostInfo().getUserId().equalsIgnoreCase(commentId)) {
                socialData2.getPostInfo().setFollowStatus(newText);
            }

            if (socialData2.getShareInfo() != null && socialData2.getShareInfo().getSharedUsers() != null && socialData2.getShareInfo().getSharedUsers().size() > 0) {
                for (int i = 0; i < socialData2.getShareInfo().getSharedUsers().size(); i++) {

                    SharedUser gallery1 = socialData2.getShareInfo().getSharedUsers().get(i);

                    if (gallery1.getUserId() != null && gallery1.getUserId().equalsIgnoreCase(commentId)) {
                        gallery1.setFollowStatus(newText);
                    }

                }
            }

        } catch (Exception ignored) {

        }
        try {
            if (layoutManager != null) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= lastVisibleItem; i++) {
                    View itemView = layoutManager.findViewByPosition(i);
                    if (i == 0) {
                        if (itemView != null && socialData2 != null) {
                            if (socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                                    socialData2.getPostInfo().getPostType().trim().equals("SHARE")) {
                                if (socialData2.getShareInfo().getOriginalPost().getPostType() != null && socialData2.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                                    ShareManager.getInstance().bindSharedPromo(socialData2, itemView, this);
                                }
                            } else {
                                if (socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().equals("PROMO"))
                                    ShareManager.getInstance().bindPromo(socialData2, itemView, this);
                            }
                        }

                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Makes the same follow-status updates as updateTextAndRefresh, but first passes the id and
     * status to broadcastBlockStatus and to VectorApp.getHelper().updateFollowStatus, and it
     * rebinds no view.
     */
    private void saveCommentEdit(String commentId, String newText) {
        try {

            broadcastBlockStatus(commentId, newText);
            VectorApp.getHelper().updateFollowStatus(this, commentId, newText);
            if (socialData2.getPostInfo().getPostType().equals("SHARE") && socialData2.getShareInfo() != null && socialData2.getShareInfo().getOriginalPost() != null && socialData2.getShareInfo().getOriginalPost().getUserId() != null && socialData2.getShareInfo().getOriginalPost().getUserId().equalsIgnoreCase(commentId)) {
                socialData2.getShareInfo().getOriginalPost().setFollowStatus(newText);
            }

            if (socialData2.getPostInfo().getUserId() != null && socialData2.getPostInfo().getUserId().equalsIgnoreCase(commentId)) {
                socialData2.getPostInfo().setFollowStatus(newText);
            }

            if (socialData2.getShareInfo() != null && socialData2.getShareInfo().getSharedUsers() != null && socialData2.getShareInfo().getSharedUsers().size() > 0) {
                for (int i = 0; i < socialData2.getShareInfo().getSharedUsers().size(); i++) {

                    SharedUser gallery1 = socialData2.getShareInfo().getSharedUsers().get(i);

                    if (gallery1.getUserId() != null && gallery1.getUserId().equalsIgnoreCase(commentId)) {
                        gallery1.setFollowStatus(newText);
                    }

                }
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Builds a timeline request from the given items, sorting ids by numeric timeline type. Type 0
     * goes to docid, 1 to nid and 2 to productid; types 1 and 2 use entityId when non-blank and
     * docId otherwise, and other types are skipped. getTimelineType must be numeric text, since
     * parseInt throws and nothing here catches it.
     */
    private void fetchTimeline(LinkedHashMap<String, FeedItem> commentsToHide) {
        LinkedHashMap<String, String> headerParams = new LinkedHashMap<>();


        headerParams.put("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city"));
        headerParams.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));


        StringBuilder dichtml = new StringBuilder();
        StringBuilder nidhtml = new StringBuilder();
        StringBuilder prodhtml = new StringBuilder();
        for (String commentId : commentsToHide.keySet()) {
            FeedItem data = commentsToHide.get(commentId);

            Integer rtype = Integer.parseInt(data.getTimelineType());

            String strWriter = "Testing TimeLine type : " + rtype;
            if (rtype.equals(2)) {

                String strWriter1 = "Testing TimeLine type : " + data.getEntityId() + " " + data.getDocId();

                if (data.getEntityId() != null && data.getEntityId().trim().length() > 0) {
                    strWriter1 = "Testing TimeLine type :  1" + data.getEntityId() + " " + data.getDocId();
                    prodhtml.append(data.getEntityId() + ",");
                } else {
                    strWriter1 = "Testing TimeLine type : 2" + data.getEntityId() + " " + data.getDocId();
                    prodhtml.append(data.getDocId() + ",");
                }

            } else if (rtype.equals(1)) {
                String strWriter1 = "Testing TimeLine type : " + data.getEntityId() + " " + data.getDocId();
                if (data.getEntityId() != null && data.getEntityId().trim().length() > 0) {

                    nidhtml.append(data.getEntityId() + ",");
                } else {
                    nidhtml.append(data.getDocId() + ",");
                }

            } else if (rtype.equals(0)) {
                dichtml.append(data.getDocId() + ",");
            }


        }
        String dichtml2 = dichtml.toString().trim();
        String nidhtml2 = nidhtml.toString().trim();
        String prdhtml2 = prodhtml.toString().trim();

        // Drop the trailing comma
        if (!dichtml2.equalsIgnoreCase("")) {

            // For example, two type-0 items with doc ids 5 and 7 build "5,7,", and this cut leaves
            // "5,7".
            dichtml2 = dichtml2.substring(0, dichtml2.length() - 1);
        }


        if (!nidhtml2.equalsIgnoreCase("")) {

            nidhtml2 = nidhtml2.substring(0, nidhtml2.length() - 1);
        }
        if (!prdhtml2.equalsIgnoreCase("")) {

            prdhtml2 = prdhtml2.substring(0, prdhtml2.length() - 1);
        }



        // All three keys are always sent, each empty when its group had no items.
        headerParams.put("docid", dichtml2);
        headerParams.put("nid", nidhtml2);
        headerParams.put("productid", prdhtml2);

        // The request goes out only if at least one group is non-empty, so an empty map sends
        // nothing.
        if (!dichtml.toString().equals("") || !nidhtml.toString().equals("") || !prodhtml.toString().equals("")) {
            ResultPageApi.getInstance().fetchCategoryDataWithSocial(HomepageUtils.buildApiClientMarch2023(), headerParams, this, "getTimeline", -1, reviewId);

        }

    }

    /**
     * Rebinds the header row with the current data. Plain mode takes the original post's postId
     * for a SHARE, or the post's doc id otherwise, plus the matching like count, and binds only
     * when that id is non-blank. Share mode binds the share header with commentKey.
     */
    private void refreshHeaderView() {

        if (!isLoading) {
            JSONObject catIdObj = new JSONObject();
            try {
                // catIdObj stays an empty object when extraJson is blank or is not valid JSON.
                if (socialData2.getExtraJson().trim().length() > 0) {
                    catIdObj = new JSONObject(socialData2.getExtraJson());
                    String catId = catIdObj.optString("catId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }




            String docId2 = socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                    socialData2.getPostInfo().getPostType().trim().equals("SHARE") ?
                    socialData2.getShareInfo().getOriginalPost().getPostId() :
                    String.valueOf(socialData2.getPostInfo().getDocId());


            long sbid = socialData2.getPostInfo().getPostType() != null && socialData2.getPostInfo().getPostType().trim().length() > 0 &&
                    socialData2.getPostInfo().getPostType().trim().equals("SHARE") ?
                    socialData2.getShareStats().getLikeCount().longValue() :
                    socialData2.getPostStats().getLikeCount().longValue();

            // findViewByPosition gives null when the header row is not laid out, for example when
            // it is scrolled off, and then nothing is rebound.
            View itemView = layoutManager.findViewByPosition(0);
            if (docId2 != null && docId2.trim().length() > 0) {
                if(itemView!=null){
                ShareManager.getInstance().bindPostHeader(this, 0, -1, catIdObj, itemView, Integer.parseInt(socialData2.getTimelineType()), socialData2, docId2, this, this, sbid, false);}
            }
        } else {

            JSONObject catIdObj = new JSONObject();
            try {
                if (socialData2.getExtraJson().trim().length() > 0) {
                    catIdObj = new JSONObject(socialData2.getExtraJson());
                    String catId = catIdObj.optString("catId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            View itemView = layoutManager.findViewByPosition(0);
            if(itemView!=null){
            ShareManager.getInstance().bindShareHeader(this, 0, itemView, socialData2, this, commentKey, this, catIdObj);}
        }

    }

    /**
     * True only when the rect's bottom lies strictly between 0 and height. With height 800, bottom
     * 300 gives true and bottom 800 gives false.
     */
    private boolean isHeaderVisible(int height) {
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }



    /**
     * On each scroll, dismisses any open popup and runs checkVisibleItems with the stored
     * pendingIndex, lastPromoIndex and visibleHeight.
     */
    private void attachScrollListener() {
        try {
            container.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 8 is View.GONE, so scrollDistance is 1 only while the list is idle and the
                    // input is hidden, and 0 in every other state.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && getInputVisibility() == 8) {
                        scrollDistance = 1;
                    } else {
                        scrollDistance = 0;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } catch (Exception ignored) {
                    }

                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    checkVisibleItems(container, pendingIndex, lastPromoIndex, visibleHeight);

                }
            });
        } catch (Exception ignored) {

        }
    }


    /**
     * Marks the row stored under commentId as failed (status 2) and redraws the whole list. The id
     * must be one stored by addPendingComment.
     */
    private void markCommentFailed(String commentId) {
        CommentItem item = commentsById.get(commentId);
        item.setStatus(2);
        commentsById.put(commentId, item);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * True when the rect's top edge is greater than 0.
     */
    private boolean isTopVisible() {
        return visibleRect.top > 0;
    }

    private boolean isRectHidden() {
        // Both edges negative means the view is scrolled off the screen
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * adapterPos is an index into comments, not an adapter position. The reply at
     * visibleReplyIndex is removed from that comment, its reply count drops by one, and the row
     * redrawn is adapterPos + 1.
     */
    private void removeReplyAt(int adapterPos, int visibleReplyIndex) {
        comments.get(adapterPos).getReplies().remove(visibleReplyIndex);
        try {
        // A failure lowering the count is ignored, so the row is still redrawn after the reply is
        // removed.
        comments.get(adapterPos).setReplyCount((comments.get(adapterPos).getReplyCount()) - 1L);
        }catch (Exception ignored){

        }
        // The adapter shows the header at position 0, so comments start at 1
        if (adapter != null) {

            adapter.notifyItemChanged(adapterPos + 1);


            // A range change starting at that row also rebinds every row below it.
            adapter.notifyItemRangeChanged(adapterPos + 1, adapter.getItemCount());
        }
    }

}
