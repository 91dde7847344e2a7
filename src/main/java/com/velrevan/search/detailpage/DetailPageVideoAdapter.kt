/*
 * Feeds the detail page's top ViewPager with at most eight pages. When the details carry a
 * non-blank video URL, a video page is inserted at index 0 ahead of the catalogue images, and
 * every other page is a plain image. The constructor builds the item list and registers a page
 * listener that starts playback on page 0 and pauses it on other pages. instantiateItem inflates
 * each page and wires its buttons and gestures, and preparePlayer attaches one shared player to
 * the page's PlayerView. The inner PlayerListener handles player state changes: it forwards them,
 * reveals the player and drives progressRunnable. Views from the most recently inflated video page
 * are kept in fields, so the play, pause and listener code always act on that page.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.detailpage.detailsbean.DetailsVideoCallback
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.ResultsBean
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.social.GestureHandler
import com.velrevan.search.social.PlayerFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.velrevan.search.social.ShareManager
import com.velrevan.search.social.ToroExoPlayer
import com.velrevan.search.social.news.SocialNewsCategoryDetails
import com.velrevan.search.social.events.DisablePauseEvent
import com.velrevan.search.social.video.GestureCallback
import com.velrevan.search.social.video.LoginEvent
import com.velrevan.search.social.video.ShareEvent
import com.velrevan.search.social.video.VideoProgressEvent
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefUtil

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Also implements DetailsVideoCallback and passes itself to preparePlayer. State events from
 * PlayerListener therefore come back to its own VideoStateEvent.
 */
class DetailPageVideoAdapter(activity: DetailActivity, list: List<ResultsBean.CatalogueBean.ResBean>, host: String, totalCount: Int, pager: ViewPager, pagerDots: LinearLayout) : PagerAdapter(), DetailsVideoCallback {
    /**
     * True only when the constructor prepended a video item at index 0. The page listener uses it
     * to decide whether to call startAutoScroll or startRefreshTimer on the activity.
     */
    var hasVideo: Boolean = false
        private set
    /**
     * These view fields hold the last inflated video page. instantiateItem overwrites them each
     * time, so they always refer to a single page.
     */
    private var itemView: View? = null
    private var thumbnailView: ImageView? = null
    private var overlayLayout: RelativeLayout? = null
    private var playerView: PlayerView? = null
    private var fullscreenButton: AppCompatImageView? = null
    private var playButton: AppCompatImageView? = null
    private var muteButton: AppCompatImageView? = null
    /**
     * Created once by preparePlayer and reused for later URIs; nothing in this class sets it back
     * to null.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * The URI the current mediaSource was built from. preparePlayer rebuilds the source only for a
     * different URI or when there is no player yet.
     */
    private var videoUri: Uri?= null
    private var mediaSource: MediaSource? = null
    private var playerListener: PlayerListener? = null
    /**
     * A copy of the caller's list, with the video item inserted at index 0 when there is one;
     * getCount caps the page count at eight.
     */
    val items = ArrayList<ResultsBean.CatalogueBean.ResBean>()
    val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var activity: DetailActivity
    /**
     * Replaced by every preparePlayer call. PlayerListener sends state events here and falls back
     * to EventBus.getDefault().post when it is null.
     */
    private var callback: DetailsVideoCallback? = null
    /**
     * progressRunnable only reports while both this and player are set.
     */
    private var attachedPlayerView: PlayerView? = null
    /**
     * The last total read by progressRunnable; it is sent in the ShareEvent when playback reaches
     * STATE_ENDED.
     */
    private var duration: Long = 0
    /**
     * Cached by getCurrentPlaybackPosition and returned unchanged whenever a fresh read is not
     * possible.
     */
    private var currentPosition: Long = 0
    var host: String? = null
        private set
    private var detailsPojo: NewDetailsPojo? = null
    /**
     * At most one delayed play-button change should be pending, so callers run cancelHide before
     * posting a new hideRunnable.
     */
    protected val hideHandler: Handler = Handler()
    protected var hideRunnable: Runnable? = null
    private lateinit var pager: ViewPager

    /**
     * Reads position and total from player, sends them as a VideoProgressEvent and reschedules
     * itself one second later while the total is non-zero. For example, position 12000 and total
     * 60000 give VideoProgressEvent(12000, 60000) and another run a second later. With a total of
     * 0 it reports once and stops, which is why the STATE_READY and STATE_IDLE branches post it
     * again.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {

            if (player != null && attachedPlayerView != null) {
                val position = player!!.getCurrentPosition()
                val total = player!!.getDuration()
                EventBus.getDefault().post(VideoProgressEvent(position, total))
                duration = total
                // A zero total ends the loop until PlayerListener posts the runnable again.
                if (total != 0L)
                    mainHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * The list is copied element by element, so the later insert at index 0 never changes the
     * caller's list.
     */
    init {
        this.activity = activity
        items.clear()
        for (i in list.indices) {
            items.add(list.get(i))
        }
        this.host = host
        // Any exception while reading activity.detailsPojo leaves detailsPojo null, and then no
        // video page is added.
        try {
            detailsPojo  =  this.activity.detailsPojo
        } catch (e: Exception) {

        }

        this.pager = pager
        if (detailsPojo != null) {
            if (detailsPojo!!.results != null) {
                if (detailsPojo!!.results.videoDataNew != null) {
                    // The trim drops every char up to and including a space, so a URL made only of
                    // whitespace counts as absent. For example, "  " trims to length 0 and adds no
                    // page.
                    if (detailsPojo!!.results.videoDataNew.url != null && detailsPojo!!.results.videoDataNew.url.trim({ it <= ' ' }).length > 0) {
                        val bean = ResultsBean.CatalogueBean.ResBean()
                        bean.video = detailsPojo!!.results.videoDataNew
                        // Inserting at 0 shifts every image one position right. Page 0 is then the
                        // video and the images start at page 1.
                        items.add(0, bean)
                        hasVideo = true
                    }
                }
            }
        }

        // Page changes drive playback: selecting page 0 starts it and any other page pauses it.
        // The activity calls are each wrapped in a try block, so a failure there does not skip the
        // playback step.
        this.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(pos: Int) {
                Log.i("isVideodataavailable 2===", hasVideo.toString() + " " + pos)
                // With hasVideo true, returning to page 0 restarts the activity's auto scroll and
                // moving to page 1 starts its refresh timer. Without a video these activity calls
                // are skipped. startPlayback and pausePlayback still run but change nothing,
                // because playButton and playerView were never assigned.
                if (pos == 0) {
                    Log.i("isVideodataavailable 2===", hasVideo.toString() + "")
                    try {
                        if(hasVideo) {
                            activity.startAutoScroll()
                        }
                    } catch (e: Exception) {

                    }

                    startPlayback()
                } else if (pos == 1) {
                    try {
                        Log.i("isVideodataavailable===", hasVideo.toString() + "")
                        if(hasVideo) {
                            activity.startRefreshTimer()
                        }

                    } catch (e: Exception) {

                    }

                    pausePlayback()
                } else
                    pausePlayback()
            }
        })
    }

    /**
     * Acts only when the pager has a child at index 0 and a video page has been inflated. It clears
     * autoRefresh and resets lastTimestamp to 0 when the state from getPlaybackState() is
     * STATE_ENDED. It then calls setPlayWhenReady(false) and shows the play icon with tag -1, which
     * the play button's click handler treats as paused.
     */
    private fun pausePlayback() {
        try {
            if (debugMode) {

            } else {
                val view: View?
                try {
                    // getChildAt(0) is the first child view the pager holds, which is not
                    // necessarily page 0. It is only checked for null here.
                    view = pager!!.getChildAt(0)
                } catch (e: Exception) {
                    Log.i(VectorApp.TAG, e.toString())
                    return
                }

                if (view != null && playerView != null) {
                    activity.autoRefresh = false
                    // lastTimestamp is zeroed only when the state is STATE_ENDED; any other state
                    // leaves it as the activity set it.
                    if (playerView!!.getPlayer()!!.getPlaybackState() == Player.STATE_ENDED)
                        activity.lastTimestamp = 0
                    playerView!!.getPlayer()!!.setPlayWhenReady(false)
                    playButton!!.setImageResource(R.drawable.vector_ic_video_play)
                    playButton!!.setVisibility(View.VISIBLE)
                    playButton!!.setTag(-1)
                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Fades playerView to full alpha over 600 ms and runs e_fade_out_second on the thumbnail,
     * whose end callback sets it to GONE. The thumbnail is also set to GONE right after the
     * animation starts, so the callback only repeats that state. Any exception, such as a page
     * without these views, is swallowed.
     */
    private fun revealPlayer() {
        try {
            playerView!!.animate().alpha(1.0f).setDuration(600).setListener(null)

            var anim = AnimationUtils.loadAnimation(activity, R.anim.e_fade_out_second)
            anim?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    thumbnailView!!.setVisibility(View.GONE)
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            thumbnailView!!.startAnimation(anim)
            thumbnailView!!.setVisibility(View.GONE)
        } catch (e: Exception) {

        }

    }

    /**
     * First sets spincode and data city on LeadsTracker and records a "video" or "image_gallery"
     * tab click. It then logs a top_images event and asks the activity to show the gallery at
     * index 0 with the catalogue data. Each step has its own try block, so a missing detailsPojo
     * skips only that step. pid is passed on unchanged; callers pass an image or video URL when
     * the item has no pid.
     */
    fun openDetails(pid: String, isVideo: Boolean) {
        try {
            val leadsTracker = LeadsTracker.getInstance()
            try {
                leadsTracker.setPincode(detailsPojo!!.results.spincode)
                leadsTracker.setDataCity(detailsPojo!!.results.data_city)
            } catch (e: Exception) {

            }

            if (isVideo)
                activity.trackTabClick("video")
            else
                activity.trackTabClick("image_gallery")
        } catch (e: Exception) {

        }

        try {
            trackEvent("top_images")
        } catch (e: Exception) {

        }

        try {
            activity.showImageAt(0, pid, detailsPojo!!.catalogueData, isVideo)
        } catch (e: Exception) {

        }

    }

    /**
     * Pauses only when page 0 is showing and the details have a non-blank video URL. This is the
     * same test the constructor used before inserting the video page.
     */
    fun pauseIfVideoPage() {
        try {
            if (pager != null && pager!!.getCurrentItem() == 0) {
                if (detailsPojo != null && detailsPojo!!.results != null) {
                    if (detailsPojo!!.results.videoDataNew != null) {
                        if (detailsPojo!!.results.videoDataNew.url != null && detailsPojo!!.results.videoDataNew.url.trim({ it <= ' ' }).length > 0)
                            pausePlayback()
                    }
                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Uses the same guard as pauseIfVideoPage, then hands off to startPlayback, which applies its
     * own autoplay and isLoaded checks.
     */
    fun playIfVideoPage() {
        try {
            if (pager != null && pager!!.getCurrentItem() == 0) {
                if (detailsPojo != null && detailsPojo!!.results != null) {
                    if (detailsPojo!!.results.videoDataNew != null) {
                        if (detailsPojo!!.results.videoDataNew.url != null && detailsPojo!!.results.videoDataNew.url.trim({ it <= ' ' }).length > 0)
                            startPlayback()
                    }
                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * When selectedTab is "0", moves the play and fullscreen buttons to 80 dp below the parent's
     * top. On page 0 it plays only if autoplay or review is enabled and the activity's isLoaded is
     * false. If the PlayerView already has a player, it calls seekTo with startTime and then
     * setPlayWhenReady(true), sets autoRefresh and tags the button 3. With no player yet, it calls
     * preparePlayer for the URL of items[0].
     */
    fun startPlayback() {
        var view: View? = null
        try {
            val params = playButton!!.getLayoutParams() as RelativeLayout.LayoutParams
            Log.i("isVideodataavailable playPlayer===", hasVideo.toString() + " " + debugMode + " " + pager!!.currentItem)

            if ("0" == activity.selectedTab) {
                // Converts 80 dp to pixels. For example, at density 2.75 the margin is 80 × 2.75 =
                // 220 px, truncated by toInt.
                params.topMargin = (80 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                playButton!!.setLayoutParams(params)

                try {
                    val params1 = fullscreenButton!!.getLayoutParams() as RelativeLayout.LayoutParams
                    params1.topMargin = (80 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                    params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                    fullscreenButton!!.setLayoutParams(params1)
                } catch (e: Exception) {

                }

            }


            if (debugMode) {

            } else if (pager!!.currentItem == 0) {

                Log.i("isVideodataavailable playPlayer 677668 ===", hasVideo.toString() + " " + activity.isLoaded + " " + pager!!.currentItem + " " + activity.isVideoVisible)

                Log.i("Video", hasVideo.toString() + " " + activity.isLoaded + " " + pager!!.currentItem + " " + activity.isVideoVisible)

                // These early returns still leave the button layout change above in place, while
                // skipping everything that plays.
                if (!AnalyticsTracker.getInstance().isAutoPlayEnabled() && !activity.isReviewEnabled()) {
                    return
                }

                if (activity.isLoaded) {
                    return;
                }

                Log.i("isVideodataavailable playPlayer 123 ===", hasVideo.toString() + " " + debugMode + " " + pager!!.currentItem)

                view = pager!!.getChildAt(0)
                Log.i("isVideodataavailable playPlayer 123 6787879 ===", view.toString() + " " + playerView!!.getPlayer())
                if (view != null) {
                    if (playerView != null && playerView!!.getPlayer() != null
                            && (AnalyticsTracker.getInstance().isAutoPlayEnabled() || activity.isReviewEnabled())
                            && !activity.isLoaded) {
                        Log.i("isVideodataavailable playPlayer 123 6787879 768767868 ===", view.toString() + " " + playerView!!.getPlayer()!!.getPlayWhenReady())
                        if (playerView!!.getPlayer()!!.getPlaybackState() == Player.STATE_ENDED)
                            activity.lastTimestamp = 0
                        // seekTo receives activity.startTime, the same value preparePlayer passes
                        // to seekTo. lastTimestamp is reset just above only for an ended player.
                        playerView!!.getPlayer()!!.seekTo(activity.startTime)
                        playerView!!.getPlayer()!!.setPlayWhenReady(true)
                        activity.autoRefresh = true
                        playButton!!.tag = 3
                        playButton!!.visibility = View.GONE
                        overlayLayout!!.visibility = View.GONE
                    } else if (playerView!!.getPlayer() == null) {
                        preparePlayer(activity, Uri.parse(items.get(0).video.url), playerView, this@DetailPageVideoAdapter)
                    } else {
                        pausePlayback()
                    }
                }
            }
        } catch (e: Exception) {
            Log.i(VectorApp.TAG, e.toString())
        }

    }

    /**
     * The callback is stored before the null checks, so even a call that returns early replaces it.
     * A new PlayerListener, attached view and media source are made only for a new URI or when
     * there is no player. The player itself is created once through PlayerFactory. It then
     * registers the listener with addListener, calls setPlayWhenReady(true), prepare with the
     * source and seekTo with startTime or 0. Next it calls setVideoTextureView with the view's
     * TextureView, keeps the screen on, assigns playerView.player and calls seekTo again.
     */
    fun preparePlayer(context: Context?, uri: Uri?, playerView: PlayerView?, callback: DetailsVideoCallback?) {
        this.callback = callback
        if (context == null || uri == null || playerView == null) {
            return
        }
        // For example, calling again with the same URI and an existing player skips this block and
        // reuses the previous listener and source.
        if (uri != this.videoUri || player == null) {
            playerListener = PlayerListener()
            this.attachedPlayerView = playerView
            if (player == null)
                player = PlayerFactory.getInstance(VectorApp.getInstance()).createPlayer(VectorApp.getInstance().accountManager)

            try {
                // The cast throws when context is not an Activity. The catch then leaves setVolume
                // uncalled for this player.
                if ((context as Activity) is SocialNewsCategoryDetails)
                    player!!.setVolume(1f)
                else {
                    val vol = PrefUtil.getBoolPref(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)
                    // A stored SOCIAL_VIDEO_VOLUME_MUTE of true gives setVolume(1f); false, the
                    // default, gives setVolume(0f). The mute button stores the same pref with the
                    // same mapping.
                    if (vol!!) {
                        player!!.setVolume(1f)
                    } else {
                        player!!.setVolume(0f)
                    }
                }
            } catch (e: Exception) {

            }

            this.videoUri = uri
            mediaSource = VectorApp.getInstance().accountManager.buildMediaSource(videoUri!!, null)
        }

        try {
            ShareManager.getInstance().setPlayerActive(activity, false)
        } catch (e: Exception) {

        }

        Log.i("componentListener=====", "" + playerListener)

        // addListener receives playerListener on every call, including calls where the block above
        // did not replace it.
        player!!.addListener(playerListener)
        player!!.setPlayWhenReady(true)
        player!!.prepare(mediaSource)
        try {
            // A startTime above 0 is passed to seekTo. Otherwise seekTo gets 0, and any exception
            // while reading startTime also falls back to 0.
            if (activity.startTime > 0) {
                player?.seekTo(0, activity.startTime)
            } else {
                player?.seekTo(0, 0)
            }
        } catch (e: Exception) {
            player?.seekTo(0, 0)
        }

        // The cast requires getVideoSurfaceView to return a TextureView; anything else throws out
        // of preparePlayer.
        player?.setVideoTextureView(playerView.getVideoSurfaceView() as TextureView)

        try {
            // FLAG_KEEP_SCREEN_ON goes on the window of this adapter's activity.
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        } catch (e: Exception) {

        }

        playerView.player = player
        try {
            if (activity.startTime > 0) {
                player?.seekTo(0, activity.startTime)

            } else {
                player?.seekTo(0, 0)
            }

        } catch (e: Exception) {
            player?.seekTo(0, 0)

        }

        try {
            activity.autoRefresh = true
        } catch (e: Exception) {

        }

    }


    /**
     * Empty, so when this adapter is the callback, PlayerListener's state events end here and are
     * not posted through EventBus.getDefault().post.
     */
    override fun VideoStateEvent(event: LoginEvent) {
    }

    /**
     * Removing the pending runnable means a newer touch or double tap replaces the earlier delayed
     * change instead of running alongside it.
     */
    fun cancelHide() {
        if (hideHandler != null && hideRunnable != null)
            hideHandler!!.removeCallbacks(hideRunnable!!)
    }

    /**
     * Sends a bzdetPageInteraction event with the detail page type, the given CTA name and the
     * business name. detailsPojo!! throws when the details are absent, and openDetails catches
     * that.
     */
    fun trackEvent(eventName: String?) {

        val bundle = Bundle()
        bundle.putString(AnalyticsEvents.pageType, AnalyticsEvents.detailPage)
        bundle.putString(AnalyticsEvents.ctaName, eventName)
        bundle.putString(AnalyticsEvents.businessName, detailsPojo!!.results.name)
        AnalyticsEvents.trackEvent(AnalyticsEvents.bzdetPageInteraction, bundle)
    }

    /**
     * Caps the page count at 8. For example, 10 items give 8 pages and 5 items give 5. With a
     * video inserted, this leaves room for seven images.
     */
    override fun getCount(): Int {
        return if (items == null || items!!.size <= 8) items!!.size else 8
    }

    /**
     * For a video item, calls setPlayWhenReady(false) on the page view's player and takes
     * getVideoComponent() from it. When that is non-null, its TextureView is passed to
     * clearVideoTextureView. The view's player is then cleared. The adapter's own player field is
     * kept, so preparePlayer reuses it.
     */
    override fun destroyItem(container: ViewGroup, position: Int, viewObject: Any) {

        try {
            if (items!!.get(position).video != null && items!!.get(position).video.url != null && items!!.get(position).video.url.trim({ it <= ' ' }).length > 0) {
                val view = (viewObject as RelativeLayout).findViewById<PlayerView>(R.id.exoplayer)
                if (view != null) {
                    if (view.getPlayer() != null) {
                        view.getPlayer()!!.setPlayWhenReady(false)
                        val player = view.getPlayer()!!.getVideoComponent()
                        if (player != null) {
                            try {
                                player.clearVideoTextureView(view.getVideoSurfaceView() as TextureView)
                            } catch (e: Exception) {

                            }

                        }
                        view.setPlayer(null)
                    }
                }
            }
        } catch (e: Exception) {

        }

        // This runs after the try, so the page always leaves the container, even when the video
        // cleanup throws.
        container.removeView(viewObject as RelativeLayout)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so all
     * pages go through destroyItem and instantiateItem again.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Video items inflate detailview_video_item_view and overwrite the shared view fields; all
     * other items inflate temp_video_item with a single image. The inflated view is added to the
     * container and also returned as the page key, which matches the identity test in
     * isViewFromObject.
     */
    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val inflater = this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        if (items!!.get(position).video != null && items!!.get(position).video.url != null && items!!.get(position).video.url.trim({ it <= ' ' }).length > 0) {
            itemView = inflater.inflate(R.layout.detailview_video_item_view, view, false)
            thumbnailView = itemView!!.findViewById(R.id.vid_thumbnail)
            playerView = itemView!!.findViewById(R.id.exoplayer)
            playButton = itemView!!.findViewById(R.id.btn_play)
            fullscreenButton = itemView!!.findViewById(R.id.btn_fullscreen)

            try {
                // Pins the fullscreen button at 80 dp from the top on every video page, whatever
                // the selected tab; startPlayback repeats this only for tab "0".
                val params1 = fullscreenButton!!.getLayoutParams() as RelativeLayout.LayoutParams
                params1.topMargin = (80 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                fullscreenButton!!.setLayoutParams(params1)
            } catch (e: Exception) {

            }

            muteButton = itemView!!.findViewById(R.id.btn_mute)
            overlayLayout = itemView!!.findViewById(R.id.overlay_layout)
            try {
                // The video's thumb URL and thumbnailView are handed to a Glide chain using
                // DiskCacheStrategy.ALL and vector_ic_padding. A failure there is swallowed, so
                // the page still inflates.
                Glide.with(activity).load(items!!.get(position).video.thumb).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().error(R.drawable.vector_ic_padding).dontAnimate().into(thumbnailView!!)
            } catch (e: Exception) {

            }

            try {
                // Tag 1 marks the state where the icon is volume_off and the pref is true. A click
                // with tag 1 calls setVolume(0f), tags 0, shows volume_up and stores false. Any
                // other tag calls setVolume(1f), tags 1, shows volume_off and stores true. The tag
                // starts from the stored pref. A later preparePlayer therefore passes the same
                // setVolume value.
                muteButton!!.setTag(if (PrefUtil.getBoolPref(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)!!) 1 else 0)
                muteButton!!.setOnClickListener {
                    try {
                        // The cast throws when the view's player is not a ToroExoPlayer, and the
                        // catch then skips the whole click.
                        var `value` = (playerView!!.getPlayer() as ToroExoPlayer)
                        if (muteButton!!.getTag() != null && muteButton!!.getTag() as Int == 1) {
                            (playerView!!.getPlayer() as ToroExoPlayer).setVolume(0f)
                            muteButton!!.setTag(0)
                            muteButton!!.setImageResource(R.drawable.vector_ic_volume_up)
                            PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)

                        } else {
                            (playerView!!.getPlayer() as ToroExoPlayer).setVolume(1f)
                            muteButton!!.setTag(1)
                            muteButton!!.setImageResource(R.drawable.vector_ic_volume_off)
                            PrefUtil.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true)

                        }

                    } catch (e: Exception) {

                    }

                }
            } catch (e: Exception) {

            }

            // Only single and double taps do anything; the other GestureCallback methods are
            // empty.
            val detector = GestureDetector(activity, GestureHandler(0, object : GestureCallback {
                override fun onItemSelected(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, index: Int) {

                }

                // Opens the gallery only once the page has a player. It passes the item's pid, or
                // the video URL when pid is null.
                override fun onSingleTap(index: Int) {
                    try {
                        if (playerView != null && playerView!!.getPlayer() != null) {
                            if (items != null && items!!.get(position).pid != null)
                                openDetails(items!!.get(position).pid, true)
                            else
                                openDetails(items!!.get(position).video.url, true)
                        }

                    } catch (e: Exception) {

                    }

                }

                override fun onPauseRequested(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, index: Int) {

                }

                // While the tag is 3, hides the play button and shows it 200 ms later with the
                // replay icon. The tag stays 3, so the next click on the button takes the tag-3
                // branch of the click handler.
                override fun onDoubleTap(index: Int) {
                    if (playButton!!.getTag() != null && playButton!!.getTag() == 3) {
                        cancelHide()
                        playButton!!.setVisibility(View.GONE)
                        hideRunnable = Runnable {
                            playButton!!.setImageResource(R.drawable.vector_ic_video_replay_black_24dp)
                            playButton!!.setVisibility(View.VISIBLE)
                        }
                        hideHandler!!.postDelayed(hideRunnable!!, 200)
                    }
                }

                override fun onLongPress(index: Int) {

                }

                override fun onPlayRequested(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, index: Int) {

                }

                override fun onViewRecycled(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder?, index: Int) {

                }

                override fun onSwipe(index: Int) {

                }

                override fun onPrepared(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, index: Int, player: MediaPlayer) {

                }
            }))

            try {

                // On each finger lift, schedules a check 2000 ms later that hides the play button
                // if its tag is then 3. Every event is passed to the gesture detector, whose
                // result is returned as the consumed flag.
                playerView!!.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        cancelHide()
                        hideRunnable = Runnable {
                            if (playButton!!.getTag() != null && playButton!!.getTag() as Int == 3)
                                playButton!!.setVisibility(View.GONE)
                        }
                        hideHandler!!.postDelayed(hideRunnable!!, 2000)
                    }
                    detector.onTouchEvent(event)
                }
            } catch (e: Exception) {

            }

            try {
                // The button's tag holds the playback state: 3 while playing, -1 while paused
                playButton!!.setOnClickListener(View.OnClickListener {
                    try {
                        // With tag 4 and a player whose state is not STATE_IDLE, calls seekTo(0)
                        // when the state is STATE_ENDED and hides the button.
                        if (playButton!!.getTag() != null && playButton!!.getTag() as Int == 4) {
                            if (playerView != null && playerView!!.getPlayer() != null) {
                                if (playerView!!.getPlayer()!!.getPlaybackState() != Player.STATE_IDLE) {
                                    if (playerView!!.getPlayer()!!.getPlaybackState() == Player.STATE_ENDED) {
                                        playerView!!.getPlayer()!!.seekTo(0)
                                    }
                                    playButton!!.setVisibility(View.GONE)
                                }
                            }
                        } else if (playButton!!.getTag() != null && playButton!!.getTag() as Int == 3) {
                            playerView!!.getPlayer()!!.setPlayWhenReady(false)
                            playButton!!.setImageResource(R.drawable.vector_ic_video_play)
                            playButton!!.setVisibility(View.VISIBLE)
                            playButton!!.tag = -1
                        } else if (playButton!!.getTag() != null && playButton!!.getTag() as Int == -1) {

                            // Calls stopOtherPlayers and sends a DisablePauseEvent with
                            // floatingtype 0 and an empty revid. It then calls
                            // setPlayWhenReady(true), hides the button and sets tag 3, so the next
                            // click takes the tag-3 branch.
                            ShareManager.getInstance().stopOtherPlayers(activity)
                            try {
                                val jb= JSONObject()
                                jb.put("floatingtype",0)
                                jb.put("revid","")
                                EventBus.getDefault().post(DisablePauseEvent(jb))
                            } catch (e: Exception) {

                            }

                            playerView!!.player!!.setPlayWhenReady(true)
                            playButton!!.visibility = View.GONE
                            playButton!!.tag = 3

                        }

                    } catch (e: Exception) {

                    }

                })
            } catch (e: Exception) {

            }


            try {
                // With autoplay or review enabled, the player is prepared at once. Otherwise the
                // overlay stays visible, and a tap on it sets the activity's scroll flag, hides
                // the overlay, calls stopOtherPlayers and prepares the player.
                if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || activity.isReviewEnabled()) {
                    preparePlayer(activity, Uri.parse(items!!.get(position).video.url), playerView, this)
                } else {
                    overlayLayout!!.visibility = View.VISIBLE
                    overlayLayout!!.setOnClickListener { v ->
                        activity.setScrollFlag(true)
                        overlayLayout!!.visibility = View.GONE
                        ShareManager.getInstance().stopOtherPlayers(activity)
                        preparePlayer(activity, Uri.parse(items!!.get(position).video.url), playerView, this@DetailPageVideoAdapter)
                    }
                }

            } catch (e: Exception) {

            }


        } else {
            itemView = inflater.inflate(R.layout.temp_video_item, view, false)
            val imageView = itemView!!.findViewById<ImageView>(R.id.home_bannerImage)
            val progressView = itemView!!.findViewById<View>(R.id.progress_spinner)
            progressView.visibility = View.GONE

            var go = ""
            // An io starting with "https" is used as it is; otherwise a non-empty host is
            // prefixed. For example, host "h" with io "/a.jpg" gives "h/a.jpg". When neither case
            // applies, go stays an empty string.
            if (items!!.get(position).io != null && items!!.get(position).io.length > 0 && items!!.get(position).io.startsWith("https")) {
                go = items!!.get(position).io
            } else if (host != null && host!!.length > 0) {
                go = host!! + items!!.get(position).io

            }

            try {
                // Only on page 0, every "-250" in the URL is removed before loading; for example,
                // "x-250.jpg" becomes "x.jpg". Both branches then run the same Glide chain.
                if (position == 0 && go.contains("-250")) {

                    go = go.replace("-250", "")
                    Glide.with(activity).load(go).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().error(R.drawable.vector_ic_padding).dontAnimate().into(imageView)
                } else
                    Glide.with(activity).load(go).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().error(R.drawable.vector_ic_padding).dontAnimate().into(imageView)
            } catch (e: Exception) {

            }


            // Stored as a val so the click listener uses the URL exactly as built above.
            val goCopy = go
            imageView.setOnClickListener {
                // Opens the gallery for the item's pid, or for the image URL when pid is null.
                if (items != null && items!!.get(position).pid != null)
                    openDetails(items!!.get(position).pid, false)
                else
                    openDetails(goCopy, false)
            }
        }


        view.addView(itemView)
        return itemView!!
    }

    /**
     * Called from the STATE_READY branch when playWhenReady is false, so the thumbnail becomes
     * visible again.
     */
    fun showThumbnail() {
        thumbnailView!!.visibility = View.VISIBLE
    }

    /**
     * Reads the live position only on page 0, with a non-blank video URL and an inflated player
     * view. Otherwise it returns the last cached value, which starts at 0. Any exception, such as
     * a view with no player, also returns that cached value.
     */
    fun getCurrentPlaybackPosition(): Long {
        try {
            if (pager != null && pager!!.getCurrentItem() == 0) {
                if (detailsPojo != null && detailsPojo!!.results != null) {
                    if (detailsPojo!!.results.videoDataNew != null) {
                        if (detailsPojo!!.results.videoDataNew.url != null && detailsPojo!!.results.videoDataNew.url.trim({ it <= ' ' }).length > 0) {
                            if (playerView != null && pager!!.getCurrentItem() == 0)
                                currentPosition = playerView!!.getPlayer()!!.getCurrentPosition()
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }

        return currentPosition
    }

    /**
     * Only I, the method with playWhenReady and playbackState parameters, has a body; every other
     * override is empty.
     */
    inner class PlayerListener : Player.EventListener {
        override fun onSeekProcessed() {

        }

        override fun onTimelineChanged(p0: Timeline, p1: Any?, p2: Int) {

        }

        override fun onRepeatModeChanged(p0: Int) {

        }

        /**
         * In full-screen mode, the state goes to FullScreenDetailsVideo as JSON with "status" and
         * "play", and this listener is registered only around that dispatch. Otherwise each STATE_
         * constant sends a LoginEvent, carrying that state and playWhenReady, to the callback or
         * to EventBus.getDefault().post.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (DetailVideoState.isFullScreenMode) {
                try {
                    FullScreenDetailsVideo.geoProvider.register(this)
                    val js = JSONObject()
                    js.put("status", playbackState)
                    js.put("play", playWhenReady)
                    FullScreenDetailsVideo.geoProvider.post(js)
                    FullScreenDetailsVideo.geoProvider.unregister(this)
                } catch (e: Exception) {

                }

            } else {
                when (playbackState) {
                    // Stops the progress loop and sends a ShareEvent with the last duration seen by
                    // progressRunnable. It then calls seekTo(0) and setPlayWhenReady(true) on the
                    // page view's player.
                    Player.STATE_ENDED -> {
                        if (callback != null)
                            callback!!.VideoStateEvent(LoginEvent(Player.STATE_ENDED, playWhenReady))
                        else
                            EventBus.getDefault().post(LoginEvent(Player.STATE_ENDED, playWhenReady))

                        mainHandler.removeCallbacks(progressRunnable)
                        try {
                            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        } catch (e: Exception) {

                        }
                        EventBus.getDefault().post(ShareEvent(duration))

                        try {
                            playerView!!.getPlayer()!!.seekTo(0)
                            playerView!!.getPlayer()!!.setPlayWhenReady(true)
                        } catch (e: Exception) {

                        }

                    }

                    Player.STATE_BUFFERING ->
                        if (callback != null)
                            callback!!.VideoStateEvent(LoginEvent(Player.STATE_BUFFERING, playWhenReady))
                        else
                            EventBus.getDefault().post(LoginEvent(Player.STATE_BUFFERING, playWhenReady))

                    // When playWhenReady is true, the player is faded in; when it is false, the
                    // thumbnail is shown. While playWhenReady is true, posting progressRunnable
                    // afterwards restarts the progress reports.
                    Player.STATE_READY -> {

                        try {
                            if (playWhenReady)
                                revealPlayer()
                            else
                                showThumbnail()
                        } catch (e: Exception) {

                        }

                        try {
                            if (playWhenReady)
                                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            else
                                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        } catch (e: Exception) {

                        }

                        if (callback != null)
                            callback!!.VideoStateEvent(LoginEvent(Player.STATE_READY, playWhenReady))
                        else
                            EventBus.getDefault().post(LoginEvent(Player.STATE_READY, playWhenReady))

                        mainHandler.removeCallbacks(progressRunnable)
                        if (playWhenReady)
                            mainHandler.post(progressRunnable)
                    }
                    // progressRunnable is posted before the event is sent. A zero total at that
                    // point yields one report and then no further runs.
                    Player.STATE_IDLE -> {
                        mainHandler.removeCallbacks(progressRunnable)
                        mainHandler.post(progressRunnable)
                        if (callback != null)
                            callback!!.VideoStateEvent(LoginEvent(Player.STATE_IDLE, playWhenReady))
                        else
                            EventBus.getDefault().post(LoginEvent(Player.STATE_IDLE, playWhenReady))
                    }

                    else ->
                        mainHandler.removeCallbacks(progressRunnable)
                }
            }
        }

        override fun onLoadingChanged(isLoading: Boolean) {

        }

        override fun onPositionDiscontinuity(reason: Int) {

        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

        }

        override fun onPlayerError(error: ExoPlaybackException) {

        }

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {

        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

        }

    }

    /**
     * debugMode is a private val set to false, so the debug branches in pausePlayback and
     * startPlayback never run.
     */
    companion object {

        private val debugMode = false
    }
}
