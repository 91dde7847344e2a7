/*
 * Holds one section card parsed from JSON by Gson: a title, an image URL and its SuggestionItem
 * rows. SectionListAdapter renders each card as a header, an image and a nested list. It is
 * Parcelable, writing title, img and data in that order; the parcel constructor reads them back in
 * the same order.
 */
package com.velrevan.search.listing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CardItem : Parcelable, Serializable {
    @Expose
    @SerializedName("title")
    var title: String? = null
        private set

    @Expose
    @SerializedName("img")
    var img: String? = null
        private set

    @Expose
    @SerializedName("data")
    var data: List<SuggestionItem>? = null
        private set

    constructor()

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        img = parcel.readString()
        // Rebuilds the rows with SuggestionItem.CREATOR to match writeTypedList; a null list comes
        // back as null.
        data = parcel.createTypedArrayList(SuggestionItem.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(img)
        dest.writeTypedList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    class CardItemCreator : Parcelable.Creator<CardItem> {
        override fun createFromParcel(parcel: Parcel): CardItem {
            return CardItem(parcel)
        }

        override fun newArray(size: Int): Array<CardItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardItem> = CardItemCreator()
    }
}
