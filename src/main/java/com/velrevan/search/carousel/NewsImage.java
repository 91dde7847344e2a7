/*
 * Holds one hotkey carousel entry as parsed by Gson from JSON keys such as "landing_url" and
 * "detail_btn", and can travel through a Parcel or Java serialization. writeToParcel and the
 * Parcel constructor handle the nine string fields in the same fixed order, so adding or
 * reordering a field needs both changed together or values land in the wrong fields.
 */
package com.velrevan.search.carousel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsImage implements Serializable, Parcelable {

    /**
     * Fixes the stream version so serialized instances stay readable as long as the field set is
     * compatible.
     */
    private static final long serialVersionUID = 5674024140252572581L;

    @SerializedName("heading")
    @Expose
    private String heading;


    @SerializedName("title")
    @Expose
    private String title;


    @SerializedName("desc")
    @Expose
    private String desc;


    @SerializedName("code")
    @Expose
    private String code;


    @SerializedName("img")
    @Expose
    private String img;


    @SerializedName("bg_img")
    @Expose
    private String bgImg;

    @SerializedName("landing_url")
    @Expose
    private String landingUrl;

    @SerializedName("detail_btn")
    @Expose
    private String detailBtn;

    @SerializedName("detail_url")
    @Expose
    private String detailUrl;

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    protected NewsImage(Parcel in) {
        // readValue returns null for values written as null, so absent JSON keys survive the round
        // trip.
        this.heading = (String) in.readValue(String.class.getClassLoader());
        this.title = (String) in.readValue(String.class.getClassLoader());
        this.desc = (String) in.readValue(String.class.getClassLoader());
        this.code = (String) in.readValue(String.class.getClassLoader());
        this.img = (String) in.readValue(String.class.getClassLoader());
        this.bgImg = (String) in.readValue(String.class.getClassLoader());
        this.landingUrl = (String) in.readValue(String.class.getClassLoader());
        this.detailBtn = (String) in.readValue(String.class.getClassLoader());
        this.detailUrl = (String) in.readValue(String.class.getClassLoader());
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetailBtn() {
        return detailBtn;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getHeading() {
        return heading;
    }

    public String getImg() {
        return img;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(title);
        dest.writeValue(desc);
        dest.writeValue(code);
        dest.writeValue(img);
        dest.writeValue(bgImg);
        dest.writeValue(landingUrl);
        dest.writeValue(detailBtn);
        dest.writeValue(detailUrl);
    }

    /**
     * A public no-argument constructor Gson can use when creating instances.
     */
    public NewsImage(){}

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<NewsImage> CREATOR = new Parcelable.Creator<NewsImage>() {
        @Override
        public NewsImage createFromParcel(Parcel in) {
            return new NewsImage(in);
        }

        @Override
        public NewsImage[] newArray(int size) {
            return new NewsImage[size];
        }
    };
}
