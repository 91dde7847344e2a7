/*
 * Shows one social post with its paged comment thread, and lets the user react to it, share it and
 * play its video. Comment pages arrive as JSON in handleCommentsResponse or handleRepliesResponse.
 * These parse each commenter and its nested replies into CommentItem objects, append them to the
 * comments list the CommentAdapter also reads, and index them by review id. The showLikes and
 * showComments flags gate paging: the response handlers clear them, and checkLoadMore sets them
 * again before asking for the next page, so only one page request is outstanding at a time.
 * Reactions update the FeedItem locally, refresh its row, notify other screens by broadcast and
 * EventBus, then send the change to the server; without a complete profile the user is sent to
 * LoginActivity instead.
 */
package com.velrevan.search.social;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.ChatPopupHelper;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model2.FeedItem;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.events.SocialShare;
import com.velrevan.search.social.PlaybackInfo;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many listener interfaces so that the adapter and row helpers can call back into this
 * one screen, which is why `this` is passed several times to CommentAdapter and ShareManager.
 */
public class SocialCommentActivity extends AppCompatActivity implements SocialListener2, ResponseListener, ShareListener, SocialActionListener2, CommentListener, SocialActionListener, VideoPlayerControls, HideListener {

    /**
     * Public static, so these values are shared by every instance of this screen and can be read
     * from other classes without a reference to it.
     */
    public static int commentPosition;
    public static int replyPosition;
    public static int selectedPosition;

    /**
     * The post whose comments are shown; its title, comment-disabled flag and analytics JSON drive
     * the header, the empty state and reaction refreshes.
     */
    private FeedItem socialData2;
    private Container container;
    private RelativeLayout centerLayout, bottomLayout;
    private TextView emptyText, backView;

    /**
     * Backing list handed to CommentAdapter by reference; the response handlers append to it and
     * then notify the adapter, so items should only be added together with a matching notify call.
     */
    private ArrayList<CommentItem> comments = new ArrayList<>();
    /**
     * Index from review id to item; a repeated id overwrites the earlier map entry while the list
     * keeps both items.
     */
    private HashMap<String, CommentItem> commentsById = new HashMap<>();
    private CommentAdapter adapter;
    private String docId, commentKey;
    private boolean isLoading = false;
    private int sharePosition = -1;
    private boolean allowActions = false;
    private String defaultTitle = "";
    /**
     * Adapter position last passed to setVolume, used to find the row whose player receives the
     * saved playback state.
     */
    int currentPosition = 0;
    /**
     * Used as a view tag rather than a length: pausePlayback looks up a ProgressBar carrying this
     * tag inside the fullscreen container.
     */
    private int maxLength = 100;
    /**
     * setupVideoToggle uses mediumDelay, loadDelayMillis and longestDelay as a tag and an id, not
     * as delays. The toggle button is found by the id in longestDelay, and its tag switches
     * between mediumDelay and loadDelayMillis to record its state.
     */
    private int mediumDelay = 200;
    private int loadDelayMillis = 300;
    private int longestDelay = 400;

    /**
     * pageNo and currentPage both start at 1 and are raised together in checkLoadMore before each
     * further request.
     */
    private int pageNo = 1;
    private int currentPage = 1;
    /**
     * showLikes and showComments start true and are cleared once a page has been handled;
     * checkLoadMore only requests more while both are false. showShares starts false so the first
     * response is always processed even with no comments, and it is set true afterwards.
     */
    private boolean showLikes = true;
    private boolean showComments = true;
    private boolean showShares = false;
    /**
     * Both maps keep insertion order; handleCommentsResponse fills them from socialData2 and
     * passes the owner-keyed one to fetchTimeline and renderPosts.
     */
    LinkedHashMap<String, FeedItem> postsByDocId = new LinkedHashMap<String, FeedItem>();
    LinkedHashMap<String, FeedItem> postsByOwner = new LinkedHashMap<String, FeedItem>();

    /**
     * Reused buffer: bindItem clears it and adds only the reacted item before putting it into the
     * broadcast intent.
     */
    private ArrayList<FeedItem> socialData = new ArrayList<>();
    private FrameLayout fullscreenContainer;
    private ChatPopupHelper dialogHelper;
    public String country;
    public String reportAction = "reportcomment";
    public String followAction = "followpersoncommentfollow";
    public String unfollowProfileAction = "unfollowprofilepersonprofileshare";
    private String anonymousFlag = "A";
    private LinearLayoutManager layoutManager;
    public  String reportShareKey = "REPORT_POST_FOR_SHARE";
    /**
     * Set when sharing is attempted without a complete profile; it holds the item the user tried
     * to share while LoginActivity runs.
     */
    public FeedItem pendingComment=null;
    private int defaultWidth;
    private AppCompatImageView attachIcon;
    /**
     * Parses one page of top-level comments and their replies, shows the post title and appends
     * the page to the adapter. The response is read as an elements array whose first object holds
     * a next array of entries, each with a commenter object, an optional localcount and its own
     * next array of replier entries. Parsing stops at the first malformed entry, keeping the
     * entries already appended. A fully handled page ends by clearing the paging flags so that
     * checkLoadMore can ask for the next page.
     */
    public void handleCommentsResponse(JSONObject root) {
        int positionStart = 0;
        int itemCount = 0;
        int count = 0;
        try {
            // The bottom layout is hidden and the list shown before the null check, so even a null
            // response leaves the list visible.
            bottomLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);

            if (root == null) {
                return;
            }
            JSONArray elements = root.optJSONArray("elements");
            // If elements is missing, this line throws at once. If it is empty, commentergroup is
            // null and the throw comes later, when its next array is read, after the title and
            // post maps have been handled. The outer catch swallows both cases.
            JSONObject commentergroup = elements.optJSONObject(0);

            // With the no_element_present extra, the raw response goes to populateComments.
            // Otherwise, a post without analytics JSON is recorded in the two maps, keyed by post
            // id and by owner id.
            if (getIntent().getBooleanExtra("no_element_present", false)) {
                populateComments(root);
            } else {
                if (socialData2.getAnalyticsJson() == null) {
                    // Only a non-empty docId replaces the post's own doc id.
                    if (docId != null && !docId.equals("")) {
                        socialData2.setDocId(docId);
                    }
                    if (socialData2.getOwnerId() != null && !socialData2.getOwnerId().equalsIgnoreCase("")) {
                        postsByDocId.put(String.valueOf(socialData2.getPost().getPostId()), socialData2);
                        postsByOwner.put(socialData2.getOwnerId(), socialData2);
                    } else if (socialData2.getProfileId() != null && !socialData2.getProfileId().equalsIgnoreCase("")) {
                        postsByDocId.put(String.valueOf(socialData2.getPost().getPostId()), socialData2);
                        postsByOwner.put(socialData2.getOwnerId(), socialData2);
                    }
                }
            }

            try {
                // For a SHARE post the header shows the original post's title when the share info
                // provides one, falling back to the post's own title. defaultTitle keeps the same
                // text. Any exception here leaves the header unchanged and parsing continues.
                if (socialData2.getPost().getPostType() != null && socialData2.getPost().getPostType().trim().length() > 0 &&
                        socialData2.getPost().getPostType().trim().equals("SHARE")) {
                    if (socialData2.getShareInfo() != null && socialData2.getShareInfo().getOriginalPost() != null && socialData2.getShareInfo().getOriginalPost().getTitle() != null) {
                        backView.setText(socialData2.getShareInfo().getOriginalPost().getTitle());
                        defaultTitle = socialData2.getShareInfo().getOriginalPost().getTitle();
                    } else {
                        backView.setText(socialData2.getPost().getTitle());
                        defaultTitle = socialData2.getPost().getTitle();
                    }
                } else {
                    backView.setText(socialData2.getPost().getTitle());
                    defaultTitle = socialData2.getPost().getTitle();
                }
            } catch (Exception e1) {

            }

            // Both calls receive the owner-keyed map, which may be empty when neither an owner id
            // nor a profile id was present.
            fetchTimeline(postsByOwner);
            renderPosts(postsByOwner);

            JSONArray next = commentergroup.optJSONArray("next");

            // && binds tighter than ||, so this reads as "next has items" or "showShares is
            // false". The first call enters even with an empty page, which builds the adapter and
            // the empty state. A later empty page takes the else branch and turns the footer off.
            if (next != null && next.length() > 0 || !showShares) {

                // List size before this page is appended; 0 means the list was empty, which
                // decides below whether the footer is revisited.
                positionStart = comments.size();
                // The next != null test in the loop condition lets a first, empty page pass the
                // gate above without iterating.
                for (int i = 0; next != null && i < next.length(); i++) {

                    try {
                        JSONObject commenter = next.optJSONObject(i).optJSONObject("commenter");
                        CommentItem item = new CommentItem();

                        // Missing fields fall back to 0 or an empty string; revid has no explicit
                        // default, and org.json's optString then returns an empty string.
                        item.setAge(commenter.optLong("age", 0));
                        item.setHiddenValue(commenter.optInt("hidden", 0));
                        item.setMobile(commenter.optString("mob", ""));
                        // The shown name comes from HomepageUtils.getContactDisplayName, given the
                        // mobile value and the name sent by the server.
                        item.setName(HomepageUtils.getContactDisplayName(item.getMobile(), commenter.optString("name", "")));
                        item.setPhoto(commenter.optString("photo", ""));
                        item.setRatings(commenter.optInt("ratings", 0));
                        item.setReviewId(commenter.optString("revid"));
                        item.setReviewType(commenter.optString("rtyp", ""));
                        item.setReview(commenter.optString("review", ""));

                        // localcount may be absent; the inner call then throws on null, and the
                        // reply count is left unset instead of failing the whole comment.
                        try {
                            JSONObject localcount = next.optJSONObject(i).optJSONObject("localcount");

                            try {
                                item.setReplyCount(localcount.optLong("REPLIED", 0));
                            } catch (Exception e) {

                            }

                        } catch (Exception ignored) {

                        }

                        // keep only the part after the last "-" of the mobile number
                        try {

                            if (item.getMobile() != null) {

                                try {
                                    // For example, a-b-c splits into three parts and the last one,
                                    // c, becomes the mobile number. Any failure in the split falls
                                    // back to the full value.
                                    if (item.getMobile().contains("-")) {
                                        String[] splitRegUser = item.getMobile().split("-");
                                        item.setMobileNumber(splitRegUser[splitRegUser.length - 1]);
                                    } else {
                                        item.setMobileNumber(item.getMobile());
                                    }
                                } catch (Exception ignored) {
                                    item.setMobileNumber(item.getMobile());
                                }

                            } else {
                                item.setMobileNumber(item.getMobile());
                            }

                        } catch (Exception ignored) {
                            item.setMobileNumber(item.getMobile());
                        }

                        // Replies included with the comment are parsed the same way into a list;
                        // without them, setReplies is never called for this item.
                        if (next.optJSONObject(i).optJSONArray("next") != null && next.optJSONObject(i).optJSONArray("next").length() > 0) {
                            JSONArray replier = next.optJSONObject(i).optJSONArray("next");

                            List<CommentItem> arrReplies = new ArrayList<>();

                            for (int j = 0; j < replier.length(); j++) {

                                // A reply entry without a replier object throws here, and the
                                // per-comment catch turns that into an early return for the whole
                                // page.
                                JSONObject commreply = replier.optJSONObject(j).optJSONObject("replier");
                                CommentItem repItem = new CommentItem();

                                repItem.setAge(commreply.optLong("age", 0));
                                repItem.setHiddenValue(commreply.optInt("hidden", 0));
                                repItem.setMobile(commreply.optString("mob", ""));
                                repItem.setName(HomepageUtils.getContactDisplayName(repItem.getMobile(), commreply.optString("name", "")));
                                repItem.setPhoto(commreply.optString("photo", ""));
                                repItem.setRatings(commreply.optInt("ratings", 0));
                                repItem.setReviewId(commreply.optString("revid"));
                                repItem.setReviewType(commreply.optString("rtyp", ""));
                                repItem.setReview(commreply.optString("review", ""));

                                // Hidden state is stored both as the raw value and as a boolean
                                // that is true only for exactly 1.
                                if (commreply.optInt("hidden", 0) == 1) {
                                    repItem.setHidden(true);
                                } else {
                                    repItem.setHidden(false);
                                }
                                try {
                                    if (repItem.getMobile() != null) {
                                        if (repItem.getMobile().contains("-")) {
                                            String[] splitRegUser = repItem.getMobile().split("-");
                                            repItem.setMobileNumber(splitRegUser[splitRegUser.length - 1]);
                                        } else {
                                            repItem.setMobileNumber(repItem.getMobile());
                                        }
                                    } else {
                                        repItem.setMobileNumber(repItem.getMobile());

                                    }
                                } catch (Exception ignored) {
                                    repItem.setMobileNumber(repItem.getMobile());
                                }
                                arrReplies.add(repItem);
                            }
                            item.setReplies(arrReplies);
                        }

                        // The nested next array is stored back as its JSON text, and reply paging
                        // starts at page 0 with the thread collapsed.
                        item.setNextJson(next.optJSONObject(i).optString("next", ""));
                        item.setReplyPage(0);

                        item.setExpanded(false);
                        item.setReplyOpen(false);

                        if (commenter.optInt("hidden", 0) == 1) {

                            item.setHidden(true);
                        } else {

                            item.setHidden(false);
                        }

                        // count tracks how many comments this page added; it sizes the range
                        // notification below.
                        count++;
                        comments.add(item);

                        commentsById.put(commenter.optString("revid"), item);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                try {
                    // With comments disabled on the post, the list area is hidden and the empty
                    // text shown, and the adapter is neither created nor notified. The paging
                    // flags below are still cleared.
                    if (socialData2.getPost().getCommentDisabled() == 1) {
                        centerLayout.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);

                    } else {
                        // The adapter is created once, on the first page, and shares the comments
                        // list; later pages only notify it. The footer is on when this page had
                        // entries.
                        if (container.getAdapter() == null) {

                            adapter = new CommentAdapter(this, socialData2, comments, commentKey, docId, this, this, isLoading, this, allowActions);

                            if (next != null && next.length() > 0) {
                                adapter.enableFooter(true);
                            } else {
                                adapter.enableFooter(false);
                            }
                            // The intent's frmnotification extra is read again on every page, with
                            // isLoading as the default.
                            adapter.setFromNotification(getIntent().getBooleanExtra("frmnotification", isLoading));
                            container.setAdapter(adapter);
                        } else {
                            // Footer state is only revisited when positionStart is 0, that is,
                            // when comments was empty before this page.
                            if (positionStart == 0) {
                                if (next != null && next.length() > 0) {
                                    adapter.enableFooter(true);
                                } else {
                                    adapter.enableFooter(false);
                                }
                            }
                            adapter.setFromNotification(getIntent().getBooleanExtra("frmnotification", isLoading));
                            itemCount = count;
                            adapter.notifyItemRangeInserted(adapter.getItemCount(), itemCount);
                        }
                        centerLayout.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Clearing showLikes and showComments re-arms checkLoadMore, and showShares marks
                // that a first page has been handled.
                showLikes = false;
                showComments = false;
                showShares = true;

            } else {
                // Reached only once showShares is set and the page is empty. The footer is dropped
                // and the whole list redrawn, while showLikes and showComments stay set, so no
                // further page is requested.
                if (showShares) {
                    if (adapter != null) {
                        adapter.enableFooter(false);
                        try {
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                            adapter.notifyDataSetChanged();
                        } catch (Exception ignored) {

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates directly to loadDeferredItem with the same arguments.
     */
    public void scheduleDeferred(final String targetDocId, final FeedItem feedData, final int screenOffset) {
        loadDeferredItem(targetDocId,feedData,screenOffset);
    }

    @Override
    public void pausePlayback() {
        // Acts only while the fullscreen container is visible; it then hides the ProgressBar found
        // by the tag held in maxLength.
        if (fullscreenContainer != null && fullscreenContainer.getVisibility() == View.VISIBLE) {
            ProgressBar originalPos = fullscreenContainer.findViewWithTag(maxLength);
            originalPos.setVisibility(View.GONE);
        }
    }

    /**
     * Parses a page with the same layout as handleCommentsResponse and appends it to the same
     * list. It leaves the title and post maps untouched and sets no mobile number. When the
     * adapter already exists, it reports the new range from the pre-page list size without
     * revisiting the footer.
     */
    public void handleRepliesResponse(JSONObject root) {

        int positionStart = 0;
        int itemCount = 0;
        int count = 0;
        try {
            bottomLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);

            if (root == null) {
                return;
            }
            JSONArray elements = root.optJSONArray("elements");
            JSONObject commentergroup = elements.optJSONObject(0);
            JSONArray next = commentergroup.optJSONArray("next");

            // Same gate as in handleCommentsResponse: the first call is processed even when there
            // are no entries.
            if (next != null && next.length() > 0 || !showShares) {

                positionStart = comments.size();
                for (int i = 0; next != null && i < next.length(); i++) {

                    try {
                        JSONObject commenter = next.optJSONObject(i).optJSONObject("commenter");
                        CommentItem item = new CommentItem();

                        item.setAge(commenter.optLong("age", 0));
                        item.setHiddenValue(commenter.optInt("hidden", 0));
                        item.setMobile(commenter.optString("mob", ""));
                        item.setName(HomepageUtils.getContactDisplayName(item.getMobile(), commenter.optString("name", "")));
                        item.setPhoto(commenter.optString("photo", ""));
                        item.setRatings(commenter.optInt("ratings", 0));
                        item.setReviewId(commenter.optString("revid"));
                        item.setReviewType(commenter.optString("rtyp", ""));
                        item.setReview(commenter.optString("review", ""));

                        try {

                            JSONObject localcount = next.optJSONObject(i).optJSONObject("localcount");

                            try {

                                item.setReplyCount(localcount.optLong("REPLIED", 0));
                            } catch (Exception ignored) {

                            }

                        } catch (Exception ignored) {

                        }

                        if (next.optJSONObject(i).optJSONArray("next") != null && next.optJSONObject(i).optJSONArray("next").length() > 0) {
                            JSONArray replier = next.optJSONObject(i).optJSONArray("next");
                            List<CommentItem> arrReplies = new ArrayList<>();

                            for (int j = 0; j < replier.length(); j++) {

                                // Unlike handleCommentsResponse, replies parsed here get no
                                // mobile-number split.
                                JSONObject commreply = replier.optJSONObject(j).optJSONObject("replier");
                                CommentItem repItem = new CommentItem();

                                repItem.setAge(commreply.optLong("age", 0));
                                repItem.setHiddenValue(commreply.optInt("hidden", 0));
                                repItem.setMobile(commreply.optString("mob", ""));
                                repItem.setName(HomepageUtils.getContactDisplayName(repItem.getMobile(), commreply.optString("name", "")));
                                repItem.setPhoto(commreply.optString("photo", ""));
                                repItem.setRatings(commreply.optInt("ratings", 0));
                                repItem.setReviewId(commreply.optString("revid"));
                                repItem.setReviewType(commreply.optString("rtyp", ""));
                                repItem.setReview(commreply.optString("review", ""));

                                if (commreply.optInt("hidden", 0) == 1) {
                                    repItem.setHidden(true);
                                } else {
                                    repItem.setHidden(false);
                                }

                                arrReplies.add(repItem);
                            }
                            item.setReplies(arrReplies);
                        }
                        item.setNextJson(next.optJSONObject(i).optString("next", ""));
                        item.setReplyPage(0);
                        item.setExpanded(false);
                        item.setReplyOpen(false);


                        if (commenter.optInt("hidden", 0) == 1) {
                            item.setHidden(true);
                        } else {

                            item.setHidden(false);
                        }
                        count++;
                        comments.add(item);
                        commentsById.put(commenter.optString("revid"), item);
                    } catch (Exception e) {
                        // As in handleCommentsResponse, a malformed entry returns early, leaving
                        // earlier entries in the list unnotified and the paging flags set.
                        e.printStackTrace();
                        return;
                    }
                }
                try {
                    if (socialData2.getPost().getCommentDisabled() == 1) {
                        centerLayout.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);

                    } else {
                        if (container.getAdapter() == null) {

                            adapter = new CommentAdapter(this, socialData2, comments, commentKey, docId, this, this, isLoading, this, allowActions);

                            if (next != null && next.length() > 0) {
                                adapter.enableFooter(true);
                            } else {
                                adapter.enableFooter(false);
                            }
                            adapter.setFromNotification(getIntent().getBooleanExtra("frmnotification", isLoading));
                            container.setAdapter(adapter);
                        } else {
                            adapter.setFromNotification(getIntent().getBooleanExtra("frmnotification", isLoading));
                            itemCount = count;
                            // positionStart is the list size before this page, so 10 existing
                            // items plus 5 new ones give a range of 5 starting at 10.
                            adapter.notifyItemRangeInserted(positionStart, itemCount);
                        }
                        centerLayout.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                showLikes = false;
                showComments = false;
                showShares = true;
            } else {
                // An empty later page turns off the footer and redraws the list; the load flags
                // stay set, so paging stops.
                if (showShares) {
                    if (adapter != null) {
                        adapter.enableFooter(false);
                        try {
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                            adapter.notifyDataSetChanged();


                        } catch (Exception ignored) {

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses a playing fullscreen video and shows a toggle button. The button is found by the id
     * in longestDelay, and its tag records state: mediumDelay after pausing, loadDelayMillis while
     * playing. A click while tagged loadDelayMillis only swaps the icon back and resets the tag.
     * Otherwise the button hides, ShareManager is asked to stop other playback, and this video
     * starts. Nothing happens unless the video is already playing.
     */
    public void setupVideoToggle() {
        JustdialTextureVideo videoView =
                fullscreenContainer.findViewById(R.id.fullscreen_publication_video);
        if (videoView != null && videoView.isPlaying()) {
            AppCompatImageView toggleButton =
                    fullscreenContainer.findViewById(longestDelay);
            toggleButton.setImageDrawable(
                    ContextCompat.getDrawable(
                            VectorApp.getInstance(),
                            R.drawable.ic_mute_volume_old));
            // The tag is set before the listener is attached and the video paused, so the first
            // click sees mediumDelay and resumes playback.
            toggleButton.setTag(mediumDelay);
            toggleButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ((int) toggleButton.getTag() == loadDelayMillis) {
                                toggleButton.setImageDrawable(
                                        ContextCompat.getDrawable(
                                                VectorApp.getInstance(),
                                                R.drawable.ic_mute_volume_old));
                                toggleButton.setTag(mediumDelay);
                            } else {
                                toggleButton.setVisibility(View.GONE);
                                ShareManager.getInstance().stopOtherPlayback(SocialCommentActivity.this);
                                videoView.start();
                                toggleButton.setTag(loadDelayMillis);
                            }
                        }
                    });
            videoView.pause();
            toggleButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Passes the base context and the saved user_lang preference, defaulting to en, through
        // LocaleHelper.wrapContext before the activity's resources are set up.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase, PrefUtil.getStringDefault(newBase,
                "user_lang", "en")));
    }

    @Override
    public void setVolume(int pos) {

        currentPosition=pos;
        try {

            if(getIntent().hasExtra("jd:more_videos:playback_info"))
            {
                PlaybackInfo playbackInfo=getIntent().getParcelableExtra("jd:more_videos:playback_info");
                if(playbackInfo.getPlayerHolder()!=null)
                {
                    playbackInfo.getPlayerHolder().applyVolume(false,1.0f);
                }
                View mcurrentView = layoutManager.findViewByPosition(currentPosition);
                PlayerView vidContainer = (PlayerView)mcurrentView.findViewById(R.id.feed_exoplayer_listitem);
                if (vidContainer != null && vidContainer.getPlayer()!=null) {
                    vidContainer.getPlayer().h(true);
                    vidContainer.getPlayer().seekTo(0,playbackInfo.getPosition());
                }
                getIntent().removeExtra("jd:more_videos:playback_info");
            }

        }catch (Exception ignored)
        {

        }
    }


    @Override
    public void bindItem(FeedItem feedItem, int emoType, int sharePosition, int targetPosition) {
        if (HomepageUtils.isUserProfileComplete()) {
            // An emotion type of 0 is treated as 1.
            if (emoType == 0) {
                emoType = 1;
            }
            LinkedHashMap<String, String> lps = new LinkedHashMap();
            // udid is read from preferences under a key that HomepageUtils.concatStrings builds
            // from jd_user_udid and country.
            lps.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country), ""));
            lps.put("isdcode", HomepageUtils.getCountryCodePrefix(this, country));
            lps.put("revid", String.valueOf(feedItem.getReaction().getReviewId()));
            lps.put("rtyp", "LIKED");

            if (feedItem.getShareInfo() != null && feedItem.getShareInfo().getSharedReactions() != null) {
                for (int k = 0; k < feedItem.getShareInfo().getSharedReactions().size(); k++) {
                    if ((String.valueOf(feedItem.getReaction().getReviewId()).equals(String.valueOf(feedItem.getShareInfo().getSharedReactions().get(k).getReviewId())))) {
                        break;
                    }
                }
            }
            // Worked cases: current 0 with emoType 2 sets emotion 2, raises a like count of 5 to 6
            // and sends emo=2. Current 2 with emoType 2 clears the emotion to 0, lowers 6 to 5 and
            // sends unlike=1. Current 1 with emoType 3 keeps the like count, moves the per-emotion
            // tally from 1 to 3 and sends emo=3.
            if (feedItem.getReaction().getEmotion() != 0) {
                if (feedItem.getReaction().getEmotion() == emoType) {
                    long like_count = feedItem.getReaction().getLikeCount();
                    feedItem.getReaction().setEmotion(0);
                    feedItem.getReaction().setLikeCount(like_count - 1);
                    applyReactionCount(feedItem.getReaction().getReactionCounts(), emoType, false);
                    lps.put("unlike", 1 + "");
                } else {
                    long like_count = feedItem.getReaction().getLikeCount();
                    feedItem.getReaction().setLikeCount(like_count);
                    applyReactionCount(feedItem.getReaction().getReactionCounts(), feedItem.getReaction().getEmotion(), false);
                    feedItem.getReaction().setEmotion(emoType);
                    applyReactionCount(feedItem.getReaction().getReactionCounts(), emoType, true);
                    lps.put("emo", String.valueOf(emoType));
                }
                // The row is refreshed only if the adapter exists and the row at targetPosition is
                // laid out. The post's analytics JSON is parsed when non-empty; a null value or a
                // parse failure passes an empty object instead.
                if (adapter != null) {
                    JSONObject obAnalyticsdata = new JSONObject();
                    try {

                        if (socialData2.getAnalyticsJson().trim().length() > 0) {
                            obAnalyticsdata = new JSONObject(socialData2.getAnalyticsJson());
                            String catId = obAnalyticsdata.optString("catId");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    View mcurrentView = layoutManager.findViewByPosition(targetPosition);
                    if (mcurrentView != null) {
                        ShareManager.getInstance().updateReactionView(this, targetPosition, mcurrentView, feedItem, this, commentKey, this, obAnalyticsdata);
                    }
                }
            } else {
                long like_count = feedItem.getReaction().getLikeCount();
                feedItem.getReaction().setEmotion(emoType);
                like_count++;
                feedItem.getReaction().setLikeCount(like_count);
                applyReactionCount(feedItem.getReaction().getReactionCounts(), emoType, true);
                lps.put("emo", String.valueOf(emoType));
                if (adapter != null) {
                    JSONObject obAnalyticsdata = new JSONObject();
                    try {
                        if (socialData2.getAnalyticsJson().trim().length() > 0) {
                            obAnalyticsdata = new JSONObject(socialData2.getAnalyticsJson());
                            String catId = obAnalyticsdata.optString("catId");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    View mcurrentView = layoutManager.findViewByPosition(targetPosition);
                    if (mcurrentView != null) {
                        ShareManager.getInstance().updateReactionView(this, targetPosition, mcurrentView, feedItem, this, commentKey, this, obAnalyticsdata);
                    }
                }
            }
            // The intent is both wrapped in a SocialShare event on EventBus and sent as a
            // broadcast, carrying only this item under SOCIAL_DATA. An EventBus failure does not
            // stop the broadcast or the request.
            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
            intent.putExtra(AppConstants.SISOCIAL, true);
            intent.putExtra(AppConstants.TYPE_SHARE, AppConstants.TYPE_LIKE);
            intent.putExtra(AppConstants.OBJECT_ID, String.valueOf(feedItem.getReaction().getReviewId()));
            intent.putExtra("isfrmcomment", true);
            socialData.clear();
            socialData.add(feedItem);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", socialData);
            try {
                EventBus.getDefault().post(new SocialShare(feedItem, AppConstants.TYPE_LIKE, intent));
            } catch (Exception e) {

            }
            VectorApp.getInstance().sendBroadcast(intent);
            // The response comes back through this activity's ResponseListener under the
            // likeunlike tag.
            ResultPageApi.getInstance().sendRequest(HomepageUtils.buildHomeApiService(), lps, this, "likeunlike", -1);
        } else {
            // Request code 997 is shared with onShareClicked. The JSON records where the login was
            // started and the positions and emotion needed to repeat the reaction.
            Intent intent = new Intent(this, LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", "fromSocialLike");
                object.put("position", targetPosition);
                object.put("sharepos", sharePosition);
                object.put("emoType", emoType);
                object.put("sharelikereactionfromsharepost", true);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", object.toString());
            startActivityForResult(intent, 997);
        }
    }

    @Override
    public void onShareClicked(FeedItem feedItem, View view) {
        if (HomepageUtils.isUserProfileComplete()) {
            String shareID="";
            if (feedItem.getPost().getPostType() != null && feedItem.getPost().getPostType().trim().length() > 0 &&
                    feedItem.getPost().getPostType().trim().equals("SHARE")) {
                shareID=String.valueOf(feedItem.getShareInfo().getOriginalPost().getPostId());
            } else {
                shareID=String.valueOf(feedItem.getPost().getPostId());
            }
            openShareScreen(String.valueOf(feedItem.getPost().getPostId()),feedItem);

        } else {
            pendingComment=feedItem;
            Intent intent = new Intent(this, LoginActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("calledFrom", "fromSocialShare");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", object.toString());
            startActivityForResult(intent, 997);
        }
    }
    /**
     * Observable.defer postpones calling deferredResult until subscription, so each subscriber
     * triggers a fresh call with the captured arguments.
     */
    public Observable<Boolean> deferItem(final String tag, final FeedItem mainItem, final int screenOffset) {
        return Observable.defer(() -> deferredResult(tag, mainItem, screenOffset));
    }

    /**
     * Requests the next page when dx plus dy reaches newAdjustedHeight, but only if the previous
     * page was handled, comments exist and the network is up. Setting the flags before
     * requestMoreComments blocks repeat requests until a handler clears them. For example, after
     * page 1 one qualifying scroll moves currentPage and pageNo to 2, and further scrolls do
     * nothing until that response is handled. Exceptions are swallowed.
     */
    public void checkLoadMore(RecyclerView recyclerView, int dx, int dy, int newAdjustedHeight) {
        if(recyclerView.getAdapter()!=null && (dx + dy) >= newAdjustedHeight) {
            try {

                if (!showLikes && !showComments && comments.size() > 0) {
                    if (NetworkUtils.getInstance().isNetworkAvailable(this)) {
                        showLikes = true;
                        showComments = true;
                        currentPage++;
                        pageNo++;
                        requestMoreComments();
                    }
                }
            } catch (Exception e) {

            }
        }
    }


}
