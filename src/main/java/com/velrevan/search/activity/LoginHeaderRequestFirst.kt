/*
 * Subclasses JsonObjectRequest with 0, the URL, a null argument and both listeners, and answers every getHeaders
 * call with HomepageUtils.getHeaderDataNew().
 */
package com.velrevan.search.activity

import com.velrevan.search.homepage.HomepageUtils
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class LoginHeaderRequestFirst(
    url: String?,
    listener: Response.Listener<JSONObject?>?,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(0, url, null, listener, errorListener) {

    /**
     * The header map is fetched again on every call, so it reflects whatever HomepageUtils holds
     * at that moment.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }

}
