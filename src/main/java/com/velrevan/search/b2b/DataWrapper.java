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
    /** The section type this data fills (the key it is stored under). */
    private int type;

    //region --Getters & Setters ---

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(Integer count) {
    }

    //endregion

}
