/*
 * Binds one story entry to a list row that plays its video, and exposes that row to a playback
 * container through the Playable contract. bind stores the entry and its position, loads the
 * thumbnail, and wires the touch, play-button, like, share and report handlers. The container
 * later calls setupPlayback, play, pause and release, which hand off to a VideoPlayer that is
 * created on first use. playerListener copies each player state into the play button's tag, and
 * the tap handlers read that tag to choose what to do next. Most actions reach the host activity
 * only when it is a FeatureInStoriesActivity that is not finishing.
 */
package com.velrevan.search.detailpage.ads

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.PlaybackParameters
import com.velrevan.search.R
import com.velrevan.search.VideoPlayerCallback
import com.velrevan.search.detailpage.FeatureInStoriesActivity
import com.velrevan.search.detailpage.model.FeatureInStories
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.social.Container
import com.google.android.exoplayer2.ui.PlayerView
import com.velrevan.search.social.Playable
import com.velrevan.search.social.PlayerEventListener
import com.velrevan.search.social.PlayerGestureListener
import com.velrevan.search.social.ToroExoPlayer
import com.velrevan.search.social.VideoPlayer
import com.velrevan.search.social.ViewUtils
import com.velrevan.search.social.controls.PlaybackInfo
import com.velrevan.search.social.video.GestureListenerAdapter

import kotlin.math.roundToInt

/**
 * The constructor's activity is kept twice, as activity and as hostActivity, and both hold the
 * same object. The popup and the animations use activity, while every callback uses hostActivity.
 */
class FeatureInStoriesViewHolder(itemView: View, private var activity: Activity) : RecyclerView.ViewHolder(itemView), Playable {
    
    /**
     * Outside code can read this but cannot assign it. getPlaybackView and every player call
     * unwrap it with !!, so the layout must contain R.id.playerView.
     */
    var playerView: PlayerView? = itemView.findViewById(R.id.playerView)
        private set
    /**
     * Shown over the player after bind, and hidden by fadeOutThumbnail once the player reports the
     * ready state.
     */
    private  var thumbView: ImageView? = itemView.findViewById(R.id.videoThumb)
    // The tag holds the playback state: 2 buffering, 3 ready, 4 ended, -1 paused
    private  var playButton: AppCompatImageView? = itemView.findViewById(R.id.playButton)

    /**
     * Set in bind from the entry's url. setupPlayback does nothing while it is still null.
     */
    private var videoUri: Uri? = null
    /**
     * Created by the first setupPlayback and cleared by release, so a later setupPlayback builds a
     * fresh one. The Playable methods do nothing while it is null.
     */
    private var playbackHelper: VideoPlayer? = null
    val hostActivity = activity
    private var socialCallback: VideoPlayerCallback? = null
    /**
     * Adapter position captured at bind time. It is what the activity receives for like, share,
     * report and setPlayingIndex, whereas getAdapterIndex reads the live adapterPosition.
     */
    private var position: Int = 0
    private var handler: Handler = Handler()


    /**
     * Action buttons whose icons updateActionIcons chooses from the bound entry's flags.
     */
    private val likeButton: AppCompatImageView? = itemView.findViewById(R.id.likeButton)
    private val shareButton: AppCompatImageView? = itemView.findViewById(R.id.shareButton)
    private val reportButton: AppCompatImageView? = itemView.findViewById(R.id.reportButton)

    /**
     * Assigned in bind. updateActionIcons reads it, so a call before bind throws, and its catch
     * swallows the error.
     */
    private lateinit var data: FeatureInStories
    /**
     * Must run before the container starts playback, because it sets the videoUri that
     * setupPlayback needs. Listeners are installed again on every call, each closing over the new
     * entry, so a recycled holder acts on the story it now shows.
     */
    fun bind(data: FeatureInStories, position: Int, socialActionCallback: VideoPlayerCallback) {
        this.data = data
        this.socialCallback = socialActionCallback
        this.position = position

        // Returns true only for text containing a character above a space. For example, null and "
        // " give false, and " a" gives true. The trim drops every char at or below ' ', control
        // characters included.
        fun checkEmpty3(`val`: String?):Boolean {
            if (`val` == null)
                return false
            else if (`val`.trim { it <= ' ' }.length == 0)
                return false
            return true
        }

            // The uri is only stored here; playback starts later, when the container calls
            // setupPlayback.
            val url = data?.url
            this.videoUri = Uri.parse(url)
            this.playerView!!.visibility = View.VISIBLE

            // The thumbnail is loaded only for a non-blank thumb. Otherwise thumbView keeps its
            // current visibility, which on a recycled row can still be GONE from an earlier
            // fadeOutThumbnail.
            if (checkEmpty3(data.thumb)) {
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    thumbView,
                    data.thumb,
                    0,
                    8,
                    ImageLoader.SCALE_NONE,
                    0,
                    Priority.NORMAL)
                thumbView!!.visibility = View.VISIBLE
            }

            // A new detector is built on every bind. The adapter is given index 0, and none of the
            // callbacks below use their index.
            val gestureDetector = GestureDetector(hostActivity, GestureListenerAdapter(0, object : PlayerGestureListener {
                // Switches the full-screen icon based on the activity's current state. From full
                // screen it turns the icon off, passes 1.0f to setVolume and requests audio focus;
                // otherwise it turns the icon on and passes 0.0f. So setVolume gets the value the
                // listener's ready and loading callbacks use for the state after the switch.
                override fun onTap(index: Int) {
                    // Any exception, such as a player that is not a ToroExoPlayer, is swallowed
                    // and the tap has no effect.
                    try {
                        if(hostActivity != null && !hostActivity.isFinishing && hostActivity is FeatureInStoriesActivity) {
                            if((hostActivity as FeatureInStoriesActivity).isFullScreen()) {
                                (hostActivity as FeatureInStoriesActivity).updateFullScreenIcon(false)
                                (playerView!!.player as ToroExoPlayer).setVolume(1.0f)

                                if(hostActivity is FeatureInStoriesActivity) {
                                    (hostActivity as FeatureInStoriesActivity).requestAudioFocus()
                                }
                            } else {
                                (hostActivity as FeatureInStoriesActivity).updateFullScreenIcon(true)
                                (playerView!!.player as ToroExoPlayer).setVolume(0.0f)
                            }
                        }
                    } catch(ex: Exception) {

                    }
                }

                // Follows the same tag state machine as onPlayButtonClick: 4 restarts, 3 passes
                // false to h, shows the play icon and records -1, and -1 passes true to h, hides
                // the button and records 3. Unlike onPlayButtonClick, the 3 branch does not make
                // the button visible.
                override fun onTouchUp(index: Int) {
                    try {
                        // A null tag means no player state has arrived yet, so nothing happens.
                        // Every tag set in this class is an Int, which the casts rely on.
                        if(playButton!!.tag != null) {
                            if((playButton!!.tag as Int) == 4) {
                                if(playerView != null) {
                                    if(playerView!!.player != null) {
                                        playerView!!.player.seekTo(0)
                                        playerView!!.player.setPlayWhenReady(true)
                                    }
                                }
                            } else if((playButton!!.tag as Int) == 3) {
                                if (hostActivity != null && !hostActivity.isFinishing() && hostActivity is FeatureInStoriesActivity) {
                                        (hostActivity as FeatureInStoriesActivity).setProgressTracking(false, playerView!!)
                                }
                                playerView!!.player.setPlayWhenReady(false)
                                playButton!!.setImageResource(R.drawable.jdstory_icon_play)
                                playButton!!.tag = -1

                            } else if((playButton!!.tag as Int) == -1) {
                                if (hostActivity != null && !hostActivity.isFinishing() && hostActivity is FeatureInStoriesActivity)
                                    (hostActivity as FeatureInStoriesActivity).setProgressTracking(false, playerView!!)
                                playerView!!.player.setPlayWhenReady(true)
                                playButton!!.visibility = View.GONE
                                playButton!!.tag = 3
                            }
                        }
                    } catch(ex: Exception) {
                        
                    }
                }

                // Shows the heart popup at the press point only when
                // HomepageUtils.isLoggedInWithNumber returns true.
                override fun onLongPress(index: Int, e: MotionEvent) {
                    val needLogin = HomepageUtils.isLoggedInWithNumber()
                    if (needLogin) {
                        showLikePopup(data, e)
                    }
                }

                // This and the remaining empty callbacks are required by PlayerGestureListener and
                // do nothing here.
                override fun onPlayerAttached(holder: RecyclerView.ViewHolder, index: Int, player: MediaPlayer) {

                }

                override fun onPlayerDetached(holder: RecyclerView.ViewHolder?, index: Int) {

                }

                override fun onViewRecycled(holder: RecyclerView.ViewHolder?, index: Int) {

                }

                override fun onViewAttached(holder: RecyclerView.ViewHolder?, index: Int) {

                }

                override fun onPageSelected(index: Int) {

                }

                override fun onViewDetached(holder: RecyclerView.ViewHolder?, index: Int) {

                }

                override fun onIndexChanged(index: Int) {

                }


            }))


            // The touch listener returns the detector's result, so the detector decides whether
            // the player view consumes the touch.
            playerView!!.setOnTouchListener { view, motionEvent -> onVideoTouch(gestureDetector, view, motionEvent) }
            playButton!!.setOnClickListener { view -> onPlayButtonClick(view) }
            likeButton!!.setOnClickListener { view -> onLikeClick(data, view) }
            shareButton!!.setOnClickListener { view -> onShareClick(data, view) }
            reportButton!!.setOnClickListener { view -> onCommentClick(data, view) }
        // Runs after the listeners are wired, so the icons show the like and report flags of the
        // newly bound entry.
        updateActionIcons()
    }

    /**
     * Hands the position and entry stored at bind to the activity. With a host of any other type
     * the button does nothing.
     */
    private fun onShareClick(data: FeatureInStories, view: View?) {
        val activity = hostActivity
        if (activity != null && activity is FeatureInStoriesActivity) {
            activity.shareStory(position, data)
        }
    }

    /**
     * Wired to reportButton in bind, and forwards to reportStory with the position stored at bind.
     */
    private fun onCommentClick(data: FeatureInStories, view: View?) {
        val activity = hostActivity
        if (activity != null && activity is FeatureInStoriesActivity) {
            activity.reportStory(position, data)
        }
    }

    /**
     * Shows an animated heart popup at the long-press point. It calls likeStory only when
     * user_liked is not "1", so repeated long presses on a liked story add nothing, whereas
     * onLikeClick calls likeStory regardless of that flag.
     */
    private fun showLikePopup(data: FeatureInStories, event: MotionEvent) {
        val popupWindow = PopupWindow(activity)
        val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflate: View = layoutInflater.inflate(R.layout.jdstory_layout_anim, null, false)
        val imgHeart: AppCompatImageView = inflate.findViewById(R.id.imgHeart)
        popupWindow.contentView = inflate
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())

        // The event's x and y are relative to the touched view and are rounded to whole pixels, so
        // 120.6 becomes 121. Under NO_GRAVITY they are used as offsets from the window's top-left
        // corner.
        popupWindow.showAtLocation(playerView,
            Gravity.NO_GRAVITY,
            event.getX().roundToInt(), event.getY().roundToInt())

        val clockAnimation: Animation = AnimationUtils.loadAnimation(activity, R.anim.jdstory_aniclockwise)
        val fadeOutAnimation: Animation = AnimationUtils.loadAnimation(activity, R.anim.jdstory_opacityout)
        imgHeart.startAnimation(clockAnimation)
        inflate.startAnimation(fadeOutAnimation)
        // The popup closes itself when the fade-out ends, so no other code has to keep it in order
        // to dismiss it.
        fadeOutAnimation.setAnimationListener(PopupDismissListener(popupWindow))

        // This local shadows the activity property, and both refer to the same object.
        val activity = hostActivity
        if (activity != null && activity is FeatureInStoriesActivity) {
            if ("1" != data.user_liked) {
                activity.likeStory(position, data)
                updateActionIcons()
            }
        }
    }

    /**
     * A nested rather than inner class, so it holds only the window and not the holder. Only the
     * end callback does anything.
     */
    class PopupDismissListener(private val window: PopupWindow) : Animation.AnimationListener {

        override fun onAnimationStart(p0: Animation?) {

        }

        override fun onAnimationEnd(animation: Animation?) {
            window.dismiss()
        }

        override fun onAnimationRepeat(p0: Animation?) {

        }
    }

    /**
     * Called when the player reports the ready state. The player view is animated to full opacity
     * over 600 ms, with any earlier animator listener cleared. The thumbnail starts its fade-out,
     * is set to GONE right away, and is set to GONE again when the animation ends. Any exception
     * is swallowed.
     */
    private fun fadeOutThumbnail() {
        try {
            playerView!!.animate()
                .alpha(1f)
                .setDuration(600)
                .setListener(null)

            val animation = AnimationUtils.loadAnimation(activity, R.anim.jdstory_fadeout)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    thumbView!!.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {

                }

            })
            thumbView!!.startAnimation(animation)
            thumbView!!.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    /**
     * On finger-up it first passes true to h, turns progress tracking on, hides the button and
     * records tag 3. Every event, the up included, then goes to the gesture detector, so any tag
     * its callbacks read during that up is already 3.
     */
    private fun onVideoTouch(gestureDetector: GestureDetector, view: View?, motionEvent: MotionEvent): Boolean {

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (hostActivity != null && !hostActivity.isFinishing() && hostActivity is FeatureInStoriesActivity)
                (hostActivity as FeatureInStoriesActivity).setProgressTracking(true, playerView!!)
            playerView!!.player.setPlayWhenReady(true)
            playButton!!.visibility = View.GONE
            playButton!!.tag = 3
        }
        return gestureDetector.onTouchEvent(motionEvent)
    }

    /**
     * Advances the tag state. 4 (ended) restarts the video. 3 passes false to h, shows the play
     * icon and records -1. -1 passes true to h, hides the button and records 3. Tag 2 or null does
     * nothing. For example, a click during playback moves 3 to -1, and a second click moves -1
     * back to 3.
     */
    private fun onPlayButtonClick(view: View?) {
        try {
            if(playButton!!.tag != null) {
                if((playButton!!.tag as Int) == 4) {
                    if(playerView != null) {
                        if(playerView!!.player != null) {
                            playerView!!.player.seekTo(0)
                            playerView!!.player.setPlayWhenReady(true)
                        }
                    }
                } else if((playButton!!.tag as Int) == 3) {
                    if (hostActivity != null && !hostActivity.isFinishing() && hostActivity is FeatureInStoriesActivity) {
                        (hostActivity as FeatureInStoriesActivity).setProgressTracking(false, playerView!!)
                    }
                    playerView!!.player.setPlayWhenReady(false)
                    playButton!!.setImageResource(R.drawable.jdstory_icon_play)
                    playButton!!.visibility = View.VISIBLE
                    playButton!!.tag = -1

                } else if((playButton!!.tag as Int) == -1) {
                    if (hostActivity != null && !hostActivity.isFinishing() && hostActivity is FeatureInStoriesActivity)
                        (hostActivity as FeatureInStoriesActivity).setProgressTracking(false, playerView!!)
                    playerView!!.player.setPlayWhenReady(true)
                    playButton!!.visibility = View.GONE
                    playButton!!.tag = 3
                }
            }
        } catch(ex: Exception) {

        }
    }

    /**
     * Calls likeStory on every click and then redraws the icons at once, so the heart shows
     * whatever user_liked holds as soon as likeStory returns.
     */
    private fun onLikeClick(data: FeatureInStories, view: View?) {
        val activity = hostActivity
        if (activity != null && activity is FeatureInStoriesActivity) {
            activity.likeStory(position, data)
            updateActionIcons()
        }
    }

    /**
     * Only the exact string "1" counts as liked or reported. Null or any other value shows the
     * empty heart and the comment icon.
     */
    fun updateActionIcons() {
        try {
        if ("1" == data.user_liked) {
            HomepageUtils.setImageResourceCompat(hostActivity, likeButton, R.drawable.jdstory_icon_heartfill)
        } else {
            HomepageUtils.setImageResourceCompat(hostActivity, likeButton, R.drawable.jdstory_icon_heartempty)
        }

        if("1" == data.reported) {
            HomepageUtils.setImageResourceCompat(hostActivity, reportButton, R.drawable.jdstory_icon_report)
        } else {
            HomepageUtils.setImageResourceCompat(hostActivity, reportButton, R.drawable.jdstory_icon_comment)
        }
        } catch(ex: Exception) {

        }
    }

    /**
     * Gives the container the player view, and throws if the layout lacks it.
     */
    override fun getPlaybackView(): View {
        return this.playerView!!
    }

    /**
     * True when at least half the row is on screen according to ViewUtils.getVisibleRatio; a ratio
     * of 0.5 qualifies and 0.49 does not.
     */
    override fun isMostlyVisible(): Boolean {
        return ViewUtils.getVisibleRatio(this, itemView.parent) >= 0.5
    }

    /**
     * Reuses an existing VideoPlayer and only restarts it with the given container and playback
     * info. The listener is added once, when the helper is created, so repeated calls never
     * register it twice. Nothing happens until bind has set videoUri.
     */
    override fun setupPlayback(container: Container, playbackInfo: PlaybackInfo) {
        if(videoUri != null) {
            playerView!!.visibility = View.VISIBLE
            if(playbackHelper == null) {
                playbackHelper = VideoPlayer(this, videoUri!!)
                playbackHelper!!.addListener(playerListener)
            }
            playbackHelper!!.attach(container, playbackInfo)
        }
    }

    /**
     * Reads the live adapter position, which can differ from the position stored at bind after
     * items move, and is RecyclerView.NO_POSITION while the holder is unbound.
     */
    override fun getAdapterIndex(): Int {
        return adapterPosition
    }

    /**
     * Without a helper, a new PlaybackInfo is returned instead of null.
     */
    override fun getPlaybackInfo(): PlaybackInfo {
        return if(playbackHelper != null) playbackHelper!!.playbackInfo
        else PlaybackInfo()
    }

    /**
     * False whenever no helper exists.
     */
    override fun isPlaying(): Boolean {
        if(playbackHelper != null) {
            if(playbackHelper!!.isPlaying) {
                return true
            }
        }
        return false
    }

    override fun pause() {
        if(playbackHelper != null) {
            playbackHelper!!.pause()
        }
    }

    override fun play() {
        if(playbackHelper != null) {
            playbackHelper!!.play()
        }
    }


    /**
     * Detaches playerListener before releasing the helper, then drops the helper so the next
     * setupPlayback creates a new one.
     */
    override fun release() {
        if(playbackHelper != null) {
            playbackHelper!!.removeListener(playerListener)
            playbackHelper!!.release()
            playbackHelper = null
        }
    }

    /**
     * Turns player state codes into the play button's tag, using the codes listed on playButton,
     * and keeps the activity's progress tracking in step. As a property it is initialised during
     * construction, before setupPlayback can attach it.
     */
    private val playerListener = object : PlayerEventListener  {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                // Buffering hides the play button and records 2, which the tap handlers ignore.
                Player.STATE_BUFFERING -> {
                    playButton!!.tag = 2
                    if(playButton != null) {
                        playButton!!.visibility = View.GONE
                    }
                }
                // On end, the player gets seekTo(0) and then setPlayWhenReady(true), but only while
                // the activity is neither paused nor in a call. Otherwise the tag stays 4, and the
                // next tap or click restarts it.
                Player.STATE_ENDED -> {
                    try {
                        playButton!!.tag = 4

                        if (hostActivity != null && !hostActivity.isFinishing() && hostActivity is FeatureInStoriesActivity && !(hostActivity as FeatureInStoriesActivity).isPaused() && !(hostActivity as FeatureInStoriesActivity).isInCall() && playerView != null && playerView!!.getPlayer() != null) {
                            playerView!!.getPlayer().seekTo(0)
                            playerView!!.getPlayer().setPlayWhenReady(true)
                        }
                    } catch (ex: Exception) {

                    }
                }
                // Hides the thumbnail, applies the full-screen value through setVolume (0.0f in
                // full screen, 1.0f otherwise), then updates progress tracking based on
                // playWhenReady.
                Player.STATE_READY -> {

                    fadeOutThumbnail()

                    if(hostActivity != null && !hostActivity.isFinishing()
                        && hostActivity is FeatureInStoriesActivity) {
                        if((hostActivity as FeatureInStoriesActivity).isFullScreen())
                            (playerView!!.player as ToroExoPlayer).setVolume(0.0f)
                        else
                            (playerView!!.player as ToroExoPlayer).setVolume(1.0f)
                    }

                    // If the activity is paused or in a call, it stops tracking, passes false to h
                    // and shows the button. Otherwise this row becomes the playing index, tracking
                    // starts and the button is hidden.
                    var readyTag = 3
                    if (playWhenReady) {
                        if (hostActivity != null && !hostActivity.isFinishing() && hostActivity is FeatureInStoriesActivity) {
                            if((hostActivity as FeatureInStoriesActivity).isPaused() || (hostActivity as FeatureInStoriesActivity).isInCall()) {
                                (hostActivity as FeatureInStoriesActivity).setProgressTracking(false, playerView!!)
                                playerView!!.player.setPlayWhenReady(false)
                                readyTag = -1
                                if(playButton != null) {
                                    playButton!!.visibility = View.VISIBLE
                                }
                            } else {
                                (hostActivity as FeatureInStoriesActivity).setPlayingIndex(position)
                                (hostActivity as FeatureInStoriesActivity).setProgressTracking(true, playerView!!)
                                if(playButton != null) {
                                    playButton!!.visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        try {
                            if (hostActivity != null && !hostActivity.isFinishing() && hostActivity is FeatureInStoriesActivity)
                                (hostActivity as FeatureInStoriesActivity).setProgressTracking(false, playerView!!)
                        } catch (ex: Exception) {

                        }
                    }
                    // Set to 3 in every ready case except a stop for a pause or call, which records
                    // -1 so the next click resumes playback.
                    playButton!!.tag = readyTag
                }
                else -> {}
            }
        }

        // Applies the same full-screen mapping as the ready state each time loading starts or
        // stops, whatever the value of isLoading.
        override fun onLoadingChanged(isLoading: Boolean) {
            if(playerView != null && playerView!!.player != null) {
                if (hostActivity != null && !hostActivity.isFinishing() && hostActivity is FeatureInStoriesActivity) {
                    if((hostActivity as FeatureInStoriesActivity).isFullScreen()) {
                        (playerView!!.player as ToroExoPlayer).setVolume(0.0f)
                    }
                    else {
                        (playerView!!.player as ToroExoPlayer).setVolume(1.0f)
                    }
                }
            }
        }

        // Only logs. This and the other empty callbacks are required by PlayerEventListener.
        override fun onRepeatModeChanged(repeatMode: Int) {
            JdMartUtils.log("Alex here onRepeatModeChanged $repeatMode")
        }

        // Errors change no state here, so the play button keeps its last tag.
        override fun onPlayerError(error: ExoPlaybackException) {

        }

        override fun onPositionDiscontinuity(reason: Int) {
            JdMartUtils.log("Alex here onPositionDiscontinuity $reason")
        }

        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
            JdMartUtils.log("Alex here time $timeline")
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {

        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

        }

        override fun onSeekProcessed() {
            JdMartUtils.log("Alex here onSeekProcessed ")
        }

        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {

        }

        override fun onRenderedFirstFrame() {

        }

        override fun onMetadata(metadata: Metadata) {

        }

        override fun onCues(cues: List<Cue>) {

        }

    }
}
