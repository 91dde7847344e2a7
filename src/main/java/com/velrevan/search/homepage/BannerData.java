/*
 * Carries one home-page banner as read from JSON through the @SerializedName keys: headings and
 * descriptions with _ln variants, display and path settings, an image, two background colours, an
 * aspect ratio string and a list of HomepageTile entries (its tiles). writeToParcel and the
 * Parcel constructor handle all twelve fields in the same order, so the banner can travel in a
 * Parcel or inside HomeData. It also implements Serializable.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BannerData implements Serializable, Parcelable {
    /**
     * Changing this value breaks Java deserialization of previously stored BannerData streams.
     */
    private final static long serialVersionUID = 8682267686364776504L;

    public static final Creator<BannerData> CREATOR = new Creator<BannerData>() {
        @Override
        public BannerData createFromParcel(Parcel in) {
            return new BannerData(in);
        }

        @Override
        public BannerData[] newArray(int size) {
            return new BannerData[size];
        }
    };

    @Expose
    @SerializedName("heading")
    private String heading;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("heading_ln")
    private String headingLn;
    @Expose
    @SerializedName("description_ln")
    private String descriptionLn;
    @Expose
    @SerializedName("display_type")
    private String displayType;
    @Expose
    @SerializedName("path")
    private String path;
    @Expose
    @SerializedName("path_type")
    private String pathType;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("bgcolour1")
    private String bgColour1;
    @Expose
    @SerializedName("bgcolour2")
    private String bgColour2;
    @Expose
    @SerializedName("asp_ratio")
    private String aspectRatio;

    /**
     * Stays null unless the JSON supplies it; only the Parcel constructor guarantees a list, so
     * callers of getItems must handle null.
     */
    @Expose
    @SerializedName("data")
    private List<HomepageTile> items = null;

    /**
     * Reads the eleven strings in the order writeToParcel writes them, then the item list. The
     * list is created first because readList appends into an existing list.
     */
    protected BannerData(Parcel in) {
        this.heading = (String) in.readValue(String.class.getClassLoader());
        this.description = (String) in.readValue(String.class.getClassLoader());
        this.headingLn = (String) in.readValue(String.class.getClassLoader());
        this.descriptionLn = (String) in.readValue(String.class.getClassLoader());
        this.displayType = (String) in.readValue(String.class.getClassLoader());
        this.path = (String) in.readValue(String.class.getClassLoader());
        this.pathType = (String) in.readValue(String.class.getClassLoader());
        this.image = (String) in.readValue(String.class.getClassLoader());
        this.bgColour1 = (String) in.readValue(String.class.getClassLoader());
        this.bgColour2 = (String) in.readValue(String.class.getClassLoader());
        this.aspectRatio = (String) in.readValue(String.class.getClassLoader());
        this.items = new ArrayList<>();
        in.readList(this.items, HomepageTile.class.getClassLoader());
    }

    /**
     * Leaves every field null; Gson calls it and then fills only the keys present in the JSON.
     */
    public BannerData() {
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public List<HomepageTile> getItems() {
        return items;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionLn() {
        return descriptionLn;
    }

    public String getImage() {
        return image;
    }

    public String getPath() {
        return path;
    }

    public String getPathType() {
        return pathType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor exactly: eleven string values, then the
     * HomepageTile list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(description);
        dest.writeValue(headingLn);
        dest.writeValue(descriptionLn);
        dest.writeValue(displayType);
        dest.writeValue(path);
        dest.writeValue(pathType);
        dest.writeValue(image);
        dest.writeValue(bgColour1);
        dest.writeValue(bgColour2);
        dest.writeValue(aspectRatio);
        dest.writeList(items);
    }

    /**
     * The banner's name is its heading and its title the localized heading, shown first; its link
     * is the path, opened by the path type.
     */
    public String getName() {
        return heading;
    }

    public String getTitle() {
        return headingLn;
    }

    public String getImageUrl() {
        return image;
    }

    public String getLinkUrl() {
        return path;
    }

    public String getLinkType() {
        return pathType;
    }
}
