/*
 * Selectable option with a numeric id, a name and a selected flag, filled by Gson and passed as
 * Serializable or Parcelable. The selected flag can change after parsing through setSelected.
 */
package com.velrevan.search.jdmart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JdMartOption implements Serializable, Parcelable
{

    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("select")
    private boolean selected;
    /**
     * Fixed so Java serialization keeps matching across compatible changes.
     */
    private static final long serialVersionUID = 981417964102493208L;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes the long and the boolean, writing a Long and a Boolean that the
        // constructor casts back.
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(selected);
    }

    protected JdMartOption(Parcel in) {
        // Unboxing into the primitive fields needs non-null values, and writeToParcel always
        // writes non-null boxes for the primitives.
        this.id = (Long) in.readValue(long.class.getClassLoader());
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.selected = (Boolean) in.readValue(boolean.class.getClassLoader());
    }

    public static final Creator<JdMartOption> CREATOR = new Creator<JdMartOption>() {
        @Override
        public JdMartOption createFromParcel(Parcel in) {
            return new JdMartOption(in);
        }

        @Override
        public JdMartOption[] newArray(int size) {
            return new JdMartOption[size];
        }
    };
    /**
     * Creates an option without a parcel; id is 0, name null and selected false.
     */
    public  JdMartOption() {

    }
}
