/*
 * Describes one review summary card, filled by Gson from JSON keys such as img, rating,
 * reviewcount and ap, or restored from a Parcel. Every value, colours and counts included, is a
 * string, and there are no setters, so data only enters through those two paths.
 * ReviewSliderAdapter reads the getters to draw and colour each card and to decide what a tap
 * does.
 */
package com.velrevan.search.detailpage.reviews;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReviewItem implements Serializable, Parcelable {

    /**
     * Android uses this to recreate items from a Parcel through the protected constructor.
     */
    public final static Creator<ReviewItem> CREATOR = new Creator<ReviewItem>() {
        @Override
        public ReviewItem createFromParcel(Parcel parcel) {
            return new ReviewItem(parcel);
        }

        @Override
        public ReviewItem[] newArray(int i) {
            return new ReviewItem[i];
        }
    };

    private final static long serialVersionUID = 3612139002026717253L;

    @Expose
    @SerializedName("img")
    private String imageUrl;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("ratingin")
    private String ratingIn;
    @Expose
    @SerializedName("reviewcount")
    private String reviewCount;
    @Expose
    @SerializedName("bgcolour")
    private String backgroundColour;
    @Expose
    @SerializedName("fontcolour")
    private String fontColour;
    @Expose
    @SerializedName("ap")
    private String action;

    /**
     * Reads the eight fields in the same order writeToParcel writes them; a new field must be
     * added at the same position in both methods.
     */
    protected ReviewItem(Parcel in) {
        this.imageUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.rating = ((String) in.readValue((String.class.getClassLoader())));
        this.ratingIn = ((String) in.readValue((String.class.getClassLoader())));
        this.reviewCount = ((String) in.readValue((String.class.getClassLoader())));
        this.backgroundColour = ((String) in.readValue((String.class.getClassLoader())));
        this.fontColour = ((String) in.readValue((String.class.getClassLoader())));
        this.action = ((String) in.readValue((String.class.getClassLoader())));
    }

    public String getAction() {
        return action;
    }

    public String getBackgroundColour() {
        return backgroundColour;
    }

    public String getFontColour() {
        return fontColour;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getRating() {
        return rating;
    }

    public String getRatingIn() {
        return ratingIn;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    /**
     * writeValue and readValue carry null through, so fields absent from the JSON stay null after
     * a parcel round trip.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(imageUrl);
        dest.writeValue(name);
        dest.writeValue(rating);
        dest.writeValue(ratingIn);
        dest.writeValue(reviewCount);
        dest.writeValue(backgroundColour);
        dest.writeValue(fontColour);
        dest.writeValue(action);
    }

    /**
     * No-argument constructor that Gson can use before filling the fields by reflection.
     */
    public ReviewItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
