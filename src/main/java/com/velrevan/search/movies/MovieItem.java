/*
 * Holds one movie or event result as flat strings and ints, filled field by field through setters
 * and read by MovieListAdapter and the screens it opens. It can travel as a Parcelable, through
 * the Parcel constructor and writeToParcel, or as a Serializable. The two parcel methods are a
 * matched pair that read and write the same fifty-one values in one fixed order, which differs
 * from the field declaration order. Adding, removing or reordering a value on one side without the
 * other shifts every later value and corrupts the rebuilt object.
 */
package com.velrevan.search.movies;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.movieresultpage.model.ResultGroup;
import com.velrevan.search.resultpage.ResultSummary;

import java.io.Serializable;
import java.util.List;

public class MovieItem implements Serializable, Parcelable {

    /**
     * Strings stay null until set, and writeString with readString keeps a null as null across a
     * parcel.
     */
    private String vid;
    private String search;
    private String name;
    private String level;
    private String docId;
    private String area;
    private String filterJson;
    private String criticRating;
    private String jdUserRating;
    private String category;
    /**
     * Counts are primitive ints, so an unset count parcels as 0 rather than null.
     */
    private int reviewCount;
    private int votes;
    private int ratingCount;
    private String eventJson;
    private String tagId;
    private String eventType;
    private String genre;
    private String releaseDate;
    private String director;
    private String cast;
    private String subtitle;
    private String genreName;
    private String director2;
    private String extraInfo2;
    /**
     * MovieListAdapter loads imageUrl when it is non-blank and falls back to posterUrl only
     * otherwise.
     */
    private String posterUrl;
    private String imageUrl;
    private String trailerUrl;
    /**
     * MovieListAdapter parses this as a trimmed integer; a value above 1 selects the
     * multiple-review text, and non-numeric text makes it hide the review text.
     */
    private String price;
    private String showtimes;

    /**
     * A non-empty list makes a card tap open a movie dialog, while null or empty opens the result
     * page instead. It is parcelled with writeList, so each element must be a type a Parcel can
     * write.
     */
    private List<ResultGroup> reviews;

    /**
     * Supplies the review count, label and rating that MovieListAdapter shows; when it is null the
     * card hides that text.
     */
    private ResultSummary extraInfo;
    /**
     * Declared here but parcelled between releaseDate and director, so its place in the parcel
     * order is not its place in this list.
     */
    private int runtime;

    /** Read from the movie filter reply by MovieFilterFragment.parseMovie. */
    private String categoryDisplay;
    private String hasFilter;
    private String movRating;
    private String isMovie;
    private String areaFlowType;
    private String searchFlowType;
    private String url;
    private String imagePath;
    private String skipVerif;
    private String favFlag;
    private String shareRating;
    private String language;
    private String myRatings;
    private String totalFriendRatings;
    private String certificate;
    private int asFlag;
    private int enFlag;
    private int enId;
    private int resSrc;

    /**
     * Java serialization checks this value, so changing it makes streams written with the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 320547439387082277L;

    /**
     * Leaves every field null or 0, so callers fill only what a reply carries, through the
     * setters.
     */
    public MovieItem() {

    }

    /**
     * Rebuilds an item from a parcel written by writeToParcel; each read must match the write at
     * the same step, because a Parcel carries no field names.
     */
    public MovieItem(Parcel in) {
        this.vid = in.readString();
        this.search = in.readString();
        this.name = in.readString();
        this.level = in.readString();
        this.docId = in.readString();
        this.area = in.readString();
        this.filterJson = in.readString();
        this.criticRating = in.readString();
        this.jdUserRating = in.readString();
        this.category = in.readString();
        this.reviewCount = in.readInt();
        this.votes = in.readInt();
        this.ratingCount = in.readInt();
        this.eventJson = in.readString();
        this.tagId = in.readString();
        this.eventType = in.readString();
        this.genre = in.readString();
        this.releaseDate = in.readString();
        this.runtime = in.readInt();
        this.director = in.readString();
        this.cast = in.readString();
        this.subtitle = in.readString();
        this.genreName = in.readString();
        this.director2 = in.readString();
        this.extraInfo2 = in.readString();
        this.posterUrl = in.readString();
        this.imageUrl = in.readString();
        this.trailerUrl = in.readString();
        this.price = in.readString();
        this.showtimes = in.readString();
        // readArrayList returns an ArrayList rebuilt with ResultGroup's class loader, or null when
        // writeList was given null.
        this.reviews = in.readArrayList(ResultGroup.class.getClassLoader());
        // writeValue tags the kind of value it writes, so readValue rebuilds it or returns null;
        // the cast assumes the tag belongs to a ResultSummary.
        this.extraInfo = (ResultSummary) in.readValue(ResultSummary.class.getClassLoader());
        this.categoryDisplay = in.readString();
        this.hasFilter = in.readString();
        this.movRating = in.readString();
        this.isMovie = in.readString();
        this.areaFlowType = in.readString();
        this.searchFlowType = in.readString();
        this.url = in.readString();
        this.imagePath = in.readString();
        this.skipVerif = in.readString();
        this.favFlag = in.readString();
        this.shareRating = in.readString();
        this.language = in.readString();
        this.myRatings = in.readString();
        this.totalFriendRatings = in.readString();
        this.certificate = in.readString();
        // The four ints come last on both sides, so a new value appended after them on both sides
        // keeps every earlier position intact.
        this.asFlag = in.readInt();
        this.enFlag = in.readInt();
        this.enId = in.readInt();
        this.resSrc = in.readInt();
    }

    /**
     * The static factory the Parcelable contract needs to rebuild items, and arrays of them, from
     * a Parcel.
     */
    public static final Parcelable.Creator<MovieItem> CREATOR = new Parcelable.Creator<MovieItem>() {

        @Override
        public MovieItem createFromParcel(Parcel in) {
            return new MovieItem(in);
        }

        @Override
        public MovieItem[] newArray(int size) {
            return new MovieItem[size];
        }

    };


    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCriticRating(String criticRating) {
        this.criticRating = criticRating;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Stores the filter JSON text as given; this class parcels it but never parses it.
     */
    public void setFilterJson(String filterjson) {
        this.filterJson = filterjson;
    }

    public void setShowtimes(String showtimes) {
        this.showtimes = showtimes;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setReviews(List<ResultGroup> reviews) {
        this.reviews = reviews;
    }

    public void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * MovieListAdapter reads this as a rating out of 5: "4.3" shows as 86%, while null, blank,
     * "0", "0.0" or unparseable text hides the rating.
     */
    public void setJdUserRating(String rating) {
        this.jdUserRating = rating;
    }

    public String getEventJson() {
        return eventJson;
    }

    public String getVid() {
        return vid;
    }

    public String getSearch() {
        return search;
    }

    /**
     * Shown as the card title and put as "name" in the all-reviews arguments.
     */
    public String getName() {
        return name;
    }

    /**
     * MovieListAdapter appends this in parentheses after the name unless it is null, blank or the
     * text "null".
     */
    public String getSubtitle() {
        return subtitle;
    }

    public ResultSummary getExtraInfo() {
        return extraInfo;
    }

    public String getCategory() {
        return category;
    }

    public String getCriticRating() {
        return criticRating;
    }

    /**
     * MovieListAdapter passes this as DOCID when opening all reviews.
     */
    public String getDocId() {
        return docId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this item.
     */
    public List<ResultGroup> getReviews() {
        return reviews;
    }

    public String getTagId() {
        return tagId;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getJdUserRating() {
        return jdUserRating;
    }

    public void setEventJson(String eventJson) {
        this.eventJson = eventJson;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setExtraInfo(ResultSummary extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setCategoryDisplay(String categoryDisplay) {
        this.categoryDisplay = categoryDisplay;
    }

    public void setHasFilter(String hasFilter) {
        this.hasFilter = hasFilter;
    }

    public void setMovRating(String movRating) {
        this.movRating = movRating;
    }

    public void setIsMovie(String isMovie) {
        this.isMovie = isMovie;
    }

    public void setAreaFlowType(String areaFlowType) {
        this.areaFlowType = areaFlowType;
    }

    public void setSearchFlowType(String searchFlowType) {
        this.searchFlowType = searchFlowType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSkipVerif(String skipVerif) {
        this.skipVerif = skipVerif;
    }

    public void setFavFlag(String favFlag) {
        this.favFlag = favFlag;
    }

    public void setShareRating(String shareRating) {
        this.shareRating = shareRating;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMyRatings(String myRatings) {
        this.myRatings = myRatings;
    }

    public void setTotalFriendRatings(String totalFriendRatings) {
        this.totalFriendRatings = totalFriendRatings;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setAsFlag(int asFlag) {
        this.asFlag = asFlag;
    }

    public void setEnFlag(int enFlag) {
        this.enFlag = enFlag;
    }

    public void setEnId(int enId) {
        this.enId = enId;
    }

    public void setResSrc(int resSrc) {
        this.resSrc = resSrc;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fifty-one values in the exact order the Parcel constructor reads them: strings
     * with writeString, counts and flags with writeInt, the reviews list with writeList and
     * extraInfo with writeValue.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vid);
        dest.writeString(search);
        dest.writeString(name);
        dest.writeString(level);
        dest.writeString(docId);
        dest.writeString(area);
        dest.writeString(filterJson);
        dest.writeString(criticRating);
        dest.writeString(jdUserRating);
        dest.writeString(category);
        dest.writeInt(reviewCount);
        dest.writeInt(votes);
        dest.writeInt(ratingCount);
        dest.writeString(eventJson);
        dest.writeString(tagId);
        dest.writeString(eventType);
        dest.writeString(genre);
        dest.writeString(releaseDate);
        dest.writeInt(runtime);
        dest.writeString(director);
        dest.writeString(cast);
        dest.writeString(subtitle);
        dest.writeString(genreName);
        dest.writeString(director2);
        dest.writeString(extraInfo2);
        dest.writeString(posterUrl);
        dest.writeString(imageUrl);
        dest.writeString(trailerUrl);
        dest.writeString(price);
        dest.writeString(showtimes);
        // writeList writes a -1 length for a null list, which readArrayList turns back into null.
        dest.writeList(reviews);
        dest.writeValue(extraInfo);
        dest.writeString(categoryDisplay);
        dest.writeString(hasFilter);
        dest.writeString(movRating);
        dest.writeString(isMovie);
        dest.writeString(areaFlowType);
        dest.writeString(searchFlowType);
        dest.writeString(url);
        dest.writeString(imagePath);
        dest.writeString(skipVerif);
        dest.writeString(favFlag);
        dest.writeString(shareRating);
        dest.writeString(language);
        dest.writeString(myRatings);
        dest.writeString(totalFriendRatings);
        dest.writeString(certificate);
        dest.writeInt(asFlag);
        dest.writeInt(enFlag);
        dest.writeInt(enId);
        dest.writeInt(resSrc);
    }
}
