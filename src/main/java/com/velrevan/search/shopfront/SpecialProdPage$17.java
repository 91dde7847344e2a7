/*
 * Background task that fetches a live price for one offer and shows it in the page's first price
 * slot (priceLoader and priceText). doInBackground requests LocalList.baseUrl plus the offer's
 * "livecall" path and stores the parsed reply in liveCallJson. onPostExecute then runs on the UI
 * thread and reads that field. A usable live price is shown first, then the offer's own
 * offer_price; if neither is usable, the loader stays visible.
 */
package com.velrevan.search.shopfront;

import android.os.AsyncTask;

import android.view.View;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.JSONParser;

import org.json.JSONObject;

class SpecialProdPage$17 extends AsyncTask {
    final SpecialProdPage this$0;
    final JSONObject val$offerJson;
    /**
     * Stays null when the request or JSON parsing fails, and onPostExecute treats that as having
     * no live price.
     */
    JSONObject liveCallJson = null;

    SpecialProdPage$17(SpecialProdPage this$0, JSONObject offerJson) {
        this.this$0 = this$0;
        this.val$offerJson = offerJson;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchLiveCall();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute((String) result);
        try {
            // A live price is rejected when it is missing, empty or starts with "0". For example,
            // "0" and "0.00" fall back to offer_price, while "1299.50" is shown.
            if (this.liveCallJson == null || !this.liveCallJson.has("price") || this.liveCallJson.optString("price") == null || this.liveCallJson.optString("price").isEmpty() || this.liveCallJson.optString("price").startsWith("0") || this.liveCallJson.getString("price").length() <= 0) {
                if (this.val$offerJson.has("offer_price")) {
                    if (this.val$offerJson.optString("offer_price").length() > 0 && this.val$offerJson.optString("offer_price") != null) {
                        this.this$0.priceLoader.setVisibility(View.GONE);
                        this.this$0.priceText.setText(LocalList.formatNumberWithCommas(String.valueOf((int) Float.parseFloat(this.val$offerJson.getString("offer_price")))));
                        this.this$0.priceText.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            }
            this.this$0.priceLoader.setVisibility(View.GONE);
            // The float is cast to int, which drops the decimals: "1299.50" becomes 1299 before
            // comma formatting. A non-numeric value throws, the catch swallows it, and the loader
            // keeps showing.
            this.this$0.priceText.setText(LocalList.formatNumberWithCommas(String.valueOf((int) Float.parseFloat(this.liveCallJson.getString("price")))));
            this.this$0.priceText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    private String fetchLiveCall() {
        try {
            String url = LocalList.baseUrl + this.val$offerJson.getString("livecall");
            this.liveCallJson = new JSONObject(new JSONParser(this.this$0.context).request(url).toString());
        } catch (Exception e) {
        }
        return null;
    }
}
