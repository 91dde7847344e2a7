/*
 * Returns a new MutableLiveData of String holding no value on every call.
 */
package com.velrevan.search.marketplace.repository

import androidx.lifecycle.MutableLiveData

internal object StringLiveDataFactory : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData()
    }
}
