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

/**
 * Binds feed item data to SocialItemViewHolder views.
 */
public class SocialCardBinder {

    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;

    public static int ACTION_DELETE = 5;
    public static int ACTION_EDIT = 6;
    public static int ACTION_HIDE = 7;
    public static int ACTION_EIGHT = 8;
    public static int ACTION_NINE = 9;

    private static SocialCardBinder instance;

    protected Runnable hideRunnable;
    protected Runnable pendingTask;
    protected Runnable delayedRunnable;

    private int ACTION_DETAIL = 1;
    private int ACTION_PRODUCT_INFO = 2;
    private int ACTION_CALL = 3;
    private int ACTION_SHARE = 4;
    private int ACTION_LISTENER = 5;
    private int ACTION_SPCALL = 7;
    private int ACTION_CATEGORY_LIST = 8;
    private int ACTION_OPEN = 6;
    private int ACTION_DEFAULT = 7;
    private int ACTION_TEXT = 9;

    private ArrayList<String> pendingIds = new ArrayList<>();
    private boolean isLoading = false;
    private String pendingText = "";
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
                    bindFollowHolder(item, holder, listener, activity);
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
                    // Returning false leaves the long press unconsumed, so the framework can still
                    // deliver a click when the finger lifts.
                    return false;
                }
            });

        } else {

            if (item.getParticipants() != null && item.getParticipants().size() > 0) {
                // Only a first participant with review type "LIKED" shows its emotion. Any other
                // type, or no participants, shows the grey default like.
                if (((SocialParticipant) item.getParticipants().get(0)).getReviewType().equals("LIKED")) {
                    if (((SocialParticipant) item.getParticipants().get(0)).getEmotion() <= 6) {
                        holder.heading6Text.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[((SocialParticipant) item.getParticipants().get(0)).getEmotion() - 1]));
                        holder.heading6Text.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[((SocialParticipant) item.getParticipants().get(0)).getEmotion() - 1]));

                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.pinIcon, SocialReaction.emoIconIds[((SocialParticipant) item.getParticipants().get(0)).getEmotion() - 1]);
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
                        if (((SocialParticipant) item.getParticipants().get(0)).getReviewType().equals("LIKED")) {
                            // A listener takes precedence. Without one, the host activity is
                            // called only when it is a SocialCommentActivity; otherwise the tap
                            // does nothing.
                            if (listener != null) {
                                listener.onItemBound(feedPosition, item, ((SocialParticipant) item.getParticipants().get(0)).getEmotion());
                            } else if (activity != null && activity instanceof SocialCommentActivity) {
                                ((SocialCommentActivity) activity).onItemBound(feedPosition, item, ((SocialParticipant) item.getParticipants().get(0)).getEmotion());
                            }
                        } else {
                            if (listener != null) {
                                listener.onItemBound(feedPosition, item, ((SocialParticipant) item.getParticipants().get(0)).getEmotion());
                            } else if (activity != null && activity instanceof SocialCommentActivity) {

                                ((SocialCommentActivity) activity).onItemBound(0, item, ((SocialParticipant) item.getParticipants().get(0)).getEmotion());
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
                    return false;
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
                    bindFollowHolder(item, holder, listener, activity);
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
            if (((SocialParticipant) item.getParticipants().get(0)).getReviewType().equals("LIKED")) {
                if (((SocialParticipant) item.getParticipants().get(0)).getEmotion() <= 6) {
                    holder.heading6Text.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[((SocialParticipant) item.getParticipants().get(0)).getEmotion() - 1]));
                    holder.heading6Text.setTextColor(ContextCompat.getColor(activity, SocialReaction.emoColors[((SocialParticipant) item.getParticipants().get(0)).getEmotion() - 1]));

                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.pinIcon, SocialReaction.emoIconIds[((SocialParticipant) item.getParticipants().get(0)).getEmotion() - 1]);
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
                    if (((SocialParticipant) item.getParticipants().get(0)).getReviewType().equals("LIKED")) {
                        if (listener != null) {
                            listener.onItemBound(feedPosition, item, ((SocialParticipant) item.getParticipants().get(0)).getEmotion());
                        }
                    } else {
                        if (listener != null) {
                            listener.onItemBound(feedPosition, item, ((SocialParticipant) item.getParticipants().get(0)).getEmotion());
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
                return false;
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

}
