/*
 * Holds the data for one movie's showtime section: a title and subtitle, the list of cinemas with
 * their showtimes, and two flags. The slot adapter reads compact to choose how chips are drawn and
 * openNow to decide whether near or past shows are greyed. getSlots returns the stored list
 * itself, so callers share it with this model.
 */
package com.velrevan.search.detailpage.timeslots;

import com.velrevan.search.detailpage.CinemaShowtimes;

import java.util.ArrayList;

public class ShowtimeModel {
    private String title;
    private String subtitle;
    private ArrayList<CinemaShowtimes> slots;
    private boolean openNow;
    private boolean compact;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ArrayList<CinemaShowtimes> getSlots() {
        return slots;
    }

    public boolean isOpenNow() {
        return openNow;
    }

    public boolean isCompact() {
        return compact;
    }

    public void setOpenNow(boolean openNow) {
        this.openNow = openNow;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setSlots(ArrayList<CinemaShowtimes> slots) {
        this.slots = slots;
    }
}
