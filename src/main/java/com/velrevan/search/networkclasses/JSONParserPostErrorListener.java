/*
 * Volley error callback for these POST requests that logs the error message and does nothing else.
 */
package com.velrevan.search.networkclasses;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public  class JSONParserPostErrorListener implements Response.ErrorListener {

    final JSONParserPost parser;

    public JSONParserPostErrorListener(JSONParserPost parser){
        this.parser =parser;
    }

    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
            // getMessage can be null, in which case string concatenation logs the text "null".
            Log.d(this.getClass().getSimpleName(), "error=" + volleyError.getMessage());

    }
}
