/*
 * Models one heading entry decoded by Gson, where JSON key q fills text, a fills value and bold
 * fills a boxed Long that stays null when the key is absent. It also round-trips through a Parcel:
 * writeToParcel emits text, value, bold in that order and the Parcel constructor reads them back
 * in the same order, so the two methods must change together.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Heading implements Serializable, Parcelable {

    private final static long serialVersionUID = 5738816576498790186L;
    public static final Creator<Heading> CREATOR = new Creator<Heading>() {

        @Override
        public Heading createFromParcel(Parcel in) {
            return new Heading(in);
        }

        @Override
        public Heading[] newArray(int size) {
            return new Heading[size];
        }
    };
    @SerializedName("a")
    @Expose
    private String value;
    @SerializedName("bold")
    @Expose
    private Long bold;
    @SerializedName("q")
    @Expose
    private String text;

    public Heading() {
    }

    /**
     * The read order here is text, value, bold rather than declaration order; it must mirror
     * writeToParcel.
     */
    protected Heading(Parcel in) {
        this.text = ((String) in.readValue((String.class.getClassLoader())));
        this.value = ((String) in.readValue((String.class.getClassLoader())));
        this.bold = ((Long) in.readValue((Long.class.getClassLoader())));
    }

    /**
     * @return The value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value The value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @return The bold
     */
    public Long getBold() {
        return bold;
    }

    /**
     * @param bold The bold
     */
    public void setBold(Long bold) {
        this.bold = bold;
    }

    /**
     * @return The text
     */
    public String getText() {
        return text;
    }

    /**
     * @param text The text
     */
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before each value, so null strings and a null bold survive
        // the round trip.
        dest.writeValue(text);
        dest.writeValue(value);
        dest.writeValue(bold);
    }

}
