/*
 * Builds a GET request whose headers come from HomepageUtils.getHeaderDataNew. It forwards the
 * JSON response to SelectionDialog.onResponseSuccess with the request's tag and -1.
 */
package com.velrevan.search.jdpayupi

import com.velrevan.search.homepage.HomepageUtils
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

internal class DialogResponseListener(private val url: String, private val dialog: SelectionDialog, private val tag: String): Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        try {
            System.out.println(javaClass.simpleName+" get neoUploadAddressBookCall :  url: " + url + " " + response)
            // Anything thrown while handling the response is printed and not rethrown.
            dialog.onResponseSuccess(response, tag, -1)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}

// Request method 0 is GET
internal class HeadersRequest(url: String?, listener: DialogResponseListener, errorListener: Response.ErrorListener) : JsonObjectRequest(0, url, null, listener, errorListener) {
    override fun getHeaders(): MutableMap<String, String> {
        return  HomepageUtils.getHeaderDataNew()
    }
}
