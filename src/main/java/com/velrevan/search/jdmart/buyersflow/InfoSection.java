/*
 * A titled block of strings: a heading, subtext, heading image, a list of data strings and
 * typeFlag, mapped by Gson and passed as a Parcelable or Serializable. In the parcel the list sits
 * between the three leading strings and typeFlag, so writeToParcel and the constructor must keep
 * that exact sequence. subtext has no getter.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoSection implements Serializable, Parcelable
{

    @Expose
    @SerializedName("heading")
    private String heading;
    @Expose
    @SerializedName("subtext")
    private String subtext;
    @Expose
    @SerializedName("headingimg")
    private String headingImg;
    @Expose
    @SerializedName("data")
    private List<String> data = null;
    @Expose
    @SerializedName("typeflag")
    private String typeFlag;
    private final static long serialVersionUID = -459360087713215767L;

    public List<String> getData() {
        return data;
    }

    public String getHeading() {
        return heading;
    }

    public String getHeadingImg() {
        return headingImg;
    }

    /**
     * Returned as the raw text from JSON; this class gives it no meaning.
     */
    public String getTypeFlag() {
        return typeFlag;
    }

    /**
     * A new list always replaces data before readList appends into it, so getData never returns
     * null after unparcelling. typeFlag is read last because it was written last.
     */
    protected InfoSection(Parcel in) {
        this.heading = ((String) in.readValue((String.class.getClassLoader())));
        this.subtext = ((String) in.readValue((String.class.getClassLoader())));
        this.headingImg = ((String) in.readValue((String.class.getClassLoader())));
        this.data = new ArrayList<>();
        in.readList(this.data, (java.lang.String.class.getClassLoader()));
        this.typeFlag = ((String) in.readValue((String.class.getClassLoader())));
    }

    public InfoSection() {
    }


    public static final Parcelable.Creator<InfoSection> CREATOR = new Parcelable.Creator<InfoSection>() {

        public InfoSection createFromParcel(Parcel in) {
            return new InfoSection(in);
        }

        public InfoSection[] newArray(int size) {
            return (new InfoSection[size]);
        }

    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(subtext);
        dest.writeValue(headingImg);
        dest.writeList(data);
        dest.writeValue(typeFlag);
    }

}
