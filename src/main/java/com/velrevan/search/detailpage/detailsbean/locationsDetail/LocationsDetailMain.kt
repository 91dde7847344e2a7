/*
 * Holds the list of Location results and a search id from the "locations" and "search_id" keys. It
 * parcels them as a count, then each Location through Java serialization, then the id string.
 * Unlike the aboutcompany models, the locations go through writeSerializable rather than as
 * Parcelables, which relies on Location being Serializable.
 */
package com.velrevan.search.detailpage.detailsbean.locationsDetail

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LocationsDetailMain(
    @SerializedName("locations")
    val locations: ArrayList<Location>,
    @SerializedName("search_id")
    val searchId: String
) :Parcelable{
    constructor(parcel: Parcel) : this(
        ArrayList<Location>().apply {
            for(i in 0 until parcel.readInt()){
                // The count in the range header is consumed before any record. Each record is cast
                // back to Location in the order written.
                add(parcel.readSerializable() as Location)
            }
        }, parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(locations.size)
        for(i in locations){
            parcel.writeSerializable(i)
        }
        // searchId is written last because the constructor reads it only after the whole loop.
        parcel.writeString(searchId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationsDetailMain> {
        override fun createFromParcel(parcel: Parcel): LocationsDetailMain {
            return LocationsDetailMain(parcel)
        }

        override fun newArray(size: Int): Array<LocationsDetailMain?> {
            return arrayOfNulls(size)
        }
    }
}
