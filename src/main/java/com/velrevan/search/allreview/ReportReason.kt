/*
 * One reason a user can pick when reporting a review: its title and the line under it, filled by
 * Gson as part of AllReviewData and listed by ReviewAdapter.
 */
package com.velrevan.search.allreview

import java.io.Serializable

class ReportReason : Serializable {
    var title: String? = null
    var subTitle: String? = null
}
