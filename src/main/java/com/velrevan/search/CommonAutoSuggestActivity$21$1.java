/*
 * Success listener for the search request built in CommonAutoSuggestActivity$21. It hides the
 * progress indicator and opens the product page with the stored docid and the parent's search text
 * and entity id.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.velrevan.search.shopfront.ShoppingCommonCall;

import org.json.JSONObject;

class CommonAutoSuggestActivity$21$1
        implements Response.Listener<JSONObject>
{
    final CommonAutoSuggestActivity$21 parentListener;

    CommonAutoSuggestActivity$21$1(CommonAutoSuggestActivity$21 parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onResponse(JSONObject response)
    {
        JSONObject localJSONObject = response;
        this.parentListener.activity.hideProgress();
        new ShoppingCommonCall(this.parentListener.activity.context).openProductPage(localJSONObject, Prefs.getDecryptedString(this.parentListener.activity.context, "docid"), "spcall", "category_list", this.parentListener.searchText, "1", this.parentListener.activity.entityId);
    }
}
