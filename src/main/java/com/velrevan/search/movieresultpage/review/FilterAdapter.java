package com.velrevan.search.movieresultpage.review;

import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.movieresultpage.model.MovieDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rating and review data of a movie (or product) page, shared by the page, its reviews tab and
 * the search host: the details reply's ratings, the movie details, the user's own rating, the
 * rating providers, and the review tabs and reviews of the reviews reply.
 */
public class FilterAdapter implements Serializable {

    private String nationalCatId;
    private String trailerImage;
    private String trailerId;
    private String rateThis;
    private String movieUrl;
    private String shareText;
    private String shareUrl;
    private String siteRating;
    private String userRating;
    private String totalRatings;
    private String star;
    private String overallRating;
    private String overtimeRating;
    private String friendReviewCount;
    private String headerFlag;
    private boolean hasCriticRatings = false;
    private MovieDetails movieDetails;
    private RatingUpdate myRating;
    private List<RatingUpdate> friendRatings;
    private List<RatingUpdate> ratings;
    private List<ProviderItem> topRatings;
    private ArrayList<ReviewTab> reviewTabs;
    private ArrayList<Review> reviews;
    private ArrayList<CriticRating> criticRatings;

    public String getNationalCatId() {
        return nationalCatId;
    }

    public void setNationalCatId(String nationalCatId) {
        this.nationalCatId = nationalCatId;
    }

    public String getTrailerImage() {
        return trailerImage;
    }

    public void setTrailerImage(String trailerImage) {
        this.trailerImage = trailerImage;
    }

    public String getTrailerId() {
        return trailerId;
    }

    public void setTrailerId(String trailerId) {
        this.trailerId = trailerId;
    }

    public void setRateThis(String rateThis) {
        this.rateThis = rateThis;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    /** The movie's share link, the details reply's "sharedt_url". */
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareDetailUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /** The site's own rating of the movie ("jd_rating"), passed on as the critic rating. */
    public String getCriticRating() {
        return siteRating;
    }

    public void setSiteRating(String siteRating) {
        this.siteRating = siteRating;
    }

    public String getUserRating() {
        return userRating;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }

    public void setTotalRatings(String totalRatings) {
        this.totalRatings = totalRatings;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setOverallRating(String overallRating) {
        this.overallRating = overallRating;
    }

    public void setOvertimeRating(String overtimeRating) {
        this.overtimeRating = overtimeRating;
    }

    /** The number of friends' reviews ("totfriendreviews"), as the reply sends it. */
    public String getFriendReviewCount() {
        return friendReviewCount;
    }

    public void setFriendReviewCount(String friendReviewCount) {
        this.friendReviewCount = friendReviewCount;
    }

    /** "1" when the reviews tab shows its header section. */
    public String getHeaderFlag() {
        return headerFlag;
    }

    public boolean hasCriticRatings() {
        return hasCriticRatings;
    }

    public void setHasCriticRatings(boolean hasCriticRatings) {
        this.hasCriticRatings = hasCriticRatings;
    }

    public MovieDetails getMovieDetails() {
        return movieDetails;
    }

    public void setMovieDetails(MovieDetails movieDetails) {
        this.movieDetails = movieDetails;
    }

    /** The user's own rating of the movie, or null before the user rates it. */
    public RatingUpdate getMyRating() {
        return myRating;
    }

    public void setMyRating(RatingUpdate myRating) {
        this.myRating = myRating;
    }

    public void setFriendRatings(List<RatingUpdate> friendRatings) {
        this.friendRatings = friendRatings;
    }

    public void setRatings(List<RatingUpdate> ratings) {
        this.ratings = ratings;
    }

    /** The rating providers of the movie, shown at the top of the reviews tab. */
    public List<ProviderItem> getTopRatings() {
        return topRatings;
    }

    public void setTopRatings(List<ProviderItem> topRatings) {
        this.topRatings = topRatings;
    }

    public void setReviewTabs(ArrayList<ReviewTab> reviewTabs) {
        this.reviewTabs = reviewTabs;
    }

    /** The review tabs, the filter values of the review list. */
    public ArrayList<ReviewTab> getFilterValue() {
        return reviewTabs;
    }

    /** The review tabs, as the review list of a product page reads them. */
    public ArrayList<ReviewTab> getReviewList() {
        return reviewTabs;
    }

    public void setReviewList(ArrayList<ReviewTab> reviewTabs) {
        setReviewTabs(reviewTabs);
    }

    public void setReviews(ArrayList<Review> reviews) {
        this.reviews = reviews;
    }

    public void setCriticRatings(ArrayList<CriticRating> criticRatings) {
        this.criticRatings = criticRatings;
    }
}
