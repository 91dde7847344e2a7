/*
 * Sends a request with method code 1 through p to requestUrl, taking its headers from
 * HomepageUtils.getHeaderDataNew() and its parameters from the caller's map.
 */
package com.velrevan.search.marketplace.repository

import com.velrevan.search.homepage.HomepageUtils
import e.c.b.w.p
import java.util.LinkedHashMap

class PostParamsRequest internal constructor(
    private val requestUrl: String, private val requestParams: LinkedHashMap<String, String>,
    listener: e.c.b.p.b_2<String>, errorListener: e.c.b.p.a
) : p(
    1, // POST
    requestUrl, listener, errorListener
) {
    override fun getHeaders(): Map<String, String> {
        return HomepageUtils.getHeaderDataNew()
    }

    override fun getParams(): Map<String, String> {
        val message = "post param linkedHashMap==$requestParams url===$requestUrl"
        // This is the caller's own LinkedHashMap, so insertion order is kept and later changes to
        // that map show up here.
        return this.requestParams
    }
}
