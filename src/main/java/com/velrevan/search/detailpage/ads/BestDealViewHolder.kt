/*
 * Fills one best-deal product card from a ProductBdData (title, category text, button label and an
 * optional image) and makes the whole card open the deal's RFQ link. Clicks go through
 * openRfqLink. A logged-in user gets the link in an in-app web view, while anyone else is sent to
 * LoginActivity with a JSON object that carries the link as its redirect target. Views are looked
 * up once in init and reused on every bind.
 */
package com.velrevan.search.detailpage.ads

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.detailpage.model.ProductBdData
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import org.json.JSONException
import org.json.JSONObject

class BestDealViewHolder(itemView: View) : RecyclerView.ViewHolder(
    itemView
) {
    private val titleView: TextView
    private val catIdView: TextView
    private val buttonView: TextView
    private val thumbnail: ImageView
    private val container: ConstraintLayout
    /**
     * Each bind replaces the click listener, so a recycled card always opens the link of its
     * current data.
     */
    fun bind(activity: Activity, bestDealData: ProductBdData) {
        titleView.text = bestDealData.text
        catIdView.text = bestDealData.catId
        buttonView.text = bestDealData.btnText
        container.setOnClickListener { view ->
            openRfqLink(bestDealData, activity, view)
        }
        // The image is loaded only when img is non-null and non-blank, with no scaling and at high
        // priority; otherwise the thumbnail is left empty.
        Glide.clear(thumbnail)
        thumbnail.setImageDrawable(null)
        bestDealData.img?.let {
            if (bestDealData.img.trim().length > 0) {
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    thumbnail,
                    bestDealData.img,
                    0,
                    0,
                    ImageLoader.SCALE_NONE,
                    0,
                    Priority.HIGH
                )
            }
        }
    }

    companion object {
        private fun openRfqLink(bestDealData: ProductBdData, activity: Activity, view: View) {
            // An empty link makes the click do nothing.
            if (bestDealData.rfqLink.length > 0) {
                // isLoggedIn returns a Boolean, which is what userId holds.
                val userId = HomepageUtils.isLoggedIn()
                if (userId) {
                    HomepageUtils.launchInternalWebview(
                        activity,
                        bestDealData.rfqLink,
                        "Example Search"
                    )
                } else {
                    val intent = Intent(activity, LoginActivity::class.java)
                    // The JSON carries the caller tag, the link to redirect to after login and a
                    // flag to hide social login; a JSONException is only printed and the possibly
                    // partial object is still sent.
                    val jsonObject = JSONObject()
                    try {
                        jsonObject.put("calledFrom", "b2blink")
                        jsonObject.put("redirectlink", bestDealData.rfqLink)
                        jsonObject.put("hidegooglefacebooklogin", true)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    intent.putExtra("VERIFICATIONOBJ", jsonObject.toString())
                    // Started for a result with request code 990, so the outcome returns to the
                    // hosting activity's onActivityResult.
                    activity.startActivityForResult(intent, 990)
                }
            }
        }
    }

    init {
        titleView = itemView.findViewById(R.id.product_title)
        catIdView = itemView.findViewById(R.id.txt_rate_link)
        buttonView = itemView.findViewById(R.id.btn_getrate)
        thumbnail = itemView.findViewById(R.id.prodback)
        container = itemView.findViewById(R.id.constraintLayout4)
        val markmegaIv = itemView.findViewById<ConstraintLayout>(R.id.store_layout)
    }
}
