/*
 * Carries one class entry (id, price, name and a capacity label) mapped from JSON keys by Gson
 * through the serialized names. It can be passed between Android components as a Parcelable or
 * through Java serialization. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClassInfo
        implements Serializable, Parcelable
{

    @Expose
    @SerializedName("classid")
    private String classId;
    @Expose
    @SerializedName("price")
    private Integer price;
    @Expose
    @SerializedName("class")
    private String className;
    @Expose
    @SerializedName("classCapacityLabel")
    private TextLabel capacityLabel;
    /**
     * Earlier serialized instances deserialize only while this constant stays the same; changing
     * it makes them fail.
     */
    private final static long serialVersionUID = -1714300405540490005L;
    /**
     * The Android runtime finds this static field by name to rebuild instances from a parcel;
     * newArray returns an array of nulls.
     */
    public final static Parcelable.Creator<ClassInfo> CREATOR = new Creator<ClassInfo>() {


        @SuppressWarnings({
                "unchecked"
        })
        public ClassInfo createFromParcel(Parcel in) {
            return new ClassInfo(in);
        }

        public ClassInfo[] newArray(int size) {
            return (new ClassInfo[size]);
        }

    };

    /**
     * readValue can return null for any field, so price is an Integer and getPrice can return
     * null.
     */
    protected ClassInfo(Parcel in) {
        this.classId = ((String) in.readValue((String.class.getClassLoader())));
        this.price = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.className = ((String) in.readValue((String.class.getClassLoader())));
        this.capacityLabel = ((TextLabel) in.readValue((TextLabel.class.getClassLoader())));
    }

    public ClassInfo() {
    }

    public String getClassName() {
        return className;
    }

    public Integer getPrice() {
        return price;
    }

    /**
     * writeValue stores a type tag with each value, which is how null fields come back as null on
     * the read side.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(classId);
        dest.writeValue(price);
        dest.writeValue(className);
        dest.writeValue(capacityLabel);
    }

    public int describeContents() {
        return 0;
    }

}
