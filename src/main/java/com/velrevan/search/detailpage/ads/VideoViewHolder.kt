/*
 * Binds one review photo or video to a RecyclerView row made of a thumbnail, a play button and a
 * PlayerView, and implements Playable so an outside container can prepare, play, pause and release
 * it. bind sizes the row, loads the thumbnail and derives the video Uri. prepare then either
 * builds a VideoPlayer and binds it to the container, or hides the player and shows the thumbnail.
 * Taps and play-button clicks lead either to startPlayback or to openGallery. playerListener
 * watches player states 3 and 4 to swap the thumbnail and play button, and release drops the
 * player so the next prepare builds a new one.
 */
package com.velrevan.search.detailpage.ads

import android.app.Activity
import android.media.MediaPlayer
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.allreview.ReviewPhoto
import com.velrevan.search.b2b.CatalogueEvent
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.fragments.ImageViewFragment
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.social.Container
import com.velrevan.search.social.GestureHandler
import com.velrevan.search.social.Playable
import com.velrevan.search.social.PlayerEventListener
import com.google.android.exoplayer2.ui.PlayerView
import com.velrevan.search.social.VideoPlayer
import com.velrevan.search.social.VideoPlayer2
import com.velrevan.search.social.ViewUtils
import com.velrevan.search.social.controls.PlaybackInfo
import com.velrevan.search.social.video.GestureCallback
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

/**
 * The activity decides what the play button does and supplies the context for the gesture detector
 * and the fade-out animation.
 */
class VideoViewHolder(itemView: View, private val activity: Activity) : RecyclerView.ViewHolder(itemView), Playable {

    /**
     * Set only in bind; startPlayback calls it with onItemRemoved(position), and the ready state
     * calls it with onItemSelected.
     */
    var videoInterface: FeatureStoryListener? = null
        private set
    /**
     * Cleared at the start of bind and set there only when the thumbnail is non-blank; prepare
     * takes the thumbnail-only path while it is null.
     */
    private var videoUri: Uri? = null
    /**
     * Looked up in init and dereferenced with !! everywhere, so the row layout must contain
     * R.id.ExoVideoPlayer or construction throws.
     */
    val playerView: PlayerView?
    private val playButton: ImageView?
    private val thumbnail: ImageView?
    private var videoUrl: String? = null
    /**
     * photoModel, callback, photos and position are stored by bind and passed unchanged to
     * onImageSelected in openGallery.
     */
    private var photoModel: ReviewPhoto? = null
    private var callback: ImageViewFragment.OnImageSelectedListener? = null
    private var photos: ArrayList<ReviewPhoto>? = null
    private var position: Int = 0
    /**
     * True once prepare or startPlayback has set up the player; startPlayback uses it to choose
     * between resuming and first-time setup.
     */
    private var started: Boolean = false
    private val relativeLayout: RelativeLayout?


    private var playbackHelper: VideoPlayer? = null
    /**
     * container and playbackInfo are stored by prepare in both branches; startPlayback's
     * first-time branch needs them with !!, so prepare must run before the play button is pressed.
     */
    private var container: Container? = null
    private var playbackInfo: PlaybackInfo? = null

    /**
     * Set to true only by startPlayback's first-time branch; with autoplay off, the ready-state
     * handler holds the player back unless this is true.
     */
    var isPlayRequested = false
        private set

    init {
        playerView = itemView.findViewById(R.id.ExoVideoPlayer)
        thumbnail = itemView.findViewById(R.id.thumbnail)
        playButton = itemView.findViewById(R.id.btn_play)
        relativeLayout = itemView.findViewById(R.id.videoView)
        val tagLayout: RelativeLayout? = itemView.findViewById(R.id.tagsLayout)
        playerView!!.setMute(true)
        // The handler gets a fixed position of 0; only onTap does work, routing a tap on the
        // player to openGallery.
        val gestureDetector = GestureDetector(activity, GestureHandler(0, object : GestureCallback {
            override fun onTap(position: Int) {
                openGallery();
            }

            override fun onPlayerReady(holder: RecyclerView.ViewHolder, position: Int, player: MediaPlayer) {
            }

            override fun onItemBound(holder: RecyclerView.ViewHolder?, position: Int) {
            }

            override fun onPageScrolled(position: Int) {
            }

            override fun onScrollIdle(position: Int) {
            }

            override fun onHolderRecycled(holder: RecyclerView.ViewHolder?, position: Int) {
            }

            override fun onPageSettled(position: Int) {
            }

            override fun onHolderDetached(holder: RecyclerView.ViewHolder?, position: Int) {
            }

            override fun onHolderAttached(holder: RecyclerView.ViewHolder?, position: Int) {
            }
        }))
        // Whether Android treats the touch as consumed comes from the gesture detector's result in
        // handleTouch.
        playerView!!.setOnTouchListener { view, event -> handleTouch(gestureDetector, view, event) }
        playButton!!.setOnClickListener { view -> onPlayClicked(this, view) }
    }

    /**
     * The return value is always the gesture detector's, whatever the action.
     */
    private fun handleTouch(gestureDetector: GestureDetector, v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {

            }
        }
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * Inside DetailActivity the video plays in place; from any other activity the press opens the
     * gallery instead.
     */
    private fun onPlayClicked(videoViewHolder: VideoViewHolder, it: View) {
        if (videoViewHolder.activity is DetailActivity) {
            videoViewHolder.startPlayback();
        } else {
            videoViewHolder.openGallery();
        }
    }

    /**
     * playButtonOf, thumbnailOf and hideThumbnail let the anonymous playerListener reach this
     * holder's views through this@VideoViewHolder.
     */
    private fun playButtonOf(viewHolder: VideoViewHolder): ImageView? {
        return viewHolder.playButton
    }

    private fun thumbnailOf(viewHolder: VideoViewHolder): ImageView? {
        return viewHolder.thumbnail
    }

    private fun hideThumbnail(videoViewHolder: VideoViewHolder) {
        videoViewHolder.animateThumbnailOut();
    }

    /**
     * Fades the player view to full alpha over 600 ms while the thumbnail runs the fade_out
     * animation; any exception, such as a missing view, is swallowed, leaving the views as they
     * were.
     */
    private fun animateThumbnailOut() {
        try {
            playerView!!.animate().alpha(1f).setDuration(600).setListener(null)
            val animation = AnimationUtils.loadAnimation(activity, com.velrevan.search.R.anim.fade_out)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    thumbnailOf(this@VideoViewHolder)!!.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

            })
            thumbnail!!.startAnimation(animation)
            thumbnail!!.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    /**
     * Resizes both the row and the inner video layout to width by height, then stores the data for
     * openGallery. The image load and the Uri only happen when the thumbnail trims (dropping chars
     * up to ' ') to a non-empty string: "  " trims to "" and nothing loads.
     */
    fun bind(width: Int, height: Int, allReviewPhotoModel: ReviewPhoto, videoInterface: FeatureStoryListener, callback: ImageViewFragment.OnImageSelectedListener?, photos: ArrayList<ReviewPhoto>, position: Int, inflate: Int) {
        try {
            this.videoInterface = videoInterface
            videoUrl = null
            videoUri = null
            Glide.clear(thumbnail)
            var layoutParams = itemView.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            itemView.layoutParams = layoutParams

            layoutParams = relativeLayout!!.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            relativeLayout!!.layoutParams = layoutParams
            this.photoModel = allReviewPhotoModel
            this.callback = callback
            this.photos = photos
            this.position = position
            if (allReviewPhotoModel.thumbnail != null) {
                if (allReviewPhotoModel.thumbnail.trim { it <= ' ' }.length > 0) {
                    // inflate is handed to the request unchanged, and override sizes the decoded
                    // image to the row's width and height.
                    val videoRequest = Glide.with(VectorApp.getInstance()).load(allReviewPhotoModel.thumbnail)
                    videoRequest.error(inflate)
                    videoRequest.dontAnimate()
                    videoRequest.fitCenter()
                    videoRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    videoRequest.listener(ImageLoadListener());
                    videoRequest.override(width, height)
                    videoRequest.into(thumbnail)
                    // Every ".flv" in the URL becomes ".mp4", e.g. "a/clip.flv" becomes
                    // "a/clip.mp4"; a URL without ".flv" is used as is.
                    videoUrl = allReviewPhotoModel.videoUrl.replace(".flv", ".mp4")
                    videoUri = Uri.parse(videoUrl)
                }
            }

        } catch (ignored: Exception) {
        }

    }

    /**
     * Returning false from both callbacks leaves Glide to handle the error or put the image into
     * the target itself.
     */
    class ImageLoadListener :
            RequestListener<String, GlideDrawable> {
        override fun onException(e: Exception, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            return false
        }
    }

    /**
     * Logs LL "gallery" and LI "video" when the thumbnail is non-blank, else "image". A failure
     * there is printed and the callback still runs; a null callback skips it.
     */
    fun openGallery() {
        try {
            val map = HashMap<String, String>()
            map.put(AnalyticsTracker.LL, "gallery")
            if (photoModel!!.thumbnail != null) {
                if (photoModel!!.thumbnail.trim { it <= ' ' }.length > 0) {
                    map.put(AnalyticsTracker.LI, "video")
                } else {
                    map.put(AnalyticsTracker.LI, "image")
                }
            } else {
                map.put(AnalyticsTracker.LI, "image")
            }
            EventBus.getDefault().post(CatalogueEvent("b2bcatalogue", "image"))
            AnalyticsTracker.getInstance().trackEvent(map)
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (ex: Exception) {
                return
            }

        }
        try {
            if (null != callback) {
                callback!!.onImageSelected(photoModel, position, photos)
            }

        } catch (ex: Exception) {
        }

    }

    /**
     * The container gets the player view; the !! throws if the view was not found.
     */
    override fun getPlaybackView(): View {
        return playerView!!
    }

    /**
     * At least half the row must be visible: a ratio of 0.5 counts, 0.49 does not.
     */
    override fun isSufficientlyVisible(): Boolean {
        return ViewUtils.getVisibleRatio(this, itemView.parent) >= 0.5f
    }

    /**
     * With a Uri and autoplay enabled, the player is shown and bound; otherwise the player is
     * hidden and the thumbnail shown. Both branches keep the play button visible and store
     * container and playbackInfo.
     */
    override fun prepare(container: Container, playbackInfo: PlaybackInfo) {
        if (videoUri != null && AnalyticsTracker.getInstance().isAutoPlayEnabled()) {
            this.container = container
            this.playbackInfo = playbackInfo
            playerView!!.visibility = View.VISIBLE
            playButton!!.visibility = View.VISIBLE
            started = true
            // An existing helper is reused, so a holder owns one VideoPlayer and one listener
            // registration until release.
            if (null == playbackHelper) {
                playbackHelper = VideoPlayer(this, videoUri!!)
                playbackHelper!!.setPlayWhenReady(true)
                playbackHelper!!.addListener(this.playerListener)
            }
            playbackHelper!!.attach(container, playbackInfo)

        } else {
            this.container = container
            this.playbackInfo = playbackInfo
            playerView!!.visibility = View.GONE
            playButton!!.visibility = View.VISIBLE
            showThumbnail()
            started = false
        }
    }

    fun showThumbnail() {
        thumbnail!!.visibility = View.VISIBLE
    }

    /**
     * Comes from adapterPosition, which is RecyclerView.NO_POSITION (-1) while the holder is not
     * bound.
     */
    override fun getPlayerPosition(): Int {
        return adapterPosition
    }

    /**
     * Without a helper a new, empty PlaybackInfo is returned, not null.
     */
    override fun getPlaybackInfo(): PlaybackInfo {
        return if (null != playbackHelper) playbackHelper!!.getPlaybackInfo() else PlaybackInfo();
    }

    override fun isPlaying(): Boolean {
        return if (null != playbackHelper) {
            playbackHelper!!.isPlaying
        } else false
    }

    /**
     * Does nothing before prepare has built a helper or after release.
     */
    override fun pause() {
        if (null != playbackHelper) playbackHelper!!.pause()
    }

    /**
     * The setVolume call sits in its own try, so a player that is null or not a VideoPlayer2 still
     * lets the helper play with volume 0.
     */
    override fun play() {
        try {
            (this.playerView!!.player as VideoPlayer2).setVolume(0f)
        } catch (e: Exception) {
        }
        if (null != playbackHelper) {
            playbackHelper!!.setPlayWhenReady(true)
            playbackHelper!!.setVolume(0f)
            playbackHelper!!.play()
        }
    }

    /**
     * Removing the listener first stops state callbacks during teardown; clearing the field makes
     * the next prepare or startPlayback create a new VideoPlayer.
     */
    override fun release() {
        if (null != playbackHelper) {
            playbackHelper!!.removeListener(this.playerListener)
            playbackHelper!!.release()
            playbackHelper = null
        }
    }

    /**
     * Both branches first report onItemRemoved(position). When started, a player in state 4 is
     * sought to 0 before setPlayWhenReady(true). Otherwise this repeats prepare's setup but hides
     * the play button and sets isPlayRequested. Any missing container, playbackInfo or Uri throws,
     * and the throw is silently caught.
     */
    private fun startPlayback() {

        try {
            if (started) {
                videoInterface!!.onItemRemoved(position)
                if (playerView!!.player != null) {

                    // 4: playback ended, restart from the beginning
                    if (playerView!!.player.getPlaybackState() == Player.STATE_ENDED) {
                        playerView!!.player.seekTo(0)
                    }

                    playerView!!.player.setPlayWhenReady(true)
                }
            } else {
                videoInterface!!.onItemRemoved(position)
                isPlayRequested = true;

                playerView!!.visibility = View.VISIBLE
                playButton!!.visibility = View.GONE
                started = true
                if (null == playbackHelper) {
                    playbackHelper = VideoPlayer(this, videoUri!!)
                    playbackHelper!!.setPlayWhenReady(true)
                    playbackHelper!!.addListener(this.playerListener)
                }
                playbackHelper!!.attach(container!!, playbackInfo!!)

                if (playerView!!.player != null) {
                    playerView!!.player.setPlayWhenReady(true)
                }
            }

        } catch (ignored: Exception) {
        }

    }

    /**
     * Registered on the helper when it is created and removed in release.
     */
    private val playerListener = object : PlayerEventListener {
        override fun onPlayerStateChanged(
                playWhenReady: Boolean,
                playbackState: Int
        ) {
            try {
                when (playbackState) {
                    // ready
                    Player.STATE_READY -> {

                        // With autoplay off and no play press, readiness calls
                        // setPlayWhenReady(false) and brings back the thumbnail and play button.
                        // Otherwise playWhenReady picks between hiding them with onItemSelected and
                        // showing them.
                        if (!AnalyticsTracker.getInstance().isAutoPlayEnabled() && !isPlayRequested) {
                            playerView!!.player.setPlayWhenReady(false);
                            showThumbnail();
                            playButtonOf(this@VideoViewHolder)!!.setVisibility(View.VISIBLE)
                        } else {
                            if (playWhenReady) {
                                hideThumbnail(this@VideoViewHolder);
                                playButtonOf(this@VideoViewHolder)!!.setVisibility(View.GONE)
                                if (videoInterface != null) {
                                    // Position here comes from the deprecated getPosition rather
                                    // than the position stored in bind.
                                    videoInterface!!.onItemSelected(getPosition())
                                }
                            } else {
                                showThumbnail();
                                playButtonOf(this@VideoViewHolder)!!.setVisibility(View.VISIBLE)
                            }

                        }

                    }

                    // ended: loop from the beginning
                    Player.STATE_ENDED -> {
                        if (playerView != null) {
                            if (playerView!!.player != null) {
                                playerView!!.player.seekTo(0);
                                playerView!!.player.setPlayWhenReady(true);
                            }

                        }
                    }
                }
            } catch (e: Exception) {

            }
        }

        // onTimelineChanged, E, r and u only write log lines.
        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
            JdMartUtils.log("Sam here time $timeline");
        }

        override fun onSeekProcessed() {
            JdMartUtils.log("Sam here onSeekProcessed ");
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            JdMartUtils.log("Sam here onRepeatModeChanged $repeatMode");
        }

        override fun onPositionDiscontinuity(reason: Int) {
            JdMartUtils.log("Sam here onPositionDiscontinuity $reason");
        }

        // These callbacks take no action.
        override fun onPlayerError(error: ExoPlaybackException) {
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        }

        override fun onVideoSizeChanged(width: Int, height: Int, rotation: Int, ratio: Float) {
        }

        override fun onShuffleModeEnabledChanged(value: Boolean) {
        }

        override fun onMetadata(metadata: Metadata) {
        }

        override fun onCues(cues: List<Cue>) {
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        }

        // onLoadingChanged and onRenderedFirstFrame both call setVolume(0f) on the current player,
        // as play does; a cast failure or a missing player is swallowed.
        override fun onLoadingChanged(value: Boolean) {
            try {
                if (playerView != null) {
                    if (playerView!!.player != null) {
                        (playerView!!.player as VideoPlayer2).setVolume(0f)
                    }
                }
            } catch (e: Exception) {
            }
        }

        override fun onRenderedFirstFrame() {
            try {
                if (playerView != null) {
                    if (playerView!!.player != null) {
                        (playerView!!.player as VideoPlayer2).setVolume(0f)
                    }
                }
            } catch (e: Exception) {
            }
        }


    }
}
