/*
 * A tag's text and its colours, filled by Gson under the JSON keys shown and passed between
 * screens by Serializable or Parcelable. Every field is nullable, and parceling keeps nulls by
 * going through writeValue and readValue. The fields must be written and read in the same order:
 * tag, tagstring, tcolour, bgcolour.
 */
package com.velrevan.search.jdmart.orderdetails

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TagInfo : Serializable,Parcelable {

    @Expose
    @SerializedName("tag")
    var tag: String? = null
    @Expose
    @SerializedName("tagstring")
    var tagstring: String? = null
    @Expose
    @SerializedName("tcolour")
    var tcolour: String? = null
    @Expose
    @SerializedName("bgcolour")
    var bgcolour: String? = null

    /**
     * Each value is read back with readValue and cast to String?, so a null that was written comes
     * back as null and not as an error.
     */
    protected constructor(`in`: Parcel) {
        this.tag = `in`.readValue(String::class.java.classLoader) as String?
        this.tagstring = `in`.readValue(String::class.java.classLoader) as String?
        this.tcolour = `in`.readValue(String::class.java.classLoader) as String?
        this.bgcolour = `in`.readValue(String::class.java.classLoader) as String?
    }

    /**
     * A no-argument constructor for Gson and for callers that set the fields afterwards.
     */
    constructor() {}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(tag)
        dest.writeValue(tagstring)
        dest.writeValue(tcolour)
        dest.writeValue(bgcolour)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TagInfo> {
        override fun createFromParcel(parcel: Parcel): TagInfo {
            return TagInfo(parcel)
        }

        override fun newArray(size: Int): Array<TagInfo?> {
            return arrayOfNulls(size)
        }
    }


}
