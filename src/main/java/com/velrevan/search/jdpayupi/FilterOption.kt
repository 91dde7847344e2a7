package com.velrevan.search.jdpayupi

import com.google.gson.annotations.SerializedName

/**
 * One entry of the passbook's pay-type or sort list, read by Gson from the "listData" arrays that
 * PassbookFragment holds: a pay type has pos, pType and name; a sort option has pos, sort,
 * sortType and name.
 */
class FilterOption {
    var pos: Int = 0

    /** The pay type ("all", "paid", "recieved", "upi"); a passbook page sends it as "case". */
    @SerializedName("pType")
    var caseType: String = ""

    /** The field a sort option orders by, "date" or "amount". */
    var sort: String = ""

    /** "asc" or "desc". */
    var sortType: String = ""

    var name: String = ""
}
