package com.velrevan.search.jdpayupi

/**
 * A screen of a UPI payment flow started for another app or page: it can end the flow with the
 * user-aborted result, and is told when a step of the flow is done.
 */
interface PaymentMarker {
    /** Finishes the flow, handing the caller the user-aborted result. */
    fun returnAbortedResult()

    /** A step of the payment flow is done. */
    fun onActionComplete()
}
