/*
 * Lets CartManager report progress, results, count changes, messages and add-on success back to
 * the screen that started a cart request.
 */
package com.velrevan.search.marketplace;

import org.json.JSONObject;

public interface CartCallback {
    void hideProgress();

    void showProgress();

    void onCartAdded();

    void onCartRefresh();

    void onCartCountUpdated(int pos);

    void showPopupMessage(String message);

    void onAddOnSuccess(JSONObject result, String message);
}
