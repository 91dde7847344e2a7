/*
 * Shows real-estate results as rows with an image and up to five text lines, and handles row taps.
 * onBindViewHolder loads the item's image with Glide, or a placeholder, and maps bannerPrice and
 * displayName1 to displayName4 onto the five TextViews. A row tap parses the item's eventData,
 * reports a listing click through LeadsTracker using the constructor's search and location values,
 * then opens btnUrl through AnalyticsTracker. The vid field is shared by every row: a tap whose
 * event has a "vid" overwrites it, and later taps without one reuse the last value.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.resultpage.RealEstateResultPageListModel
import com.velrevan.search.tracking.LeadsTracker
import org.json.JSONObject

class RealEstateAdapter(
    val items: ArrayList<RealEstateResultPageListModel>,
    val activity: Activity,
    val searchId: String,
    val searchReferral: String,
    val pinCode: String,
    val city: String,
    val area: String,
    val from: String
) : RecyclerView.Adapter<RealEstateAdapter.RealEstateViewHolder>() {
    /**
     * Adapter-wide rather than per item: it keeps this default until some tapped event supplies a
     * "vid", then keeps the most recent one.
     */
    var vid: String = "88"

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RealEstateViewHolder, i: Int) {
        val request: DrawableRequestBuilder<String>
        // A null or empty image skips the network request and shows the gray placeholder.
        if (items[i].image != null && items[i].image!!.length > 0) {
            request = Glide
                .with(VectorApp.getInstance())
                .load(items[i].image)
            request.error(R.drawable.jd_noimage)
            request.dontAnimate()
            request.centerCrop()
            request.placeholder(R.drawable.ic_placeholder_icon_gray_sec)
            // ALL caches both the source image and the resized result on disk.
            request.diskCacheStrategy(DiskCacheStrategy.ALL)
            request.into(holder.logoView)
        } else {
            Glide
                .with(VectorApp.getInstance())
                .load(R.drawable.ic_placeholder_icon_gray_sec)
                .into(holder.logoView)
        }
        // The views are shifted by one: view 1 shows bannerPrice, and view n shows the item's
        // displayName(n-1).
        holder.displayName1.text = items[i].bannerPrice
        holder.displayName2.text = items[i].displayName1
        holder.displayName3.text = items[i].displayName2
        // Four cases pick the visible views; for example displayName3 "2 BHK" with displayName4 ""
        // shows only view 4. In the one-sided branches the other view is hidden. Both fields must
        // be non-null for .length.
        if (items[i].displayName3!!.length > 0 && items[i].displayName4!!.length > 0) {
            holder.displayName4.text = items[i].displayName3
            holder.displayName5.text = items[i].displayName4
            holder.displayName4.visibility = View.VISIBLE
            holder.displayName5.visibility = View.VISIBLE
        } else if (items[i].displayName3!!.length > 0) {
            holder.displayName4.text = items[i].displayName3
            holder.displayName4.visibility = View.VISIBLE
            holder.displayName5.visibility = View.GONE
        } else if (items[i].displayName4!!.length > 0) {
            holder.displayName5.text = items[i].displayName4
            holder.displayName5.visibility = View.VISIBLE
            holder.displayName4.visibility = View.GONE
        } else {
            holder.displayName4.visibility = View.GONE
            holder.displayName5.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RealEstateViewHolder {
        // Inflated with the application context; passing viewGroup with false supplies layout
        // params without attaching the view.
        val view = LayoutInflater.from(VectorApp.getInstance())
            .inflate(R.layout.real_esate_item, viewGroup, false)
        return RealEstateViewHolder(view)
    }

    inner class RealEstateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //View bindings
        val logoView: ImageView
        val displayName1: TextView
        val displayName2: TextView
        val displayName3: TextView
        val displayName4: TextView
        val displayName5: TextView

        init {
            logoView = itemView.findViewById(R.id.iv_logo)
            displayName1 = itemView.findViewById(R.id.tv_display_name_1)
            displayName2 = itemView.findViewById(R.id.tv_display_name_2)
            displayName3 = itemView.findViewById(R.id.tv_display_name_3)
            displayName4 = itemView.findViewById(R.id.tv_display_name_4)
            displayName5 = itemView.findViewById(R.id.tv_display_name_5)
            // Track the click from the item's event data, then open its button URL
            itemView.setOnClickListener {
                try {
                    // eventData must be JSON holding a "property" object; otherwise an exception
                    // skips tracking, but the URL below still opens.
                    val eventJson = JSONObject(items[adapterPosition].eventData)
                    val propertyObject = eventJson.getJSONObject("property")
                    if (propertyObject.has("vid")) {
                        vid = propertyObject.getString("vid")
                    }
                    // catid and li fall back to "" when the property object lacks them.
                    var mCatid = ""
                    if (propertyObject.has("catid")) {
                        mCatid = propertyObject.getString("catid")
                    }
                    var mLi = ""
                    if (propertyObject.has("li")) {
                        mLi = propertyObject.getString("li")
                    }
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setPincode(pinCode)
                    // The source tag is "dtlpg_" plus from; for example from "offers" gives
                    // "dtlpg_offers".
                    leadsTracker.trackListingClick(
                        mCatid,
                        "",
                        searchId,
                        searchReferral,
                        city,
                        area,
                        mLi,
                        "dtlpg_$from",
                        eventJson,
                        vid
                    )
                } catch (e: Exception) {
                }
                // This runs outside the try, so the URL opens even when tracking failed; a null
                // btnUrl opens nothing, and HomepageUtils.fallbackUrl is passed alongside it.
                if (items[adapterPosition].btnUrl != null) {
                    AnalyticsTracker.getInstance().openUrl(
                        activity,
                        items[adapterPosition].btnUrl,
                        null,
                        HomepageUtils.fallbackUrl
                    )
                }
            }
        }
    }
}
