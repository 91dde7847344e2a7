/*
 * Holds a shortcut entry parsed by Gson from JSON and passed between components as Parcelable or
 * Serializable. Its fields are private and the class declares no accessors, so values get in only
 * through Gson, Java serialization or the Parcel constructor.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeShortcut implements Serializable, Parcelable
{

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_ln")
    @Expose
    private String nameLn;
    @SerializedName("action_name")
    @Expose
    private String actionName;
    @SerializedName("img")
    @Expose
    private String image;
    @SerializedName("simg")
    @Expose
    private String smallImage;
    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * A boxed Long, so a missing "id" stays null rather than 0, and readValue restores that null
     * too.
     */
    @SerializedName("id")
    @Expose
    private Long itemId;

    /**
     * Boxed for the same reason as itemId: absent stays null through parceling.
     */
    @SerializedName("count")
    @Expose
    private Long count;

    private final static long serialVersionUID = -5358561364064104968L;

    /**
     * Reads seven strings and then two Longs, matching the order of writeToParcel exactly.
     */
    protected HomeShortcut(Parcel in) {
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.nameLn = ((String) in.readValue((String.class.getClassLoader())));
        this.actionName = ((String) in.readValue((String.class.getClassLoader())));
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        this.smallImage = ((String) in.readValue((String.class.getClassLoader())));
        this.url = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.itemId = ((Long) in.readValue((Long.class.getClassLoader())));
        this.count = ((Long) in.readValue((Long.class.getClassLoader())));
    }

    /**
     * Leaves every field null.
     */
    public HomeShortcut() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(nameLn);
        dest.writeValue(actionName);
        dest.writeValue(image);
        dest.writeValue(smallImage);
        dest.writeValue(url);
        dest.writeValue(type);
        dest.writeValue(itemId);
        dest.writeValue(count);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR; it rebuilds shortcuts through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<HomeShortcut> CREATOR = new Parcelable.Creator<HomeShortcut>() {


        @Override
        public HomeShortcut createFromParcel(Parcel source) {
            return new HomeShortcut(source);
        }

        @Override
        public HomeShortcut[] newArray(int size) {
            return new HomeShortcut[size];
        }

    };

}
