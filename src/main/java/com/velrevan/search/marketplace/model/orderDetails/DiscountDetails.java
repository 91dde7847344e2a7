/*
 * Describes one discount or offer as Gson reads it. It records whether and where the discount was
 * applied, its code, name, tag and category, the type and value of the discount and its cap, the
 * computed amount, and banner images. It also holds a threshold type with a nested ThresholdValue,
 * and a nested TextTemplate. Fields hold what the server sent, and no method here computes or
 * checks an amount, so the relation between discountValue, discountValueMax and computedAmnt is
 * not enforced in this class.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscountDetails {
    /**
     * Applied is an integer flag rather than a boolean. A missing key leaves null, which throws if
     * it is unboxed to int.
     */
    @SerializedName("applied")
    @Expose
    private Integer applied;
    @SerializedName("applied_by")
    @Expose
    private String appliedBy;
    @SerializedName("applied_on")
    @Expose
    private String appliedOn;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Integer amount fields take whole numbers. Gson's Integer reading also accepts a numeric
     * string such as "50", but the whole parse fails on a fractional value such as 49.5.
     */
    @SerializedName("computed_amnt")
    @Expose
    private Integer computedAmnt;
    @SerializedName("discount_tag")
    @Expose
    private String discountTag;
    @SerializedName("discount_type")
    @Expose
    private String discountType;
    /**
     * discountValue is an Integer while discountValueMax is a String. Comparing the value with the
     * cap therefore needs Integer.parseInt on the cap first, which throws on null or non-numeric
     * text.
     */
    @SerializedName("discount_value")
    @Expose
    private Integer discountValue;
    @SerializedName("discount_value_max")
    @Expose
    private String discountValueMax;
    /**
     * img, img_ar and img_tnc are three separate image strings, and none falls back to another
     * when it is empty.
     */
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("img_ar")
    @Expose
    private String imgAr;
    @SerializedName("img_tnc")
    @Expose
    private String imgTnc;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("offer_category")
    @Expose
    private String offerCategory;
    /**
     * TextTemplate and ThresholdValue are nested objects that Gson builds in turn, and either
     * stays null when its key is missing.
     */
    @SerializedName("text_template")
    @Expose
    private TextTemplate textTemplate;
    /**
     * thresholdType is plain text, and this class does not interpret it against thresholdValue.
     */
    @SerializedName("threshold_type")
    @Expose
    private String thresholdType;
    @SerializedName("threshold_value")
    @Expose
    private ThresholdValue thresholdValue;

    public Integer getApplied() {
        return applied;
    }

    public String getAppliedBy() {
        return appliedBy;
    }

    public String getAppliedOn() {
        return appliedOn;
    }

    public String getCode() {
        return code;
    }

    public Integer getComputedAmnt() {
        return computedAmnt;
    }

    public String getDiscountTag() {
        return discountTag;
    }

    public String getDiscountType() {
        return discountType;
    }

    public Integer getDiscountValue() {
        return discountValue;
    }

    public String getDiscountValueMax() {
        return discountValueMax;
    }

    public String getImg() {
        return img;
    }

    public String getImgAr() {
        return imgAr;
    }

    public String getImgTnc() {
        return imgTnc;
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

    public void setApplied(Integer applied) {
        this.applied = applied;
    }

    public void setAppliedBy(String appliedBy) {
        this.appliedBy = appliedBy;
    }

    public void setAppliedOn(String appliedOn) {
        this.appliedOn = appliedOn;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComputedAmnt(Integer computedAmnt) {
        this.computedAmnt = computedAmnt;
    }

    public void setDiscountTag(String discountTag) {
        this.discountTag = discountTag;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setDiscountValue(Integer discountValue) {
        this.discountValue = discountValue;
    }

    public void setDiscountValueMax(String discountValueMax) {
        this.discountValueMax = discountValueMax;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgAr(String imgAr) {
        this.imgAr = imgAr;
    }

    public void setImgTnc(String imgTnc) {
        this.imgTnc = imgTnc;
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
}
