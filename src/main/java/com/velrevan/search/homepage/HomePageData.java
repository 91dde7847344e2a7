/*
 * Turns the bundled hotkey JSON for a country into lists of HotkeyItems. Both methods look up the
 * JSON text in HotKeyJsonData.jsonByCode and walk results.data. Each entry array's positions 0 to
 * 10 are copied into an item's fields, and the item is tagged with the country code and a popular
 * or rest flag. getPopularHotkeys reads only the pop array, while getAllHotkeys adds the rest
 * entries after the pop entries. Neither method throws: failures are printed, and whatever was
 * built so far is returned.
 */
package com.velrevan.search.homepage;

import com.velrevan.search.local.LocalList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hardcoded data of homepage sits here.
 */
public class HomePageData {


    /**
     * Builds hotkey items for one country from the bundled JSON, using only the "pop" entries.
     * Each entry is an array whose positions 0 to 10 map to fixed fields, in the order of the
     * bundled hot keys' "columns" (vid, vn, vdn, img, pos, atype, link, title, tag, textColor,
     * gradient), the fields HotKeysUtil reads. Any error ends in the catch, which returns the
     * items built so far and may return an empty list.
     */
    public static List<HotkeyItems> getPopularHotkeys(String countryCode) {
        List<HotkeyItems> itemsList = new ArrayList<HotkeyItems>();
        try {
            LocalList.logMessage("Karel Hotkeys Country Code : " + countryCode);
            String temp;
            // Rewrites "0044" to "044" before the lookup, so the rewritten key both finds the JSON
            // and becomes each item's countryCode. getAllHotkeys does no such rewrite.
            if(countryCode.equalsIgnoreCase("0044")){
                countryCode = "044";
            }
            JSONObject jsonObject;
            jsonObject = new JSONObject(HotKeyJsonData.jsonByCode.get(countryCode));

            // optJSONObject returns null when a key is missing, so a missing results or data
            // object makes the next call throw, and the list comes back empty.
            JSONObject result = jsonObject.optJSONObject("results");
            JSONObject data = result.optJSONObject("data");
            JSONArray popArray = data.optJSONArray("pop");
            JSONArray restArray = data.optJSONArray("rest");
            // Entries are read by position: one with fewer than 11 values throws on get, and the
            // list keeps only the entries before it.
            for (int i = 0; i < popArray.length(); i++) {
                JSONArray resultArray = popArray.getJSONArray(i);
                HotkeyItems m_data = new HotkeyItems();
                // toString turns a JSON null into the text "null" and a number into its digits, so
                // every copied field ends up as a string.
                temp = resultArray.get(0).toString();
                m_data.vid = temp;
                temp = resultArray.get(1).toString();
                m_data.vn = temp;
                temp = resultArray.get(2).toString();
                m_data.vdn = temp;
                temp = resultArray.get(3).toString();
                m_data.img = temp;
                temp = resultArray.get(4).toString();
                m_data.pos = temp;
                temp = resultArray.get(5).toString();
                m_data.atype = temp;
                temp = resultArray.get(6).toString();
                m_data.link = temp;
                temp = resultArray.get(7).toString();
                m_data.title = temp;
                temp = resultArray.get(8).toString();
                m_data.tag = temp;
                m_data.countryCode = countryCode;
                // Items from this method are always marked popular and never rest.
                m_data.popularFlag = 1;
                m_data.restFlag = 0;
                temp = resultArray.get(9).toString();
                m_data.textColor = temp;
                temp = resultArray.get(10).toString();
                m_data.gradient = temp;
                itemsList.add(m_data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemsList;
    }

    /**
     * Builds every hotkey item for one country. The pop entries come first, flagged popularFlag 1
     * and restFlag 0, then the rest entries with the flags swapped. The countryCode is used as
     * given, both as the lookup key and on every item. Any exception is printed, and the items
     * built before it are returned.
     */
    public static List<HotkeyItems> getAllHotkeys(String countryCode) {
        List<HotkeyItems> itemsList = new ArrayList<HotkeyItems>();
        try {
            LocalList.logMessage("Karel Hotkeys Country Code : " + countryCode);
            String temp;
            JSONObject jsonObject;
            jsonObject = new JSONObject(HotKeyJsonData.jsonByCode.get(countryCode));

            JSONObject result = jsonObject.optJSONObject("results");
            JSONObject data = result.optJSONObject("data");
            // If data has no "pop" array, optJSONArray gives null and the first loop throws, so
            // nothing is returned, not even the rest entries.
            JSONArray popArray = data.optJSONArray("pop");
            // If only "rest" is missing, the pop items are built, then the second loop's null
            // access ends in the catch, and just those pop items are returned.
            JSONArray restArray = data.optJSONArray("rest");
            for (int i = 0; i < popArray.length(); i++) {
                JSONArray resultArray = popArray.getJSONArray(i);
                HotkeyItems m_data = new HotkeyItems();
                temp = resultArray.get(0).toString();
                m_data.vid = temp;
                temp = resultArray.get(1).toString();
                m_data.vn = temp;
                temp = resultArray.get(2).toString();
                m_data.vdn = temp;
                temp = resultArray.get(3).toString();
                m_data.img = temp;
                temp = resultArray.get(4).toString();
                m_data.pos = temp;
                temp = resultArray.get(5).toString();
                m_data.atype = temp;
                temp = resultArray.get(6).toString();
                m_data.link = temp;
                temp = resultArray.get(7).toString();
                m_data.title = temp;
                temp = resultArray.get(8).toString();
                m_data.tag = temp;
                m_data.countryCode = countryCode;
                m_data.popularFlag = 1;
                m_data.restFlag = 0;
                temp = resultArray.get(9).toString();
                m_data.textColor = temp;
                temp = resultArray.get(10).toString();
                m_data.gradient = temp;
                itemsList.add(m_data);
            }
            // Rest entries use the same eleven positions as pop entries, so any change to the
            // column order must be made in both loops here and in getPopularHotkeys.
            for (int i = 0; i < restArray.length(); i++) {
                JSONArray resultArray = restArray.getJSONArray(i);
                HotkeyItems m_data = new HotkeyItems();
                temp = resultArray.get(0).toString();
                m_data.vid = temp;
                temp = resultArray.get(1).toString();
                m_data.vn = temp;
                temp = resultArray.get(2).toString();
                m_data.vdn = temp;
                temp = resultArray.get(3).toString();
                m_data.img = temp;
                temp = resultArray.get(4).toString();
                m_data.pos = temp;
                temp = resultArray.get(5).toString();
                m_data.atype = temp;
                temp = resultArray.get(6).toString();
                m_data.link = temp;
                temp = resultArray.get(7).toString();
                m_data.title = temp;
                temp = resultArray.get(8).toString();
                m_data.tag = temp;
                m_data.countryCode = countryCode;
                m_data.popularFlag = 0;
                m_data.restFlag = 1;
                temp = resultArray.get(9).toString();
                m_data.textColor = temp;
                temp = resultArray.get(10).toString();
                m_data.gradient = temp;
                itemsList.add(m_data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemsList;
    }
}
