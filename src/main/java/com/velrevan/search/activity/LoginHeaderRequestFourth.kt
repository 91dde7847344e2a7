/*
 * Subclass of m_2 built from 0, the URL, null and the listeners, whose getHeaders returns
 * HomepageUtils.getHeaderDataNew() on every call.
 */
package com.velrevan.search.activity

import com.velrevan.search.homepage.HomepageUtils
import e.c.b.p
import e.c.b.w.m_2
import org.json.JSONObject

class LoginHeaderRequestFourth(
    url: String?,
    listener: p.b_2<JSONObject?>?,
    errorListener: p.a?
) : m_2(0, url, null, listener, errorListener) {

    /**
     * The returned map is whatever HomepageUtils gives back; no header is added or removed here.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }

}
