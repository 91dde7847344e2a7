package com.velrevan.search.local;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/* Class for internal networking request*/

class PreviousSearch$7 implements Response.ErrorListener
{
	final PreviousSearch activity;

	PreviousSearch$7(PreviousSearch activity) {
		this.activity = activity;
	}

	/**
	 * Failures are ignored; no page opens and nothing is reported.
	 */
	@Override
	public final void onErrorResponse(VolleyError error) {
	}

}
