/*
 * Binds the product-description row of the product detail list and, when its header or view-all
 * icon is tapped, opens a full-screen ProductSpecificationFragment dialog. The init block fills
 * the header, plain description and HTML description from the model's descriptionData, hides an
 * empty description view, and sends both taps to showDetailDialog. showDetailDialog puts
 * everything the dialog needs into one Bundle: location from the hosting MPProductDetailActivity,
 * spec, compliance and description data, and a display price taken from the first vendor once
 * vendor loading is done. It also adds the product name and the first image URL.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.MpVendor
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.marketplace.ui.ProductSpecificationFragment
import text.html.parser.HtmlParser

/**
 * All binding happens at construction, so each instance stays tied to the model and activity it
 * was built with. The activity is expected to be an MPProductDetailActivity for tracking, location
 * and vendor prices, and an AppCompatActivity for showing the dialog.
 */
class ProductDescriptionViewHolder(
    itemView: View,
    mActivity: Activity,
    section: Section,
    mpProductDetailModel: MpProductDetailModel
) : RecyclerView.ViewHolder(itemView) {

    init {
        val headerTxt = itemView.findViewById<TextView>(R.id.tvHeader)

        val descTxt: TextView = itemView.findViewById(R.id.tvDesc)
        val htmlDescTxt: TextView = itemView.findViewById(R.id.tvHtmlDesc)
        val viewAllIcon = itemView.findViewById<AppCompatImageView>(R.id.ivViewAll)

        // When the heading is empty, the header keeps its layout text. Unlike the two description
        // views, it is never hidden.
        if (mpProductDetailModel.productDetail.descriptionData.heading.isNotEmpty()) {
            headerTxt.text = mpProductDetailModel.productDetail.descriptionData.heading
        }

        if (mpProductDetailModel.productDetail.descriptionData.desc.isNotEmpty()) {
            // Both description texts go through the same HtmlParser().parse call before display, and an empty
            // value hides its view instead of setting text.
            descTxt.text = HtmlParser().parse(mpProductDetailModel.productDetail.descriptionData.desc)
        } else {
            descTxt.visibility = View.GONE
        }

        if (mpProductDetailModel.productDetail.descriptionData.contentHtml.isNotEmpty()) {
            htmlDescTxt.text = HtmlParser().parse(mpProductDetailModel.productDetail.descriptionData.contentHtml)
        } else {
            htmlDescTxt.visibility = View.GONE
        }

        // The header and the view-all icon lead to the same dialog through showDetailDialog.
        viewAllIcon.setOnClickListener { view: View ->
            onViewAllClick(
                mActivity,
                mpProductDetailModel,
                view
            )
        }
        headerTxt.setOnClickListener { view: View ->
            onHeadingClick(
                mActivity,
                mpProductDetailModel,
                view
            )
        }
    }

    private fun onViewAllClick(activity: Activity, model: MpProductDetailModel, view: View) {
        showDetailDialog(activity, model)
    }

    private fun onHeadingClick(activity: Activity, model: MpProductDetailModel, view: View) {
        showDetailDialog(activity, model)
    }


    /**
     * The outer try catches any exception from building the bundle or showing the dialog and only
     * prints it, so a failed tap shows nothing rather than crashing.
     */
    private fun showDetailDialog(mActivity: Activity, mModel: MpProductDetailModel) {
        try {
            // The event name is the product-detail title string plus a _sidearrow suffix,
            // whichever of the two views was tapped.
            if (mActivity is MPProductDetailActivity) {
                mActivity.trackEvent(mActivity.getString(R.string.title_mp_product_detail) + "_sidearrow")
            }
            val bundle = Bundle()
            // Location keys are added only when the host is an MPProductDetailActivity. With any
            // other host the bundle has no CITY, AREA or PINCODE.
            if (mActivity is MPProductDetailActivity) {
                bundle.putString("CITY", mActivity.getCity())
                bundle.putString("AREA", mActivity.getArea())
                bundle.putString("PINCODE", mActivity.getPincode())
            }
            // Spec and compliance lists are put only when non-empty, so for an empty list the
            // fragment gets no key at all.
            if (mModel.productDetail.spec != null && mModel.productDetail.spec.size > 0) {
                bundle.putSerializable("spec_data", mModel.productDetail.spec)
            }
            if (mModel.productDetail.complianceSpec != null && mModel.productDetail.complianceSpec.size > 0)
                bundle.putSerializable("compliance_data", mModel.productDetail.complianceSpec)

            if (mModel.productDetail.descriptionData != null)
                bundle.putSerializable("description_data", mModel.productDetail.descriptionData)

            // Price selection has its own try. A failed cast, an unparseable price string or any
            // other error here falls back to the product's own dmrp when it is non-empty.
            try {
                // The vendor comes from the view model's LiveData, so it is null until vendor data
                // has been posted.
                var vendormodel: MpVendor? = (mActivity as MPProductDetailActivity).productDetailViewModel.vendor.value
                // prefer the first vendor's prices once the vendor data is available
                if (vendormodel != null && vendormodel.isVendorApidone && vendormodel.resultPageList != null && vendormodel.resultPageList.size > 0
                    && vendormodel.resultPageList[0] != null && vendormodel.resultPageList[0].vendorType != 2
                ) {
                    // First case: mrp and price are both set and numerically equal, for example
                    // "499" and "499.0". There is no discount, so the display MRP becomes dmrp.
                    if (vendormodel.resultPageList[0].priceData.pmrp.length > 0
                        && vendormodel.resultPageList[0].priceData.pprice.length > 0
                        && vendormodel.resultPageList[0].priceData.pmrp.toDouble() ==
                        vendormodel.resultPageList[0].priceData.pprice.toDouble())
                    {
                        bundle.putString(
                            "dmrp",
                            vendormodel.resultPageList[0].priceData.dpmrp
                        )
                    } else if (vendormodel.resultPageList[0].priceData.pmrp.length > 0 && vendormodel.resultPageList[0].priceData.pmrp.toDouble() > 0) {
                        // Reached when mrp is positive and differs from price. A missing or zero
                        // price, for example mrp 799 with price "0", also shows the display MRP.
                        if (vendormodel.resultPageList[0].priceData.pprice != null && (vendormodel.resultPageList[0].priceData
                                .pprice.length === 0 || vendormodel.resultPageList[0].priceData
                                .pprice.toDouble() == 0.0)
                        ) {
                            bundle.putString(
                                "dmrp",
                                vendormodel.resultPageList[0].priceData.dpmrp
                            )
                        } else {
                            try {
                                bundle.putString(
                                    "dmrp",
                                    vendormodel.resultPageList[0].priceData.dpprice
                                )
                                if (vendormodel.resultPageList[0].priceData.pprice.toDouble() > 0
                                    && vendormodel.resultPageList[0].priceData.pmrp.toDouble() > vendormodel.resultPageList[0].priceData.pprice.toDouble()
                                ) {
                                    bundle.putString(
                                        "strikemrp",
                                        vendormodel.resultPageList[0].priceData.dpmrp
                                    )
                                }
                            } catch (e: Exception) {
                                if (HomepageUtils.isNonEmpty(mModel.productDetail.dmrp))
                                    bundle.putString(
                                        "dmrp",
                                        mModel.productDetail.dmrp
                                    )
                            }
                        }
                    } else {
                        // Reached when mrp is empty or not positive and not equal to price. In
                        // that case the product's own dmrp is used and no vendor value.
                        if (HomepageUtils.isNonEmpty(mModel.productDetail.dmrp))
                            bundle.putString(
                                "dmrp",
                                mModel.productDetail.dmrp
                            )
                    }
                } else {
                    // Taken when there is no usable first vendor: vendor data not loaded, an empty
                    // list, or a first entry with vendorType 2 (MRP from the product).
                    if (HomepageUtils.isNonEmpty(mModel.productDetail.dmrp))
                        bundle.putString(
                            "dmrp",
                            mModel.productDetail.dmrp
                        )
                }
            } catch (e: Exception) {
                if (HomepageUtils.isNonEmpty(mModel.productDetail.dmrp))
                    bundle.putString("dmrp", mModel.productDetail.dmrp)
            }

            if (HomepageUtils.isNonEmpty(mModel.productDetail.displayname)) {
                bundle.putString(
                    "pd_name",
                    mModel.productDetail.displayname
                )
            }

            // The image URL is the model's imagePath followed by the first paimage entry, and
            // later entries are ignored.
            if (mModel.productDetail.paimage != null && mModel.productDetail.paimage.size > 0) {
                bundle.putString(
                    "pd_img",
                    mModel.imagePath + mModel.productDetail.paimage[0]
                )
            }
            // The bundle is set as arguments before show, so the fragment sees every key above
            // when it is created.
            val productSpecificationFragment = ProductSpecificationFragment()
            productSpecificationFragment.arguments = bundle

            productSpecificationFragment.setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.FullScreenDialog
            )

            // The cast requires an AppCompatActivity host. With any other host, the outer catch
            // prints the error and no dialog appears.
            productSpecificationFragment.show(
                (mActivity as AppCompatActivity).supportFragmentManager,
                "dialog"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
