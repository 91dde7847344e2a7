/*
 * Holds one place suggestion (display text and place id) that Gson fills from the "text" and
 * "place_id" keys. It can also be passed between Android components as a Parcelable.
 */
package com.velrevan.search.ondemandservice

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlaceSuggestion() : Parcelable, Serializable {


    @SerializedName("text")
    @Expose
    var text:String? = null

    @SerializedName("place_id")
    @Expose
    var placeId:String? = null



    constructor(parcel: Parcel) : this() {
        // Fields are read in the same order writeToParcel writes them, so reordering either side
        // would swap the text and the place id.
        text = parcel.readString()
        placeId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(placeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory through this companion named CREATOR, which rebuilds
     * instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<PlaceSuggestion> {
        override fun createFromParcel(parcel: Parcel): PlaceSuggestion {
            return PlaceSuggestion(parcel)
        }

        override fun newArray(size: Int): Array<PlaceSuggestion?> {
            return arrayOfNulls(size)
        }
    }



}
