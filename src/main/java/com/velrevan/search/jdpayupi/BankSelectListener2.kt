/*
 * Callback that receives a chosen UpiCollectRequest together with the bank's name.
 */
package com.velrevan.search.jdpayupi

interface BankSelectListener2 {
    fun onBankSelected(upiCollectRequest: UpiCollectRequest,bankName:String)
}
