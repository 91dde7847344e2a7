/*
 * Shows a paged social feed that starts either from one post passed in through the arguments or
 * from a post id argument, and draws it in a recycler list with shimmer, error and empty states.
 * Each page reply is parsed into feedItems, which the adapter draws, and into postsById, keyed by
 * owner id; posts with a document or national id then trigger two detail requests whose replies
 * fill in each post's extra data and friend rating. Scrolling near the end asks for the next page,
 * using the last post's age and id as a cursor, guarded by the isLoading and isRequesting flags.
 * Actions from the adapter, dialogs, returning activities and sticky EventBus events first change
 * the in-memory models, then rebind or notify the affected rows, then send the matching request,
 * whose reply onResponseSuccess routes by tag. Actions that need a signed-in user open the login
 * screen with a JSON payload and are replayed from onActivityResult.
 */
package com.velrevan.search.tabsearch.feed;

import android.content.Context;
import com.velrevan.search.R;
import com.velrevan.search.social.SocialConstants;
import com.google.gson.Gson;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model.Review;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.ImageLoadCallback;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.PostActionHolder;
import com.velrevan.search.social.ShareList;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialItemViewHolder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialReview;
import com.velrevan.search.social.SocialSearchFragment;
import com.velrevan.search.social.SocialShareActivity;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.checkin.CheckInItem;
import com.velrevan.search.social.events.ActivityResult;
import com.velrevan.search.social.events.ClearReactionEvent;
import com.velrevan.search.social.events.CursorRecord;
import com.velrevan.search.social.events.FeedSource;
import com.velrevan.search.social.events.FlagArgument;
import com.velrevan.search.social.events.OptionRecord;
import com.velrevan.search.social.events.ReactionUpdateEvent;
import com.velrevan.search.social.events.SessionRecord;
import com.velrevan.search.social.events.SourceEntry;
import com.velrevan.search.social.events.SourceRecord;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.video.FullScreenVideoPlayer;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the one listener that ResultsAdapter, DialogHelper, AnalyticsTracker, ResultPageApi and
 * the video code call back into, which is why it implements so many interfaces. Many of those
 * interface methods have names unrelated to what their bodies do here, so read each body rather
 * than its name. A feedItems index is a list position; several calls turn it into an adapter
 * position by adding one.
 */
public class PopularPostFragment extends Fragment
        implements ResponseCallback, PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, SocialCallback, ImageLoadCallback, SocialPlayerListener, ProgressController, TabPageCallback {
    /**
     * Tag matched in onResponseSuccess. That branch flips the show_fav flag in the reply and
     * stores the reply as the post's extra data.
     */
    public static String favouriteAction = "favourite";
    /**
     * Hidden-type values for a shared reply: hidePost and ACTION_SHARE_HIDDEN store statusOne,
     * while ACTION_SHARE_PROFILE_HIDDEN stores statusTwo.
     */
    public static long statusOne = 1L;
    public static long statusTwo = 2L;
    /**
     * Hidden-type codes for whole posts. hidePost stores kindShare and hideProfilePost stores
     * kindPost, and onUnhidePost reads the code back to choose which id its unhide request sends.
     */
    public static int kindShare = 1;
    public static int kindPost = 2;
    /**
     * The popup currently on screen. Its icons' click handlers use this reference to dismiss it
     * before applying a reaction, and each new popup overwrites it.
     */
    PopupWindow reactionPopup;
    private View rootView;
    /**
     * Custom recycler list that also takes a player selector and a cache manager. The adapter is
     * installed on it once, on the first page or when a post is passed in.
     */
    private Container feedContainer;
    private ResultsAdapter adapter;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Posts in display order. The adapter is built over this same list object, so every add or
     * remove here needs a matching notify call or the list and the adapter fall out of step.
     */
    private ArrayList<FeedItem> feedItems = new ArrayList<>();
    private int pageNo = 1;
    /**
     * Read from preferences in onCreateView, with "in" when nothing is stored. It selects the
     * stored device-id key and the dial code that every request carries.
     */
    private String countryCode;
    private RelativeLayout headerLayout;
    private AppCompatImageView shareButton;
    private RelativeLayout errorLayout;
    private RelativeLayout retryLayout;
    private TextView retryText;
    /**
     * Both flags start true, so no next-page request can fire before the first page arrives.
     * renderFeedResponse clears both after a non-empty page, and loadMoreIfNeeded sets both again
     * each time it asks for another page.
     */
    private boolean isLoading = true;
    private boolean isRequesting = true;
    /**
     * Set once a non-empty page is rendered, or at once when a post is passed in. It decides
     * whether a failure replaces the screen with the error view or only stops the footer spinner.
     */
    private boolean feedLoaded = false;
    private RelativeLayout emptyLayout;
    private int screenWidth;
    /**
     * Given to the list in onCreateView and again 200 ms later through attachPlayerSelector.
     */
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;

    private String searchText = "";
    private AppCompatMultiAutoCompleteTextView searchInput;

    final Handler uiHandler = new Handler();
    /**
     * Every parsed post, keyed by String.valueOf(owner id), in arrival order. A later post with
     * the same owner id replaces the earlier value but keeps its place in the order. Both detail
     * replies walk this whole map, and applyActivityResult uses it as its gate.
     */
    private LinkedHashMap<String, FeedItem> postsById = new LinkedHashMap<>();
    /**
     * Paging cursor. Before each next-page request, loadMoreIfNeeded copies the last post's
     * before-age and owner id here; page one sends both empty.
     */
    private String beforeAge = "";
    private String removeRevid = "";
    /**
     * Sent as pgNo. Page 1 also adds share=1.
     */
    int pageIndex = 1;
    private LinearLayoutManager layoutManager;
    /**
     * The follow state that means "followed". onResponseSuccess writes "A" after a follow reply
     * and "B" after an unfollow reply, and the follow dialogs compare against this value.
     */
    private String followedState = "A";
    private RelativeLayout badgeLayout;
    private TextView badgeText;
    /**
     * Values are STATUS_NONE, STATUS_REQUESTED or STATUS_DONE, keyed by the key passed to
     * onCaptionLoaded.
     */
    private HashMap<String, Integer> promoLikeStatus = new HashMap<String, Integer>();
    /**
     * Same once-per-key gate as promoLikeStatus, but for the promo video tracking call, using the
     * FOLLOW_ values.
     */
    private HashMap<String, Integer> promoFollowStatus = new HashMap<String, Integer>();
    /**
     * Plain instance ints rather than constants; only their values 0, 1 and 2 are compared against
     * the map entries.
     */
    public int STATUS_NONE = 0;
    public int STATUS_REQUESTED = 1;
    public int STATUS_DONE = 2;

    public int FOLLOW_NONE = 0;
    public int FOLLOW_REQUESTED = 1;
    public int FOLLOW_DONE = 2;

    /**
     * Tag prefixes for the two promo tracking calls. The key follows a "$", and onResponseSuccess
     * splits it back out to mark that key done.
     */
    private String addInterestAction = "addinterestlist";
    private String addVideoAction = "addvideolist";
    private TabSearchListener tabSearchListener;
    /**
     * Each entry is a reaction name and its numeric code joined by "$". The popups use an icon's
     * index to pick an entry and split on "$" to get the code, so icon 0 sends 1 and icon 5 sends
     * 6. The popup row must therefore hold at most six icons.
     */
    String[] reactionOptions = new String[]{
            "like" + "$" + "1", "love" + "$" + "2", "haha" + "$" + "3",
            "wow" + "$" + "4", "sad" + "$" + "5",
            "angry" + "$" + "6"};

    /**
     * Tags and tag prefixes for tracking requests. The follow and unfollow tags are followed by
     * "$uid$name" so the reply can update state and name the user in a toast. Neither follow
     * prefix contains the other, so the contains checks in onResponseSuccess cannot match the
     * wrong one.
     */
    public String hidePostAction = "hidepost";
    public String unhidePostAction = "unhidepost";
    public String unfollowPersonAction = "unfollowpersonfeedrow";
    public String followPersonAction = "followpersonfeedrowfollow";

    /**
     * The id of the post this screen is about. It comes from the passed-in post or the revid
     * argument, is sent as revid with every page request, and is appended to the share link.
     */
    private String revId;
    public String reportPostAction = "reportpost";
    public String deletePostAction = "deletepost";
    /**
     * One reusable holder for the single post sent in reaction broadcasts; each broadcast clears
     * it and adds its post.
     */
    private ArrayList<FeedItem> broadcastList = new ArrayList<>();
    /**
     * Feed index of the row whose video is playing, or -1. It is set through setProgress and
     * setPlayingPosition and read to pause that row and to hand its playback position to other
     * screens.
     */
    int playingPosition = -1;
    private boolean isPaused = false;
    /**
     * Last raw volume reported for each position by onVolumeChanged.
     */
    private HashMap<Integer, Float> volumeByPosition = new HashMap<>();
    /**
     * The post whose share was interrupted by the login screen; onActivityResult shares it once
     * login returns.
     */
    public FeedItem pendingShareItem = null;

    /**
     * Builds a new popup on every call for the post at position, placed near the touch point the
     * adapter passes in. A tapped icon dismisses the popup and applies its reaction code.
     */
    private void showReactionPopup(int position, Point point) {
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflaterAndroid.inflate(R.layout.featureinstoriesactivity, null, false);

        // Each child of this row is one reaction icon, and its child index selects the
        // reactionOptions entry. Every child must be an AppCompatImageView or the cast below
        // throws.
        LinearLayout reactionsLayout = (LinearLayout) popupView.findViewById(2131365956);
        HomepageHelper.updateRoundedBackground(reactionsLayout, 2131100348, in.juspay.godel.R.color.shadow_color, 1);
        for (int i = 0; i < reactionsLayout.getChildCount(); i++) {
            // Copied into a final local so each click listener keeps its own icon index rather
            // than the loop's last value.
            final int reactionType = i;
            AppCompatImageView imageView = (AppCompatImageView) reactionsLayout.getChildAt(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is closed first so it is gone before the row is rebound with the
                    // new counts.
                    if (reactionPopup != null && reactionPopup.isShowing()) {
                        reactionPopup.dismiss();
                    }

                    // A SHARE post with at least one shared reply sends the reaction to the
                    // original post inside the share, through onSeekBarUpdate, which changes the
                    // share counts. Any other post, including a SHARE post with no replies, reacts
                    // on itself through onItemBound.
                    if (feedItems.get(position).getOwner().getKind().equals("SHARE")
                            && feedItems.get(position).getShareInfo() != null && feedItems.get(position).getShareInfo().getShares() != null && feedItems.get(position).getShareInfo().getShares().size() > 0) {
                        // Splitting "love$2" on the escaped "$" gives ["love", "2"], so index 1 is
                        // the code string, parsed here to 2.
                        onSeekBarUpdate(feedItems.get(position), Integer.parseInt(reactionOptions[reactionType].split("\\$")[1]), position);
                    } else {
                        onReactionMenuSelected(position, feedItems.get(position), reactionOptions[reactionType].split("\\$")[1]);
                    }
                }
            });
        }


        //Instantiate popup window
        reactionPopup = new PopupWindow(getActivity());
        reactionPopup.setContentView(popupView);
        // A background together with outside-touchable lets a tap outside the popup close it;
        // focusable lets the popup take key events such as back.
        reactionPopup.setBackgroundDrawable(new BitmapDrawable());
        reactionPopup.setOutsideTouchable(true);
        reactionPopup.setFocusable(true);
        // 50 dp in pixels: a density of 2.0 gives an offset of 100.
        int offset = (int) (getResources().getDisplayMetrics().density * 50);

        // A touch at (300, 800) with density 2.0 shows the popup at (240, 700): 60 raw pixels to
        // the left and 50 dp above the finger.
        reactionPopup.showAtLocation(popupView, Gravity.TOP, point.x - 60, point.y - offset);
    }


    /**
     * Converts the popup's code string to an int and hands it to onItemBound, which also handles
     * the signed-out case.
     */
    private void onReactionMenuSelected(int position, FeedItem feedItem, String reactionType) {
        onItemBound(position, feedItem, Integer.parseInt(reactionType));
    }


    /**
     * Shows a confirm dialog for the chosen action. DialogHelper receives this fragment as its
     * listener, and a confirmed choice comes back through onAlertDialogCancelWithAction with the
     * same type, position, isShare and sharePos. A type not listed here shows nothing.
     */
    private void showAlertDialogForType(int type, int position, boolean isShare, int sharePos) {
        if (type == PostActionHolder.HIDE) {
            DialogHelper.showConfirmDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.explore_nearby), VectorApp.getInstance().getResources().getString(R.string.amount_str), position, PostActionHolder.HIDE, this, isShare, sharePos);

        } else if (type == PostActionHolder.FOLLOW) {
            // The follow target is the shared reply at sharePos, else the original author of a
            // SHARE post, else the post owner. Each branch picks one of two title and message
            // pairs depending on whether that target is already followed, and puts the target's
            // name in place of "####".
            if (isShare && sharePos >= 0) {
                if (((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(sharePos)).getFollowState().equals(followedState)) {
                    DialogHelper.showConfirmDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.room_details_people), VectorApp.getInstance().getResources().getString(R.string.amount_to_pay).replace("####", ((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(sharePos)).getName()), position, PostActionHolder.FOLLOW, this, isShare, sharePos);
                } else {
                    DialogHelper.showConfirmDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.entryGrammarName1), VectorApp.getInstance().getResources().getString(R.string.ammenities).replace("####", ((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(sharePos)).getName()), position, PostActionHolder.FOLLOW, this, isShare, sharePos);
                }

            } else if (feedItems.get(position).getOwner().getKind() != null &&
                    feedItems.get(position).getOwner().getKind().trim().length() > 0 &&
                    feedItems.get(position).getOwner().getKind().trim().equals("SHARE")) {
                if (feedItems.get(position).getShareInfo().getOriginal().getFollowState().equals(followedState)) {
                    DialogHelper.showConfirmDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.room_details_people), VectorApp.getInstance().getResources().getString(R.string.amount_to_pay).replace("####", feedItems.get(position).getShareInfo().getOriginal().getName()), position, PostActionHolder.FOLLOW, this, isShare, sharePos);
                } else {
                    DialogHelper.showConfirmDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.entryGrammarName1), VectorApp.getInstance().getResources().getString(R.string.ammenities).replace("####", feedItems.get(position).getShareInfo().getOriginal().getName()), position, PostActionHolder.FOLLOW, this, isShare, sharePos);
                }

            } else {
                if (feedItems.get(position).getOwner().getFollowState().equals(followedState)) {
                    DialogHelper.showConfirmDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.room_details_people), VectorApp.getInstance().getResources().getString(R.string.amount_to_pay).replace("####", feedItems.get(position).getOwner().getName()), position, PostActionHolder.FOLLOW, this, isShare, sharePos);
                } else {
                    DialogHelper.showConfirmDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.entryGrammarName1), VectorApp.getInstance().getResources().getString(R.string.ammenities).replace("####", feedItems.get(position).getOwner().getName()), position, PostActionHolder.FOLLOW, this, isShare, sharePos);
                }

            }

        } else if (type == PostActionHolder.EDIT_RATING) {
            DialogHelper.showConfirmDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.devices_details_last_seen_title), VectorApp.getInstance().getResources().getString(R.string.amex_short), position, PostActionHolder.EDIT_RATING, this, isShare, sharePos);
        } else if (type == PostActionHolder.EDIT_POST) {
            DialogHelper.showConfirmDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.devices_details_last_seen_title), VectorApp.getInstance().getResources().getString(R.string.amex_short), position, PostActionHolder.EDIT_POST, this, isShare, sharePos);
        } else if (type == PostActionHolder.DELETE) {
            DialogHelper.showConfirmDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.continue_reading), VectorApp.getInstance().getResources().getString(R.string.also_listedin), position, PostActionHolder.DELETE, this, isShare, sharePos);
        }
    }

    /**
     * Opens the report-reasons dialog for a shared reply, for the original of a SHARE post, or for
     * the post itself. All failures, such as a bad position, are swallowed and no dialog appears.
     */
    private void showReportDialog(int type, int position, boolean isShare, int sharePos) {
        try {

            // Profile posts use their own list of reasons. The inner try keeps the default list if
            // reading the post throws.
            ArrayList<ReportReason> arrSpamReasin = HomepageHelper.getReportReasons();

            try {
                FeedItem feedItem = feedItems.get(position);
                if (feedItem.isProfilePost()) {
                    arrSpamReasin = HomepageHelper.getProfileReportReasons();
                }
            } catch (Exception e) {
            }
            // Nothing is shown when the chosen list is null or has no entries.
            if (arrSpamReasin != null && arrSpamReasin.size() > 0) {
                String reviewId = "";
                // The id reported is the shared reply's id, the original's id for SHARE posts, or
                // the owner's id, matching the target picked by the follow and delete paths.
                if (isShare && sharePos >= 0) {
                    reviewId = String.valueOf(((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(sharePos)).getId());
                } else if (feedItems.get(position).getOwner().getKind() != null &&
                        feedItems.get(position).getOwner().getKind().trim().length() > 0 &&
                        feedItems.get(position).getOwner().getKind().trim().equals("SHARE")) {
                    reviewId = String.valueOf(feedItems.get(position).getShareInfo().getOriginal().getId());
                } else {
                    reviewId = String.valueOf(feedItems.get(position).getOwner().getId());
                }
                DialogHelper.showReportReasons(getActivity(), reviewId, arrSpamReasin, VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_resend_exceeded));
            }

        } catch (Exception e) {
        }
    }

    /**
     * Same flow as showReportDialog, but the reported id is always the owner's id, since it is
     * used for profile posts.
     */
    private void showProfileReportDialog(int type, int position) {
        try {

            ArrayList<ReportReason> arrSpamReasin = HomepageHelper.getReportReasons();

            try {
                FeedItem feedItem = feedItems.get(position);
                if (feedItem.isProfilePost()) {
                    arrSpamReasin = HomepageHelper.getProfileReportReasons();
                }
            } catch (Exception e) {
            }
            if (arrSpamReasin != null && arrSpamReasin.size() > 0) {
                String reviewId = "";
                reviewId = String.valueOf(feedItems.get(position).getOwner().getId());

                DialogHelper.showReportReasons(getActivity(), reviewId, arrSpamReasin, VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_resend_exceeded));
            }

        } catch (Exception e) {
        }
    }

    /**
     * Reuses the report dialog layout as a one-button notice: the reason list and the yes button
     * are hidden, and the remaining button only closes the dialog. onResponseSuccess shows it
     * after a report request succeeds.
     */
    private void showErrorDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();

        View dv = inflater.inflate(R.layout.layout_report_dialog, null);
        RadioGroup radg = (RadioGroup) dv.findViewById(2131365855);
        radg.setVisibility(View.GONE);
        TextView dialogTitleTV = (TextView) dv.findViewById(2131366837);
        dialogTitleTV.setText(getResources().getString(R.string.give_ratings));
        TextView dialogOkTV = (TextView) dv.findViewById(2131366805);
        dialogOkTV.setVisibility(View.VISIBLE);
        TextView dialogYesTV = (TextView) dv.findViewById(2131366806);
        dialogYesTV.setVisibility(View.GONE);
        TextView dialogNoTV = (TextView) dv.findViewById(R.id.occupancy_layout);
        dialogNoTV.setText(getResources().getString(R.string.address_postcode_invalid));

        alertDialogBuilder.setView(dv);
        AlertDialog dialog = alertDialogBuilder.create();
        // A transparent window background, so only the inflated layout's own background is
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialogNoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }


    /**
     * Applies the result only when postsById already holds the owner's id (the key the feed puts
     * it under) as a key, and replaces the stored item first.
     */
    private void applyActivityResult(FeedItem feedItem, int actionType, Intent data) {
        String key = String.valueOf(feedItem.getOwner().getId());
        if (postsById != null && postsById.containsKey(key)) {
            postsById.put(key, feedItem);
            // applyPostResult then finds the row by owner revId, not by this map key, so the map
            // entry and the list row are matched separately.
            applyPostResult(feedItem, actionType, data);
        }
    }

    /**
     * Sets the action text on the first post whose owner revId equals the source's owner revId,
     * then redraws. Posts without an owner are skipped, and with no match nothing changes.
     */
    private void updateItemField(FeedItem feedItem, String value, String actionText) {
        try {

            for (int i = 0; i < feedItems.size(); i++) {

                if (feedItems.get(i).getOwner() != null) {
                    FeedItem item = feedItems.get(i);
                    if (item.getOwner().getRevId().equals(feedItem.getOwner().getRevId())) {
                        item.getOwner().setActionText(actionText);
                        // i + 1 turns the list index into the adapter position;
                        // notifyDataSetChanged then redraws every row as well.
                        adapter.notifyItemChanged(i + 1);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * SHARE posts are matched by their original's id and other posts by owner revId, so revId must
     * be the id of the post that was reacted on. Only the first match is updated, and the row is
     * redrawn at adapter position i + 1.
     */
    private void updateSharedReaction(String actionType, String revId, String actionText) {
        try {
            for (int i = 0; i < feedItems.size(); i++) {
                if (feedItems.get(i) != null && feedItems.get(i).getOwner() != null) {
                    FeedItem item = feedItems.get(i);
                    if (item.getOwner() != null && item.getOwner().getKind() != null && item.getOwner().getKind().trim().length() > 0 && item.getOwner().getKind().trim().equals("SHARE")) {
                        if (String.valueOf(item.getShareInfo().getOriginal().getId()).equals(revId)) {
                            item.getShareInfo().getOriginal().setActionType(actionType);
                            item.getShareInfo().getOriginal().setActionText(actionText);
                            adapter.notifyItemChanged(i + 1);
                            break;
                        }
                    } else {
                        if (item.getOwner().getRevId().equals(revId)) {
                            item.getOwner().setActionType(actionType);
                            item.getOwner().setActionText(actionText);
                            adapter.notifyItemChanged(i + 1);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Saves the new state through the session helper, then sets it everywhere in the list that the
     * user appears: the original of a SHARE post, the owner, and each shared reply, comparing ids
     * without case. No notify call is made here, so callers that need a redraw notify on their
     * own.
     */
    private void updateFollowState(String uid, String state) {
        try {
            VectorApp.getSessionHelper().updateFollowStatus(getActivity(), uid, state);
            for (int i = 0; i < feedItems.size(); i++) {
                FeedItem item = feedItems.get(i);
                if (item != null && item.getOwner() != null) {
                    // A null owner kind throws on equals here. The outer catch then ends the loop,
                    // and the posts after that one keep their old state.
                    if (item.getOwner().getKind().equals("SHARE") && item.getShareInfo() != null && item.getShareInfo().getOriginal() != null &&
                            item.getShareInfo().getOriginal().getUserId() != null) {
                        if (item.getShareInfo().getOriginal().getUserId().equalsIgnoreCase(uid)) {
                            item.getShareInfo().getOriginal().setFollowState(state);
                        }
                    }

                    if (item.getOwner().getUserId() != null) {
                        if (item.getOwner().getUserId().equalsIgnoreCase(uid)) {
                            item.getOwner().setFollowState(state);
                        }
                    }

                    if (item.getShareInfo() != null &&
                            item.getShareInfo().getShares() != null && item.getShareInfo().getShares().size() > 0) {
                        for (int k = 0; k < item.getShareInfo().getShares().size(); k++) {
                            SocialPost3 sharedReply = (SocialPost3) item.getShareInfo().getShares().get(k);
                            if (sharedReply.getUserId() != null && sharedReply.getUserId().equalsIgnoreCase(uid)) {
                                sharedReply.setFollowState(state);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Puts the signed-in user's stored display name on every spot in the list that belongs to that
     * user: the original, the owner, shared replies, and the comment and like summaries. The first
     * pass matches the stored social id against user ids, the second pass the stored unique id
     * against unique ids. Each spot keeps its current name when no name is stored.
     */
    private void refreshJdUserNames() {
        try {
            String id = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", "");
            for (int i = 0; i < feedItems.size(); i++) {
                FeedItem item = feedItems.get(i);
                if (item.getOwner().getKind().equals("SHARE") && item.getShareInfo() != null && item.getShareInfo().getOriginal() != null &&
                        item.getShareInfo().getOriginal().getUserId() != null) {
                    if (item.getShareInfo().getOriginal().getUserId().equalsIgnoreCase(id)) {
                        try {
                            if (item.getShareInfo().getOriginal() != null &&
                                    item.getShareInfo().getOriginal().getUserId() != null) {
                                if (item.getShareInfo().getOriginal().getUserId().equalsIgnoreCase(id)) {
                                    item.getShareInfo().getOriginal().setName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", item.getShareInfo().getOriginal().getName()));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                if (item.getOwner().getUserId() != null) {
                    if (item.getOwner().getUserId().equalsIgnoreCase(id)) {
                        try {
                            if (item.getOwner() != null &&
                                    item.getOwner().getUserId() != null) {
                                if (item.getOwner().getUserId().equalsIgnoreCase(id)) {
                                    item.getOwner().setName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", item.getOwner().getName()));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                if (item.getShareInfo() != null &&
                        item.getShareInfo().getShares() != null && item.getShareInfo().getShares().size() > 0) {
                    for (int k = 0; k < item.getShareInfo().getShares().size(); k++) {
                        SocialPost3 sharedReply = (SocialPost3) item.getShareInfo().getShares().get(k);
                        if (sharedReply.getUserId() != null && sharedReply.getUserId().equalsIgnoreCase(id)) {
                            try {
                                if (sharedReply.getUserId() != null &&
                                        sharedReply.getUserId() != null) {
                                    if (sharedReply.getUserId().equalsIgnoreCase(id)) {
                                        sharedReply.setName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", sharedReply.getName()));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // The comment and like summaries have their own try, so a null user id there skips
                // only those two spots for this post, not the rest of the list.
                try {
                    if (item.getCommentInfo() != null &&
                            item.getCommentInfo().getUserId().equalsIgnoreCase(id)) {
                        item.getCommentInfo().setName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", item.getCommentInfo().getName()));
                    }

                    if (item.getLikeInfo() != null &&
                            item.getLikeInfo().getUserId().equalsIgnoreCase(id)) {
                        item.getLikeInfo().setName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", item.getLikeInfo().getName()));
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }

        // Second pass with the same shape, keyed on unique ids. Here the comment and like checks
        // test for null ids before comparing.
        try {
            String id = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", "");
            for (int i = 0; i < feedItems.size(); i++) {
                FeedItem item = feedItems.get(i);
                if (item.getOwner().getKind().equals("SHARE") && item.getShareInfo() != null && item.getShareInfo().getOriginal() != null &&
                        item.getShareInfo().getOriginal().getUniqueId() != null) {
                    if (item.getShareInfo().getOriginal().getUniqueId().equalsIgnoreCase(id)) {
                        try {
                            if (item.getShareInfo().getOriginal() != null &&
                                    item.getShareInfo().getOriginal().getUniqueId() != null) {
                                if (item.getShareInfo().getOriginal().getUniqueId().equalsIgnoreCase(id)) {
                                    item.getShareInfo().getOriginal().setName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", item.getShareInfo().getOriginal().getName()));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                if (item.getOwner().getUniqueId() != null) {
                    if (item.getOwner().getUniqueId().equalsIgnoreCase(id)) {
                        try {
                            if (item.getOwner() != null &&
                                    item.getOwner().getUniqueId() != null) {
                                if (item.getOwner().getUniqueId().equalsIgnoreCase(id)) {
                                    item.getOwner().setName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", item.getOwner().getName()));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                if (item.getShareInfo() != null &&
                        item.getShareInfo().getShares() != null && item.getShareInfo().getShares().size() > 0) {
                    for (int k = 0; k < item.getShareInfo().getShares().size(); k++) {
                        SocialPost3 sharedReply = (SocialPost3) item.getShareInfo().getShares().get(k);
                        if (sharedReply.getUniqueId() != null && sharedReply.getUniqueId().equalsIgnoreCase(id)) {
                            try {
                                if (sharedReply.getUniqueId() != null &&
                                        sharedReply.getUniqueId() != null) {
                                    if (sharedReply.getUniqueId().equalsIgnoreCase(id)) {
                                        sharedReply.setName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", sharedReply.getName()));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                try {
                    if (item.getCommentInfo() != null && item.getCommentInfo().getUniqueId() != null &&
                            item.getCommentInfo().getUniqueId().equalsIgnoreCase(id)) {
                        item.getCommentInfo().setName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", item.getCommentInfo().getName()));
                    }

                    if (item.getLikeInfo() != null && item.getLikeInfo().getUniqueId() != null &&
                            item.getLikeInfo().getUniqueId().equalsIgnoreCase(id)) {
                        item.getLikeInfo().setName(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", item.getLikeInfo().getName()));
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Scratch rectangle shared by getVisibleHeightPercent and the three helpers below. It holds
     * the visible part of the last measured view in that view's own coordinates, so it is only
     * meaningful right after a getLocalVisibleRect call.
     */
    final Rect visibleRect = new Rect();

    /**
     * Bottom edge cut off: part of the view shows, and the visible part ends above the view's full
     * height h.
     */
    private boolean isBottomVisible(int h) {
        return visibleRect.bottom > 0 && visibleRect.bottom < h;
    }

    /**
     * Top edge cut off: the visible part starts below the view's top.
     */
    private boolean isTopVisible() {
        return visibleRect.top > 0;
    }

    /**
     * Both edges negative is taken to mean nothing of the view is visible.
     */
    private boolean isFullyHidden() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }


    /**
     * Last scroll state reported by the list: idle, dragging or settling. It is only stored.
     */
    public int scrollState;

    // Scroll listener for pagination
    private void setupScrollListener() {
        // Every scroll event refreshes the three counters and re-checks whether the next page is
        // due; loadMoreIfNeeded's guards stop duplicate requests.
        feedContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // The number of rows currently attached to the list, not the adapter's size.
                    visibleCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    layoutManager.findLastVisibleItemPosition();
                    layoutManager.findFirstVisibleItemPosition();
                    // For example, rows 7 to 9 visible (first 7, count 3) out of 10 items gives 7
                    // + 3 >= 10, so the next page is requested.
                    loadMoreIfNeeded(feedContainer, firstVisiblePosition, visibleCount, totalItemCount);
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Action 1 needs a non-null feedItem. It matches either the original's id of a SHARE post or
     * the owner revId. Action 0 matches on the stored saved id instead, and any other action
     * value changes nothing. The method always returns false.
     */
    private Boolean applyReactionUpdate(String revId, FeedItem feedItem, int actionType) {
        int postPosition = -1;
        try {
            if (actionType == 1 && feedItem != null) {

                // Takes the first post that is either a SHARE of revId or the post revId itself;
                // later rows with the same id are not touched.
                for (int i = 0; i < feedItems.size(); i++) {
                    if (feedItems.get(i).getOwner() != null && ((feedItems.get(i).getOwner() != null && feedItems.get(i).getOwner().getKind() != null && feedItems.get(i).getOwner().getKind().trim().length() > 0 && feedItems.get(i).getOwner().getKind().trim().equals("SHARE") && String.valueOf(feedItems.get(i).getShareInfo().getOriginal().getId()).equals(revId)) || (feedItems.get(i).getOwner() != null && feedItems.get(i).getOwner().getRevId().equals(revId)))) {
                        postPosition = i;
                        break;
                    }
                }
                if (postPosition >= 0) {

                    if (feedItems.get(postPosition).getOwner() != null) {
                        // Only the two save fields are copied from the event's item; counts and
                        // reactions stay as they are.
                        feedItems.get(postPosition).getOwner().setSavedId(feedItem.getOwner().getSavedId());
                        feedItems.get(postPosition).getOwner().setSaved(feedItem.getOwner().getSaved());
                    }
                    // The adapter position is the list index plus one.
                    // findViewHolderForAdapterPosition returns null for a row that is not laid
                    // out, the instanceof check then skips the rebinding, and only the model keeps
                    // the change.
                    RecyclerView.ViewHolder holder = feedContainer.findViewHolderForAdapterPosition(postPosition + 1);
                    if (holder instanceof SocialItemViewHolder) {
                        SocialCardBinder.getInstance().bindSaveButton(getActivity(), (SocialItemViewHolder) (holder), feedItems.get(postPosition));
                    }
                }
            } else if (actionType == 0) {

                for (int i = 0; i < feedItems.size(); i++) {
                    // Here revId is compared with the saved id, not the post id, so action 0
                    // clears the first post saved under that id.
                    if (feedItems.get(i).getOwner() != null && (feedItems.get(i).getOwner() != null && feedItems.get(i).getOwner().getSavedId().equals(revId))) {
                        postPosition = i;
                        break;
                    }
                }
                if (postPosition >= 0) {
                    if (feedItems.get(postPosition).getOwner() != null) {
                        // Clearing sets the saved id to an empty string and the flag to "0",
                        // not null, so later equals calls on getSavedId keep working.
                        feedItems.get(postPosition).getOwner().setSavedId("");
                        feedItems.get(postPosition).getOwner().setSaved("0");
                    }
                    RecyclerView.ViewHolder holder = feedContainer.findViewHolderForAdapterPosition(postPosition + 1);
                    if (holder instanceof SocialItemViewHolder) {
                        SocialCardBinder.getInstance().bindSaveButton(getActivity(), (SocialItemViewHolder) (holder), feedItems.get(postPosition));

                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns a code for the post at p: -1 for an index out of range, a post with no owner, or a
     * hidden post; 4 for UPOST posts; otherwise the post's numeric type string.
     */
    private int getPostType(int p) {
        if (p >= 0 && p < feedItems.size()) {
            if (feedItems.get(p).getOwner() != null) {
                if (feedItems.get(p).isHidden()) {
                    return -1;
                } else {
                    if (feedItems.get(p).getOwner() != null) {
                        // UPOST is judged by the original's kind for SHARE posts and by the
                        // owner's kind otherwise, ignoring case. A SHARE of an "upost" original
                        // gives 4. A non-numeric type string throws NumberFormatException to the
                        // caller.
                        if (feedItems.get(p).getOwner().getKind() != null &&
                                feedItems.get(p).getOwner().getKind().trim().length() > 0 &&
                                feedItems.get(p).getOwner().getKind().trim().equals("SHARE")) {
                            if (feedItems.get(p).getShareInfo().getOriginal().getKind().equalsIgnoreCase("UPOST")) {
                                return 4;
                            } else
                                return Integer.parseInt(feedItems.get(p).getType());
                        } else {
                            if (feedItems.get(p).getOwner().getKind().equalsIgnoreCase("UPOST")) {
                                return 4;
                            } else
                                return Integer.parseInt(feedItems.get(p).getType());
                        }
                    } else {
                        return -1;
                    }
                }
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * True only when the media type is exactly "video". Unlike the YouTube check in
     * renderFeedResponse, this comparison is case-sensitive.
     */
    private boolean isVideoPost(int p) {
        if (p >= 0 && p < feedItems.size()) {
            if (feedItems.get(p).getMedia() != null && feedItems.get(p).getMedia().getMediaType() != null && feedItems.get(p).getMedia().getMediaType().equals("video")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Observable.just takes a value that is already computed, so applyReactionUpdate runs as soon
     * as this method is called; wrapping the call in defer is what postpones it.
     */
    private ObservableSource<Boolean> observeReactionUpdate(String revId, FeedItem feedItem, int actionType) throws Exception {
        return Observable.just(applyReactionUpdate(revId, feedItem, actionType));
    }

    /**
     * Click on the header share button. It sends the share-link request and a tracking event; the
     * link itself is shared when the tagged reply reaches showShareResponse.
     */
    private void onShareHeaderClick(View view) {
        buildShareMap();
    }

    /**
     * Runs 200 ms after onCreateView through uiHandler; the null check covers a call that happens
     * before the list has been found.
     */
    private void attachPlayerSelector() {
        if (feedContainer != null) {
            feedContainer.setPlayerSelector(playerSelector);
        }
    }

    /**
     * ACTION_DOWN on the search box opens the search screen with the current text, city and area.
     * Returning true consumes that down event; any other touch action returns false and passes
     * through.
     */
    private boolean onSearchTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            SocialSearchFragment search = new SocialSearchFragment();

            Bundle args = new Bundle();
            args.putString("searchtext", searchText);
            args.putString("CITY", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
            args.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));

            VectorApp.getInstance().openFragmentActivity(getActivity(), search, args, "socialsearch", new JSONObject());
            return true;
        }
        return false;
    }

    /**
     * Collects this page's post ids into three comma-separated lists by numeric type (0: document
     * ids as docid, 1: national ids as nid, 2: national ids as productid) and requests their
     * timeline details. The reply, tagged getTimelinepopularpost, is merged into postsById in
     * onResponseSuccess.
     */
    private void fetchTimelines(LinkedHashMap<String, FeedItem> postsById) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_city"));
        params.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
        StringBuilder arrList_docId = new StringBuilder();
        StringBuilder arrList_nId = new StringBuilder();
        StringBuilder arrList_productId = new StringBuilder();
        // The loop reads this method's parameter, the current page's map, not the field with the
        // same name.
        for (String key : postsById.keySet()) {

            FeedItem item = postsById.get(key);
            // A type outside 0 to 2 adds nothing. A non-numeric type throws, and because this runs
            // inside renderFeedResponse's try, the page then falls into that method's error
            // handling.
            Integer type = Integer.parseInt(item.getType());
            String aa = "Testing TimeLine type : " + type;
            if (type.equals(2)) {
                arrList_productId.append("" + item.getNationalId() + ",");
            } else if (type.equals(1)) {
                arrList_nId.append("" + item.getNationalId() + ",");
            } else if (type.equals(0)) {
                arrList_docId.append("" + item.getDocId() + ",");
            }
        }
        String docIds = arrList_docId.toString().trim();
        String nids = arrList_nId.toString().trim();
        String productIds = arrList_productId.toString().trim();

        // Drops the trailing comma: "A1,B2," becomes "A1,B2". An empty list stays empty.
        if (!docIds.equalsIgnoreCase("")) {
            docIds = docIds.substring(0, docIds.length() - 1);
        }
        if (!nids.equalsIgnoreCase("")) {
            nids = nids.substring(0, nids.length() - 1);
        }
        if (!productIds.equalsIgnoreCase("")) {
            productIds = productIds.substring(0, productIds.length() - 1);
        }

        params.put("docid", docIds);
        params.put("nid", nids);
        params.put("productid", productIds);
        // No request is sent when all three lists are empty, for example when none of the page's
        // posts has type 0, 1 or 2.
        if (!arrList_docId.toString().equals("") || !arrList_nId.toString().equals("") || !arrList_productId.toString().equals("")) {
            ResultPageApi.getInstance().requestTimeline("https://api.feed.example/01march2019/timeline.php?", params, this, "getTimelinepopularpost", -1);
        }
    }

    /**
     * Before any page has loaded, replaces the list with the error and retry screen and pins the
     * header. Once posts are showing, it only stops the footer spinner, so the loaded posts stay
     * visible.
     */
    private void showFeedError() {
        try {
            if (!feedLoaded) {
                errorLayout.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                feedContainer.setVisibility(View.GONE);
                AppBarLayout.LayoutParams params =
                        (AppBarLayout.LayoutParams) headerLayout.getLayoutParams();
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
                headerLayout.setLayoutParams(params);

                // The retry tap does nothing while offline. Online, it brings the shimmer back and
                // repeats the request with the same paging state. Each call replaces the previous
                // listener.
                retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                            errorLayout.setVisibility(View.GONE);
                            retryLayout.setVisibility(View.GONE);
                            shimmerLayout.setVisibility(View.VISIBLE);
                            shimmerLayout.startShimmer();
                            loadFeedPage();
                        }
                    }
                });
            } else {
                // The footer is the adapter's last row, at getItemCount() - 1.
                if (adapter != null) {
                    adapter.setFooterLoading(false);
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles one page reply. It hides the shimmer and error views, parses each element into a
     * FeedItem, sizes its media, and adds it to feedItems and postsById. It then creates the
     * adapter on the first page or reports the inserted range on later ones, and finally requests
     * timeline and friend-rating details for posts that have a document or national id.
     */
    private void renderFeedResponse(JSONObject response) {
        try {
            errorLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            if (!feedLoaded) {
                AppBarLayout.LayoutParams params =
                        (AppBarLayout.LayoutParams) headerLayout.getLayoutParams();
                // SCROLL_FLAG_SCROLL lets the header
                // scroll away with the list once content exists. It is applied only on the first
                // successful load. The loading and error states pin the header.
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                headerLayout.setLayoutParams(params);
            }
            // Media width is the screen width minus 40 dp: 1080 px at density 3.0 gives 1080 - 120
            // = 960.
            int w = (int) (screenWidth - VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0F);

            // An absent or empty elements array ends paging. With an adapter, the footer is
            // hidden; without one and with no posts, the empty view shows. The guard flags are not
            // cleared on this path, and loadMoreIfNeeded needs both of them false, so no further
            // page is requested from scrolling.
            if (response == null || response.optJSONArray("elements") == null ||
                    response.optJSONArray("elements").length() <= 0) {


                if (adapter != null) {
                    adapter.setFooterVisible(false);
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    adapter.notifyDataSetChanged();
                } else if (feedItems.size() == 0) {
                    feedContainer.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);


                }
            } else {
                JSONArray jsonArray;
                int previousSize = 0;
                jsonArray = response.optJSONArray("elements");

                if (jsonArray != null && jsonArray.length() > 0) {
                    // previousSize is the index where the new rows start, used for
                    // notifyItemRangeInserted.
                    previousSize = feedItems.size();

                    List<FeedItem> checkList = new ArrayList<>();
                    LinkedHashMap<String, FeedItem> fromTimeLine = new LinkedHashMap<>();
                    int count = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject o = (JSONObject) jsonArray.get(i);

                        if (o != null) {
                            // Gson fills the fields it can map from the element;
                            // HomepageHelper.populateResultExtras then adds what it reads from the
                            // raw object.
                            Gson gson = new Gson();
                            FeedItem feedItem = gson.fromJson(o.toString(), FeedItem.class);

                            HomepageHelper.populateResultExtras(feedItem, o, gson);
                            // Repeat, mute and hidden all start off for every new post.
                            feedItem.setRepeat(false);
                            feedItem.setMuted(false);
                            feedItem.setHidden(false);
                            feedItem.setMediaWidth(w);

                            try {
                                // A YouTube video gets a fixed 16:9 box: width 960 gives a height
                                // of 960 / 1.777... = 540.
                                if (feedItem.getMedia() != null && feedItem.getMedia().getSource() != null && feedItem.getMedia().getMediaType() != null && feedItem.getMedia().getMediaType().equalsIgnoreCase("video") && feedItem.getMedia().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                                    feedItem.setMediaHeight((int) (w / (Float.parseFloat("16") / Float.parseFloat("9"))));
                                } else if (feedItem.getMedia() != null &&
                                        feedItem.getMedia().getAspectRatio() != null &&
                                        feedItem.getMedia().getAspectRatio().trim().length() > 0 && feedItem.getMedia().getAspectRatio().contains(":")) {
                                    // An "a:b" ratio gives height = width / (a / b): "4:3" at
                                    // width 960 gives 720, and "1:1" gives 960.
                                    String[] ratio = feedItem.getMedia().getAspectRatio().split(":");
                                    feedItem.setMediaHeight((int) ((w) / (Float.parseFloat(ratio[0]) / Float.parseFloat(ratio[1]))));//apply this ratio
                                } else {
                                    // With no usable ratio, or with a part that fails to parse
                                    // (the catch below), the box falls back to a square of width
                                    // w.
                                    feedItem.setMediaHeight(w);//apply default
                                }
                            } catch (Exception e) {
                                feedItem.setMediaHeight(w);//apply default

                            }


                            checkList.add(feedItem);
                            // The contact name is resolved from the owner's user id and current
                            // name, and then the display name is reset to the owner's original
                            // name.
                            feedItem.getOwner().setContactName(HomepageHelper.resolveContactName(feedItem.getOwner().getUserId(), feedItem.getOwner().getName()));
                            feedItem.getOwner().setName(feedItem.getOwner().getOriginalName());
                            // Every post goes into postsById under its owner id. Only posts with a
                            // document id (checked first) or a national id also go into
                            // fromTimeLine, which drives the two detail requests.
                            if (feedItem.getDocId() != null && !feedItem.getDocId().equalsIgnoreCase("")) {
                                postsById.put(String.valueOf(feedItem.getOwner().getId()), feedItem);

                                fromTimeLine.put(feedItem.getDocId(), feedItem);
                            } else if ((feedItem.getNationalId() != null && !feedItem.getNationalId().equalsIgnoreCase(""))) {
                                postsById.put(String.valueOf(feedItem.getOwner().getId()), feedItem);
                                fromTimeLine.put(feedItem.getNationalId(), feedItem);
                            } else {
                                postsById.put(String.valueOf(feedItem.getOwner().getId()), feedItem);
                            }
                            count++;
                            feedItems.add(feedItem);
                        }
                    }
                    // The first page creates the adapter over feedItems and postsById and also
                    // registers it as the list's cache manager; later pages only report the new
                    // range.
                    if (feedContainer.getAdapter() == null) {
                        adapter = new ResultsAdapter(feedItems, postsById, getActivity(), this, false, this, this, this, this);
                        adapter.setFooterVisible(true);
                        feedContainer.setCacheManager(adapter);
                        feedContainer.setAdapter(adapter);
                    } else {
                        // For example, 10 posts before and 5 added gives
                        // notifyItemRangeInserted(10, 5).
                        adapter.notifyItemRangeInserted(previousSize, count);
                    }
                    emptyLayout.setVisibility(View.GONE);
                    feedContainer.setVisibility(View.VISIBLE);

                    // Clearing both guards here is what lets the scroll listener ask for the next
                    // page.
                    isRequesting = false;
                    isLoading = false;
                    feedLoaded = true;
                    fetchTimelines(fromTimeLine);
                    fetchRatingsSummary(fromTimeLine);

                }
            }
        } catch (Exception e) {
            // If anything above throws, the posts already appended stay in feedItems;
            // notifyDataSetChanged brings the list in line with them before the error handling
            // runs.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            showFeedError();
        }
    }

    /**
     * Reads share_text and share_url from results.data in the share-link reply and opens the share
     * flow with them; errors from that flow are swallowed.
     */
    private void showShareResponse(JSONObject response) {
        if (response != null && response.length() > 0) {
            JSONObject dataObj = response.optJSONObject("results").optJSONObject("data");
            if (dataObj != null && dataObj.length() > 0) {
                String shareText = dataObj.optString("share_text");
                String shareUrl = dataObj.optString("share_url");
                try {
                    SocialCardBinder.getInstance().shareLink(getActivity(), shareUrl, shareText, "", "3", null, false);

                } catch (Exception e) {
                }

            }
        }

    }

    private void setupSearchBox() {
        // Social search box.
        searchInput.setText(searchText);
        // No cursor, because the box only serves as a way into the search screen through
        // onSearchTouch.
        searchInput.setCursorVisible(false);
        searchInput.setOnTouchListener((v, event) -> onSearchTouch(v, event));
    }

    /**
     * Moves one reaction counter by one in the given direction; a code that matches none of the
     * six reactions changes nothing. Decrements are not clamped, so the callers' toggle logic is
     * what keeps counts in step.
     */
    private void adjustReactionCount(ResultCounts counts, long reactionType, boolean increment) {
        if (reactionType == SocialReaction.REACTION_LIKE) {
            if (increment) {
                counts.setLike(counts.getLike() + 1L);
            } else {
                counts.setLike(counts.getLike() - 1L);
            }
        } else if (reactionType == SocialReaction.REACTION_LOVE) {
            if (increment) {
                counts.setLove(counts.getLove() + 1L);
            } else {
                counts.setLove(counts.getLove() - 1L);
            }
        } else if (reactionType == SocialReaction.REACTION_HAHA) {
            if (increment) {
                counts.setHaha(counts.getHaha() + 1L);
            } else {
                counts.setHaha(counts.getHaha() - 1L);
            }
        } else if (reactionType == SocialReaction.REACTION_WOW) {
            if (increment) {
                counts.setWow(counts.getWow() + 1L);
            } else {
                counts.setWow(counts.getWow() - 1L);
            }
        } else if (reactionType == SocialReaction.REACTION_SAD) {
            if (increment) {
                counts.setSad(counts.getSad() + 1L);
            } else {
                counts.setSad(counts.getSad() - 1L);
            }
        } else if (reactionType == SocialReaction.REACTION_ANGRY) {
            if (increment) {
                counts.setAngry(counts.getAngry() + 1L);
            } else {
                counts.setAngry(counts.getAngry() - 1L);
            }
        }
    }

    /**
     * Copies what changed in a post edited elsewhere into the matching row, found by owner revId,
     * and then updates the list according to actionType. Only the first row with that revId is
     * considered, and nothing is redrawn when there is no match or no adapter.
     */
    private void applyPostResult(FeedItem feedItem, int actionType, Intent data) {
        try {
            boolean isPostExists = false;
            int position = -1;
            int sharepost = -1;
            for (int i = 0; i < feedItems.size(); i++) {
                // The first row with the same owner revId ends the search, even when the
                // shared-reply branch below turns it down.
                if (feedItems.get(i).getOwner() != null && feedItems.get(i).getOwner().getRevId().equals(feedItem.getOwner().getRevId())) {
                    // For every action except a shared-reply reaction, the counts, the user's
                    // reactions and, for updates, the extra data are copied.
                    if (actionType != SocialUtils.ACTION_SHARE_REACTED) {
                        position = i;
                        isPostExists = true;
                        if (feedItems.get(i).getOwner().getKind() != null &&
                                feedItems.get(i).getOwner().getKind().trim().length() > 0 &&
                                feedItems.get(i).getOwner().getKind().trim().equals("SHARE")) {
                            // SHARE posts keep their counts in shareCounts and the user's reaction
                            // on the original; other posts use counts.
                            feedItems.get(i).setShareCounts(feedItem.getShareCounts());
                            feedItems.get(i).getShareInfo().getOriginal().setMyReaction(feedItem.getShareInfo().getOriginal().getMyReaction());
                        } else {
                            feedItems.get(i).setCounts(feedItem.getCounts());
                        }
                        // A new list object, so later adds or removes on the incoming item's list
                        // do not change this row's list.
                        feedItems.get(i).setMyReactions(new ArrayList<>(feedItem.getMyReactions()));

                        if (actionType == SocialConstants.RESULT_POST_UPDATED) {
                            feedItems.get(i).setExtraData(feedItem.getExtraData());
                        }

                    } else {

                        // A shared-reply reaction is applied only when the incoming item has a
                        // selected reply and the intent's sharePos falls inside this row's reply
                        // list. On this path data must not be null.
                        if (feedItem.getSelectedShare() != null && data.getIntExtra("sharePos", -1) != -1 && feedItems.get(i).getShareInfo().getShares().size() > 0 && data.getIntExtra("sharePos", -1) < feedItems.get(i).getShareInfo().getShares().size()) {
                            position = i;
                            isPostExists = true;
                            if (feedItems.get(i).getOwner().getKind() != null &&
                                    feedItems.get(i).getOwner().getKind().trim().length() > 0 &&
                                    feedItems.get(i).getOwner().getKind().trim().equals("SHARE")) {
                                feedItems.get(i).setShareCounts(feedItem.getShareCounts());
                                feedItems.get(i).getShareInfo().getOriginal().setMyReaction(feedItem.getShareInfo().getOriginal().getMyReaction());
                            } else {
                                feedItems.get(i).setCounts(feedItem.getCounts());
                            }
                            feedItems.get(i).setSelectedShare(feedItem.getSelectedShare());
                            feedItems.get(i).setMyReactions(new ArrayList<>(feedItem.getMyReactions()));
                            sharepost = data.getIntExtra("sharePos", -1);
                        }

                    }
                    break;
                }
            }

            // Adapter position is the list index plus one; the range call redraws from that row to
            // the end of the list.
            if (isPostExists && adapter != null) {
                if (actionType == SocialConstants.RESULT_POST_UPDATED) {
                    adapter.notifyItemChanged(position + 1);
                    adapter.notifyItemRangeChanged(position
                            + 1, adapter.getItemCount());
                } else if (actionType == SocialUtils.ACTION_DELETED) {
                    // The row is removed from feedItems; its entry in postsById is kept.
                    feedItems.remove(position);
                    adapter.notifyItemRemoved(position + 1);
                    adapter.notifyItemRangeChanged(position
                            + 1, adapter.getItemCount());
                } else if (actionType == SocialUtils.ACTION_HIDDEN) {
                    feedItems.get(position).setHidden(feedItem.isHidden());
                    feedItems.get(position).setHiddenType(feedItem.getHiddenType());

                    adapter.notifyItemChanged(position + 1);
                    adapter.notifyItemRangeChanged(position
                            + 1, adapter.getItemCount());
                } else if (actionType == SocialUtils.ACTION_PROFILE_HIDDEN) {
                    feedItems.get(position).setHidden(feedItem.isHidden());
                    feedItems.get(position).setHiddenType(feedItem.getHiddenType());

                    adapter.notifyItemChanged(position + 1);
                    adapter.notifyItemRangeChanged(position
                            + 1, adapter.getItemCount());
                } else if (actionType == SocialUtils.ACTION_SHARED) {
                    adapter.notifyItemChanged(position + 1);
                    adapter.notifyItemRangeChanged(position
                            + 1, adapter.getItemCount());
                } else if (actionType == SocialUtils.ACTION_COMMENTED) {
                    adapter.notifyItemChanged(position + 1);
                    adapter.notifyItemRangeChanged(position
                            + 1, adapter.getItemCount());
                } else if (actionType == SocialUtils.ACTION_SHARE_PROFILE_HIDDEN) {
                    // The reply hide and show actions need a non-blank sharerevid extra naming the
                    // reply. Without it the method returns with the counts already copied but
                    // nothing redrawn.
                    data.getIntExtra("sharePos", -1);
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid") != null && data.getStringExtra("sharerevid").trim().length() > 0 && feedItems.get(position).getShareInfo() != null && feedItems.get(position).getShareInfo().getShares() != null && feedItems.get(position).getShareInfo().getShares().size() > 0) {
                        for (int i = 0; i < feedItems.get(position).getShareInfo().getShares().size(); i++) {
                            // A reply hidden through the profile action gets hidden 1 with hidden
                            // type statusTwo.
                            if (String.valueOf(((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(i)).getId()).equals(data.getStringExtra("sharerevid"))) {
                                ((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(i)).setHidden(1L);
                                ((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(i)).setHiddenType(statusTwo);

                                adapter.notifyItemChanged(position + 1);
                                adapter.notifyItemRangeChanged(position
                                        + 1, adapter.getItemCount());
                                break;
                            }
                        }
                    } else {
                        return;
                    }
                } else if (actionType == SocialUtils.ACTION_SHARE_PROFILE_SHOWN) {
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid") != null && data.getStringExtra("sharerevid").trim().length() > 0 && feedItems.get(position).getShareInfo() != null && feedItems.get(position).getShareInfo().getShares() != null && feedItems.get(position).getShareInfo().getShares().size() > 0) {
                        for (int i = 0; i < feedItems.get(position).getShareInfo().getShares().size(); i++) {
                            if (String.valueOf(((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(i)).getId()).equals(data.getStringExtra("sharerevid"))) {
                                ((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(i)).setHidden(0L);

                                adapter.notifyItemChanged(position + 1);
                                adapter.notifyItemRangeChanged(position
                                        + 1, adapter.getItemCount());
                                break;
                            }
                        }
                    } else {
                        return;
                    }
                } else if (actionType == SocialUtils.ACTION_SHARE_HIDDEN) {
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid") != null && data.getStringExtra("sharerevid").trim().length() > 0 && feedItems.get(position).getShareInfo() != null && feedItems.get(position).getShareInfo().getShares() != null && feedItems.get(position).getShareInfo().getShares().size() > 0) {
                        for (int i = 0; i < feedItems.get(position).getShareInfo().getShares().size(); i++) {
                            // A reply hidden from the feed gets hidden type statusOne.
                            if (String.valueOf(((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(i)).getId()).equals(data.getStringExtra("sharerevid"))) {
                                ((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(i)).setHidden(1L);
                                ((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(i)).setHiddenType(statusOne);

                                adapter.notifyItemChanged(position + 1);
                                adapter.notifyItemRangeChanged(position
                                        + 1, adapter.getItemCount());
                                break;
                            }
                        }
                    } else {
                        return;
                    }
                } else if (actionType == SocialUtils.ACTION_SHARE_SHOWN) {
                    if (data.hasExtra("sharerevid") && data.getStringExtra("sharerevid") != null && data.getStringExtra("sharerevid").trim().length() > 0 && feedItems.get(position).getShareInfo() != null && feedItems.get(position).getShareInfo().getShares() != null && feedItems.get(position).getShareInfo().getShares().size() > 0) {
                        for (int i = 0; i < feedItems.get(position).getShareInfo().getShares().size(); i++) {
                            if (String.valueOf(((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(i)).getId()).equals(data.getStringExtra("sharerevid"))) {
                                ((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(i)).setHidden(0L);

                                adapter.notifyItemChanged(position + 1);
                                adapter.notifyItemRangeChanged(position
                                        + 1, adapter.getItemCount());
                                break;
                            }
                        }
                    } else {
                        return;
                    }
                } else {
                    // The remaining actions rebind parts of the row's view directly, which only
                    // works while the row is laid out; an off-screen row gets no rebinding here.
                    View v = layoutManager.findViewByPosition(position + 1);
                    if (v != null) {
                        if (actionType == SocialConstants.ACTION_REACTION_CHANGED) {
                            SocialCardBinder.getInstance().bindReactionBar(getActivity(), position, v, feedItems.get(position));
                        } else if (actionType == SocialUtils.ACTION_SHARE_COMMENTED && feedItems.get(position).getShareInfo() != null &&
                                feedItems.get(position).getShareInfo().getShares() != null && feedItems.get(position).getShareInfo().getShares().size() > 0) {
                            // Coming back from the comment screen: the reply whose id matches the
                            // incoming selected reply is replaced by it, and then the reply list
                            // and that reply are rebound.
                            if (data.getBooleanExtra("isfrmcomment", false)) {
                                for (int i = 0; i < feedItems.get(position).getShareInfo().getShares().size(); i++) {
                                    if (String.valueOf(((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(i)).getId()).equals(String.valueOf(feedItem.getSelectedShare().getId()))) {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            // The extra data feeds the reply binder. An empty
                                            // string leaves an empty JSONObject, and null or
                                            // unparsable data is caught and also leaves it empty.
                                            if (feedItems.get(position).getExtraData().trim().length() > 0) {
                                                jsonObject = new JSONObject(feedItems.get(position).getExtraData());
                                                jsonObject.optString("catId");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        feedItems.get(position).getShareInfo().getShares().set(i, feedItem.getSelectedShare());
                                        SocialCardBinder.getInstance().bindShareList(getActivity(), position, v, feedItems.get(position), this);
                                        SocialCardBinder.getInstance().bindShareItem(getActivity(), feedItems.get(position), i, position, this, jsonObject, this, v);
                                        break;
                                    }
                                }
                            } else if (data.getStringExtra(SocialConstants.EXTRA_SHARE_REV_ID) != null && data.getStringExtra(SocialConstants.EXTRA_SHARE_REV_ID).trim().length() > 0) {
                                // Otherwise the reply is found through the EXTRA_SHARE_REV_ID
                                // extra and replaced with the incoming post's reply at the same
                                // index i, so both reply lists must be in the same order.
                                String revidStr = data.getStringExtra(SocialConstants.EXTRA_SHARE_REV_ID);
                                for (int i = 0; i < feedItems.get(position).getShareInfo().getShares().size(); i++) {
                                    try {
                                        if (String.valueOf(((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(i)).getId()).equals(revidStr)) {
                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                if (feedItems.get(position).getExtraData().trim().length() > 0) {
                                                    jsonObject = new JSONObject(feedItems.get(position).getExtraData());
                                                    jsonObject.optString("catId");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            feedItems.get(position).getShareInfo().getShares().set(i, feedItem.getShareInfo().getShares().get(i));
                                            SocialCardBinder.getInstance().bindShareList(getActivity(), position, v, feedItems.get(position), this);
                                            SocialCardBinder.getInstance().bindShareItem(getActivity(), feedItems.get(position), i, position, this, jsonObject, this, v);
                                            break;
                                        }

                                    } catch (Exception e) {
                                    }
                                }

                            }
                        } else if (actionType == SocialUtils.ACTION_COMMENT_UPDATED) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                if (feedItems.get(position).getExtraData().trim().length() > 0) {
                                    jsonObject = new JSONObject(feedItems.get(position).getExtraData());
                                    jsonObject.optString("catId");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // For a comment update, the comment section is rebuilt with the
                            // original's revId (for SHARE posts) or the owner's id, plus the
                            // current comment count from the matching counts object.
                            String revid;
                            long lastEdit;
                            if (feedItems.get(position).getOwner().getKind() != null &&
                                    feedItems.get(position).getOwner().getKind().trim().length() > 0 &&
                                    feedItems.get(position).getOwner().getKind().trim().equals("SHARE")) {
                                revid = String.valueOf(feedItems.get(position).getShareInfo().getOriginal().getRevId());
                            } else {
                                revid = String.valueOf(feedItems.get(position).getOwner().getId());
                            }
                            if (feedItems.get(position).getOwner().getKind() != null &&
                                    feedItems.get(position).getOwner().getKind().trim().length() > 0 &&
                                    feedItems.get(position).getOwner().getKind().trim().equals("SHARE")) {
                                lastEdit = feedItems.get(position).getShareCounts().getCommentCount().longValue();
                            } else {
                                lastEdit = feedItems.get(position).getCounts().getCommentCount().longValue();
                            }
                            if (revid != null && revid.trim().length() > 0) {
                                SocialCardBinder.getInstance().bindCommentSection(getActivity(), position, -1, jsonObject, v, Integer.parseInt(feedItems.get(position).getType()), feedItems.get(position), revid, this, this, lastEdit, false);
                            }
                        } else if (actionType == SocialUtils.ACTION_SHARE_REACTED && sharepost != -1 && sharepost < feedItems.get(position).getShareInfo().getShares().size() && feedItems.get(position).getSelectedShare().getId() == ((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(sharepost)).getId()) {
                            // Shared-reply reaction: this runs only when sharepost was set above
                            // and the row's selected reply has the same id as the reply at that
                            // index. That reply is then replaced by the incoming selected reply.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                if (feedItems.get(position).getExtraData().trim().length() > 0) {
                                    jsonObject = new JSONObject(feedItems.get(position).getExtraData());
                                    jsonObject.optString("catId");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            feedItems.get(position).getShareInfo().getShares().set(sharepost, feedItem.getSelectedShare());
                            int finalPosition = position;
                            int finalSharepost = sharepost;
                            JSONObject finalJsonObject = jsonObject;
                            // runOnUiThread runs the Runnable at once when already on the main
                            // thread, which is the case when this is reached from the MAIN-mode
                            // event, so the single reply is rebound before bindShareList runs.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SocialCardBinder.getInstance().bindShareItem(getActivity(), feedItems.get(finalPosition), finalSharepost, finalPosition, PopularPostFragment.this, finalJsonObject, PopularPostFragment.this, v);

                                }
                            });
                            SocialCardBinder.getInstance().bindShareList(getActivity(), position, v, feedItems.get(position), this);


                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Scroll counters kept between calls; resumePagination and the connectivity handler refresh
     * them before re-checking.
     */
    private int visibleCount;
    private int totalItemCount;
    private int firstVisiblePosition;

    /**
     * Sends one page request tagged socialpopularrequesttag; the reply goes to renderFeedResponse
     * and a failure to showFeedError. The paging fields (beforeAge, removeRevid, pageIndex) must
     * already hold the values for the page wanted.
     */
    private void loadFeedPage() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
        params.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
        params.put("city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"));
        params.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
        params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        params.put("before_age", beforeAge);
        params.put("remove_revid", removeRevid);
        params.put("pgNo", String.valueOf(pageIndex));
        params.put("revid", revId);
        params.put("case", "other");
        // Only page 1 adds share=1.
        if (pageIndex == 1) {
            params.put("share", "1");
        }
        try {
            // If the arguments are null, this throws and is caught, and the request still goes out
            // without ref or search.
            if (getArguments().getString("ref") != null && getArguments().getString("ref").trim().length() > 0) {
                params.put("ref", getArguments().getString("ref"));
            }
            // The value sent is the searchtext argument; the search argument only decides whether
            // one is sent at all.
            if (getArguments().getString("search") != null && getArguments().getString("search").trim().length() > 0) {
                params.put("search", getArguments().getString("searchtext"));
            }
        } catch (Exception e) {
        }
        ResultPageApi.getInstance().requestFeed(HomepageHelper.getSocialApiUrl(), params, this, "socialpopularrequesttag", -1);

    }

    /**
     * Requests the next page when the last visible row reaches the end of the list, no request is
     * in flight, the list is not empty and the device is online. When offline nothing changes, so
     * a later scroll, the footer retry or the connectivity event tries again.
     */
    public void loadMoreIfNeeded(RecyclerView recyclerView, int firstVisibleItem, int visibleCount, int totalItemCount) {
        if (recyclerView.getAdapter() != null && (firstVisibleItem + visibleCount) >= totalItemCount) {
            try {
                if (!isLoading && !isRequesting && feedItems.size() > 0) {
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        // Both guards are set before the request, so scroll callbacks that arrive
                        // while it runs do nothing.
                        isLoading = true;
                        isRequesting = true;
                        pageNo++;
                        // The cursor comes from the last post in the list: its before-age and its
                        // owner id, which the server receives as before_age and remove_revid.
                        beforeAge = feedItems.get(feedItems.size() - 1).getOwner().getBeforeAge();
                        removeRevid = String.valueOf(feedItems.get(feedItems.size() - 1).getOwner().getId());
                        pageIndex++;
                        loadFeedPage();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the share screen for one post, passing its type, the id to share and the post itself
     * as a one-item list.
     */
    private void openSocialShare(String revId, FeedItem feedItem, View v) {
        Intent intent = new Intent(getActivity(), SocialShareActivity.class);
        intent.putExtra("type", feedItem.getType());
        intent.putExtra("REVID", revId);
        ArrayList<FeedItem> list = new ArrayList<>();
        list.add(feedItem);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", list);
        startActivity(intent);
    }

    /**
     * Builds the share-link request for this screen's post (a fixed search link plus revId,
     * URI-encoded), sends it, and logs the header share. The reply's tag contains
     * shareUrlRequestCode and is handled by showShareResponse. If building or sending throws, the
     * map is returned at once, possibly half filled, and no tracking event is logged.
     */
    public LinkedHashMap<String, String> buildShareMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        try {
            String url = "https://www.feed.example/social/search/" + revId;
            map.put("case", "insert");
            map.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            map.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            map.put("wap", "1");
            map.put("url", Uri.encode(url));
            AnalyticsTracker.getDefault().requestShareUrl(HomepageHelper.getShareApiUrl(), map, TabSearchFragment.shareUrlRequestCode, this);
        } catch (Exception e) {
            e.printStackTrace();
            return map;
        }
        try {
            AnalyticsTracker.getDefault().trackEvent(SocialFeedFragment2.feedScreenName, "HeaderShare");
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Returns how much of the view's height is on screen, from 0 to 100. With a height of 400, a
     * visible top of 100 gives (400 - 100) * 100 / 400 = 75, and a visible bottom of 100 gives 25.
     * A view with neither edge cut that is not hidden gives 100; a hidden or null view gives 0.
     */
    public int getVisibleHeightPercent(View view) {
        int percent = 0;
        if (view != null) {
            try {
                view.getLocalVisibleRect(visibleRect);
                int height = view.getHeight();
                if (isTopVisible()) {
                    // Integer math rounds down: a 3-pixel view with 1 pixel hidden at the top
                    // gives (3 - 1) * 100 / 3 = 66.
                    percent = (height - visibleRect.top) * 100 / height;
                } else if (isBottomVisible(height)) {
                    percent = visibleRect.bottom * 100 / height;
                } else if (!isFullyHidden()) {
                    percent = 100;
                }
            } catch (Exception e) {
            }
        }
        return percent;
    }

    /** The list's "follow" action on a post's author, or on one of its sharers. */
    @Override
    public void setControlsVisible(int position, boolean isShare, int sharePos) {
        // followUser also unhides the target before sending the follow request.
        followUser(position, isShare, sharePos);
    }

    /** The footer's retry. */
    @Override
    public void onRefresh2() {
        // resumePagination clears both guards first, so this retry works even after a failed page
        // left them set.
        resumePagination();
    }

    @Override
    public boolean canLoadMore() {
        // Reports isLoading, which is true at the start and from each page request until a
        // non-empty page is rendered.
        return isLoading;
    }

    /** The "undo" on a hidden post. */
    @Override
    public void onTabSelected(int position) {
        // onUnhidePost picks which id to send from the post's hidden type.
        onUnhidePost(position);
    }

    /**
     * Needs a live activity, a connection and a list with its layout manager. It reads the current
     * scroll counters and clears both guards, then re-runs the end-of-list check.
     */
    public void resumePagination() {
        try {
            if (getActivity() != null && !getActivity().isFinishing() && ConnectivityChecker.getInstance().isConnected(getActivity())) {
                if (feedContainer != null && layoutManager != null && feedContainer.getLayoutManager() != null) {
                    visibleCount = feedContainer.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    isRequesting = false;
                    isLoading = false;
                    loadMoreIfNeeded(feedContainer, firstVisiblePosition, visibleCount, totalItemCount);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores mute and repeat choices on the item the player belongs to: isShare means the comment
     * summary's media, isFromShare with a reply index means that shared reply, and isFromShare
     * without one means the post itself. In the remaining case the choices are not stored and the
     * comment screen opens for the post.
     */
    @Override
    public void onPlaybackOptionsChanged(int position, boolean isMuted, boolean isRepeat, boolean isShare, boolean isFromShare, int sharePos) {
        try {

            if (isShare) {
                FeedItem feedItem = feedItems.get(position);
                feedItem.getCommentInfo().setMuted(isMuted);
                feedItem.getCommentInfo().setRepeat(isRepeat);

            } else if (isFromShare) {
                if (sharePos >= 0) {
                    FeedItem feedItem = feedItems.get(position);
                    ((SocialPost3) feedItem.getShareInfo().getShares().get(sharePos)).setMuted(isMuted);
                    ((SocialPost3) feedItem.getShareInfo().getShares().get(sharePos)).setRepeat(isRepeat);

                } else {
                    FeedItem feedItem = feedItems.get(position);
                    feedItem.setMuted(isMuted);
                    feedItem.setRepeat(isRepeat);
                }
            } else {
                FeedItem feedItem = feedItems.get(position);
                onTimeChanged(position, -1, false);

            }
        } catch (Exception e) {
        }
    }


    /**
     * Entry point for a row's overflow action. When signed in, profile actions get their confirm
     * dialogs here, the two report types open the reason list, and any other type goes to
     * showAlertDialogForType. When signed out, the action is packed into JSON and replayed from
     * onActivityResult after login.
     */
    @Override
    public void onSocialAction(int type, int position, boolean isShare, int sharePos) {
        if (HomepageHelper.hasUserNumber()) {
            if (type == PostActionHolder.DELETE_PROFILE) {
                DialogHelper.showConfirmDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.continue_reading), VectorApp.getInstance().getResources().getString(R.string.also_listedin), position, PostActionHolder.DELETE_PROFILE, this, isShare, sharePos);

            } else if (type == PostActionHolder.HIDE_PROFILE) {
                DialogHelper.showConfirmDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.explore_nearby), VectorApp.getInstance().getResources().getString(R.string.amount_str), position, PostActionHolder.HIDE_PROFILE, this, isShare, sharePos);

            } else if (type == PostActionHolder.FOLLOW_PROFILE) {

                // The dialog text depends on whether the owner is already followed.
                if (feedItems.get(position).getOwner().getFollowState().equals(followedState)) {
                    DialogHelper.showConfirmDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.room_details_people), VectorApp.getInstance().getResources().getString(R.string.amount_to_pay).replace("####", feedItems.get(position).getOwner().getName()), position, PostActionHolder.FOLLOW_PROFILE, this, isShare, sharePos);
                } else {
                    DialogHelper.showConfirmDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.entryGrammarName1), VectorApp.getInstance().getResources().getString(R.string.ammenities).replace("####", feedItems.get(position).getOwner().getName()), position, PostActionHolder.FOLLOW_PROFILE, this, isShare, sharePos);
                }

            } else if (type == PostActionHolder.REPORT_PROFILE) {
                showProfileReportDialog(type, position);
            } else if (type != PostActionHolder.REPORT) {
                showAlertDialogForType(type, position, isShare, sharePos);
            } else if (type == PostActionHolder.REPORT) {
                showReportDialog(type, position, isShare, sharePos);
            }
        } else {
            // Request code 997 with result code 7 is what onActivityResult treats as a completed
            // login.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialAction");
                jsonObject.put("type", type);
                jsonObject.put("position", position);
                jsonObject.put("isshare", isShare);
                jsonObject.put("sharepos", sharePos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(intent, 997);
        }
    }


    /**
     * Applies a reaction to a post. A code of 0 is read as 1. If the stored reaction is LIKED with
     * the same code, it unlikes; if LIKED with a different code, it moves one between counters and
     * keeps the like count; for any other status, or no reaction yet, it likes and adds one. The
     * model changes first, then the reaction bar is rebound, the change is broadcast, and the
     * request is sent.
     */
    @Override
    public void onItemBound(int position, FeedItem feedItem, int reactionType) {
        if (!HomepageHelper.hasUserNumber()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", position);
                jsonObject.put("emoType", reactionType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(intent, 997);
        } else {
            FeedItem mData = feedItems.get(position);
            if (reactionType == 0) {
                reactionType = 1;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            params.put("revid", String.valueOf(mData.getOwner().getId()));
            params.put("rtyp", "LIKED");

            // Only the first entry in getMyReactions is taken as the user's own reaction.
            if (mData.getMyReactions() != null && mData.getMyReactions().size() > 0) {
                // Only the first entry is taken as the user's own reaction; its status and code
                // drive the toggle below.
                SocialReview mReview = mData.getMyReactions().get(0);
                if (mReview.getStatus().equals("LIKED")) {
                    // Same code again means unlike. For example, a like count of 10 with code 2
                    // tapped again gives 9, status UNLIKED, code 0 and unlike=1.
                    if (mReview.getEmoType() == reactionType) {
                        mData.setLiked(false);
                        mData.getCounts().setLikeCount(mData.getCounts().getLikeCount() - 1L);
                        mReview.setStatus("UNLIKED");
                        adjustReactionCount(mData.getCounts().getReactionCounts(), reactionType, false);
                        mReview.setEmoType(0);

                        //  Params
                        params.put("unlike", "1");
                    } else {
                        // A different code lowers the old code's counter and raises the new one's,
                        // leaving the like count alone; going from 2 to 4 keeps the count at 10
                        // and sends emo=4.
                        adjustReactionCount(mData.getCounts().getReactionCounts(), mReview.getEmoType(), false);
                        mData.setLiked(true);
                        mData.getCounts().setLikeCount(mData.getCounts().getLikeCount());
                        mReview.setStatus("LIKED");
                        adjustReactionCount(mData.getCounts().getReactionCounts(), reactionType, true);
                        mReview.setEmoType(reactionType);

                        //  Params
                        params.put("emo", String.valueOf(reactionType));
                    }
                } else {
                    // A stored reaction whose status is not LIKED is treated as a fresh like.
                    mData.setLiked(true);
                    mData.getCounts().setLikeCount(mData.getCounts().getLikeCount() + 1L);
                    mReview.setStatus("LIKED");
                    adjustReactionCount(mData.getCounts().getReactionCounts(), reactionType, true);
                    mReview.setEmoType(reactionType);

                    //  Params
                    params.put("emo", String.valueOf(reactionType));
                }

                if (adapter != null) {
                    // findViewByPosition returns null for a row that is not laid out, and then
                    // nothing is rebound; the model already holds the change.
                    View v = layoutManager.findViewByPosition(position);
                    if (v != null) {
                        SocialCardBinder.getInstance().bindReactionBar(getActivity(), position, v, mData);
                    }
                }

            } else {
                // First reaction on this post: a new list with one LIKED review carrying the
                // user's number, the post id, the code and the current time.
                ArrayList<SocialReview> mList = new ArrayList<>();
                SocialReview mReview = new SocialReview();
                mReview.setMobile(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
                mReview.setStatus("LIKED");
                mReview.setRevId(String.valueOf(mData.getOwner().getId()));
                mReview.setEmoType(reactionType);
                mReview.setName("");
                mReview.setCreatedAt(String.valueOf(System.currentTimeMillis()));
                mReview.setImageUrl("");
                mList.add(mReview);
                mData.setMyReactions(mList);
                mData.setLiked(true);
                mData.getCounts().setLikeCount(mData.getCounts().getLikeCount() + 1L);
                adjustReactionCount(mData.getCounts().getReactionCounts(), reactionType, true);

                //  Params
                params.put("emo", String.valueOf(reactionType));

                if (adapter != null) {
                    View v = layoutManager.findViewByPosition(position);
                    if (v != null) {
                        SocialCardBinder.getInstance().bindReactionBar(getActivity(), position, v, mData);
                    }
                }
            }


            // Broadcast so other screens holding the same post can update its reaction state;
            // broadcastList carries only this post.
            Intent updateIntent = new Intent("SOCIAL_RECEIVER_INTENT");
            updateIntent.putExtra(SocialConstants.EXTRA_UPDATED, true);
            updateIntent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.ACTION_REACTION_CHANGED);
            updateIntent.putExtra("isfrmcomment", true);


            broadcastList.clear();
            broadcastList.add(mData);

            updateIntent.putParcelableArrayListExtra("SOCIAL_DATA", broadcastList);
            VectorApp.getInstance().sendBroadcast(updateIntent);

            //   Build Like/Unlike request
            ResultPageApi.getInstance().postSocialAction(HomepageHelper.getSocialApiUrl(), params, this, "likeunlike", position);
            // Promo posts also send a like tracking call.
            if (mData.getOwner().getKind() != null && mData.getOwner().getKind().equals("PROMO")) {
                AnalyticsTracker.getInstance(getActivity()).trackPromo(String.valueOf(mData.getOwner().getId()), this, position, AnalyticsTracker.PROMO_LIKE_TYPE);
            }
        }

    }

    /**
     * Runs when a follow confirm dialog is accepted. It picks the same target as the dialog
     * (shared reply, original of a SHARE post, or owner). A followed target gets an unfollow
     * request whose tag carries uid and name; any other target is handed to followUser. Offline,
     * only a toast is shown.
     */
    public void unfollowPerson(int position, boolean isShare, int sharePos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = feedItems.get(position);
            String uid = "", name = "", state = "";
            boolean isPromo = false;
            if (isShare && sharePos >= 0) {
                uid = ((SocialPost3) item.getShareInfo().getShares().get(sharePos)).getUserId();
                name = ((SocialPost3) item.getShareInfo().getShares().get(sharePos)).getName();
                state = ((SocialPost3) item.getShareInfo().getShares().get(sharePos)).getFollowState();
            } else if (item.getOwner().getKind() != null &&
                    item.getOwner().getKind().trim().length() > 0 &&
                    item.getOwner().getKind().trim().equals("SHARE")) {
                uid = item.getShareInfo().getOriginal().getUserId();
                name = item.getShareInfo().getOriginal().getName();
                state = item.getShareInfo().getOriginal().getFollowState();
                if (item.getShareInfo().getOriginal().getKind() != null && item.getShareInfo().getOriginal().getKind().equals("PROMO")) {
                    isPromo = true;
                }
            } else {
                uid = item.getOwner().getUserId();
                name = item.getOwner().getName();
                state = item.getOwner().getFollowState();
                if (item.getOwner().getKind() != null && item.getOwner().getKind().equals("PROMO")) {
                    isPromo = true;
                }
            }

            // The model's follow state changes only when the reply arrives: onResponseSuccess then
            // calls updateFollowState with "B".
            if (state.equals(followedState)) {
                adapter.notifyItemChanged(position);
                adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                AnalyticsTracker.getInstance(getActivity()).trackUnfollow(this, uid, unfollowPersonAction + "$" + uid + "$" + name, position, isPromo);
            } else {
                followUser(position, isShare, sharePos);
            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * Profile variant: always follows the owner, unhides the post and sends the follow request,
     * with isPromo always false.
     */
    public void followPerson(int position) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = feedItems.get(position);
            String uid = item.getOwner().getUserId();
            String name = item.getOwner().getName();

            item.setHidden(false);
            adapter.notifyItemChanged(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            AnalyticsTracker.getInstance(getActivity()).trackFollow(this, uid, followPersonAction + "$" + uid + "$" + name, position, false);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * Profile FOLLOW confirm: unfollows an owner who is already followed, and otherwise hands over
     * to followPerson.
     */
    public void toggleFollow(int position) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = feedItems.get(position);
            String uid = item.getOwner().getUserId();
            String name = item.getOwner().getName();

            if (item.getOwner().getFollowState().equals(followedState)) {
                adapter.notifyItemChanged(position);
                adapter.notifyItemRangeChanged(position, adapter.getItemCount());

                AnalyticsTracker.getInstance(getActivity()).trackUnfollow(this, uid, unfollowPersonAction + "$" + uid + "$" + name, position, false);
            } else {
                followPerson(position);
            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * Follows the chosen target and unhides it (the reply's hidden flag or the post's). isPromo is
     * true only for a PROMO original or owner; shared replies never count as promo. The follow
     * state itself is set when the tagged reply arrives.
     */
    public void followUser(int position, boolean isShare, int sharePos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = feedItems.get(position);
            String name;
            String uid;
            boolean isPromo;
            if (isShare && sharePos >= 0) {
                uid = ((SocialPost3) item.getShareInfo().getShares().get(sharePos)).getUserId();
                name = ((SocialPost3) item.getShareInfo().getShares().get(sharePos)).getName();
                isPromo = false;
            } else if (item.getOwner().getKind() != null && item.getOwner().getKind().trim().length() > 0 && item.getOwner().getKind().trim().equals("SHARE")) {
                uid = item.getShareInfo().getOriginal().getUserId();
                name = item.getShareInfo().getOriginal().getName();
                if (item.getShareInfo().getOriginal().getKind() == null || !item.getShareInfo().getOriginal().getKind().equals("PROMO")) {
                    isPromo = false;
                } else {
                    isPromo = true;
                }
            } else {
                uid = item.getOwner().getUserId();
                name = item.getOwner().getName();
                if (item.getOwner().getKind() == null || !item.getOwner().getKind().equals("PROMO")) {
                    isPromo = false;
                } else {
                    isPromo = true;
                }
            }
            if (isShare && sharePos >= 0) {
                ((SocialPost3) item.getShareInfo().getShares().get(sharePos)).setHidden(0L);
            } else {
                item.setHidden(false);
            }
            adapter.notifyItemChanged(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            AnalyticsTracker.getInstance(getActivity()).trackFollow(this, uid, followPersonAction + "$" + uid + "$" + name, position, isPromo);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * Unhides the shared reply at sharePos and sends an unhide request with that reply's id.
     * Offline, only a toast is shown.
     */
    @Override
    public void onBufferingChanged(int position, int sharePos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = feedItems.get(position);
            ((SocialPost3) item.getShareInfo().getShares().get(sharePos)).setHidden(0L);
            adapter.notifyItemChanged(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());

            AnalyticsTracker.getInstance(getActivity()).trackUnhidePost(PopularPostFragment.this, String.valueOf(((SocialPost3) item.getShareInfo().getShares().get(sharePos)).getId()), unhidePostAction, position);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * Unhides a post, redraws it and sends an unhide request whose id depends on how the post was
     * hidden.
     */
    public void onUnhidePost(int position) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = feedItems.get(position);
            item.setHidden(false);
            adapter.notifyItemChanged(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            // A plain post hidden by hidePost has hidden type kindShare and sends the owner id. A
            // SHARE post with kindShare sends the original's id. A profile post hidden with
            // kindPost sends the owner id. Any other type sends an empty id.
            String revidKey = item.getHiddenType() == kindShare
                    ? item.getOwner().getKind() != null && item.getOwner().getKind().trim().length() > 0 && item.getOwner().getKind().trim().equals("SHARE")
                    ? String.valueOf(item.getShareInfo().getOriginal().getId()) : String.valueOf(item.getOwner().getId())
                    : item.getHiddenType() == kindPost ? String.valueOf(item.getOwner().getId()) : "";
            // Reset only after the key is worked out, because the key depends on the old value.
            item.setHiddenType(0);
            AnalyticsTracker.getInstance(getActivity()).trackUnhidePost(this, revidKey, unhidePostAction, position);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * Pauses the row at playingPosition through its player view; if the row has no player, that
     * row is redrawn instead. With no playing row (-1) or an off-screen row, findViewByPosition
     * gives null and the catch leaves everything as it is.
     */
    public void pauseVideoAt(int position) {
        try {
            PlayerView playerView = (PlayerView) layoutManager.findViewByPosition(playingPosition).findViewById(2131364307);
            if (playerView != null && playerView.getPlayer() != null) {
                playerView.getPlayer().setPlayWhenReady(false);
            } else {
                adapter.notifyItemChanged(playingPosition);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Follow state pushed in for a user id; it is applied across the list by updateFollowState.
     */
    @Override
    public void onStatusUpdate(String uid, String state) {
        try {
            updateFollowState(uid, state);
        } catch (Exception e) {

        }
    }

    /**
     * setProgress and setPlayingPosition both record the playing row, and getMax and
     * getCurrentPosition2 both return it.
     */
    @Override
    public void setProgress(int progress) {
        playingPosition = progress;
    }

    @Override
    public int getMax() {
        return playingPosition;
    }

    @Override
    public void setPlayingPosition(int position) {
        playingPosition = position;
    }

    @Override
    public int getCurrentPosition2() {
        return playingPosition;
    }

    public void onPauseVideo() {
        try {
            pauseVideoAt(playingPosition);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isPlaying() {
        return isPaused;
    }

    /**
     * Visible percentage of the media view of a type 3 video post. Any other row, a row that is
     * not laid out, or an error gives 0.
     */
    @Override
    public int getPositionFor(int position) {
        try {
            View view = layoutManager.findViewByPosition(position);
            if (view != null && getPostType(position) == 3 && isVideoPost(position)) {
                return getVisibleHeightPercent(view.findViewById(2131363779));
            }
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public void onVolumeChanged(float volume, int position) {
        // A volume of exactly 0 stores false and any other volume stores true. getRatio maps
        // that back to 0 or 1 for every position.
        if (volume == 0.0F) {
            SharedPrefs.putBoolean(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.FALSE);
        } else {
            SharedPrefs.putBoolean(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE);
        }
        // The raw value is kept per position, while the mute preference above is a single global
        // flag.
        volumeByPosition.put(position, volume);
    }

    @Override
    public void onSurfaceSizeChanged(int position, Point point) {
        // Opens the reaction popup for the post's own reactions.
        showReactionPopup(position, point);
    }

    /**
     * Same popup as showReactionPopup, but each icon applies its reaction to the shared reply at
     * sharePos through onPlayerPositionChanged.
     */
    @Override
    public void updateLayout(int position, Point point, int sharePos) {
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflaterAndroid.inflate(R.layout.featureinstoriesactivity, null, false);

        LinearLayout reactionsLayout = (LinearLayout) popupView.findViewById(2131365956);
        HomepageHelper.updateRoundedBackground(reactionsLayout, 2131100348, in.juspay.godel.R.color.shadow_color, 1);
        for (int i = 0; i < reactionsLayout.getChildCount(); i++) {
            final int reactionType = i;
            AppCompatImageView imageView = (AppCompatImageView) reactionsLayout.getChildAt(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reactionPopup != null && reactionPopup.isShowing()) {
                        reactionPopup.dismiss();
                    }
                    onPlayerPositionChanged(feedItems.get(position), Integer.parseInt(reactionOptions[reactionType].split("\\$")[1]), sharePos, position);
                }
            });
        }

        reactionPopup = new PopupWindow(getActivity());
        reactionPopup.setContentView(popupView);
        reactionPopup.setBackgroundDrawable(new BitmapDrawable());
        reactionPopup.setOutsideTouchable(true);
        reactionPopup.setFocusable(true);
        int offset = (int) (getResources().getDisplayMetrics().density * 50);

        reactionPopup.showAtLocation(popupView, Gravity.TOP, point.x - 60, point.y - offset);
    }

    /**
     * Sends the promo view and video tracking calls at most once per key. A key seen for the first
     * time, or still at NONE, is marked REQUESTED before the call, and the tagged reply later
     * marks it DONE. The mark is set even when the post is not a promo and no call goes out, so
     * later calls for that key send nothing either.
     */
    @Override
    public void onCaptionLoaded(String key, FeedItem feedItem) {
        if (promoLikeStatus.containsKey(key)) {
            if (promoLikeStatus.get(key).intValue() == STATUS_NONE) {
                promoLikeStatus.put(key, STATUS_REQUESTED);
                // For a SHARE post the original decides whether it is a promo and supplies the id;
                // otherwise the owner does.
                if (feedItem.getOwner().getKind() != null && feedItem.getOwner().getKind().trim().length() > 0 && feedItem.getOwner().getKind().trim().equals("SHARE")) {
                    if (feedItem.getShareInfo().getOriginal().getKind() != null && feedItem.getShareInfo().getOriginal().getKind().equals("PROMO")) {
                        AnalyticsTracker.getInstance(getActivity()).trackPromoInterest(String.valueOf(feedItem.getShareInfo().getOriginal().getId()), this, addInterestAction + "$" + key, AnalyticsTracker.PROMO_VIEW_TYPE);
                    }
                } else if (feedItem.getOwner().getKind() != null && feedItem.getOwner().getKind().equals("PROMO")) {
                    AnalyticsTracker.getInstance(getActivity()).trackPromoInterest(String.valueOf(feedItem.getOwner().getId()), this, addInterestAction + "$" + key, AnalyticsTracker.PROMO_VIEW_TYPE);
                }
            }
        } else {
            promoLikeStatus.put(key, STATUS_REQUESTED);
            if (feedItem.getOwner().getKind() != null && feedItem.getOwner().getKind().trim().length() > 0 && feedItem.getOwner().getKind().trim().equals("SHARE")) {
                if (feedItem.getShareInfo().getOriginal().getKind() != null && feedItem.getShareInfo().getOriginal().getKind().equals("PROMO")) {
                    AnalyticsTracker.getInstance(getActivity()).trackPromoInterest(String.valueOf(feedItem.getShareInfo().getOriginal().getId()), this, addInterestAction + "$" + key, AnalyticsTracker.PROMO_VIEW_TYPE);
                }
            } else if (feedItem.getOwner().getKind() != null && feedItem.getOwner().getKind().equals("PROMO")) {
                AnalyticsTracker.getInstance(getActivity()).trackPromoInterest(String.valueOf(feedItem.getOwner().getId()), this, addInterestAction + "$" + key, AnalyticsTracker.PROMO_VIEW_TYPE);
            }
        }
        if (promoFollowStatus.containsKey(key)) {
            if (promoFollowStatus.get(key).intValue() == FOLLOW_NONE) {
                promoFollowStatus.put(key, FOLLOW_REQUESTED);
                if (feedItem.getOwner().getKind() != null && feedItem.getOwner().getKind().trim().length() > 0 && feedItem.getOwner().getKind().trim().equals("SHARE")) {
                    if (feedItem.getShareInfo().getOriginal().getKind() != null && feedItem.getShareInfo().getOriginal().getKind().equals("PROMO")) {
                        AnalyticsTracker.getInstance(getActivity()).trackPromoVideo(String.valueOf(feedItem.getShareInfo().getOriginal().getId()), this, addVideoAction + "$" + key);
                    }
                } else if (feedItem.getOwner().getKind() != null && feedItem.getOwner().getKind().equals("PROMO")) {
                    AnalyticsTracker.getInstance(getActivity()).trackPromoVideo(String.valueOf(feedItem.getOwner().getId()), this, addVideoAction + "$" + key);
                }
            }
        } else {
            promoFollowStatus.put(key, FOLLOW_REQUESTED);
            if (feedItem.getOwner().getKind() != null && feedItem.getOwner().getKind().trim().length() > 0 && feedItem.getOwner().getKind().trim().equals("SHARE")) {
                if (feedItem.getShareInfo().getOriginal().getKind() != null && feedItem.getShareInfo().getOriginal().getKind().equals("PROMO")) {
                    AnalyticsTracker.getInstance(getActivity()).trackPromoVideo(String.valueOf(feedItem.getShareInfo().getOriginal().getId()), this, addVideoAction + "$" + key);
                }
            } else if (feedItem.getOwner().getKind() != null && feedItem.getOwner().getKind().equals("PROMO")) {
                AnalyticsTracker.getInstance(getActivity()).trackPromoVideo(String.valueOf(feedItem.getOwner().getId()), this, addVideoAction + "$" + key);
            }
        }
    }

    /**
     * Hides a profile post with hidden type kindPost and sends a hide request with the owner id;
     * hiding the first row also scrolls the list to the top. Offline, only a toast is shown.
     */
    public void hideProfilePost(int position) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            if (position == 0) {
                try {
                    feedContainer.smoothScrollToPosition(0);
                } catch (Exception e) {
                }
            }
            VectorApp.getInstance().toString();
            String logText = "Alex post hide profile position " + position;
            FeedItem item = feedItems.get(position);
            String revidKey = String.valueOf(item.getOwner().getId());
            item.setHidden(true);
            adapter.notifyItemChanged(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            item.setHidden(true);
            item.setHiddenType(kindPost);
            adapter.notifyItemChanged(position + 1);
            adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount());
            AnalyticsTracker.getInstance(getActivity()).trackHidePost(this, revidKey, hidePostAction, position);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * Hides the chosen target and sends its id. A shared reply gets hidden 1 with statusOne; a
     * SHARE post is hidden and sends the original's id; a plain post sends the owner id. Both
     * whole-post cases store kindShare, which onUnhidePost reads later.
     */
    public void hidePost(int position, boolean isShare, int sharePos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            if (position == 0) {
                try {
                    feedContainer.smoothScrollToPosition(0);
                } catch (Exception e) {
                }
            }
            VectorApp.getInstance().toString();
            String logText = "Alex post hide position " + position;
            FeedItem item = feedItems.get(position);
            String revidKey;
            if (isShare && sharePos >= 0) {
                revidKey = String.valueOf(((SocialPost3) item.getShareInfo().getShares().get(sharePos)).getId());
                ((SocialPost3) item.getShareInfo().getShares().get(sharePos)).setHidden(1L);
                ((SocialPost3) item.getShareInfo().getShares().get(sharePos)).setHiddenType(statusOne);
                adapter.notifyItemChanged(position);
                adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            } else if (item.getOwner().getKind() != null &&
                    item.getOwner().getKind().trim().length() > 0 &&
                    item.getOwner().getKind().trim().equals("SHARE")) {
                revidKey = String.valueOf(item.getShareInfo().getOriginal().getId());
                item.setHidden(true);
                item.setHiddenType(kindShare);
                adapter.notifyItemChanged(position);
                adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            } else {
                revidKey = String.valueOf(item.getOwner().getId());
                item.setHidden(true);
                item.setHiddenType(kindShare);
                adapter.notifyItemChanged(position);
                adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            }
            AnalyticsTracker.getInstance(getActivity()).trackHidePost(this, revidKey, hidePostAction, position);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * Removes the row at once, then asks the server to delete the post by owner id. Deleting the
     * first row also scrolls the list to the top.
     */
    public void deleteProfilePost(int position) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            VectorApp.getInstance().toString();
            String logText = "Alex post delete position profile " + position;
            // The id is read before the removal, because afterwards this index points at the next
            // post.
            String revidKey = String.valueOf(feedItems.get(position).getOwner().getId());
            feedItems.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());

            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            map.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
            map.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            map.put("revid", revidKey);
            ResultPageApi.getInstance().requestDelete(HomepageHelper.getSocialApiUrl(), map, this, deletePostAction, position);
            if (position == 0) {
                try {
                    feedContainer.smoothScrollToPosition(0);
                } catch (Exception e) {
                }
            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }

    /**
     * Deletes a shared reply from its post, or a whole post (by the original's id for SHARE posts,
     * else by the owner's id). The list changes before the request is sent, and ids are read
     * before anything is removed.
     */
    public void deletePost(int position, boolean isShare, int sharePos) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            VectorApp.getInstance().toString();
            String logText = "Alex post delete position " + position;
            String revidKey;
            String sharedId;
            if (isShare && sharePos >= 0) {
                revidKey = String.valueOf(((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(sharePos)).getId());
                sharedId = String.valueOf(((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(sharePos)).getSharedId());
                feedItems.get(position).getShareInfo().getShares().remove(sharePos);
                adapter.notifyItemChanged(position);
                adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            } else {
                if (feedItems.get(position).getOwner().getKind() != null &&
                        feedItems.get(position).getOwner().getKind().trim().length() > 0 &&
                        feedItems.get(position).getOwner().getKind().trim().equals("SHARE")) {
                    revidKey = String.valueOf(feedItems.get(position).getShareInfo().getOriginal().getId());
                    feedItems.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                } else {
                    revidKey = String.valueOf(feedItems.get(position).getOwner().getId());
                    feedItems.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                }
                sharedId = "";
            }

            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            map.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
            map.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            map.put("revid", revidKey);
            // A reply delete also sends its shared id and case=share; a blank shared id sends a
            // plain delete.
            if (sharedId.trim().length() > 0) {
                map.put("shared_id", sharedId);
                map.put("case", "share");
            }
            ResultPageApi.getInstance().requestDelete(HomepageHelper.getSocialApiUrl(), map, this, deletePostAction, position);
            if (position == 0) {
                try {
                    feedContainer.smoothScrollToPosition(0);
                } catch (Exception e) {
                }
            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
        }
    }


    /**
     * Opens the editor that fits the post. UPOST posts go to the status editor, typed as image,
     * link or text. Type 0 POST posts go to the check-in editor. Other type 0 posts, and types 1
     * and 2, go to the rating screen with ids taken from the extra data. A field that fails to
     * parse quietly stops everything.
     */
    public void openRateOrEdit(int position, boolean isShare, int sharePos) {
        try {
            if (feedItems.get(position).getOwner() == null) return;

            if (feedItems.get(position).getOwner().getKind().equalsIgnoreCase("UPOST")) {
                Intent postIntent = new Intent(getActivity(), AddStatusActivity.class);
                ArrayList<FeedItem> feedItemsList = new ArrayList<>();
                feedItemsList.add(feedItems.get(position));
                postIntent.putExtra("SOCIAL_DATA", feedItemsList);

                // Image when the gallery has items; link only when the preview has a non-blank
                // url, title and description; text otherwise.
                if (feedItems.get(position).getMedia().getGallery() != null &&
                        feedItems.get(position).getMedia().getGallery().getItems() != null
                        && feedItems.get(position).getMedia().getGallery().getItems().size() > 0) {
                    postIntent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_IMAGE);
                } else if (feedItems.get(position).getMedia().getLinkPreview() != null &&
                        feedItems.get(position).getMedia().getLinkPreview().getUrl() != null &&
                        feedItems.get(position).getMedia().getLinkPreview().getUrl().trim().length() > 0 &&
                        feedItems.get(position).getMedia().getLinkPreview().getTitle() != null &&
                        feedItems.get(position).getMedia().getLinkPreview().getTitle().trim().length() > 0 &&
                        feedItems.get(position).getMedia().getLinkPreview().getDescription() != null &&
                        feedItems.get(position).getMedia().getLinkPreview().getDescription().trim().length() > 0) {
                    postIntent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_LINK);
                } else {
                    postIntent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_TEXT);
                }
                startActivity(postIntent);
                getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
            } else if (Integer.parseInt(feedItems.get(position).getType()) == 0) {
                if (feedItems.get(position).getOwner().getKind().equalsIgnoreCase("POST")) {
                    // With a document id, the check-in uses the business name. Without one, the
                    // location's address fills the name, title and subtitle, and the document id
                    // is empty. In both cases the latitude and longitude strings must parse as
                    // doubles.
                    if (feedItems.get(position).getDocId() != null && feedItems.get(position).getDocId().trim().length() > 0) {
                        CheckInItem checkInItem = new CheckInItem();
                        checkInItem.setDocId(feedItems.get(position).getDocId());
                        checkInItem.setBusinessName(feedItems.get(position).getBusinessName());
                        checkInItem.setTitle(feedItems.get(position).getBusinessName());
                        checkInItem.setAddress(feedItems.get(position).getMedia().getLocation().getAddress());
                        checkInItem.setLatitude(Double.parseDouble(feedItems.get(position).getMedia().getLocation().getLatitude()));
                        checkInItem.setLongitude(Double.parseDouble(feedItems.get(position).getMedia().getLocation().getLongitude()));
                        checkInItem.setSubtitle(feedItems.get(position).getBusinessName());

                        Intent checkInIntent = new Intent(getActivity(), AddStatusActivity.class);
                        checkInIntent.putExtra(AddStatusActivity.EXTRA_REQUEST, 2);
                        ArrayList<FeedItem> feedItemsList = new ArrayList<>();
                        feedItemsList.add(feedItems.get(position));
                        checkInIntent.putExtra("SOCIAL_DATA", feedItemsList);
                        checkInIntent.putExtra("checkin_data", checkInItem);
                        checkInIntent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_CHECKIN);
                        startActivity(checkInIntent);
                        getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                    } else {
                        CheckInItem checkInItem = new CheckInItem();
                        checkInItem.setDocId("");
                        checkInItem.setBusinessName(feedItems.get(position).getMedia().getLocation().getAddress());
                        checkInItem.setTitle(feedItems.get(position).getMedia().getLocation().getAddress());
                        checkInItem.setAddress(feedItems.get(position).getMedia().getLocation().getAddress());
                        checkInItem.setLatitude(Double.parseDouble(feedItems.get(position).getMedia().getLocation().getLatitude()));
                        checkInItem.setLongitude(Double.parseDouble(feedItems.get(position).getMedia().getLocation().getLongitude()));
                        checkInItem.setSubtitle(feedItems.get(position).getMedia().getLocation().getAddress());

                        Intent checkInIntent = new Intent(getActivity(), AddStatusActivity.class);
                        checkInIntent.putExtra(AddStatusActivity.EXTRA_REQUEST, 2);
                        ArrayList<FeedItem> feedItemsList = new ArrayList<>();
                        feedItemsList.add(feedItems.get(position));
                        checkInIntent.putExtra("SOCIAL_DATA", feedItemsList);
                        checkInIntent.putExtra("checkin_data", checkInItem);
                        checkInIntent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_CHECKIN);
                        startActivity(checkInIntent);
                        getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);

                    }
                } else {
                    Bundle b = new Bundle();
                    b.putString("doc_id", feedItems.get(position).getDocId());
                    b.putString("business_name", feedItems.get(position).getBusinessName());
                    // The extra data must be JSON here, since area and paidstatus come from it,
                    // and the owner's rating string must parse as a float.
                    JSONObject catIdObject = new JSONObject(feedItems.get(position).getExtraData());
                    b.putString("business_area", catIdObject.optString("area", ""));
                    b.putString("paid_status", catIdObject.optString("paidstatus", ""));
                    b.putString("revid", String.valueOf(feedItems.get(position).getOwner().getRevId()));
                    b.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getOwner().getRating()));
                    b.putBoolean("edit_option", true);
                    b.putBoolean("frmsocial", true);
                    ArrayList<FeedItem> feedItemsList = new ArrayList<>();
                    feedItemsList.add(feedItems.get(position));
                    b.putParcelableArrayList("SOCIAL_DATA", feedItemsList);
                    RatingFragment fragment = new RatingFragment();
                    VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, b, "rateBusiness", new JSONObject());
                }

            } else if (Integer.parseInt(feedItems.get(position).getType()) == 1) {
                try {
                    if (feedItems.get(position).getExtraData() != null) {
                        JSONObject mainJO = new JSONObject(feedItems.get(position).getExtraData());
                        // Type 1 needs a non-blank catId in the extra data. It becomes doc_id
                        // while the post's document id goes in as national_cat_id; without catId
                        // nothing opens.
                        if (mainJO.optString("catId", "").trim().length() > 0) {
                            Bundle b = new Bundle();
                            b.putInt(RatingFragment.RATING_TYPE, 1);
                            b.putString("doc_id", mainJO.optString("catId", ""));//docid
                            b.putString("national_cat_id", feedItems.get(position).getDocId());//national catid
                            b.putString("business_name", feedItems.get(position).getBusinessName());//Businessname
                            b.putString("business_area", SharedPrefs.getString(getActivity(), "jd_running_area"));
                            b.putString("paid_status", "");
                            b.putString("revid", String.valueOf(feedItems.get(position).getOwner().getRevId()));
                            b.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getOwner().getRating()));
                            b.putBoolean("edit_option", true);
                            b.putBoolean("frmsocial", true);
                            ArrayList<FeedItem> feedItemsList = new ArrayList<>();
                            feedItemsList.add(feedItems.get(position));
                            b.putParcelableArrayList("SOCIAL_DATA", feedItemsList);
                            RatingFragment fragment = new RatingFragment();
                            VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, b, "rateBusiness", new JSONObject());
                        }
                    }
                } catch (Exception e) {
                }

            } else if (Integer.parseInt(feedItems.get(position).getType()) == 2) {
                try {
                    if (feedItems.get(position).getExtraData() != null) {
                        JSONObject mainJO = new JSONObject(feedItems.get(position).getExtraData());
                        // Type 2 works the same way using the id field, with rating type 0.
                        if (mainJO.optString("id", "").trim().length() > 0) {
                            Bundle b = new Bundle();
                            b.putInt(RatingFragment.RATING_TYPE, 0);
                            b.putString("doc_id", mainJO.optString("id", ""));//docid
                            b.putString("national_cat_id", feedItems.get(position).getDocId());//national catid
                            b.putString("business_name", feedItems.get(position).getBusinessName());//Businessname
                            b.putString("business_area", SharedPrefs.getString(getActivity(), "jd_running_area"));
                            b.putString("paid_status", "");
                            b.putString("revid", String.valueOf(feedItems.get(position).getOwner().getRevId()));
                            b.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getOwner().getRating()));
                            b.putBoolean("edit_option", true);
                            b.putBoolean("frmsocial", true);
                            ArrayList<FeedItem> feedItemsList = new ArrayList<>();
                            feedItemsList.add(feedItems.get(position));
                            b.putParcelableArrayList("SOCIAL_DATA", feedItemsList);
                            RatingFragment fragment = new RatingFragment();
                            VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, b, "rateBusiness", new JSONObject());
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edit entry for a shared reply or a SHARE post. A shared reply opens the share screen in edit
     * mode with the reply's id and its text, or an empty string when blank. A SHARE post follows
     * openRateOrEdit's choices, judged by the original's kind and using the original's id and
     * rating, and flags the screen with issharedpost.
     */
    public void editPost(int position, boolean isShare, int sharePos) {
        try {
            if (feedItems.get(position).getOwner() != null) {
                if (isShare && sharePos >= 0) {
                    Intent intent = new Intent(getActivity(), SocialShareActivity.class);

                    ArrayList<FeedItem> list = new ArrayList<>();
                    list.add(feedItems.get(position));
                    intent.putExtra("SOCIAL_DATA", list);
                    intent.putExtra("sharerid", String.valueOf(((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(sharePos)).getId()));
                    intent.putExtra("editpost", true);
                    if (((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(sharePos)).getText() != null && ((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(sharePos)).getText().trim().length() > 0)
                        intent.putExtra("sharetext", ((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(sharePos)).getText());
                    else intent.putExtra("sharetext", "");
                    startActivity(intent);

                } else if (feedItems.get(position).getOwner() != null && feedItems.get(position).getOwner().getKind() != null && feedItems.get(position).getOwner().getKind().trim().length() > 0 && feedItems.get(position).getOwner().getKind().trim().equals("SHARE")) {
                    if (feedItems.get(position).getShareInfo().getOriginal().getKind().equalsIgnoreCase("UPOST")) {
                        Intent postIntent = new Intent(getActivity(), AddStatusActivity.class);
                        ArrayList<FeedItem> feedItemsList = new ArrayList<>();
                        feedItemsList.add(feedItems.get(position));
                        postIntent.putExtra("SOCIAL_DATA", feedItemsList);

                        if (feedItems.get(position).getMedia().getGallery() != null &&
                                feedItems.get(position).getMedia().getGallery().getItems() != null
                                && feedItems.get(position).getMedia().getGallery().getItems().size() > 0) {
                            postIntent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_IMAGE);
                        } else if (feedItems.get(position).getMedia().getLinkPreview() != null &&
                                feedItems.get(position).getMedia().getLinkPreview().getUrl() != null &&
                                feedItems.get(position).getMedia().getLinkPreview().getUrl().trim().length() > 0 &&
                                feedItems.get(position).getMedia().getLinkPreview().getTitle() != null &&
                                feedItems.get(position).getMedia().getLinkPreview().getTitle().trim().length() > 0 &&
                                feedItems.get(position).getMedia().getLinkPreview().getDescription() != null &&
                                feedItems.get(position).getMedia().getLinkPreview().getDescription().trim().length() > 0) {
                            postIntent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_LINK);
                        } else {
                            postIntent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_TEXT);
                        }

                        postIntent.putExtra("issharedpost", true);
                        startActivity(postIntent);
                        getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                    } else if (Integer.parseInt(feedItems.get(position).getType()) == 0) {
                        if (feedItems.get(position).getShareInfo().getOriginal().getKind().equalsIgnoreCase("POST")) {
                            if (feedItems.get(position).getDocId() != null && feedItems.get(position).getDocId().trim().length() > 0) {
                                CheckInItem checkInItem = new CheckInItem();
                                checkInItem.setDocId(feedItems.get(position).getDocId());
                                checkInItem.setBusinessName(feedItems.get(position).getBusinessName());
                                checkInItem.setTitle(feedItems.get(position).getBusinessName());
                                checkInItem.setAddress(feedItems.get(position).getMedia().getLocation().getAddress());
                                checkInItem.setLatitude(Double.parseDouble(feedItems.get(position).getMedia().getLocation().getLatitude()));
                                checkInItem.setLongitude(Double.parseDouble(feedItems.get(position).getMedia().getLocation().getLongitude()));
                                checkInItem.setSubtitle(feedItems.get(position).getBusinessName());

                                Intent checkInIntent = new Intent(getActivity(), AddStatusActivity.class);
                                checkInIntent.putExtra(AddStatusActivity.EXTRA_REQUEST, 2);
                                ArrayList<FeedItem> feedItemsList = new ArrayList<>();
                                feedItemsList.add(feedItems.get(position));
                                checkInIntent.putExtra("SOCIAL_DATA", feedItemsList);
                                checkInIntent.putExtra("checkin_data", checkInItem);
                                checkInIntent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_CHECKIN);
                                checkInIntent.putExtra("issharedpost", true);
                                startActivity(checkInIntent);
                                getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                            } else {
                                CheckInItem checkInItem = new CheckInItem();
                                checkInItem.setDocId("");
                                checkInItem.setBusinessName(feedItems.get(position).getMedia().getLocation().getAddress());
                                checkInItem.setTitle(feedItems.get(position).getMedia().getLocation().getAddress());
                                checkInItem.setAddress(feedItems.get(position).getMedia().getLocation().getAddress());
                                checkInItem.setLatitude(Double.parseDouble(feedItems.get(position).getMedia().getLocation().getLatitude()));
                                checkInItem.setLongitude(Double.parseDouble(feedItems.get(position).getMedia().getLocation().getLongitude()));
                                checkInItem.setSubtitle(feedItems.get(position).getMedia().getLocation().getAddress());

                                Intent checkInIntent = new Intent(getActivity(), AddStatusActivity.class);
                                checkInIntent.putExtra(AddStatusActivity.EXTRA_REQUEST, 2);
                                ArrayList<FeedItem> feedItemsList = new ArrayList<>();
                                feedItemsList.add(feedItems.get(position));
                                checkInIntent.putExtra("SOCIAL_DATA", feedItemsList);
                                checkInIntent.putExtra("checkin_data", checkInItem);
                                checkInIntent.putExtra(AddStatusActivity.EXTRA_POST_TYPE, AddStatusActivity.POST_TYPE_CHECKIN);
                                startActivity(checkInIntent);
                                getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);

                            }
                        } else {
                            Bundle b = new Bundle();
                            b.putString("doc_id", feedItems.get(position).getDocId());
                            b.putString("business_name", feedItems.get(position).getBusinessName());
                            JSONObject catIdObject = new JSONObject(feedItems.get(position).getExtraData());
                            b.putString("business_area", catIdObject.optString("area", ""));
                            b.putString("paid_status", catIdObject.optString("paidstatus", ""));
                            b.putString("revid", String.valueOf(feedItems.get(position).getShareInfo().getOriginal().getId()));
                            b.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getShareInfo().getOriginal().getRating()));
                            b.putBoolean("edit_option", true);
                            b.putBoolean("frmsocial", true);
                            ArrayList<FeedItem> feedItemsList = new ArrayList<>();
                            feedItemsList.add(feedItems.get(position));
                            b.putParcelableArrayList("SOCIAL_DATA", feedItemsList);
                            b.putBoolean("issharedpost", true);

                            RatingFragment fragment = new RatingFragment();
                            VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, b, "rateBusiness", new JSONObject());
                        }

                    } else if (Integer.parseInt(feedItems.get(position).getType()) == 1) {

                        if (feedItems.get(position).getExtraData() != null) {
                            JSONObject mainJO = new JSONObject(feedItems.get(position).getExtraData());
                            if (mainJO.optString("catId", "").trim().length() > 0) {
                                Bundle b = new Bundle();
                                b.putInt(RatingFragment.RATING_TYPE, 1);
                                b.putString("doc_id", mainJO.optString("catId", ""));//docid
                                b.putString("national_cat_id", feedItems.get(position).getDocId());//national catid
                                b.putString("business_name", feedItems.get(position).getBusinessName());//Businessname
                                b.putString("business_area", SharedPrefs.getString(getActivity(), "jd_running_area"));
                                b.putString("paid_status", "");
                                b.putString("revid", String.valueOf(feedItems.get(position).getShareInfo().getOriginal().getId()));
                                b.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getShareInfo().getOriginal().getRating()));
                                b.putBoolean("edit_option", true);
                                b.putBoolean("frmsocial", true);
                                ArrayList<FeedItem> feedItemsList = new ArrayList<>();
                                feedItemsList.add(feedItems.get(position));
                                b.putParcelableArrayList("SOCIAL_DATA", feedItemsList);
                                b.putBoolean("issharedpost", true);
                                RatingFragment fragment = new RatingFragment();
                                VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, b, "rateBusiness", new JSONObject());
                            }
                        }

                    } else if (Integer.parseInt(feedItems.get(position).getType()) == 2) {
                        if (feedItems.get(position).getExtraData() != null) {
                            JSONObject mainJO = new JSONObject(feedItems.get(position).getExtraData());
                            if (mainJO.optString("id", "").trim().length() > 0) {
                                Bundle b = new Bundle();
                                b.putInt(RatingFragment.RATING_TYPE, 0);
                                b.putString("doc_id", mainJO.optString("id", ""));//docid
                                b.putString("national_cat_id", feedItems.get(position).getDocId());//national catid
                                b.putString("business_name", feedItems.get(position).getBusinessName());//Businessname
                                b.putString("business_area", SharedPrefs.getString(getActivity(), "jd_running_area"));
                                b.putString("paid_status", "");
                                b.putString("revid", String.valueOf(feedItems.get(position).getShareInfo().getOriginal().getId()));
                                b.putFloat("over_all_rating", Float.parseFloat(feedItems.get(position).getShareInfo().getOriginal().getRating()));
                                b.putBoolean("edit_option", true);
                                b.putBoolean("frmsocial", true);
                                ArrayList<FeedItem> feedItemsList = new ArrayList<>();
                                feedItemsList.add(feedItems.get(position));
                                b.putParcelableArrayList("SOCIAL_DATA", feedItemsList);
                                b.putBoolean("issharedpost", true);

                                RatingFragment fragment = new RatingFragment();
                                VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, b, "rateBusiness", new JSONObject());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the same three id lists as fetchTimelines, adds a case parameter and sends them to
     * the friend-rating endpoint. The reply, tagged getFratingspopularpost, sets each matching
     * post's friend rating.
     */
    public void fetchRatingsSummary(LinkedHashMap<String, FeedItem> postsById) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_city"));
        params.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
        StringBuilder arrList_docId = new StringBuilder();
        StringBuilder arrList_nId = new StringBuilder();
        StringBuilder arrList_productId = new StringBuilder();
        for (String key : postsById.keySet()) {

            FeedItem item = postsById.get(key);
            Integer type = Integer.parseInt(item.getType());
            String aa = "Testing fratings type : " + type;
            if (type.equals(2)) {
                arrList_productId.append("" + item.getNationalId() + ",");
            } else if (type.equals(1)) {
                arrList_nId.append("" + item.getNationalId() + ",");
            } else if (type.equals(0)) {
                arrList_docId.append("" + item.getDocId() + ",");
            }
        }
        String docIds = arrList_docId.toString().trim();
        String nids = arrList_nId.toString().trim();
        String productIds = arrList_productId.toString().trim();

        if (!docIds.equalsIgnoreCase("")) {
            docIds = docIds.substring(0, docIds.length() - 1);
        }
        if (!nids.equalsIgnoreCase("")) {
            nids = nids.substring(0, nids.length() - 1);
        }
        if (!productIds.equalsIgnoreCase("")) {
            productIds = productIds.substring(0, productIds.length() - 1);
        }

        params.put("docid", docIds);
        params.put("nid", nids);
        params.put("productid", productIds);
        params.put("case", "jdtimeline");
        if (!arrList_docId.toString().equals("") || !arrList_nId.toString().equals("") || !arrList_productId.toString().equals("")) {
            ResultPageApi.getInstance().requestRatings("https://api.feed.example/01march2019/getfrating.php?", params, this, "getFratingspopularpost", -1);
        }
    }


// Callback Methods

    @Override
    public void onAlertDialogCancel() {

    }

    /**
     * Runs the action confirmed in a dialog opened by showAlertDialogForType or onSocialAction.
     * Absent keys fall back to position 0, no share and reply -1. FOLLOW goes to unfollowPerson,
     * which follows or unfollows depending on the current state.
     */
    @Override
    public void onAlertDialogCancelWithAction(JSONObject object) {

        if (object.optInt("type", 0) == PostActionHolder.HIDE) {
            hidePost(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == PostActionHolder.FOLLOW) {
            unfollowPerson(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == PostActionHolder.DELETE) {
            deletePost(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == PostActionHolder.EDIT_RATING) {
            openRateOrEdit(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == PostActionHolder.EDIT_POST) {
            editPost(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == PostActionHolder.HIDE_PROFILE) {
            hideProfilePost(object.optInt("position", 0));
        } else if (object.optInt("type", 0) == PostActionHolder.FOLLOW_PROFILE) {
            toggleFollow(object.optInt("position", 0));
        } else if (object.optInt("type", 0) == PostActionHolder.DELETE_PROFILE) {
            deleteProfilePost(object.optInt("position", 0));
        }
    }

    /**
     * Opens the comment screen. A reply index of 0 or more opens it for that shared reply and
     * marks the reply as the post's selected reply before the post is parceled. Otherwise it opens
     * for the post (the original's id for SHARE posts, else the owner revId) and caches the post
     * under that id.
     */
    @Override
    public void onTimeChanged(int position, int sharePos, boolean showKeyboard) {
        if (sharePos >= 0) {
            Intent intent = new Intent(getActivity(), SocialCommentActivity.class);
            intent.putExtra("type", feedItems.get(position).getType());
            intent.putExtra("showKeyboard", showKeyboard);
            intent.putExtra("docId", feedItems.get(position).getDocId());
            intent.putExtra("internal_review_id", String.valueOf(((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(sharePos)).getId()));
            intent.putExtra("review_id", String.valueOf(((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(sharePos)).getId()));
            intent.putExtra("mBName", feedItems.get(position).getBusinessName());
            try {
                JSONObject jsonObject = new JSONObject(feedItems.get(position).getExtraData());
                // optString returns an empty string, not null, for an absent NewAddress; extra
                // data that does not parse skips the mAddress extra.
                String newAddress = jsonObject.optString("NewAddress") == null ? null : jsonObject.optString("NewAddress").trim();
                intent.putExtra("mAddress", newAddress);
            } catch (Exception e) {
            }

            feedItems.get(position).setSelectedShare((SocialPost3) feedItems.get(position).getShareInfo().getShares().get(sharePos));
            ArrayList<FeedItem> feedItemsList = new ArrayList<>();
            feedItemsList.add(feedItems.get(position));
            intent.putParcelableArrayListExtra("SOCIAL_DATA", feedItemsList);
            intent.putExtra("mAge", feedItems.get(position).getShareInfo().getOriginal().getAge());
            intent.putExtra("mCatId", feedItems.get(position).getNationalId());
            intent.putExtra("fromshare", true);
            intent.putExtra("sharePos", sharePos);

            try {
                // For the playing type 3 video row, the current playback position goes along and
                // the screen is started for result 89, so onActivityResult can seek the feed
                // player on return. Any other post starts without asking for a result.
                if (getPostType(position) == 3 && isVideoPost(position)) {
                    try {
                        PlayerView player = (PlayerView) layoutManager.findViewByPosition(position).findViewById(2131364307);
                        if (player != null && player.getPlayer() != null && playingPosition == position) {
                            PlaybackInfo playbackInfo = new PlaybackInfo();
                            playbackInfo.setResumeWindow(0);
                            playbackInfo.setResumePosition(player.getPlayer().getCurrentPosition());
                            playbackInfo.setVolumeInfo(new VolumeState(false, 1f));
                            intent.putExtra("jd:more_videos:playback_info", playbackInfo);
                            intent.putExtra("setresult", true);
                        }
                    } catch (Exception e) {
                    }
                    startActivityForResult(intent, 89);
                } else {
                    startActivity(intent);
                }
                getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
            } catch (Exception e) {
                // If anything in the handoff throws, the screen still opens, without it.
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
            }

        } else {
            // revid is both the id sent to the comment screen and the key under which the post is
            // cached.
            String revid;
            if (feedItems.get(position).getOwner().getKind() != null &&
                    feedItems.get(position).getOwner().getKind().trim().length() > 0 &&
                    feedItems.get(position).getOwner().getKind().trim().equals("SHARE")) {
                revid = String.valueOf(feedItems.get(position).getShareInfo().getOriginal().getId());
            } else {
                revid = String.valueOf(feedItems.get(position).getOwner().getRevId());
            }
            Intent intent = new Intent(getActivity(), SocialCommentActivity.class);
            intent.putExtra("type", feedItems.get(position).getType());
            intent.putExtra("showKeyboard", showKeyboard);
            intent.putExtra("docId", feedItems.get(position).getDocId());
            intent.putExtra("internal_review_id", revid);
            intent.putExtra("review_id", revid);
            intent.putExtra("mBName", feedItems.get(position).getBusinessName());
            try {
                JSONObject jsonObject = new JSONObject(feedItems.get(position).getExtraData());
                String newAddress = jsonObject.optString("NewAddress") == null ? null : jsonObject.optString("NewAddress").trim();
                intent.putExtra("mAddress", newAddress);
            } catch (Exception e) {
            }
            ArrayList<FeedItem> feedItemsList = new ArrayList<>();
            feedItemsList.add(feedItems.get(position));
            intent.putParcelableArrayListExtra("SOCIAL_DATA", feedItemsList);

            SocialConstants.postCache.put(revid, feedItems.get(position));

            if (feedItems.get(position).getOwner().getKind() != null &&
                    feedItems.get(position).getOwner().getKind().trim().length() > 0 &&
                    feedItems.get(position).getOwner().getKind().trim().equals("SHARE")) {
                intent.putExtra("mAge", feedItems.get(position).getShareInfo().getOriginal().getAge());
            } else {
                intent.putExtra("mAge", feedItems.get(position).getOwner().getAge());
            }
            intent.putExtra("mCatId", feedItems.get(position).getNationalId());
            try {
                if (getPostType(position) == 3 && isVideoPost(position)) {
                    try {
                        PlayerView player = (PlayerView) layoutManager.findViewByPosition(position).findViewById(2131364307);
                        if (player != null && player.getPlayer() != null && playingPosition == position) {
                            PlaybackInfo playbackInfo = new PlaybackInfo();
                            playbackInfo.setResumeWindow(0);
                            playbackInfo.setResumePosition(player.getPlayer().getCurrentPosition());
                            playbackInfo.setVolumeInfo(new VolumeState(false, 1f));
                            intent.putExtra("jd:more_videos:playback_info", playbackInfo);
                            intent.putExtra("setresult", true);
                        }
                    } catch (Exception e) {
                    }
                    startActivityForResult(intent, 89);
                } else {
                    startActivity(intent);
                }
                getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
            } catch (Exception e) {
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
            }
        }
    }

    /**
     * Opens the list of shares of the original post, passing its share count, id and document id,
     * with the same video handoff as the comment screen.
     */
    @Override
    public void onItemClicked(FeedItem feedItem, int position) {
        FeedItem fdata = feedItems.get(position);
        Intent intent = new Intent(getActivity(), ShareList.class);
        ArrayList<FeedItem> list = new ArrayList<>();
        list.add(fdata);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", list);
        intent.putExtra("type", fdata.getType());
        intent.putExtra("count", String.valueOf(fdata.getShareInfo().getOriginal().getShareCount()));
        intent.putExtra("REVID", String.valueOf(fdata.getShareInfo().getOriginal().getId()));
        intent.putExtra("count", String.valueOf(fdata.getShareInfo().getOriginal().getShareCount()));
        intent.putExtra("type", fdata.getType());
        intent.putExtra("docid", fdata.getDocId());

        try {
            if (getPostType(position) == 3 && isVideoPost(position)) {
                try {
                    PlayerView player = (PlayerView) layoutManager.findViewByPosition(position).findViewById(2131364307);
                    if (player != null && player.getPlayer() != null && playingPosition == position) {
                        PlaybackInfo playbackInfo = new PlaybackInfo();
                        playbackInfo.setResumeWindow(0);
                        playbackInfo.setResumePosition(player.getPlayer().getCurrentPosition());
                        playbackInfo.setVolumeInfo(new VolumeState(false, 1f));
                        intent.putExtra("jd:more_videos:playback_info", playbackInfo);
                        intent.putExtra("setresult", true);
                    }
                } catch (Exception e) {
                }
                startActivityForResult(intent, 89);
            } else {
                startActivity(intent);
            }
        } catch (Exception e) {
            startActivity(intent);
        }

    }

    /**
     * Only the page request has failure handling here; other failed requests keep the local
     * changes already made.
     */
    @Override
    public void onResponseFailure(String tag) {
        if (tag.equals("socialpopularrequesttag")) {
            showFeedError();
        }
    }

    /**
     * Routes replies by tag through two independent chains. The first handles the page, report and
     * no-op tags. The second handles follow tags, the two detail replies, the favourite flip, the
     * promo tags and the share link. A tag can therefore match one branch in each chain.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String tag, int position) throws JSONException {
        if (tag.equals("socialpopularrequesttag")) {
            renderFeedResponse(response);
        } else if (tag.equals(hidePostAction) || tag.equals(unhidePostAction)) {

        } else if (tag.equals(reportPostAction)) {
            showErrorDialog();
        } else if (tag.equals("ADD_INTEREST_REQUESTTAG")) {

        }

        // Follow tags have the form action$uid$name: "unfollowpersonfeedrow$u42$Sam" gives uid u42
        // and name Sam. A name containing "$" keeps only the part before it.
        if (tag.contains(unfollowPersonAction)) {
            String[] uniqueIds = tag.split("\\$");
            String uid = uniqueIds[1];
            String name = uniqueIds[2];
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.room_details_selected).replace("####", name));
            // "B" marks not followed; "A" (followedState) marks followed.
            updateFollowState(uid, "B");

        } else if (tag.contains(followPersonAction)) {
            String[] uniqueIds = tag.split("\\$");
            String uid = uniqueIds[1];
            String name = uniqueIds[2];
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.errorImeResultClientError).replace("####", name));
            updateFollowState(uid, "A");

        } else if (tag != null && tag.equalsIgnoreCase("getTimelinepopularpost")) {
            // An absent section stays an empty object and matches nothing; a section that is not
            // an object becomes null and is skipped.
            try {
                if (response != null) {
                    JSONObject jsonObject_business = new JSONObject();
                    JSONObject jsonObject_movie = new JSONObject();
                    JSONObject jsonObject_product = new JSONObject();
                    if (response.has("business_details")) {
                        jsonObject_business = response.optJSONObject("business_details");
                    }
                    if (response.has("movie_details")) {
                        jsonObject_movie = response.optJSONObject("movie_details");
                    }
                    if (response.has("product_details")) {
                        jsonObject_product = response.optJSONObject("product_details");
                    }
                    Iterator<String> iterator;
                    // Walks every stored post, not only the latest page. Business entries match
                    // document ids, while movie and product entries match national ids, all
                    // without case; a later section overwrites an earlier match's extra data.
                    for (String iInnerObj : postsById.keySet()) {

                        if (jsonObject_business != null) {
                            iterator = jsonObject_business.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();

                                if (key.equalsIgnoreCase(postsById.get(iInnerObj).getDocId())) {
                                    postsById.get(iInnerObj).setExtraData(jsonObject_business.getString(key));
                                }
                            }

                        }

                        if (jsonObject_movie != null) {
                            iterator = jsonObject_movie.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();

                                if (key.equalsIgnoreCase(postsById.get(iInnerObj).getNationalId())) {
                                    postsById.get(iInnerObj).setExtraData(jsonObject_movie.getString(key));
                                }
                            }

                        }

                        if (jsonObject_product != null) {
                            iterator = jsonObject_product.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();

                                if (key.equalsIgnoreCase(postsById.get(iInnerObj).getNationalId())) {
                                    postsById.get(iInnerObj).setExtraData(jsonObject_product.getString(key));
                                }
                            }

                        }

                    }
                }

                // The whole list is redrawn because any row may have changed.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag != null && tag.equalsIgnoreCase("getFratingspopularpost")) {
            try {
                if (response != null) {
                    // Same walk for friend ratings under frating: business_rate matches document
                    // ids, movie_rate and product_rate match national ids, and a later match
                    // overwrites an earlier one.
                    JSONObject jsonObject = response.optJSONObject("frating");
                    if (jsonObject != null) {

                        JSONObject jsonObject_business = jsonObject.optJSONObject("business_rate");
                        JSONObject jsonObject_movie = jsonObject.optJSONObject("movie_rate");
                        JSONObject jsonObject_product = jsonObject.optJSONObject("product_rate");

                        Iterator<String> iterator;
                        for (String iInnerObj : postsById.keySet()) {
                            if (jsonObject_business != null) {
                                iterator = jsonObject_business.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();

                                    if (key.equalsIgnoreCase(postsById.get(iInnerObj).getDocId())) {
                                        postsById.get(iInnerObj).setFriendRating(jsonObject_business.getString(key));
                                    }
                                }
                            }

                            if (jsonObject_movie != null) {
                                iterator = jsonObject_movie.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();

                                    if (key.equalsIgnoreCase(postsById.get(iInnerObj).getNationalId())) {
                                        postsById.get(iInnerObj).setFriendRating(jsonObject_movie.getString(key));

                                    }
                                }

                            }

                            if (jsonObject_product != null) {
                                iterator = jsonObject_product.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();

                                    if (key.equalsIgnoreCase(postsById.get(iInnerObj).getNationalId())) {
                                        postsById.get(iInnerObj).setFriendRating(jsonObject_product.getString(key));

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
        } else if (tag.equalsIgnoreCase(favouriteAction)) {
            try {
                // Flips show_fav: a reply with "0" is stored with "1", and any other value is
                // stored with "0"; the whole reply becomes the post's extra data. Nothing is
                // stored when the post has no extra data yet.
                String monument_flag = response.optString("show_fav");
                if (feedItems.get(position).getExtraData() != null) {
                    if (monument_flag != null && monument_flag.equalsIgnoreCase("0")) {
                        response.put("show_fav", "1");
                        feedItems.get(position).setExtraData(response.toString());
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        response.put("show_fav", "0");
                        feedItems.get(position).setExtraData(response.toString());
                        if (adapter != null) {
                            adapter.notifyItemChanged(position + 1);
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (tag.contains(addInterestAction)) {
            // The key after "$" is marked DONE in the view-tracking map; a tag without a key is
            // caught and ignored.
            String[] uniqueIds = tag.split("\\$");
            try {
                String revid = uniqueIds[1];
                promoLikeStatus.put(revid, STATUS_DONE);
            } catch (Exception e) {
            }
        } else if (tag.contains(addVideoAction)) {
            String[] uniqueIds = tag.split("\\$");
            try {
                String revid = uniqueIds[1];
                promoFollowStatus.put(revid, FOLLOW_DONE);
            } catch (Exception e) {
            }
        } else if (tag.contains(TabSearchFragment.shareUrlRequestCode)) {
            showShareResponse(response);
        }
    }

    /**
     * Marks the page active and refreshes the badge. Half a second later it hides the keyboard if
     * the activity is still alive, and it reports the title and search text to the tab listener
     * when one is set. super.onResume is called last.
     */
    @Override
    public void onResume() {
        try {
            isPaused = false;
            HomepageHelper.onPageResumed(getActivity());
            HomepageHelper.updateNotificationBadge(badgeText, badgeLayout, getActivity());

            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.PAGE_ACTIVE);
        } catch (Exception e) {
        }
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            final View view = getActivity().findViewById(android.R.id.content);
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (tabSearchListener != null) {
                JSONObject obj = new JSONObject();
                obj.put("title", getArguments().getString("title", ""));
                obj.put("searchterm", searchText);
                tabSearchListener.showSearchResponse(obj);
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

    /**
     * Marks the page inactive and hides the keyboard half a second later, as in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;

        // The playing row is paused whenever the fragment pauses. isPaused, set just above, is
        // what isPlaying reports.
        pauseVideoAt(playingPosition);

        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            final View view = getActivity().findViewById(android.R.id.content);
                            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            VectorApp.getInstance().setActivityPage(getActivity(), TabSearchFragment.PAGE_INACTIVE);
        } catch (Exception e) {
        }

    }

    /**
     * Sticky events: the last event of each type is delivered as soon as the fragment registers in
     * onCreate, before any view exists. Each handler's try drops a delivery it cannot apply yet.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ClearReactionEvent event) {
        try {
            // A clear event passes no item, so only action 0, clearing a save, has any effect.
            int p = event.getAction();
            handleReactionEvent(event.getRevId(), null, p);
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SourceRecord event) {
        // Action 1 with an item copies its save state, action 0 clears the save, and any other
        // action is ignored.
        int p = event.getAction();
        try {
            if (p == 1 && event.getFeedItem() != null) {
                FeedItem feedItem = event.getFeedItem();
                handleReactionEvent(event.getRevId(), feedItem, p);
            } else if (p == 0) {
                handleReactionEvent(event.getRevId(), null, p);
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SourceEntry event) {
        try {
            // Updates the action text of the post named by the event's source item.
            updateItemField(event.getSource(), event.getUrl(), event.getLabel());
        } catch (Exception e) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FeedSource event) {
        try {
            event.getFeeds();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
            }
            return;
        }
        throw null;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReactionUpdateEvent event) {
        try {
            // Sets the action type and text on the post the event names.
            updateSharedReaction(event.getActionType(), event.getRevId(), event.getActionText());
        } catch (Exception e) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OptionRecord event) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CursorRecord event) {
        try {
            // Pauses the playing row when this event arrives.
            pauseVideoAt(playingPosition);
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityResult event) {
        try {
            // The event's request code is passed on as the action type for applyPostResult.
            applyActivityResult(event.getSource(), event.getRequestCode(), event.getIntent());
        } catch (Exception e) {

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SessionRecord event) {
        try {
            // Puts the stored user name back on every spot in the list that belongs to the user.
            refreshJdUserNames();
        } catch (Exception e) {
        }
    }

    /**
     * Reacts to a connectivity event. The footer spinner follows the online state. Online with
     * posts loaded and a visible footer, it clears the guards and re-checks paging; online before
     * the first page, it restarts the first request behind the shimmer.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FlagArgument event) {
        try {
            boolean isOnline = ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance());
            if (adapter != null && adapter.getItemCount() > 0) {
                adapter.setFooterLoading(isOnline);//Handle loader here
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }

            if (isOnline) {
                if (feedLoaded) {
                    if (adapter.isFooterVisible()) {
                        if (feedContainer != null && layoutManager != null && feedContainer.getLayoutManager() != null) {
                            visibleCount = feedContainer.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                            isRequesting = false;
                            isLoading = false;
                            loadMoreIfNeeded(feedContainer, firstVisiblePosition, visibleCount, totalItemCount);
                        }
                    }
                } else {
                    errorLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    shimmerLayout.startShimmer();
                    loadFeedPage();
                }
            }
        } catch (Exception e) {
        }
    }

    public void onPlayerAttached() {

    }

    @Override
    public void onImageLoaded(String s, Bitmap bitmap, int position) {

    }

    @Override
    public void onBoothClicked(String boothImage, String boothTitle, View view) {

    }

    @Override
    public boolean isMute() {
        return false;
    }

    @Override
    public void onVideoReady(boolean playWhenReady, String result, FeedItem item, PlayerView view) {

    }

    @Override
    public void onRequestRefresh() {

    }

    @Override
    public void onReset() {

    }

    public void onPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void release() {

    }

    @Override
    public int getDuration2() {
        return 0;
    }

    @Override
    public void onAdjustment(int seekTime, int position) {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, int position) {

    }

    @Override
    public void onImageCleared() {
    }

    @Override
    public void seekTo(int seektime) {

    }

    @Override
    public void setRepeat(boolean playWhenReady, int seektime) {

    }

    @Override
    public int getItemCountAt(int seektime) {
        return 0;
    }

    @Override
    public void attachPlayerViews(RelativeLayout rlRoot, RelativeLayout thumbPost, YoutubePlayerJustdialWithActivity youtubePlayer, int position, int start, int end) {

    }

    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public VolumeState getControls() {
        return null;
    }

    @Override
    public void onItemSelected(FeedItem feedItem, int position) {

    }

    /**
     * With no stored preference the default true gives 1.
     */
    @Override
    public float getRatio(int position) {
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE)) {
            return 1f;
        } else {
            return 0f;
        }
    }

    /**
     * Registered here and unregistered in onDestroy, so events reach the fragment for its whole
     * life, including while its view is being torn down.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }


    /**
     * Builds the view once and keeps it in rootView; a later call returns the same view and only
     * hides the shimmer if a page has loaded. There are two start paths: a post passed in
     * SOCIAL_DATA shows at once with the page request following, or the list stays hidden behind
     * the shimmer until the first page arrives.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.inforow, container, false);

            shimmerLayout = rootView.findViewById(2131366576);
            errorLayout = rootView.findViewById(2131362836);
            retryLayout = rootView.findViewById(2131362834);
            retryText = rootView.findViewById(2131366163);

            AppBarLayout appBarLayout = rootView.findViewById(2131362047);
            headerLayout = rootView.findViewById(2131367304);
            shareButton = rootView.findViewById(2131366450);

            feedContainer = rootView.findViewById(2131366803);

            // Falls back to "in" when no country is stored.
            countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            // Screen width in pixels; renderFeedResponse subtracts 40 dp from it to get the media
            // width.
            screenWidth = displayMetrics.widthPixels;
            feedContainer = rootView.findViewById(2131366803);

            layoutManager = new LinearLayoutManager(getActivity());
            feedContainer.setLayoutManager(layoutManager);
            badgeLayout = rootView.findViewById(2131366802);
            badgeText = rootView.findViewById(R.id.infoTabRecyclerlisttype);

            feedContainer.setPlayerSelector(playerSelector);

            countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            HomepageHelper.getCountryDialCode(getActivity(), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"));
            emptyLayout = rootView.findViewById(2131365205);

            // Search text shown in the box and passed to the tab listener. getArguments must not
            // be null from here on.
            searchText = getArguments().getString("searchtext");

            getArguments().getString("CITY");
            getArguments().getString("AREA");

            searchInput = rootView.findViewById(2131366852);
            View backLayout = rootView.findViewById(2131362741);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        // A tap on back refreshes the host activity through VectorApp.
                        VectorApp.getInstance().refreshActivity(getActivity());
                    }
                }
            });

            // Social header search -> Share Button.

            shareButton.setOnClickListener(view -> onShareHeaderClick(view));

            // Attach the player selector after a short delay.
            uiHandler.postDelayed(() -> attachPlayerSelector(), 200);
            // SOCIAL_DATA is read with getSerializable and cast to FeedItem, so it must hold one
            // FeedItem.
            if (getArguments().get("SOCIAL_DATA") != null) {
                //directly load post

                feedItems.add((FeedItem) getArguments().getSerializable("SOCIAL_DATA"));
                // revId becomes the original's id for a SHARE post, else the owner's revId, and is
                // sent with every page request.
                if (feedItems.get(0).getOwner().getKind() != null &&
                        feedItems.get(0).getOwner().getKind().trim().length() > 0 &&
                        feedItems.get(0).getOwner().getKind().trim().equals("SHARE")) {
                    revId = String.valueOf(feedItems.get(0).getShareInfo().getOriginal().getId());
                } else {
                    revId = String.valueOf(feedItems.get(0).getOwner().getRevId());
                }
                feedContainer.setVisibility(View.VISIBLE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                // The seeded item goes into feedItems only; postsById gets entries only from
                // renderFeedResponse.
                if (feedContainer.getAdapter() == null) {
                    adapter = new ResultsAdapter(feedItems, postsById, getActivity(), this, false, this, this, this, this);
                    adapter.setFooterVisible(true);
                    feedContainer.setCacheManager(adapter);
                    feedContainer.setAdapter(adapter);
                }
                // feedLoaded ends up true, so a later failure only stops the footer spinner, and
                // renderFeedResponse leaves the header's scroll flags alone. isRequesting is still
                // true, so paging waits for the first page reply.
                isLoading = false;
                feedLoaded = false;
                feedLoaded = true;
                setupScrollListener();
                // Page 1 is requested 300 ms later, and its posts are added after the seeded post.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFeedPage();
                    }
                }, 300);
            } else {
                feedContainer.setVisibility(View.GONE);
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);

                feedContainer.setVisibility(View.GONE);
                AppBarLayout.LayoutParams params =
                        (AppBarLayout.LayoutParams) headerLayout.getLayoutParams();
                // The header stays pinned while the shimmer shows. renderFeedResponse
                // switches it to scrolling after the first page.
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
                headerLayout.setLayoutParams(params);
                // Without a seeded post, the id comes from the revid argument.
                revId = getArguments().getString("revid");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFeedPage();
                    }
                }, 300);

                // The scroll listener cannot start paging until the first page reply clears both
                // guards.
                setupScrollListener();
            }

            try {
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                // Analytics event logged with the post id.
                params.put("id", revId);
                VectorApp.getInstance().logAnalyticsEvent(getActivity(), params, "social_post_related");
            } catch (Exception e) {
            }

            setupSearchBox();

        } else {
            try {
                if (feedLoaded) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        return rootView;
    }


    /**
     * Applies a save or clear for revId through the deferred observable below.
     */
    public void handleReactionEvent(String revId, FeedItem sourceItem, int actionType) {
        subscribeApply(revId, sourceItem, actionType);
    }

    /**
     * Subscribes and observes on the main thread. Because createReactionObservable defers its
     * work, applyReactionUpdate itself runs at subscription on the main thread, where it binds
     * views. The Boolean result is always false and is ignored, and errors go to the empty
     * handler.
     */
    public void subscribeApply(String revId, FeedItem sourceItem, int actionType) {
        createReactionObservable(revId, sourceItem, actionType).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> result.booleanValue(), error -> {
                });
    }

    /**
     * Each subscription calls observeReactionUpdate again, so subscribing twice applies the update
     * twice.
     */
    public Observable<Boolean> createReactionObservable(String revId, FeedItem sourceItem, int actionType) {
        return Observable.defer(() -> observeReactionUpdate(revId, sourceItem, actionType));
    }


    /**
     * Opens the post options sheet, titled with the target's name: the shared reply at sharePos,
     * the original author of a SHARE post, or the owner.
     */
    @Override
    public void onItemChanged(FeedItem feedItem, int action, boolean isShare, int sharePos) {
        try {
            if (isShare && sharePos >= 0) {
                DialogHelper.showPostOptions(getActivity(), this, action, feedItem, false, HomepageHelper.formatUserName(((SocialPost3) feedItem.getShareInfo().getShares().get(sharePos)).getName()), isShare, sharePos, null, false, false);
            } else if (feedItem.getOwner().getKind() != null &&
                    feedItem.getOwner().getKind().trim().length() > 0 &&
                    feedItem.getOwner().getKind().trim().equals("SHARE")) {
                DialogHelper.showPostOptions(getActivity(), this, action, feedItem, false, HomepageHelper.formatUserName(feedItem.getShareInfo().getOriginal().getName()), isShare, sharePos, null, false, false);
            } else {
                DialogHelper.showPostOptions(getActivity(), this, action, feedItem, false, HomepageHelper.formatUserName(feedItem.getOwner().getName()), isShare, sharePos, null, false, false);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Profile variant of the options sheet. position goes where onItemChanged passes action, there
     * is no reply, and the flag that is false in onItemChanged is true here.
     */
    @Override
    public void onItemRemoved(FeedItem feedItem, int position) {
        DialogHelper.showPostOptions(getActivity(), this, position, feedItem, false, HomepageHelper.formatUserName(feedItem.getOwner().getName()), false, -1, null, true, false);
    }


    /**
     * Handles a reaction on a shared reply. As passed from updateLayout, p is the
     * reaction code, p2 the index into getShares and p3 the feedItems index. The same toggle and
     * swap rules as onItemBound apply to the reply's own counters.
     */
    @Override
    public void onPlayerPositionChanged(FeedItem mData, int p, int p2, int p3) {
        if (!HomepageHelper.hasUserNumber()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", p3);
                jsonObject.put("sharepos", p2);
                jsonObject.put("emoType", p);
                jsonObject.put("sharelikereactionfromsharepost", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(intent, 997);
        } else {
            if (p == 0) {
                p = 1;
            }
            // The reply's counters and the user's reaction live on its SocialPost3 entry, not on
            // the post's counts.
            FeedItem feedItem = feedItems.get(p3);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            params.put("revid", String.valueOf(((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).getId()));
            params.put("rtyp", "LIKED");


            // A reaction of 0 means the user has not reacted to this reply yet.
            if (((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).getMyReaction() != 0L) {

                // The same code again clears the reaction and takes one off the like count. A
                // different code moves one between the two reaction counters and leaves the like
                // count unchanged.
                if (((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).getMyReaction() == p) {
                    ((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).setMyReaction(0L);

                    ((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).setLikeCount(((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).getLikeCount() - 1L);
                    adjustReactionCount(((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).getReactionCounts(), p, false);
                    //  Params
                    params.put("unlike", "1");
                } else {
                    adjustReactionCount(((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).getReactionCounts(), ((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).getMyReaction(), false);
                    ((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).setLikeCount(((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).getLikeCount());
                    adjustReactionCount(((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).getReactionCounts(), p, true);
                    ((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).setMyReaction(p);
                    //  Params
                    params.put("emo", String.valueOf(p));
                }

                // Only a laid-out row's reply list is rebound.
                if (adapter != null) {
                    View v = layoutManager.findViewByPosition(p3);
                    if (v != null) {
                        SocialCardBinder.getInstance().bindShareList(getActivity(), p3, v, feedItem, this);
                    }
                }
            } else {
                ((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).setMyReaction(p);
                ((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).setLikeCount(((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).getLikeCount() + 1L);
                adjustReactionCount(((SocialPost3) feedItem.getShareInfo().getShares().get(p2)).getReactionCounts(), p, true);
                //  Params
                params.put("emo", String.valueOf(p));
                if (adapter != null) {
                    View v = layoutManager.findViewByPosition(p3);
                    if (v != null) {
                        SocialCardBinder.getInstance().bindShareList(getActivity(), p3, v, feedItem, this);
                    }
                }
            }
            //   Build Like/Unlike request
            ResultPageApi.getInstance().postSocialAction(HomepageHelper.getSocialApiUrl(), params, this, "sharelikeunlike", -1);
            // Unlike onItemBound, no broadcast is sent for a reply reaction; only a promo original
            // adds a tracking call.
            if (feedItem.getShareInfo().getOriginal().getKind() != null && feedItem.getShareInfo().getOriginal().getKind().equals("PROMO")) {
                AnalyticsTracker.getInstance(getActivity()).trackPromo(String.valueOf(feedItem.getShareInfo().getOriginal().getId()), this, p3, AnalyticsTracker.PROMO_LIKE_TYPE);
            }
        }
    }

    /**
     * Applies a reaction to the original post shown inside a SHARE post. It follows onItemBound's
     * toggle and swap rules, but keeps the user's reaction on the original as a number and changes
     * shareCounts. It then broadcasts and sends its own tagged request.
     */
    @Override
    public void onSeekBarUpdate(FeedItem mData, int reactionType, int position) {
        if (!HomepageHelper.hasUserNumber()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialLike");
                jsonObject.put("position", position);
                jsonObject.put("emoType", reactionType);
                jsonObject.put("sharelikereactionfromoriginalpost", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(intent, 997);
        } else {
            if (reactionType == 0) {
                reactionType = 1;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), countryCode));
            params.put("revid", String.valueOf(mData.getShareInfo().getOriginal().getId()));
            params.put("rtyp", "LIKED");

            if (mData.getShareInfo().getOriginal().getMyReaction().longValue() != 0L) {
                // For example, with a current reaction of 3, tapping 3 clears it and lowers the
                // share like count; tapping 5 instead moves one from 3's counter to 5's.
                long currentReaction = mData.getShareInfo().getOriginal().getMyReaction();
                long newReaction = reactionType;
                if (currentReaction == newReaction) {
                    mData.getShareInfo().getOriginal().setMyReaction(0L);
                    mData.getShareCounts().updateLikeCount(mData.getShareCounts().getLikeCount() - 1L);
                    adjustReactionCount(mData.getShareCounts().getReactionCounts(), newReaction, false);

                    //  Params
                    params.put("unlike", "1");
                } else {
                    adjustReactionCount(mData.getShareCounts().getReactionCounts(), mData.getShareInfo().getOriginal().getMyReaction(), false);
                    mData.getShareCounts().updateLikeCount(mData.getShareCounts().getLikeCount());
                    adjustReactionCount(mData.getShareCounts().getReactionCounts(), newReaction, true);
                    mData.getShareInfo().getOriginal().setMyReaction(newReaction);

                    //  Params
                    params.put("emo", String.valueOf(reactionType));
                }

                if (adapter != null) {
                    View v = layoutManager.findViewByPosition(position);
                    if (v != null) {
                        SocialCardBinder.getInstance().bindReactionBar(getActivity(), position, v, mData);
                    }
                }

            } else {
                Review original = mData.getShareInfo().getOriginal();
                long newReaction = reactionType;
                original.setMyReaction(newReaction);
                mData.getShareCounts().updateLikeCount(mData.getShareCounts().getLikeCount() + 1L);
                adjustReactionCount(mData.getShareCounts().getReactionCounts(), newReaction, true);

                //  Params
                params.put("emo", String.valueOf(reactionType));

                if (adapter != null) {
                    View v = layoutManager.findViewByPosition(position);
                    if (v != null) {
                        SocialCardBinder.getInstance().bindReactionBar(getActivity(), position, v, mData);
                    }
                }
            }


            Intent updateIntent = new Intent("SOCIAL_RECEIVER_INTENT");
            updateIntent.putExtra(SocialConstants.EXTRA_UPDATED, true);
            updateIntent.putExtra(SocialConstants.KEY_ACTION, SocialConstants.ACTION_REACTION_CHANGED);
            updateIntent.putExtra("isfrmcomment", true);

            broadcastList.clear();
            broadcastList.add(mData);
            updateIntent.putParcelableArrayListExtra("SOCIAL_DATA", broadcastList);

            VectorApp.getInstance().sendBroadcast(updateIntent);

            //   Build Like/Unlike request
            ResultPageApi.getInstance().postSocialAction(HomepageHelper.getSocialApiUrl(), params, this, "shareoriginallikeunlike", -1);
            if (mData.getShareInfo().getOriginal().getKind() != null && mData.getShareInfo().getOriginal().getKind().equals("PROMO")) {
                AnalyticsTracker.getInstance(getActivity()).trackPromo(String.valueOf(mData.getShareInfo().getOriginal().getId()), this, position, AnalyticsTracker.PROMO_LIKE_TYPE);
            }
        }

    }

    /**
     * Handles three request codes: 89 returns from the comment or share screens with a playback
     * time, the full-screen player's code returns a seek position, and 997 with result 7 replays
     * an action that was waiting for login.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 89 && data != null) {

            // The returned id, or else the returned post's owner revId, selects the first video
            // row with that revId; a positive time resumes that row's player from it.
            if (data.hasExtra("id") && data.getStringExtra("id") != null && data.getStringExtra("id").trim().length() > 0) {
                String revid = data.getStringExtra("id");
                try {
                    int index = -1;
                    for (int i = 0; i < feedItems.size(); i++) {
                        if (feedItems.get(i).getOwner() != null && feedItems.get(i).getOwner().getRevId().equals(revid)) {
                            if (feedItems.get(i).getMedia() != null && feedItems.get(i).getMedia().getMediaType() != null && feedItems.get(i).getMedia().getMediaType().equals("video")) {
                                index = i;
                                break;
                            }
                        }
                    }
                    PlayerView player = null;
                    if (index >= 0) {
                        player = (PlayerView) layoutManager.findViewByPosition(index).findViewById(2131364307);
                        if (data.getLongExtra("time", 0) > 0) {
                            // seekTo(0, t) seeks window 0 to t milliseconds.
                            player.getPlayer().setPlayWhenReady(true);
                            player.getPlayer().seekTo(0, data.getLongExtra("time", 0));
                        }
                    }
                    return;
                } catch (Exception e) {
                }
            } else {

                try {
                    ArrayList<FeedItem> feedItemArrayList = data.getParcelableArrayListExtra("SOCIAL_DATA");
                    FeedItem itemm = feedItemArrayList.get(0);
                    int index = -1;
                    for (int i = 0; i < feedItems.size(); i++) {
                        if (feedItems.get(i).getOwner() != null && feedItems.get(i).getOwner().getRevId().equals(itemm.getOwner().getRevId())) {
                            if (feedItems.get(i).getMedia() != null && feedItems.get(i).getMedia().getMediaType() != null && feedItems.get(i).getMedia().getMediaType().equals("video")) {
                                index = i;
                                break;
                            }
                        }
                    }
                    PlayerView player = null;
                    if (index >= 0) {
                        player = (PlayerView) layoutManager.findViewByPosition(index).findViewById(2131364307);
                        if (data.getLongExtra("time", 0) > 0) {
                            player.getPlayer().setPlayWhenReady(true);
                            player.getPlayer().seekTo(0, data.getLongExtra("time", 0));
                        }
                    }
                    return;
                } catch (Exception e) {
                }
            }
        } else if (requestCode == FullScreenVideoPlayer.REQUEST_CODE) {
            // Only a result flagged frmfullscreen with a position of 0 or more is passed on.
            if (data != null && data.getBooleanExtra("frmfullscreen", false) && data.getIntExtra("pos", -1) >= 0) {
                int seekTime = data.getIntExtra("seek", 0);
                int position = data.getIntExtra("pos", -1);
                onAdjustment(seekTime, position);
            }
        } else if (requestCode == 997 && resultCode == 7) {
            if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                // Replays only when the device is online and a user number now exists; otherwise
                // the pending action is dropped.
                if (HomepageHelper.hasUserNumber()) {
                    if (data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                            // fromSocialLike chooses its handler from the flag stored with it: a
                            // reply reaction, a reaction on the original inside a share, or a
                            // plain post reaction. A position, reply or code of -1 stops the
                            // replay.
                            if (jsonObject.optString("calledFrom", "").equals("fromSocialLike")) {
                                int position = jsonObject.optInt("position", -1);
                                int reactionType = jsonObject.optInt("emoType", -1);
                                int sharepos = jsonObject.optInt("sharepos", -1);
                                boolean fromSharePost = jsonObject.optBoolean("sharelikereactionfromsharepost", false);
                                boolean fromOriginalPost = jsonObject.optBoolean("sharelikereactionfromoriginalpost", false);
                                if (fromSharePost) {
                                    if (position != -1 && sharepos != -1 && reactionType != -1) {
                                        onPlayerPositionChanged(feedItems.get(position), reactionType, sharepos, position);
                                    }
                                } else if (fromOriginalPost) {
                                    if (position != -1 && reactionType != -1) {
                                        onSeekBarUpdate(feedItems.get(position), reactionType, position);
                                    }
                                } else {
                                    if (position != -1 && reactionType != -1) {
                                        onItemBound(position, feedItems.get(position), reactionType);
                                    }
                                }
                            } else if (jsonObject.optString("calledFrom", "").equals("fromSocialComment")) {
                                int position = jsonObject.optInt("position", -1);
                                int sharePos = jsonObject.optInt("sharepos", -1);
                                onTimeChanged(position, sharePos, false);
                            } else if (jsonObject.optString("calledFrom", "").equals("fromSocialShare")) {
                                // The post saved in onShareClick is shared now, with a null view.
                                FeedItem shareItem = pendingShareItem;
                                if (shareItem != null) {
                                    onShareClick(shareItem, null);
                                }
                            } else if (jsonObject.optString("calledFrom", "").equals("fromSocialStatus")) {
                                Intent statusIntent = new Intent(getActivity(), AddStatusActivity.class);
                                statusIntent.putExtra(AddStatusActivity.EXTRA_REQUEST, 0);
                                startActivity(statusIntent);
                                getActivity().overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                            } else if (jsonObject.optString("calledFrom", "").equals("fromSocialAction")) {
                                // Calls onSocialAction again, now signed in, with the stored
                                // values.
                                onSocialAction(jsonObject.optInt("type"),
                                        jsonObject.optInt("position"),
                                        jsonObject.optBoolean("isshare"),
                                        jsonObject.optInt("sharepos"));
                            } else if (jsonObject.optString("calledFrom", "").equals("fromSocialfavourite")) {
                                int position = jsonObject.optInt("position", -1);
                                onItemSelected(feedItems.get(position), position);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

    }

    /**
     * When signed out, keeps the post in pendingShareItem and opens login. When signed in, shares
     * the original of a SHARE post, or else the post itself, by id.
     */
    @Override
    public void onShareClick(FeedItem sharedFeed, View view) {
        if (!HomepageHelper.hasUserNumber()) {
            pendingShareItem = sharedFeed;
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialShare");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(intent, 997);
        } else {
            String shareRevId;
            if (sharedFeed.getOwner().getKind() != null &&
                    sharedFeed.getOwner().getKind().trim().length() > 0
                    && sharedFeed.getOwner().getKind().trim().equals("SHARE")) {
                shareRevId = String.valueOf(sharedFeed.getShareInfo().getOriginal().getId());
            } else {
                shareRevId = String.valueOf(sharedFeed.getOwner().getId());
            }
            openSocialShare(shareRevId, sharedFeed, view);
        }
    }
}
