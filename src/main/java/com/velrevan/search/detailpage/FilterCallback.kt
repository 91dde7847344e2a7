/*
 * Receives filter events; FilterAdapter sends onFilterChanged with "clear" or "sale_type".
 */
package com.velrevan.search.detailpage

interface FilterCallback {
    fun onFilterChanged(id: String, headerKey: String)
    fun onFiltersUpdated(selectedMap: HashMap<String, String>)
    fun onValueChanged(filterKey: String, valueKey: String)
}
