/*
 * Holds one selectable answer for a help question: a label and a question id, which Gson fills
 * from the keys lbl and qid. It can be passed as Serializable or Parcelable. writeToParcel writes
 * the label and then qid, and the Parcel constructor must read them in that same order.
 */
package com.velrevan.search.ondemandservice.needhelp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QuestionOption() : Serializable, Parcelable {

    @SerializedName("lbl")
    @Expose
    var label:String?=null
    @SerializedName("qid")
    @Expose
    var qid:String?=null

    protected constructor(`in`: Parcel) : this() {
        // Either value may come back null when null was written.
        this.label = `in`.readValue(String::class.java.classLoader) as String?
        this.qid = `in`.readValue(String::class.java.classLoader) as String?
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeValue(label)
        parcel.writeValue(qid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionOption> {
        override fun createFromParcel(parcel: Parcel): QuestionOption {
            return QuestionOption(parcel)
        }

        override fun newArray(size: Int): Array<QuestionOption?> {
            return arrayOfNulls(size)
        }
    }


}
