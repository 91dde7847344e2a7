/*
 * Callback contract that delivers a single string result to its implementer.
 */
package com.velrevan.search.login

interface ResultCallback2 {
    fun onPhoneNumberChanged(string: String)
}
