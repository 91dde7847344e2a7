/*
 * Holds one bookable time slot, filled by Gson from the "time" and "checked" keys. TimeAdapter
 * reads checked as 1 for an unavailable slot and 0 for a selectable one. The class is Parcelable,
 * and its fields are written and read in the same order.
 */
package com.velrevan.search.bookingsheets

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TimeSlot : Serializable, Parcelable {

    @Expose
    @SerializedName("time")
    var time: String? = null
        private set
    @Expose
    @SerializedName("checked")
    var checked: Long = 0
        private set

    /**
     * no args constructor for use in serialization
     */
    constructor() {}

    /**
     * checked was written as a boxed Long by writeValue, so it is read back and cast to Long,
     * after time.
     */
    protected constructor(`in`: Parcel) {
        this.time = `in`.readValue(String::class.java.classLoader) as String?
        this.checked = `in`.readValue(Long::class.javaPrimitiveType!!.classLoader) as Long
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(time)
        dest.writeValue(checked)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        private val serialVersionUID = 274720398227893495L

        @JvmField
        val CREATOR: Parcelable.Creator<TimeSlot> = object : Parcelable.Creator<TimeSlot> {
            override fun createFromParcel(`in`: Parcel): TimeSlot {
                return TimeSlot(`in`)
            }

            override fun newArray(size: Int): Array<TimeSlot?> {
                return arrayOfNulls(size)
            }

        }
    }
}
