/*
 * Describes one selectable tone: an id, a display name and a raw resource id for playback.
 * Equality compares all three fields. hashCode folds them with multiplier 31 as (31*id + name
 * hash)*31 + path, so equal models get equal hashes.
 */
package com.velrevan.search.notification

class ToneModel(private val id: Int, val name: String, val path: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToneModel) return false

        return id == other.id &&
                name == other.name &&
                path == other.path
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + path
        return result
    }

    override fun toString(): String {
        return "ToneModel(id=$id, name=$name, path=$path)"
    }
}
