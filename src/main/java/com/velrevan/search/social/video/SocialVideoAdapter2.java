/*
 * Drives a RecyclerView of video feed posts, turning each FeedItem in a shared list into a card
 * and optionally appending one footer row that shows either a loading state or an end state.
 * getItemViewType returns the item's own position as its view type, and onCreateViewHolder uses
 * that number to look the item up again. It then picks CardViewHolder when the video URL's host
 * contains "youtube" and SocialVideoViewHolder otherwise. onBindViewHolder fills each card through
 * bind helpers for follow, topic tag, name, label, avatar, poster, save, reactions and share, and
 * most click handlers call back into the hosting SocialVideoActivityNew or open the login,
 * comment, reaction or topic screens. The caller controls the footer and the follow buttons
 * through hasFooter, footerIdle and hideFollowActions, which take effect on the next bind.
 */
package com.velrevan.search.social.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.FeedItemProvider;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.util.ConnectivityChecker;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the adapter and as both FeedItemProvider and ItemProvider, so holders built here can
 * read items back through getItem. The same instance is handed to each holder it creates.
 */
public class SocialVideoAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FeedItemProvider, ItemProvider {

    /**
     * Host screen used to start other activities, as the Glide context for avatars, and as the
     * target of many callbacks. Several of those callbacks cast it to SocialVideoActivityNew.
     */
    Activity activity;
    /**
     * Footer view type. getItemViewType returns positions, which start at 0, so -1 cannot clash
     * with any item's type.
     */
    private int loadingViewType = -1;
    /**
     * Feed rows in display order, indexed directly by adapter position. The constructor replaces
     * this empty list with the caller's list reference, so changes the caller makes to that list
     * show up here.
     */
    ArrayList<FeedItem> items = new ArrayList<>();
    /**
     * Passed to share sheets and to each holder's bindItem so they can report social actions.
     */
    SocialCallback socialCallback;
    /**
     * Playback listener forwarded to each holder's bindItem. Apart from that forwarding, nothing
     * in this file calls it.
     */
    private PlaybackOptionsListener feedCallback;
    /**
     * Handed to CardViewHolder.setItem when a non-sponsored YouTube card is bound.
     */
    private Container container;

    /**
     * When true, bindFollowButton hides the follow label and arrow on every card instead of wiring
     * a follow or unfollow toggle.
     */
    private boolean hideFollowActions = false;


    /**
     * Footer mode read by onBindViewHolder. True shows the loading layout; false shows the end
     * layout with a clickable label.
     */
    private boolean footerIdle = true;
    /**
     * Adds one extra row after the items when true. It is public and also has a setter, and
     * getItemCount and getItemViewType read it on every call.
     */
    public boolean hasFooter = false;


    /**
     * Stores the host activity, the item list, the callbacks and the container for later binds.
     */
    public SocialVideoAdapter2(Activity activity, ArrayList<FeedItem> items, SocialCallback socialCallback, VideoFeedMarker feedMarker, PlaybackOptionsListener listener, Container container) {
        this.activity = activity;
        this.items = items;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.socialCallback = socialCallback;
        this.feedCallback = listener;
        this.container = container;
        System.currentTimeMillis();
    }

    /**
     * Holds the footer row's three views: the clickable label, the end layout and the loading
     * layout. onBindViewHolder shows exactly one of the two layouts.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {


        private TextView label;

        private RelativeLayout endLayout, loadingLayout;


        /**
         * Looks up the footer views from item_list_footer once, so binding only has to toggle
         * their visibility and listener.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(R.id.more_text);
            this.endLayout = (RelativeLayout) itemView.findViewById(R.id.end_layout);
            this.loadingLayout = (RelativeLayout) itemView.findViewById(R.id.loading_layout);

        }
    }

    /**
     * Opens the video topic screen for a YouTube card using the post owner's name, mobile and
     * image URL. It passes the card's name and avatar views, and a trailing false flag, to
     * SocialCardBinder.openVideoTopic.
     */
    private void openDetail(FeedItem feedItem, int position, CardViewHolder holder, View v) {
        SocialCardBinder.getInstance().openVideoTopic(activity, feedItem, feedItem.getOwner().getName(), feedItem.getOwner().getMobile(), position, holder.nameText, holder.thumbnailView, feedItem.getOwner().getImageUrl(), false);
    }

    /**
     * Does the same as openDetail but for a SHARE post, taking name, mobile and image URL from the
     * shared result instead of the owner.
     */
    private void openSharedDetail(FeedItem feedItem, int position, CardViewHolder holder, View v) {
        SocialCardBinder.getInstance().openVideoTopic(activity, feedItem, feedItem.getShareInfo().getSharedResult().getName(), feedItem.getShareInfo().getSharedResult().getMobile(), position, holder.nameText, holder.thumbnailView, feedItem.getShareInfo().getSharedResult().getImageUrl(), false);
    }

    /**
     * Reached from a tap on the avatar of a non-share YouTube card. It makes the same
     * openVideoTopic call as openDetail.
     */
    private void openDetailMedia(FeedItem feedItem, int position, CardViewHolder holder, View v) {
        SocialCardBinder.getInstance().openVideoTopic(activity, feedItem, feedItem.getOwner().getName(), feedItem.getOwner().getMobile(), position, holder.nameText, holder.thumbnailView, feedItem.getOwner().getImageUrl(), false);

    }

    /**
     * Asks the host screen to refresh the item at this position with the flag false and the index
     * -1. The cast requires the host to be a SocialVideoActivityNew.
     */
    private void playVideoInline(int position, View v) {
        ((SocialVideoActivityNew) activity).refreshItem(items.get(position), position, false, -1);
    }

    /**
     * Reached from a tap on the avatar of a shared YouTube card. It uses the shared result's
     * identity, like openSharedDetail.
     */
    private void openSharedDetailMedia(FeedItem feedItem, int position, CardViewHolder holder, View v) {
        SocialCardBinder.getInstance().openVideoTopic(activity, feedItem, feedItem.getShareInfo().getSharedResult().getName(), feedItem.getShareInfo().getSharedResult().getMobile(), position, holder.nameText, holder.thumbnailView, feedItem.getShareInfo().getSharedResult().getImageUrl(), false);
    }

    /**
     * Fills the sponsored layout's two text views and the tap action on the second one.
     * onBindViewHolder calls this only for sponsored items.
     */
    private void bindStatusButtons(VideoItemViewHolder2 holder, int position, FeedItem data) {
        // Ranks equal to SocialVideoActivityNew.viewTypeSecond get the sponsor prefix followed by
        // the owner's name, and a tap calls shareItem. Any other rank shows the share and
        // tell-friends strings, and a tap calls onShareClicked.
        if(data.getRank() == SocialVideoActivityNew.viewTypeSecond) {
            holder.tagText.setText(VectorApp.getInstance().getResources().getString(R.string.ticker_sponsors) + data.getOwner().getName());
            holder.timeText.setText(VectorApp.getInstance().getResources().getString(R.string.portal_notice));
            holder.timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SocialVideoActivityNew)activity).shareItem(position, false, -1);
                }
            });
        }
        else {
            holder.tagText.setText(VectorApp.getInstance().getResources().getString(R.string.menu_share));
            holder.timeText.setText(VectorApp.getInstance().getResources().getString(R.string.tell_friends));
            holder.timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SocialVideoActivityNew)activity).onShareClicked(position);
                }
            });
        }



    }

    /**
     * Sets followText to black and makes menuContainer open the app-list share sheet for the item
     * at this position. ratingText is passed along as the sheet's anchor view.
     */
    private void bindLikeClick(VideoItemViewHolder2 holder, int position) {
        holder.followText.setTextColor(ContextCompat.getColor(activity, R.color.f_black));
        holder.menuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are delivered on the UI thread, so Activity.runOnUiThread runs this share
                // action at once rather than posting it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SocialCardBinder.getInstance().shareViaAppList(activity, items.get(position), false, holder.ratingText, socialCallback);
                    }
                });
            }
        });
    }

    /**
     * Binds the reaction row first and then the share menu. onBindViewHolder calls it for
     * non-sponsored cards of both holder types.
     */
    private void bindActions(VideoItemViewHolder2 holder, int position) {
        bindReactions(holder, position);
        bindLikeClick(holder, position);
    }

    /**
     * Chooses the follow or unfollow label and click action from a block status string: "B" shows
     * the unfollow string and any other value, null included, shows the follow string. For SHARE
     * posts the status lives on the shared result; for all other posts it lives on the owner. Each
     * click first checks connectivity and login, then flips the status locally, rebinds this same
     * holder, tells the host screen and records an analytics event. Any exception while binding
     * leaves the views as they were.
     */
    public void bindFollowButton(FeedItem feedItem, VideoItemViewHolder2 holder, Activity activity) {
        try {

            // When follow actions are hidden, only the visibility of the two views changes. Their
            // old listeners and text stay in place until the flag is turned off and the card is
            // bound again.
            if(hideFollowActions) {
                holder.actionText.setVisibility(View.GONE);
                holder.leftArrow.setVisibility(View.GONE);
            }

            else {
                // The owner type is trimmed before comparing, so " SHARE " counts as a shared
                // post; a null or blank type falls to the owner-status branch.
                if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().trim().length() > 0 && feedItem.getOwner().getType().trim().equals("SHARE")) {
                    // Current status "B": show the unfollow string. A tap switches the shared
                    // author's status to "A".
                    if (feedItem.getShareInfo().getSharedResult().getBlockStatus() != null && feedItem.getShareInfo().getSharedResult().getBlockStatus().equals("B")) {
                        holder.actionText.setText(VectorApp.getInstance().getResources().getString(R.string.unfollow));
                        holder.actionText.setVisibility(View.VISIBLE);
                        holder.leftArrow.setVisibility(View.GONE);
                        PrefKeys.setIconDrawable(VectorApp.getInstance(), holder.leftArrow, R.drawable.ic_followed);
                        // The leftArrow icon is set here but the arrow stays GONE, so only
                        // actionText responds to taps.
                        holder.actionText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A tap with no connection only shows a short toast. A tap when
                                // PrefKeys.hasUserNumber() is false routes to the login screen and
                                // leaves the status unchanged.
                                try {
                                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                        String mobile = feedItem.getShareInfo().getSharedResult().getMobile();
                                        String name = feedItem.getShareInfo().getSharedResult().getName();
                                        String currentType = feedItem.getShareInfo().getSharedResult().getBlockStatus();

                                        // With a user number present, the change is applied at
                                        // once on the device, before any other screen is told.
                                        if (PrefKeys.hasUserNumber()) {

                                            // Writing "A" back into the model makes the next
                                            // bindFollowButton call take the follow-string branch.
                                            feedItem.getShareInfo().getSharedResult().setBlockStatus("A");

                                            // Rebinding the same holder updates the label and
                                            // swaps in the opposite listener without waiting for
                                            // notifyItemChanged.
                                            bindFollowButton(feedItem, holder, activity);

                                            try {
                                            // Propagates the new status for this mobile to the
                                            // host screen. This only runs when the host is
                                            // SocialVideoActivityNew, and its exceptions are
                                            // ignored so the analytics call still runs.
                                            if (activity != null && activity instanceof SocialVideoActivityNew) {
                                                ((SocialVideoActivityNew) activity).updateItemValue(mobile, "A");
                                            }
                                            }
                                            catch (Exception exception) {

                                            }


                                            // The event tag joins a fixed prefix, the mobile and
                                            // the name with "$". A mobile m and a name n produce
                                            // "newtypevideofollow$m$n".
                                            AnalyticsTracker.getInstance().trackFollowEvent(null, feedItem.getShareInfo().getSharedResult().getMobile(), "newtypevideofollow$" + mobile + "$" + name, -1, true);

                                        } else {
                                            // The login screen receives a JSON string naming this
                                            // flow, the target's mobile and name, the status to
                                            // apply after login ("A" here) and promo true. A
                                            // failure to build the JSON only prints a stack trace,
                                            // and the partial object is still sent.
                                            Intent loginIntent = new Intent(activity, LoginActivity.class);
                                            JSONObject jsonObj = new JSONObject();
                                            try {
                                                jsonObj.put("calledFrom", "fromFollowUnFollowFeed");
                                                jsonObj.put("mobile", mobile);
                                                jsonObj.put("target_name", name);
                                                jsonObj.put("blockstatus", "A");
                                                jsonObj.put("promo", true);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // FLAG_ACTIVITY_NEW_TASK is added to the login intent
                                            // even though it is started from an Activity.
                                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            loginIntent.putExtra(com.velrevan.search.activity.LoginActivity.verificationObjExtra, jsonObj.toString());
                                            activity.startActivity(loginIntent);

                                        }
                                    } else {
                                        // The only feedback for a missing connection is this short
                                        // toast; the model and views stay unchanged.
                                        PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.connect_to_internet));

                                    }
                                } catch (Exception exception) {
                                }
                            }
                        });
                    } else {
                        // The follow label carries a leading space, and the unfollow label does
                        // not.
                        holder.actionText.setText(" " + VectorApp.getInstance().getResources().getString(R.string.follow));
                        holder.actionText.setVisibility(View.VISIBLE);
                        holder.leftArrow.setVisibility(View.GONE);
                        PrefKeys.setIconDrawable(VectorApp.getInstance(), holder.leftArrow, R.drawable.ic_follow);
                        holder.actionText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                        String mobile = feedItem.getShareInfo().getSharedResult().getMobile();
                                        String name = feedItem.getShareInfo().getSharedResult().getName();
                                        String currentType = feedItem.getShareInfo().getSharedResult().getBlockStatus();

                                        if (PrefKeys.hasUserNumber()) {

                                            // Follow branch for a shared author: a tap sets "B",
                                            // so the rebind below shows the unfollow string.
                                            feedItem.getShareInfo().getSharedResult().setBlockStatus("B");

                                            bindFollowButton(feedItem, holder, activity);


                                            try {
                                                if (activity != null && activity instanceof SocialVideoActivityNew) {
                                                ((SocialVideoActivityNew) activity).updateItemValue(mobile, "B");
                                                }
                                            }
                                            catch (Exception exception) {

                                            }


                                            // Uses the unfollow tracking call with the
                                            // "newtypevideounfollow$" prefix, built the same way
                                            // as the follow tag.
                                            AnalyticsTracker.getInstance().trackUnfollowEvent(null, feedItem.getShareInfo().getSharedResult().getMobile(), "newtypevideounfollow$" + mobile + "$" + name, -1, true);
                                        } else {
                                            Intent loginIntent = new Intent(activity, LoginActivity.class);
                                            JSONObject jsonObj = new JSONObject();
                                            try {
                                                jsonObj.put("calledFrom", "fromFollowUnFollowFeed");
                                                jsonObj.put("mobile", mobile);
                                                jsonObj.put("target_name", name);
                                                jsonObj.put("blockstatus", "B");
                                                jsonObj.put("promo", true);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            loginIntent.putExtra(com.velrevan.search.activity.LoginActivity.verificationObjExtra, jsonObj.toString());
                                            activity.startActivity(loginIntent);

                                        }
                                    } else {
                                        PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.connect_to_internet));

                                    }
                                } catch (Exception exception) {
                                }
                            }
                        });
                    }

                } else {
                    // Non-share posts read and write the owner's block status, with the same "B"
                    // check as the shared branch.
                    if (feedItem.getOwner().getBlockStatus() != null && feedItem.getOwner().getBlockStatus().equals("B")) {
                        holder.actionText.setText(VectorApp.getInstance().getResources().getString(R.string.unfollow));
                        holder.actionText.setVisibility(View.VISIBLE);
                        holder.leftArrow.setVisibility(View.GONE);
                        PrefKeys.setIconDrawable(VectorApp.getInstance(), holder.leftArrow, R.drawable.ic_followed);
                        holder.actionText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                        String mobile = feedItem.getOwner().getMobile();
                                        String name = feedItem.getOwner().getName();
                                        String currentType = feedItem.getOwner().getBlockStatus();

                                        if (PrefKeys.hasUserNumber()) {

                                            // Owner flow for unfollow-labelled cards: the status
                                            // becomes "A", then the same rebind, host update and
                                            // tracking steps run.
                                            feedItem.getOwner().setBlockStatus("A");

                                            bindFollowButton(feedItem, holder, activity);


                                            try {
                                                if (activity != null && activity instanceof SocialVideoActivityNew) {
                                                ((SocialVideoActivityNew) activity).updateItemValue(mobile, "A");
                                                }
                                            }
                                            catch (Exception exception) {

                                            }


                                            AnalyticsTracker.getInstance().trackFollowEvent(null, feedItem.getOwner().getMobile(), "newtypevideofollow$" + mobile + "$" + name, -1, true);


                                        } else {
                                            Intent loginIntent = new Intent(activity, LoginActivity.class);
                                            JSONObject jsonObj = new JSONObject();
                                            try {
                                                jsonObj.put("calledFrom", "fromFollowUnFollowFeed");
                                                jsonObj.put("mobile", mobile);
                                                jsonObj.put("target_name", name);
                                                jsonObj.put("blockstatus", "A");
                                                jsonObj.put("promo", true);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            loginIntent.putExtra(com.velrevan.search.activity.LoginActivity.verificationObjExtra, jsonObj.toString());
                                            activity.startActivity(loginIntent);

                                        }
                                    } else {
                                        PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.connect_to_internet));

                                    }
                                } catch (Exception exception) {
                                }
                            }
                        });
                    } else {
                        holder.actionText.setText(" " + VectorApp.getInstance().getResources().getString(R.string.follow));
                        holder.actionText.setVisibility(View.VISIBLE);
                        holder.leftArrow.setVisibility(View.GONE);
                        PrefKeys.setIconDrawable(VectorApp.getInstance(), holder.leftArrow, R.drawable.ic_follow);
                        holder.actionText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                        String mobile = feedItem.getOwner().getMobile();
                                        String name = feedItem.getOwner().getName();
                                        String currentType = feedItem.getOwner().getBlockStatus();

                                        if (PrefKeys.hasUserNumber()) {

                                            // Owner flow for follow-labelled cards: the status
                                            // becomes "B", and a pending login carries blockstatus
                                            // "B".
                                            feedItem.getOwner().setBlockStatus("B");

                                            bindFollowButton(feedItem, holder, activity);

                                            try {
                                                if (activity != null && activity instanceof SocialVideoActivityNew) {
                                                ((SocialVideoActivityNew) activity).updateItemValue(mobile, "B");
                                                }
                                            }
                                            catch (Exception exception) {

                                            }


                                            AnalyticsTracker.getInstance().trackUnfollowEvent(null, feedItem.getOwner().getMobile(), "newtypevideounfollow$" + mobile + "$" + name, -1, true);
                                        } else {
                                            Intent loginIntent = new Intent(activity, LoginActivity.class);
                                            JSONObject jsonObj = new JSONObject();
                                            try {
                                                jsonObj.put("calledFrom", "fromFollowUnFollowFeed");
                                                jsonObj.put("mobile", mobile);
                                                jsonObj.put("target_name", name);
                                                jsonObj.put("blockstatus", "B");
                                                jsonObj.put("promo", true);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            loginIntent.putExtra(com.velrevan.search.activity.LoginActivity.verificationObjExtra, jsonObj.toString());
                                            activity.startActivity(loginIntent);

                                        }
                                    } else {
                                        PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.connect_to_internet));

                                    }
                                } catch (Exception exception) {
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception exception) {

        }
    }

    /**
     * Finds the count views under a root view and shows comment and share totals for the item at
     * this position. When both totals are zero, it instead shows the reaction layout if there are
     * likes with reaction codes. A null root view does nothing, and any exception stops binding
     * partway.
     */
    public void bindCounts(View rootView, int position) {
        if (rootView != null) {
            try {
                RelativeLayout reactionLayout;
                TextView num1, num2;
                LinearLayout linearLayout;
                ImageView view;

                reactionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_share_container_review);
                num1 = (TextView) rootView.findViewById(R.id.tvSharesNumber);
                num2 = (TextView) rootView.findViewById(R.id.tvCommentsNumber);
                linearLayout = (LinearLayout) rootView.findViewById(R.id.comment_layout);
                view = (ImageView) rootView.findViewById(R.id.item_brand_left_separator2);
                // Starts with the reaction container hidden; each branch below shows it again only
                // when something will be visible in it.
                reactionLayout.setVisibility(View.GONE);

                // Either total above zero shows the comment row. Each total is then shown or
                // hidden on its own.
                if (items.get(position).getGlobalCount().getCommentCount() > 0 || items.get(position).getGlobalCount().getShareCount() > 0) {
                    linearLayout.setVisibility(View.VISIBLE);
                    reactionLayout.setVisibility(View.VISIBLE);
                    if (items.get(position).getGlobalCount().getCommentCount() > 0) {
                        // Totals above one use the plural string and PrefKeys.formatCompactNumber.
                        // If formatting throws, the raw number is used. Exactly one uses the
                        // singular string, giving "1 " plus item_comment.
                        if (items.get(position).getGlobalCount().getCommentCount() > 1) {
                            try {
                                num2.setText(PrefKeys.formatCompactNumber(items.get(position).getGlobalCount().getCommentCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.item_comments));
                            }
                            catch (Exception e) {
                                num2.setText(items.get(position).getGlobalCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.item_comments));
                            }
                        } else {
                            num2.setText(items.get(position).getGlobalCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.item_comment));
                        }
                        // The comment total is tappable and opens the comment screen for this
                        // position with the keyboard hidden.
                        num2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openComments(position, false);
                            }
                        });
                        reactionLayout.setVisibility(View.VISIBLE);
                        num2.setVisibility(View.VISIBLE);
                    } else {
                        num2.setVisibility(View.GONE);
                        num2.setOnClickListener(null);
                    }

                    // The share total follows the same rules as comments. For shares 1 and
                    // comments 0, num1 shows "1 " plus item_share, num2 is hidden and the
                    // separator is hidden.
                    if (items.get(position).getGlobalCount().getShareCount() > 0) {
                        if (items.get(position).getGlobalCount().getShareCount() > 1) {
                            try {
                                num1.setText(PrefKeys.formatCompactNumber(items.get(position).getGlobalCount().getShareCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.item_shares));
                            }
                            catch (Exception e) {
                                num1.setText(items.get(position).getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.item_shares));
                            }
                        } else {
                            num1.setText(items.get(position).getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.item_share));
                        }
                        reactionLayout.setVisibility(View.VISIBLE);
                        num1.setVisibility(View.VISIBLE);
                        num1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the share total opens the app-list share sheet, with
                                // num1 as the anchor view.
                                SocialCardBinder.getInstance().shareViaAppList(activity, items.get(position), false, num1, socialCallback);
                            }
                        });
                    } else {
                        num1.setVisibility(View.GONE);
                        num1.setOnClickListener(null);
                    }
                    // The separator image appears only when both totals are shown. With comments 3
                    // and shares 2 the separator is visible; with comments 3 and shares 0 it is
                    // gone.
                    if (items.get(position).getGlobalCount().getCommentCount() > 0 && items.get(position).getGlobalCount().getShareCount() > 0) {
                        reactionLayout.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }

                } else {
                    // With no comments or shares, the reaction container is shown only if the like
                    // count is positive and at least one reaction code came back. The comment row
                    // stays hidden either way.
                    ArrayList<Integer> reactionIds = new ArrayList<Integer>();
                    reactionIds = SocialCardBinder.getInstance().getReactionIds(items.get(position).getGlobalCount().getReactionData());
                    if (items.get(position).getGlobalCount().getLikeCount() > 0 && reactionIds.size() > 0) {
                        reactionLayout.setVisibility(View.VISIBLE);
                    } else {
                        reactionLayout.setVisibility(View.GONE);
                    }
                    linearLayout.setVisibility(View.GONE);

                }
            } catch (Exception exception) {

            }
        }

    }



    /**
     * Shows the topic chip when the item's page data has a non-blank topic value, and makes it
     * open a topic screen. Any exception, or a missing topic, hides the chip and clears its
     * listener so a reused row carries no stale action.
     */
    public void bindTopicTag(FeedItem feedItem, VideoItemViewHolder2 holder, Activity activity) {
        try {
            // Each link of pageData, topic and value is checked in turn, and the value must
            // contain more than whitespace.
            if (feedItem.getPageData() != null && feedItem.getPageData().getTopic() != null && feedItem.getPageData().getTopic().getValue() != null && feedItem.getPageData().getTopic().getValue().trim().length() > 0) {
                holder.gridLayout.setVisibility(View.VISIBLE);
                holder.extraText.setText(feedItem.getPageData().getTopic().getValue());

                // The click does nothing if the host is null or finishing, so no fragment screen
                // is opened over a closing activity.
                holder.extraLayout.setOnClickListener((View.OnClickListener) view -> {
                    if (activity != null && !activity.isFinishing()) {
                        TopicFragment fragment = new TopicFragment();
                        Bundle arg = new Bundle();
                        // The topic fragment receives the topic hash and value, a "video" type and
                        // a language.
                        arg.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, feedItem.getPageData().getTopic().getHash());
                        arg.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, feedItem.getPageData().getTopic().getValue());
                        arg.putString("topictype", "video");
                        try {
                            // Language comes from the shared result for SHARE posts that have
                            // share data, and from the owner otherwise. A failure here only leaves
                            // "lang" out of the arguments.
                            if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().trim().length() > 0 && feedItem.getOwner().getType().trim().equals("SHARE") && feedItem.getShareInfo() != null && feedItem.getShareInfo().getSharedResult() != null)
                                arg.putString("lang", feedItem.getShareInfo().getSharedResult().getLanguage());
                            else
                                arg.putString("lang", feedItem.getOwner().getLanguage());
                        }
                        catch (Exception e) {

                        }
                        // Opens the fragment through VectorApp with the tag "topicfragment" and an
                        // empty JSON object. The analytics call runs afterwards, and its own
                        // failure is ignored.
                        VectorApp.getInstance().openFragmentActivity(activity, fragment, arg, "topicfragment", new JSONObject());
                        try {
                            AnalyticsTracker.getInstance().trackTagDisplay("Social_feed", "displaytag_" + feedItem.getPageData().getTopic().getHash());
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                holder.extraLayout.setOnClickListener(null);
                holder.gridLayout.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            // On failure, both the listener and the chip visibility are reset, as in the no-topic
            // branch.
            holder.extraLayout.setOnClickListener(null);
            holder.gridLayout.setVisibility(View.GONE);
        }
    }



    /**
     * Builds the reaction row, which shows up to three reaction icons, the like count and a tap to
     * the reaction list. It then builds the viewer's own reaction button with a tap and a long
     * press. Shared posts with share entries use the share-level counts, and every other post uses
     * the global counts.
     */
    public void bindReactions(VideoItemViewHolder2 holder, int position) {
        ArrayList<Integer> reactionIds = new ArrayList<Integer>();
        // A SHARE post with at least one share entry reads reaction codes from the share-level
        // counts. Otherwise the global counts are used, and a missing counts object or reaction
        // data leaves the list empty.
        if (items.get(position).getOwner().getType().equals("SHARE") && items.get(position).getShareInfo() != null && items.get(position).getShareInfo().getEntries() != null && items.get(position).getShareInfo().getEntries().size() > 0) {
            if (items.get(position).getGlobalShareCount() != null && items.get(position).getGlobalShareCount().getReactionData() != null) {
                reactionIds = SocialCardBinder.getInstance().getReactionIds(items.get(position).getGlobalShareCount().getReactionData());
            }
        } else {
            if (items.get(position).getGlobalCount() != null && items.get(position).getGlobalCount().getReactionData() != null) {
                reactionIds = SocialCardBinder.getInstance().getReactionIds(items.get(position).getGlobalCount().getReactionData());
            }
        }
        // The shared branch is taken only when the share-level like count is positive and share
        // entries exist. It does not require any reaction codes.
        if (items.get(position).getOwner().getType().equals("SHARE") && items.get(position).getGlobalShareCount() != null && items.get(position).getGlobalShareCount().getLikeCount() > 0 && items.get(position).getShareInfo() != null && items.get(position).getShareInfo().getEntries() != null && items.get(position).getShareInfo().getEntries().size() > 0) {
            // Walks all six overlay children so slots left over from an earlier bind are cleared.
            // Only the first three codes are drawn.
            for (int i = 0; i < 6; i++) {
                if (i < reactionIds.size() && i < 3) {
                    // Icons fill from the last child backwards, so code i goes to child 5-i. Codes
                    // [2,5] draw emoSelectedIconIds[1] at child 5 and emoSelectedIconIds[4] at
                    // child 4, and children 3, 2, 1 and 0 are hidden.
                    ImageView imageView = (ImageView) holder.overlayLayout.getChildAt(5-i);
                    // Codes are treated as 1-based indexes into the selected-icon table. Any code
                    // above 6 falls back to the first icon.
                    if(reactionIds.get(i) <= 6)
                    PrefKeys.setIconDrawable(VectorApp.getInstance(), imageView, SocialReaction.emoSelectedIconIds[reactionIds.get(i) - 1]);
                    else
                        PrefKeys.setIconDrawable(VectorApp.getInstance(), imageView, SocialReaction.emoSelectedIconIds[0]);
                    holder.overlayLayout.getChildAt(5 - i).setVisibility(View.VISIBLE);
                } else {
                    holder.overlayLayout.getChildAt(5 - i).setVisibility(View.GONE);
                }
            }

            try {
                holder.likeCountText.setText(PrefKeys.formatCompactNumber(items.get(position).getGlobalShareCount().getLikeCount()));
            }
            catch (Exception e) {
                holder.likeCountText.setText(String.valueOf(items.get(position).getGlobalShareCount().getLikeCount()));
            }
            holder.likeCountText.setVisibility(View.VISIBLE);
            holder.likeCountText.setVisibility(View.VISIBLE);
            holder.overlayLayout.setVisibility(View.VISIBLE);
            holder.footerLayout.setVisibility(View.VISIBLE);
            // The tap opens SocialReaction with the review id of the shared result or the owner.
            // The count and reaction data it sends come from the global counts, not the
            // share-level counts used above.
            holder.overlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, SocialReaction.class);
                    if (items.get(position).getOwner().getType() != null && items.get(position).getOwner().getType().trim().length() > 0 && items.get(position).getOwner().getType().trim().equals("SHARE")) {
                        intent.putExtra("internal_review_id", String.valueOf(items.get(position).getShareInfo().getSharedResult().getReviewId()));
                    } else {
                        intent.putExtra("internal_review_id", String.valueOf(items.get(position).getOwner().getReviewId()));
                    }
                    // Like count and reaction data are sent as a string and a one-element
                    // parcelable list, which is the shape SocialReaction is given here.
                    intent.putExtra("emocount", String.valueOf(items.get(position).getGlobalCount().getLikeCount()));
                    ArrayList dataArray = new ArrayList<>();
                    dataArray.add(items.get(position).getGlobalCount().getReactionData());
                    intent.putParcelableArrayListExtra("emodata", dataArray);
                    activity.startActivity(intent);

                }
            });

        } else if (items.get(position).getGlobalCount().getLikeCount() > 0 && reactionIds.size() > 0) {
            // Non-share path: the same three-slot icon layout, used when the global like count is
            // positive and at least one reaction code exists.
            for (int i = 0; i < 6; i++) {
                if (i < reactionIds.size() && i < 3) {
                    ImageView imageView = (ImageView) holder.overlayLayout.getChildAt(5-i);
                    if(reactionIds.get(i) <= 6)
                    PrefKeys.setIconDrawable(VectorApp.getInstance(), imageView, SocialReaction.emoSelectedIconIds[reactionIds.get(i) - 1]);
                    else PrefKeys.setIconDrawable(VectorApp.getInstance(), imageView, SocialReaction.emoSelectedIconIds[0]);
                    holder.overlayLayout.getChildAt(5 - i).setVisibility(View.VISIBLE);
                } else {
                    holder.overlayLayout.getChildAt(5 - i).setVisibility(View.GONE);
                }
            }

            try {
                holder.likeCountText.setText(PrefKeys.formatCompactNumber(items.get(position).getGlobalCount().getLikeCount()));
            }
            catch (Exception e) {
                holder.likeCountText.setText(String.valueOf(items.get(position).getGlobalCount().getLikeCount()));
            }
                holder.likeCountText.setVisibility(View.VISIBLE);
                holder.overlayLayout.setVisibility(View.VISIBLE);
                holder.footerLayout.setVisibility(View.VISIBLE);

            holder.overlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, SocialReaction.class);
                    if (items.get(position).getOwner().getType() != null && items.get(position).getOwner().getType().trim().length() > 0 && items.get(position).getOwner().getType().trim().equals("SHARE")) {
                        intent.putExtra("internal_review_id", String.valueOf(items.get(position).getShareInfo().getSharedResult().getReviewId()));
                    } else {
                        intent.putExtra("internal_review_id", String.valueOf(items.get(position).getOwner().getReviewId()));
                    }
                    intent.putExtra("emocount", String.valueOf(items.get(position).getGlobalCount().getLikeCount()));
                    ArrayList dataArray = new ArrayList<>();
                    dataArray.add(items.get(position).getGlobalCount().getReactionData());
                    intent.putParcelableArrayListExtra("emodata", dataArray);
                    activity.startActivity(intent);

                }
            });

        } else {
            // No likes to show: the count and icons are hidden, and the footer row stays visible
            // only if there are comments or shares.
            try {
                holder.likeCountText.setVisibility(View.GONE);
                holder.overlayLayout.setVisibility(View.GONE);
                // With comments 0 and shares 2 the footer stays visible. With comments 0 and
                // shares 0 it is hidden.
                if (items.get(position).getGlobalCount().getCommentCount() > 0 || items.get(position).getGlobalCount().getShareCount() > 0)
                    holder.footerLayout.setVisibility(View.VISIBLE);
                else
                    holder.footerLayout.setVisibility(View.GONE);
                holder.overlayLayout.setOnClickListener(null);
            } catch (Exception exception) {

            }

        }

        // The comment count text is always reset to black, in every branch above.
        holder.commentCountText.setTextColor(ContextCompat.getColor(activity, R.color.f_black));

        try {
            // Picks the viewer's own reaction. Shared posts read the emotion code stored on the
            // shared result, and other posts read the first participant entry.
            if (items.get(position).getOwner().getType().equals("SHARE") && items.get(position).getShareInfo() != null && items.get(position).getShareInfo().getEntries() != null && items.get(position).getShareInfo().getEntries().size() > 0) {
                // A code of 0 or less means no reaction yet, which gives the gray react label and
                // icon with no padding.
                if (items.get(position).getShareInfo().getSharedResult().getEmotionCode() > 0) {
                    // Codes 1 to 6 index emoLabels and emoColors at code-1. Code 4, for example,
                    // uses entry 3 of both tables and the emoIconIds icon with 6-pixel padding.
                    if (items.get(position).getShareInfo().getSharedResult().getEmotionCode() <= 6) {
                        holder.shareCountText.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[items.get(position).getShareInfo().getSharedResult().getEmotionCode().intValue() - 1]));
                        holder.shareCountText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), SocialReaction.emoColors[items.get(position).getShareInfo().getSharedResult().getEmotionCode().intValue() - 1]));
                        // Code 1 uses the dedicated like drawable with no padding, not the table
                        // icon.
                        if (items.get(position).getShareInfo().getSharedResult().getEmotionCode().intValue() - 1 == 0) {
                            PrefKeys.setIconDrawable(VectorApp.getInstance(), holder.playIcon, R.drawable.ic_vector_like);
                            holder.playIcon.setPadding(0, 0, 0, 0);
                        } else {
                            PrefKeys.setIconDrawable(VectorApp.getInstance(), holder.playIcon, SocialReaction.emoIconIds[items.get(position).getShareInfo().getSharedResult().getEmotionCode().intValue() - 1]);
                            holder.playIcon.setPadding(6, 6, 6, 6);
                        }
                    } else {
                        // Codes above 6 show the generic react label in the settings description
                        // color with the share-react icon.
                        holder.shareCountText.setText(VectorApp.getInstance().getResources().getString(R.string.title_activity_react));
                        holder.shareCountText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_settings_desc_color));
                        PrefKeys.setIconDrawable(VectorApp.getInstance(), holder.playIcon, R.drawable.ic_vector_react_share);
                        holder.playIcon.setPadding(6, 6, 6, 6);

                    }
                } else {
                    // This gray state matches the no-reaction state of the non-share path further
                    // down.
                    holder.shareCountText.setText(VectorApp.getInstance().getResources().getString(R.string.title_activity_react));
                    holder.shareCountText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_med));
                    PrefKeys.setIconDrawable(VectorApp.getInstance(), holder.playIcon, R.drawable.ic_vector_react_gray);
                    holder.playIcon.setPadding(0, 0, 0, 0);

                }
                // A tap hands the current code to the host's onEmojiReaction, so the host receives
                // the existing reaction along with the item and position.
                holder.sharesContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null && activity instanceof SocialVideoActivityNew) {
                            ((SocialVideoActivityNew) activity).onEmojiReaction(holder, items.get(position), items.get(position).getShareInfo().getSharedResult().getEmotionCode().intValue(), position);
                        }
                    }
                });
                holder.sharesContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // The long press reads the button's screen coordinates into a Point so the
                        // host can place its emoji animation there.
                        int[] location = new int[2];
                        Point point = new Point();
                        holder.sharesContainer.getLocationOnScreen(location);
                        point.x = location[0];
                        point.y = location[1];
                        if (activity != null && activity instanceof SocialVideoActivityNew) {
                            ((SocialVideoActivityNew) activity).onEmojiAnimate(holder, position, point);
                        }
                        // Returning true consumes the long press, so no click follows.
                        return true;
                    }
                });
            } else {
                // The first participant counts as a reaction only when its review type is exactly
                // "LIKED"; any other type falls to the gray default.
                if (items.get(position).getParticipants() != null && items.get(position).getParticipants().size() > 0 && items.get(position).getParticipants().get(0).getReviewType().equals("LIKED")) {
                    // The same 1-to-6 lookup as the shared path. Emotion 1 shows the like
                    // drawable, and 2 to 6 show table icons with padding.
                    if (items.get(position).getParticipants().get(0).getEmotion() <= 6) {
                        holder.shareCountText.setText(VectorApp.getInstance().getResources().getString(SocialReaction.emoLabels[items.get(position).getParticipants().get(0).getEmotion() - 1]));
                        holder.shareCountText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), SocialReaction.emoColors[items.get(position).getParticipants().get(0).getEmotion() - 1]));
                        if (items.get(position).getParticipants().get(0).getEmotion() - 1 == 0) {
                            PrefKeys.setIconDrawable(VectorApp.getInstance(), holder.playIcon, R.drawable.ic_vector_like);
                            holder.playIcon.setPadding(0, 0, 0, 0);
                        } else {
                            PrefKeys.setIconDrawable(VectorApp.getInstance(), holder.playIcon, SocialReaction.emoIconIds[items.get(position).getParticipants().get(0).getEmotion() - 1]);
                            holder.playIcon.setPadding(6, 6, 6, 6);
                        }
                    } else {
                        holder.shareCountText.setText(VectorApp.getInstance().getResources().getString(R.string.title_activity_react));
                        holder.shareCountText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_settings_desc_color));
                        PrefKeys.setIconDrawable(VectorApp.getInstance(), holder.playIcon, R.drawable.ic_vector_react_share);
                        holder.playIcon.setPadding(6, 6, 6, 6);
                    }

                } else {
                    holder.shareCountText.setText(VectorApp.getInstance().getResources().getString(R.string.title_activity_react));
                    holder.shareCountText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_med));
                    PrefKeys.setIconDrawable(VectorApp.getInstance(), holder.playIcon, R.drawable.ic_vector_react_gray);
                    holder.playIcon.setPadding(0, 0, 0, 0);
                }
                holder.sharesContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null && activity instanceof SocialVideoActivityNew) {
                            // The first two branches make the same call with the first
                            // participant's emotion, whatever its review type. With no
                            // participants, the host receives SocialReaction.emoCodeOne.
                            if (items.get(position).getParticipants() != null && items.get(position).getParticipants().size() > 0 && items.get(position).getParticipants().get(0).getReviewType().equals("LIKED")) {
                                ((SocialVideoActivityNew) activity).onLikeClick(holder, position, items.get(position), items.get(position).getParticipants().get(0).getEmotion());
                            } else if (items.get(position).getParticipants() != null && items.get(position).getParticipants().size() > 0) {
                                ((SocialVideoActivityNew) activity).onLikeClick(holder, position, items.get(position), items.get(position).getParticipants().get(0).getEmotion());
                            } else {
                                ((SocialVideoActivityNew) activity).onLikeClick(holder, position, items.get(position), SocialReaction.emoCodeOne);
                            }
                        }
                    }
                });
                holder.sharesContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        int[] location = new int[2];
                        Point point = new Point();
                        holder.sharesContainer.getLocationOnScreen(location);
                        point.x = location[0];
                        point.y = location[1];
                        if (activity != null && activity instanceof SocialVideoActivityNew) {
                            ((SocialVideoActivityNew) activity).onEmojiAnimate(holder, position, point);
                        }
                        return true;
                    }
                });
            }
        } catch (Exception exception){

        }

    }
    /**
     * These overloads do for SocialVideoViewHolder cards what the CardViewHolder versions above
     * do. Each passes that holder's nameText and thumbnailView to openVideoTopic.
     */
    private void openSharedDetail(FeedItem feedItem, int position, SocialVideoViewHolder holder, View v) {
        SocialCardBinder.getInstance().openVideoTopic(activity, feedItem, feedItem.getShareInfo().getSharedResult().getName(), feedItem.getShareInfo().getSharedResult().getMobile(), position, holder.nameText, holder.thumbnailView, feedItem.getShareInfo().getSharedResult().getImageUrl(), false);
    }
    private void openDetail(FeedItem feedItem, int position, SocialVideoViewHolder holder, View v) {
        SocialCardBinder.getInstance().openVideoTopic(activity, feedItem, feedItem.getOwner().getName(), feedItem.getOwner().getMobile(), position, holder.nameText, holder.thumbnailView, feedItem.getOwner().getImageUrl(), false);
    }

    private void openDetailMedia(FeedItem feedItem, int position, SocialVideoViewHolder holder, View v) {
        SocialCardBinder.getInstance().openVideoTopic(activity, feedItem, feedItem.getOwner().getName(), feedItem.getOwner().getMobile(), position, holder.nameText, holder.thumbnailView, feedItem.getOwner().getImageUrl(), false);

    }

    private void openSharedDetailMedia(FeedItem feedItem, int position, SocialVideoViewHolder holder, View v) {
        SocialCardBinder.getInstance().openVideoTopic(activity, feedItem, feedItem.getShareInfo().getSharedResult().getName(), feedItem.getShareInfo().getSharedResult().getMobile(), position, holder.nameText, holder.thumbnailView, feedItem.getShareInfo().getSharedResult().getImageUrl(), false);
    }

    /**
     * The play handler for non-YouTube cards. It asks the host to refresh the item exactly as
     * playVideoInline does for YouTube cards.
     */
    private void playVideo(int position, View v) {
        ((SocialVideoActivityNew) activity).refreshItem(items.get(position), position, false, -1);
    }

    /**
     * Shows the saved or unsaved icon from the owner's savedId and makes the icon toggle. A
     * non-blank savedId counts as saved, and a tap on it unsaves.
     */
    public void bindSaveButton(Activity activity, VideoItemViewHolder2 holder, FeedItem data) {
        // A null owner, a null savedId or a blank savedId all count as not saved.
        if (data.getOwner() != null && data.getOwner().getSavedId() != null && data.getOwner().getSavedId().trim().length() > 0) {
            PrefKeys.setIconDrawable(VectorApp.getInstance(), holder.rightArrow, R.drawable.save_click);
        } else {
            PrefKeys.setIconDrawable(VectorApp.getInstance(), holder.rightArrow, R.drawable.save_unclick);
        }

        holder.rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a user number, every tap goes to login. The check runs at tap time, so
                // logging in later takes effect without a rebind.
                if (PrefKeys.hasUserNumber()) {
                    // The saved state is read again when tapped rather than captured at bind time,
                    // so a save done through this icon is seen by the next tap.
                    if (data.getOwner() != null && data.getOwner().getSavedId() != null && data.getOwner().getSavedId().trim().length() > 0) {
                        FeedActionHandler.getInstance().unsaveSocialPost(activity, data, holder.rightArrow);
                    } else if (data.getOwner() != null && data.getOwner().getType() != null && data.getOwner().getType().trim().length() > 0 && data.getOwner().getType().trim().equals("SHARE")) {
                        // For shared posts, a shared result of type "UPOST" (any case) is saved
                        // directly. Other shared results go through the numeric type checks below.
                        if (data.getShareInfo().getSharedResult().getType().equalsIgnoreCase("UPOST")) {
                            FeedActionHandler.getInstance().savePost(activity, data, holder.rightArrow);
                        } else {
                            // The item type is parsed as an integer each time. Type 0 with a
                            // non-blank docId saves only when timeline data exists, and type 0
                            // without a docId always saves.
                            if (Integer.parseInt(data.getType()) == 0) {
                                if (data.getDocId() != null && data.getDocId().trim().length() > 0) {
                                    if (data.getTimelineData() != null) {
                                        FeedActionHandler.getInstance().savePost(activity, data, holder.rightArrow);
                                    }
                                } else {
                                    FeedActionHandler.getInstance().savePost(activity, data, holder.rightArrow);
                                }

                            } else if (Integer.parseInt(data.getType()) == 1) {
                                // Types 1 and 2 save only when timeline data is present; otherwise
                                // the tap does nothing. Any other number saves.
                                if (data.getTimelineData() != null) {
                                    FeedActionHandler.getInstance().savePost(activity, data, holder.rightArrow);
                                }

                            } else if (Integer.parseInt(data.getType()) == 2) {
                                if (data.getTimelineData() != null) {
                                    FeedActionHandler.getInstance().savePost(activity, data, holder.rightArrow);
                                }
                            } else {
                                FeedActionHandler.getInstance().savePost(activity, data, holder.rightArrow);
                            }
                        }
                    } else {
                        // Non-share posts use the owner's own type for the "UPOST" check, then the
                        // same numeric rules.
                        if (data.getOwner().getType().equalsIgnoreCase("UPOST")) {
                            FeedActionHandler.getInstance().savePost(activity, data, holder.rightArrow);
                        } else {
                            if (Integer.parseInt(data.getType()) == 0) {
                                if (data.getDocId() != null && data.getDocId().trim().length() > 0) {
                                    if (data.getTimelineData() != null) {
                                        FeedActionHandler.getInstance().savePost(activity, data, holder.rightArrow);
                                    }
                                } else {
                                    FeedActionHandler.getInstance().savePost(activity, data, holder.rightArrow);
                                }

                            } else if (Integer.parseInt(data.getType()) == 1) {
                                if (data.getTimelineData() != null) {
                                    FeedActionHandler.getInstance().savePost(activity, data, holder.rightArrow);
                                }

                            } else if (Integer.parseInt(data.getType()) == 2) {
                                if (data.getTimelineData() != null) {
                                    FeedActionHandler.getInstance().savePost(activity, data, holder.rightArrow);
                                }
                            } else {
                                FeedActionHandler.getInstance().savePost(activity, data, holder.rightArrow);
                            }
                        }
                    }
                } else {
                    // The login screen is told it was opened from the save flow.
                    Intent intent = new Intent(activity, LoginActivity.class);
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("calledFrom", "fromSavePost");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(LoginActivity.verificationObjExtra, jsonObj.toString());
                    // Started with request code 997, so the host's onActivityResult can recognise
                    // the return from this login.
                    activity.startActivityForResult(intent, 997);
                }
            }
        });
    }

    /**
     * Provider lookup used by the holders. It returns null instead of throwing for a position
     * outside the list, such as the footer row.
     */
    @Override
    @Nullable
    public Object getItem(int position) {
        return getItemAt(position);
    }


    /**
     * Inflates the footer for the -1 type. Any other type is an item index, and each item gets a
     * card holder built around that item.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Footer rows are recognised by view type alone, not by position.
        if (viewType == loadingViewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_footer, parent,
                    false);

            return new FooterViewHolder(view);
        }
        else {
            // Because getItemViewType returns the position, viewType 4 here means items.get(4).
            // That item's video URL decides the holder class.
            Uri uri1 = Uri.parse(items.get(viewType).getPageData().getVideoUrl());
            // A URL whose host contains "youtube" gets a CardViewHolder; every other URL gets a
            // SocialVideoViewHolder. Both inflate social_video_item_row3, so they differ only in
            // holder class.
            if(uri1 != null && uri1.toString().trim().length() > 0 && uri1.getHost().contains("youtube")) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_video_item_row3, parent,
                        false);
                return new CardViewHolder(view,items.get(viewType), this, this);
            }
            else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_video_item_row3, parent,
                        false);
                return new SocialVideoViewHolder(view, items.get(viewType), this);
            }
        }
    }

    /**
     * Counts one extra row for the footer. With 10 items and hasFooter true, the count is 11 and
     * position 10 is the footer.
     */
    @Override
    public int getItemCount() {
        if (hasFooter)
            return items.size() + 1;
        else
            return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of the list becomes the footer type while the footer is
        // on. With 10 items, position 10 returns -1.
        if (hasFooter && position >= items.size()) {
            return loadingViewType;
        }
        // Each item row gets its own view type equal to its position, which is what lets
        // onCreateViewHolder find the item by type.
        return position;
    }




    /**
     * Binds by holder class. YouTube cards and other video cards share most steps, sponsored items
     * get only the follow, topic, sponsored and play bindings, and the footer toggles its two
     * layouts.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // The YouTube-card path. Its steps match the SocialVideoViewHolder path except for the
        // thumbnail5 sizing, the setItem call and the thumbnail fallback for the poster.
        if (holder instanceof CardViewHolder) {
            CardViewHolder vh1 = (CardViewHolder) holder;
            FeedItem item = items.get(position);
            // Follow and topic are bound before the sponsored check, so sponsored cards get them
            // too.
            bindFollowButton(item, vh1, activity);
            bindTopicTag(item, vh1, activity);
            // Sponsored items hide the normal content, show the sponsored layout and skip every
            // binding in the else block.
            if(item.isSponsored()) {
                vh1.contentLayout.setVisibility(View.GONE);
                vh1.sponsoredLayout.setVisibility(View.VISIBLE);
                bindStatusButtons(vh1, position, item);
            }
            else {
                // thumbnail5 is sized to the item's own width and height in pixels. An item of 720
                // by 405 gets exactly those layout dimensions.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh1.thumbnail5.getLayoutParams();
                params.width = item.getWidth();
                params.height = item.getHeight();


                vh1.thumbnail5.setLayoutParams(params);

                // Gives the holder its position, the shared container and the item before the rest
                // of the card is filled.
                vh1.setItem(position, container, item);

                vh1.contentLayout.setVisibility(View.VISIBLE);
                vh1.sponsoredLayout.setVisibility(View.GONE);

                // Shared posts show and link the shared author's name. All other posts use the
                // owner's name and the owner detail screen.
                if (item.getOwner() != null && item.getOwner().getType() != null && item.getOwner().getType().trim().length() > 0 && item.getOwner().getType().trim().equals("SHARE")) {
                    vh1.nameText.setText(item.getShareInfo().getSharedResult().getName());
                    vh1.nameText.setOnClickListener((View view) -> {
                        openSharedDetail(item, position, vh1, view);
                    });
                } else {
                    vh1.nameText.setText(item.getOwner().getName());
                    vh1.nameText.setOnClickListener((View view) -> {
                        openDetail(item, position, vh1, view);
                    });
                }

                // A non-blank page label takes priority over the post age.
                if (item.getPageData().getLabel() != null && item.getPageData().getLabel().trim().length() > 0) {
                    try {
                        vh1.labelText.setVisibility(View.VISIBLE);
                        vh1.labelText.setText(item.getPageData().getLabel());
                        // The label color must be a string Color.parseColor accepts, such as
                        // "#FF0000". A blank color uses red_box, and a string that fails to parse
                        // also ends in red_box through the catch.
                        if (item.getPageData().getLabelColor() != null && item.getPageData().getLabelColor().trim().length() > 0)
                            vh1.labelText.setTextColor(Color.parseColor(item.getPageData().getLabelColor()));
                        else
                            vh1.labelText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_box));
                    } catch (Exception e) {
                        vh1.labelText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_box));
                    }
                } else {
                    try {
                        // Without a label, the owner's age string is parsed as a long. "120" gives
                        // 120, which is formatted by PrefKeys.getDateTimeHtml; 0 hides the label,
                        // and non-numeric text throws and also hides it.
                        Long diff = Long.parseLong(item.getOwner().getAge());
                        if (diff > 0) {
                            Spanned oTimeLabel = PrefKeys.getDateTimeHtml(diff);
                            vh1.labelText.setVisibility(View.VISIBLE);
                            vh1.labelText.setText(oTimeLabel);
                        } else
                            vh1.labelText.setVisibility(View.GONE);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        vh1.labelText.setVisibility(View.GONE);
                    }
                }

                // The avatar comes from the shared result for SHARE posts and from the owner
                // otherwise. If the chosen URL is blank, no image is requested and no avatar tap
                // is set.
                if (item.getOwner() != null && item.getOwner().getType() != null && item.getOwner().getType().trim().length() > 0 && item.getOwner().getType().trim().equals("SHARE")) {
                    if (item.getShareInfo().getSharedResult().getImageUrl() != null && item.getShareInfo().getSharedResult().getImageUrl().trim().length() > 0) {
                        // Loaded as a bitmap, center-cropped into thumbnailView, tied to the
                        // activity's Glide lifecycle.
                        BitmapRequestBuilder bitmapRequestBuilder = Glide.with(activity).load(Uri.parse(item.getShareInfo().getSharedResult().getImageUrl())).asBitmap();
                        bitmapRequestBuilder.centerCrop();
                        bitmapRequestBuilder.into(vh1.thumbnailView);
                        vh1.thumbnailView.setOnClickListener((View view) -> {
                            openSharedDetailMedia(item, position, vh1, view);
                        });

                    }
                } else if (item.getOwner().getImageUrl() != null && item.getOwner().getImageUrl().trim().length() > 0) {
                    BitmapRequestBuilder bitmapRequestBuilder = Glide.with(activity).load(Uri.parse(item.getOwner().getImageUrl())).asBitmap();
                    bitmapRequestBuilder.centerCrop();
                    bitmapRequestBuilder.into(vh1.thumbnailView);
                    vh1.thumbnailView.setOnClickListener((View view) -> {
                        openDetailMedia(item, position, vh1, view);
                    });
                }

                // Save and action bindings read the item straight from the list at this position.
                bindSaveButton(activity, vh1, items.get(position));
                bindActions(vh1, position);

                // Lets the holder bind its own parts with the callbacks this adapter holds.
                vh1.bindItem(vh1, items.get(position), position, activity, feedCallback, socialCallback);


                // thumbnail7 is sized to the item's dimensions before the poster is loaded into
                // it.
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) vh1.thumbnail7.getLayoutParams();
                params2.width = items.get(position).getWidth();
                params2.height = items.get(position).getHeight();
                vh1.thumbnail7.setLayoutParams(params2);

                // The poster URL is preferred. The page thumbnail is used only when there is no
                // poster, and with neither URL thumbnail7's visibility is left as it was.
                if (item.getPageData().getPosterUrl() != null && item.getPageData().getPosterUrl().trim().length() > 0) {
                    DrawableRequestBuilder url1 = Glide.with(VectorApp.getInstance())
                            .load(item.getPageData().getPosterUrl());
                    // Glide decodes at the item's size and center-crops to it. For 720 by 405 the
                    // image is produced at 720 by 405.
                    url1.override(item.getWidth(), item.getHeight());
                    url1.centerCrop();
                    // DiskCacheStrategy.ALL keeps both the source data and the resized result on
                    // disk, so a rebind can reuse the cropped image.
                    url1.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Both callbacks return false, so Glide applies the normal success or error
                    // handling to thumbnail7.
                    url1.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            return false;
                        }
                    });
                    url1.into(vh1.thumbnail7);
                    vh1.thumbnail7.setVisibility(View.VISIBLE);
                } else if(item.getPageData().getThumbnailUrl() != null && item.getPageData().getThumbnailUrl().trim().length() > 0) {
                    DrawableRequestBuilder url1 = Glide.with(VectorApp.getInstance())
                            .load(item.getPageData().getThumbnailUrl());
                    url1.override(item.getWidth(), item.getHeight());
                    url1.centerCrop();
                    url1.diskCacheStrategy(DiskCacheStrategy.ALL);
                    url1.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            return false;
                        }
                    });
                    url1.into(vh1.thumbnail7);
                    vh1.thumbnail7.setVisibility(View.VISIBLE);
                }
            }

            // The play tap is wired outside the sponsored check, so sponsored YouTube cards also
            // call playVideoInline.
            vh1.playInlineView.setOnClickListener((View.OnClickListener) view -> {
                playVideoInline(position, view);
            });

        } else if (holder instanceof SocialVideoViewHolder) {
            // Path for non-YouTube video cards.
            SocialVideoViewHolder vh1 = (SocialVideoViewHolder) holder;
            FeedItem item = items.get(position);
            bindFollowButton(item, vh1, activity);
            bindTopicTag(item, vh1, activity);
            if(item.isSponsored()) {
                vh1.contentLayout.setVisibility(View.GONE);
                vh1.sponsoredLayout.setVisibility(View.VISIBLE);
                bindStatusButtons(vh1, position, item);
            }
            else {
                // configure receives only the position, unlike setItem on the YouTube path.
                vh1.configure(position);
                vh1.contentLayout.setVisibility(View.VISIBLE);
                vh1.sponsoredLayout.setVisibility(View.GONE);
                if (item.getOwner() != null && item.getOwner().getType() != null && item.getOwner().getType().trim().length() > 0 && item.getOwner().getType().trim().equals("SHARE")) {
                    vh1.nameText.setText(item.getShareInfo().getSharedResult().getName());
                    vh1.nameText.setOnClickListener((View view) -> {
                        openSharedDetail(item, position, vh1, view);
                    });
                } else {
                    vh1.nameText.setText(item.getOwner().getName());
                    vh1.nameText.setOnClickListener((View view) -> {
                        openDetail(item, position, vh1, view);
                    });
                }

                if (item.getPageData().getLabel() != null && item.getPageData().getLabel().trim().length() > 0) {
                    try {
                        vh1.labelText.setVisibility(View.VISIBLE);
                        vh1.labelText.setText(item.getPageData().getLabel());
                        if (item.getPageData().getLabelColor() != null && item.getPageData().getLabelColor().trim().length() > 0)
                            vh1.labelText.setTextColor(Color.parseColor(item.getPageData().getLabelColor()));
                        else
                            vh1.labelText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_box));
                    } catch (Exception e) {
                        vh1.labelText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_box));
                    }
                } else {
                    try {
                        Long diff = Long.parseLong(item.getOwner().getAge());
                        if (diff > 0) {
                            Spanned oTimeLabel = PrefKeys.getDateTimeHtml(diff);
                            vh1.labelText.setVisibility(View.VISIBLE);
                            vh1.labelText.setText(oTimeLabel);
                        } else
                            vh1.labelText.setVisibility(View.GONE);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        vh1.labelText.setVisibility(View.GONE);
                    }
                }

                if (item.getOwner() != null && item.getOwner().getType() != null && item.getOwner().getType().trim().length() > 0 && item.getOwner().getType().trim().equals("SHARE")) {
                    if (item.getShareInfo().getSharedResult().getImageUrl() != null && item.getShareInfo().getSharedResult().getImageUrl().trim().length() > 0) {
                        BitmapRequestBuilder bitmapRequestBuilder = Glide.with(activity).load(Uri.parse(item.getShareInfo().getSharedResult().getImageUrl())).asBitmap();
                        bitmapRequestBuilder.centerCrop();
                        bitmapRequestBuilder.into(vh1.thumbnailView);
                        vh1.thumbnailView.setOnClickListener((View view) -> {
                            openSharedDetailMedia(item, position, vh1, view);
                        });

                    }
                } else if (item.getOwner().getImageUrl() != null && item.getOwner().getImageUrl().trim().length() > 0) {
                    BitmapRequestBuilder bitmapRequestBuilder = Glide.with(activity).load(Uri.parse(item.getOwner().getImageUrl())).asBitmap();
                    bitmapRequestBuilder.centerCrop();
                    bitmapRequestBuilder.into(vh1.thumbnailView);
                    vh1.thumbnailView.setOnClickListener((View view) -> {
                        openDetailMedia(item, position, vh1, view);
                    });
                }

                bindSaveButton(activity, vh1, items.get(position));
                bindActions(vh1, position);

                vh1.bindItem(vh1, items.get(position), position, activity, feedCallback, socialCallback);


                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh1.thumbnail7.getLayoutParams();
                params.width = items.get(position).getWidth();
                params.height = items.get(position).getHeight();
                vh1.thumbnail7.setLayoutParams(params);

                // Only the poster URL is used here. A missing poster hides thumbnail7, with no
                // thumbnail fallback.
                if (items.get(position).getPageData().getPosterUrl() != null && items.get(position).getPageData().getPosterUrl().trim().length() > 0) {
                    DrawableRequestBuilder url1 = Glide.with(VectorApp.getInstance())
                            .load(items.get(position).getPageData().getPosterUrl());
                    url1.override(item.getWidth(), item.getHeight());
                    url1.centerCrop();
                    url1.diskCacheStrategy(DiskCacheStrategy.ALL);
                    url1.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            return false;
                        }
                    });
                    url1.into(vh1.thumbnail7);
                    vh1.thumbnail7.setVisibility(View.VISIBLE);
                } else {
                    // Hiding thumbnail7 explicitly means a missing poster never shows an image
                    // from an earlier bind.
                    vh1.thumbnail7.setVisibility(View.GONE);
                }
            }

            // Sponsored non-YouTube cards also get this play tap.
            vh1.playInlineView.setOnClickListener((View.OnClickListener) view -> {
                playVideo(position, view);
            });

        }

        else if (holder instanceof FooterViewHolder) {
            try {
                // Idle shows the loading layout and clears the label's tap. Not idle shows the end
                // layout and makes the label call recordVisibleItems on the host.
                if (footerIdle) {
                    ((FooterViewHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
                    ((FooterViewHolder) holder).endLayout.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).label.setOnClickListener(null);
                } else {
                    ((FooterViewHolder) holder).loadingLayout.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).endLayout.setVisibility(View.VISIBLE);
                    ((FooterViewHolder) holder).label.setOnClickListener(new View.OnClickListener() {
                        // The label tap does nothing if the host is not SocialVideoActivityNew,
                        // and any exception thrown by the host is ignored.
                        @Override
                        public void onClick(View view) {
                            try {
                                if (activity instanceof SocialVideoActivityNew)
                                    ((SocialVideoActivityNew) activity).recordVisibleItems();
                            } catch (Exception exception) {
                            }
                        }
                    });
                }

            } catch (Exception exception) {
            }

        }
    }




    /**
     * Reads the list without a bounds check and turns any exception into null. With 10 items,
     * position 10 or -1 returns null.
     */
    public FeedItem getItemAt(int position) {
        try {
            return items.get(position);
        }
        catch (Exception exception) {
            return null;
        }
    }

    /**
     * Opens the comment screen for one post, with the keyboard flag taken from the caller.
     * bindCounts passes false.
     */
    public void openComments(int position, boolean showKeyboard) {
        Intent i = new Intent(activity, SocialCommentActivity.class);
        i.putExtra("type", "3");
        i.putExtra("showKeyboard", showKeyboard);
        // For shared posts, both review id extras carry the shared result's id, and otherwise both
        // carry the owner's id. Each id is sent as a string.
        if (items.get(position).getOwner().getType() != null && items.get(position).getOwner().getType().trim().length() > 0 && items.get(position).getOwner().getType().trim().equals("SHARE")) {
            i.putExtra("review_id", String.valueOf(items.get(position).getShareInfo().getSharedResult().getReviewId()));
            i.putExtra("internal_review_id", String.valueOf(items.get(position).getShareInfo().getSharedResult().getReviewId()));
        } else {
            i.putExtra("review_id", String.valueOf(items.get(position).getOwner().getReviewId()));
            i.putExtra("internal_review_id", String.valueOf(items.get(position).getOwner().getReviewId()));
        }
        i.putExtra("mBName", items.get(position).getBusinessName());
        i.putExtra("docId", items.get(position).getDocId());
        i.putExtra("mAge", items.get(position).getOwner().getAge());
        // The whole item is sent as a one-element parcelable list under "SOCIAL_DATA".
        ArrayList<FeedItem> socialReviewList = new ArrayList<FeedItem>();
        socialReviewList.add(items.get(position));
        i.putParcelableArrayListExtra("SOCIAL_DATA", socialReviewList);
        activity.startActivity(i);
        // Must follow startActivity to replace the default transition with a slide-down animation.
        activity.overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    /**
     * Only stores the flag. The caller must notify the adapter for the row count to change on
     * screen.
     */
    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    /**
     * Only takes effect when the footer row is bound again.
     */
    public void setFooterIdle(boolean b) {
        footerIdle = b;

    }

    /**
     * Only takes effect as cards are bound again, and turning it on does not clear listeners
     * already set.
     */
    public void setHideFollowActions(boolean b) {
        hideFollowActions = b;
    }
}
