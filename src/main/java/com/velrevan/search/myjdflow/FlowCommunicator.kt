/*
 * Callbacks through which the list adapters report item and result clicks, filter choices and
 * key/value selections back to their host.
 */
package com.velrevan.search.myjdflow

import android.view.View

interface FlowCommunicator
{
    fun onItemClicked(item: ServiceListResponse?, itemType: Int?, viewType: Int?,view: View)
    fun onResultClicked(service: ServiceItem?, moduleName: String, sectionIndex: Int, rowIndex: Int, sectionCount: Int?)
    fun onFilterSelected(updatedFilter: FilterModel?)
    fun onKeyValueSelected(key: String, value: String?)
}
