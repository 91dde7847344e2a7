/*
 * Holds a count, two integer flags, an image URL and a QR payload string, all filled by Gson from
 * the named JSON keys and readable only through getters. The Parcel constructor mirrors
 * writeToParcel field for field, so the object can be handed between components or
 * Java-serialized.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpiQrData implements Serializable, Parcelable
{

    @SerializedName("count")
    @Expose
    private int count;
    /**
     * Both flags are stored as ints, so a JSON true or false under these keys makes Gson throw
     * rather than convert.
     */
    @SerializedName("is_upi")
    @Expose
    private int isUpi;
    @SerializedName("is_vendor")
    @Expose
    private int isVendor;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("qr_string")
    @Expose
    private String qrString;
    private final static long serialVersionUID = 1828511503332044863L;

    /**
     * Reads in writeToParcel's order: three ints, then two strings. The int casts never meet null
     * because writeToParcel always writes the primitives as boxed Integers.
     */
    protected UpiQrData(Parcel in) {
        this.count = ((int) in.readValue((int.class.getClassLoader())));
        this.isUpi = ((int) in.readValue((int.class.getClassLoader())));
        this.isVendor = ((int) in.readValue((int.class.getClassLoader())));
        this.imageUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.qrString = ((String) in.readValue((String.class.getClassLoader())));
    }

    public UpiQrData() {
    }

    public int getCount() {
        return count;
    }


    public String getImageUrl() {
        return imageUrl;
    }


    public int getIsUpi() {
        return isUpi;
    }


    public int getIsVendor() {
        return isVendor;
    }


    public String getQrString() {
        return qrString;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(count);
        dest.writeValue(isUpi);
        dest.writeValue(isVendor);
        dest.writeValue(imageUrl);
        dest.writeValue(qrString);
    }

    public static final Creator<UpiQrData> CREATOR = new Creator<UpiQrData>() {
        @Override
        public UpiQrData createFromParcel(Parcel in) {
            return new UpiQrData(in);
        }

        @Override
        public UpiQrData[] newArray(int size) {
            return new UpiQrData[size];
        }
    };

}
