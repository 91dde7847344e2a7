/*
 * Holds one banner entry parsed from JSON, namely an image, a link, a page template id, an aspect
 * ratio string, and heading, subtext and colour strings, and carries it between Android components
 * as a Parcelable or by Java serialization. writeToParcel writes the eight fields in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that sequence.
 * Instances can also be built empty, from all eight values at once, or by chaining the with
 * methods.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banners implements Serializable, Parcelable
{
    /**
     * Changing this value breaks deserialization of Banners instances serialized before the
     * change.
     */
    private final static long serialVersionUID = -8981131398881805819L;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * Unlike the other fields, this is a primitive long, so it stays 0 rather than null when the
     * JSON key is absent.
     */
    @SerializedName("pagetemplateid")
    @Expose
    private long pagetemplateid;
    @SerializedName("aspratio")
    @Expose
    private String aspratio;
    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("subtext")
    @Expose
    private String subtext;
    @SerializedName("text_color")
    @Expose
    private String text_color;
    @SerializedName("bg_color")
    @Expose
    private String bg_color;

    protected Banners(Parcel in) {
        this.img = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.link = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        // writeToParcel boxes this value with Long.valueOf, so readValue returns a Long that is
        // cast and unboxed here. long.class.getClassLoader() is null, which is enough for a boxed
        // number.
        this.pagetemplateid = (Long) in.readValue(long.class.getClassLoader());
        this.aspratio = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.heading = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.subtext = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.text_color = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
        this.bg_color = (java.lang.String) in.readValue(java.lang.String.class.getClassLoader());
    }

    public String getAspratio() {
        return aspratio;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getHeading() {
        return heading;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public long getPagetemplateid() {
        return pagetemplateid;
    }

    public String getSubtext() {
        return subtext;
    }

    public String getText_color() {
        return text_color;
    }

    public void setAspratio(String aspratio) {
        this.aspratio = aspratio;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPagetemplateid(long pagetemplateid) {
        this.pagetemplateid = pagetemplateid;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    /**
     * Each with method sets one field and returns this so calls can be chained, as in new
     * Banners().withImg(a).withLink(b); only img, link, pagetemplateid and aspratio have such
     * methods.
     */
    public Banners withAspratio(String aspratio) {
        this.aspratio = aspratio;
        return this;
    }

    public Banners withImg(String img) {
        this.img = img;
        return this;
    }

    public Banners withLink(String link) {
        this.link = link;
        return this;
    }

    public Banners withPagetemplateid(long pagetemplateid) {
        this.pagetemplateid = pagetemplateid;
        return this;
    }

    /**
     * Android looks up this field by name when unparcelling Banners; createFromParcel hands the
     * whole read to the protected constructor.
     */
    public static final Creator<Banners> CREATOR = new Creator<Banners>() {
        @Override
        public Banners createFromParcel(Parcel in) {
            return new Banners(in);
        }

        @Override
        public Banners[] newArray(int size) {
            return new Banners[size];
        }
    };

    /**
     * Leaves every String null and pagetemplateid 0, to be filled afterwards by setters or with
     * methods.
     */
    public Banners() {
    }

    public Banners(String img, String link, long pagetemplateid, String aspratio, String heading, String subtext, String text_color, String bg_color) {
        super();
        this.img = img;
        this.link = link;
        this.pagetemplateid = pagetemplateid;
        this.aspratio = aspratio;
        this.heading = heading;
        this.subtext = subtext;
        this.text_color = text_color;
        this.bg_color = bg_color;
    }

    @Override
    public int describeContents() {
        // 0 tells Android that no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(img);
        dest.writeValue(link);
        // The primitive is boxed explicitly so writeValue stores a Long tag, matching the Long
        // cast in the Parcel constructor.
        dest.writeValue(Long.valueOf(pagetemplateid));
        dest.writeValue(aspratio);
        dest.writeValue(heading);
        dest.writeValue(subtext);
        dest.writeValue(text_color);
        dest.writeValue(bg_color);
    }

}
