/*
 * Holds opening-hours data that Gson maps from the JSON keys day, hours, hours_array and today.
 * The hours are kept both as one string and as a list of strings.
 */
package com.velrevan.search.detailpage.detailsbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OpenNow implements Serializable{
    @Expose
    @SerializedName("day")
    private String day;
    @Expose
    @SerializedName("hours")
    private String hours;
    @Expose
    @SerializedName("hours_array")
    private List<String> hoursArray;
    /**
     * today is a boxed Integer, so it stays null when the JSON omits the key, and unboxing it to
     * int then throws NullPointerException.
     */
    @Expose
    @SerializedName("today")
    private Integer today;

    public String getDay() {
        return day;
    }

    public String getHours() {
        return hours;
    }

    public List<String> getHoursArray() {
        return hoursArray;
    }

    public Integer getToday() {
        return today;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setHoursArray(List<String> hoursArray) {
        this.hoursArray = hoursArray;
    }

    public void setToday(Integer today) {
        this.today = today;
    }

}
