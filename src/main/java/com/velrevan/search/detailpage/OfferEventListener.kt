/*
 * Callbacks for an offer being selected with a message, and for refreshing.
 */
package com.velrevan.search.detailpage

interface OfferEventListener {
    fun onOfferSelected(message:String, position:Int)
    fun onRefresh()
}
