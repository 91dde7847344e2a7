/*
 * Callbacks through which payment rows report a chosen history item, tab, contact or added
 * account.
 */
package com.velrevan.search.jdpayupi

import com.velrevan.search.justdialconatctdatabse.ContactListModel

interface PaymentCallback {
    fun onHistoryItemSelected(item: PaymentHistoryItem)
    fun onTabSelected(tabData: ContactPaymentInfo)
    fun onContactChosen(contact: ContactListModel)
    fun onAccountAdded(item: PaymentHistoryItem)
}
