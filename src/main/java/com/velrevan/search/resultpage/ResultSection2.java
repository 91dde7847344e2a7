/*
 * One titled section of a result page: a heading, a sub-heading, a position and a list of NameItem
 * entries, read by Gson from the keys heading, heading_subtxt, pos and data. It can be passed as a
 * Parcelable or serialized. In the parcel the order is heading, subHeading, position, then items
 * as a list, and the constructor reads them back in that order.
 */
package com.velrevan.search.resultpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResultSection2 implements Serializable, Parcelable
{

    private final static long serialVersionUID = 5769926400930749846L;
    @SerializedName("heading")
    @Expose
    private String heading;

    @SerializedName("heading_subtxt")
    @Expose
    private String subHeading;
    /**
     * A boxed Integer from pos, so it is null when the JSON has no pos key.
     */
    @SerializedName("pos")
    @Expose
    private Integer position;

    /**
     * The list stays null when the JSON has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<NameItem> items = null;

    protected ResultSection2(Parcel in) {
        this.heading = ((String) in.readValue((String.class.getClassLoader())));
        this.subHeading = ((String) in.readValue((String.class.getClassLoader())));
        this.position = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.items = in.readArrayList((NameItem.class.getClassLoader()));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public ResultSection2() {
    }

    /**
     * 
     * @return
     *     The items
     */
    public List<NameItem> getItems() {
        // Returns the held list itself, not a copy, so a caller that changes it also changes this
        // section.
        return items;
    }

    /**
     * 
     * @return
     *     The heading
     */
    /** The section's entries (the "data" key). */
    public List<NameItem> getData() {
        return getItems();
    }

    public String getHeading() {
        return heading;
    }

    /**
     * 
     * @return
     *     The subHeading
     */
    public String getSubHeading() {
        return subHeading;
    }

    /**
     * 
     * @return
     *     The position
     */
    public Integer getPosition() {
        return position;
    }


    public int describeContents() {
        return  0;
    }

    /**
     * Keep this order in step with the Parcel constructor. Any NameItem inside the list must be a
     * type that Parcel.writeList can write.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(subHeading);
        dest.writeValue(position);
        dest.writeList(items);
    }

    /**
     * Android finds this factory by the name CREATOR when it rebuilds a ResultSection2 from a
     * Parcel.
     */
    public static final Parcelable.Creator<ResultSection2> CREATOR = new Parcelable.Creator<ResultSection2>() {


        @Override
        public ResultSection2 createFromParcel(Parcel in) {
            return new ResultSection2(in);
        }

        @Override
        public ResultSection2[] newArray(int size) {
            return (new ResultSection2[size]);
        }


    };

}
