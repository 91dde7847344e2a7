/*
 * Holds one category thumbnail: its label, image, aspect ratio, URL parameters and link. Gson
 * fills it from the JSON keys named in the annotations, and it is passed between components as a
 * Parcel. The public properties have private setters, so values arrive only through Gson
 * reflection or the Parcel constructor.
 */
package com.velrevan.search.category

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Thumbnail2 : Serializable, Parcelable {
    @Expose
    @SerializedName("lbl")
    var label: String? = null
        private set

    @Expose
    @SerializedName("img")
    var image: String? = null
        private set

    @Expose
    @SerializedName("aspratio")
    private var aspectRatio: String? = null

    @Expose
    @SerializedName("urlparams")
    var urlParams: UrlParams? = null
        private set

    @Expose
    @SerializedName("link")
    private var link: String? = null

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every later value into the wrong field.
     */
    protected constructor(`in`: Parcel) {
        label = `in`.readValue(String::class.java.classLoader) as String?
        image = `in`.readValue(String::class.java.classLoader) as String?
        aspectRatio = `in`.readValue(String::class.java.classLoader) as String?
        urlParams = `in`.readValue(UrlParams::class.java.classLoader) as UrlParams?
        link = `in`.readValue(String::class.java.classLoader) as String?
    }

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(label)
        dest.writeValue(image)
        dest.writeValue(aspectRatio)
        // UrlParams is itself Parcelable, so writeValue nests it and readValue rebuilds it with
        // the UrlParams class loader.
        dest.writeValue(urlParams)
        dest.writeValue(link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Thumbnail2?> = object : Parcelable.Creator<Thumbnail2?> {
            override fun createFromParcel(`in`: Parcel): Thumbnail2 {
                return Thumbnail2(`in`)
            }

            override fun newArray(size: Int): Array<Thumbnail2?> {
                return arrayOfNulls(size)
            }
        }
        private const val serialVersionUID = -7448319992346525578L
    }
}
