/*
 * Groups a titled list of ShopDetail entries. count has a getter but no setter, and nothing here
 * derives it from the size of items.
 */
package com.velrevan.search.shopfront.model2;

import java.util.ArrayList;

public class ItemGroup {
    private String title;
    private ArrayList<ShopDetail> items;
    private int count;

    public ArrayList<ShopDetail> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public void setItems(ArrayList<ShopDetail> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
