/*
 * Holds one search result as read from JSON by Gson and lets it travel between Android components
 * either by Java serialization or as a Parcel. Each field maps to a snake_case JSON key through
 * its annotation. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, since a Parcel carries no field names.
 */
package com.velrevan.search.tabsearch.cards;

import android.os.Parcel;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class SearchPost implements Serializable,Parcelable {

    /**
     * Fixed so Java serialization stays compatible as long as the field layout is unchanged.
     */
    private static final long serialVersionUID = 4403989870277847441L;


    @SerializedName("internal_revid")
    @Expose
    private String revisionId;

    @SerializedName("photo")
    @Expose
    private String photoUrl;

    @SerializedName("dp")
    @Expose
    private String displayPhotoUrl;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("created_by")
    @Expose
    private String createdBy;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("redirect_url")
    @Expose
    private String redirectUrl;

    @SerializedName("score")
    @Expose
    private Double score;

    /**
     * The three lists stay null when their keys are absent from the JSON.
     */
    @SerializedName("ctype")
    @Expose
    private List<String> contentTypes = null;

    @SerializedName("topics")
    @Expose
    private List<String> topics = null;

    @SerializedName("tags")
    @Expose
    private List<String> tags = null;

    @SerializedName("start_date")
    @Expose
    private String startDate;

    @SerializedName("share_url")
    @Expose
    private String shareUrl;

    @SerializedName("mob")
    @Expose
    private String mobile;



    /**
     * Reads values in exactly the order writeToParcel wrote them; reordering either side would put
     * values into the wrong fields.
     */
    protected SearchPost(Parcel in) {
        revisionId = (String) in.readValue(String.class.getClassLoader());
        photoUrl = (String) in.readValue(String.class.getClassLoader());
        displayPhotoUrl = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        createdBy = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        redirectUrl = (String) in.readValue(String.class.getClassLoader());
        score = (Double) in.readValue(Double.class.getClassLoader());
        // Fresh lists are created before reading, so after unparcelling these fields are never
        // null, unlike a Gson-built instance.
        contentTypes = new ArrayList<String>();
        in.readList(contentTypes, String.class.getClassLoader());
        topics = new ArrayList<String>();
        in.readList(topics, String.class.getClassLoader());
        tags = new ArrayList<String>();
        in.readList(tags, String.class.getClassLoader());
        startDate = (String) in.readValue(String.class.getClassLoader());
        shareUrl = (String) in.readValue(String.class.getClassLoader());
        mobile = (String) in.readValue(String.class.getClassLoader());
    }

    public SearchPost() {
    }

    /**
     * Used by Android to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<SearchPost> CREATOR = new Creator<SearchPost>() {
        @Override
        public SearchPost createFromParcel(Parcel in) {
            return new SearchPost(in);
        }

        @Override
        public SearchPost[] newArray(int size) {
            return new SearchPost[size];
        }
    };

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDisplayPhotoUrl() {
        return displayPhotoUrl;
    }

    public String getRevisionId() {
        return revisionId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records each value's type, so null strings and a null score survive the round
        // trip.
        dest.writeValue(revisionId);
        dest.writeValue(photoUrl);
        dest.writeValue(displayPhotoUrl);
        dest.writeValue(title);
        dest.writeValue(description);
        dest.writeValue(createdBy);
        dest.writeValue(type);
        dest.writeValue(redirectUrl);
        dest.writeValue(score);
        dest.writeList(contentTypes);
        dest.writeList(topics);
        dest.writeList(tags);
        dest.writeValue(startDate);
        dest.writeValue(shareUrl);
        dest.writeValue(mobile);
    }
}
