/*
 * Describes one selectable date in the time-slot response, filled by Gson from the date_display,
 * is_selected and key JSON fields. Inside this package the simple name Date resolves to this
 * class, so the list in Results holds these objects and not java.util.Date.
 */
package com.velrevan.search.marketplace.model.timeSlots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Date {

    @SerializedName("date_display")
    @Expose
    private String dateDisplay;
    @SerializedName("is_selected")
    @Expose
    private Integer isSelected;
    /**
     * The date key is numeric, while the slot key in AvailableTimeSlots is a String.
     */
    @SerializedName("key")
    @Expose
    private Integer key;

    /**
     * @return The dateDisplay
     */
    public String getDateDisplay() {
        return dateDisplay;
    }

    /**
     * @param dateDisplay The date_display
     */
    public void setDateDisplay(String dateDisplay) {
        this.dateDisplay = dateDisplay;
    }

    public Integer getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * @return The key
     */
    public Integer getKey() {
        return key;
    }

    /**
     * @param key The key
     */
    public void setKey(Integer key) {
        this.key = key;
    }

}
