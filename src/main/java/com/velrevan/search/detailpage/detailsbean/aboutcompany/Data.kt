/*
 * Holds one named, typed group of Valuearr items and parcels it as name, type, item count, then
 * each item inline. The parcel constructor reads in exactly that order, so a field added on one
 * side must be added at the same position on the other.
 */
package com.velrevan.search.detailpage.detailsbean.aboutcompany

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    @SerializedName("name")
    var name: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("valuearr")
    val valuearr: List<Valuearr>
) :Parcelable{
    /**
     * name and type are non-null, so the !! makes a null string in the parcel throw here; the item
     * count is read once as the loop bound.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
    ArrayList<Valuearr>().apply {
        for(i in 0 until parcel.readInt()){
            add(Valuearr.CREATOR.createFromParcel(parcel))
        }
    }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
        // The count precedes the items; for two items this writes 2, then icon, name and url for
        // each.
        parcel.writeInt(valuearr.size)
        for(item in valuearr){
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
