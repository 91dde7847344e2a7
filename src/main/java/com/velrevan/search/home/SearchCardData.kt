/*
 * Gson-mapped model for a search card: id, heading, sub text, icon, a list of Buttons and an
 * EventData2. Every parameter has a default, so Kotlin also emits a no-argument constructor.
 */
package com.velrevan.search.home

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class SearchCardData(@SerializedName("id")
                                     val id : String ? = null,
                                     @SerializedName("heading")
                                     val heading: String? = null,
                                     @SerializedName("subText")
                                     val subText: String? = null,
                                     @SerializedName("icon")
                                     val icon: String ? = null,
                                     @SerializedName("buttons")
                                     val buttons: ArrayList<Buttons> = ArrayList(),
                                     @SerializedName("event_data")
                                     val eventData: EventData2? = EventData2())
{
    /**
     * Lists all six properties in declaration order, with buttons and eventData printed through
     * their own toString.
     */
    override fun toString(): String {
        return "Data5(id=$id, heading=$heading, subText=$subText, icon=$icon, buttons=$buttons, eventData=$eventData)"
    }
}
