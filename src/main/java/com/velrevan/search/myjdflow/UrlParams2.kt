/*
 * Holds two key/value pairs, a main one and a sub one, as read by Gson from the annotated JSON
 * keys, and travels inside FilterModel as a nested Parcelable. The four strings are written and
 * read in the same order, and FilterModel's Parcel constructor rebuilds this object through
 * CREATOR using this class's class loader.
 */
package com.velrevan.search.myjdflow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UrlParams2() : Parcelable {
    @SerializedName("passKey")
    @Expose
    var passKey: String? = null

    @SerializedName("passValue")
    @Expose
    var passValue: String? = null

    @SerializedName("passKeySub")
    @Expose
    var passKeySub: String? = null

    @SerializedName("passValueSub")
    @Expose
    var passValueSub: String? = null

    constructor(parcel: Parcel) : this() {
        passKey = parcel.readString()
        passValue = parcel.readString()
        passKeySub = parcel.readString()
        passValueSub = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(passKey)
        parcel.writeString(passValue)
        parcel.writeString(passKeySub)
        parcel.writeString(passValueSub)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel.readParcelable locates this companion by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<UrlParams2> {
        override fun createFromParcel(parcel: Parcel): UrlParams2 {
            return UrlParams2(parcel)
        }

        override fun newArray(size: Int): Array<UrlParams2?> {
            return arrayOfNulls(size)
        }
    }

}
