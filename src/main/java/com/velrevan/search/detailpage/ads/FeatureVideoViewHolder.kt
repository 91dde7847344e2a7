/*
 * Shows one feature-story video card in a horizontal list and implements Playable so a Container
 * can decide when it plays. bind must run first: it stores the details, parses the story URL into
 * videoUri and loads the thumbnail, and initialize later builds a VideoPlayer from that URI, doing
 * nothing if it is still null. playerEventListener maps playback states to the view: once ready
 * and playing it fades the player in over the thumbnail and reports the position to the
 * FeatureStoryListener, otherwise it brings the thumbnail back. A single tap on the player view,
 * caught by the GestureDetector set up in init, opens FeatureInStoriesActivity with the listing
 * details and the story list. release detaches the listener and drops the helper, so the next
 * initialize builds a fresh player.
 */
package com.velrevan.search.detailpage.ads

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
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
import com.google.android.exoplayer2.util.RepeatModeUtil
import com.google.gson.Gson
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.FeatureInStoriesActivity
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.fragments.VideoGalleryFragment
import com.velrevan.search.detailpage.model.FeatureInStories
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.social.Container
import com.velrevan.search.social.GestureHandler
import com.velrevan.search.social.Playable
import com.velrevan.search.social.PlayerEventListener
import com.google.android.exoplayer2.ui.PlayerView
import com.velrevan.search.social.ToroExoPlayer
import com.velrevan.search.social.VideoPlayer
import com.velrevan.search.social.ViewUtils
import com.velrevan.search.social.controls.PlaybackInfo
import com.velrevan.search.social.video.GestureCallback

/**
 * The activity is used for animations and for starting the details screen, and the listener is
 * told which item is selected; the fragment argument is not stored.
 */
class FeatureVideoViewHolder(
    itemView: View,
    private val activity: Activity,
    private val listener: FeatureStoryListener?,
    fragment: VideoGalleryFragment?
) : RecyclerView.ViewHolder(itemView), Playable {
    private val mPlayerView: PlayerView =
        itemView.findViewById(R.id.ad_live_player_view)
    /**
     * Covers the player until playback is ready; fadeInPlayer hides it, and the buffering and
     * ended states show it again.
     */
    private val thumbnail: ImageView = itemView.findViewById(R.id.par)
    /**
     * Created lazily on the first initialize and set back to null in release; every Playable
     * method checks it for null before use.
     */
    private var playerHelper: VideoPlayer? = null
    private var videoUrl: String? = null
    private var videoUri: Uri? = null
    private var details: NewDetailsPojo? = null
    /**
     * Adapter position given to bind and forwarded to the details screen under "position".
     */
    private var position: Int? = 0

    override fun getPlayerView(): View {
        return mPlayerView
    }

    override fun isPlayerVisible(): Boolean {
        // The item counts as playable only when at least half of itemView is visible in its
        // parent, for example 250 of 400 px gives 0.625 and qualifies, while 150 of 400 px gives
        // 0.375 and does not.
        return ViewUtils.getVisibleRatioWithOffset(this, itemView.parent, itemView) >= 0.5
    }

    override fun initialize(
        container: Container,
        playbackInfo: PlaybackInfo
    ) {
        // Any exception during player setup is swallowed, so the card stays on its thumbnail.
        try {
            JdMartUtils.log("initialize player view=>")
            // videoUri is set only by bind, so a holder that was never bound creates no player.
            if (videoUri != null) {
                JdMartUtils.log("initialize player view=>")
                mPlayerView.visibility = View.VISIBLE
                // An existing helper is reused on later initialize calls, so playWhenReady and the
                // event listener are applied only when the helper is first created.
                if (playerHelper == null) {
                    playerHelper = VideoPlayer(this, videoUri!!)
                    playerHelper!!.setPlayWhenReady(true)
                    playerHelper!!.addListener(playerEventListener)
                }
                // The container and the saved PlaybackInfo go to the helper on every call,
                // including when it is reused.
                playerHelper!!.attach(container, playbackInfo)
            }
        } catch (e: Exception) {
        }
    }

    override fun getPlayerOrder(): Int {
        // The adapter position orders this item among other playable items; RecyclerView reports
        // NO_POSITION (-1) while the holder is not bound to adapter data.
        return adapterPosition
    }

    override fun getPlaybackInfo(): PlaybackInfo {
        // With no helper a new PlaybackInfo is returned, so callers never receive null.
        return if (playerHelper != null) playerHelper!!.playbackInfo else PlaybackInfo()
    }

    override fun isPlaying(): Boolean {
        return playerHelper != null && playerHelper!!.isPlaying
    }

    override fun pause() {
        if (playerHelper != null) {
            playerHelper!!.setVolume(0f)
            playerHelper!!.pause()
        }
    }

    override fun play() {
        // Mutes the player attached to the view first; a missing player or a failed cast throws,
        // the exception is ignored, and the helper calls below still run.
        try {
            (mPlayerView.player as ToroExoPlayer).setVolume(0f)
        } catch (e: Exception) {
        }
        // Playback through the helper always starts with volume 0.
        if (playerHelper != null) {
            playerHelper!!.setPlayWhenReady(true)
            playerHelper!!.setVolume(0f)
            playerHelper!!.play()
        }
    }

    fun bind(
        activity: Activity,
        data: NewDetailsPojo,
        featureInStories: FeatureInStories,
        position: Int
    ) {
        // Any failure while binding is swallowed, so one bad story does not crash the list.
        try {
            details = data
            videoUrl = featureInStories.url
            // This parsed URI is what initialize later passes to VideoPlayer.
            videoUri = Uri.parse(featureInStories.url)
            JdMartUtils.log("video page url=>$videoUrl")
            JdMartUtils.log("video page image=>" + featureInStories.thumb)
            JdMartUtils.log("video page response=>" + Gson().toJson(featureInStories))
            mPlayerView.visibility = View.VISIBLE
            // Lets the player view's repeat toggle cycle through off, one and all.
            mPlayerView.repeatToggleModes = RepeatModeUtil.REPEAT_TOGGLE_MODE_ALL
            this.position = position
            // The thumbnail is loaded only when thumb is non-null and still non-empty after
            // trimming characters up to space; otherwise the view keeps its previous image and
            // visibility.
            featureInStories.thumb?.let {
                if (featureInStories.thumb.trim { it <= ' ' }.isNotEmpty()) {
                    // Loaded with rounded scaling at normal priority through the shared
                    // ImageLoader.
                    ImageLoader.getInstance().loadImageWithDefaultListener(
                        thumbnail,
                        featureInStories.thumb,
                        0,
                        8,
                        ImageLoader.SCALE_ROUNDED,
                        0,
                        Priority.NORMAL
                    )
                    thumbnail.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Called from the single-tap handler set up in init.
     */
    fun openDetailsActivity() {
        try {
            val intent = Intent(
                VectorApp.getInstance(),
                FeatureInStoriesActivity::class.java
            )
            // details!! throws if bind has not run; the catch below logs the message and no screen
            // opens.
            intent.putExtra("DOCID", details!!.docId)
            intent.putExtra("name", details?.results?.name)
            intent.putExtra("address", details?.results?.address)
            intent.putExtra("rating", details?.results?.rating)
            // Joins the first dn entry with the it field of the first res entry; an empty list
            // throws and the launch ends in the catch.
            val imageUrl =
                details?.results?.catalogue?.dn?.get(0) + details?.results?.catalogue?.res?.get(
                    0
                )?.it
            val localString = " newDetailsPojo imageUrl=====$imageUrl"
            intent.putExtra("image", imageUrl)
            intent.putExtra("shareurl", details!!.results!!.sharedt_url)
            intent.putExtra("position", position)
            // Passes the stories stored under key "160" of caraosaldatamap; if the key is absent,
            // the cast of null to ArrayList throws and the activity is not started.
            val storyList = details!!.caraosaldatamap?.get("160") as ArrayList<FeatureInStories>
            intent.putParcelableArrayListExtra("detailvideo", storyList)
            // The intent is built with the application context but started from the stored
            // activity.
            activity.startActivity(intent)
        } catch (e: Exception) {
            JdMartUtils.log("details feature exception=>" + e.message)
        }
    }

    /**
     * The listener is removed before release so no further state callbacks reach this holder, and
     * nulling playerHelper makes the next initialize create a new player.
     */
    override fun release() {
        if (playerHelper != null) {
            playerHelper!!.removeListener(playerEventListener)
            playerHelper!!.release()
            playerHelper = null
        }
    }

    /**
     * Switches between thumbnail and player according to playback state; the player view is never
     * hidden here, only covered or revealed.
     */
    private val playerEventListener: PlayerEventListener = object : PlayerEventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            JdMartUtils.log("player called=>$playWhenReady")
            when (playbackState) {
                // On end the attached player rewinds to position 0 and the thumbnail is shown
                // again; any exception is ignored.
                Player.STATE_ENDED -> try {
                    if (mPlayerView != null && mPlayerView.player != null) {
                        mPlayerView.player.seekTo(0L)
                        mPlayerView.player.setPlayWhenReady(true)
                    }
                    showThumbnail()
                } catch (e: java.lang.Exception) {
                }
                // While buffering, the thumbnail covers the player because no new frame is ready.
                Player.STATE_BUFFERING -> showThumbnail()
                Player.STATE_READY -> {
                    // The player is revealed and the listener is given getPosition(), the layout
                    // position, only when playback actually proceeds; READY while paused shows the
                    // thumbnail instead.
                    if (playWhenReady) {
                        FeatureVideoViewHolder.Companion.revealPlayer(this@FeatureVideoViewHolder)
                        val listener = getListener()
                        listener?.onItemSelected(this@FeatureVideoViewHolder.getPosition())
                    } else {
                        showThumbnail()
                    }
                }
                Player.STATE_IDLE -> {
                }
            }
        }

        // The remaining callbacks do nothing; only state changes and the two methods at the end
        // act.
        override fun onSeekProcessed() {}
        override fun onShuffleModeEnabledChanged(value: Boolean) {}
        override fun onPositionDiscontinuity(value: Int) {}
        override fun onRepeatModeChanged(value: Int) {}
        override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {}
        override fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
        ) {
        }

        override fun onMetadata(metadata: Metadata) {}
        override fun onCues(cues: List<Cue>) {}
        override fun onPlayerError(error: ExoPlaybackException) {}
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
        override fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
        }

        // d and h both mute the attached player and set repeat-all; the mute argument is ignored.
        override fun onLoadingChanged(mute: Boolean) {
            if (mPlayerView != null && mPlayerView.player != null) {
                (mPlayerView.player as ToroExoPlayer).setVolume(0f)
                (mPlayerView.player as ToroExoPlayer).setRepeatMode(Player.REPEAT_MODE_ALL)
            }
        }

        override fun onRenderedFirstFrame() {
            if (mPlayerView != null && mPlayerView.player != null) {
                (mPlayerView.player as ToroExoPlayer).setVolume(0f)
                (mPlayerView.player as ToroExoPlayer).setRepeatMode(Player.REPEAT_MODE_ALL)
            }
        }
    }

    companion object {
        /**
         * Every event is passed to the detector, and its return value decides whether the player
         * view consumes the touch.
         */
        private fun handleTouch(detector: GestureDetector, view: View, event: MotionEvent): Boolean {
            when (event.action) {
            }
            return detector.onTouchEvent(event)
        }

        /**
         * Fades the player in and hides the thumbnail.
         */
        private fun revealPlayer(holder: FeatureVideoViewHolder) {
            holder.fadeInPlayer()
        }
    }

    init {
        // Of all the gestures, only a single tap has an effect, which is opening the details
        // screen.
        val detector =
            GestureDetector(activity, GestureHandler(0, object : GestureCallback {
                override fun onMediaPrepared(
                    holder: RecyclerView.ViewHolder,
                    position: Int,
                    target: MediaPlayer
                ) {
                }

                override fun onDoubleTap(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun onSwipeLeft(position: Int) {}
                override fun onSwipeRight(position: Int) {}
                override fun onSwipeUp(holder: RecyclerView.ViewHolder, adapterPosition: Int) {}
                override fun onSwipeDown(position: Int) {}
                override fun onLongPress(holder: RecyclerView.ViewHolder, adapterPosition: Int) {}
                override fun onItemFling(holder: RecyclerView.ViewHolder, adapterPosition: Int) {}

                override fun onSingleTap(position: Int) {
                    openDetailsActivity()
                }
            }))
        // Touches on the player view go to the gesture detector, so taps on the video reach
        // onSingleTap.
        mPlayerView.setOnTouchListener { view, event ->
            val status = FeatureVideoViewHolder.Companion.handleTouch(detector, view, event)
            status
        }
    }

    fun getThumbnail(): ImageView {
        return thumbnail
    }

    fun getPlayerView2(): PlayerView? {
        return mPlayerView
    }

    fun getListener(): FeatureStoryListener? {
        return listener
    }

    /**
     * The player alpha rises to 1 over 600 ms while the zoom-in animation runs on the thumbnail,
     * whose listener also sets it to GONE when the animation ends; failures are ignored.
     */
    private fun fadeInPlayer() {
        try {
            // setListener(null) clears any listener left on the view's animator from an earlier
            // animation, so stale callbacks do not fire.
            mPlayerView.animate().alpha(1f).setDuration(600).setListener(null)
            val hyperspaceJumpAnimation =
                AnimationUtils.loadAnimation(activity, R.anim.background_zoomin)
            hyperspaceJumpAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    getThumbnail().visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
            })
            thumbnail.startAnimation(hyperspaceJumpAnimation)
            thumbnail.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    /**
     * Only the thumbnail's visibility changes; the player's alpha stays as it was.
     */
    private fun showThumbnail() {
        thumbnail.visibility = View.VISIBLE
    }
}
