package com.velrevan.search.movies;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import k.e.d.y.a;
import k.e.d.y.c;

/**
 * An event record that can travel in a Parcel or through Java serialization. Every field is a
 * String, including dates, coordinates, likes and price, so callers parse any numbers themselves.
 */
public class EventItem implements Serializable, Parcelable {
    /**
     * Android needs this static CREATOR to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<EventItem> CREATOR = new Parcelable.Creator<EventItem>() {
        @Override
        public EventItem createFromParcel(Parcel source) {
            return new EventItem(source);
        }

        @Override
        public EventItem[] newArray(int size) {
            return new EventItem[size];
        }
    };
    /**
     * Keep this value fixed so serialized instances written earlier still deserialize.
     */
    private static final long serialVersionUID = 2775749966311598019L;
    @c("event_id")
    @a
    private String eventId;
    @c("event_name")
    @a
    private String eventName;
    @c("venue")
    @a
    private String venue;
    @c("edesc")
    @a
    private String description;
    @c("edesc_striped")
    @a
    private String descriptionStripped;
    @c("areaname")
    @a
    private String areaName;
    @c("event_artist")
    @a
    private String artist;
    @c("event_lang")
    @a
    private String language;
    @c("event_tags")
    @a
    private String tags;
    @c("event_image")
    @a
    private String imageUrl;
    @c("banner_image")
    @a
    private String bannerImage;
    @c("city")
    @a
    private String city;
    @c("event_start_date")
    @a
    private String startDate;
    @c("event_end_date")
    @a
    private String endDate;
    /**
     * Coordinates are stored as text, so the value can be any string or null.
     */
    @c("longi")
    @a
    private String longitude;
    @c("lat")
    @a
    private String latitude;
    @c("cont")
    @a
    private String contact;
    @c("email")
    @a
    private String email;
    @c("event_type")
    @a
    private String eventType;
    @c("signup_flag")
    @a
    private String signupFlag;
    @c("catid")
    @a
    private String categoryId;
    @c("ex_cat")
    @a
    private String exCategory;
    @c("tagid")
    @a
    private String tagId;
    /**
     * Kept as text. The grid adapter compares it against "0" to decide whether to show the count.
     */
    @c("event_likes")
    @a
    private String likes;
    @c("min_price")
    @a
    private String minPrice;
    @c("redirectUrl")
    @a
    private String redirectUrl;
    @c("redirection_flag")
    @a
    private String redirectionFlag;
    @c("add_event_link")
    @a
    private String addEventLink;
    @c("event_mbimage")
    @a
    private String mobileImage;
    @c("event_dt_link")
    @a
    private String dateLink;

    /**
     * Reads the 30 fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side only shifts every later value into the wrong field. readValue
     * returns null for a value written as null.
     */
    protected EventItem(Parcel in) {
        this.eventId = (String) in.readValue(String.class.getClassLoader());
        this.eventName = (String) in.readValue(String.class.getClassLoader());
        this.venue = (String) in.readValue(String.class.getClassLoader());
        this.description = (String) in.readValue(String.class.getClassLoader());
        this.descriptionStripped = (String) in.readValue(String.class.getClassLoader());
        this.areaName = (String) in.readValue(String.class.getClassLoader());
        this.artist = (String) in.readValue(String.class.getClassLoader());
        this.language = (String) in.readValue(String.class.getClassLoader());
        this.tags = (String) in.readValue(String.class.getClassLoader());
        this.imageUrl = (String) in.readValue(String.class.getClassLoader());
        this.bannerImage = (String) in.readValue(String.class.getClassLoader());
        this.city = (String) in.readValue(String.class.getClassLoader());
        this.startDate = (String) in.readValue(String.class.getClassLoader());
        this.endDate = (String) in.readValue(String.class.getClassLoader());
        this.longitude = (String) in.readValue(String.class.getClassLoader());
        this.latitude = (String) in.readValue(String.class.getClassLoader());
        this.contact = (String) in.readValue(String.class.getClassLoader());
        this.email = (String) in.readValue(String.class.getClassLoader());
        this.eventType = (String) in.readValue(String.class.getClassLoader());
        this.signupFlag = (String) in.readValue(String.class.getClassLoader());
        this.categoryId = (String) in.readValue(String.class.getClassLoader());
        this.exCategory = (String) in.readValue(String.class.getClassLoader());
        this.tagId = (String) in.readValue(String.class.getClassLoader());
        this.likes = (String) in.readValue(String.class.getClassLoader());
        this.minPrice = (String) in.readValue(String.class.getClassLoader());
        this.redirectUrl = (String) in.readValue(String.class.getClassLoader());
        this.redirectionFlag = (String) in.readValue(String.class.getClassLoader());
        this.addEventLink = (String) in.readValue(String.class.getClassLoader());
        this.mobileImage = (String) in.readValue(String.class.getClassLoader());
        this.dateLink = (String) in.readValue(String.class.getClassLoader());
    }
    public String getEventId() {
        return eventId;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public String getLikes() {
        return likes;
    }
    public String getMobileImage() {
        return mobileImage;
    }
    public String getEventName() {
        return eventName;
    }
    public String getStartDate() {
        return startDate;
    }
    public String getVenue() {
        return venue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.eventId);
        dest.writeValue(this.eventName);
        dest.writeValue(this.venue);
        dest.writeValue(this.description);
        dest.writeValue(this.descriptionStripped);
        dest.writeValue(this.areaName);
        dest.writeValue(this.artist);
        dest.writeValue(this.language);
        dest.writeValue(this.tags);
        dest.writeValue(this.imageUrl);
        dest.writeValue(this.bannerImage);
        dest.writeValue(this.city);
        dest.writeValue(this.startDate);
        dest.writeValue(this.endDate);
        dest.writeValue(this.longitude);
        dest.writeValue(this.latitude);
        dest.writeValue(this.contact);
        dest.writeValue(this.email);
        dest.writeValue(this.eventType);
        dest.writeValue(this.signupFlag);
        dest.writeValue(this.categoryId);
        dest.writeValue(this.exCategory);
        dest.writeValue(this.tagId);
        dest.writeValue(this.likes);
        dest.writeValue(this.minPrice);
        dest.writeValue(this.redirectUrl);
        dest.writeValue(this.redirectionFlag);
        dest.writeValue(this.addEventLink);
        dest.writeValue(this.mobileImage);
        dest.writeValue(this.dateLink);
    }

    /**
     * Leaves every field null until populated.
     */
    public EventItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
