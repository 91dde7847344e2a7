/*
 * Holds a summary payload that Gson fills from the header, data, total, youAreSaving and
 * diagnosisText keys, and that can travel either as Serializable or as Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order, because a Parcel has no keys and each
 * read takes the next value written.
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SummaryResponse() : Serializable, Parcelable {

    @Expose
    @SerializedName("header")
    var header: String? = null

    /**
     * Kept private so callers read the list only through getItems.
     */
    @Expose
    @SerializedName("data")
    private var data: List<SummaryItem>? = null

    @Expose
    @SerializedName("total")
    var total: Int? = null
    @Expose
    @SerializedName("youAreSaving")
    var youAreSaving: Int? = null

    @Expose
    @SerializedName("diagnosisText")
    var diagnosisText: String? = null

    val items: List<SummaryItem>?
        get() = data

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(header)
            writeTypedList(data)
            // writeValue tags each value with its type, so a null total or youAreSaving comes back
            // as null rather than 0.
            writeValue(total)
            writeValue(youAreSaving)
            writeString(diagnosisText)
        }
    }

    constructor(parcel: Parcel) : this() {
        header = parcel.readString()
        // A list written as null is read back as null, not as an empty list.
        data = parcel.createTypedArrayList(SummaryItem.CREATOR)?.filterNotNull()
        total = parcel.readValue(Int::class.java.classLoader) as? Int
        youAreSaving = parcel.readValue(Int::class.java.classLoader) as? Int
        diagnosisText = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<SummaryResponse> {
        override fun createFromParcel(parcel: Parcel): SummaryResponse {
            return SummaryResponse(parcel)
        }

        override fun newArray(size: Int): Array<SummaryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
