/*
 * POSTs a new comment as form parameters. The document id, review id and type come from the
 * fragment, and the user's mobile number and device id come from stored preferences. The comment
 * text is fixed when the request is constructed.
 */
package com.velrevan.search.social;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;

import java.util.HashMap;
import java.util.Map;

class CommentPostRequest extends StringRequest {
	final SocialCommentFragment fragment;
	/**
	 * The comment text, captured at construction and sent as the "rev" parameter.
	 */
	final String commentText;


	CommentPostRequest(SocialCommentFragment snf, String url, Response.Listener listener, Response.ErrorListener errorListener, String c) {
		super(Request.Method.POST, url, listener, errorListener);
		fragment = snf;
		commentText = c;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		HashMap<String, String> params = new HashMap<String,String>();
		// Unlike the like and comments requests, this one adds the Authorization header even when
		// the stored value is empty.
		String uploadImageStr = Prefs.
				getStringOrDefault(fragment.context, "app_auth_node", "");
		params.put("Authorization", uploadImageStr);
		return params;
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley reads these when it encodes the POST body, so the fragment fields are taken at
		// send time, not at construction.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("docid", fragment.docId);
		params.put("mobile", Prefs.
				getDecryptedString(fragment.getActivity(), "UserMobile"));
		params.put("isdcode", LocalList.isdCode);
		params.put("revid", fragment.reviewId);
		params.put("rev", commentText);
		params.put("udid", Prefs.
				getDecryptedString(fragment.getActivity(), "Udid"));
		// rtyp is always sent empty for a new comment.
		params.put("rtyp", "");
		params.put("type", fragment.type);
		params.put("wap", "1");
		params.put("source", "2");
		params.put("version", LocalList.apiVersion);
		params.put("native", "1");
		return params;
	}
};
