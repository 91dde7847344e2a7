/*
 * Lists vendor offers with an image, heading, description, date and a coloured status line, and
 * routes a tap either to an internal web view or to OfferDetailActivity. A tap first runs
 * onOfferClicked, which picks the destination and sends a lead-impression event. Only then is the
 * optional dismiss callback invoked, so an enclosing sheet can close. The detail-page route packs
 * the offer, business fields from NewDetailsPojo and, for a DetailActivity host, that activity's
 * cached JSON and objects into one Bundle.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ShapeImageListBinding
import com.velrevan.search.detailpage.detailsbean.DetailsVendorOfferData
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.tracking.LeadsTracker

/**
 * RecyclerView adapter for offers list.
 */
class OfferAdapter(
    private val data: List<DetailsVendorOfferData>,
    private val activity: Activity,
    private val mNewDetailsPojo: NewDetailsPojo,
    val callback: OnlineOffersSheet.DismissListener?
) : RecyclerView.Adapter<OfferAdapter.OfferViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        // The binding is kept on the holder, so binding reads views through it rather than looking
        // them up.
        val binding = DataBindingUtil.inflate<ShapeImageListBinding>(
            LayoutInflater.from(parent.context),
            R.layout.shape_image_list,
            parent,
            false
        )
        return OfferViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        // A null or empty img skips the remote load and shows ic_deals directly.
        if (data[position].img != null && data[position].img.isNotEmpty()) {
            val res = Glide.with(VectorApp.getInstance()).load(data[position].img)
            // Each call configures the same request before into starts it.
            res.error(R.drawable.in_place_holder_flow_error)
            res.dontAnimate()
            res.centerCrop()
            res.placeholder(R.drawable.ic_deals)
            res.diskCacheStrategy(DiskCacheStrategy.ALL)
            res.into(holder.binding.thumbnailImage)
        } else {
            Glide.with(VectorApp.getInstance()).load(R.drawable.ic_deals)
                .into(holder.binding.thumbnailImage)
        }

        // Views follow the binding's names, not the data's: heading goes into priceText and date
        // into titleText.
        holder.binding.priceText.text = data[position].heading
        holder.binding.subtitleText.text = data[position].desc
        holder.binding.titleText.text = data[position].date
        // A status of "Active" is shown as "• Active".
        holder.binding.ratingText.text = "\u2022 " + data[position].status

        // When statusColor is null the text colour goes back to the layout's default. parseColor
        // throws IllegalArgumentException for text it cannot parse.
        if (data[position].statusColor != null) {
            holder.binding.ratingText.setTextColor(
                Color.parseColor(data[position].statusColor)
            )
        } else {
            holder.binding.ratingText.setTextColor(holder.defaultStatusColors)
        }

    }

    override fun getItemCount(): Int = data.size

    inner class OfferViewHolder(itemView: ShapeImageListBinding) : RecyclerView.ViewHolder(itemView.root) {
        val binding: ShapeImageListBinding = itemView
        val defaultStatusColors = itemView.ratingText.textColors

        init {
            itemView.root.setOnClickListener { handleItemClick(this, it) }
        }

        private fun handleItemClick(holder: OfferViewHolder, view: View) {
            // The position is read at tap time. The dismiss callback runs after navigation has
            // been started.
            onOfferClicked(holder.adapterPosition)
            callback?.onDismiss()
        }
    }

    private fun onOfferClicked(position: Int) {
        // In-app offers with a redirection URL open in the internal web view
        if ("1" == data[position].inapp && data[position].redirection_url != null) {
            // A URL made only of whitespace trims to length 0 and falls through to the detail
            // page.
            val length = TextUtils.getTrimmedLength(data[position].redirection_url)
            if (length > 0) {
                HomepageUtils.launchInternalWebview(
                    activity,
                    data[position].redirection_url,
                    "Justdial"
                )
                val nsGpt = data[position].eventData
                trackOfferClick(nsGpt)
                // Returning here keeps the detail page from opening as well, after the click has
                // been tracked.
                return
            }
        }

        // building intent for offer detail page
        val intent = Intent(activity, OfferDetailActivity::class.java)

        val bundle = Bundle()
        bundle.putSerializable("data", data[position])
        bundle.putString("docId", mNewDetailsPojo.docId)
        bundle.putString("compname", mNewDetailsPojo.results.name)
        bundle.putString("compcity", mNewDetailsPojo.results.city)
        var imageUrl = ""
        try {
            // compImage is the first catalogue base dn[0] followed directly by res[0].it, with no
            // separator added, and only when all these lists are non-empty. Any exception resets
            // it to "", so the key is always present.
            if (mNewDetailsPojo.catalogueData != null && mNewDetailsPojo.results.catalogue != null
                && mNewDetailsPojo.results.catalogue.dn != null && mNewDetailsPojo.results.catalogue.dn.size > 0
                && mNewDetailsPojo.results.catalogue.res != null && mNewDetailsPojo.results.catalogue.res.size > 0
            ) {
                imageUrl = mNewDetailsPojo.results.catalogue.dn[0] + mNewDetailsPojo.results.catalogue.res[0].it
            }
        } catch (e: Exception) {
            imageUrl = ""
        }
        bundle.putString("compImage", imageUrl)
        bundle.putString("compArea", mNewDetailsPojo.results.area)

        // The extra payload is added only for a DetailActivity host. If tabsJson is null, the !!
        // throws and the catch skips the remaining keys, while keys already put stay in the
        // bundle.
        if (activity is DetailActivity) {
            try {
                bundle.putSerializable("newDetailsPojo", mNewDetailsPojo)
                bundle.putSerializable("results", mNewDetailsPojo.results)
                bundle.putSerializable("an", activity.reviewPagerAdapter)
                bundle.putString("jsondata", activity.detailsJson2.toString())
                bundle.putString("resultResponse", activity.tabsJson!!.toString())
                bundle.putString("mBestDealObject", activity.bdApiObject.toString())

                // The hotel price keys are present only when the activity holds those values.
                if (activity.jsonArray != null) {
                    bundle.putString("hotelPriceJsonArray", activity.jsonArray.toString())
                }

                if (activity.jsonObject != null) {
                    bundle.putString("hotelPriceMainNode", activity.jsonObject.toString())
                }
            } catch (e: Exception) {
            }
        }

        // The receiver must unpack the nested bundle stored under "bundle", not read top-level
        // extras.
        intent.putExtra("bundle", bundle)
        activity.startActivity(intent)
        // The transition override must follow startActivity to apply to this launch.
        activity.overridePendingTransition(R.anim.slide_up, R.anim.no_animation)

        val nsGpt = data[position].eventData
        trackOfferClick(nsGpt)
    }

    private fun trackOfferClick(nsGpt: String) {
        try {
            // The pincode is set on the shared tracker before the impression is sent with the
            // fixed labels "offerclick_offers" and "dtlpg".
            val tracker = LeadsTracker.getInstance()
            tracker.setPincode(mNewDetailsPojo.results.spincode)
            tracker.sendLeadImpression(
                mNewDetailsPojo.results.city,
                mNewDetailsPojo.results.area,
                nsGpt,
                mNewDetailsPojo.search_id,
                mNewDetailsPojo.searchreferal,
                "offerclick_offers",
                "dtlpg",
                mNewDetailsPojo.results.vid
            )
        } catch (e: Exception) {
            // The failure is only printed, so tracking never affects the navigation that already
            // happened.
            e.printStackTrace()
        }
    }
}
