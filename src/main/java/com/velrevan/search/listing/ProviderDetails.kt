/*
 * Describes a provider: image, name, doc id, mobile number, rating, total rating and bookings
 * count, all kept as strings exactly as received. Every field except docId can be read but is set
 * only by deserialization or the Parcel constructor. docId is private and is carried only through
 * the Parcel.
 */
package com.velrevan.search.listing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProviderDetails : Serializable, Parcelable {
    @SerializedName("vImg")
    @Expose
    var image: String? = null
        private set

    @SerializedName("vName")
    @Expose
    var name: String? = null
        private set

    @SerializedName("docid")
    @Expose
    private var docId: String? = null

    @SerializedName("vMobile")
    @Expose
    var mobile: String? = null
        private set

    @SerializedName("rating")
    @Expose
    var rating: String? = null
        private set

    /**
     * totalRating and bookingsDone stay strings, so callers have to parse them before doing any
     * arithmetic.
     */
    @SerializedName("totRating")
    @Expose
    var totalRating: String? = null
        private set

    @SerializedName("bookings_done")
    @Expose
    var bookingsDone: String? = null
        private set

    constructor()
    /**
     * The seven reads mirror writeToParcel one to one. docId sits third, so dropping it from only
     * one side would shift mobile, rating and every later field by one slot.
     */
    constructor(parcel: Parcel) : this() {
        image = parcel.readString()
        name = parcel.readString()
        docId = parcel.readString()
        mobile = parcel.readString()
        rating = parcel.readString()
        totalRating = parcel.readString()
        bookingsDone = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(name)
        parcel.writeString(docId)
        parcel.writeString(mobile)
        parcel.writeString(rating)
        parcel.writeString(totalRating)
        parcel.writeString(bookingsDone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProviderDetails> {
        override fun createFromParcel(parcel: Parcel): ProviderDetails {
            return ProviderDetails(parcel)
        }

        override fun newArray(size: Int): Array<ProviderDetails?> {
            return arrayOfNulls(size)
        }
    }
}
