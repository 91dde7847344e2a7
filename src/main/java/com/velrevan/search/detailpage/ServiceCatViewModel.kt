/*
 * Fetches service categories, catalog details, filter categories and search results through
 * ApiService and publishes each into its own StateFlow for observers. Each load method launches a
 * coroutine in viewModelScope, awaits the matching suspend fetch and then emits the result. A flow
 * therefore holds null both before any load and after a failed one. The four fetch methods share
 * one pattern: a null or thrown response is caught, its stack trace is printed and null is
 * returned instead of an exception.
 */
package com.velrevan.search.detailpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrevan.search.base.ApiService
import com.velrevan.search.detailpage.detailsbean.ServiceCatalogeModel
import com.velrevan.search.detailpage.detailsbean.ServiceCategories
import com.velrevan.search.detailpage.detailsbean.ServiceSearchModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ServiceCatViewModel : ViewModel() {

    // Private StateFlows for internal management
    private val _serviceCategoriesFlow = MutableStateFlow<ServiceCategories?>(null)
    /**
     * Filled by the same ApiService call as the service categories but kept in its own flow, so
     * loading filters never replaces the category list.
     */
    private val _filterCategoriesFlow = MutableStateFlow<ServiceCategories?>(null)
    private val _catalogDetailsFlow = MutableStateFlow<ServiceCatalogeModel?>(null)
    private val _searchResultsFlow = MutableStateFlow<ServiceSearchModel?>(null)

    val serviceCategories: StateFlow<ServiceCategories?> get() = _serviceCategoriesFlow
    val filterCategories: StateFlow<ServiceCategories?> get() = _filterCategoriesFlow
    val catalogDetails: StateFlow<ServiceCatalogeModel?> get() = _catalogDetailsFlow
    val searchResults: StateFlow<ServiceSearchModel?> get() = _searchResultsFlow

    // Returns the mutable flow itself to allow emit() or value access.
    val mutableServiceCategories: MutableStateFlow<ServiceCategories?> get() = _serviceCategoriesFlow

    suspend fun fetchServiceCategories(input1Map: LinkedHashMap<String, String>): ServiceCategories? {
        return try {
            // The !! turns a null response into a NullPointerException, which the catch turns into
            // a null return, so callers see an empty reply and a failure alike as null.
            val response: ServiceCategories = ApiService.fetchServiceCategories(input1Map)!!
            response
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun fetchCatalogDetails(input1Map: LinkedHashMap<String, String>): ServiceCatalogeModel? {
        return try {
            val response: ServiceCatalogeModel = ApiService.fetchServiceDetails(input1Map)!!
            response
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun fetchFilterCategories(input1Map: LinkedHashMap<String, String>): ServiceCategories? {
        return try {
            val response: ServiceCategories = ApiService.fetchServiceCategories(input1Map)!!
            response
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun fetchSearchResults(input1Map: LinkedHashMap<String, String>): ServiceSearchModel? {
        return try {
            val response: ServiceSearchModel = ApiService.fetchServiceSeaerch(input1Map)!!
            response
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Each call starts an independent coroutine without cancelling earlier ones, so overlapping
     * loads leave the flow holding whichever result finishes last.
     */
    fun loadViewDetails(params: LinkedHashMap<String, String>) {
        viewModelScope.launch {
            val result = fetchCatalogDetails(params)
            // A failed fetch emits null, replacing any catalog details shown before.
            _catalogDetailsFlow.emit(result)
        }
    }

    fun loadFilterData(params: LinkedHashMap<String, String>) {
        viewModelScope.launch {
            val result = fetchFilterCategories(params)
            _filterCategoriesFlow.emit(result)
        }
    }

    fun loadSearchData(params: LinkedHashMap<String, String>) {
        viewModelScope.launch {
            val result = fetchSearchResults(params)
            _searchResultsFlow.emit(result)
        }
    }

    fun performDataFetching(input1Map: LinkedHashMap<String, String>) {
        viewModelScope.launch {
            val result = fetchServiceCategories(input1Map)
            // Writing through mutableServiceCategories updates _serviceCategoriesFlow, which is
            // the flow serviceCategories exposes.
            mutableServiceCategories.emit(result)
        }
    }
}
