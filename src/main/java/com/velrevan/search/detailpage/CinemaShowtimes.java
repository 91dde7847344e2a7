/*
 * Serializable holder for one cinema's showtimes on a given date: name, date label, id, address
 * and a list of ShowtimeSlot entries, exposed through plain getters and setters. ShowtimeAdapter
 * uses the date label, or the name when that is empty, as a row heading and builds one chip per
 * showtime entry.
 */
package com.velrevan.search.detailpage;

import java.io.Serializable;
import java.util.List;

public class CinemaShowtimes implements Serializable {

    private String name;

    private String dateLabel;

    private String id;

    private String address;

    /**
     * Null until setShowtimes is called, and the adapter reads its size without a null check.
     */
    private List<ShowtimeSlot> showtimes = null;


    public String getName() {
        return name;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public List<ShowtimeSlot> getShowtimes() {
        return showtimes;
    }



    public void setName(String name) {
        this.name = name;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setShowtimes(List<ShowtimeSlot> showtimes) {
        this.showtimes = showtimes;
    }


    public void ignoreF(String value) {
    }


    public void ignoreM(String value) {
    }


    public void ignoreP(String value) {
    }


    public void ignoreK(String value) {
    }

    public void ignoreJ(String value) {
    }

    public void ignoreO(String value) {
    }
}
