/*
 * A voucher list reply: the vouchers under "results", parsed by Gson for the voucher screen.
 */
package com.velrevan.search.detailpage.detailsbean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VoucherData(
    @SerializedName("results") @Expose var results: ArrayList<DetailsVendorOfferData>
) : Serializable
