/*
 * Describes one styled run of text: the text plus its font, size and color, all kept as strings
 * exactly as Gson reads them from the keys text, font, size and color. It is Parcelable without a
 * Parcel constructor. Instead, CREATOR builds an empty instance and assigns the private fields
 * directly, which Java allows because the anonymous class is nested inside TextSpan.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TextSpan implements Serializable, Parcelable {

    private final static long serialVersionUID = 1295584427036096108L;

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("font")
    @Expose
    private String font;
    /**
     * Size and color are not parsed here, so any unit or color format is left to the code that
     * renders them.
     */
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("color")
    @Expose
    private String color;

    public static final Creator<TextSpan> CREATOR = new Creator<TextSpan>() {

        @Override
        public TextSpan createFromParcel(Parcel in) {
            // The four reads follow writeToParcel's order of text, font, size, color; reordering
            // either side swaps values between fields.
            TextSpan span = new TextSpan();
            span.text = (String) in.readValue(String.class.getClassLoader());
            span.font = (String) in.readValue(String.class.getClassLoader());
            span.size = (String) in.readValue(String.class.getClassLoader());
            span.color = (String) in.readValue(String.class.getClassLoader());
            return span;
        }

        @Override
        public TextSpan[] newArray(int size) {
            return new TextSpan[size];
        }
    };

    public String getColor() {
        return color;
    }

    public String getFont() {
        return font;
    }

    public String getSize() {
        return size;
    }

    public String getText() {
        return text;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
        dest.writeValue(font);
        dest.writeValue(size);
        dest.writeValue(color);
    }

}
