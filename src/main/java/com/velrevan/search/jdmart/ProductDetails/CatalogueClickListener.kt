/*
 * Callbacks a catalogue image adapter uses to report taps and events; onImageListChanged has an
 * empty default, so implementers may skip it.
 */
package com.velrevan.search.jdmart.ProductDetails

import com.velrevan.search.allreview.ImageItem
import com.velrevan.search.jdmart.ProductDetails.model.Sections

interface CatalogueClickListener {
    fun onImageListChanged(position: Int, imageLiast: List<String>) {}
    fun onImageClicked(position: Int, images: ArrayList<ImageItem>, sectionData : Sections)
    fun onShowMore(eventName: String, images: ArrayList<ImageItem>, sectionData : Sections)
    fun onEventLogged(eventName: String)
}
