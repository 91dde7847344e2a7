/*
 * Handles a successful auto-suggest reply: a non-empty "results" array leads to a type 1 search,
 * and anything else leads to a "No Result Found" toast. The progress dialog and context belong to
 * the shared search object, so this listener dismisses the dialog that theEndResult showed before
 * queuing the request. City and area for the search come from stored preferences, not from the
 * reply.
 */
package com.velrevan.search.restaurant;

import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Opens the restaurant search for the first auto-suggest result, or for the typed query
 */
class RestaurantSuggestListener implements Response.Listener {

	final RestuarantSearch restaurantSearch;
	final ListView listView;
	final String query;

	RestaurantSuggestListener(RestuarantSearch restaurantSearch, ListView listView, String query) {
		this.restaurantSearch = restaurantSearch;
		this.listView = listView;
		this.query = query;
	}
	
	@Override
	public final void onResponse(Object obj) {
	 
		JSONObject response = (JSONObject)obj;
        try {

			// The array must exist, be a real JSONArray and hold at least one item; an empty array
			// goes to the toast branch.
			if(response.has("results") && (response.get("results") instanceof JSONArray)
					&& response.optJSONArray("results").length() > 0) {

				if (restaurantSearch.progressDialog.isShowing()) {
					restaurantSearch.progressDialog.dismiss();
				}

				JSONObject firstLiObj = response.optJSONArray("results").optJSONObject(0);

				try{
					// A value of spaces only counts as blank, so a suggestion of " " falls back to
					// searching the typed query.
					if (firstLiObj.has("value") && firstLiObj.optString("value")!= null
							&& !firstLiObj.optString("value").trim().isEmpty()
							&& firstLiObj.optString("value").trim().length() > 0) {
						listView.setVisibility(View.GONE);
						restaurantSearch.launchSearch(1, Prefs.getDecryptedString(restaurantSearch.context, "searchCity"),
								Prefs.getDecryptedString(restaurantSearch.context, "area"), firstLiObj.optString("value"), "", "what_where",	"what_where");
					}else {
						listView.setVisibility(View.GONE);
						restaurantSearch.launchSearch(1,Prefs.getDecryptedString(restaurantSearch.context, "searchCity"),
								Prefs.getDecryptedString(restaurantSearch.context, "area"), query, "", "what_where",
								"what_where");
					}
				}catch (Exception e){
					// Any failure while reading the first item also falls back to a search for the
					// typed query.
					listView.setVisibility(View.GONE);
					restaurantSearch.launchSearch(1,Prefs.getDecryptedString(restaurantSearch.context, "searchCity"),
							Prefs.getDecryptedString(restaurantSearch.context, "area"), query, "", "what_where",
							"what_where");
				}

			}else {

				if (restaurantSearch.progressDialog.isShowing()) {
					restaurantSearch.progressDialog.dismiss();
				}
				LocalList.showToast(restaurantSearch.context, "No Result Found");

			}

		} catch (Exception e) { e.printStackTrace(); }

	}
	
}
