/*
 * Callback for result screens, reporting which result page was chosen at which position and any
 * filter change.
 */
package com.velrevan.search.marketplace.callback

import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel

interface MarketPlaceResultListener {
   fun onResultPageSelected(pageModel : MarketPlaceResultPageListModel, position : Int)
   fun onResultFilterChanged(filterKey : String?, filterListValue : String?, filterType: Int)
}
