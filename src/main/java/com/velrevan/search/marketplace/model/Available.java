/*
 * Carries one discount offer: its code, display text, threshold and discount amounts. Gson reads
 * it from JSON, and Android components pass it between them as a Parcelable. writeToParcel and the
 * protected Parcel constructor are a matched pair, and CREATOR calls that constructor to rebuild
 * an instance. The with* methods set a field on this same object and return it, so calls can be
 * chained while building one offer.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Available implements Serializable, Parcelable {

    /**
     * Android looks up this static field by name to unparcel Available. createFromParcel delegates
     * to the protected constructor, and newArray supplies typed arrays.
     */
    public static final Creator<Available> CREATOR = new Creator<Available>() {
        @Override
        public Available createFromParcel(Parcel source) {
            return new Available(source);
        }

        @Override
        public Available[] newArray(int size) {
            return new Available[size];
        }
    };
    /**
     * Fixes the Java serialization identity of the class; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private final static long serialVersionUID = -5103536508468019287L;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("threshold_type")
    @Expose
    private String thresholdType;
    @SerializedName("threshold_value")
    @Expose
    private ThresholdValue thresholdValue;
    @SerializedName("discount_tag")
    @Expose
    private String discountTag;
    @SerializedName("discount_type")
    @Expose
    private String discountType;
    /**
     * Primitive ints default to 0 when the JSON omits discount_value or discount_value_max, so 0
     * cannot be told apart from absent.
     */
    @SerializedName("discount_value")
    @Expose
    private int discountValue;
    @SerializedName("discount_value_max")
    @Expose
    private int discountValueMax;
    /**
     * Elements are untyped Objects, so Gson picks their Java types from the JSON values. The field
     * stays null when the key is missing.
     */
    @SerializedName("discount_cutom")
    @Expose
    private List<Object> discountCutom = null;

    /**
     * No args constructor for use in serialization
     */
    public Available() {
    }

    /**
     * Reads the nine values in exactly the order writeToParcel wrote them. Moving or adding a read
     * without the matching write shifts every later value and breaks the casts.
     */
    protected Available(Parcel in) {
        this.code = (String) in.readValue(String.class.getClassLoader());
        this.text = (String) in.readValue(String.class.getClassLoader());
        this.thresholdType = (String) in.readValue(String.class.getClassLoader());
        this.thresholdValue = (ThresholdValue) in.readValue(ThresholdValue.class.getClassLoader());
        this.discountTag = (String) in.readValue(String.class.getClassLoader());
        this.discountType = (String) in.readValue(String.class.getClassLoader());
        // writeValue boxed the int as an Integer, so this read returns an Integer that unboxes
        // back to the same number.
        this.discountValue = (int) in.readValue(int.class.getClassLoader());
        this.discountValueMax = (int) in.readValue(int.class.getClassLoader());
        // readList appends into the list it is given, so a fresh list is needed here. A null list
        // written on the other side comes back as an empty one.
        this.discountCutom = new ArrayList<>();
        in.readList(this.discountCutom, Object.class.getClassLoader());
    }

    public String getCode() {
        return code;
    }

    public List<Object> getDiscountCutom() {
        return discountCutom;
    }

    public String getDiscountTag() {
        return discountTag;
    }

    public String getDiscountType() {
        return discountType;
    }

    public int getDiscountValue() {
        return discountValue;
    }

    public int getDiscountValueMax() {
        return discountValueMax;
    }

    public String getText() {
        return text;
    }

    public String getThresholdType() {
        return thresholdType;
    }

    public ThresholdValue getThresholdValue() {
        return thresholdValue;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDiscountCutom(List<Object> discountCutom) {
        this.discountCutom = discountCutom;
    }

    public void setDiscountTag(String discountTag) {
        this.discountTag = discountTag;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setDiscountValue(int discountValue) {
        this.discountValue = discountValue;
    }

    public void setDiscountValueMax(int discountValueMax) {
        this.discountValueMax = discountValueMax;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThresholdType(String thresholdType) {
        this.thresholdType = thresholdType;
    }

    public void setThresholdValue(ThresholdValue thresholdValue) {
        this.thresholdValue = thresholdValue;
    }

    /**
     * Mutates this instance rather than a copy and returns it, which allows chains such as new
     * Available().withCode(c).withText(t).
     */
    public Available withCode(String code) {
        this.code = code;
        return this;
    }

    public Available withDiscountCutom(List<Object> discountCutom) {
        this.discountCutom = discountCutom;
        return this;
    }

    public Available withDiscountTag(String discountTag) {
        this.discountTag = discountTag;
        return this;
    }

    public Available withDiscountType(String discountType) {
        this.discountType = discountType;
        return this;
    }

    public Available withDiscountValue(int discountValue) {
        this.discountValue = discountValue;
        return this;
    }

    public Available withDiscountValueMax(int discountValueMax) {
        this.discountValueMax = discountValueMax;
        return this;
    }

    public Available withText(String text) {
        this.text = text;
        return this;
    }

    public Available withThresholdType(String thresholdType) {
        this.thresholdType = thresholdType;
        return this;
    }

    public Available withThresholdValue(ThresholdValue thresholdValue) {
        this.thresholdValue = thresholdValue;
        return this;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back; keep both in step
        // whenever a field changes.
        dest.writeValue(this.code);
        dest.writeValue(this.text);
        dest.writeValue(this.thresholdType);
        dest.writeValue(this.thresholdValue);
        dest.writeValue(this.discountTag);
        dest.writeValue(this.discountType);
        dest.writeValue(this.discountValue);
        dest.writeValue(this.discountValueMax);
        dest.writeList(this.discountCutom);
    }
}
