/*
 * Volley error listener bound to a ResultPageFragment. On any request error it only dismisses the
 * fragment's progressDialog if it is showing, and it shows no alert.
 */
package com.velrevan.search.resultpagepackage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResultPageFragment$13 implements Response.ErrorListener {
    final ResultPageFragment this$0;

    ResultPageFragment$13(ResultPageFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (this.this$0.progressDialog.isShowing()) {
            this.this$0.progressDialog.dismiss();
        }
    }
}
