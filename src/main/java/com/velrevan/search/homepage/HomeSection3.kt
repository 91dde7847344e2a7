/*
 * Holds a home section's name, title and item list, and passes it between components as a
 * Parcelable.
 */
package com.velrevan.search.homepage

import android.os.Parcel
import android.os.Parcelable

class HomeSection3() : Parcelable {
    var name: String? = ""
    var title: String? = ""
    var items: List<HomeItem>? = ArrayList<HomeItem>()

    /**
     * Reads the fields in the same order writeToParcel writes them: name, title, then the list.
     * The list is appended into the empty list that the initializer created.
     */
    constructor(inp: Parcel) : this() {
        name = inp.readString()
        title = inp.readString()
        inp.readList(items!!, HomeItem::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where the Android Parcelable machinery looks
         * it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HomeSection3> = HomeSection3.HomeSectionCreator()
    }

    private class HomeSectionCreator : Parcelable.Creator<HomeSection3> {
        override fun createFromParcel(parcel: Parcel): HomeSection3 {
            return HomeSection3(parcel)
        }

        override fun newArray(i: Int): Array<HomeSection3?> {
            return arrayOfNulls(i)
        }
    }
}
