/*
 * Describes one price line as text, value and an integer type read from JSON. It parcels those
 * three fields in declaration order, which the Parcel constructor must follow exactly.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PriceItem implements Serializable, Parcelable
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
    /**
     * Kept constant so Java serialization can still read instances written before a compatible
     * change.
     */
    private final static long serialVersionUID = -6834969248748824648L;

    protected PriceItem(Parcel in) {
        this.text = ((String) in.readValue((String.class.getClassLoader())));
        this.value = ((String) in.readValue((String.class.getClassLoader())));
        // The cast unboxes the Integer that writeValue stored for the primitive field; there is no
        // getter for type here.
        this.type = ((int) in.readValue((int.class.getClassLoader())));
    }

    public PriceItem() {
    }

    public String getText()
    {
        return text;
    }

    public String getValue()
    {
        return value;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
        dest.writeValue(value);
        dest.writeValue(type);
    }

    public static final Parcelable.Creator<PriceItem> CREATOR = new Creator<PriceItem>() {


        @SuppressWarnings({
                "unchecked"
        })
        public PriceItem createFromParcel(Parcel in) {
            // Android calls this to rebuild the object from a parcel, and it delegates to the
            // protected constructor.
            return new PriceItem(in);
        }

        public PriceItem[] newArray(int size) {
            return (new PriceItem[size]);
        }

    }
            ;

}
