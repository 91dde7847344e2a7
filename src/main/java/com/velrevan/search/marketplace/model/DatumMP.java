/*
 * Describes one offer entry: code, name, text template, threshold, discount fields, category,
 * images and terms. Gson parses it, and Android components carry it as a Parcelable. writeToParcel
 * writes sixteen values in a fixed order, which the protected constructor, reached through
 * CREATOR, reads back. dcpid and type sit outside both paths. Gson can fill them by field name
 * only when it is not limited to Expose, and they are never parceled, so a copy rebuilt from a
 * Parcel has dcpid 0 and type "". BankOffer holds lists of these entries.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DatumMP implements Serializable, Parcelable {

    /**
     * Android reads this static field by name. createFromParcel uses the protected constructor, so
     * any field that constructor skips is lost.
     */
    public static final Parcelable.Creator<DatumMP> CREATOR = new Parcelable.Creator<DatumMP>() {
        @Override
        public DatumMP createFromParcel(Parcel source) {
            return new DatumMP(source);
        }

        @Override
        public DatumMP[] newArray(int size) {
            return new DatumMP[size];
        }
    };
    private final static long serialVersionUID = -4356057745198187544L;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("text_template")
    @Expose
    private TextTemplate textTemplate;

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
     * discountValue is an int while discountValueMax is a String, unlike Available where both are
     * ints. The Parcel casts must keep these types.
     */
    @SerializedName("discount_value")
    @Expose
    private int discountValue;
    @SerializedName("discount_value_max")
    @Expose
    private String discountValueMax;
    @SerializedName("offer_category")
    @Expose
    private String offerCategory;
    @SerializedName("applied_on")
    @Expose
    private String appliedOn;

    @SerializedName("img")
    @Expose
    private String img;
    /**
     * Declared as Object, so Gson stores whatever JSON value appears, such as a list or a string,
     * and callers must check its runtime type.
     */
    @SerializedName("img_ar")
    @Expose
    private Object imgAr;
    @SerializedName("tnc")
    @Expose
    private String tnc;
    @SerializedName("tncUrl")
    @Expose
    private String tncUrl;
    /**
     * Defaults to 0 when the JSON omits applied.
     */
    @SerializedName("applied")
    @Expose
    private int applied;


    /**
     * writeToParcel never writes this field, so a Parcel copy sees 0. Java serialization does keep
     * it, because it is not transient.
     */
    private int dcpid;

    /**
     * Starts as an empty string rather than null. Field initializers run in every constructor, so
     * a copy rebuilt from a Parcel also has "" here.
     */
    private String type = "";

    /**
     * No args constructor for use in serialization
     */
    public DatumMP() {
    }

    /**
     * Reads the sixteen values in writeToParcel's order; dcpid and type are not among them.
     */
    protected DatumMP(Parcel in) {
        this.code = (String) in.readValue(String.class.getClassLoader());
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.textTemplate = (TextTemplate) in.readValue(TextTemplate.class.getClassLoader());
        this.thresholdType = (String) in.readValue(String.class.getClassLoader());
        this.thresholdValue = (ThresholdValue) in.readValue(ThresholdValue.class.getClassLoader());
        this.discountTag = (String) in.readValue(String.class.getClassLoader());
        this.discountType = (String) in.readValue(String.class.getClassLoader());
        // writeValue boxed the int to an Integer, so this cast unboxes it to the original number.
        // discountValueMax on the next line reads back as a String.
        this.discountValue = (int) in.readValue(int.class.getClassLoader());
        this.discountValueMax = (String) in.readValue(String.class.getClassLoader());
        this.offerCategory = (String) in.readValue(String.class.getClassLoader());
        this.appliedOn = (String) in.readValue(String.class.getClassLoader());
        this.img = (String) in.readValue(String.class.getClassLoader());
        // No cast is needed because the field is an Object; readValue rebuilds whatever type
        // writeValue recorded.
        this.imgAr = in.readValue(Object.class.getClassLoader());
        this.tnc = (String) in.readValue(String.class.getClassLoader());
        this.tncUrl = (String) in.readValue(String.class.getClassLoader());
        this.applied = (int) in.readValue(int.class.getClassLoader());
    }

    public int getApplied() {
        return applied;
    }

    public String getAppliedOn() {
        return appliedOn;
    }

    public String getCode() {
        return code;
    }

    public int getDcpid() {
        return dcpid;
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

    public String getDiscountValueMax() {
        return discountValueMax;
    }

    public String getImg() {
        return img;
    }

    public Object getImgAr() {
        return imgAr;
    }

    public String getName() {
        return name;
    }

    public String getOfferCategory() {
        return offerCategory;
    }

    public TextTemplate getTextTemplate() {
        return textTemplate;
    }

    public String getThresholdType() {
        return thresholdType;
    }

    public ThresholdValue getThresholdValue() {
        return thresholdValue;
    }

    public String getTnc() {
        return tnc;
    }

    public String getTncUrl() {
        return tncUrl;
    }

    public String getType() {
        return type;
    }

    public void setApplied(int applied) {
        this.applied = applied;
    }

    public void setAppliedOn(String appliedOn) {
        this.appliedOn = appliedOn;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDcpid(int dcpid) {
        this.dcpid = dcpid;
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

    public void setDiscountValueMax(String discountValueMax) {
        this.discountValueMax = discountValueMax;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgAr(Object imgAr) {
        this.imgAr = imgAr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferCategory(String offerCategory) {
        this.offerCategory = offerCategory;
    }

    public void setTextTemplate(TextTemplate textTemplate) {
        this.textTemplate = textTemplate;
    }

    public void setThresholdType(String thresholdType) {
        this.thresholdType = thresholdType;
    }

    public void setThresholdValue(ThresholdValue thresholdValue) {
        this.thresholdValue = thresholdValue;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public void setTncUrl(String tncUrl) {
        this.tncUrl = tncUrl;
    }


    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the Parcel constructor; a write added here without a
        // matching read there shifts every later value.
        dest.writeValue(this.code);
        dest.writeValue(this.name);
        dest.writeValue(this.textTemplate);
        dest.writeValue(this.thresholdType);
        dest.writeValue(this.thresholdValue);
        dest.writeValue(this.discountTag);
        dest.writeValue(this.discountType);
        dest.writeValue(this.discountValue);
        dest.writeValue(this.discountValueMax);
        dest.writeValue(this.offerCategory);
        dest.writeValue(this.appliedOn);
        dest.writeValue(this.img);
        dest.writeValue(this.imgAr);
        dest.writeValue(this.tnc);
        dest.writeValue(this.tncUrl);
        dest.writeValue(this.applied);
    }
}
