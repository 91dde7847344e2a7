/*
 * Passes each JSON response to JdPayActivity.onResponseSuccess under the tag given at
 * construction.
 */
package com.velrevan.search.jdpayupi

import com.android.volley.Response
import org.json.JSONObject

class JdPayResponseListener internal constructor(
    private val url: String,
    private val activity: JdPayActivity,
    private val requestTag: String
) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        try {
            println(
                javaClass.simpleName + "Alex here  get neoUploadAddressBookCall :  url: " + url + " " + response
            )
            activity.onResponseSuccess(response, requestTag, -1)

            // The flag is cleared before notifySendMoneyFragment, so one pending sync triggers a
            // single notification; a throw in onResponseSuccess skips this step.
            if (activity.syncPending) {
                activity.syncPending = false
                activity.notifySendMoneyFragment()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
