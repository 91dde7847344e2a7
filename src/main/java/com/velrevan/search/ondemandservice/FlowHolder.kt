/*
 * Wraps a FilterModel so callers can read it but not replace it.
 */
package com.velrevan.search.ondemandservice

import com.velrevan.search.myjdflow.FilterModel

class FlowHolder(filterModel: FilterModel?) {
    var flow: FilterModel? = null
        private set

    init {
        this.flow = filterModel
    }
}
