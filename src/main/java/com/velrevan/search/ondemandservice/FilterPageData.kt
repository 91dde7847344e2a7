/*
 * Carries the text of one filter page: header, title, subtitle, option button text, a list of
 * lines, button text and a nextPage value, as Gson reads them from the annotated keys. It is
 * Parcelable so it can travel inside an Intent or Bundle. The Parcel constructor must read the
 * fields in the same order writeToParcel writes them, with the string list sitting between
 * optionBtnText and btnText.
 */
package com.velrevan.search.ondemandservice

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FilterPageData() : Parcelable, Serializable{
    @SerializedName("headerText")
    @Expose
    var headerText: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("titleSubText")
    @Expose
    var titleSubText: String? = null

    @SerializedName("optionBtnText")
    @Expose
    var optionBtnText: String? = null

    @SerializedName("listText")
    @Expose
    var listText: List<String>?= null

    @SerializedName("btnText")
    @Expose
    var btnText: String? = null

    @SerializedName("nextPage")
    @Expose
    var nextPage: String? = null

    constructor(parcel: Parcel) : this() {
        headerText = parcel.readString()
        title = parcel.readString()
        titleSubText = parcel.readString()
        optionBtnText = parcel.readString()
        // createStringArrayList pairs with writeStringList below, and a null list written there
        // reads back as null here.
        listText = parcel.createStringArrayList()
        btnText = parcel.readString()
        nextPage = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(headerText)
        parcel.writeString(title)
        parcel.writeString(titleSubText)
        parcel.writeString(optionBtnText)
        parcel.writeStringList(listText)
        parcel.writeString(btnText)
        parcel.writeString(nextPage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterPageData> {
        override fun createFromParcel(parcel: Parcel): FilterPageData {
            return FilterPageData(parcel)
        }

        override fun newArray(size: Int): Array<FilterPageData?> {
            return arrayOfNulls(size)
        }
    }
}
