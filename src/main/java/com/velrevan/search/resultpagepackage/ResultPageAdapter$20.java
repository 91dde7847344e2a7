package com.velrevan.search.resultpagepackage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback that dismisses the dialog and then takes the same access$3400 fallback that
 * ResultPageAdapter$19 uses for a non-shopfront response.
 */
class ResultPageAdapter$20 implements Response.ErrorListener {
    final ResultPageAdapter this$0;
    final String val$docId;
    final int val$position;

    ResultPageAdapter$20(ResultPageAdapter this$0, int paramInt,
                         String paramString) {
        this.this$0 = this$0;
        this.val$position = paramInt;
        this.val$docId = paramString;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (this.this$0.progressDialog.isShowing()) {
            this.this$0.progressDialog.dismiss();
        }
        ResultPageAdapter.access$3400(this.this$0,
                this.val$position, this.val$docId, false);
    }
}
