/*
 * Binds a promotional tile that shows badge text and an image from TabListData. A tap opens
 * SafetyMeasureFragment with the city and area packed in a Bundle. Inside OdsLandingActivity the
 * fragment is opened in place; from any other activity, OdsLandingActivity is started with the
 * bundle and a fragment-type string, followed by a slide animation. The surrounding try only
 * covers binding, because the click listener runs later, outside it.
 */
package com.velrevan.search.ondemandservice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.RoundedCornersTransform
import com.velrevan.search.webview.PrefUtil

class OdsItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val container: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.super_lay)
    private val imageView: ImageView = itemView.findViewById<ImageView>(R.id.image_view)
    private val discText: TextView = itemView.findViewById<TextView>(R.id.disc_text_view)

    fun bind(activity: Activity?, mTabListData: TabListData, city: String?,area:String?) {

         try {
             // Empty badge text clears the previous text.
             if (HomepageUtils.isNonEmpty(mTabListData.badgeText)) {
                 discText.text = mTabListData.badgeText
             } else {
                 discText.text = ""
             }

             imageView.setImageDrawable(null)
             if(mTabListData.imageUrl != null) {
                 // The URL is trimmed before the blank check and again when passed in, so a URL
                 // with surrounding spaces still loads and an all-space one is skipped.
                 if (!mTabListData.imageUrl!!.trim().toString().isBlank()) {
                     ImageLoader.getInstance().loadBlurImage(
                         activity,
                         imageView,
                         mTabListData.imageUrl!!.trim().toString(),
                         0,
                         0,
                         Priority.NORMAL,
                         false,
                         RoundedCornersTransform.ImageScale.ALL
                     )
                 }
             }

             container.setOnClickListener {
                 var fragment = SafetyMeasureFragment()
                 val bundle = Bundle()
                 // The caller's city wins. When it is empty, the stored "jd_user_city" preference
                 // is read at tap time instead.
                 if (HomepageUtils.isNonEmpty(city)) {
                     bundle
                         .putString(
                             "CITY",
                             city
                         )
                 } else {
                     bundle
                         .putString(
                             "CITY",
                             PrefUtil.getString2(
                                 VectorApp.getInstance(),
                                 "jd_user_city"
                             )
                         )
                 }
                 // Area is stored exactly as given, including null.
                 bundle.putString("AREA", area)
                 // When the host is already OdsLandingActivity, the fragment opens through that
                 // activity directly instead of starting a new one.
                 if (activity != null && activity is OdsLandingActivity) {
                     val _hfragment = activity
                     _hfragment.openFragment(
                         SafetyMeasureFragment(),
                         bundle
                     )
                 } else {
                     val intent = Intent(activity, OdsLandingActivity::class.java)
                     intent.putExtra("bundle", bundle)
                     intent.putExtra("fragmenttype", "safetymeasurefragment")
                     // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing OdsLandingActivity in the
                     // task to the front instead of creating another instance.
                     intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                     activity!!.startActivity(intent)
                     // Calling this right after startActivity applies the slide in and slide out
                     // animations to this transition.
                     activity.overridePendingTransition(
                         R.anim.slide_in,
                         R.anim.slide_out
                     )
                 }
             }
        }catch (e:Exception){
           e.printStackTrace()
        }

    }


}
