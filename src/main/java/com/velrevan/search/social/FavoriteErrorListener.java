/*
 * When a request using this listener fails, it only hides the fragment's progress indicator; no
 * message is shown.
 */
package com.velrevan.search.social;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FavoriteErrorListener implements Response.ErrorListener {
	final SocialCommentFragment fragment;
	FavoriteErrorListener(SocialCommentFragment snf) {
		fragment = snf;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.hideProgress();
	}
};
