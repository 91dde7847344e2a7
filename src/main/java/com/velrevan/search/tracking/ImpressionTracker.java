/*
 * Sends the impressions of notification rows through LeadsTracker's tracking record. Each row
 * sent is marked "1", so the list's filter, which takes rows in state "0" or "4", does not send it
 * again.
 */
package com.velrevan.search.tracking;

import com.velrevan.search.menu.NotificationItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImpressionTracker {

    private static ImpressionTracker instance;

    public static synchronized ImpressionTracker getInstance() {
        if (instance == null) {
            instance = new ImpressionTracker();
        }
        return instance;
    }

    /**
     * One record for the rows in the map, in insertion order, each row's JSON as one "trd" entry
     * (an empty object when it has none). An empty map sends nothing.
     */
    public void sendNotificationImpressions(LinkedHashMap<Integer, NotificationItem> items, String city,
                                            String area, String tabName, String eventName) {
        if (items == null || items.isEmpty()) {
            return;
        }
        try {
            JSONArray trd = new JSONArray();
            for (Map.Entry<Integer, NotificationItem> entry : items.entrySet()) {
                NotificationItem item = entry.getValue();
                trd.put(item.getJson() != null ? item.getJson() : new JSONObject());
                item.setState("1");
            }
            JSONObject params = new JSONObject();
            params.put("device_src", "1");
            params.put("city", city);
            params.put("data_city", city);
            params.put("area", area);
            params.put("tab_name", tabName);
            params.put("event", eventName);
            params.put("trd", trd);
            LeadsTracker.getInstance().sendTrackingRecord(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
