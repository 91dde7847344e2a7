/*
 * Models a vendor that Gson fills from JSON and that can travel between screens as a Parcelable or
 * Serializable. Property setters are private, so values come only from Gson or the Parcel
 * constructor. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order.
 */
package com.velrevan.search.bookingsheets

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Vendor : Serializable, Parcelable {
    @SerializedName("vendor_params")
    @Expose
    var vendorParams: List<VendorParam>? = null
        private set

    @SerializedName("vImg")
    @Expose
    var image: String? = null
        private set

    @SerializedName("vName")
    @Expose
    var name: String? = null
        private set

    @SerializedName("vMobile")
    @Expose
    var mobile: String? = null
        private set

    @SerializedName("vDocid")
    @Expose
    var docId: String? = null
        private set

    @SerializedName("lastServedtime")
    @Expose
    var lastServedTime: String? = null
        private set

    /** The expert's tech id, which the booking requests send as seltech. */
    @SerializedName("vTechid")
    @Expose
    var techId: String? = null
        private set

    /**
     * Reads fields in exactly the order writeToParcel writes them: image, name, mobile, docId,
     * lastServedTime, techId, vendorParams. Reordering either side would shift values into the
     * wrong fields.
     */
    protected constructor(`in`: Parcel) {
        image = `in`.readValue(String::class.java.classLoader) as String?
        name = `in`.readValue(String::class.java.classLoader) as String?
        mobile = `in`.readValue(String::class.java.classLoader) as String?
        docId = `in`.readValue(String::class.java.classLoader) as String?
        lastServedTime = `in`.readValue(String::class.java.classLoader) as String?
        techId = `in`.readValue(String::class.java.classLoader) as String?
        vendorParams = `in`.readValue(VendorParam::class.java.classLoader) as List<VendorParam>?
    }

    constructor() {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue records a type tag, so a null string comes back as null when the Parcel is
        // read.
        dest.writeValue(image)
        dest.writeValue(name)
        dest.writeValue(mobile)
        dest.writeValue(docId)
        dest.writeValue(lastServedTime)
        dest.writeValue(techId)
        dest.writeValue(vendorParams)
    }

    companion object {
        /**
         * A fixed serialVersionUID keeps Java serialization compatible while the field layout
         * stays the same.
         */
        private const val serialVersionUID = -8757881886633994851L
        /**
         * Android uses CREATOR to rebuild Vendor objects and arrays from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Vendor> = object : Parcelable.Creator<Vendor> {
            override fun createFromParcel(`in`: Parcel): Vendor {
                return Vendor(`in`)
            }

            override fun newArray(size: Int): Array<Vendor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
