package com.velrevan.search.local;

import com.android.volley.Response;
import com.velrevan.search.Prefs;
import com.velrevan.search.shopfront.ShoppingCommonCall;

import org.json.JSONObject;

/* Class for internal networking request*/

class PreviousSearch$8$1 implements Response.Listener
{
	final PreviousSearch$8 parent;

	PreviousSearch$8$1(PreviousSearch$8 parent) {
		this.parent = parent;
	}

	@Override
	public final void onResponse(Object response) {

		JSONObject jsonrespo = (JSONObject) response;
		
		// Dismiss is guarded and its exceptions swallowed, so a dialog that cannot close does not
		// stop the product page from opening.
		try {
			if(parent.activity.progressDialog.isShowing())
			{
				parent.activity.progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		ShoppingCommonCall shopCall = new ShoppingCommonCall(parent.activity.context);
		// docid, case and stype are read back from prefs that the parent listener wrote before
		// sending this request.
		shopCall.openProductPage(jsonrespo, Prefs.getDecryptedString(parent.activity.context, "docid"), Prefs.getDecryptedString(parent.activity.context, "case"),
				Prefs.getDecryptedString(parent.activity.context, "stype"), parent.activity.asFlag,parent.activity.enFlag, Prefs.getDecryptedString(parent.activity.context, "enid"));
	}
}
