package com.velrevan.search.shopfront.models;

import java.io.Serializable;

/**
 * A top brand of a shop category ("topBrands"), as FilterPage reads it.
 */
public class BrandModel implements Serializable {
    public String genioCatId;
    public String genioCatName;
    public String nationalCatId;
    public String imageUrl;
    public String asFlag;
    public String enFlag;
    public String brandName;
}
