/*
 * Holds a pair of String values, node1 and node2, that Gson reads from keys of the same names. It
 * can be passed between Android components as a Parcelable or through Java serialization. The
 * Parcel constructor and writeToParcel move the two values in the same order.
 */
package com.velrevan.search.detailpage.detailsbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LineFiveObject implements Serializable,Parcelable {

    /**
     * Fixed serialization id, so serialized copies stay readable across compatible class changes.
     */
    private static final long serialVersionUID = 198391792570174964L;

    @Expose
    @SerializedName("node1")
    private String node1;

    @Expose
    @SerializedName("node2")
    private String node2;

    /**
     * Reads node1 then node2, the order writeToParcel uses. Swapping either side swaps the values.
     */
    protected LineFiveObject(Parcel in) {
        node1 = (String) in.readValue(String.class.getClassLoader());
        node2 = (String) in.readValue(String.class.getClassLoader());
    }

    public LineFiveObject() {
    }

    /**
     * Required by Parcelable. It rebuilds instances through the protected constructor and
     * allocates typed arrays.
     */
    public static final Creator<LineFiveObject> CREATOR = new Creator<LineFiveObject>() {
        @Override
        public LineFiveObject createFromParcel(Parcel in) {
            return new LineFiveObject(in);
        }

        @Override
        public LineFiveObject[] newArray(int size) {
            return new LineFiveObject[size];
        }
    };

    public String getNode1() {
        return node1;
    }

    public String getNode2() {
        return node2;
    }

    public void setNode1(String node1) {
        this.node1 = node1;
    }

    public void setNode2(String node2) {
        this.node2 = node2;
    }

    /**
     * Returns 0 because no file descriptor is held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(node1);
        dest.writeValue(node2);
    }
}
