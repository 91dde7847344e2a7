/*
 * Describes one line item of a summary: a label and value, service details, prices, quantity and
 * optional inspection data. Gson reads it from the short JSON keys, and it can be passed between
 * components as a Parcelable. The Parcel constructor reads the ten fields in exactly the order
 * writeToParcel writes them. A new field has to go in at the same place in both, or every later
 * field is read from the wrong bytes.
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SummaryItem2() : Serializable, Parcelable {

    @Expose
    @SerializedName("lbl")
    var label: String? = null

    @Expose
    @SerializedName("value")
    var value: String? = null

    @Expose
    @SerializedName("sId")
    var serviceId: String? = null
    @Expose
    @SerializedName("sName")
    var serviceName: String? = null

    @Expose
    @SerializedName("sType")
    var serviceType: String? = null
    @Expose
    @SerializedName("sOfferPrice")
    var offerPrice: Int? = null

    @Expose
    @SerializedName("sMrpPrice")
    var mrpPrice: Int? = null

    @Expose
    @SerializedName("qty")
    var quantity: Int? = null

    @Expose
    @SerializedName("inspectionDetails")
    var inspectionDetails: List<ItemOption>? = null

    @Expose
    @SerializedName("inspectionText")
    var inspectionText: LabelInfo? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(label)
            writeString(value)
            writeString(serviceId)
            writeString(serviceName)
            writeString(serviceType)
            // The three Int? fields go through writeValue so that null stays distinct from 0. This
            // matters to SummaryCardAdapter, which shows a null or zero quantity as an empty row.
            writeValue(offerPrice)
            writeValue(mrpPrice)
            writeValue(quantity)
            writeTypedList(inspectionDetails)
            // inspectionText is nested as a Parcelable and restored with LabelInfo's class loader.
            writeParcelable(inspectionText, flags)
        }
    }

    constructor(parcel: Parcel) : this() {
        label = parcel.readString()
        value = parcel.readString()
        serviceId = parcel.readString()
        serviceName = parcel.readString()
        serviceType = parcel.readString()
        offerPrice = parcel.readValue(Int::class.java.classLoader) as? Int
        mrpPrice = parcel.readValue(Int::class.java.classLoader) as? Int
        quantity = parcel.readValue(Int::class.java.classLoader) as? Int
        inspectionDetails = parcel.createTypedArrayList(ItemOption.CREATOR)?.filterNotNull()
        inspectionText = parcel.readParcelable(LabelInfo::class.java.classLoader)

    }

    companion object CREATOR : Parcelable.Creator<SummaryItem2> {
        override fun createFromParcel(parcel: Parcel): SummaryItem2 {
            return SummaryItem2(parcel)
        }

        override fun newArray(size: Int): Array<SummaryItem2?> {
            return arrayOfNulls(size)
        }
    }

}
