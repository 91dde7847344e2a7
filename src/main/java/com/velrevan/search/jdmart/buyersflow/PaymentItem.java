/*
 * Carries one payment line as text, value, an integer type and a colour, parsed by Gson and passed
 * between components as a Parcelable. The four fields travel in declaration order, and the Parcel
 * constructor depends on writeToParcel keeping that exact order.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentItem implements Serializable, Parcelable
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
    @SerializedName("colour")
    @Expose
    private String colour;

    private final static long serialVersionUID = -3483483310302156163L;

    protected PaymentItem(Parcel in) {
        this.text = ((String) in.readValue((String.class.getClassLoader())));
        this.value = ((String) in.readValue((String.class.getClassLoader())));
        // Reads back the Integer that writeValue boxed from the int field; this class has no
        // getter for type.
        this.type = ((int) in.readValue((int.class.getClassLoader())));
        this.colour = ((String) in.readValue((String.class.getClassLoader())));
    }

    public PaymentItem() {
    }

    public String getColour() {
        return colour;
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
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(text);
        dest.writeValue(value);
        dest.writeValue(type);
        dest.writeValue(colour);
    }

    public static final Parcelable.Creator<PaymentItem> CREATOR = new Creator<PaymentItem>() {


        @SuppressWarnings({
                "unchecked"
        })
        public PaymentItem createFromParcel(Parcel in) {
            return new PaymentItem(in);
        }

        // Lets the Parcel framework allocate a typed array when it unpacks several PaymentItem
        // objects.
        public PaymentItem[] newArray(int size) {
            return (new PaymentItem[size]);
        }

    }
            ;

}
