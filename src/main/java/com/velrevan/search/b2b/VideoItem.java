/*
 * Holds one video entry that Gson maps from JSON, with short keys such as asp, vid, vd, pp and dur
 * mapped to readable fields. It can travel between components either as Serializable or as
 * Parcelable. The Parcel constructor reads the eleven fields in exactly the order writeToParcel
 * writes them, so any field added must go into both at the same position. Only some fields have
 * getters; title, type, videoDuration and previewUrl are only written and read by the Parcel code.
 */
package com.velrevan.search.b2b;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoItem implements Serializable, Parcelable {
    /**
     * Fixed version id that keeps Java serialization working across builds as long as the fields
     * still match.
     */
    private static final long serialVersionUID = 5767028256119972163L;
    /**
     * Android requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<VideoItem> CREATOR = new Parcelable.Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * All values, including the aspect ratio and durations, are kept as raw strings with no
     * parsing.
     */
    @SerializedName("asp")
    @Expose
    private String aspectRatio;
    @SerializedName("vid")
    @Expose
    private String videoId;
    @SerializedName("vd")
    @Expose
    private String videoDuration;
    @SerializedName("pp")
    @Expose
    private String previewUrl;
    @SerializedName("dur")
    @Expose
    private String duration;
    /**
     * Kept as the raw JSON string; getDefault returns it unchanged and does not convert it to a
     * boolean.
     */
    @SerializedName("default")
    @Expose
    private String isDefault;
    /** Text of the card's action row; HomeTabAdapter shows the row only when it is non-blank. */
    @SerializedName("action_text")
    @Expose
    private String actionText;

    protected VideoItem(Parcel in) {
        // readValue pairs with writeValue and restores a field that was null as null.
        title = (String) in.readValue(String.class.getClassLoader());
        thumbnail = (String) in.readValue(String.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        aspectRatio = (String) in.readValue(String.class.getClassLoader());
        videoId = (String) in.readValue(String.class.getClassLoader());
        videoDuration = (String) in.readValue(String.class.getClassLoader());
        previewUrl = (String) in.readValue(String.class.getClassLoader());
        duration = (String) in.readValue(String.class.getClassLoader());
        isDefault = (String) in.readValue(String.class.getClassLoader());
        actionText = (String) in.readValue(String.class.getClassLoader());
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public String getDefault() {
        return isDefault;
    }

    public String getDuration() {
        return duration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailUrl() {
        return getThumbnail();
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return getUrl();
    }

    /** The media's "type", e.g. "video". */
    public String getMediaType() {
        return type;
    }

    public String getActionText() {
        return actionText;
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(thumbnail);
        dest.writeValue(url);
        dest.writeValue(type);
        dest.writeValue(aspectRatio);
        dest.writeValue(videoId);
        dest.writeValue(videoDuration);
        dest.writeValue(previewUrl);
        dest.writeValue(duration);
        dest.writeValue(isDefault);
        dest.writeValue(actionText);
    }

    /**
     * No-argument constructor; every field stays null until it is set by deserialization.
     */
    public VideoItem() {
    }
}
