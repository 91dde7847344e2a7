/*
 * Holds six strings that Gson reads from camelCase keys such as "prFvaddr" and "pyFvaddr". Of
 * these, image, name and those two address fields are readable through getters. The object can be
 * parceled or Java-serialized, with the Parcel constructor reading the six values in the order
 * writeToParcel writes them.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpiCollectInfo implements Serializable, Parcelable
{

    /**
     * spamRefNo and mandateBlockVpa are filled by Gson and carried through the Parcel and
     * serialized form, but have no getters.
     */
    @SerializedName("spamRefNo")
    @Expose
    private String spamRefNo;
    @SerializedName("prFvaddr")
    @Expose
    private String prFvaddr;
    @SerializedName("pyFvaddr")
    @Expose
    private String pyFvaddr;
    @SerializedName("mandateBlockVpa")
    @Expose
    private String mandateBlockVpa;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("name")
    @Expose
    private String name;
    private final static long serialVersionUID = 5705507120859260749L;

    /**
     * The read order must stay spamRefNo, prFvaddr, pyFvaddr, mandateBlockVpa, image, name, the
     * same as in writeToParcel, or values swap between fields.
     */
    protected UpiCollectInfo(Parcel in) {
        this.spamRefNo = ((String) in.readValue((String.class.getClassLoader())));
        this.prFvaddr = ((String) in.readValue((String.class.getClassLoader())));
        this.pyFvaddr = ((String) in.readValue((String.class.getClassLoader())));
        this.mandateBlockVpa = ((String) in.readValue((String.class.getClassLoader())));
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
    }

    public UpiCollectInfo() {
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }


    public String getPrFvaddr() {
        return prFvaddr;
    }


    public String getPyFvaddr() {
        return pyFvaddr;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go in as String-tagged values or null tags, so readValue in the constructor
        // returns either a String or null for each.
        dest.writeValue(spamRefNo);
        dest.writeValue(prFvaddr);
        dest.writeValue(pyFvaddr);
        dest.writeValue(mandateBlockVpa);
        dest.writeValue(image);
        dest.writeValue(name);
    }

    public static final Creator<UpiCollectInfo> CREATOR = new Creator<UpiCollectInfo>() {
        @Override
        public UpiCollectInfo createFromParcel(Parcel in) {
            return new UpiCollectInfo(in);
        }

        @Override
        public UpiCollectInfo[] newArray(int size) {
            return new UpiCollectInfo[size];
        }
    };

}
