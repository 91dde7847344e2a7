/*
 * One schedule date with display text, key, selection flag and slots.
 */
package com.velrevan.search.marketplace.model

data class ScheduleDeliveryModel (
    var displayDate: String,
    var key: String,
    var isSelected: Boolean = false,
    var slots: MutableList<ScheduleDeliverySlotsList>,
)
