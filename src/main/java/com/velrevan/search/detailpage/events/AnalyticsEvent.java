package com.velrevan.search.detailpage.events;

import org.json.JSONObject;

/**
 * A rating left on a listing, posted sticky on the event bus when the rating screen pauses:
 * "ratingsubmit" and, when the user rated, "ratingCount".
 */
public class AnalyticsEvent {

    private final JSONObject data;

    public AnalyticsEvent(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
