/*
 * Holds five string values for one button as an immutable record that can be sent by Java
 * serialization or through an Android Parcel. writeToParcel and the Parcel constructor must handle
 * the fields in the same order: l, m, paid, t, v.
 */
package com.velrevan.search.jdmart.orderdetails

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ButtonValue(

	val l: String,

	val m: String,

	val paid: String,

	val t: String,

	val v: String
) : Serializable, Parcelable {
	/**
	 * Each readString is forced non-null with !!, so a parcel holding a null string throws
	 * NullPointerException here.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(l)
		parcel.writeString(m)
		parcel.writeString(paid)
		parcel.writeString(t)
		parcel.writeString(v)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ButtonValue> {
		override fun createFromParcel(parcel: Parcel): ButtonValue {
			return ButtonValue(parcel)
		}

		override fun newArray(size: Int): Array<ButtonValue?> {
			return arrayOfNulls(size)
		}
	}

	/**
	 * The label reads "Btnval" instead of the class name, unlike the generated data-class
	 * toString.
	 */
	override fun toString(): String {
		return "Btnval(l=$l, m=$m, paid=$paid, t=$t, v=$v)"
	}
}
