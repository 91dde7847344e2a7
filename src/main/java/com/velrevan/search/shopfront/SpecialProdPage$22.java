/*
 * On click, records a source click through SearchTracker.ClickTracker, using the source click
 * label, the source's "source_dp" and the saved search city (or "" if unset). Then it opens the
 * "source_url" in a VIEW intent.
 */
package com.velrevan.search.shopfront;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrevan.search.Prefs;
import com.velrevan.search.utils.SearchTracker;

import org.json.JSONObject;

class SpecialProdPage$22 implements View.OnClickListener {
    final JSONObject val$sourceJson;
    final SpecialProdPage this$0;

    SpecialProdPage$22(SpecialProdPage this$0, JSONObject sourceJson) {
        this.this$0 = this$0;
        this.val$sourceJson = sourceJson;
    }

    @Override
    public void onClick(View v) {
        // The tracking call is wrapped so that any exception is dropped and navigation still
        // happens.
        try {
            new SearchTracker.ClickTracker().execute(new String[]{SearchTracker.sourceClickLabel, this.val$sourceJson.optString("source_dp"), Prefs.getStringOrDefault(this.this$0.context, Prefs.searchCity, "")});
        } catch (Exception e) {
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(this.val$sourceJson.optString("source_url").toString()));
        this.this$0.startActivity(intent);
    }
}
