package com.velrevan.search.homepage

import android.net.Uri
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.velrevan.search.VectorApp
import com.velrevan.search.detailpage.BestDealFragment
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class BestDealCoroutine {


    companion object {
        private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        fun submit(dataObect:JSONObject) {
            scope.launch {
                sendCallDetails(dataObect)
            }
        }

        // The continuation is never resumed, so this call does not return a result.
        suspend fun sendCallDetails(dataObech:JSONObject): JSONObject = suspendCoroutine { _ ->
            AppLogger2.logMessage("smsLInk objects=>" + dataObech)
            val saveInDatabase = HomepageUtils.isLoggedIn()
            if (saveInDatabase && NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {


                val retryPolicy: DefaultRetryPolicy = DefaultRetryPolicy(40000, 1, 1f)
                var userName =  PrefUtil.getStringDefault(
                    VectorApp.getInstance(),
                    "jd_user_name",
                    ""
                )
                var userPhone =  PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number")

                try {
                    if (HomepageUtils.isLoggedIn() && !dataObech.has("is_verified")) {

                        try {
                            dataObech.put("is_verified", "1")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                }catch (e:Exception){
                    // ignored
                }


                var userEmail = ""
                if (dataObech.optString("email","") !=null && dataObech.optString("email","").length > 0){
                    userEmail = dataObech.optString("email","")
                }else{
                    userEmail = PrefUtil.getString2(VectorApp.getInstance(), PrefUtil.userMailIdKey)
                }

                var apikey:String = ""
                if (dataObech.optString("sms_email_link","") !=null && dataObech.optString("sms_email_link","").length > 0){
                    apikey = dataObech.optString("sms_email_link","")
                }else{
                    apikey = "https://win.example/01march2023/sms_email.php?"
                }



                val builder = java.lang.StringBuilder(apikey)
                builder.append("&caller=" + Uri.encode(userName))
                builder.append("&case=" + "sms_email")


                try {
                    builder.append("&is_verified=1")
                }catch (e:Exception){
                    // ignored
                }




                if (dataObech != null && dataObech.length() > 0) {

                    val queryParameters = Uri.parse(builder.toString()).queryParameterNames

                    val it: MutableIterator<String> = dataObech.keys()
                    while (it.hasNext()) {
                        val key = it.next()
                        if(!key.equals("sms_email_link",true)) {
                            AppLogger2.logMessage("key=>" + key)
                            if (!queryParameters.contains(key)) {
                                builder.append("&" + key + "=" + Uri.encode(dataObech.optString(key)))
                            }
                        }
                    }
                }



                BestDealFragment.appendCommonParams(builder, false)
                AppLogger2.logMessage("dev here callDetails api " + builder)

                val request: Request<JSONObject> = CallDetailsRequest(
                    builder.toString(),
                    BestDealResponseListener,
                    BestDealErrorListener
                )
                request.setRetryPolicy(retryPolicy)
                try {
                    request.setShouldCache(false)
                    VectorApp.getInstance().publishEvent("best_deal")
                    VectorApp.getInstance().requestQueue.cache.clear()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                VectorApp.getInstance().addToTaggedQueue(request, "best_deal")
            }
        }



        internal class CallDetailsRequest(
            url: String,
            responseListener: BestDealResponseListener,
            errorListener: BestDealErrorListener
        ) : JsonObjectRequest(
            0,
            url,
            null,
            responseListener,
            errorListener
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): kotlin.collections.MutableMap<String, String> {
                return HomepageUtils.getHeaderDataNew()
            }
        }

        internal object BestDealResponseListener : Response.Listener<JSONObject> {

            private fun logResponse(response: JSONObject?) {
                val message = "builder response:" + response + " "
            }

            override fun onResponse(response: JSONObject?) {
                logResponse(response)
            }
        }


        internal object BestDealErrorListener : Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError?) {
            }
        }
    }

}
