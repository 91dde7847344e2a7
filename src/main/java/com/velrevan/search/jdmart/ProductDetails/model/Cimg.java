/*
 * Gson-mapped image entry with device, aspect ratio, image and ctid strings, also passable as a
 * Parcel or through Java serialization. Instances come from JSON or from CREATOR, which hands the
 * Parcel to the protected constructor; code outside the package and its subclasses cannot call new
 * Cimg directly.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Cimg implements Parcelable, Serializable {


    public static final Creator<Cimg> CREATOR = new Creator<Cimg>() {
        @Override
        public Cimg createFromParcel(Parcel source) {
            return new Cimg(source);
        }

        @Override
        public Cimg[] newArray(int size) {
            return new Cimg[size];
        }
    };
    /**
     * Each SerializedName pins the JSON key, so renaming a field leaves parsing unchanged.
     */
    @SerializedName("device")
    private String device;
    @SerializedName("aspectRatio")
    private String aspectRatio;
    @SerializedName("image")
    private String image;
    @SerializedName("ctid")
    private String ctid;

    /**
     * Read order must match writeToParcel exactly (device, aspectRatio, image, ctid); a mismatch
     * silently puts values into the wrong fields.
     */
    protected Cimg(Parcel in) {
        this.device = in.readString();
        this.aspectRatio = in.readString();
        this.image = in.readString();
        this.ctid = in.readString();
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public String getCtid() {
        return ctid;
    }

    public String getDevice() {
        return device;
    }

    public String getImage() {
        return image;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.device);
        dest.writeString(this.aspectRatio);
        dest.writeString(this.image);
        dest.writeString(this.ctid);
    }
}
