/*
 * Holds one home-screen section parsed from JSON. Gson fills the annotated header, button and
 * profile-score fields from the snake_case keys named in their annotations, while the typed list
 * fields and dataT carry the section's items. Every property is a var, so a parsed instance can
 * have its lists and lead count assigned later.
 */
package com.velrevan.search.home

import com.google.gson.annotations.SerializedName
import org.json.JSONArray

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson uses it, so
 * keys absent from the JSON keep these defaults; leadCount, for example, stays an empty string.
 */
data class BusinessSection(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("header_text")
    var headerText: String? = null,
    @SerializedName("header_subtext")
    var headerSubtext: String? = null,
    @SerializedName("data_type")
    var dataType: String? = null,
    @SerializedName("event_data")
    var eventData: EventData2? = null,
    @SerializedName("btn_text")
    var btn_text: String? = null,
    @SerializedName("btn_color")
    var btn_color: String? = null,
    @SerializedName("btn_bg_color")
    var btn_bg_color: String? = null,
    @SerializedName("btn_icon")
    var btn_icon: String? = null,
    @SerializedName("profile_score")
    var profile_score: String? = null,
    @SerializedName("profile_score_color")
    var profile_score_color: String? = null,
    @SerializedName("profile_score_text")
    var profile_score_text: String? = null,
    var leadCount: String = "",
    var dataviewmore: ArrayList<ButtonModel>? = null,
    var data7list: ArrayList<ButtonModel>? = null,
    var data6list: ArrayList<HomeSectionData>? = null,
    var data5list: ArrayList<SearchCardData>? = null,
    var data4list: ArrayList<HomeVideoData>? = null,
    var data3list: ArrayList<HomeItemData>? = null,
    var data2list: ArrayList<HomeListItem>? = null,
    var data1list: ArrayList<Data1>? = null,
    var dataT: JSONArray? = null
)
