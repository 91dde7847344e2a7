/*
 * Describes one slider image entry (time, image path, redirect path, position, aspect string and
 * pixel size) that Gson fills from JSON and that can travel as a Parcel or through serialization.
 * Only width and height have setters; the other fields come only from JSON or from a parcel. The
 * parcel constructor and writeToParcel must list the seven fields in the same order.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SliderImage implements Serializable, Parcelable
{

    private final static long serialVersionUID = 5663662976988598981L;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("imagePath")
    @Expose
    private String imagePath;
    @SerializedName("redirectPath")
    @Expose
    private String redirectPath;
    @SerializedName("pos")
    @Expose
    private String pos;
    /**
     * The JSON key is "aspr" while the field is aspect; the annotation keeps the mapping even if
     * the field is renamed.
     */
    @SerializedName("aspr")
    @Expose
    private String aspect;


    /**
     * Primitive int, so an entry whose JSON has no "width" or "height" keeps 0 rather than null.
     */
    @SerializedName("width")
    @Expose
    private int width;
    @SerializedName("height")
    @Expose
    private int height;

    public String getAspect() {
        return aspect;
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

    public String getTime() {
        return time;
    }

    public static final Creator<SliderImage> CREATOR = new Creator<SliderImage>()
    {
        public SliderImage createFromParcel(Parcel in)
        {
            return new SliderImage(in);
        }

        public SliderImage[] newArray(int size)
        {
            return (new SliderImage[size]);
        }

    }
            ;

    protected SliderImage(Parcel in)
    {
        this.time = ((String) in.readValue((String.class.getClassLoader())));
        this.imagePath = ((String) in.readValue((String.class.getClassLoader())));
        this.redirectPath = ((String) in.readValue((String.class.getClassLoader())));
        this.pos = ((String) in.readValue((String.class.getClassLoader())));
        this.aspect = ((String) in.readValue((String.class.getClassLoader())));
        // writeToParcel boxes each int into an Integer through writeValue, and this cast unboxes
        // it again, so width and height must stay last in both methods.
        this.width = ((int) in.readValue((int.class.getClassLoader())));
        this.height = ((int) in.readValue((int.class.getClassLoader())));
    }

    public SliderImage()
    {
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {

        return height;
    }

    public int getWidth() {

        return width;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order is time, imagePath, redirectPath, pos, aspect, width, height; a new field has to
        // be added at the same position here and in the parcel constructor.
        dest.writeValue(time);
        dest.writeValue(imagePath);
        dest.writeValue(redirectPath);
        dest.writeValue(pos);
        dest.writeValue(aspect);
        dest.writeValue(width);
        dest.writeValue(height);
    }
}
