/*
 * Fetches service categories, service add-on details and service search results, each returned as
 * a nullable model. A shared Moshi instance feeds the converter of the service object that all
 * three suspend functions call. Each function first adds common parameters to the caller's map,
 * then runs the request on the IO dispatcher. It returns the parsed body, or null on any failure.
 */
package com.velrevan.search.base

import com.velrevan.search.detailpage.detailsbean.ServiceCatalogeModel
import com.velrevan.search.detailpage.detailsbean.ServiceCategories
import com.velrevan.search.detailpage.detailsbean.ServiceSearchModel
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.repository.MarketPlaceApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiService {
    @JvmStatic
    val instance: ApiService = ApiService

    /**
     * KotlinJsonAdapterFactory lets Moshi build adapters for Kotlin classes by reflection,
     * honouring their constructor defaults and nullability.
     */
    val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    private val retrofit = Retrofit.Builder()
        .baseUrl("https://service.example/01march2023/")
        .client(HomepageUtils.buildHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    /**
     * All three fetch functions below go through this one service, so its base URL, HTTP client
     * and Moshi converter apply to every call.
     */
    private val service = retrofit.create(MarketPlaceApi::class.java)


    private val retrofit2 = Retrofit.Builder()
        .baseUrl("https://service.example/01march2023/")
        .client(HomepageUtils.buildHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    private val service2 = retrofit2.create(MarketPlaceApi::class.java)

    /**
     * Returns null both when isSuccessful is false and when the call throws; the exception is only
     * printed, so callers cannot tell the cases apart. addCommonParams changes params in place
     * before the request.
     */
    suspend fun fetchServiceCategories(params: LinkedHashMap<String, String>):ServiceCategories? {
        HomepageUtils.addCommonParams(params)
        return withContext(Dispatchers.IO) {
            var response:ServiceCategories? = null

            try {
                val responseData = service.getServiceCategories(params)

                if (responseData.isSuccessful) {
                    response = responseData.body()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }
            response
        }
    }

    /**
     * Same null-on-failure contract as fetchServiceCategories, calling fetchServiceAddonDetails.
     */
    suspend fun fetchServiceDetails(params: LinkedHashMap<String, String>):ServiceCatalogeModel? {
        HomepageUtils.addCommonParams(params)
        return withContext(Dispatchers.IO) {
            var response:ServiceCatalogeModel? = null

            try {
                val responseData = service.fetchServiceAddonDetails(params)

                if (responseData.isSuccessful) {
                    response = responseData.body()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }
            response
        }
    }
    /**
     * Same contract again; the caller's map still holds the added common parameters afterwards.
     */
    suspend fun fetchServiceSeaerch(params: LinkedHashMap<String, String>):ServiceSearchModel? {
        HomepageUtils.addCommonParams(params)
        return withContext(Dispatchers.IO) {
            var response:ServiceSearchModel? = null

            try {
                val responseData = service.fetchServiceSearch(params)

                if (responseData.isSuccessful) {
                    response = responseData.body()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }
            response
        }
    }

}
