/*
 * Model for the content of a message dialog: a label, a body text and a button text. Outside code
 * can read the fields but not set them; values arrive through the annotated keys or through the
 * Parcel constructor. MessageDialogFragment reads it from its arguments under "mData".
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DialogInfo : Serializable, Parcelable {
    @SerializedName("lbl")
    @Expose
    var label: String? = null
        private set

    @SerializedName("text")
    @Expose
    var text: String? = null
        private set

    @SerializedName("btnText")
    @Expose
    var buttonText: String? = null
        private set

    constructor()

    // Parcelable Implementation
    constructor(`in`: Parcel) {
        // The read order must match writeToParcel (label, text, buttonText), because a wrong order
        // would swap values silently.
        label = `in`.readString()
        text = `in`.readString()
        buttonText = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(text)
        dest.writeString(buttonText)
    }

    companion object CREATOR : Parcelable.Creator<DialogInfo?> {
        override fun createFromParcel(parcel: Parcel): DialogInfo? {
            return DialogInfo(parcel)
        }

        override fun newArray(size: Int): Array<DialogInfo?> {
            return arrayOfNulls(size)
        }
    }
}
