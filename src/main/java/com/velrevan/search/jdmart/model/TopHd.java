/*
 * Holds a txt string and a col string that Gson reads from the txt and col keys, and passes them
 * between Android components as a Parcelable or through Java serialization.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopHd implements Serializable, Parcelable {

    @Expose
    @SerializedName("txt")
    private String txt;

    @Expose
    @SerializedName("col")
    private String col;
    private final static long serialVersionUID = -5299160417639953989L;

    /**
     * Android locates this field by name to rebuild TopHd objects from a Parcel.
     */
    public final static Creator<TopHd> CREATOR = new Creator<TopHd>() {
        @SuppressWarnings({
                "unchecked"
        })

        public TopHd createFromParcel(Parcel in) {
            return new TopHd(in);
        }

        public TopHd[] newArray(int size) {
            return (new TopHd[size]);
        }

    };

    /**
     * Reads txt and then col, matching writeToParcel; swapping either side would swap the two
     * values without any error.
     */
    protected TopHd(Parcel in) {
        this.txt = ((String) in.readValue((String.class.getClassLoader())));
        this.col = ((String) in.readValue((String.class.getClassLoader())));
    }

    public TopHd() {
    }


    public String getCol() {
        return col;
    }

    public String getTxt() {
        return txt;
    }

    public void setCol(String col) {
        this.col = col;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.txt);
        out.writeValue(this.col);

    }

}
