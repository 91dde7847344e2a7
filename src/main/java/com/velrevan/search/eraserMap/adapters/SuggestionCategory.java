/*
 * Serializable category of suggestions. It holds a label that CategoryListAdapter shows with the
 * code as fallback, a title that the same adapter loads as the icon URL, and the SuggestionItem
 * entries listed under it.
 */
package com.velrevan.search.eraserMap.adapters;

import java.io.Serializable;
import java.util.ArrayList;

public class SuggestionCategory implements Serializable {
    String title;
    String label;
    String code;
    ArrayList<SuggestionItem> items;

    public ArrayList<SuggestionItem> getItems() {
        return items;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public void setItems(ArrayList<SuggestionItem> items) {
        this.items = items;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
