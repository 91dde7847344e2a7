/*
 * Error callback for a Movieresultpgsliderfragment Volley request. On any failure it only
 * dismisses that fragment's progress dialog if it is showing, so no navigation or message follows.
 */
package com.velrevan.search.movies;

import com.android.volley.VolleyError;

class Movieresultpgsliderfragment$8 implements com.android.volley.Response.ErrorListener {
    final Movieresultpgsliderfragment this$0;

    Movieresultpgsliderfragment$8(Movieresultpgsliderfragment movieresultpgsliderfragment) {
        this.this$0 = movieresultpgsliderfragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyerror) {
        if (this.this$0.progressDialog.isShowing()) {
            this.this$0.progressDialog.dismiss();
        }
    }
}
