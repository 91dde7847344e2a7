/*
 * Binds one grid cell of a JD Mart tab list. The cell's width is the screen width minus a fixed dp
 * amount, divided by three, and its height comes from the item's aspect ratio. It loads the image
 * from imageBaseUrl followed by the item's img path, and sends taps to DeepLinkRouter.routeUrl
 * along with the item. Sizing runs before the image load, and the image's size is applied again
 * after it.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.resultpage.ImageLoader
import com.visa.R

class JdMartTabViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val image: ImageView? = itemView.findViewById<View>(R.id.image) as ImageView?
    private val container: RelativeLayout?

    init {
        container = itemView.findViewById(R.id.container)
    }
    fun bind(
        activity: Activity?,
        data: JdMartTabListItemData?,
        imageBaseUrl: String?,
        position: Int
    ) {
        // Both stay 0 when aspratio is blank or fails to parse, and the image then keeps its
        // inflated size.
        var aspectWidth = 0
        var aspectHeight = 0
        try {
            // A null data ends this block. The later data!! in the image load then throws into the
            // outer catch, so no image or click listener is set.
            val aspR = data!!.aspratio
            if (!aspR.trim { it <= ' ' }.isEmpty()) {
                val f1 = aspR.split(":".toRegex()).toTypedArray()
                val f2 = f1[0].toFloat()
                val f3 = f1[1].toFloat()
                val displayMetrics = DisplayMetrics()
                activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
                aspectWidth = displayMetrics.widthPixels
                // For example, with widthPixels 1080 and dpToPx(67f) returning 201, the width is
                // 879 / 3 = 293, and aspratio "1:2" gives a height of 586.
                aspectWidth = (aspectWidth - HomepageUtils.dpToPx(67f, activity)).toInt()
                aspectWidth = aspectWidth / 3
                aspectHeight = (aspectWidth * (f3 / f2)).toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            try {
                // The cast requires the container's layout params to be RecyclerView.LayoutParams;
                // any other type skips all the sizing below through the inner catch.
                val param = container!!.getLayoutParams() as RecyclerView.LayoutParams
                if (aspectWidth != 0 && aspectHeight != 0) {
                    param.width = aspectWidth
                    param.height = aspectHeight
                }
                // Only positions 3 and above get a 16 dp top margin. Positions 0 to 2 get no
                // margins.
                if (position > 2) {
                    param.setMargins(
                        0,
                        HomepageUtils.dpToPx(
                            16f,
                            activity
                        ).toInt(), 0, 0
                    )
                } else {
                    param.setMargins(0, 0, 0, 0)
                }
                container!!.setLayoutParams(param)
                if (aspectWidth != 0 && aspectHeight != 0) {
                    val paramzz = image!!.getLayoutParams()
                    paramzz.width = aspectWidth
                    paramzz.height = aspectHeight
                    image!!.setLayoutParams(paramzz)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val imageLoader = ImageLoader.getInstance()
            imageLoader.loadImageWithDefaultListener(
                image,
                imageBaseUrl + data!!.img,
                0,
                0,
                ImageLoader.SCALE_NONE,
                0,
                Priority.HIGH
            )
            if (aspectWidth != 0 && aspectHeight != 0) {
                try {
                    val param2 = image!!.getLayoutParams()
                    param2.width = aspectWidth
                    param2.height = aspectHeight
                    image!!.setLayoutParams(param2)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Inside the listener, data is non-null because the earlier data!! smart-casts it. The
            // listener captures this bind's activity and item.
            container!!.setOnClickListener(View.OnClickListener {
                try {
                    DeepLinkRouter.getInstance().routeUrl(activity, data.link, data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            })
        } catch (e: Exception) {
        }

    }


}
