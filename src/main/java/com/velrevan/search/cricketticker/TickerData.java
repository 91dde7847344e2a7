/*
 * Top-level model of a ticker response: Gson fills the faces list and the box from the matching
 * JSON keys, and CricketTicker posts the result inside a TickerHolder. As a Parcelable it writes
 * the faces list first and then the box, and the Parcel constructor reads them back in that same
 * order.
 */
package com.velrevan.search.cricketticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TickerData implements Serializable, Parcelable {

    private final static long serialVersionUID = 5405487795304219647L;
    @SerializedName("faces")
    @Expose
    private List<TickerFace> faces = null;
    @SerializedName("box")
    @Expose
    private CricketBox box;

    /**
     * Starts from an empty list so readList has a target; a list written as null therefore comes
     * back empty, not null.
     */
    protected TickerData(Parcel in) {
        this.faces = new ArrayList<>();
        in.readList(this.faces, (TickerFace.class.getClassLoader()));
        this.box = ((CricketBox) in.readValue((CricketBox.class.getClassLoader())));
    }

    public TickerData() {
    }

    public CricketBox getBox() {
        return box;
    }

    public List<TickerFace> getFaces() {
        return faces;
    }

    /** The ticker's faces, read as its items by the screens that show the ticker. */
    public List<TickerFace> getItems() {
        return getFaces();
    }


    public int describeContents() {
        return  0;
    }

    /**
     * Order must stay faces, then box, to match the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(faces);
        dest.writeValue(box);
    }

    public final static Creator<TickerData> CREATOR = new Creator<TickerData>() {


        public TickerData createFromParcel(Parcel in) {
            return new TickerData(in);
        }

        public TickerData[] newArray(int size) {
            return (new TickerData[size]);
        }

    }
            ;

}
