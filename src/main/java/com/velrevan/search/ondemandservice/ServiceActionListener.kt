/*
 * Callbacks for a chosen place's direction details, an error message, or closing.
 */
package com.velrevan.search.ondemandservice

import com.velrevan.search.eraserMap.ResultModels.DirectionModel

interface ServiceActionListener {
    fun onPlaceSelected(directionInfo: DirectionModel)
    fun onError(message: String)
    fun onClose()
}
