/*
 * Callback reporting a picked product category, or that picking was cancelled.
 */
package com.velrevan.search.detailpage

import com.velrevan.search.detailpage.model.ProductCategoryList

interface ProductCategoryListener {
    fun onCategoryPicked(category: ProductCategoryList)
    fun onPickCancelled()
}
