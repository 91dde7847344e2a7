/*
 * Binds one feature story to a RecyclerView row: bind stores the details and the video Uri and
 * loads the thumbnail. As a Playable, initialize builds a VideoPlayer on that Uri, so bind must
 * run first. playerListener then switches between the thumbnail and the player view as the
 * playback state changes. wantsToPlay lets a row play once enough of it is visible. A single tap
 * on the player view opens FeatureInStoriesActivity with the listing details and the story list.
 * release drops the player so the next initialize builds a new one.
 */
package com.velrevan.search.detailpage.ads

import android.annotation.SuppressLint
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

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Timeline
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.DetailActivity
import com.velrevan.search.detailpage.FeatureInStoriesActivity
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.model.FeatureInStories
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.resultpage.ImageLoaderHelper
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

import com.google.gson.Gson

import java.util.ArrayList

class FeatureStoryViewHolder(itemView: View, activity: Activity) :
        RecyclerView.ViewHolder(itemView), Playable {
   /**
    * Built lazily in initialize and set to null in release; while it is null, isPlaying returns
    * false, getCurrentPlaybackInfo returns a fresh PlaybackInfo, and pause and play do nothing.
    */
   private var helper: VideoPlayer? = null
    private var playerView: PlayerView? = null
    private var videoUri: Uri? = null
    private var details: NewDetailsPojo? = null
    private var thumbView: ImageView? = null
    private var url: String? = null
    /**
     * Index passed to bind; it is used for the tracking label and the "position" extra, while
     * getPlayerOrder uses adapterPosition instead.
     */
    private var position = 0
    private val activity: Activity
    fun getThumbView(): ImageView? {
        return thumbView
    }

    override fun getPlayerView(): PlayerView {
        return playerView!!
    }

    /**
     * Any exception is swallowed, so a failure partway through leaves the earlier fields assigned.
     * When thumb is null or blank, thumbView is cleared and keeps the visibility it already had.
     */
    fun bind(activity: Activity, newDetailsPojo: NewDetailsPojo, featuredUrl: FeatureInStories, position: Int) {
        try {
            details = newDetailsPojo
            url = featuredUrl.url
            videoUri = Uri.parse(featuredUrl.url)
            JdMartUtils.log("video page url=>$url")
            JdMartUtils.log("video page image=>" + featuredUrl.thumb)
            val json = Gson().toJson(featuredUrl)
            JdMartUtils.log("video page response=>$json")
            playerView!!.visibility = View.VISIBLE
            playerView!!.setRepeatToggleModes(2)
            this.position = position
            Glide.clear(thumbView)
            thumbView!!.setImageDrawable(null)
            if (featuredUrl.thumb != null) {
                // The trim drops every char up to and including a space, so a thumb made only of
                // spaces or control chars counts as blank.
                if (featuredUrl.thumb.trim { it <= ' ' }.length != 0) {
                    ImageLoaderHelper.getInstance().loadImageWithDefaultListener(thumbView, featuredUrl.thumb,
                           0, 8,
                            ImageLoaderHelper.SCALE_ROUNDED, 0, Priority.NORMAL)
                    thumbView!!.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }
    }

    private val playerListener: PlayerEventListener = object : PlayerEventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            JdMartUtils.log("player called=>" + playWhenReady)
            // The states are handled as follows: 2 shows the thumbnail; 3 reveals the player only
            // when playWhenReady is true and otherwise shows the thumbnail; 4 calls seekTo(0L) and
            // setPlayWhenReady(true) on the player, if there is one, and then shows the thumbnail.
            if (playbackState == Player.STATE_BUFFERING) {
                showThumb()
            } else if (playbackState == Player.STATE_READY) {
                if (playWhenReady) {
                    animateReveal()
                }else{
                    showThumb()
                }
            } else if (playbackState == Player.STATE_ENDED) {
                try {
                    if (playerView != null && playerView!!.player != null) {
                        playerView!!.player.seekTo(0L)
                        playerView!!.player.setPlayWhenReady(true)
                    }
                    showThumb()
                } catch (ex: java.lang.Exception) {
                }
            }
        }

        override fun onLoadingChanged(shuffleModeEnabled: Boolean) {
            // The casts to VideoPlayer2 are not guarded, so a player of another type throws here.
            if (playerView != null && playerView!!.player != null) {
                (playerView!!.player as VideoPlayer2).setVolume(0f)
                (playerView!!.player as VideoPlayer2).setRepeatMode(Player.REPEAT_MODE_ALL)
            }
        }

        override fun onRenderedFirstFrame() {
            // Makes the same calls as d.
            if (playerView != null && playerView!!.player != null) {
                (playerView!!.player as VideoPlayer2).setVolume(0f)
                (playerView!!.player as VideoPlayer2).setRepeatMode(Player.REPEAT_MODE_ALL)
            }
        }

        override fun onShuffleModeEnabledChanged(isLoading: Boolean) {
        }

        override fun onPositionDiscontinuity(repeatMode: Int) {}
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
        override fun onPlayerError(error: ExoPlaybackException) {}
        override fun onSeekProcessed() {}
        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
        override fun onRepeatModeChanged(reason: Int) {}
        override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {}
        override fun onCues(cues: List<Cue>) {}
        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {}
        override fun onMetadata(metadata: Metadata) {}
    }

    override fun getVideoView(): View {
        return playerView!!
    }

    override fun wantsToPlay(): Boolean {
            // A row whose visible ratio, as ViewUtils computes it, is 0.40 qualifies to play; one
            // at 0.39 does not.
            return ViewUtils.getVisibleRatioWithOffset(this, itemView.parent, itemView) >= .40
        }

    /**
     * Only the first call after construction or release creates the helper and adds
     * playerListener, so the listener is attached once per helper. Later calls reuse the helper,
     * and all exceptions are swallowed.
     */
    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        try {
            JdMartUtils.log("initialize player view=>")
            if (videoUri != null) {
                JdMartUtils.log("initialize player view=>")
                playerView!!.visibility = View.VISIBLE
                if (helper == null) {
                    helper = VideoPlayer(this, videoUri!!)
                    helper!!.setPlayWhenReady(true)
                    helper!!.addListener(playerListener)
                }
                helper!!.attach(container, playbackInfo)
            }
        } catch (e: Exception) {
        }
    }

    override fun getPlayerOrder(): Int {
        // When the holder has no current adapter position, adapterPosition is
        // RecyclerView.NO_POSITION (-1).
        JdMartUtils.log("position for playfeatured $adapterPosition")
        return adapterPosition
    }

    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        return if (helper != null) {
            helper!!.playbackInfo
        } else {
            PlaybackInfo()
        }
    }

    override fun isPlaying(): Boolean {
        return helper != null && helper!!.isPlaying()
    }

    override fun pause() {
        if (helper != null) {
            helper!!.setVolume(0f)
            helper!!.pause()
        }
    }

    override fun play() {
        // A failed cast here is ignored, so the helper setup below still runs; the volume is
        // always 0.
        try {
            (playerView!!.player as VideoPlayer2).setVolume(0f)
        } catch (ignored: Exception) {
        }
        if (helper != null) {
            helper!!.setPlayWhenReady(true)
            helper!!.setVolume(0f)
            helper!!.play()
        }
    }

    /**
     * Fades the player view to full opacity over 600 ms and starts the thumbnail animation.
     * thumbView is hidden right away and again when that animation ends.
     */
    private fun animateReveal() {
        try {
            playerView!!.animate().alpha(1f).duration = (100 * 6).toLong()
            playerView!!.animate().setListener(null)
            val loadAnimation: Animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out)
            loadAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    thumbView!!.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            thumbView!!.startAnimation(loadAnimation)
            thumbView!!.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    override fun release() {
        // The listener is removed before release and the helper is cleared, so the next initialize
        // builds a player with exactly one listener.
        if (helper != null) {
            helper!!.removeListener(playerListener)
            helper!!.release()
            helper = null
        }
    }

    fun openFullScreen() {
        // The tracking call has its own try, so a failure there does not stop the launch below.
        try {
            if (activity is DetailActivity) {
                activity.trackTabClick("reel_click_" + position)
            }
        } catch (e: java.lang.Exception) {
        }
        try {
            val intent = Intent(VectorApp.getInstance(), FeatureInStoriesActivity::class.java)
            // details!! throws if bind never set details; the outer catch only logs it, and no
            // activity is started.
            intent.putExtra("DOCID", details!!.docId)
            intent.putExtra("name", details?.results?.name)
            intent.putExtra("address", details?.results?.address)
            intent.putExtra("rating", details?.results?.rating)
            // Joins the first dn entry with the it of the first res entry; a null part is inserted
            // as the text "null" rather than failing.
            val imageUrl = "${details?.results?.catalogue?.dn?.get(0)}${details?.results?.catalogue?.res?.get(0)?.it}"
            val imageLog = " newDetailsPojo imageUrl=====$imageUrl"
            intent.putExtra("image", imageUrl)
            intent.putExtra("shareurl", details!!.results.sharedt_url)
            intent.putExtra("position", position)
            // If the map has no such entry, casting null to ArrayList throws; the catch logs it
            // and the activity does not start.
            intent.putParcelableArrayListExtra("detailvideo", details!!.caraosaldatamap["160"] as ArrayList<FeatureInStories>)
            activity.startActivity(intent)
        } catch (e: Exception) {
            JdMartUtils.log("details feature exception=>" + e.message)
        }
    }

    fun showThumb() {
        thumbView!!.visibility = View.VISIBLE
    }

    companion object {
        @SuppressLint("ClickableViewAccessibility")
        private fun handleTouch(handler: GestureDetector, view: View, motionEvent: MotionEvent): Boolean {
            val action: Int = motionEvent.action
            when (action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> return handler.onTouchEvent(motionEvent)
                MotionEvent.ACTION_UP -> {
                }
            }
            return handler.onTouchEvent(motionEvent)
        }
    }

    init {
        // activity is a val, so it must be assigned here before any use.
        this.activity = activity
        //Handle click to open full screen
        playerView = itemView.findViewById(com.velrevan.search.R.id.view_player)
        thumbView = itemView.findViewById(com.velrevan.search.R.id.image_thumb)
        // Of all the GestureCallback methods, only onSingleTap does anything: it calls
        // openFullScreen.
        val handler = GestureDetector(activity, GestureHandler(0, object : GestureCallback {
            override fun onPlayerPrepared(holder: RecyclerView.ViewHolder, screen: Int, player: MediaPlayer) {
            }

            override fun onHolderDoubleTap(holder: RecyclerView.ViewHolder, videoWidth: Int) {
            }

            override fun onDoubleTap(screen: Int) {
            }

            override fun onLongPress(screen: Int) {
            }

            override fun onHolderLongPress(holder: RecyclerView.ViewHolder, screen: Int) {
            }

            override fun onSwipe(screen: Int) {
            }

            override fun onHolderSingleTap(holder: RecyclerView.ViewHolder, screen: Int) {
            }

            override fun onHolderSwipe(holder: RecyclerView.ViewHolder, screen: Int) {
            }

            override fun onSingleTap(screen: Int) {
                openFullScreen()
            }
        }))
        // The listener returns the detector's result, which decides whether this view consumes the
        // touch.
        playerView!!.setOnTouchListener { view: View, motionEvent: MotionEvent -> handleTouch(handler, view, motionEvent) }
    }
}
