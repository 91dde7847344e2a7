/*
 * Renders the offers section of the product detail screen. On creation the holder subscribes to
 * the activity's offer LiveData, and each emitted OfferData replaces the stored offerData, sets
 * the header and the footer, and installs a fresh inner adapter that reads its rows straight from
 * that stored object. Tapping the footer records a tracking event and opens an offers fragment,
 * passing location values from the activity and the action URL. An exception during binding hides
 * the whole section, while exceptions in row binding or in the footer tap are caught and leave
 * those views as they were.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.model.DataOffer
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.OfferData
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.marketplace.ui.OffersFragment
import com.velrevan.search.resultpage.ImageLoader
import com.visa.R
import org.json.JSONObject

/**
 * mActivity must be an MPProductDetailActivity, because the init block casts it unconditionally
 * and would throw ClassCastException for any other activity.
 */
class OfferViewHolder(itemView: View, mActivity: Activity, mSection: Section, mpProductDetailModel: MpProductDetailModel) : RecyclerView.ViewHolder(itemView) {

    /**
     * Assigned only in bindOfferData; the adapter and the footer click read it, and both are set
     * up only after the first assignment.
     */
    private lateinit var offerData: OfferData

    private val rootView: View = itemView
    private val activity: Activity

    private var textView: View = itemView
    private val rootLayout: ConstraintLayout = itemView.findViewById(R.id.rootLay)
    private val headerText: TextView = itemView.findViewById(R.id.tvHeader)
    private val offerRecyclerView: RecyclerView = itemView.findViewById(R.id.offerRecyclerView)
    private val footerText: TextView = itemView.findViewById(R.id.footerText)

    init {
        activity = mActivity
        (mActivity as MPProductDetailActivity).productDetailViewModel.getOfferLiveData().observe(mActivity, Observer {
            bindOfferData(it)
        })
    }
    private fun bindOfferData(offerData: OfferData) {
        this.offerData = offerData
        try {
            // A null result hides the section and returns early, leaving the footer and the
            // adapter as they were.
            if (this.offerData.results == null) {
                rootLayout.visibility = View.GONE
                return
            }
            // When hdtext is null the header keeps whatever text it already had.
            if (this.offerData.results.hdtext != null)
                headerText.text = this.offerData.results.hdtext
            rootLayout.visibility = View.VISIBLE

            try {
                if (this.offerData.results.seeMoreData != null) {
                    if (this.offerData.results.seeMoreData.actionUrl != null && this.offerData.results.seeMoreData.actionUrl.isNotEmpty()) {
                        footerText.visibility = View.VISIBLE
                        // With totalcnt 5 and two items in data, the footer reads "+3 more
                        // offers"; with totalcnt 2 or less it reads "Know More".
                        if (this.offerData.results.totalcnt > 2)
                            footerText.text = "+" + (this.offerData.results.totalcnt - this.offerData.results.data.size) + " more offers"
                        else
                            footerText.text ="Know More"

                        footerText.setOnClickListener {
                            onSeeMoreClicked(it)
                        }
                    } else
                        footerText.visibility = View.GONE
                } else
                    footerText.visibility = View.GONE
            } catch (e: Exception) {
                // Any exception while configuring the footer, such as a null data list, hides only
                // the footer; binding then continues to setupAdapter.
                footerText.visibility = View.GONE
            }

            // A new adapter is set on every emission, so the list is rebuilt from the current
            // offerData instead of being notified of changes.
            setupAdapter()

        } catch (e: Exception) {
            // Catches failures from setupAdapter or the header, hiding the whole section.
            rootLayout.visibility = View.GONE
        }
    }

    /**
     * The tracking event fires before the URL check, so it is recorded even when nothing opens.
     */
    private fun onSeeMoreClicked(view: View) {
        if (activity is MPProductDetailActivity) {
            (activity as MPProductDetailActivity).trackEvent("offer_more")
        }

        try {
            if (this.offerData.results.seeMoreData != null){
                if (HomepageUtils.isNonEmpty(this.offerData.results.seeMoreData.actionUrl)) {
                    // The location keys are added only for MPProductDetailActivity, while
                    // action_url is always added. The same bundle becomes the fragment's arguments
                    // and is also passed to openFragmentScreen.
                    val bundle = Bundle()
                    if(activity is MPProductDetailActivity){
                        bundle.putString("CITY", (activity as MPProductDetailActivity).city)
                        bundle.putString("AREA", (activity as MPProductDetailActivity).area)
                        bundle.putString("PINCODE",(activity as MPProductDetailActivity).pincode)
                        bundle.putString("LAT",(activity as MPProductDetailActivity).latitude)
                        bundle.putString("LON",(activity as MPProductDetailActivity).longitude)
                    }
                    bundle.putString("action_url", this.offerData.results.seeMoreData.actionUrl)
                    val fragment: Fragment = OffersFragment()
                    fragment.arguments = bundle
                    VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, "mpdetailoffer", JSONObject())
                }
            }
        }catch (e:Exception){
            Log.e("OfferViewHolder", "Unable to open offers screen", e)
        }
    }

    private fun setupAdapter() {
        offerRecyclerView.adapter = OfferAdapter()
    }

    /**
     * Inner class, so getItemCount and onBindViewHolder read the outer offerData at call time and
     * follow whichever emission was last bound.
     */
    inner class OfferAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.offer_row, parent, false)
            return  OfferRowHolder(itemView)
        }

        override fun getItemCount(): Int {
            return offerData.results?.data?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            if(holder is OfferRowHolder){

                try {
                    // The title is written only when it is non-empty; otherwise the row's TextView
                    // is cleared.
                    var item: DataOffer = offerData.results.data.get(position)
                    if (item.textTemplate != null && item.textTemplate.title != null && item.textTemplate.title.length>0) {
                        holder.textView.text = item.textTemplate.title
                    } else {
                        holder.textView.text = ""
                    }
                }catch (e:Exception){

                }

                try{
                    var item: DataOffer = offerData.results.data.get(position)
                    // Only "store_offer" rows show storetext; every other type hides that label.
                    if (item.type == "store_offer") {
                        holder.storeText.text = item.storetext
                        holder.storeText.visibility = View.VISIBLE
                    } else
                        holder.storeText.visibility = View.GONE

                    // Store offers show their code text in place of the image
                    if (item.type == "store_offer") {
                        // When codeD is present the code text replaces the image; without it only
                        // the code view is hidden and the image visibility is not touched.
                        if (item != null && item.textTemplate != null && item.textTemplate.codeD != null && item.textTemplate.codeD.length > 0) {
                            holder.offerImage.visibility = View.GONE
                            holder.codeText.visibility = View.VISIBLE
                            holder.codeText.text = item.textTemplate.codeD
                        } else
                            holder.codeText.visibility = View.GONE
                    } else {
                        // For non-store rows the image is shown and loaded from img with
                        // default_image as the fallback, or set directly to default_image when img
                        // is empty.
                        holder.offerImage.visibility = View.VISIBLE
                        holder.codeText.visibility = View.GONE
                        if (item.img != null && item.img.length > 0) {
                            ImageLoader.getInstance().loadImageWithDefaultListener(holder.offerImage, item.img, 0, 0, ImageLoader.SCALE_NONE, R.drawable.default_image, Priority.NORMAL)
                        } else
                            holder.offerImage.setImageResource(R.drawable.default_image)

                    }
                }catch (e:Exception){

                }
            }
        }

        /**
         * Looks up the four row views once per inflated row so binding does not search the layout
         * again.
         */
        inner class OfferRowHolder(mView: View) : RecyclerView.ViewHolder(mView) {

            val textView = mView.findViewById<TextView>(R.id.offerText)
            val codeText = mView.findViewById<TextView>(R.id.textstore)
            val offerImage= mView.findViewById<AppCompatImageView>(R.id.image)
            val storeText = mView.findViewById<TextView>(R.id.tvStoreText)
        }
    }
}
