/*
 * Issues a request through m_2 with method code 0 and no body for the given address, and supplies
 * HomepageUtils.getHeaderDataNew() as the headers of every such request.
 */
package com.velrevan.search.marketplace.repository

import com.velrevan.search.homepage.HomepageUtils
import e.c.b.p
import e.c.b.w.m_2
import org.json.JSONObject

class HeaderJsonRequest2 internal constructor(
    listener: p.b_2<JSONObject?>, errorListener: p.a,
    url: String
) : m_2(
    0, // GET
    url, null, listener, errorListener
) {
    override fun getHeaders(): Map<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }
}
