/*
 * Holds a JSONObject and exposes it unchanged through the read-only json property.
 */
package com.velrevan.search.home

import org.json.JSONObject

class JsonPayload(obj: JSONObject) {
    val json : JSONObject  = obj
}
