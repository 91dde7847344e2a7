/*
 * Callbacks a catalogue image adapter uses to report taps and events; onImageListChanged has an
 * empty default, so implementers may skip it.
 */
package com.velrevan.search.jdmart.ProductDetails

import com.velrevan.search.allreview.ReviewPhoto
import com.velrevan.search.jdmart.ProductDetails.model.Sections

interface CatalogueClickListener {
    fun onImageListChanged(position: Int, imageLiast: List<String>) {}
    fun onImageClicked(position: Int, images: ArrayList<ReviewPhoto>, sectionData : Sections)
    fun onShowMore(eventName: String, images: ArrayList<ReviewPhoto>, sectionData : Sections)
    fun onEventLogged(eventName: String)
}
