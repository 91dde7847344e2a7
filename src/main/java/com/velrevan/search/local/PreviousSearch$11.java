package com.velrevan.search.local;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/* Inner class to get error from search response for movies, for previous search link*/
class PreviousSearch$11 implements Response.ErrorListener
{
	final PreviousSearch activity;

	PreviousSearch$11(PreviousSearch activity) {
		this.activity = activity;
	}

	/**
	 * Errors are ignored; no page opens and no state changes.
	 */
	@Override
	public final void onErrorResponse(VolleyError error) {
		
	}
}
