/*
 * Describes one selectable language as Gson parses it from the JSON keys active, beta, lang,
 * lang_disp and ln. It can move between Android components as a Parcelable or through Java
 * serialization. The fields are filled by Gson or the parcel constructor, and callers read them
 * through the getters.
 */
package com.velrevan.search.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LanguageItem implements Serializable, Parcelable {
    /**
     * Rebuilds items through the protected Parcel constructor; newArray lets Parcel create typed
     * arrays.
     */
    public static final Parcelable.Creator<LanguageItem> CREATOR = new Parcelable.Creator<LanguageItem>() {

        @Override
        public LanguageItem createFromParcel(Parcel source) {
            return new LanguageItem(source);
        }

        @Override
        public LanguageItem[] newArray(int size) {
            return new LanguageItem[size];
        }
    };
    /**
     * A fixed UID keeps Java-serialized instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -1994842857987664490L;
    /**
     * Boxed Long, so a key missing from the JSON stays null instead of becoming 0.
     */
    @SerializedName("active")
    @Expose
    private Long active;
    @SerializedName("beta")
    @Expose
    private Long beta;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("lang_disp")
    @Expose
    private String langDisplay;
    @SerializedName("ln")
    @Expose
    private String ln;

    /**
     * Reads in exactly the order writeToParcel writes: ln, lang, langDisplay, active, beta.
     * Reordering one side without the other puts values into the wrong fields or makes the
     * String/Long casts throw.
     */
    protected LanguageItem(Parcel in) {
        this.ln = (String) in.readValue(String.class.getClassLoader());
        this.lang = (String) in.readValue(String.class.getClassLoader());
        this.langDisplay = (String) in.readValue(String.class.getClassLoader());
        this.active = (Long) in.readValue(Long.class.getClassLoader());
        this.beta = (Long) in.readValue(Long.class.getClassLoader());
    }

    public LanguageItem() {}

    public Long getActive() {
        return active;
    }

    public Long getBeta() {
        return beta;
    }

    public String getLang() {
        return lang;
    }

    public String getLangDisplay() {
        return langDisplay;
    }

    public String getLn() {
        return ln;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, which also lets null fields round-trip.
        dest.writeValue(this.ln);
        dest.writeValue(this.lang);
        dest.writeValue(this.langDisplay);
        dest.writeValue(this.active);
        dest.writeValue(this.beta);
    }

    /** 1 when the language is offered. */
    public Long getStatus() {
        return active;
    }

    public String getLanguageCode() {
        return lang;
    }

    public String getLanguageName() {
        return langDisplay;
    }
}
