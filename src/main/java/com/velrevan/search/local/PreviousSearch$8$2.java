package com.velrevan.search.local;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/* Class for internal networking request*/



class PreviousSearch$8$2 implements Response.ErrorListener
{
	final PreviousSearch$8 parent;

	PreviousSearch$8$2(PreviousSearch$8 parent) {
		this.parent = parent;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// On failure only the progress dialog is closed; any error while dismissing is ignored.
		try {
			if(parent.activity.progressDialog.isShowing()) {
				parent.activity.progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

}
