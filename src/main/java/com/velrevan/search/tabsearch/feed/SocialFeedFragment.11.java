package com.velrevan.search.tabsearch.feed;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.ImageLoadCallback;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.ShareList;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.SocialReply;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.social.video.FeedFragmentEvent;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.events.FeedRefreshEvent;
import com.velrevan.search.social.events.FeedReloadEvent;
import com.velrevan.search.social.events.IntentHolder;
import com.velrevan.search.social.events.NetworkChangeEvent;
import com.velrevan.search.social.events.PostEditedEvent;
import com.velrevan.search.social.events.PostStatusEvent;
import com.velrevan.search.social.events.PostTextEvent;
import com.velrevan.search.social.events.PostUpdateEvent;
import com.velrevan.search.social.events.ProfileStatusEvent;
import com.velrevan.search.social.events.RatingEvent;
import com.velrevan.search.social.events.ShareStateEvent;
import com.velrevan.search.social.events.SocialActionEvent;
import com.velrevan.search.social.events.StopPlayerEvent;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialFeedFragment extends Fragment implements ResponseCallback, SocialCallback, ImageLoadCallback,
        CommentInteractionListener, SocialPlayerListener, AlertDialogListener, PlaybackOptionsListener,
        ShareInteractionListener {

    /**
     * Stored as an item's rank when it is hidden, to tell a hidden post (1) from a hidden profile
     * (2).
     */
    public static int HIDE_REASON_POST = 1;
    public static int HIDE_REASON_PROFILE = 2;
    public static long FEED_FIRST_ID = 1L;
    /**
     * -1 means no row is playing. The value is an adapter position, posts index + 1, as compared
     * in onItemClicked.
     */
    int playingPosition = -1;

    @Override
    public void onPlayerStarted() {
    }

    @Override
    public int getDuration2() {
        return 8;
    }

    @Override
    public void onPlayerPrepared(MediaPlayer player) {
    }

    @Override
    public void onYoutubePlayerReady(RelativeLayout layout, RelativeLayout layout1,
            YoutubePlayerJustdialWithActivity activity, int position, int value1, int value2) {
    }

    @Override
    public void onAlertDialogCancel() {
    }

    @Override
    public void onVideoPlaying(String videoLink, String action, View v) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, int position) {
    }

    @Override
    public void onImageCleared() {
    }

    @Override
    public void onRequestRefresh() {
    }

    @Override
    public void onImageLoaded(String imageUrl, Bitmap bitmap, int position) {
    }

    @Override
    public float getRatio(int position) {
        // Returns 1.0 when the mute preference is true or was never stored (the default is true),
        // otherwise 0.0. position is not read.
        return SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE) ? 1.0f : 0.0f;
    }

    @Override
    public void onAdjustment(int height2, int position) {
        // Keyed by adapter position; a later report for the same position replaces the earlier
        // height.
        indexMap.put(position, height2);
    }

    @Override
    public void onStatusUpdate(String status, String id) {
    }

    public void hidePost(int position, boolean fromSearchReview, int outterposition) {
        // The offline check returns before any item is marked, so nothing is hidden locally
        // without the action being sent.
        if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connection_snack_title));
            return;
        }

        // A failed scroll is ignored and hiding still goes ahead.
        if (position == 0) {
            try {
                recyclerView.smoothScrollToPosition(0);
            } catch (Exception e) {
            }
        }

        VectorApp.getInstance().toString();
        String id;

        // posts is indexed without the adapter's leading row, so every adapter call below uses
        // position + 1. Keep the two offsets in step if that row is ever added or removed.
        FeedItem feedData = posts.get(position);
        // A reply is hidden in place only when the call comes from a search review and
        // outterposition names a comment of the shared post. A negative outterposition falls
        // through to hiding the whole post.
        if (fromSearchReview && outterposition >= 0) {
            id = String.valueOf(((SocialReply) feedData.getShareInfo().getComments().get(outterposition)).getInternalRevId());
            ((SocialReply) feedData.getShareInfo().getComments().get(outterposition)).setHidden(1L);
            ((SocialReply) feedData.getShareInfo().getComments().get(outterposition)).setHiddenType(FEED_FIRST_ID);
            adapter.notifyItemChanged(position + 1);
            adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount());
        } else if ((feedData.getOwner().getPostType() != null) && (feedData.getOwner().getPostType().trim().length() > 0) && (feedData.getOwner().getPostType().trim().equals("SHARE"))) {
            id = String.valueOf(feedData.getShareInfo().getOwner().getId());
            // The item stays in posts and is only marked; the rank records that the post, not the
            // profile, was hidden.
            feedData.setSponsored(true);
            feedData.setRank(HIDE_REASON_POST);
            adapter.notifyItemChanged(position + 1);
            adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount());
        } else {
            id = String.valueOf(feedData.getOwner().getId());
            feedData.setSponsored(true);
            feedData.setRank(HIDE_REASON_POST);
            adapter.notifyItemChanged(position + 1);
            adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount());
        }
        // Reported after the item is marked, with the index into posts rather than the adapter
        // position.
        AnalyticsTracker.getInstance(getActivity()).sendPostAction(this, id, hidePostTag, position);

    }

    /**
     * Hides a post because of its author. It always reports the owner's id, even for SHARE posts,
     * and stores HIDE_REASON_PROFILE as the rank.
     */
    public void hideProfilePost(int position) {
        if (!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_connection_snack_title));
            return;
        }

        if (position == 0) {
            try {
                recyclerView.smoothScrollToPosition(0);
            } catch (Exception e) {
            }
        }

        VectorApp.getInstance().toString();
        String id;

        FeedItem feedData = posts.get(position);
        id = String.valueOf(feedData.getOwner().getId());
        feedData.setSponsored(true);
        adapter.notifyItemChanged(position + 1);
        adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount());

        feedData.setSponsored(true);
        feedData.setRank(HIDE_REASON_PROFILE);
        adapter.notifyItemChanged(position + 1);
        adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount());

        AnalyticsTracker.getInstance(getActivity()).sendPostAction(this, id, hidePostTag, position);

    }

    @Override
    public void onItemClicked(FeedItem fItem, int position) {

        // The item is looked up by its index in posts; fItem is not read.
        FeedItem item = posts.get(position);
        Intent intent = new Intent(getActivity(), ShareList.class);
        ArrayList<FeedItem> feedList = new ArrayList<>();
        feedList.add(item);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", feedList);
        intent.putExtra("type", item.getType());
        intent.putExtra("count", String.valueOf(item.getShareInfo().getOwner().getShareCount()));
        intent.putExtra("REVID", String.valueOf(item.getShareInfo().getOwner().getId()));

        intent.putExtra("count", String.valueOf(item.getShareInfo().getOwner().getShareCount()));
        intent.putExtra("type", item.getType());
        intent.putExtra("docid", item.getDocId());

        try {
            // The playback handoff applies only when the row at adapter position position + 1 is a
            // video. Any exception in this check falls back to a plain start with no result.
            if ((getPreviousItemType(position + 1) == 3) && isPreviousVideo(position + 1)) {

                try {
                    PlayerView v = (PlayerView) layoutManager.findViewByPosition(position + 1).findViewById(R.id.videoContainer);

                    // Hand the current playback position over so the video continues in the share list
                    if (v != null && (v.getPlayer() != null) && (playingPosition == position + 1)) {
                        PlaybackInfo info = new PlaybackInfo();
                        // Window 0 and an unmuted volume of 1.0 are always sent, whatever the
                        // stored mute preference.
                        info.setWindow(0);
                        info.setPosition(v.getPlayer().getCurrentPosition());
                        info.setVolume(new com.velrevan.search.social.controls.VolumeState(false, 1.0f));
                        intent.putExtra("jd:more_videos:playback_info", info);
                        intent.putExtra("setresult", true);
                    }
                } catch (Exception e) {
                }

                // Request code 89 is used whenever the row is a video, even when no playback info
                // was attached because another row was playing or the view lookup threw.
                startActivityForResult(intent, 89);
            } else {
                startActivity(intent);
            }
        } catch (Exception e) {
            startActivity(intent);
        }
    }

    public void loadFeed(String filterValue) {
        try {
            // The cache is read on an io thread and both outcomes are delivered on the main
            // thread. An exception while building the chain is dropped, and then neither callback
            // runs.
            getCachedFeed(filterValue).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> onFeedResponse(v), e -> onFeedError(e));
        } catch (Exception e) {
        }
    }

    /**
     * Every handler here is sticky, so the last posted event of each type is also delivered on
     * registration, on the main thread. Each handler must cope with an old event being replayed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PostUpdateEvent event) {
        int status = event.getStatus();
        try {
            // Status 1 needs an item, and status 0 updates with a null item. Any other status, or
            // status 1 without an item, is ignored.
            if (status == 1 && event.getItem() != null) {
                FeedItem item = event.getItem();
                updatePost(event.getRevId(), item, status);
            } else if (status == 0) {
                updatePost(event.getRevId(), null, status);
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PostTextEvent event) {
        try {
            updatePostText(event.getItem(), event.getText(), event.getRevId());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SocialActionEvent event) {
        try {
            event.getAction();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        throw null;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RatingEvent event) {
        try {
            updateRating(event.getRating(), event.getRevId(), event.getOpinion());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FeedRefreshEvent event) {
        try {
            refreshFeed();
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StopPlayerEvent event) {
        try {
            stopPlayerAt(playingPosition);
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PostEditedEvent event) {
        try {
            onPostEdited(event.getItem(), event.getType(), event.getIntent());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PostStatusEvent event) {
        try {
            updatePostStatus(event.getId(), event.getStatus());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileStatusEvent event) {
        try {
            updateProfileStatus(event.getId(), event.getStatus());
            updateSharedProfileStatus(event.getId(), event.getStatus());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FeedReloadEvent event) {
        try {
            reloadFeed();
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ShareStateEvent event) {
        try {
            onShareState(event.getItem(), event.isShared());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(IntentHolder holder) {
        Intent intent;
        try {
            intent = holder.getIntent();
            // Only intents carrying "imagelist" reach updatePostImages. A "SOCIAL_DATA" intent is
            // either a rating update, when "frmrating" is set, or a share-state change for its
            // first item. Anything else is dropped, and a null intent ends in the catch.
            if (!intent.hasExtra("imagelist")) {
                if (intent.hasExtra("SOCIAL_DATA")) {
                    if (intent.getBooleanExtra("frmrating", false)) {
                        updateRating(intent.getStringExtra("rating"), intent.getStringExtra("revid"),
                                intent.getStringExtra("opinion"));
                        return;
                    }
                    onShareState((FeedItem) intent.getParcelableArrayListExtra("SOCIAL_DATA").get(0),
                            intent.getBooleanExtra("metadata", false));
                }
                return;
            }
        } catch (Exception e) {
            return;
        }
        try {
            updatePostImages(intent.getParcelableArrayListExtra("imagelist"), intent.getStringExtra("text"),
                    intent.getStringExtra("revid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeEvent event) {
        try {
            boolean connected = ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance());
            // The last adapter row is rebound so it can show the new network state.
            if (adapter != null && adapter.getItemCount() > 0) {
                adapter.setNetworkAvailable(connected);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
            if (connected) {
                // While adapterReady is false, reconnecting restarts the initial load with the
                // shimmer shown. Once it is true, only a failed next page is retried.
                if (adapterReady) {
                    // Retry the page that failed to load while offline
                    if (adapter.isLoadMoreFailed()) {
                        RecyclerView list = recyclerView;
                        if (list != null && layoutManager != null && list.getLayoutManager() != null) {
                            // Scroll metrics are recomputed from the current layout because no
                            // scroll event caused this call.
                            visibleItemCount = recyclerView.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            int first = firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                            autoRefresh = false;
                            canAutoScroll = false;
                            onScrolledLoadMore(recyclerView, first, visibleItemCount, totalItemCount);
                        }
                    }
                } else {
                    errorLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.VISIBLE);
                    shimmerLayout.o();
                    // feedTab defaults to "", so unless it is set to "foryou" the tab loader path
                    // with feedRequestTag is taken.
                    if (feedTab.equalsIgnoreCase("foryou")) {
                        onRequestRefresh(pageNumber, false, "getfeed");
                    } else {
                        loadTabFeed(feedLoader, pageNumber, false, feedRequestTag);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FeedFragmentEvent event) {
        try {
            dataSource = event.getFragment();
        } catch (Exception e) {
        }
    }

    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout errorLayout, noDataLayout;
    private GeneralTabModel feedLoader;
    private String feedTab = "";

    private Container recyclerView;
    private SocialFeedFragment2 dataSource;
    private FeedAdapter adapter;
    private ArrayList<FeedItem> posts = new ArrayList<>();
    /**
     * Pages count from 1, and a reconnect before the first load re-requests this page as it
     * stands.
     */
    private int pageNumber = 1;
    private boolean canAutoScroll = true;
    private boolean autoRefresh = true;
    private boolean adapterReady = false;
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;

    public int currentPage = 1;
    private CenterLayoutManager layoutManager;
    private String feedRequestTag = "socialvideorequesttag";
    public int stateRemoved = 2;
    private View rootView;
    PopupWindow popupWindow;
    private String addInterestTag = "addinterestlist";
    String[] reactionNames = {
            "like$1",
            "love$2",
            "haha$3",
            "wow$4",
            "sad$5",
            "angry$6"
    };

    public String hidePostTag = "hidepost";
    public String reportPostTag = "reportpost";
    private HashMap<Integer, Integer> indexMap = new HashMap<>();

    private HashMap<Integer, Float> ratioByPosition = new HashMap<>();

    final Rect visibleRect = new Rect();

    private void refreshTick() {
    }

    /**
     * TimerTask.run executes on the Timer's own thread, not the main thread. Anything added to
     * refreshTick that touches views has to be posted to the main thread.
     */
    class PollTask extends TimerTask {
        @Override
        public void run() {
            refreshTick();
        }
    }

    @Override
    public void release() {
    }
}
