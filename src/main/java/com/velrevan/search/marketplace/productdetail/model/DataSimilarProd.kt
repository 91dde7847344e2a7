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

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The last five properties have no SerializedName key and are mutable, unlike most fields;
 * impressionstatus starts at "0" and listpos at -1 unless the caller passes values.
 */
@Keep
data class DataSimilarProd(
    @SerializedName("bid") val bid: String,
    @SerializedName("bname") val bname: String,
    @SerializedName("cname") val cname: String,
    @SerializedName("docid") val docid: String,
    @SerializedName("dpmrp") val dpmrp: String,
    @SerializedName("dprice") val dprice: String,
    @SerializedName("ddiscount") var ddiscount: String,
    @SerializedName("exclusive_flag") val exclusiveFlag: String,
    @SerializedName("instock") val instock: String,
    @SerializedName("linefive") val linefive: String,
    @SerializedName("national_catid") val nationalCatid: String,
    @SerializedName("numofrating") val numofrating: String,
    @SerializedName("originprod") val originprod: String,
    @SerializedName("paimage") val paimage: String,
    @SerializedName("paimage_fs") val paimageFs: String,
    @SerializedName("paimage_main") val paimageMain: String,
    @SerializedName("pdisp") val pdisp: String,
    @SerializedName("pid") val pid: String,
    @SerializedName("pmrp") val pmrp: String,
    @SerializedName("pname") val pname: String,
    @SerializedName("pprice") val pprice: String,
    @SerializedName("rating") val rating: String,
    @SerializedName("sharedt_url") val sharedtUrl: String,
    @SerializedName("spec") @Expose val spec: HashMap<String, String>,
    @SerializedName("wishlist") val wishlist: Int,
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
