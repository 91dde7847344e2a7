/*
 * Volley JSON request for liking a comment; its only custom behaviour is adding an Authorization
 * header read from preferences under "app_auth_node".
 */
package com.velrevan.search.social;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;

import java.util.HashMap;
import java.util.Map;

class CommentLikeRequest extends JsonObjectRequest {
	final SocialCommentFragment fragment;
	CommentLikeRequest(SocialCommentFragment snf, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
		fragment = snf;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A new map is built on each call, so the header reflects whatever value is stored when
		// the request is sent.
		HashMap<String, String> params = new HashMap<String,String>();
		String uploadImageStr = Prefs.getStringOrDefault(fragment.getActivity(), "app_auth_node", "");
		// When the stored value is null or empty, the header is left out and an empty map is
		// returned.
		if (uploadImageStr != null && !uploadImageStr.isEmpty()) {
			params.put("Authorization", uploadImageStr);
		}

		return params;
	}
};
