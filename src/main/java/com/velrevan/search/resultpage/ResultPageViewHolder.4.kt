/*
 * Decides when a result row may offer a review prompt, using dates saved in preferences, and
 * handles taps on a result's main button. A tap first logs an analytics event and a lead. It then
 * reads the first vertical entry's button fields and, when there are several button URLs, builds
 * one JSON option per URL. Finally it routes the tap to a chooser dialog, a transaction deep link,
 * a payment flow or an internal web view. Each stage has its own try block, so failed logging or
 * list building never blocks navigation; only a failure while reading the button fields cancels
 * the tap.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.VectorApp
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.detailpage.DialogManager
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

// This excerpt of the view holder shows part of its class. It covers the review prompt
// check and the handling of a result button click. The members it uses from other parts
// are listed below, each as a signature.
//
// fun openJdCashPayment(resultPageModel: ResultPageModel, activity: Activity)
// fun getAdapter(): ResultInfoTabAdapter
// fun getCallBack(): ResultPageView
class ResultPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Enables review on the adapter only when the "ResultInfoTabAdapter" preference holds today's
     * date in the "dd-MMM-yyyy" pattern with English month names.
     */
    private fun showReviewPrompt() {
        AppLogger2.logMessage("show review called")
        val mResultTabAdapterDate = PrefUtil.getString(
            VectorApp.getInstance(),
            "ResultInfoTabAdapter",
            ""
        )
        // Today is formatted and then parsed again, which drops the time of day. Both sides of the
        // == check are therefore midnight Date values that compare equal on the same calendar day.
        val today = Calendar.getInstance().time
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale("en"))
        val todaydate = dateFormat.format(today)
        // The emptiness check comes first because parsing the empty default with SimpleDateFormat
        // would throw ParseException.
        if (mResultTabAdapterDate.isNotEmpty() && dateFormat.parse(todaydate) == dateFormat.parse(
                mResultTabAdapterDate
            )
        ) {
            val mResultTabAdapterReviewDate = PrefUtil.getString(
                VectorApp.getInstance(),
                "ResultInfoTabAdapterReview",
                ""
            )

            // A missing review date, stored as the empty default, is enough to enable the prompt.
            if (mResultTabAdapterReviewDate.isEmpty()) {
                adapter.setReviewEnabled(true)
            } else if (dateFormat.parse(todaydate).before(dateFormat.parse(mResultTabAdapterDate))) {
                adapter.setReviewEnabled(true)
            }

        }
    }

    /**
     * pos is copied into every option object as "position"; nothing else here reads it.
     */
    private fun onButtonClick(resultPageModel: ResultPageModel, activity: Activity, pos: Int) {
        try {
            val eventProps = LinkedHashMap<String, String>()
            // The key value and the event name both join "results_page" and the button text with
            // no separator, so button text "Book" gives "results_pageBook". If verticalData is
            // empty, indexing it throws, and the catch ends only this logging step.
            eventProps["click"] =
                "results_page" + resultPageModel.verticalData[0].button_text
            VectorApp.getInstance().logAnalyticsEvent(
                activity,
                eventProps,
                "results_page" + resultPageModel.verticalData[0].button_text
            )
        } catch (e: Exception) {
        }
        try {
            // The two branches differ only in the source label, "map_rsltpge" inside MainActivity
            // and "rsltpge" elsewhere. relatedSearchId must parse as a JSON object string; if it
            // does not, the constructor throws and no lead is sent.
            if (activity is MainActivity) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setLeadSource(resultPageModel.leadSource)
                val extraData = JSONObject(resultPageModel.relatedSearchId)
                leadsTracker.sendCompleteLeadTracking(
                    callBack.leadCategory,
                    resultPageModel.leadName,
                    resultPageModel.searchId,
                    resultPageModel.searchReferral,
                    resultPageModel.city,
                    resultPageModel.address,
                    resultPageModel.verticalData[0].li,
                    "map_rsltpge",
                    extraData,
                    "2"
                )
            } else {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setLeadSource(resultPageModel.leadSource)
                val extraData = JSONObject(resultPageModel.relatedSearchId)
                leadsTracker.sendCompleteLeadTracking(
                    callBack.leadCategory,
                    resultPageModel.leadName,
                    resultPageModel.searchId,
                    resultPageModel.searchReferral,
                    resultPageModel.city,
                    resultPageModel.address,
                    resultPageModel.verticalData[0].li,
                    "rsltpge",
                    extraData,
                    "2"
                )
            }
        } catch (e: Exception) {
        }
        // These vals are assigned inside the next try. Because the catch returns early, they are
        // always assigned before they are used below.
        val url: String?
        val inappurl: String?
        val tp: String?
        val aggregatorCall: String?
        val jsonArray: ArrayList<JSONObject>
        // If this step fails, for example because button_url is empty, the tap ends with no
        // navigation.
        try {
            AnalyticsTracker.getInstance()
                .logButtonClick("rsltpge", resultPageModel.verticalData[0].button_text)

            url = resultPageModel.verticalData[0].button_url[0].url
            inappurl = resultPageModel.verticalData[0].inapp
            tp = resultPageModel.verticalData[0].tp
            aggregatorCall =
                resultPageModel.verticalData[0].aggregatorCall
            jsonArray = ArrayList()
        } catch (e: Exception) {
            return
        }
        try {
            // Options are built only when there are two or more URLs. Each option copies one
            // button entry plus the listing context, with ll and li fixed. If a put throws
            // partway, the objects already added stay in the list.
            if (resultPageModel.verticalData[0].button_url.size > 1) {
                for (i in resultPageModel.verticalData[0].button_url.indices) {
                    val jsonObject = JSONObject()
                    jsonObject.put(
                        "text",
                        resultPageModel.verticalData[0].button_url[i].text
                    )
                    jsonObject.put(
                        "dsc",
                        resultPageModel.verticalData[0].button_url[i].dsc
                    )
                    jsonObject.put(
                        "url",
                        resultPageModel.verticalData[0].button_url[i].url
                    )
                    jsonObject.put(
                        "img",
                        resultPageModel.verticalData[0].button_url[i].img
                    )
                    jsonObject.put("city", resultPageModel.city)
                    jsonObject.put("area", resultPageModel.address)
                    jsonObject.put("paidstatus", resultPageModel.paidStatus)
                    jsonObject.put("searchid", resultPageModel.searchId)
                    jsonObject.put(
                        "searchrefferal",
                        resultPageModel.searchReferral
                    )
                    jsonObject.put("docid", resultPageModel.title)
                    jsonObject.put("cname", resultPageModel.cname)
                    jsonObject.put("position", pos)
                    jsonObject.put("ds", resultPageModel.ds)
                    jsonObject.put("ll", "rsltpge")
                    jsonObject.put("li", "website_redirection")
                    jsonArray.add(jsonObject)
                }
            }
        } catch (e: Exception) {
        }
        try {
            // An aggregator entry with at least two options shows a chooser; for example, three
            // button_url entries give three objects and open the dialog. With a single URL,
            // jsonArray stays empty and the first URL goes to openTransactionLink instead.
            if (aggregatorCall != null && aggregatorCall == "1") {
                if (jsonArray.size > 1) {
                    DialogManager.showResultsDialog(
                        activity,
                        jsonArray,
                        ArrayList(),
                        inappurl,
                        tp,
                        aggregatorCall,
                        resultPageModel.title
                    )
                } else {
                    DeepLinkRouter.getInstance().openTransactionLink(
                        activity,
                        url,
                        resultPageModel.verticalData[0].button_text,
                        inappurl,
                        tp,
                        jsonArray
                    )
                }
            } else {
                // Non-aggregator entries go to the payment flow when jdcash is "1"; any other
                // value opens the first button URL in the internal web view under the button text.
                if ("1" == resultPageModel.verticalData[0].jdcash) {
                    openJdCashPayment(resultPageModel, activity)
                } else {
                    HomepageUtils.launchInternalWebview(
                        activity,
                        resultPageModel.verticalData[0].button_url[0].url,
                        resultPageModel.verticalData[0].button_text
                    )
                }
            }
        } catch (e: Exception) {
        }
    }


}
