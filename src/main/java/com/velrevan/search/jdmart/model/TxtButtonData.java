/*
 * Holds a button's text, an icon string and text, background and border colour strings, as Gson
 * reads them from txtclr, bgclr, icon, bdrclr and txt. Instances pass between Android components
 * as a Parcelable or through Java serialization. Unlike Transactionbtn it offers only plain
 * setters and no chainable with-methods.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TxtButtonData implements Serializable, Parcelable
{

    @Expose
    @SerializedName("txtclr")
    private String txtclr;
    @Expose
    @SerializedName("bgclr")
    private String bgclr;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("bdrclr")
    private String bdrclr;
    @Expose
    @SerializedName("txt")
    private String txt;
    /**
     * Pins the Java serialization stream version for compatible reads of earlier serialized
     * instances.
     */
    private final static long serialVersionUID = 3394935792836590324L;

    /**
     * Android finds this field by name and uses it to rebuild instances from a Parcel.
     */
    public final static Creator<TxtButtonData> CREATOR = new Creator<TxtButtonData>() {


        @SuppressWarnings({
                "unchecked"
        })
        public TxtButtonData createFromParcel(Parcel in) {
            return new TxtButtonData(in);
        }

        public TxtButtonData[] newArray(int size) {
            return (new TxtButtonData[size]);
        }

    };

    /**
     * Order must stay identical to writeToParcel: txtclr, bgclr, icon, bdrclr, txt. Since every
     * field is a string, a mismatch fails silently by putting values in the wrong fields.
     */
    protected TxtButtonData(Parcel in) {
        this.txtclr = ((String) in.readValue((String.class.getClassLoader())));
        this.bgclr = ((String) in.readValue((String.class.getClassLoader())));
        this.icon = ((String) in.readValue((String.class.getClassLoader())));
        this.bdrclr = ((String) in.readValue((String.class.getClassLoader())));
        this.txt = ((String) in.readValue((String.class.getClassLoader())));
    }

    public TxtButtonData() {
    }

    public String getBdrclr() {
        return bdrclr;
    }

    public String getBgclr() {
        return bgclr;
    }

    public String getIcon() {
        return icon;
    }

    public String getTxt() {
        return txt;
    }

    public String getTxtclr() {
        return txtclr;
    }

    public void setBdrclr(String bdrclr) {
        this.bdrclr = bdrclr;
    }

    public void setBgclr(String bgclr) {
        this.bgclr = bgclr;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setTxtclr(String txtclr) {
        this.txtclr = txtclr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue stores a type tag before each string, so null fields read back as null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.txtclr);
        out.writeValue(this.bgclr);
        out.writeValue(this.icon);
        out.writeValue(this.bdrclr);
        out.writeValue(this.txt);
    }
}
