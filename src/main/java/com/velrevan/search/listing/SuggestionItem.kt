/*
 * Holds one suggestion row parsed from JSON by Gson: a main text and a list of sub-lines, which
 * SectionListAdapter joins with " \n". It is Parcelable, with text written before subText; the
 * constructor must read in that order.
 */
package com.velrevan.search.listing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SuggestionItem : Parcelable, Serializable {
    @Expose
    @SerializedName("text")
    var text: String? = null
        private set

    @Expose
    @SerializedName("subText")
    var subText: List<String>? = null
        private set

    constructor()

    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        // createStringArrayList mirrors writeStringList, so a null list round-trips as null.
        subText = parcel.createStringArrayList()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeStringList(subText)
    }

    override fun describeContents(): Int {
        return 0
    }

    class SuggestionItemCreator : Parcelable.Creator<SuggestionItem> {
        override fun createFromParcel(parcel: Parcel): SuggestionItem {
            return SuggestionItem(parcel)
        }

        override fun newArray(size: Int): Array<SuggestionItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuggestionItem> = SuggestionItemCreator()
    }
}
