/*
 * Carries a summary page's header, paging, type and result cards, filled from JSON by Gson and
 * passed between Android components as Serializable or Parcelable. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them.
 */
package com.velrevan.search.models.SummaryPage

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrevan.search.address.SummaryCards
import java.io.Serializable

class SummaryPageModelKt() : Serializable,Parcelable {

    @Expose @SerializedName("header")var header: String? = null
    @Expose @SerializedName("nextPage")private var nextPage: String? = null
    @Expose @SerializedName("type")var type: String? = null
    @Expose @SerializedName("oid")private var oid: String? = null
    @Expose @SerializedName("showPromo")var showPromo: String? = null
    @Expose @SerializedName("results")var results: SummaryCards? = null
    @Expose @SerializedName("coupon")
    @Keep
    var coupon : CouponModel? = null

    /**
     * Reads the five strings, the results card and then the coupon in writeToParcel's order, so
     * reordering either side shifts every later field. The class loader lets the parcel rebuild
     * SummaryCards.
     */
    constructor(parcel: Parcel) : this() {
        header = parcel.readString()
        nextPage = parcel.readString()
        type = parcel.readString()
        oid = parcel.readString()
        showPromo = parcel.readString()
        results = parcel.readParcelable(SummaryCards::class.java.classLoader)
        coupon = Gson().fromJson(parcel.readString(), CouponModel::class.java)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeString(nextPage)
        parcel.writeString(type)
        parcel.writeString(oid)
        parcel.writeString(showPromo)
        parcel.writeParcelable(results, flags)
        parcel.writeString(Gson().toJson(coupon))
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the static CREATOR field to rebuild instances and arrays
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SummaryPageModelKt> {
        override fun createFromParcel(parcel: Parcel): SummaryPageModelKt {
            return SummaryPageModelKt(parcel)
        }

        override fun newArray(size: Int): Array<SummaryPageModelKt?> {
            return arrayOfNulls(size)
        }
    }
}
