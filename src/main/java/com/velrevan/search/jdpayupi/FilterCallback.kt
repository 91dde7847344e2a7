package com.velrevan.search.jdpayupi

/**
 * Calls from the passbook's filter sheets, pickers and list footers back to the screen that opened
 * them.
 */
interface FilterCallback {
    /** A business or vendor was picked, by its document id and company name. */
    fun onFilterSelected(docId: String, compName: String)

    /** A filter value was applied; showData says whether the list is shown again. */
    fun onFiltersApplied(value: String, showData: Boolean)

    fun onCategorySelected(category: String)

    /** Loads the list again after a failed request. */
    fun retry()

    /** The search text the list is filtered by. */
    fun getSearchQuery(): String
}
