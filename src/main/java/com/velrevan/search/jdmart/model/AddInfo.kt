/*
 * The readable summary of one order (its "add_info"): product name, price, quantity, total
 * amount, shipping address, shipping preference and the buyer's remark, all as the server words
 * them. Every field can be replaced after construction, as the order list fills them one by one.
 * It travels inside an order's Data through Parcels (the constructor reads in the order
 * writeToParcel writes) and through Java serialization.
 */
package com.velrevan.search.jdmart.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AddInfo(
    var price: String,
    var address: String,
    var qty: String,
    var remark: String,
    var totalamt: String,
    var product: String,
    var ushippreference: String
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(price)
        parcel.writeString(address)
        parcel.writeString(qty)
        parcel.writeString(remark)
        parcel.writeString(totalamt)
        parcel.writeString(product)
        parcel.writeString(ushippreference)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddInfo> {
        override fun createFromParcel(parcel: Parcel): AddInfo {
            return AddInfo(parcel)
        }

        override fun newArray(size: Int): Array<AddInfo?> {
            return arrayOfNulls(size)
        }
    }
}
