/*
 * Holds one styled run of notification text: its content, font, size and colour, all kept as
 * strings exactly as they arrive from JSON under the annotated names. No conversion or validation
 * happens here, so a size such as "14" stays text, and any field is null when its key is absent.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationTextStyle implements Serializable, Parcelable {
    private final static long serialVersionUID = 1295584427036096108L;
    public static final Creator<NotificationTextStyle> CREATOR = new Creator<NotificationTextStyle>() {

        public NotificationTextStyle createFromParcel(Parcel in) {
            NotificationTextStyle style = new NotificationTextStyle();
            style.text = (String) in.readValue(String.class.getClassLoader());
            style.font = (String) in.readValue(String.class.getClassLoader());
            style.size = (String) in.readValue(String.class.getClassLoader());
            style.color = (String) in.readValue(String.class.getClassLoader());
            return style;
        }

        public NotificationTextStyle[] newArray(int size) {
            return new NotificationTextStyle[size];
        }

    };
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("font")
    private String font;
    @Expose
    @SerializedName("size")
    private String size;
    @Expose
    @SerializedName("color")
    private String color;

    public String getColor(
    ) {
        return color;
    }

    public String getFont(
    ) {
        return font;
    }

    public String getSize(
    ) {
        return size;
    }

    public String getText(
    ) {
        return text;
    }

    public void setColor(
            final String color
    ) {
        this.color = color;
    }

    public void setFont(
            final String font
    ) {
        this.font = font;
    }

    public void setSize(
            final String size
    ) {
        this.size = size;
    }

    public void setText(
            final String text
    ) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the four fields in a fixed order: text, font, size, color. Parcel values carry no
        // names, so any reader must consume them with readValue in that same order.
        dest.writeValue(text);
        dest.writeValue(font);
        dest.writeValue(size);
        dest.writeValue(color);
    }

}
