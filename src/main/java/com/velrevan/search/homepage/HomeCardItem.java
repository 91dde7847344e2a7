/*
 * A Gson model for a home card: seven strings, read from JSON keys such as "img", "text" and
 * "path", and carried through a Parcel or Java serialization. Only path, text, textLn and type
 * have getters.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeCardItem implements Serializable, Parcelable
{
    /**
     * Has no getter. It is filled by Gson and carried through the parcel along with subtext and
     * subtextLn.
     */
    @Expose
    @SerializedName("img")
    private String imageUrl;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("subtext")
    private String subtext;
    @Expose
    @SerializedName("subtext_ln")
    private String subtextLn;
    @Expose
    @SerializedName("text_ln")
    private String textLn;
    @Expose
    @SerializedName("path")
    private String path;
    @Expose
    @SerializedName("type")
    private String type;
    private final static long serialVersionUID = -7471486555271712910L;

    public HomeCardItem() {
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

    /**
     * Reads the seven fields back in the exact order writeToParcel writes them. Adding or
     * reordering a field means changing both methods together.
     */
    protected HomeCardItem(Parcel in) {
        imageUrl = (String) in.readValue(String.class.getClassLoader());
        text = (String) in.readValue(String.class.getClassLoader());
        subtext = (String) in.readValue(String.class.getClassLoader());
        subtextLn = (String) in.readValue(String.class.getClassLoader());
        textLn = (String) in.readValue(String.class.getClassLoader());
        path = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue also accepts null, so missing JSON fields survive the round trip as null.
        dest.writeValue(imageUrl);
        dest.writeValue(text);
        dest.writeValue(subtext);
        dest.writeValue(subtextLn);
        dest.writeValue(textLn);
        dest.writeValue(path);
        dest.writeValue(type);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<HomeCardItem> CREATOR = new Parcelable.Creator<HomeCardItem>() {
        @Override
        public HomeCardItem createFromParcel(Parcel in) {
            return new HomeCardItem(in);
        }

        @Override
        public HomeCardItem[] newArray(int size) {
            return new HomeCardItem[size];
        }
    };
}
