/*
 * Holds one home-page video entry as nullable string properties tagged with SerializedName keys, plus an
 * EventData2 that defaults to a new instance.
 */
package com.velrevan.search.home

import com.google.gson.annotations.SerializedName

data class HomeVideoData(
    @SerializedName("title") var title: String? = null,
    @SerializedName("sub_title") var subTitle: String? = null,
    @SerializedName("thumbnail_url") var thumbnailUrl: String? = null,
    @SerializedName("video_url") var videoUrl: String? = null,
    @SerializedName("play_btn_icon") var playBtnIcon: String? = null,
    @SerializedName("stream_type") var streamType: String? = null,
    @SerializedName("event_data") var eventData: EventData2? = EventData2()
) {
    /**
     * Prints under the label Data4, not the class name.
     */
    override fun toString(): String {
        return "Data4(title=$title, subTitle=$subTitle, thumbnailUrl=$thumbnailUrl, videoUrl=$videoUrl, playBtnIcon=$playBtnIcon" +
            ", streamType=$streamType, eventData=$eventData)"
    }
}
