/*
 * Pairs a key with a list of ValPropSpec values and forms the middle level of the FilterSpecs
 * tree. It parcels through writeValue and readValue in a matched order, and it is also
 * Serializable.
 */
package com.velrevan.search.detailpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SpecsProp implements Serializable, Parcelable{

    @Expose
    @SerializedName("key")
    private String key;
    /**
     * The list is null when the JSON has no "val" key. The setter stores the caller's list itself
     * rather than a copy of it.
     */
    @Expose
    @SerializedName("val")
    private List<ValPropSpec> valProp;
    private static final long serialVersionUID = 4933422040045051806L;

    public String getKey() {
        return key;
    }


    public void setKey(String key) {
        this.key = key;
    }

    public List<ValPropSpec> getValProp() {
        return valProp;
    }

    public void setValProp(List<ValPropSpec> valProp) {
        this.valProp = valProp;
    }

    @SuppressWarnings("unchecked")
    protected SpecsProp(Parcel in) {
        key = (String) in.readValue(String.class.getClassLoader());
        // the list is written with writeValue, so it is read back the same way
        valProp = (List<ValPropSpec>) in.readValue(ValPropSpec.class.getClassLoader());
    }

    /**
     * writeValue writes the list element by element, with each ValPropSpec tagged as a Parcelable
     * along with its class name. That is why reading the list needs ValPropSpec's class loader. A
     * null list is written as a null tag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(key);
        dest.writeValue(valProp);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SpecsProp> CREATOR = new Parcelable.Creator<SpecsProp>() {
        @Override
        public SpecsProp createFromParcel(Parcel in) {
            return new SpecsProp(in);
        }

        @Override
        public SpecsProp[] newArray(int size) {
            return new SpecsProp[size];
        }
    };

    public SpecsProp() {


    }

    @Override
    public int describeContents() {
        return 0;
    }
}
