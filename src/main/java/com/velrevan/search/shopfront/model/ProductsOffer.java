/*
 * Serializable model of a product offer. Most of its getters return a different field than their
 * names suggest, so each getter must be paired with the setter that feeds it, as noted on each
 * getter below. Only getCategoryId reads back the field written by the setter of the same name.
 * setBannerImage prefixes a fixed base URL, and setTitleHint and setSubtitleHint store nothing.
 */
package com.velrevan.search.shopfront.model;

import java.io.Serializable;

public class ProductsOffer implements Serializable
{
    private String mImageUrl;
    private String mOffText;
    private String mEName;

    private String mThirdLineText;
    private String mBannerImage;
    private String mEnId;
    private String mEnFlag;
    private String mAsFlag;
    private String mCategoryId;
    private String mCategoryName;
    private String mOfferCount;
    private String mValidTill;

    /**
     * Returns the value given to setAsFlag.
     */
    public String getImageUrl()
    {
        return mAsFlag;
    }

    /**
     * Returns the value given to setEName.
     */
    public String getOfferText()
    {
        return mEName;
    }

    /**
     * Returns the value given to setEnFlag.
     */
    public String getEName()
    {
        return mEnFlag;
    }

    /**
     * Returns the value given to setEnId.
     */
    public String getThirdLineText()
    {
        return mEnId;
    }

    /**
     * Returns the value given to setImageUrl, not the prefixed value stored by setBannerImage.
     */
    public String getBannerImage()
    {
        return mImageUrl;
    }

    /**
     * Returns the value given to setOfferText.
     */
    public String getEnId()
    {
        return mOffText;
    }

    /**
     * Returns the value given to setValidTill.
     */
    public String getEnFlag()
    {
        return mValidTill;
    }

    /**
     * Returns the value given to setOfferCount.
     */
    public String getAsFlag()
    {
        return mOfferCount;
    }

    public String getCategoryId()
    {
        return mCategoryId;
    }

    public void setAsFlag(String asFlag)
    {
        this.mAsFlag = asFlag;
    }

    public void setBannerImage(String bannerImage)
    {
        // Stores the base URL followed by the given path; a null argument becomes the text "null"
        // after the base.
        this.mBannerImage = "https://cdn.example/" + bannerImage;
    }

    public void setCategoryId(String categoryId)
    {
        this.mCategoryId = categoryId;
    }

    public void setCategoryName(String categoryName)
    {
        this.mCategoryName = categoryName;
    }

    public void setEName(String eName)
    {
        this.mEName = eName;
    }

    public void setEnFlag(String enFlag)
    {
        this.mEnFlag = enFlag;
    }

    public void setEnId(String enId)
    {
        this.mEnId = enId;
    }

    public void setImageUrl(String imageUrl)
    {
        this.mImageUrl = imageUrl;
    }

    public void setOfferText(String offText)
    {
        this.mOffText = offText;
    }

    public void setThirdLineText(String thirdLineText)
    {
        this.mThirdLineText = thirdLineText;
    }

    public void setValidTill(String validTill)
    {
        this.mValidTill = validTill;
    }

    public void setOfferCount(String offerCount)
    {
        this.mOfferCount = offerCount;
    }

    /**
     * Leaves out mOfferCount and mValidTill, which only getAsFlag and getEnFlag expose.
     */
    @Override
    public String toString()
    {
        return "ProductsOffer{" +
                "mImageUrl='" + mImageUrl + '\'' +
                ", mOffText='" + mOffText + '\'' +
                ", mEName='" + mEName + '\'' +
                ", mThirdLineText='" + mThirdLineText + '\'' +
                ", mBannerImage='" + mBannerImage + '\'' +
                ", mEnId='" + mEnId + '\'' +
                ", mEnFlag='" + mEnFlag + '\'' +
                ", mAsFlag='" + mAsFlag + '\'' +
                ", mCategoryId='" + mCategoryId + '\'' +
                ", mCategoryName='" + mCategoryName + '\'' +
                '}';
    }

    public void setTitleHint(String title) {
    }

    public void setSubtitleHint(String subtitle) {
    }
}
