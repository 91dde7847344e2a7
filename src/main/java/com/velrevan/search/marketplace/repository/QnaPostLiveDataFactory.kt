/*
 * Returns a fresh, empty MutableLiveData of QnaPostQuestion per call and can be passed wherever a
 * producer function is expected.
 */
package com.velrevan.search.marketplace.repository

import androidx.lifecycle.MutableLiveData
import com.velrevan.search.marketplace.model.QnaPostQuestion

internal object QnaPostLiveDataFactory : () -> MutableLiveData<QnaPostQuestion> {
    override fun invoke(): MutableLiveData<QnaPostQuestion> {
        return MutableLiveData()
    }
}
