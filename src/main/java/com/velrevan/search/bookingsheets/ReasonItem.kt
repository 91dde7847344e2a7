/*
 * Models one cancellation reason as a Serializable holder for its text.
 */
package com.velrevan.search.bookingsheets

import java.io.Serializable

class ReasonItem : Serializable {
    private var reason: String? = null

    fun getReason(): String? {
        return reason
    }

    fun setReason(mReason: String) {
        reason = mReason
    }

    fun setSelected(selected: Boolean) {}
}
