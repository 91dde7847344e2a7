/*
 * Describes one menu entry and its tags text; isSelected is local state that starts false.
 */
package com.velrevan.search.detailpage.detailsbean

import e.f.d.y.a
import e.f.d.y.c_2
import java.io.Serializable

data class UploadImageMenuItem(

    @c_2("itemName") @a
    var itemName: String,

    @c_2("tags") @a
    var tags: String,

    var isSelected : Boolean = false
) : Serializable
