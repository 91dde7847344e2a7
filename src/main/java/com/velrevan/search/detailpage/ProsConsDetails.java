package com.velrevan.search.detailpage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The pros or the cons block of a detail page: a heading with its colour and icon, and the list of
 * points that ProsConsHolder shows through ProsConsAdapter and ProsConsAdapter2.
 */
public class ProsConsDetails implements Serializable {

    private String title;
    private String colorHex;
    private String imageUrl;
    private ArrayList<String> items = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getColorHex() {
        return colorHex;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<String> getItems() {
        return items;
    }
}
