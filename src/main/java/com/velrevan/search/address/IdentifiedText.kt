/*
 * Pairs a text with a nullable integer identifier. Both fields can be changed from outside, and
 * both are moved across a Parcel in the order text, then identify. The Parcel constructor must
 * follow that order.
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class IdentifiedText : Serializable, Parcelable {
    @SerializedName("text")
    @com.google.gson.annotations.Expose
    var text: String? = null

    @SerializedName("identify")
    @com.google.gson.annotations.Expose
    var identify: Int? = null

    constructor()

    // Parcelable Implementation
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        // writeValue keeps a null identifier, which a plain int write could not.
        out.writeValue(identify)
    }

    constructor(p: Parcel) {
        text = p.readString()
        // The safe cast gives null instead of throwing if the value read back is not an Int.
        identify = p.readValue(Int::class.java.classLoader) as? Int
    }

    companion object CREATOR : Parcelable.Creator<IdentifiedText?> {
        override fun createFromParcel(parcel: Parcel): IdentifiedText? {
            return IdentifiedText(parcel)
        }

        override fun newArray(size: Int): Array<IdentifiedText?> {
            return arrayOfNulls(size)
        }
    }
}
