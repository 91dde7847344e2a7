/*
 * Receives the listing reply requested by SearchResultListener's single-match branch and passes it
 * to MobileVerifier. It adds the from_page value of the original request JSON, the docid saved in
 * preferences, the shared cachedCity and asFlag as a string; the other arguments are fixed
 * literals.
 */
package com.velrevan.search.homepage;

import com.android.volley.Response;
import com.velrevan.search.VectorApp;
import com.velrevan.search.shopfront.util.MobileVerifier;
import com.velrevan.search.webview.PrefUtil;

import org.json.JSONObject;

class ShopFrontResponseListener implements Response.Listener<JSONObject> {
    final SearchResultListener val$responselistener;

    ShopFrontResponseListener(SearchResultListener searchResultListener) {
        this.val$responselistener = searchResultListener;
    }

    @Override
    public void onResponse(JSONObject jDrilldownResponse) {
        new MobileVerifier(this.val$responselistener.val$context, this.val$responselistener.val$jsonObject.optString("from_page", "")).handleResponse(jDrilldownResponse, PrefUtil.getString2(VectorApp.getInstance(), "docid"), "spcall", "category_list", String.valueOf(this.val$responselistener.val$asFlag), "1", HomepageUtils.cachedCity, "", "");
    }
}
