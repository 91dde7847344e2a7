/*
 * Gathers offer lists and their heading texts for a detail page, read by Gson and Serializable as
 * a whole.
 */
package com.velrevan.search.detailpage.detailsbean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommonOfferData(
    @SerializedName("vendor_offers") @Expose var vendor_offers: ArrayList<DetailsVendorOfferData>,
    @Expose var jdCash: DetailsPageJdCash,
    @SerializedName("online_offers") @Expose var online_offers: ArrayList<DetailsVendorOfferData>,
    @SerializedName("voucher") @Expose var voucher: ArrayList<DetailsVendorOfferData>,
    @SerializedName("jdcashtext") @Expose var jdcashtext: String,
    @SerializedName("vendor_offerstext") @Expose var vendor_offerstext: String,
    @SerializedName("vouchertext") @Expose var vouchertext: String,
    @SerializedName("online_offerstext") @Expose var online_offerstext: String
) : Serializable {



}
