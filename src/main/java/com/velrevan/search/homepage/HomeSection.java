/*
 * Holds one homepage section that Gson fills from the JSON keys named in @SerializedName and that
 * callers read through getters. The section can also pass through a Parcel: writeToParcel writes
 * eleven strings and then the item list, and the Parcel constructor reads them back in that same
 * order, so the two must always change together. Serializable is also implemented, with a fixed
 * serialVersionUID.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeSection implements Serializable, Parcelable
{

    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("heading_ln")
    @Expose
    private String headingLn;
    @SerializedName("description_ln")
    @Expose
    private String descriptionLn;
    @SerializedName("display_type")
    @Expose
    private String displayType;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("path_type")
    @Expose
    private String pathType;
    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("asp_ratio")
    @Expose
    private String aspRatio;
    @SerializedName("bgcolour1")
    @Expose
    private String bgColour1;
    @SerializedName("bgcolour2")
    @Expose
    private String bgColour2;
    /**
     * Null until Gson fills it from "data"; after unparceling it is never null.
     */
    @SerializedName("data")
    @Expose
    private List<HomeSectionItem> items = null;
    /**
     * Fixed, so Java serialization of a saved section does not depend on an id computed from the
     * class shape.
     */
    private final static long serialVersionUID = 5282491767841257123L;

    public String getAspRatio() {
        return aspRatio;
    }

    public String getBgColour1() {
        return bgColour1;
    }

    public String getBgColour2() {
        return bgColour2;
    }

    public List<HomeSectionItem> getItems() {
        return items;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionLn() {
        return descriptionLn;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getHeading() {
        return heading;
    }

    public String getHeadingLn() {
        return headingLn;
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

    /**
     * readValue gives back null for a value written as null, so fields that were absent before
     * parceling stay null.
     */
    protected HomeSection(Parcel in) {
        this.heading = ((String) in.readValue((String.class.getClassLoader())));
        this.description = ((String) in.readValue((String.class.getClassLoader())));
        this.headingLn = ((String) in.readValue((String.class.getClassLoader())));
        this.descriptionLn = ((String) in.readValue((String.class.getClassLoader())));
        this.displayType = ((String) in.readValue((String.class.getClassLoader())));
        this.path = ((String) in.readValue((String.class.getClassLoader())));
        this.pathType = ((String) in.readValue((String.class.getClassLoader())));
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        this.aspRatio = ((String) in.readValue((String.class.getClassLoader())));
        this.bgColour1 = ((String) in.readValue((String.class.getClassLoader())));
        this.bgColour2 = ((String) in.readValue((String.class.getClassLoader())));
        // readList adds into the list it is handed, so a fresh list must exist first.
        this.items = new ArrayList<>();
        in.readList(items, (HomeSectionItem.class.getClassLoader()));
    }

    /**
     * Leaves every field null, including items.
     */
    public HomeSection() {
    }

    /**
     * The order here is the contract with the Parcel constructor: eleven strings, then the item
     * list.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(description);
        dest.writeValue(headingLn);
        dest.writeValue(descriptionLn);
        dest.writeValue(displayType);
        dest.writeValue(path);
        dest.writeValue(pathType);
        dest.writeValue(image);
        dest.writeValue(aspRatio);
        dest.writeValue(bgColour1);
        dest.writeValue(bgColour2);
        dest.writeList(items);
    }

    /**
     * Zero, since nothing in the parcel carries file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR; it rebuilds sections through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<HomeSection> CREATOR = new Parcelable.Creator<HomeSection>() {


        @Override
        public HomeSection createFromParcel(Parcel source) {
            return new HomeSection(source);
        }

        @Override
        public HomeSection[] newArray(int size) {
            return new HomeSection[size];
        }

    };

}
