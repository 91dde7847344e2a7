/*
 * Maps a JSON object whose keys are the digits 0 to 3 onto four lists of AvailableTimeSlots, one
 * per group. Gson binds each digit key to its field through SerializedName, since a Java field
 * name cannot start with a digit. Groups 0 and 1 have two sets of accessors: get0/set0 and
 * get_0/set_0 both read and write slotGroup0, and likewise for group 1, so a change made through
 * one form shows through the other.
 */
package com.velrevan.search.marketplace.model.timeSlots;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Slots {

    /**
     * A group whose key is absent from the JSON stays null, so check each list before iterating
     * it.
     */
    @SerializedName("0")
    @Expose
    private List<AvailableTimeSlots> slotGroup0 = null;
    @SerializedName("1")
    @Expose
    private List<AvailableTimeSlots> slotGroup1 = null;
    @SerializedName("2")
    @Expose
    private List<AvailableTimeSlots> slotGroup2 = null;
    @SerializedName("3")
    @Expose
    private List<AvailableTimeSlots> slotGroup3 = null;

    public List<AvailableTimeSlots> get0() {
        return slotGroup0;
    }

    public List<AvailableTimeSlots> get1() {
        return slotGroup1;
    }

    public List<AvailableTimeSlots> get_0() {
        return slotGroup0;
    }

    public List<AvailableTimeSlots> get_1() {
        return slotGroup1;
    }

    public List<AvailableTimeSlots> get_2() {
        return slotGroup2;
    }

    public List<AvailableTimeSlots> get_3() {
        return slotGroup3;
    }

    public void set0(List<AvailableTimeSlots> slotGroup0) {
        this.slotGroup0 = slotGroup0;
    }

    public void set1(List<AvailableTimeSlots> slotGroup1) {
        this.slotGroup1 = slotGroup1;
    }

    public void set_0(List<AvailableTimeSlots> slotGroup0) {
        this.slotGroup0 = slotGroup0;
    }

    public void set_1(List<AvailableTimeSlots> slotGroup1) {
        this.slotGroup1 = slotGroup1;
    }

    public void set_2(List<AvailableTimeSlots> slotGroup2) {
        this.slotGroup2 = slotGroup2;
    }

    public void set_3(List<AvailableTimeSlots> slotGroup3) {
        this.slotGroup3 = slotGroup3;
    }
}
