/*
 * Holds one section of vendor entries: two header strings, link text, footer text and a list of
 * Vendor items, read from serialized data under the keys given in the annotations. It can travel
 * as Serializable or through a Parcel. When it goes through a Parcel, writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.velrevan.search.bookingsheets

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ServiceSection : Serializable, Parcelable {
    @SerializedName("header1")
    @Expose
    var title: String? = null

    @SerializedName("header2")
    @Expose
    var subtitle: String? = null

    @SerializedName("hlinkText")
    @Expose
    var linkText: String? = null

    @SerializedName("bottomText")
    @Expose
    var footerText: String? = null

    @SerializedName("data")
    @Expose
    var items: List<Vendor>? = null
        /**
         * Only code inside this class can replace the list. The Parcel constructor always sets it
         * to a non-null list.
         */
        private set

    /**
     * Reads the four strings and then the list in exactly the order writeToParcel writes them, so
     * adding a field means changing both in step.
     */
    protected constructor(`in`: Parcel) {
        title = `in`.readValue(String::class.java.classLoader) as String?
        subtitle = `in`.readValue(String::class.java.classLoader) as String?
        linkText = `in`.readValue(String::class.java.classLoader) as String?
        footerText = `in`.readValue(String::class.java.classLoader) as String?
        val list = ArrayList<Vendor>()
        `in`.readList(list, Vendor::class.java.getClassLoader())
        items = list
    }

    /**
     * Leaves every field null until they are assigned.
     */
    internal constructor() {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(title)
        dest.writeValue(subtitle)
        dest.writeValue(linkText)
        dest.writeValue(footerText)
        dest.writeList(items)
    }

    /**
     * Parcelable needs this CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ServiceSection> {
        private const val serialVersionUID = 112471071810016528L
        override fun createFromParcel(`in`: Parcel): ServiceSection {
            return ServiceSection(`in`)
        }

        override fun newArray(size: Int): Array<ServiceSection?> {
            return arrayOfNulls(size)
        }
    }
}
