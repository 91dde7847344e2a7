/*
 * Holds one video entry that Gson maps from JSON through the @SerializedName keys and that can
 * move between Android components as a Parcelable or by Java serialization. All seven fields are
 * Strings. writeToParcel and the Parcel constructor handle them in the same fixed order, and
 * CREATOR joins the two.
 */
package com.velrevan.search.detailpage.detailsbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DetailsVideo implements Serializable,Parcelable{

    /**
     * Fixed serialization id that keeps stored or transferred instances readable while the class
     * changes compatibly.
     */
    private final static long serialVersionUID = -1579247524852030981L;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("thumb")
    private String thumb;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("asp")
    private String asp;

    @Expose
    @SerializedName("vid")
    private String vid;


    @Expose
    @SerializedName("vd")
    private String vd;

    @Expose
    @SerializedName("youtubedashurl")
    private String youtubedashurl;

    /**
     * Reads the seven Strings in the order writeToParcel wrote them, url first and youtubedashurl
     * last. Values are matched by position only, so both methods must change together.
     */
    protected DetailsVideo(Parcel in) {
        url = (String) in.readValue(String.class.getClassLoader());
        thumb = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        asp = (String) in.readValue(String.class.getClassLoader());
        vid = (String) in.readValue(String.class.getClassLoader());
        vd = (String) in.readValue(String.class.getClassLoader());
        youtubedashurl = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * No-argument constructor for Gson and for building through setters; every field starts null.
     */
    public DetailsVideo() {
    }

    /**
     * Android calls createFromParcel to rebuild a video and newArray to allocate typed arrays of
     * it.
     */
    public static final Creator<DetailsVideo> CREATOR = new Creator<DetailsVideo>() {
        @Override
        public DetailsVideo createFromParcel(Parcel in) {
            return new DetailsVideo(in);
        }

        @Override
        public DetailsVideo[] newArray(int size) {
            return new DetailsVideo[size];
        }
    };

    public String getAsp() {
        return asp;
    }

    public String getThumb() {
        return thumb;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVd() {
        return vd;
    }

    public String getVid() {
        return vid;
    }

    public String getYoutubedashurl() {
        return youtubedashurl;
    }

    public void setAsp(String asp) {
        this.asp = asp;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVd(String vd) {
        this.vd = vd;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setYoutubedashurl(String youtubedashurl) {
        this.youtubedashurl = youtubedashurl;
    }

    /**
     * Returns 0 because nothing here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. A null field is
     * written as a null value and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeValue(url);
        dest.writeValue(thumb);
        dest.writeValue(type);
        dest.writeValue(asp);
        dest.writeValue(vid);
        dest.writeValue(vd);
        dest.writeValue(youtubedashurl);
    }
}
