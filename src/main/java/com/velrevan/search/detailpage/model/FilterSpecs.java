/*
 * Describes one filter with a key, a header and a numeric type, and carries a list of SpecsProp
 * entries. Each SpecsProp in turn holds ValPropSpec values, so parceling a FilterSpecs writes that
 * whole tree recursively. The object moves between components as a Parcelable or through Java
 * serialization.
 */
package com.velrevan.search.detailpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FilterSpecs implements Serializable, Parcelable {

    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("header")
    private String header;

    @Expose
    @SerializedName("type")
    private long type;
    private List<SpecsProp> propSpecs;
    private static final long serialVersionUID = 1529034734669490405L;

    public String getHeader() {
        return header;
    }

    public String getKey() {
        return key;
    }

    public List<SpecsProp> getSpec() {
        return propSpecs;
    }

    public long getType() {
        return type;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSpec(List<SpecsProp> spec) {
        this.propSpecs = spec;
    }

    public void setType(long type) {
        this.type = type;
    }

    /**
     * Reads key, header, propSpecs and type in the same order that writeToParcel writes them.
     */
    @SuppressWarnings("unchecked")
    protected FilterSpecs(Parcel in) {
        key = (String) in.readValue(String.class.getClassLoader());
        header = (String) in.readValue(String.class.getClassLoader());
        // readArrayList creates the list itself and keeps a null list null
        propSpecs = in.readArrayList(SpecsProp.class.getClassLoader());
        // type is a primitive, so writeValue stored it as a boxed Long that is never null, and the
        // cast unboxes it without risk of a null.
        type = (Long) in.readValue(long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(key);
        dest.writeValue(header);
        // writeList writes each SpecsProp as a tagged Parcelable that includes its class name,
        // which is why the read side passes SpecsProp's class loader.
        dest.writeList(propSpecs);
        dest.writeValue(type);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<FilterSpecs> CREATOR = new Parcelable.Creator<FilterSpecs>() {
        @Override
        public FilterSpecs createFromParcel(Parcel in) {
            return new FilterSpecs(in);
        }

        @Override
        public FilterSpecs[] newArray(int size) {
            return new FilterSpecs[size];
        }
    };

    public FilterSpecs() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
