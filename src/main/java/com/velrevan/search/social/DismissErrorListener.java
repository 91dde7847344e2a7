/*
 * Volley error callback that only hides the page's progress dialog; the error itself is not
 * reported or logged.
 */
package com.velrevan.search.social;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DismissErrorListener implements Response.ErrorListener {

    final JDSocialPage page;

    DismissErrorListener(JDSocialPage ftlp) {
        page=ftlp;
    }

    @Override
    public final void onErrorResponse(VolleyError verror)
    {
        page.hideProgressDialog();
    }
}
