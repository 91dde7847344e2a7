/*
 * Loads URLs into a WebView. A non-empty parameter map turns the load into a form POST. Otherwise
 * it does a GET carrying HomepageUtils' default parameters as extra headers. A separate entry
 * point posts the GET to the UI thread, but only while the activity is not finishing.
 */
package com.velrevan.search

import android.app.Activity
import android.webkit.WebView
import com.velrevan.search.homepage.HomepageUtils
import java.net.URLEncoder
import java.util.HashMap

object WebLoader {

    @JvmStatic
    fun loadUrlWithParams(url: String, webView: WebView, postDataHashMap: HashMap<String, String>?) {
        if (HomepageUtils.isNonEmpty(url)) {
            var postDataString = ""
            try {
                if (postDataHashMap != null && postDataHashMap.size > 0) {
                    // Iteration follows the HashMap order, so the pair order is unspecified. Keys
                    // are not encoded. For example, {"q":"a b"} gives "q=a+b". A null value throws
                    // here; the pairs built so far are kept.
                    for (key in postDataHashMap.keys) {
                        postDataString = postDataString +
                                (if (HomepageUtils.isNonEmpty(postDataString)) "&" else "") +
                                key + "=" +
                                URLEncoder.encode(postDataHashMap[key], "UTF-8")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (HomepageUtils.isNonEmpty(postDataString)) {
                webView.postUrl(url, postDataString.toByteArray())
            } else {
                val extraHeaders = HomepageUtils.getDefaultParams()!!
                webView.loadUrl(url, extraHeaders)
            }
        } else {
            val extraHeaders = HomepageUtils.getDefaultParams()!!
            webView.loadUrl(url, extraHeaders)
        }
    }

    @JvmStatic
    fun loadUrlOnUiThread(url: String, webView: WebView, activity: Activity?) {
        try {
            // A null activity throws on !! and is swallowed, so nothing loads.
            if (!activity!!.isFinishing) {
                activity.runOnUiThread {
                    loadUrlInternal(webView, url)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun loadUrlInternal(webView: WebView, url: String) {
        val extraHeaders = HomepageUtils.getDefaultParams()!!
        webView.loadUrl(url, extraHeaders)
    }
}
