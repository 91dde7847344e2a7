/*
 * Constants of the order screens.
 */
package com.velrevan.search.jdmart.orderdetails

object JdMartConstants {
    /** How the buyer reaches the seller of an order: by a phone call or by chat. */
    object SellerData {
        const val CALL = "CALL"
        const val CHAT = "CHAT"
    }
}
