/*
 * Extends MpRepository to handle a reply whose payload is an org.json.simple JSONObject, not the
 * org.json type used elsewhere, passing that payload to dispatchAddToCart only when response.e()
 * holds.
 */
package com.velrevan.search.marketplace.repository

import com.velrevan.search.marketplace.productdetail.model.InternetConnection
import o.j_2
import o.t
import org.json.simple.JSONObject

internal suspend fun MpRepository.productDetailFetchCoroutine(response: t<JSONObject>) {
    // Every failure, including one thrown inside dispatchAddToCart, is reported the same way: a
    // disconnected InternetConnection is posted.
    try {
        if (response.e()) {
            val jsRes = response.a()
            dispatchAddToCart(jsRes)
        }
    } catch (httpException: j_2) {
        internetConnectionLiveData().postValue(InternetConnection().apply { setInterNetConnected(false) })
    } catch (ex: Exception) {
        internetConnectionLiveData().postValue(InternetConnection().apply { setInterNetConnected(false) })
    }
}
