/*
 * Groups the two parts of a time-slot response: Gson fills dates from a JSON array of Date objects
 * and slots from a nested object read into Slots.
 */
package com.velrevan.search.marketplace.model.timeSlots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Results {

    /**
     * Null, not an empty list, when the JSON has no dates key.
     */
    @SerializedName("dates")
    @Expose
    private List<Date> dates = null;
    @SerializedName("slots")
    @Expose
    private Slots slots;

    /**
     * @return The dates
     */
    public List<Date> getDates() {
        return dates;
    }

    /**
     * @param dates The dates
     */
    public void setDates(List<Date> dates) {
        this.dates = dates;
    }

    /**
     * @return The slots
     */
    public Slots getSlots() {
        return slots;
    }

    /**
     * @param slots The slots
     */
    public void setSlots(Slots slots) {
        this.slots = slots;
    }

}
