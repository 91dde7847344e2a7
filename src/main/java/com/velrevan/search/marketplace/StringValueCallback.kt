/*
 * Gets and sets a search query, and sets a search hint.
 */
package com.velrevan.search.marketplace

interface StringValueCallback {
    fun setSearchQuery(searchQuery: String)
    fun getSearchQuery():String
    fun setSearchHint(searchHint: String)
}
