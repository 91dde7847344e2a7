/*
 * Callback reporting a chosen variant together with the id of its parent section.
 */
package com.velrevan.search.marketplace.productdetail.listener

import com.velrevan.search.marketplace.productdetail.model.VariantData

interface VariantItemClickListener {
    fun onVariantItemClicked(variantData: VariantData, parentId: String)

}
