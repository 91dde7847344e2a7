package com.velrevan.search.resultpage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Catalogue of a result listing, held by ResultPageModel as parsed: the display names ("dn"), the
 * thumbnail paths ("thumbnails", the prefixes that each item's image name is appended to), the
 * items ("res") and the total ("tot").
 */
public class CatalogueInfo implements Serializable {

    private ArrayList<String> dn;
    private ArrayList<String> thumbnails;
    private ArrayList<CatalogueItem> items;
    private int total;

    public void setDn(ArrayList<String> dn) {
        this.dn = dn;
    }

    public void setDisplayNames(ArrayList<String> displayNames) {
        setDn(displayNames);
    }

    public void setDomainList(ArrayList<String> domainList) {
        setDn(domainList);
    }

    /** The "dn" entries: the hosts that each item's path is appended to, as the detail page does. */
    public ArrayList<String> getBaseUrls() {
        return dn;
    }

    public ArrayList<String> getBasePaths() {
        return getBaseUrls();
    }

    public void setThumbnails(ArrayList<String> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public ArrayList<String> getPrefixes() {
        return thumbnails;
    }

    public void setItems(ArrayList<CatalogueItem> items) {
        this.items = items;
    }

    public void setResults(ArrayList<CatalogueItem> results) {
        setItems(results);
    }

    public void setResList(ArrayList<CatalogueItem> resList) {
        setItems(resList);
    }

    public void setRes(ArrayList<CatalogueItem> res) {
        setItems(res);
    }

    public void setCatalogueItems(ArrayList<CatalogueItem> catalogueItems) {
        setItems(catalogueItems);
    }

    public ArrayList<CatalogueItem> getItems() {
        return items;
    }

    public ArrayList<CatalogueItem> getImages() {
        return getItems();
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalCount(int totalCount) {
        setTotal(totalCount);
    }

    public Integer getCount() {
        return total;
    }

    public int getImageCount() {
        return total;
    }
}
