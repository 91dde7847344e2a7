/*
 * Callbacks for taps on a vendor and on its offer or voucher details.
 */
package com.velrevan.search.detailpage

interface VendorOfferListener {
    fun onVendorClicked(docid: String?, indexForLocateMe: Int)
    fun onVendorDetailsClicked(docid: String?, vendor_position: Int, offerPos: Int, voucherPos: Int)
}
