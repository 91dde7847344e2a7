/*
 * Holds one live TV tab as read from JSON (server id, language, code, image URL), so a tab can
 * travel between screens. Gson fills the fields by the serialized names. The Parcelable side
 * writes and reads the same four fields in one fixed order.
 */
package com.velrevan.search.social.livetv;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveTvTab implements Serializable,Parcelable {

    @SerializedName("_id")
    @Expose
    private String serverId;

    @SerializedName("lang")
    @Expose
    private String language;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("img_url")
    @Expose
    private String imageUrl;

    /**
     * Fixes the version of the Java-serialized form, which the pager adapter uses when it puts a
     * tab into fragment arguments.
     */
    private final static long serialVersionUID = -8931352041903021989L;


    /**
     * Reads fields in the exact order writeToParcel writes them; changing either order without the
     * other would put values in the wrong fields.
     */
    protected LiveTvTab(Parcel in) {
        serverId = (String) in.readValue(String.class.getClassLoader());
        language = (String) in.readValue(String.class.getClassLoader());
        code = (String) in.readValue(String.class.getClassLoader());
        imageUrl = (String) in.readValue(String.class.getClassLoader());
    }

    public LiveTvTab() {
    }

    /**
     * Needed by the Parcelable contract to rebuild tabs, and arrays of tabs, from a Parcel.
     */
    public static final Parcelable.Creator<LiveTvTab> CREATOR = new Parcelable.Creator<LiveTvTab>() {
        @Override
        public LiveTvTab createFromParcel(Parcel in) {
            return new LiveTvTab(in);
        }

        @Override
        public LiveTvTab[] newArray(int size) {
            return new LiveTvTab[size];
        }
    };

    public String getCode() {
        return code;
    }


    public String getImageUrl() {
        return imageUrl;
    }


    public String getLanguage() {
        return language;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field is written with writeValue, which also records null, so a missing field comes
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(serverId);
        dest.writeValue(language);
        dest.writeValue(code);
        dest.writeValue(imageUrl);
    }
}
