/*
 * Renders each item of a JdmartTabListData section as a banner image in a RecyclerView and sends
 * taps through lead tracking and deep linking. onBindViewHolder sizes each image from the screen
 * width, the item's nobleed flag and its aspect ratio. It then sets margins from the previous
 * section's ids, loads the image and wires a click to onItemClicked. onItemClicked changes the
 * shared sectionData before tracking and routing, so that object keeps the changed values
 * afterwards.
 */
package com.velrevan.search.marketplace.adapters

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker

class JdmartTabAdapter3(private val activity: Activity, private val sectionData: JdmartTabListData, private val previousCtId: Int, private val previousCtIdType: Int, private val isJDMart: Boolean) : RecyclerView.Adapter<JdmartTabAdapter3.ImageViewHolder>() {

    private fun onItemClicked(singleItem: JdMartTabListItemData, position: Int, view: View?) {
        // Home-page sections are relabelled so the tracking call below receives "shophome" as its
        // ll argument; the change stays on sectionData for every later click.
        if (sectionData.frompage == "hmpge") {
            sectionData.ll = "shophome"
        }
        val leadsTracker = LeadsTracker.getInstance()
        leadsTracker.setPincode(sectionData.pincode)
        // isJDMart picks the B2B lead event or the tab lead event, and both receive the same
        // arguments.
        if (isJDMart) {
            leadsTracker.sendJdMartB2bLeadClick(sectionData, singleItem, "", position, "Click", sectionData.ll, sectionData.city, sectionData.area, singleItem.eventData)
        } else {
            leadsTracker.sendJdMartTabLeadClick(sectionData, singleItem, "", position, "Click", sectionData.ll, sectionData.city, sectionData.area, singleItem.eventData)
        }

        // The query suffix is added to a copy of the item's link, and that copy is the URL that
        // gets routed.
        val routedLink = singleItem.link + (if (singleItem.link?.contains("?") == true) "&" else "?") + "hide_header=1"
        DeepLinkRouter.getInstance().routeUrl(activity, routedLink, singleItem, sectionData)
    }


    override fun getItemCount(): Int {
        val data = sectionData.data
        // A null list gives zero rows, so the non-null assertion in onBindViewHolder is reached
        // only when data exists.
        return data?.size ?: 0
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageview)
        val defaultTopMargin: Int = (imageView.layoutParams as LinearLayout.LayoutParams).topMargin
        val defaultBottomMargin: Int = (imageView.layoutParams as LinearLayout.LayoutParams).bottomMargin

    }


    override fun onBindViewHolder(holder: ImageViewHolder, i: Int) {
        val singleItem = sectionData.data!![i]

        val imgUrl = sectionData.imgBasePath + singleItem.img
        val aspectRatioImgItem = singleItem.aspratio
        var radious = 0
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        var screenWidth = metrics.widthPixels
        val containerPadding = singleItem.nobleed
        if (containerPadding != null && containerPadding.isNotEmpty()) {
            val nobleed = Integer.valueOf(containerPadding)
            if (nobleed == 1) {
                try {
                    // With nobleed 1 the image gets a 6dp corner radius and loses 40dp of width;
                    // at density 3 on a 1080px screen that is radius 18 and width 1080 - 120 =
                    // 960.
                    radious = (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    val margin = (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    screenWidth -= margin
                } catch (e: Exception) {
                }

            }
        }


        // Trim leading and trailing whitespace from the aspect ratio
        var startIndex = 0
        var endIndex = aspectRatioImgItem.length - 1
        var isStart = false

        // Characters with code 32 or below are skipped from the front, then from the back once a
        // visible character is found; " 16:9 " ends with startIndex 1 and endIndex 4, and an empty
        // or all-blank ratio gives an empty substring.
        while (startIndex <= endIndex) {
            val value = if (!isStart) aspectRatioImgItem[startIndex].toInt() else aspectRatioImgItem[endIndex].toInt()
            val isLength = value <= 32

            if (!isStart) {
                if (!isLength) isStart = true
                else startIndex++
            } else {
                if (!isLength) break
                else endIndex--
            }
        }

        val subStr = aspectRatioImgItem.subSequence(startIndex, endIndex + 1).toString()
        // Height defaults to the width, a square, when the ratio is blank or cannot be parsed.
        var layoutFinalHeight = screenWidth

        if (subStr.isNotEmpty()) {
            try {
                val aspectX = aspectRatioImgItem.split(":".toRegex()).toTypedArray()[0]
                val aspectY = aspectRatioImgItem.split(":".toRegex()).toTypedArray()[1]
                // Height is width times y over x: "16:9" at width 960 gives 960 * 9 / 16 = 540. A
                // missing colon or a non-number throws and is caught, which keeps the square.
                layoutFinalHeight = (screenWidth * (aspectY.toFloat() / aspectX.toFloat())).toInt()
            } catch (e: Exception) {
            }
        }

        // The cast requires the image to sit directly in a LinearLayout within
        // jdmart_tab_item_image.
        val layoutParams = holder.imageView.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = layoutFinalHeight
        layoutParams.width = screenWidth
        layoutParams.topMargin = holder.defaultTopMargin
        layoutParams.bottomMargin = holder.defaultBottomMargin
        try {
            if (containerPadding!= null && containerPadding!!.isNotEmpty()){
                val getNoBleed = Integer.valueOf(containerPadding!!)
                if (getNoBleed == 1) {
                    // Margins change only for nobleed 1. After a section with previousCtId 2 and
                    // type 1, 2 or 3, only a 24dp bottom margin is set. Otherwise a missing or
                    // empty header adds a 24dp top margin and a 24dp bottom margin is set. A
                    // previous section of id 1 and type 1 then sets the top margin to 12dp, with
                    // or without a header.
                    if (previousCtId == 2 && previousCtIdType == 1 || previousCtId == 2 && previousCtIdType ==2 || previousCtId == 2 && previousCtIdType ==3) {
                        layoutParams.bottomMargin = (24* VectorApp.getInstance().resources.displayMetrics.density).toInt()
                    }else {
                        if (sectionData.header == null) {
                            layoutParams.topMargin = (24* VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        }else if(sectionData.header!!.isEmpty()) {
                            layoutParams.topMargin = (24* VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        }
                        layoutParams.bottomMargin = (24* VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        if (previousCtId == 1 && previousCtIdType == 1) {
                            layoutParams.topMargin = (12* VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        }
                    }
                }

            }
        }catch (e: Exception) {

        }

        holder.imageView.layoutParams = layoutParams
        ImageLoader.loadImage(imgUrl, holder.imageView, radious, ImageLoader.SCALE_NONE, R.drawable.no_img_200)

        holder.imageView.setOnClickListener { view -> onItemClicked(singleItem, i, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.jdmart_tab_item_image, parent, false)

        return ImageViewHolder(view)
    }
}
