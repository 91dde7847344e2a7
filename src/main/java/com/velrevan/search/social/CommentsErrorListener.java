/*
 * When the comments load fails, this hides the progress indicator, shows a fixed "Could not load
 * Comments" message and prints the stack trace.
 */
package com.velrevan.search.social;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrevan.search.local.LocalList;

class CommentsErrorListener implements Response.ErrorListener {
	final SocialCommentFragment fragment;
	CommentsErrorListener(SocialCommentFragment snf) {
		fragment = snf;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.hideProgress();
		LocalList.showMessage(fragment.context, "Could not load Comments");
		error.printStackTrace();
	}
};
