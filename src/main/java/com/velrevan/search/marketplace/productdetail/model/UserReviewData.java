/*
 * Keeps the state of a review listing in one object: parsed Review and ReviewTab lists, the raw
 * JSON arrays and object, a review count, a FilterAdapter and a long fcount. The fields are public
 * and also have getters and setters. The getters return the live objects, so a caller that adds to
 * a returned list or array changes the state every other holder sees.
 */
package com.velrevan.search.marketplace.productdetail.model;

import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.detailpage.detailsbean.RatingnewBean;
import com.velrevan.search.movieresultpage.review.FilterAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserReviewData {

    /**
     * Most containers start empty rather than null, so callers can iterate them at once;
     * ratingFilter, ratingsJson and ratingnewBeans are the exceptions and stay null until set.
     */
    public ArrayList<Review> mRatings = new ArrayList<>();
    public JSONObject dataObject = new JSONObject();
    public JSONArray ratingFilter = null;
    public JSONArray ratingsJson = null;
    public JSONArray recentRatingTrend = new JSONArray();
    public JSONArray meJsonArray = new JSONArray();
    /**
     * A boxed Integer starting at 0; setReviewcount accepts null, and a caller that then unboxes
     * the value would get a NullPointerException.
     */
    public Integer reviewcount = 0;
    public ArrayList<ReviewTab> mRatingfilter = new ArrayList<>();
    public List<RatingnewBean> ratingnewBeans ;
    /**
     * Every UserReviewData creates its own FilterAdapter, so setrData replaces an existing
     * instance rather than filling a null.
     */
    public FilterAdapter rData = new FilterAdapter();
    /**
     * A long counter starting at 0, separate from reviewcount; nothing here keeps the two in step.
     */
    public long fcount = 0;

    public UserReviewData() {
    }

    public ArrayList<Review> getmRatings() {
        return mRatings;
    }

    public void setmRatings(ArrayList<Review> mRatings) {
        this.mRatings = mRatings;
    }

    public JSONObject getDataObject() {
        return dataObject;
    }

    public void setDataObject(JSONObject dataObject) {
        this.dataObject = dataObject;
    }

    public JSONArray getRatingFilter() {
        return ratingFilter;
    }

    public void setRatingFilter(JSONArray ratingFilter) {
        this.ratingFilter = ratingFilter;
    }

    public JSONArray getRatingsJson() {
        return ratingsJson;
    }

    public void setRatingsJson(JSONArray ratingsJson) {
        this.ratingsJson = ratingsJson;
    }

    public JSONArray getRecentRatingTrend() {
        return recentRatingTrend;
    }

    public void setRecentRatingTrend(JSONArray recentRatingTrend) {
        this.recentRatingTrend = recentRatingTrend;
    }

    public JSONArray getMeJsonArray() {
        return meJsonArray;
    }

    public void setMeJsonArray(JSONArray meJsonArray) {
        this.meJsonArray = meJsonArray;
    }

    public Integer getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(Integer reviewcount) {
        this.reviewcount = reviewcount;
    }

    public ArrayList<ReviewTab> getmRatingfilter() {
        return mRatingfilter;
    }

    public void setmRatingfilter(ArrayList<ReviewTab> mRatingfilter) {
        this.mRatingfilter = mRatingfilter;
    }

    public List<RatingnewBean> getRatingnewBeans() {
        return ratingnewBeans;
    }

    public void setRatingnewBeans(List<RatingnewBean> ratingnewBeans) {
        this.ratingnewBeans = ratingnewBeans;
    }

    public FilterAdapter getrData() {
        return rData;
    }

    public void setrData(FilterAdapter rData) {
        this.rData = rData;
    }

    public long getFcount() {
        return fcount;
    }

    public void setFcount(long fcount) {
        this.fcount = fcount;
    }
}
