/*
 * Defines what a search results view must offer: showing, hiding and clearing results, exposing
 * its Pelias search and autocomplete widgets, tracking a current item position, and accepting a
 * selection listener and a MapDetailView adapter.
 */
package com.velrevan.search.eraserMap.controller

import com.velrevan.search.eraserMap.view.MapDetailView
import com.peldelia.pelias.widget.AutoCompleteListView
import com.peldelia.pelias.widget.PeliasSearchView

/**
 * Interface to be implemented by a SearchResultsView.
 */
interface SearchResultsView2 {

  /**
   * Clear the displayed results.
   */
  fun clearSearchView()

  /**
   * Make the search results visible.
   */
  fun showSearchView()

  /**
   * Hide the search results.
   */
  fun hideSearchView()

  /**
   * Get the AutoCompleteListView from this view.
   *
   * @return The AutoCompleteListView that needs to be bound.
   */
  fun getAutoCompleteListView(): AutoCompleteListView

  /**
   * Pairs with setCurrentItem, and both use an Int position.
   */
  fun getCurrentItem(): Int

  /**
   * Get the PeliasSearchView from this view.
   *
   * @return The PeliasSearchView.
   */
  fun getSearchView(): PeliasSearchView

  fun setCurrentItem(position: Int)

  /**
   * Sets the OnSearchResultSelected listener.
   */
  fun setOnSearchResultsSelectedListener(listener: OnSearchResultsSelectedListener)

  /**
   * Sets a search results adapter.
   */
  fun setSearchResultsAdapter(searchResultsAdapter: MapDetailView)

  /**
   * Refresh the suggestions.
   */
  fun refreshSuggestions()

  /**
   * Callback passed to setOnSearchResultsSelectedListener; it receives the chosen result's
   * position as an Int.
   */
  interface OnSearchResultsSelectedListener {
    fun onItemSelected(position: Int)
  }
}
