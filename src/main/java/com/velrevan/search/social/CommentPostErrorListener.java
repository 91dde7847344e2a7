/*
 * Logs the Volley error message for a failed comment post under the class's simple name and
 * changes no UI state.
 */
package com.velrevan.search.social;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentPostErrorListener implements Response.ErrorListener {
	final SocialCommentFragment fragment;
	CommentPostErrorListener(SocialCommentFragment snf) {
		fragment = snf;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d(getClass().getSimpleName(), "error=" + error.getMessage());
	}
};
