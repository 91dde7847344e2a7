/*
 * Carries the same five Gson-bound fields as AvailableTimeSlots (end, is_selected, key, start,
 * time_display) under identical JSON names, so one JSON slot object parses into either class.
 * Slots itself holds AvailableTimeSlots lists, not this type.
 */
package com.velrevan.search.marketplace.model.timeSlots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class _0 {

    @SerializedName("end")
    @Expose
    private String end;
    /**
     * Boxed, so an absent is_selected key stays null instead of defaulting to 0.
     */
    @SerializedName("is_selected")
    @Expose
    private Integer isSelected;
    /**
     * The key is a String here, while Date uses an Integer key.
     */
    @SerializedName("key")
    @Expose
    private String key;
    /**
     * start and end are kept as raw strings, and nothing here parses them or checks their order.
     */
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("time_display")
    @Expose
    private String timeDisplay;

    /**
     * @return The end
     */
    public String getEnd() {
        return end;
    }

    /**
     * @param end The end
     */
    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * @return The isSelected
     */
    public Integer getIsSelected() {
        return isSelected;
    }

    /**
     * @param isSelected The is_selected
     */
    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * @return The key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key The key
     */
    public void setKey(String key) {
        this.key = key;
    }


    public String getStart() {
        return start;
    }


    public void setStart(String start) {
        this.start = start;
    }


    public String getTimeDisplay() {
        return timeDisplay;
    }


    public void setTimeDisplay(String timeDisplay) {
        this.timeDisplay = timeDisplay;
    }

}
