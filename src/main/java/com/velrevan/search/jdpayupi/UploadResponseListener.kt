/*
 * Logs each JSON response with the url, then forwards it to the payment screen's
 * onResponseSuccess under the tag "paymentSuccessJdPay" with code -1; anything thrown is printed
 * and swallowed.
 */
package com.velrevan.search.jdpayupi

import com.android.volley.Response
import com.velrevan.search.resultpage.ResponseListener
import org.json.JSONObject

class UploadResponseListener(
    private val url: String,
    private val activity: ResponseListener,
) :
    Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        try {
            println(
                javaClass.simpleName + " get neoUploadAddressBookCall :  url: " + url + " " + response
            )
            activity.onResponseSuccess(response, "paymentSuccessJdPay", -1)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
