/*
 * Each invocation builds a new MutableLiveData of UserReviewData that holds no value until
 * something posts one.
 */
package com.velrevan.search.marketplace.repository

import androidx.lifecycle.MutableLiveData
import com.velrevan.search.marketplace.productdetail.model.UserReviewData

internal object UserReviewLiveDataFactory : () -> MutableLiveData<UserReviewData> {
    override fun invoke(): MutableLiveData<UserReviewData> {
        return MutableLiveData()
    }
}
