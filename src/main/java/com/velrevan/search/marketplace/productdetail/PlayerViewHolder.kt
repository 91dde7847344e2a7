/*
 * Connects one RecyclerView row to the video playback framework through the Playable contract. A
 * container calls prepare, play, pause and release, and this holder forwards each call to a
 * VideoPlayer helper it creates lazily. setMediaUri must run before the first prepare, because the
 * helper is built from mediaUri. release drops the helper, so the next prepare builds a fresh one
 * and attaches the listener again. Separately, applyConfig attaches the app-wide media player from
 * VectorApp to this row's PlayerView and sets its options from a JSON string.
 */
package com.velrevan.search.marketplace.productdetail

import android.net.Uri
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import com.velrevan.search.floatingvideoview.FloatingVideoService
import com.velrevan.search.social.Container
import com.velrevan.search.social.Playable
import com.velrevan.search.social.PlayerEventListener
import com.google.android.exoplayer2.ui.PlayerView
import com.velrevan.search.social.ToroExoPlayer
import com.velrevan.search.social.VideoPlayer
import com.velrevan.search.social.ViewUtils
import com.velrevan.search.social.controls.VolumeState
import com.velrevan.search.social.controls.PlaybackInfo
import org.json.JSONObject

class PlayerViewHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView), Playable,
    Playable.VolumeListener {
    private var playerView: PlayerView? = null
    private var thumbnail : ImageView? = null
    private var overlayIcon: AppCompatImageView? = null
    private var helper: VideoPlayer? = null
    private var videoLoader: PlayerEventListener? = null
    private var mediaUri: Uri? = null

    override fun getPlaybackView(): View {
        return playerView!!
    }

    override fun getPlayerPosition(): Int = getAdapterPosition()

    /**
     * With no helper, either before the first prepare or after release, a new empty PlaybackInfo
     * is returned instead of the last known one.
     */
    override fun getPlaybackInfo(): PlaybackInfo = if (helper != null) {
            helper!!.playbackInfo
        } else {
            PlaybackInfo()
        }

    fun getOverlayIcon(): AppCompatImageView = overlayIcon!!

    override fun isPlaying(): Boolean = ((helper != null) && helper!!.isPlaying)

    override fun getPlayerView(): PlayerView = playerView!!

    fun getThumbnail(): ImageView = thumbnail!!

    /**
     * True once at least 30% of the row is visible inside its parent: a ratio of 0.4 counts, 0.25
     * does not.
     */
    override fun isMostlyVisible(): Boolean = ViewUtils.getVisibleRatio(this, itemView.parent) >= 0.3


    override fun prepare(container: Container, playbackInfo: PlaybackInfo) {
        getPlaybackView().visibility = View.VISIBLE
        // The helper and its listener are set up only once; later calls reuse them until release
        // clears the helper.
        if (helper == null) {
            helper = VideoPlayer(this, mediaUri!!)

            helper!!.addListener(videoLoader!!)
        }
        helper!!.attach(container, playbackInfo)
    }

    override fun pause() {
        if (helper != null) helper!!.pause()
    }

    override fun play() {
        if (helper != null) helper!!.play()
    }

    override fun release() {
        if (helper != null) {
            helper!!.removeListener(videoLoader)
            helper!!.release()
        }
        helper = null
    }

    override fun onVolumeChanged(volumeInfo: VolumeState) {

    }


    fun setMediaUri(uri: Uri?) {
        mediaUri = uri
    }

    /**
     * A null or malformed metaData throws inside the try and the exception is ignored, so none of
     * the player setup after the parse happens.
     */
    fun applyConfig(metaData: String?) {
        try {
            val jsonObject = JSONObject(metaData!!)

            (VectorApp.getInstance().getMediaPlayer() as ToroExoPlayer).setVideoTextureView(this.playerView!!.videoSurfaceView as TextureView)

            // setPlayWhenReady gets false when the floating video service is in its active state or when the JSON
            // sets startRemoteService to true, and true otherwise. The floating-service check is
            // made first.
            if (FloatingVideoService.currentState == FloatingVideoService.activeState) {
                VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(false)
            } else if (jsonObject.optBoolean("startRemoteService", false)) {
                VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(false)
            } else {
                VectorApp.getInstance().getMediaPlayer().setPlayWhenReady(true)
            }

            this.playerView!!.setPlayer(VectorApp.getInstance().getMediaPlayer())

            // Only a volume value of exactly 1 passes 1f to setVolume; a missing key or any other number
            // passes 0f.
            if (jsonObject.optInt("volume", 0) == 1) {
                (this.playerView!!.getPlayer() as ToroExoPlayer).setVolume(1f)
            } else {
                (this.playerView!!.getPlayer() as ToroExoPlayer).setVolume(0f)
            }
        } catch (ignored: Exception) {
        }
    }
}
