/*
 * Holds one review of a movie (reviewer details, final opinion, star value, image caption, date,
 * entry count, login image and share rating), each bound by Gson from its JSON key and stored as a
 * raw string. It moves between components as a Parcelable: writeToParcel writes the eleven strings
 * in declaration order, and the Parcel constructor reads them back in that same order. Only the
 * star value has a getter and setter.
 */
package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MovieReview implements Serializable, Parcelable {

    private static final long serialVersionUID = 6977735666785954520L;

    @Expose
    @SerializedName("movie_name")
    private String movieName;
    @Expose
    @SerializedName("reviewer_name")
    private String reviewerName;
    @Expose
    @SerializedName("final_opinion")
    private String finalOpinion;
    @Expose
    @SerializedName("star")
    private String star;
    /**
     * The key string must match the server's JSON spelling exactly for Gson to bind it; the Java
     * field name does not depend on it.
     */
    @Expose
    @SerializedName("image_cation")
    private String imageCaption;
    @Expose
    @SerializedName("Cur_Date")
    private String currentDate;
    @Expose
    @SerializedName("reviewer_email")
    private String reviewerEmail;
    @Expose
    @SerializedName("reviewer_phone")
    private String reviewerPhone;
    @Expose
    @SerializedName("entrycnt")
    private String entryCount;
    @Expose
    @SerializedName("login_image")
    private String loginImage;
    @Expose
    @SerializedName("shareRating")
    private String shareRating;

    public MovieReview() {
    }

    /**
     * Mirrors writeToParcel value for value. Parcel keeps no field names, so both sides must
     * change together.
     */
    protected MovieReview(Parcel in) {
        this.movieName = (String) in.readValue(String.class.getClassLoader());
        this.reviewerName = (String) in.readValue(String.class.getClassLoader());
        this.finalOpinion = (String) in.readValue(String.class.getClassLoader());
        this.star = (String) in.readValue(String.class.getClassLoader());
        this.imageCaption = (String) in.readValue(String.class.getClassLoader());
        this.currentDate = (String) in.readValue(String.class.getClassLoader());
        this.reviewerEmail = (String) in.readValue(String.class.getClassLoader());
        this.reviewerPhone = (String) in.readValue(String.class.getClassLoader());
        this.entryCount = (String) in.readValue(String.class.getClassLoader());
        this.loginImage = (String) in.readValue(String.class.getClassLoader());
        this.shareRating = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Returns the star value as the string the JSON gave, unparsed.
     */
    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(movieName);
        dest.writeValue(reviewerName);
        dest.writeValue(finalOpinion);
        dest.writeValue(star);
        dest.writeValue(imageCaption);
        dest.writeValue(currentDate);
        dest.writeValue(reviewerEmail);
        dest.writeValue(reviewerPhone);
        dest.writeValue(entryCount);
        dest.writeValue(loginImage);
        dest.writeValue(shareRating);
    }

    /**
     * MovieRatings relies on this CREATOR when it reads its featured review with readValue and its
     * review lists with readArrayList under MovieReview's class loader.
     */
    public static final Parcelable.Creator<MovieReview> CREATOR = new Parcelable.Creator<MovieReview>() {
        @Override
        public MovieReview createFromParcel(Parcel in) {
            return new MovieReview(in);
        }

        @Override
        public MovieReview[] newArray(int size) {
            return new MovieReview[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
