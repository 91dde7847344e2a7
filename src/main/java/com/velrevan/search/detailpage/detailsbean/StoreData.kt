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
import e.f.d.y.a
import e.f.d.y.c_2
import java.io.Serializable

data class StoreData(
    @c_2("name")
    @a
    var name: String?,
    @c_2("img")
    @a
    var img: String?,
    @c_2("rating")
    @a
    var rating: String?,
    @c_2("reviews")
    @a
    var reviews: String?,
    @c_2("info")
    @a
    var info: String?,
    @c_2("docid")
    @a
    var docid: String?,
    @c_2("rateColor")
    @a
    var rateColor: String?,
    @c_2("url")
    @a
    var url: String?,
    @c_2("callalocation")
    @a
    var callalocation: String?,
    @c_2("contact")
    @a
    var contact: String?,
    @c_2("VNumber")
    @a
    var VNumber: String?,
    @c_2("bd_paramsInfo")
    @a
    var bd_paramsInfo: String?,
    var an: ActionInfo?
) : Serializable, Parcelable {


    /**
     * Reads values back in exactly the order writeToParcel wrote them, so a null string written
     * there comes back as null here; ActionInfo's class loader lets readParcelable find that type.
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
        parcel.readParcelable(ActionInfo::class.java.classLoader)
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
        parcel.writeParcelable(an, flags)

    }
}
