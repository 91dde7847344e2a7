/*
 * Bundles vendor result rows with optional see-more data.
 */
package com.velrevan.search.marketplace.productdetail.model

import com.velrevan.search.resultpage.ResultPageModel

data class MpVendor(
    val resultPageList: ArrayList<ResultPageModel>,
    val seeMoreData: SeeMoreData?) {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isVendorApidone = false
}
