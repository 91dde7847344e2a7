/*
 * Callback that receives a booking action name together with its booking data.
 */
package com.velrevan.search.listing

interface BookingActionListener {
    fun onItemAction(action: String?, bookingData: String?)
}
