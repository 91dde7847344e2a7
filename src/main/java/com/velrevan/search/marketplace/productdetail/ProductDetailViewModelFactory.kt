/*
 * Gives ViewModelProvider a ProductDetailViewModel built from the repository and request map, and
 * returns it for any requested modelClass through an unchecked cast.
 */
package com.velrevan.search.marketplace.productdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velrevan.search.marketplace.repository.MpRepository
import java.util.LinkedHashMap

class ProductDetailViewModelFactory(
    private val repository: MpRepository,
    private val dataMap: LinkedHashMap<String, String>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProductDetailViewModel(repository, dataMap) as T
    }
}
