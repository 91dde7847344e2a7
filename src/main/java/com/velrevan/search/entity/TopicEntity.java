/*
 * Holds one topic document from JSON: Gson fills the annotated fields from keys such as "_id",
 * "thumb" and "ctype", and the object travels between components as a Parcelable or through Java
 * serialization. The Parcel constructor and writeToParcel cover every field, including the local
 * position, total, delimiter and placeholder, and must keep the same order: plain values first,
 * then the three string lists, then the remaining values. Accessors expose most fields read-only;
 * only blocked, position, total and delimiter have setters.
 */
package com.velrevan.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicEntity implements Serializable, Parcelable {

    /**
     * Delegates to the Parcel constructor; newArray only allocates a typed array.
     */
    public static final Creator<TopicEntity> CREATOR = new Creator<TopicEntity>() {
        @Override
        public TopicEntity createFromParcel(Parcel in) {
            return new TopicEntity(in);
        }

        @Override
        public TopicEntity[] newArray(int size) {
            return new TopicEntity[size];
        }
    };
    /**
     * Fixed id keeps Java-serialized instances readable across compatible class changes.
     */
    private static final long serialVersionUID = -4851136827637162326L;

    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("start_date")
    private String startDate;
    @Expose
    @SerializedName("_id")
    private String documentId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("thumb")
    private String thumbnailUrl;
    @Expose
    @SerializedName("dp")
    private String displayPicture;
    @Expose
    @SerializedName("score")
    private Float score;
    @Expose
    @SerializedName("hash")
    private String hash;
    /**
     * The lists start empty, never null, which matters because the Parcel constructor reads into
     * these existing instances with readList.
     */
    @Expose
    @SerializedName("ctype")
    private List<String> contentTypes = new ArrayList<>();
    @Expose
    @SerializedName("topics")
    private List<String> topics = new ArrayList<>();
    @Expose
    @SerializedName("tags")
    private List<String> tags = new ArrayList<>();
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("aspr")
    private String aspectRatio;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("share_url")
    private String shareUrl;
    @Expose
    @SerializedName("blocked")
    private String blocked;
    /**
     * Not mapped from JSON; set by callers and carried through the parcel.
     */
    private int position;
    private int total;
    /**
     * delimiter defaults to a single space and placeholder to an empty string; a parceled copy
     * takes whatever values were written.
     */
    private String delimiter = " ";
    private String placeholder = "";

    public TopicEntity() {

    }


    protected TopicEntity(Parcel in) {
        documentId = (String) in.readValue(String.class.getClassLoader());
        thumbnailUrl = (String) in.readValue(String.class.getClassLoader());
        displayPicture = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        blocked = (String) in.readValue(String.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
        score = (Float) in.readValue(Float.class.getClassLoader());
        // readList appends into the freshly created empty lists, so each list comes back with
        // exactly the written entries.
        in.readList(contentTypes, String.class.getClassLoader());
        in.readList(topics, String.class.getClassLoader());
        in.readList(tags, String.class.getClassLoader());
        startDate = (String) in.readValue(String.class.getClassLoader());
        createdAt = (String) in.readValue(String.class.getClassLoader());
        shareUrl = (String) in.readValue(String.class.getClassLoader());
        aspectRatio = (String) in.readValue(String.class.getClassLoader());
        hash = (String)in.readValue(String.class.getClassLoader());
        placeholder = (String)in.readValue(String.class.getClassLoader());
        delimiter = (String)in.readValue(String.class.getClassLoader());
        // Both were written as boxed ints by writeValue, so the cast and unboxing receive a
        // non-null Integer.
        total = (Integer) in.readValue(Integer.class.getClassLoader());
        position = (Integer)in.readValue(Integer.class.getClassLoader());
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public String getBlocked() {
        return blocked;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getName() {
        return name;
    }

    public String getDisplayPicture() {
        return displayPicture;
    }

    public String getHash() {
        return hash;
    }

    public int getPosition() {
        return position;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Float getScore() {
        return score;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public void setBlocked(String blocked) {
        this.blocked = blocked;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor.
        dest.writeValue(documentId);
        dest.writeValue(thumbnailUrl);
        dest.writeValue(displayPicture);
        dest.writeValue(title);
        dest.writeValue(description);
        dest.writeValue(name);
        dest.writeValue(type);
        dest.writeValue(blocked);
        dest.writeValue(url);
        dest.writeValue(score);
        // writeList writes each element with its type, matching the readList calls in the
        // constructor.
        dest.writeList(contentTypes);
        dest.writeList(topics);
        dest.writeList(tags);
        dest.writeValue(startDate);
        dest.writeValue(createdAt);
        dest.writeValue(shareUrl);
        dest.writeValue(aspectRatio);
        dest.writeValue(hash);
        dest.writeValue(placeholder);
        dest.writeValue(delimiter);
        // Autoboxed to Integer here, which is why the constructor casts them back from Integer.
        dest.writeValue(total);
        dest.writeValue(position);
    }
}
