/*
 * Declares the Retrofit endpoints for marketplace data as suspend calls that return the raw
 * Response, so callers check the HTTP status and body themselves. Each GET sends its map entries
 * as query parameters. The LinkedHashMap parameters keep insertion order, so the parameters appear
 * in the URL in that order. Several methods share one path and differ only in name or response
 * type, so the parameters the caller passes decide what the server returns. Only the delivery
 * rating call sends its map as a request body.
 */
package com.velrevan.search.marketplace.repository

import com.velrevan.search.detailpage.detailsbean.ServiceCatalogeModel
import com.velrevan.search.detailpage.detailsbean.ServiceCategories
import com.velrevan.search.detailpage.detailsbean.ServiceSearchModel
import com.velrevan.search.marketplace.model.QnaPostQuestion
import com.velrevan.search.marketplace.productdetail.model.VariantFilter

import java.util.LinkedHashMap

import org.json.simple.JSONObject

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface MarketPlaceApi {
    /**
     * getServiceCategories uses the same path, so the model the body is parsed into depends only
     * on which method is called.
     */
    @GET("dmenu.php")
    suspend fun fetchServiceSearch(@QueryMap map: Map<String, String>): Response<ServiceSearchModel>

    @GET("dmenu_addonDet.php")
    suspend fun fetchServiceAddonDetails(@QueryMap map: Map<String, String>): Response<ServiceCatalogeModel>

    @GET("dmenu.php")
    suspend fun getServiceCategories(@QueryMap map: Map<String, String>): Response<ServiceCategories>

    @GET("20march2020/mpjd.php")
    suspend fun fetchMarketPlaceData2020A(@QueryMap map: LinkedHashMap<String, String>): Response<JSONObject>

    @GET("01march2019/mpjd.php")
    suspend fun fetchMarketPlaceData2019(@QueryMap map: LinkedHashMap<String, String>): Response<JSONObject>

    @GET("01march2023/mpjd.php")
    suspend fun fetchMarketPlaceData2023A(@QueryMap map: LinkedHashMap<String, String>): Response<JSONObject>

    /**
     * Uses the same path as the json.simple variants but parses into org.json's JSONObject, so the
     * Retrofit instance needs a converter that can produce that type.
     */
    @GET("01march2023/mpjd.php")
    suspend fun fetchMarketPlaceDataJson2023(@QueryMap map: LinkedHashMap<String, String>): Response<org.json.JSONObject>

    @GET("20march2020/mpjd.php")
    suspend fun fetchMarketPlaceData2020B(@QueryMap map: LinkedHashMap<String, String>): Response<JSONObject>

    @GET("20march2020/mpjd.php")
    suspend fun fetchMarketPlaceData2020C(@QueryMap map: LinkedHashMap<String, String>): Response<JSONObject>

    @GET("20march2020/mpjd.php")
    suspend fun fetchMarketPlaceData2020D(@QueryMap map: LinkedHashMap<String, String>): Response<JSONObject>

    /**
     * Uses the shared endpoint but parses the body directly into VariantFilter instead of a
     * generic JSON object.
     */
    @GET("20march2020/mpjd.php")
    suspend fun fetchVariantFilter(@QueryMap map: LinkedHashMap<String, String>): Response<VariantFilter>

    @GET("01march2023/mpjd.php")
    suspend fun fetchMarketPlaceData2023B(@QueryMap map: LinkedHashMap<String, String>): Response<JSONObject>

    @GET("01march2023/mpjd.php")
    suspend fun fetchMarketPlaceData2023C(@QueryMap map: LinkedHashMap<String, String>): Response<JSONObject>

    @GET("01march2023/mpjd.php")
    suspend fun fetchMarketPlaceData2023D(@QueryMap map: LinkedHashMap<String, String>): Response<JSONObject>

    @GET("01march2023/mpjd.php")
    suspend fun fetchMarketPlaceData2023E(@QueryMap map: LinkedHashMap<String, String>): Response<JSONObject>

    /**
     * The deletion is requested with a GET, so the whole request travels in the query string.
     */
    @GET("01march2023/del_attributes.php")
    suspend fun deleteAttributes(@QueryMap map: LinkedHashMap<String, String>): Response<JSONObject>

    /**
     * The question is sent as query parameters of a GET, not in a request body.
     */
    @GET("01march2019/qna.php")
    suspend fun postQnaQuestion(@QueryMap map: LinkedHashMap<String, String>): Response<QnaPostQuestion>

    /**
     * Unlike the other calls, the configured converter serializes the map into the POST body
     * instead of adding it to the URL.
     */
    @POST("01march2023/deliveryrating.php")
    suspend fun postDeliveryRating(@Body map: LinkedHashMap<String, String>): Response<JSONObject>
}
