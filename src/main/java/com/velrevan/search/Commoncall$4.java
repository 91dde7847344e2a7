/*
 * Success listener that copies the "results" array of the response into preferences, storing the
 * same JSON text under both "hotkeys" and "searchHotkeys".
 */
package com.velrevan.search;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Commoncall$4 implements Response.Listener<JSONObject> {
    final Commoncall this$0;
    
    public Commoncall$4(Commoncall commoncall) {
        super();
        this.this$0 = commoncall;
    }
    
    @Override
    public final void onResponse(JSONObject jSONObject) {
        try {
            // Throws if "results" is missing or not an array; the catch then leaves both keys
            // unchanged.
            JSONArray results = jSONObject.getJSONArray("results");
            Prefs.putString2(this.this$0.context, "hotkeys", results.toString());
            Prefs.putString2(this.this$0.context, "searchHotkeys", results.toString());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
