package com.velrevan.search.shopfront.landingpage.model;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;

/**
 * A popular product of the shop landing page ("popProds"), as FilterPage reads it.
 */
public class OnlineShopProduct implements Serializable {
    public String productId;
    public String productName;
    public String displayName;
    public String mrp;
    public String nationalCatId;
    public String raDisabled;
    public String totalQuotes;
    public String minQuote;
    public String maxQuote;
    public String imagePath;
    public String genioCatName;
    public String genioCatId;
    public String jdGuarantee;
    public String rating;
    public String ratingCount;

    /**
     * The relative image path of "paimage": its first entry when it holds a JSON array, without a
     * leading slash and with spaces escaped, ready for the image host to be put in front.
     */
    public static String formatImagePath(String paImage) {
        String path = paImage == null ? "" : paImage.trim();
        if (path.startsWith("[")) {
            try {
                JSONArray paths = new JSONArray(path);
                path = paths.length() > 0 ? paths.optString(0) : "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path.replace(" ", "%20");
    }
}
