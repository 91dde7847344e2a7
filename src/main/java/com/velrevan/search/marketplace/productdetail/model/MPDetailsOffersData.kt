/*
 * Holds a product's offers (bank, wallet, cashback and store) with a total count and header text.
 */
package com.velrevan.search.marketplace.productdetail.model

import com.velrevan.search.marketplace.model.BankOffer

class MPDetailsOffersData {

    var error: Int? = null
    var totalcnt: String = ""
    var bank_offer: BankOffer? = null
    var wallet_offer:BankOffer? = null
    var cashback_offer:BankOffer? = null
    var store_offer: MPDetailsStoreOffers? =  null
    var hdtext: String = ""
}
