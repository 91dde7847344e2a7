/*
 * Collects typed key/value pairs into one Bundle that a() hands back. Later puts keep changing
 * that same returned object.
 */
package com.google.firebase.analytics.ktx

import android.os.Bundle

class a {

    private val a: Bundle = Bundle()

    fun a(): Bundle {
        return a
    }

    fun b(key: String, value: Double) {
        a.putDouble(key, value)
    }

    fun c(key: String, value: String) {
        a.putString(key, value)
    }

    fun d(key: String, value: Array<Bundle>) {
        a.putParcelableArray(key, value)
    }
}
