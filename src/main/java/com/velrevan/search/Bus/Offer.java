/*
 * Gson-mapped value object for one offer, with six string fields filled from JSON keys such as
 * Offer_Heading and Offer_Text. The getters and setters only read and write those fields, and
 * getTitle, getDescription and getValidity return the heading, text and date under other names. It
 * is Serializable, so an instance can be put whole into a Bundle or Intent.
 */
package com.velrevan.search.Bus;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Offer implements Serializable
{

    /**
     * Expose matters only when Gson is built with excludeFieldsWithoutExposeAnnotation;
     * serialVersionUID has no Expose and is static, so Gson skips it either way.
     */
    @SerializedName("Offer_Heading")
    @Expose
    private String offerHeading;
    @SerializedName("Offer_Text")
    @Expose
    private String offerText;
    @SerializedName("Offer_Date")
    @Expose
    private String offerDate;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("Offer_Name")
    @Expose
    private String offerName;
    @SerializedName("Image")
    @Expose
    private String image;
    /**
     * A fixed serialVersionUID keeps serialized instances readable after class changes that Java
     * serialization treats as compatible.
     */
    private final static long serialVersionUID = -230706645948532664L;

    public String getImage() {
        return image;
    }

    public String getOfferDate() {
        return offerDate;
    }

    public String getOfferHeading() {
        return offerHeading;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getOfferText() {
        return offerText;
    }

    public String getUrl() {
        return url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOfferDate(String offerDate) {
        this.offerDate = offerDate;
    }

    public void setOfferHeading(String offerHeading) {
        this.offerHeading = offerHeading;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The offer sheet's names: heading as title, text as description ("... code: X"), date as validity. */
    public String getTitle() {
        return getOfferHeading();
    }

    public String getDescription() {
        return getOfferText();
    }

    public String getValidity() {
        return getOfferDate();
    }
}
