/*
 * Describes one scheduled show of a movie, bound by Gson from JSON. It holds the show's date, Unix
 * time string, schedule, theatre and movie IDs, display time, landing URL, a capacity label, and
 * lists of Studio aggregators and ClassInfo details. writeToParcel writes the ten fields in one
 * fixed order, different from the declaration order, and the Parcel constructor reads them back in
 * that same order.
 */
package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShowTime implements Serializable, Parcelable {

    private static final long serialVersionUID = 5133379540142692738L;

    public ShowTime() {
    }
    /**
     * Both lists default to null and stay null if the JSON leaves them out; writeList and
     * readArrayList keep that null across a parcel.
     */
    @SerializedName("aggregators")
    @Expose
    private List<Studio> aggregators = null;
    @SerializedName("showDetails")
    @Expose
    private List<ClassInfo> showDetails = null;
    @SerializedName("showdate")
    @Expose
    private String showDate;
    /**
     * The value is kept as a string; nothing here converts it to a number or a date.
     */
    @SerializedName("unixShowTime")
    @Expose
    private String unixShowTime;
    @SerializedName("scheduleid")
    @Expose
    private String scheduleId;
    @SerializedName("theatreid")
    @Expose
    private String theatreId;
    @SerializedName("movieid")
    @Expose
    private String movieId;
    @SerializedName("disTime")
    @Expose
    private String disTime;
    @SerializedName("totalCapacityLabel")
    @Expose
    private ColorText capacityLabel;
    @SerializedName("landingurl")
    @Expose
    private String landingUrl;

    /**
     * The read order matches writeToParcel: six strings, the aggregators list, the capacity label,
     * the details list, then the landing URL.
     */
    protected ShowTime(Parcel in) {
        this.showDate = (String) in.readValue(String.class.getClassLoader());
        // readValue picks the returned type from the tag writeValue stored, and a string is read
        // without using the loader. This yields the String written for unixShowTime.
        this.unixShowTime = (String) in.readValue(Integer.class.getClassLoader());
        this.scheduleId = (String) in.readValue(String.class.getClassLoader());
        this.theatreId = (String) in.readValue(String.class.getClassLoader());
        this.movieId = (String) in.readValue(String.class.getClassLoader());
        this.disTime = (String) in.readValue(String.class.getClassLoader());
        this.aggregators = in.readArrayList(Studio.class.getClassLoader());
        // capacityLabel is read back with ColorText's class loader and cast to ColorText, so it
        // must have been written as a value Parcel can restore as that type.
        this.capacityLabel = (ColorText) in.readValue(ColorText.class.getClassLoader());
        this.showDetails = in.readArrayList(ClassInfo.class.getClassLoader());
        this.landingUrl = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<ShowTime> CREATOR = new Creator<ShowTime>() {
        @Override
        public ShowTime createFromParcel(Parcel in) {
            return new ShowTime(in);
        }

        @Override
        public ShowTime[] newArray(int size) {
            return new ShowTime[size];
        }
    };

    public List<Studio> getAggregators() {
        return aggregators;
    }

    public String getDisTime() {
        return disTime;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    /**
     * Returns the same value as getLandingUrl; both read landingUrl.
     */
    public String getBookingUrl() {
        return getLandingUrl();
    }

    /** The per-class details that the two-line show-time sheet lists. */
    public List<ClassInfo> getTwoLineData() {
        return showDetails;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getShowDate() {
        return showDate;
    }

    public ColorText getCapacityLabel() {
        return capacityLabel;
    }

    public void setAggregators(List<Studio> aggregators) {
        this.aggregators = aggregators;
    }

    public void setDisTime(String disTime) {
        this.disTime = disTime;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public void setTheatreId(String theatreId) {
        this.theatreId = theatreId;
    }

    public void setCapacityLabel(ColorText capacityLabel) {
        this.capacityLabel = capacityLabel;
    }

    public void setUnixShowTime(String unixShowTime) {
        this.unixShowTime = unixShowTime;
    }

    /**
     * Writes each field with writeValue, or with writeList for the two lists, in the order the
     * Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(showDate);
        dest.writeValue(unixShowTime);
        dest.writeValue(scheduleId);
        dest.writeValue(theatreId);
        dest.writeValue(movieId);
        dest.writeValue(disTime);
        dest.writeList(aggregators);
        dest.writeValue(capacityLabel);
        dest.writeList(showDetails);
        dest.writeValue(landingUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
