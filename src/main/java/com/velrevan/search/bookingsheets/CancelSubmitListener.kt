/*
 * Callback that receives the reason text once the user submits it.
 */
package com.velrevan.search.bookingsheets

interface CancelSubmitListener {
    fun onSubmit(reason: String?)
}
