/*
 * Describes the look of a button as text, an icon string and text, background and border colour
 * strings, which Gson reads from txtclr, bgclr, icon, bdrclr and txt. It travels between Android
 * components as a Parcelable or through Java serialization. Setters and chainable with-methods
 * both change the same instance in place. Its fields and parcel order match TxtButtonData, but the
 * two are unrelated types, so one cannot be passed where the other is expected.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Transactionbtn implements Serializable, Parcelable {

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
     * Pins the Java serialization stream version, so earlier serialized buttons stay readable
     * while the fields stay compatible.
     */
    private final static long serialVersionUID = 4557468970883061694L;

    public final static Creator<Transactionbtn> CREATOR = new Creator<Transactionbtn>() {

        @SuppressWarnings({
                "unchecked"
        })
        public Transactionbtn createFromParcel(Parcel in) {
            return new Transactionbtn(in);
        }

        public Transactionbtn[] newArray(int size) {
            return (new Transactionbtn[size]);
        }

    };

    /**
     * Reads txtclr, bgclr, icon, bdrclr, txt in writeToParcel's order. All five are strings, so a
     * mismatched order would not throw; it would silently put values in the wrong fields.
     */
    protected Transactionbtn(Parcel in) {
        this.txtclr = ((String) in.readValue((String.class.getClassLoader())));
        this.bgclr = ((String) in.readValue((String.class.getClassLoader())));
        this.icon = ((String) in.readValue((String.class.getClassLoader())));
        this.bdrclr = ((String) in.readValue((String.class.getClassLoader())));
        this.txt = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Transactionbtn() {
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

    /**
     * Each with-method returns this after the assignment, which allows chains such as new
     * Transactionbtn().withTxt(label).withBgclr(colour).
     */
    public Transactionbtn withBdrclr(String bdrclr) {
        this.bdrclr = bdrclr;
        return this;
    }

    public Transactionbtn withBgclr(String bgclr) {
        this.bgclr = bgclr;
        return this;
    }

    public Transactionbtn withIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public Transactionbtn withTxt(String txt) {
        this.txt = txt;
        return this;
    }

    public Transactionbtn withTxtclr(String txtclr) {
        this.txtclr = txtclr;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.txtclr);
        out.writeValue(this.bgclr);
        out.writeValue(this.icon);
        out.writeValue(this.bdrclr);
        out.writeValue(this.txt);
    }

}
