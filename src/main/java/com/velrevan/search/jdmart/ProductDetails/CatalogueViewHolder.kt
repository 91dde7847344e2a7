/*
 * Renders one catalogue section: a header with the section name, a nested list of catalogue images
 * and an optional PDF download link. The constructor sets the header text and its tap handler, and
 * bind must be called afterwards to supply the images, the image adapter and the PDF link. A
 * header tap hands the bound images to the listener's show-more callback, and a download tap logs
 * the PDF URL.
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

/**
 * The constructor's sectionData only feeds the header name and the gallery callback, while bind
 * takes its own sectionData for the image adapter.
 */
class CatalogueViewHolder(
    private val activity: Activity,
    itemView: View,
    private val clickListener: CatalogueClickListener,
    private val sectionData: Sections
) : RecyclerView.ViewHolder(itemView) {

    private val header: TextView = itemView.findViewById(R.id.header)
    private val tvDownloadPdf: TextView = itemView.findViewById(R.id.tvDownloadPdf)
    private val imagesRecycler: RecyclerView = itemView.findViewById(R.id.rvCatalogueImages)
    val rootLayout: ConstraintLayout = itemView.findViewById(R.id.rootlayPDP)

    // Store the data local to ViewHolder
    private var catalogueImages: List<ReviewPhoto>? = null

    init {
        header.text = sectionData.name

        header.setOnClickListener {
            openPdfGallery(it)
        }
    }

    private fun openPdfGallery(view: View) {
        // CTA tracking happens only when the host is ProductDetailActivity; with any other host,
        // only the listener is called.
        if (activity is com.velrevan.search.jdmart.ProductDetails.ProductDetailActivity) {
            activity.trackCtaClick("cataloguePDF")
        }

        try {
            // Fails silently when no images are bound or the list is not an ArrayList
            clickListener.onShowMore(
                "catalogue_pdf_gallery",
                catalogueImages!! as ArrayList<ReviewPhoto>,
                sectionData
            )
        } catch (e: Exception) {
        }
    }

    private fun onDownloadPdfClick(pdfUrl: String?, view: View) {
        clickListener.onEventLogged(pdfUrl!!);
        if (activity is com.velrevan.search.jdmart.ProductDetails.ProductDetailActivity) {
            activity.trackCtaClick("CataloguePDF_Download")
        }
    }

    fun bind(
        activity: Activity,
        imagePath: String,
        images: List<ReviewPhoto>,
        catalogueTag: String?,
        sectionData: Sections,
        pdfUrl: String?
    ) {
        // Kept so that a later header tap opens the same images that this bind shows.
        this.catalogueImages = images

        imagesRecycler.adapter = CatalogueImageAdapter(
            activity,
            imagePath,
            images,
            clickListener,
            catalogueTag,
            sectionData
        )

        // The download link shows only for a non-blank URL, so a section without a PDF shows no
        // link.
        if (!pdfUrl.isNullOrEmpty()) {
            tvDownloadPdf.visibility = View.VISIBLE
        } else {
            tvDownloadPdf.visibility = View.GONE
        }

        // The listener is attached even while the link is GONE, but a hidden view receives no
        // taps.
        tvDownloadPdf.setOnClickListener {
            onDownloadPdfClick(pdfUrl, it)
        }
    }
}
