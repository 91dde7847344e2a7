package com.velrevan.search.shopfront.landingpage.model;

import java.io.Serializable;

/**
 * A category of a shop landing menu entry ("child" of the menu), with what a tap on it opens.
 */
public class OnlineShopCategory implements Serializable {
    public String nationalCatId;
    public String categoryName;
    public String qqCategoryName;
    public String categoryId;
    public String bannerPath;
    public String asFlag;
    public String shopLevel;
    public String vendorId;
    public String enFlag;
}
