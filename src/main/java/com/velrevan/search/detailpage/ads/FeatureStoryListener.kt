/*
 * Callbacks reporting that a feature story at a position was selected or removed.
 */
package com.velrevan.search.detailpage.ads

interface FeatureStoryListener {
    fun onItemSelected(position: Int)
    fun onItemRemoved(position: Int)
}
