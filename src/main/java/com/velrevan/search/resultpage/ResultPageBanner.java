/*
 * Holds one banner for a result page: a time value, an image path, a redirect path, a position, an
 * aspect-ratio string and a pixel width and height. Gson fills it from JSON by the keys named in
 * @SerializedName. It can move between Android components by Java serialization or as a
 * Parcelable. The protected Parcel constructor reads the fields back in exactly the order
 * writeToParcel wrote them.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultPageBanner implements Serializable, Parcelable {

    /**
     * Fixes the Java serialization identity; changing it makes banners serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5663662976988598981L;

    @Expose
    @SerializedName("time")
    private String time;

    @Expose
    @SerializedName("imagePath")
    private String imagePath;

    @Expose
    @SerializedName("redirectPath")
    private String redirectPath;

    @Expose
    @SerializedName("pos")
    private String pos;

    @Expose
    @SerializedName("aspr")
    private String aspr;

    @Expose
    @SerializedName("width")
    private int width;

    @Expose
    @SerializedName("height")
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getAspr() {
        return aspr;
    }
    public String getTime() {
        return time;
    }
    public String getImagePath() {
        return imagePath;
    }
    public String getPos() {
        return pos;
    }
    public String getRedirectPath() {
        return redirectPath;
    }

    public ResultPageBanner() {
    }

    /**
     * Must read the seven values in the same order and with the same types that writeToParcel
     * writes them; reordering either side shifts every later field onto the wrong value.
     */
    protected ResultPageBanner(Parcel in) {
        time = ((String) in.readValue((String.class.getClassLoader())));
        imagePath = ((String) in.readValue((String.class.getClassLoader())));
        redirectPath = ((String) in.readValue((String.class.getClassLoader())));
        pos = ((String) in.readValue((String.class.getClassLoader())));
        aspr = ((String) in.readValue((String.class.getClassLoader())));
        // writeValue boxed width as an Integer, so the cast succeeds and the result is unboxed
        // back into the int field; height works the same way.
        width = ((Integer) in.readValue((int.class.getClassLoader())));
        height = ((Integer) in.readValue((int.class.getClassLoader())));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(time);
        dest.writeValue(imagePath);
        dest.writeValue(redirectPath);
        dest.writeValue(pos);
        dest.writeValue(aspr);
        dest.writeValue(width);
        dest.writeValue(height);
    }

    /**
     * Android looks up this static field by the name CREATOR when it unparcels, so it must stay
     * public, static and keep that name.
     */
    public static final Creator<ResultPageBanner> CREATOR = new Creator<ResultPageBanner>() {
        @Override
        public ResultPageBanner createFromParcel(Parcel in) {
            return new ResultPageBanner(in);
        }

        @Override
        public ResultPageBanner[] newArray(int size) {
            return new ResultPageBanner[size];
        }
    };
    /** The aspect ratio ("aspr"), e.g. "4:1". */
    public String getRatio() {
        // Returns the same aspr string as getAspr.
        return getAspr();
    }
}
