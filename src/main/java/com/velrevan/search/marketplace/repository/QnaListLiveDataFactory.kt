/*
 * Produces the same type as QnaLiveDataFactory2: each call returns a new, empty MutableLiveData of
 * QnaModel.
 */
package com.velrevan.search.marketplace.repository

import androidx.lifecycle.MutableLiveData
import com.velrevan.search.marketplace.productdetail.model.QnaModel

internal object QnaListLiveDataFactory : () -> MutableLiveData<QnaModel> {
    override fun invoke(): MutableLiveData<QnaModel> {
        return MutableLiveData()
    }
}
