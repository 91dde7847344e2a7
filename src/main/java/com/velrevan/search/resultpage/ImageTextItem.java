/*
 * Pairs an image reference with a text, which Gson fills from the "img" and "text" JSON keys. The
 * pair can travel by Java serialization or as a Parcel, with CREATOR rebuilding it through the
 * protected Parcel constructor.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageTextItem implements Serializable, Parcelable
{

    @Expose
    @SerializedName("img")
    private String image;
    @Expose
    @SerializedName("text")
    private String text;
    private final static long serialVersionUID = 6507333064018307538L;

    /**
     * Reads image and then text, matching the order of the writeValue calls in writeToParcel; the
     * two methods must change together.
     */
    protected ImageTextItem(Parcel in) {
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        this.text = ((String) in.readValue((String.class.getClassLoader())));
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(image);
        dest.writeValue(text);
    }

    public ImageTextItem() {
    }

    public int describeContents() {
        return  0;
    }

    public final static Parcelable.Creator<ImageTextItem> CREATOR = new Creator<ImageTextItem>() {


        @SuppressWarnings({
            "unchecked"
        })
        public ImageTextItem createFromParcel(Parcel in) {
            return new ImageTextItem(in);
        }

        public ImageTextItem[] newArray(int size) {
            return (new ImageTextItem[size]);
        }

    }
    ;

}
