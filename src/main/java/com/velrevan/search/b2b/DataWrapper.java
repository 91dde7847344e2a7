package com.velrevan.search.b2b;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Holds one JSONObject; getData returns null until setData is called.
 */
public class DataWrapper {
    @Expose
    @SerializedName("data")
    private JSONObject data;

    //region --Getters & Setters ---

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setCount(Integer count) {
    }

    //endregion

}
