/*
 * Gson-mapped model for one home list entry with name, icon, value, count, background colour,
 * redirection URL, launch type and event data, plus a nested list of HomeDataItem. Count and
 * bgColor arrive as strings, so callers must parse them before any numeric or colour use.
 */
package com.velrevan.search.home

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * datalist has no SerializedName, so Gson matches it by its field name; being var, it can also be
 * replaced after construction. launchtype defaults to "0" as in HomeDataItem.
 */
data class HomeListItem(@SerializedName("id")
                            val id: String? = null,
                            @SerializedName("name")
                            val name: String? = null,
                            @SerializedName("icon")
                            val icon: String? = null,
                            @SerializedName("value")
                            val value: String? = null,
                            @SerializedName("count")
                            val count: String ? = null,
                            @SerializedName("bg_color")
                            val bgColor: String? = null,
                            @SerializedName("redirection_url")
                            val redirectionUrl: String? = null,
                            @SerializedName("launchtype")
                             val launchtype: String? = "0",
                            @SerializedName("event_data")
                            val eventData: EventData2? = EventData2(),
                            var datalist:ArrayList<HomeDataItem> = ArrayList() )
{
    override fun toString(): String {
        return "Datana(id=$id, name=$name, icon=$icon, value=$value, count=$count, bgColor=$bgColor, redirectionUrl=$redirectionUrl, launchtype=$launchtype, eventData=$eventData, datalist=$datalist)"
    }
}
