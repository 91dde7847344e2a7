/*
 * Carries one IFSC lookup result (code, bank, branch, address and two further string fields) as
 * Gson-mapped nullable properties. It can also be passed in a Parcel or through Java
 * serialization. Each field is written with writeValue and read back with readValue in the same
 * order, so the two lists must change together.
 */
package com.velrevan.search.jdpayupi

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class IfscDetails() : Serializable, Parcelable {
    @Expose
    @SerializedName("value")
    var value: String? = null

    @Expose
    @SerializedName("ifsc")
    var ifsc: String? = null

    @Expose
    @SerializedName("bank")
    var bank: String? = null

    @Expose
    @SerializedName("branch")
    var branch: String? = null

    @Expose
    @SerializedName("address")
    var address: String? = null

    @Expose
    @SerializedName("oval")
    var oval: String? = null

    /**
     * Being protected, this constructor is reached from outside only through the creator. Each
     * slot is cast to String?, so a parcel holding anything other than a string or null at that
     * position throws ClassCastException.
     */
    protected constructor(incompleteParcel: Parcel) : this() {
        this.value = incompleteParcel.readValue(
            String::class.java.classLoader
        ) as String?
        this.ifsc = incompleteParcel.readValue(
            String::class.java.classLoader
        ) as String?
        this.bank = incompleteParcel.readValue(
            String::class.java.classLoader
        ) as String?
        this.branch = incompleteParcel.readValue(
            String::class.java.classLoader
        ) as String?
        this.address = incompleteParcel.readValue(
            String::class.java.classLoader
        ) as String?
        this.oval = incompleteParcel.readValue(String::class.java.classLoader) as String?
    }

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeValue(value)
        destination.writeValue(ifsc)
        destination.writeValue(bank)
        destination.writeValue(branch)
        destination.writeValue(address)
        destination.writeValue(oval)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The creator is private and is published only through the CREATOR field below. Its nullable
     * element type allows it to be stored in a Creator<IfscDetails?>.
     */
    private object IfscDetailsCreator : Parcelable.Creator<IfscDetails?> {
        override fun createFromParcel(source: Parcel): IfscDetails? {
            return IfscDetails(source)
        }

        override fun newArray(size: Int): Array<IfscDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * A fixed serialVersionUID keeps Java-serialized streams readable as long as this value is
         * unchanged, even if the class changes.
         */
        private const val serialVersionUID = -2838117195556500669L

        @JvmField
        val CREATOR: Parcelable.Creator<IfscDetails?> = IfscDetailsCreator
    }
}
