/*
 * Supplies DetailsViewModel instances built around one given NewDetailsRepository.
 */
package com.velrevan.search.detailpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DetailsViewModelFactory(private val repository: NewDetailsRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked, so every request returns a DetailsViewModel.
        return DetailsViewModel(repository) as T
    }

}
