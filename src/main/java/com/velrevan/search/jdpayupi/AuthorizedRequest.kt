/*
 * Builds the headers for a request that carries a Basic Authorization value. A fixed
 * username:password string is encoded as UTF-8, then as Base64 without line breaks. A "di"
 * device-info entry is added when HomepageUtils.getDeviceInfo does not throw.
 */
package com.velrevan.search.jdpayupi

import android.util.Base64
import com.velrevan.search.homepage.HomepageUtils
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import java.io.UnsupportedEncodingException

class AuthorizedRequest(
    url: String, listener: UploadResponseListener,
    errorListener: Response.ErrorListener
) :
    JsonObjectRequest(0, url, null, listener, errorListener) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        var data = ByteArray(0)
        try {
            data = "YOUR_USERNAME:YOUR_PASSWORD".toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val base64 = Base64.encodeToString(data, Base64.NO_WRAP)
        params["Authorization"] = "Basic $base64"
        try {
            val di = HomepageUtils.getDeviceInfo()
            params["di"] = di
        } catch (e: Exception) {
        }
        // The printed map leaves out the Authorization entry.
        println("Alex here neoUploadAddressBookCall carousel success ${params - "Authorization"}")
        return params
    }
}
