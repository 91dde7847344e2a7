/*
 * Bundles a button's text, its icon string and a list of ButtonValue entries, and can be
 * serialized or parceled. The nested list goes through the Parcel as a typed list built with
 * ButtonValue's CREATOR, between the two strings.
 */
package com.velrevan.search.jdmart.orderdetails

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CallInfo(

	val btntxt: String,

	val btnval: List<ButtonValue>,

	val icon: String
) : Serializable, Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.createTypedArrayList(ButtonValue)!!,
		parcel.readString()!!
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(btntxt)
		parcel.writeTypedList(btnval)
		parcel.writeString(icon)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<CallInfo> {
		override fun createFromParcel(parcel: Parcel): CallInfo {
			return CallInfo(parcel)
		}

		override fun newArray(size: Int): Array<CallInfo?> {
			return arrayOfNulls(size)
		}
	}
}
