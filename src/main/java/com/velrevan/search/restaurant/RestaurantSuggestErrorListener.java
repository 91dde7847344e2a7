/*
 * Handles a failed auto-suggest request by starting the search object's inner background task with
 * the same query, so the lookup reruns off the main thread and reuses that object's dialog.
 */
package com.velrevan.search.restaurant;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/*
 * Retries the auto-suggest lookup in the background when the request fails
 */
class RestaurantSuggestErrorListener implements Response.ErrorListener {

	final RestuarantSearch restaurantSearch;
	final String query;

	RestaurantSuggestErrorListener(RestuarantSearch restaurantSearch, String query) {
		this.restaurantSearch = restaurantSearch;
		this.query = query;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error)
	{
		restaurantSearch.new retryloadrestaurantresult().execute(new String[]{query});
	}
}
