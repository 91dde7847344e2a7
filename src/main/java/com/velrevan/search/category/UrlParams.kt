/*
 * Carries the passKey/passValue pair that a thumbnail tap hands on to the review feed screen. Gson
 * fills it from the JSON keys of the same names, and it is written to or read from a Parcel when
 * nested inside Thumbnail2.
 */
package com.velrevan.search.category

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UrlParams : Serializable, Parcelable {
    @Expose
    @SerializedName("passKey")
    var passKey: String? = null
        private set

    @Expose
    @SerializedName("passValue")
    var passValue: String? = null
        private set

    /**
     * Reads passKey and then passValue, matching the order in writeToParcel; a null written there
     * comes back as null.
     */
    protected constructor(`in`: Parcel) {
        passKey = `in`.readValue(String::class.java.classLoader) as String?
        passValue = `in`.readValue(String::class.java.classLoader) as String?
    }

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(passKey)
        dest.writeValue(passValue)
    }

    companion object {
        /**
         * Required by Parcelable; newArray returns an array of nulls that callers fill.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UrlParams?> = object : Parcelable.Creator<UrlParams?> {
            override fun createFromParcel(`in`: Parcel): UrlParams {
                return UrlParams(`in`)
            }

            override fun newArray(size: Int): Array<UrlParams?> {
                return arrayOfNulls(size)
            }
        }
        private const val serialVersionUID = 3667182257313139564L
    }
}
