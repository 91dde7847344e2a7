/*
 * Lets home-page views report an item action or a page change.
 */
package com.velrevan.search.homepage

/**
 * Callback interface for home page item interactions
 */
interface HomeItemCallback {

    fun onItemAction(item: HomeItem, actionType: String, detailsBundle: String)

    fun onPageChanged(position: Int)
}
