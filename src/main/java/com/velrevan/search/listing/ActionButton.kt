/*
 * Holds a button's text and color as nullable strings, filled from the SerializedName keys and
 * read-only to callers. Both values are flattened into a Parcel so the object can be passed
 * between Android components.
 */
package com.velrevan.search.listing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ActionButton : Serializable, Parcelable {
    @SerializedName("btnText")
    @Expose
    var btnText: String? = null
        private set

    @SerializedName("btnColor")
    @Expose
    var btnColor: String? = null
        private set

    constructor()
    /**
     * Fields are read in the order writeToParcel writes them, text then color. Swapping either
     * side would swap the two values.
     */
    constructor(parcel: Parcel) : this() {
        btnText = parcel.readString()
        btnColor = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(btnText)
        parcel.writeString(btnColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionButton> {
        override fun createFromParcel(parcel: Parcel): ActionButton {
            return ActionButton(parcel)
        }

        override fun newArray(size: Int): Array<ActionButton?> {
            return arrayOfNulls(size)
        }
    }
}
