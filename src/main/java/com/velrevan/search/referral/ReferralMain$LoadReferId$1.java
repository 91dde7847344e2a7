/*
 * Stores the "id" field of a successful JSON response under the "UserRefId" preference, which the
 * SMS send appends to the share link; optString returns an empty string for a missing key, so an
 * absent id leaves the stored value alone.
 */
package com.velrevan.search.referral;

import com.android.volley.Response;
import com.velrevan.search.Prefs;

import org.json.JSONObject;

class ReferralMain$LoadReferId$1 implements Response.Listener {
	final ReferralMain.LoadReferId loadReferId;

	ReferralMain$LoadReferId$1(ReferralMain.LoadReferId referid) {
		super();

		this.loadReferId = referid;
	};

	@Override
	public final void onResponse(Object result) {
	
		JSONObject response = (JSONObject) result;
        
			if (response.optString("id") != null
					&& !response.optString("id").isEmpty()) {

				Prefs.putString2(loadReferId.outer.context, "UserRefId",
						response.optString("id"));
			}

		
	}
}
