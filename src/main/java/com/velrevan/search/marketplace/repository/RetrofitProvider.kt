/*
 * Builds u instances through one builder chain that shares a base address and
 * HomepageUtils.buildHttpClient(). The two variants differ only in the factories they pass to b.
 */
package com.velrevan.search.marketplace.repository

import com.velrevan.search.JsonConverterFactory
import com.velrevan.search.homepage.HomepageUtils
import o.a0.a.a
import o.a0.c.k_2
import o.u

class RetrofitProvider {
    fun buildGsonRetrofit(): u {
        return u.b_2()
            .c("https://api.marketplace.example/")
            .g(HomepageUtils.buildHttpClient())
            .b(JsonConverterFactory())
            .e()
    }


    /**
     * Registers k_2.a() before a.a(), and every call builds a new client and a new instance.
     */
    fun buildRxRetrofit(): u {
        return u.b_2()
            .c("https://api.marketplace.example/")
            .g(HomepageUtils.buildHttpClient())
            .b(k_2.a())
            .b(a.a())
            .e()
    }
}
