/*
 * Supplies ViewModelProvider with a MarketPlaceViewModel built on the given repository, whatever
 * model class is requested.
 */
package com.velrevan.search.marketplace.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velrevan.search.marketplace.repository.MpRepository

class MarketPlaceViewModelFactory(private val repository: MpRepository) : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MarketPlaceViewModel(repository) as T
    }
}
