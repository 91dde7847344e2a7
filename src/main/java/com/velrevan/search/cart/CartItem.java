/*
 * Holds the display name, id and count text of one cart entry. The cart screen fills it from a
 * server result, and the list adapter reads it to build the row title and choose the tap action.
 */
package com.velrevan.search.cart;

import org.json.JSONArray;

public class CartItem {

    /**
     * Kept as text: the loader converts the numeric "cnt", so 2 becomes "2".
     */
    private String count;
    private String id;
    private String displayName;

    public CartItem() {
    }

    public String getCount() {
        return count;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setData(JSONArray data) {
    }

    public void setUrl(String url) {
    }
}
