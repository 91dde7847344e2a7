/*
 * Gson model of a home link with name, action name, image URLs, url, type, id, count and localized
 * name, passed as a Parcelable or a Serializable. It has no accessors, so its fields are filled
 * only by Gson or from a Parcel. The Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeLink implements Serializable, Parcelable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("action_name")
    @Expose
    private String actionName;
    @SerializedName("img")
    @Expose
    private String image;
    @SerializedName("simg")
    @Expose
    private String smallImage;
    @SerializedName("bimg")
    @Expose
    private String bigImage;
    @SerializedName("bsimg")
    @Expose
    private String bigSmallImage;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("count")
    @Expose
    private Long count;
    @SerializedName("name_ln")
    @Expose
    private String localizedName;
    /**
     * A fixed serialVersionUID lets Java deserialization accept stored forms while the fields stay
     * compatible.
     */
    private final static long serialVersionUID = -2760823733401141331L;

    /**
     * Android finds this static CREATOR field by name to rebuild HomeLink objects from a Parcel.
     */
    public final static Creator<HomeLink> CREATOR = new Creator<HomeLink>() {

        @SuppressWarnings({
                "unchecked"
        })
        public HomeLink createFromParcel(Parcel in) {
            return new HomeLink(in);
        }

        public HomeLink[] newArray(int size) {
            return (new HomeLink[size]);
        }

    };

    /**
     * Reads the fields in the same order writeToParcel writes them; a field written as null is
     * read back as null.
     */
    protected HomeLink(Parcel in) {
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.actionName = ((String) in.readValue((String.class.getClassLoader())));
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        this.smallImage = ((String) in.readValue((String.class.getClassLoader())));
        this.bigImage = ((String) in.readValue((String.class.getClassLoader())));
        this.bigSmallImage = ((String) in.readValue((String.class.getClassLoader())));
        this.url = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.id = ((Long) in.readValue((Long.class.getClassLoader())));
        this.count = ((Long) in.readValue((Long.class.getClassLoader())));
        this.localizedName = ((String) in.readValue((String.class.getClassLoader())));
    }

    public HomeLink() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field goes through writeValue, so null fields are allowed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(actionName);
        dest.writeValue(image);
        dest.writeValue(smallImage);
        dest.writeValue(bigImage);
        dest.writeValue(bigSmallImage);
        dest.writeValue(url);
        dest.writeValue(type);
        dest.writeValue(id);
        dest.writeValue(count);
        dest.writeValue(localizedName);
    }
}
