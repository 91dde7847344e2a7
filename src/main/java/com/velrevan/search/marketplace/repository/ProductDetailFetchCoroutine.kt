/*
 * Extends MpRepository to handle a reply whose payload is an org.json.simple JSONObject, not the
 * org.json type used elsewhere, passing that payload to dispatchAddToCart only when response.isSuccessful
 * holds.
 */
package com.velrevan.search.marketplace.repository

import com.velrevan.search.marketplace.productdetail.model.InternetConnection
import retrofit2.HttpException
import retrofit2.Response
import org.json.simple.JSONObject

internal suspend fun MpRepository.productDetailFetchCoroutine(response: Response<JSONObject>) {
    // Every failure, including one thrown inside dispatchAddToCart, is reported the same way: a
    // disconnected InternetConnection is posted.
    try {
        if (response.isSuccessful) {
            val jsRes = response.body()
            dispatchAddToCart(jsRes)
        }
    } catch (httpException: HttpException) {
        internetConnectionLiveData().postValue(InternetConnection().apply { setInterNetConnected(false) })
    } catch (ex: Exception) {
        internetConnectionLiveData().postValue(InternetConnection().apply { setInterNetConnected(false) })
    }
}
