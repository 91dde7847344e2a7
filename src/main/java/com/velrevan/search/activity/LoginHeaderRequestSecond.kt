/*
 * Extends m_2 with 0, the URL, null and the two listeners; getHeaders always returns the map from
 * HomepageUtils.getHeaderDataNew() when asked.
 */
package com.velrevan.search.activity

import com.velrevan.search.homepage.HomepageUtils
import e.c.b.p
import e.c.b.w.m_2
import org.json.JSONObject

class LoginHeaderRequestSecond(
    url: String?,
    listener: p.b_2<JSONObject?>?,
    errorListener: p.a?
) : m_2(0, url, null, listener, errorListener) {
    /**
     * Nothing from the constructor goes into the headers; they come from HomepageUtils alone.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }
}
