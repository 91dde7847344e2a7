/*
 * Plain holder for a named entry with summary, JSON details and extras, index and url, plus two
 * static lists that start as null.
 */
package com.velrevan.search.shopfront;

import java.util.ArrayList;

import org.json.JSONObject;

public class ExpandListItems {

    public static ArrayList<String> labels = null;
    public static ArrayList<ExpandListItems> items = null;
    public String name = "";
    public String summary = "";
    public JSONObject details;
    public int index;
    public JSONObject extras;
    public String url = "";

    public ExpandListItems() {
    }

    /**
     * Sets only name and details; the other fields keep their defaults.
     */
    public ExpandListItems(String s, JSONObject obj) {
        name = s;
        details = obj;
    }
}
