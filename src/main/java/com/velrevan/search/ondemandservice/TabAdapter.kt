/*
 * Shows a row of service thumbnails from one TabListData, one cell per thumbnail. Each cell shows
 * the item's text and a blurred image with rounded corners, and a tap shares the item's SEO title
 * and URL. getItemViewType returns the position, so RecyclerView gives every position its own view
 * type. onCreateViewHolder therefore receives the position, and it binds the text, image and click
 * handler once per holder. onBindViewHolder only adjusts margins and reloads the image. Every step
 * sits inside a catch block, so bad data leaves a cell partly filled and nothing fails outright.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.VectorApp
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.velrevan.search.social.ShareManager
import com.velrevan.search.util.AppLogger2
import com.visa.R

/**
 * tabData supplies the thumbnails list, which drives both the cell count and each cell's content;
 * activity, city and area are passed through to the holders.
 */
class TabAdapter(private val activity: Activity?, private val tabData: TabListData?, private val city: String?, private val area: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays 0 when tabData or its thumbnails list is null or empty, so the row shows no cells.
     */
    private var itemCount: Int = 0
    private var itemWidth: Int = 0

    init {
        if (tabData != null && tabData.thumbnails != null && tabData.thumbnails!!.size > 0) {
            itemCount = tabData.thumbnails!!.size
        }

        // Display metrics are read from the application instance; any failure here just leaves
        // itemWidth at 0.
        try{
            // With three or more items the width is a third of the screen less 20dp, e.g. 1080px
            // at density 3 gives 360 - 60 = 300px. With fewer items it is the screen width less
            // 210dp, divided by three, e.g. (1080 - 630) / 3 = 150px.
            if(itemCount >= 3) {
                itemWidth = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 3 - (20 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt())
            }else{
                itemWidth = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (210 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()) / 3
            }
        }catch (e: Exception){}
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TabItemHolder) {
            try {
                // Every cell but the last gets fresh wrap-content params with a 45dp end margin to
                // space the cells apart. Holders are never shared between positions, so the last
                // cell keeps its inflated params and the row ends without trailing space.
                if (position != itemCount - 1) {
                    val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                    lp.marginEnd = (45 * activity!!.getResources().getDisplayMetrics().density).toInt()
                    holder.superLayout.layoutParams = lp
                }
                // The image is reloaded on every bind, while the text and click handler are set
                // only when the holder is created.
                holder.loadImage(activity, tabData!!.thumbnails!![position], city, area)
            } catch (e: Exception) {
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * pos is the view type, which getItemViewType makes equal to the adapter position, so it
     * indexes thumbnails directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tab_item, parent, false)
        val itemHolder = TabItemHolder(view)
        itemHolder.bindItem(activity, tabData!!.thumbnails!![pos], city,area)
        return itemHolder
    }

    private inner class TabItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView
        private val imageView: ImageView
        val superLayout: RelativeLayout

        init {
            this.superLayout = itemView.findViewById(R.id.super_lay)
            this.imageView = itemView.findViewById(R.id.imageview)
            this.textView = itemView.findViewById(R.id.text)
        }

        /**
         * Text and image are set only when non-blank, so an empty field keeps the layout's
         * default. Trimming with it <= ' ' strips spaces and control characters before the check.
         */
        fun bindItem(activity: Activity?, data: ServiceItem?, city: String?, area: String?) {
            try {
                if (data != null && data.text != null &&  (!data.text.trim {it <= ' '}.isEmpty())) {
                    textView.text = data.text
                }
                try {
                    if (data != null && data.image != null &&  (!data.image.trim {it <= ' '}.isEmpty())) {
                        ImageLoader.getInstance().loadBlurImage(activity, imageView, data.image, 0, 0,  Priority.NORMAL, false, RoundedCornersTransform.ImageScale.ALL)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                // The tap action depends on an exact, case-sensitive match of data.type.
                // "Whatsapp" and "Messenger" send a plain-text ACTION_SEND intent limited to one
                // app package, "More" opens the general share flow through ShareManager, and any
                // other type does nothing. The shared text is the SEO title, a space, then the
                // URL.
                superLayout.setOnClickListener { v ->
                    try{

                        AppLogger2.logMessage("Arjun here exception "+data!!.type)
                        if("Whatsapp" == data!!.type){
                            AppLogger2.logMessage("Arjun here exception 123"+data!!.type+" "+data!!.seoData!!.description+" "+data!!.seoData!!.shareUrl)
                            if(data!!.seoData != null){
                                try{
                                    val sendIntent = Intent()
                                    sendIntent.action = Intent.ACTION_SEND
                                    sendIntent.setPackage("com.whatsapp")
                                    sendIntent.type = "text/plain"
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, data!!.seoData!!.description + " " + data!!.seoData!!.shareUrl)
                                    // If the target package is not installed, startActivity throws
                                    // ActivityNotFoundException, which this catch absorbs, so the
                                    // tap has no visible effect.
                                    activity!!.startActivity(sendIntent)
                                }catch (e: Exception){
                                    AppLogger2.logMessage("Arjun here exception 123"+e.message)
                                }

                            }
                        }else if("Messenger" == data!!.type){

                            if(data!!.seoData != null){
                                try{
                                    val sendIntent = Intent()
                                    sendIntent.action = Intent.ACTION_SEND
                                    sendIntent.setPackage("com.facebook.orca")
                                    sendIntent.type = "text/plain"
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, data!!.seoData!!.description + " " + data!!.seoData!!.shareUrl)
                                    activity!!.startActivity(sendIntent)
                                }catch (e: Exception){

                                }

                            }
                        }else if("More" == data!!.type){
                            if(data!!.seoData != null){
                                ShareManager.getInstance().shareContent(activity, data!!.seoData!!.description, data!!.seoData!!.shareUrl, "", "", null , false);
                            }
                        }
                    }catch (e: Exception){
                        AppLogger2.logMessage("Arjun here exception "+e.message)
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Repeats bindItem's image step for use on rebind, with failures ignored silently.
         */
        fun loadImage(activity: Activity?, data: ServiceItem?, city: String?, area: String?) {
            try {
                if (data != null && data.image != null &&  (!data.image.trim {it <= ' '}.isEmpty())) {
                    ImageLoader.getInstance().loadBlurImage(activity, imageView, data.image, 0, 0,  Priority.NORMAL, false, RoundedCornersTransform.ImageScale.ALL)
                }
            } catch (ignored: Exception) {
            }

        }
    }
}
