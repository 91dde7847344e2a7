/*
 * Holds one carousel entry that Gson fills from JSON keys such as bg_img and landing_url, and that
 * can pass between Android components as either Serializable or Parcelable. The parcel form writes
 * nine strings in a fixed order, and the Parcel constructor reads them back in that same order.
 * Adding, removing or reordering a field therefore means changing both methods together. Fields
 * absent from the JSON stay null, and callers check for null before using them.
 */
package com.velrevan.search.carousel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerItem implements Serializable, Parcelable {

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
    /**
     * A fixed value keeps previously serialized instances readable after compatible changes to the
     * class.
     */
    private final static long serialVersionUID = 5674024140252572581L;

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

    /**
     * readValue returns null for a null written with writeValue, so fields that were missing
     * round-trip as null rather than as empty strings.
     */
    protected BannerItem(Parcel in) {
        heading = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
        desc = (String) in.readValue(String.class.getClassLoader());
        code = (String) in.readValue(String.class.getClassLoader());
        img = (String) in.readValue(String.class.getClassLoader());
        bgImg = (String) in.readValue(String.class.getClassLoader());
        landingUrl = (String) in.readValue(String.class.getClassLoader());
        detailBtn = (String) in.readValue(String.class.getClassLoader());
        detailUrl = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gives Gson a no-argument constructor to call when it maps a JSON object to this class.
     */
    public BannerItem() {}

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the read order in the Parcel constructor exactly, or values land
        // in the wrong fields.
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
     * Parcelable requires CREATOR to rebuild instances from a parcel. newArray supplies typed
     * arrays for lists that are read back.
     */
    public static final Parcelable.Creator<BannerItem> CREATOR = new Parcelable.Creator<BannerItem>() {
        @Override
        public BannerItem createFromParcel(Parcel in) {
            return new BannerItem(in);
        }

        @Override
        public BannerItem[] newArray(int size) {
            return new BannerItem[size];
        }
    };
}
