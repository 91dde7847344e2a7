/*
 * Renders a seller brochure section in the same catalogue layout: the section name as a header, a
 * nested image list and an optional PDF download link. The constructor wires the header, and bind
 * must follow to supply images, adapter and link. It differs from the catalogue holder in its
 * gallery key and in a download tap that only logs the URL, with no CTA tracking.
 */
package com.velrevan.search.jdmart.ProductDetails

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.allreview.ReviewPhoto
import com.velrevan.search.jdmart.ProductDetails.model.Sections

class BrochureViewHolder(
    private val activity: Activity,
    itemView: View,
    private val clickListener: CatalogueClickListener,
    private var sectionData: Sections
) : RecyclerView.ViewHolder(itemView) {

    private val header: TextView = itemView.findViewById(R.id.header)
    private val tvDownloadPdf: TextView = itemView.findViewById(R.id.tvDownloadPdf)
    private val imagesRecycler: RecyclerView = itemView.findViewById(R.id.rvCatalogueImages)
    val rootLayout: ConstraintLayout = itemView.findViewById(R.id.rootlayPDP)

    /**
     * Filled by bind; it is null before that, so an early header tap opens no gallery.
     */
    private var catalogueImages: List<ReviewPhoto>? = null

    init {
        header.text = sectionData.name
        header.setOnClickListener {
            openBrochureGallery(it)
        }
    }

    private fun openBrochureGallery(view: View) {
        // The CTA label is the same one the catalogue header sends, so brochure and catalogue
        // header taps are tracked alike.
        if (activity is com.velrevan.search.jdmart.ProductDetails.ProductDetailActivity) {
            activity.trackCtaClick("cataloguePDF")
        }
        try {
            // Fails silently when no images are bound or the list is not an ArrayList
            clickListener.onShowMore(
                "seller_brochure_gallery",
                catalogueImages!! as ArrayList<ReviewPhoto>,
                sectionData
            )
        } catch (e: Exception) {
        }
    }

    private fun onBrochureDownloadClick(pdfUrl: String?, view: View) {

        // Unlike the catalogue download, this sends no CTA event and only passes the URL to the
        // listener.
        clickListener.onEventLogged(pdfUrl!!);
    }

    fun bind(
        activity: Activity,
        imagePath: String,
        images: List<ReviewPhoto>,
        catalogueTag: String?,
        sectionData: Sections,
        pdfUrl: String?
    ) {

        this.catalogueImages = images

        imagesRecycler.adapter = CatalogueImageAdapter(
            activity,
            imagePath,
            images,
            clickListener,
            catalogueTag,
            sectionData
        )

        // The link is visible only when a non-empty URL is bound, and gone otherwise.
        if (!pdfUrl.isNullOrEmpty()) {
            tvDownloadPdf.visibility = View.VISIBLE
        } else {
            tvDownloadPdf.visibility = View.GONE
        }

        // The URL is captured per bind, so a recycled holder logs the URL of its latest bind.
        tvDownloadPdf.setOnClickListener {
            onBrochureDownloadClick(pdfUrl, it)
        }
    }
}
