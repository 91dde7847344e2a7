/*
 * Handles the share API reply by building share text from the response's results.data object and
 * then starting a share through ShareManager. Errors while parsing are printed and nothing is
 * shared.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity

import com.velrevan.search.resultpage.ResultPageData
import com.velrevan.search.social.ShareManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import org.json.JSONObject

class ShareResponseCallback(
    private val resultPageData: ResultPageData,
    private val activity: Activity
) : Callback<JSONObject> {

    override fun onResponse(call: Call<JSONObject>, response: Response<JSONObject>) {
        try {
            // The whole chain throws on a null body or missing objects, and the catch below
            // absorbs it.
            val json: JSONObject = response.body()!!
            if (json.length() > 0) {
                val results: JSONObject = json.optJSONObject("results")
                val shareData: JSONObject = results.optJSONObject("data")
                if (shareData.length() > 0) {
                    val shareText = shareData.optString("share_text")
                    val shareUrl = shareData.optString("share_url")

                    // With share_text "Great deal" and share_url "X" the text becomes "Great deal
                    // X"; a blank or whitespace-only share_text leaves just "X".
                    if (!shareText.isNullOrEmpty() && shareText.trim().isNotEmpty()) {
                        resultPageData.shareText = "$shareText $shareUrl"
                    } else {
                        resultPageData.shareText = shareUrl
                    }

                    // The remaining arguments are fixed empty strings, null and false.
                    ShareManager.getInstance().share(
                        activity,
                        resultPageData.shareText, "", "", "",
                        null, false
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Failures are ignored: nothing is shown and no retry happens.
     */
    override fun onFailure(call: Call<JSONObject>, throwable: Throwable) {
    }
}
