/*
 * Creates one fresh, empty MutableLiveData of VariantFilter per invocation, so observers must keep
 * using the instance they were given.
 */
package com.velrevan.search.marketplace.repository

import androidx.lifecycle.MutableLiveData
import com.velrevan.search.marketplace.productdetail.model.VariantFilter

internal object VariantFilterLiveDataFactory : () -> MutableLiveData<VariantFilter> {
    override fun invoke(): MutableLiveData<VariantFilter> {
        return MutableLiveData()
    }
}
