/*
 * Holds a header string and a list of SummaryItem2 entries. It can be carried either by Java
 * serialization or as a Parcelable.
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CartResponse() : Serializable, Parcelable {
    @SerializedName("header")
    @Expose
    private var header: String? = null
    
    @SerializedName("data")
    @Expose
    private var data: ArrayList<SummaryItem2>? = null
    
    /**
     * Writes header first and data second; the Parcel constructor must read them back in this same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(header)
        dest.writeTypedList(data)
    }
    
    /**
     * Rebuilds the list through SummaryItem2.CREATOR, so SummaryItem2 must itself be Parcelable
     * and write its fields in a matching order.
     */
    constructor(parcel: Parcel) : this() {
        header = parcel.readString()
        data = parcel.createTypedArrayList<SummaryItem2>(SummaryItem2.CREATOR)
    }
    
    override fun describeContents(): Int {
        return 0
    }
    
    fun getHeader(): String? {
        return header
    }
    
    fun getData(): ArrayList<SummaryItem2>? {
        return data
    }
    
    class CartResponseCreator : Parcelable.Creator<CartResponse> {
        override fun createFromParcel(parcel: Parcel): CartResponse {
            return CartResponse(parcel)
        }
        
        override fun newArray(size: Int): Array<CartResponse?> {
            return arrayOfNulls<CartResponse>(size)
        }
    }
    
    companion object {
        @JvmField
        val CREATOR: CartResponseCreator = CartResponseCreator()
    }
}
