/*
 * Callback contract for messages, errors, results and a selected app.
 */
package com.velrevan.search.jdpayupi

interface ActionCallback {
    fun onMessage(data: String)
    fun onError(data: String)
    fun onResult(v: String, data: String)
    fun onAppSelected(app: SendMoneySearchModel)
}
