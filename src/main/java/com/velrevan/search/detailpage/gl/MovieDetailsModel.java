package com.velrevan.search.detailpage.gl;

import com.velrevan.search.detailpage.CinemaShowtimes;
import com.velrevan.search.detailpage.OfferDetail;
import com.velrevan.search.detailpage.ResultDetails;
import com.velrevan.search.detailpage.ShowtimeSlot;
import com.velrevan.search.detailpage.timeslots.ShowtimeModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Movie show details of a detail page result, held by ResultsBean: where tickets are booked, whether
 * the shows are for the same day, whether the movie can be booked, and one ResultDetails per show
 * timing entry.
 */
public class MovieDetailsModel extends ShowtimeModel implements Serializable {
    private String movieBookingSrc;
    private String bookSrcId;
    private boolean sameDate;
    private boolean bookMovie;
    private ArrayList<ResultDetails> showTimings = new ArrayList<>();

    public String getMovieBookingSrc() {
        return movieBookingSrc;
    }

    public void setMovieBookingSrc(String movieBookingSrc) {
        this.movieBookingSrc = movieBookingSrc;
    }

    public String getBookSrcId() {
        return bookSrcId;
    }

    public void setBookSrcId(String bookSrcId) {
        this.bookSrcId = bookSrcId;
    }

    public boolean isSameDate() {
        return sameDate;
    }

    public void setSameDate(boolean sameDate) {
        this.sameDate = sameDate;
    }

    public boolean isBookMovie() {
        return bookMovie;
    }

    public void setBookMovie(boolean bookMovie) {
        this.bookMovie = bookMovie;
    }

    public ArrayList<ResultDetails> getShowTimings() {
        return showTimings;
    }

    public void setShowTimings(ArrayList<ResultDetails> showTimings) {
        this.showTimings = showTimings;
    }

    /** The entries as DetailsPageFragment parses them (MovieShowTiming). */
    public void setShowTimings(List<? extends ResultDetails> showTimings) {
        this.showTimings = new ArrayList<>(showTimings);
    }

    /**
     * The time slot rows (TimeSlotAdapter, ShowtimeAdapter): the slots set on the model, else one
     * row per show timing entry, named by its title, with one slot per show (time, schedule id
     * and capacity colour).
     */
    @Override
    public ArrayList<CinemaShowtimes> getSlots() {
        if (super.getSlots() != null) {
            return super.getSlots();
        }
        ArrayList<CinemaShowtimes> slots = new ArrayList<>();
        for (ResultDetails timing : showTimings) {
            CinemaShowtimes row = new CinemaShowtimes();
            row.setName(timing.getTitle());
            row.setId(timing.getSubtitle());
            ArrayList<ShowtimeSlot> shows = new ArrayList<>();
            if (timing.getItems() != null) {
                for (OfferDetail show : timing.getItems()) {
                    ShowtimeSlot slot = new ShowtimeSlot();
                    slot.setTime(show.getDetails());
                    slot.setId(show.getName());
                    slot.setColorInfo(show.getStatus());
                    shows.add(slot);
                }
            }
            row.setShowtimes(shows);
            slots.add(row);
        }
        return slots;
    }

    /** The show timing entries, one row each in the timings list. */
    public ArrayList<ResultDetails> getmMovieTimingList() {
        return showTimings;
    }

    /** How many show timing entries there are. */
    public int getCount() {
        return showTimings.size();
    }
}
