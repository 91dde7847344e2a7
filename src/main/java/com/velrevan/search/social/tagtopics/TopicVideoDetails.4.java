package com.velrevan.search.social.tagtopics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import com.velrevan.search.CricketTickerOverlay;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.FooterData;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsCallback2;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.NewsOptionsSheet;
import com.velrevan.search.social.news.NewsReviewDialog;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicVideoDetails extends AppCompatActivity implements ResponseCallback, ItemClickListener, SocialCallback, NewsCallback, ProgressController, NewsCallback2 {
    LinearLayout contentLayout;
    private int firstVisibleItem;
    private Dialog dialog;
    protected Runnable delayedRunnable;
    private Container videoContainer;
    private TopicAdapter adapter;
    private VolumeState dataManager;
    NewsReviewDialog commentDialog;
    private CenterLayoutManager layoutManager;
    private CricketTickerOverlay dialogHelper;
    private LinearLayout controlBar;
    private ProgressBar progressBar;
    private AppCompatImageView commentIcon;
    private ArrayList<NewsItem2> videoList = new ArrayList<>();
    public boolean autoPlay = true;
    public int currentPosition;
    private int page;
    private boolean isLoading;
    private boolean isRequestPending;
    int currentPage;
    private boolean isPaused;
    private long initialPosition;
    protected final Handler handler;
    private HashMap<String, Integer> reactionCounts;
    private HashMap<String, Integer> commentCounts;
    public int failureCode;
    public int newViewCount;
    public int oldCommentCount;
    public int newCommentCount;
    private String addInterestKey;
    private String addVideoKey;
    String[] reactionKeys;

    /**
     * Matches only children tagged with FooterData. selected true highlights the entry and false
     * resets it. Any error leaves the footer unchanged.
     */
    public void updateFooterItem(String key, boolean selected) {
        try {
            LinearLayout layout = contentLayout;
            if (layout != null) {
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = contentLayout.getChildAt(i);
                    JdCustomTextView titleView = (JdCustomTextView) child.findViewById(2131367122);
                    ImageView iconView = (ImageView) child.findViewById(2131366199);
                    if (child.getTag() != null && child.getTag() instanceof FooterData) {
                        FooterData tag = (FooterData) child.getTag();
                        // the key is the footer entry's category followed by its name
                        if (tag != null && key.equalsIgnoreCase(tag.getCategory() + tag.getName())) {
                            if (selected) {
                                highlightFooterItem(tag, titleView, iconView);
                            } else {
                                resetFooterItem(tag, titleView);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Always opens the login screen, whatever the login state. The save marker and the post id go
     * along in the JSON extra.
     */
    @Override
    public void onSavePost(NewsItem2 item) {
        Intent intent = new Intent(this, LoginActivity.class);
        JSONObject loginData = new JSONObject();
        try {
            loginData.put("calledFrom", "fromsavepost");
            loginData.put("id", String.valueOf(item.getId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra(LoginActivity.EXTRA_LOGIN_DATA, loginData.toString());
        // Share and comment logins also use request code 997.
        startActivityForResult(intent, 997);
        try {
            trackEvent(String.valueOf(item.getId()), AnalyticsTracker.ACTION_SAVE);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the options sheet for this post. The full coverage entry is hidden when the post has a
     * coverage id that is not blank.
     */
    @Override
    public void onItemChanged(NewsItem2 item, int position) {
        NewsOptionsSheet bottomSheet = new NewsOptionsSheet();
        // Slide transitions are set only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            bottomSheet.setEnterTransition(new Slide(Gravity.LEFT));
            bottomSheet.setExitTransition(new Slide(Gravity.RIGHT));
        }
        Bundle bundle1 = new Bundle();
        bundle1.putInt(NewsOptionsSheet.POSITION_KEY, position);
        bundle1.putSerializable("newsdata", item);
        try {
            if (item.getCoverageId() != null && item.getCoverageId().trim().length() > 0) {
                bundle1.putBoolean("hidefullcoverage", true);
            }
        } catch (Exception e) {
        }
        bundle1.putBoolean("fromfullcoverage", true);
        bottomSheet.setArguments(bundle1);
        bottomSheet.setListener(this);
        bottomSheet.show(getSupportFragmentManager(), "NewsActiondialog");
    }

    /**
     * Runs on every 200 ms tick started by setPaused(true). If the active item is off screen its
     * view is null, and the exception is swallowed, so that tick does nothing.
     */
    protected void updatePlaybackProgress() {
        try {
            if (currentPosition >= 0) {
                final View view = layoutManager.findViewByPosition(currentPosition);
                PlayerView playerView = (PlayerView) view.findViewById(R.id.topic_post_list_videoPlayer);
                // This local holds the playback time in milliseconds and shadows the field;
                // this.currentPosition below is still the adapter index of the active item.
                long currentPosition = ((VideoPlayer) playerView.getPlayer()).getCurrentPosition();
                // Playback time is recorded only while the first list item is the active one.
                if (this.currentPosition == 0) {
                    initialPosition = currentPosition;
                }

                // Only positions strictly between zero and the duration count, so a stopped or
                // finished player shows no countdown.
                if (currentPosition > 0 && currentPosition < ((VideoPlayer) playerView.getPlayer()).getDuration()) {
                    if (((VideoPlayer) playerView.getPlayer()).getDuration() >= 0) {
                        // Rounds milliseconds to the nearest second, e.g. 125400 ms becomes 125.4
                        // and then 125 s.
                        long progress = Math.round(currentPosition / 1000F);
                        try {
                            // The view is counted only once playback reaches 10 whole seconds.
                            // This check runs on every tick after that, so updateCounts must
                            // report each article only once.
                            if (TimeUnit.MILLISECONDS.toSeconds(((VideoPlayer) playerView.getPlayer()).
                                    getCurrentPosition()) >= 10) {
                                updateCounts(String.valueOf(videoList.get(this.currentPosition).getId()), videoList.get(this.currentPosition));
                            }
                        } catch (Exception e) {

                        }
                        // Splits the rounded seconds, e.g. 125 s gives 5 seconds, 2 minutes and 0
                        // hours.
                        final long seconds = progress % 60;
                        progress /= 60;
                        final long minutes = progress % 60;
                        progress /= 60;
                        final long hours = progress % 24;

                        // Remaining time in whole seconds. toSeconds truncates, so 90500 ms minus
                        // 82900 ms gives 90 - 82 = 8.
                        showPlaybackCountdown(TimeUnit.MILLISECONDS.toSeconds(((VideoPlayer) playerView.getPlayer()).getDuration()) -
                                TimeUnit.MILLISECONDS.toSeconds(((VideoPlayer) playerView.getPlayer()).
                                        getCurrentPosition()), playerView);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Needs a login and a connection. Offline shows a toast. Without a login, the login screen
     * gets the post id and type.
     */
    @Override
    public void shareNewsPost(String postId, String type, View view) {
        if (PrefKeys.isLoggedIn()) {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                showProgressDialog("Sharing Your Post");
                // LinkedHashMap sends the form fields in insertion order. The response comes back
                // to this activity under "sharepostrequesttag".
                LinkedHashMap hashMap = new LinkedHashMap();
                hashMap.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
                hashMap.put("text", "");
                hashMap.put("revid", postId);
                hashMap.put("type", type);
                ResultPageApi.getInstance().postRequest(PrefKeys.apiBaseUrl + "Sharepost.php?", hashMap, this, "sharepostrequesttag", -1);
                try {
                    trackEvent(postId, AnalyticsTracker.ACTION_SHARE);
                } catch (Exception e) {

                }
            } else {
                PrefKeys.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.fd_nonetwork));
            }
        } else {
            Intent i = new Intent(this, LoginActivity.class);
            JSONObject hashMap = new JSONObject();
            try {
                hashMap.put("calledFrom", "fromnewsshare");
                hashMap.put("revid", postId);
                hashMap.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            i.putExtra(LoginActivity.EXTRA_LOGIN_DATA, hashMap.toString());
            startActivityForResult(i, 997);
        }
    }

    /**
     * seekTo and setProgress only set the active list index, and getMax returns it.
     */
    @Override
    public void seekTo(int position) {
        currentPosition = position;
    }

    @Override
    public int getMax() {
        return currentPosition;
    }

    /**
     * true starts a loop that calls updatePlaybackProgress every 200 ms. false removes only the
     * Runnable stored in delayedRunnable.
     */
    @Override
    public void setPaused(boolean isPaused) {
        if (isPaused) {
            delayedRunnable = new Runnable() {
                @Override
                public void run() {
                    updatePlaybackProgress();
                    // Reschedules itself, so the loop runs until removeCallbacks gets this same
                    // instance.
                    handler.postDelayed(this, 200);
                }
            };

            handler.postDelayed(delayedRunnable, 200);
        } else if (handler != null && delayedRunnable != null) {
            handler.removeCallbacks(delayedRunnable);
        }
    }

    @Override
    public void onShareClicked(NewsItem2 item, int position) {
        CommentModel shareData = new CommentModel();
        shareData.setId(String.valueOf(item.getId()));
        shareData.setTitle(item.getTitle());
        shareData.setDescription(item.getDescription());
        shareData.setVideoUrl(item.getVideoUrl());
        shareData.setThumbnailUrl(item.getThumbnailUrl());
        shareData.setImageUrl(item.getImageUrl());
        shareData.setSourceName(item.getSourceName());
        SocialCardBinder.getInstance().shareExternally(this, item.getShareText(), item.getShareUrl(),
                String.valueOf(item.getId()), "news", this, item.getShareType().intValue(), shareData);
        try {
            trackEvent(String.valueOf(item.getId()), AnalyticsTracker.ACTION_SHARE);
        } catch (Exception e) {
        }
    }

    /**
     * The fetch runs on the io scheduler and the result is delivered on the main thread. The
     * result and any error are ignored.
     */
    public void subscribeItems(String topicSlug, FeedItem feedItem, int position) {
        createItemsObservable(topicSlug, feedItem, position).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> result.booleanValue(), error -> {
                });
    }

    /**
     * Updates the icon of the first item whose id matches. Off-screen items have no view, so
     * nothing changes for them.
     */
    public void refreshSaveIcon(String postId) {
        int index = -1;
        try {
            for (int i = 0; i < videoList.size(); i++) {
                if (String.valueOf(videoList.get(i).getId()).equals(postId)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                AppCompatImageView saveIcon = (AppCompatImageView) layoutManager.findViewByPosition(index).findViewById(2131366276);
                if (saveIcon != null) {
                    // an item with a saved id is shown as saved
                    if (videoList.get(index).getSavedId() != null && videoList.get(index).getSavedId().trim().length() > 0) {
                        FeedActionHandler.getInstance().showSavedIcon(this, videoList.get(index), saveIcon);
                        return;
                    }
                    FeedActionHandler.getInstance().showUnsavedIcon(this, videoList.get(index), saveIcon);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public VolumeState getControls() {
        return dataManager;
    }

    /**
     * defer means fetchItems is not called until subscribe, so each subscription runs its own
     * fetch.
     */
    public Observable<Boolean> createItemsObservable(String topicSlug,
                                                     FeedItem feedItem, int position) {
        return Observable.defer(() -> fetchItems(topicSlug, feedItem, position));
    }

    /**
     * getStringExtra gives null when the extra is absent. The empty string is returned only if
     * reading the intent throws.
     */
    public String getTopicType() {
        try {
            return getIntent().getStringExtra("topictype");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * With zero comments, a user who is not logged in goes to login, and a logged-in user gets the
     * compose dialog. Otherwise the comment list opens.
     */
    @Override
    public void onCommentClicked(NewsItem2 item, int position, boolean showKeyboard) {
        if (item.getCommentCount().longValue() == 0L) {
            if (!PrefKeys.isLoggedIn()) {
                Intent intent = new Intent(this, LoginActivity.class);
                JSONObject loginData = new JSONObject();
                try {
                    loginData.put("calledFrom", "fromSocialComment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra(LoginActivity.EXTRA_LOGIN_DATA, loginData.toString());
                startActivityForResult(intent, 997);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(item.getId()));
                commentDialog = new NewsReviewDialog();
                commentDialog.init(this, item);
                commentDialog.setArguments(bundle);
                commentDialog.setStyle(0, 2131951875);
                commentDialog.setCancelable(true);
                commentDialog.show(getSupportFragmentManager(), "otp_verification_dialog");
                try {
                    trackEvent(String.valueOf(item.getId()), AnalyticsTracker.ACTION_COMMENT);
                } catch (Exception e) {
                }
            }
        } else {
            showComments(item, position, showKeyboard);
        }
    }

    @Override
    public void hideControls() {
        try {
            releasePlayer();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean isPlaying() {
        return isPaused;
    }

    /**
     * Wraps the context in the saved language, "en" by default, before any resources are loaded.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    @Override
    public void setProgress(int progress) {
        currentPosition = progress;
    }

    /**
     * Scrolls to the item after the given index, but never past the end. With 5 items, index 3
     * scrolls to 4 and index 4 does nothing.
     */
    @Override
    public void setVolume(int currentPosition) {
        if (currentPosition < videoList.size() - 1) {
            videoContainer.smoothScrollToPosition(currentPosition + 1);
        }
    }

    /**
     * Drives the bar that counts down to the next video. It does nothing on the last item, and any
     * exception is swallowed.
     */
    @Override
    public void setRepeat(boolean repeat, int millisUntilFinished) {
        try {
            if (currentPosition < videoList.size() - 1) {
                if (repeat) {
                    if (controlBar.getVisibility() == View.GONE) {
                        autoPlay = true;
                        commentIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),
                                R.drawable.ic_play_button));
                        controlBar.setVisibility(View.VISIBLE);
                        // Lifts the bar by 50 dp, e.g. -100 px at a density of 2.0. Hiding it
                        // resets this to 0.
                        controlBar.setTranslationY(((int) (VectorApp.getInstance().getResources().
                                getDisplayMetrics().density * -50)));
                        // The bar spans 10000 ms, and its progress is the time already elapsed.
                        // With 3000 ms left it shows 7000.
                        progressBar.setMax ((int) TimeUnit.SECONDS.toMillis(10));
                        progressBar.setProgress((int) TimeUnit.SECONDS.toMillis(10) - millisUntilFinished);
                    } else {
                        progressBar.setProgress((int) TimeUnit.SECONDS.toMillis(10) - millisUntilFinished);
                    }
                    // The listener is set again on every tick. Each tap toggles autoPlay and swaps
                    // the play icon.
                    commentIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (autoPlay) {
                                autoPlay = false;
                                commentIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_play_empty_button));
                            } else {
                                autoPlay = true;
                                if (progressBar.getProgress() == 100) {
                                    controlBar.setTranslationY(((int) (VectorApp.getInstance().getResources().
                                            getDisplayMetrics().density * 0)));
                                    controlBar.setVisibility(View.GONE);
                                    // Hides the bar and moves on to the next item at once.
                                    setVolume(currentPosition);
                                    commentIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_play_button));
                                } else {
                                    commentIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_play_button));

                                }
                            }
                        }
                    });
                } else {
                    controlBar.setTranslationY(((int) (VectorApp.getInstance().getResources().
                            getDisplayMetrics().density * 0)));
                    controlBar.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public boolean isShowing() {
        return autoPlay;
    }

    /**
     * Safe to call when no dialog exists or it is already closed.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public int getProgress() {
        return progressBar.getProgress();
    }

    /**
     * Only an entry with a positive id, no sub items and the same id is updated. Its count goes up
     * by one, its row is rebound, and its comment list opens.
     */
    @Override
    public void onCommentAdded(NewsItem2 item) {
        int index = -1;
        try {
            // only single posts (no sub items) with the same id are counted
            for (int i = 0; i < videoList.size(); i++) {
                NewsItem2 current = videoList.get(i);
                if (current.getId() > 0L && (current.getSubItems() == null || current.getSubItems().size() == 0)
                        && current.getId() == item.getId()) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                videoList.get(index).setCommentCount(videoList.get(index).getCommentCount() + 1L);
                if (adapter != null) {
                    RecyclerView.ViewHolder holder = videoContainer.findViewHolderForLayoutPosition(index);
                    if (holder != null && holder instanceof SocialPostViewHolder) {
                        ((SocialPostViewHolder) holder).bind(item, this, this, index, true);
                    }
                }
                showComments(videoList.get(index), index, false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the holder's isPlaying flag before calling the player. When there is no player view
     * or player, the item is rebound instead. A missing view for an off-screen index throws, and
     * the exception is swallowed.
     */
    public void releasePlayer() {
        try {
            final View view = layoutManager.findViewByPosition(currentPosition);
            final RecyclerView.ViewHolder viewHolder = videoContainer.findViewHolderForAdapterPosition(currentPosition);
            PlayerView playerView = (PlayerView) view.findViewById(R.id.topic_post_list_videoPlayer);
            if (playerView != null && playerView.getPlayer() != null) {
                if (viewHolder != null && viewHolder instanceof TopicVideoViewHolder2) {
                    ((TopicVideoViewHolder2) viewHolder).isPlaying = false;
                } else if (viewHolder != null && viewHolder instanceof TopicVideoHolder) {
                    ((TopicVideoHolder) viewHolder).isPlaying = false;
                }
                playerView.getPlayer().t(false);
            } else {
                adapter.notifyItemChanged(currentPosition);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemLongPress(NewsItem2 item, Point anchorPoint, int position) {
        showReactionPopup(item, anchorPoint, position);
    }

    public void loadItems(String topicSlug, FeedItem feedItem, int position) {
        subscribeItems(topicSlug, feedItem, position);
    }

    /**
     * Fires when the last item comes into view, e.g. 8 first plus 2 visible is at least 10 total.
     * An empty list never asks for more.
     */
    public void onScrollLoadMore(RecyclerView recyclerView, int visibleCount, int firstVisible, int totalCount) {
        if (recyclerView.getAdapter() != null && visibleCount + firstVisible >= totalCount) {
            try {
                if (!isLoading && !isRequestPending && videoList.size() > 0
                        && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    // Both flags are set before the request, so further scrolls are ignored until
                    // they are cleared again. page and currentPage always advance together.
                    isLoading = true;
                    isRequestPending = true;
                    page++;
                    currentPage++;
                    loadNextPage();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reports an article at most once per state. A view interest is sent when the id is new or its
     * entry still equals failureCode; the entry then becomes newViewCount. The video view uses
     * commentCounts, oldCommentCount and newCommentCount the same way. Both analytics keys are the
     * stored key, then "$", then the article id.
     */
    public void updateCounts(String articleId, NewsItem2 item) {
        if (reactionCounts.containsKey(articleId)) {
            if (reactionCounts.get(articleId) == failureCode) {
                reactionCounts.put(articleId, newViewCount);
                AnalyticsTracker.getInstance(this).addInterest(String.valueOf(item.getId()), this, addInterestKey + "$" + articleId, AnalyticsTracker.ACTION_VIEW);
            }
        } else {
            reactionCounts.put(articleId, newViewCount);
            AnalyticsTracker.getInstance(this).addInterest(String.valueOf(item.getId()), this, addInterestKey + "$" + articleId, AnalyticsTracker.ACTION_VIEW);
        }
        if (commentCounts.containsKey(articleId)) {
            if (commentCounts.get(articleId) == oldCommentCount) {
                commentCounts.put(articleId, newCommentCount);
                AnalyticsTracker.getInstance(this).addVideoView(String.valueOf(item.getId()), this, addVideoKey + "$" + articleId);
            }
        } else {
            commentCounts.put(articleId, newCommentCount);
            AnalyticsTracker.getInstance(this).addVideoView(String.valueOf(item.getId()), this, addVideoKey + "$" + articleId);
        }
    }
}
