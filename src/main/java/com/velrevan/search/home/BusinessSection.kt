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
    var btnText: String? = null,
    @SerializedName("btn_color")
    var btnColor: String? = null,
    @SerializedName("btn_bg_color")
    var btnBgColor: String? = null,
    @SerializedName("btn_icon")
    var btnIcon: String? = null,
    @SerializedName("profile_score")
    var profileScore: String? = null,
    @SerializedName("profile_score_color")
    var profileScoreColor: String? = null,
    @SerializedName("profile_score_text")
    var profileScoreText: String? = null,
    var leadCount: String = "",
    var viewMoreList: ArrayList<ButtonModel>? = null,
    var data7List: ArrayList<ButtonModel>? = null,
    var data6List: ArrayList<HomeSectionData>? = null,
    var data5List: ArrayList<SearchCardData>? = null,
    var data4List: ArrayList<HomeVideoData>? = null,
    var data3List: ArrayList<HomeItemData>? = null,
    var data2List: ArrayList<HomeListItem>? = null,
    var data1List: ArrayList<Data1>? = null,
    var dataT: JSONArray? = null
)
