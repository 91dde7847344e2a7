/*
 * Receives the chosen item index; PopupSheetFragment sends -1 when no item is chosen.
 */
package com.velrevan.search.bookingsheets

interface ProfessionListener {
    fun onItemSelected(position: Int)
}
