/*
 * Has the same shape as _0 and AvailableTimeSlots: five fields bound by Gson to end, is_selected,
 * key, start and time_display, kept as received with no validation. Because the JSON names match,
 * all three classes can serve as the Gson target for one slot object.
 */
package com.velrevan.search.marketplace.model.timeSlots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class _1 {

    @SerializedName("end")
    @Expose
    private String end;
    /**
     * Boxed Integer, so a missing is_selected value reads back as null.
     */
    @SerializedName("is_selected")
    @Expose
    private Integer isSelected;
    @SerializedName("key")
    @Expose
    private String key;
    /**
     * start and end are raw strings, and nothing here checks that start comes before end.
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
