/*
 * Describes an icon by a URL and a numeric signature, read by Gson from keys url and signature. It
 * is carried through a Parcel with url first and signature second.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JdIcon implements Serializable, Parcelable {

    private final static long serialVersionUID = -1570989339268310848L;

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("signature")
    @Expose
    private Long signature;

    /**
     * CREATOR lets Parcel.readValue, as used in AppConfig, rebuild a JdIcon.
     */
    public static final Creator<JdIcon> CREATOR = new Creator<JdIcon>() {

        @Override
        public JdIcon createFromParcel(Parcel in) {
            return new JdIcon(in);
        }

        @Override
        public JdIcon[] newArray(int size) {
            return new JdIcon[size];
        }
    };

    public JdIcon() {
    }

    /**
     * Reads in the order writeToParcel writes; the boxed Long lets a null signature be restored.
     */
    protected JdIcon(Parcel in) {
        url = (String) in.readValue(String.class.getClassLoader());
        signature = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * @return The signature
     */
    public Long getSignature() {
        return signature;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(url);
        dest.writeValue(signature);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
