package com.velrevan.search.detailpage

/**
 * Receives the adapter position of the report reason the user tapped.
 */
interface ReviewSelectListener {
    fun onReviewSelected(position: Int)
}
