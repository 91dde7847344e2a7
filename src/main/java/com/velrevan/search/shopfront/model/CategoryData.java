package com.velrevan.search.shopfront.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Gson fills categoryId from "ctid" and data from "data". The has-more, total and count setters
 * keep nothing.
 */
public class CategoryData {
    @SerializedName("ctid")
    @Expose
    private Integer categoryId;

    @SerializedName("data")
    @Expose
    private JSONObject data = new JSONObject();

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
}
