/*
 * Hands 0, the URL, null and both listeners to JsonObjectRequest and overrides getHeaders so it returns
 * HomepageUtils.getHeaderDataNew() each time.
 */
package com.velrevan.search.activity

import com.velrevan.search.homepage.HomepageUtils
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class LoginHeaderRequestFifth(
    url: String?,
    listener: Response.Listener<JSONObject?>?,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(0, url, null, listener, errorListener) {

    /**
     * This override is the only behaviour added on top of JsonObjectRequest.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }

}
