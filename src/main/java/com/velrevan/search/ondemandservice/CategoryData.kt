/*
 * Holds one category block read from JSON by Gson, with fields bound by @SerializedName/@Expose
 * and a nested list of ServiceTile. It can also be passed through a Parcel.
 */
package com.velrevan.search.ondemandservice

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CategoryData : Parcelable, Serializable {
    @SerializedName("cid")
    @Expose
    var cid: String? = null

    @SerializedName("ctid")
    @Expose
    var ctid: String? = null

    @SerializedName("cdpos")
    @Expose
    var cdPosition: String? = null

    @SerializedName("data")
    @Expose
    var dataList: List<ServiceTile?>? = null

    /**
     * Fields are read in the same order writeToParcel writes them: cid, ctid, cdPosition, then the
     * tile list built with ServiceTile.CREATOR. Changing the order on one side only would corrupt
     * unparceling.
     */
    constructor(parcel: Parcel) : this() {
        cid = parcel.readString()
        ctid = parcel.readString()
        cdPosition = parcel.readString()
        dataList = parcel.createTypedArrayList(ServiceTile.CREATOR)
    }

    constructor() {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cid)
        parcel.writeString(ctid)
        parcel.writeString(cdPosition)
        parcel.writeTypedList(dataList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryData> {
        override fun createFromParcel(parcel: Parcel): CategoryData {
            return CategoryData(parcel)
        }

        override fun newArray(size: Int): Array<CategoryData?> {
            return arrayOfNulls(size)
        }
    }
}
