/*
 * Bundles a parsed detail response (results, error, other) with request context (docId, search_id,
 * searchreferal, fromPage) and extra view state: catalogue photos, a hotel review, a carousel map,
 * two flags and a rating feed count. It is both Serializable and Parcelable, and the two paths
 * carry different amounts. Java serialization keeps every field, while the Parcel path carries
 * only five values, so a copy made from a Parcel has defaults everywhere else.
 */
package com.velrevan.search.detailpage.detailsbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.detailpage.reviews.HotelReviews;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class NewDetailsPojo implements Serializable, Parcelable {

    private ResultsBean results;
    private int other;
    private ErrorBean error;
    private String docId;
    private ArrayList<ReviewPhoto> catalogueData;
    private String search_id;
    private String searchreferal;
    private String fromPage;
    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Creator<NewDetailsPojo> CREATOR = new Creator<NewDetailsPojo>() {
        @Override
        public NewDetailsPojo createFromParcel(Parcel in) {
            return new NewDetailsPojo(in);
        }

        @Override
        public NewDetailsPojo[] newArray(int size) {
            return new NewDetailsPojo[size];
        }
    };

    public HashMap<String, Object> getCaraosaldatamap() {
        return caraosaldatamap;
    }

    private HotelReviews mHotelReview = null;
    /**
     * Starts as an empty map on every path, including the Parcel one, because field initializers
     * run before the Parcel constructor body. setCaraosaldatamap replaces the reference, so
     * passing null makes getCaraosaldatamap return null.
     */
    private HashMap<String, Object> caraosaldatamap = new HashMap<>();
    private boolean mFromMarketplace = false;
    private boolean isFromService = false;
    private int RatingFeedCount = 0;

    public NewDetailsPojo() { }

    public ResultsBean getResults() { return results; }

    public void setResults(ResultsBean results) {
        this.results = results;
    }

    public int getOther() { return other; }

    public void setOther(int other) {
        this.other = other;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public String getDocId() {
        return docId;
    }

    public ArrayList<ReviewPhoto> getCatalogueData() {
        return catalogueData;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setCatalogueData(ArrayList<ReviewPhoto> catalogueData) {
        this.catalogueData = catalogueData;
    }

    @Override
    public String toString() {
        // Prints only results, other, error and docId; the search fields, flags and map are left
        // out.
        return "NewDetailsPojo{" +
                "results=" + results +
                ", other=" + other +
                ", error=" + error +
                ", docId='" + docId + '\'' +
                '}';
    }

    public HotelReviews getmHotelReview() {
        return mHotelReview;
    }

    public void setCaraosaldatamap(HashMap<String, Object> caraosaldatamap) {
        this.caraosaldatamap = caraosaldatamap;
    }

    public void setmHotelReview(HotelReviews mHotelReview) {
        this.mHotelReview = mHotelReview;
    }

    public boolean ismFromMarketplace() {
        return mFromMarketplace;
    }

    public void setmFromMarketplace(boolean mFromMarketplace) {
        this.mFromMarketplace = mFromMarketplace;
    }

    public boolean isFromService() {
        return isFromService;
    }

    public void setFromService(boolean fromService) {
        isFromService = fromService;
    }

    public int getRatingFeedCount() {
        return RatingFeedCount;
    }

    public void setRatingFeedCount(int ratingFeedCount) {
        RatingFeedCount = ratingFeedCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes other, docId, search_id, searchreferal and fromPage in this order, and the Parcel
        // constructor must read them in the same order. Adding a field means changing both places
        // together. results, error, catalogueData, mHotelReview, the map, the flags and
        // RatingFeedCount are not written.
        dest.writeInt(other);
        dest.writeString(docId);
        dest.writeString(search_id);
        dest.writeString(searchreferal);
        dest.writeString(fromPage);
    }

    /**
     * Reads the five values back in write order. Fields that are not carried keep their
     * initializer values: mHotelReview is null, the map is empty, both flags are false and
     * RatingFeedCount is 0.
     */
    public NewDetailsPojo(Parcel in) {
        other = in.readInt();
        docId = in.readString();
        search_id = in.readString();
        searchreferal = in.readString();
        fromPage = in.readString();
    }

    public String getSearch_id() {
        return search_id;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setSearch_id(String search_id) {
        this.search_id = search_id;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public String getSearchreferal() {
        return searchreferal;
    }

    public void setSearchreferal(String searchreferal) {
        this.searchreferal = searchreferal;
    }

}
