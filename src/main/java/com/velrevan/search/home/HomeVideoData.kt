/*
 * Holds one home-page video entry as nullable string properties tagged with c_2 keys, plus an
 * EventData2 that defaults to a new instance.
 */
package com.velrevan.search.home

import com.google.gson.annotations.SerializedName as c_2

data class HomeVideoData(
    @c_2("title") var title: String? = null,
    @c_2("sub_title") var subTitle: String? = null,
    @c_2("thumbnail_url") var thumbnailUrl: String? = null,
    @c_2("video_url") var videoUrl: String? = null,
    @c_2("play_btn_icon") var playBtnIcon: String? = null,
    @c_2("stream_type") var streamType: String? = null,
    @c_2("event_data") var eventData: EventData2? = EventData2()
) {
    /**
     * Prints under the label Data4, not the class name.
     */
    override fun toString(): String {
        return "Data4(title=$title, subTitle=$subTitle, thumbnailUrl=$thumbnailUrl, videoUrl=$videoUrl, playBtnIcon=$playBtnIcon" +
            ", streamType=$streamType, eventData=$eventData)"
    }
}
