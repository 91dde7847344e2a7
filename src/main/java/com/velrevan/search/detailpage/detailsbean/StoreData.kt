/*
 * Holds one store entry's text fields and an optional ActionInfo, and carries them between Android
 * components either by Java serialization or as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the same thirteen values in the same order, because a Parcel stores no
 * field names.
 */
package com.velrevan.search.detailpage.detailsbean

import android.os.Parcel
import android.os.Parcelable
import com.velrevan.search.resultpage.ActionInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StoreData(
    @SerializedName("name")
    @Expose
    var name: String?,
    @SerializedName("img")
    @Expose
    var img: String?,
    @SerializedName("rating")
    @Expose
    var rating: String?,
    @SerializedName("reviews")
    @Expose
    var reviews: String?,
    @SerializedName("info")
    @Expose
    var info: String?,
    @SerializedName("docid")
    @Expose
    var docid: String?,
    @SerializedName("rateColor")
    @Expose
    var rateColor: String?,
    @SerializedName("url")
    @Expose
    var url: String?,
    @SerializedName("callalocation")
    @Expose
    var callalocation: String?,
    @SerializedName("contact")
    @Expose
    var contact: String?,
    @SerializedName("VNumber")
    @Expose
    var VNumber: String?,
    @SerializedName("bd_paramsInfo")
    @Expose
    var bd_paramsInfo: String?,
    var an: ActionInfo?
) : Serializable, Parcelable {


    /**
     * Reads values back in exactly the order writeToParcel wrote them, so a null string written
     * there comes back as null here; the ActionInfo travels as a Serializable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as ActionInfo?
    ) {
    }

    /**
     * Android finds this static CREATOR field to rebuild objects from a Parcel; newArray returns
     * an array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<StoreData> {
        override fun createFromParcel(parcel: Parcel): StoreData {
            return StoreData(parcel)
        }

        override fun newArray(size: Int): Array<StoreData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding, removing or reordering a value here needs the same change in the Parcel constructor,
     * or every later value lands in the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(img)
        parcel.writeString(rating)
        parcel.writeString(reviews)
        parcel.writeString(info)
        parcel.writeString(docid)
        parcel.writeString(rateColor)
        parcel.writeString(url)
        parcel.writeString(callalocation)
        parcel.writeString(contact)
        parcel.writeString(VNumber)
        parcel.writeString(bd_paramsInfo)
        parcel.writeSerializable(an)

    }
}
