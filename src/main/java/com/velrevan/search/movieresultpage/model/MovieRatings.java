/*
 * Gathers what the movie result page shows about ratings. Gson binds the server data, such as
 * overall, user and friend ratings, critic reviews, trailer and share details, nested MovieDetails
 * and rating entries. The app fills further lists and flags afterwards through setters. The object
 * moves between components as a Parcelable: writeToParcel emits thirty values in a fixed sequence,
 * and the Parcel constructor reads them back in the same sequence, with loaded the one field left
 * out. Most numbers arrive as strings, while a few friend counters are boxed Integers.
 */
package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.allreview.ReviewHeaderItem;
import com.velrevan.search.allreview.ReviewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MovieRatings implements Serializable, Parcelable {

    private static final long serialVersionUID = -2486820093642161891L;

    public MovieRatings() {
    }

    /**
     * The three Gson lists start as null and stay null when the JSON omits their keys. A null list
     * is parcelled as a marker that readArrayList turns back into null.
     */
    @SerializedName("ratings")
    @Expose
    private List<MovieReview> reviews = null;
    /**
     * friendRatings is typed Object, so its elements are whatever Gson builds for untyped JSON.
     * Each element must be a type Parcel.writeValue accepts, or writeToParcel throws.
     */
    @SerializedName("fratings")
    @Expose
    private List<Object> friendRatings = null;
    @SerializedName("criticsratings")
    @Expose
    private List<Review> criticsRatings = null;
    /**
     * topRatings has a SerializedName but no Expose, so whether Gson fills it depends on how the
     * Gson instance is configured. It can also be set through setTopRatings and is parcelled like
     * the other lists.
     */
    @SerializedName("top_ratings")
    private ArrayList<ReviewHeaderItem> topRatings=null;
    /**
     * These fields carry no Gson annotations; the app fills them through setters after parsing.
     * Every one of them is still included in the parcel.
     */
    private ArrayList<ReviewModel> reviewItems=null;
    private ArrayList<MovieReview> friendReviews= null;
    private ArrayList<MovieReview> otherReviews=null;
    private MovieReview featuredReview = null;
    /**
     * loaded is not written to the parcel, so a copy rebuilt from a Parcel reports false until
     * setLoaded is called again. Java serialization does keep it.
     */
    private boolean loaded = false;

    /**
     * With no SerializedName, Gson matches this field to the JSON key "showtimes", its own name.
     */
    @Expose
    private List<RatingEntry> showtimes = null;

    @Expose
    @SerializedName("national_catid")
    private String nationalCatId;
    /**
     * moviedetails is a nested JSON object that Gson binds into MovieDetails using that class's
     * own key mappings.
     */
    @Expose
    @SerializedName("moviedetails")
    private MovieDetails movieDetails;
    @Expose
    @SerializedName("trailer_id")
    private String trailerId;
    @Expose
    @SerializedName("trailerimg")
    private String trailerImage;
    @Expose
    @SerializedName("rateThis")
    private String rateThis;
    @Expose
    @SerializedName("movie_url")
    private String movieUrl;
    @Expose
    @SerializedName("share_text")
    private String shareText;
    @Expose
    @SerializedName("sharedt_url")
    private String shareUrl;
    /**
     * jdRating, userRating, totalRatings and the other rating values are kept as the raw strings
     * the server sends; nothing here parses them.
     */
    @Expose
    @SerializedName("jd_rating")
    private String jdRating;
    @Expose
    @SerializedName("user_rating")
    private String userRating;
    @Expose
    @SerializedName("totratings")
    private String totalRatings;
    @Expose
    @SerializedName("star")
    private String starRating;
    @Expose
    @SerializedName("overallrating")
    private String overallRating;
    @Expose
    @SerializedName("overtimerating")
    private String overtimeRating;
    @Expose
    @SerializedName("totfriendreviews")
    private String totalFriendReviews;
    /**
     * These counters are boxed Integer rather than int, so a missing key leaves null instead of
     * zero. writeValue and readValue carry that null through the parcel.
     */
    @Expose
    @SerializedName("fstar")
    private Integer friendStar;

    /**
     * myRating is typed Object and parcelled with writeValue, so its runtime value must be one
     * Parcel can write, or writeToParcel throws.
     */
    @Expose
    @SerializedName("myrating")
    private Object myRating;
    @Expose
    @SerializedName("foverallrating")
    private String friendOverallRating;
    @Expose
    @SerializedName("fovertimerating")
    private String friendOvertimeRating;
    @Expose
    @SerializedName("fovertimetotal")
    private Integer friendOvertimeTotal;
    @Expose
    @SerializedName("fovertimestar")
    private Integer friendOvertimeStar;

    /**
     * Reads the thirty values in the exact order writeToParcel writes them. Parcel stores no field
     * names, so a change on one side without the other shifts every later field and can make the
     * casts fail.
     */
    protected MovieRatings(Parcel in) {
        this.nationalCatId = (String) in.readValue(String.class.getClassLoader());
        // MovieDetails is Parcelable, so readValue rebuilds it through MovieDetails.CREATOR, found
        // with MovieDetails's class loader.
        this.movieDetails = (MovieDetails) in.readValue(MovieDetails.class.getClassLoader());
        this.trailerId = (String) in.readValue(String.class.getClassLoader());
        this.trailerImage = (String) in.readValue(String.class.getClassLoader());
        this.rateThis = (String) in.readValue(String.class.getClassLoader());
        this.movieUrl = (String) in.readValue(String.class.getClassLoader());
        this.shareText = (String) in.readValue(String.class.getClassLoader());
        this.shareUrl = (String) in.readValue(String.class.getClassLoader());
        this.jdRating = (String) in.readValue(String.class.getClassLoader());
        this.userRating = (String) in.readValue(String.class.getClassLoader());
        this.totalRatings = (String) in.readValue(String.class.getClassLoader());
        this.starRating = (String) in.readValue(String.class.getClassLoader());
        this.overallRating = (String) in.readValue(String.class.getClassLoader());
        this.overtimeRating = (String) in.readValue(String.class.getClassLoader());
        this.reviews = in.readArrayList(MovieReview.class.getClassLoader());
        this.totalFriendReviews = (String) in.readValue(String.class.getClassLoader());
        this.friendStar = (Integer) in.readValue(Integer.class.getClassLoader());
        this.friendRatings = in.readArrayList(Object.class.getClassLoader());
        this.myRating = in.readValue(Object.class.getClassLoader());
        this.friendOverallRating = (String) in.readValue(String.class.getClassLoader());
        this.friendOvertimeRating = (String) in.readValue(String.class.getClassLoader());
        this.friendOvertimeTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.friendOvertimeStar = (Integer) in.readValue(Integer.class.getClassLoader());
        this.criticsRatings = in.readArrayList(Review.class.getClassLoader());
        this.showtimes = in.readArrayList(RatingEntry.class.getClassLoader());
        this.reviewItems = in.readArrayList(ReviewModel.class.getClassLoader());
        this.topRatings = in.readArrayList(ReviewHeaderItem.class.getClassLoader());
        this.friendReviews = in.readArrayList(MovieReview.class.getClassLoader());
        this.otherReviews = in.readArrayList(MovieReview.class.getClassLoader());
        // featuredReview is rebuilt through MovieReview.CREATOR and can be null, because
        // writeValue records a null marker for an unset review.
        this.featuredReview = (MovieReview) in.readValue(MovieReview.class.getClassLoader());
    }

    public static final Creator<MovieRatings> CREATOR = new Creator<MovieRatings>() {
        @Override
        public MovieRatings createFromParcel(Parcel in) {
            return new MovieRatings(in);
        }

        @Override
        public MovieRatings[] newArray(int size) {
            return new MovieRatings[size];
        }
    };

    public void setOvertimeRating(String overtimeRating) {
        this.overtimeRating = overtimeRating;
    }

    public void setRateThis(String rateThis) {
        this.rateThis = rateThis;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStarRating(String starRating) {
        this.starRating = starRating;
    }

    public void setShowtimes(List<RatingEntry> showtimes) {
        this.showtimes = showtimes;
    }

    public void setTotalFriendReviews(String totalFriendReviews) {
        this.totalFriendReviews = totalFriendReviews;
    }

    public void setTotalRatings(String totalRatings) {
        this.totalRatings = totalRatings;
    }

    public void setTrailerId(String trailerId) {
        this.trailerId = trailerId;
    }

    public void setTrailerImage(String trailerImage) {
        this.trailerImage = trailerImage;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }

    public void setOtherReviews(ArrayList<MovieReview> otherReviews) {
        this.otherReviews = otherReviews;
    }

    /**
     * Returns the stored list itself, so callers that change it change this object's state.
     */
    public ArrayList<ReviewModel> getReviewItems() {
        return reviewItems;
    }

    public ArrayList<ReviewHeaderItem> getTopRatings() {
        return topRatings;
    }

    public String getJdRating() {
        return jdRating;
    }

    public MovieDetails getMovieDetails() {
        return movieDetails;
    }

    /**
     * Returns null until setFeaturedReview is called or a parcelled review is read back.
     */
    public MovieReview getFeaturedReview() {
        return featuredReview;
    }

    public String getNationalCatId() {
        return nationalCatId;
    }

    public String getRateThis() {
        return rateThis;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<RatingEntry> getShowtimes() {
        return showtimes;
    }

    public String getTotalFriendReviews() {
        return totalFriendReviews;
    }

    public String getTrailerId() {
        return trailerId;
    }

    public String getTrailerImage() {
        return trailerImage;
    }

    public String getUserRating() {
        return userRating;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setReviewItems(ArrayList<ReviewModel> reviewItems) {
        this.reviewItems = reviewItems;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setItemList(ArrayList<SiteReview> itemList) {
        // No-op: the list is not stored.
    }

    public void setTopRatings(ArrayList<ReviewHeaderItem> topRatings) {
        this.topRatings = topRatings;
    }

    public void setFriendReviews(ArrayList<MovieReview> friendReviews) {
        this.friendReviews = friendReviews;
    }

    public void setJdRating(String jdRating) {
        this.jdRating = jdRating;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }

    public void setMovieDetails(MovieDetails movieDetails) {
        this.movieDetails = movieDetails;
    }

    public void setFeaturedReview(MovieReview featuredReview) {
        this.featuredReview = featuredReview;
    }

    /**
     * Writes thirty values in the order the Parcel constructor reads them. Lists go through
     * writeList, which writes a size and then each element with writeValue. Single values go
     * through writeValue, which tags each with its type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(nationalCatId);
        dest.writeValue(movieDetails);
        dest.writeValue(trailerId);
        dest.writeValue(trailerImage);
        dest.writeValue(rateThis);
        dest.writeValue(movieUrl);
        dest.writeValue(shareText);
        dest.writeValue(shareUrl);
        dest.writeValue(jdRating);
        dest.writeValue(userRating);
        dest.writeValue(totalRatings);
        dest.writeValue(starRating);
        dest.writeValue(overallRating);
        dest.writeValue(overtimeRating);
        dest.writeList(reviews);
        dest.writeValue(totalFriendReviews);
        dest.writeValue(friendStar);
        dest.writeList(friendRatings);
        dest.writeValue(myRating);
        dest.writeValue(friendOverallRating);
        dest.writeValue(friendOvertimeRating);
        dest.writeValue(friendOvertimeTotal);
        dest.writeValue(friendOvertimeStar);
        dest.writeList(criticsRatings);
        dest.writeList(showtimes);
        dest.writeList(reviewItems);
        dest.writeList(topRatings);
        dest.writeList(friendReviews);
        dest.writeList(otherReviews);
        dest.writeValue(featuredReview);
    }

    public void setNationalCatId(String nationalCatId) {
        this.nationalCatId = nationalCatId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setOverallRating(String overallRating) {
        this.overallRating = overallRating;
    }
}
