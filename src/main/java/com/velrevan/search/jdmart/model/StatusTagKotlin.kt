/*
 * Describes a status tag: its key, a display string, and text and background colour values. Gson
 * fills these from the matching JSON keys, and the class can pass between Android components as a
 * Parcelable. Field order must stay identical in writeToParcel and the parcel constructor, since
 * the parcel holds no names.
 */
package com.velrevan.search.jdmart.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StatusTagKotlin : Serializable, Parcelable {
    @SerializedName("tag")
    @Expose
     var tag: String? = null

    @SerializedName("tagstring")
    @Expose
     var tagstring: String? = null

    @SerializedName("tcolour")
    @Expose
     var tcolour: String? = null

    @SerializedName("bgcolour")
    @Expose
     var bgcolour: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(tag)
        dest.writeValue(tagstring)
        dest.writeValue(tcolour)
        dest.writeValue(bgcolour)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads tag, tagstring, tcolour and bgcolour back in write order; swapping two reads would
     * silently put one string into the wrong field.
     */
    protected constructor(`in`: Parcel) {
        tag = `in`.readValue(String::class.java.classLoader) as String?
        tagstring = `in`.readValue(String::class.java.classLoader) as String?
        tcolour = `in`.readValue(String::class.java.classLoader) as String?
        bgcolour = `in`.readValue(String::class.java.classLoader) as String?
    }

    constructor() {}

    companion object CREATOR : Parcelable.Creator<StatusTagKotlin> {
        override fun createFromParcel(parcel: Parcel): StatusTagKotlin {
            return StatusTagKotlin(parcel)
        }

        override fun newArray(size: Int): Array<StatusTagKotlin?> {
            return arrayOfNulls(size)
        }
    }

}
