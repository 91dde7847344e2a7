package com.velrevan.search.tabsearch.video;

import android.app.Activity;
import com.google.gson.Gson;
import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.social.ToroExoPlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.metadata.Metadata;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselBasicAdapter;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.PlayerListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.ShimmerTextViewHolder;
import com.velrevan.search.social.ShimmerViewHolder;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.social.video.VideoActionListener;
import com.velrevan.search.social.video.VideoPageHost;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.util.ConnectivityChecker;
import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseCallback so carousel replies come back to onResponseSuccess, and ItemProvider
 * through getItem, which returns null for any index outside the list.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ResponseCallback, ItemProvider {
    /**
     * Compared with a carousel config's sort order while binding: a carousel or post-carousel row
     * whose sort order equals this value is treated as answered, so it shows its content or
     * nothing instead of shimmer and sends no request. Being public, static and non-final, a
     * change here affects every adapter instance at once.
     */
    public static int CAROUSEL_TYPE = 2;

    /**
     * Holds the single delayed task posted on handler by the VideoViewHolder tap and touch
     * handlers. It is one field for the whole adapter, so cancelPendingHide called from any row
     * removes whichever task was stored last, from whichever row stored it.
     */
    protected Runnable hideRunnable;
    /**
     * View type for the footer row, returned for positions at or past the list size. It cannot
     * clash with item types, which are either non-negative positions or one of -100, -200 and
     * -300.
     */
    private int footerViewType = -1;
    /**
     * Replaced by the constructor with the caller's list itself, so the set, setSortOrder and
     * setSubtitle calls made here are visible to the caller, and changes the caller makes need a
     * notify before RecyclerView sees them.
     */
    private ArrayList<FeedItem> feedItems = new ArrayList<>();
    /**
     * When true, getItemCount reports one extra row at index feedItems.size(), which
     * getItemViewType maps to footerViewType.
     */
    public boolean hasFooter = false;
    /**
     * Read only when the footer row is bound: true shows the spinner, false shows the label whose
     * click asks pageCallback to reload.
     */
    public boolean canLoadMore = true;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter; the tasks it runs change views, so that thread has to be the UI thread.
     */
    protected final Handler handler = new Handler();
    /**
     * Screen width in pixels, used by replacePostWithElement as the width of a swapped-in post and
     * as the base of its height; it stays 0 if the window metrics cannot be read.
     */
    private int screenWidth;
    Activity activity;
    SocialCallback listener;
    private VideoActionListener feedActions;
    private VideoPageHost pageCallback;

    /**
     * Stores the caller's list, activity and callbacks, and reads the screen width once;
     * replacePostWithElement reads the width again before it uses it.
     */
    public FeedAdapter(Activity activity, ArrayList<FeedItem> list,
                       SocialCallback callback, VideoPageHost fragment,
                       Container container, VideoActionListener actionListener) {
        this.activity = activity;
        this.feedItems = list;
        SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        // Any failure while reading the window metrics is swallowed and leaves screenWidth at 0.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        } catch (Exception unused) {}

        this.listener = callback;
        this.feedActions = actionListener;
        this.pageCallback = fragment;
        System.currentTimeMillis();
    }

    /**
     * Only flips the flag; the footer changes its look the next time it is bound, so the caller
     * has to notify the footer row for the switch between spinner and retry label to appear.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        this.canLoadMore = enabled;
    }

    /**
     * Fills the follow row of a sponsored inner VideoViewHolder. When the item's rank equals
     * SocialVideoActivityNew.viewTypeSecond the row shows one string joined to the owner's name,
     * and its click calls pageCallback.followPerson(position, false, -1); any other rank shows a
     * second pair of strings and the click calls unhidePost(position). position is captured at
     * bind time, so the click reports that index later.
     */
    private void bindFollowRow(VideoViewHolder holder, final int position, FeedItem item) {
        if (item.getRank() == SocialVideoActivityNew.viewTypeSecond) {
            holder.followLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getName());
            holder.followCountText.setText(VectorApp.getInstance().getResources().getString(R.string.follow));
            holder.followCountText.setOnClickListener(v -> pageCallback.followPerson(position, false, -1));
        } else {
            holder.followLabel.setText(VectorApp.getInstance().getResources().getString(R.string.hq_social_removed_how));
            holder.followCountText.setText(VectorApp.getInstance().getResources().getString(R.string.hq_social_yes_show));
            holder.followCountText.setOnClickListener(v -> pageCallback.unhidePost(position));
        }
    }

    /**
     * Same two-way choice as bindFollowRow, for a sponsored SocialVideoViewHolder: likeCountText
     * takes the label and viewCountText the clickable action.
     */
    private void bindFollowActions(SocialVideoViewHolder holder, final int position, FeedItem item) {
        if (item.getRank() == SocialVideoActivityNew.viewTypeSecond) {
            holder.likeCountText.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getName());
            holder.viewCountText.setText(VectorApp.getInstance().getResources().getString(R.string.follow));
            holder.viewCountText.setOnClickListener(v -> pageCallback.followPerson(position, false, -1));
        } else {
            holder.likeCountText.setText(VectorApp.getInstance().getResources().getString(R.string.hq_social_removed_how));
            holder.viewCountText.setText(VectorApp.getInstance().getResources().getString(R.string.hq_social_yes_show));
            holder.viewCountText.setOnClickListener(v -> pageCallback.unhidePost(position));
        }
    }

    /**
     * Turns the first entry of a post-carousel reply into a FeedItem and puts it in place of the
     * placeholder row. applyCarouselResponse passes its row position as the third argument, so
     * index here is the row being replaced, taken from the request tag. Any exception, from a
     * missing "elements" array to a null owner, is swallowed and leaves the placeholder in the
     * list.
     */
    private void replacePostWithElement(JSONObject response, int position, int index, String tag) {
        try {
            List<FeedItem> list = new ArrayList<>();
            new LinkedHashMap<>();

            // The width is read again from the activity's window on each call, so a post built
            // after a rotation or resize takes the current width.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;

            // optJSONArray returns null when "elements" is absent, and get(0) throws on an empty
            // array; both end in the catch below with the list unchanged.
            JSONObject element = (JSONObject) response.optJSONArray("elements").get(0);
            if (element != null) {
                Gson jsonMapper = new Gson();
                // Gson maps the element's JSON onto FeedItem by field name; populateResultExtras
                // runs next, and the setters after it then fix locked, ready, width, height and
                // sponsored over whatever the JSON or the helper left in them.
                FeedItem postItem = jsonMapper.fromJson(element.toString(), FeedItem.class);
                HomepageHelper.populateResultExtras(postItem, response, jsonMapper);
                postItem.setLocked(false);
                postItem.setReady(false);
                postItem.setWidth(screenWidth);
                try {
                    // Height rule for the new post: a video whose source is "youtube" in any case
                    // gets 16:9, otherwise a "w:h" aspect ratio is used, otherwise the post is
                    // square. With a screen width of 1080, the 16:9 case gives 1080 / 1.7777778 =
                    // 607 after the int cast.
                    if (postItem.getPageData() != null &&
                            postItem.getPageData().getSource() != null &&
                            postItem.getPageData().getMediaType() != null &&
                            postItem.getPageData().getMediaType().equalsIgnoreCase("video") &&
                            postItem.getPageData().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                        float parseFloat = Float.parseFloat("16") / Float.parseFloat("9");
                        postItem.setHeight((int) (((float) screenWidth) / parseFloat));
                    } else if (postItem.getPageData() != null &&
                            postItem.getPageData().getAspectRatio() != null &&
                            postItem.getPageData().getAspectRatio().trim().length() > 0 &&
                            postItem.getPageData().getAspectRatio().contains(":")) {
                        // For an aspect ratio of "4:5" the split gives 4 and 5, the ratio is 0.8,
                        // and a 1080-pixel width yields a height of 1350. A value such as "4:"
                        // splits to one part, so split[1] throws and the catch falls back to a
                        // square.
                        String[] split = postItem.getPageData().getAspectRatio().split(":");
                        float parseFloat2 = Float.parseFloat(split[0]) / Float.parseFloat(split[1]);
                        postItem.setHeight((int) (((float) screenWidth) / parseFloat2));
                    } else {
                        postItem.setHeight(screenWidth);
                    }
                } catch (Exception unused) {
                    postItem.setHeight(screenWidth);
                }
                // Cleared so the rebound row takes the normal post path in onBindViewHolder rather
                // than the sponsored follow row.
                postItem.setSponsored(false);
                list.add(postItem);
                // Runs after the item has gone into the local list; a null owner throws here and,
                // through the catch, the placeholder stays in feedItems.
                postItem.getOwner().setDisplayName(
                        HomepageHelper.resolveContactName(postItem.getOwner().getMobile(), postItem.getOwner().getName()));
                postItem.getOwner().setDisplayTitle(postItem.getOwner().getNickName());
                // The placeholder's carousel config is carried onto the post, and its card title
                // becomes the post's headline, so onBindViewHolder shows that title above the
                // post.
                CarouselSection carouselConfig = feedItems.get(index).getCarouselConfig();

                postItem.setCarouselConfig(carouselConfig);
                postItem.setHeadline(carouselConfig.getCards().getTitle());

                // set keeps the list size, so no other row changes position. Because the new item
                // has a non-null owner, getItemViewType now returns the index instead of -200, and
                // RecyclerView creates a video holder for the row through onCreateViewHolder.
                feedItems.set(index, postItem);

                // Records the post id, read from the owner object, with the application through
                // addSeenSearch.
                VectorApp.getInstance().addSeenSearch(postItem.getOwner().getPostId());
                int adjusted = index;
                // notifyItemChanged redraws the replaced row, and the range call marks every row
                // from index to the end, footer included, as changed, so those rows rebind as
                // well.
                notifyItemChanged(adjusted);
                notifyItemRangeChanged(adjusted, getItemCount() - adjusted);
            }
        } catch (Exception unused2) {}
    }

    /**
     * Each bind sets a new TabItemClickListener on the holder's menuIcon, built from this adapter,
     * the item and the holder, replacing the listener from any earlier bind.
     */
    private void bindYoutubeClick(com.velrevan.search.social.video.VideoViewHolder holder, FeedItem item) {
        holder.menuIcon.setOnClickListener(
                new TabItemClickListener(this, item, holder)
        );
    }

    /**
     * Opens TopicFragment for the item's topic. It is bound as a click on the
     * SocialVideoViewHolder topic row only when the topic name is present, so getTopic() is
     * non-null when the click fires. The bundle carries the topic id and name, topictype "video"
     * and a language chosen below. Nothing happens when the activity is null or finishing.
     */
    private void openTopic(FeedItem feedItem, View v) {
        Activity activity2 = activity;
        if (activity2 != null && !activity2.isFinishing()) {
            TopicFragment topicFragment = new TopicFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(TopicFragment.TOPIC_ID_KEY, feedItem.getPageData().getTopic().getTopicId());
            bundle.putSerializable(TopicFragment.TOPIC_NAME_KEY, feedItem.getPageData().getTopic().getTopicName());
            bundle.putString("topictype", "video");
            // The language is the shared original's when the trimmed post type is exactly "SHARE"
            // and share info with an original exists; any other case, including a blank or null
            // post type, uses the owner's language. If reading it throws, "lang" is left out and
            // the fragment still opens.
            try {
                if (feedItem.getOwner().getPostType() == null ||
                        feedItem.getOwner().getPostType().trim().length() <= 0 ||
                        !feedItem.getOwner().getPostType().trim().equals("SHARE") ||
                        feedItem.getShareInfo() == null ||
                        feedItem.getShareInfo().getOriginal() == null) {
                    bundle.putString("lang", feedItem.getOwner().getLanguage());
                } else {
                    bundle.putString("lang", feedItem.getShareInfo().getOriginal().getLanguage());
                }
            } catch (Exception unused) {}
            VectorApp.getInstance().openFragmentActivity(activity, topicFragment, bundle, "topicfragment", new JSONObject());
        }
    }

    /**
     * Bound as the click on the SocialVideoViewHolder title, it hands the item, the owner's name,
     * mobile and photo URL, the row index and the title and thumbnail views to
     * SocialCardBinder.openTopicFragment with false as the last flag; onBindViewHolder binds the
     * same call on the thumbnail.
     */
    private void openComments(FeedItem feedItem, int index, SocialVideoViewHolder holder, View v) {
        SocialCardBinder.getInstance().openTopicFragment(
                activity,
                feedItem,
                feedItem.getOwner().getName(),
                feedItem.getOwner().getMobile(),
                index,
                holder.titleView,
                holder.thumbnail,
                feedItem.getOwner().getPhotoUrl(),
                false);
    }

    /**
     * Same as openTopic, bound on the inner VideoViewHolder's comments row when a topic name is
     * present.
     */
    private void openTopicFromVideo(FeedItem feedItem, View v) {
        Activity activity2 = activity;
        if (activity2 != null && !activity2.isFinishing()) {
            TopicFragment topicFragment = new TopicFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(TopicFragment.TOPIC_ID_KEY, feedItem.getPageData().getTopic().getTopicId());
            bundle.putSerializable(TopicFragment.TOPIC_NAME_KEY, feedItem.getPageData().getTopic().getTopicName());
            bundle.putString("topictype", "video");
            try {
                if (feedItem.getOwner().getPostType() == null ||
                        feedItem.getOwner().getPostType().trim().length() <= 0 ||
                        !feedItem.getOwner().getPostType().trim().equals("SHARE") ||
                        feedItem.getShareInfo() == null ||
                        feedItem.getShareInfo().getOriginal() == null) {
                    bundle.putString("lang", feedItem.getOwner().getLanguage());
                } else {
                    bundle.putString("lang", feedItem.getShareInfo().getOriginal().getLanguage());
                }
            } catch (Exception unused) {}
            VectorApp.getInstance().openFragmentActivity(activity, topicFragment, bundle, "topicfragment", new JSONObject());
        }
    }

    /**
     * Applies a carousel reply to row position, parsed from the tag, while index is the request
     * index supplied by the API. A row whose carousel name is "post" is replaced by a parsed post;
     * other rows take the CarouselItem2 list parsed from results.columns using the card type. A
     * null response, a missing "results" object or any parse error leaves the row as it was.
     */
    private void applyCarouselResponse(JSONObject response, int index, String tag, int position) {
        if (response != null) {
            try {
                if (feedItems.get(position).getCarouselConfig().getName().equalsIgnoreCase("post")) {
                    replacePostWithElement(response, index, position, tag);
                } else if (response.optJSONObject("results").optJSONArray("columns") != null &&
                        response.optJSONObject("results").optJSONArray("columns").length() > 0) {
                    ArrayList<CarouselItem2> carouselItems = new ArrayList<>();
                    HomepageHelper.parseCarouselItems(response, carouselItems,
                            feedItems.get(position).getCarouselConfig().getCards().getCardType());
                    // An empty parse keeps the row's earlier entries, but the row is still
                    // notified so it rebinds with the sort order set by onResponseSuccess.
                    if (carouselItems.size() > 0) {
                        feedItems.get(position).setCarouselEntries(carouselItems);
                    }
                    notifyItemChanged(position);
                }
            } catch (Exception unused) {}
        }
    }

    /**
     * Binds the follow control of a SocialVideoViewHolder: commentCountText carries the label and
     * shareButton the icon, and both get the same click behaviour. A follow status of "B" shows
     * the follow prompt; any other value, null included, shows the following state. Each click
     * re-binds through this method, so the listeners are swapped along with the label and the next
     * tap does the reverse.
     */
    public void bindFollowToggle(FeedItem feedItem, SocialVideoViewHolder holder, Activity activity) {
        try {
            if (feedItem.getOwner().getFollowStatus() != null && feedItem.getOwner().getFollowStatus().equals("B")) {
                holder.commentCountText.setText(VectorApp.getInstance().getResources().getString(R.string.social_feed_follow_new));
                holder.commentCountText.setVisibility(View.VISIBLE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.shareButton, R.drawable.ic_right_answer_action_follow_grey);

                // Tap to follow. With no network only a toast appears. With a stored user number
                // the status becomes "A" at once, the view is re-bound, a SocialVideoActivityNew
                // host is told through updateFollowStatus, and a follow event is sent with the
                // label "newtypevideofollow$<mobile>$<name>". Without a user number the status is
                // left alone and LoginActivity starts instead.
                holder.commentCountText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                String viewerNumber = feedItem.getOwner().getMobile();
                                String viewerName = feedItem.getOwner().getName();
                                feedItem.getOwner().getFollowStatus();

                                if (HomepageHelper.hasUserNumber()) {
                                    feedItem.getOwner().setFollowStatus("A");
                                    // Re-binding after the status change installs the unfollow
                                    // listeners on both views; without it the next tap would run
                                    // this follow handler again.
                                    bindFollowToggle(feedItem, holder,activity);
                                    try {
                                        if (activity != null && activity instanceof SocialVideoActivityNew) {
                                            ((SocialVideoActivityNew) activity).updateFollowStatus(viewerNumber, "A");
                                        }
                                    } catch (Exception unused) {}
                                    AnalyticsTracker.getInstance().sendFollow(null, feedItem.getOwner().getMobile(), "newtypevideofollow$" + viewerNumber + "$" + viewerName, -1, true);
                                } else {
                                    // The login request carries the pending action as JSON: the
                                    // caller tag, the owner's mobile and name, and the status "A"
                                    // to apply after sign-in. FLAG_ACTIVITY_NEW_TASK is added
                                    // before the start.
                                    Intent intent = new Intent(activity,LoginActivity.class);
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        jSONObject.put("calledFrom", "fromFollowUnFollowFeed");
                                        jSONObject.put("mobile", viewerNumber);
                                        jSONObject.put("target_name", viewerName);
                                        jSONObject.put("blockstatus", "A");
                                        jSONObject.put("promo", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra(LoginActivity.verificationObjExtra, jSONObject.toString());
                                    activity.startActivity(intent);
                                }
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_available));
                            }
                        } catch (Exception unused) {}
                    }
                });

                // The icon repeats the label's follow handler, so a tap on either view has the
                // same effect.
                holder.shareButton.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                String viewerNumber = feedItem.getOwner().getMobile();
                                String viewerName = feedItem.getOwner().getName();
                                feedItem.getOwner().getFollowStatus();

                                if (HomepageHelper.hasUserNumber()) {
                                    feedItem.getOwner().setFollowStatus("A");
                                    bindFollowToggle(feedItem, holder,activity);
                                    try {
                                        if (activity != null && activity instanceof SocialVideoActivityNew) {
                                            ((SocialVideoActivityNew) activity).updateFollowStatus(viewerNumber, "A");
                                        }
                                    } catch (Exception unused) {}
                                    AnalyticsTracker.getInstance().sendFollow(null, feedItem.getOwner().getMobile(), "newtypevideofollow$" + viewerNumber + "$" + viewerName, -1, true);
                                } else {
                                    Intent intent = new Intent(activity,LoginActivity.class);
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        jSONObject.put("calledFrom", "fromFollowUnFollowFeed");
                                        jSONObject.put("mobile", viewerNumber);
                                        jSONObject.put("target_name", viewerName);
                                        jSONObject.put("blockstatus", "A");
                                        jSONObject.put("promo", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra(LoginActivity.verificationObjExtra, jSONObject.toString());
                                    activity.startActivity(intent);
                                }
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_available));
                            }
                        } catch (Exception unused) {}
                    }
                });
            } else {
                // A char plus a String concatenates, so the label reads as a space followed by the
                // following string.
                holder.commentCountText.setText(' ' + VectorApp.getInstance().getResources().getString(R.string.following));
                holder.commentCountText.setVisibility(View.VISIBLE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.shareButton, R.drawable.ic_right_answer_action_following);

                // Tap to unfollow, the mirror of the follow handler: status "B", a re-bind, the
                // host told "B", and an unfollow event labelled
                // "newtypevideounfollow$<mobile>$<name>". Here saleProfile holds the owner's
                // mobile and mobile holds the owner's name.
                holder.commentCountText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                String saleProfile = feedItem.getOwner().getMobile();
                                String mobile = feedItem.getOwner().getName();
                                feedItem.getOwner().getFollowStatus();

                                if (HomepageHelper.hasUserNumber()) {
                                    feedItem.getOwner().setFollowStatus("B");
                                    bindFollowToggle(feedItem, holder,activity);
                                    try {
                                        if (activity != null && activity instanceof SocialVideoActivityNew) {
                                            ((SocialVideoActivityNew) activity).updateFollowStatus(saleProfile, "B");
                                        }
                                    } catch (Exception unused) {}
                                    AnalyticsTracker.getInstance().sendUnfollow(null, feedItem.getOwner().getMobile(), "newtypevideounfollow$" + saleProfile + "$" + mobile, -1, true);
                                } else {
                                    // Without a user number the login JSON carries blockstatus
                                    // "B", the status meant to be applied once the user has signed
                                    // in.
                                    Intent intent = new Intent(activity,LoginActivity.class);
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        jSONObject.put("calledFrom", "fromFollowUnFollowFeed");
                                        jSONObject.put("mobile", saleProfile);
                                        jSONObject.put("target_name", mobile);
                                        jSONObject.put("blockstatus", "B");
                                        jSONObject.put("promo", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra(LoginActivity.verificationObjExtra, jSONObject.toString());
                                    activity.startActivity(intent);
                                }
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_available));
                            }
                        } catch (Exception unused) {}
                    }
                });

                // The icon repeats the label's unfollow handler.
                holder.shareButton.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                String saleProfile = feedItem.getOwner().getMobile();
                                String mobile = feedItem.getOwner().getName();
                                feedItem.getOwner().getFollowStatus();

                                if (HomepageHelper.hasUserNumber()) {
                                    feedItem.getOwner().setFollowStatus("B");
                                    bindFollowToggle(feedItem, holder,activity);
                                    try {
                                        if (activity != null && activity instanceof SocialVideoActivityNew) {
                                            ((SocialVideoActivityNew) activity).updateFollowStatus(saleProfile, "B");
                                        }
                                    } catch (Exception unused) {}
                                    AnalyticsTracker.getInstance().sendUnfollow(null, feedItem.getOwner().getMobile(), "newtypevideounfollow$" + saleProfile + "$" + mobile, -1, true);
                                } else {
                                    Intent intent = new Intent(activity,LoginActivity.class);
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        jSONObject.put("calledFrom", "fromFollowUnFollowFeed");
                                        jSONObject.put("mobile", saleProfile);
                                        jSONObject.put("target_name", mobile);
                                        jSONObject.put("blockstatus", "B");
                                        jSONObject.put("promo", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra(LoginActivity.verificationObjExtra, jSONObject.toString());
                                    activity.startActivity(intent);
                                }
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_available));
                            }
                        } catch (Exception unused) {}
                    }
                });
            }
        } catch (Exception unused) {}
    }

    /**
     * Fills the reaction summary and the user's own reaction button for a row. For a SHARE post
     * with at least one shared post, the reaction ids come from the global share count, otherwise
     * from the global count. Up to three ids are drawn as badges in mainLayout, whose children 5,
     * 4 and 3 have to be ImageViews and whose children 2 to 0 are hidden.
     */
    public void bindReactions(com.velrevan.search.social.video.VideoViewHolder holder, FeedItem feedItem, int position) {
        ArrayList<Integer> reactionEmos = new ArrayList<>();
        if ("SHARE".equals(feedItem.getOwner().getPostType()) && feedItem.getShareInfo() != null && feedItem.getShareInfo().getSharedPosts() != null && feedItem.getShareInfo().getSharedPosts().size() > 0) {
            if (feedItem.getGlobalShareCount() != null && feedItem.getGlobalShareCount().getReactionEntries() != null) {
                reactionEmos = SocialCardBinder.getInstance().getReactionIds(feedItem.getGlobalShareCount().getReactionEntries());
            }
        } else if (feedItem.getGlobalCount() != null && feedItem.getGlobalCount().getReactionEntries() != null) {
            reactionEmos = SocialCardBinder.getInstance().getReactionIds(feedItem.getGlobalCount().getReactionEntries());
        }

        // getGlobalShareCount() is read after the share info checks, and only when it is not
        // null.
        if ("SHARE".equals(feedItem.getOwner().getPostType()) && feedItem.getShareInfo() != null && feedItem.getShareInfo().getSharedPosts() != null && feedItem.getShareInfo().getSharedPosts().size() > 0 && feedItem.getGlobalShareCount() != null && feedItem.getGlobalShareCount().getReactionCount() > 0) {
            // The loop walks children 5 down to 0: id i goes to child 5 - i, and children for i of
            // 3 or more, or past the id list, are hidden. With ids [2, 5] child 5 shows
            // reactionBadgeIcons[1], child 4 shows reactionBadgeIcons[4], and children 3 to 0 are
            // hidden. Ids 1 to 6 index the array at id - 1; larger ids use its first icon.
            for (int i = 0; i < 6; i++) {
                int imgViewIndex = 5 - i;

                if (i >= reactionEmos.size() || i >= 3) {
                    holder.mainLayout.getChildAt(imgViewIndex).setVisibility(View.GONE);
                } else {
                    ImageView imgView = (ImageView) holder.mainLayout.getChildAt(imgViewIndex);
                    if (reactionEmos.get(i) <= 6) {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), imgView, SocialReaction.reactionBadgeIcons[reactionEmos.get(i) - 1]);
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), imgView, SocialReaction.reactionBadgeIcons[0]);
                    }
                    holder.mainLayout.getChildAt(imgViewIndex).setVisibility(View.VISIBLE);
                }
            }

            // formatCompactNumber is tried first; if it throws, the raw count is shown.
            try {
                holder.titleText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalShareCount().getReactionCount()));
            } catch (Exception unused) {
                holder.titleText.setText(String.valueOf(feedItem.getGlobalShareCount().getReactionCount()));
            }

            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.mainLayout.setVisibility(View.VISIBLE);
            holder.infoLayout.setVisibility(View.VISIBLE);

            // Opens SocialReaction with the review id of the shared original for a SHARE post,
            // else the owner's. The count and the entry list sent come from getGlobalCount in this
            // branch as well.
            holder.infoLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(activity, SocialReaction.class);
                    if (feedItem.getOwner().getPostType() != null && feedItem.getOwner().getPostType().trim().length() > 0 && feedItem.getOwner().getPostType().trim().equals("SHARE")) {
                        intent.putExtra("internal_review_id", String.valueOf(feedItem.getShareInfo().getOriginal().getReviewId()));
                    } else {
                        intent.putExtra("internal_review_id", String.valueOf(feedItem.getOwner().getReviewId()));
                    }
                    intent.putExtra("emocount", String.valueOf(feedItem.getGlobalCount().getReactionCount()));

                    // The entry list is wrapped as the single element of an ArrayList and passed
                    // as the "emodata" parcelable list extra.
                    ArrayList emoData = new ArrayList<>();
                    emoData.add(feedItem.getGlobalCount().getReactionEntries());

                    intent.putParcelableArrayListExtra("emodata", emoData);
                    activity.startActivity(intent);
                }
            });
        } else if (feedItem.getGlobalCount().getReactionCount() > 0 && reactionEmos.size() > 0) {
            // Reached for non-SHARE posts, and for SHARE posts whose share count is absent or has
            // no reactions; in the latter case the ids, if any, still come from the share count.
            // Either way at least one id is needed to draw badges.
            for (int i = 0; i < 6; i++) {
                int revIdx = 5 - i;
                if (i >= reactionEmos.size() || i >= 3) {
                    holder.mainLayout.getChildAt(revIdx).setVisibility(View.GONE);
                } else {
                    ImageView imgView = (ImageView) holder.mainLayout.getChildAt(revIdx);
                    if (reactionEmos.get(i) <= 6) {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), imgView, SocialReaction.reactionBadgeIcons[reactionEmos.get(i) - 1]);
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), imgView, SocialReaction.reactionBadgeIcons[0]);
                    }
                    holder.mainLayout.getChildAt(revIdx).setVisibility(View.VISIBLE);
                }
            }

            try {
                holder.titleText.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getReactionCount()));
            } catch (Exception unused2) {
                holder.titleText.setText(String.valueOf(feedItem.getGlobalCount().getReactionCount()));
            }

            holder.titleText.setVisibility(View.VISIBLE);
            holder.mainLayout.setVisibility(View.VISIBLE);
            holder.infoLayout.setVisibility(View.VISIBLE);

            holder.infoLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(activity, SocialReaction.class);
                    if (feedItem.getOwner().getPostType() != null && feedItem.getOwner().getPostType().trim().length() > 0 && feedItem.getOwner().getPostType().trim().equals("SHARE")) {
                        intent.putExtra("internal_review_id", String.valueOf(feedItem.getShareInfo().getOriginal().getReviewId()));
                    } else {
                        intent.putExtra("internal_review_id", String.valueOf(feedItem.getOwner().getReviewId()));
                    }
                    intent.putExtra("emocount", String.valueOf(feedItem.getGlobalCount().getReactionCount()));

                    ArrayList emoData = new ArrayList<>();
                    emoData.add(feedItem.getGlobalCount().getReactionEntries());

                    intent.putParcelableArrayListExtra("emodata", emoData);
                    activity.startActivity(intent);
                }
            });
        } else {
            // With no reactions the badges and count are hidden; the info row stays only if the
            // post has comments or shares, and its click listener is removed so the handler from
            // an earlier bind does not remain.
            try {
                holder.titleText.setVisibility(View.GONE);
                holder.mainLayout.setVisibility(View.GONE);

                if (feedItem.getGlobalCount().getCommentCount() > 0 || feedItem.getGlobalCount().getShareCount() > 0) {
                    holder.infoLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.infoLayout.setVisibility(View.GONE);
                }

                holder.infoLayout.setOnClickListener(null);
            } catch (Exception unused) {}
        }

        // The own-reaction button is playIcon. For a SHARE post its icon follows the original's
        // reaction: 1 to 6 picks reactionButtonIcons[r - 1], above 6 a generic icon, 0 or less the
        // unselected icon. A click passes the original's reaction to onItemClick, and a long press
        // passes the button's screen position to onItemTouch.
        if ("SHARE".equals(feedItem.getOwner().getPostType()) && feedItem.getShareInfo() != null && feedItem.getShareInfo().getSharedPosts() != null && feedItem.getShareInfo().getSharedPosts().size() > 0) {
            if (feedItem.getShareInfo().getOriginal().getReaction() > 0) {
                if (feedItem.getShareInfo().getOriginal().getReaction() <= 6) {
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.playIcon, SocialReaction.reactionButtonIcons[feedItem.getShareInfo().getOriginal().getReaction().intValue() - 1]);
                } else {
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.playIcon, R.drawable.ic_reaction);
                }
            } else {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.playIcon, R.drawable.ic_reaction_selected_0_zero);
            }

            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (feedActions != null) {
                        feedActions.onItemClick(holder, feedItem, feedItem.getShareInfo().getOriginal().getReaction().intValue(), position);
                    }
                }
            });

            holder.playIcon.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    // getLocationOnScreen fills the array with the button's top-left x and y in
                    // screen pixels.
                    int[] iArr = new int[2];
                    Point point = new Point();
                    holder.playIcon.getLocationOnScreen(iArr);
                    point.x = iArr[0];
                    point.y = iArr[1];
                    if (feedActions != null) {
                        feedActions.onItemTouch(holder, position, point);
                    }
                    // Returning true consumes the long press, so no click follows when the finger
                    // lifts.
                    return true;
                }
            });

        } else {
            // For other posts the first participant decides: with review type "LIKED" its emotion
            // picks the icon under the same 1 to 6 rule, otherwise the unselected icon shows.
            if (feedItem.getParticipants() != null && feedItem.getParticipants().size() > 0 &&
                    feedItem.getParticipants().get(0).getReviewType().equals("LIKED")) {
                if (feedItem.getParticipants().get(0).getEmotion() <= 6) {
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.playIcon, SocialReaction.reactionButtonIcons[feedItem.getParticipants().get(0).getEmotion() - 1]);
                } else {
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.playIcon, R.drawable.ic_reaction);
                }
            } else {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.playIcon, R.drawable.ic_reaction_selected_0_zero);
            }

            // The click hands the first participant's emotion to onItemLongClick whenever there is
            // a participant, LIKED or not, and SocialReaction.emoCodeOne when there is none;
            // nothing happens when feedActions is null.
            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (feedActions != null) {
                        if (feedItem.getParticipants() != null && feedItem.getParticipants().size() > 0 &&
                                feedItem.getParticipants().get(0).getReviewType().equals("LIKED")) {
                            feedActions.onItemLongClick(holder, position, feedItem, feedItem.getParticipants().get(0).getEmotion());
                        } else {
                            if (feedItem.getParticipants() != null && feedItem.getParticipants().size() > 0) {
                                feedActions.onItemLongClick(holder, position, feedItem, feedItem.getParticipants().get(0).getEmotion());
                            } else {
                                feedActions.onItemLongClick(holder, position, feedItem, SocialReaction.emoCodeOne);
                            }
                        }
                    }
                }
            });

            holder.playIcon.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    int[] iArr = new int[2];
                    Point point = new Point();
                    holder.playIcon.getLocationOnScreen(iArr);
                    point.x = iArr[0];
                    point.y = iArr[1];
                    if (feedActions != null) {
                        feedActions.onItemTouch(holder, position, point);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Binds the bookmark icon, avatarIcon: a non-blank saved id shows the active icon. A tap
     * without a stored user number opens LoginActivity for request code 997, whose result returns
     * to the activity's onActivityResult. With a user number a saved post is unsaved and any other
     * post goes through the save ladder below.
     */
    public void bindSaveButton(Activity activity, com.velrevan.search.social.video.VideoViewHolder holder, FeedItem feedItem) {
        if (feedItem.getOwner() != null && feedItem.getOwner().getSavedId() != null && feedItem.getOwner().getSavedId().trim().length() > 0) {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.avatarIcon, R.drawable.ic_bookmark_active_red);
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.avatarIcon, R.drawable.ic_bookmark_red);
        }

        holder.avatarIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Save ladder, keyed on the owner's post type, or the shared original's for a
                // SHARE post: "UPOST" saves at once, otherwise the numeric item type decides. Type
                // 0 saves when there is no doc id, or when there is a doc id and timeline data;
                // types 1 and 2 save only with timeline data; any other number saves. For example
                // type "1" with no timeline data does nothing on tap.
                if (HomepageHelper.hasUserNumber()) {
                    if (feedItem.getOwner() != null && feedItem.getOwner().getSavedId() != null && feedItem.getOwner().getSavedId().trim().length() > 0) {
                        FeedActionHandler.getInstance().unsaveSocialPost(activity, feedItem, holder.avatarIcon);
                    } else if (feedItem.getOwner() == null || feedItem.getOwner().getPostType() == null || feedItem.getOwner().getPostType().trim().length() <= 0 || !feedItem.getOwner().getPostType().trim().equals("SHARE")) {
                        if (feedItem.getOwner().getPostType().equalsIgnoreCase("UPOST")) {
                            FeedActionHandler.getInstance().savePost(activity, feedItem, holder.avatarIcon);
                        } else {
                            if (Integer.parseInt(feedItem.getType()) == 0) {
                                if (feedItem.getDocId() == null || feedItem.getDocId().trim().length() <= 0) {
                                    FeedActionHandler.getInstance().savePost(activity, feedItem, holder.avatarIcon);
                                } else if (feedItem.getTimelineData() != null) {
                                    FeedActionHandler.getInstance().savePost(activity, feedItem, holder.avatarIcon);
                                }
                            } else if (Integer.parseInt(feedItem.getType()) == 1) {
                                if (feedItem.getTimelineData() != null) {
                                    FeedActionHandler.getInstance().savePost(activity, feedItem, holder.avatarIcon);
                                }
                            } else if (Integer.parseInt(feedItem.getType()) == 2) {
                                if (feedItem.getTimelineData() != null) {
                                    FeedActionHandler.getInstance().savePost(activity, feedItem, holder.avatarIcon);
                                }
                            } else {
                                FeedActionHandler.getInstance().savePost(activity, feedItem, holder.avatarIcon);
                            }
                        }
                    } else if (feedItem.getShareInfo().getOriginal().getPostType().equalsIgnoreCase("UPOST")) {
                        // The SHARE branch repeats the ladder, keyed on the original's post type
                        // but on the sharing item's own type, doc id and timeline data.
                        FeedActionHandler.getInstance().savePost(activity, feedItem, holder.avatarIcon);
                    } else if (Integer.parseInt(feedItem.getType()) == 0) {
                        if (feedItem.getDocId() == null || feedItem.getDocId().trim().length() <= 0) {
                            FeedActionHandler.getInstance().savePost(activity, feedItem, holder.avatarIcon);
                        } else if (feedItem.getTimelineData() != null) {
                            FeedActionHandler.getInstance().savePost(activity, feedItem, holder.avatarIcon);
                        }
                    } else if (Integer.parseInt(feedItem.getType()) == 1) {
                        if (feedItem.getTimelineData() != null) {
                            FeedActionHandler.getInstance().savePost(activity, feedItem, holder.avatarIcon);
                        }
                    } else if (Integer.parseInt(feedItem.getType()) == 2) {
                        if (feedItem.getTimelineData() != null) {
                            FeedActionHandler.getInstance().savePost(activity, feedItem, holder.avatarIcon);
                        }
                    } else {
                        FeedActionHandler.getInstance().savePost(activity, feedItem, holder.avatarIcon);
                    }
                } else {
                    Intent intent = new Intent(activity,LoginActivity.class);
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("calledFrom", "fromSavePost");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(LoginActivity.verificationObjExtra, jSONObject.toString());
                    activity.startActivityForResult(intent, 997);
                }
            }
        });
    }

    /**
     * ItemProvider entry point; returns the same value as getItemAt, null outside the list.
     */
    @Override
    @Nullable
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * With 10 items and a footer the count is 11 and the footer sits at position 10.
     */
    @Override
    public int getItemCount() {
        return hasFooter ? feedItems.size() + 1 : feedItems.size();
    }

    /**
     * Negative types mark placeholder rows (-300 shimmer, -200 post carousel, -100 carousel);
     * regular items use their own position as view type.
     */
    @Override
    public int getItemViewType(int position) {
        // Only the footer row reaches this, since positions run up to the count minus one.
        if (position >= feedItems.size()) {
            return footerViewType;
        }
        // Checked first, so a selected item with no owner becomes a shimmer row even if it also
        // has a carousel config.
        if (feedItems.get(position).isSelected() && feedItems.get(position).getOwner() == null) {
            return -300;
        } else {
            if (feedItems.get(position).getCarouselConfig() != null &&
                    feedItems.get(position).getCarouselConfig().getName() != null &&
                    feedItems.get(position).getCarouselConfig().getName().equalsIgnoreCase("post") &&
                    feedItems.get(position).getOwner() == null) {
                return -200;
            } else if (feedItems.get(position).getCarouselConfig() != null &&
                    feedItems.get(position).getOwner() == null) {
                return -100;
            } else {
                // Each regular row has its own view type, so RecyclerView's pool never hands one
                // row's holder to another position, and onCreateViewHolder can read the item for a
                // new holder from the type.
                return position;
            }
        }
    }

    /**
     * Like setLoadMoreEnabled it only stores the flag; the caller has to notify the inserted or
     * removed footer row.
     */
    public void setHasFooter(boolean hasFooter2) {
        this.hasFooter = hasFooter2;
    }

    /**
     * Only indexes 0 to size - 1 return an item. Negative indexes return null, and so do
     * indexes at or past size, through the caught exception.
     */
    public FeedItem getItemAt(int i) {
        try {
            if (i >= 0 && i <= feedItems.size()) {
                return this.feedItems.get(i);
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Dispatches on the holder's class. Rows bound here capture i in their click listeners, and
     * because each regular row has its own view type, a holder only ever binds the position it was
     * created for.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof LoadingViewHolder) {
            try {
                // The footer shows the spinner while more can load and a retry label otherwise;
                // with hasFooter false only the spinner is hidden.
                if (hasFooter) {
                    LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                    if (!canLoadMore) {
                        loadingViewHolder.loadingView.setVisibility(View.GONE);
                        loadingViewHolder.loadMoreView.setVisibility(View.VISIBLE);
                        loadingViewHolder.label.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                if (pageCallback != null) {
                                    pageCallback.reloadOnNetwork();
                                }
                            }
                        });
                    } else {
                        loadingViewHolder.loadingView.setVisibility(View.VISIBLE);
                        loadingViewHolder.loadMoreView.setVisibility(View.GONE);
                    }
                } else {
                    ((LoadingViewHolder) viewHolder).loadingView.setVisibility(View.GONE);
                }
            } catch (Exception unused) {}
        } else if (viewHolder instanceof ShimmerViewHolder) {
            // Shimmer row (-300): the content is hidden and the shimmer runs while the owner is
            // null; once an owner exists the shimmer stops and the container shows.
            ShimmerViewHolder shimmerViewHolder = (ShimmerViewHolder) viewHolder;
            shimmerViewHolder.contentLayout.setVisibility(View.GONE);

            if (feedItems.get(i).getOwner() == null) {
                shimmerViewHolder.shimmerLayout.setVisibility(View.VISIBLE);
                shimmerViewHolder.shimmerLayout.startShimmer();
            } else {
                shimmerViewHolder.shimmerLayout.setVisibility(View.GONE);
                shimmerViewHolder.shimmerLayout.setVisibility(View.GONE);
                shimmerViewHolder.shimmerLayout.stopShimmer();
                shimmerViewHolder.container.setVisibility(View.VISIBLE);
            }
        } else if (viewHolder instanceof ShimmerTextViewHolder) {
            // Post-carousel placeholder (-200): the header shows the card title when one exists,
            // and a missing config or cards object is caught and hides it.
            ShimmerTextViewHolder shimmerTextViewHolder = (ShimmerTextViewHolder) viewHolder;
            try {
                if (feedItems.get(i).getCarouselConfig().getCards().getTitle() != null && feedItems.get(i).getCarouselConfig().getCards().getTitle().trim().length() > 0) {
                    shimmerTextViewHolder.contentLayout.setVisibility(View.VISIBLE);
                    shimmerTextViewHolder.headerText.setText(feedItems.get(i).getCarouselConfig().getCards().getTitle());
                } else {
                    shimmerTextViewHolder.contentLayout.setVisibility(View.GONE);
                }
            } catch (Exception unused2) {
                shimmerTextViewHolder.contentLayout.setVisibility(View.GONE);
            }

            // An answered row hides everything; getItemViewType keeps returning -200 for it while
            // the owner is null, so it stays an empty row.
            if (feedItems.get(i).getCarouselConfig().getSortOrder() == CAROUSEL_TYPE) {
                shimmerTextViewHolder.contentLayout.setVisibility(View.GONE);
                shimmerTextViewHolder.container.setVisibility(View.GONE);
                shimmerTextViewHolder.shimmerLayout.setVisibility(View.GONE);
                shimmerTextViewHolder.shimmerLayout.stopShimmer();
                feedItems.get(i).getOwner();
            } else {
                // Unanswered row: the shimmer runs and the container is emptied.
                shimmerTextViewHolder.shimmerLayout.setVisibility(View.VISIBLE);
                shimmerTextViewHolder.shimmerLayout.startShimmer();
                shimmerTextViewHolder.container.setVisibility(View.GONE);
                shimmerTextViewHolder.container.removeAllViews();

                // Sort order moves to viewTypeSingle before the request, so rebinding this row
                // while the reply is pending sends no second request. For type "news", title "Top"
                // at row 4 the tag is "newscarousel$Top$4$social", which onResponseSuccess splits
                // back to title "Top" and row 4; a '$' inside the title would move the row number
                // into another field.
                if (feedItems.get(i).getCarouselConfig().getSortOrder() == CarouselSection.viewTypeDefault || feedItems.get(i).getCarouselConfig().getSortOrder() == CarouselSection.viewTypeNone) {
                    feedItems.get(i).getCarouselConfig().setSortOrder(CarouselSection.viewTypeSingle);
                    ResultPageApi.getInstance().sendGetCarouselC(feedItems.get(i).getCarouselConfig().getCards().getUrl(), this, feedItems.get(i).getCarouselConfig().getCards().getType() + "carousel$" + feedItems.get(i).getCarouselConfig().getCards().getTitle() + "$" + i + "$social", i);
                }
            }
        } else if (viewHolder instanceof CarouselViewHolder) {

            // Carousel row (-100). Once answered and holding entries it shows the list; an
            // answered row with no entries keeps whatever it showed before.
            CarouselViewHolder carouselViewHolder = (CarouselViewHolder) viewHolder;
            if (feedItems.get(i).getCarouselConfig().getSortOrder() == CAROUSEL_TYPE) {
                if (feedItems.get(i).getCarouselEntries() != null && feedItems.get(i).getCarouselEntries().size() > 0) {
                    try {
                        // Only a card type of "jdnews", in any case, gets the see-all button,
                        // which opens FullCoverageFragment with the id of the row's first carousel
                        // entry, read when clicked.
                        if (feedItems.get(i).getCarouselConfig().getCards().getType().equalsIgnoreCase("jdnews")) {
                            carouselViewHolder.seeAllButton.setVisibility(View.VISIBLE);

                            carouselViewHolder.seeAllButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    Activity activity = FeedAdapter.this.activity;
                                    if (activity != null) {
                                        FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString(FullCoverageFragment.CATEGORY_DATA_ID_KEY, FeedAdapter.this.feedItems.get(i).getCarouselEntries().get(0).getItemId());
                                        VectorApp.getInstance().openFragmentActivity(FeedAdapter.this.activity, fullCoverageFragment, bundle, "fullcoverage", new JSONObject());
                                    }
                                }
                            });
                        } else {
                            carouselViewHolder.seeAllButton.setVisibility(View.GONE);
                        }
                    } catch (Exception unused3) {
                    }

                    carouselViewHolder.carouselTitle.setText(feedItems.get(i).getCarouselConfig().getCards().getTitle());
                    // A holder that already has a CarouselBasicAdapter keeps it and hands it the
                    // new entries through updateItems instead of building another.
                    if (carouselViewHolder.carouselList.getAdapter() == null) {
                        CarouselBasicAdapter carouselAdapter = new CarouselBasicAdapter(activity, feedItems.get(i).getCarouselEntries(), feedItems.get(i).getCarouselConfig().getCards().getTitle(),"social_feed", "socialpg-carsl");
                        carouselViewHolder.carouselList.setAdapter(carouselAdapter);
                    } else {
                        try {
                            CarouselBasicAdapter carouselAdapter = (CarouselBasicAdapter) carouselViewHolder.carouselList.getAdapter();
                            carouselAdapter.updateItems(feedItems.get(i).getCarouselEntries(), feedItems.get(i).getCarouselConfig().getCards().getTitle(),"social_feed", "socialpg-carsl");
                        } catch (Exception unused4) {
                        }
                    }

                    carouselViewHolder.carouselList.setVisibility(View.VISIBLE);
                    carouselViewHolder.shimmerLayout.setVisibility(View.GONE);
                    carouselViewHolder.shimmerLayout.stopShimmer();
                }
            } else {
                // Unanswered row: the shimmer runs, the container hides, and the inner list loses
                // its views and adapter, so the next answered bind creates a fresh
                // CarouselBasicAdapter.
                carouselViewHolder.carouselTitle.setText(feedItems.get(i).getCarouselConfig().getCards().getTitle());
                carouselViewHolder.carouselList.setVisibility(View.VISIBLE);
                carouselViewHolder.shimmerLayout.setVisibility(View.VISIBLE);
                carouselViewHolder.shimmerLayout.startShimmer();
                carouselViewHolder.carouselContainer.setVisibility(View.GONE);
                carouselViewHolder.carouselList.removeAllViews();
                carouselViewHolder.carouselList.setAdapter(null);

                // Same request guard as the post placeholder, but sent through sendGetCarousel.
                if (feedItems.get(i).getCarouselConfig().getSortOrder() == CarouselSection.viewTypeDefault || feedItems.get(i).getCarouselConfig().getSortOrder() == CarouselSection.viewTypeNone) {
                    feedItems.get(i).getCarouselConfig().setSortOrder(CarouselSection.viewTypeSingle);
                    ResultPageApi.getInstance().sendGetCarousel(feedItems.get(i).getCarouselConfig().getCards().getUrl(), this, feedItems.get(i).getCarouselConfig().getCards().getType() + "carousel$" + feedItems.get(i).getCarouselConfig().getCards().getTitle() + "$" + i + "$social", i);
                }
            }

        } else if (viewHolder instanceof SocialVideoViewHolder) {
            // Full post row for a video whose host contains "youtube". A sponsored item shows only
            // the follow or hidden-post row; everything below runs for other items.
            SocialVideoViewHolder holder = (SocialVideoViewHolder) viewHolder;
            FeedItem feedItem = feedItems.get(i);
            if (feedItem.isSponsored()) {
                holder.infoLayout2.setVisibility(View.GONE);
                holder.hiddenPostLayout.setVisibility(View.VISIBLE);
                bindFollowActions(holder, i, feedItem);
            } else {
                try {
                    // The topic row appears only for a non-blank topic name, and its click is
                    // cleared otherwise, so no handler from an earlier bind remains.
                    if (feedItem.getPageData() != null &&
                            feedItem.getPageData().getTopic() != null &&
                            feedItem.getPageData().getTopic().getTopicName() != null &&
                            feedItem.getPageData().getTopic().getTopicName().trim().length() > 0) {
                        holder.footerLayout8.setVisibility(View.VISIBLE);
                        holder.ratingText.setText(feedItem.getPageData().getTopic().getTopicName());
                        holder.ratingLayout.setOnClickListener(v -> openTopic(feedItem, v));
                    } else {
                        holder.ratingLayout.setOnClickListener(null);
                        holder.footerLayout8.setVisibility(View.GONE);
                    }
                } catch (Exception unused5) {
                    holder.ratingLayout.setOnClickListener(null);
                    holder.footerLayout8.setVisibility(View.GONE);
                }

                try {
                    if (feedItem.getHeadline() != null &&
                            feedItem.getHeadline().trim().length() > 0) {
                        holder.headlineText.setText(feedItem.getHeadline());
                        holder.headlineText.setVisibility(View.VISIBLE);
                        holder.headlineLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.headlineText.setVisibility(View.GONE);
                        holder.headlineLayout.setVisibility(View.GONE);
                    }
                } catch (Exception unused6) {}

                // Follow, save and reaction controls are rebuilt on every bind, replacing the
                // listeners set by any earlier bind.
                bindFollowToggle(feedItem, holder,activity);
                bindSaveButton(activity, holder, feedItems.get(i));
                bindReactions(holder, feedItem, i);

                holder.bindCounts(holder, feedItem, activity, listener);
                holder.setCommentOpenListener(holder, feedItem, activity, true);
                bindYoutubeClick(holder, feedItem);

                // The hidden-post row is hidden and the action row shown on every non-sponsored
                // bind, undoing the sponsored layout if the holder showed it before.
                holder.hiddenPostLayout.setVisibility(View.GONE);
                holder.infoLayout2.setVisibility(View.VISIBLE);
                holder.titleView.setText(feedItem.getOwner().getName());

                holder.titleView.setOnClickListener(v -> openComments(feedItem, i, holder, v));

                try {
                    // The subtitle shows the tag text when there is one, coloured by the tag
                    // color; otherwise it shows the owner's timestamp formatted by
                    // getDateTimeHtml, hidden when that is 0 or less. A timestamp that is not a
                    // number throws NumberFormatException, caught below, which hides the subtitle.
                    if (feedItem.getPageData().getTagText() == null || feedItem.getPageData().getTagText().trim().length() <= 0) {
                        Long transformDateReviewLiked = Long.parseLong(feedItem.getOwner().getTimestamp());
                        if (transformDateReviewLiked > 0) {
                            Spanned dateTimeHtml = HomepageHelper.getDateTimeHtml(transformDateReviewLiked);
                            holder.subtitleView.setVisibility(View.VISIBLE);
                            holder.subtitleView.setText(dateTimeHtml);
                        } else {
                            holder.subtitleView.setVisibility(View.GONE);
                        }
                    } else {
                        try {
                            holder.subtitleView.setVisibility(View.VISIBLE);
                            holder.subtitleView.setText(feedItem.getPageData().getTagText());
                            if (feedItem.getPageData().getTagColor() != null &&
                                    feedItem.getPageData().getTagColor().trim().length() > 0) {
                                // Color.parseColor throws IllegalArgumentException on a string it
                                // cannot read, such as "blue-ish", and the inner catch falls back
                                // to the default grey.
                                holder.subtitleView.setTextColor(Color.parseColor(feedItem.getPageData().getTagColor()));
                            } else {
                                holder.subtitleView.setTextColor(
                                        androidx.core.content.ContextCompat.getColor(
                                                VectorApp.getInstance(), R.color.greyish_brown_two));
                            }
                        } catch (Exception unused7) {
                            holder.subtitleView.setTextColor(
                                    androidx.core.content.ContextCompat.getColor(
                                            VectorApp.getInstance(), R.color.greyish_brown_two));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.subtitleView.setVisibility(View.GONE);
                }

                // The owner photo is loaded through the activity's Glide scope and centre-cropped
                // into the thumbnail, whose tap opens the same SocialCardBinder.openTopicFragment
                // call as the title.
                if (feedItem.getOwner().getPhotoUrl() != null &&
                        feedItem.getOwner().getPhotoUrl().trim().length() > 0) {
                    BitmapRequestBuilder requestBuilder = Glide.with(activity)
                            .load(Uri.parse(feedItem.getOwner().getPhotoUrl())).asBitmap();
                    requestBuilder.centerCrop();
                    requestBuilder.into(holder.thumbnail);
                    holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            SocialCardBinder.getInstance().openTopicFragment(
                                    activity,
                                    feedItem,
                                    feedItem.getOwner().getName(),
                                    feedItem.getOwner().getMobile(),
                                    i,
                                    holder.titleView,
                                    holder.thumbnail,
                                    feedItem.getOwner().getPhotoUrl(),
                                    false);
                        }
                    });
                }

                // Media width is the screen width less 40 dp. On a 1080-pixel screen at density
                // 2.625 that is 1080 - 105 = 975; a "4:5" ratio gives 975 / 0.8 = 1218, and a
                // youtube source with no ratio gives 975 / 1.7777778 = 548. With neither, or if
                // parsing throws, the height equals the width.
                int width = (int) (VectorApp.getInstance()
                        .getResources().getDisplayMetrics().widthPixels
                        - (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0f));
                int height = width;

                try {
                    if (feedItems.get(i).getPageData() != null &&
                            feedItems.get(i).getPageData().getAspectRatio() != null &&
                            feedItems.get(i).getPageData().getAspectRatio().trim().length() > 0 &&
                            feedItems.get(i).getPageData().getAspectRatio().contains(":")) {
                        String[] ar = feedItems.get(i).getPageData().getAspectRatio().split(":");
                        float aspectWidth = Float.parseFloat(ar[0]);
                        float aspectHeight = Float.parseFloat(ar[1]);
                        float aspectRatio = aspectWidth / aspectHeight;
                        height = (int) (((float) width) / aspectRatio);
                    } else if (feedItems.get(i).getPageData() != null &&
                            feedItems.get(i).getPageData().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                        float aspectWidth = Float.parseFloat("16");
                        float aspectHeight = Float.parseFloat("9");
                        float aspectRatio = aspectWidth / aspectHeight;
                        height = (int) (((float) width) / aspectRatio);
                    } else if (feedItems.get(i).getPageData().getSource() != null &&
                            feedItems.get(i).getPageData().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                        float aspectWidth = Float.parseFloat("16");
                        float aspectHeight = Float.parseFloat("9");
                        float aspectRatio = aspectWidth / aspectHeight;
                        height = (int) (((float) width) / aspectRatio);
                    }
                } catch (Exception ignored) {
                    height = width;
                }

                // The layout params are cast to RelativeLayout.LayoutParams, so avatarView's
                // parent in the layout has to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) holder.avatarView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                holder.avatarView.setLayoutParams(layoutParams);
                holder.avatarView.setVisibility(View.VISIBLE);

                // The request size comes from the item's stored width and height, not from the
                // layout size computed above; centerCrop then fills the view.
                BitmapRequestBuilder requestBuilder2 = Glide.with(VectorApp.getInstance())
                        .load(feedItem.getPageData().getThumbnailUrl()).asBitmap();
                requestBuilder2.override(feedItem.getWidth(), feedItem.getHeight());
                requestBuilder2.centerCrop();
                requestBuilder2.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

                // Both callbacks return false, which lets Glide go on with its own handling: the
                // target receives the bitmap on success and the request's error handling runs on
                // failure.
                requestBuilder2.listener(new com.bumptech.glide.request.RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                requestBuilder2.into(holder.avatarView);

                // A non-blank caption becomes the text of openVideoButton; otherwise that view is
                // hidden.
                if (feedItems.get(i).getPageData().getCaption() != null &&
                        feedItems.get(i).getPageData().getCaption().trim().length() > 0) {
                    holder.openVideoButton.setText(feedItems.get(i).getPageData().getCaption());
                    holder.openVideoButton.setVisibility(View.VISIBLE);
                } else {
                    holder.openVideoButton.setVisibility(View.GONE);
                }

                // The share action reads feedItems.get(i) at click time, so it sees an item
                // swapped in at that index after the bind.
                holder.moreButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        pageCallback.openShareDialog(feedItems.get(i), i, false, -1);
                    }
                });

                // bindItem receives the row index and its item once all the views above are
                // filled.
                holder.bindItem(i, feedItems.get(i));
            }
        } else if (viewHolder instanceof VideoViewHolder) {
            // Inner VideoViewHolder row, for videos whose host does not contain "youtube". It
            // follows the same steps as the branch above with this holder's own views, then calls
            // bindPosition to size the player and bind the play and volume controls.
            VideoViewHolder holder = (VideoViewHolder) viewHolder;
            FeedItem feedItem = feedItems.get(i);
            if (feedItem.isSponsored()) {
                holder.actionRow.setVisibility(View.GONE);
                holder.followRow.setVisibility(View.VISIBLE);
                bindFollowRow(holder, i, feedItem);
            } else {
                try {
                    if (feedItem.getPageData() != null &&
                            feedItem.getPageData().getTopic() != null &&
                            feedItem.getPageData().getTopic().getTopicName() != null &&
                            feedItem.getPageData().getTopic().getTopicName().trim().length() > 0) {
                        holder.footerRow.setVisibility(View.VISIBLE);
                        holder.commentsText.setText(feedItem.getPageData().getTopic().getTopicName());
                        holder.commentsLayout.setOnClickListener(v -> openTopicFromVideo(feedItem, v));
                    } else {
                        holder.commentsLayout.setOnClickListener(null);
                        holder.footerRow.setVisibility(View.GONE);
                    }
                } catch (Exception unused8) {
                    holder.commentsLayout.setOnClickListener(null);
                    holder.footerRow.setVisibility(View.GONE);
                }

                try {
                    if (feedItem.getHeadline() != null &&
                            feedItem.getHeadline().trim().length() > 0) {
                        holder.moreLabel.setText(feedItem.getHeadline());
                        holder.moreLabel.setVisibility(View.VISIBLE);
                        holder.moreLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.moreLabel.setVisibility(View.GONE);
                        holder.moreLayout.setVisibility(View.GONE);
                    }
                } catch (Exception unused9) {}

                // bindVideoFollowToggle is the VideoViewHolder counterpart of bindFollowToggle,
                // working on followButton and followIcon.
                bindVideoFollowToggle(feedItem, holder,activity);
                bindSaveButton(activity, holder, feedItems.get(i));
                bindReactions(holder, feedItem, i);

                holder.bindCounters(holder, feedItem, activity, listener);
                holder.bindCommentClick(holder, feedItem, activity, true);
                bindYoutubeClick(holder, feedItem);

                holder.followRow.setVisibility(View.GONE);
                holder.actionRow.setVisibility(View.VISIBLE);
                holder.titleText10.setText(feedItem.getOwner().getName());

                holder.titleText10.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SocialCardBinder.getInstance().openTopicFragment(
                                activity,
                                feedItem,
                                feedItem.getOwner().getName(),
                                feedItem.getOwner().getMobile(),
                                i,
                                holder.titleText10,
                                holder.thumbnail,
                                feedItem.getOwner().getPhotoUrl(),
                                false);
                    }
                });

                // Same subtitle rule as the other branch: tag text and tag color first, the
                // formatted timestamp otherwise.
                try {
                    if (feedItem.getPageData().getTagText() == null ||
                            feedItem.getPageData().getTagText().trim().length() <= 0) {
                        Long transformDateReviewLiked = Long.parseLong(feedItem.getOwner().getTimestamp());
                        if (transformDateReviewLiked > 0) {
                            Spanned dateTimeHtml = HomepageHelper.getDateTimeHtml(transformDateReviewLiked);
                            holder.subtitleText2.setVisibility(View.VISIBLE);
                            holder.subtitleText2.setText(dateTimeHtml);
                        } else {
                            holder.subtitleText2.setVisibility(View.GONE);
                        }
                    } else {
                        try {
                            holder.subtitleText2.setVisibility(View.VISIBLE);
                            holder.subtitleText2.setText(feedItem.getPageData().getTagText());
                            if (feedItem.getPageData().getTagColor() != null &&
                                    feedItem.getPageData().getTagColor().trim().length() > 0) {
                                holder.subtitleText2.setTextColor(Color.parseColor(feedItem.getPageData().getTagColor()));
                            } else {
                                holder.subtitleText2.setTextColor(
                                        androidx.core.content.ContextCompat.getColor(
                                                VectorApp.getInstance(), R.color.greyish_brown_two));
                            }
                        } catch (Exception unused10) {
                            holder.subtitleText2.setTextColor(
                                    androidx.core.content.ContextCompat.getColor(
                                            VectorApp.getInstance(), R.color.greyish_brown_two));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.subtitleText2.setVisibility(View.GONE);
                }

                if (feedItem.getOwner().getPhotoUrl() != null &&
                        feedItem.getOwner().getPhotoUrl().trim().length() > 0) {
                    BitmapRequestBuilder requestBuilder3 = Glide.with(activity)
                            .load(Uri.parse(feedItem.getOwner().getPhotoUrl())).asBitmap();
                    requestBuilder3.centerCrop();
                    requestBuilder3.into(holder.thumbnail);
                    holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            SocialCardBinder.getInstance().openTopicFragment(
                                    activity,
                                    feedItem,
                                    feedItem.getOwner().getName(),
                                    feedItem.getOwner().getMobile(),
                                    i,
                                    holder.titleText10,
                                    holder.thumbnail,
                                    feedItem.getOwner().getPhotoUrl(),
                                    false);
                        }
                    });
                }

                // Same sizing as the other branch: screen width less 40 dp, with the aspect ratio,
                // a youtube source or a square deciding the height.
                int width = (int) (VectorApp.getInstance()
                        .getResources().getDisplayMetrics().widthPixels
                        - (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0f));
                int height = width;

                try {
                    if (feedItems.get(i).getPageData() != null &&
                            feedItems.get(i).getPageData().getAspectRatio() != null &&
                            feedItems.get(i).getPageData().getAspectRatio().trim().length() > 0 &&
                            feedItems.get(i).getPageData().getAspectRatio().contains(":")) {
                        String[] ar = feedItems.get(i).getPageData().getAspectRatio().split(":");
                        float aspectWidth = Float.parseFloat(ar[0]);
                        float aspectHeight = Float.parseFloat(ar[1]);
                        float aspectRatio = aspectWidth / aspectHeight;
                        height = (int) (((float) width) / aspectRatio);
                    } else if (feedItems.get(i).getPageData() != null &&
                            feedItems.get(i).getPageData().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                        float aspectWidth = Float.parseFloat("16");
                        float aspectHeight = Float.parseFloat("9");
                        float aspectRatio = aspectWidth / aspectHeight;
                        height = (int) (((float) width) / aspectRatio);
                    } else if (feedItems.get(i).getPageData().getSource() != null &&
                            feedItems.get(i).getPageData().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                        float aspectWidth = Float.parseFloat("16");
                        float aspectHeight = Float.parseFloat("9");
                        float aspectRatio = aspectWidth / aspectHeight;
                        height = (int) (((float) width) / aspectRatio);
                    }
                } catch (Exception ignored) {
                    height = width;
                }

                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) holder.avatarImage.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                holder.avatarImage.setLayoutParams(layoutParams);

                BitmapRequestBuilder requestBuilder4 = Glide.with(VectorApp.getInstance())
                        .load(feedItem.getPageData().getThumbnailUrl()).asBitmap();
                requestBuilder4.override(feedItem.getWidth(), feedItem.getHeight());
                requestBuilder4.centerCrop();
                requestBuilder4.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

                requestBuilder4.listener(new com.bumptech.glide.request.RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                requestBuilder4.into(holder.avatarImage);
                holder.avatarImage.setVisibility(View.VISIBLE);

                if (feedItems.get(i).getPageData().getCaption() != null &&
                        feedItems.get(i).getPageData().getCaption().trim().length() > 0) {
                    holder.descriptionText.setText(feedItems.get(i).getPageData().getCaption());
                    holder.descriptionText.setVisibility(View.VISIBLE);
                } else {
                    holder.descriptionText.setVisibility(View.GONE);
                }

                holder.shareIcon8.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        pageCallback.openShareDialog(feedItems.get(i), i, false, -1);
                    }
                });
                // Called last, after the item's fields are bound; it reads this position's URLs
                // and ratio to size the player.
                holder.bindPosition(i);
            }
        }
    }

    /**
     * i is a view type: one of the three negative placeholder codes, the footer code, or for a
     * regular row its own position, as getItemViewType returns it.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == -100) {
            CarouselViewHolder carouselViewHolder = new CarouselViewHolder(
                    LayoutInflater.from(VectorApp.getInstance())
                            .inflate(R.layout.carousel_listitem2_cloned, viewGroup, false));
            // The horizontal LinearLayoutManager is set only when the inflated layout did not
            // already provide one.
            if (carouselViewHolder.carouselList.getLayoutManager() == null) {
                carouselViewHolder.carouselList.setLayoutManager(
                        new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            }
            return carouselViewHolder;
        } else if (i == -200) {
            // The post-carousel placeholder and the shimmer row share one layout and differ only
            // in holder class.
            return new ShimmerTextViewHolder(
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.carousel_shimmer_cloned, viewGroup, false));
        } else if (i == -300) {
            return new ShimmerViewHolder(
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.carousel_shimmer_cloned, viewGroup, false));
        } else if (i == footerViewType) {
            return new LoadingViewHolder(
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.footer_progress, viewGroup, false));
        } else {
            // Regular rows use their position as view type, so the item can be looked up here.
            Uri parse = Uri.parse(feedItems.get(i).getPageData().getVideoUrl());
            if (parse != null && parse.toString().trim().length() > 0 && parse.getHost().contains("youtube")) {
                return new SocialVideoViewHolder(activity,
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.videolist_item_card, viewGroup, false), i,
                        feedItems.get(i), pageCallback, this);
            }
            return new VideoViewHolder(
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.videolist_item_card, viewGroup, false), i);
        }
    }

    /**
     * Carousel replies arrive here. Replies with a tag lacking "carousel", or arriving when the
     * activity is null or finishing, are dropped. The row is marked viewTypeDouble before the
     * reply is applied, so it counts as answered even if applying fails; any exception, such as a
     * tag with fewer than three fields, is swallowed.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String tag, int index) throws JSONException {
        try {
            if (tag != null && tag.contains("carousel")) {
                Activity activity2 = activity;
                if (activity2 != null && !activity2.isFinishing()) {
                    // Tag format: <type>carousel$<title>$<position>$...
                    String[] split = tag.split("\\$");
                    String title = split[1];
                    int position = Integer.parseInt(split[2]);
                    feedItems.get(position).getCarouselConfig().setSortOrder(CarouselSection.viewTypeDouble);
                    applyCarouselResponse(response, index, title, position);
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Only inner VideoViewHolder rows get the recycle hook; any exception from it is swallowed.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof VideoViewHolder) {
            try {
                ((VideoViewHolder) viewHolder).clearState();
            } catch (Exception unused2) {
            }
        }
    }

    /**
     * Requests every carousel row that has a URL and has not been requested yet, marking each one
     * viewTypeSingle first. "post" carousels use sendGetCarouselC and the others sendGetCarousel.
     * tagSuffix is appended to the last field of the tag.
     */
    public void reloadCarousels(String tagSuffix) {
        try {
            for (int i = 0; i < feedItems.size(); i++) {
                if (feedItems.get(i).getCarouselConfig() != null &&
                        feedItems.get(i).getCarouselConfig().getCards().getUrl() != null &&
                        feedItems.get(i).getCarouselConfig().getCards().getUrl().trim().length() > 0 &&
                        (feedItems.get(i).getCarouselConfig().getSortOrder() == CarouselSection.viewTypeDefault || feedItems.get(i).getCarouselConfig().getSortOrder() == CarouselSection.viewTypeNone) &&
                        i <= feedItems.size()) {
                    feedItems.get(i).getCarouselConfig().setSortOrder(CarouselSection.viewTypeSingle);
                    // For "post" rows the tag ends in "$landingvideo" plus the suffix; other rows
                    // get "$$landingvideo", an empty field before it. With suffix "x" at row 3 the
                    // second form splits to [type+"carousel", title, "3", "", "landingvideox"], so
                    // title and row stay at fields 1 and 2 for onResponseSuccess.
                    if (feedItems.get(i).getCarouselConfig().getName().equalsIgnoreCase("post")) {
                        ResultPageApi.getInstance().sendGetCarouselC(feedItems.get(i).getCarouselConfig().getCards().getUrl(), this, feedItems.get(i).getCarouselConfig().getCards().getType() + "carousel$" + feedItems.get(i).getCarouselConfig().getCards().getTitle() + "$" + i + "$landingvideo" + tagSuffix, i);
                    } else {
                        ResultPageApi.getInstance().sendGetCarousel(feedItems.get(i).getCarouselConfig().getCards().getUrl(), this, feedItems.get(i).getCarouselConfig().getCards().getType() + "carousel$" + feedItems.get(i).getCarouselConfig().getCards().getTitle() + "$" + i + "$$landingvideo" + tagSuffix, i);
                    }
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Every place that posts a hide or show task calls this before storing the new runnable, so at
     * most one such task is pending on handler at a time.
     */
    public void cancelPendingHide() {
        Handler handler = this.handler;
        if (handler != null && this.hideRunnable != null) {
            handler.removeCallbacks(this.hideRunnable);
        }
    }

    /** Callers' name for {@link #bindFollowView}. */
    public void bindFollowButtonFromView(FeedItem feedItem, View view, Activity activity) {
        bindFollowView(feedItem, view, activity);
    }

    /**
     * Binds the follow label and icon found by id inside any view. If followtextview is missing
     * nothing is bound. Unlike bindFollowToggle there is no user-number check, login path or host
     * update: a connected tap flips the status between "B" and "A", re-binds the same view and
     * sends an event labelled "newtypefollow$..." or "newtypeunfollow$...".
     */
    public void bindFollowView(FeedItem feedItem, View view, Activity activity) {
        try {
            TextView followText = (TextView) view.findViewById(R.id.followtextview);
            ImageView followIcon = (AppCompatImageView) view.findViewById(R.id.followIconC);
            if (followText != null) {
                if (feedItem.getOwner().getFollowStatus() != null && feedItem.getOwner().getFollowStatus().equals("B")) {
                    followText.setText(VectorApp.getInstance().getResources().getString(R.string.social_feed_follow_new));
                    followIcon.setVisibility(View.VISIBLE);
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), followIcon, R.drawable.ic_right_answer_action_follow_grey);
                    followText.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                    String viewerNumber = feedItem.getOwner().getMobile();
                                    String viewerName = feedItem.getOwner().getName();
                                    feedItem.getOwner().getFollowStatus();
                                    feedItem.getOwner().setFollowStatus("A");
                                    // Re-binding on the same view swaps both listeners, so the
                                    // next tap on either view unfollows.
                                    bindFollowView(feedItem, view, activity);
                                    AnalyticsTracker.getInstance().sendFollow(null, feedItem.getOwner().getMobile(), "newtypefollow$" + viewerNumber + "$" + viewerName, -1, true);
                                } else {
                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_available));
                                }
                            } catch (Exception unused) {}
                        }
                    });
                    followIcon.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                    String viewerNumber = feedItem.getOwner().getMobile();
                                    String viewerName = feedItem.getOwner().getName();
                                    feedItem.getOwner().getFollowStatus();
                                    feedItem.getOwner().setFollowStatus("A");
                                    bindFollowView(feedItem, view, activity);
                                    AnalyticsTracker.getInstance().sendFollow(null, feedItem.getOwner().getMobile(), "newtypefollow$" + viewerNumber + "$" + viewerName, -1, true);
                                } else {
                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_available));
                                }
                            } catch (Exception unused) {}
                        }
                    });
                } else {
                    followText.setText(" " + VectorApp.getInstance().getResources().getString(R.string.following));
                    followIcon.setVisibility(View.VISIBLE);
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), followIcon, R.drawable.ic_right_answer_action_following);
                    followText.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                    String viewerNumber = feedItem.getOwner().getMobile();
                                    String viewerName = feedItem.getOwner().getName();
                                    feedItem.getOwner().getFollowStatus();
                                    feedItem.getOwner().setFollowStatus("B");
                                    bindFollowView(feedItem, view, activity);
                                    AnalyticsTracker.getInstance().sendUnfollow(null, feedItem.getOwner().getMobile(), "newtypeunfollow$" + viewerNumber + "$" + viewerName, -1, true);
                                } else {
                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_available));
                                }
                            } catch (Exception unused) {}
                        }
                    });
                    followIcon.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                    String viewerNumber = feedItem.getOwner().getMobile();
                                    String viewerName = feedItem.getOwner().getName();
                                    feedItem.getOwner().getFollowStatus();
                                    feedItem.getOwner().setFollowStatus("B");
                                    bindFollowView(feedItem, view, activity);
                                    AnalyticsTracker.getInstance().sendUnfollow(null, feedItem.getOwner().getMobile(), "newtypeunfollow$" + viewerNumber + "$" + viewerName, -1, true);
                                } else {
                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_available));
                                }
                            } catch (Exception unused) {}
                        }
                    });
                }
            }
        } catch (Exception unused) {}
    }

    /**
     * Inner VideoViewHolder version of bindFollowToggle, with the same status rules, login JSON
     * and event labels, applied to followButton and followIcon.
     */
    public void bindVideoFollowToggle(FeedItem feedItem, VideoViewHolder holder, Activity activity) {
        try {
            if (feedItem.getOwner().getFollowStatus() != null && feedItem.getOwner().getFollowStatus().equals("B")) {
                holder.followButton.setText(VectorApp.getInstance().getResources().getString(R.string.social_feed_follow_new));
                holder.followButton.setVisibility(View.VISIBLE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.followIcon, R.drawable.ic_right_answer_action_follow_grey);

                holder.followButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                String viewerNumber = feedItem.getOwner().getMobile();
                                String viewerName = feedItem.getOwner().getName();
                                feedItem.getOwner().getFollowStatus();

                                if (HomepageHelper.hasUserNumber()) {
                                    feedItem.getOwner().setFollowStatus("A");
                                    bindVideoFollowToggle(feedItem, holder, activity);
                                    try {
                                        if (activity != null && activity instanceof SocialVideoActivityNew) {
                                            ((SocialVideoActivityNew) activity).updateFollowStatus(viewerNumber, "A");
                                        }
                                    } catch (Exception unused) {}
                                    AnalyticsTracker.getInstance().sendFollow(null, feedItem.getOwner().getMobile(), "newtypevideofollow$" + viewerNumber + "$" + viewerName, -1, true);
                                } else {
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        jSONObject.put("calledFrom", "fromFollowUnFollowFeed");
                                        jSONObject.put("mobile", viewerNumber);
                                        jSONObject.put("target_name", viewerName);
                                        jSONObject.put("blockstatus", "A");
                                        jSONObject.put("promo", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra(LoginActivity.verificationObjExtra, jSONObject.toString());
                                    activity.startActivity(intent);
                                }
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_available));
                            }
                        } catch (Exception unused) {}
                    }
                });

                holder.followIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                String viewerNumber = feedItem.getOwner().getMobile();
                                String viewerName = feedItem.getOwner().getName();
                                feedItem.getOwner().getFollowStatus();

                                if (HomepageHelper.hasUserNumber()) {
                                    feedItem.getOwner().setFollowStatus("A");
                                    bindVideoFollowToggle(feedItem, holder, activity);
                                    try {
                                        if (activity != null && activity instanceof SocialVideoActivityNew) {
                                            ((SocialVideoActivityNew) activity).updateFollowStatus(viewerNumber, "A");
                                        }
                                    } catch (Exception unused) {}
                                    AnalyticsTracker.getInstance().sendFollow(null, feedItem.getOwner().getMobile(), "newtypevideofollow$" + viewerNumber + "$" + viewerName, -1, true);
                                } else {
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        jSONObject.put("calledFrom", "fromFollowUnFollowFeed");
                                        jSONObject.put("mobile", viewerNumber);
                                        jSONObject.put("target_name", viewerName);
                                        jSONObject.put("blockstatus", "A");
                                        jSONObject.put("promo", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra(LoginActivity.verificationObjExtra, jSONObject.toString());
                                    activity.startActivity(intent);
                                }
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_available));
                            }
                        } catch (Exception unused) {}
                    }
                });
            } else {
                holder.followButton.setText(" " + VectorApp.getInstance().getResources().getString(R.string.following));
                holder.followButton.setVisibility(View.VISIBLE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.followIcon, R.drawable.ic_right_answer_action_following);

                holder.followButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                String viewerNumber = feedItem.getOwner().getMobile();
                                String viewerName = feedItem.getOwner().getName();
                                feedItem.getOwner().getFollowStatus();

                                if (HomepageHelper.hasUserNumber()) {
                                    feedItem.getOwner().setFollowStatus("B");
                                    bindVideoFollowToggle(feedItem, holder, activity);
                                    try {
                                        if (activity != null && activity instanceof SocialVideoActivityNew) {
                                            ((SocialVideoActivityNew) activity).updateFollowStatus(viewerNumber, "B");
                                        }
                                    } catch (Exception unused) {}
                                    AnalyticsTracker.getInstance().sendUnfollow(null, feedItem.getOwner().getMobile(), "newtypevideounfollow$" + viewerNumber + "$" + viewerName, -1, true);
                                } else {
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        jSONObject.put("calledFrom", "fromFollowUnFollowFeed");
                                        jSONObject.put("mobile", viewerNumber);
                                        jSONObject.put("target_name", viewerName);
                                        jSONObject.put("blockstatus", "B");
                                        jSONObject.put("promo", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra(LoginActivity.verificationObjExtra, jSONObject.toString());
                                    activity.startActivity(intent);
                                }
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_available));
                            }
                        } catch (Exception unused) {}
                    }
                });

                holder.followIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                String viewerNumber = feedItem.getOwner().getMobile();
                                String viewerName = feedItem.getOwner().getName();
                                feedItem.getOwner().getFollowStatus();

                                if (HomepageHelper.hasUserNumber()) {
                                    feedItem.getOwner().setFollowStatus("B");
                                    bindVideoFollowToggle(feedItem, holder, activity);
                                    try {
                                        if (activity != null && activity instanceof SocialVideoActivityNew) {
                                            ((SocialVideoActivityNew) activity).updateFollowStatus(viewerNumber, "B");
                                        }
                                    } catch (Exception unused) {}
                                    AnalyticsTracker.getInstance().sendUnfollow(null, feedItem.getOwner().getMobile(), "newtypevideounfollow$" + viewerNumber + "$" + viewerName, -1, true);
                                } else {
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        jSONObject.put("calledFrom", "fromFollowUnFollowFeed");
                                        jSONObject.put("mobile", viewerNumber);
                                        jSONObject.put("target_name", viewerName);
                                        jSONObject.put("blockstatus", "B");
                                        jSONObject.put("promo", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra(LoginActivity.verificationObjExtra, jSONObject.toString());
                                    activity.startActivity(intent);
                                }
                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_available));
                            }
                        } catch (Exception unused) {}
                    }
                });
            }
        } catch (Exception unused) {}
    }

    /**
     * Failed carousel requests are ignored: no row changes and nothing is notified.
     */
    @Override
    public void onResponseFailure(String error) {
    }

    /**
     * Row holder for videos played inline. position, set by bindPosition, selects the FeedItem
     * that initialize and the click handlers use; playbackHelper is created in initialize and
     * dropped in release.
     */
    public class VideoViewHolder extends com.velrevan.search.social.video.VideoViewHolder implements Playable {

        private ImageView thumbnail;
        private TextView titleText10;
        private TextView subtitleText2;
        private ImageView avatarImage;
        private TextView descriptionText;

        PlayerView playerView;
        private ProgressBar progressBar;
        private RelativeLayout thumbnailOverlay;
        /**
         * playPauseButton's Integer tag (3, 4 or -1) records the playback state the tap handlers
         * act on; volumeButton's tag (0 or 1) records the current volume choice.
         */
        private AppCompatImageView playPauseButton;
        private AppCompatImageView volumeButton;

        /**
         * actionRow holds the normal controls and followRow the sponsored follow or hidden-post
         * prompt; onBindViewHolder shows exactly one of them.
         */
        private RelativeLayout actionRow;
        private RelativeLayout followRow;
        private TextView followCountText;
        private TextView followLabel;

        public TextView followButton;
        public AppCompatImageView followIcon;
        public AppCompatImageView shareIcon8;
        public TextView moreLabel;
        public LinearLayout moreLayout;
        /**
         * footerRow, commentsLayout and commentsText form the topic row, shown only for a
         * non-blank topic name.
         */
        public RelativeLayout footerRow;
        public LinearLayout commentsLayout;
        public TextView commentsText;

        /**
         * Row index from bindPosition, used to read the item and reported to pageCallback as the
         * playing position.
         */
        int position;
        /**
         * videoUrl is the page data's raw URL; videoUri is what gets played: the item's subtitle
         * field when non-blank, which initialize fills with an extracted stream URL, else the raw
         * URL.
         */
        private String videoUrl;
        @Nullable
        private Uri videoUri;
        @Nullable
        private VideoPlaybackController playbackHelper;
        /**
         * Counts as auto-play permission alongside AnalyticsTracker.isAutoPlayEnabled, both in
         * initialize and in the ready state below.
         */
        private boolean autoPlayed = false;
        private String youtubeBaseUrl = "https://www.youtube.com";
        /**
         * Extraction target, built from this prefix plus the last path segment of videoUrl.
         */
        private String youtubeWatchUrl = youtubeBaseUrl + "/watch?v=";

        /**
         * Only onPlayerStateChanged does work; all the other callbacks are empty.
         */
        private final PlayerListener playerListener = new PlayerListener() {

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onRenderedFirstFrame() {
            }

            @Override
            public void onMetadata(Metadata metadata) {
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            // This is the only callback that does work. playbackState is matched against 4, 3 and 2; any other
            // value changes nothing. The whole body is wrapped, so a missing view or player never
            // throws out of the listener.
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                try {
                    // Ended: the play icon shows with tag 4, but only when a player is attached;
                    // progress polling stops either way.
                    if (playbackState == Player.STATE_ENDED) {
                        PlayerView playerView2 = playerView;
                        if (playerView2 != null && playerView2.getPlayer() != null) {
                            playPauseButton.setImageResource(R.drawable.ic_play_white);
                            playPauseButton.setVisibility(View.VISIBLE);
                            playPauseButton.setTag(4);
                        }

                        pageCallback.setProgressPolling(false);
                    } else if (playbackState == Player.STATE_READY) {
                        // Ready: tag 3 marks playback as running for the tap handlers, and the
                        // volume button shows.
                        playPauseButton.setTag(3);
                        volumeButton.setVisibility(View.VISIBLE);

                        try {
                            // The stored preference sets the volume: true gives volume 1.0, tag 1
                            // and the ic_video_volume_mute_white icon; false gives 0.0, tag 0 and
                            // the unmute icon. The value written back is the one that was read.
                            if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.FALSE)) {
                                ((ToroExoPlayer) playerView.getPlayer()).setVolume(1.0f);
                                SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE);
                                volumeButton.setTag(1);
                                volumeButton.setImageResource(R.drawable.ic_video_volume_mute_white);
                            } else {
                                ((ToroExoPlayer) playerView.getPlayer()).setVolume(0.0f);
                                SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.FALSE);
                                volumeButton.setTag(0);
                                volumeButton.setImageResource(R.drawable.ic_video_volume_unmute_white);
                            }
                        } catch (Exception unused) {}

                        playerView.setVisibility(View.VISIBLE);

                        // A null pageCallback counts as paused, and the later setProgressPolling
                        // call then throws and is caught. Playback is held, the play icon shows
                        // and tag -1 lets the next tap resume.
                        if (pageCallback == null || pageCallback.isPlaybackPaused()) {
                            playerView.getPlayer().setPlayWhenReady(false);
                            playPauseButton.setImageResource(R.drawable.ic_play_white);
                            playPauseButton.setVisibility(View.VISIBLE);

                            try {
                                pageCallback.setProgressPolling(false);
                            } catch (Exception unused2) {}

                            playPauseButton.setTag(-1);
                        } else {
                            // Without auto-play permission the player is held exactly as in the
                            // paused case.
                            if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || autoPlayed) {
                                playPauseButton.setVisibility(View.GONE);

                                // The playing position and progress polling are only set when playWhenReady is
                                // true. Otherwise polling is switched off.
                                if (playWhenReady) {
                                    // When playback really starts, any floating video is stopped,
                                    // this row becomes pageCallback's playing position and
                                    // progress polling starts.
                                    SocialCardBinder.getInstance().stopFloatingVideo(activity);
                                    pageCallback.setPlayingPosition(VideoViewHolder.this.position);
                                    pageCallback.setProgressPolling(true);
                                } else {
                                    pageCallback.setProgressPolling(false);
                                }
                            } else {
                                playerView.getPlayer().setPlayWhenReady(false);
                                playPauseButton.setImageResource(R.drawable.ic_play_white);
                                playPauseButton.setVisibility(View.VISIBLE);

                                try {
                                    pageCallback.setProgressPolling(false);
                                } catch (Exception unused3) {}

                                playPauseButton.setTag(-1);
                            }
                        }
                    } else if (playbackState == Player.STATE_BUFFERING) {
                        // Buffering hides the button; its tag keeps its previous value.
                        playPauseButton.setVisibility(View.GONE);
                    }
                } catch (Exception unused4) {}
            }

            @Override
            public void onPlayerError(ExoPlaybackException parameters) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray selections) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters error) {
            }

            @Override
            public void onPositionDiscontinuity(int i) {
            }

            @Override
            public void onCues(List<Cue> list) {
            }
        };

        /**
         * i is the adapter position the holder is created for; since regular rows use their
         * position as view type, it matches the row this holder binds, and the handlers below read
         * feedItems.get(i).
         */
        public VideoViewHolder(View view, final int i) {
            super(view);

            this.thumbnail = view.findViewById(R.id.thumbnail);
            this.titleText10 = view.findViewById(R.id.title_text10);
            this.subtitleText2 = view.findViewById(R.id.subtitle_text2);
            this.avatarImage = view.findViewById(R.id.avatar_image);
            this.descriptionText = view.findViewById(R.id.description_text);
            this.playerView = view.findViewById(R.id.player_view);

            AppCompatImageView appCompatImageView = view.findViewById(R.id.video_thumbnail);
            this.progressBar = view.findViewById(R.id.progressbar);
            this.thumbnailOverlay = view.findViewById(R.id.thumbnailOverlay);
            this.playPauseButton = view.findViewById(R.id.playPauseButton);
            this.volumeButton = view.findViewById(R.id.soundmute);

            this.actionRow = view.findViewById(R.id.action_row);
            this.followRow = view.findViewById(R.id.follow_row);
            this.followCountText = view.findViewById(R.id.follow_count_textview);
            this.followLabel = view.findViewById(R.id.text_view_liked);

            LinearLayout linearLayout4 = view.findViewById(R.id.liveboardFollowFrameC);
            this.followButton = view.findViewById(R.id.followtextview);
            this.followIcon = view.findViewById(R.id.followIconC);

            this.shareIcon8 = view.findViewById(R.id.share_icon7);
            this.moreLabel = view.findViewById(R.id.text_view_more);
            this.moreLayout = view.findViewById(R.id.more_layout);
            this.footerRow = view.findViewById(R.id.footer_row);
            this.commentsLayout = view.findViewById(R.id.comments_layout);
            this.commentsText = view.findViewById(R.id.comments_text);

            // Tapping the caption opens SocialVideoActivityNew for request code 89 through
            // pageCallback, with the item and the playback state. getCurrentPlaybackInfo never
            // returns null, so the state extra is added whenever playerView exists, as a default
            // PlaybackInfo before playback starts.
            try {
                this.descriptionText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            Intent intent = new Intent(FeedAdapter.this.activity, SocialVideoActivityNew.class);
                            ArrayList arrayList = new ArrayList<>();
                            arrayList.add(FeedAdapter.this.feedItems.get(i));
                            intent.putParcelableArrayListExtra("videodata", arrayList);

                            if (playerView != null && getCurrentPlaybackInfo() != null) {
                                intent.putExtra("jd:more_videos:playback_info", getCurrentPlaybackInfo());
                            }

                            intent.putExtra("fromexoplayer", true);
                            intent.putExtra("ref", "video");

                            // Both SDK branches do the same thing: start for result 89 and apply
                            // the slide transition.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                pageCallback.startActivityForResult(intent, 89);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                            } else {
                                pageCallback.startActivityForResult(intent, 89);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                            }
                        } catch (Exception unused) {}
                    }
                });
            } catch (Exception unused2) {}

            // VideoGestureListener turns gestures on the player into the callbacks below; only
            // onTapped and onOpenRequested do work.
            final GestureDetector detector = new GestureDetector(FeedAdapter.this.activity, new VideoGestureListener(i, new GestureCallback() {
                @Override
                public void onTapped(int i) {
                    // A tap while playing (tag 3) cancels any pending hide or show task, hides the
                    // button at once and, 200 ms later, shows it again with the pause icon.
                    if (playPauseButton.getTag() != null && (Integer) playPauseButton.getTag() == 3) {
                        cancelPendingHide();
                        playPauseButton.setVisibility(View.GONE);

                        hideRunnable = new Runnable() {
                            public void run() {
                                playPauseButton.setImageResource(R.drawable.ic_pause_white);
                                playPauseButton.setVisibility(View.VISIBLE);
                            }
                        };

                        // The task is kept in hideRunnable so a later touch or tap can cancel it
                        // before it runs.
                        handler.postDelayed(hideRunnable, 200L);
                    }
                }

                @Override
                public void onPlaybackCompleted(RecyclerView.ViewHolder viewHolder, int i) {
                }

                @Override
                public void onBuffering(int i) {
                }

                @Override
                public void onPlaybackStopped(RecyclerView.ViewHolder viewHolder, int i) {
                }

                @Override
                public void onPlaybackError(int i) {
                }

                @Override
                public void onMediaPrepared(RecyclerView.ViewHolder viewHolder, int i, MediaPlayer mediaPlayer) {
                }

                @Override
                public void onPlaybackStarted(RecyclerView.ViewHolder viewHolder, int i) {
                }

                @Override
                public void onPlaybackPaused(RecyclerView.ViewHolder viewHolder, int i) {
                }

                // Opens the full-screen activity only when there is a player view; the item comes
                // from the index given by the gesture listener, and the state is the current
                // playback info.
                @Override
                public void onOpenRequested(int i) {
                    try {
                        if (playerView != null && getCurrentPlaybackInfo() != null) {
                            Intent intent = new Intent(FeedAdapter.this.activity, SocialVideoActivityNew.class);
                            ArrayList arrayList = new ArrayList<>();
                            arrayList.add(FeedAdapter.this.feedItems.get(i));
                            intent.putParcelableArrayListExtra("videodata", arrayList);
                            intent.putExtra("jd:more_videos:playback_info", getCurrentPlaybackInfo());
                            intent.putExtra("fromexoplayer", true);
                            intent.putExtra("ref", "video");

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                pageCallback.startActivityForResult(intent, 89);
                            } else {
                                pageCallback.startActivityForResult(intent, 89);
                            }
                        }
                    } catch (Exception unused) {}
                }
            }));

            this.playerView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Each release restarts a 2 s timer that hides the
                    // button if its tag is still 3 by then. Cancelling first keeps only one timer
                    // pending.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        cancelPendingHide();

                        hideRunnable = new Runnable() {
                            public void run() {
                                if (playPauseButton.getTag() != null && (Integer) playPauseButton.getTag() == 3) {
                                    playPauseButton.setVisibility(View.GONE);
                                }
                            }
                        };

                        handler.postDelayed(hideRunnable, 2000L);
                    }

                    // GestureDetector.onTouchEvent returns true when it used the event, and that
                    // result is what the view receives.
                    return detector.onTouchEvent(motionEvent);
                }
            });
        }

        /**
         * showKeyboard is passed through to SocialCommentActivity as "showKeyBoard".
         */
        public void bindCommentClick(com.velrevan.search.social.video.VideoViewHolder holder, FeedItem feedItem, Activity activity, boolean showKeyboard) {
            holder.commentButton.setOnClickListener(v -> {
                openCommentActivity(holder, feedItem, activity, showKeyboard);
            });
        }

        /**
         * The counts row shows if any of comments, shares or saves is above 0, and views are shown
         * inside it only then. Counts above 1 use formatCompactNumber with the plural string,
         * falling back to the raw number; a count of exactly 1 uses "1" with the singular string.
         * A comment-count tap opens comments without the keyboard, and a share-count tap opens the
         * app list through SocialCardBinder.shareViaAppList.
         */
        public void bindCounters(com.velrevan.search.social.video.VideoViewHolder holder, FeedItem feedItem, Activity activity, SocialCallback reactionCallback) {
            if (feedItem.getGlobalCount().getCommentCount() > 0 || feedItem.getGlobalCount().getShareCount() > 0 || feedItem.getGlobalCount().getSaveCount() > 0) {
                holder.countsLayout.setVisibility(View.VISIBLE);

                if (feedItem.getGlobalCount().getCommentCount() > 0) {
                    if (feedItem.getGlobalCount().getCommentCount() > 1) {
                        try {
                            holder.commentCountView.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getCommentCount()) +
                                    " " + VectorApp.getInstance().getResources().getString(R.string.social_feed_comments));
                        } catch (Exception unused) {
                            holder.commentCountView.setText(String.valueOf(feedItem.getGlobalCount().getCommentCount()) +
                                    " " + VectorApp.getInstance().getResources().getString(R.string.social_feed_comments));
                        }
                    } else {
                        holder.commentCountView.setText(String.valueOf(feedItem.getGlobalCount().getCommentCount()) +
                                " " + VectorApp.getInstance().getResources().getString(R.string.social_feed_comment));
                    }

                    holder.commentCountView.setOnClickListener(v -> {
                        openCommentActivity(holder, feedItem, activity, false);
                    });

                    holder.commentCountView.setVisibility(View.VISIBLE);
                } else {
                    holder.commentCountView.setVisibility(View.GONE);
                    holder.commentCountView.setOnClickListener(null);
                }

                if (feedItem.getGlobalCount().getShareCount() > 0) {
                    if (feedItem.getGlobalCount().getShareCount() > 1) {
                        try {
                            holder.shareCountView.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getShareCount()) +
                                    " " + VectorApp.getInstance().getResources().getString(R.string.social_shares));
                        } catch (Exception unused) {
                            holder.shareCountView.setText(String.valueOf(feedItem.getGlobalCount().getShareCount()) +
                                    " " + VectorApp.getInstance().getResources().getString(R.string.social_shares));
                        }
                    } else {
                        holder.shareCountView.setText(String.valueOf(feedItem.getGlobalCount().getShareCount()) +
                                " " + VectorApp.getInstance().getResources().getString(R.string.social_share));
                    }

                    holder.shareCountView.setVisibility(View.VISIBLE);
                    holder.shareCountView.setOnClickListener(v -> {
                        SocialCardBinder.getInstance().shareViaAppList(FeedAdapter.this.activity, feedItem, false, holder.shareCountView, reactionCallback);
                    });
                } else {
                    holder.shareCountView.setVisibility(View.GONE);
                    holder.shareCountView.setOnClickListener(null);
                }

                if (feedItem.getGlobalCount().getViewCount() > 0) {
                    if (feedItem.getGlobalCount().getViewCount() > 1) {
                        try {
                            holder.viewCountView.setText(HomepageHelper.formatCompactNumber(feedItem.getGlobalCount().getViewCount()) +
                                    " " + VectorApp.getInstance().getResources().getString(R.string.video_views));
                        } catch (Exception unused) {
                            holder.viewCountView.setText(String.valueOf(feedItem.getGlobalCount().getViewCount()) +
                                    " " + VectorApp.getInstance().getResources().getString(R.string.video_views));
                        }
                    } else {
                        holder.viewCountView.setText(String.valueOf(feedItem.getGlobalCount().getViewCount()) +
                                " " + VectorApp.getInstance().getResources().getString(R.string.video_view));
                    }

                    holder.viewCountView.setVisibility(View.VISIBLE);
                } else {
                    holder.viewCountView.setVisibility(View.GONE);
                    holder.viewCountView.setOnClickListener(null);
                }
            }
        }

        /**
         * Opens SocialCommentActivity with type "3", the review id of the shared original for a
         * SHARE post or the owner's otherwise, and the item itself. With a player view the call
         * goes through startActivityForResult code 89 with "setresult" true and a PlaybackInfo at
         * window 0, the current position and volume 1.0; otherwise it is a plain start. If
         * building the state throws, for example with no player attached, the catch falls back to
         * the plain start.
         */
        public void openCommentActivity(com.velrevan.search.social.video.VideoViewHolder holder, FeedItem feedItem, Activity activity, boolean showKeyboard) {
            Intent intent = new Intent(activity, SocialCommentActivity.class);
            intent.putExtra("type", "3");

            if (feedItem.getOwner().getPostType() != null &&
                    feedItem.getOwner().getPostType().trim().length() > 0 &&
                    feedItem.getOwner().getPostType().trim().equals("SHARE")) {
                intent.putExtra("review_id", String.valueOf(feedItem.getShareInfo().getOriginal().getReviewId()));
                intent.putExtra("internal_review_id", String.valueOf(feedItem.getShareInfo().getOriginal().getReviewId()));
            } else {
                intent.putExtra("review_id", String.valueOf(feedItem.getOwner().getReviewId()));
                intent.putExtra("internal_review_id", String.valueOf(feedItem.getOwner().getReviewId()));
            }

            intent.putExtra("mBName", feedItem.getBusinessName());
            intent.putExtra("docId", feedItem.getDocId());
            intent.putExtra("mAge", feedItem.getOwner().getTimestamp());
            intent.putExtra("showKeyBoard", showKeyboard);

            ArrayList arrayList = new ArrayList<>();
            arrayList.add(feedItem);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", arrayList);

            try {
                if (playerView != null && getCurrentPlaybackInfo() != null) {
                    PlaybackInfo playbackInfo = new PlaybackInfo();
                    playbackInfo.setWindow(0);
                    playbackInfo.setPosition(playerView.getPlayer().getCurrentPosition());
                    playbackInfo.setVolume(new VolumeState(false, 1.0f));
                    intent.putExtra("jd:more_videos:playback_info", playbackInfo);
                    intent.putExtra("setresult", true);
                    pageCallback.startActivityForResult(intent, 89);
                } else {
                    pageCallback.startActivity(intent);
                }

                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            } catch (Exception unused) {
                pageCallback.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            }
        }

        /**
         * Gives anonymous classes nested in this holder, such as the extractor callback, a named
         * path to the enclosing adapter.
         */
        final FeedAdapter outerAdapter() {
            return FeedAdapter.this;
        }

        /**
         * Binds this holder to row i: stores the URLs, sizes the player and the thumbnail overlay
         * to the media box, and sets up the volume and play/pause buttons. Unlike
         * onBindViewHolder, sizing here checks only the aspect ratio and a youtube source before
         * falling back to a square.
         */
        void bindPosition(int i) {
            this.position = i;
            this.videoUrl = feedItems.get(this.position).getPageData().getVideoUrl();

            if (feedItems.get(this.position).getSubtitle() != null &&
                    feedItems.get(this.position).getSubtitle().trim().length() > 0) {
                this.videoUri = Uri.parse(feedItems.get(this.position).getSubtitle());
            } else {
                this.videoUri = Uri.parse(feedItems.get(this.position).getPageData().getVideoUrl());
            }

            int width = (int) (VectorApp.getInstance()
                    .getResources().getDisplayMetrics().widthPixels
                    - (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0f));
            int height = width;

            try {
                if (feedItems.get(this.position).getPageData() != null &&
                        feedItems.get(this.position).getPageData().getAspectRatio() != null &&
                        feedItems.get(this.position).getPageData().getAspectRatio().trim().length() > 0 &&
                        feedItems.get(this.position).getPageData().getAspectRatio().contains(":")) {
                    String[] ar = feedItems.get(this.position).getPageData().getAspectRatio().split(":");
                    float aspectWidth = Float.parseFloat(ar[0]);
                    float aspectHeight = Float.parseFloat(ar[1]);
                    float aspectRatio = aspectWidth / aspectHeight;
                    height = (int) (((float) width) / aspectRatio);
                } else if (feedItems.get(this.position).getPageData() != null &&
                        feedItems.get(this.position).getPageData().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                    float aspectWidth = Float.parseFloat("16");
                    float aspectHeight = Float.parseFloat("9");
                    float aspectRatio = aspectWidth / aspectHeight;
                    height = (int) (((float) width) / aspectRatio);
                }
            } catch (Exception unused) {
                height = width;
            }

            RelativeLayout.LayoutParams playerParams =
                    (RelativeLayout.LayoutParams) this.playerView.getLayoutParams();
            playerParams.width = width;
            playerParams.height = height;
            this.playerView.setLayoutParams(playerParams);

            RelativeLayout.LayoutParams overlayParams =
                    (RelativeLayout.LayoutParams) this.thumbnailOverlay.getLayoutParams();
            overlayParams.width = width;
            overlayParams.height = height;
            this.thumbnailOverlay.setLayoutParams(overlayParams);
            // The overlay stays hidden until initialize decides the row cannot play inline.
            this.thumbnailOverlay.setVisibility(View.GONE);

            // The initial volume icon and tag follow the shared preference, so every row starts in
            // the state the last toggle left.
            if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.FALSE)) {
                this.volumeButton.setTag(1);
                this.volumeButton.setImageResource(R.drawable.ic_video_volume_mute_white);
            } else {
                this.volumeButton.setTag(0);
                this.volumeButton.setImageResource(R.drawable.ic_video_volume_unmute_white);
            }

            // The click is ignored until a player is attached. Tag 1 switches to volume 0, tag 0
            // and stores false; anything else switches to volume 1.0, tag 1 and stores true. The
            // preference is global, so the next row to reach the ready state picks up this choice.
            this.volumeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        if ((ToroExoPlayer) playerView.getPlayer() != null) {
                            if (volumeButton.getTag() != null && (Integer) volumeButton.getTag() == 1) {
                                ((ToroExoPlayer) playerView.getPlayer()).setVolume(0.0f);
                                volumeButton.setTag(0);
                                volumeButton.setImageResource(R.drawable.ic_video_volume_unmute_white);
                                SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.FALSE);
                            } else {
                                ((ToroExoPlayer) playerView.getPlayer()).setVolume(1.0f);
                                SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE);
                                volumeButton.setTag(1);
                                volumeButton.setImageResource(R.drawable.ic_video_volume_mute_white);
                            }
                        }
                    } catch (Exception unused) {}
                }
            });

            // The tag records what the next tap does. It is 3 after the listener reports 3 and
            // playback goes on, 4 after the listener reports 4, and -1 after a pause by the user or
            // the page. Tag 3 pauses and shows the play icon. Tag -1 stops any floating video and
            // resumes. Tag 4 hides the button unless the player is missing or getPlaybackState()
            // returns 1. A null tag ignores the click.
            this.playPauseButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        if (playPauseButton.getTag() != null) {
                            if ((Integer) playPauseButton.getTag() == 4) {
                                if (playerView == null ||
                                        playerView.getPlayer() == null ||
                                        playerView.getPlayer().getPlaybackState() == Player.STATE_IDLE) {
                                    return;
                                }

                                // An ended player is rewound to 0 before the button hides.
                                if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                                    playerView.getPlayer().seekTo(0L);
                                }

                                playPauseButton.setVisibility(View.GONE);
                            } else if ((Integer) playPauseButton.getTag() == 3) {
                                playerView.getPlayer().setPlayWhenReady(false);
                                playPauseButton.setImageResource(R.drawable.ic_play_white);
                                playPauseButton.setVisibility(View.VISIBLE);
                                playPauseButton.setTag(-1);
                            } else if ((Integer) playPauseButton.getTag() == -1) {
                                SocialCardBinder.getInstance().stopFloatingVideo(activity);
                                playerView.getPlayer().setPlayWhenReady(true);
                                playPauseButton.setVisibility(View.GONE);
                                playPauseButton.setTag(3);
                            }
                        }
                    } catch (Exception unused) {}
                }
            });
        }

        void clearState() {
        }

        /**
         * The listener is removed before the release so the controller sends no more state changes
         * to this holder, and the field is cleared so the next initialize builds a new controller.
         */
        @Override
        public void release() {

            if (playbackHelper != null) {
                playbackHelper.removeEventListener(this.playerListener);
                playbackHelper.release();
                playbackHelper = null;
            }
        }

        @Override
        @NonNull
        public View getPlayerView() {

            return playerView;
        }

        /**
         * True when at least 30% of the item is visible in its parent, as measured by
         * ViewVisibility.visibleAreaOffset; exactly 0.3 qualifies.
         */
        @Override
        public boolean wantsToPlay() {

            return ViewVisibility.visibleAreaOffset(this, itemView.getParent()) >= 0.3d;
        }

        /**
         * Chooses among three paths. With no URI, without auto-play permission, or for a sponsored
         * item, the thumbnail overlay shows and a tap opens SocialVideoActivityNew. A host without
         * "youtube", or a YouTube URL whose stream has been extracted, plays through the
         * controller. A YouTube URL without a stream is extracted first.
         */
        @Override
        public void initialize(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {

            if (videoUri == null || (!AnalyticsTracker.getInstance().isAutoPlayEnabled() && !autoPlayed) || feedItems.get(position).isSponsored()) {
                thumbnailOverlay.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);

                // The overlay tap stops any floating video, then opens the single item full screen
                // with a plain startActivity, so no result comes back to this page.
                thumbnailOverlay.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);

                            Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                            ArrayList arrayList = new ArrayList<>();
                            arrayList.add(feedItems.get(position));
                            intent.putParcelableArrayListExtra("videodata", arrayList);
                            intent.putExtra("fromexoplayer", true);
                            intent.putExtra("ref", "video");

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                activity.startActivity(intent);
                            } else {
                                activity.startActivity(intent);
                            }

                            activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                        } catch (Exception unused) {}
                    }
                });
            } else {
                thumbnailOverlay.setVisibility(View.GONE);
                // The direct path is taken when the host is absent or lacks "youtube", or when a
                // non-blank subtitle, an extracted stream, is already stored for the item.
                if (videoUri.getHost() == null || !videoUri.getHost().contains("youtube") ||
                        (feedItems.get(position).getSubtitle() != null &&
                                feedItems.get(position).getSubtitle().trim().length() != 0)) {
                    // The controller is made once per holder and reused; initialize runs on every
                    // call with the given container and playback info.
                    if (playbackHelper == null) {
                        playbackHelper = new VideoPlaybackController(this, videoUri);
                        playbackHelper.addEventListener(this.playerListener);
                    }

                    playbackHelper.initialize(container, playbackInfo);
                    return;
                }

                // A YouTube link without a resolved stream: extract a playable stream first.
                String[] split = videoUrl.split("/");
                String videoId = split[split.length - 1];

                playerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                // Extraction runs asynchronously. The callback hides the progress bar and, given a
                // result, shows the player and takes the first of keys 22, 95 and 36 that is
                // present. Its URL is saved as the item's subtitle and as videoUri, and
                // container.refreshPlayback is run on the UI thread, so the next initialize finds
                // a non-empty subtitle and takes the direct path. With a null result the player
                // stays hidden.
                new YouTubeExtractor(VectorApp.getInstance()) {
                    @Override
                    protected void onExtractionComplete(SparseArray<YtFile> sparseArray, VideoMeta videoMeta) {
                        progressBar.setVisibility(View.GONE);

                        if (sparseArray != null) {
                            playerView.setVisibility(View.VISIBLE);

                            if (sparseArray.get(22) != null) {
                                feedItems.get(position).setSubtitle(sparseArray.get(22).getUrl());
                                videoUri = Uri.parse(outerAdapter().feedItems.get(position).getSubtitle());
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        container.refreshPlayback();
                                    }
                                });
                            } else if (sparseArray.get(95) != null) {
                                feedItems.get(position).setSubtitle(sparseArray.get(95).getUrl());
                                videoUri = Uri.parse(outerAdapter().feedItems.get(position).getSubtitle());
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        container.refreshPlayback();
                                    }
                                });
                            } else if (sparseArray.get(36) != null) {
                                feedItems.get(position).setSubtitle(sparseArray.get(36).getUrl());
                                videoUri = Uri.parse(outerAdapter().feedItems.get(position).getSubtitle());
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        container.refreshPlayback();
                                    }
                                });
                            }
                        }
                    }
                }.extract(youtubeWatchUrl + videoId, true, true);
            }
        }

        /**
         * Does nothing until initialize has created the controller.
         */
        @Override
        public void play() {

            if (playbackHelper != null) {
                playbackHelper.play();
            }
        }

        /**
         * Falls back to a new default PlaybackInfo, so callers always get an object.
         */
        @Override
        @NonNull
        public PlaybackInfo getCurrentPlaybackInfo() {

            return playbackHelper != null ? playbackHelper.getLatestPlaybackInfo() : new PlaybackInfo();
        }

        /**
         * Orders players by adapter position; RecyclerView reports NO_POSITION (-1) for a holder
         * not bound to a position.
         */
        @Override
        public int getPlayerOrder() {

            return getAdapterPosition();
        }

        @Override
        public boolean isPlaying() {

            return playbackHelper != null && playbackHelper.isPlaying();
        }

        @Override
        public void pause() {

            if (playbackHelper != null) {
                playbackHelper.pause();
            }
        }
    }

    /**
     * Footer holder: label is the retry text, loadMoreView wraps it, and loadingView holds the
     * spinner.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private RelativeLayout loadMoreView;
        private RelativeLayout loadingView;

        public LoadingViewHolder(View view) {
            super(view);

            label = view.findViewById(R.id.label);
            loadMoreView = view.findViewById(R.id.loadmore);
            loadingView = view.findViewById(R.id.progress);
        }
    }

    /**
     * Holder for -100 carousel rows: a horizontal list of entries, a title, a see-all button and a
     * shimmer shown while the request is pending.
     */
    static class CarouselViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView carouselList;
        private RelativeLayout carouselContainer;
        private TextView carouselTitle;
        private TextView seeAllButton;
        private ShimmerFrameLayout shimmerLayout;

        public CarouselViewHolder(View view) {
            super(view);

            carouselList = view.findViewById(R.id.carousel_list);
            carouselContainer = view.findViewById(R.id.carousel_container);
            carouselTitle = view.findViewById(R.id.carousel_title);
            seeAllButton = view.findViewById(R.id.see_all_button);
            shimmerLayout = view.findViewById(R.id.shimmer_layout);
        }
    }
}
