package com.velrevan.search.shopfront.models;

import java.io.Serializable;

/**
 * One entry of the offers response ("results"): the offer text and image, and the entity and
 * category that a tap on it opens.
 */
public class OnlineShopOffer implements Serializable {
    public String offerText;
    public String eName;
    public String description;
    public String asFlag;
    public String enFlag;
    public String enId;
    public String categoryId;
    public String catName;
    public String imageUrl;
    private String bannerUrl;

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
}
