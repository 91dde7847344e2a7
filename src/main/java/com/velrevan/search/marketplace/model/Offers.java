/*
 * Maps the applied and applied_by JSON keys through Gson and parcels them as two tagged values.
 * Besides plain setters, it has with-methods that set a field and return the same instance so
 * calls can be chained, for example new Offers().withApplied(a).withAppliedBy(b).
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("all")
public class Offers implements Serializable, Parcelable
{

    @SerializedName("applied")
    @Expose
    private String applied;
    @SerializedName("applied_by")
    @Expose
    private String appliedBy;
    public final static Creator<Offers> CREATOR = new Creator<Offers>() {


        @SuppressWarnings({
            "unchecked"
        })
        public Offers createFromParcel(Parcel in) {
            return new Offers(in);
        }

        public Offers[] newArray(int size) {
            return (new Offers[size]);
        }

    }
    ;
    private final static long serialVersionUID = 1618364348860308617L;

    /**
     * Reads applied and then appliedBy, the order writeToParcel writes them. Swapping the order on
     * one side only would exchange the two strings with no error, since both are Strings.
     */
    protected Offers(Parcel in) {
        this.applied = ((String) in.readValue((String.class.getClassLoader())));
        this.appliedBy = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Offers() {
    }

    public String getApplied() {
        return applied;
    }

    public void setApplied(String applied) {
        this.applied = applied;
    }

    public String getAppliedBy() {
        return appliedBy;
    }

    public void setAppliedBy(String appliedBy) {
        this.appliedBy = appliedBy;
    }

    /**
     * Mutates this instance and returns it rather than a copy, so every reference to the object
     * sees the change.
     */
    public Offers withApplied(String applied) {
        this.applied = applied;
        return this;
    }

    public Offers withAppliedBy(String appliedBy) {
        this.appliedBy = appliedBy;
        return this;
    }

    public Offers withAvailable(List<Available> available) {

        return this;
    }

    /**
     * flags is not used. Both fields go through writeValue, which keeps nulls intact across the
     * round trip.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(applied);
        dest.writeValue(appliedBy);
    }

    public int describeContents() {
        return 0;
    }

}
