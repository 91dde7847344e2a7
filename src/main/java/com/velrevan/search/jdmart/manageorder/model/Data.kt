/*
 * Models one order record: product, price and quantity, buyer contact, payment, status tag and
 * action buttons. It implements both Serializable and Parcelable so it can be passed between
 * Android components. Parcelable support depends on two halves staying in step: writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor reads them back in that same
 * order. Nested objects travel through writeValue/readValue, and the button list travels as a
 * typed list.
 */
package com.velrevan.search.jdmart.manageorder.model

import android.os.Parcel
import android.os.Parcelable
import com.velrevan.search.jdmart.model.AddInfo
import com.velrevan.search.jdmart.model.ButtonDatum
import com.velrevan.search.jdmart.model.PaymentstringKotlin
import com.velrevan.search.jdmart.orderdetails.CallInfo
import com.velrevan.search.jdmart.orderdetails.TagInfo
import java.io.Serializable

/**
 * add_info_new is the only var, so it is the only property that can be replaced after
 * construction; all the others are fixed.
 */
data class Data(
           var add_info_new: AddInfo,
           val callInfo: CallInfo,
           val compname: String,
           val creation_date: String,
           val docid: String,
           val id: String,
           val pdname: String,
           val pid: String,
           val pimg: String,
           val price: String,
           val quantity: String,
           val rs_creation_date: String,
           val status: String,
           val total_amt: String,
           val final_amount: String,
           val paymentstring: PaymentstringKotlin,
           val updateon: String,
           val user_address: String,
           val user_mobile: String,
           val user_name: String,
           val user_sid: String,
           val wpurl: String,
           val button_data: List<ButtonDatum>,
           val status_tag: TagInfo,
           val order_status: String,

) : Serializable,Parcelable {
    /**
     * Every `!!` turns a null string, or a missing nested object, into a NullPointerException, so
     * a parcel written from a Data with any null field cannot be read back. Casting a wrong
     * readValue result throws ClassCastException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(AddInfo.CREATOR.javaClass.classLoader) as AddInfo,
        parcel.readValue(CallInfo.CREATOR.javaClass.classLoader) as CallInfo,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        (parcel.readValue(PaymentstringKotlin.CREATOR.javaClass.classLoader) as PaymentstringKotlin?)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArrayList(ButtonDatum.CREATOR)!!,
        (parcel.readValue(TagInfo.CREATOR.javaClass.classLoader) as TagInfo?)!!,
        parcel.readString()!!
            ) {
    }

    // Must write in the same order and form as the Parcel constructor reads
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue stores a type tag before the object, which lets readValue in the constructor
        // rebuild the right class.
        dest.writeValue(add_info_new)
        dest.writeValue(callInfo)
        dest.writeString(compname)
        dest.writeString(creation_date)
        dest.writeString(docid)
        dest.writeString(id)
        dest.writeString(pdname)
        dest.writeString(pid)
        dest.writeString(pimg)
        dest.writeString(price)
        dest.writeString(quantity)
        dest.writeString(rs_creation_date)
        dest.writeString(status)
        dest.writeString(total_amt)
        dest.writeString(final_amount)
        dest.writeValue(paymentstring)
        dest.writeString(updateon)
        dest.writeString(user_address)
        dest.writeString(user_mobile)
        dest.writeString(user_name)
        dest.writeString(user_sid)
        dest.writeString(wpurl)
        // Pairs with createTypedArrayList(ButtonDatum.CREATOR), which rebuilds each element
        // through that creator.
        dest.writeTypedList(button_data)
        dest.writeValue(status_tag)
        dest.writeString(order_status)
    }

    /**
     * Zero means none of the contents are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        /**
         * Returns an all-null array for the caller to fill.
         */
        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
