/*
 * Holds one category thumbnail parsed by Gson: a Long slno, an img string, a name and an rLink. It
 * is passed between components as a Parcelable or through Java serialization. writeToParcel and
 * the Parcel constructor agree on the order slno, img, name, rLink. HotKeyItem keeps a list of
 * these and parcels them with writeList.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CatThumb implements Serializable,Parcelable
{

    private final static long serialVersionUID = -275808070334687276L;
    /**
     * Boxed Long, so an absent slno stays null instead of defaulting to 0.
     */
    @SerializedName("slno")
    @Expose
    private Long slno;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The JSON key is rLink with this exact casing, fixed by SerializedName and independent of the
     * getRLink and setRLink accessor names.
     */
    @SerializedName("rLink")
    @Expose
    private String rLink;

    /**
     *
     * @return
     * The slno
     */
    public Long getSlno() {
        return slno;
    }

    /**
     *
     * @param slno
     * The slno
     */
    public void setSlno(Long slno) {
        this.slno = slno;
    }

    /**
     *
     * @return
     * The img
     */
    public String getImg() {
        return img;
    }

    /**
     *
     * @param img
     * The img
     */
    public void setImg(String img) {
        this.img = img;
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     * The rLink
     */
    public String getRLink() {
        return rLink;
    }

    /**
     *
     * @param rLink
     * The rLink
     */
    public void setRLink(String rLink) {
        this.rLink = rLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(slno);
        dest.writeValue(img);
        dest.writeValue(name);
        dest.writeValue(rLink);
    }


    public CatThumb() {
    }

    /**
     * Reads slno first as a Long, then the three Strings. slno is the only Long, so if this
     * constructor read it at any other position while writeToParcel still wrote it first, the
     * casts would throw a ClassCastException.
     */
    protected CatThumb(Parcel in) {
        slno = (Long) in.readValue(Long.class.getClassLoader());
        img = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        rLink = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Used by the framework to unparcel CatThumb instances, including the elements HotKeyItem
     * reads with readList.
     */
    public static final Creator<CatThumb> CREATOR = new Creator<CatThumb>() {
        @Override
        public CatThumb createFromParcel(Parcel in) {
            return new CatThumb(in);
        }

        @Override
        public CatThumb[] newArray(int size) {
            return new CatThumb[size];
        }
    };
}
