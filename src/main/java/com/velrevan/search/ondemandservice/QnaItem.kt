/*
 * Holds one question-and-answer pair that Gson reads from the keys Q and A. It can be passed
 * between Android components as a Parcelable or through Java serialization.
 */
package com.velrevan.search.ondemandservice

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QnaItem() : Parcelable, Serializable {
    @SerializedName("Q")
    @Expose
    var question: String? = null
        /**
         * The setter is private, so values arrive only through Gson's field access or the Parcel
         * constructor.
         */
        private set

    @SerializedName("A")
    @Expose
    var answer: String? = null
        private set

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing one order
     * without the other would swap question and answer.
     */
    constructor(parcel: Parcel) : this() {
        question = parcel.readString()
        answer = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        parcel.writeString(answer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QnaItem> {
            override fun createFromParcel(parcel: Parcel): QnaItem {
                return QnaItem(parcel)
            }

            override fun newArray(size: Int): Array<QnaItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
