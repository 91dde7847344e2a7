/*
 * Holds one home-screen menu entry (name, localized names, action, images, URL, type, id and
 * count), mapped by Gson from the JSON keys in the annotations. It can be passed between
 * components as a Parcelable or by Java serialization. The parcel constructor and writeToParcel
 * are a pair and must keep the same field order.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeMenuItem implements Serializable, Parcelable {

    /**
     * Rebuilds entries through the protected Parcel constructor; newArray lets Parcel create typed
     * arrays.
     */
    public static final Parcelable.Creator<HomeMenuItem> CREATOR = new Parcelable.Creator<HomeMenuItem>() {
        @Override
        public HomeMenuItem createFromParcel(Parcel source) {
            return new HomeMenuItem(source);
        }

        @Override
        public HomeMenuItem[] newArray(int size) {
            return new HomeMenuItem[size];
        }
    };
    /**
     * A fixed UID keeps Java-serialized entries readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -5358561364064104968L;
    @SerializedName("action_name")
    @Expose
    private String actionName;
    @SerializedName("count")
    @Expose
    private Long count;
    /**
     * The JSON key "id" is stored as itemId. The numeric fields are boxed so missing keys stay
     * null.
     */
    @SerializedName("id")
    @Expose
    private Long itemId;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_ln")
    @Expose
    private String nameLn;
    @SerializedName("simg")
    @Expose
    private String simg;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * This order differs from the field declarations: name, nameLn, actionName, img, simg, url,
     * type, itemId, count. It must match writeToParcel exactly, because values are read back by
     * position; putting a Long where a String is expected makes the cast throw.
     */
    protected HomeMenuItem(Parcel in) {
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.nameLn = (String) in.readValue(String.class.getClassLoader());
        this.actionName = (String) in.readValue(String.class.getClassLoader());
        this.img = (String) in.readValue(String.class.getClassLoader());
        this.simg = (String) in.readValue(String.class.getClassLoader());
        this.url = (String) in.readValue(String.class.getClassLoader());
        this.type = (String) in.readValue(String.class.getClassLoader());
        this.itemId = (Long) in.readValue(Long.class.getClassLoader());
        this.count = (Long) in.readValue(Long.class.getClassLoader());

    }

    public HomeMenuItem() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads, so any new field must go at the same
        // place on both sides.
        dest.writeValue(this.name);
        dest.writeValue(this.nameLn);
        dest.writeValue(this.actionName);
        dest.writeValue(this.img);
        dest.writeValue(this.simg);
        dest.writeValue(this.url);
        dest.writeValue(this.type);
        dest.writeValue(this.itemId);
        dest.writeValue(this.count);
    }
}
