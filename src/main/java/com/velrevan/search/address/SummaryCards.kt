/*
 * Holds the three summary cards that Gson reads from the card1, card2 and card3 keys, and carries
 * them across a Parcel; any card may be null.
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SummaryCards : Serializable, Parcelable {
    @JvmField
    @SerializedName("card1")
    @Expose
    var card1: SummaryResponse? = null

    @JvmField
    @SerializedName("card2")
    @Expose
    var card2: CartResponse? = null

    @JvmField
    @SerializedName("card3")
    @Expose
    var card3: CartSummary? = null

    constructor()

    /**
     * Reads the cards in the same order writeToParcel writes them, so reordering either side would
     * hand one card's data to the wrong type. Each card is read with its own class's class loader
     * so its CREATOR can be found.
     */
    constructor(parcel: Parcel) : this() {
        card1 = parcel.readParcelable(SummaryResponse::class.java.classLoader)
        card2 = parcel.readParcelable(CartResponse::class.java.classLoader)
        card3 = parcel.readParcelable(CartSummary::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(card1, flags)
        parcel.writeParcelable(card2, flags)
        parcel.writeParcelable(card3, flags)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SummaryCards?> = object : Parcelable.Creator<SummaryCards?> {
            override fun createFromParcel(parcel: Parcel): SummaryCards? {
                return SummaryCards(parcel)
            }

            override fun newArray(size: Int): Array<SummaryCards?> {
                return arrayOfNulls(size)
            }
        }
    }
}
