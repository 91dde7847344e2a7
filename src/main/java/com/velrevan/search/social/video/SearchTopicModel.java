/*
 * Model for one search topic that Gson fills from JSON and that can also travel as a Parcel or
 * through Java serialization. Gson maps each JSON key to a field through the annotations.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order. CREATOR is the entry point Android uses to rebuild the object from a Parcel.
 */
package com.velrevan.search.social.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchTopicModel implements Serializable, Parcelable {

    /**
     * Fixed serialization id, so the serialized form stays compatible only while this value is
     * unchanged.
     */
    private final static long serialVersionUID = 5884757850370705959L;

    @SerializedName("m_id")
    @Expose
    private String mId;

    @SerializedName("hash")
    @Expose
    private String hash;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("chash")
    @Expose
    private List<String> chash = null;

    @SerializedName("topic")
    @Expose
    private String topic;

    @SerializedName("main_img")
    @Expose
    private String mainImg;

    @SerializedName("thumb_img")
    @Expose
    private String thumbImg;

    @SerializedName("lang")
    @Expose
    private String lang;

    public String getHash() {
        return hash;
    }

    public String getLang() {
        return lang;
    }

    public String getMainImg() {
        return mainImg;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public String getTopic() {
        return topic;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    @Override
    public String toString() {
        return "SearchTopicModel{" +
                "mId='" + mId + '\'' +
                ", hash='" + hash + '\'' +
                ", type='" + type + '\'' +
                ", chash=" + chash +
                ", topic='" + topic + '\'' +
                ", mainImg='" + mainImg + '\'' +
                ", thumbImg='" + thumbImg + '\'' +
                '}';
    }

    /**
     * Zero means the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes must match the order of reads in the Parcel constructor. Adding,
     * removing or swapping a field on only one side shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        // writeValue records a type tag with each value, so a null string is written and later
        // read back as null.
        dest.writeValue(mId);
        dest.writeValue(hash);
        dest.writeValue(type);
        dest.writeList(chash);
        dest.writeValue(topic);
        dest.writeValue(mainImg);
        dest.writeValue(thumbImg);
        dest.writeValue(lang);
    }

    protected SearchTopicModel(Parcel in) {
        this.mId = ((String) in.readValue((String.class.getClassLoader())));
        this.hash = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        // readList fills an existing list, so it must not be null here
        this.chash = new ArrayList<>();
        in.readList(this.chash, (String.class.getClassLoader()));
        this.topic = ((String) in.readValue((String.class.getClassLoader())));
        this.mainImg = ((String) in.readValue((String.class.getClassLoader())));
        this.thumbImg = ((String) in.readValue((String.class.getClassLoader())));
        this.lang = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No-argument constructor used when Gson or other code builds the object and sets its fields.
     */
    public SearchTopicModel() {
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and typed arrays
     * from a Parcel.
     */
    public final static Parcelable.Creator<SearchTopicModel> CREATOR = new Parcelable.Creator<SearchTopicModel>() {

        @SuppressWarnings({
                "unchecked"
        })
        public SearchTopicModel createFromParcel(Parcel in) {
            return new SearchTopicModel(in);
        }

        public SearchTopicModel[] newArray(int size) {
            return (new SearchTopicModel[size]);
        }

    };

}
