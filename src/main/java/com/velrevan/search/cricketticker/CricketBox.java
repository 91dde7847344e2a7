/*
 * Holds the box object of a ticker response as Gson maps its JSON keys onto the fields: face time
 * and count as Long, and box type, background image and landing URL as strings. Only the image,
 * face time and landing URL have getters. It can travel by Java serialization or as a Parcelable,
 * where the Parcel constructor reads the five values back in the order writeToParcel writes them.
 */
package com.velrevan.search.cricketticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CricketBox implements Serializable, Parcelable
{

    private final static long serialVersionUID = 6871596628833944628L;
    /**
     * Boxed Long, so a key absent from the JSON leaves null rather than 0.
     */
    @SerializedName("face_time")
    @Expose
    private Long faceTime;
    @SerializedName("face_cnt")
    @Expose
    private Long faceCount;
    @SerializedName("box_type")
    @Expose
    private String boxType;
    @SerializedName("bg_img")
    @Expose
    private String bgImage;
    @SerializedName("landing_url")
    @Expose
    private String landingUrl;

    /**
     * Must read in the same order writeToParcel writes: faceTime, faceCount, boxType, bgImage,
     * landingUrl. Moving a field in only one of the two methods shifts values into the wrong
     * fields.
     */
    protected CricketBox(Parcel in) {
        this.faceTime = ((Long) in.readValue((Long.class.getClassLoader())));
        this.faceCount = ((Long) in.readValue((Long.class.getClassLoader())));
        this.boxType = ((String) in.readValue((String.class.getClassLoader())));
        this.bgImage = ((String) in.readValue((String.class.getClassLoader())));
        this.landingUrl = ((String) in.readValue((String.class.getClassLoader())));
    }

    public CricketBox() {
    }

    public String getBgImage() {
        return bgImage;
    }

    public Long getFaceTime() {
        return faceTime;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(faceTime);
        dest.writeValue(faceCount);
        dest.writeValue(boxType);
        dest.writeValue(bgImage);
        dest.writeValue(landingUrl);
    }

    public final static Creator<CricketBox> CREATOR = new Creator<CricketBox>() {


        public CricketBox createFromParcel(Parcel in) {
            return new CricketBox(in);
        }

        public CricketBox[] newArray(int size) {
            return (new CricketBox[size]);
        }

    }
            ;

}
