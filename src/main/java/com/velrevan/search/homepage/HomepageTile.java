/*
 * Carries one home tile: an image, text and localized text, subtext, a path and a type. Gson fills
 * it from the JSON keys named in each SerializedName, and it moves between Android components as a
 * Parcelable or a Serializable. writeToParcel and the Parcel constructor carry the seven strings
 * in one fixed order, and CREATOR uses that constructor to rebuild tiles.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomepageTile implements Serializable, Parcelable {

    /**
     * Kept fixed so that serialized tiles still deserialize after compatible changes to the class.
     */
    private static final long serialVersionUID = -7471486555271712910L;
    @Expose
    @SerializedName("img")
    private String image;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("subtext")
    private String subText;
    @Expose
    @SerializedName("subtext_ln")
    private String subTextLn;
    @Expose
    @SerializedName("text_ln")
    private String textLn;
    @Expose
    @SerializedName("path")
    private String path;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Parcel readers find tiles through this field; newArray only allocates an array of nulls of
     * the requested size.
     */
    public static final Creator<HomepageTile> CREATOR = new Creator<HomepageTile>() {
        @SuppressWarnings({
                "unchecked"
        })
        public HomepageTile createFromParcel(Parcel in) {
            return new HomepageTile(in);
        }

        public HomepageTile[] newArray(int size) {
            return (new HomepageTile[size]);
        }

    };

    /**
     * Reads the values back in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method but not the other shifts every later value into the wrong
     * field.
     */
    protected HomepageTile(Parcel in) {
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        this.text = ((String) in.readValue((String.class.getClassLoader())));
        this.subText = ((String) in.readValue((String.class.getClassLoader())));
        this.subTextLn = ((String) in.readValue((String.class.getClassLoader())));
        this.textLn = ((String) in.readValue((String.class.getClassLoader())));
        this.path = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
    }

    public HomepageTile() {
    }

    public String getPath() {
        return path;
    }

    public String getText() {
        return text;
    }

    public String getTextLn() {
        return textLn;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(image);
        dest.writeValue(text);
        dest.writeValue(subText);
        dest.writeValue(subTextLn);
        dest.writeValue(textLn);
        dest.writeValue(path);
        dest.writeValue(type);
    }

    /** The tile's name is its text and its title the localized text; its link is the path. */
    public String getName() {
        return text;
    }

    public String getTitle() {
        return textLn;
    }

    public String getLinkUrl() {
        return path;
    }

    public String getLinkType() {
        return type;
    }
}
