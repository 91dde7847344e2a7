/*
 * Wraps a ResultsQna with an optional searchKey and makes the pair Parcelable by hand:
 * writeToParcel stores results as a Serializable and then searchKey, and CREATOR reads them back
 * in that same order.
 */
package com.velrevan.search.marketplace.productdetail.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QnaModel(
    @SerializedName("results") val results: ResultsQna,
    val searchKey: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeSerializable(results)
        // The read order in createFromParcel must match this write order, or each value is
        // misread.
        writeString(searchKey)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QnaModel> = object : Parcelable.Creator<QnaModel> {
            override fun createFromParcel(source: Parcel): QnaModel = QnaModel(
                source.readSerializable() as ResultsQna,
                source.readString()
            )
            override fun newArray(size: Int): Array<QnaModel?> = arrayOfNulls(size)
        }
    }
}
