/*
 * Wraps the list of Data entries from the "data" JSON key and carries it through a Parcel as a
 * count followed by each entry. writeToParcel writes the size first and then lets every Data write
 * itself. The parcel constructor reads that count and rebuilds each entry through Data.CREATOR, so
 * both sides must keep this order.
 */
package com.velrevan.search.detailpage.detailsbean.aboutcompany

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AboutCompanyModel(
    @SerializedName("data")
    val data: List<Data>
): Parcelable{
    constructor(parcel: Parcel) : this(
        ArrayList<Data>().apply {
            // The range end is read once before the loop starts, so the count is consumed ahead of
            // the first entry; a count of 0 gives an empty list.
            for(i in 0 until parcel.readInt()){
                add(Data.CREATOR.createFromParcel(parcel))
            }
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the constructor knows how many Data records follow, for example 3
        // and then three Data blocks.
        parcel.writeInt(data.size)
        for(item in data){
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AboutCompanyModel> {
        override fun createFromParcel(parcel: Parcel): AboutCompanyModel {
            return AboutCompanyModel(parcel)
        }

        override fun newArray(size: Int): Array<AboutCompanyModel?> {
            return arrayOfNulls(size)
        }
    }
}
