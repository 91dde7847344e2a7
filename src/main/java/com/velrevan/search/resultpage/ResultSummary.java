/*
 * Carries a result page's summary (title, subtitle, url, visibility, count, offset, limit, page
 * and a rating) and moves it between components either by Java serialization or as a Parcel.
 * Parceling writes the fields in one fixed order in writeToParcel and reads them back in that same
 * order in the Parcel constructor, so both lists must change together. Review-named accessors
 * reuse the title, subtitle and count fields rather than adding storage.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ResultSummary implements Serializable, Parcelable {
    private String title;
    private String subtitle;
    private String url;
    private boolean visible;
    private int count, offset, limit, page;
    /** A movie's latest review: its rate ("review_rate"). */
    private String rating;

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value, e.g. reading count before visible would turn the byte flag into part of
     * an int.
     */
    public ResultSummary(Parcel parcel) {
        title = parcel.readString();
        subtitle = parcel.readString();
        url = parcel.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte is read
        // back as true.
        visible = parcel.readByte() != 0;
        count = parcel.readInt();
        offset = parcel.readInt();
        limit = parcel.readInt();
        page = parcel.readInt();
        // Read last because it is written last; a new field must be appended to both methods at
        // the same position.
        rating = parcel.readString();
    }

    public int getOffset() {
        return offset;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getLimit() {
        return limit;
    }

    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCount(int count) {
        this.count = count;
    }

    // A movie's review summary (MovieFilterFragment): the latest reviewer's name and mobile as
    // title and subtitle, their rate, and the total number of reviews as count.

    public String getReviewerName() {
        return getTitle();
    }

    /**
     * Writes the title field, so setTitle and setReviewerName overwrite each other.
     */
    public void setReviewerName(String reviewerName) {
        setTitle(reviewerName);
    }

    /** The name shown beside the count: the latest reviewer. */
    public String getReviewLabel() {
        return getReviewerName();
    }

    public String getReviewerMobile() {
        return getSubtitle();
    }

    /**
     * Shares storage with subtitle, so the mobile number is what getSubtitle returns.
     */
    public void setReviewerMobile(String reviewerMobile) {
        setSubtitle(reviewerMobile);
    }

    public String getRating() {
        return rating;
    }

    /**
     * The only setter for the rating field, which getRating reads back.
     */
    public void setReviewRate(String reviewRate) {
        this.rating = reviewRate;
    }

    public int getReviewCount() {
        return getCount();
    }

    /**
     * Same storage as count, so getReviewCount and getCount return what setTotal stored.
     */
    public void setTotal(int total) {
        setCount(total);
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<ResultSummary> CREATOR = new Creator<ResultSummary>() {
        @Override
        public ResultSummary createFromParcel(Parcel parcel) {
            return new ResultSummary(parcel);
        }

        @Override
        public ResultSummary[] newArray(int size) {
            return new ResultSummary[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeString(url);
        parcel.writeByte((byte) (visible ? 1 : 0));
        parcel.writeInt(count);
        parcel.writeInt(offset);
        parcel.writeInt(limit);
        parcel.writeInt(page);
        parcel.writeString(rating);
    }

    /**
     * Leaves strings null, ints 0 and visible false until setters run.
     */
    public ResultSummary() {
    }
}
