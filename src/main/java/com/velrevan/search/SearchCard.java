/*
 * Card data object that Gson fills from JSON keys such as "aspr" and "sub_heading". It moves
 * between components as a Parcelable or a Serializable. It holds seven strings and has getters for
 * five of them: api, aspectRatio, image, redirection and type.
 */
package com.velrevan.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchCard implements Serializable, Parcelable {
    public static final Creator<SearchCard> CREATOR = new Creator<SearchCard>() {
        @Override
        public SearchCard createFromParcel(Parcel parcel) {
            return new SearchCard(parcel);
        }

        @Override
        public SearchCard[] newArray(int size) {
            return new SearchCard[size];
        }
    };
    private static final long serialVersionUID = 3494095295715883720L;
    @Expose
    @SerializedName("api")
    private String api;
    @Expose
    @SerializedName("aspr")
    private String aspectRatio;
    @Expose
    @SerializedName("heading")
    private String heading;
    @Expose
    @SerializedName("img")
    private String image;
    @Expose
    @SerializedName("redirection")
    private String redirection;
    @Expose
    @SerializedName("sub_heading")
    private String subHeading;
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Field order here must match writeToParcel exactly: heading, subHeading, image, type, api,
     * aspectRatio, redirection. Parcel values carry no names, so adding a field to only one method
     * shifts every later value into the wrong field.
     */
    protected SearchCard(Parcel parcel) {
        // readValue returns null for a value written as null, so a key missing from the JSON comes
        // back as null after the round trip.
        this.heading = (String) parcel.readValue(String.class.getClassLoader());
        this.subHeading = (String) parcel.readValue(String.class.getClassLoader());
        this.image = (String) parcel.readValue(String.class.getClassLoader());
        this.type = (String) parcel.readValue(String.class.getClassLoader());
        this.api = (String) parcel.readValue(String.class.getClassLoader());
        this.aspectRatio = (String) parcel.readValue(String.class.getClassLoader());
        this.redirection = (String) parcel.readValue(String.class.getClassLoader());
    }

    public SearchCard() {}

    /**
     * Returns zero because the card holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getApi() {
        return this.api;
    }

    public String getAspectRatio() {
        return this.aspectRatio;
    }

    public String getImage() {
        return this.image;
    }

    public String getRedirection() {
        return this.redirection;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Uses writeValue, which tags each value with its type, so null strings can be written without
     * a special case.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.heading);
        parcel.writeValue(this.subHeading);
        parcel.writeValue(this.image);
        parcel.writeValue(this.type);
        parcel.writeValue(this.api);
        parcel.writeValue(this.aspectRatio);
        parcel.writeValue(this.redirection);
    }
}
