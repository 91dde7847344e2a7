package com.velrevan.search.resultpagepackage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback that only dismisses the progress dialog; no toast is shown and no row is changed.
 */
class ResultPageAdapter$14 implements Response.ErrorListener {
    final ResultPageAdapter this$0;

    ResultPageAdapter$14(ResultPageAdapter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (this.this$0.progressDialog.isShowing()) {
            this.this$0.progressDialog.dismiss();
        }
    }
}
