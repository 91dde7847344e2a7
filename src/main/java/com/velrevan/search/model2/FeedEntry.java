package com.velrevan.search.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One image of a photo gallery ("image" in JSON); passed whole between screens as a Parcelable.
 */
public class FeedEntry implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("image")
    private String image;

    public FeedEntry() {
    }

    protected FeedEntry(Parcel in) {
        image = in.readString();
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedEntry> CREATOR = new Creator<FeedEntry>() {
        @Override
        public FeedEntry createFromParcel(Parcel in) {
            return new FeedEntry(in);
        }

        @Override
        public FeedEntry[] newArray(int size) {
            return new FeedEntry[size];
        }
    };
}
