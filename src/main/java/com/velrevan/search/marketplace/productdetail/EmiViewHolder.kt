/*
 * Binds the EMI section of a product detail page from EMIModel data that arrives asynchronously.
 * On construction it subscribes to the EMI LiveData of the host's productDetailViewModel, with the
 * activity as lifecycle owner, and every non-null emission runs bind. bind shows or hides the
 * header, know-more link, EMI description and image using the results fields and the first data
 * entry. It hides the whole parentLayout when results or data are missing. A know-more tap opens
 * the section fragment through the activity, using the see-more action URL and the first entry's
 * docid.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.marketplace.productdetail.model.emimodel.EMIModel
import com.velrevan.search.resultpage.ImageLoader

/**
 * The activity must be an MPProductDetailActivity, because init casts it without a check to reach
 * the view model.
 */
class EmiViewHolder(mView: View, mActivity: Activity) : RecyclerView.ViewHolder(mView) {
    private val activity: Activity = mActivity
    private val header: TextView = mView.findViewById(R.id.tvHeader)
    private val emiDescription: TextView = mView.findViewById(R.id.tvEMIDesc)
    private val knowMore: TextView = mView.findViewById(R.id.tvKnowMore)
    private val emiImage: ImageView = mView.findViewById(R.id.ivEMI)
    private val parentLayout: ConstraintLayout = mView.findViewById(R.id.parentLayout)

    /**
     * With the activity as owner, the subscription lasts as long as the activity. LiveData
     * delivers its latest value to a newly active observer, so bind can run soon after
     * construction if EMI data already exists.
     */
    init {
        (mActivity as MPProductDetailActivity).productDetailViewModel.getEmiData().observe(mActivity,
            { emiModel -> onModelChanged(emiModel) })

    }

    /**
     * Null emissions are ignored, so the views keep whatever state the previous bind left.
     */
    private fun onModelChanged(model: EMIModel?) {
        if (model != null) {
            bind(model)
        }
    }

    private fun onKnowMoreClick(emiModel: EMIModel, view: View) {
        // Opens nothing unless the host is an MPProductDetailActivity, an action URL is present,
        // and at least one data entry exists to supply the docid.
        if (activity is MPProductDetailActivity && emiModel.results.seeMoreData != null && emiModel.results.seeMoreData.actionUrl != null
            && emiModel.results.seeMoreData.actionUrl.isNotEmpty() && emiModel.results.data != null && emiModel.results.data.isNotEmpty()) {
            activity.openSectionFragment(
                emiModel.results.seeMoreData.actionUrl,
                emiModel.results.data[0].docid
            )
        }
    }

    fun bind(emiModel: EMIModel) {
        // Null results or an empty data list hides parentLayout entirely, and the other views keep
        // their earlier state.
        if (emiModel != null && emiModel.results != null) {
            if (emiModel.results.data != null && !emiModel.results.data.isEmpty()) {
                parentLayout.visibility = View.VISIBLE
                if (emiModel.results.hdtext != null && emiModel.results.hdtext.isNotEmpty()) {
                    header.text = emiModel.results.hdtext
                    header.visibility = View.VISIBLE
                } else {
                    header.visibility = View.GONE
                }
                // The know-more label keeps its layout text when no heading is supplied. Its
                // visibility depends only on actionUrl.
                if (emiModel.results.seeMoreData != null && emiModel.results.seeMoreData.heading != null
                    && emiModel.results.seeMoreData.heading.isNotEmpty()
                ) {
                    knowMore.text = emiModel.results.seeMoreData.heading
                }
                if (emiModel.results.seeMoreData != null && emiModel.results.seeMoreData.actionUrl != null
                    && emiModel.results.seeMoreData.actionUrl.isNotEmpty()
                ) {
                    knowMore.visibility = View.VISIBLE
                } else {
                    knowMore.visibility = View.GONE
                }
                // The first entry's demi value and subtxt fill the description format string, and
                // a missing demi hides the view.
                if (emiModel.results.data != null && !emiModel.results.data.isEmpty() && emiModel.results.data[0].demi != null) {
                    emiDescription.text = activity.getString(
                        R.string.product_detail_mp_emi_description,
                        emiModel.results.data[0].demi.value, emiModel.results.data[0].demi.subtxt
                    )
                    emiDescription.visibility = View.VISIBLE
                } else {
                    emiDescription.visibility = View.GONE
                }

                // A null or empty img hides the image view.
                if (emiModel.results.img != null && emiModel.results.img.isNotEmpty()) {
                    emiImage.visibility = View.VISIBLE
                    ImageLoader.getInstance().loadImageWithDefaultListener(
                        emiImage,
                        emiModel.results.img,
                        0,
                        0,
                        ImageLoader.SCALE_NONE,
                        0,
                        Priority.NORMAL
                    )
                } else {
                    emiImage.visibility = View.GONE
                }
                // The listener is set again on each bind, so a tap always uses the latest
                // emiModel.
                knowMore.setOnClickListener { view: View ->
                    onKnowMoreClick(
                        emiModel,
                        view
                    )
                }
            } else {
                // Empty data hides the whole section even when header or image values are present.
                parentLayout.visibility = View.GONE
            }
        } else {
            parentLayout.visibility = View.GONE
        }
    }
}
