/*
 * Carries one company's listing details parsed from JSON: identity, location, contact numbers,
 * review count, paid and catalogue flags, profile-score display values and nested tag and event
 * data. Gson maps each snake_case key onto a read-only val. The flags are nullable Ints, so a
 * missing key stays null rather than becoming zero.
 */
package com.velrevan.search.home

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other fields, tagInfo and eventData default to new empty objects rather than null.
 * When Gson builds an instance through the generated no-argument constructor and the JSON lacks
 * those keys, callers get empty objects instead of null.
 */
data class CompData(
    @SerializedName("jdmart_flag")
    val jdmartFlag: Int? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("docid")
    val docid: String? = null,
    @SerializedName("main_compname")
    val mainCompname: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("data_city")
    val dataCity: String? = null,
    @SerializedName("area")
    val area: String? = null,
    @SerializedName("pincode")
    val pincode: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("mobile_admin")
    val mobileAdmin: String? = null,
    @SerializedName("shorturl")
    val shorturl: String? = null,
    @SerializedName("number_of_reviews")
    val numberOfReviews: Int? = null,
    @SerializedName("original_date")
    val originalDate: String? = null,
    @SerializedName("paidstatus")
    val paidstatus: Int? = null,
    @SerializedName("legal_companyname")
    val legalCompanyname: String? = null,
    @SerializedName("catalog_flag")
    val catalogFlag: Int? = null,
    @SerializedName("b2b_flag")
    val b2bFlag: Int? = null,
    @SerializedName("fin_paid")
    val finPaid: Int? = null,
    @SerializedName("tag_info")
    val tagInfo: TagInfo? = TagInfo(),
    @SerializedName("company_image")
    val company_image: String? = null,
    @SerializedName("profile_score")
    val profile_score: String? = null,
    @SerializedName("profile_score_color")
    val profile_score_color: String? = null,
    @SerializedName("profile_score_text")
    val profile_score_text: String? = null,
    @SerializedName("event_data")
    val eventData: EventData2? = EventData2()
)
