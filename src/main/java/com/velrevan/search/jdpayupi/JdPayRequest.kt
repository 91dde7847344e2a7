/*
 * Sends a request whose headers all come from HomepageUtils.getHeaderDataNew, with responses going
 * to a JdPayResponseListener.
 */
package com.velrevan.search.jdpayupi

import com.velrevan.search.homepage.HomepageUtils
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

class JdPayRequest(
    url: String, listener: JdPayResponseListener,
    errorListener: Response.ErrorListener
) :
    JsonObjectRequest(0, url, null, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }
}
