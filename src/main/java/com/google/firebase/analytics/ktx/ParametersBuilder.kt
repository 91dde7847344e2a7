/*
 * Collects typed key/value pairs into the one Bundle that bundle holds. Later puts keep changing
 * that same object.
 */
package com.google.firebase.analytics.ktx

import android.os.Bundle

class ParametersBuilder {

    val bundle: Bundle = Bundle()

    fun param(key: String, value: Double) {
        bundle.putDouble(key, value)
    }

    fun param(key: String, value: String) {
        bundle.putString(key, value)
    }

    fun param(key: String, value: Array<Bundle>) {
        bundle.putParcelableArray(key, value)
    }
}
