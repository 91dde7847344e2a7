/*
 * Hands 0, the URL, null and both listeners to m_2 and overrides getHeaders so it returns
 * HomepageUtils.getHeaderDataNew() each time.
 */
package com.velrevan.search.activity

import com.velrevan.search.homepage.HomepageUtils
import e.c.b.p
import e.c.b.w.m_2
import org.json.JSONObject

class LoginHeaderRequestFifth(
    url: String?,
    listener: p.b_2<JSONObject?>?,
    errorListener: p.a?
) : m_2(0, url, null, listener, errorListener) {

    /**
     * This override is the only behaviour added on top of m_2.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }

}
