/*
 * Gson-mapped model for one home section, carrying display text, an icon, a redirection URL,
 * TagInfo, PreviewProfile, EventData2 and a list of HomeDataItem entries. Snake-case JSON keys map
 * to camel-case properties.
 */
package com.velrevan.search.home

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Nested objects default to fresh empty instances and data to an empty list, so a section built
 * without them carries no nulls there.
 */
data class HomeSectionData(@SerializedName("id")
                           val id : String ? = null,
                           @SerializedName("title")
                           val title: String? = null,
                           @SerializedName("sub_title")
                           val subTitle: String? = null,
                           @SerializedName("icon")
                           val icon: String ? = null,
                           @SerializedName("redirection_url")
                           val redirectionUrl: String? = null,
                           @SerializedName("tag_info")
                           val tagInfo: TagInfo? = TagInfo(),
                           @SerializedName("preview_profile")
                           val previewProfile: PreviewProfile? =  PreviewProfile(),
                           @SerializedName("event_data")
                           val eventData: EventData2? = EventData2(),
                           @SerializedName("data")
                           val data: ArrayList<HomeDataItem> = ArrayList())
{
    override fun toString(): String {
        return "Data6(id=$id, title=$title, subTitle=$subTitle, icon=$icon, redirectionUrl=$redirectionUrl, tagInfo=$tagInfo, preview_profile=$previewProfile, eventData=$eventData, data=$data)"
    }
}
