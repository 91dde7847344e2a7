/*
 * Loads the live price for the offer shown in the page's second price slot (priceLoader2 and
 * priceText2). The background step builds its URL from LocalList.baseUrl and the offer's
 * "livecall" value and keeps the parsed reply in liveCallJson. The UI-thread step reads that field
 * afterwards. It prefers the live price, falls back to offer_price, and leaves the loader spinning
 * if neither is usable.
 */
package com.velrevan.search.shopfront;

import android.os.AsyncTask;

import android.view.View;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.JSONParser;

import org.json.JSONObject;

class SpecialProdPage$19 extends AsyncTask {
    final SpecialProdPage this$0;
    final JSONObject val$offerJson;
    /**
     * Null means the fetch or the parse failed. onPostExecute then goes straight to the
     * offer_price fallback.
     */
    JSONObject liveCallJson = null;

    SpecialProdPage$19(SpecialProdPage this$0, JSONObject offerJson) {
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
            // Any live price that is absent, blank or has a leading "0" is ignored. So "0" falls
            // back, while "849.9" is used.
            if (this.liveCallJson == null || !this.liveCallJson.has("price") || this.liveCallJson.optString("price") == null || this.liveCallJson.optString("price").isEmpty() || this.liveCallJson.optString("price").startsWith("0") || this.liveCallJson.getString("price").length() <= 0) {
                if (this.val$offerJson.has("offer_price")) {
                    if (this.val$offerJson.optString("offer_price").length() > 0 && this.val$offerJson.optString("offer_price") != null) {
                        this.this$0.priceLoader2.setVisibility(View.GONE);
                        // Parsing as float and casting to int truncates: an offer_price of
                        // "499.99" displays as 499 after comma formatting. An unparseable value
                        // throws into the empty catch.
                        this.this$0.priceText2.setText(LocalList.formatNumberWithCommas(String.valueOf((int) Float.parseFloat(this.val$offerJson.getString("offer_price")))));
                        this.this$0.priceText2.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            }
            this.this$0.priceLoader2.setVisibility(View.GONE);
            this.this$0.priceText2.setText(LocalList.formatNumberWithCommas(String.valueOf((int) Float.parseFloat(this.liveCallJson.getString("price")))));
            this.this$0.priceText2.setVisibility(View.VISIBLE);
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
