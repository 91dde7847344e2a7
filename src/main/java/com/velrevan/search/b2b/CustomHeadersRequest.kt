/*
 * Builds a request that passes its URL and listeners to the m_2 superclass along with 0 and null,
 * and takes its headers from HomepageUtils.getHeaderDataNew on each call.
 */
package com.velrevan.search.b2b

import com.velrevan.search.homepage.HomepageUtils
import e.c.b.a
import e.c.b.p
import e.c.b.w.m_2
import org.json.JSONObject

class CustomHeadersRequest(
    url: String,
    listener: p.b_2<JSONObject>,
    errorListener: p.a
) : m_2(0, url, null, listener, errorListener) {
    @Throws(a::class)
    override fun getHeaders(): Map<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }


}
