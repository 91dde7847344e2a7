/*
 * Groups menu items under one category name and is itself an element of the menu data's results
 * list.
 */
package com.velrevan.search.detailpage.detailsbean

import e.f.d.y.a
import e.f.d.y.c_2
import java.io.Serializable

data class UploadImageMenuResult (

    @c_2("item") @a
    var item: @JvmSuppressWildcards ArrayList<UploadImageMenuItem>,

    @c_2("catname") @a
    var catname: String

) : Serializable
