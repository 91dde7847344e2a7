/*
 * Model for the cart footer data: a count kept as text, an integer price, a button label and a
 * suffix for the total price. Each field carries an annotated key ("cnt", "price", "btnText",
 * "totPriceText") and is read through plain getters and setters. For Parcel transfer the fields
 * are written in a fixed order, and the Parcel constructor must read them back in that same order.
 */
package com.velrevan.search.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CartSummary : Serializable, Parcelable {
    @SerializedName("cnt")
    @Expose
    private var count: String? = null

    @SerializedName("price")
    @Expose
    private var price: Int? = null

    @SerializedName("btnText")
    @Expose
    private var buttonText: String? = null

    @SerializedName("totPriceText")
    @Expose
    private var totalPriceText: String? = null

    constructor()

    fun getButtonText(): String? {
        return buttonText
    }

    fun getCount(): String? {
        return count
    }

    fun getPrice(): Int? {
        return price
    }

    fun getTotalPriceText(): String? {
        return totalPriceText
    }

    fun setButtonText(buttonText: String?) {
        this.buttonText = buttonText
    }

    fun setCount(count: String?) {
        this.count = count
    }

    fun setPrice(price: Int?) {
        this.price = price
    }

    fun setTotalPriceText(totalPriceText: String?) {
        this.totalPriceText = totalPriceText
    }

    constructor(`in`: Parcel) {
        // The count was written with writeValue as a String, so it comes back as a String; the
        // safe cast yields null instead of throwing if the type differs.
        count = `in`.readValue(Int::class.java.classLoader) as? String
        // writeValue and readValue keep a null price as null rather than turning it into 0.
        price = `in`.readValue(Int::class.java.classLoader) as? Int
        buttonText = `in`.readString()
        totalPriceText = `in`.readString()
    }

    /**
     * No file descriptors are held, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(count)
        dest.writeValue(price)
        dest.writeString(buttonText)
        dest.writeString(totalPriceText)
    }

    /**
     * Android finds this Creator by the name CREATOR when it rebuilds the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CartSummary?> {
        override fun createFromParcel(parcel: Parcel): CartSummary? {
            return CartSummary(parcel)
        }

        override fun newArray(size: Int): Array<CartSummary?> {
            return arrayOfNulls(size)
        }
    }
}
