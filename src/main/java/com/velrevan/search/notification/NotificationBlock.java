/*
 * Models one block of a notification: an alignment string, an image reference and an ordered list
 * of TextSpan runs. Gson fills alignment and image from the keys alignment and img. In the Parcel
 * form, items, image and alignment are written in that order, and the Parcel constructor reads
 * them back in that order.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationBlock implements Serializable, Parcelable {

    private final static long serialVersionUID = 1295584427036096108L;
    public static final Creator<NotificationBlock> CREATOR = new Creator<NotificationBlock>() {

        @Override
        public NotificationBlock createFromParcel(Parcel in) {
            return new NotificationBlock(in);
        }

        @Override
        public NotificationBlock[] newArray(int size) {
            return new NotificationBlock[size];
        }
    };
    @SerializedName("alignment")
    @Expose
    private String alignment;
    private List<TextSpan> items;
    @SerializedName("img")
    @Expose
    private String image;

    /**
     * Starting with an empty list keeps getItems non-null until setItems is given null.
     */
    public NotificationBlock() {
        items = new ArrayList<>();
    }

    protected NotificationBlock(Parcel in) {
        this.items = new ArrayList<>();
        in.readList(this.items, (TextSpan.class.getClassLoader()));
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        this.alignment = ((String) in.readValue((String.class.getClassLoader())));
    }

    public String getAlignment() {
        return alignment;
    }


    public List<TextSpan> getItems() {
        return items;
    }

    public String getImage() {
        return image;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public void setItems(List<TextSpan> items) {
        this.items = items;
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
        dest.writeList(items);
        dest.writeValue(image);
        dest.writeValue(alignment);
    }

}
