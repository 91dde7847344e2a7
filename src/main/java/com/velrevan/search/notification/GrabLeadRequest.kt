/*
 * Sends a GET for a JSON object to the given url and passes the parsed reply or the error to the
 * listeners GrabLeadActivity supplies.
 */
package com.velrevan.search.notification

import com.velrevan.search.homepage.HomepageUtils
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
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
