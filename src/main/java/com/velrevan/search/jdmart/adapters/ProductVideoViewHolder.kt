/*
 * Shows a product video card in a list. It loads the thumbnail, plays non-YouTube clips inline
 * through a VideoPlayer helper, and opens a full-screen or YouTube activity when the card is
 * tapped. Call order matters: bindBanner stores the BannerModel and video Uri, and the list
 * container then calls bindPlayer, play and release through the Playable contract. A shared
 * listener swaps the thumbnail and play icon as playback state changes. While the full-screen
 * screen is visible, the listener forwards state to that screen's tracker instead and leaves this
 * card alone.
 */
package com.velrevan.search.jdmart.adapters

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.b2b.VideoItem2
import com.velrevan.search.databinding.VideoCardBinding
import com.velrevan.search.jdmart.FullScreenGeneralVideoJdMart
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ProductDetails.model.BannerModel
import com.velrevan.search.jdmart.ProductDetails.model.Sections
import com.velrevan.search.movieresultpage.MovieYouTubePlayer
import com.velrevan.search.social.Container
import com.velrevan.search.social.GestureHandler
import com.velrevan.search.social.PlaybackInfoModel
import com.velrevan.search.social.PlayerEventListener
import com.google.android.exoplayer2.ui.PlayerView
import com.velrevan.search.social.Playable
import com.velrevan.search.social.ToroExoPlayer
import com.velrevan.search.social.VideoPlayer
import com.velrevan.search.social.ViewUtils
import com.velrevan.search.social.controls.PlaybackInfo
import com.velrevan.search.social.video.GestureCallback
import org.json.JSONObject
import java.net.URL
import java.net.URLDecoder

/**
 * The sections argument is read only once, for the card title; it is not kept.
 */
class ProductVideoViewHolder(val itemBinding: VideoCardBinding, private var activity: Activity, sections: Sections) : RecyclerView.ViewHolder(itemBinding.root), Playable {

    /**
     * Looked up once in init; bindPlayer, the listener and restartPlayback read the attached
     * player from it.
     */
    var videoPlayerView: PlayerView? = null
    /**
     * Null until the first bindPlayer with a known Uri, and set back to null by release, so the
     * next bindPlayer builds a fresh helper.
     */
    private var helper: VideoPlayer? = null
    /**
     * Set by bindBanner; while it is null, bindPlayer returns without creating a player.
     */
    private var videoUri: Uri? = null
    /**
     * Remembered from the last bindPlayer so that restartPlayback can bind again without being
     * handed a container.
     */
    private var container: Container? = null
    /**
     * Must be set through bindBanner before any player callback or tap reads it; openVideoPlayer
     * catches the error if it was not.
     */
    private lateinit var bannerModel: BannerModel

    init {
        videoPlayerView = itemView.findViewById(R.id.playerView)
        itemBinding.titleText.text = sections.name
        // A tap on the play icon goes the same way as a single tap on the video surface.
        itemBinding.playIcon.setOnClickListener {
            openVideoPlayer()
        }
        //click handling
        val gestureDetector = GestureDetector(activity, GestureHandler(0, object : GestureCallback {
            override fun onSingleTap(position: Int) {
                openVideoPlayer()
            }

            override fun onPositionSelected(position: Int) {
            }

            override fun onHolderReleased(viewHolder: RecyclerView.ViewHolder?, position: Int) {
            }

            override fun onPlaybackPaused(viewHolder: RecyclerView.ViewHolder?, position: Int) {
            }

            override fun onPlayerPrepared(viewHolder: RecyclerView.ViewHolder, position: Int, player: MediaPlayer) {
            }

            override fun onPositionReleased(position: Int) {
            }

            override fun onPositionChanged(position: Int) {
            }

            override fun onPlaybackStarted(viewHolder: RecyclerView.ViewHolder?, position: Int) {
            }

            override fun onPlaybackCompleted(viewHolder: RecyclerView.ViewHolder?, position: Int) {
            }

        }))
        // Every touch goes to the gesture detector, and its result decides whether the touch
        // counts as consumed; the ACTION_DOWN branch does nothing extra.
        itemBinding.videoView.setOnTouchListener { v, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                }
            }
            gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * Fades the video surface to full opacity over 600 ms and starts the slide_up animation on the
     * thumbnail. The thumbnail is set to GONE right after the animation starts and again when it
     * ends. Any failure is swallowed, so playback continues without the animation.
     */
    private fun animateThumbnailOut() {
        try {
            itemBinding.videoView.animate()
                    .alpha(1f)
                    .setDuration(600)
                    .setListener(null)
            val fadeOut: Animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up)
            fadeOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    itemBinding.iconView.visibility = View.GONE
                }
            })
            itemBinding.iconView.startAnimation(fadeOut)
            itemBinding.iconView.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    /**
     * Picks the target by URL host. For a host containing youtube, it reads the v query parameter
     * and opens the YouTube player with it. For any other host, it opens the full-screen player,
     * but only once a player is attached to the card. Any exception, such as a missing host or
     * query, is printed and nothing opens.
     */
    private fun openVideoPlayer() {
        try {
            val videoUrl = bannerModel.videourl
            val uri = Uri.parse(videoUrl)
            if (uri.host!!.contains("youtube")) {
                val parms: MutableMap<String, String> = LinkedHashMap()
                val url: String = URL(bannerModel.videourl).query
                // Splits the query into name=value pairs, so "v=abc&t=10" gives {v=abc, t=10}. A
                // pair without '=' makes substring throw, and the outer catch ends the whole call.
                val qurys: Array<String> = url.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (i in qurys.indices) {
                    val pair = qurys[i]
                    val idx = pair.indexOf("=")
                    parms[URLDecoder.decode(pair.substring(0, idx), "UTF-8")] = URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
                }
                val intent = Intent(activity, MovieYouTubePlayer::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("key", parms["v"])
                intent.putExtra("setresult", false)
                intent.putExtra("isFromProductVideo", true)
                activity.startActivity(intent)
            } else {
                // the player may not be attached yet
                if (itemBinding.videoView.player != null) {
                    // keep the ongoing video player on the application instance
                    VectorApp.getInstance().setMediaPlayer(itemBinding.videoView.player)
                    // Height defaults to 350 dp in pixels; at density 3 that is 1050 px.
                    val width: Int = VectorApp.getInstance().resources.displayMetrics.widthPixels
                    var height: Int = (VectorApp.getInstance().resources.displayMetrics.density * 350).toInt()
                    try {
                        if (bannerModel.aspratio.trim { it <= ' ' }.isNotEmpty()) {
                            val aspRatio = bannerModel.aspratio.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                            // Width divided by the ratio, so width 1080 with "16:9" gives 1080 /
                            // 1.777… = 607 px. A malformed ratio is only printed and keeps the 350
                            // dp default.
                            height = (width / (aspRatio[0].toFloat() / aspRatio[1].toFloat())).toInt()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val ultraIntent = Intent(activity, FullScreenGeneralVideoJdMart::class.java)
                    ultraIntent.putExtra("width", width)
                    ultraIntent.putExtra("height", height)
                    ultraIntent.putExtra("isFromProductVideo", true)
                    ultraIntent.putExtra("isAutoPlay", bannerModel.isAutoPlay)

                    ultraIntent.putExtra("isFromSellerProductVideo", true)
                    // The full-screen screen gets a single item carrying only the cover image URL.
                    val videoItem = VideoItem2()
                    videoItem.setCoverImageUrl(bannerModel.imageurl)
                    val videoItemcllection = arrayListOf(videoItem)
                    ultraIntent.putParcelableArrayListExtra("detailvideo", videoItemcllection)
                    activity.startActivity(ultraIntent)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun getPlayerView(): View {
        // Throws if the player view was not found in the layout.
        return videoPlayerView!!
    }

    override fun isVisibleEnough(): Boolean {
        // The card counts as visible enough when at least 40% of it is on screen.
        if (ViewUtils.getVisibleRatioWithOffset(this, itemView.parent, itemView) >= 0.4) {
            return true
        }
        return false
    }

    /**
     * Builds the helper once and reuses it, but initializes it against the given container on
     * every call. After that, it points the attached player at the card's TextureView and passes
     * it the banner's autoplay flag. Errors are printed and the card stays as it was.
     */
    override fun bindPlayer(containe: Container, playbackInfo: PlaybackInfoModel.PlaybackInfo) {
        try {
            this.container = containe
            //Debug Code..
            JdMartUtils.log("initialize player view=> ")
            val videoUri = videoUri ?: return
            videoPlayerView!!.visibility = View.VISIBLE
            if (helper == null) {
                helper = VideoPlayer(this, videoUri)
                helper!!.setPlayWhenReady(true)
                helper!!.addListener(playerListener)
            }
            helper!!.attach(container!!, playbackInfo)
            // initialize may leave no player on the view; the steps below need one.
            if (videoPlayerView == null || videoPlayerView!!.player == null) return
            val exoPlayer = videoPlayerView!!.player as ToroExoPlayer
            exoPlayer.setVideoTextureView(itemBinding.videoView.videoSurfaceView as TextureView)
            videoPlayerView!!.player.setPlayWhenReady(bannerModel.isAutoPlay)
        } catch (ise: Exception) {
            ise.printStackTrace()
        }
    }

    override fun getPlayerPosition(): Int {
        return this.adapterPosition
    }

    /**
     * Without a helper, this returns a new default PlaybackInfo rather than null.
     */
    override fun getPlaybackInfo(): PlaybackInfo {
        return if (helper != null) helper!!.playbackInfo else PlaybackInfoModel.PlaybackInfo()
    }

    override fun isPlaying(): Boolean {
        return helper?.isPlaying ?: false
    }

    override fun pause() {
        helper?.let {
            it.setVolume(0F)
            it.pause()
        }
    }

    /**
     * Does nothing at all while the full-screen video is showing. A failed cast is swallowed, and
     * the helper still starts muted with play-when-ready set.
     */
    override fun play() {
        try {
            if (FullScreenGeneralVideoJdMart.isVisible) return
            (videoPlayerView!!.player as ToroExoPlayer).setVolume(0f)
        } catch (e: Exception) {

        }
        helper?.let {
            it.setPlayWhenReady(true)
            it.setVolume(0F)
            it.play()
        }
    }

    /**
     * Removes the listener before releasing, so a released helper cannot call back into this card.
     */
    override fun release() {
        helper?.let {
            it.removeListener(playerListener)
            it.release()
            helper = null
        }
    }

    /**
     * Shared by every helper this card creates; it is added in bindPlayer and removed in release.
     */
    private val playerListener: PlayerEventListener = object : PlayerEventListener {

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            try {
                // While full-screen is visible, the state goes to its tracker as {"status": state,
                // "play": flag}. The listener registers itself just for that one dispatch, and the
                // card's own views are not touched.
                if(FullScreenGeneralVideoJdMart.isVisible) {
                    FullScreenGeneralVideoJdMart.tracker.register(this)
                    val analysisObj = JSONObject()
                    analysisObj.put("status", playbackState)
                    analysisObj.put("play", playWhenReady)
                    FullScreenGeneralVideoJdMart.tracker.post(analysisObj)
                    FullScreenGeneralVideoJdMart.tracker.unregister(this)
                    return
                }
            }catch (e: Exception){

            }
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    showThumbnail()
                }
                // Only a ready player with play-when-ready set and an autoplay banner hides the
                // play icon and fades the thumbnail out. Every other ready state passes false to
                // the player and shows the thumbnail again.
                Player.STATE_READY -> {
                    if (playWhenReady) {

                        if (bannerModel.isAutoPlay) {
                            (videoPlayerView!!.player as ToroExoPlayer).setVolume(0f)
                            videoPlayerView!!.player.setPlayWhenReady(true)
                            itemBinding.playIcon.visibility = View.GONE
                            animateThumbnailOut()
                            return
                        }

                    }
                    videoPlayerView!!.player.setPlayWhenReady(false)
                    showThumbnail()
                }
                // At the end, the player seeks to 0 and is passed true, while the thumbnail and
                // play icon are shown over it.
                Player.STATE_ENDED -> {
                    try {
                        videoPlayerView?.let {p ->
                            p.player?.let {
                                it.seekTo(0)
                                it.setPlayWhenReady(true)
                            }
                        }
                        showThumbnail()
                    }catch (e: Exception){

                    }
                }
            }
        }

        override fun onRenderedFirstFrame() {
            // Skipped while full-screen is visible or before the player view and its player exist.
            if(!FullScreenGeneralVideoJdMart.isVisible && videoPlayerView != null) {
                if (videoPlayerView!!.player != null) {
                    (videoPlayerView!!.player as ToroExoPlayer).setVolume(0f)
                    (videoPlayerView!!.player as ToroExoPlayer).setRepeatMode(Player.REPEAT_MODE_ALL)
                }
            }
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
        override fun onPlayerError(error: ExoPlaybackException) {
        }

        override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {}
        override fun onPositionDiscontinuity(reason: Int) {}
        override fun onLoadingChanged(isLoading: Boolean) {}
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
        override fun onSeekProcessed() {}
        override fun onMetadata(metadata: Metadata) {}
        override fun onCues(cues: List<Cue>) {}
        override fun onRepeatModeChanged(repeatMode: Int) {}
        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {}
    }

    /**
     * Must run before bindPlayer or any tap. It sets bannerModel and videoUri first, so both stay
     * set even if a later step throws.
     */
    fun bindBanner(mainModelData: BannerModel) {
        this.bannerModel = mainModelData
        try {
            videoUri = Uri.parse(mainModelData.videourl);
            var requestManager: RequestManager = Glide.with(activity)
            // The thumbnail is cached on disk, requested at high priority and loaded into
            // iconView.
            val builder: DrawableRequestBuilder<String> = requestManager.load(bannerModel.imageurl)
            builder.dontAnimate()
            builder.crossFade()
            builder.diskCacheStrategy(DiskCacheStrategy.ALL)
            builder.priority(Priority.HIGH)
            builder.error(R.drawable.image_place_holder)
            builder.into(itemBinding.iconView)

            val vUri = Uri.parse(bannerModel.videourl)
            // A URL without a host makes the !! throw, which skips both branches. Non-YouTube
            // clips get repeat toggle mode 2 and zoomed scaling. YouTube cards hide the inline
            // video and make the whole card open the player.
            if (!vUri.host!!.contains("youtube")) {
                itemBinding.videoView.visibility = View.VISIBLE
                itemBinding.root.setOnClickListener(null)
                itemBinding.videoView.repeatToggleModes = 2
                itemBinding.videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            } else {
                itemBinding.videoView.visibility = View.GONE
                itemBinding.root.setOnClickListener {
                    openVideoPlayer()
                }
            }
        } catch (ise: Exception) {
            ise.printStackTrace()
        }
    }

    fun reset() {
    }

    /**
     * Runs only when a player is attached. It binds again with the current playback info only if
     * an earlier bindPlayer stored a container and the banner is set to autoplay.
     */
    fun restartPlayback() {
        if (videoPlayerView != null && videoPlayerView!!.player != null) {
            (videoPlayerView!!.player as ToroExoPlayer).setVolume(0f)
            // If autoplay is enabled, start playback
            if (container != null && bannerModel.isAutoPlay) {
                bindPlayer(container!!, getPlaybackInfo())
            }
        }
    }

    /**
     * Puts the thumbnail and play icon back over the video; animateThumbnailOut is what hides them
     * again.
     */
    fun showThumbnail() {
        itemBinding.iconView.setVisibility(View.VISIBLE)
        itemBinding.playIcon.setVisibility(View.VISIBLE)
    }
}
