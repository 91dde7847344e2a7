/*
 * One value of a transaction filter (order time or order status): the key sent with the request,
 * the text shown on its row, and for keys of the form "name#value" the value part (kValue) that
 * the filter sheet matches on.
 */
package com.velrevan.search.marketplace.model

import java.io.Serializable

class MPTxnFilterValue(
    var key: String,
    var displayText: String,
    var kValue: String
) : Serializable
