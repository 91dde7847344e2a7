/*
 * Carries three strings that Gson decodes from the keys location, text and name_ln, and passes
 * them through a Parcel in the order location, text, nameLn. No getters or setters are declared
 * here, so this class itself only fills the values from JSON or a Parcel and writes them back out.
 */
package com.velrevan.search.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Placeholder implements Serializable, Parcelable {

    private final static long serialVersionUID = -6473651721553199293L;
    public static final Creator<Placeholder> CREATOR = new Creator<Placeholder>() {

        @Override
        public Placeholder createFromParcel(Parcel in) {
            return new Placeholder(in);
        }

        @Override
        public Placeholder[] newArray(int size) {
            return new Placeholder[size];
        }
    };
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("name_ln")
    @Expose
    private String nameLn;

    public Placeholder() {
    }

    /**
     * The reads must keep the same order as writeToParcel.
     */
    protected Placeholder(Parcel in) {
        location = ((String) in.readValue((String.class.getClassLoader())));
        text = ((String) in.readValue((String.class.getClassLoader())));
        nameLn = ((String) in.readValue((String.class.getClassLoader())));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(location);
        dest.writeValue(text);
        dest.writeValue(nameLn);
    }

}
