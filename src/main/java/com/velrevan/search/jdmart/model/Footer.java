/*
 * Holds footer content: a text and a bold text that Gson reads from the keys txt and txtbold, plus
 * a button text and a button url. Unlike the other models it parcels with writeString and
 * readString rather than writeValue. Its only declared constructor takes a Parcel.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Footer implements Serializable, Parcelable {

    @SerializedName("txt")
    private String text;
    @SerializedName("txtbold")
    private String textBold;
    /**
     * These two fields have no SerializedName, so Gson matches them by their field names, btntxt
     * and btnurl.
     */
    private String btntxt;
    private String btnurl;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextBold() {
        return textBold;
    }

    public void setTextBold(String textBold) {
        this.textBold = textBold;
    }

    public String getBtntxt() {
        return btntxt;
    }

    public void setBtntxt(String btntxt) {
        this.btntxt = btntxt;
    }

    public String getBtnurl() {
        return btnurl;
    }

    public void setBtnurl(String btnurl) {
        this.btnurl = btnurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so each of the four strings round-trips whether or not it is
        // set. The order is text, textBold, btntxt, btnurl.
        dest.writeString(text);
        dest.writeString(textBold);
        dest.writeString(btntxt);
        dest.writeString(btnurl);
    }


    // Read back with readString to match the writeString calls above
    protected Footer(Parcel in) {
        text = in.readString();
        textBold = in.readString();
        btntxt = in.readString();
        btnurl = in.readString();
    }

    /**
     * The framework calls this to recreate Footer objects from a Parcel. It goes through the
     * Parcel constructor, the only one the class declares.
     */
    public static final Creator<Footer> CREATOR = new Creator<Footer>() {
        @Override
        public Footer createFromParcel(Parcel in) {
            return new Footer(in);
        }

        @Override
        public Footer[] newArray(int size) {
            return new Footer[size];
        }
    };
}
