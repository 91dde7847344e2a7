/*
 * Plays a muted, looping preview video inside a RecyclerView row and implements Playable, so a
 * playback manager can start, pause and release it. setVideoSource must run first: it stores the
 * URL and URI and attaches the player from VectorApp to playerView, while startPlayback returns
 * early as long as videoUri is null. startPlayback lazily builds a VideoPlayer helper, registers
 * playerListener and initializes the helper with the container's playback info; release undoes
 * that. playerListener keeps forcing the volume to 0 and shows or fades the thumbnail according to
 * the player state it reports.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.social.Container
import com.velrevan.search.social.PlaybackInfoModel
import com.velrevan.search.social.Playable
import com.velrevan.search.social.PlayerEventListener
import com.google.android.exoplayer2.ui.PlayerView
import com.velrevan.search.social.VideoPlayer
import com.velrevan.search.social.VideoPlayer2
import com.velrevan.search.social.ViewUtils
import com.visa.R

class VideoViewHolder(itemView: View, private val activity: Activity) : RecyclerView.ViewHolder(itemView), Playable {
    val playerView: PlayerView = itemView.findViewById(R.id.player)
    val thumbnailImage: ImageView = itemView.findViewById(R.id.imageVideo)
    /**
     * Created on the first startPlayback and set back to null by release. Every other Playable
     * method treats null as playback not having started.
     */
    private var playbackHelper: VideoPlayer? = null
    private var autoPlayEnabled = false
    private var videoUri: Uri? = null
    private var videoUrl: String = ""


 /**
  * Each event that touches playerView's player forces the volume to 0 again. The casts to
  * VideoPlayer2 throw if the player is another type, which is why several are wrapped in try
  * blocks that discard the error.
  */
 private val playerListener: PlayerEventListener = object : PlayerEventListener {

     override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {}
     override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
     // Guarded by null checks, this sets volume 0 and repeat mode 2 on the current player whenever
     // the event fires.
     override fun onLoadingChanged(isLoading: Boolean) {
         if (playerView != null && playerView.player != null) {
             (playerView.player as VideoPlayer2?)!!.setVolume(0f)
             (playerView.player as VideoPlayer2?)!!.setRepeatMode(Player.REPEAT_MODE_ALL)
         }
     }

     override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
         when (playbackState) {
             // State 2 mutes the player and makes sure the thumbnail is showing.
             Player.STATE_BUFFERING -> {
                 try {
                     (playerView.player as VideoPlayer2?)!!.setVolume(0f)
                     showThumbnail()
                 } catch (e: Exception) {
                 }
             }

             // State 3 mutes the player, then fades the thumbnail away only when playWhenReady is
             // true and isAutoPlayEnabled returns true; otherwise it keeps the thumbnail
             // shown.
             Player.STATE_READY -> {
                 try {
                     (playerView.player as VideoPlayer2?)!!.setVolume(0f)
                 } catch (e: Exception) {
                 }



                 if (playWhenReady) {
                     if (AnalyticsTracker.getInstance().isAutoPlayEnabled()) {
                         fadeInThumbnail()
                     } else {
                         showThumbnail()
                     }
                 } else {
                     showThumbnail()
                 }

             }
             // State 4 rewinds to position 0, calls setPlayWhenReady(true) on the player and shows the thumbnail;
             // any failure is ignored.
             Player.STATE_ENDED -> {
                 try {
                     if (playerView != null && playerView.player != null) {
                         playerView.player.seekTo(0)
                         playerView.player.setPlayWhenReady(true)
                     }
                     showThumbnail()
                 } catch (e: Exception) {
                 }
             }

             else -> {
             }
         }
     }

     // This override and the empty ones after it leave their events without effect here.
     override fun onPlayerError(error: ExoPlaybackException) {

     }

     override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

     }

     override fun onSeekProcessed() {

     }

     override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelRatio: Float) {

     }

     override fun onShuffleModeEnabledChanged(enabled: Boolean) {

     }

     override fun onMetadata(metadata: Metadata) {

     }

     // Same as onLoadingChanged: mutes the player and sets repeat mode 2 when a player is attached.
     override fun onRenderedFirstFrame() {

         if (playerView != null && playerView.player != null) {
             (playerView.player as VideoPlayer2?)!!.setVolume(0f)
             (playerView.player as VideoPlayer2?)!!.setRepeatMode(Player.REPEAT_MODE_ALL)
         }
     }

     override fun onCues(cues: List<Cue>) {

     }

     override fun onRepeatModeChanged(repeatMode: Int) {

     }

     override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

     }


    }






    /**
     * Does not start playback. It only records the source and binds the player obtained from
     * VectorApp to playerView, passing resize mode 4 and repeat toggle mode 2 through as given.
     */
    fun setVideoSource( videour : String,  resultpagelist: ResultPageModel) {


        JdMartUtils.logVerbose("Intermediate player start1 ")
        videoUrl =  videour
        videoUri = Uri.parse(videour)
        playerView.setPlayer(VectorApp.getInstance().getMediaPlayer())
        playerView.setResizeMode(4)
        playerView.setRepeatToggleModes(2)

    }



    /**
     * Counts the row as playable once the ratio from ViewUtils.getVisibleRatioWithOffset reaches
     * 0.20: a ratio of 0.20 qualifies, while 0.19 does not.
     */
    override fun isVisibleEnough(): Boolean {
        return ViewUtils.getVisibleRatioWithOffset(this, itemView.parent, itemView) >= 0.20
    }

    /**
     * Nothing happens unless isAutoPlayEnabled or autoPlayEnabled is true. The helper is
     * created once and reused by later calls, which only attach it again.
     */
    override fun startPlayback(container: Container, playbackInfo: PlaybackInfoModel.PlaybackInfo) {
        JdMartUtils.logVerbose("Intermediate initialze $videoUrl")
        if (videoUri == null) return
        if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || autoPlayEnabled) {
            JdMartUtils.logVerbose("Intermediate initialze1")
            if (playbackHelper == null) {
                // videoUri is non-null here because of the early return, so let always yields a
                // helper.
                playbackHelper = videoUri?.let { VideoPlayer(this, it) }
                if (playbackHelper != null) {
                    playbackHelper!!.setPlayWhenReady(true)
                }
                playbackHelper!!.addListener(playerListener)
                JdMartUtils.logVerbose("Intermediate initialze11")
            }
            JdMartUtils.logVerbose("Intermediate initialze10")
            playbackHelper!!.attach(container, playbackInfo)
        }
    }

    override fun getVideoView(): View? {
        return playerView
    }

    /**
     * Returns the holder's adapter position, which RecyclerView reports as NO_POSITION (-1) when
     * the holder is not bound.
     */
    override fun getPlaybackPosition(): Int {

        JdMartUtils.logVerbose("position for play " + this.getAdapterPosition())
        return this.getAdapterPosition()
    }

    override fun getPlaybackInfo(): PlaybackInfoModel.PlaybackInfo {
        // Before startPlayback, or after release, this is a fresh default PlaybackInfo rather than
        // the last position played.
        return if (playbackHelper != null) playbackHelper!!.playbackInfo.let { PlaybackInfoModel.PlaybackInfo(it.window, it.position, it.volume) } else PlaybackInfoModel.PlaybackInfo()
    }

    override fun isPlaying(): Boolean {
        return playbackHelper != null && playbackHelper!!.isPlaying()
    }

    override fun pause() {
        if (playbackHelper != null) {
            playbackHelper!!.setVolume(0f)
            playbackHelper!!.pause()
        }
    }

    /**
     * Mutes the attached player first, swallowing a failed cast. Then, only if a helper exists, it
     * sets play-when-ready, mutes the helper and starts it.
     */
    override fun play() {
        try {
            (playerView.player as VideoPlayer2?)!!.setVolume(0f)
        } catch (e: Exception) {
        }



        if (playbackHelper != null) {
            playbackHelper!!.setPlayWhenReady(true)
            playbackHelper!!.setVolume(0f)
            playbackHelper!!.play()
        }
    }

    /**
     * Removes the listener before releasing, so the released helper holds no reference to it. It
     * then clears the helper, so the next startPlayback builds a new one.
     */
    override fun release() {
        if (playbackHelper != null) {
            playbackHelper!!.removeListener(playerListener)
            playbackHelper!!.release()
            playbackHelper = null
        }
    }

    fun showThumbnail() {
        thumbnailImage.visibility = View.VISIBLE
    }

    /**
     * Animates playerView to full opacity over 600 ms while the thumbnail runs alpha_out. The
     * thumbnail is hidden at once if playerView is activated, and checked again when the fade
     * ends. Any exception skips the rest without notice.
     */
    private fun fadeInThumbnail() {
        try {
            playerView.animate().alpha(1f).setDuration(600).setListener(null)
            val fadeOut: Animation = AnimationUtils.loadAnimation(activity, R.anim.alpha_out)
            fadeOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    if (playerView.isActivated()) {
                        thumbnailImage.setVisibility(View.GONE)
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })




            thumbnailImage.startAnimation(fadeOut)
            if (playerView.isActivated()) {
                thumbnailImage.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
        }
    }

    fun getPlayerViewItem(): PlayerView {
        return playerView
    }

    fun getThumbnailImageView(): ImageView {
        return thumbnailImage
    }
}
