/*
 * Holds the values for one display block: a heading, a description, background and heading images,
 * a button with its text and colour, a link, an offer description and an offer image. Two untagged
 * values sit alongside them. Gson fills the eleven annotated fields from JSON. The Parcel
 * constructor and writeToParcel copy those same eleven fields in one fixed order, so the two must
 * be changed together. Java serialization is also possible because the class implements
 * Serializable.
 */
package com.velrevan.search.detailpage.detailsbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DetailsPageJdCash  implements Serializable, Parcelable {
    /**
     * This fixed value stops Java deserialization from rejecting stored instances after a
     * recompile. Change it only when the serialized form must deliberately break.
     */
    private static final long serialVersionUID = -3805415842704212796L;

    @Expose
    @SerializedName("heading")
    private String heading;

    public String getB_txt() {
        return b_txt;
    }

    public String getB_txt_colour() {
        return b_txt_colour;
    }

    public String getBgimg() {
        return bgimg;
    }

    public String getButton() {
        return button;
    }

    public String getDesc() {
        return desc;
    }

    public String getDesc_color() {
        return desc_color;
    }

    public String getEventData() {
        return eventData;
    }

    public String getHeading() {
        return heading;
    }

    public String getHeading_img() {
        return heading_img;
    }

    public String getImpressionjdtracstatus() {
        return impressionjdtracstatus;
    }

    public String getOffer_desc() {
        return offer_desc;
    }

    public String getOffer_image() {
        return offer_image;
    }

    public String getUrl() {
        return url;
    }

    public void setB_txt(String b_txt) {
        this.b_txt = b_txt;
    }

    public void setB_txt_colour(String b_txt_colour) {
        this.b_txt_colour = b_txt_colour;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDesc_color(String desc_color) {
        this.desc_color = desc_color;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setHeading_img(String heading_img) {
        this.heading_img = heading_img;
    }

    public void setImpressionjdtracstatus(String impressionjdtracstatus) {
        this.impressionjdtracstatus = impressionjdtracstatus;
    }

    public void setOffer_desc(String offer_desc) {
        this.offer_desc = offer_desc;
    }

    public void setOffer_image(String offer_image) {
        this.offer_image = offer_image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Expose
    @SerializedName("desc")
    private String desc;
    @Expose
    @SerializedName("bgimg")
    private String bgimg;
    @Expose
    @SerializedName("button")
    private String button;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("heading_img")
    private String heading_img;
    @Expose
    @SerializedName("b_txt")
    private String b_txt;
    @Expose
    @SerializedName("b_txt_colour")
    private String b_txt_colour;
    @Expose
    @SerializedName("desc_color")
    private String desc_color;
    @Expose
    @SerializedName("offer_desc")
    private String offer_desc;
    @Expose
    @SerializedName("offer_image")
    private String offer_image;

    /**
     * These two fields have no Gson annotations and are not part of the Parcel layout. They are
     * set only through their setters, or by a default Gson that maps unannotated fields by name.
     */
    private String impressionjdtracstatus;
    private String eventData;

    /**
     * Reads the values in exactly the order writeToParcel writes them, and each readValue returns
     * the String or null that was written. Reordering or adding a field on only one side shifts
     * every later value into the wrong field. impressionjdtracstatus and eventData are not read,
     * so they stay null.
     */
    protected DetailsPageJdCash(Parcel in) {
        heading = (String) in.readValue(String.class.getClassLoader());
        desc = (String) in.readValue(String.class.getClassLoader());
        bgimg = (String) in.readValue(String.class.getClassLoader());
        button = (String) in.readValue(String.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
        heading_img = (String) in.readValue(String.class.getClassLoader());
        b_txt = (String) in.readValue(String.class.getClassLoader());
        b_txt_colour = (String) in.readValue(String.class.getClassLoader());
        desc_color = (String) in.readValue(String.class.getClassLoader());
        offer_desc = (String) in.readValue(String.class.getClassLoader());
        offer_image = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. newArray only
     * allocates the array and leaves every slot null.
     */
    public static final Creator<DetailsPageJdCash> CREATOR = new Creator<DetailsPageJdCash>() {
        @Override
        public DetailsPageJdCash createFromParcel(Parcel in) {
            return new DetailsPageJdCash(in);
        }

        @Override
        public DetailsPageJdCash[] newArray(int size) {
            return new DetailsPageJdCash[size];
        }
    };

    /**
     * A no-argument constructor for Gson and for code that fills the object through setters.
     */
    public DetailsPageJdCash() {

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each entry with its type, so null Strings round-trip as null. The order here
     * defines the Parcel layout that the constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(desc);
        dest.writeValue(bgimg);
        dest.writeValue(button);
        dest.writeValue(url);
        dest.writeValue(heading_img);
        dest.writeValue(b_txt);
        dest.writeValue(b_txt_colour);
        dest.writeValue(desc_color);
        dest.writeValue(offer_desc);
        dest.writeValue(offer_image);
    }
}
