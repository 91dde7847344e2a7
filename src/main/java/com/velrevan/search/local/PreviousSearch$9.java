package com.velrevan.search.local;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/* Inner class to get error from search response for a previous search link*/
class PreviousSearch$9  implements Response.ErrorListener {
	final PreviousSearch activity;

	PreviousSearch$9(PreviousSearch activity) {
		this.activity = activity;
	}

	/**
	 * Errors are ignored; no page opens and the screen stays as it is.
	 */
	@Override
	public final  void onErrorResponse(VolleyError error) {
		
	}

}
