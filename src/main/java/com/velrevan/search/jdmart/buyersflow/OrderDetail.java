/*
 * Represents one order detail row: display text, a value, an integer type, a time, a mode and a
 * colour string, filled by Gson from the JSON keys named in the annotations. writeToParcel writes
 * the six fields in declaration order, and the Parcel constructor reads them back in that order.
 * Adding or moving a field means changing both together, or the later fields receive the wrong
 * values.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetail implements Serializable, Parcelable
{

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("mode")
    @Expose
    private String mode;
    @SerializedName("colour")
    @Expose
    private String colour;
    /**
     * Kept fixed so Java serialization can still read earlier streams of this class; change it
     * only when the field layout stops being compatible.
     */
    private final static long serialVersionUID = 6509697777986509948L;

    protected OrderDetail(Parcel in) {
        this.text = ((String) in.readValue((String.class.getClassLoader())));
        this.value = ((String) in.readValue((String.class.getClassLoader())));
        // The int was written boxed as an Integer, so the cast unboxes it; type is parceled but
        // has no getter.
        this.type = ((int) in.readValue((int.class.getClassLoader())));
        this.time = ((String) in.readValue((String.class.getClassLoader())));
        this.mode = ((String) in.readValue((String.class.getClassLoader())));
        this.colour = ((String) in.readValue((String.class.getClassLoader())));
    }

    public OrderDetail() {
    }

    public String getColour() {
        return colour;
    }

    public String getMode() {
        return mode;
    }

    public String getText()
    {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getValue()
    {
        return value;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because none of the six fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
        dest.writeValue(value);
        dest.writeValue(type);
        dest.writeValue(time);
        dest.writeValue(mode);
        dest.writeValue(colour);
    }

    public static final Parcelable.Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {


        @SuppressWarnings({
                "unchecked"
        })
        public OrderDetail createFromParcel(Parcel in) {
            return new OrderDetail(in);
        }

        public OrderDetail[] newArray(int size) {
            return (new OrderDetail[size]);
        }

    }
            ;

}
