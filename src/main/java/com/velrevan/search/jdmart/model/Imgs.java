/*
 * Holds an image string and a link, both parsed by Gson, and carries them as a Parcelable or
 * Serializable object. writeToParcel and the Parcel constructor both use the order img, link.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Imgs implements Serializable,Parcelable
{

    private final static long serialVersionUID = 8097763350930713954L;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("link")
    @Expose
    private String link;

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
     * The link
     */
    public String getLink() {
        return link;
    }

    /**
     *
     * @param link
     * The link
     */
    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each string, so a null img or link is read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(img);
        dest.writeValue(link);
    }


    public Imgs() {
    }

    /**
     * Both fields are Strings, so reading link before img would swap the values with no error.
     */
    protected Imgs(Parcel in) {
        img = (String) in.readValue(String.class.getClassLoader());
        link = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * The framework calls this to recreate Imgs objects and arrays from a Parcel.
     */
    public static final Creator<Imgs> CREATOR = new Creator<Imgs>() {
        @Override
        public Imgs createFromParcel(Parcel in) {
            return new Imgs(in);
        }

        @Override
        public Imgs[] newArray(int size) {
            return new Imgs[size];
        }
    };

}
