package com.velrevan.search.b2b;

import k.e.d.y.a;
import k.e.d.y.c;

import org.json.JSONObject;

/**
 * Holds one JSONObject; getData returns null until setData is called.
 */
public class DataWrapper {
    @a
    @c("data")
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
