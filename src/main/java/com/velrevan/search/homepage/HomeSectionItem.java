/*
 * Holds one entry of a homepage section: image, texts, subtext with its colour, a path and its
 * type, and a login flag. All of these come from JSON through Gson and are written to and read
 * from a Parcel in one fixed order. Besides getters, it offers setters for the subtext pair, also
 * reachable as setValue and setDisplayValue. toHomeItem copies the text, image and path into a
 * HomeItem.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeSectionItem implements Serializable, Parcelable
{

    @SerializedName("img")
    @Expose
    private String image;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("text_ln")
    @Expose
    private String textLn;
    @SerializedName("subtext")
    @Expose
    private String subtext;
    @SerializedName("subtext_ln")
    @Expose
    private String subtextLn;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("subtextcolour")
    @Expose
    private String subtextColour;
    /**
     * Kept as the raw JSON string; nothing here turns it into a boolean.
     */
    @SerializedName("loginrequired")
    @Expose
    private String loginRequired;
    private final static long serialVersionUID = 7764751529443354434L;

    public String getImage() {
        return image;
    }

    public String getLoginRequired() {
        return loginRequired;
    }

    public String getPath() {
        return path;
    }

    public String getSubtext() {
        return subtext;
    }

    public String getSubtextLn() {
        return subtextLn;
    }

    public String getSubtextColour() {
        return subtextColour;
    }

    public String getText() {
        return text;
    }

    public String getTextLn() {
        return textLn;
    }

    public String getType() {
        return type;
    }
    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public void setSubtextLn(String subtextLn) {
        this.subtextLn = subtextLn;
    }

    /**
     * Reads nine strings in the order writeToParcel writes them, so the two must change together;
     * null values come back as null.
     */
    protected HomeSectionItem(Parcel in) {
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        this.text = ((String) in.readValue((String.class.getClassLoader())));
        this.textLn = ((String) in.readValue((String.class.getClassLoader())));
        this.subtext = ((String) in.readValue((String.class.getClassLoader())));
        this.subtextLn = ((String) in.readValue((String.class.getClassLoader())));
        this.path = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.subtextColour = ((String) in.readValue((String.class.getClassLoader())));
        this.loginRequired = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Leaves every field null until Gson or the setters fill them.
     */
    public HomeSectionItem() {
    }

    /**
     * Writes image, text, textLn, subtext, subtextLn, path, type, subtextColour and loginRequired,
     * in that order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(image);
        dest.writeValue(text);
        dest.writeValue(textLn);
        dest.writeValue(subtext);
        dest.writeValue(subtextLn);
        dest.writeValue(path);
        dest.writeValue(type);
        dest.writeValue(subtextColour);
        dest.writeValue(loginRequired);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR; it rebuilds items through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<HomeSectionItem> CREATOR = new Parcelable.Creator<HomeSectionItem>() {


        @Override
        public HomeSectionItem createFromParcel(Parcel source) {
            return new HomeSectionItem(source);
        }

        @Override
        public HomeSectionItem[] newArray(int size) {
            return new HomeSectionItem[size];
        }

    };

    /** The item's title is its text, its value (e.g. a balance) the subtext below it. */
    public String getTitle() {
        return text;
    }

    /**
     * Writes the subtext field itself, so getSubtext returns the new value afterwards.
     */
    public void setValue(String value) {
        setSubtext(value);
    }

    /**
     * Writes only subtextLn; getSubtext keeps its old value.
     */
    public void setDisplayValue(String displayValue) {
        setSubtextLn(displayValue);
    }

    /**
     * The item as the HomeItem that HomeItemCallback takes: its text, image and path, the path
     * opened by its type as a home item's atype is ("1" through openUrl, "0" as a link). The
     * vertical is empty, as for home items without one.
     */
    public HomeItem toHomeItem() {
        // The subtext pair, its colour and the login flag are not carried over, so a value set
        // through setValue does not reach the HomeItem.
        HomeItem item = new HomeItem();
        item.setName(text);
        item.setLocalizedName(textLn);
        item.setImage(image);
        item.setUrl(path);
        item.setActionType(type);
        item.setVid("");
        return item;
    }
}
