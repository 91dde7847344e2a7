/*
 * Error callback for the menu request; it keeps a reference to the screen and takes no action on a
 * failure.
 */
package com.velrevan.search.forms;

import com.android.volley.VolleyError;

class MenuErrorListener implements com.android.volley.Response.ErrorListener{
	private Menu menuScreen;
	MenuErrorListener(Menu reference) {
		menuScreen = reference;
	}
	@Override
	public final void onErrorResponse(VolleyError error)
	{
	}
}
