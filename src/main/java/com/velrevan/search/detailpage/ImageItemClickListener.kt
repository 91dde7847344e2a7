/*
 * Receives a clicked photo with its position and the full photo list.
 */
package com.velrevan.search.detailpage

import com.velrevan.search.allreview.ReviewPhoto

interface ImageItemClickListener {
    fun onItemClicked(photo: ReviewPhoto,position: Int, items: ArrayList<ReviewPhoto>)
}
