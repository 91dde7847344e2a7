/*
 * Subclass of JsonObjectRequest built from 0, the URL, null and the listeners, whose getHeaders returns
 * HomepageUtils.getHeaderDataNew() on every call.
 */
package com.velrevan.search.activity

import com.velrevan.search.homepage.HomepageUtils
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class LoginHeaderRequestFourth(
    url: String?,
    listener: Response.Listener<JSONObject?>?,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(0, url, null, listener, errorListener) {

    /**
     * The returned map is whatever HomepageUtils gives back; no header is added or removed here.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }

}
