/*
 * Error listener for the privacy update request. Its body is empty, so nothing on the page reacts
 * to a failed update.
 */
package com.velrevan.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PrivacySetPage$DoPrivacyBackground$4
		implements Response.ErrorListener {
	final PrivacySetPage.DoPrivacyBackground background;

	PrivacySetPage$DoPrivacyBackground$4(PrivacySetPage.DoPrivacyBackground background) {
		this.background = background;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
	}
}
