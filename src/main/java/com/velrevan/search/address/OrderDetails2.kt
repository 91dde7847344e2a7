/*
 * Carries an order screen's data from JSON: an optional vendor popup with its visibility flag, the
 * count and total price, earlier orders, headers, the chosen address, order and button details,
 * and the days and time slots to choose from. It is passed between components as a Parcelable. The
 * Parcel constructor reads its seventeen fields in exactly the order writeToParcel writes them, so
 * a new field must be added at the same position in both.
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrevan.search.bookingsheets.DateOption
import com.velrevan.search.bookingsheets.TimeSlot
import com.velrevan.search.myjdflow.OrderSummary
import java.io.Serializable

class OrderDetails2() : Parcelable, Serializable {
    @SerializedName("popUp")
    @Expose
    var popUpData: VendorListSection? = null

    /**
     * The flag is a nullable Int, so a value missing from the JSON stays null instead of becoming
     * 0.
     */
    @SerializedName("popUpVisible")
    @Expose
    var popUpVisible: Int? = null

    @SerializedName("cnt")
    @Expose
    var count: String? = null

    @SerializedName("totPrice")
    @Expose
    var totalPrice: String? = null

    @SerializedName("prevOrder")
    @Expose
    var prevOrders: List<OrderSummary?>? = null

    @SerializedName("header1")
    @Expose
    var header1: String? = null

    @SerializedName("header2")
    @Expose
    var header2: String? = null

    @SerializedName("addressTag")
    @Expose
    var addressTag: String? = null

    @SerializedName("address")
    @Expose
    var address: String? = null

    @SerializedName("pincode")
    @Expose
    var pincode: String? = null

    @SerializedName("addressBtn")
    @Expose
    var addressButton: String? = null

    @SerializedName("addrId")
    @Expose
    var addressId: String? = null

    @SerializedName("oid")
    @Expose
    var orderId: String? = null

    @SerializedName("btnText")
    @Expose
    var buttonText: String? = null

    @SerializedName("nextPage")
    @Expose
    var nextPage: String? = null

    @SerializedName("day")
    @Expose
    var days: List<DateOption?>? = null

    @SerializedName("timimgs")
    @Expose
    var timings: List<TimeSlot?>? = null

    constructor(`in`: Parcel) : this() {
        // The nested popup is read with VendorListSection's class loader so that its class can be
        // found, and it comes back null when null was written.
        popUpData = `in`.readParcelable<VendorListSection?>(VendorListSection::class.java.classLoader)
        // writeValue and readValue keep a null apart from a number. The safe cast turns anything
        // that is not an Int into null instead of throwing.
        popUpVisible = `in`.readValue(Int::class.java.classLoader) as? Int
        count = `in`.readString()
        totalPrice = `in`.readString()
        // Typed lists are rebuilt through the CREATOR of each element type, and a list written as
        // null is read back as null.
        prevOrders = `in`.createTypedArrayList<OrderSummary?>(OrderSummary.CREATOR)
        header1 = `in`.readString()
        header2 = `in`.readString()
        addressTag = `in`.readString()
        address = `in`.readString()
        pincode = `in`.readString()
        addressButton = `in`.readString()
        addressId = `in`.readString()
        orderId = `in`.readString()
        buttonText = `in`.readString()
        nextPage = `in`.readString()
        days = `in`.createTypedArrayList<DateOption?>(DateOption.CREATOR)
        timings = `in`.createTypedArrayList<TimeSlot?>(TimeSlot.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the popup with the flags this method received, then the visibility flag as a
        // tagged value. These match the two reads at the top of the Parcel constructor.
        dest.writeParcelable(popUpData, flags)
        dest.writeValue(popUpVisible)
        dest.writeString(count)
        dest.writeString(totalPrice)
        dest.writeTypedList<OrderSummary?>(prevOrders)
        dest.writeString(header1)
        dest.writeString(header2)
        dest.writeString(addressTag)
        dest.writeString(address)
        dest.writeString(pincode)
        dest.writeString(addressButton)
        dest.writeString(addressId)
        dest.writeString(orderId)
        dest.writeString(buttonText)
        dest.writeString(nextPage)
        dest.writeTypedList<DateOption?>(days)
        dest.writeTypedList<TimeSlot?>(timings)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderDetails2> {
        override fun createFromParcel(`in`: Parcel): OrderDetails2 {
            return OrderDetails2(`in`)
        }

        override fun newArray(size: Int): Array<OrderDetails2?> {
            return arrayOfNulls(size)
        }
    }
}
