/*
 * Carries a heading and text pair that Gson fills from the "heading" and "text" JSON keys, and
 * that can also pass between Android components as a Parcelable. The parcel constructor must read
 * the fields in the same order that writeToParcel writes them, because the parcel stores no field
 * names.
 */
package com.velrevan.search.jdmart.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PaymentstringKotlin : Serializable, Parcelable {
    @SerializedName("heading")
    @Expose
     var heading: String? = null

    @SerializedName("text")
    @Expose
     var text: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags each value with its type, so a null heading or text survives the round
        // trip as null.
        dest.writeValue(heading)
        dest.writeValue(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    protected constructor(`in`: Parcel) {
        heading = `in`.readValue(String::class.java.classLoader) as String?
        text = `in`.readValue(String::class.java.classLoader) as String?
    }

    constructor() {}

    companion object CREATOR : Parcelable.Creator<PaymentstringKotlin> {
        override fun createFromParcel(parcel: Parcel): PaymentstringKotlin {
            return PaymentstringKotlin(parcel)
        }

        override fun newArray(size: Int): Array<PaymentstringKotlin?> {
            return arrayOfNulls(size)
        }
    }


}
