/*
 * Shows a product's highlights as a list of name and value rows under a header, and opens a
 * specification bottom sheet when the header is tapped. The holder finds its views once, sets
 * their visibility and title, and attaches an inner adapter that reads the highlights straight
 * from the product model on each count and bind. A tap calls the companion's openSpecDialog, which
 * packs location, specification, description, compliance, name, price and image data into a Bundle
 * and shows ProductSpecificationFragment with it. Any failure while building or showing the sheet
 * is caught and printed, so the tap then does nothing.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.MpVendor
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.marketplace.ui.ProductSpecificationFragment

class HighlightsSectionViewHolder(
    itemView: View,
    private val activity: Activity,
    private val section: Section,
    private val productDetailModel: MpProductDetailModel
) : RecyclerView.ViewHolder(itemView) {

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.qnaRecyclerView)
    private val titleView: TextView = itemView.findViewById(R.id.qnaHeader)
    private val headerView: ConstraintLayout = itemView.findViewById(R.id.headerview)
    private val viewMoreIcon: AppCompatImageView = itemView.findViewById(R.id.viewmore)
    private val footerView: TextView = itemView.findViewById(R.id.footer)
    private val searchBox: RelativeLayout = itemView.findViewById(R.id.searchbox)

    init {
        // Inside this listener, this is the holder, not the clicked view; it is the tapped header
        // view.
        headerView.setOnClickListener {
            openSpecDialog(activity, this, productDetailModel, it)
        }
        // Only the arrow stays visible; the search box and footer are hidden, so the footer text
        // does not show while the footer stays GONE.
        viewMoreIcon.visibility = View.VISIBLE
        searchBox.visibility = View.GONE
        footerView.text = "All Details"
        footerView.visibility = View.GONE

        // A null or empty section name falls back to the product specification string, and any
        // exception while reading or setting it takes the same fallback.
        try {
            if (section.name != null && section.name.isNotEmpty()) {
                titleView.text = section.name
            } else {
                titleView.text = activity.getString(R.string.textview_prodspec)
            }
        } catch (e: Exception) {
            titleView.text = activity.getString(R.string.textview_prodspec)
        }

        initAdapter()
    }

    /**
     * The adapter keeps no copy: it indexes productDetailModel's highlights list directly, so the
     * list must not shrink between a count and a bind.
     */
    private fun initAdapter() {
        val adapter = HighlightsAdapter()
        recyclerView.adapter = adapter
    }

    inner class HighlightsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * An empty highlights list gives zero rows, leaving only the header.
         */
        override fun getItemCount(): Int {
            return productDetailModel.productDetail.highlights.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.highlight_row_layout, parent, false)
            return HighlightViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val highlight = productDetailModel.productDetail.highlights[position]
            // onCreateViewHolder only ever returns HighlightViewHolder, so this check always
            // passes here.
            if (holder is HighlightViewHolder) {
                holder.keyView.text = highlight.displayName
                holder.valueView.text = highlight.displayValue
            }
        }

        inner class HighlightViewHolder(item: View) : RecyclerView.ViewHolder(item) {
            val keyView: TextView = item.findViewById(R.id.key)
            val valueView: TextView = item.findViewById(R.id.value)
        }
    }

    companion object {
        /**
         * Sitting in the companion object, it has no holder of its own, so the holder is passed
         * in; the activity argument is the holder's own activity, so the checks below test the
         * same object.
         */
        private fun openSpecDialog(
            activity: Activity,
            holder: HighlightsSectionViewHolder,
            productDetailModel: MpProductDetailModel,
            view: View
        ) {
            try {
                if (activity is MPProductDetailActivity) {
                    // Logs a tracking event named after the specification string with _sidearrow
                    // appended.
                    activity.trackEvent(holder.activity.getString(R.string.textview_prodspec) + "_sidearrow")
                }

                // Every key except specification is optional; a missing or empty value leaves its
                // key absent instead of putting null.
                val bekey = Bundle()
                if (holder.activity is MPProductDetailActivity) {
                    bekey.putString("CITY", (holder.activity as MPProductDetailActivity).getCity())
                    bekey.putString("AREA", (holder.activity as MPProductDetailActivity).getArea())
                    bekey.putString("PINCODE", (holder.activity as MPProductDetailActivity).getPincode())
                }

                val detailModel = productDetailModel.productDetail
                val spec = detailModel.spec
                if (spec != null && spec.size > 0) {
                    bekey.putSerializable("spec_data", spec)
                }

                if (detailModel.descriptionData != null) {
                    bekey.putSerializable("description_data", detailModel.descriptionData)
                }

                if (HomepageUtils.isNonEmpty(detailModel.displayname)) {
                    bekey.putString("pd_name", detailModel.displayname)
                }

                if (HomepageUtils.isNonEmpty(detailModel.dmrp)) {
                    bekey.putString("dmrp", detailModel.dmrp)
                }

                val compliances = detailModel.complianceSpec
                if (compliances != null && compliances.size > 0) {
                    bekey.putSerializable("compliance_data", compliances)
                }

                // Prefer the first vendor's price data; fall back to the product's own display MRP
                try {
                    val value = (holder.activity as MPProductDetailActivity).getProductDetailViewModel().getVendorData().value!! as MpVendor
                    val mList = value.resultPageList
                    if (value.isVendorApidone && mList != null && mList.size > 0) {
                        // A null first entry or a displayType of 2 keeps the product's own dmrp.
                        if (mList[0] != null && mList[0].displayType != "2") {
                            val mData = mList[0]
                            val pmrp = mData.priceData.pmrp
                            val price = mData.priceData.pprice
                            // Worked case: a pmrp of 500 and a pprice of 500 are equal, so dmrp
                            // becomes dpmrp with no strike price.
                            if (pmrp.isNotEmpty() && price.isNotEmpty() && pmrp.toDouble() == price.toDouble()) {
                                bekey.putString("dmrp", mData.priceData.dpmrp)
                            } else if (pmrp.isNotEmpty() && pmrp.toDouble() > 0.0) {
                                if (price == null || (price.isNotEmpty() && price.toDouble() != 0.0)) {
                                    try {
                                        bekey.putString("dmrp", mData.priceData.dpprice)
                                        if (price.toDouble() > 0.0 && pmrp.toDouble() > price.toDouble()) {
                                            bekey.putString("strikemrp", mData.priceData.dpmrp)
                                        }
                                    } catch (e: Exception) {
                                        if (HomepageUtils.isNonEmpty(detailModel.dmrp)) {
                                            bekey.putString("dmrp", detailModel.dmrp)
                                        }
                                    }
                                } else {
                                    bekey.putString("dmrp", mData.priceData.dpmrp)
                                }
                            } else if (HomepageUtils.isNonEmpty(detailModel.dmrp)) {
                                bekey.putString("dmrp", detailModel.dmrp)
                            }
                        } else {
                            if (HomepageUtils.isNonEmpty(detailModel.dmrp)) {
                                bekey.putString("dmrp", detailModel.dmrp)
                            }
                        }
                    } else {
                        if (HomepageUtils.isNonEmpty(detailModel.dmrp)) {
                            bekey.putString("dmrp", detailModel.dmrp)
                        }
                    }
                } catch (e: Exception) {
                    if (HomepageUtils.isNonEmpty(detailModel.dmrp)) {
                        bekey.putString("dmrp", detailModel.dmrp)
                    }
                }

                val paimage = detailModel.paimage
                if (paimage != null && paimage.size > 0) {
                    // The image path is plain concatenation: an imagePath of img/ and a first
                    // image of a.jpg give img/a.jpg.
                    bekey.putString("pd_img", productDetailModel.imagePath + paimage[0])
                }

                bekey.putBoolean("specification", true)
                val bottomSheetDialogFragment = ProductSpecificationFragment()
                bottomSheetDialogFragment.arguments = bekey
                bottomSheetDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.mBottomSheetDialogAnimation)
                // A non-AppCompatActivity makes this cast throw; the outer catch then prints the
                // exception and no sheet appears.
                bottomSheetDialogFragment.show((holder.activity as AppCompatActivity).supportFragmentManager, "dialog")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
