package com.velrevan.search.resultpagepackage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback that does nothing, so a failed request leaves the row and any dialog as they are.
 */
class ResultPageAdapter$16 implements Response.ErrorListener {
    final ResultPageAdapter this$0;

    ResultPageAdapter$16(ResultPageAdapter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
