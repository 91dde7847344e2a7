/*
 * Holds a background colour string and a text colour string that Gson reads from bgcolor and
 * txtcolor, and passes them between Android components as a Parcelable or through Java
 * serialization. Besides the plain setters it offers with-methods that set a field and return the
 * same instance, so calls can be chained.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tablem implements Serializable, Parcelable {

    @Expose
    @SerializedName("bgcolor")
    private String bgcolor;
    @Expose
    @SerializedName("txtcolor")
    private String txtcolor;

    private final static long serialVersionUID = 1382190416670016239L;

    public final static Creator<Tablem> CREATOR = new Creator<Tablem>() {

        @SuppressWarnings({"unchecked"})
        public Tablem createFromParcel(Parcel in) {
            return new Tablem(in);
        }

        public Tablem[] newArray(int size) {
            return (new Tablem[size]);
        }

    };

    /**
     * Reads bgcolor and then txtcolor, the same order writeToParcel writes them; swapping either
     * side swaps the two colours.
     */
    protected Tablem(Parcel in) {
        this.bgcolor = ((String) in.readValue((String.class.getClassLoader())));
        this.txtcolor = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Tablem() {
    }

    /**
     * Sets both fields in one call when no JSON is involved.
     */
    public Tablem(String bgcolor, String txtcolor) {
        super();
        this.bgcolor = bgcolor;
        this.txtcolor = txtcolor;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public String getTxtcolor() {
        return txtcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public void setTxtcolor(String txtcolor) {
        this.txtcolor = txtcolor;
    }

    /**
     * Changes this object rather than a copy, so chaining on a shared instance changes it for
     * every holder.
     */
    public Tablem withBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
        return this;
    }

    public Tablem withTxtcolor(String txtcolor) {
        this.txtcolor = txtcolor;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.bgcolor);
        out.writeValue(this.txtcolor);
    }
}
