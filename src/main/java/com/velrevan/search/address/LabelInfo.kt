/*
 * Pairs a label string with a color string taken from JSON, and parcels both as two strings that
 * are read back in the order they are written.
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LabelInfo : Serializable, Parcelable {
    @SerializedName("lbl")
    @Expose
    var lbl: String? = null
    @SerializedName("color")
    @Expose
    var color: String? = null

    constructor() {}

    constructor(`in`: Parcel) {
        lbl = `in`.readString()
        color = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lbl)
        dest.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android finds it as the static field it looks up when
     * rebuilding a LabelInfo from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LabelInfo> {
        override fun createFromParcel(`in`: Parcel): LabelInfo {
            return LabelInfo(`in`)
        }

        override fun newArray(size: Int): Array<LabelInfo?> {
            return arrayOfNulls(size)
        }
    }
}
