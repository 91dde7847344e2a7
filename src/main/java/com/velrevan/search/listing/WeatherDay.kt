/*
 * Holds one day's date, temperature, status and color as strings. They are parcelled with
 * writeValue and read back in the same order by the protected constructor that CREATOR calls.
 */
package com.velrevan.search.listing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WeatherDay : Serializable, Parcelable {
    @SerializedName("date")
    @Expose
    var date: String? = null
        private set

    @SerializedName("temperature")
    @Expose
    var temperature: String? = null
        private set

    @SerializedName("status")
    @Expose
    var status: String? = null
        private set

    @SerializedName("color")
    @Expose
    var color: String? = null
        private set

   /**
    * Each field is read with readValue and cast to a nullable String. The four values must
    * therefore arrive in the order date, temperature, status, color that writeToParcel uses.
    */
   protected constructor(`in`: Parcel) {
        date = `in`.readValue(String::class.java.classLoader) as String?
        temperature = `in`.readValue(String::class.java.classLoader) as String?
        status = `in`.readValue(String::class.java.classLoader) as String?
        color = `in`.readValue(String::class.java.classLoader) as String?
    }

    constructor()

    /**
     * writeValue writes a type tag before each value, so the reading side must also use readValue
     * and not readString.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(date)
        dest.writeValue(temperature)
        dest.writeValue(status)
        dest.writeValue(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeatherDay> {
        override fun createFromParcel(parcel: Parcel): WeatherDay {
            return WeatherDay(parcel)
        }

        override fun newArray(size: Int): Array<WeatherDay?> {
            return arrayOfNulls(size)
        }
    }
}
