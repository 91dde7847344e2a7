/*
 * Holds the name, nameLocal and id strings mapped from JSON by Gson, plus a selection flag, and
 * can be passed as a Parcelable or through Java serialization. The parcel constructor reads values
 * in the same order writeToParcel writes them.
 */
package com.velrevan.search.movieresultpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Genre
        implements Serializable, Parcelable
{

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("name_ln")
    private String nameLocal;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * Has no serialized name or Expose annotation; it is set through setSelected and, not being
     * transient, travels in parcels and serialized forms.
     */
    private boolean selected;
    private final static long serialVersionUID = 3563782197025483915L;
    public final static Parcelable.Creator<Genre> CREATOR = new Creator<Genre>()
    {


        @SuppressWarnings({
                "unchecked"
        })
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        public Genre[] newArray(int size) {
            return (new Genre[size]);
        }

    };

    protected Genre(Parcel in) {
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.nameLocal = ((String) in.readValue((String.class.getClassLoader())));
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        // writeToParcel boxes the primitive flag, so the value read back is a non-null Boolean
        // that unboxes into the field.
        this.selected = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    public Genre() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameLocal() {
        return nameLocal;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(nameLocal);
        dest.writeValue(id);
        dest.writeValue(selected);
    }

    public int describeContents() {
        return 0;
    }

}
