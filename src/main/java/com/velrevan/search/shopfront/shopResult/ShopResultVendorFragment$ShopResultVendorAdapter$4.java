/*
 * Fetches one competitor's price in the background and shows it, rounded and comma-formatted, in a
 * price view, hiding the progress bar either way. doInBackground calls loadPriceInfo, which stores
 * the parsed response in the priceInfo field, and onPostExecute then reads that field on the UI
 * thread. If the fetched price is missing, empty or starts with "0", the competitor's offer_price
 * from the product JSON is used instead. If both are unusable, the spinner and the price view are
 * hidden.
 */
package com.velrevan.search.shopfront.shopResult;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrevan.search.local.LocalList;

import org.json.JSONObject;

class ShopResultVendorFragment$ShopResultVendorAdapter$4 extends AsyncTask<String, String, String> {
    final com.velrevan.search.shopfront.shopResult.ShopResultVendorFragment.ShopResultVendorAdapter adapter;
    final String path;
    final ProgressBar progressBar;
    final TextView priceView;
    final org.json.JSONObject productJson;
    final String competitorKey;

    /**
     * Written by loadPriceInfo on the background thread and read by onPostExecute. It stays null
     * if the fetch or parse fails, which sends onPostExecute to the offer_price branch.
     */
    org.json.JSONObject priceInfo = null;

    ShopResultVendorFragment$ShopResultVendorAdapter$4(com.velrevan.search.shopfront.shopResult.ShopResultVendorFragment.ShopResultVendorAdapter shopResultVendorAdapter, String s, ProgressBar pb, TextView tv, org.json.JSONObject productJson, String competitorKey) {
        this.adapter = shopResultVendorAdapter;
        this.path = s;
        this.progressBar = pb;
        this.priceView = tv;
        this.productJson = productJson;
        this.competitorKey = competitorKey;
    }

    @Override protected String doInBackground(String[] args) {
        return loadPriceInfo();
    }

    @Override protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // A price string starting with "0", such as "0" or "0.00", counts as no price and
            // falls through to the offer_price branch.
            if (priceInfo != null && priceInfo.has("price") && priceInfo.optString("price") != null && !priceInfo.optString("price").isEmpty() && !priceInfo.optString("price").startsWith("0") && priceInfo.getString("price").length() > 0) {
                progressBar.setVisibility(View.GONE);
                // The price is rounded to a whole number. For example, "1299.6" rounds to 1300,
                // and String.valueOf gives "1300".
                String price = String.valueOf(Math.round(Float.parseFloat(priceInfo.getString("price"))));
                if (price.contains(".")) price = price.split("\\.")[0];
                if (price.startsWith("0")) priceView.setVisibility(View.GONE);
                else { priceView.setText(LocalList.formatNumberWithCommas(price)); priceView.setVisibility(View.VISIBLE); }
            } else if (productJson.optJSONObject("competitor").getJSONObject(competitorKey).has("offer_price") && productJson.optJSONObject("competitor").getJSONObject(competitorKey).optString("offer_price").length() > 0 && productJson.optJSONObject("competitor").getJSONObject(competitorKey).optString("offer_price") != null) {
                progressBar.setVisibility(View.GONE);
                String price = String.valueOf(Math.round(Float.parseFloat(productJson.optJSONObject("competitor").getJSONObject(competitorKey).getString("offer_price"))));
                if (price.contains(".")) price = price.split("\\.")[0];
                // Hides the view when the offer rounds down to zero. For example, "0.4" rounds to
                // 0, giving "0".
                if (price.startsWith("0")) priceView.setVisibility(View.GONE);
                else { priceView.setText(LocalList.formatNumberWithCommas(price)); priceView.setVisibility(View.VISIBLE); }
            } else {
                // Neither source gave a usable price.
                progressBar.setVisibility(View.GONE);
                priceView.setVisibility(View.GONE);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    private String loadPriceInfo() {
        try {
            // The caller's path is appended to apiPathRead, and priceInfo is replaced only if the
            // fetch and parse both succeed.
            String apiUrl = LocalList.apiPathRead + path;
            com.velrevan.search.networkclasses.JSONParser jp = new com.velrevan.search.networkclasses.JSONParser(adapter.fragment.context);
            priceInfo = new JSONObject(jp.fetch(apiUrl).toString());
        } catch (Exception e) { e.printStackTrace(); }
        // The return value is not used; the result reaches onPostExecute through priceInfo.
        return null;
    }
}
