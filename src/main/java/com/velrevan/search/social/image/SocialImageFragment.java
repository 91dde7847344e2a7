/*
 * Shows one social feed post and its images in a RecyclerView and handles what the viewer does
 * with it: emoji reactions, favourites, follow and unfollow, report, delete, edit, comment and
 * share. The post, the image list and a start position come from the fragment arguments and are
 * read in onCreateView, which has to run before any handler because the handlers dereference post.
 * Reaction handlers change post in place, rebind the affected row through SocialCardBinder,
 * broadcast the changed post on "SOCIAL_RECEIVER_INTENT" and then send a request through
 * ResultPageApi. Follow, unfollow and delete send their request first and update the post in
 * onResponseSuccess, which splits "$"-joined request tags to tell the responses apart. Users with
 * no stored number are sent to LoginActivity with request code 997 and a JSON record of the action
 * they tried.
 */
package com.velrevan.search.social.image;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.AddStatusActivity;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.PostActionListener;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialReview;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.PostActionHolder;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.social.checkin.CheckInItem;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model.ImageItem;
import com.velrevan.search.model.ImageList;
import com.velrevan.search.model.Post;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import in.juspay.godel.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment passes itself to SocialImageAdapter in three listener roles and receives its own
 * network responses through ResponseCallback. Many of the player and list callbacks it implements
 * have empty bodies or return fixed values, so only the reaction, action, share, comment and
 * response methods carry behaviour.
 */
public class SocialImageFragment extends Fragment implements PlaybackOptionsListener, SocialCallback, ResponseCallback, SocialPlayerListener, PostActionListener, AlertDialogListener {
    /**
     * Set to true in onPause and back to false in onResume; isPlaying reports this flag.
     */
    private boolean paused;
    /**
     * Holds the most recent dialog from showProgress; each call replaces the reference, so
     * dismissProgress can only close the latest one.
     */
    private Dialog progressDialog;
    /**
     * Kept as a field so that a tap on a reaction inside the popup can dismiss the popup that
     * contains it.
     */
    PopupWindow popupWindow;
    // Entries are "reaction name$emotion code"
    String[] reactionKeys;
    /**
     * Stays 0 until setupAdapter installs the adapter and then becomes 1; the scroll listener only
     * reveals the list once it is 1.
     */
    int loaded;
    private RecyclerView recyclerView;
    private CenterLayoutManager layoutManager;
    /**
     * Filled from the "imagelist" argument in setupAdapter; updateImageList clears and refills it
     * in place, then notifies the adapter.
     */
    private ArrayList<ImageItem> imageList;
    /**
     * Read from the "SOCIAL_DATA" argument in onCreateView and mutated in place by the reaction,
     * follow and delete handlers before it is broadcast.
     */
    private FeedItem post;
    /**
     * Last scroll state reported by the scroll listener; only that listener writes it.
     */
    int scrollState;
    /**
     * Holds one entry for the shown post: setupAdapter adds it and onPostReturned only replaces a
     * key that is already present.
     */
    LinkedHashMap<String, FeedItem> postsById = new LinkedHashMap<String, FeedItem>();
    private SocialImageAdapter adapter;
    /**
     * Country code read in onCreateView, defaulting to "in"; it selects the per-country udid
     * preference and the dial code sent with each request.
     */
    private String runningCountry;
    private View rootView;



    /**
     * Sets up the request-tag prefixes that onResponseSuccess later matches, plus currentUserType
     * "A", which the follow code compares with a person's blocked status to choose between
     * following and unfollowing.
     */
    public SocialImageFragment() {
        this.paused = false;
        // Popup child i is wired to entry i, and the digits after the "$" are parsed as the
        // reaction code, so "wow$4" gives code 4 for the fourth icon.
        this.reactionKeys = new String[]{"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
        this.loaded = 0;
        this.sharedPosts = new ArrayList<FeedItem>();
        // Each tag is the first "$"-separated part of a request tag; onResponseSuccess matches the
        // report tag exactly and the others with contains.
        this.deletePostTag = "deletepost";
        this.pendingShare = null;
        this.reportPostTag = "reportpostcomment";
        this.unfollowTag = "unfollowpersoncomment";
        // A status equal to this value is what the follow code treats as already followed: a
        // successful follow writes "A", and a person marked "A" is unfollowed on the next follow
        // action.
        this.currentUserType = "A";
        this.followTag = "followpersonfeedrowfollow";
    }

    /**
     * Registered once per created view; onCreateView calls it before setupAdapter, so the listener
     * is already attached when setupAdapter sets loaded to 1.
     */
    private void setupScrollListener() {
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);
                final SocialImageFragment fragment = SocialImageFragment.this;
                // Once the adapter is set, a settled list is made visible.
                if (fragment.loaded == 1 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    SocialImageFragment.this.recyclerView.setVisibility(View.VISIBLE);
                }
                // Recorded after the visibility check, so the check above compares against the new
                // state passed in, not the stored one.
                fragment.scrollState = scrollState;
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Needs post to be set first, which onCreateView does just before calling this. A view freshly
     * inflated in onCreateView has no adapter, so a new adapter is built each time the view is
     * recreated.
     */
    private void setupAdapter() {
        this.imageList = this.getArguments().getParcelableArrayList("imagelist");
        // The key is the owner's internal rev id, which is what onPostReturned looks keys up by.
        this.postsById.put(this.post.getOwner().getInternalRevId(), this.post);
        // Guards against installing a second adapter, and with it a second scroll and visibility
        // pass, on a view that already has one.
        if (this.recyclerView.getAdapter() == null) {
            this.adapter = new SocialImageAdapter(this.getActivity(), this.imageList, this.post, this, this, this);
            this.recyclerView.setAdapter(this.adapter);
            this.loaded = 1;
            // Adapter rows are offset by one from the incoming index, so a "pos" argument of 2
            // scrolls to row 3; with no "pos" argument the list scrolls to row 1.
            this.recyclerView.smoothScrollToPosition(this.getArguments().getInt("pos", 0) + 1);
            this.recyclerView.setVisibility(View.VISIBLE);
            // The host may or may not be a SocialImageAndViewPager; with any other host the cast
            // throws and the readiness call is skipped without error.
            try {
                ((SocialImageAndViewPager) this.getActivity()).onPageReady();
            } catch (Exception ex) {}
        }
    }

    /**
     * Tells other screens that this post changed by broadcasting it on "SOCIAL_RECEIVER_INTENT"
     * with an update flag, an element type and the "isfrmcomment" flag. A non-negative sharePos
     * also adds that index and, when it can be read, the share's internal rev id as "sharerevid".
     */
    private void broadcastUpdate(final int type, final int sharePos) {
        final Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
        intent.putExtra(SocialUtils.ELEMENT_UPDATE_ACTION, true);
        // A type of 0 is sent as SocialUtils.VIEW_TYPE_HEADER; onResponseSuccess uses this when
        // the whole post has been deleted.
        if (type == 0) {
            intent.putExtra(SocialUtils.ELEMENT_TYPE_ACTION, SocialUtils.VIEW_TYPE_HEADER);
        } else {
            intent.putExtra(SocialUtils.ELEMENT_TYPE_ACTION, type);
        }
        intent.putExtra("isfrmcomment", true);
        // If shares is missing or sharePos is out of range, the try below drops only "sharerevid"
        // and the broadcast still goes out. Callers that later remove the share must call this
        // first.
        if (sharePos >= 0) {
            intent.putExtra("sharePos", sharePos);
            try {
                intent.putExtra("sharerevid", String.valueOf(((SocialPost3) this.post.getShareInfo().getShares().get(sharePos)).getInternalRevId()));
            } catch (Exception ex) {}
        }
        // sharedPosts is reused for every broadcast, so it is cleared first and holds just the
        // current post when sent.
        this.sharedPosts.clear();
        this.sharedPosts.add(this.post);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", this.sharedPosts);
        VectorApp.getInstance().sendBroadcast(intent);
    }

    /**
     * Turns the code text from reactionKeys into an int and reacts on the post itself through
     * onItemBound; a non-numeric code would throw NumberFormatException here.
     */
    private void reactWithEmoji(final FeedItem feedItem, final String emotion, final int position) {
        this.onItemBound(position, feedItem, Integer.parseInt(emotion));
    }

    /**
     * Moves one of six per-reaction counters in resultCounts by one, picked by comparing emotion
     * with SocialReaction's six code constants. A code matching none of them changes nothing.
     * Callers changing a reaction call this twice, once with increase false for the old code and
     * once with true for the new code.
     */
    private void adjustReactionCount(final ResultCounts resultCounts, final long emotion, final boolean increase) {
        if (emotion == SocialReaction.emoCodeOne) {
            if (increase) {
                resultCounts.setReviewCount(resultCounts.getReviewCount() + 1L);
            } else {
                resultCounts.setReviewCount(resultCounts.getReviewCount() - 1L);
            }
        } else if (emotion == SocialReaction.emoCodeTwo) {
            if (increase) {
                resultCounts.setRatingCount(resultCounts.getRatingCount() + 1L);
            } else {
                resultCounts.setRatingCount(resultCounts.getRatingCount() - 1L);
            }
        } else if (emotion == SocialReaction.emoCodeThree) {
            if (increase) {
                resultCounts.setPhotoCount(resultCounts.getPhotoCount() + 1L);
            } else {
                resultCounts.setPhotoCount(resultCounts.getPhotoCount() - 1L);
            }
        } else if (emotion == SocialReaction.emoCodeFour) {
            if (increase) {
                resultCounts.setViewCount(resultCounts.getViewCount() + 1L);
            } else {
                resultCounts.setViewCount(resultCounts.getViewCount() - 1L);
            }
        } else if (emotion == SocialReaction.emoCodeFive) {
            if (increase) {
                resultCounts.setCallCount(resultCounts.getCallCount() + 1L);
            } else {
                resultCounts.setCallCount(resultCounts.getCallCount() - 1L);
            }
        } else if (emotion == SocialReaction.emoCodeSix) {
            if (increase) {
                resultCounts.setShareCount(resultCounts.getShareCount() + 1L);
            } else {
                resultCounts.setShareCount(resultCounts.getShareCount() - 1L);
            }
        }
    }

    /**
     * Copies a returned copy of the post into the shown post and refreshes the card in row 0.
     * Nothing happens unless both share the owner's internal rev id, and nothing is redrawn when
     * there is no adapter or row 0 has no view on screen.
     */
    private void applyPostResult(final FeedItem feedItem, final int action, final Intent intent) {
        int updated = 0;
        // The returned item must be the same post; any other item leaves updated at 0 and the
        // method returns without changes.
        if (this.post.getOwner().getInternalRevId().equals(feedItem.getOwner().getInternalRevId())) {
            intent.getIntExtra("sharePos", -1);
            // A post whose owner type trims to "SHARE" keeps its counts in the global share count
            // and the original's own reaction; any other post keeps them in the global count.
            if (this.post.getOwner().getType() != null && this.post.getOwner().getType().trim().length() > 0 && this.post.getOwner().getType().trim().equals("SHARE")) {
                this.post.setGlobalShareCount(feedItem.getGlobalShareCount());
                this.post.getShareInfo().getOriginal().setSelfEmotion(feedItem.getShareInfo().getOriginal().getSelfEmotion());
            } else {
                this.post.setGlobalCount(feedItem.getGlobalCount());
            }
            // Participants are replaced for both kinds of post, which carries the viewer's
            // reaction state over into onItemBound's next call.
            this.post.setParticipants(feedItem.getParticipants());
            updated = 1;
        }
        if (updated != 0) {
            if (this.adapter != null) {
                // Only row 0 is rebound; if it has scrolled off screen, findViewByPosition returns
                // null and the copied data appears the next time the adapter binds the row.
                final View viewByPosition = this.layoutManager.findViewByPosition(0);
                if (viewByPosition != null) {
                    // The three branches pick which part of the card to redraw: share reactions
                    // for an idle result that came from a comment screen, comment reactions for an
                    // error result with no share rev id extra, and a single share swapped in place
                    // otherwise.
                    if (action == SocialUtils.STATE_IDLE && intent.getBooleanExtra("isfrmcomment", false)) {
                        SocialCardBinder.getInstance().bindShareReactions(this.getActivity(), 0, viewByPosition, this.post);
                    } else if (action == SocialUtils.STATE_ERROR && !intent.hasExtra(SocialUtils.ELEMENT_TYPE_SHARE_REVID_ACTION)) {
                        SocialCardBinder.getInstance().bindCommentReactions(this.getActivity(), 0, viewByPosition, this.post, this);
                    } else if (action == SocialUtils.STATE_ERROR && this.post.getShareInfo() != null && this.post.getShareInfo().getShares() != null && this.post.getShareInfo().getShares().size() > 0) {
                        try {
                            if (intent.hasExtra(SocialUtils.ELEMENT_TYPE_SHARE_REVID_ACTION) && intent.getStringExtra(SocialUtils.ELEMENT_TYPE_SHARE_REVID_ACTION) != null && intent.getStringExtra(SocialUtils.ELEMENT_TYPE_SHARE_REVID_ACTION).trim().length() > 0 && intent.getBooleanExtra("isfrmcomment", false)) {
                                final String stringExtra = intent.getStringExtra(SocialUtils.ELEMENT_TYPE_SHARE_REVID_ACTION);
                                for (int j = 0; j < this.post.getShareInfo().getShares().size(); ++j) {
                                    if (String.valueOf(((SocialPost3) this.post.getShareInfo().getShares().get(j)).getInternalRevId()).equals(stringExtra)) {
                                        this.post.getShareInfo().getShares().set(j, feedItem.getMediaInfo());
                                        SocialCardBinder.getInstance().bindCommentReactions(this.getActivity(), 0, viewByPosition, this.post, this);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception ex) {}
                    }
                    // Falls back to an empty JSONObject when the timeline data is blank or fails
                    // to parse, so bindActionCounts always gets a non-null object.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        if (this.post.getTimelineData().trim().length() > 0) {
                            jsonObject = new JSONObject(this.post.getTimelineData());
                            jsonObject.optString("catId");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    String docId = String.valueOf(this.post.getOwner().getRevId());
                    long longValue;
                    // The action count comes from the same counter set that the copy above filled,
                    // so a shared post shows its share action count and any other post its own
                    // action count.
                    if (this.post.getOwner().getType() != null && this.post.getOwner().getType().trim().length() > 0 && this.post.getOwner().getType().trim().equals("SHARE")) {
                        longValue = this.post.getGlobalShareCount().getActionCount().longValue();
                    } else {
                        longValue = this.post.getGlobalCount().getActionCount().longValue();
                    }
                    if (docId != null && docId.trim().length() > 0) {
                        // Position 0 and -1 are passed along with the post's numeric type, parsed
                        // from its type string.
                        SocialCardBinder.getInstance().bindActionCounts(this.getActivity(), 0, -1, jsonObject, viewByPosition, Integer.parseInt(this.post.getType()), this.post, docId, this, this, longValue, false);
                    }
                }
            }
        }
    }

    /**
     * Builds the confirmation for ACTION_QUATERNARY only; any other type leaves this method
     * without showing anything. The person shown is chosen in order: the share at sharePos, then
     * the original author of a "SHARE" post, then the owner. A person whose blocked status equals
     * currentUserType gets one title and message pair, anyone else gets the other, and "####" in
     * the message is replaced by that person's name.
     */
    private void showPostActionDialog(final int type, final int position, final boolean isShare, final int sharePos) {
        if (type == PostActionHolder.ACTION_QUATERNARY) {
            // isShare alone is not enough: a negative sharePos falls through to the original or
            // owner branch.
            if (isShare && sharePos >= 0) {
                if (((SocialPost3) this.post.getShareInfo().getShares().get(sharePos)).getBlocked().equals(this.currentUserType)) {
                    DialogHelper.showAlertDialog(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.room_details_people), VectorApp.getInstance().getResources().getString(R.string.amount_to_pay).replace("####", ((SocialPost3) this.post.getShareInfo().getShares().get(sharePos)).getName()), position, PostActionHolder.ACTION_QUATERNARY, this, isShare, sharePos);
                } else {
                    DialogHelper.showAlertDialog(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.entryGrammarName1), VectorApp.getInstance().getResources().getString(R.string.ammenities).replace("####", ((SocialPost3) this.post.getShareInfo().getShares().get(sharePos)).getName()), position, PostActionHolder.ACTION_QUATERNARY, this, isShare, sharePos);
                }
            } else {
                // For a shared post the confirmation names the original author, and the early
                // return keeps the second dialog from also being shown.
                if (this.post.getOwner().getType() != null && this.post.getOwner().getType().trim().length() > 0 && this.post.getOwner().getType().trim().equals("SHARE")) {
                    if (this.post.getShareInfo().getOriginal().getBlocked().equals(this.currentUserType)) {
                        DialogHelper.showAlertDialog(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.room_details_people), VectorApp.getInstance().getResources().getString(R.string.amount_to_pay).replace("####", this.post.getShareInfo().getOriginal().getName()), position, PostActionHolder.ACTION_QUATERNARY, this, isShare, sharePos);
                        return;
                    }
                    DialogHelper.showAlertDialog(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.entryGrammarName1), VectorApp.getInstance().getResources().getString(R.string.ammenities).replace("####", this.post.getShareInfo().getOriginal().getName()), position, PostActionHolder.ACTION_QUATERNARY, this, isShare, sharePos);
                } else if (this.post.getOwner().getBlocked().equals(this.currentUserType)) {
                    DialogHelper.showAlertDialog(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.room_details_people), VectorApp.getInstance().getResources().getString(R.string.amount_to_pay).replace("####", this.post.getOwner().getName()), position, PostActionHolder.ACTION_QUATERNARY, this, isShare, sharePos);
                } else {
                    DialogHelper.showAlertDialog(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.entryGrammarName1), VectorApp.getInstance().getResources().getString(R.string.ammenities).replace("####", this.post.getOwner().getName()), position, PostActionHolder.ACTION_QUATERNARY, this, isShare, sharePos);
                }
            }
        }
    }

    /**
     * Inflates the reaction strip, gives each icon a click listener for its reactionKeys entry and
     * shows the strip as a focusable popup near point. A "SHARE" post that has shares sends the
     * reaction to the original through onSeekBarUpdate; any other post reacts on itself through
     * reactWithEmoji.
     */
    private void showEmojiPopup(final int position, final Point point) {
        final View inflate = ((LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.featureinstoriesactivity, (ViewGroup) null, false);
        final LinearLayout linearLayout = inflate.findViewById(2131365956);
        HomepageHelper.updateRoundedBackground(linearLayout, 2131100348, R.color.shadow_color, 1);
        // The loop trusts that the strip has no more children than reactionKeys has entries; a
        // seventh icon would index past the six-element array.
        for (int index = 0; index < linearLayout.getChildCount(); ++index) {
            final int reactionIndex = index;
            ((AppCompatImageView) linearLayout.getChildAt(index)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (SocialImageFragment.this.popupWindow != null && SocialImageFragment.this.popupWindow.isShowing()) {
                        SocialImageFragment.this.popupWindow.dismiss();
                    }
                    // Both paths first dismiss the popup, so choosing a reaction closes the strip
                    // before the counts and the request are handled.
                    if (SocialImageFragment.this.post.getOwner().getType().equals("SHARE") && SocialImageFragment.this.post.getShareInfo() != null && SocialImageFragment.this.post.getShareInfo().getShares() != null && SocialImageFragment.this.post.getShareInfo().getShares().size() > 0) {
                        SocialImageFragment.this.onSeekBarUpdate(SocialImageFragment.this.post, Integer.parseInt(SocialImageFragment.this.reactionKeys[reactionIndex].split("\\$")[1]), position);
                    } else {
                        SocialImageFragment.this.reactWithEmoji(SocialImageFragment.this.post, SocialImageFragment.this.reactionKeys[reactionIndex].split("\\$")[1], position);
                    }
                }
            });
        }
        (this.popupWindow = new PopupWindow(this.getActivity())).setContentView(inflate);
        // A background drawable with outside-touchable and focusable set lets a tap outside or the
        // back key close the popup.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        // The popup is pulled 60 pixels left of point and 50 density-independent pixels above it;
        // at density 2.0 a point of (300, 800) places it at (240, 700).
        this.popupWindow.showAtLocation(inflate, 48, point.x - 60, point.y - (int) (50.0f * this.getResources().getDisplayMetrics().density));
    }

    /**
     * Shows the confirmation dialog for the chosen action type; DialogHelper hands position, type,
     * isShare and sharePos back through onAlertDialogCancelWithAction, which runs the action. The
     * QUATERNARY branch picks its person and strings the same way as showPostActionDialog, and
     * ACTION_UPOST and ACTION_SHARE_EXTRA share one title and message.
     */
    private void showActionDialog(final int type, final int position, final boolean isShare, final int sharePos) {
        if (type == PostActionHolder.ACTION_SECONDARY) {
            DialogHelper.showAlertDialog(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.explore_nearby), VectorApp.getInstance().getResources().getString(R.string.amount_str), position, PostActionHolder.ACTION_SECONDARY, this, isShare, sharePos);
        } else if (type == PostActionHolder.ACTION_QUATERNARY) {
            if (isShare && sharePos >= 0) {
                if (((SocialPost3) this.post.getShareInfo().getShares().get(sharePos)).getBlocked().equals(this.currentUserType)) {
                    DialogHelper.showAlertDialog(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.room_details_people), VectorApp.getInstance().getResources().getString(R.string.amount_to_pay).replace("####", ((SocialPost3) this.post.getShareInfo().getShares().get(sharePos)).getName()), position, PostActionHolder.ACTION_QUATERNARY, this, isShare, sharePos);
                } else {
                    DialogHelper.showAlertDialog(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.entryGrammarName1), VectorApp.getInstance().getResources().getString(R.string.ammenities).replace("####", ((SocialPost3) this.post.getShareInfo().getShares().get(sharePos)).getName()), position, PostActionHolder.ACTION_QUATERNARY, this, isShare, sharePos);
                }
            } else {
                if (this.post.getOwner().getType() != null && this.post.getOwner().getType().trim().length() > 0 && this.post.getOwner().getType().trim().equals("SHARE")) {
                    if (this.post.getShareInfo().getOriginal().getBlocked().equals(this.currentUserType)) {
                        DialogHelper.showAlertDialog(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.room_details_people), VectorApp.getInstance().getResources().getString(R.string.amount_to_pay).replace("####", this.post.getShareInfo().getOriginal().getName()), position, PostActionHolder.ACTION_QUATERNARY, this, isShare, sharePos);
                        return;
                    }
                    DialogHelper.showAlertDialog(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.entryGrammarName1), VectorApp.getInstance().getResources().getString(R.string.ammenities).replace("####", this.post.getShareInfo().getOriginal().getName()), position, PostActionHolder.ACTION_QUATERNARY, this, isShare, sharePos);
                } else if (this.post.getOwner().getBlocked().equals(this.currentUserType)) {
                    DialogHelper.showAlertDialog(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.room_details_people), VectorApp.getInstance().getResources().getString(R.string.amount_to_pay).replace("####", this.post.getOwner().getName()), position, PostActionHolder.ACTION_QUATERNARY, this, isShare, sharePos);
                } else {
                    DialogHelper.showAlertDialog(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.entryGrammarName1), VectorApp.getInstance().getResources().getString(R.string.ammenities).replace("####", this.post.getOwner().getName()), position, PostActionHolder.ACTION_QUATERNARY, this, isShare, sharePos);
                }
            }
        } else if (type == PostActionHolder.ACTION_UPOST) {
            // ACTION_UPOST and ACTION_SHARE_EXTRA both end in openPostEditor once confirmed, which
            // is why they use the same text.
            DialogHelper.showAlertDialog(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.devices_details_last_seen_title), VectorApp.getInstance().getResources().getString(R.string.amex_short), position, PostActionHolder.ACTION_UPOST, this, isShare, sharePos);
        } else if (type == PostActionHolder.ACTION_SHARE_EXTRA) {
            DialogHelper.showAlertDialog(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.devices_details_last_seen_title), VectorApp.getInstance().getResources().getString(R.string.amex_short), position, PostActionHolder.ACTION_SHARE_EXTRA, this, isShare, sharePos);
        } else if (type == PostActionHolder.ACTION_PRIMARY) {
            DialogHelper.showAlertDialog(this.getActivity(), VectorApp.getInstance().getResources().getString(R.string.continue_reading), VectorApp.getInstance().getResources().getString(R.string.also_listedin), position, PostActionHolder.ACTION_PRIMARY, this, isShare, sharePos);
        }
    }

    /**
     * Lists the report reasons from HomepageHelper in a titled list dialog for the chosen item's
     * rev id. A null or empty list shows nothing, and any exception, including a bad sharePos, is
     * swallowed.
     */
    private void showSharePicker(final int type, final int position, final boolean isShare, final int sharePos) {
        try {
            ArrayList<ReportReason> arrayList = HomepageHelper.getReportReasons();
            try {
                // A selected post takes its reasons from the second list; if isSelected throws,
                // the first list is kept.
                if (this.post.isSelected()) {
                    arrayList = HomepageHelper.getReportReasons2();
                }
            } catch (Exception ex) {
            }
            if (arrayList != null && arrayList.size() > 0) {
                String docId;
                // The id is the share's internal rev id for a share, the original's rev id for a
                // "SHARE" post, and the owner's rev id otherwise.
                if (isShare && sharePos >= 0) {
                    docId = String.valueOf(((SocialPost3) this.post.getShareInfo().getShares().get(sharePos)).getInternalRevId());
                } else if (this.post.getOwner().getType() != null && this.post.getOwner().getType().trim().length() > 0 && this.post.getOwner().getType().trim().equals("SHARE")) {
                    docId = String.valueOf(this.post.getShareInfo().getOriginal().getRevId());
                } else {
                    docId = String.valueOf(this.post.getOwner().getRevId());
                }
                DialogHelper.showTitledListDialog(this.getActivity(), docId, arrayList, VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_resend_exceeded));
            }
        } catch (Exception ex2) {
        }
    }

    /**
     * Shown by onResponseSuccess after a response whose tag equals the report tag exactly. The
     * text view found as occupancy_layout acts as the close button.
     */
    private void showInfoDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.layout_report_dialog, (ViewGroup) null);
        view.findViewById(2131365855).setVisibility(View.GONE);
        ((TextView) view.findViewById(2131366837)).setText(VectorApp.getInstance().getResources().getString(R.string.give_ratings));
        ((TextView) view.findViewById(2131366805)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(2131366806)).setVisibility(View.GONE);
        TextView textView = view.findViewById(R.id.occupancy_layout);
        textView.setText(this.getResources().getString(R.string.address_postcode_invalid));
        builder.setView(view);
        final AlertDialog create = builder.create();
        // A transparent window background makes the layout's own shape the dialog's visible edge.
        create.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        create.show();
        // The listener is attached after show(), and it captures the built dialog so the tap can
        // cancel it.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clicked) {
                create.cancel();
            }
        });
    }

    /**
     * Stores the new follow status through the session helper and then writes it into every person
     * in this post whose mobile matches case-insensitively: the original author of a "SHARE" post,
     * the owner and each share. For example, a successful unfollow of a number sets "B" on all
     * entries carrying that number. An exception stops the remaining updates silently.
     */
    private void updateOwnerField(final String mobile, final String status) {
        try {
            VectorApp.getSessionHelper().updateFollowStatus(this.getActivity(), mobile, status);
            // The original is updated only for "SHARE" posts; any other post's share info is still
            // scanned below.
            if (this.post.getOwner().getType().equals("SHARE") && this.post.getShareInfo() != null && this.post.getShareInfo().getOriginal() != null && this.post.getShareInfo().getOriginal().getMobile() != null && this.post.getShareInfo().getOriginal().getMobile().equalsIgnoreCase(mobile)) {
                this.post.getShareInfo().getOriginal().setBlocked(status);
            }
            if (this.post.getOwner().getMobile() != null && this.post.getOwner().getMobile().equalsIgnoreCase(mobile)) {
                this.post.getOwner().setBlocked(status);
            }
            // Every share is checked, not just the first match, since one person can appear in
            // several shares of the post.
            if (this.post.getShareInfo() != null && this.post.getShareInfo().getShares() != null && this.post.getShareInfo().getShares().size() > 0) {
                for (int i = 0; i < this.post.getShareInfo().getShares().size(); ++i) {
                    final SocialPost3 socialPost3 = (SocialPost3) this.post.getShareInfo().getShares().get(i);
                    if (socialPost3.getMobile() != null && socialPost3.getMobile().equalsIgnoreCase(mobile)) {
                        socialPost3.setBlocked(status);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Toggles the post as a favourite through AnalyticsTracker, or sends a user with no stored
     * number to login with "fromSocialfavourite", the position and the doc id so the favourite can
     * be redone after login.
     */
    @Override
    public void onItemSelected(final FeedItem feedItem, final int position) {
        JSONObject jsonObject = null;
        // If the timeline data does not parse, jsonObject stays null and is still passed to
        // toggleFavourite.
        try {
            jsonObject = new JSONObject(feedItem.getTimelineData());
            final String tag = VectorApp.TAG;
            final String message = "onClickOfFavButton jsonObject=" + jsonObject;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        final String firstAvailableDocId = feedItem.getDocId();
        // This uses the fragment's own startActivityForResult, so the login result comes back to
        // the fragment under request code 997.
        if (!HomepageHelper.hasUserNumber()) {
            final Intent intent = new Intent(this.getActivity(), LoginActivity.class);
            final JSONObject verificationObj = new JSONObject();
            try {
                verificationObj.put("calledFrom", "fromSocialfavourite");
                verificationObj.put("position", position);
                verificationObj.put("docId", firstAvailableDocId);
            } catch (JSONException ex2) {
                ex2.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
            this.startActivityForResult(intent, 997);
        } else {
            // The response arrives in onResponseSuccess with tag SocialUtils.FAVOURITE_KEY, which
            // returns after the progress dismissal.
            AnalyticsTracker.getInstance().toggleFavourite(this.getContext(), jsonObject, feedItem, feedItem.getOwner().getRevId().toString(), position, SocialUtils.FAVOURITE_KEY, this);
        }
    }

    /**
     * Forwards a status change reported by another component into updateOwnerField, which already
     * catches its own exceptions.
     */
    @Override
    public void onStatusUpdate(String mobile, String blockedStatus) {
         try {
            this.updateOwnerField(mobile, blockedStatus);
        }
        catch (Exception ex){}
    }

    /**
     * Deletes the post, or the share at sharePos, after a confirmed ACTION_PRIMARY. Offline, only
     * a toast is shown. The request tag is "deletepost$" plus sharePos, for example
     * "deletepost$-1" for the post itself or "deletepost$2" for the third share, and
     * onResponseSuccess splits it to decide what to remove.
     */
    public  void deletePost(final int position, final boolean isShare, final int sharePos)
    {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            // onResponseSuccess or onResponseFailure dismisses this dialog.
            showProgress("Deleting Post");
            String revId;
            String sharedId;
            // A share sends its own internal rev id plus its shared rev id; the post itself sends
            // the original's rev id when shared, else the owner's, with an empty shared id.
            if (isShare && sharePos >= 0) {
                revId = String.valueOf(((SocialPost3) this.post.getShareInfo().getShares().get(sharePos)).getInternalRevId());
                sharedId = String.valueOf(((SocialPost3) this.post.getShareInfo().getShares().get(sharePos)).getSharedRevId());
            }
            else {
                String postRevId;
                if (this.post.getOwner().getType() != null && this.post.getOwner().getType().trim().length() > 0 && this.post.getOwner().getType().trim().equals("SHARE")) {
                    postRevId = String.valueOf(this.post.getShareInfo().getOriginal().getRevId());
                }
                else {
                    postRevId = String.valueOf(this.post.getOwner().getRevId());
                }
                final String empty = "";
                revId = postRevId;
                sharedId = empty;
            }
            // Insertion order of the LinkedHashMap keeps the parameters in the order written here.
            final LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", this.runningCountry), ""));
            params.put("isdcode", HomepageHelper.getCountryDialCode(this.getActivity(), this.runningCountry));
            params.put("revid", revId);
            // The share case is signalled by adding "shared_id" and "case=share"; with a blank
            // shared id neither key is sent.
            if (sharedId.trim().length() > 0) {
                params.put("shared_id", sharedId);
                params.put("case", "share");
            }
            // sharePos is both the tag suffix and the position argument, so the response handler
            // can read it from either.
            ResultPageApi.getInstance().fetchSimpleData(HomepageHelper.createSecondaryService(), params, this, this.deletePostTag + "$" + sharePos, sharePos);
            return;
        }
        // Reached only when offline; the early return above keeps the connected path from also
        // showing this toast.
        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
    }


    /**
     * Safe to call when no dialog exists; both response callbacks call it first.
     */
    public void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Opens the rating dialog for the share at sharePos, the original author of a "SHARE" post, or
     * the owner, with that person's name in title case. The fifth argument is false for a share
     * and true for the other two, and share index -1 is passed when no share is involved.
     */
    @Override
    public void onItemChanged(final FeedItem feedItem, final int position, final boolean isShare, final int sharePos) {
        try {
            if (isShare && sharePos >= 0) {
                DialogHelper.showRatingDialog(this.getActivity(), this, position, feedItem, false, HomepageHelper.toTitleCase(((SocialPost3) feedItem.getShareInfo().getShares().get(sharePos)).getName()), isShare, sharePos, null, false, false);
            } else if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().trim().length() > 0 && feedItem.getOwner().getType().trim().equals("SHARE")) {
                DialogHelper.showRatingDialog(this.getActivity(), this, position, feedItem, true, HomepageHelper.toTitleCase(feedItem.getShareInfo().getOriginal().getName()), false, -1, null, false, false);
            } else {
                DialogHelper.showRatingDialog(this.getActivity(), this, position, feedItem, true, HomepageHelper.toTitleCase(feedItem.getOwner().getName()), false, -1, null, false, false);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the post recorded by onShareClick when a share was started without a stored number;
     * it is null until that happens.
     */
    public FeedItem getPendingShare() {
        return this.pendingShare;
    }

    /**
     * Opens the edit screen that fits the post, reached after a confirmed ACTION_UPOST or
     * ACTION_SHARE_EXTRA. A "SHARE" post is handed to openSharedPostEditor. A "UPOST" owner opens
     * AddStatusActivity; a type 0 post with a "POST" owner opens a check-in edit; any other type 0
     * post opens RatingFragment; type 1 does nothing. Failures such as unparsable coordinates or
     * ratings are caught and printed.
     */
    public void openPostEditor(final int position, final boolean isShare, final int sharePos) {
        try {
            // The condition is true for anything that is not a trimmed "SHARE" owner type,
            // including a null owner, which the next check returns on.
            if (this.post.getOwner() == null || this.post.getOwner().getType() == null || this.post.getOwner().getType().trim().length() <= 0 || !this.post.getOwner().getType().trim().equals("SHARE")) {
                if (this.post.getOwner() == null) {
                    return;
                }
                if (this.post.getOwner().getType().equalsIgnoreCase("UPOST")) {
                    final Intent intent = new Intent(this.getActivity(), AddStatusActivity.class);
                    final ArrayList<FeedItem> list = new ArrayList<FeedItem>();
                    list.add(this.post);
                    intent.putExtra("SOCIAL_DATA", list);
                    // Mode choice for AddStatusActivity: gallery when the media has at least one
                    // image, link when the link url, title and image are all non-blank, default
                    // otherwise. A post with both images and a link opens in gallery mode.
                    if (this.post.getPageData().getMedia() != null && this.post.getPageData().getMedia().getImages() != null && this.post.getPageData().getMedia().getImages().size() > 0) {
                        intent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_GALLERY);
                    } else if (this.post.getPageData().getMetadata() != null && this.post.getPageData().getMetadata().getLinkUrl() != null && this.post.getPageData().getMetadata().getLinkUrl().trim().length() > 0 && this.post.getPageData().getMetadata().getLinkTitle() != null && this.post.getPageData().getMetadata().getLinkTitle().trim().length() > 0 && this.post.getPageData().getMetadata().getLinkImage() != null && this.post.getPageData().getMetadata().getLinkImage().trim().length() > 0) {
                        intent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_LINK);
                    } else {
                        intent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_DEFAULT);
                    }
                    this.startActivity(intent);
                    this.getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                } else if (Integer.parseInt(this.post.getType()) == 0) {
                    if (this.post.getOwner().getType().equalsIgnoreCase("POST")) {
                        if (this.post.getDocId() != null && this.post.getDocId().trim().length() > 0) {
                            final CheckInItem checkInItem = new CheckInItem();
                            checkInItem.setId(this.post.getDocId());
                            checkInItem.setValue(this.post.getBusinessName());
                            checkInItem.setOval(this.post.getBusinessName());
                            checkInItem.setAreaName(this.post.getPageData().getLocation().getAreaName());
                            // With a doc id the check-in item describes the business (name and
                            // area); without one it describes only the area, with an empty id.
                            // Latitude and longitude strings must parse as doubles.
                            checkInItem.setDlat(Double.parseDouble(this.post.getPageData().getLocation().getLatitude()));
                            checkInItem.setDlon(Double.parseDouble(this.post.getPageData().getLocation().getLongitude()));
                            checkInItem.setMname(this.post.getBusinessName());
                            final Intent checkInIntent = new Intent(this.getActivity(), AddStatusActivity.class);
                            checkInIntent.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 2);
                            final ArrayList<FeedItem> postList = new ArrayList<FeedItem>();
                            postList.add(this.post);
                            checkInIntent.putExtra("SOCIAL_DATA", postList);
                            checkInIntent.putExtra("checkin_data", checkInItem);
                            checkInIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_SHARE);
                            this.startActivity(checkInIntent);
                            this.getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                        } else {
                            final CheckInItem areaCheckInItem = new CheckInItem();
                            areaCheckInItem.setId("");
                            areaCheckInItem.setValue(this.post.getPageData().getLocation().getAreaName());
                            areaCheckInItem.setOval(this.post.getPageData().getLocation().getAreaName());
                            areaCheckInItem.setAreaName(this.post.getPageData().getLocation().getAreaName());
                            areaCheckInItem.setDlat(Double.parseDouble(this.post.getPageData().getLocation().getLatitude()));
                            areaCheckInItem.setDlon(Double.parseDouble(this.post.getPageData().getLocation().getLongitude()));
                            areaCheckInItem.setMname(this.post.getPageData().getLocation().getAreaName());
                            final Intent checkInIntent = new Intent(this.getActivity(), AddStatusActivity.class);
                            checkInIntent.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 2);
                            final ArrayList<FeedItem> postList = new ArrayList<FeedItem>();
                            postList.add(this.post);
                            checkInIntent.putExtra("SOCIAL_DATA", postList);
                            checkInIntent.putExtra("checkin_data", areaCheckInItem);
                            checkInIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_SHARE);
                            this.startActivity(checkInIntent);
                            this.getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                        }
                    } else {
                        // The rating editor receives the doc id, business name, area and paid
                        // status from the timeline JSON, the owner's internal rev id and its
                        // rating parsed as a float; a missing "area" or "paidstatus" becomes an
                        // empty string.
                        final Bundle arguments = new Bundle();
                        arguments.putString("doc_id", this.post.getDocId());
                        arguments.putString("business_name", this.post.getBusinessName());
                        final JSONObject jsonObject = new JSONObject(this.post.getTimelineData());
                        arguments.putString("business_area", jsonObject.optString("area", ""));
                        arguments.putString("paid_status", jsonObject.optString("paidstatus", ""));
                        arguments.putString("revid", this.post.getOwner().getInternalRevId());
                        arguments.putFloat("over_all_rating", Float.parseFloat(this.post.getOwner().getRatings()));
                        arguments.putBoolean("edit_option", true);
                        arguments.putBoolean("frmsocial", true);
                        final ArrayList<FeedItem> list4 = new ArrayList<FeedItem>();
                        list4.add(this.post);
                        arguments.putParcelableArrayList("SOCIAL_DATA", list4);
                        VectorApp.getInstance().openFragmentActivity(this.getActivity(), new RatingFragment(), arguments, "rateBusiness", new JSONObject());
                    }
                } else if (Integer.parseInt(this.post.getType()) == 1) {}
            } else {
                // Shared posts are routed by their original's type, which openSharedPostEditor
                // reads.
                this.openSharedPostEditor(position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Positions at or past the image count are ignored; valid ones are shifted by one row, so
     * image 0 scrolls to row 1.
     */
    public void scrollToImage(final int position) {
        if (position < this.imageList.size()) {
            this.recyclerView.smoothScrollToPosition(position + 1);
        }
    }

    /**
     * Edits the original of a "SHARE" post and returns at once for any other post. It follows
     * openPostEditor's rules but uses the original's type and adds "issharedpost" true to each
     * launch. All exceptions are swallowed.
     */
    public void openSharedPostEditor(final int position) {
        try {
            if (this.post.getOwner() == null || this.post.getOwner().getType() == null || this.post.getOwner().getType().trim().length() <= 0 || !this.post.getOwner().getType().trim().equals("SHARE")) {
                return;
            }
            // Only the type comes from the original; the media, location and timeline data sent on
            // are still read from this.post.
            if (this.post.getShareInfo().getOriginal().getType().equalsIgnoreCase("UPOST")) {
                final Intent intent = new Intent(this.getActivity(), AddStatusActivity.class);
                final ArrayList<FeedItem> list = new ArrayList<FeedItem>();
                list.add(this.post);
                intent.putExtra("SOCIAL_DATA", list);
                if (this.post.getPageData().getMedia() != null && this.post.getPageData().getMedia().getImages() != null && this.post.getPageData().getMedia().getImages().size() > 0) {
                    intent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_GALLERY);
                } else if (this.post.getPageData().getMetadata() != null && this.post.getPageData().getMetadata().getLinkUrl() != null && this.post.getPageData().getMetadata().getLinkUrl().trim().length() > 0 && this.post.getPageData().getMetadata().getLinkTitle() != null && this.post.getPageData().getMetadata().getLinkTitle().trim().length() > 0 && this.post.getPageData().getMetadata().getLinkImage() != null && this.post.getPageData().getMetadata().getLinkImage().trim().length() > 0) {
                    intent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_LINK);
                } else {
                    intent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_DEFAULT);
                }
                // "issharedpost" tells AddStatusActivity the edit concerns the original of a
                // share.
                intent.putExtra("issharedpost", true);
                this.startActivity(intent);
                this.getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
            } else if (Integer.parseInt(this.post.getType()) == 0) {
                if (this.post.getShareInfo().getOriginal().getType().equalsIgnoreCase("POST")) {
                    if (this.post.getDocId() != null && this.post.getDocId().trim().length() > 0) {
                        final CheckInItem checkInItem = new CheckInItem();
                        checkInItem.setId(this.post.getDocId());
                        checkInItem.setValue(this.post.getBusinessName());
                        checkInItem.setOval(this.post.getBusinessName());
                        checkInItem.setAreaName(this.post.getPageData().getLocation().getAreaName());
                        checkInItem.setDlat(Double.parseDouble(this.post.getPageData().getLocation().getLatitude()));
                        checkInItem.setDlon(Double.parseDouble(this.post.getPageData().getLocation().getLongitude()));
                        checkInItem.setMname(this.post.getBusinessName());
                        final Intent checkInIntent = new Intent(this.getActivity(), AddStatusActivity.class);
                        checkInIntent.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 2);
                        final ArrayList<FeedItem> postList = new ArrayList<FeedItem>();
                        postList.add(this.post);
                        checkInIntent.putExtra("SOCIAL_DATA", postList);
                        checkInIntent.putExtra("checkin_data", checkInItem);
                        checkInIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_SHARE);
                        checkInIntent.putExtra("issharedpost", true);
                        this.startActivity(checkInIntent);
                    } else {
                        final CheckInItem areaCheckInItem = new CheckInItem();
                        areaCheckInItem.setId("");
                        areaCheckInItem.setValue(this.post.getPageData().getLocation().getAreaName());
                        areaCheckInItem.setOval(this.post.getPageData().getLocation().getAreaName());
                        areaCheckInItem.setAreaName(this.post.getPageData().getLocation().getAreaName());
                        areaCheckInItem.setDlat(Double.parseDouble(this.post.getPageData().getLocation().getLatitude()));
                        areaCheckInItem.setDlon(Double.parseDouble(this.post.getPageData().getLocation().getLongitude()));
                        areaCheckInItem.setMname(this.post.getPageData().getLocation().getAreaName());
                        final Intent checkInIntent = new Intent(this.getActivity(), AddStatusActivity.class);
                        checkInIntent.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 2);
                        final ArrayList<FeedItem> postList = new ArrayList<FeedItem>();
                        postList.add(this.post);
                        checkInIntent.putExtra("SOCIAL_DATA", postList);
                        checkInIntent.putExtra("checkin_data", areaCheckInItem);
                        checkInIntent.putExtra(AddStatusActivity.editStatusTypeKey, AddStatusActivity.MODE_SHARE);
                        this.startActivity(checkInIntent);
                        this.getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                    }
                } else {
                    final Bundle arguments = new Bundle();
                    arguments.putString("doc_id", this.post.getDocId());
                    arguments.putString("business_name", this.post.getBusinessName());
                    final JSONObject jsonObject = new JSONObject(this.post.getTimelineData());
                    arguments.putString("business_area", jsonObject.optString("area", ""));
                    arguments.putString("paid_status", jsonObject.optString("paidstatus", ""));
                    arguments.putString("revid", this.post.getOwner().getInternalRevId());
                    arguments.putFloat("over_all_rating", Float.parseFloat(this.post.getOwner().getRatings()));
                    arguments.putBoolean("edit_option", true);
                    arguments.putBoolean("frmsocial", true);
                    final ArrayList<FeedItem> list4 = new ArrayList<FeedItem>();
                    list4.add(this.post);
                    arguments.putParcelableArrayList("SOCIAL_DATA", list4);
                    arguments.putBoolean("issharedpost", true);
                    VectorApp.getInstance().openFragmentActivity(this.getActivity(), new RatingFragment(), arguments, "rateBusiness", new JSONObject());
                }
            } else if (Integer.parseInt(this.post.getType()) == 1) {}
        } catch (Exception ex) {
        }
    }

    /**
     * Shows a non-cancelable loading dialog with " ..." appended, so "Deleting Post" appears as
     * "Deleting Post ..."; only dismissProgress, called from the response callbacks, closes it.
     */
    public void showProgress(final String message) {
        (this.progressDialog = LoadingDialog.createLoadingDialog(this.getActivity(), message + " ...")).setCancelable(false);
        this.progressDialog.show();
    }

    /**
     * Starts sharing through the host SocialImageAndViewPager. Any exception, including a host of
     * another type, is swallowed.
     */
    @Override
    public void onShareClick(FeedItem feedItem, View view) {
        try {
            // Without a stored number, pendingShare keeps this.post, not the feedItem argument,
            // and the login request carries only "fromSocialShare".
            if (!HomepageHelper.hasUserNumber()) {
                this.pendingShare = this.post;
                final Intent intent = new Intent(this.getActivity(), LoginActivity.class);
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("calledFrom", "fromSocialShare");
                } catch (JSONException ex2) {
                    ex2.printStackTrace();
                }
                intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
                this.startActivityForResult(intent, 997);
            } else {
                // The id shared is the original's rev id for a "SHARE" post and the owner's rev id
                // otherwise.
                final String shareId;
                if (this.post.getOwner().getType() != null && this.post.getOwner().getType().trim().length() > 0 && this.post.getOwner().getType().trim().equals("SHARE")) {
                    shareId = String.valueOf(this.post.getShareInfo().getOriginal().getRevId());
                }
                else {
                    shareId = String.valueOf(this.post.getOwner().getRevId());
                }
                ((SocialImageAndViewPager) this.getActivity()).startShareActivity(feedItem, shareId);
            }
        } catch (Exception ex3) {
        }

    }

    /**
     * Reacts to the original of a shared post, using the original's self emotion and the global
     * share count. It updates counts locally, rebinds the row, broadcasts the changed item and
     * only then sends the "likeunlike" request with position -1. onResponseFailure only dismisses
     * the progress dialog, and a "likeunlike" response matches none of onResponseSuccess's tag
     * branches.
     */
    @Override
    public void onSeekBarUpdate( final FeedItem feedItem, int emoType, final int position) {
        // The extra "sharelikereactionfromoriginalpost" marks that the reaction targeted the
        // original of a share.
        if (!HomepageHelper.hasUserNumber()) {
            final Intent intent = new Intent(this.getActivity(), LoginActivity.class);
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", position);
                jsonObject.put("emoType", emoType);
                jsonObject.put("sharelikereactionfromoriginalpost", true);
            } catch (JSONException ex2) {
                ex2.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            // This launches from the host activity, so the result under request code 997 goes to
            // the activity's onActivityResult rather than this fragment's.
            this.getActivity().startActivityForResult(intent, 997);
            return;
        }
        // A code of 0 would read as no reaction, so it is treated as code 1.
        if (emoType == 0) {
            emoType = 1;
        }
        final LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
        linkedHashMap.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        linkedHashMap.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", this.runningCountry), ""));
        linkedHashMap.put("isdcode", HomepageHelper.getCountryDialCode(this.getActivity(), this.runningCountry));
        linkedHashMap.put("revid", String.valueOf(feedItem.getShareInfo().getOriginal().getRevId()));
        linkedHashMap.put("rtyp", "LIKED");
        // Three cases: choosing the current reaction removes it, choosing another one moves it,
        // and having none adds it. For example, with self emotion 3 and a total of 10, choosing 3
        // sets the emotion to 0, the total to 9, lowers the bucket for 3 and sends unlike=1.
        if (feedItem.getShareInfo().getOriginal().getSelfEmotion().longValue() != 0L) {
            // A Long compared with an int is unboxed, so equal values match here.
            if (feedItem.getShareInfo().getOriginal().getSelfEmotion() == emoType) {
                feedItem.getShareInfo().getOriginal().setSelfEmotion(0L);
                feedItem.getGlobalShareCount().setTotalLikes(feedItem.getGlobalShareCount().getLikeCount() - 1L);
                this.adjustReactionCount(feedItem.getGlobalShareCount().getReactionCounts(), emoType, false);
                linkedHashMap.put("unlike", "1");
            }
            else {
                this.adjustReactionCount(feedItem.getGlobalShareCount().getReactionCounts(), feedItem.getShareInfo().getOriginal().getSelfEmotion(), false);
                feedItem.getGlobalShareCount().setTotalLikes(feedItem.getGlobalShareCount().getLikeCount());
                this.adjustReactionCount(feedItem.getGlobalShareCount().getReactionCounts(), emoType, true);
                feedItem.getShareInfo().getOriginal().setSelfEmotion((long) emoType);
                linkedHashMap.put("emo", String.valueOf(emoType));
            }
            if (this.adapter != null) {
                final View viewByPosition = this.layoutManager.findViewByPosition(position);
                if (viewByPosition != null) {
                    SocialCardBinder.getInstance().bindShareReactions(this.getActivity(), position, viewByPosition, feedItem);
                }
            }
        }
        else {
            feedItem.getShareInfo().getOriginal().setSelfEmotion((long) emoType);
            feedItem.getGlobalShareCount().setTotalLikes(feedItem.getGlobalShareCount().getLikeCount() + 1L);
            this.adjustReactionCount(feedItem.getGlobalShareCount().getReactionCounts(), emoType, true);
            linkedHashMap.put("emo", String.valueOf(emoType));
            if (this.adapter != null) {
                final View viewByPosition2 = this.layoutManager.findViewByPosition(position);
                if (viewByPosition2 != null) {
                    SocialCardBinder.getInstance().bindShareReactions(this.getActivity(), position, viewByPosition2, feedItem);
                }
            }
        }
        // The broadcast uses STATE_IDLE without "isfrmcomment", so applyPostResult on a receiving
        // screen would not take its comment-driven share-reaction branch for it.
        final Intent updateIntent = new Intent("SOCIAL_RECEIVER_INTENT");
        updateIntent.putExtra(SocialUtils.ELEMENT_UPDATE_ACTION, true);
        updateIntent.putExtra(SocialUtils.ELEMENT_TYPE_ACTION, SocialUtils.STATE_IDLE);
        this.sharedPosts.clear();
        this.sharedPosts.add(feedItem);
        updateIntent.putParcelableArrayListExtra("SOCIAL_DATA", this.sharedPosts);
        VectorApp.getInstance().sendBroadcast(updateIntent);
        // The request is sent after the local change, so the screen and other listeners already
        // show the new reaction before the server replies.
        ResultPageApi.getInstance().fetchCallbackG(HomepageHelper.createSecondaryService(), linkedHashMap, this, "likeunlike", -1);
    }

    @Override
    public void onVolumeChanged(final float volume, final int position) {
    }

    /**
     * Opens the reaction popup for the row at position, anchored at point.
     */
    @Override
    public void onSurfaceSizeChanged(final int position, final Point point) {
        this.showEmojiPopup(position, point);
    }

    /**
     * Acts on a confirmed ACTION_QUATERNARY. It picks the share at sharePos, the original author
     * of a "SHARE" post, or the owner, then unfollows a person whose blocked status equals
     * currentUserType and otherwise follows them through setControlsVisible. Offline, only a toast
     * is shown.
     */
    public void handleFollowAction(final int position, final boolean isShare, final int sharePos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            String mobile;
            String name;
            String blocked;
            if (isShare && sharePos >= 0) {
                mobile = ((SocialPost3)this.post.getShareInfo().getShares().get(sharePos)).getMobile();
                name = ((SocialPost3)this.post.getShareInfo().getShares().get(sharePos)).getName();
                blocked = ((SocialPost3)this.post.getShareInfo().getShares().get(sharePos)).getBlocked();
            }
            else if (this.post.getOwner().getType() != null && this.post.getOwner().getType().trim().length() > 0 && this.post.getOwner().getType().trim().equals("SHARE")) {
                mobile = this.post.getShareInfo().getOriginal().getMobile();
                name = this.post.getShareInfo().getOriginal().getName();
                blocked = this.post.getShareInfo().getOriginal().getBlocked();
            }
            else {
                mobile = this.post.getOwner().getMobile();
                name = this.post.getOwner().getName();
                blocked = this.post.getOwner().getBlocked();
            }
            // The unfollow tag is "unfollowpersoncomment$mobile$name$sharePos", for example
            // "unfollowpersoncomment$98$Ann$-1"; onResponseSuccess reads the mobile, name and
            // index back by position after splitting on "$".
            if (blocked.equals(this.currentUserType)) {
                AnalyticsTracker.from(this.getActivity()).unfollowUser(this, mobile, this.unfollowTag + "$" + mobile + "$" + name + "$" + sharePos, -1, false);
            } else {
                // Following goes through setControlsVisible, which repeats the connectivity check
                // and builds the follow tag.
                this.setControlsVisible(position, isShare, sharePos);
            }
            return;
        }
        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
    }

    /**
     * Accepts an updated copy of a post returned from another screen. Items whose owner's internal
     * rev id is not already a key in postsById are ignored; a known item replaces the stored entry
     * and is copied into the shown post by applyPostResult.
     */
    public void onPostReturned(final FeedItem feedItem, final int action, final Intent intent) {
    final String internalRevId = feedItem.getOwner().getInternalRevId();
    // containsKey stops an unrelated post from being added to the map or applied to this screen.
    if (this.postsById != null && this.postsById.containsKey(feedItem.getOwner().getInternalRevId())) {
        this.postsById.put(internalRevId, feedItem);
        this.applyPostResult(feedItem, action, intent);
    }
}

    /**
     * Replaces the review text and images of the shown post when revId, after trimming, matches
     * it: the original's rev id for a "SHARE" post, otherwise the owner's internal rev id. Any
     * exception is swallowed.
     */
    public void updateImageList( ArrayList<ImageItem> images, String  reviewText, String  revId) {
        try {
            String postRevId = "";
            if (this.post.getOwner() != null) {
                String ownerRevId;
                // The id compared is built the same way as the ids sent by the edit flows, so an
                // edit of a share's original matches here.
                if (this.post.getOwner() != null && this.post.getOwner().getType() != null && this.post.getOwner().getType().trim().length() > 0 && this.post.getOwner().getType().trim().equals("SHARE")) {
                    ownerRevId = String.valueOf(this.post.getShareInfo().getOriginal().getRevId());
                }
                else {
                    ownerRevId = this.post.getOwner().getInternalRevId();
                }
                postRevId = ownerRevId;
            }
            // With a null owner postRevId stays empty and the update is skipped.
            if (this.post.getOwner() != null && postRevId.equals(revId.trim())) {
                if (this.post.getOwner() != null && this.post.getOwner().getType() != null && this.post.getOwner().getType().trim().length() > 0 && this.post.getOwner().getType().trim().equals("SHARE")) {
                    this.post.getShareInfo().getOriginal().setReviewText(reviewText);
                }
                else {
                    this.post.getOwner().setReviewText(reviewText);
                }
                // The page data gets a new ImageList wrapping the given images, replacing the
                // media that openPostEditor inspects to choose gallery mode.
                final Post pageData = this.post.getPageData();
                final ImageList imageList = new ImageList();
                imageList.setImages(images);
                pageData.setMedia(imageList);
                // The list is emptied and the adapter told before refilling, then told again
                // after, so the adapter sees both the removal and the new content.
                if (this.adapter != null) {
                    this.imageList.clear();
                    this.adapter.notifyDataSetChanged();
                }
                // Images are appended one by one into the same list object the adapter was built
                // with.
                for (int i = 0; i < images.size(); ++i) {
                    this.imageList.add(images.get(i));
                }
                this.adapter.notifyDataSetChanged();
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Returns fixed values; none of this fragment's code tracks a playback position or duration.
     */
    @Override
    public int getCurrentPosition2() {
        return 0;
    }

    @Override
    public int getDuration2() {
        return -1;
    }

    /**
     * Reports the paused flag kept by onPause and onResume.
     */
    @Override
    public boolean isPlaying() {
        return this.paused;
    }

    @Override
    public void onBufferingChanged(final int first, final int second) {
    }

    @Override
    public void release() {
    }

    /**
     * Sends a follow request for the share at sharePos, the original author of a "SHARE" post, or
     * the owner. Offline, only a toast is shown.
     */
    @Override
    public void setControlsVisible(final int position, final boolean isShare, final int sharePos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            String mobile;
            String name;
            if (isShare && sharePos >= 0) {
                mobile = ((SocialPost3)this.post.getShareInfo().getShares().get(sharePos)).getMobile();
                name = ((SocialPost3)this.post.getShareInfo().getShares().get(sharePos)).getName();
            }
            else if (this.post.getOwner().getType() != null && this.post.getOwner().getType().trim().length() > 0 && this.post.getOwner().getType().trim().equals("SHARE")) {
                mobile = this.post.getShareInfo().getOriginal().getMobile();
                name = this.post.getShareInfo().getOriginal().getName();
            }
            else {
                mobile = this.post.getOwner().getMobile();
                name = this.post.getOwner().getName();
            }
            // The follow tag is "followpersonfeedrowfollow$mobile$name$sharePos"; on success
            // onResponseSuccess sets the person's status to "A".
            AnalyticsTracker.from(this.getActivity()).followUser(this, mobile, this.followTag + "$" + mobile + "$" + name + "$" + sharePos, -1, false);
            return;
        }
        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
    }

    @Override
    public void onAdjustment(final int first, final int second) {
    }

    /**
     * Routes a chosen post action: QUATERNARY to the follow confirmation with position -1,
     * TERTIARY to the report list, PRIMARY, UPOST and SHARE_EXTRA to showActionDialog, and any
     * other type to showPostActionDialog, which shows nothing for them. Without a stored number
     * the action is recorded for login instead.
     */
    @Override
    public void onActionSelected(final int type, final int position, final boolean isShare, final int sharePos) {
        if (HomepageHelper.hasUserNumber()) {
            // QUATERNARY passes -1 as the position, so the confirmation dialog hands -1 back to
            // handleFollowAction, which does not use the position for its own request.
            if (type == PostActionHolder.ACTION_QUATERNARY) {
                this.showPostActionDialog(type, -1, isShare, sharePos);
            } else if (type == PostActionHolder.ACTION_TERTIARY) {
                this.showSharePicker(type, position, isShare, sharePos);
            } else if (type == PostActionHolder.ACTION_PRIMARY) {
                this.showActionDialog(type, position, isShare, sharePos);
            } else if (type == PostActionHolder.ACTION_UPOST) {
                this.showActionDialog(type, position, isShare, sharePos);
            } else if (type == PostActionHolder.ACTION_SHARE_EXTRA) {
                this.showActionDialog(type, position, isShare, sharePos);
            } else {
                // Reached for every type not matched above; showPostActionDialog only acts on
                // QUATERNARY, which was already handled.
                this.showPostActionDialog(type, position, isShare, sharePos);
            }
        } else {
            // The JSON keeps type, position, isshare and sharepos under the same keys
            // onAlertDialogCancelWithAction reads, so the action can be replayed after login.
            final Intent intent = new Intent(this.getActivity(), LoginActivity.class);
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialAction");
                jsonObject.put("type", type);
                jsonObject.put("position", position);
                jsonObject.put("isshare", isShare);
                jsonObject.put("sharepos", sharePos);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            this.getActivity().startActivityForResult(intent, 997);

        }
    }


    @Override
    public float getRatio(final int position) {
        return 0.0f;
    }

    @Override
    public void onItemClicked(final FeedItem feedItem, final int position) {
    }

    /**
     * Reacts to the post itself, keeping the reaction in participants[0] and counts in the global
     * count. Like onSeekBarUpdate it updates locally, rebinds the row, broadcasts and then sends
     * "likeunlike", here with the real position.
     */
    @Override
    public void onItemBound(final int position, final FeedItem feedItem, int emoCodeOne) {
        if (!HomepageHelper.hasUserNumber()) {
            final Intent intent = new Intent(this.getActivity(), LoginActivity.class);
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", position);
                jsonObject.put("emoType", emoCodeOne);
            } catch (JSONException ex2) {
                ex2.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            this.getActivity().startActivityForResult(intent, 997);
            return;
        }
        // A code of 0 is treated as code 1, the same rule as onSeekBarUpdate.
        if (emoCodeOne == 0) {
            emoCodeOne = 1;
        }
        final LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
        linkedHashMap.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        linkedHashMap.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", this.runningCountry), ""));
        linkedHashMap.put("isdcode", HomepageHelper.getCountryDialCode(this.getActivity(), this.runningCountry));
        linkedHashMap.put("revid", String.valueOf(feedItem.getOwner().getRevId()));
        linkedHashMap.put("rtyp", "LIKED");
        // The first participant is treated as the reaction to toggle; with no participants a new
        // one is created below.
        if (feedItem.getParticipants() != null && feedItem.getParticipants().size() > 0) {
            final SocialReview review = feedItem.getParticipants().get(0);
            // A participant marked "LIKED" either has its reaction removed (same code) or moved
            // (other code); any other review type counts as no current reaction.
            if (review.getReviewType().equals("LIKED")) {
                // Removing: with emotion 2 and a like count of 5, choosing 2 clears the visible
                // flag, sets the count to 4, marks the review "UNLIKED", lowers the bucket for 2,
                // sets the emotion to 0 and sends unlike=1 with no "emo".
                if (review.getEmotion() == emoCodeOne) {
                    feedItem.setVisibleFlag(false);
                    feedItem.getGlobalCount().setLikeCount(feedItem.getGlobalCount().getLikeCount() - 1L);
                    review.setReviewType("UNLIKED");
                    this.adjustReactionCount(feedItem.getGlobalCount().getReactionCounts(), emoCodeOne, false);
                    review.setEmotion(0);
                    linkedHashMap.put("unlike", "1");
                } else {
                    // Moving: from emotion 2 to 4 with a like count of 5, the bucket for 2 drops,
                    // the count stays 5, the bucket for 4 rises and "emo" is 4.
                    this.adjustReactionCount(feedItem.getGlobalCount().getReactionCounts(), review.getEmotion(), false);
                    feedItem.setVisibleFlag(true);
                    feedItem.getGlobalCount().setLikeCount(feedItem.getGlobalCount().getLikeCount());
                    review.setReviewType("LIKED");
                    this.adjustReactionCount(feedItem.getGlobalCount().getReactionCounts(), emoCodeOne, true);
                    review.setEmotion(emoCodeOne);
                    linkedHashMap.put("emo", String.valueOf(emoCodeOne));
                }
            } else {
                // Adding to an existing non-"LIKED" participant: the count rises by one and the
                // review becomes "LIKED" with the chosen code.
                feedItem.setVisibleFlag(true);
                feedItem.getGlobalCount().setLikeCount(feedItem.getGlobalCount().getLikeCount() + 1L);
                review.setReviewType("LIKED");
                this.adjustReactionCount(feedItem.getGlobalCount().getReactionCounts(), emoCodeOne, true);
                review.setEmotion(emoCodeOne);
                linkedHashMap.put("emo", String.valueOf(emoCodeOne));
            }
            if (this.adapter != null) {
                final View viewByPosition = this.layoutManager.findViewByPosition(position);
                if (viewByPosition != null) {
                    SocialCardBinder.getInstance().bindShareReactions(this.getActivity(), position, viewByPosition, feedItem);
                }
            }
        } else {
            // With no participants a fresh review is built from the stored user number, the
            // owner's rev id and the current time in milliseconds as its age, so a later tap finds
            // it at index 0.
            final ArrayList<SocialReview> participants = new ArrayList<SocialReview>();
            final SocialReview review2 = new SocialReview();
            review2.setMobile(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            review2.setReviewType("LIKED");
            review2.setReviewId(String.valueOf(feedItem.getOwner().getRevId()));
            review2.setEmotion(emoCodeOne);
            review2.setReview("");
            review2.setAge(String.valueOf(System.currentTimeMillis()));
            review2.setRatings("");
            participants.add(review2);
            feedItem.setParticipants(participants);
            feedItem.setVisibleFlag(true);
            feedItem.getGlobalCount().setLikeCount(feedItem.getGlobalCount().getLikeCount() + 1L);
            this.adjustReactionCount(feedItem.getGlobalCount().getReactionCounts(), emoCodeOne, true);
            linkedHashMap.put("emo", String.valueOf(emoCodeOne));
            if (this.adapter != null) {
                final View viewByPosition2 = this.layoutManager.findViewByPosition(position);
                if (viewByPosition2 != null) {
                    SocialCardBinder.getInstance().bindShareReactions(this.getActivity(), position, viewByPosition2, feedItem);
                }
            }
        }
        // Same broadcast as onSeekBarUpdate; it also reuses sharedPosts, which is cleared first.
        final Intent updateIntent = new Intent("SOCIAL_RECEIVER_INTENT");
        updateIntent.putExtra(SocialUtils.ELEMENT_UPDATE_ACTION, true);
        updateIntent.putExtra(SocialUtils.ELEMENT_TYPE_ACTION, SocialUtils.STATE_IDLE);
        this.sharedPosts.clear();
        this.sharedPosts.add(feedItem);
        updateIntent.putParcelableArrayListExtra("SOCIAL_DATA", this.sharedPosts);
        VectorApp.getInstance().sendBroadcast(updateIntent);
        // Unlike onSeekBarUpdate this passes the row position; a "likeunlike" response still
        // matches no branch in onResponseSuccess.
        ResultPageApi.getInstance().fetchCallbackG(HomepageHelper.createSecondaryService(), linkedHashMap, this, "likeunlike", position);

    }

    @Override
    public void onItemRemoved(final FeedItem feedItem, final int position) {
    }

    @Override
    public int getItemCountAt(final int position) {
        return 0;
    }

    @Override
    public void onPlaybackOptionsChanged(final int position, final boolean first, final boolean second, final boolean third, final boolean fourth, final int value) {
    }

    @Override
    public int getPositionFor(final int position) {
        return 0;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
    }

    @Override
    public void updateLayout(final int position, final Point point, final int value) {
    }

    @Override
    public void onVideoReady(final boolean ready, final String url, final FeedItem feedItem, final PlayerView playerView) {
    }

    @Override
    public void onRequestRefresh() {
    }

    @Override
    public void onCaptionLoaded(final String caption, final FeedItem feedItem) {
    }

    @Override
    public void onLinkClicked(final String first, final String second, final View view) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onPlayerPositionChanged(final FeedItem feedItem, final int first, final int second, final int third) {
    }

    @Override
    public void attachPlayerViews(final RelativeLayout relativeLayout, final RelativeLayout relativeLayout2, final YoutubePlayerJustdialWithActivity youtubePlayerJustdialWithActivity, final int first, final int second, final int third) {
    }

    @Override
    public void seekTo(final int position) {
    }

    /**
     * Opens SocialCommentActivity for the share at sharePos, or for the post when sharePos is
     * negative. The post and its business details go along with the intent.
     */
    @Override
    public void onTimeChanged(final int position, final int sharePos, final boolean showKeyboard) {
        // A share uses its internal rev id for both review ids and is stored as the post's media
        // info before sending; applyPostResult later matches returned shares by that rev id.
        if (sharePos >= 0) {
            final Intent intent = new Intent(this.getActivity(), SocialCommentActivity.class);
            intent.putExtra("type", this.post.getType());
            intent.putExtra("showKeyboard", showKeyboard);
            intent.putExtra("docId", this.post.getDocId());
            intent.putExtra("internal_review_id", String.valueOf(((SocialPost3) this.post.getShareInfo().getShares().get(sharePos)).getInternalRevId()));
            intent.putExtra("review_id", String.valueOf(((SocialPost3) this.post.getShareInfo().getShares().get(sharePos)).getInternalRevId()));
            intent.putExtra("mBName", this.post.getBusinessName());
            // optString returns an empty string for a missing "NewAddress", so "mAddress" is sent
            // blank; if the timeline data fails to parse, "mAddress" is not added.
            try {
                final JSONObject jsonObject = new JSONObject(this.post.getTimelineData());
                String address;
                if (jsonObject.optString("NewAddress") == null) {
                    address = null;
                } else {
                    address = jsonObject.optString("NewAddress").trim();
                }
                intent.putExtra("mAddress", address);
            } catch (Exception ex) {
            }
            // Setting the media info mutates the shown post, so the share travels inside
            // "SOCIAL_DATA".
            this.post.setMediaInfo((SocialPost3) this.post.getShareInfo().getShares().get(sharePos));
            final ArrayList<FeedItem> list = new ArrayList<FeedItem>();
            list.add(this.post);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", list);
            intent.putExtra("mAge", this.post.getShareInfo().getOriginal().getAge());
            intent.putExtra("mCatId", this.post.getNcatId());
            intent.putExtra("fromshare", true);
            this.startActivity(intent);
            this.getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
        }
        else {
            // The review id is the owner's internal rev id, replaced by the original's rev id for
            // a "SHARE" post.
            String revId = this.post.getOwner().getInternalRevId();
            if (this.post.getOwner().getType() != null && this.post.getOwner().getType().trim().length() > 0 && this.post.getOwner().getType().trim().equals("SHARE")) {
                revId = String.valueOf(this.post.getShareInfo().getOriginal().getRevId());
            }
            final Intent commentIntent = new Intent(this.getActivity(), SocialCommentActivity.class);
            commentIntent.putExtra("type", this.post.getType());
            commentIntent.putExtra("showKeyboard", showKeyboard);
            commentIntent.putExtra("docId", this.post.getDocId());
            commentIntent.putExtra("internal_review_id", revId);
            commentIntent.putExtra("review_id", revId);
            commentIntent.putExtra("mBName", this.post.getBusinessName());
            try {
                final JSONObject jsonObject2 = new JSONObject(this.post.getTimelineData());
                String address2;
                if (jsonObject2.optString("NewAddress") == null) {
                    address2 = null;
                }
                else {
                    address2 = jsonObject2.optString("NewAddress").trim();
                }
                commentIntent.putExtra("mAddress", address2);
            }
            catch (Exception ex2) {}
            final ArrayList<FeedItem> postList = new ArrayList<FeedItem>();
            postList.add(this.post);
            commentIntent.putParcelableArrayListExtra("SOCIAL_DATA", postList);
            // The post is also stored in SocialUtils.cacheMap under the same id as "review_id".
            SocialUtils.cacheMap.put(revId, this.post);
            String mAge;
            if (this.post.getOwner().getType() != null && this.post.getOwner().getType().trim().length() > 0 && this.post.getOwner().getType().trim().equals("SHARE")) {
                mAge = this.post.getShareInfo().getOriginal().getAge();
            }
            else {
                mAge = this.post.getOwner().getAge();
            }
            commentIntent.putExtra("mAge", mAge);
            commentIntent.putExtra("mCatId", this.post.getNcatId());
            this.startActivity(commentIntent);
            this.getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
        }
    }

    /**
     * Runs the action a confirmation dialog recorded in its JSON: QUATERNARY follows or unfollows,
     * UPOST and SHARE_EXTRA open the editor, PRIMARY deletes. A missing type reads as 0, a missing
     * sharepos as -1, and any other type does nothing.
     */
    @Override
    public void onAlertDialogCancelWithAction(final JSONObject jsonObject) {
        // The type is read once per comparison; each branch passes the same three fields with the
        // same defaults.
        if (jsonObject.optInt("type", 0) == PostActionHolder.ACTION_QUATERNARY) {
            this.handleFollowAction(jsonObject.optInt("position", 0), jsonObject.optBoolean("isshare", false), jsonObject.optInt("sharepos", -1));
        } else if (jsonObject.optInt("type", 0) == PostActionHolder.ACTION_UPOST) {
            this.openPostEditor(jsonObject.optInt("position", 0), jsonObject.optBoolean("isshare", false), jsonObject.optInt("sharepos", -1));
        } else if (jsonObject.optInt("type", 0) == PostActionHolder.ACTION_SHARE_EXTRA) {
            this.openPostEditor(jsonObject.optInt("position", 0), jsonObject.optBoolean("isshare", false), jsonObject.optInt("sharepos", -1));
        } else if (jsonObject.optInt("type", 0) == PostActionHolder.ACTION_PRIMARY) {
            this.deletePost(jsonObject.optInt("position", 0), jsonObject.optBoolean("isshare", false), jsonObject.optInt("sharepos", -1));
        }
    }

    @Override
    public void onAlertDialogCancel() {
    }

    /**
     * Runs once per instance; with the instance retained, post and the other fields outlive a
     * rotation.
     */
    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        // The instance is retained across configuration changes, so post survives; the view is
        // released in onDestroyView and inflated again in onCreateView.
        this.setRetainInstance(true);
    }

    /**
     * Only rootView is released; recyclerView, layoutManager and adapter keep their values until
     * onCreateView replaces them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
    }

    /**
     * The order matters: post and runningCountry must be set before setupAdapter runs, and the
     * list is hidden until setupAdapter or the scroll listener shows it.
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        (this.rootView = layoutInflater.inflate(R.layout.layout_transaction_details_item, viewGroup, false)).findViewById(2131365815).setVisibility(View.GONE);
        // Each call looks up a new RecyclerView, so setupAdapter always finds it without an
        // adapter.
        this.recyclerView = this.rootView.findViewById(2131366812);
        // A new layout manager goes with each new view; applyPostResult and the reaction handlers
        // read rows through this field.
        this.layoutManager = new CenterLayoutManager(this.getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setVisibility(View.GONE);
        // The post is read as Serializable, while setupAdapter reads "imagelist" as a Parcelable
        // list from the same arguments.
        this.post = (FeedItem) this.getArguments().getSerializable("SOCIAL_DATA");
        // Missing country preference falls back to "in".
        this.runningCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        this.setupScrollListener();
        this.setupAdapter();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The paused flag is kept in step with the lifecycle and reset in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }
    
    /**
     * Reused by every broadcast: it is cleared and refilled with the one changed post before each
     * send.
     */
    private ArrayList<FeedItem> sharedPosts;
    /**
     * Prefix of delete request tags, suffixed with "$" and the share index.
     */
    public String deletePostTag;
    /**
     * Written when a share is started without a stored number, read through getPendingShare.
     */
    public FeedItem pendingShare;
    public String reportPostTag;
    public String unfollowTag;
    /**
     * Status value compared with each person's blocked field; it is "A" from construction onwards.
     */
    private String currentUserType;
    public String followTag;


    /**
     * Any failed request only closes the progress dialog; local reaction changes already made are
     * left as they are.
     */
    @Override
        public void onResponseFailure(final String message) {
        this.dismissProgress();
    }

    /**
     * Routes each response by its tag after closing the progress dialog. The report tag must match
     * exactly; the unfollow, follow and delete tags are found with contains, and unfollow is
     * tested before follow. Fields are read by position after splitting on "$", and an index
     * failure inside each try skips that part.
     */
    @Override
    public void onResponseSuccess(final JSONObject jsonObject, final String tag, final int position) {
        this.dismissProgress();
        // Only a tag equal to "reportpostcomment" shows the confirmation dialog.
        if (tag.equals(this.reportPostTag)) {
            this.showInfoDialog();
        } else if (tag.contains(this.unfollowTag)) {
            // For an unfollow, index 1 is the mobile, 2 the name and 3 the share index; a share
            // index of 0 or more broadcasts ACTION_SAVE for that share, anything else
            // VIEW_TYPE_ITEM.
            final String[] split = tag.split("\\$");
            final String mobile = split[1];
            final String name = split[2];
            try {
                final String sharePos = split[3];
                // A non-numeric index throws here and skips the broadcast and notify, but the
                // toast and status update below still run.
                if (Integer.parseInt(sharePos) >= 0) {
                    this.broadcastUpdate(SocialUtils.ACTION_SAVE, Integer.parseInt(sharePos));
                } else {
                    this.broadcastUpdate(SocialUtils.VIEW_TYPE_ITEM, Integer.parseInt(sharePos));
                }
                this.adapter.notifyDataSetChanged();
            } catch (Exception ex3) {
            }
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.room_details_selected).replace("####", name));
            // Marks every entry with this mobile as "B", so a later follow action on that person
            // sends a follow.
            this.updateOwnerField(mobile, "B");
        } else if (tag.contains(this.followTag)) {
            // For a follow the same three fields are read; a share has its hidden value set to 0
            // and broadcasts ACTION_UNSAVE, and the post itself is set not sponsored and
            // broadcasts VIEW_TYPE_FOOTER.
            final String[] split2 = tag.split("\\$");
            final String mobile2 = split2[1];
            final String name2 = split2[2];
            try {
                final String sharePos2 = split2[3];
                // sharePos from the tag is used directly as an index into shares; out of range it
                // throws inside the try and the status update below still runs.
                if (Integer.parseInt(sharePos2) >= 0) {
                    ((SocialPost3) this.post.getShareInfo().getShares().get(Integer.parseInt(sharePos2))).setHidden(0L);
                    this.broadcastUpdate(SocialUtils.ACTION_UNSAVE, Integer.parseInt(sharePos2));
                } else {
                    // This branch does not notify the adapter, unlike the unfollow branch.
                    this.post.setSponsored(false);
                    this.broadcastUpdate(SocialUtils.VIEW_TYPE_FOOTER, Integer.parseInt(sharePos2));
                }
            } catch (Exception ex4) {
            }
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.errorImeResultClientError).replace("####", name2));
            // Marks every entry with this mobile as "A", which makes the next follow action an
            // unfollow.
            this.updateOwnerField(mobile2, "A");
        } else if (tag.contains(this.deletePostTag)) {
            // For a delete, index 1 is the share index, for example "deletepost$2" gives 2.
            final String[] split3 = tag.split("\\$");
            try {
                final String sharePos3 = split3[1];
                // A share index of 0 or more removes one share and keeps the screen open; anything
                // else means the whole post was deleted.
                if (Integer.parseInt(sharePos3) >= 0) {
                    // The broadcast runs before the removal because broadcastUpdate reads the
                    // share at this index to add its rev id.
                    this.broadcastUpdate(SocialUtils.ACTION_REPORT, Integer.parseInt(sharePos3));
                    // remove(int) removes by index, so share 2 is dropped and later shares shift
                    // down by one.
                    this.post.getShareInfo().getShares().remove(Integer.parseInt(sharePos3));
                    // The removed share's row is one past its index, matching the offset used
                    // elsewhere, so share 2 is row 3.
                    this.adapter.notifyItemRemoved(Integer.parseInt(sharePos3) + 1);
                    this.adapter.notifyItemRangeChanged(Integer.parseInt(sharePos3) + 1, this.adapter.getItemCount());
                } else {
                    // The whole post is gone: a type 0 broadcast sends VIEW_TYPE_HEADER with no
                    // share fields, then the host activity is closed.
                    this.broadcastUpdate(0, -1);
                    this.getActivity().finish();
                }
            } catch (Exception ex5) {
            }
        } else {
            // A favourite response needs nothing more after the progress dismissal; other
            // unmatched tags such as "likeunlike" also end here.
            if (tag.equalsIgnoreCase(SocialUtils.FAVOURITE_KEY)) {
                return;
            }
        }
    }

    /**
     * Clears the paused flag set in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }
}
