/*
 * Receives the address picked in the area search sheet.
 */
package com.velrevan.search.areasearch

import com.velrevan.search.eraserMap.model.Address2

interface AddressCallback {
    fun onAddressSelected(address: Address2)
}
