/*
 * Holds a URL and a numeric signature read from the JSON keys "url" and "signature". There are no
 * setters, so values arrive only through Gson or a Parcel. writeToParcel writes url then
 * signature, and the Parcel constructor reads them back in that order.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignedUrl implements Serializable, Parcelable {



    private static final long serialVersionUID = -1570989339268310848L;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("signature")
    @Expose
    private Long signature;

    public SignedUrl() {

    }



    /**
     * The writeValue and readValue pair keeps a null url or signature as null.
     */
    protected SignedUrl(Parcel in) {
        this.url = ((String) in.readValue((String.class.getClassLoader())));
        this.signature = ((Long) in.readValue((Long.class.getClassLoader())));
    }

    public static final Creator<SignedUrl> CREATOR = new Creator<SignedUrl>() {
        @Override
        public SignedUrl createFromParcel(Parcel in) {
            return new SignedUrl(in);
        }

        @Override
        public SignedUrl[] newArray(int size) {
            return new SignedUrl[size];
        }
    };

    public Long getSignature() {
        return signature;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(url);
        dest.writeValue(signature);
    }
}
