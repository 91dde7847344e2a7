/*
 * Holds a mutable mute flag and a volume level, and is parcelable so it can be embedded in
 * PlaybackInfo's parcel. Two instances are equal only when the class, the mute flag and the volume
 * all match, with volume compared by Float.compare.
 */
package com.velrevan.search.social.controls;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.FloatRange;

public final class VolumeState implements Parcelable {

    private boolean mute;
    /**
     * The range annotation is only a lint hint, so values outside 0 to 1 are stored as given.
     */
    @FloatRange(from = 0, to = 1)
    private float volume;

    public VolumeState(boolean mute, @FloatRange(from = 0, to = 1) float volume) {
        this.mute = mute;
        this.volume = volume;
    }

    @FloatRange(from = 0, to = 1)
    public float getVolume() {
        return volume;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMuteAndVolume(boolean mute, @FloatRange(from = 0, to = 1) float volume) {
        this.mute = mute;
        this.volume = volume;
    }

    public void setTo(boolean mute, @FloatRange(from = 0, to = 1) float volume) {
        setMuteAndVolume(mute, volume);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != VolumeState.class) {
            return false;
        }

        VolumeState that = (VolumeState) obj;
        // Unlike ==, Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f.
        return mute == that.mute && Float.compare(that.volume, volume) == 0;
    }

    @Override
    public int hashCode() {
        int result = (mute ? 1 : 0);
        // -0.0f equals +0.0f under !=, so it also hashes to 0. Example: mute true and volume 1.0f
        // give 31 * 1 + 1065353216 = 1065353247.
        result = 31 * result + (volume != +0.0f ? Float.floatToIntBits(volume) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Vol{" + "mute=" + mute + ", volume=" + volume + '}';
    }

    public VolumeState(VolumeState v) {
        this(v.isMute(), v.getVolume());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mute is written as a byte, 1 or 0, and the reader treats any non-zero byte as true. It
        // then reads the float in the same order.
        dest.writeByte(this.mute ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.volume);
    }

    protected VolumeState(Parcel in) {
        this.mute = in.readByte() != 0;
        this.volume = in.readFloat();
    }

    public static final Creator<VolumeState> CREATOR = new ClassLoaderCreator<VolumeState>() {
        @Override
        public VolumeState createFromParcel(Parcel source) {
            return new VolumeState(source);
        }

        @Override
        public VolumeState createFromParcel(Parcel source, ClassLoader loader) {
            return new VolumeState(source);
        }

        @Override
        public VolumeState[] newArray(int size) {
            return new VolumeState[size];
        }
    };
}
