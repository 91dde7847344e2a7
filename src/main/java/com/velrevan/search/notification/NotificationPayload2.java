/*
 * Carries a notification's image, alignment and a list of styled text items, filled from JSON
 * through the annotated Gson names and passed between Android components as a Parcelable or a
 * Serializable. The Parcel constructor and writeToParcel must keep the same field order (items,
 * image, alignment), and CREATOR rebuilds instances only through that constructor.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationPayload2 implements Serializable, Parcelable {
    private final static long serialVersionUID = 1295584427036096108L;
    public static final Parcelable.Creator<NotificationPayload2> CREATOR = new Parcelable.Creator<NotificationPayload2>() {

        public NotificationPayload2 createFromParcel(Parcel in) {
            return new NotificationPayload2(in);
        }

        public NotificationPayload2[] newArray(int size) {
            return new NotificationPayload2[size];
        }

    };

    @Expose
    @SerializedName("alignment")
    private String alignment;

    @Expose
    @SerializedName("img")
    private String image;

    private List<NotificationTextStyle> items;

    /**
     * Reads in the order writeToParcel writes. items gets a fresh list before readList fills it,
     * so after unparceling it is never null, even when the written list was empty.
     */
    protected NotificationPayload2(Parcel in) {
        in.readList(items = new ArrayList<NotificationTextStyle>(),NotificationTextStyle.class.getClassLoader());
        image = (String) in.readValue(String.class.getClassLoader());
        alignment = (String) in.readValue(String.class.getClassLoader());
    }

    public String getAlignment(
    ) {
        return alignment;
    }

    public List<NotificationTextStyle> getItems(
    ) {
        return items;
    }

    public String getImage(
    ) {
        return image;
    }


    public void setAlignment(
            final String alignment
    ) {
        this.alignment = alignment;
    }

    public void setItems(
            final List<NotificationTextStyle> items
    ) {
        this.items = items;
    }

    public void setImage(
            final String img
    ) {
        this.image = img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them
        dest.writeList(items);
        dest.writeValue(image);
        dest.writeValue(alignment);
    }

    /**
     * Gson and callers start from an empty list, so getItems returns non-null until setItems is
     * given null.
     */
    public NotificationPayload2() {
        items = new ArrayList<>();
    }
}
