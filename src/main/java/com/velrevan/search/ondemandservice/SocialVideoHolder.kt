/*
 * Binds one video item of a RecyclerView list and drives its playback as a Playable. bindHeader
 * stores the activity and fills in the thumbnail and booking text. bind then records the position,
 * callback and video URI, sizes the thumbnail and player to the item's aspect ratio, and wires up
 * the volume and overlay buttons. startPlayback lazily creates a VideoPlayer whose state changes
 * reach playerListener. Overlay and volume state live in the views' tags, which the listener, the
 * button clicks and the gesture callbacks all read and rewrite; delayed hide actions share one
 * handler and one hideRunnable slot.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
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
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.social.Container
import com.velrevan.search.social.GestureHandler
import com.velrevan.search.social.PlayerEventListener
import com.google.android.exoplayer2.ui.PlayerView
import com.velrevan.search.social.PlaybackInfoModel
import com.velrevan.search.social.Playable
import com.velrevan.search.social.ShareManager
import com.velrevan.search.social.ToroExoPlayer
import com.velrevan.search.social.VideoPlayer
import com.velrevan.search.social.VideoPlayerControls
import com.velrevan.search.social.ViewUtils
import com.velrevan.search.social.video.GestureCallback
import com.velrevan.search.webview.PrefUtil

/**
 * The holder is itself the Playable: play, pause, isPlaying and getPlaybackInfo forward to
 * playbackHelper, and fall back to doing nothing or returning defaults while it is null.
 */
class SocialVideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Playable {

    private val thumbnail = itemView.findViewById<ImageView>(R.id.thumbnail)
    val playerView = itemView.findViewById<PlayerView>(R.id.player_view)
    private val bookingText = itemView.findViewById<TextView>(R.id.booking_text)
    private val bookingLayout = itemView.findViewById<View>(R.id.booking_layout)
    /**
     * Its tag holds the sound state: 1 means sound on and 0 means muted. bind resets it to 1 every
     * time.
     */
    protected val volumeButton = itemView.findViewById<AppCompatImageView>(R.id.volume_icon)
    /**
     * Its tag encodes playback state for every handler: 3 while playing, -1 after a pause, 4 once
     * the video has ended. It is null until first set, and every reader checks for null before
     * casting to Int.
     */
    val overlayButton = itemView.findViewById<AppCompatImageView>(R.id.overlay_button)
    private val thumbPlayButton = itemView.findViewById<AppCompatImageView>(R.id.thumb_play_button)
    val placeholderLayout = itemView.findViewById<RelativeLayout>(R.id.placeholder_layout)
    private val controlsLayout = itemView.findViewById<RelativeLayout>(R.id.controls_layout)

    /**
     * Set by bind. While it is still null, startPlayback shows the placeholder instead of playing.
     */
    private var videoUri: Uri? = null
    /**
     * Created on the first startPlayback and cleared by release, so a recycled holder builds a new
     * player for its next item.
     */
    private var playbackHelper: VideoPlayer? = null

    /**
     * Supplied by bind. The READY handler asks it whether something is already playing before
     * revealing this player.
     */
    private var callback: VideoPlayerControls? = null
    var itemPosition: Int = 0
        private set
    /**
     * Set only by bindHeader. bind's sizing step and the fade animation need it; while it is null
     * those steps throw into their catch blocks and are skipped.
     */
    private var activity: Activity? = null
    /**
     * Bound to the looper of the thread that constructs the holder. It runs every delayed
     * overlay-hide action.
     */
    protected val handler: Handler = Handler()
    /**
     * Holds only the most recently posted hide action, so cancelHide can remove just that one.
     * Code that posts a new action cancels the previous one first.
     */
    protected var hideRunnable: Runnable? = null

    init {
        val progress = itemView.findViewById<ProgressBar>(R.id.progress)
        // Gesture callbacks use a fixed position of 0, and only the double-tap and single-tap
        // callbacks do anything here.
        val gestureDetector = GestureDetector(activity, GestureHandler(0, object : GestureCallback {
            override fun onDoubleTap(position: Int) {
                try {
                    if (playerView != null) {
                        // With no helper yet, this returns a fresh default playback info object.
                        getPlaybackInfo()
                    }
                } catch (ignore: Exception) {
                }
            }

            override fun onSingleTap(position: Int) {
                // Acts only while the overlay is in the playing state (tag 3).
                if (overlayButton.tag != null && overlayButton.tag as Int == 3) {
                    cancelHide()
                    overlayButton.visibility = View.GONE
                    // After 200 ms the overlay is reset to the pause icon, but it stays hidden.
                    hideRunnable = Runnable {
                        overlayButton.setImageResource(R.drawable.ic_adv_pause)
                        overlayButton.visibility = View.GONE
                    }
                    handler.postDelayed(hideRunnable!!, 200)
                }
            }

            override fun onPlayerPrepared(holder: RecyclerView.ViewHolder?, position: Int, player: MediaPlayer) {
            }

            override fun onVideoStarted(holder: RecyclerView.ViewHolder?, position: Int) {
            }

            override fun onVideoPaused(holder: RecyclerView.ViewHolder?, position: Int) {
            }

            override fun onLongPress(position: Int) {
            }

            override fun onVideoResumed(holder: RecyclerView.ViewHolder?, position: Int) {
            }

            override fun onVideoCompleted(holder: RecyclerView.ViewHolder?, position: Int) {
            }

            override fun onFling(position: Int) {
            }
        }))
        // Touches on the player go through handleTouch, which schedules the idle hide and then
        // feeds the gesture detector.
        playerView.setOnTouchListener { v, event -> handleTouch(this, gestureDetector, v, event) }
    }

    /**
     * Only onStateChanged reacts to events. The listener is registered on the VideoPlayer in
     * startPlayback and removed in release.
     */
    private val playerListener = object : PlayerEventListener {
        override fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
        ) {

        }

        override fun onCues(cues: List<Cue>) {
        }

        override fun onMetadata(metadata: Metadata) {
        }

        override fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
        }

        override fun onSeekProcessed() {
        }

        override fun onRenderedFirstFrame() {
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
        }

        override fun onPositionDiscontinuity(reason: Int) {
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

        }

        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {

        }

        override fun onLoadingChanged(isLoading: Boolean) {

        }

        override fun onPlayerError(error: ExoPlaybackException) {
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // While buffering, the overlay is hidden so that no stale play or pause icon shows.
            if (playbackState == Player.STATE_BUFFERING) {
                try {
                    overlayButton.visibility = View.GONE
                } catch (ignore: Exception) {
                }
            } else if (playbackState == Player.STATE_ENDED) {// on ended, rewind to the start
                // The thumbnail covers the last frame, and the overlay is marked ended (tag 4),
                // which the overlay click uses to restart. Any exception aborts the remaining
                // steps silently.
                try {
                    makeThumbnailVisible()
                    if (playerView != null && playerView.getPlayer() != null) {
                        overlayButton.setImageResource(R.drawable.ic_adv_play)
                        overlayButton.visibility = View.GONE
                        overlayButton.tag = 4
                    }
                    playerView.getPlayer().setPlayWhenReady(false)
                    playerView.getPlayer().seekTo(0)
                } catch (ignore: Exception) {
                }
            } else if (playbackState == Player.STATE_READY) {
                // Ready first counts as playing (tag 3); the branches below may then move it to
                // -1.
                overlayButton.tag = 3
                volumeButton.visibility = View.GONE
                if(volumeButton.tag==0){
                    (playerView.getPlayer() as ToroExoPlayer).setVolume(0f)
                }else{
                    (playerView.getPlayer() as ToroExoPlayer).setVolume(1f)
                }
                playerView.visibility = View.VISIBLE
                // The player is revealed only when a callback exists and reports nothing else
                // playing. Otherwise, including when the callback is null, the outer else branch
                // pauses and shows the thumbnail.
                if (callback != null && !callback!!.isPlaying()) {
                    placeholderLayout.visibility = View.GONE
                    overlayButton.visibility = View.GONE
                    // playWhenReady true means the video really starts: ShareManager and the
                    // callback are told, and then the player fades in over the thumbnail.
                    if (playWhenReady) {
                        ShareManager.getInstance().onVideoStarted(activity)
                        if (callback != null) {
                            try {
                                callback!!.seekTo(itemPosition)
                            } catch (ignore: Exception) {
                            }
                        }
                        animatePlayerFadeIn()
                    } else {
                        // Ready but not meant to play: playback is held and the overlay moves to
                        // the paused state (-1), so the next overlay click resumes it.
                        playerView.getPlayer().setPlayWhenReady(false)
                        overlayButton.setImageResource(R.drawable.ic_adv_play)
                        overlayButton.visibility = View.GONE
                        overlayButton.tag = -1
                        try {
                            makeThumbnailVisible()
                        } catch (ignore: Exception) {
                        }
                    }
                } else {
                    // Same pause handling as above, for when the callback is missing or reports
                    // playback elsewhere.
                    playerView.getPlayer().setPlayWhenReady(false)
                    overlayButton.setImageResource(R.drawable.ic_adv_play)
                    overlayButton.visibility = View.GONE
                    overlayButton.tag = -1
                    try {
                        makeThumbnailVisible()
                    } catch (ignore: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Expects a non-null data item. The activity must already be set by bindHeader for the sizing
     * step to succeed.
     */
    fun bind(position: Int, data: TabListData?, callback: VideoPlayerControls?) {
        this.callback = callback
        this.itemPosition = position

        data!!.videoUrl
        videoUri = Uri.parse(data.videoUrl)

        try {
            // aspratio is read as width:height. Example: "16:9" on a 1080 px wide screen gives a
            // ratio of 1.777…, so the thumbnail becomes 1080 × 607. The player height is 1080 ×
            // 9/16 = 607.5, truncated to 607. A malformed value or a missing activity throws and
            // leaves both layout sizes unchanged.
            if (data.aspectRatio != null && data.aspectRatio.trim().isNotEmpty()) {
                val split = data.aspectRatio.split(":".toRegex())
                val width = split[0].toFloat()
                val height = data.aspectRatio.split(":".toRegex())[1].toFloat()
                val ratio = width / height
                val metrics = DisplayMetrics()
                activity!!.windowManager.defaultDisplay.getMetrics(metrics)
                val deviceWidth = metrics.widthPixels
                val deviceHeight = (deviceWidth / ratio).toInt()
                var params = thumbnail.layoutParams as RelativeLayout.LayoutParams
                params.height = deviceHeight
                params.width = deviceWidth
                thumbnail.layoutParams = params
                val videoHeight = (metrics.widthPixels * (height / width)).toInt()
                params = playerView.layoutParams as RelativeLayout.LayoutParams
                params.height = videoHeight
                params.width = deviceWidth
                playerView.layoutParams = params
            }
        } catch (ex: Exception) {
        }

        // RESIZE_MODE_ZOOM
        playerView.setResizeMode(4)
        // The placeholder is hidden and the controls shown on every bind, since the holder may be
        // recycled from another item.
        placeholderLayout.visibility = View.GONE
        controlsLayout.visibility = View.VISIBLE


        // Sound starts on for every bound item.
        volumeButton.tag = 1
        volumeButton.setImageResource(R.drawable.ic_video_unmute_new)
        // Toggles between sound on (tag 1) and muted (tag 0), updating the icon and the
        // SOCIAL_VIDEO_VOLUME_MUTE preference. If the player is missing or of another type, the
        // cast below throws before any state changes.
        volumeButton.setOnClickListener { it ->
            try {
                val toroExoPlayer = playerView.getPlayer() as ToroExoPlayer
                if (volumeButton.tag != null && volumeButton.tag as Int == 1) {
                    (playerView.getPlayer() as ToroExoPlayer).setVolume(0f)
                    volumeButton.tag = 0
                    volumeButton.setImageResource(R.drawable.ic_video_mute_new)
                    PrefUtil.putBoolean2(
                        VectorApp.getInstance(),
                        "SOCIAL_VIDEO_VOLUME_MUTE",
                        false
                    )
                } else {
                    (playerView.getPlayer() as ToroExoPlayer).setVolume(1f)
                    volumeButton.tag = 1
                    volumeButton.setImageResource(R.drawable.ic_video_unmute_new)
                    PrefUtil.putBoolean2(
                        VectorApp.getInstance(),
                        "SOCIAL_VIDEO_VOLUME_MUTE",
                        true
                    )
                }
            } catch (ignore: Exception) {
            }
        }
        // The overlay tag picks the action: 4 restarts from the beginning if the video ended, 3
        // pauses and moves to -1, and -1 resumes and moves to 3. Any other tag does nothing.
        overlayButton.setOnClickListener { it ->
            try {
                if (overlayButton.tag != null && overlayButton.tag as Int == 4) {
                    // The ended case is handled only when a player exists and has left the idle
                    // state.
                    if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().playbackState != Player.STATE_IDLE) {
                        if (playerView.getPlayer().playbackState == Player.STATE_ENDED) {
                            playerView.getPlayer().seekTo(0)
                        }
                        overlayButton.visibility = View.GONE
                    }
                } else {
                    if (overlayButton.tag != null && overlayButton.tag as Int == 3) {
                        playerView.getPlayer().setPlayWhenReady(false)
                        overlayButton.setImageResource(R.drawable.ic_adv_play)
                        overlayButton.visibility = View.GONE
                        overlayButton.tag = -1
                    } else {
                        if (overlayButton.tag != null && overlayButton.tag as Int == -1) {
                            ShareManager.getInstance().onVideoResumed(activity)
                            playerView.getPlayer().setPlayWhenReady(true)
                            overlayButton.visibility = View.GONE
                            overlayButton.tag = 3
                        }
                    }
                }
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Wrapped so that a failure here never interrupts the state handling that calls it.
     */
    private fun makeThumbnailVisible() {
        try {
            thumbnail.visibility = View.VISIBLE
        } catch (ignore: Exception) {
        }

    }

    /**
     * Brings the player to full opacity over 600 ms while the thumbnail runs the fade-out
     * animation. The thumbnail is hidden only when that animation ends, so it covers the player
     * until then.
     */
    private fun animatePlayerFadeIn() {
        try {
            playerView.animate().alpha(1f).setDuration(600).setListener(null)

            val anim = AnimationUtils.loadAnimation(activity, R.anim.simple_fade_out)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    thumbnail.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            thumbnail.startAnimation(anim)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Removes only the action currently held in hideRunnable; earlier actions that were already
     * replaced are not tracked.
     */
    fun cancelHide() {
        if (hideRunnable != null)
            handler.removeCallbacks(hideRunnable!!)
    }

    /**
     * Stores the activity for later steps and fills in the thumbnail image and booking text. With
     * null data, only the activity and the thumbnail click listener are set.
     */
    fun bindHeader(
        activity: Activity?,
        data: TabListData?,
        video_selected: String?,
        tab_id: String?
    ) {
        try {
            this.activity = activity

            if (data != null) {
                if (data.videoThumb != null && data.videoThumb.trim().isNotEmpty()) {
                    try {
                        ImageLoader.getInstance().loadImageWithDefaultListener(
                            thumbnail,
                            data.videoThumb,
                            0,
                            0,
                            ImageLoader.SCALE_NONE,
                            R.drawable.img_place_holder_rect,
                            Priority.HIGH
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                // The booking row is shown only for non-blank text and hidden otherwise, so a
                // recycled holder never keeps the previous item's text visible.
                if (data.totalBookingText != null && data.totalBookingText.trim().isNotEmpty()) {
                    try {
                        bookingText.text = data.totalBookingText
                        bookingText.visibility = View.VISIBLE
                        bookingLayout.visibility = View.VISIBLE
                    } catch (ex: Exception) {
                        bookingText.visibility = View.GONE
                        bookingLayout.visibility = View.GONE
                    }
                } else {
                    bookingText.visibility = View.GONE
                    bookingLayout.visibility = View.GONE
                }
            }

            thumbnail.setOnClickListener { onThumbnailClick(data, it) }
        } catch (ex: Exception) {
        }
    }

    override fun getPlaybackView(): View {
        return playerView
    }

    override fun isMostlyVisible(): Boolean {
        // The item counts as mostly visible once at least 30% of it shows in its parent. For
        // example, a ratio of 0.25 is too little and 0.3 is enough.
        return ViewUtils.getVisibleRatio(this, itemView.parent) >= 0.3
    }

    /**
     * Without a video URI, the placeholder is shown and the player hidden instead of starting
     * playback.
     */
    override fun startPlayback(container: Container, playbackInfo: PlaybackInfoModel.PlaybackInfo) {
        if (videoUri != null) {
            placeholderLayout.visibility = View.GONE
            placeholderLayout.visibility = View.GONE
            playerView.visibility = View.VISIBLE
            // The helper and its listener are created once, until release, so repeated calls only
            // rebind the existing helper to the container and playback info.
            if (null == playbackHelper) {
                playbackHelper = VideoPlayer(this, videoUri!!)
                playbackHelper!!.addListener(playerListener)
            }
            playbackHelper!!.attach(container, playbackInfo)
        } else {
            placeholderLayout.visibility = View.VISIBLE
            playerView.visibility = View.GONE
            placeholderLayout.setOnClickListener { it -> onPlaceholderClick(it) }

            thumbPlayButton.setOnClickListener { it -> onPlayButtonClick(it) }
        }
    }

    private fun onPlaceholderClick(it: View?) {

    }

    private fun onPlayButtonClick(it: View?) {
    }

    /**
     * adapterPosition is RecyclerView.NO_POSITION (-1) when the holder has no current adapter
     * position.
     */
    override fun getAdapterIndex(): Int {
        return adapterPosition
    }

    /**
     * Falls back to a new default info when no player exists, so callers always receive an object.
     */
    override fun getPlaybackInfo(): PlaybackInfoModel.PlaybackInfo {
        return if (playbackHelper != null)
            playbackHelper!!.playbackInfo.let { PlaybackInfoModel.PlaybackInfo(it.window, it.position, it.volume) }
        else
            PlaybackInfoModel.PlaybackInfo()
    }

    override fun isPlaying(): Boolean {
        return (playbackHelper != null && playbackHelper!!.isPlaying)
    }

    override fun pause() {
        if (playbackHelper != null) {
            playbackHelper!!.pause()
        }
    }

    override fun play() {
        if (playbackHelper != null) {
            playbackHelper!!.play()
        }
    }

    /**
     * The listener is removed before release so that no further state changes reach this holder.
     * Nulling the helper lets the next startPlayback build a fresh one.
     */
    override fun release() {
        if (playbackHelper != null) {
            playbackHelper!!.removeListener(playerListener)
            playbackHelper!!.release()
            playbackHelper = null
        }
    }

    companion object {

        private fun onThumbnailClick(data: TabListData?, it: View) {
            try {
                if (data!!.videoUrl != null && data.videoUrl.trim { it <= ' ' }.isNotEmpty()) {
                }
            } catch (ignore: Exception) {

            }

        }

        /**
         * On every finger lift, any pending hide is cancelled and a new one is scheduled 2 s
         * later. The event is then passed to the gesture detector, whose result tells the view
         * whether the touch was consumed. If onSingleTap fires while the video is playing, it
         * cancels this 2 s action and replaces it with its own 200 ms one.
         */
        private fun handleTouch(
            holder: SocialVideoHolder,
            gestureDetector: GestureDetector,
            v: View,
            event: MotionEvent
        ): Boolean {
            val isUp = event.action == MotionEvent.ACTION_UP
            if (isUp) {
                holder.cancelHide()
                holder.hideRunnable = Runnable { hideOverlayIfIdle(holder) }
                holder.handler.postDelayed(holder.hideRunnable!!, 2000)
            }
            return gestureDetector.onTouchEvent(event)
        }

        /**
         * Runs 2 s after a lift and hides the overlay only if the video is still in the playing
         * state (tag 3). Paused or ended overlays are left as they are.
         */
        private fun hideOverlayIfIdle(holder: SocialVideoHolder) {
            if (holder.overlayButton.tag != null && holder.overlayButton.tag as Int == 3) {
                holder.overlayButton.visibility = View.GONE
            }
        }
    }


}
