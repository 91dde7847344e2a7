/*
 * Reacts to a successful friend lookup response for the Commoncall that built it, using the friend
 * name, number and node id captured at construction. It first dismisses the shared progress
 * dialog. If the response holds a non-empty "data" array, it opens FriendsRatingPage with those
 * three values and the full response text as extras; otherwise it shows a toast. Failures in that
 * step show a connection toast, and anything else is only logged.
 */
package com.velrevan.search;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.velrevan.search.local.LocalList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Commoncall$1 implements Response.Listener<JSONObject> {
    final Commoncall this$0;
    final String val$friendName;
    final String val$frNum;
    final String val$nodeId;
    
    public Commoncall$1(Commoncall commoncall, String friendName, String frNum, String nodeId) {
        super();
        this.this$0 = commoncall;
        this.val$friendName = friendName;
        this.val$frNum = frNum;
        this.val$nodeId = nodeId;
    }
    
    @Override
    public final void onResponse(JSONObject jSONObject) {
        try {
            if (this.this$0.progressDialog != null && this.this$0.progressDialog.isShowing()) {
                this.this$0.progressDialog.dismiss();
            }
            try {
                // A missing key, a non-array value or an empty array such as {"data":[]} all take
                // the toast branch.
                if (jSONObject.has("data") && jSONObject.get("data") instanceof JSONArray && jSONObject.optJSONArray("data").length() > 0) {
                    Intent intent = new Intent(this.this$0.context, FriendsRatingPage.class);
                    intent.putExtra("friendName", this.val$friendName);
                    intent.putExtra("frNum", this.val$frNum);
                    intent.putExtra("nodeid", this.val$nodeId);
                    intent.putExtra("friendjson", jSONObject.toString());
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.this$0.context.startActivity(intent);
                    ((Activity)this.this$0.context).overridePendingTransition(2131034178, 2131034179);
                } else {
                    // For example, a friendName of X gives "No Company Rated By X".
                    LocalList.showToast(this.this$0.context, new StringBuilder().append("No Company Rated By ").append(this.val$friendName).toString());
                }
            } catch(Exception e) {
                e.printStackTrace();
                LocalList.showToast(this.this$0.context, "Your Internet connection is unstable, Please try again later.");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
