/*
 * Shows one news article with a header thumbnail or inline video player above a list of related
 * and other stories. loadDetails or loadDetailsOnClick sends a details request, and
 * onResponseSuccess hands the reply to renderDetails. renderDetails either fetches the category's
 * other stories with fetchStories or replays stored ones. renderOtherStories then fills both
 * lists, records the pair on navigationStack and binds the adapter and player. Videos play in
 * playQueue order through VideoPlayerManager, steered by EventBus player events and a 200 ms
 * progress ticker, while login-gated actions go through LoginActivity with request code 997 and
 * are replayed in onActivityResult.
 */
package com.velrevan.search.social.news;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.velrevan.search.resultpage.ResultPageApi2;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.GestureHandler;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.ShareData2;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.VideoPlayer2;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.social.video.LoginEvent;
import com.velrevan.search.social.events.PlayerEvent;
import com.velrevan.search.social.video.VideoPlayerManager;
import com.velrevan.search.social.video.VideoProgressEvent;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives network results through the ResponseListener callbacks, which it routes by request tag.
 * Story taps arrive through onNewsClick and share requests through shareRequest. It also
 * implements onGlobalLayout from ViewTreeObserver.OnGlobalLayoutListener.
 */
public class SocialNewsCategoryDetails extends BaseActivity  implements ResponseListener, NewsListener, ItemClickListener, SocialActionListener, ViewTreeObserver.OnGlobalLayoutListener {
    private RelativeLayout headerLayout;
    /**
     * Holds the player view. bindHeader and onBackPressed size it to the 16:9 header box,
     * enterFullscreen stretches it to the landscape screen, and adjustPlayerPosition animates its
     * translation onto the header view.
     */
    public RelativeLayout playerContainer;
    private View statusBarSpacer;
    private TextView titleText;
    private AppCompatImageView backButton;
    /**
     * Bound to the same view id that adjustPlayerPosition and setupVideoHeader look up directly,
     * so hiding or resizing it affects the header area the player is positioned over.
     */
    private RelativeLayout playerLayout;
    /**
     * Shown instead of the player for video articles when AnalyticsTracker reports no login. Its
     * click hides it again and starts playback.
     */
    private AppCompatImageView loginPrompt;
    private AppCompatImageView playButton;
    private AppCompatImageView fullscreenButton;
    private AppCompatImageView fullscreenToggle;
    private ImageView thumbnailImage;
    /**
     * Holds the self-reposting 200 ms ticker that setProgressTimer(true) creates on mainHandler.
     * setProgressTimer(false) removes it from that handler.
     */
    protected Runnable scrollRunnable;
    /**
     * Rebuilt on every finger release over the player and posted on uiHandler with a 3 second
     * delay to hide the playback controls.
     */
    protected Runnable hideControlsRunnable;
    /**
     * Starts as 150dp in onCreate and is then set to thumbnailHeight by onCreate's launch path and
     * by every bindHeader. As a result, the scroll listener clamps the player offset to the height
     * of the header box.
     */
    private int headerHeight;
    /**
     * Size handed to FloatingVideoService in startFloatingVideo. onCreate derives it from the
     * screen width, e.g. 1080 px wide gives videoWidth (int)(1080 / 2.2) = 490 and videoHeight 490
     * * 607 / 1080 = 275 in integer arithmetic.
     */
    private int videoWidth;
    private int videoHeight;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SocialNewsAdapter adapter;
    /**
     * Other stories shown in the list, at most five per render. playQueue entries store positions
     * in this list, so it must not change between buildVideoQueue and the playCurrent calls that
     * read those positions.
     */
    private ArrayList<NewsItem2> newsList = new ArrayList<>();
    /**
     * Related items taken from the details response's relatedNews array and handed to the adapter
     * through setRelatedItems.
     */
    private ArrayList<NewsItem2> relatedList = new ArrayList<>();
    /**
     * History for in-screen back navigation. Each entry is a JSONObject whose "otherstories" key
     * holds the stories response and whose "details" key holds the details response, so
     * onBackPressed can re-render an earlier article without another request.
     */
    private ArrayList<JSONObject> navigationStack = new ArrayList<>();
    /**
     * Article parsed from details.data.article[0]. The header, share button and the like, save and
     * comment actions all read it, and it keeps its previous value when a response carries no
     * article.
     */
    private NewsItem2 currentNews;
    /**
     * Country read in onCreate with "in" as the default. It selects the per-country udid
     * preference and the ISD code sent with every request.
     */
    private String countryCode;

    /**
     * Both handlers use the no-argument constructor, so they post to the looper of the thread that
     * constructs the activity. mainHandler runs the progress ticker and uiHandler the delayed
     * hiding of controls.
     */
    protected final Handler mainHandler = new Handler();
    protected final Handler uiHandler = new Handler();

    // Scroll locking
    private boolean scrollLocked = false;

    // Fullscreen state
    private boolean isFullscreen = false;

    /**
     * Header box size computed once in onCreate from the portrait display: the width is the screen
     * width and the height keeps a 16:9 ratio.
     */
    int thumbnailWidth;
    int thumbnailHeight;
    /**
     * Portrait display dimensions. enterFullscreen uses them swapped so the player fills the
     * screen after the switch to landscape.
     */
    int screenWidth;
    int screenHeight;

    /**
     * Launch extra holding a parcelable list whose first element is the article to open. Its
     * revision id is requested and its thumbnail shown while the details load.
     */
    public static String EXTRA_CATEGORY_DATA = "SOCIAL_NEWS_CATEGORY_DATA";
    /**
     * Launch extra holding only a revision id string, used when EXTRA_CATEGORY_DATA is absent.
     * Blank values trigger no request.
     */
    public static String EXTRA_CATEGORY_DATA_ID = "SOCIAL_NEWS_CATEGORY_DATA_ID";
    /**
     * Request tags compared in onResponseSuccess. The details tag renders without autoplay; the
     * on-click tag renders, autoplays and scrolls back to the top.
     */
    public static String REQUEST_TAG_DETAILS = "SOCIAL_NEWS_CATEGORY_DETAILS_REQUEST_TAG";
    public static String REQUEST_TAG_ON_CLICK = "SOCIAL_NEWS_CATEGORY_DETAILS_REQUEST_ON_CLICK_TAG";
    /**
     * Read when creating the adapter and passed through as its video flag.
     */
    public static String EXTRA_IS_VIDEO = "SOCIAL_NEWS_CATEGORY_DETAILS_IS_VIDEO";
    private NewsItem2 launchItem;
    private ProgressBar progressBar;
    /**
     * Latest dialog from showProgress. dismissDialog closes it only while it is showing.
     */
    private Dialog progressDialog;

    /**
     * The listener tracks playerLayout's current Y and returns early when scrolling is locked,
     * when the offset already sits at its limit, or when dy is 0. The candidate offsets stay
     * within the range −headerHeight to 0.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView1, int dx, int dy) {
                super.onScrolled(recyclerView1, dx, dy);

                // A positive dy is a downward scroll through the list, which moves the candidate
                // offset towards −headerHeight. For example, Y −600, dy 20 and headerHeight 607
                // give max(−620, −607) = −607.
                if (dy > 0 && !scrollLocked) {
                    int currentY = (int) playerLayout.getY();
                    if (currentY == -headerHeight || dy == 0) return;
                    int newY = Math.max(-dy + currentY, -headerHeight);

                    int localHeaderHeight = headerHeight;
                } else {
                    // Upward scroll, or dy 0: the candidate offset moves back towards 0. For
                    // example, Y −100 and dy −30 give min(−70, 0) = −70.
                    if (scrollLocked) return;
                    int currentY = (int) playerLayout.getY();
                    if (currentY == 0 || dy == 0) return;
                    int newY = Math.min(-dy + currentY, 0);

                    int localHeaderHeight = headerHeight;
                }
            }
        });
    }

    /**
     * Plays the playQueue entry at currentPosition. Both branches look up the entry's newsList
     * index, request that story's details with REQUEST_TAG_DETAILS (which renders without
     * autoplay), show its title and image, and hide the next-video overlay. A YouTube entry needs
     * a stream address first, so its watch URL goes through YouTubeExtractor; a native entry's
     * link is played directly by playUrl.
     */
    private void playCurrent() {
        // Determine type and load accordingly

        if (playQueue.get(currentPosition).getType().equals(NewsConstants.TYPE_YOUTUBE)) {
            stopProgressUpdates();
            playbackMode = MODE_YOUTUBE;
            String[] videoInfo = playQueue.get(currentPosition).getLink().split("\\?");
            String lastVideoId = videoInfo[videoInfo.length - 1].split("[&#]")[0];
            lastVideoId = lastVideoId.replace("v=", "");
            int itemIndex = playQueue.get(currentPosition).getIndex();
            loadDetails(String.valueOf(newsList.get(itemIndex).getRevisionId()));
            bindSelection(itemIndex, currentNews);
            bindHeader(newsList.get(itemIndex).getTitle(), newsList.get(itemIndex).getImageUrl());

            overlayLayout.setVisibility(View.GONE);
            videoId = lastVideoId;
            videoUrl = YOUTUBE_BASE_URL + "/watch?v=";
            videoUrl += videoId;

            // The extraction result arrives in a callback, and the first format key present in the
            // order 22, 95, 136, 298, 247, 302, 36, 18, 133 is played. The play call is wrapped in
            // runOnUiThread so it runs on the main thread. When formats is null or holds none of
            // these keys, nothing is played.
            new YouTubeExtractor(VectorApp.getInstance()) {
                @Override
                public void onExtractionComplete(final SparseArray<YtFile> formats, VideoMeta videoMeta) {
                    if (formats != null) {
                        if (formats.get(22) != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(22).getUrl()), playerView);
                                }
                            });
                        } else if (formats.get(95) != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(95).getUrl()), playerView);
                                }
                            });
                        } else if (formats.get(136) != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(136).getUrl()), playerView);
                                }
                            });
                        } else if (formats.get(298) != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(298).getUrl()), playerView);
                                }
                            });
                        } else if (formats.get(247) != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(247).getUrl()), playerView);
                                }
                            });
                        } else if (formats.get(302) != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(302).getUrl()), playerView);
                                }
                            });
                        } else if (formats.get(36) != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(36).getUrl()), playerView);
                                }
                            });
                        } else if (formats.get(18) != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(18).getUrl()), playerView);
                                }
                            });
                        } else if (formats.get(133) != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(133).getUrl()), playerView);
                                }
                            });
                        }
                    }
                }
            }.extract(videoUrl, true, true);
        } else if (playQueue.get(currentPosition).getType().equals(NewsConstants.TYPE_NATIVE)) {
            overlayLayout.setVisibility(View.GONE);
            playbackMode = MODE_NATIVE;
            int itemIndex = playQueue.get(currentPosition).getIndex();
            loadDetails(String.valueOf(newsList.get(itemIndex).getRevisionId()));
            bindSelection(itemIndex, currentNews);
            bindHeader(newsList.get(itemIndex).getTitle(), newsList.get(itemIndex).getImageUrl());
            playUrl(playQueue.get(currentPosition).getLink());
        }
    }

    /**
     * Converts density-independent pixels to pixels with the display density, e.g. 200dp on a
     * density-2.0 screen gives 400 px.
     */
    public static float dpToPx(final Context context, final float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Called by playUrl and playVideoById before each playback, so every new video replaces the
     * player's touch listener and gesture detector. Only the single-tap callback does anything: it
     * toggles the controls when a player is attached.
     */
    private void setupTouchControls() {
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureHandler(0, new GestureCallback() {
            @Override
            public void onPlayerReady(RecyclerView.ViewHolder player, int position, MediaPlayer mediaPlayer) {

            }

            @Override
            public void onItemBound(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onItemRecycled(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onItemAttached(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onSingleTap(int position) {
                try {

                    if (playerView != null && playerView.getPlayer() != null) {
                        if (!playerView.isControllerVisible()) {
                            playerView.showControls(true);
                        } else {
                            playerView.hideControls();
                        }
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onScrollStart(int position) {

            }

            @Override
            public void onScrollIdle(int position) {

            }

            @Override
            public void onScrollEnd(int position) {

            }
        }));

        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger release schedules the delayed hide. Every event is also passed on
                // to the gesture detector, whose result becomes the listener's return value.
                boolean touchUp = event.getAction() == MotionEvent.ACTION_UP;
                if (touchUp) {
                    try {
                        cancelHideControls();
                        hideControlsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 4 is the ended playback state
                                if (playerView != null && playerView.isControllerVisible() && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED) {
                                    playerView.hideControls();
                                }
                            }
                        };
                        // Three seconds after the release the controls are hidden. They stay up if
                        // they are already hidden, no player is attached, or playback has ended
                        // (state 4).
                        uiHandler.postDelayed(hideControlsRunnable, 3000);
                    } catch (Exception ex) {

                    }
                }
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Stops the progress ticker. Through setProgressTimer(false) this also clears the
     * keep-screen-on flag, but only when a ticker was ever created.
     */
    private void stopProgressUpdates() {
        setProgressTimer(false);
    }

    /**
     * Hands the current article to FloatingVideoService as a one-element list. Both modes send the
     * same size, videopos 0 and exoplayer extras, and differ only in the "youtube" or "native"
     * flag. The playback position is read in its own try block, so a missing player drops just the
     * two seek extras and the service still starts. Any other failure is swallowed and no service
     * starts.
     */
    private void startFloatingVideo() {
        try {
            ArrayList<NewsItem2> dataToSend = new ArrayList<>();
            dataToSend.add(currentNews);
            if (playbackMode == MODE_YOUTUBE) {

                Intent youtubeIntent = new Intent(SocialNewsCategoryDetails.this, FloatingVideoService.class);
                youtubeIntent.putParcelableArrayListExtra("newsdata", dataToSend);
                youtubeIntent.putExtra("news", true);
                youtubeIntent.putExtra("youtube", true);
                youtubeIntent.putExtra("videowidth", videoWidth);
                youtubeIntent.putExtra("videoheight", videoHeight);
                youtubeIntent.putExtra("videopos", 0);
                try {
                    // Both seek keys carry the same value read from the player.
                    youtubeIntent.putExtra("seektime", playerView.getPlayer().getCurrentPosition());
                    youtubeIntent.putExtra("seektimeexo", playerView.getPlayer().getCurrentPosition());
                } catch (Exception ex) {

                }
                youtubeIntent.putExtra("exoplayer", true);
                startService(youtubeIntent);
            } else if (playbackMode == MODE_NATIVE) {
                Intent youtubeIntent = new Intent(SocialNewsCategoryDetails.this, FloatingVideoService.class);
                youtubeIntent.putParcelableArrayListExtra("newsdata", dataToSend);
                youtubeIntent.putExtra("news", true);
                youtubeIntent.putExtra("native", true);
                youtubeIntent.putExtra("videowidth", videoWidth);
                youtubeIntent.putExtra("videoheight", videoHeight);
                try {
                    youtubeIntent.putExtra("seektime", playerView.getPlayer().getCurrentPosition());
                    youtubeIntent.putExtra("seektimeexo", playerView.getPlayer().getCurrentPosition());
                } catch (Exception ex) {

                }
                youtubeIntent.putExtra("exoplayer", true);

                youtubeIntent.putExtra("videopos", 0);
                startService(youtubeIntent);
            }
        } catch (Exception ee) {

        }
    }

    /**
     * Tracks the interest report per revision id. Absent or INTEREST_NONE means not sent,
     * INTEREST_PENDING means in flight, and INTEREST_DONE means acknowledged. onResponseSuccess
     * sets DONE and onResponseFailure resets to NONE, so a failed report is retried on the next
     * action for that story.
     */
    private HashMap<String, Integer> interestMap = new HashMap<>();
    public int INTEREST_NONE = 0;
    public int INTEREST_PENDING = 1;
    public int INTEREST_DONE = 2;

    /**
     * Sends at most one interest report per revision while one is pending or done. The tag carries
     * the id after a "$", e.g. revision 12345 gives "addinterestlist$12345", which the response
     * handlers split on "$" to find the map entry again. Callers wrap it in try blocks.
     */
    private void recordInterest(String revisionId) {
        if (interestMap.containsKey(revisionId)) {
            if (interestMap.get(revisionId) == INTEREST_NONE) {
                interestMap.put(revisionId, INTEREST_PENDING);
                AnalyticsTracker.getInstance(this).sendRequest(String.valueOf(revisionId), SocialNewsCategoryDetails.this, ADD_INTEREST_TAG + "$" + revisionId, AnalyticsTracker.INTEREST_REQUEST);
            }
        } else {
            interestMap.put(revisionId, INTEREST_PENDING);
            AnalyticsTracker.getInstance(this).sendRequest(String.valueOf(revisionId), SocialNewsCategoryDetails.this, ADD_INTEREST_TAG + "$" + revisionId, AnalyticsTracker.INTEREST_REQUEST);
        }
    }

    private String ADD_INTEREST_TAG = "addinterestlist";

    /**
     * On Android 6.0 and later without overlay permission, this only opens the system screen for
     * granting it (request code 2084). With permission, it returns the window to portrait without
     * the keep-screen-on and fullscreen flags and stops a running FloatingVideoService. It then
     * sets floatingRequested and calls onBackPressed. Only when isFullscreen is still true does
     * that back press pause the player and restart the service with the current position through
     * startFloatingVideo.
     */
    private void exitFloatingVideo() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && !Settings.canDrawOverlays(SocialNewsCategoryDetails.this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 2084);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (HomepageUtils.isServiceRunning2(FloatingVideoService.class.getName())) {
                Intent myService = new Intent(SocialNewsCategoryDetails.this,
                        FloatingVideoService.class);
                stopService(myService);
            }
            try {
                floatingRequested = true;
                onBackPressed();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Starts the current article's video after prepareNewsVideo has rebuilt playQueue and reset
     * currentPosition to 0, which renderOtherStories guarantees by calling it just before. YouTube
     * entries resolve their stream through YouTubeExtractor with the same format order as
     * playCurrent. Native entries play playQueue[0], which is the current article, and other video
     * types only stop the ticker. Non-video articles are ignored.
     */
    private void playCurrentVideo() {
        if (currentNews != null && currentNews.getMediaType().equalsIgnoreCase("video")) {
            if (currentNews.getContentType().equalsIgnoreCase(NewsConstants.TYPE_YOUTUBE)) {
                stopProgressUpdates();
                String fullUrl = playQueue.get(currentPosition).getLink();
                String[] videoInfo = playQueue.get(currentPosition).getLink().split("\\?");
                String lastVideoId = videoInfo[videoInfo.length - 1].split("[&#]")[0];
                lastVideoId = lastVideoId.replace("v=", "");
                videoId = lastVideoId;

                videoUrl = YOUTUBE_BASE_URL + "/watch?v=";
                videoUrl += videoId;
                new YouTubeExtractor(VectorApp.getInstance()) {
                    @Override
                    public void onExtractionComplete(final SparseArray<YtFile> formats, VideoMeta videoMeta) {
                        if (formats != null) {
                            if (formats.get(22) != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(22).getUrl()), playerView);
                                    }
                                });
                            } else if (formats.get(95) != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(95).getUrl()), playerView);
                                    }
                                });
                            } else if (formats.get(136) != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(136).getUrl()), playerView);
                                    }
                                });
                            } else if (formats.get(298) != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(298).getUrl()), playerView);
                                    }
                                });
                            } else if (formats.get(247) != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(247).getUrl()), playerView);
                                    }
                                });
                            } else if (formats.get(302) != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(302).getUrl()), playerView);
                                    }
                                });
                            } else if (formats.get(36) != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(36).getUrl()), playerView);
                                    }
                                });
                            } else if (formats.get(18) != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(18).getUrl()), playerView);
                                    }
                                });
                            } else if (formats.get(133) != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(133).getUrl()), playerView);
                                    }
                                });
                            }
                        }
                    }
                }.extract(videoUrl, true, true);
                // playbackMode is set right after the extraction starts, before its callback plays
                // anything.
                playbackMode = MODE_YOUTUBE;
            } else if (currentNews.getContentType().equalsIgnoreCase(NewsConstants.TYPE_NATIVE)) {
                playbackMode = MODE_NATIVE;
                currentPosition = 0;
                playUrl(playQueue.get(0).getLink());
            } else {
                stopProgressUpdates();
            }
        }

    }

    /**
     * Variant of playCurrentVideo used when a back press re-renders an earlier article. YouTube
     * goes through playVideoById, which also hides the back button and rebinds touch controls;
     * native plays playQueue[0].
     */
    private void resumeVideoPlayback() {
        if (currentNews != null && currentNews.getMediaType().equalsIgnoreCase("video")) {
            if (currentNews.getContentType().equalsIgnoreCase(NewsConstants.TYPE_YOUTUBE)) {
                stopProgressUpdates();

                playbackMode = MODE_YOUTUBE;
                playVideoById();
            } else if (currentNews.getContentType().equalsIgnoreCase(NewsConstants.TYPE_NATIVE)) {
                playbackMode = MODE_NATIVE;
                currentPosition = 0;
                playUrl(playQueue.get(0).getLink());
            } else {
                stopProgressUpdates();
            }
        }

    }

    /**
     * Hides only backButton, which enterFullscreen shows. playVideoById calls it so a new video
     * starts without the fullscreen back control.
     */
    private void hideFullscreenBack() {
        backButton.setVisibility(View.GONE);
    }

    /**
     * Resets currentPosition to 0 and locks player scrolling. For YouTube or native videos it
     * turns auto-advance on and rebuilds playQueue from the current newsList. Any other video type
     * keeps scrolling locked with auto-advance off, and non-video articles unlock scrolling.
     */
    private void prepareNewsVideo() {
        int screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        float ratioX = Float.parseFloat("16");
        float ratioY = Float.parseFloat("9");
        currentPosition = 0;
        scrollLocked = true;
        if (currentNews.getMediaType().equalsIgnoreCase("video")) {
            if (currentNews.getContentType().equalsIgnoreCase(NewsConstants.TYPE_YOUTUBE)) {
                autoAdvance = true;
                buildVideoQueue();
            } else if (currentNews.getContentType().equalsIgnoreCase(NewsConstants.TYPE_NATIVE)) {
                autoAdvance = true;
                buildVideoQueue();
            } else {
                autoAdvance = false;
            }
        } else {
            autoAdvance = false;
            scrollLocked = false;
        }
    }

    /**
     * Base for the watch URLs built before extraction. videoId and videoUrl are overwritten with
     * the queue entry's id before every extraction.
     */
    private String YOUTUBE_BASE_URL = "https://www.youtube.com";
    int nextIndex;
    private String videoId = "n28xtJix7Ew";
    private String videoUrl = YOUTUBE_BASE_URL + "/watch?v=";

    /**
     * Fills playQueue with the current article first, with index −1 because it is not in newsList.
     * Every YouTube or native video in newsList follows with its list position, e.g. newsList
     * [text story, YouTube story, native story] gives [current(−1), YouTube(1), native(2)]. The
     * first entry is always added; its type and link are set only when the current article is such
     * a video.
     */
    private void buildVideoQueue() {
        String videoUrl = currentNews.getLink();
        playQueue.clear();
        VideoQueueItem item = new VideoQueueItem();

        if (currentNews.getMediaType().equalsIgnoreCase("video") && currentNews.getContentType().equalsIgnoreCase(NewsConstants.TYPE_YOUTUBE)) {
            item.setType(NewsConstants.TYPE_YOUTUBE);
            item.setLink(videoUrl);
            item.setIndex(-1);
        } else if (currentNews.getMediaType().equalsIgnoreCase("video") && currentNews.getContentType().equalsIgnoreCase(NewsConstants.TYPE_NATIVE)) {
            item.setType(NewsConstants.TYPE_NATIVE);
            item.setLink(videoUrl);
            item.setThumbnailUrl(currentNews.getThumbnailUrl());
            item.setIndex(-1);
        }
        playQueue.add(item);

        for (int i = 0; i < newsList.size(); i++) {
            item = new VideoQueueItem();
            if (newsList.get(i).getMediaType().equalsIgnoreCase("video") && newsList.get(i).getContentType().equalsIgnoreCase(NewsConstants.TYPE_YOUTUBE)) {
                item.setType(NewsConstants.TYPE_YOUTUBE);
                item.setLink(newsList.get(i).getLink());
                item.setThumbnailUrl(newsList.get(i).getThumbnailUrl());
                item.setIndex(i);
                playQueue.add(item);
            } else if (newsList.get(i).getMediaType().equalsIgnoreCase("video") && newsList.get(i).getContentType().equalsIgnoreCase(NewsConstants.TYPE_NATIVE)) {
                item.setType(NewsConstants.TYPE_NATIVE);
                item.setLink(newsList.get(i).getLink());
                item.setThumbnailUrl(newsList.get(i).getThumbnailUrl());
                item.setIndex(i);
                playQueue.add(item);
            }
        }
    }

    /**
     * Adds or subtracts one from the counter matching the reaction code; codes outside the six
     * known reactions change nothing. The counts are not clamped, so callers must subtract only a
     * reaction they earlier added.
     */
    private void updateReactionCount(NewsItem2 item, long emo, boolean addMode) {
        if (emo == SocialReaction.REACTION_LIKE) {
            if (addMode) {
                item.getReactionCounts().setLikes(item.getReactionCounts().getLikes() + 1);
            } else {
                item.getReactionCounts().setLikes(item.getReactionCounts().getLikes() - 1);
            }
        } else if (emo == SocialReaction.REACTION_LOVE) {
            if (addMode) {
                item.getReactionCounts().setLoves(item.getReactionCounts().getLoves() + 1);
            } else {
                item.getReactionCounts().setLoves(item.getReactionCounts().getLoves() - 1);
            }
        } else if (emo == SocialReaction.REACTION_HAHA) {
            if (addMode) {
                item.getReactionCounts().setHahas(item.getReactionCounts().getHahas() + 1);
            } else {
                item.getReactionCounts().setHahas(item.getReactionCounts().getHahas() - 1);
            }
        } else if (emo == SocialReaction.REACTION_WOW) {
            if (addMode) {
                item.getReactionCounts().setWows(item.getReactionCounts().getWows() + 1);
            } else {
                item.getReactionCounts().setWows(item.getReactionCounts().getWows() - 1);
            }
        } else if (emo == SocialReaction.REACTION_SAD) {
            if (addMode) {
                item.getReactionCounts().setSads(item.getReactionCounts().getSads() + 1);
            } else {
                item.getReactionCounts().setSads(item.getReactionCounts().getSads() - 1);
            }
        } else if (emo == SocialReaction.REACTION_ANGRY) {
            if (addMode) {
                item.getReactionCounts().setAngers(item.getReactionCounts().getAngers() + 1);
            } else {
                item.getReactionCounts().setAngers(item.getReactionCounts().getAngers() - 1);
            }
        }
    }

    /**
     * Runs once, when renderOtherStories creates the adapter. It shows the header, binds title and
     * thumbnail, and chooses the player by content type. A logged-in user starts playback at once;
     * otherwise loginPrompt replaces the player, and tapping it opens the login sheet and starts
     * the same playback. buildVideoQueue must run before playVideoById or playUrl, because both
     * read playQueue, which was just cleared, and an empty queue would throw.
     */
    private void setupVideoHeader() {


        findViewById(R.id.social_news_video_main_header).setVisibility(View.VISIBLE);
        playerContainer.setVisibility(View.VISIBLE);
        bindHeader(currentNews.getTitle(), currentNews.getThumbnailUrl());
        playQueue.clear();
        // Load based on currentNews type
        if (currentNews.getMediaType().equalsIgnoreCase("video") && currentNews.getContentType().equalsIgnoreCase(NewsConstants.TYPE_YOUTUBE)) {
            playerLayout.setVisibility(View.VISIBLE);
            // YouTube video
            playbackMode = MODE_YOUTUBE;
            stopProgressUpdates();
            if (AnalyticsTracker.getInstance(this).isLoggedIn()) {
                buildVideoQueue();
                currentPosition = 0;

                playerContainer.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.VISIBLE);
                playVideoById();
            } else {
                loginPrompt.setImageResource(R.drawable.nodeficon);
                loginPrompt.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                playerContainer.setVisibility(View.GONE);
                loginPrompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginPrompt.setVisibility(View.GONE);
                        playerContainer.setVisibility(View.VISIBLE);
                        playerView.setVisibility(View.VISIBLE);
                        ShareManager.getInstance().showLogin(SocialNewsCategoryDetails.this);
                        buildVideoQueue();
                        currentPosition = 0;
                        playVideoById();
                    }
                });

            }
        } else if (currentNews.getMediaType().equalsIgnoreCase("video") && currentNews.getContentType().equalsIgnoreCase(NewsConstants.TYPE_NATIVE)) {
            // Native video
            playerLayout.setVisibility(View.VISIBLE);
            playerContainer.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.VISIBLE);
            playbackMode = MODE_NATIVE;
            if (AnalyticsTracker.getInstance(this).isLoggedIn()) {
                currentPosition = 0;
                buildVideoQueue();
                playUrl(playQueue.get(0).getLink());
            } else {
                loginPrompt.setImageResource(R.drawable.nodeficon);
                loginPrompt.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                playerContainer.setVisibility(View.GONE);
                loginPrompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginPrompt.setVisibility(View.GONE);
                        playerContainer.setVisibility(View.VISIBLE);
                        playerView.setVisibility(View.VISIBLE);
                        ShareManager.getInstance().showLogin(SocialNewsCategoryDetails.this);
                        currentPosition = 0;
                        buildVideoQueue();
                        playUrl(playQueue.get(0).getLink());
                    }
                });

            }
        } else {
            // Non-video articles hide the player area, pause any playing video and stop the
            // ticker.
            playerLayout.setVisibility(View.GONE);
            playerContainer.setVisibility(View.GONE);
            playerLayout.setVisibility(View.GONE);
            VideoPlayerManager.getInstance().pausePlayback();
            stopProgressUpdates();
        }
    }

    /**
     * Sizes the thumbnail to the 16:9 header box, copies its height into headerHeight, then loads
     * the image with Glide at screen width by box height. Both listener callbacks return false,
     * which leaves Glide's own handling of the result in place. The ad handling below always reads
     * currentNews, not the title and image passed in, so currentNews must be set before this is
     * called.
     */
    private void bindHeader(String title, String imageURL) {
        playButton.setVisibility(View.GONE);
        titleText.setText(title);
        RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) thumbnailImage.getLayoutParams();
        headerLayoutParams.width = thumbnailWidth;
        headerLayoutParams.height = thumbnailHeight;
        thumbnailImage.setLayoutParams(headerLayoutParams);
        headerHeight = headerLayoutParams.height;
        BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(imageURL).asBitmap();
        requestBuilder.dontTransform();
        DisplayMetrics displayMetrics = VectorApp.getInstance().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        requestBuilder.override(width, headerLayoutParams.height);
        requestBuilder.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String s, Target<Bitmap> target, boolean b, boolean b2) {

                return false;
            }
        });
        requestBuilder.into(thumbnailImage);
        // For ads, tapping the thumbnail opens the article link in the browser when the link is
        // non-blank; both target branches open the browser.
        if (currentNews.getContentType().equalsIgnoreCase(NewsConstants.TYPE_AD)) {
            thumbnailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentNews.getLink() != null && currentNews.getLink().trim().length() > 0) {
                        if (currentNews.getTarget().equalsIgnoreCase(NewsConstants.TYPE_EXTERNAL)) {

                            // Open as browser
                            HomepageUtils.openUrlInBrowser(SocialNewsCategoryDetails.this, currentNews.getLink());
                        } else {
                            HomepageUtils.openUrlInBrowser(SocialNewsCategoryDetails.this, currentNews.getLink());

                        }
                    }
                }
            });
            if (currentNews.getMediaType().equalsIgnoreCase("video")) {
                playButton.setVisibility(View.VISIBLE);
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentNews.getLink() != null && currentNews.getLink().trim().length() > 0) {
                            if (currentNews.getTarget().equalsIgnoreCase(NewsConstants.TYPE_EXTERNAL)) {

                                // Open as browser
                                HomepageUtils.openUrlInBrowser(SocialNewsCategoryDetails.this, currentNews.getLink());
                            } else {
                                HomepageUtils.openUrlInBrowser(SocialNewsCategoryDetails.this, currentNews.getLink());

                            }
                        }
                    }
                });
            } else {
                playButton.setVisibility(View.GONE);
                playButton.setOnClickListener(null);
            }
        } else {
            playButton.setVisibility(View.GONE);
            thumbnailImage.setOnClickListener(null);
            playButton.setOnClickListener(null);
        }
        // The player box always follows the header size. The container and player view are resized
        // only outside fullscreen, so a rebind does not undo enterFullscreen's layout.
        RelativeLayout.LayoutParams playerLayoutParams = (RelativeLayout.LayoutParams) playerLayout.getLayoutParams();
        playerLayoutParams.width = thumbnailWidth;
        playerLayoutParams.height = thumbnailHeight;
        playerLayout.setLayoutParams(playerLayoutParams);
        if (!isFullscreen) {
            RelativeLayout.LayoutParams playerContainerLayoutParams = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            playerContainerLayoutParams.width = thumbnailWidth;
            playerContainerLayoutParams.height = thumbnailHeight;
            playerContainer.setLayoutParams(playerContainerLayoutParams);
            RelativeLayout.LayoutParams playerViewLayoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            playerViewLayoutParams.width = thumbnailWidth;
            playerViewLayoutParams.height = thumbnailHeight;
            playerView.setLayoutParams(playerViewLayoutParams);
        }
    }

    /**
     * Clears the translation that adjustPlayerPosition applied, sizes and centres the player, and
     * switches to landscape with the keep-screen-on and fullscreen window flags. A wider-than-tall
     * video fills the screen with the portrait dimensions swapped, e.g. 1080 x 2340 portrait gives
     * a 2340 x 1080 player; a taller one keeps the size passed in. Both callers pass the 16:9
     * header size, so the first branch is taken.
     */
    private void enterFullscreen(int videoWidth, int videoHeight) {
        backButton.setVisibility(View.VISIBLE);
        playerContainer.setTranslationX(0);
        playerContainer.setTranslationY(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        if (videoWidth > videoHeight) {
            params.width = screenHeight;
            params.height = screenWidth;
        } else {
            params.width = videoWidth;
            params.height = videoHeight;
        }

        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        playerView.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
        params.width = screenHeight;
        params.height = screenWidth;
        playerContainer.setLayoutParams(params);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().addFlags(flags);
        flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().addFlags(flags);
    }

    /**
     * Plays a direct media URL. The player is moved back over the header and touch handling is
     * rebound, then the URL is loaded and playback started explicitly.
     */
    private void playUrl(String url) {
        adjustPlayerPosition(0);
        setupTouchControls();
        VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(url), playerView);
        VideoPlayerManager.getInstance().startPlayback();
    }

    /**
     * Plays the YouTube entry at currentPosition. It stops the ticker, hides the fullscreen back
     * button, repositions the player and rebinds touch. It then derives the video id from the
     * entry link as in playCurrent and resolves the stream with YouTubeExtractor. The queue must
     * hold an entry at currentPosition.
     */
    private void playVideoById() {
        stopProgressUpdates();

        hideFullscreenBack();
        adjustPlayerPosition(0);
        setupTouchControls();
        String fullUrl = playQueue.get(currentPosition).getLink();
        String[] videoInfo = playQueue.get(currentPosition).getLink().split("\\?");
        String lastVideoId = videoInfo[videoInfo.length - 1].split("[&#]")[0];
        lastVideoId = lastVideoId.replace("v=", "");
        videoId = lastVideoId;

        videoUrl = YOUTUBE_BASE_URL + "/watch?v=";
        videoUrl += videoId;

        new YouTubeExtractor(VectorApp.getInstance()) {
            @Override
            public void onExtractionComplete(final SparseArray<YtFile> formats, VideoMeta videoMeta) {
                if (formats != null) {
                    if (formats.get(22) != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(22).getUrl()), playerView);
                            }
                        });
                    } else if (formats.get(95) != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(95).getUrl()), playerView);
                            }
                        });
                    } else if (formats.get(136) != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(136).getUrl()), playerView);
                            }
                        });
                    } else if (formats.get(298) != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(298).getUrl()), playerView);
                            }
                        });
                    } else if (formats.get(247) != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(247).getUrl()), playerView);
                            }
                        });
                    } else if (formats.get(302) != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(302).getUrl()), playerView);
                            }
                        });
                    } else if (formats.get(36) != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(36).getUrl()), playerView);
                            }
                        });
                    } else if (formats.get(18) != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(18).getUrl()), playerView);
                            }
                        });
                    } else if (formats.get(133) != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VideoPlayerManager.getInstance().play(SocialNewsCategoryDetails.this, Uri.parse(formats.get(133).getUrl()), playerView);
                            }
                        });
                    }
                }
            }
        }.extract(videoUrl, true, true);
    }

    /**
     * Shows the next-video overlay in the last ten seconds of playback; the remaining seconds come
     * from updateProgress and the VideoProgressEvent handler. Values outside 1 to 10 do nothing.
     * The overlay appears only while the queue has a later entry and the overlay is hidden; once
     * visible, later ticks only advance its progress bar.
     */
    private void updateOverlayCountdown(long totalRemainingSeconds) {
        if (totalRemainingSeconds > 0 && totalRemainingSeconds <= 10) {
            if (currentPosition < playQueue.size() - 1 && overlayLayout.getVisibility() == View.GONE) {
                int itemIndex = playQueue.get(currentPosition + 1).getIndex();

                BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(newsList.get(itemIndex).getThumbnailUrl()).asBitmap();
                requestBuilder.dontTransform();
                float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                // The thumbnail is decoded at 100dp by 50dp, e.g. 300 by 150 px at density 3.
                int width = (int) (density * 100);
                int height = (int) (density * 50);
                requestBuilder.override(width, height);
                requestBuilder.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String s, Target<Bitmap> target, boolean b, boolean b2) {
                        return false;
                    }
                });
                requestBuilder.into(overlayImage);
                overlayLayout.setVisibility(View.VISIBLE);
                // The bar counts up over 10,000 ms: with 4 seconds left, progress is 10000 − 4000
                // = 6000, i.e. 60 percent.
                overlayProgress.setMax((int) TimeUnit.SECONDS.toMillis(10));
                overlayProgress.setProgress((int) TimeUnit.SECONDS.toMillis(10) - (int) (totalRemainingSeconds * 1000));
                // Tag 1 marks auto-advance as armed, with the pause icon shown.
                skipButton.setTag(1);
                skipButton.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.play_pause));
            } else {
                overlayProgress.setProgress((int) TimeUnit.SECONDS.toMillis(10) - (int) (totalRemainingSeconds * 1000));
            }
            // The listener is re-attached on every tick and acts on the tag. Tag 1 turns
            // auto-advance off and shows the skip icon, and tag 0 turns it back on. Tag 2 is set
            // by the playback-ended event while the overlay was visible; it plays the queue at
            // once when a later entry exists and auto-advance was off.
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if ((int) skipButton.getTag() == 1) {
                        skipButton.setTag(0);
                        autoAdvance = false;
                        skipButton.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.skip_icon));
                    } else if ((int) skipButton.getTag() == 0) {
                        skipButton.setTag(1);
                        autoAdvance = true;
                        skipButton.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.play_pause));
                    } else if ((int) skipButton.getTag() == 2) {
                        if (currentPosition < playQueue.size() - 1 && !autoAdvance) {
                            autoAdvance = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    nextIndex = 0;
                                    currentPosition++;
                                    playCurrent();
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    private ImageView overlayImage;
    private RelativeLayout overlayLayout;
    private ProgressBar overlayProgress;
    private AppCompatImageView skipButton;
    private ImageView shareButton;
    /**
     * Player view shared by all playback paths. VideoPlayerManager renders into it, and
     * updateProgress reads position and duration from its player.
     */
    private PlayerView playerView;
    private TextView notificationBadge13;
    private TextView feedbackBadge;

    /**
     * Kept so a reaction tap can dismiss the popup before sending the reaction.
     */
    PopupWindow reactionPopup;
    /**
     * Decor content view, measured against the root view in onGlobalLayout.
     */
    public View contentRoot;
    /**
     * Each entry is a reaction name and its code joined by "$", and a button's child index picks
     * the entry. For example, the third child maps to "haha$3" and sends code 3. The popup layout
     * therefore must not hold more than six buttons, and they must be in this order.
     */
    String reactionTypes[] = new String[]{"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    /**
     * Builds a focusable popup from the reactions layout, wiring each button to toggleLike with
     * its code. Giving the popup a background drawable together with outside-touchable lets a tap
     * outside dismiss it. It opens at the top of the window, 60 px left of the touch point and
     * 50dp above it, e.g. 100 px above at density 2.
     */
    private void showReactionPopup(NewsItem2 item, Point screenCoordinates) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.reactions_popup, null, false);
        LinearLayout buttonGroup = (LinearLayout) layout.findViewById(R.id.button_group);
        HomepageUtils.styleBackground(buttonGroup,
                in.juspay.hypersdk.R.color.white,
                R.color.grey0,
                1
        );
        for (int i = 0; i < buttonGroup.getChildCount(); i++) {
            int finalI = i;
            AppCompatImageView view = (AppCompatImageView) buttonGroup.getChildAt(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reactionPopup != null) {
                        if (reactionPopup.isShowing()) {
                            reactionPopup.dismiss();
                        }
                    }
                    toggleLike(item, Long.parseLong(reactionTypes[finalI].split("\\$")[1]));
                }
            });
        }
        reactionPopup = new PopupWindow(this);
        reactionPopup.setContentView(layout);
        reactionPopup.setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable());
        reactionPopup.setOutsideTouchable(true);
        reactionPopup.setFocusable(true);
        float density = getResources().getDisplayMetrics().density;
        int yoff = (int) (density * 50);
        reactionPopup.showAtLocation(layout, Gravity.TOP, screenCoordinates.x - 60, screenCoordinates.y - yoff);
    }

    private void loadDetails(String id) {
        // Re-fetch details for new news
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // A LinkedHashMap keeps the parameters in insertion order. City and area are URL-encoded,
        // and a missing udid preference sends an empty string. The reply is tagged
        // REQUEST_TAG_DETAILS, so it renders without autoplay as a new history entry.
        params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
        params.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), countryCode));
        params.put("id", id);
        params.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")));
        params.put("latituge", String.valueOf(VectorApp.getInstance().getLatitude2()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
        params.put("notification", "1");

        ResultPageApi.getInstance().fetchRatings(HomepageUtils.buildConfiguredApiAlt(), params, this, REQUEST_TAG_DETAILS, -1);
    }

    /**
     * Same parameters as loadDetails but tagged REQUEST_TAG_ON_CLICK, so the result autoplays and
     * the list scrolls back to the top. onNewsClick uses it for taps on a story in the list.
     */
    private void loadDetailsOnClick(String id) {
        // Re-fetch details for new news
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
        params.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), countryCode));
        params.put("id", id);
        params.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
        params.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")));
        params.put("latituge", String.valueOf(VectorApp.getInstance().getLatitude2()));
        params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
        params.put("notification", "1");

        ResultPageApi.getInstance().fetchRatings(HomepageUtils.buildConfiguredApiAlt(), params, this, REQUEST_TAG_ON_CLICK, -1);
    }

    /**
     * Expects {"details": response} and, when replaying history, also "otherstories". New articles
     * with a category fetch that category's other stories over the network. History replays, and
     * articles without categories, render the stored stories directly. A missing "details" or a
     * null currentNews throws here, and the network callers catch it.
     */
    private void renderDetails(JSONObject jsonObject, boolean addToBackStack, boolean autoPlayPlaylist) {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // relatedList is emptied and the adapter notified before newsList is cleared. Both lists
        // stay empty until renderOtherStories refills them.
        relatedList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        newsList.clear();
        JSONObject data = jsonObject.optJSONObject("details").optJSONObject("data");
        if (data != null && data.optJSONArray("article") != null && data.optJSONArray("article").length() > 0) {
            // Only the first element of the article array is used; Gson maps its JSON onto
            // NewsItem.
            currentNews = new Gson().fromJson(data.optJSONArray("article").optJSONObject(0).toString(), NewsItem2.class);
            // Channel hashes are rebuilt from the raw JSON, keeping only non-blank strings; with
            // no or an empty "chash" array the parsed value is left as it is.
            JSONArray chashList = data.optJSONArray("article").optJSONObject(0).optJSONArray("chash");
            if (chashList != null && chashList.length() > 0) {
                ArrayList<String> chash = new ArrayList<>();
                for (int i = 0; i < chashList.length(); i++) {
                    if (chashList.optString(i, "").trim().length() > 0) {
                        chash.add(chashList.optString(i, ""));
                    }
                }
                currentNews.setChashList(chash);
            }
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareData2 shareData = new ShareData2();
                    shareData.setRevId(String.valueOf(currentNews.getRevisionId()));
                    shareData.setDate(currentNews.getDate());
                    shareData.setCategory(currentNews.getCategory());
                    shareData.setMediaType(currentNews.getMediaType());
                    shareData.setAuthor(currentNews.getAuthor());
                    shareData.setThumbnailUrl(currentNews.getThumbnailUrl());
                    shareData.setImageUrl(currentNews.getImageUrl());

                    ShareManager.getInstance().share(SocialNewsCategoryDetails.this, currentNews.getShareTitle(), currentNews.getShareText(), String.valueOf(currentNews.getRevisionId()), "news", SocialNewsCategoryDetails.this, currentNews.getShareType().intValue(), shareData);
                    try {
                        AnalyticsTracker.getDefault().trackEvent("Header_Newsdetails", "Share");
                    } catch (Exception ex) {

                    }
                }
            });
        }
        // Asks for the first page of 20 stories in the article's first category, with its language
        // and before_age. The response is rendered with the same details object, so both end up
        // together on navigationStack.
        if (currentNews.getCategoryIds() != null && currentNews.getCategoryIds().size() > 0 && addToBackStack) {

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), countryCode));
            params.put("ps", "20");
            params.put("np", "1");
            params.put("category", Uri.encode(currentNews.getCategoryIds().get(0)));
            params.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
            params.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area")));
            params.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude2()));
            params.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude2()));
            params.put("lang", String.valueOf(currentNews.getLanguage()));
            params.put("before_age", String.valueOf(currentNews.getAgeKey()));
            String apiUrl = HomepageUtils.apiBaseUrl;
            fetchStories(apiUrl + "GetNews.php?", params, "otherstories", -1, jsonObject.optJSONObject("details"), autoPlayPlaylist);
        } else {
            renderOtherStories(jsonObject.optJSONObject("otherstories"), jsonObject.optJSONObject("details"), addToBackStack, autoPlayPlaylist);
        }
    }

    /**
     * Guard so the window flag is added once per period instead of on every 200 ms progress tick.
     */
    private boolean keepScreenOn = false;

    public void keepScreenOn() {
        if (!keepScreenOn) {
            try {
                keepScreenOn = true;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Appends every parameter to the URL as key=value pairs in map order, the first without "&".
     * For example, "…GetNews.php?" with ps 20 and np 1 becomes "…GetNews.php?ps=20&np=1". Values
     * are added as given, so callers encode them first. The GET request carries the shared
     * headers, uses the long retry policy and is queued under the action tag. A failure shows the
     * network error and renders the article without other stories.
     */
    public void fetchStories(String url, LinkedHashMap<String, String> params, String action, int page, JSONObject jsonObject, boolean autoPlayPlaylist) {
        HomepageUtils.addCommonParams(params);
        int count = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (count == 0) {
                url += key + "=" + value;
            } else {
                url += "&" + key + "=" + value;
            }
            count++;
        }
        String finalUrl = url;
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, finalUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    renderOtherStories(response, jsonObject, true, autoPlayPlaylist);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String debugMsg = "sendFcmKeyToServer error message=" + error.getMessage();
                error.printStackTrace();
                String msg = error.getMessage();
                HomepageUtils.showToastSafely(SocialNewsCategoryDetails.this, VectorApp.getInstance().getResources().getString(R.string.internet_error));
                try {
                    renderOtherStories(null, jsonObject, true, autoPlayPlaylist);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

        }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                return HomepageUtils.getHeaderData();
            }
        };
        request.setRetryPolicy(VectorApp.longRetryPolicy);
        try {
            VectorApp.getInstance().publishEvent(action);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        VectorApp.getInstance().addToTaggedQueue(request, action);
    }

    /**
     * Decides whether the end of a video moves on to the next queue entry. prepareNewsVideo sets
     * it per article and the overlay's skip button toggles it.
     */
    private boolean autoAdvance = true;

    /**
     * Marks the tapped story as seen, both in the local database and on the item. Ads are tracked
     * and open their link, externally targeted ones in the browser and others in a custom tab.
     * Other stories show a blocking progress dialog, refresh the tapped row and request the story
     * with REQUEST_TAG_ON_CLICK. Offline taps only show a toast. An interest report is sent in
     * every case, and any exception is swallowed.
     */
    /** The news list reports taps as an ItemClickListener. */
    @Override
    public void onItemClick(int position, View view) {
        onNewsClicked(position, view);
    }

    @Override
    public void onNewsClicked(final int position, View view) {
        // Handle news item click
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                SocialNewsDataBase dataBase = new SocialNewsDataBase();
                dataBase.setNewsrevid(String.valueOf(newsList.get(position).getRevisionId()));
                AnalyticsTracker.getDefault().saveNewsData(SocialNewsCategoryDetails.this, dataBase);
                newsList.get(position).setSeenFlag("1");
                if (newsList.get(position).getContentType().equalsIgnoreCase(NewsConstants.TYPE_AD)) {
                    try {
                        AnalyticsTracker.getDefault().trackEvent("Social", "redirect_" + currentNews.getDate() + "_" + currentNews.getRevisionId());
                    } catch (Exception ex) {

                    }
                    if (newsList.get(position).getTarget().equalsIgnoreCase(NewsConstants.TYPE_EXTERNAL)) {
                        HomepageUtils.openUrlInBrowser(SocialNewsCategoryDetails.this, newsList.get(position).getLink());
                    } else {
                        HomepageUtils.openInCustomTab(SocialNewsCategoryDetails.this, newsList.get(position).getLink());
                    }
                } else {
                    showProgress(VectorApp.getInstance().getResources().getString(R.string.pfl_progress_msg));
                    if (currentNews != null) {
                        // The header item takes adapter position 0
                        adapter.notifyItemChanged(position + 1);
                        adapter.notifyItemChanged(position + 1, adapter.getItemCount());
                    } else {
                        adapter.notifyItemChanged(position);
                        adapter.notifyItemChanged(position, adapter.getItemCount());
                    }
                    loadDetailsOnClick(String.valueOf(newsList.get(position).getRevisionId()));
                }
            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.result_network_not_available));
            }
            recordInterest(String.valueOf(newsList.get(position).getRevisionId()));
        } catch (Exception ex) {

        }
    }

    /**
     * Comment entry dialog opened by requestComment and closed by dismissOtpDialog.
     */
    NewsReviewDialog otpDialog;

    /**
     * A story without comments needs a complete profile. Without one, LoginActivity opens with
     * "fromSocialComment" and onActivityResult calls requestComment(currentNews, false) again;
     * with one, OtpDialogFragment opens for the story's revision id. A story that already has
     * comments goes straight to openComments.
     */
    public void requestComment(NewsItem2 newsItem, boolean focusInput) {
        if (newsItem.getCommentCount() == 0) {
            if (!HomepageUtils.isUserProfileComplete()) {
                Intent intent = new Intent(this, LoginActivity.class);
                JSONObject calledFrom = new JSONObject();
                try {
                    calledFrom.put("calledFrom", "fromSocialComment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("VERIFICATIONOBJ", calledFrom.toString());
                startActivityForResult(intent, 997);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(newsItem.getRevisionId()));
                otpDialog = new NewsReviewDialog();
                otpDialog.setArguments(bundle);
                otpDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Transparent_66);
                otpDialog.setCancelable(true);
                otpDialog.show(getSupportFragmentManager(), "otp_verification_dialog");
                try {
                    recordInterest(String.valueOf(newsItem.getRevisionId()));
                } catch (Exception ex) {

                }
            }
        } else {
            openComments(newsItem, focusInput);
        }
    }

    /**
     * Counts the new comment on currentNews, refreshes the header row at adapter position 0 and
     * opens the comment screen for it.
     */
    public void incrementCommentCount() {
        currentNews.setCommentCount(currentNews.getCommentCount() + 1);
        if (adapter != null) {
            adapter.notifyItemChanged(0);
        }
        openComments(currentNews, false);
    }

    /**
     * Closes the comment dialog only when reload is true and the dialog reports status 0; other
     * calls leave it open.
     */
    public void dismissOtpDialog(boolean reload) {

        if (reload) {
            try {
                if (otpDialog != null) {
                    if (otpDialog.getSearchState() == 0) {
                        otpDialog.dismiss();

                    }
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * With a complete profile and a network, shows a progress dialog and sends the share to
     * Sharepost.php. The "sharepostrequesttag" response dismisses the dialog and confirms; a
     * failure dismisses it and shows the network error. Without a complete profile, revid and type
     * travel through LoginActivity so onActivityResult can replay this call.
     */
    @Override
    public void shareRequest(String id, String shareType, View view) {
        if (HomepageUtils.isUserProfileComplete()) {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                showProgress("Sharing Your Post");
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("text", "");
                params.put("revid", id);
                params.put("type", shareType);
                ResultPageApi.getInstance().requestVolleyGetSafe(HomepageUtils.apiBaseUrl + "Sharepost.php?", params, this, "sharepostrequesttag", -1);
            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_tst));
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            JSONObject calledFrom = new JSONObject();
            try {
                calledFrom.put("calledFrom", "fromnewsshare");
                calledFrom.put("revid", id);
                calledFrom.put("type", shareType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", calledFrom.toString());
            startActivityForResult(intent, 997);
        }
    }

    @Override
    public void onSocialItemAction(FeedItem item, View view) {

    }

    /**
     * Needs a complete profile; otherwise LoginActivity opens with the reaction code, and code 0
     * is treated as 1. Tapping the story's current reaction removes it and sends "unlike", e.g.
     * love tapped twice lowers loves and the total by one. A different code moves one count from
     * the old counter to the new and keeps the total, while no prior reaction adds the code and
     * raises the total. The local counts change before the "likeunlike" request is queued, and row
     * 0 is refreshed at once.
     */
    public void toggleLike(NewsItem2 newsItem, Long emoType) {
        if (!HomepageUtils.isUserProfileComplete()) {
            Intent intent = new Intent(this, LoginActivity.class);
            JSONObject calledFrom = new JSONObject();
            try {
                calledFrom.put("calledFrom", "fromSocialLike");
                calledFrom.put("emoType", emoType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", calledFrom.toString());
            startActivityForResult(intent, 997);
        } else {
            if (emoType == 0) {
                emoType = 1l;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", countryCode), ""));
            params.put("isdcode", HomepageUtils.getCountryCodePrefix(SocialNewsCategoryDetails.this, countryCode));
            params.put("revid", String.valueOf(newsItem.getRevisionId()));
            params.put("rtyp", "LIKED");
            params.put("type", "news");
            if (newsItem.getReaction() != 0) {
                if (newsItem.getReaction() == emoType) {
                    params.put("unlike", "1");
                    updateReactionCount(newsItem, emoType, false);
                    newsItem.setReaction(0l);
                    newsItem.setLikeCount(newsItem.getLikeCount() - 1);
                } else {
                    params.put("emo", String.valueOf(emoType));
                    updateReactionCount(newsItem, newsItem.getReaction(), false);
                    newsItem.setReaction(emoType);
                    newsItem.setLikeCount(newsItem.getLikeCount());
                    updateReactionCount(newsItem, emoType, true);
                }
            } else {
                params.put("emo", String.valueOf(emoType));
                newsItem.setReaction(emoType);
                newsItem.setLikeCount(newsItem.getLikeCount() + 1);
                updateReactionCount(newsItem, emoType, true);
            }
            if (adapter != null) {
                adapter.notifyItemChanged(0);
            }
            ResultPageApi2 url = HomepageUtils.buildHomeApiService();
            ResultPageApi.getInstance().enqueueRequest(url, params, this, "likeunlike", 0);
            try {
                recordInterest(String.valueOf(newsItem.getRevisionId()));
            } catch (Exception ex) {

            }
        }
    }

    public void showReactions(NewsItem2 newsItem, Point location) {
        showReactionPopup(newsItem, location);
    }

    /**
     * The save icon is looked up in adapter row 0, so the header row must be laid out; if it is
     * not, the lookup throws, the exception is swallowed and nothing happens. A non-blank
     * saved-post id means the article is saved, so the tap unsaves it; otherwise it saves it. Both
     * act on currentNews. Without a complete profile, LoginActivity opens and onActivityResult
     * later calls saveNews(currentNews).
     */
    public void saveNews(NewsItem2 newsItem) {
        if (HomepageUtils.isUserProfileComplete()) {
            try {

                final AppCompatImageView saveIcon = ((AppCompatImageView) layoutManager.findViewByPosition(0).findViewById(R.id.save_icon1));
                if (currentNews.getSavedPostId() != null && currentNews.getSavedPostId().trim().length() > 0) {
                    DeepLinkRouter.getInstance().unsavePost(SocialNewsCategoryDetails.this, currentNews, saveIcon);
                } else {
                    DeepLinkRouter.getInstance().saveNewsPost(SocialNewsCategoryDetails.this, currentNews, saveIcon);
                }
                recordInterest(String.valueOf(newsItem.getRevisionId()));
            } catch (Exception ex) {

            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            JSONObject calledFrom = new JSONObject();
            try {
                calledFrom.put("calledFrom", "fromsavepost");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", calledFrom.toString());
            startActivityForResult(intent, 997);
        }
    }

    /**
     * Fills ShareData2 with the story's metadata and hands it to ShareManager together with the
     * header article's share title, text, id and share type, then records interest.
     */
    public void shareNews(NewsItem2 newsItem) {
        ShareData2 shareData = new ShareData2();
        shareData.setRevId(String.valueOf(newsItem.getRevisionId()));
        shareData.setDate(newsItem.getDate());
        shareData.setCategory(newsItem.getCategory());
        shareData.setMediaType(newsItem.getMediaType());
        shareData.setAuthor(newsItem.getAuthor());
        shareData.setThumbnailUrl(newsItem.getThumbnailUrl());
        shareData.setImageUrl(newsItem.getImageUrl());

        ShareManager.getInstance().share(SocialNewsCategoryDetails.this, currentNews.getShareTitle(), currentNews.getShareText(), String.valueOf(currentNews.getRevisionId()), "news", SocialNewsCategoryDetails.this, currentNews.getShareType().intValue(), shareData);
        try {
            recordInterest(String.valueOf(newsItem.getRevisionId()));
        } catch (Exception ex) {

        }
    }

    /**
     * Opens SocialCommentActivity for the story with type "3" and the revision id as both review
     * ids; focusInput decides whether the keyboard opens. A slide-up transition replaces the
     * default animation.
     */
    public void openComments(NewsItem2 newsItem, boolean focusInput) {
        Intent intent = new Intent(SocialNewsCategoryDetails.this, SocialCommentActivity.class);
        intent.putExtra("type", "3");
        intent.putExtra("review_id", String.valueOf(newsItem.getRevisionId()));
        intent.putExtra("internal_review_id", String.valueOf(newsItem.getRevisionId()));
        intent.putExtra("no_element_present", true);
        intent.putExtra("showKeyboard", focusInput);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_up_part, R.anim.no_animation);

        try {
            recordInterest(String.valueOf(newsItem.getRevisionId()));
        } catch (Exception ex) {

        }
    }

    /**
     * Removes hideControlsRunnable from uiHandler when one exists. It leaves the progress ticker
     * and the keep-screen-on flag as they are.
     */
    public void cancelHideControls() {
        if (uiHandler != null && hideControlsRunnable != null) {
            uiHandler.removeCallbacks(hideControlsRunnable);
        }
    }

    /**
     * Resets the guard together with the flag, so the next progress tick can turn keep-screen-on
     * back on.
     */
    public void allowScreenOff() {
        try {
            keepScreenOn = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ex) {

        }
    }

    public void setHeaderColor(int rgb) {
        headerLayout.setBackgroundColor(rgb);
    }

    /**
     * previousObject is the details response and jsonObject the other-stories response; either may
     * be null. Related items come from previousObject.data.relatedNews and other stories from
     * jsonObject.data, capped at five, e.g. a 12-item page shows the first 5. Items whose id
     * appears in savedNewsIds get seen flag "1". The first call creates the adapter; later calls
     * rebind the header, rebuild the queue and adjust playback.
     */
    public void renderOtherStories(JSONObject jsonObject, JSONObject previousObject, boolean addToBackStack, boolean autoPlayPlaylist) {
        Gson mapper = new Gson();

        if (previousObject != null && previousObject.optJSONObject("data") != null && previousObject.optJSONObject("data").optJSONArray("relatedNews") != null && previousObject.optJSONObject("data").optJSONArray("relatedNews").length() > 0) {
            JSONArray dataArray = previousObject.optJSONObject("data").optJSONArray("relatedNews");
            for (int i = 0; i < dataArray.length(); i++) {
                NewsItem2 item = mapper.fromJson(dataArray.optJSONObject(i).toString(), NewsItem2.class);
                String revId = String.valueOf(item.getRevisionId());
                if (AnalyticsTracker.getDefault().savedNewsIds != null && AnalyticsTracker.getDefault().savedNewsIds.containsKey(revId)
                        ) {
                    item.setSeenFlag("1");
                } else {
                    item.setSeenFlag("0");
                }
                relatedList.add(item);
            }
        }

        if (jsonObject != null) {
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null) {
                int maxSize = dataArray.length();
                if (dataArray.length() > 5) {
                    maxSize = 5;
                }
                for (int i = 0; i < maxSize; i++) {
                    NewsItem2 item = mapper.fromJson(dataArray.optJSONObject(i).toString(), NewsItem2.class);
                    String revId = String.valueOf(item.getRevisionId());
                    if (AnalyticsTracker.getDefault().savedNewsIds != null && AnalyticsTracker.getDefault().savedNewsIds.containsKey(revId)
                            ) {
                        item.setSeenFlag("1");
                    } else {
                        item.setSeenFlag("0");
                    }
                    newsList.add(item);
                }
            }
        }
        // The pair is pushed only for new loads, so a back press can replay it. JSONObject.put
        // with a null value stores no key, so a replay of such an entry gets null from
        // optJSONObject and skips the matching list.
        if (addToBackStack) {
            try {
                JSONObject item = new JSONObject();
                item.put("otherstories", jsonObject);
                item.put("details", previousObject);
                navigationStack.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The first render sets up the header player before creating the adapter. Without an
        // article, the adapter gets no header item.
        if (recyclerView.getAdapter() == null) {
            // Setup adapter
            if (currentNews != null) {
                setupVideoHeader();
                adapter = new SocialNewsAdapter(this, newsList, currentNews, this, getIntent().getBooleanExtra(EXTRA_IS_VIDEO, false), true, this);
                adapter.setCarouselList(relatedList);
            } else {

                adapter = new SocialNewsAdapter(SocialNewsCategoryDetails.this, newsList, SocialNewsCategoryDetails.this, false, true, SocialNewsCategoryDetails.this, null);

            }

            recyclerView.setAdapter(adapter);
        } else {
            if (currentNews != null) {
                bindHeader(currentNews.getTitle(), currentNews.getThumbnailUrl());
                // prepareNewsVideo runs after newsList is refilled above, so the rebuilt queue
                // holds the new stories. Going back (addToBackStack false) always resumes the
                // article's video, while a forward load plays it only with autoPlayPlaylist. That
                // is why the details re-request from playCurrent does not restart the player.
                prepareNewsVideo();
                if (currentNews.getMediaType().equals("video")) {
                    if (!addToBackStack) {
                        playerContainer.setVisibility(View.VISIBLE);
                        playerLayout.setVisibility(View.VISIBLE);
                        adjustPlayerPosition(0);
                        resumeVideoPlayback();
                    } else {
                        if (autoPlayPlaylist) {
                            playerContainer.setVisibility(View.VISIBLE);
                            playerLayout.setVisibility(View.VISIBLE);
                            adjustPlayerPosition(0);
                            playCurrentVideo();
                        }
                    }
                } else {
                    // Non-video articles hide the player and the fullscreen button, pause playback
                    // and stop the ticker.
                    playerContainer.setVisibility(View.GONE);
                    playerLayout.setVisibility(View.GONE);
                    fullscreenButton.setVisibility(View.GONE);
                    VideoPlayerManager.getInstance().pausePlayback();
                    stopProgressUpdates();
                }

                adapter.refreshHeader();
                adapter.setCurrentNews(currentNews);
                adapter.setCarouselList(relatedList);
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Wraps the base context with the language stored under "user_lang" (default "en") before the
     * activity attaches it, so all resources resolve in that language.
     */
    @Override
    public void attachBaseContext(Context base) {
        String lang = PrefUtil.getStringDefault(base, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(base, lang));

    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Creates a new non-cancelable dialog with " ..." appended to the message. Because back cannot
     * close it, a response handler has to call dismissDialog.
     */
    public void showProgress(String message) {
        progressDialog = DialogUtils.createProgressDialog(this, message + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing while the player container is hidden, in fullscreen, or for negative offsets.
     * Otherwise it animates the container's translation to the on-screen position of the header
     * view, so the player sits over the header after layout changes. Every caller passes 0.
     */
    public void adjustPlayerPosition(int positionOffset) {
        if (playerContainer.getVisibility() != View.VISIBLE) return;
        if (positionOffset >= 0 && !isFullscreen) {
            ViewCompat.animate(playerContainer)
                    .translationY(0);
            int[] location = new int[2];
            playerContainer.getLocationOnScreen(location);

            RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.social_news_video_main_header);

            int[] location1 = new int[2];
            parentLayout.getLocationOnScreen(location1);
            ViewCompat.animate(playerContainer)
                    .translationY(location1[1]);
            ViewCompat.animate(playerContainer)
                    .translationX(location1[0]);
        }
    }

    /**
     * Starting posts a runnable that calls updateProgress and re-posts itself every 200 ms.
     * Stopping clears keep-screen-on and removes the current runnable, and does nothing if none
     * was ever created.
     */
    protected void setProgressTimer(boolean start) {
        if (start) {
            scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                    mainHandler.postDelayed(this, 200);
                }
            };
            mainHandler.postDelayed(scrollRunnable, 200);
        } else {
            if (mainHandler != null && scrollRunnable != null) {
                allowScreenOff();
                mainHandler.removeCallbacks(scrollRunnable);
            }
        }
    }

    /**
     * Replays the action that needed a login. It acts only on request 997 with result code 7, a
     * network, a complete profile and a non-blank VERIFICATIONOBJ. "fromnewsshare" re-sends the
     * share with its stored revid and type, "fromSocialComment" reopens comments and
     * "fromsavepost" re-saves; other origins and parse errors are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent recievedData) {
        super.onActivityResult(requestCode, resultCode, recievedData);
        if (requestCode == 997) {
            if (resultCode == 7) {
                if (NetworkUtils.getInstance().isNetworkAvailable(this)) {
                    if (HomepageUtils.isUserProfileComplete()) {
                        if (recievedData != null && recievedData.getStringExtra("VERIFICATIONOBJ") != null && recievedData.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                            try {
                                JSONObject json = new JSONObject(recievedData.getStringExtra("VERIFICATIONOBJ"));
                                if (json.optString("calledFrom", "").equals("fromnewsshare")) {
                                    String revid = json.optString("revid", "");
                                    String type = json.optString("type", "");
                                    if (revid != null && revid.trim().length() > 0 && type != null && type.trim().length() > 0) {
                                        shareRequest(revid, type, null);
                                    }
                                } else if (json.optString("calledFrom", "").equals("fromSocialComment")) {
                                    requestComment(currentNews, false);
                                } else if (json.optString("calledFrom", "").equals("fromsavepost")) {
                                    saveNews(currentNews);
                                }
                            } catch (Exception ex) {

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * In fullscreen, a back press restores the 16:9 player, moves it back over the header and
     * returns to portrait. When floatingRequested is set, it also clears the flag and starts the
     * floating player. Otherwise it walks navigationStack: with two or more entries it pops the
     * top and re-renders the one below, e.g. [A, B, C] renders B and leaves [A, B]. With fewer, it
     * relaunches the home activity if it is not running and finishes with a slide animation.
     */
    @Override
    public void onBackPressed() {
        if (isFullscreen) {
            if (floatingRequested) {
                VideoPlayerManager.getInstance().pausePlayback();
            }
            backButton.setVisibility(View.GONE);
            isFullscreen = false;
            RelativeLayout.LayoutParams playerContainerLayoutParams = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            playerContainerLayoutParams.width = thumbnailWidth;
            playerContainerLayoutParams.height = thumbnailHeight;
            // removeRule exists only from API 17, so older devices keep the centring rule.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                playerContainerLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            playerContainer.setLayoutParams(playerContainerLayoutParams);
            RelativeLayout.LayoutParams playerViewLayoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            playerViewLayoutParams.width = thumbnailWidth;
            playerViewLayoutParams.height = thumbnailHeight;
            playerView.setLayoutParams(playerViewLayoutParams);
            adjustPlayerPosition(0);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().clearFlags(flags);
            // Lets the progress ticker turn keep-screen-on back on while the video plays.
            keepScreenOn = false;
            flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().clearFlags(flags);
            if (floatingRequested) {
                floatingRequested = false;
                startFloatingVideo();
            }
        } else {
            if (navigationStack != null && navigationStack.size() > 1) {
                JSONObject item = navigationStack.get(navigationStack.size() - 2);
                navigationStack.remove(navigationStack.size() - 1);
                // addToBackStack false keeps the re-rendered entry from being pushed a second
                // time.
                renderDetails(item, false, false);
            } else {
                if (!HomepageUtils.isHomeActivityRunning(SocialNewsCategoryDetails.this)) {
                    HomepageUtils.relaunchHomeActivity(SocialNewsCategoryDetails.this);
                    // The "transition" extra only adds clearing the fullscreen flag before
                    // finishing; both branches finish the same way.
                    if (getIntent() != null && getIntent().getBooleanExtra("transition", false)) {
                        getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        finish();
                        overridePendingTransition(R.anim.slide_to_top,
                                R.anim.slide_to_bottom);
                    } else {
                        finish();
                        overridePendingTransition(R.anim.slide_to_top,
                                R.anim.slide_to_bottom);
                    }
                } else {
                    if (getIntent() != null && getIntent().getBooleanExtra("transition", false)) {
                        getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        finish();
                        overridePendingTransition(R.anim.slide_to_top,
                                R.anim.slide_to_bottom);
                    } else {
                        finish();
                        overridePendingTransition(R.anim.slide_to_top,
                                R.anim.slide_to_bottom);
                    }
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
    }

    /**
     * Window features and flags are set before super.onCreate because features must be requested
     * before content is added. The screen is inflated into the base layout's home_fragment_frame,
     * views are bound, the header box is sized, and the details request for the launch item or id
     * is sent, also when the activity is restored from saved state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = SocialNewsCategoryDetails.this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();

        int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        attributes.flags &= ~flagTranslucentStatus;
        window.setAttributes(attributes);
        // Layout-fullscreen lets content draw under the transparent status bar. statusBarSpacer is
        // sized to the status bar height below to keep the header clear of it.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        contentRoot = getWindow().getDecorView().findViewById(android.R.id.content);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(VectorApp.getInstance(), com.peldelia.R.color.transparent));
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        final FrameLayout homeContent = (FrameLayout) findViewById(R.id.home_fragment_frame);
        getLayoutInflater().inflate(R.layout.activity_nws_details_layout, homeContent);


        findViewById(R.id.rel_toolbar2).setVisibility(View.GONE);
        feedbackBadge = (TextView) findViewById(R.id.feedback_badge2);
        findViewById(R.id.menu_icon2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show drawer
                try {
                    AnalyticsTracker.getDefault().trackEvent("header", "menu");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (drawerLayout != null && !drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });

        notificationBadge13 = (TextView) findViewById(R.id.notification_count13);
        findViewById(R.id.menu_icon13).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Resets the stored per-country notification count to "0" and hides the badge
                    // before the notifications screen opens.
                    PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                    notificationBadge13.setVisibility(View.GONE);
                } catch (Exception ex) {

                }
                DrawerMenuAdapter.openNotifications(SocialNewsCategoryDetails.this, 0, 1);
            }
        });
        populateMenuBars(this, null);

        countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        shareButton = (ImageView) findViewById(R.id.share_button);
        thumbnailImage = (ImageView) findViewById(R.id.thumbnail_image);
        playerView = (PlayerView) findViewById(R.id.player_view);
        overlayLayout = (RelativeLayout) findViewById(R.id.loading_dimmer1);
        overlayImage = (ImageView) findViewById(R.id.overlayImage);
        overlayProgress = (ProgressBar) findViewById(R.id.overlayProgress);
        skipButton = (AppCompatImageView) findViewById(R.id.overlay_next);
        playerLayout = (RelativeLayout) findViewById(R.id.social_news_video_main_header);
        loginPrompt = (AppCompatImageView) findViewById(R.id.login_prompt);
        playButton = (AppCompatImageView) findViewById(R.id.play_button);
        fullscreenButton = (AppCompatImageView) findViewById(R.id.fullscreen_button);
        fullscreenToggle = (AppCompatImageView) findViewById(R.id.fullscreen_toggle);
        playerContainer = (RelativeLayout) findViewById(R.id.player_container);
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        RelativeLayout fullscreenButton1 = (RelativeLayout) findViewById(R.id.fullscreen_button1);
        statusBarSpacer = findViewById(R.id.status_bar_spacer);
        titleText = (TextView) findViewById(R.id.title_text);
        backButton = (AppCompatImageView) findViewById(R.id.remoteview);
        try {
            RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) statusBarSpacer.getLayoutParams();
            statusParams.height = HomepageUtils.getStatusBarHeight(this);
            statusBarSpacer.setLayoutParams(statusParams);
            statusBarSpacer.setVisibility(View.VISIBLE);
        } catch (Exception ex) {

        }
        fullscreenButton.setVisibility(View.GONE);
        // The button starts hidden. A click enters fullscreen with the header size or, when
        // already fullscreen, leaves it through onBackPressed.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isFullscreen) {
                    // Enter fullscreen
                    isFullscreen = true;
                    enterFullscreen(thumbnailWidth, thumbnailHeight);
                } else {
                    // Exit fullscreen
                    onBackPressed();
                }
            }
        });
        shareButton.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (density * 150);
        // Loads the stored seen-news ids (savedNewsIds), which the story list reads to mark stories seen.
        AnalyticsTracker.getDefault().getNewsSeen();
        // Clearing navigationStack first makes the toolbar back button leave the screen instead of
        // stepping back through earlier articles.
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigationStack != null) {
                    navigationStack.clear();
                }
                onBackPressed();
            }
        });

        // Header height is the status bar plus 40dp
        int statusBarHeight = HomepageUtils.getStatusBarHeight(this);
        // This local shadows the headerHeight field, which keeps the 150dp value. For example, a
        // 72 px status bar at density 3 gives 72 + 120 = 192 px for headerLayout.
        int headerHeight = statusBarHeight + (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        headerParams.height = headerHeight;
        headerLayout.setLayoutParams(headerParams);
        // Get screen width
        thumbnailWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        screenHeight = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
        screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        // A 16:9 box at screen width: 1080 px gives (int)(1080 / 1.7777778) = 607 px.
        float aspectRatio = Float.parseFloat("16") / Float.parseFloat("9");
        thumbnailHeight = (int) (thumbnailWidth / aspectRatio);
        videoWidth = (int) (thumbnailWidth / 2.2);
        videoHeight = videoWidth * thumbnailHeight / thumbnailWidth;
        // With a launch item, its thumbnail fills the header while the details load. Otherwise a
        // non-blank id extra is requested, and with neither, no request is sent.
        if (getIntent() != null && getIntent().hasExtra(EXTRA_CATEGORY_DATA)) {
            launchItem = (NewsItem2) getIntent().getParcelableArrayListExtra(EXTRA_CATEGORY_DATA).get(0);
            RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) thumbnailImage.getLayoutParams();
            headerLayoutParams.width = thumbnailWidth;
            headerLayoutParams.height = thumbnailHeight;
            thumbnailImage.setLayoutParams(headerLayoutParams);
            this.headerHeight = headerLayoutParams.height;
            if (launchItem.getThumbnailUrl() != null && launchItem.getThumbnailUrl().trim().length() > 0) {
                BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(launchItem.getThumbnailUrl()).asBitmap();
                requestBuilder.dontTransform();
                DisplayMetrics displayMetrics = VectorApp.getInstance().getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                requestBuilder.override(width, headerLayoutParams.height);
                requestBuilder.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String s, Target<Bitmap> target, boolean b, boolean b2) {

                        return false;
                    }
                });
                requestBuilder.into(thumbnailImage);
            }
            loadDetails(String.valueOf(launchItem.getRevisionId()));
        } else {
            if (getIntent() != null && getIntent().hasExtra(EXTRA_CATEGORY_DATA_ID) && getIntent().getStringExtra(EXTRA_CATEGORY_DATA_ID) != null && getIntent().getStringExtra(EXTRA_CATEGORY_DATA_ID).trim().length() > 0) {
                loadDetails(String.valueOf(getIntent().getStringExtra(EXTRA_CATEGORY_DATA_ID)));
            }
        }


        try {
            // When launched from the floating player, the running FloatingVideoService is stopped.
            if (getIntent().getBooleanExtra("frmfloatvideo", false)) {
                if (HomepageUtils.isServiceRunning(FloatingVideoService.class.getName())) {
                    Intent myService = new Intent(SocialNewsCategoryDetails.this,
                            FloatingVideoService.class);
                    stopService(myService);
                }
            }
        } catch (Exception ex) {

        }
        try {
            LinkedHashMap<String, String> analyticsMap = new LinkedHashMap<String, String>();
            analyticsMap.put("pages", "news_details_page");
            VectorApp.getInstance().logAnalyticsEvent(SocialNewsCategoryDetails.this, analyticsMap, "news_details_page");
        } catch (Exception e) {
        }

        setupScrollListener();
        //Register receiver for stopping playback
        HomepageUtils.registerNotExportedReceiver(this, screenReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));
    }

    /**
     * playbackMode starts at MODE_YOUTUBE and is switched by every path that starts a video.
     * startFloatingVideo uses it to choose the service extras.
     */
    private int MODE_NATIVE = 1, MODE_YOUTUBE = 0;
    private int playbackMode = 0;
    /**
     * Playback order built by buildVideoQueue. currentPosition indexes it, and the end-of-video
     * and overlay logic compare it with size() − 1 to see whether a later entry exists.
     */
    ArrayList<VideoQueueItem> playQueue = new ArrayList<>();
    int currentPosition = 0;
    /**
     * Set by exitFloatingVideo so the following fullscreen back press pauses playback and starts
     * the floating player; onBackPressed clears it.
     */
    private boolean floatingRequested = false;
    /**
     * Registered at the end of onCreate for the "SOCIAL_RECEIVER_INTENT" action and unregistered
     * in onDestroy. A broadcast with the stop-playback extra set pauses the player.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(SocialConstants.EXTRA_STOP_PLAYBACK, false)) {
                try {
                    if (playerView != null) {
                        VideoPlayerManager.getInstance().pausePlayback();
                    }
                } catch (Exception ex) {

                }
            }
        }
    };

    /**
     * Logs the height gap between the root view and the content view on each layout pass.
     */
    @Override
    public void onGlobalLayout() {
        DebugLog.logVerbose("Alex keyboard test " + (contentRoot.getRootView().getHeight() - contentRoot.getHeight()));
        float keyBoard = dpToPx(this, 200);

    }

    private void bindSelection(int position, NewsItem2 newsItem2) {
    }

    /**
     * Unregisters from EventBus, which onStart registered, then releases the shared player and
     * unregisters the broadcast receiver. Failures are swallowed, so super.onDestroy always runs.
     */
    @Override
    protected void onDestroy() {
        try{
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }catch (Exception ex){

        }
        try {
            VideoPlayerManager.getInstance().release();
            unregisterReceiver(screenReceiver);
        } catch (Exception ex) {

        }
        super.onDestroy();
    }

    /**
     * Set by onPause so onResume restarts playback only after a pause it observed.
     */
    private boolean wasPaused = false;

    /**
     * Sticky subscription on the main thread, so the last posted LoginEvent is delivered again
     * each time onStart registers. Player-ready events switch the fullscreen control to
     * fullscreenToggle and let backButton hand off to the floating player. An ended event advances
     * the queue when allowed, and buffering hides the controls.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginEvent event) {

        try {
            // 3: player ready, 4: playback ended, 2: buffering
            if (event.getState() == 3) {
                    if (event.isPlayWhenReady()) {
                        ShareManager.getInstance().showLogin(SocialNewsCategoryDetails.this);
                    } else {
                        playerView.pausePlayback();
                    }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fullscreenButton.setVisibility(View.GONE);
                        fullscreenToggle.setVisibility(View.VISIBLE);
                        fullscreenToggle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isFullscreen) {
                                    // Enter fullscreen
                                    isFullscreen = true;
                                    enterFullscreen(thumbnailWidth, thumbnailHeight);
                                } else {
                                    // Exit fullscreen
                                    onBackPressed();
                                }
                            }
                        });

                        backButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitFloatingVideo();
                            }
                        });

                    }
                });

            } else if (event.getState() == 4) {
                // Advancing needs a later queue entry and auto-advance on. Otherwise a visible
                // overlay gets tag 2 so its button can still start the next video; without the
                // overlay, the controls are shown.
                if (currentPosition < playQueue.size() - 1 && autoAdvance) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            nextIndex = 0;
                            currentPosition++;
                            playCurrent();
                        }
                    });
                } else {
                    if (overlayLayout.getVisibility() == View.VISIBLE) {
                        skipButton.setTag(2);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playerView.showControls(true);
                            }
                        });
                    }
                }
            } else if (event.getState() == 2) {
                playerView.hideControls();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Tick handler that returns while the position is at or before 0, at or past the duration, or
     * the duration is negative. Otherwise it keeps the screen on and passes the remaining whole
     * seconds to the overlay, e.g. duration 95,400 ms and position 86,900 ms give 95 − 86 = 9
     * seconds.
     */
    protected void updateProgress() {


        long position = ((VideoPlayer2) playerView.getPlayer()).getCurrentPosition();

        if (position <= 0 || position >= ((VideoPlayer2) playerView.getPlayer()).getDuration()) {
            return;
        }
        if (((VideoPlayer2) playerView.getPlayer()).getDuration() < 0) {
            return;
        }
        keepScreenOn();
        long seconds = (long) (Math.round(position / 1000f));
        long totalRemainingSeconds = seconds;
        seconds = seconds % 60;
        long minutes = totalRemainingSeconds / 60;
        minutes = minutes % 60;
        long hours = totalRemainingSeconds / 3600;
        hours = hours % 24;
        updateOverlayCountdown(TimeUnit.MILLISECONDS.toSeconds(((VideoPlayer2) playerView.getPlayer()).getDuration()) - TimeUnit.MILLISECONDS.toSeconds(((VideoPlayer2) playerView.getPlayer()).getCurrentPosition()));
    }

    /**
     * Registration pairs with the unregister in onDestroy. EventBus throws when an object
     * registers twice, and that exception is swallowed here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        } catch (Exception ex) {

        }
    }

    /**
     * Resumes playback only when onPause ran before. The notification badge shows "99+" above 99,
     * the stored count when positive, and hides at 0; a non-numeric count is caught. The feedback
     * count defaults to an empty string, which Integer.valueOf rejects, so a missing count leaves
     * that badge as it was.
     */
    @Override
    protected void onResume() {
        HomepageUtils.hideKeyboardDelayed(this);
        super.onResume();
        if (wasPaused) {
            VideoPlayerManager.getInstance().startPlayback();
            wasPaused = false;
        } else {
            wasPaused = false;
        }
        String country = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        try {
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", country), "0")) > 99) {
                notificationBadge13.setText("99+");
                notificationBadge13.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", country), "0")) > 0) {
                notificationBadge13.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", country), "0"));
                notificationBadge13.setVisibility(View.VISIBLE);
            } else {
                notificationBadge13.setVisibility(View.GONE);
            }
        } catch (Exception npe) {
            npe.printStackTrace();
        }

        try {
            int fbkBadge = Integer.valueOf(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_FEEDBACK_COUNT", country), ""));
            if (fbkBadge > 0) {
                feedbackBadge.setVisibility(View.VISIBLE);
            } else {
                feedbackBadge.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Pauses the shared player and records the pause for onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            wasPaused = true;
            VideoPlayerManager.getInstance().pausePlayback();
        } catch (Exception ex) {
        }
    }

    /** A social call failed: handled as the other request failures. */
    @Override
    public void onSocialAction(String action, int position, String docId) {
        onResponseFailure(action);
    }

    /** A social call answered: handled as the other request answers. */
    @Override
    public void onSocialResult(JSONObject response, String action, int position, String docId) {
        onResponseSuccess(response, action, position);
    }

    /**
     * Every failure dismisses the progress dialog. An interest-report failure resets that revision
     * to INTEREST_NONE so it is sent again later; any other tag shows the network error toast.
     */
    @Override
    public void onResponseFailure(String tag) {
        dismissDialog();
        if (tag.contains(ADD_INTEREST_TAG)) {
            String opr[] = tag.split("\\$");
            try {
                String revId = opr[1];
                interestMap.put(revId, INTEREST_NONE);
            } catch (Exception ex) {

            }
        } else {
            HomepageUtils.showToastSafely(SocialNewsCategoryDetails.this, VectorApp.getInstance().getResources().getString(R.string.internet_error));
        }
    }

    /**
     * Routes by tag. The two detail tags wrap the response as {"details": response} and render it
     * as a new history entry; only the on-click tag autoplays, scrolls to the top and resets a
     * locked player's translation. Interest replies mark their revision INTEREST_DONE. Other tags,
     * such as "likeunlike", have no branch and are ignored.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String tag, int responseOpcode) {
        if (tag.equals("sharepostrequesttag")) {
            dismissDialog();
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.shared_post_success));
        } else if (tag.equals(REQUEST_TAG_DETAILS)) {
            try {
                dismissDialog();
                JSONObject json = new JSONObject();
                json.put("details", response);
                renderDetails(json, true, false);
            } catch (Exception ex) {

            }
        } else if (tag.equals(REQUEST_TAG_ON_CLICK)) {
            try {
                JSONObject json = new JSONObject();
                json.put("details", response);
                renderDetails(json, true, true);
                recyclerView.smoothScrollToPosition(0);
                if (scrollLocked) {
                    playerLayout.setTranslationY(0);
                }

                dismissDialog();
            } catch (Exception ex) {
                dismissDialog();
            }
        } else if (tag.contains(ADD_INTEREST_TAG)) {
            String opr[] = tag.split("\\$");
            try {
                String revId = opr[1];
                interestMap.put(revId, INTEREST_DONE);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Feeds the remaining whole seconds from each progress event into the overlay countdown; any
     * exception is swallowed.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(VideoProgressEvent event) {
        try {
            updateOverlayCountdown(TimeUnit.MILLISECONDS.toSeconds(event.getDuration()) - TimeUnit.MILLISECONDS.toSeconds(event.getPosition()));
        } catch (Exception ex) {

        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(PlayerEvent event) {
    }

}
