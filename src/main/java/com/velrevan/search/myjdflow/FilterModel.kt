/*
 * Describes one selectable filter, with its label, a checked flag, nested URL parameters, a link
 * and an api string, mapped by Gson from the annotated keys. As a Parcelable it writes these
 * fields in a fixed order that the Parcel constructor reads back identically. checked goes through
 * writeValue and readValue so that a null survives the round trip, and urlParams is written as a
 * nested Parcelable.
 */
package com.velrevan.search.myjdflow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FilterModel() : Parcelable {
    @SerializedName("lbl")
    @Expose
    var label: String? = null

    @SerializedName("checked")
    @Expose
    var checked: Int? = null

    @SerializedName("urlparams")
    @Expose
    var urlParams: UrlParams2? = null

    @SerializedName("link")
    @Expose
    var link: String? = null

    @SerializedName("api")
    @Expose
    var api: String? = null

    constructor(parcel: Parcel) : this() {
        label = parcel.readString()
        // The safe cast yields null when the stored value was null instead of throwing.
        checked = parcel.readValue(Int::class.java.classLoader) as? Int
        urlParams = parcel.readParcelable(UrlParams2::class.java.classLoader)
        link = parcel.readString()
        api = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeValue(checked)
        parcel.writeParcelable(urlParams, flags)
        parcel.writeString(link)
        parcel.writeString(api)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterModel> {
        override fun createFromParcel(parcel: Parcel): FilterModel {
            return FilterModel(parcel)
        }

        override fun newArray(size: Int): Array<FilterModel?> {
            return arrayOfNulls(size)
        }
    }
}
