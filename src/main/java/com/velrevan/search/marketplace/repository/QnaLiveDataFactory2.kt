/*
 * Returns a fresh, empty MutableLiveData of QnaModel on each call, so no two callers share one
 * holder.
 */
package com.velrevan.search.marketplace.repository

import androidx.lifecycle.MutableLiveData
import com.velrevan.search.marketplace.productdetail.model.QnaModel

internal object QnaLiveDataFactory2 : () -> MutableLiveData<QnaModel> {
    override fun invoke(): MutableLiveData<QnaModel> {
        return MutableLiveData()
    }
}
