/*
 * Callbacks the home adapters use to report user actions to their host. The adapters here call
 * only onDismiss and onEntrySelected, while the other methods cover business, item, section and
 * tab events.
 */
package com.velrevan.search.home

interface SearchActionListener {

    fun onBusinessOpened(
        businessId: String,
        biName: String,
        biMobile: String,
        cityname: String,
        areaName: String,
        sectionPosition: Int,
        cardPosition: Int
    )

    fun onItemTapped(
        sectionPosition: Int,
        cardPosition: Int,
        value: String
    )

    fun onSectionOpened(
        section: BusinessSection,
        actionUrl: String
    )

    fun onTabSelected(position: Int)

    fun getSelectedIndex(): Int

    fun onDismiss()

    fun onEntrySelected(
        eventData: EventData2
    )
}
