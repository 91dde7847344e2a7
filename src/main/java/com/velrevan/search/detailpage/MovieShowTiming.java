package com.velrevan.search.detailpage;

import com.velrevan.search.movieresultpage.model.ShowTime;
import com.velrevan.search.movieresultpage.model.Studio;
import com.velrevan.search.movieresultpage.review.MovieItem;
import com.velrevan.search.movieresultpage.review.MovieStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * One movie of a cinema's show timings as DetailsPageFragment parses it. The show-timings rows
 * (ShowTimingsAdapter) read a movie from ResultDetails under the names MovieTimeFragment fills:
 * title the category, rating the category in the user's language, email the show text, subtitle
 * the catid, code the national catid, price the JD ratings, category the movie rating, image the
 * user ratings, description the ticket url, landmark the rating, and one OfferDetail per show.
 */
public class MovieShowTiming extends ResultDetails {

    public void setCategoryLn(String categoryLn) {
        super.setRating(categoryLn);
    }

    public void setShow(String show) {
        setEmail(show);
    }

    public void setCatId(String catId) {
        setSubtitle(catId);
    }

    public void setNationalCatId(String nationalCatId) {
        setCode(nationalCatId);
    }

    public void setJdRatings(String jdRatings) {
        setPrice(jdRatings);
    }

    public void setMovieRating(String movieRating) {
        super.setCategory(movieRating);
    }

    public void setUserRatings(String userRatings) {
        setImage(userRatings);
    }

    public void setBuyTicketUrl(String buyTicketUrl) {
        setDescription(buyTicketUrl);
    }

    /** The movie's rating, kept as landmark (rating holds the category in the user's language). */
    @Override
    public void setRating(String rating) {
        setLandmark(rating);
    }

    /** The movie's category is its name on the row: the title. */
    @Override
    public void setCategory(String category) {
        setTitle(category);
    }

    /** Each show becomes one OfferDetail: time, schedule id, show date, booking page, capacity. */
    public void setSchedules(List<ShowTime> schedules) {
        ArrayList<OfferDetail> shows = new ArrayList<>();
        for (ShowTime schedule : schedules) {
            OfferDetail show = new OfferDetail();
            show.setDetails(schedule.getDisTime());
            show.setName(schedule.getScheduleId());
            show.setBadge(schedule.getShowDate());
            show.setNote(schedule.getLandingUrl());
            if (schedule.getAggregators() != null) {
                ArrayList<MovieItem> options = new ArrayList<>();
                for (Studio aggregator : schedule.getAggregators()) {
                    MovieItem option = new MovieItem();
                    option.setName(aggregator.getName());
                    option.setLogo(aggregator.getLogo());
                    option.setUrl(aggregator.getUrl());
                    options.add(option);
                }
                show.setOptions(options);
            }
            if (schedule.getCapacityLabel() != null) {
                MovieStatus status = new MovieStatus();
                status.setText(schedule.getCapacityLabel().getText());
                status.setColor(schedule.getCapacityLabel().getColor());
                show.setStatus(status);
            }
            shows.add(show);
        }
        setItems(shows);
    }
}
