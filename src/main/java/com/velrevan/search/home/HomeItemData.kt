/*
 * Holds one home-page item as nullable string properties, each tagged with a SerializedName key such as
 * "bg_color". launchType defaults to "0" and eventData to a new EventData2. toString reports the
 * fields under the label Data3 rather than the class name.
 */
package com.velrevan.search.home

import com.google.gson.annotations.SerializedName

data class HomeItemData(
    @SerializedName("id") var itemId: String? = null,
    @SerializedName("heading") var heading: String? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("redirectUrl") var redirectUrl: String? = null,
    @SerializedName("bg_color") var bgColor: String? = null,
    @SerializedName("pending_count") var pendingCount: String? = null,
    @SerializedName("verification_pending") var verificationPending: String? = null,
    @SerializedName("launchtype") var launchType: String? = "0",
    @SerializedName("event_data") var eventData: EventData2? = EventData2()
) {
    override fun toString(): String {
        return "Data3(id=$itemId, heading=$heading, icon=$icon, redirectUrl=$redirectUrl, bgColor=$bgColor" +
            ", pendingCount=$pendingCount, verificationPending=$verificationPending, launchtype=$launchType, eventData=$eventData)"
    }
}
