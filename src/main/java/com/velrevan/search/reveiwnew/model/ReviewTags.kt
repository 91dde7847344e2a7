/*
 * Represents one review tag parsed from JSON, with an id, a name, a pop count and a selected flag.
 */
package com.velrevan.search.reveiwnew.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReviewTags(

    @SerializedName("_id")
    @Expose
    var id: Long = 0,

    @SerializedName("name")
    @Expose
    var name: String? = null,

    @SerializedName("pop")
    @Expose
    var pop: Int = 0,

    @SerializedName("selected")
    @Expose
    var selected: Boolean = false

) : Serializable {

    // Tags are considered equal when their names match
    override fun equals(other: Any?): Boolean {
        return if (other is ReviewTags) {
            // The match is case-sensitive and ignores id, pop and selected. A selected "Clean"
            // equals an unselected "Clean" but not "clean", and two null names also match.
            name.equals(other.name, false)
        } else {
            // Null and objects of any other type are never equal.
            false
        }
    }

    // Hash only the name so that equal tags share a hash code
    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }
}
