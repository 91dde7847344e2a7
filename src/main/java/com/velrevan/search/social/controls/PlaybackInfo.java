/*
 * Holds a playback snapshot: a window index, a position in it and a VolumeState, and can be passed
 * between Android components as a Parcelable. Instances are mutable, and the alias setters and
 * getters near the end all lead into setWindow, setPosition, setVolume and getVolume. Equality and
 * hashing use only window and position, so two snapshots that differ just in volume compare equal.
 */
package com.velrevan.search.social.controls;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PlaybackInfo implements Parcelable {

    /**
     * One shared instance, built by the no-argument constructor. toString checks for it by
     * identity, so an equal but separate instance still prints its fields. Because it is mutable,
     * a setter called on it changes it for every holder of the reference.
     */
    public static final PlaybackInfo SCRAP = new PlaybackInfo();
    private int window;
    private long position;
    @NonNull
    private VolumeState volume;

    public PlaybackInfo(int window, long position) {
        this.window = window;
        this.position = position;
        // Each new snapshot gets its own unmuted, full-volume VolumeState, so it does not share a
        // volume object with any other snapshot.
        this.volume = new VolumeState(false, 1.0f);
    }

    public long getPosition() {
        return position;
    }

    public int getWindow() {
        return window;
    }

    @NonNull
    public VolumeState getVolume() {
        // Returns the held object itself, so calling setMuteAndVolume on the result changes this
        // snapshot.
        return volume;
    }

    public void reset() {
        // unset window and position
        window = -1;
        position = -9223372036854775807L;
        // A fresh VolumeState is assigned instead of changing the old one, so an object got
        // earlier from getVolume keeps its values.
        volume = new VolumeState(false, 1.0f);
    }

    public PlaybackInfo() {
        this(-1, -9223372036854775807L);
    }

    public void setPosition(long position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackInfo)) {
            return false;
        }
        PlaybackInfo that = (PlaybackInfo) obj;
        if (window != that.window) {
            return false;
        }
        return position == that.position;
    }

    public void setWindow(int window) {
        this.window = window;
    }

    public void setVolume(@NonNull VolumeState volume) {
        this.volume = volume;
    }

    @Override
    public int hashCode() {
        int result = window;
        // Folds the 64-bit position into 32 bits by XORing its two halves. For example, window 2
        // and position 5000 give 31 * 2 + 5000 = 5062, because the high half of 5000 is zero.
        result = 31 * result + (int) (position ^ (position >>> 32));
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return this == SCRAP ? "Info:SCRAP" : "Info{"
                + "window=" + window
                + ", position=" + position
                + ", volume=" + volume
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int window, long position, then volume. The Parcel constructor must
        // read in exactly this order, or the fields are misread.
        dest.writeInt(this.window);
        dest.writeLong(this.position);
        dest.writeParcelable(this.volume, flags);
    }

    public PlaybackInfo(int window, long position, @NonNull VolumeState volume) {
        this.window = window;
        this.position = position;
        this.volume = volume;
    }

    protected PlaybackInfo(Parcel in) {
        this.window = in.readInt();
        this.position = in.readLong();
        this.volume = in.readParcelable(VolumeState.class.getClassLoader());
    }

    public static final Creator<PlaybackInfo> CREATOR = new Creator<PlaybackInfo>() {
        @Override
        public PlaybackInfo createFromParcel(Parcel source) {
            return new PlaybackInfo(source);
        }

        @Override
        public PlaybackInfo[] newArray(int size) {
            return new PlaybackInfo[size];
        }
    };

    /** The window and position to resume from, and the volume, under the names the screens use. */
    public void setResumeWindow(int window) {
        setWindow(window);
    }

    public void setWindowIndex(int window) {
        setWindow(window);
    }

    public void setIndex(int window) {
        setWindow(window);
    }

    public long getResumePosition() {
        return getPosition();
    }

    public void setResumePosition(long position) {
        setPosition(position);
    }

    @NonNull
    public VolumeState getVolumeInfo() {
        return getVolume();
    }

    @NonNull
    public VolumeState getConfig() {
        return getVolume();
    }

    public void setVolumeInfo(@NonNull VolumeState volume) {
        setVolume(volume);
    }

    public void setVolumeState(@NonNull VolumeState volume) {
        setVolume(volume);
    }

    public void setVolumeConfig(@NonNull VolumeState volume) {
        setVolume(volume);
    }

    public void setConfig(@NonNull VolumeState volume) {
        setVolume(volume);
    }
}
