/*
 * Callback contract for reporting a chosen address id together with its position and type.
 */
package com.velrevan.search.callbacks

interface AddressSelectListener {
    fun onAddressSelected(addressId: String?, position: Int, type: Int)
}
