/*
 * Holds upload-image menu categories and a header; the two scroll positions are not mapped from
 * JSON and start at 0.
 */
package com.velrevan.search.detailpage.detailsbean

import e.f.d.y.a
import e.f.d.y.c_2
import java.io.Serializable

data class UploadImageMenuData (

    @c_2("results") @a
    var results: @JvmSuppressWildcards ArrayList<UploadImageMenuResult>,

    @c_2("header") @a
    var header: String,

    var scrollPositionParent: Int = 0,
    var scrollPositionChild: Int = 0

) : Serializable
