/*
 * Holds one selectable date, filled by Gson from the "date" and "showText" keys. It is also
 * Parcelable so it can travel in bundles. The setters are private, so values come only from
 * deserialization or from a Parcel.
 */
package com.velrevan.search.bookingsheets

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DateOption : Serializable, Parcelable {

    @Expose
    @SerializedName("date")
    var date: String? = null
        private set
    @Expose
        /**
         * Gets showText
         *
         * @return showText
         */
    @SerializedName("showText")
    var showText: String? = null
        private set

    /**
     * No args constructor for use in serialization
     */
    constructor() {}

    /**
     * Reads the fields in the same order writeToParcel writes them (date, then showText); both
     * methods must change together.
     */
    protected constructor(`in`: Parcel) {
        this.date = `in`.readValue(String::class.java.classLoader) as String?
        this.showText = `in`.readValue(String::class.java.classLoader) as String?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(date)
        dest.writeValue(showText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        private val serialVersionUID = -7935717134514067753L

        @JvmField
        val CREATOR: Parcelable.Creator<DateOption> = object : Parcelable.Creator<DateOption> {
            override fun createFromParcel(`in`: Parcel): DateOption {
                return DateOption(`in`)
            }

            override fun newArray(size: Int): Array<DateOption?> {
                return arrayOfNulls(size)
            }

        }
    }

}
