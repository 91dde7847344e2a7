/*
 * Callbacks reporting an action or a long press on a bank account.
 */
package com.velrevan.search.jdpayupi

interface PassbookActionListener {
    fun onItemAction(item: BankAccount)
    fun onItemLongPress(item: BankAccount)
}
