/*
 * Declares a suspending dmenu.php request that takes a string map and returns ServiceCategories
 * wrapped in a Retrofit Response.
 */
package com.velrevan.search.base

import com.velrevan.search.detailpage.detailsbean.ServiceCategories
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface ApiInterfaceKotlin {
    @GET("dmenu.php")
    suspend fun getServiceCategories( @QueryMap param: Map<String, String>): Response<ServiceCategories>

}
