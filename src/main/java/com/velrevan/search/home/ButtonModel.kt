/*
 * Holds one button's data parsed from JSON by Gson, with value-based equality over all seven
 * properties. equals and hashCode use the same fields in the same order, so equal models hash
 * equally and behave as one key in hash-based sets and maps.
 */
package com.velrevan.search.home

import com.google.gson.annotations.SerializedName

/**
 * Gson fills the annotated properties from the named JSON keys; leadCount has no annotation, so it
 * maps to a key with its own property name.
 */
class ButtonModel(
        @SerializedName("title") val title: String? = null,
        @SerializedName("value") val value: String? = null,
        @SerializedName("graph_url") val graphUrl: String? = null,
        @SerializedName("api_url") val apiUrl: String? = null,
        @SerializedName("redirection_url") val redirectionUrl: String? = null,
        @SerializedName("event_data") private val eventData: EventData2? = EventData2(),
        private val leadCount: String = "") {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is ButtonModel)
            return false
        if (title != other.title)
            return false
        if (value != other.value)
            return false
        if (graphUrl != other.graphUrl)
            return false
        if (apiUrl != other.apiUrl)
            return false
        if (redirectionUrl != other.redirectionUrl)
            return false
        if (eventData != other.eventData)
            return false
        return if (leadCount != other.leadCount) false else true
    }

    /**
     * Folds each field in with the multiply-by-31 step, counting a null as 0, so models equal
     * under equals give the same hash.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (graphUrl?.hashCode() ?: 0)
        result = 31 * result + (apiUrl?.hashCode() ?: 0)
        result = 31 * result + (redirectionUrl?.hashCode() ?: 0)
        result = 31 * result + (eventData?.hashCode() ?: 0)
        result = 31 * result + leadCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "buttonsl(" +
                "title=$title, " +
                "value=$value, " +
                "graph_url=$graphUrl, " +
                "api_url=$apiUrl, " +
                "redirection_url=$redirectionUrl, " +
                "eventData=$eventData, " +
                "leadCount=$leadCount" +
                ")"
    }
}
