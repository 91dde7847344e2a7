/*
 * One delivery time slot with start, end, key, label and selection.
 */
package com.velrevan.search.marketplace.model

data class ScheduleDeliverySlotsList(
    var start: String,
    var end: String,
    var key: String,
    var time_display: String,
    var isSelected: Boolean = false
)
