/*
 * Callbacks reporting that a bank account was selected, deleted, updated or changed status, or
 * that the list was cleared.
 */
package com.velrevan.search.jdpayupi

interface PassbookItemListener {
    fun onItemSelected(item: BankAccount)
    fun onItemDeleted(item: BankAccount)
    fun onItemUpdated(item: BankAccount)
    fun onItemStatusChanged(item: BankAccount, position: Int)
    fun onListCleared()
}
