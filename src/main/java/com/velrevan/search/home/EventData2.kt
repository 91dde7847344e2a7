/*
 * Holds two nullable strings, li and ll, read from JSON keys of the same names; both are var.
 */
package com.velrevan.search.home

import com.google.gson.annotations.SerializedName

data class EventData2(@SerializedName("li")
                         var li: String?  = null,
                         @SerializedName("ll")
                         var ll: String?  = null

                        )
{
    override fun toString(): String {
        return "EventData(li=$li, ll=$ll)"
    }
}
