/*
 * Holds one ticker row as nine strings. Gson fills them from JSON keys such as "img" and
 * "sub_text_clr", and the row can pass between Android components through Java serialization or as
 * a Parcel. Callers read the values through getters only. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, because Parcel values carry no names.
 */
package com.velrevan.search.cricketticker;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CricketTickerItem implements Serializable, Parcelable
{

    /**
     * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
     * to deserialize with InvalidClassException.
     */
    private final static long serialVersionUID = 4622493709018340008L;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The JSON key "img" is bound here, so renaming the Java field does not change the name Gson
     * reads.
     */
    @SerializedName("img")
    @Expose
    private String imageUrl;

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("sub_text")
    @Expose
    private String subText;

    @SerializedName("sub_text_clr")
    @Expose
    private String subTextColor;

    @SerializedName("color")
    @Expose
    private String color;

    @SerializedName("sub_text_change")
    @Expose
    private String subTextChange;

    @SerializedName("font_weight")
    @Expose
    private String fontWeight;

    @SerializedName("value")
    @Expose
    private String value;

    public String getColor() {
        return color;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    /** The legend beside the row's slice in the donut chart: the row's name. */
    public String getLegend() {
        return getName();
    }

    public String getSubText() {
        return subText;
    }

    public String getSubTextChange() {
        return subTextChange;
    }

    public String getSubTextColor() {
        return subTextColor;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    /**
     * Android looks up this field by the name CREATOR when unparcelling, so it must stay public
     * static and keep that name.
     */
    public final static Creator<CricketTickerItem> CREATOR = new Creator<CricketTickerItem>() {

        public CricketTickerItem createFromParcel(Parcel parcel) {
            return new CricketTickerItem(parcel);
        }

        public CricketTickerItem[] newArray(int size)
        {
            return new CricketTickerItem[size];
        }

    };

    /**
     * Reads the nine values back in exactly the order writeToParcel wrote them; swapping two lines
     * would silently put one field's string into another. A field written as null reads back as
     * null, and a value of another type fails the String cast with ClassCastException.
     */
    protected CricketTickerItem(Parcel parcel) {
        this.name = (String) parcel.readValue(String.class.getClassLoader());
        this.imageUrl = (String) parcel.readValue(String.class.getClassLoader());
        this.text = (String) parcel.readValue(Long.class.getClassLoader());
        this.subText = (String) parcel.readValue(String.class.getClassLoader());
        this.subTextColor = (String) parcel.readValue(String.class.getClassLoader());
        this.color = (String) parcel.readValue(String.class.getClassLoader());
        this.subTextChange = (String) parcel.readValue(String.class.getClassLoader());
        this.fontWeight = (String) parcel.readValue(String.class.getClassLoader());
        this.value = (String) parcel.readValue(String.class.getClassLoader());
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, so null fields survive the round trip; the order
     * here is the contract with the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.name);
        parcel.writeValue(this.imageUrl);
        parcel.writeValue(this.text);
        parcel.writeValue(this.subText);
        parcel.writeValue(this.subTextColor);
        parcel.writeValue(this.color);
        parcel.writeValue(this.subTextChange);
        parcel.writeValue(this.fontWeight);
        parcel.writeValue(this.value);
    }

    /**
     * No-argument constructor, which Gson uses to create instances when one exists before setting
     * fields.
     */
    public CricketTickerItem() {
    }
}
