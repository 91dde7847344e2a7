/*
 * Gson-mapped and Parcelable model of a news language, holding a server id, a language name, a
 * code and a numeric active flag. Gson fills the four fields from the JSON keys named in the
 * annotations. The Parcel constructor and writeToParcel form a pair: the constructor reads values
 * back in exactly the order writeToParcel wrote them, and CREATOR lets Android rebuild instances
 * through that constructor.
 */
package com.velrevan.search.social.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsLanguage implements Serializable, Parcelable {

    private final static long serialVersionUID = 7768192452127302804L;

    @Expose
    @SerializedName("_id")
    private String serverId;

    @Expose
    @SerializedName("lang")
    private String lang;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("is_active")
    private long activeFlag;

    public String getCode() {
        return code;
    }

    public String getLang() {
        return lang;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * The read order must stay serverId, lang, code, activeFlag to match writeToParcel; reordering
     * either side assigns values to the wrong fields.
     */
    protected NewsLanguage(Parcel in) {
        serverId = (String) in.readValue(String.class.getClassLoader());
        lang = (String) in.readValue(String.class.getClassLoader());
        code = (String) in.readValue(String.class.getClassLoader());
        // writeValue boxed the long as a Long, so it comes back as a Long that is unboxed into the
        // primitive field.
        activeFlag = (Long) in.readValue(long.class.getClassLoader());
    }

    public NewsLanguage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeValue stores a type marker with the value, which is what lets the constructor
        // read it back with readValue.
        dest.writeValue(serverId);
        dest.writeValue(lang);
        dest.writeValue(code);
        dest.writeValue(activeFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NewsLanguage> CREATOR = new Parcelable.Creator<NewsLanguage>() {
        @Override
        public NewsLanguage createFromParcel(Parcel in) {
            return new NewsLanguage(in);
        }

        @Override
        public NewsLanguage[] newArray(int size) {
            return new NewsLanguage[size];
        }
    };
}
