/*
 * Gson-mapped model for one entry inside a HomeSectionData or HomeListItem list, holding text, an
 * icon, image URLs, a map image, a redirection URL, and tag and event data.
 */
package com.velrevan.search.home

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Unlike the other collections in these models, images defaults to null rather than an empty list,
 * so readers must handle its absence; launchtype defaults to the string "0".
 */
data class HomeDataItem(@SerializedName("title")
                        val title: String? = null,
                        @SerializedName("icon")
                        val icon: String? = null,
                        @SerializedName("value")
                        val value: String? = null,
                        @SerializedName("images")
                        val images: ArrayList<String>? = null,
                        @SerializedName("map_image")
                        val map_image: String? = null,
                        @SerializedName("redirection_url")
                        val redirectionUrl: String? = null,
                        @SerializedName("tag_info")
                        val tagInfo: TagInfo? = TagInfo(),
                        @SerializedName("launchtype")
                        val launchtype: String ? = "0",
                        @SerializedName("event_data")
                        val eventData: EventData2? = EventData2()
)
{
    override fun toString(): String {
        return "DataList2(title=$title, icon=$icon, value=$value, images=$images, map_image=$map_image, redirectionUrl=$redirectionUrl, tagInfo=$tagInfo, launchtype=$launchtype, eventData=$eventData)"
    }
}
