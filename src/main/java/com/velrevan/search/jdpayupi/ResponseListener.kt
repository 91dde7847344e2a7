/*
 * Receives a Volley JSON response, prints it with the request url, and passes it to the
 * SendMoneyFragment2 under the tag given at construction.
 */
package com.velrevan.search.jdpayupi

import com.android.volley.Response
import org.json.JSONObject

class ResponseListener internal constructor(
    private val url: String?,
    private val activityRef: SendMoneyFragment2,
    private val tag: String?
) :
    Response.Listener<JSONObject> {
    public override fun onResponse(response: JSONObject) {
        try {
            println(this.javaClass.simpleName + " get neoUploadAddressBookCall :" + " " + " url: " + url + " " + response)
            // Passes -1 as the third argument. Any Throwable raised by the fragment is printed and
            // dropped.
            activityRef.onResponseSuccess(response, tag, -1)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
