package com.velrevan.search.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import k.e.d.y.a;
import k.e.d.y.c;

/**
 * A hash and orival pair. Both are parcelled as raw values in that order, so a reader must take
 * them back in the same order. setFlag ignores its argument.
 */
public class MediaHash implements Serializable, Parcelable {

    private static final long serialVersionUID = -7055295557823092349L;

    @c("hash")
    @a
    private String hash;

    @c("orival")
    @a
    private String orival;

    public String getHash() {
        return hash;
    }

    public String getOrival() {
        return orival;
    }

     public void setFlag(Boolean isSpeech) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(hash);
        dest.writeValue(orival);

    }

    public static final Parcelable.Creator<MediaImage> CREATOR = new Parcelable.Creator<MediaImage>() {
        @Override
        public MediaImage createFromParcel(Parcel in) {
            return new MediaImage(in);
        }

        @Override
        public MediaImage[] newArray(int size) {
            return (new MediaImage[size]);
        }

    };

}
