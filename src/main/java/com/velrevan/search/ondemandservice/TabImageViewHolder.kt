/*
 * Binds a tappable image tile from TabListData. When an aspect ratio string such as "16:9" is
 * present, the image is sized to the full display width with a height that matches that ratio. The
 * image then loads through ImageLoader, and a tap logs a "menu_click" analytics event before
 * opening the link with a hidefooter flag. Each stage sits in its own try block, so a failure in
 * one stage skips only that stage.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.VectorApp
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.visa.R

import org.json.JSONObject

class TabImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var relativeLayout: RelativeLayout?
    private var imageView: ImageView?

    init {
        relativeLayout = itemView.findViewById(R.id.ral_relativelayout)
        imageView = itemView.findViewById(R.id.image)
    }
    fun bind(
        activity: Activity?,
        data: TabListData?,
        tag: String?,
        subTag: String?){
        if (data != null) {
            try {
                if (data.getAspectRatio() != null && data.getAspectRatio().trim().isNotEmpty())
                {
                    // The part before ":" is the divisor and the part after it is the multiplier.
                    // With "16:9" on a display 1080 px wide, the height is 1080 × 9/16 = 607.5,
                    // which truncates to 607. A value with no ":" or with non-numeric parts
                    // throws, and the layout is left unchanged.
                    val aspect_ratio_div = data.getAspectRatio().split(":").get(0).toFloat()
                    val aspect_ratio_factor = data.getAspectRatio().split(":").get(1).toFloat()

                    val displayMetrics = DisplayMetrics()
                    // A null activity throws here, and the catch skips the resize.
                    activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    // With padding at 0, the width is exactly the display width in pixels.
                    val padding: Int = 0
                    var screenWidth: Int =
                        (displayMetrics.widthPixels - ((padding * VectorApp.getInstance().resources.displayMetrics.density).toInt()))
                    val screenHeight: Int =
                        ((screenWidth * (aspect_ratio_factor / aspect_ratio_div)).toInt())
                    // The cast requires the image's parent to be a RelativeLayout, and any other
                    // parent throws into the catch.
                    val layoutParams = imageView!!.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.height = screenHeight
                    layoutParams.width = screenWidth
                    imageView!!.setLayoutParams(layoutParams)
                }
            } catch (e: Exception) {
            }


            // The image load and the click handler share one try block, so if the load throws, no
            // click handler is set.
            try {
            if(data.getImageUrl()!=null && !data.getImageUrl().isNullOrBlank())
            {
                ImageLoader.getInstance().loadBlurImage(
                    activity,
                    imageView,
                    data.getImageUrl(),
                    0,
                    0,
                    Priority.NORMAL,
                    false,
                    RoundedCornersTransform.ImageScale.ALL
                )
            }

                   // A blank or null link makes a tap do nothing.
                   relativeLayout!!.setOnClickListener(View.OnClickListener {
                        if (data.getLink()?.trim { it <= ' ' }?.isNotEmpty() == true) {
                            try {
                                val bundle = Bundle()
                                bundle.putString("page_type", DeepLinkRouter.xpertsCategoryLandingPage)
                                bundle.putString("menu_header", "Selection")
                                bundle.putString("menu_position","SKU Selection")
                                // The badge text is logged as the menu name.
                                bundle.putString("menu_name", data.getBadgeText())
                                bundle.putString("sub_menu_name", "")
                                AnalyticsEvents.trackEvent("menu_click", bundle)
                            }catch (e: Exception) {
                            }

                            // The hidefooter flag is passed to openUrl as the extra options
                            // object.
                            val advmap = JSONObject()
                            try {
                                advmap.put("hidefooter", true)
                            } catch (e: Exception) {
                            }
                            // The link opens even when the analytics call above fails, because
                            // that failure is caught on its own.
                            HomepageUtils.openUrl(activity, data.getLink(), null, advmap,)
                        }


            });

            } catch (e: Exception) {
            }
        }


    }


}
