package com.velrevan.search.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.util.ConnectivityChecker;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import android.icu.text.NumberFormat;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;
import com.velrevan.search.FontSpan;
import java.util.Locale;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.bumptech.glide.Priority;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.CircleTransform.CornerMode;
import org.json.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.webview.SharedPrefs;
import com.bumptech.glide.BitmapRequestBuilder;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.model.ImageList;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import android.net.Uri;
import com.velrevan.search.resultpage.CircleTransform;
import android.graphics.Paint;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.SocialNewsViewHolder;
import java.util.regex.Pattern;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.social.image.SocialImageAdapter2;
import com.velrevan.search.model.ImageItem;
import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import com.jaedongchicken.ytplayer.model.YTParams;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.social.video.FullScreenVideoPlayer;
import java.util.concurrent.TimeUnit;
import android.content.ActivityNotFoundException;

// Fills the views of a social feed card (owner line, avatar, counts, reactions and the
// first two shared replies) and wires their click handlers.
// Binds the parts of a social feed card: the item layout, ratings, action counts, thumbnails and
// the full-screen video launch.
// Members used here but declared in the other parts of this class:
//   private String getCatalogueImageUrl(JSONObject json)
//   private void bindFavoriteIcon(Activity activity, int position, SocialResultViewHolder holder, FeedItem item, SocialPlayerListener playerListener)
//   public void openDetailPageImages(Activity activity, ArrayList<PhoneContact> contacts, ArrayList<Integer> contactTypes, String name, String subtitle, String paidStatus)
//   public void handleCommentClick(Activity activity, int position, int subPosition, String actionType, String sourceId, String docId, FeedItem item, JSONObject json, SocialPlayerListener playerListener, boolean openComments)
//   public void setupShopButton(Activity activity, JSONArray verticalData, SocialResultViewHolder holder)
// Binds the shop button, the action counts, the holder counts and the follow controls of a social feed card.
/**
 * Binds feed item data to SocialItemViewHolder views.
 *
 * Builds the styled, clickable headline and activity-message text for social feed cards out of
 * placeholder templates in string resources.
 *
 * Builds the styled, clickable teaser text for social feed cards, and also opens the driving route
 * and the social profile screens and orders reaction codes by count.
 *
 * Binds the social feed card onto a SocialItemViewHolder: the commenter or liker header, the
 * shared-post block, and the review body. Each branch sets visibility for both outcomes and clears
 * listeners it does not use. That way nothing left by an earlier bind on the same holder carries
 * over.
 *
 * Binds social feed card rows: the reaction strip, comment and like counts, and the header line
 * for commenter and liker items.
 *
 * Binds social feed items to their card views.
 *
 * Fills social feed card holders from FeedItem data. It picks avatar, heading, rating text, media
 * area, description, timestamp and counts by holder type and by whether the post is a share.
 *
 * Binds social feed items to card views.
 *
 * Binds feed data onto recycled card view holders. Every branch sets visibility, text and
 * listeners both ways, so nothing from a previously bound item stays visible.
 *
 * Binds social feed items into card view holders. It covers the topic row, sizing of the thumbnail
 * frame from the item's aspect ratio, and tap routing for "sponsored" and "jd" ad items.
 *
 * View binding and sharing helpers for the social feed.
 *
 * Binds video, YouTube, thumbnail and reaction-count views onto social feed cards. Playback state
 * is kept in view tags using the action values below.
 */
public class SocialCardBinder {

    /**
     * These type codes are public, static and not final, so any class can reassign them at
     * runtime.
     */
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;

    /**
     * ACTION_DELETE and ACTION_LISTENER both equal 5, and ACTION_SPCALL and ACTION_DEFAULT both
     * equal 7, so a value alone cannot tell these pairs apart.
     */
    /**
     * These values overlap the private action codes below (5 to 9 on both sides); only the number
     * is compared.
     */
    /**
     * Shares the value 5 with ACTION_LISTENER.
     */
    public static int ACTION_DELETE = 5;
    /**
     * Codes overlap across these groups. ACTION_HIDE and ACTION_SPCALL are both 7, and
     * ACTION_DELETE and ACTION_LISTENER are both 5, so a value alone does not say which group it
     * belongs to.
     */
    /**
     * These values are stored as view tags to track a player's state: 3 while it is being set up,
     * 5 once playback starts, 6 when paused for buffering, 8 after completion and 9 when only the
     * thumbnail is shown. The page and touch callbacks branch on them, so changing a value changes
     * which branch runs.
     */
    public static int ACTION_EDIT = 6;
    public static int ACTION_HIDE = 7;
    public static int ACTION_EIGHT = 8;
    public static int ACTION_NINE = 9;

    private static SocialCardBinder instance;

    protected Runnable hideRunnable;
    protected Runnable pendingTask;
    protected Runnable delayedRunnable;

    /**
     * Action codes handed to ActionClickSpan to choose what a tap does. They must stay distinct
     * from each other.
     */
    /**
     * Action codes handed to the click spans, which dispatch by comparing against them, so each
     * must stay distinct.
     */
    /**
     * The span receives only the int. Codes that share a value act the same: ACTION_OPEN and
     * ACTION_EDIT are both 6, and ACTION_CATEGORY_LIST and ACTION_EIGHT are both 8.
     */
    private int ACTION_DETAIL = 1;
    private int ACTION_PRODUCT_INFO = 2;
    private int ACTION_CALL = 3;
    /**
     * Action codes are compared by int value only. ACTION_SPCALL and ACTION_DEFAULT share 7. The
     * public codes 5 to 9 above reuse the same numbers, so ACTION_EDIT passed to ActionSpan
     * behaves as ACTION_COMMENT.
     */
    private int ACTION_SHARE = 4;
    /**
     * ACTION_LISTENER shares the value 5 with ACTION_DELETE, and ACTION_SPCALL shares 7 with
     * ACTION_DEFAULT. A switch over these values cannot list both names of a pair.
     */
    /**
     * ACTION_SPCALL and ACTION_DEFAULT share the value 7, so they cannot be told apart by value.
     * None of these fields are final.
     */
    /**
     * ACTION_LISTENER is 5, ACTION_OPEN is 6 and ACTION_TEXT is 9. ACTION_HIDE, ACTION_SPCALL and
     * ACTION_DEFAULT all share 7, so a value of 7 matches all three.
     */
    private int ACTION_LISTENER = 5;
    private int ACTION_SPCALL = 7;
    private int ACTION_CATEGORY_LIST = 8;
    private int ACTION_OPEN = 6;
    /**
     * Shares the value 7 with ACTION_SPCALL, so the two can't be told apart by value.
     */
    /**
     * ACTION_DEFAULT has the same value, 7, as ACTION_SPCALL, so any test for one also matches the
     * other.
     */
    private int ACTION_DEFAULT = 7;
    private int ACTION_TEXT = 9;

    /**
     * Holds the package names already taken while building one chooser list. Every share method
     * clears it before use, and all of them share this one list on the instance.
     */
    private ArrayList<String> pendingIds = new ArrayList<>();
    /**
     * Read by the linkDomainText click handler at the moment of the click.
     */
    private boolean isLoading = false;
    private String pendingText = "";
    /**
     * new Handler() attaches to the Looper of the thread that creates this binder, so that thread
     * must have one.
     */
    /**
     * new Handler() binds to the Looper of the thread that builds this object and throws if that
     * thread has none. Instances must be created on a thread with a Looper, such as the main
     * thread.
     */
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this binder. That
     * thread must have a Looper, or construction throws.
     */
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this binder, so it
     * must be created on a thread with a Looper, normally the main thread.
     */
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds this object.
     */
    /**
     * Built with the no-argument constructor, this handler posts to the Looper of the thread that
     * creates the binder, and that thread must have one.
     */
    /**
     * The no-argument Handler binds to the looper of the thread that creates it. The hide
     * runnables change views, so this binder must be created on the main thread.
     */
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the binder must
     * be created on a thread that has one (the main thread). Otherwise construction throws.
     */
    /**
     * A no-argument Handler binds to the looper of the thread that constructs this binder.
     */
    protected final Handler mainHandler = new Handler();
    int counter;
    protected final Handler uiHandler;

    final Handler delayHandler;

    /**
     * Private: instances are created only inside this class, and the single one is kept in
     * instance.
     */
    private SocialCardBinder() {
        Color.parseColor("#FF000000");
        Color.parseColor("#00000000");
        counter = 0;
        uiHandler = new Handler();
        delayHandler = new Handler();
    }

    /**
     * Marks the shared post's author as unfollowed ("B") without a login check, then rebinds the
     * follow button and notifies the listener. Any exception is printed and swallowed.
     */
    private void unfollowUser(FeedItem item, View view, SocialPlayerListener listener, View view2) {
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                String mobile = item.getShareInfo().getPost().getMobile();
                String name = item.getShareInfo().getPost().getName();
                String blockstatus = item.getShareInfo().getPost().getBlockStatus();
                // "B" marks the user as unfollowed
                item.getShareInfo().getPost().setBlockStatus("B");
                bindFollowButton2(item, view, listener);
                if (listener != null) {
                    listener.onStatusUpdate(mobile, "B");
                }
                boolean promo = false;
                if (item.getShareInfo().getPost().getPostType() != null && item.getShareInfo().getPost().getPostType().equals("PROMO")) {
                    promo = true;
                }
                // Same label format as the logged-in path: "newtypeunfollow$" + mobile + "$" +
                // name.
                AnalyticsTracker.getInstance().unfollowUser(null, item.getShareInfo().getPost().getMobile(), "newtypeunfollow$" + mobile + "$" + name, -1, promo);
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.nointernet));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unfollows the shared post's author when logged in. Otherwise it starts the login screen with
     * the pending "B" status in the JSON extra. Exceptions are swallowed silently.
     */
    private void unfollowUserOrLogin(FeedItem item, SocialItemViewHolder holder, SocialPlayerListener listener, Activity activity, View view) {
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                String mobile = item.getShareInfo().getPost().getMobile();
                String name = item.getShareInfo().getPost().getName();
                String blockstatus = item.getShareInfo().getPost().getBlockStatus();
                boolean promo = false;
                // promo is true only for an exact, case-sensitive "PROMO" post type. A null type
                // counts as not promo.
                if (item.getShareInfo().getPost().getPostType() != null && item.getShareInfo().getPost().getPostType().equals("PROMO")) {
                    promo = true;
                }
                // When logged in (a user number is stored), the status changes locally right away.
                // Otherwise nothing changes here and the login screen receives the intended status
                // in the JSON extra.
                if (HomepageHelper.hasUserNumber()) {
                    // The status is set before rebinding so the follow control reflects it. An
                    // exception after this point is swallowed, and the new status stays in place.
                    item.getShareInfo().getPost().setBlockStatus("B");
                    bindHolderFollowButton(item, holder, listener, activity);
                    if (listener != null) {
                        listener.onStatusUpdate(mobile, "B");
                    }
                    // The tracking label joins the values with "$": mobile "m" and name "n" give
                    // "newtypeunfollow$m$n".
                    AnalyticsTracker.getInstance().unfollowUser(null, item.getShareInfo().getPost().getMobile(), "newtypeunfollow$" + mobile + "$" + name, -1, promo);
                } else {
                    // Not logged in: ask for login and replay the unfollow afterwards
                    Intent intent = new Intent(activity, LoginActivity.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("calledFrom", "fromFollowUnFollowFeed");
                        jsonObject.put("mobile", mobile);
                        jsonObject.put("target_name", name);
                        jsonObject.put("blockstatus", "B");
                        jsonObject.put("promo", promo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
                    activity.startActivity(intent);
                }
            } else {
                // Offline: only a toast is shown, with no status, listener or tracking change.
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.nointernet));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds the reaction summary and the like button of a feed row. Shares with a non-empty share
     * list read the shared post; all other items read the item's global count and first
     * participant.
     */
    private void bindFeedItem(final Activity activity, final int feedPosition, final SocialItemViewHolder holder, final int itemPosition, final FeedItem item, final SocialPlayerListener listener, boolean feed, Long eventID) {
        ArrayList<Integer> docintialList = new ArrayList<>();
        // The reaction source here and the summary branch below use the same share test. A "SHARE"
        // owner post with a non-empty share list reads the share counts; anything else reads the
        // global counts. The owner and its post type must be non-null.
        if (item.getOwner().getPostType().equals("SHARE") && item.getShareInfo() != null && item.getShareInfo().getShareList() != null && item.getShareInfo().getShareList().size() > 0) {
            if (item.getGlobalShareCount() != null && item.getGlobalShareCount().getReactions() != null) {
                docintialList = getReactionIds(item.getGlobalShareCount().getReactions());
            }
        } else {
            if (item.getGlobalCount() != null && item.getGlobalCount().getReactions() != null) {
                docintialList = getReactionIds(item.getGlobalCount().getReactions());
            }
        }

        // A shared post whose share count is 0 drops to the global-count branch below and shows
        // the item's global count instead. With a positive share count the summary shows even when
        // no reaction ids were found. All six slots are then hidden and only the count is visible.
        if (item.getOwner().getPostType().equals("SHARE") && item.getGlobalShareCount().getCount() > 0L && item.getShareInfo() != null && item.getShareInfo().getShareList() != null && item.getShareInfo().getShareList().size() > 0) {
            for (int i = 0; i < 6; i++) {
                if (i < docintialList.size() && i < 3) {
                    RelativeLayout relativeLayout = holder.imageGridLayout;
                    // Slots fill from the right: reaction i goes to child 5 - i, so only children
                    // 5, 4 and 3 can show an icon, and children 2 to 0 are always hidden. For ids
                    // [2, 5], child 5 gets icon index 1, child 4 gets icon index 4, and children 3
                    // to 0 are gone.
                    ImageView binding24imageView = (ImageView) relativeLayout.getChildAt(5 - i);
                    // Reaction ids are 1-based, so ids 1 to 6 map to array index id - 1. Any id
                    // above 6 falls back to the first selected icon.
                    if (docintialList.get(i) <= 6) {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), binding24imageView,
                                SocialReaction.emoSelectedIconIds[docintialList.get(i) - 1]);
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), binding24imageView,
                                SocialReaction.emoSelectedIconIds[0]);
                    }
                    holder.imageGridLayout.getChildAt(5 - i).setVisibility(View.VISIBLE);
                } else {
                    holder.imageGridLayout.getChildAt(5 - i).setVisibility(View.GONE);
                }
            }
            try {
                // If compact formatting throws, the raw count is shown as a plain decimal instead.
                holder.heading5Text.setText(HomepageHelper.formatCompactNumber(item.getGlobalShareCount().getCount().longValue()));
            } catch (Exception e) {
                holder.heading5Text.setText(String.valueOf(item.getGlobalShareCount().getCount()));
            }
            holder.heading5Text.setVisibility(View.VISIBLE);
            holder.imageGridLayout.setVisibility(View.VISIBLE);
            holder.extraLayout.setVisibility(View.VISIBLE);
            holder.extraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SocialReaction.class);
                    // For a share, the reaction list opens for the shared post's review id, not
                    // the owner's.
                    intent.putExtra("internal_review_id", item.getShareInfo().getPost().getReviewId().toString());
                    intent.putExtra("emocount", String.valueOf(item.getGlobalShareCount().getCount()));
                    ArrayList emodata = new ArrayList<>();
                    // The whole reactions object goes in as the single element of the parcelable
                    // list.
                    emodata.add(item.getGlobalShareCount().getReactions());
                    intent.putParcelableArrayListExtra("emodata", emodata);
                    activity.startActivity(intent);

                }
            });
        } else {
            // Non-shared items need both a positive count and at least one reaction id. A positive
            // count with no ids hides the whole summary.
            if (item.getGlobalCount().getCount() > 0L && docintialList.size() > 0) {
                for (int i = 0; i < 6; i++) {
                    if (i < docintialList.size() && i < 3) {
                        RelativeLayout relativeLayout = holder.imageGridLayout;
                        ImageView binding24imageView = (ImageView) relativeLayout.getChildAt(5 - i);
                        if (docintialList.get(i) <= 6) {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), binding24imageView,
                                    SocialReaction.emoSelectedIconIds[docintialList.get(i) - 1]);
                        } else {
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), binding24imageView,
                                    SocialReaction.emoSelectedIconIds[0]);
                        }
                        holder.imageGridLayout.getChildAt(5 - i).setVisibility(View.VISIBLE);
                    } else {
                        holder.imageGridLayout.getChildAt(5 - i).setVisibility(View.GONE);
                    }
                }
                try {
                    holder.heading5Text.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getCount().longValue()));
                } catch (Exception e) {
                    holder.heading5Text.setText(String.valueOf(item.getGlobalCount().getCount()));
                }
                holder.heading5Text.setVisibility(View.VISIBLE);
                holder.imageGridLayout.setVisibility(View.VISIBLE);
                holder.extraLayout.setVisibility(View.VISIBLE);
                holder.extraLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, SocialReaction.class);
                        intent.putExtra("internal_review_id", item.getOwner().getReviewId().toString());
                        intent.putExtra("emocount", String.valueOf(item.getGlobalCount().getCount()));
                        ArrayList emodata = new ArrayList<>();
                        emodata.add(item.getGlobalCount().getReactions());
                        intent.putParcelableArrayListExtra("emodata", emodata);
                        activity.startActivity(intent);

                    }
                });
            } else {
                try {
                    holder.heading5Text.setVisibility(View.GONE);
                    holder.imageGridLayout.setVisibility(View.GONE);
                    holder.extraLayout.setVisibility(View.GONE);
                    // The holder keeps listeners from the item it showed before. Clearing them
                    // stops a reused row from opening another item's reaction list when it is
                    // shown again.
                    holder.extraLayout.setOnClickListener(null);
                    holder.imageGridLayout.setOnClickListener(null);
                } catch (Exception e) {
                }
            }
        }

        if (item.getOwner().getPostType().equals("SHARE") && item.getShareInfo() != null && item.getShareInfo().getShareList() != null && item.getShareInfo().getShareList().size() > 0) {

            // A reaction of 0 or less means the viewer has not reacted: the grey default label
            // with icon_like_18. Values 1 to 6 pick label, colour and icon at index reaction - 1.
            // Higher values show the default label in reaction_default colour with icon_like_8.
            if (item.getShareInfo().getPost().getReaction() > 0L) {
                if (item.getShareInfo().getPost().getReaction() <= 6L) {
                    holder.heading6Text.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[item.getShareInfo().getPost().getReaction().intValue() - 1]));
                    holder.heading6Text.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[item.getShareInfo().getPost().getReaction().intValue() - 1]));

                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.pinIcon, SocialReaction.emoIconIds[item.getShareInfo().getPost().getReaction().intValue() - 1]);
                } else {
                    holder.heading6Text.setText(VectorApp.getInstance().getResources().getString(R.string.tv_social_like));
                    holder.heading6Text.setTextColor(ContextCompat.getColor(activity, R.color.reaction_default));

                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.pinIcon, R.drawable.icon_like_8);
                }
            } else {
                holder.heading6Text.setText(VectorApp.getInstance().getResources().getString(R.string.tv_social_like));
                holder.heading6Text.setTextColor(ContextCompat.getColor(activity, R.color.social_grey));

                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.pinIcon, R.drawable.icon_like_18);
            }

            holder.pinIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The reaction is read from item at tap time, not bind time, so a change
                        // made after binding is what gets passed. 0 means no reaction yet.
                        listener.onSeekBarUpdate(item, item.getShareInfo().getPost().getReaction().intValue(), feedPosition);
                    } else if (listener != null) {
                        listener.onSeekBarUpdate(item, item.getShareInfo().getPost().getReaction().intValue(), feedPosition);
                    }
                }
            });
            holder.pinIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int[] location = new int[2];
                    Point point = new Point();
                    // The icon's top-left corner in screen coordinates is handed to the listener
                    // as a Point.
                    holder.pinIcon.getLocationOnScreen(location);
                    point.x = location[0];
                    point.y = location[1];
                    if (listener != null) {
                        listener.onSurfaceSizeChanged(feedPosition, point);
                    }
                    // Returning true consumes the long press, so no click follows when the finger
                    // lifts.
                    return true;
                }
            });

        } else {

            if (item.getParticipants() != null && item.getParticipants().size() > 0) {
                // Only a first participant with review type "LIKED" shows its emotion. Any other
                // type, or no participants, shows the grey default like.
                if (item.getParticipants().get(0).getReviewType().equals("LIKED")) {
                    if (item.getParticipants().get(0).getEmotion() <= 6) {
                        holder.heading6Text.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[item.getParticipants().get(0).getEmotion() - 1]));
                        holder.heading6Text.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[item.getParticipants().get(0).getEmotion() - 1]));

                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.pinIcon, SocialReaction.emoIconIds[item.getParticipants().get(0).getEmotion() - 1]);
                    } else {
                        holder.heading6Text.setText(VectorApp.getInstance().getResources().getString(R.string.tv_social_like));
                        holder.heading6Text.setTextColor(ContextCompat.getColor(activity, R.color.reaction_default));

                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.pinIcon, R.drawable.icon_like_8);
                    }
                } else {

                    holder.heading6Text.setText(VectorApp.getInstance().getResources().getString(R.string.tv_social_like));
                    holder.heading6Text.setTextColor(ContextCompat.getColor(activity, R.color.social_grey));

                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.pinIcon, R.drawable.icon_like_18);
                }
            } else {
                holder.heading6Text.setText(VectorApp.getInstance().getResources().getString(R.string.tv_social_like));
                holder.heading6Text.setTextColor(ContextCompat.getColor(activity, R.color.social_grey));

                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.pinIcon, R.drawable.icon_like_18);
            }

            holder.pinIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getParticipants() != null && item.getParticipants().size() > 0) {
                        if (item.getParticipants().get(0).getReviewType().equals("LIKED")) {
                            // A listener takes precedence. Without one, the host activity is
                            // called only when it is a SocialCommentActivity; otherwise the tap
                            // does nothing.
                            if (listener != null) {
                                listener.onItemBound(feedPosition, item, item.getParticipants().get(0).getEmotion());
                            } else if (activity != null && activity instanceof SocialCommentActivity) {
                                ((SocialCommentActivity) activity).onItemBound(feedPosition, item, item.getParticipants().get(0).getEmotion());
                            }
                        } else {
                            if (listener != null) {
                                listener.onItemBound(feedPosition, item, item.getParticipants().get(0).getEmotion());
                            } else if (activity != null && activity instanceof SocialCommentActivity) {

                                ((SocialCommentActivity) activity).onItemBound(0, item, item.getParticipants().get(0).getEmotion());
                            }
                        }
                    } else {
                        if (listener != null) {
                            // With no participants, the tap reports emoCodeOne as the reaction.
                            listener.onItemBound(feedPosition, item, SocialReaction.emoCodeOne);
                        } else if (activity != null && activity instanceof SocialCommentActivity) {
                            ((SocialCommentActivity) activity).onItemBound(0, item, SocialReaction.emoCodeOne);
                        }
                    }
                }
            });
            holder.pinIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int[] location = new int[2];
                    Point point = new Point();
                    holder.pinIcon.getLocationOnScreen(location);
                    point.x = location[0];
                    point.y = location[1];
                    if (listener != null) {
                        listener.onSurfaceSizeChanged(feedPosition, point);
                    } else if (activity != null && activity instanceof SocialCommentActivity) {
                        ((SocialCommentActivity) activity).onSurfaceSizeChanged(0, point);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Mirror of unfollowUserOrLogin that sets status "A". The login extra carries "A", so a login
     * started here replays a follow rather than an unfollow.
     */
    private void followUserOrLogin(FeedItem item, SocialItemViewHolder holder, SocialPlayerListener listener, Activity activity, View view) {
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                String mobile = item.getShareInfo().getPost().getMobile();
                String name = item.getShareInfo().getPost().getName();
                String blockstatus = item.getShareInfo().getPost().getBlockStatus();
                boolean promo = false;
                if (item.getShareInfo().getPost().getPostType() != null && item.getShareInfo().getPost().getPostType().equals("PROMO")) {
                    promo = true;
                }
                if (HomepageHelper.hasUserNumber()) {
                    // "A" marks the user as followed
                    item.getShareInfo().getPost().setBlockStatus("A");
                    bindHolderFollowButton(item, holder, listener, activity);
                    if (listener != null) {
                        listener.onStatusUpdate(mobile, "A");
                    }
                    // The follow label is "newtypefollow$" + mobile + "$" + name; mobile "m" and
                    // name "n" give "newtypefollow$m$n".
                    AnalyticsTracker.getInstance().followUser(null, item.getShareInfo().getPost().getMobile(), "newtypefollow$" + mobile + "$" + name, -1, promo);
                } else {
                    // Not logged in: ask for login and replay the follow afterwards
                    Intent intent = new Intent(activity, LoginActivity.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("calledFrom", "fromFollowUnFollowFeed");
                        jsonObject.put("mobile", mobile);
                        jsonObject.put("target_name", name);
                        jsonObject.put("blockstatus", "A");
                        jsonObject.put("promo", promo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
                    activity.startActivity(intent);

                }
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.nointernet));
            }
        } catch (Exception e) {
        }


    }

    /**
     * Type "2" shares with the flag true, and any other number with false. A null or non-numeric
     * type makes parseInt throw. That exception is swallowed, so nothing is shared.
     */
    private void bindPostByType(FeedItem item, Activity activity, SocialCallback callback, View view) {
        try {
            if (Integer.parseInt(item.getType()) == 2) {
                shareViaAppList(activity, item, true, view, callback);
            } else {
                shareViaAppList(activity, item, false, view, callback);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Binds the reaction summary and the like button of a regular post.
     */
    private void bindStandardItem(Activity activity, int feedPosition, SocialItemViewHolder holder, int itemPosition, FeedItem item, SocialPlayerListener listener) {
        ArrayList<Integer> docintialList = new ArrayList<>();
        if (item.getGlobalCount() != null && item.getGlobalCount().getReactions() != null) {
            docintialList = getReactionIds(item.getGlobalCount().getReactions());
        }

        // Same summary rules as the non-share branch of bindFeedItem: a positive count and at
        // least one reaction id, or the summary is hidden.
        if (item.getGlobalCount().getCount() > 0L && docintialList.size() > 0) {
            for (int i = 0; i < 6; i++) {
                if (i < docintialList.size() && i < 3) {
                    RelativeLayout relativeLayout = holder.imageGridLayout;
                    ImageView binding24imageView = (ImageView) relativeLayout.getChildAt(5 - i);
                    if (docintialList.get(i) <= 6) {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), binding24imageView, SocialReaction.emoSelectedIconIds[docintialList.get(i) - 1]);
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), binding24imageView, SocialReaction.emoSelectedIconIds[0]);
                    }
                    holder.imageGridLayout.getChildAt(5 - i).setVisibility(View.VISIBLE);
                } else {
                    holder.imageGridLayout.getChildAt(5 - i).setVisibility(View.GONE);
                }
            }
            try {
                holder.heading5Text.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getCount().longValue()));
            } catch (Exception e) {
                holder.heading5Text.setText(String.valueOf(item.getGlobalCount().getCount()));
            }
            holder.heading5Text.setVisibility(View.VISIBLE);
            holder.imageGridLayout.setVisibility(View.VISIBLE);
            holder.extraLayout.setVisibility(View.VISIBLE);
            holder.extraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SocialReaction.class);
                    intent.putExtra("internal_review_id", item.getOwner().getReviewId().toString());
                    intent.putExtra("emocount", String.valueOf(item.getGlobalCount().getCount()));
                    ArrayList emodata = new ArrayList<>();
                    emodata.add(item.getGlobalCount().getReactions());
                    intent.putParcelableArrayListExtra("emodata", emodata);
                    activity.startActivity(intent);

                }
            });
        } else {
            try {
                holder.heading5Text.setVisibility(View.GONE);
                holder.imageGridLayout.setVisibility(View.GONE);
                holder.extraLayout.setVisibility(View.GONE);
                holder.extraLayout.setOnClickListener(null);
                holder.imageGridLayout.setOnClickListener(null);
            } catch (Exception e) {
            }
        }
        if (item.getParticipants() != null && item.getParticipants().size() > 0) {
            if (item.getParticipants().get(0).getReviewType().equals("LIKED")) {
                if (item.getParticipants().get(0).getEmotion() <= 6) {
                    holder.heading6Text.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[item.getParticipants().get(0).getEmotion() - 1]));
                    holder.heading6Text.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[item.getParticipants().get(0).getEmotion() - 1]));

                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.pinIcon, SocialReaction.emoIconIds[item.getParticipants().get(0).getEmotion() - 1]);
                } else {
                    holder.heading6Text.setText(VectorApp.getInstance().getResources().getString(R.string.tv_social_like));
                    holder.heading6Text.setTextColor(ContextCompat.getColor(activity, R.color.reaction_default));

                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.pinIcon, R.drawable.icon_like_8);
                }
            } else {
                holder.heading6Text.setText(VectorApp.getInstance().getResources().getString(R.string.tv_social_like));
                holder.heading6Text.setTextColor(ContextCompat.getColor(activity, R.color.social_grey));

                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.pinIcon, R.drawable.icon_like_18);
            }
        } else {
            holder.heading6Text.setText(VectorApp.getInstance().getResources().getString(R.string.tv_social_like));
            holder.heading6Text.setTextColor(ContextCompat.getColor(activity, R.color.social_grey));

            HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.pinIcon, R.drawable.icon_like_18);
        }

        // Unlike bindFeedItem, a tap without a listener is ignored here, with no activity
        // fallback.
        holder.pinIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getParticipants() != null && item.getParticipants().size() > 0) {
                    if (item.getParticipants().get(0).getReviewType().equals("LIKED")) {
                        if (listener != null) {
                            listener.onItemBound(feedPosition, item, item.getParticipants().get(0).getEmotion());
                        }
                    } else {
                        if (listener != null) {
                            listener.onItemBound(feedPosition, item, item.getParticipants().get(0).getEmotion());
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onItemBound(feedPosition, item, SocialReaction.emoCodeOne);
                    }
                }
            }
        });
        holder.pinIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int[] location = new int[2];
                Point point = new Point();
                holder.pinIcon.getLocationOnScreen(location);
                point.x = location[0];
                point.y = location[1];
                if (listener != null) {
                    listener.onSurfaceSizeChanged(feedPosition, point);
                }
                return true;
            }
        });
    }

    /**
     * Same dispatch as bindPostByType: only a numeric type of exactly 2 passes true.
     */
    private void bindPostByKind(FeedItem item, Activity activity, SocialCallback callback, View view) {
        try {
            if (Integer.parseInt(item.getType()) == 2) {
                shareViaAppList(activity, item, true, view, callback);
            } else {
                shareViaAppList(activity, item, false, view, callback);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Opens the topic with the shared post's author name, mobile and image.
     */
    private void bindCardWithProfile(Activity activity, FeedItem item, int position, SocialItemViewHolder holder, boolean value, View view) {
        openTopicFragment(activity, item, item.getShareInfo().getPost().getName(), item.getShareInfo().getPost().getMobile(), position, holder.heading1Text, holder.replyAvatar, item.getShareInfo().getPost().getProfileImage(), value);

    }

    private void bindCardWithProfileAlt(Activity activity, FeedItem item, int position, SocialItemViewHolder holder, boolean boolValue, View view) {
        openTopicFragment(activity, item, item.getShareInfo().getPost().getName(), item.getShareInfo().getPost().getMobile(), position, holder.heading1Text, holder.replyAvatar, item.getShareInfo().getPost().getProfileImage(), boolValue);

    }

    /**
     * Opens the topic with the owner's name, mobile and image rather than the shared post's
     * author.
     */
    private void bindCardWithOwner(Activity activity, FeedItem item, int position, SocialItemViewHolder holder, boolean boolValue, View view) {
        openTopicFragment(activity, item, item.getOwner().getName(), item.getOwner().getMobile(), position, holder.heading1Text, holder.replyAvatar, item.getOwner().getProfileImage(), boolValue);

    }


    private int ACTION_RATING = 8;

    /**
     * Builds the name and rating headline: the user name, then the category template with the icon
     * at "%%%%" and the rating at "@@@@". A blank or null name shows as "User".
     */
    private void bindUserText(Activity parentActivity, String userName, String userMainCategory, String rating, int pos_in_adapter, TextView tv_heading1, View btn_user_reply_to_review, FeedItem feedItem, boolean inTopicFeeds) {
        if (userName == null || userName.trim().length() == 0) {
            userName = "User";
        }

        SpannableStringBuilder userNameBuilder = new SpannableStringBuilder();
        SpannableString userNameSpannableText = new SpannableString(Html.fromHtml(userName + " "));
        SpannableString userNameSpannableText1;
        // EXCLUSIVE_INCLUSIVE lets text inserted right at the end of the name pick up the same
        // font.
        userNameSpannableText.setSpan(new FontSpan(3), 0, userNameSpannableText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        // For a SHARE activity, the name's click target comes from the group's latest activity
        // instead of the item's own activity. The match trims the type but is case-sensitive.
        if (feedItem.getActivity().getType() != null && feedItem.getActivity().getType().trim().length() > 0 && feedItem.getActivity().getType().trim().equals("SHARE")) {

            userNameSpannableText.setSpan(new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                            feedItem.getGroup().getLatestActivity().getUserId(), feedItem.getGroup().getLatestActivity().getUserImage(), feedItem.getGroup().getLatestActivity().getUserName(), feedItem.getGroup().getLatestActivity().getDocId(), feedItem.getGroup().getLatestActivity().getCompanyId(), feedItem
                            , inTopicFeeds), 0,
                    userNameSpannableText.length(), 0);

        } else {

            userNameSpannableText.setSpan(new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                            feedItem.getActivity().getUserId(), feedItem.getActivity().getUserImage(), feedItem.getActivity().getUserName(), feedItem.getActivity().getDocId(), feedItem.getActivity().getCompanyId(), feedItem
                            , inTopicFeeds), 0,
                    userNameSpannableText.length(), 0);

        }


        userNameSpannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, userNameSpannableText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        userNameBuilder.append(userNameSpannableText);

        try {
            // Three spaces serve only as the range the ImageSpan draws over, replacing the "%%%%"
            // marker. The characters themselves never show.
            userNameSpannableText1 = new SpannableString("   ");
            userNameSpannableText1.setSpan(new ImageSpan(VectorApp.getInstance(), R.drawable.anim_loader_dot,
                    ImageSpan.ALIGN_BASELINE), 0, userNameSpannableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A whole-number rating gets one decimal, so "4" becomes "4.0" while "4.5" stays as
            // is. Null or blank ratings are left untouched.
            if (rating != null && rating.trim().length() > 0 && !rating.contains(".")) {
                rating = rating + ".0";
            }
            String formattedRating = rating;
            // android.icu.text.NumberFormat exists only from API 24, so older devices show the
            // rating string as it is. Anything thrown by the formatting step is handled by the
            // fallback branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
                formattedRating = nf.format(rating);
            }
            SpannableString userRatingSpannableText = new SpannableString(Html.fromHtml(formattedRating));

            userRatingSpannableText.setSpan(new RelativeSizeSpan(1.0f), 0, userRatingSpannableText.length(), 0);
            userRatingSpannableText.setSpan(new FontSpan(3), 0, userRatingSpannableText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            userRatingSpannableText.setSpan(new ActionClickSpan(ACTION_RATING, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                            feedItem.getActivity().getUserId(), feedItem.getActivity().getUserImage(), feedItem.getActivity().getUserName(), feedItem.getActivity().getDocId(), feedItem.getActivity().getCompanyId(), feedItem
                            , inTopicFeeds), 0,
                    userRatingSpannableText.length(), 0);
            userRatingSpannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, userRatingSpannableText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


            // review category text
            SpannableString userCategoryTextSpannableString = new SpannableString(Html.fromHtml(VectorApp.getInstance().getResources().getString(R.string.som_of_all_reviews_score_per_business).replace("####", userMainCategory)));

            userCategoryTextSpannableString.setSpan(new RelativeSizeSpan(1.0f), 0, userCategoryTextSpannableString.length(), 0);
            userCategoryTextSpannableString.setSpan(new FontSpan(1), 0, userCategoryTextSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            userCategoryTextSpannableString.setSpan(new ActionClickSpan(ACTION_RATING, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                            feedItem.getActivity().getUserId(), feedItem.getActivity().getUserImage(), feedItem.getActivity().getUserName(), feedItem.getActivity().getDocId(), feedItem.getActivity().getCompanyId(), feedItem
                            , inTopicFeeds), 0,
                    userCategoryTextSpannableString.length(), 0);
            userCategoryTextSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, userCategoryTextSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


            userNameBuilder.append(userCategoryTextSpannableString);

            // The resource text must hold "%%%%" and "@@@@" exactly once each. If either is
            // missing, indexOf returns -1 and replace(-1, 3, ...) throws, which sends control to
            // the fallback below.
            int groupiconstr = userNameBuilder.toString().indexOf("%%%%");
            // "%%%%" is four characters but the icon holder is three, so every later offset moves
            // back by one. That is why the "@@@@" index is looked up again afterwards instead of
            // being computed up front.
            userNameBuilder.replace(groupiconstr, groupiconstr + 4, userNameSpannableText1);
            int groupiconstr1 = userNameBuilder.toString().indexOf("@@@@");
            userNameBuilder.replace(groupiconstr1, groupiconstr1 + 4, userRatingSpannableText);
            // Required so the click spans on the name, rating and category receive taps.
            tv_heading1.setMovementMethod(LinkMovementMethod.getInstance());
            tv_heading1.setText(userNameBuilder, TextView.BufferType.SPANNABLE);

        } catch (Exception e) {

            // fallback: rating is written straight into the review category text
            try {
                SpannableString userNameSpannableText2 = new SpannableString("   ");
                userNameSpannableText2.setSpan(new ImageSpan(VectorApp.getInstance(), R.drawable.anim_loader_dot,
                        ImageSpan.ALIGN_BASELINE), 0, userNameSpannableText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The fallback puts the rating into the template as plain text, so the rating gets
                // no own span or click target. A null rating or category makes String.replace
                // throw a NullPointerException, which the empty catch swallows.
                SpannableString userCategoryTextSpannableString = new SpannableString(Html.fromHtml(VectorApp.getInstance().getResources().getString(R.string.som_of_all_reviews_score_per_business).replace("####", userMainCategory).replace("@@@@", rating)));

                userCategoryTextSpannableString.setSpan(new RelativeSizeSpan(1.0f), 0, userCategoryTextSpannableString.length(), 0);
                userCategoryTextSpannableString.setSpan(new FontSpan(1), 0, userCategoryTextSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                userCategoryTextSpannableString.setSpan(new ActionClickSpan(ACTION_RATING, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                                feedItem.getActivity().getUserId(), feedItem.getActivity().getUserImage(), feedItem.getActivity().getUserName(), feedItem.getActivity().getDocId(), feedItem.getActivity().getCompanyId(), feedItem
                                , inTopicFeeds), 0,
                        userCategoryTextSpannableString.length(), 0);
                userCategoryTextSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, userCategoryTextSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


                userNameBuilder.append(userCategoryTextSpannableString);

                // If "%%%%" is absent here too, replace throws and the empty catch skips setText.
                // The TextView then keeps whatever text it showed before.
                int groupiconstr1 = userNameBuilder.toString().indexOf("%%%%");
                userNameBuilder.replace(groupiconstr1, groupiconstr1 + 4, userNameSpannableText2);
                tv_heading1.setMovementMethod(LinkMovementMethod.getInstance());
                tv_heading1.setText(userNameBuilder, TextView.BufferType.SPANNABLE);
            } catch (Exception e1) {
            }

        }
    }

    /**
     * Passes the item's own activity fields, not the group's latest activity, together with the
     * heading text and reply avatar views.
     */
    private void bindItem(Activity parentActivity, FeedItem feedItem, int position, SocialItemViewHolder viewHolder, boolean isFeedInTimeline, View itemView) {

        openTopicFragment(parentActivity, feedItem, feedItem.getActivity().getUserName(), feedItem.getActivity().getCompanyId(), position, viewHolder.heading1Text, viewHolder.replyAvatar, feedItem.getActivity().getDocId(), isFeedInTimeline);

    }

    /**
     * Same as bindUserText, except the rating is shown as given instead of going through
     * NumberFormat.
     */
    private void bindUserTextAlt(Activity parentActivity, String userName, String userMainCategory, String rating, int pos_in_adapter, TextView tv_heading1, View btn_user_reply_to_review, FeedItem feedItem, boolean inTopicFeeds) {
        if (userName == null || userName.trim().length() == 0) {
            userName = "User";
        }

        SpannableStringBuilder userNameBuilder = new SpannableStringBuilder();
        SpannableString userNameSpannableText = new SpannableString(Html.fromHtml(userName + " "));
        SpannableString userNameSpannableText1;
        userNameSpannableText.setSpan(new FontSpan(3), 0, userNameSpannableText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        if (feedItem.getActivity().getType() != null && feedItem.getActivity().getType().trim().length() > 0 && feedItem.getActivity().getType().trim().equals("SHARE")) {

            userNameSpannableText.setSpan(new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                            feedItem.getGroup().getLatestActivity().getUserId(), feedItem.getGroup().getLatestActivity().getUserImage(), feedItem.getGroup().getLatestActivity().getUserName(), feedItem.getGroup().getLatestActivity().getDocId(), feedItem.getGroup().getLatestActivity().getCompanyId(), feedItem
                            , inTopicFeeds), 0,
                    userNameSpannableText.length(), 0);

        } else {

            userNameSpannableText.setSpan(new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                            feedItem.getActivity().getUserId(), feedItem.getActivity().getUserImage(), feedItem.getActivity().getUserName(), feedItem.getActivity().getDocId(), feedItem.getActivity().getCompanyId(), feedItem
                            , inTopicFeeds), 0,
                    userNameSpannableText.length(), 0);

        }


        userNameSpannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, userNameSpannableText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        userNameBuilder.append(userNameSpannableText);

        try {
            userNameSpannableText1 = new SpannableString("   ");
            userNameSpannableText1.setSpan(new ImageSpan(VectorApp.getInstance(), R.drawable.anim_loader_dot,
                    ImageSpan.ALIGN_BASELINE), 0, userNameSpannableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A whole number such as "3" is shown as "3.0"; values that already hold a dot are
            // left as they are.
            if (rating != null && rating.trim().length() > 0 && !rating.contains(".")) {
                rating = rating + ".0";
            }
            SpannableString userRatingSpannableText = new SpannableString(Html.fromHtml(rating));

            userRatingSpannableText.setSpan(new RelativeSizeSpan(1.0f), 0, userRatingSpannableText.length(), 0);
            userRatingSpannableText.setSpan(new FontSpan(3), 0, userRatingSpannableText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            userRatingSpannableText.setSpan(new ActionClickSpan(ACTION_RATING, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                            feedItem.getActivity().getUserId(), feedItem.getActivity().getUserImage(), feedItem.getActivity().getUserName(), feedItem.getActivity().getDocId(), feedItem.getActivity().getCompanyId(), feedItem
                            , inTopicFeeds), 0,
                    userRatingSpannableText.length(), 0);
            userRatingSpannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, userRatingSpannableText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


            SpannableString userCategoryTextSpannableString = new SpannableString(Html.fromHtml(VectorApp.getInstance().getResources().getString(R.string.som_of_all_reviews_score_per_business).replace("####", userMainCategory)));

            userCategoryTextSpannableString.setSpan(new RelativeSizeSpan(1.0f), 0, userCategoryTextSpannableString.length(), 0);
            userCategoryTextSpannableString.setSpan(new FontSpan(1), 0, userCategoryTextSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            userCategoryTextSpannableString.setSpan(new ActionClickSpan(ACTION_RATING, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                            feedItem.getActivity().getUserId(), feedItem.getActivity().getUserImage(), feedItem.getActivity().getUserName(), feedItem.getActivity().getDocId(), feedItem.getActivity().getCompanyId(), feedItem
                            , inTopicFeeds), 0,
                    userCategoryTextSpannableString.length(), 0);
            userCategoryTextSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, userCategoryTextSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


            userNameBuilder.append(userCategoryTextSpannableString);

            // Offsets shift by one after the three-character icon replaces "%%%%", so the "@@@@"
            // index is looked up again.
            int groupiconstr = userNameBuilder.toString().indexOf("%%%%");
            userNameBuilder.replace(groupiconstr, groupiconstr + 4, userNameSpannableText1);
            int groupiconstr1 = userNameBuilder.toString().indexOf("@@@@");
            userNameBuilder.replace(groupiconstr1, groupiconstr1 + 4, userRatingSpannableText);
            tv_heading1.setMovementMethod(LinkMovementMethod.getInstance());
            tv_heading1.setText(userNameBuilder, TextView.BufferType.SPANNABLE);

        } catch (Exception e) {

            // fallback: rating is written straight into the review category text
            try {
                SpannableString userNameSpannableText2 = new SpannableString("   ");
                userNameSpannableText2.setSpan(new ImageSpan(VectorApp.getInstance(), R.drawable.anim_loader_dot,
                        ImageSpan.ALIGN_BASELINE), 0, userNameSpannableText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Rating written as plain text into the template; a null rating or category makes
                // this throw and leaves the view unchanged.
                SpannableString userCategoryTextSpannableString = new SpannableString(Html.fromHtml(VectorApp.getInstance().getResources().getString(R.string.som_of_all_reviews_score_per_business).replace("####", userMainCategory).replace("@@@@", rating)));

                userCategoryTextSpannableString.setSpan(new RelativeSizeSpan(1.0f), 0, userCategoryTextSpannableString.length(), 0);
                userCategoryTextSpannableString.setSpan(new FontSpan(1), 0, userCategoryTextSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                userCategoryTextSpannableString.setSpan(new ActionClickSpan(ACTION_RATING, pos_in_adapter, parentActivity, btn_user_reply_to_review,
                                feedItem.getActivity().getUserId(), feedItem.getActivity().getUserImage(), feedItem.getActivity().getUserName(), feedItem.getActivity().getDocId(), feedItem.getActivity().getCompanyId(), feedItem
                                , inTopicFeeds), 0,
                        userCategoryTextSpannableString.length(), 0);
                userCategoryTextSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, userCategoryTextSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


                userNameBuilder.append(userCategoryTextSpannableString);

                int groupiconstr1 = userNameBuilder.toString().indexOf("%%%%");
                userNameBuilder.replace(groupiconstr1, groupiconstr1 + 4, userNameSpannableText2);
                tv_heading1.setMovementMethod(LinkMovementMethod.getInstance());
                tv_heading1.setText(userNameBuilder, TextView.BufferType.SPANNABLE);
            } catch (Exception e1) {
            }

        }

    }

    /**
     * method to bind activity message
     *
     * @param parentActivity
     * @param feedItem
     * @param pos_in_adapter
     * @param activityMessageText
     * @param userNameText
     * @param statusIcon color of the separator between user names
     * @param listener
     * @param inTopicFeeds
     */

    private void bindActivityMessage(Activity parentActivity, final FeedItem feedItem, final int pos_in_adapter, TextView activityMessageText, final View userNameText, final int statusIcon, final SocialPlayerListener listener, boolean inTopicFeeds) {

        String reviewText;

        // A single-user group always gets the one-review template. Only with several users does
        // the latest activity's count pick the two, three or larger variant.
        if (1 == feedItem.getGroup().getUsers().size()) { // single review activity messages

            reviewText = VectorApp.getInstance().getResources().getString(R.string.reviewed_a_business);
        } else if (2 == feedItem.getGroup().getLatestActivity().getCount()) { // two reviews

            reviewText = VectorApp.getInstance().getResources().getString(R.string.reviewed_two_items);
        } else if (3 == feedItem.getGroup().getLatestActivity().getCount()) { // three reviews

            reviewText = VectorApp.getInstance().getResources().getString(R.string.reviewed_three_items);
        } else { // more than three reviews

            reviewText = VectorApp.getInstance().getResources().getString(R.string.reviews_hugeSet);

        }

        String wildCardChar = "####";
        String wildCardChar1 = "@@@@";
        String wildCardChar2 = "%%%%";
        String wildCardChar3 = "!!!!";

        // The template is handled word by word on single spaces. A placeholder only matches when
        // it stands alone as a word, so "####," would be shown literally.
        String[] wordsInReviewText = reviewText.split(" ");

        SpannableStringBuilder style = new SpannableStringBuilder();

        // at most two user names are listed
        int namesToShow;
        // Caps the listed names at two; with one user only one name is listed.
        if (feedItem.getGroup().getUsers().size() >= 2) {
            namesToShow = 2;
        } else {
            namesToShow = feedItem.getGroup().getUsers().size();
        }

        for (String word : wordsInReviewText) {

            if (wildCardChar1.equalsIgnoreCase(word)) {
                String latestUserName = feedItem.getGroup().getLatestActivity().getUserName();
                if (latestUserName != null && latestUserName.trim().length() > 0) {


                    // When the template holds "%%%%", the trailing space is left off so the
                    // possessive attaches directly, e.g. "Asha's ". A blank latest user name drops
                    // this token entirely.
                    SpannableString userNameSpannableText = new SpannableString(Html.fromHtml(latestUserName.trim() + (reviewText.contains(wildCardChar2) ? "" : " ")));
                    userNameSpannableText.setSpan(new FontSpan(3), 0, userNameSpannableText.length(), 0);
                    if (feedItem.getActivity().getType() != null && feedItem.getActivity().getType().trim().length() > 0 && feedItem.getActivity().getType().trim().equals("SHARE")) {

                        // PROMO activities get the share action and everything else the detail
                        // action. For SHARE items the latest activity's type decides, otherwise
                        // the item's own type does.
                        if (feedItem.getGroup().getLatestActivity().getType().equalsIgnoreCase("PROMO")) {
                            userNameSpannableText.setSpan(new ActionClickSpan(ACTION_SHARE, pos_in_adapter, parentActivity, userNameText,
                                            feedItem.getGroup().getLatestActivity().getUserId(), feedItem.getGroup().getLatestActivity().getUserImage(), feedItem.getGroup().getLatestActivity().getUserName(), feedItem.getGroup().getLatestActivity().getDocId(), feedItem.getGroup().getLatestActivity().getCompanyId(), feedItem
                                            , inTopicFeeds), 0,
                                    userNameSpannableText.length(), 0);


                        } else {

                            userNameSpannableText.setSpan(new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, userNameText,
                                            feedItem.getGroup().getLatestActivity().getUserId(), feedItem.getGroup().getLatestActivity().getUserImage(), feedItem.getGroup().getLatestActivity().getUserName(), feedItem.getGroup().getLatestActivity().getDocId(), feedItem.getGroup().getLatestActivity().getCompanyId(), feedItem
                                            , inTopicFeeds), 0,
                                    userNameSpannableText.length(), 0);

                        }

                    } else {
                        if (feedItem.getActivity().getType().equalsIgnoreCase("PROMO")) {

                            userNameSpannableText.setSpan(new ActionClickSpan(ACTION_SHARE, pos_in_adapter, parentActivity, userNameText,
                                            feedItem.getGroup().getLatestActivity().getUserId(), feedItem.getGroup().getLatestActivity().getUserImage(), feedItem.getGroup().getLatestActivity().getUserName(), feedItem.getGroup().getLatestActivity().getDocId(), feedItem.getGroup().getLatestActivity().getCompanyId(), feedItem
                                            , inTopicFeeds), 0,
                                    userNameSpannableText.length(), 0);


                        } else {
                            userNameSpannableText.setSpan(new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, userNameText,
                                            feedItem.getGroup().getLatestActivity().getUserId(), feedItem.getGroup().getLatestActivity().getUserImage(), feedItem.getGroup().getLatestActivity().getUserName(), feedItem.getGroup().getLatestActivity().getDocId(), feedItem.getGroup().getLatestActivity().getCompanyId(), feedItem
                                            , inTopicFeeds), 0,
                                    userNameSpannableText.length(), 0);


                        }
                    }

                    userNameSpannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, userNameSpannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    style.append(userNameSpannableText);
                }


            } else if (wildCardChar2.equalsIgnoreCase(word)) { // possessive 's after the user name

                // Carries its own trailing space because the name before it was built without one.
                SpannableString userNameSpannableText1 = new SpannableString(Html.fromHtml("'s "));

                userNameSpannableText1.setSpan(new FontSpan(3), 0, userNameSpannableText1.length(), 0);
                userNameSpannableText1.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.google_blue)),
                        0,
                        userNameSpannableText1.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.append(userNameSpannableText1);
            } else if (wildCardChar3.equalsIgnoreCase(word)) { // count of the remaining items, or the second user's name

                // Count minus the two named users gives the "more" figure, e.g. a count of 5 shows
                // "3 ", and tapping it goes to the listener. At 2 or below the second user's name
                // is shown instead, which requires the group to hold at least two users.
                long remainingSize = feedItem.getGroup().getLatestActivity().getCount() - 2;
                if (remainingSize > 0) {

                    SpannableString userNameSpannableText1 = new SpannableString(Html.fromHtml(remainingSize + " "));
                    userNameSpannableText1.setSpan(new FontSpan(1), 0, userNameSpannableText1.length(), 0);
                    ActionClickSpan actionDetailSpan = new ActionClickSpan(ACTION_LISTENER, pos_in_adapter, parentActivity, feedItem, listener, false);
                    userNameSpannableText1.setSpan(actionDetailSpan,
                            0,
                            userNameSpannableText1.length(),
                            0);
                    userNameSpannableText1.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.google_blue)),
                            0,
                            userNameSpannableText1.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.append(userNameSpannableText1);

                } else {

                    SpannableString userNameSpannableText1;

                    String friend = (HomepageHelper.isNotEmpty(feedItem.getGroup().getUsers().get(1).getUserName()) ? feedItem.getGroup().getUsers().get(1).getUserName() : "User");
                    // Upper-cases only the first character, e.g. "asha" becomes "Asha".
                    friend = Character.toUpperCase(friend.charAt(0)) + friend.substring(1);
                    userNameSpannableText1 = new SpannableString(Html.fromHtml(friend + " "));
                    userNameSpannableText1.setSpan(new FontSpan(3), 0, userNameSpannableText1.length(), 0);
                    ActionClickSpan actionDetailSpan = new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, userNameText,
                            feedItem.getGroup().getUsers().get(1).getUserId(), feedItem.getGroup().getUsers().get(1).getUserImage(), feedItem.getGroup().getUsers().get(1).getUserName(), feedItem.getGroup().getUsers().get(1).getDocId(), feedItem.getGroup().getUsers().get(1).getCompanyId(), feedItem, inTopicFeeds);


                    userNameSpannableText1.setSpan(actionDetailSpan,
                            0,
                            userNameSpannableText1.length(),
                            0);
                    userNameSpannableText1.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.google_blue)),
                            0,
                            userNameSpannableText1.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                    style.append(userNameSpannableText1);
                }

            } else if (wildCardChar.equalsIgnoreCase(word)) {

                SpannableStringBuilder firstBuilder = new SpannableStringBuilder();

                // With more than two items, up to two names are listed, separated by ", ".
                // Otherwise only the first user is named.
                if (feedItem.getGroup().getLatestActivity().getCount() > 2) {

                    for (int p = 0; p < namesToShow; p++) {

                        SpannableString userNameSpannableText;
                        // The separator goes in front of the second name, so the first name
                        // carries no trailing space of its own.
                        if (p == 1) {

                            userNameSpannableText = new SpannableString(Html.fromHtml(", "));
                            userNameSpannableText.setSpan(new RelativeSizeSpan(1.0f), 0, userNameSpannableText.length(), 0);
                            userNameSpannableText.setSpan(new FontSpan(1), 0, userNameSpannableText.length(), 0);
                            // statusIcon is used here as a color value, not a drawable.
                            userNameSpannableText.setSpan(new ForegroundColorSpan(statusIcon), 0,
                                    userNameSpannableText.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            firstBuilder.append(userNameSpannableText);

                        }

                        String friend = (HomepageHelper.isNotEmpty(feedItem.getGroup().getUsers().get(p).getUserName()) ? feedItem.getGroup().getUsers().get(p).getUserName() : "User");
                        friend = Character.toUpperCase(friend.charAt(0)) + friend.substring(1);
                        // Only the second name gets a trailing space, to separate it from the word
                        // that follows.
                        userNameSpannableText = new SpannableString(Html.fromHtml(friend + (p == 1 ? " " : "")));
                        userNameSpannableText.setSpan(new FontSpan(3), 0, userNameSpannableText.length(), 0);
                        ActionClickSpan actionDetailSpan = new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, userNameText,
                                feedItem.getGroup().getUsers().get(0).getUserId(), feedItem.getGroup().getUsers().get(p).getUserImage(), feedItem.getGroup().getUsers().get(p).getUserName(), feedItem.getGroup().getUsers().get(p).getDocId(), feedItem.getGroup().getUsers().get(p).getCompanyId(), feedItem
                                , inTopicFeeds);


                        userNameSpannableText.setSpan(actionDetailSpan,
                                0,
                                userNameSpannableText.length(),
                                0);
                        userNameSpannableText.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.google_blue)),
                                0,
                                userNameSpannableText.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                        firstBuilder.append(userNameSpannableText);
                    }

                } else {

                    SpannableString userNameSpannableText1;

                    String friend = (HomepageHelper.isNotEmpty(feedItem.getGroup().getUsers().get(0).getUserName()) ? feedItem.getGroup().getUsers().get(0).getUserName() : "User");
                    friend = Character.toUpperCase(friend.charAt(0)) + friend.substring(1);
                    userNameSpannableText1 = new SpannableString(Html.fromHtml(friend + " "));
                    userNameSpannableText1.setSpan(new FontSpan(3), 0, userNameSpannableText1.length(), 0);
                    ActionClickSpan actionDetailSpan = new ActionClickSpan(ACTION_DETAIL, pos_in_adapter, parentActivity, userNameText,
                            feedItem.getGroup().getUsers().get(0).getUserId(), feedItem.getGroup().getUsers().get(0).getUserImage(), feedItem.getGroup().getUsers().get(0).getUserName(), feedItem.getGroup().getUsers().get(0).getDocId(), feedItem.getGroup().getUsers().get(0).getCompanyId(), feedItem
                            , inTopicFeeds);


                    userNameSpannableText1.setSpan(actionDetailSpan,
                            0,
                            userNameSpannableText1.length(),
                            0);
                    userNameSpannableText1.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.google_blue)),
                            0,
                            userNameSpannableText1.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                    firstBuilder.append(userNameSpannableText1);
                }

                style.append(firstBuilder);
            } else { // normal word
                // The trailing space puts back the separator that split() removed.
                SpannableString userNameSpannableText = new SpannableString(Html.fromHtml(word + " "));
                userNameSpannableText.setSpan(new FontSpan(1), 0, userNameSpannableText.length(), 0);
                userNameSpannableText.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.google_blue)),
                        0, userNameSpannableText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                style.append(userNameSpannableText);

            }// normal word ends here

        }

        // LinkMovementMethod passes taps on to clickable spans in the text; without it the name
        // and count spans set above would not respond.
        activityMessageText.setMovementMethod(LinkMovementMethod.getInstance());
        activityMessageText.setText(style, TextView.BufferType.SPANNABLE);

    }

    final void openRoute(FeedItem feedItem, Activity activity, int position) {

        // Without fine location permission nothing opens on this call; only the request is made.
        // The activity's permission result handler sees request code 4004, and the user has to tap
        // again once it is granted.
        if (AndroidMPermissionSupport.isPermissionGranted(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            Intent intent = new Intent(activity, MainActivity.class);

            // Both coordinates must be numeric strings. A null or non-numeric value throws here,
            // before any activity starts.
            intent.putExtra("destLat", Double.parseDouble(feedItem.getPageData().getLocation().getLatitude()));
            intent.putExtra("destLon", Double.parseDouble(feedItem.getPageData().getLocation().getLongitude()));

            try {
                intent.putExtra("userLat", VectorApp.getInstance().getLatitude());
                intent.putExtra("userLon", VectorApp.getInstance().getLongitude());
            } catch (Exception e) {
                intent.putExtra("userLat",
                        VectorApp.getInstance().getLatitude());
                intent.putExtra("userLon",
                        VectorApp.getInstance().getLongitude());
            }

            intent.putExtra("destName", feedItem.getPageData().getLocation().getPlaceName());

            // The route type is always driving.
            intent.putExtra("routeType", "routeDrive");
            activity.startActivity(intent);
            // Must follow startActivity directly so the fade animations apply to this transition.
            activity.overridePendingTransition(R.anim.fadeup, R.anim.fadedown);

        } else {
            AndroidMPermissionSupport.requestLocationPermission(activity, 4004);
        }
    }

    private void openProfile(FeedItem feedItem, Activity activity, int position, View view, View socialView, String views, String
            followers, String follows, String citycode, String dob, boolean musOpen) {
        Bundle bundle;
        SocialProfileFragment f;
        // Parameters go under keys that differ from their names: views as numRatings, followers as
        // numFriends, follows as socialprofilename, citycode as socialprofileimage, and dob as
        // phoneNumber.
        if (musOpen && activity != null) {
            f = new SocialProfileFragment();
            bundle = new Bundle();
            bundle.putBoolean("profile", true);
            bundle.putString("numRatings", views);
            bundle.putString("numFriends", followers);
            bundle.putString("socialprofilename", follows);
            bundle.putString("socialprofileimage", citycode);
            bundle.putInt("socialprofileimagepos", position);
            bundle.putString("phoneNumber", dob);
            // An empty JSONObject is passed as the meta argument.
            VectorApp.getInstance().openFragmentActivity(activity, f, bundle, "socialprofile", new JSONObject());

        } else {
            f = new SocialProfileFragment();
            bundle = new Bundle();
            bundle.putBoolean("profile", true);
            bundle.putString("numRatings", views);
            bundle.putString("numFriends", followers);
            bundle.putString("socialprofilename", follows);
            bundle.putString("socialprofileimage", citycode);
            bundle.putInt("socialprofileimagepos", position);
            bundle.putString("phoneNumber", dob);
            VectorApp.getInstance().openFragmentActivity(activity, f, bundle, "socialprofile", new JSONObject());
        }
    }

    @SuppressWarnings("deprecation")
    private void bindTaggedText(Activity activity, String aname, String authorId, int feedType, int position,
                                TextView teaser, View view, FeedItem feedItem, boolean followClicked) {

        try {
            // A null or blank name shows as "User".
            if (aname == null || aname.trim().length() == 0) {
                aname = "User";
            }
        } catch (Exception e) {
            // keep the given name
        }
        // Plus signs become spaces before HTML parsing, e.g. "First+Last" becomes "First Last".
        // After the check above, aname is never null here.
        aname = aname.replace("+", " ");

        String text = VectorApp.getInstance().getResources().getString(R.string.social_tagUser);
        // The template is split on single spaces. "####" becomes the author name and "@@@@"
        // becomes the second name, and every other word is copied. Each piece gets one trailing
        // space, so "#### tagged @@@@ here" renders as "Name tagged Other here ". Two spaces in a
        // row give an empty word, which adds a lone space.
        String parts[] = text.split(" ");

        SpannableStringBuilder builder = new SpannableStringBuilder();

        for (String p : parts) {
            // replace with author name
            if ("####".equalsIgnoreCase(p)) {
                // The name is parsed as HTML, so tags are stripped and entities decoded. The
                // trailing space is inside the span, so the click and color also cover it.
                Spanned spannedText = Html.fromHtml(aname + " ");
                Spannable line = new SpannableString(spannedText);
                line.setSpan(new FontSpan(3), 0, line.length(), 0);

                // For a shared post, the name opens the shared owner's details rather than the
                // poster's. This needs getShareInfo().getSharedOwner() to be non-null whenever the
                // owner type is "SHARE".
                if (feedItem.getOwner().getType() != null &&
                        feedItem.getOwner().getType().trim().length() > 0 &&
                        feedItem.getOwner().getType().trim().equals("SHARE")) {

                    line.setSpan(new ActionClickSpan(ACTION_DETAIL,
                                    position, activity, view,
                                    feedItem.getShareInfo().getSharedOwner().getName(),
                                    feedItem.getShareInfo().getSharedOwner().getId(),
                                    feedItem.getShareInfo().getSharedOwner().getMobileNumber(),
                                    feedItem.getShareInfo().getSharedOwner().getLandlineNumber(),
                                    feedItem.getShareInfo().getSharedOwner().getLogoUrl(),
                                    feedItem, followClicked),
                            0, line.length(), 0);
                } else {
                    line.setSpan(new ActionClickSpan(ACTION_DETAIL,
                                    position, activity, view,
                                    feedItem.getOwner().getName(),
                                    feedItem.getOwner().getId(),
                                    feedItem.getOwner().getMobileNumber(),
                                    feedItem.getOwner().getLandlineNumber(),
                                    feedItem.getOwner().getLogoUrl(),
                                    feedItem, followClicked),
                            0, line.length(), 0);
                }

                line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                                .getColor(R.color.colorPrimary)), 0,
                        line.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                builder.append(line);
            }
            // replace with the second name
            else if ("@@@@".equalsIgnoreCase(p)) {

                // With a blank or null second name the "@@@@" word is dropped entirely, including
                // its trailing space.
                if (authorId != null && authorId.trim().length() > 0) {

                    Spanned spannedText = Html.fromHtml(authorId + " ");
                    Spannable line = new SpannableString(spannedText);
                    line.setSpan(new FontSpan(3), 0, line.length(), 0);
                    // Here the second name uses ACTION_PRODUCT_INFO. bindTaggedTextSimple uses
                    // ACTION_CALL for the same word and does not replace plus signs in the author
                    // name.
                    line.setSpan(new ActionClickSpan(ACTION_PRODUCT_INFO,
                                    position, activity, view,
                                    feedItem.getOwner().getName(),
                                    feedItem.getOwner().getId(),
                                    feedItem.getOwner().getMobileNumber(),
                                    feedItem.getOwner().getLandlineNumber(),
                                    feedItem.getOwner().getLogoUrl(),
                                    feedItem, followClicked),
                            0, line.length(), 0);
                    line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                                    .getColor(R.color.colorPrimary)), 0,
                            line.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    builder.append(line);
                }
            } else {
                Spanned spannedText = Html.fromHtml(p + " ");
                Spannable line = new SpannableString(spannedText);
                // A relative size of 1.0 keeps the words at the view's own text size.
                line.setSpan(new RelativeSizeSpan((float) 1.0), 0, line.length(), 0);
                line.setSpan(new FontSpan(1), 0, line.length(), 0);
                // feedType is used directly as the ARGB color of plain words, so callers must pass
                // a color int.
                line.setSpan(new ForegroundColorSpan(feedType), 0, line.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.append(line);
            }
        }
        // LinkMovementMethod is what routes taps to the ClickableSpans. Without it the names
        // render but do not respond.
        teaser.setMovementMethod(LinkMovementMethod.getInstance());
        teaser.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @SuppressWarnings("deprecation")
    private void bindTaggedTextSimple(Activity activity, String aname, String authorId, int feedType,
                                      int position, TextView teaser, View view, FeedItem feedItem,
                                      boolean followClicked) {

        try {
            if (aname == null || aname.trim().length() == 0) {
                aname = "User";
            }
        } catch (Exception e) {
            // keep the given name
        }

        String text = VectorApp.getInstance().getResources().getString(R.string.social_tagUser);
        String parts[] = text.split(" ");

        SpannableStringBuilder builder = new SpannableStringBuilder();

        for (String p : parts) {
            // replace with author name
            if ("####".equalsIgnoreCase(p)) {
                Spanned spannedText = Html.fromHtml(aname + " ");
                Spannable line = new SpannableString(spannedText);
                line.setSpan(new FontSpan(3), 0, line.length(), 0);

                if (feedItem.getOwner().getType() != null &&
                        feedItem.getOwner().getType().trim().length() > 0 &&
                        feedItem.getOwner().getType().trim().equals("SHARE")) {

                    line.setSpan(new ActionClickSpan(ACTION_DETAIL,
                                    position, activity, view,
                                    feedItem.getShareInfo().getSharedOwner().getName(),
                                    feedItem.getShareInfo().getSharedOwner().getId(),
                                    feedItem.getShareInfo().getSharedOwner().getMobileNumber(),
                                    feedItem.getShareInfo().getSharedOwner().getLandlineNumber(),
                                    feedItem.getShareInfo().getSharedOwner().getLogoUrl(),
                                    feedItem, followClicked),
                            0, line.length(), 0);
                } else {
                    line.setSpan(new ActionClickSpan(ACTION_DETAIL,
                                    position, activity, view,
                                    feedItem.getOwner().getName(),
                                    feedItem.getOwner().getId(),
                                    feedItem.getOwner().getMobileNumber(),
                                    feedItem.getOwner().getLandlineNumber(),
                                    feedItem.getOwner().getLogoUrl(),
                                    feedItem, followClicked),
                            0, line.length(), 0);
                }

                line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                                .getColor(R.color.colorPrimary)), 0,
                        line.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                builder.append(line);
            }
            // replace with the second name
            else if ("@@@@".equalsIgnoreCase(p)) {

                if (authorId != null && authorId.trim().length() > 0) {

                    Spanned spannedText = Html.fromHtml(authorId + " ");
                    Spannable line = new SpannableString(spannedText);
                    line.setSpan(new FontSpan(3), 0, line.length(), 0);
                    // This differs from bindTaggedText: the second name triggers ACTION_CALL, not
                    // ACTION_PRODUCT_INFO.
                    line.setSpan(new ActionClickSpan(ACTION_CALL,
                                    position, activity, view,
                                    feedItem.getOwner().getName(),
                                    feedItem.getOwner().getId(),
                                    feedItem.getOwner().getMobileNumber(),
                                    feedItem.getOwner().getLandlineNumber(),
                                    feedItem.getOwner().getLogoUrl(),
                                    feedItem, followClicked),
                            0, line.length(), 0);

                    line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                                    .getColor(R.color.colorPrimary)), 0,
                            line.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    builder.append(line);
                }
            } else {
                Spanned spannedText = Html.fromHtml(p + " ");
                Spannable line = new SpannableString(spannedText);
                line.setSpan(new RelativeSizeSpan((float) 1.0), 0, line.length(), 0);
                line.setSpan(new FontSpan(1), 0, line.length(), 0);
                line.setSpan(new ForegroundColorSpan(feedType), 0, line.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.append(line);
            }

        }

        teaser.setMovementMethod(LinkMovementMethod.getInstance());
        teaser.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @SuppressWarnings("deprecation")
    private void bindShareText(Activity activity, String aname, String authorId, String coid, int feedType,
                               int position, TextView teaser, View view, FeedItem feedItem,
                               boolean followClicked) {

        try {
            if (aname == null || aname.trim().length() == 0) {
                aname = "User";
            }
        } catch (Exception e) {
            // keep the given name
        }
        aname = aname.replace("+", " ");

        SpannableStringBuilder builder = new SpannableStringBuilder();
        Spanned spannedText = Html.fromHtml(aname + " ");
        Spannable line = new SpannableString(spannedText);

        line.setSpan(new FontSpan(3), 0, line.length(), 0);

        // The null checks guard only the "SHARE" test. The else branch still dereferences
        // getOwner(), so feedItem and its owner must be non-null.
        if (feedItem != null && feedItem.getOwner() != null &&
                HomepageHelper.isNotEmptyString(feedItem.getOwner().getType()) &&
                feedItem.getOwner().getType().trim().equals("SHARE")) {
            line.setSpan(
                    new ActionClickSpan(ACTION_DETAIL, position, activity, view,
                            feedItem.getShareInfo().getSharedOwner().getName(),
                            feedItem.getShareInfo().getSharedOwner().getId(),
                            feedItem.getShareInfo().getSharedOwner().getMobileNumber(),
                            feedItem.getShareInfo().getSharedOwner().getLandlineNumber(),
                            feedItem.getShareInfo().getSharedOwner().getLogoUrl(),
                            feedItem, followClicked),
                    0, line.length(), 0);
        } else {
            line.setSpan(new ActionClickSpan(ACTION_DETAIL, position, activity, view, feedItem
                            .getOwner().getName(), feedItem.getOwner().getId(),
                            feedItem.getOwner().getMobileNumber(),
                            feedItem.getOwner().getLandlineNumber(),
                            feedItem.getOwner().getLogoUrl(),
                            feedItem, followClicked),
                    0, line.length(), 0);
        }

        // The name in this layout is colored MediumGreenColor, not colorPrimary.
        line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                        .getColor(R.color.MediumGreenColor)), 0,
                line.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        builder.append(line);

        if ((authorId != null) && (authorId.trim().length() > 0)) {

            // The second part gets no trailing space and no click span. It is colored with
            // feedType like other plain text.
            spannedText = Html.fromHtml(authorId);
            line = new SpannableString(spannedText);
            line.setSpan(new RelativeSizeSpan((float) 1.0), 0, line.length(), 0);
            line.setSpan(new FontSpan(1), 0, line.length(), 0);
            line.setSpan(new ForegroundColorSpan(feedType), 0, line.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            builder.append(line);
        }

        teaser.setMovementMethod(LinkMovementMethod.getInstance());
        teaser.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Returns the entries in a LinkedHashMap so iteration follows the sorted order, highest value
     * first. Collections.sort is stable, so ties keep the source map's iteration order. For
     * example {1:5, 2:9, 3:5} gives 2 first, then 1 and 3 in the input's order. A null value
     * throws during the sort.
     */
    private static Map<Integer, Long> sortByLongValueDesc(Map<Integer, Long> unsortMap) {
        List<Map.Entry<Integer, Long>> list = new LinkedList<Map.Entry<Integer, Long>>(unsortMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, Long>>() {
            public int compare(Map.Entry<Integer, Long> o1, Map.Entry<Integer, Long> o2) {
                // Long.compareTo is used rather than subtraction, so very large counts cannot
                // overflow the comparison.
                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        Map<Integer, Long> result = new LinkedHashMap<Integer, Long>();
        for (Map.Entry<Integer, Long> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    private void bindTextPair(Activity activity, int position, int actionType, String normal,
                              String bold, int feedType, FeedItem feedItem, TextView teaser,
                              boolean followClicked,
                              SocialPlayerListener socialPlayerListener, SocialCallback
                                      socialCallback, JSONObject metaJson) {
        // normal and bold must be non-null. When both are blank the teaser is hidden and no text
        // is set.
        if ((normal.trim().length() <= 0) && bold.trim().length() <= 0) {
            teaser.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            if (normal.trim().length() > 0) {
                Spanned spannedText = Html.fromHtml(normal + " ");
                Spannable line = new SpannableString(spannedText);
                line.setSpan(new FontSpan(1), 0, line.length(), 0);
                // Once follow has been clicked, the normal text is not clickable.
                if (!followClicked) {
                    line.setSpan(new ActionSpan(ACTION_OPEN, position, actionType, activity,
                                    feedItem, followClicked, socialPlayerListener, socialCallback, metaJson),
                            0, line.length(), 0);
                }
                line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                                .getColor(R.color.DarkGray)), 0, line.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append(line);
            }

            if (bold.trim().length() > 0) {

                Spanned spannedText = Html.fromHtml(" " + bold + " ");
                Spannable line = new SpannableString(spannedText);
                line.setSpan(new FontSpan(1), 0, line.length(), 0);
                line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                                .getColor(R.color.DarkGray)), 0, line.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(line);
            }
            // Visibility is set explicitly so a teaser hidden by an earlier call shows again.
            teaser.setVisibility(View.VISIBLE);
            teaser.setMovementMethod(LinkMovementMethod.getInstance());
            teaser.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Same approach as sortByLongValueDesc but ascending. Ties keep the input iteration order, and
     * a null value throws.
     */
    private static Map<Integer, Integer> sortByIntValueAsc(Map<Integer, Integer> unsortMap) {
        // Convert Map to List
        List<Map.Entry<Integer, Integer>> list = new LinkedList<Map.Entry<Integer, Integer>>(unsortMap.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return (o1.getValue()).compareTo(o2.getValue());
            }
        });

        // Convert sorted map back to a Map
        Map<Integer, Integer> result = new LinkedHashMap<Integer, Integer>();
        for (Map.Entry<Integer, Integer> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    private void bindPostText(Activity activity, String aname, String imageCaption, String imageLocation,
                              String imageComment, int feedType, int position, TextView teaser, View view,
                              String coid, String coname,
                              String coimage, String coImgCaption, String coAddress, String bid, String bname, String
                                      location,
                              String aAddress, String aImgCaption, FeedItem feedItem, boolean followClicked) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            if (aname == null || aname.trim().length() == 0) {
                aname = "User";
            }
        } catch (Exception e) {
            // keep the given name
        }

        // The imageLocation teaser gets the clickable colored name without FontSpan(3). Every
        // other teaser gets that font span. In both cases the name click carries the co* values.
        if (teaser.getId() == R.id.imageLocation) {
            aname = aname.replace("+", " ");
            Spanned spannedText = Html.fromHtml(aname + " ");
            Spannable line = new SpannableString(spannedText);
            line.setSpan(
                    new ActionClickSpan(ACTION_DETAIL, position, activity, view, coid, coname, coimage, coImgCaption,
                            coAddress, feedItem, followClicked),
                    0, line.length(), 0);
            line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                    .getColor(R.color.colorPrimary)), 0, line.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(line);

        } else {

            aname = aname.replace("+", " ");
            Spanned spannedText = Html.fromHtml(aname + " ");
            Spannable line = new SpannableString(spannedText);
            line.setSpan(new FontSpan(3), 0, line.length(), 0);
            line.setSpan(new ActionClickSpan(ACTION_DETAIL, position, activity, view, coid, coname, coimage,
                            coImgCaption, coAddress, feedItem, followClicked),
                    0, line.length(), 0);
            line.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources()
                    .getColor(R.color.colorPrimary)), 0, line.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(line);
        }

        if (imageCaption != null && imageCaption.trim().length() > 0) {
            Spanned spannedText = Html.fromHtml(imageCaption);
            Spannable line = new SpannableString(spannedText);
            line.setSpan(new FontSpan(1), 0, line.length(), 0);
            line.setSpan(new ForegroundColorSpan(feedType), 0, line.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(line);
        }

        if (imageLocation != null && imageLocation.trim().length() > 0) {

            // The location part is shown as a possessive, e.g. "Cafe" becomes "Cafe's ".
            Spanned spannedText = Html.fromHtml(imageLocation + "'s ");
            Spannable line = new SpannableString(spannedText);
            line.setSpan(new FontSpan(3), 0, line.length(), 0);

            if (feedItem.getOwner().getType() != null &&
                    feedItem.getOwner().getType().trim().length() > 0 &&
                    feedItem.getOwner().getType().trim().equals("SHARE")) {

                // On a shared post, the shared owner's type decides the action: "PROMO" in any
                // case gives ACTION_SHARE, and anything else gives ACTION_DETAIL. This call throws
                // if the shared owner's type is null.
                if (feedItem.getShareInfo().getSharedOwner().getType().equalsIgnoreCase("PROMO")) {
                    line.setSpan(new ActionClickSpan(ACTION_SHARE, position, activity, view,
                                    bid, bname,
                                    location, aAddress, aImgCaption, feedItem, followClicked),
                            0, line.length(), 0);
                } else {
                    line.setSpan(new ActionClickSpan(ACTION_DETAIL, position, activity, view,
                                    bid, bname,
                                    location, aAddress, aImgCaption, feedItem, followClicked),
                            0, line.length(), 0);
                }
            } else {
                // Here the literal is on the left, so a null owner type falls through to
                // ACTION_DETAIL.
                if ("PROMO".equalsIgnoreCase(feedItem.getOwner().getType())) {
                    line.setSpan(new ActionClickSpan(ACTION_SHARE, position, activity, view,
                                    bid, bname,
                                    location, aAddress, aImgCaption, feedItem, followClicked),
                            0, line.length(), 0);
                } else {
                    line.setSpan(new ActionClickSpan(ACTION_DETAIL, position, activity, view,
                                    bid, bname,
                                    location, aAddress, aImgCaption, feedItem, followClicked),
                            0, line.length(), 0);
                }
            }

            // Location text uses a fixed dark color rather than feedType.
            line.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")),
                    0, line.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(line);
        }

        if (imageComment != null && imageComment.trim().length() > 0) {
            Spanned spannedText = Html.fromHtml(imageComment);
            Spannable line = new SpannableString(spannedText);
            line.setSpan(new FontSpan(1), 0, line.length(), 0);
            line.setSpan(new ForegroundColorSpan(feedType), 0, line.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(line);
        }

        teaser.setMovementMethod(LinkMovementMethod.getInstance());
        teaser.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Returns the reaction codes that have a positive count in the reaction list entry at
     * position, ordered by count, highest first. For example, counts one=3, two=0, three=7 give
     * [emoCodeThree, emoCodeOne]. A null feedItem, missing share info or missing list gives an
     * empty list. position must be a valid index into the list, or get throws.
     */
    private ArrayList<Integer> getReactionKeys(FeedItem feedItem, int position) {
        Map<Integer, Long> emoSet = new HashMap<>();
        ArrayList<Integer> emoKeys = new ArrayList<>();
        if (feedItem != null) {
            // Zero and negative counts are skipped, so those codes never appear in the result.
            if (feedItem.getShareInfo() != null &&
                    feedItem.getShareInfo().getReactionList() != null &&
                    feedItem.getShareInfo().getReactionList().get(position) != null &&
                    feedItem.getShareInfo().getReactionList().get(position).getCounts().getEmoCountOne() > 0)
                emoSet.put(SocialReaction.emoCodeOne, feedItem.getShareInfo().getReactionList()
                        .get(position).getCounts().getEmoCountOne());

            if (feedItem.getShareInfo() != null &&
                    feedItem.getShareInfo().getReactionList() != null &&
                    feedItem.getShareInfo().getReactionList().get(position) != null &&
                    feedItem.getShareInfo().getReactionList().get(position).getCounts().getEmoCountTwo() > 0)
                emoSet.put(SocialReaction.emoCodeTwo, feedItem.getShareInfo().getReactionList()
                        .get(position).getCounts().getEmoCountTwo());

            if (feedItem.getShareInfo() != null &&
                    feedItem.getShareInfo().getReactionList() != null &&
                    feedItem.getShareInfo().getReactionList().get(position) != null &&
                    feedItem.getShareInfo().getReactionList().get(position).getCounts().getEmoCountThree() > 0)
                emoSet.put(SocialReaction.emoCodeThree, feedItem.getShareInfo().getReactionList()
                        .get(position).getCounts().getEmoCountThree());

            if (feedItem.getShareInfo() != null &&
                    feedItem.getShareInfo().getReactionList() != null &&
                    feedItem.getShareInfo().getReactionList().get(position) != null &&
                    feedItem.getShareInfo().getReactionList().get(position).getCounts().getEmoCountFour() > 0)
                emoSet.put(SocialReaction.emoCodeFour, feedItem.getShareInfo().getReactionList()
                        .get(position).getCounts().getEmoCountFour());

            if (feedItem.getShareInfo() != null &&
                    feedItem.getShareInfo().getReactionList() != null &&
                    feedItem.getShareInfo().getReactionList().get(position) != null &&
                    feedItem.getShareInfo().getReactionList().get(position).getCounts().getEmoCountFive() > 0)
                emoSet.put(SocialReaction.emoCodeFive, feedItem.getShareInfo().getReactionList()
                        .get(position).getCounts().getEmoCountFive());

            if (feedItem.getShareInfo() != null &&
                    feedItem.getShareInfo().getReactionList() != null &&
                    feedItem.getShareInfo().getReactionList().get(position) != null &&
                    feedItem.getShareInfo().getReactionList().get(position).getCounts().getEmoCountSix() > 0)
                emoSet.put(SocialReaction.emoCodeSix, feedItem.getShareInfo().getReactionList()
                        .get(position).getCounts().getEmoCountSix());


            // order the reactions by count, highest first
            Map<Integer, Long> orderSet = sortByLongValueDesc(emoSet);

            for (Map.Entry<Integer, Long> entry : orderSet.entrySet()) {
                emoKeys.add(entry.getKey());
            }

        }
        return emoKeys;
    }

    /**
     * Click span for plain teaser text. onClick dispatches on typeName, and layoutType holds the
     * actionType the caller passed.
     */
    class ActionSpan extends ClickableSpan {

        int count;
        String numFriends;
        View view;
        int position;
        int layoutType;
        int typeName;
        FeedItem feedItem;
        Activity activity;
        SocialPlayerListener socialPlayerListener;
        JSONObject metaJson;

        public ActionSpan(int typeName, int position, int actionType, Activity activity, FeedItem feedItem, boolean musOpen,
                          SocialPlayerListener socialPlayerListener, SocialCallback
                                  socialCallback, JSONObject metaJson) {
            this.view = view;
            this.position = position;
            this.layoutType = actionType;
            this.typeName = typeName;
            this.feedItem = feedItem;
            this.activity = activity;
            this.socialPlayerListener = socialPlayerListener;
            this.metaJson = metaJson;
        }

        @Override
        public void onClick(View v) {
            // ACTION_OPEN opens the image feed for this item with the stored layout type, position
            // and meta data.
            if (typeName == ACTION_OPEN) {
                showComments(activity, feedItem, layoutType, position, metaJson, socialPlayerListener);
            } else if (typeName == ACTION_TEXT) {
                handleCommentClick(activity, layoutType, position, "" + count, numFriends,
                        feedItem.getDocId(), feedItem, metaJson, socialPlayerListener,
                        false);
            } else {
                int defaultAction = ACTION_DEFAULT;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link look: the color comes from a fixed resource id, and the
            // underline is removed.
            ds.setColor(activity.getResources().getColor(2131099895));
            ds.setUnderlineText(false);
        }
    }

    protected Runnable hideRunnable2;

    private String getCatalogueImageUrl(JSONObject jObj) {

        String logMessage = "getImgUrl jObj=" + jObj;
        String retImgUrl = "";
        try {
            // Every step of the Catalogue object and its "res" array is checked, so element 0 of
            // "res" exists below. "dn" is not checked. Any exception leaves the result as "".
            if (jObj.has("Catalogue") && jObj.get("Catalogue") instanceof JSONObject && jObj.optJSONObject("Catalogue") != null && jObj.getJSONObject("Catalogue").length() > 0 && jObj.optJSONObject("Catalogue").has("res") && jObj.optJSONObject("Catalogue").get("res") instanceof JSONArray && jObj.optJSONObject("Catalogue").optJSONArray("res").length() > 0) {
                org.json.JSONObject jCن = jObj.optJSONObject("Catalogue");
                // Joins the first "dn" entry with the first result's "io". For example, "img/" and
                // "a.jpg" give "img/a.jpg".
                retImgUrl = jCن.optJSONArray( "dn").optString( 0) + jCن.optJSONArray( "res").getJSONObject( 0).optString( "io");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return retImgUrl;
    }

    /**
     * One shared instance, so fields such as pendingText are seen by every caller. Synchronised so
     * concurrent first calls create only one instance.
     */
    public static synchronized SocialCardBinder getInstance() {
        if (null == instance) {
            instance = new SocialCardBinder();
        }

        return instance;
    }

    // ---- the binders and share sheets above, under the names other screens call them by ----

    public void bindReactionBar(Activity activity, int type, View socialView, FeedItem feedItem) {
        bindShareReactions(activity, type, socialView, feedItem);
    }

    public void bindShareList(Activity activity, int type, View socialView, FeedItem feedItem, SocialPlayerListener listener) {
        bindCommentReactions(activity, type, socialView, feedItem, listener);
    }

    public void bindShareItem(Activity activity, FeedItem feedItem, int index, int position, SocialCallback callback,
                              JSONObject extras, SocialPlayerListener listener, View convertView) {
        bindReactionCounts(activity, feedItem, index, position, callback, extras, listener, convertView);
    }

    public void bindCommentSection(Activity activity, int likeCount, int commentStatus, JSONObject rawJSON, View convertView,
                                   int likeAction, FeedItem feedItem, String likeStatus, SocialPlayerListener playerListener,
                                   SocialCallback socialCallback, long viewCount, boolean isImagePost) {
        bindActionCounts(activity, likeCount, commentStatus, rawJSON, convertView, likeAction, feedItem, likeStatus,
                playerListener, socialCallback, viewCount, isImagePost);
    }

    public void share(Activity activity, String shareUrl, String text, String revId, String type,
                      SocialCallback callback, boolean isToSharePromo) {
        shareWithAppList(activity, shareUrl, text, revId, type, callback, isToSharePromo);
    }

    public void shareLink(Activity activity, String shareUrl, String text, String revId, String type,
                          SocialCallback callback, boolean isToSharePromo) {
        share(activity, shareUrl, text, revId, type, callback, isToSharePromo);
    }

    public void shareContent(Activity activity, String shareUrl, String text, String revId, String type,
                             SocialCallback callback, boolean isToSharePromo) {
        share(activity, shareUrl, text, revId, type, callback, isToSharePromo);
    }

    public void shareContent(Activity activity, String shareUrl, String text, String revId, String type,
                             SocialCallback callback, int id, CommentModel commentModel) {
        shareWithDefaultAppOrder(activity, shareUrl, text, revId, type, callback, id, commentModel);
    }

    /**
     * Returns the reaction types whose count is above zero, ordered by count from highest to
     * lowest. Types with zero counts are left out, and a null item gives an empty list. For
     * example, first=5 and third=9 give [TYPE_THIRD, TYPE_FIRST].
     */
    private ArrayList<Integer> getSortedReactionTypes(FeedItem feedItem) {
        Map<Integer, Long> reactionCounts = new HashMap<>();
        ArrayList<Integer> reactionTypes = new ArrayList<>();
        if (feedItem != null) {
            if (feedItem.getReactionSummary().getCounts().getFirstCount() > 0L) {
                reactionCounts.put(SocialReaction.emoCodeOne, feedItem.getReactionSummary().getCounts().getFirstCount());
            }
            if (feedItem.getReactionSummary().getCounts().getSecondCount() > 0L) {
                reactionCounts.put(SocialReaction.emoCodeTwo, feedItem.getReactionSummary().getCounts().getSecondCount());
            }
            if (feedItem.getReactionSummary().getCounts().getThirdCount() > 0L) {
                reactionCounts.put(SocialReaction.emoCodeThree, feedItem.getReactionSummary().getCounts().getThirdCount());
            }
            if (feedItem.getReactionSummary().getCounts().getFourthCount() > 0L) {
                reactionCounts.put(SocialReaction.emoCodeFour, feedItem.getReactionSummary().getCounts().getFourthCount());
            }
            if (feedItem.getReactionSummary().getCounts().getFifthCount() > 0L) {
                reactionCounts.put(SocialReaction.emoCodeFive, feedItem.getReactionSummary().getCounts().getFifthCount());
            }
            if (feedItem.getReactionSummary().getCounts().getSixthCount() > 0L) {
                reactionCounts.put(SocialReaction.emoCodeSix, feedItem.getReactionSummary().getCounts().getSixthCount());
            }
            for (Map.Entry<Integer, Long> entry : sortByLongValueDesc(reactionCounts).entrySet()) {
                reactionTypes.add(entry.getKey());
            }
        }
        return reactionTypes;
    }

    /**
     * Delegates to the listener, which must be non-null when the activity is not the comment
     * screen.
     */
    private void showComments(Activity activity, FeedItem feedItem, int position, int timelineId, JSONObject jObj, SocialPlayerListener listener) {
        // Nothing to open when already on the comment screen
        if (activity instanceof SocialCommentActivity) {
            return;
        }
        listener.onTimeChanged(position, timelineId, true);
    }

    /**
     * Builds the promo line from a resource template. #### becomes the name, %%%% becomes "'s",
     * @@@@ becomes the user id, and any other word is plain text in levelTextColor.
     */
    private void applySpannableText(final Activity context, String txtName, String strUserId, int levelTextColor, int timelineID, TextView tvPromo, View viewHolder, String ratingcount, String imageurl, String pmsg, String deeplink, String from, String ratingcountPromo, String imageurlPromo, String pmsgPromo, String deeplinkPromo, String fromPromo, FeedItem pageData, boolean isRated) {

        String psdetails = VectorApp.getInstance().getResources().getString(R.string.price_high_to_low);

        // Placeholders are only recognised as whole words of the template, split on single spaces.
        // Every word gets a trailing space, so the result always ends with one. Two spaces in a
        // row yield an empty word, which renders as a lone space.
        String[] arr = psdetails.split(" ");
        SpannableStringBuilder spanBuild = new SpannableStringBuilder();

        for (String string : arr) {
            if ("####".equalsIgnoreCase(string)) {
                // Turns '+' into spaces before the name is read as HTML. For example, "A+B" shows
                // as "A B".
                String replacedStr = txtName.replace("+", " ");
                SpannableString tempSpannable = new SpannableString(Html.fromHtml(replacedStr + " "));
                tempSpannable.setSpan(new FontSpan(3), 0, tempSpannable.length(), 0);
                tempSpannable.setSpan(new ActionClickSpan(ACTION_DETAIL, timelineID, context, viewHolder, ratingcount, imageurl, pmsg, deeplink, from, pageData, isRated), 0, tempSpannable.length(), 0);
                tempSpannable.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(2131099748)), 0, tempSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuild.append(tempSpannable);

            } else if ("%%%%".equalsIgnoreCase(string)) {
                SpannableString tempSpannable = new SpannableString(Html.fromHtml("'s" + " "));
                tempSpannable.setSpan(new FontSpan(3), 0, tempSpannable.length(), 0);
                tempSpannable.setSpan(new ActionClickSpan(ACTION_DETAIL, timelineID, context, viewHolder, ratingcount, imageurl, pmsg, deeplink, from, pageData, isRated), 0, tempSpannable.length(), 0);
                tempSpannable.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(2131099748)), 0, tempSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuild.append(tempSpannable);

            } else if ("@@@@".equalsIgnoreCase(string)) {
                // The trailing space is dropped when the template has %%%%, so "'s " joins the id
                // directly. For example, id "abc" followed by %%%% renders "abc's ".
                SpannableString tempSpannable = new SpannableString(Html.fromHtml(strUserId.trim() + (psdetails.contains("%%%%") ? "" : " ")));
                tempSpannable.setSpan(new FontSpan(3), 0, tempSpannable.length(), 0);
                // For a SHARE owner, the tap action comes from the original owner's type: PROMO
                // taps use ACTION_SHARE, and all others use ACTION_DETAIL. This span always gets
                // the Promo argument set, unlike the name and "'s" spans.
                if (pageData.getOwner().getType() != null && !pageData.getOwner().getType().trim().isEmpty() && pageData.getOwner().getType().trim().equals("SHARE")) {
                    if (pageData.getShareInfo().getOriginalOwner().getType().equalsIgnoreCase("PROMO")) {
                        tempSpannable.setSpan(new ActionClickSpan(ACTION_SHARE, timelineID, context, viewHolder, ratingcountPromo, imageurlPromo, pmsgPromo, deeplinkPromo, fromPromo, pageData, isRated), 0, tempSpannable.length(), 0);
                    } else {
                        tempSpannable.setSpan(new ActionClickSpan(ACTION_DETAIL, timelineID, context, viewHolder, ratingcountPromo, imageurlPromo, pmsgPromo, deeplinkPromo, fromPromo, pageData, isRated), 0, tempSpannable.length(), 0);
                    }
                } else if (pageData.getOwner().getType().equalsIgnoreCase("PROMO")) {
                    tempSpannable.setSpan(new ActionClickSpan(ACTION_SHARE, timelineID, context, viewHolder, ratingcountPromo, imageurlPromo, pmsgPromo, deeplinkPromo, fromPromo, pageData, isRated), 0, tempSpannable.length(), 0);
                } else {
                    tempSpannable.setSpan(new ActionClickSpan(ACTION_DETAIL, timelineID, context, viewHolder, ratingcountPromo, imageurlPromo, pmsgPromo, deeplinkPromo, fromPromo, pageData, isRated), 0, tempSpannable.length(), 0);
                }
                tempSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, tempSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuild.append(tempSpannable);
            } else {
                SpannableString tempSpannable = new SpannableString(Html.fromHtml(string + " "));
                tempSpannable.setSpan(new FontSpan(1), 0, tempSpannable.length(), 0);
                tempSpannable.setSpan(new ForegroundColorSpan(levelTextColor), 0, tempSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuild.append(tempSpannable);
            }
        }

        String strTemp = spanBuild.toString();

        // Clickable spans in a TextView do not respond to taps without a LinkMovementMethod.
        tvPromo.setMovementMethod(LinkMovementMethod.getInstance());
        // SPANNABLE keeps the font, colour and click spans on the text.
        tvPromo.setText(spanBuild, TextView.BufferType.SPANNABLE);
    }

    /**
     * Offline, this only shows a toast. When a user number is present, the follow is applied
     * locally first ("A"), the row is rebound, and the listener and analytics are told. Otherwise
     * the login screen opens with the intended follow in its extra. All exceptions are swallowed.
     */
    private void followUser(FeedItem pageData, SocialItemViewHolder holder, SocialPlayerListener listen, Activity ctx, View view) {
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                String mobile = pageData.getOwner().getMobile();
                String tarName = pageData.getOwner().getName();
                String userName = pageData.getOwner().getFollowStatus();

                boolean isPromo = false;

                if (pageData.getOwner().getType() != null && pageData.getOwner().getType().equals("PROMO")) {
                    isPromo = true;
                }
                if (HomepageHelper.hasUserNumber()) {
                    pageData.getOwner().setFollowStatus("A");
                    bindFollowState(pageData, holder, listen, ctx);
                    if (listen != null) {
                        listen.onStatusUpdate(mobile, "A");
                    }

                    // The label has the form "newtypefollow$<mobile>$<name>". For example, mobile
                    // "900" and name "Shop" give "newtypefollow$900$Shop".
                    AnalyticsTracker.getInstance().sendFollow(null, pageData.getOwner().getMobile(), "newtypefollow$" + mobile + "$" + tarName, -1, isPromo);

                } else {
                    Intent iLogin = new Intent(ctx, LoginActivity.class);

                    JSONObject jObj = new JSONObject();
                    try {
                        jObj.put("calledFrom", "fromFollowUnFollowFeed");
                        jObj.put("mobile", mobile);
                        jObj.put("target_name", tarName);
                        jObj.put("blockstatus", "A");
                        jObj.put("promo", isPromo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Needed if ctx is started from outside an activity task.
                    iLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    iLogin.putExtra(LoginActivity.verificationObjExtra, jObj.toString());
                    ctx.startActivity(iLogin);
                }
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
            }

        } catch (Exception e) {

        }
    }

    /**
     * Renders the user name as a clickable span, then appends the review string with a star image
     * and a clickable rating. For a SHARE owner, tapping the name uses the original owner's
     * details, while the rating and review spans always use the direct owner.
     */
    private void applyUserNameText(Activity activity, String txtUserName, String ratingCountTxt, String rating, int userid, TextView txtView, View viewHolder, FeedItem pageData, boolean isRated) {

        String userNameText = txtUserName;

        try {
            // A null or blank name shows as "User".
            if (userNameText == null || userNameText.trim().length() == 0) {
                userNameText = "User";
            }
        } catch (Exception e) {

        }
        SpannableStringBuilder spanBuild = new SpannableStringBuilder();

        Spanned htmlSpanned = Html.fromHtml(userNameText + " ");
        SpannableString spanableHtmlSpanned = new SpannableString(htmlSpanned);

        spanableHtmlSpanned.setSpan(new FontSpan(3), 0, spanableHtmlSpanned.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (pageData.getOwner().getType() != null && !pageData.getOwner().getType().trim().isEmpty() && pageData.getOwner().getType().trim().equals("SHARE")) {
            spanableHtmlSpanned.setSpan(new ActionClickSpan(ACTION_DETAIL, userid, activity, viewHolder, pageData.getShareInfo().getOriginalOwner().getProfileId(), pageData.getShareInfo().getOriginalOwner().getImageUrl(), pageData.getShareInfo().getOriginalOwner().getName(), pageData.getShareInfo().getOriginalOwner().getDeeplink(), pageData.getShareInfo().getOriginalOwner().getMobile(), pageData, isRated), 0, spanableHtmlSpanned.length(), 0);
        } else {
            spanableHtmlSpanned.setSpan(new ActionClickSpan(ACTION_DETAIL, userid, activity, viewHolder, pageData.getOwner().getProfileId(), pageData.getOwner().getImageUrl(), pageData.getOwner().getName(), pageData.getOwner().getDeeplink(), pageData.getOwner().getMobile(), pageData, isRated), 0, spanableHtmlSpanned.length(), 0);
        }


        spanableHtmlSpanned.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, spanableHtmlSpanned.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanBuild.append(spanableHtmlSpanned);


        try {
            // The three spaces carry the star image, which is drawn in place of these characters.
            SpannableString ss2 = new SpannableString("   ");
            ImageSpan span = new ImageSpan(VectorApp.getInstance(), 2131233093, ImageSpan.ALIGN_BASELINE);
            ss2.setSpan(span, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            if (rating != null) {
                try {
                    if (rating.trim().length() > 0) {
                        // A whole-number rating gets a decimal, so "4" becomes "4.0". "4.5" and
                        // blank values are left unchanged.
                        if (!rating.contains(".")) {
                            rating += ".0";
                        }
                    }
                } catch (Exception e) {

                }
            }


            Spanned htmlSpanned1 = Html.fromHtml(rating);
            SpannableString spanableHtmlSpanned1 = new SpannableString(htmlSpanned1);
            spanableHtmlSpanned1.setSpan(new RelativeSizeSpan(1f), 0, spanableHtmlSpanned1.length(), 0);
            spanableHtmlSpanned1.setSpan(new FontSpan(3), 0, spanableHtmlSpanned1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanableHtmlSpanned1.setSpan(new ActionClickSpan(ACTION_CATEGORY_LIST, userid, activity, viewHolder, pageData.getOwner().getProfileId(), pageData.getOwner().getImageUrl(), pageData.getOwner().getName(), pageData.getOwner().getDeeplink(), pageData.getOwner().getMobile(), pageData, isRated), 0, spanableHtmlSpanned1.length(), 0);


            spanableHtmlSpanned1.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, spanableHtmlSpanned1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The review template is expected to hold #### for the count, %%%% for the star and
            // @@@@ for the rating. For example, a count of "12" fills ####.
            String strActualReview = VectorApp.getInstance().getResources().getString(R.string.exo_track_surround_5_point_1).replace("####", ratingCountTxt);

            Spanned htmlSpanned2 = Html.fromHtml(strActualReview);
            SpannableString spanableHtmlSpanned2 = new SpannableString(htmlSpanned2);
            spanableHtmlSpanned2.setSpan(new RelativeSizeSpan(1f), 0, spanableHtmlSpanned2.length(), 0);
            spanableHtmlSpanned2.setSpan(new FontSpan(1), 0, spanableHtmlSpanned2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanableHtmlSpanned2.setSpan(new ActionClickSpan(ACTION_CATEGORY_LIST, userid, activity, viewHolder, pageData.getOwner().getProfileId(), pageData.getOwner().getImageUrl(), pageData.getOwner().getName(), pageData.getOwner().getDeeplink(), pageData.getOwner().getMobile(), pageData, isRated), 0, spanableHtmlSpanned2.length(), 0);
            spanableHtmlSpanned2.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, spanableHtmlSpanned2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanBuild.append(spanableHtmlSpanned2);
            // Both offsets are read from the current builder text, so the second lookup sees the
            // shift made by the first: a four-character token becomes the three-character image
            // carrier. If either token is absent, indexOf gives -1, replace throws, and control
            // passes to the second attempt below.
            spanBuild.replace(spanBuild.toString().indexOf("%%%%"), spanBuild.toString().indexOf("%%%%") + 4, ss2);
            spanBuild.replace(spanBuild.toString().indexOf("@@@@"), spanBuild.toString().indexOf("@@@@") + 4, spanableHtmlSpanned1);


            txtView.setMovementMethod(LinkMovementMethod.getInstance());
            txtView.setText(spanBuild, TextView.BufferType.SPANNABLE);
            // On success, the fallback below is skipped.
            return;
        } catch (Exception e) {
            // fall back to a single review line with the rating written into it
        }
        // spanBuild is not reset here. It keeps the name span and anything the first attempt
        // appended before it threw. This attempt puts the rating into the review string as plain
        // text, so the rating gets no span of its own, and it still needs %%%% for the star image.
        try {
            SpannableString ss2 = new SpannableString("   ");
            ImageSpan span = new ImageSpan(VectorApp.getInstance(), 2131233093, ImageSpan.ALIGN_BASELINE);
            ss2.setSpan(span, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // rating already carries the ".0" suffix added above, because the same variable is
            // reused.
            String strActualReview = VectorApp.getInstance().getResources().getString(R.string.exo_track_surround_5_point_1).replace("####", ratingCountTxt).replace("@@@@", rating);
            Spanned htmlSpanned2 = Html.fromHtml(strActualReview);
            SpannableString spanableHtmlSpanned2 = new SpannableString(htmlSpanned2);
            spanableHtmlSpanned2.setSpan(new RelativeSizeSpan(1f), 0, spanableHtmlSpanned2.length(), 0);
            spanableHtmlSpanned2.setSpan(new FontSpan(1), 0, spanableHtmlSpanned2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanableHtmlSpanned2.setSpan(new ActionClickSpan(ACTION_CATEGORY_LIST, userid, activity, viewHolder, pageData.getOwner().getProfileId(), pageData.getOwner().getImageUrl(), pageData.getOwner().getName(), pageData.getOwner().getDeeplink(), pageData.getOwner().getMobile(), pageData, isRated), 0, spanableHtmlSpanned2.length(), 0);
            spanableHtmlSpanned2.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1d")), 0, spanableHtmlSpanned2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spanBuild.append(spanableHtmlSpanned2);
            spanBuild.replace(spanBuild.toString().indexOf("%%%%"), spanBuild.toString().indexOf("%%%%") + 4, ss2);

            txtView.setMovementMethod(LinkMovementMethod.getInstance());
            txtView.setText(spanBuild, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {

        }

    }

    /**
     * show_fav "0" selects the first icon, and any other value selects the second. optString
     * returns "" for a missing key, so a missing key also selects the second icon. When timeline
     * data is null or empty, nothing is changed on the recycled view.
     */
    private void bindFavoriteIcon(Activity activity, int position, SocialResultViewHolder socialResultViewHolder, FeedItem feedItem, SocialPlayerListener listener) {

        try {
            if (feedItem.getTimelineData() != null && !feedItem.getTimelineData().equalsIgnoreCase("")) {
                String timeLineData = feedItem.getTimelineData();
                JSONObject jObj = new JSONObject(timeLineData);

                String isFav = jObj.optString("show_fav");

                String logMessage = "alex testing fav isFav== " + isFav;

                if (isFav != null && isFav.equals("0")) {
                    ImageLoader.getInstance().loadImage(activity, socialResultViewHolder.callImage, null, 2131231705, 2131231705, Priority.HIGH, false, CornerMode.ALL);
                } else {
                    ImageLoader.getInstance().loadImage(activity, socialResultViewHolder.callImage, null, 2131231704, 2131231704, Priority.HIGH, false, CornerMode.ALL);
                }
                if (isFav == null) {

                    socialResultViewHolder.callImage.setOnClickListener(null);

                } else {


                    // With no listener, the view's existing click listener is left as is.
                    if (listener != null) {
                        socialResultViewHolder.callImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onItemSelected(feedItem, position);

                                }


                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirrors followUser with status "B": offline shows a toast, a present user number applies the
     * change locally and reports it, and otherwise the login screen opens with blockstatus "B".
     */
    private void unfollowUser(FeedItem pageData, SocialItemViewHolder holder, SocialPlayerListener listen, Activity ctx, View view) {
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                String mobile = pageData.getOwner().getMobile();
                String tarName= pageData.getOwner().getName();
                String userName = pageData.getOwner().getFollowStatus();
                boolean isPromo = false;

                if (pageData.getOwner().getType() != null && pageData.getOwner().getType().equals("PROMO")) {
                    isPromo = true;
                }
                if (HomepageHelper.hasUserNumber()) {
                    pageData.getOwner().setFollowStatus("B");
                    bindFollowState(pageData, holder, listen, ctx);
                    if (listen != null) {
                        listen.onStatusUpdate(mobile, "B");
                    }

                    AnalyticsTracker.getInstance().sendUnfollow(null, pageData.getOwner().getMobile(), "newtypeunfollow$" + mobile + "$" + tarName, -1, isPromo);

                } else {
                    Intent iLogin = new Intent(ctx, LoginActivity.class);

                    JSONObject jObj = new JSONObject();
                    try {
                        jObj.put("calledFrom", "fromFollowUnFollowFeed");
                        jObj.put("mobile", mobile);
                        jObj.put("target_name", tarName);
                        jObj.put("blockstatus", "B");
                        jObj.put("promo", isPromo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    iLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    iLogin.putExtra(LoginActivity.verificationObjExtra, jObj.toString());
                    ctx.startActivity(iLogin);
                }
            } else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Binds the follow strip of a shared item from the original owner's follow status. Sponsored
     * items hide the strip. Status "B" shows the follow text, and any other value, null included,
     * shows the other text with an unfollow action.
     */
    public void bindFollowButton(FeedItem feedItem, View view, SocialPlayerListener listener) {

        try {


            TextView btnFollow = (TextView) view.findViewById(2131363672);
            AppCompatImageView imgFollow = (AppCompatImageView) view.findViewById(2131363662);
            LinearLayout sub_strip = (LinearLayout) view.findViewById(2131363656);
            if(feedItem.getPageData()!=null && feedItem.getPageData().getAdLabel()!=null && feedItem.getPageData().getAdLabel().equalsIgnoreCase("sponsored")){
                imgFollow.setVisibility(View.GONE);
                btnFollow.setText("");
                sub_strip.setVisibility(View.GONE);
            }
            else {
                if (btnFollow == null) {
                    return;
                }
                if (feedItem.getShareInfo().getOriginalOwner().getFollowStatus() != null && feedItem.getShareInfo().getOriginalOwner().getFollowStatus().equals("B")) {
                    // pendingText prefixes the label. When it is empty, the label starts with a
                    // space.
                    btnFollow.setText(pendingText + " " + VectorApp.getInstance().getResources().getString(R.string.entryGrammarName1));
                    imgFollow.setVisibility(View.GONE);
                    sub_strip.setVisibility(View.VISIBLE);
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), imgFollow, R.drawable.circular_background_simmer);
                    btnFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                    String mobile = feedItem.getShareInfo().getOriginalOwner().getMobile();
                                    String tarName = feedItem.getShareInfo().getOriginalOwner().getName();
                                    String isFollow = feedItem.getShareInfo().getOriginalOwner().getFollowStatus();


                                    // Applied locally before anything is reported. The rebind then
                                    // switches this view to the other branch and replaces this
                                    // click listener.
                                    feedItem.getShareInfo().getOriginalOwner().setFollowStatus("A");
                                    bindFollowButton(feedItem, view, listener);
                                    if (listener != null) {
                                        listener.onStatusUpdate(mobile, "A");
                                    }
                                    boolean isPromo = feedItem.getShareInfo().getOriginalOwner().getType() != null && feedItem.getShareInfo().getOriginalOwner().getType().equals("PROMO");

                                    AnalyticsTracker.getInstance().sendFollow(null, feedItem.getShareInfo().getOriginalOwner().getMobile(), "newtypefollow$" + mobile + "$" + tarName, -1, isPromo);
                                } else {
                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.mac_default_empty_view_button_message));
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                } else {

                    btnFollow.setText(" " + VectorApp.getInstance().getResources().getString(R.string.errorImeResultNoMatch));
                    imgFollow.setVisibility(View.GONE);
                    sub_strip.setVisibility(View.VISIBLE);
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), imgFollow, R.drawable.circular_bar);
                    btnFollow.setOnClickListener(v -> unfollowUser(feedItem, view, listener, v));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same state rules as bindFollowButton, but the click goes on the holder's whole follow
     * layout. Exceptions are swallowed without a trace.
     */
    public void bindHolderFollowButton(FeedItem feedItem, SocialItemViewHolder holder, SocialPlayerListener listener, Activity activity) {

        try {
            if (feedItem.getPageData() != null && feedItem.getPageData().getAdLabel() != null && feedItem.getPageData().getAdLabel().equalsIgnoreCase("sponsored")) {
                holder.followIcon.setVisibility(View.GONE);
                holder.followText.setText("");
                holder.followLayout.setVisibility(View.GONE);
            } else if (feedItem.getShareInfo().getOriginalOwner().getFollowStatus() != null && feedItem.getShareInfo().getOriginalOwner().getFollowStatus().equals("B")) {
                holder.followText.setText(pendingText + " " + VectorApp.getInstance().getResources().getString(R.string.entryGrammarName1));
                holder.followText.setVisibility(View.VISIBLE);
                holder.followIcon.setVisibility(View.GONE);
                holder.followLayout.setVisibility(View.VISIBLE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.followIcon, R.drawable.circular_background_simmer);
                holder.followLayout.setOnClickListener(view -> followUserOrLogin(feedItem, holder, listener, activity, view));
            } else {
                holder.followText.setText(" " + VectorApp.getInstance().getResources().getString(R.string.errorImeResultNoMatch));
                holder.followText.setVisibility(View.VISIBLE);
                holder.followIcon.setVisibility(View.GONE);
                holder.followLayout.setVisibility(View.VISIBLE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.followIcon, R.drawable.circular_bar);
                holder.followLayout.setOnClickListener(view -> unfollowUserOrLogin(feedItem, holder, listener, activity, view));
            }

        } catch (Exception e) {

        }
    }

    /**
     * Compared with the card position to decide whether a stop request in startCounter applies.
     */
    int pendingCount;

    /**
     * The header is bound only when fromNsd is false and the actor type is "commenter" with a
     * comment, or "liker" with a liker. Any other case hides the reply button. The share block is
     * decided separately from post type "SHARE", so it runs even when fromNsd is true.
     * getPostInfo() is dereferenced without a check and must be non-null.
     */
    public void bindCommenterOrLikerItem(final Activity activity, final SocialItemViewHolder holder, final FeedItem item, final int position, PlaybackOptionsListener immediatyTime, SocialCallback latLongListener, JSONObject jsonObject, final SocialPlayerListener toast, boolean fromNsd, SearchCallback bitmapListener) {
        if (!fromNsd && item.getPostInfo().getActorType() != null && item.getPostInfo().getActorType().trim().length() > 0 && item.getPostInfo().getActorType().trim().equals("commenter")
                && item.getComment() != null) {

            String title = item.getComment().getCommenterName();
            try {
                // Blank or null names become "User". Only the first character is upper-cased:
                // "abc" becomes "Abc". The title must be non-empty before charAt(0) is reached.
                if (title == null || title.trim().length() == 0) {
                    title = "User";
                }
            } catch (Exception e) {
            }

            
            // The capitalized name is shown, but the raw commenter name, image and social id are
            // what bindPostText gets for the profile. The final true marks the commenter case; the
            // liker calls pass false.
            bindPostText(activity, Character.toUpperCase(title.charAt(0)) + title.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.commentreaction), "", "", Color.parseColor("#696969"),
                    position, holder.activityText, null, "", "", item.getComment().getCommenterName(), item.getComment().getCommenterImage(), item.getComment().getCommenterSocialId(), "", "", "", "", "", item, true);

            holder.activityText.setVisibility(View.VISIBLE);
            if (fromNsd) {
                holder.replyButton.setVisibility(View.GONE);
            } else {
                holder.replyButton.setVisibility(View.VISIBLE);
            }
            holder.commenterName.setText(Character.toUpperCase(title.charAt(0)) + title.substring(1));

            String url = item.getComment().getText();
            ImageLoaderHelper.bindText(
                    activity,
                    url,
                    holder.commentText,
                    item.getComment().getCommentImageWidth(),
                    item.getComment().getCommentImageHeight(),
                    immediatyTime,
                    position,
                    true,
                    false,
                    -1,
                    bitmapListener);

            try {

                // A null or non-numeric time throws NumberFormatException. The catch below then
                // hides the time view instead of showing a partial value.
                Long timeLong = Long.parseLong(item.getComment().getCommentTime());
                if (timeLong != null) {
                    Spanned times = HomepageHelper.getDateTimeHtml(timeLong);
                    holder.commentTime.setVisibility(View.VISIBLE);
                    holder.commentTime.setText(times);
                } else {
                    holder.commentTime.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.commentTime.setVisibility(View.GONE);
            }


            // An image counts as absent when it is null, blank, the text "null", "0", or contains
            // "defaultpic.jpg". Absent images get an icon picked by position % 10, so rows 3 and
            // 13 pass the same index 3.
            if (item.getComment().getCommenterImage() != null && item.getComment().getCommenterImage().trim().length() > 0
                    && !item.getComment().getCommenterImage().equalsIgnoreCase("null")
                    && !item.getComment().getCommenterImage().trim().equals("0")
                    && !item.getComment().getCommenterImage().contains("defaultpic.jpg")) {
                try {

                    if (item.getComment().getCommenterUniqueId() != null && item.getComment().getCommenterUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {

                        // The image cache version is part of Glide's cache key through
                        // StringSignature. Changing that version makes every avatar loaded this
                        // way miss the disk cache, even with DiskCacheStrategy.ALL.
                        Glide.with(VectorApp.getInstance()).load(item.getComment().getCommenterImage())
                                .asBitmap().dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                .placeholder(R.drawable.defaultuser)
                                .into(holder.commenterAvatar);


                    } else {

                        if (item.getComment().getCommenterSocialId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))
                                ) {
                            Glide.with(VectorApp.getInstance()).load(item.getComment().getCommenterImage())
                                    .asBitmap().dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                    .placeholder(R.drawable.defaultuser)
                                    .into(holder.commenterAvatar);
                        } else {
                            Glide.with(VectorApp.getInstance()).load(item.getComment().getCommenterImage())
                                    .asBitmap().dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                    .placeholder(R.drawable.defaultuser)
                                    .into(holder.commenterAvatar);
                        }

                    }
                } catch (Exception e) {
                    // Reached, for example, when getCommenterSocialId() is null and .equals
                    // throws. This load has no signature, so it is cached under a key that ignores
                    // the image cache version.
                    Glide.with(VectorApp.getInstance()).load(item.getComment().getCommenterImage())
                            .asBitmap().dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaultuser)
                            .into(holder.commenterAvatar);
                }
            } else {

                Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, position % 10))
                        .asBitmap().dontAnimate()
                        .placeholder(R.drawable.defaultuser).
                        into(holder.commenterAvatar);

            }

            // The name and the avatar open the same profile. The clicked view and its partner are
            // both passed, and the raw commenter name is used.
            holder.commenterName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    openProfile(item, activity, position, view, holder.commenterAvatar, "", "", item.getComment().getCommenterName(), item.getComment().getCommenterImage(), item.getComment().getCommenterSocialId(), true);


                }
            });


            holder.commenterAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    openProfile(item, activity, position, holder.commenterName, view, "", "", item.getComment().getCommenterName(), item.getComment().getCommenterImage(), item.getComment().getCommenterSocialId(), true);


                }
            });


            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The feed type is round-tripped through Integer.parseInt, so "02" is sent as
                    // "2". A non-numeric value throws inside this click, which has no catch.
                    handleCommentClick(activity, position, -1, "" + Integer.parseInt(item.getFeedType()), String.valueOf(item.getPostInfo().getPostId()), item.getFeedId(), item, jsonObject, toast, false);
                }
            });


        } else if (!fromNsd && item.getPostInfo().getActorType() != null && item.getPostInfo().getActorType().trim().length() > 0 && item.getPostInfo().getActorType().trim().equals("liker")
                && item.getLiker() != null) {

            // Likes have no reply action. Clearing the listener keeps a handler from an earlier
            // commenter bind from firing on a hidden button.
            holder.replyButton.setOnClickListener(null);
            holder.replyButton.setVisibility(View.GONE);


            // A like count above 1 selects postreactionpl, and anything else selects
            // postreactionpl_5d. Both are padded with a space on each side, while the commenter
            // string has only a leading space.
            if (item.getLiker().getLikeCount() > 1) {
                String title = item.getLiker().getLikerName();
                try {
                    if (title == null || title.trim().length() == 0) {
                        title = "User";
                    }
                } catch (Exception e) {
                }

                bindPostText(activity, Character.toUpperCase(title.charAt(0)) + title.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.postreactionpl) + " ", "", "", Color.parseColor("#696969"), position, holder.activityText, null, "",
                        "", item.getLiker().getLikerName(), item.getLiker().getLikerImage(), item.getLiker().getLikerSocialId(), "", "", "", "", "", item, false);

            } else {

                String title = item.getLiker().getLikerName();
                try {
                    if (title == null || title.trim().length() == 0) {
                        title = "User";
                    }
                } catch (Exception e) {
                }

                bindPostText(activity, Character.toUpperCase(title.charAt(0)) + title.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.postreactionpl_5d) + " ", "", "", Color.parseColor("#696969"), position, holder.activityText, null, "",
                        "", item.getLiker().getLikerName(), item.getLiker().getLikerImage(), item.getLiker().getLikerSocialId(), "", "", "", "", "", item, false);

            }

            holder.activityText.setVisibility(View.VISIBLE);

        } else {

            holder.replyButton.setOnClickListener(null);
            holder.replyButton.setVisibility(View.GONE);

        }


        if (item.getPostInfo().getPostType() != null && item.getPostInfo().getPostType().trim().length() > 0 && item.getPostInfo().getPostType().trim().equals("SHARE")
        ) {


            holder.shareLayout.setVisibility(View.VISIBLE);

            if (item.getPostInfo().getSharerImage() != null && item.getPostInfo().getSharerImage().trim().length() > 0 && !item.getPostInfo().getSharerImage().equalsIgnoreCase("null")
                    && !item.getPostInfo().getSharerImage().trim().equals("0") && !item.getPostInfo().getSharerImage().contains("defaultpic.jpg")) {
                try {

                    if (item.getPostInfo().getSharerUniqueId() != null && item.getPostInfo().getSharerUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {

                        Glide.with(VectorApp.getInstance()).load(item.getPostInfo().getSharerImage())
                                .asBitmap().dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                .placeholder(R.drawable.defaultuser)
                                .into(holder.sharerAvatar);


                    } else {

                        if (item.getPostInfo().getSharerSocialId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))
                                ) {
                            Glide.with(VectorApp.getInstance()).load(item.getPostInfo().getSharerImage())
                                    .asBitmap().dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                    .placeholder(R.drawable.defaultuser)
                                    .into(holder.sharerAvatar);
                        } else {
                            Glide.with(VectorApp.getInstance()).load(item.getPostInfo().getSharerImage())
                                    .asBitmap().dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                    .placeholder(R.drawable.defaultuser)
                                    .into(holder.sharerAvatar);
                        }

                    }
                } catch (Exception e) {
                    Glide.with(VectorApp.getInstance()).load(item.getPostInfo().getSharerImage())
                            .asBitmap().dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaultuser)
                            .into(holder.sharerAvatar);
                }
            } else {
                Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, position % 10))
                        .asBitmap().dontAnimate()
                        .placeholder(R.drawable.defaultuser).
                        into(holder.sharerAvatar);

            }

            // The sharer name has no "User" fallback, so it must be non-null and non-empty for
            // charAt(0). getBusinessInfo().getBusiness() must also be non-null for shared posts.
            String titlea = item.getPostInfo().getSharerName();

            applySpannableText(activity, Character.toUpperCase(titlea.charAt(0)) + titlea.substring(1),
                    item.getBusinessInfo().getBusiness().getBusinessName(), Color.parseColor("#696969"), position, holder.sharerTitle, null, "", "",
                    item.getPostInfo().getSharerName(), item.getPostInfo().getSharerImage(), item.getPostInfo().getSharerSocialId(),
                    item.getBusinessInfo().getBusiness().getDocId(), item.getBusinessInfo().getBusiness().getCategory(), item.getBusinessInfo().getBusiness().getBusinessName(), item.getBusinessInfo().getBusiness().getArea(), item.getBusinessInfo().getBusiness().getCity(), item, true);


            try {
              String posttexturl= item.getPostInfo().getShareText();
              try {
                  // Share text counts as absent when it is null, blank or the text "null", and the
                  // view is then hidden. Both catches hide it as well, so a failed bind never
                  // leaves stale text visible.
                  if (posttexturl != null && !posttexturl.equalsIgnoreCase("null") && !posttexturl.trim().isEmpty())
                  {
                      holder.shareText.setVisibility(View.VISIBLE);
                      // The share text takes its image size from the item, not from the share
                      // itself.
                      ImageLoaderHelper.bindText(
                              activity,
                              posttexturl,
                              holder.shareText,
                              item.getImageWidth(),
                              item.getImageHeight(),
                              immediatyTime,
                              position,
                              false,
                              true,
                              -1,
                              bitmapListener);
                  }
                  else
                  {
                      holder.shareText.setVisibility(View.GONE);
                  }
              }
              catch (Exception ex)
              {
                  ex.printStackTrace();
                  holder.shareText.setVisibility(View.GONE);
              }


            } catch (Exception e) {
                e.printStackTrace();
                holder.shareText.setVisibility(View.GONE);
            }

            try {
                Long timeLong = Long.parseLong(item.getPostInfo().getShareTime());
                if (timeLong != null) {
                    Spanned times = HomepageHelper.getDateTimeHtml(timeLong);
                    holder.shareTime.setVisibility(View.VISIBLE);
                    holder.shareTime.setText(times);
                } else {
                    holder.shareTime.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.shareTime.setVisibility(View.GONE);
            }

            // The position passed on is the one captured when this row was bound, not a value
            // looked up at click time.
            holder.shareCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (toast != null) {
                        toast.onItemRemoved(item, position);
                    }

                }
            });


        } else {
            holder.shareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The review is bound only when internalReviewId equals the review's id in String.valueOf
     * form. On a mismatch the holder is left exactly as it was.
     */
    public void bindReviewDetails(final Activity activity, final SocialItemViewHolder holder, final FeedItem item, final int position, final PlaybackOptionsListener immediatyTime, final SocialCallback latLongListener, final JSONObject query, String internalReviewId, final SocialPlayerListener toast, final SearchCallback b64Callback) {

        if (internalReviewId.equals(String.valueOf(item.getReview().getInternalReviewId()))) {
            if (item.getReview().getRemovedStatus() == 1) {
                holder.reviewLayout.setVisibility(View.GONE);
                holder.removedReviewLayout.setVisibility(View.VISIBLE);
                // A removal reason equal to SocialUtils.DEFAULT_DELAY_MS shows a message with the
                // reviewer's name and a black action that calls setControlsVisible. Any other
                // reason shows a generic message with a grey action that calls onBufferingChanged.
                if (item.getReview().getRemovalReason() == SocialUtils.DEFAULT_DELAY_MS) {
                    holder.removedReviewMessage.setText(VectorApp.getInstance().getResources().getString(R.string.nd) + item.getReview().getReviewerName());
                    holder.removedReviewAction.setText(VectorApp.getInstance().getResources().getString(R.string.ttnrdficn));
                    holder.removedReviewAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_black));
                    holder.removedReviewAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (toast != null) {
                                toast.setControlsVisible(position, true, 0);
                            }
                        }
                    });
                } else {
                    holder.removedReviewMessage.setText(VectorApp.getInstance().getResources().getString(R.string.revrm));
                    holder.removedReviewAction.setText(VectorApp.getInstance().getResources().getString(R.string.srchtofnbdjfrpti_2));
                    holder.removedReviewAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.app_grey));
                    holder.removedReviewAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (toast != null) {

                                toast.onBufferingChanged(position, 0);
                            }
                        }
                    });
                }

            } else {

                holder.reviewLayout.setVisibility(View.VISIBLE);
                holder.removedReviewLayout.setVisibility(View.GONE);

                // reviewHeader must be a ViewGroup with at least two children. Child 0 is shown
                // and child 1 hidden on every bind.
                holder.reviewHeader.setVisibility(View.VISIBLE);
                holder.reviewHeader.getChildAt(0).setVisibility(View.VISIBLE);
                holder.reviewHeader.getChildAt(1).setVisibility(View.GONE);
                holder.reviewExtraView.setVisibility(View.GONE);

                holder.reviewActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (toast != null) {
                            toast.onItemChanged(item, position, true, 0);
                        }

                    }
                });


                String title = item.getReview().getReviewerName();
                try {
                    if (title == null || title.trim().length() == 0) {
                        title = "User";
                    }
                } catch (Exception e) {
                }
                // The displayed name uses the "User" fallback, while the raw reviewer name, image
                // and social id go along for the profile link.
                applySpannableText(activity, Character.toUpperCase(title.charAt(0)) + title.substring(1),
                        item.getBusinessInfo().getBusiness().getBusinessName(), Color.parseColor("#696969"), position, holder.reviewerName, null, "", "",
                        item.getReview().getReviewerName(), item.getReview().getReviewerImage(), item.getReview().getReviewerSocialId(),
                        item.getBusinessInfo().getBusiness().getDocId(), item.getBusinessInfo().getBusiness().getCategory(), item.getBusinessInfo().getBusiness().getBusinessName(), item.getBusinessInfo().getBusiness().getArea(), item.getBusinessInfo().getBusiness().getCity(), item, false);

                if (item.getReview().getReviewText() != null && item.getReview().getReviewText().trim().length() > 0) {
                    holder.reviewText.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.bindText(
                            activity,
                            item.getReview().getReviewText(),
                            holder.reviewText,
                            item.getReview().getReviewImageWidth(),
                            item.getReview().getReviewImageHeight(),
                            immediatyTime,
                            position,
                            false,
                            true,
                            0,
                            b64Callback);

                } else {
                    holder.reviewText.setVisibility(View.GONE);
                }


                try {
                    Long timeLong = Long.parseLong(item.getReview().getReviewTime());
                    if (timeLong != null) {
                        Spanned times = HomepageHelper.getDateTimeHtml(timeLong);
                        holder.reviewTime.setVisibility(View.VISIBLE);
                        holder.reviewTime.setText(times);
                    } else {
                        holder.reviewTime.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.reviewTime.setVisibility(View.GONE);
                }

                String reviewerImage = item.getReview().getReviewerImage();

                if (reviewerImage != null && reviewerImage.trim().length() > 0 && !reviewerImage.equalsIgnoreCase("null")
                        && !reviewerImage.trim().equals("0") && !reviewerImage.contains("defaultpic.jpg")) {
                    try {

                        if (item.getReview().getReviewerUniqueId() != null && item.getReview().getReviewerUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {

                            Glide.with(VectorApp.getInstance()).load(reviewerImage)
                                    .asBitmap().dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                    .placeholder(R.drawable.defaultuser)
                                    .into(holder.reviewerAvatar);


                        } else {

                            if (item.getReview().getReviewerSocialId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))
                                    ) {
                                Glide.with(VectorApp.getInstance()).load(reviewerImage)
                                        .asBitmap().dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                        .placeholder(R.drawable.defaultuser)
                                        .into(holder.reviewerAvatar);
                            } else {
                                Glide.with(VectorApp.getInstance()).load(reviewerImage)
                                        .asBitmap().dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getImageCacheVersion())))
                                        .placeholder(R.drawable.defaultuser)
                                        .into(holder.reviewerAvatar);
                            }

                        }
                    } catch (Exception e) {
                        Glide.with(VectorApp.getInstance()).load(reviewerImage)
                                .asBitmap().dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.defaultuser)
                                .into(holder.reviewerAvatar);
                    }
                } else {
                    Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, position % 10))
                            .asBitmap().dontAnimate()
                            .placeholder(R.drawable.defaultuser).
                            into(holder.reviewerAvatar);

                }

                final String finalReviewerImage = reviewerImage;
                holder.reviewerAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // This listener capitalizes getReviewerName() itself at click time. It
                        // does not use the title with the fallback, so the name it reads must be
                        // non-empty.
                        openProfile(item, activity, position, holder.reviewerName, holder.reviewerAvatar, "", "",
                                Character.toUpperCase(item.getReview().getReviewerName().charAt(0))+ item.getReview().getReviewerName().substring(1), finalReviewerImage, item.getReview().getReviewerSocialId(), false);

                    }
                });


                // A reaction from 1 to 6 indexes the label, colour and icon arrays at reaction -
                // 1, so reaction 3 reads index 2. All three arrays need at least six entries.
                // Above 6, the rate prompt shows in very grey with the rate icon. At 0 or below,
                // it shows in blue with ic_current_location.
                if (item.getReview().getUserReaction() > 0) {
                    if (item.getReview().getUserReaction() <= 6) {
                        holder.reactionLabel.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[(int) item.getReview().getUserReaction() - 1]));
                        holder.reactionLabel.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[(int) item.getReview().getUserReaction() - 1]));
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.reactionIcon, SocialReaction.emoIconIds[(int) item.getReview().getUserReaction() - 1]);
                    } else {
                        holder.reactionLabel.setText(VectorApp.getInstance().getResources().getString(R.string.ratethisrtfrnupv));
                        holder.reactionLabel.setTextColor(ContextCompat.getColor(activity, R.color.app_vrygrey));
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.reactionIcon, R.drawable.ic_social_rate_new);
                    }
                } else {
                    holder.reactionLabel.setText(VectorApp.getInstance().getResources().getString(R.string.ratethisrtfrnupv));
                    holder.reactionLabel.setTextColor(ContextCompat.getColor(activity, R.color.app_blue_new));
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.reactionIcon, R.drawable.ic_current_location);
                }

                final ArrayList<Integer> keysVal = getSortedReactionTypes(item);
                // Zero reactions hide the summary before the reaction keys are looked at.
                if (item.getReview().getReactionCount() == 0) {
                    holder.reactionSummary.setVisibility(View.GONE);
                } else {
                    holder.reactionSummary.setVisibility(View.VISIBLE);
                    // A nonzero count with no reaction keys hides the whole summary, as does a
                    // negative count. The count text is never shown without icons.
                    if (item.getReview().getReactionCount() > 0 && keysVal.size() > 0) {

                        // Up to three reaction icons are shown, filled in from the layout's last child backwards.
                        final int maxKeys = 3;
                        // All six slots are visited, not just three, so slots left over from an
                        // earlier bind are hidden. Key i goes to child 5 - i: keys [2, 4] fill
                        // children 5 and 4 and hide children 3 to 0. reactionIcons needs at least
                        // six children, and every key must be 1 or more.
                        for (int emotionPos = 0; emotionPos < 6; emotionPos++) {

                            if (emotionPos < keysVal.size() && emotionPos < maxKeys) {

                                // Reaction ids above 6 have no entry of their own and show
                                // emoSelectedIconIds[0]. Ids 1 to 6 map to index id - 1.
                                if (keysVal.get(emotionPos) <= 6) {

                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), ((ImageView) holder.reactionIcons.getChildAt(5 - emotionPos)), SocialReaction.emoSelectedIconIds[keysVal.get(emotionPos) - 1]);

                                } else {

                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), ((ImageView) holder.reactionIcons.getChildAt(5 - emotionPos)), SocialReaction.emoSelectedIconIds[0]);

                                }
                                holder.reactionIcons.getChildAt(5 - emotionPos).setVisibility(View.VISIBLE);

                            } else {
                                holder.reactionIcons.getChildAt(5 - emotionPos).setVisibility(View.GONE);

                            }

                        }

                        holder.reactionCount.setText(String.valueOf(item.getReview().getReactionCount()));
                        holder.reactionCount.setVisibility(View.VISIBLE);
                        holder.reactionIcons.setVisibility(View.VISIBLE);
                        holder.reactionSummary.setVisibility(View.VISIBLE);
                        // The id and the count travel as strings. The reaction data goes in a
                        // one-element list, so it must be Parcelable for the intent extra to be
                        // written.
                        holder.reactionSummary.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent openActivity = new Intent(activity, SocialReaction.class);
                                openActivity.putExtra("internal_review_id", String.valueOf(item.getReview().getInternalReviewId()));
                                openActivity.putExtra("emocount", String.valueOf(item.getReview().getReactionCount()));
                                ArrayList emoArr = new ArrayList<>();
                                emoArr.add(item.getReview().getReactionData());
                                openActivity.putParcelableArrayListExtra("emodata", emoArr);
                                activity.startActivity(openActivity);
                            }
                        });

                    } else {
                        holder.reactionCount.setVisibility(View.GONE);
                        holder.reactionIcons.setVisibility(View.GONE);
                        holder.reactionIcons.setOnClickListener(null);
                        holder.reactionSummary.setVisibility(View.GONE);
                        holder.reactionSummary.setOnClickListener(null);
                    }
                }


                // The counts row is hidden only when both counts are zero. A zero count leaves its
                // string empty. Exactly 1 takes the singular string and anything else the plural:
                // 1 response and 3 comments give "1 " plus response and "3 " plus cmntpt.
                if (item.getReview().getResponseCount() == 0 && item.getReview().getCommentCount() == 0) {
                    holder.countsLayout.setVisibility(View.GONE);
                } else {
                    holder.countsLayout.setVisibility(View.VISIBLE);

                    String countresponse = "";
                    String countcomment = "";
                    if (item.getReview().getResponseCount() > 0) {
                        if (item.getReview().getResponseCount() == 1) {
                            countresponse = item.getReview().getResponseCount() + " " + VectorApp.getInstance().getResources().getString(R.string.response);
                        } else {
                            countresponse = item.getReview().getResponseCount() + " " + VectorApp.getInstance().getResources().getString(R.string.rsponsept);
                        }
                    }

                    if (item.getReview().getCommentCount() > 0) {
                        if (item.getReview().getCommentCount() == 1) {
                            countcomment = item.getReview().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.cmnt);
                        } else {
                            countcomment = item.getReview().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.cmntpt);
                        }
                    }

                    // bindTextPair receives an empty string for whichever part has no count.
                    bindTextPair(activity, 0, 0, countresponse, countcomment, Color.parseColor("#747474"), item, holder.countsText, true, toast, latLongListener, query);

                }


                holder.reactButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (toast != null) {
                            // The user's reaction is narrowed to int. 0 means the user has not
                            // reacted.
                            toast.onPlayerPositionChanged(item, (int) item.getReview().getUserReaction(), 0, 0);
                        }
                    }
                });


                // Returning true consumes the long press, so the reactButton click listener does
                // not fire when the finger lifts. The point passed on is the button's top-left
                // corner in screen coordinates.
                holder.reactButton.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        int[] location = new int[2];
                        Point point = new Point();
                        holder.reactButton.getLocationOnScreen(location);
                        point.x = location[0];
                        point.y = location[1];
                        if (toast != null) {
                            toast.updateLayout(0, point, 0);
                        }

                        return true;
                    }
                });

                holder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {


                            // Feed type 2 shares with the flag set, and any other number shares
                            // without it. A non-numeric feed type throws and is swallowed here, so
                            // nothing is shared.
                            if (Integer.parseInt(item.getFeedType()) == 2) {
                                shareViaAppList(activity, item, true, v,latLongListener);
                            } else {
                                shareViaAppList(activity, item, false, v,latLongListener);


                            }

                        } catch (Exception e) {

                        }

                    }
                });


            }
        }
    }

    /**
     * Binds the own-reaction label, up to three reaction icons and the comment and like count line
     * for one feed card. A null rView is a no-op; itemsData and its media info must be non-null.
     */
    public void bindMyReaction(Activity activity, int adapterPosition, View rView, FeedItem itemsData, SocialPlayerListener mListener, String reactionParentId, SocialCallback featureListener, JSONObject featureSharedData) {
        if(rView!=null) {

            TextView nameText = (TextView) rView.findViewById(R.id.nameText);
            LinearLayout reactionLayout = (LinearLayout) rView.findViewById(R.id.reactionLayout);
            TextView seperatorTxtView = (TextView) rView.findViewById(R.id.seperatorTxtView);
            TextView textLayout = (TextView) rView.findViewById(R.id.textLayout);
            RelativeLayout titleLayoutParent = (RelativeLayout) rView.findViewById(R.id.titleLayout);
            RelativeLayout titleLayout = (RelativeLayout) rView.findViewById(R.id.socialLayout22222);
            TextView titleText = (TextView) rView.findViewById(R.id.titleText);
            ImageView socialIcon = (ImageView) rView.findViewById(R.id.socialIcon);
            TextView socialText = (TextView) rView.findViewById(R.id.socialText);
            LinearLayout socialLayout = (LinearLayout) rView.findViewById(R.id.socialLayout2);
            final RelativeLayout imageLayoutLayout = (RelativeLayout) rView.findViewById(R.id.imageLayout);
            LinearLayout imageLayout = (LinearLayout) rView.findViewById(R.id.imageLayout69);
            TextView numText1 = (TextView) rView.findViewById(R.id.numText1);
            TextView numText2 = (TextView) rView.findViewById(R.id.numText2);


            // Only the card whose media id, as a string, equals reactionParentId is bound; any
            // other card is left untouched. reactionParentId must not be null.
            if (reactionParentId.equals(String.valueOf(itemsData.getMediaInfo().getId()))) {


                reactionLayout.setVisibility(View.VISIBLE);
                reactionLayout.getChildAt(0).setVisibility(View.VISIBLE);
                reactionLayout.getChildAt(1).setVisibility(View.GONE);

                seperatorTxtView.setVisibility(View.GONE);

                if (itemsData.getMediaInfo().getReactionType() > 0) {

                    if (itemsData.getMediaInfo().getReactionType() <= 6) {
                        // Reaction types 1 to 6 index the label, color and icon tables at type
                        // minus one, so type 3 reads index 2. The three tables must stay in the
                        // same order.
                        socialText.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[(int) itemsData.getMediaInfo().getReactionType() - 1]));
                        socialText.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[(int) itemsData.getMediaInfo().getReactionType() - 1]));

                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), socialIcon, SocialReaction.emoIconIds[(int) itemsData.getMediaInfo().getReactionType() - 1]);

                    }
                    else if (itemsData.getMediaInfo().getReactionType() > 6) {
                        // Types above 6 share one generic label, the colorevent color and a fixed
                        // icon.
                        socialText.setText(VectorApp.getInstance().getResources().getString(R.string.my_reaction_text));
                        socialText.setTextColor(ContextCompat.getColor(activity, R.color.colorevent));
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), socialIcon, R.drawable.myreaction_icon);

                    }

                } else {
                    // A zero or negative type uses the generic label with a muted icon and the
                    // colorReactions color.
                    socialText.setText(VectorApp.getInstance().getResources().getString(R.string.my_reaction_text));
                    socialText.setTextColor(ContextCompat.getColor(activity, R.color.colorReactions));
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), socialIcon, R.drawable.dull_blue2);
                }


/****************************************reactions**************************************************/

                final ArrayList<Integer> emos=getSortedReactionTypes(itemsData);

                // A zero reaction count hides only imageLayout; the rest of the strip is left as
                // it was.
                if (itemsData.getMediaInfo().getReactionCount() == 0) {
                    imageLayout.setVisibility(View.GONE);
                } else {
                    imageLayout.setVisibility(View.VISIBLE);

                    if(itemsData.getMediaInfo().getReactionCount()>0&&emos.size()>0) {

                        /*
                         * display  Icons max  3
                         * RIGHT TO LEFT: 5,4,3,2,1,0*/
                        for (int emojiCount = 0; 6 > emojiCount; emojiCount++) {

                            // At most three icons show even when more keys exist, and every other
                            // of the six slots is hidden. So imageLayoutLayout needs at least six
                            // children, and children 3 to 5 must be ImageViews. With two keys,
                            // children 5 and 4 show and children 3 to 0 are hidden.
                            if(emojiCount<emos.size() && emojiCount<3) {
                                // Keys 1 to 6 map to icon indexes 0 to 5; any key above 6 falls
                                // back to the first icon.
                                if (emos.get(emojiCount) <=6) {
                                    // Slots fill from child 5 downward, so the first key lands in
                                    // child 5 and the third in child 3.
                                    ImageView imageViewSpec = (ImageView) imageLayoutLayout.getChildAt(5-emojiCount);
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), imageViewSpec, SocialReaction.emoSelectedIconIds[emos.get(emojiCount) - 1]);
                                } else {

                                    ImageView imageViewSpec = (ImageView) imageLayoutLayout.getChildAt(5 -  emojiCount);
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), imageViewSpec, SocialReaction.emoSelectedIconIds[0]);

                                }
                                // A slot is re-shown on every bind because a recycled row may
                                // carry slots hidden by an earlier item.
                                imageLayoutLayout.getChildAt(5-emojiCount).setVisibility(View.VISIBLE);

                            }else
                            {
                                imageLayoutLayout.getChildAt(5-emojiCount).setVisibility(View.GONE);
                            }

                        }
                        // This shows the total reaction count, not the number of icons drawn, so
                        // five reactions of two kinds read 5 beside two icons.
                        numText1.setText(String.valueOf(itemsData.getMediaInfo().getReactionCount()));
                        numText1.setVisibility(View.VISIBLE);
                        imageLayoutLayout.setVisibility(View.VISIBLE);
                        imageLayout.setVisibility(View.VISIBLE);


                        // Opens the reaction list for this item. It passes id and count as strings
                        // and the reaction data wrapped in a one-element list under emodata.
                        imageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(activity, SocialReaction.class);
                                intent.putExtra("internal_review_id", String.valueOf(itemsData.getMediaInfo().getId()));
                                intent.putExtra("emocount", String.valueOf(itemsData.getMediaInfo().getReactionCount()));
                                ArrayList strings=new ArrayList<>();
                                strings.add(itemsData.getMediaInfo().getReactionData());
                                intent.putParcelableArrayListExtra("emodata", strings);
                                activity.startActivity(intent);


                            }
                        });
/**********************************************REACTION🖕❤👍😍**************************************************/

                        socialLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {

                                    mListener.onPlayerPositionChanged(itemsData, (int)itemsData.getMediaInfo().getReactionType(), 0, 0);

                                }
                            }
                        });

                        socialLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                int[] lvc = new int[2];
                                Point R_Point = new Point();

                                socialLayout.getLocationOnScreen(lvc);
                                R_Point.x = lvc[0];
                                R_Point.y = lvc[1];

                                if (mListener != null) {

                                    // Passes the on-screen top-left corner of socialLayout.
                                    mListener.updateLayout(0, R_Point, 0);

                                }
                                // Returning true consumes the long press, so the click handler above
                                // does not run when the finger lifts.
                                return true;
                            }
                        });

                }else{
                        // The count is above zero but there are no reaction keys. The count and
                        // strip are hidden and click listeners cleared so a recycled row does not
                        // open another item's reactions.
                        numText1.setVisibility(View.GONE);
                        imageLayoutLayout.setVisibility(View.GONE);
                        imageLayoutLayout.setOnClickListener(null);
                        imageLayout.setVisibility(View.GONE);
                        imageLayout.setOnClickListener(null);
                }
              }

                // With no comments and no likes the method returns here; nothing below runs for
                // this card.
                if (itemsData.getMediaInfo().getCommentCount() == 0 && itemsData.getMediaInfo().getLikeCount() == 0) {
                    numText2.setVisibility(View.GONE);
                    return;
                } else {

                    numText2.setVisibility(View.VISIBLE);
                }


                // Each label is empty when its count is 0. A count of 1 uses the singular string,
                // so 1 comment versus 5 comments. Likes use txt_like for both one and many.
                bindTextPair(activity, 0, 0, itemsData.getMediaInfo().getCommentCount() > 0 ? itemsData.getMediaInfo().getCommentCount() == 1 ? itemsData.getMediaInfo().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comment) :
                                itemsData.getMediaInfo().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comments) : "",
                        itemsData.getMediaInfo().getLikeCount() > 0 ? itemsData.getMediaInfo().getLikeCount() == 1 ? itemsData.getMediaInfo().getLikeCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_like) :
                                itemsData.getMediaInfo().getLikeCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_like) : "", Color.parseColor("#747474"), itemsData, numText2, true, mListener, featureListener, featureSharedData);

            }
        }
    }

    /**
     * Binds the same reaction strip and counts as bindMyReaction; the only difference is the
     * plural like label.
     */
    public void bindMyReactionVariant(Activity activity, int adapterPosition, View rView, FeedItem itemsData, SocialPlayerListener mListener, String reactionParentId, SocialCallback featureListener, JSONObject featureSharedData) {
        if(rView!=null) {

            TextView nameText = (TextView) rView.findViewById(R.id.nameText);
            LinearLayout reactionLayout = (LinearLayout) rView.findViewById(R.id.reactionLayout);
            TextView seperatorTxtView = (TextView) rView.findViewById(R.id.seperatorTxtView);
            TextView textLayout = (TextView) rView.findViewById(R.id.textLayout);
            RelativeLayout titleLayoutParent = (RelativeLayout) rView.findViewById(R.id.titleLayout);
            RelativeLayout titleLayout = (RelativeLayout) rView.findViewById(R.id.socialLayout22222);
            TextView titleText = (TextView) rView.findViewById(R.id.titleText);
            ImageView socialIcon = (ImageView) rView.findViewById(R.id.socialIcon);
            TextView socialText = (TextView) rView.findViewById(R.id.socialText);
            LinearLayout socialLayout = (LinearLayout) rView.findViewById(R.id.socialLayout2);
            final RelativeLayout imageLayoutLayout = (RelativeLayout) rView.findViewById(R.id.imageLayout);
            LinearLayout imageLayout = (LinearLayout) rView.findViewById(R.id.imageLayout69);
            TextView numText1 = (TextView) rView.findViewById(R.id.numText1);
            TextView numText2 = (TextView) rView.findViewById(R.id.numText2);


            if (reactionParentId.equals(String.valueOf(itemsData.getMediaInfo().getId()))) {


                reactionLayout.setVisibility(View.VISIBLE);
                reactionLayout.getChildAt(0).setVisibility(View.VISIBLE);
                reactionLayout.getChildAt(1).setVisibility(View.GONE);

                seperatorTxtView.setVisibility(View.GONE);

                if (itemsData.getMediaInfo().getReactionType() > 0) {

                    if (itemsData.getMediaInfo().getReactionType() <= 6) {
                        socialText.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[(int) itemsData.getMediaInfo().getReactionType() - 1]));
                        socialText.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[(int) itemsData.getMediaInfo().getReactionType() - 1]));

                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), socialIcon, SocialReaction.emoIconIds[(int) itemsData.getMediaInfo().getReactionType() - 1]);


                    }
                    else if (itemsData.getMediaInfo().getReactionType() > 6) {
                        socialText.setText(VectorApp.getInstance().getResources().getString(R.string.my_reaction_text));
                        socialText.setTextColor(ContextCompat.getColor(activity, R.color.colorevent));
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), socialIcon, R.drawable.myreaction_icon);

                    }

                } else {
                    socialText.setText(VectorApp.getInstance().getResources().getString(R.string.my_reaction_text));
                    socialText.setTextColor(ContextCompat.getColor(activity, R.color.colorReactions));
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), socialIcon, R.drawable.dull_blue2);
                }


/****************************************reactions**************************************************/

                final ArrayList<Integer> emos=getSortedReactionTypes(itemsData);

                if (itemsData.getMediaInfo().getReactionCount() == 0) {
                    imageLayout.setVisibility(View.GONE);
                } else {
                    imageLayout.setVisibility(View.VISIBLE);

                    if(itemsData.getMediaInfo().getReactionCount()>0&&emos.size()>0) {

                        /*
                         * display  Icons max  3
                         * RIGHT TO LEFT: 5,4,3,2,1,0*/
                        for (int emojiCount = 0; 6 > emojiCount; emojiCount++) {

                            if(emojiCount<emos.size() && emojiCount<3) {
                                if (emos.get(emojiCount) <=6) {
                                    ImageView imageViewSpec = (ImageView) imageLayoutLayout.getChildAt(5-emojiCount);
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), imageViewSpec, SocialReaction.emoSelectedIconIds[emos.get(emojiCount) - 1]);
                                } else {

                                    ImageView imageViewSpec = (ImageView) imageLayoutLayout.getChildAt(5 -  emojiCount);
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), imageViewSpec, SocialReaction.emoSelectedIconIds[0]);

                                }
                                imageLayoutLayout.getChildAt(5-emojiCount).setVisibility(View.VISIBLE);

                            }else
                            {
                                imageLayoutLayout.getChildAt(5-emojiCount).setVisibility(View.GONE);
                            }

                        }
                        numText1.setText(String.valueOf(itemsData.getMediaInfo().getReactionCount()));
                        numText1.setVisibility(View.VISIBLE);
                        imageLayoutLayout.setVisibility(View.VISIBLE);
                        imageLayout.setVisibility(View.VISIBLE);


                        imageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(activity, SocialReaction.class);
                                intent.putExtra("internal_review_id", String.valueOf(itemsData.getMediaInfo().getId()));
                                intent.putExtra("emocount", String.valueOf(itemsData.getMediaInfo().getReactionCount()));
                                ArrayList strings=new ArrayList<>();
                                strings.add(itemsData.getMediaInfo().getReactionData());
                                intent.putParcelableArrayListExtra("emodata", strings);
                                activity.startActivity(intent);


                            }
                        });
/**********************************************REACTION🖕❤👍😍**************************************************/

                        socialLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {

                                    mListener.onPlayerPositionChanged(itemsData, (int)itemsData.getMediaInfo().getReactionType(), 0, 0);

                                }
                            }
                        });

                        socialLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                int[] lvc = new int[2];
                                Point R_Point = new Point();

                                socialLayout.getLocationOnScreen(lvc);
                                R_Point.x = lvc[0];
                                R_Point.y = lvc[1];

                                if (mListener != null) {

                                    mListener.updateLayout(0, R_Point, 0);

                                }
                                return true;
                            }
                        });

                }else{
                        numText1.setVisibility(View.GONE);
                        imageLayoutLayout.setVisibility(View.GONE);
                        imageLayoutLayout.setOnClickListener(null);
                        imageLayout.setVisibility(View.GONE);
                        imageLayout.setOnClickListener(null);
                }
              }

                if (itemsData.getMediaInfo().getCommentCount() == 0 && itemsData.getMediaInfo().getLikeCount() == 0) {
                    numText2.setVisibility(View.GONE);
                    return;
                } else {

                    numText2.setVisibility(View.VISIBLE);
                }


                // Same as in bindMyReaction, except that more than one like uses R.string.likes
                // instead of txt_like.
                bindTextPair(activity, 0, 0, itemsData.getMediaInfo().getCommentCount() > 0 ? itemsData.getMediaInfo().getCommentCount() == 1 ? itemsData.getMediaInfo().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comment) :
                                itemsData.getMediaInfo().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comments) : "",
                        itemsData.getMediaInfo().getLikeCount() > 0 ? itemsData.getMediaInfo().getLikeCount() == 1 ? itemsData.getMediaInfo().getLikeCount() + " " + VectorApp.getInstance().getResources().getString(R.string.txt_like) :
                                itemsData.getMediaInfo().getLikeCount() + " " + VectorApp.getInstance().getResources().getString(R.string.likes) : "", Color.parseColor("#747474"), itemsData, numText2, true, mListener, featureListener, featureSharedData);

            }
        }
    }

    /**
     * Binds the header and link area of a row by owner type. Commenter rows show the commenter's
     * name, time and avatar; liker rows show only a header; any other type hides the link area.
     * Share info, when present, is bound last. itemsData and its owner must be non-null.
     */
    public void bindCommentRow(Activity activity, SocialItemViewHolder holder, FeedItem itemsData, int adapterPosition,
                               PlaybackOptionsListener click, SocialCallback featureListener, JSONObject featureSharedData, SocialPlayerListener mListener, boolean disableProfileOpening, SearchCallback searchCallback) {
        
        // The type is trimmed before comparing, so a padded commenter value still matches. Without
        // a menu the row falls through to the final branch.
        if (itemsData.getOwner().getType()!=null&&itemsData.getOwner().getType().trim().length()>0&&itemsData.getOwner().getType().trim().equals("commenter") && itemsData.getMenu()!=null) {
            String name = itemsData.getMenu().getName();
            try {

                if (itemsData.getMenu().getName() != null && itemsData.getMenu().getName().trim().length() != 0) {

                } else {

                    // Null or blank names become User, so the capitalisation below always has a
                    // first character.
                    name = "User";
                }

            } catch (Exception e) {
            }


            // The display name is capitalised, for example abc becomes Abc. The raw menu name,
            // possibly null, is what goes on for the profile link.
            bindPostText(activity, Character.toUpperCase(name.charAt(0)) + name.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.commented_text), "", "", Color.parseColor("#696969"), adapterPosition, holder.headerText, null
                    , "", "", itemsData.getMenu().getName(), itemsData.getMenu().getImageUrl(), itemsData.getMenu().getSocialId(), "", "", "", "", "", itemsData, false);

            holder.headerText.setVisibility(View.VISIBLE);

            // When profile opening is disabled the whole link area is hidden, including the name,
            // time and avatar bound below.
            if (disableProfileOpening) {
                holder.linkLayout.setVisibility(View.GONE);
            }
            else {
                holder.linkLayout.setVisibility(View.VISIBLE);
            }

            holder.linkTitleText.setText(Character.toUpperCase(name.charAt(0)) + name.substring(1));
            ImageLoaderHelper.show(activity, itemsData.getMenu().getLinkUrl(), holder.linkDomainText, itemsData.getMenu().getLinkTitle(), itemsData.getMenu().getLinkDescription(), click, adapterPosition, true, false, -1, searchCallback);

            try {
                // Long.parseLong throws on a null or non-numeric timestamp; the catch then hides
                // the date line.
                Long tsLong = Long.parseLong(itemsData.getMenu().getTimestamp());

                if(tsLong!=null){
                    Spanned datetime = HomepageHelper.getDateTimeHtml(tsLong);
                    holder.linkDescText.setVisibility(View.VISIBLE);
                    holder.linkDescText.setText(datetime);

                }else{
                    holder.linkDescText.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                holder.linkDescText.setVisibility(View.GONE);
            }


            // An avatar URL counts only when it is non-blank, not the text null or 0, and not the
            // default picture. Otherwise a placeholder is picked by position.
            if (itemsData.getMenu().getImageUrl() != null && itemsData.getMenu().getImageUrl().trim().length() > 0 && !itemsData.getMenu().getImageUrl().equalsIgnoreCase("null") && !itemsData.getMenu().getImageUrl().trim().equals("0") && !itemsData.getMenu().getImageUrl().contains("defaultpic.jpg")) {
                try {
                    if (itemsData.getMenu().getUniqueId() != null && itemsData.getMenu().getUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                        BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(itemsData.getMenu().getImageUrl()).asBitmap();
                        requestBuilder.dontAnimate();
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        // The signature ties cached bitmaps to the app cache version, so raising
                        // that version makes Glide fetch avatars again instead of reusing the disk
                        // copy.
                        requestBuilder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                        requestBuilder.placeholder(R.drawable.vectorempty);
                        requestBuilder.into(holder.linkImage);
                    }
                    else if (itemsData.getMenu().getSocialId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {
                        BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(itemsData.getMenu().getImageUrl()).asBitmap();
                        requestBuilder.dontAnimate();
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestBuilder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                        requestBuilder.placeholder(R.drawable.vectorempty);
                        requestBuilder.into(holder.linkImage);
                    } else {
                        BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(itemsData.getMenu().getImageUrl()).asBitmap();
                        requestBuilder.dontAnimate();
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        requestBuilder.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                        requestBuilder.placeholder(R.drawable.vectorempty);
                        requestBuilder.into(holder.linkImage);
                    }

                } catch (Exception e) {
                    // Reached if an id comparison above throws, for example on a null social id;
                    // the same URL then loads without the cache version signature.
                    BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(itemsData.getMenu().getImageUrl()).asBitmap();
                    requestBuilder.dontAnimate();
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.placeholder(R.drawable.vectorempty);
                    requestBuilder.into(holder.linkImage);
                }
            } else {
                // The placeholder icon cycles with position modulo 10, so rows 3 and 23 get the
                // same one.
                BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, adapterPosition % 10)).asBitmap();
                requestBuilder.dontAnimate();
                requestBuilder.placeholder(R.drawable.vectorempty);
                requestBuilder.into(holder.linkImage);
            }


            // Name and avatar both open the profile; each passes the other view as the companion
            // view.
            holder.linkTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(itemsData, activity, adapterPosition, view, holder.linkImage, "", "", itemsData.getMenu().getName(), itemsData.getMenu().getImageUrl(), itemsData.getMenu().getSocialId(), false);
                }
            });
            holder.linkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(itemsData, activity, adapterPosition, holder.linkTitleText, view, "", "", itemsData.getMenu().getName(), itemsData.getMenu().getImageUrl(), itemsData.getMenu().getSocialId(), false);
                }
            });

            holder.linkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                }
            });

        } else if (itemsData.getOwner().getType()!=null&&itemsData.getOwner().getType().trim().length()>0&&itemsData.getOwner().getType().trim().equals("liker") && itemsData.getMenu()!=null) {

            // Liker rows have no link area; clearing the listener keeps a recycled commenter row's
            // handler from firing.
            holder.linkLayout.setOnClickListener(null);
            holder.linkLayout.setVisibility(View.GONE);

            // More than one like uses the liked_text phrase, otherwise like_text. Liker rows read
            // details rather than menu, so getDetails must be non-null here.
            if (itemsData.getDetails().getCount() > 1) {
                String name = itemsData.getDetails().getName();
                try {

                    if (itemsData.getDetails().getName() != null && itemsData.getDetails().getName().trim().length() != 0) {

                    } else {

                        name = "User";
                    }

                } catch (Exception e) {
                }

                bindPostText(activity, Character.toUpperCase(name.charAt(0)) + name.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.liked_text) + " ", "", "", Color.parseColor("#696969"), adapterPosition, holder.headerText, null,
                        "", "", itemsData.getDetails().getName(), itemsData.getDetails().getImageUrl(), itemsData.getDetails().getSocialId(), "", "", "", "", "", itemsData, false);
            } else {

                String name = itemsData.getDetails().getName();
                try {

                    if (itemsData.getDetails().getName() != null && itemsData.getDetails().getName().trim().length() != 0) {

                    } else {
                        name = "User";
                    }

                } catch (Exception e) {
                }

                bindPostText(activity, Character.toUpperCase(name.charAt(0)) + name.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.like_text) + " ", "", "", Color.parseColor("#696969"), adapterPosition, holder.headerText, null,
                        "", "", itemsData.getDetails().getName(), itemsData.getDetails().getImageUrl(), itemsData.getDetails().getSocialId(), "", "", "", "", "", itemsData, false);

            }


            holder.headerText.setVisibility(View.VISIBLE);
        } else {
            // Other owner types, or a missing menu, leave the link area hidden and without a click
            // handler.
            holder.linkLayout.setOnClickListener(null);
            holder.linkLayout.setVisibility(View.GONE);

        }

        // This runs after the owner-type branches on the same headerText, so rows with shared
        // items always show the header and bind it last.
        if(itemsData.getShareInfo()!=null&&itemsData.getShareInfo().getItems()!=null&&itemsData.getShareInfo().getItems().size()>0)
        {
            holder.headerText.setVisibility(View.VISIBLE);
            bindActivityMessage(activity, itemsData, adapterPosition, holder.headerText, null, Color.parseColor("#696969"), mListener,false);

        }


    }

    private int ACTION_COMMENT = 6;

    /**
     * Binds one card. The header is chosen by owner role: "commenter" with a menu, "liker" with
     * details, otherwise the link block is hidden. Then up to two shared items are bound.
     * Visibility and listeners are set again on every call because holder views are reused across
     * positions.
     */
    public void bindReview(Activity activity, SocialItemViewHolder holder, FeedItem feedItem, int listPosition, PlaybackOptionsListener optionsListener, SocialCallback socialCallback, JSONObject jsonObject, SocialPlayerListener playerListener, SearchCallback searchCallback) {
        // The role is trimmed before matching, so " commenter " also selects this branch.
        // getOwner() must not be null. A commenter without a menu falls through to the later
        // checks.
        if (feedItem.getOwner().getRole() != null && feedItem.getOwner().getRole().trim().length() > 0 && feedItem.getOwner().getRole().trim().equals("commenter") && feedItem.getMenu() != null) {
            String userName = feedItem.getMenu().getName();
            if (userName != null) {
                try {
                    if (userName.trim().length() == 0) {
                        userName = "User";
                    }
                } catch (Exception ignored) {
                }
            } else {
                userName = "User";
            }

            // The "User" fallback guarantees at least one character, so charAt(0) is valid. Only
            // the first letter is upper-cased, so "abc" shows as "Abc". A whitespace-only name is
            // replaced, but leading spaces on a longer name are kept.
            bindPostText(activity, Character.toUpperCase(userName.charAt(0)) + userName.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.comment_on), "", "", Color.parseColor("#A0A0A0"), listPosition, holder.headerText, null, "", "",
                    feedItem.getMenu().getName(), feedItem.getMenu().getImageUrl(), feedItem.getMenu().getSocialId(), "", "", "", "", "", feedItem, false);
            holder.headerText.setVisibility(View.VISIBLE);
            holder.linkLayout.setVisibility(View.VISIBLE);
            holder.linkTitleText.setText(Character.toUpperCase(userName.charAt(0)) + userName.substring(1));
            ImageLoaderHelper.loadAvatar(activity, feedItem.getMenu().getBadge(), holder.linkDomainText, feedItem.getMenu().getBadgeText(), feedItem.getMenu().getSubText(), optionsListener, listPosition, true, false, -1, searchCallback);

            try {
                // countText is read as a numeric timestamp for the date line. Any text that fails
                // to parse, including null, ends in the catch and hides the date.
                Long timestamp = Long.parseLong(feedItem.getMenu().getCountText());

                if (timestamp != null) {
                    Spanned dateText = HomepageHelper.getDateTimeHtml(timestamp);
                    holder.linkDescText.setVisibility(View.VISIBLE);
                    holder.linkDescText.setText(dateText);
                } else {
                    holder.linkDescText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.linkDescText.setVisibility(View.GONE);
            }

            String imageUrl = feedItem.getMenu().getImageUrl();
            // An empty value, the text "null" in any case, "0", or any URL containing
            // defaultpic.jpg counts as no picture and takes the generic icon path below.
            if (imageUrl != null && imageUrl.trim().length() > 0 && !imageUrl.equalsIgnoreCase("null") && !imageUrl.trim().equals("0") && !imageUrl.contains("defaultpic.jpg")) {
                try {
                    String userUniqueId = feedItem.getMenu().getUniqueId();
                    // When the preference is missing, the stored default "" is compared, which a
                    // non-empty unique id never equals.
                    if (userUniqueId != null && feedItem.getMenu().getUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(feedItem.getMenu().getImageUrl()).asBitmap();
                        myGen.dontAnimate();
                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                        // The signature carries the app's cache version. Raising that version
                        // makes cached copies of this URL miss, so the image is fetched again.
                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                        myGen.placeholder(R.drawable.profile_pic_icon);
                        myGen.into(holder.linkImage);
                    } else if (feedItem.getMenu().getSocialId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {
                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(feedItem.getMenu().getImageUrl()).asBitmap();
                        myGen.dontAnimate();
                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                        myGen.placeholder(R.drawable.profile_pic_icon);
                        myGen.into(holder.linkImage);

                    } else {
                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(feedItem.getMenu().getImageUrl()).asBitmap();
                        myGen.dontAnimate();
                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                        myGen.placeholder(R.drawable.profile_pic_icon);
                        myGen.into(holder.linkImage);

                    }
                } catch (Exception e) {
                    // Fall back to loading the avatar without the cache signature
                    BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(feedItem.getMenu().getImageUrl()).asBitmap();
                    myGen.dontAnimate();
                    myGen.diskCacheStrategy(DiskCacheStrategy.ALL);

                    myGen.placeholder(R.drawable.profile_pic_icon);
                    myGen.into(holder.linkImage);

                }


            } else {
                // The icon index is listPosition % 10, so it lies in 0 to 9 and repeats every ten
                // cards; position 23 uses 3.
                BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, listPosition % 10)).asBitmap();
                myGen.dontAnimate();
                myGen.placeholder(R.drawable.profile_pic_icon);
                myGen.into(holder.linkImage);
            }

            holder.linkTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(feedItem, activity, listPosition, view, holder.linkImage, "", "", feedItem.getMenu().getName(), feedItem.getMenu().getImageUrl(), feedItem.getMenu().getSocialId(), false);
                }
            });
            holder.linkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(feedItem, activity, listPosition, holder.linkTitleText, view, "", "", feedItem.getMenu().getName(), feedItem.getMenu().getImageUrl(), feedItem.getMenu().getSocialId(), false);
                }
            });

            holder.linkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The type string goes through parseInt and back, so "02" is sent as "2". A
                    // non-numeric type throws from inside this click handler.
                    handleCommentClick(activity, listPosition, -1, Integer.parseInt(feedItem.getType()) + "", String.valueOf(feedItem.getOwner().getUserId()), feedItem.getDocId(), feedItem, jsonObject, playerListener, false);
                }
            });

            holder.linkDomainText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isLoading is read at click time, not at bind time. While it is set, the
                    // click only calls setSuppressed(false) and the comment screen is not opened.
                    if (isLoading) {

                        setSuppressed(false);
                        return;
                    }
                    // Same call as the linkLayout click, reached only when isLoading is false.
                    handleCommentClick(activity, listPosition, -1, Integer.parseInt(feedItem.getType()) + "", String.valueOf(feedItem.getOwner().getUserId()), feedItem.getDocId(), feedItem, jsonObject, playerListener, false);
                }
            });
        } else if (feedItem.getOwner().getRole() != null && feedItem.getOwner().getRole().trim().length() > 0 && feedItem.getOwner().getRole().trim().equals("liker") && feedItem.getDetails() != null) {
            // The listener is cleared as well as hidden because holders are reused. A holder bound
            // earlier as a commenter card would otherwise keep its click handler.
            holder.linkLayout.setOnClickListener(null);
            holder.linkLayout.setVisibility(View.GONE);
            // A total above one selects likes_your; a total of one or less selects like_your.
            if (feedItem.getDetails().getTotal() > 1) {

                String userName = feedItem.getDetails().getUserName();
                if (userName != null) {
                    try {
                        if (userName.trim().length() == 0) {
                            userName = "User";
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    userName = "User";
                }

                bindPostText(activity, Character.toUpperCase(userName.charAt(0)) + userName.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.likes_your) + " ", "", "", Color.parseColor("#696969"), listPosition, holder.headerText, null, "",
                        "", feedItem.getDetails().getUserName(), feedItem.getDetails().getImageUrl(), feedItem.getDetails().getUserId(), "", "", "", "", "", feedItem, false);


            } else {

                String userName = feedItem.getDetails().getUserName();
                if (userName != null) {
                    try {
                        if (userName.trim().length() == 0) {
                            userName = "User";
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    userName = "User";
                }

                bindPostText(activity, Character.toUpperCase(userName.charAt(0)) + userName.substring(1), " " + VectorApp.getInstance().getResources().getString(R.string.like_your) + " ", "", "", Color.parseColor("#696969"), listPosition, holder.headerText, null, "",
                        "", feedItem.getDetails().getUserName(), feedItem.getDetails().getImageUrl(), feedItem.getDetails().getUserId(), "", "", "", "", "", feedItem, false);


            }
            holder.headerText.setVisibility(View.VISIBLE);


        } else {
            // Cleared for the same reuse reason as in the liker branch.
            holder.linkLayout.setOnClickListener(null);
            holder.linkLayout.setVisibility(View.GONE);

        }

        // The shared-items block is shown only when the item list exists and is non-empty.
        // Otherwise contentLayout is hidden at the end.
        if (feedItem.getShareInfo() != null && feedItem.getShareInfo().getItems() != null && feedItem.getShareInfo().getItems().size() > 0) {
            holder.headerText.setVisibility(View.VISIBLE);
            bindActivityMessage(activity, feedItem, listPosition, holder.headerText, null, Color.parseColor("#696969"), playerListener, false);
            holder.contentLayout.setVisibility(View.VISIBLE);
            // Only the first two items are bound. A total count above two therefore shows
            // sponsoredText, whose click reports the whole card through onItemClicked.
            if (feedItem.getShareInfo().getSummary().getTotalCount() > 2) {
                holder.sponsoredText.setVisibility(View.VISIBLE);
                holder.sponsoredText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (playerListener != null) {
                            playerListener.onItemClicked(feedItem, listPosition);
                        }
                    }
                });
            } else {
                holder.sponsoredText.setVisibility(View.GONE);
            }
            // There are exactly two slots, matching the first two children of contentLayout. A
            // slot with no item is hidden further down, so a reused holder shows no stale reply.
            for (int l = 0; l < 2; l++) {
                // Copy of the loop variable, because the click handlers below need an effectively
                // final value. They read the item at this index when clicked, not when bound.
                int index = l;
                if (l < feedItem.getShareInfo().getItems().size()) {

                    holder.contentLayout.getChildAt(l).setVisibility(View.VISIBLE);
                    if (l == 0) {
                        // A hidden reply replaces the normal row with a notice: likeLayout is
                        // hidden and commentLayout shown. A hiddenType equal to
                        // SocialUtils.DEFAULT_DELAY_MS gives the "view" action, which calls
                        // setControlsVisible. Any other value gives the "remove" action, which
                        // calls onBufferingChanged.
                        if (feedItem.getShareInfo().getItems().get(l).getHidden() == 1) {
                            holder.likeLayout.setVisibility(View.GONE);
                            holder.commentLayout.setVisibility(View.VISIBLE);

                            if (feedItem.getShareInfo().getItems().get(l).getHiddenType() == SocialUtils.DEFAULT_DELAY_MS) {
                                holder.commentCountText.setText(VectorApp.getInstance().getResources().getString(R.string.initial_message) + feedItem.getShareInfo().getItems().get(l).getName());
                                holder.likeCountText.setText(VectorApp.getInstance().getResources().getString(R.string.view));
                                holder.likeCountText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blue_color));

                                holder.likeCountText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (playerListener != null) {
                                            playerListener.setControlsVisible(listPosition, true, index);

                                        }
                                    }
                                });
                            } else {
                                holder.commentCountText.setText(VectorApp.getInstance().getResources().getString(R.string.faslify));
                                holder.likeCountText.setText(VectorApp.getInstance().getResources().getString(R.string.remove));
                                holder.likeCountText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color2));

                                holder.likeCountText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (playerListener != null) {
                                            playerListener.onBufferingChanged(listPosition, index);

                                        }
                                    }
                                });
                            }

                        } else {
                            holder.likeLayout.setVisibility(View.VISIBLE);
                            holder.commentLayout.setVisibility(View.GONE);
                            String userName = feedItem.getShareInfo().getItems().get(0).getName();
                            if (userName != null) {
                                try {
                                    if (userName.trim().length() == 0) {
                                        userName = "User";
                                    }
                                } catch (Exception ignored) {
                                }
                            } else {
                                userName = "User";
                            }

                            applySpannableText(activity, Character.toUpperCase(userName.charAt(0)) + userName.substring(1), feedItem.getShareInfo().getSummary().getText(), Color.parseColor("#696969"), listPosition, holder.nameText, null, "", "", feedItem.getShareInfo().getItems().get(l).getName(), feedItem.getShareInfo().getItems().get(l).getProfilePic(), feedItem.getShareInfo().getItems().get(l).getMobile(), feedItem.getShareInfo().getSummary().getHeader(), feedItem.getShareInfo().getSummary().getSubheader(), feedItem.getShareInfo().getSummary().getText(), feedItem.getShareInfo().getSummary().getFooter(), feedItem.getShareInfo().getSummary().getLink(), feedItem, false);

                            if (feedItem.getShareInfo().getItems().get(l).getSharedText() != null && feedItem.getShareInfo().getItems().get(l).getSharedText().trim().length() > 0) {
                                holder.ratingText.setVisibility(View.VISIBLE);
                                ImageLoaderHelper.loadImage(activity, feedItem.getShareInfo().getItems().get(l).getSharedText(), holder.ratingText, feedItem.getShareInfo().getItems().get(l).isSelected(), feedItem.getShareInfo().getItems().get(l).isPinned(), optionsListener, listPosition, false, true, l, searchCallback);
                            } else {
                                holder.ratingText.setVisibility(View.GONE);
                            }

                            try {

                                Long timestamp = Long.parseLong(feedItem.getShareInfo().getItems().get(l).getUpdatedAt());

                                if (timestamp != null) {
                                    Spanned dateText = HomepageHelper.getDateTimeHtml(timestamp);
                                    holder.reviewCountText.setVisibility(View.VISIBLE);
                                    holder.reviewCountText.setText(dateText);

                                } else {
                                    holder.reviewCountText.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.reviewCountText.setVisibility(View.GONE);
                            }

                            String imageUrl = feedItem.getShareInfo().getItems().get(l).getProfilePic();
                            if (imageUrl != null && imageUrl.trim().length() > 0 && !imageUrl.equalsIgnoreCase("null") && !imageUrl.trim().equals("0") && !imageUrl.contains("defaultpic.jpg")) {
                                try {
                                    // The stored unique id is checked first, then the mobile field
                                    // against the stored social id. A missing preference is
                                    // compared as "".
                                    String userUniqueId = feedItem.getShareInfo().getItems().get(l).getMobileUid();
                                    if (userUniqueId != null && feedItem.getShareInfo().getItems().get(l).getMobileUid().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
                                        myGen.dontAnimate();
                                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                                        myGen.placeholder(R.drawable.profile_pic_icon);
                                        myGen.into(holder.avatarImage);
                                    } else if (feedItem.getShareInfo().getItems().get(l).getMobile() != null && feedItem.getShareInfo().getItems().get(l).getMobile().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {
                                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
                                        myGen.dontAnimate();
                                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                                        myGen.placeholder(R.drawable.profile_pic_icon);
                                        myGen.into(holder.avatarImage);
                                    } else {
                                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
                                        myGen.dontAnimate();
                                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                                        myGen.placeholder(R.drawable.profile_pic_icon);
                                        myGen.into(holder.avatarImage);
                                    }
                                } catch (Exception e) {
                                    // Fall back to loading the avatar without the cache signature
                                    BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
                                    myGen.dontAnimate();
                                    myGen.diskCacheStrategy(DiskCacheStrategy.ALL);

                                    myGen.placeholder(R.drawable.profile_pic_icon);
                                    myGen.into(holder.avatarImage);

                                }


                            } else {
                                BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, listPosition % 10)).asBitmap();
                                myGen.dontAnimate();
                                myGen.placeholder(R.drawable.profile_pic_icon);
                                myGen.into(holder.avatarImage);
                            }


                            holder.avatarImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The name is read again through index when the avatar is
                                    // clicked, so the profile opens with the list contents at that
                                    // moment. The displayed label instead used the "User"
                                    // fallback.
                                    openProfile(feedItem, activity, listPosition, holder.nameText, holder.avatarImage, "", "", Character.toUpperCase(feedItem.getShareInfo().getItems().get(index).getName().charAt(0)) + feedItem.getShareInfo().getItems().get(index).getName().substring(1), imageUrl,
                                            feedItem.getShareInfo().getItems().get(index).getMobile(), false);
                                }
                            });

                            // A selfEmo of 1 to 6 picks the label, colour and icon at index
                            // selfEmo minus one, so 2 uses index 1. Above 6 shows the "others"
                            // label with rating2_icon and color6. Zero or below shows it with
                            // rating_icon and grey_color4.
                            if (feedItem.getShareInfo().getItems().get(l).getSelfEmo() > 0) {
                                if (feedItem.getShareInfo().getItems().get(l).getSelfEmo() <= 6) {
                                    holder.distanceText.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[(int) feedItem.getShareInfo().getItems().get(l).getSelfEmo() - 1]));
                                    holder.distanceText.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[(int) feedItem.getShareInfo().getItems().get(l).getSelfEmo() - 1]));
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.shareIcon, SocialReaction.emoIconIds[(int) feedItem.getShareInfo().getItems().get(l).getSelfEmo() - 1]);
                                } else {

                                    holder.distanceText.setText(VectorApp.getInstance().getResources().getString(R.string.others));
                                    holder.distanceText.setTextColor(ContextCompat.getColor(activity, R.color.color6));
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.shareIcon, R.drawable.rating2_icon);
                                }

                            } else {
                                holder.distanceText.setText(VectorApp.getInstance().getResources().getString(R.string.others));
                                holder.distanceText.setTextColor(ContextCompat.getColor(activity, R.color.grey_color4));
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.shareIcon, R.drawable.rating_icon);

                            }

                            ArrayList<Integer> unlikeList1 = getReactionKeys(feedItem, l);
                            // A like count of zero hides the whole reaction row. A positive count
                            // with no reaction keys also hides its parts in the else branch below.
                            if (feedItem.getShareInfo().getItems().get(l).getLikeCount() == 0) {
                                holder.tagsLayout.setVisibility(View.GONE);
                            } else {
                                holder.tagsLayout.setVisibility(View.VISIBLE);

                                if (feedItem.getShareInfo().getItems().get(l).getLikeCount() > 0 && unlikeList1.size() > 0) {

                                    // Reaction icons fill the layout from its last child backwards, at most three
                                    for (int l1 = 0; l1 < 6; l1++) {
                                        if (l1 < unlikeList1.size() && l1 < 3) {
                                            // Icons are placed from the end. The first reaction
                                            // key goes to child 5, the second to child 4 and the
                                            // third to child 3. Children 2 down to 0 are always
                                            // hidden by this loop, so ratingLayout needs at least
                                            // six children.
                                            ImageView emoImg = (ImageView) holder.ratingLayout.getChildAt(5 - l1);
                                            // Reaction codes 1 to 6 map to array index code minus
                                            // one, so code 4 uses index 3. Larger codes reuse the
                                            // first icon.
                                            if (unlikeList1.get(l1) <= 6) {
                                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), emoImg, SocialReaction.emoSelectedIconIds[unlikeList1.get(l1) - 1]);

                                            } else {
                                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), emoImg, SocialReaction.emoSelectedIconIds[0]);
                                            }
                                            holder.ratingLayout.getChildAt(5 - l1).setVisibility(View.VISIBLE);

                                        } else {
                                            holder.ratingLayout.getChildAt(5 - l1).setVisibility(View.GONE);

                                        }
                                    }
                                    holder.phoneText.setText(String.valueOf(feedItem.getShareInfo().getItems().get(l).getLikeCount()));
                                    holder.phoneText.setVisibility(View.VISIBLE);
                                    holder.ratingLayout.setVisibility(View.VISIBLE);
                                    holder.tagsLayout.setVisibility(View.VISIBLE);
                                    // footerLayout is set visible here. The counts check below
                                    // runs next and sets it again, so that check decides the final
                                    // state.
                                    holder.footerLayout.setVisibility(View.VISIBLE);

                                    holder.tagsLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            Intent intent = new Intent(activity, SocialReaction.class);
                                            intent.putExtra("internal_review_id", String.valueOf(feedItem.getShareInfo().getItems().get(index).getInternalRevId()));
                                            intent.putExtra("emocount", String.valueOf(feedItem.getShareInfo().getItems().get(index).getLikeCount()));
                                            // The item's single emo is wrapped in a one-element
                                            // list for the "emodata" extra. The review id and the
                                            // count are sent as strings.
                                            ArrayList selEmoList = new ArrayList<>();
                                            selEmoList.add(feedItem.getShareInfo().getItems().get(index).getEmo());
                                            intent.putParcelableArrayListExtra("emodata", selEmoList);
                                            activity.startActivity(intent);
                                        }
                                    });

                                } else {
                                    holder.phoneText.setVisibility(View.GONE);
                                    holder.ratingLayout.setVisibility(View.GONE);
                                    holder.ratingLayout.setOnClickListener(null);
                                    holder.tagsLayout.setVisibility(View.GONE);
                                    holder.footerLayout.setVisibility(View.GONE);
                                    holder.tagsLayout.setOnClickListener(null);
                                }
                            }

                            // When comments, shares and likes are all zero, the stats line and
                            // footer are hidden. Otherwise each non-zero count becomes text.
                            if (feedItem.getShareInfo().getItems().get(l).getCommentCount() == 0 && feedItem.getShareInfo().getItems().get(l).getShareCount() == 0 && feedItem.getShareInfo().getItems().get(l).getLikeCount() == 0) {
                                holder.addressText.setVisibility(View.GONE);
                                holder.footerLayout.setVisibility(View.GONE);
                            } else {
                                holder.addressText.setVisibility(View.VISIBLE);
                                holder.footerLayout.setVisibility(View.VISIBLE);
                                String commentCount = "";
                                // A count of exactly one uses comments_t and more than one uses
                                // comments_m, so 3 gives "3 " followed by comments_m. Zero leaves
                                // the text empty for bindTextPair.
                                if (feedItem.getShareInfo().getItems().get(l).getCommentCount() > 0) {
                                    if (feedItem.getShareInfo().getItems().get(l).getCommentCount() == 1) {
                                        commentCount = feedItem.getShareInfo().getItems().get(l).getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comments_t);

                                    } else {
                                        commentCount = feedItem.getShareInfo().getItems().get(l).getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comments_m);

                                    }
                                }
                                String shareCount = "";
                                // Same rule for shares: 1 uses shares_t, 2 or more uses shares_m,
                                // and 0 stays empty.
                                if (feedItem.getShareInfo().getItems().get(l).getShareCount() > 0) {
                                    if (feedItem.getShareInfo().getItems().get(l).getShareCount() == 1) {
                                        shareCount = feedItem.getShareInfo().getItems().get(l).getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.shares_t);
                                    } else {
                                        shareCount = feedItem.getShareInfo().getItems().get(l).getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.shares_m);
                                    }
                                }
                                bindTextPair(activity, l, listPosition, commentCount, shareCount, Color.parseColor("#747474"), feedItem, holder.addressText, false, playerListener, socialCallback, jsonObject);
                            }

                            holder.actionsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {


                                    if (playerListener != null) {
                                        playerListener.onPlayerPositionChanged(feedItem, (int) feedItem.getShareInfo().getItems().get(index).getSelfEmo(), index, listPosition);
                                    }
                                }
                            });


                            // Passes the top-left corner of actionsLayout in screen coordinates.
                            // Returning true consumes the long press, so the ordinary click
                            // listener above does not run on release.
                            holder.actionsLayout.setOnLongClickListener(view -> {
                                int[] loc = new int[2];
                                Point point = new Point();
                                holder.actionsLayout.getLocationOnScreen(loc);
                                point.x = loc[0];
                                point.y = loc[1];
                                if (playerListener != null) {
                                    playerListener.updateLayout(listPosition, point, index);
                                }
                                return true;
                            });

                            holder.directionsLayout.setOnClickListener((view) -> {
                                bindPostByType(feedItem, activity, socialCallback, view);
                            });
                            holder.directionsLayout.setOnClickListener((view) -> {
                                bindPostByKind(feedItem, activity, socialCallback, view);
                            });

                            holder.callLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    showComments(activity, feedItem, listPosition, index, jsonObject, playerListener);


                                }
                            });

                            holder.verifiedBadge.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (playerListener != null) {
                                        playerListener.onItemChanged(feedItem, listPosition, true, index);
                                    }
                                }
                            });

                        }


                    } else if (l == 1) {

                        // The second slot repeats the first slot's logic on its own views
                        // (walkLayout, whatsappLayout, followCountText and the rest). A change to
                        // one slot usually needs the same change in the other.
                        if (feedItem.getShareInfo().getItems().get(l).getHidden() == 1) {
                            holder.walkLayout.setVisibility(View.GONE);
                            holder.whatsappLayout.setVisibility(View.VISIBLE);
                            if (feedItem.getShareInfo().getItems().get(l).getHiddenType() == SocialUtils.DEFAULT_DELAY_MS) {
                                holder.followCountText.setText(VectorApp.getInstance().getResources().getString(R.string.initial_message) + feedItem.getShareInfo().getItems().get(l).getName());
                                holder.followActionText.setText(VectorApp.getInstance().getResources().getString(R.string.view));
                                holder.followActionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blue_color));

                                holder.followActionText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (playerListener != null) {
                                            playerListener.setControlsVisible(listPosition, true, index);

                                        }
                                    }
                                });
                            } else {
                                holder.followCountText.setText(VectorApp.getInstance().getResources().getString(R.string.faslify));
                                holder.followActionText.setText(VectorApp.getInstance().getResources().getString(R.string.remove));
                                holder.followActionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color2));

                                holder.followActionText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (playerListener != null) {
                                            playerListener.onBufferingChanged(listPosition, index);

                                        }
                                    }
                                });
                            }

                        } else {
                            holder.walkLayout.setVisibility(View.VISIBLE);
                            holder.whatsappLayout.setVisibility(View.GONE);
                            String userName = feedItem.getShareInfo().getItems().get(1).getName();
                            if (userName != null) {
                                try {
                                    if (userName.trim().length() == 0) {
                                        userName = "User";
                                    }
                                } catch (Exception ignored) {
                                }
                            } else {
                                userName = "User";
                            }
                            applySpannableText(activity, Character.toUpperCase(userName.charAt(0)) + userName.substring(1), feedItem.getShareInfo().getSummary().getText(), Color.parseColor("#696969"), listPosition, holder.thumbnailCaption, null, "", "", feedItem.getShareInfo().getItems().get(l).getName(), feedItem.getShareInfo().getItems().get(l).getProfilePic(), feedItem.getShareInfo().getItems().get(l).getMobile(), feedItem.getShareInfo().getSummary().getHeader(), feedItem.getShareInfo().getSummary().getSubheader(), feedItem.getShareInfo().getSummary().getText(), feedItem.getShareInfo().getSummary().getFooter(), feedItem.getShareInfo().getSummary().getLink(), feedItem, false);

                            if (feedItem.getShareInfo().getItems().get(l).getSharedText() != null && feedItem.getShareInfo().getItems().get(l).getSharedText().trim().length() > 0) {
                                holder.viewCountText.setVisibility(View.VISIBLE);
                                ImageLoaderHelper.loadImage(activity, feedItem.getShareInfo().getItems().get(l).getSharedText(), holder.viewCountText, feedItem.getShareInfo().getItems().get(l).isSelected(), feedItem.getShareInfo().getItems().get(l).isPinned(), optionsListener, listPosition, false, true, l, searchCallback);
                            } else {
                                holder.viewCountText.setVisibility(View.GONE);
                            }

                            try {

                                Long timestamp = Long.parseLong(feedItem.getShareInfo().getItems().get(l).getUpdatedAt());

                                if (timestamp != null) {
                                    Spanned dateText = HomepageHelper.getDateTimeHtml(timestamp);
                                    holder.shareCountText.setVisibility(View.VISIBLE);
                                    holder.shareCountText.setText(dateText);

                                } else {
                                    holder.shareCountText.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.shareCountText.setVisibility(View.GONE);
                            }


                            String imageUrl = feedItem.getShareInfo().getItems().get(l).getProfilePic();
                            if (imageUrl != null && imageUrl.trim().length() > 0 && !imageUrl.equalsIgnoreCase("null") && !imageUrl.trim().equals("0") && !imageUrl.contains("defaultpic.jpg")) {
                                try {
                                    String userUniqueId = feedItem.getShareInfo().getItems().get(l).getMobileUid();
                                    if (userUniqueId != null && feedItem.getShareInfo().getItems().get(l).getMobileUid().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
                                        myGen.dontAnimate();
                                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                                        myGen.placeholder(R.drawable.profile_pic_icon);
                                        myGen.into(holder.thumbnailImage);
                                    } else if (feedItem.getShareInfo().getItems().get(l).getMobile() != null && feedItem.getShareInfo().getItems().get(l).getMobile().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {
                                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
                                        myGen.dontAnimate();
                                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                                        myGen.placeholder(R.drawable.profile_pic_icon);
                                        myGen.into(holder.thumbnailImage);
                                    } else {
                                        BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
                                        myGen.dontAnimate();
                                        myGen.diskCacheStrategy(DiskCacheStrategy.ALL);
                                        myGen.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                                        myGen.placeholder(R.drawable.profile_pic_icon);
                                        myGen.into(holder.thumbnailImage);
                                    }
                                } catch (Exception e) {
                                    // Fall back to loading the avatar without the cache signature
                                    BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(imageUrl).asBitmap();
                                    myGen.dontAnimate();
                                    myGen.diskCacheStrategy(DiskCacheStrategy.ALL);

                                    myGen.placeholder(R.drawable.profile_pic_icon);
                                    myGen.into(holder.thumbnailImage);

                                }


                            } else {
                                BitmapRequestBuilder myGen = Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, listPosition % 10)).asBitmap();
                                myGen.dontAnimate();
                                myGen.placeholder(R.drawable.profile_pic_icon);
                                myGen.into(holder.thumbnailImage);
                            }

                            holder.thumbnailImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openProfile(feedItem, activity, listPosition, holder.thumbnailCaption, holder.thumbnailImage, "", "", Character.toUpperCase(feedItem.getShareInfo().getItems().get(index).getName().charAt(0)) + feedItem.getShareInfo().getItems().get(index).getName().substring(1), imageUrl,
                                            feedItem.getShareInfo().getItems().get(index).getMobile(), false);
                                }
                            });

                            // Same mapping as the first slot: 1 to 6 uses index selfEmo minus one,
                            // above 6 gives rating2_icon, and zero or below gives the grey
                            // rating_icon.
                            if (feedItem.getShareInfo().getItems().get(l).getSelfEmo() > 0) {
                                if (feedItem.getShareInfo().getItems().get(l).getSelfEmo() <= 6) {
                                    holder.categoryText.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[(int) feedItem.getShareInfo().getItems().get(l).getSelfEmo() - 1]));
                                    holder.categoryText.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[(int) feedItem.getShareInfo().getItems().get(l).getSelfEmo() - 1]));
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.menuIcon, SocialReaction.emoIconIds[(int) feedItem.getShareInfo().getItems().get(l).getSelfEmo() - 1]);
                                } else {

                                    holder.categoryText.setText(VectorApp.getInstance().getResources().getString(R.string.others));
                                    holder.categoryText.setTextColor(ContextCompat.getColor(activity, R.color.color6));
                                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.menuIcon, R.drawable.rating2_icon);
                                }

                            } else {
                                holder.categoryText.setText(VectorApp.getInstance().getResources().getString(R.string.others));
                                holder.categoryText.setTextColor(ContextCompat.getColor(activity, R.color.grey_color4));
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.menuIcon, R.drawable.rating_icon);

                            }


                            ArrayList<Integer> unlikeList1 = getReactionKeys(feedItem, l);
                            if (feedItem.getShareInfo().getItems().get(l).getLikeCount() == 0) {
                                holder.bottomLayout.setVisibility(View.GONE);
                                holder.bottomRightLayout.setVisibility(View.GONE);
                            } else {
                                holder.bottomLayout.setVisibility(View.VISIBLE);
                                holder.bottomRightLayout.setVisibility(View.VISIBLE);
                                if (feedItem.getShareInfo().getItems().get(l).getLikeCount() > 0 && unlikeList1.size() > 0) {
                                    // Reaction icons fill the layout from its last child backwards, at most three
                                    for (int l1 = 0; l1 < 6; l1++) {
                                        if (l1 < unlikeList1.size() && l1 < 3) {
                                            // Uses the same right-to-left placement as the first
                                            // slot. Keys fill children 5, 4 and 3 of
                                            // bookmarkLayout, and children 2 to 0 are hidden.
                                            ImageView emoImg = (ImageView) holder.bookmarkLayout.getChildAt(5 - l1);
                                            // Same code-to-index mapping as the first slot: codes
                                            // 1 to 6 use index code minus one, and larger codes
                                            // use index 0.
                                            if (unlikeList1.get(l1) <= 6) {
                                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), emoImg, SocialReaction.emoSelectedIconIds[unlikeList1.get(l1) - 1]);

                                            } else {
                                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), emoImg, SocialReaction.emoSelectedIconIds[0]);
                                            }
                                            holder.bookmarkLayout.getChildAt(5 - l1).setVisibility(View.VISIBLE);

                                        } else {
                                            holder.bookmarkLayout.getChildAt(5 - l1).setVisibility(View.GONE);

                                        }
                                    }
                                    holder.reactionCountText.setText(String.valueOf(feedItem.getShareInfo().getItems().get(l).getLikeCount()));
                                    holder.reactionCountText.setVisibility(View.VISIBLE);
                                    holder.bookmarkLayout.setVisibility(View.VISIBLE);

                                    holder.bookmarkLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(activity, SocialReaction.class);
                                            intent.putExtra("internal_review_id", String.valueOf(feedItem.getShareInfo().getItems().get(index).getInternalRevId()));
                                            intent.putExtra("emocount", String.valueOf(feedItem.getShareInfo().getItems().get(index).getLikeCount()));
                                            ArrayList selEmoList = new ArrayList<>();
                                            selEmoList.add(feedItem.getShareInfo().getItems().get(index).getEmo());
                                            intent.putParcelableArrayListExtra("emodata", selEmoList);
                                            activity.startActivity(intent);
                                        }
                                    });

                                } else {
                                    holder.reactionCountText.setVisibility(View.GONE);
                                    holder.bookmarkLayout.setVisibility(View.GONE);
                                    holder.bookmarkLayout.setOnClickListener(null);
                                }
                            }

                            // Same zero-count rule as the first slot, applied to timeText and
                            // bottomRightLayout.
                            if (feedItem.getShareInfo().getItems().get(l).getCommentCount() == 0 && feedItem.getShareInfo().getItems().get(l).getShareCount() == 0 && feedItem.getShareInfo().getItems().get(l).getLikeCount() == 0) {
                                holder.timeText.setVisibility(View.GONE);
                                holder.bottomRightLayout.setVisibility(View.GONE);
                            } else {
                                holder.timeText.setVisibility(View.VISIBLE);
                                holder.bottomRightLayout.setVisibility(View.VISIBLE);
                                String commentCount = "";
                                if (feedItem.getShareInfo().getItems().get(l).getCommentCount() > 0) {
                                    if (feedItem.getShareInfo().getItems().get(l).getCommentCount() == 1) {
                                        commentCount = feedItem.getShareInfo().getItems().get(l).getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comments_t);

                                    } else {
                                        commentCount = feedItem.getShareInfo().getItems().get(l).getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comments_m);

                                    }
                                }
                                String shareCount = "";
                                if (feedItem.getShareInfo().getItems().get(l).getShareCount() > 0) {
                                    if (feedItem.getShareInfo().getItems().get(l).getShareCount() == 1) {
                                        shareCount = feedItem.getShareInfo().getItems().get(l).getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.shares_t);
                                    } else {
                                        shareCount = feedItem.getShareInfo().getItems().get(l).getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.shares_m);
                                    }
                                }
                                bindTextPair(activity, l, listPosition, commentCount, shareCount, Color.parseColor("#747474"), feedItem, holder.timeText, false, playerListener, socialCallback, jsonObject);
                            }

                            holder.reviewsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {


                                    if (playerListener != null) {
                                        playerListener.onPlayerPositionChanged(feedItem, (int) feedItem.getShareInfo().getItems().get(index).getSelfEmo(), index, listPosition);
                                    }
                                }
                            });

                            // Same as the first slot: passes the screen position of reviewsLayout,
                            // and returning true consumes the press.
                            holder.reviewsLayout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    int[] loc = new int[2];
                                    Point point = new Point();
                                    holder.reviewsLayout.getLocationOnScreen(loc);
                                    point.x = loc[0];
                                    point.y = loc[1];
                                    if (playerListener != null) {
                                        playerListener.updateLayout(listPosition, point, index);
                                    }
                                    return true;
                                }
                            });


                            holder.photosLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // Type 2 passes true to shareViaAppList. A type that does
                                        // not parse is swallowed and the click does nothing.
                                        if (Integer.parseInt(feedItem.getType()) == 2) {
                                            shareViaAppList(activity, feedItem, true, view, socialCallback);
                                        } else {
                                            shareViaAppList(activity, feedItem, false, view, socialCallback);
                                        }
                                    } catch (Exception ignored) {

                                    }
                                }
                            });

                            holder.ratingsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    showComments(activity, feedItem, listPosition, index, jsonObject, playerListener);
                                }
                            });

                            holder.bookmarkIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (playerListener != null) {
                                        playerListener.onItemChanged(feedItem, listPosition, true, index);
                                    }
                                }
                            });


                        }

                    }
                } else {
                    // Hides the slot when there are fewer items than slots, so a single item hides
                    // child 1.
                    holder.contentLayout.getChildAt(l).setVisibility(View.GONE);

                }
            }


        } else {
            holder.contentLayout.setVisibility(View.GONE);

        }


    }

    /**
     * Binds the bottom reaction summary and the like button of a feed card. Passing a null
     * socialView does nothing. Views are looked up on every call, so the method can rebind a
     * recycled view.
     */
    public void bindReactionSummary(Activity activity, int type, View socialView, FeedItem gg) {
        if (socialView != null) {
            LinearLayout reactionsLayout = socialView.findViewById(R.id.reactions_linear_layout);
            RelativeLayout emoLayout = socialView.findViewById(R.id.emo_relative_layout_bottom);
            TextView emoCountBottom = socialView.findViewById(R.id.emo_count_md_textView);
            TextView likeTextView = socialView.findViewById(R.id.like_textView);
            ImageView likeIcon = socialView.findViewById(R.id.like_icon_image);
            ArrayList<Integer> emoKeyList = new ArrayList<>();
            // Reaction keys stay empty unless both the global count and its rating count are
            // present. An empty list leads to the hidden-row branch below.
            if (gg.getGlobalCount() != null
                    && gg.getGlobalCount().getRatingCount() != null)
                emoKeyList = getReactionIds(gg.getGlobalCount().getRatingCount());


            // The reactions row is shown only when there is a positive count and at least one
            // reaction key. Otherwise the else branch hides it, so an empty row is never shown.
            if (gg.getGlobalCount().getPhotoCount() > 0 && emoKeyList.size() > 0) {
                // at most three reaction icons are shown, filled from the right
                for (int i = 0; i < 6; i++) {
                    if (i < emoKeyList.size() && i < 3) {
                        ImageView emoIcon = (ImageView) emoLayout.getChildAt(5 - i);
                        // Reaction keys are 1-based. Keys 1 to 6 index the icon arrays at key - 1,
                        // so key 4 uses index 3. Any key above 6 falls back to the first selected
                        // icon.
                        if (emoKeyList.get(i) <= 6) {
                            HomepageHelper.setIconDrawable(
                                    VectorApp.getInstance(),
                                    emoIcon, SocialReaction.emoSelectedIconIds[emoKeyList.get(i) - 1]
                            );
                        } else {
                            HomepageHelper.setIconDrawable(
                                    VectorApp.getInstance(),
                                    emoIcon, SocialReaction.emoSelectedIconIds[0]
                            );
                        }
                        emoLayout.getChildAt(5 - i).setVisibility(VISIBLE);
                    } else {
                        emoLayout.getChildAt(5 - i).setVisibility(GONE);
                    }
                }
                // If compact formatting throws for any reason, the count falls back to its plain
                // decimal form. The row still gets a number.
                try {
                    emoCountBottom.setText(HomepageHelper.formatCompactNumber(gg.getGlobalCount().getPhotoCount()));

                } catch (Exception e) {
                    emoCountBottom.setText(String.valueOf(gg.getGlobalCount().getPhotoCount()));

                }
                emoCountBottom.setVisibility(VISIBLE);
                emoLayout.setVisibility(VISIBLE);
                reactionsLayout.setVisibility(VISIBLE);
                // The listener reads gg when it is tapped, not when it is bound, so the extras
                // reflect the item's state at tap time. The count extra is the raw number, not the
                // compact text shown on the card. The reaction data goes as a one-element list.
                reactionsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /* Reactions page */
                        Intent intetnt = new Intent(activity, SocialReaction.class);
                        // getOwner() and its shared review id must be non-null at tap time,
                        // because toString() is called on the id.
                        intetnt.putExtra("internal_review_id", gg.getOwner().getSharedRevId().toString());
                        intetnt.putExtra("emocount", String.valueOf(gg.getGlobalCount().getPhotoCount()));
                        ArrayList<ResultCounts> emolist = new ArrayList<>();
                        emolist.add(gg.getGlobalCount().getRatingCount());
                        intetnt.putParcelableArrayListExtra("emodata", emolist);
                        activity.startActivity(intetnt);
                    }
                });
            } else {
                long review_count = 0;
                long call_count = 0;
                // Any exception while reading counts is swallowed. The views then keep whatever
                // visibility they had before this bind.
                try {
                    review_count = gg.getGlobalCount().getReviewCount();
                    call_count = gg.getGlobalCount().getCallCount();
                    String text1 = "";
                    String text2 = "";

                    if (review_count > 0) {
                        if (review_count == 1)
                            text1 = review_count + " " + VectorApp.getInstance().getResources().getString(R.string.social_review);
                        else
                            text1 = review_count + " " + VectorApp.getInstance().getResources().getString(R.string.social_reviews);

                    }

                    if (call_count > 0) {
                        if (call_count == 1)
                            text2 = call_count + " " + VectorApp.getInstance().getResources().getString(R.string.smartdial_called);
                        else
                            text2 = call_count + " " + VectorApp.getInstance().getResources().getString(R.string.smartdial_calls);

                    }

                    // Both outcomes hide the reaction row and clear its click listeners, so a
                    // recycled view never keeps the previous card's tap target. Only the second
                    // outcome also hides the count text.
                    if (text1.trim().length() > 0 || text2.trim().length() > 0) {
                        emoLayout.setVisibility(GONE);
                        reactionsLayout.setVisibility(GONE);
                        reactionsLayout.setOnClickListener(null);
                        emoLayout.setOnClickListener(null);
                    } else {
                        emoCountBottom.setVisibility(GONE);
                        emoLayout.setVisibility(GONE);
                        reactionsLayout.setVisibility(GONE);
                        reactionsLayout.setOnClickListener(null);
                        emoLayout.setOnClickListener(null);
                    }
                } catch (Exception ignored) {

                }
            }
            // The like button reflects the first participant only, and only when its review type
            // is exactly "LIKED". getReviewType() must be non-null for equals to be called on it.
            if (gg.getParticipants() != null && gg.getParticipants().size() > 0 && (gg.getParticipants().get(0)).getReviewType().equals("LIKED")) {

                // Emotion codes 1 to 6 select the label, colour and icon at index emotion - 1, so
                // emotion 2 uses index 1. A code above 6 shows the generic blue Like.
                if (gg.getParticipants().get(0).getEmotion() <= 6) {
                    likeTextView.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[gg.getParticipants().get(0).getEmotion() - 1]));
                    likeTextView.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[gg.getParticipants().get(0).getEmotion() - 1]));
                    HomepageHelper.setIconDrawable(
                            VectorApp.getInstance(),
                            likeIcon,
                            SocialReaction.emoIconIds[gg.getParticipants().get(0).getEmotion() - 1]
                    );
                } else {
                    likeTextView.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                    likeTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorSkyBlue));
                    HomepageHelper.setIconDrawable(
                            VectorApp.getInstance(),
                            likeIcon,
                            R.drawable.ic_like_new_blue_normal
                    );
                }
            } else {
                likeTextView.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                likeTextView.setTextColor(ContextCompat.getColor(activity, R.color.col_text_black));
                HomepageHelper.setIconDrawable(
                        VectorApp.getInstance(),
                        likeIcon,
                        R.drawable.ic_like_new_gray_normal
                );
            }

        }
    }

    /**
     * Binds up to two shared images under a comment card. For each image it sets either a hidden
     * placeholder or that image's own reaction state, reaction summary and taps. The image list
     * comes from gg.getShareInfo(), and indexes 0 and 1 match children 0 and 1 of
     * subPhotosWrapper_linear_layout.
     */
    public void bindCommentReactions(Activity activity, int type, View socialView, final FeedItem gg, SocialPlayerListener socialPlayerListener) {

        if (socialView != null) {
            TextView firstLine_textView = socialView.findViewById(R.id.first_line_text);
            LinearLayout subPhotosWrapper_linear_layout = socialView.findViewById(R.id.subPhotosWrapper_linear_layout);
            TextView viewAll_textView = socialView.findViewById(R.id.viewAll_textView);
            TextView emoNumber1 = socialView.findViewById(R.id.emoNumber1);

            RelativeLayout pops_relative_layout = socialView.findViewById(R.id.pops_1_relative_layout);
            RelativeLayout hidden_relative_layout1 = socialView.findViewById(R.id.hidden_1_relative_layout);
            TextView emoText1 = socialView.findViewById(R.id.emo_text_1);
            ImageView emoIcon1 = socialView.findViewById(R.id.emo_icon_1);
            TextView emoLabel1 = socialView.findViewById(R.id.emo_label_1);
            LinearLayout emoLayout1 = socialView.findViewById(R.id.reactions_1_linear_layout);


            RelativeLayout imojiLayout = socialView.findViewById(R.id.imoji_relative_layout_1_bottom);
            LinearLayout reactionsLayout1 = socialView.findViewById(R.id.reactions_1_linear_view);
            LinearLayout divider1_linear_layout = socialView.findViewById(R.id.divider_1_linear_layout);
            LinearLayout divider2_linear_layout = socialView.findViewById(R.id.divider_2_linear_layout);
            TextView emoCount_textView1 = socialView.findViewById(R.id.emo_count_textView_1);

            RelativeLayout pops_2_relative_layout = socialView.findViewById(R.id.pops_2_relative_layout);
            RelativeLayout hidden_relative_layout2 = socialView.findViewById(R.id.hidden_2_relative_layout);
            TextView emoText2 = socialView.findViewById(R.id.emo_text_2);
            ImageView emoIcon2 = socialView.findViewById(R.id.emo_icon_2);
            TextView emoLabel2 = socialView.findViewById(R.id.emo_label_2);
            LinearLayout emoLayout2 = socialView.findViewById(R.id.reactions_2_linear_layout);


            RelativeLayout emojiLayout2 = socialView.findViewById(R.id.imoji_relative_layout_2_bottom);
            LinearLayout reactionLayout2 = socialView.findViewById(R.id.reactions_2_linear_view);
            TextView emoCount_textView2 = socialView.findViewById(R.id.emo_count_textView_2);

            // The whole sub-photo block is bound only when the share info has at least one image.
            // Otherwise the wrapper is hidden and none of the per-image views are touched.
            if (gg.getShareInfo() != null && gg.getShareInfo().getImages() != null && gg.getShareInfo().getImages().size() > 0) {

                firstLine_textView.setVisibility(VISIBLE);
                bindActivityMessage(activity, gg, type, firstLine_textView, null, Color.parseColor("#696969"), socialPlayerListener, false);
                subPhotosWrapper_linear_layout.setVisibility(VISIBLE);
                // View all appears only when more than two items were shared, since at most two
                // are bound inline. getShareCounts() must be non-null here.
                if (gg.getShareInfo().getShareCounts().getShareCount() > 2) {
                    viewAll_textView.setVisibility(VISIBLE);
                    viewAll_textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (socialPlayerListener != null) {
                                socialPlayerListener.onItemClicked(gg, type);
                            }
                        }
                    });
                } else {
                    viewAll_textView.setVisibility(GONE);
                }

                // Only the first two images are bound. A missing second image hides its wrapper
                // child, so a recycled view does not keep the previous card's second photo.
                for (int sub = 0; sub < 2; sub++) {
                    if (sub < gg.getShareInfo().getImages().size()) {
                        subPhotosWrapper_linear_layout.getChildAt(sub).setVisibility(VISIBLE);

                        if (sub == 0) {
                            // A hidden value of 1 swaps the reaction area for a placeholder.
                            // Tapping the placeholder text reports the image index to the listener
                            // through onBufferingChanged.
                            if (gg.getShareInfo().getImages().get(sub).getHidden() == 1) {
                                pops_relative_layout.setVisibility(GONE);
                                hidden_relative_layout1.setVisibility(VISIBLE);
                                // The loop index is copied into a final local, because the
                                // anonymous listener can only capture effectively final values.
                                final int finalSub = sub;
                                emoText1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (socialPlayerListener != null)
                                            socialPlayerListener.onBufferingChanged(type, finalSub);
                                    }
                                });
                            } else {
                                // selfEmo is this user's own reaction on the image. Zero or less
                                // shows the neutral gray Like, 1 to 6 pick the matching label,
                                // colour and icon at selfEmo - 1, and higher values show the
                                // generic blue Like. The long value is narrowed to int before
                                // indexing.
                                if (gg.getShareInfo().getImages().get(sub).getSelfEmo() > 0) {
                                    if (gg.getShareInfo().getImages().get(sub).getSelfEmo() <= 6) {
                                        emoLabel1.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[(int) gg.getShareInfo().getImages().get(sub).getSelfEmo() - 1]));
                                        emoLabel1.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[(int) gg.getShareInfo().getImages().get(sub).getSelfEmo() - 1]));
                                        HomepageHelper.setIconDrawable(
                                                VectorApp.getInstance(),
                                                emoIcon1,
                                                SocialReaction.emoIconIds[(int) gg.getShareInfo().getImages().get(sub).getSelfEmo() - 1]
                                        );
                                    } else {
                                        emoLabel1.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                                        emoLabel1.setTextColor(ContextCompat.getColor(activity, R.color.colorSkyBlue));
                                        HomepageHelper.setIconDrawable(
                                                VectorApp.getInstance(),
                                                emoIcon1,
                                                R.drawable.ic_like_new_blue_normal
                                        );
                                    }
                                } else {
                                    emoLabel1.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                                    emoLabel1.setTextColor(ContextCompat.getColor(activity, R.color.col_text_black));
                                    HomepageHelper.setIconDrawable(
                                            VectorApp.getInstance(),
                                            emoIcon1,
                                            R.drawable.ic_like_new_gray_normal
                                    );
                                }

                                // Reaction keys are looked up per image index, so each of the two
                                // images gets its own icon set.
                                ArrayList<Integer> emoKeyList = getReactionKeys(gg, sub);

                                // A like count of exactly zero hides the row and its divider. A
                                // positive count with no reaction keys reaches the inner else,
                                // which hides them again and clears the listeners.
                                if (gg.getShareInfo().getImages().get(sub).getLikeCount() == 0) {

                                    reactionsLayout1.setVisibility(GONE);
                                    divider1_linear_layout.setVisibility(GONE);
                                } else {
                                    reactionsLayout1.setVisibility(VISIBLE);
                                    divider1_linear_layout.setVisibility(VISIBLE);
                                    if (gg.getShareInfo().getImages().get(sub).getLikeCount() > 0
                                            && emoKeyList.size() > 0) {
                                        // Same right-to-left fill as the top summary: child 5 - i
                                        // of imojiLayout holds the i-th reaction key, at most
                                        // three are shown, and the remaining children are hidden
                                        // so a recycled row keeps no stale icons.
                                        for (int i = 0; i < 6; i++) {
                                            if (i < emoKeyList.size() && i < 3) {
                                                ImageView emoIcon = (ImageView) imojiLayout.getChildAt(5 - i);
                                                if (emoKeyList.get(i) <= 6) {
                                                    HomepageHelper.setIconDrawable(
                                                            VectorApp.getInstance(),
                                                            emoIcon, SocialReaction.emoSelectedIconIds[emoKeyList.get(i) - 1]
                                                    );
                                                } else {
                                                    HomepageHelper.setIconDrawable(
                                                            VectorApp.getInstance(),
                                                            emoIcon, SocialReaction.emoSelectedIconIds[0]
                                                    );
                                                }
                                                imojiLayout.getChildAt(5 - i).setVisibility(VISIBLE);
                                            } else {
                                                imojiLayout.getChildAt(5 - i).setVisibility(GONE);
                                            }
                                        }
                                        emoCount_textView1.setText(String.valueOf(gg.getShareInfo().getImages().get(sub).getLikeCount()));
                                        emoCount_textView1.setVisibility(VISIBLE);
                                        emoCount_textView1.setVisibility(VISIBLE);
                                        imojiLayout.setVisibility(VISIBLE);
                                        reactionsLayout1.setVisibility(VISIBLE);
                                        divider1_linear_layout.setVisibility(VISIBLE);
                                        final int finalSub = sub;
                                        // The tapped image is looked up again by index at click
                                        // time. Its internal review id and like count are sent as
                                        // strings, and its reaction data goes as a one-element
                                        // list.
                                        reactionsLayout1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                /* Reactions page */
                                                Intent intetnt = new Intent(activity, SocialReaction.class);
                                                intetnt.putExtra("internal_review_id", String.valueOf(gg.getShareInfo().getImages().get(finalSub).getInternalRevId()));
                                                intetnt.putExtra("emocount", String.valueOf(gg.getShareInfo().getImages().get(finalSub).getLikeCount()));
                                                ArrayList<ResultCounts> emolist = new ArrayList<>();
                                                emolist.add(gg.getShareInfo().getImages().get(finalSub).getEmo());
                                                intetnt.putParcelableArrayListExtra("emodata", emolist);
                                                activity.startActivity(intetnt);
                                            }
                                        });
                                    } else {
                                        emoCount_textView1.setVisibility(GONE);
                                        imojiLayout.setVisibility(GONE);
                                        imojiLayout.setOnClickListener(null);
                                        reactionsLayout1.setVisibility(GONE);
                                        divider1_linear_layout.setVisibility(GONE);
                                        reactionsLayout1.setOnClickListener(null);
                                    }
                                }
                                final int finalSub1 = sub;
                                // Tapping the user's own reaction area passes the image's current
                                // selfEmo, read at tap time, together with the image index and
                                // card type to the listener.
                                emoLayout1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (socialPlayerListener != null)
                                            socialPlayerListener.onPlayerPositionChanged(gg, (int) gg.getShareInfo().getImages().get(finalSub1).getSelfEmo(), finalSub1, type);
                                    }
                                });
                            }
                        } else if (sub == 1) {

                            // Same hidden-image handling as slot 0, with the second set of views
                            // and index 1.
                            if (gg.getShareInfo().getImages().get(sub).getHidden() == 1) {
                                pops_2_relative_layout.setVisibility(GONE);
                                hidden_relative_layout2.setVisibility(VISIBLE);
                                final int finalSub = sub;
                                emoText2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (socialPlayerListener != null)
                                            socialPlayerListener.onBufferingChanged(type, finalSub);
                                    }
                                });
                            } else {
                                // For a visible second image, the reaction area is shown and the
                                // placeholder hidden explicitly, so a recycled view that last
                                // showed a hidden image is restored.
                                pops_2_relative_layout.setVisibility(VISIBLE);
                                hidden_relative_layout2.setVisibility(GONE);
                                // Same selfEmo mapping as slot 0: zero or less gives gray Like, 1
                                // to 6 use index selfEmo - 1, and above 6 gives blue Like.
                                if (gg.getShareInfo().getImages().get(sub).getSelfEmo() > 0) {
                                    if (gg.getShareInfo().getImages().get(sub).getSelfEmo() <= 6) {
                                        emoLabel2.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[(int) gg.getShareInfo().getImages().get(sub).getSelfEmo() - 1]));
                                        emoLabel2.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[(int) gg.getShareInfo().getImages().get(sub).getSelfEmo() - 1]));
                                        HomepageHelper.setIconDrawable(
                                                VectorApp.getInstance(),
                                                emoIcon2,
                                                SocialReaction.emoIconIds[(int) gg.getShareInfo().getImages().get(sub).getSelfEmo() - 1]
                                        );
                                    } else {
                                        emoLabel2.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                                        emoLabel2.setTextColor(ContextCompat.getColor(activity, R.color.colorSkyBlue));
                                        HomepageHelper.setIconDrawable(
                                                VectorApp.getInstance(),
                                                emoIcon2,
                                                R.drawable.ic_like_new_blue_normal
                                        );
                                    }


                                } else {
                                    emoLabel2.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                                    emoLabel2.setTextColor(ContextCompat.getColor(activity, R.color.col_text_black));
                                    HomepageHelper.setIconDrawable(
                                            VectorApp.getInstance(),
                                            emoIcon2,
                                            R.drawable.ic_like_new_gray_normal
                                    );
                                }

                                ArrayList<Integer> emoKeyList = getReactionKeys(gg, sub);

                                // A zero like count hides the second row and divider. A positive
                                // count with no reaction keys hides them again in the inner else.
                                if (gg.getShareInfo().getImages().get(sub).getLikeCount() == 0) {

                                    reactionLayout2.setVisibility(GONE);
                                    divider2_linear_layout.setVisibility(GONE);
                                } else {
                                    reactionLayout2.setVisibility(VISIBLE);
                                    divider2_linear_layout.setVisibility(VISIBLE);
                                    if (gg.getShareInfo().getImages().get(sub).getLikeCount() > 0
                                            && emoKeyList.size() > 0) {

                                        // Same six-slot, right-to-left fill as slot 0, applied to
                                        // emojiLayout2 for the second shared image.
                                        for (int i = 0; i < 6; i++) {
                                            if (i < emoKeyList.size() && i < 3) {
                                                ImageView emoIcon = (ImageView) emojiLayout2.getChildAt(5 - i);
                                                if (emoKeyList.get(i) <= 6) {
                                                    HomepageHelper.setIconDrawable(
                                                            VectorApp.getInstance(),
                                                            emoIcon, SocialReaction.emoSelectedIconIds[emoKeyList.get(i) - 1]
                                                    );
                                                } else {
                                                    HomepageHelper.setIconDrawable(
                                                            VectorApp.getInstance(),
                                                            emoIcon, SocialReaction.emoSelectedIconIds[0]
                                                    );
                                                }
                                                emojiLayout2.getChildAt(5 - i).setVisibility(VISIBLE);
                                            } else {
                                                emojiLayout2.getChildAt(5 - i).setVisibility(GONE);
                                            }
                                        }
                                        emoCount_textView2.setText(String.valueOf(gg.getShareInfo().getImages().get(sub).getLikeCount()));
                                        emoCount_textView2.setVisibility(VISIBLE);
                                        emojiLayout2.setVisibility(VISIBLE);
                                        divider2_linear_layout.setVisibility(VISIBLE);
                                        final int finalSub = sub;
                                        // For the second image the reactions page opens from the
                                        // icon cluster. The extras are built the same way as for
                                        // the first image, using index 1.
                                        emojiLayout2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                /* Reactions page */
                                                Intent intetnt = new Intent(activity, SocialReaction.class);
                                                intetnt.putExtra("internal_review_id", String.valueOf(gg.getShareInfo().getImages().get(finalSub).getInternalRevId()));
                                                intetnt.putExtra("emocount", String.valueOf(gg.getShareInfo().getImages().get(finalSub).getLikeCount()));
                                                ArrayList<ResultCounts> emolist = new ArrayList<>();
                                                emolist.add(gg.getShareInfo().getImages().get(finalSub).getEmo());
                                                intetnt.putParcelableArrayListExtra("emodata", emolist);
                                                activity.startActivity(intetnt);
                                            }
                                        });
                                    } else {
                                        emoCount_textView2.setVisibility(GONE);
                                        emojiLayout2.setVisibility(GONE);
                                        divider2_linear_layout.setVisibility(GONE);
                                        emojiLayout2.setOnClickListener(null);
                                    }


                                }

                                final int finalSub2 = sub;
                                // Reports the second image's current selfEmo and index 1 to the
                                // listener on tap.
                                emoLayout2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (socialPlayerListener != null)
                                            socialPlayerListener.onPlayerPositionChanged(gg, (int) gg.getShareInfo().getImages().get(finalSub2).getSelfEmo(), finalSub2, type);
                                    }
                                });
                            }
                        }
                    } else {
                        subPhotosWrapper_linear_layout.getChildAt(sub).setVisibility(GONE);
                    }
                }
            } else {
                subPhotosWrapper_linear_layout.setVisibility(GONE);
            }
        }
    }

    /**
     * Binds the reaction summary and like button for a feed card whose owner may be a SHARE.
     * Shares read their counts from the global share counts and their review id from the share
     * info. Every other owner type uses the global counts and the owner's shared review id.
     */
    public void bindShareReactions(Activity activity, int type, View socialView, FeedItem gg) {

        if (socialView != null) {

            LinearLayout reactionsLayout = socialView.findViewById(R.id.reactions_linear_layout);
            RelativeLayout emoLayout = socialView.findViewById(R.id.emo_relative_layout_bottom);
            TextView emoCountBottom = socialView.findViewById(R.id.emo_count_md_textView);
            TextView likeTextView = socialView.findViewById(R.id.like_textView);
            ImageView likeIcon = socialView.findViewById(R.id.like_icon_image);
            ArrayList<Integer> emoKeyList = new ArrayList<>();

            // The owner type decides which count object supplies the reaction keys.
            // getOwner().getType() must be non-null, because equals is called on it.
            if (gg.getOwner().getType().equals("SHARE")) {
                if (gg.getGlobalShareCount() != null
                        && gg.getGlobalShareCount().getRatingCount() != null)
                    emoKeyList = getReactionIds(gg.getGlobalShareCount().getRatingCount());

            } else {
                if (gg.getGlobalCount() != null
                        && gg.getGlobalCount().getRatingCount() != null)
                    emoKeyList = getReactionIds(gg.getGlobalCount().getRatingCount());

            }


            // Short-circuit order matters here. The share count is read only for SHARE owners, and
            // the image list is checked for null and empty before its size is used.
            if (gg.getOwner().getType().equals("SHARE")
                    && gg.getGlobalShareCount().getPhotoCount() > 0 && gg.getShareInfo() != null && gg.getShareInfo().getImages() != null && gg.getShareInfo().getImages().size() > 0) {
                // In the SHARE case the row is shown whenever the share photo count is positive
                // and images exist, even if no reaction keys were found. All six icons are then
                // hidden, and only the count is visible.
                for (int i = 0; i < 6; i++) {
                    if (i < emoKeyList.size() && i < 3) {
                        ImageView emoIcon = (ImageView) emoLayout.getChildAt(5 - i);
                        if (emoKeyList.get(i) <= 6) {
                            HomepageHelper.setIconDrawable(
                                    VectorApp.getInstance(),
                                    emoIcon, SocialReaction.emoSelectedIconIds[emoKeyList.get(i) - 1]
                            );
                        } else {
                            HomepageHelper.setIconDrawable(
                                    VectorApp.getInstance(),
                                    emoIcon, SocialReaction.emoSelectedIconIds[0]
                            );
                        }
                        emoLayout.getChildAt(5 - i).setVisibility(VISIBLE);
                    } else {
                        emoLayout.getChildAt(5 - i).setVisibility(GONE);
                    }
                }
                try {
                    emoCountBottom.setText(HomepageHelper.formatCompactNumber(gg.getGlobalShareCount().getPhotoCount()));

                } catch (Exception e) {
                    emoCountBottom.setText(String.valueOf(gg.getGlobalShareCount().getPhotoCount()));

                }
                emoCountBottom.setVisibility(VISIBLE);
                emoLayout.setVisibility(VISIBLE);
                reactionsLayout.setVisibility(VISIBLE);
                reactionsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /* Reactions page */
                        Intent intetnt = new Intent(activity, SocialReaction.class);
                        // For shares, the review id sent to the reactions page comes from the
                        // share counts, not from the owner, and the count is the share photo
                        // count.
                        intetnt.putExtra("internal_review_id", gg.getShareInfo().getShareCounts().getSharedRevId().toString());
                        intetnt.putExtra("emocount", String.valueOf(gg.getGlobalShareCount().getPhotoCount()));
                        ArrayList<ResultCounts> emolist = new ArrayList<>();
                        emolist.add(gg.getGlobalShareCount().getRatingCount());
                        intetnt.putParcelableArrayListExtra("emodata", emolist);
                        activity.startActivity(intetnt);
                    }
                });
            } else if (gg.getGlobalCount().getPhotoCount() > 0 && emoKeyList.size() > 0) {
                for (int i = 0; i < 6; i++) {
                    if (i < emoKeyList.size() && i < 3) {
                        ImageView emoIcon = (ImageView) emoLayout.getChildAt(5 - i);
                        if (emoKeyList.get(i) <= 6) {
                            HomepageHelper.setIconDrawable(
                                    VectorApp.getInstance(),
                                    emoIcon, SocialReaction.emoSelectedIconIds[emoKeyList.get(i) - 1]
                            );
                        } else {
                            HomepageHelper.setIconDrawable(
                                    VectorApp.getInstance(),
                                    emoIcon, SocialReaction.emoSelectedIconIds[0]
                            );
                        }
                        emoLayout.getChildAt(5 - i).setVisibility(VISIBLE);
                    } else {
                        emoLayout.getChildAt(5 - i).setVisibility(GONE);
                    }
                }
                try {
                    emoCountBottom.setText(HomepageHelper.formatCompactNumber(gg.getGlobalCount().getPhotoCount()));

                } catch (Exception e) {
                    emoCountBottom.setText(String.valueOf(gg.getGlobalCount().getPhotoCount()));

                }
                emoCountBottom.setVisibility(VISIBLE);
                emoLayout.setVisibility(VISIBLE);
                reactionsLayout.setVisibility(VISIBLE);
                reactionsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /* Reactions page */
                        Intent intetnt = new Intent(activity, SocialReaction.class);
                        intetnt.putExtra("internal_review_id", gg.getOwner().getSharedRevId().toString());
                        intetnt.putExtra("emocount", String.valueOf(gg.getGlobalCount().getPhotoCount()));
                        ArrayList<ResultCounts> emolist = new ArrayList<>();
                        emolist.add(gg.getGlobalCount().getRatingCount());
                        intetnt.putParcelableArrayListExtra("emodata", emolist);
                        activity.startActivity(intetnt);
                    }
                });
            } else {
                // Nothing to summarize: the row is hidden and both listeners are cleared, so a
                // recycled view cannot open another card's reactions page.
                try {
                    emoCountBottom.setVisibility(GONE);
                    emoLayout.setVisibility(GONE);
                    reactionsLayout.setVisibility(GONE);
                    reactionsLayout.setOnClickListener(null);
                    emoLayout.setOnClickListener(null);
                } catch (Exception ignored) {

                }
            }
            // For shares with images, the like button is driven by the share counts' highlight
            // count rather than by participants. That count is read as a reaction code.
            if (gg.getOwner().getType().equals("SHARE") && gg.getShareInfo() != null && gg.getShareInfo().getImages() != null && gg.getShareInfo().getImages().size() > 0) {

                if (gg.getShareInfo().getShareCounts().getHighlightCount() > 0) {

                    // Highlight codes 1 to 6 index the label, colour and icon arrays at code - 1,
                    // so code 3 uses index 2. Codes above 6 show blue Like, and zero or less show
                    // gray Like.
                    if (gg.getShareInfo().getShareCounts().getHighlightCount() <= 6) {
                        likeTextView.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[gg.getShareInfo().getShareCounts().getHighlightCount().intValue() - 1]));
                        likeTextView.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[gg.getShareInfo().getShareCounts().getHighlightCount().intValue() - 1]));
                        HomepageHelper.setIconDrawable(
                                VectorApp.getInstance(),
                                likeIcon,
                                SocialReaction.emoIconIds[gg.getShareInfo().getShareCounts().getHighlightCount().intValue() - 1]
                        );
                    } else {
                        likeTextView.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                        likeTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorSkyBlue));
                        HomepageHelper.setIconDrawable(
                                VectorApp.getInstance(),
                                likeIcon,
                                R.drawable.ic_like_new_blue_normal
                        );
                    }
                } else {
                    likeTextView.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                    likeTextView.setTextColor(ContextCompat.getColor(activity, R.color.col_text_black));
                    HomepageHelper.setIconDrawable(
                            VectorApp.getInstance(),
                            likeIcon,
                            R.drawable.ic_like_new_gray_normal
                    );
                }

            } else if (gg.getParticipants() != null && gg.getParticipants().size() > 0 && (gg.getParticipants().get(0)).getReviewType().equals("LIKED")) {

                if (gg.getParticipants().get(0).getEmotion() <= 6) {
                    likeTextView.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[gg.getParticipants().get(0).getEmotion() - 1]));
                    likeTextView.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[gg.getParticipants().get(0).getEmotion() - 1]));
                    HomepageHelper.setIconDrawable(
                            VectorApp.getInstance(),
                            likeIcon,
                            SocialReaction.emoIconIds[gg.getParticipants().get(0).getEmotion() - 1]
                    );
                } else {
                    likeTextView.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                    likeTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorSkyBlue));
                    HomepageHelper.setIconDrawable(
                            VectorApp.getInstance(),
                            likeIcon,
                            R.drawable.ic_like_new_blue_normal
                    );
                }
            } else {

                likeTextView.setText(VectorApp.getInstance().getResources().getString(R.string.rating_like));
                likeTextView.setTextColor(ContextCompat.getColor(activity, R.color.col_text_black));
                HomepageHelper.setIconDrawable(
                        VectorApp.getInstance(),
                        likeIcon,
                        R.drawable.ic_like_new_gray_normal
                );
            }

        }

    }

    int trackedPosition;

    /**
     * Binds a feed item, or the post it shares, to a card holder.
     */
    public void bindSocialItem(final Activity activity, final SocialItemViewHolder holder, final FeedItem feedItem, final int position,
                               PlaybackOptionsListener playbackOptionsListener, SocialCallback listener, JSONObject jsonObject, final String businessName, SocialPlayerListener callback, boolean hideActionRow, boolean hideSocialCommentBlock, boolean autoPlayStatus, int exceptionViewFlag, SearchCallback searchCallback) {
        // The SHARE check trims the action type and then compares it case-sensitively. A null or
        // blank action type falls through to the owner branch. In this branch the avatar, name,
        // rating, media, timestamp and counts all come from the shared original post, not from the
        // person who shared it.
        if (feedItem.getOwner().getActionType() != null && feedItem.getOwner().getActionType().trim().length() > 0 && feedItem.getOwner().getActionType().trim().equals("SHARE")) {

            // A profile picture URL is used only if it is non-blank, is not the literal "null" in
            // any case, is not "0" after trimming, and does not contain defaultpic.jpg. Any other
            // value gets a generated icon instead.
            if (feedItem.getShareInfo().getOriginalPost().getProfilePicUrl() != null && feedItem.getShareInfo().getOriginalPost().getProfilePicUrl().trim().length() > 0 &&
                    !feedItem.getShareInfo().getOriginalPost().getProfilePicUrl().equalsIgnoreCase("null") && !feedItem.getShareInfo().getOriginalPost().getProfilePicUrl().trim().equals("0")
                    && !feedItem.getShareInfo().getOriginalPost().getProfilePicUrl().contains("defaultpic.jpg")) {
                try {
                    if (feedItem.getShareInfo().getOriginalPost().getUniqueId() != null && feedItem.getShareInfo().getOriginalPost().getUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                        // The StringSignature makes the app's profile picture version part of the
                        // Glide cache key. When that version changes, a new cache entry is used
                        // even though DiskCacheStrategy.ALL keeps the old bitmap on disk. All
                        // three branches build this same request; the unique-id and user-id checks
                        // only choose which branch runs.
                        Glide.with(VectorApp.getInstance()).load(feedItem.getShareInfo().getOriginalPost().getProfilePicUrl()).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).signature(new StringSignature(String.valueOf((VectorApp.getInstance().getProfilePicVersion())))).placeholder(R.drawable.social_default_profile_image).into(holder.profileImage);
                    } else if (feedItem.getShareInfo().getOriginalPost().getUserId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {
                        Glide.with(VectorApp.getInstance()).load(feedItem.getShareInfo().getOriginalPost().getProfilePicUrl()).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).signature(new StringSignature(String.valueOf((VectorApp.getInstance().getProfilePicVersion())))).placeholder(R.drawable.social_default_profile_image).into(holder.profileImage);
                    } else {
                        Glide.with(VectorApp.getInstance()).load(feedItem.getShareInfo().getOriginalPost().getProfilePicUrl()).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).signature(new StringSignature(String.valueOf((VectorApp.getInstance().getProfilePicVersion())))).placeholder(R.drawable.social_default_profile_image).into(holder.profileImage);
                    }
                } catch (Exception e) {
                    // Reached when any lookup above throws, for example when getUserId() returns
                    // null and equals() is called on it. This request has no version signature, so
                    // it may reuse whatever is cached for the URL.
                    Glide.with(VectorApp.getInstance()).load(feedItem.getShareInfo().getOriginalPost().getProfilePicUrl()).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.social_default_profile_image).into(holder.profileImage);
                }
            } else {
                // position % 10 picks one of ten icons. Position 23 gives slot 3, so neighbouring
                // rows differ, and a row gets the same icon each time it is rebound.
                Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, position % 10)).asBitmap().dontAnimate().placeholder(R.drawable.social_default_profile_image).into(holder.profileImage);
            }
            // Exceptions from hiding the badges are swallowed. Cards bound through this method
            // never show the badge icon or label.
            try {
                holder.badgeIcon.setVisibility(View.GONE);
                holder.badgeLabel.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            // Open the profile activity
            holder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The profile fields are read from feedItem when the click happens, not when
                    // the card is bound.
                    openProfile(feedItem, activity, position, view, holder.profileImage, feedItem.getShareInfo().getOriginalPost().getProfileType(), feedItem.getShareInfo().getOriginalPost().getProfileCode(), feedItem.getShareInfo().getOriginalPost().getUserName(), feedItem.getShareInfo().getOriginalPost().getProfilePicUrl(), feedItem.getShareInfo().getOriginalPost().getUserId(),false);
                }
            });
            String rating = feedItem.getShareInfo().getOriginalPost().getRating();
            // Only a parseable value above zero is reformatted, to at most one decimal. Locale.US
            // keeps '.' as the separator whatever the device locale: "4.67" becomes "4.7" and
            // "3.0" becomes "3". "0", negative values and unparseable text are kept as they are;
            // the parse error is only logged.
            if (rating != null) {
                try {
                    if (!rating.equalsIgnoreCase("") && !rating.equalsIgnoreCase("null")) {
                        if (Float.parseFloat(rating) > 0) {
                            rating = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)).format(Float.parseFloat(rating.trim()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String userId = feedItem.getShareInfo().getOriginalPost().getUserId();
            String userReview = feedItem.getShareInfo().getOriginalPost().getUserName();
            // The first matching holder type wins. A holder that matches none of these types gets
            // no title from this block.
            if (holder instanceof SocialResultViewHolder) {
                try {
                    // For POST, the title is built by the tagged-text helpers only when the item
                    // has a doc id, or failing that a map URL. With neither, titleText is not
                    // touched here. The rating line is always hidden for POST.
                    if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST")) {
                        // The non-blank check guarantees that charAt(0) below exists. Leading
                        // spaces are not trimmed, so a name starting with a space is left
                        // uncapitalised.
                        if (userReview != null && !(userReview.equalsIgnoreCase("null") || userReview.trim().isEmpty())) {
                            String userReviewCapital = Character.toUpperCase(userReview.charAt(0)) + userReview.substring(1);
                            if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST") && feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {
                                bindTaggedText(activity, userReviewCapital, feedItem.getBusinessName(), Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                            } else if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST") && feedItem.getMapUrl() != null && feedItem.getMapUrl().trim().length() > 0) {
                                bindTaggedTextSimple(activity, userReviewCapital, feedItem.getPageData().getPageInfo().getTitle(), Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                            }
                        }
                        holder.ratingText.setVisibility(View.GONE);
                    } else {
                        if (userReview != null && !(userReview.equalsIgnoreCase("null") || userReview.trim().isEmpty())) {
                            // Converts '+' back to spaces before capitalising, so "a+b" is shown
                            // as "A b". The helper called later receives the unconverted
                            // userReview.
                            String shownReview = userReview.replace("+", " ");
                            shownReview = Character.toUpperCase(shownReview.charAt(0)) + shownReview.substring(1);
                            holder.titleText.setText(shownReview);
                            holder.titleText.setVisibility(View.VISIBLE);
                            if (rating != null) {

                                String title = "";
                                if (position % 3 == 0) {
                                    title = "I would rate ";
                                } else if (position % 3 == 1) {
                                    title = "My rating for ";
                                } else {
                                    title = "My vote for ";
                                }
                                feedItem.setTitle(title);
                                // The rating line is filled in but kept GONE. The sentence the
                                // user sees comes from the user-name helper below, which receives
                                // the rating and the display name.
                                String normalContent = "<font color=#696969>" + title + businessName + "</font> <font color=#363d43>" + rating + "/5" + "</font>";
                                holder.ratingText.setText(Html.fromHtml(normalContent));
                                holder.ratingText.setVisibility(View.GONE);
                                String displayName = businessName;
                                // A non-empty "companynameln" replaces businessName. getString can
                                // throw JSONException; the catch below handles it by hiding both
                                // title and rating.
                                if (jsonObject != null) {
                                    if (jsonObject.has("companynameln") && HomepageHelper.isNotEmptyString(jsonObject.getString("companynameln")))
                                        displayName = jsonObject.getString("companynameln");
                                }
                                applyUserNameText(activity, userReview, displayName, rating, position, holder.titleText, holder.profileImage, feedItem, false);
                            }
                        } else {
                            holder.titleText.setVisibility(View.GONE);
                            holder.ratingText.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    // Any failure while building the title hides both lines, so no half-built text
                    // stays on the card.
                    holder.titleText.setVisibility(View.GONE);
                    holder.ratingText.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof CallCardHolder || holder instanceof MapCardHolder || holder instanceof SocialImageViewHolder) {
                try {
                    if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST")) {
                        if (userReview != null && !(userReview.equalsIgnoreCase("null") || userReview.trim().isEmpty())) {
                            String userReviewCapital = Character.toUpperCase(userReview.charAt(0)) + userReview.substring(1);
                            if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST") && feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {
                                bindTaggedText(activity, userReviewCapital, feedItem.getBusinessName(), Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                            } else if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST") && feedItem.getMapUrl() != null && feedItem.getMapUrl().trim().length() > 0) {
                                bindTaggedTextSimple(activity, userReviewCapital, feedItem.getPageData().getPageInfo().getTitle(), Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                            }
                        }
                        holder.ratingText.setVisibility(View.GONE);
                    } else {
                        if (userReview != null && !(userReview.equalsIgnoreCase("null") || userReview.trim().isEmpty())) {
                            String shownReview = userReview.replace("+", " ");
                            shownReview = Character.toUpperCase(shownReview.charAt(0)) + shownReview.substring(1);
                            holder.titleText.setText(shownReview);
                            holder.titleText.setVisibility(View.VISIBLE);
                            // Clears any click listener left on a recycled view. Only the
                            // SocialImageViewHolder path below sets a new one.
                            holder.titleText.setOnClickListener(null);
                            if (rating != null) {
                                String title = "";
                                if (position % 3 == 0) {
                                    title = "I would rate ";
                                } else if (position % 3 == 1) {
                                    title = "My rating for ";
                                } else {
                                    title = "My vote for ";
                                }
                                feedItem.setTitle(title);
                                String normalContent = "<font color=#696969>" + title + businessName + "</font> <font color=#363d43>" + rating + "/5" + "</font>";
                                holder.ratingText.setText(Html.fromHtml(normalContent));
                                holder.ratingText.setVisibility(View.GONE);
                                // Each holder type takes its display name from a different key:
                                // CallCardHolder uses "displaynameln" and MapCardHolder uses
                                // "categoryDisplay". In both cases businessName is the fallback.
                                if (holder instanceof CallCardHolder) {
                                    String displayName = businessName;
                                    if (jsonObject != null) {
                                        if (jsonObject.has("displaynameln") && HomepageHelper.isNotEmptyString(jsonObject.getString("displaynameln")))
                                            displayName = jsonObject.getString("displaynameln");
                                    }
                                    bindUserTextAlt(activity, userReview, displayName, rating, position, holder.titleText, holder.profileImage, feedItem, false);
                                } else if (holder instanceof MapCardHolder) {
                                    String displayName = businessName;
                                    if (jsonObject != null) {
                                        if (jsonObject.has("categoryDisplay") && HomepageHelper.isNotEmptyString(jsonObject.getString("categoryDisplay"))) {
                                            displayName = jsonObject.getString("categoryDisplay");
                                        }
                                    }
                                    bindUserText(activity, userReview, displayName, rating, position, holder.titleText, holder.profileImage, feedItem, false);
                                } else {
                                    // SocialImageViewHolder has no user-name helper, so tapping
                                    // its title opens the original poster's profile instead.
                                    holder.titleText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openProfile(feedItem, activity, position, view, holder.profileImage, feedItem.getShareInfo().getOriginalPost().getProfileType(), feedItem.getShareInfo().getOriginalPost().getProfileCode(), feedItem.getShareInfo().getOriginalPost().getUserName(), feedItem.getShareInfo().getOriginalPost().getProfilePicUrl(), feedItem.getShareInfo().getOriginalPost().getUserId(),false);
                                        }
                                    });
                                }

                            }
                        } else {
                            holder.titleText.setVisibility(View.GONE);
                            holder.ratingText.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    holder.titleText.setVisibility(View.GONE);
                    holder.ratingText.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof HeaderCardHolder) {
                try {
                    // HeaderCardHolder text depends on the image count. A null or empty list, or
                    // any exception, uses share_page. One image uses shared_photo, and more use
                    // shared_photos. In each case "####" is replaced by the count, so three images
                    // put "3" into shared_photos. The leading space separates this text from the
                    // user name.
                    ImageList imageList = feedItem.getPageData().getImageList();
                    if (imageList == null || imageList.getImages() == null || imageList.getImages().size() <= 0) {
                        bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.share_page) + " ", "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                    } else {
                        List images = imageList.getImages();
                        if (images.size() == 1) {
                            bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.shared_photo).replace("####", "" + images.size()), "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                        } else {
                            bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.shared_photos).replace("####", "" + images.size()), "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                        }
                    }
                } catch (Exception e) {
                    bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.share_page) + " ", "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                }

            } else if (holder instanceof SocialFeedViewHolder) {
                bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.share_page) + " ", "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
            }
            try {
                // A blank post text, or the literal "null", hides its view, and so does any
                // exception thrown by the loader. The call matches the owner branch except that
                // the boolean after false is true here.
                String url_new = feedItem.getShareInfo().getOriginalPost().getDescription();
                if (url_new != null && !(url_new.equalsIgnoreCase("null") || url_new.trim().isEmpty())) {
                    holder.mediaContainer.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.loadMedia(activity, url_new, holder.mediaContainer, feedItem.getGlobalCount(), feedItem.getGlobalShareCount(), playbackOptionsListener, position, false, true, -1, autoPlayStatus, searchCallback);
                } else {
                    holder.mediaContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.mediaContainer.setVisibility(View.GONE);
            }

            // Feed item occurence time formatter
            Long postedTime = Long.parseLong(feedItem.getShareInfo().getOriginalPost().getTimestamp());
            if (postedTime != null) {
                // On a formatting failure timeText is made INVISIBLE rather than GONE, so the row
                // keeps its height.
                try {
                    Spanned value = HomepageHelper.getDateTimeHtml(postedTime);
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.timeText.setText(value);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.timeText.setVisibility(View.INVISIBLE);
                }

            } else {
                try {
                    holder.timeText.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.timeText.setVisibility(View.INVISIBLE);
                }

            }
            // The doc card is shown for a POST with a doc id, the map image for a POST with a map
            // URL, and the doc card otherwise. The map image's click listener is cleared only in
            // the last case.
            if (holder instanceof SocialResultViewHolder) {
                if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST") && feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {
                    ((SocialResultViewHolder) holder).docCard.setVisibility(View.VISIBLE);
                    ((SocialResultViewHolder) holder).mapImage.setVisibility(View.GONE);
                } else if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST") && feedItem.getMapUrl() != null && feedItem.getMapUrl().trim().length() > 0) {
                    LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) ((SocialResultViewHolder) holder).mapImage.getLayoutParams();
                    // Despite its name, height2 holds the screen width. The map gets the full
                    // width and a height of width × 250 / 400. A width of 1080 px gives 675 px, a
                    // 5:8 ratio. The multiplication happens before the integer division, so only
                    // the final result is truncated.
                    int height2 = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                    int height1 = (height2 * 250) / 400;
                    l.width = height2;
                    l.height = height1;
                    ((SocialResultViewHolder) holder).docCard.setVisibility(View.GONE);
                    ((SocialResultViewHolder) holder).mapImage.setVisibility(View.VISIBLE);
                    // The map request is built with the same width and height written to the
                    // layout params above. CardClickBinderQ receives this binder, the holder, the
                    // item and the position.
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(feedItem.getMapUrl()).asBitmap();
                    builder.override(height2, height1);
                    builder.centerCrop();
                    builder.placeholder(R.drawable.image_default);
                    builder.listener(new CardClickBinderQ(this, holder, feedItem, activity, position));
                    builder.into(((SocialResultViewHolder) holder).mapImage);
                } else {
                    ((SocialResultViewHolder) holder).mapImage.setOnClickListener(null);
                    ((SocialResultViewHolder) holder).docCard.setVisibility(View.VISIBLE);
                    ((SocialResultViewHolder) holder).mapImage.setVisibility(View.GONE);
                }
            }
            // hideActionRow only decides whether the options button is shown and whether counts
            // and buttons are bound; when true, the action row's visibility is left as it was.
            // hideSocialCommentBlock hides the action row, but counts and buttons are still bound
            // into it.
            if (!hideActionRow) {
                if (hideSocialCommentBlock) {
                    holder.actionRow.setVisibility(View.GONE);
                } else {
                    holder.actionRow.setVisibility(View.VISIBLE);
                }
                // feedItem.getType() must hold a decimal integer, because parseInt is not guarded
                // here. Shared items use getShareStats() totals and the original post's content;
                // the owner branch uses getStats() and the owner's content.
                bindFeedItem(activity, position, holder, Integer.parseInt(feedItem.getType()), feedItem, callback, false, feedItem.getShareStats().getTotalCount());
                // The final argument is true here and false in the owner branch. It is the only
                // other difference between the two calls.
                bindActionCounts(activity, position, -1, jsonObject, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getShareInfo().getOriginalPost().getContent().toString(), callback, listener, feedItem.getShareStats().getTotalCount(), false, true);
                // For POST, the action button is bound only when a doc id or a map URL exists.
                // Every other action type always gets the button.
                if (feedItem.getShareInfo().getOriginalPost().getActionType().equalsIgnoreCase("POST")) {
                    if (feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {
                        bindActionButton(activity, position, jsonObject, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getShareInfo().getOriginalPost().getContent().toString(), listener);
                    } else if (feedItem.getMapUrl() != null && feedItem.getMapUrl().trim().length() > 0) {
                        bindActionButton(activity, position, jsonObject, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getShareInfo().getOriginalPost().getContent().toString(), listener);
                    }
                } else {
                    bindActionButton(activity, position, jsonObject, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getShareInfo().getOriginalPost().getContent().toString(), listener);
                }
                // Every path calls onItemChanged(feedItem, position, false, -1). callback is read
                // when the button is tapped.
                holder.optionsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (activity != null && activity instanceof SocialCommentActivity) {
                            if (feedItem.getShareInfo().getOriginalPost().getUserId().equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"))) {
                                callback.onItemChanged(feedItem, position, false, -1);
                            } else if (callback != null) {
                                callback.onItemChanged(feedItem, position, false, -1);
                            }
                        } else if (callback != null) {
                            callback.onItemChanged(feedItem, position, false, -1);
                        }

                    }
                });
                holder.optionsButton.setVisibility(View.VISIBLE);
            } else {
                holder.optionsButton.setVisibility(View.GONE);
            }
        } else {
            // Applies the same picture-URL rules as the shared branch, but to the item's owner.
            if (feedItem.getOwner().getProfilePicUrl() != null && feedItem.getOwner().getProfilePicUrl().trim().length() > 0 &&
                    !feedItem.getOwner().getProfilePicUrl().equalsIgnoreCase("null") && !feedItem.getOwner().getProfilePicUrl().trim().equals("0")
                    && !feedItem.getOwner().getProfilePicUrl().contains("defaultpic.jpg")) {
                try {
                    if (feedItem.getOwner().getUniqueId() != null && feedItem.getOwner().getUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                        Glide.with(VectorApp.getInstance()).load(feedItem.getOwner().getProfilePicUrl()).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).signature(new StringSignature(String.valueOf((VectorApp.getInstance().getProfilePicVersion())))).placeholder(R.drawable.social_default_profile_image).into(holder.profileImage);
                    } else if (feedItem.getOwner().getUserId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {
                        Glide.with(VectorApp.getInstance()).load(feedItem.getOwner().getProfilePicUrl()).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).signature(new StringSignature(String.valueOf((VectorApp.getInstance().getProfilePicVersion())))).placeholder(R.drawable.social_default_profile_image).into(holder.profileImage);
                    } else {
                        Glide.with(VectorApp.getInstance()).load(feedItem.getOwner().getProfilePicUrl()).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).signature(new StringSignature(String.valueOf((VectorApp.getInstance().getProfilePicVersion())))).placeholder(R.drawable.social_default_profile_image).into(holder.profileImage);
                    }
                } catch (Exception e) {
                    Glide.with(VectorApp.getInstance()).load(feedItem.getOwner().getProfilePicUrl()).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.social_default_profile_image).into(holder.profileImage);
                }
            } else {
                Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, position % 10)).asBitmap().dontAnimate().placeholder(R.drawable.social_default_profile_image).into(holder.profileImage);
            }
            try {
                holder.badgeIcon.setVisibility(View.GONE);
                holder.badgeLabel.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            // Open the profile activity
            holder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(feedItem, activity, position, view, holder.profileImage, feedItem.getOwner().getProfileType(), feedItem.getOwner().getProfileCode(), feedItem.getOwner().getUserName(), feedItem.getOwner().getProfilePicUrl(), feedItem.getOwner().getUserId(), false);
                }
            });
            // Applies the same rating rules as the shared branch, using the owner's rating.
            String rating = feedItem.getOwner().getRating();
            if (rating != null) {
                try {
                    if (!rating.equalsIgnoreCase("") && !rating.equalsIgnoreCase("null")) {
                        if (Float.parseFloat(rating) > 0) {
                            rating = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)).format(Float.parseFloat(rating.trim()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String userId = feedItem.getOwner().getUserId();
            String userReview = feedItem.getOwner().getUserName();
            String commentFlag = "action_type=" + feedItem.getOwner().getActionType();
            if (holder instanceof SocialResultViewHolder) {
                try {
                    // The same title rules as the shared branch apply, with the owner's action
                    // type deciding POST.
                    if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST")) {
                        if (userReview != null && !(userReview.equalsIgnoreCase("null") || userReview.trim().isEmpty())) {
                            String userReviewCapital = Character.toUpperCase(userReview.charAt(0)) + userReview.substring(1);
                            if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST") && feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {
                                bindTaggedText(activity, userReviewCapital, feedItem.getBusinessName(), Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                            } else if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST") && feedItem.getMapUrl() != null && feedItem.getMapUrl().trim().length() > 0) {
                                bindTaggedTextSimple(activity, userReviewCapital, feedItem.getPageData().getPageInfo().getTitle(), Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                            }
                        }
                        holder.ratingText.setVisibility(View.GONE);
                    } else {
                        if (userReview != null && !(userReview.equalsIgnoreCase("null") || userReview.trim().isEmpty())) {
                            String shownReview = userReview.replace("+", " ");
                            shownReview = Character.toUpperCase(shownReview.charAt(0)) + shownReview.substring(1);
                            holder.titleText.setText(shownReview);
                            holder.titleText.setVisibility(View.VISIBLE);
                            if (rating != null) {

                                String title = "";
                                if (position % 3 == 0) {
                                    title = "I would rate ";
                                } else if (position % 3 == 1) {
                                    title = "My rating for ";
                                } else {
                                    title = "My vote for ";
                                }
                                feedItem.setTitle(title);
                                String normalContent = "<font color=#696969>" + title + businessName + "</font> <font color=#363d43>" + rating + "/5" + "</font>";
                                holder.ratingText.setText(Html.fromHtml(normalContent));
                                holder.ratingText.setVisibility(View.GONE);
                                String displayName = businessName;
                                if (jsonObject != null) {
                                    if (jsonObject.has("companynameln") && HomepageHelper.isNotEmptyString(jsonObject.getString("companynameln")))
                                        displayName = jsonObject.getString("companynameln");
                                }
                                applyUserNameText(activity, userReview, displayName, rating, position, holder.titleText, holder.profileImage, feedItem, false);
                            }
                        } else {
                            holder.titleText.setVisibility(View.GONE);
                            holder.ratingText.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    holder.titleText.setVisibility(View.GONE);
                    holder.ratingText.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof CallCardHolder || holder instanceof MapCardHolder || holder instanceof SocialImageViewHolder) {
                try {
                    if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST")) {
                        if (userReview != null && !(userReview.equalsIgnoreCase("null") || userReview.trim().isEmpty())) {
                            String userReviewCapital = Character.toUpperCase(userReview.charAt(0)) + userReview.substring(1);
                            if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST") && feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {
                                bindTaggedText(activity, userReviewCapital, feedItem.getBusinessName(), Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                            } else if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST") && feedItem.getMapUrl() != null && feedItem.getMapUrl().trim().length() > 0) {
                                bindTaggedTextSimple(activity, userReviewCapital, feedItem.getPageData().getPageInfo().getTitle(), Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                            }
                        }
                        holder.ratingText.setVisibility(View.GONE);
                    } else {
                        if (userReview != null && !(userReview.equalsIgnoreCase("null") || userReview.trim().isEmpty())) {
                            String shownReview = userReview.replace("+", " ");
                            shownReview = Character.toUpperCase(shownReview.charAt(0)) + shownReview.substring(1);
                            holder.titleText.setText(shownReview);
                            holder.titleText.setVisibility(View.VISIBLE);
                            // Clears any click listener left on a recycled view before one may be
                            // set again below.
                            holder.titleText.setOnClickListener(null);
                            if (rating != null) {
                                String title = "";
                                if (position % 3 == 0) {
                                    title = "I would rate ";
                                } else if (position % 3 == 1) {
                                    title = "My rating for ";
                                } else {
                                    title = "My vote for ";
                                }
                                feedItem.setTitle(title);
                                String normalContent = "<font color=#696969>" + title + businessName + "</font> <font color=#363d43>" + rating + "/5" + "</font>";
                                holder.ratingText.setText(Html.fromHtml(normalContent));
                                holder.ratingText.setVisibility(View.GONE);
                                if (holder instanceof CallCardHolder) {
                                    String displayName = businessName;
                                    if (jsonObject != null) {
                                        if (jsonObject.has("displaynameln") && HomepageHelper.isNotEmptyString(jsonObject.getString("displaynameln")))
                                            displayName = jsonObject.getString("displaynameln");
                                    }
                                    bindUserTextAlt(activity, userReview, displayName, rating, position, holder.titleText, holder.profileImage, feedItem, false);
                                } else if (holder instanceof MapCardHolder) {
                                    String displayName = businessName;
                                    if (jsonObject != null) {
                                        if (jsonObject.has("categoryDisplay") && HomepageHelper.isNotEmptyString(jsonObject.getString("categoryDisplay"))) {
                                            displayName = jsonObject.getString("categoryDisplay");
                                        }
                                    }
                                    bindUserText(activity, userReview, displayName, rating, position, holder.titleText, holder.profileImage, feedItem, false);
                                } else {
                                    holder.titleText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openProfile(feedItem, activity, position, view, holder.profileImage, feedItem.getShareInfo().getOriginalPost().getProfileType(), feedItem.getShareInfo().getOriginalPost().getProfileCode(), feedItem.getShareInfo().getOriginalPost().getUserName(), feedItem.getShareInfo().getOriginalPost().getProfilePicUrl(), feedItem.getShareInfo().getOriginalPost().getUserId(),false);
                                        }
                                    });
                                }

                            }
                        } else {
                            holder.titleText.setVisibility(View.GONE);
                            holder.ratingText.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    holder.titleText.setVisibility(View.GONE);
                    holder.ratingText.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof HeaderCardHolder) {
                try {
                    ImageList imageList = feedItem.getPageData().getImageList();
                    if (imageList == null || imageList.getImages() == null || imageList.getImages().size() <= 0) {
                        bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.share_page) + " ", "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                    } else {
                        List images = imageList.getImages();
                        if (images.size() == 1) {
                            bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.shared_photo).replace("####", "" + images.size()), "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                        } else {
                            bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.shared_photos).replace("####", "" + images.size()), "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                        }
                    }
                } catch (Exception e) {
                    bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.share_page) + " ", "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,false);
                }

            } else if (holder instanceof SocialFeedViewHolder) {
                // Unlike the shared branch, this call passes true as its last argument.
                bindShareText(activity, userReview, " " + VectorApp.getInstance().getResources().getString(R.string.share_page) + " ", "", Color.parseColor("#696969"), position, holder.titleText, holder.profileImage, feedItem,true);
            }
            try {
                // The owner's post text follows the same visibility rules. The boolean after false
                // is false here.
                String url_new = feedItem.getOwner().getDescription();
                if (url_new != null && !(url_new.equalsIgnoreCase("null") || url_new.trim().isEmpty())) {
                    holder.mediaContainer.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.loadMedia(activity, url_new, holder.mediaContainer, feedItem.getGlobalCount(), feedItem.getGlobalShareCount(), playbackOptionsListener, position, false, false, -1, autoPlayStatus, searchCallback);
                } else {
                    holder.mediaContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.mediaContainer.setVisibility(View.GONE);
            }

            // Feed item occurence time formatter
            Long postedTime = Long.parseLong(feedItem.getOwner().getTimestamp());
            // A formatting failure leaves timeText INVISIBLE, so the row keeps its height.
            if (postedTime != null) {
                try {
                    Spanned value = HomepageHelper.getDateTimeHtml(postedTime);
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.timeText.setText(value);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.timeText.setVisibility(View.INVISIBLE);
                }

            } else {
                try {
                    holder.timeText.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.timeText.setVisibility(View.INVISIBLE);
                }

            }
            if (holder instanceof SocialResultViewHolder) {
                if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST") && feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {
                    ((SocialResultViewHolder) holder).docCard.setVisibility(View.VISIBLE);
                    ((SocialResultViewHolder) holder).mapImage.setVisibility(View.GONE);
                } else if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST") && feedItem.getMapUrl() != null && feedItem.getMapUrl().trim().length() > 0) {
                    LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) ((SocialResultViewHolder) holder).mapImage.getLayoutParams();
                    // height2 is again the screen width, and the height is width × 250 / 400. A
                    // width of 720 px gives 450 px.
                    int height2 = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                    int height1 = (height2 * 250) / 400;
                    l.width = height2;
                    l.height = height1;
                    ((SocialResultViewHolder) holder).docCard.setVisibility(View.GONE);
                    ((SocialResultViewHolder) holder).mapImage.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(feedItem.getMapUrl()).asBitmap();
                    builder.override(height2, height1);
                    builder.centerCrop();
                    builder.placeholder(R.drawable.image_default);
                    // CardClickBinderV is used here in place of the shared branch's
                    // CardClickBinderQ, with the same arguments.
                    builder.listener(new CardClickBinderV(this, holder, feedItem, activity, position));
                    builder.into(((SocialResultViewHolder) holder).mapImage);
                } else {
                    ((SocialResultViewHolder) holder).mapImage.setOnClickListener(null);
                    ((SocialResultViewHolder) holder).docCard.setVisibility(View.VISIBLE);
                    ((SocialResultViewHolder) holder).mapImage.setVisibility(View.GONE);
                }
            }

            // The same visibility rules as the shared branch apply, but counts use getStats()
            // instead of getShareStats().
            if (!hideActionRow) {
                if (hideSocialCommentBlock) {
                    holder.actionRow.setVisibility(View.GONE);
                } else {
                    holder.actionRow.setVisibility(View.VISIBLE);
                }
                bindFeedItem(activity, position, holder, Integer.parseInt(feedItem.getType()), feedItem, callback, false, feedItem.getStats().getTotalCount());
                bindActionCounts(activity, position, -1, jsonObject, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getOwner().getContent().toString(), callback, listener, feedItem.getStats().getTotalCount(), false, false);
                if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST")) {
                    if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST") && feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {
                        // The weight sum of 3 is set before the button is bound, so the row's
                        // child weights are shares of 3. The shared branch leaves the weight sum
                        // as it was.
                        holder.actionRow.setWeightSum(3.0f);
                        bindActionButton(activity, position, jsonObject, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getOwner().getContent().toString(), listener);
                    } else if (feedItem.getOwner().getActionType().equalsIgnoreCase("POST") && feedItem.getMapUrl() != null && feedItem.getMapUrl().trim().length() > 0) {
                        holder.actionRow.setWeightSum(3.0f);
                        bindActionButton(activity, position, jsonObject, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getOwner().getContent().toString(), listener);
                    }
                } else {
                    holder.actionRow.setWeightSum(3.0f);
                    bindActionButton(activity, position, jsonObject, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getOwner().getContent().toString(), listener);
                }
                holder.optionsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (activity != null && activity instanceof SocialCommentActivity) {
                            // Every path calls onItemChanged with the same arguments. The user-id
                            // comparison runs only inside SocialCommentActivity.
                            if (feedItem.getOwner().getUserId().equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"))) {
                                callback.onItemChanged(feedItem, position, false, -1);
                            } else if (callback != null) {
                                callback.onItemChanged(feedItem, position, false, -1);
                            }
                        } else if (callback != null) {
                            callback.onItemChanged(feedItem, position, false, -1);
                        }
                    }
                });
                holder.optionsButton.setVisibility(View.VISIBLE);
            } else {
                holder.optionsButton.setVisibility(View.GONE);
            }
        }
        // Runs for both branches, after everything else, whether or not the action row was bound.
        bindSaveButton(activity, holder, feedItem);
    }

    /**
     * Binds one social feed card into holder. item, its owner and its global count must be
     * non-null because they are read without guards, and SHARE items also need share info with an
     * original post. Exceptions around headings, avatar ids, description and timestamp are caught
     * and the affected views hidden. Others go to the caller.
     */
    public void bindPostView(final Activity activity,
                             final SocialItemViewHolder holder,
                             final FeedItem item,
                             final int position,
                             PlaybackOptionsListener playbackOptionsListener,
                             SocialCallback socialCallback,
                             JSONObject mJsonObject,
                             String businessName,
                             final SocialPlayerListener playerListener,
                             final boolean isFromSearch,
                             int vh,
                             SearchCallback searchCallback) {
        // A post whose trimmed type is exactly "SHARE" (case-sensitive) shows the original post's
        // author, rating, title, description and timestamp. The counts and the like count still
        // come from the sharing item. Every other type is bound from the owner in the else branch.
        if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")){
            // An avatar URL is used only if it is non-blank, not the text "null", not "0" and does
            // not name defaultpic.jpg. Anything else falls through to a generated placeholder.
            if (item.getShareInfo().getOriginalPost().getProfileImage() != null && item.getShareInfo().getOriginalPost().getProfileImage().trim().length() > 0 &&
                    !item.getShareInfo().getOriginalPost().getProfileImage().equalsIgnoreCase("null") && !item.getShareInfo().getOriginalPost().getProfileImage().trim().equals("0")
                    && !item.getShareInfo().getOriginalPost().getProfileImage().contains("defaultpic.jpg")) {
                try {
                    // All three branches build the same request. The StringSignature built from
                    // the app cache version becomes part of Glide's cache key, so bumping that
                    // version makes Glide fetch the avatar again instead of reusing the disk copy.
                    if (item.getShareInfo().getOriginalPost().getUniqueId() != null && item.getShareInfo().getOriginalPost().getUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                            "user_social_unique_id",""))){
                        Glide.with(VectorApp.getInstance())
                                .load(item.getShareInfo().getOriginalPost().getProfileImage())
                                .asBitmap()
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())))
                                .placeholder(R.drawable.celebrity).into(holder.replyAvatar);
                    }else if (item.getShareInfo().getOriginalPost().getUserId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                            "user_social_id",""))){
                        Glide.with(VectorApp.getInstance())
                                .load(item.getShareInfo().getOriginalPost().getProfileImage())
                                .asBitmap()
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())))
                                .placeholder(R.drawable.celebrity).into(holder.replyAvatar);
                    }
                    else {
                        Glide.with(VectorApp.getInstance())
                                .load(item.getShareInfo().getOriginalPost().getProfileImage())
                                .asBitmap()
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())))
                                .placeholder(R.drawable.celebrity).into(holder.replyAvatar);
                    }
                }catch (Exception e){
                    // This fallback load has no cache-version signature, so the image is cached
                    // under its plain URL key. It runs if an id lookup above throws, for example
                    // on a null user id.
                    Glide.with(VectorApp.getInstance())
                            .load(item.getShareInfo().getOriginalPost().getProfileImage())
                            .asBitmap()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.celebrity).into(holder.replyAvatar);
                }
            } else {
                // One of ten placeholder icons is picked by position % 10, so position 23 gets
                // icon 3. Neighbouring cards without a photo therefore look different.
                Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, position % 10))
                        .asBitmap()
                        .dontAnimate()
                        .placeholder(R.drawable.celebrity)
                        .into(holder.replyAvatar);
            }
            // If a holder's empty-state views are null, the exception is ignored and binding
            // continues.
            try {
                holder.emptyText.setVisibility(View.GONE);
                holder.emptyIcon.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            // The avatar opens the original author's profile. The true flag separates this tap
            // from heading taps, which pass false.
            holder.replyAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(item,activity, position, view, holder.replyAvatar, item.getShareInfo().getOriginalPost().getProfileKey(), item.getShareInfo().getOriginalPost().getProfileData()
                            , item.getShareInfo().getOriginalPost().getUserName(), item.getShareInfo().getOriginalPost().getProfileImage(), item.getShareInfo().getOriginalPost().getUserId(),true);
                }
            });
            int serialNo = position;
            String catName = item.getShareInfo().getOriginalPost().getRating();
            // catName stays non-null for "" and "null", so the rating line below is still built
            // from those raw values.
            if (catName != null) {
                try {
                    if ((!catName.equalsIgnoreCase("")) && (!catName.equalsIgnoreCase("null"))) {
                        if (Float.parseFloat(catName) > 0) {
                            // Locale.US keeps '.' as the decimal separator whatever the device
                            // locale. "#.#" keeps one optional decimal, so "4.0" becomes "4" and
                            // "3.67" becomes "3.7". Zero, negative or unparsable ratings keep
                            // their original text; a parse failure is only logged.
                            catName = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)).format(Float.parseFloat(catName.trim()));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            item.getShareInfo().getOriginalPost().getUserId();
            String title = item.getShareInfo().getOriginalPost().getUserName();
            // Holder types are tested in order and the first match wins. Reordering matters if one
            // holder class extends another.
            if (holder instanceof SocialResultViewHolder) {
                try {
                    // A null post type on the original post throws here. Both headings are then
                    // hidden by the catch.
                    if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST")) {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            // title is known to be non-blank, but a leading space would be the
                            // character upper-cased. For example, " bob" stays " bob".
                            String postTitle = Character.toUpperCase(title.charAt(0)) + title.substring(1);
                            // With neither a docId nor a mapUrl, heading1Text is left untouched
                            // here and keeps whatever a recycled view last showed. heading2Text is
                            // still hidden below.
                            if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                                bindTaggedText(activity, postTitle, item.getBusinessName(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item, true);
                            } else if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                                // A null page data or map location throws here. The catch below
                                // then hides both headings.
                                bindTaggedTextSimple(activity, postTitle, item.getPageData().getMapLocation().getTitle(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        }
                        holder.heading2Text.setVisibility(View.GONE);
                    } else {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            // '+' becomes a space only for the text set directly on heading1.
                            // bindCompanyReviewTitle further down still receives the raw title.
                            String displayTitle = title.replace("+", " ");
                            String postTitle = Character.toUpperCase(displayTitle.charAt(0)) + displayTitle.substring(1);
                            holder.heading1Text.setText(postTitle);
                            holder.heading1Text.setVisibility(View.VISIBLE);
                            if (catName != null) {
                                String sp12Name = "";
                                if (serialNo % 3 == 0) {
                                    sp12Name = "I would rate ";
                                } else if (serialNo % 3 == 1) {
                                    sp12Name = "My rating for ";
                                } else {
                                    sp12Name = "My vote for ";
                                }
                                item.setTitle(sp12Name);
                                String ssname = "<font color=#696969>" + sp12Name + businessName + "</font> <font color=#363d43>" + catName + "/5</font>";

                                holder.heading2Text.setText(Html.fromHtml(ssname));
                                // heading2 gets its text but stays GONE. The rating shows through
                                // the title helper called below.
                                holder.heading2Text.setVisibility(View.GONE);
                                String name = businessName;
                                // A non-empty "companynameln" replaces businessName. getString can
                                // throw JSONException, which is caught below and hides both
                                // headings.
                                if (mJsonObject != null) {
                                    if (mJsonObject.has("companynameln")) {
                                        if (HomepageHelper.isNotEmptyString(mJsonObject.getString("companynameln"))) {
                                            name = mJsonObject.getString("companynameln");
                                        }
                                    }
                                }
                                applyUserNameText(activity, title, name, catName, position, holder.heading1Text, holder.replyAvatar, item, true);
                            }
                        } else {
                            holder.heading1Text.setVisibility(View.GONE);
                            holder.heading2Text.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    holder.heading1Text.setVisibility(View.GONE);
                    holder.heading2Text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                    ((SocialResultViewHolder)holder).mediaContainer.setVisibility(View.VISIBLE);
                    ((SocialResultViewHolder)holder).playImage.setVisibility(View.GONE);
                } else if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                    // This cast assumes playImage sits in a LinearLayout. It runs outside the try
                    // above, so a failure here goes to the caller instead of hiding the headings.
                    LinearLayout.LayoutParams lin = (LinearLayout.LayoutParams) ((SocialResultViewHolder)holder).playImage.getLayoutParams();
                    int deviceWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels ;
                    // Multiply before dividing: with integer math, 250/400 alone is 0 and the map
                    // would get zero height. The map keeps a 5:8 height-to-width ratio, so a 1080
                    // px wide screen gives 1080 * 250 / 400 = 675 px.
                    int mapHeight = deviceWidth * 250/400;
                    lin.width = (deviceWidth);
                    lin.height = (mapHeight);
                    ((SocialResultViewHolder)holder).mediaContainer.setVisibility(View.GONE);
                    ((SocialResultViewHolder)holder).playImage.setVisibility(View.VISIBLE);
                    // The load is sized to the computed layout so the decoded bitmap matches the
                    // view. CardClickBinderY receives this binder, the holder, the item and the
                    // position.
                    Glide.with(VectorApp.getInstance())
                            .load(item.getMapUrl())
                            .asBitmap()
                            .override(deviceWidth,mapHeight)
                            .centerCrop()
                            .placeholder(R.drawable.image_loading)
                            .listener(new CardClickBinderY(this, holder, item, activity, position))
                            .into(((SocialResultViewHolder)holder).playImage);
                } else {
                    ((SocialResultViewHolder)holder).playImage.setOnClickListener(null);
                    ((SocialResultViewHolder)holder).mediaContainer.setVisibility(View.VISIBLE);
                    ((SocialResultViewHolder)holder).playImage.setVisibility(View.GONE);
                }
            } else if (holder instanceof CallCardHolder) {
                try {
                    if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST")) {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String postTitle = Character.toUpperCase(title.charAt(0)) + title.substring(1);
                            if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                                bindTaggedText(activity, postTitle,item.getBusinessName(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }else if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                                bindTaggedTextSimple(activity, postTitle,item.getPageData().getMapLocation().getTitle() , Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        }
                        holder.heading2Text.setVisibility(View.GONE);
                    } else {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String displayTitle = title.replace("+", " ");
                            String postTitle = Character.toUpperCase(displayTitle.charAt(0)) + displayTitle.substring(1);
                            holder.heading1Text.setText(postTitle);
                            holder.heading1Text.setVisibility(View.VISIBLE);
                            // The listener is cleared before rebinding because recycled views may
                            // carry one from an earlier card.
                            holder.heading1Text.setOnClickListener(null);
                            if (catName != null) {
                                String sp12Name = "";
                                if (serialNo % 3 == 0) {
                                    sp12Name = "I would rate ";
                                } else if (serialNo % 3 == 1) {
                                    sp12Name = "My rating for ";
                                } else {
                                    sp12Name = "My vote for ";
                                }
                                item.setTitle(sp12Name);
                                String ssname = "<font color=#696969>" + sp12Name + businessName + "</font> <font color=#363d43>" + catName + "/5</font>";
                                holder.heading2Text.setText(Html.fromHtml(ssname));
                                holder.heading2Text.setVisibility(View.GONE);
                                if (holder instanceof CallCardHolder) {
                                    String name = businessName;
                                    if (mJsonObject != null) {
                                        // Call cards prefer "displaynameln" over businessName when
                                        // it is present and non-empty. A JSONException here is
                                        // caught below and hides both headings.
                                        if (mJsonObject.has("displaynameln")) {
                                            if (HomepageHelper.isNotEmptyString(mJsonObject.getString("displaynameln"))) {
                                                name = mJsonObject.getString("displaynameln");
                                            }
                                        }
                                    }
                                    // The last argument is false here, while the result-card and
                                    // post-title helpers pass true.
                                    bindUserTextAlt(activity, title, name, catName, position, holder.heading1Text, holder.replyAvatar, item,false);
                                } else {
                                    holder.heading1Text.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openProfile(item,activity, position, view, holder.replyAvatar, item.getShareInfo().getOriginalPost().getProfileKey(), item.getShareInfo().getOriginalPost().getProfileData()
                                                    , item.getShareInfo().getOriginalPost().getUserName(), item.getShareInfo().getOriginalPost().getProfileImage(), item.getShareInfo().getOriginalPost().getUserId(), false);
                                        }
                                    });
                                }
                            }
                        }else {
                            holder.heading1Text.setVisibility(View.GONE);
                            holder.heading2Text.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    holder.heading1Text.setVisibility(View.GONE);
                    holder.heading2Text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof MapCardHolder) {
                try {
                    if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST")) {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String postTitle = Character.toUpperCase(title.charAt(0)) + title.substring(1);
                            if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                                bindTaggedText(activity, postTitle,item.getBusinessName(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }else if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                                bindTaggedTextSimple(activity, postTitle,item.getPageData().getMapLocation().getTitle(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        }
                        holder.heading2Text.setVisibility(View.GONE);
                    } else {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String displayTitle = title.replace("+", " ");
                            String postTitle = Character.toUpperCase(displayTitle.charAt(0)) + displayTitle.substring(1);
                            holder.heading1Text.setText(postTitle);
                            holder.heading1Text.setVisibility(View.VISIBLE);
                            holder.heading1Text.setOnClickListener(null);
                            if (catName != null) {
                                String sp12Name = "";
                                if (serialNo % 3 == 0) {
                                    sp12Name = "I would rate ";
                                } else if (serialNo % 3 == 1) {
                                    sp12Name = "My rating for ";
                                } else {
                                    sp12Name = "My vote for ";
                                }
                                item.setTitle(sp12Name);
                                String ssname = "<font color=#696969>" + sp12Name + businessName + "</font> <font color=#363d43>" + catName + "/5</font>";
                                holder.heading2Text.setText(Html.fromHtml(ssname));
                                holder.heading2Text.setVisibility(View.GONE);
                                if (holder instanceof MapCardHolder) {
                                    String categoryName = businessName;
                                    if (mJsonObject != null) {
                                        // Map cards prefer "categoryDisplay" over businessName
                                        // when it is present and non-empty.
                                        if (mJsonObject.has("categoryDisplay")) {
                                            if (HomepageHelper.isNotEmptyString(mJsonObject.getString("categoryDisplay"))) {
                                                categoryName = mJsonObject.getString("categoryDisplay");
                                            }
                                        }
                                    }
                                    bindUserText(activity, title, categoryName, catName, position, holder.heading1Text, holder.replyAvatar, item,false);
                                } else {
                                    holder.heading1Text.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openProfile(item,activity, position, view, holder.replyAvatar, item.getShareInfo().getOriginalPost().getProfileKey(), item.getShareInfo().getOriginalPost().getProfileData()
                                                    , item.getShareInfo().getOriginalPost().getUserName(), item.getShareInfo().getOriginalPost().getProfileImage(), item.getShareInfo().getOriginalPost().getUserId(), false);
                                        }
                                    });
                                }
                            }
                        }else {
                            holder.heading1Text.setVisibility(View.GONE);
                            holder.heading2Text.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    holder.heading1Text.setVisibility(View.GONE);
                    holder.heading2Text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof SocialImageViewHolder) {
                try {
                    if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST")) {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String postTitle = Character.toUpperCase(title.charAt(0)) + title.substring(1);
                            if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                                bindTaggedText(activity, postTitle,item.getBusinessName(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }else if (item.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                                bindTaggedTextSimple(activity, postTitle,item.getPageData().getMapLocation().getTitle(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        }
                        holder.heading2Text.setVisibility(View.GONE);
                    } else {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String displayTitle = title.replace("+", " ");
                            String postTitle = Character.toUpperCase(displayTitle.charAt(0)) + displayTitle.substring(1);
                            holder.heading1Text.setText(postTitle);
                            holder.heading1Text.setVisibility(View.VISIBLE);
                            holder.heading1Text.setOnClickListener(null);
                            if (catName != null) {
                                String sp12Name = "";
                                if (serialNo % 3 == 0) {
                                    sp12Name = "I would rate ";
                                } else if (serialNo % 3 == 1) {
                                    sp12Name = "My rating for ";
                                } else {
                                    sp12Name = "My vote for ";
                                }
                                item.setTitle(sp12Name);
                                String ssname = "<font color=#696969>" + sp12Name + businessName + "</font> <font color=#363d43>" + catName + "/5</font>";
                                holder.heading2Text.setText(Html.fromHtml(ssname));
                                holder.heading2Text.setVisibility(View.GONE);
                                if (holder instanceof MapCardHolder){
                                    String categoryName = businessName;
                                    if (mJsonObject != null) {
                                        if (mJsonObject.has("categoryDisplay")) {
                                            if (HomepageHelper.isNotEmptyString(mJsonObject.getString("categoryDisplay"))) {
                                                categoryName = mJsonObject.getString("categoryDisplay");
                                            }
                                        }
                                    }
                                    bindUserText(activity,title, categoryName, catName, position, holder.heading1Text, holder.replyAvatar, item,false);
                                }else {
                                    // Tapping the heading opens the original author's profile,
                                    // passing false where the avatar listener passes true.
                                    holder.heading1Text.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openProfile(item, activity, position, view, holder.replyAvatar, item.getShareInfo().getOriginalPost().getProfileKey(), item.getShareInfo().getOriginalPost().getProfileData()
                                                    , item.getShareInfo().getOriginalPost().getUserName(), item.getShareInfo().getOriginalPost().getProfileImage(), item.getShareInfo().getOriginalPost().getUserId(), false);
                                        }
                                    });
                                }
                            }
                        }else {
                            holder.heading1Text.setVisibility(View.GONE);
                            holder.heading2Text.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    holder.heading1Text.setVisibility(View.GONE);
                    holder.heading2Text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof SocialFeedViewHolder) {
                try {
                    ImageList imageList = item.getPageData().getImageList();
                    // The "####" placeholder in the label takes the image count, so 3 images give
                    // the plural string with "3". Exactly one image uses the singular string.
                    if (imageList != null && imageList.getImages() != null && imageList.getImages().size() > 0){
                        List itemList = imageList.getImages();
                        if (itemList.size() == 1)
                            bindShareText(activity, title, " " +  VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_item).replace("####",itemList.size() + ""), "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                        else
                            bindShareText(activity, title, " " + VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_items).replace("####",itemList.size() + ""), "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                    }
                    else{
                        bindShareText(activity, title, " " + VectorApp.getInstance().getResources().getString(R.string.result_activity_comments) + " ", "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                    }

                }catch (Exception e){
                    // Any failure, such as null page data, falls back to the generic comments
                    // label with the same title and colour.
                    bindShareText(activity, title, " " + VectorApp.getInstance().getResources().getString(R.string.result_activity_comments) + " ", "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);

                }
            } else if (holder instanceof SocialTextViewHolder) {
                // Text-only holders always get the generic comments label, padded with a space on
                // each side.
                bindShareText(activity, title, " " + VectorApp.getInstance().getResources().getString(R.string.result_activity_comments) + " "  , "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
            }
            try {
                String dec = item.getShareInfo().getOriginalPost().getDescription();
                // A null, blank or "null" description hides heading4. Otherwise ImageLoaderHelper
                // renders it, and any exception from it hides heading4 too.
                if (dec != null && !dec.equalsIgnoreCase("null") && !dec.trim().isEmpty()) {
                    holder.heading4Text.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.load(activity, dec, holder.heading4Text, item.isReady(), item.isLocked(), playbackOptionsListener, position, false, false,-1, isFromSearch, searchCallback);
                }else {
                    holder.heading4Text.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
                holder.heading4Text.setVisibility(View.GONE);
            }
            try {
                // parseLong throws on a null or non-numeric timestamp. The catch then makes
                // heading3 INVISIBLE, not GONE, so the card keeps the row's space and its layout
                // does not shift.
                Long reviewTime = Long.parseLong(item.getShareInfo().getOriginalPost().getTimestamp());
                if (reviewTime != null) {
                    Spanned tat = HomepageHelper.getDateTimeHtml(reviewTime);
                    holder.heading3Text.setVisibility(View.VISIBLE);
                    holder.heading3Text.setText(tat);
                }else{
                    holder.heading3Text.setVisibility(View.INVISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
                holder.heading3Text.setVisibility(View.INVISIBLE);
            }
            // Comparing with 0L unboxes the count. A null count throws here, outside the try, and
            // the exception goes to the caller.
            if (item.getGlobalCount().getCommentCount() > 0L) {
                try {
                    // The singular label is used only for exactly 1; 0 never reaches here. Compact
                    // formatting is tried first, and if it throws, the catch retries with
                    // comma-grouped digits and the same singular or plural choice.
                    if (item.getGlobalCount().getCommentCount().longValue() == 1L) {
                        holder.descText.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getCommentCount().longValue()) + " " +
                                VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_comment));
                    } else {
                        holder.descText.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getCommentCount().longValue()) + " " +
                                VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_comments));
                    }

                } catch (Exception e) {
                    if (item.getGlobalCount().getCommentCount().longValue() == 1L) {
                        holder.descText.setText(HomepageHelper.formatWithCommas(String.valueOf(item.getGlobalCount().getCommentCount())) + " " +
                                VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_comment));
                    } else {
                        holder.descText.setText(HomepageHelper.formatWithCommas(String.valueOf(item.getGlobalCount().getCommentCount())) + " " +
                                VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_comments));
                    }
                }
                holder.descText.setVisibility(View.VISIBLE);
            }else {
                holder.descText.setVisibility(View.GONE);
            }
            // bindStandardItem, bindHolderCounts and bindActionButton run in this order, all with
            // 4 as the type argument.
            bindStandardItem(activity, position, holder, 4, item, playerListener);
            // Counts and likes use the sharing item's post id and like count.
            bindHolderCounts(activity, position, -1, mJsonObject, holder, 4, item,
                    item.getOwner().getPostId().toString(), playerListener, socialCallback, item.getGlobalCount().getLikeCount(), true);
            // The action button uses the original post's id, unlike the counts call above.
            bindActionButton(activity, position, mJsonObject, holder, 4, item,
                    item.getShareInfo().getOriginalPost().getPostId().toString(), socialCallback);
            // Every path below reports the same onItemChanged(item, position, false, -1). The
            // user-number comparison does not change the call made.
            holder.overflowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity != null && (activity instanceof SocialCommentActivity)) {
                        if (item.getShareInfo().getOriginalPost().getUserId().equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"))) {
                            playerListener.onItemChanged(item, position, false,-1);
                        } else if (playerListener != null) {
                            playerListener.onItemChanged(item, position, false,-1);
                        }
                    } else if (playerListener != null) {
                        playerListener.onItemChanged(item, position, false,-1);
                    }
                }
            });
            // The overflow icon is shown for every card bound here, in both branches.
            holder.overflowIcon.setVisibility(View.VISIBLE);
        }else {
            // This branch repeats the SHARE logic, but reads avatar, rating, title, description
            // and timestamp from the owner.
            if (item.getOwner().getProfileImage() != null && item.getOwner().getProfileImage().trim().length() > 0 &&
                    !item.getOwner().getProfileImage().equalsIgnoreCase("null") && !item.getOwner().getProfileImage().trim().equals("0")
                    && !item.getOwner().getProfileImage().contains("defaultpic.jpg")) {
                try {
                    if (item.getOwner().getUniqueId() != null && item.getOwner().getUniqueId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                            "user_social_unique_id",""))){
                        Glide.with(VectorApp.getInstance())
                                .load(item.getOwner().getProfileImage())
                                .asBitmap()
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())))
                                .placeholder(R.drawable.celebrity).into(holder.replyAvatar);
                    }else if (item.getOwner().getUserId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                            "user_social_id",""))){
                        Glide.with(VectorApp.getInstance())
                                .load(item.getOwner().getProfileImage())
                                .asBitmap()
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())))
                                .placeholder(R.drawable.celebrity).into(holder.replyAvatar);
                    }else {
                        Glide.with(VectorApp.getInstance())
                                .load(item.getOwner().getProfileImage())
                                .asBitmap()
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())))
                                .placeholder(R.drawable.celebrity).into(holder.replyAvatar);
                    }
                }catch (Exception e){
                    Glide.with(VectorApp.getInstance())
                            .load(item.getOwner().getProfileImage())
                            .asBitmap()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.celebrity).into(holder.replyAvatar);
                }
            } else {
                Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity, position % 10))
                        .asBitmap()
                        .dontAnimate()
                        .placeholder(R.drawable.celebrity)
                        .into(holder.replyAvatar);
            }
            try {
                holder.emptyText.setVisibility(View.GONE);
                holder.emptyIcon.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            // The avatar here opens the owner's profile, not the original post's author.
            holder.replyAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(item,activity, position, view, holder.replyAvatar, item.getOwner().getProfileKey(), item.getOwner().getProfileData()
                            , item.getOwner().getUserName(), item.getOwner().getProfileImage(), item.getOwner().getUserId(),true);
                }
            });
            int serialNo = position;
            // The same rating normalisation as above applies to the owner's rating.
            String catName = item.getOwner().getRating();
            if (catName != null) {
                try {
                    if ((!catName.equalsIgnoreCase("")) && (!catName.equalsIgnoreCase("null"))) {
                        if (Float.parseFloat(catName) > 0) {
                            catName = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)).format(Float.parseFloat(catName.trim()));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            item.getOwner().getUserId();
            String title = item.getOwner().getUserName();
            if (holder instanceof SocialResultViewHolder) {
                try {
                    if (item.getOwner().getPostType().equalsIgnoreCase("POST")) {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String postTitle = Character.toUpperCase(title.charAt(0)) + title.substring(1);
                            if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                                bindTaggedText(activity, postTitle,item.getBusinessName(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }else if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                                bindTaggedTextSimple(activity, postTitle,item.getPageData().getMapLocation().getTitle(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        }
                        holder.heading2Text.setVisibility(View.GONE);
                    } else {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String displayTitle = title.replace("+", " ");
                            String postTitle = Character.toUpperCase(displayTitle.charAt(0)) + displayTitle.substring(1);
                            holder.heading1Text.setText(postTitle);
                            holder.heading1Text.setVisibility(View.VISIBLE);
                            if (catName != null) {
                                String sp12Name = "";
                                if (serialNo % 3 == 0) {
                                    sp12Name = "I would rate ";
                                } else if (serialNo % 3 == 1) {
                                    sp12Name = "My rating for ";
                                } else {
                                    sp12Name = "My vote for ";
                                }
                                item.setTitle(sp12Name);
                                String ssname = "<font color=#696969>" + sp12Name + businessName + "</font> <font color=#363d43>" + catName + "/5</font>";

                                holder.heading2Text.setText(Html.fromHtml(ssname));
                                holder.heading2Text.setVisibility(View.GONE);
                                String name = businessName;
                                if (mJsonObject != null) {
                                    if (mJsonObject.has("companynameln")) {
                                        if (HomepageHelper.isNotEmptyString(mJsonObject.getString("companynameln"))) {
                                            name = mJsonObject.getString("companynameln");
                                        }
                                    }
                                }
                                applyUserNameText(activity, title, name, catName, position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        } else {
                            holder.heading1Text.setVisibility(View.GONE);
                            holder.heading2Text.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    holder.heading1Text.setVisibility(View.GONE);
                    holder.heading2Text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                    ((SocialResultViewHolder)holder).mediaContainer.setVisibility(View.VISIBLE);
                    ((SocialResultViewHolder)holder).playImage.setVisibility(View.GONE);
                } else if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                    LinearLayout.LayoutParams lin = (LinearLayout.LayoutParams) ((SocialResultViewHolder)holder).playImage.getLayoutParams();
                    int deviceWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels ;
                    int mapHeight = deviceWidth * 250/400;
                    lin.width = (deviceWidth);
                    lin.height = (mapHeight);
                    ((SocialResultViewHolder)holder).mediaContainer.setVisibility(View.GONE);
                    ((SocialResultViewHolder)holder).playImage.setVisibility(View.VISIBLE);
                    // This is the same map load as in the SHARE branch, but it reports to
                    // ImageLoadListener instead.
                    Glide.with(VectorApp.getInstance())
                            .load(item.getMapUrl())
                            .asBitmap()
                            .override(deviceWidth,mapHeight)
                            .centerCrop()
                            .placeholder(R.drawable.image_loading)
                            .listener(new ImageLoadListener(this,holder,item,activity,position))
                            .into(((SocialResultViewHolder)holder).playImage);

                } else {
                    ((SocialResultViewHolder)holder).playImage.setOnClickListener(null);
                    ((SocialResultViewHolder)holder).mediaContainer.setVisibility(View.VISIBLE);
                    ((SocialResultViewHolder)holder).playImage.setVisibility(View.GONE);
                }
            } else if (holder instanceof CallCardHolder) {
                try {
                    if (item.getOwner().getPostType().equalsIgnoreCase("POST")) {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String postTitle = Character.toUpperCase(title.charAt(0)) + title.substring(1);
                            if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                                bindTaggedText(activity, postTitle,item.getBusinessName(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }else if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                                bindTaggedTextSimple(activity, postTitle,item.getPageData().getMapLocation().getTitle(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        }
                        holder.heading2Text.setVisibility(View.GONE);
                    } else {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String displayTitle = title.replace("+", " ");
                            String postTitle = Character.toUpperCase(displayTitle.charAt(0)) + displayTitle.substring(1);
                            holder.heading1Text.setText(postTitle);
                            holder.heading1Text.setVisibility(View.VISIBLE);
                            holder.heading1Text.setOnClickListener(null);
                            if (catName != null) {
                                String sp12Name = "";
                                if (serialNo % 3 == 0) {
                                    sp12Name = "I would rate ";
                                } else if (serialNo % 3 == 1) {
                                    sp12Name = "My rating for ";
                                } else {
                                    sp12Name = "My vote for ";
                                }
                                item.setTitle(sp12Name);
                                String ssname = "<font color=#696969>" + sp12Name + businessName + "</font> <font color=#363d43>" + catName + "/5</font>";
                                holder.heading2Text.setText(Html.fromHtml(ssname));
                                holder.heading2Text.setVisibility(View.GONE);
                            }
                            // Here the display-name title is bound even when catName is null. In
                            // the SHARE branch the same call sits inside the catName check.
                            if (holder instanceof CallCardHolder) {
                                String name = businessName;
                                if (mJsonObject != null) {
                                    if (mJsonObject.has("displaynameln")) {
                                        if (HomepageHelper.isNotEmptyString(mJsonObject.getString("displaynameln"))) {
                                            name = mJsonObject.getString("displaynameln");
                                        }
                                    }
                                }
                                bindUserTextAlt(activity, title, name, catName, position, holder.heading1Text, holder.replyAvatar, item,false);
                            } else {
                                holder.heading1Text.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openProfile(item,activity, position, view, holder.replyAvatar, item.getShareInfo().getOriginalPost().getProfileKey(), item.getShareInfo().getOriginalPost().getProfileData()
                                                , item.getShareInfo().getOriginalPost().getUserName(), item.getShareInfo().getOriginalPost().getProfileImage(), item.getShareInfo().getOriginalPost().getUserId(), false);
                                    }
                                });
                            }
                        }else {
                            holder.heading1Text.setVisibility(View.GONE);
                            holder.heading2Text.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    holder.heading1Text.setVisibility(View.GONE);
                    holder.heading2Text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof MapCardHolder) {
                try {
                    if (item.getOwner().getPostType().equalsIgnoreCase("POST")) {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String postTitle = Character.toUpperCase(title.charAt(0)) + title.substring(1);
                            if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                                bindTaggedText(activity, postTitle,item.getBusinessName(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }else if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                                bindTaggedTextSimple(activity, postTitle,item.getPageData().getMapLocation().getTitle(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        }
                        holder.heading2Text.setVisibility(View.GONE);
                    } else {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String displayTitle = title.replace("+", " ");
                            String postTitle = Character.toUpperCase(displayTitle.charAt(0)) + displayTitle.substring(1);
                            holder.heading1Text.setText(postTitle);
                            holder.heading1Text.setVisibility(View.VISIBLE);
                            holder.heading1Text.setOnClickListener(null);
                            if (catName != null) {
                                String sp12Name = "";
                                if (serialNo % 3 == 0) {
                                    sp12Name = "I would rate ";
                                } else if (serialNo % 3 == 1) {
                                    sp12Name = "My rating for ";
                                } else {
                                    sp12Name = "My vote for ";
                                }
                                item.setTitle(sp12Name);
                                String ssname = "<font color=#696969>" + sp12Name + businessName + "</font> <font color=#363d43>" + catName + "/5</font>";
                                holder.heading2Text.setText(Html.fromHtml(ssname));
                                holder.heading2Text.setVisibility(View.GONE);
                            }
                            // As with the call card above, the category title is bound here
                            // whether or not a rating was present.
                            if (holder instanceof MapCardHolder) {
                                String categoryName = businessName;
                                if (mJsonObject != null) {
                                    if (mJsonObject.has("categoryDisplay")) {
                                        if (HomepageHelper.isNotEmptyString(mJsonObject.getString("categoryDisplay"))) {
                                            categoryName = mJsonObject.getString("categoryDisplay");
                                        }
                                    }
                                }
                                bindUserText(activity, title, categoryName, catName, position, holder.heading1Text, holder.replyAvatar, item,false);
                            } else {
                                holder.heading1Text.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openProfile(item,activity, position, view, holder.replyAvatar, item.getShareInfo().getOriginalPost().getProfileKey(), item.getShareInfo().getOriginalPost().getProfileData()
                                                , item.getShareInfo().getOriginalPost().getUserName(), item.getShareInfo().getOriginalPost().getProfileImage(), item.getShareInfo().getOriginalPost().getUserId(), false);
                                    }
                                });
                            }
                        }else {
                            holder.heading1Text.setVisibility(View.GONE);
                            holder.heading2Text.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    holder.heading1Text.setVisibility(View.GONE);
                    holder.heading2Text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof SocialImageViewHolder) {
                try {
                    if (item.getOwner().getPostType().equalsIgnoreCase("POST")) {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String postTitle = Character.toUpperCase(title.charAt(0)) + title.substring(1);
                            if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getDocId() != null && item.getDocId().trim().length() > 0) {
                                bindTaggedText(activity, postTitle,item.getBusinessName(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }else if (item.getOwner().getPostType().equalsIgnoreCase("POST") && item.getMapUrl() != null && item.getMapUrl().trim().length() > 0) {
                                bindTaggedTextSimple(activity, postTitle,item.getPageData().getMapLocation().getTitle(), Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                            }
                        }
                        holder.heading2Text.setVisibility(View.GONE);
                    } else {
                        if (title != null && !title.equalsIgnoreCase("null") && !title.trim().isEmpty()) {
                            String displayTitle = title.replace("+", " ");
                            String postTitle = Character.toUpperCase(displayTitle.charAt(0)) + displayTitle.substring(1);
                            holder.heading1Text.setText(postTitle);
                            holder.heading1Text.setVisibility(View.VISIBLE);
                            holder.heading1Text.setOnClickListener(null);
                            if (catName != null) {
                                String sp12Name = "";
                                if (serialNo % 3 == 0) {
                                    sp12Name = "I would rate ";
                                } else if (serialNo % 3 == 1) {
                                    sp12Name = "My rating for ";
                                } else {
                                    sp12Name = "My vote for ";
                                }
                                item.setTitle(sp12Name);
                                String ssname = "<font color=#696969>" + sp12Name + businessName + "</font> <font color=#363d43>" + catName + "/5</font>";
                                holder.heading2Text.setText(Html.fromHtml(ssname));
                                holder.heading2Text.setVisibility(View.GONE);
                            }
                            // The category title call here also sits outside the catName check,
                            // unlike the SHARE branch.
                            if (holder instanceof MapCardHolder){
                                String categoryName = businessName;
                                if (mJsonObject != null) {
                                    if (mJsonObject.has("categoryDisplay")) {
                                        if (HomepageHelper.isNotEmptyString(mJsonObject.getString("categoryDisplay"))) {
                                            categoryName = mJsonObject.getString("categoryDisplay");
                                        }
                                    }
                                }
                                bindUserText(activity,title, categoryName, catName, position, holder.heading1Text, holder.replyAvatar, item,false);
                            }else {
                                holder.heading1Text.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openProfile(item, activity, position, view, holder.replyAvatar, item.getShareInfo().getOriginalPost().getProfileKey(), item.getShareInfo().getOriginalPost().getProfileData()
                                                , item.getShareInfo().getOriginalPost().getUserName(), item.getShareInfo().getOriginalPost().getProfileImage(), item.getShareInfo().getOriginalPost().getUserId(), false);
                                    }
                                });
                            }
                        }else {
                            holder.heading1Text.setVisibility(View.GONE);
                            holder.heading2Text.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    holder.heading1Text.setVisibility(View.GONE);
                    holder.heading2Text.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else if (holder instanceof SocialFeedViewHolder) {
                try {
                    ImageList imageList = item.getPageData().getImageList();
                    if (imageList != null && imageList.getImages() != null && imageList.getImages().size() > 0){
                        List itemList = imageList.getImages();
                        if (itemList.size() == 1)
                            bindShareText(activity, title, " " +  VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_item).replace("####",itemList.size() + ""), "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                        else
                            bindShareText(activity, title, " " + VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_items).replace("####",itemList.size() + ""), "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                    }
                    else{
                        bindShareText(activity, title, " " + VectorApp.getInstance().getResources().getString(R.string.result_activity_comments) + " ", "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
                    }

                }catch (Exception e){
                    bindShareText(activity, title, " " + VectorApp.getInstance().getResources().getString(R.string.result_activity_comments) + " ", "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);

                }
            } else if (holder instanceof SocialTextViewHolder) {
                bindShareText(activity, title, " " + VectorApp.getInstance().getResources().getString(R.string.result_activity_comments) + " "  , "", Color.parseColor("#696969"), position, holder.heading1Text, holder.replyAvatar, item,true);
            }
            try {
                String dec = item.getOwner().getDescription();
                if (dec != null && !dec.equalsIgnoreCase("null") && !dec.trim().isEmpty()) {
                    holder.heading4Text.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.load(activity, dec, holder.heading4Text, item.isReady(), item.isLocked(), playbackOptionsListener, position, false, false,-1, isFromSearch, searchCallback);
                }else {
                    holder.heading4Text.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
                holder.heading4Text.setVisibility(View.GONE);
            }
            try {
                Long reviewTime = Long.parseLong(item.getOwner().getTimestamp());
                if (reviewTime != null) {
                    Spanned tat = HomepageHelper.getDateTimeHtml(reviewTime);
                    holder.heading3Text.setVisibility(View.VISIBLE);
                    holder.heading3Text.setText(tat);
                }else{
                    holder.heading3Text.setVisibility(View.INVISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
                holder.heading3Text.setVisibility(View.INVISIBLE);
            }
            if (item.getGlobalCount().getCommentCount() > 0L) {
                try {
                    if (item.getGlobalCount().getCommentCount().longValue() == 1L) {
                        holder.descText.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getCommentCount().longValue()) + " " +
                                VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_comment));
                    } else {
                        holder.descText.setText(HomepageHelper.formatCompactNumber(item.getGlobalCount().getCommentCount().longValue()) + " " +
                                VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_comments));
                    }

                } catch (Exception e) {
                    if (item.getGlobalCount().getCommentCount().longValue() == 1L) {
                        holder.descText.setText(HomepageHelper.formatWithCommas(String.valueOf(item.getGlobalCount().getCommentCount())) + " " +
                                VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_comment));
                    } else {
                        holder.descText.setText(HomepageHelper.formatWithCommas(String.valueOf(item.getGlobalCount().getCommentCount())) + " " +
                                VectorApp.getInstance().getResources().getString(R.string.result_activity_comments_comments));
                    }
                }
                holder.descText.setVisibility(View.VISIBLE);
            }else {
                holder.descText.setVisibility(View.GONE);
            }
            bindStandardItem(activity, position, holder, 4, item, playerListener);
            // Outside SHARE, both counts and actions use the owner's post id.
            bindHolderCounts(activity, position, -1, mJsonObject, holder, 4, item,
                    item.getOwner().getPostId().toString(), playerListener, socialCallback, item.getGlobalCount().getLikeCount(), true);
            bindActionButton(activity, position, mJsonObject, holder, 4, item,
                    item.getOwner().getPostId().toString(), socialCallback);
            holder.overflowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity != null && (activity instanceof SocialCommentActivity)) {
                        if (item.getOwner().getUserId().equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"))) {
                            playerListener.onItemChanged(item, position, false,-1);
                        } else if (playerListener != null) {
                            playerListener.onItemChanged(item, position, false,-1);
                        }
                    } else if (playerListener != null) {
                        playerListener.onItemChanged(item, position, false,-1);
                    }
                }
            });
            holder.overflowIcon.setVisibility(View.VISIBLE);
        }
        // bindSaveButton runs last for every card, after both branches have finished their own
        // bindings.
        bindSaveButton(activity, holder, item);
    }

    protected final Handler handler = new Handler();

    /**
     * Binds a card that shows either a shared post or the owner's own post.
     */
    public void bindStandardCard(final Activity activity, final SocialItemViewHolder holder,
                                 final FeedItem feedItem, final int position,
                                 final PlaybackOptionsListener callback,
                                 final SocialCallback socialCallback,
                                 final SocialPlayerListener playerListener,
                                 boolean hideActionRow,
                                 boolean isSponsored,
                                 boolean removeAnimation) {

        // Only a post type that equals "SHARE" after trimming takes the shared-post path. The
        // match is case-sensitive, and a null or blank type falls through to the owner path.
        if (feedItem.getOwner().getPostType() != null && feedItem.getOwner().getPostType().trim().length() > 0 && feedItem.getOwner().getPostType().trim().equals("SHARE")) {
            if (feedItem.getShareInfo().getSharedPost() != null) {
                // Avatar and name come from the shared post, not the owner. When there is no
                // shared post, both views and their click handlers are left untouched.
                BitmapRequestBuilder builder = Glide.with(activity)
                        .load(Uri.parse(feedItem.getShareInfo().getSharedPost().getImageUrl()))
                        .asBitmap();
                builder.dontAnimate();
                builder.into(holder.replyAvatar);
                holder.heading1Text.setText(feedItem.getShareInfo().getSharedPost().getName());

                holder.heading1Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTopicFragment(activity, feedItem,
                                feedItem.getShareInfo().getSharedPost().getName(),
                                feedItem.getShareInfo().getSharedPost().getUserNumber(),
                                position,
                                holder.heading1Text, holder.replyAvatar,
                                feedItem.getShareInfo().getSharedPost().getImageUrl(), isSponsored);

                        // Tracking runs only after navigation has started, and only for items with
                        // a non-blank local header. Any failure is swallowed so a click never
                        // crashes.
                        try {
                            if (feedItem.getLocalHeader() != null && feedItem.getLocalHeader().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", feedItem.getPageData().getTrackingId());
                            }
                        } catch (Exception e) {

                        }

                    }
                });

                holder.replyAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTopicFragment(activity, feedItem,
                                feedItem.getShareInfo().getSharedPost().getName(),
                                feedItem.getShareInfo().getSharedPost().getUserNumber(),
                                position,
                                holder.heading1Text, holder.replyAvatar,
                                feedItem.getShareInfo().getSharedPost().getImageUrl(), isSponsored);

                        try {
                            if (feedItem.getLocalHeader() != null && feedItem.getLocalHeader().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", feedItem.getPageData().getTrackingId());
                            }
                        } catch (Exception e) {

                        }

                    }
                });
            }


            // Follow binding may throw; it is caught so the counts, header and action row still
            // get bound.
            try {
                bindHolderFollowButton(feedItem, holder, playerListener, activity);
            } catch (Exception e) {
            }
            if (feedItem.getGlobalShareCount() != null) {


                // If compact formatting fails, the raw value is shown instead. String.valueOf on a
                // null count prints the text "null".
                try {
                    holder.heading5Text.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalShareCount().getLikeCount().longValue()));
                } catch (Exception e) {
                    holder.heading5Text.setText(String.valueOf(feedItem.getGlobalShareCount().getLikeCount()));

                }

                // The like count is only ever made VISIBLE here, when both the count and the
                // user's reaction are non-null and non-zero. In every other case its visibility is
                // left as it was.
                if (feedItem.getGlobalShareCount().getLikeCount() != null && feedItem.getGlobalShareCount().getUserReaction() != null)
                    if (feedItem.getGlobalShareCount().getLikeCount().longValue() != 0 && feedItem.getGlobalShareCount().getUserReaction().longValue() != 0)
                        holder.heading5Text.setVisibility(View.VISIBLE);
            }

            // A non-blank local header replaces the timestamp. Its display text wins over its
            // plain text, and the text is set before the colour so a bad colour still leaves the
            // label shown.
            if (feedItem.getLocalHeader() != null && feedItem.getLocalHeader().trim().length() > 0) {
                try {
                    holder.heading3Text.setVisibility(View.VISIBLE);

                    String text;
                    if (HomepageHelper.isNotEmptyString(feedItem.getLocalHeader())) {
                        text = feedItem.getLocalHeader();
                    } else {
                        text = feedItem.getLocalHeader();
                    }
                    holder.heading3Text.setText(text);

                    if (feedItem.getLocalHeaderColor() != null && feedItem.getLocalHeaderColor().trim().length() > 0) {
                        // Color.parseColor throws IllegalArgumentException on an unknown colour
                        // string; the catch falls back to the gray colour.
                        holder.heading3Text.setTextColor(Color.parseColor(feedItem.getLocalHeaderColor()));
                    } else {
                        holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));
                    }
                } catch (Exception e) {
                    holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));
                }

            } else {
                // Long.parseLong throws on a null or non-numeric created time; the catch sets the
                // header to INVISIBLE, not GONE, so the row keeps its height.
                try {
                    Long timestamp = Long.parseLong(feedItem.getShareInfo().getSharedPost().getCreatedTime());
                    if (timestamp != null) {
                        Spanned timeText = HomepageHelper.getDateTimeHtml(timestamp);
                        holder.heading3Text.setVisibility(View.VISIBLE);
                        holder.heading3Text.setText(timeText);
                        holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));

                    } else {
                        holder.heading3Text.setVisibility(View.INVISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    holder.heading3Text.setVisibility(View.INVISIBLE);
                }
            }
            // With the action row shown, removeAnimation only decides whether the media footer is
            // GONE. The counts, buttons and overflow are bound either way.
            if (!hideActionRow) {

                if (removeAnimation)
                    holder.mediaFooterLayout.setVisibility(View.GONE);
                else
                    holder.mediaFooterLayout.setVisibility(View.VISIBLE);

                // Integer.parseInt on the item type is not caught, so a non-numeric type throws
                // out of this method after the header has already been bound.
                bindFeedItem(activity, position, holder, Integer.parseInt(feedItem.getType()), feedItem, playerListener, isSponsored, feedItem.getGlobalShareCount().getUserReaction());
                // In the share branch the action row uses the shared post's id and the share
                // counts. Showing the action row therefore needs both getSharedPost() and
                // getGlobalShareCount() to be non-null, even though the checks above only guard
                // the header. The final true marks the share path; the owner path passes false.
                bindActionCounts(activity, position, -1, null, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getShareInfo().getSharedPost().getPostId().toString(), playerListener, socialCallback, feedItem.getGlobalShareCount().getUserReaction(), isSponsored, true);
                bindActionButton(activity, position, null, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getShareInfo().getSharedPost().getPostId().toString(), socialCallback);
                holder.overflowIcon.setVisibility(View.VISIBLE);
                holder.overflowIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null && activity instanceof SocialCommentActivity) {
                            // Inside SocialCommentActivity, a post whose user number matches the
                            // stored "jd_user_number" calls the listener with no null check. That
                            // path needs a non-null playerListener and a non-null user number.
                            // Every path makes the same onItemChanged call.
                            if (feedItem.getShareInfo().getSharedPost().getUserNumber().equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"))) {

                                playerListener.onItemChanged(feedItem, position, false, -1);
                            } else {
                                if (playerListener != null)
                                    playerListener.onItemChanged(feedItem, position, false, -1);
                            }
                        } else {
                            if (playerListener != null)
                                playerListener.onItemChanged(feedItem, position, false, -1);
                        }
                    }
                });

            } else {
                holder.overflowIcon.setVisibility(View.GONE);
            }


        } else {
            // The owner supplies the avatar, the name and the user number passed on click.
            if (feedItem.getOwner() != null) {
                BitmapRequestBuilder builder = Glide.with(activity)
                        .load(Uri.parse(feedItem.getOwner().getImageUrl()))
                        .asBitmap();
                builder.dontAnimate();
                builder.into(holder.replyAvatar);
                holder.heading1Text.setText(feedItem.getOwner().getName());

                holder.heading1Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTopicFragment(activity, feedItem, feedItem.getOwner().getName(), feedItem.getOwner().getUserNumber(), position, holder.heading1Text, holder.replyAvatar, feedItem.getOwner().getImageUrl(), isSponsored);
                        try {
                            if (feedItem.getLocalHeader() != null && feedItem.getLocalHeader().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", feedItem.getPageData().getTrackingId());
                            }
                        } catch (Exception e) {

                        }

                    }
                });

                holder.replyAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTopicFragment(activity, feedItem, feedItem.getOwner().getName(), feedItem.getOwner().getUserNumber(), position, holder.heading1Text, holder.replyAvatar, feedItem.getOwner().getImageUrl(), isSponsored);
                        try {
                            if (feedItem.getLocalHeader() != null && feedItem.getLocalHeader().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", feedItem.getPageData().getTrackingId());
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }


            try {
                bindFollowState(feedItem, holder, playerListener, activity);
            } catch (Exception e) {
            }
            if (feedItem.getGlobalCount() != null) {
                try {
                    // Unlike the share branch, a formatting failure here leaves the like text
                    // unchanged.
                    holder.heading5Text.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getLikeCount().longValue()));
                } catch (Exception e) {
                }

                if (feedItem.getGlobalCount().getLikeCount() != null && feedItem.getGlobalCount().getUserReaction() != null)
                    if (feedItem.getGlobalCount().getLikeCount().longValue() != 0 && feedItem.getGlobalCount().getUserReaction().longValue() != 0)
                        holder.heading5Text.setVisibility(View.VISIBLE);
            }

            if (feedItem.getLocalHeader() != null && feedItem.getLocalHeader().trim().length() > 0) {
                try {
                    holder.heading3Text.setVisibility(View.VISIBLE);
                    feedItem.getLocalHeader();

                    String text;
                    if (HomepageHelper.isNotEmptyString(feedItem.getLocalHeader())) {
                        text = feedItem.getLocalHeader();
                    } else {
                        text = feedItem.getLocalHeader();
                    }

                    holder.heading3Text.setText(text);

                    if (feedItem.getLocalHeaderColor() != null && feedItem.getLocalHeaderColor().trim().length() > 0) {
                        holder.heading3Text.setTextColor(Color.parseColor(feedItem.getLocalHeaderColor()));
                    } else {
                        holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));
                    }
                } catch (Exception e) {
                    holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));
                }

            } else {
                try {
                    // When there is no local header, the owner's created time feeds the header.
                    Long timestamp = Long.parseLong(feedItem.getOwner().getCreatedTime());
                    if (timestamp != null) {
                        Spanned timeText = HomepageHelper.getDateTimeHtml(timestamp);
                        holder.heading3Text.setVisibility(View.VISIBLE);
                        holder.heading3Text.setText(timeText);
                        holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));

                    } else {
                        holder.heading3Text.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.heading3Text.setVisibility(View.INVISIBLE);
                }
            }

            if (!hideActionRow) {

                if (removeAnimation)
                    holder.mediaFooterLayout.setVisibility(View.GONE);
                else
                    holder.mediaFooterLayout.setVisibility(View.VISIBLE);

                bindFeedItem(activity, position, holder, Integer.parseInt(feedItem.getType()), feedItem, playerListener, isSponsored, feedItem.getGlobalCount().getUserReaction());
                // Counts use the owner's post id and getGlobalCount(), with false marking the
                // non-share path.
                bindActionCounts(activity, position, -1, null, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getOwner().getPostId().toString(), playerListener, socialCallback, feedItem.getGlobalCount().getUserReaction(), isSponsored, false);
                bindActionButton(activity, position, null, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getOwner().getPostId().toString(), socialCallback);
                holder.overflowIcon.setVisibility(View.VISIBLE);

                holder.overflowIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null && activity instanceof SocialCommentActivity) {
                            if (feedItem.getOwner().getUserNumber().equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"))) {
                                playerListener.onItemChanged(feedItem, position, false, -1);
                            } else {
                                if (playerListener != null)
                                    playerListener.onItemChanged(feedItem, position, false, -1);
                            }
                        } else {
                            if (playerListener != null)
                                playerListener.onItemChanged(feedItem, position, false, -1);
                        }
                    }
                });

            } else {
                holder.overflowIcon.setVisibility(View.GONE);
            }
        }
        // Runs for both branches and whether or not the action row is hidden.
        bindSaveButton(activity, holder, feedItem);
    }

    /**
     * Binds the same header and action row as bindStandardCard, with three differences. The like
     * count comes from getGlobalCount() in both branches, a comment-count line is added, and the
     * name and avatar clicks go to separate handlers. The type must parse as an int whenever the
     * action row is shown.
     */
    public void bindCardWithActions(final Activity activity, final SocialItemViewHolder holder, final FeedItem feedItem, final int position, final PlaybackOptionsListener callback, final SocialCallback socialCallback, final SocialPlayerListener playerListener, boolean hideActionRow, boolean isSponsored, boolean removeAnimation) {
        if (feedItem.getOwner().getPostType() != null && feedItem.getOwner().getPostType().trim().length() > 0 && feedItem.getOwner().getPostType().trim().equals("SHARE")) {
            if (feedItem.getShareInfo().getSharedPost() != null) {
                BitmapRequestBuilder builder = Glide.with(activity)
                        .load(Uri.parse(feedItem.getShareInfo().getSharedPost().getImageUrl()))
                        .asBitmap();
                builder.dontAnimate();
                builder.into(holder.replyAvatar);
                holder.heading1Text.setText(feedItem.getShareInfo().getSharedPost().getName());

                // Name and avatar clicks are routed to different handlers.
                holder.heading1Text.setOnClickListener(view -> {
                    bindCardWithProfile(activity, feedItem, position, holder, isSponsored, view);
                });

                holder.replyAvatar.setOnClickListener(view -> {
                    bindCardWithProfileAlt(activity, feedItem, position, holder, isSponsored, view);
                });
            }

            // This share branch reads getGlobalCount(), not getGlobalShareCount() as
            // bindStandardCard does.
            if (feedItem.getGlobalCount() != null) {
                try {
                    holder.heading5Text.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getLikeCount().longValue()));
                } catch (Exception e) {
                    holder.heading5Text.setText(String.valueOf(feedItem.getGlobalCount().getLikeCount()));

                }

                if (feedItem.getGlobalCount().getLikeCount() != null && feedItem.getGlobalCount().getUserReaction() != null)
                    if (feedItem.getGlobalCount().getLikeCount().longValue() != 0 && feedItem.getGlobalCount().getUserReaction().longValue() != 0)
                        holder.heading5Text.setVisibility(View.VISIBLE);
            }

            if (feedItem.getLocalHeader() != null && feedItem.getLocalHeader().trim().length() > 0) {
                try {
                    holder.heading3Text.setVisibility(View.VISIBLE);

                    String text;
                    if (HomepageHelper.isNotEmptyString(feedItem.getLocalHeader())) {
                        text = feedItem.getLocalHeader();
                    } else {
                        text = feedItem.getLocalHeader();
                    }
                    holder.heading3Text.setText(text);

                    if (feedItem.getLocalHeaderColor() != null && feedItem.getLocalHeaderColor().trim().length() > 0) {
                        holder.heading3Text.setTextColor(Color.parseColor(feedItem.getLocalHeaderColor()));
                    } else {
                        holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));
                    }
                } catch (Exception e) {
                    holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));
                }

            } else {
                // Unlike bindStandardCard, the timestamp path does not reset the text colour, so a
                // colour set for an earlier header stays.
                try {
                    Long timestamp = Long.parseLong(feedItem.getShareInfo().getSharedPost().getCreatedTime());
                    if (timestamp != null) {
                        Spanned timeText = HomepageHelper.getDateTimeHtml(timestamp);
                        holder.heading3Text.setVisibility(View.VISIBLE);
                        holder.heading3Text.setText(timeText);
                    } else {
                        holder.heading3Text.setVisibility(View.INVISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    holder.heading3Text.setVisibility(View.INVISIBLE);
                }

            }

            // Unboxing the comment count needs both getGlobalCount() and its comment count to be
            // non-null here. The singular label is used only for exactly 1; zero hides the line.
            if (feedItem.getGlobalCount().getCommentCount() > 0) {
                try {
                    if (feedItem.getGlobalCount().getCommentCount().longValue() == 1) {
                        holder.descText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getCommentCount().longValue()) + " " + VectorApp.getInstance().getResources().getString(R.string.comment_));
                    } else {
                        holder.descText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getCommentCount().longValue()) + " " + VectorApp.getInstance().getResources().getString(R.string.comments_));
                    }
                } catch (Exception e) {
                    // If compact formatting fails, this falls back to comma formatting of the raw
                    // count, with the same singular or plural choice.
                    if (feedItem.getGlobalCount().getCommentCount().longValue() == 1) {
                        holder.descText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalCount().getCommentCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.comment_));
                    } else {
                        holder.descText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalCount().getCommentCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.comments_));
                    }
                }
                holder.descText.setVisibility(View.VISIBLE);
            } else
                holder.descText.setVisibility(View.GONE);

            try {
                bindHolderFollowButton(feedItem, holder, playerListener, activity);
            } catch (Exception e) {
            }

            if (!hideActionRow) {

                if (removeAnimation)
                    holder.mediaFooterLayout.setVisibility(View.GONE);
                else
                    holder.mediaFooterLayout.setVisibility(View.VISIBLE);

                // Counts and the like state bind through bindStandardItem and bindHolderCounts
                // here, not the bindFeedItem pair.
                bindStandardItem(activity, position, holder, Integer.parseInt(feedItem.getType()), feedItem, playerListener);
                bindHolderCounts(activity, position, -1, null, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getShareInfo().getSharedPost().getPostId().toString(), playerListener, socialCallback, feedItem.getGlobalCount().getUserReaction(), isSponsored);
                bindActionButton(activity, position, null, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getShareInfo().getSharedPost().getPostId().toString(), socialCallback);
                holder.overflowIcon.setVisibility(View.VISIBLE);
                holder.overflowIcon.setOnClickListener(view -> {
                    if (activity != null && activity instanceof SocialCommentActivity) {
                        if (feedItem.getShareInfo().getSharedPost().getUserNumber().equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"))) {

                            playerListener.onItemChanged(feedItem, position, false, -1);
                        } else {
                            if (playerListener != null)
                                playerListener.onItemChanged(feedItem, position, false, -1);
                        }
                    } else {
                        if (playerListener != null)
                            playerListener.onItemChanged(feedItem, position, false, -1);
                    }
                });

            } else {
                holder.overflowIcon.setVisibility(View.GONE);
            }


        } else {
            if (feedItem.getOwner() != null) {
                BitmapRequestBuilder builder = Glide.with(activity)
                        .load(Uri.parse(feedItem.getOwner().getImageUrl()))
                        .asBitmap();
                builder.dontAnimate();
                builder.into(holder.replyAvatar);

                holder.heading1Text.setText(feedItem.getOwner().getName());

                // In the owner branch the name click and the avatar click also use different
                // handlers.
                holder.heading1Text.setOnClickListener(view -> {
                    bindCardWithOwner(activity, feedItem, position, holder, isSponsored, view);
                });

                holder.replyAvatar.setOnClickListener(view -> {
                    bindItem(activity, feedItem, position, holder, isSponsored, view);
                });
            }


            if (feedItem.getGlobalCount() != null) {
                try {
                    holder.heading5Text.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getLikeCount().longValue()));
                } catch (Exception e) {
                    holder.heading5Text.setText(String.valueOf(feedItem.getGlobalCount().getLikeCount()));

                }

                if (feedItem.getGlobalCount().getLikeCount() != null && feedItem.getGlobalCount().getUserReaction() != null)
                    if (feedItem.getGlobalCount().getLikeCount().longValue() != 0 && feedItem.getGlobalCount().getUserReaction().longValue() != 0)
                        holder.heading5Text.setVisibility(View.VISIBLE);
            }


            try {
                bindFollowState(feedItem, holder, playerListener, activity);
            } catch (Exception e) {
            }
            if (feedItem.getLocalHeader() != null && feedItem.getLocalHeader().trim().length() > 0) {
                try {
                    holder.heading3Text.setVisibility(View.VISIBLE);

                    String text;
                    if (HomepageHelper.isNotEmptyString(feedItem.getLocalHeader())) {
                        text = feedItem.getLocalHeader();
                    } else {
                        text = feedItem.getLocalHeader();
                    }
                    holder.heading3Text.setText(text);

                    if (feedItem.getLocalHeaderColor() != null && feedItem.getLocalHeaderColor().trim().length() > 0) {
                        holder.heading3Text.setTextColor(Color.parseColor(feedItem.getLocalHeaderColor()));
                    } else {
                        holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));
                    }
                } catch (Exception e) {
                    holder.heading3Text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_gray_text));
                }

            } else {
                try {
                    Long timestamp = Long.parseLong(feedItem.getOwner().getCreatedTime());
                    if (timestamp != null) {
                        Spanned timeText = HomepageHelper.getDateTimeHtml(timestamp);
                        holder.heading3Text.setVisibility(View.VISIBLE);
                        holder.heading3Text.setText(timeText);
                    } else {
                        holder.heading3Text.setVisibility(View.INVISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    holder.heading3Text.setVisibility(View.INVISIBLE);
                }
            }

            // Same comment line as the share branch. It needs non-null global and comment counts,
            // and shows the singular label only for exactly 1.
            if (feedItem.getGlobalCount().getCommentCount() > 0) {
                try {
                    if (feedItem.getGlobalCount().getCommentCount().longValue() == 1) {
                        holder.descText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getCommentCount().longValue()) + " " + VectorApp.getInstance().getResources().getString(R.string.comment_));
                    } else {
                        holder.descText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getCommentCount().longValue()) + " " + VectorApp.getInstance().getResources().getString(R.string.comments_));
                    }
                } catch (Exception e) {
                    if (feedItem.getGlobalCount().getCommentCount().longValue() == 1) {
                        holder.descText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalCount().getCommentCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.comment_));
                    } else {
                        holder.descText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalCount().getCommentCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.comments_));
                    }

                }
                holder.descText.setVisibility(View.VISIBLE);
            } else
                holder.descText.setVisibility(View.GONE);
            if (!hideActionRow) {

                if (removeAnimation)
                    holder.mediaFooterLayout.setVisibility(View.GONE);
                else
                    holder.mediaFooterLayout.setVisibility(View.VISIBLE);

                bindStandardItem(activity, position, holder, Integer.parseInt(feedItem.getType()), feedItem, playerListener);
                bindHolderCounts(activity, position, -1, null, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getOwner().getPostId().toString(), playerListener, socialCallback, feedItem.getGlobalCount().getUserReaction(), isSponsored);
                bindActionButton(activity, position, null, holder, Integer.parseInt(feedItem.getType()), feedItem, feedItem.getOwner().getPostId().toString(), socialCallback);
                holder.overflowIcon.setVisibility(View.VISIBLE);

                holder.overflowIcon.setOnClickListener(view -> {
                    if (activity != null && activity instanceof SocialCommentActivity) {
                        if (feedItem.getOwner().getUserNumber().equals(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"))) {
                            playerListener.onItemChanged(feedItem, position, false, -1);
                        } else {
                            if (playerListener != null)
                                playerListener.onItemChanged(feedItem, position, false, -1);
                        }
                    } else {
                        if (playerListener != null)
                            playerListener.onItemChanged(feedItem, position, false, -1);
                    }
                });

            } else {
                holder.overflowIcon.setVisibility(View.GONE);
            }
        }
        bindSaveButton(activity, holder, feedItem);
    }

    /**
     * Fills a rating card from json and the item's subject text. A null json hides the ratings
     * (INVISIBLE) and clears the card click. A null, blank or "null" text hides the category label
     * and clears the rating click.
     */
    public void bindRatingRow(final Activity activity, final MapCardHolder holder, final FeedItem feedItem, final int position, final PlaybackOptionsListener callback, final SocialCallback socialCallback, JSONObject json, String text, View.OnClickListener onClickListener) {
        holder.rootLayout.setVisibility(View.VISIBLE);
        String imageUrl = "", jdRatings = null, usrRatings = null;
        if (json != null) {

            // On Android's JSONObject, optString gives "" for a missing key and the text "null"
            // for a JSON null. That is why the rating checks below reject both the empty string
            // and "null".
            imageUrl = json.optString("img").trim();

            if (json.optString("jdRatings") != null) {
                jdRatings = json.optString("jdRatings").trim();
            }
            if (json.optString("usrRatings") != null) {
                usrRatings = json.optString("usrRatings").trim();
            }
            if (json.optString("Genre") != null) {
                json.optString("Genre").trim();
            }

            holder.rootLayout.setOnClickListener(onClickListener);
            holder.ratingLayout.setVisibility(View.VISIBLE);

        } else {
            holder.ratingLayout.setVisibility(View.INVISIBLE);
            holder.rootLayout.setOnClickListener(null);
        }
        // The label prefers a non-empty "categoryDisplay" from json. Otherwise the first letter of
        // text is upper-cased, so "restaurants" becomes "Restaurants". Any failure hides the
        // label.
        if (text == null || text.equalsIgnoreCase("null") || text.trim().isEmpty()) {
            holder.categoryText.setVisibility(View.GONE);
        } else {
            holder.categoryText.setVisibility(View.VISIBLE);
            try {
                holder.categoryText.setText(
                        (json != null && json.has("categoryDisplay") && HomepageHelper.isNotEmptyString(json.getString("categoryDisplay")))
                                ? json.getString("categoryDisplay")
                                : Character.toUpperCase(text.charAt(0)) + text.substring(1)
                );
            } catch (Exception e) {
                holder.categoryText.setVisibility(View.GONE);
            }
        }


        // An empty url still goes through the loader, passing null with the same placeholder
        // drawables.
        if (imageUrl.trim() != null && !imageUrl.isEmpty()) {
            ImageLoader.getInstance().loadImage(activity, holder.imageView, imageUrl.trim(), R.drawable.social_issue_placeholder, R.drawable.social_issue_placeholder, Priority.HIGH, false, CircleTransform.CornerMode.ALL);
        } else {
            ImageLoader.getInstance().loadImage(activity, holder.imageView, null, R.drawable.social_issue_placeholder, R.drawable.social_issue_placeholder, Priority.HIGH, false, CircleTransform.CornerMode.ALL);
        }

        try {
            // Scales the rating by 20 and cuts at the decimal point rather than rounding. For
            // example, "4.5" becomes 90.0 and shows as "90%", while "4.33" becomes about 86.6 and
            // shows as "86%". Zero, negative or non-numeric values hide the row.
            if (usrRatings != null && !usrRatings.equalsIgnoreCase("null") && !usrRatings.isEmpty() && Float.parseFloat(usrRatings) > 0) {
                holder.userRatingLayout.setVisibility(View.VISIBLE);
                holder.userRatingText.setText(String.valueOf(Float.parseFloat(usrRatings) * 20).split("\\.")[0] + "%");
            } else {
                holder.userRatingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.userRatingLayout.setVisibility(View.GONE);
        }

        try {
            if (jdRatings != null && !jdRatings.equalsIgnoreCase("null") && !jdRatings.isEmpty() && Float.parseFloat(jdRatings) > 0) {
                holder.jdRatingLayout.setVisibility(View.VISIBLE);
                holder.jdRatingText.setText(String.valueOf(Float.parseFloat(jdRatings) * 20).split("\\.")[0] + "%");
            } else {
                holder.jdRatingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.jdRatingLayout.setVisibility(View.GONE);
        }

        try {
            if ((usrRatings != null && !usrRatings.equalsIgnoreCase("null") && !usrRatings.isEmpty() && Float.parseFloat(usrRatings) > 0) && (jdRatings != null && !jdRatings.equalsIgnoreCase("null") && !jdRatings.isEmpty() && Float.parseFloat(jdRatings) > 0)) {
                holder.ratingDivider.setVisibility(View.GONE);
            } else {
                holder.ratingDivider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.ratingDivider.setVisibility(View.GONE);
        }

        // The rating area is clickable only when there is a category text, independent of whether
        // json was present.
        if (text == null || text.equalsIgnoreCase("null") || text.trim().isEmpty()) {
            holder.ratingLayout.setOnClickListener(null);
        } else {
            holder.ratingLayout.setOnClickListener(onClickListener);
        }

        JSONObject resultJsonObject = null;

        String subJectTxt = feedItem.getSubjectText();

        // Subject text must be a JSON object. Invalid JSON leaves resultJsonObject null, which
        // hides the detail layout. A failure inside bindRatingSummary is only logged, and the
        // detail layout is left as that call left it.
        if (subJectTxt != null && !subJectTxt.isEmpty()) {
            try {
                resultJsonObject = new JSONObject(subJectTxt);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                if (resultJsonObject != null) {
                    bindRatingSummary(activity, resultJsonObject, json, holder);
                } else {
                    holder.detailLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.detailLayout.setVisibility(View.GONE);
        }

        // Applies the same label rules a second time, after the summary is bound, so this is the
        // label's final state when the method returns.
        try {
            if (text == null || text.equalsIgnoreCase("null") || text.trim().isEmpty()) {
                holder.categoryText.setVisibility(View.GONE);
            } else {
                holder.categoryText.setVisibility(View.VISIBLE);
                holder.categoryText.setText(
                        (json != null && json.has("categoryDisplay") && HomepageHelper.isNotEmptyString(json.getString("categoryDisplay")))
                                ? json.getString("categoryDisplay")
                                : Character.toUpperCase(text.charAt(0)) + text.substring(1)
                );
            }
        } catch (Exception e) {
            holder.categoryText.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

   /**
    * Fills a product card from msgbody ("paimage", "price", "jdg_price", "product_user_rating",
    * "product_number_of_rating", "displayname"). compId is the fallback product name. With a null
    * msgbody the card is not clickable and shows the default picture.
    */
   public void bindProductCard(Activity activity, SocialItemViewHolder holder, FeedItem feedItem, int i, PlaybackOptionsListener playbackOptionsListener, SocialCallback socialCallback, final JSONObject msgbody, final String compId, final View.OnClickListener onClickListener) {

        holder.productCard.setVisibility(View.VISIBLE);
        String label1 = null, label2 = null, label3 = null, label4 = null, label5 = null;
        if (msgbody != null) {
            // "paimage" can hold several paths joined by "|~|", and only the first is used. For
            // example, "a/1.jpg|~|a/2.jpg" gives "a/1.jpg".
            label1 = (msgbody.optString("paimage") == null) ? null : msgbody.optString("paimage").trim();
            if(label1 != null) {
                if (label1.contains("|~|")) {
                    // Pattern.quote is required because split takes a regex, and an unquoted "|"
                    // would be alternation matching the empty string.
                    String[] aa = label1.split(Pattern.quote("|~|"));
                    label1 = aa[0];
                }
            }
            label2 = (msgbody.optString("price") == null) ? null : msgbody.optString("price").trim();
            label3 = (msgbody.optString("jdg_price") == null) ? null : msgbody.optString("jdg_price").trim();
            label4 = (msgbody.optString("product_user_rating") == null) ? null : msgbody.optString("product_user_rating").trim();
            label5 = (msgbody.optString("product_number_of_rating") == null) ? null : msgbody.optString("product_number_of_rating").trim();

            // The card and its "view product" button share one listener, and both are wired only
            // when msgbody exists.
            holder.productCard.setOnClickListener(onClickListener);
            holder.viewProductButton.setOnClickListener(onClickListener);
            holder.viewProductButton.setVisibility(View.VISIBLE);
        } else {
            // The listener is cleared so a recycled holder does not keep the previous item's click
            // target.
            holder.productCard.setOnClickListener(null);
            holder.viewProductButton.setVisibility(View.GONE);
            // An empty path sends the image load down the default-picture branch.
            label1 = "";
        }

        try {
            // The literal text "null" is treated the same as a missing compId.
            if (compId != null && !compId.equalsIgnoreCase("null") ) {
                if (!compId.trim().isEmpty()) {
                    holder.productNameText.setVisibility(View.VISIBLE);
                        if(msgbody!= null){
                            if(msgbody.has("displayname")){
                                if(HomepageHelper.isNotEmptyString(msgbody.getString("displayname"))){
                                    holder.productNameText.setText(msgbody.getString("displayname"));
                                }else {
                                    // The name falls back to compId with its first letter
                                    // upper-cased, e.g. "shoes" becomes "Shoes".
                                    holder.productNameText.setText(Character.toUpperCase(compId.charAt(0)) + compId.substring(1));
                                }
                            }else {
                                holder.productNameText.setText(Character.toUpperCase(compId.charAt(0)) + compId.substring(1));
                            }

                        } else  {
                            holder.productNameText.setText(Character.toUpperCase(compId.charAt(0)) + compId.substring(1));
                        }



                } else {
                    holder.productNameText.setVisibility(View.GONE);
                }
            } else {
                holder.productNameText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.productNameText.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // Paths containing "defaultpic" are not fetched, and the bundled default_pic is shown
        // instead.
        if (label1 != null && !label1.isEmpty() && !label1.contains("defaultpic")) {
            // The old drawable is cleared first so a recycled view does not flash the previous
            // product while loading.
            holder.productImage.setImageDrawable(null);
            ImageLoader.getInstance().loadImage(activity, holder.productImage, "https://images.jdmagicbox.com/" + label1, R.drawable.default_pic, R.drawable.default_pic, Priority.HIGH, false,  CircleTransform.CornerMode.ALL);
        } else {
            holder.productImage.setImageDrawable(null);
            ImageLoader.getInstance().loadImage(activity, holder.productImage, null, R.drawable.default_pic, R.drawable.default_pic, Priority.HIGH, false, CircleTransform.CornerMode.ALL);
        }

        try {
            // A rating must parse as a float greater than 0 to show stars. Text such as "abc"
            // throws NumberFormatException, which lands in the catch below with the same blank
            // result.
            if (label4 != null && !label4.isEmpty() && !label4.equalsIgnoreCase("null") && Float.parseFloat(label4) > 0) {
                Float retVal = Float.parseFloat(label4);
                holder.ratingStars.setStar(retVal);
                holder.ratingText.setText(String.valueOf(retVal));
            } else {
                holder.ratingStars.setStar(0);
                holder.ratingText.setText("     ");
            }
        } catch (Exception e) {
            holder.ratingStars.setStar(0);
            holder.ratingText.setText("     ");
        }

        if (label5 != null && !label5.isEmpty()) {
            // Exactly "1" uses the singular string, and every other count uses the plural.
            if (label5.trim().equals("1")) {
                holder.ratingCountText.setText(label5 + " " + VectorApp.getInstance().getResources().getString(R.string.rating));
            } else {
                holder.ratingCountText.setText(label5 + " " + VectorApp.getInstance().getResources().getString(R.string.Ratings));
            }
            holder.ratingCountText.setVisibility(View.VISIBLE);
        } else {
            holder.ratingCountText.setVisibility(View.GONE);
        }

        // When both prices are present and differ, the original price is struck through next to the offer price
        if ((!(label2 == null || label2.isEmpty() || label2.equals("0.00"))) && (!(label3 == null || label3.isEmpty() || label3.split("\\.")[0].equals("0")))) {
            // Prices are compared on their integer part only. "499.00" and "499.50" both give
            // "499", so no offer or strike-through is shown.
            if (label2.split("\\.")[0].equals(label3.split("\\.")[0])) {
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.priceText.setVisibility(View.VISIBLE);
                String label2price = VectorApp.getInstance().getResources().getString(R.string.rs_) + " " + HomepageHelper.formatIndianNumber(label2.split("\\.")[0]);
                holder.priceText.setText(label2price);
                // Paint flags survive recycling, so the strike-through flag must be cleared
                // explicitly on every non-offer branch.
                holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
                holder.offerPriceText.setVisibility(View.GONE);
                holder.discountText.setVisibility(View.GONE);
            } else {
                holder.offerPriceText.setVisibility(View.VISIBLE);
                holder.offerPriceText.setText(VectorApp.getInstance().getResources().getString(R.string.rs_) + " " + HomepageHelper.formatIndianNumber(label3.split("\\.")[0]));
                holder.priceLayout.setVisibility(View.VISIBLE);
                String label2price = VectorApp.getInstance().getResources().getString(R.string.rs_) + " " + HomepageHelper.formatIndianNumber(label2.split("\\.")[0]);
                holder.priceText.setText(label2price);
                holder.priceText.setVisibility(View.VISIBLE);
                // Original price struck through, e.g. "Rs 1,000" crossed out beside the offer "Rs
                // 800".
                holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() | (Paint.STRIKE_THRU_TEXT_FLAG));
                holder.discountText.setVisibility(View.VISIBLE);
                // The discount is computed from the integer parts of both prices.
                HomepageHelper.showDiscountPercent(label2.split("\\.")[0], label3.split("\\.")[0], holder.discountText);
            }
        } else if ((!(label2 == null || label2.isEmpty() || label2.equals("0.00")))) {
            holder.offerPriceText.setVisibility(View.GONE);
            String label2price = VectorApp.getInstance().getResources().getString(R.string.rs_) + " " + HomepageHelper.formatIndianNumber(label2.split("\\.")[0]);
            holder.priceText.setText(label2price);
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
            holder.discountText.setVisibility(View.GONE);
        } else if (!(label3 == null || label3.isEmpty() || label3.split("\\.")[0].equals("0"))) {
            holder.offerPriceText.setVisibility(View.VISIBLE);
            holder.offerPriceText.setText(VectorApp.getInstance().getResources().getString(R.string.rs_) + " " + HomepageHelper.formatIndianNumber(label3.split("\\.")[0]));
            // With only an offer price, the original price row is hidden entirely.
            holder.priceLayout.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.GONE);
            holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
            holder.discountText.setVisibility(View.GONE);
        } else {
            holder.priceLayout.setVisibility(View.GONE);
            holder.offerPriceText.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.GONE);
            holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG));
            holder.discountText.setVisibility(View.GONE);
        }


        // The subject text is expected to be a JSON object. A parse failure leaves tagJobj null,
        // and the tag row is hidden.
        String statusLine = feedItem.getSubjectText();
        if (statusLine != null && !statusLine.isEmpty()) {
            JSONObject tagJobj = null;
            try {
                tagJobj = new JSONObject(statusLine);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                if (tagJobj != null) {

                    // Any exception from this call is swallowed, leaving tagLayout as it was.
                    this.bindRatingSummary(activity, tagJobj, msgbody, holder);

                } else {
                    holder.tagLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The icon reflects the saved state at bind time. The click handler re-reads getSavedId(), so
     * a change made after binding decides between save and unsave.
     */
    public void bindSaveButton(Activity activity, SocialItemViewHolder holder, FeedItem feedItem){

        // A non-blank saved id means the post is already saved.
        if ((feedItem.getOwner() != null) && (feedItem.getOwner().getSavedId() != null) && (feedItem.getOwner().getSavedId().trim().length() > 0)) {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.closeIcon, R.drawable.bookmark_sel);
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.closeIcon, R.drawable.bookmark);
        }
        holder.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving requires a user number. Without one the login screen is opened instead.
                if (HomepageHelper.hasUserNumber()) {

                    if ((feedItem.getOwner() != null) && (feedItem.getOwner().getSavedId() != null) && (feedItem.getOwner().getSavedId().trim().length() > 0)) {
                        FeedActionHandler.getInstance().unsaveSocialPost(activity, feedItem, holder.closeIcon);
                    } else if ((feedItem.getOwner() != null) && (feedItem.getOwner().getPostType() != null) && (feedItem.getOwner().getPostType().trim().length() > 0) && (feedItem.getOwner().getPostType().trim().equals("SHARE"))) {
                        // "UPOST" posts save directly with no type or timeline checks.
                        if (feedItem.getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("UPOST")) {
                            FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                        } else {

                            // Type 0 with a doc id, and types 1 and 2, save only when timeline
                            // data is present. Type 0 without a doc id, and any other type, save
                            // unconditionally.
                            if (Integer.parseInt(feedItem.getType()) == 0) {
                                if (feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {

                                    if (feedItem.getTimelineData() != null) {
                                        FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                                    }
                                } else {
                                    FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                                }
                            } else if (Integer.parseInt(feedItem.getType()) == 1) {

                                if (feedItem.getTimelineData() != null) {
                                    FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                                }
                            } else if (Integer.parseInt(feedItem.getType()) == 2) {
                                if (feedItem.getTimelineData() != null) {
                                    FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                                }
                            } else {
                                FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                            }
                        }
                    } else {

                        // Same type and timeline rules as the shared branch above, applied to the
                        // owner's own post type.
                        if (feedItem.getOwner().getPostType().equalsIgnoreCase("UPOST")) {
                            FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                        } else {
                            if (Integer.parseInt(feedItem.getType()) == 0) {
                                if (feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0) {

                                    if (feedItem.getTimelineData() != null) {
                                        FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                                    }
                                } else {
                                    FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                                }
                            } else if (Integer.parseInt(feedItem.getType()) == 1) {

                                if (feedItem.getTimelineData() != null) {
                                    FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                                }
                            } else if (Integer.parseInt(feedItem.getType()) == 2) {
                                if (feedItem.getTimelineData() != null) {
                                    FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                                }
                            } else {
                                FeedActionHandler.getInstance().savePost(activity, feedItem, holder.closeIcon);
                            }
                        }
                    }
                } else {
                    Intent i = new Intent(activity, LoginActivity.class);
                    JSONObject verificationObj = new JSONObject();
                    try {
                        // "calledFrom" tells LoginActivity that the login was started from the
                        // save action.
                        verificationObj.put("calledFrom", "fromSavePost");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    i.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                    // Request code 997 identifies this login request when its result returns to
                    // the activity.
                    activity.startActivityForResult(i, 997);
                }
            }
        });

    }

    /**
     * Wires the heart icon to shareViaAppList. actionCode 2 is the only value that passes true.
     */
    public void bindActionButton(Activity activity,int pos, JSONObject AdObj, SocialItemViewHolder holder, int actionCode, FeedItem feedItem, String txnId, SocialCallback socialCallback){

        holder.heartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (actionCode == 2) {
                    shareViaAppList(activity,feedItem, true, v, socialCallback);
                } else {
                    shareViaAppList(activity,feedItem, false, v, socialCallback);
                }
            }
        });


    }

    public void setSuppressed(boolean suppressed) {
        this.isLoading = suppressed;
    }

    /**
     * Fills an ad card from the item's page data. With no page data nothing is touched, and the
     * holder keeps its current views.
     */
    public void bindAdCard(Activity activity, SocialNewsViewHolder holder, FeedItem feedItem, int i, PlaybackOptionsListener playbackOptionsListener, SocialCallback socialCallback, int actionCode, SocialPlayerListener menuActionListener, boolean isMasked, boolean isFullSpannedSection,
                           SearchCallback callback) {
        if (feedItem.getPageData() != null) {
            if (feedItem.getPageData().getImageUrl() != null && feedItem.getPageData().getImageUrl().trim().length() > 0) {
                // The image is shown only for a non-blank URL, and hidden otherwise so a recycled
                // holder drops the old ad image.
                ImageLoaderHelper.loadImage(activity, feedItem.getPageData().getImageUrl(), holder.adImage, feedItem.getISReady(), feedItem.getIsLocked(), playbackOptionsListener, i, false, false, -1, isFullSpannedSection, callback);
                holder.adImage.setVisibility(View.VISIBLE);
            } else {
                holder.adImage.setVisibility(View.GONE);
            }

            if (feedItem.getPageData().getDescription() != null && feedItem.getPageData().getDescription().trim().length() > 0) {

                holder.adDescriptionText.setText(feedItem.getPageData().getDescription());

                holder.adDescriptionText.setVisibility(View.VISIBLE);
            } else {

                holder.adDescriptionText.setVisibility(View.GONE);
            }

            holder.adTitleText.setText(feedItem.getPageData().getTitle());

            // Action items appear only for ad types "sponsored" or "Jd" (case-insensitive). More
            // than one item uses a horizontal list, exactly one uses a single button, and none
            // hides both.
            if (feedItem.getPageData().getAdType() != null && (feedItem.getPageData().getAdType().equalsIgnoreCase("sponsored") || feedItem.getPageData().getAdType().equalsIgnoreCase("Jd"))) {
                if (feedItem.getPageData().getActionItems() != null && feedItem.getPageData().getActionItems().size() > 1) {
                    holder.actionButtonLayout.setVisibility(View.GONE);
                    holder.actionItemsRecycler.setVisibility(View.VISIBLE);
                    // Clearing the layout manager and adapter makes the null check below true, so
                    // each bind builds a fresh horizontal layout and adapter for this item's list.
                    holder.actionItemsRecycler.removeAllViews();
                    holder.actionItemsRecycler.setLayoutManager(null);
                    holder.actionItemsRecycler.setAdapter(null);

                    feedItem.getPageData().getActionItems().size();

                    if (holder.actionItemsRecycler.getLayoutManager() == null) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                        holder.actionItemsRecycler.setLayoutManager(linearLayoutManager);
                        if (holder.actionItemsRecycler.getAdapter() == null) {
                            SearchItemAdapter resultRowPagerAdapter = new SearchItemAdapter(activity, feedItem.getPageData().getActionItems());
                            holder.actionItemsRecycler.setAdapter(resultRowPagerAdapter);
                        }
                    } else {
                        SearchItemAdapter resultRowPagerAdapter = new SearchItemAdapter(activity, feedItem.getPageData().getActionItems());
                        holder.actionItemsRecycler.setAdapter(resultRowPagerAdapter);
                    }
                } else if (feedItem.getPageData().getActionItems() != null && feedItem.getPageData().getActionItems().size() == 1) {
                    holder.actionItemsRecycler.setVisibility(View.GONE);
                    try {
                        if (feedItem.getPageData().getBackgroundColor() != null && feedItem.getPageData().getBackgroundColor().trim().length() > 0) {
                            // Color.parseColor throws IllegalArgumentException for unrecognised
                            // values. The empty catch then keeps the button's previous background.
                            holder.actionButtonLayout.setBackgroundColor(Color.parseColor(feedItem.getPageData().getBackgroundColor()));
                        }
                    } catch (Exception e) {
                    }
                    holder.actionButtonLayout.setVisibility(View.VISIBLE);
                    holder.actionButtonText.setText(feedItem.getPageData().getActionItems().get(0).getTxnBtnTxt());
                    holder.actionButtonLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // The tap acts on the single action item. The event is tracked only
                            // when the ad has a non-blank tracking id, and it is labelled with the
                            // ad title.
                            HomepageHelper.handleHomeAction(activity, feedItem.getPageData().getActionItems().get(0));
                            try {
                                if (feedItem.getPageData().getTrackingId() != null && feedItem.getPageData().getTrackingId().trim().length() > 0) {
                                    AnalyticsTracker.getInstance().trackEvent("ad", feedItem.getPageData().getTitle());
                                }
                            } catch (Exception e) {
                            }


                        }
                    });

                } else {
                    holder.actionItemsRecycler.setVisibility(View.GONE);
                    holder.actionButtonLayout.setVisibility(View.GONE);
                }
            } else {
                holder.actionItemsRecycler.setVisibility(View.GONE);
                holder.actionButtonLayout.setVisibility(View.GONE);
            }


        }



    }

    /**
     * Sizes the video frame and thumbnail to availableWidth at the item's aspect ratio. It then
     * either starts the player at once (autoplay) or shows a play button that starts it on tap.
     */
    public void bindVideoView(Activity activity, RelativeLayout parentLayout, RelativeLayout video_framelayout, FeedItem feedItem, int action, PlaybackOptionsListener playbackOptionsListener, SocialCallback socialCallback, int availableWidth, SocialPlayerListener menuActionListener, boolean isMasked){
        try {
            final ImageView thumb = (ImageView) video_framelayout.findViewById(R.id.thumb);
            final JustdialTextureVideo videoView = (JustdialTextureVideo) video_framelayout.findViewById(R.id.videoview);
            final AppCompatImageView play_btn = (AppCompatImageView) video_framelayout.findViewById(R.id.play_btn);
            final AppCompatImageView volume_btn = (AppCompatImageView) video_framelayout.findViewById(R.id.volume_btn);
            final ProgressBar pb = (ProgressBar) video_framelayout.findViewById(R.id.progress_bar);
            // An unparsable aspect ratio makes parseFloat throw. The catch at the end then skips
            // making the frame visible.
            Uri.parse(feedItem.getPageData().getVideoUrl());


            // Size follows the item's "w:h" aspect ratio, 16:9 when none is given
            RelativeLayout.LayoutParams framelayoutParams = (RelativeLayout.LayoutParams) video_framelayout.getLayoutParams();
            framelayoutParams.width = availableWidth;
            if (feedItem.getPageData().getAspectRatio() != null && feedItem.getPageData().getAspectRatio().contains(":")) {
                String[] aspectRatio = feedItem.getPageData().getAspectRatio().split(":");
                framelayoutParams.height = (int) (availableWidth / (Float.parseFloat(aspectRatio[0]) / Float.parseFloat(aspectRatio[1])));
            } else {
                framelayoutParams.height = (int) (availableWidth / (Float.parseFloat("16") / Float.parseFloat("9")));
            }
            video_framelayout.setLayoutParams(framelayoutParams);




            // The thumbnail gets the same size as the frame so it covers the player area exactly.
            RelativeLayout.LayoutParams vwparams = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
            vwparams.width = availableWidth;
            if (feedItem.getPageData().getAspectRatio() != null && feedItem.getPageData().getAspectRatio().contains(":")) {
                String[] aspectRatio = feedItem.getPageData().getAspectRatio().split(":");
                vwparams.height = (int) (availableWidth / (Float.parseFloat(aspectRatio[0]) / Float.parseFloat(aspectRatio[1])));
            } else {
                vwparams.height = (int) (availableWidth / (Float.parseFloat("16") / Float.parseFloat("9")));
            }
           // Captured as a final local so the play-button listener can pass it to setupVideoView.
           final int height=vwparams.height;
            thumb.setLayoutParams(vwparams);


            if(AnalyticsTracker.with(activity).isAutoPlayEnabled() && AnalyticsTracker.with(activity).shouldAutoPlay(feedItem,activity,action)){
                BitmapRequestBuilder brb = Glide.with(activity).load(Uri.parse(feedItem.getPageData().getThumbnailUrl())).asBitmap();
                // Decodes the bitmap at the frame size instead of the source size.
                brb.override(vwparams.width, vwparams.height);
                brb.centerCrop();
                // DiskCacheStrategy.ALL keeps both the source and the resized bitmap on disk.
                brb.diskCacheStrategy(DiskCacheStrategy.ALL);
                brb.into(thumb);

                // Only the autoplay path tags the video view with TYPE_TWO.
                videoView.setTag(TYPE_TWO);

                setupVideoView(activity,thumb, videoView, play_btn, volume_btn,pb,feedItem, action, availableWidth, height,menuActionListener,isMasked);

            } else {
                // Manual-play path: only the thumbnail and play button are visible until the user
                // taps.
                pb.setVisibility(View.GONE);
                volume_btn.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);

                BitmapRequestBuilder brb = Glide.with(activity).load(Uri.parse(feedItem.getPageData().getThumbnailUrl())).asBitmap();
                brb.override(vwparams.width, vwparams.height);
                brb.centerCrop();
                brb.diskCacheStrategy(DiskCacheStrategy.ALL);
                brb.into(thumb);
                thumb.setVisibility(View.VISIBLE);
                play_btn.setVisibility(View.VISIBLE);

                play_btn.setImageResource(R.drawable.btn_play);

                play_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The play button is hidden first, and stopFloatingVideo runs before this
                        // player is set up.
                        play_btn.setVisibility(View.GONE);
                        SocialCardBinder.getInstance().stopFloatingVideo(activity);
                        setupVideoView(activity,thumb, videoView, play_btn, volume_btn,pb,feedItem, action, availableWidth, height,menuActionListener,isMasked);
                    }
                });

            }




                    video_framelayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Shows the card, the optional topic tag, and, for sponsored "jd" videos, the frame size and
     * link text.
     */
    public void bindTopicTags(Activity activity, SocialVideoHolder holder, FeedItem feedItem, int i, PlaybackOptionsListener playbackOptionsListener, SocialCallback socialCallback, int actionCode, SocialPlayerListener menuActionListener, boolean isMasked){

        holder.cardLayout.setVisibility(View.VISIBLE);

        try {
            if (feedItem.getPageData() != null) {
                // The topic row appears only for a non-blank topic name. Every other path,
                // including exceptions, hides it and clears the listener.
                if (feedItem.getPageData().getTopic() != null && feedItem.getPageData().getTopic().getName() != null && feedItem.getPageData().getTopic().getName().trim().length() > 0) {
                    holder.topicLayout.setVisibility(View.VISIBLE);
                    holder.topicText.setText(feedItem.getPageData().getTopic().getName());

                    holder.topicButton.setOnClickListener(view -> {
                        // The tap can arrive after the activity has begun finishing, and no
                        // fragment is opened then.
                        if (activity != null && !activity.isFinishing()) {
                            TopicFragment myFragment = new TopicFragment();
                            Bundle args = new Bundle();
                            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, feedItem.getPageData().getTopic().getHashKey());
                            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, feedItem.getPageData().getTopic().getName());
                            args.putString("topictype", "social");
                            try{
                                // Shared posts pass the original post's language, and others pass
                                // the owner's. A failure here is swallowed, and the fragment opens
                                // without "lang".
                                if (feedItem.getOwner().getPostType() != null && feedItem.getOwner().getPostType().trim().length() > 0 && feedItem.getOwner().getPostType().trim().equals("SHARE")
                                        && feedItem.getShareInfo() != null && feedItem.getShareInfo().getOriginalPost() != null) {
                                    args.putString("lang", feedItem.getShareInfo().getOriginalPost().getLanguage());
                                } else {
                                    args.putString("lang",feedItem.getOwner().getLanguage());
                                }
                            } catch (Exception e){}

                            VectorApp.getInstance().openFragmentActivity(activity, myFragment, args, "topicfragment", new JSONObject());
                            try{
                                // The event label is "displaytag_" followed by the topic hash key.
                                AnalyticsTracker.getInstance().trackEvent("Social_feed", "displaytag_"+feedItem.getPageData().getTopic().getHashKey());
                            } catch (Exception e){}

                        }
                    });

                } else {
                    holder.topicButton.setOnClickListener(null);
                    holder.topicLayout.setVisibility(View.GONE);
                }
            } else {
                holder.topicButton.setOnClickListener(null);
                holder.topicLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.topicButton.setOnClickListener(null);
            holder.topicLayout.setVisibility(View.GONE);
        }


        // "video" is matched case-sensitively and "jd" case-insensitively.
        if (feedItem.getPageData() != null && feedItem.getPageData().getMediaType() != null && feedItem.getPageData().getMediaType().equals("video") && feedItem.getPageData().getMediaSource().equalsIgnoreCase("jd")) {

            holder.videoFrame.setVisibility(View.VISIBLE);
            int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;

            // Width is the screen width minus 40dp. For example, 1080px at density 3 gives 1080 -
            // 120 = 960.
            int availableWidth = width - (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0F);

            RelativeLayout.LayoutParams framelayoutParams = (RelativeLayout.LayoutParams) holder.videoFrame.getLayoutParams();
            framelayoutParams.width = availableWidth;
            // For example, 960 with "2:1" gives height 480. Without a ratio the height uses 16:9.
            if (feedItem.getPageData().getAspectRatio() != null && feedItem.getPageData().getAspectRatio().contains(":")) {
                String[] aspectRatio = feedItem.getPageData().getAspectRatio().split(":");
                framelayoutParams.height = (int) (availableWidth / (Float.parseFloat(aspectRatio[0]) / Float.parseFloat(aspectRatio[1])));
            } else {
                framelayoutParams.height = (int) (availableWidth / (Float.parseFloat("16") / Float.parseFloat("9")));
            }

            // The link text appears only for ads of type "sponsored" with a non-blank link URL.
            // Otherwise it is hidden and its listener is cleared.
            if (feedItem.getPageData().getAdType() != null && feedItem.getPageData().getAdType().equalsIgnoreCase("sponsored")) {
                if (feedItem.getPageData().getLinkUrl() != null && feedItem.getPageData().getLinkUrl().trim().length() > 0) {

                    holder.linkText.setText(feedItem.getPageData().getLinkUrl());

                    holder.linkText.setVisibility(View.VISIBLE);

                    holder.linkText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (feedItem.getPageData().getLinkUrl() != null && feedItem.getPageData().getLinkUrl().trim().length() > 0) {
                                try {
                                    // Link type "2" opens as a shareable link, and every other
                                    // type opens as a web URL. Any exception from either call
                                    // falls back to the shareable-link opener.
                                    if (feedItem.getPageData().getLinkType() != null && feedItem.getPageData().getLinkType().equals("2")) {
                                        HomepageHelper.openShareableLink(activity, feedItem.getPageData().getLinkUrl(), feedItem, feedItem.getShareUrl());
                                    } else {
                                        HomepageHelper.openWebUrl(activity, feedItem.getPageData().getLinkUrl(), feedItem, feedItem.getShareUrl());
                                    }
                                } catch (Exception e) {
                                    HomepageHelper.openShareableLink(activity, feedItem.getPageData().getLinkUrl(), feedItem, feedItem.getShareUrl());
                                }
                            }


                        }
                    });
                } else {
                    holder.linkText.setVisibility(View.GONE);
                    holder.linkText.setOnClickListener(null);
                }
            } else {
                holder.linkText.setVisibility(View.GONE);
                holder.linkText.setOnClickListener(null);
            }
        }

    }

    protected Runnable mainRunnable;

    protected Runnable uiRunnable;

    protected Runnable delayRunnable;

    /**
     * Shows the video root and, when the topic name is non-blank, the topic row. Only media type
     * exactly "video" with provider "jd" (any case) sizes the thumbnail container to the given
     * width and handles the sponsored text. Other media leave the container and the sponsored text
     * untouched.
     */
    public void bindVideoFeedItem(final Activity activity, TextureVideoViewHolder holder, final FeedItem item, int position,
                                  PlaybackOptionsListener imageOptions, SocialCallback callback, int width, final SocialPlayerListener playerListener, boolean isTablet) {

        holder.videoRoot.setVisibility(View.VISIBLE);

        try {
            if (item.getPageData() != null && item.getPageData().getTopic() != null &&
                    item.getPageData().getTopic().getName() != null && item.getPageData().getTopic().getName().trim().length() > 0) {
                holder.topicLayout.setVisibility(View.VISIBLE);
                holder.topicText.setText(item.getPageData().getTopic().getName());

                holder.topicContainer.setOnClickListener((view) -> {
                    if (activity != null && !activity.isFinishing()) {
                        TopicFragment topicFrag = new TopicFragment();
                        Bundle topicBundle = new Bundle();

                        // Topic id and name are read from the item when the row is tapped, not
                        // when it is bound.
                        topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getPageData().getTopic().getId());
                        topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getPageData().getTopic().getName());
                        topicBundle.putString("topictype", "social");

                        try {
                            // lang comes from the share info only when the trimmed owner source is
                            // exactly "SHARE" (case-sensitive) and both the share info and its
                            // language info exist. Otherwise the owner's code is used. If reading
                            // these throws, lang is left out and the fragment still opens.
                            if (item.getOwner().getSource() != null && item.getOwner().getSource().trim().length() > 0 &&
                                    item.getOwner().getSource().trim().equals("SHARE") &&
                                    item.getShareInfo() != null && item.getShareInfo().getLanguageInfo() != null) {
                                topicBundle.putString("lang", item.getShareInfo().getLanguageInfo().getCode());
                            } else {
                                topicBundle.putString("lang", item.getOwner().getCode());
                            }
                        } catch (Exception e) {
                        }

                        VectorApp.getInstance().openFragmentActivity(activity, topicFrag, topicBundle, "topicfragment", new JSONObject());
                    }
                });
            } else {
                holder.topicContainer.setOnClickListener(null);
                holder.topicLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.topicContainer.setOnClickListener(null);
            holder.topicLayout.setVisibility(View.GONE);
        }

        if (item.getPageData() != null && item.getPageData().getMediaType() != null && item.getPageData().getMediaType().equals("video")
                && item.getPageData().getProvider().equalsIgnoreCase("jd")) {
            holder.thumbnailContainer.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = holder.thumbnailContainer.getLayoutParams();
            params.width = width;
            if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                String ratio = item.getPageData().getAspectRatio();
                String[] str = ratio.split(":");
                // Here the width comes from the caller, so 1080 with "2:1" gives 540 and the 16:9
                // default gives 607. This block has no catch, so a ratio part that is not a
                // number, or a missing second part, throws out of this method.
                params.height = (int) (width / (Float.parseFloat(str[0]) / Float.parseFloat(str[1])));

            } else {
                // Default to a 16:9 frame when no aspect ratio is given
                params.height = (int) (width / (Float.parseFloat("16") / Float.parseFloat("9")));
            }

            // Sponsored text shows only for ad type "sponsored" (any case) with non-blank link
            // text. Every other case hides it and drops its listener.
            if (item.getPageData().getAdType() != null && item.getPageData().getAdType().equalsIgnoreCase("sponsored")) {
                if (item.getPageData().getLinkText() != null && item.getPageData().getLinkText().trim().length() > 0) {
                    holder.sponsoredText.setText(item.getPageData().getLinkText());
                    holder.sponsoredText.setVisibility(View.VISIBLE);
                    holder.sponsoredText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Checked again at tap time, reading the item as it is then.
                            if (item.getPageData().getLinkText() != null && item.getPageData().getLinkText().trim().length() > 0) {
                                try {

                                    // Link type "2" opens as a shareable link, and null or any
                                    // other value opens as a web URL. If either call throws, the
                                    // shareable-link route is tried instead.
                                    if (item.getPageData().getLinkType() != null && item.getPageData().getLinkType().equals("2")) {
                                        HomepageHelper.openShareableLink(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                    } else {
                                        HomepageHelper.openWebUrl(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                    }

                                } catch (Exception e) {
                                    HomepageHelper.openShareableLink(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                }
                            }

                        }
                    });
                } else {
                    holder.sponsoredText.setVisibility(View.GONE);
                    holder.sponsoredText.setOnClickListener(null);
                }

            } else {
                holder.sponsoredText.setVisibility(View.GONE);
                holder.sponsoredText.setOnClickListener(null);
            }

        }


    }

    /**
     * Binds the topic row, sizes and loads the thumbnail, and wires taps by ad type. "sponsored"
     * and "jd" (any case) get routing, while other ad types keep the no-op thumbnail listener and
     * leave the video root and sponsored text as they were.
     */
    public void bindFeedItem(final Activity activity, final VideoProgressViewHolder holder, final FeedItem item, int position,
                             PlaybackOptionsListener imageOptions, SocialCallback callback, int defaultHeight, final SocialPlayerListener playerListener, boolean isTablet) {

        // Any exception while reading the topic hides the row and clears its listener, so the row
        // keeps no listener from an earlier bind.
        try {
            if (item.getPageData() != null && item.getPageData().getTopic() != null &&
                    item.getPageData().getTopic().getName() != null && item.getPageData().getTopic().getName().trim().length() > 0) {
                holder.topicLayout.setVisibility(View.VISIBLE);
                holder.topicText.setText(item.getPageData().getTopic().getName());

                holder.topicContainer.setOnClickListener((view) -> {
                    if (activity != null && !activity.isFinishing()) {
                        TopicFragment topicFrag = new TopicFragment();
                        Bundle topicBundle = new Bundle();

                        topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getPageData().getTopic().getId());
                        topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getPageData().getTopic().getName());
                        topicBundle.putString("topictype", "social");

                        try {
                            if (item.getOwner().getSource() != null && item.getOwner().getSource().trim().length() > 0 &&
                                    item.getOwner().getSource().trim().equals("SHARE") &&
                                    item.getShareInfo() != null && item.getShareInfo().getLanguageInfo() != null) {
                                topicBundle.putString("lang", item.getShareInfo().getLanguageInfo().getCode());
                            } else {
                                topicBundle.putString("lang", item.getOwner().getCode());
                            }
                        } catch (Exception e) {

                        }

                        VectorApp.getInstance().openFragmentActivity(activity, topicFrag, topicBundle, "topicfragment", new JSONObject());

                        try {
                            // The event label is "displaytag_" plus the topic id, so id "42" gives
                            // "displaytag_42". It is sent after navigation, and a failure is
                            // swallowed.
                            AnalyticsTracker.getInstance().trackEvent("Social_feed", "displaytag_" + item.getPageData().getTopic().getId());
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                holder.topicContainer.setOnClickListener(null);
                holder.topicLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.topicContainer.setOnClickListener(null);
            holder.topicLayout.setVisibility(View.GONE);
        }


        // Card width is the screen width less 40 dp. At 1080 px and density 3 that is 1080 - 120 =
        // 960 px.
        final int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.thumbnailImage2.getLayoutParams();
        layoutParams.width = width;
        try {
            if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                String ratio = item.getPageData().getAspectRatio();
                String[] str = ratio.split(":");
                // The width is divided by the ratio's first part over its second, so "2:1" at 960
                // px gives 480 px. The subtracted term is always zero. A part that is not a
                // number, or a missing second part, throws, and the catch falls back to
                // defaultHeight. A zero second part gives an infinite quotient and a height of 0,
                // while a zero first part gives Integer.MAX_VALUE, both without throwing.
                layoutParams.height = (int) (width / (Float.parseFloat(str[0]) / Float.parseFloat(str[1]))) - (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            } else {
                layoutParams.height = (int) (width / (Float.parseFloat("16") / Float.parseFloat("9"))) - (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            }
        } catch (Exception ex) {
            layoutParams.height = defaultHeight;
        }

        // Setting the params requests a layout at the computed size before the image arrives.
        holder.thumbnailImage2.setLayoutParams(layoutParams);

        // The progress bar is hidden before the load starts, and the loading code hides it again
        // afterwards.
        holder.progressBar.setVisibility(View.GONE);

        BitmapRequestBuilder<Uri, Bitmap> requestBuilder =
                Glide
                        .with(activity)
                        .load(Uri.parse(item.getPageData().getImageUrl()))
                        .asBitmap();
        requestBuilder.thumbnail(0.1f);
        requestBuilder.fitCenter();
        requestBuilder.listener(new RequestListener<Uri, Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Uri model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                try {
                    // When the feed already supplied a ratio, the height chosen at bind time
                    // stands and nothing is recomputed here.
                    if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                    } else {
                        // Only a bitmap with a positive height has its size stored back on the
                        // item as the ratio. For example, a 1200x800 image stores "1200:800", and
                        // at a 960 px width that sizes the frame to 960 / 1.5 = 640 px. Once it is
                        // stored, later binds of the same item take the ratio branch at bind time
                        // and skip this path.
                        if (resource.getHeight() > 0) {
                            // Take the aspect ratio from the loaded bitmap when the feed did not provide one
                            item.getPageData().setAspectRatio(resource.getWidth() + ":" + resource.getHeight());

                            // The width repeats the bind-time rule of screen width less 40 dp, so
                            // a recomputed height matches the frame width used at bind.
                            final int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.thumbnailImage2.getLayoutParams();
                            layoutParams.width = width;
                            try {
                                if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                                    String ratio = item.getPageData().getAspectRatio();
                                    String[] str = ratio.split(":");
                                    layoutParams.height = (int) (width / (Float.parseFloat(str[0]) / Float.parseFloat(str[1]))) - (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                } else {
                                    layoutParams.height = (int) (width / (Float.parseFloat("16") / Float.parseFloat("9"))) - (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                }
                            } catch (Exception ex) {
                                layoutParams.height = defaultHeight;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                return false;
            }

            @Override
            public boolean onException(Exception e, Uri model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }
        });
        requestBuilder.into(holder.thumbnailImage2);
        holder.thumbnailImage2.setVisibility(View.VISIBLE);
        // This no-op listener leaves the thumbnail clickable but inert. Only the non-video
        // branches below for "sponsored" and "jd" ads replace it.
        holder.thumbnailImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        if (item.getPageData().getAdType() != null && item.getPageData().getAdType().equalsIgnoreCase("sponsored")) {
            if (item.getPageData() != null && item.getPageData().getMediaType() != null && item.getPageData().getMediaType().equals("video")
                    && item.getPageData().getProvider().equalsIgnoreCase("jd")) {
                // For video from provider "jd", an empty listener still marks the root clickable,
                // so taps end here without action. YouTube video has its listener removed instead.
                holder.videoRoot.setOnClickListener((view) -> {
                });
            } else if (item.getPageData() != null && item.getPageData().getMediaType() != null && item.getPageData().getMediaType().equals("video")
                    && item.getPageData().getProvider().equalsIgnoreCase("youtube")) {
                holder.videoRoot.setOnClickListener(null);
            } else {

                holder.videoRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Tap routing order is: company detail when the company type is "COMPANY"
                        // (any case) and the company id is non-blank, else the link URL, else the
                        // link text. Only one of these runs per tap, and each calls
                        // trackSponsoredBanner before opening.
                        if (item.getPageData().getCompanyType() != null && item.getPageData().getCompanyType().equalsIgnoreCase("COMPANY") &&
                                item.getPageData().getCompanyId() != null && item.getPageData().getCompanyId().trim().length() > 0) {

                            SocialCardBinder.this.trackSponsoredBanner(item);

                            // The detail page opens from the currently resumed activity rather
                            // than the bound one. Nothing opens when no activity is resumed or it
                            // is finishing.
                            Activity sourceActivity = VectorApp.getInstance().getResumedActivity();

                            if (sourceActivity != null && !sourceActivity.isFinishing()) {
                                JSONObject jointjds = new JSONObject();

                                try {
                                    // HomeActivity.valueKey carries the display name and "id"
                                    // carries the company id. Any exception here skips the launch.
                                    jointjds.put(HomeActivity.valueKey, item.getPageData().getDisplayName());
                                    jointjds.put("id", item.getPageData().getCompanyId());

                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("header_type", "detail");

                                    HomepageHelper.launchSearchTag(jointjds, resultObj, sourceActivity);
                                } catch (Exception e) {
                                }
                            }

                        } else if (item.getPageData().getLinkUrl() != null && item.getPageData().getLinkUrl().trim().length() > 0) {
                            SocialCardBinder.this.trackSponsoredBanner(item);

                            try {

                                if (item.getPageData().getLinkType() != null && item.getPageData().getLinkType().equals("2")) {
                                    HomepageHelper.openShareableLink(activity, item.getPageData().getLinkUrl(), item, item.getShareUrl());
                                } else {
                                    HomepageHelper.openWebUrl(activity, item.getPageData().getLinkUrl(), item, item.getShareUrl());
                                }

                            } catch (Exception e) {
                                HomepageHelper.openShareableLink(activity, item.getPageData().getLinkUrl(), item, item.getShareUrl());
                            }

                            try {
                                LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
                                attributes.put("pages", "Social_Redirection");
                                VectorApp.getInstance().logAnalyticsEvent(activity, attributes, "Social_Redirection");
                            } catch (Exception e) {
                            }

                        } else if (item.getPageData().getLinkText() != null && item.getPageData().getLinkText().trim().length() > 0) {

                            SocialCardBinder.this.trackSponsoredBanner(item);
                            try {

                                if (item.getPageData().getLinkType() != null && item.getPageData().getLinkType().equals("2")) {
                                    HomepageHelper.openShareableLink(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                } else {
                                    HomepageHelper.openWebUrl(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                }

                            } catch (Exception e) {
                                HomepageHelper.openShareableLink(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                            }

                            try {
                                LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
                                attributes.put("pages", "Social_Redirection");
                                VectorApp.getInstance().logAnalyticsEvent(activity, attributes, "Social_Redirection");
                            } catch (Exception e) {
                            }

                        }

                        // The "ad" event fires on every tap that has a non-blank tracking URL,
                        // even when no branch above opened anything. It reports the tracking id,
                        // not the URL.
                        try {
                            if (item.getPageData().getTrackingUrl() != null && item.getPageData().getTrackingUrl().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", item.getPageData().getTrackingId());
                            }
                        } catch (Exception e) {
                        }
                    }
                });


                // Thumbnail taps follow the same routing as the video root above.
                holder.thumbnailImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getPageData().getCompanyType() != null && item.getPageData().getCompanyType().equalsIgnoreCase("COMPANY") &&
                                item.getPageData().getCompanyId() != null && item.getPageData().getCompanyId().trim().length() > 0) {

                            SocialCardBinder.this.trackSponsoredBanner(item);

                            Activity sourceActivity = VectorApp.getInstance().getResumedActivity();

                            if (sourceActivity != null && !sourceActivity.isFinishing()) {
                                JSONObject jointjds = new JSONObject();

                                try {
                                    jointjds.put(HomeActivity.valueKey, item.getPageData().getDisplayName());
                                    jointjds.put("id", item.getPageData().getCompanyId());

                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("header_type", "detail");

                                    HomepageHelper.launchSearchTag(jointjds, resultObj, sourceActivity);
                                } catch (Exception e) {
                                }
                            }

                        } else if (item.getPageData().getLinkUrl() != null && item.getPageData().getLinkUrl().trim().length() > 0) {
                            SocialCardBinder.this.trackSponsoredBanner(item);
                            try {

                                if (item.getPageData().getLinkType() != null && item.getPageData().getLinkType().equals("2")) {
                                    HomepageHelper.openShareableLink(activity, item.getPageData().getLinkUrl(), item, item.getShareUrl());
                                } else {
                                    HomepageHelper.openWebUrl(activity, item.getPageData().getLinkUrl(), item, item.getShareUrl());
                                }

                            } catch (Exception e) {
                                HomepageHelper.openShareableLink(activity, item.getPageData().getLinkUrl(), item, item.getShareUrl());
                            }

                            try {
                                LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
                                attributes.put("pages", "Social_Redirection");
                                VectorApp.getInstance().logAnalyticsEvent(activity, attributes, "Social_Redirection");
                            } catch (Exception e) {
                            }
                        } else if (item.getPageData().getLinkText() != null && item.getPageData().getLinkText().trim().length() > 0) {
                            SocialCardBinder.this.trackSponsoredBanner(item);
                            try {

                                if (item.getPageData().getLinkType() != null && item.getPageData().getLinkType().equals("2")) {
                                    HomepageHelper.openShareableLink(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                } else {
                                    HomepageHelper.openWebUrl(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                }

                            } catch (Exception e) {
                                HomepageHelper.openShareableLink(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                            }

                            try {
                                LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
                                attributes.put("pages", "Social_Redirection");
                                VectorApp.getInstance().logAnalyticsEvent(activity, attributes, "Social_Redirection");
                            } catch (Exception e) {
                            }

                        }

                        try {
                            if (item.getPageData().getTrackingUrl() != null && item.getPageData().getTrackingUrl().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", item.getPageData().getTrackingId());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

            // Non-blank link text is always shown and opened on tap, whatever the media type.
            if (item.getPageData().getLinkText() != null && item.getPageData().getLinkText().trim().length() > 0) {
                holder.sponsoredText.setText(item.getPageData().getLinkText());
                holder.sponsoredText.setVisibility(View.VISIBLE);
                holder.sponsoredText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getPageData().getLinkText() != null && item.getPageData().getLinkText().trim().length() > 0) {
                            SocialCardBinder.this.trackSponsoredBanner(item);
                            try {

                                if (item.getPageData().getLinkType() != null && item.getPageData().getLinkType().equals("2")) {
                                    HomepageHelper.openShareableLink(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                } else {
                                    HomepageHelper.openWebUrl(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                }

                            } catch (Exception e) {
                                HomepageHelper.openShareableLink(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                            }

                            try {
                                LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
                                attributes.put("pages", "Social_Redirection");
                                VectorApp.getInstance().logAnalyticsEvent(activity, attributes, "Social_Redirection");
                            } catch (Exception e) {
                            }

                        }

                    }
                });
            } else {
                holder.sponsoredText.setVisibility(View.GONE);
                holder.sponsoredText.setOnClickListener(null);
            }

        } else if (item.getPageData().getAdType() != null && item.getPageData().getAdType().equalsIgnoreCase("jd")) {
            if (item.getPageData() != null && item.getPageData().getMediaType() != null && item.getPageData().getMediaType().equals("video")
                    && item.getPageData().getProvider().equalsIgnoreCase("jd")) {
                holder.videoRoot.setOnClickListener((view) -> {
                });
            } else if (item.getPageData() != null && item.getPageData().getMediaType() != null && item.getPageData().getMediaType().equals("video")
                    && item.getPageData().getProvider().equalsIgnoreCase("youtube")) {
                holder.videoRoot.setOnClickListener(null);
            } else {
                holder.videoRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getPageData().getCompanyType() != null && item.getPageData().getCompanyType().equalsIgnoreCase("COMPANY") &&
                                item.getPageData().getCompanyId() != null && item.getPageData().getCompanyId().trim().length() > 0) {

                            SocialCardBinder.this.trackSponsoredBanner(item);

                            Activity sourceActivity = VectorApp.getInstance().getResumedActivity();

                            if (sourceActivity != null && !sourceActivity.isFinishing()) {
                                JSONObject jointjds = new JSONObject();

                                try {
                                    jointjds.put(HomeActivity.valueKey, item.getPageData().getDisplayName());
                                    jointjds.put("id", item.getPageData().getCompanyId());

                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("header_type", "detail");

                                    HomepageHelper.launchSearchTag(jointjds, resultObj, sourceActivity);
                                } catch (Exception e) {
                                }
                            }

                        } else {
                            try {
                                // Without a company, the first redirect goes to handleHomeAction.
                                // A null or empty redirect list, or any other failure here, is
                                // swallowed and the tap opens nothing.
                                HomepageHelper.handleHomeAction(activity, item.getPageData().getRedirects().get(0));
                            } catch (Exception ex) {
                            }
                        }

                        try {

                            SocialCardBinder.this.trackSponsoredBanner(item);

                            if (item.getPageData().getTrackingUrl() != null && item.getPageData().getTrackingUrl().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", item.getPageData().getTrackingId());
                            }
                        } catch (Exception ex) {
                        }


                    }
                });


                // Thumbnail taps follow the same routing as the video root above.
                holder.thumbnailImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (item.getPageData().getCompanyType() != null && item.getPageData().getCompanyType().equalsIgnoreCase("COMPANY") &&
                                item.getPageData().getCompanyId() != null && item.getPageData().getCompanyId().trim().length() > 0) {

                            SocialCardBinder.this.trackSponsoredBanner(item);

                            Activity sourceActivity = VectorApp.getInstance().getResumedActivity();

                            if (sourceActivity != null && !sourceActivity.isFinishing()) {
                                JSONObject jointjds = new JSONObject();

                                try {
                                    jointjds.put(HomeActivity.valueKey, item.getPageData().getDisplayName());
                                    jointjds.put("id", item.getPageData().getCompanyId());

                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("header_type", "detail");

                                    HomepageHelper.launchSearchTag(jointjds, resultObj, sourceActivity);
                                } catch (Exception e) {
                                }
                            }

                        } else {
                            try {
                                HomepageHelper.handleHomeAction(activity, item.getPageData().getRedirects().get(0));
                            } catch (Exception ex) {
                            }
                        }

                        try {

                            SocialCardBinder.this.trackSponsoredBanner(item);

                            if (item.getPageData().getTrackingUrl() != null && item.getPageData().getTrackingUrl().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", item.getPageData().getTrackingId());
                            }
                        } catch (Exception ex) {
                        }

                    }
                });
            }
            // For "jd" ads the sponsored text is always hidden.
            holder.sponsoredText.setVisibility(View.GONE);
            holder.sponsoredText.setOnClickListener(null);
        }

    }

    public void openTopicFragment(Activity activity, FeedItem item, String topicName, String topicId, int pos, View view, View view1, String msg, boolean feed) {

        // With feed true, a null activity skips opening. With feed false, the fragment is opened
        // whatever the activity is. Both paths build the same bundle.
        if (feed && activity != null) {
            TopicFragment topicFrag = new TopicFragment();
            Bundle topicBundle = new Bundle();

            // Spaces are removed from the topic id and it is lowercased with the device's default
            // locale, so "Street Food" becomes "streetfood". topicId must not be null.
            topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topicId.replace(" ", "").toLowerCase(Locale.getDefault()));
            topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topicName);
            topicBundle.putString("topictype", "social");

            try {
                if (item.getOwner().getSource() != null && item.getOwner().getSource().trim().length() > 0 &&
                        item.getOwner().getSource().trim().equals("SHARE") &&
                        item.getShareInfo() != null && item.getShareInfo().getLanguageInfo() != null) {
                    topicBundle.putString("lang", item.getShareInfo().getLanguageInfo().getCode());
                } else {
                    topicBundle.putString("lang", item.getOwner().getCode());
                }
            } catch (Exception e) {
            }

            VectorApp.getInstance().openFragmentActivity(activity, topicFrag, topicBundle, "topicfragment", new JSONObject());

        } else {

            TopicFragment topicFrag = new TopicFragment();
            Bundle topicBundle = new Bundle();

            topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topicId.replace(" ", "").toLowerCase(Locale.getDefault()));
            topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topicName);
            topicBundle.putString("topictype", "social");

            try {
                if (item.getOwner().getSource() != null && item.getOwner().getSource().trim().length() > 0 &&
                        item.getOwner().getSource().trim().equals("SHARE") &&
                        item.getShareInfo() != null && item.getShareInfo().getLanguageInfo() != null) {
                    topicBundle.putString("lang", item.getShareInfo().getLanguageInfo().getCode());
                } else {
                    topicBundle.putString("lang", item.getOwner().getCode());
                }
            } catch (Exception e) {
            }

            VectorApp.getInstance().openFragmentActivity(activity, topicFrag, topicBundle, "topicfragment", new JSONObject());

        }
    }

    /**
     * Bind Topic and Sponsored rows
     */
    public void bindTopicAndSponsoredRow(
        final Activity activity,
        final SocialNewsViewHolder holder,
        final FeedItem item,
        final int position,
        final PlaybackOptionsListener optionListener,
        final SocialCallback socialCallback,
        final int imageRequestCode,
        final SocialPlayerListener playerListener,
        final boolean fromTopics
    ) {
        // Topic (if it exists) Bind
        try {
            // Every branch that shows no topic also clears the click listener and hides the
            // footer. This way a recycled holder never keeps the previous item's topic or click
            // action.
            if (item.getPageData() != null) {
                if (item.getPageData().getTopic() != null && item.getPageData().getTopic().getTopicName() != null && item.getPageData().getTopic().getTopicName().trim().length() > 0) {
                    holder.footerLayout.setVisibility(View.VISIBLE);
                    holder.footerText.setText(item.getPageData().getTopic().getTopicName());
                    // The listener reads the item when clicked, not when bound.
                    holder.footerContainer.setOnClickListener(v -> {
                        // Nothing opens once the activity is finishing.
                        if (activity != null && !activity.isFinishing()) {
                            TopicFragment topicFragment = new TopicFragment();
                            Bundle args = new Bundle();
                            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getPageData().getTopic().getTopicId());
                            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getPageData().getTopic().getTopicName());
                            args.putString("topictype", "social");

                            // For a SHARE post that carries a shared post, the topic opens in the
                            // shared post's language; otherwise it uses the owner's. If reading
                            // either fails, "lang" is left out of the arguments.
                            try {
                                if (item.getOwner().getAction() != null
                                    && item.getOwner().getAction().trim().length() > 0
                                    && item.getOwner().getAction().trim().equals("SHARE")
                                    && item.getShareInfo() != null
                                    && item.getShareInfo().getSharedPost() != null) {
                                    args.putString("lang", item.getShareInfo().getSharedPost().getLanguage());
                                } else {
                                    args.putString("lang", item.getOwner().getLanguage());
                                }
                            } catch (Exception ignored) {
                            }

                            VectorApp.getInstance().openFragmentActivity(activity, topicFragment, args, "topicfragment", new JSONObject());
                            try {
                                // A tracking failure doesn't affect the navigation already
                                // started.
                                AnalyticsTracker.getInstance().trackEvent("Social_feed", "displaytag_" + item.getPageData().getTopic().getTopicId());
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    holder.footerContainer.setOnClickListener(null);
                    holder.footerLayout.setVisibility(View.GONE);
                }
            } else {
                holder.footerContainer.setOnClickListener(null);
                holder.footerLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.footerContainer.setOnClickListener(null);
            holder.footerLayout.setVisibility(View.GONE);
        }

        // Sponsored (if it exists) Bind
        if (item.getPageData().getPostType() != null && item.getPageData().getPostType().equalsIgnoreCase("sponsored")) {
            holder.titleText.setText(item.getPageData().getSponsoredUrl());
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank or missing sponsored URL makes the click do nothing.
                    if (item.getPageData().getSponsoredUrl() != null && item.getPageData().getSponsoredUrl().trim().length() > 0) {
                        try {
                            // Link type "2" shares the sponsored URL; any other type opens it. If
                            // opening throws, the URL is shared instead.
                            if (item.getPageData().getLinkType() != null && item.getPageData().getLinkType().equals("2")) {
                                HomepageHelper.shareLink(activity, item.getPageData().getSponsoredUrl());
                            } else {
                                HomepageHelper.openUrl(activity, item.getPageData().getSponsoredUrl());
                            }

                        } catch (Exception e) {
                            HomepageHelper.shareLink(activity, item.getPageData().getSponsoredUrl());
                        }
                    }
                }
            });
        } else {
            holder.titleText.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled holder from reacting to the previous item's
            // sponsored link.
            holder.titleText.setOnClickListener(null);
        }
    }

    /**
     * Open video topic fragment
     */
    public void openVideoTopic(
        Activity activity,
        FeedItem item,
        String topicValue,
        String topicName,
        int imageRequestCode,
        View textView,
        View titleText,
        String layoutType,
        boolean fromTopics
    ) {
        // Both branches build the same arguments and open the same fragment. The else branch also
        // runs when activity is null.
        if (fromTopics && activity != null) {
            final TopicFragment topicFragment = new TopicFragment();
            Bundle args = new Bundle();

            // The hash key is the topic name with spaces removed, lower-cased in the default
            // locale; for example, "Street Food" becomes "streetfood". topicName must not be null.
            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topicName.replace(" ", "").toLowerCase(Locale.getDefault()));
            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topicValue);
            args.putString("topictype", "video");

            // Language follows the shared post for SHARE posts, else the owner; on failure "lang"
            // is left out.
            try {
                if (item.getOwner().getAction() != null
                    && item.getOwner().getAction().trim().length() > 0
                    && item.getOwner().getAction().trim().equals("SHARE")
                    && item.getShareInfo() != null
                    && item.getShareInfo().getSharedPost() != null) {
                    args.putString("lang", item.getShareInfo().getSharedPost().getLanguage());
                } else {
                    args.putString("lang", item.getOwner().getLanguage());
                }
            } catch (Exception ignored) {
            }

            VectorApp.getInstance().openFragmentActivity(activity, topicFragment, args, "topicfragment", new JSONObject());

        } else {
            final TopicFragment topicFragment = new TopicFragment();
            Bundle args = new Bundle();

            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topicName.replace(" ", "").toLowerCase(Locale.getDefault()));
            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topicValue);
            args.putString("topictype", "video");

            // Same language rule as the branch above.
            try {
                if (item.getOwner().getAction() != null
                    && item.getOwner().getAction().trim().length() > 0
                    && item.getOwner().getAction().trim().equals("SHARE")
                    && item.getShareInfo() != null
                    && item.getShareInfo().getSharedPost() != null) {
                    args.putString("lang", item.getShareInfo().getSharedPost().getLanguage());
                } else {
                    args.putString("lang", item.getOwner().getLanguage());
                }
            } catch (Exception ignored) {
            }

            VectorApp.getInstance().openFragmentActivity(activity, topicFragment, args, "topicfragment", new JSONObject());
        }
    }

    /**
     * Bind image grid
     */
    public void bindImageGrid(
        final Activity activity,
        final HeaderCardHolder holder,
        final FeedItem item,
        final int position,
        final PlaybackOptionsListener optionListener,
        final SocialCallback socialCallback
    ) {
        try {
            ImageList imageList = item.getPageData().getImageList();

            if (imageList != null && imageList.getImages() != null && imageList.getImages().size() > 0) {

                List<ImageItem> imageItemList = imageList.getImages();
                holder.imageGridRecyclerView.setVisibility(View.VISIBLE);

                // Views, layout manager and adapter are reset on every bind, so a recycled holder
                // never shows the previous item's images. After this reset, the null checks below
                // always pass.
                holder.imageGridRecyclerView.removeAllViews();
                holder.imageGridRecyclerView.setLayoutManager(null);
                holder.imageGridRecyclerView.setAdapter(null);
                holder.imageGridRecyclerView.setVisibility(View.VISIBLE);
                holder.imageGridSecondRecyclerView.setVisibility(View.GONE);

                if (holder.imageGridRecyclerView.getLayoutManager() == null) {
                    // One or two images fill a single row of that many columns; for example, two
                    // images get two equal columns. Three or more scroll horizontally in one row.
                    if (imageItemList.size() == 1 || imageItemList.size() == 2) {
                        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(activity, imageItemList.size());
                        gridLayoutManager1.setOrientation(GridLayoutManager.VERTICAL);
                        holder.imageGridRecyclerView.setLayoutManager(gridLayoutManager1);

                        if (holder.imageGridRecyclerView.getAdapter() == null) {
                            SocialImageAdapter2 bannerAdapter = new SocialImageAdapter2(activity, imageItemList, item);
                            holder.imageGridRecyclerView.setAdapter(bannerAdapter);
                        }
                    } else {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                        holder.imageGridRecyclerView.setLayoutManager(layoutManager);

                        if (holder.imageGridRecyclerView.getAdapter() == null) {
                            SocialImageAdapter2 bannerAdapter = new SocialImageAdapter2(activity, imageItemList, item);
                            holder.imageGridRecyclerView.setAdapter(bannerAdapter);
                        }
                    }
                }

                holder.imageGridContainer.setVisibility(View.VISIBLE);
            } else {
                // With no images the container is hidden, and any failure while binding hides it
                // too.
                holder.imageGridContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.imageGridContainer.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Open detail page images
     */
    public void openDetailPageImages(Activity activity, ArrayList<PhoneContact> imageList, ArrayList<Integer> imageloc, String bannerUrl, String d_id, String cataLog_id) {
        // The dialog receives the full display size in pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        DialogHelper.getInstance().showSortDialogWithTexts(activity, imageList, height, width, d_id, "Social_Feed", cataLog_id);
    }

    /**
     * Bind single image card
     */
    public void bindSingleImageCard(Activity activity, SocialFeedViewHolder holder, FeedItem item, int imageRequestCode, PlaybackOptionsListener optionListener, SocialCallback socialCallback) {
        // The card shows only when link, title and image URL are all non-blank. Otherwise the
        // whole thumb frame is hidden.
        if (item.getPageData().getImageCard() != null
            && item.getPageData().getImageCard().getLinkUrl() != null && item.getPageData().getImageCard().getLinkUrl().trim().length() > 0
            && item.getPageData().getImageCard().getTitle() != null && item.getPageData().getImageCard().getTitle().trim().length() > 0
            && item.getPageData().getImageCard().getImageUrl() != null && item.getPageData().getImageCard().getImageUrl().trim().length() > 0) {

            holder.bodyLayout.setVisibility(View.VISIBLE);

            try {


                // Applies a size stored by an earlier load, so a rebound card reserves its space
                // up front; sizes of zero or less are skipped. The cast assumes photoImage sits in
                // a FrameLayout, and any failure is ignored.
                if (item.getPageData().getImageCard().getWidth() > 0 && item.getPageData().getImageCard().getHeight() > 0) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.photoImage.getLayoutParams();
                    layoutParams.height = item.getPageData().getImageCard().getHeight();
                    layoutParams.width = item.getPageData().getImageCard().getWidth();
                    holder.photoImage.setLayoutParams(layoutParams);
                }


            } catch (Exception e) {

            }

            try {
                // Loading through the application instance ties the request to the application,
                // not to this activity's lifecycle.
                DrawableRequestBuilder options = Glide.with(VectorApp.getInstance()).load(item.getPageData().getImageCard().getImageUrl());
                // ALL caches both the source and the resized result on disk.
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                options.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        // Returning false leaves Glide's normal failure handling in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        try {
                            // Usable width is the screen width less 40dp. For example, a 1080px
                            // screen at density 3 gives 1080 - 120 = 960px.
                            int widthDevice = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels
                                - ((int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            // Keeps the image's aspect at that width, in integer pixels. For
                            // example, an 800x600 image at 960px wide gives 960 * 600 / 800 = 720.
                            // A zero intrinsic width throws here, and the catch below leaves the
                            // layout unchanged.
                            int heightDevice = widthDevice * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();

                            // Ratio above 1.2 means the image is over 20% taller than wide. For
                            // example, a 300x450 image with 960px usable width passes all three
                            // tests (450 <= 960, 300 <= 480, 1.5 > 1.2). It keeps 300x450, and the
                            // card gets at least 450px plus 100dp.
                            float ratio = (float) resource.getIntrinsicHeight() / resource.getIntrinsicWidth();

                            // Small portrait images keep their own size; others are stretched to the card width
                            if (resource.getIntrinsicHeight() <= widthDevice && (resource.getIntrinsicWidth() <= widthDevice / 2) && ratio > 1.2f) {

                                // Writing the measured size back into the item lets the next bind
                                // of this card apply it before the image loads.
                                item.getPageData().getImageCard().setWidth(resource.getIntrinsicWidth());
                                item.getPageData().getImageCard().setHeight(resource.getIntrinsicHeight());
                                holder.photoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                holder.photoCard.setMinimumHeight(resource.getIntrinsicHeight() + ((int) (100 * VectorApp.getInstance().getResources().getDisplayMetrics().density)));

                            } else {
                                item.getPageData().getImageCard().setWidth(widthDevice);
                                item.getPageData().getImageCard().setHeight(heightDevice);
                                holder.photoImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                holder.photoCard.setMinimumHeight(heightDevice);
                            }

                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.photoImage.getLayoutParams();
                            layoutParams.width = item.getPageData().getImageCard().getWidth();
                            layoutParams.height = item.getPageData().getImageCard().getHeight();
                            holder.photoImage.setLayoutParams(layoutParams);


                        } catch (Exception ex) {

                        }

                        // Returning false lets Glide still set the drawable on the target after
                        // this resizing.
                        return false;
                    }
                });

                options.into(holder.photoImage);
            } catch (Exception e) {

            }


            // Title/Subtitle1/Subtitle2
            holder.primaryText.setText(item.getPageData().getImageCard().getTitle());

            if (item.getPageData().getImageCard().getSubtitle() != null && item.getPageData().getImageCard().getSubtitle().trim().length() > 0) {
                holder.secondaryText.setText(item.getPageData().getImageCard().getSubtitle());
                // The subtitle text is set, but the view stays hidden in both branches.
                holder.secondaryText.setVisibility(View.GONE);
            } else {
                holder.secondaryText.setVisibility(View.GONE);
            }

            if (item.getPageData().getImageCard().getDescription() != null && item.getPageData().getImageCard().getDescription().trim().length() > 0) {
                holder.tertiaryText.setText(item.getPageData().getImageCard().getDescription());
                holder.tertiaryText.setVisibility(View.VISIBLE);
            } else {
                holder.tertiaryText.setVisibility(View.GONE);
            }

            // The text body and the photo open the same link.
            holder.bodyLayout.setOnClickListener(v -> {
                HomepageHelper.openLink2(activity, item.getPageData().getImageCard().getLinkUrl());
            });
            holder.photoCard.setOnClickListener(v -> {
                HomepageHelper.openLink2(activity, item.getPageData().getImageCard().getLinkUrl());
            });

        } else {
            holder.thumbFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Handle comment click; does nothing inside SocialCommentActivity.
     */
    public void handleCommentClick(
        Activity activity,
        int position,
        int imageRequestCode,
        String title,
        String subtitle1,
        String subtitle2,
        FeedItem item,
        JSONObject otherProperties,
        SocialPlayerListener playerListener,
        boolean fromDetail
    ) {
        // Already on comment activity - ignore
        if (activity instanceof SocialCommentActivity)
            return;

        // playerListener must be non-null whenever the activity isn't the comment activity.
        playerListener.onTimeChanged(position, imageRequestCode, fromDetail);
    }

    /**
     * Share a feed item via the app chooser, with this app, Facebook, WhatsApp, Gmail and Google+ listed first.
     */
    public void shareViaAppList(final Activity activity, final FeedItem item, final boolean isDetail, View view, SocialCallback socialCallback) {

        try {
            // A keyboard that can't be hidden doesn't stop the share.
            HomepageHelper.hideKeyboard(activity);
        } catch (Exception e) {
        }

        pendingIds.clear();

        // Runs before the share URL and text are read below.
        item.prepareForShare();

        // The flag is stored before the chooser opens.
        SharedPrefs.putBoolean2(activity, SharedPrefs.shareJdAppKey, Boolean.TRUE);

        PackageManager pm = activity.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);

        List<ResolveInfo> fbIntent = new ArrayList<>();
        Map<Integer, ResolveInfo> map = new HashMap<Integer, ResolveInfo>();
        Map<Integer, Integer> mapIndex = new HashMap<Integer, Integer>();

        int i = 0;

        for (i = 0; i < activityList.size(); i++) {

            ResolveInfo ri = activityList.get(i);
            String packageName = ri.activityInfo.packageName;

            // Only the first activity of each package is kept; later activities from the same
            // package are skipped.
            if (pendingIds.contains(packageName)) continue;

            pendingIds.add(packageName);

            // Preferred packages get a rank from 0 to 4, keyed by their position in the query
            // result. This app's own package ranks first.
            if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.velrevan.search")) {
                mapIndex.put(i, 0);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.facebook.katana")) {
                mapIndex.put(i, 1);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.whatsapp")) {
                mapIndex.put(i, 2);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.contains("com.google.android.gm")) {
                mapIndex.put(i, 3);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.contains("com.google.android.apps.plus")) {
                mapIndex.put(i, 4);
                map.put(i, ri);
            }

            // Ranked packages are held out of the plain list here, so they appear only once, at
            // the front.
            if ((ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.facebook.katana"))) {
            } else if (ri.activityInfo.packageName.equals("com.google.android.apps.plus")) {
            } else if (ri.activityInfo.packageName.equals("com.google.android.gm")) {
            } else if (ri.activityInfo.packageName.equals("com.whatsapp")) {
            } else if (ri.activityInfo.packageName.equals("com.velrevan.search")) {
            } else
                fbIntent.add(ri);
        }

        // Preferred apps go to the front, in order of their rank
        Map<Integer, Integer> orderMap = sortByIntValueAsc(mapIndex);
        // Ranked entries are inserted at 0, 1, 2… in orderMap's iteration order, pushing the rest
        // back. For example, a query result of [A, rank-2 package at index 1, rank-0 package at
        // index 3] gives mapIndex {1=2, 3=0}. Sorted by rank, the final list is [rank 0, rank 2,
        // A].
        int iii = 0;

        for (Map.Entry<Integer, Integer> entry : orderMap.entrySet()) {
            ResolveInfo ri = map.get(entry.getKey());
            fbIntent.add(iii, ri);
            iii++;
        }

        String text = item.getShareUrl();
        // Starts empty, so textCs.toString() below never sees null when neither text is available.
        CharSequence textCs = "";

        // getType must hold a decimal integer; otherwise parseInt throws and no chooser appears.
        // Type 3 shares the review text; any other type shares the share text.
        if (Integer.parseInt(item.getType()) == 3) { // Review sharing
            if (item.getPageData() != null && item.getPageData().getReviewText() != null && item.getPageData().getReviewText().trim().length() > 0) {
                textCs = item.getPageData().getReviewText();
            }
        } else {
            if (item.getShareText() != null && item.getShareText().trim().length() > 0) {
                textCs = item.getShareText();
            }
        }

        // The URL argument becomes "" when the share URL is null or blank. The plain text argument
        // is passed as it is.
        DialogHelper.showShareChooserForReview(
            activity,
            fbIntent,
            text,
            (item.getShareUrl() != null && item.getShareUrl().trim().length() > 0 ? item.getShareUrl() : ""),
            textCs.toString(),
            item,
            socialCallback,
            view, true
        );

    }

    /**
     * Share with app list
     */
    public void shareWithAppList(final Activity activity, String title, String subtitle, String shareUrl, String imageUrl, SocialCallback socialCallback, final boolean isToSharePromo) {

        try {
            HomepageHelper.hideKeyboard(activity);
        } catch (Exception e) {
        }

        pendingIds.clear();

        SharedPrefs.putBoolean2(activity, SharedPrefs.shareJdAppKey, Boolean.TRUE);

        PackageManager pm = activity.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);

        List<ResolveInfo> fbIntent = new ArrayList<>();
        Map<Integer, ResolveInfo> map = new HashMap<Integer, ResolveInfo>();
        Map<Integer, Integer> mapIndex = new HashMap<Integer, Integer>();

        int i = 0;

        for (i = 0; i < activityList.size(); i++) {

            ResolveInfo ri = activityList.get(i);
            String packageName = ri.activityInfo.packageName;

            if (pendingIds.contains(packageName)) continue;

            pendingIds.add(packageName);

            if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.velrevan.search")) {
                mapIndex.put(i, 0);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.facebook.katana")) {
                mapIndex.put(i, 1);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.whatsapp")) {
                mapIndex.put(i, 2);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.contains("com.google.android.gm")) {
                mapIndex.put(i, 3);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.contains("com.google.android.apps.plus")) {
                mapIndex.put(i, 4);
                map.put(i, ri);
            }

            if ((ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.facebook.katana"))) {
            } else if (ri.activityInfo.packageName.equals("com.google.android.apps.plus")) {
            } else if (ri.activityInfo.packageName.equals("com.google.android.gm")) {
            } else if (ri.activityInfo.packageName.equals("com.whatsapp")) {
            } else if (ri.activityInfo.packageName.equals("com.velrevan.search")) {
            } else
                fbIntent.add(ri);
        }

        Map<Integer, Integer> orderMap = sortByIntValueAsc(mapIndex);
        int iii = 0;

        for (Map.Entry<Integer, Integer> entry : orderMap.entrySet()) {
            ResolveInfo ri = map.get(entry.getKey());
            fbIntent.add(iii, ri);
            iii++;
        }

        // The two calls differ only in the flag, which is true when a callback is given.
        if (socialCallback != null) {
            DialogHelper.showShareChooser(activity, fbIntent, title, title, subtitle, socialCallback, null, true, shareUrl, imageUrl);
        } else {
            DialogHelper.showShareChooser(activity, fbIntent, title, title, subtitle, socialCallback, null, false, shareUrl, imageUrl);
        }
    }

    /**
     * Share with default app order
     */
    public void shareWithDefaultAppOrder(final Activity activity, String title, String subtitle, String shareUrl, String imageUrl, SocialCallback socialCallback, int id, CommentModel commentModel) {

        try {
            HomepageHelper.hideKeyboard(activity);
        } catch (Exception e) {
        }

        pendingIds.clear();

        SharedPrefs.putBoolean2(activity, SharedPrefs.shareJdAppKey, Boolean.TRUE);

        PackageManager pm = activity.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);

        List<ResolveInfo> fbIntent = new ArrayList<>();
        Map<Integer, ResolveInfo> map = new HashMap<Integer, ResolveInfo>();
        Map<Integer, Integer> mapIndex = new HashMap<Integer, Integer>();

        int i = 0;

        for (i = 0; i < activityList.size(); i++) {

            ResolveInfo ri = activityList.get(i);
            String packageName = ri.activityInfo.packageName;

            if (pendingIds.contains(packageName)) continue;

            pendingIds.add(packageName);

            if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.velrevan.search")) {
                mapIndex.put(i, 0);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.facebook.katana")) {
                mapIndex.put(i, 1);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.whatsapp")) {
                mapIndex.put(i, 2);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.contains("com.google.android.gm")) {
                mapIndex.put(i, 3);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.contains("com.google.android.apps.plus")) {
                mapIndex.put(i, 4);
                map.put(i, ri);
            }

            if ((ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.facebook.katana"))) {
            } else if (ri.activityInfo.packageName.equals("com.google.android.apps.plus")) {
            } else if (ri.activityInfo.packageName.equals("com.google.android.gm")) {
            } else if (ri.activityInfo.packageName.equals("com.whatsapp")) {
            } else if (ri.activityInfo.packageName.equals("com.velrevan.search")) {
            } else
                fbIntent.add(ri);
        }

        Map<Integer, Integer> orderMap = sortByIntValueAsc(mapIndex);

        int iii = 0;

        for (Map.Entry<Integer, Integer> entry : orderMap.entrySet()) {
            ResolveInfo ri = map.get(entry.getKey());
            fbIntent.add(iii, ri);
            iii++;
        }

        // When id is 1 and this app's own package leads the list, it is dropped, so the chooser
        // starts with the next preferred app. The own package can only lead when the query
        // resolved it.
        if (fbIntent.size() > 0) {

            if (fbIntent.get(0).activityInfo.packageName != null && fbIntent.get(0).activityInfo.packageName.equals("com.velrevan.search")) {
                ResolveInfo ri = fbIntent.get(0);
                if (id == 1) {
                    fbIntent.remove(0);
                }
            }
        }

        DialogHelper.showShareChooserWithFields(activity, fbIntent, title, title, subtitle, socialCallback, null, shareUrl, imageUrl, true, commentModel);
    }

    private int pendingAction = 8;

    public void setupVideoView(Activity activity,
                               ImageView imgThumb,
                               JustdialTextureVideo textureVideo,
                               AppCompatImageView playImageView,
                               AppCompatImageView volumeImgView,
                               ProgressBar progressBar,
                               FeedItem feedItem,
                               int position,
                               int layoutWidth,
                               int layoutHeight,
                               SocialPlayerListener playerListener, boolean visible) {

        Uri uri = Uri.parse(feedItem.getMedia().getVideoUrl());
        imgThumb.setVisibility(View.VISIBLE);
        // An empty listener still makes the thumbnail clickable, so taps on it are consumed there
        // instead of reaching its parent.
        imgThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        textureVideo.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams textureVideoParams = (RelativeLayout.LayoutParams) textureVideo.getLayoutParams();
        textureVideoParams.width = layoutWidth;
        // Height follows the media aspect ratio and falls back to 16:9. For a width of 1080, 16:9
        // gives 1080 / 1.777… = 607.5, truncated to 607, and "1:1" gives 1080.
        if (feedItem.getMedia().getAspectRatio() != null && feedItem.getMedia().getAspectRatio().contains(":")) {
            String[] split = feedItem.getMedia().getAspectRatio().split(":");
            textureVideoParams.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        } else {
            textureVideoParams.height = (int) (layoutWidth / (Float.parseFloat("16") / Float.parseFloat("9")));
        }

        textureVideo.setLayoutParams(textureVideoParams);
        volumeImgView.setVisibility(View.VISIBLE);

        textureVideo.setVideoURI(uri);
        textureVideo.requestFocus();

        playImageView.setVisibility(View.GONE);
        volumeImgView.setVisibility(View.GONE);
        // A missing preference counts as muted, so the volume-off icon shows by default.
        boolean isMute = SharedPrefs.getBooleanOrDefault(
                VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
        if (isMute) {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), volumeImgView, R.drawable.ic_volume_off_black_activity_24dp);
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), volumeImgView, R.drawable.ic_volume_up_black_24dp);
        }
        textureVideo.setTag(TYPE_THREE);
        progressBar.setVisibility(View.VISIBLE);
        textureVideo.setOnPreparedListener(new VideoPreparedListener(this, progressBar, textureVideo, playerListener, volumeImgView,
                position, visible, activity, playImageView, feedItem, imgThumb, layoutWidth, layoutHeight));
        textureVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Tag 8 marks a finished video. The pause and the play icon are applied only when
                // a listener is present.
                textureVideo.setTag(ACTION_EIGHT);
                if (playerListener != null) {
                    playerListener.onAdjustment(0, position);


                    textureVideo.pause();
                    playImageView.setVisibility(View.VISIBLE);
                    playImageView.setImageResource(R.drawable.ic_play_black_24dp);

                }
            }
        });

        textureVideo.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {

                // On the first rendered frame, the spinner and thumbnail go away. With a listener,
                // playback starts only when all four conditions hold, including that the floating
                // video is not playing. Without a listener, the visible flag decides.
                if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == (what)) {
                    progressBar.setVisibility(View.GONE);

                    imgThumb.setVisibility(View.GONE);

                    if (playerListener != null) {
                        if (playerListener.getCurrentPosition2() == position
                                && playerListener.getPositionFor(position) >= SocialUtils.DEFAULT_TIMEOUT_SECONDS
                                && !playerListener.isPlaying()
                                && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) {

                            imgThumb.setVisibility(View.GONE);
                            textureVideo.start();
                            textureVideo.setTag(ACTION_DELETE);
                        }

                    } else if (visible && !textureVideo.isPlaying() && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) {

                        imgThumb.setVisibility(View.GONE);
                        textureVideo.start();
                        textureVideo.setTag(ACTION_DELETE);
                    }
                    return true;

                } else if (MediaPlayer.MEDIA_INFO_BUFFERING_START == (what)) {
                    // On buffering start, a zero duration2 from the listener releases the player
                    // instead of pausing it. Otherwise the sampler stops, the video pauses and the
                    // tag becomes 6, so onPageChanged shows the play icon. While the floating
                    // video plays, nothing changes, but the event is still reported as handled.
                    if (
                            playerListener != null && playerListener.getDuration2() == 0
                                    && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING
                    ) {
                        playerListener.release();
                    } else if (FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) {
                        progressBar.setVisibility(View.VISIBLE);
                        startCounter(false, textureVideo, position, playerListener, String.valueOf(feedItem.getCompany().getId()), feedItem);
                        textureVideo.pause();
                        playImageView.setVisibility(View.GONE);
                        playImageView.setImageResource(R.drawable.ic_play_black_24dp);
                        textureVideo.setTag(ACTION_EDIT);
                    }
                    return true;

                } else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == (what)) {
                    imgThumb.setVisibility(View.GONE);

                    progressBar.setVisibility(View.GONE);
                    // On buffering end, a zero duration2 asks the listener to refresh rather than
                    // resume. Otherwise playback resumes and the sampler restarts, under the same
                    // conditions used for the first frame.
                    if (playerListener != null && playerListener.getDuration2() == 0) {
                        playerListener.onRequestRefresh();
                    } else {
                        if (playerListener != null && playerListener.getPositionFor(position) >= SocialUtils.DEFAULT_TIMEOUT_SECONDS
                                && !playerListener.isPlaying() && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING
                        ) {
                            if (playerListener.getCurrentPosition2() == position) {
                                imgThumb.setVisibility(View.GONE);
                                startCounter(true, textureVideo, position, playerListener, String.valueOf(feedItem.getCompany().getId()), feedItem);
                                playImageView.setVisibility(View.GONE);
                                textureVideo.start();
                                textureVideo.setTag(ACTION_DELETE);
                            }
                        } else if (visible && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) {
                            imgThumb.setVisibility(View.GONE);
                            textureVideo.start();
                            playImageView.setVisibility(View.GONE);
                            textureVideo.setTag(ACTION_DELETE);
                        }
                    }
                    return true;
                }
                // Other info codes are reported as not handled.
                return false;
            }
        });
    }

    /**
     * Only the most recent hideRunnable can be removed, because the field is overwritten on each
     * schedule. Callers cancel before assigning a new runnable; otherwise an older one would still
     * fire and flip the icon.
     */
    public void cancelHideTimer() {
        if(mainHandler != null) {
            if (hideRunnable != null) mainHandler.removeCallbacks(hideRunnable);
        }
    }

    public void setupYoutubeView(Activity activity, RelativeLayout rootIncldimgthumb, RelativeLayout rootInclPlayer,
                                 FeedItem feedItem, int position,
                                 PlaybackOptionsListener playbackOptionsListener,
                                 SocialCallback socialPostCallback, int layoutWidth,
                                 SocialPlayerListener listener, boolean visible) {


        YoutubePlayerJustdialWithActivity youtubePlayer = (YoutubePlayerJustdialWithActivity) rootInclPlayer.findViewById(R.id.youtubePlayer);
        AppCompatImageView playIcon = (AppCompatImageView) rootInclPlayer.findViewById(R.id.btnPausePlay);
        AppCompatImageView volumeImgView = (AppCompatImageView) rootInclPlayer.findViewById(R.id.volumeImgView);

        ImageView imgThumb = rootIncldimgthumb.findViewById(R.id.constraintImageViewSocial);
        AppCompatImageView playimgThumb = rootIncldimgthumb.findViewById(R.id.imvPlayAgain);

        imgThumb.setVisibility(View.GONE);
        playimgThumb.setVisibility(View.GONE);
        rootInclPlayer.setVisibility(View.VISIBLE);
        youtubePlayer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) youtubePlayer.getLayoutParams();
        layoutParams.width = layoutWidth;
        int layoutHeight;
        if (feedItem.getMedia().getAspectRatio() != null && feedItem.getMedia().getAspectRatio().contains(":")) {
            String[] split = feedItem.getMedia().getAspectRatio().split(":");
            layoutHeight = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
            layoutParams.height = layoutHeight;
        } else {
            String[] split = "16:9".split(":");
            layoutHeight = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
            layoutParams.height = layoutHeight;
        }

        youtubePlayer.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams rootInclPlayerParams = (RelativeLayout.LayoutParams) rootInclPlayer.getLayoutParams();
        rootInclPlayerParams.width = layoutWidth;
        if (feedItem.getMedia().getAspectRatio() != null && feedItem.getMedia().getAspectRatio().contains(":")) {
            String[] split = feedItem.getMedia().getAspectRatio().split(":");
            rootInclPlayerParams.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        } else {
            String[] split = "16:9".split(":");
            rootInclPlayerParams.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        }
        rootInclPlayer.setLayoutParams(rootInclPlayerParams);
        YTParams ytParams = new YTParams();
        ytParams.setControls(0);
        // The video id is the last path segment of the URL. Since split drops trailing empty
        // strings, a URL ending in "/abc/" still yields "abc".
        String arr[] = feedItem.getMedia().getVideoUrl().split("/");
        String videoId = arr[arr.length - 1];
        // The tag is set before the touch listener and callbacks are attached, so the unchecked
        // (int) casts in onPageChanged and in the hide runnable never meet a null tag.
        youtubePlayer.setTag(TYPE_THREE);

        playIcon.setVisibility(View.GONE);
        boolean isMute = SharedPrefs.getBooleanOrDefault(
                VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
        if (isMute) {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), volumeImgView, R.drawable.ic_volume_off_black_activity_24dp);
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), volumeImgView, R.drawable.ic_volume_up_black_24dp);
        }

        VideoGestureListener videoGestureListener;
        final VideoPlaybackCallback handler = new VideoPlaybackCallback() {
            @Override
            public void onItemPlayed(RecyclerView.ViewHolder currentHolder, int videoPosition) {

            }

            @Override
            public void onItemClicked(RecyclerView.ViewHolder currentHolder, int videoPosition) {

            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder currentHolder, final int videoPosition) {

            }

            @Override
            public void onPageChanged(int position) {
                // When the card is not visible and the video is playing or finished, a listener
                // being present hides the icon and brings the play arrow back 200 ms later.
                if (!visible && ((int) youtubePlayer.getTag() == SocialCardBinder.ACTION_DELETE || (int) youtubePlayer.getTag() == SocialCardBinder.ACTION_EIGHT)) {
                    if (listener != null) {
                        cancelHideTimer();

                        playIcon.setVisibility(View.GONE);
                        hideRunnable = new Runnable() {
                            @Override
                            public void run() {
                                playIcon.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                                playIcon.setVisibility(View.VISIBLE);
                            }
                        };
                        mainHandler.postDelayed(hideRunnable, 200);

                    } else {
                        cancelHideTimer();
                        listener.onReset();
                    }

                } else if ((int) youtubePlayer.getTag() == SocialCardBinder.ACTION_EDIT) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (playIcon.getVisibility() == View.GONE) {
                                cancelHideTimer();
                                playIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

            }

            @Override
            public void onPageSelected(int pagePosition) {
                if (listener != null && listener.getDuration2() == 8 &&
                        FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) {
                    youtubePlayer.play();
                    volumeImgView.setTag(1);
                    listener.onVolumeChanged(1.0F, position);
                    volumeImgView.setImageResource(R.drawable.ic_volume_off_black_activity_24dp);
                    listener.attachPlayerViews(rootIncldimgthumb, rootInclPlayer, youtubePlayer, pagePosition, layoutWidth, layoutHeight);
                } else if (youtubePlayer.getTag() != null && (int) youtubePlayer.getTag() == SocialCardBinder.ACTION_EIGHT) {
                    youtubePlayer.resume();
                }
            }

            @Override
            public void onVideoCompleted(int position) {

            }

            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder currentHolder, int index, MediaPlayer mediaPlayer) {

            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder currentHolder, int position) {


            }

            @Override
            public void onPositionChanged(int position) {

            }


        };
        videoGestureListener = new VideoGestureListener(position, handler);
        final GestureDetector myG = new GestureDetector(activity, videoGestureListener);

        YoutubePlayerJustdialWithActivity finalYoutubePlayer = youtubePlayer;
        AppCompatImageView finalPlayIcon = playIcon;
        finalYoutubePlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Only finger-up schedules the hide. Every event still reaches the gesture
                // detector, whose result decides whether the touch is consumed.
                boolean isTouchEvent = action == MotionEvent.ACTION_UP;
                if (isTouchEvent) {
                    cancelHideTimer();
                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The icon is hidden only if the player is still playing (tag 5) when
                            // the 2000 ms delay ends.
                            if ((int) finalYoutubePlayer.getTag() == SocialCardBinder.ACTION_DELETE) {
                                finalPlayIcon.setVisibility(View.GONE);
                            }

                        }
                    };
                    mainHandler.postDelayed(hideRunnable, 2000);
                }
                return myG.onTouchEvent(event);
            }
        });

        finalYoutubePlayer.initialize(videoId, ytParams, new PlayerStateListener(this, finalYoutubePlayer, finalPlayIcon, activity, listener, volumeImgView, position, visible, feedItem));

    }

    public void stopFloatingVideo(Activity fragmentActivity) {
        // Nothing is sent unless the floating video is playing. The state is set to paused before
        // broadcasting, so a repeat call sends nothing. A null activity falls back to the
        // application instance. Failures are ignored, and speech is stopped in any case.
        if (FloatingVideoService.getPlaybackState() == FloatingVideoService.STATE_PLAYING) {
            Intent intent = new Intent("OTHER_VIDEO_PLAYING_RECEIVER_INTENT");
            try {
                if (fragmentActivity != null) {
                    FloatingVideoService.playbackState = FloatingVideoService.STATE_PAUSED;
                    fragmentActivity.sendBroadcast(intent);
                } else {
                    FloatingVideoService.playbackState = FloatingVideoService.STATE_PAUSED;
                    VectorApp.getInstance().sendBroadcast(intent);
                }
            } catch (Exception e) {

            }
        }
        try {
            HomepageHelper.stopSpeech(fragmentActivity);
        } catch (Exception e){

        }
    }

    public void bindBannerOrVideo(Activity activity, RelativeLayout rootIncldimgthumb, RelativeLayout rootInclPlayer
            , FeedItem feedItem, int position, PlaybackOptionsListener playbackOptionsListener, SocialCallback socialPostCallback, int layoutWidth, SocialPlayerListener listener, boolean visible) {
        YoutubePlayerJustdialWithActivity youtubePlayer = (YoutubePlayerJustdialWithActivity) rootInclPlayer.findViewById(R.id.youtubePlayer);
        AppCompatImageView playIcon = (AppCompatImageView) rootInclPlayer.findViewById(R.id.btnPausePlay);
        AppCompatImageView volumeImgView = (AppCompatImageView) rootInclPlayer.findViewById(R.id.volumeImgView);

        ImageView imgThumb = rootIncldimgthumb.findViewById(R.id.constraintImageViewSocial);
        AppCompatImageView playimgThumb = rootIncldimgthumb.findViewById(R.id.imvPlayAgain);
        // Assigned in both branches below, and later used to size the thumbnail request.
        int layoutHeight;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) youtubePlayer.getLayoutParams();
        layoutParams.width = layoutWidth;
        if (feedItem.getMedia().getAspectRatio() != null && feedItem.getMedia().getAspectRatio().contains(":")) {
            String[] split = feedItem.getMedia().getAspectRatio().split(":");
            layoutParams.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        } else {
            String[] split = "16:9".split(":");
            layoutParams.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        }
        imgThumb.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) youtubePlayer.getLayoutParams();
        layoutParams2.width = layoutWidth;
        if (feedItem.getMedia().getAspectRatio() != null && feedItem.getMedia().getAspectRatio().contains(":")) {
            String[] split = feedItem.getMedia().getAspectRatio().split(":");
            layoutHeight = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
            layoutParams2.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        } else {
            String[] split = "16:9".split(":");
            layoutHeight = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
            layoutParams2.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        }
        youtubePlayer.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams fram = (RelativeLayout.LayoutParams) rootInclPlayer.getLayoutParams();
        fram.width = layoutWidth;
        if (feedItem.getMedia().getAspectRatio() != null && feedItem.getMedia().getAspectRatio().contains(":")) {
            String[] split = feedItem.getMedia().getAspectRatio().split(":");
            fram.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        } else {
            String[] split = "16:9".split(":");
            fram.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        }
        rootInclPlayer.setLayoutParams(fram);

        // The player is built at once only when autoplay is enabled and allowed for this item.
        // Otherwise the card shows the thumbnail with a play button and tag 9.
        if (AnalyticsTracker.with(activity).isAutoPlayEnabled() && AnalyticsTracker.with(activity).canAutoPlay(feedItem, activity, position)) {

            rootInclPlayer.setVisibility(View.VISIBLE);
            setupYoutubeView(activity, rootIncldimgthumb, rootInclPlayer, feedItem, position, playbackOptionsListener, socialPostCallback, layoutWidth, listener, visible);

        } else {
            youtubePlayer.setTag(ACTION_NINE);
            rootInclPlayer.setVisibility(View.GONE);
            imgThumb.setVisibility(View.VISIBLE);
            playimgThumb.setVisibility(View.VISIBLE);
            BitmapRequestBuilder glideRequest = Glide.with(activity).load(feedItem.getMedia().getThumbnailUrl()).asBitmap();
            // The bitmap is requested at the card's size: the layout width by the height derived
            // from the aspect ratio.
            glideRequest.override(layoutWidth, layoutHeight);
            glideRequest.centerCrop();
            glideRequest.into(imgThumb);
            imgThumb.setVisibility(View.VISIBLE);
            playimgThumb.setVisibility(View.VISIBLE);
            playimgThumb.setImageResource(R.drawable.ic_play_black_24dp);
            // A tap stops the floating video and speech before building the player, so only this
            // player is active.
            playimgThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onVolumeChanged(1.0F, position);
                    playimgThumb.setVisibility(View.GONE);
                    SocialCardBinder.getInstance().stopFloatingVideo(activity);
                    rootInclPlayer.setVisibility(View.VISIBLE);
                    setupYoutubeView(activity, rootIncldimgthumb, rootInclPlayer, feedItem, position, playbackOptionsListener, socialPostCallback, layoutWidth, listener, visible);

                }
            });


        }

    }

    /**
     * Same as stopFloatingVideo, except that speech is stopped only when userstop is true.
     */
    public void stopOtherVideos(Activity fragmentActivity, boolean userstop){
        if (FloatingVideoService.getPlaybackState() == FloatingVideoService.STATE_PLAYING) {
            Intent intent = new Intent("OTHER_VIDEO_PLAYING_RECEIVER_INTENT");
            try {
                if (fragmentActivity != null) {
                    FloatingVideoService.playbackState = FloatingVideoService.STATE_PAUSED;
                    fragmentActivity.sendBroadcast(intent);
                } else {
                    FloatingVideoService.playbackState = FloatingVideoService.STATE_PAUSED;
                    VectorApp.getInstance().sendBroadcast(intent);
                }
            } catch (Exception e) {

            }
        }
        try {
            if(userstop)
            HomepageHelper.stopSpeech(fragmentActivity);
        } catch (Exception e){

        }
    }

    public void trackSponsoredBanner(FeedItem feedItem) {
        try {
            // Any company name containing "amazon", in any case, is reported as "Banner_Amazon".
            // Other names are used as they are, which gives "Banner_null" for a company with no
            // name. The impression is tracked for every non-null company, and failures are ignored
            // so binding continues.
            if (feedItem.getCompany() != null && feedItem.getCompany().getName() != null && feedItem.getCompany().getName().toLowerCase(Locale.getDefault()).contains("amazon")) {
                AnalyticsTracker.getDefault().trackEvent("Sponsored_Post", "Banner_" + "Amazon");
            } else if (feedItem.getCompany() != null) {
                AnalyticsTracker.getDefault().trackEvent("Sponsored_Post", "Banner_" + feedItem.getCompany().getName());
            }
            if (feedItem.getCompany() != null)
                AnalyticsTracker.getDefault().trackImpression(feedItem.getCompany().getId()+"", null, "bannerinterst", AnalyticsTracker.DEFAULT_SOURCE);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the emo ids whose count is above zero, in the order of the map from
     * sortByLongValueDesc. A null input or all-zero counts give an empty list, and each id appears
     * at most once.
     */
    public ArrayList<Integer> getReactionIds(ResultCounts resultCounts) {

        Map<Integer, Long> reaciontionsMap = new HashMap<>();
        ArrayList<Integer> returnArray = new ArrayList<>();

        // Will have mapping of reaction count with emo id
        if (resultCounts != null) {
            if (resultCounts.getReviewCount() > 0) {
                reaciontionsMap.put(SocialReaction.emoCodeOne, resultCounts.getReviewCount());
            }

            if (resultCounts.getRatingCount() > 0) {
                reaciontionsMap.put(SocialReaction.emoCodeTwo, resultCounts.getRatingCount());
            }

            if (resultCounts.getPhotoCount() > 0) {
                reaciontionsMap.put(SocialReaction.emoCodeThree, resultCounts.getPhotoCount());
            }

            if (resultCounts.getViewCount() > 0) {
                reaciontionsMap.put(SocialReaction.emoCodeFour, resultCounts.getViewCount());
            }

            if (resultCounts.getCallCount() > 0) {
                reaciontionsMap.put(SocialReaction.emoCodeFive, resultCounts.getCallCount());
            }

            if (resultCounts.getShareCount() > 0) {
                reaciontionsMap.put(SocialReaction.emoCodeSix, resultCounts.getShareCount());
            }

            for (Map.Entry<Integer, Long> entry : sortByLongValueDesc(reaciontionsMap).entrySet()) {
                returnArray.add(entry.getKey());
            }
        }

        return returnArray;
    }

    /**
     * A true flag starts or restarts the progress sampler; a false flag stops it.
     */
    public void startCounter(boolean flag, JustdialTextureVideo video,
                             int position, SocialPlayerListener playerListener,
                             String companyId,
                             FeedItem feedItem) {
        String tag = VectorApp.TAG;
        String message = "startCounter" + position + " " + flag;
        if (flag) {


            if (uiHandler != null && pendingTask != null)
                uiHandler.removeCallbacks(pendingTask);


            // Each run re-posts itself, so progress is sampled every 200 ms until the task is
            // removed. The previous task is removed first so only one sampler runs at a time.
            pendingTask = new Runnable() {
                @Override
                public void run() {
                    trackVideoProgress(video, position, playerListener, companyId,feedItem);
                    uiHandler.postDelayed(this, 200);
                }
            };
            uiHandler.postDelayed(pendingTask, 200);


        } else {
            // A stop request only applies when pendingCount matches this position. A buffering
            // stop from another card leaves the active sampler running.
            if (pendingCount == position) {
                if (uiHandler != null && pendingTask != null)
                    uiHandler.removeCallbacks(pendingTask);


            }
        }

    }

    public void bindReactionCounts(Activity activity, FeedItem feedItem, int index, int reactionCount, SocialCallback socialPostCallback,
                                   JSONObject l2Jso, SocialPlayerListener listener, View convertView) {
        TextView tvReactionCount = null;

        // Only indices 0 and 1 have a text view, so any other index does nothing. The stats list
        // must hold an item at index.
        if (index == 0) {
            tvReactionCount = (TextView) convertView.findViewById(R.id.firstComment);
        } else if (index == 1) {
            tvReactionCount = (TextView) convertView.findViewById(R.id.secondComment);
        }

        if (tvReactionCount != null) {


            String comment = "";
            String share = "";

            if (feedItem.getStats().getItems().get(index).getCommentCount() > 0) {
                // A count of exactly 1 uses the singular string and larger counts use the plural;
                // a zero count leaves the text empty.
                if (feedItem.getStats().getItems().get(index).getCommentCount() == 1) {
                    comment = feedItem.getStats().getItems().get(index).getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.social_text_comment_txt);


                } else {
                    comment = feedItem.getStats().getItems().get(index).getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.social_text_comments_txt);

                }
            }


            if (feedItem.getStats().getItems().get(index).getShareCount() > 0) {
                if (feedItem.getStats().getItems().get(index).getShareCount() == 1) {

                    share = feedItem.getStats().getItems().get(index).getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.social_text_share_txt);


                } else {
                    share = feedItem.getStats().getItems().get(index).getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.social_text_shares_txt);

                }
            }

            // The line is hidden only when reactions, comments and shares are all zero.
            // bindTextPair runs either way.
            if ((feedItem.getStats().getItems().get(index).getReactionCount()) == 0 && (feedItem.getStats().getItems().get(index).getCommentCount() == 0) && (feedItem.getStats().getItems().get(index).getShareCount() == 0))
                tvReactionCount.setVisibility(View.GONE);
            else
                tvReactionCount.setVisibility(View.VISIBLE);

            bindTextPair(activity, index, reactionCount, comment, share, Color.parseColor("#747474"), feedItem, tvReactionCount, false, listener, socialPostCallback, l2Jso);
        }
    }

    /**
     * Binds one feed card from the post and its listing JSON. jsonObject may be null, which hides
     * the call and action views. feedPost and socialItemHolder must not be null.
     */
    public void bindItemView(final Activity activity, SocialResultViewHolder socialItemHolder,
                             final FeedItem feedPost,
                             final int position,
                             final PlaybackOptionsListener listener,
                             final SocialCallback contactBinder,
                             final JSONObject jsonObject, String programName, String programId,
                             View.OnClickListener onClickListener, final SocialPlayerListener socialPlayerListener) {

        JSONArray contactArray = null;
        String tempCompanyName = null;
        String tempAddress = null;
        String tempRatingDecorator = null;
        String tempPaidStatus = null;
        String totalRatingValue = null;
        String catalougeSize = null;
        String finalCatrlougeUrl = null;

        if (jsonObject != null) {
            contactArray = jsonObject.optJSONArray("vertical_data");
            // optString returns "" for a missing key, so these fields are empty rather than null
            // whenever jsonObject exists. They stay null only when jsonObject is null.
            tempCompanyName = jsonObject.optString("companyGeocodes") == null ? null : jsonObject.optString("companyGeocodes").trim();
            tempRatingDecorator = jsonObject.optString("rating") == null ? null : jsonObject.optString("rating").trim();
            tempPaidStatus = jsonObject.optString("verified") == null ? null : jsonObject.optString("verified").trim();
            finalCatrlougeUrl = getCatalogueImageUrl(jsonObject);
            totalRatingValue = jsonObject.optString("totalReviews") == null ? null : jsonObject.optString("totalReviews").trim();
            catalougeSize = jsonObject.optString("favactive") == null ? null : jsonObject.optString("favactive").trim();
            tempAddress = jsonObject.optString("NewAddress") == null ? null : jsonObject.optString("NewAddress").trim();

        }

        try {
            // The text "null", in any case, is treated the same as a missing name.
            if (programName == null || programName.equalsIgnoreCase("null") || programName.trim().isEmpty()) {
                socialItemHolder.nameText3.setVisibility(View.GONE);
            } else {
                socialItemHolder.nameText3.setVisibility(View.VISIBLE);
                // A non-empty "companynameln" wins. Otherwise the program name gets an upper-case
                // first letter, for example "cafe" becomes "Cafe".
                socialItemHolder.nameText3.setText(
                        (jsonObject != null && jsonObject.has("companynameln") && HomepageHelper.isNotEmptyString(jsonObject.getString("companynameln"))) ? jsonObject.getString("companynameln")
                                : Character.toUpperCase(programName.charAt(0)) + programName.substring(1));
                socialItemHolder.nameText3.setOnClickListener(onClickListener);

            }
        } catch (Exception e) {
            socialItemHolder.nameText3.setVisibility(View.GONE);
            e.printStackTrace();
        }


        if (jsonObject != null) {
            ArrayList<String> mobileList = new ArrayList<>();
            ArrayList<String> tollfreeListOrg = new ArrayList<>();
            ArrayList<PhoneContact> contacts = new ArrayList<>();
            ArrayList<Integer> tempcontactTypes = new ArrayList<>();

            tollfreeListOrg.clear();
            mobileList.clear();
            contacts.clear();
            tempcontactTypes.clear();

            if (HomepageHelper.hasNonEmptyString(jsonObject, "contact")) {
                String[] contact = HomepageHelper.getStringOrEmpty(jsonObject, "contact").split(",");

                // The loop walks j from 0 to length-1 while i only counts down, so every piece of
                // the split is added in order. Splitting drops trailing empty pieces but keeps
                // empty middle ones, so "a,,b" adds an empty number between a and b.
                for (int i = contact.length, j = 0; i > 0; i--, j++) {
                    tollfreeListOrg.add(contact[j]);

                    PhoneContact contactModel = new PhoneContact();
                    contactModel.setProvider(contact[j]);
                    // Each contact carries the feed doc id as its label and the listing "name" as
                    // its number. The single-contact call handler reads these back as contractid
                    // and companyName. contacts and tempcontactTypes grow together and stay
                    // index-aligned: 0 for contact and tollfree entries, 1 for mobile.
                    contactModel.setType(PhoneContact.CONTACT_TYPE);
                    contactModel.setLabel(feedPost.getDocId());
                    contactModel.setNumber(jsonObject.optString("name", ""));
                    contacts.add(contactModel);
                    tempcontactTypes.add(0);
                }

            }

            if (HomepageHelper.hasNonEmptyString(jsonObject, "tollfree")) {
                String[] tollfree = HomepageHelper.getStringOrEmpty(jsonObject, "tollfree").split(",");

                for (int i = tollfree.length, j = 0; i > 0; i--, j++) {
                    tollfreeListOrg.add(tollfree[j]);

                    PhoneContact contactModel = new PhoneContact();
                    contactModel.setProvider(tollfree[j]);
                    contactModel.setType(PhoneContact.TOLLFREE_TYPE);
                    contactModel.setLabel(feedPost.getDocId());
                    contactModel.setNumber(jsonObject.optString("name", ""));
                    contacts.add(contactModel);
                    tempcontactTypes.add(0);
                }

            }
            if (HomepageHelper.hasNonEmptyString(jsonObject, "mobile")) {
                String[] mtollfree = HomepageHelper.getStringOrEmpty(jsonObject, "mobile").split(",");

                for (int i = mtollfree.length, j = 0; i > 0; i--, j++) {
                    mobileList.add(mtollfree[j]);
                    PhoneContact contactModel = new PhoneContact();
                    contactModel.setProvider(mtollfree[j]);
                    contactModel.setType(PhoneContact.MOBILE_TYPE);
                    contactModel.setLabel(feedPost.getDocId());
                    contactModel.setNumber(jsonObject.optString("name", ""));
                    contacts.add(contactModel);
                    tempcontactTypes.add(1);
                }
            }


            try {
                // A VNumber takes precedence, but only when at least one contact was parsed. Its
                // dial handler records the share flag in prefs before opening the dialer.
                if (contacts.size() > 0 && jsonObject.has("VNumber") && jsonObject.optString("VNumber") != null && !jsonObject.optString("VNumber").trim().isEmpty()) {


                    final String vnumber = jsonObject.optString("VNumber");
                    socialItemHolder.verifiedImage.setVisibility(View.VISIBLE);

                    socialItemHolder.verifiedImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharedPrefs.putBoolean2(activity, SharedPrefs.shareJdAppKey, Boolean.TRUE);
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + vnumber));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    });

                } else if (contacts.size() == 1) {
                    socialItemHolder.footerLayout5.setVisibility(View.VISIBLE);
                    socialItemHolder.verifiedImage.setVisibility(View.VISIBLE);
                    socialItemHolder.verifiedImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + contacts.get(0).getProvider()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            AnalyticsTracker.getInstance().trackEvent("socialpg", "call");

                            int contactType = contacts.get(0).getType().equals(PhoneContact.VNUMBER_TYPE) ? 1 : 0;
                            LinkedHashMap<String, String> params = new LinkedHashMap<>();
                            params.put("ll", "Social_Feed");
                            params.put("frmpg", "Social_Feed");
                            params.put("pstatus", jsonObject.optString("paidstatus", ""));
                            params.put("contractid", contacts.get(0).getLabel());
                            params.put("companyName", contacts.get(0).getNumber());
                            params.put("phoneNo", contacts.get(0).getProvider());
                            params.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                            params.put("vnumber", contactType + "");
                            params.put("wap", "1");
                            params.put("isdcode", "isdcode");
                            params.put("mobtyp", "2");
                            params.put("source", "2");
                            params.put("native", "1");
                            params.put("version", "762");
                            params.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                            params.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                            params.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                            params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                            params.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                            params.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                            PhoneRequester.getInstance().requestPhone(PhoneRequester.createService(), params, PhoneRequester.getInstance(), PhoneRequester.CALL_REQUEST_CODE, -1);

                        }
                    });
                } else if (contacts.size() > 1) {
                    socialItemHolder.footerLayout5.setVisibility(View.VISIBLE);
                    socialItemHolder.verifiedImage.setVisibility(View.VISIBLE);
                    socialItemHolder.verifiedImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openDetailPageImages(activity, contacts, tempcontactTypes, programName, programId, jsonObject.optString("paidstatus", ""));

                        }
                    });

                } else {
                    socialItemHolder.footerLayout5.setVisibility(View.GONE);
                    socialItemHolder.verifiedImage.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                socialItemHolder.footerLayout5.setVisibility(View.GONE);
                socialItemHolder.verifiedImage.setVisibility(View.GONE);
            }
        } else {
            socialItemHolder.footerLayout5.setVisibility(View.GONE);
            socialItemHolder.verifiedImage.setVisibility(View.GONE);
        }

        String fullAddress = jsonObject != null && jsonObject.optString("NewAddress") != null ? jsonObject.optString("NewAddress") : "";
        if (tempAddress == null || tempAddress.equalsIgnoreCase("null") || tempAddress.trim().isEmpty()) {
            socialItemHolder.timeText2.setVisibility(View.GONE);
        } else {
            socialItemHolder.timeText2.setVisibility(View.VISIBLE);
            if (tempAddress != null && !tempAddress.isEmpty()) {
                socialItemHolder.timeText2.setText(tempAddress);
            } else {
                socialItemHolder.timeText2.setText(fullAddress);
            }
            if (jsonObject != null) {
                if (tempCompanyName != null && !tempCompanyName.isEmpty() && !tempAddress.equalsIgnoreCase("null") && !tempAddress.trim().isEmpty()) {

                } else if (jsonObject != null) {
                    if (tempCompanyName != null && !tempCompanyName.isEmpty() && !tempAddress.equalsIgnoreCase("null") && !tempAddress.trim().isEmpty()) {

                    }

                }

            }
        }

        // The subject text holds the rating summary as JSON. Malformed JSON leaves the object null
        // and the rating section hidden.
        String ratingString = feedPost.getSubjectText();
        if (ratingString == null || ratingString.isEmpty()) {
            socialItemHolder.ratingSection.setVisibility(View.GONE);
        } else {
            JSONObject ratingJsonObject = null;
            try {
                ratingJsonObject = new JSONObject(ratingString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (ratingJsonObject != null) {
                    bindRatingSummary(activity, ratingJsonObject, jsonObject, socialItemHolder);
                } else {
                    socialItemHolder.ratingSection.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // parseFloat throws on non-numeric text and the catch below hides both views. Zero,
            // negative and NaN all fail the "> 0" test, so only a rating such as "4.5" shows, as
            // 4.5.
            if (tempRatingDecorator == null || tempRatingDecorator.equalsIgnoreCase("null") || !(Float.parseFloat(tempRatingDecorator) > 0)) {
                socialItemHolder.ratingBar.setVisibility(View.GONE);
                socialItemHolder.distanceText2.setVisibility(View.GONE);
            } else {
                Float ratingVal = Float.parseFloat(tempRatingDecorator);
                socialItemHolder.ratingBar.setStar(ratingVal);
                socialItemHolder.distanceText2.setText(String.valueOf(ratingVal));
                socialItemHolder.ratingBar.setVisibility(View.VISIBLE);
                socialItemHolder.distanceText2.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            socialItemHolder.ratingBar.setVisibility(View.GONE);
            socialItemHolder.distanceText2.setVisibility(View.GONE);
        }

        socialItemHolder.logoImage.setOnClickListener(onClickListener);

        if (jsonObject != null) {
            // Only the exact string "1" counts as a shopfront. Otherwise non-empty vertical_data
            // shows the action container with a shop button.
            if (jsonObject.optString("shopfrontFlag") != null && !jsonObject.optString("shopfrontFlag").isEmpty() && jsonObject.optString("shopfrontFlag").equals("1")) {
                socialItemHolder.ratingText4.setVisibility(View.GONE);
                socialItemHolder.ratingText4.setOnClickListener(onClickListener);

            } else if (contactArray != null && contactArray.length() > 0) {
                socialItemHolder.ratingText4.setVisibility(View.GONE);
                socialItemHolder.actionContainer.setVisibility(View.VISIBLE);
                setupShopButton(activity, contactArray, socialItemHolder);
            } else {
                socialItemHolder.ratingText4.setVisibility(View.GONE);
                socialItemHolder.actionContainer.setVisibility(View.GONE);

            }
        } else {
            socialItemHolder.ratingText4.setVisibility(View.GONE);
            socialItemHolder.actionContainer.setVisibility(View.GONE);

        }

        if (totalRatingValue != null && !totalRatingValue.isEmpty()) {
            // Only a trimmed "1" takes the singular string. "12" shows as "12 " followed by the
            // plural text, and "01" also takes the plural.
            if (totalRatingValue.trim().equals("1")) {
                socialItemHolder.addressText4.setText(totalRatingValue + " " + VectorApp.getInstance().getResources().getString(R.string.rating));
            } else {
                socialItemHolder.addressText4.setText(totalRatingValue + " " + VectorApp.getInstance().getResources().getString(R.string.ratings));
            }
            socialItemHolder.addressText4.setVisibility(View.VISIBLE);
        } else {
            socialItemHolder.addressText4.setVisibility(View.GONE);
        }


        // The old drawable is cleared before the placeholder load so a reused holder doesn't
        // briefly show the previous card's logo.
        if (finalCatrlougeUrl == null || finalCatrlougeUrl.isEmpty()) {
            socialItemHolder.logoImage.setImageDrawable(null);

            ImageLoader.getInstance().loadImage(activity, socialItemHolder.logoImage, null, R.drawable.picture_icon_grey, R.drawable.picture_icon_grey, Priority.HIGH, false, CircleTransform.CornerMode.ALL);
        } else {

            // Loading through the application context ties the request to the application
            // lifecycle rather than the activity. The URL is trimmed first.
            BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(VectorApp.getInstance())
                    .load(finalCatrlougeUrl.trim())
                    .asBitmap();

            requestBuilder.centerCrop();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);

            // Set request listener
            requestBuilder.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });

            // Load into image view
            requestBuilder.into(socialItemHolder.logoImage);
        }

        // The share image shows only for a "verified" value of exactly "1". Null, empty or any
        // other value hides it.
        if (tempPaidStatus == null || !tempPaidStatus.equals("1")) {
            socialItemHolder.shareImage.setVisibility(View.GONE);
        } else {
            socialItemHolder.shareImage.setVisibility(View.VISIBLE);

        }

        // The favourite icon is bound after all other fields of the card.
        bindFavoriteIcon(activity, position, socialItemHolder, feedPost, socialPlayerListener);
    }

    /**
     * Forwards playback progress to the listener and asks for captions once 15 seconds have
     * played.
     */
    protected void trackVideoProgress(final JustdialTextureVideo videoView, final int position,
                                      SocialPlayerListener socialPlayerListener,
                                      final String url, final FeedItem feedPost) {
        final int currentTime = videoView.getCurrentPosition();

        // No update is sent before playback starts, at or after the end, or while the duration is
        // still negative (unknown).
        if (currentTime <= 0 || currentTime >= videoView.getDuration() || videoView.getDuration() < 0) {
            return;
        }

        try {
            // toSeconds truncates, so 14999 ms counts as 14 and the caption callback first fires
            // at 15000 ms.
            if (TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) >= 15) {
                socialPlayerListener.onCaptionLoaded(url, feedPost);
            }
        } catch (Exception e) {
            // the caption callback must not stop the progress update
        }


        // The adjustment callback gets the position in milliseconds read before the caption check.
        socialPlayerListener.onAdjustment(currentTime, position);
    }

    /**
     * Loads the post's map image as a full-width thumbnail, then binds the rating summary the same
     * way the item view does.
     */
    public void bindVideoThumbnail(final Activity activity, final SocialImageViewHolder socialItemHolder, final FeedItem feedPost, final int position, PlaybackOptionsListener playbackOptionsListener, final SocialCallback contactBinder, final JSONObject jsonObject, String socialProgramType, final SocialPlayerListener socialPlayerListener) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) socialItemHolder.thumbnailView.getLayoutParams();
        int listWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        // The thumbnail is sized to a 400:250 box at full screen width. A width of 1080 gives 675,
        // and 1081 also gives 675 because integer division truncates.
        int height = (listWidth * 250) / 400;
        socialItemHolder.thumbnailView.setVisibility(View.VISIBLE);
        params.width = listWidth;
        params.height = height;

        BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(VectorApp.getInstance())
                .load(feedPost.getMapUrl())
                .asBitmap();

        requestBuilder.override(listWidth, height);
        requestBuilder.centerCrop();
        requestBuilder.placeholder(R.drawable.picture_icon_grey);
        requestBuilder.error(R.drawable.picture_icon_grey);
        requestBuilder.listener(new ThumbnailClickBinder(this, socialItemHolder, feedPost, activity, position));

        requestBuilder.into(socialItemHolder.thumbnailView);


        String ratingString = feedPost.getSubjectText();
        if (ratingString == null || ratingString.isEmpty()) {
            socialItemHolder.ratingSection.setVisibility(View.GONE);
        } else {
            JSONObject ratingJsonObject = null;
            try {
                ratingJsonObject = new JSONObject(ratingString);
            } catch (JSONException e) {
                e.printStackTrace();

            }

            try {
                if (ratingJsonObject != null) {
                    bindRatingSummary(activity, ratingJsonObject, jsonObject, socialItemHolder);
                } else {
                    socialItemHolder.ratingSection.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The rating summary text always goes into replyText, and every path, including any exception,
     * leaves ratingSection hidden. A non-numeric "total" or a missing "ratings" object throws and
     * lands in the catch.
     */
    public void bindRatingSummary(Activity activity, JSONObject feedPost, JSONObject jsonObject, SocialItemViewHolder socialItemHolder) {

        try {
            final JSONObject finalRatingJsonObject = feedPost;

            if (finalRatingJsonObject != null) {
                if (Integer.parseInt(finalRatingJsonObject.optString("total", "0")) > 0) {

                    JSONObject rewiewObject = finalRatingJsonObject.optJSONObject("ratings");

                    String reviewer_name = rewiewObject.optString("reviewer_name");
                    String reviewr_mobile = rewiewObject.optString("reviewer_mobile");
                    String review_rate = rewiewObject.optString("review_rate");

                    // With more than one rating, the others count is total-1, for example total 2
                    // gives "& 1" with Dot_others_rate and total 5 gives "& 4" with
                    // Dot_other_rate. A total of exactly 1 takes the single style with the
                    // latest-review prefix.
                    if (Integer.parseInt(finalRatingJsonObject.optString("total", "0")) > 1) {
                        if (Integer.parseInt(finalRatingJsonObject.optString("total")) - 1 == 1) {

                            // replace(".0","") turns a rate of "4.0" into "4/5 ", while "4.5"
                            // stays "4.5/5 ".
                            AnalyticsTracker.with(activity).setReviewText(activity, "", reviewer_name + " ", reviewr_mobile, review_rate.replace(".0","") + "/5 ", "& " + String.valueOf(Integer.parseInt(finalRatingJsonObject.optString("total")) - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.Dot_others_rate), socialItemHolder.replyText, AnalyticsTracker.STYLE_MULTIPLE, null, -1);
                            socialItemHolder.ratingSection.setVisibility(View.GONE);
                        } else {
                            AnalyticsTracker.with(activity).setReviewText(activity, "", reviewer_name + " ", reviewr_mobile, review_rate.replace(".0","") + "/5 ", "& " + String.valueOf(Integer.parseInt(finalRatingJsonObject.optString("total")) - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.Dot_other_rate), socialItemHolder.replyText, AnalyticsTracker.STYLE_MULTIPLE, null, -1);
                            socialItemHolder.ratingSection.setVisibility(View.GONE);
                        }
                    } else {
                        AnalyticsTracker.with(activity).setReviewText(activity, VectorApp.getInstance().getResources().getString(R.string.Dot_latest_review) + " ", reviewer_name + " ", reviewr_mobile, review_rate.replace(".0","") + "/5 ", VectorApp.getInstance().getResources().getString(R.string.Dot_rate), socialItemHolder.replyText, AnalyticsTracker.STYLE_SINGLE, null, -1);
                        socialItemHolder.ratingSection.setVisibility(View.GONE);
                    }


                } else {
                    socialItemHolder.ratingSection.setVisibility(View.GONE);
                }
            } else {

                socialItemHolder.ratingSection.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            socialItemHolder.ratingSection.setVisibility(View.GONE);

        }
    }

    /**
     * Starts the full-screen player for a result under FullScreenVideoPlayer.REQUEST_CODE, passing
     * the source, caption, state and position so it can resume there.
     */
    public void openFullScreenVideo(Activity activity, String localUrl, String CaptionUrl, int checkActivity, int currentPosition, int currentState) {

        Intent intent = new Intent(activity, FullScreenVideoPlayer.class);
        intent.putExtra(FullScreenVideoPlayer.EXTRA_VIDEO_URL, localUrl);
        intent.putExtra(FullScreenVideoPlayer.EXTRA_CAPTION_URL, CaptionUrl);
        intent.putExtra(FullScreenVideoPlayer.EXTRA_VIDEO_SEEKTIME, currentState);
        intent.putExtra(FullScreenVideoPlayer.EXTRA_VIDEO_POS, checkActivity);
        intent.putExtra(FullScreenVideoPlayer.EXTRA_CURRENT_POSITION, currentPosition);
        activity.startActivityForResult(intent, FullScreenVideoPlayer.REQUEST_CODE);
    }

    /**
     * Binds the like, view and comment counts and their click handlers. commentCount is passed in
     * rather than read from the post.
     */
    public void bindActionCounts(final Activity activity, final int position, final int imageAdapterPosition, final JSONObject jsonObject, SocialItemViewHolder listItemHolder, final int type, final FeedItem feedPost, final String feedId, final SocialPlayerListener socialPlayerListener, final SocialCallback contactBinder, long commentCount, boolean isCallinOpen, boolean sharing_case) {

        listItemHolder.starIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Clicks are disabled only for the duration of the synchronous handleCommentClick
                // call, which guards against re-entry during it.
                listItemHolder.starIcon.setClickable(false);
                handleCommentClick(activity, position, imageAdapterPosition, "" + type, feedId, feedPost.getDocId(), feedPost, jsonObject, socialPlayerListener, true);

                listItemHolder.starIcon.setClickable(true);


            }
        });


        try {
            String likeByMe = "";
            // Shared posts count likes from the global share counts, other posts from the global
            // counts.
            if (sharing_case) {
                if (feedPost.getGlobalShareCount().getLikeCount() <= 0) {
                    listItemHolder.descText.setVisibility(View.GONE);
                } else {
                    // formatCompactNumber is tried first. If it throws, the count is shown with
                    // comma grouping instead, keeping the singular text for exactly 1.
                    try {
                        if (feedPost.getGlobalShareCount().getLikeCount() == 1) {
                            listItemHolder.descText.setText(HomepageHelper.formatCompactNumber(feedPost.getGlobalShareCount().getLikeCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.like_text));
                        } else {
                            listItemHolder.descText.setText(HomepageHelper.formatCompactNumber(feedPost.getGlobalShareCount().getLikeCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.like_texts));
                        }
                    } catch (Exception e) {

                        if (feedPost.getGlobalShareCount().getLikeCount() == 1) {
                            listItemHolder.descText.setText(HomepageHelper.formatWithCommas(String.valueOf(feedPost.getGlobalShareCount().getLikeCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.like_text));
                        } else {
                            listItemHolder.descText.setText(HomepageHelper.formatWithCommas(String.valueOf(feedPost.getGlobalShareCount().getLikeCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.like_texts));
                        }
                    }

                    listItemHolder.descText.setVisibility(View.VISIBLE);
                    // likeByMe only records that a like count is shown. It feeds the layout
                    // visibility check below.
                    likeByMe = "1";
                }
            } else {
                if (feedPost.getGlobalCount().getLikeCount() <= 0) {
                    listItemHolder.descText.setVisibility(View.GONE);
                } else {

                    try {
                        if (feedPost.getGlobalCount().getLikeCount() == 1) {
                            listItemHolder.descText.setText(HomepageHelper.formatCompactNumber(feedPost.getGlobalCount().getLikeCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.like_text));
                        } else {
                            listItemHolder.descText.setText(HomepageHelper.formatCompactNumber(feedPost.getGlobalCount().getLikeCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.like_texts));
                        }
                    } catch (Exception e) {

                        if (feedPost.getGlobalCount().getLikeCount() == 1) {
                            listItemHolder.descText.setText(HomepageHelper.formatWithCommas(String.valueOf(feedPost.getGlobalCount().getLikeCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.like_text));
                        } else {
                            listItemHolder.descText.setText(HomepageHelper.formatWithCommas(String.valueOf(feedPost.getGlobalCount().getLikeCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.like_texts));
                        }
                    }

                    listItemHolder.descText.setVisibility(View.VISIBLE);
                    likeByMe = "1";

                }
            }
            long countCount = 0;
            // View counts come from share counts only for a "SHARE" post while the call-in view is
            // not open.
            if (feedPost.getOwner().getPostType().equals("SHARE") && !isCallinOpen) {
                countCount = feedPost.getGlobalShareCount().getViewCount();
            } else {
                countCount = feedPost.getGlobalCount().getViewCount();
            }
            if (countCount > 0) {
                try {
                    listItemHolder.footnoteText.setVisibility(View.VISIBLE);

                    listItemHolder.footnoteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleCommentClick(activity, position, imageAdapterPosition, "" + type, feedId, feedPost.getDocId(), feedPost, jsonObject, socialPlayerListener, false);

                        }
                    });


                    if (countCount == 1) {
                        listItemHolder.footnoteText.setText(HomepageHelper.formatCompactNumber(countCount) + " " + VectorApp.getInstance().getResources().getString(R.string.view_text));
                    } else {
                        listItemHolder.footnoteText.setText(HomepageHelper.formatCompactNumber(countCount) + " " + VectorApp.getInstance().getResources().getString(R.string.view_texts));
                    }

                } catch (Exception e) {
                    if (countCount == 1) {
                        listItemHolder.footnoteText.setText(HomepageHelper.formatWithCommas(String.valueOf(countCount)) + " " + VectorApp.getInstance().getResources().getString(R.string.view_text));
                    } else {
                        listItemHolder.footnoteText.setText(HomepageHelper.formatWithCommas(String.valueOf(countCount)) + " " + VectorApp.getInstance().getResources().getString(R.string.view_texts));
                    }
                }
            } else {
                listItemHolder.footnoteText.setVisibility(View.GONE);
                // The handler is removed with the hidden view so a reused holder doesn't open
                // comments for an earlier card.
                listItemHolder.footnoteText.setOnClickListener(null);
            }


            if (commentCount > 0) {
                try {
                    listItemHolder.loadingText.setVisibility(View.VISIBLE);
                    if (commentCount == 1) {
                        listItemHolder.loadingText.setText(HomepageHelper.formatCompactNumber(commentCount) + " " + VectorApp.getInstance().getResources().getString(R.string.comment_text));
                    } else {
                        listItemHolder.loadingText.setText(HomepageHelper.formatCompactNumber(commentCount) + " " + VectorApp.getInstance().getResources().getString(R.string.comment_texts));
                    }
                } catch (Exception e) {
                    if (commentCount == 1) {
                        listItemHolder.loadingText.setText(HomepageHelper.formatWithCommas(String.valueOf(commentCount)) + " " + VectorApp.getInstance().getResources().getString(R.string.comment_text));
                    } else {
                        listItemHolder.loadingText.setText(HomepageHelper.formatWithCommas(String.valueOf(commentCount)) + " " + VectorApp.getInstance().getResources().getString(R.string.comment_texts));
                    }
                }
            } else {
                listItemHolder.loadingText.setVisibility(View.GONE);
            }

            // The container shows when at least one of comments, views or likes is displayed, and
            // hides when all three are zero.
            if (commentCount > 0 || countCount > 0 || likeByMe.trim().length() > 0) {
                listItemHolder.loadingLayout.setVisibility(View.VISIBLE);
            } else {
                listItemHolder.loadingLayout.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            // counts are optional; a failure leaves the card as it is
        }

    }

    protected Runnable delayedTask;

    protected Runnable scheduledTask;

    public void setupShopButton(final Activity activity, final JSONArray array, SocialResultViewHolder holder){

        int size = array.length()<1?array.length():1;
        for (int i=0;i< size;i++){
            if (i==0)
                if ((array.optJSONObject(i)!=null)&&(array.optJSONObject(i).length()>0)){
                    final JSONObject object = array.optJSONObject(i);
                    final String _INAPP = object.optString("inapp", "0");
                    final String _TP = object.optString("tp", "0");
                    final String _AGGR = object.optString("aggregatorCall",  "0");
                    if (HomepageHelper.hasNonEmptyString(array.optJSONObject(i), "button_text")) {
                        if (!HomepageHelper.getStringOrEmpty(array.optJSONObject(i), "button_text").trim().equalsIgnoreCase("Shop online"))
                            holder.countText.setText(HomepageHelper.getStringOrEmpty(array.optJSONObject(i), "button_text"));
                        else
                            continue;
                    }
                    else continue;

                    holder.ratingText4.setVisibility(View.GONE);
                    final int finalI = i;
                    holder.ratingText4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (HomepageHelper.hasNonEmptyString(array.optJSONObject(finalI), "button_url")) {
                                String url = HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_url");
                                try {
                                    Uri uri = Uri.parse(url);
                                    if (uri != null && uri.getHost() != null
                                            && (uri.getHost().toLowerCase(Locale.getDefault()).contains("directory.example")
                                            || uri.getHost().toLowerCase(Locale.getDefault()).contains("directory")
                                            || uri.getHost().toLowerCase(Locale.getDefault()).contains("vendorsoftware"))
                                    ) {
                                        HomepageHelper.openUrl2(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                    }
                                    else if(uri != null && uri.getHost()!= null && uri.getHost().contains("swiggy.com")){
                                        try{
                                            Intent swiggyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            swiggyIntent.setPackage("in.swiggy.android");
                                            swiggyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            swiggyIntent.setData(uri);
                                            activity.startActivity(swiggyIntent);
                                        }
                                        catch(Exception e){
                                            if (_INAPP!=null && _INAPP.equalsIgnoreCase("1") && _TP!=null && _TP.equalsIgnoreCase("1")) {
                                                HomepageHelper.openUrl(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                            }
                                            else if (_INAPP!=null && _INAPP.equalsIgnoreCase("1")) {
                                                HomepageHelper.openUrl2(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                            } else {
                                                Intent defaultPack = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                defaultPack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                defaultPack.setPackage("com.android.chrome");
                                                try {
                                                    activity.startActivity(defaultPack);
                                                } catch (ActivityNotFoundException ex) {
                                                    defaultPack.setPackage(null);
                                                    activity.startActivity(defaultPack);
                                                }
                                            }
                                        }
                                    }
                                    else {
                                        if (_INAPP!=null && _INAPP.equalsIgnoreCase("1") && _TP!=null && _TP.equalsIgnoreCase("1")) {
                                            HomepageHelper.openUrl(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                        }
                                        else if (_INAPP!=null && _INAPP.equalsIgnoreCase("1")) {
                                            HomepageHelper.openUrl2(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                        } else {
                                            Intent defaultPack = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            defaultPack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            defaultPack.setPackage("com.android.chrome");
                                            try {
                                                activity.startActivity(defaultPack);
                                            } catch (ActivityNotFoundException ex) {
                                                defaultPack.setPackage(null);
                                                activity.startActivity(defaultPack);
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    HomepageHelper.openUrl2(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                }
                            }
                        }
                    });
                    holder.actionContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (HomepageHelper.hasNonEmptyString(array.optJSONObject(finalI), "button_text")) {
                                final ArrayList<PhoneContact> PhoneContacts = new ArrayList<>();
                                try {
                                    JSONArray jsonArray = object.optJSONArray("button_url");
                                    List<JSONObject> selectedElements = new ArrayList<>();

                                    if(jsonArray!=null && jsonArray.length() > 0) {

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            selectedElements.add(jsonArray.optJSONObject(i));
                                        }

                                                 if(selectedElements.size() > 1 && object.optString("aggregatorCall", "").equals("1")){
                                                    DialogHelper.showPhoneDialog(activity, selectedElements, PhoneContacts, _INAPP, _TP, _AGGR,"");
                                              }
                                                 else {

                                                    FeedActionHandler.getInstance().openActionUrl(activity,
                                                              selectedElements.get(0).optString("url"),
                                                              selectedElements.get(0).optString("text"),
                                                              _INAPP, _TP);
                                              }
                                                  return;
                                          }
                                    final String url = HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_url");

                                    try {
                                        Uri uri = Uri.parse(url);
                                        if (uri != null && uri.getHost() != null
                                                && (uri.getHost().toLowerCase(Locale.getDefault()).contains("directory.example")
                                                || uri.getHost().toLowerCase(Locale.getDefault()).contains("directory")
                                                || uri.getHost().toLowerCase(Locale.getDefault()).contains("vendorsoftware"))
                                        ) {
                                            HomepageHelper.openUrl2(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                        }
                                        else if(uri != null && uri.getHost()!= null && uri.getHost().contains("swiggy.com")){
                                            try{
                                                Intent swiggyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                swiggyIntent.setPackage("in.swiggy.android");
                                                swiggyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                swiggyIntent.setData(uri);
                                                activity.startActivity(swiggyIntent);
                                            }
                                            catch(Exception e){
                                                if (_INAPP!=null && _INAPP.equalsIgnoreCase("1") && _TP!=null && _TP.equalsIgnoreCase("1")) {
                                                    HomepageHelper.openUrl(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                                }
                                                else if (_INAPP!=null && _INAPP.equalsIgnoreCase("1")) {
                                                    HomepageHelper.openUrl2(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                                } else {
                                                    Intent defaultPack = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                    defaultPack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    defaultPack.setPackage("com.android.chrome");
                                                    try {
                                                        activity.startActivity(defaultPack);
                                                    } catch (ActivityNotFoundException ex) {
                                                        defaultPack.setPackage(null);
                                                        activity.startActivity(defaultPack);
                                                    }
                                                }
                                            }
                                        }
                                        else {
                                            if (_INAPP!=null && _INAPP.equalsIgnoreCase("1") && _TP!=null && _TP.equalsIgnoreCase("1")) {
                                                HomepageHelper.openUrl(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                            }
                                            else if (_INAPP!=null && _INAPP.equalsIgnoreCase("1")) {
                                                HomepageHelper.openUrl2(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                            } else {
                                                Intent defaultPack = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                defaultPack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                defaultPack.setPackage("com.android.chrome");
                                                try {
                                                    activity.startActivity(defaultPack);
                                                } catch (ActivityNotFoundException ex) {
                                                    defaultPack.setPackage(null);
                                                    activity.startActivity(defaultPack);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        // Falls back to the in-app opener when the link can't be handled
                                        HomepageHelper.openUrl2(activity, url, HomepageHelper.getStringOrEmpty(array.optJSONObject(finalI), "button_text"));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    });
                }
        }
    }

    public void bindActionCounts(final Activity activity, final int likeCount, final int commentStatus, final JSONObject rawJSON, View convertView,
                                 final int likeAction, final FeedItem feedItem, final String likeStatus, final SocialPlayerListener playerListener,
                                 final SocialCallback socialCallback, long viewCount, boolean isImagePost) {
        try {
            TextView likesText = (TextView) convertView.findViewById(R.id.likesText);
            TextView commentsText = (TextView) convertView.findViewById(R.id.commentsText);
            TextView viewCountText = (TextView) convertView.findViewById(R.id.viewCountText);
            LinearLayout loadingLayout = (LinearLayout) convertView.findViewById(R.id.loadingLayout);
            long count = 0;
            boolean isShare = false;
            boolean isAvailable = false;
            if (feedItem.getOwner().getType().equals("SHARE")&&!isImagePost) {
                isShare = true;
                count = feedItem.getGlobalShareCount().getLikeCount();
            } else {
                count = feedItem.getGlobalCount().getLikeCount();
            }
            if (isShare) {
                if (feedItem.getGlobalShareCount().getShareCount() <= 0) {
                    commentsText.setVisibility(View.GONE);
                } else {
                    try {
                        if (feedItem.getGlobalShareCount().getShareCount()==1)
                            commentsText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalShareCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                        else
                            commentsText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalShareCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                    } catch (Exception ef) {
                        if (feedItem.getGlobalShareCount().getShareCount()==1)
                            commentsText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalShareCount().getShareCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                        else
                            commentsText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalShareCount().getShareCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                    }
                    commentsText.setVisibility(View.VISIBLE);
                    isAvailable = true;
                }
            } else {
                if (feedItem.getGlobalCount().getShareCount() <= 0) {
                    commentsText.setVisibility(View.GONE);
                } else {
                    try {
                        if (feedItem.getGlobalCount().getShareCount()==1)
                            commentsText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                        else
                            commentsText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                    } catch (Exception ef) {
                        if (feedItem.getGlobalCount().getShareCount()==1)
                            commentsText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalCount().getShareCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                        else
                            commentsText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalCount().getShareCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                    }
                    commentsText.setVisibility(View.VISIBLE);
                    isAvailable = true;
                }
            }
            if (count > 0) {
                try {
                    likesText.setVisibility(View.VISIBLE);
                    likesText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleCommentClick(activity, likeCount, commentStatus, likeAction + "", likeStatus, feedItem.getDocId(), feedItem, rawJSON, playerListener, false);
                        }
                    });
                    if (count==1)
                        likesText.setText(HomepageHelper.formatCompactNumber(count) + " " + VectorApp.getInstance().getResources().getString(R.string.like));
                    else
                        likesText.setText(HomepageHelper.formatCompactNumber(count) + " " + VectorApp.getInstance().getResources().getString(R.string.kudos));
                } catch (Exception e) {
                    if (count==1)
                        likesText.setText(HomepageHelper.formatWithCommas(count + "") + " " + VectorApp.getInstance().getResources().getString(R.string.like));
                    else
                        likesText.setText(HomepageHelper.formatWithCommas(count + "") + " " + VectorApp.getInstance().getResources().getString(R.string.kudos));
                }
            } else {
                likesText.setVisibility(View.GONE);
                likesText.setOnClickListener(null);
            }

            if (viewCount > 0) {
                try {
                    viewCountText.setVisibility(View.VISIBLE);

                        if (viewCount==1)
                            viewCountText.setText( HomepageHelper.formatCompactNumber(viewCount)+" "+VectorApp.getInstance().getResources().getString(R.string.view));
                        else
                            viewCountText.setText( HomepageHelper.formatCompactNumber(viewCount)+" "+VectorApp.getInstance().getResources().getString(R.string.views));

                } catch (Exception ef) {
                    if (viewCount==1)
                        viewCountText.setText(HomepageHelper.formatWithCommas(viewCount + "") + " " + VectorApp.getInstance().getResources().getString(R.string.view));
                    else
                        viewCountText.setText(HomepageHelper.formatWithCommas(viewCount + "")+" "+VectorApp.getInstance().getResources().getString(R.string.views));
                }
            } else {
                viewCountText.setVisibility(View.GONE);
            }

            if(viewCount > 0 || count > 0 || isAvailable){
                loadingLayout.setVisibility(View.VISIBLE);
            }else{
                loadingLayout.setVisibility(View.GONE);
            }



        } catch (Exception ef) {
        }
    }

    public void bindHolderCounts(final Activity activity, final int likeCount, final int commentStatus, final JSONObject rawJSON, final SocialItemViewHolder holder,
                                 final int likeAction, final FeedItem feedItem, final String likeStatus, final SocialPlayerListener playerListener,
                                 final SocialCallback socialCallback, long viewCount, boolean isImagePost) {
        holder.starIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.starIcon.setClickable(false);
                handleCommentClick(activity, likeCount, commentStatus, likeAction + "", likeStatus, feedItem.getDocId(), feedItem, rawJSON, playerListener, true);
                holder.starIcon.setClickable(true);
            }
        });
        try {
            boolean isAvailable = false;
            if (feedItem.getGlobalCount().getShareCount() <= 0) {
                holder.descText.setVisibility(View.GONE);
            } else {
                try {
                    if (feedItem.getGlobalCount().getShareCount()==1)
                        holder.descText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                    else
                        holder.descText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                } catch (Exception ef) {
                    try {
                        if (feedItem.getGlobalCount().getShareCount()==1)
                            holder.descText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalCount().getShareCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                        else
                            holder.descText.setText(HomepageHelper.formatWithCommas(feedItem.getGlobalCount().getShareCount() + "") + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                    } catch (Exception e) {
                        return;
                    }
                }
                holder.descText.setVisibility(View.VISIBLE);
                isAvailable = true;
            }
            long count = 0;
            if (feedItem.getOwner().getType().equals("SHARE")&&!isImagePost) {
                count = feedItem.getGlobalShareCount().getLikeCount();
            } else {
                count = feedItem.getGlobalCount().getLikeCount();
            }
            if (count > 0) {
                try {
                    holder.footnoteText.setVisibility(View.VISIBLE);
                    holder.footnoteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleCommentClick(activity, likeCount, commentStatus, likeAction + "", likeStatus, feedItem.getDocId(), feedItem, rawJSON, playerListener, false);
                        }
                    });
                    if (count==1)
                        holder.footnoteText.setText(HomepageHelper.formatCompactNumber(count) + " " + VectorApp.getInstance().getResources().getString(R.string.like));
                    else
                        holder.footnoteText.setText(HomepageHelper.formatCompactNumber(count) + " " + VectorApp.getInstance().getResources().getString(R.string.kudos));
                } catch (Exception e) {
                    if (count==1)
                        holder.footnoteText.setText(HomepageHelper.formatWithCommas(count + "") + " " + VectorApp.getInstance().getResources().getString(R.string.like));
                    else
                        holder.footnoteText.setText(HomepageHelper.formatWithCommas(count + "") + " " + VectorApp.getInstance().getResources().getString(R.string.kudos));
                }
            } else {
                holder.footnoteText.setVisibility(View.GONE);
                holder.footnoteText.setOnClickListener(null);
            }

            if (viewCount > 0) {
                try {
                    holder.loadingText.setVisibility(View.VISIBLE);
                    if (viewCount==1)
                        holder.loadingText.setText( HomepageHelper.formatCompactNumber(viewCount)+" "+VectorApp.getInstance().getResources().getString(R.string.view));
                    else
                        holder.loadingText.setText( HomepageHelper.formatCompactNumber(viewCount)+" "+VectorApp.getInstance().getResources().getString(R.string.views));

                } catch (Exception ef) {
                    if (viewCount==1)
                        holder.loadingText.setText(HomepageHelper.formatWithCommas(viewCount + "")+" "+VectorApp.getInstance().getResources().getString(R.string.view));
                    else
                        holder.loadingText.setText(HomepageHelper.formatWithCommas(viewCount + "")+" "+VectorApp.getInstance().getResources().getString(R.string.views));
                }
            } else {
                holder.loadingText.setVisibility(View.GONE);
            }

            if(viewCount > 0 || count > 0 || isAvailable){
                holder.loadingLayout.setVisibility(View.VISIBLE);
            }else{
                holder.loadingLayout.setVisibility(View.GONE);
            }

        } catch (Exception ef) {
        }
    }

    public void bindFollowButton2(FeedItem feedItem, View convertView, final SocialPlayerListener playerListener){
        try {
            TextView followingText = (TextView) convertView.findViewById(R.id.followingText);
            ImageView followingImage = (AppCompatImageView) convertView.findViewById(R.id.followingImage);
            LinearLayout followingLayout = (LinearLayout) convertView.findViewById(R.id.followingLayout);

            if (feedItem.getPageData()!=null && feedItem.getPageData().getType()!=null && feedItem.getPageData().getType().equalsIgnoreCase("sponsored")) {
                followingImage.setVisibility(View.GONE);
                followingText.setText("");
                followingLayout.setVisibility(View.GONE);
                return;
            }

            if (followingText == null) {
                return;
            }
            if (feedItem.getOwner().getFollowStatus() != null && feedItem.getOwner().getFollowStatus().equals("B")) {
                followingText.setText(pendingText+" " + VectorApp.getInstance().getResources().getString(R.string.follow));
                followingImage.setVisibility(View.GONE);
                followingLayout.setVisibility(View.VISIBLE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), followingImage, R.drawable.ic_vd_follow_2);
                followingText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                final String name = feedItem.getOwner().getName();
                                final String docId = feedItem.getOwner().getDocId();
                                final String status = feedItem.getOwner().getFollowStatus();
                                feedItem.getOwner().setFollowStatus("A");
                                bindFollowButton2(feedItem, convertView, playerListener);
                                if (playerListener!=null) {
                                    playerListener.onStatusUpdate(name, "A");
                                }
                                boolean butype = false;
                                if (feedItem.getOwner().getType()!=null && feedItem.getOwner().getType().equals("PROMO")) {
                                    butype = true;
                                }
                                AnalyticsTracker.getInstance().trackFollow(null, feedItem.getOwner().getName(), "newtypefollow$" + name + "$" + docId, -1, butype);
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.NO_INTERNET_ERROR));
                            }
                        } catch (Exception ef) {
                        }
                    }
                });
            } else {
                followingText.setText(" "+VectorApp.getInstance().getResources().getString(R.string.following));
                followingImage.setVisibility(View.GONE);
                followingLayout.setVisibility(View.VISIBLE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), followingImage, R.drawable.ic_tick_x2);
                followingText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                final String name = feedItem.getOwner().getName();
                                final String docId = feedItem.getOwner().getDocId();
                                final String status = feedItem.getOwner().getFollowStatus();
                                feedItem.getOwner().setFollowStatus("B");
                                bindFollowButton2(feedItem, convertView, playerListener);
                                if (playerListener!=null) {
                                    playerListener.onStatusUpdate(name, "B");
                                }
                                boolean butype = false;
                                if (feedItem.getOwner().getType()!=null && feedItem.getOwner().getType().equals("PROMO")) {
                                    butype = true;
                                }
                                AnalyticsTracker.getInstance().trackUnfollow(null, feedItem.getOwner().getName(), "newtypeunfollow$" + name + "$" + docId, -1, butype);

                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.NO_INTERNET_ERROR));
                            }
                        } catch (Exception ef) {
                            ef.printStackTrace();
                        }
                    }
                });
            }
        }
        catch (Exception ef){
            try {
                ef.printStackTrace();
            }
            catch (Exception ef1){
                ef1.printStackTrace();
            }
        }
    }

    public void bindFollowState(final FeedItem feedItem, final SocialItemViewHolder holder, final SocialPlayerListener playerListener, final Activity activity){
        try {
            if (feedItem.getPageData()!=null && feedItem.getPageData().getType()!=null && feedItem.getPageData().getType().equalsIgnoreCase("sponsored")) {
                holder.emptyIcon.setVisibility(View.GONE);
                holder.emptyText.setText("");
                holder.sectionFooterLayout.setVisibility(View.GONE);
                return;
            }
            if (feedItem.getOwner().getFollowStatus() != null && feedItem.getOwner().getFollowStatus().equals("B")) {
                holder.sectionFooterLayout.setVisibility(View.VISIBLE);
                holder.emptyText.setText(pendingText+" " + VectorApp.getInstance().getResources().getString(R.string.follow));
                holder.emptyText.setVisibility(View.VISIBLE);
                holder.emptyIcon.setVisibility(View.GONE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.emptyIcon, R.drawable.ic_vd_follow_2);
                holder.sectionFooterLayout.setOnClickListener(view -> {
                    followUser(feedItem, holder, playerListener, activity, view);
                });
            } else {
                holder.emptyText.setText(" "+VectorApp.getInstance().getResources().getString(R.string.following));
                holder.emptyText.setVisibility(View.VISIBLE);
                holder.emptyIcon.setVisibility(View.GONE);
                holder.sectionFooterLayout.setVisibility(View.VISIBLE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.emptyIcon, R.drawable.ic_tick_x2);
                holder.sectionFooterLayout.setOnClickListener(view -> {
                    unfollowUser(feedItem, holder, playerListener, activity, view);
                });
            }
        }
        catch (Exception ef){

        }
    }

    public void bindCard(Activity activity, FeedItem feedItem, int position, SocialItemViewHolder holder, boolean isGradient, View view){
        bindCardWithProfile(activity, feedItem, position, holder, isGradient, view);
    }

    class ActionClickSpan extends ClickableSpan {

        View view;
        int position;
        int actionType;
        String title = "";
        String subtitle = "";
        String shareText = "";
        String extraText = "";
        String promoText = "";
        FeedItem item;
        Activity activity;
        boolean enabled;
        SocialPlayerListener listener;

        public ActionClickSpan(int itemType, int position, Activity activity, View view, String subtitle, String title, String shareText, String extraText, String promoText, FeedItem feedItem, boolean enableItemClick) {
            this.view = view;
            this.position = position;
            // The item type given here is stored as the action type that onClick dispatches on.
            this.actionType = itemType;
            this.title = title;
            this.subtitle = subtitle;
            this.shareText = shareText;
            this.extraText = extraText;
            this.promoText = promoText;
            item = feedItem;
            this.activity = activity;
            enabled = enableItemClick;
        }

        /**
         * This constructor is for listener clicks. The text fields keep their initializer values.
         */
        public ActionClickSpan(int itemType, int position, Activity activity, FeedItem feedItem, SocialPlayerListener listener, boolean enableItemClick) {
            this.view = view;
            this.position = position;
            this.actionType = itemType;
            item = feedItem;
            this.activity = activity;
            enabled = enableItemClick;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // Without a listener the click is ignored.
            if (actionType == ACTION_LISTENER) {
                if (listener != null)
                    listener.onItemClicked(item, position);
            } else if (actionType == ACTION_DETAIL) {

                openProfile(item, activity, position, widget, view, subtitle, title, shareText, extraText, promoText, enabled);
            } else if (actionType == ACTION_CATEGORY_LIST) {
                try {
                    // Blank timeline data skips navigation. Null or malformed data throws inside
                    // the try and ends in the empty catch, so the click does nothing.
                    if (item.getTimelineData().trim().length() > 0) {
                        JSONObject dataObject = new JSONObject(item.getTimelineData());
                        // optString yields an empty string when "catId" or "nid" is absent, so the
                        // page still launches.
                        HomepageHelper.launchMovieResultPage(activity, "spcall", "category_list", item.getBusinessName(), dataObject.optString("catId"), dataObject.optString("nid"), SharedPrefs.getString2(activity, "jd_running_city"), SharedPrefs.getString2(activity, "jd_running_area"), "");

                    }
                } catch (Exception e) {
                }

            } else if (actionType == ACTION_SPCALL) {

                try {

                    if (item.getTimelineData().trim().length() > 0) {

                        // object1 holds the parsed timeline data, and object is the payload built
                        // for the product page. The same id goes under both "enid" and "id".
                        JSONObject object1, object = new JSONObject();
                        object1 = new JSONObject(item.getTimelineData());

                        object.put("asflg", 1);
                        object.put("enflg", 1);

                        object.put("enid", object1.optString("id"));
                        object.put("id", object1.optString("id"));
                        object.put("value", item.getBusinessName());

                        // The area is read through the application instance, not the clicked
                        // activity.
                        object.put("areaname", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));

                        HomepageHelper.openPage(object, "productInfo", activity);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (actionType == ACTION_PRODUCT_INFO) {
                // This local shadows the span's activity field with whichever activity is resumed
                // now. The click is dropped if there is none or it is finishing.
                Activity activity = VectorApp.getInstance().getResumedActivity();
                if (activity != null && !activity.isFinishing()) {

                    JSONObject object = new JSONObject();

                    try {
                        // If the timeline data fails to parse, the detail page is not opened.
                        JSONObject object1 = new JSONObject(item.getTimelineData());
                        object.put(HomeActivity.valueKey, item.getBusinessName());
                        object.put("id", item.getDocId());
                        object.put("AREA", object1.optString("NewAddress", ""));
                        object.put("IMAGE", object1.optString("img", ""));

                        JSONObject obj = new JSONObject();
                        obj.put("header_type", "detail");


                        HomepageHelper.openDetailPage(object, obj, activity);
                    } catch (Exception e) {

                    }

                }


            } else if (actionType == ACTION_CALL) {

                openRoute(item, activity, position);

            } else if (actionType == ACTION_SHARE) {
                String url = "";

                // "SHARE" is matched trimmed and case-sensitive, "PROMO" untrimmed and
                // case-insensitive. Any other post type leaves url as "".
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    url = item.getShareInfo().getShareData().getShareUrl();
                } else if ("PROMO".equalsIgnoreCase(item.getOwner().getPostType())) {
                    url = item.getOwner().getPromoUrl();
                }

                openTopicFragment(activity, item, shareText, promoText, position, widget, view, url, enabled);


            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(activity.getResources().getColor(R.color.blue_clr));
            ds.setUnderlineText(false);
        }
    }
}
