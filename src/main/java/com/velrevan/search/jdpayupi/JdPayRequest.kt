/*
 * Sends a request whose headers all come from HomepageUtils.getHeaderDataNew, with responses going
 * to a JdPayResponseListener.
 */
package com.velrevan.search.jdpayupi

import com.velrevan.search.homepage.HomepageUtils
import e.c.b.a
import e.c.b.p
import e.c.b.w.m_2

class JdPayRequest(
    url: String, listener: JdPayResponseListener,
    errorListener: p.a
) :
    m_2(0, url, null, listener, errorListener) {
    @Throws(a::class)
    override fun getHeaders(): Map<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }
}
