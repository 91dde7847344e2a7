/*
 * Holds one artist record that Gson fills from JSON, with each @SerializedName key feeding the
 * matching String field. The record can also move between Android components as a Parcelable or
 * through Java serialization. writeToParcel and the Parcel constructor handle all ten fields in
 * one fixed order. Four getters expose values to callers.
 */
package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArtistInfo implements Serializable,Parcelable {


    @SerializedName("artist_id")
    @Expose
    private String artistId;

    @SerializedName("artist_name")
    @Expose
    private String artistName;

    @SerializedName("artist_type")
    @Expose
    private String artistType;

    @SerializedName("event_genre")
    @Expose
    private String eventGenre;

    @SerializedName("artist_image_url")
    @Expose
    private String artistImageUrl;

    @SerializedName("artist_bio")
    @Expose
    private String artistBio;

    @SerializedName("count")
    @Expose
    private String count;

    @SerializedName("likes")
    @Expose
    private String likes;

    @SerializedName("event_paid_count")
    @Expose
    private String eventPaidCount;

    @SerializedName("artist_dt_link")
    @Expose
    private String artistDtLink;


    /**
     * Java serialization checks this number when reading, so changing it makes previously
     * serialized ArtistInfo data fail to load.
     */
    private final static long serialVersionUID = 6496190511647752463L;


    public String getArtistId() {
        return artistId;
    }


    public String getArtistImageUrl() {
        return artistImageUrl;
    }


    public String getArtistName() {
        return artistName;
    }


    public String getArtistType() {
        return artistType;
    }


    /**
     * Android uses this factory to rebuild instances from a Parcel; newArray returns an array with
     * every slot null.
     */
    public static final Creator<ArtistInfo> CREATOR = new Creator<ArtistInfo>() {
        @Override
        public ArtistInfo createFromParcel(Parcel in) {
            return new ArtistInfo(in);
        }

        @Override
        public ArtistInfo[] newArray(int size) {
            return new ArtistInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each value, so null fields survive the round trip
        // and come back as null.
        dest.writeValue(artistId);
        dest.writeValue(artistName);
        dest.writeValue(artistType);
        dest.writeValue(this.eventGenre);
        dest.writeValue(this.artistImageUrl);
        dest.writeValue(this.artistBio);
        dest.writeValue(this.count);
        dest.writeValue(this.likes);
        dest.writeValue(this.eventPaidCount);
        dest.writeValue(this.artistDtLink);

    }

    /**
     * Reads must follow the write order exactly, because Parcel values carry no field names.
     * Swapping the first two lines would quietly put the name into artistId and the id into
     * artistName.
     */
    protected ArtistInfo(Parcel in) {
        artistId = ((String) in.readValue((String.class.getClassLoader())));
        artistName = ((String) in.readValue((String.class.getClassLoader())));
        artistType = ((String) in.readValue((String.class.getClassLoader())));
        eventGenre = ((String) in.readValue((String.class.getClassLoader())));
        artistImageUrl = ((String) in.readValue((String.class.getClassLoader())));
        artistBio = ((String) in.readValue((String.class.getClassLoader())));
        count = ((String) in.readValue((String.class.getClassLoader())));
        likes = ((String) in.readValue((String.class.getClassLoader())));
        eventPaidCount = ((String) in.readValue((String.class.getClassLoader())));
        artistDtLink = ((String) in.readValue((String.class.getClassLoader())));
    }


    /**
     * Leaves every field null; Gson can create instances through it and then set fields from JSON.
     */
    public ArtistInfo(){}



}
