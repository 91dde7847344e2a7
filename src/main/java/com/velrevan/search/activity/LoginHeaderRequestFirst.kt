/*
 * Subclasses m_2 with 0, the URL, a null argument and both listeners, and answers every getHeaders
 * call with HomepageUtils.getHeaderDataNew().
 */
package com.velrevan.search.activity

import com.velrevan.search.homepage.HomepageUtils
import e.c.b.p
import e.c.b.w.m_2
import org.json.JSONObject

class LoginHeaderRequestFirst(
    url: String?,
    listener: p.b_2<JSONObject?>?,
    errorListener: p.a?
) : m_2(0, url, null, listener, errorListener) {

    /**
     * The header map is fetched again on every call, so it reflects whatever HomepageUtils holds
     * at that moment.
     */
    override fun getHeaders(): MutableMap<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }

}
