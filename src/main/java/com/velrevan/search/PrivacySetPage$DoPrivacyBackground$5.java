/*
 * The privacy update request. Each time it is sent, it attaches an Authorization header taken from
 * the stored "app_auth_node" value.
 */
package com.velrevan.search;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

class PrivacySetPage$DoPrivacyBackground$5 extends JsonObjectRequest {
	final PrivacySetPage.DoPrivacyBackground background;

	PrivacySetPage$DoPrivacyBackground$5(PrivacySetPage.DoPrivacyBackground background, String url,
										 Response.Listener listener, Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
		this.background = background;
	}

	@Override
	public final Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> jsonObject = new HashMap();
		// When no value is stored, or the stored value has no text, the header map goes back with
		// no entries and the request is sent without Authorization.
		String uploadImageStr = Prefs.getStringOrDefault(background.privacySetPage, "app_auth_node","");
		if (uploadImageStr != null && !uploadImageStr.isEmpty())
			jsonObject.put("Authorization", uploadImageStr);
		return jsonObject;
	}
}
