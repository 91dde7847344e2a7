/*
 * Address record of nine nullable strings, taken in through annotated keys or rebuilt from a
 * Parcel. Most fields have a public getter and a private setter. fullAddress and buttonText have
 * no accessor at all, so outside code can reach them only through parceling. AddressAdapter binds
 * one of these records to each address row.
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Holds the address details
 */
class Address2 : Serializable, Parcelable {
    @SerializedName("addrId")
    @com.google.gson.annotations.Expose
    var addrId: String? = null
        private set

    @SerializedName("address")
    @com.google.gson.annotations.Expose
    var address: String? = null
        private set

    @SerializedName("area")
    @com.google.gson.annotations.Expose
    var area: String? = null
        private set

    @SerializedName("city")
    @com.google.gson.annotations.Expose
    var city: String? = null
        private set

    @SerializedName("state")
    @com.google.gson.annotations.Expose
    var state: String? = null
        private set

    @SerializedName("pincode")
    @com.google.gson.annotations.Expose
    var pincode: String? = null
        private set

    /**
     * Private with no getter; this value is only carried through the Parcel round trip.
     */
    @SerializedName("fullAddress")
    @com.google.gson.annotations.Expose
    private var fullAddress: String? = null

    @SerializedName("tag")
    @com.google.gson.annotations.Expose
    var tag: String? = null
        private set

    /**
     * Like fullAddress, this field is only kept and parceled; nothing outside the class can read
     * it.
     */
    @SerializedName("btnText")
    @com.google.gson.annotations.Expose
    private var buttonText: String? = null

    constructor()

    // Parcelable Implementation
    constructor(`in`: Parcel) {
        // Every field is a String, so reads must follow the exact order of writeToParcel; if two
        // reads were swapped, the values would be exchanged with no error.
        addrId = `in`.readString()
        address = `in`.readString()
        area = `in`.readString()
        city = `in`.readString()
        state = `in`.readString()
        pincode = `in`.readString()
        fullAddress = `in`.readString()
        tag = `in`.readString()
        buttonText = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addrId)
        dest.writeString(address)
        dest.writeString(area)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(pincode)
        dest.writeString(fullAddress)
        dest.writeString(tag)
        dest.writeString(buttonText)
    }

    companion object CREATOR : Parcelable.Creator<Address2?> {
        override fun createFromParcel(parcel: Parcel): Address2? {
            return Address2(parcel)
        }

        override fun newArray(size: Int): Array<Address2?> {
            return arrayOfNulls(size)
        }
    }
}
