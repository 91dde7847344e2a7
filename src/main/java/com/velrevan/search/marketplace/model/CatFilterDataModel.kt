/*
 * Carries one category filter entry, read from JSON keys named in the SerializedName annotations
 * and movable both by Java serialization and as a Parcelable. Parceling writes eleven values in a
 * fixed order, and the Parcel constructor reads them back in that same order. Only eventData is
 * left out, so it is null after a parcel round trip. Java serialization still keeps it.
 */
package com.velrevan.search.marketplace.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CatFilterDataModel : Serializable, Parcelable {
    var eventData: String? = null

    @Expose
    @SerializedName("catId")
    var catId: String? = null

    @Expose
    @SerializedName("Category")
    var category: String? = null

    @Expose
    @SerializedName("categoryDisplay")
    var categoryDisplay: String? = null

    @Expose
    @SerializedName("hasFilter")
    var hasFilter: String? = null

    @Expose
    @SerializedName("nid")
    var nid: String? = null

    @Expose
    @SerializedName("level")
    var level: String? = null

    @Expose
    @SerializedName("image_path")
    var imagePath: String? = null

    /**
     * This field is a non-null Int that defaults to 0, unlike the nullable String fields.
     */
    @Expose
    @SerializedName("nxtLvl")
    var nxtLvl = 0

    @Expose
    @SerializedName("jdmurl")
    var jdmurl: String? = null

    @Expose
    @SerializedName("rurl")
    var rurl: String? = null

    @Expose
    @SerializedName("jdmid")
    var jdmid: String? = null

    /**
     * No file descriptors are written, so the flags value is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the contract with the Parcel constructor: reordering or
     * inserting a field here without the same change there shifts every value that follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(catId)
        dest.writeValue(category)
        dest.writeValue(categoryDisplay)
        dest.writeValue(hasFilter)
        dest.writeValue(nid)
        dest.writeValue(level)
        dest.writeValue(imagePath)
        dest.writeValue(nxtLvl)
        dest.writeValue(jdmurl)
        dest.writeValue(rurl)
        dest.writeValue(jdmid)
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Here the loader argument
     * resolves to null, which is enough for these built-in types.
     */
    protected constructor(`in`: Parcel) {
        catId = `in`.readValue(String::class.java.classLoader) as String?
        category = `in`.readValue(String::class.java.classLoader) as String?
        categoryDisplay = `in`.readValue(String::class.java.classLoader) as String?
        hasFilter = `in`.readValue(String::class.java.classLoader) as String?
        nid = `in`.readValue(String::class.java.classLoader) as String?
        level = `in`.readValue(String::class.java.classLoader) as String?
        imagePath = `in`.readValue(String::class.java.classLoader) as String?
        nxtLvl = `in`.readValue(Int::class.java.classLoader) as Int
        // Because nxtLvl is always written as a non-null Int, this cast to Int succeeds for data
        // written by writeToParcel.
        jdmurl = `in`.readValue(String::class.java.classLoader) as String?
        rurl = `in`.readValue(String::class.java.classLoader) as String?
        jdmid = `in`.readValue(String::class.java.classLoader) as String?
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatFilterDataModel> = object : Parcelable.Creator<CatFilterDataModel> {
            override fun createFromParcel(`in`: Parcel): CatFilterDataModel {
                return CatFilterDataModel(`in`)
            }

            // Returns an array of the given size with every slot null, ready to be filled by the
            // caller.
            override fun newArray(size: Int): Array<CatFilterDataModel?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Fixing this value keeps previously serialized instances readable after unrelated edits
         * to the class.
         */
        private const val serialVersionUID: Long = -8899237467425115568L
    }
}
