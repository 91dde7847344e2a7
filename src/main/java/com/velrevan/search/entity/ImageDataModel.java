/*
 * Holds one search result image entry as a numeric type plus either a SearchEntity or a
 * TopicEntity, with accessors for each. It can be passed as Serializable or written to a Parcel.
 * The Parcel constructor reads the fields in the same order writeToParcel writes them: type,
 * object, then socialObject.
 */
package com.velrevan.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageDataModel implements Serializable, Parcelable {

    private int type;

    private SearchEntity object;

    private TopicEntity socialObject;

    public ImageDataModel() {

    }

    public int getType() {
        return type;
    }

    public SearchEntity getObject() {
        return object;
    }

    public TopicEntity getSocialObject() {
        return socialObject;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setObject(SearchEntity object) {
        this.object = object;
    }

    public void setSocialObject(TopicEntity socialObject) {
        this.socialObject = socialObject;
    }

    @Override
    public String toString() {
        return "ImageDataModel{" +
                "type=" + type +
                ", mObejct=" + object +
                ", mSocialobjet=" + socialObject +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is fixed, because the Parcel constructor reads back positionally, so
        // reordering one side alone would misassign the fields.
        dest.writeInt(this.type);
        // writeValue tags each value with its kind, so a null entity is written and read back as
        // null.
        dest.writeValue(this.object);
        dest.writeValue(this.socialObject);
    }

    protected ImageDataModel(Parcel in) {
        this.type = in.readInt();
        // Each entity is read with its own class's loader so that readValue can rebuild it from
        // the tag written by writeValue.
        this.object = (SearchEntity) in.readValue(SearchEntity.class.getClassLoader());
        this.socialObject = (TopicEntity) in.readValue(TopicEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<ImageDataModel> CREATOR = new Parcelable.Creator<ImageDataModel>() {
        @Override
        public ImageDataModel createFromParcel(Parcel source) {
            return new ImageDataModel(source);
        }

        @Override
        public ImageDataModel[] newArray(int size) {
            return new ImageDataModel[size];
        }
    };
}
