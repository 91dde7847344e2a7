/*
 * Holds one live TV channel as parsed from the API JSON by Gson, with most fields bound to their
 * JSON key through @SerializedName. The object can move between screens through Java serialization
 * or as an Android Parcelable. For the Parcelable route, writeToParcel writes all seventeen fields
 * with writeValue and the Parcel constructor reads them back in the same order, so both lists must
 * change together. Only some fields have getters; the others are only carried along when the
 * object is serialized or parceled.
 */
package com.velrevan.search.social.livetv;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveTvChannel  implements Serializable, Parcelable{

        /**
         * Pins the stream version that Java serialization checks; changing it makes previously
         * serialized instances unreadable.
         */
        private static final long serialVersionUID = -7618128519745606411L;
        @Expose
        @SerializedName("_id")
        private String id;
        @Expose
        @SerializedName("channel")
        private String channel;
        @Expose
        @SerializedName("url")
        private String url;
        @Expose
        @SerializedName("category")
        private String category;
        @Expose
        @SerializedName("chash")
        private String contentHash = "";
        @Expose
        @SerializedName("language")
        private String language;
        @Expose
        @SerializedName("source_id")
        private String sourceId;
        @Expose
        @SerializedName("is_active")
        private long isActive;
        @Expose
        @SerializedName("pop")
        private String popup;
        @Expose
        @SerializedName("dp")
        private String detailPage;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("inapp")
        private String inAppFlag;
        @Expose
        @SerializedName("img_url")
        private String imageUrl;
        /**
         * With no annotations, a plain Gson fills this only from a "secondaryTitle" key; otherwise
         * it keeps the empty default.
         */
        private String secondaryTitle = "";
        @Expose
        @SerializedName("title")
        private String title;

        public String getAspectRatio() {
            return aspectRatio;
        }

        @Expose
        @SerializedName("aspect_ratio")
        private String aspectRatio;

        private int sortOrder = 0;
        public String getChannel() {
            return channel;
        }

        public String getDetailPage(){ return detailPage;}

        public String getId() {
            return id;
        }

        public String getImageUrl(){ return imageUrl; }

        public String getInAppFlag() {
            return inAppFlag;
        }

        public String getTitle(){ return title; }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

    /**
     * Gson calls this constructor before filling fields, so the "" defaults of contentHash and
     * secondaryTitle remain for any key missing from the JSON.
     */
    public LiveTvChannel() {
    }

    /**
     * Reads values in the exact order writeToParcel wrote them; adding or reordering a field on
     * only one side shifts every later value and breaks the casts.
     */
    protected LiveTvChannel(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        channel = (String) in.readValue(String.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
        category = (String) in.readValue(String.class.getClassLoader());
        contentHash = (String) in.readValue(String.class.getClassLoader());
        language = (String) in.readValue(String.class.getClassLoader());
        sourceId = (String) in.readValue(String.class.getClassLoader());;
        // writeValue boxed the primitive long as a non-null Long, so the cast and unboxing here
        // match what was written.
        isActive = (Long) in.readValue(long.class.getClassLoader());;
        popup = (String) in.readValue(String.class.getClassLoader());;
        detailPage =  (String) in.readValue(String.class.getClassLoader());;
        type = (String) in.readValue(String.class.getClassLoader());;
        inAppFlag = (String) in.readValue(String.class.getClassLoader());
        imageUrl = (String) in.readValue(String.class.getClassLoader());
        secondaryTitle = (String) in.readValue(String.class.getClassLoader());
        // sortOrder is an int, always written as a non-null Integer, so the cast and unboxing
        // hold.
        sortOrder = (Integer) in.readValue(Integer.class.getClassLoader());
        title = (String) in.readValue(Integer.class.getClassLoader());
        aspectRatio = (String) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild channels and channel arrays from a Parcel; the field must keep
     * the name CREATOR.
     */
    public static final Creator<LiveTvChannel> CREATOR = new Creator<LiveTvChannel>() {
        @Override
        public LiveTvChannel createFromParcel(Parcel in) {
            return new LiveTvChannel(in);
        }

        @Override
        public LiveTvChannel[] newArray(int size) {
            return new LiveTvChannel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }
        /**
         * writeValue lets null strings round-trip as null; this order is the read order of the
         * Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(id);
            dest.writeValue(channel);
            dest.writeValue(url);
            dest.writeValue(category);
            dest.writeValue(contentHash);
            dest.writeValue(language);
            dest.writeValue(sourceId);
            dest.writeValue(isActive);
            dest.writeValue(popup);
            dest.writeValue(detailPage);
            dest.writeValue(type);
            dest.writeValue(inAppFlag);
            dest.writeValue(imageUrl);
            dest.writeValue(secondaryTitle);
            dest.writeValue(sortOrder);
            dest.writeValue(title);
            dest.writeValue(aspectRatio);
        }

}
