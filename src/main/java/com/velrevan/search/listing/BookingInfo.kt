/*
 * Holds one booking's details, filled from JSON by Gson and passed between Android components as a
 * Parcelable. Each property maps to a JSON key through @SerializedName, and @Expose marks it for
 * Gson setups that skip unannotated fields. The parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and the CREATOR companion rebuilds an instance from a parcel.
 * Nested objects travel as parcelables, so each nested type must implement Parcelable itself.
 */
package com.velrevan.search.listing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BookingInfo () : Serializable, Parcelable {

    /**
     * Nullable and written with writeValue, so a missing code stays null after a parcel round trip
     * instead of turning into 0.
     */
    @SerializedName("err_code")
    @Expose
    var errCode: Int? = null
    @SerializedName("ncatid")
    @Expose
    var categoryId: String? = null
    @SerializedName("serviceDatetime")
    @Expose
    var serviceDatetime: String? = null
    @SerializedName("hdrTxt")
    @Expose
    var headerText: String? = null
    @SerializedName("whatsappTxt")
    @Expose
    var whatsappText: String? = null

    @SerializedName("helpTxt")
    @Expose
    var helpText: String? = null

    @SerializedName("rescheduleTxt")
    @Expose
    var rescheduleText: RescheduleText? = null
    @SerializedName("jdcash")
    @Expose
    var jdCash: ImageItem? = null
    @SerializedName("cancelTxt")
    @Expose
    var cancelText: StatusItem? = null
    @SerializedName("bookingId")
    @Expose
    var bookingId: String? = null
    @SerializedName("bookingStatus")
    @Expose
    var bookingStatus: InfoItem? = null
    @SerializedName("bookingDetails")
    @Expose
    var bookingDetails: CardGroup? = null
    @SerializedName("summary")
    @Expose
    var summary: ResultBlock? = null
    @SerializedName("ratings")
    @Expose
    var ratings: ReviewRating? = null
    @SerializedName("vDetails")
    @Expose
    var vehicleDetails: ProviderDetails? = null
    @SerializedName("tDetails")
    @Expose
    var tripDetails: VaccineInfo? = null
    @SerializedName("amountDetails")
    @Expose
    var amountDetails: PromptInfo? = null
    @SerializedName("amountPaidBtn")
    @Expose
    var amountPaidButton: ActionButton? = null
    @SerializedName("showRatingPopup")
    @Expose
    var showRatingPopup: String? = null

    /**
     * Reads must follow writeToParcel's order one for one. A field added in only one place, or at
     * a different position, shifts every later read onto the wrong data.
     */
    constructor(parcel: Parcel) : this() {
        // readValue returns the boxed value or null; the safe cast gives null for anything that is
        // not an Int.
        errCode = parcel.readValue(Int::class.java.classLoader) as? Int
        categoryId = parcel.readString()
        serviceDatetime = parcel.readString()
        headerText = parcel.readString()
        whatsappText = parcel.readString()
        helpText = parcel.readString()
        // Each nested read uses that type's own class loader. It yields null where writeParcelable
        // wrote a null marker.
        rescheduleText = parcel.readParcelable(RescheduleText::class.java.classLoader)
        jdCash = parcel.readParcelable(ImageItem::class.java.classLoader)
        cancelText = parcel.readParcelable(StatusItem::class.java.classLoader)
        bookingId = parcel.readString()
        bookingStatus = parcel.readParcelable(InfoItem::class.java.classLoader)
        bookingDetails = parcel.readParcelable(CardGroup::class.java.classLoader)
        summary = parcel.readParcelable(ResultBlock::class.java.classLoader)
        ratings = parcel.readParcelable(ReviewRating::class.java.classLoader)
        vehicleDetails = parcel.readParcelable(ProviderDetails::class.java.classLoader)
        tripDetails = parcel.readParcelable(VaccineInfo::class.java.classLoader)
        amountDetails = parcel.readParcelable(PromptInfo::class.java.classLoader)
        amountPaidButton = parcel.readParcelable(ActionButton::class.java.classLoader)
        showRatingPopup = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(errCode)
        parcel.writeString(categoryId)
        parcel.writeString(serviceDatetime)
        parcel.writeString(headerText)
        parcel.writeString(whatsappText)
        parcel.writeString(helpText)
        // A null nested object is written as a null marker, so absent JSON sections survive the
        // round trip as null.
        parcel.writeParcelable(rescheduleText, flags)
        parcel.writeParcelable(jdCash, flags)
        parcel.writeParcelable(cancelText, flags)
        parcel.writeString(bookingId)
        parcel.writeParcelable(bookingStatus, flags)
        parcel.writeParcelable(bookingDetails, flags)
        parcel.writeParcelable(summary, flags)
        parcel.writeParcelable(ratings, flags)
        parcel.writeParcelable(vehicleDetails, flags)
        parcel.writeParcelable(tripDetails, flags)
        parcel.writeParcelable(amountDetails, flags)
        parcel.writeParcelable(amountPaidButton, flags)
        parcel.writeString(showRatingPopup)
    }

    /**
     * Zero, since no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the companion compiles to the static CREATOR field that the Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<BookingInfo> {
        override fun createFromParcel(parcel: Parcel): BookingInfo {
            return BookingInfo(parcel)
        }

        /**
         * Only allocates the slots; the elements are filled later by createFromParcel.
         */
        override fun newArray(size: Int): Array<BookingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
