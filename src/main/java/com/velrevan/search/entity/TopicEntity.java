package com.velrevan.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import k.e.d.y.a;
import k.e.d.y.c;

/**
 * Feed topic item that can be parcelled or Java-serialized. Unlike SearchEntity, its parcel also
 * carries the local fields placeholder, delimiter, total and position.
 */
public class TopicEntity implements Serializable, Parcelable {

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
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -4851136827637162326L;

    @a
    @c("description")
    private String description;
    @a
    @c("start_date")
    private String startDate;
    @a
    @c("_id")
    private String documentId;
    @a
    @c("name")
    private String name;
    @a
    @c("thumb")
    private String thumbnailUrl;
    @a
    @c("dp")
    private String displayPicture;
    @a
    @c("score")
    private Float score;
    @a
    @c("hash")
    private String hash;
    /**
     * The three lists start empty rather than null. The Parcel constructor relies on that because
     * readList appends into an existing list.
     */
    @a
    @c("ctype")
    private List<String> contentTypes = new ArrayList<>();
    @a
    @c("topics")
    private List<String> topics = new ArrayList<>();
    @a
    @c("tags")
    private List<String> tags = new ArrayList<>();
    @a
    @c("type")
    private String type;
    @a
    @c("url")
    private String url;
    @a
    @c("title")
    private String title;
    @a
    @c("aspr")
    private String aspectRatio;
    @a
    @c("created_at")
    private String createdAt;
    @a
    @c("share_url")
    private String shareUrl;
    @a
    @c("blocked")
    private String blocked;
    private int position;
    private int total;
    /**
     * A single space by default. An unparcelled copy keeps whatever value was written, including
     * null.
     */
    private String delimiter = " ";
    private String placeholder = "";

    public TopicEntity() {

    }


    /**
     * Field initializers run before this body, so the lists are already empty when readList fills
     * them.
     */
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
        // writeToParcel always writes total and position from int fields, so these unboxing casts
        // never see null from a parcel it produced.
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
        // writeList keeps the element order, so an empty list round-trips as empty and a filled
        // one in the same order.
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
        dest.writeValue(total);
        dest.writeValue(position);
    }
}
