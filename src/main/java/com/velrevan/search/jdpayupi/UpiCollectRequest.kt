/*
 * Holds one UPI collect request as Gson fills it from JSON, and lets it pass between Android
 * components as a Parcelable or a Serializable. Most properties have private setters, so only Gson
 * or the Parcel constructor fills them. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them. Adding, removing or reordering a field in one but not the other
 * shifts every later value.
 */
package com.velrevan.search.jdpayupi

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UpiCollectRequest() : Serializable, Parcelable {
    constructor(parcel: Parcel) : this() {
        upiTrnTrnRefNo = parcel.readString()
        reqDate = parcel.readString()
        txnId = parcel.readString()
        txnNote = parcel.readString()
        txnAmount = parcel.readString()
        payeeVa = parcel.readString()
        payeeName = parcel.readString()
        collectExpTime = parcel.readString()
        custRefNo = parcel.readString()
        pyAccNo = parcel.readString()
        payType = parcel.readString()
        txnRefUrl = parcel.readString()
        // verificationFlag goes through writeValue and readValue so a null flag survives the round
        // trip. A result that is not a Boolean becomes null through as?.
        verificationFlag = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        expDate = parcel.readString()
        image = parcel.readString()
        logo = parcel.readString()
        // position is also read with readValue and then cast to Int, matching the writeValue call
        // in writeToParcel.
        position = parcel.readValue(Int::class.java.classLoader) as Int
        displayText = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(upiTrnTrnRefNo)
        parcel.writeString(reqDate)
        parcel.writeString(txnId)
        parcel.writeString(txnNote)
        parcel.writeString(txnAmount)
        parcel.writeString(payeeVa)
        parcel.writeString(payeeName)
        parcel.writeString(collectExpTime)
        parcel.writeString(custRefNo)
        parcel.writeString(pyAccNo)
        parcel.writeString(payType)
        parcel.writeString(txnRefUrl)
        parcel.writeValue(verificationFlag)
        parcel.writeString(expDate)
        parcel.writeString(image)
        parcel.writeString(logo)
        parcel.writeValue(position)
        parcel.writeString(displayText)
    }

    /**
     * Returns 0 because the parcel carries only strings and boxed values, with no file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Kotlin emits the static CREATOR field that Android looks
     * up to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<UpiCollectRequest> {
        override fun createFromParcel(parcel: Parcel): UpiCollectRequest {
            return UpiCollectRequest(parcel)
        }

        override fun newArray(size: Int): Array<UpiCollectRequest?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Gson matches the SerializedName key upiTrnRefNo, not the property name, which repeats Trn.
     */
    @SerializedName("upiTrnRefNo")
    @Expose
    var upiTrnTrnRefNo: String? = null
        private set

    @SerializedName("reqDate")
    @Expose
    private var reqDate: String? = null

    @SerializedName("txnId")
    @Expose
    var txnId: String? = null
        private set

    @SerializedName("txnNote")
    @Expose
    private var txnNote: String? = null

    @SerializedName("txnAmount")
    @Expose
    var txnAmount: String? = null
        private set

    @SerializedName("payeeVa")
    @Expose
    var payeeVa: String? = null
        private set

    @SerializedName("payeeName")
    @Expose
    var payeeName: String? = null
        private set

    @SerializedName("collectExpTime")
    @Expose
    private var collectExpTime: String? = null

    @SerializedName("custRefNo")
    @Expose
    var custRefNo: String? = null
        private set

    @SerializedName("pyAccNo")
    @Expose
    private var pyAccNo: String? = null

    @SerializedName("payType")
    @Expose
    private var payType: String? = null

    @SerializedName("txnRefUrl")
    @Expose
    private var txnRefUrl: String? = null

    /**
     * Filled from the JSON key display_txt.
     */
    @SerializedName("display_txt")
    @Expose
    var displayText: String? = null
        private set

    @SerializedName("verificationFlag")
    @Expose
    private var verificationFlag: Boolean? = null

    @SerializedName("expDate")
    @Expose
    var expDate: String? = null
        private set

    @SerializedName("image")
    @Expose
    var image: String? = null
        private set

    @SerializedName("logo")
    @Expose
    var logo: String? = null
        private set

    /**
     * Unlike the other fields, position has no SerializedName or Expose annotation and keeps a
     * public setter. It is still written to and read from the Parcel.
     */
    var position: Int = 0
}
