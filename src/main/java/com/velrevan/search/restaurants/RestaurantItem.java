/*
 * Holds one restaurant entry for RestaurantListAdapter: the image URL for its card and the search
 * fields sent when the card is tapped. It is Serializable, so it can be passed in Android intents
 * or bundles.
 */
package com.velrevan.search.restaurants;

import java.io.Serializable;

public class RestaurantItem implements Serializable
{
    /**
     * Sent as the "search" field of the result-page payload, next to ncatId and both flow types.
     */
    private String search;




    private String imageUrl;
    private String ncatId;
    /**
     * The list adapter compares this with "1", and only that value makes the card clickable.
     */
    private String runningFlag;
    private String areaFlowType;
    private String searchFlowType;
    /** Kept from the banner rows; nothing reads them back. */
    private String categoryDisplayNameLn;
    private String vmapId;
    private String attrSearch;
    private String origChildPresent;

    public String getAreaFlowType() {
        return areaFlowType;
    }

    public String getSearch() {
        return search;
    }

    public String getRunningFlag() {
        return runningFlag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNcatId() {
        return ncatId;
    }
    public String getSearchFlowType() {
        return searchFlowType;
    }


    public void setAreaFlowType(String areaFlowType) {
        this.areaFlowType = areaFlowType;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setRunningFlag(String runningFlag) {
        this.runningFlag = runningFlag;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNcatId(String ncatId) {
        this.ncatId = ncatId;
    }

    public void setSearchFlowType(String searchFlowType) {
        this.searchFlowType = searchFlowType;
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setType(String type) {
    }

    public void setUrl(String url) {
    }

    public void setCategoryDisplayNameLn(String categoryDisplayNameLn) {
        this.categoryDisplayNameLn = categoryDisplayNameLn;
    }

    public void setVmapId(String vmapId) {
        this.vmapId = vmapId;
    }

    public void setAttrSearch(String attrSearch) {
        this.attrSearch = attrSearch;
    }

    public void setOrigChildPresent(String origChildPresent) {
        this.origChildPresent = origChildPresent;
    }
}
