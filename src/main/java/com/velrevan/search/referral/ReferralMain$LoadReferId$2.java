/*
 * Ignores a failed refer-id request, so no error is shown and any "UserRefId" already stored stays
 * in use.
 */
package com.velrevan.search.referral;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReferralMain$LoadReferId$2 implements Response.ErrorListener {
	final ReferralMain.LoadReferId loadReferId;

	ReferralMain$LoadReferId$2(ReferralMain.LoadReferId referid) {
		super();

		this.loadReferId = referid;
	};

	@Override
	public final void onErrorResponse(VolleyError error) {
	
	}
}
