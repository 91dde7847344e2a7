/*
 * Describes one result-page banner or tile parsed by Gson from JSON: label, image, link, layout
 * values such as aspect ratio, size and margin, price strings and several flags. It travels
 * between Android components as a Parcelable or through Java serialization. writeToParcel and the
 * Parcel constructor walk the same eighteen fields in the same order, ending with basepath, and
 * must be changed together. Every field is a String or a boxed Long, so null values stay null
 * through a parcel round trip.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultPageBannerModel implements Serializable,Parcelable
{

    @SerializedName("lbl")
    @Expose
    private String lbl;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * Kept as a boxed Long so a missing pagetemplateid key leaves null, which a caller can tell
     * apart from 0; unboxing it without a check throws NullPointerException.
     */
    @SerializedName("pagetemplateid")
    @Expose
    private Long pagetemplateid;
    @SerializedName("aspratio")
    @Expose
    private String aspratio;
    @SerializedName("sizeToShow")
    @Expose
    private String sizeToShow;
    @SerializedName("margin")
    @Expose
    private String margin;
    @SerializedName("rfq")
    @Expose
    private String rfq;
    @SerializedName("tag")
    @Expose
    private String tag;
    /**
     * Boxed like pagetemplateid, so it is null, not 0, when the JSON omits it.
     */
    @SerializedName("linebreak")
    @Expose
    private Long linebreak;
    /**
     * The percentage and both prices arrive as strings, so any arithmetic on them needs parsing by
     * the caller.
     */
    @SerializedName("percent_offer")
    @Expose
    private String percentOffer;
    @SerializedName("price_offer")
    @Expose
    private String priceOffer;
    @SerializedName("price_mrp")
    @Expose
    private String priceMrp;
    @SerializedName("logo_image")
    @Expose
    private String logoImage;
    @SerializedName("specs")
    @Expose
    private String specs;
    @SerializedName("prod_flag")
    @Expose
    private String prodFlag;
    @SerializedName("inapp")
    @Expose
    private String inapp;
    private String basepath;
    /**
     * Pins the Java serialization version; changing it makes earlier serialized banners fail to
     * load with InvalidClassException.
     */
    private final static long serialVersionUID = -6702228432935379428L;

    public String getLbl() {
        return lbl;
    }

    public void setLbl(String lbl) {
        this.lbl = lbl;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Long getPagetemplateid() {
        return pagetemplateid;
    }

    public void setPagetemplateid(Long pagetemplateid) {
        this.pagetemplateid = pagetemplateid;
    }

    public String getAspratio() {
        return aspratio;
    }

    public void setAspratio(String aspratio) {
        this.aspratio = aspratio;
    }

    public String getSizeToShow() {
        return sizeToShow;
    }

    public void setSizeToShow(String sizeToShow) {
        this.sizeToShow = sizeToShow;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getRfq() {
        return rfq;
    }

    public void setRfq(String rfq) {
        this.rfq = rfq;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Long getLinebreak() {
        return linebreak;
    }

    public void setLinebreak(Long linebreak) {
        this.linebreak = linebreak;
    }

    public String getPercentOffer() {
        return percentOffer;
    }

    public void setPercentOffer(String percentOffer) {
        this.percentOffer = percentOffer;
    }

    public String getPriceOffer() {
        return priceOffer;
    }

    public void setPriceOffer(String priceOffer) {
        this.priceOffer = priceOffer;
    }

    public String getPriceMrp() {
        return priceMrp;
    }

    public void setPriceMrp(String priceMrp) {
        this.priceMrp = priceMrp;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public String getProdFlag() {
        return prodFlag;
    }

    public void setProdFlag(String prodFlag) {
        this.prodFlag = prodFlag;
    }

    public String getInapp() {
        return inapp;
    }

    public String getBasepath() {
        return basepath;
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public void setInapp(String inapp) {
        this.inapp = inapp;
    }

    /**
     * Android finds this public static CREATOR field by name; createFromParcel delegates to the
     * protected constructor and newArray gives typed arrays.
     */
    public final static Parcelable.Creator<ResultPageBannerModel> CREATOR = new Creator<ResultPageBannerModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public ResultPageBannerModel createFromParcel(android.os.Parcel in) {
            return new ResultPageBannerModel(in);
        }

        public ResultPageBannerModel[] newArray(int size) {
            return (new ResultPageBannerModel[size]);
        }

    }
            ;

    /**
     * Reads the fields in the order writeToParcel writes them; readValue returns the object stored
     * by the matching write, so each cast must agree with the written type, for example
     * pagetemplateid comes back as the Long that was written.
     */
    protected ResultPageBannerModel(android.os.Parcel in) {
        this.lbl = ((String) in.readValue((String.class.getClassLoader())));
        this.img = ((String) in.readValue((String.class.getClassLoader())));
        this.link = ((String) in.readValue((String.class.getClassLoader())));
        this.pagetemplateid = ((Long) in.readValue((Long.class.getClassLoader())));
        this.aspratio = ((String) in.readValue((String.class.getClassLoader())));
        this.sizeToShow = ((String) in.readValue((Long.class.getClassLoader())));
        this.margin = ((String) in.readValue((Long.class.getClassLoader())));
        this.rfq = ((String) in.readValue((String.class.getClassLoader())));
        this.tag = ((String) in.readValue((String.class.getClassLoader())));
        this.linebreak = ((Long) in.readValue((Long.class.getClassLoader())));
        this.percentOffer = ((String) in.readValue((String.class.getClassLoader())));
        this.priceOffer = ((String) in.readValue((String.class.getClassLoader())));
        this.priceMrp = ((String) in.readValue((String.class.getClassLoader())));
        this.logoImage = ((String) in.readValue((String.class.getClassLoader())));
        this.specs = ((String) in.readValue((String.class.getClassLoader())));
        this.prodFlag = ((String) in.readValue((String.class.getClassLoader())));
        this.inapp = ((String) in.readValue((String.class.getClassLoader())));
        this.basepath = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Used by Gson and by callers building a banner by hand; all fields start null.
     */
    public ResultPageBannerModel() {
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Each writeValue records a type tag, so a null Long or String is restored as null; basepath
     * is written last and so must be read last.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(lbl);
        dest.writeValue(img);
        dest.writeValue(link);
        dest.writeValue(pagetemplateid);
        dest.writeValue(aspratio);
        dest.writeValue(sizeToShow);
        dest.writeValue(margin);
        dest.writeValue(rfq);
        dest.writeValue(tag);
        dest.writeValue(linebreak);
        dest.writeValue(percentOffer);
        dest.writeValue(priceOffer);
        dest.writeValue(priceMrp);
        dest.writeValue(logoImage);
        dest.writeValue(specs);
        dest.writeValue(prodFlag);
        dest.writeValue(inapp);
        dest.writeValue(basepath);
    }

}
