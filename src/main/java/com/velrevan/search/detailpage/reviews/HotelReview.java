/*
 * Holds one hotel review entry as Gson maps it from JSON keys such as "img", "name", "rating" and
 * "reviewcount", and exposes it only through getters. It can pass between Android components
 * through Java serialization or as a Parcelable. The Parcel constructor and writeToParcel must
 * keep the same eight-field order, because values are read back by position. CREATOR is the hook
 * the Parcelable framework calls to rebuild instances and arrays.
 */
package com.velrevan.search.detailpage.reviews;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotelReview implements Serializable, Parcelable {

    /**
     * Fixed so that serialized forms stay compatible as long as the field set does not change.
     */
    private static final long serialVersionUID = 3612139002026717253L;
    @SerializedName("img")
    @Expose
    private String imageUrl;
    @SerializedName("name")
    @Expose
    private String reviewerName;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("ratingin")
    @Expose
    private String ratingLabel;
    @SerializedName("reviewcount")
    @Expose
    private Integer reviewCount;
    @SerializedName("bgcolour")
    @Expose
    private String backgroundColor;
    @SerializedName("fontcolour")
    @Expose
    private String fontColor;
    @SerializedName("ap")
    @Expose
    private String actionParam;

    /**
     * Reads fields in exactly the order writeToParcel writes them, and readValue restores nulls
     * written by writeValue, so fields missing from the JSON stay null after the round trip. A new
     * field must go at the same position in both methods.
     */
    protected HotelReview(Parcel in) {
        imageUrl = (String) in.readValue(String.class.getClassLoader());
        reviewerName = (String) in.readValue(String.class.getClassLoader());
        rating = (String) in.readValue(String.class.getClassLoader());
        ratingLabel = (String) in.readValue(String.class.getClassLoader());
        // The count is boxed, so a missing "reviewcount" stays null instead of becoming zero.
        reviewCount = (Integer) in.readValue(Integer.class.getClassLoader());
        backgroundColor = (String) in.readValue(String.class.getClassLoader());
        fontColor = (String) in.readValue(String.class.getClassLoader());
        actionParam = (String) in.readValue(String.class.getClassLoader());

    }

    /**
     * Gson and callers build instances through this no-argument constructor, and every field stays
     * null until Gson fills it.
     */
    public HotelReview() {
    }

    public String getActionParam() {
        return actionParam;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public String getRating() {
        return rating;
    }

    public String getRatingLabel() {
        return ratingLabel;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, which is what lets the constructor's readValue
        // casts succeed.
        dest.writeValue(imageUrl);
        dest.writeValue(reviewerName);
        dest.writeValue(rating);
        dest.writeValue(ratingLabel);
        dest.writeValue(reviewCount);
        dest.writeValue(backgroundColor);
        dest.writeValue(fontColor);
        dest.writeValue(actionParam);

    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<HotelReview> CREATOR = new Parcelable.Creator<HotelReview>() {
        @Override
        public HotelReview createFromParcel(Parcel in) {
            return new HotelReview(in);
        }

        @Override
        public HotelReview[] newArray(int size) {
            return new HotelReview[size];
        }
    };
}
