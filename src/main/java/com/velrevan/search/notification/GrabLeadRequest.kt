/*
 * Sends a GET for a JSON object to the given url and passes the parsed reply or the error to the
 * listeners GrabLeadActivity supplies.
 */
package com.velrevan.search.notification

import com.velrevan.search.homepage.HomepageUtils
import e.c.b.AuthFailureError
import e.c.b.Response
import e.c.b.w.JsonObjectRequest
import org.json.JSONObject

// Method 0 = GET
class GrabLeadRequest internal constructor(
    url: String,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(0, url, null, listener, errorListener) {

    /**
     * Every grab request sends the header map from HomepageUtils.getHeaderDataNew unchanged.
     */
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val headers = HomepageUtils.getHeaderDataNew()
        return headers
    }

}
