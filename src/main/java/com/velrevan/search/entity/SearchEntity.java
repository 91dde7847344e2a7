/*
 * Carries one search result entity: Gson fills the annotated fields from JSON keys such as "ename"
 * and "entityid", and the object moves between screens as a Parcelable, for example under the
 * "model" fragment argument that BookDetailFragment reads. Parceling covers only the nine
 * JSON-backed fields, written and read in the same order, while index, total, note and label are
 * local fields set through setters.
 */
package com.velrevan.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchEntity implements Serializable, Parcelable {

    /**
     * Rebuilds an instance through the Parcel constructor; newArray only allocates an empty typed
     * array.
     */
    public static final Creator<SearchEntity> CREATOR = new Creator<SearchEntity>() {
        @Override
        public SearchEntity createFromParcel(Parcel in) {
            return new SearchEntity(in);
        }

        @Override
        public SearchEntity[] newArray(int size) {
            return new SearchEntity[size];
        }
    };
    /**
     * Fixed id so Java-serialized instances stay readable when the class changes compatibly.
     */
    private static final long serialVersionUID = -6670385190423767779L;

    @Expose
    @SerializedName("ename")
    private String entityName;
    @Expose
    @SerializedName("entityid")
    private String entityId;
    @Expose
    @SerializedName("etype")
    private Integer entityType;
    @Expose
    @SerializedName("score")
    private Float score;
    @Expose
    @SerializedName("caption")
    private String caption;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("desc")
    private String description;
    @Expose
    @SerializedName("jdurl")
    private String jdUrl;
    @Expose
    @SerializedName("aratio")
    private String aspectRatio;
    /**
     * Not mapped from JSON; callers set them, and they are not parceled, so a parceled copy has
     * both at 0.
     */
    private int index, total;
    /**
     * Default to empty strings rather than null; a parceled copy also gets these defaults since
     * they are not written.
     */
    private String note = "";
    private String label = "";

    public SearchEntity() {

    }


    /**
     * Reads in exactly the order writeToParcel writes: jdUrl, entityName, url, caption, score,
     * entityType, entityId, description, aspectRatio. readValue returns null for fields written as
     * null.
     */
    protected SearchEntity(Parcel in) {
        jdUrl = (String) in.readValue(String.class.getClassLoader());
        entityName = (String) in.readValue(String.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
        caption = (String) in.readValue(String.class.getClassLoader());
        score = (Float) in.readValue(Float.class.getClassLoader());
        entityType = (Integer) in.readValue(Integer.class.getClassLoader());
        entityId = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        aspectRatio = (String) in.readValue(String.class.getClassLoader());
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public String getCaption() {
        return caption;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getEntityId() {
        return entityId;
    }

    public Integer getEntityType() {
        return entityType;
    }

    public int getIndex() {
        return index;
    }

    public String getJdUrl() {
        return jdUrl;
    }

    public Float getScore() {
        return score;
    }

    public String getUrl() {
        return url;
    }

    public int getTotal() {
        return total;
    }

    public String getNote() {
        return note;
    }

    public String getLabel() {
        return label;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, which lets null fields and the boxed score and
     * entityType round-trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(jdUrl);
        dest.writeValue(entityName);
        dest.writeValue(url);
        dest.writeValue(caption);
        dest.writeValue(score);
        dest.writeValue(entityType);
        dest.writeValue(entityId);
        dest.writeValue(description);
        dest.writeValue(aspectRatio);
    }
}
