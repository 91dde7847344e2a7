/*
 * Holds one category entry as six private fields, each read and written only through its own
 * getter and setter. A toString method prints the fields for logging. Nothing is validated, so any
 * String field may be null, and filterflag reads 0 until it is set.
 */
package com.velrevan.search.detailpage.detailsbean;

import java.io.Serializable;

public class AlsoListedInBean implements Serializable {
    public String getCategory() {
        return category;
    }

    public String getCategoryln() {
        return categoryln;
    }



    public String getCatid() {
        return catid;
    }

    public int getFilterflag() {
        return filterflag;
    }

    public String getNid() {
        return nid;
    }

    public String getUrl() {
        return url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryln(String categoryln) {
        this.categoryln = categoryln;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public void setFilterflag(int filterflag) {
        this.filterflag = filterflag;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String category;
    private String catid;
    private String nid;
    private int filterflag;
    private String categoryln;
    private String url;


    /**
     * Joins the fields into one line of text. A null String field appears as the word null rather
     * than throwing.
     */
    @Override
    public String toString() {
        return "AlsoListedInBean{" +
                "category='" + category + '\'' +
                ", catid='" + catid + '\'' +
                ", nid='" + nid + '\'' +
                ", filterflag=" + filterflag +
                ", categoryln=" + categoryln +
                '}';
    }
}
