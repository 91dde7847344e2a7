/*
 * Shows HomeVideoData items as video cards and starts a player when a card is tapped.
 * onBindViewHolder loads the thumbnail through Glide, with ThumbnailLoadListener handling
 * failures, loads the play icon through ImageLoader, sets the texts and attaches a click handler.
 * onItemClick then chooses the player from the item's streamType.
 */
package com.velrevan.search.home

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.VectorApp
import com.velrevan.search.b2b.B2BFullScreenVideo
import com.velrevan.search.b2b.VideoItem2
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.movieresultpage.MovieYouTubePlayer
import com.velrevan.search.resultpage.ImageLoader
import com.visa.R

/**
 * Although items is nullable, getItemCount dereferences it with !!, so a null list throws
 * NullPointerException when the RecyclerView asks for the count.
 */
class VideoListAdapter(private val activity: Activity, private val items: ArrayList<HomeVideoData>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.listitem_video, parent, false)
        return VideoViewHolder(itemView)
    }

    private fun onItemClick(position: Int,v: View){
        val item: HomeVideoData? = items?.get(position)
        // This is Kotlin's nullable String equals, so a missing item or streamType gives false and
        // falls through to the full-screen player. The match is case-sensitive, so "YouTube" also
        // goes to the full-screen player.
        if(item?.streamType.equals("youtube")){
            val intent = Intent(activity, MovieYouTubePlayer::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("key",item?.videoUrl)
            intent.putExtra("setresult", false)
            activity.startActivity(intent)
        }else{
            val intent = Intent(activity, B2BFullScreenVideo::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("modelUrl", item?.videoUrl)
            intent.putExtra("image", item?.thumbnailUrl)
            // The full-screen player gets the URL twice: as modelUrl and inside a one-element
            // detailvideo list whose VideoItem2 has an empty title.
            val video = VideoItem2()
            video.videoUrl = item?.videoUrl
            video.videoTitle = ""
           var modellist = ArrayList<VideoItem2>()
            modellist.add(video)
            intent.putParcelableArrayListExtra("detailvideo", modellist)
            activity.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        JdMartUtils.log("mybusiness reccle data ll quick ")
        return items?.size!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoViewHolder) {
            JdMartUtils.log("mybusiness reccle data ll quick bind ")
            // Every bind starts a new Glide load into videoImg. The listener gets this holder so
            // that a failed load can put the placeholder into the same view.
            val manager  = Glide.with(activity).load(items?.get(position)?.thumbnailUrl)
            manager.listener(ThumbnailLoadListener(holder))
            manager.into(holder.videoImg)
            ImageLoader.getInstance().loadImageOrGif(holder.playIcon, items?.get(position)?.playBtnIcon, 0, 0, ImageLoader.SCALE_NONE, R.drawable.test_escveloutes, Priority.NORMAL)
            holder.title.text  = items?.get(position)?.title
            holder.desc.text  = items?.get(position)?.subTitle
            // The lambda captures the position at bind time, and onItemClick reads items at that
            // index when the card is tapped.
            holder.mainLayout.setOnClickListener{ onItemClick(position,it)}
        }
    }

     inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoImg: ImageView = itemView.findViewById(R.id.video_img)
        val playIcon: ImageView = itemView.findViewById(R.id.play_icon)
        val title: TextView = itemView.findViewById(R.id.title)
        val mainLayout: RelativeLayout = itemView.findViewById(R.id.mainlay)
        val desc: TextView = itemView.findViewById(R.id.desc)
    }

     /**
      * Because the class is nested rather than inner, it holds no adapter reference and takes its
      * placeholder context from VectorApp.
      */
     class ThumbnailLoadListener(val holder: RecyclerView.ViewHolder) : RequestListener<String, GlideDrawable> {
        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            // Returning false lets Glide set the loaded drawable into the target as usual.
            return false
        }

        /**
         * The cast holds because only onBindViewHolder creates this listener, and it always passes
         * a VideoViewHolder. Returning true after setting the placeholder keeps Glide from
         * clearing it with its own error drawable.
         */
        override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
            (holder as VideoListAdapter.VideoViewHolder).videoImg.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ic_jmall_default_loading_placeholder))
            return true
        }

    }
}
