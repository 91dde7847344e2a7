/*
 * Holds one text and value pair with an integer type, filled from JSON by Gson through the
 * serialized names and passed between Android components as a Parcelable; the Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them: text, value, type, then subvalue.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TextValueItem implements Serializable, Parcelable
{

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("subvalue")
    @Expose
    private String subvalue;

    @SerializedName("type")
    @Expose
    private int type;

    private final static long serialVersionUID = 1088548951680737875L;

    protected TextValueItem(Parcel in) {
        this.text = ((String) in.readValue((String.class.getClassLoader())));
        this.value = ((String) in.readValue((String.class.getClassLoader())));
        // writeValue stores the int boxed as an Integer, so readValue returns an Integer and the
        // cast unboxes it; type has no getter and is only carried along.
        this.type = ((int) in.readValue((int.class.getClassLoader())));
        this.subvalue = ((String) in.readValue((String.class.getClassLoader())));
    }

    public TextValueItem() {
    }

    public String getText()
    {
        return text;
    }

    public String getValue()
    {
        return value;
    }

    public String getSubvalue()
    {
        return subvalue;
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
        dest.writeValue(subvalue);
    }

    /**
     * Android calls this creator to rebuild instances from a parcel, and it simply delegates to
     * the protected constructor.
     */
    public static final Parcelable.Creator<TextValueItem> CREATOR = new Creator<TextValueItem>() {


        @SuppressWarnings({
                "unchecked"
        })
        public TextValueItem createFromParcel(Parcel in) {
            return new TextValueItem(in);
        }

        public TextValueItem[] newArray(int size) {
            return (new TextValueItem[size]);
        }

    }
            ;

}
