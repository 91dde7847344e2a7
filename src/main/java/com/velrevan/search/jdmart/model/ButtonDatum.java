/*
 * Describes one button as parsed by Gson: its label text, a url, background and text colour
 * strings, a typeflag and an isActive flag, all kept as Strings. It is Parcelable so it can be put
 * into Intents or Bundles, and Serializable for Java serialization. writeToParcel and the
 * protected Parcel constructor must list the six fields in the same order.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ButtonDatum implements Serializable ,Parcelable{

    private final static long serialVersionUID = -824655348210051491L;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("bgcolour")
    @Expose
    private String bgcolour;
    @SerializedName("textcolour")
    @Expose
    private String textcolour;
    @SerializedName("typeflag")
    @Expose
    private String typeflag;
    /**
     * isActive holds whatever string the JSON carries, not a boolean, and is null when the key is
     * absent.
     */
    @SerializedName("isActive")
    @Expose
    private String isActive;

    /**
     *
     * @return
     *     The text
     */
    public String getText() {
        return text;
    }

    /**
     *
     * @param text
     *     The text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     *
     * @return
     *     The url
     */
    public String getUrl() {
        return url;
    }

    /**
     *
     * @param url
     *     The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     *
     * @return
     *     The bgcolour
     */
    public String getBgcolour() {
        return bgcolour;
    }

    /**
     *
     * @param bgcolour
     *     The bgcolour
     */
    public void setBgcolour(String bgcolour) {
        this.bgcolour = bgcolour;
    }

    /**
     *
     * @return
     *     The textcolour
     */
    public String getTextcolour() {
        return textcolour;
    }

    /**
     *
     * @param textcolour
     *     The textcolour
     */
    public void setTextcolour(String textcolour) {
        this.textcolour = textcolour;
    }


    public String getTypeflag() {
        return typeflag;
    }

    public void setTypeflag(String typeflag) {
        this.typeflag = typeflag;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes text, url, bgcolour, textcolour, typeflag and isActive in that order. writeValue tags
     * each value, so nulls are preserved across the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
        dest.writeValue(url);
        dest.writeValue(bgcolour);
        dest.writeValue(textcolour);
        dest.writeValue(typeflag);
        dest.writeValue(isActive);
    }

    /**
     * No-argument constructor, used when instances are created directly and by Gson when it builds
     * objects.
     */
    public ButtonDatum() {
    }

    /**
     * Reads the six Strings back in write order. Because all six have the same type, swapping two
     * lines would not fail the cast. It would silently swap their values, for example handing url
     * back as text.
     */
    protected ButtonDatum(Parcel in) {
        text = (String) in.readValue(String.class.getClassLoader());
        url = (String) in.readValue(String.class.getClassLoader());
        bgcolour = (String) in.readValue(String.class.getClassLoader());
        textcolour = (String) in.readValue(String.class.getClassLoader());
        typeflag = (String) in.readValue(String.class.getClassLoader());
        isActive = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Framework entry point for unparcelling single instances and typed arrays of ButtonDatum.
     */
    public static final Creator<ButtonDatum> CREATOR = new Creator<ButtonDatum>() {
        @Override
        public ButtonDatum createFromParcel(Parcel in) {
            return new ButtonDatum(in);
        }

        @Override
        public ButtonDatum[] newArray(int size) {
            return new ButtonDatum[size];
        }
    };
}
