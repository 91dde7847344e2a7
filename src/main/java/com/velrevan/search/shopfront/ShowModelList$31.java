package com.velrevan.search.shopfront;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders shop JSON objects by their "spos" key, numerically when both values are numbers.
 */
class ShowModelList$31 implements Comparator {

    // JSON key for comparison
    private final static String sposKey = "spos";

    final ShowModelList showModelList;

    ShowModelList$31(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    // compare shop positions from two shops
    @Override
    public int compare(Object arg0, Object arg1) {


        return compareSpos((JSONObject)arg0, (JSONObject)arg1);
    }

    private static int compareSpos(JSONObject firstShop,  JSONObject secondShop){

        String firstSocialPos = "";
        String secondSocialPos = "";
        try {
            firstSocialPos = (String) firstShop.get(sposKey);
            secondSocialPos = (String) secondShop.get(sposKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Compares numbers when both positions are numeric, otherwise compares text.
        try {
            return Long.compare(Long.parseLong(firstSocialPos), Long.parseLong(secondSocialPos));
        } catch (NumberFormatException e) {
            return firstSocialPos.compareTo(secondSocialPos);
        }
    }
}
