/*
 * Holds one bank account's details as nullable properties that Gson fills from the JSON keys named
 * in each @SerializedName. The same object can move between Android components as a Parcelable or
 * through Java serialization. The parcel constructor and writeToParcel are a matched pair: values
 * come back strictly in the order they were written. Adding, removing or reordering a property in
 * one without the other shifts every later value into the wrong field. The CREATOR companion is
 * what the framework calls to rebuild an instance from a parcel.
 */
package com.velrevan.search.jdpayupi

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The empty primary constructor lets Gson create an instance before setting its fields, and the
 * parcel constructor delegates to it so every property starts as null.
 */
class BankAccount() : Serializable, Parcelable {
    @Expose
    @SerializedName("accId")
    var accountId: String? = null

    @Expose
    @SerializedName("accNo")
    var accountNumber: String? = null

    @Expose
    @SerializedName("defaultFlag")
    var defaultFlag: String? = null
    @Expose
    @SerializedName("bank_icon")
    var bankIcon: String? = null

    @Expose
    @SerializedName("ifscCode")
    var ifscCode: String? = null

    @Expose
    @SerializedName("accName")
    var accountName: String? = null

    @Expose
    @SerializedName("bankCode")
    var bankCode: String? = null

    @Expose
    @SerializedName("crdType")
    var crdType: String? = null

    @Expose
    @SerializedName("crdLength")
    var crdLength: String? = null

    @Expose
    @SerializedName("aeba")
    var aeba: String? = null

    @Expose
    @SerializedName("mbeba")
    var mbeba: String?=null

    @Expose
    @SerializedName("accountType")
    var accountType: String?=null

    @Expose
    @SerializedName("formatType")
    var formatType: String? = null

    @Expose
    @SerializedName("atmdLength")
    var atmdLength: String? = null

    @Expose
    @SerializedName("bankName")
    var bankName: String? = null
    @Expose
    @SerializedName("otpdType")
    var otpdType: String? = null

    /**
     * This is the only non-String property, so it goes through writeValue and readValue instead of
     * writeString and readString.
     */
    @Expose
    @SerializedName("otpdLength")
      var otpdLength: Int? = null
    @Expose
    @SerializedName("iin")
    var iin: String?=null

    /**
     * Each readString consumes the next slot that writeToParcel filled. A null written by
     * writeString comes back as null, so absent fields stay null after the round trip.
     */
    constructor(incompleteParcel: Parcel) : this() {
        this.accountId = incompleteParcel.readString()
        this.accountNumber = incompleteParcel.readString()
        this.defaultFlag = incompleteParcel.readString()
        this.bankIcon = incompleteParcel.readString()
        this.ifscCode = incompleteParcel.readString()
        this.accountName = incompleteParcel.readString()
        this.bankCode = incompleteParcel.readString()
        this.crdType = incompleteParcel.readString()
        this.crdLength = incompleteParcel.readString()
        this.aeba = incompleteParcel.readString()
        this.mbeba = incompleteParcel.readString()
        this.accountType = incompleteParcel.readString()
        this.formatType = incompleteParcel.readString()
        this.atmdLength = incompleteParcel.readString()
        this.bankName = incompleteParcel.readString()
        this.otpdType = incompleteParcel.readString()
        // readValue returns whatever writeValue stored, including null. The safe cast turns
        // anything that is not an Int into null instead of throwing.
        this.otpdLength = incompleteParcel.readValue(Int::class.java.classLoader) as? Int

        this.iin = incompleteParcel.readString()
    }

    // Written in the same order and form as the parcel constructor reads them
    override fun writeToParcel(writeToParcel: Parcel, flags: Int) {
        writeToParcel.writeString(accountId)
        writeToParcel.writeString(accountNumber)
        writeToParcel.writeString(defaultFlag)
        writeToParcel.writeString(bankIcon)
        writeToParcel.writeString(ifscCode)
        writeToParcel.writeString(accountName)
        writeToParcel.writeString(bankCode)
        writeToParcel.writeString(crdType)
        writeToParcel.writeString(crdLength)
        writeToParcel.writeString(aeba)
        writeToParcel.writeString(mbeba)
        writeToParcel.writeString(accountType)
        writeToParcel.writeString(formatType)
        writeToParcel.writeString(atmdLength)
        writeToParcel.writeString(bankName)
        writeToParcel.writeString(otpdType)
        // writeValue stores a type tag with the value, so a null otpdLength survives the round
        // trip; it is read back by readValue in the parcel constructor.
        writeToParcel.writeValue(otpdLength)
        writeToParcel.writeString(iin)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that the
     * Parcelable machinery looks up on the class.
     */
    companion object CREATOR : Parcelable.Creator<BankAccount> {
        override fun createFromParcel(source: Parcel): BankAccount {
            return BankAccount(source)
        }

        /**
         * Returns an array of the requested size filled with nulls, which the framework then fills
         * with unparcelled items.
         */
        override fun newArray(size: Int): Array<BankAccount?> {
            return arrayOfNulls(size)
        }
    }
}
