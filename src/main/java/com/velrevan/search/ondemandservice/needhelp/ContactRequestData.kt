/*
 * Holds the contact options for a help request: description lines, two integer button values and a
 * phone number. Gson fills them from the keys desc, submitRequestBtn, contactBtn and contactNo.
 * The object can travel as Serializable or Parcelable. The Parcel constructor must read fields in
 * the same order that writeToParcel writes them: list, submit button, contact button, number.
 */
package com.velrevan.search.ondemandservice.needhelp

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContactRequestData() : Serializable, Parcelable {

    @SerializedName("desc")
    @Expose
    var descriptions: List<String>? = null
    @SerializedName("submitRequestBtn")
    @Expose
    var submitRequestBtn: Int = 0
    @SerializedName("contactBtn")
    @Expose
    var contactBtn: Int = 0
    @SerializedName("contactNo")
    @Expose
    var contactNo: String? = null

    protected constructor(`in`: Parcel) : this() {
        // Descriptions always come back as a non-null list, even if null was written.
        val descriptionList = ArrayList<String>()
        `in`.readList(descriptionList, String::class.java.classLoader)
        descriptions = descriptionList
        // The Int boxed by writeValue in writeToParcel is read back and cast to Int.
        this.submitRequestBtn = `in`.readValue(Long::class.java.classLoader) as Int
        this.contactBtn = `in`.readValue(Long::class.java.classLoader) as Int
        this.contactNo = `in`.readValue(String::class.java.classLoader) as String?
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeList(descriptions)
        parcel.writeValue(submitRequestBtn)
        parcel.writeValue(contactBtn)
        parcel.writeValue(contactNo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactRequestData> {
        override fun createFromParcel(parcel: Parcel): ContactRequestData {
            return ContactRequestData(parcel)
        }

        override fun newArray(size: Int): Array<ContactRequestData?> {
            return arrayOfNulls(size)
        }
    }


}
