/*
 * Gson model for a category block: "ctid" maps to categoryId and "data" maps to a JSONObject,
 * while cid, cdpos and slide are filled only through setters. setHasMore, setCategoryTotal and
 * setCategoryCount accept a value but store nothing.
 */
package com.velrevan.search.shopfront.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class CategoryData {
    @SerializedName("ctid")
    @Expose
    private Integer categoryId;

    @SerializedName("data")
    @Expose
    private JSONObject data = new JSONObject();

    private Integer cid;
    private Integer cdpos;
    private boolean slide;

    public Integer getCategoryId() {
        return categoryId;
    }

    public JSONObject getData() {
        return data;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setHasMore(Boolean hasMore) {
    }

    public void setCategoryTotal(Integer categoryTotal) {
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setCategoryCount(Integer categoryCount) {
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    /** "ctid" is the category id. */
    public void setCtid(Integer ctid) {
        // Writes the same field as setCategoryId, so either setter sets the id.
        setCategoryId(ctid);
    }

    public void setCdpos(Integer cdpos) {
        this.cdpos = cdpos;
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }
}
