/*
 * Holds one similar-product record and lets Android pass it between components as a Parcelable.
 * The secondary constructor rebuilds an instance by reading values in exactly the order
 * writeToParcel writes them, and CREATOR is the entry point Android calls to run that constructor.
 * Any change to the fields must change both methods the same way, or every value after the change
 * is read into the wrong field.
 */
package com.velrevan.search.marketplace.productdetail.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import e.f.d.y.a
import e.f.d.y.c_2

/**
 * The last five properties have no c_2 key and are mutable, unlike most fields; impressionstatus
 * starts at "0" and listpos at -1 unless the caller passes values.
 */
@Keep
data class DataSimilarProd(
    @c_2("bid") val bid: String,
    @c_2("bname") val bname: String,
    @c_2("cname") val cname: String,
    @c_2("docid") val docid: String,
    @c_2("dpmrp") val dpmrp: String,
    @c_2("dprice") val dprice: String,
    @c_2("ddiscount") var ddiscount: String,
    @c_2("exclusive_flag") val exclusiveFlag: String,
    @c_2("instock") val instock: String,
    @c_2("linefive") val linefive: String,
    @c_2("national_catid") val nationalCatid: String,
    @c_2("numofrating") val numofrating: String,
    @c_2("originprod") val originprod: String,
    @c_2("paimage") val paimage: String,
    @c_2("paimage_fs") val paimageFs: String,
    @c_2("paimage_main") val paimageMain: String,
    @c_2("pdisp") val pdisp: String,
    @c_2("pid") val pid: String,
    @c_2("pmrp") val pmrp: String,
    @c_2("pname") val pname: String,
    @c_2("pprice") val pprice: String,
    @c_2("rating") val rating: String,
    @c_2("sharedt_url") val sharedtUrl: String,
    @c_2("spec") @a val spec: HashMap<String, String>,
    @c_2("wishlist") val wishlist: Int,
    var eventData: String,
    var impressionstatus: String = "0",
    var searchrefferal: String,
    var searchid: String,
    var listpos: Int = -1
) : Parcelable {

    /**
     * Arguments follow the primary constructor's parameter order. Every readString is forced with
     * !!, so a parcel holding null where a string is expected throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        HashMap<String, String>().apply {
            // The count written before the map says how many key and value pairs follow; a count
            // of 2 reads four strings: key, value, key, value.
            val size = parcel.readInt()
            for (i in 0 until size) {
                val key = parcel.readString()!!
                val value = parcel.readString()!!
                put(key, value)
            }
        },
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    /**
     * Write order must match the read order in the Parcel constructor one to one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bid)
        parcel.writeString(bname)
        parcel.writeString(cname)
        parcel.writeString(docid)
        parcel.writeString(dpmrp)
        parcel.writeString(dprice)
        parcel.writeString(ddiscount)
        parcel.writeString(exclusiveFlag)
        parcel.writeString(instock)
        parcel.writeString(linefive)
        parcel.writeString(nationalCatid)
        parcel.writeString(numofrating)
        parcel.writeString(originprod)
        parcel.writeString(paimage)
        parcel.writeString(paimageFs)
        parcel.writeString(paimageMain)
        parcel.writeString(pdisp)
        parcel.writeString(pid)
        parcel.writeString(pmrp)
        parcel.writeString(pname)
        parcel.writeString(pprice)
        parcel.writeString(rating)
        parcel.writeString(sharedtUrl)
        // The size goes first so the reader knows how many pairs to loop over; an empty map writes
        // only 0.
        parcel.writeInt(spec.size)
        spec.entries.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        // Ints and strings must keep their relative positions, since the reader takes them by
        // position only.
        parcel.writeInt(wishlist)
        parcel.writeString(eventData)
        parcel.writeString(impressionstatus)
        parcel.writeString(searchrefferal)
        parcel.writeString(searchid)
        parcel.writeInt(listpos)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static CREATOR field; naming the companion CREATOR exposes it under that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<DataSimilarProd> {
        override fun createFromParcel(parcel: Parcel): DataSimilarProd {
            return DataSimilarProd(parcel)
        }

        /**
         * Returns slots filled with null for the caller to fill in.
         */
        override fun newArray(size: Int): Array<DataSimilarProd?> {
            return arrayOfNulls(size)
        }
    }
}
