package com.velrevan.search.shopfront.model2;

import org.json.JSONObject;

/**
 * Base holder for JSON data. setJson only stores the object, and the bind and width hooks do
 * nothing here.
 */
public class ShopDataHolder {
    private JSONObject json;

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void bindJson(JSONObject json) {
        // implement in a subclass if required.
    }


    public void setMaxWidth(Float width) {
        // implement this if required.
    }

    public void setMinWidth(Float width) {
        // implement this if required.
    }
}
