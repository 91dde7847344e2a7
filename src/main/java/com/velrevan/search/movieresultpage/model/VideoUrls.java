/*
 * Wraps the list of video URL strings that Gson reads from the JSON urls key, and carries that
 * list through a Parcel with a single writeList, which the Parcel constructor reads back with
 * readArrayList.
 */
package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class VideoUrls  implements Serializable, Parcelable
{
    @com.google.gson.annotations.SerializedName("urls")
    @com.google.gson.annotations.Expose
    private List<String> urls = null;
    private final static long serialVersionUID = -7051691821683886706L;


    public List<String> getUrls() {
        return urls;
    }


    public static final Creator<VideoUrls> CREATOR = new Creator<VideoUrls>() {
        @Override
        public VideoUrls createFromParcel(Parcel in) {
            return new VideoUrls(in);
        }

        @Override
        public VideoUrls[] newArray(int size) {
            return new VideoUrls[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as length -1 and read back as null, so getUrls can return null
        // after a round trip.
        dest.writeList(urls);
    }

    protected VideoUrls(Parcel in) {
        urls = in.readArrayList(String.class.getClassLoader());
    }

    public VideoUrls() {
    }
}
