/*
 * Builds the refer-id JSON request and adds an Authorization header taken from the "app_auth_node"
 * preference. Volley calls getHeaders when it sends the request.
 */
package com.velrevan.search.referral;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;

import java.util.HashMap;
import java.util.Map;

class ReferralMain$LoadReferId$3 extends JsonObjectRequest {
	final ReferralMain.LoadReferId loadReferId;

	ReferralMain$LoadReferId$3(ReferralMain.LoadReferId referid, String url,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(url, listener, errorListener);

		this.loadReferId = referid;
	}

	@Override
	public final Map<String, String> getHeaders() throws AuthFailureError {

		Map<String, String> headers = new HashMap<String, String>();

		String auth = Prefs.getStringOrDefault(loadReferId.outer.context,
				"app_auth_node", "");

		// A missing or empty stored value adds no header, so the request goes out with an empty
		// header map.
		if (auth != null && !auth.isEmpty())
			headers.put("Authorization", auth);

		return headers;

	}
}
