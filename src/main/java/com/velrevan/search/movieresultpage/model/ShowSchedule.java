/*
 * Holds one schedule entry of 35 fields decoded by Gson from the JSON keys in its @SerializedName
 * annotations. Most fields are raw strings; four are Integers: table capacity, class price, class
 * available and class booked. writeToParcel writes all 35 fields in declaration order and the
 * Parcel constructor reads them back in that same order, so the two lists must always be edited
 * together. Five getters expose values to callers.
 */
package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShowSchedule implements Serializable,Parcelable {

    /**
     * Java serialization compares this on read; changing it makes earlier serialized ShowSchedule
     * data unreadable.
     */
    private final static long serialVersionUID = 3107223543326284002L;

    @SerializedName("cid")
    @Expose
    private String categoryId;

    @SerializedName("ctype")
    @Expose
    private String categoryType;

    @SerializedName("stime")
    @Expose
    private String startTime;

    @SerializedName("etime")
    @Expose
    private String endTime;

    @SerializedName("estime")
    @Expose
    private String earlyStartTime;

    @SerializedName("eetime")
    @Expose
    private String earlyEndTime;

    /**
     * This is one of only four Integer fields. The rest are Strings, even those whose keys suggest
     * prices, counts or flags, so numeric use of them needs parsing by the caller.
     */
    @SerializedName("tablecap")
    @Expose
    private Integer tableCapacity;

    /**
     * getClassPrice returns this boxed value, which is null when the cprice key is absent, so
     * unboxing it straight into an int would throw a NullPointerException.
     */
    @SerializedName("cprice")
    @Expose
    private Integer classPrice;

    @SerializedName("cavail")
    @Expose
    private Integer classAvailable;

    @SerializedName("class_booked")
    @Expose
    private Integer classBooked;

    @SerializedName("remarks")
    @Expose
    private String remarks;

    @SerializedName("btype")
    @Expose
    private String bookingType;

    @SerializedName("multiday")
    @Expose
    private String multiDay;

    @SerializedName("active_flag")
    @Expose
    private String activeFlag;

    /**
     * Gson matches key strings exactly, so each key stays as written here even where it differs
     * from the field name.
     */
    @SerializedName("online_comission")
    @Expose
    private String onlineCommission;

    @SerializedName("offline_comission")
    @Expose
    private String offlineCommission;

    @SerializedName("offline_class_alloc")
    @Expose
    private String offlineClassAllocated;

    @SerializedName("offline_class_avail")
    @Expose
    private String offlineClassAvailable;

    @SerializedName("offline_class_sold")
    @Expose
    private String offlineClassSold;

    @SerializedName("no_of_days")
    @Expose
    private String numberOfDays;

    @SerializedName("group_name")
    @Expose
    private String groupName;

    @SerializedName("sequence")
    @Expose
    private String sequence;

    @SerializedName("base_price")
    @Expose
    private String basePrice;

    @SerializedName("days_in_week")
    @Expose
    private String daysInWeek;

    @SerializedName("is_offer")
    @Expose
    private String isOffer;

    @SerializedName("discount_rate")
    @Expose
    private String discountRate;

    @SerializedName("discount_type")
    @Expose
    private String discountType;

    @SerializedName("actual_price")
    @Expose
    private String actualPrice;

    @SerializedName("display_flag")
    @Expose
    private String displayFlag;

    @SerializedName("console_flag")
    @Expose
    private String consoleFlag;

    @SerializedName("ticket_remark")
    @Expose
    private String ticketRemark;

    @SerializedName("earlybird")
    @Expose
    private String earlyBird;

    @SerializedName("entry_duration")
    @Expose
    private String entryDuration;

    @SerializedName("tdate")
    @Expose
    private String ticketDate;

    /**
     * startDate is the last field declared, and it is also last in both writeToParcel and the
     * Parcel constructor.
     */
    @SerializedName("sdate")
    @Expose
    private String startDate;


    /**
     * May return null; see the note on classPrice.
     */
    public Integer getClassPrice() {
        return classPrice;
    }


    public String getCategoryType() {
        return categoryType;
    }


    /**
     * Returns the eetime string as received, with no time parsing.
     */
    public String getEarlyEndTime() {
        return earlyEndTime;
    }


    public String getEarlyStartTime() {
        return earlyStartTime;
    }


    /**
     * Returns the tdate string as received, with no date parsing.
     */
    public String getTicketDate() {
        return ticketDate;
    }


    /**
     * Android calls createFromParcel to rebuild an entry and newArray to size arrays of entries,
     * whose slots start null.
     */
    public static final Creator<ShowSchedule> CREATOR = new Creator<ShowSchedule>() {
        @Override
        public ShowSchedule createFromParcel(Parcel in) {
            return new ShowSchedule(in);
        }

        @Override
        public ShowSchedule[] newArray(int size) {
            return new ShowSchedule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue prefixes each value with a type tag, so Strings and Integers can share one
        // Parcel and null values are kept.
        dest.writeValue(categoryId);
        dest.writeValue(categoryType);
        dest.writeValue(startTime);
        dest.writeValue(endTime);
        dest.writeValue(earlyStartTime);
        dest.writeValue(earlyEndTime);
        // The four Integer fields are written here in a row. The constructor casts the matching
        // reads to Integer, so a shifted order would throw ClassCastException: for example,
        // earlyEndTime's String would land in tableCapacity.
        dest.writeValue(tableCapacity);
        dest.writeValue(classPrice);
        dest.writeValue(this.classAvailable);
        dest.writeValue(this.classBooked);
        dest.writeValue(this.remarks);
        dest.writeValue(this.bookingType);
        dest.writeValue(this.multiDay);
        dest.writeValue(this.activeFlag);
        dest.writeValue(this.onlineCommission);
        dest.writeValue(this.offlineCommission);
        dest.writeValue(this.offlineClassAllocated);
        dest.writeValue(this.offlineClassAvailable);
        dest.writeValue(this.offlineClassSold);
        dest.writeValue(this.numberOfDays);
        dest.writeValue(this.groupName);
        dest.writeValue(this.sequence);
        dest.writeValue(this.basePrice);
        dest.writeValue(this.daysInWeek);
        dest.writeValue(this.isOffer);
        dest.writeValue(this.discountRate);
        dest.writeValue(this.discountType);
        dest.writeValue(this.actualPrice);
        dest.writeValue(this.displayFlag);
        dest.writeValue(this.consoleFlag);
        dest.writeValue(this.ticketRemark);
        dest.writeValue(this.earlyBird);
        dest.writeValue(this.entryDuration);
        // A new field should be appended at the same position here and in the constructor; putting
        // it anywhere else moves every later value.
        dest.writeValue(this.ticketDate);
        dest.writeValue(this.startDate);

    }

    /**
     * Each cast must match the type that was written: readValue gives back an Integer for
     * tableCapacity because writeValue tagged it as one, and a null that was written comes back as
     * null, which the cast accepts.
     */
    protected ShowSchedule(Parcel in) {
        categoryId = ((String) in.readValue((String.class.getClassLoader())));
        categoryType = ((String) in.readValue((String.class.getClassLoader())));
        startTime = ((String) in.readValue((String.class.getClassLoader())));
        endTime = ((String) in.readValue((String.class.getClassLoader())));
        earlyStartTime = ((String) in.readValue((String.class.getClassLoader())));
        earlyEndTime = ((String) in.readValue((String.class.getClassLoader())));
        // String.class and Integer.class come from the bootstrap loader, so these loader arguments
        // are null, and readValue needs none to rebuild Strings and Integers.
        tableCapacity = ((Integer) in.readValue((Integer.class.getClassLoader())));
        classPrice = ((Integer) in.readValue((Integer.class.getClassLoader())));
        classAvailable = ((Integer) in.readValue((Integer.class.getClassLoader())));
        classBooked = ((Integer) in.readValue((Integer.class.getClassLoader())));
        remarks = ((String) in.readValue((String.class.getClassLoader())));
        bookingType = ((String) in.readValue((String.class.getClassLoader())));
        multiDay = ((String) in.readValue((String.class.getClassLoader())));
        activeFlag = ((String) in.readValue((String.class.getClassLoader())));
        onlineCommission = ((String) in.readValue((String.class.getClassLoader())));
        offlineCommission = ((String) in.readValue((String.class.getClassLoader())));
        offlineClassAllocated = ((String) in.readValue((String.class.getClassLoader())));
        offlineClassAvailable = ((String) in.readValue((String.class.getClassLoader())));
        offlineClassSold = ((String) in.readValue((String.class.getClassLoader())));
        numberOfDays = ((String) in.readValue((String.class.getClassLoader())));
        groupName = ((String) in.readValue((String.class.getClassLoader())));
        sequence = ((String) in.readValue((String.class.getClassLoader())));
        basePrice = ((String) in.readValue((String.class.getClassLoader())));
        daysInWeek = ((String) in.readValue((String.class.getClassLoader())));
        isOffer = ((String) in.readValue((String.class.getClassLoader())));
        discountRate = ((String) in.readValue((String.class.getClassLoader())));
        discountType = ((String) in.readValue((String.class.getClassLoader())));
        actualPrice = ((String) in.readValue((String.class.getClassLoader())));
        displayFlag = ((String) in.readValue((String.class.getClassLoader())));
        consoleFlag = ((String) in.readValue((String.class.getClassLoader())));
        ticketRemark = ((String) in.readValue((String.class.getClassLoader())));
        earlyBird = ((String) in.readValue((String.class.getClassLoader())));
        entryDuration = ((String) in.readValue((String.class.getClassLoader())));
        ticketDate = ((String) in.readValue((String.class.getClassLoader())));
        startDate = ((String) in.readValue((String.class.getClassLoader())));
    }


    /**
     * Leaves every field null, including the four Integers; Gson can create instances through it
     * and then set fields from JSON.
     */
    public ShowSchedule(){}
}
