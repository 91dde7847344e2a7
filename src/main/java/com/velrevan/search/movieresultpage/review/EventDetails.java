package com.velrevan.search.movieresultpage.review;

import com.velrevan.search.movieresultpage.model.ArtistInfo;
import com.velrevan.search.movieresultpage.model.CategoryItem;
import com.velrevan.search.movieresultpage.model.EventInfo;
import com.velrevan.search.movieresultpage.model.ImageApiResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An event's details as the event page (EventDetailsPage) and its adapter (MovieResultAdapter)
 * read them: the event reply (EventInfo, parsed by Gson) under the names they use, with the
 * event's categories, genres, artists and its top-rated and nearby chips.
 */
public class EventDetails extends EventInfo {

    private List<CategoryItem> categories = new ArrayList<>();
    private String genres;
    private EventArtists artists = new EventArtists();
    private List<CategoryItem> topRatedItems = new ArrayList<>();
    private List<CategoryItem> nearbyItems = new ArrayList<>();

    public String getTitle() {
        return getName();
    }

    public String getPosterUrl() {
        return getEventImage();
    }

    public String getImageUrl() {
        return getEventImage();
    }

    public ImageApiResponse getMedia() {
        return getEventImages();
    }

    /** The start, in seconds; 0 when the event has none. */
    public int getTimestamp() {
        return getStartDate() == null ? 0 : getStartDate();
    }

    public int getStartTime() {
        return getTimestamp();
    }

    /** The end, in seconds, as text. */
    public String getEndTimestamp() {
        return getEndDate();
    }

    public String getEndTime() {
        return getEndTimestamp();
    }

    public String getDescription() {
        return getEventDescription();
    }

    public String getArea() {
        return getAreaName();
    }

    public String getPincode() {
        return getPin();
    }

    /** Tag names and their codes, each list joined by "@". */
    public String getTagNames() {
        return getTags();
    }

    public String getTagCodes() {
        return getTagId();
    }

    public String getPhoneNumbers() {
        return getContactDisplay();
    }

    public String getContactInfo() {
        return getEmail();
    }

    /** The page where tickets are booked. */
    public String getBookingUrl() {
        return getRedirectUrl();
    }

    public String getExternalLink() {
        return getBookingUrl();
    }

    public List<CategoryItem> getCategories() {
        return categories;
    }

    /** Genre names joined by "@". */
    public String getGenres() {
        return genres;
    }

    public EventArtists getArtists() {
        return artists;
    }

    public List<CategoryItem> getTopRatedItems() {
        return topRatedItems;
    }

    public List<CategoryItem> getNearbyItems() {
        return nearbyItems;
    }

    /** The artists who perform at the event. */
    public static class EventArtists implements Serializable {
        private List<ArtistInfo> items = new ArrayList<>();

        public List<ArtistInfo> getItems() {
            return items;
        }
    }
}
