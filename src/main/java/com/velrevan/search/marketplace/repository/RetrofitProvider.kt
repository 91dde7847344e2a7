/*
 * Builds Retrofit instances through one builder chain that shares a base address and
 * HomepageUtils.buildHttpClient(). The two variants differ only in the converter factories they
 * add.
 */
package com.velrevan.search.marketplace.repository

import com.velrevan.search.JsonObjectConverterFactory
import com.velrevan.search.homepage.HomepageUtils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitProvider {
    fun buildGsonRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(HomepageUtils.buildHttpClient())
            .addConverterFactory(JsonObjectConverterFactory())
            .build()
    }


    /**
     * Registers ScalarsConverterFactory before GsonConverterFactory, and every call builds a new
     * client and a new instance.
     */
    fun buildRxRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(HomepageUtils.buildHttpClient())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
