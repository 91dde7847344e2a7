/*
 * A Parcelable holder for a titled homepage section and its items. The Parcel constructor reads
 * title, subtitle and list in exactly the order writeToParcel writes them, so changing one order
 * without the other corrupts the read.
 */
package com.velrevan.search.homepage

import android.os.Parcel
import android.os.Parcelable

class HomeSection() : Parcelable {
    
    var title: String? = ""
    var subtitle: String? = ""
    var items: List<HomeItem>? = ArrayList()
    
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        subtitle = parcel.readString()
        // Fills the default empty list in place, using HomeItem's class loader to restore each
        // element.
        parcel.readList(items!!, HomeItem::class.java.classLoader)
    }
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeList(items)
    }
    
    override fun describeContents(): Int = 0
    
    companion object CREATOR : Parcelable.Creator<HomeSection> {
        override fun createFromParcel(parcel: Parcel): HomeSection {
            return HomeSection(parcel)
        }
        
        override fun newArray(size: Int): Array<HomeSection?> {
            return arrayOfNulls(size)
        }
    }
}
