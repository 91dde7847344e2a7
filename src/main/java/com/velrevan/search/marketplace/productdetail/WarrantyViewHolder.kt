/*
 * Shows the warranty section of a product detail page and opens a full-screen dialog on tap when a
 * know-more link exists. The init block reads the model's warrantlyData. It loads the image
 * through ImageLoader or hides it, and shows or hides the more button, heading and description
 * depending on whether each value is non-empty. onMoreClick tracks a warranty event when the host
 * is an MPProductDetailActivity, inflates dialog_warranty, fills its details text and sets the
 * back icon to dismiss the dialog.
 */
package com.velrevan.search.marketplace.productdetail

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.marketplace.productdetail.model.MpProductDetailModel
import com.velrevan.search.marketplace.productdetail.model.Section
import com.velrevan.search.resultpage.ImageLoader

/**
 * Activity and model are kept as properties because the more-button click reads them after
 * construction.
 */
class WarrantyViewHolder (itemView: View, private val activity: Activity, section: Section,
                          private val model: MpProductDetailModel) : RecyclerView.ViewHolder(itemView) {
    private val heading: TextView = itemView.findViewById(R.id.tvHeading)
    private val description: TextView = itemView.findViewById(R.id.tvdetails)
    private val image: AppCompatImageView = itemView.findViewById(R.id.img)
    private val moreButton: TextView = itemView.findViewById(R.id.tvmore)

    init {
        heading.text = model.productDetail?.warrantlyData?.heading
        description.text = model.productDetail?.warrantlyData?.desc
        if (model.productDetail != null && model.productDetail.warrantlyData != null) {
            if (model.productDetail.warrantlyData.img != null && model.productDetail.warrantlyData.img.length > 0)
                // A null or empty img hides the image view rather than leaving an empty slot.
                ImageLoader.getInstance().loadImageWithDefaultListener(image, model.productDetail.warrantlyData.img, 0, 0, ImageLoader.SCALE_NONE, 0, Priority.NORMAL)
            else
                image.visibility = View.GONE

            val knowMoreLink = model.productDetail.warrantlyData.knowmoreLink

            // The click listener is attached only when a link exists, so a hidden button never has
            // a handler.
            if (knowMoreLink != null && knowMoreLink.length > 0) {
                moreButton.visibility = View.VISIBLE
                moreButton.setOnClickListener { view: View ->
                    onMoreClick(
                        model,
                        view
                    )
                }
            } else {
                moreButton.visibility = View.GONE
            }

            // Heading and description each show only for a non-null, non-empty value. An empty
            // desc, for example, collapses the description view with View.GONE.
            if (model.productDetail.warrantlyData.heading != null && model.productDetail.warrantlyData.heading.length > 0) {
                heading.visibility = View.VISIBLE
                heading.text = model.productDetail.warrantlyData.heading
            } else {
                heading.visibility = View.GONE
            }

            if (model.productDetail.warrantlyData.desc != null && model.productDetail.warrantlyData.desc.length > 0) {
                description.visibility = View.VISIBLE
                description.text = model.productDetail.warrantlyData.desc
            } else {
                description.visibility = View.GONE
            }
        }
    }

    private fun onMoreClick(model: MpProductDetailModel, view: View) {
        if (activity is MPProductDetailActivity) {
            activity.trackEvent( "warranty")
        }
        // Dialog creation is wrapped in a try, so a missing view or a window failure is swallowed
        // and nothing is shown.
        try {
            val dialog = Dialog(activity, android.R.style.Theme_Light_NoTitleBar)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_warranty)

            val description = dialog.findViewById<TextView>(R.id.tvdetails)
            val closeButton = dialog.findViewById<AppCompatImageView>(R.id.back_icon)
            closeButton.setOnClickListener { view: View ->
                dismissDialog(
                    dialog,
                    view
                )
            }
            // The dialog's details text is taken from warrantlyData.actionUrl.
            description.text = model.productDetail.warrantlyData.actionUrl

            dialog.show()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Closes the warranty dialog created in onMoreClick.
     */
    private fun dismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }
}
