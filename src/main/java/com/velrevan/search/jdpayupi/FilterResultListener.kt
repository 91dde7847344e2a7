/*
 * Lets a filter picker report a chosen JSONObject filter or a dismissal.
 */
package com.velrevan.search.jdpayupi

import org.json.JSONObject

interface FilterResultListener {
    fun onFilterSelected(filter: JSONObject)
    fun onDismiss()
}
