/*
 * Holds share details (URL, description, keyword and image) that Gson fills from "share_url",
 * "desc", "keyword" and "img". They are copied through Parcels in that same four-field order. Only
 * description and shareUrl have getters.
 */
package com.velrevan.search.ondemandservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 7041529223419960788L;

    public ShareInfo() {
    }

    /**
     * Must read in the order writeToParcel writes: shareUrl, description, keyword, image. Because
     * all four are Strings, reordering one side swaps values without any error.
     */
    protected ShareInfo(Parcel in) {
        shareUrl = ((String) in.readValue((String.class.getClassLoader())));
        description = ((String) in.readValue((String.class.getClassLoader())));
        keyword = ((String) in.readValue((String.class.getClassLoader())));
        image = ((String) in.readValue((String.class.getClassLoader())));
    }

    public String getDescription() {
        return description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(shareUrl);
        dest.writeValue(description);
        dest.writeValue(keyword);
        dest.writeValue(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        public ShareInfo[] newArray(int size) {
            return (new ShareInfo[size]);
        }

    };

    @SerializedName("share_url")
    @Expose
    private String shareUrl;
    @SerializedName("desc")
    @Expose
    private String description;
    @SerializedName("keyword")
    @Expose
    private String keyword;
    @SerializedName("img")
    @Expose
    private String image;
}
