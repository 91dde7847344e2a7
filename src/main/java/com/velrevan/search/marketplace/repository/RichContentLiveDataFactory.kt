/*
 * Acts as a no-argument function that returns a new, empty MutableLiveData of RichContentModel and
 * never a shared one.
 */
package com.velrevan.search.marketplace.repository

import androidx.lifecycle.MutableLiveData
import com.velrevan.search.marketplace.productdetail.model.richcontent.RichContentModel

internal object RichContentLiveDataFactory :
    () -> MutableLiveData<RichContentModel> {
    override fun invoke(): MutableLiveData<RichContentModel> {
        return MutableLiveData()
    }
}
