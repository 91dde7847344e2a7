/*
 * Holds one bookable time slot that Gson parses from JSON, with each field bound to the snake_case
 * key named in its SerializedName. Slots keeps lists of these, one list per group. Values stay as
 * the strings or integer the JSON carried, and nothing here parses or checks them.
 */
package com.velrevan.search.marketplace.model.timeSlots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvailableTimeSlots {

    @SerializedName("end")
    @Expose
    private String end;
    /**
     * Kept as a boxed Integer, so a missing is_selected key leaves null rather than 0; check for
     * null before unboxing.
     */
    @SerializedName("is_selected")
    @Expose
    private Integer isSelected;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("time_display")
    @Expose
    private String timeDisplay;


    public String getEnd() {
        return end;
    }


    public Integer getIsSelected() {
        return isSelected;
    }


    public String getKey() {
        return key;
    }


    public String getStart() {
        return start;
    }


    public String getTimeDisplay() {
        return timeDisplay;
    }


    public void setEnd(String end) {
        this.end = end;
    }

    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setTimeDisplay(String timeDisplay) {
        this.timeDisplay = timeDisplay;
    }
}
