/*
 * Holds one event record. Gson fills it from JSON using the key in each field's @SerializedName,
 * and @Expose lets it take part when Gson is built to require that annotation. It also implements
 * Parcelable so an instance can travel inside a Bundle or Intent. writeToParcel and the Parcel
 * constructor handle the same 30 String fields in the same order, and that order is the only thing
 * that matches a written value to its field. It also implements Serializable, with a fixed
 * serialVersionUID. Only a few fields have getters.
 */
package com.velrevan.search.movies;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, including counts, coordinates, dates and flags, so callers compare or
 * parse the text themselves.
 */
public class EventItem implements Serializable, Parcelable {
    /**
     * Android finds this static CREATOR by reflection to rebuild instances; createFromParcel hands
     * the Parcel to the protected constructor.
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
     * Java deserialization compares this value with the one stored in the serialized data, so
     * changing it makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 2775749966311598019L;
    /**
     * The JSON key in this annotation is what parsing depends on; the Java field can be renamed
     * freely, but changing the key breaks the mapping.
     */
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("event_name")
    @Expose
    private String eventName;
    @SerializedName("venue")
    @Expose
    private String venue;
    @SerializedName("edesc")
    @Expose
    private String description;
    @SerializedName("edesc_striped")
    @Expose
    private String descriptionStripped;
    @SerializedName("areaname")
    @Expose
    private String areaName;
    @SerializedName("event_artist")
    @Expose
    private String artist;
    @SerializedName("event_lang")
    @Expose
    private String language;
    @SerializedName("event_tags")
    @Expose
    private String tags;
    @SerializedName("event_image")
    @Expose
    private String imageUrl;
    @SerializedName("banner_image")
    @Expose
    private String bannerImage;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("event_start_date")
    @Expose
    private String startDate;
    @SerializedName("event_end_date")
    @Expose
    private String endDate;
    /**
     * Longitude and latitude arrive as text and are never parsed here; callers must convert and
     * validate them.
     */
    @SerializedName("longi")
    @Expose
    private String longitude;
    @SerializedName("lat")
    @Expose
    private String latitude;
    @SerializedName("cont")
    @Expose
    private String contact;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("event_type")
    @Expose
    private String eventType;
    @SerializedName("signup_flag")
    @Expose
    private String signupFlag;
    @SerializedName("catid")
    @Expose
    private String categoryId;
    @SerializedName("ex_cat")
    @Expose
    private String exCategory;
    @SerializedName("tagid")
    @Expose
    private String tagId;
    /**
     * Kept as text; EventGridAdapter hides the likes row only when this is null or exactly "0".
     */
    @SerializedName("event_likes")
    @Expose
    private String likes;
    @SerializedName("min_price")
    @Expose
    private String minPrice;
    @SerializedName("redirectUrl")
    @Expose
    private String redirectUrl;
    @SerializedName("redirection_flag")
    @Expose
    private String redirectionFlag;
    @SerializedName("add_event_link")
    @Expose
    private String addEventLink;
    @SerializedName("event_mbimage")
    @Expose
    private String mobileImage;
    @SerializedName("event_dt_link")
    @Expose
    private String dateLink;

    /**
     * readValue reads the type tag that writeValue wrote, so a null field comes back as null
     * instead of failing.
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

    /**
     * The write order must match the constructor's read order exactly. A new field has to go in at
     * the same place in both, or every later field will receive its neighbour's value.
     */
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
     * Gives Gson, and any other caller, an empty instance in which every field starts as null.
     */
    public EventItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
