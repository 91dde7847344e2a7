/*
 * Holds one home-page item as nullable string properties, each tagged with a c_2 key such as
 * "bg_color". launchType defaults to "0" and eventData to a new EventData2. toString reports the
 * fields under the label Data3 rather than the class name.
 */
package com.velrevan.search.home

import com.google.gson.annotations.SerializedName as c_2

data class HomeItemData(
    @c_2("id") var itemId: String? = null,
    @c_2("heading") var heading: String? = null,
    @c_2("icon") var icon: String? = null,
    @c_2("redirectUrl") var redirectUrl: String? = null,
    @c_2("bg_color") var bgColor: String? = null,
    @c_2("pending_count") var pendingCount: String? = null,
    @c_2("verification_pending") var verificationPending: String? = null,
    @c_2("launchtype") var launchType: String? = "0",
    @c_2("event_data") var eventData: EventData2? = EventData2()
) {
    override fun toString(): String {
        return "Data3(id=$itemId, heading=$heading, icon=$icon, redirectUrl=$redirectUrl, bgColor=$bgColor" +
            ", pendingCount=$pendingCount, verificationPending=$verificationPending, launchtype=$launchType, eventData=$eventData)"
    }
}
