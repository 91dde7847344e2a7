package com.velrevan.search.movieresultpage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One contact number of an event's venue (EventInfo.cdetails); it travels inside its Parcel.
 */
public class ContactDetail implements Serializable {

    @SerializedName("num")
    @Expose
    private String num;

    public String getNum() {
        return num;
    }
}
